/*
 * Shows a note author's header: avatar, nickname, posting time and a follow toggle button. setData
 * fills the views from a TableNote and wires the button and the header click. The toggle keeps its
 * state only in the button's text and reports each flip to an optional OnAttentionListener.
 */
package com.bradetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.data.UserData;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableNote;
import com.box.view.RoundImageView;

/** 笔记作者 */
public class ChildNoteUser extends LinearLayout {
	private RoundImageView iv_head;
	private TextView tv_nickname;
	private TextView tv_issue_time;
	private Button bt_attention;
	
	private LinearLayout ll_childhead;
	private TableNote tableNote;
	
	private OnAttentionListener attentionListener;
	private OnClickListener headListener;
	
	public ChildNoteUser(Context context) {
		super(context);
		init();
	}

	public ChildNoteUser(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.child_note_user, this);
		iv_head = (RoundImageView) findViewById(R.id.iv_head);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_issue_time = (TextView) findViewById(R.id.tv_issue_time);
		bt_attention = (Button) findViewById(R.id.bt_attention);
		ll_childhead = (LinearLayout)findViewById(R.id.ll_childhead);
	}
	
	public void setData(TableNote table) {
		if(table == null) {
			return;
		}
		tableNote = table;
		
		// The follow button is hidden, but keeps its space, when the note's member id equals the
		// signed-in user's id. Otherwise it is shown again, which also undoes an earlier
		// hideAttention().
		if(TextUtils.equals(UserData.getId(), tableNote.getMemberId())) {
			bt_attention.setVisibility(View.INVISIBLE);
		} else {
			bt_attention.setVisibility(View.VISIBLE);
		}
		Task.downloadImageTask(tableNote.getPictureId(), R.drawable.i_default_avatar, iv_head);
		
		String nickName = tableNote.getNickName();
		// A null or empty nickname falls back to a fixed placeholder text.
		if(TextUtils.isEmpty(nickName)) {
			nickName = "匿名";
		}
		tv_nickname.setText(nickName);
		tv_issue_time.setText(tableNote.getCreateTime());
		
		bt_attention.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode is read from the button text. Text equal to bt_attention switches to
				// the other look and reports attentionClick; any other text switches back to
				// bt_attention and reports cancelAttentionClick. The look changes before the
				// listener runs.
				if(isAttentionModel()) {
					setAttentionModel(false);
					if(attentionListener != null) {
						attentionListener.attentionClick(tableNote);
					}
				} else {
					setAttentionModel(true);
					if(attentionListener != null) {
						attentionListener.cancelAttentionClick(tableNote);
					}
				}
			}
		});
		// headListener is read only at this point, so setHeadListener must be called before
		// setData to take effect. The attention listener is read at click time instead.
		ll_childhead.setOnClickListener(headListener);
	}
	
	public void setAttentionListener(OnAttentionListener attentionListener) {
		this.attentionListener = attentionListener;
	}
	
	public void setHeadListener(OnClickListener headListener) {
		this.headListener = headListener;
	}

	public void hideAttention() {
		
		bt_attention.setVisibility(View.GONE);
	}
	
	public void setAttentionModel(boolean isAttention) {
		if(isAttention) {
			bt_attention.setText(R.string.bt_attention);
			bt_attention.setBackgroundResource(R.drawable.d_red_no_4);
		} else {
			bt_attention.setText(R.string.bt_attention_c);
			bt_attention.setBackgroundResource(R.drawable.d_gray_no_4);
		}
		// Padding is reapplied after the background change because setting a background resource
		// can replace the padding with the drawable's own. These values are raw pixels.
		bt_attention.setPadding(10, 6, 10, 6);
	}
	
	private boolean isAttentionModel() {
		String text = bt_attention.getText().toString().trim();
		return TextUtils.equals(text, getResources().getString(R.string.bt_attention));
	}
	
	public interface OnAttentionListener {
		public void attentionClick(TableNote table);
		public void cancelAttentionClick(TableNote table);
	}
}
