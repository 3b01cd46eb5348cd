/*
 * Glide target for the ID card front image. Once the bitmap loads, its encoded form becomes the
 * fragment's front image, and the bitmap fills both the front image view and the front retake
 * view. It then dismisses the loading dialog. The fragment is reached through
 * holder.listener.fragment.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dorritix.android.rcp.ui.BDDIDCardFragment;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class IdCardFrontBitmapTarget extends SimpleTarget<Bitmap> {

    final IdCardScanListener holder;

    IdCardFrontBitmapTarget(IdCardScanListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        showFrontBitmap(resource, glideAnimation);
    }

    public void showFrontBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        BDDIDCardFragment.setFrontImage(holder.listener.fragment, BDDIDCardFragment.callEncodeBitmap(holder.listener.fragment, bitmap));
        BDDIDCardFragment.getFrontImageView(holder.listener.fragment).getImageView().setImageBitmap(bitmap);
        BDDIDCardFragment.getFrontRetakeView(holder.listener.fragment).getImageView().setImageBitmap(bitmap);
        BDDIDCardFragment.getLoadingDialog(holder.listener.fragment).dismiss();
    }
}
