/*
 * Shows the thank-you screen opened after a review is submitted. A ViewNoData with an icon, title,
 * message and default button is built in code and added to ll_container.
 */
package com.bradetec.activity.evaluate;

import android.view.View;
import android.widget.LinearLayout;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.view.ViewNoData;

public class IssueEvaluateResult extends BMActivity {

    @Override
    protected int setView() {
        return R.layout.issue_evaluate_result;
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_issue_evaluate_result);
    }

    @Override
    public void initLayout(View view) {
        // Built in code rather than declared in the layout, so it only appears once it is added to
        // the container below.
        ViewNoData viewNoData = new ViewNoData(getActivity());
        viewNoData.setIcon(R.drawable.no_data);
        viewNoData.setTitle(R.string.order_track_issue_thanks);
        viewNoData.setValue(R.string.order_track_issue_thanks1);
        viewNoData.setDefaultBtn();

        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_container.addView(viewNoData);
    }
}
