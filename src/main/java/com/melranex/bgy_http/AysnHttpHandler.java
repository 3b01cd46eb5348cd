/*
 * Delivers HTTP request events (start, success, failure, finish) to the abstract callbacks. When a
 * Looper exists, delivery happens on the thread that created the handler. The send methods pack
 * each event into a Message, and handlerMessage unpacks it and calls the matching callback. When
 * the creating thread has no Looper, messages are handled at once on the sending thread. Events
 * that arrive after Utils.isContextFinish reports the context as finished are dropped.
 */
package com.melranex.bgy_http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;

public abstract class AysnHttpHandler {

    protected static final int SUCCESS_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 5;
    protected static final int FAIL_MESSAGE = 3;
    protected static final int START_MESSAGE = 1;
    protected static final int PROCESS_MESSAGE = 4;
    /**
     * Set by subclasses after this constructor runs; it is read only when each message is handled.
     */
    protected Context context;

    private ResponseHandler handler;

    private static final String TAG = "HttpRequest";

    public AysnHttpHandler() {
        // A Handler needs a Looper, so the handler exists only when the creating thread has one;
        // otherwise sendMessage falls back to direct calls.
        if (Looper.myLooper() != null) {
            handler = new ResponseHandler() {

                @Override
                public void handleMessage(Message msg) {
                    // Late responses for a finished context are discarded instead of reaching the
                    // callbacks.
                    if (!Utils.isContextFinish(context)) {
                        AysnHttpHandler.this.handlerMessage(msg);
                    }
                }
            };
        }
    }

    public abstract void onFail(Throwable exception, int httpStatusCode,
                                String failedMsg);

    public abstract void onSuccess(Throwable error, String jsonStr,
                                   byte[] bytes, int statusCode, String errorStr);

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onProcess(int current, int count);

    protected void handlerMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                // Array layout is fixed by sendSuccessMessage: error, JSON text, bytes, status
                // code, error text.
                Object[] response = (Object[]) msg.obj;
                handerSuccessMessage((Throwable) response[0],
                        (String) response[1], (byte[]) response[2],
                        (Integer) response[3], (String) response[4]);
                break;
            case START_MESSAGE:
                onStart();
                break;
            case FINISH_MESSAGE:
                onFinish();
                break;

            case FAIL_MESSAGE:
                // Layout from sendFailMessage: error, status code, error text.
                Object[] response1 = (Object[]) msg.obj;
                handerFailMessage((Throwable) response1[0],
                        (Integer) response1[1], (String) response1[2]);
                break;
            case PROCESS_MESSAGE:
                Object[] response2 = (Object[]) msg.obj;
                break;

            default:
                break;
        }
    }

    private void romoveAllMessage() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    public void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    public void sendSuccessMessage(Throwable error, String jsonStr,
                                   byte[] bytes, int statusCode, String errorStr) {
        HZLog.output(TAG, "errorStr" + "：" + errorStr + "\njsonStr:"
                + jsonStr);
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{error,
                jsonStr, bytes, statusCode, errorStr}));
    }

    public void sendFailMessage(Throwable error, int statusCode, String errorStr) {
        HZLog.d(TAG, "errorStr" + "：" + errorStr + "\nstatusCode:"
                + statusCode);
        // Without a text of its own, the failure carries the fixed timeout text.
        sendMessage(obtainMessage(FAIL_MESSAGE, new Object[]{error,
                statusCode, TextUtil.isEmpty(errorStr) ? "服务器连接超时，请您稍后再试" : errorStr}));
    }

    protected void handerFailMessage(Throwable error, int statusCode,
                                     String errorStr) {
        HZLog.d(TAG, "errorStr" + "：" + errorStr + "\nstatusCode:"
                + statusCode + "\n" + "hrowable = " + error.toString());
        onFail(error, statusCode, errorStr);
    }

    protected void handerSuccessMessage(Throwable error, String jsonStr,
                                        byte[] bytes, int statusCode, String errorStr) {
        onSuccess(error, jsonStr, bytes, statusCode, errorStr);
    }

    protected void sendMessage(Message msg) {

        // Posting keeps the callbacks on the handler's thread; the direct call runs them on the
        // caller's thread.
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            handlerMessage(msg);
        }
    }

    protected Message obtainMessage(int responeMessageId, Object response) {
        Message msg = null;
        // Going through the handler's obtainMessage sets the message target to that handler;
        // otherwise a pooled message is filled in by hand.
        if (handler != null) {
            msg = this.handler.obtainMessage(responeMessageId, response);
        } else {
            msg = Message.obtain();
            if (msg != null) {
                msg.what = responeMessageId;
                msg.obj = response;
            }
        }
        return msg;
    }

    static class ResponseHandler extends Handler {

    }

}
