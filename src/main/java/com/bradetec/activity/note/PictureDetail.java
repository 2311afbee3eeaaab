/*
 * Shows the shared CommData.selectBitmapList as a full-screen pager with one zoomable PhotoView
 * per bitmap, opening on the page given in "key_intent". The page listener stores the current
 * index in location. Delete removes that index from both the shared list and the view list, which
 * keeps them aligned. Deleting the last picture clears the shared state, sends the
 * "data.broadcast.action" broadcast and closes the screen. The button label shows the count out of
 * 9.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.zoom.PhotoView;
import com.box.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 日记添加图片
 * @name：PictureDetail
 * @package：com.bradetec.activity.note
 */
public class PictureDetail extends BMActivity
{
	
	private ViewPager vp_pic;
	
	private Button bt_pic_ok;
	
	private PicDetailAdapter adapter;
	
	/**
	 * Index i here matches index i in CommData.selectBitmapList; delete depends on that.
	 */
	private ArrayList<View> views = null;
	
	private int location = 0;
	
	@Override
	protected int setView()
	{
		return R.layout.picture_detail;
	}
	
	/**
	 * 初始化标题栏
	 */
	@Override
	public void initTitleBar(View view)
	{
		super.initTitleBar(view);
		
		titleBar.setRightImageButtonAsDelete(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// With one page left, everything is cleared and the screen closes instead of
				// removing a single page.
				if (views.size() == 1)
				{
					CommData.selectBitmapList.clear();
					CommData.PictureCount = 0;
					bt_pic_ok.setText("\u5b8c\u6210(" + CommData.selectBitmapList.size() + "/9)");
					Intent intent = new Intent("data.broadcast.action");
					sendBroadcast(intent);

					finish();
				}
				else
				{

					// The same index is removed from the shared list and from views. Example: with
					// 3 pictures on page 1, item 1 goes from both lists, leaving 2, and the label
					// shows 2 of 9.
					CommData.selectBitmapList.remove(location);
					CommData.PictureCount--;

					// The pager's children are dropped and the adapter gets the shortened list
					// before notifyDataSetChanged rebuilds the pages.
					vp_pic.removeAllViews();
					views.remove(location);

					adapter.setViews(views);
					bt_pic_ok.setText("\u5b8c\u6210(" + CommData.selectBitmapList.size() + "/9)");
					adapter.notifyDataSetChanged();
				}
				
				ToastUtil.show("\u5220\u9664\u6210\u529f\uff01");
			}
		});
	}
	
	@Override
	public void initButton(View view)
	{
		bt_pic_ok = (Button) findViewById(R.id.bt_pic_ok);
		
		bt_pic_ok.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		showOkNum();
	}
	
	@Override
	public void initViewPager(View view)
	{
		vp_pic = (ViewPager) findViewById(R.id.vp_pic);
		vp_pic.setOnPageChangeListener(pageChangeListener);
		
		// One page per bitmap, in list order.
		for (int i = 0; i < CommData.selectBitmapList.size(); i++)
		{
			initViews(CommData.selectBitmapList.get(i).getBitmap());
		}
		
		adapter = new PicDetailAdapter(views);
		vp_pic.setAdapter(adapter);
		// Leaves a 10-pixel gap between pages.
		vp_pic.setPageMargin(10);
		// Falls back to page 0 when the extra is absent.
		int id = getIntent().getIntExtra("key_intent", 0);
		vp_pic.setCurrentItem(id);
	}
	
	private void initViews(Bitmap bm)
	{
		// The list is created when the first bitmap arrives.
		if (views == null)
		{
			views = new ArrayList<View>();
		}
		
		PhotoView img = new PhotoView(this);
		img.setBackgroundColor(Color.BLACK);
		img.setImageBitmap(bm);
		// Each page fills the pager.
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		views.add(img);
	}
	
	public void showOkNum()
	{
		// When the list is empty, the label is left unchanged and the button is made unclickable.
		if (CommData.selectBitmapList.size() > 0)
		{
			bt_pic_ok.setText("\u5b8c\u6210(" + CommData.selectBitmapList.size() + "/9)");

			bt_pic_ok.setPressed(true);
			bt_pic_ok.setClickable(true);
		}
		else
		{
			bt_pic_ok.setPressed(false);
			bt_pic_ok.setClickable(false);
		}
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
	{
		
		@Override
		public void onPageSelected(int position)
		{
			location = position;
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state)
		{
			
		}
	};
	
}
