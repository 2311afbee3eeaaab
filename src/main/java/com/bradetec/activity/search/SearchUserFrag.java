/*
 * Lists members whose nickname matches the search value and fetches them page by page from an
 * offset held in index. The first value comes from the host SearchNote activity when data is set
 * up. Later values arrive as "search" broadcasts, which restart from offset 0. Each response
 * replaces the list when the offset is 0 and is appended otherwise, and its count decides whether
 * pulling up for more stays enabled.
 */
package com.bradetec.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.activity.note.UserDetail;
import com.bradetec.app.BMFrag;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableMember;
import com.bradetec.view.ViewNoData;
import com.box.net.NetProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class SearchUserFrag extends BMFrag {

	private String searchValue;
	private int index;
	private ViewNoData viewNoData;
	private PullToRefreshListView plv_search_user;
	private SearchUserAdapter adapter;
	private ArrayList<TableMember> data = new ArrayList<TableMember>();
	/**
	 * Guards against registering the receiver twice and lets onDestroy unregister only what was
	 * registered.
	 */
	private boolean isRegister;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_user_frag, container, false);
	}

	@Override
	public void initData(View view) {
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data);
		viewNoData.setTitle(R.string.no_data_search_user);

		// The host activity must be SearchNote, since its value is read through a cast.
		searchValue = ((SearchNote) getActivity()).getValue();
		index = 0;
		searchAction(searchValue);
	}

	@Override
	public void initHandler(View view) {
		if (!isRegister) {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("search");
			getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
			isRegister = true;
		}
	}

	@Override
	public void initListView(View view) {
		plv_search_user = (PullToRefreshListView) view
				.findViewById(R.id.plv_search_user);
		adapter = new SearchUserAdapter(getActivity(), data);
		plv_search_user.setAdapter(adapter);
		// The list starts with pull-down only; the first response switches the mode to
		// pull-from-end or disabled.
		plv_search_user.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The no-data view appears while the list is empty, so the response listener needs no
		// empty-state branch.
		plv_search_user.setEmptyView(viewNoData);

		plv_search_user
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						index = 0;
						searchAction(searchValue);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The next page starts after the members shown, so a failed pull is
						// asked again from the same offset.
						index = data.size();
						searchAction(searchValue);
					}

				});

		plv_search_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Adapter positions here run one ahead of data, so row n is the member at data
				// index n - 1.
				intent.putExtra("key_intent", data.get(position - 1).getId());
				goNext(UserDetail.class, intent);
			}
		});
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("search")) {
				searchValue = intent.getStringExtra("key_intent");
				// a new keyword starts again from the first page
				index = 0;
				searchAction(searchValue);
			}
		}
	};

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, so it stops getting broadcasts once
		// the fragment is gone.
		if (isRegister) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
			isRegister = false;
		}
		super.onDestroy();
	}

	private void searchAction(String value) {
		Task.querysMemberNicknameTask(index, value, new GetMemberListener());
	}

	private class GetMemberListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			plv_search_user.onRefreshComplete();
		}

		@Override
		protected void success(String result) {
			// The pull indicator is cleared first, on the error path too, so the list is not left
			// in its refreshing state.
			plv_search_user.onRefreshComplete();
			NetProgress.dismissDialog();
			ReadDataRspBean<TableMember> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableMember>>() {
					}.getType());
			// A count under 20, say 12, means there is no further page, so pulling is turned off;
			// 20 or more keeps pull-from-end on.
			if (bean.getCount() < 20) {// 数据加载完毕
				plv_search_user.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				plv_search_user.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
			// Offset 0 means a new search or a pull-down, so the old members are dropped before
			// the new page is added.
			if (index == 0) {
				data.clear();
			}
			data.addAll(bean.getDatas());
			adapter.notifyDataSetChanged();
		}
	}
}
