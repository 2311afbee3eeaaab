/*
 * Inflates the view_no_data layout into an empty-state panel with an icon, a title, a value line
 * and a button, and fills them through setters. Each setter also makes its element visible, so any
 * part whose setter is never called keeps the visibility the layout gives it. setDefaultBtn sets
 * the button to go back to the Main activity.
 */
package com.bradetec.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.Main;

public class ViewNoData extends LinearLayout{
	
	private ImageView iv_icon;
	private TextView tv_title;
	private TextView tv_value;
	private Button bt_buy;
	
	public ViewNoData(Context context) {
		super(context);
		init();
	}
	public ViewNoData(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_no_data, null);
		// The panel fills both width and height, whereas the dialog views wrap their height.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_value = (TextView) findViewById(R.id.tv_value);
		bt_buy = (Button) findViewById(R.id.bt_buy);
	}
	
	public void setIcon(int resId){
		iv_icon.setImageResource(resId);
		iv_icon.setVisibility(VISIBLE);
	}
	
	public void setTitle(String text) {
		tv_title.setText(text);
		tv_title.setVisibility(View.VISIBLE);
	}

	public void setTitle(int resid) {
		tv_title.setText(resid);
		tv_title.setVisibility(View.VISIBLE);
	}
	
	public void setValue(String text) {
		tv_value.setText(text);
		tv_value.setVisibility(View.VISIBLE);
	}

	public void setValue(int resid) {
		tv_value.setText(resid);
		tv_value.setVisibility(View.VISIBLE);
	}
	
	public void setButton(String text, View.OnClickListener listener){
		bt_buy.setText(text);
		bt_buy.setOnClickListener(listener);
		bt_buy.setVisibility(View.VISIBLE);
	}
	
	public void setButton(int resid, View.OnClickListener listener){
		bt_buy.setText(resid);
		bt_buy.setOnClickListener(listener);
		bt_buy.setVisibility(View.VISIBLE);
	}
	
	public void setDefaultBtn(){
		bt_buy.setText(R.string.bt_go_buy);
		bt_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens Main with key_id 0 and FLAG_ACTIVITY_CLEAR_TOP, which closes any
				// activities above an existing Main in the task. It then ends the hosting activity
				// with RESULT_OK. The casts require this view's context to be an Activity.
				Intent intent = new Intent(getContext(), Main.class);
				intent.putExtra("key_id", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getContext().startActivity(intent);
				((Activity)getContext()).setResult(Activity.RESULT_OK);
				((Activity)getContext()).finish();
			}
		});
		
		bt_buy.setVisibility(View.VISIBLE);
	}
}
