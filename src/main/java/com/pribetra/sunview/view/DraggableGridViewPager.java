package com.pribetra.sunview.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.pribetra.sunview.view.video.VideoPlayWindow;

/**
 * Paged grid of video windows. The adapter gives one child per item; a page holds
 * colCount x rowCount children (1x1, 2x2, 3x2, 3x3 or 4x4 for the 1, 4, 6, 8/9 and 16 window
 * splits), and pages lie side by side, so child i sits on page i / pageSize, in column
 * (i % pageSize) % colCount and row (i % pageSize) / colCount.
 * <p>
 * A horizontal swipe turns the page, a tap is reported as an item click, a double tap through
 * OnDoubleClickListener, and a long press picks the window up: dropped on another window the two
 * swap places (OnRearrangeListener), dropped on the delete bar at the top its video is closed
 * (VideoControlInterface). Paging stops while a window is zoomed, while more than one finger is
 * down, and while the owner prohibits it.
 */
public class DraggableGridViewPager extends ViewGroup {
    private static final String TAG = "DraggableGridViewPager";

    private static final int DEFAULT_COL_COUNT = 2;
    private static final int DEFAULT_ROW_COUNT = 2;
    /**
     * Height of the delete bar over the top of the grid; a window dropped with the finger inside
     * it is closed.
     */
    private static final int DELETE_ZONE_DP = 50;
    private static final int MAX_SETTLE_DURATION = 600; // ms
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dp

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    // Legacy screens keep their own copy of these states on the pager.
    public boolean isOpenFish = false;
    public boolean isOpenPTZ = false;
    public boolean isOpenPanorama = false;
    public boolean isScroll = false;
    public int presentId = 0;
    public int formerlyId = 0;

    private Adapter mAdapter;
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

    private int mColCount = DEFAULT_COL_COUNT;
    private int mRowCount = DEFAULT_ROW_COUNT;
    private int mPageSize = DEFAULT_COL_COUNT * DEFAULT_ROW_COUNT;
    /**
     * Page count the owner announced; 0 until setPageCount is called.
     */
    private int mPageCount = 0;
    private int mCurItem = 0;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private GestureDetector mGestureDetector;
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mFlingDistance;
    private int mDeleteZoneHeight;

    private float mDownX, mDownY, mLastMotionX;
    private boolean mIsBeingDragged = false;
    private int mScrollState = SCROLL_STATE_IDLE;
    /**
     * True while the scroll in progress comes from the user's finger.
     */
    private boolean mScrollFromUser = false;

    /**
     * Index of the window picked up by a long press, -1 when none.
     */
    private int mDragIndex = -1;
    private int mDragTarget = -1;
    private boolean mDragCanDelete = false;
    private boolean mDragInDeleteZone = false;

    private boolean mIsProhibitScroll = false;
    private boolean mScaleMode = false;
    private boolean mScaleModeTouch = false;
    private boolean mIsScale = false;
    private boolean mIsElectronicAmplification = false;
    private boolean mScreenMaximization = false;
    private int mTouchNum = 1;

    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    private OnPageChangeListener mOnPageChangeListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnRearrangeListener mOnRearrangeListener;
    private VideoControlInterface mVideoControlInterface;

    public DraggableGridViewPager(Context context) {
        super(context);
        initDraggableGridViewPager();
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDraggableGridViewPager();
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDraggableGridViewPager();
    }

