// Stand-in for wx WheelView (not served): the adapter whose views draw a wheel's rows; the row at the wheel's current position is drawn as selected.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();
    protected int mCurrentPosition;
    protected WheelView.WheelViewStyle mStyle = new WheelView.WheelViewStyle();

    public final void setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** Set by the wheel before it draws its rows. */
    public final void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    public final void setStyle(WheelView.WheelViewStyle style) {
        mStyle = style;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
