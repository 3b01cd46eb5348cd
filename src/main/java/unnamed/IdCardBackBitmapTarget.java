/*
 * Glide target for the ID card back image. When the bitmap loads, its encoded form becomes the
 * fragment's back image, and the bitmap fills both the back image view and the back retake view.
 * It then dismisses the fragment's loading dialog. The fragment is reached through
 * holder.listener.fragment.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dorritix.android.rcp.ui.BDDIDCardFragment;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class IdCardBackBitmapTarget extends SimpleTarget<Bitmap> {

    final IdCardScanListener holder;

    IdCardBackBitmapTarget(IdCardScanListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        showBackBitmap(resource, glideAnimation);
    }

    public void showBackBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        BDDIDCardFragment.setBackImage(holder.listener.fragment, BDDIDCardFragment.callEncodeBitmap(holder.listener.fragment, bitmap));
        BDDIDCardFragment.getBackImageView(holder.listener.fragment).getImageView().setImageBitmap(bitmap);
        BDDIDCardFragment.getBackRetakeView(holder.listener.fragment).getImageView().setImageBitmap(bitmap);
        BDDIDCardFragment.getLoadingDialog(holder.listener.fragment).dismiss();
    }
}
