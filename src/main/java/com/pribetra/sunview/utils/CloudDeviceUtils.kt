/*
 * Reads the local device list and the cloud device list from JSON files through the native device
 * manager, compares them, and copies local devices that the cloud list lacks. Two devices match by
 * device ID when both have one, else by UUID when both have one, else by address.
 * isCloudDeviceHaveAll tells whether any local device is missing, and mergeLocaleAndCloudUpdate
 * adds each missing one through DeviceManager. syncDeviceToCloud asks the server to sync devices.
 * Two boolean preference flags are only set to true here and are read with a false default.
 */
package com.pribetra.sunview.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.reflect.TypeToken
import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.bean.login.CloudSyncResultBean
import com.pribetra.sunview.manager.AppInfoManager
import com.pribetra.sunview.manager.DeviceManager
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni
import com.pribetra.sunview.network.HttpRequest
import com.pribetra.sunview.network.ResponseData
import com.pribetra.sunview.network.ResultListener

object CloudDeviceUtils {

    /**
     * 同步时，本地有，但云端没有
     */
    private const val SYNC_LOCALE_HAV_CLOUD_NO_CB = "sync_locale_have_cloud_no_cb"
    /**
     * 同步时，同步本地添加的设备到云端
     */
    private const val SYNC_LOCALE_TO_CLOUD_CB = "sync_locale_to_cloud_cb"

    /**
     * 获取本地设备
     */
    fun getLocalDeviceList(): List<DeviceInfos> {
        // The native call returns the JSON text of DeviceList.json under Util.devicePath.
        val localDeviceListStr =
            DeviceManagerJni.getInstant().getDeviceListInfo(Util.devicePath + "/DeviceList.json")
        var deviceList: List<DeviceInfos>
        // Any parse failure yields an empty list instead of an exception. An empty input makes
        // Gson return null, and the non-null cast then throws, so that case also ends in the empty
        // list.
        try {
            deviceList = GsonUtils.fromJson<List<DeviceInfos>>(
                localDeviceListStr, object : TypeToken<List<DeviceInfos?>?>() {}.type
            ) as List<DeviceInfos>
        } catch (e: Exception) {
            deviceList = ArrayList()
        }
        return deviceList
    }

    /**
     * 获取云上设备
     */
    fun getCloudDeviceList(): List<DeviceInfos> {
        // Parses the same way as getLocalDeviceList, but reads the platform device info file.
        val cloudDeviceListStr =
            DeviceManagerJni.getInstant().getDeviceListInfo(Util.appPlatformDeviceInfoFilePath)
        var deviceList: List<DeviceInfos>
        try {
            deviceList = GsonUtils.fromJson<List<DeviceInfos>>(
                cloudDeviceListStr,
                object : TypeToken<List<DeviceInfos?>?>() {}.type
            ) as List<DeviceInfos>
        } catch (e: Exception) {
            deviceList = ArrayList()
        }
        return deviceList
    }

    /**
     * 判断云端是否包含了全部的本地添加的设备
     * @param localDeviceList 本地设备
     * @param cloudDeviceList 云端设备
     * @return true 云端包含了全部本地设备  false 本地设备有云上不存在的
     */
    fun isCloudDeviceHaveAll(
        localDeviceList: List<DeviceInfos>,
        cloudDeviceList: List<DeviceInfos>
    ): Boolean {
        // An empty local list returns true; an empty cloud list with local devices returns false
        // through the size check below.
        if (localDeviceList.isNullOrEmpty()) return true
        LogUtils.iTag(
            "DeviceInfoTag",
            "localDeviceList: ${localDeviceList.size} ,cloudDeviceList: ${cloudDeviceList.size}"
        )
        // A longer local list returns false here without any matching, for example 3 local devices
        // against 2 cloud devices.
        if (localDeviceList.size > cloudDeviceList.size) return false
        val isHaveAll = containsAllDevices(cloudDeviceList, localDeviceList)
        LogUtils.iTag("DeviceInfoTag", "是否包含全部设备: $isHaveAll")
        return isHaveAll
    }

