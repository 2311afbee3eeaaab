/*
 * Pages through notes whose content matches a keyword. The first keyword comes from the host
 * SearchNote, and later ones arrive through "search" broadcasts. Each request passes index as an
 * offset, together with TaskSql.queryByContent, to Task.querysNoteTask. SearchListener stops the
 * refresh indicator, parses the reply, and sets the pull mode from the returned count. It replaces
 * the list when index is 0 and appends to it otherwise.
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
import android.widget.GridView;

import com.bradetec.R;
import com.bradetec.activity.note.NoteDiscoverDetail;
import com.bradetec.app.BMFrag;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.TaskSql;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableNote;
import com.bradetec.view.ViewNoData;
import com.box.net.NetProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class SearchNoteFrag extends BMFrag {
    private PullToRefreshGridView gv_note_result;
    private SearchNoteResultAdapter adapter;
    private ArrayList<TableNote> data = new ArrayList<TableNote>();
    private ViewNoData viewNoData;
    /**
     * index is the offset sent with the next request. The value 0 marks a fresh search whose reply
     * replaces data.
     */
    private int index;
    private String searchValue;
    /**
     * This guard ensures the receiver is registered once and unregistered only if it was
     * registered.
     */
    private boolean isRegister;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_note_frag, container, false);
    }

    @Override
    public void initData(View view) {
        viewNoData = new ViewNoData(getActivity());
        viewNoData.setIcon(R.drawable.no_data_note);
        viewNoData.setTitle(R.string.no_data_search_note);
        // This cast requires the host Activity to be SearchNote.
        searchValue = ((SearchNote) getActivity()).getValue();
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
    public void onDestroy() {
        if (isRegister) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            isRegister = false;
        }
        super.onDestroy();
    }

    @Override
    public void initGridView(View view) {
        gv_note_result = (PullToRefreshGridView) view.findViewById(R.id.gv_note_result);
        adapter = new SearchNoteResultAdapter(getActivity(), data);
        gv_note_result.setAdapter(adapter);
        gv_note_result.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // viewNoData replaces the grid whenever the adapter holds no notes.
        gv_note_result.setEmptyView(viewNoData);
        gv_note_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // a pull from the end asks for the notes after those shown; before any are shown
                // the pull from the start asks for the first page
                index = data.size();
                // For example, with 20 notes shown, index becomes 20 and the reply is appended,
                // because index is not 0.
                searchAction(searchValue);
            }
        });
        adapter.setImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked image's tag must hold its position in data.
                int position = Integer.valueOf(v.getTag().toString());
                Intent intent = new Intent();
                intent.putExtra("key_intent", data.get(position));
                goNext(NoteDiscoverDetail.class, intent);
            }
        });
    }

    private class SearchListener extends BMListener {
        @Override
        protected void success(String result) {
            gv_note_result.onRefreshComplete();
            NetProgress.dismissDialog();
            ReadDataRspBean<TableNote> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableNote>>() {
            }.getType());
            // A count under 20 is treated as the last page and turns pulling off. A count of 20 or
            // more switches to pull-from-end for the next page. For example, 12 disables pulling,
            // while 20 allows a further pull.
            if (bean.getCount() < 20) {
                gv_note_result.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                gv_note_result.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            // The old list is cleared only when the reply arrives, so previous results stay
            // visible until then.
            if (index == 0) {
                data.clear();
            }
            data.addAll(bean.getDatas());
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            // On failure, data and the pull mode stay as they were, and only the refresh indicator
            // stops.
            gv_note_result.onRefreshComplete();
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("search")) {
                searchValue = intent.getStringExtra("key_intent");
                // Resetting index makes the first reply for the new keyword replace the list
                // instead of being appended to it.
                index = 0;
                searchAction(searchValue);
            }
        }
    };

    private void searchAction(String value) {
        // A new listener is created for each request. Which batch a reply belongs to is decided by
        // index when that reply arrives.
        Task.querysNoteTask(index, TaskSql.queryByContent(value), new SearchListener());
    }
}
