/*
 * Shows one product's page. On start it requests the product record and its images using the id
 * from the launching intent, starts a location fix, and checks whether a price event has ended.
 * The product result fills the text views and starts a country lookup. The country, plus the
 * located or chosen province, drives the express-fee query, and each result rewrites one delivery
 * line built from the shared fields nationalStr, locationStr and expressFee. Favourite, cart, join
 * and buy need a login, and onActivityResult reacts to request codes 1000 to 1003.
 */
package com.bradetec.activity.goods;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.CWeb;
import com.bradetec.activity.ChooseProvince;
import com.bradetec.activity.Main;
import com.bradetec.activity.evaluate.EvaluateList;
import com.bradetec.activity.user.Login;
import com.bradetec.activity.user.Share;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.UrlManager;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableAttachment;
import com.bradetec.net.table.TableExpressRule;
import com.bradetec.net.table.TableFavorite;
import com.bradetec.net.table.TableNational;
import com.bradetec.net.table.TableProduct;
import com.bradetec.net.table.TableProductPrice;
import com.bradetec.net.task.GetServerTimeListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.box.interfaces.IAfter;
import com.box.net.NetProgress;
import com.box.utils.DeviceUtil;
import com.box.utils.ResourceUtil;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.box.view.Banner;
import com.box.view.CWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 产品详情页
 */
public class GoodsDetail extends BMActivity implements View.OnClickListener {

