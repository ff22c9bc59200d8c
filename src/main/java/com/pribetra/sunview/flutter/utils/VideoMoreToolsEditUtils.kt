/*
 * Keeps a persistent boolean flag in SPStaticUtils' default preferences that records that the
 * more-tools list was edited. No method here writes false.
 */
package com.pribetra.sunview.flutter.utils

import com.blankj.utilcode.util.SPStaticUtils

/**
 * 添加视频页面更多工具添加或编辑标记
 */
object VideoMoreToolsEditUtils {

    //编辑标记
    private const val MORE_TOOLS_EDIT = "_more_tools_edit"

    /**
     * 保存编辑标记
     */
    fun saveMoreToolsEdit() {
        SPStaticUtils.put(MORE_TOOLS_EDIT, true)
    }

    /**
     * 获取编辑标记
     * @return Boolean
     */
    fun getMoreToolsEdit(): Boolean {
        // Returns false until saveMoreToolsEdit has run at least once.
        return SPStaticUtils.getBoolean(MORE_TOOLS_EDIT, false)
    }
}
