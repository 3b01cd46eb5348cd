/*
 * Room part with its name and picture url.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyPartsEntity implements Serializable {
    //部件名字
    public String partName;
    //部件图片
    public String picUrl;
}
