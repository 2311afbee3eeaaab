/*
 * Shows the user's invitation code. On setup it queries the code for UserData.getId(); if the
 * query returns none, it adds one, passing the user id as both arguments, and the add's success
 * triggers another query. The isAdd flag limits this to one add per screen instance, so a second
 * empty result stops rather than looping between add and query.
 */
package com.bradetec.activity.user;

import android.view.View;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableInvitation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 我的邀请码。没有邀请码时先添加一条，再查询显示；好友注册时在CheckInvite中填写。
 */
public class Invite extends BMActivity {

	private TextView tv_invite_code;

	/** 是否已添加过邀请码, 只添加一次 */
	private boolean isAdd;

	/*----------------------------生命周期回调相关----------------------------*/

	@Override
	protected int setView() {
		return R.layout.invite;
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_invite_num);
	}

	@Override
	public void initTextView(View view) {
		tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
		Task.queryInvitationTask(UserData.getId(), new QueryInvitationListener());
	}

	/*----------------------------网络相关----------------------------*/

	/** 邀请码查询回调 */
	private class QueryInvitationListener extends BMListener {
		@Override
		protected void success(String result) {
			ReadDataRspBean<TableInvitation> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableInvitation>>() {}.getType());
			ArrayList<TableInvitation> datas = bean.getDatas();
			// Only the first record's code is shown when several are returned.
			if (!datas.isEmpty()) {
				tv_invite_code.setText(datas.get(0).getInvitation_code());
			} else if (!isAdd) {
				isAdd = true;
				Task.addInvitationTask(UserData.getId(), UserData.getId(), new AddInvitationListener());
			}
		}
	}

	/** 添加邀请码回调 */
	private class AddInvitationListener extends BMListener {
		@Override
		protected void success(String result) {
			// The new code reaches the TextView through this fresh query, not through the add's
			// own response.
			Task.queryInvitationTask(UserData.getId(), new QueryInvitationListener());
		}
	}

}
