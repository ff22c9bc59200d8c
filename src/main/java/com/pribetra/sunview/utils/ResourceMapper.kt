/*
 * Looks up a string resource id for a key string received from a server through a fixed map.
 */
package com.pribetra.sunview.utils

import com.pribetra.sunview.R

/**
 * @Description:中英文映射关系 方便修改
 */
object ResourceMapper {

    // 定义服务器字符串到资源ID的映射
    private val stringToResourceIdMap = mapOf(
        "TK_Play" to R.string.TK_Play, // string1 从服务器获取时对应 R.string.string1
        "TK_Pause" to R.string.TK_Pause,
        "TK_Stop" to R.string.TK_Stop,
        "TK_LiveOpMenuPlayStream" to R.string.TK_LiveOpMenuPlayStream,
        "TK_LiveOpMenuPlayScreen" to R.string.TK_LiveOpMenuPlayScreen,
        "TK_Audio" to R.string.TK_Audio,
        "TK_FullScreen" to R.string.TK_FullScreen,
        "TK_Speed" to R.string.TK_Speed,
        "TK_HelpNextFram" to R.string.TK_NextFrame,

    )

    // 方法根据服务器返回的字符串来获取相应的资源ID
    fun getResourceId(serverString: String): Int? {
        // The lookup is exact and case-sensitive, and unknown keys return null. Keys can differ
        // from resource names: "TK_HelpNextFram" maps to R.string.TK_NextFrame.
        return stringToResourceIdMap[serverString]
    }
}
