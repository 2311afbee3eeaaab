/*
 * Checks the invitation code that Invite shows a logged-in member, and what happens to that code
 * on the test backend. shownCode builds a fresh Invite screen and waits for the code to load, so
 * calling it twice shows whether the code stays the same. A shown code is accepted by CheckInvite,
 * which passes it on to PhoneRegister. Once a sign-up has used a member's code, the next code
 * shown is a different one of six characters.
 */
package com.bradetec.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    /**
     * Each call creates a new activity, so the text reflects what the server returns at that
     * moment and not a view kept from an earlier call.
     */
    private static String shownCode() {
        final TextView code = (TextView) Robolectric.buildActivity(Invite.class).setup().get()
                .findViewById(R.id.tv_invite_code);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.getText().length() > 0;
            }
        });
        return code.getText().toString();
    }

    @Test
    public void theMembersCodeIsShownKeptAndAcceptedByCheckInvite() {
        TestApp.login("13800000003", "654321");
        String code = shownCode();
        // Two separate loads must agree, so the code is not regenerated on each visit.
        assertEquals(code, shownCode());

        CheckInvite check = Robolectric.buildActivity(CheckInvite.class).setup().get();
        ((EditText) check.findViewById(R.id.et_invite)).setText(code);
        check.findViewById(R.id.bt_invite_next).performClick();
        // CheckInvite starts PhoneRegister for a result only after the server has accepted the
        // code, hence the wait.
        Intent next = LoginTest.awaitStarted(check);
        assertEquals(PhoneRegister.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("key_intent"));
    }

    @Test
    public void aMembersUsedCodeIsReplacedByANewOne() {
        TestApp.login("13800000001", "123456");
        assertEquals("BRADE1", shownCode());
        // Signing up with the member's code spends it on the server.
        PhoneRegisterTest.signUp(server, "13900000021", "abc123", "BRADE1");
        // signUp leaves the new account logged in, so the member logs in again before the next
        // code is read.
        TestApp.login("13800000001", "123456");
        String code = shownCode();
        assertNotEquals("BRADE1", code);
        assertEquals(6, code.length());
    }
}
