/*
 * Carries a list of hot search entries. Each entry is a HotSearchListEntity holding int ids, a
 * searchKey string, and string fields named for creation, update, operator, status and deletion.
 * The outer object only stores and returns the list reference and never copies, filters or sorts
 * it. Entries are non-static inner objects, so each one is tied to a HotSearchListData instance.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class HotSearchListData implements Serializable {

    /**
     * Stays null until setHotSearchList is called. After that, the getter returns this same list
     * object, so changes made through it are seen by every holder.
     */
    private List<HotSearchListEntity> hotSearchList;

    public void setHotSearchList(List<HotSearchListEntity> hotSearchList) {
        this.hotSearchList = hotSearchList;
    }

    public List<HotSearchListEntity> getHotSearchList() {
        return hotSearchList;
    }


    /**
     * As a non-static inner class, each instance needs an enclosing HotSearchListData to be
     * created, written as outer.new HotSearchListEntity(). Each instance also keeps a hidden
     * reference to that enclosing object, so serializing an entry also serializes the enclosing
     * object and its whole list.
     */
    public class HotSearchListEntity implements Serializable {
        /**
         * cityHotSearchId and cityId are ints, so an entry that never had them set reads 0, not
         * null.
         */
        private int cityHotSearchId;
        /**
         * createTime and updateTime are plain Strings, so no date format is checked or parsed
         * here.
         */
        private String createTime;
        private String updateUser;
        private String operId;
        private String createUser;
        private String updateTime;
        private String operatorType;
        private int cityId;
        private String searchKey;
        /**
         * delFlag and status are free Strings, and nothing here limits them to a fixed set of
         * values.
         */
        private String delFlag;
        private String operUser;
        private String status;

        /**
         * Every setter stores its argument as given, null included, with no checks.
         */
        public void setCityHotSearchId(int cityHotSearchId) {
            this.cityHotSearchId = cityHotSearchId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public void setOperId(String operId) {
            this.operId = operId;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setOperUser(String operUser) {
            this.operUser = operUser;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Every getter returns the stored value directly: null for an unset String field and 0 for
         * an unset int.
         */
        public int getCityHotSearchId() {
            return cityHotSearchId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public String getOperId() {
            return operId;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public int getCityId() {
            return cityId;
        }

        public String getSearchKey() {
            return searchKey;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getOperUser() {
            return operUser;
        }

        public String getStatus() {
            return status;
        }
    }
}
