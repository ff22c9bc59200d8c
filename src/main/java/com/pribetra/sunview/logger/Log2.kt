/*
 * Each i, w and e call writes the message to Android's Log and to the native SunViewLog file
 * writer. Zipping, uploading and the share path are delegated to one LogZipUpload instance. setUp
 * must run first: it creates the log, zip and share directories under the app's external files
 * directory and points SunViewLog at a file named after the handler's UUID. Tagged messages are
 * written to the file as "tag:<tag>,<msg>". Untagged ones use TAG for Android's Log and go to the
 * file without a prefix.
 */
package com.pribetra.sunview.logger

import android.content.Context
import android.util.Log
import com.pribetra.sunview.base.MyApplication
import java.io.File

object Log2 {

    //log目录
    private const val LOG_DIR = "/sun_view_jni_log"

    //默认tag
    const val TAG = "LOG2"

    /**
     * The log file, zip and share names all come from this handler's getUUID, which stays the same
     * once APPID is stored.
     */
    private val logUploadHandler = LogZipUpload()

    //log文件sdcard路径
    fun getExternalFilesDirPath(context: Context): String? {
        // Returns null when external storage is unavailable. Otherwise the path ends with a file
        // separator.
        val externalFilesDirPath =
            context.getExternalFilesDir(null)?.let { it.absolutePath + File.separator }
        return externalFilesDirPath
    }

    //设置日志输出路径
    @JvmStatic
    fun setUp() {
        val saveLogPath = getExternalFilesDirPath(MyApplication.getContext()) + LOG_DIR
        val fileDir = File(saveLogPath)
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }

        val logZipFileDir = File(getExternalFilesDirPath(MyApplication.getContext()) + LogZipUpload.ZIP_DIR)
        if (!logZipFileDir.exists()){
            logZipFileDir.mkdir()
        }

        val logShareDir = File(getExternalFilesDirPath(MyApplication.getContext()) + LogZipUpload.SHARE_DIR)
        if (!logShareDir.exists()){
            logShareDir.mkdir()
        }

        // Uses the lowest of SunViewLog's level constants.
        SunViewLog.setAppLogLevel(SunViewLog.LOG_INFO)
        // The file is named <UUID>.log, e.g. A_XYZ.log, inside the sun_view_jni_log directory.
        SunViewLog.setLogFile(saveLogPath, "${logUploadHandler.getUUID()}.log", 1 * 1024L, 10)

    }

    /**
     * 上传日志
     */
    @JvmStatic
    fun uploadLog() {
        // Uploads only zips already in the zip directory and creates no new zip. No callback is
        // given, so the outcome is seen only in the log.
        logUploadHandler.processLogZipUpload(null)
    }

    @JvmStatic
    fun zipLog() {
        // Returns before the zip is written.
        logUploadHandler.processZipLog()
    }

    @JvmStatic
    fun zipLogAndUpload(callBack:((Boolean,String?)->Unit)?) {
        // callBack runs once for each zip found, so it may fire several times or not at all.
        logUploadHandler.processZipAndUpload(callBack)
    }

    @JvmStatic
    fun getLogUUID():String {
        return logUploadHandler.getUUID()
    }

    //以下是写入log文件流程
    data class LogModel(val tag: String?, val msg: String)

    //获取分享的log压缩包所在路径
    @JvmStatic
    fun getShareFilePath(): String {
        /**
         * Builds a path only, e.g. <external dir>/sun_view_log_share/A_XYZ.png. No file is created
         * here.
         */
        return logUploadHandler.getShareLogFilePath()
    }

    @JvmStatic
    fun getSaveLogPath(): String {
        return getExternalFilesDirPath(MyApplication.getContext()) + LOG_DIR
    }

    private fun emitInfo(msgBody: LogModel) {
        // A non-null tag becomes the Android tag and the file prefix. For example, tag "Net" with
        // msg "ok" writes "tag:Net,ok" to the file.
        msgBody.tag?.run {
            Log.i(this, msgBody.msg)
            SunViewLog.logInfo("tag:${this},${msgBody.msg}")
        } ?: run {
            Log.i(TAG, msgBody.msg)
            SunViewLog.logInfo(msgBody.msg)
        }
    }

    private fun emitWarning(msgBody: LogModel) {
        msgBody.tag?.run {
            Log.w(this, msgBody.msg)
            SunViewLog.logWarning("tag:${this},${msgBody.msg}")
        } ?: run {
            Log.w(TAG, msgBody.msg)
            SunViewLog.logWarning(msgBody.msg)
        }
    }

    private fun emitError(msgBody: LogModel) {
        msgBody.tag?.run {
            Log.e(this, msgBody.msg)
            SunViewLog.logError("tag:${this},${msgBody.msg}")
        } ?: run {
            Log.e(TAG, msgBody.msg)
            SunViewLog.logError(msgBody.msg)
        }
    }

    @JvmStatic
    fun i(vararg info: String) {
        // Several strings form one entry joined by newlines. For example, i("a","b","c") logs
        // "a\nb\nc" under TAG.
        val msg = info.joinToString(separator = "\n")
        emitInfo(LogModel(null, msg))
    }

    /**
     * With exactly two String arguments, Kotlin picks this overload rather than the vararg one, so
     * the first argument becomes the tag.
     */
    @JvmStatic
    fun i(tag: String, info: String) {
        emitInfo(LogModel(tag, info))
    }

    @JvmStatic
    fun w(vararg info: String) {
        val msg = info.joinToString(separator = "\n")
        emitWarning(LogModel(null, msg))
    }

    /**
     * The same two-argument rule as i applies here.
     */
    @JvmStatic
    fun w(tag: String, info: String) {
        emitWarning(LogModel(tag, info))
    }

    @JvmStatic
    fun e(vararg info: String) {
        val msg = info.joinToString(separator = "\n")
        emitError(LogModel(null, msg))
    }

    /**
     * The same two-argument rule as i applies here.
     */
    @JvmStatic
    fun e(tag: String, info: String) {
        emitError(LogModel(tag, info))
    }

}
