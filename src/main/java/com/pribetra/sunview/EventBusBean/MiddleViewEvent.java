/*
 * Describes one click on the middle operation bar. The click type is fixed at construction, and a
 * start or pause value can also be set later. The click type has no setter, so changing it means
 * creating a new event.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * LIVE 中间操作bar 的事件
 */

public class MiddleViewEvent {

    public static final int ONCLICK_LIVE_TO_PLAYBACK = 0x00000001;
    public static final int ONCLICK_SNAP = 0x00000002;
    public static final int ONCLICK_LIVE_INTERCOM = 0x00000003;
    public static final int ONCLICK_RECORD = 0x00000004;
    public static final int ONCLICK_PLAYBACK_TO_LIVE = 0x00000005;
    public static final int ONCLICK_PLAYBACK_CHANGE_PLAY_STATE = 0x00000007;
    public static final int ONCLICK_FAVORITE = 0x00000008;

    public static final int PLAY_STATE_START = 0x00000001;
    public static final int PLAY_STATE_PAUSE = 0x00000002;

    @OnClickType
    private int onClickType;

    @OnClickPlayState
    private int playState;


    /**
     * Leaves playState at 0, which matches neither PLAY_STATE_START (1) nor PLAY_STATE_PAUSE (2),
     * so a receiver can tell that no play state was given.
     */
    public MiddleViewEvent(@OnClickType int onClickType) {
        this.onClickType = onClickType;
    }

    /**
     * Sets both values; apart from the lint checks from the annotations, nothing validates them.
     */
    public MiddleViewEvent(@OnClickType int onClickType, @OnClickPlayState int playState) {
        this.onClickType = onClickType;
        this.playState = playState;
    }

    @OnClickType
    public int getOnClickType() {
        return onClickType;
    }

    @OnClickPlayState
    public int getPlayState() {
        return playState;
    }

    public void setPlayState(@OnClickPlayState int playState) {
        this.playState = playState;
    }

    @IntDef({ONCLICK_LIVE_TO_PLAYBACK, ONCLICK_SNAP, ONCLICK_LIVE_INTERCOM, ONCLICK_RECORD, ONCLICK_PLAYBACK_TO_LIVE, ONCLICK_PLAYBACK_CHANGE_PLAY_STATE, ONCLICK_FAVORITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnClickType {
    }

    @IntDef({PLAY_STATE_START, PLAY_STATE_PAUSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnClickPlayState {
    }
}
