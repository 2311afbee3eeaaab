/*
 * Provides a sort bar with popularity, price, sales and filter buttons. A click restyles the
 * buttons so the chosen one is red and the others gray, and sets orderStr from TaskSql. It then
 * sends the owner's handler a message whose bundle holds the clicked view's integer tag as
 * "key_id" and the order string as "key_value". Price toggles direction on each click. Clicks only
 * restyle until setHandler has been called.
 */
package com.bradetec.activity.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.TaskSql;
import com.box.utils.ResourceUtil;

public class SearchFilterBar extends LinearLayout implements View.OnClickListener {

    private Button bt_popularity;
    private LinearLayout bt_price;
    private Button bt_sales;
    private Button bt_filter;
    private TextView tv_price;
    /**
     * This is the direction used by the next price click. Choosing popularity or sales resets it
     * to true.
     */
    private boolean isRise = true;
    private Handler handler;
    private String orderStr;

    /**
     * These colors and drawables are resolved once, when the view is constructed.
     */
    int redColor = ResourceUtil.getColor(R.color.c_bm_red);
    int threeColor = ResourceUtil.getColor(R.color.c_bm_three);
    Drawable upDrawable = ResourceUtil.getDrawable(R.drawable.search_result_price_up);
    Drawable downDrawable = ResourceUtil.getDrawable(R.drawable.search_result_price_down);
    Drawable normalDrawable = ResourceUtil.getDrawable(R.drawable.search_result_price_normal);

    public SearchFilterBar(Context context) {
        super(context);
        // Each constructor defaults to popularity order, so a filter click made before any sort
        // click sends the popularity order.
        orderStr=TaskSql.queryByPopularity();
    }

    public SearchFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        orderStr=TaskSql.queryByPopularity();
    }

    public SearchFilterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        orderStr=TaskSql.queryByPopularity();
    }

    @Override
    protected void onFinishInflate() {
        bt_popularity = (Button) findViewById(R.id.bt_popularity);
        bt_price = (LinearLayout) findViewById(R.id.bt_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        bt_sales = (Button) findViewById(R.id.bt_sales);
        bt_filter = (Button) findViewById(R.id.bt_filter);

        bt_popularity.setOnClickListener(this);
        bt_price.setOnClickListener(this);
        bt_sales.setOnClickListener(this);
        bt_filter.setOnClickListener(this);
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_popularity:
            bt_popularity.setTextColor(redColor);
            tv_price.setTextColor(threeColor);
            bt_sales.setTextColor(threeColor);
            tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
            isRise = true;
            orderStr=TaskSql.queryByPopularity();
            break;

        // Trace: the first click shows the up icon, calls queryBySalePrice(true) and flips isRise
        // to false. The second click shows the down icon, calls queryBySalePrice(false) and flips
        // it back to true.
        case R.id.bt_price:
            bt_popularity.setTextColor(threeColor);
            tv_price.setTextColor(redColor);
            bt_sales.setTextColor(threeColor);
            
            if(isRise){
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
            }else{
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
            }
            orderStr=TaskSql.queryBySalePrice(isRise);
            // The flip comes after building orderStr, so the icon and the query always use the
            // same direction.
            isRise=isRise?false:true;
            break;

        case R.id.bt_sales:
            bt_popularity.setTextColor(threeColor);
            tv_price.setTextColor(threeColor);
            bt_sales.setTextColor(redColor);
            tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
            isRise = true;
            orderStr=TaskSql.queryBySalesQnty();
            break;
        }
        // Every clicked view needs a tag that parses as an integer. The filter button matches no
        // case above, so it keeps the current styling and orderStr but still sends its own tag.
        int tag=Integer.valueOf(v.getTag().toString());
        if(handler!=null){
            // what stays 0, so the receiver tells the buttons apart only by "key_id".
            Message msg=new Message();
            Bundle data=new Bundle();
            data.putInt("key_id", tag);
            data.putString("key_value", orderStr);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
    
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Restores the popularity styling and the price direction but leaves orderStr unchanged.
     */
    public void init(){
        bt_popularity.setTextColor(redColor);
        tv_price.setTextColor(threeColor);
        bt_sales.setTextColor(threeColor);
        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
        isRise = true;
    }
    
}
