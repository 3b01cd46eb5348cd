/*
 * Checks the version check MainActivity makes at start against the server's version record. The
 * record is read from TestServer.data and changed in place. The field initialisers keep the live
 * version map and its seeded verCode. stop puts that value back so later tests see an unchanged
 * server, and it destroys the activity when one was started. The second test makes DownloadService
 * bindable, offers a newer version and accepts it. It then steps the main looper until the
 * download notification reports completion.
 */
package com.melranex;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.melranex.bgy_comm.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    @SuppressWarnings("unchecked")
    private final Map<String, Object> version = (Map<String, Object>) TestServer.data().get("version");
    private final Object verCode = version.get("verCode");
    private ActivityController<MainActivity> main;

    private MainActivity start() {
        TestServer.pointApp();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();
        return main.get();
    }

    @After
    public void stop() {
        if (main != null) {
            main.destroy();
        }
        version.put("verCode", verCode);
    }

    @Test
    public void theStartKeepsTheGlobalSwitchesAndOffersNoUpdateForTheSameVersion() {
        start();
        assertEquals(1, GlobalParamEntity.getInstance().reserveNativeFlag);
        // With verCode as seeded, no dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        // The dialog title below must repeat this version, which is how the offer is recognised.
        version.put("verCode", "1.0.10");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted external storage with registered free blocks, so the download has somewhere to
        // write.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Context app = RuntimeEnvironment.getApplication();
        // The service is created and its binder registered for bindService, because Robolectric's
        // bindService only connects to a binder registered this way.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
        start();
        assertEquals("发现新版本1.0.10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_title_tv_id)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_tv_id).performClick();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = null;
        boolean progress = false;
        // one message at a time, so that each state of the notification is seen
        for (int i = 0; i < 5000 && done == null; i++) {
            // When the looper is idle, a short real sleep lets the download thread post more; the
            // 5000 rounds bound the wait.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(2);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Notification id 1: progress records that a version with a custom contentView was
            // seen, and completion is recognised by the content text.
            Notification shown = shadowOf(notifications).getNotification(1);
            progress |= shown != null && shown.contentView != null;
            done = shown != null && "下载完成,请点击安装。".equals(shadowOf(shown).getContentText()) ? shown : null;
        }
        assertTrue(progress);
        // The finished notification's intent carries a content URI; reading it through the
        // resolver checks the bytes the server sent, 64 KiB beginning with the version line.
        byte[] bytes = app.getContentResolver().openInputStream(shadowOf(done.contentIntent).getSavedIntent().getData()).readAllBytes();
        assertEquals(65536, bytes.length);
        assertTrue(new String(bytes, "UTF-8").startsWith("package 1.0.10\n"));
    }
}
