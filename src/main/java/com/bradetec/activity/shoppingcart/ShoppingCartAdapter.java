/*
 * Binds a list of cart rows to recycled row views for a ListView, showing each row's checkbox,
 * picture, name, price and quantity. Views are looked up once per inflated row and cached in a
 * holder stored as the view's tag. Click handlers come from outside through the setters and are
 * shared by all rows. Each clickable view carries its row position as a tag, so a handler can find
 * its row in the same list the adapter reads. The edit flag switches rows between a read-only
 * count line and the plus, minus and delete controls, and setting it redraws the list.
 */
package com.bradetec.activity.shoppingcart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableShoppingCart;

import java.util.ArrayList;

public class ShoppingCartAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<TableShoppingCart> data;

	private OnClickListener reductionClick;

	private OnClickListener increaseClick;

	private OnClickListener checkClick;
	
	private OnClickListener deleteClick;
	
	private boolean isEdit;

	public ShoppingCartAdapter(Context _context,
			ArrayList<TableShoppingCart> _data) {
		context = _context;
		data = _data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableShoppingCart getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when a row before it is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_cart_item_child, null);

			holder = new ViewHolder();
			holder.cb_goods = (CheckBox) convertView
					.findViewById(R.id.cb_goods);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.ll_text = (LinearLayout) convertView
					.findViewById(R.id.ll_text);

			holder.ll_button = (LinearLayout) convertView
					.findViewById(R.id.ll_button);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.tv_low = (TextView) convertView.findViewById(R.id.tv_low);
			holder.bt_delete = (Button) convertView
					.findViewById(R.id.bt_delete);
			holder.tv_count_edit = (TextView) convertView
					.findViewById(R.id.tv_cart_count_edit);
			holder.ib_reduction = (ImageButton) convertView
					.findViewById(R.id.ib_cart_reduction);
			holder.ib_increase = (ImageButton) convertView
					.findViewById(R.id.ib_cart_increase);

			convertView.setTag(holder);
		} else {
			// A recycled view already has its holder, so no findViewById calls are repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		TableShoppingCart bean = getItem(position);

		holder.cb_goods.setChecked(bean.isSelect());
		// The position tag is set again on every bind, because a recycled view would otherwise
		// still carry the position of the row it showed before.
		holder.cb_goods.setTag(position);
		// Handlers are attached at bind time, so a handler set later reaches only rows bound after
		// that.
		holder.cb_goods.setOnClickListener(checkClick);

		Task.downloadImageTask(bean.getImgId(), R.drawable.i_default_goods,
				holder.iv_pic);

		String nameStr = bean.getProduct_ShowName();
		// A null or empty name is cleared explicitly, so a recycled view does not keep the
		// previous row's name.
		if (!TextUtils.isEmpty(nameStr)) {
			holder.tv_name.setText(nameStr);
		} else {
			holder.tv_name.setText("");
		}
		holder.tv_price.setText("￥" + bean.getPrice());
		// getQnty is a String, so setText shows it as text and does not treat it as a resource id.
		holder.tv_count_edit.setText(bean.getQnty());
		holder.tv_count.setText("X" + bean.getQnty());

		// Edit mode hides the text block and shows the buttons and delete; normal mode does the
		// reverse, so each bind sets all three views.
		if (isEdit) {
			holder.bt_delete.setVisibility(View.VISIBLE);
			holder.ll_text.setVisibility(View.GONE);
			holder.ll_button.setVisibility(View.VISIBLE);
		} else {
			holder.bt_delete.setVisibility(View.GONE);
			holder.ll_text.setVisibility(View.VISIBLE);
			holder.ll_button.setVisibility(View.GONE);

		}

		holder.bt_delete.setTag(position);
		holder.bt_delete.setOnClickListener(deleteClick);

		holder.ib_reduction.setTag(position);
		holder.ib_reduction.setOnClickListener(reductionClick);

		holder.ib_increase.setTag(position);
		holder.ib_increase.setOnClickListener(increaseClick);

		return convertView;
	}

	public void setItemReduction(OnClickListener _reductionClick) {
		reductionClick = _reductionClick;
	}

	public void setItemIncrease(OnClickListener _increaseClick) {
		increaseClick = _increaseClick;
	}

	public void setItemCheck(OnClickListener _checkClick) {
		checkClick = _checkClick;
	}
	
	public void setItemDelete(OnClickListener _deleteClick) {
		deleteClick = _deleteClick;
	}
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		// Every visible row is rebound, so the new mode applies at once.
		ShoppingCartAdapter.this.notifyDataSetChanged();
	}
	
	public boolean isEdit() {
		return isEdit;
	}

	private static class ViewHolder {
		private CheckBox cb_goods;
		private ImageView iv_pic;
		private LinearLayout ll_text, ll_button;
		private TextView tv_name, tv_price, tv_count, tv_low,tv_count_edit;
		private ImageButton ib_reduction, ib_increase;
		private Button bt_delete;
	}

}
