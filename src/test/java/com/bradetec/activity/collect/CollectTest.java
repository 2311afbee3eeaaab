package com.bradetec.activity.collect;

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
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.net.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Test
    public void aFavouriteOpensItsProductAndIsDeletedInEditMode() {
        TestApp.start();
        TestApp.login("13800000001", "123456");
        final Collect collect = Robolectric.buildActivity(Collect.class).setup().get();
        final ListView rows = list(collect, R.id.plv_parent);
        TestApp.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("袋鼠牧场 婴儿配方奶粉 3段 900g", text(rows.getChildAt(1), R.id.tv_collect_value));
        assertEquals("￥228.00", text(rows.getChildAt(1), R.id.tv_collect_nowprice));

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent product = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodsDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("P1", product.getStringExtra("key_intent"));

        collect.findViewById(R.id.bt_right).performClick();
        TestApp.settle(100);
        rows.getChildAt(1).findViewById(R.id.bt_collect_delete).performClick();
        TestApp.waitFor(() -> read(l -> Task.querysFavoriteTask(0, l)).contains("\"Count\":0"));
        assertTrue(collect.findViewById(R.id.tv_value).isShown());
        assertEquals(View.GONE, collect.findViewById(R.id.bt_right).getVisibility());
    }
}
