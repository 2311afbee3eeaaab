/*
 * Checks the first-run guide screen under Robolectric. After the test backend starts, the guide's
 * pager must hold three pages, and its button must start Main and finish the guide.
 * SplashTest.next with zero seconds reads the started screen without running the looper on.
 */
package com.bradetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bradetec.R;
import com.bradetec.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void guideShowsThreePagesAndItsButtonOpensMain() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        ViewGroup banner = (ViewGroup) guide.findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The button is found by position as the second child of the banner's parent, so
        // reordering that layout breaks this lookup.
        View button = ((ViewGroup) banner.getParent()).getChildAt(1);
        assertEquals("立即体验", ((Button) button).getText().toString());
        button.performClick();
        assertEquals(Main.class.getName(), SplashTest.next(guide, 0));
        assertTrue(guide.isFinishing());
    }
}
