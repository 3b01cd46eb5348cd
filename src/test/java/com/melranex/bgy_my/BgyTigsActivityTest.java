/*
 * Opens the terms screen with different intent extras and checks that the type extra decides the
 * title and, for register, the page loaded into the web view.
 */
package com.melranex.bgy_my;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.melranex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyTigsActivityTest {

    /**
     * Builds, starts and resumes the screen with the given intent.
     */
    private Activity open(Intent intent) {
        return Robolectric.buildActivity(BgyTigsActivity.class, intent).setup().get();
    }

    private String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void theTypeChoosesThePage() {
        // Here the title comes from the title extra; the other two cases pass no title and still
        // get one chosen by type.
        Activity privacy = open(new Intent().putExtra("type", "register").putExtra("title", "隐私条款"));
        assertEquals("隐私条款", title(privacy));
        assertEquals("file:///android_asset/private.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview_service)).getLastLoadedUrl());
        assertEquals("定金须知", title(open(new Intent().putExtra("type", "deposit"))));
        // An intent with no type falls back to the contract-terms title.
        assertEquals("合同条款", title(open(new Intent())));
    }
}
