/*
 * Manages per-device app push switches, a retry of alarm playback once a device comes online, and
 * sending the device list to Flutter. Push switches go through
 * NativeMethodCall.openDevicePushAndShowState, either once on a lifecycle scope or through a queue
 * that retries until the call returns 0. The waiting job shares waitingOnLine, playItem and
 * waitingOnLineScope with cancelWaitingDeviceOnlineJob. A wait that finds the device online leaves
 * waitingOnLine set, so later starts return early until cancelWaitingDeviceOnlineJob clears it.
 */
package com.pribetra.sunview.push

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.pribetra.sunview.bean.home.AlarmsListBean
import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.flutter.channel.SvDeviceDateChannel
import com.pribetra.sunview.flutter.methodcall.NativeMethodCall
import com.pribetra.sunview.logger.Log2
import com.pribetra.sunview.manager.DeviceManager
import com.pribetra.sunview.manager.FlutterChannelManager
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni
import com.pribetra.sunview.utils.CommUtils
import com.pribetra.sunview.utils.SingleLiveEvent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @file: DevicePushControl
 * @description: 设备app推送管理
 */
object DevicePushControl {
    const val TAG = "DevicePushControl"

    /**
     * Set while a wait loop runs, and left set after a wait that finds the device online. While it
     * is true, startWaitingDeviceOnlineJob returns at once.
     */
    private var waitingOnLine = false

    // 推送开关重试队列
    val pushSubscribeQueue = PushSubscribeQueue(5_000) {
        (NativeMethodCall.openDevicePushAndShowState(
            0,
            it.deviceId,
            it.open
        ) == 0).apply {
            // apply hands the comparison itself back to the queue, so the queue gets true only
            // when the native call returned 0. Logging happens only on success.
            if (this) {
                Log2.i("push 开关重试成功", "deviceId=${it.deviceId},open=${it.open}")
            }
        }
    }

    //需要播放的报警
    private var playItem: AlarmsListBean? = null

    //设备上线后再次播放
    val playAgainEvent = SingleLiveEvent<AlarmsListBean?>()

    /**
     * Created at startup but set to null by cancelWaitingDeviceOnlineJob, because a cancelled
     * scope cannot run new coroutines. startWaitingDeviceOnlineJob creates a new one when it is
     * null.
     */
    private var waitingOnLineScope: CoroutineScope? =
        CoroutineScope(Dispatchers.IO + CoroutineName("重试播放"))

    private val jobScope = CoroutineScope(Dispatchers.IO)

    /**
     * 开始等待设备上线job
     */
    @JvmStatic
    fun startWaitingDeviceOnlineJob(playItem: AlarmsListBean) {
        if (waitingOnLine) return
        this.playItem = playItem
        if (waitingOnLineScope == null) {
            waitingOnLineScope =
                CoroutineScope(Dispatchers.IO + CoroutineName("重试播放"))
        }
        waitingOnLineScope?.launch(Dispatchers.IO) {
            waitingOnLine = true
            // There are up to five checks, each failed one followed by a 3000 ms delay, so a
            // device that never comes online ends the loop after about 15 seconds of waiting.
            for (i in 1..5) {
                Log2.i(TAG, "尝试播放i=$i")
                val result =
                    DeviceManagerJni.getInstant().judgeDeviceIsOnline(playItem.device_id) == 1
                val deviceInfo =
                    DeviceManager.getInstant().getDeviceInfoByDeviceID(playItem.device_id)
                // Both conditions are needed: the native layer must report 1 and DeviceManager
                // must know the device. If either fails, the loop waits and tries again.
                if (deviceInfo != null && result) {
                    Log2.i(
                        TAG,
                        "退出尝试,设备在线了=$i"
                    )
                    // postValue is used because this runs on an IO thread. The return skips the
                    // reset below, so waitingOnLine stays true.
                    playAgainEvent.postValue(playItem)
                    return@launch
                }
                delay(3000)
            }
            Log2.i(TAG, "停止尝试播放")
            waitingOnLine = false
        }
    }

    /**
     * 取消等待设备上线job
     */
    @JvmStatic
    fun cancelWaitingDeviceOnlineJob() {
        // Undoes everything the start method set, so the next start gets a fresh scope and a fresh
        // five-try loop.
        waitingOnLine = false
        waitingOnLineScope?.cancel()
        waitingOnLineScope = null
        playAgainEvent.value = null
        playItem = null
    }

    @JvmStatic
    fun refreshFlutterAddDevice(fragment: Fragment) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            refreshToFlutter(this)
        }
    }

    @JvmStatic
    fun refreshFlutterAddDevice(activity: AppCompatActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            refreshToFlutter(this)
        }
    }

    /**
     * Converts the device list to JSON on the caller's IO coroutine, then switches to Main to call
     * the Flutter channel. If the JSON string is empty, no call is made.
     */
    private fun refreshToFlutter(scope: CoroutineScope) {
        val deviceArray = CommUtils.getInstant().gson.toJson(DeviceManager.getInstant().deviceList)
        scope.launch(Dispatchers.Main) {
            (FlutterChannelManager.getInstance()
                .getFlutterMethodChannel("sv_device_date_channel") as SvDeviceDateChannel)
                .apply {
                    if (deviceArray.isNotEmpty()) {
                        invokeMethod("1000", deviceArray)
                    }
                }

        }
    }

    @JvmStatic
    fun setSingleDeviceAppPushState(activity: AppCompatActivity, deviceId: String?, status: Boolean) {
        // A null id returns before any coroutine starts. Exceptions from the native call are
        // caught and only printed, and the result code is only logged.
        if (deviceId == null) return
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val pushResult =
                    NativeMethodCall.openDevicePushAndShowState(0, deviceId, status)
                LogUtils.iTag("set push", "set device ${deviceId} push state=$status result: $pushResult")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun setSingleDeviceAppPushState(fragment: Fragment, deviceId: String?, status: Boolean) {
        // Same as the activity version, but tied to the fragment's lifecycle scope.
        if (deviceId == null) return
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val pushResult =
                    NativeMethodCall.openDevicePushAndShowState(0, deviceId, status)
                LogUtils.iTag("set push", "set device ${deviceId} push state=$status result: $pushResult")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the calling thread, with one native call per device and no retry. A failed call is
     * only logged, and a null list does nothing.
     */
    @JvmStatic
    fun syncAllDevicesPush(
        deviceList: List<DeviceInfos>?,
        status: Boolean,
        p_bIsOperateCloudAccount: Boolean = false
    ) {
        deviceList?.forEach {
            val model = it.id
            val openDevicePushAndShowState = NativeMethodCall.openDevicePushAndShowState(
                0, model, status, p_bIsOperateCloudAccount)
            LogUtils.iTag("LogPushTag", "设备ID: ${it.id} ,callState: $openDevicePushAndShowState status: $status ,idFrom: ${it.idFromDevice}")
        }
    }

}
