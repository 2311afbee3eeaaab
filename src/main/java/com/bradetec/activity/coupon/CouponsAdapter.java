/*
 * Binds coupon records to list rows and draws a check marker on at most one row, the one at
 * selectPosition. The list is the owner's own ArrayList, so CouponSelect and CouponsFrag refresh
 * rows by changing it and calling notifyDataSetChanged. setSelectPosition stores a new index and
 * triggers the same refresh. Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package com.bradetec.activity.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableCoupons;
import com.box.utils.ResourceUtil;

import java.util.ArrayList;

public class CouponsAdapter extends BaseAdapter {

    /**
     * Shared with the owning screen rather than copied; getCount and getItem read it live.
     */
    private ArrayList<TableCoupons> data;
    private Context context;
    /**
     * -1 means no row is marked, since no position equals it.
     */
    private int selectPosition = -1;

    public CouponsAdapter(Context context, ArrayList<TableCoupons> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TableCoupons getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.coupons_item, null);
            holder = new ViewHolder();
            holder.tv_coupon_head_num = (TextView) convertView.findViewById(R.id.tv_coupon_head_num);
            holder.tv_coupon_head_condition = (TextView) convertView.findViewById(R.id.tv_coupon_head_condition);
            holder.tv_coupon_body_value = (TextView) convertView.findViewById(R.id.tv_coupon_body_value);
            holder.tv_coupon_body_time = (TextView) convertView.findViewById(R.id.tv_coupon_body_time);
            holder.iv_coupon_expired = (ImageView) convertView.findViewById(R.id.iv_coupon_expired);
            holder.ll_coupon_head = (LinearLayout) convertView.findViewById(R.id.ll_coupon_head);
            holder.iv_coupon_select = (ImageView) convertView.findViewById(R.id.iv_coupon_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TableCoupons bean = getItem(position);
        holder.tv_coupon_head_num.setText("\u00a5" + bean.getMoney());

        // A minimum spend of 0 gets the unconditional text; any other value is placed inside the
        // threshold text.
        if (Integer.valueOf(bean.getMin_Money()) == 0) {
            holder.tv_coupon_head_condition.setText("\u4f7f\u7528\u6761\u4ef6:\r\n\u65e0\u6761\u4ef6\u4f7f\u7528");
        } else {
            holder.tv_coupon_head_condition.setText("\u4f7f\u7528\u6761\u4ef6:\r\n\u6ee1" + bean.getMin_Money()
                    + "\u5143\u53ef\u7528");
        }
        holder.tv_coupon_body_value.setText(String.valueOf(bean.getMoney()) + "\u5143\u4f18\u60e0\u5377");
        holder.tv_coupon_body_time.setText("\u6709\u6548\u671f:\u5373\u65e5\u8d77\u81f3" + bean.getUseful_Line());

        // Used coupons get c_bm_four and unused ones c_bm_red; the overdue check runs afterwards
        // and overrides to c_bm_four, so an unused but overdue coupon ends up c_bm_four.
        if (bean.isUsed()) {
            holder.ll_coupon_head.setBackgroundColor(ResourceUtil.getColor(R.color.c_bm_four));
        } else {
            holder.ll_coupon_head.setBackgroundColor(ResourceUtil.getColor(R.color.c_bm_red));

        }
        if (bean.isOverdue()) {
            holder.ll_coupon_head.setBackgroundColor(ResourceUtil.getColor(R.color.c_bm_four));
        }

        // Every row sets the marker's visibility both ways, since a recycled row may still show
        // the mark from an earlier position.
        if (selectPosition == position) {
            holder.iv_coupon_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_coupon_select.setVisibility(View.GONE);
        }
        // The position is stored on the marker view for any code that reads that view's tag.
        holder.iv_coupon_select.setTag(position);
        return convertView;
    }

    /**
     * Redraws all rows so the old mark disappears and the new one appears in one pass.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    private static class ViewHolder {
        private TextView tv_coupon_head_num;
        private TextView tv_coupon_head_condition;
        private TextView tv_coupon_body_value;
        private TextView tv_coupon_body_time;
        private ImageView iv_coupon_expired;
        private LinearLayout ll_coupon_head;
        private ImageView iv_coupon_select;
    }

}
