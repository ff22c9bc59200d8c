/*
 * Wraps Android SharedPreferences in typed helpers. A caller first selects a file with open, and
 * the typed put and get methods, put/get, remove and clean then work on that file through the
 * preferences field. Calling any of them before open throws NullPointerException from the !!
 * check. Getters return a default for absent keys, and most of them catch lookup exceptions, log
 * them with DDLog and return a fixed value. put and get store any Serializable object as Base64
 * text under a string key, while setUser writes to its own file named by _NAME.
 */
package com.pribetra.sunview.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class SharePreferenceHelper(c: Context) {
    /**
     * Keeps the application context rather than the passed Context, so the helper does not keep a
     * shorter-lived context such as an Activity alive.
     */
    private var context: Context? = c.applicationContext

    val _NAME = "USER"

    var instance: SharePreferenceHelper? = null

    /**
     * Creates a helper on the first call and caches it in instance, checking instance again inside
     * a lock on the class object before creating it; later calls return the cached helper.
     */
    fun getInstance(c: Context): SharePreferenceHelper? {
        if (instance == null) {
            synchronized(SharePreferenceHelper::class.java) {
                if (instance == null) {
                    instance = SharePreferenceHelper(c)
                }
            }
        }
        return instance
    }

    private var preferences: SharedPreferences?=null


    fun open(name: String) {
        open(name, 0)
    }

    /**
     * The file name joins name and version, so open("cfg") opens "cfg_0" and open("cfg", 2) opens
     * "cfg_2"; each call replaces the file used by every later call.
     */
    fun open(name:String, version: Int) {
            preferences = context!!.getSharedPreferences(name + "_" + version, Context.MODE_PRIVATE)
    }

    fun putString(key: String?, value: String?){
        val editor = preferences!!.edit()
        editor.putString(key, value)
        editor.apply()
        editor.commit()
    }

    /**
     * An absent key yields an empty string rather than null.
     */
    fun getString(key: String?):String? {
        return preferences!!.getString(key,"")
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return preferences!!.getString(key,defaultValue)
    }

    fun putBoolean(key: String?, value: Boolean) {
        val e = preferences!!.edit()
        e.putBoolean(key, value)
        e.apply()
        e.commit()
    }

    fun getBoolean(key: String?): Boolean {
        // A lookup that throws, such as one on a key holding a non-boolean value, is logged and
        // read as false.
        try {
            return preferences!!.getBoolean(key,false)
        } catch (e: Exception) {
            DDLog.e(e.message)
            return false
        }
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        try {
            return preferences!!.getBoolean(key, defValue)
        } catch (e: Exception) {
            DDLog.e(e.message)
            return false
        }
    }

    fun putLong(key: String?, value: Long) {
        val e = preferences!!.edit()
        e.putLong(key, value)
        e.apply()
        e.commit()
    }

    fun getLong(key: String?): Long {
        try {
            return preferences!!.getLong(key, 0)
        } catch (e: Exception) {
            DDLog.e(e.message)
            return 0
        }
    }

    fun putInt(key: String?, value: Int) {
        val e = preferences!!.edit()
        e.putInt(key, value)
        e.apply()
        e.commit()
    }

    fun getInt(key: String?): Int {
        try {
            return preferences!!.getInt(key, 0)
        } catch (e: Exception) {
            DDLog.e(e.message)
            return 0
        }
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        try {
            return preferences!!.getInt(key, defaultValue)
        } catch (e: Exception) {
            DDLog.e(e.message)
            return 0
        }
    }

    fun putFloat(key: String?, value: Float) {
        val e = preferences!!.edit()
        e.putFloat(key, value)
        e.apply()
    }

    fun getFloat(key: String?): Float {
        try {
            return preferences!!.getFloat(key, 0f)
        } catch (e: Exception) {
            DDLog.e(e.message)
            return 0f
        }
    }

    /**
     * Serializes value with Java object serialization, encodes the bytes as Base64 without line
     * breaks and stores the text through putString; a value that is not Serializable makes
     * writeObject throw, the exception is only printed, and nothing is stored.
     */
    fun put(key: String?, value: Any?) {
        try {
            // 序列化后以 Base64 字符串保存
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(value)
            oos.flush()
            val strBase64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
            putString(key, strBase64)
            oos.close()
            baos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverses put by reading the text, decoding the Base64 and deserializing one object, which
     * the caller must cast; text that does not decode to a serialized object of a loadable class
     * is logged and gives null.
     */
    fun get(key: String?): Any? {
        try {
            // Base64 字符串反序列化为对象
            val base64Str = getString(key)
            val bytes = Base64.decode(base64Str, Base64.NO_WRAP)
            val bais = ByteArrayInputStream(bytes)
            var obj: Any? = null
            var ois: ObjectInputStream? =null
                ois = ObjectInputStream(bais)
                obj = ois?.readObject()
                ois?.close()
                bais.close()


            return obj
        } catch (e: Exception) {

            DDLog.d("Exception $e")
            return null
        }
    }

     fun remove(key: String?) {
        val sp = preferences!!.edit()
        sp.remove(key)
        sp.apply()
        sp.commit()
    }

     /**
      * Writes the "user" key into the file named by _NAME, independent of the file chosen with
      * open, so it works even before open is called.
      */
     fun setUser(mResponse: String?) {
        val preferences = context!!.getSharedPreferences(_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("user", mResponse).apply()
    }


     /**
      * Clears every key in the file chosen with open, not in the _NAME file written by setUser;
      * commit writes synchronously.
      */
     fun clean() {
        val e = preferences!!.edit()
        e.clear()
        e.commit()
    }
}
