/*
 * Portrait I/O control panel that keeps the manager's I/O-control-open flag in step with being on
 * screen. The flag is set on attach and cleared on detach unless the horizontal panel is still
 * attached. Unlike the horizontal panel, it sends no right-panel or panel-operation events.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;

import com.pribetra.sunview.R;

public class IoControlVerticalPanel extends BaseIoControl {

    public IoControlVerticalPanel(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.video_io_control_vertical_panel;
    }

    @Override
    boolean isHorizontal() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VideoPlayWindowSingleManager.getInstance().setIoControlOpen(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the horizontal panel is still showing, the flag stays true so that panel's state is
        // not overwritten.
        if (!VideoPlayWindowSingleManager.getInstance().getIoControlHorizontalPanel(mContext).isAttachedToWindow()) {
            VideoPlayWindowSingleManager.getInstance().setIoControlOpen(false);
        }
    }
}
