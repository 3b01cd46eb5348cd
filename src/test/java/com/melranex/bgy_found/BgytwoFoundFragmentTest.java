/*
 * Checks the found tab of the main screen against the test server. With a chosen city it covers
 * the four sections (activities, featured stories, toolbox, news) and the more links that open
 * their lists; with no city, the body stays hidden until a city is picked in the city dialog. open
 * stores the city app-wide, starts MainActivity with checkType 2, waits for the loads and returns
 * the tab's root view. section and card fetch laid-out rows from the recycler views, and next
 * returns the intent a click started. Every test must call open first, since close uses the
 * controller it sets.
 */
package com.melranex.bgy_found;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_floats.BgyActiveListActivity;
import com.melranex.bgy_floats.BgyStoryListActivity;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgytwoFoundFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** The found tab of the main screen, with the city of that id chosen (none for null). */
    private View open(String cityId, String cityName) {
        TestServer.pointApp();
        // With a null id no city is set here before the activity is built.
        if (cityId != null) {
            FlightBase_CityAirport city = new FlightBase_CityAirport();
            city.areaId = cityId;
            city.areaName = cityName;
            BgyApplication.getInstance().setCityAirport(city);
        }
        // checkType 2 is the extra under which MainActivity is opened on this tab, whose
        // service_pzv view is returned.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("checkType", 2)).setup();
        main = controller.get();
        TestServer.settle();
        return main.findViewById(R.id.service_pzv);
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** The row of section n (0 activities, 1 featured, 2 toolbox, 3 news). */
    private static View section(View tab, int n) {
        // Idling the main looper for 100 ms lets posted layout work run;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView sections = tab.findViewById(R.id.recyclerView);
        return sections.findViewHolderForAdapterPosition(n).itemView;
    }

    private static View card(View section, int list, int n) {
        RecyclerView cards = section.findViewById(list);
        return cards.findViewHolderForAdapterPosition(n).itemView;
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sectionsOfTheCityOpenTheirPages() {
        View tab = open("440100", "广州市");
        // The city name shows in the main screen's header, outside the tab, so it is found from
        // the root view.
        assertEquals("广州市", ((TextView) tab.getRootView().findViewById(R.id.bgy_search_city)).getText().toString());
        View active = section(tab, 0);
        assertEquals(2, ((RecyclerView) active.findViewById(R.id.active_rv)).getAdapter().getItemCount());
        card(active, R.id.active_rv, 0).performClick();
        // The activity card links to an H5 page under the test server's base URL, keyed by the
        // activity's cityActivitiId.
        assertEquals(TestServer.url() + "/h5/findDetailHot?cityActivitiId=1", next().getStringExtra(BgyWebViewActivity.BGYURL));

        View red = section(tab, 1);
        assertEquals(3, ((RecyclerView) red.findViewById(R.id.found_rv)).getAdapter().getItemCount());
        card(red, R.id.found_rv, 1).performClick();
        Intent story = next();
        assertEquals("湖边的周末", story.getStringExtra(BgyWebViewActivity.TITLE));
        // The story page carries its content in the URL, so a text from the story is found in it,
        // and it opens with TYPE 1.
        assertTrue(story.getStringExtra(BgyWebViewActivity.BGYURL).contains("阿杰"));
        assertEquals(1, story.getIntExtra(BgyWebViewActivity.TYPE, 0));

        // the toolbox shows its two articles
        View keeper = section(tab, 2).findViewById(R.id.house_keeper_ll);
        assertEquals(View.VISIBLE, keeper.getVisibility());
        ViewGroup tools = keeper.findViewById(R.id.item_housekeeper_item);
        assertEquals(2, tools.getChildCount());
        tools.getChildAt(0).findViewById(R.id.ll_housekeepr_item).performClick();
        assertEquals("退租前要做的五件事", next().getStringExtra(BgyWebViewActivity.TITLE));

        ViewGroup news = section(tab, 3).findViewById(R.id.item_housekeeper_item);
        assertEquals(2, news.getChildCount());
        news.getChildAt(1).findViewById(R.id.ll_news_item).performClick();
        assertEquals("夏季空调免费清洗", next().getStringExtra(BgyWebViewActivity.TITLE));
    }

    @Test
    public void moreOpensTheLists() {
        View tab = open("440100", "广州市");
        section(tab, 0).findViewById(R.id.tv_findactive_more).performClick();
        assertEquals(BgyActiveListActivity.class.getName(), next().getComponent().getClassName());
        // The three other sections' more links each open BgyStoryListActivity, with catId 1003,
        // 1004 and 1005 in section order.
        int[] more = {R.id.tv_findred_more, R.id.tv_findkeeper_more, R.id.tv_findnews_more};
        for (int i = 0; i < more.length; i++) {
            section(tab, i + 1).findViewById(more[i]).performClick();
            Intent list = next();
            assertEquals(BgyStoryListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(1003 + i, list.getIntExtra("catId", 0));
        }
    }

    /** With no city the sections stay hidden; the banner works, and a picked city fills the sections. */
    @Test
    public void withoutCityOnlyTheBannerUntilOneIsPicked() {
        View tab = open(null, null);
        // Without a city, the rows still exist but the activities body and the toolbox are GONE.
        assertEquals(View.GONE, section(tab, 0).findViewById(R.id.found_ll).getVisibility());
        assertEquals(View.GONE, section(tab, 2).findViewById(R.id.house_keeper_ll).getVisibility());
        Banner banner = tab.findViewById(R.id.find_banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // The banner's first page links to activity 2 even with no city chosen.
        assertEquals(TestServer.url() + "/h5/findDetailHot?cityActivitiId=2", next().getStringExtra(BgyWebViewActivity.BGYURL));

        tab.getRootView().findViewById(R.id.bgy_search_city_ll).performClick();
        TestServer.settle();
        View picker = null;
        // The view of the last DialogFragment attached is kept as the city picker.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            picker = f instanceof DialogFragment ? f.getView() : picker;
        }
        // The search box is tapped to open the search field before text goes in, and the first
        // result of the search is then picked.
        picker.findViewById(R.id.edit_key_rl).performClick();
        ((EditText) picker.findViewById(R.id.searchET)).setText("shenzhen");
        ((ListView) picker.findViewById(R.id.search_city_list)).performItemClick(null, 0, 0);
        TestServer.settle();
        assertEquals("深圳市", ((TextView) tab.getRootView().findViewById(R.id.bgy_search_city)).getText().toString());
        // The picked city fills the activities section and a toolbox with one article, where
        // Guangzhou's toolbox had two.
        assertEquals(View.VISIBLE, section(tab, 0).findViewById(R.id.found_ll).getVisibility());
        ViewGroup tools = section(tab, 2).findViewById(R.id.item_housekeeper_item);
        assertEquals(1, tools.getChildCount());
    }
}
