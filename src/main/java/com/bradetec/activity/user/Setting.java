/*
 * Handles the settings rows: clearing the request queue's cache after a confirm dialog, starting
 * an update check through DownloadManager, opening AboutMaket, and logging out. Logout clears the
 * stored login flag, id, picture id and user name, then requests a session with the guest
 * credentials. Only that request's success stores the new session, returns RESULT_OK and closes
 * the screen, and a progress dialog is shown from before the request until then.
 */
package com.bradetec.activity.user;

import android.view.View;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.UserBean;
import com.bradetec.data.UserData;
import com.bradetec.download.DownloadManager;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.utils.DialogUtil;
import com.box.base.BaseApp;
import com.box.net.NetProgress;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 设置：清除缓存、版本更新、关于、退出登录。退出后返回RESULT_OK。
 */
public class Setting extends BMActivity
implements View.OnClickListener {

	/*----------------------------生命周期回调相关----------------------------*/

	@Override
	protected int setView() {
		return R.layout.setting;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_setting);
	}

	/*----------------------------网络相关----------------------------*/

	/** 游客session接口回调 */
	private class GetSessionListener extends BMListener {
		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			UserBean bean = new Gson().fromJson(result, new TypeToken<UserBean>(){}.getType());
			UserData.setSession(bean.getSession());
			UserData.setSessionQuery(bean.getSessionQueryStringName());
			setResult(RESULT_OK);
			finish();
		}
	}

	/*----------------------------自定义----------------------------*/

	@Override
	public void initButton(View view) {
		findViewById(R.id.bt_quit).setOnClickListener(this);
	}

	@Override
	public void initLayout(View view) {
		findViewById(R.id.ll_clear_cache).setOnClickListener(this);
		findViewById(R.id.ll_update).setOnClickListener(this);
		findViewById(R.id.ll_about).setOnClickListener(this);
	}

	/*----------------------------点击事件回调----------------------------*/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_clear_cache:
				DialogUtil.dialogClearCache(getActivity(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.dismiss();
						// Only the cache of the queue held by BaseApp.requestManager is cleared;
						// the UserData values are left as they are.
						BaseApp.requestManager.getRequestQueue().getCache().clear();
						ToastUtil.show(R.string.toast_clear_cache);
					}
				});
				break;
			case R.id.ll_update:
				// A new DownloadManager is built on each tap, with this activity as its context.
				new DownloadManager(getActivity()).checkUpdateInfo();
				break;
			case R.id.ll_about:
				goNext(AboutMaket.class, null);
				break;
			case R.id.bt_quit:
				DialogUtil.dialogQuitAccount(getActivity(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.dismiss();
						UserData.setIsLogin(false);
						// The user fields are cleared before the guest request is sent, so they
						// are already reset by the time its listener runs.
						UserData.setId("");
						UserData.setPicId("");
						UserData.setUserName("");
						// 同Main, 退出后以游客身份获取session
						Task.getSessionTask("guest", "guest", new GetSessionListener());
					}
				});
				break;
		}
	}

}
