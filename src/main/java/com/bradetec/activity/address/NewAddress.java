/*
 * Edits an address passed under "key_intent", or creates one when none is passed, and saves it to
 * the server. Saving first validates the form and copies it into tableBean. It then asks the
 * server for the district that matches the region text, stores the first match's id, and either
 * adds the address with a fresh UUID or modifies it, depending on whether it already has an id.
 * The region text comes from SelectProvince through request code 1000. On success the saved bean
 * is returned with RESULT_OK and the screen closes.
 */
package com.bradetec.activity.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableDQ;
import com.bradetec.net.table.TableDeliveryAddress;
import com.box.net.NetProgress;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NewAddress extends BMActivity {

	private EditText et_consignee, et_mobile, et_identity, et_detail;
	private TextView tv_provinces;
	/**
	 * Null until the first save of a new address; from then on, later saves reuse the same object,
	 * including after a failed add.
	 */
	private TableDeliveryAddress tableBean;

	@Override
	protected int setView() {
		return R.layout.new_address;
	}

	@Override
	public void initData(View view) {
		// initTitleBar, initTextView and initEditText all test tableBean, so this method must run
		// before them.
		tableBean = (TableDeliveryAddress) getIntent().getSerializableExtra(
				"key_intent");
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		if (tableBean == null)
			titleBar.setCenterTextViewText(R.string.title_new_address);
		else
			titleBar.setCenterTextViewText(R.string.title_modify_address);
		titleBar.setRightTextButtonAsSave(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These defaults are set only when the bean is first created; an address passed in
				// keeps its own default flag, name and member id.
				if (tableBean == null) {
					tableBean = new TableDeliveryAddress();
					tableBean.setDefault("False");
					tableBean.setName("未指定");
					tableBean.setMemberId(UserData.getId());
				}
				// The checks run in a fixed order and stop at the first failure, each with its own
				// message: consignee, empty mobile, mobile format, region, detail, then ID card.
				String consignee = getConsigneeStr();
				if (TextUtils.isEmpty(consignee)) {
					ToastUtil.show(R.string.dialog_newaddress_name);
					return;
				}
				String mobile = getMobileStr();
				if (TextUtils.isEmpty(mobile)) {
					ToastUtil.show(R.string.dialog_newaddress_phonenull);
					return;
				}
				if (!StringUtil.isMobile(mobile)) {
					ToastUtil.show(R.string.dialog_newaddress_phone);
					return;
				}
				String fullName = getProvincesStr();
				if (TextUtils.isEmpty(fullName)) {
					ToastUtil.show(R.string.dialog_newaddress_area);
					return;
				}
				String detail = getDetailStr();
				if (TextUtils.isEmpty(detail)) {
					ToastUtil.show(R.string.dialog_newaddress_detail);
					return;
				}
				// the ID card number is optional, but must be valid when given
				String idcard = getIdentityStr();
				if (StringUtil.isIDNum(idcard)
						|| TextUtils.isEmpty(idcard)) {
					tableBean.setConsignee(consignee);
					tableBean.setMobile(mobile);
					tableBean.setIDCard(idcard);
					tableBean.setAddress1(detail);
					// Address is the region and the detail joined by one space, so region "R" and
					// detail "D" give "R D". Address1 keeps the detail alone and is used to refill
					// the form on a later edit.
					tableBean.setAddress(fullName + " " + detail);
					tableBean.setFullName(fullName);
					// getProvincesStr is read again here and gives the same text as fullName.
					Task.getDistrictIdTask(getProvincesStr(),
							new GetDistrictIdListener());
				} else {
					ToastUtil.show(R.string.dialog_newaddress_idcard);
					return;
				}
			}
		});
	}

	@Override
	public void initTextView(View view) {
		super.initTextView(view);
		tv_provinces = (TextView) findViewById(R.id.tv_provinces);
		tv_provinces.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goNextForResult(SelectProvince.class, null,
						1000);
			}
		});
		if (tableBean != null)
			tv_provinces.setText(tableBean.getFullName());
	}

	@Override
	public void initEditText(View view) {
		et_consignee = (EditText) findViewById(R.id.et_consignee);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_identity = (EditText) findViewById(R.id.et_identity);
		et_detail = (EditText) findViewById(R.id.et_detail);
		if (tableBean != null) {
			et_consignee.setText(tableBean.getConsignee());
			et_mobile.setText(tableBean.getMobile());
			et_identity.setText(tableBean.getIDCard());
			et_detail.setText(tableBean.getAddress1());
		}
	}

	private String getConsigneeStr() {
		return et_consignee.getText().toString().trim();
	}

	private String getMobileStr() {
		return et_mobile.getText().toString().trim();
	}

	private String getIdentityStr() {
		return et_identity.getText().toString().trim();
	}

	private String getProvincesStr() {
		return tv_provinces.getText().toString().trim();
	}

	private String getDetailStr() {
		return et_detail.getText().toString().trim();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When SelectProvince returns no OK result, the region text stays unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				String provinces = data.getStringExtra("key_intent");
				tv_provinces.setText(provinces);
				break;
			}
		}
	}

	private void setResultData() {
		// Called only after the server confirms the save, so the caller gets the bean as saved,
		// with its id and district id.
		Intent intent = new Intent();
		intent.putExtra("key_intent", tableBean);
		setResult(RESULT_OK, intent);
		finish();
	}

	private class GetDistrictIdListener extends BMListener {

		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			// The progress dialog stays up through the add or modify request and is closed by its
			// answer, or here when nothing matches.
			Gson gson = new Gson();
			ReadDataRspBean<TableDQ> t = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableDQ>>() {
					}.getType());
			ArrayList<TableDQ> tableDQs = t.getDatas();
			if (tableDQs.isEmpty()) {
				NetProgress.dismissDialog();
				ToastUtil.show(getActivity(), "省市区信息错误，请重新选择");
				return;
			}
			// When several districts come back, only the first match is used.
			tableBean.setDistrictId(tableDQs.get(0).getId());
			// an address without an id has not been stored yet
			if (TextUtils.isEmpty(tableBean.getId())) {
				// The id is generated on the client before the add request is sent.
				tableBean.setId(StringUtil.getUUID());
				Task.addAddressTask(tableBean, new AddAddressListener());
			} else
				Task.modifyAddressTask(tableBean, new ModifyAddressListener());
		}
	}

	private class AddAddressListener extends BMListener {

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ToastUtil.show(getActivity(), "添加成功");
			setResultData();
		}

		@Override
		protected void error(BMNetError netError) {
			// The screen stays open with the entered data so the user can save again, which adds
			// the address anew since it was not stored.
			NetProgress.dismissDialog();
			tableBean.setId(null);
			ToastUtil.show(getActivity(), "添加失败，请重试");
		}
	}

	private class ModifyAddressListener extends BMListener {

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ToastUtil.show(getActivity(), "修改成功");
			setResultData();
		}

		@Override
		protected void error(BMNetError netError) {
			NetProgress.dismissDialog();
			ToastUtil.show(getActivity(), "修改失败，请重试");
		}
	}

}
