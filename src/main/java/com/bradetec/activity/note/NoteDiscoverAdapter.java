/*
 * Binds each note in a list to a feed row. The row shows the author header, an image banner with a
 * position counter, the text, tags, a comment preview, a like count and a share button. The list
 * passed in is used directly, so rows follow changes the owner makes once it calls
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept in the view's tag, and every
 * bind resets all text, visibility and listeners for the current note. Tapping the text or the
 * banner opens the note detail, and tapping the comment count or add-comment opens the comment
 * screen. Like and share clicks go to listeners the owner supplies, which find the note through
 * the position tag.
 */
package com.bradetec.activity.note;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.bean.PictureBean;
import com.bradetec.net.UrlManager;
import com.bradetec.net.table.TableNote;
import com.bradetec.net.table.TableNoteSign;
import com.bradetec.view.ChildNoteUser;
import com.box.view.Banner;
import com.box.view.CustomListView;

import java.util.ArrayList;

public class NoteDiscoverAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the very list the caller passed, with no copy, so the caller's edits show up here.
     */
    private ArrayList<TableNote> data;
    /**
     * Supplied by the owner through the setters; the clicked view carries its row position as its
     * tag.
     */
    private View.OnClickListener zanListener;
    private View.OnClickListener shareListener;

    public NoteDiscoverAdapter(Context context, ArrayList<TableNote> data) {
        this.context = context;
        this.data = data;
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
        // Ids are plain positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A row is inflated only when no recycled view is given; on reuse, the holder saved in the
        // tag avoids repeated findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.note_discover_item, null);
            holder = new ViewHolder();
            holder.childNoteUser = (ChildNoteUser) view.findViewById(R.id.childNoteUser);
            holder.banner = (Banner) view.findViewById(R.id.banner);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_label = (TextView) view.findViewById(R.id.tv_label);
            holder.tv_pic_count = (TextView) view.findViewById(R.id.tv_pic_count);
            holder.tv_discuss_count = (TextView) view.findViewById(R.id.tv_discuss_count);
            holder.tv_discuss_add = (TextView) view.findViewById(R.id.tv_discuss_add);
            holder.tv_compliment = (TextView) view.findViewById(R.id.tv_compliment);
            holder.tv_share = (TextView) view.findViewById(R.id.tv_share);
            holder.clv_discuss = (CustomListView) view.findViewById(R.id.clv_discuss);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final TableNote bean = getItem(position);
        holder.childNoteUser.setData(bean);
        holder.childNoteUser.hideAttention();
        // Listeners are replaced on every bind because a recycled row may have shown another note;
        // each one captures this row's bean.
        holder.banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, NoteDiscoverDetail.class);
                intent.putExtra("key_intent", bean);
                context.startActivity(intent);
            }
        });
        // A final copy of holder, so the anonymous listener can reach the counter view.
        final ViewHolder holder2 = holder;
        holder.banner.setOnItemChangeListener(new Banner.OnItemChangeListener() {
            @Override
            public void onItemChange(int position, int size) {
                // Banner positions start at 0, so the counter adds 1; the third of five images
                // reads 3/5.
                holder2.tv_pic_count.setText(new StringBuilder()
                        .append(position + 1).append("/").append(size)
                        .toString());

            }
        });
        // banner 填充
        ArrayList<PictureBean> temp = bean.getImg_List();
        // A note without an image list still gets an empty list, so a recycled row does not keep
        // the previous note's pictures.
        if (temp != null) {
            ArrayList<String> urls = new ArrayList<String>();
            for (PictureBean p : temp) {
                urls.add(UrlManager.getInstance().getFileUrl(p.getImgId()));
            }
            holder.banner.show(urls);
        } else {
            holder.banner.show(new ArrayList<String>());
        }

        // The counter appears only for more than one image and starts at 1/N. The image count is a
        // numeric string, and a non-number throws.
        if (Integer.valueOf(bean.getImgs()) > 1) {
            holder.tv_pic_count.setText(new StringBuilder().append(1).append("/").append(bean.getImgs()).toString());
        } else {
            holder.tv_pic_count.setText("");
        }

        holder.tv_content.setText(bean.getContent());
        int num = Integer.valueOf(bean.getComments());
        // A note with zero comments hides the count line; 4 comments show the all-comments text
        // with 4.
        if (num == 0) {
            holder.tv_discuss_count.setVisibility(View.GONE);
        } else {
            holder.tv_discuss_count.setVisibility(View.VISIBLE);
            holder.tv_discuss_count.setText(new StringBuilder()
                    .append("所有").append(num).append("条评论").toString());
        }

        holder.tv_compliment.setText(String.valueOf(bean.getCompliments()));
        if (bean.isCompliments()) {
            holder.tv_compliment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_commend_s, 0, 0, 0);
        } else {
            holder.tv_compliment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_commend_n, 0, 0, 0);
        }
        // The position tag lets the owner's like listener find this note in its list and update
        // it.
        holder.tv_compliment.setTag(position);
        holder.tv_compliment.setOnClickListener(zanListener);

        // 标签
        ArrayList<TableNoteSign> arrayList = bean.getSign_List();
        // Sign names are joined with a space after each one, so A and B give "A B ". The sign list
        // must not be null.
        if (!arrayList.isEmpty()) {
            String str = "";
            for (TableNoteSign tns : arrayList) {
                str = new StringBuilder().append(str).append(tns.getSign_Name()).append(" ").toString();
            }
            holder.tv_label.setText(str);
            holder.tv_label.setVisibility(View.VISIBLE);
        } else {
            holder.tv_label.setVisibility(View.GONE);
        }

        // A new comment adapter is built on every bind, for this note's comment list.
        final NoteDiscoverDiscussAdapter adapter = new NoteDiscoverDiscussAdapter(context,
                bean.getComments_List());
        holder.clv_discuss.setAdapter(adapter);

        // The comment count and the add-comment view both open the comment screen for this note.
        holder.tv_discuss_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoteEvaluate.class);
                intent.putExtra("key_intent", bean);
                context.startActivity(intent);
            }
        });

        holder.tv_discuss_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoteEvaluate.class);
                intent.putExtra("key_intent", bean);
                context.startActivity(intent);
            }
        });

        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoteDiscoverDetail.class);
                intent.putExtra("key_intent", bean);
                context.startActivity(intent);
            }
        });

        // Like the like button, the share button carries its position so the owner's share
        // listener can pick the note.
        holder.tv_share.setTag(position);
        holder.tv_share.setOnClickListener(shareListener);

        return view;
    }

    public void setZanListener(View.OnClickListener listener) {
        this.zanListener = listener;
    }

    public void setShareListener(View.OnClickListener listener) {
        this.shareListener = listener;
    }

    private static class ViewHolder {
        private ChildNoteUser childNoteUser;
        private Banner banner;
        private TextView tv_content;
        private TextView tv_label;
        private TextView tv_pic_count;
        private TextView tv_discuss_count;
        private TextView tv_discuss_add;
        private TextView tv_compliment;
        private TextView tv_share;
        private CustomListView clv_discuss;
    }
}
