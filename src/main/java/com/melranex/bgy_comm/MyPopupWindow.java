/*
 * A full-screen PopupWindow around a layout whose content view has id main_layout, optionally
 * sliding in and out from the bottom. dismiss notifies the PopUpDismisslistener with closeType,
 * then either plays the out animation, whose end calls superDismiss, or closes at once. The
 * isAnimationing flag is shared by both animation listeners, showAtLocation and dismiss so that no
 * animation starts while another is running. With needDissmiss set, a touch down on parent_layout
 * closes the popup.
 */
package com.melranex.bgy_comm;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;

public class MyPopupWindow extends PopupWindow implements View.OnTouchListener {
	private Context context;
	private View popupView;
	private View mainView;
	private LayoutInflater inflater;
	/**
	 * The slide-in animation started by showAtLocation, and the slide-out animation started by
	 * dismiss.
	 */
	Animation showView;
    Animation outView;
	private boolean hasAnimation;
	/**
	 * True from the start to the end of either animation.
	 */
	private boolean isAnimationing = false;
	/**
	 * Gates closing through a backdrop touch, and through a back release in PopupViewContainer.
	 */
	private boolean needDissmiss = true;
	/**
	 * Starts at 0. It is set to 1 by a backdrop touch or by PopupViewContainer on a back release,
	 * and is passed to dismisslistener on each dismiss.
	 */
	private int closeType;//关闭方式，0-正常关闭，1-活动关闭

	public void setNeedDissmiss(boolean needDissmiss) {
		this.needDissmiss = needDissmiss;
	}

	public Context getContext() {
		return context;
	}
	
	public void setPopUpDismisslistener(PopUpDismisslistener dismisslistener){
		this.dismisslistener = dismisslistener;
	}
	private PopUpDismisslistener dismisslistener;
	public interface PopUpDismisslistener{
		public void dismissAndToDo(int whichType);
	}

	/**
	 * Every constructor chains to the five-argument one; the view-taking forms pass -1 as the
	 * layout id and always enable animation.
	 */
	public MyPopupWindow(Context context, int layoutId) {
		this(context, layoutId, true);
	}

	public MyPopupWindow(Context context, View view) {
		this(context, view, -1);
	}

	public MyPopupWindow(Context context, View view, int maxheight) {
		this(context, -1, view, true,maxheight);
	}

	public MyPopupWindow(Context context, int layoutId, boolean hasAnimation) {
		this(context, layoutId, hasAnimation,-1);
	}

	public MyPopupWindow(Context context, int layoutId, boolean hasAnimation,int screenheight) {
		this(context, layoutId, null, hasAnimation,screenheight);
	}

	/**
	 * Either the caller's value or two fifths of the screen height; for example, a 1920 px screen
	 * gives 768.
	 */
	public int maxHeight = 0;

