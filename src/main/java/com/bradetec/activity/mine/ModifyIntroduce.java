/*
 * Edits the member's signature. The field is prefilled from the key_intent extra. The title bar's
 * confirm button checks the length, then sends a TableMember holding only the id and the new
 * signature to modifyMemberTask. On success the screen closes, and MineInformation's onResume
 * reloads the profile.
 */
package com.bradetec.activity.mine;

import android.view.View;
import android.widget.EditText;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableMember;
import com.box.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

/**
 * 修改个性签名界面
 * 
 */
public class ModifyIntroduce extends BMActivity {

    /* 修改签名 */
    private EditText et_modofy_intro;

    @Override
    protected int setView() {
        return R.layout.modify_introduce;
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_mine_introduce);
        titleBar.setRightTextButtonAsSure(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The limit counts UTF-8 bytes, not characters: 50 Chinese characters at 3
                    // bytes each make 150 bytes and pass, while 51 make 153 and are rejected.
                    if (getValue().getBytes("UTF-8").length > 150) {
                        ToastUtil.show("个性签名超出字数，请修改");
                    } else {
                        // Only sign and id are set, so the request carries just the new signature
                        // for this member.
                        TableMember bean = new TableMember();
                        bean.setSign(getValue());
                        bean.setId(UserData.getId());
                        Task.modifyMemberTask(bean, new ModifyMemberSignListener());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initEditText(View view) {
        et_modofy_intro = (EditText) findViewById(R.id.et_modofy_intro);
        String value = getIntent().getStringExtra("key_intent");
        et_modofy_intro.setText(value);
        // Places the cursor at the end of the text; a missing extra leaves the field empty with
        // the cursor at 0.
        et_modofy_intro.setSelection(value == null ? 0 : value.length());
    }

    /**
     * 获取输入框值
     * */
    private String getValue() {
        // The trimmed value is used for both the length check and the saved signature.
        return et_modofy_intro.getText().toString().trim();
    }

    /**
     * 修改个人信息 回调
     * 
     */
    private class ModifyMemberSignListener extends BMListener {

        @Override
        protected void error(BMNetError netError) {
            // On failure the screen stays open with the text intact, so the user can try again.
            super.error(netError);
            ToastUtil.show("修改个性签名失败！");
        }

        @Override
        protected void success(String result) {
            // Closing returns to MineInformation, whose onResume queries the member again and
            // shows the new signature.
            finish();
        }

    }
}
