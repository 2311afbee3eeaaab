/*
 * Fills a grid cell for each discounted product with its image, name, current price, and original
 * price drawn struck through. Each call inflates a new cell and starts an image download into it.
 */
package com.bradetec.activity.home;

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
import com.bradetec.net.table.TableProductPrice;

import java.util.ArrayList;

/**
 * HomeActivity适配器
 */
public class HomeActivityAdapter extends BaseAdapter {
	private ArrayList<TableProductPrice> data;
	private Context context;

	public HomeActivityAdapter(Context context, ArrayList<TableProductPrice> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableProductPrice getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and layout are made on every call, since neither convertView nor a tag is
		// used.
		Holder holder = new Holder();
		convertView = LayoutInflater.from(context).inflate(R.layout.home_activity_item, null);
		holder.iv_result = (ImageView) convertView.findViewById(R.id.iv_result);
		holder.tv_result_value = (TextView) convertView.findViewById(R.id.tv_result_value);
		holder.tv_result_nowprice = (TextView) convertView.findViewById(R.id.tv_result_nowprice);
		holder.tv_result_oldprice = (TextView) convertView.findViewById(R.id.tv_result_oldprice);
		TableProductPrice bean = data.get(position);
		// The placeholder drawable shows until the picture for the product's picture id has
		// loaded.
		Task.downloadImageTask(bean.getPictureId(),R.drawable.i_default_goods, holder.iv_result);
		holder.tv_result_value.setText(bean.getProduct_Name());
		// The two prices are shown with a "￥" prefix and no further formatting.
		holder.tv_result_nowprice.setText("￥" + bean.getPrice());
		holder.tv_result_oldprice.setText("￥" + bean.getPrice_Original());
		// setFlags replaces the paint's flags rather than adding to them, so strike-through
		// becomes the only flag set.
		holder.tv_result_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}
	
	private class Holder{
		private ImageView iv_result;
		private TextView tv_result_value;
		private TextView tv_result_nowprice;
		private TextView tv_result_oldprice;
	}
}
