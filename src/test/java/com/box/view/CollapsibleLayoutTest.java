/*
 * Checks that a CollapsibleLayout made in code, not inflated from XML, collapses three lines of
 * content to a single line with its button reading 展开.
 */
package com.box.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.box.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollapsibleLayoutTest {

    @Test
    public void aLayoutMadeInCodeCollapsesLongContentToOneLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollapsibleLayout layout = new CollapsibleLayout(activity);
        // The layout is put into a resumed activity so that it is measured and laid out like a
        // real screen.
        activity.setContentView(layout);
        layout.setContent("1\n2\n3");
        // Idling the main looper runs whatever the layout posted before its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("展开", layout.getBtnStr());
        assertEquals(1, ((TextView) layout.findViewById(R.id.tv_content_short)).getMaxLines());
    }
}
