/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), a library that no registry
 * serves (not served on Maven Central). A WebView with a two-way bridge: the page gets
 * window.WebViewJavascriptBridge with callHandler(name, data, callback), send(data, callback),
 * registerHandler(name, handler) and init(defaultHandler). Messages are JSON
 * {handlerName, data, callbackId} or answers {responseId, responseData}; page to app they go
 * through a JavascriptInterface, app to page by evaluating script.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String INTERFACE_NAME = "AndroidJsBridge";
    private static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0,fallback=null;"
            + "function str(d){return d==null||typeof d=='string'?d:JSON.stringify(d);}"
            + "function post(m,cb){if(cb){m.callbackId='js_'+(++seq);callbacks[m.callbackId]=cb;}"
            + INTERFACE_NAME + ".send(JSON.stringify(m));}"
            + "var b=window.WebViewJavascriptBridge={"
            + "init:function(h){fallback=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:str(d)},cb);},"
            + "send:function(d,cb){post({data:str(d)},cb);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName]||fallback;if(h)h(m.data,function(r){if(m.callbackId)post({responseId:m.callbackId,responseData:str(r)});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> queued = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This starts null, so a page call whose name has no handler gets no answer until
     * setDefaultHandler runs. The library's view starts with a DefaultHandler already set.
     */
    private BridgeHandler defaultHandler;
    private boolean pageReady;
    private int callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Here the page reaches the app through this interface, and the script is inline. The
        // library instead loads its script from an asset and has the page signal through the
        // bridge's own url scheme.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receive(message);
                    }
                });
            }
        }, INTERFACE_NAME);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    /** Takes the page's calls whose name has no handler, and its send(). */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler of that name; its answer reaches callBack (which may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_" + (++callbackSeq);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(message);
    }

    void onPageLoading() {
        // Every page start turns queuing back on, so app-to-page messages wait through each load.
        // The library queues only until its first page finishes and sends straight away after
        // that.
        pageReady = false;
    }

    void onPageReady() {
        evaluateJavascript(SCRIPT, null);
        pageReady = true;
        for (String script : queued) {
            evaluateJavascript(script, null);
        }
        queued.clear();
    }

    private void dispatch(JSONObject message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    send(script);
                }
            });
        } else {
            send(script);
        }
    }

    private void send(String script) {
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            queued.add(script);
        }
    }

    /** One message from the page: an answer to a callHandler, or a call of a handler. */
    void receive(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = text(message, "responseId");
            if (responseId != null) {
                CallBackFunction callBack = callbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(text(message, "responseData"));
                }
                return;
            }
            String handlerName = text(message, "handlerName");
            BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler == null) {
                return;
            }
            final String callbackId = text(message, "callbackId");
            handler.handler(text(message, "data"), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("responseId", callbackId);
                        answer.put("responseData", data);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    dispatch(answer);
                }
            });
        } catch (JSONException e) {
            // not a bridge message: nothing to deliver
        }
    }

    private static String text(JSONObject message, String key) {
        return message.isNull(key) ? null : message.optString(key);
    }
}
