package com.bradetec.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信 web授权
 */
public class WXEntryActivity extends WXCallbackActivity {

}
