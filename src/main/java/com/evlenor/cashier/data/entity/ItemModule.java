/*
 * One payment option in the cashier list: a type key, a title to show and an icon id.
 */
package com.evlenor.cashier.data.entity;

/**
 * 收银台列表里的一种支付方式
 */
public class ItemModule {

    private String itemType;
    private String title;
    /**
     * Icon id for the option; it stays 0 until set.
     */
    private int iconId;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
