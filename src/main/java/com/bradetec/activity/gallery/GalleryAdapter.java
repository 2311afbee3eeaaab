/*
 * Binds the flat picture list to grid cells, each with a thumbnail, a toggle and a chosen-marker
 * button. Thumbnails load through BitmapCache, and the callback applies one only if the cell still
 * shows the same path. Each cell's checked state is rebuilt from CommData.selectBitmapList on
 * every bind. Taps are passed, with the cell's position and marker button, to the listener set by
 * setOnItemClickListener, and that listener is the one that changes the selection.
 */
package com.bradetec.activity.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bradetec.R;
import com.bradetec.bean.BitmapModel;
import com.bradetec.data.CommData;
import com.bradetec.utils.BitmapCache;
import com.box.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 适配器
 * 
 */
public class GalleryAdapter extends BaseAdapter {

	private ArrayList<BitmapModel> data;

	private Context context;

	private DisplayMetrics displayMetrics;

	/**
	 * 图片缓存
	 */
	private BitmapCache bitmapCache;

	/**
	 * 构造
	 * 
	 * @param context
	 * 
	 * @param data
	 *            ArrayList参数
	 */
	public GalleryAdapter(Context context, ArrayList<BitmapModel> data) {
		this.context = context;
		bitmapCache = new BitmapCache();
		this.data = data;
		// The window manager is reached through a cast, so context must be an Activity; any other
		// Context throws ClassCastException.
		displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class Holder {

		/**
		 * 显示图片体
		 */
		private ImageView iv_pic;

		/**
		 * 选择按钮
		 */
		public ToggleButton toggle_button;

		/**
		 * 显示是否选择
		 */
		public Button bt_choosed;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A recycled cell keeps its Holder in the view tag, so the view lookups run only when a
		// cell is first inflated.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gallery_item, parent, false);
			holder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			holder.toggle_button = (ToggleButton) convertView
					.findViewById(R.id.toggle_button);
			holder.bt_choosed = (Button) convertView
					.findViewById(R.id.bt_choosed);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//确立要选取图片的路径
		String resPath = "";
		// A position past the list end falls back to the camera_default marker. Any path
		// containing that text also gets the fixed drawable instead of a thumbnail load.
		if ( data != null && data.size() > position) {
			resPath = data.get(position).getPath();
		} else {
			resPath = "camera_default";
		}
		if (resPath.contains("camera_default")) {
			// 图片选择界面，照相机位图，并初始化
			holder.iv_pic.setImageDrawable(ResourceUtil
					.getDrawable(R.drawable.plugin_camera_del_unfocused ));
		} else {
			BitmapModel bmp = data.get(position);
			// The tag records which path this cell now shows. The callback compares against it,
			// because a recycled cell can be rebound before an earlier load returns.
			holder.iv_pic.setTag(bmp.getPath());
			bitmapCache.displayBmp(holder.iv_pic, bmp.getThumbnailPath(),
					bmp.getPath(), callback);
		}

		// The position is stored on the views and a new listener is attached on each bind, because
		// recycled cells move to other positions.
		holder.toggle_button.setTag(position);
		holder.bt_choosed.setTag(position);
		holder.toggle_button.setOnClickListener(new ToggleClickListener(
				holder.bt_choosed));

		// 处理各个选中的效果状态
		// 是否选择，对于按钮背景状态和点击状态的处理
		if (CommData.selectBitmapList.contains(data.get(position))) {
			holder.toggle_button.setChecked(true);
			holder.bt_choosed.setVisibility(View.VISIBLE);
		} else {
			holder.toggle_button.setChecked(false);
			holder.bt_choosed.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 获取图片 接口
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params) {
			// Sets the bitmap only when params[0] equals the tag set in getView, so a late load
			// for a cell that now shows another picture is dropped.
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

	/**
	 * 内部类，选中数量，和个数 显示
	 */
	private class ToggleClickListener implements View.OnClickListener {
		Button bt_choosed;

		public ToggleClickListener(Button bt) {
			bt_choosed = bt;
		}

		@Override
		public void onClick(View view) {
			if (view instanceof ToggleButton) {
				ToggleButton tb = (ToggleButton) view;
				// The position comes from the tag set at bind time, and isChecked is already the
				// state after the tap. Clicks before a listener is set, or past the list end, are
				// ignored.
				int position = (Integer) tb.getTag();
				if (data != null && mOnItemClickListener != null
						&& position < data.size()) {
					mOnItemClickListener.onItemClick(tb, position,
							tb.isChecked(), bt_choosed);
				}
			}
		}
	}

	// 自定义接口 ,选中状态变化 传入四个参数
	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked,
				Button chooseBt);
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

}
