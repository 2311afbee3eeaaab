/*
 * List adapter for choosing a delivery address; each row shows the consignee, the mobile number
 * and the address. Rows are recycled through a ViewHolder kept in the view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.bradetec.activity.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableDeliveryAddress;

import java.util.ArrayList;

/**
 * 类功能说明  描述:选择收货地址的列表适配器（收货人、电话、地址）
 */
public class AddressSelectAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TableDeliveryAddress> data;

	public AddressSelectAdapter(Context context,
			ArrayList<TableDeliveryAddress> data) {
		// 保存调用者的列表本身，调用者改动后 notifyDataSetChanged 即可
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// An empty list shows no rows; a null list throws here.
		return data.size();
	}

	@Override
	public TableDeliveryAddress getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay tied to an address when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout_ attributes on the row's root are ignored
			// and the list's defaults apply.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.address_select_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_mobile = (TextView) convertView
					.findViewById(R.id.tv_mobile);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Every field is set on each call, so a recycled row never keeps the previous item's text.
		TableDeliveryAddress bean = getItem(position);
		holder.tv_name.setText(bean.getConsignee());
		holder.tv_mobile.setText(bean.getMobile());
		holder.tv_address.setText(bean.getAddress());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name, tv_mobile, tv_address;
	}

}
