/*
 * Splash screen that waits SPLASH_TIME, then opens the guide on the first launch of this version
 * or the main screen otherwise. A Handler delays the switch and onDestroy cancels it, so leaving
 * early never starts the next screen.
 */
package com.melranex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melranex.bgy_comm.APKVersionCodeUtils;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;

/**
 * 启动页：停留片刻后，本版本第一次启动时进入引导页，否则进入首页
 */
public class LoadingActivity extends AbstractBaseActivity {

    /** 启动页停留的时间 */
    private static final int SPLASH_TIME = 2000;

    /**
     * Created with the activity on the main thread, so gotoNext runs on the main thread.
     */
    private final Handler handler = new Handler();

    private final Runnable gotoNext = new Runnable() {
        @Override
        public void run() {
            gotoNextActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Waits 2000 ms before the switch.
        handler.postDelayed(gotoNext, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        // Without this, pressing back during the splash would still launch the next screen after
        // the activity is gone.
        handler.removeCallbacks(gotoNext);
        super.onDestroy();
    }

    private void gotoNextActivity() {
        // GuideActivity记下havaGuild和versionname：看过本版本的引导页才直接进首页
        boolean hasGuide = CacheManager.getBooleanValue("havaGuild", false)
                && APKVersionCodeUtils.getVerName(this).equals(CacheManager.getStringValue(CacheManager.VERSIONNAME, ""));
        // Both conditions must hold: a guide once seen plus a version change still sends the user
        // to GuideActivity.
        startActivity(new Intent(this, hasGuide ? MainActivity.class : GuideActivity.class));
        // finish keeps the splash off the back stack, so back from the next screen does not return
        // to it.
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
