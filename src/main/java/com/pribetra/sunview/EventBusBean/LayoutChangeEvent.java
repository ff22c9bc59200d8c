/*
 * Carries one layout code chosen at construction and read through an annotated getter.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频窗口windowView 布局变化事件
 */

public class LayoutChangeEvent {

    /**
     * Package-private and non-final, so classes in this package can overwrite it directly.
     */
    int layoutType;

    public LayoutChangeEvent(int layoutType) {
        this.layoutType = layoutType;
    }

    public static final int LAYOUT_ONE = 0x00000001;
    public static final int LAYOUT_FOUR = 0x00000004;
    public static final int LAYOUT_NIN = 0x00000009;
    /**
     * 0x10 is 16, so LAYOUT_ONE (1), LAYOUT_FOUR (4) and LAYOUT_SIXTEEN (16) each hold the value
     * their name gives.
     */
    public static final int LAYOUT_SIXTEEN = 0x00000010;

    @IntDef({LAYOUT_ONE, LAYOUT_FOUR, LAYOUT_NIN, LAYOUT_SIXTEEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutType {
    }

    @LayoutType
    public int getLayoutType() {
        return layoutType;
    }

}
