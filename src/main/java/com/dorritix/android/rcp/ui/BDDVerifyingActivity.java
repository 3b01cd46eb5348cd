/*
 * Waits for a review decision on an order. onCreate checks the intent identifiers and sends an
 * orderStatus request, and its callback class receives this activity. The static accessors let
 * that callback and the timer task store the order, schedule a one-shot task after 10 seconds,
 * query again or navigate. navigateByStatus moves on to BDDVerifyResultActivity once the status is
 * 2, 3 or 4, and first saves the order JSON for later screens. The finished flag blocks any
 * further navigation after that, or after the activity is destroyed.
 */
package com.dorritix.android.rcp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDOrderBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppStorage;
import unnamed.BddApiClient;
import unnamed.ProgressDialogHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.VerifyOrderCallback;
import unnamed.VerifyTimeoutTask;

public class BDDVerifyingActivity extends AppCompatActivity implements View.OnClickListener {

    private String userId;

    private String orderNo;

    private String applyNo;

    /**
     * 标题栏
     */
    private BDDTitleBar titleBar;

    /**
     * 完成按钮
     */
    private Button okButton;

    /**
     * 加载中弹窗
     */
    private ProgressDialogHelper loadingDialog;

    /**
     * 订单实体
     */
    private BDDOrderBean orderBean;

    private Timer pollTimer;

    private TimerTask pollTask;

    private boolean finished = false;

    // 以下静态方法供回调与定时任务访问本页面状态

    public static BDDOrderBean setOrderBean(BDDVerifyingActivity activity, BDDOrderBean orderBean) {
        activity.orderBean = orderBean;
        return orderBean;
    }

    public static boolean isFinished(BDDVerifyingActivity activity) {
        return activity.finished;
    }

    public static ProgressDialogHelper getLoadingDialog(BDDVerifyingActivity activity) {
        return activity.loadingDialog;
    }

    public static void startPolling(BDDVerifyingActivity activity) {
        activity.schedulePoll();
    }

    public static void navigateFromActivity(BDDVerifyingActivity activity) {
        activity.navigateByStatus();
    }

    public static void requestOrderStatus(BDDVerifyingActivity activity) {
        activity.queryOrderStatus();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bdd_activity_verify_ing);

        userId = getIntent().getStringExtra("userId");
        orderNo = getIntent().getStringExtra("orderNo");
        applyNo = getIntent().getStringExtra("applyNo");

        // A blank identifier ends the screen before any request is sent.
        if (StringUtils.isBlank(userId) || StringUtils.isBlank(orderNo) || StringUtils.isBlank(applyNo)) {
            ToastUtils.showToast(this, "Unrecognized sources!");
            finish();
            return;
        }

        loadingDialog = new ProgressDialogHelper(this);

        setupViews();

        queryOrderStatus();
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        titleBar = (BDDTitleBar) findViewById(R.id.bdd_title_bar);
        titleBar.setOnCloseListener(this);
        titleBar.setTitle("");

        okButton = (Button) findViewById(R.id.bdd_btn_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back and the OK button just close this screen; the host callback is not told.
        if (id == R.id.bdd_iv_back || id == R.id.bdd_btn_ok) {
            finish();
        }
    }

    /**
     * 查询订单状态
     */
    private void queryOrderStatus() {
        // Only customer_no and order_no are sent; applyNo is kept to pass on to the result screen.
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("order_no", orderNo);

        BddApiClient.getInstance().post("orderStatus", params, new VerifyOrderCallback(this));
    }

    /**
     * 根据订单状态跳转下一步
     */
    private void navigateByStatus() {
        // Does nothing until an order has been stored, or once navigation or onDestroy has set
        // finished, so a late reply cannot open the result screen twice.
        if (orderBean == null || finished) {
            return;
        }

        String status = orderBean.applyStatus;
        // A blank status is treated as "0", which, like "1" or any other value outside 2–4, leaves
        // the screen where it is.
        if (StringUtils.isBlank(status)) {
            status = "0";
        }
        // Only 2, 3 and 4 are final. Status 4 is passed on as 3, so the result screen only ever
        // sees "2" (pass) or "3".
        if (status.equals("2") || status.equals("3") || status.equals("4")) {
            if (status.equals("4")) { // 状态4按状态3处理
                status = "3";
            }
            // Set before the next screen starts, so any reply or timer that fires in between is
            // ignored.
            finished = true;
            Intent i = new Intent(BDDVerifyingActivity.this, BDDVerifyResultActivity.class);
            i.putExtra("status", status);
            // Saves the whole order as JSON in AppStorage, where BDDLaunchActivity and
            // BDDStagingAgreementActivity load it from.
            AppStorage.saveJson(getApplicationContext(), JSON.toJSONString(orderBean));
            i.putExtra("userId", userId);
            i.putExtra("orderNo", orderNo);
            i.putExtra("applyNo", applyNo);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen finished so a later callback won't navigate, cancels the pending timer
        // and force-closes the loading dialog. loadingDialog is null when onCreate returned early.
        finished = true;
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.forceDismiss();
    }

    private void schedulePoll() {
        // Each call makes a new Timer that runs VerifyTimeoutTask once after 10000 ms (10 s);
        // pollTimer keeps only the most recent one.
        pollTimer = new Timer();
        pollTask = new VerifyTimeoutTask(this);
        pollTimer.schedule(pollTask, 10000L);
    }
}