    /**
     * 判断主列表是否包含子列表中的所有设备
     */
    private fun containsAllDevices(
        mainList: List<DeviceInfos>,
        subList: List<DeviceInfos>
    ): Boolean {
        if (subList.isEmpty()) return true
        // The scan costs local count times cloud count. Each local device stops at its first
        // match, and the first unmatched device ends the whole check.
        for (subDevice in subList) {
            // 检查主列表中是否包含当前子列表设备
            var found = false
            if (mainList.isNotEmpty()) {
                for (mainDevice in mainList) {
                    if (isSameAs(mainDevice, subDevice)) {
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                return false // 如果子列表中的任意设备在主列表中未找到，返回false
            }
        }
        return true // 所有子列表中的设备都在主列表中找到
    }


    /**
     * Picks one key per pair: device IDs if both are non-empty, else UUIDs if both are non-empty,
     * else addresses, which are compared even when empty. For example, if only one device has an
     * ID, the UUIDs are used, and two devices with no UUIDs and the same empty address count as
     * the same.
     */
    private fun isSameAs(device1: DeviceInfos, device2: DeviceInfos): Boolean {
        return if (!TextUtils.isEmpty(device1.getIDFromDevice()) && !TextUtils.isEmpty(
                device2.getIDFromDevice()
            )
        ) {
            device1.getIDFromDevice() == device2.getIDFromDevice()
        } else if (!TextUtils.isEmpty(device1.getUUID()) && !TextUtils.isEmpty(device2.getUUID())) {
            device1.getUUID() == device2.getUUID()
        } else {
            device1.getAddress() == device2.getAddress()
        }
    }

    /**
     * 设备（包括本地的设备）更新到平台上去
     */
    fun syncDeviceToCloud() {
        // Only users whose userType is not 1 are synced; for type 1 nothing happens.
        val appInfo = AppInfoManager.getInstant().appInfo
        if (appInfo.userType != 1) {
            val inviewUser = appInfo.inviewUser
            // Sends the stored inview user and password with the flag true and the platform user
            // type; the listener below handles the outcome.
            HttpRequest.getInstance().syncDevToCloud(
                inviewUser.user, inviewUser.password, true,
                appInfo.appPlatformUserType,
                object :
                    ResultListener<ResponseData<CloudSyncResultBean>> {
                    override fun succeed(data: ResponseData<CloudSyncResultBean>) {
                        // On success the only effect is event 2 sent toward Flutter; the error
                        // callback does nothing.
                        EventBusUtils.sendDeviceToFlutterEvent(2)
                    }

                    override fun error(e: Throwable, code: Int) {

                    }
                })
        }
    }

    /**
     * 把本地的更新合并到云上去
     */
    fun mergeLocaleAndCloudUpdate(
        localDeviceList: List<DeviceInfos>,
        cloudDeviceList: List<DeviceInfos>
    ): Boolean {
        // Becomes true once any local device missing from the cloud list is passed to
        // addShareDevice, whatever that call returns.
        var isSuccess = false
        //找到本地上不在云上的设备，添加到云上
        for (localItem in localDeviceList) {
            var isHaveDevice = false
            if (cloudDeviceList.isNotEmpty()) {
                for (cloudItem in cloudDeviceList) {
                    if (isSameAs(cloudItem, localItem)) {
                        isHaveDevice = true
                        break
                    }
                }
            }


            if (!isHaveDevice) {
                LogUtils.i("DeviceTag", "这个设备没在云上: $localItem")
                // The new DeviceInfos gets only these eleven fields from the local entry, and its
                // other fields keep their defaults.
                val device = DeviceInfos()
                device.setID(localItem.getID())
                device.setNickName(localItem.getNickName())
                device.setIDFromDevice(localItem.getIDFromDevice())
                device.setAddress(localItem.getAddress())
                device.setUUID(localItem.getUUID())
                device.setUser(localItem.getUser())
                device.setPhoneNum(localItem.getPhoneNum())
                device.setPassword(localItem.getPassword())
                device.setNetLinkType(localItem.getNetLinkType())
                device.setLocalPort(localItem.getLocalPort())
                device.setPlatformType(localItem.getPlatformType())
                // addShareDevice runs inside the log message, so removing this log call would also
                // stop the device from being added.
                LogUtils.i(
                    "DeviceTag",
                    "从本地文件添加到云中的文件: ${DeviceManager.getInstant().addShareDevice(device)}"
                )
                isSuccess = true
            }
        }
        return isSuccess
    }

    /**
     * Only ever stores true; nothing in this object clears the flag.
     */
    fun saveLocalHavCloudNoPrompt() {
        SPStaticUtils.put(SYNC_LOCALE_HAV_CLOUD_NO_CB, true)
    }

    fun getLocalHavCloudNoPrompt() =
        SPStaticUtils.getBoolean(SYNC_LOCALE_HAV_CLOUD_NO_CB, false)

    fun saveLocalMergeCloudPrompt() {
        SPStaticUtils.put(SYNC_LOCALE_TO_CLOUD_CB, true)
    }

    fun getLocalMergeCloudNoPrompt() =
        SPStaticUtils.getBoolean(SYNC_LOCALE_TO_CLOUD_CB, false)
}
