package com.pribetra.sunview.mvp.view;

/**
 * Same signature as OnDeviceItemClick.onDeviceMenuClick; changing one alone splits a shared
 * implementation.
 */
public interface OnDeviceMenuClickListener {

    /**
     * 设备设置点击
     *
     * @param position 设备在adapter的位置
     */
    void onDeviceMenuClick(int position);
}
