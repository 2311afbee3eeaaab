package com.bradetec.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void theWeChatCallbacksAreDeclaredAndStartAndThePayCallbackLogsItsAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> screen : new Class<?>[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, screen), PackageManager.GET_META_DATA));
        }
        Robolectric.buildActivity(WXEntryActivity.class).setup();
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        resp.errCode = -2;
        pay.onResp(resp);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("微信支付");
        assertEquals("-2", logs.get(0).msg);
        assertEquals("null", logs.get(1).msg);
    }
}
