/*
 * Runs a password recovery in steps, one layout panel per step, with flag recording which step is
 * showing. The account number is checked as a mobile number first. The verification button then
 * looks up the member and, depending on its label, either asks for a code and starts a 60-second
 * countdown, or checks the entered code and moves on. On the password step, the member is looked
 * up again and the new password is sent with that member's id. A successful change closes the
 * screen. TimeCount and the code TextWatcher share isTime and the verification button's label,
 * which GetMemberCountListener reads to choose its branch.
 */
package com.bradetec.activity.user;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableMember;
import com.bradetec.net.table.TablePasswordRetake;
import com.box.net.NetProgress;
import com.box.utils.ResourceUtil;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FindPassword extends BMActivity implements View.OnClickListener {

	/**
	 * Step panels are swapped by toggling visibility, so at most one of them is meant to be
	 * visible at a time; ll_time holds the countdown shown while a new code cannot be requested.
	 */
	private LinearLayout ll_findpassword_step_1, ll_findpassword_step_2,
			ll_findpassword_step_2_2, ll_findpassword_step_3,
			ll_findpassword_step_4, ll_time;

	private Button bt_find_password, bt_find_sure, bt_next,
			bt_verification_next;

	private EditText et_find_password, et_findpassword_account,
			et_findpassword_verification;

	private TextView tv_time, text2_2, step3_text2, tv_find_sendsms;

	/**
	 * Current step: 1 account entry, 2 code entry, 3 the alternate code panel, 4 new password, 5
	 * finished; backAction reads it to decide where back leads.
	 */
	private int flag = 1;

	@Override
	protected int setView() {
		return R.layout.find_password;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through backAction instead of super, so from a later step it returns to
		// an earlier panel rather than leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backAction();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_find_password);
		titleBar.setLeftImageButtonAsBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backAction();
			}
		});
	}

	@Override
	public void initLayout(View view) {
		ll_findpassword_step_1 = (LinearLayout) findViewById(R.id.ll_findpassword_step_1);
		ll_findpassword_step_2 = (LinearLayout) findViewById(R.id.ll_findpassword_step_2);
		ll_findpassword_step_2_2 = (LinearLayout) findViewById(R.id.ll_findpassword_step_2_2);
		ll_findpassword_step_3 = (LinearLayout) findViewById(R.id.ll_findpassword_step_3);
		ll_findpassword_step_4 = (LinearLayout) findViewById(R.id.ll_findpassword_step_4);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
	}

	@Override
	public void initEditText(View view) {
		super.initEditText(view);
		et_findpassword_account = (EditText) findViewById(R.id.et_findpassword_account);

		et_findpassword_verification = (EditText) findViewById(R.id.et_findpassword_verification);
		et_findpassword_verification.addTextChangedListener(textWatcher);

		et_find_password = (EditText) findViewById(R.id.et_find_password);
	}

	@Override
	public void initTextView(View view) {
		text2_2 = (TextView) findViewById(R.id.text2_2);
		step3_text2 = (TextView) findViewById(R.id.step3_text2);
		tv_find_sendsms = (TextView) findViewById(R.id.tv_find_sendsms);

		String str = ResourceUtil.getString(R.string.find_send_sms);
		SpannableString ssb = new SpannableString(str);
		// Colour ranges are fixed character offsets into the string resource, so it must be at
		// least 37 characters long, or setSpan throws; changing the text means changing these
		// offsets too.
		ssb.setSpan(new ForegroundColorSpan(
				ResourceUtil.getColor(R.color.c_bm_red)), 9, 14,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(
				ResourceUtil.getColor(R.color.c_bm_blue)), 19, 37,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_find_sendsms.setText(ssb);

		tv_time = (TextView) findViewById(R.id.tv_time);
	}

	@Override
	public void initButton(View view) {
		super.initButton(view);
		bt_next = (Button) findViewById(R.id.bt_next);
		bt_next.setOnClickListener(this);
		bt_verification_next = (Button) findViewById(R.id.bt_verification_next);
		bt_verification_next.setOnClickListener(this);
		bt_find_password = (Button) findViewById(R.id.bt_find_password);
		bt_find_password.setOnClickListener(this);
		bt_find_sure = (Button) findViewById(R.id.bt_find_sure);
		bt_find_sure.setOnClickListener(this);
		// 60000 ms total with a tick every 1000 ms, so the countdown shows about 60 seconds before
		// a new code may be requested.
		timeCount = new TimeCount(60 * 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			// The empty check comes first so an empty field gets its own message instead of the
			// mobile-format one.
			if (TextUtils.isEmpty(getAccountStr())) {
				ToastUtil.show(R.string.toast_null_mobile);
			} else if (!StringUtil.isMobile(getAccountStr())) {
				ToastUtil.show(R.string.find_account_style);
			} else {
				// The confirmation text for the password step is built here from the account that
				// was just validated.
				step3_text2.setText(getAccountStr()
						+ ResourceUtil.getString(R.string.find_depassword));
				goStep2();
			}
			break;
		case R.id.bt_verification_next:
			// Each press first confirms the account exists; GetMemberCountListener then either
			// requests a code or verifies the typed one, based on the button's current label.
			Task.getMemberIdTask(getAccountStr(), new GetMemberCountListener());
			break;
		case R.id.bt_find_password:
			String textStr2 = bt_find_password.getText().toString();
			String textShow = ResourceUtil.getString(R.string.bt_show);
			String textHide = ResourceUtil.getString(R.string.bt_hide);
			// The button's own label holds the toggle state: while it reads "show" the password is
			// in plain text after the click, and while it reads "hide" it is masked again.
			if (textStr2.equals(textShow)) {
				bt_find_password.setText(textHide);
				et_find_password
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else if (textStr2.equals(textHide)) {
				bt_find_password.setText(textShow);
				et_find_password
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			// Changing the transformation method resets the caret, so it is moved back to the end
			// of the text.
			et_find_password.setSelection(getPasswordStr().length());
			break;
		case R.id.bt_find_sure:
			String passwordStr = getPasswordStr();
			if (TextUtils.isEmpty(passwordStr)) {
				ToastUtil.show(R.string.toast_null_password);
			} else {
				// The member is looked up again so its id can go into the password change request
				// built in GetMemberIdListener.
				Task.getMemberIdTask(getAccountStr(), new GetMemberIdListener());
			}
			break;
		default:
			break;
		}
	}

	private TimeCount timeCount;

	// Countdown that blocks resending the verification code for 60 seconds
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			isTime = false;
			ll_time.setVisibility(View.GONE);
			setSureBtBlue();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			isTime = true;
			// Only the first tick changes visibility and greys the button; later ticks just update
			// the number.
			if (!ll_time.isShown()) {
				ll_time.setVisibility(View.VISIBLE);
				setSureBtGray();
			}
			// Whole seconds remaining, e.g. 45300 ms left shows "45".
			tv_time.setText(String.valueOf(millisUntilFinished / 1000));
		}
	}

	/**
	 * True while the countdown runs; the text watcher and GetMemberCountListener use it to block a
	 * repeated code request.
	 */
	private boolean isTime;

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
			// A 6-character code switches the button to confirm mode and enables it even during
			// the countdown; any other length switches it back to get-code mode, enabled only when
			// no countdown is running.
			if (s.length() == 6) {
				bt_verification_next.setText(ResourceUtil
						.getString(R.string.bt_sure));
				hideSoftInput();
				setSureBtBlue();
			} else {
				bt_verification_next.setText(ResourceUtil
						.getString(R.string.bt_get_code));
				if (isTime) {
					setSureBtGray();
				} else {
					setSureBtBlue();
				}
			}
		}
	};

	/**
	 * Maps each step to the one before it: steps 2 and 3 return to step 1, step 4 returns to step
	 * 2, and steps 1 and 5 close the screen.
	 */
	private void backAction() {
		switch (flag) {
		case 1:
			finish();
			break;
		case 2:
			flag = 1;
			ll_findpassword_step_1.setVisibility(View.VISIBLE);
			ll_findpassword_step_2.setVisibility(View.GONE);
			break;
		case 3:
			flag = 1;
			ll_findpassword_step_1.setVisibility(View.VISIBLE);
			ll_findpassword_step_2_2.setVisibility(View.GONE);
			break;
		case 4:
			flag = 2;
			ll_findpassword_step_2.setVisibility(View.VISIBLE);
			ll_findpassword_step_3.setVisibility(View.GONE);
			break;
		case 5:
			finish();
			break;
		default:
			break;
		}
	}

	private String getAccountStr() {
		return et_findpassword_account.getText().toString().trim();
	}

	private String getPasswordStr() {
		return et_find_password.getText().toString().trim();
	}

	private String getCodeStr() {
		return et_findpassword_verification.getText().toString().trim();
	}

	/**
	 * Clears the tap highlight so a clicked span does not stay coloured.
	 */
	private void clearHintColor(View widget) {
		if (widget instanceof TextView) {
			((TextView) widget).setHighlightColor(ResourceUtil
					.getColor(android.R.color.transparent));
		}
	}

	/**
	 * Marks start to end of ssb as clickable, drawn in blue without underline or shadow; clicking
	 * only clears the highlight.
	 */
	private void setSpan(String text, SpannableString ssb, int start, int end) {
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				clearHintColor(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(ResourceUtil.getColor(R.color.c_bm_blue));
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		};
		ssb.setSpan(clickableSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private void goStep2() {
		ll_findpassword_step_1.setVisibility(View.GONE);
		ll_findpassword_step_2.setVisibility(View.VISIBLE);
		flag = 2;
	}

	/**
	 * Alternate code panel reached from step 1; it sets flag 3 so back returns to step 1.
	 */
	private void goStep2_2() {
		ll_findpassword_step_1.setVisibility(View.GONE);
		ll_findpassword_step_2_2.setVisibility(View.VISIBLE);
		text2_2.setText(getAccountStr()
				+ ResourceUtil.getString(R.string.find_depassword));
		flag = 3;
	}

	private void goStep3() {
		ll_findpassword_step_2.setVisibility(View.GONE);
		ll_findpassword_step_3.setVisibility(View.VISIBLE);
		flag = 4;
	}

	/**
	 * Flag 5 makes back close the screen rather than return to the password step.
	 */
	private void goStep4() {
		ll_findpassword_step_3.setVisibility(View.GONE);
		ll_findpassword_step_4.setVisibility(View.VISIBLE);
		flag = 5;
	}

	private void setSureBtBlue() {
		bt_verification_next.setBackgroundResource(R.drawable.d_blue_no_4);
		// The padding is set again after the background, because a new background drawable can
		// replace the view's padding.
		bt_verification_next.setPadding(0, 30, 0, 30);
		bt_verification_next.setClickable(true);
	}

	private void setSureBtGray() {
		bt_verification_next.setBackgroundResource(R.drawable.d_gray_no_4);
		bt_verification_next.setPadding(0, 30, 0, 30);
		// Besides the grey look, the button stops taking clicks, so no code request or check can
		// start from it.
		bt_verification_next.setClickable(false);
	}

	private class GetMemberIdListener extends BMListener {
		@Override
		protected void error(BMNetError netError) {
			ToastUtil.show("未获取密码信息");
		}

		@Override
		protected void success(String result) {
			ReadDataRspBean<TableMember> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableMember>>() {
					}.getType());
			ArrayList<TableMember> datas = bean.getDatas();
			// With no matching member nothing is sent and no message is shown.
			if (!datas.isEmpty()) {
				// Only the first returned member is used for the id.
				TableMember bean2 = datas.get(0);
				TablePasswordRetake bean3 = new TablePasswordRetake();
				bean3.setMobile(getAccountStr());
				bean3.setCheck(getCodeStr());
				// Both code fields get the same entered code, and both password fields below get
				// the same new password.
				bean3.setCheck_Code(getCodeStr());
				bean3.setPassword_New(getPasswordStr());
				bean3.setPassword_Check(getPasswordStr());
				bean3.setMemberId(bean2.getId());
				bean3.setFormal("true");
				Task.modifyPasswordTask(bean3, new ModifyPasswordListener());
			}

		}
	}

	private class GetMemberCountListener extends BMListener {

		@Override
		protected void success(String result) {
			// The lookup has finished, so any progress dialog still showing is closed before the
			// branch below.
			NetProgress.dismissDialog();
			ReadDataRspBean<TableMember> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableMember>>() {
					}.getType());
			// A count of 0 means no member has this account, so no code is sent or checked.
			if (bean.getCount() == 0) {
				ToastUtil.show("该账号未注册");
			} else {
				String textStr4 = bt_verification_next.getText().toString();
				// The label set by the text watcher picks the action: confirm mode verifies the
				// typed code, and get-code mode sends a new code only when no countdown is
				// running.
				if (textStr4.equals(ResourceUtil.getString(R.string.bt_sure))) {
					Task.authCheckCodeTask(getAccountStr(), getCodeStr(),
							new AuthCheckCodeListener());
				} else if (textStr4.equals(ResourceUtil
						.getString(R.string.bt_get_code))
						&& !isTime) {
					// No listener is passed, so the result of the code request is not observed;
					// the countdown starts as soon as the request is issued.
					Task.getCheckCodeTask(getAccountStr(), "1", null);
					timeCount.start();
				}
			}
		}

	}

	private class AuthCheckCodeListener extends BMListener {

		@Override
		protected void before() {
			// The dialog shown here is closed in success.
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void error(BMNetError netError) {
			// Clearing the field fires the text watcher, which turns the button back to get-code
			// mode.
			et_findpassword_verification.setText("");
		}

		@Override
		protected void success(String result) {
			NetProgress.dismissDialog();
			ReadDataRspBean bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean>() {
					}.getType());
			// A count of 0 means the code was rejected; the field is cleared so the user types it
			// again.
			if (bean.getCount() == 0) {
				ToastUtil.show(R.string.toast_phoneRegister_isNoRightVerification);
				et_findpassword_verification.setText("");
			} else {
				goStep3();
			}
		}
	}

	private class ModifyPasswordListener extends BMListener {
		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show(getActivity(), "修改失败，请重试");
		}

		@Override
		protected void success(String result) {
			// Step 4 is shown only briefly, because the activity finishes right after the toast.
			goStep4();
			ToastUtil.show(getActivity(), "修改成功");
			finish();
		}

	}
}
