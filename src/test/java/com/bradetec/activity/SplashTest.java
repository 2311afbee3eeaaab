/*
 * Checks where the splash screen leads. On first start it goes to the guide, when a downloaded ad
 * image is on disk it goes to the ad page, and otherwise it goes to Main. It also checks the ad
 * page's timed exit and its skip button. next() advances the main looper by whole seconds and
 * reads the activity that was started, so each timing check counts seconds from setup. The server
 * returned by TestApp.start is kept so the test can stop it.
 */
package com.bradetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    /** The screen the activity opened after the main looper ran the given time on, or null. */
    static String next(Activity activity, int seconds) {
        // Delayed navigation posted to the main looper runs only when this idle covers its delay.
        // With 0 seconds, only what was already started is seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartOpensTheGuideAndLaterStartsShowTheSavedAdOrMain() {
        final File ad = new File(CommData.IMAGE_PATH + "LAUNCH-1.jpg");
        // Deleting the saved ad image makes this run start without an ad, whatever an earlier test
        // left on disk.
        ad.delete();
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Guide.class.getName(), next(first, 0));
        assertTrue(first.isFinishing());
        // The first start also downloads the launch ad in the background. The loop keeps idling
        // the looper until the image file exists, and then the ad id is checked.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Volley hands images over after a short delay on the main looper
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return ad.exists();
            }
        });
        assertEquals("LAUNCH-1", UserData.getAdId());

        Splash second = Robolectric.buildActivity(Splash.class).setup().get();
        // With an ad saved, the splash waits: nothing has started after 2 seconds, and the ad page
        // has started after one more.
        assertNull(next(second, 2));
        assertEquals(AdPage.class.getName(), next(second, 1));
        AdPage adPage = Robolectric.buildActivity(AdPage.class).setup().get();
        assertNotNull(((ImageView) adPage.findViewById(R.id.iv_ad)).getDrawable());
        // The ad page moves on to Main by itself once 3 seconds have run.
        assertEquals(Main.class.getName(), next(adPage, 3));
        assertTrue(adPage.isFinishing());

        // no saved ad, and none can come while the server is down
        ad.delete();
        server.stop();
        // With no ad file and the server stopped, the splash opens Main within 3 seconds.
        assertEquals(Main.class.getName(), next(Robolectric.buildActivity(Splash.class).setup().get(), 3));

        // A stored lastVersion of 0.9 sends the next splash straight to the guide, with no wait.
        RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .putString("lastVersion", "0.9").commit();
        assertEquals(Guide.class.getName(), next(Robolectric.buildActivity(Splash.class).setup().get(), 0));
    }

    @Test
    public void skipOnTheAdOpensMainAtOnce() {
        AdPage adPage = Robolectric.buildActivity(AdPage.class).setup().get();
        adPage.findViewById(R.id.bt_skip).performClick();
        assertEquals(Main.class.getName(), next(adPage, 0));
        assertTrue(adPage.isFinishing());
    }
}
