/*
 * Holds a version code, url, description and must-update flag for the latest version.
 */
package com.melranex;

import java.io.Serializable;

/**
 * 最新版本
 */
public class BgyVersionEntity implements Serializable{
    public String verCode;
    public String url;
    public String description;
    public int mustUpdateFlag;//必须更新标志
}
