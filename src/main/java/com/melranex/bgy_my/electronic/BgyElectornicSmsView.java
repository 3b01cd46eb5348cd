/*
 * A layout that collects a mobile number and an SMS code for the e-contract flow and runs a
 * 60-second resend countdown on the code button. A click validates the number and sends it through
 * BgySendMessagePresenter with bizType econtract. A successful onGetMessage then starts a
 * once-per-second scheduler whose TimeTask posts to the handler, and the handler redraws the
 * button and decrements secondTime. Every edit of the code field is broadcast as MsgCodeData on
 * the default EventBus. getCheckMobileJson builds the body for the mobile check, and
 * destoryMessage stops the scheduler and its queued messages.
 */
package com.melranex.bgy_my.electronic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.MsgCodeData;
import com.melranex.bgy_my.presenter.BgySendMessagePresenter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BgyElectornicSmsView extends LinearLayout implements View.OnClickListener, BgySendMessagePresenter.OnGetMessageListener {

    private Context context;
    private View contentView;
    private EditText user_phone;
    private EditText bgy_message_code_et;
    private Button code_btn;
    private Dialog dialog;
    private BgySendMessagePresenter bgySendMessagePresenter;
    /**
     * 剩余时间
     */
    protected int secondTime = 0;

    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Cleared by destoryMessage so the handler ignores ticks already queued. Nothing sets it back
     * to true, so the countdown stays off once the view is destroyed.
     */
    private boolean isSendHandlerMessage = true;

    /**
     * Handler message kinds: a tick while time remains, and the end of the countdown.
     */
    private final int START_SEND_SMS = 0;
    private final int SMS_RETURN_SUCCESS = 1;

    public BgyElectornicSmsView(Context context) {
        super(context);
        initView(context);
    }

    public BgyElectornicSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        initDialog();
        // The presenter receives the progress dialog built in initDialog, so initDialog has to run
        // before this line.
        bgySendMessagePresenter = new BgySendMessagePresenter(context, dialog, this);
        contentView = LayoutInflater.from(context).inflate(R.layout.bgy_electornic_sms_view, this);
        user_phone = (EditText) contentView.findViewById(R.id.user_phone);
        bgy_message_code_et = (EditText) contentView.findViewById(R.id.bgy_message_code_et);
        code_btn = (Button) contentView.findViewById(R.id.code_btn);
        code_btn.setOnClickListener(this);
        // When the logged-in member's mobile is known, it is filled in and made non-focusable so
        // it cannot be edited.
        if (GusetInfo.getInstance() != null && GusetInfo.getInstance().member != null) {
            user_phone.setText(GusetInfo.getInstance().member.mobile);
            user_phone.setFocusable(false);
        }
        bgy_message_code_et.addTextChangedListener(new TextWatcher() {
            //内容改变之前
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            //内容改变时
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            //内容改变之后
            @Override
            public void afterTextChanged(Editable editable) {
                // Posts on every change, including partial codes; subscribers always get the whole
                // current text.
                EventBus.getDefault().post(new MsgCodeData(editable.toString()));
            }
        });
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(context);
        }
    }

    /**
     * The no-argument Handler binds to the thread that builds the view, so the button updates from
     * scheduler ticks run on that thread.
     */
    private Handler handler = new Handler() {
        @SuppressLint("StringFormatMatches")
        @Override
        public void handleMessage(Message msg) {
            if(!isSendHandlerMessage){
                return;
            }
            switch(msg.what){
                case START_SEND_SMS:
                    // Shows the remaining seconds, then counts down. Starting from 60, successive
                    // ticks display 60, 59 … 1; after the 60th tick secondTime is 0, and the next
                    // tick ends the countdown.
                    setSendCodeBtnStyle(false, getResources().getString(R.string.timeout, secondTime));
                    secondTime--;
                    break;
                case SMS_RETURN_SUCCESS:
                    // Re-enables the button and stops the scheduler so no further ticks arrive.
                    setSendCodeBtnStyle(true, "获取验证码");
                    scheduledExecutorService.shutdown();
                    break;
            }
        }
    };


    @Override
    public void onGetMessage(String messageStatus, boolean status) {
        // A failure (status false with a message) only shows a toast. Any other result, including
        // a null message, starts a fresh 60-second countdown.
        if (messageStatus != null && !status) {
            ToastUtil.show(context, messageStatus);
        } else {
            secondTime = 60;
            startTask();
            // The button is enabled here, but the first tick runs with no delay and disables it
            // again with the count.
            setSendCodeBtnStyle(true, "获取验证码");
        }
    }

    protected void startTask() {
        // Each countdown gets its own single-thread scheduler, ticking every second; an earlier
        // one is stopped first.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 0, 1, TimeUnit.SECONDS);
    }



    /**
     * 设置获取短信按钮的样式
     */
    protected void setSendCodeBtnStyle(boolean isClick, String buttonText) {
        try {
            code_btn.setEnabled(isClick);
            code_btn.setBackgroundResource(isClick ? R.color.colorTheme : R.color.calendar_divider);
            code_btn.setText(buttonText);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码倒计时的TimeTask
     */
    private class TimeTask implements Runnable{
        @Override
        public void run() {

            // Runs on the scheduler thread and only posts messages; the view changes and the
            // decrement happen in the handler.
            if (secondTime <= 0) {
                handler.sendEmptyMessage(SMS_RETURN_SUCCESS);
            } else {
                handler.sendEmptyMessage(START_SEND_SMS);
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getMessageCode() {
        // An invalid number stops the request before any JSON is built.
        if (!Utils.checkInputPhone(context, user_phone.getText().toString())) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", user_phone.getText().toString());
            jsonObject.put("bizType", "econtract");
            bgySendMessagePresenter.sendMessage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.code_btn) {//获取验证码
            getMessageCode();
        }
    }

    /**
     * The scheduler is shut down, pending ticks are removed and later ones are ignored.
     */
    public void destoryMessage(){
        isSendHandlerMessage=false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        handler.removeMessages(START_SEND_SMS);
        handler.removeMessages(SMS_RETURN_SUCCESS);
    }

    /**
     * Returns the body for the mobile check. It returns null when the phone fails
     * Utils.checkInputPhone, when the code is shorter than six characters, or when building the
     * JSON fails.
     */
    public JSONObject getCheckMobileJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!Utils.checkInputPhone(context, user_phone.getText().toString())) return null;
            // The length is checked on the untrimmed text, so "12345" is rejected with a dialog,
            // "123456" passes, and longer codes are not rejected here.
            if (TextUtil.isEmpty(bgy_message_code_et.getText())
                    || bgy_message_code_et.getText().length() < 6) {
                CommonFunction.ShowDialog(context, "验证码输入不正确");
                return null;
            }
            // Values are trimmed only here; getMessageCode sends the mobile untrimmed.
            jsonObject.put("mobile", user_phone.getText().toString().trim());
            jsonObject.put("bizType", "econtract");
            jsonObject.put("validateCode", bgy_message_code_et.getText().toString().trim());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
