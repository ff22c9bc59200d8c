/*
 * Builds rectangle GradientDrawable backgrounds with rounded corners. The overloads differ in
 * whether they set a stroke, a fill colour, per-corner radii and alpha, and each call returns a
 * new drawable.
 */
package com.pribetra.sunview.utils

import android.graphics.drawable.GradientDrawable

object GradientDrawableUtils {

    /**
     * 获取圆角矩形的GradientDrawable背景
     */
    fun getRoundedRectangle(
        radius: Int,
        strokeW: Int,
        strokeColor: Int,
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The Int radius is used directly as the corner radius in pixels after conversion to
            // float.
            cornerRadius = radius.toFloat()
            // Only a stroke is set here; no fill colour is given, so only the outline is drawn.
            setStroke(strokeW, strokeColor)
        }
    }

    /**
     * 获取圆角矩形的GradientDrawable背景
     */
    fun getRoundedSolidRectangle(
        radius: Int,
        solidColor: Int,
        alpha: Int = 0xFF,
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius.toFloat()
            // this. is needed because the parameter shadows the drawable's alpha property; the
            // value runs 0 to 255, and the default 0xFF is fully opaque.
            this.alpha = alpha
            setColor(solidColor)
        }
    }

    fun getRoundedSolidRectangle(radii: FloatArray, solidColor: Int, alpha: Int = 0xFF) =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // cornerRadii takes eight values as x/y pairs for top-left, top-right, bottom-right
            // and bottom-left, allowing different rounding per corner.
            cornerRadii = radii
            this.alpha = alpha
            setColor(solidColor)
        }

    /**
     * 获取圆角矩形的GradientDrawable背景
     */
    fun getRoundedRectangle(
        radius: Int,
        strokeW: Int,
        strokeColor: Int,
        solidColor: Int,
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius.toFloat()
            setStroke(strokeW, strokeColor)
            setColor(solidColor)
        }
    }
}
