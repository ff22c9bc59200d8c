// Stands in for the record downloads of the native library AndroidSDK: a download takes a span of a stand-in device's recordings into a file.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

/**
 * Runs the download tasks of the download list ({@link StandInDownloads}): a task (a
 * DownloadVideoInfo) takes the part of channel ChannellId's recordings between StartTime and
 * EndTime from device DeviceId and writes it to VideoPath + Name. Its progress (DownloadState 1
 * downloading, 2 done, 3 failed; DownloadPercen) goes into the list and to
 * DownloadActivity.downloadProgress.
 */
public final class StandInRecordDownloads {

    private StandInRecordDownloads() {
    }

    private static boolean listThere() {
        String path = StandInDownloads.path();
        return !path.isEmpty() && new File(path).isFile();
    }

    /** The list as DownloadActivity reads it ({"DownloadList":[...]}), or "" when none is registered. */
    public static String list() {
        if (!listThere()) {
            return "";
        }
        JsonObject list = new JsonObject();
        list.add("DownloadList", StandInDownloads.list());
        return list.toString();
    }

    /** Lists the task and runs it (one of platformType 1 is listed only): 0; -3 when the list file is not there (the caller makes and registers it); -1 for a task that cannot be read. */
    public static int add(String item) {
        if (!listThere()) {
            return -3;
        }
        JsonObject task = StandInFiles.parseObject(item);
        if (task == null) {
            return -1;
        }
        StandInDownloads.put(task);
        if (StandInFiles.integer(task, "platformType", 0) != 1) {   // the NetSDK downloads the others' (DownRecordModule)
            run(task);
        }
        return 0;
    }

    /** Runs a task of the list again (a task not in the list is added first). */
    public static void again(String item) {
        add(item);
    }

    private static void run(JsonObject task) {
        progress(task, 1, 0);
        String deviceId = StandInFiles.string(task, "DeviceId", "");
        int channel = StandInFiles.integer(task, "ChannellId", 0);
        long from = StandInVideo.parse(StandInFiles.string(task, "StartTime", ""));
        long to = StandInVideo.parse(StandInFiles.string(task, "EndTime", ""));
        StandInDevices.Device device = StandInVideo.reachable(deviceId);
        boolean recorded = false;
        if (device != null && from >= 0 && to > from) {
            List<StandInDevices.Recording> recordings = device.recordings(channel);
            synchronized (recordings) {
                for (StandInDevices.Recording r : recordings) {
                    recorded |= StandInVideo.parse(r.start) < to && StandInVideo.parse(r.end) > from;
                }
            }
        }
        File file = new File(StandInFiles.string(task, "VideoPath", "") + StandInFiles.string(task, "Name", ""));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        StandInVideo.Channel source = new StandInVideo.Channel(StandInVideo.PLAYBACK, deviceId, channel);
        if (recorded && StandInVideo.writeRecording(file, source, from, to)) {
            progress(task, 2, 100);
        } else {
            progress(task, 3, 0);
        }
    }

    private static void progress(JsonObject task, int state, int percent) {
        task.addProperty("DownloadState", state);
        task.addProperty("DownloadPercen", percent);
        StandInDownloads.put(task);
        StandInVideo.call("com.pribetra.sunview.activity.DownloadActivity", "downloadProgress",
                new Class<?>[]{String.class}, task.toString());
    }

    /** Empties the list. */
    public static void clear() {
        if (listThere()) {
            StandInDownloads.clear();
        }
    }
}
