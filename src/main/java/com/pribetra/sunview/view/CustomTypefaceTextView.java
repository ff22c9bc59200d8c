/*
 * Text view that applies a font loaded from the app's assets. The path comes from the first
 * attribute of its styleable set. A built-in default asset path is used when that attribute is
 * absent, empty or not a .ttf file. The font is set once, during construction.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pribetra.sunview.R;

public class CustomTypefaceTextView extends AppCompatTextView {

    /**
     * 自定义字体路径
     */
    private String customTypefacePath = "fonts/icomoon.ttf";

    public CustomTypefaceTextView(Context context) {
        this(context, null);
    }

    public CustomTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewTypeface);
        String typefacePath = a.getString(0);
        Typeface typeface;
        // Only paths ending exactly in ".ttf" are accepted. For example, "fonts/a.otf" or a
        // missing attribute both fall back to customTypefacePath.
        if (typefacePath == null || typefacePath.length() <= 0 || !typefacePath.endsWith(".ttf")) {
            typeface = Typeface.createFromAsset(context.getAssets(), customTypefacePath);
            if (typeface != null) {
                setTypeface(typeface);
            }
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
        a.recycle();
    }
}
