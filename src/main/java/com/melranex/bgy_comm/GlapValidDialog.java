/*
 * Shows a modal prompt in which the user types the code displayed in an image, with an optional
 * title, message, up to two buttons and a reset icon. Setters only record text and listeners in
 * the AlertParams object P, and onStart copies P onto the views through apply, so settings must be
 * made before show to appear on that showing. The image is the exception: setCodeImg starts
 * loading into its view at once through Glide. Button clicks only forward to the stored listeners,
 * so closing the dialog is left to those listeners, and nothing is displayed unless
 * CommonFunction.checkActIsActivity accepts the context.
 */
package com.melranex.bgy_comm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;
import com.bumptech.glide.Glide;

public class GlapValidDialog extends Dialog{
	private RelativeLayout contextLayout;
	private Context mContext;
	private TextView title,message,tv_error;
	private LinearLayout buttonLayout;
	/**
	 * Pending settings that apply reads on every onStart; public, so callers may also write it
	 * directly.
	 */
	public AlertParams P;
	private Button button1,button2;
	private EditText mEditText;
	private ImageView iv_codeimg,iv_reset;
	private View rootView;
	/**
	 * Key code that dispatchKeyEvent rewrites into KEYCODE_BACK; it has the same value as the
	 * platform's escape key code.
	 */
	private static final int KEYCODE_ESCAPE = 111;
	
	public GlapValidDialog(Context context) {
		this(context, R.style.huazhuCustomDialog);
		this.mContext = context;
	}

	/**
	 * The layout must be set before findViews runs, because findViewById searches only the content
	 * view installed here.
	 */
	public GlapValidDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		P = new AlertParams(getContext());
		rootView = LayoutInflater.from(context).inflate(R.layout.pop_glapvalid,
				null);
		setContentView(rootView);
		setCanceledOnTouchOutside(false);
		
