/*
 * Pairs a video state with a window id. Both are set in the public constructor and can be replaced
 * through setters.
 */
package com.pribetra.sunview.EventBusBean;

public class VideoPlayStateEvent {

    private int mVideoState;
    private int mWindowId;

    /**
     * Private, so outside code cannot create an event without both values.
     */
    private VideoPlayStateEvent() {

    }

    public VideoPlayStateEvent(int videoState, int windowId) {
        this.mVideoState = videoState;
        this.mWindowId = windowId;
    }

    public int getVideoState() {
        return mVideoState;
    }

    public void setVideoState(int videoState) {
        this.mVideoState = videoState;
    }

    public int getWindowId() {
        return mWindowId;
    }

    public void setWindowId(int windowId) {
        this.mWindowId = windowId;
    }
}
