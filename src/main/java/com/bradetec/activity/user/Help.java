/*
 * Feedback form: the user types a suggestion and, optionally, contact details, and picks a
 * category in a grid whose choice is kept by HelpGridAdapter. The title bar's submit button
 * requires a non-empty suggestion, then builds a TableUserReport with the text, contact, category,
 * platform, app version and member id, and sends it through Task.addHelpTask. On success a toast
 * is shown and the screen closes; on failure a toast is shown and the screen stays open for
 * another try.
 */
package com.bradetec.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.bradetec.R;
import com.bradetec.adapter.HelpGridAdapter;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableUserReport;
import com.box.utils.DeviceUtil;
import com.box.utils.ToastUtil;
import com.box.view.CGridView;

public class Help extends BMActivity {

	private EditText et_suggest, et_contact;

	/**
	 * Replaced by a new report on every valid submit.
	 */
	private TableUserReport bean;

	private HelpGridAdapter gridAdapter;

	@Override
	protected int setView() {
		return R.layout.help;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_help);
		titleBar.setRightTextButtonAsSubmit(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				String suggestStr = getSuggestStr();
				// Only the suggestion is required; an empty contact is sent as it is.
				if (TextUtils.isEmpty(suggestStr)) {
					ToastUtil.show(getActivity(), R.string.toast_help_noinfo);
				} else {
					bean = new TableUserReport();
					bean.setContent(suggestStr);
					bean.setContact(getContactStr());
					// The category key is the selected grid position as text, and the name is the
					// adapter item at that same position, so both describe one choice.
					bean.setTypeKey(String
							.valueOf(gridAdapter.getSelectPosition()));
					bean.setType_Name(gridAdapter.getItem(gridAdapter
							.getSelectPosition()));
					bean.setPlatform("Android");
					bean.setVersion(DeviceUtil.getVersionName());
					bean.setMemberId(UserData.getId());
					Task.addHelpTask(bean, new AddHelpListener());
				}
			}
		});
	}

	@Override
	public void initGridView(View view) {
		CGridView cgv = (CGridView) findViewById(R.id.cgv);
		gridAdapter = new HelpGridAdapter(getActivity());
		cgv.setAdapter(gridAdapter);
		cgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				// The adapter holds the selection, and notifyDataSetChanged redraws the grid so
				// the selected cell's look updates.
				gridAdapter.setSelectPosition(position);
				gridAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initEditText(View view) {
		et_suggest = (EditText) findViewById(R.id.et_suggest);
		et_contact = (EditText) findViewById(R.id.et_contact);
	}

	private String getSuggestStr() {
		return et_suggest.getText().toString().trim();
	}

	private String getContactStr() {
		return et_contact.getText().toString().trim();
	}

	private class AddHelpListener extends BMListener {
		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show(getActivity(), "提交失败");
		}

		@Override
		protected void success(String result) {
			// The screen closes only after a successful submit, so the typed text stays in place
			// after a failure.
			ToastUtil.show(getActivity(), R.string.toast_help_success);
			finish();
		}
	}
}
