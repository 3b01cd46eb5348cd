/*
 * Gathers static UI helpers for dialogs and toasts. Most take a Context and check whether it is an
 * Activity that is finishing before building or showing a window. The ShowProgressDialog overloads
 * all funnel into the four-argument version, which returns the dialog unshown so the caller must
 * call show(). Toast helpers fall back to the application context when the given one is null or a
 * finishing Activity. The dialog helpers that take a View show the dialog first and then set the
 * content view on its window.
 */
package com.melranex.bgy_comm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melranex.BgyApplication;
import com.melranex.R;

import java.lang.reflect.Field;

public class CommonFunction {

    public static final int DIALOG_TYPE_POINT = 1;
    public static final int DIALOG_TYPE_WALLET = 2;

    public static final int DIALOG_TYPE_VALUE_CARD = 3;

    static int TipsNum = 0;
    static float EditNum = -1;

    public interface onEditChangeListener {
        void onChanged(float num);
    }



    // Progress Dialog


    public static ProgressDialog ShowProgress(Context ctx,CharSequence title, CharSequence message, boolean cancelable){
		// Built and shown at once; the returned dialog is already visible and the caller dismisses
		// it.
		ProgressDialog progressDialog= new ProgressDialog(ctx);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
		return progressDialog;

	}

	public static void ShowDialog(Context ctx,int msg_rid){
      // Uses a single-button dialog with a fixed confirm label and no click listener.
      DialogTools.getDialogForSingleButton(ctx,null, ctx.getString(msg_rid),
                "确定", null).show();
	}

	public static void ShowDialog(Context ctx,String msg){
		// Delegates to the title overload with a null title, so this variant gets that overload's
		// different button label.
		ShowDialog(ctx,null,msg);
	}
    /**
     * 判断activity是否已经finish了
     * @param act 传入的act上下文
     * @return 是否已经finish
     */
    public static boolean checkActIsFinishing(Context act){
        // A null or non-Activity context counts as not finishing, so callers treat it as usable.
        if(act != null && act instanceof Activity){
            return ((Activity)act).isFinishing();
        }
        return false;
    }

    /**
     * 判断activity是否仍在运行
     * @param act 传入的act上下文
     * @return 是否为未结束的activity
     */
    public static boolean checkActIsActivity(Context act){
        // Unlike checkActIsFinishing, a non-Activity context returns false here, so
        // ShowProgressDialog refuses application contexts.
        if(act != null && act instanceof Activity){
            if(!((Activity)act).isFinishing()){
                return true;
            }
        }
        return false;
    }
    
    public static void ShowDialog(Context ctx,String title,String msg){
        DialogTools.getDialogForSingleButton(ctx,title, msg,
                "好的", null).show();
    }

    public static Dialog ShowDialog(Context ctx,View view){
        Dialog dialog = new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_LIGHT).create();
        try {
            // Shown before setting the content so the window's content is replaced by view; any
            // exception is swallowed and the dialog is still returned.
            dialog.show();
            Window window = dialog.getWindow();
            if(window!=null){
                window.setContentView(view);
            }
        } catch (Exception e) {

        }

