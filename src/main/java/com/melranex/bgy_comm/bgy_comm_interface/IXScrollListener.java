/*
 * Three callbacks: scrolled to the bottom, scrolled to the top, or scrolling elsewhere.
 */
package com.melranex.bgy_comm.bgy_comm_interface;

public interface IXScrollListener {

    void onScrollingToBottom();

    void onScrolllingToTop();

    void onOtherScrolling();

}
