/*
 * Holds one shared list of PandaDeviceActivity instances, created in the private constructor so it
 * is not null through the normal methods. Adds skip duplicates and deletePandaDeviceActivity
 * empties the whole list. Both hold the MyApplication.class monitor that
 * ImageAdjustmentActivityManager also uses.
 */
package com.pribetra.sunview.activity.ActivityManager;

import com.pribetra.sunview.activity.PandaDeviceActivity;
import com.pribetra.sunview.base.MyApplication;

import java.util.ArrayList;

/**
 * 描述：用于保存PandaDeviceActivity集合
 */
public class PandaDeviceActivityManager {
    /**
     * The getter returns this same object, so direct readers of the field and callers of the
     * getter share one list.
     */
    public ArrayList<PandaDeviceActivity> pandaDeviceActivityList;
    private static PandaDeviceActivityManager instance = new PandaDeviceActivityManager();

    private PandaDeviceActivityManager() {
        pandaDeviceActivityList = new ArrayList<PandaDeviceActivity>();
    }

    public static PandaDeviceActivityManager getInstance() {
        return instance;
    }

    public void addPandaDeviceActivity(PandaDeviceActivity pandaDeviceFragment) {
        synchronized (MyApplication.class) {
            if (!pandaDeviceActivityList.contains(pandaDeviceFragment)) {
                pandaDeviceActivityList.add(pandaDeviceFragment);
            }
        }
    }

    /**
     * Clears the entire list rather than removing a single activity.
     */
    public void deletePandaDeviceActivity() {
        synchronized (MyApplication.class) {
            pandaDeviceActivityList.clear();
        }
    }

    public ArrayList<PandaDeviceActivity> getPandaDeviceActivityList() {
        return pandaDeviceActivityList;
    }
}
