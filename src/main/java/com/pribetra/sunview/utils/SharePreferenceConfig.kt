/*
 * A process-wide settings store, created lazily from the application context. It wraps a
 * SharePreferenceHelper opened on DB_CONFIG and keeps the privacy-agreement flag and a video
 * ratio.
 */
package com.pribetra.sunview.utils

import android.content.Context
import com.pribetra.sunview.base.MyApplication

class SharePreferenceConfig(context: Context) {
    private var spHelper: SharePreferenceHelper? = null

    init {
        spHelper = SharePreferenceHelper(context)
        // The helper is opened with version 1 before any read or write, and it is set here so that
        // it is non-null for every later call.
        spHelper!!.open(DB_NAME, 1)
    }

    val KEY_PRIVACY_NOTICE = "KEY_PRIVACY_NOTICE"
    val SDK_CURRENT_VIDEO_RATIO = "SDK_CURRENT_VIDEO_RATIO"

    fun getIsPrivacyAgreement(): Boolean {
        // Returns false until a value has been stored.
        return spHelper!!.getBoolean(KEY_PRIVACY_NOTICE, false)
    }

    fun putIsPrivacyAgreement(value: Boolean) {
        spHelper?.putBoolean(KEY_PRIVACY_NOTICE, value)
    }

    /**
     * 获取视频比例
     * @return
     */
    fun getVideoRatio(): Int {
        return spHelper!!.getInt(SDK_CURRENT_VIDEO_RATIO)
    }

    /**
     * 保存视频比例
     * @param videoRatio
     */
    fun setVideoRatio(videoRatio: Int) {
        spHelper!!.putInt(SDK_CURRENT_VIDEO_RATIO, videoRatio)
    }

    companion object {
        private val DB_NAME: String = "DB_CONFIG"
        private var instance: SharePreferenceConfig? = null

        /**
         * The first call fixes the context for the life of the process. Later calls return the
         * same instance.
         */
        @Synchronized
        fun getInstance(): SharePreferenceConfig {
            if (instance == null) {
                synchronized(SharePreferenceConfig::class.java) {
                    if (instance == null) {
                        val context: Context = MyApplication.getContext()
                        instance = SharePreferenceConfig(context)
                    }
                }
            }
            return instance!!
        }
    }
}
