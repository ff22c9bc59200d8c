/*
 * Describes one playback-mode bar action as an event type from the five ONCLICK constants, plus an
 * optional quick tool state. Both fields can be replaced later through setters.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于回放模式下 中间bar 操作事件
 */

public class VideoPlayBackQuickEvent {

    public static final int ONCLICK_QUICK_TOOL_STATE = 0x00000001;
    public static final int ONCLICK_VIDEO_PLAY = 0x00000002;
    public static final int ONCLICK_VIDEO_PAUSE = 0x00000003;
    public static final int ONCLICK_VIDEO_SETTING = 0x00000004;
    public static final int ONCLICK_VIDEO_AUDIO = 0x00000005;

    /**
     * These reuse the values 1 and 2 from the ONCLICK range, so they only mean something when read
     * through getQuickToolState.
     */
    public static final int QUICK_TOOL_OPEN =0x00000001;
    public static final int QUICK_TOOL_CLOSE=0x00000002;

    @PlayBackQuickVideoState
    int quickToolState;

    @PlayBackQuickVideoState
    int mEventType;

    /**
     * Private, so outside code must use a constructor that sets the event type.
     */
    private VideoPlayBackQuickEvent(){}

    public VideoPlayBackQuickEvent(@PlayBackQuickVideoState int mEventType) {
        this.mEventType = mEventType;
    }

    /**
     * The only constructor that sets quickToolState. The one-argument form leaves it at 0, which
     * matches neither QUICK_TOOL_OPEN (1) nor QUICK_TOOL_CLOSE (2).
     */
    public VideoPlayBackQuickEvent(@PlayBackQuickVideoState int mEventType, int quickToolState) {
        this.mEventType = mEventType;
        this.quickToolState = quickToolState;
    }

    @PlayBackQuickVideoState
    public int getEventType() {
        return mEventType;
    }

    public void setEventType(@PlayBackQuickVideoState int mEventType) {
        this.mEventType = mEventType;
    }

    public int getQuickToolState() {
        return quickToolState;
    }

    public void setQuickToolState(int quickToolState) {
        this.quickToolState = quickToolState;
    }

    @IntDef({ONCLICK_QUICK_TOOL_STATE,
            ONCLICK_VIDEO_PLAY,
            ONCLICK_VIDEO_PAUSE,
            ONCLICK_VIDEO_SETTING,
            ONCLICK_VIDEO_AUDIO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayBackQuickVideoState {
    }

}
