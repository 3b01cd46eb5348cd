/*
 * Glide target for message 305, which reloads the saved card image. When the bitmap is ready, it
 * is encoded to Base64 and kept on the fragment. The bitmap is then set through setImageBitmap on
 * a() of both card image views.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dorritix.android.rcp.ui.BDDBankCardFragment;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BankImageTarget extends SimpleTarget {
    final BankCardHandler handler;

    BankImageTarget(BankCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The cast holds because the request was built with asBitmap().
        this.showBitmap((Bitmap) resource, glideAnimation);
    }

    public void showBitmap(Bitmap b, GlideAnimation<? super Bitmap> glideAnimation) {
        BDDBankCardFragment.setImageBase64(this.handler.fragment, BDDBankCardFragment.bitmapToBase64(this.handler.fragment, b));
        BDDBankCardFragment.getCardImageView(this.handler.fragment).a().setImageBitmap(b);
        BDDBankCardFragment.getCardImageAgainView(this.handler.fragment).a().setImageBitmap(b);
    }
}
