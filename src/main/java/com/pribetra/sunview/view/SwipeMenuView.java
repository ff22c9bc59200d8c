/*
 * Lays out a content child and places the remaining children as a menu strip just outside the
 * view's bounds, then reveals that strip by scrolling the whole group horizontally.
 * dispatchTouchEvent records each touch, and a horizontal move past the slop is intercepted from
 * both the children and the parent. On release the menu settles open or closed with a 200 ms
 * ValueAnimator. A static field shared by every instance records the open item: smoothExpand sets
 * it, the close paths clear it, and each new touch or expand closes the recorded item first.
 */
package com.pribetra.sunview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List item whose first child is the content and whose other children form a menu hidden beside
 * it. With left swipe (the default) the menu sits right of the content and a swipe to the left
 * reveals it; otherwise it sits on the left. Only one item is open at a time: opening one closes
 * the one opened before, and a touch on an open item's content closes it. In iOS mode a touch
 * anywhere else while an item is open only closes that item.
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * The item currently open, if any.
     */
    private static SwipeMenuView sOpenView;

    /**
     * When true, a touch on another item while this one is open is used up by closing this one.
     */
    private boolean isIos = true;
    private boolean isLeftSwipe = true;
    private boolean isSwipeEnable = true;

    /**
     * Sum of the visible menu children's widths, recomputed on every measure. It bounds the scroll
     * in both directions.
     */
    private int mMenuWidth;
    private int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mIsDragging;
    /**
     * Set on a down when iOS mode consumes the whole gesture, and cleared on the next down.
     */
    private boolean mBlockTouch;
    private ValueAnimator mAnimator;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // As a clickable view, super.onTouchEvent consumes the down, so the rest of the gesture
        // reaches this view even when no child takes it.
        setClickable(true);
    }

    public SwipeMenuView setIos(boolean ios) {
        isIos = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        isLeftSwipe = leftSwipe;
        return this;
    }

    public SwipeMenuView setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
        return this;
    }

    public boolean isMenuOpen() {
        // Any non-zero scroll counts as open, including part-way through a drag or an animation.
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int contentWidth = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the first child sets the size. If it is GONE, the content height stays 0 and so
            // do the menu heights.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            }
        }
        // Menu items take the content's height and their own width.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A fixed layout width is kept as it is; otherwise the menu item takes its own width.
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, menuHeightSpec);
            mMenuWidth += child.getMeasuredWidth();
        }
        // The menu width is left out, so the menu lies outside the measured bounds until it is
        // scrolled into view.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int menuRight = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (i == 0) {
                child.layout(left, top, left + w, top + h);
                left += w;
            } else if (isLeftSwipe) {
                child.layout(left, top, left + w, top + h);
                left += w;
            } else {
                // Otherwise they stack leftwards from the padding edge at negative x. The same
                // menus sit at -200 to 0 and -350 to -200, with scroll from -350 to 0.
                child.layout(menuRight - w, top, menuRight, top + h);
                menuRight -= w;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mBlockTouch = false;
            mIsDragging = false;
            // From the down on, positions are kept in raw screen coordinates, and every later move
            // is compared against them.
            mDownX = mLastX = ev.getRawX();
            mDownY = ev.getRawY();
            if (sOpenView != null && sOpenView != this) {
                // Another item is open: it closes, and in iOS mode this touch does nothing else.
                sOpenView.smoothClose();
                mBlockTouch = isIos;
            }
            // A finger landing during an open or close animation stops it where it is.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        if (mBlockTouch) {
            // Consumes the rest of the blocked gesture without passing it to the children.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - mDownX);
                if (dx > mTouchSlop && dx > Math.abs(ev.getRawY() - mDownY)) {
                    mIsDragging = true;
                    // Keeps the enclosing list from intercepting the rest of this horizontal
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open item closes it instead of clicking.
                if (isMenuOpen() && isOnContent(ev.getX())) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isOnContent(float x) {
        View content = getChildAt(0);
        if (content == null) {
            return false;
        }
        // x is view-local, and adding the scroll maps it to layout coordinates. With a scroll of
        // 350, a tap at x 100 hits 450, which is inside content spanning 0 to 1080.
        float scrolledX = x + getScrollX();
        return scrolledX >= content.getLeft() && scrolledX < content.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging) {
                    float dx = Math.abs(ev.getRawX() - mDownX);
                    if (dx > mTouchSlop && dx > Math.abs(ev.getRawY() - mDownY)) {
                        mIsDragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mIsDragging) {
                    scrollTo(clampScroll((int) (getScrollX() + mLastX - ev.getRawX())), 0);
                }
                // Updated on every move, even before the drag starts, so crossing the slop does
                // not make the menu jump by the slop distance.
                mLastX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // Past a third of the menu it opens, otherwise it springs back.
                    if (Math.abs(getScrollX()) > mMenuWidth / 3) {
                        // With a 350 px menu the cut-off is 116 px: a release at 120 opens the
                        // menu, and one at 110 closes it.
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    mIsDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int clampScroll(int x) {
        if (isLeftSwipe) {
            return Math.max(0, Math.min(mMenuWidth, x));
        }
        // Right swipe uses a negative scroll, from minus the menu width up to 0.
        return Math.max(-mMenuWidth, Math.min(0, x));
    }

    public void smoothExpand() {
        // Closes whichever other item is recorded as open, then records this one.
        if (sOpenView != null && sOpenView != this) {
            sOpenView.smoothClose();
        }
        sOpenView = this;
        animateTo(isLeftSwipe ? mMenuWidth : -mMenuWidth);
    }

    public void smoothClose() {
        // Clears the record only if it points here, so closing this item does not forget another
        // item that is open.
        if (sOpenView == this) {
            sOpenView = null;
        }
        animateTo(0);
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            // Cancelling first keeps an earlier animator from competing with this one over the
            // scroll.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }

    /**
     * Closes the menu at once, without animation (the item is about to be rebound or removed).
     */
    public void quickClose() {
        if (sOpenView == this) {
            sOpenView = null;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the shared record so it does not keep a detached view, and resets the scroll so
        // the view shows closed when attached again.
        if (sOpenView == this) {
            sOpenView = null;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get MarginLayoutParams; onMeasure reads only their width.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
