package com.bradetec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradetec.R;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.app.BMActivity;
import com.box.net.NetProgress;

public class CWeb extends BMActivity {

	private WebView webView;
	private String titleStr;
	private String urlStr;
	
	@Override
	protected int setView() {
		return R.layout.c_web;
	}
	
	@Override
	public void initData(View layout) {
		titleStr = getIntent().getStringExtra("key_title");
		urlStr = getIntent().getStringExtra("key_value");
	}
	
	@Override
	public void initTitleBar(View layout) {
		super.initTitleBar(layout);
		titleBar.setCenterTextViewText(titleStr);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initWebView(View layout) {
		webView = (WebView)findViewById(R.id.webView);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());//如果不设置WebViewClient，用户点击连接，Android会打开浏览器要求选择。设置了WebViewClient则用，当前webView打开连接
		webView.loadUrl(urlStr);
	}
	
	/**
	 * Opens links to product and activity pages as native goods detail screens; other links stay
	 * in this WebView.
	 */
	private class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			// split takes a regex, so '?' is put in a character class to match it literally.
			// A link without a query stays in this WebView.
			String[] array = url.split("[?]");
			if (array.length > 1) {
				String p1 = array[0];
				if (p1.indexOf("product_detail.aspx") != -1) {
					// The value after the first '=' becomes the product id, e.g.
					// "product_detail.aspx?id=42" gives "42".
					array = array[1].split("=");
					if (array.length > 1) {
						// 打开某商品详情页
						String id = array[1];
						intent.putExtra("key_intent", id);
						goNext(GoodsDetail.class, intent);
						return true;
					}
				} else if (p1.indexOf("activity.aspx") != -1) {
					// Parameters are read by position, not name: in "activity.aspx?a=7&b=42" the
					// first value 7 goes to key_id2 and the second, 42, to key_intent. Both need a value.
					array = array[1].split("&");
					if (array.length > 1 && array[0].split("=").length > 1 && array[1].split("=").length > 1) {
						// 打开某活动详情页
						String array1[] = array[0].split("=");
						String array2[] = array[1].split("=");
						String doId = array1[1];
						String productId = array2[1];
						intent.putExtra("key_intent", productId);
						intent.putExtra("key_id2", doId);
						goNext(GoodsDetail.class, intent);
						return true;
					}
				}
			}
			view.loadUrl(url);
			return false;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start and dismissed when the page finishes.
            NetProgress.showProgressDialog(getActivity());
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
            NetProgress.dismissDialog();
		}
	}
}
