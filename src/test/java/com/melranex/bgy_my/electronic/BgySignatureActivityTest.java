/*
 * Exercises the signature pad that the wizard opens at contract status 2. A stroke drawn on the
 * pad is saved to a file, uploaded, and returned to the wizard along with the signed PDF's
 * address, while a cleared pad is refused. Native graphics mode makes the drawn path produce real
 * pixels in the saved file. The pad is built in the before method with a signer entity like the
 * one the wizard sends.
 */
package com.melranex.bgy_my.electronic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.melranex.R;
import com.melranex.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The signature pad, opened by the wizard once 张三's identity is checked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgySignatureActivityTest {
    /**
     * The pad under test, rebuilt before each test.
     */
    private BgySignatureActivity pad;

    @Before
    public void open() throws Exception {
        Contracts.logIn();
        // Status 2 is the identity-checked state from which signing starts.
        Contracts.progress(2);
        ElectornicInformationEntity signer = new ElectornicInformationEntity();
        signer.setName("张三");
        signer.setIdcardNum(Contracts.ID_NO);
        signer.setBankpremobile("13800138000");
        signer.setReservationNo("50001");
        pad = Robolectric.buildActivity(BgySignatureActivity.class, new Intent().putExtra("electornicInformation", signer)).setup().get();
        // Runs the work posted to the main looper during setup before the test touches the pad.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stroke() {
        View line = pad.findViewById(R.id.linePathView);
        // Flat x, y pairs: the touch goes down at (40, 60) and then moves to (120, 90) and (200,
        // 70).
        int[] path = {40, 60, 120, 90, 200, 70};
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, path[0], path[1], 0));
        for (int i = 2; i < path.length; i += 2) {
            // Event times 2 and 4 keep the moves after the down event at time 0.
            line.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, path[i], path[i + 1], 0));
        }
        // Lifts at the last point, at time 9.
        line.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, path[4], path[5], 0));
    }

    @Test
    public void aDrawnSignatureIsSavedAndUploadedAndReturnsTheContract() {
        stroke();
        assertEquals(View.GONE, pad.findViewById(R.id.hint).getVisibility());
        pad.findViewById(R.id.bgy_book_float_room_btn).performClick();
        TestServer.settle();

        // BgySignatureActivity.path is a static file path, and the file there must be nonempty
        // after submitting.
        assertTrue(new File(BgySignatureActivity.path).length() > 0);
        assertEquals(3, Contracts.contract().get("status"));
        // The pad finishes with RESULT_OK and with the extras the wizard reads.
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        Intent result = shadowOf(pad).getResultIntent();
        assertTrue(result.getBooleanExtra("signSuccess", false));
        assertEquals(TestServer.url() + "/download/econtract/50001.pdf",
                ((ContractPDFUrlEntity) result.getSerializableExtra("contractPDFUrlEntity")).url);
    }

    @Test
    public void anEmptyPadIsNotUploaded() {
        stroke();
        // bgy_look_float_room_btn clears the stroke, which brings the hint back.
        pad.findViewById(R.id.bgy_look_float_room_btn).performClick();
        assertEquals(View.VISIBLE, pad.findViewById(R.id.hint).getVisibility());
        pad.findViewById(R.id.bgy_book_float_room_btn).performClick();
        TestServer.settle();

        assertEquals("您还没有签名", ShadowToast.getTextOfLatestToast());
        // Nothing was uploaded: the status stays 2 and the pad stays open.
        assertEquals(2, Contracts.contract().get("status"));
        assertFalse(pad.isFinishing());
    }
}
