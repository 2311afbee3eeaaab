/*
 * Tests Login against the test backend and provides helpers the other user-screen tests share.
 * login fills in the form and submits it, awaitToast polls for a toast text, and awaitStarted
 * polls for an activity started for a result. The tests cover four cases: a successful login that
 * stores the member in UserData and finishes with RESULT_OK; a password the server refuses; input
 * checks that never reach the server; and the links to the password-recovery, invitation and
 * registration screens.
 */
package com.bradetec.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Returns right after the click, without waiting; each caller waits for whatever it expects,
     * since the server's answer arrives asynchronously.
     */
    static Login login(String mobile, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** Waits until the latest toast shows the text. */
    public static void awaitToast(final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the most recent toast counts, so the wait ends as soon as that toast
                // carries the text.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity has started another for a result, and returns its intent. */
    static Intent awaitStarted(final Activity activity) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in the started-for-result queue, so the caller can still
                // pass it to receiveResult later.
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        // The poll has already guaranteed that this is not null.
        return shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void memberLogsInAndTheIdIsStoredBeforeResultOk() {
        final Login login = login("13800000002", "123456");
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // These checks run after the activity finishes; the id and user name must be in UserData
        // by the time RESULT_OK has been set.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserData.isLogin());
        assertEquals("M2", UserData.getId());
        assertEquals("13800000002", UserData.getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStaysLoggedOut() {
        Login login = login("13800000002", "000000");
        // The toast text comes from the server's reply, so it is awaited rather than read at once.
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserData.isLogin());
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        // Each call builds a new Login. Because these checks happen before any request, each toast
        // is read right after the click. The three cases are an empty number, a malformed number
        // and an empty password.
        login("", "123456");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        login("1380000", "123456");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        login("13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserData.isLogin());
    }

    @Test
    public void signUpScreensOpenFromLoginAndASignUpClosesIt() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ShadowActivity shadow = shadowOf(login);
        // Password recovery and invitation are started with plain startActivity and are popped
        // with getNextStartedActivity; registration is started for a result, so it is read with
        // peek.
        login.findViewById(R.id.tv_find_password).performClick();
        assertEquals(FindPassword.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_invite).performClick();
        assertEquals(CheckInvite.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_register).performClick();
        Intent register = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Register.class.getName(), register.getComponent().getClassName());

        // Register passes on PhoneRegister's RESULT_OK; Login closes with it.
        shadow.receiveResult(register, Activity.RESULT_CANCELED, null);
        // A cancelled registration leaves Login open.
        assertFalse(login.isFinishing());
        shadow.receiveResult(register, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
