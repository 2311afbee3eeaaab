/*
 * Draws a grid of square cells from the shared CommData.selectBitmapList, plus one trailing add
 * cell. Callers change that shared list and then call update to redraw. Photos load through a
 * per-adapter BitmapCache, whose callback writes a bitmap only into a cell that still carries the
 * matching path tag.
 */
package com.bradetec.activity.note;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradetec.bean.BitmapModel;
import com.bradetec.data.CommData;
import com.bradetec.utils.BitmapCache;

/**
 * 发布笔记的图片网格：已选择的图片（CommData.selectBitmapList），最后一格是添加按钮
 */
public class WriteNoteAdapter extends BaseAdapter {

	private Context context;
	private AbsListView.LayoutParams params;
	private BitmapCache bitmapCache = new BitmapCache();

	/**
	 * @param width 每格的边长
	 */
	public WriteNoteAdapter(Context context, int width) {
		this.context = context;
		params = new AbsListView.LayoutParams(width, width);
	}

	/** 已选择的图片变化后刷新 */
	public void update() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 添加按钮总在最后，位置等于已选数量
		return CommData.selectBitmapList.size() + 1;
	}

	@Override
	public BitmapModel getItem(int position) {
		// Any position at or past the list size maps to null, which getView treats as the add
		// cell; for example, with two photos the count is 3 and position 2 returns null.
		return position < CommData.selectBitmapList.size() ? CommData.selectBitmapList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(params);
		} else {
			imageView = (ImageView) convertView;
		}
		BitmapModel bm = getItem(position);
		if (bm == null) {
			// Clearing the tag means that a late load for a photo this recycled cell used to show
			// fails the tag check and cannot cover the add icon.
			imageView.setTag(null);
			imageView.setImageBitmap(WriteNote.bimap);
		} else {
			// The full path is the tag that the callback compares with params[0].
			imageView.setTag(bm.getPath());
			bitmapCache.displayBmp(imageView, bm.getThumbnailPath(), bm.getPath(), callback);
		}
		return imageView;
	}

	/** 只在格子仍显示这张图片时设置 */
	private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};
}
