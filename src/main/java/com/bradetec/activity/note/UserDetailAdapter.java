/*
 * Fills a grid from the caller's list of notes, one cell per TableNote. The image view and text
 * view are looked up once per cell and kept in a Holder on the cell's tag.
 */
package com.bradetec.activity.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableNote;

import java.util.ArrayList;

/**
 * 用户笔记网格：每格显示笔记主图和内容
 */
public class UserDetailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TableNote> data;

	public UserDetailAdapter(Context context, ArrayList<TableNote> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The list is not null-checked, so it must exist before the grid first asks for its size;
		// an empty list gives an empty grid.
		return data.size();
	}

	@Override
	public TableNote getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.user_detail_item, parent, false);
			holder.iv_note = (ImageView) convertView.findViewById(R.id.iv_note);
			holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TableNote bean = getItem(position);
		// 主图
		Task.downloadImageTask(bean.getMain_ImgId(), R.drawable.i_default_goods, holder.iv_note);
		holder.tv_note.setText(bean.getContent());
		return convertView;
	}

	private class Holder {
		private ImageView iv_note;
		private TextView tv_note;
	}
}
