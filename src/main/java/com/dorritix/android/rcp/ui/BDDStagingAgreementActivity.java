/*
 * Fetches and shows a loan agreement, then submits the user's acceptance and reports the result to
 * the host callback. onCreate checks that the user, order and apply numbers came in the intent,
 * loads the stored order JSON and starts queryAgreement. The response callbacks and the message
 * handler are separate classes, each given this activity, and they reach its private state through
 * the static accessors. triggerSubmit leads to submitAgreement and triggerFinish to
 * notifyCallback, and both network calls show the loading dialog before they post.
 */
package com.dorritix.android.rcp.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDOrderBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.AgreementAcceptCallback;
import unnamed.AgreementExitDialogListener;
import unnamed.AgreementHandler;
import unnamed.AgreementLoadCallback;
import unnamed.AppStorage;
import unnamed.BddApiClient;
import unnamed.ProgressDialogHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * The activity listens for clicks only on the title bar's back button.
 */
public class BDDStagingAgreementActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 标题栏
     */
    private BDDTitleBar titleBar;

    /**
     * 网页Fragment
     */
    private BDDWebViewFragment webFragment;

    /**
     * 加载中弹窗
     */
    private ProgressDialogHelper loadingDialog;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 申请单号
     */
    private String applyNo;

    /**
     * 订单信息
     */
    private BDDOrderBean orderBean = null;

    /**
     * 借款协议
     */
    private String agreement;

    /**
     * 消息处理器
     */
    private Handler handler = new AgreementHandler(this);

    // 以下静态方法供回调与消息处理器访问本页面状态

    public static ProgressDialogHelper getLoadingDialog(BDDStagingAgreementActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * The setters return the value they store, so a caller can assign it and use it in one
     * expression.
     */
    public static BDDWebViewFragment setWebFragment(BDDStagingAgreementActivity activity, BDDWebViewFragment webFragment) {
        activity.webFragment = webFragment;
        return webFragment;
    }

    public static String setAgreement(BDDStagingAgreementActivity activity, String agreement) {
        activity.agreement = agreement;
        return agreement;
    }

    public static Handler getHandler(BDDStagingAgreementActivity activity) {
        return activity.handler;
    }

    public static String getAgreement(BDDStagingAgreementActivity activity) {
        return activity.agreement;
    }

    public static BDDWebViewFragment getWebFragment(BDDStagingAgreementActivity activity) {
        return activity.webFragment;
    }

    /**
     * These expose the private submitAgreement and notifyCallback to code outside this class.
     */
    public static void triggerSubmit(BDDStagingAgreementActivity activity) {
        activity.submitAgreement();
    }

    public static void triggerFinish(BDDStagingAgreementActivity activity) {
        activity.notifyCallback();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bdd_activity_staging_agreement);

        loadingDialog = new ProgressDialogHelper(this);

        userId = getIntent().getStringExtra("userId");
        orderNo = getIntent().getStringExtra("orderNo");
        applyNo = getIntent().getStringExtra("applyNo");

        // All three identifiers are required because both requests send them; if any is blank the
        // activity shows a toast and finishes before any request.
        if (StringUtils.isBlank(userId) || StringUtils.isBlank(orderNo) || StringUtils.isBlank(applyNo)) {
            ToastUtils.showToast(this, "Unrecognized sources!");
            finish();
            return;
        }

        // orderBean stays null when nothing is stored; only notifyCallback reads it, to fill in
        // the success data.
        String ss = AppStorage.loadJson(this);
        if (ss != null) {
            orderBean = JSON.parseObject(ss, BDDOrderBean.class);
        }

        setupTitleBar();

        queryAgreement();
    }

    /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        titleBar = (BDDTitleBar) findViewById(R.id.bdd_title_bar);
        titleBar.setOnCloseListener(this);
        titleBar.setTitle("");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bdd_iv_back) {
            // Sends the title bar's back button through onBackPressed, so both ways out show the
            // same confirmation.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The confirmation can't be cancelled; only the negative button carries a listener, built
        // around this activity.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("您还未完成申请，真的要放弃吗？")
                .setPositiveButton("", null)
                .setNegativeButton("", new AgreementExitDialogListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * 查询借款协议
     */
    private void queryAgreement() {
        // The loading dialog is shown before the request goes out, and AgreementLoadCallback is
        // given this activity for the reply.
        loadingDialog.show();

        // Uses the same three keys as submitAgreement: customer_no from userId, order_no and
        // apply_no.
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("order_no", orderNo);
        params.put("apply_no", applyNo);

        BddApiClient.getInstance().post("queryLoanAgreement", params, new AgreementLoadCallback(this));
    }

    /**
     * 受理协议并提交
     */
    private void submitAgreement() {
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("order_no", orderNo);
        params.put("apply_no", applyNo);

        // AgreementAcceptCallback receives this activity and handles the reply to the acceptance.
        BddApiClient.getInstance().post("agreeLoanAgreement", params, new AgreementAcceptCallback(this));
    }

    /**
     * 通知接入方签署结果
     */
    private void notifyCallback() {
        // With no host callback there is nowhere to report, so it shows a toast and returns
        // without finishing.
        if (BDDTechSupport.getInstance().getBDDCallback() == null) {
            ToastUtils.showToast(this, "callback is null");
            return;
        }
        ToastUtils.showToast(this, "签署成功，进入支付页面");

        // The success payload is JSON built from the stored order: order number, name, ID card
        // number, bank card number, bank name, card phone number and amount. It is sent with code
        // "000000", and the activity finishes only after that.
        Map<String, Object> data = new HashMap<>();
        data.put("orderNo", orderBean.orderNo);
        data.put("name", orderBean.idCardName);
        data.put("idCardNo", orderBean.idCardCode);
        data.put("cardNo", orderBean.bankCardCode);
        data.put("cardBank", orderBean.bankName);
        data.put("cardMobile", orderBean.bankTelNo);
        data.put("amount", orderBean.amount);
        BDDTechSupport.getInstance().getBDDCallback().bddCallback("000000", "审批通过，请付一押一", JSON.toJSONString(data));

        finish();
    }
}
