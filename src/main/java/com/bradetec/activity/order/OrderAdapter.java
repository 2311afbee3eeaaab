/*
 * Binds a list of orders to list rows. Each row shows the order's creation time, due amount and
 * freight, its lines in a nested list, and three action buttons whose labels and visibility follow
 * the order's status key. The three button listeners come from outside and are shared by every
 * row. Each button carries its row position as its tag, so a listener can look up the order with
 * getItem. A tap on a nested line sends the whole order, in an intent, to the IAfter callback.
 */
package com.bradetec.activity.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableOrder;
import com.bradetec.net.table.TableOrderLine;
import com.box.interfaces.IAfter;
import com.box.view.CustomListView;

import java.util.ArrayList;

/**
 * Rows are bound on demand by the hosting list. The caller owns the list of orders and the click
 * handling; this adapter only maps an order's state to what the row shows.
 */
public class OrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared by all rows and read when a row is bound. A listener set later reaches only rows
     * bound after that. A null listener leaves the button with no handler.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener centerListener;
    private View.OnClickListener rightListener;
    /**
     * Read at tap time inside the nested-list callback, so setting it late still takes effect on
     * rows already shown. If it is null, line taps do nothing.
     */
    private IAfter iAfter;
    /**
     * Held by reference. getCount and getItem read it directly, so changes to the caller's list
     * show after notifyDataSetChanged.
     */
    private ArrayList<TableOrder> data;

    public OrderAdapter(Context context,ArrayList<TableOrder> data) {
        super();
        this.context = context;
        this.data=data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TableOrder getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay stable when orders are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            // Inflated with no parent, so the list supplies the row's layout params rather than
            // the layout's root attributes.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.order_item, null);
            viewHolder = new ViewHolder();
            viewHolder.clv_order_line = (CustomListView) convertView.findViewById(R.id.clv_order_line);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);
            viewHolder.tv_fare = (TextView) convertView.findViewById(R.id.tv_fare);
            viewHolder.bt_left = (Button) convertView.findViewById(R.id.bt_left);
            viewHolder.bt_center = (Button) convertView.findViewById(R.id.bt_center);
            viewHolder.bt_right = (Button) convertView.findViewById(R.id.bt_right);

            // The holder is stored as the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        TableOrder bean=getItem(position);
        viewHolder.tv_time.setText(bean.getCreateTime());
        // Due and freight are appended as the order returns them, with no rounding or formatting
        // here.
        viewHolder.tv_sum.setText("￥"+bean.getDue());
        viewHolder.tv_fare.setText("(含运费￥"+bean.getFreight()+")");

        ArrayList<TableOrderLine> orderLines=bean.getLine();
        // A fresh nested adapter is built on every bind, so a recycled row never shows the
        // previous order's lines.
        OrderLineAdapter orderLineAdapter=new OrderLineAdapter(this.context,orderLines);
        viewHolder.clv_order_line.setAdapter(orderLineAdapter);
        viewHolder.clv_order_line.setHasLine(true);
        // The listener is replaced on each bind and captures this bind's position, so a recycled
        // row reports its current order.
        viewHolder.clv_order_line.setOnItemClickListener(new CustomListView.OnItemClickListener() {

            @Override
            public void onClickListener(View view, int index) {
                Intent intent=new Intent();
                // The whole order goes out under "key_intent", not the tapped line; index is
                // ignored.
                intent.putExtra("key_intent",data.get(position));
                if(iAfter!=null){
                    iAfter.onAfter(intent);
                }
            }
        });

        // Shows the number of order lines, not the total quantity across them.
        viewHolder.tv_count.setText(String.valueOf(orderLines.size()));
        // Tags are reset on every bind because a recycled button may still carry another row's
        // position.
        viewHolder.bt_left.setTag(position);
        viewHolder.bt_left.setOnClickListener(leftListener);
        viewHolder.bt_center.setTag(position);
        viewHolder.bt_center.setOnClickListener(centerListener);
        viewHolder.bt_right.setTag(position);
        viewHolder.bt_right.setOnClickListener(rightListener);
        // recycled rows may still have buttons hidden by a previous status
        viewHolder.bt_left.setVisibility(View.VISIBLE);
        viewHolder.bt_center.setVisibility(View.VISIBLE);
        viewHolder.bt_right.setVisibility(View.VISIBLE);

        // Visibility by key: 0 and 3 show all three buttons; 1 and 6 show only the left; 2 shows
        // center and right; 4 and 5 show left and center. Keys 5 and 6 are handled beyond the list
        // below. A branch sets text only on the buttons it keeps visible.
        String statusStr= bean.getStatusKey();
        /*
         * 0:等待买家付款
         1:买家已付款
         2:卖家已发货
         3:买家已收货
         4:已评价
         */
        if(TextUtils.equals(statusStr,"0")){
            viewHolder.tv_status.setText("等待买家付款");
            viewHolder.bt_left.setText(R.string.bt_order_contact);
            viewHolder.bt_center.setText(R.string.bt_order_cancel);
            viewHolder.bt_right.setText(R.string.bt_order_pay);
        }else if(TextUtils.equals(statusStr,"1")){
            viewHolder.tv_status.setText("买家已付款");
            viewHolder.bt_left.setText(R.string.bt_order_contact);
            viewHolder.bt_center.setVisibility(View.GONE);
            viewHolder.bt_right.setVisibility(View.GONE);
        }else if(TextUtils.equals(statusStr,"2")){
            viewHolder.tv_status.setText("卖家已发货");
            viewHolder.bt_left.setVisibility(View.GONE);
            viewHolder.bt_center.setText(R.string.bt_order_logistics);
            viewHolder.bt_right.setText(R.string.bt_order_receive);
        }else if(TextUtils.equals(statusStr,"3")){
            viewHolder.tv_status.setText("买家已收货");
            viewHolder.bt_left.setText(R.string.bt_order_delete);
            viewHolder.bt_center.setText(R.string.bt_order_logistics);
            viewHolder.bt_right.setText(R.string.bt_order_evaluate);
        }else if(TextUtils.equals(statusStr,"4")){
            viewHolder.tv_status.setText("已评价");
            viewHolder.bt_left.setText(R.string.bt_order_delete);
            viewHolder.bt_center.setText(R.string.bt_order_logistics);
            viewHolder.bt_right.setVisibility(View.GONE);
        }else if(TextUtils.equals(statusStr,"5")){
            viewHolder.tv_status.setText("交易成功");
            viewHolder.bt_left.setText(R.string.bt_order_delete);
            viewHolder.bt_center.setText(R.string.bt_order_logistics);
            viewHolder.bt_right.setVisibility(View.GONE);
        }else if(TextUtils.equals(statusStr,"6")){
            viewHolder.tv_status.setText("交易关闭");
            viewHolder.bt_left.setText(R.string.bt_order_delete);
            viewHolder.bt_center.setVisibility(View.GONE);
            viewHolder.bt_right.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row, looked up once and reused on every rebind.
     */
    private static class ViewHolder{
        private CustomListView clv_order_line;
        private TextView tv_time;
        private TextView tv_status;
        private TextView tv_count;
        private TextView tv_sum;
        private TextView tv_fare;
        private Button bt_left;
        private Button bt_center;
        private Button bt_right;
    }


    public void setOrderListener(IAfter iAfter){
        this.iAfter=iAfter;
    }

    /**
     * Call these before the list shows rows, or call notifyDataSetChanged afterwards, because
     * getView copies the current listener onto each button.
     */
    public void setLeftListener(View.OnClickListener listener) {
        this.leftListener = listener;
    }
    public void setCenterListener(View.OnClickListener listener) {
        this.centerListener = listener;
    }
    public void setRightListener(View.OnClickListener listener) {
        this.rightListener = listener;
    }

}
