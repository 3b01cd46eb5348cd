/*
 * Builds preconfigured CustomDialog and GlapValidDialog objects, so that callers get a finished
 * dialog from one call instead of repeating the setup. Every factory follows the same steps:
 * construct the dialog, turn off cancel-on-outside-touch, set the title and message, install a key
 * listener for the back key, then attach buttons with fallback labels. The factories differ in
 * four ways: whether they take an extra int for the CustomDialog constructor, whether button
 * labels come as resource IDs or strings, whether back cancels the dialog or is consumed silently,
 * and whether there is one button or two. The single-button factories are static. The two-button
 * factories are instance methods and are reached through Instance().
 */
package com.melranex.bgy_comm;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public class DialogTools {
	/**
	 * Marked volatile so that the double-checked locking in Instance() never lets another thread
	 * see a partly constructed object.
	 */
	private static   volatile DialogTools instance;

	private DialogTools() {
	}

	/**
	 * Uses double-checked locking. The first null test skips the lock once the instance exists,
	 * and the second test inside the lock stops two threads that both saw null from creating two
	 * instances. Only the non-static getDialogForCustomView and getDialogForGlapView overloads
	 * need this object.
	 */
	public static  DialogTools Instance() {

		if (instance == null) {
			synchronized (DialogTools.class) {
				if (instance == null) {
					instance = new DialogTools();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Shows no custom view and delegates to the six-argument overload, so the back key is consumed
	 * and does not cancel this dialog.
	 */
	public static CustomDialog getDialogForSingleButton(Context context, String title, String message, 
			String positiveButtonText, DialogInterface.OnClickListener positiveOnClickListener) {
		return getDialogForSingleButtonwithCustomView(context, null, title, message, positiveButtonText, positiveOnClickListener);
	}
	
	/**
	 * Forwards UIType as the ivID constructor argument, which selects the overload whose back key
	 * does cancel the dialog.
	 */
	public static CustomDialog getDialogForSingleButton(Context context, String title, String message, 
			String positiveButtonText, DialogInterface.OnClickListener positiveOnClickListener,int UIType) {
		return getDialogForSingleButtonwithCustomView(context, null, title, message, positiveButtonText, positiveOnClickListener,UIType);
	}
	

	/**
	 * The ivID value goes to the four-argument CustomDialog constructor unchanged. A null listener
	 * or null label is replaced below, so callers may pass null for either.
	 */
	public static CustomDialog getDialogForSingleButtonwithCustomView(Context context, View customView, String title, 
			String message, String positiveButtonText, DialogInterface.OnClickListener positiveOnClickListener,int ivID) {
		CustomDialog waitingDialog = new CustomDialog(context,customView, true,ivID);
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setTitle(title);
		waitingDialog.setMessage(message);
		// Only the key-down event is handled. On back it cancels the dialog and returns true, so
		// the system takes no further back action. Every other key, and every key-up event,
		// returns false and falls through to the default handling.
		waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						return true;
					default:
						return false;
					}
				} else {
					return false;
				}
			}
		});
		// A null listener is replaced with a no-op so that setPositiveButton always receives a
		// real listener.
		if (positiveOnClickListener == null) {
			positiveOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {//关闭提示框
				}
			};
		}
		// A null label falls back to the built-in default text. An empty but non-null string is
		// used as given.
		if (positiveButtonText == null)
			waitingDialog.setPositiveButton("\u786E\u5B9A", positiveOnClickListener);
		else
			waitingDialog.setPositiveButton(positiveButtonText, positiveOnClickListener);

		return waitingDialog;
	}

	/**
	 * Unlike the ivID overload, back is consumed here without calling cancel. Since outside
	 * touches are also disabled, neither back nor an outside touch closes the dialog.
	 */
	public static CustomDialog getDialogForSingleButtonwithCustomView(Context context, View customView, String title, 
			String message, String positiveButtonText, DialogInterface.OnClickListener positiveOnClickListener) {
		CustomDialog waitingDialog = new CustomDialog(context,customView, true);
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setTitle(title);
		waitingDialog.setMessage(message);
		waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					// Returning true without calling cancel drops the key press entirely.
					case KeyEvent.KEYCODE_BACK:///屏蔽back键
						return true;
					default:
						return false;
					}
				} else {
					return false;
				}
			}
		});
		if (positiveOnClickListener == null) {
			positiveOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			};
		}
		if (positiveButtonText == null)
			waitingDialog.setPositiveButton("\u786E\u5B9A", positiveOnClickListener);
		else
			waitingDialog.setPositiveButton(positiveButtonText, positiveOnClickListener);

		return waitingDialog;
	}
	
	/**
	 * Same as the six-argument overload, plus a gravity value passed to CustomDialog.setGravity.
	 * Back is consumed without cancelling.
	 */
	public static CustomDialog getDialogForSingleButtonwithCustomView(Context context, View customView, String title, 
			String message,int gravity, String positiveButtonText, DialogInterface.OnClickListener positiveOnClickListener) {
		CustomDialog waitingDialog = new CustomDialog(context,customView, true);
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setTitle(title);
		waitingDialog.setGravity(gravity);
		waitingDialog.setMessage(message);
		waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						return true;
					default:
						return false;
					}
				} else {
					return false;
				}
			}
		});
		if (positiveOnClickListener == null) {
			positiveOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			};
		}
		if (positiveButtonText == null)
			waitingDialog.setPositiveButton("\u786E\u5B9A", positiveOnClickListener);
		else
			waitingDialog.setPositiveButton(positiveButtonText, positiveOnClickListener);

		return waitingDialog;
	}
	

	
	/**
	 * Instance method, so call it as Instance().getDialogForCustomView(...). Both listeners are
	 * passed through without a null check.
	 */
	public  CustomDialog getDialogForCustomView(Context context, View customView, String title, String message, 
			int negaButtonTextResID, DialogInterface.OnClickListener negativeOnClickListener, 
			int posButtonTextResID, DialogInterface.OnClickListener positiveOnClickListener,int lcid) {
		CustomDialog waitingDialog = new CustomDialog(context,customView, true,lcid);
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setTitle(title);
		waitingDialog.setMessage(message);

		waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						return true;
					default:
						return false;
					}
				} else {
					return false;
				}
			}
		});
		// Treats both -1 and 0 as "no label given". Android never issues 0 as a resource ID. For
		// example, passing 0 selects the string overload with the default text, while a real
		// R.string ID selects the int overload, which resolves that resource.
		if((negaButtonTextResID == -1)||(negaButtonTextResID == 0))
			waitingDialog.setNegativeButton("\u53D6\u6D88", negativeOnClickListener);    //取消
		else
			waitingDialog.setNegativeButton(negaButtonTextResID, negativeOnClickListener);
		// The positive button uses the same -1/0 rule, with its own default text.
		if((posButtonTextResID == -1) || (posButtonTextResID == 0))
			waitingDialog.setPositiveButton("\u786E\u5B9A", positiveOnClickListener);   //确定
		else
			waitingDialog.setPositiveButton(posButtonTextResID, positiveOnClickListener);

		return waitingDialog;
	}

	/**
	 * Same as the lcid overload but uses the three-argument CustomDialog constructor. Back still
	 * cancels here.
	 */
	public  CustomDialog getDialogForCustomView(Context context, View customView, String title, String message, 
			int negaButtonTextResID, DialogInterface.OnClickListener negativeOnClickListener, 
			int posButtonTextResID, DialogInterface.OnClickListener positiveOnClickListener) {
		CustomDialog waitingDialog = new CustomDialog(context,customView, true);
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setTitle(title);
		waitingDialog.setMessage(message);
		waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						return true;
					default:
						return false;
					}
				} else {
					return false;
				}
			}
		});
		if((negaButtonTextResID == -1)||(negaButtonTextResID == 0))
			waitingDialog.setNegativeButton("\u53D6\u6D88", negativeOnClickListener);    //取消
		else
			waitingDialog.setNegativeButton(negaButtonTextResID, negativeOnClickListener);
		if((posButtonTextResID == -1) || (posButtonTextResID == 0))
			waitingDialog.setPositiveButton("\u786E\u5B9A", positiveOnClickListener);   //确定
		else
			waitingDialog.setPositiveButton(posButtonTextResID, positiveOnClickListener);

		return waitingDialog;
	}
	
	/**
	 * Takes the labels as strings. Whenever ABTextUtil.isEmpty reports a label as empty, that
	 * button gets its default text instead.
	 */
	public  CustomDialog getDialogForCustomView(Context context, View customView, String title, String message, 
			String negaButtonTextResID, DialogInterface.OnClickListener negativeOnClickListener, 
			String posButtonTextResID, DialogInterface.OnClickListener positiveOnClickListener,int lcid) {
		CustomDialog waitingDialog = new CustomDialog(context,customView, true,lcid);
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setTitle(title);
		waitingDialog.setMessage(message);
		waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						return true;
					default:
						return false;
					}
				} else {
					return false;
				}
			}
		});
		if(ABTextUtil.isEmpty(negaButtonTextResID) )
			waitingDialog.setNegativeButton("\u53D6\u6D88", negativeOnClickListener);    //取消
		else 
			waitingDialog.setNegativeButton(negaButtonTextResID, negativeOnClickListener);
		if(ABTextUtil.isEmpty(posButtonTextResID)) 
			waitingDialog.setPositiveButton("\u786E\u5B9A", positiveOnClickListener);   //确定
		else  
			waitingDialog.setPositiveButton(posButtonTextResID, positiveOnClickListener);

		return waitingDialog;
	}
	
	/**
	 * String-label version without the extra constructor int. Back cancels and outside touches do
	 * not.
	 */
	public  CustomDialog getDialogForCustomView(Context context, View customView, String title, String message, 
			String negaButtonTextResID, DialogInterface.OnClickListener negativeOnClickListener, 
			String posButtonTextResID, DialogInterface.OnClickListener positiveOnClickListener) {
		CustomDialog waitingDialog = new CustomDialog(context,customView, true);
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setTitle(title);
		waitingDialog.setMessage(message);
		waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						return true;
					default:
						return false;
					}
				} else {
					return false;
				}
			}
		});
		if(ABTextUtil.isEmpty(negaButtonTextResID) )
			waitingDialog.setNegativeButton("\u53D6\u6D88", negativeOnClickListener);    //取消
		else 
			waitingDialog.setNegativeButton(negaButtonTextResID, negativeOnClickListener);
		if(ABTextUtil.isEmpty(posButtonTextResID)) 
			waitingDialog.setPositiveButton("\u786E\u5B9A", positiveOnClickListener);   //确定
		else  
			waitingDialog.setPositiveButton(posButtonTextResID, positiveOnClickListener);

		return waitingDialog;
	}
	
	/**
	 * Builds a GlapValidDialog with the same two-button and back-key setup as the string-label
	 * getDialogForCustomView overloads.
	 */
	public GlapValidDialog getDialogForGlapView(Context context, View customView, String title, 
			String message, String negaButtonTextResID, DialogInterface.OnClickListener negativeOnClickListener, 
			String posButtonTextResID, DialogInterface.OnClickListener positiveOnClickListener){

		// Always passes null as the view argument to the GlapValidDialog constructor.
		GlapValidDialog waitingDialog = new GlapValidDialog(context,null, true);
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setTitle(title);
		waitingDialog.setMessage(message);
		waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						return true;
					default:
						return false;
					}
				} else {
					return false;
				}
			}
		});
		if(ABTextUtil.isEmpty(negaButtonTextResID) )
			waitingDialog.setNegativeButton("\u53D6\u6D88", negativeOnClickListener);    //取消
		else 
			waitingDialog.setNegativeButton(negaButtonTextResID, negativeOnClickListener);
		if(ABTextUtil.isEmpty(posButtonTextResID)) 
			waitingDialog.setPositiveButton("\u786E\u5B9A", positiveOnClickListener);   //确定
		else  
			waitingDialog.setPositiveButton(posButtonTextResID, positiveOnClickListener);

		return waitingDialog;
	}
}
