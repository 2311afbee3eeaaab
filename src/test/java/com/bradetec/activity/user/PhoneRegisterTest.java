/*
 * Drives the registration screens against the test backend. PhoneRegister has four steps: the
 * mobile number, a verification code read back from the server with checkCode, the password, and a
 * final step after which UserData holds the new member. toPasswordStep and signUp replay these
 * steps; InviteTest and SettingTest reuse them to create members. CheckInvite's flow is tested
 * through the invitation code that PhoneRegister receives under key_intent. The failure paths
 * check that the toast appears, that the step does not advance, and that the progress dialog
 * closes. EmailRegister's address check and back navigation are tested without waiting on the
 * server.
 */
package com.bradetec.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.data.UserData;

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
public class PhoneRegisterTest {

    /**
     * Tests need the server to read issued codes and, in the failure test, to stop it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    /**
     * Builds a poll condition for waitFor that is true once the view with that id has VISIBLE set
     * on itself; unlike isShown, it ignores the parents' visibility.
     */
    private static Callable<Boolean> shown(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    /** Brings PhoneRegister, as Register or CheckInvite start it, to its password step with the server's code. */
    static PhoneRegister toPasswordStep(final BackendServer server, final String mobile, String invitationCode) {
        // The invitation code travels under key_intent, as CheckInvite passes it; null is allowed
        // and gives a plain sign-up.
        Intent intent = new Intent().putExtra("key_intent", invitationCode);
        final PhoneRegister register = Robolectric.buildActivity(PhoneRegister.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.et_mobile)).setText(mobile);
        register.findViewById(R.id.bt_get_code).performClick();
        // Step 2 can show before the server holds the code, so the code is read only after
        // checkCode stops returning null.
        TestApp.waitFor(shown(register, R.id.ll_step_2));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.checkCode(mobile) != null;
            }
        });
        ((EditText) register.findViewById(R.id.et_verification)).setText(server.checkCode(mobile));
        register.findViewById(R.id.bt_sure).performClick();
        // Step 3 shows only once the server has accepted the code.
        TestApp.waitFor(shown(register, R.id.ll_step_3));
        return register;
    }

    /** Signs up through PhoneRegister's four steps and leaves it with Back. */
    static PhoneRegister signUp(final BackendServer server, final String mobile, String password, String invitationCode) {
        PhoneRegister register = toPasswordStep(server, mobile, invitationCode);
        ((EditText) register.findViewById(R.id.et_password)).setText(password);
        register.findViewById(R.id.bt_register).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sign-up counts as done only when UserData holds this mobile and a non-empty
                // id.
                return mobile.equals(UserData.getUserName()) && !UserData.getId().isEmpty();
            }
        });
        assertTrue(register.findViewById(R.id.ll_step_4).isShown());
        // Back on the last step finishes the screen with RESULT_OK, which the callers assert.
        register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return register;
    }

    @Test
    public void phoneSignUpAddsTheMemberAndLogsIn() {
        PhoneRegister register = signUp(server, "13900000001", "abc123", null);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(UserData.isLogin());
    }

    @Test
    public void aUsedNumberStaysOnTheFirstStepAndAWrongCodeIsRefused() {
        // Started without an intent extra, so no invitation code is passed.
        PhoneRegister register = Robolectric.buildActivity(PhoneRegister.class).setup().get();
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13800000001");
        register.findViewById(R.id.bt_get_code).performClick();
        // A number that is already registered is refused before any code is sent, and the screen
        // stays on step 1.
        LoginTest.awaitToast("该账号已注册");
        assertTrue(register.findViewById(R.id.ll_step_1).isShown());

        ((EditText) register.findViewById(R.id.et_mobile)).setText("13900000002");
        register.findViewById(R.id.bt_get_code).performClick();
        TestApp.waitFor(shown(register, R.id.ll_step_2));
        // the code is sent by a request whose answer the screen ignores; a wrong one is picked once it is there
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.checkCode("13900000002") != null;
            }
        });
        EditText code = (EditText) register.findViewById(R.id.et_verification);
        // Picks a code that must differ from the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        code.setText("000000".equals(server.checkCode("13900000002")) ? "111111" : "000000");
        register.findViewById(R.id.bt_sure).performClick();
        LoginTest.awaitToast("验证码不正确");
        // A refused code empties the field, and step 3 stays hidden.
        assertEquals("", code.getText().toString());
        assertFalse(register.findViewById(R.id.ll_step_3).isShown());
    }

    @Test
    public void aRefusedSignUpOrAFailedCodeCheckClosesTheProgress() {
        // the invitation code was used up in the meantime, so the server refuses the sign-up
        PhoneRegister register = toPasswordStep(server, "13900000004", "USED01");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        register.findViewById(R.id.bt_register).performClick();
        LoginTest.awaitToast("注册不成功");
        // The last dialog opened, the progress shown for the request, must be closed after the
        // refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // back on the code step, the check fails when the server cannot be reached
        register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Stopping the server makes the next code check's request fail.
        server.stop();
        // The field still holds the code entered earlier, and a failed check empties it; polling
        // for empty text therefore waits for the request to end.
        final EditText code = (EditText) register.findViewById(R.id.et_verification);
        register.findViewById(R.id.bt_sure).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.getText().length() == 0;
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invitationCodeIsCheckedThenUsedBySignUp() {
        CheckInvite check = Robolectric.buildActivity(CheckInvite.class).setup().get();
        ((EditText) check.findViewById(R.id.et_invite)).setText("BRADE1");
        check.findViewById(R.id.bt_invite_next).performClick();
        Intent next = LoginTest.awaitStarted(check);
        assertEquals(PhoneRegister.class.getName(), next.getComponent().getClassName());
        assertEquals("BRADE1", next.getStringExtra("key_intent"));

        // This signUp builds its own PhoneRegister, so the result is handed to CheckInvite by hand
        // below.
        signUp(server, "13900000003", "abc123", "BRADE1");
        // The finished sign-up closes the invitation screen with RESULT_OK, as Register does.
        shadowOf(check).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());

        // The code is spent.
        CheckInvite again = Robolectric.buildActivity(CheckInvite.class).setup().get();
        ((EditText) again.findViewById(R.id.et_invite)).setText("BRADE1");
        again.findViewById(R.id.bt_invite_next).performClick();
        // A second check of the same code is refused because the sign-up spent it.
        LoginTest.awaitToast("邀请码不正确或已使用");
    }

    @Test
    public void emailSignUpChecksTheAddressAndMovesToItsSecondStep() {
        EmailRegister register = Robolectric.buildActivity(EmailRegister.class).setup().get();
        EditText email = (EditText) register.findViewById(R.id.et_emailregister_num);
        // A malformed address is refused locally, so the toast is read without a wait and step 1
        // stays shown.
        email.setText("not-an-email");
        register.findViewById(R.id.bt_emailregister_register).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.ll_email_step_1).isShown());

        email.setText("someone@example.com");
        register.findViewById(R.id.bt_emailregister_register).performClick();
        assertTrue(register.findViewById(R.id.ll_email_step_2).isShown());
        // On step 2, Back returns to step 1 instead of closing the screen.
        register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(register.findViewById(R.id.ll_email_step_1).isShown());
    }
}
