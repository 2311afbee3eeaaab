/*
 * Fills the home page's image banner. After inflation it sizes the banner from the screen width,
 * then queries pictures from the server. The response list is kept so that a click at a banner
 * position opens the matching product, and one file URL per entry, in the same order, is handed to
 * the banner.
 */
package com.bradetec.activity.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bradetec.R;
import com.bradetec.data.CommData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.UrlManager;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableProductPriceDetail;
import com.box.utils.DeviceUtil;
import com.box.view.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 首页图片广告位
 */
public class HomeAdView extends LinearLayout {
	private Banner banner;
	/**
	 * Must stay in step with urlList, because banner clicks are looked up here by position.
	 */
	private ArrayList<TableProductPriceDetail> data = new ArrayList<TableProductPriceDetail>();
	private ArrayList<String> urlList = new ArrayList<String>();

	public HomeAdView(Context context) {
		super(context);
	}
	
	public HomeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The banner must be found and sized before the query starts, because the response handler
		// writes into it.
		initImage();
		initData();
		super.onFinishInflate();
	}

	private void initImage() {
		banner = (Banner) findViewById(R.id.banner);
		// The context must be an Activity for this cast to succeed.
		int width = DeviceUtil.getWidthPixels((Activity) getContext());
		// The banner is as wide as the screen and 0.6 times as tall, the same ratio used for
		// product images in the lists.
		banner.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * 0.6)));
		banner.setOnItemClickListener(new Banner.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				CommData.goNext(getContext(),data.get(position));
			}
		});
	}

	private void initData() {
		Task.querysPictureTask(new QuerysPictureListener());
	}
	
	private class QuerysPictureListener extends BMListener{
		@Override
		protected void success(String result, int actionId) {
			ReadDataRspBean<TableProductPriceDetail> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableProductPriceDetail>>() {
					}.getType());
			ArrayList<TableProductPriceDetail> tempList = bean.getDatas();
			// The whole list is replaced by the response, so click positions match the URLs built
			// below.
			data=tempList;
			for (TableProductPriceDetail tablePicture : tempList) {
				// urlList is only appended to, never cleared; it matches data because
				// onFinishInflate starts one query.
				urlList.add(UrlManager.getInstance().getFileUrl(tablePicture.getPictureId()));
			}
			banner.show(urlList);
		}
	}
}