	private Button bt_goodsdetail_buy, bt_goodsdetail_collect, ib_goodsdetail_cart, bt_goodsdetail_join;
	private ArrayList<String> imageUrl = new ArrayList<String>();
	/**
	 * Mirrors whether this user has favourited the product; a click flips it at once, before the
	 * add or delete request answers.
	 */
	private boolean isCollect;
	private TableProduct tableProduct;
	/**
	 * expressFee, nationalStr and locationStr are the three parts of the delivery line; each is
	 * set by its own result, and setDeliveryInfo joins whatever values they hold at that moment.
	 */
	private String expressFee, doPrice, productId, nationalStr, locationStr;
	private Banner banner;
	private TextView tv_name, tv_price, tv_price1, tv_price2, tv_des, tv_des1, tv_evaluate_count, tv_good_count, tv_tax,
			tv_delivery, tv_address_info;
	/**
	 * Share of good reviews as a percentage from 0 to 100, computed in setTextInfo.
	 */
	private double goodCount;
	private RatingBar rb_good;
	private ImageView iv_national;
	/**
	 * Id of the favourite record: it comes from the favourite query or a fresh UUID on adding, is
	 * used by the delete request and is cleared once a delete succeeds.
	 */
	private String uuid, endTime, type;
	private LocationClient mLocationClient = null;
	private CWebView web_detail;
	/**
	 * Share service whose media setShareConent fills before the share page opens.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected int setView() {
		return R.layout.goods_detail;
	}

	@Override
	public void initData(View view) {
		Intent intent = getIntent();
		// The "key_intent" extra holds the product id on entry; QueryProductListener later
		// overwrites it with the loaded TableProduct, which a page recreated afterwards finds here.
		Serializable extra = intent.getSerializableExtra("key_intent");
		productId = extra instanceof TableProduct ? ((TableProduct) extra).getId() : (String) extra;
		// Optional price that replaces the loaded sale price in QueryProductListener.
		doPrice = intent.getStringExtra("key_value");
		Task.queryProductTask(productId, new QueryProductListener());
		Task.queryAttachmentTask(productId, new QueryAttachmentListener());
		// initView starts the client created here, so this method has to have run before initView.
		mLocationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
		mLocationClient.registerLocationListener(new MyLocation());
		// Sends a request only when the intent carries "key_id".
		compareTime();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the page, so the favourite icon is re-read after any other
		// screen, but only for a logged-in user.
		if (UserData.isLogin()) {
			Task.queryCollectTask1(UserData.getId(), productId, new GetisCollectListener());
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			// The listener already stops the client after its first fix; this covers a page closed
			// before any location arrives.
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_goods_detail);
		titleBar.setRightTextButtonAsShare(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is nothing to share until the product has loaded.
				if (tableProduct == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("key_intent", getShareTargetUrl());
				goNext(Share.class, intent);
				// Fills the share media after the share page is launched, with the same target URL
				// that page receives.
				setShareConent();
			}
		});
	}

	@Override
	public void initView(View view) {
		findViewById(R.id.tv_aqbz).setOnClickListener(this);
		findViewById(R.id.tv_aqbz2).setOnClickListener(this);
		findViewById(R.id.tv_aqbz3).setOnClickListener(this);
		findViewById(R.id.tv_aqbz4).setOnClickListener(this);
		findViewById(R.id.bt_scan_evaluate).setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_address_info = (TextView) findViewById(R.id.tv_address_info);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price1 = (TextView) findViewById(R.id.tv_price1);
		tv_price2 = (TextView) findViewById(R.id.tv_price2);
		tv_des = (TextView) findViewById(R.id.tv_des);
		tv_des1 = (TextView) findViewById(R.id.tv_des1);
		tv_evaluate_count = (TextView) findViewById(R.id.tv_evaluate_count);
		tv_good_count = (TextView) findViewById(R.id.tv_good_count);
		tv_tax = (TextView) findViewById(R.id.tv_tax);
		tv_delivery = (TextView) findViewById(R.id.tv_delivery);
		tv_delivery.setOnClickListener(this);
		rb_good = (RatingBar) findViewById(R.id.rb_good);
		iv_national = (ImageView) findViewById(R.id.iv_national);
		// Options must be set before start, or the client runs with its defaults.
		initLocation();
		mLocationClient.start(); // 调用此方法开始定位
	}

	/**
	 * Needs tableProduct loaded; QueryProductListener calls it once the record is set. Optional
	 * texts that are empty are hidden rather than shown blank.
	 */
	private void setTextInfo() {
		tv_name.setText(tableProduct.getShowName());
		tv_price.setText("￥" + tableProduct.getSalePrice());
		final String price1Str = tableProduct.getPrice1();
		if (TextUtils.isEmpty(price1Str)) {
			tv_price1.setVisibility(View.GONE);
		} else {
			tv_price1.setText(price1Str);
		}

		final String price2Str = tableProduct.getPrice2();
		if (TextUtils.isEmpty(price2Str)) {
			tv_price2.setVisibility(View.GONE);
		} else {
			tv_price2.setText(price2Str);
		}

		final String desStr = tableProduct.getDes();
		if (TextUtils.isEmpty(desStr)) {
			tv_des.setVisibility(View.GONE);
		} else {
			tv_des.setText(desStr);
		}

		final String des1Str = tableProduct.getDes1();
		if (TextUtils.isEmpty(des1Str)) {
			tv_des1.setVisibility(View.GONE);
		} else {
			tv_des1.setText(des1Str);
		}

		final String evaluateStr = tableProduct.getEvaluate();
		tv_evaluate_count.setText("用户评价（" + evaluateStr + "）");

		// With zero reviews the ratio would divide by zero, so it is pinned to 0. Example:
		// evaluate "8", good "6" gives 6 / 8 * 100 = 75.0, and the rating becomes 75 / 20 = 3.75,
		// so 100% maps to 5.
		if (0 == Double.parseDouble(evaluateStr)) {
			goodCount = 0;
		} else {
			goodCount = (Double.parseDouble(tableProduct.getGood()) / Double.parseDouble(evaluateStr)) * 100;
		}
		tv_good_count.setText(StringUtil.setScale(goodCount, 2) + "%好评");
		rb_good.setRating((float) goodCount / 20);
		tv_tax.setText(tableProduct.getTax());
	}

