/*
 * Opens AboutMaket with the test backend running and checks what it shows. The version label is
 * built from DeviceUtil's version name, the QR code image must hold a real bitmap, and the share
 * button must start Share with the extra "about".
 */
package com.bradetec.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.box.utils.DeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutMaketTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void showsTheVersionAndTheQrCodeAndSharesTheApp() {
        AboutMaket about = Robolectric.buildActivity(AboutMaket.class).setup().get();
        // The comparison is exact, including the two spaces before "v".
        assertEquals("Android  v" + DeviceUtil.getVersionName(),
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        ImageView qr = (ImageView) about.findViewById(R.id.iv_qrcode);
        // The cast fails the test if the image holds any other kind of drawable, so this also
        // asserts that the QR code is set as a bitmap.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());

        about.findViewById(R.id.ib_right).performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(Share.class.getName(), share.getComponent().getClassName());
        assertEquals("about", share.getStringExtra("key_intent"));
    }
}
