/*
 * Answers Flutter requests for device and favorite-group data on one method channel, and replies
 * with JSON strings built by Gson. Codes "1000" and "1002" both reply with the full device list
 * from DeviceManager. Code "1001" turns each favorite group from GroupManager into a DeviceInfos
 * whose channels are resolved against the locally known devices. Afterwards the call is also
 * passed to an optional listener, which is the only possible responder for codes handled nowhere
 * else in this class.
 */
package com.pribetra.sunview.flutter.channel;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.pribetra.sunview.Listener.SvDeviceDateChannelListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public class SvDeviceDateChannel extends MethodChannel implements MethodChannel.MethodCallHandler {

    /**
     * This optional handler also sees calls this class has already answered, and a Flutter Result
     * accepts only one reply, so it must leave those codes alone.
     */
    private SvDeviceDateChannelListener listener;
    public SvDeviceDateChannel(FlutterEngine flutterEngine, String channelName) {
        super(flutterEngine.getDartExecutor().getBinaryMessenger(), channelName);
        // Registering this instance as its own handler routes every message on this channel name
        // to onMethodCall.
        setMethodCallHandler(this);
        Log.e("svdebug", "svdebug_SvDeviceDateChannel: new SvDeviceDateChannel");
    }

    /*设备与flutter通信 该方法接受flutter消息调用，发送给flutter消息调用的方法有invokeMethod*/
    @Override
    public void onMethodCall(MethodCall call, Result result) {
        Log.e("svdebug", "svdebug_svdebug_onMethodCall: " + call.method);
        //获取设备列表，发送给flutter的数据是一个数组
        if (call.method.equals("1000")) {
            List<DeviceInfos> list = DeviceManager.getInstant().getDeviceList();
            String data = CommUtils.getInstant().getGson().toJson(list);
            // The list is serialized as it is, so a null list from DeviceManager becomes the JSON
            // text null rather than an empty array.
            result.success(data);
            LogUtils.i("flutter 获取设备列表数据", list == null ? 0 : list.size());
        }else if (call.method.equals("1001")){//获取分组列表，发送给flutter的数据是一个数组
            List<DeviceInfos> list = new ArrayList<>();
            List<GroupListBean> groupInfoList = GroupManager.getInstant().getGroupList();
            // With no groups the reply is an empty string, not an empty JSON array, and returning
            // here also skips the listener call at the end.
            if(groupInfoList == null || groupInfoList.isEmpty()){
                result.success("");
                return;
            }

            for(int i=0; i<groupInfoList.size(); i++) {
                GroupListBean groupListBean = groupInfoList.get(i);

                //分组以DeviceInfos的形式传给flutter
                DeviceInfos data = new DeviceInfos();
                data.setID(groupListBean.getID());
                data.setNickName(groupListBean.getName());
                data.setFavorite(true);
                List<GroupListBean.GroupBean> groupBeanList = groupListBean.getDevices();
                // A group without members gets no channel list from this code.
                if (groupBeanList != null && groupBeanList.size() > 0) {
                    List<ChannelInfo> channels = new ArrayList<>();
                    for (int j = 0; j < groupBeanList.size(); j++) {
                        GroupListBean.GroupBean groupBean = groupBeanList.get(j);
                        ChannelInfo channelInfo = new ChannelInfo();
                        channelInfo.setDeviceId(groupBean.getID());
                        Log.e("", "svdebug_onMethodCall: setDeviceId = " + groupBean.getID());
                        String groupBeanChannelName = groupBean.getChannelNickName();
                        // Status and names are resolved only when the member's device is still in
                        // DeviceManager. Otherwise the entry keeps the group's stored channel
                        // nickname and gets no status.
                        DeviceInfos deviceInfos = DeviceManager.getInstant().getDeviceInfoByDeviceID(groupBean.getID());
                        if (deviceInfos != null) {
                            int channelID = groupBean.getChannelID();
                            // Example: a member stored with channel ID 0 gets ID 1 on a device of
                            // platform type 0 and ID 0 on any other platform type. A positive
                            // stored ID is used unchanged.
                            if(channelID <= 0){//未指定通道时按平台类型使用默认通道号
                                channelID = deviceInfos.getPlatformType() == 0 ? 1 : 0;
                                channelInfo.setID(channelID);
                            }else {
                                channelInfo.setID(groupBean.getChannelID());
                            }
                            List<ChannelInfo> localChannels = deviceInfos.getChannels();
                            if (localChannels != null && localChannels.size() > 0) {
                                Log.e("svdebug", "svdebug_run: channels.size() = " + localChannels.size() + " groupBean.getChannelID() = " + groupBean.getChannelID());
                                ChannelInfo channel;
                                // On platform type 0 the list index is channelID - 1, while other
                                // platforms use channelID as the index. Example: channel 1 on
                                // platform 0 reads index 0.
                                if(deviceInfos.getPlatformType() == 0 ){
                                    channel = localChannels.get(channelID - 1);
                                }else{
                                    channel = localChannels.get(channelID);
                                }
                                channelInfo.setStatus(channel.getStatus());
                                groupBeanChannelName = channel.getNickName();
                                if (groupBeanChannelName == null || groupBeanChannelName.length() == 0) {
                                    // An empty channel nickname falls back to the localized
                                    // channel word, a colon, and the channel ID stored in the
                                    // group.
                                    groupBeanChannelName = UIUtils.getString(R.string.TK_Channel) + ":" + groupBean.getChannelID();
                                }
                            } else {
                                // A device with no local channel list passes its own status to the
                                // entry.
                                channelInfo.setStatus(deviceInfos.getStatus());
                            }
                        }
                        String groupBeanDeviceName = groupBean.getDeviceNickName();
                        // The device name is taken in order from: the group's stored device
                        // nickname, then the local nickname, then the address when the net link
                        // type is 1, otherwise the UUID. When the device is not known locally, an
                        // empty stored nickname is kept.
                        if ((groupBeanDeviceName == null || groupBeanDeviceName.length() == 0) && (deviceInfos != null)) {
                            /*从本地数据获取设备昵称*/
                            groupBeanDeviceName = deviceInfos.getNickName();
                            if (groupBeanDeviceName == null || groupBeanDeviceName.length() == 0) {
                                if (deviceInfos.getNetLinkType() == 1) {
                                    groupBeanDeviceName = deviceInfos.getAddress();
                                } else {
                                    groupBeanDeviceName = deviceInfos.getUUID();
                                }
                            }
                        }
                        channelInfo.setStrNickname(groupBeanDeviceName);
                        channelInfo.setNickName(groupBeanChannelName);
                        channels.add(channelInfo);
                    }
                    data.setChannels(channels);
                }

                list.add(data);
            }

            String data = CommUtils.getInstant().getGson().toJson(list);
            Log.i("G_TAG", "SvDeviceChannel向flutter传递数据：" + data);
            result.success(data);
        } else if (call.method.equals("1002")){
            //获取设备列表
            List<DeviceInfos> list = DeviceManager.getInstant().getDeviceList();
            String data = CommUtils.getInstant().getGson().toJson(list);
            result.success(data);
        }
        // This runs after each handled code and also for unknown codes; for unknown codes it is
        // the only chance for the call to get a reply.
        if (this.listener != null) {
            this.listener.onMethodCall(call, result);
        }
    }
    public void setSvDeviceDateChannelListener(SvDeviceDateChannelListener l) {
        this.listener = l;
    }
}
