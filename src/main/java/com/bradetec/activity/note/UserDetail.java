/*
 * Shows one member's profile, a grid of that member's notes and a follow toggle for the signed-in
 * user. The member id arrives as the "key_intent" extra in initData, which starts the profile
 * query and the first note page query. initImage then asks whether the signed-in user already
 * follows that member. Each network reply goes to an inner BMListener that fills views or updates
 * shared fields: data and index drive note paging, and isAttention decides what a tap on the
 * follow icon sends. Tapping a note opens NoteDiscoverDetail with the chosen TableNote.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableAttention;
import com.bradetec.net.table.TableMember;
import com.bradetec.net.table.TableNote;
import com.bradetec.view.ViewNoData;
import com.box.net.NetProgress;
import com.box.utils.ResourceUtil;
import com.box.utils.ToastUtil;
import com.box.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * @描述: 用户详情界面
 * @类名: UserDetail
 */
public class UserDetail extends BMActivity {
	/**
	 * Id of the member shown, read from the intent; it is compared against UserData.getId() to
	 * hide the follow icon on one's own page.
	 */
	private String memberId;
	private RoundImageView iv_userdetail_face;
	private TextView tv_userdetail_name, tv_userdetail_attention_num,
			tv_userdetail_fans_num, tv_userdetail_position,
			tv_userdetail_introduce, tv_userdetail_note_num;
	private ImageView iv_userdetail_add_attention;
	private PullToRefreshGridView gv_userdetail;
	private UserDetailAdapter adapter;
	private ViewNoData viewNoData;
	/**
	 * Notes shown by the grid; the adapter is built on this same list, so it must be changed in
	 * place and followed by notifyDataSetChanged.
	 */
	private ArrayList<TableNote> data = new ArrayList<TableNote>();
	/**
	 * Offset of the last note page requested, moving in steps of 20: 0, 20, 40 and so on.
	 */
	private int index;
	/** 判断关注状态 */
	private boolean isAttention;

	@Override
	protected int setView() {
		return R.layout.user_detail;
	}

	@Override
	public void initTitleBar(View v) {
		super.initTitleBar(v);
	}

