/*
 * Checks the home tab of MainActivity against the test server and its stubs. It covers where each
 * card, the search button, the more links, the service tiles and the contact footer lead, and how
 * a picked or stored city changes what loads. setUp points the app at the test server, and each
 * test then calls start, which builds the activity and waits on the server. The two click helpers
 * tap either a card found by its text or a given view, run the main looper, and return the started
 * intent, or null when nothing started. The tall-screen qualifier keeps every row laid out so
 * findViewsWithText can reach them.
 */
package com.melranex.bgy_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.bgy_comm_city.AirTravalCityCheckFragment;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_floats.BgyFloatListActivity;
import com.melranex.bgy_floats.BgyRoomListActivity;
import com.melranex.bgy_floats.BgyRoomTypeListActivity;
import com.melranex.bgy_floats.float_detail.BgyFloatCheckRoomDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyFloatDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyFloatRoomDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyHotelAllActivity;
import com.melranex.bgy_home.entity.HomeItemData;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home tab as MainActivity shows it, on stubs/server; a tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class BgyHomeFragment1Test {
    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.pointApp();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
    }

    /** Each card opens its screen with the extras that screen reads. */
    @Test
    public void cardsOpenTheirScreens() {
        start();
        // A room card starts BgyFloatCheckRoomDetailActivity with the room's id under roomId.
        Intent room = click("天河花园801");
        assertEquals(BgyFloatCheckRoomDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10101, room.getIntExtra("roomId", 0));
        RecyclerView rooms = activity.findViewById(R.id.bgy_select_room_rv);
        // The room row is scrolled to position 3 and the looper idled, so the later card is laid
        // out before it is searched for by its text.
        rooms.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        Intent scattered = click("越秀老城A间");
        assertEquals(BgyHotelAllActivity.class.getName(), scattered.getComponent().getClassName());
        assertEquals(10401, scattered.getIntExtra("roomId", 0));
        Intent hotel = click("天河花园公寓");
        assertEquals(BgyFloatDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("1001", hotel.getStringExtra("hotelId"));
        Intent roomType = click("两房一厅");
        assertEquals(BgyFloatRoomDetailActivity.class.getName(), roomType.getComponent().getClassName());
        // A room-type card passes hotelId and roomTypeId as ints, while a hotel card passes
        // hotelId as a string.
        assertEquals(1002, roomType.getIntExtra("hotelId", 0));
        assertEquals(103, roomType.getIntExtra("roomTypeId", 0));
        ViewGroup banner = activity.findViewById(R.id.home_banner);
        // The banner's first page is tapped through its child views, because click(String) only
        // finds cards by their text.
        Intent advert = click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        assertEquals(TestServer.url() + "/h5/article?id=2", advert.getStringExtra(BgyWebViewActivity.BGYURL));
        Intent story = click("湖边的周末");
        assertEquals(BgyWebViewActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(1, story.getIntExtra(BgyWebViewActivity.TYPE, 0));
        assertEquals("湖边的周末", story.getStringExtra(BgyWebViewActivity.TITLE));
        // A story opens with TYPE 1, the story's title, and its text carried in the URL.
        assertTrue(story.getStringExtra(BgyWebViewActivity.BGYURL).contains("每个周末沿着湖边跑一圈"));
    }

    /** The search button and a row's "more" open the lists of the city. */
    @Test
    public void searchAndMoreOpenTheLists() {
        start();
        Intent search = click(activity.findViewById(R.id.home_search));
        assertEquals(BgyFloatListActivity.class.getName(), search.getComponent().getClassName());
        // The city is passed as a serialized FlightBase_CityAirport under cityAirport; with no
        // city set before start, the list receives 广州市.
        assertEquals("广州市", ((FlightBase_CityAirport) search.getSerializableExtra("cityAirport")).areaName);
        ArrayList<View> more = new ArrayList<>();
        activity.findViewById(R.id.bgy_home_rv).findViewsWithText(more, "查看更多", View.FIND_VIEWS_WITH_TEXT);
        // The last 查看更多 in the home list opens BgyRoomTypeListActivity with the family list type.
        Intent roomTypes = click(more.get(more.size() - 1));
        assertEquals(BgyRoomTypeListActivity.class.getName(), roomTypes.getComponent().getClassName());
        assertEquals(BgyRoomListActivity.FAMILY_LIST, roomTypes.getStringExtra("type_list"));
    }

    /** A service tile asks a guest to log in first; a member goes straight to the service's page. */
    @Test
    public void serviceTilesNeedLogin() {
        start();
        // A guest's tap starts no screen and attaches a BgyLoginFragment instead.
        assertNull(click("在线服务"));
        assertTrue(activity.getSupportFragmentManager().getFragments().toString().contains(BgyLoginFragment.class.getSimpleName()));
        // Writing a user record with an access token into the cache makes the next tap count as a
        // member's.
        CacheManager.setStringValue(CacheManager.USER_INFO, "{\"access_token\":\"t\",\"member\":{\"mobile\":\"13800138000\"}}");
        Intent page = click("维修服务");
        assertEquals(TestServer.url() + "/h5/service?id=3", page.getStringExtra(BgyWebViewActivity.BGYURL));
    }

    @Test
    public void contactUsDialsTheNumber() {
        start();
        activity.findViewById(R.id.home_footview).performClick();
        // The footer first asks in a dialog, and only its OK button starts the dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_tv_id).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-123-4567", dial.getDataString());
    }

    /** The picked city is kept app-wide and the home tab reloads for it, with one story header. */
    @Test
    public void pickedCityReloadsHome() {
        start();
        activity.findViewById(R.id.bgy_search_city_ll).performClick();
        TestServer.settle();
        AirTravalCityCheckFragment picker = null;
        // The last AirTravalCityCheckFragment attached is kept as the picker.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            picker = f instanceof AirTravalCityCheckFragment ? (AirTravalCityCheckFragment) f : picker;
        }
        // The city list is the first child of the listCity container.
        ListView cities = (ListView) ((ViewGroup) picker.getView().findViewById(R.id.listCity)).getChildAt(0);
        for (int i = 0; i < cities.getCount(); i++) {
            FlightBase_CityAirport city = (FlightBase_CityAirport) cities.getItemAtPosition(i);
            // 深圳市 can appear twice, once in the located-city group, so only the entry outside that
            // group is clicked.
            if ("深圳市".equals(city.areaName) && !"定位城市".equals(city.CityGroup)) {
                // A real row view from the adapter is passed, so a listener that reads the clicked
                // view receives one.
                cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
            }
        }
        TestServer.settle();
        assertEquals("440300", BgyApplication.getInstance().getCityAirport().areaId);
        assertEquals("深圳市", ((TextView) activity.findViewById(R.id.bgy_search_city)).getText().toString());
        List<String> stories = new ArrayList<>();
        int headers = 0;
        // The rows are read from the home list's BaseQuickAdapter data: type 4 rows are counted as
        // headers, and type 5 rows are stories whose titles are collected.
        for (HomeItemData row : (List<HomeItemData>) ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.bgy_home_rv)).getAdapter()).getData()) {
            headers += row.getItemType() == 4 ? 1 : 0;
            if (row.getItemType() == 5) {
                stories.add(((com.melranex.bgy_found.FoundEntity) row).getTitle());
            }
        }
        // Exactly one header after the reload, followed by Shenzhen's two stories in order, shows
        // that the reload leaves a single story block.
        assertEquals(1, headers);
        assertEquals(List.of("科技园的夜跑团", "小住一个月"), stories);
    }

    /** A stored city that is not opened gives way to Guangzhou, with a word to the user. */
    @Test
    public void closedCityFallsBackToGuangzhou() {
        FlightBase_CityAirport beijing = new FlightBase_CityAirport();
        beijing.areaName = "北京市";
        // Beijing is stored with a name but no id before start, as a city the home tab does not
        // offer.
        BgyApplication.getInstance().setCityAirport(beijing);
        start();
        // The fallback replaces the stored city app-wide with id 440100 and announces it in a
        // toast.
        assertEquals("440100", BgyApplication.getInstance().getCityAirport().areaId);
        assertEquals("当前城市暂未开通房源,已切换到默认城市广州", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the card that shows text and returns the screen it started (null for none). */
    private Intent click(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.bgy_home_rv).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used, so a text shown in several cards clicks the first one in
        // view order.
        View card = found.get(0);
        // Climbing from the text view to the direct child of a RecyclerView makes the click land
        // on the whole card rather than on the text.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        return click(card);
    }

    private Intent click(View view) {
        view.performClick();
        // Idling the looper runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
