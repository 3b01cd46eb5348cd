/*
 * Wraps a list of Promotions as a home list item whose view type is always BANNER (3).
 */
package com.melranex.bgy_home.entity;

import com.melranex.bgy_comm.bgy_comm_entity.Promotions;

import java.io.Serializable;
import java.util.List;

public class BgyAdvertsList extends HomeItemData implements Serializable {

    public List<Promotions> advertsList;

    public BgyAdvertsList() {
        super(BANNER);
    }
}