		findViews();
	}

	/**
	 * A non-null view replaces everything in the content area. A gravity of -1 leaves the
	 * message's gravity as the layout defines it.
	 */
	public GlapValidDialog(Context context,View view,boolean clickOutSizeNeedColse,int gravity){
		this(context);
		this.mContext = context;
		if(null != view){
			contextLayout.removeAllViews();
			contextLayout.addView(view);
		}
		if(-1 != gravity){
			message.setGravity(gravity);
		}
	}
	/**
	 * Unlike the four-argument form, the supplied view is forced to full width and wrap-content
	 * height inside the RelativeLayout content area.
	 */
	public GlapValidDialog(Context context,View view,boolean clickOutSizeNeedColse){
		this(context);
		this.mContext = context;
		if(null != view){
			contextLayout.removeAllViews();
			
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			contextLayout.addView(view);
		}
	}
	
    private GlapValidDialog dialog = null;
	@Override
	public void show() {
		dialog = this;
		// The dialog is only shown when the helper accepts mContext. Any exception from super.show
		// is discarded, so a failed show leaves the dialog hidden and the caller is not told.
		if (CommonFunction.checkActIsActivity(mContext)) {
			try {
				super.show();
			} catch (Exception e) {

			}
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		dialog = null;
	}
	
	/**
	 * By their ids, button1 is the cancel (negative) button and button2 is the ok (positive)
	 * button; apply and the getters rely on these fields being set here.
	 */
	private void findViews(){
		title = (TextView) findViewById(R.id.custom_dialog_title_tv_id);
		contextLayout = (RelativeLayout) findViewById(R.id.custom_dialog_content_layout_id);
		message = (TextView) findViewById(R.id.custom_dialog_message_tv_id);

		buttonLayout = (LinearLayout) findViewById(R.id.custom_dialog_buttons_layout_id);
		button1 = (Button) findViewById(R.id.custom_dialog_cancle_tv_id);
		button2 = (Button) findViewById(R.id.custom_dialog_ok_tv_id);
		iv_codeimg = (ImageView) findViewById(R.id.iv_codeimg);
		iv_reset = (ImageView) findViewById(R.id.iv_reset);
		mEditText = (EditText) findViewById(R.id.et_code);
		tv_error = (TextView) findViewById(R.id.tv_error);
	}
	
	/**
	 * Empty or null text hides the matching view. Both button listeners receive this dialog and a
	 * which value of 0, so a listener cannot tell the buttons apart by that argument. Neither
	 * click dismisses the dialog by itself.
	 */
	private void apply(final AlertParams params){
		if(TextUtils.isEmpty(params.mTitle)){
			title.setVisibility(View.GONE);
		}else{
			title.setText(params.mTitle);
		}

		if(TextUtils.isEmpty(params.mMessage)){
			message.setVisibility(View.GONE);
		}else{
			message.setText(params.mMessage);
		}
		
		// If both button texts are empty, the whole button bar is hidden and the content padding
		// below is skipped.
		if(!TextUtils.isEmpty(params.mPositiveButtonText) || !TextUtils.isEmpty(params.mNegativeButtonText)){
			
			if(TextUtils.isEmpty(params.mPositiveButtonText)){
				button2.setVisibility(View.GONE);
			}else{
				button2.setText(params.mPositiveButtonText);
				button2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With text but no listener, a tap on the button does nothing.
						if (params.mPositiveButtonListener != null) {
							params.mPositiveButtonListener.onClick(
									GlapValidDialog.this, 0);
						}
					}
				});
			}
			
			if(TextUtils.isEmpty(params.mNegativeButtonText)){
				button1.setVisibility(View.GONE);
			}else{
				button1.setText(params.mNegativeButtonText);
				button1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (params.mNegativeButtonListener != null) {
							params.mNegativeButtonListener.onClick(
									GlapValidDialog.this, 0);
						}
						
					}
				});
			}
			
			// When only the positive button remains, it gets 22 dp side margins, converted to
			// pixels by ABTextUtil.dip2px; setMargins overwrites rather than adds, so repeated
			// onStart calls give the same result.
			if(button1.getVisibility() == View.GONE){
				LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
				buttonParams.setMargins(ABTextUtil.dip2px(mContext, 22.0F), 0,  ABTextUtil.dip2px(mContext, 22.0F), 0);
				button2.setLayoutParams(buttonParams);
			}
			
			// 42 dp left and right padding and 23 dp bottom padding, applied only when a button
			// bar is shown.
			contextLayout.setPadding(ABTextUtil.dip2px(mContext, 42.0F), 0,  ABTextUtil.dip2px(mContext, 42.0F), ABTextUtil.dip2px(mContext, 23.0F));
			
		}else{
			buttonLayout.setVisibility(View.GONE);
		}
		// The reset icon is wired on every apply, whatever the buttons are; it calls
		// mResetListener, which GlapValidTool sets before showing.
		iv_reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				params.mResetListener.onClick(GlapValidDialog.this, 0);
				
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		apply(P);
	}

	@Override
	public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
		// ESC 键按返回键处理
		if (event.getKeyCode() == KEYCODE_ESCAPE) {
			// Keeps the down time, event time, action and repeat count, so super handles the
			// escape press exactly like a back press with the same timing.
			event = new KeyEvent(event.getDownTime(), event.getEventTime(), event.getAction(), KeyEvent.KEYCODE_BACK, event.getRepeatCount());
		}
		return super.dispatchKeyEvent(event);
	}
	
	public CharSequence getTitle(){
		return P.mTitle;
	}
	/**
	 * Returns the text currently typed, or an empty string when the field is empty.
	 */
	public String getEdCode(){
		return mEditText.getText().toString();
	}
	
	public void clearEdCode(){
		mEditText.setText("");
	}
	/**
	 * The flag has an inverted meaning: true hides the error text and false shows it. For example,
	 * GlapValidTool passes false after a failed check.
	 */
	public void setTv_error(boolean b){
		tv_error.setVisibility(b ?View.GONE:View.VISIBLE);
	}
	
	/**
	 * Only records the title; it is shown on the next onStart, and the window title of the Dialog
	 * is not changed.
	 */
	public void setTitle(String text){
		P.mTitle = text;
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the resource immediately through P.mContext and then stores it the same way as
		// the String overload.
		P.mTitle = P.mContext.getText(titleId);
	}

	public CharSequence getMessage(){
		return P.mMessage;
	}
	
	public void setMessage(String text){
		P.mMessage = text;
	}
	public void setMessage(CharSequence text){
		P.mMessage = text;
	}
	public void setMessage(int textId){
		P.mMessage = P.mContext.getText(textId);
	}
	/**
	 * Loads immediately rather than waiting for onStart. The placeholder drawable is shown while
	 * loading, and the error image is shown if the load fails.
	 */
	public void setCodeImg(String codeimg){
		HZLog.e("httpsetCodeImg", codeimg);
		Glide.with(mContext)
		.load(codeimg)
		.placeholder(R.drawable.progress_bar)
		.error(R.mipmap.bg_default_error)
		.into(iv_codeimg);
		P.mCodeImge = codeimg;
	}
	
	public void setResetListener(DialogInterface.OnClickListener listener){
		P.mResetListener = listener;
	}
	
	/**
	 * The Dialog registration is what actually receives key events; the copy in P is only stored.
	 */
	@Override
	public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		P.mOnKeyListener = onKeyListener;
		super.setOnKeyListener(onKeyListener);
	}
	
	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		P.mOnDismissListener = listener;
		super.setOnDismissListener(listener);
	}
	
	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		P.mOnCancelListener = listener;
		super.setOnCancelListener(listener);
	}
	
	/**
	 * The resource text is resolved now, at call time, and not when the dialog is shown.
	 */
	public void setPositiveButton(int textId, final OnClickListener listener){
		P.mPositiveButtonText = P.mContext.getText(textId);
		P.mPositiveButtonListener = listener;
	}
	
	public void setPositiveButton(CharSequence text,final OnClickListener listener){
		P.mPositiveButtonText = text;
		P.mPositiveButtonListener = listener;
	}
	
	public void setNegativeButton(int textId, final OnClickListener listener){
		P.mNegativeButtonText = P.mContext.getText(textId);
		P.mNegativeButtonListener = listener;
	}
	
	public void setNegativeButton(CharSequence text, final OnClickListener listener){
		P.mNegativeButtonText = text;
		P.mNegativeButtonListener = listener;
	}
	
	/**
	 * Only the text and flag are stored. No checkbox view is looked up, so isChecked returns the
	 * last value passed here.
	 */
	public void setCheckBox(CharSequence text,boolean isCheck){
		P.mCheckText = text;
		P.mCheckboxChecked = isCheck;
	}
	
	public void setCheckBox(int textResId,boolean isCheck){
		P.mCheckText = P.mContext.getText(textResId);
		P.mCheckboxChecked = isCheck;
	}
	
	public boolean isChecked(){
		return P.mCheckboxChecked;
	}
	
	/**
	 * Appends to the content area without clearing it, unlike the constructors that take a view.
	 */
	public void addView(View view){
		contextLayout.addView(view);
	}

	@Override
	public boolean onSearchRequested() {
		return true;
	}
	
	/**
	 * A plain holder whose fields are filled by the dialog's setters. mContext is fixed at
	 * construction and used for every resource lookup.
	 */
	static class AlertParams {
		public CharSequence mTitle;
		
		public CharSequence mCodeImge;

		public CharSequence mMessage;
		
		public OnClickListener mOnClickListener;

		public boolean mCheckboxChecked;

		public CharSequence mPositiveButtonText;
		public OnClickListener mPositiveButtonListener;
		public CharSequence mNegativeButtonText;
		public OnClickListener mNegativeButtonListener;

		public DialogInterface.OnCancelListener mOnCancelListener;
		public DialogInterface.OnDismissListener mOnDismissListener;
		public OnClickListener mResetListener;
		public DialogInterface.OnKeyListener mOnKeyListener;
		public DialogInterface mDialog;
		public CharSequence mCheckText;
		public boolean isShowing = false;

		public final Context mContext;

		public AlertParams(Context context) {
			mContext = context;
		}
	}
	
}
