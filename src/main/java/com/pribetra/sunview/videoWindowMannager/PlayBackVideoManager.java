/*
 * Same registry as the live manager but for VideoPlaybackWindow objects, held in a field named
 * liveVideoWindowList that is created on the first add or get.
 */
package com.pribetra.sunview.videoWindowMannager;

import com.pribetra.sunview.view.VideoPlaybackWindow;

import java.util.ArrayList;

public class PlayBackVideoManager {
    private static PlayBackVideoManager instance = new PlayBackVideoManager();
    public ArrayList<VideoPlaybackWindow> liveVideoWindowList = null;

    private PlayBackVideoManager() {

    }

    public static PlayBackVideoManager getInstance() {
        return instance;
    }

    public void addLiveVideoPlayer(VideoPlaybackWindow videoPlayWindow) {
        if (liveVideoWindowList == null) {
            liveVideoWindowList = new ArrayList<>();
        }
        // contains relies on equals, so re-adding a registered window changes nothing and the list
        // keeps the order in which windows were first added.
        if (!liveVideoWindowList.contains(videoPlayWindow)) {
            liveVideoWindowList.add(videoPlayWindow);
        }
    }

    /*
     * 删除除第一个以外的所有窗口
     */
    public void deleteWindow() {
        if (null == liveVideoWindowList) {
            return;
        }
        // Walks backward from the last index to 1, so only the first window survives; an empty or
        // one-item list is left as it is.
        for (int i = liveVideoWindowList.size() - 1; i >= 1; i--) {
            liveVideoWindowList.remove(i);
        }
    }

    public void release() {
        if (liveVideoWindowList != null) {
            liveVideoWindowList.clear();
        }
    }

    /**
     * 防止空指针异常
     */
    public ArrayList<VideoPlaybackWindow> getVideoWindowList() {
        // Creating the list here means callers never receive null, even before any window was
        // added.
        if (liveVideoWindowList == null) {
            liveVideoWindowList = new ArrayList<>();
        }
        return liveVideoWindowList;
    }
}
