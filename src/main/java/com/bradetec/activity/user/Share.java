/*
 * Presents a full-width sheet of five share targets at the bottom of the screen and sends the
 * chosen one through the Umeng social SDK. initView registers the WEIXIN handlers, the QQ handler
 * and a Sina SSO handler on the shared mController before the grid is used. onActivityResult
 * routes authorization results back to the SSO handler that matches the request code. Grid
 * positions 0 to 4 map to WEIXIN, WEIXIN_CIRCLE, SINA, QQ and copying a link, and SINA and QQ
 * start an OAuth check first when not yet authenticated.
 */
package com.bradetec.activity.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.bradetec.R;
import com.bradetec.adapter.SharePopupAdapter;
import com.bradetec.app.BMActivity;
import com.box.utils.DeviceUtil;
import com.box.utils.ResourceUtil;
import com.box.utils.ToastUtil;
import com.box.view.CGridView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class Share extends BMActivity {

	/*----------------------------生命周期回调相关----------------------------*/

	@Override
	protected int setView() {
		return R.layout.share_popup;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Authorization on SSO platforms returns through this activity's result; the handler
		// registered for the request code completes it, and codes with no handler are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void initView(View view) {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Bottom gravity plus the screen width in pixels makes the window sit as a full-width
		// sheet at the bottom.
		window.setGravity(Gravity.BOTTOM);
		wl.width = DeviceUtil.getWidthPixels(this);
		window.setAttributes(wl);

		addWXPlatfrom();
		addQQPlatform();
		configPlatform();
	}

	/*----------------------------自定义----------------------------*/

	//分享服务
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	//各平台分享的图标
	private int[] icons = {R.drawable.i_share_weixin, R.drawable.i_share_pyq, R.drawable.i_share_weibo,
			R.drawable.i_share_qq, R.drawable.about_copy};

	//各平台分享的文字标题
	private int[] titles = {R.string.share_weixinfriend, R.string.share_weixinpengyouquan, R.string.share_xinlang,
			R.string.share_QQ, R.string.share_copylink};

	@Override
	public void initGridView(View view) {
		CGridView gv = (CGridView) findViewById(R.id.gv);
		// icons and titles are parallel arrays passed to the adapter; their order must stay
		// aligned with the position cases below.
		gv.setAdapter(new SharePopupAdapter(getActivity(), icons, titles));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0: // 微信好友
						share(SHARE_MEDIA.WEIXIN);
						break;
					case 1: // 朋友圈
						share(SHARE_MEDIA.WEIXIN_CIRCLE);
						break;
					// authVerify only starts the check, and share runs right after it without
					// waiting for the auth listener.
					case 2: // 新浪微博
						//新浪先进行授权验证
						if(!OauthHelper.isAuthenticated(getActivity(), SHARE_MEDIA.SINA))
							authVerify(SHARE_MEDIA.SINA);
						share(SHARE_MEDIA.SINA);
						break;
					case 3: // QQ分享
						//QQ先进行授权验证
						if(!OauthHelper.isAuthenticated(getActivity(), SHARE_MEDIA.QQ))
							authVerify(SHARE_MEDIA.QQ);
						share(SHARE_MEDIA.QQ);
						break;
					case 4: // 复制链接
						// The key_intent extra decides what is copied: the value about selects the
						// fixed URL string resource, and any other value is copied itself; the
						// toast follows either way.
						String intent = (String) getIntent().getSerializableExtra("key_intent");
						if (TextUtils.equals(intent, "about")) {
							copy(ResourceUtil.getString(R.string.share_aboutmarket_url), getActivity());
						} else {
							copy(intent, getActivity());
						}
						ToastUtil.show("链接已复制到剪切板");
						break;
				}
			}
		});
	}

	@Override
	public void initButton(View view) {
		Button bt_cancel = (Button) findViewById(R.id.bt_cancel);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/*----------------------------其他方法----------------------------*/

	private void share(SHARE_MEDIA platform) {
		// SDK toasts are turned off, so only a completion with status code 200 shows a message.
		mController.getConfig().closeToast();
		mController.postShare(getActivity(), platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA varSMedia, int stCode, SocializeEntity varSocializeEntity) {
				if (stCode == 200) {
					ToastUtil.show("分享成功");
				}
			}
		});
	}

	/** 进行授权验证 */
	private void authVerify(SHARE_MEDIA platform) {
		// Starts OAuth for the platform; of the listener's callbacks, only an error gives
		// feedback, as a toast.
		mController.doOauthVerify(getActivity(), platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				ToastUtil.show("授权错误");
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				value.getString("uid");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}
		});
	}

	/** 配置分享平台参数 */
	private void configPlatform() {
		// This Sina handler is the one onActivityResult later looks up by request code.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());//配置SSO
	}

	/** 添加微信平台分享 */
	private void addWXPlatfrom() {
		// 添加微信平台
		String appID = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";

		// 添加微信好友
		UMWXHandler wxHandler = new UMWXHandler(getActivity(), appID, appSecret);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appID, appSecret);
		// The second handler uses the same credentials but is switched to the circle target,
		// giving WEIXIN_CIRCLE its own entry.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// Image-compression toasts are hidden on both handlers.
		wxHandler.showCompressToast(false);
		wxCircleHandler.showCompressToast(false);
	}

	/** 添加qq平台分享 */
	private void addQQPlatform(){
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(),appId,appKey);
		// Adds the QQ handler to the SDK as a share target.
		qqSsoHandler.addToSocialSDK();
	}

	/** 复制链接到剪切板 */
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Trims the content before writing it to the clipboard as plain text.
		cmb.setText(content.trim());
	}
}
