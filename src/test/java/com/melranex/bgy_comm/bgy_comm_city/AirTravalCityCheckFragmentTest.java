/*
 * Drives the city picker dialog through its own views in Robolectric and checks three results: the
 * listener's calls, whether the dialog is still added, and the recent-city JSON stored in
 * CacheManager under "historyCityList". Every test calls open() first, because cityList(), tap()
 * and the view lookups all read the shared fragment field. The listener in open() records each
 * handed-on name in picked and the whole city in last. tapLocationRow fakes a location fix through
 * the static Utils.Location and clears it again in a finally block, so no fix carries over into
 * another test.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AirTravalCityCheckFragmentTest {
    /**
     * JUnit builds a new test instance for each test, so this list starts empty each time and
     * holds names in the order the listener received them.
     */
    private final List<String> picked = new ArrayList<>();
    /**
     * The whole city object is kept so a test can check fields the name list can't show, such as
     * areaId.
     */
    private FlightBase_CityAirport last;
    private AirTravalCityCheckFragment fragment;

    @Before
    public void setUp() {
        // This runs before every test, so it always comes ahead of the first open() call.
        TestServer.pointApp();
    }

    /** A search matches the name, the pinyin or the area code; the city found is picked and heads the recent cities. */
    @Test
    public void searchFindsByNamePinyinOrCode() throws Exception {
        // One recent city is stored before the picker opens, so the test can show that a new pick
        // goes in front of it rather than replacing it.
        CacheManager.setStringValue("historyCityList", "[{\"areaName\":\"深圳市\"}]");
        open();
        fragment.getView().findViewById(R.id.edit_key_rl).performClick();
        ListView results = fragment.getView().findViewById(R.id.search_city_list);
        // Each call replaces the search text, so each assertion sees only that query's results:
        // "dong" matches by pinyin, "075" by area code and "上海" by name.
        assertEquals(List.of("东莞市"), names(results, "dong"));
        assertEquals(List.of("深圳市"), names(results, "075"));
        assertEquals(List.of("上海市"), names(results, "上海"));
        tap(results, "上海市");
        assertEquals(List.of("上海市"), picked);
        // A false isAdded shows that the picker closed itself after handing on the city.
        assertFalse(fragment.isAdded());
        assertEquals(List.of("上海市", "深圳市"), history());
    }

    /** Nine recent cities at most: a new pick drops the oldest. */
    @Test
    public void recentCitiesKeepTheNewestNine() throws Exception {
        List<FlightBase_CityAirport> old = new ArrayList<>();
        // This fills the history to its limit with 城市1 at the head and 城市9 last.
        for (int i = 1; i <= 9; i++) {
            FlightBase_CityAirport city = new FlightBase_CityAirport();
            city.areaName = "城市" + i;
            old.add(city);
        }
        CacheManager.setStringValue("historyCityList", JackJsonUtils.toJson(old));
        open();
        tap(cityList(), "上海市");
        List<String> names = history();
        assertEquals(9, names.size());
        assertEquals("上海市", names.get(0));
        // Picking 上海市 puts it at index 0 and pushes 城市1 to index 1, so 城市8 ends at index 8 and 城市9
        // is the one dropped.
        assertEquals("城市8", names.get(8));
    }

    /** After a location fix (MainActivity tells the list), the location row hands on and records the opened city, with its id. */
    @Test
    public void theLocationRowHandsOnTheOpenedCity() throws Exception {
        tapLocationRow("深圳市");
        // tapLocationRow builds a city with only a name, so the id 440300 must come from the
        // picker's own city data.
        assertEquals("440300", last.areaId);
        assertEquals("440300", JackJsonUtils.json2List(CacheManager.getStringValue("historyCityList", null), FlightBase_CityAirport.class).get(0).areaId);
    }

    /** A fix in a city that isn't opened: the location row says so and the picker stays open. */
    @Test
    public void theLocationRowOfACityNotOpenedSaysSo() {
        tapLocationRow("杭州市");
        // The notice is read from the latest dialog shown, not from the picker's view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id);
        assertEquals("当前城市暂未开通公寓，敬请期待！", message.getText().toString());
        // The picker is still added and the listener was never called.
        assertTrue(fragment.isAdded());
        assertEquals(List.of(), picked);
    }

    /** After a fix the first row is still drawn as the location row, naming the city found. */
    @Test
    public void theLocationRowStaysTheLocationRowAfterAFix() {
        tapLocationRow("杭州市");
        // Row 0 is built fresh through the adapter rather than read from an on-screen child.
        TextView row = cityList().getAdapter().getView(0, null, cityList()).findViewById(R.id.location_city);
        assertEquals("杭州市", row.getText().toString());
    }

    /** Opens the picker, fixes the location in the city (MainActivity tells the list) and taps the location row. */
    private void tapLocationRow(String areaName) {
        open();
        FlightBase_CityAirport here = new FlightBase_CityAirport();
        here.areaName = areaName;
        // Utils.Location is static, so the finally below resets it even when a click or a cast
        // throws.
        Utils.Location = here;
        try {
            ((FlightCityListAdapter) ((AdapterWrapper) cityList().getAdapter()).mDelegate).onNotify();
            cityList().performItemClick(cityList().getAdapter().getView(0, null, cityList()), 0, 0);
            // Idling the main looper runs the work the click posted, such as showing a dialog or
            // calling the listener, before the caller asserts.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Utils.Location = null;
        }
    }

    private void open() {
        // The trailing 1 is passed to GetInstance as the city type; the listener ignores cityType.
        fragment = AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
            public void onGetCity(FlightBase_CityAirport city, int cityType) {
                picked.add(city.areaName);
                last = city;
            }
        }, 1);
        // A bare AppCompatActivity hosts the dialog, so no app screen takes part.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment.show(activity.getSupportFragmentManager(), null);
        TestServer.settle();
    }

    private ListView cityList() {
        // The rows live in the first child of the StickyListHeadersListView, and that child is the
        // ListView the adapter lookups and clicks need.
        return (ListView) ((StickyListHeadersListView) fragment.getView().findViewById(R.id.listCity)).getChildAt(0);
    }

    private static List<String> names(ListView results, String query) {
        ((EditText) ((android.view.View) results.getParent()).findViewById(R.id.searchET)).setText(query);
        List<String> names = new ArrayList<>();
        // The loop walks the adapter, not the visible children, so rows past the screen's edge
        // count too.
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            names.add(((FlightBase_CityAirport) results.getAdapter().getItem(i)).areaName);
        }
        return names;
    }

    private static void tap(ListView list, String areaName) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // The loop skips entries that aren't cities and entries in the 定位城市 group, so a tap
            // hits the city in the list itself even when the location row has the same name.
            if (item instanceof FlightBase_CityAirport && areaName.equals(((FlightBase_CityAirport) item).areaName)
                    && !"定位城市".equals(((FlightBase_CityAirport) item).CityGroup)) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing here keeps a missing city from passing as a silent no-op.
        throw new AssertionError(areaName + " not listed");
    }

    private static List<String> history() throws Exception {
        List<String> names = new ArrayList<>();
        for (FlightBase_CityAirport city : JackJsonUtils.json2List(CacheManager.getStringValue("historyCityList", null), FlightBase_CityAirport.class)) {
            names.add(city.areaName);
        }
        return names;
    }
}
