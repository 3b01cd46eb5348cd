/*
 * Glide target for the newly captured card photo loaded in message 304. It keeps a Base64 copy of
 * the bitmap on the fragment, which message 301 prefers when it fills the order bean. It shows the
 * bitmap on a() of both card image views, then calls b() on the progress dialog that 304 called
 * a() on.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dorritix.android.rcp.ui.BDDBankCardFragment;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class CardImageTarget extends SimpleTarget {
    final BankCardHandler handler;


    CardImageTarget(BankCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        this.showBitmap((Bitmap) resource, glideAnimation);
    }

    public void showBitmap(Bitmap b, GlideAnimation<? super Bitmap> glideAnimation) {
        BDDBankCardFragment.setImageBase64(this.handler.fragment, BDDBankCardFragment.bitmapToBase64(this.handler.fragment, b));

        BDDBankCardFragment.getCardImageView(this.handler.fragment).a().setImageBitmap(b);
        BDDBankCardFragment.getCardImageAgainView(this.handler.fragment).a().setImageBitmap(b);
        BDDBankCardFragment.getProgressDialog(this.handler.fragment).b();
    }
}
