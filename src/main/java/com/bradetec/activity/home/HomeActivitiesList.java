/*
 * Lists the products of one category, passed in the starting intent, and loads them page by page.
 * The first query shows a progress dialog. Pulling down resets the offset to reload from the
 * start, and pulling up continues from the rows already shown. The listener appends each page,
 * moves the offset to the new row count, and enables pull-up only while full pages keep arriving.
 */
package com.bradetec.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableActivityCategory;
import com.bradetec.net.table.TableProductPriceDetail;
import com.box.net.NetProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HomeActivitiesList extends BMActivity {
	private PullToRefreshListView plv;
	private ArrayList<TableProductPriceDetail> data = new ArrayList<TableProductPriceDetail>();
	private HomeActivitiesChildAdapter adapter;
	/**
	 * Read from the intent under "key_intent"; its name is the title and its value filters the
	 * query.
	 */
	private TableActivityCategory tableActivityCategory;
	/**
	 * Offset of the next page, kept equal to the number of rows loaded after each success, or 0 to
	 * reload.
	 */
	private int index;

	@Override
	protected int setView() {
		return R.layout.home_activities_list;
	}

	@Override
	public void initData(View view) {
		tableActivityCategory = (TableActivityCategory) getIntent().getSerializableExtra(
				"key_intent");
	}
	
	@Override
	public void init(View view) {
		super.init(view);
		// Only this first load shows the progress dialog; pull refreshes rely on the list's own
		// indicator.
		queryAction(true);
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(tableActivityCategory.getName());
	}

	@Override
	public void initListView(View view) {
		plv = (PullToRefreshListView) findViewById(R.id.plv);
		adapter = new HomeActivitiesChildAdapter(getActivity(), data);
		plv.setAdapter(adapter);
		plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		plv.setEmptyView(null);
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With the offset at 0, the success handler clears the old rows before adding the
				// new page.
				index = 0;
				queryAction(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryAction(false);
			}
		});
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions arrive one higher than the index into data, so one is subtracted
				// before the lookup.
				CommData.goNext(getActivity(), data.get(position - 1));
			}
		});
	}
	
	private void queryAction(boolean isShowDialog) {
		if(isShowDialog){
			NetProgress.showProgressDialog(getActivity());
		}
		Task.querysProductPriceDetailTask(index, CommData.MAX_COUNT, tableActivityCategory.getValue(),
				0, new QuerysProductPriceDetailListener());
	}
	
	private class QuerysProductPriceDetailListener extends BMListener{
		@Override
		protected void error(BMNetError netError) {
			// Ends the pull animation so the list can be pulled again after a failure.
			plv.onRefreshComplete();
			super.error(netError);
		}

		@Override
		protected void success(String result) {
			ReadDataRspBean<TableProductPriceDetail> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableProductPriceDetail>>() {
					}.getType());
			ArrayList<TableProductPriceDetail> tempList = bean.getDatas();
			// An offset of 0 means a first load or a pull-down, so the earlier rows are replaced,
			// not appended to.
			if (index == 0) {
				data.clear();
			}
			data.addAll(tempList);
			index = data.size();
			adapter.notifyDataSetChanged();
			// A page shorter than MAX_COUNT means no more rows remain; with a page size of 20, a
			// page of 13 leaves only pull-down, while a page of 20 also allows pull-up.
			if (tempList.size() < Integer.valueOf(CommData.MAX_COUNT)) {
				plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				plv.setMode(PullToRefreshBase.Mode.BOTH);
			}
			plv.onRefreshComplete();
			NetProgress.dismissDialog();
		}
	}
	
}
