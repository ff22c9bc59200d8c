/*
 * Radio button that forces its compound drawables to one configurable size. The attribute
 * constructor reads that width and height, each defaulting to 22dp. onMeasure first measures
 * normally, then applies the size as bounds to each side drawable that is present.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.pribetra.sunview.R;
import com.pribetra.sunview.utils.UIUtils;

public class MyRadioButton extends AppCompatRadioButton {
    /**
     * Size in pixels, stored as a float and truncated to int when applied, so 65.5 becomes 65.
     */
    private float mImg_width; // 用于保存自定义按钮上图片的宽
    private float mImg_height; // 用于保存自定义按钮上图片的高


    /**
     * Without attrs both sizes keep their default of 0, so onMeasure applies 0-by-0 bounds to any
     * drawable.
     */
    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context,  AttributeSet attrs) {
        super(context, attrs);
        // Width is read from styleable index 1 and height from index 0; these hard-coded indexes
        // must match the attribute order in R.styleable.MyRadioButton.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.MyRadioButton);
        // 获取自定义图片的宽度，指定默认宽度为22dp
        mImg_width = ta.getDimension(
                1,
                UIUtils.dp2px(context, 22.0F));
        // 获取自定义图片的高度，指定默认高度为22dp
        mImg_height = ta.getDimension(
                0,
                UIUtils.dp2px(context, 22.0F));
        // 回收TypedArray
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取图片资源，left,top,right,bottom
        Drawable[] mDrawables = getCompoundDrawables();
        Drawable left = getCompoundDrawables()[0];
        Drawable top = getCompoundDrawables()[1];
        Drawable right = getCompoundDrawables()[2];
        Drawable bottom = getCompoundDrawables()[3];
        // Bounds are set by hand because setCompoundDrawables draws each drawable at its current
        // bounds rather than its intrinsic size.
        if (left != null) {
            // 设置图片的宽和高，left,top,right,bottom
            mDrawables[0].setBounds(0, 0, (int) mImg_width,
                    (int) mImg_height);
            // 设置图片左方向
            this.setCompoundDrawables(mDrawables[0], null, null, null);
        }
        if (right != null) {
            // 设置右方向图片的宽和高，left,top,right,bottom
            mDrawables[2].setBounds(0, 0, (int) mImg_width,
                    (int) mImg_height);
            // 设置图片右方向
            this.setCompoundDrawables(null, null, mDrawables[2], null);
        }
        if (top != null) {
            // 设置上方向图片的宽和高，left,top,right,bottom
            mDrawables[1].setBounds(0, 0, (int) mImg_width,
                    (int) mImg_height);
            // 设置图片上方向
            this.setCompoundDrawables(null, mDrawables[1], null, null);
        }
        if (bottom != null) {
            // 设置底部方向图片的宽和高，left,top,right,bottom
            mDrawables[3].setBounds(0, 0, (int) mImg_width,
                    (int) mImg_height);
            // 设置图片底部方向
            this.setCompoundDrawables(null, null, null, mDrawables[3]);
        }
    }
}
