/*
 * Shrinks an image file in place until it is no larger than a size limit in kilobytes, overwriting
 * the original with a JPEG. compressImage reads the EXIF rotation, decodes the image subsampled
 * toward 720 by 1080 and rotates it upright. It then rewrites the file in a loop, lowering quality
 * and shrinking the bitmap by 10% whenever quality gets too low. It returns true once the file
 * fits, and false if the file is missing, cannot be decoded, or anything throws.
 */
package com.pribetra.sunview.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

object ImageCompressor {

    /**
     * 压缩图片到200KB以内
     * @param filePath 图片路径
     * @param maxSizeKB 最大文件大小(KB)
     * @return 是否压缩成功
     */
    fun compressImage(filePath: String, maxSizeKB: Int = 200): Boolean {
        try {
            val file = File(filePath)
            if (!file.exists()) {
                return false
            }

            // 获取图片方向
            val rotation = getImageRotation(filePath)

            // 第一步：尺寸压缩
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth
            // and outHeight for the sample-size calculation.
            var bitmap = BitmapFactory.decodeFile(filePath, options)

            // 计算缩放比例
            options.inSampleSize = calculateInSampleSize(options, 720, 1080)
            options.inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeFile(filePath, options) ?: return false

            // 应用旋转
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                // Redraws the bitmap through the rotation matrix with filtering, so the saved JPEG
                // is upright even though it carries no EXIF orientation.
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )
            }

            // 第二步：质量压缩
            var quality = 80
            var isSuccess = false

            // 循环调整质量直到满足要求
            while (true) { // 每5次尝试后缩小尺寸再试
                // Qualities tried in order: 80, 65, 50, 35, 20, then 90, 75, ... after each downscale.
                FileOutputStream(filePath).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                    outputStream.flush()
                }

                // Integer division truncates, so with a 200 KB limit any file up to 205,823 bytes
                // counts as 200 KB and passes.
                val currentSizeKB = file.length() / 1024
                if (currentSizeKB <= maxSizeKB) {
                    isSuccess = true
                    break
                }

                // 调整质量
                quality -= 15
                // After quality 20 fails, it drops to 5, which triggers this branch: for example,
                // 1000×800 becomes 900×720 and quality resets to 90. The loop ends only when the
                // file fits or an exception is thrown.
                if (quality < 20) {
                    // 如果质量太低，尝试进一步缩小尺寸
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * 0.9).toInt(),
                        (bitmap.height * 0.9).toInt(),
                        true
                    )
                    quality = 90
                }
            }

            // Frees the pixel memory of the final bitmap once the file has been written.
            bitmap.recycle()
            return isSuccess

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    /**
     * 获取图片方向
     */
    private fun getImageRotation(filePath: String): Int {
        // Maps the EXIF orientation to clockwise degrees. Mirrored or transposed orientations and
        // a missing tag give 0, and a read error also gives 0, so compression goes ahead without
        // rotation.
        return try {
            val exif = ExifInterface(filePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 计算采样大小
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Doubles the sample size while half of each dimension, divided by it, still meets the
        // target. Example: a 4000×3000 image has halves 2000 and 1500; at size 1 both meet 720 and
        // 1080, so the size becomes 2, where 1500/2=750 falls below 1080. The result is 2, giving
        // a 2000×1500 decode.
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
