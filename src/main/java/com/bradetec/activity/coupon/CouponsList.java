/*
 * Hosts three CouponsFrag pages in a ViewPager, each given viewTag 0, 1 or 2 to match the order of
 * the three cursor titles. The cursor and the pager stay in step both ways: the handler given to
 * the cursor moves the pager to the page index in a message's what, and PageChangeListener moves
 * the cursor when the page changes. The handler has to be built before initLayout hands it to the
 * cursor, and vp has to be set by initViewPager before the handler receives a message. The
 * exchange button opens a dialog with a text field and confirm and cancel buttons.
 */
package com.bradetec.activity.coupon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.adapter.ViewPagerFragAdapter;
import com.bradetec.app.BMFActivity;
import com.bradetec.app.BMFrag;
import com.bradetec.view.ViewCursor;

import java.util.ArrayList;
import java.util.List;

public class CouponsList extends BMFActivity {

    private ViewCursor ll_cursor;
    private Button bt_exchange_coupon;
    private ViewPager vp;
    /**
     * Each message's what is used directly as the page index.
     */
    private Handler handler;

    @Override
    protected int setView() {
        return R.layout.coupons_list;
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_coupon);
    }

    @Override
    public void initHandler(View view) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                vp.setCurrentItem(msg.what);
            }
        };
    }

    @Override
    public void initButton(View view) {
        super.initButton(view);
        bt_exchange_coupon = (Button) findViewById(R.id.bt_exchange_coupon);
        bt_exchange_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.dialog_coupon, null);
                // The dialog is shown before its window is sized and its content is set, since an
                // AlertDialog builds its own layout on show and a content view set earlier would
                // be replaced.
                dialog.show();

                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager wm = getActivity().getWindowManager();
                Display display = wm.getDefaultDisplay();
                // On a 1080-pixel-wide display this gives 864; the cast drops any fraction.
                lp.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                dialogWindow.setAttributes(lp);
                dialog.setContentView(view, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.MATCH_PARENT));

                // Views are looked up on the dialog because they exist only after the
                // setContentView call above.
                TextView dialog_coupon_value = (TextView) dialog.findViewById(R.id.dialog_coupon_value);
                dialog_coupon_value.setText(R.string.dialog_coupon);

                final EditText dialog_coupon_et = (EditText) dialog.findViewById(R.id.dialog_coupon_et);

                Button dialog_sure = (Button) dialog.findViewById(R.id.dialog_coupon_sure);
                dialog_sure.setText(R.string.bt_exchange);
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_coupon_et.getText().toString().trim();
                    }
                });
                Button dialog_cancel = (Button) dialog.findViewById(R.id.dialog_coupon_cancel);
                dialog_cancel.setText(R.string.bt_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void initLayout(View view) {
        ll_cursor = (ViewCursor) findViewById(R.id.ll_cursor);
        // Order matters: indexes 0, 1 and 2 here must line up with the viewTag each page gets in
        // initViewPager.
        String[] titles = { "未使用", "已使用", "已过期" };
        ll_cursor.setData(titles);
        ll_cursor.setHandler(handler);
    }

    @Override
    public void initViewPager(View view) {
        List<BMFrag> list = new ArrayList<BMFrag>();
        list.add(initFrag(0));
        list.add(initFrag(1));
        list.add(initFrag(2));
        vp = (ViewPager) findViewById(R.id.vp);
        ViewPagerFragAdapter vpAdapter = new ViewPagerFragAdapter(getSupportFragmentManager(), list);
        vp.setAdapter(vpAdapter);
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new PageChangeListener());
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not rebuild
        // a fragment and reload its list.
        vp.setOffscreenPageLimit(2);
    }

    private BMFrag initFrag(int viewTag) {

        // setViewTag runs before the pager attaches the fragment, so initData and queryAction see
        // the right tag.
        BMFrag frag = new CouponsFrag();
        ((CouponsFrag) frag).setViewTag(viewTag);
        return frag;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Keeps the cursor highlight in step whether the page changed by swiping or through
            // the handler.
            ll_cursor.setSelection(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

}
