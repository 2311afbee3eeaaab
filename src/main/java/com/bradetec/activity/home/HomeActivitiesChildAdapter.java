/*
 * Shows a list of priced products, each row with an image, name and description text. getView
 * reuses an inflated row through its tag holder, sizes the image from the screen width read once
 * at construction, and starts an image download into the row. The context must be an Activity,
 * because the width is read by casting it.
 */
package com.bradetec.activity.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableProductPriceDetail;
import com.box.utils.DeviceUtil;

import java.util.ArrayList;

/**
 * HomeActivities子项适配器
 */
public class HomeActivitiesChildAdapter extends BaseAdapter {
	/**
	 * Never null: a null list passed to the constructor is replaced by an empty one, so getCount
	 * returns 0.
	 */
	private ArrayList<TableProductPriceDetail> data;
	private Context context;
	private int width;

	public HomeActivitiesChildAdapter(Context context, ArrayList<TableProductPriceDetail> data) {
		this.context = context;
		if (data == null) {
			this.data = new ArrayList<TableProductPriceDetail>();
		} else {
			this.data = data;
		}
		// The cast fails with a ClassCastException if the context is not an Activity.
		width = DeviceUtil.getWidthPixels((Activity) context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableProductPriceDetail getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled row already carries its holder in its tag, so only a new row is inflated and
		// searched for its child views.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_activities_child,
					null);
			vh.iv_child_pic = (ImageView) convertView.findViewById(R.id.iv_child_pic);
			vh.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
			vh.tv_child_price = (TextView) convertView.findViewById(R.id.tv_child_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TableProductPriceDetail bean = getItem(position);
		// The image is as wide as the screen and 0.6 times as tall; for a width of 1080 pixels it
		// is 1080 by 648.
		vh.iv_child_pic.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * 0.6)));
		// The placeholder drawable shows until the picture named by the row's picture id has
		// loaded into this view.
		Task.downloadImageTask(bean.getPictureId(),R.drawable.i_default_goods, vh.iv_child_pic);
		vh.tv_child_name.setText(bean.getProduct_Name());
		// The price view is filled with the row's description text.
		vh.tv_child_price.setText(bean.getDescription());
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView iv_child_pic;
		private TextView tv_child_name;
		private TextView tv_child_price;
	}
}
