// Stand-in for Umeng share's com.umeng.socialize.weixin.controller.UMWXHandler: WeChat friends or,
// with setToCircle(true), WeChat Moments.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    /**
     * Drops all arguments; Umeng's keeps appId and appSecret.
     */
    public UMWXHandler(Context context, String appId, String appSecret) {
        super(5652);
    }

    public void setToCircle(boolean toCircle) {
    }

    public void showCompressToast(boolean show) {
    }
}
