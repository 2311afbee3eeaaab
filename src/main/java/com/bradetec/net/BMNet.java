package com.bradetec.net;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.box.base.BaseApp;
import com.box.utils.FileUtil;

import java.io.File;

/**
 * 数据交互入口
 */
public class BMNet {

    private static final String TAG = "数据交互";
    private static final String KEY_FILE = "file"; //文件上传字段名

    /**
     * This holds only the most recently started request. Each post, get or upload replaces it.
     */
    private static LoadControler loadControler;


    /**
     * POST 请求
     *
     * @param requestUrl 请求链接
     * @param postBody   请求封包
     * @param listener   监听
     * @param id         请求标识
     */
    public static void post(String requestUrl, Object postBody, RequestManager.RequestListener listener, int id) {

        // The timeout is 10 * 1000 ms, which is 10 seconds.
        loadControler = RequestManager.getInstance().post(requestUrl, postBody, listener, true, 10 * 1000, 2, id);

        Log.d(TAG, "请求地址：" + requestUrl);
        Log.d(TAG, "请求报文：" + postBody.toString());

    }

    /**
     * @param requestUrl 请求链接
     * @param postBody   请求封包
     * @param listener   监听
     */
    public static void post(String requestUrl, Object postBody, RequestManager.RequestListener listener) {

        // Every request sent through this overload carries id 0.
        post(requestUrl, postBody, listener, 0);
    }

    /**
     * 数据读取
     *
     * @param postBody 请求封包
     * @param listener 监听
     */
    public static void postReadData(Object postBody, RequestManager.RequestListener listener) {

        // Reads and writes build their URL with getPostSessionUrl, while upload resolves its URL
        // with getUrl.
        post(UrlManager.getInstance().getPostSessionUrl("Libra.Web.AppSync.AppSyncBatchReadData2.aspx"), postBody, listener);
    }

    /**
     * 数据读取
     *
     * @param postBody 请求封包
     * @param id       请求标识
     * @param listener 监听
     */
    public static void postReadData(Object postBody, int id, RequestManager.RequestListener listener) {

        post(UrlManager.getInstance().getPostSessionUrl("Libra.Web.AppSync.AppSyncBatchReadData2.aspx"), postBody, listener, id);
    }

    /**
     * 数据写入
     *
     * @param postBody 请求封包
     * @param listener 监听
     */
    public static void postWriteData(Object postBody, RequestManager.RequestListener listener) {

        post(UrlManager.getInstance().getPostSessionUrl("Libra.Web.Api.ApiBatchWrite.aspx"), postBody, listener);
    }

    /**
     * 数据写入
     *
     * @param postBody 请求封包
     * @param id       请求标识
     * @param listener 监听
     */
    public static void postWriteData(Object postBody, int id, RequestManager.RequestListener listener) {

        post(UrlManager.getInstance().getPostSessionUrl("Libra.Web.Api.ApiBatchWrite.aspx"), postBody, listener, id);
    }

    /**
     * @param requestUrl 请求链接
     * @param listener   监听
     */
    public static void get(String requestUrl, RequestManager.RequestListener listener, int id) {

        // GET goes through BaseApp.requestManager rather than RequestManager.getInstance() as post
        // does. It sends no body and uses the same 10-second timeout.
        loadControler = BaseApp.requestManager.request(Method.GET, requestUrl, null, null, listener, true, 10 * 1000, 2, id);

        Log.d(TAG, "请求地址：" + requestUrl);
    }

    /**
     * @param requestUrl 请求链接
     * @param listener   监听
     */
    public static void get(String requestUrl, RequestManager.RequestListener listener) {

        get(requestUrl, listener, 0);

        Log.d(TAG, "请求地址：" + requestUrl);
    }






    /**
     * 文件上传
     *
     * @param requestUrl     请求链接
     * @param requestPackets 封包
     * @param listener       监听
     * @param id             请求标识
     */
    public static void upload(String requestUrl, RequestMap requestPackets, RequestManager.RequestListener listener, int id) {

        loadControler = RequestManager.getInstance().post(requestUrl, requestPackets, listener, id);

        Log.d(TAG, "请求地址：" + requestUrl);
        Log.d(TAG, "请求报文：" + requestPackets);

    }

    /**
     * 文件上传
     *
     * @param aspx     接口名
     * @param file     请求文件
     * @param listener 监听
     * @param id       请求标识
     */
    public static void upload(String aspx, File file, RequestManager.RequestListener listener, int id) {
        String url = UrlManager.getInstance().getUrl(aspx);
        RequestMap requestMap = new RequestMap();
        // The server receives the file under the form field named by KEY_FILE, which is "file".
        requestMap.put(KEY_FILE, file);

        upload(url, requestMap, listener, id);

        Log.d(TAG, "请求地址：" + url);
        Log.d(TAG, "文件：" + file);
    }

    public static void upload(String aspx, File file, RequestManager.RequestListener listener) {
        upload(aspx, file, listener, 0);
    }

    /**
     * 文件上传
     *
     * @param aspx     接口名
     * @param file     请求文件路径
     * @param listener 监听
     * @param id       请求标识
     */
    public static void upload(String aspx, String file, RequestManager.RequestListener listener, int id) {

        String url = UrlManager.getInstance().getUrl(aspx);
        RequestMap requestMap = new RequestMap();
        // The path is wrapped as given, with no check that the file exists.
        requestMap.put(KEY_FILE, new File(file));

        upload(url, requestMap, listener, id);

        Log.d(TAG, "请求地址：" + url);
        Log.d(TAG, "文件路径：" + file);
    }

    public static void upload(String aspx, String file, RequestManager.RequestListener listener) {
        upload(aspx, file, listener, 0);
    }

    /**
     * 图片加载
     *
     * @param requestUrl        链接
     * @param imageView         显示图片的控件
     * @param defaultImageResId 默认图片
     * @param errorImageResId   出错时的图片
     * @param maxWidth          最大宽度
     * @param maxHeight         最大高度
     */
    public static void downloadImage(String requestUrl, final ImageView imageView, int defaultImageResId, int errorImageResId, int maxWidth, int maxHeight) {

        // Volley's ImageLoader scales the decoded bitmap to fit maxWidth and maxHeight. Passing 0
        // for both keeps the original size.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defaultImageResId, errorImageResId);
        BaseApp.imageLoader.get(requestUrl, listener, maxWidth, maxHeight);
    }

    /**
     * 图片加载
     *
     * @param requestUrl        链接
     * @param imageView         显示图片的控件
     * @param defaultImageResId 默认图片
     * @param errorImageResId   出错时的图片
     */
    public static void downloadImage(String requestUrl, final ImageView imageView, int defaultImageResId, int errorImageResId) {

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defaultImageResId, errorImageResId);
        BaseApp.imageLoader.get(requestUrl, listener);
    }

    /**
     * 图片下载并保存
     *
     * @param requestUrl 链接
     * @param path       保存路径
     */
    public static void downloadImage(String requestUrl, final String path) {

        // Load failures are ignored, so nothing is saved and the caller is not told.
        BaseApp.imageLoader.get(requestUrl, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean flag) {

                // Volley may call onResponse first with a null bitmap before the image arrives.
                // Only a call that carries a bitmap writes the file.
                Bitmap bitmap = imageContainer != null ? imageContainer.getBitmap() : null;
                if (imageContainer != null && bitmap != null)
                    FileUtil.saveBitmap(bitmap, path);
            }
        });
    }

    //取消请求
    public static void cancel() {
        // Only the last request started is cancelled; earlier requests still in flight are not
        // reached.
        if (loadControler != null) {
            loadControler.cancel();
        }
    }


}
