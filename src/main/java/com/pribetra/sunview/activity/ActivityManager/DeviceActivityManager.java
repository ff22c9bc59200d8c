/*
 * Keeps one process-wide list of DeviceManagerActivity instances, built eagerly in a static field
 * and reached through getInstance. Adding skips an instance already present (checked with
 * contains, so by equals), clearList empties the list, and the getter hands out the same live list
 * object, so every caller sees the current entries.
 */
package com.pribetra.sunview.activity.ActivityManager;

import com.pribetra.sunview.activity.DeviceManagerActivity;

import java.util.ArrayList;

public class DeviceActivityManager {
    private ArrayList<DeviceManagerActivity> deviceManagerActivities;

    /**
     * Created when the class is initialised, so getInstance never returns null.
     */
    private static DeviceActivityManager instance = new DeviceActivityManager();

    private DeviceActivityManager() {
        deviceManagerActivities = new ArrayList<>();
    }

    public static DeviceActivityManager getInstance() {
        return instance;
    }

    public void addDeviceManagerActivity(DeviceManagerActivity deviceManagerActivity) {
        if (!deviceManagerActivities.contains(deviceManagerActivity)) {
            deviceManagerActivities.add(deviceManagerActivity);
        }
    }

    public void clearList() {
        deviceManagerActivities.clear();
    }

    public ArrayList<DeviceManagerActivity> getDeviceManagerActivityList() {
        return deviceManagerActivities;
    }
}