	private void setDeliveryInfo() {
		// Example: country A, province B and fee text "快递费：￥10" give "A 至 B 快递费：￥10".
		tv_delivery.setText(nationalStr + " 至 " + locationStr + " " + expressFee);
	}

	@Override
	public void initButton(View view) {
		bt_goodsdetail_buy = (Button) findViewById(R.id.bt_goodsdetail_buy);
		bt_goodsdetail_buy.setOnClickListener(this);
		bt_goodsdetail_collect = (Button) findViewById(R.id.bt_goodsdetail_collect);
		bt_goodsdetail_collect.setOnClickListener(this);
		ib_goodsdetail_cart = (Button) findViewById(R.id.ib_goodsdetail_cart);
		ib_goodsdetail_cart.setOnClickListener(this);
		bt_goodsdetail_join = (Button) findViewById(R.id.bt_goodsdetail_join);
		bt_goodsdetail_join.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 1000 falls through to 1001, so after a purchase or after the review list, this
			// page finishes and passes RESULT_OK on to its own caller.
			case 1000:
				// 购买
			case 1001:
				// 查看评论
				setResult(RESULT_OK);
				finish();
				break;
			case 1002:
				// Code 1002 is the login return; the favourite state is re-read for the new user.
				Task.queryCollectTask1(UserData.getId(), productId, new GetisCollectListener());
				break;
			case 1003:
				// The chosen province replaces the located one, and the fee is queried again for
				// it.
				locationStr = data.getStringExtra("key_intent");
				setDeliveryInfo();
				queryExpressRuleTask();
				break;
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initWebView(View view) {
		web_detail = (CWebView) findViewById(R.id.web_detail);
		final WebSettings settings = web_detail.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		web_detail.setWebViewClient(new MyWebViewClient());
		// productId is already set by initData.
		web_detail.loadUrl(UrlManager.getInstance().getProductDetailUrl(productId));
	}

	@Override
	public void initImage(View view) {
		banner = (Banner) findViewById(R.id.banner);
		int width = DeviceUtil.getWidthPixels(this);
		// Width and height both equal the screen width, so the banner is square.
		banner.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
	}

	@Override
	public void onClick(View v) {
		// A favourite, a join and a purchase all need the loaded product.
		if (tableProduct == null && (v == bt_goodsdetail_collect || v == bt_goodsdetail_join || v == bt_goodsdetail_buy)) {
			return;
		}
		switch (v.getId()) {
		case R.id.bt_goodsdetail_collect:
			// 收藏
			if (UserData.isLogin()) {
				// The icon and isCollect change before the server replies; a fresh UUID becomes
				// the new record's id, so a later delete can target it without re-querying.
				if (!isCollect) {
					bt_goodsdetail_collect.setCompoundDrawablesWithIntrinsicBounds(null,
							ResourceUtil.getDrawable(R.drawable.i_bt_collect_s), null, null);
					// 添加收藏
					uuid = StringUtil.getUUID();
					Task.addCollectTask(uuid, UserData.getId(), tableProduct.getId(), getIntent().getStringExtra("key_id2"), new AddCollectListener());
				} else {
					bt_goodsdetail_collect.setCompoundDrawablesWithIntrinsicBounds(null,
							ResourceUtil.getDrawable(R.drawable.i_bt_collect_n), null, null);
					// 取消收藏
					Task.deleteFavoriteTask(uuid, new DeleteCollectListener());
				}
				// Runs for both branches, keeping isCollect in step with the icon just set.
				isCollect = !isCollect;
			} else {
				// 没登录 先登录
				goNextForResult(Login.class, null, 1002);
			}
			break;
		case R.id.ib_goodsdetail_cart:
			if (UserData.isLogin()) {
				// 购物车
				Intent intent0 = new Intent();
				intent0.putExtra("key_id", 2);
				// CLEAR_TOP returns to an existing Main and drops the activities above it; this
				// page then finishes as well.
				intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				goNext(Main.class, intent0);
				finish();
			} else {
				// 没登录 先登录
				goNextForResult(Login.class, null, 1002);
			}
			break;
		case R.id.bt_goodsdetail_join:
			// 参团
			if (UserData.isLogin()) {
				// The launching intent is reused, so GoodsMenu receives the loaded product under
				// "key_intent". "key_door" is 1 here and 0 for buying.
				Intent intent4 = getIntent();
				intent4.putExtra("key_door", 1);
				goNext(GoodsMenu.class, intent4);
			} else {
				// 没登录 先登录
				goNextForResult(Login.class, null, 1002);
			}
			break;
		case R.id.bt_goodsdetail_buy:
			// 购买
			if (UserData.isLogin()) {
				// Re-checks the event end before the buy menu opens; if the event has ended, the
				// dialog closes this page.
				compareTime();
				Intent intent3 = getIntent();
				intent3.putExtra("key_door", 0);
				goNextForResult(GoodsMenu.class, intent3, 1000);
			} else {
				// 没登录 先登录
				goNextForResult(Login.class, null, 1002);
			}
			break;
		case R.id.tv_delivery:
			// 选择配送地
			goNextForResult(ChooseProvince.class, null, 1003);
			break;
		case R.id.bt_scan_evaluate:
			// 查看评论
			goNextForResult(EvaluateList.class, getIntent(), 1001);
			break;
		case R.id.tv_aqbz:
		case R.id.tv_aqbz2:
		case R.id.tv_aqbz3:
		case R.id.tv_aqbz4:
			// 安全保障
			Intent cweb = new Intent();
			cweb.putExtra("key_title", "宝贝码头");
			// Each of the four safety links opens the same fixed page.
			cweb.putExtra("key_value", UrlManager.getInstance().getUrl("aqbz.aspx"));
			goNext(CWeb.class, cweb);
			break;
		}
	}

	/**
	 * 查询是否有活动
	 */
	private void compareTime() {
		// No "key_id" extra means no event price to check.
		final String id = getIntent().getStringExtra("key_id");
		if (id != null) {
			Task.queryProductPriceEndTask(id, new QueryProductPriceEndListener());
		}

	}

	/**
	 * 根据产品所属仓库查询配置
	 */
	private void queryExpressRuleTask() {
		// A location or country result can arrive before the product, and the store id comes from
		// the product, so nothing is sent until it is loaded, nor before a province is known.
		if (tableProduct != null && locationStr != null) {
			Task.queryExpressRuleTask(locationStr, tableProduct.getStoreId(), new QueryExpressRuleListener());
		}
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// Asks for a fix every 1000 ms, but MyLocation stops the client after the first non-null
		// result, so this normally yields one province.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	public class MyLocation implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				locationStr = location.getProvince();
				setDeliveryInfo();
				queryExpressRuleTask();// 查询运费
				mLocationClient.stop();
			}
		}
	}

	/**
	 * 提示dialog，点击确定后关闭页面
	 *
	 * @param content 提示内容
	 */
	private void showDialog(String content) {
		// Used for a withdrawn product and for an ended event. The dialog cannot be dismissed, and
		// its only button finishes the page.
		final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_address_phone, null);
		// The dialog is shown first so its window exists to resize. Width is 80% of the display:
		// 1080 px gives 864.
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager wm = getActivity().getWindowManager();
		Display display = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		lp.width = (int) (display.getWidth() * 0.8); // 宽度
		dialogWindow.setAttributes(lp);
		dialog.setContentView(view, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT));
		dialog.setCancelable(false);
		TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
		dialog_content.setText(content);
		Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
		dialog_ok.setText(R.string.bt_sure);
		dialog_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 加入收藏夹
	 */
	private class AddCollectListener extends BMListener {

		@Override
		protected void before() {
			// The progress dialog opened here is closed in success.
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ToastUtil.show("添加收藏");
		}

	}

	/**
	 * 取消收藏
	 */
	private class DeleteCollectListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ToastUtil.show("取消收藏");
			// The record is gone, so the old id must not be reused; a later add makes a new one.
			uuid = null;
		}

	}

	/**
	 * 判断是否收藏 获取id
	 */
	private class GetisCollectListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("查找收藏失败");
		}

		@Override
		protected void success(String result) {
			Gson gson = new Gson();
			ReadDataRspBean<TableFavorite> dataRspBean = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableFavorite>>() {
					}.getType());
			// Zero records means not favourited. Otherwise the first record's id is kept in uuid
			// so that un-favouriting deletes that record.
			if (dataRspBean.getCount() == 0) {
				bt_goodsdetail_collect.setCompoundDrawablesWithIntrinsicBounds(null,
						ResourceUtil.getDrawable(R.drawable.i_bt_collect_n), null, null);
				isCollect = false;
			} else {
				bt_goodsdetail_collect.setCompoundDrawablesWithIntrinsicBounds(null,
						ResourceUtil.getDrawable(R.drawable.i_bt_collect_s), null, null);
				isCollect = true;
				uuid = dataRspBean.getDatas().get(0).getId();
			}
		}

	}

	/**
	 * 产品详情
	 */
	private class QueryProductListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			// Only the first returned record is used; an empty list leaves tableProduct null, and
			// the click guards keep buttons inert.
			NetProgress.dismissDialog();
			Gson gson = new Gson();
			ReadDataRspBean<TableProduct> dataRspBean = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableProduct>>() {
					}.getType());
			ArrayList<TableProduct> tempList = dataRspBean.getDatas();
			if (tempList != null && !tempList.isEmpty()) {
				tableProduct = tempList.get(0);
				// 下架
				if (TextUtils.equals(tableProduct.getOut_Sold(), "True")) {
					showDialog("产品已下架！");
				}
				if (!TextUtils.isEmpty(doPrice)) {
					// Applied before setTextInfo, so the shown price and the product passed on
					// through the intent both carry the override.
					tableProduct.setSalePrice(doPrice);
				}
				setTextInfo();
				// The country lookup starts only once the product exists, so QueryNationalListener
				// can use tableProduct.
				Task.queryNationalTask(tableProduct.getNationalKey(), new QueryNationalListener());
				getIntent().putExtra("key_intent", tableProduct);
			}
		}
	}

	/**
	 * 运费
	 */
	private class QueryExpressRuleListener extends BMListener {

		@Override
		protected void success(String result) {
			Gson gson = new Gson();
			ReadDataRspBean<TableExpressRule> dataRspBean = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableExpressRule>>() {
					}.getType());
			ArrayList<TableExpressRule> tempList = dataRspBean.getDatas();
			if (tempList != null && !tempList.isEmpty()) {
				TableExpressRule tableExpressRule = tempList.get(0);
				// An empty rule list is shown as "免邮"; otherwise the first rule's fee is used.
				expressFee = "快递费：￥" + tableExpressRule.getExpress_Fee();
			} else {
				expressFee = "免邮";
			}
			setDeliveryInfo();

		}
	}

	/**
	 * 国家
	 */
	private class QueryNationalListener extends BMListener {

		@Override
		protected void success(String result) {
			Gson gson = new Gson();
			ReadDataRspBean<TableNational> dataRspBean = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableNational>>() {
					}.getType());
			ArrayList<TableNational> tempList = dataRspBean.getDatas();
			if (tempList != null && !tempList.isEmpty()) {
				TableNational tableNational = tempList.get(0);
				nationalStr = tableNational.getName();
				setDeliveryInfo();
				// The country may arrive after the province, so the fee query is retried here; it
				// sends only when both product and province are known.
				queryExpressRuleTask();
				tv_address_info.setText(nationalStr + "直供" + " " + tableProduct.getWarehouse() + "发货");
				// The drawable is the fallback while the flag image downloads or if it fails.
				Task.downloadImageTask(tableNational.getImgId(), R.drawable.umeng_push_notification_default_small_icon,
						iv_national);
			}

		}
	}

	/**
	 * 产品图片 请求
	 */
	private class QueryAttachmentListener extends BMListener {

		@Override
		protected void success(String result) {
			Gson gson = new Gson();
			ReadDataRspBean<TableAttachment> dataRspBean = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableAttachment>>() {
					}.getType());
			ArrayList<TableAttachment> tempList = dataRspBean.getDatas();
			// Adds to imageUrl, which is filled only by this single request. The banner is shown
			// even when no images came back.
			if (tempList != null) {
				for (TableAttachment table : tempList) {
					imageUrl.add(UrlManager.getInstance().getFileUrl(table.getId()));
				}
			}
			banner.show(imageUrl);
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens inside this WebView instead of an outside browser; returning true
			// means the WebView does not also load it.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
	}

	/**
	 * 这个是看不看活动有没有结束
	 */
	private class QueryProductPriceEndListener extends BMListener {

		@Override
		protected void success(String result) {
			Gson gson = new Gson();
			final ReadDataRspBean<TableProductPrice> bean = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableProductPrice>>() {
					}.getType());
			// A zero count means no event price record, so the server time is not fetched.
			if (bean.getCount() != 0) {
				/** 获取时间的监听器 */
				Task.getServerTimeTask(new GetServerTimeListener(new IAfter() {

					@Override
					public void onAfter(Intent intent) {
						Intent qqq = getIntent();
						String now_time = intent.getStringExtra("key_intent");
						endTime = bean.getDatas().get(0).getEnd();
						type = qqq.getStringExtra("key_name");
						if (type != null && endTime != null) {
							// Times are compared as strings, which orders them correctly only when
							// both share the same fixed-width format. A positive result means the
							// current time is past the end.
							final int result = now_time.compareTo(endTime);
							// Only pages opened with "key_name" equal to "活动" are closed for an
							// ended event.
							if (result > 0 && TextUtils.equals(type, "活动")) {
								showDialog("活动已结束！");
							}
						}
					}
				}));
			}
		}
	}

	/**
	 * Requires tableProduct. The same text, title, product image and target URL are set for all
	 * four share targets.
	 */
	private void setShareConent() {

		UMImage urlImage = new UMImage(getActivity(),
				UrlManager.getInstance().getFileUrl(tableProduct.getImgId()));

		// QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(ResourceUtil.getString(R.string.share_product_content));
		qqShareContent.setTitle(tableProduct.getShowName());
		qqShareContent.setShareImage(urlImage);
		qqShareContent.setTargetUrl(getShareTargetUrl());
		mController.setShareMedia(qqShareContent);

		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(ResourceUtil.getString(R.string.share_product_content));
		sinaShareContent.setTitle(tableProduct.getShowName());
		sinaShareContent.setShareImage(urlImage);
		sinaShareContent.setTargetUrl(getShareTargetUrl());
		mController.setShareMedia(sinaShareContent);

		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(ResourceUtil.getString(R.string.share_product_content));
		weixinContent.setTitle(tableProduct.getShowName());
		weixinContent.setTargetUrl(getShareTargetUrl());
		weixinContent.setShareImage(urlImage);
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(ResourceUtil.getString(R.string.share_product_content));
		circleMedia.setTitle(tableProduct.getShowName());
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(getShareTargetUrl());
		mController.setShareMedia(circleMedia);
	}

	/**
	 * The product id is the only query parameter of the shared detail page URL.
	 */
	private String getShareTargetUrl() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", tableProduct.getId());
		return UrlManager.getInstance().getUrl("product_detail.aspx", params);
	}
}
