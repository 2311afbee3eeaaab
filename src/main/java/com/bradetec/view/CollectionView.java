/*
 * Shows CollectionBean items by loading a bundled HTML page in a WebView and passing data to it as
 * JSON through javascript: URLs. setShowData and setSelectData serialize the list, store the call
 * in urlStr and post it to the view. onPageFinished runs the stored call again, so data set before
 * the page loads is still applied. The page reports taps through the collectionView bridge to
 * itemClick, which looks up the position in the last list set.
 */
package com.bradetec.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradetec.bean.CollectionBean;
import com.box.base.BaseWebChromeClient;
import com.google.gson.Gson;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class CollectionView extends WebView {

	public interface CollectionViewListener {
		public void onItemClickListener(CollectionView webview, int position,
				CollectionBean bean);
	}

	private CollectionViewListener listener;
	private String jsonStr = "";
	private String urlStr = "";
	private ArrayList<CollectionBean> collectionList = new ArrayList<CollectionBean>();

	public CollectionView(Context context) {
		super(context);
		init();
	}

	public CollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CollectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new MyWebViewClient());
		setWebChromeClient(new BaseWebChromeClient());
		addJavascriptInterface(this, "collectionView");
		loadUrl("file:///android_asset/customegridview/index.html");
	}

	public void loadUrl2(String url) {
		loadUrl(url);
	}

	/**
	 * Called from page script on the WebView's JavaScript bridge thread, not the UI thread.
	 * position must be a valid index into collectionList.
	 */
	@JavascriptInterface
	public void itemClick(int position) {
		if (listener != null) {
			listener.onItemClickListener(this, position,
					collectionList.get(position));
		}
	}

	public void setOnItemClickListener(CollectionViewListener l) {
		this.listener = l;
	}

	public void setShowData(ArrayList<CollectionBean> list) {
		collectionList = list;
		jsonStr = new Gson().toJson(collectionList);
		urlStr = "javascript:setShowData(" + toScriptString(jsonStr) + ")";
		post(new Runnable() {
			@Override
			public void run() {
				loadUrl(urlStr);
			}
		});
	}

	public void setSelectData(ArrayList<CollectionBean> list) {
		collectionList = list;
		jsonStr = new Gson().toJson(collectionList);
		urlStr = "javascript:setSelectData(" + toScriptString(jsonStr) + ")";
		post(new Runnable() {
			@Override
			public void run() {
				loadUrl(urlStr);
			}
		});
	}

	private static String toScriptString(String value) {
		return new Gson().toJson(value).replace("%", "\\u0025");
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loadUrl(urlStr);
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a measure spec hold the mode, so the size must fit in 30 bits.
		// MAX_VALUE >> 2 is 536870911, and AT_MOST with that size lets the view grow to its full
		// content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
