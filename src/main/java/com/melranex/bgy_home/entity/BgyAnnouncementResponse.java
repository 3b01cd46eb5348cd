/*
 * Holds the list of announcements; the field is null until something assigns it, because no
 * default is given.
 */
package com.melranex.bgy_home.entity;

import java.io.Serializable;
import java.util.List;

public class BgyAnnouncementResponse implements Serializable {

    public List<BgyAnnouncementEntity> announcementList;

}
