/*
 * Base for home-page section fragments: it records the attaching context, cast to Activity, and
 * offers a dialog field that subclasses use for their loading progress box.
 */
package com.melranex.bgy_comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 首页各栏目Fragment的基类
 */
public class BgyBaseFragment extends Fragment {

    protected Activity activity;
    /** 加载中的进度框 */
    protected Dialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
