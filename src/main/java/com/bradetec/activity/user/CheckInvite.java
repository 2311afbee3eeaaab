/*
 * Checks an invitation code typed by the user against the server before phone registration. The
 * button sends the trimmed code through a query task, and the listener reads a JSON count of
 * matching records. When the count is zero it shows an error toast; otherwise it opens
 * PhoneRegister with the code and asks for a result under request 1000. When that screen returns
 * OK, this one also closes and passes OK on to its own caller.
 */
package com.bradetec.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableInvitation;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class CheckInvite extends BMActivity {
	
	private EditText et_invite;
	private Button bt_invite_next;
	
	@Override
	protected int setView() {
		return R.layout.check_invite;
	}
	
	@Override
	public void initTitleBar(View title) {
		super.initTitleBar(title);
		titleBar.setCenterTextViewText(R.string.title_invite_num);
		titleBar.setLeftImageButtonAsBack();
	}
	
	@Override
	public void initEditText(View title) {
		et_invite = (EditText) findViewById(R.id.et_invite);
	}
	
	@Override
	public void initButton(View title) {
		bt_invite_next = (Button) findViewById(R.id.bt_invite_next);
		bt_invite_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//跳转到注册页面
				Task.queryInvitationCodeTask(getInviteCodeStr(), new GetInviteCodeListener());
			}
		});
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 注册成功后一并关闭, 并把RESULT_OK传回
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			// Request code 1000 matches the one passed to goNextForResult, so only a successful
			// registration closes this screen.
			setResult(RESULT_OK);
			finish();
		}
	}
	
	private String getInviteCodeStr() {
		// Trims surrounding spaces, so " AB12 " is sent as "AB12"; an empty field gives an empty
		// string.
		return et_invite.getText().toString().trim();
	}
	
	private class GetInviteCodeListener extends BMListener{
		// The code sent for checking, kept for registration even if the field is edited meanwhile.
		private final String inviteCode = getInviteCodeStr();
		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("获得邀请码失败");
		}
		 @Override
		protected void success(String result) {
			ReadDataRspBean<TableInvitation> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableInvitation>>() {}.getType());
			// Count is the number of matching records; zero means no usable invitation was found.
			int count = bean.getCount();
			if (count == 0) {
				ToastUtil.show("邀请码不正确或已使用");
			}else{
				Intent intent = new Intent();
				intent.putExtra("key_intent", inviteCode);
				goNextForResult(PhoneRegister.class, intent, 1000);
			}
		}
	}
	
}
