/*
 * Lets the member pick a gender from a list and saves it. On start, the code fetches the member
 * record and preselects the row whose position equals the stored gender key. Confirm sends the
 * selected row position back as the gender key through Task.modifyMemberTask, and success closes
 * the screen.
 */
package com.bradetec.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableMember;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ModifySex extends BMActivity {
	private ListView lv_modify_sex;
	private ModifySexAdapter adapter;

	@Override
	protected int setView() {
		return R.layout.modify_sex;
	}

	@Override
	public void initData(View view) {
		Task.queryMemberInfoTask(UserData.getId(), new QueryMemberInfoListener());
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);

		titleBar.setCenterTextViewText(R.string.title_modify_sex);
		titleBar.setRightTextButtonAsSure(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TableMember bean = new TableMember();
				// The row position is itself the gender key, so row 1 is sent as "1".
				bean.setGanderKey(String.valueOf(adapter.getSelectPosition()));
				bean.setId(UserData.getId());
				Task.modifyMemberTask(bean, new ModifyMemberSexListener());
				
			}
		});
	}

	@Override
	public void initListView(View view) {
		lv_modify_sex = (ListView) findViewById(R.id.lv_modify_sex);
		adapter = new ModifySexAdapter(getActivity());
		lv_modify_sex.setAdapter(adapter);
		lv_modify_sex.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only marks the selection. Nothing is sent until confirm is tapped.
				adapter.setSelectPosition(position);
			}
		});
	}

	/* 修改会员性别 */
	private class ModifyMemberSexListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("修改性别失败！");
		}

		@Override
		protected void success(String result) {
			finish();
		}
	}

	/* 查询会员信息 */
	private class QueryMemberInfoListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("查询用户信息失败");
		}

		@Override
		protected void success(String result) {
			ReadDataRspBean<TableMember> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableMember>>() {
					}.getType());
			// Reads only the first returned record and parses its key as an int, so "1" preselects
			// row 1.
			int sex = Integer.valueOf(bean.getDatas().get(0).getGanderKey());
			adapter.setSelectPosition(sex);
		}
	}
}