	@Override
	public void initData(View v) {
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data_note);
		viewNoData.setTitle(R.string.no_data_user_detail);
		// Both queries below start at once and answer independently; the note query starts at
		// offset 0 so that its reply replaces the list.
		memberId = getIntent().getStringExtra("key_intent");
		// 初始化用户基本信息
		Task.queryMemberInfoTask(memberId, new GetMemberInfoListener());
		// 初始化用户笔记信息
		index = 0;
		Task.queryNoteByMemberIdTask(index, memberId,
				new GetNoteByMemberIdListener());
	}

	@Override
	public void initTextView(View v) {
		tv_userdetail_name = (TextView) findViewById(R.id.tv_userdetail_name);
		tv_userdetail_attention_num = (TextView) findViewById(R.id.tv_userdetail_attention_num);
		tv_userdetail_fans_num = (TextView) findViewById(R.id.tv_userdetail_fans_num);
		tv_userdetail_position = (TextView) findViewById(R.id.tv_userdetail_position);
		tv_userdetail_introduce = (TextView) findViewById(R.id.tv_userdetail_introduce);
		tv_userdetail_note_num = (TextView) findViewById(R.id.tv_userdetail_note_num);
	}

	@Override
	public void initImage(View v) {
		iv_userdetail_add_attention = (ImageView) findViewById(R.id.iv_userdetail_add_attention);
		// On one's own page the icon is hidden, yet the status query below still runs.
		if (TextUtils.equals(memberId, UserData.getId())) {
			iv_userdetail_add_attention.setVisibility(View.GONE);
		}
		Task.queryAttrntionStatusTask(UserData.getId(), memberId,
				new GetAttentionStatusListener());
		iv_userdetail_add_attention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unfollowing needs the stored record id, so the status is queried again and
				// GetAttentionDeleteListener deletes the first match; following posts a new record
				// with status "1" from the signed-in user to memberId.
				if (isAttention) {
					Task.queryAttrntionStatusTask(UserData.getId(), memberId,
							new GetAttentionDeleteListener());
				} else {
					TableAttention attention = new TableAttention();
					attention.setAttentionId(UserData.getId());
					attention.setBe_AttentionId(memberId);
					attention.setStatus("1");
					Task.addAttentionTask(attention, new AddAttentionListener());
				}
			}
		});
		iv_userdetail_face = (RoundImageView) findViewById(R.id.iv_userdetail_face);
	}

	@Override
	public void initGridView(View v) {
		gv_userdetail = (PullToRefreshGridView) findViewById(R.id.gv_userdetail);
		adapter = new UserDetailAdapter(getActivity(), data);
		gv_userdetail.setAdapter(adapter);
		// Starts in pull-from-start mode; the first page reply switches it to PULL_FROM_END or
		// DISABLED.
		gv_userdetail.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		gv_userdetail.setEmptyView(viewNoData);
		gv_userdetail
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onRefresh(PullToRefreshBase<GridView> refreshView) {
						// Every pull moves the offset on by one page, e.g. 0 to 20 asks for notes
						// 20 to 39, which the success handler appends.
						index += 20;
						Task.queryNoteByMemberIdTask(index, memberId,
								new GetNoteByMemberIdListener());
					}
				});
		gv_userdetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes data directly, so the grid and data must stay in step.
				intent.putExtra("key_intent", data.get(position));
				goNext(NoteDiscoverDetail.class, intent);
			}
		});
	}

	/**
	 * Handles every note page reply; the first query and each pull each use a new instance.
	 */
	private class GetNoteByMemberIdListener extends BMListener {
		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("查询笔记失败");
			gv_userdetail.onRefreshComplete();
			// The next pull asks for the failed page again.
			index -= 20;
		}

		@Override
		protected void success(String result, int count) {
			gv_userdetail.onRefreshComplete();
			NetProgress.dismissDialog();
			Gson gson = new Gson();
			ReadDataRspBean<TableNote> readData = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableNote>>() {
					}.getType());
			// count is the number of items in this page and total is the member's overall note
			// count. A page with fewer than 20 items is taken as the last, so pulling is turned
			// off; a full page lets the user pull from the end for more. E.g. with 45 notes the
			// pages hold 20, 20 and 5, and the third one disables pulling.
			int listSize = readData.getCount();
			tv_userdetail_note_num.setText("笔记 · " + readData.getTotal());
			if (listSize < 20) {
				gv_userdetail.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				gv_userdetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
			// Only the first page replaces the list; later pages are appended after the earlier
			// ones.
			if (index == 0) {
				data.clear();
			}
			data.addAll(readData.getDatas());
			adapter.notifyDataSetChanged();
		}
	}

	private class GetMemberInfoListener extends BMListener {
		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("查询用户信息失败");
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			Gson gson = new Gson();
			ReadDataRspBean<TableMember> readData = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableMember>>() {
					}.getType());
			// Only the first record of the reply is read.
			TableMember tm = readData.getDatas().get(0);
			titleBar.setCenterTextViewText(tm.getNickname());
			Task.downloadImageTask(tm.getPictureId(), R.drawable.i_default_avatar,
					iv_userdetail_face);
			tv_userdetail_name.setText(tm.getNickname());
			tv_userdetail_attention_num.setText(tm.getAttentions()
					+ "个关注的人");
			tv_userdetail_fans_num.setText(tm.getFans() + "个我的粉丝");
			// An empty address hides the location line; a non-empty one gets a pin icon on its
			// left with 10 px padding.
			if (TextUtils.equals(tm.getAddress(), "")) {
				tv_userdetail_position.setVisibility(View.GONE);
			} else {
				tv_userdetail_position.setText(tm.getAddress());
				tv_userdetail_position.setCompoundDrawablesWithIntrinsicBounds(
						ResourceUtil.getDrawable(R.drawable.order_detail_address),
						null, null, null);
				tv_userdetail_position.setCompoundDrawablePadding(10);
			}
			// An empty sign shows a fixed placeholder text instead.
			if (TextUtils.equals(tm.getSign(), "")) {
				tv_userdetail_introduce.setText("对方还没有添加信息！");
			} else {
				tv_userdetail_introduce.setText(tm.getSign());
			}
			// Gender key "1" puts the male icon after the name and "2" the R.drawable.sex icon;
			// any other value leaves the name without an icon.
			if (TextUtils.equals(tm.getGanderKey(), "1")) {
				tv_userdetail_name.setCompoundDrawablesWithIntrinsicBounds(null,
						null, ResourceUtil.getDrawable(R.drawable.male), null);
				tv_userdetail_name.setCompoundDrawablePadding(10);
			} else if (TextUtils.equals(tm.getGanderKey(), "2")) {
				tv_userdetail_name.setCompoundDrawablesWithIntrinsicBounds(null,
						null, ResourceUtil.getDrawable(R.drawable.sex), null);
				tv_userdetail_name.setCompoundDrawablePadding(10);
			}
		}
	}

	private class GetAttentionStatusListener extends BMListener {
		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("查询关注失败");
		}

		@Override
		protected void success(String result, int count) {
			Gson gson = new Gson();
			ReadDataRspBean<TableAttention> readData = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableAttention>>() {
					}.getType());
			int listSize = readData.getCount();
			// Exactly one matching record counts as following; zero or several records show the
			// add icon and set isAttention to false.
			if (listSize == 1) {
				iv_userdetail_add_attention
						.setImageDrawable(ResourceUtil.getDrawable(R.drawable.already_attention));
				isAttention = true;
			} else {
				iv_userdetail_add_attention
						.setImageDrawable(ResourceUtil.getDrawable(R.drawable.add_attention));
				isAttention = false;
			}
		}
	}

	private class GetAttentionDeleteListener extends BMListener {
		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("查询关注失败");
		}

		@Override
		protected void success(String result, int count) {
			Gson gson = new Gson();
			ReadDataRspBean<TableAttention> readData = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableAttention>>() {
					}.getType());
			// Deletes the first record returned; the "1" argument is passed to deleteAttentionTask
			// as it stands.
			Task.deleteAttentionTask(readData.getDatas().get(0).getId(), "1",
					new DeleteAttentionListener());
		}
	}

	/**
	 * Only success is handled, so the icon and isAttention change after the server confirms and
	 * stay as they were otherwise.
	 */
	private class AddAttentionListener extends BMListener {
		@Override
		protected void success(String result) {
			ToastUtil.show("关注成功！");
			iv_userdetail_add_attention
					.setImageDrawable(ResourceUtil.getDrawable(R.drawable.already_attention));
			isAttention = true;
		}
	}

	private class DeleteAttentionListener extends BMListener {
		@Override
		protected void success(String result) {
			ToastUtil.show("取消关注！");
			iv_userdetail_add_attention
					.setImageDrawable(ResourceUtil.getDrawable(R.drawable.add_attention));
			isAttention = false;
		}
	}
}
