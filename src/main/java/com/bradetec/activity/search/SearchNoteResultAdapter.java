/*
 * Binds note search results into list rows, one TableNote per row, and reuses inflated rows
 * through a Holder kept in the view's tag. Each bind loads the note image and the author avatar by
 * id, with default drawables, and fills in the text and the compliment count. It also tags the
 * clickable views with the row position. The host supplies both click listeners through the
 * setters; they are attached on every bind, so a listener set later reaches each row the next time
 * it is bound.
 */
package com.bradetec.activity.search;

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
import com.box.utils.ResourceUtil;
import com.box.view.RoundImageView;

import java.util.ArrayList;

public class SearchNoteResultAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is held by reference, so the owner changes it and then calls notifyDataSetChanged.
	 */
	private ArrayList<TableNote> data;
	private View.OnClickListener imagListener;
	private View.OnClickListener collectListener;

	public SearchNoteResultAdapter(Context context, ArrayList<TableNote> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		// A null convertView means there is no row to reuse, so one is inflated, its children are
		// looked up once and kept in the tag; otherwise the Holder comes back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_note_result_item, null);
			holder.iv_note_result = (ImageView) convertView
					.findViewById(R.id.iv_note_result);
			holder.tv_note_result_value = (TextView) convertView
					.findViewById(R.id.tv_note_result_value);
			holder.iv_note_user_face = (RoundImageView) convertView
					.findViewById(R.id.iv_note_user_face);
			holder.tv_note_user_name = (TextView) convertView
					.findViewById(R.id.tv_note_user_name);
			holder.iv_note_collect = (ImageView) convertView
					.findViewById(R.id.iv_note_collect);
			holder.tv_note_collect_num = (TextView) convertView
					.findViewById(R.id.tv_note_collect_num);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TableNote bean = getItem(position);
		holder.tv_note_result_value.setText(bean.getContent());
		Task.downloadImageTask(bean.getMain_ImgId(),
				R.drawable.i_default_goods, holder.iv_note_result);
		Task.downloadImageTask(bean.getPictureId(),
				R.drawable.i_default_avatar, holder.iv_note_user_face);
		holder.tv_note_user_name.setText(bean.getNickName());
		// The icon is set on every bind because a reused row may still show what an earlier note
		// set.
		holder.iv_note_collect.setImageDrawable(ResourceUtil
				.getDrawable(R.drawable.mid_praise_n));
		// The compliment value is parsed as an integer; "0" hides the count and leaves only the
		// icon, while "5" shows 5 next to it.
		if (Integer.valueOf(bean.getCompliments()) != 0) {
			holder.tv_note_collect_num.setVisibility(View.VISIBLE);
			holder.tv_note_collect_num.setText(bean.getCompliments());
		} else {
			holder.tv_note_collect_num.setVisibility(View.GONE);
		}

		// One listener serves every row, so it reads this tag to find which note was tapped.
		holder.iv_note_result.setTag(position);
		holder.iv_note_collect.setTag(position);

		holder.iv_note_result.setOnClickListener(imagListener);
		holder.iv_note_collect.setOnClickListener(collectListener);

		return convertView;
	}

	public void setImagListener(View.OnClickListener listener) {
		this.imagListener = listener;
	}

	public void setCollectListener(View.OnClickListener listener) {
		this.collectListener = listener;
	}

	private class Holder {
		private ImageView iv_note_result;
		private TextView tv_note_result_value;
		private RoundImageView iv_note_user_face;
		private TextView tv_note_user_name;
		private ImageView iv_note_collect;
		private TextView tv_note_collect_num;
	}
}
