// Stands in for the native library AndroidSDK behind nativeFuntion.LimitsManager: the cloud account's rights.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribetra.sunview.nativeFuntion.LimitsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Rights are bit masks (the app asks 1, 4, 8, 16, ...). A local user (user type 1) and a cloud
 * administrator (account type 1) have every right. A sub-account has those of its limits file,
 * written as the cloud sends it: {"limits": mask of the account's own rights,
 * "devices": [{"ID": deviceId, "limits": mask, "channels": [{"ID": n, "limits": mask}]}]}.
 * An answer of 0 means the right is there, -1 that it is not.
 */
@Implements(LimitsManager.class)
public class ShadowLimitsManager {

    static {
        StandInDevices.onNewApp(ShadowLimitsManager::reset);
    }

    private static int userType = 1;
    private static int accType = 1;
    private static JsonObject limits;

    @Implementation
    protected void setAccType(int strLimitValue) {
        StandInDevices.checkApp();
        accType = strLimitValue;
    }

    @Implementation
    protected void setUserType(int strLimitValue) {
        StandInDevices.checkApp();
        userType = strLimitValue;
    }

    /** Stores the limits the cloud sent (empty text empties them); 0 when written. */
    @Implementation
    protected int writeLimits(String Action, String deviceID) {
        String text = deviceID == null ? "" : deviceID;
        if (!text.isEmpty() && StandInFiles.parseObject(text) == null) {
            return -1;
        }
        if (!StandInFiles.write(Action, text)) {
            return -1;
        }
        limits = StandInFiles.parseObject(text);
        return 0;
    }

    /** Loads the limits file; answers its text. */
    @Implementation
    protected String readLimits(String deviceID) {
        String text = StandInFiles.read(deviceID);
        limits = StandInFiles.parseObject(text);
        return text;
    }

    @Implementation
    protected int getDeviceHasLimit(String deviceID, int iChannelNo, int LimitValue) {
        if (allRights()) {
            return 0;
        }
        JsonObject device = null;
        JsonElement devices = limits == null ? null : limits.get("devices");
        if (devices != null && devices.isJsonArray()) {
            for (JsonElement e : devices.getAsJsonArray()) {
                if (e.isJsonObject() && deviceID != null && deviceID.equals(StandInFiles.string(e.getAsJsonObject(), "ID", null))) {
                    device = e.getAsJsonObject();
                }
            }
        }
        if (device == null) {
            return -1;
        }
        int mask = StandInFiles.integer(device, "limits", 0);
        JsonElement channels = device.get("channels");
        if (iChannelNo >= 0 && channels != null && channels.isJsonArray()) {
            for (JsonElement c : channels.getAsJsonArray()) {
                if (c.isJsonObject() && StandInFiles.integer(c.getAsJsonObject(), "ID", -1) == iChannelNo) {
                    mask = StandInFiles.integer(c.getAsJsonObject(), "limits", mask);
                }
            }
        }
        return (mask & LimitValue) == LimitValue ? 0 : -1;
    }

    @Implementation
    protected int getUserHasDefaultLimit(int LimitValue) {
        if (allRights()) {
            return 0;
        }
        int mask = StandInFiles.integer(limits, "limits", 0);
        return (mask & LimitValue) == LimitValue ? 0 : -1;
    }

    private static boolean allRights() {
        return userType == 1 || accType == 1;
    }

    /** Forgets this stand-in's state (a new app: see StandInDevices.checkApp). */
    public static void reset() {
        userType = 1;
        accType = 1;
        limits = null;
    }
}
