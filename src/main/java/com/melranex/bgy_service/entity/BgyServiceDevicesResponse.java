/*
 * Response wrapper holding the list of service products under "products".
 */
package com.melranex.bgy_service.entity;

import java.io.Serializable;
import java.util.List;

public class BgyServiceDevicesResponse implements Serializable {
    public List<BgyServiceDevices> products;
}
