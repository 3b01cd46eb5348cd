/*
 * Holds a parsed list of city activity records plus a total count, each record being a plain bean
 * of ids, texts, flags and timestamps with an optional nested help-center record. Data goes in
 * only through the setters and comes out through the getters. No method validates, copies or
 * derives any value, so the object holds exactly what its filler put into it. The list and the
 * nested record are stored and returned by reference, so callers share them with whoever set them.
 */
package com.melranex.bgy_found.entity;

import java.util.List;

/**
 * Adds a count and an activity list on top of whatever ServicesItemData carries; nothing here
 * reads or changes inherited state.
 */
public class FindActiveData extends ServicesItemData{

    /**
     * total is kept apart from the list and is never computed from it, so a total of 25 beside a
     * list of 10 entries is accepted as is; when unset it reads 0.
     */
    private int total;

    /**
     * Null until setCityActivitis is called. The setter keeps the caller's list reference, so
     * later changes to that list show through getCityActivitis.
     */
    private List<CityActivitisEntity> cityActivitis;

    /**
     * Stores the value as given; zero and negative counts are accepted without checks.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setCityActivitis(List<CityActivitisEntity> cityActivitis) {
        this.cityActivitis = cityActivitis;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored reference itself, possibly null, so callers should check it before
     * iterating.
     */
    public List<CityActivitisEntity> getCityActivitis() {
        return cityActivitis;
    }

    /**
     * Static nested class, so a record can be created without a FindActiveData instance and is
     * independent of the outer count and list.
     */
    public static class CityActivitisEntity {

        private String activitiDesc;
        /**
         * Timestamps are plain longs whose unset value is 0; this class fixes no unit or epoch for
         * them.
         */
        private long activitiEndTime;
        /**
         * The String time fields are stored separately from their long counterparts, and nothing
         * here keeps them in step: setting activitiTime to 5 leaves activitiTimeString unchanged.
         */
        private String activitiEndTimeString;
        private String activitiLocation;
        /**
         * activitiMaxNum and currentNum are independent ints; no check keeps currentNum within
         * activitiMaxNum or non-negative.
         */
        private int activitiMaxNum;
        /**
         * activitiPrice is kept as text, so no arithmetic or number parsing happens here; callers
         * that need a numeric price must parse it themselves.
         */
        private String activitiPrice;
        private String activitiScope;
        private long activitiTime;
        private String activitiTimeString;
        /**
         * businessStatus, delFlag, recommendStatus and status are free Strings; this class defines
         * no allowed values and compares none of them.
         */
        private String businessStatus;
        /**
         * Int ids default to 0 when never set, so an id of 0 cannot be told apart from a missing
         * one.
         */
        private int cityActivitiId;
        /**
         * cityId is an int here but a String in HelpCenterInfo, so moving a value between them
         * needs a conversion such as Integer.parseInt, which throws on non-numeric text.
         */
        private int cityId;
        private String contactInfo;
        private long createTime;
        private int createUser;
        private String createUserName;
        private int currentNum;
        private String delFlag;
        /**
         * Null unless setHelpCenterInfo is called; the nested record is held by reference, not
         * copied.
         */
        private HelpCenterInfo helpCenterInfo;
        private int orderNum;
        private int picId;
        private String picUrl;
        private long publishTime;
        private String recommendStatus;
        private String status;
        private long updateTime;
        private int updateUser;
        private String content;
        private String activitiTitle;
        private int articleId;
        private String operId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public HelpCenterInfo getHelpCenterInfo() {
            return helpCenterInfo;
        }

        public void setHelpCenterInfo(HelpCenterInfo helpCenterInfo) {
            this.helpCenterInfo = helpCenterInfo;
        }

        /**
         * Fields declared after methods are still ordinary instance fields; declaration order has
         * no effect on access or default values.
         */
        private String operUser;

        private String updateUserName;
        private String operatorType;
        public void setCityActivitiId(int cityActivitiId) {
            this.cityActivitiId = cityActivitiId;
        }

        public void setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
        }

