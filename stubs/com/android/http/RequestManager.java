// Stand-in for the com.android.http Volley wrapper the app was built on, which no registry serves.
// It hands every request on to Volley: string bodies as posted text, a RequestMap as multipart.
package com.android.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RequestManager {

    public interface RequestListener {
        void onRequest();

        void onSuccess(String response, Map<String, String> headers, String url, int actionId);

        void onError(String errorMsg, String url, int actionId);
    }

    private static RequestManager instance;
    private RequestQueue requestQueue;

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public LoadControler get(String url, RequestListener listener, int actionId) {
        return request(Request.Method.GET, url, null, null, listener, false, 10 * 1000, 1, actionId);
    }

    public LoadControler post(String url, Object data, RequestListener listener, int actionId) {
        return post(url, data, listener, false, 10 * 1000, 1, actionId);
    }

    public LoadControler post(String url, Object data, RequestListener listener, boolean shouldCache, int timeoutMs,
                              int retryTimes, int actionId) {
        return request(Request.Method.POST, url, data, null, listener, shouldCache, timeoutMs, retryTimes, actionId);
    }

    public LoadControler request(int method, final String url, final Object data, final Map<String, String> headers,
                                 final RequestListener listener, boolean shouldCache, int timeoutMs, int retryTimes,
                                 final int actionId) {
        Request<String> request = new Request<String>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onError(String.valueOf(error), url, actionId);
                }
            }
        }) {
            private Map<String, String> responseHeaders;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }

            @Override
            public String getBodyContentType() {
                return data instanceof RequestMap ? ((RequestMap) data).getContentType()
                        : "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                if (data == null) {
                    return null;
                }
                return data instanceof RequestMap ? ((RequestMap) data).toBytes() : utf8(data.toString());
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                responseHeaders = response.headers;
                try {
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new VolleyError(e));
                }
            }

            @Override
            protected void deliverResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(response, responseHeaders, url, actionId);
                }
            }
        };
        request.setShouldCache(shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryTimes, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (listener != null) {
            listener.onRequest();
        }
        requestQueue.add(request);
        return new LoadControler(request);
    }

    static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
