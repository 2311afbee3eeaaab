/*
 * Wraps the API 16 View.postOnAnimation call in a static helper that runs a Runnable on the next
 * animation frame.
 */
package com.bradetec.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Android SDK 16 方法封装类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    /** 动画发送后启动 */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
