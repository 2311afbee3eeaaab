/*
 * Robolectric checks of three utilities. A dimension resource is converted to pixels at xhdpi. An
 * asset copied out to a file keeps the same content. Two instants on one local day, but on
 * different UTC days, count as the same date.
 */
package com.box.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.box.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void aDimensionResourceIsGivenInPixels() {
        // The expected 96 is the resource's dp size at xhdpi's density factor of 2.
        assertEquals(96, DeviceUtil.sp2px(android.R.dimen.app_icon_size));
    }

    @Test
    public void anAssetIsGivenAsAFileWithItsContent() throws Exception {
        String path = "customegridview/index.html";
        InputStream asset = BaseApp.context.getAssets().open(path);
        InputStream file = new FileInputStream(ResourceUtil.getFileFromAssets(path));
        // Both streams are decoded as UTF-8 and compared as strings, so any byte difference in the
        // extracted file fails.
        assertEquals(new String(FileUtil.toByteArray(asset), "UTF-8"), new String(FileUtil.toByteArray(file), "UTF-8"));
        asset.close();
        file.close();
    }

    @Test
    public void timesOfOneLocalDayAreTheSameDate() {
        TimeZone zone = TimeZone.getDefault();
        // The zone is fixed so that the result does not depend on the machine. It is restored in
        // finally, so later tests see the original zone even after a failure.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // 2024-01-10 07:00 and 12:00 at UTC+8, which fall on two UTC days
            assertTrue(TimeUtil.isSameDate(1704841200000L, 1704859200000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
