/*
 * Lists provinces from ChooseProvinceAdapter and hands the tapped one back to the activity that
 * started this one. The caller reads the "key_intent" extra when the result code is RESULT_OK.
 */
package com.bradetec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.adapter.ChooseProvinceAdapter;
import com.bradetec.app.BMActivity;

public class ChooseProvince extends BMActivity {

	private ListView lv_choose_province;
	private ChooseProvinceAdapter adapter;
	
	@Override
	protected int setView() {
		return R.layout.choose_province;
	}
	
	@Override
	public void initTitleBar(View layout) {
		super.initTitleBar(layout);
		titleBar.setCenterTextViewText(R.string.title_choose_province);
	}
	
	@Override
	public void initListView(View layout) {
		lv_choose_province = (ListView)findViewById(R.id.lv_choose_province);
		adapter = new ChooseProvinceAdapter(getActivity());
		lv_choose_province.setAdapter(adapter);
		lv_choose_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				adapter.setSelectPosition(position);
				Intent intent = new Intent();
				// The extra holds whatever the adapter's getItem returns for that position, and
				// finish right after setResult delivers it at once.
				intent.putExtra("key_intent", adapter.getItem(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
