/*
 * Renders text as a QR code bitmap. The short overload fixes UTF-8 encoding, error-correction
 * level "H", margin "2" and black on white, then delegates. The full overload turns each non-empty
 * setting into an encoder hint, lets QRCodeWriter build a bit matrix of the requested size, and
 * paints set cells with color_black and clear cells with color_white into an ARGB_8888 bitmap.
 */
package com.pribetra.sunview.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.ailiwean.core.zxing.core.EncodeHintType;
import com.ailiwean.core.zxing.core.WriterException;
import com.ailiwean.core.zxing.core.common.BitMatrix;
import com.ailiwean.core.zxing.core.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 图片处理
 **/
public class ImageUtils {

    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
        return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }
    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     *
     * @param content         字符串内容
     * @param widthPix        图片宽度
     * @param heightPix       图片高度
     * @param character_set   编码方式
     * @param errorCorrection 错误等级
     * @param margin          图片白边距离
     * @param color_black     黑色色块
     * @param color_white     白色色块
     * @return
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, String errorCorrection,
                                              String margin, int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content))
            return null;
        // 宽和高>=0
        if (widthPix < 0 || heightPix < 0)
            return null;

        // Null or empty content and negative sizes return null before encoding. A size of 0 passes
        // that check, but Bitmap.createBitmap rejects non-positive sizes with
        // IllegalArgumentException, which the catch below does not cover.
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set))
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            // 容错率设置
            if (!TextUtils.isEmpty(errorCorrection))
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            // 空白边距设置
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            // Pixels are stored row by row at index y * widthPix + x. For a 200-pixel width, point
            // (3, 1) lands at 203.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // bool为真，使用color_black；否则使用color_white

                    if (matrix.get(x, y))
                        pixels[y * widthPix + x] = color_black;
                    else
                        pixels[y * widthPix + x] = color_white;
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because the array holds whole rows with no padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure, such as content too large for the chosen error-correction
            // level, returns null instead of a bitmap.
            return null;
        }
    }


}
