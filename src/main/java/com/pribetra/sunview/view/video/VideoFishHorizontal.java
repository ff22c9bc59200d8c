/*
 * Horizontal fish-eye view built on BaseVideoFish with the video_fish_horizontal layout, which
 * also signals the right panel as it enters and leaves the window.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;

import com.pribetra.sunview.EventBusBean.RightPanelEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.utils.EventBusUtils;

public class VideoFishHorizontal extends BaseVideoFish {
    public VideoFishHorizontal(Context context) {
        super(context);
    }

    @Override
    boolean isHorizontal() {
        return true;
    }

    @Override
    int getLayoutId() {
        return R.layout.video_fish_horizontal;
    }

    @Override
    void intView() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // While attached, it reports the panel closed and sends panel operation 1003; detaching
        // reports it open and sends 1004. The top toolbar observes the same panel LiveData, so its
        // flow label is hidden while this view is shown.
        RightPanelEvent.INSTANCE.sendPanelOpen(false);
        EventBusUtils.sendPanelOperateEvent(1003);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RightPanelEvent.INSTANCE.sendPanelOpen(true);
        EventBusUtils.sendPanelOperateEvent(1004);
    }
}
