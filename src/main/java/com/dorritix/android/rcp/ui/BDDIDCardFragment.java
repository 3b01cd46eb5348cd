/*
 * Runs the ID card step: it captures both sides of a card through the OCR SDK, lets the user check
 * the recognised details, and either submits them or moves on. initViews picks one of two layouts
 * from BDDLaunchActivity.maxStep. With a step above zero it fills read-only fields from orderBean;
 * otherwise it shows the empty capture layout. Tapping a card side sets ocrType and posts
 * "txSign". The callback classes receive this fragment and use the static bridge methods to set
 * txParams, idCardBean and the image strings, and to call startOcr. submitIdCard reads idCardBean
 * and the image strings, so they must be set before Next is tapped at step zero.
 */
package com.dorritix.android.rcp.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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

import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDIDCardBean;
import com.dorritix.android.rcp.bean.BDDTXParamsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.webank.mbank.ocr.WbCloudOcrSDK;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.BddApiClient;
import unnamed.IdCardParamsCallback;
import unnamed.IdCardOcrLoginListener;
import unnamed.IdCardFragmentHandler;
import unnamed.IdCardUploadCallback;
import unnamed.IdCardFrontPreviewTarget;
import unnamed.IdCardBackPreviewTarget;
import unnamed.ProgressDialogHelper;
import unnamed.Base64Util;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.AgreementPopupWindow;

/**
 * 身份证fragment
 */
public class BDDIDCardFragment extends BDDBaseFragment implements View.OnClickListener, TextWatcher {

    private LinearLayout noPhotoLayout, detailLayout;
    private BDDTLImageView frontImageView, backImageView, frontRetakeView, backRetakeView;
    private TextView tipTitleText, tipDetailText, readAgreeText, agreementText;
    private EditText nameEdit, idCardNoEdit, dateEdit;
    private Button nextButton, warnButton;

    /**
     * One dialog instance is shared with the callback classes through getLoadingDialog, and
     * dismissProgress closes it through forceDismiss.
     */
    private ProgressDialogHelper loadingDialog;
    private BDDTXParamsBean txParams;               // OCR参数
    private BDDIDCardBean idCardBean;

    private AlertDialog warnDialog;
    private AgreementPopupWindow agreementDialog;   // 用户信用协议弹窗

    /**
     * Set in onClick just before requestTxSign; callback classes read it through getOcrType to
     * know which side was scanned.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE ocrType;    // 正反面
    private boolean agreed = false;             // 用户协议是否勾选
    /**
     * Rewritten from the edit boxes on every checkFormValid call; submitIdCard reads the edit
     * boxes again rather than trusting these.
     */
    private String name, idCardNo, validDate;   // 姓名、身份证号、有效期
    /**
     * Base64 strings of the captured images. When one is blank, submitIdCard encodes the drawable
     * of the matching retake view's camera icon instead.
     */
    private String frontImage, backImage;       // 正反面图片

    // 消息通知
    private Handler handler = new IdCardFragmentHandler(this, Looper.getMainLooper());

    // 供回调类访问的方法
    public static int callDpToPx(BDDIDCardFragment fragment, float dp) {
        // Static bridges give the callback and handler classes, which only hold this fragment,
        // access to its private members; each setter returns the value it stored.
        return fragment.dpToPx(dp);
    }

    public static ProgressDialogHelper getLoadingDialog(BDDIDCardFragment fragment) {
        return fragment.loadingDialog;
    }

    public static BDDIDCardBean setIdCardBean(BDDIDCardFragment fragment, BDDIDCardBean idCardBean) {
        // submitIdCard later reads sex, birth, address and office from this bean, so it must be
        // non-null by then.
        fragment.idCardBean = idCardBean;
        return idCardBean;
    }

    public static BDDTXParamsBean setTxParams(BDDIDCardFragment fragment, BDDTXParamsBean txParams) {
        // launchOcr reads the order number, app id, nonce, user id and sign from this value, so it
        // must be set before startOcr.
        fragment.txParams = txParams;
        return txParams;
    }

    public static String callEncodeBitmap(BDDIDCardFragment fragment, Bitmap bitmap) {
        return fragment.encodeBitmap(bitmap);
    }

    public static String callEncodeImageView(BDDIDCardFragment fragment, ImageView imageView) {
        return fragment.encodeImageView(imageView);
    }

