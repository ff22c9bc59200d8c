/*
 * Page indicator that draws pageCount dots in a row, filling the dot at currentPage with the
 * ColorManager text1 colour and the rest with gray1. setCount and setCurrentPage store their value
 * and request a redraw, and the colours are resolved once at construction.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pribetra.sunview.manager.ColorManager;

public class CustomIndicatorView extends View {
    private int pageCount; // 总页数
    private int currentPage; // 当前页
    private Paint paint;
    private int selectedColor;
    private int unselectedColor;
    private float radius;

    public CustomIndicatorView(Context context) {
        this(context, null);
    }

    public CustomIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getText1());
        unselectedColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()); // 未选中的颜色
        // The radius is a fixed 10 px, whatever the density or view height.
        radius = 10; // 圆点半径
    }

    public void setCount(int count) {
        pageCount = count;
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < pageCount; i++) {
            // Each dot is centred in an equal slot of the width, using integer division: width 300
            // with 3 pages gives x = 50, 150 and 250. With pageCount 0 the loop does not run, so
            // there is no division by zero.
            float x = (getWidth()*i)/pageCount + getWidth()/(pageCount*2);
            // A currentPage outside 0 to pageCount - 1 leaves every dot unselected.
            paint.setColor(i == currentPage ? selectedColor : unselectedColor); // 根据是否选中设置不同颜色
            canvas.drawCircle(x, 0 + getHeight() / 2F, radius, paint); // 绘制每个小圆点
        }
    }
}
