/*
 * Serves a ViewPager from a list of BMFrag pages: each position returns the fragment at that
 * index, and the page count is the list's size, read again on every call.
 */
package com.bradetec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bradetec.app.BMFrag;

import java.util.List;

/**
 * ViewPager适配器，每一页是列表中的一个Fragment
 */
public class ViewPagerFragAdapter extends FragmentPagerAdapter {
	private List<BMFrag> fragList;

	public ViewPagerFragAdapter(FragmentManager fm, List<BMFrag> fragList) {
		super(fm);
		this.fragList = fragList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragList.get(position);
	}

	@Override
	public int getCount() {
		return fragList.size();
	}
}
