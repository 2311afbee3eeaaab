/*
 * Turns each specification group into a row that shows the group name and its values as selectable
 * items in a CollectionView. Each row's CollectionView is tagged with its position and given the
 * one shared listener, which is how GoodsMenu learns which group a click belongs to. The group
 * list is the caller's own instance, so rows follow its changes after notifyDataSetChanged.
 */
package com.bradetec.activity.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.bean.CollectionBean;
import com.bradetec.net.table.TableSpecificationChild;
import com.bradetec.net.table.TableSpecificationGroup;
import com.bradetec.view.CollectionView;

import java.util.ArrayList;

public class GoodsMenuAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stored by reference, never copied, so groups the caller adds appear once the data set
	 * changes.
	 */
	private ArrayList<TableSpecificationGroup> data;
	private CollectionView.CollectionViewListener listener;

	public GoodsMenuAdapter(Context context, ArrayList<TableSpecificationGroup> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableSpecificationGroup getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call.
		View view = LayoutInflater.from(context).inflate(R.layout.goods_menu_item, null);
		TextView tv_param = (TextView) view.findViewById(R.id.tv_param);
		CollectionView cgv_param = (CollectionView) view.findViewById(R.id.cgv_param);
		TableSpecificationGroup bean = getItem(position);
		tv_param.setText(bean.getSpecificationName());
		ArrayList<CollectionBean> collectionData = new ArrayList<CollectionBean>();
		// Values keep their order, so a click position in the CollectionView is also the index
		// into getS_Value_Detail; each value's display name becomes the title and its key the
		// value.
		for(TableSpecificationChild tableSpecificationChild : bean.getS_Value_Detail()){
			CollectionBean collectionBean = new CollectionBean();
			collectionBean.setTitleStr(tableSpecificationChild.getS_Value_Name());
			collectionBean.setValueStr(tableSpecificationChild.getS_ValueKey());
			collectionData.add(collectionBean);
		}
		// The tag is an Integer position that GoodsMenu reads back through toString and
		// Integer.valueOf.
		cgv_param.setTag(position);
		cgv_param.setSelectData(collectionData);
		cgv_param.setOnItemClickListener(listener);
		return view;
	}

	/**
	 * Rows take the listener held when they are built, so it must be set before getView runs to
	 * receive clicks.
	 */
	public void setListener(CollectionView.CollectionViewListener listener) {
		this.listener = listener;
	}
}
