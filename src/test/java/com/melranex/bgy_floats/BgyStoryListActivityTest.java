/*
 * Robolectric tests of BgyStoryListActivity for a story category given as catId. The list pages as
 * the user scrolls. scrollToEnd shows the last row, runs the main looper so load-more can fire,
 * and lets the requested page arrive. Test start() also sets the city in BgyApplication before
 * building the screen.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_found.FoundEntity;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyStoryListActivityTest {

    private static BgyStoryListActivity start(int catId) {
        BgyApplication.getInstance().setCityAirport(Lists.guangzhou());
        BgyStoryListActivity activity = Robolectric.buildActivity(BgyStoryListActivity.class,
                new Intent().putExtra("catId", catId)).setup().get();
        TestServer.settle();
        return activity;
    }

    /** Shows the list's last row, as scrolling down does, and lets a page it asks for arrive. */
    private static RecyclerView scrollToEnd(BgyStoryListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_story);
        // Jumps to the last adapter position, which may be the load-more row. Showing that row is
        // what asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling the main looper for 100 ms lets the scroll and layout passes run, so load-more
        // fires before settle waits for the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.settle();
        return list;
    }

    @Test
    public void newsOfTheCityOpenAsPages() {
        BgyStoryListActivity activity = start(1005);
        RecyclerView list = scrollToEnd(activity);
        // Category 1005 has only two items, so one page holds them all.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // This lookup only works because scrollToEnd left position 1 laid out.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("夏季空调免费清洗", page.getStringExtra(BgyWebViewActivity.TITLE));
        assertEquals(1, page.getIntExtra(BgyWebViewActivity.TYPE, 0));
        // The page URL carries the story's text, so the test checks that it is contained rather
        // than matching the whole URL.
        assertTrue(page.getStringExtra(BgyWebViewActivity.BGYURL).contains("免费空调清洗"));
    }

    /** Twelve stories: a page of ten, then the last two, after which load-more stops. */
    @Test
    public void storiesPageUntilTheLast() {
        BgyStoryListActivity activity = start(1003);
        RecyclerView list = activity.findViewById(R.id.rv_story);
        // rows is the adapter's live list, so the later checks see it grow without fetching it
        // again.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(10, rows.size());
        scrollToEnd(activity);
        // Ten rows from the first page plus the last two gives 12, so index 11 is the final story.
        assertEquals(12, rows.size());
        assertEquals("毕业第一年", ((FoundEntity) rows.get(11)).getTitle());
        // A second scroll to the end adds nothing once the last page has arrived.
        scrollToEnd(activity);
        assertEquals(12, rows.size());
        // Position 12 is one past the data, which is the load-more footer.
        TextView loadMore = (TextView) list.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("没有更多数据了", loadMore.getText().toString());
    }
}
