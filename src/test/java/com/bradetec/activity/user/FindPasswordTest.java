/*
 * Walks FindPassword through its three steps (account, verification code, new password) against
 * the BackendServer that TestApp.start returns. The test also asks that server for the code it
 * issued. A successful reset is confirmed through LoginTest's helpers: the old password is refused
 * and the new one closes Login. An unknown number must end with a toast and leave no code on the
 * server.
 */
package com.bradetec.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bradetec.R;
import com.bradetec.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    /**
     * Kept so tests can read issued codes with checkCode, which returns null until a code has been
     * sent for that number.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    @Test
    public void codeIsAskedAndCheckedThenTheNewPasswordLogsIn() {
        final FindPassword find = Robolectric.buildActivity(FindPassword.class).setup().get();
        ((EditText) find.findViewById(R.id.et_findpassword_account)).setText("13800000003");
        find.findViewById(R.id.bt_next).performClick();
        // bt_next only moves to step 2; it does not request a code.
        assertTrue(find.findViewById(R.id.ll_findpassword_step_2).isShown());
        // This first press, with the code field still empty, makes the server send a code; the
        // poll waits until the server holds it.
        find.findViewById(R.id.bt_verification_next).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.checkCode("13800000003") != null;
            }
        });
        ((EditText) find.findViewById(R.id.et_findpassword_verification)).setText(server.checkCode("13800000003"));
        // The second press, now with the issued code entered, checks the code and moves to step 3
        // once the server accepts it.
        find.findViewById(R.id.bt_verification_next).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find.findViewById(R.id.ll_findpassword_step_3).isShown();
            }
        });
        ((EditText) find.findViewById(R.id.et_find_password)).setText("newpass");
        // The activity finishes only after the server has accepted the new password, so the toast
        // is read after that wait.
        find.findViewById(R.id.bt_find_sure).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find.isFinishing();
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The old password must now be refused, which proves the reset changed it on the server.
        LoginTest.login("13800000003", "654321");
        LoginTest.awaitToast("用户名或密码错误");
        final Login login = LoginTest.login("13800000003", "newpass");
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @Test
    public void anUnknownNumberGetsNoCode() {
        FindPassword find = Robolectric.buildActivity(FindPassword.class).setup().get();
        ((EditText) find.findViewById(R.id.et_findpassword_account)).setText("13900000009");
        find.findViewById(R.id.bt_next).performClick();
        // The press that requests a code is refused for an unregistered number, so checkCode stays
        // null.
        find.findViewById(R.id.bt_verification_next).performClick();
        LoginTest.awaitToast("该账号未注册");
        assertEquals(null, server.checkCode("13900000009"));
    }
}
