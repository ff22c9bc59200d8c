/*
 * Lazily creates one shared instance under a class lock. It exposes native calls that add, delete,
 * modify, list and update devices. Device data and IDs go in as strings, and results come back as
 * strings or integer codes.
 */
package com.pribetra.sunview.dahua.deviceManager;

public class DahuaDeviceJni {
    private static DahuaDeviceJni deviceJni;
    private DahuaDeviceJni(){}
    public static DahuaDeviceJni getInstance() {
        if (deviceJni == null) {
            synchronized(DahuaDeviceJni.class) {
                if (deviceJni == null) {
                    deviceJni = new DahuaDeviceJni();
                }
            }
        }
        return deviceJni;
    }
    public native String addDahuaDevice(String devInfo);
    public native int deleteDahuaDevice(String devId);
    public native int modifyDahuaDevice(String devInfo);
    public native String getAllDahuaDevice();
    public native void updateDahuaDevice(String devInfo);
}
