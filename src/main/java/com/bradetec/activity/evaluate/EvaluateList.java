/*
 * Shows the reviews of one product, passed in as a TableProduct extra, with its positive-review
 * percentage, a filter grid and a pull-to-refresh list loaded page by page. The fields condition
 * and index hold the current filter and offset. The grid sets both, pull-down resets the offset,
 * pull-up reuses it, and EvaluateListener appends each page and moves index to the new list size.
 * The bottom buttons handle favorite, cart, join and buy, and each one sends a signed-out user to
 * Login first. The favorite state lives in isCollect and uuid and is reloaded from the server on
 * each onResume while signed in.
 */
package com.bradetec.activity.evaluate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.Main;
import com.bradetec.activity.goods.GoodsMenu;
import com.bradetec.activity.user.Login;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.TaskSql;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableFavorite;
import com.bradetec.net.table.TableFeedback;
import com.bradetec.net.table.TableProduct;
import com.box.net.NetProgress;
import com.box.utils.ResourceUtil;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.box.view.CGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class EvaluateList extends BMActivity implements View.OnClickListener {

    private TextView tv_good_comment;
    private RatingBar rb_good_comment;
    private EvaluateListGridAdapter gridAdapter;
    private PullToRefreshListView clv;
    private EvaluateListClvAdapter clvAdapter;
    /**
     * Taken from tableProduct in initData and used by every query condition and by the favorite
     * lookup.
     */
    private String productId;
    private Button bt_goodsdetail_buy;
    private Button bt_goodsdetail_collect;
    private Button ib_goodsdetail_cart;
    private Button bt_goodsdetail_join;
    /**
     * Whether the product is a favorite. It is flipped on click before the server answers and
     * overwritten by GetisCollectListener.
     */
    private boolean isCollect;

    /**
     * Backing list shared with clvAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private ArrayList<TableFeedback> evaluateData = new ArrayList<TableFeedback>();

    /**
     * Offset for the next page. 0 means start over; otherwise it is the number of entries already
     * loaded.
     */
    private int index;
    private int count;

    private String condition;
    private int[] gridCount = new int[6];
    private TableProduct tableProduct;
    private double goodCount;
    /**
     * Id of the favorite record: generated here when adding, read from the server when the product
     * is already a favorite, and cleared after a delete. deleteFavoriteTask uses it.
     */
    private String uuid;

    @Override
    protected int setView() {
        return R.layout.evaluate_list;
    }

    @Override
    public void initData(View view) {
        // A TableProduct is required under key_intent, because the next line dereferences it.
        tableProduct = (TableProduct) getIntent().getSerializableExtra("key_intent");
        productId = tableProduct.getId();

        index = 0;
        // Starts with the same filter as grid position 0, which the grid adapter highlights until
        // another is tapped.
        condition = buildCondition(1, 3);
        Task.getEvaluateListTask(condition, index, new EvaluateListener());
    }

    @Override
    protected void onResume() {
        if (UserData.isLogin()) {
            // Runs each time the screen returns, so a favorite changed elsewhere, or a login
            // finished in between, shows on the button.
            Task.queryCollectTask1(UserData.getId(), productId, new GetisCollectListener());
        }
        super.onResume();
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_evaluate_list);
    }

    @Override
    public void initTextView(View view) {
        tv_good_comment = (TextView) findViewById(R.id.tv_good_comment);
        rb_good_comment = (RatingBar) findViewById(R.id.rb_good_comment);
        // Relies on tableProduct set in initData. The percentage is good divided by evaluate times
        // 100, and both strings must parse as doubles.
        String evaluateStr = tableProduct.getEvaluate();
        // A zero evaluate skips the division, which would give NaN or Infinity. Example: good "8"
        // and evaluate "10" give 80.0.
        if (0.0 == Double.parseDouble(evaluateStr)) {
            goodCount = 0;
        } else {
            goodCount = Double.parseDouble(tableProduct.getGood()) / Double.parseDouble(evaluateStr)
                    * 100;
        }
        tv_good_comment.setText(new StringBuilder().append(StringUtil.setScale(goodCount, 2))
                .append("%好评").toString());
        // Maps the percentage onto five stars: 80.0 / 20 = 4.0 stars.
        rb_good_comment.setRating((float) goodCount / 20);
    }

    @Override
    public void initGridView(View view) {
        CGridView cgv = (CGridView) findViewById(R.id.cgv);
        gridAdapter = new EvaluateListGridAdapter(getActivity(), gridCount);
        cgv.setAdapter(gridAdapter);
        cgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // Highlights the tapped filter, then empties the list at once so old results don't
                // show while the new page loads.
                gridAdapter.setSelectPosition(position);
                evaluateData.clear();
                // Each case resets the offset to 0 and stores the new condition, so later pull
                // refreshes keep this filter. The four cases match the grid's four titles.
                switch (position) {
                case 0:
                    index = 0;
                    condition = buildCondition(1, 3);
                    Task.getEvaluateListTask(condition, index, new EvaluateListener());
                    break;
                case 1:
                    index = 0;
                    condition = buildCondition(1, 1);
                    Task.getEvaluateListTask(condition, index, new EvaluateListener());
                    break;
                case 2:
                    index = 0;
                    condition = buildCondition(2, 2);
                    Task.getEvaluateListTask(condition, index, new EvaluateListener());
                    break;
                case 3:
                    index = 0;
                    condition = buildCondition(3, 3);
                    Task.getEvaluateListTask(condition, index, new EvaluateListener());
                    break;
                }
                // Redraws the list after the clear above. The new results arrive later through
                // EvaluateListener.
                clvAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initListView(View view) {
        clv = (PullToRefreshListView) findViewById(R.id.clv);
        clvAdapter = new EvaluateListClvAdapter(getActivity(), evaluateData);
        clv.setAdapter(clvAdapter);

        clv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from offset 0, and EvaluateListener clears the list when that
                // page arrives.
                index = 0;
                queryAction();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps index, which equals the number already loaded, so the next page
                // follows it.
                queryAction();
            }
        });
    }

    @Override
    public void initButton(View view) {
        bt_goodsdetail_buy = (Button) findViewById(R.id.bt_goodsdetail_buy);
        bt_goodsdetail_buy.setOnClickListener(this);
        bt_goodsdetail_collect = (Button) findViewById(R.id.bt_goodsdetail_collect);
        bt_goodsdetail_collect.setOnClickListener(this);
        ib_goodsdetail_cart = (Button) findViewById(R.id.ib_goodsdetail_cart);
        ib_goodsdetail_cart.setOnClickListener(this);
        bt_goodsdetail_join = (Button) findViewById(R.id.bt_goodsdetail_join);
        bt_goodsdetail_join.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_goodsdetail_collect:
            if (UserData.isLogin()) {
                if (!isCollect) {
                    // The icon changes right away, before the server answers.
                    bt_goodsdetail_collect.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResourceUtil.getDrawable(R.drawable.i_bt_collect_s), null, null);
                    // 保存uuid
                    uuid = StringUtil.getUUID();
                    // The locally generated uuid becomes the favorite record's id, so a later tap
                    // can delete it without another lookup. key_id2 comes from the launching
                    // intent.
                    Task.addCollectTask(uuid, UserData.getId(), tableProduct.getId(),
                            getIntent().getStringExtra("key_id2"),
                            new AddCollectListener());
                } else {
                    bt_goodsdetail_collect.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResourceUtil.getDrawable(R.drawable.i_bt_collect_n), null, null);
                    // Deletes by the uuid stored from the add or from GetisCollectListener.
                    Task.deleteFavoriteTask(uuid, new DeleteCollectListener());
                }
                // Flips the flag at tap time. The next onResume lookup sets it from the server
                // again.
                isCollect = !isCollect ? true : false;
            } else {
                // Signed-out taps open Login with request code 1002. onActivityResult ignores that
                // code, and onResume rechecks the favorite on return.
                goNextForResult(Login.class, null, 1002);
            }
            break;
        case R.id.ib_goodsdetail_cart:
            if (UserData.isLogin()) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Main in the task and removes the
                // activities above it. This screen also finishes itself.
                Intent i = new Intent().putExtra("key_id", 2).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goNext(Main.class, i);
                finish();
            } else {
                goNextForResult(Login.class, null, 1002);
            }
            break;
        case R.id.bt_goodsdetail_join:
            if (UserData.isLogin()) {
                // putExtra adds to this activity's own intent, so GoodsMenu also receives the
                // key_intent product and key_id2, plus key_door 1.
                Intent intent = getIntent().putExtra("key_door", 1);
                goNext(GoodsMenu.class, intent);
            } else {
                goNextForResult(Login.class, null, 1002);
            }
            break;
        case R.id.bt_goodsdetail_buy:
            if (UserData.isLogin()) {
                Intent intent = getIntent().putExtra("key_door", 0);
                // Same intent with key_door 0, started for result 1000 so a completed purchase can
                // close this screen.
                goNextForResult(GoodsMenu.class, intent, 1000);
            } else {
                goNextForResult(Login.class, null, 1002);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1000:
                // Passes the success up to whoever started this activity, then closes it.
                setResult(RESULT_OK);
                finish();
                break;
            }
        }
    }

    /**
     * Builds the query text through TaskSql for the current productId, using the number pair
     * chosen for each grid position.
     */
    private String buildCondition(int level, int type) {
        return TaskSql.queryByLevelKeyProductId(level, type, productId);
    }

    private void queryAction() {
        Task.getEvaluateListTask(condition, index, new EvaluateListener());
    }

    /**
     * Handles one page of reviews for the first load, the filter taps and both pull directions.
     */
    private class EvaluateListener extends BMListener {

        @Override
        protected void error(BMNetError netError) {
            // On failure this only ends the pull animation, so the list and index stay as they
            // were.
            clv.onRefreshComplete();
        }

        @Override
        protected void success(String result) {
            NetProgress.dismissDialog();
            ReadDataRspBean<TableFeedback> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableFeedback>>() {
                    }.getType());

            ArrayList<TableFeedback> tempList = bean.getDatas();

            // Offset 0 means a fresh load or a new filter, so earlier entries are dropped before
            // appending.
            if (index == 0) {
                evaluateData.clear();
            }
            evaluateData.addAll(tempList);
            // The next pull-up starts after everything loaded. For example, 10 loaded plus a page
            // of 7 makes index 17.
            index = evaluateData.size();
            clvAdapter.notifyDataSetChanged();

            // A page shorter than CommData.MAX_COUNT means nothing more to fetch, so only
            // pull-down stays enabled. A full page turns pull-up back on.
            if (tempList.size() < Integer.valueOf(CommData.MAX_COUNT)) {
                clv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                clv.setMode(PullToRefreshBase.Mode.BOTH);
            }
            clv.onRefreshComplete();
        }
    }

    private class GetisCollectListener extends BMListener {

        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show("查找收藏失败");
        }

        @Override
        protected void success(String result) {

            ReadDataRspBean<TableFavorite> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableFavorite>>() {
                    }.getType());
            // A count of 0 means not a favorite. Otherwise the first record's id is kept in uuid
            // for a later delete.
            if (bean.getCount() == 0) {
                bt_goodsdetail_collect.setCompoundDrawablesWithIntrinsicBounds(null,
                        ResourceUtil.getDrawable(R.drawable.i_bt_collect_n), null, null);
                isCollect = false;
            } else {
                bt_goodsdetail_collect.setCompoundDrawablesWithIntrinsicBounds(null,
                        ResourceUtil.getDrawable(R.drawable.i_bt_collect_s), null, null);
                isCollect = true;
                uuid = bean.getDatas().get(0).getId();
            }

        }

    }

    /**
     * Shows a progress dialog while adding and a toast on success. Errors go to BMListener's own
     * handling.
     */
    private class AddCollectListener extends BMListener {

        @Override
        protected void before() {
            NetProgress.showProgressDialog(getActivity());
        }

        @Override
        protected void success(String result) {
            NetProgress.dismissDialog();
            ToastUtil.show("添加收藏");
        }
    }

    private class DeleteCollectListener extends BMListener {

        @Override
        protected void before() {
            NetProgress.showProgressDialog(getActivity());
        }

        @Override
        protected void success(String result) {
            NetProgress.dismissDialog();
            ToastUtil.show("取消收藏");
            // Clears uuid once the record is deleted, and the next add generates a new one.
            uuid = null;
        }
    }

}
