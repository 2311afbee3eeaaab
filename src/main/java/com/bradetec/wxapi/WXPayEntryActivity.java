/*
 * Receives WeChat SDK callbacks and only logs them: requests by their string form, responses by
 * error code and error text.
 */
package com.bradetec.wxapi;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付的回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onReq(BaseReq req) {
		Log.d("微信支付", req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("微信支付", resp.errCode + "");
		// String.valueOf turns a null errStr into the text "null".
		Log.d("微信支付", String.valueOf(resp.errStr));
		resp.getType();
	}
}
