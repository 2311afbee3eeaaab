/*
 * Drives the Main activity: its bottom radio tabs, the tab chosen by the key_id extra, and the
 * back-key exit prompt. Each test starts the test app first. shown() flushes pending fragment
 * transactions before it looks for the visible fragment, so every tab check sees the result of the
 * click just made. The first test also waits for a guest session to arrive in the background, and
 * checks that the first-run flag was cleared.
 */
package com.bradetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.home.HomeFrag;
import com.bradetec.activity.mine.MineFrag;
import com.bradetec.activity.note.NoteFrag;
import com.bradetec.activity.shoppingcart.ShoppingCartFrag;
import com.bradetec.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Returns the first fragment that is added and not hidden, or null when there is none. This
     * names the current tab only while a single tab fragment is visible at a time.
     */
    private static Fragment shown(Main main) {
        // Without this flush, the transaction from a click may still be queued, and the previous
        // tab would be returned.
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchFragmentsAndAGuestSessionAndPushAreSetUp() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The session is fetched asynchronously, so the test polls until UserData holds a
        // non-empty session before checking that the user is not logged in.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty(UserData.getSession());
            }
        });
        assertFalse(UserData.isLogin());
        // The default of true makes a missing isFirstIn key fail this check, so Main must have
        // written false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("myActivityName", Context.MODE_PRIVATE)
                .getBoolean("isFirstIn", true));
        assertTrue(shown(main) instanceof HomeFrag);
        ((RadioButton) main.findViewById(R.id.rb_shopping_cart)).performClick();
        assertTrue(shown(main) instanceof ShoppingCartFrag);
        ((RadioButton) main.findViewById(R.id.rb_note)).performClick();
        assertTrue(shown(main) instanceof NoteFrag);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        assertTrue(shown(main) instanceof MineFrag);
        ((RadioButton) main.findViewById(R.id.rb_home)).performClick();
        assertTrue(shown(main) instanceof HomeFrag);
    }

    @Test
    public void keyIdOpensItsTabOncePerIntent() {
        // A key_id of 2 selects the shopping cart tab; the second activity below checks that 0
        // selects home.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, new Intent().putExtra("key_id", 2)).setup();
        Main main = controller.get();
        assertTrue(shown(main) instanceof ShoppingCartFrag);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_shopping_cart)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        // the tab the user picks afterwards stays when Main comes back from another screen
        ((RadioButton) main.findViewById(R.id.rb_home)).performClick();
        // Walks the activity through leaving and returning. The asserts show that key_id is not
        // applied a second time, so the home tab clicked just before stays selected.
        controller.pause().stop().restart().start().resume();
        assertTrue(shown(main) instanceof HomeFrag);
        assertFalse(((RadioButton) main.findViewById(R.id.rb_shopping_cart)).isChecked());

        Main home = Robolectric.buildActivity(Main.class, new Intent().putExtra("key_id", 0)).setup().get();
        assertTrue(shown(home) instanceof HomeFrag);
        assertTrue(((RadioButton) home.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void aSecondBackAfterTwoSecondsAsksAgain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // A first back press only shows the confirm toast; it does not finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Idling 2.1 seconds passes the two-second window, so the next press counts as a new first
        // press. The result is a second toast, and the activity is still not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }
}