    public static String setFrontImage(BDDIDCardFragment fragment, String frontImage) {
        // A non-blank value here is sent as front_image instead of an image encoded from the
        // retake view.
        fragment.frontImage = frontImage;
        return frontImage;
    }

    public static String callFormatDateRange(BDDIDCardFragment fragment, String range) {
        return fragment.formatDateRange(range);
    }

    public static void startOcr(BDDIDCardFragment fragment) {
        // Initialises the OCR SDK with the current txParams; the capture itself is driven by the
        // SDK and its listener.
        fragment.launchOcr();
    }

    public static BDDIDCardBean getIdCardBean(BDDIDCardFragment fragment) {
        return fragment.idCardBean;
    }

    public static String setBackImage(BDDIDCardFragment fragment, String backImage) {
        fragment.backImage = backImage;
        return backImage;
    }

    public static WbCloudOcrSDK.WBOCRTYPEMODE getOcrType(BDDIDCardFragment fragment) {
        return fragment.ocrType;
    }

    public static BDDTLImageView getFrontImageView(BDDIDCardFragment fragment) {
        return fragment.frontImageView;
    }

    public static BDDTLImageView getFrontRetakeView(BDDIDCardFragment fragment) {
        return fragment.frontRetakeView;
    }

    public static EditText getNameEdit(BDDIDCardFragment fragment) {
        return fragment.nameEdit;
    }

    public static EditText getIdCardNoEdit(BDDIDCardFragment fragment) {
        return fragment.idCardNoEdit;
    }

    public static BDDTLImageView getBackImageView(BDDIDCardFragment fragment) {
        return fragment.backImageView;
    }

    public static BDDTLImageView getBackRetakeView(BDDIDCardFragment fragment) {
        return fragment.backRetakeView;
    }

    public static EditText getDateEdit(BDDIDCardFragment fragment) {
        return fragment.dateEdit;
    }

    public static LinearLayout getDetailLayout(BDDIDCardFragment fragment) {
        return fragment.detailLayout;
    }

    public static LinearLayout getNoPhotoLayout(BDDIDCardFragment fragment) {
        return fragment.noPhotoLayout;
    }

    public static TextView getTipTitleText(BDDIDCardFragment fragment) {
        return fragment.tipTitleText;
    }

    public static TextView getTipDetailText(BDDIDCardFragment fragment) {
        return fragment.tipDetailText;
    }

    public static Handler getHandler(BDDIDCardFragment fragment) {
        // The handler is bound to the main looper, so its messages run on the UI thread whatever
        // thread sends them.
        return fragment.handler;
    }

    public static AlertDialog getWarnDialog(BDDIDCardFragment fragment) {
        return fragment.warnDialog;
    }

    public static void disableInputs(BDDIDCardFragment fragment) {
        // Lets callback classes switch the form to read-only, with the same effect as the branch
        // in refreshViewsByState.
        fragment.disableInputsAndReset();
    }

    public static String getFrontImage(BDDIDCardFragment fragment) {
        return fragment.frontImage;
    }

    public static String getBackImage(BDDIDCardFragment fragment) {
        return fragment.backImage;
    }

    public static void callLoadFrontImage(BDDIDCardFragment fragment) {
        fragment.loadFrontImage();
    }

    public static void callLoadBackImage(BDDIDCardFragment fragment) {
        fragment.loadBackImage();
    }

    @Override
    int getLayoutId() {
        return R.layout.bdd_fragment_id_card;
    }

