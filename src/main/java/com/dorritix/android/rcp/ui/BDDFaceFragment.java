/*
 * Runs the face-verification step of a multi-step flow, where one button either moves on, asks the
 * backend for signing parameters, or submits the verification result. Callback objects get the
 * backend and SDK results and reach back into the fragment through the static accessors. They
 * store txParams, verifyResult, the error code and message, and switch the screen between start,
 * success and fail states. The expected order is a txSign request, then startFaceVerify once
 * txParams is set, then the SDK result, then a faceCheck submission once verified is true. Result
 * handling is posted through a handler bound to the main looper.
 */
package com.dorritix.android.rcp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDTXParamsBean;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.util.HashMap;
import java.util.Map;

import unnamed.BddApiClient;
import unnamed.FaceVerifyCallback;
import unnamed.FaceParamsCallback;
import unnamed.FaceLoginListener;
import unnamed.FaceResultHandler;
import unnamed.ProgressDialogHelper;
import unnamed.StringUtils;

public class BDDFaceFragment extends BDDBaseFragment implements View.OnClickListener{

    private ImageView faceImage;

    private ProgressDialogHelper progressDialog;

    private TextView resultText;

    private TextView errorWarnText;

    private TextView warnText;

    private Button nextButton;

    /**
     * Chooses what a click does when this step is still current: true submits faceCheck, false
     * requests a fresh txSign. It is set by initViews, by callbacks through setVerified, and by
     * checkPassCode.
     */
    private boolean verified = false;

    /**
     * Last SDK result stored by a callback, or null until then; submitFaceCheck sends status "0"
     * and empty strings when it is null.
     */
    private WbFaceVerifyResult verifyResult;

    /**
     * Must be stored through setTxParams before startFaceVerify runs, because that method reads
     * every signing field from it without a null check.
     */
    private BDDTXParamsBean txParams;

    private String errorMessage;

    /**
     * Result codes that checkPassCode treats as verified; each one also has its own message in
     * getMessageForCode.
     */
    private final String[] alreadyVerifiedCodes = {"11002", "12002", "66660005", "66660010", "66660011",
            "66660015", "66660024"};

    private String errorCode;

    /**
     * Bound to the main looper at construction, so messages posted to it are handled on the UI
     * thread, where the views may be touched.
     */
    private Handler handler = new FaceResultHandler(this, Looper.getMainLooper());

