/*
 * Exercises Setting against the test backend: logging out through its confirm dialog, a signed-up
 * member logging in again, clearing the Volley request cache, and opening About and the
 * version-update dialog. logOut and logIn wrap the asynchronous flows by polling until the
 * activity finishes, so the checks on UserData run only after the server has answered. The update
 * test stops the server, so that the download fails and the progress dialog and toast of that path
 * can be checked.
 */
package com.bradetec.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.Cache;
import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.data.UserData;
import com.box.base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    /**
     * Opens a fresh Setting and confirms the quit dialog. The screen finishes only after the
     * logout completes, which is what the poll waits for; the finished activity is returned so its
     * result code can be read.
     */
    private static Setting logOut() {
        final Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.bt_quit).performClick();
        // bt_right confirms; the cache test shows that bt_left cancels the same kind of dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setting.isFinishing();
            }
        });
        return setting;
    }

    /**
     * Submits Login and waits until it finishes, meaning the server accepted the credentials.
     */
    private static void logIn(String mobile, String password) {
        final Login login = LoginTest.login(mobile, password);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @Test
    public void logOutClearsTheLoginAndFetchesAGuestSession() {
        TestApp.login("13800000001", "123456");
        // Kept to show that logout replaces the session, not only the member's id and name.
        String memberSession = UserData.getSession();
        Setting setting = logOut();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertFalse(UserData.isLogin());
        assertEquals("", UserData.getId());
        assertEquals("", UserData.getUserName());
        // The session afterwards differs from the member's, which shows that a new guest session
        // was obtained.
        assertNotEquals(memberSession, UserData.getSession());
    }

    @Test
    public void aSignedUpMemberLogsInLogsOutAndLogsInAgain() {
        // signUp leaves the new member logged in, so logOut has a login to clear.
        PhoneRegisterTest.signUp(server, "13900000011", "pass11", null);
        String id = UserData.getId();
        logOut();
        assertFalse(UserData.isLogin());
        logIn("13900000011", "pass11");
        assertTrue(UserData.isLogin());
        // The same id after logging in again shows that login finds the account created by the
        // sign-up.
        assertEquals(id, UserData.getId());
    }

    @Test
    public void clearCacheEmptiesTheRequestCacheAfterConfirming() {
        // Seeds the app's shared request-queue cache with a one-byte entry under "key", so the
        // effect of clearing can be seen without any network request.
        Cache cache = BaseApp.requestManager.getRequestQueue().getCache();
        Cache.Entry entry = new Cache.Entry();
        entry.data = new byte[]{1};
        cache.put("key", entry);
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.ll_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick();
        // Cancelling keeps the entry.
        assertTrue(cache.get("key") != null);
        setting.findViewById(R.id.ll_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        // Confirming removes it before the click returns, so no wait comes before the null check.
        assertNull(cache.get("key"));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndTheVersionCheckOpenFromSetting() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutMaket.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // The update dialog opens on the click without a wait, so it is already showing.
        setting.findViewById(R.id.ll_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.bt_dialog_update)).getText().toString());
        dialog.findViewById(R.id.bt_dialog_wait).performClick();
        assertFalse(dialog.isShowing());

        // the update cannot be downloaded when the server cannot be reached: the progress closes with a notice
        server.stop();
        setting.findViewById(R.id.ll_update).performClick();
        // Pressing update starts the download and opens a progress dialog, which becomes the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_update).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The failure toast is awaited because the download fails asynchronously; by then the
        // progress dialog must be closed.
        LoginTest.awaitToast("下载失败");
        assertFalse(progress.isShowing());
    }
}
