/*
 * RecyclerView decoration that draws a single divider, coloured from the ColorManager div1 value,
 * under the second-to-last child currently laid out.
 */
package com.pribetra.sunview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.manager.ColorManager;

/**
 * item 分割线的样式设置
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final ColorDrawable mDivider;

    /**
     * 自定义分割线
     *
     */
    public CustomDividerItemDecoration() {
        mDivider = new ColorDrawable();
        mDivider.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list's inner width, between its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        //只循环childCount - 1，不对最后一个item设置分割线
        for (int i = 0; i < childCount-1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // Math.max keeps the divider at least 1 px tall when the drawable reports no intrinsic
            // height.
            final int bottom = top + Math.max(mDivider.getIntrinsicHeight(), 1);

            //只在倒数第二个item下方绘制分割线
            if (i == childCount - 2){
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }



}
