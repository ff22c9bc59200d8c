package com.pribetra.sunview.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * QR code pictures (share a device, show a link), written into a directory of the app.
 */
public class RQcode {
    private static final int DEFAULT_SIZE = 500;

    /**
     * Writes the QR code of the text as dir/fileName (PNG, or JPEG when the name ends in .jpg).
     */
    public static void getRQcode(String text, String dir, String fileName) {
        encodeAsBitmap(text, dir, fileName, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    /**
     * The QR code of the text, width x height pixels, also written as dir/fileName; null when the
     * text cannot be encoded.
     */
    public static Bitmap encodeAsBitmap(String text, String dir, String fileName, int width, int height) {
        Bitmap bitmap;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        FileUtils.createDirs(dir);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
