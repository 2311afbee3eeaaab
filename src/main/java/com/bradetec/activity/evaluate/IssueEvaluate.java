/*
 * Lets the user review every line of an order. initData creates one TableFeedback per order line,
 * filled with ids, display fields and default scores. The list is shown through
 * AddEvaluateAdapter, edited in place there and submitted whole. On success the screen reports
 * RESULT_OK, closes and opens the thank-you screen.
 */
package com.bradetec.activity.evaluate;

import android.view.View;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableFeedback;
import com.bradetec.net.table.TableOrder;
import com.bradetec.net.table.TableOrderLine;
import com.bradetec.view.ViewShortButton;
import com.box.net.NetProgress;
import com.box.utils.ToastUtil;

import java.util.ArrayList;

public class IssueEvaluate extends BMActivity {

    private AddEvaluateAdapter adapter;

    private ListView lv_evaluate;

    /**
     * Order passed in under key_intent. Its lines decide which rows appear.
     */
    private TableOrder tableOrder;
    /**
     * Reused as the loop's current bean, so after initData it refers to the last entry added.
     */
    private TableFeedback feedback = null;
    /**
     * Shared with the adapter, which writes ratings and text into these beans. The submit sends
     * this same list.
     */
    private ArrayList<TableFeedback> data = new ArrayList<TableFeedback>();

    @Override
    protected int setView() {
        return R.layout.issue_evaluate;
    }

    @Override
    public void initData(View view) {
        tableOrder = (TableOrder) getIntent().getSerializableExtra("key_intent");

        ArrayList<TableOrderLine> lineList = tableOrder.getLine();

        // Each order line yields exactly one feedback entry, in line order.
        for (TableOrderLine tableOrderLine : lineList) {
            feedback = new TableFeedback();
            feedback.setOrderId(tableOrderLine.getOrderId());
            feedback.setProductId(tableOrderLine.getProductId());
            feedback.setMemberId(UserData.getId());
            // Scores start at "5" and must stay numeric strings because the adapter parses them
            // with Float.parseFloat. Content starts empty rather than null.
            feedback.setScore("5");
            feedback.setScore2("5");
            feedback.setScore3("5");
            feedback.setContent("");
            feedback.setImgId(tableOrderLine.getImgId());
            feedback.setProduct_Name(tableOrderLine.getProduct_Name());
            feedback.setProduct_ShowName(tableOrderLine.getProduct_ShowName());
            feedback.setPrice(tableOrderLine.getPrice());
            feedback.setQnty(tableOrderLine.getQnty());
            data.add(feedback);
        }
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_issue_evaluate);
    }

    @Override
    public void initListView(View view) {
        lv_evaluate = (ListView) findViewById(R.id.lv_evaluate);
        adapter = new AddEvaluateAdapter(getActivity(), data);
        lv_evaluate.setAdapter(adapter);
    }

    @Override
    public void initButton(View view) {
        ViewShortButton view_button = (ViewShortButton) findViewById(R.id.view_button);
        view_button.setIssueEvaluate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the list as it stands, holding whatever the rating listeners and text
                // watchers last stored.
                Task.addEvaluateTask(data, new AddEvaluateListener());
            }
        });
    }

    private class AddEvaluateListener extends BMListener {

        @Override
        protected void before() {
            NetProgress.showProgressDialog(getActivity());
        }

        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show(getActivity(), "添加失败，请重试");
        }

        @Override
        protected void success(String result) {
            NetProgress.dismissDialog();
            ToastUtil.show(getActivity(), "添加成功");
            // Reports success to the caller and closes this screen, then opens the result screen.
            setResult(RESULT_OK);
            finish();
            goNext(IssueEvaluateResult.class, null);
        }
    }

}
