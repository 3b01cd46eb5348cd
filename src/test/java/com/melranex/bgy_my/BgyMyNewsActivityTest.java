/*
 * Drives the news screen's three entry points and checks which screen each one starts, reading the
 * started intents from Robolectric's shadow in the order they were started.
 */
package com.melranex.bgy_my;

import android.view.MotionEvent;

import com.melranex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyMyNewsActivityTest {

    @Test
    public void systemMessagesAndTheSettingsOpenTheirScreens() {
        BgyMyNewsActivity news = Robolectric.buildActivity(BgyMyNewsActivity.class).setup().get();
        news.findViewById(R.id.bgy_my_system_news_ll).performClick();
        assertEquals(BgyMyNewsListActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        news.findViewById(R.id.bgy_my_hotel_news_ll).performClick();
        // getNextStartedActivity takes intents off the queue, so null here means the hotel row
        // started nothing after the system row's intent was taken above.
        assertNull(shadowOf(news).getNextStartedActivity());
        // The action button is reached with a raw ACTION_UP touch at (0, 0) rather than
        // performClick.
        news.findViewById(R.id.btnAction_lay).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(BgyMyNewsSettingActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }
}
