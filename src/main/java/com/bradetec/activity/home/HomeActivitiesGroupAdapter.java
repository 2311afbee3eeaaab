/*
 * Shows a list of categories, each with a clickable title and its own nested list of products
 * built by HomeActivitiesChildAdapter. Every row is freshly inflated and given a new child
 * adapter, and clicking a product opens it through CommData.goNext. One click listener, set
 * through setMoreClickListener, is shared by all titles, which tell themselves apart by the
 * ordinal stored in their tag.
 */
package com.bradetec.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.data.CommData;
import com.bradetec.net.table.TableActivityCategory;
import com.bradetec.net.table.TableProductPriceDetail;
import com.box.view.CustomListView;

import java.util.ArrayList;

/**
 * HomeActivitiesGroup适配器
 */
public class HomeActivitiesGroupAdapter extends BaseAdapter {
	private ArrayList<TableActivityCategory> data;
	private Context context;
	private View.OnClickListener groupClickListener;

	public HomeActivitiesGroupAdapter(Context context, ArrayList<TableActivityCategory> data) {
		this.context = context;
		// Unlike the child adapter, this list is kept as given, so it must not be null when
		// getCount is called.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableActivityCategory getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds the row and its nested list from scratch.
		convertView = LayoutInflater.from(context).inflate(R.layout.home_activities_group, null);
		LinearLayout ll_group_title = (LinearLayout) convertView.findViewById(R.id.ll_group_title);
		TextView tv_group_title = (TextView) convertView.findViewById(R.id.tv_group_title);
		CustomListView clv_group = (CustomListView) convertView.findViewById(R.id.clv_group);
		
		TableActivityCategory bean = getItem(position);
		// The shared title listener reads this tag to learn which category's title was clicked.
		ll_group_title.setTag(bean.getOrdinal());
		// Rows drawn before setMoreClickListener is called keep whatever listener was current
		// then, which may be null.
		ll_group_title.setOnClickListener(groupClickListener);
		tv_group_title.setText(bean.getName());
		// Final so the click listener below can capture it; the position it receives indexes this
		// category's own product list.
		final ArrayList<TableProductPriceDetail> childList = bean.getChildList();
		HomeActivitiesChildAdapter childAdapter = new HomeActivitiesChildAdapter(context, childList);
		clv_group.setAdapter(childAdapter);
		clv_group.setOnItemClickListener(new CustomListView.OnItemClickListener() {
			@Override
			public void onClickListener(View view, int position) {
				CommData.goNext(context,childList.get(position));
			}
		});
		return convertView;
	}

	/**
	 * Call before the list is drawn so that every row's title gets this listener.
	 */
	public void setMoreClickListener(View.OnClickListener onClickListener) {
	 this.groupClickListener=onClickListener;	
	}
}
