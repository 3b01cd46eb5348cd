/*
 * Tests the apartment list screen for Guangzhou, which is set before the activity is built. The
 * ActivityController is kept so a test can send a new intent, as a return from the search page or
 * from 我的位置 would. adapter() unwraps the list's HeaderViewListAdapter, and names() reads the hotel
 * names in list order. The Lists helpers work the filter popups, and TestServer.settle follows
 * every step that loads data, before any assertion.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.adapter.BgyFloatListAdapter;
import com.melranex.bgy_floats.entity.BgyListEntity;
import com.melranex.bgy_floats.entity.DetailData;
import com.melranex.bgy_floats.float_detail.BgyFloatDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyFloatListActivityTest {
    /**
     * The controller is kept beyond setup because newIntent is sent through it.
     */
    private ActivityController<BgyFloatListActivity> controller;
    private BgyFloatListActivity activity;

    @Before
    public void start() {
        BgyApplication.getInstance().setCityAirport(Lists.guangzhou());
        controller = Robolectric.buildActivity(BgyFloatListActivity.class).setup();
        activity = controller.get();
        TestServer.settle();
    }

    private BgyFloatListAdapter adapter() {
        ListView list = (ListView) activity.findViewById(R.id.bgy_float_list_view);
        // A ListView with a header or footer wraps its adapter in a HeaderViewListAdapter;
        // unwrapping it gives counts that leave the footer out.
        return (BgyFloatListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter().getCount(); i++) {
            names.add(adapter().getItem(i).getHotelName());
        }
        return names;
    }

    @Test
    public void pagesTheCityAndOpensAnApartment() {
        // The first page holds five apartments, and the footer shows that more can load.
        assertEquals(5, names().size());
        View footer = activity.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        activity.onLoadMore();
        TestServer.settle();
        // The first load-more adds one row, at index 5.
        assertEquals("天河北青年公寓", names().get(5));
        activity.onLoadMore();
        TestServer.settle();
        // The second load-more finds nothing more, so the count stays at 6 and the footer is
        // hidden.
        assertEquals(6, names().size());
        assertEquals(View.INVISIBLE, footer.getVisibility());

        // Row 1 is built with a null parent, and its item layout is clicked; the detail page gets
        // that row's entity, hotel 1002.
        adapter().getView(1, null, null).findViewById(R.id.bgy_float_item_ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyFloatDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", ((BgyListEntity) next.getSerializableExtra("bgyListEntity")).getHotelId());
    }

    @Test
    public void eachFilterNarrowsAndSortOrders() {
        Lists.area(activity, R.id.bgy_area_search_ll, 1, 1);
        TestServer.settle();
        // Entry 1 of the popup's left list is 行政区.
        assertEquals("行政区", ((ListView) Lists.popup().findViewById(R.id.bgy_filter_left_lv)).getAdapter().getItem(1));
        // The area choice cuts Guangzhou's list down to three apartments.
        assertEquals(Arrays.asList("天河花园公寓", "珠江新城公寓", "天河北青年公寓"), names());

        Lists.pick(activity, R.id.bgy_distance_search_ll, "价格从高到低");
        TestServer.settle();
        // Sorting by price from high to low reverses the same three.
        assertEquals(Arrays.asList("天河北青年公寓", "珠江新城公寓", "天河花园公寓"), names());
        Lists.pick(activity, R.id.bgy_price_search_ll, "6000元以上");
        TestServer.settle();
        // The price filter then drops 天河花园公寓 and keeps the sort order.
        assertEquals(Arrays.asList("天河北青年公寓", "珠江新城公寓"), names());
    }

    @Test
    public void aResultWithNoRowsShowsTheEmptyState() {
        // No apartment costs under 2000, so the empty panel replaces the list.
        Lists.pick(activity, R.id.bgy_price_search_ll, "2000元以下");
        TestServer.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bgy_empity_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bgy_list_rl).getVisibility());
        assertEquals("暂无符合条件的公寓", ((TextView) activity.findViewById(R.id.bgy_empty_tv)).getText().toString());
    }

    @Test
    public void aSearchPickComesBackToTheListWithItsKeyword() {
        DetailData pick = new DetailData();
        pick.type = "region";
        pick.areaId = "440113";
        pick.name = "番禺区";
        // The DetailData arrives as a search pick would; region 440113 narrows the list to one
        // apartment, and the search button shows the picked name.
        controller.newIntent(new Intent().putExtra(BgyFloatListActivity.DETAIL, pick));
        TestServer.settle();
        assertEquals(Arrays.asList("番禺湖畔公寓"), names());
        assertEquals("番禺区", ((TextView) activity.findViewById(R.id.bgy_search_btn)).getText().toString());
    }

    /** 我的位置 drops the keyword with the search text: the whole city is listed again. */
    @Test
    public void myLocationClearsTheKeyword() {
        // Unlike the test above, this pick sets no type.
        DetailData pick = new DetailData();
        pick.areaId = "440113";
        pick.name = "番禺区";
        controller.newIntent(new Intent().putExtra(BgyFloatListActivity.DETAIL, pick));
        TestServer.settle();
        // The tag value "myLaction" is sent exactly as the activity reads it.
        controller.newIntent(new Intent().putExtra("tag", "myLaction"));
        TestServer.settle();
        // The count is back to five, the size of the whole city's first page.
        assertEquals(5, names().size());
        assertEquals("", ((TextView) activity.findViewById(R.id.bgy_search_btn)).getText().toString());
    }

    /** 我的位置 with no city stored lists the apartments of every city. */
    @Test
    public void myLocationWithNoCityStoredListsAllApartments() {
        // The activity is built again because the @Before one was built with Guangzhou stored.
        BgyApplication.getInstance().setCityAirport(null);
        controller = Robolectric.buildActivity(BgyFloatListActivity.class).setup();
        activity = controller.get();
        TestServer.settle();
        controller.newIntent(new Intent().putExtra("tag", "myLaction"));
        TestServer.settle();
        assertEquals(5, names().size());
        assertEquals("", ((TextView) activity.findViewById(R.id.bgy_search_btn)).getText().toString());
    }

    /** A city picked in the list drops the old city's areas: the new city's apartments are listed. */
    @Test
    public void anotherCityDropsTheAreaFilter() {
        Lists.area(activity, R.id.bgy_area_search_ll, 1, 1);
        TestServer.settle();
        activity.findViewById(R.id.bgy_search_city_ll).performClick();
        TestServer.settle();
        View picker = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The loop keeps the view of the last DialogFragment found, which is the city picker.
            picker = f instanceof DialogFragment ? f.getView() : picker;
        }
        picker.findViewById(R.id.edit_key_rl).performClick();
        ((EditText) picker.findViewById(R.id.searchET)).setText("shenzhen");
        ((ListView) picker.findViewById(R.id.search_city_list)).performItemClick(null, 0, 0);
        TestServer.settle();
        assertEquals(Arrays.asList("南山科技园公寓"), names());
        // The area sign is no longer selected, so the old city's area filter was dropped.
        assertFalse(activity.findViewById(R.id.area_check_sign).isSelected());
    }
}
