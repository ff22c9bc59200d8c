/*
 * Reads a JS-bridge argument array that describes a device channel and an alarm-linkage type. For
 * types 2 and 3 it first asks the native device manager for an ability JSON and requires a true
 * "Enable" field. Any other type skips that check. When the check fails it shows an "unsupported"
 * toast. Otherwise it opens the "/alarm_link" Flutter page with the collected values as route
 * arguments. The channel list string is reduced to an element count by countNumbers.
 */
package com.pribetra.sunview.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.pribetra.sunview.R
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

object JSToNative {

    @JvmStatic
    @Throws(JSONException::class)
    fun toAlertLink(args: JSONArray) {
        // Index 0 is never read; positions 1 to 4 carry device id, channel id, type and a
        // bracketed list, and a missing or mistyped entry throws the declared JSONException.
        val deviceId = args.getString(1) ?: ""
        val chnId = args.getInt(2)
        val type = args.getInt(3)
        val channelNumStr = args.getString(4) ?: "[]"  // 获取字符串类型的 channelNum
        val channelNum = countNumbers(channelNumStr)   // 计算字符串中逗号分隔的元素个数
        val map = HashMap<String, Any>()
        map["deviceId"] = deviceId
        map["chn_id"] = chnId
        map["type"] = type
        map["channelNum"] = channelNum

        // 其他类型不做能力校验，直接跳转
        var isEnable = true
        // A null or blank ability, a missing "Enable" key, or a parse failure all disable the
        // feature.
        if (type == 2) {
            // 当获取能力值为空，则说明设备没有该功能
            val ability: String? =
                DeviceManagerJni.getInstant().getIaPerimeterAbility(deviceId, chnId, "")
            if (ability != null && ability.isNotBlank()) {
                val gson = Gson()
                try {
                    val jsonObject = gson.fromJson(ability, JsonObject::class.java)
                    isEnable = if (jsonObject.has("Enable")) {
                        jsonObject.get("Enable").asBoolean
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    isEnable = false
                }
            } else {
                isEnable = false
            }
        } else if (type == 3) {
            // 当获取能力值为空，则说明设备没有该功能
            val ability: String? =
                DeviceManagerJni.getInstant().getIaSvfAbility(deviceId, chnId, "")
            if (ability != null && ability.isNotBlank()) {
                val gson = Gson()
                try {
                    val jsonObject = gson.fromJson(ability, JsonObject::class.java)
                    isEnable = if (jsonObject.has("Enable")) {
                        jsonObject.get("Enable").asBoolean
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    isEnable = false
                }
            } else {
                isEnable = false
            }
        }

        if (!isEnable) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_FuncDevNotSupport))
            return
        }

        // Navigation runs on the main dispatcher, so toAlertLink returns before the page opens.
        GlobalScope.launch(Dispatchers.Main) {
            val options = FlutterBoostRouteOptions.Builder()
                .pageName("/alarm_link")
                .arguments(map)
                .opaque(false)
                .build()
            FlutterBoost.instance().open(options)
        }
    }

    /**
     * Strips one outer bracket pair and counts comma-separated pieces: "[1,2,3]" gives 3, "[]"
     * gives 0, "[ ]" gives 1 and "[1,,2]" gives 3.
     */
    private fun countNumbers(str: String): Int {
        // 移除方括号并按逗号分割字符串
        val content = str.removeSurrounding("[", "]")
        return if (content.isEmpty()) {
            0
        } else {
            content.split(",").size
        }
    }
}
