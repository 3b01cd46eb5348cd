/*
 * Result screen shown after a payment or a viewing appointment, configured entirely from Intent
 * extras. onCreate reads the extras first, then looks up views, then sets the texts and images,
 * because showLL needs both. The button texts set in showLL later decide what onClick does. Any
 * booking or viewing response passed in is shown in BgyPayOrderInformationView.
 */
package com.melranex.bgy_pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_floats.entity.BgyBookEntityResponse;
import com.melranex.bgy_floats.entity.BgyLookRoomResponse;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.bumptech.glide.Glide;

public class BgyPaySuccessActivity extends AbstractBaseActivity implements View.OnClickListener {

    private Button look_order_detail_btn;
    private Button back_home_btn;
    private ImageView success_sign_iv;
    private TextView pay_success_finish;
    private TextView pay_success_desc;

    private boolean paySuccess;
    private ActionBar actionBar;
    /**
     * 1 means payment mode; any other value shows the appointment screen. It defaults to 1 when
     * the extra is absent.
     */
    private int isPay = 1;
    private BgyLookRoomResponse bgyLookRoomResponse;
    private BgyPayOrderInformationView bgyPayOrderInformationView;
    private BgyBookEntityResponse bgyBookEntityResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_pay_success_activity);
        getIntentData();
        initView();
        showLL();
        initListener();

    }

    private void initView(){
        success_sign_iv = (ImageView) findViewById(R.id.success_sign_iv);
        pay_success_finish = (TextView) findViewById(R.id.pay_success_finish);
        pay_success_desc = (TextView) findViewById(R.id.pay_success_desc);
        look_order_detail_btn = (Button) findViewById(R.id.look_order_detail_btn);
        back_home_btn = (Button) findViewById(R.id.back_home_btn);
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        bgyPayOrderInformationView = (BgyPayOrderInformationView)findViewById(R.id.bgyPayOrderInformationView);

    }

    private void getIntentData(){
        Intent intent = getIntent();
        paySuccess = intent.getBooleanExtra("paySuccess",false);
        isPay = intent.getIntExtra("isPay",1);
        bgyLookRoomResponse = (BgyLookRoomResponse) intent.getSerializableExtra("bgyLookRoomResponse");
        bgyBookEntityResponse = (BgyBookEntityResponse)intent.getSerializableExtra("bgyBookEntityResponse");
    }

    private void initListener(){
        look_order_detail_btn.setOnClickListener(this);
        back_home_btn.setOnClickListener(this);
    }

    private void showLL(){
        // In payment mode paySuccess picks the success or failure image and title. Failure also
        // relabels the home button as "continue paying", which onClick treats as
        // close-with-RESULT_OK.
        if(isPay==1){
            if(paySuccess){
                Glide.with(this).load(R.mipmap.success_pay).into(success_sign_iv);
                pay_success_desc.setVisibility(View.VISIBLE);
                pay_success_finish.setText("支付成功");
            }else{
                Glide.with(this).load(R.mipmap.fail_pay).into(success_sign_iv);
                pay_success_desc.setVisibility(View.GONE);
                pay_success_finish.setText("支付失败");
                back_home_btn.setText("继续支付");
                actionBar.setTitle("支付失败");

            }
        }else{
            // Appointment mode relabels both buttons; onClick matches these exact strings to open
            // home or the viewing schedule.
            pay_success_desc.setVisibility(View.GONE);
            pay_success_finish.setText("预约成功");
            back_home_btn.setText("返回首页");
            actionBar.setTitle("预约成功");
            look_order_detail_btn.setText("查看日程");
            look_order_detail_btn.setVisibility(View.VISIBLE);
            back_home_btn.setVisibility(View.VISIBLE);

        }
        // Both responses are applied if both were passed, and the viewing data then overwrites the
        // rows the two share.
        if(bgyBookEntityResponse != null){
            bgyPayOrderInformationView.setData(bgyBookEntityResponse);
        }
        if(bgyLookRoomResponse!=null){
            bgyPayOrderInformationView.setData(bgyLookRoomResponse);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back_home_btn){
            // Branches on the button's label rather than the mode. Only the "back to home" text
            // opens MainActivity with checkType 1; any other label returns RESULT_OK to the caller
            // and closes.
            if(back_home_btn.getText().equals("返回首页")){
                Intent intent = new Intent(this,MainActivity.class);
                intent.putExtra("checkType",1);
                startActivity(intent);
            }else{
                setResult(RESULT_OK);
                finish();
            }

        }else if(v.getId() == R.id.look_order_detail_btn){
            // The "view schedule" label opens the viewing list. Otherwise the booking list opens
            // only when a booking response was passed, so a payment screen without one does
            // nothing.
            if(look_order_detail_btn.getText().equals("查看日程")){
                // The web base address comes from the cached "url" value, with a built-in default
                // when nothing is cached.
                String baseUrl = CacheManager.getStringValue("url", "https://app.example");
                String url = baseUrl+"/h5/lookRoom/myLookRooms";
                gotoWebViewActivity(url);
                return;
            }
            if(bgyBookEntityResponse!=null){
                String baseUrl = CacheManager.getStringValue("url", "https://app.example");
                String url = baseUrl+"/h5/reservation/myReservations";
                gotoWebViewActivity(url);
            }
        }
    }

    private void gotoWebViewActivity(String url){
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        // Started for a result with request code 0, and followed by the custom enter and exit
        // animations.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
    }
}
