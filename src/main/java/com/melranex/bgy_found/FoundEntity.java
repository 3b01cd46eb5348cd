/*
 * Plain serializable data holder for one content item, stored and read back through setters and
 * getters with no checks or conversions. It extends HomeItemData and always hands the superclass
 * constructor the same fixed value. PastActiveFragment receives lists of these from
 * FoundEntityResponse.getHelpCenters(). It then opens content as the URL and title as the page
 * title in a web view. Times, ids passed as strings, and the status and delete flags stay raw
 * strings exactly as received.
 */
package com.melranex.bgy_found;

import com.melranex.bgy_home.entity.HomeItemData;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into an Intent or Bundle as a whole object, as
 * long as the superclass state can be serialized too.
 */
public class FoundEntity extends HomeItemData implements Serializable {

    private String publishTime;
    private String pageTitle;
    /**
     * Holds a single String, not a parsed collection; callers must split it themselves if it
     * carries several ids.
     */
    private String picIdList;
    private String updateUser;
    private String operId;
    private String updateTime;
    /**
     * The int fields sort, catId and id read 0 when never set, while the String fields read null.
     */
    private int sort;
    private String cityId;
    private String pageKeywords;
    private String title;
    private String delFlag;
    /**
     * PastActiveFragment treats this value as a URL: an empty or null content makes a click on the
     * item do nothing.
     */
    private String content;
    private String categoryDesc;
    private int catId;
    private String picUrl;
    /**
     * Kept as the raw text received; nothing here parses or validates the format, so comparing two
     * times means parsing them first.
     */
    private String createTime;
    private String pageDescription;
    private String createUser;
    private String operatorType;
    private int id;
    private String operUser;
    private String status;

    /**
     * Every FoundEntity passes the same value 5 to HomeItemData, and no setter in this class
     * changes it afterwards.
     */
    public FoundEntity() {
        super(5);
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getPublishTime() {
        return publishTime;
    }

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

    public String getUpdateTime() {
        return updateTime;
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

    public String getCreateTime() {
        return createTime;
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
