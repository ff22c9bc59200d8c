// Stands in for the native library AndroidSDK behind dahua.deviceManager.DahuaDeviceJni: the third-party devices of the device list.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribetra.sunview.dahua.deviceManager.DahuaDeviceJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The third-party (Dahua) devices are the entries of the registered device list whose
 * platformType is 1, or -1 (not yet classified); what their manager learns of them is written back
 * to those entries.
 */
@Implements(DahuaDeviceJni.class)
public class ShadowDahuaDeviceJni {

    /** The third-party devices as a JSON array of DeviceInfos; "" when there are none. */
    @Implementation
    protected String getAllDahuaDevice() {
        JsonArray devices = new JsonArray();
        for (JsonElement e : StandInDeviceList.entries()) {
            int platformType = StandInFiles.integer(e.getAsJsonObject(), "platformType", -1);
            if (platformType == 1 || platformType == -1) {
                devices.add(e);
            }
        }
        return devices.size() == 0 ? "" : devices.toString();
    }

    /** Stores what the device's manager learnt of it (type, platform, channels, ...); 0, or -1 for an unknown device. */
    @Implementation
    protected int modifyDahuaDevice(String devInfo) {
        JsonObject info = StandInFiles.parseObject(devInfo);
        String id = StandInFiles.string(info, "ID", null);
        if (id == null) {
            return -1;
        }
        return StandInDeviceList.update(id, entry -> {
            for (String key : info.keySet()) {
                if (!key.equals("status") && !key.equals("loginHandle") && !key.equals("isOperate")) {
                    entry.add(key, info.get(key));
                }
            }
        }) ? 0 : -1;
    }

    /** The device's manager tells its current type and platform (the list answers with them). */
    @Implementation
    protected void updateDahuaDevice(String devInfo) {
        JsonObject info = StandInFiles.parseObject(devInfo);
        String id = StandInFiles.string(info, "ID", null);
        if (id != null) {
            StandInDeviceList.update(id, entry -> {
                for (String key : new String[]{"platformType", "deviceType", "channelNum"}) {
                    if (info.has(key)) {
                        entry.add(key, info.get(key));
                    }
                }
            });
        }
    }
}
