/*
 * Turns the fragment's numeric messages into UI updates for the bank-card step. Message 301 copies
 * the verified card details into the shared order bean and unlocks the next step. Messages 302 and
 * 303 drive the SMS resend button. Message 304 fills the form from an OCR result, and 305 reloads
 * the saved card image. Message 306 builds the bank picker and the supported-bank text, while 307
 * and 308 refresh the bank name and the next button. The network callbacks, the OCR listener, the
 * countdown thread and the bank picker all send their messages here.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.ui.BDDBankCardFragment;
import com.dorritix.android.rcp.ui.BDDLaunchActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class BankCardHandler extends Handler {

    final BDDBankCardFragment fragment;

    /**
     * The Looper passed here decides which thread handleMessage runs on. The cases below touch
     * views directly, so it has to be the main looper.
     */
    public BankCardHandler(BDDBankCardFragment fragment, Looper l) {
        super(l);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 300 (ocr error) needs no handling here
        if (msg.what == 301) { // bankcard verify passed.
            BDDBankCardFragment.disableInputs(fragment);

            // Spaces are removed, so a formatted number such as 6222 0000 1111 is stored as
            // 622200001111.
            BDDLaunchActivity.orderBean.bankCardCode = BDDBankCardFragment.getCardNumberEdit(fragment).getText().toString().trim().replace(" ", ""); // 银行卡卡号
            // Stays null when no bank was matched by OCR or picked from the list.
            BDDLaunchActivity.orderBean.bankName = BDDBankCardFragment.getSelectedBank(fragment) != null ? BDDBankCardFragment.getSelectedBank(fragment).bankName : null; // 银行名称
            BDDLaunchActivity.orderBean.bankCardBindStatus = "1"; // 用户银行卡绑卡状态
            BDDLaunchActivity.orderBean.bankTelNo = BDDBankCardFragment.getPhoneEdit(fragment).getText().toString().trim(); // 银行卡关联手机号
            // When no Base64 string was kept from the last image load, this encodes
            // getCardImageAgainView(fragment).a() through imageViewToBase64 instead.
            BDDLaunchActivity.orderBean.bankImage = StringUtils.isBlank(BDDBankCardFragment.getImageBase64(fragment)) ? BDDBankCardFragment.imageViewToBase64(fragment, BDDBankCardFragment.getCardImageAgainView(fragment).a()) : BDDBankCardFragment.getImageBase64(fragment); // 银行卡图片 Base64
            ((BDDLaunchActivity) fragment.getActivity()).unlockNextStep();
        } else if (msg.what == 302) { // sms countdown.
            // Message 302 comes from SmsCodeCallback once the code has been sent.
            BDDBankCardFragment.startCountdown(fragment);
        } else if (msg.what == 303) { // update sms countdown text.
            // A count of zero or less means the countdown has ended, so the button becomes
            // clickable again with its first label. Otherwise it stays locked and shows the
            // seconds left; for example, 42 reads 42S后重试.
            if (BDDBankCardFragment.getSmsCountdown(fragment) <= 0) {
                BDDBankCardFragment.getRequestSmsCodeView(fragment).setClickable(true);
                BDDBankCardFragment.getRequestSmsCodeView(fragment).setText("获取验证码");
            } else {
                BDDBankCardFragment.getRequestSmsCodeView(fragment).setClickable(false);
                BDDBankCardFragment.getRequestSmsCodeView(fragment).setText(BDDBankCardFragment.getSmsCountdown(fragment) + "S后重试");
            }
        } else if (msg.what == 304) { // ocr suc.
            BDDBankCardFragment.getCardImageView(fragment).b().setImageResource(R.mipmap.bdd_icon_camera_again);
            BDDBankCardFragment.getProgressDialog(fragment).a();

            // 加载银行卡图片
            Glide.with(fragment.getContext()).load(new File(AppStorage.getImageFile(fragment.getActivity().getApplication()).getAbsolutePath())).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.mipmap.bdd_img_bank_card).into(new CardImageTarget(this));
            // The OCR result must carry a non-null card number, or replace throws. Spaces are
            // removed as in message 301.
            BDDBankCardFragment.getCardNumberEdit(fragment).setText(BDDBankCardFragment.getBankCardResult(fragment).getBankCardNumber().replace(" ", ""));
            // The old selection is cleared so that a bank from an earlier scan or pick cannot
            // survive a new scan that matches nothing.
            BDDBankCardFragment.setSelectedBank(fragment, null);
            if (!StringUtils.isBlank(BDDBankCardFragment.getBankCardResult(fragment).getBankName()) && BDDBankCardFragment.getBankNames(fragment) != null && BDDBankCardFragment.getBankNames(fragment).size() > 0) {
                for (int i = 0; i < BDDBankCardFragment.getBankNames(fragment).size(); i++) {
                    // Names match as substrings in either direction, so an OCR name "ABC Bank"
                    // matches a list entry "ABC Bank Debit", and the reverse also matches. The
                    // first hit wins. Its index is used into bankList, which works only because
                    // message 306 builds bankNames from bankList in the same order.
                    if (((String) BDDBankCardFragment.getBankNames(fragment).get(i)).contains(BDDBankCardFragment.getBankCardResult(fragment).getBankName()) || BDDBankCardFragment.getBankCardResult(fragment).getBankName().contains((CharSequence) BDDBankCardFragment.getBankNames(fragment).get(i))) {
                        BDDBankCardFragment.setSelectedBank(fragment, BDDBankCardFragment.getBankListBean(fragment).bankList.get(i));
                        BDDBankCardFragment.getBankNameView(fragment).setText(BDDBankCardFragment.getSelectedBank(fragment).bankName);
                        break;
                    }
                }
            }

            // With no match, the bank-name view shows its own hint text.
            if (BDDBankCardFragment.getSelectedBank(fragment) == null) {
                BDDBankCardFragment.getBankNameView(fragment).setText(BDDBankCardFragment.getBankNameView(fragment).getHint());
            }

            // Shows the detail layout in place of the default layout.
            BDDBankCardFragment.getDetailLayout(fragment).setVisibility(View.VISIBLE);
            BDDBankCardFragment.getDefaultLayout(fragment).setVisibility(View.GONE);
        } else if (msg.what == 305) { // reload bankcard pic.
            // Decodes the order bean's Base64 image back to a file. Disk and memory caching are
            // both off, so an earlier bitmap for the same file is not reused.
            Glide.with(fragment.getContext()).load(Base64Util.decodeToFile(BDDLaunchActivity.orderBean.bankImage)).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.mipmap.bdd_img_bank_card).into(new BankImageTarget(this));
        } else if (msg.what == 306) { // loadding bank list.
            // If the bank list is missing or empty, nothing happens, and the popup and bankNames
            // stay as they were.
            if (BDDBankCardFragment.getBankListBean(fragment) != null && BDDBankCardFragment.getBankListBean(fragment).bankList != null && BDDBankCardFragment.getBankListBean(fragment).bankList.size() >= 1) {
                BDDBankCardFragment.setBankListPopup(fragment, new BankPickerPopupWindow(fragment.getActivity(), BDDBankCardFragment.getBankListBean(fragment).bankList, new BankSelectCallback(this)));

                String str = null;

                // bankNames is rebuilt in bankList order, which the index lookup in message 304
                // depends on.
                BDDBankCardFragment.setBankNames(fragment, new ArrayList<String>());
                StringBuffer sb = new StringBuffer("※ 支持");
                for (int i = 0; i < BDDBankCardFragment.getBankListBean(fragment).bankList.size(); i++) {
                    str = BDDBankCardFragment.getBankListBean(fragment).bankList.get(i).bankName;
                    BDDBankCardFragment.getBankNames(fragment).add(str);
                    sb.append(str);
                    // The separator goes only between names, so banks A, B and C give ※
                    // 支持A、B、C等3家银行借记卡.
                    if (i != (BDDBankCardFragment.getBankListBean(fragment).bankList.size() - 1)) {
                        sb.append("、");
                    }
                }
                sb.append("等").append(String.valueOf(BDDBankCardFragment.getBankListBean(fragment).bankList.size())).append("家银行借记卡");
                BDDBankCardFragment.getSupportBankWarnView(fragment).setText(sb.toString());
            }
        } else if (msg.what == 307) { // next button update.
            BDDBankCardFragment.updateNextButton(fragment);
        } else if (msg.what == 308) {
            // Message 308 comes from BankSelectCallback after the user picks a bank. With no
            // selection, the hint text is shown instead of a name.
            BDDBankCardFragment.getBankNameView(fragment).setText(BDDBankCardFragment.getSelectedBank(fragment) == null ? BDDBankCardFragment.getBankNameView(fragment).getHint().toString() : BDDBankCardFragment.getSelectedBank(fragment).bankName);
            BDDBankCardFragment.updateNextButton(fragment);
        }
    }


}
