package com.pribetra.sunview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line TextView that always runs its marquee: it reports itself focused, so text too long
 * for it scrolls even when another view holds the focus.
 */
public class MarqueeMustView extends AppCompatTextView {

    public MarqueeMustView(Context context) {
        this(context, null);
    }

    public MarqueeMustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
