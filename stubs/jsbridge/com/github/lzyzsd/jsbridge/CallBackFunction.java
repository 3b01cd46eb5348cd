/*
 * Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge), a library that no
 * registry serves (not served on Maven Central): carries one answer across the bridge.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
