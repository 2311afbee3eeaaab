/*
 * Lists plain text rows, one per entry of the reasons array, building each row as a TextView in
 * code instead of inflating a layout. getCount, getItem and getView all read the same array, so
 * assigning a different array to reasons changes the row count, the items and the displayed text
 * together. Every call to getView restyles the row, so a recycled row looks the same as a new one.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

/**
 * Adapter for the image-source choices, two unless a subclass replaces the rows; the item id
 * equals the position.
 */
public class FaceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Protected so a subclass can assign its own array; the row count follows its length.
	 */
	protected String[] reasons = {"拍照", "选择本地图片"};  
    /**
     * One LayoutParams instance is shared by every row: full width, height wrapping the text.
     */
    private AbsListView.LayoutParams params;
    private int selectPosition = -1;
    
	/**
	 * 初始化
	 * @param context
	 */
	public FaceAdapter(Context context){
		this.context = context;
		params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public int getCount() {
		return reasons.length;
	}

	@Override
	public String getItem(int position) {
		return reasons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if(convertView == null){
			textView = new TextView(context);
			convertView = textView;
			// The tag is the view itself; the else branch casts convertView directly and never
			// reads this tag.
			convertView.setTag(textView);
		}else{
			textView = (TextView) convertView;
		}
		
        textView.setText(reasons[position]);
        // Colour, size, padding and layout params are set on every bind, not only when the view is
        // created. setTextSize(17) is in scaled pixels, while the padding is raw pixels (30 left
        // and right, 50 top and bottom).
        textView.setTextColor(ResourceUtil.getColor(R.color.c_bm_one));
        textView.setTextSize(17);
        textView.setPadding(30, 50, 30, 50);
        textView.setLayoutParams(params);
        return convertView;
	}

}
