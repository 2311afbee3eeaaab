/*
 * Shows every picture from the album buckets as one grid and lets the user pick up to nine into
 * the shared CommData.selectBitmapList, which other screens read. init() flattens the buckets into
 * dataList, and the adapter built in initGridView works on that same list. Each tap comes back
 * through the adapter's item listener, which edits the shared selection and rewrites the "完成(n/9)"
 * label. Leaving by the title buttons or the back key clears the selection and broadcasts
 * "data.broadcast.action" so the grid redraws unchecked. The complete button either opens
 * WriteNote or returns RESULT_OK, depending on the "key_name" extra.
 */
package com.bradetec.activity.gallery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.bradetec.R;
import com.bradetec.activity.note.PictureDetail;
import com.bradetec.activity.note.WriteNote;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.BitmapModel;
import com.bradetec.data.CommData;
import com.box.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册
 */
public class Gallery extends BMActivity implements View.OnClickListener{

	/** 采用共享数据方式，传递数据 Bitmap显示默认图片 */
	public static Bitmap bitmap;
	/** 采用共享数据方式，传递数据 List 专辑数据 */
	public static List<BitmapBucket> contentList;
	/** Button 完成按钮 */
	private Button bt_complete;
	/** GridView 相册网格框*/
	private GridView gallery;
	/** GalleryAdapter */
	private GalleryAdapter adapter;
	/** AlbumHelper */
	private AlbumHelper helper;
	/** List GirdView 显示数据 */
	private ArrayList<BitmapModel> dataList;

	@Override
	protected int setView() {
		return R.layout.gallery;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_gallery);
		titleBar.setLeftImageButtonAsBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clearData rewrites bt_complete's text, so bt_complete must already be set when
				// this runs.
				clearData();
				finish();
			}
		});
		titleBar.setRightTextButtonAsCancel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearData();
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key returns before super.onKeyDown, so the base handling is skipped for it;
		// every other key falls through.
		case KeyEvent.KEYCODE_BACK:
			clearData();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initData(View savedInstanceState) {
		super.initData(savedInstanceState);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("data.broadcast.action");
		// Registered once here and unregistered in onDestroy, whichever way the screen is left.
		registerReceiver(broadcastReceiver, myIntentFilter);
		// The placeholder is kept in a static field for other classes to read, and it is decoded
		// again each time this screen is created.
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.plugin_camera_no_pictures);
		init();
	}

	@Override
	public void initGridView(View savedInstanceState) {
		gallery = (GridView) findViewById(R.id.gallery);
		// dataList must already be filled by init(); the adapter keeps this same list instance,
		// not a copy.
		adapter = new GalleryAdapter(getActivity(), dataList);
		// 设置GridView adapter
		gallery.setAdapter(adapter);
		//设置点击事件，
		adapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
			//点击事件，选中状态是ture数量加一，状态为false数量减一
			@Override
			public void onItemClick(ToggleButton view, int position, boolean isChecked,
									Button button) {
				// At the cap of nine, any tap leaves the toggle unchecked. If the picture is one
				// of the nine, removeOneData drops it and the label updates: nine chosen, tap a
				// chosen one, and it shows 完成(8/9). Otherwise the tap is a tenth pick and only the
				// toast appears.
				if (CommData.selectBitmapList.size() >= 9) {
					view.setChecked(false);
					button.setVisibility(View.GONE);
					if (!removeOneData(dataList.get(position))) {
						ToastUtil.show("最多选择9张图片");
					}
					return;
				}
				// Below the cap, isChecked is the toggle state after the tap: checked adds this
				// picture, unchecked removes it.
				if (isChecked) {
					button.setVisibility(View.VISIBLE);
					CommData.selectBitmapList.add(dataList.get(position));
					bt_complete.setText("完成(" + CommData.selectBitmapList.size() + "/9)");
				} else {
					CommData.selectBitmapList.remove(dataList.get(position));
					button.setVisibility(View.GONE);
					bt_complete.setText("完成("
							+ CommData.selectBitmapList.size() + "/9)");
				}
				showOkNum();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checks and the count are read from the shared selection, so redrawing here picks up any
		// change made while this screen was hidden.
		adapter.notifyDataSetChanged();
		bt_complete.setText("完成(" + CommData.selectBitmapList.size() + "/9)");
	}

	@Override
	public void initButton(View savedInstanceState) {
		findViewById(R.id.bt_preview).setOnClickListener(this);
		bt_complete = (Button) findViewById(R.id.bt_complete);
		bt_complete.setOnClickListener(this);
		// The label starts from the current shared count, which is nonzero if a selection remains
		// from earlier.
		bt_complete.setText("完成(" + CommData.selectBitmapList.size() + "/9)");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//预览
		case R.id.bt_preview:
			//判断选择图片个数
			if (CommData.selectBitmapList.size() > 0) {
				goNext(PictureDetail.class, null);
			} else {
				ToastUtil.show("请选择图片！");
			}
			break;
			//完成
		case R.id.bt_complete:
			// An absent extra reads as -1, so only an explicit 0 opens WriteNote. Any other value
			// hands back RESULT_OK and leaves the picks in CommData.selectBitmapList for the
			// caller.
			if (getIntent().getIntExtra("key_name", -1) == 0) {
				goNext(WriteNote.class, null);
				finish();
			} else {
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	// 注册一个广播，用于刷新图片选中状态
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebinding reloads each toggle from CommData.selectBitmapList, so a cleared selection
			// shows as unchecked.
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * 初始化数据
	 */
	private void init() {
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		// All buckets are concatenated in bucket order, and a grid position indexes straight into
		// the result.
		contentList = helper.getBitmapBucketList(false);
		dataList = new ArrayList<BitmapModel>();
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).bitmapList);
		}
	}

	/**
	 * 清楚一条数据
	 * 
	 * @param photo
	 * @return
	 */
	private boolean removeOneData(BitmapModel photo) {
		// Returns true only when the picture was selected, which lets the caller tell a deselect
		// at the cap from a tenth pick.
		if (CommData.selectBitmapList.contains(photo)) {
			CommData.selectBitmapList.remove(photo);
			bt_complete.setText("完成(" + CommData.selectBitmapList.size() + "/9)");
			return true;
		}
		return false;
	}

	/**
	 * 选择按钮后提示：显示已选择的数量
	 */
	public void showOkNum() {
		// Rewrites the label from the current shared count; for example, three picks show 完成(3/9).
		if (CommData.selectBitmapList.size() > 0) {
			bt_complete.setText("完成(" + CommData.selectBitmapList.size() + "/9)");
		} else {
			bt_complete.setText("完成(" + CommData.selectBitmapList.size() + "/9)");
		}
	}

	/**
	 * 数据清楚
	 */
	private void clearData() {
		// PictureCount is reset together with the list. This screen's receiver is still registered
		// at this point, so the broadcast also redraws its own grid.
		CommData.selectBitmapList.clear();
		CommData.PictureCount = 0;
		bt_complete.setText("完成(" + CommData.selectBitmapList.size() + "/9)");
		Intent it = new Intent("data.broadcast.action");
		sendBroadcast(it);
	}
}
