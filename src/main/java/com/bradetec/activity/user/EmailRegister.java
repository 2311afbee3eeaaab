/*
 * Runs a stepped email sign-up screen: step one takes an address and password, and step two
 * appears once the address passes its checks. The flag field records the current step. The
 * title-bar back button and the hardware back key both go through backAction, which closes the
 * screen from step one and returns to step one from step two. Several text views get clickable,
 * recoloured spans from setSpan, and clicking one shows a toast naming its label. The register
 * button checks the address with a regular expression and then asks isRegister before switching
 * steps.
 */
package com.bradetec.activity.user;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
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
import com.box.utils.ResourceUtil;
import com.box.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邮箱注册
 */
public class EmailRegister extends BMActivity implements View.OnClickListener {
	
	private Button bt_email_password,bt_emailregister_register;
	private EditText et_emailregister_num,et_emailregister_password;
	private TextView tv_emailregister_provision,tv_email_login,
	tv_email_question2,tv_email_question3;
	
	private LinearLayout ll_email_step_1,ll_email_step_2,ll_email_step_3;
	
	/**
	 * Current step: 1 while the first layout is shown and 2 after goStep2; backAction reads it to
	 * decide what back does.
	 */
	private int flag = 1;
	
	@Override
	protected int setView() {
		return R.layout.email_register;
	}
	
