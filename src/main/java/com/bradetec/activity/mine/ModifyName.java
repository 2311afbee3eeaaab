/*
 * Edits one text field of the current member, chosen by the integer "key_name" extra: 0 edits the
 * nickname, 2 edits the home area, and 1 only shows a hint. The starting text comes from the
 * "key_value" extra. On confirm, the code checks the trimmed text's UTF-8 byte length and sends a
 * TableMember holding the member id and the changed field to Task.modifyMemberTask. The matching
 * listener closes the screen on success or shows a toast on failure.
 */
package com.bradetec.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableMember;
import com.box.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

public class ModifyName extends BMActivity {
	private EditText et_name;
	private ImageButton ib_modify_delete;
	/**
	 * Mode read from the intent. It is -1 when the extra is absent, and -1 matches no case below.
	 */
	private int name;
	private TextView tv_condition;

	@Override
	protected int setView() {
		return R.layout.modify_name;
	}

	@Override
	public void initData(View view) {
		name = getIntent().getIntExtra("key_name", -1);
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);

		// Uses the mode stored by initData. Modes other than 0 and 2 leave the title untouched
		// here.
		switch (name) {
		case 0:
			titleBar.setCenterTextViewText(R.string.title_modify_name);
			break;
		case 2:
			titleBar.setCenterTextViewText(R.string.title_modify_area);
			break;

		default:
			break;
		}
		titleBar.setRightTextButtonAsSure(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mode 1 has no branch here, so tapping confirm in that mode does nothing.
				switch (name) {
				case 0:
					try {
						// The limit counts UTF-8 bytes of the trimmed text. So 21 bytes allows
						// seven three-byte Chinese characters or 21 ASCII letters, while eight
						// Chinese characters make 24 bytes and only show the toast. Empty or
						// all-space input is 0 bytes and is also rejected.
						if (getName().getBytes("UTF-8").length <= 21
								&& getName().getBytes("UTF-8").length >= 1) {
							TableMember bean = new TableMember();
							bean.setNickname(getName());
							bean.setId(UserData.getId());
							Task.modifyMemberTask(bean,
									new ModifyMemberNicknameListener());
						} else {
							ToastUtil.show("请输入规定字数");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					break;
				case 2:
					try {
						// 45 bytes matches the fifteen-character hint for Chinese text, since 15 ×
						// 3 = 45.
						if (getName().getBytes("UTF-8").length <= 45
								&& getName().getBytes("UTF-8").length >= 1) {
							TableMember bean2 = new TableMember();
							bean2.setAddress(getName());
							bean2.setId(UserData.getId());
							Task.modifyMemberTask(bean2,
									new ModifyMemberAddressListener());
						} else {
							ToastUtil.show("请输入规定字数");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		});
	}

	@Override
	public void initTextView(View view) {
		tv_condition = (TextView) findViewById(R.id.tv_condition);

		switch (name) {
		case 0:
			tv_condition.setText("1-7个字，可由中英文、数字组成");
			break;
		case 1:
			tv_condition.setText("请输入号码");
			break;
		case 2:
			tv_condition.setText("请输入常住地，1-15个字");
			break;

		default:
			break;
		}
	}

	@Override
	public void initEditText(View view) {
		ib_modify_delete = (ImageButton) findViewById(R.id.ib_modify_delete);
		ib_modify_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_name.setText("");
			}
		});
		et_name = (EditText) findViewById(R.id.et_name);

		// This local shadows the int field. It holds the initial text, which also decides whether
		// the clear button starts visible.
		String name = getIntent().getStringExtra("key_value");
		et_name.setText(name);
		if (name.length() != 0) {
			ib_modify_delete.setVisibility(View.VISIBLE);
		}
		et_name.setSelection(name.length());
		et_name.addTextChangedListener(new TextWatcher() {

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
				if (s.length() == 0) {
					ib_modify_delete.setVisibility(View.GONE);
				} else {
					ib_modify_delete.setVisibility(View.VISIBLE);
				}
				// Moves the cursor back to the end after every change, even after an edit in the
				// middle of the text.
				et_name.setSelection(s.length());
			}
		});
	}

	/**
	 * Trimmed so that leading and trailing spaces neither count toward the byte limit nor get
	 * saved.
	 */
	private String getName() {
		return et_name.getText().toString().trim();
	}

	/* 修改会员昵称 */
	private class ModifyMemberNicknameListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("修改昵称失败！");
		}

		@Override
		protected void success(String result) {
			finish();
		}
	}

	/* 修改会员住址 */
	private class ModifyMemberAddressListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("修改常住地失败！");
		}

		@Override
		protected void success(String result) {
			finish();
		}
	}
}
