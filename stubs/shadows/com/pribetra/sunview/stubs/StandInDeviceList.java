// Stands in for the device list store of the native library AndroidSDK: the registered DeviceList file and the devices' login state.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The device list file registered by RegisterDeviceManagerInfo: a JSON array of DeviceInfos
 * objects (keys as the app's bean: ID, IDFromDevice, UUID, address, localPort, user, password,
 * nickName, netLinkType, platformType, deviceType, channelNum, channels[{ID,nickName,status,type}],
 * setAPPPush, notShowAlarmInfo, ...). What a device reports when logged in (status, type,
 * channels) is added to the entries as they are read back.
 */
public final class StandInDeviceList {

    private static String path = "";
    /** Device ID to the login state last reported to the app (absent: never reported). */
    private static final Map<String, Integer> reported = new HashMap<>();
    /** The library's thread that reports the devices' states to the app. */
    public static final String REPORTER = "AndroidSDK-device-status";
    /** Per device, the changes of its stored entry and of its state to report, made other than by the reports. */
    private static final Map<String, Long> changes = new HashMap<>();
    /** Counts the times every state was to be reported again. */
    private static long rounds;

    private StandInDeviceList() {
    }

    public static synchronized void register(String listPath) {
        path = listPath == null ? "" : listPath;
        rounds++;
        reported.clear();
    }

    public static synchronized String path() {
        return path;
    }

    /** The stored entries, as stored. */
    public static synchronized JsonArray entries() {
        return StandInFiles.readArray(path);
    }

    public static synchronized void save(JsonArray entries) {
        StandInFiles.writeArray(path, entries);
    }

    /** The stored entry of the device, or null. */
    public static synchronized JsonObject entry(String id) {
        for (JsonElement e : entries()) {
            if (e.isJsonObject() && id != null && id.equals(StandInFiles.string(e.getAsJsonObject(), "ID", null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stored entry whose IDFromDevice (the device's own ID) is this, else the entry with this ID, or null. */
    public static synchronized JsonObject entryFromDevice(String idFromDevice) {
        for (JsonElement e : entries()) {
            if (e.isJsonObject() && idFromDevice != null
                    && idFromDevice.equals(StandInFiles.string(e.getAsJsonObject(), "IDFromDevice", null))) {
                return e.getAsJsonObject();
            }
        }
        return entry(idFromDevice);
    }

    /** Applies change to the stored entry of the device and saves; false if there is none. */
    public static synchronized boolean update(String id, java.util.function.Consumer<JsonObject> change) {
        JsonArray entries = entries();
        for (JsonElement e : entries) {
            if (e.isJsonObject() && id != null && id.equals(StandInFiles.string(e.getAsJsonObject(), "ID", null))) {
                change.accept(e.getAsJsonObject());
                changed(id);
                save(entries);
                return true;
            }
        }
        return false;
    }

    /** A new device ID, unique in the list. */
    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** The stand-in device behind a stored entry (made on the network if it wasn't there). */
    public static StandInDevices.Device device(JsonObject entry) {
        StandInDevices.Device device = StandInDevices.adopt(StandInFiles.string(entry, "ID", ""),
                StandInFiles.string(entry, "UUID", ""), StandInFiles.string(entry, "address", ""));
        if (device.port == 0) {
            device.port = StandInFiles.integer(entry, "localPort", 0);
        }
        if (device.user.isEmpty()) {
            device.user = StandInFiles.string(entry, "user", "");
            device.password = StandInFiles.string(entry, "password", "");
        }
        return device;
    }

    /**
     * The entry as the library reports it: while the device is logged in (online), with status 1,
     * its type (1 IPC, 2 NVR), channel count and channels; else status 0 and channels offline.
     */
    public static JsonObject withLogin(JsonObject stored, boolean loggedIn) {
        JsonObject entry = stored.deepCopy();
        StandInDevices.Device device = device(stored);
        boolean online = loggedIn && device.online;
        if (loggedIn) {
            entry.addProperty("IDFromDevice", deviceOwnId(device));
            entry.addProperty("typeFromDevice", device.typeFromDevice);
            entry.addProperty("deviceType", device.typeFromDevice == 0 ? 1 : 2);
            entry.addProperty("deviceNameFromDevice", device.typeFromDevice == 0 ? "IPC" : "NVR");
            entry.addProperty("channelNum", device.channelNum);
            if (!entry.has("swVersion")) {
                entry.addProperty("swVersion", "1.0.0");
            }
        }
        if (!entry.has("deviceNameFromDevice")) {
            entry.addProperty("deviceNameFromDevice", "");
        }
        int platformType = StandInFiles.integer(entry, "platformType", -1);
        JsonArray oldChannels = entry.has("channels") && entry.get("channels").isJsonArray()
                ? entry.getAsJsonArray("channels") : new JsonArray();
        int count = loggedIn ? device.channelNum : oldChannels.size();
        JsonArray channels = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject channel = i < oldChannels.size() && oldChannels.get(i).isJsonObject()
                    ? oldChannels.get(i).getAsJsonObject() : new JsonObject();
            // the library's own devices number their channels from 1, third-party ones (platform 1) from 0
            channel.addProperty("ID", platformType == 1 ? i : i + 1);
            if (!channel.has("nickName")) {
                channel.addProperty("nickName", "");
            }
            channel.addProperty("status", online ? 1 : 0);
            if (!channel.has("type")) {
                channel.addProperty("type", 0);
            }
            channels.add(channel);
        }
        if (count > 0) {
            entry.add("channels", channels);
        }
        entry.addProperty("status", online ? 1 : 0);
        return entry;
    }

    /** The ID the device reports of itself (its UUID, else one made from its address). */
    public static String deviceOwnId(StandInDevices.Device device) {
        if (!device.uuid.isEmpty()) {
            return device.uuid;
        }
        return "SV" + Integer.toHexString((device.address + ":" + device.port).hashCode()).toUpperCase();
    }

    /** Login state last reported for the device (-1: none yet). */
    public static synchronized int reported(String id) {
        Integer state = reported.get(id);
        return state == null ? -1 : state;
    }

    private static void changed(String id) {
        if (!REPORTER.equals(Thread.currentThread().getName())) {
            changes.merge(id, 1L, Long::sum);
        }
    }

    /** A mark of the device's changes so far. */
    public static synchronized String changes(String id) {
        return rounds + ":" + changes.getOrDefault(id, 0L);
    }

    /** As setReported(id, state), unless the device changed since changesWhenMade: then it is to be reported again. */
    public static synchronized void setReported(String id, int state, String changesWhenMade) {
        if (changes(id).equals(changesWhenMade)) {
            setReported(id, state);
        }
    }

    public static synchronized void setReported(String id, int state) {
        if (state < 0) {
            changed(id);
            reported.remove(id);
        } else {
            reported.put(id, state);
        }
    }

    public static synchronized void forgetReports() {
        rounds++;
        reported.clear();
    }

    public static synchronized void reset() {
        path = "";
        rounds++;
        reported.clear();
    }
}
