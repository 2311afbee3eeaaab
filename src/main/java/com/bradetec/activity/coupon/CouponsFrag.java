/*
 * Shows one category of coupons in a pull-to-refresh list, chosen by viewTag: 0, 1 or 2 picks the
 * empty-list text in initData and the query condition in queryAction. Each query first fetches the
 * server time, then requests a page of coupons from startIndex. QuerysCouponsListener replaces or
 * extends the data list shared with CouponsAdapter and sets which pull directions are allowed.
 * setViewTag has to be called before the view is created, as CouponsList does right after
 * construction.
 */
package com.bradetec.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMFrag;
import com.bradetec.data.CommData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.TaskSql;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableCoupons;
import com.bradetec.net.task.GetServerTimeListener;
import com.bradetec.view.ViewNoData;
import com.box.interfaces.IAfter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CouponsFrag extends BMFrag {

    /**
     * Defaults to 0 when setViewTag is never called; values other than 0, 1 and 2 leave the empty
     * text unset and condition unchanged.
     */
    private int viewTag;
    private PullToRefreshListView plv_parent;
    private CouponsAdapter adapter;
    private ViewNoData viewNoData;
    private String condition;
    /**
     * Offset of the next page; after each load it equals data.size(), and pull-down resets it to
     * 0.
     */
    private int startIndex;
    private ArrayList<TableCoupons> data = new ArrayList<TableCoupons>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_lv_parent, container, false);
    }

    @Override
    public void initData(View view) {
        viewNoData = new ViewNoData(getActivity());
        viewNoData.setIcon(R.drawable.no_data);
        switch (viewTag) {
        case 0:
            viewNoData.setValue(R.string.no_data_coupon_value_nouse);
            break;
        case 1:
            viewNoData.setValue(R.string.no_data_coupon_value_use);
            break;
        case 2:
            viewNoData.setValue(R.string.no_data_coupon_value_expired);
            break;
        }

    }

    @Override
    public void initListView(View view) {
        plv_parent = (PullToRefreshListView) view.findViewById(R.id.plv_parent);
        adapter = new CouponsAdapter(getActivity(), data);
        plv_parent.setAdapter(adapter);
        // Unlike CouponSelect, pull-down is available before the first page arrives.
        plv_parent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plv_parent.setEmptyView(viewNoData);
        queryAction();
        plv_parent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With startIndex at 0 the listener clears data before adding the new page instead
                // of appending.
                startIndex = 0;
                queryAction();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryAction();
            }
        });
    }

    public void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }

    private void queryAction() {
        Task.getServerTimeTask(new GetServerTimeListener(new IAfter() {

            @Override
            public void onAfter(Intent result) {
                // The server time feeds the conditions for tags 0 and 2; tag 1 builds its
                // condition without it.
                String time = result.getStringExtra("key_intent");
                switch (viewTag) {
                case 0:
                    condition = TaskSql.queryByUnUsed(time);
                    break;
                case 1:
                    condition = TaskSql.queryByUsed();
                    break;
                case 2:
                    condition = TaskSql.queryByExpired(time);
                    break;
                }
                // condition is a field, so a later query reuses the last value if the switch
                // matches no case.
                Task.querysCouponsTask(startIndex, condition, new QuerysCouponsListener());
            }
        }));
    }

    private class QuerysCouponsListener extends BMListener {

        @Override
        protected void success(String result) {
            ReadDataRspBean<TableCoupons> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableCoupons>>() {
                    }.getType());
            ArrayList<TableCoupons> tempList = bean.getDatas();
            // Offset 0 means a fresh load, so old rows are dropped; with a page size of 10, pages
            // of 10 then 3 give startIndex 10 then 13.
            if (startIndex == 0) {
                data.clear();
            }
            data.addAll(tempList);
            startIndex = data.size();
            adapter.notifyDataSetChanged();
            // Fewer rows than CommData.MAX_COUNT is taken as the end of the data, so only
            // pull-down remains; a full page enables pull-up for the next one.
            if (tempList.size() < Integer.valueOf(CommData.MAX_COUNT)) {
                plv_parent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                plv_parent.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // Ends the refresh indicator of whichever pull started this load.
            plv_parent.onRefreshComplete();

        }

    }

}
