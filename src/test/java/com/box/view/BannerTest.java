/*
 * Builds Banner views under Robolectric. One test checks that styleable attributes position the
 * dot indicator and choose its drawables. The other checks that autoplay turns pages only while
 * the banner is attached to a window and resumes when it is re-added.
 */
package com.box.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.box.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void styleableAttributesPlaceTheIndicatorAndPickItsDots() {
        // The attributes go through com.box.R's pinned ids, as a layout's would.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.banner_indicatorLocation, "2")
                .addAttribute(R.attr.banner_marginRight, "7px")
                .addAttribute(R.attr.banner_indicator, "@drawable/image_indicator_focus")
                .addAttribute(R.attr.banner_indicatorFocus, "@drawable/image_indicator")
                .build();
        // Built with the application context and no window, since this test reads only the layout
        // and the dots.
        Banner banner = new Banner(RuntimeEnvironment.getApplication(), attrs);

        LinearLayout indicator = (LinearLayout) banner.findViewById(R.id.ll_indicator);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // The test expects location value 2 to align the indicator to the parent's right edge. A
        // px margin is taken as an exact pixel count, 7.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(7, params.rightMargin);

        banner.showLocation(new ArrayList<Integer>(Arrays.asList(R.drawable.image_indicator, R.drawable.image_indicator)));
        // The focused first page shows the banner_indicatorFocus drawable, the other the banner_indicator one.
        assertEquals(2, indicator.getChildCount());
        // The two drawable attributes were given crossed values. The focused first dot showing
        // image_indicator therefore proves that banner_indicatorFocus was applied rather than a
        // default. The second dot likewise proves banner_indicator.
        assertEquals(R.drawable.image_indicator, shadowOf(indicator.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.image_indicator_focus, shadowOf(indicator.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void autoplayStopsWhileTheBannerIsOffItsWindow() {
        // setup() takes the activity to resumed, so the banner added below is attached to a real
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.banner_isAutoPlayer, "true").build());
        activity.setContentView(banner);
        banner.showLocation(new ArrayList<Integer>(Arrays.asList(R.drawable.image_indicator, R.drawable.image_indicator)));
        ViewPager pager = (ViewPager) banner.findViewById(R.id.viewPager);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Three seconds of looper time are expected to cover one autoplay step, from page 0 to
        // page 1.
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());

        ViewGroup parent = (ViewGroup) banner.getParent();
        // Removing the banner detaches it from the window. The unchanged page after another three
        // seconds shows that the timer stopped.
        parent.removeView(banner);
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        parent.addView(banner);
        looper.idleFor(Duration.ofSeconds(3));
        // Re-attached, the next step wraps past the last of the two pages back to 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
