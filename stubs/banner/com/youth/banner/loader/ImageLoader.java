/*
 * Stand-in for the youth Banner library's ImageLoader (com.youth.banner), a library that no
 * registry serves (not served on Maven Central): makes the view of one banner page and draws an
 * image (whatever object the caller handed to Banner.setImages) into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
