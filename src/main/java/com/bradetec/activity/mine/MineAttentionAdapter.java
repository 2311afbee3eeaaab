/*
 * Adapts TableAttention records to rows showing the followed user's avatar, nickname, signature
 * and an already-following icon. Each row's views are tagged with its position, so the single
 * click listener supplied through setAttentionListener can find the row in the shared data list.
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
import com.bradetec.net.table.TableAttention;
import com.box.utils.ResourceUtil;
import com.box.view.RoundImageView;

import java.util.ArrayList;

public class MineAttentionAdapter extends BaseAdapter {

	/**
	 * The caller's own list is read directly; MineAttention adds and removes rows in it and then
	 * calls notifyDataSetChanged.
	 */
	private ArrayList<TableAttention> data;
	private Context context;
	private View.OnClickListener attentionListener;

	public MineAttentionAdapter(Context context, ArrayList<TableAttention> data) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableAttention getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Row views are looked up once per inflated row and kept in a Holder on the view's tag for
		// reuse by recycled views.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_user_result_item, null);
			holder.iv_user_face = (RoundImageView) convertView.findViewById(R.id.iv_user_face);// 用户头像
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);// 用户昵称
			holder.tv_user_fans_num = (TextView) convertView.findViewById(R.id.tv_user_fans_num);// 用户简介
			holder.iv_user_attention = (ImageView) convertView.findViewById(R.id.iv_user_attention);// 关注图标
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		TableAttention bean = getItem(position);

		Task.downloadImageTask(bean.getBGZDXTXId(), R.drawable.i_default_avatar, holder.iv_user_face); // 用户头像
		holder.tv_user_name.setText(bean.getBZGNC());// 用户昵称
		holder.tv_user_fans_num.setText(bean.getBe_Attention_Sign());// 用户简介
		// Visibility and icon are set on every bind because a recycled row may come from any
		// position. Every row here is a followed user, so the icon is always the already-following
		// one.
		holder.iv_user_attention.setVisibility(View.VISIBLE);
		holder.iv_user_attention.setImageDrawable(ResourceUtil.getDrawable(R.drawable.already_attention)); // 用户已关注
		// Position tags are rewritten on each bind, so a recycled row reports its current position
		// rather than the one it was first drawn for.
		holder.iv_user_face.setTag(position);
		holder.tv_user_name.setTag(position);
		holder.iv_user_attention.setTag(position);

		// The listener is read at bind time, so it must be set before rows are drawn; a null
		// listener leaves the icon with no click handler.
		holder.iv_user_attention.setOnClickListener(attentionListener); // --关注图标
		return convertView;
	}

	public void setAttentionListener(View.OnClickListener listener) {
		attentionListener = listener;
	}

	private class Holder {
		private RoundImageView iv_user_face; // 用户头像
		private TextView tv_user_name; // 用户昵称
		private TextView tv_user_fans_num; // 用户简介
		private ImageView iv_user_attention; // 关注图标
	}

}
