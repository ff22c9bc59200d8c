// Stand-in for wx WheelView (not served): rows showing each item's text, centred, in the wheel's style.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {
    private final Context mContext;
    private int mItemHeight;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
    }

    /** Row height in pixels. */
    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(mItemHeight);
        // one line within the row (a single-line TextView would be laid out for scrolling and, never attached, draw off the row)
        view.setMaxLines(1);
        boolean selected = position == mCurrentPosition;
        view.setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mStyle.selectedTextSize : mStyle.textSize);
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
