// Stand-in for SmartRefreshLayout 1.x (not served): a vertical layout around a header and the content; pulling the content down past its top refreshes, pulling up past its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Children are just stacked here, and the header is only shown or hidden by state. In the library
 * the header slides in with the pull, the content moves with the finger, and a footer is shown
 * while loading more.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerDistance = DensityUtil.dp2px(60);
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private boolean loading;
    private float downY;
    // +1 while pulling down, -1 while pulling up, 0 otherwise.
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ClassicsHeader header = header();
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** With no more data, pulling up at the end no longer loads. */
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state == RefreshState.Refreshing) {
                setState(RefreshState.RefreshFinish);
                postDelayed(() -> {
                    if (state == RefreshState.RefreshFinish) {
                        setState(RefreshState.None);
                    }
                }, 300);
            }
        }, Math.max(0, delayed));
        return this;
    }

    /**
     * Only clears the flag that blocks further pulls; the library also ends the footer's loading
     * animation and returns the layout to idle.
     */
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && canRefresh()) {
                    dragging = 1;
                } else if (-dy > touchSlop && canLoadMore()) {
                    dragging = -1;
                }
                break;
            default:
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == 0) {
            return super.onTouchEvent(event);
        }
        float pulled = (event.getY() - downY) * dragging;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging > 0) {
                    setState(pulled >= triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = dragging;
                dragging = 0;
                if (pulled < triggerDistance) {
                    setState(RefreshState.None);
                } else if (direction > 0) {
                    setState(RefreshState.Refreshing);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    // Pulling up sets no state and shows nothing here, unlike the library, which
                    // enters its loading state and shows the footer.
                    loading = true;
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                setState(RefreshState.None);
                return true;
            default:
                return true;
        }
    }

    private boolean canRefresh() {
        View content = content();
        return enableRefresh && state == RefreshState.None && !loading
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canLoadMore() {
        View content = content();
        return enableLoadMore && !noMoreData && !loading && state == RefreshState.None
                && (content == null || !content.canScrollVertically(1));
    }

    private void setState(RefreshState newState) {
        state = newState;
        ClassicsHeader header = header();
        if (header != null) {
            header.setVisibility(newState == RefreshState.None ? GONE : VISIBLE);
            header.onStateChanged(newState);
        }
    }

    private ClassicsHeader header() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                return (ClassicsHeader) getChildAt(i);
            }
        }
        return null;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsHeader)) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
