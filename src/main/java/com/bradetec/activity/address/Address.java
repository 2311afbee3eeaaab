/*
 * Lists the user's delivery addresses from the server and lets the user open one for editing, add
 * a new one, delete one after a confirmation dialog, or mark one as default. The activity and
 * AddressAdapter share one list: every change is made to that list and then shown through
 * notifyDataSetChanged. Edits and additions go through NewAddress with request code 1000, and any
 * OK result from there reloads the whole list. Leaving by the back key or the title bar returns
 * RESULT_OK with the current list under "key_intent".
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
import com.bradetec.utils.DialogUtil;
import com.bradetec.view.ViewNoData;
import com.bradetec.view.ViewShortButton;
import com.box.net.NetProgress;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class Address extends BMActivity {

	private PullToRefreshListView plv_parent;
	/**
	 * The adapter is given this same list object, so it is cleared and refilled in place rather
	 * than replaced, which keeps the adapter in step.
	 */
	private ArrayList<TableDeliveryAddress> data = new ArrayList<TableDeliveryAddress>();
	private AddressAdapter adapter;
	private ViewNoData viewNoData;

	@Override
	protected int setView() {
		return R.layout.address;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_address);
		titleBar.setLeftImageButtonAsBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through exit so the list is handed back to the caller; exit finishes
		// the activity itself, so the default back handling is not called.
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void exit() {
		// The whole list goes into the result as a Serializable extra, and AddressSelect reads it
		// back to refresh its own list without a new query.
		Intent intent = new Intent();
		intent.putExtra("key_intent", data);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void initData(View view) {
		// Built here because initListView installs this view as the list's empty view, so this
		// method must run before initListView.
		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data);
		viewNoData.setValue(R.string.no_data_value_address);
	}

	@Override
	public void initListView(View view) {
		plv_parent = (PullToRefreshListView) findViewById(R.id.plv_parent);
		adapter = new AddressAdapter(this, data);
		plv_parent.setAdapter(adapter);
		// Pull-to-refresh is off, so the list reloads only at start and after NewAddress returns
		// OK.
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
				goNextForResult(NewAddress.class, intent,
						1000);
			}
		});
		adapter.setDeleteListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The confirmation dialog runs the delete only when its button is pressed.
				DialogUtil.dialogDeteleAddress(getActivity(),
						new View.OnClickListener() {

							@Override
							public void onClick(View view2) {
								DialogUtil.dismiss();
								// The tag holds the row index set in AddressAdapter.getView. The
								// row is removed from the list as soon as the delete request is
								// sent, and DeleteAddressListener shows the success toast when the
								// server answers.
								int pos = Integer.valueOf(view.getTag()
										.toString());
								Task.deleteAddressTask(data.get(pos).getId(),
										new DeleteAddressListener());
								data.remove(pos);
								adapter.notifyDataSetChanged();
							}
						});
			}
		});
		adapter.setDefaultListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only the id and the new flag are sent to the server, with no listener. Every
				// local row is then updated so that just the clicked one carries "True"; with
				// three rows and pos 1, the flags become False, True, False.
				int pos = Integer.valueOf(view.getTag().toString());
				TableDeliveryAddress tab = new TableDeliveryAddress();
				tab.setId(data.get(pos).getId());
				tab.setDefault("True");
				Task.modifyAddressTask(tab, null);
				int len = data.size();
				for (int i = 0; i < len; i++) {
					if (i == pos)
						data.get(i).setDefault("True");
					else
						data.get(i).setDefault("False");
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initButton(View view) {
		ViewShortButton view_button = (ViewShortButton) findViewById(R.id.view_button);
		view_button.setAddAddress(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goNextForResult(NewAddress.class, null, 1000);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				// A save in NewAddress, whether an edit or an addition, refetches the whole list.
				Task.queryAddressTask(new QueryAddressListener());
				break;
			}
		}
	}

	/**
	 * Replaces the shared list's contents with the parsed response; the progress dialog shown in
	 * before is closed first.
	 */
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
			// After each load the first row is shown as the default, whatever flag the server sent
			// for it; when the count is zero, nothing is marked.
			if (t.getCount() != 0)
				data.get(0).setDefault("True");
			adapter.notifyDataSetChanged();
		}
	}

	private class DeleteAddressListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ToastUtil.show("删除成功");
		}
	}

}
