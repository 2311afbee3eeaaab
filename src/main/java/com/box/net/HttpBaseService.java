/*
 * Posts request bodies to a server with an Apache HttpClient and returns the response text. Each
 * constructor rebuilds a static client, so all instances share the one built last, along with a
 * static cookie store. The postDefault overloads send either a raw string or url-encoded form
 * pairs, send a session id read from app preferences in a Cookie header, and afterwards save any
 * SESSIONID cookie the server set. When the target url is exactly "LOCALHOST", no request is made
 * and a raw resource named after the lowercased business code is returned instead.
 */
package com.box.net;

import android.util.Log;

import com.box.base.BaseApp;
import com.box.base.BasePreferences;
import com.box.utils.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/** 与服务器交互的类 */
public class HttpBaseService {

    private final String TAG = "HttpBaseService";

    /** 超时数 */
    private int timeOut = 20000;
    /** 默认交互地址 */
    private String httpUrl = "LOCALHOST";

    /** http请求参数 */
    private String postParamKey = "msg";

    /** 字符集编码 */
    private String defaultCharset = "utf-8";

    /** 访问集合 */
    private static DefaultHttpClient hc = null;

    /** 当前url下的连接对象 */
    private static CookieStore cookieStore;

    /** 默认构造 */
    public HttpBaseService() {
        // Overwrites the static client shared by every instance. The url stays "LOCALHOST", so
        // posts read local resources until a url is given.
        init();
    }

    /**
     * 根据指定的url创建连接器
     * 
     * @param url
     */
    public HttpBaseService(String url) {
        // init does not read httpUrl, so storing the url after building the client changes nothing
        // about the client itself.
        init();
        this.httpUrl = url;
    }

    /** 初始化目标连接地址 */
    private void init() {
        // Client settings: HTTP/1.1, utf-8 content charset, 8 KB socket buffers and no automatic
        // redirects, so a 3xx response comes back to the caller as it is.
        final HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, defaultCharset);

