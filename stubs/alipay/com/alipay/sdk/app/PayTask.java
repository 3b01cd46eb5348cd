/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk), which no registry serves. Billing is not
 * rebuilt: every payment answers unpaid, resultStatus "6001" (the user cancelled), unless a test's own
 * PayTask.setNextResult call sets the status of the next payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextStatus;

    /** Test hook: the resultStatus the next payment answers (e.g. "9000" paid). */
    public static synchronized void setNextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        return status;
    }

    public PayTask(Activity activity) {
    }

    /** Pays orderInfo; returns resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = takeStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
