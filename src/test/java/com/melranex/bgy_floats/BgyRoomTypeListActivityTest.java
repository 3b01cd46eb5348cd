/*
 * Robolectric tests of BgyRoomTypeListActivity, started with only a city extra. The tests read the
 * list's adapter through its header wrapper and call onLoadMore directly instead of scrolling.
 * After each request they use settle so replies arrive before anything is checked.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.adapter.BgyRoomTypeListAdapter;
import com.melranex.bgy_floats.float_detail.BgyFloatRoomDetailActivity;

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
public class BgyRoomTypeListActivityTest {

    /** Started as the home page starts it: a city and no type_list. */
    private BgyRoomTypeListActivity start() {
        BgyRoomTypeListActivity activity = Robolectric.buildActivity(BgyRoomTypeListActivity.class,
                new Intent().putExtra("cityAirport", Lists.guangzhou())).setup().get();
        // Delivers the first page, so a test starts with rows already in place.
        TestServer.settle();
        return activity;
    }

    private static BgyRoomTypeListAdapter adapter(BgyRoomTypeListActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.bgy_float_list_view);
        // The ListView carries header or footer views, so it wraps the real adapter in a
        // HeaderViewListAdapter. Unwrapping it counts only data rows.
        return (BgyRoomTypeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void pagesTheCitysRoomTypesAndOpensOne() {
        BgyRoomTypeListActivity activity = start();
        // The first page holds 5 types; one load-more brings one more, for 6 in total.
        assertEquals(5, adapter(activity).getCount());
        activity.onLoadMore();
        TestServer.settle();
        assertEquals(6, adapter(activity).getCount());
        // getView with a null convert view inflates a new row for position 2. Its item click
        // starts the detail screen with roomTypeId 103 and hotelId 1002.
        adapter(activity).getView(2, null, null).findViewById(R.id.bgy_float_item_ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyFloatRoomDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra("roomTypeId", 0));
        assertEquals(1002, next.getIntExtra("hotelId", 0));
    }

    @Test
    public void theMoreFilterNarrowsByRooms() {
        BgyRoomTypeListActivity activity = start();
        activity.findViewById(R.id.bgy_distance_search_ll).performClick();
        ((GridView) Lists.popup().findViewById(R.id.bgy_my_check_twe)).performItemClick(null, 3, 3);
        Lists.popup().findViewById(R.id.bgy_book_float_room_btn).performClick();
        TestServer.settle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter(activity).getCount(); i++) {
            names.add(adapter(activity).getItem(i).getRoomTypeName());
        }
        assertEquals(Arrays.asList("四房两厅"), names);
    }
}
