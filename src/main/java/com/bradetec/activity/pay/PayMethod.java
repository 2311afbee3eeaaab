/*
 * Drives payment of one order with Alipay. Tapping the pay button calls alipay.check(); its
 * callback either starts the payment chain, re-sends a cached Alipay response, or, on success,
 * marks the order as waiting to ship and opens PayResult. The chain is two server calls in order:
 * addPaymentTask records a payment row, and on its success addAlipayBillTask asks for an Alipay
 * bill whose JSON response is cached in alipayRsp and handed to alipay.pay. Both calls share
 * errorCount for one retry each, and both reuse the payment id made once in initData.
 */
package com.bradetec.activity.pay;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.request.AlipayBillChildReqBean;
import com.bradetec.net.request.AlipayBillReqBean;
import com.bradetec.net.table.TableOrder;
import com.bradetec.net.table.TablePayment;
import com.bradetec.utils.DialogUtil;
import com.bradetec.view.ViewLongButton;
import com.box.interfaces.IAfter;
import com.box.libraries.alipay.Alipay;
import com.box.libraries.alipay.AlipayRsp;
import com.box.net.NetProgress;
import com.box.utils.ResourceUtil;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.box.view.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 类功能说明  描述:选择支付方式
 */

public class PayMethod extends BMActivity {
	
	/**
	 * 剩余时间
	 */
	private TextView tv_limit_time;
	/**
	 * 详情
	 */
	private TextView tv_info;
	/**
	 * 支付方式适配器
	 */
	private PayMethodAdapter adapter;
	/**
	 * 对应订单基础信息
	 */
	private TableOrder tableOrder;
	/**
	 * 支付宝支付封装类
	 */
	private Alipay alipay;
	/**
	 * 计数
	 */
	private int errorCount;
	/**
	 * 支付表ID
	 */
	private String paymemtId;
	/**
	 * 支付宝返回体
	 */
	private AlipayRsp alipayRsp;

	@Override
	protected int setView() {
		return R.layout.pay_method;
	}

	@Override
	public void initData(View v) {
		tableOrder = (TableOrder) this.getIntent().getSerializableExtra("key_intent");
		// Made once per screen, so retried payment requests and the Alipay bill all refer to the
		// same payment id.
		paymemtId = StringUtil.getUUID();
	}

	@Override
	public void initHandler(View v) {
		alipay = new Alipay(this, new IAfter() {

			@Override
			public void onAfter(Intent arg0) {
				if (arg0.getBooleanExtra("key_result", false)) {
					// With an id of 2, a bill already fetched is paid again directly; otherwise
					// the server chain runs from the start.
					if (arg0.getIntExtra("key_id", 0) == 2) {
						if (alipayRsp == null) {
							addPaymentTask();
						} else {
							alipay.pay(alipayRsp);
						}
					} else {
						// 付款成功需立即调修改订单接口：订单改为待发货
						TableOrder paidOrder = new TableOrder();
						paidOrder.setId(tableOrder.getId());
						// Only the id and status are set on a fresh TableOrder, so the update
						// carries no other order fields.
						paidOrder.setStatusKey("1");
						Task.modifyOrderTask(paidOrder, new BMListener());
						// Reuses this activity's own intent so PayResult receives the same
						// key_intent order, plus the payment method name under key_door.
						Intent intent = getIntent();
						intent.putExtra("key_door", "支付宝");
						goNext(PayResult.class, intent);
						finish();
					}
				} else {
					ToastUtil.show(arg0.getStringExtra("key_toast"));
				}
			}

		});
	}