        // With stale checking off, a pooled connection is reused without first probing whether it
        // is still open.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        // Both timeouts take timeOut as it stands when init runs, which from the constructors is
        // always the 20000 ms default.
        HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
        HttpConnectionParams.setSoTimeout(httpParams, timeOut);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpClientParams.setRedirecting(httpParams, false);
        try {

            // Only plain http on port 80 is registered, so this client cannot run an https url.
            // The thread-safe manager lets the one static client serve several threads.
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
            hc = new DefaultHttpClient(cm, httpParams);
        } catch (Exception e) {
            // On failure hc keeps its previous value, which is null if no client was ever built.
            e.printStackTrace();
        }

    }

    /**
     * 本地测试接口
     * 
     * @param aHint
     * @throws Exception
     */
    public String postTestData(String aHint) throws Exception {

        int resId = 0;
        // 获得本机的资源文件
        String sourceFilePath = BaseApp.context.getPackageName() + ":raw/" + aHint.toLowerCase(Locale.getDefault());
        // The name has the form "<package>:raw/<hint in lowercase>", so a hint of "Login" looks up
        // raw/login. getIdentifier returns 0 when nothing matches.
        resId = BaseApp.context.getResources().getIdentifier(sourceFilePath, null, null);
        if (resId <= 0) {
            // A missing resource is only logged. openRawResource below is still called with id 0
            // and throws, so the caller gets an exception.
            Log.d(TAG, ("没有找到资源文件: " + sourceFilePath));
        }

        // 获取资源
        InputStream in = BaseApp.context.getResources().openRawResource(resId);

        // Bytes are decoded with the platform default charset.
        String jsonString = new String(FileUtil.toByteArray(in));
        Log.d(TAG, ("应答报文(本地测试):::" + jsonString));
        return jsonString;
    }

    /**
     * 默认的交互方法
     * 
     * @param aUrlString
     * @param aReqString
     * @param bizCode
     * @return
     * @throws Exception
     */
    public String postDefault(String aUrlString, String aReqString, String bizCode) throws Exception {

        // Overwrites httpUrl, so later calls to the two-argument overload reuse this url.
        this.httpUrl = aUrlString;

        Log.d(TAG, ("请求地址:::" + aUrlString));
        Log.d(TAG, ("请求报文:::" + aReqString));
        Log.d(TAG, ("业务编码:::" + bizCode));

        // 本地测试
        String resultJson = "";
        // Only an exact, case-sensitive match selects local data; any other url is posted to.
        if (!"LOCALHOST".equals(httpUrl)) {

            HttpPost httpRequest = new HttpPost(httpUrl);
            httpRequest.setHeader("content-type", "application/x-www-form-urlencoded; charset=utf-8");
            httpRequest.setHeader("Cookie", "SESSIONID=" + getSessionId());// 设置SessionId

            // Passes the cookie store kept from the previous response to the client; before any
            // response it is still unset.
            hc.setCookieStore(cookieStore);

            // The body is sent exactly as given, utf-8 encoded, so the caller must already have
            // put it in the form the server expects.
            StringEntity entity = new StringEntity(aReqString, defaultCharset);
            httpRequest.setEntity(entity);

            HttpResponse httpResponse = null;
            // Connection and timeout failures leave this method as exceptions.
            httpResponse = hc.execute(httpRequest);

            Log.d(TAG, ("请求状态:::" + httpResponse.getStatusLine().toString()));

            // 保存SessionId
            cookieStore = hc.getCookieStore();
            List<Cookie> cookies = cookieStore.getCookies();
            for (int i = 0; i < cookies.size(); i++) {

                String key = cookies.get(i).getName();

                if ("SESSIONID".equals(key)) {
                    setSessionId(cookies.get(i).getValue());
                    break;
                }

            }

            // A non-2xx status is only logged; its body is still returned.
            resultJson = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            Log.d(TAG, ("应答报文:::" + resultJson));

        } else {
            resultJson = postTestData(bizCode);
        }
        return resultJson;
    }

    /**
     * Uses the url from the constructor, setUrl or the last three-argument call.
     */
    public String postDefault(String aReqString, String bizCode) throws Exception {
        return postDefault(httpUrl, aReqString, bizCode);
    }

    /**
     * Same flow as the string overload, except that the body is url-encoded name/value pairs and
     * each pair is logged.
     */
    public String postDefault(String aUrlString, List<NameValuePair> params, String bizCode) throws Exception {

        this.httpUrl = aUrlString;

        Log.d(TAG, ("请求地址:::" + aUrlString));
        for (NameValuePair pair : params) {
            Log.d(TAG, ("请求报文:::" + pair.getName() + ":" + pair.getValue()));
        }

        Log.d(TAG, ("业务编码:::" + bizCode));

        // 本地测试
        String resultJson = "";
        if (!"LOCALHOST".equals(httpUrl)) {

            HttpPost httpRequest = new HttpPost(httpUrl);
            // Unlike the string overload, this header names no charset.
            httpRequest.setHeader("content-type", "application/x-www-form-urlencoded");
            httpRequest.setHeader("Cookie", "SESSIONID=" + getSessionId());// 设置SessionId

            hc.setCookieStore(cookieStore);

            // If encoding failed, entity would stay null and the post would carry no body.
            UrlEncodedFormEntity entity = null;
            try {
                entity = new UrlEncodedFormEntity(params, defaultCharset);
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            httpRequest.setEntity(entity);

            HttpResponse httpResponse = null;
            httpResponse = hc.execute(httpRequest);

            Log.d(TAG, ("请求状态:::" + httpResponse.getStatusLine().toString()));

            // 保存SessionId
            cookieStore = hc.getCookieStore();
            List<Cookie> cookies = cookieStore.getCookies();
            for (int i = 0; i < cookies.size(); i++) {

                String key = cookies.get(i).getName();

                if ("SESSIONID".equals(key)) {
                    setSessionId(cookies.get(i).getValue());
                    break;
                }

            }

            // defaultCharset is utf-8 here, so both overloads decode the reply the same way.
            resultJson = EntityUtils.toString(httpResponse.getEntity(), defaultCharset);
            Log.d(TAG, ("应答报文:::" + resultJson));

        } else {
            resultJson = postTestData(bizCode);
        }
        return resultJson;
    }

    /**
     * Uses the same stored url as the two-argument string overload.
     */
    public String postDefault(List<NameValuePair> params, String bizCode) throws Exception {
        return postDefault(httpUrl, params, bizCode);
    }

    /**
     * 设置url
     * 
     * @param aUrl
     */
    public void setUrl(String aUrl) {
        // Setting "LOCALHOST" switches later posts back to local resources.
        httpUrl = aUrl;
    }

    /**
     * 设置连接超时时间
     * 
     * @param aTimeOut
     */
    public void setTimeOut(int aTimeOut) {
        // timeOut is only read in init, which runs solely from the constructors.
        timeOut = aTimeOut;
    }

    /**
     * 设置请求参数的key
     * 
     * @param key
     */
    public void setParamKey(String key) {
        postParamKey = key;
    }

    @SuppressWarnings("unused")
    private KeyStore getKeyStore(String asset) {
        // 请求证书
        InputStream ins = null;
        try {
            ins = BaseApp.context.getAssets().open(asset); // 这里导入SSL证书文件
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            Certificate cer = cerFactory.generateCertificate(ins);
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", cer);
            return keyStore;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提供SSL协议支持
     * 
     * @return
     */
    public static DefaultHttpClient getCustomClient() {
        // Builds a separate client, not the shared static one, with http on 80 and https on 443.
        // It uses HttpClient's default content charset and turns on Expect: 100-continue.
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
        HttpProtocolParams.setUseExpectContinue(params, true);

        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", MySSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

        return new DefaultHttpClient(conMgr, params);
    }

    /** 设置session */
    private void setSessionId(String key) {
        // A new BasePreferences named after the package is made on each call; getSessionId reads
        // the same "session_id" key.
        BasePreferences preferences = new BasePreferences(BaseApp.context, BaseApp.context.getPackageName());
        preferences.setString("session_id", key);
    }

    /** 获得session */
    private String getSessionId() {
        BasePreferences preferences = new BasePreferences(BaseApp.context, BaseApp.context.getPackageName());
        return preferences.getString("session_id");
    }
}
