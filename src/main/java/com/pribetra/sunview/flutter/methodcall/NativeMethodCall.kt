/*
 * Handles Flutter MethodChannel calls on the native side. Handlers read typed keys from the call's
 * argument map, call the native device layer (DeviceManagerJni) or the logging and sharing
 * helpers, and answer through MethodChannel.Result. Slower work runs in the activity's
 * lifecycleScope on Dispatchers.IO: the alarm switches, video start and one-click state. UI
 * follow-ups and replies are posted back with launch(Dispatchers.Main). The cached device list in
 * DeviceManager is shared state. The alarm handlers change its entries only after a native call
 * returns 0, and playVideo reads it to build per-channel DeviceInfos copies.
 */
package com.pribetra.sunview.flutter.methodcall

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.pribetra.sunview.R
import com.pribetra.sunview.activity.HomeActivity
import com.pribetra.sunview.activity.MainVideoActivity
import com.pribetra.sunview.activity.StatusBarFlutterActivity
import com.pribetra.sunview.album.TaShareManager
import com.pribetra.sunview.base.MyApplication
import com.pribetra.sunview.bean.AlarmPushSwitchResult
import com.pribetra.sunview.bean.home.ChannelInfo
import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.flutter.channel.SvDeviceDateChannel
import com.pribetra.sunview.logger.Log2
import com.pribetra.sunview.manager.AppActivityManager
import com.pribetra.sunview.manager.DeviceManager
import com.pribetra.sunview.manager.FlutterChannelManager
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer
import com.pribetra.sunview.nativeFuntion.PlaybackVideoPlayer
import com.pribetra.sunview.utils.ClickUtils
import com.pribetra.sunview.utils.SumDeviceUtils
import com.pribetra.sunview.utils.ToastUtil
import com.pribetra.sunview.utils.UIUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * MethodChannel 客户端，与 Flutter端定义的 MethodChannel 进行通讯
 */
object NativeMethodCall {

    /**
     * Tag for the Log2 entries written by the alarm switch handler.
     */
    const val TAG = "NativeMethodCall"

    @JvmStatic
    fun safeNativeString(result: String?): Boolean {
        // Treats a native string result as failed when it is null, empty or the literal "-1". For
        // example, "-1" gives false, "" gives false and "0" gives true.
        return !result.isNullOrEmpty() && result != "-1"
    }

    /**
     * 获取1键功能配置列表
     */
    fun getDeviceOneClickState(
        homeActivity: HomeActivity,
        methodCall: MethodCall,
        result: MethodChannel.Result
    ) {
        // Runs the query on IO so the native call does not block the platform thread. The
        // coroutine is tied to HomeActivity's lifecycle and is cancelled when that activity is
        // destroyed.
        homeActivity.lifecycleScope.launch(Dispatchers.IO){
            getDeviceOneClickState(methodCall, result)
        }
    }

    /**
     * 设置1键功能配置列表
     */
    fun setDeviceOneClickState(
        homeActivity: HomeActivity,
        methodCall: MethodCall,
        result: MethodChannel.Result
    ) {
        homeActivity.lifecycleScope.launch(Dispatchers.IO){
            // The fully qualified name targets the package-level setDeviceOneClickState rather
            // than this object's member. It passes the coroutine scope in place of the activity.
            com.pribetra.sunview.flutter.methodcall.setDeviceOneClickState(this, methodCall, result)
        }
    }

    /**
     * 修改原生配置App推送状态
     */
    fun openDevicePushAndShowState(allDevice: Int = 0, deviceId: String, open: Boolean, p_bIsOperateCloudAccount:Boolean = false): Int {
        // Sets the app push flag first (1 when open). The alarm-info display is changed only when
        // that call returns 0 and the call is not for the cloud account. Otherwise the app push
        // result is returned as is. Example: open=true, allDevice=0 gives setDeviceAPPPush(id, 1,
        // false) and then setAlarmInfoShow(0, id, 0). The display value is inverted because it
        // means "do not show".
        val setDeviceAPPPush = DeviceManagerJni.getInstant().setDeviceAPPPush(deviceId, if (open) 1 else 0,p_bIsOperateCloudAccount)
        if(setDeviceAPPPush == 0 && !p_bIsOperateCloudAccount){
            return DeviceManagerJni.getInstant().setAlarmInfoShow(allDevice,deviceId,if(open) 0 else 1)
        }
        return setDeviceAPPPush
    }

