/*
 * Holds a single shared list of DownloadActivity instances behind getInstance, with the list
 * created lazily on the first add or get. release clears the list and sets it to null, and the
 * next addActivity or getActivityList builds a fresh empty one, so the getter never returns null.
 */
package com.pribetra.sunview.activity.ActivityManager;

import com.pribetra.sunview.activity.DownloadActivity;

import java.util.ArrayList;

public class DownloadActivityManager {
    /**
     * Public and nullable: code that reads this field directly, instead of through
     * getActivityList, sees null before the first add and after release.
     */
    public ArrayList<DownloadActivity> List = null;
    private static DownloadActivityManager instance = new DownloadActivityManager();

    private DownloadActivityManager() {
    }

    public static DownloadActivityManager getInstance() {
        return instance;
    }

    public void addActivity(DownloadActivity acivity) {
        if (List == null) {
            List = new ArrayList<DownloadActivity>();
        }

        if (!List.contains(acivity)) {
            List.add(acivity);
        }
    }

    public void release() {
        if (List != null) {
            List.clear();
            List = null;
        }
    }

    public ArrayList<DownloadActivity> getActivityList() {
        if (List == null) {
            List = new ArrayList<DownloadActivity>();
        }
        return List;

    }

}
