/*
 * Process-wide list of live VideoPlayWindow objects, created on the first add or get. Each window
 * is added at most once, the list can be trimmed to its first window or emptied, and
 * getVideoWindowList returns the shared list itself.
 */
package com.pribetra.sunview.videoWindowMannager;

import com.pribetra.sunview.view.VideoPlayWindow;

import java.util.ArrayList;

public class LiveVideoManager {
    /**
     * Built eagerly at class load, so getInstance needs no lock.
     */
    private static LiveVideoManager instance = new LiveVideoManager();
    public final static int RETUEN_CODE = 101;
    public ArrayList<VideoPlayWindow> liveVideoWindowList = null;

    private LiveVideoManager() {

    }

    public static LiveVideoManager getInstance() {
        return instance;
    }

    public void addLiveVideoPlayer(VideoPlayWindow videoPlayWindow) {
        if (liveVideoWindowList == null) {
            liveVideoWindowList = new ArrayList<VideoPlayWindow>();
        }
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
        // Removes from the end down to index 1 so remaining indexes do not shift; with 4 windows
        // it removes 3, 2, then 1 and keeps index 0.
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
    public ArrayList<VideoPlayWindow> getVideoWindowList() {
        if (liveVideoWindowList == null) {
            liveVideoWindowList = new ArrayList<>();
        }
        return liveVideoWindowList;
    }
}
