/*
 * Keeps one shared list of ImageAdjustmentActivity instances, with adds that skip entries already
 * present. Both add and clear synchronize on MyApplication.class, the same monitor
 * PandaDeviceActivityManager uses, so these writes exclude each other across both managers.
 */
package com.pribetra.sunview.activity.ActivityManager;

import com.pribetra.sunview.activity.ImageAdjustmentActivity;
import com.pribetra.sunview.base.MyApplication;

import java.util.ArrayList;

public class ImageAdjustmentActivityManager {

    private ArrayList<ImageAdjustmentActivity> adjustmentActivities;

    private static ImageAdjustmentActivityManager instance = new ImageAdjustmentActivityManager();

    private ImageAdjustmentActivityManager() {
        adjustmentActivities = new ArrayList<>();
    }

    public static ImageAdjustmentActivityManager getInstance() {
        return instance;
    }

    public void addImageAdjustmentActivity(ImageAdjustmentActivity imageAdjustmentActivity) {
        synchronized (MyApplication.class) {
            if (!adjustmentActivities.contains(imageAdjustmentActivity)) {
                adjustmentActivities.add(imageAdjustmentActivity);
            }
        }
    }

    public void clearImageAdjustmentActivity() {
        synchronized (MyApplication.class) {
            adjustmentActivities.clear();
        }
    }

    /**
     * Returns the internal list, not a copy, and takes no lock, so changes made through it are not
     * guarded by the MyApplication.class monitor.
     */
    public ArrayList<ImageAdjustmentActivity> getImageAdjustmentActivitys() {
        return adjustmentActivities;
    }
}
