/*
 * Shows an about screen with the app version, a QR code generated from a fixed address, and a
 * title-bar share button. The base activity's init hooks fill the views: the version label comes
 * from the device utility, and the QR bitmap is drawn into the image view. Pressing share opens
 * the Share screen with an "about" marker. It then loads the same content, title, target address
 * and image into each of four platform content objects held by the shared social service field.
 */
package com.bradetec.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.box.utils.DeviceUtil;
import com.box.utils.ResourceUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zxing.activity.CaptureActivity;
import com.zxing.encoding.EncodingHandler;

/**
 * 关于
 */
public class AboutMaket extends BMActivity {
	
	private ImageView iv_qrcode;
	/**
	 * Shared social service that setShareConent loads with one content object per platform.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	private TextView about_version;

	@Override
	protected int setView() {
		return R.layout.aboutmaket;
	}

	@Override
	public void initTitleBar(View title) {
		super.initTitleBar(title);
		titleBar.setCenterTextViewText(R.string.title_aboutmaket);
		titleBar.setRightImageButtonAsShare(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				// Marks the request as coming from the about page under the key_intent extra.
				i.putExtra("key_intent", "about");
				goNext(Share.class, i);
				setShareConent();
			}
		});
	}

	@Override
	public void initTextView(View title) {
		about_version = (TextView) findViewById(R.id.about_version);
		// Produces "Android  v" followed by the version name, with two spaces because both
		// literals carry one.
		about_version.setText("Android "+" v" + DeviceUtil.getVersionName());
	}
	
	@Override
	public void initImage(View title) {
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		makeQRCode("http://www.pgyer.com/bZn2");
	}
	
	/** 扫码二维码 */
	@SuppressWarnings("unused")
	private void scanQRCode(){
		// Opens the camera scanner screen and expects its result under request code 0.
		Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class); 
		startActivityForResult(openCameraIntent, 0); 
	}
	/** 生成二维码 */
	private void makeQRCode(String qrUrl){
		try {
			// Encodes the address into a bitmap with 450 as its size; on any exception the stack
			// trace is printed and the image view keeps whatever it showed before.
			Bitmap qrCodeBitmap = EncodingHandler.createQRCode(qrUrl, 450);
			iv_qrcode.setImageBitmap(qrCodeBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void setShareConent() {
		// One image, built from a drawable resource, is reused by all four content objects.
		UMImage urlImage = new UMImage(getActivity(), R.drawable.share_about_out);
		// QQ配置
		QQShareContent qqShareContent = new QQShareContent();
		// Each block below repeats the same content, title, image and target address, and only the
		// content class differs, so changing the shared text means editing the string resources,
		// not this method.
		qqShareContent.setShareContent(ResourceUtil.getString(R.string.share_aboutmarket_content));
		qqShareContent.setTitle(ResourceUtil.getString(R.string.share_aboutmarket_title));
		qqShareContent.setShareImage(urlImage);
		qqShareContent.setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
		mController.setShareMedia(qqShareContent);
		// 新浪微博
		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(ResourceUtil.getString(R.string.share_aboutmarket_content));
		sinaShareContent.setTitle(ResourceUtil.getString(R.string.share_aboutmarket_title));
		sinaShareContent.setShareImage(urlImage);
		sinaShareContent.setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
		mController.setShareMedia(sinaShareContent);
		// 微信配置
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(ResourceUtil.getString(R.string.share_aboutmarket_content));
		weixinContent.setTitle(ResourceUtil.getString(R.string.share_aboutmarket_title));
		weixinContent.setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
		weixinContent.setShareImage(urlImage);
		mController.setShareMedia(weixinContent);
		// 朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(ResourceUtil.getString(R.string.share_aboutmarket_content));
		circleMedia.setTitle(ResourceUtil.getString(R.string.share_aboutmarket_title));
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
		mController.setShareMedia(circleMedia);
	}

}
