/*
 * Binds member search results into list rows and reuses rows through a Holder kept in the view
 * tag. Each row shows the avatar loaded by picture id, the nickname and a line with the note and
 * fan counts. It also shows an add-attention icon, whose click listener the host provides through
 * setAttentionListener.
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
import com.bradetec.net.table.TableMember;
import com.box.utils.ResourceUtil;
import com.box.view.RoundImageView;

import java.util.ArrayList;

public class SearchUserAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the holder of the row being bound; getView assigns it on every call before using it.
	 */
	private Holder holder = null;
	private ArrayList<TableMember> data;
	private View.OnClickListener attentionListener;

	public SearchUserAdapter(Context context, ArrayList<TableMember> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableMember getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_user_result_item, null);
			holder.iv_user_face = (RoundImageView) convertView
					.findViewById(R.id.iv_user_face);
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
		TableMember bean = getItem(position);
		Task.downloadImageTask(bean.getPictureId(),
				R.drawable.i_default_avatar, holder.iv_user_face);
		holder.tv_user_name.setText(bean.getNickname());
		// With 3 notes and 10 fans the line reads "3个笔记, 10个粉丝".
		holder.tv_user_fans_num.setText(bean.getTotal_Note() + "个笔记, "
				+ bean.getFans() + "个粉丝");
		// The icon is set on every bind because a reused row may still carry the icon from its
		// earlier member.
		holder.iv_user_attention.setImageDrawable(ResourceUtil
				.getDrawable(R.drawable.add_attention));

		// Position tags let listeners map a tapped view back to its member; only the attention
		// icon gets a listener here.
		holder.iv_user_face.setTag(position);
		holder.tv_user_name.setTag(position);
		holder.iv_user_attention.setTag(position);
		holder.iv_user_attention.setOnClickListener(attentionListener);

		return convertView;
	}

	public void setAttentionListener(View.OnClickListener listener) {
		this.attentionListener = listener;
	}

	private class Holder {
		private RoundImageView iv_user_face;
		private TextView tv_user_name;
		private TextView tv_user_fans_num;
		private ImageView iv_user_attention;
	}
}
