/*
 * Builds process-wide objects when the application starts and exposes them through static fields,
 * which stay null until onCreate has run.
 */
package com.box.base;

import android.app.Application;
import android.content.Context;

import com.android.http.RequestManager;
import com.android.volley.toolbox.ImageLoader;
import com.box.utils.ImageCacheUtil;

public class BaseApp extends Application {

    public static Context context = null;
    public static ImageLoader imageLoader = null;
    public static ImageCacheUtil imageCacheMap = null;
    public static RequestManager requestManager = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // 基本配置
        init();
    }

    /**
     * 基本配置
     */
    private void init() {
        // 初始化
        context = this;
        // The ImageLoader keeps bitmaps in imageCacheMap. It reads the request queue only after
        // requestManager.init(this), so image loads go through the queue RequestManager holds.
        imageCacheMap = new ImageCacheUtil();
        requestManager = RequestManager.getInstance();
        requestManager.init(this);
        imageLoader = new ImageLoader(requestManager.getRequestQueue(), imageCacheMap);
    }

}
