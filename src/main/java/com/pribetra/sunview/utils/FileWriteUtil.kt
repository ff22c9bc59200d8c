/*
 * Writes a text string to a new .txt file in the app's files folder on external storage, named
 * after the current time to the second. writeTextToFile builds the path through getTargetFilePath
 * and getExternalStorageRootPath, creates missing directories, claims a free file name and then
 * writes the bytes. Any exception is printed and reported as false.
 */
package com.pribetra.sunview.utils

import android.os.Environment
import com.blankj.utilcode.util.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 文件写入工具类
 */
object FileWriteUtil {


    /**
     * 将字符串写入外部存储的应用文件目录
     * 文件名使用当前时间命名
     *
     * @param text 要写入文件的文本内容
     * @return 写入是否成功
     */
    fun writeTextToFile(text: String): Boolean {
            try {
                // 获取当前时间，用于文件命名
                val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
                // Names have one-second resolution, so a numeric suffix keeps writes made in the
                // same second in separate files.
                val currentTime = dateFormat.format(Date())

                // 生成文件路径
                var filePath = getTargetFilePath(currentTime)

                // 创建文件目录（如果不存在）
                val file = File(filePath)
                val directory = file.parentFile
                if (!directory.exists()) {
                    directory.mkdirs()
                }

                // Example: if "T.txt" already exists, createNewFile returns false and the loop
                // tries "T_1.txt", then "T_2.txt", until one is created.
                var index = 1
                while (!File(filePath).createNewFile()) {
                    filePath = getTargetFilePath("${currentTime}_$index")
                    index++
                }

                // 写入文件
                FileOutputStream(filePath).use { fos ->
                    fos.write(text.toByteArray())
                    fos.flush()
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
    }

    /**
     * 根据文件名获取目标文件路径
     */
    private fun getTargetFilePath(fileName: String): String {
        // Example result: "<storage root>/Android/data/<package name>/files/<name>.txt".
        return "${getExternalStorageRootPath()}/Android/data/${AppUtils.getAppPackageName()}/files/$fileName.txt"
    }

    /**
     * 获取外部存储根路径
     */
    private fun getExternalStorageRootPath(): String {
        return Environment.getExternalStorageDirectory().absolutePath
    }
}
