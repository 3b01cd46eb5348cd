/*
 * Glide target that puts a loaded ID card back bitmap on the fragment. It stores the bitmap's
 * encoded form as the back image and shows the bitmap in both back views. Unlike
 * IdCardBackBitmapTarget, it leaves the loading dialog alone.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dorritix.android.rcp.ui.BDDIDCardFragment;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class IdCardBackPreviewTarget extends SimpleTarget<Bitmap> {

    final BDDIDCardFragment fragment;

    public IdCardBackPreviewTarget(BDDIDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        showBackPreview(bitmap, glideAnimation);
    }

    /**
     * When the back image string set here is not blank, message 301 copies it to the order as it
     * is instead of re-encoding the retake view.
     */
    public void showBackPreview(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        BDDIDCardFragment.setBackImage(fragment, BDDIDCardFragment.callEncodeBitmap(fragment, bitmap));
        BDDIDCardFragment.getBackImageView(fragment).getImageView().setImageBitmap(bitmap);
        BDDIDCardFragment.getBackRetakeView(fragment).getImageView().setImageBitmap(bitmap);
    }
}