    private void initDraggableGridViewPager() {
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setChildrenDrawingOrderEnabled(true);

        final Context context = getContext();
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        mDeleteZoneHeight = (int) (DELETE_ZONE_DP * density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mIsBeingDragged || mDragIndex >= 0 || mScaleModeTouch) {
                    return false;
                }
                onItemClick(getPositionByXY((int) e.getX(), (int) e.getY()));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleClickListener != null && !mIsBeingDragged && !mIsElectronicAmplification) {
                    mOnDoubleClickListener.onDoubleClick();
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mIsBeingDragged || mTouchNum > 1) {
                    return;
                }
                startDrag(getPositionByXY((int) e.getX(), (int) e.getY()));
            }
        });
    }

    // ------------------------------------------------------------------ grid arithmetic

    public int getColCount() {
        return mColCount;
    }

    /**
     * 设置布局列数，会导致请求布局
     */
    public void setColCount(int colCount) {
        mColCount = Math.max(1, colCount);
        mPageSize = mColCount * mRowCount;
        requestLayout();
    }

    public int getRowCount() {
        return mRowCount;
    }

    /**
     * 设置布局行数，会导致请求布局
     */
    public void setRowCount(int rowCount) {
        mRowCount = Math.max(1, rowCount);
        mPageSize = mColCount * mRowCount;
        requestLayout();
    }

    public int getPageSize() {
        return mPageSize;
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

    /**
     * Pages that hold at least one child; at least 1. Scrolling is limited to these.
     */
    private int getChildPageCount() {
        return Math.max(1, (getChildCount() + mPageSize - 1) / mPageSize);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * Page of the window at this adapter position.
     */
    public int getPageByPosition(int position) {
        return position / mPageSize;
    }

    /**
     * Left, top, right, bottom of the child at this position, in the pager's scrolling
     * coordinates (page p starts at p * width).
     */
    public int[] getChildBounds(int position) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int page = position / mPageSize;
        int index = position % mPageSize;
        int col = index % mColCount;
        int row = index / mColCount;
        int left = getPaddingLeft() + page * width + col * width / mColCount;
        int right = getPaddingLeft() + page * width + (col + 1) * width / mColCount;
        int top = getPaddingTop() + row * height / mRowCount;
        int bottom = getPaddingTop() + (row + 1) * height / mRowCount;
        return new int[]{left, top, right, bottom};
    }

    /**
     * Position of the window under a point of the view (not scrolled coordinates) on the current
     * page, or -1 for none.
     */
    public int getPositionByXY(int x, int y) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return -1;
        }
        int localX = x - getPaddingLeft();
        int localY = y - getPaddingTop();
        if (localX < 0 || localY < 0 || localX >= width || localY >= height) {
            return -1;
        }
        int col = localX * mColCount / width;
        int row = localY * mRowCount / height;
        int position = mCurItem * mPageSize + row * mColCount + col;
        if (position >= getChildCount()) {
            return -1;
        }
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = (width - getPaddingLeft() - getPaddingRight()) / mColCount;
        int childHeight = (height - getPaddingTop() - getPaddingBottom()) / mRowCount;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            int[] bounds = getChildBounds(i);
            child.measure(MeasureSpec.makeMeasureSpec(bounds[2] - bounds[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bounds[3] - bounds[1], MeasureSpec.EXACTLY));
            child.layout(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
        // A new size or split keeps the current page in view.
        if (mCurItem >= getChildPageCount()) {
            mCurItem = getChildPageCount() - 1;
        }
        if (mScroller.isFinished() && !mIsBeingDragged) {
            scrollTo(mCurItem * getPageWidth(), 0);
        }
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The window being dragged is drawn last, above its neighbours.
        if (mDragIndex < 0 || mDragIndex >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return mDragIndex;
        }
        return i >= mDragIndex ? i + 1 : i;
    }

    // ------------------------------------------------------------------ adapter

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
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
                addView(mAdapter.getView(i, null, this));
            }
        }
        requestLayout();
    }

    /**
     * Children follow the adapter: existing windows are offered back to getView as the convert
     * view (so a playing window keeps its stream), new items get new windows and surplus windows
     * are removed from the end.
     */
    private void dataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        final int count = mAdapter.getCount();
        for (int i = 0; i < getChildCount() && i < count; i++) {
            final View child = getChildAt(i);
            final View newChild = mAdapter.getView(i, child, this);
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

    // ------------------------------------------------------------------ paging

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, false, false, 0, 0);
    }

    /**
     * Moves to a page. smooth animates the move (faster for a higher velocity), always reports
     * the page even when it is the current one; offsetPixels is passed on to onPageSelected.
     */
    public void setCurrentItemInternal(int item, boolean smooth, boolean always, int velocity, int offsetPixels) {
        final int pageCount = getChildPageCount();
        if (item < 0) {
            item = 0;
        } else if (item >= pageCount) {
            item = pageCount - 1;
        }
        final boolean dispatchSelected = mCurItem != item || always;
        mCurItem = item;
        final int destX = item * getPageWidth();
        if (smooth && getPageWidth() > 0) {
            if (dispatchSelected) {
                // The final "stop" report comes from computeScroll once the animation ends.
                dispatchPageSelected(item, false, offsetPixels);
            }
            smoothScrollTo(destX, velocity);
        } else {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            scrollTo(destX, 0);
            setScrollState(SCROLL_STATE_IDLE);
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item, mScrollFromUser, true, offsetPixels);
            }
            mScrollFromUser = false;
        }
    }

    private void dispatchPageSelected(int item, boolean stop, int offsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(item, mScrollFromUser, stop, offsetPixels);
        }
    }

    private void smoothScrollTo(int x, int velocity) {
        int sx = getScrollX();
        int dx = x - sx;
        if (dx == 0) {
            setScrollState(SCROLL_STATE_IDLE);
            dispatchPageSelected(mCurItem, true, 0);
            mScrollFromUser = false;
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        final int width = Math.max(1, getPageWidth());
        velocity = Math.abs(velocity);
        int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) dx / velocity));
        } else {
            duration = (int) ((Math.abs((float) dx) / width + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        mScroller.startScroll(sx, 0, dx, 0, duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            dispatchPageScrolled(getScrollX());
            postInvalidateOnAnimation();
            return;
        }
        if (mScrollState == SCROLL_STATE_SETTLING) {
            // The animation ended: the page is reached.
            scrollTo(mCurItem * getPageWidth(), 0);
            setScrollState(SCROLL_STATE_IDLE);
            dispatchPageSelected(mCurItem, true, 0);
            mScrollFromUser = false;
        }
    }

    private void dispatchPageScrolled(int scrollX) {
        if (mOnPageChangeListener == null) {
            return;
        }
        final int width = getPageWidth();
        if (width <= 0) {
            return;
        }
        final int position = scrollX / width;
        final int offsetPixels = scrollX - position * width;
        mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
    }

    private void setScrollState(int newState) {
        if (mScrollState == newState) {
            return;
        }
        mScrollState = newState;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    /**
     * Whether a swipe may turn the page now.
     */
    private boolean canPage() {
        return !mIsProhibitScroll && !mScaleMode && !mIsScale && !mIsElectronicAmplification
                && !isOpenFish && !isOpenPTZ && !isOpenPanorama && mTouchNum <= 1
                && getChildPageCount() > 1;
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mLastMotionX = mDownX;
            mIsBeingDragged = false;
        }
        // Maximised, a pinch belongs to the whole grid (its touch listener scales it).
        if (mScreenMaximization && !mScaleMode && ev.getPointerCount() > 1) {
            return true;
        }
        if (mIsElectronicAmplification || mDragIndex >= 0) {
            return mDragIndex >= 0;
        }
        if (action == MotionEvent.ACTION_MOVE && canPage() && ev.getPointerCount() == 1) {
            final float dx = Math.abs(ev.getX() - mDownX);
            final float dy = Math.abs(ev.getY() - mDownY);
            if (dx > mTouchSlop && dx > dy) {
                mIsBeingDragged = true;
                mScrollFromUser = true;
                mLastMotionX = ev.getX();
                setScrollState(SCROLL_STATE_DRAGGING);
                return true;
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || getChildCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        // The window under the finger gets first say (pinch zoom, pan of a zoomed picture); while
        // it consumes the touches the pager neither pages nor clicks.
        if (mVideoControlInterface != null && mDragIndex < 0 && !mIsBeingDragged) {
            int window = getPositionByXY((int) mDownX, (int) mDownY);
            if (window >= 0 && mVideoControlInterface.electronicAmplificationListener(ev, window)) {
                return true;
            }
        }
        mGestureDetector.onTouchEvent(ev);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastMotionX = mDownX;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mTouchNum = Math.max(mTouchNum, ev.getPointerCount());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex >= 0) {
                    onDragMove(ev.getX(), ev.getY());
                    break;
                }
                if (!mIsBeingDragged && canPage() && ev.getPointerCount() == 1) {
                    final float dx = Math.abs(ev.getX() - mDownX);
                    final float dy = Math.abs(ev.getY() - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        mIsBeingDragged = true;
                        mScrollFromUser = true;
                        mLastMotionX = ev.getX();
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (mIsBeingDragged) {
                    final float x = ev.getX();
                    final float deltaX = mLastMotionX - x;
                    mLastMotionX = x;
                    final int maxScroll = (getChildPageCount() - 1) * getPageWidth();
                    int scrollX = (int) (getScrollX() + deltaX);
                    scrollX = Math.max(0, Math.min(maxScroll, scrollX));
                    scrollTo(scrollX, 0);
                    dispatchPageScrolled(scrollX);
                    dispatchPageSelected(mCurItem, false, scrollX - mCurItem * getPageWidth());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragIndex >= 0) {
                    endDrag(true);
                } else if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    final int velocity = (int) mVelocityTracker.getXVelocity();
                    final int totalDelta = (int) (ev.getX() - mDownX);
                    setCurrentItemInternal(determineTargetPage(velocity, totalDelta), true, true, velocity, 0);
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragIndex >= 0) {
                    endDrag(false);
                } else if (mIsBeingDragged) {
                    setCurrentItemInternal(mCurItem, true, true, 0, 0);
                }
                resetTouch();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * After a swipe: a fling past the minimum speed and distance turns one page in its
     * direction, otherwise the page that shows more than half wins.
     */
    private int determineTargetPage(int velocity, int totalDelta) {
        final int width = Math.max(1, getPageWidth());
        int target;
        if (Math.abs(totalDelta) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            target = velocity > 0 ? mCurItem - 1 : mCurItem + 1;
        } else {
            target = (getScrollX() + width / 2) / width;
        }
        return Math.max(0, Math.min(getChildPageCount() - 1, target));
    }

    private void resetTouch() {
        mIsBeingDragged = false;
        mTouchNum = 1;
        mScaleModeTouch = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // ------------------------------------------------------------------ drag to rearrange

    private void startDrag(int position) {
        if (position < 0) {
            return;
        }
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(null, getChildAt(position), position, position);
        }
        if (mScreenMaximization || mScaleMode || mIsElectronicAmplification || isOpenFish || isOpenPTZ || isOpenPanorama) {
            return;
        }
        // An empty window is not picked up.
        if (mVideoControlInterface != null && mVideoControlInterface.judgeVideoItemEnpty(position)) {
            return;
        }
        mDragIndex = position;
        mDragTarget = -1;
        mDragInDeleteZone = false;
        // The owner answers false when the window holds something that can be closed.
        mDragCanDelete = mVideoControlInterface != null
                && !mVideoControlInterface.showDeleteVideItemUiListener(false, position);
        View child = getChildAt(position);
        child.setAlpha(0.8f);
        invalidate();
    }

    private void onDragMove(float x, float y) {
        View child = getChildAt(mDragIndex);
        if (child == null) {
            return;
        }
        child.setTranslationX(x - mDownX);
        child.setTranslationY(y - mDownY);
        int target = getPositionByXY((int) x, (int) y);
        mDragTarget = target == mDragIndex ? -1 : target;
        boolean inDeleteZone = y < mDeleteZoneHeight;
        if (mDragCanDelete && inDeleteZone != mDragInDeleteZone) {
            mDragInDeleteZone = inDeleteZone;
            mVideoControlInterface.showDeleteVideItemUiListener(inDeleteZone, mDragIndex);
        }
        invalidate();
    }

    /**
     * Drops the dragged window: on the delete bar its video is closed, on another window the two
     * swap places; anywhere else it goes back.
     */
    private void endDrag(boolean drop) {
        final int from = mDragIndex;
        final int to = mDragTarget;
        View child = getChildAt(from);
        if (child != null) {
            child.setTranslationX(0);
            child.setTranslationY(0);
            child.setAlpha(1f);
        }
        mDragIndex = -1;
        mDragTarget = -1;
        if (drop) {
            if (mDragCanDelete && mDragInDeleteZone) {
                mVideoControlInterface.closeVideo(from);
            } else if (to >= 0 && to != from) {
                swapChildren(from, to);
                if (mOnRearrangeListener != null) {
                    mOnRearrangeListener.onRearrange(from, to);
                }
            }
        }
        if (mVideoControlInterface != null) {
            mVideoControlInterface.actionUpOrCancel();
        }
        mDragCanDelete = false;
        mDragInDeleteZone = false;
        invalidate();
    }

    private void swapChildren(int a, int b) {
        int low = Math.min(a, b);
        int high = Math.max(a, b);
        View lowView = getChildAt(low);
        View highView = getChildAt(high);
        detachViewFromParent(high);
        detachViewFromParent(low);
        attachViewToParent(highView, low, highView.getLayoutParams());
        attachViewToParent(lowView, high, lowView.getLayoutParams());
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ owner switches

    public void setIsProhibitScroll(boolean isProhibitScroll) {
        mIsProhibitScroll = isProhibitScroll;
    }

    /**
     * On while a window is zoomed by pinch: the pager neither pages nor starts a drag.
     */
    public void setScaleMode(boolean scaleMode) {
        mScaleMode = scaleMode;
    }

    /**
     * A zoomed window tells the pager that the touch ending now was its pan, not a tap.
     */
    public void setScaleModeTouch(boolean scaleModeTouch) {
        mScaleModeTouch = scaleModeTouch;
    }

    /**
     * Number of fingers a window saw; with more than one the gesture is a pinch, not a swipe.
     */
    public void setTouchNum(int touchNum) {
        mTouchNum = touchNum;
        if (touchNum > 1 && mIsBeingDragged) {
            mIsBeingDragged = false;
            setCurrentItemInternal(mCurItem, true, true, 0, 0);
        }
    }

    public void setScreenMaximization(boolean screenMaximization) {
        mScreenMaximization = screenMaximization;
    }

    public void setIsScale(boolean isScale) {
        mIsScale = isScale;
    }

    public void setIsElectronicAmplification(boolean isElectronicAmplification) {
        mIsElectronicAmplification = isElectronicAmplification;
    }

    public boolean getIsElectronicAmplification() {
        return mIsElectronicAmplification;
    }

    /**
     * Undoes every window zoom and the zoom flags; the grid itself is left to its owner.
     */
    public void resetSaleView() {
        mScaleMode = false;
        mScaleModeTouch = false;
        mIsScale = false;
        mIsElectronicAmplification = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VideoPlayWindow) {
                ((VideoPlayWindow) child).resetScale();
            }
        }
    }

    /**
     * Reports a click on the window at this position (-1 for none) as the adapter view would.
     */
    public void onItemClick(int position) {
        if (mOnItemClickListener != null) {
            View child = position >= 0 ? getChildAt(position) : null;
            mOnItemClickListener.onItemClick(null, child, position, position);
        }
    }

    // ------------------------------------------------------------------ listeners

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        mOnRearrangeListener = listener;
    }

    public void setVideoControlInterface(VideoControlInterface videoControlInterface) {
        mVideoControlInterface = videoControlInterface;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * @param realPage     true when the user's swipe brought the page, false when the owner
         *                     set it
         * @param stop         true once the page has come to rest; during a swipe it is false
         *                     and offsetPixels tells how far the page is pulled
         */
        default void onPageSelected(int position, boolean realPage, boolean stop, int offsetPixels) {
            if (stop) {
                onPageSelected(position, realPage);
            }
        }

        /**
         * Short form: called once a page has come to rest; autoCurrIndex is true when the
         * user's swipe brought it (the owner then picks the page's first window).
         */
        default void onPageSelected(int position, boolean autoCurrIndex) {
        }

        void onPageScrollStateChanged(int state);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }

    public interface VideoControlInterface {
        /**
         * A window was dropped on the delete bar.
         */
        void closeVideo(int windowIndex);

        /**
         * Touches of a zoomed window; true when the window used the event.
         */
        boolean electronicAmplificationListener(MotionEvent motionEvent, int windowIndex);

        /**
         * A window is being dragged; isInDeleteZone is true while it is over the delete bar.
         * Returns true when the window holds nothing to delete (then no bar is shown).
         */
        boolean showDeleteVideItemUiListener(boolean isInDeleteZone, int windowIndex);

        /**
         * Whether the window at this position is empty.
         */
        default boolean judgeVideoItemEnpty(int windowIndex) {
            return false;
        }

        /**
         * The drag ended: the delete bar is hidden.
         */
        default void actionUpOrCancel() {
            actionUpOrCancle();
        }

        default void actionUpOrCancle() {
        }
    }
}
