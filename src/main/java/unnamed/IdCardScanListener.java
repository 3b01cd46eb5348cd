/*
 * Fills BDDIDCardFragment's BDDIDCardBean from the OCR SDK's result once a scan finishes. A result
 * of "0" counts as success, and the bean is created if the fragment has none. Depending on the
 * fragment's OCR type, the front branch copies name, number, sex, address, nation, birth and image
 * path. The back branch copies office, a reformatted valid date and image path. Each branch then
 * loads its photo with Glide into a bitmap target and fills the matching form fields. When
 * isCompleted() reports true, the detail layout replaces the no-photo layout and the tip texts
 * change. Any other result posts message 300 to the fragment's handler.
 */
package unnamed;

import android.view.View;

import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDIDCardBean;
import com.dorritix.android.rcp.ui.BDDIDCardFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.webank.mbank.ocr.WbCloudOcrSDK;

import java.io.File;

/**
 * 拍摄身份证照片后的回调
 */
class IdCardScanListener implements WbCloudOcrSDK.IDCardScanResultListener {

    final IdCardOcrLoginListener listener;

    IdCardScanListener(IdCardOcrLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish(String result, String desc) {
        // Hidden on every outcome; each success branch shows the loader again just before starting
        // its image load.
        BDDIDCardFragment.getLoadingDialog(listener.fragment).hideLoading();
        // Comparing from the literal side also sends a null result to the else branch instead of
        // throwing.
        if ("0".equals(result)) {
            // 扫描成功
            if (BDDIDCardFragment.getIdCardBean(listener.fragment) == null) {
                BDDIDCardFragment.setIdCardBean(listener.fragment, new BDDIDCardBean());
            }
            // Any OCR type other than front side takes the back-side branch.
            if (BDDIDCardFragment.getOcrType(listener.fragment) == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) {
                BDDIDCardFragment.getIdCardBean(listener.fragment).setName(WbCloudOcrSDK.getInstance().getResultReturn().name);
                BDDIDCardFragment.getIdCardBean(listener.fragment).setCardNum(WbCloudOcrSDK.getInstance().getResultReturn().cardNum);
                BDDIDCardFragment.getIdCardBean(listener.fragment).setSex(WbCloudOcrSDK.getInstance().getResultReturn().sex);
                BDDIDCardFragment.getIdCardBean(listener.fragment).setAddress(WbCloudOcrSDK.getInstance().getResultReturn().address);
                BDDIDCardFragment.getIdCardBean(listener.fragment).setFrontFullImageSrc(WbCloudOcrSDK.getInstance().getResultReturn().frontFullImageSrc);
                BDDIDCardFragment.getIdCardBean(listener.fragment).setNation(WbCloudOcrSDK.getInstance().getResultReturn().nation);
                BDDIDCardFragment.getIdCardBean(listener.fragment).setBirth(WbCloudOcrSDK.getInstance().getResultReturn().birth);
                // 加载照片
                BDDIDCardFragment.getFrontImageView(listener.fragment).getImageView().setImageResource(R.mipmap.bdd_icon_camera_again_large);
                BDDIDCardFragment.getLoadingDialog(listener.fragment).showLoading();
                // Disk and memory caching are both off, so each load decodes the file at that path
                // rather than a cached copy. The placeholder shows the blank card front while it
                // loads.
                Glide.with(listener.fragment.getContext())
                        .load(new File(BDDIDCardFragment.getIdCardBean(listener.fragment).getFrontFullImageSrc()))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.bdd_img_id_card_front)
                        .into(new IdCardFrontBitmapTarget(this));
                // 需要配置表单的内容
                BDDIDCardFragment.getNameEdit(listener.fragment).setText(BDDIDCardFragment.getIdCardBean(listener.fragment).getName());
                // Only name and card number go into the editable form; the other front fields stay
                // in the bean alone.
                BDDIDCardFragment.getIdCardNoEdit(listener.fragment).setText(BDDIDCardFragment.getIdCardBean(listener.fragment).getCardNum());
            } else {
                // The valid date goes through callFormatDateRange before it is stored, so the bean
                // and the date field both hold the formatted form.
                BDDIDCardFragment.getIdCardBean(listener.fragment).setOffice(WbCloudOcrSDK.getInstance().getResultReturn().office);
                // 重新对时间格式化一下
                BDDIDCardFragment.getIdCardBean(listener.fragment).setValidDate(BDDIDCardFragment.callFormatDateRange(listener.fragment, WbCloudOcrSDK.getInstance().getResultReturn().validDate));
                BDDIDCardFragment.getIdCardBean(listener.fragment).setBackFullImageSrc(WbCloudOcrSDK.getInstance().getResultReturn().backFullImageSrc);
                // 加载照片
                BDDIDCardFragment.getBackImageView(listener.fragment).getImageView().setImageResource(R.mipmap.bdd_icon_camera_again_large);
                BDDIDCardFragment.getLoadingDialog(listener.fragment).showLoading();
                Glide.with(listener.fragment.getContext())
                        .load(new File(BDDIDCardFragment.getIdCardBean(listener.fragment).getBackFullImageSrc()))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.bdd_img_id_card_back)
                        .into(new IdCardBackBitmapTarget(this));
                // 需要配置表单的内容
                BDDIDCardFragment.getDateEdit(listener.fragment).setText(BDDIDCardFragment.getIdCardBean(listener.fragment).getValidDate());
            }
            // Checked after either side, so whichever scan completes the bean switches the layout;
            // an incomplete bean leaves the layouts and tips unchanged.
            if (BDDIDCardFragment.getIdCardBean(listener.fragment).isCompleted()) {
                // 身份证信息已经全部补全
                BDDIDCardFragment.getDetailLayout(listener.fragment).setVisibility(View.VISIBLE);
                BDDIDCardFragment.getNoPhotoLayout(listener.fragment).setVisibility(View.GONE);
                BDDIDCardFragment.getTipTitleText(listener.fragment).setText("仅用于身份验证");
                BDDIDCardFragment.getTipDetailText(listener.fragment).setText("请核对您的身份信息，如有误请点击重拍");
            }
        } else {
            // Any result other than "0", null included, only posts message 300, and the bean keeps
            // whatever it held before.
            BDDIDCardFragment.getHandler(listener.fragment).sendEmptyMessage(300);
        }
    }

}
