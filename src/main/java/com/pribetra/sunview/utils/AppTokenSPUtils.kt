/*
 * Stores the device UDID, the push token and a registration flag in the private APP_TOKEN
 * preferences file, reached through the application context. Each access looks the preferences up
 * again, so nothing is cached in this object.
 */
package com.pribetra.sunview.utils

import android.content.Context
import android.content.SharedPreferences
import com.pribetra.sunview.base.MyApplication
import kotlin.jvm.JvmStatic

object AppTokenSPUtils {
    private const val SP_FILE_NAME = "APP_TOKEN"
    private const val KEY_UDID = "UDID"
    private const val KEY_PUSH_TOKEN = "TOKEN"
    private const val KEY_REGISTER_SUCCESS = "register_success"

    private val appTokenSP: SharedPreferences
        get() = MyApplication.getContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Every access returns a new editor, so each save writes its one key on its own with an
     * asynchronous apply.
     */
    private val appTokenSPEdit: SharedPreferences.Editor
        get() = MyApplication.getContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()

    @JvmStatic
    fun saveUDID(udid: String) =
        appTokenSPEdit.putString(KEY_UDID, udid).apply()

    /**
     * Returns null until saveUDID has run.
     */
    @JvmStatic
    fun getUDID() = appTokenSP.getString(KEY_UDID, null)

    @JvmStatic
    fun saveToken(token: String?) =
        appTokenSPEdit.putString(KEY_PUSH_TOKEN, token).apply()

    @JvmStatic
    fun getToken() = appTokenSP.getString(KEY_PUSH_TOKEN, null)

    @JvmStatic
    fun saveRegisterSuccess(state: Boolean) =
        appTokenSPEdit.putBoolean(KEY_REGISTER_SUCCESS, state).apply()

    /**
     * Returns false when the flag was never saved.
     */
    @JvmStatic
    fun getRegisterSuccess() = appTokenSP.getBoolean(KEY_REGISTER_SUCCESS, false)

}
