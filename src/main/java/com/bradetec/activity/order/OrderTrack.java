/*
 * Shows the shipping details of one order passed as a serialized TableOrder under key_intent: its
 * order lines, the courier name, logo and tracking number, and a tracking list. The tracking list
 * starts empty and is filled when Logistic.get calls back with the express number and code; the
 * callback replaces the contents of logisticData in place and refreshes the adapter that shares
 * that list. Every init method reads tableOrder, so initData has to run before them.
 */
package com.bradetec.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.adapter.LogisticsListAdapter;
import com.bradetec.app.BMActivity;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableOrder;
import com.box.interfaces.IAfter;
import com.box.libraries.logistics.Logistic;
import com.box.libraries.logistics.LogisticRspContent;
import com.box.utils.ResourceUtil;
import com.box.utils.ToastUtil;
import com.box.view.CustomListView;

import java.util.ArrayList;

/**
 * 类功能说明  描述:物流详情
 */

public class OrderTrack extends BMActivity {

	/**
	 * 物流名称
	 */
	private TextView tv_logistics_name;
	/**
	 * 物流单号
	 */
	private TextView tv_logistics_number;
	/**
	 * 订单基础信息
	 */
	private TableOrder tableOrder;
	/**
	 * 物流数据
	 */
	private ArrayList<LogisticRspContent> logisticData = new ArrayList<LogisticRspContent>();
	/**
	 * 物流信息适配器
	 */
	private LogisticsListAdapter logisticsAdapter;
	
	@Override
	protected int setView() {
		return R.layout.order_track;
	}
	
	@Override
	public void initData(View v) {
		tableOrder = (TableOrder) this.getIntent().getSerializableExtra("key_intent");
	}
	
	@Override
	public void initTitleBar(View v) {
		super.initTitleBar(v);
		titleBar.setCenterTextViewText(R.string.title_order_track);
	}
	
	@Override
	public void initListView(View v) {
		CustomListView clv_order_line = (CustomListView) findViewById(R.id.clv_order_line);
		// Order lines come straight from the passed order and need no network call.
		OrderLineAdapter orderLineAdapter = new OrderLineAdapter(this, tableOrder.getLine());
		clv_order_line.setAdapter(orderLineAdapter);
		clv_order_line.setHasLine(true);

		CustomListView clv_track = (CustomListView) findViewById(R.id.clv_track);
		// The adapter is given the logisticData list itself, which is why the callback changes
		// that list rather than assigning a new one.
		logisticsAdapter = new LogisticsListAdapter(this, logisticData);
		clv_track.setAdapter(logisticsAdapter);
		Logistic.get(tableOrder.getExpress_No(),
				tableOrder.getExpress_Code(),
				new IAfter() {

					@SuppressWarnings("unchecked")
					@Override
					public void onAfter(Intent arg0) {
						// Runs when Logistic.get answers. Clearing first stops a repeated answer
						// from duplicating rows. A failed query says so instead of showing an empty track.
						logisticData.clear();
						logisticData.addAll((ArrayList<LogisticRspContent>) arg0.getSerializableExtra("key_intent"));
						logisticsAdapter.notifyDataSetChanged();
						if (arg0.hasExtra("key_error")) {
							ToastUtil.show("网络不给力");
						}
					}
					
				});
	}
	
	@Override
	public void initImage(View v) {
		ImageView iv_logistics = (ImageView) findViewById(R.id.iv_logistics);
		// Loads the courier logo by image id, with i_default_logistic shown as the placeholder.
		Task.downloadImageTask(tableOrder.getExpress_imgId(),
				R.drawable.i_default_logistic,
				iv_logistics);
	}
	
	@Override
	public void initTextView(View v) {
		tv_logistics_name = (TextView) findViewById(R.id.tv_logistics_name);
		tv_logistics_number = (TextView) findViewById(R.id.tv_logistics_number);
		tv_logistics_name.setText(tableOrder.getExpress());
		// Builds the label from the order_track_logistics_number string followed directly by the
		// express number, with no separator added.
		tv_logistics_number.setText(new StringBuilder(String.valueOf(ResourceUtil.getString(R.string.order_track_logistics_number)))
				.append(tableOrder.getExpress_No())
				.toString());
	}
	
}
