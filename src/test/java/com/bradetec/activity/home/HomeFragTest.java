/*
 * Tests the home tab in Main and the HomeActivitiesList screen it leads to. The first test waits
 * until every part has arrived: the ads, four categories, and three activity groups holding 2, 2
 * and 1 preview products. It then clicks one of each kind of target and checks the Intent started.
 * next() removes the next started Intent and asserts its class, so the checks must follow the
 * order of the clicks. The second test opens the activity list directly with a hand-built category
 * and checks its rows.
 */
package com.bradetec.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.CWeb;
import com.bradetec.activity.Main;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.activity.search.SearchResult;
import com.bradetec.activity.user.Login;
import com.bradetec.net.table.TableActivityCategory;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeFragTest {

    @Before
    public void setUp() {
        // Nobody is logged in after this, which the category that leads to Login relies on.
        TestApp.start();
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        // If nothing was started, intent is null and the next line throws instead of asserting.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsAdsCategoriesAndActivityGroupsThatOpenTheirTargets() {
        final Main main = Robolectric.buildActivity(Main.class).setup().get();
        final GridView grid = (GridView) main.findViewById(R.id.cgv_home);
        final ViewGroup groups = (ViewGroup) main.findViewById(R.id.clv_home);
        final ViewPager ads = (ViewPager) main.findViewById(R.id.banner).findViewById(R.id.viewPager);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ads, categories and groups arrive separately, so one wait covers them all
                // before any click can reach a view that is still empty.
                return grid.getCount() == 4 && groups.getChildCount() == 3 && ads.getAdapter() != null
                        && ((ViewGroup) groups.getChildAt(2).findViewById(R.id.clv_group)).getChildCount() == 1
                        && ((ViewGroup) groups.getChildAt(1).findViewById(R.id.clv_group)).getChildCount() == 2
                        && ((ViewGroup) groups.getChildAt(0).findViewById(R.id.clv_group)).getChildCount() == 2;
            }
        });
        // There are three ads: a product, a keyword search and a web page.
        assertEquals(3, ads.getAdapter().getCount());
        assertEquals("母婴精选", ((TextView) groups.getChildAt(1).findViewById(R.id.tv_group_title)).getText().toString());

        // ads: a product, a keyword search and a web page
        ads.getChildAt(0).performClick();
        Intent product = next(main, GoodsDetail.class);
        // A product ad carries price record PPD1 and price 199.00, the same extras a deal row
        // passes.
        assertEquals("P1", product.getStringExtra("key_intent"));
        assertEquals("PPD1", product.getStringExtra("key_id2"));
        assertEquals("199.00", product.getStringExtra("key_value"));
        ads.getChildAt(1).performClick();
        // A search ad passes its keyword in "key_intent".
        assertEquals("奶粉", next(main, SearchResult.class).getStringExtra("key_intent"));
        ads.getChildAt(2).performClick();
        // A web ad passes the page title in "key_title".
        assertEquals("安全保障", next(main, CWeb.class).getStringExtra("key_title"));

        // categories: one with a list, one without (login first)
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The category's TableActivityCategory travels serialized in "key_intent", and the list
        // takes its title from it.
        assertEquals("今日特卖", ((TableActivityCategory) next(main, HomeActivitiesList.class)
                .getSerializableExtra("key_intent")).getName());
        // Category 3 needs a member, and no one is logged in, so it opens Login.
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        next(main, Login.class);

        // a group's preview product and its MORE
        ViewGroup group = (ViewGroup) groups.getChildAt(1);
        ((ViewGroup) group.findViewById(R.id.clv_group)).getChildAt(1).performClick();
        // The second preview in group 1 opens product P5.
        assertEquals("P5", next(main, GoodsDetail.class).getStringExtra("key_intent"));
        // The group's title row works as its MORE and opens the list for the group's own category.
        group.findViewById(R.id.ll_group_title).performClick();
        assertEquals("母婴精选", ((TableActivityCategory) next(main, HomeActivitiesList.class)
                .getSerializableExtra("key_intent")).getName());
    }

    @Test
    public void activityListShowsTheCategorysProducts() {
        // Only the name and value are set; the list takes its title from the name.
        TableActivityCategory category = new TableActivityCategory();
        category.setName("今日特卖");
        category.setValue("1");
        HomeActivitiesList list = Robolectric.buildActivity(HomeActivitiesList.class,
                new Intent().putExtra("key_intent", category)).setup().get();
        assertEquals("今日特卖", ((TextView) list.findViewById(R.id.tv_center)).getText().toString());
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.plv)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count is compared as it is, without taking off a header.
                return rows.getAdapter().getCount() == 3;
            }
        });
        // Row 2 shows the product's short name, and clicking position 2 opens P2.
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals("樱花宝贝纸尿裤L54", ((TextView) row.findViewById(R.id.tv_child_name)).getText().toString());
        rows.performItemClick(row, 2, 0);
        assertEquals("P2", next(list, GoodsDetail.class).getStringExtra("key_intent"));
    }
}
