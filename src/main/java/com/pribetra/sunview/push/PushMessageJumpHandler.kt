/*
 * Replays a pending push notification as alarm playback. The stored push string is read and
 * cleared, then split into a device-info JSON array and a `push_v2` JSON object. The device entry
 * is matched against the local device list, first by device id and then by device name plus
 * channel nickname and channel id. On a match, an `AlarmsListBean` is built and passed to
 * `AlarmsRepository.alarmsPushTarget` with the activity's lifecycle scope. All of this runs on the
 * IO dispatcher inside that scope.
 */
package com.pribetra.sunview.push

import android.text.TextUtils

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.pribetra.sunview.activity.HomeActivity
import com.pribetra.sunview.alarms.AlarmsRepository
import com.pribetra.sunview.bean.PushMessageDvInfo
import com.pribetra.sunview.bean.PushMessagePushV2
import com.pribetra.sunview.bean.home.AlarmsListBean
import com.pribetra.sunview.bean.home.ChannelInfo
import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.fragment.AlarmsFragment
import com.pribetra.sunview.logger.Log2
import com.pribetra.sunview.manager.DeviceManager
import com.pribetra.sunview.utils.CommUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushMessageJumpHandler {
    const val TAG = "PushMessageJumpHandler"

    fun pushMessage(activity: HomeActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            messageJumpHandler(activity.lifecycleScope)
        }
    }


    /**
     * 操作跳转播报
     */
    private fun messageJumpHandler(scope: CoroutineScope) {
        // This runs before the empty check, so `playAgainEvent` is reset on every call, even when
        // no message is pending.
        DevicePushControl.playAgainEvent.postValue(null)
        val pushMessage = CommUtils.getInstant().pushMessage
        if (TextUtils.isEmpty(pushMessage)) return
        Log2.i(TAG, "推送的消息: $pushMessage")
        // The message is cleared before parsing, so each message is handled at most once, even
        // when parsing throws below.
        CommUtils.getInstant().pushMessage = ""
        // A message without a `push_v2` part only clears the current alarm playback and stops
        // here.
        if (!pushMessage.contains(",push_v2")) {
            Log2.i(TAG, "推送了不具备跳转信息的消息")
            AlarmsFragment.getInstant().alarmMainLayout.clearCurrentPlay()
            return
        }
        try {
            val parser = JsonParser()
            // For "[{...}],push_v2:{...}", the text before ",push_v2:" is parsed as a JSON array,
            // and only its first element is used.
            val dvInfoStr = pushMessage?.substring(0, pushMessage.indexOf(",push_v2:"))
            val dvInfoArray = parser.parse(dvInfoStr).asJsonArray
            if (dvInfoArray.size() > 0) {
                val deviceData = GsonUtils.fromJson(
                    dvInfoArray.get(0).asJsonObject.toString(),
                    PushMessageDvInfo::class.java
                )
                // The offset 8 is the length of "push_v2:", so parsing starts at the opening brace
                // of the object.
                val pushV2Data = GsonUtils.fromJson(
                    parser.parse(pushMessage.substring(pushMessage.indexOf("push_v2:") + 8))
                        .asJsonObject.toString(), PushMessagePushV2::class.java
                )
                // A `main_type` of 1 with a `sub_type` of 22 is ignored before any device lookup.
                if (pushV2Data.main_type == 1 && pushV2Data.sub_type == 22) {
                    // NAT登录的消息，不做任何处理
                    Log2.i(TAG, "NAT登录推送")
                    return
                }
                Log2.i("Push_Tag", "解析后的pushV2Data数据: $pushV2Data")
                Log2.i("Push_Tag", "解析后的deviceData数据: $deviceData")
                if (deviceData == null || pushV2Data == null) return
                val devices: MutableList<DeviceInfos> = DeviceManager.getInstant().deviceList
                // 推送消息有deviceId的同步进行播放
                devices.forEach {
                    // First pass: an exact device-id match wins, and the return stops the search
                    // at the first matching device.
                    if (it.idFromDevice == deviceData.device_id) {
                        val aBean = buildAlarmsBean(it, deviceData, pushV2Data)
                        Log2.i(TAG, "操作播放的视频的类: $aBean")
                        AlarmsRepository.alarmsPushTarget(aBean, scope)
                        return
                    }
                }

                //- 通道1 不存在该操作的设备
                // 比较优化后的设备是不是存在本地
                val devNameFromDev = deviceData.device_name ?: ""
                val channelName = deviceData.channel_name ?: ""
                // A `chn` that is not numeric throws NumberFormatException, which the
                // RuntimeException catch below logs.
                val channel = pushV2Data.chn.toInt()
                devices.forEach {
                    // Second pass: this runs only when no id matched. It requires a non-empty
                    // device name and channel name, and both the channel nickname and channel id
                    // must match.
                    if (devNameFromDev.isNotEmpty() && it.deviceNameFromDevice == devNameFromDev) {
                        it.channels?.forEach { ch: ChannelInfo ->
                            if (channelName.isNotEmpty()
                                && channelName == ch.nickName
                                && channel == ch.id
                            ) {
                                // 设备在本地 对上了 直接走本地播放
                                val aBean = buildAlarmsBean(it, deviceData, pushV2Data)
                                Log2.i(TAG, "推送了没有设备ID的配对:$deviceData")
                                AlarmsRepository.alarmsPushTarget(aBean, scope)
                                return
                            }
                        }
                    }
                }
                //- 通道2 用户匹配不了本地设备
                Log2.i(TAG, "推送了不是不是本地设备的消息:$deviceData")
            }
        } catch (e: RuntimeException) {
            // Any parse, Gson or substring failure ends handling with only this log; the pushed
            // message is already cleared.
            Log2.i(TAG, "推送消息解析失败: $e")
        }
    }

    /**
     * 组装一个报警数据的bean进行操作播放
     */
    private fun buildAlarmsBean(
        deviceInfos: DeviceInfos,
        deviceData: PushMessageDvInfo,
        pushV2Data: PushMessagePushV2
    ): AlarmsListBean {
        // Identity and address come from the local device, while the channel nickname, channel,
        // alarm types and time come from the push. The push time fills both `date` and `time`, and
        // `isPlay` marks the bean for playback.
        return AlarmsListBean().apply {
            setDevice_id(deviceInfos.id)
            channelNickname = deviceData.channel_name
            device_type = deviceInfos.deviceType
            ip = deviceInfos.address
            net_linktype = deviceInfos.netLinkType
            nickname = deviceInfos.nickName
            platformType = deviceInfos.platformType
            src_id = pushV2Data.chn
            major_type = pushV2Data.main_type
            uuid = deviceInfos.uuid
            minor_type = pushV2Data.sub_type
            date = pushV2Data.time
            time = pushV2Data.time
            notShowAlarmInfo = deviceInfos.notShowAlarmInfo
            isPlay = true
        }
    }
}
