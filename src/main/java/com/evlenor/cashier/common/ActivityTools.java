/*
 * Adds a fragment to a container view of an activity in one committed transaction.
 */
package com.evlenor.cashier.common;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 描述 界面之间切换工具
 */
public class ActivityTools {

    /**
     * 在Activity中添加Fragment
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int frameId) {
        // commit schedules the transaction rather than running it at once, and without
        // addToBackStack the Back key will not remove the fragment.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }
}
