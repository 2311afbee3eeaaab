/*
 * Adapts RequestManager callbacks into hooks that subclasses override. before() runs when a
 * request starts, the success hooks run for replies with no error fields set, and error() runs
 * otherwise. Transport failures and server-reported errors both reach error(), whose default
 * dismisses the progress dialog and toasts the brief message.
 */
package com.bradetec.net;

import android.text.TextUtils;
import android.util.Log;

import com.android.http.RequestManager;
import com.box.net.NetProgress;
import com.box.utils.TimeUtil;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class BMListener implements RequestManager.RequestListener {

    private final String TAG = "数据交互";

    @Override
    public void onError(String errorMsg, String url, int id) {

        Log.d(TAG, "请求失败，时间：" + TimeUtil.getYYYYMMddHHmmssSS());
        Log.d(TAG, "错误信息：" + errorMsg);

        BMNetError netError = new BMNetError();
        // Transport failures are wrapped into the same BMNetError shape as server errors: code
        // "9999", a fixed brief and the raw message as the detail.
        netError.setException("9999");
        netError.setBrief("网络不给力");
        netError.setDetail(errorMsg);
        error(netError);
    }

    @Override
    public void onRequest() {

        Log.d(TAG, "发起请求，时间：" + TimeUtil.getYYYYMMddHHmmssSS());
        before();
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int id) {

        Log.d(TAG, "请求成功，时间：" + TimeUtil.getYYYYMMddHHmmssSS());
        Log.d(TAG, "应答报文：" + result);

        Gson gson = new Gson();
        // Every reply is first parsed as a BMNetError, so the result must be a JSON object. The
        // reply counts as success only when exception, brief and detail are all empty. Both
        // success overloads are then called in turn, so a subclass can override either one.
        BMNetError netError = gson.fromJson(result, new TypeToken<BMNetError>() {
        }.getType());

        if (TextUtils.isEmpty(netError.getException()) && TextUtils.isEmpty(netError.getBrief()) && TextUtils.isEmpty(netError.getDetail())) {
            success(result);
            success(result, id);
        } else {
            error(netError);
        }
    }

    protected void success(String result) {

    }

    protected void success(String result, int id) {

    }

    protected void before() {

    }

    /**
     * A subclass that overrides this without calling super skips both the dialog dismissal and the
     * toast.
     */
    protected void error(BMNetError netError) {

        NetProgress.dismissDialog();
        ToastUtil.show(netError.getBrief());
    }

}
