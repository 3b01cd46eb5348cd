/*
 * Image loader for the banner: Glide loads an Integer path as a resource id with center crop, and
 * any other path is cast to String and sent to Utils.imageViewSetSrc, which adds placeholder and
 * error images.
 */
package com.melranex.bgy_comm;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：图片地址或本地图片的资源id，交给Glide
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Glide.with(context).load((Integer) path).centerCrop().into(imageView);
        } else {
            Utils.imageViewSetSrc(imageView, (String) path, context);
        }
    }
}
