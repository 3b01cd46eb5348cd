/*
 * Robolectric tests of BgyFloatDetailActivity, the apartment screen opened with a String hotelId.
 * The tests cover the apartment's facts, its room types, the photo viewer, collecting as a
 * favourite, and sharing. They also cover reusing the same screen through newIntent for another
 * apartment. The @Before and @After methods are also called mid-test to rebuild the screen.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.HotelDetailViewPhotosActivity;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyFloatDetailActivityTest {
    private ActivityController<BgyFloatDetailActivity> controller;
    private BgyFloatDetailActivity activity;

    /** The apartment as a home card opens it (extra hotelId). */
    @Before
    public void open() {
        TestServer.pointApp();
        // The hotel id is passed as a String, unlike the int ids used by the room screens.
        controller = Robolectric.buildActivity(BgyFloatDetailActivity.class, new Intent().putExtra("hotelId", "1001")).setup();
        activity = controller.get();
        TestServer.settle();
    }

    @After
    public void close() {
        // A test calls this itself before open() to rebuild the screen, so it must also work on an
        // activity that is still running.
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheApartmentAndOpensARoomType() {
        assertEquals("天河花园公寓", text(R.id.float_name));
        assertEquals("广州市天河区体育西路100号", text(R.id.tv_address_details));
        // The served apartment has two tags, and each becomes a child view.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.bgy_tags_ll)).getChildCount());
        LinearLayout roomTypes = (LinearLayout) activity.findViewById(R.id.bgy_float_rooms_ll);
        assertEquals(2, roomTypes.getChildCount());
        // The first room type's price shows the lowest and highest rents as a range.
        assertEquals("¥ 4200.00～4500.00 元/月", ((TextView) roomTypes.getChildAt(0).findViewById(R.id.bgy_price_distance)).getText().toString());

        // Tapping the second room type starts the room-type detail with that entity, id 102.
        roomTypes.getChildAt(1).findViewById(R.id.bgy_check_room_type).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyFloatRoomDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, ((BgyFloatRoomTypeEntity) next.getSerializableExtra("BgyFloatRoomTypeEntity")).getRoomTypeId());

        // newIntent hands a new hotelId to the same running activity. After settle, it shows the
        // other apartment's name.
        controller.newIntent(new Intent().putExtra("hotelId", "1002"));
        TestServer.settle();
        assertEquals("番禺湖畔公寓", text(R.id.float_name));
    }

    @Test
    public void aTappedPhotoOpensTheViewerAtIt() {
        // Index 1 of three photos opens the viewer at that photo, which the viewer shows as 2/3.
        activity.onItemClick(null, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailViewPhotosActivity.class.getName(), viewer.getComponent().getClassName());
        HotelDetailViewPhotosActivity photos = Robolectric.buildActivity(HotelDetailViewPhotosActivity.class, viewer).setup().get();
        assertEquals("2/3", ((TextView) photos.findViewById(R.id.txtPhotoNum)).getText().toString());
    }

    /** Collect asks a logged-out user to log in first, then adds the favourite; it stays the member's until cancelled. */
    @Test
    public void aFavouriteNeedsALoginAndIsKeptForTheMember() {
        // Once the login is done, the collect tap takes effect and the label becomes 已收藏.
        Details.tapAndLogIn(activity, R.id.bgy_collection_ll);
        assertEquals("已收藏", text(R.id.bgy_collection_sign_tv));

        close();
        // A new screen for the same apartment still shows 已收藏, so the favourite is kept by the
        // server rather than held by the activity. The login also outlasts the rebuild.
        open();
        assertEquals("已收藏", text(R.id.bgy_collection_sign_tv));
        // Tapping a favourite that is already collected cancels it.
        activity.findViewById(R.id.bgy_collection_ll).performClick();
        TestServer.settle();
        assertEquals("收藏", text(R.id.bgy_collection_sign_tv));
    }

    @Test
    public void sharesThroughThePickedPlatform() {
        // Set before the share tap. After the first picker item is chosen and the replies settle,
        // a toast reports the share as successful.
        ShareSDK.setNextResult(null, null);
        activity.findViewById(R.id.bgy_360_iv).performClick();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The picker's first item is 微信好友.
        assertEquals("微信好友", picker.getItems()[0].toString());
        picker.clickOnItem(0);
        TestServer.settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The screen reused for another apartment shows that one's pictures only, and its own favourite state. */
    @Test
    public void anotherApartmentReplacesThePicturesAndTheFavouriteState() {
        // Logging in directly means the collect tap needs no login step.
        TestServer.login();
        activity.findViewById(R.id.bgy_collection_ll).performClick();
        TestServer.settle();
        assertEquals("已收藏", text(R.id.bgy_collection_sign_tv));
        // The counter view is taken once. Later checks read that same view, so they see the
        // changes newIntent makes in place.
        TextView count = (TextView) activity.findViewById(R.id.bgyCycleImagesGroup).findViewById(R.id.bgy_icon_mount_tv);

        controller.newIntent(new Intent().putExtra("hotelId", "1002"));
        TestServer.settle();
        // Apartment 1002 hides the counter and shows 收藏, so neither the pictures nor the favourite
        // state carry over from 1001.
        assertEquals(View.GONE, count.getVisibility());
        assertEquals("收藏", text(R.id.bgy_collection_sign_tv));

        controller.newIntent(new Intent().putExtra("hotelId", "1001"));
        TestServer.settle();
        // Back at 1001, the counter again counts its three pictures. Because the favourite is
        // restored, this tap cancels it and the label returns to 收藏.
        assertTrue(count.getText().toString().endsWith("/3"));
        activity.findViewById(R.id.bgy_collection_ll).performClick();
        TestServer.settle();
        assertEquals("收藏", text(R.id.bgy_collection_sign_tv));
    }
}
