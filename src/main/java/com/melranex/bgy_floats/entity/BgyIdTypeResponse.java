/*
 * List of id document types under idTypes.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class BgyIdTypeResponse implements Serializable{
    public List<BgyIdTypeEntity> idTypes;


}
