/*
 * Runs a four-step phone sign-up screen (number entry, code entry, password entry and a finished
 * panel), showing one LinearLayout at a time and tracking it in stepFlag. The get-code button
 * first asks the server whether the number already has a member, and only a zero count can send a
 * code and move to step 2, where a 60-second TimeCount gates resending. Typing six characters
 * turns bt_sure from a resend button into a verify button, and an accepted code opens step 3.
 * Registering then chains a session login and a member-id lookup that fill UserData. backAction
 * walks the steps in reverse and reports RESULT_OK from step 4.
 */
package com.bradetec.activity.user;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.UserBean;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableMember;
import com.box.net.NetProgress;
import com.box.utils.DeviceUtil;
import com.box.utils.ResourceUtil;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PhoneRegister extends BMActivity
implements View.OnClickListener {

	/** 步骤标记 :1,2,3,4 */
	private int stepFlag = 1;

	//倒计时组件
	private TimeCount timeCount;

	//验证码倒计时是否开始
	private boolean isTime;

	/** 布局 */
	private LinearLayout ll_step_1, ll_step_2, ll_step_3, ll_step_4, ll_time;
	private EditText et_mobile, et_verification, et_password;
	private TextView tv_mobile_2, tv_time;
	private Button bt_showorhide, bt_sure;

	/*----------------------------生命周期回调相关----------------------------*/

	@Override
	protected int setView() {
		return R.layout.phone_register;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_register);
		titleBar.setLeftImageButtonAsBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backAction();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to backAction without calling super, so the current step decides whether
		// to go one panel back or close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backAction();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*----------------------------网络相关----------------------------*/

	/** 注册接口回调 */
	private class RegisterListener extends BMListener {
		/**
		 * The dialog stays until GetMemberIdListener succeeds, at the end of the register, session
		 * and member-id chain, or until one of the three requests fails.
		 */
		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void error(BMNetError netError) {
			NetProgress.dismissDialog();
			ToastUtil.show("注册不成功");
		}

		/**
		 * The session login re-reads the number and password from the fields, and step 4 is shown
		 * at once, before the session and member-id replies arrive.
		 */
		@Override
		protected void success(String result) {

			// 注册后, 登录获取session
			Task.getSessionTask(getMobileStr(), getPasswordStr(), new GetSessionListener());

			// 注册成功, 进入第四步
			goStep4();
		}
	}

	/** session接口回调 */
	private class GetSessionListener extends BMListener {
		@Override
		protected void success(String result) {
			// The session, its query-string name, the typed number and the login flag all go into
			// UserData before the member-id request, the last link of the chain.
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

			// An empty result leaves the stored id and picture id as they were; otherwise only the
			// first member is used.
			if (!tableMembers.isEmpty()) {
				TableMember tableMember = tableMembers.get(0);
				UserData.setId(tableMember.getId());
				UserData.setPicId(tableMember.getPictureId());
			}
		}
	}

	/** 会员获取接口回调 */
	private class GetMemberCountListener extends BMListener {
		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ReadDataRspBean<TableMember> readDataRspBean =
					new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableMember>>(){}.getType());
			// Reads only the count from the member lookup: non-zero means the number is taken, and
			// the user stays on step 1.
			if (readDataRspBean.getCount() != 0) {
				ToastUtil.show("该账号已注册");
			} else {
				// A running countdown means a code was already requested, so none is sent now,
				// though step 2 is still entered.
				if (!isTime) {
					// 获取验证码
					Task.getCheckCodeTask(
							getMobileStr(),
							"0",
							null);
				}
				goStep2();
			}
		}
	}

	/** 检测验证码接口回调 */
	private class AuthCheckCodeListener extends BMListener {
		@Override
		protected void before() {
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void error(BMNetError netError) {
			NetProgress.dismissDialog();
			et_verification.setText("");
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ReadDataRspBean readDataRspBean =
					new Gson().fromJson(result, new TypeToken<ReadDataRspBean>(){}.getType());
			// A zero count means the code was not accepted; clearing the field fires textWatcher
			// with empty text, which turns bt_sure back into the get-code button.
			if (readDataRspBean.getCount() == 0) {
				ToastUtil.show(R.string.toast_phoneRegister_isNoRightVerification);
				et_verification.setText("");
			} else {
				goStep3();
			}
		}
	}

	/*----------------------------自定义----------------------------*/

	@Override
	public void initLayout(View view) {
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_step_1 = (LinearLayout) findViewById(R.id.ll_step_1);
		ll_step_2 = (LinearLayout) findViewById(R.id.ll_step_2);
		ll_step_3 = (LinearLayout) findViewById(R.id.ll_step_3);
		ll_step_4 = (LinearLayout) findViewById(R.id.ll_step_4);
	}

	@Override
	public void initEditText(View view) {
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		// Prefills the number from the device line, dropping its first three characters; a
		// 14-character value, for example, leaves its last 11, with the cursor at the end.
		String mobileStr = DeviceUtil.getLine1Number();
		if (!TextUtils.isEmpty(mobileStr)) {
			// 去掉前三位国家区号
			et_mobile.setText(mobileStr.substring(3));
			et_mobile.setSelection(mobileStr.substring(3).length());
		}
		et_verification = (EditText) findViewById(R.id.et_verification);
		et_verification.addTextChangedListener(textWatcher);
		et_password = (EditText) findViewById(R.id.et_password);
	}

	@Override
	public void initButton(View view) {
		findViewById(R.id.bt_get_code).setOnClickListener(this);
		findViewById(R.id.bt_register).setOnClickListener(this);
		bt_sure = (Button) findViewById(R.id.bt_sure);
		bt_sure.setOnClickListener(this);
		bt_showorhide = (Button) findViewById(R.id.bt_showorhide);
		bt_showorhide.setOnClickListener(this);
	}

	@Override
	public void initTextView(View view) {
		TextView tv_provision = (TextView) findViewById(R.id.tv_provision);
		clearHintColor(tv_provision);
		String provisionStr = tv_provision.getText().toString();
		SpannableString spannableStr = new SpannableString(provisionStr);
		// The offsets are fixed positions in tv_provision's layout text: characters 4 to 10 and 13
		// to the end become links, so editing that string needs new offsets.
		setSpan("服务", spannableStr, 4, 10);
		setSpan("政策", spannableStr, 13, provisionStr.length());
		tv_provision.setText(spannableStr);
		// LinkMovementMethod is what lets the ClickableSpans receive taps.
		tv_provision.setMovementMethod(LinkMovementMethod.getInstance());
		tv_mobile_2 = (TextView) findViewById(R.id.tv_mobile_2);
		tv_time = (TextView) findViewById(R.id.tv_time);
	}

	/*----------------------------点击事件回调----------------------------*/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_register: {
				String passwordStr = getPasswordStr();
				// Only an empty password is rejected here; the number and code come from the
				// earlier steps' fields as they stand, and the key_intent extra is passed on, or
				// null when absent.
				if (TextUtils.isEmpty(passwordStr)) {
					ToastUtil.show(R.string.toast_null_password);
				} else {
					String invitenum = getIntent().getStringExtra("key_intent");
					Task.registerTask(getMobileStr(), getMobileStr(), getCodeStr(),
							getPasswordStr(), invitenum, new RegisterListener());
				}
				break;
			}
			case R.id.bt_get_code: {
				// 判断手机是否为空
				String mobileStr = getMobileStr();
				// Both checks return early, so no server request is made for an empty or malformed
				// number.
				if (TextUtils.isEmpty(mobileStr)) {
					ToastUtil.show(R.string.toast_null_mobile);
					return;
				}

				// 判断手机号码格式是否正确
				if (!StringUtil.isMobile(mobileStr)) {
					ToastUtil.show(R.string.toast_error_mobile);
					return;
				}

				// 判断会员是否已注册
				Task.getMemberIdTask(mobileStr, new GetMemberCountListener());
				break;
			}
			case R.id.bt_sure: {
				// The button's current label picks the action; textWatcher switches it between the
				// verify and get-code labels as the code field reaches or leaves six characters.
				String textStr = bt_sure.getText().toString();
				if (textStr.equals(ResourceUtil.getString(R.string.bt_sure))) {
					Task.authCheckCodeTask(getMobileStr(), getCodeStr(), new AuthCheckCodeListener());
				} else if (textStr.equals(ResourceUtil.getString(R.string.bt_get_code))) {
					// Resend is ignored while the countdown runs; otherwise it requests a code and
					// restarts the timer.
					if (!isTime) {
						Task.getCheckCodeTask(getMobileStr(), "0", null);
						timeCount.start();
					}
				}
				break;
			}
			case R.id.bt_showorhide: {
				String textStr = bt_showorhide.getText().toString();
				String show = ResourceUtil.getString(R.string.bt_show);
				String hide = ResourceUtil.getString(R.string.bt_hide);
				// The label doubles as state: it shows plain text when the label reads show, and
				// masks the text again when it reads hide.
				if (textStr.equals(show)) {
					bt_showorhide.setText(hide);
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else if (textStr.equals(hide)) {
					bt_showorhide.setText(show);
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Puts the cursor back at the end of the trimmed password after swapping the
				// transformation method.
				et_password.setSelection(getPasswordStr().length());
				break;
			}
		}
	}

	/*----------------------------其他方法----------------------------*/

	/** 设置服务政策文字 */
	private void setSpan(final String text, SpannableString spanString,
						 int start, int end) {
		ClickableSpan span = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				if (text.equals("服务")) {

				} else if (text.equals("政策")) {

				}
				// Clears the highlight color after a tap so the pressed link shows no colored
				// background.
				clearHintColor(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Draws the link in the blue color resource, with no underline or shadow.
				super.updateDrawState(ds);
				ds.setColor(ResourceUtil.getColor(R.color.c_bm_blue));
				ds.setUnderlineText(false); // 去掉下划线
				ds.clearShadowLayer();
			}
		};
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
		spanString.setSpan(span, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** 获取手机号码 */
	private String getMobileStr() {
		// Trimmed, so surrounding spaces never reach the requests or the emptiness checks; the
		// code and password getters below do the same.
		return et_mobile.getText().toString().trim();
	}

	/** 获取验证码 */
	private String getCodeStr() {
		return et_verification.getText().toString().trim();
	}

	/** 获取密码 */
	private String getPasswordStr() {
		return et_password.getText().toString().trim();
	}

	/** 验证码框监听量 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Exactly six characters make bt_sure the clickable verify button and hide the
			// keyboard; any other length makes it the get-code button, gray only while the
			// countdown runs.
			if (s.length() == 6) {
				bt_sure.setText(ResourceUtil.getString(R.string.bt_sure));
				hideSoftInput();
				setSureBtBlue();
			} else {
				bt_sure.setText(ResourceUtil.getString(R.string.bt_get_code));
				if (isTime) setSureBtGray();
				else        setSureBtBlue();
			}
		}
	};

	/** 到第二步 */
	private void goStep2() {
		ll_step_1.setVisibility(View.GONE);
		ll_step_2.setVisibility(View.VISIBLE);
		stepFlag = 2;
		tv_mobile_2.setText(getMobileStr());
		// Each entry into step 2 builds a new 60000 ms timer that ticks every 1000 ms and starts
		// it.
		timeCount = new TimeCount(60000, 1000);
		timeCount.start();
	}

	/** 到第三步 */
	private void goStep3() {
		ll_step_2.setVisibility(View.GONE);
		ll_step_3.setVisibility(View.VISIBLE);
		stepFlag = 3;
	}

	/** 到第四步 */
	private void goStep4() {
		ll_step_3.setVisibility(View.GONE);
		ll_step_4.setVisibility(View.VISIBLE);
		stepFlag = 4;
	}

	/** 步骤回跳 */
	private void backAction() {
		switch (stepFlag) {
			case 1:
				finish();
				break;
			case 2:
				stepFlag = 1;
				ll_step_2.setVisibility(View.GONE);
				ll_step_1.setVisibility(View.VISIBLE);
				break;
			case 3:
				stepFlag = 2;
				ll_step_3.setVisibility(View.GONE);
				ll_step_2.setVisibility(View.VISIBLE);
				break;
			case 4:
				// RESULT_OK lets the Register screen that launched this one close as well.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	/** 清除点击字体颜色 */
	private void clearHintColor(View view) {
		if (view instanceof TextView) {
			((TextView) view).setHighlightColor(ResourceUtil.getColor(android.R.color.transparent));
		}
	}

	/** 设置按钮可点击 */
	private void setSureBtBlue() {
		bt_sure.setBackgroundResource(R.drawable.d_blue_no_4);
		// Padding is set again because changing the background resource can replace the view's
		// padding with the drawable's.
		bt_sure.setPadding(0, 30, 0, 30);
		bt_sure.setClickable(true);
	}

	/** 设置按钮不可点击 */
	private void setSureBtGray() {
		bt_sure.setBackgroundResource(R.drawable.d_gray_no_4);
		bt_sure.setPadding(0, 30, 0, 30);
		bt_sure.setClickable(false);
	}

	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Ending the countdown re-enables resending and hides the seconds row.
			isTime = false;
			ll_time.setVisibility(View.GONE);
			setSureBtBlue();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			isTime = true;
			// Whenever the timer row is not on screen, the tick shows it and grays bt_sure.
			if (!ll_time.isShown()) {
				ll_time.setVisibility(View.VISIBLE);
				setSureBtGray();
			}
			// Shows whole seconds left; 45800 ms, for example, becomes 45.
			tv_time.setText(String.valueOf(millisUntilFinished / 1000));
		}

	}

}
