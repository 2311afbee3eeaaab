/*
 * Lists the signed-in member's notes page by page in a pull-to-refresh grid. The index field is
 * the page offset shared by the refresh listener and the callback. It is reset to 0 in
 * initTitleBar and onResume, advanced by CommData.MAX_COUNT on each pull, and stepped back on
 * error. Each reply replaces the list when the offset is 0 and appends otherwise, then sets the
 * pull mode by page size.
 */
package com.bradetec.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.note.NoteDiscoverDetail;
import com.bradetec.activity.note.UserDetailAdapter;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableNote;
import com.bradetec.view.ViewNoData;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * 个人中心笔记列表界面
 * 
 */
public class MineNote extends BMActivity {

    /* 笔记队列 */
    private ArrayList<TableNote> data = new ArrayList<TableNote>();
    /* Adapter */
    private UserDetailAdapter adapter;
    /* 翻页下标 */
    private int index;

    /* 组件 */
    private PullToRefreshGridView gv_note;
    /**
     * Shows the server's total note count, not the number of notes loaded so far.
     */
    private TextView tv_num_note;

    /**
     * Built in initData; it must exist before initGridView passes it to setEmptyView.
     */
    private ViewNoData viewNoData;

    @Override
    protected int setView() {
        return R.layout.mine_note;
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_mine_note);
        index = 0;
        // onResume also asks for page 0. Every reply that arrives at offset 0 clears data first,
        // so duplicate first-page replies replace each other instead of stacking.
        Task.queryNoteByMemberIdTask(index, UserData.getId(), new GetNoteByMemberIdListener());
    }

    @Override
    public void initData(View view) {
        viewNoData = new ViewNoData(getActivity());
        viewNoData.setIcon(R.drawable.no_data_note);
        viewNoData.setTitle(R.string.no_data_mine_note);
    }

    @Override
    protected void onResume() {
        super.onResume();
        index = 0;
        Task.queryNoteByMemberIdTask(index, UserData.getId(), new GetNoteByMemberIdListener());
    }

    @Override
    public void initTextView(View view) {
        tv_num_note = (TextView) findViewById(R.id.tv_num_note);
    }

    @Override
    public void initGridView(View view) {
        gv_note = (PullToRefreshGridView) findViewById(R.id.gv_note);
        adapter = new UserDetailAdapter(getActivity(), data);
        gv_note.setAdapter(adapter);
        // The grid starts in PULL_FROM_START; each successful reply then switches it to
        // PULL_FROM_END or DISABLED.
        gv_note.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gv_note.setEmptyView(viewNoData);
        gv_note.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // The offset grows by MAX_COUNT, parsed from its string form, before the request,
                // so after n pulls it is n × MAX_COUNT.
                index += Integer.parseInt(CommData.MAX_COUNT);
                Task.queryNoteByMemberIdTask(index, UserData.getId(),
                        new GetNoteByMemberIdListener());
            }
        });
        gv_note.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // TableNote must be Serializable for this extra to work.
                intent.putExtra("key_intent", data.get(position));
                goNext(NoteDiscoverDetail.class, intent);
            }
        });
    }

    /**
     * 获取个人笔记列表 回调
     * 
     */
    private class GetNoteByMemberIdListener extends BMListener {

        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show("查询笔记失败");
            // A failed pull steps the offset back, so the next pull asks for that page again.
            if (index > 0) {
                index -= Integer.parseInt(CommData.MAX_COUNT);
            }
            // The refresh spinner is also closed on error, so the grid can take the next pull.
            gv_note.onRefreshComplete();
        }

        @Override
        protected void success(String result, int actionId) {
            ReadDataRspBean<TableNote> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableNote>>() {
                    }.getType());

            int count = bean.getCount();
            tv_num_note.setText("笔记 · " + bean.getTotal());
            // A page with fewer than 20 items is treated as the last one and pulling is turned
            // off; a full page lets a pull from the end load the next offset.
            if (count < 20) {
                gv_note.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                gv_note.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            // Offset 0 means a fresh first page and replaces the list; any other offset appends to
            // it.
            if (MineNote.this.index == 0) {
                data.clear();
            }
            data.addAll(bean.getDatas());
            adapter.notifyDataSetChanged();
            gv_note.onRefreshComplete();
        }

    }
}
