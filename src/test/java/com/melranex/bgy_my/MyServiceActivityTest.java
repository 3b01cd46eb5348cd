/*
 * Checks each of the service screen's four rows: the first only shows a toast, the second dials,
 * the third opens a mail chooser and the fourth opens the complaint page in the web view.
 */
package com.melranex.bgy_my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_webview.BgyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h800dp qualifier gives the screen enough height for all four rows to be laid out, because
 * findViewHolderForAdapterPosition returns null for rows that are not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MyServiceActivityTest {

    @Test
    public void eachRowReachesItsChannel() {
        TestServer.pointApp();
        MyServiceActivity activity = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_service);
        assertEquals(4, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The dial intent carries the phone number as its data uri.
        assertEquals("tel:400-0000-000", shadowOf(activity).getNextStartedActivity().getDataString());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The started intent is a chooser, and the mail intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:service@mail.example", mail.getDataString());
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(TestServer.url() + "/h5/member/toComplainPage",
                shadowOf(activity).getNextStartedActivity().getStringExtra(BgyWebViewActivity.BGYURL));
    }
}
