/*
 * Keeps one shared, eagerly created list of RegionConfActivity instances. addRegionConfActivity
 * appends only instances not already present (checked with contains, so by equals), and
 * clearRegionConfActivity empties it. The getter returns that same list, and no method takes a
 * lock.
 */
package com.pribetra.sunview.activity.ActivityManager;

import com.pribetra.sunview.activity.RegionConfActivity;

import java.util.ArrayList;

public class RegionConfActivityManager {
    private ArrayList<RegionConfActivity> regionConfActivities;

    private static RegionConfActivityManager instance = new RegionConfActivityManager();

    private RegionConfActivityManager() {
        regionConfActivities = new ArrayList<RegionConfActivity>();
    }

    public static RegionConfActivityManager getInstance() {
        return instance;
    }

    public void addRegionConfActivity(RegionConfActivity regionConfActivity) {
        if (!regionConfActivities.contains(regionConfActivity)) {
            regionConfActivities.add(regionConfActivity);
        }
    }

    public void clearRegionConfActivity() {
        regionConfActivities.clear();
    }

    public ArrayList<RegionConfActivity> getRegionConfActivityList() {
        return regionConfActivities;
    }
}
