/*
 * Sends page console output and JavaScript alerts to Logcat under one tag.
 */
package com.box.base;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {

    private final String TAG = "网页日志";

    /**
     * 控制台日志
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        Log.d(TAG, String.valueOf(cm.message()));
        Log.d(TAG, cm.lineNumber() + "");
        Log.d(TAG, cm.sourceId() + "");
        // Returning true marks the console message as handled by this client.
        return true;
    }

    /**
     * js的alert
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        Log.d(TAG, message);
        // Returning false after logging lets the WebView still show its default alert dialog.
        return false;
    }
}
