/*
 * Walks the app's chain of activities under Robolectric. Each screen is built from the intent the
 * previous one started and given time through settle. The guide is paged through; any other screen
 * is drawn to a PNG. The walk ends when an activity starts nothing more. settle, screen and draw
 * all advance the same simulated main looper, and screen also shares the shown counter that
 * numbers the files. TestServer.pointApp runs before the first activity so that its requests reach
 * the local server.
 */
package com.melranex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): does the device's part. Starts the replacement backend and points the app at
 * it, starts the launcher activity the manifest names, lets time pass, hands each started activity
 * on, and writes each screen to target/screens/ (PNG) with its class name to the output. On the
 * first start the guide is tapped through as a user would. Run with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class Launch {

    /**
     * The screenshot.dir system property replaces the parent folder, with target as the default.
     */
    private final File screens = new File(System.getProperty("screenshot.dir", "target"), "screens");
    /**
     * Counts the screens written so far, so the file names sort in the order shown; the third
     * screen written, if it is a GuideActivity, becomes 3-GuideActivity.png.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        TestServer.pointApp();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        while (intent != null) {
            // The class comes from the intent's component name, so only explicit intents can be
            // followed; asSubclass throws if the named class isn't an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            if (activity instanceof GuideActivity) {
                tapThroughGuide(activity);
            } else {
                screen(activity);
            }
            // Takes what this activity started during its settle or taps; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Lets the splash time pass, the server's replies arrive and the pictures load (off the main thread). */
    private void settle() throws InterruptedException {
        // Three simulated seconds let delayed messages such as the splash timer run before the
        // wait for the network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.settle();
        // Forty rounds of 50 ms real sleep plus 50 ms simulated time give background threads two
        // real seconds while the looper handles what they post back.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Turns the guide's pages, showing each, and taps the last one, which the guide listens to. */
    private void tapThroughGuide(Activity guide) throws IOException {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
        // Each page is set without smooth scrolling and the looper is idled, so the page is laid
        // out before it is drawn.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            screen(guide);
        }
        // The ViewPager keeps only pages near the current one as children; after the loop the
        // current page is the last, so it is among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
    }

    /** Draws the screen twice, a second apart, so that the pictures' fade-in has ended. */
    private void screen(Activity activity) throws IOException {
        Bitmap bitmap = draw(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bitmap = draw(activity);
        screens.mkdirs();
        File png = new File(screens, ++shown + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + shown + ": " + activity.getClass().getName() + " -> " + png);
    }

    private Bitmap draw(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs at the display size make the decor view fill the bitmap; w360dp at hdpi
        // (1.5x) gives 540 pixels wide.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts transparent, so a window without its own background would
        // otherwise save as transparent pixels.
        bitmap.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
