/*
 * Builds a paging image carousel: a ViewPager inflated from the banner layout shows one page per
 * URL or drawable id, and a row of indicator images marks the current page. show and showLocation
 * first reset everything through initData, then create each page with its indicator, install the
 * adapter and optionally start auto-play. Auto-play is a Handler message that advances the pager
 * and reposts itself every timeSpan; the page-change callback records currentIndex, repaints the
 * indicators and notifies the change listener. The handler field doubles as the playing flag:
 * stopPlayer clears it, and startPlayer or reattachment recreates it.
 */
package com.box.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.http.WebImageView;
import com.box.R;
import com.box.base.BaseApp;
import com.box.base.ViewPagerBaseAdapter;

import java.util.ArrayList;

/**
 * 图片轮播控件，带页面指示器，可自动播放
 */
public class Banner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Null means playback is stopped; stopPlayer sets it so and startPlayer recreates it on
     * demand.
     */
    private Handler handler;
    private ViewPager viewPager;
    private int indicatorId;
    private int indicatorFocusId;
    private LinearLayout ll_indicator;
    private ArrayList<String> urlList = new ArrayList<String>();
    private ArrayList<Integer> resList = new ArrayList<Integer>();
    private ArrayList<View> viewList = new ArrayList<View>();
    /**
     * Delay between automatic page advances, in milliseconds.
     */
    private long timeSpan = 3000;
    /**
     * Number of items in the current list; refreshIndicator walks this many indicator children.
     */
    private int totelCount = 0;
    /**
     * Written by onPageSelected and read by the auto-play handler to choose the next page.
     */
    private int currentIndex = 0;
    /**
     * Placeholder for web pages, read only when show builds them, so it must be set before show;
     * defaults to 0.
     */
    private int defaultImgId;

    private boolean isAutoPlayer;
    private boolean isLoop;

    private OnItemChangeListener onItemChangeListener;
    private OnItemClickListener onItemClickListener;

    public Banner(Context context) {
        super(context);
        init();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs before the attributes are read because the margin and location setters below
        // change the layout params of the inflated indicator row.
        init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);

        indicatorId = typedArray.getResourceId(R.styleable.Banner_banner_indicator, R.drawable.image_indicator);
        indicatorFocusId = typedArray.getResourceId(R.styleable.Banner_banner_indicatorFocus, R.drawable.image_indicator_focus);
        isAutoPlayer = typedArray.getBoolean(R.styleable.Banner_banner_isAutoPlayer, false);
        isLoop = typedArray.getBoolean(R.styleable.Banner_banner_isLoop, false);
        boolean indicatorHide = typedArray.getBoolean(R.styleable.Banner_banner_indicatorHide, false);

        int marginLeft = typedArray.getDimensionPixelSize(R.styleable.Banner_banner_marginLeft, 10);
        int marginTop = typedArray.getDimensionPixelSize(R.styleable.Banner_banner_marginTop, 10);
        int marginRight = typedArray.getDimensionPixelSize(R.styleable.Banner_banner_marginRight, 10);
        int marginBottom = typedArray.getDimensionPixelSize(R.styleable.Banner_banner_marginBottom, 10);
        setIndicatorMargin(marginLeft, marginTop, marginRight, marginBottom);
        // 0 to 3 pick left, top, right or bottom, with bottom as the default; any other value
        // keeps the layout file's placement.
        int indicatorLocation = typedArray.getInt(R.styleable.Banner_banner_indicatorLocation, 3);
        switch (indicatorLocation) {
            case 0:
                setIndicatorLocationLeft();
                break;
            case 1:
                setIndicatorLocationTop();
                break;
            case 2:
                setIndicatorLocationRight();
                break;
            case 3:
                setIndicatorLocationBottom();
                break;

            default:
                break;
        }
        hideIndicator(indicatorHide);
    }

    private void init() {
        // Inflating into this view must precede the lookups, and every other method relies on
        // viewPager and ll_indicator being set here.
        inflate(getContext(), R.layout.banner, this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
        viewPager.setOnPageChangeListener(this);
        newHandler();
    }

    private void initData() {
        // Stopping first keeps a pending auto-play message from moving the pager while its pages
        // are replaced; resetting currentIndex to 0 makes addIndicatorItem focus the first dot.
        stopPlayer();
        urlList.clear();
        resList.clear();
        viewList.clear();
        ll_indicator.removeAllViews();
        currentIndex = 0;
    }

    private void newHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Wraps from the last page to the first: with 3 pages, index 2 goes to 0 and index
                // 1 goes to 2. setCurrentItem triggers onPageSelected, which updates currentIndex
                // for the next tick.
                if (currentIndex == viewList.size() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(currentIndex + 1);
                }
                // Reposting from inside the handler keeps the cycle going until stopPlayer removes
                // the message.
                handler.sendEmptyMessageDelayed(0, timeSpan);
            }
        };
    }

    public void show(ArrayList<String> list) {
        if (list == null) {
            throw new NullPointerException();
        }
        // A null list throws before any state is cleared; an empty list still clears the old
        // pages.
        initData();

        urlList.addAll(list);
        totelCount = list.size();
        for (int i = 0; i < totelCount; i++) {
            addWebtem(i);
            addIndicatorItem(i);
        }
        viewPager.setAdapter(new ViewPagerBaseAdapter(viewList));
        viewPager.setCurrentItem(currentIndex);
        // Keeping every page within the offscreen limit stops the pager from destroying and
        // recreating page views while swiping.
        viewPager.setOffscreenPageLimit(totelCount);
        if (isAutoPlayer)
            startPlayer();
    }

    public void showLocation(ArrayList<Integer> list) {
        if (list == null) {
            throw new NullPointerException();
        }
        initData();
        resList.addAll(list);
        totelCount = list.size();
        for (int i = 0; i < totelCount; i++) {
            addImageItem(i);
            addIndicatorItem(i);
        }
        viewPager.setAdapter(new ViewPagerBaseAdapter(viewList));
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOffscreenPageLimit(totelCount);
        if (isAutoPlayer)
            startPlayer();
    }

    private void addWebtem(int position) {
        WebImageView imageView = new WebImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setDefaultImageResId(defaultImgId);
        imageView.setImageUrl(urlList.get(position), BaseApp.imageLoader);
        // Each page carries its own listener holding its position, which is the index reported on
        // click.
        imageView.setOnClickListener(new ItemClickListener(position));
        viewList.add(imageView);
    }

    private void addImageItem(int position) {
        ImageView imageView = new ImageView(getContext());
        // Local drawables are stretched to fill the page, while web images are center-cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(resList.get(position));
        imageView.setOnClickListener(new ItemClickListener(position));
        viewList.add(imageView);
    }

    private void addIndicatorItem(int position) {
        ImageView indicater = new ImageView(getContext());
        if (position == currentIndex) {
            indicater.setBackgroundResource(indicatorFocusId);
        } else {
            indicater.setBackgroundResource(indicatorId);
        }
        // Indicators sit at the same index as their page, which refreshIndicator relies on through
        // getChildAt.
        ll_indicator.addView(indicater, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.currentIndex = position;
        refreshIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void refreshIndicator() {
        for (int i = 0; i < totelCount; i++) {
            ImageView imageView = (ImageView) ll_indicator.getChildAt(i);
            if (i == currentIndex) {
                imageView.setBackgroundResource(indicatorFocusId);
            } else {
                imageView.setBackgroundResource(indicatorId);
            }
        }
        if (onItemChangeListener != null) {
            try {
                onItemChangeListener.onItemChange(currentIndex, totelCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startPlayer() {
        if (handler == null) {
            newHandler();
        }
        // The first advance comes one full timeSpan after the call.
        handler.sendEmptyMessageDelayed(0, timeSpan);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback stopped at detach starts again when the view comes back, as a recycled list row does.
        if (isAutoPlayer && handler == null)
            startPlayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached banner stops its self-reposting message, so it no longer holds its activity.
        stopPlayer();
        super.onDetachedFromWindow();
    }

    public void stopPlayer() {
        if (handler != null) {
            // Messages are removed before the handler is dropped so a queued advance cannot run
            // after stopping.
            handler.removeMessages(0);
            handler = null;
        }

    }

    public void hideIndicator() {
        hideIndicator(true);
    }

    public void hideIndicator(boolean isHide) {
        if (isHide) {
            ll_indicator.setVisibility(GONE);
        } else {
            ll_indicator.setVisibility(VISIBLE);
        }
    }

    /**
     * Like the other single-side setters, this passes 0 for the other three margins, so
     * setIndicatorMarginLeft(20) leaves margins 20, 0, 0, 0.
     */
    public void setIndicatorMarginLeft(int left) {
        setIndicatorMargin(left, 0, 0, 0);
    }

    public void setIndicatorMarginTop(int top) {
        setIndicatorMargin(0, top, 0, 0);
    }

    public void setIndicatorMarginRight(int right) {
        setIndicatorMargin(0, 0, right, 0);
    }

    public void setIndicatorMarginBottom(int bottom) {
        setIndicatorMargin(0, 0, 0, bottom);
    }

    public void setIndicatorMargin(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = (LayoutParams) ll_indicator.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        ll_indicator.setLayoutParams(params);
    }

    public void setIndicatorLocationLeft() {
        setIndicatorLocation(ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM);
    }

    public void setIndicatorLocationTop() {
        // Adds only horizontal centering, leaving vertical placement to the rules already on the
        // params.
        setIndicatorLocation(CENTER_HORIZONTAL);
    }

    public void setIndicatorLocationRight() {
        setIndicatorLocation(ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
    }

    public void setIndicatorLocationBottom() {
        setIndicatorLocation(ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL);
    }

    public void setIndicatorLocation(int... locations) {
        RelativeLayout.LayoutParams params = (LayoutParams) ll_indicator.getLayoutParams();
        // addRule adds to rules already set, so earlier location calls, including the
        // constructor's default, stay in effect.
        for (int location : locations) {
            params.addRule(location);
        }
        ll_indicator.setLayoutParams(params);
    }

    public void setTimeSpan(long timeSpan) {
        // Read at each repost, so a new value applies from the next scheduled advance.
        this.timeSpan = timeSpan;
    }

    public void setDefaultImgId(int defaultImgId) {
        // Affects only web pages created by later show calls.
        this.defaultImgId = defaultImgId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnItemChangeListener {
        /**
         * currentPosition is zero-based and totalCount is the size of the list last shown.
         */
        public void onItemChange(int currentPosition, int totalCount);
    }

    private class ItemClickListener implements OnClickListener {
        /**
         * Fixed at creation; onItemClickListener is read at click time, so a listener set after
         * show still receives clicks.
         */
        private int position = 0;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }
    }
}
