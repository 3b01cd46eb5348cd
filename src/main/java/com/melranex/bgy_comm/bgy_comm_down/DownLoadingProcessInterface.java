package com.melranex.bgy_comm.bgy_comm_down;

/**
 * Download callbacks. Every call carries requestCode, so one listener can serve several downloads.
 */
public interface DownLoadingProcessInterface {

    /**
     * 下载开始
     *
     * @param requestCode
     */
    void onStart(int requestCode);

    /**
     * 获取下载进度
     *
     * @param requestCode
     * @param finished
     * @param total
     */
    void onProcess(int requestCode, int finished, int total);

    /**
     * 下载完成
     *
     * @param requestCode
     */
    void onFinish(int requestCode);

    /**
     * 下载失败
     *
     * @param requestCode
     */
    void onFailed(int requestCode);

}
