package com.pribetra.sunview.view.wheelview.timer;

import com.pribetra.sunview.view.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * Moves the wheel by offset pixels in small steps so that an item comes to rest on the centre
 * line, then reports the selection.
 */
public final class SmoothScrollTimerTask extends TimerTask {

    private final WheelView wheelView;
    private final int offset;
    private int realTotalOffset = Integer.MAX_VALUE;
    private int realOffset = 0;

    public SmoothScrollTimerTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // A tenth of what is left per step, at least one pixel.
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        if (realOffset == 0) {
            realOffset = realTotalOffset < 0 ? -1 : 1;
        }
        if (Math.abs(realTotalOffset) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + realOffset);
            wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
