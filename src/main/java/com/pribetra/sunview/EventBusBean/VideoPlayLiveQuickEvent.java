/*
 * Describes one action from the live view's bottom bar as an event code from the ONCLICK
 * constants. The constructor used decides the optional detail: a video count state or a
 * slide-prohibit flag. Default order and screen count are not set by any constructor; they start
 * as true and 1 and change only through setters. The event and video state fields are
 * package-private, so code in this package can also write them directly.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于LIVE界面底部bar 操作事件
 */

public class VideoPlayLiveQuickEvent {

    int eventType;
    int videoState;
    /**
     * Stays false unless the boolean constructor or the setter changes it.
     */
    private boolean prohibitSlide = false;
    private boolean isDefaultOrder = true;
    private int screenNum = 1;//屏幕数

    //普通封装
    public static final int ONCLICK_LIVE_OPEN_CLOSE = 0x00000001;
    public static final int ONCLICK_LIVE_PAUSE_PLAY = 0x00000002;
    public static final int ONCLICK_LIVE_HD = 0x00000003;
    public static final int ONCLICK_LIVE_LAYOUT = 0x00000004;
    public static final int ONCLICK_LIVE_CLOSE_ALL = 0x00000005;

    public static final int ONCLICK_LIVE_IMAGE = 0x00000008;
    public static final int ONCLICK_LIVE_SETTING = 0x00000007;
    public static final int ONCLICK_LIVE_RESET_ONE_SCREEN = 0x00000009;

    public static final int ONCLICK_LIVE_HORIZONTAL_TOOL_OPEN = 0x0000000A;
    public static final int ONCLICK_LIVE_HORIZONTAL_TOOL_CLOSE = 0x0000000b;
    public static final int ONCLICK_LIVE_HORIZONTAL_TOOL_AUDIO = 0x0000000C;
    public static final int ONCLICK_LIVE_HORIZONTAL_SCREEN = 0x0000000D;

    public static final int ONCLICK_LIVE_AUDIO = 0x0000000E;

    //视频数量封装
    public static final int SINGLE_VIDEO_OPEN = 0x00000001;
    /**
     * The video-state group reuses the values 1 to 4 from the ONCLICK group, so an int only means
     * something through the getter it came from.
     */
    public static final int SINGLE_VIDEO_CLOSE = 0x00000002;
    public static final int MULTI_VIDEO_OPEN = 0x00000003;
    public static final int MULTI_VIDEO_CLOSE = 0x00000004;

    @OnClickType
    @VideoState
    public int getEventType() {
        return eventType;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public VideoPlayLiveQuickEvent(@OnClickType int eventType) {
        this.eventType = eventType;
    }

    /**
     * Overload resolution picks this form for a boolean second argument and the next one for an
     * int, so the type of the argument decides which field is filled.
     */
    public VideoPlayLiveQuickEvent(@OnClickType int eventType, boolean prohibitSlide) {
        this.eventType = eventType;
        this.prohibitSlide = prohibitSlide;
    }

    /**
     * Leaves prohibitSlide false. The other constructors leave videoState at 0, which is none of
     * the four video state constants.
     */
    public VideoPlayLiveQuickEvent(@OnClickType int eventType, @VideoState int videoState) {
        this.eventType = eventType;
        this.videoState = videoState;
    }

    public boolean isProhibitSlide() {
        return prohibitSlide;
    }

    public void setProhibitSlide(boolean prohibitSlide) {
        this.prohibitSlide = prohibitSlide;
    }

    public boolean isDefaultOrder() {
        return isDefaultOrder;
    }

    public void setDefaultOrder(boolean defaultOrder) {
        isDefaultOrder = defaultOrder;
    }

    public int getScreenNum() {
        return screenNum;
    }

    public void setScreenNum(int screenNum) {
        this.screenNum = screenNum;
    }

    /**
     * The listing order here need not follow numeric order, because the annotation only checks
     * membership.
     */
    @IntDef({ONCLICK_LIVE_OPEN_CLOSE,
            ONCLICK_LIVE_PAUSE_PLAY,
            ONCLICK_LIVE_HD,
            ONCLICK_LIVE_IMAGE,
            ONCLICK_LIVE_SETTING,
            ONCLICK_LIVE_RESET_ONE_SCREEN,
            ONCLICK_LIVE_LAYOUT,
            ONCLICK_LIVE_HORIZONTAL_TOOL_AUDIO,
            ONCLICK_LIVE_AUDIO,
            ONCLICK_LIVE_HORIZONTAL_TOOL_CLOSE,
            ONCLICK_LIVE_HORIZONTAL_TOOL_OPEN,
            ONCLICK_LIVE_CLOSE_ALL,
            ONCLICK_LIVE_HORIZONTAL_SCREEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnClickType {
    }

    @IntDef({SINGLE_VIDEO_OPEN, SINGLE_VIDEO_CLOSE, MULTI_VIDEO_OPEN, MULTI_VIDEO_CLOSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoState {
    }


}
