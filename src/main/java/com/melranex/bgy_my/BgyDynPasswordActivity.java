/*
 * Phone-number plus SMS-code login screen. A tap on the code button validates the number and asks
 * BgySendMessagePresenter for a code of type dynamicLogin. The reply starts a 60-second countdown
 * on a single-thread scheduler, which posts ticks to a main-thread handler that relabels the
 * button. Login first checks that the privacy agreement was accepted, then validates the inputs.
 * It registers a ValidCodeView callback, and only that callback sends the login request through
 * BgyMyDynamicLoginPresenter. A returned member either saves the token and finishes with
 * loginSuccess=true or shows a first-login dialog, and an EventBus string event can also finish
 * the screen.
 */
package com.melranex.bgy_my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.presenter.BgyMyDynamicLoginPresenter;
import com.melranex.bgy_my.presenter.BgySendMessagePresenter;
import com.melranex.bgy_my.view.ValidCodeView;
import com.melranex.popwindow.FristLoginDialog;
import com.melranex.popwindow.PrivacyPopWindow;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BgyDynPasswordActivity extends AbstractBaseActivity implements View.OnClickListener,
	BgySendMessagePresenter.OnGetMessageListener, TextWatcher ,BgyMyDynamicLoginPresenter.OnGetMemberListener{
	private Button bgy_register_submit_btn ;
	private EditText bgy_phone_num_et ,bgy_message_code_et ;
	
	private Button code_btn;
	
	/** 消息发送接口 */
	private BgySendMessagePresenter bgySendMessagePresenter ;
	
	/**
	 * Drives the countdown, and is null whenever no countdown is running, since stopService clears
	 * it.
	 */
	private ScheduledExecutorService scheduledExecutorService;	//线程池__ScheduledExecutorService
	private ActionBar actionBar;
	private ValidCodeView validCodeView;
	
	/**
	 * 动态登录
	 */
	private BgyMyDynamicLoginPresenter bgyMyDynamicLoginPresenter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_dyn_password_activity);
		// Registration here is paired with the unregister call in onDestroy, so onEvent receives
		// events only while the activity exists.
		EventBus.getDefault().register(this);
		// The dialog has to exist before initPresentet, because both presenters receive it in
		// their constructors.
		initDialog();
		initView();
		initListener();
		initPresentet();
	}

	private void initView() {
		bgy_register_submit_btn = (Button) findViewById(R.id.bgy_register_submit_btn);
		bgy_phone_num_et = (EditText) findViewById(R.id.bgy_phone_num_et);
		bgy_message_code_et = (EditText) findViewById(R.id.bgy_message_code_et);
		code_btn = (Button) findViewById(R.id.code_btn);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		validCodeView = (ValidCodeView) findViewById(R.id.validcodeview);
		
	}
	
	private void initListener() {
		bgy_register_submit_btn.setOnClickListener(this);
		code_btn.setOnClickListener(this);
		bgy_phone_num_et.addTextChangedListener(this);
		bgy_message_code_et.addTextChangedListener(this);
		// The submit button starts disabled, and afterTextChanged turns it on only once both
		// fields are filled.
		bgy_register_submit_btn.setEnabled(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the validation view is reset to the apiLogin type each
		// time the screen comes back.
		validCodeView.setVtype("apiLogin");
	}

	private void initPresentet(){
		bgySendMessagePresenter = new BgySendMessagePresenter(context,dialog,this);
		bgyMyDynamicLoginPresenter = new BgyMyDynamicLoginPresenter(context,dialog,this);
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.code_btn){
			//获取消息验证码
			getMessageCode() ;
		}else if(v.getId() == R.id.bgy_register_submit_btn){
			//登录动作
			if(!CacheManager.getBooleanValue("agree", false)){
				PrivacyPopWindow mPrivacyPopWindow = new PrivacyPopWindow(BgyDynPasswordActivity.this, bgy_register_submit_btn);
				mPrivacyPopWindow.show();
				mPrivacyPopWindow.setPrivacyOnClick(new PrivacyPopWindow.PrivacyOnClick() {
					
					@Override
					public void cancel() {
						
					}
					
					@Override
					public void agree() {
						messageLogin();
					}
				});
			}else{
				messageLogin();
			}
			
		}
	}
	
	/**
	 * 获取消息验证码
	 */
	private void getMessageCode(){
		// checkInputPhone receives this activity, and a false result stops the request before any
		// JSON is built.
		if (!Utils.checkInputPhone(this, bgy_phone_num_et.getText().toString())) {
			return;
		}
		JSONObject jsobject = new JSONObject();
		try {
			jsobject.put("mobile", bgy_phone_num_et.getText().toString());
			jsobject.put("bizType", "dynamicLogin");
			bgySendMessagePresenter.sendMessage(jsobject) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 登录验证
	 */
	private void messageLogin(){
		if (!Utils.checkInputPhone(this, bgy_phone_num_et.getText().toString())) {
			return;
		}
		if(TextUtil.isEmpty(bgy_message_code_et.getText().toString())){
			CommonFunction.ShowDialog(context, "验证码不能为空！");
			return ;
		}
		
		// The length check uses the untrimmed text, so a 6-digit code with a trailing space fails
		// here.
		if(bgy_message_code_et.getText().toString().length() != 6){
			//验证码不足六位
			CommonFunction.ShowDialog(context, "验证码输入不正确！");
			return ;
		}
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", bgy_phone_num_et.getText().toString().trim());
			jsonObject.put("validateCode", bgy_message_code_et.getText().toString());
			
			// Nothing is sent at this point; the login request goes out only when ValidCodeView
			// calls validSuccess, with the JSON captured here.
			validCodeView.setCheckCalidListen(new ValidCodeView.CheckValidInterFace() {
				
				@Override
				public void validSuccess() {
					HZLog.e("tag", "validSuccess");
					bgyMyDynamicLoginPresenter.login(jsonObject);
				}
			});
			
		} catch (JSONException e) {
		
		}
		
	}
	

	/**
	 * 设置验证发送按钮
	 * @param enabled 是否可以验证
	 */
	protected void setSendCodeBtnStyle(boolean enabled, String text) {
		try {
			code_btn.setEnabled(enabled);
			// Enabled buttons get the theme color and disabled ones the divider color, so the look
			// tracks whether the button can be tapped.
			code_btn.setBackgroundResource(enabled ? R.color.colorTheme : R.color.calendar_divider);
			code_btn.setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void initDialog() {
		if (dialog == null) {
			dialog = CommonFunction.ShowProgressDialog(context);
		}
	}
	
	@Subscribe
	public void onEvent(String event) {
		switch (event) {
			// Any other string posted on the EventBus is ignored.
			case "loginsuccessfulDPassword":
				thisActivityFinish(true);
				break;
			default:
				break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is cleared first so that any tick already queued is dropped by the guard in
		// handleMessage instead of touching destroyed views.
		isSendHandlerMessage = false ;
		handler.removeMessages(0);
		handler.removeMessages(1);
		stopService();
		EventBus.getDefault().unregister(this);
	}

	private void stopService() {
		if (scheduledExecutorService != null){
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("StringFormatMatches")
		public void handleMessage(Message msg) {
			if (!isSendHandlerMessage) return;
			switch (msg.what) {
			case START_SEND_SMS:
				// The label shows secondTime before it is decremented; starting from 60, the ticks
				// show 60 down to 1.
				setSendCodeBtnStyle(false, getResources().getString(R.string.timeout, Integer.valueOf(secondTime)));
				secondTime--;
				break;
			case SMS_RETURN_SUCCESS:
				setSendCodeBtnStyle(true, "获取验证码"); // 倒计时结束，恢复按钮
				// After the 60 ticks that show 60 down to 1, secondTime is 0, so the tick one
				// second later sends SMS_RETURN_SUCCESS; this restores the button and stops the
				// scheduler.
				scheduledExecutorService.shutdown();
				break;
			default:
				break;
			}
		}
	};
	
	private class TimeTask implements Runnable {  
		@Override  
		public void run() {
			// Runs on the scheduler thread and only posts a message type, leaving all view work to
			// the handler.
			if (secondTime <= 0) {
				handler.sendEmptyMessage(SMS_RETURN_SUCCESS);
			} else {
				handler.sendEmptyMessage(START_SEND_SMS);
			}
		}  
	};  
	
	private final int START_SEND_SMS = 0;// 倒计时中
	private final int SMS_RETURN_SUCCESS = 1; // 倒计时结束
	protected int secondTime = 0;
	private boolean isSendHandlerMessage = true;
	@Override
	public void onGetMessage(String cont, boolean isMock) {
		// A non-null message on a real send is shown as a toast; a mock send, or a null message,
		// starts the 60-second countdown instead.
		if(cont!=null && !isMock) {
			ToastUtil.show(this, cont);
		}else{
			secondTime = 60;
			startTask();
			setSendCodeBtnStyle(true,"获取验证码");
		}
	}
	
	protected void startTask() {
		// Each call stops the earlier executor and creates a new one.
		stopService();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// Initial delay 0 makes the first tick fire at once, then once per second.
		scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 0, 1, TimeUnit.SECONDS);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Both fields are trimmed, so input made only of spaces keeps the submit button disabled.
		if(TextUtil.isEmpty(bgy_phone_num_et.getText().toString().trim())
				|| TextUtil.isEmpty(bgy_message_code_et.getText().toString().trim())){
			bgy_register_submit_btn.setEnabled(false);
		}else{
			bgy_register_submit_btn.setEnabled(true);
		}
	}

	@Override
	public void onGetMember(GusetInfo info) {
		if(info!=null){
			if(CacheManager.isContainsNumber(bgy_phone_num_et.getText().toString())){
				// The token is set on the application and the full member info is stored as JSON
				// under USER_INFO before the screen closes.
				BgyApplication.getInstance().setAccess_token(info.access_token);
				CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(info));
				thisActivityFinish(true);
			}else{
				//本地未记录该号码时显示首次登录弹窗
				FristLoginDialog mFristLoginDialog = new FristLoginDialog();
				mFristLoginDialog.Build(this)
				.setType("password")
				.setNumber(bgy_phone_num_et.getText().toString())
				.show();
			}
		}
	}

	@Override
	public void onGetMemberFailded(String cont) {
		// Failures with empty text are dropped silently.
		if(!TextUtil.isEmpty(cont)){
			ToastUtil.show(context, cont);
		}
	}
	/**
	 * 关闭这个View  
	 * 将 result 传回上个页面
	 */
	private void thisActivityFinish(boolean result){
		Intent intent =new Intent();
		intent.putExtra("loginSuccess",result);
		// RESULT_OK is set for every call, with the outcome carried in the loginSuccess extra.
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}
}
