/*
 * Walks the payment screen for unpaid order O2 through a declined and an accepted Alipay answer,
 * then through the result screen to the order list. setUp reads O2 through Task.queryOrderTask,
 * parses it with Gson and passes its first record in as PayMethod's extra.
 * PayTask.setResultForTest sets what the payment SDK answers, and tearDown clears it so each test
 * starts from the answer given when nothing is set.
 */
package com.bradetec.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;
import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.order.OrderList;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bradetec.activity.Screens.open;
import static com.bradetec.activity.Screens.read;
import static com.bradetec.activity.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class PayMethodTest {

    private PayMethod pay;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.login("13800000001", "123456");
        // The TypeToken keeps the generic type, so the parsed data are TableOrder records.
        ReadDataRspBean<TableOrder> bean = new Gson().fromJson(read(l -> Task.queryOrderTask("O2", l)),
                new TypeToken<ReadDataRspBean<TableOrder>>() {
                }.getType());
        pay = Robolectric.buildActivity(PayMethod.class, new Intent().putExtra("key_intent", bean.getDatas().get(0)))
                .setup().get();
    }

    @After
    public void tearDown() {
        PayTask.setResultForTest(null);
    }

    @Test
    public void theBillGoesToAlipayWhichAnswersUnpaidUntilPaidThenTheResultShows() {
        // The screen shows O2's ￥201.00 total before anything is paid.
        assertEquals("￥201.00", text(pay, R.id.tv_sum));
        pay.findViewById(R.id.view_button).findViewById(R.id.bt_view).performClick();
        // With no result set, the SDK's answer yields the cancel toast; the screen stays open and
        // the order stays at status 0.
        TestApp.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertTrue(read(l -> Task.queryOrderTask("O2", l)).contains("\"StatusKey\":\"0\""));

        // With this result string the screen finishes and the order moves to status 1; the status
        // is waited for because the server update follows the payment.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.view_button).findViewById(R.id.bt_view).performClick();
        TestApp.waitFor(pay::isFinishing);
        TestApp.waitFor(() -> read(l -> Task.queryOrderTask("O2", l)).contains("\"StatusKey\":\"1\""));

        // The result screen shows the order number, the amount and the payment method.
        PayResult result = open(PayResult.class, shadowOf(pay).getNextStartedActivity());
        assertEquals("202402010001", text(result, R.id.tv_no));
        assertEquals("￥201.00", text(result, R.id.tv_money));
        assertEquals("支付宝", text(result, R.id.tv_type));
        result.findViewById(R.id.bt_order).findViewById(R.id.bt_view).performClick();
        Intent orders = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderList.class.getName(), orders.getComponent().getClassName());
        // The default of 0 proves that -1 was actually written as "key_intent".
        assertEquals(-1, orders.getIntExtra("key_intent", 0));
    }

    @Test
    public void backAsksBeforeGivingUpThePayment() {
        // A full press, down then up, is sent, yet the screen must stay open and ask first.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(pay.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only confirming the dialog's right button gives up the payment and finishes the screen.
        dialog.findViewById(R.id.bt_right).performClick();
        assertTrue(pay.isFinishing());
    }
}
