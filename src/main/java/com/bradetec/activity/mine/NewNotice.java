/*
 * Sets up the notice screen: a titled pull-to-refresh list whose empty view shows the no-notice
 * icon and text. Nothing here sets an adapter or requests data.
 */
package com.bradetec.activity.mine;

import android.view.View;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.view.ViewNoData;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 新通知
 *
 */

public class NewNotice extends BMActivity {
	private PullToRefreshListView lv_new_notice;
	/**
	 * Built in initData and attached as the list's empty view in initListView.
	 */
	private ViewNoData viewNoData;

	@Override
	protected int setView() {
		return R.layout.new_notice;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_new_notice);
	}

	@Override
	public void initData(View view) {
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data);
		viewNoData.setTitle(R.string.no_data_new_notice);
	}

	@Override
	public void initListView(View view) {
		lv_new_notice = (PullToRefreshListView) findViewById(R.id.lv_new_notice);
		lv_new_notice.setEmptyView(viewNoData);
	}

}
