/*
 * Offers a choice between phone and email registration and opens the chosen screen for a result,
 * with request code 1000 for phone and 1001 for email.
 */
package com.bradetec.activity.user;

import android.content.Intent;
import android.view.View;

import com.bradetec.R;
import com.bradetec.app.BMActivity;

public class Register extends BMActivity
implements View.OnClickListener {

	/*----------------------------生命周期回调相关----------------------------*/

	@Override
	protected int setView() {
		return R.layout.register;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_register);
	}

	/*----------------------------自定义----------------------------*/

	@Override
	public void initLayout(View view) {
		findViewById(R.id.ll_phone).setOnClickListener(this);
		findViewById(R.id.ll_email).setOnClickListener(this);
	}

	/*----------------------------点击事件回调----------------------------*/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_phone:
				goNextForResult(PhoneRegister.class, null, 1000);
				break;
			case R.id.ll_email:
				goNextForResult(EmailRegister.class, null, 1001);
				break;
		}
	}

	/*----------------------------其他方法----------------------------*/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK from either child is passed on and this chooser closes, so the screen that
		// opened it sees the completed registration; any other result leaves it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1000:
					setResult(RESULT_OK);
					finish();
					break;
				case 1001:
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}

}
