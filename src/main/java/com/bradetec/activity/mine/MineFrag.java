/*
 * Builds the personal-center screen. It has a face panel showing either a login button or the
 * user's avatar and nickname, counters for notes, follows and fans, badge counts on four order
 * buttons, and two menu lists. On each resume a signed-in user triggers three things: a letters
 * query that sets the message icon, a server-time request whose result feeds a coupon-count query,
 * and a member-info query that refreshes the counts, badges and face. A signed-out user instead
 * gets every counter reset. Taps that need an account send the user to Login with request 1000,
 * and a RESULT_OK from login, profile or settings redraws the face panel.
 */
package com.bradetec.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.address.Address;
import com.bradetec.activity.collect.Collect;
import com.bradetec.activity.coupon.CouponsList;
import com.bradetec.activity.order.OrderList;
import com.bradetec.activity.user.Help;
import com.bradetec.activity.user.Invite;
import com.bradetec.activity.user.Login;
import com.bradetec.activity.user.Setting;
import com.bradetec.app.BMFrag;
import com.bradetec.bean.MenuBean;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableLetter;
import com.bradetec.net.table.TableMember;
import com.bradetec.net.task.GetServerTimeListener;
import com.bradetec.utils.DialogUtil;
import com.box.interfaces.IAfter;
import com.box.utils.ResourceUtil;
import com.box.utils.ToastUtil;
import com.box.view.CListView;
import com.box.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;

/**
 * 个人中心
 * 
 */
public class MineFrag extends BMFrag implements OnClickListener {

	/**
	 * Holds the single row built by initMenuInfoData. Its position 0 opens the order list.
	 */
	private ArrayList<MenuBean> infoData = new ArrayList<MenuBean>();
	private MineFragAdapter personalFragAdapter;
	
	/**
	 * Rows are in initMenuHelpData order. The click switch and the coupon-count code rely on index
	 * 0 being the coupon row.
	 */
	private ArrayList<MenuBean> helpData = new ArrayList<MenuBean>();
	private MineFragHelpAdapter helpAdapter;

	private RoundImageView iv_face;
	private Button bt_login;
	private TextView tv_nickname;
	
	private TextView tv_note_num;
	private TextView tv_attention_num;
	private TextView tv_fans_num;
	
	private LinearLayout ll_note;
	private LinearLayout ll_attention;
	private LinearLayout ll_fans;
	
