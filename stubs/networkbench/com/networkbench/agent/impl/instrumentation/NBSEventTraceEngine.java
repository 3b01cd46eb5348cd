/*
 * Stand-in for the Tingyun (networkbench) APM agent's NBSEventTraceEngine, an analytics agent
 * that no registry serves (not served on Maven Central): the click-trace hooks do nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {

    public static void onClickEventEnter(View view, Object host) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object host) {
    }

    public static void onItemClickExit() {
    }
}
