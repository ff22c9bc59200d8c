/*
 * A divider strip mDividerHeight thick sits below the child in a vertical list, or to its right in
 * a horizontal one, shortened by the padding set through setDividerPadding. getItemOffsets
 * reserves that space only after setNeedToOffset(true); otherwise items get no extra room for the
 * strip.
 */
package com.pribetra.sunview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.manager.ColorManager;

/**
 * Draws a divider after each attached child of a RecyclerView except the last.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private int mDividerHeight = 2;
    /**
     * The starting colour is the ColorManager's div1 value, parsed as a colour string;
     * setDividerColor replaces it.
     */
    private int mDividerColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1());
    private int mOrientation;
    private Paint mPaint;
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;
    private boolean isNeedToOffset = false;

    public LinearDividerDecoration(int mOrientation) {
        this.mOrientation = mOrientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mDividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved after every item, the last included, although onDraw draws no divider
        // after the last attached child.
        if (isNeedToOffset) {
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, mDividerHeight);
            } else {
                outRect.set(0, 0, mDividerHeight, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
         // Leaves out the last attached child, which need not be the adapter's last item.
         int childCount = parent.getChildCount()-1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // A vertical list's divider runs from left to the parent width minus right; a horizontal one from top to the parent height minus bottom.
            boolean vertical = mOrientation == LinearLayoutManager.VERTICAL;
            // E.g. in a vertical list, a child bottom of 120 with height 2 gives a rect from y 120
            // to 122.
            int dl = vertical ? left : child.getRight();
            int dt = vertical ? child.getBottom() : top;
            int dr = vertical ? (parent.getWidth() - right) : child.getRight() + mDividerHeight;
            int db = vertical ? child.getBottom() + mDividerHeight : (parent.getHeight() - bottom);
            c.drawRect(dl, dt, dr, db, mPaint);

        }
        c.restore();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        mPaint.setColor(mDividerColor);
    }

    /**
     * Shortens the divider's length only: left/right apply to vertical lists, top/bottom to
     * horizontal ones.
     */
    public void setDividerPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setNeedToOffset(boolean needToOffset) {
        isNeedToOffset = needToOffset;
    }

}
