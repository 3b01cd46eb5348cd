/*
 * Checks the scattered-room detail screen for room 20301: the price passed in, the room title, the
 * flatmate cards, switching to another room of the estate, and the common-question links. open
 * starts the activity with roomId and startingPrice but does not wait, so a test can read what
 * shows before the server answers. close tears the controller down, and text reads a TextView
 * found under any parent view.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyHotelAllActivityTest {
    private ActivityController<BgyHotelAllActivity> controller;
    private BgyHotelAllActivity activity;

    /** A room of an estate as the scattered-room list opens it (roomId, startingPrice as a double). */
    @Before
    public void open() {
        TestServer.pointApp();
        controller = Robolectric.buildActivity(BgyHotelAllActivity.class,
                new Intent().putExtra("roomId", 20301).putExtra("startingPrice", 2300.0)).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRoomItsFlatmatesAndTheEstatesOtherRooms() {
        // The price is read before settle, so it comes from the startingPrice extra and shows the
        // double's string form: 2300.0 gives ¥2300.0.
        assertEquals("¥2300.0", text(activity.getWindow().getDecorView(), R.id.bgy_room_money));
        TestServer.settle();
        View page = activity.getWindow().getDecorView();
        assertEquals("7栋301•两房合租•福田青年A间", text(page, R.id.bgy_room_no));
        LinearLayout flatmates = (LinearLayout) page.findViewById(R.id.base_infor_ll);
        assertEquals(2, flatmates.getChildCount());
        // The two flatmate cards fill the same fields differently: card 0 carries 查看房间 in its
        // constellation field, while card 1 shows a sex and a sign.
        assertEquals("查看房间", text(flatmates.getChildAt(0), R.id.tv_constellation));
        assertEquals("女", text(flatmates.getChildAt(1), R.id.tv_sexormoney));
        assertEquals("狮子座", text(flatmates.getChildAt(1), R.id.tv_constellation));

        ((LinearLayout) page.findViewById(R.id.bgy_ex_list_ll)).getChildAt(0).performClick();
        TestServer.settle();
        // After the tap on the estate's first other room, the same views show room B; a let room
        // changes the booking button's text and hides the viewing button.
        assertEquals("7栋301•两房合租•福田青年B间", text(page, R.id.bgy_room_no));
        assertEquals("房间已出租", text(page, R.id.bgy_book_float_room_btn));
        assertEquals(View.GONE, page.findViewById(R.id.bgy_look_float_room_btn).getVisibility());
    }

    @Test
    public void aCommonQuestionOpensItsAnswer() {
        LinearLayout questions = (LinearLayout) activity.findViewById(R.id.ll_item_problems);
        // This test never calls settle, so the four question rows exist before any server answer.
        assertEquals(4, questions.getChildCount());
        questions.getChildAt(3).findViewById(R.id.tv_look).performClick();
        Intent answer = shadowOf(activity).getNextStartedActivity();
        // The started intent is fed into a real ProblemsActivity, which checks that it carries
        // what that screen needs to show the fourth question's title.
        ProblemsActivity problems = Robolectric.buildActivity(ProblemsActivity.class, answer).setup().get();
        assertEquals("续约", text(problems.getWindow().getDecorView(), R.id.tv_problems_title));
    }
}
