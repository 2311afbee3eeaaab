/*
 * Shows the current user's praise letters in a pull-to-refresh list and lets each row open its
 * note or its author's profile. Pages come from Task.querysLetterTypeKeyTask1 using the offset in
 * index. GetLetterListener parses each JSON response into TableLetter rows. An offset of 0
 * replaces the list, and any other offset appends to it. Pull-down resets the offset and pull-up
 * moves it forward by CommData.MAX_COUNT, while a failed request moves it back. The heading text
 * comes from a count passed in the starting intent.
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
 * Screen listing the user's new praise letters, with pull-down refresh and pull-up next pages.
 */
public class NewPraise extends BMActivity {

    private TextView tv_num_evaluate;
    private PullToRefreshListView plv_new_evaluate;

    /**
     * Letters shown in the list; GetLetterListener clears and refills it, and the click handlers
     * read it by index.
     */
    private ArrayList<TableLetter> data = new ArrayList<TableLetter>();
    private NewEvaluateAdapter adapter;
    /**
     * Offset for the next page request: 0 for a fresh load, raised on each pull-up and lowered
     * again when that request fails.
     */
    private int index;
    private ViewNoData viewNoData;

    @Override
    protected int setView() {
        return R.layout.new_evaluate;
    }

    @Override
    public void initTitleBar(View rootView) {
        super.initTitleBar(rootView);
        titleBar.setCenterTextViewText(R.string.title_new_praise);
    }

    @Override
    public void initData(View rootView) {
        viewNoData = new ViewNoData(getActivity());
        viewNoData.setIcon(R.drawable.no_data);
        viewNoData.setTitle(R.string.no_data_new_praise);

        index = 0;
        // The first load uses offset 0, so its response replaces the list instead of being
        // appended to it.
        Task.querysLetterTypeKeyTask1(this.index, UserData.getId(), "3", new GetLetterListener());
    }

    @Override
    public void initTextView(View rootView) {
        tv_num_evaluate = (TextView) findViewById(R.id.tv_num_evaluate);

        Intent intent = getIntent();
        // A missing extra reads as -1 and, like 0, gives the no-new-praise text; a count of 3
        // gives the heading with 3 in front.
        int number = intent.getIntExtra("key_intent", -1);
        if (number > 0) {
            tv_num_evaluate.setText(new StringBuilder().append(number).append("个新的赞").toString());
        } else {
            tv_num_evaluate.setText("没有新的赞");
        }
    }

    @Override
    public void initListView(View rootView) {
        plv_new_evaluate = (PullToRefreshListView) findViewById(R.id.plv_new_evaluate);
        adapter = new NewEvaluateAdapter(getActivity(), data);
        plv_new_evaluate.setAdapter(adapter);
        // Only pull-down is offered until the first response sets the mode from the page size.
        plv_new_evaluate.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plv_new_evaluate.setEmptyView(viewNoData);
        plv_new_evaluate.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to offset 0 makes the listener drop the old rows before adding the
                // new page.
                NewPraise.this.index = 0;
                Task.querysLetterTypeKeyTask1(index, UserData.getId(), "3", new GetLetterListener());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up moves the offset one page of 20 ahead. Because index is then
                // non-zero, the response is appended.
                NewPraise.this.index += Integer.valueOf(CommData.MAX_COUNT);
                Task.querysLetterTypeKeyTask1(index, UserData.getId(), "3", new GetLetterListener());
            }
        });

        plv_new_evaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                TableNote tn = new TableNote();

                // The pull-to-refresh list puts a header row ahead of the letters, so position 1
                // maps to data.get(0). The note to open is built only from the letter's note id
                // and user id.
                tn.setId(data.get(position - 1).getNoteId());
                tn.setMemberId(data.get(position - 1).getUserId());
                intent.putExtra("key_intent", tn);
                goNext(NoteDiscoverDetail.class, intent);
            }
        });

        adapter.setFaceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face view's tag is parsed back to an index into data with no -1 shift; a tag
                // that is not a number throws NumberFormatException.
                int position = Integer.valueOf(v.getTag().toString());
                Intent intent = new Intent();
                intent.putExtra("key_intent", data.get(position).getUserId());
                goNext(UserDetail.class, intent);
            }
        });
    }

    /* ************************************** 监听器 ************************************** */
    private class GetLetterListener extends BMListener {
        @Override
        protected void error(BMNetError netError) {
            // A failed pull-up steps the offset back, so the next pull-up asks for that page again.
            if (NewPraise.this.index > 0) {
                NewPraise.this.index -= Integer.valueOf(CommData.MAX_COUNT);
            }
            // Ending the refresh here lets the list take another pull even after a failure.
            plv_new_evaluate.onRefreshComplete();
            super.error(netError);
        }

        @Override
        protected void success(String result) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds TableLetter
            // items and not untyped maps.
            ReadDataRspBean<TableLetter> bean = gson.fromJson(result, new TypeToken<ReadDataRspBean<TableLetter>>() {
            }.getType());

            // A page shorter than 20 counts as the last one and turns pulling off. A full page
            // offers pull-up only, so from then on a pull-down refresh is not available.
            if (bean.getCount() < 20) {
                plv_new_evaluate.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                plv_new_evaluate.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }

            // 刷新处理
            if (NewPraise.this.index == 0) {
                // Any non-zero offset appends instead; for example, index 20 adds the second page
                // after the first 20 rows.
                data.clear();
            }
            data.addAll(bean.getDatas());
            adapter.notifyDataSetChanged();
            plv_new_evaluate.onRefreshComplete();
            NetProgress.dismissDialog();
        }
    }

}
