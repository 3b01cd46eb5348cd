/*
 * Carries four service URLs as a home item, and is the class HttpUtils parses the
 * "/cms/getAvailableService" reply into in BgyArticleRecommendListPresenter. Getters return the
 * stored value unchanged, so an unset URL comes back null, unlike the empty-string getters of
 * RoomTypesData.
 */
package com.melranex.bgy_home.entity;

public class ServerDatas extends HomeItemData{

    private String clearServiceUrl;
    private String onlineServiceUrl;
    private String butlerServiceUrl;
    private String maintenanceServiceUrl;

    public void setClearServiceUrl(String clearServiceUrl) {
        this.clearServiceUrl = clearServiceUrl;
    }

    public void setOnlineServiceUrl(String onlineServiceUrl) {
        this.onlineServiceUrl = onlineServiceUrl;
    }

    public void setButlerServiceUrl(String butlerServiceUrl) {
        this.butlerServiceUrl = butlerServiceUrl;
    }

    public void setMaintenanceServiceUrl(String maintenanceServiceUrl) {
        this.maintenanceServiceUrl = maintenanceServiceUrl;
    }

    public String getClearServiceUrl() {
        return clearServiceUrl;
    }

    public String getOnlineServiceUrl() {
        return onlineServiceUrl;
    }

    public String getButlerServiceUrl() {
        return butlerServiceUrl;
    }

    public String getMaintenanceServiceUrl() {
        return maintenanceServiceUrl;
    }

    /**
     * Fixes the value passed to the HomeItemData constructor at 2 for every instance; callers
     * cannot choose it.
     */
    public ServerDatas() {
        super(2);
    }

    /**
     * Lists only the four URL fields, with nothing from HomeItemData, and a null URL prints as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "ServerDatas{" +
                "clearServiceUrl='" + clearServiceUrl + '\'' +
                ", onlineServiceUrl='" + onlineServiceUrl + '\'' +
                ", butlerServiceUrl='" + butlerServiceUrl + '\'' +
                ", maintenanceServiceUrl='" + maintenanceServiceUrl + '\'' +
                '}';
    }

}
