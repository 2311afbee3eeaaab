// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq: a request WeChat hands to
// the app (none arrives here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
