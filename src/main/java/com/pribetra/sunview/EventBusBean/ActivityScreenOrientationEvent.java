/*
 * Holds one screen orientation code, which an IntDef annotation limits to two named values for
 * compile-time checks.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityScreenOrientationEvent {

    /**
     * Public and non-final, so any holder can change it after construction, and the getter returns
     * whatever it holds at that time.
     */
    public int orientation;

    public static final int ORIENTATION_PORTRAIT = 0x00000001;
    public static final int ORIENTATION_LANDSCAPE = 0x00000002;

    /**
     * Source retention means this check exists only for lint, and nothing rejects other ints at
     * run time.
     */
    @IntDef({
            ORIENTATION_PORTRAIT,
            ORIENTATION_LANDSCAPE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }


    public ActivityScreenOrientationEvent(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }


}
