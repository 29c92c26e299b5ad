package com.mineren.tongban.widget.pullableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps its one child, a PullableListView, and adds a header and a footer text
 * in code. Dragging the child down at its top past THRESHOLD_DP (the drag counts half) calls
 * onRefresh; dragging it up at its bottom calls onLoadMore. The child stays moved aside showing
 * "正在刷新…"/"正在加载…" until refreshFinish/loadmoreFinish, which shows the result shortly and
 * moves it back.
 */
public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int THRESHOLD_DP = 60;
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2, FINISHING = 3;

    private final int threshold;
    private final int touchSlop;
    private TextView header;
    private TextView footer;
    private PullableListView content;
    private OnRefreshListener listener;
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    private int state = IDLE;
    private float downY;
    /** 1 while dragging down, -1 while dragging up, 0 when no pull is going on. */
    private int direction;
    private float offset;

    private final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            state = IDLE;
            setOffset(0);
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (PullableListView) getChildAt(0);
        header = addText(Gravity.TOP);
        footer = addText(Gravity.BOTTOM);
    }

    private TextView addText(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setVisibility(INVISIBLE);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return tv;
    }

    /**
     * Which pulls are allowed: down (refresh) and up (load more).
     */
    public void setPullable(boolean canPullDown, boolean canPullUp) {
        this.canPullDown = canPullDown;
        this.canPullUp = canPullUp;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh: 0 succeeded, anything else failed.
     */
    public void refreshFinish(int result) {
        finish(header, result == 0 ? "刷新成功" : "刷新失败");
    }

    /**
     * Ends a load-more: 0 loaded, 1 failed, 2 nothing more.
     */
    public void loadmoreFinish(int result) {
        finish(footer, result == 0 ? "加载成功" : result == 1 ? "加载失败" : "没有更多了");
    }

    private void finish(TextView tv, String text) {
        tv.setText(text);
        state = FINISHING;
        removeCallbacks(resetTask);
        postDelayed(resetTask, 500);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /**
     * Follows one gesture; returns true once it has turned into a pull.
     */
    private boolean track(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
            return false;
        }
        float dy = ev.getY() - downY;
        if (direction == 0 && state == IDLE && content != null && Math.abs(dy) > touchSlop
                && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            if (dy > 0 && canPullDown && content.canPullDown()) {
                direction = 1;
            } else if (dy < 0 && canPullUp && content.canPullUp()) {
                direction = -1;
            }
        }
        if (direction == 0) {
            return false;
        }
        setOffset(direction > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
        if (action == MotionEvent.ACTION_UP) {
            direction = 0;
            release();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            direction = 0;
            setOffset(0);
        }
        return true;
    }

    private void release() {
        if (listener != null && offset >= threshold) {
            state = REFRESHING;
            setOffset(threshold);
            header.setText("正在刷新…");
            listener.onRefresh(this);
        } else if (listener != null && offset <= -threshold) {
            state = LOADING;
            setOffset(-threshold);
            footer.setText("正在加载…");
            listener.onLoadMore(this);
        } else {
            setOffset(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        content.setTranslationY(value);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        if (state == IDLE) {
            header.setText(value >= threshold ? "释放立即刷新" : "下拉刷新");
            footer.setText(-value >= threshold ? "释放立即加载" : "上拉加载更多");
        }
    }
}
