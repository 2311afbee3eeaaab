// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: a response WeChat hands to
// the app (none arrives here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
