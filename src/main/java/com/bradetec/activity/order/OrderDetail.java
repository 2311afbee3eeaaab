/*
 * Shows one order, passed in the launching Intent under "key_intent", and offers actions that
 * depend on its status key. initData reads the order, and the other init methods fill the text,
 * buttons and two lists from it. onClick picks an action by comparing a button's current label
 * with string resources, so the labels that initButton assigns also decide behaviour. Delete,
 * cancel and receive each go through a confirmation dialog and then a Task request. On success,
 * that request's listener closes this screen with RESULT_OK so the caller can refresh. Rating is
 * started for result with code 1000 and closes the screen the same way when it returns RESULT_OK.
 */
package com.bradetec.activity.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.evaluate.IssueEvaluate;
import com.bradetec.activity.pay.PayMethod;
import com.bradetec.adapter.FeeListAdapter;
import com.bradetec.app.BMActivity;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableOrder;
import com.bradetec.pop.ContactSellerPopup;
import com.bradetec.utils.DialogUtil;
import com.box.net.NetProgress;
import com.box.utils.ToastUtil;
import com.box.view.CustomListView;

public class OrderDetail extends BMActivity implements OnClickListener {
	/**
	 * Handed to the contact popup; its handleMessage ignores every message it receives.
	 */
	private Handler					contactSellerHandler;

	private ContactSellerPopup		contactSellerPopup;

	/**
	 * Shared with the cancel dialog: cancelListener stores the tapped row here, and the confirm
	 * button later reads the reason back from it.
	 */
	private OrderCancelDialogAdapter	orderCancelDialogAdapter;

	private OnItemClickListener	cancelListener;

	/**
	 * The order on screen; it is null until initData runs, and every later init method and click
	 * handler reads from it.
	 */
	private TableOrder				tableOrder;

	@Override
	protected int setView() {
		return R.layout.order_detail;
	}

	@Override
	public void initData(View view) {
		// getSerializableExtra returns null when the extra is absent, which would make the later
		// init methods throw NullPointerException.
		tableOrder = (TableOrder) getIntent().getSerializableExtra(
				"key_intent");
	}

