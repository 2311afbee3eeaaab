/*
 * Supplies a fixed set of five cancellation reasons as single-choice rows. Each row is a plain
 * TextView built in code, with a check drawable on its right that marks whether it is the selected
 * row. The caller sets the choice through setSelectPosition, which redraws the list, and reads the
 * chosen text back with getCancelReasonStr.
 */
package com.bradetec.activity.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

public class OrderCancelDialogAdapter extends BaseAdapter {
    private Context context;
    private String[] reasons = {"我不想买了", "信息填写错误，重新拍", "重复下单", "忘记使用优惠券", "其他原因"};
    private AbsListView.LayoutParams params;
    /**
     * -1 means nothing is chosen, and then getCancelReasonStr returns an empty string.
     */
    private int selectPosition = -1;

    public OrderCancelDialogAdapter(Context context) {
        super();
        this.context = context;
        params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public String getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item;
        if (convertView == null) {
            item = new TextView(context);
            convertView = item;
            // The tag is the view itself; the else branch casts convertView directly and never
            // reads the tag.
            convertView.setTag(item);
        } else {
            item = (TextView) convertView;
        }

        Drawable drawable;
        // Every bind resets the drawable and styling, because a recycled view may last have shown
        // the selected row.
        if (selectPosition == position) {
            drawable = ResourceUtil.getDrawable(R.drawable.i_cb_blue_s);
        } else {
            drawable = ResourceUtil.getDrawable(R.drawable.i_cb_blue_n);
        }
        item.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        item.setText(reasons[position]);
        item.setTextColor(ResourceUtil.getColor(R.color.c_bm_one));
        // Text size uses the default unit of scaled pixels, while the padding below is in raw
        // pixels.
        item.setTextSize(14);
        item.setPadding(30, 30, 30, 30);
        item.setLayoutParams(params);

        return convertView;
    }

    /**
     * Must be -1 or a valid index (0–4), since getCancelReasonStr indexes the reasons array with
     * it.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public String getCancelReasonStr(){
        return selectPosition!=-1?reasons[selectPosition]:"";
    }
}
