/*
 * Base for every screen: onCreate stores the activity as context and keeps its support
 * FragmentManager in fm for subclasses.
 */
package com.melranex.bgy_comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类
 */
public abstract class AbstractBaseActivity extends AppCompatActivity {

    protected Context context;
    /** 加载中的进度框 */
    protected Dialog dialog;
    /**
     * Null until onCreate runs, so a subclass must call super.onCreate before using it, as
     * MainActivity does.
     */
    protected FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fm = getSupportFragmentManager();
    }
}