	@Override
	public void initHandler(View view) {
		contactSellerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
		orderCancelDialogAdapter = new OrderCancelDialogAdapter(getActivity());
		cancelListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only marks the chosen row; nothing is sent until the dialog's confirm button
				// reads the reason.
				orderCancelDialogAdapter.setSelectPosition(position);
			}
		};
	}

	@Override
	public void initPopupWindow(View view) {
		contactSellerPopup = new ContactSellerPopup(getActivity());
		contactSellerPopup.setData(null, contactSellerHandler);
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_order_detail);
	}

	@Override
	public void initTextView(View view) {
		TextView tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		TextView tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		TextView tv_order_info = (TextView) findViewById(R.id.tv_order_info);
		TextView tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		TextView tv_buyer = (TextView) findViewById(R.id.tv_buyer);
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		TextView tv_sum = (TextView) findViewById(R.id.tv_sum);
		TextView tv_send_address = (TextView) findViewById(R.id.tv_send_address);

		// Maps status keys "0" to "6" to fixed labels; TextUtils.equals accepts null, so a null or
		// unknown key falls through to an empty label instead of throwing.
		String statusStr = tableOrder.getStatusKey();
		if (TextUtils.equals(statusStr, "0")) {
			tv_order_status.setText("待付款");
		} else if (TextUtils.equals(statusStr, "1")) {
			tv_order_status.setText("待发货");
		} else if (TextUtils.equals(statusStr, "2")) {
			tv_order_status.setText("待收货");
		} else if (TextUtils.equals(statusStr, "3")) {
			tv_order_status.setText("待评价");
		} else if (TextUtils.equals(statusStr, "4")) {
			tv_order_status.setText("已评价");
		} else if (TextUtils.equals(statusStr, "5")) {
			tv_order_status.setText("交易成功");
		} else if (TextUtils.equals(statusStr, "6")) {
			tv_order_status.setText("交易关闭");
		} else {
			tv_order_status.setText("");
		}
		tv_order_no.setText(tableOrder.getOrderNo());
		// Both this field and the total at the bottom show the due amount, not the goods total,
		// prefixed with the yuan sign.
		tv_order_money.setText("￥" + tableOrder.getDue());
		tv_buyer.setText(tableOrder.getConsignee());
		tv_phone.setText(tableOrder.getMobile());
		tv_address.setText(tableOrder.getAddress());
		// The info line is hidden for every order.
		tv_order_info.setVisibility(View.GONE);
		tv_sum.setText("￥" + tableOrder.getDue());

		String warehouseNameStr = tableOrder.getWarehouseName();
		// An empty or null warehouse name hides the sender-address line rather than showing blank
		// text.
		if (TextUtils.isEmpty(warehouseNameStr)) {
			tv_send_address.setVisibility(View.GONE);
		} else {
			tv_send_address.setText(tableOrder.getWarehouseName());
		}
	}

	@Override
	public void initButton(View view) {
		Button bt_left = (Button) findViewById(R.id.bt_detail_left);
		Button bt_center = (Button) findViewById(R.id.bt_detail_center);
		Button bt_right = (Button) findViewById(R.id.bt_detail_right);

		// All three buttons share this activity as their listener; onClick tells them apart first
		// by id and then by label.
		bt_left.setOnClickListener(this);
		bt_center.setOnClickListener(this);
		bt_right.setOnClickListener(this);

		// 获得订单状态对应的字符串
		String statusStr = tableOrder.getStatusKey();
		// 待付款
		if (TextUtils.equals(statusStr, "0")) {
			// The text set in each branch is what onClick matches on, so a change here changes
			// which action a tap runs; for a key outside "0" to "6" no branch runs and the
			// layout's own text and visibility stay.
			bt_left.setText(R.string.bt_order_contact);
			bt_center.setText(R.string.bt_order_cancel);
			bt_right.setText(R.string.bt_order_pay);
		}
		// 待发货
		else if (TextUtils.equals(statusStr, "1")) {
			bt_left.setText(R.string.bt_order_contact);
			bt_center.setVisibility(View.GONE);
			bt_right.setVisibility(View.GONE);
		}
		// 待收货
		else if (TextUtils.equals(statusStr, "2")) {
			bt_left.setVisibility(View.GONE);
			bt_center.setText(R.string.bt_order_logistics);
			bt_right.setText(R.string.bt_order_receive);
		}
		// 待评价
		else if (TextUtils.equals(statusStr, "3")) {
			bt_left.setText(R.string.bt_order_delete);
			bt_center.setText(R.string.bt_order_logistics);
			bt_right.setText(R.string.bt_order_evaluate);
		}
		// 已评价
		else if (TextUtils.equals(statusStr, "4")) {
			bt_left.setText(R.string.bt_order_delete);
			bt_center.setText(R.string.bt_order_logistics);
			bt_right.setVisibility(View.GONE);
		}
		// 交易成功
		else if (TextUtils.equals(statusStr, "5")) {
			bt_left.setText(R.string.bt_order_delete);
			bt_center.setText(R.string.bt_order_logistics);
			bt_right.setVisibility(View.GONE);
		}
		// 交易关闭
		else if (TextUtils.equals(statusStr, "6")) {
			bt_left.setText(R.string.bt_order_delete);
			bt_center.setVisibility(View.GONE);
			bt_right.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListView(View view) {
		// 订单内商品列表
		CustomListView clv_order_line = (CustomListView) findViewById(R.id.clv_order_line);
		// One row for each order line returned by getLine.
		OrderLineAdapter orderLineAdapter = new OrderLineAdapter(getActivity(),
				tableOrder.getLine());
		clv_order_line.setAdapter(orderLineAdapter);
		clv_order_line.setHasLine(true);

		// 金额详情
		String titles[] = { "商品总额", "优惠券", "物流费用", "关税" };
		// Paired with titles by index: goods total, coupon, freight, and a duty value fixed at
		// "0.00"; the other values are shown exactly as the order supplies them.
		String values[] = { tableOrder.getMoney(), tableOrder.getDiscount(),
				tableOrder.getFreight(), "0.00" };
		CustomListView clv_fee = (CustomListView) findViewById(R.id.clv_fee);
		FeeListAdapter feeAdapter = new FeeListAdapter(getActivity(), titles,
				values);
		clv_fee.setAdapter(feeAdapter);
		clv_fee.setHasLine(true);

	}

	/**
	 * 判断文字是否与字符串资源相同
	 */
	private boolean equalsStr(String text, int strId) {
		return TextUtils.equals(text, getString(strId));
	}

	@Override
	public void onClick(View v) {
		// The label is read before the switch because the same button id runs different actions
		// depending on its text; a label that matches no branch does nothing.
		String text = ((Button) v).getText().toString();
		switch (v.getId()) {
		case R.id.bt_detail_left:
			if (equalsStr(text, R.string.bt_order_contact)) {
				// Opens the contact popup at the bottom of the window that holds the clicked
				// button.
				contactSellerPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			} else if (equalsStr(text, R.string.bt_order_remind)) {
				ToastUtil.show(R.string.toast_remind_success);
			} else if (equalsStr(text, R.string.bt_order_delete)) {
				// 删除订单
				DialogUtil.dialogOrderDelete(getActivity(),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Closes the confirmation before sending the delete request;
								// DeleteOrderListener handles the outcome.
								DialogUtil.dismiss();
								// 网络请求
								Task.deleteOrderTask(tableOrder.getId(),
										new DeleteOrderListener());
							}
						});
			}
			break;
		case R.id.bt_detail_center:
			if (equalsStr(text, R.string.bt_order_cancel)) {
				// 取消订单
				DialogUtil.dialogOrderCancel(getActivity(),
						orderCancelDialogAdapter, cancelListener,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.dismiss();
								// 获得取消原因
								String cancelReasonStr = orderCancelDialogAdapter
										.getCancelReasonStr();
								// 网络请求
								Task.cancelOrderTask(tableOrder.getId(),
										cancelReasonStr,
										new CancelOrderListener());
							}

						});
			} else if (equalsStr(text, R.string.bt_order_logistics)) {
				// Forwards this screen's own Intent, so the tracking screen receives the same
				// order under "key_intent"; the pay branch below does the same.
				goNext(OrderTrack.class, getIntent());
			}
			break;
		case R.id.bt_detail_right:
			if (equalsStr(text, R.string.bt_order_pay)) {
				// 去支付
				goNext(PayMethod.class, getIntent());
			} else if (equalsStr(text, R.string.bt_order_receive)) {
				// 确认收货
				DialogUtil.dialogOrderReceive(getActivity(),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.dismiss();
								// 网络请求
								Task.receiveOrderTask(tableOrder.getId(),
										new ReceiveOrderListener());
							}
						});
			} else if (equalsStr(text, R.string.bt_order_evaluate)) {
				// Code 1000 is matched in onActivityResult; the follow-up rating branch starts the
				// same screen without asking for a result.
				goNextForResult(IssueEvaluate.class, getIntent(), 1000);
			} else if (equalsStr(text, R.string.bt_order_addevaluate)) {
				goNext(IssueEvaluate.class, getIntent());
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 评价成功后通知上一页刷新列表
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 删除订单监听器
	 */
	private class DeleteOrderListener extends BMListener {

		@Override
		protected void before() {
			// Shows the progress dialog that success dismisses.
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			// 通知上一页刷新列表
			ToastUtil.show("删除成功");
			// RESULT_OK tells the caller the order changed; OrderFrag, which opens this screen
			// with code 1000, reloads its list when it receives it.
			setResult(RESULT_OK);
			finish();
		}

	}

	/**
	 * 取消订单监听器
	 */
	private class CancelOrderListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			// 通知上一页刷新列表
			ToastUtil.show(getActivity(), "取消成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 确认收货监听器
	 */
	private class ReceiveOrderListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			// No toast here; the result code alone lets the caller refresh.
			NetProgress.dismissDialog();
			// 通知上一页刷新列表
			setResult(RESULT_OK);
			finish();
		}
	}

}
