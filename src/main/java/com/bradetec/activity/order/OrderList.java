/*
 * Shows the order screen as five swipeable OrderFrag pages, each tagged with its index, under a
 * ViewCursor tab strip with matching titles. The starting page is the intent's key_intent value
 * plus one, and both the pager and the cursor start there. Selection is kept in step both ways:
 * swiping reports the new page to the cursor, and the handler given to the cursor moves the pager
 * to the index carried in a message's what.
 */
package com.bradetec.activity.order;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradetec.R;
import com.bradetec.adapter.ViewPagerFragAdapter;
import com.bradetec.app.BMFActivity;
import com.bradetec.app.BMFrag;
import com.bradetec.view.ViewCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明  描述:订单首页
 */

public class OrderList extends BMFActivity {

	/**
	 * ViewPager可滑动的view
	 */
	private ViewPager vp;
	/**
	 * Handler
	 */
	private Handler handler;
	/**
	 * 游标线线布局
	 */
	private ViewCursor ll_cursor;
	/**
	 * 当前显示位置
	 */
	private int currentItem;
	
	@Override
	protected int setView() {
		return R.layout.order_list;
	}
	
	@Override
	public void initData(View v) {
		// Defaults to -1 when absent, so after the increment a missing or -1 value opens page 0
		// (全部) and 0 opens page 1 (待付款).
		currentItem = this.getIntent().getIntExtra("key_intent", -1);
		currentItem++;
	}
	
	@Override
	public void initTitleBar(View v) {
		super.initTitleBar(v);
		titleBar.setCenterTextViewText(R.string.title_order);
	}

	@Override
	public void initHandler(View v) {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				vp.setCurrentItem(msg.what);
			}

		};
	}
	
	@Override
	public void initLayout(View v) {
		ll_cursor = (ViewCursor) findViewById(R.id.ll_cursor);
		String[] titles = new String[]{"全部",
				"待付款",
				"待发货",
				"待收货",
				"待评价"};
		// Reads currentItem, so initData must already have run; the title order must match the
		// fragment indexes 0 to 4 built in initViewPager.
		ll_cursor.setData(titles, currentItem);
		ll_cursor.setHandler(handler);
	}
	
	@Override
	public void initViewPager(View v) {
		List<BMFrag> viewList = new ArrayList<BMFrag>();
		viewList.add(initFrag(0));
		viewList.add(initFrag(1));
		viewList.add(initFrag(2));
		viewList.add(initFrag(3));
		viewList.add(initFrag(4));
		vp = (ViewPager) findViewById(R.id.vp);
		ViewPagerFragAdapter vpAdapter = new ViewPagerFragAdapter(
				getSupportFragmentManager(), viewList);
		vp.setAdapter(vpAdapter);
		vp.setCurrentItem(currentItem);
		vp.setOnPageChangeListener(new PageChangeListener());
		// A limit of 4 with five pages keeps every order fragment alive instead of recreating it
		// when the user swipes away.
		vp.setOffscreenPageLimit(4);
	}

	private BMFrag initFrag(int position) {
		OrderFrag frag = new OrderFrag();
		frag.setViewTag(position);
		return frag;
	}
	
	/**
	 * 类功能说明  描述:监听滑动或点击到哪个界面
	 */
	
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			ll_cursor.setSelection(position);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		
	}
	
}
