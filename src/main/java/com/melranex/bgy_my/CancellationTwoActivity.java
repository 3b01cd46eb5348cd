/*
 * Second step of account cancellation: phone, SMS code and password are collected, then the
 * account is deleted. The phone is prefilled from GusetInfo and locked. The code button asks
 * BgySendMessagePresenter for an SMS and starts a 60-second countdown. A scheduled executor ticks
 * once a second and posts to a main-thread Handler that redraws the button. Submitting validates
 * the inputs, builds the request and registers a callback on ValidCodeView. Only after that check
 * succeeds and the user confirms a dialog does BgyCancellationPresenter send the request. Its
 * success callback clears local login state and returns to MainActivity.
 */
package com.melranex.bgy_my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_my.entity.CheckLogOffreq;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.LoginOutData;
import com.melranex.bgy_my.presenter.BgyCancellationPresenter;
import com.melranex.bgy_my.presenter.BgySendMessagePresenter;
import com.melranex.bgy_my.view.ValidCodeView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号页面操作
 */
public class CancellationTwoActivity extends AbstractBaseActivity implements View.OnClickListener, TextWatcher, BgySendMessagePresenter.OnGetMessageListener, BgyCancellationPresenter.OnGetMemberListener {
    private EditText bgy_phone_num_et, bgy_message_code_et,bgy_again_password;
    private Button bgy_register_submit_btn,code_btn;
    //再次输入密码
    private ImageView eye_again_btn;
    private ActionBar actionBar;
    private BgySendMessagePresenter bgySendMessagePresenter;
    private BgyCancellationPresenter bgyCancellationPresenter;
    private Dialog dialog;
    /**
     * Seconds left in the SMS countdown. It is written on the main thread by the Handler and read
     * by TimeTask on the executor thread.
     */
    protected int secondTime = 0;
    private boolean isSendHandlerMessage = true;
    private ValidCodeView validCodeView;
    /**
     * Drives the once-per-second countdown ticks; startTask replaces it each time.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * True while the password is shown as plain text; it is toggled by the eye button.
     */
    private boolean showPasswordSign;//是否显示密码

