/*
 * Backs the video screen: it loads the live and playback menu layout types from the custom
 * configuration, sends PTZ wiper and home-position commands to the play window held by the window
 * singleton, counts panels opened in landscape, and publishes the user's video-access limit as
 * LiveData. Both PTZ commands open PTZ on the window first unless the panel or the window already
 * reports it open. The limit check remembers the last playback mode so that a mode switch re-posts
 * the value even when the limit itself is unchanged.
 */
package com.pribetra.sunview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.manager.AppInfoManager
import com.pribetra.sunview.manager.CustomConfigureManager
import com.pribetra.sunview.nativeFuntion.LimitsManager
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager

/**
 *MainVideoViewModel
 *视频界面视图
 */
class MainVideoViewModel : ViewModel() {
    /**
     * Wiper state lives only in this field and is flipped on each call, starting from off.
     */
    private var isWiperOpen = false
    /**
     * Raised and lowered by the two panel-count methods; forceOpenOperator reports true while it
     * is above zero.
     */
    private var landScapeScreenOpenPanelCount = 0
    var liveMenuUiType: Int = 0
    var playbackMenuUiType: Int = 0

    /**
     * 视频界面权限更改
     */
    private val currentVideoLimit: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * ptz雨刷功能开启能力，key通道ID，value: true 开启
     */
    val ptzWiperAbilityMap: HashMap<String, Boolean> = HashMap()


    private var mIsPlayBack = false

    /**
     * 初始化界面布局
     */
    fun initJsonConfig() {
        liveMenuUiType = CustomConfigureManager.getInstant().liveMenu.ui_type
        playbackMenuUiType = CustomConfigureManager.getInstant().playBackMenu.ui_type
    }

    /**
     * 切换PTZ雨刷状态
     */
    fun openPTZWiper() {
        val playWindow = VideoPlayWindowSingleManager.getInstance()
            .playWindow ?: return
        if (!VideoPlayWindowSingleManager.getInstance().isPtzPanelOpen
            && !playWindow.isPtzOpened
        ) {
            playWindow.openPTZ()
        }
        // Flipped before sending, so the first call after creation sends true.
        isWiperOpen = !isWiperOpen
        playWindow.setPtzBrush(isWiperOpen)
    }

    /**
     * PTZ回到预置位home
     */
    fun openPtzHomePosition() {
        val playWindow = VideoPlayWindowSingleManager.getInstance()
            .playWindow ?: return
        if (!VideoPlayWindowSingleManager.getInstance().isPtzPanelOpen
            && !playWindow.isPtzOpened
        ) {
            playWindow.openPTZ()
        }
        playWindow.setPtzHomePosition()
    }


    /**
     * 云台操作面板数量
     */
    fun openPanelCountAdd() {
        landScapeScreenOpenPanelCount++
    }

    /**
     * 云台操作面板数量
     */
    fun openPanelCountReduce() {
        landScapeScreenOpenPanelCount--
    }

    /**
     * 横屏状态下判断功能操作面板
     */
    fun forceOpenOperator(): Boolean {
        return landScapeScreenOpenPanelCount>0
    }

    /**
     * 返回当前用户视频界面权限状态
     * @return true 有限制异常 ，false 无限制，默认正常状态
     */
    fun getCurrentVideoLimit(): LiveData<Boolean> {
        return currentVideoLimit
    }

    /**
     * 视频播放界面管理权限
     */
    fun judgeVideoLimit(mDeviceInfos: DeviceInfos?, isPlayback: Boolean) {
        val info = AppInfoManager.getInstant().getMemoryAppInfo()
        // Any other user type returns without posting, so observers keep the last value they saw.
        if (info != null && info.userType == 3 && info.appPlatformUserType == 2) {
            //普通视频用户
            val limit = hasDeviceManagerLimit(mDeviceInfos, isPlayback)
            // The LiveData starts empty, so the first call always posts: a null value never equals
            // true or false.
            if (currentVideoLimit.value != limit || mIsPlayBack != isPlayback) { //如果视频权限发生变化或者播放状态和当前状态不一致则刷新界面
                mIsPlayBack = isPlayback
                currentVideoLimit.value = limit
            }
        }
    }

    /**
     * 判断设备权限
     * @param isPlayBack true 判断视频预览还是后端录像
     * @return true 有限制异常 ，false 无限制
     */
    private fun hasDeviceManagerLimit(
        mDeviceInfos: DeviceInfos?,
        isPlayBack: Boolean,
    ): Boolean {
        // A missing device is reported as limited.
        if (mDeviceInfos == null) {
            return true
        }
        // Playback is checked with type 2 and preview with type 1; a result of 0 from the limits
        // manager gives true, meaning limited.
        return LimitsManager.getInstant()
            .getDeviceHasLimit(
                mDeviceInfos.id,
                mDeviceInfos.videoChannelId, if (isPlayBack) 2 else 1
            ) == 0
    }


    override fun onCleared() {
        super.onCleared()
        // Drops the per-channel wiper flags when the ViewModel is destroyed.
        ptzWiperAbilityMap.clear()
    }
}
