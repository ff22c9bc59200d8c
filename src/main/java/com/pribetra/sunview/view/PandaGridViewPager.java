/*
 * Lays out the children an adapter supplies as a horizontal strip of pages. Each page is a grid of
 * column-count by row-count equal cells, and the view shows one page at a time by scrolling itself
 * by whole page widths. setAdapter creates the children, and its observer rebuilds them in place
 * when the data changes. Touch handling turns a horizontal drag past the slop into a scroll, then
 * settles it on a page with the Scroller, which computeScroll advances frame by frame. Taps and
 * double taps go through a GestureDetector to the click and page listeners.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Paged grid of video windows for the single-device configuration screens. Like
 * DraggableGridViewPager without the drag: the adapter gives one child per item, a page holds
 * colCount x rowCount children and pages lie side by side. A swipe turns the page, a tap is an
 * item click.
 */
public class PandaGridViewPager extends ViewGroup {
    private static final String TAG = "PandaGridViewPager";
    /**
     * Upper bound for a settle animation; setCurrentItem gives shorter moves less time.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms

    private Adapter mAdapter;
    /**
     * Registered with the current adapter in setAdapter and unregistered when that adapter is
     * replaced.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    private int mColCount = 1;
    private int mRowCount = 1;
    /**
     * Children per page. Both setters keep it equal to mColCount times mRowCount and at least 1,
     * so page and cell arithmetic never divides by zero.
     */
    private int mPageSize = 1;
    /**
     * Zero means unset; getPageCount then falls back to the pages the children fill.
     */
    private int mPageCount = 0;
    /**
     * Index of the page shown, not of an item. When nothing is moving, the scroll sits at mCurItem
     * times the page width.
     */
    private int mCurItem = 0;

    private Scroller mScroller;
    private GestureDetector mGestureDetector;
    private int mTouchSlop;
    private float mDownX, mDownY, mLastMotionX;
    /**
     * Set from the move that passes the touch slop horizontally until the finger lifts. While it
     * is set, taps are not clicks and layout leaves the scroll alone.
     */
    private boolean mIsBeingDragged = false;
    /**
     * Set only while a smooth settle started by setCurrentItem runs, so computeScroll reports idle
     * once when that settle ends.
     */
    private boolean mSettling = false;

    private AdapterView.OnItemClickListener mOnItemClickListener;
    private OnPageChangeListener mOnPageChangeListener;

    public PandaGridViewPager(Context context) {
        super(context);
        init();
    }

