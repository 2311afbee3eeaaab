/*
 * Lists the province names from the R.array.provinces resource, colouring the selected one red and
 * the rest c_bm_one. setSelectPosition stores the index and redraws the list.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

/**
 * 选择配送省份的适配器，省份名与定位返回的写法一致（如"广东省"）
 */
public class ChooseProvinceAdapter extends BaseAdapter {
	private Context context;
	private String[] provinces;
	/**
	 * -1 matches no row, so nothing is highlighted until a province is chosen.
	 */
	private int selectPosition = -1;

	public ChooseProvinceAdapter(Context context) {
		this.context = context;
		provinces = context.getResources().getStringArray(R.array.provinces);
	}

	@Override
	public int getCount() {
		return provinces.length;
	}

	@Override
	public String getItem(int position) {
		return provinces[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_province;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_province_item, null);
			tv_province = (TextView) convertView.findViewById(R.id.tv_province);
			// The tag holds the TextView itself rather than a holder object, since it is the row's
			// only lookup.
			convertView.setTag(tv_province);
		} else {
			tv_province = (TextView) convertView.getTag();
		}
		tv_province.setText(provinces[position]);
		// Colour is set on every bind, so a recycled row that was red turns back to c_bm_one when
		// it shows another province.
		tv_province.setTextColor(ResourceUtil.getColor(position == selectPosition ? R.color.c_bm_red : R.color.c_bm_one));
		return convertView;
	}

	/** 设置选中的省份 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}
}
