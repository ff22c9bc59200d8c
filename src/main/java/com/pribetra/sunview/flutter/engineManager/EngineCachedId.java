/*
 * Keys under which the Flutter engines for the local, P2P and auto-search add-device flows are
 * stored in the engine cache.
 */
package com.pribetra.sunview.flutter.engineManager;

public class EngineCachedId {
    public static final String addLocalDeviceEnginedId = "add_device_engine_id";  //局域网(Local)添加设备
    public static final String addP2PDeviceEnginedId = "add_p2p_device_engine_id";    //(P2P)设备
    public static final String addAutoDeviceEnginedId = "add_auto_device_engine_id";  //自动搜索层扫描到的设备
}
