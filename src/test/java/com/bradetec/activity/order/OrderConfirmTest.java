/*
 * Drives the order confirmation screen against the test server. A cart line for P2 is handed in,
 * the screen drafts the order and shows the fees from the server's reply, and the coupon and
 * address pickers are opened from it with their results fed back. Each step clicks a view, takes
 * the intent the screen started, opens that screen, acts on it and returns its result with back().
 * The steps must run in that order, because getNextStartedActivity hands out started intents one
 * at a time. The first test ends by reading the submitted order and the cart back through Task
 * queries.
 */
package com.bradetec.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.Screens;
import com.bradetec.activity.address.AddressSelect;
import com.bradetec.activity.address.NewAddress;
import com.bradetec.activity.coupon.CouponSelect;
import com.bradetec.activity.pay.PayMethod;
import com.bradetec.data.UserData;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableOrder;
import com.bradetec.net.table.TableOrderLine;

import static com.bradetec.activity.Screens.back;
import static com.bradetec.activity.Screens.list;
import static com.bradetec.activity.Screens.open;
import static com.bradetec.activity.Screens.read;
import static com.bradetec.activity.Screens.text;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /** Opens the order screen for one unit of P2 at 99.00, as the cart's checkout does. */
    private OrderConfirm confirm() {
        // Price and quantity are strings, as the table class stores them; the list travels as a
        // serializable extra under "key_intent".
        TableOrderLine line = new TableOrderLine();
        line.setProductId("P2");
        line.setQnty("1");
        line.setPrice("99.00");
        ArrayList<TableOrderLine> lines = new ArrayList<TableOrderLine>();
        lines.add(line);
        // setup() takes the activity through create, start and resume, so whatever the screen
        // requests on opening is already under way when the caller starts waiting.
        return Robolectric.buildActivity(OrderConfirm.class, new Intent().putExtra("key_intent", lines)).setup().get();
    }

    @Test
    public void draftGetsTheServersFeesThenCouponAndAddressAreChosenAndTheOrderIsSubmitted() {
        TestApp.login("13800000001", "123456");
        final OrderConfirm confirm = confirm();
        // The total appears only once the draft reply arrives, hence the wait: ￥107.00 is the
        // 99.00 line plus 8.00 of fees from that reply.
        TestApp.waitFor(() -> text(confirm, R.id.tv_sum).equals("￥107.00"));
        assertEquals("张三", text(confirm, R.id.tv_buyer));

        confirm.findViewById(R.id.ll_coupon).performClick();
        Intent started = shadowOf(confirm).getNextStartedActivity();
        final CouponSelect coupons = open(CouponSelect.class, started);
        final ListView couponList = list(coupons, R.id.plv_parent);
        // Two children mean the refresh header plus the one coupon that suits 99.00, so position 1
        // is that ¥10 coupon.
        TestApp.waitFor(() -> couponList.getChildCount() == 2);
        assertEquals("¥10", ((TextView) couponList.getChildAt(1).findViewById(R.id.tv_coupon_head_num)).getText().toString());
        couponList.performItemClick(couponList.getChildAt(1), 1, 1);
        // bt_right confirms the choice, and back() hands CouponSelect's result to the screen that
        // started it.
        coupons.findViewById(R.id.bt_right).performClick();
        back(confirm, started, coupons);
        // 107.00 − 10.00 = 97.00, worked out from the draft already shown.
        assertEquals("￥97.00", text(confirm, R.id.tv_sum));

        // the order read back after the address change keeps the coupon
        confirm.findViewById(R.id.ll_address).performClick();
        started = shadowOf(confirm).getNextStartedActivity();
        final AddressSelect select = open(AddressSelect.class, started);
        final ListView addresses = list(select, R.id.plv_parent);
        // Three children are the header and two addresses, and position 2 takes the second one.
        TestApp.waitFor(() -> addresses.getChildCount() == 3);
        addresses.performItemClick(addresses.getChildAt(2), 2, 2);
        back(confirm, started, select);
        assertEquals("李四", text(confirm, R.id.tv_buyer));
        // With the coupon kept, ￥99.00 is 99.00 of goods plus 10.00 of fees for the new address,
        // less the 10.00 coupon.
        TestApp.waitFor(() -> text(confirm, R.id.tv_sum).equals("￥99.00"));

        // The submit button is the bt_view inside the included view_button layout.
        confirm.findViewById(R.id.view_button).findViewById(R.id.bt_view).performClick();
        // The screen finishes only after the submit is answered, so the payment intent is read
        // after this wait.
        TestApp.waitFor(confirm::isFinishing);
        Intent payment = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayMethod.class.getName(), payment.getComponent().getClassName());
        // The payment screen receives the submitted order itself as a serializable extra, and its
        // due must match the total last shown.
        TableOrder submitted = (TableOrder) payment.getSerializableExtra("key_intent");
        assertEquals("99.00", submitted.getDue());
        String order = read(l -> Task.queryOrderTask(submitted.getId(), l));
        // The stored order must be formal, carry coupon CP2 and have the same due that was passed
        // to payment.
        assertTrue(order.contains("\"Formal\":\"True\""));
        assertTrue(order.contains("\"CouponId\":\"CP2\""));
        assertTrue(order.contains("\"Due\":\"99.00\""));
        // the ordered product has left the cart it came from
        assertTrue(read(l -> Task.queryShoppingCardTask(UserData.getId(), 0, l)).contains("\"Count\":0"));
    }

    @Test
    public void aPreviousCouponIndexTheListDoesNotHoldReturnsNone() {
        // This member has an address and a coupon, unlike the member of the last test.
        TestApp.login("13800000001", "123456");
        // one coupon at most suits 99.00, loaded or not yet
        CouponSelect coupons = Robolectric.buildActivity(CouponSelect.class,
                new Intent().putExtra("key_value", "99.00").putExtra("key_id", 1)).setup().get();
        // bt_right is clicked at once, so the result holds whether or not the coupon list has
        // arrived.
        coupons.findViewById(R.id.bt_right).performClick();
        // A key_id of 1 points past the single suitable coupon, so the result carries -1; the
        // default of 0 proves that -1 was written.
        assertEquals(-1, shadowOf(coupons).getResultIntent().getIntExtra("key_id", 0));
    }

    @Test
    public void withoutAddressOrCouponsTheDraftThatFailedIsMadeOnSubmitAndBackingOutOfCouponsKeepsIt() {
        // This member starts with no address and no coupons.
        TestApp.login("13800000003", "654321");
        final OrderConfirm confirm = confirm();
        // The buyer field shows the placeholder text until an address exists.
        TestApp.waitFor(() -> text(confirm, R.id.tv_buyer).equals("请添加地址"));

        confirm.findViewById(R.id.ll_address).performClick();
        Intent started = shadowOf(confirm).getNextStartedActivity();
        final NewAddress add = open(NewAddress.class, started);
        ((EditText) add.findViewById(R.id.et_consignee)).setText("王五");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13700000003");
        ((TextView) add.findViewById(R.id.tv_provinces)).setText("北京市 北京市 朝阳区");
        ((EditText) add.findViewById(R.id.et_detail)).setText("光华路1号");
        // Saving finishes NewAddress only once the server has accepted it, hence the wait before
        // the property swap.
        add.findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(add::isFinishing);
        // the draft sent on the way back fails, so submitting creates it
        String server = System.getProperty("bradetec.server");
        // The server property is swapped only around back(), in which the draft is sent, and
        // restored at once so later requests reach the test server.
        System.setProperty("bradetec.server", "http://127.0.0.1:1/ds/");
        back(confirm, started, add);
        System.setProperty("bradetec.server", server);
        assertEquals("王五", text(confirm, R.id.tv_buyer));
        // The failed draft shows up as the network-failure toast, and the total stays unset.
        TestApp.waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        // With no draft in place, submitting creates one; 109.00 is 99.00 plus 10.00 of fees for
        // the new address.
        confirm.findViewById(R.id.view_button).findViewById(R.id.bt_view).performClick();
        TestApp.waitFor(() -> text(confirm, R.id.tv_sum).equals("￥109.00"));

        confirm.findViewById(R.id.ll_coupon).performClick();
        started = shadowOf(confirm).getNextStartedActivity();
        final CouponSelect coupons = open(CouponSelect.class, started);
        // the coupon read finds none, so only the request queue tells it is answered
        TestApp.waitFor(Screens::answered);
        // tv_value is the notice shown when no coupon is available.
        assertTrue(coupons.findViewById(R.id.tv_value).isShown());
        // Backing out with the key, without confirming, must leave the confirmation screen's total
        // as it was.
        coupons.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(confirm, started, coupons);
        assertEquals("￥109.00", text(confirm, R.id.tv_sum));
    }
}
