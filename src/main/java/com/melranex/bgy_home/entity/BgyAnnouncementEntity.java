/*
 * Holds one announcement's name, link URL and description as public String fields with no checks
 * on their content.
 */
package com.melranex.bgy_home.entity;

import java.io.Serializable;

public class BgyAnnouncementEntity implements Serializable {

    public String announcementName;

    public String url;

    public String description;

}
