/*
 * Keeps an in-memory map from device ID to per-device session objects, and runs a background
 * thread that keeps logging those sessions in. registerDahuaDeviceInfo fills the map from the
 * shared device list, filtered by platform type, then starts the polling thread. Later add, modify
 * and delete calls edit the same map. Synchronized methods and the polling thread lock on this
 * manager while walking the map, so a long login pass delays them. Login results come back through
 * the listener callbacks and are forwarded as JSON to the home activity, and P2P teardown also
 * stops matching video windows.
 */
package com.pribetra.sunview.dahua.deviceManager;

import android.app.Activity;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dahua.module.AlarmListenModule;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayWindow;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the login listener of every session object it creates, so each device
 * reports its login results here.
 */
public class DahuaDeviceManager implements
        DahuaSingleDevice.DahuaDeviceLoginListener {
    /**
     * Keyed by device ID, so putting a second device with the same ID replaces the first; the
     * polling thread reads the same map.
     */
    private HashMap<String, DahuaSingleDevice> deviceHashMap = new HashMap<String, DahuaSingleDevice>();
    private static DahuaDeviceManager dahuaDeviceManager;
    /**
     * Set only by registerDahuaDeviceInfo, and cleared by stopDahuaDeviceThread and destroyDevice;
     * while it is set, registration does not run again.
     */
    private volatile boolean dahuaDeviceThreadIsRunning = false;
    /**
     * Holds the newest polling thread; an older thread sees it is no longer current and leaves its
     * loop.
     */
    private volatile DahuaDeviceThread dahuaDeviceThread;

    private DahuaDeviceManager() {
    }

    /**
     * Creates the single instance on the first call, checking again inside the class lock so two
     * racing callers don't both build one.
     */
    public static DahuaDeviceManager getInstance() {
        if (dahuaDeviceManager == null) {
            synchronized (DahuaDeviceManager.class) {
                if (dahuaDeviceManager == null) {
                    dahuaDeviceManager = new DahuaDeviceManager();

                }
            }
        }
        return dahuaDeviceManager;
    }

    public void startDahuaDeviceThread() {
        // The field is assigned before start so the new thread passes its own identity check; a
        // previous thread, if still looping, exits on its next check.
        dahuaDeviceThread = new DahuaDeviceThread();
        dahuaDeviceThread.start();
    }

    public void stopDahuaDeviceThread() {
        // Only clears the flag; the thread notices on its next loop check, which can come after a
        // sleep of up to five seconds.
        dahuaDeviceThreadIsRunning = false;
    }

    public void registerDahuaDeviceInfo() {
        try {
            // The flag is set before any work, so a second call that arrives before the thread
            // starts is skipped.
            if (!dahuaDeviceThreadIsRunning) {
                dahuaDeviceThreadIsRunning = true;

                // The map is rebuilt from scratch on each registration.
                deviceHashMap.clear();
                String devInfo =  DahuaDeviceJni.getInstance().getAllDahuaDevice();
                // When the native list is empty, no devices are loaded, but the polling thread
                // below still starts and idles on the empty map.
                if(devInfo.length() > 0){
                    List<DeviceInfos> deviceList = DeviceManager.getInstant()
                            .getDeviceList();
                    if (deviceList != null) {
                        for (int i = 0; i < deviceList.size(); i++) {
                            DeviceInfos deviceInfo = deviceList.get(i);

                            Log.e("",
                                    "linrendi_registerDahuaDeviceInfo: i = " + i
                                            + " PlatformType() = "
                                            + deviceInfo.getPlatformType());

                            // Only devices whose platform type is 1 or -1 are managed here; all
                            // other entries in the list are skipped.
                            if (deviceInfo != null
                                    && (deviceInfo.getPlatformType() == 1
                                    || deviceInfo.getPlatformType() == -1)) {
                                // A handle of 0 marks the device as not logged in, which the
                                // polling thread treats as a reason to log in.
                                deviceInfo.setLoginHandle(0);
                                DahuaSingleDevice dahuaDevice = new DahuaSingleDevice();


                                dahuaDevice
                                        .setDahuaDeviceLoginListener(DahuaDeviceManager.this);
                                dahuaDevice.setDahuaDeviceInfo(deviceInfo);

                                deviceHashMap.put(deviceInfo.getID(), dahuaDevice);
                            }
                        }
                    }
                }
                startDahuaDeviceThread();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Checks reachability before storing. A result of 2 gives -508, a result of 1 stores the
     * device and gives 0, and anything else gives -1 without storing. A null argument also gives
     * 0, with nothing stored.
     */
    public synchronized int addDevice(DeviceInfos deviceInfo) {
        if (deviceInfo != null) {
            deviceInfo.setLoginHandle(0);

            DahuaSingleDevice dahuaDevice = new DahuaSingleDevice();
            dahuaDevice.setDahuaDeviceInfo(deviceInfo);
            int isLoginResult =  dahuaDevice.judgeAddDeviceIsOnline();
            dahuaDevice
                    .setDahuaDeviceLoginListener(DahuaDeviceManager.this);
            if(isLoginResult == 2){
                return -508;
            }else if(isLoginResult == 1){

                deviceHashMap.put(deviceInfo.getID(),
                        dahuaDevice);
            }else{
                return -1;
            }
        }

        return 0;
    }

    /**
     * Matches on the session's own device ID rather than the map key, and returns right after the
     * removal so the iteration never continues over the changed map. Returns -1 when no session
     * matches.
     */
    public synchronized int deleteDevice(String deviceID) {
        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                .entrySet()) {
            DahuaSingleDevice dahuaDevice = entry.getValue();
            if (dahuaDevice != null) {
                String devID = dahuaDevice.getDeviceID();
                if (devID.equals(deviceID)) {
                    // Tears down the alarm entry, then the login, then the P2P service, in that
                    // order, before the map entry is removed.
                    AlarmListenModule.getInstance().removeAlarmDevice(deviceID);

                    dahuaDevice.logout();
                    dahuaDevice.stopP2pService();
                    deviceHashMap.remove(deviceID);
                    Log.e("linrendi", "linrendi_deleteDevice: 1 size = "
                            + deviceHashMap.size());
                    return 0;
                }
            }
        }
        Log.e("linrendi", "linrendi_deleteDevice: 2 size = "
                + deviceHashMap.size());
        return -1;

    }

    /**
     * Parses the JSON into a DeviceInfos. For the session with that ID, it logs out, stops P2P and
     * swaps in the new info with handle 0, so the polling thread logs it in again with the new
     * data. Returns 0 on a match, and -1 for no match, a null parse result or any exception,
     * including malformed JSON.
     */
    public synchronized int modifyDevice(String devInfo) {
        Type type = new TypeToken<DeviceInfos>(){}.getType();
        try{
        	DeviceInfos deviceInfos = CommUtils.getInstant().getGson().fromJson(devInfo, type);
        	if(deviceInfos != null){
                String deviceID = deviceInfos.getID();
                for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                        .entrySet()) {
                    DahuaSingleDevice dahuaDevice = entry.getValue();
                    if (dahuaDevice != null) {
                        String devID = dahuaDevice.getDeviceID();
                        if (devID.equals(deviceID)) {
                            dahuaDevice.logout();
                            deviceInfos.setLoginHandle(0L);
                            dahuaDevice.stopP2pService();
                            dahuaDevice.setDahuaDeviceInfo(deviceInfos);
                            return 0;
                        }
                    }
                }
            }
            return -1;
        }catch (Exception e){
        	return -1;
        }

    }

    /**
     * Reads straight from the native layer, not from the map.
     */
    public String getAllDevice() {
        return DahuaDeviceJni.getInstance().getAllDahuaDevice();
    }

    /**
     * Not synchronized. Returns the matching session's own online result, or 0 when no session has
     * that ID.
     */
    public int judgeDeviceIsOnline(String deviceID) {
        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                .entrySet()) {
            DahuaSingleDevice dahuaDevice = entry.getValue();
            if (dahuaDevice != null) {
                DeviceInfos dahuaDeviceInfo = dahuaDevice
                        .getDahuaDeviceInfo();
                if (dahuaDeviceInfo != null
                        && dahuaDeviceInfo.getID() != null) {
                    String deviceId = dahuaDeviceInfo.getID();
                    if (deviceId.equals(deviceID)) {
                        return dahuaDevice.judgeDeviceIsOnline();
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void dahuaDeviceLoginSuccess(String deviceID, String deviceJson) {
        HomeActivity homeActivity = (HomeActivity) AppActivityManager
                .getInstance().getActivity(HomeActivity.class);
        if (homeActivity != null) {
            homeActivity.CCallJavaDeviceInfo(deviceJson);
        }
    }

    @Override
    public void dahuaDeviceLoginFail(String deviceJson) {
        HomeActivity homeActivity = (HomeActivity) AppActivityManager
                .getInstance().getActivity(HomeActivity.class);
        if (homeActivity != null) {
            homeActivity.CCallJavaDeviceInfo(deviceJson);
        }
    }

    /**
     * Returns the info of the first session whose handle equals the argument, in map iteration
     * order, or null if none does. Sessions that are not yet logged in all hold handle 0, so a
     * lookup with 0 can match any of them.
     */
    public synchronized DeviceInfos getDeviceInfoByLoginHandle(
            long nLoginHandle) {
        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                .entrySet()) {
            DahuaSingleDevice dahuaDevice = entry.getValue();
            if (dahuaDevice != null
                    && dahuaDevice.getLoginHandle() == nLoginHandle) {
                return dahuaDevice.getDahuaDeviceInfo();
            }
        }
        return null;
    }

    /**
     * Unlike the lookups, this does not stop at the first match: every session holding this handle
     * is logged out and has P2P stopped.
     */
    public synchronized void reSetDeviceInfoByLoginHandle(long nLoginHandle) {
        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                .entrySet()) {
            DahuaSingleDevice dahuaDevice = entry.getValue();
            if (dahuaDevice != null
                    && dahuaDevice.getLoginHandle() == nLoginHandle) {
                dahuaDevice.logout();
                dahuaDevice.stopP2pService();

            }
        }
    }

    /**
     * Returns -1 when no session has the ID; a null ID throws NullPointerException on equals.
     */
    public synchronized long getLoginHandleByDeviceId(String deviceId) {
        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                .entrySet()) {
            DahuaSingleDevice dahuaDevice = entry.getValue();
            if (dahuaDevice != null
                    && deviceId.equals(dahuaDevice.getDeviceID())) {
                return dahuaDevice.getLoginHandle();
            }
        }
        return -1;
    }

    public synchronized DahuaSingleDevice getDeviceInfoByDeviceId(String deviceId) {
        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                .entrySet()) {
            DahuaSingleDevice dahuaDevice = entry.getValue();
            if (dahuaDevice != null
                    && deviceId.equals(dahuaDevice.getDeviceID())) {
                return dahuaDevice;
            }
        }
        return null;
    }

    /**
     * Acts only on sessions whose net link type is 2. For each one, it stops any playing video
     * window for the device, logs out, stops P2P, and then reports a login failure with the
     * current info as JSON to the home activity.
     */
    public synchronized void closeAllP2PDevices() {
        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                .entrySet()) {
            DahuaSingleDevice dahuaDevices = entry.getValue();
            if (dahuaDevices != null) {
                DeviceInfos dahuaDeviceInfo = dahuaDevices
                        .getDahuaDeviceInfo();
                if(dahuaDeviceInfo != null && dahuaDeviceInfo.getNetLinkType() == 2){
                    updateVideotatus(dahuaDeviceInfo);

                    dahuaDevices.logout();
                    dahuaDevices.stopP2pService();
                    dahuaDeviceLoginFail(CommUtils.getInstant().getGson().toJson(dahuaDeviceInfo));
                }
            }
        }
    }

    /**
     * Returns the map itself, not a copy, so changes made through it are seen by this manager and
     * its polling thread.
     */
    public synchronized HashMap<String, DahuaSingleDevice> getDeviceHashMap() {
        return deviceHashMap;
    }

    /**
     * Clears the flag first, so the polling thread stops after its current pass. For each device,
     * it then stops alarm listening using the current login handle, before logging out and
     * stopping P2P. Finally it clears the alarm module and the map.
     */
    public synchronized void destroyDevice() {
        dahuaDeviceThreadIsRunning = false;
        for (Map.Entry<String, DahuaSingleDevice> dahuaEntry : deviceHashMap.entrySet()) {
            DahuaSingleDevice dahuaDevice = dahuaEntry.getValue();
            if (dahuaDevice != null) {
                if(dahuaDevice.getDahuaDeviceInfo() != null){
                    //释放报警
                    AlarmListenModule.getInstance().stopListen(dahuaDevice.getDeviceID(),dahuaDevice.getLoginHandle());

                    dahuaDevice.logout();
                    dahuaDevice.stopP2pService();
                }
            }
        }

        AlarmListenModule.getInstance().destroyDevice();

        deviceHashMap.clear();
    }

    /**
     * Stops every video window in the main video grid that shows this device and is playing;
     * windows in other states are left alone. Does nothing when the info is null or the main video
     * activity isn't tracked.
     */
    public synchronized void updateVideotatus(DeviceInfos deviceInfos) {
        if (deviceInfos == null) {
            return;
        }
        Activity mainActivity = AppActivityManager
                .getInstance().getActivity(MainVideoActivity.class);
        if (mainActivity != null) {
            DraggableGridViewPager dgvp = ((MainVideoActivity) mainActivity)
                    .getMainVideoScrollView();
            int childCount = dgvp.getChildCount();
            String deviceId = deviceInfos.getID();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    final VideoPlayWindow vpw = (VideoPlayWindow) dgvp
                            .getChildAt(i);
                    if (vpw != null) {
                        DeviceInfos windowInfo = vpw.getDeviceInfo();
                        if (windowInfo != null
                                && deviceId.equals(windowInfo.getID())) {
                            // 13: playing, 15: stopped because the P2P link dropped
                            if (vpw.getVideoStatus() == 13) {
                                // The stop is posted to the UI thread because Android view changes
                                // must run there, so it happens later, after this method has
                                // returned.
                                mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vpw.stopVideo(15);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-adds a device from JSON with handle 0 and no reachability check, replacing any session
     * under the same ID; the polling thread then logs it in. There is no catch here, so malformed
     * JSON throws to the caller.
     */
    public synchronized void dahuaAddDeviceAgain(final String devInfo) {
        Type type = new TypeToken<DeviceInfos>(){}.getType();
        DeviceInfos deviceInfo = CommUtils.getInstant().getGson().fromJson(devInfo, type);
        if (deviceInfo != null) {
            deviceInfo.setLoginHandle(0L);
            DahuaSingleDevice dahuaDevice = new DahuaSingleDevice();
            dahuaDevice.setDahuaDeviceInfo(deviceInfo);
            dahuaDevice
                    .setDahuaDeviceLoginListener(DahuaDeviceManager.this);

            deviceHashMap.put(deviceInfo.getID(),
                    dahuaDevice);
        }
    }

    /**
     * Not synchronized. Delegates to the matching session's own update and returns null when no
     * session has the ID.
     */
    public DeviceInfos getDeviceInfoAndUpdate(String deviceId) {
        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                .entrySet()) {
            DahuaSingleDevice dahuaDevice = entry.getValue();
            if (dahuaDevice != null
                    && deviceId.equals(dahuaDevice.getDeviceID())) {
                return dahuaDevice.getDeviceInfoAndUpdate();
            }
        }
        return null;
    }

    /**
     * Works like addDevice but skips the reachability check, so it stores any non-null device and
     * always returns 0.
     */
    public synchronized int addShareDevice(DeviceInfos deviceInfo) {
        if (deviceInfo != null) {
            deviceInfo.setLoginHandle(0);

            DahuaSingleDevice dahuaDevice = new DahuaSingleDevice();
            dahuaDevice.setDahuaDeviceInfo(deviceInfo);
            dahuaDevice
                    .setDahuaDeviceLoginListener(DahuaDeviceManager.this);
                deviceHashMap.put(deviceInfo.getID(),
                        dahuaDevice);

        }
        return 0;
    }

    /**
     * Polls the map every five seconds, or every two seconds while the map is empty, and calls
     * login for each session that needs it.
     */
    private class DahuaDeviceThread extends Thread {

        @Override
        public void run() {
            super.run();

            // Leaves the loop when the flag is cleared, or when startDahuaDeviceThread has
            // replaced this thread with a newer one.
            while (dahuaDeviceThreadIsRunning && dahuaDeviceThread == this) {
                try {
                    if (deviceHashMap.size() == 0) {
                        Thread.sleep(2000);
                        continue;
                    }
                    // Holds the manager's lock across the whole pass, so synchronized add, delete
                    // and lookup calls wait while the logins run.
                    synchronized(DahuaDeviceManager.this) {
                        for (Map.Entry<String, DahuaSingleDevice> entry : deviceHashMap
                                .entrySet()) {
                            DahuaSingleDevice dahuaDevice = entry.getValue();
                            if (dahuaDevice != null) {
                                // Login is attempted when the handle is 0 and the state isn't 1,
                                // or when a handle exists but the state is 0. For example, handle
                                // 0 with state 0 logs in, handle 7 with state 1 is skipped, and
                                // handle 0 with state 1 is also skipped.
                                long loginHandle = dahuaDevice.getLoginHandle();
                                // connect state 1: connected, 0: not connected
                                if ((loginHandle == 0)
                                        && (dahuaDevice.getConnectState() != 1)) {
                                    dahuaDevice.login();
                                } else if ((loginHandle != 0)
                                        && dahuaDevice.getConnectState() == 0) {
                                    dahuaDevice.login();
                                }
                            }
                        }
                    }
                    // An exception during the pass skips this sleep, so the next pass starts at
                    // once; interrupts are caught as well and don't end the loop.
                    Thread.sleep(5000);
                } catch (Exception e) {
                    Log.e("linrendi", "linrendi_DahuaDeviceThread_error device: " + e.toString());
                }
            }
        }

    }

}