    @Override
    void initViews() {
        // Created before any view lookup, so requestTxSign and submitIdCard can show it as soon as
        // listeners are attached.
        loadingDialog = new ProgressDialogHelper(getContext());

        frontImageView = (BDDTLImageView) getRootView().findViewById(R.id.bdd_iv_id_card_front);
        backImageView = (BDDTLImageView) getRootView().findViewById(R.id.bdd_iv_id_card_back);
        readAgreeText = (TextView) getRootView().findViewById(R.id.bdd_tv_read_agree);
        agreementText = (TextView) getRootView().findViewById(R.id.bdd_tv_agreement);
        // The views with ids ending in 1 are the retake views shown in the detail layout; onClick
        // sends them down the same OCR path as the first-capture views.
        frontRetakeView = (BDDTLImageView) getRootView().findViewById(R.id.bdd_iv_id_card_front1);
        backRetakeView = (BDDTLImageView) getRootView().findViewById(R.id.bdd_iv_id_card_back1);
        nextButton = (Button) getRootView().findViewById(R.id.bdd_btn_next1);
        noPhotoLayout = (LinearLayout) getRootView().findViewById(R.id.bdd_ll_no_photo);
        detailLayout = (LinearLayout) getRootView().findViewById(R.id.bdd_ll_detail);
        nameEdit = (EditText) getRootView().findViewById(R.id.bdd_et_name);
        idCardNoEdit = (EditText) getRootView().findViewById(R.id.bdd_et_id_card_no);
        dateEdit = (EditText) getRootView().findViewById(R.id.bdd_et_date);
        tipTitleText = (TextView) getRootView().findViewById(R.id.bdd_tv_text1);
        tipDetailText = (TextView) getRootView().findViewById(R.id.bdd_tv_text2);

        // 监听事件
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        readAgreeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        frontRetakeView.setOnClickListener(this);
        backRetakeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Each edit box triggers afterTextChanged, so any typing, and any setText from code,
        // re-runs checkFormValid.
        nameEdit.addTextChangedListener(this);
        idCardNoEdit.addTextChangedListener(this);
        dateEdit.addTextChangedListener(this);

        // 设置图标
        frontImageView.getBackgroundView().setImageResource(R.mipmap.bdd_icon_camera);
        backImageView.getBackgroundView().setImageResource(R.mipmap.bdd_icon_camera);
        // The retake views' camera icon slots are what submitIdCard encodes when no captured image
        // string is present.
        frontRetakeView.getBackgroundView().setImageResource(R.mipmap.bdd_icon_camera_again);
        backRetakeView.getBackgroundView().setImageResource(R.mipmap.bdd_icon_camera_again);
        frontImageView.getCameraIcon().setImageResource(R.mipmap.bdd_img_id_card_front);
        backImageView.getCameraIcon().setImageResource(R.mipmap.bdd_img_id_card_back);

        // The warn dialog is built before refreshViewsByState, which can post to the handler.
        initWarnDialog();
        refreshViewsByState();

        // The popup is created only once, so calling initViews again keeps the existing instance.
        if (agreementDialog != null) return;
        agreementDialog = new AgreementPopupWindow(getActivity(), "https://credit.example/server/resources/view/credit-protocal.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        // At step zero, a disabled front retake view means the form was left read-only. This block
        // undoes disableInputsAndReset by re-enabling the inputs, restoring the retake icons and
        // setting the longer button text.
        if (BDDLaunchActivity.maxStep == 0 && !frontRetakeView.isEnabled()) {
            nextButton.setText("下一步，刷个脸吧");
            readAgreeText.setEnabled(true);
            frontRetakeView.setEnabled(true);
            backRetakeView.setEnabled(true);
            frontRetakeView.getBackgroundView().setImageResource(R.mipmap.bdd_icon_camera_again);
            backRetakeView.getBackgroundView().setImageResource(R.mipmap.bdd_icon_camera_again);
            nameEdit.setEnabled(true);
            idCardNoEdit.setEnabled(true);
            dateEdit.setEnabled(true);
        }
    }

    // 根据步骤刷新界面
    private void refreshViewsByState() {
        // With maxStep above zero, the saved order data is shown in the detail layout instead of
        // the empty capture layout.
        if (BDDLaunchActivity.maxStep > 0) {
            detailLayout.setVisibility(View.VISIBLE);
            noPhotoLayout.setVisibility(View.GONE);
            tipTitleText.setText("仅用于身份验证");
            tipDetailText.setText("请核对您的身份信息，如有误请点击重拍");
            // 默认勾选同意协议
            agreed = true;
            // Because agreed was just set to true, this always draws the checked box; the ternary
            // matches the one in onClick.
            readAgreeText.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(agreed ? R.mipmap.bdd_check_box_checked : R.mipmap.bdd_check_box_normal), null, null, null);
            // 禁用输入
            disableInputsAndReset();

            // 读取填充可以显示出来的信息
            nameEdit.setText(BDDLaunchActivity.orderBean.idCardName);
            // Each setText fires afterTextChanged, so Next is enabled only if the stored values
            // pass the patterns in checkFormValid.
            idCardNoEdit.setText(BDDLaunchActivity.orderBean.idCardCode);
            // The joined range goes through formatDateRange. For example, "20150101" and
            // "20250101" become "20150101-20250101", and then "2015.01.01-2025.01.01".
            dateEdit.setText(formatDateRange(BDDLaunchActivity.orderBean.startEffTime + "-" + BDDLaunchActivity.orderBean.endEffTime));

            // Queues message 302 on the main-thread handler, so it is processed after this method
            // returns.
            handler.sendEmptyMessage(302);
        } else {
            detailLayout.setVisibility(View.GONE);
            noPhotoLayout.setVisibility(View.VISIBLE);
            tipTitleText.setText("扫描识别您的居民身份证原件");
            tipDetailText.setText("请确保身份证边框完整，字迹清晰");
            // The other branch ends with the shorter label set in disableInputsAndReset; onResume
            // restores this text when it re-enables the form.
            nextButton.setText("下一步，刷个脸吧");
        }
    }

