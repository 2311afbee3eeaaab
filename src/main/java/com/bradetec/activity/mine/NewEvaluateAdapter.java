/*
 * Binds TableLetter notifications to rows of new_evaluate_item. A view holder kept in each row's
 * tag lets recycled rows skip the findViewById calls. The list is held by reference, so the owner
 * changes it and then calls notifyDataSetChanged. Each bind starts image downloads for the
 * sender's avatar and the note picture, writes the name and time, and picks the second line from
 * the letter type.
 */
package com.bradetec.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableLetter;

import java.util.ArrayList;

public class NewEvaluateAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TableLetter> data;
	private View.OnClickListener faceListener;

	public NewEvaluateAdapter(Context context, ArrayList<TableLetter> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableLetter getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when data is cleared or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (null == convertView) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_evaluate_item, null);
			holder.iv_new_evaluate_face = (ImageView) convertView
					.findViewById(R.id.iv_new_evaluate_face);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_user_fans_num = (TextView) convertView
					.findViewById(R.id.tv_user_fans_num);
			holder.iv_user_attention = (ImageView) convertView
					.findViewById(R.id.iv_user_attention);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TableLetter bean = getItem(position);
		
		Task.downloadImageTask(bean.getUser_ImgId(),
				R.drawable.i_default_avatar, holder.iv_new_evaluate_face);
		
		holder.iv_user_attention.setVisibility(View.VISIBLE);
		Task.downloadImageTask(bean.getNote_ImgId(),
				R.drawable.i_default_goods,
				holder.iv_user_attention);
		
		holder.tv_user_name.setText(bean.getNick_Name()+" "+bean.getDateTime());
		// Type 2 shows the comment text itself. Types 3 and 4 show fixed like messages, one for a
		// note and one for a note comment.
		if (TextUtils.equals(bean.getTypeKey(), "2")) {// 评论
			holder.tv_user_fans_num.setText(bean.getComments_Centent());
		} else if (TextUtils.equals(bean.getTypeKey(), "3")) {// 给笔记打赞
			holder.tv_user_fans_num.setText("赞了您的笔记！");
		} else if (TextUtils.equals(bean.getTypeKey(), "4")) {// 给笔记评论打赞
			holder.tv_user_fans_num.setText("赞了您的笔记评论！");
		}

		// Stores the data index on the avatar so the shared faceListener can tell which row was
		// tapped.
		holder.iv_new_evaluate_face.setTag(position);
		holder.iv_new_evaluate_face.setOnClickListener(faceListener);
		return convertView;
	}

	private class Holder {
		private TextView tv_user_name;
		private TextView tv_user_fans_num;
		private ImageView iv_new_evaluate_face;
		private ImageView iv_user_attention;
	}

	/**
	 * The listener is read at each bind, so rows bound before this call keep the earlier value
	 * until they are rebound.
	 */
	public void setFaceListener(View.OnClickListener faceListener) {
		this.faceListener = faceListener;
	}
}
