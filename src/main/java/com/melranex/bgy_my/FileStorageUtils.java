/*
 * Builds a new file path for an icon photo under external storage, named after the current time in
 * milliseconds.
 */
package com.melranex.bgy_my;

import android.os.Environment;

import java.io.File;

/**
 * 头像照片的存放位置（外部存储，FileProvider共享）
 */
public class FileStorageUtils {

    /** 新的头像照片文件：外部存储/com.melranex/icon/时间.jpg */
    public File createIconFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "com.melranex/icon");
        // Creates missing parent directories and ignores the result; the file itself is not
        // created here.
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
