/*
 * Renders one row per comment from a list held by reference, so changes made by the owner show
 * after notifyDataSetChanged. Rows reuse their views through a Holder stored in the view tag. Each
 * clickable view is tagged with its row position and given a listener set from outside, and that
 * listener reads the tag to find the comment.
 */
package com.bradetec.activity.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableNoteComments;
import com.box.utils.ResourceUtil;
import com.box.view.RoundImageView;

import java.util.ArrayList;

public class NoteEvaluateAdapter extends BaseAdapter {
	private OnClickListener faceListener;
	private OnClickListener nameListener;
	private OnClickListener praiseListener;
	private Context context;
	private ArrayList<TableNoteComments> data;

	public NoteEvaluateAdapter(Context context, ArrayList<TableNoteComments> data) {
		super();
		this.context = context;
		// The list is kept as given, not copied, so it must be changed only on the thread that
		// draws the list.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableNoteComments getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row inflates the layout and caches its views in a Holder; a reused row reads that
		// Holder back from its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.note_evaluate_item, null);
			holder.iv_head = (RoundImageView) convertView.findViewById(R.id.iv_head);
			holder.tv_evaluate_name = (TextView) convertView.findViewById(R.id.tv_evaluate_name);
			holder.tv_evaluate_time = (TextView) convertView.findViewById(R.id.tv_evaluate_time);
			holder.iv_user_praise = (ImageView) convertView.findViewById(R.id.iv_user_praise);
			holder.tv_evaluate_praise_num = (TextView) convertView.findViewById(R.id.tv_evaluate_praise_num);
			holder.tv_evaluate_content = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TableNoteComments bean = getItem(position);
		// Loads the commenter's picture into the avatar, using the default avatar drawable as the
		// fallback.
		Task.downloadImageTask(bean.getPictrueId(), R.drawable.i_default_avatar, holder.iv_head);
		holder.tv_evaluate_name.setText(bean.getNickName());
		holder.tv_evaluate_time.setText(bean.getCreateTime());
		holder.tv_evaluate_content.setText(bean.getContent());
		// The filled or empty praise icon follows the row's liked flag.
		if(bean.isCompliments()){
			holder.iv_user_praise.setImageDrawable(ResourceUtil.getDrawable(R.drawable.mid_praise_s));
		}else{
			holder.iv_user_praise.setImageDrawable(ResourceUtil.getDrawable(R.drawable.mid_praise_n));
		}
		
		// A non-numeric count string throws NumberFormatException here.
		int compliments = Integer.valueOf(bean.getCompliments());
		// A count of zero hides the number; any other value is shown, for example 3 shows "3".
		if(compliments==0){
			holder.tv_evaluate_praise_num.setVisibility(View.GONE);
		}else{
			holder.tv_evaluate_praise_num.setVisibility(View.VISIBLE);
			holder.tv_evaluate_praise_num.setText(String.valueOf(compliments));
		}
		
		// Tags are reset on every bind because reused views would otherwise keep the position of
		// an older row.
		holder.iv_user_praise.setTag(position);
		holder.iv_head.setTag(position);
		holder.tv_evaluate_name.setTag(position);
		
		// Passes null when the matching setter has not been called yet.
		holder.iv_head.setOnClickListener(faceListener);
		holder.tv_evaluate_name.setOnClickListener(nameListener);
		holder.iv_user_praise.setOnClickListener(praiseListener);
		return convertView;
	}

	private class Holder {
		private RoundImageView iv_head;
		private TextView tv_evaluate_name;
		private TextView tv_evaluate_time;
		private ImageView iv_user_praise;
		private TextView tv_evaluate_praise_num;
		private TextView tv_evaluate_content;
	}

	public void setFaceListener(OnClickListener faceListener) {
		this.faceListener = faceListener;
	}

	public void setNameListener(OnClickListener nameListener) {
		this.nameListener = nameListener;
	}
	
	public void setPraiseListener(OnClickListener praiseListener) {
		this.praiseListener = praiseListener;
	}
}
