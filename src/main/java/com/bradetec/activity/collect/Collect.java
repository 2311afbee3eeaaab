/*
 * Shows the user's favourites as a paged pull-to-refresh list with an edit mode for deleting rows.
 * startIndex is the offset sent with each query: onResume and pull-down reset it to 0 so the reply
 * replaces the list, pull-up sends the current row count so the reply is appended, and each reply
 * sets it to the new count. Whether pull-up is offered depends on whether the last page was full.
 * The title bar button toggles CollectAdapter's edit flag, and the adapter's delete buttons call
 * back here to remove rows locally and on the server.
 */
package com.bradetec.activity.collect;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableFavorite;
import com.bradetec.view.ViewNoData;
import com.box.net.NetProgress;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class Collect extends BMActivity
{

    private PullToRefreshListView plv_parent;
    private ArrayList<TableFavorite> collectData = new ArrayList<TableFavorite>();
    private CollectAdapter adapter;

    /**
     * Offset of the next page; equals collectData.size() after each successful load, and 0 means
     * the next reply replaces the list.
     */
    private int startIndex;
    private ViewNoData viewNoData;

    @Override
    protected int setView()
    {
        return R.layout.collect;
    }

    @Override
    public void initTitleBar(View view)
    {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_collect);

        // The button's own label is the edit state: showing the edit label means edit mode is off
        // and is about to start.
        titleBar.setRightTextButtonAsEdit(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String text = ((Button)v).getText().toString();
                boolean isEdit = TextUtils.equals(text, getString(R.string.bt_edit));
                
                if (isEdit)
                {
                    titleBar.setRightButtonText(R.string.bt_complete);
                }
                else
                {
                    titleBar.setRightButtonText(R.string.bt_edit);
                }

                // True shows the delete button in every row, false hides it.
                adapter.setEdit(isEdit);
            }
        });
        
        // Stays hidden until a load or delete leaves at least one favourite.
        titleBar.showRightButton(false);
    }

    @Override
    public void initData(View view)
    {
        viewNoData = new ViewNoData(getActivity());
        viewNoData.setIcon(R.drawable.no_data);
        viewNoData.setTitle(R.string.no_data_title_collect);
        viewNoData.setValue(R.string.no_data_value_collect);
        viewNoData.setDefaultBtn();
    }
    
    @Override
    protected void onResume()
    {
        // Runs on first show and again on return from GoodsDetail, so coming back reloads the
        // whole list from offset 0.
        startIndex = 0;
        querysFavoriteTask(false);
        super.onResume();
    }

    @Override
    public void initListView(View view)
    {
        plv_parent = (PullToRefreshListView)findViewById(R.id.plv_parent);
        adapter = new CollectAdapter(getActivity(), collectData);
        plv_parent.setAdapter(adapter);
        plv_parent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Shown when the adapter has no rows, so initData must have built viewNoData before this
        // runs.
        plv_parent.setEmptyView(viewNoData);
        plv_parent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                startIndex = 0;
                querysFavoriteTask(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // No reset here: the offset left by the last reply asks for the following page.
                querysFavoriteTask(false);
            }
        });
        plv_parent.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
            {
                Intent intent = new Intent();
                // The pull-to-refresh list puts its header at position 0, so row positions are one
                // ahead of collectData indices.
                intent.putExtra("key_intent", collectData.get(position - 1).getProductId());
                goNextForResult(GoodsDetail.class, intent, 1000);
            }
        });
        
        adapter.setItemDelete(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tag is the adapter's row index set in CollectAdapter.getView, so no header
                // offset applies here.
                int position = Integer.valueOf(v.getTag().toString());
                Task.deleteFavoriteTask(collectData.get(position).getId(), new DeleteFavoriteListener());
                // The row disappears at once, before the server replies.
                collectData.remove(position);
                // The server's list loses the row too, so the next page starts one row earlier. A
                // zero offset marks a fresh load on its way, which replaces the list anyway.
                if (startIndex > 0)
                {
                    startIndex--;
                }
                adapter.notifyDataSetChanged();
                titleBar.showRightButton(!collectData.isEmpty());
            }
        });
        
    }

    private void querysFavoriteTask(boolean isShowDialog)
    {
        // The dialog appears only when requested; QuerysFavoriteListener dismisses it on success.
        if (isShowDialog)
        {
            NetProgress.showProgressDialog(getActivity());
        }
        Task.querysFavoriteTask(startIndex, new QuerysFavoriteListener());
    }

    private class QuerysFavoriteListener extends BMListener
    {
        @Override
        protected void success(String result)
        {
            NetProgress.dismissDialog();
            ReadDataRspBean<TableFavorite> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableFavorite>>()
            {
            }.getType());
            ArrayList<TableFavorite> tempList = bean.getDatas();

            // A reply to offset 0 is a fresh load and replaces the rows; any other offset appends
            // a further page.
            if (startIndex == 0)
            {
                collectData.clear();
            }
            collectData.addAll(tempList);
            startIndex = collectData.size();
            adapter.notifyDataSetChanged();
            // A short page means the server has no more rows, so pull-up is turned off; a full
            // page keeps it on. With a page size of 10, a 10-row reply enables pull-up and a 7-row
            // reply disables it.
            if (tempList.size() < Integer.valueOf(CommData.MAX_COUNT))
            {
                plv_parent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else
            {
                plv_parent.setMode(PullToRefreshBase.Mode.BOTH);
            }
            
            titleBar.showRightButton(!collectData.isEmpty());
            
            // Ends the pull animation whether a pull or onResume started this load.
            plv_parent.onRefreshComplete();
            NetProgress.dismissDialog();
        }
    }
    
    private class DeleteFavoriteListener extends BMListener
    {
        @Override
        protected void before()
        {
            // Shown as the delete request starts and dismissed on success.
            NetProgress.showProgressDialog(getActivity());
        }
        
        @Override
        protected void success(String result)
        {
            NetProgress.dismissDialog();
            
            ToastUtil.show("删除成功");
        }

    }
}
