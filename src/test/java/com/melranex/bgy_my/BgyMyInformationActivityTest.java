/*
 * Edits the member profile screen against TestServer and checks both what the screen shows and
 * what the server stored for the number. profile logs in with My.logIn and opens
 * BgyMyInformationActivity with that member as its extra. edit taps a row, captures the
 * BgyModifyActivity it starts and types a value; save submits it, settles, and returns the result
 * to the profile only if the editing screen finished. The server record for the number is kept
 * when the instance is made and restored after each test.
 */
package com.melranex.bgy_my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_my.entity.GusetInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyMyInformationActivityTest {
    private final Map<String, Object> kept = My.keep("13800138000");
    private ActivityController<BgyMyInformationActivity> controller;
    /** The editing screen the profile opened last. */
    private Intent opened;

    /** The profile as the my tab opens it (extra member), with the member logged in. */
    private BgyMyInformationActivity profile() throws Exception {
        GusetInfo login = My.logIn();
        controller = Robolectric.buildActivity(BgyMyInformationActivity.class,
                new Intent().putExtra("member", login.member)).setup();
        // Settling answers the requests made during setup before any field is read.
        TestServer.settle();
        return controller.get();
    }

    @After
    public void stop() {
        controller.destroy();
        My.restore(kept);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row, fills the editing screen it opened and saves; its result goes back to the profile. */
    private BgyModifyActivity edit(BgyMyInformationActivity profile, int row, String value) {
        profile.findViewById(row).performClick();
        // Kept so that save can pair the editing screen's result with the intent that started it.
        opened = shadowOf(profile).getNextStartedActivity();
        BgyModifyActivity modify = Robolectric.buildActivity(BgyModifyActivity.class, opened).setup().get();
        ((EditText) modify.findViewById(R.id.user_name)).setText(value);
        return modify;
    }

    private void save(BgyMyInformationActivity profile, BgyModifyActivity modify) {
        modify.findViewById(R.id.modity_btn).performClick();
        TestServer.settle();
        // A refused value leaves the editing screen open and sends nothing back, which lets the ID
        // card and SMS tests retry on the same screen.
        if (modify.isFinishing()) {
            shadowOf(profile).receiveResult(opened, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        }
    }

    @Test
    public void itShowsTheMemberAndSavesAnEditedName() throws Exception {
        BgyMyInformationActivity profile = profile();
        assertEquals("张三", text(profile, R.id.bgy_member_name_tv));
        // The mobile keeps 3 leading and 4 trailing digits around four stars, and the 18-digit ID
        // card keeps 4 and 4 around ten stars.
        assertEquals("138****8000", text(profile, R.id.bgy_member_phone_tv));
        assertEquals("4401**********1235", text(profile, R.id.bgy_member_card_tv));
        assertEquals("1990-01-01", text(profile, R.id.my_birthday_desc_tv));
        assertEquals("男", text(profile, R.id.my_sex_tv));
        assertEquals("小张", text(profile, R.id.bgy_member_nickname_tv));

        // The new name reaching the profile shows that the result was delivered, and the server
        // record holds it too.
        save(profile, edit(profile, R.id.act_preson_info_edit_name_layout, "张三丰"));
        assertEquals("张三丰", text(profile, R.id.bgy_member_name_tv));
        assertEquals("张三丰", My.member("13800138000").get("name"));
    }

    @Test
    public void anIdCardNumberMustPassTheCheck() throws Exception {
        BgyMyInformationActivity profile = profile();
        // This number differs from the one accepted below only in its last digit; it is refused
        // with a dialog, and the stored number is unchanged.
        BgyModifyActivity modify = edit(profile, R.id.act_preson_info_edit_card_layout, "110101199003077630");
        save(profile, modify);
        assertEquals("身份证号码格式不正确！", My.dialogText());
        assertEquals("440106199001011235", My.member("13800138000").get("idNo"));

        ((EditText) modify.findViewById(R.id.user_name)).setText("110101199003077635");
        save(profile, modify);
        assertEquals("1101**********7635", text(profile, R.id.bgy_member_card_tv));
        assertEquals("110101199003077635", My.member("13800138000").get("idNo"));
    }

    @Test
    public void aNewMobileNeedsItsSmsCodeAndLogsOut() throws Exception {
        BgyMyInformationActivity profile = profile();
        BgyModifyActivity modify = edit(profile, R.id.act_preson_info_edit_phone_layout, "15912345678");
        // Taken before the code button is tapped, so the SMS code sent to the new number is found.
        long since = System.currentTimeMillis();
        modify.findViewById(R.id.code_btn).performClick();
        String code = TestServer.issuedCode("sms:15912345678", since);
        ((EditText) modify.findViewById(R.id.bgy_message_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        // The typed code is picked to differ from the issued one, so the server refuses the save
        // and no record exists yet for the new number.
        save(profile, modify);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(My.member("15912345678"));

        ((EditText) modify.findViewById(R.id.bgy_message_code_et)).setText(code);
        // With the right code the record moves to the new number under the same memberId; the app
        // then logs out and closes the profile.
        save(profile, modify);
        assertEquals("10001", My.member("15912345678").get("memberId"));
        assertNull(GusetInfo.getInstance());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theSexPickerSavesTheSexPicked() throws Exception {
        BgyMyInformationActivity profile = profile();
        profile.findViewById(R.id.bgy_member_sex_ll).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View picker = popup.findViewById(R.id.lookroom_pickerview);
        long t = SystemClock.uptimeMillis();
        picker.measure(0, 0);
        // The picker is split into five equal rows; for a measured height of 500, rowHeight is
        // 100, and the drag goes from y 300 up to 200, one row.
        float rowHeight = picker.getMeasuredHeight() / 5f;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * rowHeight, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 2 * rowHeight, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2 * rowHeight, 0));
        // Confirming the drag one row up picks the next sex, which is saved as "2".
        popup.findViewById(R.id.tv_select).performClick();
        TestServer.settle();
        assertEquals("女", text(profile, R.id.my_sex_tv));
        assertEquals("2", My.member("13800138000").get("sex"));
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndUploaded() throws Exception {
        BgyMyInformationActivity profile = profile();
        profile.findViewById(R.id.change_picture_ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSelectPhoto).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        // An 80 by 80 bitmap saved as a JPEG in the cache dir stands for the gallery's pick, so
        // the screen can read it from a file URI.
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(profile.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Receiving the pick starts the crop action, and the crop's result carries the bitmap
        // under data.
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        TestServer.settle();

        String portrait = (String) My.member("13800138000").get("headPortrait");
        // The stored path is built from the memberId 10001 plus a suffix; passing portrait as the
        // message shows the actual value on failure.
        assertTrue(portrait, portrait.startsWith("/img/portrait/10001-"));
        // Fetching the path from the server and decoding it checks that the uploaded image kept
        // its 80-pixel width.
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(TestServer.url() + portrait).openStream());
        assertEquals(80, uploaded.getWidth());
    }
}
