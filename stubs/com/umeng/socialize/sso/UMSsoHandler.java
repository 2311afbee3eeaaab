// Stand-in for Umeng share's com.umeng.socialize.sso.UMSsoHandler: a platform's single sign-on,
// whose result comes back under its request code. No sign-on runs here.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Registers the platform; nothing is registered with a service that does not run here. */
    public void addToSocialSDK() {
    }

    /**
     * Empty here; Umeng's handler finishes the sign-on with this result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
