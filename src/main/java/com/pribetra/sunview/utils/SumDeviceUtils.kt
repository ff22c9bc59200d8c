/*
 * Picks a device's display name: its nickname when non-empty, otherwise its address when
 * netLinkType is 1, otherwise its uuid.
 */
package com.pribetra.sunview.utils

import com.pribetra.sunview.bean.home.DeviceInfos

object SumDeviceUtils {

    fun getDeviceName(deviceInfo: DeviceInfos):String? {
       return if (deviceInfo.nickName!=null && deviceInfo.nickName.length>0){
           deviceInfo.nickName
        } else {
           if (deviceInfo.netLinkType==1){
               deviceInfo.address
           } else {
               deviceInfo.uuid
           }
       }

    }
}
