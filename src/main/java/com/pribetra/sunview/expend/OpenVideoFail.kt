package com.pribetra.sunview.expend

import com.blankj.utilcode.util.StringUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.home.DeviceInfos

object OpenVideoFail {
    @JvmStatic
    fun openFailText(item: DeviceInfos?): String {
        // Uses the channel nickname only when nickName is null or an empty string.
        return if (item != null) (if (item.nickName.isNullOrEmpty()) item.videoChannelNickName else item.nickName) + " " + StringUtils.getString(
            R.string.TK_OpenFail
        ) else {
            StringUtils.getString(R.string.TK_OpenFail)
        }
    }

}