    /**
     * Handler message codes: START_SEND_SMS means a countdown tick, and SMS_RETURN_SUCCESS means
     * the countdown is over.
     */
    private final int START_SEND_SMS = 0;
    private final int SMS_RETURN_SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_two);
        // The dialog is created before initPresenter so that both presenters receive the same
        // non-null dialog.
        initDialog();
        initView();
        initListener();
        initPresenter();
    }

    private void initView() {
        bgy_phone_num_et = this.findViewById(R.id.bgy_phone_num_et);
        bgy_message_code_et = this.findViewById(R.id.bgy_message_code_et);
        code_btn = this.findViewById(R.id.code_btn);
        bgy_again_password = this.findViewById(R.id.bgy_again_password);
        eye_again_btn = this.findViewById(R.id.eye_again_btn);
        validCodeView = this.findViewById(R.id.validcodeview);
        // Marks the slider check in ValidCodeView as belonging to the log-off flow.
        validCodeView.setVtype("apiLogOff");
        bgy_register_submit_btn = this.findViewById(R.id.bgy_register_submit_btn);
        GusetInfo gusetInfo = GusetInfo.getInstance();
        // Only a logged-in member with a stored mobile gets the prefilled, locked phone field;
        // otherwise the user types it.
        if (gusetInfo != null && gusetInfo.member != null) {
            if (null != gusetInfo.member.mobile) {
                bgy_phone_num_et.setText(gusetInfo.member.mobile);
                bgy_phone_num_et.setEnabled(false);//不可编辑
            }
        }
    }

    private void initListener() {
        bgy_register_submit_btn.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        // All three fields share this activity as TextWatcher, so afterTextChanged re-checks the
        // submit button on every edit.
        bgy_phone_num_et.addTextChangedListener(this);
        bgy_message_code_et.addTextChangedListener(this);
        bgy_again_password.addTextChangedListener(this);
        eye_again_btn.setOnClickListener(this);

    }

    private void initPresenter() {
        this.bgySendMessagePresenter = new BgySendMessagePresenter(this, dialog, this);
        this.bgyCancellationPresenter =new  BgyCancellationPresenter(this,dialog,this);
    }

    private void initDialog() {
        if (this.dialog == null) {
            this.dialog = CommonFunction.ShowProgressDialog(this);
        }
    }

    /**
     * 下一步操作
     */
    private void subMitPhoneAndPassword() {
        //校验手机号
        if (!Utils.checkInputPhone(this, bgy_phone_num_et.getText().toString())) {
            // Utils.checkInputPhone is relied on to report the error itself, because this method
            // returns silently when it fails.
            return;
        }

        if (TextUtil.isEmpty(bgy_message_code_et.getText().toString())) {
            CommonFunction.ShowDialog(this, "验证码不能为空！");
            return;
        }

        // The code must be exactly 6 characters; it is checked before trimming, so surrounding
        // spaces make it fail.
        if (bgy_message_code_et.getText().toString().length() != 6) {
            CommonFunction.ShowDialog(this, "验证码输入不正确！");
            return;
        }
        //验证通过时 显示滑块校验
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", bgy_phone_num_et.getText().toString().trim());
            // The password is trimmed, turned into bytes, Base64-encoded and then MD5-hashed
            // before it is sent.
            jsonObject.put("password", Utils.getMD5(Base64.encode(bgy_again_password.getText().toString().trim().getBytes())));
            jsonObject.put("validateCode", bgy_message_code_et.getText().toString());
            // Nothing is sent yet; the request fires only when ValidCodeView calls validSuccess.
            // Pressing submit again registers a new callback built from the current field values.
            validCodeView.setCheckCalidListen(new  ValidCodeView.CheckValidInterFace(){
                @Override
                public void validSuccess() {
                    DialogTools.Instance().getDialogForCustomView(CancellationTwoActivity.this, null, "温馨提示", "确认注销当前账号？", "不了", null, "注销", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only when the user picks the confirm button; the cancel option
                            // has no listener and just closes the dialog.
                            bgyCancellationPresenter.logff(jsonObject);
                        }
                    }).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bgy_register_submit_btn) {
            subMitPhoneAndPassword();
        } else if (view.getId() == R.id.code_btn) {
            //获取验证码
            getMessageCode();
        } else if (view.getId() == R.id.eye_again_btn) {
            showPasswordSign = ! showPasswordSign;
            // Switches the input type between visible-password and hidden-password text.
            bgy_again_password.setInputType(showPasswordSign ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            eye_again_btn.setSelected(showPasswordSign);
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
        //设置按钮是否可点击
        if (TextUtil.isEmpty(bgy_phone_num_et.getText().toString().trim()) || TextUtil.isEmpty(bgy_message_code_et.getText().toString().trim())||TextUtil.isEmpty(bgy_again_password.getText().toString().trim())) {
            bgy_register_submit_btn.setEnabled(false);
        } else {
            bgy_register_submit_btn.setEnabled(true);
        }
    }


    /**
     * 获取消息验证码
     */
    private void getMessageCode() {
        //校验手机号
        if (!Utils.checkInputPhone(this, bgy_phone_num_et.getText().toString())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", bgy_phone_num_et.getText().toString());
            // The SMS is requested with the login-code business type, as the inline note says,
            // rather than a type specific to cancellation.
            jsonObject.put("bizType","dynamicLogin");//注销时传登录验证码类型
            bgySendMessagePresenter.sendMessage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMessage(String errMsg, boolean isSuccess) {
        // A failure is shown only when an error message comes with it; every other outcome starts
        // the 60-second countdown.
        if (errMsg != null && !isSuccess) {
            ToastUtil.show(this,errMsg);
        } else {
            secondTime = 60;
            startTask();
            // The first TimeTask tick runs with zero delay and posts START_SEND_SMS, so the button
            // is disabled again almost at once.
            setSendCodeBtnStyle(true, "获取验证码");
        }
    }

    protected void startTask() {
        if (scheduledExecutorService != null) {
            // Any running countdown is stopped first, so repeated requests never run two tickers
            // against the same secondTime.
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 0, 1,
                TimeUnit.SECONDS);

    }

    private class TimeTask implements Runnable {

        @Override
        public void run() {
            // For example, starting at 60, ticks show 60 down to 1 and decrement each time. The
            // 61st tick sees 0 and posts the message that ends the countdown.
            if (secondTime <= 0) {
                handler.sendEmptyMessage(SMS_RETURN_SUCCESS);
            } else {
                handler.sendEmptyMessage(START_SEND_SMS);
            }

        }
    }

    protected void setSendCodeBtnStyle(boolean canClick, String s) {
        try {
            code_btn.setEnabled(canClick);
            // The background colour follows the enabled state: colorTheme when clickable,
            // calendar_divider when not.
            code_btn.setBackgroundResource(canClick ? R.color.colorTheme : R.color.calendar_divider);
            code_btn.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("StringFormatMatches")
        public void handleMessage(Message msg) {
            if (!isSendHandlerMessage) {
                return;
            }
            switch (msg.what) {
                case START_SEND_SMS:
                    // The remaining seconds are shown before they are decremented.
                    setSendCodeBtnStyle(false, getResources().getString(R.string.timeout, secondTime));
                    secondTime -= 1;
                    break;

                case SMS_RETURN_SUCCESS:
                    setSendCodeBtnStyle(true, "获取验证码");

                    // Stopping the executor ends the ticks; the next code request builds a new one
                    // through startTask.
                    scheduledExecutorService.shutdown();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onGetMember(CheckLogOffreq checkBindMobile, String msg) {
        if (checkBindMobile.isStatus()) {
            //注销成功时
            CacheManager.setStringValue(CacheManager.USER_INFO, "");
            CacheManager.setStringValue("loginInformation", null);
            GusetInfo.clearGuestInfo();
            GusetInfo.setInstanceNull();
            Intent intent = new Intent();
            intent.putExtra("loginOut",true);
            setIntent(intent);
            setResult(Activity.RESULT_OK);

            //发送退出登录通知
            EventBus.getDefault().post(new LoginOutData());
            //清除缓存
            WebStorage.getInstance().deleteAllData();
            Intent intentTwo = new Intent(CancellationTwoActivity.this, MainActivity.class);
            // MainActivity is started with checkType 4 before this screen finishes.
            intentTwo.putExtra("checkType",4);
            startActivity(intentTwo);
            finish();
        } else {
            // On a refused cancellation the shared progress dialog is dismissed here before the
            // message toast.
            if(this.dialog !=null){
                this.dialog.dismiss();
            }
            ToastUtil.show(this, msg);
        }
    }

    @Override
    public void onGetMemberFailded(String errMsg) {
        // A network or request failure is handled like a refusal: the dialog is closed and the
        // error shown.
        if(this.dialog !=null){
            this.dialog.dismiss();
        }
        ToastUtil.show(this, errMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
