package com.box.libraries.logistics;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.http.RequestManager;
import com.box.interfaces.IAfter;
import com.box.interfaces.IBefore;
import com.box.utils.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * 物流查询<br>
 * 
 * <li>爱快递：<br>
 * http://www.aikuaidi.cn/
 * 
 *
 */
public class Logistic {
	
	/**
	 * TAG
	 */
	private static final String TAG = "物流查询";
	
	/**
	 * Url地址
	 */
	private static final String URL = "http://www.aikuaidi.cn/rest/?";
	
	
	private static final String KEY_KEY = "key";
	
	private static final String KEY_ORDER = "order";
	
	private static final String KEY_ID = "id";
	
	private static final String KEY_ORD = "ord";
	
	private static final String KEY_SHOW = "show";
	
	
	/**
	 * 升序
	 */
	public static final String ORD_ASC = "asc";
	
	/**
	 * 降序
	 */
	public static final String ORD_DESC = "desc";
	
	/**
	 * 拼接html后返回
	 */
	public static final String SHOW_HTML = "html";
	
	/**
	 * 拼接xml后返回
	 */
	public static final String SHOW_XML = "xml";
	
	/**
	 * 拼装json后返回
	 */
	public static final String SHOW_JSON = "json";
	
	/**
	 * key
	 */
	private static String VALUE_KEY = "YOUR_AIKUAIDI_API_KEY";
	
	/**
	 * 监听器
	 */
	static IAfter iAfter;
	/**
	 * These listeners are static, so each get call replaces the ones from any earlier request that
	 * is still pending. Only the latest caller is notified.
	 */
	static IBefore iBefore;
	
	/**
	 * 查询
	 * 
	 * @param key
	 * @param order
	 * @param id
	 * @param ord
	 * @param show
	 * @param iAfter
	 * @param iBefore
	 */
	public static void get(String key, String order, String id, String ord, String show, IAfter iAfter, IBefore iBefore) {
		Logistic.iAfter = iAfter;
		Logistic.iBefore = iBefore;
		RequestManager.getInstance().get(getUrl(key, order, id, ord, show), requestListener, 0);
	}
	
	/**
	 * 查询
	 * 
	 * @param key
	 * @param order
	 * @param id
	 * @param iAfter
	 * @param iBefore
	 */
	public static void get(String key, String order, String id, IAfter iAfter, IBefore iBefore) {
		Logistic.iAfter = iAfter;
		Logistic.iBefore = iBefore;
		RequestManager.getInstance().get(getUrl(key, order, id), requestListener, 0);
	}
	
	/**
	 * 查询
	 * 
	 * @param order
	 * @param id
	 * @param iAfter
	 * @param iBefore
	 */
	public static void get(String order, String id, IAfter iAfter, IBefore iBefore) {
		Logistic.iAfter = iAfter;
		Logistic.iBefore = iBefore;
		RequestManager.getInstance().get(getUrl(order, id), requestListener, 0);
	}
	
	/**
	 * This overload leaves iBefore untouched, so an IBefore set by an earlier call still fires.
	 */
	public static void get(String order, String id, IAfter iAfter) {
		Logistic.iAfter = iAfter;
		RequestManager.getInstance().get(getUrl(order, id), requestListener, 0);
	}
	
	/**
	 * intent and childs are created once and shared by every request. childs is emptied when a
	 * request starts, so each callback receives only the records of its own request.
	 */
	private static RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		Intent intent = new Intent();
		ArrayList<LogisticRspContent> childs = new ArrayList<LogisticRspContent>();
		
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int requestId) {
			Log.d(TAG, "请求成功，时间：" + TimeUtil.getYYYYMMddHHmmssSS());
			Log.d(TAG, "请求地址：" + url);
			Log.d(TAG, "应答报文：" + response);
			
			Gson gson = new Gson();
			LogisticRsp rsp = gson.fromJson(response, new TypeToken<LogisticRsp>() {
			}.getType());
			ArrayList<LogisticRspContent> tempList = rsp.getData();
			if (tempList != null) {
				childs.addAll(tempList);
			}
			
			if (iAfter != null) {
				intent.putExtra("key_intent", childs);
				intent.removeExtra("key_error");
				iAfter.onAfter(intent);
			}
		}
		
		@Override
		public void onRequest() {
			Log.d(TAG, "发起请求，时间：" + TimeUtil.getYYYYMMddHHmmssSS());
			childs.clear();
			if (iBefore != null) {
				iBefore.onBefore();
			}
		}
		
		@Override
		public void onError(String errorMsg, String url, int requestId) {
			Log.d(TAG, "请求失败，时间：" + TimeUtil.getYYYYMMddHHmmssSS());
			Log.d(TAG, "请求地址：" + url);
			Log.d(TAG, "错误信息：" + errorMsg);
			
			// The error path sends the emptied list with the error under key_error, so a failure
			// can be told apart from an answer with no records.
			if (iAfter != null) {
				intent.putExtra("key_intent", childs);
				intent.putExtra("key_error", errorMsg);
				iAfter.onAfter(intent);
			}
		}
	};
	
	/**
	 * 获得URL
	 * 
	 * @param key
	 * @param order
	 * @param id
	 * @param ord
	 * @param show
	 * @return
	 */
	private static String getUrl(String key, String order, String id, String ord, String show) {
		StringBuffer buffer = new StringBuffer(System.getProperty("bradetec.logistics", URL));
		buffer.append(build(KEY_KEY, TextUtils.isEmpty(key) ? VALUE_KEY : key));
		buffer.append("&");
		buffer.append(build(KEY_ORDER, order));
		buffer.append("&");
		buffer.append(build(KEY_ID, id));
		buffer.append("&");
		buffer.append(build(KEY_ORD, TextUtils.isEmpty(ord) ? ORD_DESC : ord));
		buffer.append("&");
		buffer.append(build(KEY_SHOW, TextUtils.isEmpty(show) ? SHOW_JSON : show));
		return buffer.toString();
	}
	
	/**
	 * 获得URL
	 * 
	 * @param key
	 * @param order
	 * @param id
	 * @return
	 */
	private static String getUrl(String key, String order, String id) {
		// Passing null selects the default ord and show.
		return getUrl(key, order, id, null, null);
	}
	
	/**
	 * 获得URL
	 * 
	 * @param order
	 * @param id
	 * @return
	 */
	private static String getUrl(String order, String id) {
		return getUrl(null, order, id);
	}
	
	/**
	 * 拼接参数
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	private static String build(String key, String value) {
		StringBuilder builder = new StringBuilder();
		builder.append(key);
		builder.append("=");
		builder.append(value);
		return builder.toString();
	}
}
