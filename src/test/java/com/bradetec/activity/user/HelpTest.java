/*
 * Submits feedback from Help as a logged-in member, against the test backend. An empty suggestion
 * is rejected locally with a toast and the screen stays open. After a type is chosen in the grid
 * and text is entered, submitting closes Help once the server answers and shows the success toast.
 */
package com.bradetec.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.GridView;

import com.bradetec.R;
import com.bradetec.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void feedbackOfTheChosenTypeIsSent() {
        TestApp.login("13800000001", "123456");
        final Help help = Robolectric.buildActivity(Help.class).setup().get();
        help.findViewById(R.id.bt_right).performClick();
        // No wait is needed here: the empty-field check gives its toast at once, without a
        // request.
        assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(help.isFinishing());

        GridView grid = (GridView) help.findViewById(R.id.cgv);
        // With a null view, the grid still delivers position 1 to its item listener, so no real
        // child view is needed to choose the type.
        grid.performItemClick(null, 1, 1);
        ((EditText) help.findViewById(R.id.et_suggest)).setText("希望多一些品牌");
        help.findViewById(R.id.bt_right).performClick();
        // Help finishes only after the server replies, so polling isFinishing waits for the round
        // trip before the toast is read.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return help.isFinishing();
            }
        });
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
