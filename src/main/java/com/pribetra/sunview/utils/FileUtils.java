package com.pribetra.sunview.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File helpers for the app's storage paths (see Util).
 */
public class FileUtils {

    /**
     * Creates the directory and any missing parents.
     */
    public static void createDirs(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * The file at the path, created empty (with its directory) when it does not exist yet.
     */
    public static File getFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static boolean isWriteable(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.canWrite();
    }

    /**
     * Deletes the directory with everything in it.
     */
    public static void deleteDirectory(String dirPath) {
        delete(new File(dirPath));
    }

    /**
     * Deletes one file; true when it was deleted.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a file or a directory tree.
     */
    public static void delete(String path) {
        delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The whole file as UTF-8 text; null when it does not exist or cannot be read.
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the text (UTF-8) to the file, replacing it or appending to it.
     */
    public static void writeFile(String content, String filePath, boolean append) {
        File file = getFile(filePath);
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a file of the app's assets to the given file path.
     */
    public static void CopyAssets(Context context, String assetName, String destPath) {
        try (InputStream in = context.getAssets().open(assetName)) {
            File dest = getFile(destPath);
            try (OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one file of the app's private storage into the public directory {@code dirType}
     * (e.g. Downloads) under {@code subDir}, so the user finds it outside the app.
     *
     * @param srcPath   the file, or the directory holding it
     * @param name      the file name (in srcPath when that is a directory; the recorder may add an
     *                  extension, so a file whose name starts with it is taken too)
     * @param overwrite replace a file of the same name already there; otherwise keep it
     */
    public static void copySinglePrivateToDownload(Context context, String srcPath, String name, String dirType,
                                                   String subDir, boolean overwrite) {
        File src = findSource(srcPath, name);
        if (src == null) {
            return;
        }
        String fileName = src.getName();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                String relativePath = dirType + File.separator + subDir + File.separator;
                String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?";
                String[] args = {fileName, relativePath};
                try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID}, selection, args, null)) {
                    if (cursor != null && cursor.getCount() > 0) {
                        if (!overwrite) {
                            return;
                        }
                        resolver.delete(collection, selection, args);
                    }
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    return;
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
                    if (out != null) {
                        copy(in, out);
                    }
                }
            } else {
                File destDir = new File(Environment.getExternalStoragePublicDirectory(dirType), subDir);
                destDir.mkdirs();
                File dest = new File(destDir, fileName);
                if (dest.exists() && !overwrite) {
                    return;
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    copy(in, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File findSource(String srcPath, String name) {
        File src = new File(srcPath);
        if (src.isFile()) {
            return src;
        }
        File named = new File(src, name);
        if (named.isFile()) {
            return named;
        }
        File[] files = src.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith(name)) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Empties Glide's memory cache (on the main thread) and its disk cache (in the background).
     */
    public static void cleanGlideCache() {
        final Context context = com.blankj.utilcode.util.Utils.getApp();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> Glide.get(context).clearDiskCache());
    }

    /**
     * Size of Glide's disk cache, e.g. "0.00B", "12.35KB", "3.10MB".
     */
    public static String getGlideCacheSize() {
        File cacheDir = Glide.getPhotoCacheDir(com.blankj.utilcode.util.Utils.getApp());
        return formatSize(cacheDir == null ? 0 : folderSize(cacheDir));
    }

    private static long folderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
