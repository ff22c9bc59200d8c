/*
 * Removes one device channel from a favorite group at Flutter's request and saves the changed
 * group through GroupManager. On success it notifies a callback and starts a cloud sync of the
 * favorites.
 */
package com.pribetra.sunview.flutter.methodcall;

import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.utils.CommUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesMethodCall {
    /**
     * Lets the caller refresh its own favorites state after the group is saved.
     */
    public interface ModifyFavoritesCallback {
        void updateFavorite();
    }

    /**
     * The arguments need favoriteId, deviceId and an Integer channelId. An unknown group gets the
     * reply false. Otherwise the reply is a map whose code is 0 when the change is saved, and -1
     * when saving fails or throws.
     */
    public static void setFavoritesDelDeviceCall(MethodCall call, MethodChannel.Result result, ModifyFavoritesCallback modifyFavoritesCallback) {
        Map arguments = (Map) call.arguments;
        String favoriteId = (String) arguments.get("favoriteId");
        String deviceId = (String) arguments.get("deviceId");
        int channelId = (Integer) arguments.get("channelId");
        GroupListBean groupInfo = GroupManager.getInstant().getGroupInfoById(favoriteId);
        if (groupInfo == null){
            result.success(false);
            return;
        }
        List<GroupListBean.GroupBean> groupBeans = groupInfo.getDevices();
        // A group with no member list gets an empty one, so it is serialized with an empty list
        // rather than null.
        if (groupBeans == null){
            groupBeans = new ArrayList<>();
            groupInfo.setDevices(groupBeans);
        }
        for (int i = 0; i < groupBeans.size(); i++) {
            GroupListBean.GroupBean groupBean = groupBeans.get(i);
            // Only the first member matching both the device ID and the channel ID is removed. If
            // nothing matches, modifyGroup is still called with the unchanged group.
            if (groupBean != null && deviceId.equals(groupBean.getID()) && channelId == groupBean.getChannelID()) {
                groupBeans.remove(groupBean);
                groupInfo.setDevices(groupBeans);
                break;
            }
        }
        Map<String, Object> ret = new HashMap<>();
        ret.put("code", -1);
        try {
            String groupJson = CommUtils.getInstant().getGson().toJson(groupInfo);
            int groupResult = GroupManager.getInstant().modifyGroup(groupJson);
            if (groupResult == 0) {
                if (modifyFavoritesCallback != null) {
                    modifyFavoritesCallback.updateFavorite();
                }
                HttpRequest.getInstance().onCollectSyncDevToCloud();
                ret.put("code", 0);
            }
        } catch (Exception e) {
        } finally {
            // The finally block ensures exactly one reply, even when serializing or saving throws.
            result.success(ret);
        }
    }
}
