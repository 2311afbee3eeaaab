/*
 * Shows the outcome of a payment: the order number and amount from the TableOrder under
 * key_intent, and the method name that PayMethod puts under key_door. Two buttons leave the screen
 * and close it, one to the order list and one to SearchResult.
 */
package com.bradetec.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.order.OrderList;
import com.bradetec.activity.search.SearchResult;
import com.bradetec.app.BMActivity;
import com.bradetec.net.table.TableOrder;
import com.bradetec.view.ViewLongButton;

/**
 * 类功能说明  描述:支付结果
 */

public class PayResult extends BMActivity {

	/**
	 * 订单对象
	 */
	private TableOrder tableOrder;
	
	@Override
	protected int setView() {
		return R.layout.pay_result;
	}
	
	@Override
	public void initTitleBar(View v) {
		super.initTitleBar(v);
		titleBar.setCenterTextViewText(R.string.title_pay_result);
	}
	
	@Override
	public void initData(View v) {
		tableOrder = (TableOrder) getIntent().getSerializableExtra("key_intent");
	}
	
	@Override
	public void initTextView(View v) {
		TextView tv_no = (TextView) findViewById(R.id.tv_no);
		TextView tv_money = (TextView) findViewById(R.id.tv_money);
		TextView tv_type = (TextView) findViewById(R.id.tv_type);
		tv_no.setText(tableOrder.getOrderNo());
		tv_money.setText("￥" + tableOrder.getDue());
		tv_type.setText(this.getIntent().getStringExtra("key_door"));
	}
	
	@Override
	public void initButton(View v) {
		ViewLongButton bt_order = (ViewLongButton) findViewById(R.id.bt_order);
		ViewLongButton bt_buy = (ViewLongButton) findViewById(R.id.bt_buy);
		bt_order.setLookOrder(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// OrderList adds one to this value, so -1 opens its first tab, 全部, showing all
				// orders.
				intent.putExtra("key_intent", -1);
				goNext(OrderList.class, intent);
				// Finishing keeps the result screen out of the back stack once the user moves on.
				finish();
			}
		});
		bt_buy.setGoBuy(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("key_intent", "");
				goNext(SearchResult.class, intent);
				finish();
			}
		});
	}
	
}
