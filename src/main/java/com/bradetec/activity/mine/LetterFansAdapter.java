/*
 * Adapts a list of TableLetter records to rows of the search-user row layout, each showing the
 * sender's avatar, a name line and a fixed became-your-fan label; rows are recycled through a
 * Holder kept as the view's tag.
 */
package com.bradetec.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableLetter;
import com.box.view.RoundImageView;

import java.util.ArrayList;

public class LetterFansAdapter extends BaseAdapter {

	private ArrayList<TableLetter> data;
	private Holder holder = null;
	private Context context;

	public LetterFansAdapter(Context context, ArrayList<TableLetter> data) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the caller's list directly, so changes to it show after notifyDataSetChanged.
		return data.size();
	}

	@Override
	public TableLetter getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated and its views cached in a Holder only when no recycled view is given;
		// otherwise the Holder is taken back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_user_result_item, null);
			holder.iv_user_face = (RoundImageView) convertView.findViewById(R.id.iv_user_face);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_user_fans_num = (TextView) convertView.findViewById(R.id.tv_user_fans_num);
			holder.iv_user_attention = (ImageView) convertView.findViewById(R.id.iv_user_attention);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		TableLetter bean = getItem(position);

		// The avatar is loaded by the sender's image id, with the default avatar drawable passed
		// along.
		Task.downloadImageTask(bean.getUser_ImgId(), R.drawable.i_default_avatar, holder.iv_user_face);
		// Name and time share one line joined by a single space; for example, nickname X and time
		// 10:30 give "X 10:30".
		holder.tv_user_name.setText(bean.getNick_Name() + " " + bean.getDateTime());

		// The attention icon in this layout is left untouched here.
		holder.tv_user_fans_num.setText("成为了您的粉丝");
		return convertView;
	}

	private class Holder {
		private RoundImageView iv_user_face;
		private TextView tv_user_name;
		private TextView tv_user_fans_num;
		private ImageView iv_user_attention;
	}

}