        public void setActivitiTitle(String activitiTitle) {
            this.activitiTitle = activitiTitle;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setOperId(String operId) {
            this.operId = operId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }


        public void setActivitiPrice(String activitiPrice) {
            this.activitiPrice = activitiPrice;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setActivitiEndTimeString(String activitiEndTimeString) {
            this.activitiEndTimeString = activitiEndTimeString;
        }

        public void setActivitiLocation(String activitiLocation) {
            this.activitiLocation = activitiLocation;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
        }

        public void setActivitiDesc(String activitiDesc) {
            this.activitiDesc = activitiDesc;
        }

        public void setOperUser(String operUser) {
            this.operUser = operUser;
        }

        public void setPicId(int picId) {
            this.picId = picId;
        }

        public void setUpdateUserName(String updateUserName) {
            this.updateUserName = updateUserName;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public void setUpdateUser(int updateUser) {
            this.updateUser = updateUser;
        }

        public void setBusinessStatus(String businessStatus) {
            this.businessStatus = businessStatus;
        }

        public void setActivitiScope(String activitiScope) {
            this.activitiScope = activitiScope;
        }

        public void setActivitiTimeString(String activitiTimeString) {
            this.activitiTimeString = activitiTimeString;
        }

        public void setActivitiMaxNum(int activitiMaxNum) {
            this.activitiMaxNum = activitiMaxNum;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        /**
         * This int overload widens its argument into the same long field that
         * setActivitiEndTime(long) writes, so setActivitiEndTime(42) stores 42L. Values above
         * 2147483647 can only arrive through the long version.
         */
        public void setActivitiEndTime(int activitiEndTime) {
            this.activitiEndTime = activitiEndTime;
        }

        public void setRecommendStatus(String recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }



        public int getCityActivitiId() {
            return cityActivitiId;
        }


        public String getContactInfo() {
            return contactInfo;
        }

        public String getActivitiTitle() {
            return activitiTitle;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getOperId() {
            return operId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public int getCityId() {
            return cityId;
        }



        public String getDelFlag() {
            return delFlag;
        }



        public String getActivitiPrice() {
            return activitiPrice;
        }



        public String getPicUrl() {
            return picUrl;
        }



        public String getActivitiEndTimeString() {
            return activitiEndTimeString;
        }





        public String getActivitiLocation() {
            return activitiLocation;
        }


        public int getCurrentNum() {
            return currentNum;
        }



        public String getActivitiDesc() {
            return activitiDesc;
        }


        public String getOperUser() {
            return operUser;
        }

        public int getPicId() {
            return picId;
        }

        public String getUpdateUserName() {
            return updateUserName;
        }

        public int getArticleId() {
            return articleId;
        }

        public int getUpdateUser() {
            return updateUser;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }

        public String getActivitiScope() {
            return activitiScope;
        }

        public String getActivitiTimeString() {
            return activitiTimeString;
        }

        public int getActivitiMaxNum() {
            return activitiMaxNum;
        }

        public int getCreateUser() {
            return createUser;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getRecommendStatus() {
            return recommendStatus;
        }

        public String getStatus() {
            return status;
        }


        public long getActivitiTime() {
            return activitiTime;
        }

        public void setActivitiTime(long activitiTime) {
            this.activitiTime = activitiTime;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getActivitiEndTime() {
            return activitiEndTime;
        }

        /**
         * Both setActivitiEndTime overloads write this one field. An int argument selects the int
         * overload because it matches exactly, and a long argument selects this one.
         */
        public void setActivitiEndTime(long activitiEndTime) {
            this.activitiEndTime = activitiEndTime;
        }


        /**
         * Non-static inner class, so direct creation needs an enclosing record, written outer.new
         * HelpCenterInfo(), and each instance holds an implicit reference to that outer
         * CityActivitisEntity.
         */
        public class HelpCenterInfo {

            private int catId;
            /**
             * cityId is a String here, unlike the int cityId of the enclosing record.
             */
            private String cityId;
            private String content;
            private long createTime;
            private String delFlag;
            private String operId;
            private String operUser;
            private String operatorType;
            private String pageDescription;
            private String pageKeywords;
            private String pageTitle;
            /**
             * picIdList is a single String, not a list; this class does not split or interpret any
             * separators inside it.
             */
            private String picIdList;
            private String picUrl;
            private long publishTime;
            /**
             * sort defaults to 0 when unset; this class applies no ordering by it.
             */
            private int sort;
            private String status;
            private String title;
            private long updateTime;
            /**
             * updateUser, like createUser below, is a String here but an int in the enclosing
             * record.
             */
            private String updateUser;

            public void setPageTitle(String pageTitle) {
                this.pageTitle = pageTitle;
            }

            public void setPicIdList(String picIdList) {
                this.picIdList = picIdList;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public void setOperId(String operId) {
                this.operId = operId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public void setPageKeywords(String pageKeywords) {
                this.pageKeywords = pageKeywords;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCategoryDesc(String categoryDesc) {
                this.categoryDesc = categoryDesc;
            }

            public void setCatId(int catId) {
                this.catId = catId;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setPageDescription(String pageDescription) {
                this.pageDescription = pageDescription;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public void setOperatorType(String operatorType) {
                this.operatorType = operatorType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOperUser(String operUser) {
                this.operUser = operUser;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * These fields come after the setters that write them; Java allows this, and the
             * setters above assign them normally.
             */
            private String categoryDesc;
            private String createUser;
            /**
             * id defaults to 0, so a record with no id and one with id 0 look the same.
             */
            private int id;



            public String getPageTitle() {
                return pageTitle;
            }

            public String getPicIdList() {
                return picIdList;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public String getOperId() {
                return operId;
            }

            public int getSort() {
                return sort;
            }

            public String getCityId() {
                return cityId;
            }

            public String getPageKeywords() {
                return pageKeywords;
            }

            public String getTitle() {
                return title;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public String getContent() {
                return content;
            }

            public String getCategoryDesc() {
                return categoryDesc;
            }

            public int getCatId() {
                return catId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(long publishTime) {
                this.publishTime = publishTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getPageDescription() {
                return pageDescription;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getOperatorType() {
                return operatorType;
            }

            public int getId() {
                return id;
            }

            public String getOperUser() {
                return operUser;
            }



            public String getStatus() {
                return status;
            }
        }
    }
}
