/*
 * Shows the result screen after a repair or cleaning request is submitted, driven by two intent
 * extras. onCreate reads the extras, looks up the views, attaches click handling and then fills in
 * the text. That order matters because setData uses both the extras and the views. The detail
 * button's label is set from the service type, and onClick later reads that label to choose which
 * order-list web page to open. The other button starts MainActivity.
 */
package com.melranex.bgy_service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_service.entity.BgyServiceEntity;
import com.melranex.bgy_service.view.BgyRepairInformationView;
import com.melranex.bgy_webview.BgyWebViewActivity;

/**
 * 描述：物业报修成功
 */

public class BgyRepairSuccessActivity extends AbstractBaseActivity implements View.OnClickListener {
    private BgyServiceEntity bgyServiceEntity;
    private BgyRepairInformationView bgyPayOrderInformationView;
    private Button back_home_btn, look_order_detail_btn;
    /**
     * Type code from the intent: 1 for repair, 2 for cleaning; a missing extra reads as 1.
     */
    private int serviceType;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_repair_success_activity);
        getIntentData();
        initView();
        initListener();
        setData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        bgyServiceEntity = (BgyServiceEntity) intent.getSerializableExtra("bgyServiceEntity");
        serviceType = intent.getIntExtra("serviceType", 1);
    }

    private void initView() {
        bgyPayOrderInformationView = (BgyRepairInformationView) findViewById(R.id.bgyPayOrderInformationView);
        back_home_btn = (Button) findViewById(R.id.back_home_btn);
        look_order_detail_btn = (Button) findViewById(R.id.look_order_detail_btn);
        actionBar = (ActionBar) findViewById(R.id.actionBar);
    }

    private void initListener() {
        back_home_btn.setOnClickListener(this);
        look_order_detail_btn.setOnClickListener(this);
    }

    private void setData() {
        // 1 = 报修, 2 = 报洁
        if (serviceType == 1) {
            look_order_detail_btn.setText("查看报修列表");
            actionBar.setTitle("报修成功");
        } else if (serviceType == 2) {
            look_order_detail_btn.setText("查看报洁列表");
            actionBar.setTitle("报洁成功");
        }
        bgyPayOrderInformationView.setData(bgyServiceEntity, serviceType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_home_btn) {
            // Starts MainActivity without finishing this screen.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.look_order_detail_btn) {
            // Matching on the label ties this branch to the strings set in setData. For example,
            // type 2 sets "查看报洁列表", so the cached "url" value (or the default host when none is
            // cached) plus "/h5/member/toMyCleaningPage" is opened. Any other label opens nothing.
            if (look_order_detail_btn.getText().toString().equals("查看报修列表")) {
                gotoWebViewActivity(CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toMyRepairPage");
            } else if (look_order_detail_btn.getText().toString().equals("查看报洁列表")) {
                gotoWebViewActivity(CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toMyCleaningPage");
            }
        }
    }

    /**
     * 跳转 WebView
     *
     * @param url 地址
     */
    private void gotoWebViewActivity(String url) {
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        // Uses request code 0; overridePendingTransition is called right after starting so the
        // custom enter and exit animations apply to this transition.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
