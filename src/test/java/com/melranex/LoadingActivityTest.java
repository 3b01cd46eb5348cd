/*
 * Checks which activity the splash hands over to, using Robolectric's simulated main looper for
 * the splash delay and CacheManager for the first-start and version state. afterSplash is the
 * shared step: it proves nothing has started after one second and that the splash has finished and
 * started its successor by two and a half. The first test walks the guide to main and then checks
 * that a second splash skips the guide. The second plants an older stored version so that the
 * guide shows again.
 */
package com.melranex;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melranex.bgy_comm.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /** The activity the splash opens once its time has passed. */
    private Intent afterSplash() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Nothing at 1000 ms and finishing by 2500 ms together bracket the splash delay between
        // those two times.
        assertNull(shadowOf(loading).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(loading.isFinishing());
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideThenMain() {
        Intent guide = afterSplash();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pages = (ViewPager) activity.findViewById(R.id.guidePages);
        // Jumps straight to the last page, the only one the click below is meant to reach.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isFristapp", false));

        // This second splash in the same test sees the state the guide saved, so it goes straight
        // to main.
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void aNewVersionShowsTheGuideAgain() {
        // The guide flag alone would skip the guide; a stored version name other than the app's
        // makes it show again.
        CacheManager.setBooleanValue("havaGuild", true);
        CacheManager.setStringValue(CacheManager.VERSIONNAME, "0.9.0");
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
