/*
 * Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd.jsbridge), a library that no registry
 * serves (not served on Maven Central): takes the page's calls that no registered handler takes,
 * and answers them with no data, so the page's callback still runs.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        // This answers null, where the library's handler answers a fixed text and first checks
        // function for null.
        function.onCallBack(null);
    }
}
