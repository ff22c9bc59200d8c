package com.pribetra.sunview.activity.ActivityManager;

import com.pribetra.sunview.activity.DownloadAcivity;

import java.util.ArrayList;

public class DownloadActivityManager {
    public ArrayList<DownloadAcivity> List = null;
    private static DownloadActivityManager instance = new DownloadActivityManager();

    private DownloadActivityManager() {
    }

    public static DownloadActivityManager getInstance() {
        return instance;
    }

    /**
     * Creates the list on first add. Adding an activity that is already present is ignored.
     */
    public void addActivity(DownloadAcivity acivity) {
        if (List == null) {
            List = new ArrayList<DownloadAcivity>();
        }

        if (!List.contains(acivity)) {
            List.add(acivity);
        }
    }

    /**
     * Discards the list entirely. A later add or getActivityList call starts a fresh empty one.
     */
    public void release() {
        if (List != null) {
            List.clear();
            List = null;
        }
    }

    /**
     * Never returns null. The returned list is the registry itself.
     */
    public ArrayList<DownloadAcivity> getActivityList() {
        if (List == null) {
            List = new ArrayList<DownloadAcivity>();
        }
        return List;

    }

}
