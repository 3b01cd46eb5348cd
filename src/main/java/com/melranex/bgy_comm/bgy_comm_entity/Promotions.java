/*
 * Serializable promotion record with public fields for display text, dates, ids, flags and image
 * sources. As an ICycleImage it supplies picUrl as the download address, url as the link, and
 * drawableId as a local image.
 */
package com.melranex.bgy_comm.bgy_comm_entity;

import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_interface.ICycleImage;

import java.io.Serializable;

public class Promotions implements Serializable, ICycleImage {

    /**
     * A fixed serial id keeps stored serialized forms readable after fields are added or removed.
     */
    private static final long serialVersionUID = -4822780052605542188L;
    public String cityCodeList;
    public String cityInfo;
    public String hotelDesc;
    public String cityDesc;
    public String promotionID;
    public String title;
    public String picUrl;
    public String startDate;
    public String endDate;
    public String hotelIDList;
    public String descript;
    public boolean AutoDelete;
    public int drawableId;
    public String link;
    public String hotelInfo;
    public String dateInfo;
    public String url;

    public String imgBanner;
    public int isNational;
    public int isFullTime;
    public int isNew;

    @Override
    public String getDownLoadUrl() {
        return picUrl;
    }

    @Override
    public String getURL() {
        // An empty url is returned as null, so callers test one value for "no link".
        return TextUtil.isEmpty(url) ? null : url;
    }

    @Override
    public int getDownDrawable() {
        return drawableId;
    }

}
