/*
 * Checks the coupon screen's three pager tabs of unused, used and expired coupons, the text of
 * their rows, and switching tabs from the header strip. tab() finds each page's fragment by the
 * tag a FragmentPagerAdapter gives it, android:switcher:<pager id>:<position>. It therefore
 * depends on that adapter and on the page having been created.
 */
package com.bradetec.activity.coupon;

import static com.bradetec.activity.Screens.list;
import static com.bradetec.activity.Screens.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsListTest {

    @Test
    public void theTabsHoldTheUnusedUsedAndExpiredCoupons() {
        TestApp.start();
        TestApp.login("13800000001", "123456");
        final CouponsList coupons = Robolectric.buildActivity(CouponsList.class).setup().get();
        final ListView unused = tab(coupons, 0);
        final ListView used = tab(coupons, 1);
        final ListView expired = tab(coupons, 2);
        // each list holds the pull-to-refresh header first
        TestApp.waitFor(() -> unused.getAdapter().getCount() == 3 && used.getAdapter().getCount() == 2
                && expired.getAdapter().getCount() == 2);
        // The waited counts include the header, so there are two unused coupons, one used and one
        // expired. Row 1 is the first unused coupon.
        assertEquals("¥20", text(unused.getChildAt(1), R.id.tv_coupon_head_num));
        assertEquals("使用条件:\r\n满100元可用", text(unused.getChildAt(1), R.id.tv_coupon_head_condition));
        assertEquals("有效期:即日起至2099-12-31 23:59:59", text(unused.getChildAt(1), R.id.tv_coupon_body_time));

        ((ViewGroup) coupons.findViewById(R.id.ll_container)).getChildAt(2).performClick();
        // Clicking the third child of ll_container, the expired tab, moves the pager to item 2.
        TestApp.settle(100);
        assertEquals(2, ((ViewPager) coupons.findViewById(R.id.vp)).getCurrentItem());
        assertEquals("¥15", text(expired.getChildAt(1), R.id.tv_coupon_head_num));
    }

    private static ListView tab(CouponsList coupons, int position) {
        return list(coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position)
                .getView(), R.id.plv_parent);
    }
}
