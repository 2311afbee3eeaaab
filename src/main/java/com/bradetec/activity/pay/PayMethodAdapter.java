/*
 * Lists the payment options from two parallel arrays, pics and names, which must stay the same
 * length since the count comes from pics while getView indexes both. It remembers one selected
 * position, starting at 0 so the first option is ticked without a tap, and redraws the list when
 * that changes; PayMethod reads the position to build the payway.
 */
package com.bradetec.activity.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;

/**
 * 类功能说明  描述:支付方式适配器
 */

public class PayMethodAdapter extends BaseAdapter {

	/**
	 * 图片
	 */
	private int[] pics = { R.drawable.payment_method_zfb };
	/**
	 * 名字
	 */
	private String[] names = { "支付宝支付" };
	/**
	 * 选中位置
	 */
	private int selectPosition = 0;
	/**
	 * 当前Context
	 */
	private Context context;
	
	public PayMethodAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return pics.length;
	}

	@Override
	public String getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, so the tick image is always set from selectPosition
		// rather than carried over from an earlier row.
		convertView = LayoutInflater.from(context).inflate(R.layout.pay_method_item, null);
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		ImageView iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		iv_pic.setImageResource(pics[position]);
		tv_name.setText(names[position]);
		if (selectPosition == position) {
			iv_select.setImageResource(R.drawable.i_red_tick);
		} else {
			iv_select.setImageResource(R.drawable.i_red_notick);
		}
		return convertView;
	}
	
	/**
	 * 设置选中位置
	 */
	public void setSelectPosition(int position) {
		this.selectPosition = position;
		notifyDataSetChanged();
	}
	
	/**
	 * 获取当前选择
	 */
	public int getSelectPosition() {
		return selectPosition;
	}
	
}
