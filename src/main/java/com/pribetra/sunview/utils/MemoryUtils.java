package com.pribetra.sunview.utils;

import java.io.File;

/**
 * Free space where the app stores records and downloads.
 */
public class MemoryUtils {
    /**
     * Free space of the app's storage (Util.rootPath) in GB.
     */
    public static float getFreeMemory() {
        long bytes = new File(Util.rootPath).getUsableSpace();
        return bytes / (1024f * 1024f * 1024f);
    }
}
