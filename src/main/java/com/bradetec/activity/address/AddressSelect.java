/*
 * Shows the delivery addresses and returns the one the user taps, with RESULT_OK, under
 * "key_intent". The title bar's right button opens Address with request code 1000, and the list
 * Address returns replaces this screen's list without a new query. If that list is empty, the
 * screen closes with result code 2. Leaving by the back key also reports result code 2 when the
 * list is empty.
 */
package com.bradetec.activity.address;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableDeliveryAddress;
import com.bradetec.view.ViewNoData;
import com.box.net.NetProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class AddressSelect extends BMActivity {

	private PullToRefreshListView plv_parent;
	/**
	 * The adapter is given this same list object, so it is refilled in place.
	 */
	private ArrayList<TableDeliveryAddress> data = new ArrayList<TableDeliveryAddress>();
	private AddressSelectAdapter adapter;
	private ViewNoData viewNoData;

	@Override
	protected int setView() {
		return R.layout.address_select;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_address_select);
		titleBar.setLeftImageButtonAsBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit();
			}
		});
		titleBar.setRightTextButtonAsManager(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goNextForResult(Address.class, null, 1000);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	/**
	 * When addresses are present, no result is set here, so the caller gets the default
	 * RESULT_CANCELED.
	 */
	private void exit() {
		if (data.isEmpty()) {
			setResult(2);
		}
		finish();
	}

	@Override
	public void initData(View view) {
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data);
		viewNoData.setValue(R.string.no_data_value_address);
	}

	@Override
	public void initListView(View view) {
		plv_parent = (PullToRefreshListView) findViewById(R.id.plv_parent);
		adapter = new AddressSelectAdapter(this, data);
		plv_parent.setAdapter(adapter);
		plv_parent.setMode(PullToRefreshBase.Mode.DISABLED);
		plv_parent.setEmptyView(viewNoData);
		Task.queryAddressTask(new QueryAddressListener());
		plv_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// the list view's header takes position 0
				intent.putExtra("key_intent", data.get(position - 1));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				// this.data is needed because the parameter named data hides the field. The cast
				// relies on Address putting an ArrayList of addresses under "key_intent".
				this.data.clear();
				this.data.addAll((ArrayList<TableDeliveryAddress>) data
						.getSerializableExtra("key_intent"));
				// When the user deleted every address in Address, this screen closes at once with
				// result code 2 instead of showing an empty list.
				if (this.data.isEmpty()) {
					setResult(2);
					finish();
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	private class QueryAddressListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			Gson gson = new Gson();
			ReadDataRspBean<TableDeliveryAddress> t = gson
					.fromJson(
							result,
							new TypeToken<ReadDataRspBean<TableDeliveryAddress>>() {
							}.getType());
			data.clear();
			data.addAll(t.getDatas());
			// Unlike in Address, no row is marked as default after loading; each row shows the
			// flag as parsed.
			adapter.notifyDataSetChanged();
		}
	}

}
