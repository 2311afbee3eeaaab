/*
 * Lists the comments on one note, which arrives in the intent as a serialized TableNote. From this
 * screen the user can post a comment, open a commenter's profile and toggle a like on any comment.
 * Paging follows the same rule throughout: index is the request offset, a success at index 0
 * replaces the list and any other success appends to it, and afterwards index equals the number of
 * held comments. When a post succeeds, the input is cleared and the list is reloaded from offset
 * 0. A like toggle changes the row first, then either adds a compliment record or queries the
 * user's record and deletes it when exactly one is found.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableCompliment1;
import com.bradetec.net.table.TableNote;
import com.bradetec.net.table.TableNoteComments;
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

public class NoteEvaluate extends BMActivity {
	private EditText et_note_evaluate;
	private Button bt_note_evaluate;
	private NoteEvaluateAdapter adapter;
	private PullToRefreshListView plv_note_evaluate;
	/**
	 * Offset for the next comment page. It is set to 0 before every full reload, so the next
	 * success replaces the list.
	 */
	private int index;
	private ArrayList<TableNoteComments> data = new ArrayList<TableNoteComments>();
	/**
	 * Every request on this screen uses this note's id.
	 */
	private TableNote tableNote;

	private ViewNoData viewNoData;

	@Override
	protected int setView() {
		return R.layout.note_evaluate;
	}

	@Override
	public void initData(View view) {
		// Shown by the list whenever the comment data is empty.
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data);
		viewNoData.setTitle(R.string.no_data_new_evaluate);

		// getSerializableExtra returns null when the extra is absent, and the getId call below
		// would then throw.
		tableNote = (TableNote) getIntent().getSerializableExtra("key_intent");

		index = 0;
		// The progress dialog shown next is dismissed when QueryNoteCommentsListener is answered.
		Task.querysNoteCommentsByNoteIdTask(index, tableNote.getId(), new QueryNoteCommentsListener());
		NetProgress.showProgressDialog(this);
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		// Sets the title bar's centre text to the comment list heading.
		titleBar.setCenterTextViewText(R.string.title_evaluate_list);
	}

	@Override
	public void initEditText(View view) {
		et_note_evaluate = (EditText) findViewById(R.id.et_note_evaluate);
	}

	@Override
	public void initButton(View view) {
		bt_note_evaluate = (Button) findViewById(R.id.bt_note_evaluate);
		bt_note_evaluate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed, so input that is empty or only whitespace sends nothing.
				String evaluateStr = getEvaluateValue();
				if (!TextUtils.isEmpty(evaluateStr)) {
					TableNoteComments bean = new TableNoteComments();
					bean.setContent(evaluateStr);
					bean.setMemberId(UserData.getId());
					bean.setNoteId(tableNote.getId());
					// The input is cleared, and the list reloaded, only in
					// AddNoteCommentsListener.success.
					Task.addNoteCommentsTask(bean, new AddNoteCommentsListener());
				}
			}
		});
	}

	@Override
	public void initListView(View view) {
		plv_note_evaluate = (PullToRefreshListView) findViewById(R.id.plv_note_evaluate);
		adapter = new NoteEvaluateAdapter(getActivity(), data);
		plv_note_evaluate.setAdapter(adapter);
		// Pull-up stays off until a success returns a full page.
		plv_note_evaluate.setMode(Mode.PULL_FROM_START);
		// The list shows viewNoData while it has no comments.
		plv_note_evaluate.setEmptyView(viewNoData);
		plv_note_evaluate.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				index = 0;
				// Reloads from offset 0, so the answer replaces every held comment.
				Task.querysNoteCommentsByNoteIdTask(index, tableNote.getId(), new QueryNoteCommentsListener());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Index equals the number of held comments, so the server returns the page after
				// them.
				Task.querysNoteCommentsByNoteIdTask(index, tableNote.getId(), new QueryNoteCommentsListener());
			}
		});

		// The name and avatar listeners do the same thing: open UserDetail with the commenter's
		// member id taken from the tagged row.
		adapter.setNameListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = Integer.valueOf(v.getTag().toString());
				Intent intent = new Intent();
				intent.putExtra("key_intent", data.get(position).getMemberId());
				goNext(UserDetail.class, intent);
			}
		});

		adapter.setFaceListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = Integer.valueOf(v.getTag().toString());
				Intent intent = new Intent();
				intent.putExtra("key_intent", data.get(position).getMemberId());
				goNext(UserDetail.class, intent);
			}
		});

		adapter.setPraiseListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = Integer.valueOf(v.getTag().toString());
				TableNoteComments tableNoteComments = data.get(position);
				// The count arrives as a string; a non-numeric value throws NumberFormatException.
				int num = Integer.valueOf(tableNoteComments.getCompliments());
				// The String overload of setCompliments changes the count and the boolean overload
				// changes the liked flag. For example, a liked comment with 3 likes shows 2 before
				// the query and delete chain runs.
				if (tableNoteComments.isCompliments()) {
					Task.queryCompliment1Task(UserData.getId(), tableNoteComments.getId(), new QueryZanListener());
					tableNoteComments.setCompliments(String.valueOf(num - 1));
					tableNoteComments.setCompliments(false);
				} else {
					TableCompliment1 tableCompliment1 = new TableCompliment1();
					tableCompliment1.setMemberId(UserData.getId());
					// The new compliment record links the current member to this comment's id.
					tableCompliment1.setDYBJPLId(tableNoteComments.getId());
					Task.addCompliment1Task(tableCompliment1, new AddZan1Listener());
					tableNoteComments.setCompliments(String.valueOf(num + 1));
					tableNoteComments.setCompliments(true);
				}
				// Redraws the rows so the new icon and count show without waiting for the network.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private class QueryNoteCommentsListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			// Stops the refresh indicator before the base class handles the error.
			plv_note_evaluate.onRefreshComplete();
			super.error(netError);
			// A failed reload keeps the comments held, so the next pull-up appends after them.
			index = data.size();
		}

		@Override
		protected void success(String result) {
			// The TypeToken subclass keeps the generic type, so Gson builds TableNoteComments
			// items.
			ReadDataRspBean<TableNoteComments> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableNoteComments>>() {
			}.getType());
			ArrayList<TableNoteComments> tempList = bean.getDatas();

			// Marks a comment as liked when any of its compliments belongs to the current user,
			// stopping at the first match.
			for (int i = 0; i < tempList.size(); i++) {
				TableNoteComments tableNoteComments = tempList.get(i);
				ArrayList<TableCompliment1> compliments = tableNoteComments.getCompliment_List();
				for (int j = 0; j < compliments.size(); j++) {
					if (TextUtils.equals(compliments.get(j).getMemberId(), UserData.getId())) {
						tableNoteComments.setCompliments(true);
						break;
					}
				}
			}

			// Index 0 means a first load, a pull-down or a reload after posting, so the old
			// comments are dropped.
			if (index == 0) {
				data.clear();
			}
			data.addAll(tempList);
			// For example, 20 held comments plus 5 new ones give index 25.
			index = data.size();
			adapter.notifyDataSetChanged();

			// A page shorter than MAX_COUNT is taken as the end, so pull-up is turned off; a full
			// page enables both directions.
			if (tempList.size() < Integer.valueOf(CommData.MAX_COUNT)) {
				plv_note_evaluate.setMode(Mode.PULL_FROM_START);
			} else {
				plv_note_evaluate.setMode(Mode.BOTH);
			}
			plv_note_evaluate.onRefreshComplete();
			NetProgress.dismissDialog();
		}
	}

	private class AddNoteCommentsListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show(getActivity(), "添加失败，请重试");
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ToastUtil.show(getActivity(), "添加成功");
			hideSoftInput();
			et_note_evaluate.setText("");
			// The reload from offset 0 brings in the new comment and replaces the held list.
			index = 0;
			Task.querysNoteCommentsByNoteIdTask(index, tableNote.getId(), new QueryNoteCommentsListener());
		}
	}

	private String getEvaluateValue() {
		// Trims surrounding whitespace, so the click handler can skip input that is blank.
		return et_note_evaluate.getText().toString().trim();
	}

	/**
	 * 点赞
	 */
	private class AddZan1Listener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("点赞失败");
		}

		@Override
		protected void success(String result) {
			ToastUtil.show("点赞成功");
		}
	}

	/**
	 * 删除赞
	 */
	private class DeleteZanListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("取消赞失败");
		}

		@Override
		protected void success(String result) {
			ToastUtil.show("取消赞成功");
		}
	}

	/**
	 * 查询赞
	 */
	private class QueryZanListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			// A failed query means no deletion was sent, yet the row already shows the like as
			// removed.
			ToastUtil.show("取消赞失败");
		}

		@Override
		protected void success(String result) {
			ReadDataRspBean<TableCompliment1> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableCompliment1>>() {
			}.getType());
			// The record is deleted by its id only when exactly one record is found; any other
			// count only shows a toast.
			if (bean.getCount() == 1) {
				Task.deleteCompliment1Task(bean.getDatas().get(0).getId(), "1", new DeleteZanListener());
			} else {
				ToastUtil.show("已取消点赞！");
			}
		}
	}

}
