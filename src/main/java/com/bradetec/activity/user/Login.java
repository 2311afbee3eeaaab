/*
 * Runs login as two chained requests. Once the inputs pass their checks, a session request is
 * sent. Its success stores the session, the user name and the logged-in flag, then requests the
 * member record by mobile number. That second success stores the id and picture id, returns
 * RESULT_OK and closes the screen. The progress dialog opened before the first request is
 * dismissed only in the second listener's success. Register and CheckInvite are started for a
 * result, so their RESULT_OK also closes this screen with RESULT_OK.
 */
package com.bradetec.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.UserBean;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableMember;
import com.box.net.NetProgress;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 登录。成功后返回RESULT_OK；注册、邀请码注册、找回密码也从这里进入。
 */
public class Login extends BMActivity
implements View.OnClickListener {

	private EditText et_mobile, et_password;

	/*----------------------------生命周期回调相关----------------------------*/

	@Override
	protected int setView() {
		return R.layout.login;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_login);
	}

	/*----------------------------网络相关----------------------------*/

	/** session接口回调 */
	private class GetSessionListener extends BMListener {
		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {
			UserBean userBean = new Gson().fromJson(result,
					new TypeToken<UserBean>() {
					}.getType());
			UserData.setSession(userBean.getSession());
			UserData.setSessionQuery(userBean.getSessionQueryStringName());
			UserData.setUserName(getMobileStr());
			UserData.setIsLogin(true);

			// 获取用户id和用户头像id
			Task.getMemberIdTask(getMobileStr(), new GetMemberIdListener());
		}
	}

	/** 会员Id接口回调 */
	private class GetMemberIdListener extends BMListener {
		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ReadDataRspBean<TableMember> readDataRspBean =
					new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableMember>>(){}.getType());
			ArrayList<TableMember> tableMembers = readDataRspBean.getDatas();
			// With no member record, the id and picture id keep their previous values, yet the
			// screen still returns RESULT_OK.
			if (!tableMembers.isEmpty()) {
				TableMember tableMember = tableMembers.get(0);
				UserData.setId(tableMember.getId());
				UserData.setPicId(tableMember.getPictureId());
			}
			// 会员id已保存，调用方可立即使用
			setResult(RESULT_OK);
			finish();
		}
	}

	/*----------------------------自定义----------------------------*/

	@Override
	public void initEditText(View view) {
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_password = (EditText) findViewById(R.id.et_password);
	}

	@Override
	public void initButton(View view) {
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_invite).setOnClickListener(this);
		findViewById(R.id.tv_find_password).setOnClickListener(this);
	}

	/*----------------------------点击事件回调----------------------------*/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_login: {
				// Checks run in order: empty mobile, mobile format by StringUtil.isMobile, then
				// empty password, and only the first failure is toasted. For example, an empty
				// mobile with an empty password shows only the mobile message.
				String mobileStr = getMobileStr();
				if (TextUtils.isEmpty(mobileStr)) {
					ToastUtil.show(R.string.toast_null_mobile);
				} else if (!StringUtil.isMobile(mobileStr)) {
					ToastUtil.show(R.string.toast_error_mobile);
				} else if (TextUtils.isEmpty(getPasswordStr())) {
					ToastUtil.show(R.string.toast_null_password);
				} else {
					// Both fields are trimmed, so a password made only of spaces counts as empty,
					// and leading or trailing spaces never reach the request.
					Task.getSessionTask(mobileStr, getPasswordStr(), new GetSessionListener());
				}
				break;
			}
			case R.id.tv_register:
				// 1000 and 1001 are the request codes that onActivityResult checks. FindPassword
				// is started without one, so its result never closes this screen.
				goNextForResult(Register.class, null, 1000);
				break;
			case R.id.tv_invite:
				goNextForResult(CheckInvite.class, null, 1001);
				break;
			case R.id.tv_find_password:
				goNext(FindPassword.class, null);
				break;
		}
	}

	/*----------------------------其他方法----------------------------*/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 注册成功时已登录，登录页一并关闭
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1000:
				case 1001:
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}

	/** 获取手机号码 */
	private String getMobileStr() {
		return et_mobile.getText().toString().trim();
	}

	/** 获取密码 */
	private String getPasswordStr() {
		return et_password.getText().toString().trim();
	}

}
