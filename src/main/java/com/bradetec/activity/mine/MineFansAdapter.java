/*
 * Binds each record in a shared list to a user row that shows an avatar, a name, a sign text and
 * an attention icon whose picture follows the record's status. Rows are recycled through a Holder
 * stored in the view tag. Each icon gets its row index as its tag, plus the single click listener
 * that the owner supplies, so the owner works out which record was tapped.
 */
package com.bradetec.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MineFansAdapter extends BaseAdapter {
	
	private ArrayList<TableAttention> data;
	private Context context;
	private OnClickListener attentionListener;
	
	public MineFansAdapter(Context context, ArrayList<TableAttention> data) {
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
		// The position doubles as the id, so ids change whenever rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder;
		
		// A fresh row is inflated only when there is no recycled view; otherwise the cached Holder
		// avoids repeated findViewById calls.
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
		
		TableAttention entity = getItem(position);
		
		Task.downloadImageTask(entity.getYHMTXId(), R.drawable.i_default_avatar, holder.iv_user_face);
		
		holder.tv_user_name.setText(entity.getYHNC());
		holder.tv_user_fans_num.setText(entity.getAttention_Sign());
		
		String status = entity.getStatus();
		// Visibility and picture are set on every bind because recycled rows carry the previous
		// row's state. Status "1" shows the add picture; anything else, null included, shows the
		// already-followed picture.
		holder.iv_user_attention.setVisibility(View.VISIBLE);
		if (TextUtils.equals(status, "1")) {
			holder.iv_user_attention.setImageDrawable(ResourceUtil.getDrawable(R.drawable.add_attention));
		} else {
			holder.iv_user_attention.setImageDrawable(ResourceUtil.getDrawable(R.drawable.already_attention));
		}
		
		holder.iv_user_face.setTag(position);
		holder.tv_user_name.setTag(position);
		
		// The owner's listener parses this tag to find the tapped record.
		holder.iv_user_attention.setTag(position);
		// The listener is read on each bind, so rows bound before setAttentionListener keep a null
		// listener until they are drawn again.
		holder.iv_user_attention.setOnClickListener(attentionListener);
		return convertView;
	}
	
	private class Holder {
		private RoundImageView iv_user_face;
		private TextView tv_user_name;
		private TextView tv_user_fans_num;
		private ImageView iv_user_attention;
	}
	
	public void setAttentionListener(OnClickListener attentionListener) {
		this.attentionListener = attentionListener;
	}
}
