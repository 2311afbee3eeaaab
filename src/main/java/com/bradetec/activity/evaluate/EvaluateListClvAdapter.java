/*
 * Adapter for product review rows, each showing a star rating, the review text and its time. Rows
 * reuse their views through a ViewHolder kept in the tag. Since the list is held by reference, the
 * owner refreshes the view with notifyDataSetChanged after changing it.
 */
package com.bradetec.activity.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableFeedback;

import java.util.ArrayList;

/**
 * 商品评价列表适配器：每行显示评分、评价内容和评价时间。列表由 EvaluateList 持有并填充。
 */
public class EvaluateListClvAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TableFeedback> data;

    public EvaluateListClvAdapter(Context context, ArrayList<TableFeedback> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Reads the shared list's current size, so the count follows the owner's edits once
        // notified.
        return data.size();
    }

    @Override
    public TableFeedback getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_list_item, null);
            holder.rb_score = (RatingBar) convertView.findViewById(R.id.rb_score);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // On the next line, a null score throws NullPointerException and a non-numeric one throws
        // NumberFormatException, and either aborts getView.
        TableFeedback bean = getItem(position);
        // 评分是字符串，如 "5" 或 "4.0"
        holder.rb_score.setRating(Float.parseFloat(bean.getScore()));
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getCreateTime());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        private RatingBar rb_score;
        private TextView tv_content;
        private TextView tv_time;
    }
}