	@Override
	public void initTitleBar(View v) {
		super.initTitleBar(v);
		titleBar.setCenterTextViewText(R.string.title_pay_method);
		titleBar.setLeftImageButtonAsBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				payGiveUpAction();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and routed to the give-up dialog, so the screen closes only
			// if the user confirms.
			payGiveUpAction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initTextView(View v) {
		TextView tv_sum = (TextView) findViewById(R.id.tv_sum);
		tv_sum.setText("￥" + tableOrder.getDue());
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText(R.string.pay_method_order_sub);
		tv_limit_time = (TextView) findViewById(R.id.tv_limit_time);
		tv_limit_time.setText("（请在30分钟内完成支付）");
	}

	@Override
	public void initListView(View v) {
		CustomListView clv = (CustomListView) findViewById(R.id.clv);
		adapter = new PayMethodAdapter(getActivity());
		clv.setAdapter(adapter);
		clv.setOnItemClickListener(new CustomListView.OnItemClickListener() {

			@Override
			public void onClickListener(View v, int position) {
				adapter.setSelectPosition(position);
			}

		});

	}

	/**
	 * 增加PayMent
	 */
	private void addPaymentTask() {
		int position = adapter.getSelectPosition();
		TablePayment tablePayment = new TablePayment();
		tablePayment.setId(paymemtId);
		tablePayment.setOrderId(tableOrder.getId());
		tablePayment.setMoney(tableOrder.getDue());
		tablePayment.setOrder_Number(tableOrder.getOrderNo());
		// Payway is the list position plus one, so the only option, Alipay at position 0, is sent
		// as "1".
		tablePayment.setPayway(String.valueOf(position + 1));
		Task.addPaymentTask(tablePayment, position, new AddPaymentListener());
	}
	
	/**
	 * 增加支付宝单据
	 */
	private void addAlipayBillTask() {
		int position = adapter.getSelectPosition();
		AlipayBillChildReqBean childReqBean = new AlipayBillChildReqBean();
		childReqBean.setSubject(ResourceUtil.getString(R.string.app_name));
		childReqBean.setBody(ResourceUtil.getString(R.string.app_name));
		childReqBean.setTotal_fee(tableOrder.getDue());
		AlipayBillReqBean reqBean = new AlipayBillReqBean();
		reqBean.setOrderId(tableOrder.getId());
		reqBean.setOrderNumber(tableOrder.getOrderNo());
		reqBean.setPaymentId(paymemtId);
		reqBean.setBill(childReqBean);
		Task.addAlipayBilTask(reqBean, position, new AddAlipayBilListener());
	}
	
	/**
	 * 支付宝单据返回结果
	 */
	
	private class AddAlipayBilListener extends BMListener {

		@Override
		protected void error(BMNetError errorMsg) {
			// errorCount gives each request one retry: a first failure (count 0) re-sends and sets
			// the count to 1; a second failure resets it to 0 and closes the progress dialog,
			// leaving the user on this screen. The count is shared with AddPaymentListener and
			// cleared on every success, so each stage gets its own retry.
			if (errorCount == 0) {
				addAlipayBillTask();
				errorCount++;
			} else {
				errorCount = 0;
				NetProgress.dismissDialog();
			}
		}

		@Override
		protected void success(String response, int type) {
			// The progress dialog opened in AddPaymentListener.before stays up across both calls
			// and is closed here.
			NetProgress.dismissDialog();
			errorCount = 0;
			// Caching the parsed response lets a later check callback with id 2 pay again without
			// fetching a new bill.
			alipayRsp = new Gson().fromJson(response, new TypeToken<AlipayRsp>() {}.getType());
			alipay.pay(alipayRsp);
		}
		
	}
	
	/**
	 * PayMent返回结果
	 */

	private class AddPaymentListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void error(BMNetError errorMsg) {
			if (errorCount == 0) {
				addPaymentTask();
				errorCount++;
			} else {
				errorCount = 0;
				NetProgress.dismissDialog();
			}
		}

		@Override
		protected void success(String response, int type) {
			errorCount = 0;
			addAlipayBillTask();
		}
	}

	@Override
	public void initButton(View v) {
		ViewLongButton view_button = (ViewLongButton) findViewById(R.id.view_button);
		view_button.setPay(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alipay.check();
			}
		});
	}

	/**
	 * 放弃支付
	 */
	private void payGiveUpAction() {
		DialogUtil.dialogPayGiveUp(getActivity(), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
