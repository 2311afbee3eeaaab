/*
 * Shows a full-screen, focusable popup, animated from the bottom, that lists string options above
 * a cancel button, using the contact_seller_popup layout with a PicSelectAdapter. The overridden
 * setContentView, reached from the constructor, wires the list and the button before passing the
 * view to PopupWindow. setData then supplies the strings and the Handler. A row tap sends its
 * index to the Handler and closes the popup, and the cancel button or a release above the list
 * panel also closes it.
 */
package com.bradetec.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.bradetec.R;
import com.bradetec.adapter.PicSelectAdapter;
import com.bradetec.view.ViewLongButton;
import com.box.view.CListView;

/**
 * 图片选择弹窗
 * 
 */
public class PicSelectPopup extends PopupWindow {

	private Context context;
	private String[] data;
	private Handler handler;
	private PicSelectAdapter adapter;

	public PicSelectPopup(Context context) {
		super(context);
		// Set before setContentView runs, because initListView needs it to create the
		// PicSelectAdapter.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.contact_seller_popup, null);
		setContentView(view);
		initPopup();
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Compares the release point with the top of ll_popup: with that top at 800px,
					// y=300 dismisses the popup and y=900 does not.
					int height = v.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if (y < height) {
						dismiss();
					}
					break;
				}
				return true;
			}
		});
	}

	private void initPopup() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.bottom_anim);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

	@Override
	public void setContentView(View contentView) {
		initListView(contentView);
		initButton(contentView);
		super.setContentView(contentView);
	}

	/** 初始化listview */
	private void initListView(View contentView) {
		CListView clv = (CListView) contentView.findViewById(R.id.clv);
		adapter = new PicSelectAdapter(context);
		clv.setAdapter(adapter);
		clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (handler != null) {
					// The Message's what carries the clicked position, so the first row sends 0.
					handler.sendEmptyMessage(position);
				}
				dismiss();
			}
		});
	}

	/** 初始化button */
	private void initButton(View contentView) {
		ViewLongButton view_button = (ViewLongButton) contentView
				.findViewById(R.id.view_button);
		view_button.setCancelBlue(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** 设置显示数据 */
	public void setData(String[] data, Handler handler) {
		this.data = data;
		this.handler = handler;
		// Call only after construction, once the adapter exists. Each call replaces the previous
		// handler, and rows when data is not null.
		adapter.setData(data);
		adapter.notifyDataSetChanged();
	}

}
