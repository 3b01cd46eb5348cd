/*
 * Shows a modal login dialog that signs in either by SMS code or by password. Build inflates the
 * layout, wires the clicks, creates the presenters and the Dialog, and must run before any other
 * call. setType must be called before the agree button is pressed, because onClick reads type. A
 * successful code request starts a one-second executor. Its ticks post messages to a main-thread
 * Handler, which counts secondTime down on the button and re-enables it at zero. dismiss clears
 * the flag, the queued messages and the executor together.
 */
package com.melranex.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_my.BgyForgetActivity;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.presenter.BgyLoginPresenter;
import com.melranex.bgy_my.presenter.BgyMyDynamicLoginPresenter;
import com.melranex.bgy_my.presenter.BgySendMessagePresenter;
import com.melranex.bgy_my.view.ValidCodeView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FristLoginDialog implements View.OnClickListener, BgyMyDynamicLoginPresenter.OnGetMemberListener, BgySendMessagePresenter.OnGetMessageListener {
    private Button agree;
    View view;
    Context context;
    Dialog alertDialog;
    private Button code_btn;
    private Button btn_privacy_cancel;
    private BgyMyDynamicLoginPresenter bgyMyDynamicLoginPresenter;
    /**
     * Seconds left on the resend countdown. The executor thread reads it and the handler
     * decrements it.
     */
    protected int secondTime = 0;
    /**
     * dismiss sets this to false and nothing sets it back, so messages arriving after dismissal
     * are dropped.
     */
    private boolean isSendHandlerMessage = true;
    private BgySendMessagePresenter bgySendMessagePresenter;
    private final int START_SEND_SMS = 0; // handler消息：倒计时更新
    private final int SMS_RETURN_SUCCESS = 1;// handler消息：倒计时结束
    private EditText user_name;
    private EditText bgy_message_code_et;
    private ScheduledExecutorService scheduledExecutorService;
    public static final String SMS = "sms";
    public static final String PASSWORD = "password";
    private String type;
    private ImageView eye_btn;
    private EditText user_psw;
    private View ll_password;
    private View ll_sms;
    private boolean showPasswordSign;
    private TextView tv_forget_password;
    private BgyLoginPresenter bgyLoginPresenter;
    private String number;
    private ValidCodeView validCodeView;

    public FristLoginDialog() {

    }

    /**
     * Outside touches do not close the dialog; only the cancel button or a successful login calls
     * dismiss.
     */
    public FristLoginDialog Build(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_first_login, null);
        findView();
        initPresentet();
        alertDialog = new Dialog(context, R.style.Transparent);
        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        return this;
    }

    private void initPresentet() {
        bgySendMessagePresenter = new BgySendMessagePresenter(context, null, this);
        bgyMyDynamicLoginPresenter = new BgyMyDynamicLoginPresenter(context, null, this);
        // Password success posts "loginsuccessfulDPassword", which differs from the
        // "loginsuccessful" posted in onGetMember for SMS login, so subscribers can tell the two
        // routes apart.
        bgyLoginPresenter = new BgyLoginPresenter(context, null, new BgyLoginPresenter.OnGetMemberListener() {
            @Override
            public void onGetMember(GusetInfo data) {
                if (data != null) {
                    BgyApplication.getInstance().setAccess_token(data.access_token);
                    CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(data));
                    EventBus.getDefault().post("loginsuccessfulDPassword");
                    CacheManager.setNumberLogins(user_name.getText().toString());
                    dismiss();
                }
            }

            @Override
            public void onGetMemberFailded(String msg) {
                if (!TextUtil.isEmpty(msg)) {
                    ToastUtil.show(context, msg);
                }
            }
        });
    }

    private void getMessageCode() {
        // If the phone check fails, no request is sent.
        if (!Utils.checkInputPhone(context, user_name.getText().toString())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", user_name.getText().toString());
            jsonObject.put("bizType", "dynamicLogin");
            bgySendMessagePresenter.sendMessage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Any value other than SMS selects password mode, which also sets the verification view's type
     * to "apiLogin".
     */
    public FristLoginDialog setType(String type) {
        this.type = type;
        if (type.equals(SMS)) {
            ll_sms.setVisibility(View.VISIBLE);
            ll_password.setVisibility(View.GONE);
        } else {
            validCodeView.setVtype("apiLogin");
            ll_sms.setVisibility(View.GONE);
            ll_password.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Locks the field. Password login sends this stored number, not the field text.
     */
    public FristLoginDialog setNumber(String number) {
        this.number = number;
        user_name.setText(number);
        user_name.setEnabled(false);
        user_name.setFocusable(false);
        user_name.setKeyListener(null);
        return this;
    }

    public void show() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private void findView() {
        user_name = (EditText) view.findViewById(R.id.user_name);
        bgy_message_code_et = (EditText) view.findViewById(R.id.bgy_message_code_et);
        code_btn = (Button) view.findViewById(R.id.code_btn);
        agree = (Button) view.findViewById(R.id.agree);
        btn_privacy_cancel = view.findViewById(R.id.btn_privacy_cancel);
        ll_password = view.findViewById(R.id.ll_password);
        ll_sms = view.findViewById(R.id.ll_sms);
        user_psw = view.findViewById(R.id.user_psw);
        eye_btn = view.findViewById(R.id.eye_btn);
        validCodeView = view.findViewById(R.id.validcodeview);
        tv_forget_password = view.findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        agree.setOnClickListener(this);
        btn_privacy_cancel.setOnClickListener(this);
        eye_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_privacy_cancel:
                dismiss();
                break;
            case R.id.code_btn:
                getMessageCode();
                break;
            case R.id.agree:
                if (type.equals(SMS)) {
                    messageLogin();
                } else {
                    passwordLogin();
                }

                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(context, BgyForgetActivity.class);
                ((Activity) context).startActivityForResult(intent, 0);
                break;

            case R.id.eye_btn:
                showPasswordSign = !showPasswordSign;
                // Toggles between visible and masked password input; the selected state of the eye
                // button follows the same flag.
                user_psw.setInputType(showPasswordSign ?
                        (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) :
                        (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                eye_btn.setSelected(showPasswordSign);
                break;
        }
    }

    private void passwordLogin() {

        // Pressing agree only registers this listener, replacing any earlier one. The login
        // request is sent only when the verification view reports success.
        validCodeView.setCheckCalidListen(new ValidCodeView.CheckValidInterFace() {
            @Override
            public void validSuccess() {
                HZLog.e("tag", "validSuccess");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobile", number);
                    // The trimmed password is Base64-encoded from its platform-default bytes and
                    // then MD5-hashed. If put fails, login still runs with whatever fields were
                    // added.
                    jsonObject.put("password", com.melranex.bgy_comm.Utils.getMD5(Base64.encode(user_psw.getText().toString().trim().getBytes())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bgyLoginPresenter.login(jsonObject);
            }
        });
    }

    @Override
    public void onGetMember(GusetInfo data) {
        if (data != null) {
            BgyApplication.getInstance().setAccess_token(data.access_token);
            CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(data));
            EventBus.getDefault().post("loginsuccessful");
            CacheManager.setNumberLogins(user_name.getText().toString());
            dismiss();
        }
    }

    @Override
    public void onGetMemberFailded(String msg) {
        if (!TextUtil.isEmpty(msg)) {
            ToastUtil.show(context, msg);
        }
    }

    @Override
    public void onGetMessage(String message, boolean flag) {
        // A toast appears only for a non-null message with flag false. Every other case, including
        // onGetMessage(null, false), starts the countdown.
        if (message != null && !flag) {
            ToastUtil.show(context, message);
        } else {
            secondTime = 60;
            startTask();
            // Briefly enabled; the first tick, with zero delay, disables it and shows 60.
            setSendCodeBtnStyle(true, "获取验证码");
        }
    }

    protected void startTask() {
        // 立即开始，每秒执行一次倒计时
        stopService();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 0, 1, TimeUnit.SECONDS);
    }

    // 发送/重发验证码使能按钮，并更新UI
    protected void setSendCodeBtnStyle(boolean enable, String content) {
        try {
            code_btn.setEnabled(enable);
            // The background colour follows the state: theme colour when enabled, divider colour
            // while counting.
            code_btn.setBackgroundResource(enable ? R.color.colorTheme : R.color.calendar_divider);
            code_btn.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // The flag covers a tick that is already running and posts after removeMessages; shutdown
        // does not interrupt such a tick.
        isSendHandlerMessage = false;
        handler.removeMessages(START_SEND_SMS);
        handler.removeMessages(SMS_RETURN_SUCCESS);
        stopService();
        alertDialog.dismiss();
    }

    /**
     * 关闭线程
     */
    private void stopService() {
        if (scheduledExecutorService != null) {
            // shutdown stops future runs but lets a running one finish; nulling the field keeps a
            // second call a no-op.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    private class TimeTask implements Runnable {

        public void run() {
            // Only reads secondTime. Starting at 60, ticks post START_SEND_SMS showing 60 down to
            // 1, and the next tick, at 0, posts SMS_RETURN_SUCCESS.
            if (secondTime <= 0) {
                handler.sendEmptyMessage(SMS_RETURN_SUCCESS);
            } else {
                handler.sendEmptyMessage(START_SEND_SMS);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("StringFormatMatches")
        public void handleMessage(Message msg) {

            if (!isSendHandlerMessage) {
                return;
            }
            switch (msg.what) {
                case SMS_RETURN_SUCCESS:
                    setSendCodeBtnStyle(true, "获取验证码");
                    // The field is left non-null, so a later stopService calls shutdown again,
                    // which ExecutorService allows.
                    scheduledExecutorService.shutdown();
                    break;

                case START_SEND_SMS:
                    // Formats the timeout string resource with the seconds still left.
                    String time = context.getResources().getString(
                            R.string.timeout, secondTime);

                    setSendCodeBtnStyle(false, time);
                    // Decremented after display, so the first value shown is 60.
                    secondTime--;
                    break;
            }
        }
    };

    /**
     * 验证码登录
     */
    private void messageLogin() {
        if (!Utils.checkInputPhone(context, user_name.getText().toString())) {
            return;
        }
        if (TextUtil.isEmpty(bgy_message_code_et.getText().toString())) {
            CommonFunction.ShowDialog(context, "验证码不能为空！");
            return;
        }
        // The code must be exactly 6 characters; the content itself is not checked here.
        if (bgy_message_code_et.getText().toString().length() != 6) {
            CommonFunction.ShowDialog(context, "验证码输入不正确！");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The number is trimmed here, but not in getMessageCode.
            jsonObject.put("mobile", user_name.getText().toString().trim());
            jsonObject.put("validateCode", bgy_message_code_et.getText().toString());
            bgyMyDynamicLoginPresenter.login(jsonObject);
        } catch (JSONException e) {

        }

    }

}
