/*
 * Carries one refresh type code, set at construction and read-only afterwards; the four named
 * codes run from 1 to 4.
 */
package com.pribetra.sunview.EventBusBean;

/**
 * 视频窗口视频状态的刷新
 */

public class VideoWindowStateRefreshEvent {

    /**
     * 滑动刷新视频窗口
     */
    public static final int REFRESH_SCROLL_EXCHANGE_CHANNEL = 0X0001;
    /**
     * 点击刷新视频窗口
     */
    public static final int REFRESH_CLICK_EXCHANGE_CHANNEL = 0X0002;
    /**
     * 交换视频窗口的刷新
     */
    public static final int REFRESH_EXCHANGE_PLAY_STATE = 0x0003;
    /**
     * 同步当前视频的状态
     */
    public static final int REFRESH_SYNC_CURRENT_STATE = 0x0004;


    /**
     * A plain int, so values other than the four codes are accepted without any check.
     */
    private int refreshType;

    public VideoWindowStateRefreshEvent(int refreshType) {
        this.refreshType = refreshType;
    }

    public int getRefreshType() {
        return refreshType;
    }


}
