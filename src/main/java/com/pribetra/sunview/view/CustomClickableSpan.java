/*
 * Clickable text span that paints its text in one fixed colour and passes taps to an optional
 * callback. updateDrawState does not call the superclass, so the default link styling is replaced
 * by just the colour, and onClick does nothing until setOnClickListener supplies a listener.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickableSpan extends ClickableSpan {

    private OnClickListener listener;

    int color;
    String string;
    Context context;

    public CustomClickableSpan(String string,Context context, int color) {
        this.color = color;
        this.string = string;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null){
            listener.onClick();
        }
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }

    public interface OnClickListener{
        void onClick();
    }
}
