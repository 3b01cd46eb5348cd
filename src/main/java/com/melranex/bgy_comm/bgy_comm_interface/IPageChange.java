/*
 * Receives a position index to mark as the current point.
 */
package com.melranex.bgy_comm.bgy_comm_interface;

public interface IPageChange {

    /** 滚到第几部 */
    void setCurrentPoint(int position);
}
