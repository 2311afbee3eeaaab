/*
 * Shows one line per comment on a note, pairing the commenter's nickname with the comment text.
 * The list given to the constructor is held directly and read again on each redraw.
 */
package com.bradetec.activity.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableNoteComments;

import java.util.ArrayList;

/**
 * 笔记列表中的评论预览：评论人昵称和评论内容
 */
public class NoteDiscoverDiscussAdapter extends BaseAdapter {

	private Context context;
	/** 没有评论时可能为 null */
	private ArrayList<TableNoteComments> data;

	public NoteDiscoverDiscussAdapter(Context context, ArrayList<TableNoteComments> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are never reached for it.
		return data == null ? 0 : data.size();
	}

	@Override
	public TableNoteComments getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The Holder stored as the tag keeps the two findViewById lookups from running again
			// when a row is recycled.
			convertView = LayoutInflater.from(context).inflate(R.layout.note_discover_discuss_item, parent, false);
			holder.tv_discuss_name = (TextView) convertView.findViewById(R.id.tv_discuss_name);
			holder.tv_discuss_content = (TextView) convertView.findViewById(R.id.tv_discuss_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TableNoteComments bean = getItem(position);
		// The nickname gets a full-width colon appended, so the two TextViews read together as
		// "name：text".
		holder.tv_discuss_name.setText(bean.getNickName() + "：");
		holder.tv_discuss_content.setText(bean.getContent());
		return convertView;
	}

	private class Holder {
		private TextView tv_discuss_name;
		private TextView tv_discuss_content;
	}
}
