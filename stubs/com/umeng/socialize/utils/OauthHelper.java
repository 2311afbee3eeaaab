// Stand-in for Umeng share's com.umeng.socialize.utils.OauthHelper: no platform login runs here,
// so none is ever authorised.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class OauthHelper {

    private OauthHelper() {
    }

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        // Always false here, while Umeng checks for a saved token.
        return false;
    }
}
