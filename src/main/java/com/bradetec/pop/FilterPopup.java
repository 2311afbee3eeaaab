/*
 * Shows a full-screen, focusable brand filter popup whose list is backed by the data field, which
 * the adapter shares by reference. setData refills that same list and refreshes the adapter.
 * Tapping a row marks it selected, sends the chosen TableBrand to the Handler set by setHandler if
 * there is one, and closes the popup. A tap below the list panel also closes it.
 */
package com.bradetec.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradetec.R;
import com.bradetec.adapter.FilterAdapter;
import com.bradetec.net.table.TableBrand;

import java.util.ArrayList;

/**
 * 筛选弹窗
 * 
 */
public class FilterPopup extends PopupWindow {

	/**
	 * Never replaced after construction. The adapter keeps this list, so setData must change it in
	 * place for updates to show.
	 */
	private ArrayList<TableBrand> data = new ArrayList<TableBrand>();
	private Context context;
	private Handler handler;
	private FilterAdapter adapter;

	public FilterPopup(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.filter_popup,
				null);
		setContentView(view);
		initPopup();
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Uses the panel's bottom edge: with that edge at 600px, releasing at y=700
					// dismisses the popup and releasing at y=500 leaves it open.
					int height = v.findViewById(R.id.ll_filter).getBottom();
					int y = (int) event.getY();
					if (y > height) {
						dismiss();
					}
					break;
				}
				return true;
			}
		});
	}

	@Override
	public void setContentView(View contentView) {
		initListView(contentView);
		super.setContentView(contentView);
	}

	private void initPopup() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

	/** 初始化listview */
	private void initListView(View contentView) {
		ListView lv = (ListView) contentView.findViewById(R.id.lv);
		adapter = new FilterAdapter(context, data);// 注意，这里是引用
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSelectPosition(position);
				if (handler != null) {
					// Only the bundle is filled, so what stays 0 and the receiver reads the brand
					// back under "key_intent".
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("key_intent",
							data.get(position));
					message.setData(bundle);
					handler.sendMessage(message);
				}
				dismiss();
			}
		});
	}

	/** 设置显示的数据 */
	public void setData(ArrayList<TableBrand> data) {
		// The argument must not be null, because addAll throws a NullPointerException on null.
		this.data.clear();
		this.data.addAll(data);
		adapter.notifyDataSetChanged();
	}

	/** 设置handler */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