    /**
     * 修改原生配置App推送状态
     */
    private fun openAppPushState(deviceId: String,open:Boolean):Int{
        // Changes only the app push flag. The bulk path sets alarm-info display for all devices
        // once, with allDevice=1, and then calls this for each device.
        return DeviceManagerJni.getInstant().setDeviceAPPPush(deviceId,if(open) 1 else 0,false)
    }

    /**
     * 设备推送相关设置
     */
    @JvmStatic
    fun deviceAlarmSwitchCall(
        activity: AppCompatActivity,
        methodCall: MethodCall,
        result: MethodChannel.Result
    ) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Expects "deviceID" as a String and "open" as an Int, where 1 means enable. Any other
            // type makes the cast throw inside the coroutine.
            val arguments: Map<*, *> = methodCall.arguments as Map<*, *>
            val deviceId = arguments["deviceID"] as String
            val openPush =arguments["open"] as Int
            // Built before branching so that finishAlarmSwitch receives the same payload in both
            // paths. notShowAlarmInfo is the inverse of open: open=1 gives 0.
            val deviceValue = JSONObject().apply {
                put("deviceId",deviceId)
                put("notShowAlarmInfo",if(openPush == 1) 0 else 1)
            }
            val alarmPushSwitchResult = AlarmPushSwitchResult()
            var ret:Int = 0;
            // A blank id means the switch applies to every device.
            if(deviceId.isBlank()){//推送设置全部
                // allDevice=1 with an empty id sets the alarm-info display globally in one native
                // call.
                ret = DeviceManagerJni.getInstant().setAlarmInfoShow(1,"",if(openPush == 1) 0 else 1)
                Log2.i(TAG, "操作是否推送，setAlarmInfoShow=$openPush,ret=$ret")
                // 设置APP推送
                val retMap = hashMapOf<String, Int>()
                val deviceList = DeviceManager.getInstant().deviceList
                deviceList?.forEach { deviceInfos ->
                    if (deviceInfos == null) return@forEach
                    // Entries in the shared list that are null are skipped.
                    val openDevicePush = openAppPushState(deviceInfos.id,openPush == 1)
                    Log2.i(
                        TAG,
                        "操作是否推送,deviceInfos.id=${deviceInfos.id},openDevicePush=$openPush,ret=${openDevicePush}"
                    )
                    // The cached device fields are updated only when the native call returned 0,
                    // so the cache follows what the device accepted.
                    if (openDevicePush == 0) {
                        // 更新本地设备 notShowAlarmInfo 字段
                        deviceInfos.setNotShowAlarmInfo(if(openPush==1) 0 else 1)
                        deviceInfos.setSetAPPPush(if (openPush == 1) 1 else 0)
                        Log2.i(TAG, "刷新，deviceInfos.id=${deviceInfos.id},notShowAlarmInfo=${if(openPush==1) 0 else 1}")
                    }else{
                        // A null device name is stored under the empty-string key.
                        val deviceName = SumDeviceUtils.getDeviceName(deviceInfos) ?: ""
                        retMap[deviceName] = openDevicePush
                    }
                }
                // Any per-device failure forces code -1, even if the global setAlarmInfoShow
                // returned 0. With no failures, the code stays the global call's return value.
                if (retMap.size>0){
                    ret = -1;
                    alarmPushSwitchResult.result = retMap
                }
                alarmPushSwitchResult.code = ret
                // UI work is posted to Main because this coroutine runs on IO.
                launch(Dispatchers.Main) {
                    updateAlarmsDisplay()
                }
            }else{ //单独设置某个设备推送
                // Single-device path: allDevice keeps its default of 0, and the cloud-account flag
                // is false, so both native steps can run.
                ret = openDevicePushAndShowState(deviceId = deviceId, open = openPush == 1)
                Log2.i(TAG, "操作是否推送，set=$openPush,ret=$ret")
                // Only on success are the matching cached entries changed and the per-device
                // switch applied to the UI.
                if (ret == 0) {
                    // 更新本地设备 notShowAlarmInfo 字段
                    DeviceManager.getInstant().deviceList?.forEach { deviceInfos ->
                        if(deviceId == deviceInfos.id){
                            deviceInfos.setNotShowAlarmInfo(if(openPush==1) 0 else 1)
                            deviceInfos.setSetAPPPush(if (openPush == 1) 1 else 0)
                            Log2.i(TAG, "操作设置的notShowAlarmInfo=${if(openPush==1) 0 else 1}")
                        }
                    }
                    launch(Dispatchers.Main) {
                        // 刷新设备列表
                        applyAlarmSwitch(openPush,deviceId)
                    }
                }
                // The reply code is the raw native result, so a nonzero value reaches Flutter
                // unchanged.
                alarmPushSwitchResult.code=ret
                // Runs whether or not the native call succeeded.
                launch(Dispatchers.Main) {
                    // 通知UI更新
                    showEmptyViewIfOnlyDevice(openPush)
                }
            }
            // The reply to Flutter is launched after the UI updates above, with the result object
            // filled in on both paths.
            launch(Dispatchers.Main) {
                finishAlarmSwitch(alarmPushSwitchResult,deviceValue,result,activity)
            }
        }
    }



    /**
     * 更新通道数据到flutter中
     */
    fun refreshFlutterData(
        itemDeviceID: String?,
        decName: String?,
        value: Any
    ) {
        // The channel registered as "sv_device_date_channel" must be an SvDeviceDateChannel. A
        // null or different object makes the cast throw.
        val channel =
            FlutterChannelManager.getInstance()
                .getFlutterMethodChannel("sv_device_date_channel") as SvDeviceDateChannel
        val map: MutableMap<String, Any?> = HashMap()
        map["deviceID"] = itemDeviceID
        map["deviceKey"] = decName
        map["deviceValue"] = value
        // Sends method "1003" with the device id, the key and the new value in a map.
        channel.invokeMethod("1003", map)
    }


    /************************************ SDK 日志***************************************** */
    /**
     * 打包拼接日志并上传至服务器
     */
    @JvmStatic
    fun uploadLog(
        @Suppress("UNUSED_PARAMETER") methodCall: MethodCall,
        result: MethodChannel.Result
    ) {
        //1秒之内重复点击，或StatusBarFlutterActivity已销毁时直接返回失败
        if (ClickUtils.isFastDoubleClickZip(1000) || activityIsDestroy()) {
            // On refusal, code is the string "false", while the upload callback below stores the
            // isUpload value as it is.
            val map = hashMapOf<String, Any>()
            map["code"] = "false"
            result.success(map)
            return
        }
        val resultBean = hashMapOf<String, Any>()
        // The reply waits until the zip-and-upload callback fires. A MethodChannel.Result must be
        // answered only once, and only this callback answers it.
        Log2.zipLogAndUpload { isUpload, _ ->
            //上传结束后的回调
            resultBean["code"] = isUpload
            result.success(resultBean)
        }
    }

    /**
     * SDK获取日志UUID
     */
    @JvmStatic
    fun sdkUploadLogUUid(
        @Suppress("UNUSED_PARAMETER") methodCall: MethodCall,
        result: MethodChannel.Result
    ) {
        // 1秒之内重复点击，或页面已销毁时返回空结果
        val resultBean = hashMapOf<String, Any>()
        // A refused request is answered with an empty string instead of an error, so Flutter
        // always gets a map with "result".
        if (ClickUtils.isFastDoubleClick(1000) || activityIsDestroy()) {
            resultBean["result"] = ""
            result.success(resultBean)
            return
        }
        val logUUID: String = Log2.getLogUUID()
        resultBean["result"] = logUUID
        result.success(resultBean)
    }

    /**
     * 分享日志二维码
     */
    @JvmStatic
    fun shareLogCode(methodCall: MethodCall, @Suppress("UNUSED_PARAMETER") result: MethodChannel.Result) {
        // Requires "imgPath" as a String. The share sheet opens on whatever activity ActivityUtils
        // reports as topmost.
        val arguments: Map<*, *> = methodCall.arguments as Map<*, *>
        val imgPath = arguments["imgPath"] as String
        TaShareManager.getInstance().openShare(ActivityUtils.getTopActivity(), imgPath)
    }

    /**
     * 获取日志二维码图片路径
     */
    @JvmStatic
    fun setLogImageCodePath(@Suppress("UNUSED_PARAMETER") methodCall: MethodCall, result: MethodChannel.Result) {
        val resultBean = hashMapOf<String, Any>()
        // Sets the FileProvider authority (package name + ".fileprovider") on the share manager
        // before handing out the log image path that shareLogCode later shares.
        TaShareManager.getInstance()
            .setFileProviderName(MyApplication.getContext().packageName + ".fileprovider")
        resultBean["imgPath"] = Log2.getShareFilePath()
        result.success(resultBean)
    }

    /**
     * Returns true when StatusBarFlutterActivity is not tracked, or is finishing, or is destroyed.
     * Elvis binds tighter than ||, so a null activity yields true from the first operand. An
     * exception yields false, so callers go ahead.
     */
    private fun activityIsDestroy(): Boolean {
        return try {
            val activity =
                AppActivityManager.getInstance().getActivity(StatusBarFlutterActivity::class.java)
            activity?.isFinishing ?: true || activity?.isDestroyed ?: true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 拨打电话
     */
    @JvmStatic
    fun nativeCall(
        homeActivity: HomeActivity,
        methodCall: MethodCall,
        @Suppress("UNUSED_PARAMETER") result: MethodChannel.Result
    ) {
        // Without a "phone" argument, the method returns before building the intent.
        val phoneNo =
            (methodCall.arguments as Map<*, *>)["phone"] as String? ?: return
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so no CALL_PHONE permission is involved.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNo")
        intent.data = data
        homeActivity.startActivity(intent)
    }

    /**
     * 实时或回放播放
     * @param homeActivity HomeActivity
     * @param methodCall MethodCall
     * @param result MethodChannel.Result
     */
    @JvmStatic
    fun playVideo(
        homeActivity: HomeActivity,
        methodCall: MethodCall,
        result: MethodChannel.Result
    ) {
        homeActivity.lifecycleScope.launch (Dispatchers.IO){
            val arguments: Map<*, *> = methodCall.arguments as Map<*, *>
            // Reads "selectIds" (a list of "id" or "id_channel" items), "isLive" as a Boolean, and
            // an optional "pageFrom" String that defaults to "".
            val selectIds = arguments["selectIds"] as List<*>?
            val isLivePlay = arguments["isLive"] as Boolean
            var pageFrom: String = "" //页面来源
            if (arguments.containsKey("pageFrom")) {
                pageFrom = arguments["pageFrom"] as String
            }
            if (isLivePlay) {
                // Closes every device on the player that matches the requested mode before new
                // devices are opened.
                LiveVideoPlayer.getInstant().closeAllDevice()
            } else {
                PlaybackVideoPlayer.getInstant().closeAllDevice()
            }

            //Google机型上，播放页面正在关闭时最多等待20次，每次100ms
            val activity =
                AppActivityManager.getInstance().getActivity(MainVideoActivity::class.java)
            // If a MainVideoActivity is still tracked, its player is released on Main. On Google
            // devices this coroutine then polls up to 20 times at 100 ms, 2 s at most.
            if (activity != null) {
                launch(Dispatchers.Main) {
                    releaseVideoPlayer()
                }
                val manufacturer = Build.MANUFACTURER
                // Only the exact spellings "GOOGLE" and "google" enter the wait loop.
                if (manufacturer != null && (manufacturer == "GOOGLE" || manufacturer == "google")) {
                    for (i in 0 until 20) {
                        // Stops waiting once the activity is destroyed or is not finishing.
                        // Otherwise it sleeps another 100 ms.
                        if (activity.isDestroyed || !activity.isFinishing) {
                            break
                        }
                        delay(100)
                    }
                }
            }
            val deviceInfos = arrayListOf<DeviceInfos>()
            // selectIds must be present; the !! throws on null. Each item is turned into a string
            // with toString().
            selectIds!!.forEach { item: Any? ->
                var iteam: String = item.toString()
                //根据deviceId去deviceList找
                val deviceInfo = DeviceManager.getInstant().deviceList.find { iteam == it.id || iteam.startsWith(it.id + "_") }

                // A match is an exact id, or an id followed by "_". For example, "abc_2" matches
                // device "abc". Items with no matching device are skipped.
                if (deviceInfo != null) {
                    var channelIndex: Int = 1 //通道号，默认为1
                    // Adds the default channel when the item has none. For example, "abc" becomes
                    // "abc_1" for platformType 0 and "abc_0" otherwise.
                    if (!iteam.contains("_")) { //不含通道号时，按平台类型补上默认通道号
                        channelIndex = if (deviceInfo.platformType == 0) 1 else 0
                        iteam += "_$channelIndex"
                    }

                    // Parses the part after the first "_" as the channel. For example, "abc_3"
                    // gives 3. If parsing fails, channelIndex is kept.
                    val split = iteam.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var videoChannelIdInt = channelIndex
                    try {
                        videoChannelIdInt = split[1].toInt()
                    } catch (e: Exception) {
                    }

                    //如果找到了对应的设备，还要看看对应的通道
                    val channelInfos = deviceInfo.channels
                    // Channel ids are one-based for platformType 0 and zero-based otherwise.
                    // videoChannelIdInt must fall inside the channel list for the lookup below.
                    val channelNum: Int
                    var videoChannelNickName: String
                    val videoChannelState: Int
                    // 判断对应的通道存在吗
                    if (channelInfos != null && channelInfos.size > 0) {
                        // platformType为0时通道id从1开始，否则从0开始
                        val cInfo: ChannelInfo =
                            if (deviceInfo.platformType == 0) channelInfos[videoChannelIdInt - 1] else channelInfos[videoChannelIdInt]

                        videoChannelState = cInfo.status
                        channelNum = channelInfos.size
                        videoChannelNickName = cInfo.nickName
                        // Builds the fallback label as the channel string plus a one-based number.
                        // Example: for channel 2, platformType 0 shows ":2" and other platforms
                        // show ":3".
                        if (videoChannelNickName.isEmpty()) {
                            //通道名为空时用通道号显示，界面上通道号从1开始
                            videoChannelNickName =
                                if (deviceInfo.platformType == 0) UIUtils.getString(R.string.TK_Channel) + ":" + videoChannelIdInt else UIUtils.getString(
                                    R.string.TK_Channel
                                ) + ":" + (videoChannelIdInt + 1)
                        }
                    } else {
                        // With no channel list, the device's own status is used and it counts as a
                        // single channel.
                        videoChannelState = deviceInfo.status
                        videoChannelNickName = ""
                        channelNum = 1
                    }

                    // A fresh DeviceInfos is built for each selected channel. The channel-specific
                    // fields therefore never touch the shared device list entry.
                    val deviceInfos1 = DeviceInfos().apply {
                        id = deviceInfo.id
                        address = deviceInfo.address
                        deviceStyle = deviceInfo.deviceStyle
                        setDeviceCheck(deviceInfo.isDeviceCheck)
                        idFromDevice = deviceInfo.idFromDevice
                        deviceType = deviceInfo.deviceType
                        localPort = deviceInfo.localPort
                        netLinkType = deviceInfo.netLinkType
                        uuid = deviceInfo.uuid
                        videoChannelId = videoChannelIdInt
                        setChannelNum(channelNum)
                        isFaceDevice = deviceInfo.isFaceDevice
                        platformType = deviceInfo.platformType
                        loginHandle = deviceInfo.loginHandle
                    }
                    // An empty or null nickname falls back to the address when netLinkType is 1,
                    // and to the uuid otherwise.
                    deviceInfos1.nickName =
                        deviceInfo.nickName?.takeIf { it.isNotEmpty() } ?: if (deviceInfo.netLinkType == 1) deviceInfo.address else deviceInfo.uuid
                    deviceInfos1.status = deviceInfo.status
                    deviceInfos1.videoChannelNickName = videoChannelNickName
                    // When the device status is 0, the channel state is forced to 0, whatever the
                    // channel reported.
                    deviceInfos1.videoChannelState =
                        if (deviceInfos1.status == 0) 0 else videoChannelState // 设备状态为0时通道状态设置为0
                    deviceInfos.add(deviceInfos1)
                }
            }
            val videoPlaySplitNum: Int
            // The grid is sized from the number of matched channels. Examples: 3 gives 4, 7 gives
            // 9, and 12 gives 16 panes.
            if (deviceInfos.size > 0) {
                if (isLivePlay) { //实时播放
                    //自定义布局：
                    //1：1画面，2-4：4画面，5-9：9画面，10-16,16画面
                    videoPlaySplitNum = if (deviceInfos.size == 1) {
                        1
                    } else if (deviceInfos.size in 2..4) {
                        4
                    } else if (deviceInfos.size in 5..9) {
                        9
                    } else if (deviceInfos.size > 9) {
                        16
                    } else {
                        1
                    }
                } else { //回放播放画面最大4，所以最多会分割4个画面
                    // Playback uses one pane for a single channel and four panes for anything
                    // more.
                    videoPlaySplitNum = if (deviceInfos.size <= 1) 1 else 4
                }
                launch(Dispatchers.Main) {
                    playVideoStart(deviceInfos, homeActivity, isLivePlay, videoPlaySplitNum, pageFrom, result)
                }
            }else{
                // When nothing matched, Flutter still gets a reply without any playback starting.
                launch(Dispatchers.Main) {
                    replyPlayVideoSuccess(result)
                }
            }
        }
    }

    /**
     * 获取告警联动配置参数
     * @param homeActivity HomeActivity
     * @param methodCall MethodCall
     * @param channelResult MethodChannel.Result 接收结果回调
     */
    @JvmStatic
    fun toFlutterAlarmLinkPage(
        homeActivity: HomeActivity,
        methodCall: MethodCall,
        channelResult: MethodChannel.Result
    ) {
        // Requires "type" and "chn_id" as Int and "deviceId" as String. The casts throw on other
        // types.
        val arguments: Map<*, *> = methodCall.arguments as Map<*, *>
        val type = arguments["type"] as Int?
        val chnId = arguments["chn_id"] as Int?
        val deviceId = arguments["deviceId"] as String?
        Log.d("dev123"," toFlutterAlarmLinkPage type=$type chnId=$chnId deviceId=$deviceId")
        // With a missing value or a blank id, the method returns before any native call and sends
        // no reply.
        if (type == null || chnId == null || deviceId.isNullOrBlank()) return
        // Types 1, 2 and 3 select the motion, perimeter and SVF getters. Each replies with the
        // JSON string {"result": raw native string, "type": 0}. Any other type sends no reply.
        when (type) {
            1 -> {
                // Type 1 passes its query as JSON holding chn_id and alarm_source_id 0, instead of
                // a channel argument.
                val nvrMot = JSONObject()
                nvrMot.put("chn_id",chnId)
                nvrMot.put("alarm_source_id",0)
                val result = DeviceManagerJni.getInstant().getNvrMotParam(
                    deviceId,
                    nvrMot.toString(),
                    ""
                )
                Log.d("dev123"," toFlutterAlarmLinkPage type == 1 result=$result ")
                val resultObject = JSONObject()
                resultObject.put("result",result)
                resultObject.put("type",0)
                channelResult.success(resultObject.toString())
            }
            2 -> {
                // Types 2 and 3 pass chnId directly as an Int.
                val result = DeviceManagerJni.getInstant().getIaPerimeterParam(
                    deviceId,
                    chnId,
                    ""
                )
                Log.d("dev123"," toFlutterAlarmLinkPage paramResult=$result ")
                val resultObject = JSONObject()
                resultObject.put("result",result)
                resultObject.put("type",0)
                channelResult.success(resultObject.toString())
            }
            3 -> {
                val result = DeviceManagerJni.getInstant().getIaSvfParam(
                    deviceId,
                    chnId,
                    ""
                )
                Log.d("dev123"," toFlutterAlarmLinkPage paramResult=$result ")
                val resultObject = JSONObject()
                resultObject.put("result",result)
                resultObject.put("type",0)
                channelResult.success(resultObject.toString())
            }
        }
    }

    /**
     * 保存告警联动配置参数
     * @param homeActivity HomeActivity
     * @param methodCall MethodCall
     * @param channelResult MethodChannel.Result 接收结果回调
     */
    @JvmStatic
    fun saveAlarmRecord(
        homeActivity: HomeActivity,
        methodCall: MethodCall,
        channelResult: MethodChannel.Result
    ) {
        // "params" may be any value Flutter sent. Gson serializes it to a JSON string for the
        // native setters.
        val arguments: Map<*, *> = methodCall.arguments as Map<*, *>
        val deviceId = arguments["deviceId"] as String?
        val paramGo = arguments["params"]
        val type = arguments["type"] as Int?
        val params = Gson().toJson(paramGo)
        // A null type returns without a reply.
        when (type) {
            null -> return
            1 -> {
                if (deviceId.isNullOrBlank() || params.isNullOrBlank()) return
                // The native setter runs on the calling thread. Only the toast is posted to Main.
                // The reply is the raw Int result, where 0 means saved.
                val result = DeviceManagerJni.getInstant().setNvrMotParam(
                    deviceId,
                    params
                )
                homeActivity.lifecycleScope.launch (Dispatchers.Main ){
                    if (result == 0) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SavedSuccessfully))
                    } else {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SaveFailed))
                    }
                }
                channelResult.success(result)
            }
            2 -> {
                if (deviceId.isNullOrBlank() || params.isNullOrBlank()) return
                // Types 2 and 3 also require a "channelId" Int. Without the key, nothing is saved.
                if (!arguments.containsKey("channelId")) { // 检查是否包含键
                    return
                }
                val channelId = arguments["channelId"] as Int
                Log.d("dev123"," saveAlarmRecord type == $type chanId== $channelId")
                val result = DeviceManagerJni.getInstant().setIaPerimeterParam(
                    deviceId,
                    channelId,
                    params
                )
                Log.d("dev123"," saveAlarmRecord result === $result ")
                homeActivity.lifecycleScope.launch (Dispatchers.Main ){
                    if (result == 0) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SavedSuccessfully))
                    } else {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SaveFailed))
                    }
                }
                channelResult.success(result)
            }
            3 -> {
                if (deviceId.isNullOrBlank() || params.isNullOrBlank()) return
                if (!arguments.containsKey("channelId")) return
                val channelId = arguments["channelId"] as Int
                // Same flow as type 2, with the SVF setter.
                val result = DeviceManagerJni.getInstant().setIaSvfParam(
                    deviceId,
                    channelId,
                    params
                )
                homeActivity.lifecycleScope.launch (Dispatchers.Main ){
                    if (result == 0) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SavedSuccessfully))
                    } else {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SaveFailed))
                    }
                }
                channelResult.success(result)
            }
        }
    }

}
