/*
 * Landscape I/O control panel that coordinates with the rest of the screen through its attach and
 * detach callbacks. Attaching closes the right panel, sets the shared manager's I/O-control-open
 * flag and sends panel operation 1003. Detaching sends 1004 and reopens the right panel. It clears
 * the flag only when the vertical panel is not attached.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;

import com.pribetra.sunview.EventBusBean.RightPanelEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.utils.EventBusUtils;

public class IoControlHorizontalPanel extends BaseIoControl {

    public IoControlHorizontalPanel(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.video_io_control_horizontal_panel;
    }

    @Override
    void intView() {
        super.intView();
        // The title view from the shared I/O control layout is hidden here but still takes up
        // space.
        ioControlTitle.setVisibility(INVISIBLE);
    }


    @Override
    boolean isHorizontal() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RightPanelEvent.INSTANCE.sendPanelOpen(false);
        VideoPlayWindowSingleManager.getInstance().setIoControlOpen(true);
        EventBusUtils.sendPanelOperateEvent(1003);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.sendPanelOperateEvent(1004);
        RightPanelEvent.INSTANCE.sendPanelOpen(true);
        // The flag covers both orientations, so it stays set while the vertical counterpart is
        // still in a window.
        if (!VideoPlayWindowSingleManager.getInstance().getIoControlVerticalPanel(mContext).isAttachedToWindow()) {
            VideoPlayWindowSingleManager.getInstance().setIoControlOpen(false);
        }
    }
}