    public PandaGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PandaGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The detector receives every event that reaches onTouchEvent. onDown returns true so the
        // detector goes on to recognise taps and double taps.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mIsBeingDragged || mOnItemClickListener == null) {
                    return false;
                }
                // The event x is relative to the view, not to the scrolled content, so
                // getPositionByXY adds the offset of the current page itself.
                int position = getPositionByXY((int) e.getX(), (int) e.getY());
                View child = position >= 0 ? getChildAt(position) : null;
                // With no AdapterView here, the parent argument is null and the id repeats the
                // position. A tap on an empty cell or on the padding reports -1 with a null view.
                mOnItemClickListener.onItemClick(null, child, position, position);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap asks the owner to switch the window layout (a non-positive count).
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onColCountChange(0);
                }
                return true;
            }
        });
    }

    public void setColCount(int colCount) {
        // At least one column, so the divisions in measure, layout and hit testing stay defined.
        mColCount = Math.max(1, colCount);
        mPageSize = mColCount * mRowCount;
        requestLayout();
    }

    public void setRowCount(int rowCount) {
        mRowCount = Math.max(1, rowCount);
        mPageSize = mColCount * mRowCount;
        requestLayout();
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /**
     * The page count the owner set, or, before any was set, the pages the children fill.
     */
    public int getPageCount() {
        return mPageCount > 0 ? mPageCount : getChildPageCount();
    }

    private int getChildPageCount() {
        // Pages needed to hold every child, rounded up and never below one. With 4 per page, 5
        // children give (5+3)/4 = 2 pages, and no children give 1.
        return Math.max(1, (getChildCount() + mPageSize - 1) / mPageSize);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * Width of one window: the view's width over the column count.
     */
    public int getViewChildWidth() {
        // Before the first layout getWidth is 0, so the measured width is used, and failing that
        // the screen width.
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return (width - getPaddingLeft() - getPaddingRight()) / mColCount;
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getPositionByXY(int x, int y) {
        int width = getPageWidth();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int localX = x - getPaddingLeft();
        int localY = y - getPaddingTop();
        if (width <= 0 || height <= 0 || localX < 0 || localY < 0 || localX >= width || localY >= height) {
            return -1;
        }
        // Row and column come from scaling the local point to the grid. With 2x2 cells on 1000 by
        // 800 px and page 1 shown, a tap at (600, 500) gives row 1, column 1 and position 4 + 2 +
        // 1 = 7. A cell past the last child yields -1.
        int position = mCurItem * mPageSize + (localY * mRowCount / height) * mColCount + localX * mColCount / width;
        return position < getChildCount() ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every child gets exactly one cell, whatever size it asks for: 1000 px wide with 2
        // columns and no padding makes 500 px children.
        int childWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / mColCount);
        int childHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom()) / mRowCount);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getPageWidth();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            // Children fill the pages in order, row by row. With 2x2 pages, child 5 lands on page
            // 1, row 0, column 1, so its left edge is one page width plus half a page.
            int page = i / mPageSize;
            int index = i % mPageSize;
            int col = index % mColCount;
            int row = index / mColCount;
            int left = getPaddingLeft() + page * width + col * width / mColCount;
            // Edges come from the cell index rather than from adding a cell width, so rounding
            // leaves no gaps and the last column ends on the page edge. The child is then measured
            // again to exactly that size.
            int right = getPaddingLeft() + page * width + (col + 1) * width / mColCount;
            int top = getPaddingTop() + row * height / mRowCount;
            int bottom = getPaddingTop() + (row + 1) * height / mRowCount;
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            child.layout(left, top, right, bottom);
        }
        // After children are removed, the page shown may no longer exist, so it falls back to the
        // last page (page 0 when there are no children).
        if (mCurItem >= getChildPageCount()) {
            mCurItem = getChildPageCount() - 1;
        }
        // The scroll snaps to the page only when no animation or drag controls it, which keeps the
        // page aligned after a resize.
        if (mScroller.isFinished() && !mIsBeingDragged) {
            scrollTo(mCurItem * width, 0);
        }
    }

    public void setAdapter(Adapter adapter) {
        // Replacing an adapter drops its children and observer and returns to the first page
        // before the new adapter builds its views.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Every item's view is created at once with no view to convert.
                addView(mAdapter.getView(i, null, this));
            }
        }
        requestLayout();
    }

    /**
     * Reconciles the children with the adapter in three passes. Each existing position is offered
     * back to getView as its convert view and swapped only if a different view comes back. Missing
     * positions are then appended, and surplus children are removed from the end.
     */
    private void dataSetChanged() {
        final int count = mAdapter.getCount();
        for (int i = 0; i < getChildCount() && i < count; i++) {
            View child = getChildAt(i);
            View newChild = mAdapter.getView(i, child, this);
            if (newChild != child) {
                removeViewAt(i);
                addView(newChild, i);
            }
        }
        for (int i = getChildCount(); i < count; i++) {
            addView(mAdapter.getView(i, null, this));
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    /**
     * Moves to a page (clamped to the pages the children fill) and reports it when it changes.
     */
    public void setCurrentItem(int item, boolean smooth) {
        // Clamped to the pages the children fill, not to the value given to setPageCount.
        item = Math.max(0, Math.min(getChildPageCount() - 1, item));
        boolean changed = item != mCurItem;
        mCurItem = item;
        int destX = item * getPageWidth();
        if (smooth && getPageWidth() > 0 && destX != getScrollX()) {
            mSettling = true;
            int dx = destX - getScrollX();
            mScroller.startScroll(getScrollX(), 0, dx, 0,
                    Math.min(MAX_SETTLE_DURATION, (int) ((Math.abs((float) dx) / getPageWidth() + 1) * 100)));
            if (mOnPageChangeListener != null) {
                // The state numbers match ViewPager's: 0 is idle, 1 dragging and 2 settling.
                mOnPageChangeListener.onPageScrollStateChanged(2);
            }
            postInvalidateOnAnimation();
        } else {
            // Without animation, any running settle is dropped and the scroll jumps straight to
            // the page.
            mScroller.abortAnimation();
            scrollTo(destX, 0);
        }
        if (changed && mOnPageChangeListener != null) {
            // Reported only when the page index changed, after mCurItem and the scroll target are
            // already set.
            mOnPageChangeListener.onPageSelected(item);
        }
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            if (mOnPageChangeListener != null && getPageWidth() > 0) {
                // Splits the scroll into a page and a fraction. With 1000 px pages, a scroll of
                // 1250 reports page 1, offset 0.25 and 250 px.
                int position = getScrollX() / getPageWidth();
                int offset = getScrollX() - position * getPageWidth();
                mOnPageChangeListener.onPageScrolled(position, (float) offset / getPageWidth(), offset);
            }
            postInvalidateOnAnimation();
        } else if (mSettling) {
            mSettling = false;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down only records the start point. The group never takes the gesture on a down, so the
        // children still see taps.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mLastMotionX = mDownX;
            mIsBeingDragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildPageCount() > 1) {
            float dx = Math.abs(ev.getX() - mDownX);
            if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                mIsBeingDragged = true;
                mLastMotionX = ev.getX();
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null) {
            return false;
        }
        mGestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger landing during a settle stops it where it is, so the drag continues
                // from that point.
                mScroller.abortAnimation();
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastMotionX = mDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && getChildPageCount() > 1) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                        mIsBeingDragged = true;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageScrollStateChanged(1);
                        }
                    }
                }
                if (mIsBeingDragged) {
                    // Follows the finger by its change since the last move, clamped between the
                    // first page and the last.
                    int maxScroll = (getChildPageCount() - 1) * getPageWidth();
                    int scrollX = (int) (getScrollX() + mLastMotionX - ev.getX());
                    mLastMotionX = ev.getX();
                    scrollTo(Math.max(0, Math.min(maxScroll, scrollX)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    int width = Math.max(1, getPageWidth());
                    float totalDelta = ev.getX() - mDownX;
                    // On 900 px pages, a release 350 px left of the down point targets the next
                    // page, while 250 px keeps the current one. setCurrentItem clamps any target
                    // past either end.
                    int target = mCurItem;
                    // A swipe of more than a third of the page turns it.
                    if (totalDelta < -width / 3f) {
                        target = mCurItem + 1;
                    } else if (totalDelta > width / 3f) {
                        target = mCurItem - 1;
                    }
                    int before = getScrollX();
                    setCurrentItem(target, true);
                    // If the scroll already sat on the resulting page, no settle started and
                    // computeScroll will report nothing, so idle is reported here.
                    if (before == mCurItem * getPageWidth() && mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageScrollStateChanged(0);
                    }
                } else if (getScrollX() != mCurItem * getPageWidth()) {
                    // A release that was not a drag, such as one after a settle was stopped
                    // part-way, brings the scroll back to the current page.
                    setCurrentItem(mCurItem, true);
                }
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Always consumes the event, so the later events of the gesture keep arriving here.
        return true;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Mirrors ViewPager's page listener, with onColCountChange added for the double tap.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onColCountChange(int colCount);
    }
}
