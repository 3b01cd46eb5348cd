/*
 * Downloads a URL with one shared OkHttp client and writes the body to a file in a directory under
 * external storage, named after the part of the URL after its last slash. The call runs on
 * OkHttp's background thread, and every listener callback is posted to the main looper, so
 * progress, success and failure all arrive on the UI thread. A bad URL, a network error, a
 * non-success status, a missing body or a write error each end in exactly one onDownloadFailed.
 */
package com.melranex.bgy_my.electronic;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到 外部存储/saveDir/地址的最后一段，进度和结果在主线程回调
 */
public class DownUtils {

    private static DownUtils downUtils;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Creates the single instance on first use; synchronized so two threads cannot create two.
     */
    public static synchronized DownUtils get() {
        if (downUtils == null) {
            downUtils = new DownUtils();
        }
        return downUtils;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-HTTP URL;
            // this is reported as a failure on the main thread instead of being thrown.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            failed(listener);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    failed(listener);
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                dir.mkdirs();
                // The name is everything after the last slash, so ".../docs/a.pdf" gives "a.pdf";
                // any query string stays in the name.
                File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                // contentLength is -1 when the server does not send a length, and then only the 0
                // and 100 updates are sent.
                long total = body.contentLength();
                // try-with-resources closes both streams whether the copy finishes or fails.
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    long sum = 0;
                    int len;
                    progress(listener, 0);
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        // Progress during the copy stays below 100 so that 100 is sent exactly
                        // once, after the loop; for example, 1024 of 4096 bytes gives 25.
                        if (total > 0 && sum < total) {
                            progress(listener, (int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // Reports failure and returns before the 100 and success callbacks.
                    failed(listener);
                    return;
                }
                // Posted before success, and the handler keeps posting order, so listeners see 100
                // and then success.
                progress(listener, 100);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess();
                    }
                });
            }
        });
    }

    private void progress(final OnDownloadListener listener, final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloading(progress);
            }
        });
    }

    private void failed(final OnDownloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * All three methods are called on the main thread.
     */
    public interface OnDownloadListener {
        /** 下载进度 0-100 */
        void onDownloading(int progress);

        void onDownloadSuccess();

        void onDownloadFailed();
    }
}
