/*
 * Hosts the full-screen cashier. It places a CashierFragment in the content frame and builds a
 * CashierPresenter around it, using the order JSON from the launching intent. When the user closes
 * the screen or presses back, it reports a cancel result with code 9001. Overriding finish lets
 * the presenter unregister its WeChat Pay listener whenever the activity finishes through finish.
 */
package com.evlenor.cashier.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evlenor.cashier.AppInterfaceManager;
import com.evlenor.cashier.R;
import com.evlenor.cashier.common.ActivityTools;
import com.evlenor.cashier.common.StatusBarUtil;

/**
 * 收银台Activity
 *
 * @description 收银台
 */
public class CashierActivity extends AppCompatActivity {


    public static final String KEY_CASHIER_INFO = "key_cashier_info";

    CashierContract.Presenter mPresenter;
    ImageView ivClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 状态栏设置
        StatusBarUtil.setStatusBarLightStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        // Set up the cashier fragment.
        CashierFragment cashierFragment =
                (CashierFragment) getSupportFragmentManager().findFragmentById(R
                        .id.content_frame);
        // After recreation the fragment manager may already hold the earlier fragment, so a new
        // one is added only when none is found. The presenter is rebuilt every time and attached
        // to whichever fragment is used.
        if (cashierFragment == null) {
            // Create the fragment
            cashierFragment = CashierFragment.newInstance();
            ActivityTools.addFragmentToActivity(
                    getSupportFragmentManager(), cashierFragment, R.id.content_frame);
        }

        String cashierInfo = getIntent().getStringExtra(KEY_CASHIER_INFO);

        // Create the presenter
        mPresenter = new CashierPresenter(cashierFragment, this, cashierInfo);

        ivClose = findViewById(R.id.iv_close_btn);
        // 关闭按钮
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // 回调
                mPresenter.onResult(AppInterfaceManager.pkgResult("9001", "支付取消", null));
                // The cancel result goes out before finish. onResult also unregisters the app
                // interface, so the host app receives the result once.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 回调
        mPresenter.onResult(AppInterfaceManager.pkgResult("9001", "支付取消", null));
    }

    @Override
    public void finish() {
        mPresenter.finish();
        super.finish();
    }
}
