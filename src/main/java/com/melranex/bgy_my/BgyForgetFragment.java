/*
 * Drives a password-reset screen: the user enters a phone number, requests an SMS code, then types
 * the code and a new password twice before submitting. Clicks go through onClick to getMessageCode
 * or subMitPhoneAndPassword, which build JSON bodies for the two presenters; results come back
 * through onGetMessage, onGetMember and onGetMemberFailded. A successful code request starts a
 * one-second ticker on a background executor. Its ticks are posted to a main-thread Handler that
 * counts secondTime down on the code button. On a successful reset the new credentials go back
 * both as the activity result and as an EventBus post, and then the activity closes.
 */
package com.melranex.bgy_my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_my.entity.LoginData;
import com.melranex.bgy_my.presenter.BgyForgetPasswordPresenter;
import com.melranex.bgy_my.presenter.BgySendMessagePresenter;
import com.melranex.bgy_my.view.ValidCodeView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, text watcher and callback for both presenters, so every widget
 * and both presenters route back into the methods below.
 */
public class BgyForgetFragment extends BgyBaseFragment implements View.OnClickListener,
        BgyForgetPasswordPresenter.OnGetMemberListener,
        BgySendMessagePresenter.OnGetMessageListener,
        TextWatcher {
    private EditText bgy_phone_num_et;
    private EditText bgy_password_num_et;
    private Button bgy_register_submit_btn;
    private BgyForgetPasswordPresenter bgyForgetPasswordPresenter;
    private View view;
    private ImageView eye_btn;
    private ImageView eye_again_btn;
    /**
     * Visibility flags for the two password fields: eye_btn flips showAgainPasswordSign for
     * bgy_password_num_et, and eye_again_btn flips showPasswordSign for bgy_again_password.
     */
    private boolean showPasswordSign;
    private boolean showAgainPasswordSign;
    private Button code_btn;
    private BgySendMessagePresenter bgySendMessagePresenter;
    private ScheduledExecutorService scheduledExecutorService;
    private EditText bgy_message_code_et;
    private EditText bgy_again_password;
    private ActionBar actionBar;
    private ValidCodeView validCodeView;
    /**
     * Seconds left on the resend countdown. onGetMessage sets it to 60, the handler decrements it
     * on each tick, and TimeTask reads it on the executor thread.
     */
    protected int secondTime = 0;
    /**
     * Cleared in onDestroy so that any tick already queued on the handler is ignored once the view
     * is gone.
     */
    private boolean isSendHandlerMessage = true;
    private final int START_SEND_SMS = 0;    //倒计时中
    private final int SMS_RETURN_SUCCESS = 1;    //倒计时结束

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_forget, null);
        // The dialog must exist before initPresenter runs, since both presenters receive it in
        // their constructors.
        initDialog();
        initView();
        initListener();
        initPresenter();
        return view;
    }

    private void initPresenter() {
        bgyForgetPasswordPresenter = new BgyForgetPasswordPresenter(activity, dialog, this);
        bgySendMessagePresenter = new BgySendMessagePresenter(activity, dialog, this);
    }

    private void initView() {
        bgy_phone_num_et = (EditText) view.findViewById(R.id.bgy_phone_num_et);
        bgy_password_num_et = (EditText) view.findViewById(R.id.bgy_password_num_et);
        bgy_register_submit_btn = (Button) view.findViewById(R.id.bgy_register_submit_btn);
        code_btn = (Button) view.findViewById(R.id.code_btn);
        bgy_message_code_et = (EditText) view.findViewById(R.id.bgy_message_code_et);
        bgy_again_password = (EditText) view.findViewById(R.id.bgy_again_password);
        eye_btn = (ImageView) view.findViewById(R.id.eye_btn);
        eye_again_btn = (ImageView) view.findViewById(R.id.eye_again_btn);
        validCodeView = (ValidCodeView) view.findViewById(R.id.validcodeview);
        // Tags the validation widget with the retrieve-password value; the submit flow waits on
        // this widget's success callback.
        validCodeView.setVtype("apiRetrieve");
        // Submit starts disabled; afterTextChanged enables it once all four fields hold text.
        bgy_register_submit_btn.setEnabled(false);
        actionBar = (ActionBar) view.findViewById(R.id.actionBar);
        // An optional "title" extra on the launching intent replaces the action bar title; an
        // empty or missing extra keeps the layout's title.
        String str = activity.getIntent().getStringExtra("title");
        if (!TextUtil.isEmpty(str)){
            actionBar.setTitle(str);
        }
    }

    private void initListener() {
        bgy_register_submit_btn.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        bgy_phone_num_et.addTextChangedListener(this);
        bgy_password_num_et.addTextChangedListener(this);
        bgy_message_code_et.addTextChangedListener(this);
        bgy_again_password.addTextChangedListener(this);
        eye_btn.setOnClickListener(this);
        eye_again_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bgy_register_submit_btn) {
            subMitPhoneAndPassword();
        } else if (v.getId() == R.id.code_btn) {
            getMessageCode();
        }else if (v.getId() == R.id.eye_btn) {
            // Each press flips the field between visible-password and masked text, and the
            // selected state lets the icon show the current mode.
            showAgainPasswordSign = !showAgainPasswordSign;

            bgy_password_num_et.setInputType(showAgainPasswordSign
                    ? InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            eye_btn.setSelected(showAgainPasswordSign);
        }else if (v.getId() == R.id.eye_again_btn) {
            showPasswordSign = !showPasswordSign;

            bgy_again_password.setInputType(showPasswordSign
                    ? InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            eye_again_btn.setSelected(showPasswordSign);
        }
    }

    /** 开始验证码倒计时 */
    protected void startTask() {
        // Shutting down any earlier executor cancels its periodic task, so a second code request
        // cannot leave two tickers decrementing secondTime twice a second.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // With zero initial delay, the first tick arrives at once and disables the button.
        scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 0, 1,
                TimeUnit.SECONDS);
    }

    /** 请求获取验证码 */
    private void getMessageCode() {
        JSONObject jsonObject = new JSONObject();
        // On an invalid phone, Utils.checkInputPhone returns false and no request is sent; bizType
        // marks the request as retrievePwd.
        boolean mobile = Utils.checkInputPhone(activity, bgy_phone_num_et.getText().toString());
        if (!mobile)
        {
            return ;
        }
        try {
            jsonObject.put("mobile", bgy_phone_num_et.getText().toString());
            jsonObject.put("bizType", "retrievePwd");
            bgySendMessagePresenter.sendMessage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 提交本地匹配正确的手机号和密码给后台 */
    private void subMitPhoneAndPassword() {
        // Checks stop at the first failure, in this order: phone format, non-empty code, a code
        // length of exactly 6, the password rule in Utils.checkInputPassword, then a matching
        // confirmation.
        boolean mobile = Utils.checkInputPhone(activity, bgy_phone_num_et.getText().toString());
        if (!mobile)
        {
            return ;
        }
        if (TextUtil.isEmpty(bgy_message_code_et.getText().toString())){
            CommonFunction.ShowDialog(activity, "验证码不能为空！");
            return ;
        }
        if (bgy_message_code_et.getText().toString().length()!=6){
            CommonFunction.ShowDialog(activity, "验证码输入不正确！");
            return ;
        }
        boolean password = Utils.checkInputPassword(activity, bgy_password_num_et.getText().toString());
        if (!password)
        {
            return ;
        }
        if (!bgy_password_num_et.getText().toString().equals(bgy_again_password.getText().toString())){
            CommonFunction.ShowDialog(activity, "两次输入的密码不一致！");
            return ;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", bgy_phone_num_et.getText().toString().trim());
            // The trimmed password is turned into bytes, Base64-encoded, and then passed to
            // Utils.getMD5; only that result is sent.
            jsonObject.put("password",
                    Utils.getMD5(
                            Base64.encode(bgy_password_num_et.getText().toString().trim().getBytes())));
            jsonObject.put("validateCode", bgy_message_code_et.getText().toString());
            // Nothing is sent here. The reset request fires only when validCodeView calls
            // validSuccess, and each submit installs a new listener holding that submit's
            // jsonObject.
            validCodeView.setCheckCalidListen(new ValidCodeView.CheckValidInterFace(){

                @Override
                public void validSuccess() {
                    bgyForgetPasswordPresenter.retrievePwd(jsonObject);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetMember() {
        // A toast confirms the reset, then thisActivityFinish hands the new credentials back and
        // closes the screen.
        ToastUtil.show(activity, "密码修改成功！请重新登录！");
        thisActivityFinish();
    }

    @Override
    public void onGetMemberFailded(String message) {
        // Null or empty failure messages are dropped without feedback; any other message is
        // toasted.
        if (TextUtil.isEmpty(message)){
            return ;
        }
        ToastUtil.show(activity, message);
    }

    /**初始化dialog*/
    private void initDialog() {
        // Reuses a dialog already held by the base fragment and creates one only when none exists.
        if (dialog==null) {
            dialog = CommonFunction.ShowProgressDialog(activity);
        }
    }

    /** 成功后登录 */
    private void gotoLoginFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", bgy_phone_num_et.getText().toString().trim());
        bundle.putString("password", bgy_password_num_et.getText().toString().trim());
        BgyLoginFragment.getInstance(new OnLoginListener() {
            @Override
            public void onSuccess() {
                activity.finish();
            }

            @Override
            public void onFailed() {

            }
        }, bundle).show(getFragmentManager(), null);
    }

    /**修改成功后的页面返回*/
    private void thisActivityFinish() {
        // The caller receives mobile and password as RESULT_OK extras, and EventBus subscribers
        // get the same pair as LoginData. Both are read from the fields before finish.
        Intent intent = new Intent();
        intent.putExtra("mobile", bgy_phone_num_et.getText().toString().trim());
        intent.putExtra("password", bgy_password_num_et.getText().toString().trim());
        activity.setResult(Activity.RESULT_OK, intent);
        LoginData data = new LoginData();
        data.setMobile(bgy_phone_num_et.getText().toString().trim());
        data.setPassword(bgy_password_num_et.getText().toString().trim());
        EventBus.getDefault().post(data);
       activity.finish();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves all four fields: the button is enabled only when phone, code,
        // password and confirmation are all non-empty after trimming. For example, a password of
        // only spaces keeps it disabled.
        if (TextUtil.isEmpty(bgy_phone_num_et.getText().toString().trim())||
                TextUtil.isEmpty(bgy_message_code_et.getText().toString().trim())||
                TextUtil.isEmpty(bgy_password_num_et.getText().toString().trim())||
                TextUtil.isEmpty(bgy_again_password.getText().toString().trim())){
            bgy_register_submit_btn.setEnabled(false);
        }else {
            bgy_register_submit_btn.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order matters: the flag blocks messages already in flight, shutdownNow stops further
        // ticks, and removeMessages drops any still queued.
        isSendHandlerMessage = false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeMessages(START_SEND_SMS);
        handler.removeMessages(SMS_RETURN_SUCCESS);
    }

    protected void setSendCodeBtnStyle(boolean enable, String text) {
        try {
            code_btn.setEnabled(enable);
            // An enabled button uses the theme color and a disabled one the divider color.
            code_btn.setBackgroundResource(
                    enable ? R.color.colorTheme : R.color.calendar_divider);
            code_btn.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMessage(String ret, boolean result) {
        // An error toast appears only when result is false and ret is non-null. Any other outcome,
        // including a null ret with a false result, starts the 60-second countdown.
        if (ret != null&&!result) {
            ToastUtil.show(activity, ret);
        } else {
            secondTime = 60;
            startTask();
            // Resets the label before the first tick replaces it with the countdown text.
            setSendCodeBtnStyle(true, "获取验证码");
        }
    }

    /**
     * Runs on the executor thread once a second and only chooses a message type; all view updates
     * and the decrement happen in handler on the main thread.
     */
    private class TimeTask implements Runnable {
        @Override
        public void run() {
             if (secondTime <= 0) {
                handler.sendEmptyMessage(SMS_RETURN_SUCCESS);
            } else {
                handler.sendEmptyMessage(START_SEND_SMS);
            }
        }
    }

    /**
     * Trace for secondTime = 60: ticks 1 to 60 show 60, 59 and so on down to 1, bringing the count
     * to 0. The 61st tick sees 0 and posts SMS_RETURN_SUCCESS.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isSendHandlerMessage) {
                return;
            }
            switch (msg.what) {
                case START_SEND_SMS:
                    // R.string.timeout is formatted with the current count before that count is
                    // decremented.
                    setSendCodeBtnStyle(false, getResources()
                            .getString(R.string.timeout, secondTime));
                    secondTime --;
                    break;
                case SMS_RETURN_SUCCESS:
                    setSendCodeBtnStyle(true , "获取验证码");
                    // Shutting down cancels the periodic TimeTask, so no further ticks follow
                    // until the next code request.
                    scheduledExecutorService.shutdown();
                    break;
            }
        }
    };
}
