/*
 * Shows the outcome of the review. Status "2" shows a pass image and a button that opens
 * BDDStagingAgreementActivity with the same three identifiers. Any other status shows a not-pass
 * image and the empty-state text, and the button then reports to the host callback. The status
 * comes from the intent extra set by BDDVerifyingActivity. Both the system back key and the title
 * bar's back button report that the user quit and finish.
 */
package com.dorritix.android.rcp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.R;

import unnamed.StringUtils;
import unnamed.ToastUtils;

public class BDDVerifyResultActivity extends AppCompatActivity implements View.OnClickListener {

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
     * 标题栏
     */
    private BDDTitleBar titleBar;

    /**
     * 结果图片控件
     */
    private ImageView resultImage;

    private Button nextButton;

    private TextView emptyText;

    /**
     * 进件状态
     */
    private String status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bdd_activity_verify_result);

        userId = getIntent().getStringExtra("userId");
        orderNo = getIntent().getStringExtra("orderNo");
        applyNo = getIntent().getStringExtra("applyNo");
        status = getIntent().getStringExtra("status");

        // The three identifiers are required because they are forwarded to the agreement screen.
        if (StringUtils.isBlank(userId) || StringUtils.isBlank(orderNo) || StringUtils.isBlank(applyNo)) {
            ToastUtils.showToast(this, "Unrecognized sources!");
            finish();
            return;
        }
        // A missing status defaults to "3", which falls into the not-pass branch of setupViews and
        // onClick.
        if (status == null) {
            status = "3";
        }

        setupViews();
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        titleBar = (BDDTitleBar) findViewById(R.id.bdd_title_bar);
        titleBar.setTitle("");
        titleBar.setOnCloseListener(this);

        resultImage = (ImageView) findViewById(R.id.bdd_result_image);
        nextButton = (Button) findViewById(R.id.bdd_btn_next);
        emptyText = (TextView) findViewById(R.id.bdd_tv_empty);
        nextButton.setOnClickListener(this);

        // Only the exact string "2" counts as passed; BDDVerifyingActivity turns "4" into "3"
        // before it gets here, so both show not-pass.
        if (status.equals("2")) {
            resultImage.setImageResource(R.mipmap.bdd_result_pass);
            nextButton.setText("下一步，签协议");
            emptyText.setVisibility(View.GONE);
            nextButton.setEnabled(true);

        } else {
            resultImage.setImageResource(R.mipmap.bdd_result_not_pass);
            nextButton.setText("");
            emptyText.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        exitFlow();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bdd_iv_back) {
            exitFlow();
        } else if (id == R.id.bdd_btn_next) {
            // Both branches finish this screen, so it is no longer in the back stack once the
            // agreement page opens.
            if (status.equals("2")) {
                Intent i = new Intent(this, BDDStagingAgreementActivity.class);
                i.putExtra("userId", userId);
                i.putExtra("orderNo", orderNo);
                i.putExtra("applyNo", applyNo);
                startActivity(i);
            } else if (BDDTechSupport.getInstance().getBDDCallback() != null) {
                BDDTechSupport.getInstance().getBDDCallback().bddCallback("", "", null);
            }
            finish();
        }
    }

    /**
     * 退出流程
     */
    private void exitFlow() {
        // The quit is reported only when a host callback is set; finishing happens either way.
        if (BDDTechSupport.getInstance().getBDDCallback() != null) {
            BDDTechSupport.getInstance().getBDDCallback().bddCallback("", "用户中途退出", null);
        }
        finish();
    }
}
