/*
 * Keeps an in-memory list of device groups that follows the group data held by the native
 * GroupManagerJni layer, through one lazily created shared instance. initGroupManager loads the
 * group JSON from a file path chosen by the user type, parses it with Gson, and fills in each
 * device entry's names, type and channel from DeviceManager, dropping entries whose device is
 * unknown. The add, modify and remove methods call the native layer first and change the cached
 * list only when it reports 0. updateGroupList, removeGroup and getGroupInfoById read groupList
 * without a null check, so a load or add must come first.
 */
package com.pribetra.sunview.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.nativeFuntion.GroupManagerJni;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.SumDeviceUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GroupManager {
    /**
     * Single shared instance, created on the first call to getInstant.
     */
    private static GroupManager groupManager = null;
    private final String TAG = "GroupManager";
    private String strGroupList = "";
    /**
     * Cached groups; null until initGroupManager, addGroup or modifyGroup assigns it, and replaced
     * by a freshly parsed list on each initGroupManager.
     */
    private List<GroupListBean> groupList;

    private GroupManager() {

    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the class lock stops two threads from each creating one.
     */
    public static GroupManager getInstant() {
        if (null == groupManager) {
            synchronized (GroupManager.class) {
                if (null == groupManager) {
                    groupManager = new GroupManager();
                }
            }
        }
        return groupManager;
    }

    /**
     * Rebuilds groupList from the native store. It asks GroupManagerJni to register the JSON file
     * for the current account type and parses the returned string. Each device entry is then reset
     * to status 0 and enriched from DeviceManager. Any exception is printed and swallowed, leaving
     * groupList as far as processing got.
     */
    public void initGroupManager() {
        // Clearing in place also empties any list a caller got earlier from getGroupList, before
        // the field is pointed at the newly parsed list.
        if (groupList != null && !groupList.isEmpty()) {
            groupList.clear();
        }
        try {
            // Set when any device entry is dropped, so the cloud copy can be resynced at the end.
            boolean isReorder = false;
            String strGroup;
            // A user type of 1 reads GroupJson.json under Util.groupPath; other users read one of
            // two platform files, chosen by getAppPlatformUserType.
            if (AppInfoManager.getInstant().getAppInfo().getUserType() == 1) {
                String strGroupJsonPath = Util.groupPath + "/GroupJson.json";
                strGroup = GroupManagerJni.getInstanst().registerGroupManagerInfo(strGroupJsonPath);
                Log.e("linrendi", "linrendi_initGroupManager: " + strGroup);
                Log.i("GROUP_TAG", "initGroupManager GroupJson.json result: " + strGroup);
                Gson gson = CommUtils.getInstant().getGson();
                groupList = gson.fromJson(strGroup, new TypeToken<List<GroupListBean>>() {
                }.getType());
            } else {
                if (AppInfoManager.getInstant().getAppInfo().getAppPlatformUserType() == 1) {
                    strGroup = GroupManagerJni.getInstanst().registerGroupManagerInfo(Util.appPlatformGroupInfoFilePath);
                    Log.i("GROUP_TAG", "initGroupManager appPlatformGroupInfoFilePath result: " + strGroup);
                } else {
                    strGroup = GroupManagerJni.getInstanst().registerGroupManagerInfo(Util.appPlatformSubUserGroupFilePath);
                    Log.i("GROUP_TAG", "initGroupManager appPlatformSubUserGroupFilePath result: " + strGroup);
                }
                Gson gson = CommUtils.getInstant().getGson();
                groupList = gson.fromJson(strGroup, new TypeToken<List<GroupListBean>>() {
                }.getType());
            }
            // Gson returns null for empty input, so this falls back to an empty list and the loop
            // below does nothing.
            if (null == groupList) {
                groupList = new ArrayList<>();
            }

            for (int groupIndex = 0; groupIndex < groupList.size(); groupIndex++) {
                GroupListBean groupListBean = groupList.get(groupIndex);
                // Groups with no device list are skipped entirely, so they keep an empty name and
                // their click-spread flag as loaded.
                if (groupListBean == null || groupListBean.getDevices() == null) {
                    continue;
                }
                String name = groupListBean.getName();
                // An unnamed group gets the localized TK_MyFavorite string as its name.
                if (name == null || name.isEmpty()) {
                    name = UIUtils.getString(R.string.TK_MyFavorite);
                    groupListBean.setName(name);
                }

                groupListBean.setClickSpread(false);
                for (int devicesIndex = 0; devicesIndex < groupListBean.getDevices().size(); devicesIndex++) {
                    GroupListBean.GroupBean groupBean = groupListBean.getDevices().get(devicesIndex);
                    if (groupBean == null) continue;

                    // Status always starts at 0 here; updateGroupList later copies live status
                    // values in.
                    groupBean.setStatus(0);
                    DeviceInfos deviceInfos = DeviceManager.getInstant().getDeviceInfoByDeviceID(groupBean.getID());
                    if (deviceInfos != null) {
                        // A channel ID of 0 or less is replaced by the first channel: 1 for
                        // platform type 0, 0 otherwise, matching the index shift below.
                        if (groupBean.getChannelID() <= 0) {
                            int channelId = 0;
                            if (deviceInfos.getPlatformType() == 0) {
                                channelId = 1;
                            }
                            groupBean.setChannelID(channelId);
                        }

                        groupBean.setDeviceType(deviceInfos.getDeviceType());
                        List<ChannelInfo> channelList = deviceInfos.getChannels();
                        // Platform type 0 numbers channels from 1, so its ID is shifted to a
                        // 0-based index; e.g. channel ID 3 reads channelList.get(2), while other
                        // platforms use the ID directly.
                        int index = groupBean.getChannelID();
                        if (deviceInfos.getPlatformType() == 0) {
                            index -= 1;
                        }

                        if (channelList != null && index >= 0 && index < channelList.size()) {
                            // An index outside the channel list uses the device name below.
                            ChannelInfo channelInfo = channelList.get(index);
                            name = channelInfo.getNickName();
                            // A blank nickname falls back to "Channel:N" with N shown 1-based: the
                            // ID itself for platform 0, ID + 1 otherwise, so index 0 on other
                            // platforms shows as 1.
                            if (name == null || name.length() == 0) {
                                if (deviceInfos.getPlatformType() == 0) {
                                    name = UIUtils.getString(R.string.TK_Channel) + ":" + groupBean.getChannelID();
                                } else {
                                    name = UIUtils.getString(R.string.TK_Channel) + ":" + (groupBean.getChannelID() + 1);
                                }
                            }
                            groupBean.setChannelNickName(name);
                        } else {
                            // Devices without channel data, or with a channel ID outside it, use
                            // the device name as the channel name.
                            name = SumDeviceUtils.INSTANCE.getDeviceName(deviceInfos);
                            groupBean.setChannelNickName(name);
                        }
                        // The device nickname is always the device name, whichever branch set the
                        // channel name.
                        name = SumDeviceUtils.INSTANCE.getDeviceName(deviceInfos);
                        groupBean.setDeviceNickName(name);
                    } else {
                        // Unknown device: remove it and step the index back so the entry that
                        // shifted into this slot is not skipped.
                        groupListBean.getDevices().remove(devicesIndex);
                        devicesIndex--;
                        isReorder = true;
                    }
                }
            }
            // The event goes out after every rebuild that reaches this point, whether or not
            // anything changed.
            EventBusUtils.sendDeviceToFlutterEvent(1);
            if (isReorder) {
                // Only users whose type is not 1 push the pruned list to the cloud.
                if (AppInfoManager.getInstant().getAppInfo().getUserType() != 1) {
                    HttpRequest.getInstance().onCollectSyncDevToCloud();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the current cache to JSON; if groupList is null, Gson produces the text null.
     */
    public String getStrGroupInfos() {
        Gson gson = CommUtils.getInstant().getGson();
        return gson.toJson(groupList);
    }

    /**
     * Returns the live list itself, so callers see later clears and edits and can change the cache
     * directly.
     */
    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    /**
     * Copies status values from a fresh group list into matching cached devices without changing
     * anything else. Groups are matched by ID and devices by both ID and channel ID; groups or
     * devices missing on either side are left alone. Neither the argument nor groupList may be
     * null.
     */
    public synchronized void updateGroupList(List<GroupListBean> groupListBeanList) {
        if (groupListBeanList.isEmpty() || groupList.isEmpty()) {
            return;
        }
        // 使用Map来提高查找效率
        Map<String, GroupListBean> groupMap = new HashMap<>();
        // If two cached groups share an ID, the later one wins the map slot and only it is
        // updated.
        for (GroupListBean group : groupList) {
            groupMap.put(group.getID(), group);
        }

        for (GroupListBean newGroup : groupListBeanList) {
            GroupListBean existingGroup = groupMap.get(newGroup.getID());
            if (existingGroup != null) {
                List<GroupListBean.GroupBean> existingDevices = existingGroup.getDevices();
                List<GroupListBean.GroupBean> updatedDevices = newGroup.getDevices();

                if (existingDevices != null && updatedDevices != null && !existingDevices.isEmpty() && !updatedDevices.isEmpty()) {
                    // Every pair with equal device ID and channel ID copies the status, so with
                    // duplicate entries in updatedDevices the last match wins.
                    for (GroupListBean.GroupBean existingDevice : existingDevices) {
                        for (GroupListBean.GroupBean updatedDevice : updatedDevices) {
                            if (Objects.equals(existingDevice.getID(), updatedDevice.getID()) && existingDevice.getChannelID() == updatedDevice.getChannelID()) {
                                existingDevice.setStatus(updatedDevice.getStatus());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Deletes in native storage first; the cached group is removed only when the native call
     * returns 0, and the native code is returned either way, even when no cached group has that
     * ID.
     */
    public synchronized int removeGroup(String groupID) {
        int result = GroupManagerJni.getInstanst().deleteGroup(groupID);
        if (result == 0) {
            for (int groupIndex = 0; groupIndex < groupList.size(); groupIndex++) {
                GroupListBean groupListBean = groupList.get(groupIndex);
                String id = groupListBean.getID();
                // Only the first cached group with this ID is removed.
                if (id.equals(groupID)) {
                    groupList.remove(groupIndex);
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Sends the group as JSON to the native layer, which replies with group JSON and a code joined
     * by "~". On code 0 the returned JSON is parsed, its ID and device list are written back into
     * the caller's object and the parsed copy is appended to the cache. Returns the code.
     */
    public synchronized int addGroup(GroupListBean group) {
        Gson gson = CommUtils.getInstant().getGson();
        if (null == groupList) {
            groupList = new ArrayList<GroupListBean>();
        }
        String strGroup = gson.toJson(group);
        String result = GroupManagerJni.getInstanst().addGroup(strGroup);
        // Example: a reply of "{...}~0" splits into the group JSON at index 0 and "0" at index 1,
        // giving retCode 0.
        String[] results = result.split("~");
        int retCode = Integer.parseInt(results[1]);
        Log.e(TAG, "addDevice result:" + results[0]);

        if (retCode == 0) {
            String data = results[0];
            GroupListBean groupInfos = gson.fromJson(data, GroupListBean.class);
            // A null device list becomes an empty one, so later loops over this group's devices
            // need no null check.
            if (groupInfos.getDevices() == null) {
                groupInfos.setDevices(new ArrayList<>());
            }
            group.setID(groupInfos.getID());
            group.setDevices(groupInfos.getDevices());
            groupList.add(groupInfos);
        }
        return retCode;
    }

    /**
     * Only updates native storage; the cached groupList is not changed here, so the new entry
     * appears in the cache after initGroupManager or modifyGroup.
     */
    public synchronized int addDeviceToGroup(String groupID, String deviceID, int channelID) {
        return GroupManagerJni.getInstanst().addDeviceToGroup(groupID, deviceID, channelID);
    }

    /**
     * Saves the edited group JSON natively and, on native success, replaces the cached group with
     * the same ID by a freshly parsed copy. Blank device or channel names in that copy are first
     * filled, along with channel count, status, channel ID and device type, from DeviceManager.
     * Returns 0 on success and -1 both when the native call fails and when no cached group has
     * that ID.
     */
    public synchronized int modifyGroup(String strGroup) {
        Gson gson = CommUtils.getInstant().getGson();
        if (null == groupList) {
            groupList = new ArrayList<GroupListBean>();
        }
        int result = GroupManagerJni.getInstanst().modifyGroup(strGroup);
        if (result == 0) {
            GroupListBean newGroup = gson.fromJson(strGroup, GroupListBean.class);
            for (int index = 0; index < groupList.size(); index++) {
                GroupListBean oldGroup = groupList.get(index);
                String id = oldGroup.getID();
                if (id.equals(newGroup.getID())) {
                    List<GroupListBean.GroupBean> groups = newGroup.getDevices();
                    String channelNickName = "";
                    String deviceNickName = "";
                    if (groups != null) {
                        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                            GroupListBean.GroupBean groupBean = groups.get(groupIndex);
                            channelNickName = groupBean.getChannelNickName();
                            deviceNickName = groupBean.getDeviceNickName();
                            String deviceID = groupBean.getID();
                            // Entries whose channel and device nicknames are both non-empty are
                            // stored exactly as sent.
                            if (channelNickName.isEmpty() || deviceNickName.isEmpty()) {
                                DeviceInfos deviceInfos = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceID);
                                if (deviceInfos != null) {
                                    String deviceName = SumDeviceUtils.INSTANCE.getDeviceName(deviceInfos);
                                    groupBean.setDeviceNickName(deviceName);
                                    String name = "";
                                    List<ChannelInfo> channelList = deviceInfos.getChannels();
                                    if (channelList != null && channelList.size() > 0) {
                                        // The body breaks on its first pass, so it only picks the
                                        // channel matching channelID: for platform 0 the ID is
                                        // 1-based (ID 2 reads index 1) and an out-of-range ID
                                        // leaves the names unset; other platforms use the ID as
                                        // the index directly.
                                        for (int channelIndex = 0; channelIndex < channelList.size(); channelIndex++) {
                                            ChannelInfo channelBean;
                                            if (deviceInfos.getPlatformType() == 0) {
                                                if (groupBean.getChannelID() < 1 || groupBean.getChannelID() > channelList.size()) {
                                                    break;
                                                }
                                                channelBean = channelList.get(groupBean.getChannelID() - 1);
                                                name = channelBean.getNickName();
                                                if (name.isEmpty()) {
                                                    name = UIUtils.getString(R.string.TK_Channel) + ":" + groupBean.getChannelID();
                                                }
                                            } else {
                                                channelBean = channelList.get(groupBean.getChannelID());
                                                name = channelBean.getNickName();
                                                if (name.isEmpty()) {
                                                    name = UIUtils.getString(R.string.TK_Channel) + ":" + (groupBean.getChannelID() + 1);
                                                }
                                            }
                                            groupBean.setChannelNickName(name);
                                            groupBean.setChannelNum(channelList.size());
                                            groupBean.setStatus(channelBean.getStatus());
                                            // The channel ID is overwritten with the ID stored on
                                            // the chosen ChannelInfo.
                                            groupBean.setChannelID(channelBean.getID());
                                            break;
                                        }
                                    } else {
                                        // A device with no channel data is treated as one channel
                                        // with the device's own status; channel ID 1 for platform
                                        // 0, 0 otherwise, the same defaults initGroupManager uses.
                                        groupBean.setChannelNum(1);
                                        groupBean.setStatus(deviceInfos.getStatus());
                                        if (deviceInfos.getPlatformType() == 0) {
                                            groupBean.setChannelID(1);
                                        } else {
                                            groupBean.setChannelID(0);
                                        }
                                    }

                                    groupBean.setDeviceType(deviceInfos.getDeviceType());
                                }
                            }
                        }
                    }
                    // The parsed group replaces the cached object at the same position, so
                    // references to the old object no longer reflect the cache.
                    groupList.set(index, newGroup);
                    return result;
                }
            }
        }
        return -1;
    }

    /**
     * Removing devices uses the same native modify call with the edited group JSON, but unlike
     * modifyGroup it leaves the cached list as it is.
     */
    public synchronized int deleteGroupDevice(String strGroup) {
        return GroupManagerJni.getInstanst().modifyGroup(strGroup);
    }

    /**
     * userType is not read. For a native app account the sub-user group file is cleared natively
     * before the list is reloaded from scratch.
     */
    public void updateGroupByCloudAccountLoginstatus(int userType, boolean isNativeAppAccount) {
        if (isNativeAppAccount) {
            GroupManagerJni.getInstanst().clearGroupList(Util.appPlatformSubUserGroupFilePath);
        }

        initGroupManager();
    }

    /**
     * Linear search by ID; returns null for a null ID or no match, and passes over cached groups
     * whose ID is null.
     */
    public GroupListBean getGroupInfoById(String groupId) {
        if (groupId == null) {
            return null;
        }
        for (int i = 0; i < groupList.size(); i++) {
            GroupListBean groupListBean = groupList.get(i);
            String id = groupListBean.getID();
            if (id != null && id.equals(groupId)) {
                return groupListBean;
            }
        }
        return null;
    }
}
