/*
 * Tests GoodsMenu, the specification picker that P1's detail screen opens from buy or add-to-cart.
 * menu() loads the detail, clicks the given button and builds GoodsMenu from the Intent the detail
 * started. It then waits until both specification groups are inflated. pick() calls a group's
 * CollectionView.itemClick directly, the way a tap would. Member M2 is logged in before each test
 * so that the buttons open the menu instead of Login.
 */
package com.bradetec.activity.goods;

import static com.bradetec.activity.Screens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.order.OrderConfirm;
import com.bradetec.net.BMJson;
import com.bradetec.net.BMNet;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableOrderLine;
import com.bradetec.net.table.TableShoppingCart;
import com.bradetec.view.CollectionView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GoodsMenuTest {

    @Before
    public void setUp() {
        TestApp.start();
        // Without a member, the buttons would start Login and menu() would build GoodsMenu from
        // the wrong intent.
        TestApp.login("13800000002", "123456");
    }

    /** The menu P1's screen opens with the given button, its two specification groups loaded. */
    private static GoodsMenu menu(int button) {
        GoodsDetail detail = GoodsDetailTest.product("P1", "袋鼠牧场奶粉3段");
        detail.findViewById(button).performClick();
        // The popped intent carries the "key_door" that tells the menu whether it is buying or
        // adding to the cart.
        final GoodsMenu menu = Robolectric.buildActivity(GoodsMenu.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Until both groups are children of clv_params, getChildAt in pick() would return
                // null.
                return ((ViewGroup) menu.findViewById(R.id.clv_params)).getChildCount() == 2;
            }
        });
        return menu;
    }

    /** Taps a value of a group, as the group's page does. */
    private static void pick(GoodsMenu menu, int group, int value) {
        ((CollectionView) ((ViewGroup) menu.findViewById(R.id.clv_params)).getChildAt(group)
                .findViewById(R.id.cgv_param)).itemClick(value);
    }

    @Test
    public void buyNowWithOnePickPerGroupInAnyOrderOpensTheOrder() {
        GoodsMenu menu = menu(R.id.bt_goodsdetail_buy);
        // Group 0 is 段数, the group named in the toast below.
        assertEquals("段数", ((TextView) ((ViewGroup) menu.findViewById(R.id.clv_params)).getChildAt(0)
                .findViewById(R.id.tv_param)).getText().toString());
        // Only group 1 gets a pick, so confirming is refused with a toast that names the empty
        // group 0.
        pick(menu, 1, 1);
        menu.findViewById(R.id.bt_view).performClick();
        GoodsDetailTest.waitForToast("请选择段数");
        pick(menu, 0, 0);
        // Quantity is traced as 1, then 2 and 3 after two increases, then 2 after one reduction;
        // the order line below carries 2.
        menu.findViewById(R.id.ib_increase).performClick();
        menu.findViewById(R.id.ib_increase).performClick();
        menu.findViewById(R.id.ib_reduction).performClick();
        menu.findViewById(R.id.bt_view).performClick();
        final GoodsMenu shown = menu;
        // peekNextStartedActivity does not remove the intent, so getNextStartedActivity below
        // still finds it. The order opens only after a reply, hence the wait.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(shown).peekNextStartedActivity() != null;
            }
        });
        Intent order = shadowOf(menu).getNextStartedActivity();
        assertEquals(OrderConfirm.class.getName(), order.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        TableOrderLine line = ((ArrayList<TableOrderLine>) order.getSerializableExtra("key_intent")).get(0);
        // Value 0 of group 0 together with value 1 of group 1 resolves to product SP2.
        assertEquals("SP2", line.getProduct_SId());
        assertEquals("639.00", line.getPrice());
        assertEquals("2", line.getQnty());
        // Money is 639.00 × 2, written as "1278.0" while the price keeps two decimals.
        assertEquals("1278.0", line.getMoney());
    }

    @Test
    public void aRepickedValueReplacesTheGroupsPickAndTheProductGoesToTheCart() {
        // 3段 in three cans is no longer sold
        read(l -> BMNet.postWriteData(BMJson.deletesJson("delete", "S_Product",
                Arrays.asList(Collections.singletonMap("Id", "SP4"))), l));
        // SP4 is deleted before the menu opens, so the menu's products no longer include it.
        final GoodsMenu menu = menu(R.id.bt_goodsdetail_join);
        pick(menu, 0, 1);
        // Value 1 in both groups is the deleted SP4's combination, so the menu answers with
        // 所选规格暂无商品.
        pick(menu, 1, 1);
        menu.findViewById(R.id.bt_view).performClick();
        GoodsDetailTest.waitForToast("所选规格暂无商品");
        // The dialog shown during the check must be closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pick(menu, 0, 0);
        // Each pick replaces the group's earlier one, leaving values 0 and 0, which is product
        // SP1.
        pick(menu, 1, 0);
        menu.findViewById(R.id.bt_view).performClick();
        GoodsDetailTest.waitForToast("添加成功");
        // A successful add finishes the menu.
        assertTrue(menu.isFinishing());
        // The TypeToken keeps the generic row type that Gson needs to build
        // ReadDataRspBean<TableShoppingCart>.
        ReadDataRspBean<TableShoppingCart> bean = new Gson().fromJson(read(l -> Task.queryShoppingCardTask("M2", 0, l)),
                new TypeToken<ReadDataRspBean<TableShoppingCart>>() {
                }.getType());
        ArrayList<TableShoppingCart> cart = bean.getDatas();
        // The first cart row of M2's page 0 is taken to be the one just added, at SP1's price
        // 218.00.
        assertEquals("SP1", cart.get(0).getProduct_SId());
        assertEquals("218.00", cart.get(0).getPrice());
    }
}
