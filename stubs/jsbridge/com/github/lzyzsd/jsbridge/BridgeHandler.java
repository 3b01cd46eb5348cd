/*
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge), a library that no registry
 * serves (not served on Maven Central): native code that a page calls by name; it answers
 * through function, which drops the answer when the page asked for none.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
