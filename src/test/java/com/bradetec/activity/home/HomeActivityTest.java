/*
 * Tests HomeActivity, the deals screen whose int "key_intent" chooses today's deals (0) or
 * upcoming ones (1). The deals fill a pull-to-refresh grid. deals() waits for an exact row count
 * and returns the inner GridView so that rows can be built and clicked. The tests cover the row
 * click's Intent, paging by pulling from the grid's end, a first load that fails, and the upcoming
 * filter.
 */
package com.bradetec.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.volley.RequestQueue;
import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.Screens;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.activity.user.LoginTest;
import com.bradetec.net.BMJson;
import com.bradetec.net.BMNet;
import com.bradetec.net.table.TableProductPrice;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static GridView deals(final HomeActivity activity, final int count) {
        // getRefreshableView is the GridView inside the pull-to-refresh wrapper; its adapter holds
        // the rows.
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gv_result)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly, so a grid that holds more rows than expected never
                // ends the wait.
                return grid.getAdapter().getCount() == count;
            }
        });
        return grid;
    }

    @Test
    public void todaysDealsOpenTheProductWithTheDealsPriceRecord() {
        HomeActivity today = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("key_intent", 0)).setup().get();
        // Extra 0 gives the today title.
        assertEquals("今天底价必抢", ((TextView) today.findViewById(R.id.tv_center)).getText().toString());
        GridView grid = deals(today, 2);
        View first = grid.getAdapter().getView(0, null, grid);
        // The row shows the deal price now and the product's original price beside it.
        assertEquals("￥199.00", ((TextView) first.findViewById(R.id.tv_result_nowprice)).getText().toString());
        assertEquals("￥228.00", ((TextView) first.findViewById(R.id.tv_result_oldprice)).getText().toString());
        grid.performItemClick(first, 0, 0);
        Intent product = shadowOf(today).getNextStartedActivity();
        // The click carries the product P1, the price record PP1 in "key_id2", the deal price in
        // "key_value" and 活动 in "key_name".
        assertEquals(GoodsDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("P1", product.getStringExtra("key_intent"));
        assertEquals("PP1", product.getStringExtra("key_id2"));
        assertEquals("199.00", product.getStringExtra("key_value"));
        assertEquals("活动", product.getStringExtra("key_name"));
    }

    @Test
    public void pullingTheDealsFromTheirEndAppendsTheNextTwenty() {
        final ArrayList<TableProductPrice> running = new ArrayList<TableProductPrice>();
        // Every added deal is for P2, with a start already passed and an end far ahead, so all
        // twenty count as running.
        for (int i = 0; i < 20; i++) {
            TableProductPrice deal = new TableProductPrice();
            deal.setId("PPX" + i);
            deal.setProductId("P2");
            deal.setProduct_Name("樱花宝贝 纸尿裤 L码 54片");
            deal.setStrat("2020-01-01 00:00:00");
            deal.setEnd("2097-12-31 23:59:59");
            deal.setPrice("80.00");
            deal.setPrice_Original("99.00");
            running.add(deal);
        }
        // The deals are written before the screen opens, so its first read already sees them.
        Screens.read(listener -> BMNet.postWriteData(BMJson.addsJson("add", "Product_Price", running), listener));
        HomeActivity today = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("key_intent", 0)).setup().get();
        // Twenty added and two existing deals make 22, but the first read shows 20.
        deals(today, 20);
        // scrolled to its end, the grid is pulled from there
        Screens.pullUp(today.findViewById(R.id.gv_result));
        // The pull brings the remaining two: 20 + 2 = 22.
        deals(today, 22);
    }

    @Test
    public void aFailedFirstLoadClosesItsDialogAndSaysSo() {
        // the server time is asked while requests wait; the deals' read that follows it finds no server
        RequestQueue queue = RequestManager.getInstance().getRequestQueue();
        // The stopped queue holds the screen's first request while setup queues it.
        queue.stop();
        Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("key_intent", 0)).setup();
        // The server address is switched to one that does not answer only after that request was
        // queued. Only requests made from here on are sent to it.
        System.setProperty("bradetec.server", "http://127.0.0.1:1/ds/");
        queue.start();
        // The failed deals read ends in 网络不给力.
        LoginTest.awaitToast("网络不给力");
        // The loading dialog must be closed by the failure path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upcomingDealsAreThoseNotStartedYet() {
        HomeActivity soon = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("key_intent", 1)).setup().get();
        assertEquals("即将底价必抢", ((TextView) soon.findViewById(R.id.tv_center)).getText().toString());
        // Only one deal has not started yet, and its row shows the product name.
        GridView grid = deals(soon, 1);
        assertEquals("樱雪 氨基酸洗面奶 120g", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.tv_result_value)).getText().toString());
    }
}
