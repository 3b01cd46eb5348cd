/*
 * Base for dialogs that sit at the bottom of the screen and span its full width.
 */
package com.evlenor.cashier.ui;

import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从屏幕底部弹出、占满宽度的对话框
 */
public class BaseBottomDlgFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, which is why the layout is set
        // in onStart and not earlier.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width with WRAP_CONTENT height keeps the dialog as tall as its content
            // only.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
