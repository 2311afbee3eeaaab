/*
 * Binds one editable review row per order item to a ListView. Each row shows the item's image,
 * names, price and quantity, plus three rating bars and a text box whose changes are written
 * straight back into the caller's list of TableFeedback beans. The list is edited in place, so its
 * owner sees every rating and comment without a copy step. Row views are recycled through a
 * ViewHolder kept in the view's tag, so getView must detach the old listeners before it fills a
 * row and attach new ones afterwards.
 */
package com.bradetec.activity.evaluate;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableFeedback;

import java.util.ArrayList;

public class AddEvaluateAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list instance the activity later submits. The listeners below change its elements
     * but never add or remove any.
     */
    private ArrayList<TableFeedback> data;

    public AddEvaluateAdapter(Context context, ArrayList<TableFeedback> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.issue_evaluate_item, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_evaluate_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_evaluate_name);
            holder.tv_show_name = (TextView) convertView.findViewById(R.id.tv_evaluate_show_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_evaluate_money);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_evaluate_count);
            holder.ratingbar_match_description = (RatingBar) convertView
                    .findViewById(R.id.ratingbar_match_description);
            holder.ratingbar_logistic_service = (RatingBar) convertView
                    .findViewById(R.id.ratingbar_logistic_service);
            holder.ratingbar_service_attitude = (RatingBar) convertView
                    .findViewById(R.id.ratingbar_service_attitude);
            holder.et_info = (EditText) convertView.findViewById(R.id.et_info);
            // The holder is stored in the tag so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TableFeedback bean = getItem(position);
        Task.downloadImageTask(bean.getImgId(), R.drawable.i_default_goods, holder.iv_pic);
        String nameStr = bean.getProduct_Name();
        if (!TextUtils.isEmpty(nameStr)) {
            holder.tv_name.setText(nameStr);
        }
        String showNameStr = bean.getProduct_ShowName();
        if (!TextUtils.isEmpty(showNameStr)) {
            holder.tv_show_name.setText(showNameStr);
        }
        // Price and quantity follow a currency sign and an X as-is, e.g. price 12.5 and qnty 2
        // show ￥12.5 and X2.
        holder.tv_money.setText("￥" + bean.getPrice());
        holder.tv_count.setText("X" + bean.getQnty());
        // A recycled row still holds the listeners of the position it showed before. They are
        // dropped first, so setting this entry's values writes nothing into that earlier entry.
        holder.ratingbar_match_description.setOnRatingBarChangeListener(null);
        holder.ratingbar_logistic_service.setOnRatingBarChangeListener(null);
        holder.ratingbar_service_attitude.setOnRatingBarChangeListener(null);
        holder.et_info.removeTextChangedListener(holder.watcher);
        // Scores are stored as strings and must parse as floats, since Float.parseFloat throws on
        // null or non-numeric text. A value such as "4.0", written back by the listeners below,
        // reads back as 4.0 stars.
        holder.ratingbar_match_description.setRating(Float.parseFloat(bean.getScore()));
        holder.ratingbar_logistic_service.setRating(Float.parseFloat(bean.getScore2()));
        holder.ratingbar_service_attitude.setRating(Float.parseFloat(bean.getScore3()));
        // This runs while no watcher is attached, so filling the box is not recorded as a user
        // edit.
        holder.et_info.setText(bean.getContent());
        // Each bind creates listeners that capture this call's final position. For example,
        // setting the first bar of row 2 to 3 stars stores "3.0" as the score of data.get(2).
        holder.ratingbar_match_description.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                data.get(position).setScore(String.valueOf(rating));
                // notifyDataSetChanged rebinds the visible rows, which reads the stored scores
                // back into the bars.
                notifyDataSetChanged();
            }
        });
        holder.ratingbar_logistic_service.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                data.get(position).setScore2(String.valueOf(rating));
                notifyDataSetChanged();
            }
        });
        holder.ratingbar_service_attitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                data.get(position).setScore3(String.valueOf(rating));
                notifyDataSetChanged();
            }
        });
        // The watcher is saved in the holder so the next bind of this recycled view can remove it.
        // The field is null before the first bind.
        holder.et_info.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole text on each change without calling notifyDataSetChanged, so
                // typing does not rebind the row.
                data.get(position).setContent(s.toString());
            }
        });
        return convertView;
    }

    /**
     * Caches one inflated row's child views along with the TextWatcher currently attached to its
     * EditText.
     */
    private class ViewHolder {

        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_show_name;
        private TextView tv_money;
        private TextView tv_count;
        private RatingBar ratingbar_match_description;
        private RatingBar ratingbar_logistic_service;
        private RatingBar ratingbar_service_attitude;
        private EditText et_info;
        private TextWatcher watcher;

    }
}
