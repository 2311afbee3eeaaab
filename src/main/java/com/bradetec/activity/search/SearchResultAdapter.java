/*
 * Binds product search results into grid cells. Each call inflates search_result_item and loads
 * the product image by id, with a default drawable. It shows the name, the sale price and the old
 * price, and puts a yuan sign before each price.
 */
package com.bradetec.activity.search;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableProduct;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the same list object the caller passes in; the caller changes that list and then
	 * notifies this adapter.
	 */
	private ArrayList<TableProduct> data;

	public SearchResultAdapter(Context context, ArrayList<TableProduct> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableProduct getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh Holder and a fresh row are built on each call, whatever convertView holds.
		Holder holder = new Holder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.search_result_item, null);
		holder.iv_result = (ImageView) convertView.findViewById(R.id.iv_result);
		holder.tv_result_value = (TextView) convertView
				.findViewById(R.id.tv_result_value);
		holder.tv_result_nowprice = (TextView) convertView
				.findViewById(R.id.tv_result_nowprice);
		holder.tv_result_oldprice = (TextView) convertView
				.findViewById(R.id.tv_result_oldprice);
		holder.iv_oversell = (ImageView) convertView
				.findViewById(R.id.iv_oversell);

		TableProduct bean = data.get(position);
		Task.downloadImageTask(bean.getImgId(), R.drawable.i_default_goods,
				holder.iv_result);
		holder.tv_result_value.setText(bean.getName());
		// For a sale price of 99 the cell reads "￥99"; the old price gets the same prefix and is
		// drawn struck through.
		holder.tv_result_nowprice.setText("￥"+bean.getSalePrice());
		holder.tv_result_oldprice.setText("￥"+bean.getOld_Price());
		holder.tv_result_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

	private class Holder {
		private ImageView iv_result;
		private TextView tv_result_value;
		private TextView tv_result_nowprice;
		private TextView tv_result_oldprice;
		private ImageView iv_oversell;
	}
}
