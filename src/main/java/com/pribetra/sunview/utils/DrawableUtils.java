/*
 * Builds GradientDrawable backgrounds in code: a 44dp oval with a diagonal two-color gradient for
 * home tab items, and a solid rectangle with equal rounded corners.
 */
package com.pribetra.sunview.utils;

import android.graphics.drawable.GradientDrawable;

import com.blankj.utilcode.util.SizeUtils;

public class DrawableUtils {

    public static GradientDrawable homeTabItemDrawable(int startColor, int endColor){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // setSize gives the oval an intrinsic 44dp size, converted to pixels with SizeUtils.
        gradientDrawable.setSize(SizeUtils.dp2px(44),SizeUtils.dp2px(44));
        int[] colors = {startColor, endColor};//左上->右下，分别为开始颜色，结束颜色
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);//线性渐变
        GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TL_BR;//渐变方向
        gradientDrawable.setOrientation(gradientOrientation); //渐变的方向，参数是个枚举
        gradientDrawable.setColors(colors);
        return gradientDrawable;
    }

    public static GradientDrawable roundedBgDrawable(int r, int bg){
        // r is in pixels, and it fills both the x and y radius of all four corners.
        float[] outerR = new float[]{r ,r ,r ,r , r ,r ,r ,r };
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(outerR);
        gradientDrawable.setColor(bg);
        return gradientDrawable;
    }
}
