/*
 * Reports whether Google Play services is usable. It returns true only for a SUCCESS result, and
 * false for any other code or when the check throws, which is logged at info level.
 */
package com.pribetra.sunview.utils

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlin.jvm.JvmStatic

object GMSUtils {

    /**
     * GMS是否可用
     */
    @JvmStatic
    fun isGMSAvailable(context: Context): Boolean {
        return try {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val pushResultCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
            pushResultCode == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            LogUtils.i("GMS", "获取GMS异常")
            false
        }
    }
}
