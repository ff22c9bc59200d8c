/*
 * Tracks MainActivity instances in a single shared list held by the static instance and created
 * lazily. addLiveActivity ignores an instance already in the list. release empties the list and
 * drops it, and after that getMainActivityList or the next add recreates it empty, so the getter
 * never returns null.
 */
package com.pribetra.sunview.activity.ActivityManager;

import com.pribetra.sunview.activity.MainActivity;

import java.util.ArrayList;

public class MainActivityManager {
    /**
     * Stays null until the first add or get, and again after release.
     */
    private ArrayList<MainActivity> liveVideoWindowList = null;
    private static MainActivityManager instance = new MainActivityManager();

    private MainActivityManager() {
    }

    public static MainActivityManager getInstance() {
        return instance;
    }

    public void addLiveActivity(MainActivity acivity) {
        if (liveVideoWindowList == null) {
            liveVideoWindowList = new ArrayList<MainActivity>();
        }

        if (!liveVideoWindowList.contains(acivity)) {
            liveVideoWindowList.add(acivity);
        }
    }

    public void release() {
        if (liveVideoWindowList != null) {
            liveVideoWindowList.clear();
            liveVideoWindowList = null;
        }
    }

    public ArrayList<MainActivity> getMainActivityList() {
        if (liveVideoWindowList == null) {
            liveVideoWindowList = new ArrayList<MainActivity>();
        }
        return liveVideoWindowList;
    }
}