	/**
	 * These badges are attached to the four order buttons in initButton, and their counts come
	 * from member info.
	 */
	private BadgeView bv_payment;
	private BadgeView bv_ship;
	private BadgeView bv_receive;
	private BadgeView bv_valuation;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_frag, container, false);
	}

	@Override
	public void onResume() {
		
		// The requests are started together, and each listener updates only its own part of the
		// screen when it returns.
		if (UserData.isLogin()) {
			Task.querysLetterTask(UserData.getId(), "False", new GetLetterListener());
			// The coupon count waits for the server time, which is read from the key_intent extra
			// and passed on as the query's time argument.
			Task.getServerTimeTask(new GetServerTimeListener(new IAfter() {
				
				@Override
				public void onAfter(Intent data) {
					String time = data.getStringExtra("key_intent");
					Task.queryCouponsCountTask(time, new QueryCouponsCountListener());
				}
			}));
			Task.queryMemberInfoTask(UserData.getId(), new QueryMemberInfoListener());
		} else {
			tv_note_num.setText("0");
			tv_attention_num.setText("0");
			tv_fans_num.setText("0");
			bv_payment.setBadgeCount(0);
			bv_ship.setBadgeCount(0);
			bv_receive.setBadgeCount(0);
			bv_valuation.setBadgeCount(0);
			// Restores the coupon row text that QueryCouponsCountListener may have replaced with a
			// count.
			helpData.get(0).setValue("兑换优惠券");
			helpAdapter.notifyDataSetChanged();
			titleBar.setLeftImageButtonDrawable(R.drawable.message);
		}
		
		super.onResume();
	}
	
	@Override
	public void initTitleBar(View titleBar) {
		super.initTitleBar(titleBar);
		this.titleBar.setCenterImageViewBg(R.drawable.bradetec_logo_red);
		this.titleBar.setLeftImageButtonDrawable(R.drawable.message);
		this.titleBar.setLeftImageButtonAsMessage(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goNext(Message.class, null);
			}
		});
		this.titleBar.setRightImageButtonAsSetting(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request 1002 lets onActivityResult redraw the face panel when settings return
				// RESULT_OK.
				goNextForResult(Setting.class, null, 1002);
			}
		});
	}
	
	@Override
	public void initTextView(View mainView) {
		tv_nickname = (TextView) mainView.findViewById(R.id.tv_nickname);
		
		tv_note_num = (TextView) mainView.findViewById(R.id.tv_note_num);
		tv_attention_num = (TextView) mainView.findViewById(R.id.tv_attention_num);
		tv_fans_num = (TextView) mainView.findViewById(R.id.tv_fans_num);
	}
	
	@Override
	public void initImage(View mainView) {
		iv_face = (RoundImageView) mainView.findViewById(R.id.iv_face);
		iv_face.setOnClickListener(this);
		// initFacePanel also touches bt_login and tv_nickname, so those views must already be
		// found when this runs.
		initFacePanel();
	}
	
	@Override
	public void initButton(View mainView) {
		Button bt_payment = (Button) mainView.findViewById(R.id.bt_payment);
		Button bt_ship = (Button) mainView.findViewById(R.id.bt_ship);
		Button bt_receive = (Button) mainView.findViewById(R.id.bt_receive);
		Button bt_valuation = (Button) mainView.findViewById(R.id.bt_valuation);
		bv_payment = new BadgeView(getActivity());
		bv_ship = new BadgeView(getActivity());
		bv_receive = new BadgeView(getActivity());
		bv_valuation = new BadgeView(getActivity());
		// setTargetView attaches each badge to its button, so a badge count shows over that
		// button.
		bv_payment.setTargetView(bt_payment);
		bv_ship.setTargetView(bt_ship);
		bv_receive.setTargetView(bt_receive);
		bv_valuation.setTargetView(bt_valuation);
		
		bt_login = (Button) mainView.findViewById(R.id.bt_login);
		
		bt_payment.setOnClickListener(this);
		bt_ship.setOnClickListener(this);
		bt_receive.setOnClickListener(this);
		bt_valuation.setOnClickListener(this);
		bt_login.setOnClickListener(this);
	}
	
	@Override
	public void initLayout(View mainView) {
		ll_note = (LinearLayout) mainView.findViewById(R.id.ll_note);
		ll_note.setOnClickListener(this);
		ll_attention = (LinearLayout) mainView.findViewById(R.id.ll_attention);
		ll_attention.setOnClickListener(this);
		ll_fans = (LinearLayout) mainView.findViewById(R.id.ll_fans);
		ll_fans.setOnClickListener(this);
	}
	
	@Override
	public void initListView(View mainView) {
		CListView lv_info = (CListView) mainView.findViewById(R.id.lv_info);
		infoData.addAll(initMenuInfoData());
		personalFragAdapter = new MineFragAdapter(getActivity(), infoData);
		lv_info.setAdapter(personalFragAdapter);
		lv_info.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if (!UserData.isLogin()) {
					// Request code 1000 makes a successful login redraw the face panel in
					// onActivityResult.
					goNextForResult(Login.class, null, 1000);
				} else {
					switch (position) {
						case 0:{
							Intent intent = new Intent();
							// -1 is the order-type extra for this row. The four order buttons pass
							// their own type from their tags instead.
							intent.putExtra("key_intent", -1);
							goNext(OrderList.class, intent);
						}
							break;
						default:
							break;
					}
					
				}
			}

		});
		
		CListView lv_help = (CListView) mainView.findViewById(R.id.lv_help);
		helpData.addAll(initMenuHelpData());
		helpAdapter = new MineFragHelpAdapter(getActivity(), helpData);
		lv_help.setAdapter(helpAdapter);
		lv_help.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if (!UserData.isLogin()) {
					goNextForResult(Login.class, null, 1000);
				} else {
					// The cases follow the row order from initMenuHelpData, so reordering that
					// list means changing these cases too.
					switch (position) {
					case 0:
						goNext(CouponsList.class, null);
						break;
					case 1:
						goNext(Collect.class, null);
						break;
					case 2:
						goNext(Address.class, null);
						break;
					case 3:
						goNext(Invite.class, null);
						break;
					case 4:
						goNext(Help.class, null);
						break;
					case 5:
						// The hotline row asks first through a dialog. Only the dialog's confirm
						// click places the call, to the number from the hotline string resource.
						DialogUtil.dialogCall(getActivity(), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// ACTION_CALL dials directly instead of opening the dialer, which
								// on Android needs the CALL_PHONE permission.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ResourceUtil.getString(R.string.personal_hotline_phone)));
						        startActivity(intent);
							}
						});
						break;
					default:
						break;
					}
				}
			}

		});
	}

	@SuppressWarnings("rawtypes")
	private class GetLetterListener extends BMListener {

		@Override
		protected void success(String result) {
			ReadDataRspBean<TableLetter> data = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableLetter>>() {}.getType());
			
			// Uses the total matched by the query rather than the page size. Any nonzero total
			// switches the title bar to the has-message icon.
			int count = data.getTotal();
			
			if (count > 0) {
				titleBar.setLeftImageButtonDrawable(R.drawable.has_message);
			} else {
				titleBar.setLeftImageButtonDrawable(R.drawable.message);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_face:
			goNextForResult(MineInformation.class, null, 1000);
			break;
			
		case R.id.bt_login:
			goNextForResult(Login.class, null, 1000);
			break;

		case R.id.ll_note:
			goNext(MineNote.class, null);
			break;

		case R.id.ll_attention:
			goNext(MineAttention.class, null);
			break;

		case R.id.ll_fans:
			goNext(MineFans.class, null);
			break;

		case R.id.bt_payment:
		case R.id.bt_ship:
		case R.id.bt_receive:
		case R.id.bt_valuation:
			if (UserData.isLogin()) {
				// The order type comes from the button's tag, so each of these buttons needs an
				// integer string as its tag. The value is forwarded to OrderList.
				int type = Integer.valueOf(v.getTag().toString());
				Intent intent = new Intent();
				intent.putExtra("key_intent", type);
				goNext(OrderList.class, intent);
			} else {
				goNextForResult(Login.class, null, 1000);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only RESULT_OK triggers a redraw, and both request codes lead to the same face-panel
		// refresh.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1000:
				initFacePanel();
				break;
				
			case 1002:
				initFacePanel();
				break;
				
			default:
				break;
			}
		}
		
	}
	
	@SuppressWarnings("rawtypes")
	private class QueryMemberInfoListener extends BMListener {
		
		@Override
		protected void success(String result, int tag) {
			ReadDataRspBean<TableMember> data = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableMember>>() {}.getType());
			// Takes only the first record, since the query is for the user's own id.
			TableMember member = data.getDatas().get(0);
			
			// The picture id is stored before initFacePanel so the avatar download uses the new
			// one.
			UserData.setPicId(member.getPictureId());
			
			initFacePanel();
			
			tv_attention_num.setText(member.getAttentions());
			tv_fans_num.setText(member.getFans());
			tv_note_num.setText(member.getTotal_Note());
			// Order totals go through Integer.valueOf, so each must be a numeric string. For
			// example, "2" shows a badge of 2.
			bv_payment.setBadgeCount(Integer.valueOf(member.getTotal_Order1()));
			bv_ship.setBadgeCount(Integer.valueOf(member.getTotal_Order2()));
			bv_receive.setBadgeCount(Integer.valueOf(member.getTotal_Order3()));
			bv_valuation.setBadgeCount(Integer.valueOf(member.getTotal_Order4()));
			tv_nickname.setText(member.getNickname());
		}
		
		@Override
		protected void error(BMNetError e) {
			super.error(e);
			ToastUtil.show("查询用户信息失败！");
		}
	}
	
	/**
	 * Switches between the signed-out layout, with only the login button, and the signed-in
	 * layout, with nickname and avatar. In the signed-in layout, i_default_face is passed as the
	 * fallback picture.
	 */
	private void initFacePanel() {
		if (UserData.isLogin()) {
			bt_login.setVisibility(View.GONE);
			tv_nickname.setVisibility(View.VISIBLE);
			iv_face.setVisibility(View.VISIBLE);
			tv_nickname.setText(UserData.getUserName());
			Task.downloadImageTask(UserData.getPicId(), R.drawable.i_default_face, iv_face);
		} else {
			bt_login.setVisibility(View.VISIBLE);
			tv_nickname.setVisibility(View.GONE);
			iv_face.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One row only: the orders title with its see-all value text.
	 */
	private ArrayList<MenuBean> initMenuInfoData() {
		ArrayList<MenuBean> data = new ArrayList<MenuBean>();
		
		MenuBean bean = new MenuBean();
		bean.setTitle(ResourceUtil.getString(R.string.personal_order));
		bean.setValue(ResourceUtil.getString(R.string.personal_see_allorder));
		data.add(bean);
		
		return data;
	}
	
	/**
	 * This order fixes the help-list positions the click switch uses: coupon, collect, address,
	 * invite, help, then hotline. Only the hotline row has a second title, the phone number.
	 */
	private ArrayList<MenuBean> initMenuHelpData() {
		ArrayList<MenuBean> data = new ArrayList<MenuBean>();
		
		MenuBean bean = new MenuBean();
		bean.setTitle(ResourceUtil.getString(R.string.personal_coupon));
		data.add(bean);
		
		bean = new MenuBean();
		bean.setTitle(ResourceUtil.getString(R.string.personal_collect));
		data.add(bean);
		
		bean = new MenuBean();
		bean.setTitle(ResourceUtil.getString(R.string.personal_address));
		data.add(bean);
		
		bean = new MenuBean();
		bean.setTitle(ResourceUtil.getString(R.string.personal_invite));
		data.add(bean);
		
		bean = new MenuBean();
		bean.setTitle(ResourceUtil.getString(R.string.personal_help));
		data.add(bean);
		
		bean = new MenuBean();
		bean.setTitle(ResourceUtil.getString(R.string.personal_hotline));
		bean.setTitle2(ResourceUtil.getString(R.string.personal_hotline_phone));
		data.add(bean);
		
		return data;
	}
	
	@SuppressWarnings("rawtypes")
	private class QueryCouponsCountListener extends BMListener {

		@Override
		protected void success(String result, int tag) {
			// Parsed as a raw type because only the total is read, not the records.
			ReadDataRspBean data = new Gson().fromJson(result, new TypeToken<ReadDataRspBean>() {}.getType());
			
			int count = data.getTotal();
			
			MenuBean bean = helpData.get(0);
			// Zero shows the exchange prompt; otherwise the row shows the count plus a coupon
			// suffix. For example, 3 gives "3张优惠券".
			if (count == 0) {
				bean.setValue("兑换优惠券");
			} else {
				bean.setValue(count + "张优惠券");
			}
			
			helpAdapter.notifyDataSetChanged();
		}
	}
	
}
