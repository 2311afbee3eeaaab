/*
 * Tests the favourites screen for a logged-in member: opening a product from a row, deleting in
 * edit mode until the list is empty, and paging after a delete. The second test writes twenty
 * extra favourites through the app's own write call, which pushes the member's P1 off the first
 * load. After one row is deleted, a pull-up must bring P1 in without skipping it. Server state is
 * checked through Screens.read.
 */
package com.bradetec.activity.collect;

import static com.bradetec.activity.Screens.list;
import static com.bradetec.activity.Screens.pullUp;
import static com.bradetec.activity.Screens.read;
import static com.bradetec.activity.Screens.text;
import static com.bradetec.activity.user.LoginTest.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.net.BMJson;
import com.bradetec.net.BMNet;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableFavorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Test
    public void aFavouriteOpensItsProductAndIsDeletedInEditMode() {
        TestApp.start();
        TestApp.login("13800000001", "123456");
        final Collect collect = Robolectric.buildActivity(Collect.class).setup().get();
        final ListView rows = list(collect, R.id.plv_parent);
        // Two children means the header plus the single favourite the member starts with.
        TestApp.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("袋鼠牧场 婴儿配方奶粉 3段 900g", text(rows.getChildAt(1), R.id.tv_collect_value));
        assertEquals("￥228.00", text(rows.getChildAt(1), R.id.tv_collect_nowprice));

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent product = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodsDetail.class.getName(), product.getComponent().getClassName());
        // The product id goes to the detail screen as the key_intent string extra.
        assertEquals("P1", product.getStringExtra("key_intent"));

        // bt_right puts the list into edit mode, which gives each row its delete button.
        collect.findViewById(R.id.bt_right).performClick();
        TestApp.settle(100);
        rows.getChildAt(1).findViewById(R.id.bt_collect_delete).performClick();
        // Waits until the server counts no favourites. The empty text must then show, and the edit
        // button must be gone.
        TestApp.waitFor(() -> read(l -> Task.querysFavoriteTask(0, l)).contains("\"Count\":0"));
        assertTrue(collect.findViewById(R.id.tv_value).isShown());
        assertEquals(View.GONE, collect.findViewById(R.id.bt_right).getVisibility());
    }

    @Test
    public void aPullUpAfterADeleteLoadsTheFavouriteAfterThoseLeft() {
        TestApp.start();
        TestApp.login("13800000001", "123456");
        // twenty newer favourites come before the member's P1
        final ArrayList<TableFavorite> newer = new ArrayList<TableFavorite>();
        for (int i = 0; i < 20; i++) {
            TableFavorite favourite = new TableFavorite();
            favourite.setId("FX" + i);
            favourite.setMemberId("M1");
            favourite.setProductId("P2");
            // Increasing seconds give each favourite a distinct creation time that is newer than
            // P1's, so they sort ahead of it.
            favourite.setCreateTime(String.format("2025-01-01 00:00:%02d", i));
            newer.add(favourite);
        }
        read(l -> BMNet.postWriteData(BMJson.addsJson("add", "Favorite", newer), l));
        Collect collect = Robolectric.buildActivity(Collect.class).setup().get();
        final ListView rows = list(collect, R.id.plv_parent);
        // Twenty-one entries means the header and the twenty newer favourites, so P1 is not in the
        // first load.
        TestApp.waitFor(() -> rows.getAdapter().getCount() == 21);
        collect.findViewById(R.id.bt_right).performClick();
        TestApp.settle(100);
        rows.getChildAt(1).findViewById(R.id.bt_collect_delete).performClick();
        awaitToast("删除成功");

        // After the delete, 20 entries are left. The next page must start after the 19 favourites
        // that remain, which puts P1 at index 20 rather than skipping it.
        pullUp(collect.findViewById(R.id.plv_parent));
        TestApp.waitFor(() -> rows.getAdapter().getCount() == 21);
        assertEquals("P1", ((TableFavorite) rows.getAdapter().getItem(20)).getProductId());
    }
}