        return dialog;
    }

    public static Dialog ShowDialogFull(Context ctx,View view){
        Dialog dialog = new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_LIGHT).create();
        try {
            dialog.show();
            Window window = dialog.getWindow();
            if(window!=null){
                // Zero decor padding plus MATCH_PARENT width and height makes the dialog fill the
                // screen.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setContentView(view);
            }
        } catch (Exception e) {

        }

        return dialog;
    }

    public static Dialog ShowProgressDialog(Context ctx){
        // Passes a null message, shows the close button and allows cancelling.
        return ShowProgressDialog(ctx, null, true,true);
    }

    public static Dialog ShowProgressDialog(Context ctx, int msgId){
        // Checks the context before the resource lookup and returns null for a finishing Activity.
        if (ctx != null && !CommonFunction.checkActIsFinishing(ctx)) {
            return ShowProgressDialog(ctx, ctx.getResources().getString(msgId), true,true);
        }
        return null;
    }

    public static Dialog ShowProgressDialog(Context ctx, String msgStr){
        return ShowProgressDialog(ctx, msgStr, true,true);
    }

    public static Dialog ShowProgressDialog(Context ctx, int msgId, boolean enable){
        // Unlike the other int overload, this one looks up the resource before any context check,
        // and enable sets cancelability only.
        return ShowProgressDialog(ctx, ctx.getResources().getString(msgId), true,enable);
    }


    public static Dialog ShowProgressDialog(Context ctx, String msgStr, boolean isBack, boolean isCancel){
        // Returns null unless ctx is an Activity that is not finishing.
        if(ctx != null && CommonFunction.checkActIsActivity(ctx)){
            final Dialog dialog = new Dialog(ctx, R.style.dialog);
            // The dialog is returned without show(); each caller must show it.
            dialog.setContentView(R.layout.dialog);
            TextView tv = (TextView) dialog.findViewById(R.id.message);
            if(tv!= null){
                tv.setText(msgStr);
            }
            View closeBtn = dialog.findViewById(R.id.btnCloseDialog);
            dialog.setCancelable(isCancel);
            // isBack false hides the close button, leaving back-key cancellation, as set by
            // isCancel, as the only user dismissal.
            if(!isBack){
                closeBtn.setVisibility(View.GONE);
            }
            if(closeBtn != null){
                closeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Dismiss errors are swallowed so a close click cannot throw.
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
            return dialog;
        }
        return null;
    }


    /**
     * @Description: show ProgressDialog
     */
    public static Dialog showProgressDialog(Context ctx, String msgStr, boolean isTransparent){

        // Accepts any context that is not a finishing Activity, including non-Activity contexts,
        // unlike the capitalised overloads.
        if(ctx != null && !CommonFunction.checkActIsFinishing(ctx)){
            System.gc();
        	Dialog dialog = new Dialog(ctx, R.style.dialog);
            dialog.setContentView(R.layout.dialog);
            TextView tv = (TextView) dialog.findViewById(R.id.message);
            tv.setText(msgStr);
            dialog.setCancelable(true);
            View closeBtn = dialog.findViewById(R.id.btnCloseDialog);
            // The close button is always hidden here, so only cancellation by back key dismisses
            // the dialog.
            closeBtn.setVisibility(View.GONE);
            if(isTransparent){
                // isTransparent only recolours the message text with the footer colour and makes
                // it visible.
                int bgWhite = ctx.getResources().getColor(R.color.hotel_list_footer_bg);
                tv.setTextColor(bgWhite);
                tv.setVisibility(View.VISIBLE);
            }
            return dialog;
        }
        return null;

    }

    public static void ShowToast(Context ctx,int stringresId){
    	/*Activity不可用时改用Application的Context*/
        if(ctx == null || CommonFunction.checkActIsFinishing(ctx)){
            // The application context is not an Activity, so it always passes the check that
            // follows.
            ctx = BgyApplication.getInstance().getApplicationContext();
        }
        if(ctx != null && !CommonFunction.checkActIsFinishing(ctx)){
            Toast.makeText(ctx, stringresId, Toast.LENGTH_SHORT).show();
        }
        
    }

    public static void ShowToast(Context ctx, String msg){
    	/*Activity不可用时改用Application的Context*/
        if(ctx == null || CommonFunction.checkActIsFinishing(ctx)){
            ctx = BgyApplication.getInstance().getApplicationContext();
        }
        if(ctx != null && !CommonFunction.checkActIsFinishing(ctx)){
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void ShowToast(Context ctx, View view){
    	/*Activity不可用时改用Application的Context*/
        if(ctx == null || CommonFunction.checkActIsFinishing(ctx)){
            ctx = BgyApplication.getInstance().getApplicationContext();
        }
        if(ctx != null && !CommonFunction.checkActIsFinishing(ctx)){
            // Created with null text and then given the custom view as its whole content.
            Toast toast = Toast.makeText(ctx, null, Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }


    private static void setDialogShowingValue(DialogInterface dialog, boolean isShowing) {

        try {
            // Looks only on the dialog class's direct superclass, so it takes effect only where
            // that class declares mShowing; any failure is printed and ignored.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, isShowing);
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }
}
