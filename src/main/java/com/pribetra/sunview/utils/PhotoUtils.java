/*
 * Decodes pictures from files, either scaled down by a power-of-two sample size or at full size,
 * and copies pictures and clips into the phone's shared Pictures or Movies collection under a
 * folder named with the app's label. decodeSampled reads the picture's size first and then decodes
 * it with the sample size it picked. saveToAlbum goes through MediaStore from Android Q and writes
 * into the public directory before that. saveBmp2Gallery re-encodes a picture as a JPEG in the
 * cache directory and hands that copy to the same saving path.
 */
package com.pribetra.sunview.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loading snapshots from the app's storage and putting pictures and clips into the phone's
 * gallery (Pictures / Movies, in a folder named after the app).
 */
public class PhotoUtils {

    /**
     * The picture at the path, scaled down to about the screen size; null if it cannot be read.
     */
    public static Bitmap getBitmapFormPath(Context context, String path) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The longer screen side is the limit, so a picture comes out at least about as large as
        // the screen in either orientation.
        return decodeSampled(path, Math.max(dm.widthPixels, dm.heightPixels));
    }

    /**
     * The picture at the path, scaled down so its longer side is about maxSize pixels.
     */
    public static Bitmap getBitmapFormPath(String path, float maxSize) {
        // The float is truncated; a value of 0 or less leaves the picture at full size.
        return decodeSampled(path, (int) maxSize);
    }

    /**
     * The picture at the path at full size; null if it cannot be read.
     */
    public static Bitmap getLoacalBitmap(String path) {
        // No sampling, so a large camera picture takes its full size in memory.
        return BitmapFactory.decodeFile(path);
    }

    public static void imageSaveToSystemAlbum(Context context, String path, String name) {
        saveToAlbum(context, new File(path), name, Environment.DIRECTORY_PICTURES,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
    }

    public static void videoSaveToSystemAlbum(Context context, File file) {
        saveToAlbum(context, file, file.getName(), Environment.DIRECTORY_MOVIES,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
    }

    /**
     * Puts the picture at the path into the gallery as a JPEG named name + ".jpg".
     */
    public static void saveBmp2Gallery(Context context, String path, String name) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // Re-encoding at quality 100 into a temporary cache file makes the gallery entry a JPEG
        // whatever format the source had.
        File jpeg = new File(context.getCacheDir(), name + ".jpg");
        try (OutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        imageSaveToSystemAlbum(context, jpeg.getPath(), jpeg.getName());
        // saveToAlbum has finished copying or failed by this point, so the temporary JPEG is no
        // longer needed.
        jpeg.delete();
    }

    private static Bitmap decodeSampled(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and no pixels are allocated; an unreadable
        // file leaves outWidth and outHeight at -1, so the loop does not run and the second decode
        // returns null.
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample doubles while the halved side still reaches maxSize, so the result is never
        // smaller than maxSize: with a longer side of 4000 and maxSize 1080, 2000 >= 1080 makes it
        // 2, 1000 < 1080 stops, and the picture decodes at 2000.
        while (maxSize > 0 && longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void saveToAlbum(Context context, File src, String name, String dirType, Uri collection, String mimeType) {
        // A missing source file or a directory saves nothing and reports nothing.
        if (!src.isFile()) {
            return;
        }
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                // RELATIVE_PATH places the entry in, for example, Pictures/<app label> without
                // needing storage permission.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirType + File.separator + appName);
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    return;
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
                    // When the resolver gives no stream, nothing is copied into the new entry.
                    if (out != null) {
                        copy(in, out);
                    }
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(dirType), appName);
                // The result is not checked; an existing folder is fine, and a failure shows up as
                // an IOException when dest is opened.
                dir.mkdirs();
                File dest = new File(dir, name);
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    copy(in, out);
                }
                // Before Q a directly written file is not known to the gallery until the media
                // scanner is asked to scan it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
            }
        } catch (IOException e) {
            // Errors are only printed; both public save methods return nothing, so callers cannot
            // learn whether the save worked.
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
