/*
 * Lets the user pick at most one coupon from a paged list and hands the choice back to the calling
 * activity. Each load first asks the server for its time. It then builds a query from that time
 * and the amount passed in under "key_value", and fetches a page starting at startIndex.
 * QuerysCouponsListener replaces or extends the shared data list that CouponsAdapter displays. The
 * chosen index lives in selectPosition, seeded from the "key_id" extra, mirrored into the adapter
 * on each click and each load, and returned through getInfo when a title-bar button is pressed.
 */
package com.bradetec.activity.coupon;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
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

// 展示可用优惠卷列表
public class CouponSelect extends BMActivity {

    private PullToRefreshListView plv_parent;
    private CouponsAdapter couponAdapter;
    private ViewNoData viewNoData;
    private String condition;
    /**
     * Index into data of the chosen coupon, or -1 for none; it may point past the loaded items
     * until enough pages arrive.
     */
    private int selectPosition = -1;
    /**
     * Offset of the next page; it equals data.size() after each load and is reset to 0 to reload
     * from the top.
     */
    private int startIndex;
    /**
     * The same list object is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<TableCoupons> data = new ArrayList<TableCoupons>();

    @Override
    protected int setView() {
        return R.layout.coupon_select;
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_coupon_select);
        // Both the back arrow and the confirm button return the current selection; only the
        // hardware back key goes through exit() instead.
        titleBar.setLeftImageButtonAsBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getInfo(selectPosition);
            }
        });
        titleBar.setRightTextButtonAsSure(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getInfo(selectPosition);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Not calling super here skips the default back handling, leaving exit() to set the result
        // and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData(View view) {
        viewNoData = new ViewNoData(getActivity());
        viewNoData.setIcon(R.drawable.no_data);
        viewNoData.setValue(R.string.no_data_coupon_value_nouse);
        // Preselects the index the caller passed; the adapter only shows the mark once a loaded
        // page reaches that index.
        selectPosition = getIntent().getIntExtra("key_id", -1);
    }

    @Override
    public void initListView(View view) {
        plv_parent = (PullToRefreshListView) findViewById(R.id.plv_parent);
        couponAdapter = new CouponsAdapter(getActivity(), data);
        plv_parent.setAdapter(couponAdapter);
        // Pulling stays off until the first page arrives; success then enables pull-down, and
        // pull-up too if the page was full.
        plv_parent.setMode(PullToRefreshBase.Mode.DISABLED);
        plv_parent.setEmptyView(viewNoData);
        queryAction();
        plv_parent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 0 makes success clear data before adding the fresh first page.
                startIndex = 0;
                queryAction();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryAction();
            }
        });
        plv_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is taken as one past the data index, so position 3 selects
                // data.get(2); clicking the already chosen coupon again clears the choice to -1.
                if (position - 1 == selectPosition) {
                    selectPosition = -1;
                } else {
                    selectPosition = position - 1;
                }
                couponAdapter.setSelectPosition(selectPosition);
            }
        });

    }

    /**
     * Two chained calls: the server time is fetched first, and only its callback, with the time
     * under "key_intent", builds the condition and requests coupons from startIndex.
     */
    private void queryAction() {
        Task.getServerTimeTask(new GetServerTimeListener(new IAfter() {

            @Override
            public void onAfter(Intent result) {
                String time = result.getStringExtra("key_intent");
                // The amount limit comes from the launching intent and is read again on every
                // query.
                String money = (String) getIntent().getSerializableExtra("key_value");
                condition = TaskSql.queryByUnUsedAndLessMoney(time, money);
                Task.querysCouponsTask(startIndex, condition, new QuerysCouponsListener());
            }
        }));
    }

    private void exit() {
        // With no coupons loaded the caller gets RESULT_OK and no data; otherwise the activity
        // finishes without setting a result, so the caller sees the default cancelled result.
        if (data.isEmpty()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Returns the chosen coupon under "key_intent" and its index under "key_id", where -1 means
     * none, as does an index the loaded list does not reach. The caller gets RESULT_OK either way.
     */
    private void getInfo(int selectPosition) {
        Intent intent = new Intent();
        if (selectPosition == -1 || selectPosition >= data.size()) {
            selectPosition = -1;
        } else {
            intent.putExtra("key_intent", data.get(selectPosition));
        }
        intent.putExtra("key_id", selectPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class QuerysCouponsListener extends BMListener {

        @Override
        protected void success(String result) {
            ReadDataRspBean<TableCoupons> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableCoupons>>() {
                    }.getType());
            ArrayList<TableCoupons> tempList = bean.getDatas();
            // A load from offset 0 replaces the list and any other load appends; with a page size
            // of 10, pages of 10 then 4 give startIndex 10 then 14.
            if (startIndex == 0) {
                data.clear();
            }
            data.addAll(tempList);
            startIndex = data.size();
            couponAdapter.notifyDataSetChanged();
            // A page shorter than CommData.MAX_COUNT is taken as the last one, so pull-up is
            // turned off; a full page keeps both directions.
            if (tempList.size() < Integer.valueOf(CommData.MAX_COUNT)) {
                plv_parent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                plv_parent.setMode(PullToRefreshBase.Mode.BOTH);
            }
            plv_parent.onRefreshComplete();
            // Reapplied after each load so that a preselected index beyond the first page shows
            // once its item is present.
            couponAdapter.setSelectPosition(selectPosition);
        }
    }

}
