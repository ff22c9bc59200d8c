/*
 * Holds an event type, a selection type and a live-or-playback flag, all replaceable later through
 * setters.
 */
package com.pribetra.sunview.EventBusBean;

/**
 * 点击更多对话框点击事件
 */

public class VideoMoreQuickEvent {


    private int eventType;
    private int selectType;
    private boolean liveOrPlayback;//true为直播；false为回放


    /**
     * Arguments come in the order event type, flag, selection type, which differs from the field
     * order. Swapping the two ints still compiles and mixes them up.
     */
    public VideoMoreQuickEvent(int eventType, boolean liveOrPlayback, int selectType) {
        this.eventType = eventType;
        this.liveOrPlayback = liveOrPlayback;
        this.selectType = selectType;
    }


    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isLiveOrPlayback() {
        return liveOrPlayback;
    }

    public void setLiveOrPlayback(boolean liveOrPlayback) {
        this.liveOrPlayback = liveOrPlayback;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
