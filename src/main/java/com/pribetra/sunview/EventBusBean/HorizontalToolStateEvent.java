/*
 * Holds a visibility state and a panel count, both fixed at construction because there are no
 * setters.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 横屏 工具面板 状态
 */

public class HorizontalToolStateEvent {
    private int state;
    private int panelsLen;

    public HorizontalToolStateEvent(int state, int panelsLen) {
        this.state = state;
        this.panelsLen = panelsLen;
    }

    /**
     * STATE_GONE is 0 and STATE_VISIBLE is 1; the constructor parameter is not annotated, so any
     * int passed in comes back here as given.
     */
    @StateType
    public int getState() {
        return state;
    }

    public int getPanelsLen() {
        return panelsLen;
    }

    public static final int STATE_GONE = 0x00000000;
    public static final int STATE_VISIBLE = 0x00000001;

    @IntDef({STATE_GONE, STATE_VISIBLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateType {
    }

}
