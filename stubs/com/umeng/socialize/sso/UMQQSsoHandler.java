// Stand-in for Umeng share's com.umeng.socialize.sso.UMQQSsoHandler: QQ sign-on.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        // The app id and key are ignored here, while Umeng's handler passes them to QQ.
        super(5651);
    }
}
