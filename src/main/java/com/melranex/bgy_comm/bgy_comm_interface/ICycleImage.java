/*
 * Supplies an image's download address, its link and a local drawable id.
 */
package com.melranex.bgy_comm.bgy_comm_interface;

public interface ICycleImage {


    String getDownLoadUrl();

    String getURL();

    int getDownDrawable();

}
