// Stand-in for Umeng share's com.umeng.socialize.sso.SinaSsoHandler: Sina Weibo sign-on.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5650);
    }
}
