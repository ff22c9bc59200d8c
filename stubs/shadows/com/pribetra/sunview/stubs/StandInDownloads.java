// Stands in for the download list of the native library AndroidSDK: the DownloadInfo file the app registers.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The download tasks, a JSON array of DownloadVideoInfo objects (DownloadId, DeviceId,
 * ChannellId, StartTime, EndTime, DownloadState, DownloadPercen, VideoPath, Name, ...) in the file
 * registered with DownVideoManager.registerDownVideoManagerInfo.
 */
public final class StandInDownloads {

    private static String path = "";

    private StandInDownloads() {
    }

    public static synchronized void register(String listPath) {
        path = listPath == null ? "" : listPath;
    }

    public static synchronized String path() {
        return path;
    }

    public static synchronized JsonArray list() {
        return StandInFiles.readArray(path);
    }

    /** Puts the task in the list, in place of the one with the same DownloadId. */
    public static synchronized boolean put(JsonObject task) {
        JsonArray list = list();
        String id = StandInFiles.string(task, "DownloadId", "");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isJsonObject() && id.equals(StandInFiles.string(list.get(i).getAsJsonObject(), "DownloadId", null))) {
                list.set(i, task);
                return StandInFiles.writeArray(path, list);
            }
        }
        list.add(task);
        return StandInFiles.writeArray(path, list);
    }

    /** Empties the list. */
    public static synchronized boolean clear() {
        return StandInFiles.writeArray(path, new JsonArray());
    }

    public static synchronized void reset() {
        path = "";
    }
}
