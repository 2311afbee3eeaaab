/*
 * Shows a paged, pull-to-refresh list of orders filtered by viewTag, and runs the same order
 * actions as OrderDetail from each row's buttons. queryAction requests orders starting at
 * startIndex. QueryOrdersListener clears the list when startIndex is 0, appends the page, moves
 * startIndex to the new size, and allows pull-up only after a full page. Row buttons carry their
 * row index in the view tag and choose their action by label text. A successful delete, cancel or
 * receive, and a RESULT_OK for code 1000, all reset startIndex to 0 and reload from the first
 * page.
 */
package com.bradetec.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.activity.evaluate.IssueEvaluate;
import com.bradetec.activity.pay.PayMethod;
import com.bradetec.app.BMFrag;
import com.bradetec.data.CommData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableOrder;
import com.bradetec.pop.ContactSellerPopup;
import com.bradetec.utils.DialogUtil;
import com.bradetec.view.ViewNoData;
import com.box.interfaces.IAfter;
import com.box.net.NetProgress;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderFrag extends BMFrag {
	/**
	 * Offset for the next query: 0 means the result replaces the list, while any other value means
	 * it is appended.
	 */
	private int						startIndex;

	private Handler					contactSellerHandler;

	private ContactSellerPopup		contactSellerPopup;

	private ViewNoData				viewNoData;

	/**
	 * Backs the adapter; only QueryOrdersListener changes its contents, and the row handlers index
	 * into it by position.
	 */
	private ArrayList<TableOrder>	orderList	= new ArrayList<TableOrder>();

	private OrderAdapter			orderAdapter;

	/**
	 * Status filter sent with every query; it stays null until setViewTag is called.
	 */
	private String					viewTag;

	private PullToRefreshListView	plv_parent;

	private OrderCancelDialogAdapter	orderCancelDialogAdapter;

	private OnItemClickListener	cancelListener;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pull_lv_parent, container, false);
	}

	@Override
	public void initData(View view) {
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data);
		viewNoData.setTitle(R.string.no_data_title_order);
		viewNoData.setValue(R.string.no_data_value_order);
		viewNoData.setDefaultBtn();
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
	public void initListView(View view) {
		plv_parent = (PullToRefreshListView) view.findViewById(R.id.plv_parent);

		orderAdapter = new OrderAdapter(getActivity(), orderList);
		plv_parent.setAdapter(orderAdapter);
		// Starts with pull-down only; pull-up is turned on once a full page comes back.
		plv_parent.setMode(Mode.PULL_FROM_START);
		plv_parent.setEmptyView(viewNoData);
		// First load, with a progress dialog; startIndex is still 0, so the result fills the empty
		// list.
		queryAction(true);

		plv_parent
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting the offset makes the result replace the list instead of being
						// appended.
						startIndex = 0;
						queryAction(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// startIndex still equals the list size, so the next page is appended
						// after the current rows.
						queryAction(false);
					}
				});

		orderAdapter.setOrderListener(new IAfter() {
			@Override
			public void onAfter(Intent result) {
				// Opens the detail with code 1000; a RESULT_OK back triggers a reload in
				// onActivityResult.
				goNextForResult(OrderDetail.class, result, 1000);
			}
		});

		orderAdapter.setLeftListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row index is parsed from the button's tag; Integer.valueOf throws
				// NumberFormatException if the tag is not numeric.
				final int position = Integer.valueOf(v.getTag().toString());
				String text = ((Button) v).getText().toString();

				if (equalsStr(text, R.string.bt_order_contact)) {
					contactSellerPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				} else if (equalsStr(text, R.string.bt_order_remind)) {
					ToastUtil.show(R.string.toast_remind_success);
				} else if (equalsStr(text, R.string.bt_order_delete)) {
					// 删除订单
					DialogUtil.dialogOrderDelete(getActivity(),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// position was captured when the row button was pressed, and
									// orderList is only read when the dialog is confirmed.
									DialogUtil.dismiss();
									// 网络请求
									Task.deleteOrderTask(
											orderList.get(position).getId(),
											new DeleteOrderListener());
								}
							});
				}
			}
		});

		orderAdapter.setCenterListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int position = Integer.valueOf(v.getTag().toString());
				String text = ((Button) v).getText().toString();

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
									Task.cancelOrderTask(
											orderList.get(position).getId(),
											cancelReasonStr,
											new CancelOrderListener());
								}

							});
				} else if (equalsStr(text, R.string.bt_order_logistics)) {
					// OrderDetail forwards its own Intent, but here a new Intent carries this
					// row's order under the same "key_intent" key.
					Intent intent = new Intent();
					intent.putExtra("key_intent",
							orderList.get(position));
					goNext(OrderTrack.class, intent);
				}
			}
		});

		orderAdapter.setRightListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int position = Integer.valueOf(v.getTag().toString());
				String text = ((Button) v).getText().toString();

				// Built before the branches so that pay and both rating paths share the same
				// extra; the receive branch only uses the order id.
				Intent intent = new Intent();
				intent.putExtra("key_intent", orderList.get(position));

				if (equalsStr(text, R.string.bt_order_pay)) {
					// 去支付
					goNext(PayMethod.class, intent);
				} else if (equalsStr(text, R.string.bt_order_receive)) {
					// 确认收货
					DialogUtil.dialogOrderReceive(getActivity(),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									DialogUtil.dismiss();
									// 网络请求
									Task.receiveOrderTask(
											orderList.get(position).getId(),
											new ReceiveOrderListener());
								}
							});
				} else if (equalsStr(text, R.string.bt_order_evaluate)) {
					// Code 1000 makes a successful rating reload the list.
					goNextForResult(IssueEvaluate.class, intent, 1000);
				} else if (equalsStr(text, R.string.bt_order_addevaluate)) {
					goNext(IssueEvaluate.class, intent);
				}
			}
		});
	}

	/**
	 * 判断文字是否与字符串资源相同
	 */
	private boolean equalsStr(String text, int strId) {
		return TextUtils.equals(text, getString(strId));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK for code 1000, from the detail screen or from rating, reloads from the first
		// page with a progress dialog; other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1000:
				startIndex = 0;
				queryAction(true);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 查询订单监听器
	 */
	private class QueryOrdersListener extends BMListener {
		@Override
		protected void error(BMNetError netError) {
			// Ends the pull animation before the base error handling runs; the list and startIndex
			// are left as they were.
			plv_parent.onRefreshComplete();
			super.error(netError);
		}

		@Override
		protected void success(String result) {
			// Gson parses the response into a typed bean whose getDatas holds this page's orders.
			ReadDataRspBean<TableOrder> bean = new Gson()
					.fromJson(result,
							new TypeToken<ReadDataRspBean<TableOrder>>() {
							}.getType());
			ArrayList<TableOrder> tempOrderList = bean.getDatas();

			// startIndex still holds the offset this request was sent with, so 0 marks a fresh
			// load and the old rows are dropped.
			if (startIndex == 0) {
				orderList.clear();
			}

			// 添加到list中
			orderList.addAll(tempOrderList);

			// 设置起始读位置
			int count = orderList.size();
			// The next query continues after every loaded row; with a page size of 10, two full
			// pages give 20, and a third page of 4 rows gives 24.
			startIndex = count;
			orderAdapter.notifyDataSetChanged();

			// 不足一页时关闭上拉加载
			if (tempOrderList.size() < Integer
					.valueOf(CommData.MAX_COUNT)) {
				// A page shorter than CommData.MAX_COUNT means there is no more data, so pull-up
				// is disabled; with 10 per page, a page of 4 switches to pull-down only, while a
				// page of 10 enables both directions.
				plv_parent.setMode(Mode.PULL_FROM_START);
			} else {
				plv_parent.setMode(Mode.BOTH);
			}
			plv_parent.onRefreshComplete();
			// Called even when the query was started without a progress dialog.
			NetProgress.dismissDialog();
		}
	}

	/**
	 * 删除订单监听器
	 */
	private class DeleteOrderListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ToastUtil.show("删除成功");
			// 刷新列表
			startIndex = 0;
			queryAction(true);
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
			ToastUtil.show("取消成功");
			// 刷新列表
			startIndex = 0;
			// Same reload path as delete, so the cancelled order shows its new state or leaves a
			// filtered list.
			queryAction(true);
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
			NetProgress.dismissDialog();
			// 刷新列表
			startIndex = 0;
			// Receiving reloads without a toast.
			queryAction(true);
		}
	}

	// 网络请求
	private void queryAction(boolean isShowDialog) {
		if (isShowDialog) {
			NetProgress.showProgressDialog(getActivity());
		}
		// The current startIndex and viewTag are read at send time, so callers must set startIndex
		// before calling.
		Task.queryOrderTasks(startIndex, viewTag, new QueryOrdersListener());
	}

	public void setViewTag(int tag) {
		// Maps a tab index to a status filter: 0 gives an empty filter, and 1 to 4 give status
		// keys "0" to "3"; any other value leaves viewTag unchanged, and the new filter applies
		// from the next queryAction.
		switch (tag) {
		case 0:
			this.viewTag = "";
			break;
		case 1:
			this.viewTag = "0";
			break;
		case 2:
			this.viewTag = "1";
			break;
		case 3:
			this.viewTag = "2";
			break;
		case 4:
			this.viewTag = "3";
			break;
		}
	}

}
