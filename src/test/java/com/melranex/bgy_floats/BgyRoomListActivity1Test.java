/*
 * Robolectric tests of BgyRoomListActivity1, which is started with the Guangzhou city extra. Each
 * test drives the screen and lets TestServer replies arrive through settle. It then reads the
 * list's BaseQuickAdapter data as room names. The @Before method builds the activity, finds the
 * list and settles, so every test begins with the pages already loaded. Filter taps go through the
 * Lists helpers and must be followed by settle before names are read.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.entity.BgyRoomEntity;
import com.melranex.bgy_floats.float_detail.BgyHotelAllActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyRoomListActivity1Test {
    private BgyRoomListActivity1 activity;
    private RecyclerView list;

    @Before
    public void start() {
        // Lists.guangzhou also points the app at the test server, so it has to run before setup
        // starts the screen's first request.
        activity = Robolectric.buildActivity(BgyRoomListActivity1.class, new Intent().putExtra("cityAirport", Lists.guangzhou())).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.bgy_float_list_view);
        settle();
    }

    /** Waits for the replies, then lays the list out (which asks for the next page at its end). */
    private void settle() {
        // Two rounds are needed. The first delivers the first page, and its layout reaches the
        // list's end and asks for the next page. The second round delivers that page and lays the
        // list out again.
        for (int i = 0; i < 2; i++) {
            TestServer.settle();
            // Without a measure and layout pass the RecyclerView creates no children, and
            // getChildAt would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
        }
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // getData holds the loaded rows rather than views, so rows that are not laid out are
        // counted too.
        for (Object room : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((BgyRoomEntity) room).roomName);
        }
        return names;
    }

    @Test
    public void pagesTheEstatesRoomsToTheEndAndOpensOne() {
        assertEquals(Arrays.asList("越秀老城A间", "越秀老城B间"), names());
        // Child 2 comes after the two room rows: it is the load-more footer, showing that no pages
        // are left.
        assertEquals("没有更多数据了", ((TextView) list.getChildAt(2)).getText().toString());
        // Child 1 is the second room. Tapping it starts the hotel screen with roomId and
        // startingPrice extras.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyHotelAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10402, next.getIntExtra("roomId", 0));
        assertEquals(1400, next.getDoubleExtra("startingPrice", 0), 0);
    }

    @Test
    public void anAreaWithNoRoomsShowsTheEmptyState() {
        // Kind 1 and group 1 of the area popup select an area for which the served data has no
        // rooms.
        Lists.area(activity, R.id.bgy_area_search_ll, 1, 1);
        settle();
        assertEquals(0, names().size());
        // With no data, the only child is the empty view.
        assertEquals("暂无符合条件的房源", ((TextView) list.getChildAt(0).findViewById(R.id.bgy_empty_tv)).getText().toString());
    }

    @Test
    public void sortOrdersAndTheMoreFilterNarrows() {
        // Ascending price reverses the first order, so room B is the cheaper of the two.
        Lists.pick(activity, R.id.bgy_good_search_ll, "价格从低到高");
        settle();
        assertEquals(Arrays.asList("越秀老城B间", "越秀老城A间"), names());
        // The distance tab opens a popup with grids; popup() is read again for each step because
        // it returns whichever popup was shown last.
        activity.findViewById(R.id.bgy_distance_search_ll).performClick();
        ((GridView) Lists.popup().findViewById(R.id.bgy_my_check_one)).performItemClick(null, 0, 0);
        Lists.popup().findViewById(R.id.bgy_book_float_room_btn).performClick();
        settle();
        // Choosing grid position 0 and confirming leaves no room matching.
        assertEquals(0, names().size());
    }
}