	public MyPopupWindow(Context context,  int layoutId, View popupView,
			boolean hasAnimation,int maxheight) {
		super(context);
		this.context = context;
		this.hasAnimation = hasAnimation;

		showView = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
				// 添加动画监听器
		showView.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						// mainView starts hidden, so it is made visible as the slide-in begins.
						mainView.setVisibility(View.VISIBLE);
						isAnimationing = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isAnimationing = false;
					}});
				
        outView = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_bottom);
        outView.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						isAnimationing = true;
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
					    isAnimationing = false;
						// The real window close happens only here, after the slide-out ends.
						superDismiss();
					}
				});	
		// Only an inflated layout gets touch listeners. A caller-supplied view is used as is, so
		// onTouch never sees its touches. The layout must contain a main_layout view, because
		// mainView is used without a null check.
		if (popupView == null) {
			this.inflater = LayoutInflater.from(context);
			this.popupView = inflater.inflate(layoutId, null);
			mainView = this.popupView.findViewById(R.id.main_layout);
			mainView.setOnTouchListener(this);
			mainView.setVisibility(View.GONE);
			this.popupView.setOnTouchListener(this);
		} else {
			this.popupView = popupView;
			mainView = this.popupView.findViewById(R.id.main_layout);
		}
		
		// -1 means no limit was given, so the value is derived from the display.
		if (maxheight != -1){
			maxHeight = maxheight;
		}else{
			
			// 获取屏幕的高度
			DisplayMetrics metric = new DisplayMetrics();
			((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))  
	                .getDefaultDisplay().getMetrics(metric);  
			int screenHeight = metric.heightPixels;
			// 最大高度为屏幕高度的2/5
			maxHeight = screenHeight * 2 / 5;
		}
		
		// With animation enabled, the content stays hidden until showAtLocation starts the
		// slide-in.
		if (this.hasAnimation) {
			mainView.setVisibility(View.GONE);
		} else {
			mainView.setVisibility(View.VISIBLE);
		}

		setContentView(this.popupView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		update();
		setTouchable(true);
		// A non-focusable popup does not receive key events, so back presses go to the window
		// underneath it.
		setFocusable(false);
		
		// Lets the soft keyboard appear for inputs in the popup and resizes the content to make
		// room for it.
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  
		
		this.popupView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Logs the key event and returns false, so the key is never consumed here.
				HZLog.e("onTouch", "onKey =" +event.getAction());
				return false;
			}
		});
	}
	
	/**
	 * Tracks the back key itself. A first down starts tracking and is consumed. A tracked,
	 * uncancelled up, with needDissmiss set, only records closeType 1 and consumes the event
	 * without closing. Every other key goes to the default handling.
	 */
	private class PopupViewContainer extends FrameLayout {

		public PopupViewContainer(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchKeyEvent(android.view.KeyEvent event) {
			HZLog.e("dispatchKeyEvent", event.getKeyCode() + "");
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					KeyEvent.DispatcherState state = getKeyDispatcherState();
					state.startTracking(event, this);
					return true;
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					KeyEvent.DispatcherState state = getKeyDispatcherState();
					if (state != null && state.isTracking(event)
							&& !event.isCanceled()) {
						if(needDissmiss){
							closeType=1;
							return true;
						}else {
							return super.dispatchKeyEvent(event);
						}
					}
				}
				return super.dispatchKeyEvent(event);
			} else {
				return super.dispatchKeyEvent(event);
			}
		}
	}
	
	/**
	 * mainView's parent must be a RelativeLayout, because its layout params are cast to that type.
	 */
	public void setLayoutHeight(int height){
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mainView
				.getLayoutParams();
		rParams.height = height;
		mainView.setLayoutParams(rParams);
	}
	
	
	public void setPopupViewFocusable(boolean bo){
		popupView.setFocusable(bo);
	}

	/**
	 * Always returns true, so every touch on either view is consumed and a touch inside
	 * main_layout never reaches the backdrop handler.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		HZLog.e("onTouch", "onTouch = " +event.getAction());
		switch (v.getId()) {
		case R.id.parent_layout:
			if ((event.getAction() == MotionEvent.ACTION_DOWN) && needDissmiss ) {
				closeType=1;
				dismiss();
			}
			break;
		case R.id.main_layout:
			break;
		}
		
		return true;
	}

	public void setClickListener(int btn_id, View.OnClickListener listener) {
		setClickListener(btn_id, listener, null);
	}

	/**
	 * A missing id is ignored silently, and a null tag keeps whatever tag the view already has.
	 */
	public void setClickListener(int btn_id, View.OnClickListener listener,
			Object tag) {
		View btn = popupView.findViewById(btn_id);
		if (null == btn) {
			return;
		}
		if (tag != null) {
			btn.setTag(tag);
		}
		btn.setOnClickListener(listener);
	}
	
	public void setTouchListener(int view_id, View.OnTouchListener listener,
			Object tag) {
		View v = popupView.findViewById(view_id);
		if (null == v) {
			return;
		}
		if (tag != null) {
			v.setTag(tag);
		}
		v.setOnTouchListener(listener);
	}

	/**
	 * 通过参数获取文本控件并设置文本
	 */
	public void setText(int id, String text) {
		// Views that are not TextViews, or are missing, are skipped; Buttons qualify because they
		// extend TextView.
		View v = popupView.findViewById(id);
		if (v != null && v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}

	/**
	 * Searches the popup's own content view, not the screen.
	 */
	public View findViewById(int id) {
		return popupView.findViewById(id);
	}
	
	@Override
	public void dismiss() {
		HZLog.i("simon", "关闭了");
		if(dismisslistener!=null){
			dismisslistener.dismissAndToDo(closeType);
		}
		if (hasAnimation) {
			if(!isAnimationing){
				mainView.startAnimation(outView);
			}
		}else {
			superDismiss();
		}
	
	}

	
	/**
	 * Reaches PopupWindow.dismiss directly, since calling the overridden dismiss from the
	 * animation's end would only try to animate again.
	 */
	private void superDismiss(){
		super.dismiss();
	};
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The window is added first, so the slide-in runs on a view that is already on screen; if
		// an animation is still running, none is started.
		super.showAtLocation(parent, gravity, x, y);
		if (hasAnimation && !isAnimationing) {
			mainView.setVisibility(View.VISIBLE);
			mainView.startAnimation(showView);
		}
	}
}
