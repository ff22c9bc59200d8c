/*
 * Relays ViewPager page events. Each selected page index goes to the optional PTZ preset callback.
 * When scrolling settles to idle, the view passed to setView is made fully opaque and that
 * window's PTZ motion is stopped.
 */
package com.pribetra.sunview.Listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pribetra.sunview.view.VideoPlayWindow;

public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

    private View myView = null;
    private VideoPlayWindow playWindow = null;
    public void setView(View view,VideoPlayWindow window){
        myView = view;
        playWindow = window;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        if(listener != null){
            listener.onPTZPresetPageSelected(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Both stay null until setView is called, so idle events before then do nothing.
            if(myView == null || playWindow == null){
                return;
            }
            myView.setAlpha(1);
            playWindow.stopPTZ();
        }
    }

    //定义一个callback接口
    public interface onPTZPresetPageSelecteListener{
        void onPTZPresetPageSelected(int position);
    }

    //定义一个监听
    onPTZPresetPageSelecteListener listener;

    //定义一个设置接口
    public void setonPTZPresetPageSelecteListener(onPTZPresetPageSelecteListener listener1){
        this.listener = listener1;
    }
}
