// Stands in for the native library AndroidSDK behind nativeFuntion.DownVideoManager: the download list file.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonObject;
import com.pribetra.sunview.nativeFuntion.DownVideoManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps the download tasks in the file the app registers ({@link StandInDownloads}). */
@Implements(DownVideoManager.class)
public class ShadowDownVideoManager {

    static {
        StandInDevices.onNewApp(ShadowDownVideoManager::reset);
    }

    @Implementation
    protected void registerDownVideoManagerInfo(String registerTag) {
        StandInDevices.checkApp();
        StandInDownloads.register(registerTag);
    }

    /** Stores the task's new state (DownloadVideoInfo JSON, found by its DownloadId). */
    @Implementation
    protected void modifyDownloadVideoInfo(String downloadInfo) {
        JsonObject task = StandInFiles.parseObject(downloadInfo);
        if (task != null) {
            StandInDownloads.put(task);
        }
    }

    /** How many download tasks the list holds. */
    @Implementation
    protected int getDownLoadNum(String noNeedStr) {
        return StandInDownloads.list().size();
    }

    /** Forgets this stand-in's state (a new app: see StandInDevices.checkApp). */
    public static void reset() {
        StandInDownloads.reset();
    }
}
