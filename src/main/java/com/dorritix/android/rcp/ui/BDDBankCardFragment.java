/*
 * Runs the bank-card binding step of the BDDLaunchActivity flow. The user photographs the card,
 * the photo goes to the OCR SDK, an SMS code is requested with the card number, bank and phone,
 * and then those fields plus the code, SMS serial number and card image are posted to save the
 * card. Camera, OCR, token and server responses go to callback objects built with this fragment,
 * which reach its private state through the static accessors below. When BDDLaunchActivity.maxStep
 * is above 2, the fields are instead filled from the order and locked, and the button only
 * advances to the next step.
 */
package com.dorritix.android.rcp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDBankListBean;
import com.dorritix.android.rcp.bean.BDDSerialNo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BddApiClient;
import unnamed.BankCardHandler;
import unnamed.BankBindCallback;
import unnamed.SmsCodeCallback;
import unnamed.CountdownTask;
import unnamed.AccessTokenListener;
import unnamed.BankCardOcrListener;
import unnamed.BankCardCallback;
import unnamed.CardNumberWatcher;
import unnamed.ProgressDialogHelper;
import unnamed.BankPickerPopupWindow;
import unnamed.Base64Util;
import unnamed.AppStorage;
import unnamed.KeyboardUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class BDDBankCardFragment extends BDDBaseFragment implements TextWatcher, View.OnClickListener {

        /**
         * Photo target in the default layout; a click opens the camera.
         */
        private BDDTLImageView cardImageView;
        /**
         * Photo target in the detail layout; disableInputs turns it off, and submitBankCard falls
         * back to its background bitmap when no OCR image was stored.
         */
        private BDDTLImageView cardImageAgainView;
        private EditText cardNumberEdit;
        private TextView bankNameView;
        private EditText phoneEdit;
        private EditText smsCodeEdit;
        private TextView request_sms_code;
        private Button nextButton;
        /**
         * Set only through setSerialNo; submitBankCard refuses to post while it is null and sends
         * its sign serial number along with the code.
         */
        private BDDSerialNo serialNo;
        private BDDBankListBean bankListBean;
        /**
         * Index-aligned with bankListBean.bankList: initBankCardState matches a name at index i
         * and then takes bankList.get(i).
         */
        private List<String> bankNames;
        private BankPickerPopupWindow bankListPopup;
        /**
         * Null means no bank is chosen, which keeps the button disabled and makes requestSmsCode
         * and submitBankCard stop with a toast.
         */
        private BDDBankListBean.BankListBean selectedBank;
        private CardNumberWatcher cardNumberWatcher;
        private String bankName;
        private String cardNumber;
        private String phone;
        private String smsCode;
        private LinearLayout defaultLayout;
        private LinearLayout detailLayout;
        private LinearLayout smsCodeLayout;
        /**
         * Base64 card image stored by a callback; when blank, submitBankCard encodes the image
         * view's bitmap instead.
         */
        private String imageBase64;
        private TextView supportBankWarnView;
        /**
         * Seconds the SMS countdown starts from in startCountdown.
         */
        private final int smsWaitSeconds = 120;
        /**
         * Seconds left before a new code may be requested; onViewCreated restarts the countdown
         * thread only while this is above 0.
         */
        private int smsCountdown;

        /**
         * Built with the main Looper; callbacks reach it through getHandler, and onDestroyView
         * drops its pending 303 messages.
         */
        private Handler handler = new BankCardHandler(this, Looper.getMainLooper());
        /**
         * Result stored by the OCR callback; submitBankCard reads its card type from here.
         */
        private BankCardResult bankCardResult;
        /**
         * Tags the camera activity request so that onActivityResult handles only its result.
         */
        private final int cameraRequestCode = 111;

        // 供 unnamed 包中的回调类访问本类成员
        public static int setSmsCountdown(BDDBankCardFragment fragment, int countdown) {
            fragment.smsCountdown = countdown;
            return countdown;
        }

        public static BankPickerPopupWindow setBankListPopup(BDDBankCardFragment fragment, BankPickerPopupWindow popup) {
            fragment.bankListPopup = popup;
            return popup;
        }

        public static AccessToken setAccessToken(BDDBankCardFragment fragment, AccessToken token) {
            fragment.accessToken = token;
            return token;
        }

        public static BankCardResult setBankCardResult(BDDBankCardFragment fragment, BankCardResult result) {
            fragment.bankCardResult = result;
            return result;
        }

        public static BDDBankListBean.BankListBean setSelectedBank(BDDBankCardFragment fragment, BDDBankListBean.BankListBean bank) {
            fragment.selectedBank = bank;
            return bank;
        }

        public static BDDBankListBean setBankListBean(BDDBankCardFragment fragment, BDDBankListBean bean) {
            fragment.bankListBean = bean;
            return bean;
        }

        public static BDDSerialNo setSerialNo(BDDBankCardFragment fragment, BDDSerialNo serialNo) {
            fragment.serialNo = serialNo;
            return serialNo;
        }

        public static String bitmapToBase64(BDDBankCardFragment fragment, Bitmap bitmap) {
            return fragment.bitmapToBase64(bitmap);
        }

        public static String imageViewToBase64(BDDBankCardFragment fragment, ImageView imageView) {
            return fragment.imageViewToBase64(imageView);
        }

        public static String setImageBase64(BDDBankCardFragment fragment, String imageBase64) {
            fragment.imageBase64 = imageBase64;
            return imageBase64;
        }

        public static List setBankNames(BDDBankCardFragment fragment, List bankNames) {
            fragment.bankNames = bankNames;
            return bankNames;
        }

        public static void disableInputs(BDDBankCardFragment fragment) {
            fragment.disableInputs();
        }

        public static EditText getCardNumberEdit(BDDBankCardFragment fragment) {
            return fragment.cardNumberEdit;
        }

        public static void showOcrError(BDDBankCardFragment fragment, String ocrError) {
            fragment.showOcrError(ocrError);
        }

        public static BDDBankListBean.BankListBean getSelectedBank(BDDBankCardFragment fragment) {
            return fragment.selectedBank;
        }

        public static EditText getPhoneEdit(BDDBankCardFragment fragment) {
            return fragment.phoneEdit;
        }

        public static String getImageBase64(BDDBankCardFragment fragment) {
            return fragment.imageBase64;
        }

        public static BDDTLImageView getCardImageAgainView(BDDBankCardFragment fragment) {
            return fragment.cardImageAgainView;
        }

        public static void startCountdown(BDDBankCardFragment fragment) {
            fragment.startCountdown();
        }

        public static int getSmsCountdown(BDDBankCardFragment fragment) {
            return fragment.smsCountdown;
        }

        public static TextView getRequestSmsCodeView(BDDBankCardFragment fragment) {
            return fragment.request_sms_code;
        }

        public static BDDTLImageView getCardImageView(BDDBankCardFragment fragment) {
            return fragment.cardImageView;
        }

        public static ProgressDialogHelper getProgressDialog(BDDBankCardFragment fragment) {
            return fragment.progressDialog;
        }

        public static BankCardResult getBankCardResult(BDDBankCardFragment fragment) {
            return fragment.bankCardResult;
        }

        public static List getBankNames(BDDBankCardFragment fragment) {
            return fragment.bankNames;
        }

        public static BDDBankListBean getBankListBean(BDDBankCardFragment fragment) {
            return fragment.bankListBean;
        }

        public static TextView getBankNameView(BDDBankCardFragment fragment) {
            return fragment.bankNameView;
        }

        public static LinearLayout getDetailLayout(BDDBankCardFragment fragment) {
            return fragment.detailLayout;
        }

        public static LinearLayout getDefaultLayout(BDDBankCardFragment fragment) {
            return fragment.defaultLayout;
        }

        public static Handler getHandler(BDDBankCardFragment fragment) {
            return fragment.handler;
        }

        public static TextView getSupportBankWarnView(BDDBankCardFragment fragment) {
            return fragment.supportBankWarnView;
        }

        public static void updateNextButton(BDDBankCardFragment fragment) {
            fragment.updateNextButton();
        }

        public static boolean isDestroyed(BDDBankCardFragment fragment) {
            return fragment.destroyed;
        }

        public static int decrementSmsCountdown(BDDBankCardFragment fragment) {
            // Post-decrement: the value before lowering is returned, so at 1 it returns 1 and
            // leaves 0.
            return fragment.smsCountdown--;
        }

        public static int incrementRetryCount(BDDBankCardFragment fragment) {
            // Returns the count before raising it: the first call returns 0 and leaves 1.
            return fragment.retryCount++;
        }

        public static int getRetryCount(BDDBankCardFragment fragment) {
            return fragment.retryCount;
        }

        public static void initOcrToken(BDDBankCardFragment fragment) {
            fragment.initOcrToken();
        }

        @Override
        int getLayoutId() {
            return R.layout.bdd_fragment_bank_card;
        }

        @Override
        void initViews() {
            // Created before anything else because initBankCardState and loadBankList, both called
            // at the end, show it straight away.
            progressDialog = new ProgressDialogHelper(getContext());
            defaultLayout = getRootView().findViewById(R.id.bdd_ll_bank_default);
            detailLayout = getRootView().findViewById(R.id.bdd_ll_bank_detail);
            smsCodeLayout = getRootView().findViewById(R.id.bdd_ll_sms_code);
            cardImageView = getRootView().findViewById(R.id.bdd_iv_bank);
            cardImageAgainView = getRootView().findViewById(R.id.bdd_iv_bank1);
            cardNumberEdit = getRootView().findViewById(R.id.bdd_et_bank_card);
            bankNameView = getRootView().findViewById(R.id.bdd_tv_bank_name);
            phoneEdit = getRootView().findViewById(R.id.bdd_et_phone);
            smsCodeEdit = getRootView().findViewById(R.id.bdd_et_sms_code);
            request_sms_code = getRootView().findViewById(R.id.bdd_tv_request_sms_code);
            nextButton = getRootView().findViewById(R.id.bdd_btn_next3);
            supportBankWarnView = getRootView().findViewById(R.id.bdd_tv_warn_support_bank);

            cardImageView.setOnClickListener(this);
            cardImageAgainView.setOnClickListener(this);
            request_sms_code.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            bankNameView.setOnClickListener(this);

            // The formatting watcher is registered before the fragment itself, so it gets each
            // edit first; updateNextButton strips spaces before measuring the number.
            cardNumberWatcher = new CardNumberWatcher(cardNumberEdit);
            cardNumberEdit.addTextChangedListener(cardNumberWatcher);
            cardNumberEdit.addTextChangedListener(this);
            phoneEdit.addTextChangedListener(this);
            smsCodeEdit.addTextChangedListener(this);

            cardImageView.getCameraIcon().setImageResource(R.mipmap.bdd_icon_camera);
            cardImageAgainView.getCameraIcon().setImageResource(R.mipmap.bdd_icon_camera_again);
            cardImageView.getBackgroundView().setImageResource(R.mipmap.bdd_img_bank_card);

            // The OCR token and layout state are set up first, then the bank list request is sent.
            initBankCardState();
            loadBankList();
        }

        /**
         * 初始化银行卡信息
         */
        private void initBankCardState() {
            // Runs in both branches, and returns at once if a token is already stored.
            initOcrToken();

            // With maxStep above 2 the card data comes from BDDLaunchActivity.orderBean and is
            // shown read-only, with no SMS row; otherwise the empty form with the SMS row is
            // shown.
            if (BDDLaunchActivity.maxStep > 2) {
                detailLayout.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.GONE);
                disableInputs();

                // Spaces are removed so the raw digits are stored; the number watcher may reformat
                // the text.
                cardNumberEdit.setText(BDDLaunchActivity.orderBean.bankCardCode.replace(" ", ""));
                phoneEdit.setText(BDDLaunchActivity.orderBean.bankTelNo);

                selectedBank = null;
                // The bank is matched by name, and the matching index is reused in
                // bankListBean.bankList; the first match wins.
                if (bankNames != null && bankNames.size() > 0) {
                    for (int i = 0; i < bankNames.size(); i++) {
                        if (BDDLaunchActivity.orderBean.bankName.equals(bankNames.get(i))) {
                            selectedBank = bankListBean.bankList.get(i);//银行名称
                            bankNameView.setText(selectedBank.bankName);
                            break;
                        }
                    }
                }
                // With no match, the hint is shown as the text so the label is not empty, and
                // selectedBank stays null, which keeps the button disabled.
                if (selectedBank == null) {
                    bankNameView.setText(bankNameView.getHint());
                }

                handler.sendEmptyMessage(305);
            } else {
                detailLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
                smsCodeLayout.setVisibility(View.VISIBLE);
                nextButton.setText("确定");
            }

            // Re-checks the button for whichever branch was taken.
            updateNextButton();
        }

        /**
         * Locks the prefilled fields, hides the SMS row and clears the second camera icon;
         * cardImageView and the button itself stay active.
         */
        private void disableInputs() {
            nextButton.setText("下一步");
            cardImageAgainView.setEnabled(false);
            cardImageAgainView.getCameraIcon().setImageDrawable(null);

            smsCodeLayout.setVisibility(View.GONE);
            cardNumberEdit.setEnabled(false);
            bankNameView.setEnabled(false);
            phoneEdit.setEnabled(false);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Both photo views start the same capture; the extras give the camera the output file
            // path and the bankCard content type.
            if (id == R.id.bdd_iv_bank || id == R.id.bdd_iv_bank1) {
                Intent cameraIntent = new Intent(getContext(), CameraActivity.class);
                cameraIntent.putExtra("outputFilePath", AppStorage.getImageFile(getActivity().getApplication()).getAbsolutePath());
                cameraIntent.putExtra("contentType", "bankCard");
                startActivityForResult(cameraIntent, cameraRequestCode);
            } else if (id == R.id.bdd_tv_request_sms_code) {
                requestSmsCode();
            } else if (id == R.id.bdd_btn_next3) {
                // The same button either advances the flow, for data that is already bound, or
                // validates and submits the form.
                if (BDDLaunchActivity.maxStep > 2) {
                    ((BDDLaunchActivity)getActivity()).nextStep();
                } else {
                    submitBankCard();
                }
            } else if (id == R.id.bdd_tv_bank_name) {//选择银行
                // bankListPopup is assigned only through setBankListPopup, so while it is null the
                // click asks for the list again and shows nothing.
                if (bankListPopup == null) {
                    loadBankList();
                    return;
                }

                // Ignores clicks while the popup is open, so it is not toggled closed by mistake.
                if (bankListPopup.isShowing())
                    return;
                // Hides the soft keyboard, then toggles the popup anchored to the root view.
                KeyboardUtils.hideKeyboard(bankNameView.getRootView());
                bankListPopup.toggle(bankNameView.getRootView());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The card, phone and SMS fields share this watcher, so any edit re-checks the button.
            updateNextButton();
        }

        private void updateNextButton() {
            // Each call also refreshes the cached cardNumber, bankName, phone and smsCode fields.
            cardNumber = cardNumberEdit.getText().toString().trim().replace(" ", "");
            bankName = selectedBank == null ? null : selectedBank.bankName;
            phone = phoneEdit.getText().toString().trim();
            smsCode = smsCodeEdit.getText().toString().trim();

            // Example: "1234 5678 9012 345" becomes 15 digits and passes; phone "13900000000"
            // passes the pattern (1, then 3–9, then nine digits), while "12900000000" fails; the
            // SMS code must be 6 characters only when maxStep is 2 or less.
            nextButton.setEnabled(!StringUtils.isBlank(cardNumber) && !StringUtils.isBlank(bankName)
                    && !StringUtils.isBlank(phone) && (BDDLaunchActivity.maxStep > 2 || !StringUtils.isBlank(smsCode))
                    && cardNumber.length() >= 15 && phone.matches("^1[3-9]\\d{9}$")
                    && (BDDLaunchActivity.maxStep > 2 || smsCode.length() == 6));
        }

        /**
         * Checks run in a fixed order, and the first failure shows a toast and returns before the
         * progress dialog opens.
         */
        private void submitBankCard() {
            cardNumber = cardNumberEdit.getText().toString().trim().replace(" ", "");
            if (StringUtils.isBlank(cardNumber)) {
                ToastUtils.showToast(getContext(), "请输入银行卡号");
                return;
            }
            if (cardNumber.length() < 15) {
                ToastUtils.showToast(getContext(), "您的卡号有误，请核对后重新输入");
                return;
            }
            if (selectedBank == null) {
                ToastUtils.showToast(getContext(), "请选择开户银行");
                return;
            }

            phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isBlank(phone)) {
                ToastUtils.showToast(getContext(), phoneEdit.getHint().toString().trim());
                return;
            }

            if (!phone.matches("^1[3-9]\\d{9}$")) {
                // Turns the hint into a "please enter a correct…" message: a hint such as "请输入手机号"
                // becomes "请输入正确的手机号".
                ToastUtils.showToast(getContext(), phoneEdit.getHint().toString().trim().replace("入", "入正确的"));
                return;
            }

            // A code can only be checked against the serial number that the SMS request returned.
            if (serialNo == null) {
                ToastUtils.showToast(getContext(), "请先发送验证码");
                return;
            }

            smsCode = smsCodeEdit.getText().toString().trim();
            if (StringUtils.isBlank(smsCode)) {
                ToastUtils.showToast(getContext(), smsCodeEdit.getHint().toString().trim());
                return;
            }

            if (smsCode.length() != 6) {
                ToastUtils.showToast(getContext(), phoneEdit.getHint().toString().trim().replace("入", "入正确的"));
                return;
            }

            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("customer_no", BDDLaunchActivity.userId);//用户 ID
            params.put("apply_no", BDDLaunchActivity.applyNo);
            params.put("order_no", BDDLaunchActivity.orderNo);

            params.put("bank_card_code", cardNumber); //银行卡号
            params.put("bank_name", selectedBank.bankName); //银行名称
            params.put("bank_code", selectedBank.bankShortCode); //银行编码
            params.put("bank_tel_no", phoneEdit.getText().toString().trim());//银行卡手机号码
            // The card type is sent as the ordinal of the OCR result's enum value.
            params.put("bank_type", String.valueOf(bankCardResult.getBankCardType().ordinal()));//银行卡类型
            params.put("verify_code", smsCodeEdit.getText().toString().trim());//验证码
            // Prefers the Base64 image stored from the photo; otherwise the bitmap shown on
            // cardImageAgainView is encoded.
            params.put("bank_card_image", StringUtils.isBlank(imageBase64) ? imageViewToBase64(cardImageAgainView.getBackgroundView()) : imageBase64);
            params.put("sign_serail_no", serialNo.getSignSerailNo()); //验证码发送唯一标识

            // BankBindCallback receives the fragment and handles the server reply.
            BddApiClient.getInstance().post("saveBankCard", params, new BankBindCallback(this));
        }

    /**
        * 将imageView显示的图片转成BASE64字符串。
        *
        * @return BASE64字符串
        */
    private String imageViewToBase64(ImageView imageView){
        // The drawable must be a BitmapDrawable; any other drawable throws ClassCastException, and
        // a null drawable throws NullPointerException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();

        return bitmapToBase64(bitmap);
    }

    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes the whole bitmap in memory as JPEG at quality 100, then Base64-encodes the
        // bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64Util.encode(baos.toByteArray());
    }

        /**
         * 请求发送验证码
         */
        private void requestSmsCode() {
            // Uses the same checks as submitBankCard up to the phone; no SMS fields are needed to
            // ask for a code.
            cardNumber = cardNumberEdit.getText().toString().trim().replace(" ", "");
            if (StringUtils.isBlank(cardNumber)) {
                ToastUtils.showToast(getContext(), "请输入银行卡号");
                return;
            }
            if (cardNumber.length() < 15) {
                ToastUtils.showToast(getContext(), "您的卡号有误，请核对后重新输入");
                return;
            }
            if (selectedBank == null) {
                ToastUtils.showToast(getContext(), "请选择开户银行");
                return;
            }

            phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isBlank(phone)) {
                ToastUtils.showToast(getContext(), phoneEdit.getHint().toString().trim());
                return;
            }
            if (!phone.matches("^1[3-9]\\d{9}$")) {
                ToastUtils.showToast(getContext(), phoneEdit.getHint().toString().trim().replace("入", "入正确的"));
                return;
            }

            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("customer_no", BDDLaunchActivity.userId);//用户 ID
            params.put("apply_no", BDDLaunchActivity.applyNo);
            params.put("order_no", BDDLaunchActivity.orderNo);

            params.put("bank_card_code", cardNumber); //银行卡号
            params.put("bank_name", selectedBank.bankName); //银行名称
            params.put("bank_code", selectedBank.bankShortCode); //银行编码
            // The phone is sent under tel_no here, whereas submitBankCard uses bank_tel_no.
            params.put("tel_no", phone);

            // SmsCodeCallback receives the fragment; setSerialNo and startCountdown are available
            // for it.
            BddApiClient.getInstance().post("smsVerifyCode", params, new SmsCodeCallback(this));
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Callbacks can read this flag through isDestroyed and skip view updates. Pending
            // messages with what 303 are removed so none is handled after the view is gone.
            destroyed = true;
            handler.removeMessages(303);
        }

        /**
         * Starts false, is set in onDestroyView and is cleared again in onViewCreated.
         */
        private boolean destroyed = false;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The root view is reused, so initViews does not run again: a view shown again undoes
            // onDestroyView and resumes the countdown that it stopped.
            if (destroyed) {
                destroyed = false;
                if (smsCountdown > 0)
                    new Thread(new CountdownTask(this)).start();
            }
        }

        /**
         * 发送短信验证码后的倒计时，
         */
        private void startCountdown() {
            // Each call resets the count to 120 and starts a new background thread; CountdownTask
            // reads and lowers the count through the static accessors.
            smsCountdown = smsWaitSeconds;
            new Thread(new CountdownTask(this)).start();
        }

        private AccessToken accessToken;

        /**
         * accessToken is assigned only through setAccessToken, so another request starts on every
         * call until the token is stored.
         */
        private void initOcrToken() {
            if (accessToken != null)
                return;
            progressDialog.show();
            OCR.getInstance(getContext()).

                    initAccessToken(new

                            AccessTokenListener(this), getContext());

        }

        private ProgressDialogHelper progressDialog;
        /**
         * Changed only through incrementRetryCount and read through getRetryCount.
         */
        private int retryCount = 0;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Other request codes and cancelled captures are ignored; on success, the file from
            // AppStorage.getImageFile is sent for bank card recognition.
            if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
                BankCardParams param = new BankCardParams();

                param.setImageFile(new File (AppStorage.getImageFile(getContext()).getAbsolutePath()));
                progressDialog.show();
                OCR.getInstance(getContext()).recognizeBankCard(param, new BankCardOcrListener(this));
            }
        }

        @Override
        void dismissProgress() {
            // progressDialog stays null until initViews runs, so this can be called safely before
            // the view exists.
            if (progressDialog == null)
                return;
            progressDialog.forceDismiss();
        }

        private void loadBankList() {
            progressDialog.show();
            // Only the customer number is sent; BankCardCallback receives the fragment.
            Map<String, String> params = new HashMap<>();
            params.put("customer_no", BDDLaunchActivity.userId);//用户 ID
            BddApiClient.getInstance().post("bankCardList", params, new BankCardCallback(this));
        }

        // 将OCR错误码转换为提示文字
        private void showOcrError(String ocrError) {
            // A blank code is replaced by a value that matches none of the branches below, so it
            // gets the final fallback message.
            if (StringUtils.isBlank(ocrError))
                ocrError = "-1001101010101";

            String error;
            // Maps known OCR codes to user messages; several groups share a message, and any
            // unlisted code gets the fallback.
            if (ocrError.equals("110")) {
                error = "请关闭APP后重新再试";
            } else if (ocrError.equals("283504")) {
                error = "网络信号不好，请重新再试一次";
            } else if (ocrError.equals("283505") || ocrError.equals("283700")) {
                error = "识别错误，请重新拍摄";
            } else if (ocrError.equals("216631")) {
                error = "无法识别银行卡，请重新拍摄";
            } else if (ocrError.equals("283501")
                    || ocrError.equals("283502")
                    || ocrError.equals("283604")
                    || ocrError.equals("216015")
                    || ocrError.equals("216100")
                    || ocrError.equals("216101")
                    || ocrError.equals("216102")
                    || ocrError.equals("216103")
                    || ocrError.equals("216110")
                    || ocrError.equals("216111")
                    ) {
                error = "暂不支持当前请求";
            } else if (ocrError.equals("216200")
                    || ocrError.equals("216201")
                    || ocrError.equals("216202")
                    || ocrError.equals("216400")
                    || ocrError.equals("216401")
                    || ocrError.equals("216500")
                    || ocrError.equals("216630")
                    || ocrError.equals("216634")
                    ) {
                error = "识别错误，请重新拍摄";
            } else {
                error = "银行卡绑定未归纳的话术统一报错为：“银行卡识别错误，请重新拍摄";
            }

            ToastUtils.showToast(getContext(), error);
        }
    }
