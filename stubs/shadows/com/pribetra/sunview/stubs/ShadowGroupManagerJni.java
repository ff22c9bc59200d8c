// Stands in for the native library AndroidSDK behind nativeFuntion.GroupManagerJni: the favourite groups file.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribetra.sunview.nativeFuntion.GroupManagerJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The groups live in the file registered last (registerGroupManagerInfo) as a JSON array of
 * GroupListBean objects: {"ID","Name","devices":[{"ID":deviceId,"ChannelID":n,...}]}.
 */
@Implements(GroupManagerJni.class)
public class ShadowGroupManagerJni {

    static {
        StandInDevices.onNewApp(ShadowGroupManagerJni::reset);
    }

    private static String path = "";

    @Implementation
    protected String registerGroupManagerInfo(String groupPath) {
        StandInDevices.checkApp();
        synchronized (ShadowGroupManagerJni.class) {
            path = groupPath == null ? "" : groupPath;
            return StandInFiles.readArray(path).toString();
        }
    }

    /** The groups of the registered file, as a JSON array. */
    @Implementation
    protected String getGroupList() {
        synchronized (ShadowGroupManagerJni.class) {
            return StandInFiles.readArray(path).toString();
        }
    }

    /** "groupJson~0" with the new group's ID; "~2" when a group has that name; "~-1" for no group. */
    @Implementation
    protected String addGroup(String groupInfo) {
        synchronized (ShadowGroupManagerJni.class) {
            JsonObject group = StandInFiles.parseObject(groupInfo);
            if (group == null) {
                return "~-1";
            }
            String name = StandInFiles.string(group, "Name", "");
            JsonArray groups = StandInFiles.readArray(path);
            int next = 1;
            for (JsonElement e : groups) {
                JsonObject g = e.getAsJsonObject();
                if (name.equals(StandInFiles.string(g, "Name", null))) {
                    return g + "~2";
                }
                try {
                    next = Math.max(next, Integer.parseInt(StandInFiles.string(g, "ID", "0")) + 1);
                } catch (NumberFormatException ignored) {
                    // IDs made elsewhere need not be numbers
                }
            }
            group.addProperty("ID", String.valueOf(next));
            if (!group.has("devices") || !group.get("devices").isJsonArray()) {
                group.add("devices", new JsonArray());
            }
            groups.add(group);
            return StandInFiles.writeArray(path, groups) ? group + "~0" : "~-1";
        }
    }

    /** 0 when added, 2 when that channel of the device is in the group already, -1 for no such group. */
    @Implementation
    protected int addDeviceToGroup(String groupId, String deviceId, int channel) {
        synchronized (ShadowGroupManagerJni.class) {
            JsonArray groups = StandInFiles.readArray(path);
            JsonObject group = find(groups, groupId);
            if (group == null) {
                return -1;
            }
            if (!group.has("devices") || !group.get("devices").isJsonArray()) {
                group.add("devices", new JsonArray());
            }
            JsonArray devices = group.getAsJsonArray("devices");
            for (JsonElement e : devices) {
                JsonObject d = e.getAsJsonObject();
                if (deviceId != null && deviceId.equals(StandInFiles.string(d, "ID", null))
                        && StandInFiles.integer(d, "ChannelID", -1) == channel) {
                    return 2;
                }
            }
            JsonObject member = new JsonObject();
            member.addProperty("ChannelID", channel);
            member.addProperty("ID", deviceId);
            JsonObject entry = StandInDeviceList.entry(deviceId);
            if (entry != null) {
                member.addProperty("deviceNickName", StandInFiles.string(entry, "nickName", ""));
                member.addProperty("deviceType", StandInFiles.integer(entry, "deviceType", 0));
                member.addProperty("channelNum", StandInFiles.integer(entry, "channelNum", 0));
            }
            devices.add(member);
            return StandInFiles.writeArray(path, groups) ? 0 : -1;
        }
    }

    @Implementation
    protected int deleteGroup(String groupId) {
        synchronized (ShadowGroupManagerJni.class) {
            JsonArray groups = StandInFiles.readArray(path);
            for (int i = 0; i < groups.size(); i++) {
                if (groupId != null && groupId.equals(StandInFiles.string(groups.get(i).getAsJsonObject(), "ID", null))) {
                    groups.remove(i);
                    return StandInFiles.writeArray(path, groups) ? 0 : -1;
                }
            }
            return -1;
        }
    }

    /** Replaces the group with the same ID (its name and devices) by the one given. */
    @Implementation
    protected int modifyGroup(String groupInfo) {
        synchronized (ShadowGroupManagerJni.class) {
            JsonObject changed = StandInFiles.parseObject(groupInfo);
            String id = StandInFiles.string(changed, "ID", null);
            JsonArray groups = StandInFiles.readArray(path);
            for (int i = 0; i < groups.size(); i++) {
                if (id != null && id.equals(StandInFiles.string(groups.get(i).getAsJsonObject(), "ID", null))) {
                    if (!changed.has("devices") || !changed.get("devices").isJsonArray()) {
                        changed.add("devices", new JsonArray());
                    }
                    groups.set(i, changed);
                    return StandInFiles.writeArray(path, groups) ? 0 : -1;
                }
            }
            return -1;
        }
    }

    /** Empties the group file at that path. */
    @Implementation
    protected void clearGroupList(String groupPath) {
        synchronized (ShadowGroupManagerJni.class) {
            StandInFiles.writeArray(groupPath, new JsonArray());
        }
    }

    /** Takes a device (every channel when channel is below 0, else that channel) out of a group of the registered file. */
    static int removeDevice(String groupId, String deviceId, int channel) {
        synchronized (ShadowGroupManagerJni.class) {
            JsonArray groups = StandInFiles.readArray(path);
            JsonObject group = find(groups, groupId);
            if (group == null || !group.has("devices") || !group.get("devices").isJsonArray()) {
                return -1;
            }
            JsonArray devices = group.getAsJsonArray("devices");
            boolean removed = false;
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonObject d = devices.get(i).getAsJsonObject();
                if (deviceId != null && deviceId.equals(StandInFiles.string(d, "ID", null))
                        && (channel < 0 || StandInFiles.integer(d, "ChannelID", -1) == channel)) {
                    devices.remove(i);
                    removed = true;
                }
            }
            return removed && StandInFiles.writeArray(path, groups) ? 0 : -1;
        }
    }

    private static JsonObject find(JsonArray groups, String groupId) {
        for (JsonElement e : groups) {
            if (groupId != null && groupId.equals(StandInFiles.string(e.getAsJsonObject(), "ID", null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Forgets this stand-in's state (a new app: see StandInDevices.checkApp). */
    public static void reset() {
        synchronized (ShadowGroupManagerJni.class) {
            path = "";
        }
    }
}
