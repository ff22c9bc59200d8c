/*
 * Both public checks lowercase the path with the locale-neutral root locale and test its end
 * against a fixed suffix list, so "A.JPG" is a picture and a null path is neither kind.
 */
package com.pribetra.sunview.album;

import java.util.Locale;

/**
 * Tells the album's pictures from its videos by file extension.
 */
class FileUtils {

    /**
     * The two lists share no suffix, so a path is at most one kind; the album lists only files
     * matching one of them.
     */
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".ts"};

    public static boolean isImageFile(String path) {
        return endsWithAny(path, IMAGE_EXTENSIONS);
    }

    public static boolean isVideoFile(String path) {
        return endsWithAny(path, VIDEO_EXTENSIONS);
    }

    private static boolean endsWithAny(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
