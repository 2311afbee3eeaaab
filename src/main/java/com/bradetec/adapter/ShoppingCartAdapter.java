/*
 * Renders shopping cart rows from TableShoppingCart entries and switches between a display mode,
 * which shows name, price and "X" count text, and an edit mode, which shows a delete button and
 * minus/plus buttons. Click handling lives outside: listeners come in through the setters, and
 * each clickable view gets its row position as a tag so one shared listener can tell which item
 * was hit. getView reattaches the current listeners on every bind, so a listener set later applies
 * once rows are redrawn. setEdit flips the mode and triggers that redraw.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
	private ArrayList<TableShoppingCart> data;
	private View.OnClickListener reductionClick;
	private View.OnClickListener increaseClick;
	private View.OnClickListener checkClick;
	private View.OnClickListener deleteClick;
	/**
	 * Defaults to false, so rows start in display mode.
	 */
	private boolean isEdit;

	public ShoppingCartAdapter(Context context, ArrayList<TableShoppingCart> data) {
		this.context = context;
		this.data = data;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_cart_item_child, null);
			holder = new ViewHolder();
			holder.cb_goods = (CheckBox) convertView.findViewById(R.id.cb_goods);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.ll_text = (LinearLayout) convertView.findViewById(R.id.ll_text);
			holder.ll_button = (LinearLayout) convertView.findViewById(R.id.ll_button);
			
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_low = (TextView) convertView.findViewById(R.id.tv_low);
			holder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
			holder.tv_count_edit = (TextView) convertView.findViewById(R.id.tv_cart_count_edit);
			holder.ib_reduction = (ImageButton) convertView.findViewById(R.id.ib_cart_reduction);
			holder.ib_increase = (ImageButton) convertView.findViewById(R.id.ib_cart_increase);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//以下是处理展现部分
		TableShoppingCart bean = getItem(position);
		
		// The checked state comes from the bean on each bind. The position tag lets checkClick
		// find the entry, and it is updated whenever a recycled view is bound to another row.
		holder.cb_goods.setChecked(bean.isSelect());
		holder.cb_goods.setTag(position);
		holder.cb_goods.setOnClickListener(checkClick);
		
		// Image loading is handed to Task with a default goods drawable and the target view. It
		// runs on every bind, including recycled rows.
		Task.downloadImageTask(bean.getImgId(), R.drawable.i_default_goods, holder.iv_pic);
		
		String nameStr = bean.getProduct_ShowName();
		if(!TextUtils.isEmpty(nameStr)){
			holder.tv_name.setText(nameStr);
		}

		// Prefixes the price with the yuan sign, e.g. 12.5 becomes "￥12.5". The count line below
		// gives "X3" for a quantity of 3.
		holder.tv_price.setText("￥" + bean.getPrice());
		holder.tv_count_edit.setText(bean.getQnty());
		holder.tv_count.setText("X" + bean.getQnty());
		
		// 判断是否在编辑
		if (isEdit) {
			// Edit mode shows the delete button and the minus/plus group and hides the text group.
			// Display mode does the reverse, and both branches set all three views for recycled
			// rows.
			holder.bt_delete.setVisibility(View.VISIBLE);
			holder.ll_text.setVisibility(View.GONE);
			holder.ll_button.setVisibility(View.VISIBLE);
		} else {
			holder.bt_delete.setVisibility(View.GONE);
			holder.ll_text.setVisibility(View.VISIBLE);
			holder.ll_button.setVisibility(View.GONE);
		}
		// Tags and listeners are set in both modes, so the buttons are ready as soon as setEdit
		// switches the mode.
		holder.bt_delete.setTag(position);
		holder.bt_delete.setOnClickListener(deleteClick);
		holder.ib_reduction.setTag(position);
		holder.ib_reduction.setOnClickListener(reductionClick);
		holder.ib_increase.setTag(position);
		holder.ib_increase.setOnClickListener(increaseClick);

		return convertView;
	}

	/**
	 * 设置条目按钮的点击监听
	 * @param click
	 */
	public void setItemReduction(View.OnClickListener click){
		reductionClick = click;
	}
	/**
	 * Listener for the plus button; the clicked view's tag holds the row position.
	 */
	public void setItemIncrease(View.OnClickListener click){
		increaseClick = click;
	}
	/**
	 * Listener for the row checkbox; the clicked view's tag holds the row position.
	 */
	public void setItemCheck(View.OnClickListener click){
		checkClick = click;
	}
	/**
	 * Listener for the delete button; the clicked view's tag holds the row position.
	 */
	public void setItemDelete(View.OnClickListener click){
		deleteClick = click;
	}
	
	/**
	 * notifyDataSetChanged makes the list call getView again, so every visible row switches mode
	 * at once.
	 */
	public void setEdit(boolean isEdit){
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
	
	public boolean isEdit(){
		return isEdit;
	}
	
	/**
	 * Caches the child views of one row, stored as the row's tag. Static, so it holds no reference
	 * to the adapter.
	 */
	private static class ViewHolder {
		private CheckBox cb_goods;
		private ImageView iv_pic;
		private LinearLayout ll_text;
		private LinearLayout ll_button;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_count;
		private TextView tv_low;
		private Button bt_delete;
		private TextView tv_count_edit;
		private ImageButton ib_reduction;
		private ImageButton ib_increase;

	}

}
