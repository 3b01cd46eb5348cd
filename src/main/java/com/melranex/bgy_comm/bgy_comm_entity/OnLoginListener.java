/*
 * Login callback: onSuccess on success and onFailed on failure, both with no arguments.
 */
package com.melranex.bgy_comm.bgy_comm_entity;

public interface OnLoginListener {
    void onSuccess();
    void onFailed();
}
