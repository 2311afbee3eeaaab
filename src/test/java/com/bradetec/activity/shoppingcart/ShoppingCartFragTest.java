/*
 * Drives the shopping-cart fragment inside Main against the test backend started by TestApp, with
 * a member logged in whose cart the server already holds. setUp opens Main, waits until the cart
 * fragment has a view and its list has two children, and keeps that view and list for the tests.
 * Each test changes the cart through the screen. Where the server is involved, the result is
 * checked twice: once on screen and once by querying the cart again with cartOnServer.
 */
package com.bradetec.activity.shoppingcart;

import static com.bradetec.activity.Screens.list;
import static com.bradetec.activity.Screens.read;
import static com.bradetec.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.Main;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.activity.order.OrderConfirm;
import com.bradetec.data.UserData;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableOrderLine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragTest {

    /**
     * Set by setUp before every test; the helpers and tests read the fragment through it.
     */
    private Main main;
    private View cart;
    private ListView list;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.login("13800000001", "123456");
        // Main is started with key_id 2, and the wait below expects a ShoppingCartFrag among its
        // fragments afterwards.
        main = Robolectric.buildActivity(Main.class, new Intent().putExtra("key_id", 2)).setup().get();
        // Fragments attach and build their views after setup returns, so the view is read only
        // once the container holds a fragment and the cart fragment has a view; reading it earlier
        // gives null.
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.ll_container) != null
                && cartFrag() != null && cartFrag().getView() != null);
        cart = cartFrag().getView();
        list = list(cart, R.id.plv);
        // The tests work on child 1, and the cart lines load from the server, so this wait
        // guarantees that row exists before any test touches it.
        TestApp.waitFor(() -> list.getChildCount() == 2);
    }

    /**
     * Returns the first ShoppingCartFrag attached to Main, or null while none is attached yet; the
     * wait in setUp relies on that null.
     */
    private ShoppingCartFrag cartFrag() {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFrag) {
                return (ShoppingCartFrag) f;
            }
        }
        return null;
    }

    /**
     * Queries the current member's cart through the app's own task and returns the raw response
     * text, which the tests search for JSON fragments such as the quantity or the line count.
     */
    private static String cartOnServer() {
        return read(l -> Task.queryShoppingCardTask(UserData.getId(), 0, l));
    }

    @Test
    public void quantityIsSavedWhenEditingEndsAndDeleteEmptiesTheCart() {
        View row = list.getChildAt(1);
        assertEquals("樱花宝贝纸尿裤L54", text(row, R.id.tv_name));
        assertEquals("X1", text(row, R.id.tv_count));
        assertEquals("￥99.00", text(cart, R.id.tv_sum));

        // bt_right toggles edit mode: this click enters it, and the next one ends it.
        cart.findViewById(R.id.bt_right).performClick();
        list.getChildAt(1).findViewById(R.id.ib_cart_increase).performClick();
        TestApp.settle(100);
        // One increase doubles the local total, from 99.00 to 198.00.
        assertEquals("￥198.00", text(cart, R.id.tv_sum));
        // The server still holds quantity 1, so a click on increase alone does not send the
        // change.
        assertTrue(cartOnServer().contains("\"Qnty\":\"1\""));
        cart.findViewById(R.id.bt_right).performClick();
        // Ending edit mode sends the new quantity, so the server's cart is polled until it reports
        // 2.
        TestApp.waitFor(() -> cartOnServer().contains("\"Qnty\":\"2\""));

        cart.findViewById(R.id.bt_right).performClick();
        list.getChildAt(1).findViewById(R.id.bt_delete).performClick();
        // Deleting the only line empties the cart on the server (Count 0); after that, ll_all is
        // hidden.
        TestApp.waitFor(() -> cartOnServer().contains("\"Count\":0"));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_all).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void selectedLinesGoToTheOrderAndARowOpensItsProduct() {
        // The line starts selected, so this click deselects it; with nothing selected, checkout
        // starts no activity.
        list.getChildAt(1).findViewById(R.id.cb_goods).performClick();
        cart.findViewById(R.id.bt_clearing).findViewById(R.id.bt_view).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        list.getChildAt(1).findViewById(R.id.cb_goods).performClick();
        cart.findViewById(R.id.bt_clearing).findViewById(R.id.bt_view).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderConfirm.class.getName(), order.getComponent().getClassName());
        // The order screen receives the selected lines as a serializable ArrayList under
        // key_intent, each carrying its product id and cart-line id.
        ArrayList<TableOrderLine> lines = (ArrayList<TableOrderLine>) order.getSerializableExtra("key_intent");
        assertEquals("P2", lines.get(0).getProductId());
        assertEquals("C1", lines.get(0).getShopping_CartId());

        // A click on list position 1 opens GoodsDetail for that row's product id, P2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("P2", product.getStringExtra("key_intent"));
    }
}
