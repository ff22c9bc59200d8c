package com.pribetra.sunview.view.wheelview.listener;

/**
 * 选中监听器
 */

public interface OnItemSelectedListener {
    /**
     * 选中 item 监听
     *
     * @param index 下标
     */
    void onItemSelected(int index);
}
