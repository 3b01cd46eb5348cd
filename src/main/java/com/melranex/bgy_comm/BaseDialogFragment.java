/*
 * Base for full-screen dialog pages: it keeps the host Activity from onAttach, and in onCreate,
 * before the dialog is built, it applies a no-title style with the app theme.
 */
package com.melranex.bgy_comm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.melranex.R;

/**
 * 全屏弹出页的基类
 */
public class BaseDialogFragment extends DialogFragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }
}
