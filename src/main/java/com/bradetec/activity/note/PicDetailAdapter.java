/*
 * Pages through a list of prepared Views. setViews swaps the list held by the base adapter, and
 * always answering POSITION_NONE makes every refresh rebuild the pages from the current list.
 */
package com.bradetec.activity.note;

import android.view.View;

import com.box.base.ViewPagerBaseAdapter;

import java.util.ArrayList;

/**
 * 图片预览的ViewPager适配器：每页一个View，页可以删除
 */
public class PicDetailAdapter extends ViewPagerBaseAdapter {

	public PicDetailAdapter(ArrayList<View> views) {
		super(views);
	}

	/** 换成新的页，随后调用notifyDataSetChanged */
	public void setViews(ArrayList<View> views) {
		this.viewList = views;
	}

	/** 每次刷新都重建所有页，删除的页才会消失 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