    // 供回调类访问的方法
    public static ProgressDialogHelper getProgressDialog(BDDFaceFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * Each setter here returns the value it stored, so a callback can assign and use the value in
     * one expression.
     */
    public static BDDTXParamsBean setTxParams(BDDFaceFragment fragment, BDDTXParamsBean txParams) {
        fragment.txParams = txParams;
        return txParams;
    }

    /**
     * Starts the SDK directly; call it only after setTxParams has stored non-null parameters.
     */
    public static void triggerStartVerify(BDDFaceFragment fragment) {
        fragment.startFaceVerify();
    }

    public static Handler getHandler(BDDFaceFragment fragment) {
        return fragment.handler;
    }

    public static WbFaceVerifyResult getVerifyResult(BDDFaceFragment fragment) {
        return fragment.verifyResult;
    }

    public static WbFaceVerifyResult setVerifyResult(BDDFaceFragment fragment, WbFaceVerifyResult verifyResult) {
        fragment.verifyResult = verifyResult;
        return verifyResult;
    }

    public static Button getNextButton(BDDFaceFragment fragment) {
        return fragment.nextButton;
    }

    public static boolean setVerified(BDDFaceFragment fragment, boolean verified) {
        fragment.verified = verified;
        return verified;
    }

    public static void triggerShowStartState(BDDFaceFragment fragment) {
        fragment.showStartState();
    }

    public static void triggerShowFailState(BDDFaceFragment fragment) {
        fragment.showFailState();
    }

    public static void triggerSuccessState(BDDFaceFragment fragment) {
        fragment.showSuccessState();
    }

    public static void triggerCheckPassCode(BDDFaceFragment fragment, String passCode) {
        fragment.checkPassCode(passCode);
    }

    public static String getErrorCode(BDDFaceFragment fragment) {
        return fragment.errorCode;
    }

    public static String setErrorCode(BDDFaceFragment fragment, String errorCode) {
        fragment.errorCode = errorCode;
        return errorCode;
    }

    public static TextView getErrorWarnText(BDDFaceFragment fragment) {
        return fragment.errorWarnText;
    }

    public static String getErrorMessage(BDDFaceFragment fragment) {
        return fragment.errorMessage;
    }

    public static String setErrorMessage(BDDFaceFragment fragment, String errorMessage) {
        fragment.errorMessage = errorMessage;
        return errorMessage;
    }

    public static String resolveMessage(BDDFaceFragment fragment, String code) {
        return fragment.getMessageForCode(code);
    }

    @Override
    int getLayoutId() {
        return R.layout.bdd_fragment_face;
    }

    @Override
    void initViews() {
        // The dialog is created only here, which is why dismissProgress checks for null when
        // called before initViews.
        progressDialog = new ProgressDialogHelper(getContext());
        faceImage = getRootView().findViewById(R.id.bdd_iv_image);
        resultText = getRootView().findViewById(R.id.bdd_tv_result);
        errorWarnText = getRootView().findViewById(R.id.bdd_tv_error_warn);
        warnText = getRootView().findViewById(R.id.bdd_tv_warn);
        nextButton = getRootView().findViewById(R.id.bdd_btn_next2);
        nextButton.setOnClickListener(this);
        // A maxStep above 1 means the flow has already passed this step: the screen shows success,
        // verified is forced true, and the button gets the next-step label instead of the finish
        // label set by showSuccessState.
        if(BDDLaunchActivity.maxStep > 1){
            showSuccessState();
            verified = true;
            nextButton.setText("下一步");
        }else{
            showStartState();
        }
    }

    /**
     * Each state method sets the image, all three texts and the button label, so any state can
     * follow any other without leftovers.
     */
    private void showStartState(){
        faceImage.setImageResource(R.mipmap.bdd_img_face);
        resultText.setVisibility(View.GONE);
        errorWarnText.setVisibility(View.GONE);
        warnText.setVisibility(View.VISIBLE);
        nextButton.setText("开始刷脸");
    }

    private void showSuccessState(){
        faceImage.setImageResource(R.mipmap.bdd_verify_success);
        resultText.setVisibility(View.VISIBLE);
        resultText.setText("刷脸成功！");
        errorWarnText.setVisibility(View.GONE);
        warnText.setVisibility(View.GONE);
        nextButton.setText("完成验证");
    }

    private void showFailState(){
        faceImage.setImageResource(R.mipmap.bdd_verify_error);
        resultText.setVisibility(View.VISIBLE);
        resultText.setText("刷脸失败");
        errorWarnText.setVisibility(View.VISIBLE);
        warnText.setVisibility(View.GONE);
        nextButton.setText("再刷一次");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bdd_btn_next2){
            // Example: with maxStep 1 and verified false, a click calls requestTxSign; after a
            // callback sets verified, the same button calls submitFaceCheck.
            if(BDDLaunchActivity.maxStep > 1){
                ((BDDLaunchActivity)getActivity()).nextStep();
            }else{
                if(verified){
                    submitFaceCheck();
                }else{
                    requestTxSign();
                }
            }
        }
    }

    private void submitFaceCheck(){
        progressDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("customer_no", BDDLaunchActivity.userId);
        param.put("apply_no", BDDLaunchActivity.applyNo);
        param.put("order_no", BDDLaunchActivity.orderNo);
        // Reports "1" only when a result exists and isSuccess is true; verified set by a passCode
        // match without a stored result still sends "0".
        param.put("check_status", (verifyResult == null || !verifyResult.isSuccess()) ? "0" : "1");
        param.put("pic", verifyResult == null ? "" : verifyResult.getUserImageString());
        param.put("live_rate", verifyResult == null ? "" : verifyResult.getLiveRate());
        param.put("similarity", verifyResult == null ? "" : verifyResult.getSimilarity());
        // The backend reply goes to FaceVerifyCallback, which gets this fragment so it can update
        // state through the static accessors.
        BddApiClient.getInstance().post("faceCheck", param, new FaceVerifyCallback(this));
    }

    /**
     * Asks the backend for the signing data the SDK needs; FaceParamsCallback receives the reply
     * with this fragment as its target.
     */
    private void requestTxSign(){
        progressDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("user_id", BDDLaunchActivity.userId);
        param.put("order_no", BDDLaunchActivity.orderNo);
        BddApiClient.getInstance().post("txSign", param, new FaceParamsCallback(this));
    }

