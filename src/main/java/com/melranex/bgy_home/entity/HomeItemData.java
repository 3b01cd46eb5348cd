/*
 * Gives each home list item an integer view type, set once by the constructor, which a
 * BaseRecyclerViewAdapterHelper multi-type adapter reads through getItemType.
 */
package com.melranex.bgy_home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 文件描述：首页多布局bean
 */
public class HomeItemData implements MultiItemEntity{

    /**
     * View-type codes run from 0 to 5, and each subclass passes one to the constructor;
     * HotelsDatas and RoomTypeDatas both pass HOME_SHOW, so they get the same view type.
     */
    public static final int HOME_RECOMMEND = 0;
    public static final int HOME_SHOW = 1;
    public static final int SERVICE = 2;
    public static final int BANNER = 3;
    public static final int TENANT_STORT = 4;
    public static final int TENANT_STORT_ITEM = 5;

    /**
     * There is no setter, so the type chosen at construction stays fixed for the object's
     * lifetime.
     */
    private int itemType;

    public HomeItemData(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
