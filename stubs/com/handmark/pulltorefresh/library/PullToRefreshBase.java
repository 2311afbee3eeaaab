// Replacement for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): a frame
// around one scrolling view where a drag past its start or end, as the mode allows, asks the
// listener to refresh that end until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How far, in dp, a drag must go past the end for the release to refresh. */
    private static final int PULL_DISTANCE_DP = 48;

    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;

    /**
     * Attributes such as ptrMode in the XML are not read here, unlike the library, so the mode
     * stays PULL_FROM_START until setMode is called.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        // The inner view takes its own class's attributes from the XML; the frame keeps the id,
        // visibility, padding and background.
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        refreshableView.setPadding(0, 0, 0, 0);
        refreshableView.setBackground(null);
        addView(refreshableView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * This only clears the flag; the library also hides the loading layout it showed, which this
     * frame never draws.
     */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    /** Whether the view can still scroll its content up (direction -1) or down (1). */
    protected boolean canScroll(int direction) {
        return refreshableView.canScrollVertically(direction);
    }

    /** The end a drag of dy pixels pulls past: 1 the start, -1 the end, 0 none the mode allows. */
    private int pulledEnd(float dy) {
        if (dy > 0 && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)
                && !canScroll(-1)) {
            return 1;
        }
        if (dy < 0 && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
                && !canScroll(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop
                && pulledEnd(dy) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                int end = pulledEnd(dy);
                float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (!refreshing && end != 0 && Math.abs(dy) >= distance) {
                    refresh(end > 0);
                }
                break;
        }
        return true;
    }

    /**
     * No loading layout is shown while refreshing, unlike the library, which shows one at the
     * pulled end.
     */
    private void refresh(boolean fromStart) {
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
