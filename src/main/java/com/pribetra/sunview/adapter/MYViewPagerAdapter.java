/*
 * Pages a fixed list of views supplied through setViews; each page's key object is its own view.
 * instantiateItem adds the view at a position to the ViewPager and destroyItem removes it, while
 * isViewFromObject matches by identity. setViews must run before the pager asks for the count.
 */
package com.pribetra.sunview.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 描述：ViewPager适配器
 */

public class MYViewPagerAdapter extends PagerAdapter{

    private ArrayList<View> views;

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(views.get(position));
        return views.get(position);
    }

    public void setViews(ArrayList<View> views) {
        this.views = new WeakReference<ArrayList<View>>(views).get();
    }
}
