/*
 * Shows the current member's comment notifications (letter type "2") in a pull-to-refresh list
 * that loads in pages. index is the offset shared by the refresh callbacks and GetLetterListener:
 * pull-down resets it to 0, pull-up advances it, and the listener reads it to decide whether to
 * replace or append rows in data, the same list the adapter renders. Tapping a row opens the
 * commented note, and tapping a row's avatar opens that user's page. The header count comes from
 * the caller's "key_intent" extra.
 */
package com.bradetec.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.note.NoteDiscoverDetail;
import com.bradetec.activity.note.UserDetail;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableLetter;
import com.bradetec.net.table.TableNote;
import com.bradetec.view.ViewNoData;
import com.box.net.NetProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 新的评论
 *
 */
public class NewEvaluate extends BMActivity {
    private NewEvaluateAdapter adapter;
    private PullToRefreshListView plv_new_evaluate;
    private TextView tv_num_evaluate;
    private ViewNoData viewNoData;
    private ArrayList<TableLetter> data = new ArrayList<TableLetter>();
    /**
     * Starts at 0 and moves in steps of CommData.MAX_COUNT.
     */
    private int index;

    @Override
    protected int setView() {
	return R.layout.new_evaluate;
    }

    @Override
    public void initTitleBar(View view) {
	super.initTitleBar(view);
	titleBar.setCenterTextViewText(R.string.title_new_evaluate);
    }

    @Override
    public void initData(View view) {
	// The list shows this view in place of rows while data is empty.
	viewNoData = new ViewNoData(getActivity());
	viewNoData.setIcon(R.drawable.no_data);
	viewNoData.setTitle(R.string.no_data_new_evaluate);
	index = 0;
	// 评论数（2）
	Task.querysLetterTypeKeyTask(index, UserData.getId(), "2",
		new GetLetterListener());
    }

    @Override
    public void initTextView(View view) {
	tv_num_evaluate = (TextView) findViewById(R.id.tv_num_evaluate);
	// The value is -1 when the extra is missing, and that falls into the no-new-comments text just
	// like 0.
	int count = getIntent().getIntExtra("key_intent", -1);

	if (count > 0) {
	    tv_num_evaluate.setText(count + "条新的评论");
	} else {
	    tv_num_evaluate.setText("没有新的评论");
	}
    }

    @Override
    public void initListView(View view) {
	plv_new_evaluate = (PullToRefreshListView) findViewById(R.id.plv_new_evaluate);
	adapter = new NewEvaluateAdapter(getActivity(), data);
	plv_new_evaluate.setAdapter(adapter);
	// Allows only pull-down at first. The success handler switches the mode once it sees how many
	// rows came back.
	plv_new_evaluate.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	plv_new_evaluate.setEmptyView(viewNoData);
	plv_new_evaluate
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

		    @Override
		    public void onPullDownToRefresh(
			    PullToRefreshBase<ListView> refreshView) {
			index = 0;
			Task.querysLetterTypeKeyTask(index, UserData.getId(),
				"2", new GetLetterListener());
		    }

		    @Override
		    public void onPullUpToRefresh(
			    PullToRefreshBase<ListView> refreshView) {
			// Each pull-up moves the offset one page of 20 ahead. A nonzero index makes the
			// success handler append the result to the list.
			index += Integer
				.valueOf(CommData.MAX_COUNT);
			Task.querysLetterTypeKeyTask(index, UserData.getId(),
				"2", new GetLetterListener());
		    }
		});
	plv_new_evaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		Intent intent = new Intent();
		TableNote bean = new TableNote();
		// The list position counts the pull-to-refresh header row ahead of the data, so one is
		// subtracted: position 1 maps to data.get(0).
		bean.setId(data.get(position - 1).getNoteId());
		bean.setMemberId(data.get(position - 1).getUserId());
		intent.putExtra("key_intent", bean);
		goNext(NoteDiscoverDetail.class, intent);
	    }
	});
	adapter.setFaceListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// The tag holds the raw data index set by the adapter, so no header offset is subtracted
		// here, unlike in the row click.
		int position = Integer.valueOf(v.getTag().toString());
		Intent intent = new Intent();
		intent.putExtra("key_intent",
			data.get(position).getUserId());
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
	    // A page of fewer than 20 rows means no more data, so pulling is switched off. A full page
	    // leaves only pull-up enabled, so pull-down refresh is no longer offered after that.
	    if (bean.getCount() < 20) {
		plv_new_evaluate.setMode(PullToRefreshBase.Mode.DISABLED);
	    } else {
		plv_new_evaluate.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	    }
	    // Offset 0 means a first load or a pull-down, so old rows are dropped before the new page
	    // is added.
	    if (index == 0) {
		data.clear();
	    }
	    data.addAll(bean.getDatas());
	    adapter.notifyDataSetChanged();
	    plv_new_evaluate.onRefreshComplete();
	    NetProgress.dismissDialog();
	}
    }
}
