package com.pribetra.sunview.view.phasedseekbar;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Phases of a PhasedSeekBar from drawable resources, one per phase; a selector drawable shows
 * the phase's selected and pressed states.
 */
public class SimplePhasedAdapter {

    private final Drawable[] mItems;

    public SimplePhasedAdapter(Resources resources, int[] items) {
        mItems = new Drawable[items.length];
        for (int i = 0; i < items.length; i++) {
            mItems[i] = resources.getDrawable(items[i], null);
        }
    }

    public int getCount() {
        return mItems.length;
    }

    public Drawable getItem(int position) {
        return mItems[position];
    }

    /**
     * Puts the phase's drawable in the state it is drawn in.
     */
    void setItemState(int position, boolean selected, boolean pressed) {
        Drawable drawable = mItems[position];
        if (drawable instanceof StateListDrawable || drawable.isStateful()) {
            int[] state;
            if (pressed) {
                state = new int[]{android.R.attr.state_pressed, android.R.attr.state_selected};
            } else if (selected) {
                state = new int[]{android.R.attr.state_selected};
            } else {
                state = new int[]{};
            }
            drawable.setState(state);
        }
    }
}
