/*
 * Declares a single OkHttpClient field, with no methods or constructors.
 */
package com.melranex.bgy_comm.bgy_comm_down;

import okhttp3.OkHttpClient;

public class DownLoadManager {

    private OkHttpClient okHttpClient;

}