    private void startFaceVerify(){
        Bundle data = new Bundle();
        // Arguments are positional: name, an ID type code, ID number, order number, ip and
        // location strings, app id, version, nonce, user id, sign, liveness mode and licence.
        WbCloudFaceVerifySdk.InputData inputData =
                new WbCloudFaceVerifySdk.InputData(BDDLaunchActivity.orderBean.idCardName,
                        "01",
                        BDDLaunchActivity.orderBean.idCardCode,
                        txParams.getOrderNo(),
                        "ip=xxx.xxx.xxx.xxx",// 用户 ip,此处只是格式
                        "lgt=xxx,xxx;lat=xxx.xxx",// "lgt="+经度+";lat="+维度
                        txParams.getAppId(),
                        "1.0.0",
                        txParams.getNonce(),
                        txParams.getUserId(),
                        txParams.getSign(),
                        FaceVerifyStatus.Mode.REFLECTION,
                        txParams.getKeyLicence());

        // The SDK reads these settings from the bundle by key, so the key strings must match what
        // it expects.
        data.putSerializable("inputData", inputData);
        // 不展示成功页面
        data.putBoolean("showSuccessPage", false);
        // 不展示失败页面
        data.putBoolean("showFailPage", false);
        // 界面颜色模式
        data.putString("colorMode", "white");
        // 上传录制的视频
        data.putBoolean("videoUpload", true);
        // 不进行视频检测比对
        data.putBoolean("videoCheck", false);
        // 与身份证信息比对
        data.putString("compareType", "idCard");
        // The SDK reports its login outcome to FaceLoginListener.
        WbCloudFaceVerifySdk.getInstance().init(getContext(), data, new FaceLoginListener(this));
    }

    private void checkPassCode(String passCode){
        // A null or blank code leaves verified as it is.
        if(StringUtils.isBlank(passCode)){
            return;
        }
        // A match sets verified true; a non-matching code never resets it to false, so an earlier
        // pass stays in effect.
        for(String verifiedCode: alreadyVerifiedCodes){
            if(passCode.equals(verifiedCode)){
                verified = true;
                break;
            }
        }
    }

    @Override
    void dismissProgress() {
        // Guards against a call before initViews has created the dialog.
        if(progressDialog == null) return;
        progressDialog.forceDismiss();
    }

    private String getMessageForCode(String code){
        // Blank input yields null, so callers must handle a null message.
        if(StringUtils.isBlank(code)){
            return null;
        }
        if(code.equals("66660005")){
            return "刷脸未通过，请核对身份证信息后重新输入";
        }
        if(code.equals("66660010")){
            return "您的姓名和身份证校验未通过，请核对身份信息后重新校验";
        }
        if(code.equals("66660011")){
            return "刷脸未通过，请核对身份证信息后重新输入";
        }
        if(code.equals("66660015")){
            return "您的姓名和身份证校验未通过，请核对身份信息后重新校验";
        }
        // Each code maps to one fixed text, and no code appears in two checks, so the order of
        // these checks does not change the result.
        if(code.equals("11002") || code.equals("12002")){
            return "您的姓名和身份证校验未通过，请核对身份信息后重新校验";
        }
        if(code.equals("66660024")){
            return "您的身份证号码无效，请重新输入您的身份证信息";
        }
        //刷脸失败，请稍后再试一试
        if(code.equals("66660001")){
            return "刷脸失败，请稍后再试一试";
        }
        //服务已失效
        if(code.equals("66660002")){
            return "服务已失效";
        }
        //请确保光线充足/请确保人脸正对框内/请确保脸部无遮挡
        if(code.equals("66660004") || code.equals("66660006") || code.equals("66660025") || code.equals("-4006")|| code.equals("-4016") || code.equals("-1103")
                || code.equals("-4007")|| code.equals("-4010") || code.equals("-1100") || code.equals("-4015") || code.equals("-1101")
                || code.equals("-5001") || code.equals("-5009") || code.equals("-5014")){
            return "请确保光线充足/请确保人脸正对框内/请确保脸部无遮挡";
        }
        //服务处理失败，请稍后再试
        if(code.equals("66660008") || code.equals("66660009") || code.equals("66660012")){
            return "服务处理失败，请稍后再试";
        }
        //活体检测未通过，请稍后再试一试
        if(code.equals("66660014")){
            return "活体检测未通过，请稍后再试一试";
        }
        //刷脸次数已满，请明天再来
        if(code.equals("66660017")){
            return "刷脸次数已满，请明天再来";
        }
        //网络好像不太给力，请稍后再试一试
        if(code.equals("66660021")){
            return "网络好像不太给力，请稍后再试一试";
        }
        //请确保人脸正对框内并且为本人操作
        if(code.equals("66660023")){
            return "请确保人脸正对框内并且为本人操作";
        }
        // Any code not listed, such as "99999", yields null, the same as blank input.
        return null;
    }
}
