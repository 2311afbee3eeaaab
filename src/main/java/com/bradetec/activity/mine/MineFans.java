/*
 * Lists the users returned by the fans query in a pull-to-refresh list, paged by an offset kept in
 * index. initData loads the first page. Pull-down resets index to 0 and pull-up advances it by
 * CommData.MAX_COUNT. Every request reports to a fresh GetFansListener, which replaces the rows
 * when index is 0 and appends them otherwise. The list and its adapter share attentionData, so any
 * change made here shows after notifyDataSetChanged. Tapping a row's attention icon either adds a
 * follow, or looks up the follow record and then deletes it, and it flips the row's status before
 * the server calls return.
 */
package com.bradetec.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MineFans extends BMActivity {
	
	private PullToRefreshListView lv_new_fans;
	
	private ViewNoData viewNoData;
	
	/**
	 * Backing list shared with MineFansAdapter by reference. It is only cleared and refilled in
	 * place, never reassigned, so the adapter keeps seeing the same rows.
	 */
	private ArrayList<TableAttention> attentionData = new ArrayList<TableAttention>();
	private MineFansAdapter adapter;
	
	/**
	 * Offset of the last requested page. A value of 0 means the first page and makes the next
	 * success replace the list.
	 */
	private int index;

	@Override
	protected int setView() {
		return R.layout.new_fans;
	}
	
	@Override
	public void initTitleBar(View titleBar) {
		super.initTitleBar(titleBar);
		this.titleBar.setCenterTextViewText(R.string.title_mine_fan);
	}
	
	@Override
	public void initData(View mainView) {
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data_fans);
		viewNoData.setTitle(R.string.no_data_mine_fans);
		
		index = 0;
		Task.querysAttentionFansTask(index, UserData.getId(), new GetFansListener());
	}
	
	@Override
	public void initListView(View mainView) {
		lv_new_fans = (PullToRefreshListView) findViewById(R.id.lv_new_fans);
		adapter = new MineFansAdapter(getActivity(), attentionData);
		lv_new_fans.setAdapter(adapter);
		lv_new_fans.setMode(Mode.PULL_FROM_START);
		// viewNoData is built in initData, so it must already exist when this line runs.
		lv_new_fans.setEmptyView(viewNoData);
		
		lv_new_fans.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				index = 0;
				Task.querysAttentionFansTask(index, UserData.getId(), new GetFansListener());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Moves the offset one page forward, for example from 0 to MAX_COUNT on the first
				// pull-up. The error handler steps it back if the request fails.
				index += Integer.valueOf(CommData.MAX_COUNT);
				Task.querysAttentionFansTask(index, UserData.getId(), new GetFansListener());
			}
		});
		
		lv_new_fans.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The pull-to-refresh list counts its own header row at position 0, so position 1
				// maps to attentionData index 0.
				intent.putExtra("key_intent", attentionData.get(position-1).getAttentionId());
				goNext(UserDetail.class, intent);
			}
		});
		
		adapter.setAttentionListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon's tag holds the row index that MineFansAdapter.getView set.
				int attentionPosition = Integer.valueOf(v.getTag().toString());
				String status = attentionData.get(attentionPosition).getStatus();
				// Status "1" is drawn with the add icon. Tapping it sends a follow from the
				// current user to this row's user and marks the row "3" at once.
				if (TextUtils.equals("1", status)) {
					TableAttention entity = new TableAttention();
					entity.setAttentionId(UserData.getId());
					entity.setBe_AttentionId(attentionData.get(attentionPosition).getAttentionId());
					entity.setStatus("1");
					Task.addAttentionTask(entity, new AddAttentionListener());
					attentionData.get(attentionPosition).setStatus("3");
				} else {
					// Any other status starts a two-step unfollow: look up the record between the
					// two users, then delete it in GetAttentionIdListener. The row shows "1" again
					// right away, before either call returns.
					Task.queryAttrntionStatusTask(UserData.getId(), attentionData.get(attentionPosition).getAttentionId(), new GetAttentionIdListener());
					attentionData.get(attentionPosition).setStatus("1");
				}
				
				// Redraws so the icon matches the new status. The listeners' toasts are the only
				// feedback from the server.
				adapter.notifyDataSetChanged();
			}
		});
	}

	@SuppressWarnings("rawtypes")
	private class GetFansListener extends BMListener {

		@Override
		protected void error(BMNetError e) {
			// A failed pull-up steps the offset back, so the next pull-up asks for that page again.
			if (index > 0) {
				index -= Integer.valueOf(CommData.MAX_COUNT);
			}
			lv_new_fans.onRefreshComplete();
			super.error(e);
		}
		
		@Override
		protected void success(String result) {
			
			ReadDataRspBean<TableAttention> data = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableAttention>>() {}.getType());
			
			// A page with fewer than 20 records is taken as the last one and turns pulling off. A
			// full page leaves only pull-up, so pull-down refresh is no longer offered after that.
			if (data.getCount() < 20) {
				lv_new_fans.setMode(Mode.DISABLED);
			} else {
				lv_new_fans.setMode(Mode.PULL_FROM_END);
			}
			
			// An index of 0 means a first load or a pull-down, so the old rows are dropped before
			// the new page is added.
			if (index == 0) {
				attentionData.clear();
			}
			attentionData.addAll(data.getDatas());
			adapter.notifyDataSetChanged();
			lv_new_fans.onRefreshComplete();
			
			// Closes the progress dialog once the list is redrawn.
			NetProgress.dismissDialog();
		}
		
	}
	
	@SuppressWarnings({ "rawtypes", "serial" })
	private class GetAttentionIdListener extends BMListener {

		@Override
		protected void success(String result) {
			
			ReadDataRspBean<TableAttention> data = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableAttention>>() {}.getType());
			// Only the first returned record's id is deleted. No record means it is already gone.
			if (data.getCount() > 0) {
				Task.deleteAttentionTask(data.getDatas().get(0).getId(), "1", new DeleteAttentionListener());
			}
		}
		
	}
	
	private class AddAttentionListener extends BMListener {

		@Override
		protected void success(String result) {
			ToastUtil.show("关注成功！");
		}
		
		@Override
		protected void error(BMNetError e) {
			super.error(e);
			ToastUtil.show("关注失败！");
		}
		
	}
	
	private class DeleteAttentionListener extends BMListener {

		@Override
		protected void success(String result) {
			ToastUtil.show("取消关注！");
		}
		
		@Override
		protected void error(BMNetError e) {
			super.error(e);
			ToastUtil.show("取消关注不成功！");
		}
		
	}
	
}
