/*
 * Callback for a search click, given the View that was clicked.
 */
package com.melranex.bgy_comm.bgy_comm_interface;

import android.view.View;

public interface IXListViewPullClickListener {
    public void onSearchClick(View view);
}
