/*
 * Glide target that puts a loaded ID card front bitmap on the fragment. It stores the bitmap's
 * encoded form as the front image and shows the bitmap in both front views, without touching the
 * loading dialog.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dorritix.android.rcp.ui.BDDIDCardFragment;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class IdCardFrontPreviewTarget extends SimpleTarget<Bitmap> {

    final BDDIDCardFragment fragment;

    public IdCardFrontPreviewTarget(BDDIDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        showFrontPreview(resource, glideAnimation);
    }

    /**
     * A non-blank front image stored here lets message 301 skip re-encoding the front retake view.
     */
    public void showFrontPreview(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        BDDIDCardFragment.setFrontImage(fragment, BDDIDCardFragment.callEncodeBitmap(fragment, bitmap));
        BDDIDCardFragment.getFrontImageView(fragment).getImageView().setImageBitmap(bitmap);
        BDDIDCardFragment.getFrontRetakeView(fragment).getImageView().setImageBitmap(bitmap);
    }
}
