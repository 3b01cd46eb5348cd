/*
 * Builds the loading dialog shown while the cashier requests run; the caller shows it and
 * dismisses it.
 */
package com.evlenor.cashier.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlenor.cashier.R;

/**
 *  描述 提示消息
 */
public class DialogUtils {

    public static Dialog progressDlg(Context context) {
        View group = LayoutInflater.from(context).inflate(R.layout.pay_dialog, null);
        FrameLayout controlLayout = (FrameLayout) group.findViewById(R.id.pay_dialog);
        ImageView progressImg = (ImageView) group.findViewById(R.id.iv_frame);
        // The layout's ImageView must hold an AnimationDrawable or this cast throws; the animation
        // starts before the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImg.getDrawable();
        animationDrawable.start();

        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        // The Back key cancels the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(controlLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
