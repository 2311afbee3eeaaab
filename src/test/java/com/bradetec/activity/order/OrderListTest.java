/*
 * Checks the order list, order detail, tracking and contact popup screens for one logged-in member
 * against the test server. Helpers read the member's orders through Task.queryOrderTasks, parse
 * them with Gson and hand one order to OrderDetail as the list does, so a test can open a detail
 * directly. After each action the tests read the orders again and check the new status key, or
 * that the order is gone, rather than relying only on the screen. setUp starts the app and logs in
 * the same member before every test.
 */
package com.bradetec.activity.order;

import static com.bradetec.activity.Screens.back;
import static com.bradetec.activity.Screens.list;
import static com.bradetec.activity.Screens.open;
import static com.bradetec.activity.Screens.read;
import static com.bradetec.activity.Screens.text;
import static com.bradetec.activity.user.LoginTest.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.Screens;
import com.bradetec.activity.evaluate.IssueEvaluate;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableOrder;
import com.bradetec.pop.ContactSellerPopup;
import com.box.view.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.login("13800000001", "123456");
    }

    /**
     * Returns the raw JSON of the member's orders, asked for with 0 and an empty string.
     */
    private static String orders() {
        return read(l -> Task.queryOrderTasks(0, "", l));
    }

    /** The member's order with this id as the order list reads it, lines included. */
    private static TableOrder order(String id) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds TableOrder items
        // instead of maps.
        ReadDataRspBean<TableOrder> bean = new Gson().fromJson(orders(),
                new TypeToken<ReadDataRspBean<TableOrder>>() {
                }.getType());
        // A linear scan by id; an id not in the reply gives null, which detail() would pass on as
        // the extra.
        for (TableOrder order : bean.getDatas()) {
            if (order.getId().equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static OrderDetail detail(String id) {
        // The order goes in under "key_intent" exactly as parsed from the list reply, lines
        // included.
        return Robolectric.buildActivity(OrderDetail.class, new Intent().putExtra("key_intent", order(id))).setup().get();
    }

    @Test
    public void tabsListOrdersByStatusAndAnOrderLineOpensItsDetail() {
        // The list is opened with -1 as its "key_intent" value.
        final OrderList orderList = Robolectric.buildActivity(OrderList.class, new Intent().putExtra("key_intent", -1))
                .setup().get();
        final ListView all = list(tab(orderList, 0).getView(), R.id.plv_parent);
        final ListView unpaid = list(tab(orderList, 1).getView(), R.id.plv_parent);
        // the pull-to-refresh header is the first entry of each list
        TestApp.waitFor(() -> all.getAdapter().getCount() == 3 && unpaid.getAdapter().getCount() == 2);
        assertEquals("等待买家付款", text(unpaid.getChildAt(1), R.id.tv_status));
        assertEquals("￥201.00", text(unpaid.getChildAt(1), R.id.tv_sum));
        // The ￥201.00 total includes the ￥12.00 fare shown beside it.
        assertEquals("(含运费￥12.00)", text(unpaid.getChildAt(1), R.id.tv_fare));

        ((CustomListView) unpaid.getChildAt(1).findViewById(R.id.clv_order_line)).getChildAt(0).performClick();
        Intent started = shadowOf(orderList).getNextStartedActivity();
        OrderDetail detail = open(OrderDetail.class, started);
        assertEquals("待付款", text(detail, R.id.tv_order_status));
        assertEquals("202402010001", text(detail, R.id.tv_order_no));
        assertEquals("李四", text(detail, R.id.tv_buyer));
    }

    /**
     * Each call clicks the center button and consumes one started intent, so calls must follow the
     * clicks that start tracking.
     */
    private static OrderTrack track(OrderDetail detail) {
        detail.findViewById(R.id.bt_detail_center).performClick();
        return open(OrderTrack.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theContactPopupListsTheOptionsItIsGiven() {
        // The popup needs a real activity as its context, so a bare one is built.
        ContactSellerPopup popup = new ContactSellerPopup(Robolectric.buildActivity(Activity.class).setup().get());
        // The second argument is null, and the list still holds exactly the options passed in.
        popup.setData(new String[]{"在线联系卖家"}, null);
        ListAdapter options = ((ListView) popup.getContentView().findViewById(R.id.clv)).getAdapter();
        assertEquals(1, options.getCount());
        assertEquals("在线联系卖家", options.getItem(0));
    }

    private static Fragment tab(OrderList orderList, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds only tabs that the pager has already attached.
        return orderList.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position);
    }

    @Test
    public void anUnpaidOrderIsCancelledWithItsReasonThenDeleted() {
        OrderDetail detail = detail("O2");
        // For an unpaid order the center button opens the cancel-reason dialog.
        detail.findViewById(R.id.bt_detail_center).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView clv = (ListView) reasons.findViewById(R.id.clv);
        // Position 2 is the third reason; confirming sends the cancel and closes the detail.
        clv.performItemClick(clv.getChildAt(2), 2, 2);
        reasons.findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(detail::isFinishing);
        TableOrder cancelled = order("O2");
        // Status key 6 is stored with the chosen reason text.
        assertEquals("6", cancelled.getStatusKey());
        assertEquals("重复下单", cancelled.getReason());

        // A new detail is built from the order read back, so it shows the closed state.
        final OrderDetail closed = detail("O2");
        assertEquals("交易关闭", text(closed, R.id.tv_order_status));
        // On a closed order the left button deletes it after the confirm dialog.
        closed.findViewById(R.id.bt_detail_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(closed::isFinishing);
        // The id is matched with its quotes, so an id that merely contains O2 cannot pass.
        assertFalse(orders().contains("\"O2\""));
    }

    @Test
    public void aShippedOrderIsTrackedThenReceived() {
        final OrderDetail detail = detail("O1");
        final OrderTrack track = track(detail);
        assertEquals("运单号：SF1000000001", text(track, R.id.tv_logistics_number));
        final CustomListView timeline = (CustomListView) track.findViewById(R.id.clv_track);
        // Three records are listed, with the delivery step at index 0 and the dispatch at index 2.
        TestApp.waitFor(() -> timeline.getChildCount() == 3);
        assertEquals("【深圳南山】派送员正在派件", text(timeline.getChildAt(0), R.id.tv_content));
        assertEquals("【深圳】快件已从深圳保税仓发出", text(timeline.getChildAt(2), R.id.tv_content));
        // a second query holds only its own records, and a failed one says so
        final CustomListView again = (CustomListView) track(detail).findViewById(R.id.clv_track);
        // After the queue drains, the count must still be 3: a repeat query does not add to the
        // earlier records.
        TestApp.waitFor(Screens::answered);
        assertEquals(3, again.getChildCount());
        // The logistics address is pointed at a path the server lacks, so the next track request
        // fails; it is not restored here.
        System.setProperty("bradetec.logistics", System.getProperty("bradetec.server") + "none?");
        track(detail);
        awaitToast("网络不给力");

        // For a shipped order the right button asks to confirm receipt, and the confirm dialog
        // sends it.
        detail.findViewById(R.id.bt_detail_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(detail::isFinishing);
        // Status key 3 is what the server holds after receipt.
        assertEquals("3", order("O1").getStatusKey());

        // reviewing from the detail closes it with RESULT_OK, so the list it came from reloads
        OrderDetail received = detail("O1");
        // Once the order is received, the same right button opens the evaluation screen instead.
        received.findViewById(R.id.bt_detail_right).performClick();
        Intent started = shadowOf(received).getNextStartedActivity();
        final IssueEvaluate issue = open(IssueEvaluate.class, started);
        issue.findViewById(R.id.view_button).findViewById(R.id.bt_view).performClick();
        TestApp.waitFor(issue::isFinishing);
        back(received, started, issue);
        assertTrue(received.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(received).getResultCode());
    }
}
