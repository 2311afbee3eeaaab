/*
 * Binds each TableOrderLine of the caller's list to an order_line_item row showing its picture,
 * name, unit price and quantity. Row views are found once and cached in a ViewHolder on the row's
 * tag.
 */
package com.bradetec.activity.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableOrderLine;

import java.util.ArrayList;

/**
 * 类功能说明  描述:订单商品行适配器（图片、名称、单价、数量）
 */
public class OrderLineAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<TableOrderLine> data;

	public OrderLineAdapter(Context context, ArrayList<TableOrderLine> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableOrderLine getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_line_item, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TableOrderLine bean = getItem(position);
		// Passes the line's image id, the i_default_goods drawable and the row's ImageView to
		// Task.downloadImageTask each time the row is bound.
		Task.downloadImageTask(bean.getImgId(), R.drawable.i_default_goods,
				holder.iv_pic);
		// 优先显示展示名，没有时显示商品名
		String nameStr = bean.getProduct_ShowName();
		// TextUtils.isEmpty treats both null and "" as missing, so either one falls back to
		// getProduct_Name.
		if (TextUtils.isEmpty(nameStr)) {
			nameStr = bean.getProduct_Name();
		}
		holder.tv_name.setText(nameStr);
		// Price and quantity are printed as returned, with only a prefix added; for example, a
		// price of 12.5 and a quantity of 2 show as "￥12.5" and "X2".
		holder.tv_price.setText("￥" + bean.getPrice());
		holder.tv_count.setText("X" + bean.getQnty());
		return convertView;
	}

	private static class ViewHolder {
		private ImageView iv_pic;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_count;
	}

}
