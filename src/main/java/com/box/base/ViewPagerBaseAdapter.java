/*
 * Serves a fixed list of page views to a ViewPager. Each page's view is added to the container
 * when the pager asks for it and removed when the pager releases it, and the view itself is the
 * page's key object.
 */
package com.box.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器，每一页是列表中的一个View
 */
public class ViewPagerBaseAdapter extends PagerAdapter {

	protected List<View> viewList;

	public ViewPagerBaseAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		// The caller's list is read live, so after changing it the caller must call
		// notifyDataSetChanged.
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
