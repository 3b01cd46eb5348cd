/*
 * Id document type: an int code and its display name.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyIdTypeEntity implements Serializable {
    //id
    public int idType;
    //证件类名称
    public String idTypeName;
}