	@Override
	public void initTitleBar(View title) {
		super.initTitleBar(title);
		titleBar.setCenterTextViewText(R.string.title_register);
		titleBar.setLeftImageButtonAsBack(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backAction();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key is routed only to backAction and super.onKeyDown is skipped for it, so the
		// default back handling does not start and close the screen from step two; false is
		// returned in that case.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backAction();
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public void initEditText(View title) {
		super.initEditText(title);
		et_emailregister_num = (EditText) findViewById(R.id.et_emailregister_num);
		et_emailregister_password = (EditText) findViewById(R.id.et_emailregister_password);
	}
	
	@Override
	public void initButton(View title) {
		super.initButton(title);
		bt_email_password = (Button) findViewById(R.id.bt_email_password);
		bt_email_password.setOnClickListener(this);
		bt_emailregister_register = (Button) findViewById(R.id.bt_emailregister_register);
		bt_emailregister_register.setOnClickListener(this);
	}
	
	@Override
	public void initLayout(View title) {
		super.initLayout(title);
		ll_email_step_1 = (LinearLayout) findViewById(R.id.ll_email_step_1);
		ll_email_step_2 = (LinearLayout) findViewById(R.id.ll_email_step_2);
		ll_email_step_3 = (LinearLayout) findViewById(R.id.ll_email_step_3);
	}
	
	@Override
	public void initTextView(View title) {
		super.initTextView(title);
		tv_emailregister_provision = (TextView) findViewById(R.id.tv_emailregister_provision);
		String text = ResourceUtil.getString(R.string.phoneregister_phone_text);
		SpannableString privision = new SpannableString(text);
		// Spans cover fixed character offsets of the resource text, 4 to 10 and 13 to the end, so
		// the string resource must keep that layout or the links will shift.
		setSpan("服务", privision, 4, 10);
		setSpan("政策", privision, 13, text.length());
		tv_emailregister_provision.setText(privision);
		tv_emailregister_provision.setMovementMethod(LinkMovementMethod.getInstance());
	
		tv_email_login = (TextView) findViewById(R.id.tv_email_login); 
		
		tv_email_question2 = (TextView) findViewById(R.id.tv_email_question2);
		String text2 = ResourceUtil.getString(R.string.emailregister_question2);
		SpannableString send_again = new SpannableString(text2);
		// Covers from offset 4 to the end of the resource text.
		setSpan("再次发送邮件",send_again , 4, text2.length());
		tv_email_question2.setText(send_again);
		tv_email_question2.setMovementMethod(LinkMovementMethod.getInstance());
		
		tv_email_question3 = (TextView) findViewById(R.id.tv_email_question3);
		String text3 = ResourceUtil.getString(R.string.emailregister_question3);
		SpannableString change_email = new SpannableString(text3);
		// Covers only the last nine characters, e.g. offsets 11 to 20 of a 20-character text.
		setSpan("更换邮件地址",change_email , text3.length()-9, text3.length());
		tv_email_question3.setText(change_email);
		tv_email_question3.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_email_password://显示密码
			String str = bt_email_password.getText().toString();
			String show= ResourceUtil.getString(R.string.bt_show);
			String hide =  ResourceUtil.getString(R.string.bt_hide);
			if(str.equals(show)){
				bt_email_password.setText(hide);
				et_emailregister_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else if (str.equals(hide)) {
				bt_email_password.setText(show);
				et_emailregister_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Changing the transformation moves the cursor, so it is put back at the end of the
			// password.
			et_emailregister_password.setSelection(getPassword().length());
			break;
		case R.id.bt_emailregister_register://注册
			// The confirmation text is rebuilt on every press, before validation, from two
			// resource pieces around the typed address.
			String email = ResourceUtil.getString(R.string.emailregister_text1)+getEmail()+ResourceUtil.getString(R.string.emailregister_text2);
			SpannableString text2 = new SpannableString(email);
			// Only the last five characters of the combined text become the link.
			setSpan("验证", text2 , email.length()-5, email.length());
			tv_email_login.setText(text2);
			tv_email_login.setMovementMethod(LinkMovementMethod.getInstance());
			//查看邮箱是否合法
			if(!isEmail(getEmail())){
				ToastUtil.show(R.string.emailregister_isNoEmail);
				return;
			}
			//查看邮箱是否注册
			if(!isRegister(getEmail())){
				//到第二步
				goStep2();
			}else if (isRegister(getEmail())) {
				ToastUtil.show(R.string.emailregister_isExist);
			}
			break;
		}
	}
	
	/**
	 * Hides step one and shows step two; flag must become 2 so that backAction knows to undo this
	 * swap.
	 */
	private void goStep2() {
		//跳转到第二步
		ll_email_step_1.setVisibility(View.GONE);
		ll_email_step_2.setVisibility(View.VISIBLE);
		flag = 2;
	}
	
	private String getEmail() {
		return et_emailregister_num.getText().toString();
	}
	
	private String getPassword() {
		return et_emailregister_password.getText().toString();
	}
	
	/**
	 * 设置字体颜色
	 */
	private void setSpan(final String text,SpannableString privision,int begin,int end) {
		ClickableSpan privisionSpan = new ClickableSpan() {
			
			@Override
			public void onClick(View widget) {
				// The label passed to setSpan picks the toast; a label not listed here shows
				// nothing but still clears the highlight.
				if(text.equals("服务")){
					ToastUtil.show("服务");
				}else if (text.equals("政策")) {
					ToastUtil.show("政策");
				}else if (text.equals("再次发送邮件")) {
					ToastUtil.show("再次发送邮件");
				}else if (text.equals("更换邮件地址")) {
					ToastUtil.show("更换邮件地址");
				}else if (text.equals("验证")) {
					ToastUtil.show("验证");
				}
				// Makes the tap highlight on the clicked text view transparent so the pressed link
				// does not stay tinted.
				clearHintColor(widget);
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Every span is drawn in the app blue with no underline or shadow, replacing the
				// default link look.
				ds.setColor(ResourceUtil.getColor(R.color.c_bm_blue));
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		};
		// Begin and end are character offsets with end exclusive; EXCLUSIVE_EXCLUSIVE keeps text
		// inserted at either edge outside the span.
		privision.setSpan(privisionSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	/**
	 * 处理点击后颜色
	 */
	private void clearHintColor(View widget) {
		if (widget instanceof TextView) {
			((TextView) widget).setHighlightColor(ResourceUtil.getColor(android.R.color.transparent));
		}
	}
	
	/**
	 * 邮箱注册回退
	 */
	private void backAction() {
		switch (flag) {
		case 1://第一步回退
			finish();
			break;
		case 2://第二步回退
			// From step two, back swaps the layouts and resets the flag instead of leaving the
			// screen.
			flag = 1;
			ll_email_step_1.setVisibility(View.VISIBLE);
			ll_email_step_2.setVisibility(View.GONE);
			break;
		// Any other flag value leaves back without effect.
		default:
			break;
		}
	}
	
	/**
	 * 验证是否是邮箱
	 */
	public boolean isEmail(String email) {
		String str = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$"; 
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	/** 邮箱是否注册 */
	public boolean isRegister(String num) {
		return false;
	}

}
