/*
 * Receives a key press and its KeyEvent, returning a boolean result.
 */
package com.melranex.bgy_comm.bgy_comm_interface;

import android.view.KeyEvent;

public interface IOnKeyDown {

    boolean onKeyDown(int keyCode, KeyEvent event);

}
