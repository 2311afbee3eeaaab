/*
 * Shows a grid of discounted products, either today's or upcoming ones, chosen by the int under
 * "key_intent" (0 or 1) in the starting intent. It first asks the server for the current time,
 * builds a query condition from that time and the chosen mode, then queries products from offset
 * index. Each response is appended, or replaces the grid at offset 0, and pulling from the end
 * loads further rows. Clicking a product opens GoodsDetail with its id, price, product id and end
 * value.
 */
package com.bradetec.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradetec.R;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.app.BMActivity;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.TaskSql;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableProductPrice;
import com.bradetec.net.task.GetServerTimeListener;
import com.bradetec.view.ViewNoData;
import com.box.interfaces.IAfter;
import com.box.net.NetProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * Home今天底价必抢 即将底价必抢Activity
 */
public class HomeActivity extends BMActivity {
	private ArrayList<TableProductPrice> data = new ArrayList<TableProductPrice>();
	private PullToRefreshGridView gv_result;
	/**
	 * Stays null until the server time arrives, and also for a mode other than 0 or 1.
	 */
	private String condition;
	private int index;
	private HomeActivityAdapter adapter;
	private ViewNoData viewNoData;

	@Override
	protected int setView() {
		return R.layout.home_activity;
	}

	@Override
	public void initData(View view) {
		// The product query runs only inside this callback, so the condition is always built from
		// the server's time before the first query is sent.
		Task.getServerTimeTask(new GetServerTimeListener(new IAfter() {
			@Override
			public void onAfter(Intent intent) {
				String time = intent.getStringExtra("key_intent");
				// The same intent key means different things here: the server time is a string
				// extra on the callback's intent, while the mode is an int extra on this
				// Activity's own intent.
				int tag = getIntent().getIntExtra("key_intent", 0);
				switch (tag) {
				case 0:
					condition = TaskSql.queryByStartEnd(time);
					break;
				case 1:
					condition = TaskSql.queryByStart(time);
					break;
				}
				querysProductPriceTask(getActivity());
			}
		}));
		// initGridView passes this view to setEmptyView, so it must be built here first.
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data);
		viewNoData.setValue(R.string.no_data_activity_product);
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		String titleStr = "";
		// Uses the same mode as initData, so the title matches the query; other values leave an
		// empty title.
		int tag = getIntent().getIntExtra("key_intent", 0);
		switch (tag) {
		case 0:
			titleStr = getString(R.string.global_buy_today);
			break;
		case 1:
			titleStr = getString(R.string.global_buy_soon);
			break;
		}
		titleBar.setCenterTextViewText(titleStr);
	}

	@Override
	public void initGridView(View view) {
		gv_result = (PullToRefreshGridView) findViewById(R.id.gv_result);
		adapter = new HomeActivityAdapter(this, data);
		gv_result.setAdapter(adapter);
		gv_result.setEmptyView(viewNoData);
		gv_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// Each pull from the end asks for the rows after those shown, so a failed pull is
				// asked again from the same offset.
				index = data.size();
				querysProductPriceTask(getActivity());
			}
		});
		gv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// GoodsDetail receives the row's id, price, product id and end value, and the
				// fixed name "活动".
				intent.putExtra("key_id2", data.get(position).getId());
				intent.putExtra("key_value", data.get(position).getPrice());
				intent.putExtra("key_intent", data.get(position).getProductId());
				intent.putExtra("key_intent2", data.get(position).getEnd());
				intent.putExtra("key_name", "活动");
				goNext(GoodsDetail.class, intent);
			}
		});
	}
	
	private void querysProductPriceTask(Context context) {
		// The offset is 0 on the first load and the current row count after a pull.
		Task.querysProductPriceTask(index, condition, 0, new QuerysProductPriceListener(context));
	}

	private class QuerysProductPriceListener extends BMListener {
		/**
		 * Each query builds a new listener, so every query, pulls included, shows the progress
		 * dialog.
		 */
		public QuerysProductPriceListener(Context context) {
			NetProgress.showProgressDialog(context);
		}

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			gv_result.onRefreshComplete();
		}

		@Override
		protected void success(String result) {
			gv_result.onRefreshComplete();
			NetProgress.dismissDialog();
			ReadDataRspBean<TableProductPrice> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableProductPrice>>() {
					}.getType());
			// When the response's count is below 20, for example 15, pulling is turned off;
			// otherwise pulling from the end stays on.
			if (bean.getCount() < 20) {
				gv_result.setMode(PullToRefreshBase.Mode.DISABLED);
			}else{
				gv_result.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
			// Only the first load, or a pull while the grid is empty, has offset 0 and replaces
			// the rows.
			if (index == 0) {
				data.clear();
			}
			data.addAll(bean.getDatas());
			adapter.notifyDataSetChanged();
		}
	}

}
