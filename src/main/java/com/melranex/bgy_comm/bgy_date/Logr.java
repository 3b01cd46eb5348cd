/*
 * Debug logging stubs: both methods accept a message and ignore it.
 */
package com.melranex.bgy_comm.bgy_date;

final class Logr {

    public static void d(String msg, Object... args) {

    }

    public static void d(String msg) {

    }
}
