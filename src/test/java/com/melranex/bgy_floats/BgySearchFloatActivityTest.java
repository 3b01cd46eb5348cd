/*
 * Robolectric tests of BgySearchFloatActivity. Each test gets its city from BgyApplication rather
 * than from the intent, and the tag extra selects how a search is handed on. Typed text fetches
 * matches, hot-search tags open the list, and the search history outlives the activity that wrote
 * it. Both the result list and the history list hold DetailData rows, and names() reads them from
 * either one.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.entity.DetailData;
import com.melranex.bgy_floats.entity.HotSearchListData;
import com.zhy.view.flowlayout.TagFlowLayout;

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
public class BgySearchFloatActivityTest {

    @Before
    public void city() {
        // Runs before any activity is built, so the city is in place when setup sends the screen's
        // first requests.
        BgyApplication.getInstance().setCityAirport(Lists.guangzhou());
    }

    private BgySearchFloatActivity start(int tag) {
        BgySearchFloatActivity activity = Robolectric.buildActivity(BgySearchFloatActivity.class,
                new Intent().putExtra("tag", tag)).setup().get();
        // Delivers the replies started during setup, such as the hot searches.
        TestServer.settle();
        return activity;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((DetailData) item).name);
        }
        return names;
    }

    @Test
    public void typingListsMatchesAndAPickOpensTheListWithIt() {
        BgySearchFloatActivity activity = start(0);
        ((EditText) activity.findViewById(R.id.float_search_et)).setText("体育");
        TestServer.settle();
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.bgy_float_recyview);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(Arrays.asList("体育西路商圈", "体育西路站"), names(results));

        // The list needs a layout pass before getChildAt(1) returns the second match.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        results.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyFloatListActivity.class.getName(), next.getComponent().getClassName());
        // The chosen match is passed on whole under "detail". Its areaId identifies the second
        // match.
        assertEquals("s440101", ((DetailData) next.getSerializableExtra("detail")).areaId);
    }

    @Test
    public void hotSearchesOfTheCityOpenTheList() {
        BgySearchFloatActivity activity = start(0);
        TagFlowLayout hot = (TagFlowLayout) activity.findViewById(R.id.flow_hot_search);
        // Four hot tags are served for the city; the tag at index 2 is 番禺.
        assertEquals(4, hot.getChildCount());
        assertEquals("番禺", ((TextView) hot.getChildAt(2).findViewById(R.id.tv_tag)).getText().toString());
        hot.getChildAt(2).performClick();
        HotSearchListData.HotSearchListEntity picked = (HotSearchListData.HotSearchListEntity)
                shadowOf(activity).getNextStartedActivity().getSerializableExtra("hotSearch");
        assertEquals("番禺", picked.getSearchKey());
    }

    @Test
    public void historyKeepsTheLastFiveDistinctSearchesAcrossStarts() {
        // With tag BJXZ, a search action starts BgyRoomListActivity1 instead of the list used with
        // tag 0.
        BgySearchFloatActivity activity = start(BgySearchFloatActivity.BJXZ);
        EditText text = (EditText) activity.findViewById(R.id.float_search_et);
        // The seven searches include 三 twice. After six, the newest-first order is 六 五 四 三 二 一,
        // which is capped at five as 六 五 四 三 二. Searching 三 again moves it to the front rather
        // than listing it twice, giving 三 六 五 四 二.
        for (String word : new String[]{"一", "二", "三", "四", "五", "六", "三"}) {
            text.setText(word);
            text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(BgyRoomListActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A new activity shows the same history, so the history is stored outside the activity
        // instance.
        RecyclerView history = (RecyclerView) start(0).findViewById(R.id.rv_history);
        assertEquals(Arrays.asList("三", "六", "五", "四", "二"), names(history));
    }
}
