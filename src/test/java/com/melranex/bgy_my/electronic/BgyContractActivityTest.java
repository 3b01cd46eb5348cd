/*
 * Opens the contract screen with a signer entity like the one the wizard passes after signing, and
 * checks the download button. With the contract signed on the server, it downloads the PDF and
 * starts a viewer. With an empty entity, it starts nothing.
 */
package com.melranex.bgy_my.electronic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melranex.R;
import com.melranex.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The contract screen, with what the wizard hands it after the signing (no PDF url on the information). */
@RunWith(RobolectricTestRunner.class)
public class BgyContractActivityTest {

    @Test
    public void downloadsTheSignedContractAndOpensIt() throws Exception {
        Contracts.logIn();
        // Progress 3 is the contract status the signature test reaches after a successful upload.
        Contracts.progress(3);
        ElectornicInformationEntity signer = new ElectornicInformationEntity();
        // Only the phone is set on the signer; the PDF address is not on the entity.
        signer.setBankpremobile("13800138000");
        final BgyContractActivity screen = Robolectric.buildActivity(BgyContractActivity.class,
                new Intent().putExtra("electornicInformation", signer)).setup().get();
        TestServer.settle();

        screen.findViewById(R.id.bgy_book_float_room_btn).performClick();
        // The viewer is fetched through TestServer.until instead of straight after the click, so
        // the intent may be started only once the download is done.
        Intent viewer = TestServer.until(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals("下载pdf文件成功", ShadowToast.getTextOfLatestToast());
        assertEquals("application/pdf", viewer.getType());
        // This is the same code string the wizard test checks, showing that the downloaded file
        // holds the signer's name line.
        assertTrue(Contracts.downloaded().contains("627F79DF65B9FF1A5F204E09"));
    }

    @Test
    public void withoutTheContractUrlTheDownloadButtonDoesNothing() {
        TestServer.pointApp();
        BgyContractActivity screen = Robolectric.buildActivity(BgyContractActivity.class,
                new Intent().putExtra("electornicInformation", new ElectornicInformationEntity())).setup().get();
        TestServer.settle();

        screen.findViewById(R.id.bgy_book_float_room_btn).performClick();
        TestServer.settle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
