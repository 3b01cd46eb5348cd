/*
 * Shows short toasts at a centred or default position. It falls back to the application context
 * when the given context is null or CommonFunction.checkActIsFinishing reports it as finishing,
 * and gives up if that fallback is also rejected or null.
 */
package com.melranex.bgy_comm;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.melranex.BgyApplication;

public class ToastUtil {

	public static void show(Context context, String sb) {

		// Text longer than 1000 characters shows nothing; null text passes this check.
		if(sb != null && sb.length() > 1000){
			return;
		}

		Context contextTemp = context;
		if (contextTemp == null || CommonFunction.checkActIsFinishing(contextTemp)) {
			contextTemp = BgyApplication.getInstance().getApplicationContext();
		}

		if (contextTemp != null && !CommonFunction.checkActIsFinishing(contextTemp)) {
			Toast toast = Toast.makeText(contextTemp, sb, Toast.LENGTH_SHORT);
			// Only this overload centres the toast on screen; the others keep the system's default
			// position.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	public static void showDefault(Context context, String sb) {

		if(sb != null && sb.length() > 1000){
			return;
		}

		Context contextTemp = context;
		if (contextTemp == null || CommonFunction.checkActIsFinishing(contextTemp)) {
			contextTemp = BgyApplication.getInstance().getApplicationContext();
		}

		if (contextTemp != null && !CommonFunction.checkActIsFinishing(contextTemp)) {
			Toast.makeText(contextTemp, sb, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Takes a string resource id and uses the long duration. It shows nothing when the given
	 * context is null or finishing, instead of falling back.
	 */
	public static void show(final Context context, final int sb) {
		if (context != null && !CommonFunction.checkActIsFinishing(context)) {
			Context contextTemp = context;
			if (contextTemp == null || CommonFunction.checkActIsFinishing(contextTemp)) {
				contextTemp = BgyApplication.getInstance().getApplicationContext();
			}
			Toast.makeText(contextTemp, sb, Toast.LENGTH_LONG).show();
		}
	}
	
	public static void showShort(Context context, String sb) {

		if(sb != null && sb.length() > 1000){
			return;
		}

		Context contextTemp = context;
		if (contextTemp == null || CommonFunction.checkActIsFinishing(contextTemp)) {
			contextTemp = BgyApplication.getInstance().getApplicationContext();
		}

		if (contextTemp != null && !CommonFunction.checkActIsFinishing(contextTemp)) {
			Toast.makeText(contextTemp, sb, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 使用Application上下文显示Toast
	 * @param sb
	 */
	public static void showAppContextToast(String sb){
		// Skips the finishing check and the length limit that the other methods apply.
		if (BgyApplication.getInstance().getApplicationContext() == null) {
			return;
		}
		Toast.makeText(BgyApplication.getInstance().getApplicationContext(), sb, Toast.LENGTH_SHORT).show();
	}
}