    // 禁用编辑框并重置部分控件状态
    private void disableInputsAndReset() {
        // Together with the disabled edits and retake views, this leaves the detail layout
        // display-only; the blank retake icons hide the camera-again hint.
        nextButton.setText("下一步");
        readAgreeText.setEnabled(false);
        frontRetakeView.setEnabled(false);
        backRetakeView.setEnabled(false);
        frontRetakeView.getBackgroundView().setImageDrawable(null);
        backRetakeView.getBackgroundView().setImageDrawable(null);
        nameEdit.setEnabled(false);
        idCardNoEdit.setEnabled(false);
        dateEdit.setEnabled(false);
    }

    // 初始化提示框
    private void initWarnDialog() {
        // Guarded so repeated initViews calls reuse one dialog and one warnButton listener.
        if (warnDialog != null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getActivity(), R.layout.bdd_warn_dialog, null);

        builder.setView(dialogView);
        // Not cancelable, so only warnButton, handled in onClick, closes it.
        builder.setCancelable(false);
        warnButton = (Button) dialogView.findViewById(R.id.bdd_btn_warn);
        warnButton.setOnClickListener(this);

        warnDialog = builder.create();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        warnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // First capture and retake differ only in view; both set the side and request a fresh
        // signature before each scan.
        if (viewId == R.id.bdd_iv_id_card_front || viewId == R.id.bdd_iv_id_card_front1) {
            // 正面识别
            ocrType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
            requestTxSign();
        } else if (viewId == R.id.bdd_iv_id_card_back || viewId == R.id.bdd_iv_id_card_back1) {
            // 反面识别
            ocrType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
            requestTxSign();
        } else if (viewId == R.id.bdd_tv_read_agree) {
            // 是否同意协议
            agreed = !agreed;
            readAgreeText.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(agreed ? R.mipmap.bdd_check_box_checked : R.mipmap.bdd_check_box_normal), null, null, null);
            // Toggling the agreement changes the first condition in checkFormValid, so the button
            // state is recomputed here.
            checkFormValid();
        } else if (viewId == R.id.bdd_tv_agreement) {
            // 协议
            agreementDialog.toggle(getRootView().getRootView());
        } else if (viewId == R.id.bdd_btn_next1) {
            // With maxStep above zero the details came from the order and are read-only, so Next
            // only advances the activity and submits nothing.
            if (BDDLaunchActivity.maxStep > 0) {
                ((BDDLaunchActivity) getActivity()).nextStep();
            } else {
                submitIdCard();
            }
        } else if (viewId == R.id.bdd_btn_warn) {
            warnDialog.dismiss();
        }
    }

    // 请求OCR签名
    private void requestTxSign() {
        // The dialog stays up after this method returns; dismissing it is left to the callback or
        // dismissProgress.
        loadingDialog.show();
        Map<String, String> paramsMap = new HashMap<>();
        // The same userId is sent here as user_id but as customer_no in submitIdCard.
        paramsMap.put("user_id", BDDLaunchActivity.userId);
        paramsMap.put("order_no", BDDLaunchActivity.orderNo);
        // IdCardParamsCallback receives this fragment, so it can store the result through
        // setTxParams and start OCR through startOcr.
        BddApiClient.getInstance().post("txSign", paramsMap, new IdCardParamsCallback(this));
    }


    // 初始化OCR
    private void launchOcr() {
        Bundle bundle = new Bundle();
        // txParams must already be set through setTxParams, because every field except the
        // fixed strings is read from it.
        WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(txParams.getOrderNo(), txParams.getAppId(), "1.0.0", txParams.getNonce(), txParams.getUserId(), txParams.getSign(), "ip=xxx.xxx.xxx.xxx", "lgt=xxx,xxx;lat=xxx.xxx");
        // The SDK reads its login data and display options from this bundle in init.
        bundle.putSerializable("inputData", inputData);
        bundle.putString("title_bar_color", "#ffffff");
        bundle.putString("title_bar_content", "身份证识别");
        bundle.putString("water_mask_text", "仅供本次业务使用");
        bundle.putLong("scan_time", 20000);
        // IdCardOcrLoginListener also receives this fragment, so scan results can flow back
        // through the static bridges.
        WbCloudOcrSDK.getInstance().init(getContext(), bundle, new IdCardOcrLoginListener(this));
    }



    /**
     * Left empty; only afterTextChanged matters, because it sees the final text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        checkFormValid();
    }

    // 检查身份信息表单是否正确
    private void checkFormValid() {
        // All three values are trimmed, so surrounding spaces never fail the patterns.
        name = nameEdit.getText().toString().trim();
        idCardNo = idCardNoEdit.getText().toString().trim();
        validDate = dateEdit.getText().toString().trim();
        // Accepts 2 to 12 characters, each either in the U+4E00 to U+9FA5 range or a middle dot.
        // "张三" passes, but "Tom" or a one-character name fails.
        String nameReg = "^[·\\u4e00-\\u9fa5]{2,12}$";
        // Expects 18 characters: a two-digit code from the listed prefixes, four digits, a year
        // from 1900 to 2018, month 01 to 12, day 01 to 31, three digits and a check character 0-9,
        // X or x. For example, "110101199001011234" splits as 11, 0101, 1990, 01, 01, 123, 4 and
        // passes.
        String idCardNoReg = "^((11|12|13|14|15|21|22|23|31|32|33|34|35|36|37|41|42|43|44|45|46|50|51|52|53|54|61|62|63|64|65|71|81|82|91)\\d{4}((19\\d{2})|(20((0\\d)|(1[0-8]))))((0[1-9])|(1[0-2]))((0[1-9])|([1|2]\\d)|(3[0|1]))\\d{3}[0-9xX])";
        // 有效期格式：起始日期-结束日期（或“长期”），如 2015.01.01-2025.01.01
        String validDateReg = "^((19|20)\\d{2}.((0[1-9])|(1[0-2])).((0[1-9])|([1|2]\\d)|(3[0|1]))-(((19|20)\\d{2}.((0[1-9])|(1[0-2])).((0[1-9])|([1|2]\\d)|(3[0|1])))|(长期)))$";
        // Next is enabled only when the agreement is ticked and all three trimmed fields are
        // non-blank and match. For example, an end date of "长期" such as "2015.01.01-长期" is
        // accepted.
        nextButton.setEnabled(agreed
                && !StringUtils.isBlank(name)
                && !StringUtils.isBlank(idCardNo)
                && !StringUtils.isBlank(validDate)
                && name.matches(nameReg)
                && idCardNo.matches(idCardNoReg)
                && validDate.matches(validDateReg));
    }

    // dp值转为px值
    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 16 dp at density 2.75 gives
        // 44.5, which becomes 44, and 3 dp at 1.5 gives 5.0, which becomes 5.
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // 格式化身份证有效期格式
    private String formatDateRange(String range) {
        // A blank range is returned unchanged, so an empty order field stays empty.
        if (StringUtils.isBlank(range)) return range;
        String[] arr = range.split("-");
        // Only a range with exactly one dash is reformatted; any other shape is returned as given.
        if (arr == null || arr.length != 2) return range;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        // Only eight-character parts are converted from yyyyMMdd to yyyy.MM.dd, so "20150101-长期"
        // becomes "2015.01.01-长期".
        try {
            return String.format("%s-%s",
                    StringUtils.isBlank(arr[0]) || arr[0].length() != 8 ? arr[0] : sdf2.format(sdf1.parse(arr[0])),
                    StringUtils.isBlank(arr[1]) || arr[1].length() != 8 ? arr[1] : sdf2.format(sdf1.parse(arr[1])));
        } catch (ParseException e) {
            // A part that fails to parse makes the whole input come back unchanged rather than
            // half-formatted.
            e.printStackTrace();
        }
        return range;
    }

    // 保存用户身份信息
    private void submitIdCard() {
        // Parameters are read directly from the edit boxes at tap time, so edits made after the
        // last validation are what get sent.
        loadingDialog.show();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customer_no", BDDLaunchActivity.userId);
        paramsMap.put("order_no", BDDLaunchActivity.orderNo);
        paramsMap.put("id_card_code", idCardNoEdit.getText().toString().trim());
        paramsMap.put("id_card_name", nameEdit.getText().toString().trim());
        // idCardBean must already be set through setIdCardBean. Any value other than "男" is
        // sent as "2".
        paramsMap.put("sex", idCardBean.getSex().equals("男") ? "1" : "2");
        paramsMap.put("birthday", idCardBean.getBirth());
        paramsMap.put("address", idCardBean.getAddress());
        paramsMap.put("sign_organ", idCardBean.getOffice());

        // The date is re-checked here, independent of the button state. On failure the dialog is
        // closed and a toast is shown before any request is made.
        validDate = dateEdit.getText().toString().trim();
        String validDateReg = "^((19|20)\\d{2}.((0[1-9])|(1[0-2])).((0[1-9])|([1|2]\\d)|(3[0|1]))-(((19|20)\\d{2}.((0[1-9])|(1[0-2])).((0[1-9])|([1|2]\\d)|(3[0|1])))|(长期)))$";
        // "2015.01.01-2025.01.01" splits into two parts, and removing the dots gives "20150101"
        // and "20250101". "长期" is sent unchanged.
        String[] validDateArr = validDate.split("-");
        if (!validDate.matches(validDateReg) || validDateArr == null || validDateArr.length != 2 || validDateArr[0] == null || validDateArr[1] == null) {
            loadingDialog.dismiss();
            ToastUtils.showToast(getContext(), "身份证有效期有误，请核对后重新输入");
            return;
        }
        paramsMap.put("start_eff_date", validDateArr[0].replace(".", ""));
        paramsMap.put("end_eff_date", validDateArr[1].replace(".", ""));
        // Falls back to the retake view's icon drawable, which encodeImageView requires to be a
        // BitmapDrawable.
        paramsMap.put("front_image", StringUtils.isBlank(frontImage) ? encodeImageView(frontRetakeView.getCameraIcon()) : frontImage);
        paramsMap.put("back_image", StringUtils.isBlank(backImage) ? encodeImageView(backRetakeView.getCameraIcon()) : backImage);

        // IdCardUploadCallback receives this fragment, so it can reach the dialog and views
        // through the static bridges.
        BddApiClient.getInstance().post("saveIdCard", paramsMap, new IdCardUploadCallback(this));
    }


    private String encodeImageView(ImageView imageView) {
        // The cast throws ClassCastException if the view holds any drawable other than a
        // BitmapDrawable, such as a vector or colour drawable.
        return encodeBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap());
    }

    // bitmap转base64
    private String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is compressed to JPEG in memory, and the resulting bytes are then encoded to
        // Base64.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 参数100表示最高质量
        return Base64Util.encode(baos.toByteArray());
    }


    // 加载正面照片
    private void loadFrontImage() {
        // Decodes the order's Base64 front image to bytes for Glide; disk and memory caching are
        // off, so every call decodes it again. The sample card shows until
        // IdCardFrontPreviewTarget receives the bitmap.
        Glide.with(getContext()).load(Base64Util.decode(BDDLaunchActivity.orderBean.frontImage))
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.mipmap.bdd_img_id_card_front).into(new IdCardFrontPreviewTarget(this));
    }

    // 加载反面照片
    private void loadBackImage() {
        // Mirrors loadFrontImage for the back side, using the back sample image as the placeholder
        // and IdCardBackPreviewTarget as the receiver.
        Glide.with(getContext()).load(Base64Util.decode(BDDLaunchActivity.orderBean.backImage))
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.mipmap.bdd_img_id_card_back).into(new IdCardBackPreviewTarget(this));
    }

    @Override
    void dismissProgress() {
        // loadingDialog is null until initViews runs, so an earlier call returns without action.
        if (loadingDialog == null) return;
        loadingDialog.forceDismiss();
    }
}
