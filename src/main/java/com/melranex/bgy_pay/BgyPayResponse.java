/*
 * Serializable holder of a list of BgyPayEntity items in the field channels.
 */
package com.melranex.bgy_pay;

import java.io.Serializable;
import java.util.List;

public class BgyPayResponse implements Serializable{
    public List<BgyPayEntity> channels;
}
