/*
 * Two-method callback that lets implementers handle cancel and confirm separately.
 */
package com.pribetra.sunview.Listener;

/**
 * 删除设备弹窗回调
 */

public interface DeleteDeviceListener extends BaseListener {
    void deleteDeviceCancle();
    void deleteDeviceSure();
}
