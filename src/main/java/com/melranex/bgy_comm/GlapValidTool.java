/*
 * Runs an image-code check for one request type. The constructor builds a GlapValidDialog with
 * cancel, ok, reset and back-key handlers. show loads a fresh image whose URL carries validateType
 * and a new timestamp, then displays the dialog. OK sends that same timestamp, the type and the
 * typed code to BgyValidCodePresenter, which reports back through checkValidCode. The shared
 * timeStamp field is what ties each check to the image last requested, so every image reload must
 * update it.
 */
package com.melranex.bgy_comm;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_my.presenter.BgyValidCodePresenter;

/**
 * 验证码管理类;
 * */

public class GlapValidTool implements BgyValidCodePresenter.OnGetMemberListener {
	private Context context;
	private GlapValidDialog dialog;
	/**
	 * The timestamp placed in the rmd parameter of the latest image URL and sent with the typed
	 * code. It is null until the first show or reset.
	 */
	private Long timeStamp;
	private BgyValidCodePresenter validCodePresenter;
	public static final String APILOGIN="apiLogin";//登录接口验证类型
	public static final String APIREGISTER="apiRegister";//获取验证码接口验证类型
	public static final String APIRESET="apiReset";//重置密码接口验证类型
	public static final String APIRETRIEVE="apiRetrieve";//找回密码接口验证类型
	private ValidSuccess validSuccess;
	/**
	 * Defaults to APILOGIN but is always overwritten by the constructor argument.
	 */
	private String validateType=APILOGIN;

	public GlapValidTool(Context context, String validateType) {
		this.context = context;
		this.validateType = validateType;
		init();
	}


	private void init() {
		// Passing this as the listener routes the presenter's results back into checkValidCode.
		validCodePresenter = new BgyValidCodePresenter(context, null, this);
		initView();
	}
	/*检查调用终接口结果：
	* 验证错误：刷新验证码
	* 验证成功：关闭窗口
	* */
	@Override
	public void checkValidCode(final HttpBaseParser parser) {
		// Success requires both a listener stored by show and parser.code equal to 0. If no
		// listener was stored, even a code of 0 takes the refresh branch.
		if ((null != validSuccess) && parser.code==0){
			validSuccess.success();
			dialog.setTv_error(true);
			dialog.dismiss();
		}else {
			// A failed check loads a new image with a new timestamp and shows the error text; the
			// typed code is left in place.
			timeStamp=System.currentTimeMillis();
			String url = CacheManager.getStringValue("url", "https://app.example");
			// For a base B and type apiLogin at timestamp 12345, the result is
			// B/api/auth/validcode?vtype=apiLogin&rmd=12345.
			String codeurl=url+ "/api/auth/validcode?vtype="+validateType+"&rmd="+timeStamp;
			dialog.setCodeImg(codeurl);
			dialog.setTv_error(false);
		}

	}

	private void initView() {
		// A null view keeps the content inflated from the dialog's own layout.
		dialog = new GlapValidDialog(context,null, true);
		dialog.setTitle("安全验证");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the down event cancels; returning true consumes it, and cancelling also
				// dismisses the dialog.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
					dialog.cancel();
					return true;
				}
				return false;
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		// Does not dismiss; closing waits for a successful result in checkValidCode.
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HZLog.e("httptagssss", GlapValidTool.this.dialog.getEdCode());
				HZLog.e("httptagssss", "tiem ="+timeStamp);
				validCodePresenter.checkValidCode(timeStamp,validateType,GlapValidTool.this.dialog.getEdCode());
				
			}
		});
		dialog.setResetListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reset swaps in a new image and timestamp but leaves the error text and the typed
				// code as they are.
				timeStamp = System.currentTimeMillis();
				String  url = CacheManager.getStringValue("url", "https://app.example");
				String codeurl=url+ "/api/auth/validcode?vtype="+validateType+"&rmd="+String.valueOf( timeStamp);
				GlapValidTool.this.dialog.setCodeImg(codeurl);
			}
		});
			
	}

	/**
	 * Each call replaces the previous success listener, clears the input, hides the error text and
	 * requests a fresh image before showing.
	 */
	public void show(ValidSuccess listener) {
		this.validSuccess=listener;
		dialog.clearEdCode();
		dialog.setTv_error(true);
		timeStamp = System.currentTimeMillis();
		String url = CacheManager.getStringValue("url", "https://app.example");
		String codeurl=url+ "/api/auth/validcode?vtype="+validateType+"&rmd="+timeStamp;
		dialog.setCodeImg(codeurl);
		dialog.show();
	}

	public interface ValidSuccess {
		public void success();
	}
}
