/*
 * Decides where the app goes at launch and keeps the launch ad cached. initData queries the launch
 * ad; on success the first picture id is saved and its image is downloaded into
 * CommData.IMAGE_PATH unless it is already there. initHandler opens Guide on first install or
 * after a version change. Otherwise it waits three seconds and opens AdPage when the cached image
 * exists, else Main.
 */
package com.bradetec.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.UrlManager;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableProductPriceDetail;
import com.box.utils.DeviceUtil;
import com.box.utils.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

public class Splash extends BMActivity {

	@Override
	protected int setView() {
		return R.layout.splash;
	}
	
	@Override
	public void initData(View layout) {
		Task.querysLaunchADTask(new QuerysPictureListener());
	}
	
	@Override
	public void initHandler(View v) {
		// 这里是控制页面跳转
		SharedPreferences pref = getActivity().getSharedPreferences("main", MODE_PRIVATE);
		boolean isFirstIn = pref.getBoolean("isFirstIn", true);
		String lastVersion = pref.getString("lastVersion", "");
		String thisVersion = DeviceUtil.getVersionName();
		SharedPreferences.Editor editor = pref.edit();
		// No version stored yet means a first install. Both branches save the current version, so
		// Guide shows once per install and once per version change.
		if (isFirstIn && TextUtils.isEmpty(lastVersion)) {
			editor.putBoolean("isFirstIn", false);
			editor.putString("lastVersion", thisVersion);
			editor.commit();
			goNext(Guide.class, null);
			finish();
		} else if (!thisVersion.equals(lastVersion)) {
			editor.putBoolean("isFirstIn", false);
			editor.putString("lastVersion", thisVersion);
			editor.commit();
			goNext(Guide.class, null);
			finish();
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// The file check runs when the delay ends, not at start, so an image whose
					// download finished within those three seconds still counts.
					if (FileUtil.isFileExist(CommData.IMAGE_PATH + UserData.getAdId() + ".jpg")) {
						goNext(AdPage.class, null);
						finish();
					} else {
						goNext(Main.class, null);
						finish();
					}
				}
			}, 3000);
		}
	}
	
	private class QuerysPictureListener extends BMListener{

		@Override
		protected void success(String result, int actionId) {
			ReadDataRspBean<TableProductPriceDetail> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableProductPriceDetail>>(){}.getType());
			ArrayList<TableProductPriceDetail> tempList = bean.getDatas();
			// The count guards get(0). With no ads, nothing is saved or downloaded, and the
			// previously stored ad id stays.
			if (bean.getCount() > 0) {
				UserData.setAdId(tempList.get(0).getPictureId());
				UrlManager.getInstance().getFileUrl(UserData.getAdId());
				// File.mkdir creates only the last directory, so this works only when its parent
				// already exists.
				if (!FileUtil.isFileExist(CommData.IMAGE_PATH)) {
					File file = new File(CommData.IMAGE_PATH);
					file.mkdir();
				}
				// An already cached image for the same id is not fetched again.
				if (!FileUtil.isFileExist(CommData.IMAGE_PATH + UserData.getAdId() + ".jpg")) {
					Task.downloadImageTask(UserData.getAdId(), CommData.IMAGE_PATH + UserData.getAdId() + ".jpg");
				}
			}
		}
	}
}
