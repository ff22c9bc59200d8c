/*
 * Zips the log directory into a file named by the app UUID. It then posts every zip in the zip
 * directory as a multipart "file" part to uploadUrl plus "upload", and deletes a zip only after a
 * successful HTTP response. Work runs on a shared IO coroutine scope, so the public process
 * methods return at once and report only through the optional callback. getUUID supplies the name
 * for the log file, zip and share file, creating and storing an APPID on first use.
 */
package com.pribetra.sunview.logger

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.pribetra.sunview.base.MyApplication
import com.pribetra.sunview.utils.DeviceIdUtil
import com.pribetra.sunview.utils.StringUtils
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Zips the log directory and posts the zips as multipart uploads to uploadUrl (LOG_CLOUD_URL unless set).
 */
class LogZipUpload {

    //上传log文件网络请求接口
    interface UploadApi {

        @Multipart
        @POST("upload")
        fun uploadFile(@Part file: MultipartBody.Part): Call<ResponseBody>

    }

    /**
     * Jobs launched here are not tied to any lifecycle and keep running after the caller returns.
     */
    private val scope = CoroutineScope(Dispatchers.IO)


    /**
     * uploadUrl is read each time a Retrofit instance is built, so a change affects only later
     * uploads. Retrofit requires the URL to end in '/'.
     */
    companion object {

        //上传日志云平台url
        const val LOG_CLOUD_URL = "https://improvement.example:5443/"

        //上传地址的设置: LOG_CLOUD_URL, 除非指向别的服务器(如本机上的替身服务器)
        @JvmStatic
        var uploadUrl: String = LOG_CLOUD_URL

        //zip文件地址
        const val ZIP_DIR = "/sun_view_jni_log_zip/"

        //分享文件地址
        const val SHARE_DIR = "/sun_view_log_share/"
    }


    //压缩文件到sd卡存储路径
    private fun zipLog() {
        val srcPath = Log2.getSaveLogPath()
        // The zip name depends only on the UUID, e.g. <external
        // dir>/sun_view_jni_log_zip/A_XYZ.zip, so repeated zips target the same path.
        val filePath = getSaveLogZipPath() + "${getUUID()}.zip"
        ZipUtils.zipFile(srcPath, filePath)
    }

    //压缩后的文件路径
    private fun getSaveLogZipPath(): String {
        return Log2.getExternalFilesDirPath(MyApplication.getContext()) + ZIP_DIR
    }

    //分享的文件路径
    fun getShareLogFilePath(): String {
        return Log2.getExternalFilesDirPath(MyApplication.getContext()) + SHARE_DIR + "${getUUID()}.png"
    }

    //上传文件
    private fun uploadFile(filePath: String, callBack:((Boolean,String?)->Unit)?) {
        val file = File(filePath)
        //将文件转化为Multipart.Body
        val requestBody = file.asRequestBody("application/zip".toMediaTypeOrNull())
        //创建MultipartBody.Part
        val part: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, requestBody)

        // A new Retrofit and service proxy are built for each file with no converter, so the
        // response stays a raw ResponseBody.
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(uploadUrl).build()

        val targetCall: Call<ResponseBody> =
            retrofit.create(UploadApi::class.java).uploadFile(part)

        // enqueue returns at once, and the result arrives later in onResponse or onFailure.
        targetCall.enqueue(object : Callback<ResponseBody> {
            //上传成功回调
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Runs for any HTTP response; only a successful status deletes the zip and
                // reports true.
                if (!response.isSuccessful) {
                    Log2.i("LogZipUpload", "File upload failed: ${response.code()}")
                    callBack?.invoke(false, response.message())
                    return
                }
                Log2.i("LogZipUpload", "File uploaded successfully:$filePath")
                // The zip is deleted only on success, so after a failure it stays in the directory
                // and is sent again by the next processLogZipUpload.
                FileUtils.delete(filePath)
                callBack?.invoke(true, null)
            }

            //上传失败回调
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log2.i("LogZipUpload", "File upload failed: ${t.message}")
                // Network and I/O failures also keep the zip and pass the throwable's message to
                // callBack.
                callBack?.invoke(false, t.message)
            }
        })
    }

    fun processZipLog() {
        scope.launch(Dispatchers.IO) {
            zipLog()
        }
    }

    //上传log
    fun processLogZipUpload(callBack:((Boolean, String?)->Unit)?) {
        scope.launch(Dispatchers.IO) {
            // Every file in the zip directory is uploaded, not just the newest, so zips left by
            // earlier failures are retried with each call.
            val file = File(getSaveLogZipPath())
            if (file.exists()) {
                // listFiles returns null on an I/O error. In that case nothing is uploaded and
                // callBack never runs.
                file.listFiles()?.let {
                    for (temp: File in it) {
                        Log2.i(Log2.TAG, "存在压缩包，进行上传……")
                        val path = temp.path
                        uploadFile(path, callBack)
                    }
                }
            }
        }
    }

    fun processZipAndUpload(callBack:((Boolean, String?)->Unit)?) {
        scope.launch(Dispatchers.IO) {
            // zipLog runs in this job, so zipping finishes before the directory is listed.
            zipLog()
            delay(1000)
            // This starts a separate job, so the current job finishes before any upload completes.
            processLogZipUpload(callBack)
        }
    }

    fun getUUID(): String {
        // Reads APPID from the APP_TOKEN preferences. Only when it is missing or empty is a new
        // value derived from the device ID.
        var appId = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE)
            .getString("APPID","")
        if (appId.isNullOrEmpty()){
            val deviceUUID = DeviceIdUtil.getDeviceId(MyApplication.getContext()).uppercase(Locale.getDefault())
            appId = StringUtils.replaceNonLetterWithLetter(deviceUUID)
            val edit = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE).edit()
            edit.putString("APPID", appId)
            // commit writes synchronously, so later calls read the stored value instead of
            // deriving it again.
            edit.commit()
        }
        // The result is always prefixed with A_, e.g. a stored APPID of XYZ returns A_XYZ.
        return "A_${appId}"
    }


}
