/*
 * Lists the users the logged-in user follows, with pull-to-refresh paging and an empty-state view.
 * index is the paging offset shared by the refresh callbacks, the unfollow handler and
 * GetAttentionsListener. A pull-down resets it to 0 and a pull-up advances it by
 * CommData.MAX_COUNT; the reply replaces the list when index is 0 and appends to it otherwise.
 * Tapping a row opens that user's detail screen, and tapping the follow icon sends an unfollow
 * request and removes the row at once.
 */
package com.bradetec.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.activity.note.UserDetail;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableAttention;
import com.bradetec.view.ViewNoData;
import com.box.net.NetProgress;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/** 我的--关注 */
public class MineAttention extends BMActivity {

	private PullToRefreshListView lv_new_fans;
	private MineAttentionAdapter adapter;
	private ArrayList<TableAttention> data = new ArrayList<TableAttention>();

	private ViewNoData viewNoData;
	/**
	 * Offset of the next page to request; it has to match how many rows the server still holds
	 * before that page.
	 */
	private int index;

	@Override
	protected int setView() {
		return R.layout.new_fans;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_mine_attention);
	}

	@Override
	public void initData(View view) {
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data_attention);
		viewNoData.setTitle(R.string.no_data_mine_attention);

		// Starting at 0 makes the first reply replace data rather than append to it.
		index = 0;
		Task.querysAttentionIdTask(index, UserData.getId(),new GetAttentionsListener());// 我关注的
	}

	@Override
	public void initListView(View view) {
		lv_new_fans = (PullToRefreshListView) findViewById(R.id.lv_new_fans);
		adapter = new MineAttentionAdapter(getActivity(), data);
		lv_new_fans.setAdapter(adapter);
		// Only pull-down is offered until the first reply sets the mode from the page size.
		lv_new_fans.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_new_fans.setEmptyView(viewNoData);
		lv_new_fans
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						index = 0;
						Task.querysAttentionIdTask(index,UserData.getId(), new GetAttentionsListener());
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// MAX_COUNT is held as text and parsed here; with a page size of 20 the
						// offsets run 0, 20, 40.
						index += Integer.valueOf(CommData.MAX_COUNT);
						Task.querysAttentionIdTask(index, UserData.getId(),new GetAttentionsListener());
					}
				});
		lv_new_fans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions from the pull-to-refresh list count its header row, so one is
				// subtracted to reach the data index.
				intent.putExtra("key_intent", data.get(position - 1).getBe_AttentionId()); // 被关注人ID
				goNext(UserDetail.class, intent);
			}
		});
		adapter.setAttentionListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the row position set by MineAttentionAdapter.getView, which indexes
				// data directly with no header offset.
				int pos = Integer.valueOf(v.getTag().toString());
				Task.deleteAttentionTask(data.get(pos).getId(),"1", new DeleteAttentionListener());// 取消关注
				// The row is removed before the server answers; DeleteAttentionListener only shows
				// a toast on success.
				data.remove(pos);
				// The server's list loses the row too, so the next page starts one row earlier.
				index--;
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 我的--关注  */
	private class GetAttentionsListener extends BMListener {
		@Override
		protected void success(String result) {
			ReadDataRspBean<TableAttention> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableAttention>>(){}.getType());
			// A reply of fewer than 20 rows is taken as the last page and turns paging off.
			// Otherwise only pull-up for the next page stays available, so pull-down refresh is no
			// longer offered after a full page.
			if (bean.getCount() < 20) {
				lv_new_fans.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				lv_new_fans.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
			// An index of 0 marks a fresh load, so the old rows are dropped first.
			if (index == 0) {
				data.clear();
			}
			data.addAll(bean.getDatas());
			adapter.notifyDataSetChanged();
			lv_new_fans.onRefreshComplete();

			// Closes any progress dialog shown for the request.
			NetProgress.dismissDialog();
		}

		@Override
		protected void error(BMNetError netError) {
			// Ends the refresh animation on failure as well, so the list does not stay in the
			// loading state. A failed pull-up steps the offset back, so the next pull-up asks for
			// that page again.
			if (index > 0) {
				index -= Integer.valueOf(CommData.MAX_COUNT);
			}
			lv_new_fans.onRefreshComplete();
			super.error(netError);
		}

	}

	/** 取消关注  */
	private class DeleteAttentionListener extends BMListener {
		@Override
		protected void success(String result) {
			ToastUtil.show("取消关注！");
		}
	}

}
