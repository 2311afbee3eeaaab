/*
 * Shows a text in two TextViews that hold the same content: a short one capped at a line limit and
 * a long one with no cap, plus a toggle button. After each content change or button click, the
 * next layout pass counts the lines of the long view. If the text fits the limit, the button is
 * hidden. Otherwise a posted task switches between the short and long views and swaps the button
 * label. The frag flag ties these steps together: setContent and the click listener clear it, and
 * onLayout sets it again so each change is handled once.
 */
package com.box.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.R;

/**
 * Text layout that shows content limited to a number of lines, with a button
 * that toggles between the short and the full text when the content has more lines.
 */
public class CollapsibleLayout extends LinearLayout {
    /**
     * NONE means the text fits the limit and no button is shown; COLLAPSE shows the short view;
     * SPREAD shows the long view.
     */
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_COLLAPSE = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    /** Current collapse state of the content*/
    private int mState;
    /** whether the line count has been checked since the last change*/
    private boolean frag;
    /**
     * Button labels: spreadStr is shown while collapsed, collapseStr while spread.
     */
    private String spreadStr;
    private String collapseStr;
    /**
     * Line limit that onLayout compares against the long view's line count.
     */
    private int maxLinesCount;

    private TextView tv_content_short, tv_content_long, tv_collapsible_bt;

    public CollapsibleLayout(Context context) {
        super(context);
        // No attributes are read here, so the labels and line limit take the attributes' defaults.
        init();
        spreadStr = getResources().getString(R.string.s_spread);
        collapseStr = getResources().getString(R.string.s_collapse);
        maxLinesCount = 1;
        setMaxLines(maxLinesCount);
    }

    public CollapsibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleLayout);

        // Sizes are read in pixels, and the fallback 30 is also pixels; they are divided by
        // density below.
        float contentTextSize = a.getDimensionPixelSize(R.styleable.CollapsibleLayout_collapsible_contentTextSize, 30);
        int contentTextColor = a.getColor(R.styleable.CollapsibleLayout_collapsible_contentTextColor, Color.BLACK);
        float btnTextSize = a.getDimensionPixelSize(R.styleable.CollapsibleLayout_collapsible_btnTextSize, 30);
        int btnTextColor = a.getColor(R.styleable.CollapsibleLayout_collapsible_btnTextColor, Color.BLACK);
        int btnMarginTop = a.getDimensionPixelSize(R.styleable.CollapsibleLayout_collapsible_btnMarginTop, 5);
        // button name
        String spreadStr = a.getString(R.styleable.CollapsibleLayout_collapsible_btnSpreadStr);
        String collapseStr = a.getString(R.styleable.CollapsibleLayout_collapsible_btnCollapseStr);
        if (TextUtils.isEmpty(spreadStr))
            this.spreadStr = getResources().getString(R.string.s_spread);
        else
            this.spreadStr = spreadStr;
        if (TextUtils.isEmpty(collapseStr))
            this.collapseStr = getResources().getString(R.string.s_collapse);
        else
            this.collapseStr = collapseStr;

        // developer setting maxLines
        maxLinesCount = a.getInt(R.styleable.CollapsibleLayout_collapsible_maxLinesCount, 1);

        // setTextSize(float) takes sp, so pixels are divided by density first, e.g. 30px at
        // density 2.0 becomes 15.
        setContentSize(contentTextSize / getDensity());
        setContentColor(contentTextColor);
        setBtnSize(btnTextSize / getDensity());
        setBtnColor(btnTextColor);
        setBtnMarginTop(btnMarginTop);
        setBtnStr(this.spreadStr);
        setMaxLines(maxLinesCount);
        a.recycle();
    }

    protected void init() {
        // Inflates the layout into this view, so the findViewById calls below look up its
        // children.
        inflate(getContext(), R.layout.collapsible_layout, this);

        tv_content_short = (TextView) findViewById(R.id.tv_content_short);
        tv_content_long = (TextView) findViewById(R.id.tv_content_long);
        tv_collapsible_bt = (TextView) findViewById(R.id.tv_collapsible_bt);

        tv_collapsible_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing frag makes the requested layout pass recheck the line count and post a
                // toggle.
                frag = false;
                requestLayout();
            }
        });

    }

    public void setContentSize(float size) {
        tv_content_short.setTextSize(size);
        tv_content_long.setTextSize(size);
    }

    public void setContentColor(int color) {
        tv_content_short.setTextColor(color);
        tv_content_long.setTextColor(color);
    }

    public void setBtnSize(float size) {
        tv_collapsible_bt.setTextSize(size);
    }

    public void setBtnColor(int color) {
        tv_collapsible_bt.setTextColor(color);
    }

    public void setBtnMarginTop(int top) {
        // The cast needs the button's layout params from the inflated layout to be
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_collapsible_bt.getLayoutParams();
        params.topMargin = top;
        tv_collapsible_bt.setLayoutParams(params);
    }

    public void setContent(String text) {
        frag = false;
        tv_content_short.setText(text);
        tv_content_long.setText(text);
        // Starting at SPREAD means the first toggle after layout collapses the text and shows the
        // spread label.
        mState = COLLAPSIBLE_STATE_SPREAD;
        // preference display tv_content_long,for calculate the number of row
        requestLayout();
    }

    public String getBtnStr() {
        // The label is trimmed, so surrounding whitespace in the text is not returned.
        return tv_collapsible_bt.getText().toString().trim();
    }

    public void setBtnStr(String text) {
        tv_collapsible_bt.setText(text);
    }

    public void showBtn() {
        tv_collapsible_bt.setVisibility(View.VISIBLE);
    }

    public void hideBtn() {
        tv_collapsible_bt.setVisibility(View.GONE);
    }

    public void setMaxLines(int maxLines) {
        // Only the short view is capped; the long view stays unbounded so its line count reflects
        // the full text.
        tv_content_short.setMaxLines(maxLines);
    }

    private void hideShort() {
        tv_content_short.setVisibility(GONE);
        tv_content_long.setVisibility(VISIBLE);
    }

    private void showShort() {
        tv_content_short.setVisibility(VISIBLE);
        tv_content_long.setVisibility(GONE);
    }

    public int getLineCount() {
        return tv_content_long.getLineCount();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The guard stops layout passes caused by the toggle's own visibility changes from
        // toggling again.
        if (!frag) {
            frag = true;
            // depends on the number of row
            if (getLineCount() <= maxLinesCount) {
                mState = COLLAPSIBLE_STATE_NONE;
                hideBtn();
                showShort();
            } else
                post(new RefreshRunnable());
        }
    }

    private class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                // collapsing
                setBtnStr(spreadStr);
                showShort();
                mState = COLLAPSIBLE_STATE_COLLAPSE;
            } else if (mState == COLLAPSIBLE_STATE_COLLAPSE) {
                // spreading
                setBtnStr(collapseStr);
                hideShort();
                mState = COLLAPSIBLE_STATE_SPREAD;
            }
            // The button is shown after every toggle, because onLayout hides it whenever the text
            // fits.
            showBtn();
        }
    }

    private float getDensity() {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException.
        Activity activity = (Activity) getContext();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.density;
    }
}
