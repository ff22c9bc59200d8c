/*
 * Lets the user pick a gallery image or take a camera photo, crops it with UCrop, compresses the
 * cropped file off the main thread and sends its path to Flutter over a method channel. onCreate
 * picks the gallery or camera route. If the permission is missing, the permission launcher's grant
 * callback calls the same open method again. The pick or capture result goes to cropRawPhoto. The
 * crop result then drives compression and sendMessageToFlutter. All launchers are registered as
 * property initializers, before the activity starts. photoUri is written by openCamera and read
 * later by the capture callback.
 */
package com.pribetra.sunview.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.pribetra.sunview.manager.FlutterChannelManager
import com.pribetra.sunview.utils.ImageCompressor
import com.yalantis.ucrop.UCrop
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UCropSelectActivity : BaseActivity() {
    /**
     * Only PICTURE_TYPE opens the gallery; onCreate sends every other value, CAMERA_TYPE included,
     * to the camera.
     */
    private var doType = PICTURE_TYPE

    companion object {
        private const val PARAM_TYPE = "_TYPE"
        const val PICTURE_TYPE = 1
        const val CAMERA_TYPE = 2

        /**
         * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets callers holding a non-activity
         * context, such as the application, start this screen.
         */
        fun startActivity(context: Context?, type: Int) {
            if (null == context) return
            val intent = Intent(context, UCropSelectActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(PARAM_TYPE, type)
            context.startActivity(intent)
        }
    }


    /**
     * Handles the UCrop screen started by cropRawPhoto. Each branch ends in finish(), in the OK
     * branch only after the coroutine below completes.
     */
    private val cropImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // On success UCrop returns the destination chosen by buildUri, a file: URI, so
                    // its path is an absolute file path.
                    val resultUri = UCrop.getOutput(result.data!!)
                    LogUtils.iTag("UCropTag", "裁剪成功: $resultUri")
                    resultUri?.path?.let {

                        // 异步压缩图片
                        lifecycleScope.launch {
                            // Suspends while compression runs on the IO dispatcher, then resumes
                            // on the main thread to talk to Flutter and finish.
                            val compress = compressImageInBackground(it)
                            // Flutter is told about the image only when the compressor reports
                            // success; either way the activity closes afterwards.
                            if (compress) {
                                sendMessageToFlutter(resultUri)
                                LogUtils.iTag("UCropTag", "裁剪成功压缩成功")
                            } else {
                                LogUtils.iTag("UCropTag", "压缩失败?")
                            }
                            finish()
                        }
                    }
                }

                UCrop.RESULT_ERROR -> {
                    val cropError = UCrop.getError(result.data!!)
                    LogUtils.iTag("UCropTag", "UCrop 裁剪错误: ${cropError?.message}")
                    finish()
                }

                Activity.RESULT_CANCELED -> {
                    LogUtils.iTag("UCropTag", "用户取消了裁剪")
                    finish()
                }

                else -> {
                    LogUtils.iTag("UCropTag", "未知裁剪结果: ${result.resultCode}")
                    finish()
                }

            }
        }

    /**
     * On a grant, openPhotos runs again and now passes its permission check; on a denial the user
     * is told to enable the permission in settings.
     */
    private val requestPhotosPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                openPhotos()
            } else {
                LogUtils.iTag("UCropTag", "权限被拒绝了!")
                ToastUtils.showShort("相册权限被拒绝,请去手机设置页面打开相应的权限")
                finish()
            }
        }

    /**
     * Absolute path of the most recent capture file, set by createImageFile.
     */
    private var currentPhotoPath: String? = null

    // 初始化ActivityResultLauncher，处理选择图片后的结果
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picked content URI goes straight to cropping; a non-OK result, such as
                // backing out of the picker, closes the activity.
                result.data?.data?.also { uri ->
                    // 选择图片成功，开始裁剪
                    cropRawPhoto(uri)
                }
            } else {
                finish()
            }
            LogUtils.iTag("UCropTag", "返回的结果: ${result.resultCode}")
        }

    // 定义拍照的ActivityResultLauncher
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                // photoUri was assigned in openCamera just before the capture was launched, so it
                // names the file the camera wrote.
                cropRawPhoto(photoUri)
            } else {
                LogUtils.iTag("UCropTag", "拍照取消了")
                finish()
            }
        }

    // 用于存放拍照图片的Uri
    private lateinit var photoUri: Uri

    // 相机权限请求的 Launcher
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // 权限已授予，打开相机
                openCamera()
            } else {
                ToastUtils.showShort("相机权限被拒绝,请去手机设置页面打开相应的权限")
                finish()
                LogUtils.iTag("UCropTag", "需要相机权限才能拍照")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过 Intent 判断需要打开相册还是相机
        doType = intent.getIntExtra(PARAM_TYPE, PICTURE_TYPE)
        if (doType == PICTURE_TYPE) {
            openPhotos()
        } else {
            openCamera()
        }
    }

    /**
     * Sends the user to UCrop: the crop frame starts square but free-style cropping lets the user
     * reshape it, with a bottom toolbar hidden. The output is a JPEG at quality 80, capped at
     * 1080x1920, written to a new file from buildUri.
     */
    private fun cropRawPhoto(uri: Uri) {
        val options: UCrop.Options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(true)
        options.setToolbarColor(resources.getColor(android.R.color.white))
        options.setStatusBarColor(resources.getColor(android.R.color.white))
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(80)

        val uCrop =
            UCrop.of(uri, buildUri()).withAspectRatio(1f, 1f)
                .withMaxResultSize(1080, 1920).withOptions(options)
        val intentUCrop = uCrop.getIntent(this)
        cropImageLauncher.launch(intentUCrop)
    }

    /**
     * 压缩图片，确保图片大小不超过 maxSizeKB 文件大小。
     *
     * @param filePath 输入的图片文件路径。
     * @param maxSizeKB 目标的最大文件大小，单位为 KB。
     */
    suspend fun compressImageInBackground(
        filePath: String,
        maxSizeKB: Int = 200
    ): Boolean = withContext(Dispatchers.IO) {
        return@withContext ImageCompressor.compressImage(filePath, maxSizeKB)
    }

    /**
     * Builds a file: URI for the crop output inside the app-specific external files directory
     * under CropPhoto. The folder is created on first use, and a failed mkdirs is only logged.
     */
    private fun buildUri(): Uri {
        val cropFolder = File(getExternalFilesDir(null), "CropPhoto")
        if (!cropFolder.exists()) {
            val result = cropFolder.mkdirs()
            LogUtils.iTag(
                "UCropTag",
                "generateUri $cropFolder result: " + if (result) "succeeded" else "failed"
            )
        }
        // Names the file by the millisecond clock, so a clock value of 1234567 gives 1234567.jpg.
        val uriFileName = String.format("%d.jpg", System.currentTimeMillis())

        val uriBuilder =
            Uri.fromFile(cropFolder).buildUpon().appendPath(uriFileName).build()

        LogUtils.iTag("UCropTag", uriBuilder.toString())
        return uriBuilder
    }


    /**
     * Opens the system picker for MediaStore images when the read permission is held; otherwise it
     * requests the permission, and the grant callback reenters here.
     */
    private fun openPhotos() {
        if (this.checkPhotosPermission()) {
            val albumIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickImageLauncher.launch(albumIntent)
        } else {
            this.requestPhotosPermission()
        }
    }

    // 打开相机
    private fun openCamera() {
        // Requests the camera permission and returns; the grant callback calls openCamera again.
        if (!hasCameraPermission(this)) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            return
        }
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A null result means no app can handle ACTION_IMAGE_CAPTURE, so the activity logs this
        // and closes instead of launching.
        val cameraActivity = cameraIntent.resolveActivity(packageManager)
        if (cameraActivity != null) {
            // The target file must exist before launching so the camera app has somewhere to
            // write.
            val outImageFile = createImageFile()
            photoUri = getUriForFile(outImageFile)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // The TakePicture contract asks the camera to write into photoUri and reports only a
            // success flag, so the image is later read back through photoUri.
            takePictureLauncher.launch(photoUri)
        }
        if (cameraActivity == null) {
            LogUtils.iTag("UCropTag", "未找到相机应用")
            finish()
        }
    }

    /**
     * 检查相册权限
     */
    private fun checkPhotosPermission(): Boolean {
        // From Android 13 (TIRAMISU), gallery images need READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 请求相册权限
     */
    private fun requestPhotosPermission() {
        // Uses the same version split as checkPhotosPermission so the requested permission matches
        // the one checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPhotosPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            requestPhotosPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }


    private fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 创建一个临时文件，用于保存拍照的图片
     */
    private fun createImageFile(): File {
        // The second-resolution timestamp only labels the file; createTempFile adds its own unique
        // part, so two captures in the same second still get different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The app-specific pictures directory is used, which needs no storage permission to write.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            // Remembers the absolute path of the file just created.
            currentPhotoPath = absolutePath
        }
    }


    /**
     * 将文件转换为适用于Android不同版本的URI
     */
    private fun getUriForFile(file: File): Uri {
        // From Android N, sharing a file: URI with another app throws, so a FileProvider content
        // URI is used. Its authority, packageName.fileprovider, must match the provider declared
        // in the manifest.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this,
                "${applicationContext.packageName}.fileprovider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }


    /**
     * A null URI is ignored. Otherwise it sends the file path, not the URI string, as the argument
     * of selectImageUri on the sv_face_select_picture_channel channel, then logs the file size.
     */
    fun sendMessageToFlutter(uri: Uri?) {
        if (uri == null) return
        FlutterChannelManager.getInstance()
            .getFlutterMethodChannel("sv_face_select_picture_channel")
            .invokeMethod("selectImageUri", uri.path)
        // The URI comes from buildUri and has the file: scheme, so it always has a path here.
        printFileSize(uri.path!!)
    }


    /**
     * Sizes use integer division, so a 1536-byte file logs as 1 KB.
     */
    fun printFileSize(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            val fileSizeInBytes = file.length() // 文件大小，单位：字节
            val fileSizeInKB = fileSizeInBytes / 1024 // 文件大小，单位：KB
            val fileSizeInMB = fileSizeInKB / 1024 // 文件大小，单位：MB

            LogUtils.iTag("Face_TAG", "文件大小fileSizeInKB: $fileSizeInKB")
        } else {
            println("文件不存在")
        }
    }
}
