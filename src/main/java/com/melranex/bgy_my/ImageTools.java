/*
 * Two helpers: one loads an image into a view with caching turned off, the other turns a bitmap
 * into JPEG bytes that are both saved to a file and returned as Base64.
 */
package com.melranex.bgy_my;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melranex.R;
import com.melranex.alipay.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图形验证码加载与头像编码
 */
public class ImageTools {

    /** 每次都向服务器取新的验证码图片，不走缓存 */
    public static void loadValidImage(Context context, String url, ImageView imageView) {
        // Skipping both the disk and memory caches means a reused URL is fetched again every time;
        // on error the default error image is shown.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .error(R.mipmap.bg_default_error).into(imageView);
    }

    /** 图片存为dir/name.jpg，并返回其JPEG数据的Base64 */
    public static String getPhotoBase64(Bitmap bitmap, String dir, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; the same bytes are written to the file and encoded, so the file and
        // the string match.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] bytes = out.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, name + ".jpg"));
            fos.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Base64.encode(bytes);
    }
}
