/*
 * Single no-argument callback, onLoadMore, for loading more list items.
 */
package com.melranex.bgy_comm.bgy_comm_interface;

public interface IXListViewLoadMore {
    public void onLoadMore();
}
