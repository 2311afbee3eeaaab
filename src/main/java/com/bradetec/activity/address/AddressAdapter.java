/*
 * Turns each TableDeliveryAddress in a list owned by the caller into a row showing the consignee,
 * mobile and address, plus the ID card number when one is set, along with a delete button and a
 * default button. The adapter keeps the caller's list by reference and reads it on every call, so
 * the caller edits that list and then calls notifyDataSetChanged. The buttons on every row share
 * the two listeners the caller sets, and each button carries its row position as its tag, which is
 * how a listener knows which row was clicked.
 */
package com.bradetec.activity.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableDeliveryAddress;
import com.box.utils.ResourceUtil;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TableDeliveryAddress> data;
	private View.OnClickListener deleteListener;
	private View.OnClickListener defaultListener;

	/**
	 * Keeps the given list itself, not a copy, so later changes the caller makes to it show up on
	 * the next refresh.
	 */
	public AddressAdapter(Context context, ArrayList<TableDeliveryAddress> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableDeliveryAddress getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The child views are looked up once per new row view and kept in its tag, and a recycled
		// view reuses them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.address_item, null);
			holder.bt_default = (Button) convertView.findViewById(R.id.bt_default);
			holder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_idcard = (TextView) convertView.findViewById(R.id.tv_idcard);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		TableDeliveryAddress bean = getItem(position);
		holder.tv_name.setText(bean.getConsignee());
		String id_card = bean.getIDCard();
		// An empty or null ID card shows the no-auth icon and hides the ID line; otherwise the
		// auth icon and the number are shown.
		if (TextUtils.isEmpty(id_card)) {
			holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
					ResourceUtil.getDrawable(R.drawable.i_icon_noauth), null);
			holder.tv_idcard.setVisibility(View.GONE);
		} else {
			holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
					ResourceUtil.getDrawable(R.drawable.i_icon_auth), null);
			holder.tv_idcard.setVisibility(View.VISIBLE);
			holder.tv_idcard.setText("身份证：" + id_card);
		}
		holder.tv_mobile.setText(bean.getMobile());
		holder.tv_address.setText(bean.getAddress());
		// Only the exact string "False" counts as not default; "True", null or any other value
		// shows the row as the current default.
		if ("False".equals(bean.getDefault())) {
			holder.bt_default.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawable(R.drawable.i_red_notick2), null,
					null, null);
			holder.bt_default.setText("设为默认");
		} else {
			holder.bt_default.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawable(R.drawable.i_red_tick2), null,
					null, null);
			holder.bt_default.setText("当前默认");
		}
		// The listeners and tags are set on every bind because a recycled view may have shown
		// another position. The tag is the Integer position, which Address reads back through
		// toString.
		holder.bt_delete.setOnClickListener(deleteListener);
		holder.bt_delete.setTag(position);
		holder.bt_default.setOnClickListener(defaultListener);
		holder.bt_default.setTag(position);
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name, tv_mobile, tv_address, tv_idcard;
		private Button bt_default, bt_delete;
	}

	/**
	 * getView copies this field onto each button when it binds a row, so rows bound before this
	 * call keep the old listener until they are bound again.
	 */
	public void setDeleteListener(View.OnClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setDefaultListener(View.OnClickListener defaultListener) {
		this.defaultListener = defaultListener;
	}

}
