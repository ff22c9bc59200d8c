/*
 * Snaps a RecyclerView one page per fling, as PagerSnapHelper does, and passes each fling's chosen
 * target position to an optional listener set through setListener.
 */
package com.pribetra.sunview.album;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TaPagerHelper extends PagerSnapHelper {

    interface PageHelperListener {
        void onPageChanged(int pagePos);
    }

    private PageHelperListener listener;

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        final int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // This runs while a fling is handled, so the reported position may be the current page or
        // RecyclerView.NO_POSITION.
        if (listener != null) {
            listener.onPageChanged(targetSnapPosition);
        }
        return targetSnapPosition;
    }

    public void setListener(PageHelperListener listener) {
        this.listener = listener;
    }
}
