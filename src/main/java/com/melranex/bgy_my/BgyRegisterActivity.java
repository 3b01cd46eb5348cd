/*
 * Registers a new account with a phone number, an SMS code and a password typed twice. onCreate
 * must create the progress dialog before initPresenter, because both presenters are given that
 * dialog. Text watchers and the agreement toggle keep the submit button enabled only while all
 * four fields are filled and the agreement is ticked. A code request goes to
 * BgySendMessagePresenter, and its callback starts a one-second scheduled task that posts to the
 * main-thread handler, which runs a 60-second countdown on the code button. Submitting validates
 * the input, waits for ValidCodeView to report success, then sends the request through
 * BgyRegisterPresenter and returns the phone and password to the caller.
 */
package com.melranex.bgy_my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_my.entity.MemberResponse;
import com.melranex.bgy_my.presenter.BgyRegisterPresenter;
import com.melranex.bgy_my.presenter.BgySendMessagePresenter;
import com.melranex.bgy_my.view.ValidCodeView;
import com.melranex.popwindow.PrivacyPopWindow;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BgyRegisterActivity extends AbstractBaseActivity implements View.OnClickListener
        , BgyRegisterPresenter.OnGetRegisterListener
        , BgySendMessagePresenter.OnGetMessageListener, TextWatcher{

    private EditText bgy_phone_num_et,bgy_password_num_et,bgy_message_code_et;
    private TextView bgy_look_register_et;
    private Button bgy_register_submit_btn,code_btn;

    private BgyRegisterPresenter registerPresenter;//注册网络请求类
    private BgySendMessagePresenter bgySendMessagePresenter;//短信验证码网络请求类

    private EditText bgy_again_password_num_et;
    private ImageView eye_again_btn,eye_btn,select_img_flag;

    /**
     * eye_btn flips showAgainPasswordSign and controls the first password field, while
     * eye_again_btn flips showPasswordSign and controls the confirmation field.
     */
    private boolean showPasswordSign,showAgainPasswordSign;//设置密码是否显示状态标志位
    /**
     * Starts as true, so the agreement box begins selected and does not block the submit button on
     * its own.
     */
    private boolean agreenProtocol = true;//是否同意碧家服务协议

    private ValidCodeView validCodeView;//验证码view

    private TextView bgy_privacy_policy;//隐私政策

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_register_ll);
        initDialog();
        initView();
        initListener();
        initPresenter();
    }

    private void initPresenter() {
        // context and dialog are inherited fields; dialog is already set at this point because
        // onCreate calls initDialog first.
        registerPresenter = new BgyRegisterPresenter(context,dialog,this);
        bgySendMessagePresenter = new BgySendMessagePresenter(context,dialog,this);
    }

    private void initView() {
        bgy_phone_num_et = findViewById(R.id.bgy_phone_num_et);
        bgy_password_num_et = findViewById(R.id.bgy_password_num_et);
        bgy_register_submit_btn = findViewById(R.id.bgy_register_submit_btn);
        code_btn = findViewById(R.id.code_btn);
        bgy_message_code_et = findViewById(R.id.bgy_message_code_et);
        bgy_look_register_et = findViewById(R.id.bgy_look_register_et);
        bgy_again_password_num_et = findViewById(R.id.bgy_again_password_num_et);
        eye_btn = findViewById(R.id.eye_btn);
        eye_again_btn = findViewById(R.id.eye_again_btn);
        select_img_flag = findViewById(R.id.select_img_flag);
        select_img_flag.setSelected(agreenProtocol);
        validCodeView = findViewById(R.id.validcodeview);
        bgy_privacy_policy = findViewById(R.id.bgy_privacy_policy);
        // Passes the "apiRegister" type to the check view, whose success callback gates the
        // register request in subMitPhoneAndPassword.
        validCodeView.setVtype("apiRegister");
        // Starts disabled; afterTextChanged enables it once all four fields have non-blank text.
        bgy_register_submit_btn.setEnabled(false);
    }

    private void initListener() {
        bgy_register_submit_btn.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        bgy_look_register_et.setOnClickListener(this);

        // The activity itself is the TextWatcher for all four inputs, so any edit re-runs the
        // enable check in afterTextChanged.
        bgy_phone_num_et.addTextChangedListener(this);
        bgy_message_code_et.addTextChangedListener(this);
        bgy_password_num_et.addTextChangedListener(this);
        bgy_again_password_num_et.addTextChangedListener(this);
        eye_btn.setOnClickListener(this);
        eye_again_btn.setOnClickListener(this);
        select_img_flag.setOnClickListener(this);
        bgy_privacy_policy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bgy_register_submit_btn){
            // The cached "agree" flag defaults to false. Until it is stored as true, the privacy
            // popup comes first and only its agree button continues to submission; cancel leaves
            // the form as it is.
            if(!CacheManager.getBooleanValue("agree", false)) {
                PrivacyPopWindow privacyPopWindow = new PrivacyPopWindow(context, bgy_register_submit_btn);
                privacyPopWindow.show();
                privacyPopWindow.setPrivacyOnClick(new PrivacyPopWindow.PrivacyOnClick() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void agree() {
                        subMitPhoneAndPassword();
                    }
                });
            }else{
                subMitPhoneAndPassword();
            }
        }else if(v.getId() == R.id.code_btn){
            getMessageCode();
        }else if(v.getId() == R.id.bgy_look_register_et){
            // An empty title makes BgyTigsActivity show the service agreement instead of the
            // privacy page.
            gotoTipsActivity("");
        }else if(v.getId() == R.id.eye_btn){
            showAgainPasswordSign = !showAgainPasswordSign;
            // The variation is combined with TYPE_CLASS_TEXT because an input variation is only
            // meaningful together with a class.
            bgy_password_num_et.setInputType(showAgainPasswordSign ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |InputType.TYPE_CLASS_TEXT :
                    InputType.TYPE_TEXT_VARIATION_PASSWORD |InputType.TYPE_CLASS_TEXT);
            eye_btn.setSelected(showAgainPasswordSign);
        }else if(v.getId() == R.id.eye_again_btn){
            showPasswordSign = !showPasswordSign;
            bgy_again_password_num_et.setInputType(showPasswordSign ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |InputType.TYPE_CLASS_TEXT :
                    InputType.TYPE_TEXT_VARIATION_PASSWORD |InputType.TYPE_CLASS_TEXT);
            eye_again_btn.setSelected(showPasswordSign);
        }else if(v.getId() == R.id.select_img_flag){
            agreenProtocol = !agreenProtocol;
            select_img_flag.setSelected(agreenProtocol);
            // The agreement box is not an EditText, so toggling it has to repeat the four-field
            // check from afterTextChanged to update the button.
            if(!TextUtil.isEmpty(bgy_phone_num_et.getText().toString().trim())
                    && !TextUtil.isEmpty(bgy_message_code_et.getText().toString().trim())
                    && !TextUtil.isEmpty(bgy_password_num_et.getText().toString().trim())
                    && !TextUtil.isEmpty(bgy_again_password_num_et.getText().toString().trim())
                    &&  agreenProtocol){
                bgy_register_submit_btn.setEnabled(true);
            }else{
                bgy_register_submit_btn.setEnabled(false);
            }
        }else if(v.getId() == R.id.bgy_privacy_policy){
            // A non-empty title is what makes BgyTigsActivity load the privacy page.
            gotoTipsActivity("隐私条款");
        }
    }

    private void gotoTipsActivity(String title){
        Intent intent = new Intent(this,BgyTigsActivity.class);
        // "register" selects the web-view layout in BgyTigsActivity, and the title then chooses
        // which local page it loads.
        intent.putExtra("type","register");
        intent.putExtra("title",title);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out);
    }

    //获取短信验证码
    private void getMessageCode(){
        // If Utils rejects the number, nothing is sent and the countdown never starts.
        if(!Utils.checkInputPhone(this, bgy_phone_num_et.getText().toString()))
            return;

        JSONObject jsonObjectCode = new JSONObject();
        try {
            jsonObjectCode.put("mobile",bgy_phone_num_et.getText().toString());
            jsonObjectCode.put("bizType","register");
            // The countdown begins only in onGetMessage, after the presenter reports back.
            bgySendMessagePresenter.sendMessage(jsonObjectCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * startTask recreates this executor for each code request and shuts down the previous one
     * first, so the old ticker stops before a new one begins.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Seconds left in the countdown. onGetMessage sets it to 60, TimeTask reads it on the executor
     * thread, and the handler decrements it on the main thread.
     */
    protected int secondTime = 0;


    /**
     * 创建task，用于线程池中
     */
    private class TimeTask implements Runnable{
        /**
         * Runs once per second off the main thread and only posts a message, leaving every view
         * change to the handler.
         */
        public void run() {
            if(secondTime<=0){//限时到
                handler.sendEmptyMessage(SMS_RETURN_SUCCESS);
            }else{//限时未到
                handler.sendEmptyMessage(START_SEND_SMS);
            }
        }
    }

    /**
     * 创建并开始task
     */
    protected void startTask() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 makes the first tick run at once, so the button switches to the
        // countdown text right away.
        scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 0, 1L, TimeUnit.SECONDS);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 提交注册操作
     */
    private void subMitPhoneAndPassword() {
        // The checks run in a fixed order — phone, code present, code length, password rule,
        // password match, agreement — and only the first failure is reported.
        if(!Utils.checkInputPhone(this, bgy_phone_num_et.getText().toString()))
            return;

        if(TextUtil.isEmpty(bgy_message_code_et.getText().toString())){
            CommonFunction.ShowDialog(context,"验证码不能为空！");
        }else if(bgy_message_code_et.getText().toString().length() != 6){
            CommonFunction.ShowDialog(context,"验证码输入不正确！");
        }else if(!Utils.checkInputPassword(this, bgy_password_num_et.getText().toString())){
            // When Utils.checkInputPassword rejects the password, this branch returns without
            // showing a dialog of its own.
            return;
        }else if(!bgy_password_num_et.getText().toString().trim()
                .equals(bgy_again_password_num_et.getText().toString().trim())){
            CommonFunction.ShowDialog(context,"两次输入的密码不一致");
        }else if(!agreenProtocol){
            CommonFunction.ShowDialog(context,"您还未同意碧家服务协议");
        }else{
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile",bgy_phone_num_et.getText().toString().trim());
                // The trimmed password is sent as the MD5 of its Base64 encoding rather than as
                // the typed text.
                jsonObject.put("password",Utils.getMD5(Base64.encode(bgy_password_num_et.getText().toString().trim().getBytes())));
                jsonObject.put("validateCode",bgy_message_code_et.getText().toString());
                // Setting this listener sends nothing yet; the request goes out only when
                // ValidCodeView calls validSuccess. jsonObject is final so the callback can
                // capture it.
                validCodeView.setCheckCalidListen(new ValidCodeView.CheckValidInterFace() {
                    @Override
                    public void validSuccess() {
                        registerPresenter.register(jsonObject);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetRegister(MemberResponse memberResponse, String msg, int code) {
        // Success needs both a non-null response and code 0; anything else shows the server
        // message as a toast.
        if(memberResponse != null && code == 0){
            //保存用户登录手机号
            CacheManager.setNumberLogins(bgy_phone_num_et.getText().toString().trim());
            thisActivityFinish();
        }else{
            ToastUtil.show(this,msg);
        }
    }

    private void initDialog(){
        // Creates the progress dialog only once; initPresenter hands this same instance to both
        // presenters.
        if(dialog == null){
            dialog = CommonFunction.ShowProgressDialog(context);
        }
    }

    private void gotoLoginFragment(){
        Bundle bundle = new Bundle();
        bundle.putString("mobile",bgy_phone_num_et.getText().toString().trim());
        bundle.putString("password",bgy_password_num_et.getText().toString().trim());
        BgyLoginFragment bgyLoginFragment = BgyLoginFragment.getInstance(new OnLoginListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onFailed() {

            }
        },bundle);
        bgyLoginFragment.show(getSupportFragmentManager(),null);
    }

    private void thisActivityFinish(){
        Intent intent = new Intent();
        // The trimmed phone and password go back to the caller in the result intent along with
        // RESULT_OK.
        intent.putExtra("mobile",bgy_phone_num_et.getText().toString().trim());
        intent.putExtra("password",bgy_password_num_et.getText().toString().trim());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag first makes the handler ignore any message already posted; the ticker
        // is then stopped and queued messages are removed.
        isSendHandlerMessage = false;
        if(scheduledExecutorService != null){
            scheduledExecutorService.shutdownNow();
        }
        handler.removeMessages(START_SEND_SMS);
        handler.removeMessages(SMS_RETURN_SUCCESS);
    }

    private boolean isSendHandlerMessage = true;
    private final int START_SEND_SMS = 0,SMS_RETURN_SUCCESS = 1;

    /**
     * Built with the no-argument constructor on the main thread, so handleMessage runs there and
     * can update views.
     */
    private Handler handler = new Handler(){
        @Override
        @SuppressLint("StringFormatMatches")
        public void handleMessage(Message msg) {
            if(!isSendHandlerMessage)
                return;
            switch (msg.what) {
                case START_SEND_SMS:
                    // Shows the remaining seconds through the timeout format string, then counts
                    // down. With secondTime at 60 the button reads 60, 59 … 1, and the tick after
                    // 1 finds 0 and sends SMS_RETURN_SUCCESS.
                    setSendCodeBtnStyle(false, getResources().getString(R.string.timeout,secondTime));
                    secondTime--;
                    break;
                case SMS_RETURN_SUCCESS:
                    setSendCodeBtnStyle(true, "获取验证码");
                    // Stops the ticker once time is up, so the re-enabled button can start a new
                    // countdown.
                    scheduledExecutorService.shutdown();
                    break;
            }
        }
    };

    /**
     * 设置发送按钮的状态
     */
    protected void setSendCodeBtnStyle(boolean state,String content){
        try {
            code_btn.setEnabled(state);
            // An enabled button gets the theme colour and a disabled one the divider colour, so
            // the countdown state is visible.
            code_btn.setBackgroundResource(state ? R.color.colorTheme : R.color.calendar_divider);
            code_btn.setText(content);;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGetMessage(String message, boolean state) {
        // A non-null message with state false is a failure, so the message is shown and no
        // countdown starts. Every other combination starts the 60-second countdown, including
        // false with a null message.
        if(message != null && !state){
            ToastUtil.show(this,message);
        }else{
            secondTime = 60;
            startTask();
            // The first tick follows almost at once and replaces this enabled state with the
            // disabled countdown text.
            setSendCodeBtnStyle(true, "获取验证码");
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
        // The same rule as the agreement toggle: every field must be non-blank after trimming and
        // the agreement must be ticked.
        if(!TextUtil.isEmpty(bgy_phone_num_et.getText().toString().trim())
                && !TextUtil.isEmpty(bgy_message_code_et.getText().toString().trim())
                && !TextUtil.isEmpty(bgy_password_num_et.getText().toString().trim())
                && !TextUtil.isEmpty(bgy_again_password_num_et.getText().toString().trim())
                && agreenProtocol){
            bgy_register_submit_btn.setEnabled(true);
        }else{
            bgy_register_submit_btn.setEnabled(false);
        }
    }
}
