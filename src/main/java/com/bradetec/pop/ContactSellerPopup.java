/*
 * Shows a full-screen, focusable popup, animated from the bottom, with a list of options and a
 * cancel button. The constructor inflates the layout and goes through the overridden
 * setContentView, which builds the list adapter and the button listener before handing the view to
 * PopupWindow. setData later supplies the row strings and the Handler. A row tap sends the row
 * index to that Handler and closes the popup, and the cancel button or a tap above the panel also
 * closes it.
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
import com.bradetec.adapter.ContactSellerAdapter;
import com.bradetec.view.ViewLongButton;
import com.box.view.CListView;

/**
 * 联系卖家弹窗
 * 
 */
public class ContactSellerPopup extends PopupWindow {

	private Context context;
	private String[] data;
	private Handler handler;
	private ContactSellerAdapter adapter;

	public ContactSellerPopup(Context context) {
		super(context);
		// Assigned before setContentView, because initListView builds the adapter with this
		// context.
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
					// Dismisses only when the finger is lifted above the top edge of ll_popup.
					// With that top at 800px, lifting at y=300 closes the popup and lifting at
					// y=900 leaves it open. Returning true claims the touches that reach the root
					// view.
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
		adapter = new ContactSellerAdapter(context);
		clv.setAdapter(adapter);
		clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (handler != null) {
					// The Message's what is the clicked position, so the third row sends 2.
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
		// Requires the adapter built in the constructor. The handler is replaced on every call, and
		// null data keeps the adapter's own rows.
		adapter.setItems(data);
		adapter.notifyDataSetChanged();
	}

}
