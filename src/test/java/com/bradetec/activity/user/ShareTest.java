package com.bradetec.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.bradetec.R;
import com.bradetec.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static GridView sheet(String extra) {
        Share share = Robolectric.buildActivity(Share.class, new Intent().putExtra("key_intent", extra)).setup().get();
        return (GridView) share.findViewById(R.id.gv);
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    @Test
    public void copyLinkPutsTheAboutPageOrTheGivenLinkOnTheClipboard() {
        sheet("about").performItemClick(null, 4, 4);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_aboutmarket_url), clipboard());
        assertEquals("链接已复制到剪切板", ShadowToast.getTextOfLatestToast());
        sheet("http://127.0.0.1/ds/productwebdetail.aspx?Id=P1").performItemClick(null, 4, 4);
        assertEquals("http://127.0.0.1/ds/productwebdetail.aspx?Id=P1", clipboard());
    }

    @Test
    public void aShareThatIsNotDoneReportsNoSuccess() {
        GridView sheet = sheet("about");
        sheet.performItemClick(null, 0, 0);
        TestApp.settle(100);
        assertEquals(0, ShadowToast.shownToastCount());
        // QQ asks for authorisation first; the stand-in refuses it.
        sheet.performItemClick(null, 3, 3);
        TestApp.settle(100);
        assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.shownToastCount() == 1);
    }
}
