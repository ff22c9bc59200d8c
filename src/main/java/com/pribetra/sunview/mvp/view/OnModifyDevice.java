/*
 * Callback passing a device's info and its list position for modification.
 */
package com.pribetra.sunview.mvp.view;

import com.pribetra.sunview.bean.home.DeviceInfos;

public interface OnModifyDevice {

    void onModifyDevice(DeviceInfos deviceInfo, int position);
}
