/*
 * Shows the current member's new-follower notifications (letter type "1") in a pull-to-refresh
 * list that loads in pages, rendered by LetterFansAdapter over the shared data list. index is the
 * page offset shared by the refresh callbacks and GetLetterListener: an index of 0 reloads and
 * replaces the rows, and a larger value appends them. Tapping a row opens the follower's user
 * page. The header count comes from the caller's "key_intent" extra.
 */
package com.bradetec.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.note.UserDetail;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableLetter;
import com.bradetec.view.ViewNoData;
import com.box.net.NetProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 新的粉丝
 * 
 */
public class NewFans extends BMActivity {
	private LetterFansAdapter adapter;
	/**
	 * Reuses the comment screen's layout and view ids, so these field names follow that layout.
	 */
	private PullToRefreshListView plv_new_evaluate;
	private TextView tv_num_evaluate;
	private ViewNoData viewNoData;
	private ArrayList<TableLetter> data = new ArrayList<TableLetter>();
	private int index;

	@Override
	protected int setView() {
		return R.layout.new_evaluate;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_new_fan);
	}

	@Override
	public void initData(View view) {
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data_fans);
		viewNoData.setTitle(R.string.no_data_new_fans);
		index = 0;
		// 关注数（1）
		Task.querysLetterTypeKeyTask(index, UserData.getId(),
				"1", new GetLetterListener());
	}

	@Override
	public void initTextView(View view) {
		tv_num_evaluate = (TextView) findViewById(R.id.tv_num_evaluate);
		// The value is -1 when the extra is absent, and it is shown the same way as 0, as no new
		// followers.
		int count = getIntent().getIntExtra("key_intent", -1);

		if (count > 0) {
			tv_num_evaluate.setText(count + "个新的粉丝");
		} else {
			tv_num_evaluate.setText("没有新的粉丝");
		}
	}

	@Override
	public void initListView(View view) {
		plv_new_evaluate = (PullToRefreshListView) findViewById(R.id.plv_new_evaluate);
		adapter = new LetterFansAdapter(getActivity(), data);
		plv_new_evaluate.setAdapter(adapter);
		// Starts with pull-down only. GetLetterListener switches the mode after each response.
		plv_new_evaluate.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		plv_new_evaluate.setEmptyView(viewNoData);
		plv_new_evaluate
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						index = 0;
						Task.querysLetterTypeKeyTask(index,
								UserData.getId(), "1",
								new GetLetterListener());
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Each pull-up moves the offset one page of 20 ahead. A nonzero index
						// makes the response append to the list.
						index += Integer
								.valueOf(CommData.MAX_COUNT);
						Task.querysLetterTypeKeyTask(index,
								UserData.getId(), "1",
								new GetLetterListener());
					}
				});
		plv_new_evaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Subtracts one because the list position counts the pull-to-refresh header ahead
				// of the data rows.
				intent.putExtra("key_intent", data.get(position - 1)
						.getUserId());
				goNext(UserDetail.class, intent);
			}
		});
	}

	private class GetLetterListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			// A failed pull-up steps the offset back, so the next pull-up asks for that page again.
			if (index > 0) {
				index -= Integer.valueOf(CommData.MAX_COUNT);
			}
			plv_new_evaluate.onRefreshComplete();
			super.error(netError);
		}

		@Override
		protected void success(String result) {
			ReadDataRspBean<TableLetter> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableLetter>>() {
					}.getType());
			// Fewer than 20 rows ends paging by disabling pulls. A full page leaves only pull-up
			// enabled, so, for example, a first load of 20 rows switches off pull-down.
			if (bean.getCount() < 20) {
				plv_new_evaluate.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				plv_new_evaluate.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
			// Only offset 0 clears data. A pull-down therefore replaces the list, while a pull-up
			// page fetched at index 20 is added after the first 20 rows.
			if (index == 0) {
				data.clear();
			}
			data.addAll(bean.getDatas());
			adapter.notifyDataSetChanged();
			plv_new_evaluate.onRefreshComplete();
			// Dismisses the shared progress dialog once the list has been updated.
			NetProgress.dismissDialog();
		}
	}
}
