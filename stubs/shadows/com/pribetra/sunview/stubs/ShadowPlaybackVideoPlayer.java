// Stands in for the playback natives of the native library AndroidSDK (nativeFuntion.PlaybackVideoPlayer).
package com.pribetra.sunview.stubs;

import android.view.Surface;

import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.nativeFuntion.LimitsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Playback of the stand-in devices' recordings (a channel's recordings are those its
 * {@link StandInDevices.Device} keeps; a cloud file it opens plays that one cloud recording).
 * Arguments are read as the callers pass them: the "window" and "type" arguments carry the channel, and capture/startRecord take the file path first and
 * the device ID second. The playback position moves with the wall clock times the speed, from
 * recording to recording, and stops at the end of the last one.
 */
@Implements(className = "com.pribetra.sunview.nativeFuntion.PlaybackVideoPlayer", isInAndroidSdk = false)
public class ShadowPlaybackVideoPlayer {

    private static final long FRAME_MS = 40;

    private static StandInVideo.Channel ch(String deviceId, int channel) {
        return StandInVideo.channel(StandInVideo.PLAYBACK, deviceId, channel);
    }

    private static StandInVideo.Channel open(String deviceId, int channel) {
        return StandInVideo.openChannel(StandInVideo.PLAYBACK, deviceId, channel);
    }

    /** The channel's recordings as [start, end] times, in order. */
    private static List<long[]> recordings(StandInDevices.Device device, int channel) {
        List<long[]> spans = new ArrayList<>();
        List<StandInDevices.Recording> list = device.recordings(channel);
        synchronized (list) {
            for (StandInDevices.Recording r : list) {
                long start = StandInVideo.parse(r.start);
                long end = StandInVideo.parse(r.end);
                if (start >= 0 && end >= start) {
                    spans.add(new long[]{start, end, r.alarm ? 1 : 0});
                }
            }
        }
        spans.sort((a, b) -> Long.compare(a[0], b[0]));
        return spans;
    }

    /** What an open channel plays from: the one cloud recording it opened, or else the channel's recordings. */
    private static List<long[]> recordings(StandInDevices.Device device, StandInVideo.Channel c) {
        Object url = c.view.get("cloudUrl");
        if (url == null || "".equals(url)) {
            return recordings(device, c.channel);
        }
        List<long[]> spans = new ArrayList<>();
        List<StandInDevices.Recording> list = device.cloudRecordings(c.channel);
        synchronized (list) {
            for (StandInDevices.Recording r : list) {
                if (cloudFileName(c.channel, r).equals(url)) {
                    spans.add(new long[]{StandInVideo.parse(r.start), StandInVideo.parse(r.end), r.alarm ? 1 : 0});
                }
            }
        }
        return spans;
    }

    /** Where playing from time lands: time itself inside a recording, else the next recording's start, else -1. */
    private static long playable(List<long[]> spans, long time) {
        for (long[] span : spans) {
            if (time >= span[0] && time < span[1]) {
                return time;
            }
            if (span[0] >= time) {
                return span[0];
            }
        }
        return -1;
    }

    /** The position now, carried over gaps to the next recording; at the end of the last one playback stops there. */
    private static long position(StandInVideo.Channel c) {
        long now = c.now();
        StandInDevices.Device device = StandInDevices.find(c.deviceId);
        if (device == null) {
            return now;
        }
        List<long[]> spans = recordings(device, c);
        long next = playable(spans, now);
        if (next < 0) {
            if (!spans.isEmpty() && !c.paused) {
                c.moveTo(Math.min(now, spans.get(spans.size() - 1)[1]));
                c.setPaused(true);
            }
            return c.now();
        }
        if (next != now) {
            c.moveTo(next);
        }
        return next;
    }

    /** Opens the registered channel at its play time; states 100 and 215 come back, or 101 with nothing to play. */
    private static int openAt(String device_id, int channel, int quality) {
        StandInVideo.Channel c = ch(device_id, channel);
        if (!c.registered) {
            return -1;
        }
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        c.view.remove("cloudUrl");   // a local open plays the channel's recordings again
        Object playTime = c.view.get("playTime");
        long from = device == null ? -1
                : playable(recordings(device, channel), playTime == null ? System.currentTimeMillis() - 3600_000L : (Long) playTime);
        if (from < 0) {
            c.open = false;
            StandInVideo.report(c, StandInVideo.OPEN_FAIL);
            return 0;
        }
        c.speed = 1f;
        c.moveTo(from);
        StandInVideo.open(c, quality);
        return 0;
    }

    @Implementation
    protected void SetCruise(String device_id, int channel_no, boolean is_Cruise) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, channel_no, "cruise", is_Cruise);
    }

    @Implementation
    protected void setFishDisplayMode(String device_id, int window_id, int displayMode) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "fishMode", displayMode);
    }

    @Implementation
    protected int openAudio(String device_id, int channel_no) {
        StandInVideo.Channel c = open(device_id, channel_no);
        if (c == null) {
            return -1;
        }
        c.audio = true;
        return 0;
    }

    @Implementation
    protected int closeAudio(String device_id, int channel_no) {
        StandInVideo.Channel c = ch(device_id, channel_no);
        if (!c.audio) {
            return -1;
        }
        c.audio = false;
        return 0;
    }

    @Implementation
    protected void openFishEye(String device_id, int window_id, boolean is_main_stram) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "fishEye", is_main_stram);
    }

    /** Opens one lens (time_second: 1 or 2) of a two-lens device at the play time. */
    @Implementation
    protected int openUS46Video(String device_id, int window_id, boolean is_main_stream, int time_second) {
        ch(device_id, window_id).view.put("lens", time_second);
        return openAt(device_id, window_id, ch(device_id, window_id).quality);
    }

    @Implementation
    protected void onPinchGrs(String device_id, int window_id, int finger_num, float scale) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "pinch", finger_num + ":" + scale);
    }

    @Implementation
    protected void changeImageWithCoordParam(String device_id, int window_id, float ratio, float csaturation, int bsharpness) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "coord", ratio + "," + csaturation + "," + bsharpness);
    }

    @Implementation
    protected void doubleClicks(String device_id, int window_index) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_index, "zoom", 1f);
    }

    @Implementation
    protected void electronicAmplification(String device_id, int window_id, float width_scale, float height_scale, int count, float Scaling_factor) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "zoom", Scaling_factor);
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "offset",
                count == 2 || count == 3 ? "0,0" : width_scale + "," + height_scale);
    }

    @Implementation
    protected int setVideoQuality(String device_id, int channel_no, int new_quality) {
        StandInVideo.Channel c = open(device_id, channel_no);
        if (c == null) {
            return -1;
        }
        c.quality = new_quality;
        return 0;
    }

    /** Records what is being played into record_filePath + para + ".mp4". */
    @Implementation
    protected int startRecord(String device_id, String record_filePath, int cloudVideoType, String para) {
        StandInVideo.Channel c = open(record_filePath, cloudVideoType);
        return c != null && StandInVideo.startRecord(c, new File(device_id, para + ".mp4")) ? 0 : -1;
    }

    @Implementation
    protected int stopRecord(String device_id, int window_id) {
        return StandInVideo.stopRecord(ch(device_id, window_id)) ? 0 : -1;
    }

    /** Connects to the device for playback: 0, or -1 when it cannot be reached. */
    @Implementation
    protected int openDevice(String device_id, int window_id) {
        if (StandInVideo.reachable(device_id) == null) {
            return -1;
        }
        ch(device_id, window_id).view.put("connected", true);
        return 0;
    }

    @Implementation
    protected int closeDevice(String device_id, int window_id) {
        StandInVideo.Channel c = ch(device_id, window_id);
        StandInVideo.stop(c, StandInVideo.CLOSE_SUCCESS);
        c.view.remove("connected");
        return 0;
    }

    /** Opens the cloud recording of that file name from its start (100, 215), or reports 101 when the device keeps none such. */
    @Implementation
    protected void openCloudVideo(String device_id, int window_id, boolean is_main_stream, String url) {
        StandInVideo.Channel c = ch(device_id, window_id);
        c.view.put("cloudUrl", url == null ? "" : url);
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        List<StandInDevices.Recording> list = device == null ? new ArrayList<>() : device.cloudRecordings(window_id);
        synchronized (list) {
            for (StandInDevices.Recording r : list) {
                if (c.registered && cloudFileName(window_id, r).equals(url)) {
                    c.speed = 1f;
                    c.moveTo(StandInVideo.parse(r.start));
                    StandInVideo.open(c, is_main_stream ? 0 : 1);
                    return;
                }
            }
        }
        StandInVideo.report(c, StandInVideo.OPEN_FAIL);
    }

    /** The file a cloud recording is kept under: its channel and start time. */
    private static String cloudFileName(int channel, StandInDevices.Recording r) {
        return "cloud_" + channel + "_" + r.start.replaceAll("[^0-9]", "") + ".mp4";
    }

    @Implementation
    protected int openVideo(String device_id, int channel_no, boolean is_main_stream, int mode) {
        ch(device_id, channel_no).view.put("hardDecode", is_main_stream);
        return openAt(device_id, channel_no, mode);
    }

    @Implementation
    protected void closeAllDevice() {
        StandInVideo.closeAll(StandInVideo.PLAYBACK);
    }

    @Implementation
    protected String getDeviceIsSuppert(String url) {
        StandInDevices.Device device = StandInVideo.reachable(url);
        return device == null ? "" : StandInCamera.support(device);
    }

    /**
     * {"data":[{"is_alarm","s_time","e_time"}]} for the recordings on that day (cut to the day),
     * or "" when there are none.
     */
    private static String dayList(String deviceId, int channel, String queryDate) {
        StandInDevices.Device device = StandInVideo.reachable(deviceId);
        long day = StandInVideo.parse(queryDate == null || queryDate.trim().length() < 10 ? null : queryDate.trim().substring(0, 10));
        if (device == null || day < 0) {
            return "";
        }
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(day);
        next.add(Calendar.DATE, 1);
        long dayEnd = next.getTimeInMillis() - 1000;
        try {
            JSONArray data = new JSONArray();
            for (long[] span : recordings(device, channel)) {
                if (span[1] >= day && span[0] <= dayEnd) {
                    data.put(new JSONObject().put("is_alarm", span[2] == 1)
                            .put("s_time", StandInVideo.format(Math.max(span[0], day)))
                            .put("e_time", StandInVideo.format(Math.min(span[1], dayEnd))));
                }
            }
            return data.length() == 0 ? "" : new JSONObject().put("data", data).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Implementation
    protected String getDayRecordList(String urlOnly, int type, String queryDate) {
        return dayList(urlOnly, type, queryDate);
    }

    @Implementation
    protected String getDayRecordListAlarm(String urlOnly, int type, String queryDate) {
        return dayList(urlOnly, type, queryDate);
    }

    /** {"data":[{"is_alarm","s_time","e_time","file_name"}]} for the cloud recordings that start on that day, or "" when there are none. */
    @Implementation
    protected String getCloudDayRecordList(String urlOnly, int type, String queryDate) {
        StandInDevices.Device device = StandInVideo.reachable(urlOnly);
        String day = queryDate == null || queryDate.trim().length() < 10 ? "" : queryDate.trim().substring(0, 10);
        if (device == null || day.isEmpty()) {
            return "";
        }
        try {
            JSONArray data = new JSONArray();
            List<StandInDevices.Recording> list = device.cloudRecordings(type);
            synchronized (list) {
                for (StandInDevices.Recording r : list) {
                    if (r.start.startsWith(day)) {
                        data.put(new JSONObject().put("is_alarm", r.alarm).put("s_time", r.start).put("e_time", r.end)
                                .put("file_name", cloudFileName(type, r)));
                    }
                }
            }
            return data.length() == 0 ? "" : new JSONObject().put("data", data).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Implementation
    protected int pause(String device_id, int window_id) {
        StandInVideo.Channel c = open(device_id, window_id);
        if (c == null) {
            return -1;
        }
        position(c);
        c.setPaused(true);
        return 0;
    }

    @Implementation
    protected int resume(String device_id, int window_id) {
        StandInVideo.Channel c = open(device_id, window_id);
        if (c == null) {
            return -1;
        }
        c.setPaused(false);
        return 0;
    }

    @Implementation
    protected int stopVideo(String device_id, int window_id) {
        StandInVideo.Channel c = open(device_id, window_id);
        if (c == null) {
            return -1;
        }
        StandInVideo.stop(c, StandInVideo.STOP_SUCCESS);
        return 0;
    }

    /** mode says whom the channel reports to (0 the video screens, 1 the alarm window). */
    @Implementation
    protected int registerDeviceInfo(Surface surface, String device_id, int channel_no, int mode, int ti) {
        if (device_id == null || device_id.isEmpty()) {
            return -1;
        }
        StandInVideo.Channel c = ch(device_id, channel_no);
        c.receiver = mode;
        c.view.put("ratio", ti);
        if (surface != null) {
            c.view.put("surface", surface);
        }
        c.registered = true;
        return 0;
    }

    @Implementation
    protected void resetSurfaceView(String device_id, int channel_no, Surface surface) {
        if (surface != null) {
            ch(device_id, channel_no).view.put("surface", surface);
        }
    }

    @Implementation
    protected void registerCloudDeviceInfo(Surface surface, String device_id, int channel_no, int ti) {
        registerDeviceInfo(surface, device_id, channel_no, StandInVideo.TO_VIDEO_SCREEN, ti);
    }

    @Implementation
    protected int stopCloudVideo(String device_id, int window_id) {
        return stopVideo(device_id, window_id);
    }

    @Implementation
    protected int set_pb_video_speed(String device_id, int window_id, float fps) {
        StandInVideo.Channel c = open(device_id, window_id);
        if (c == null || fps <= 0) {
            return -1;
        }
        position(c);
        c.setSpeed(fps);
        return 0;
    }

    @Implementation
    protected int seek(String device_id, int window_id, String seek_time) {
        StandInVideo.Channel c = open(device_id, window_id);
        long time = StandInVideo.parse(seek_time);
        StandInDevices.Device device = StandInDevices.find(device_id);
        if (c == null || time < 0 || device == null) {
            return -1;
        }
        long to = playable(recordings(device, c), time);
        if (to < 0) {
            return -1;
        }
        c.moveTo(to);
        c.setPaused(false);
        return 0;
    }

    @Implementation
    protected int capture(String device_id, String path, int window_id) {
        StandInVideo.Channel c = open(path, window_id);
        return c != null && StandInVideo.writeSnapshot(new File(device_id), c) ? 0 : -1;
    }

    /** Adds a download (DownloadVideoInfo JSON) and runs it; -3 when the download list file is missing. */
    @Implementation
    protected int downloadVideo(String localFilePath) {
        return StandInRecordDownloads.add(localFilePath);
    }

    @Implementation
    protected int getStreamNumber(String device_id, int window_id) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        return device == null ? -1 : StandInCamera.ability(device, window_id, "stream_num", 2);
    }

    @Implementation
    protected int handlePanoramicGesture(String device_id, int window_id, int is_roate, float dx, float dy, float abs_dx, float abs_dy) {
        return StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "panoramicGesture", is_roate + ":" + dx + "," + dy);
    }

    @Implementation
    protected int handlePanoramicScale(String device_id, int window_id, float fScale) {
        return StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "panoramicScale", fScale);
    }

    @Implementation
    protected void handleRoateMatrix(String device_id, int window_id, float[] matrix) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "rotateMatrix", matrix == null ? null : matrix.clone());
    }

    @Implementation
    protected int getDeviceHasLimit(String device_id, int window_id, int resized) {
        return LimitsManager.getInstant().getDeviceHasLimit(device_id, window_id, resized);
    }

    @Implementation
    protected void initImageAdjustValue(String udid, int channel_no) {
        StandInVideo.loadAdjust(StandInVideo.PLAYBACK, udid, channel_no);
    }

    @Implementation
    protected int setPanoramicMode(String device_id, int window_id, int panoramicMode) {
        return StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "panoramic", panoramicMode);
    }

    @Implementation
    protected int set_auto_rotate(String device_id, int window_id, int auto_rotate) {
        return StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "autoRotate", auto_rotate);
    }

    @Implementation
    protected void handleRoateGravity(String device_id, int window_id, int xAngle) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "rotateGravity", xAngle);
    }

    @Implementation
    protected void handleRoateVR(String device_id, int window_id, int xAngle) {
        StandInVideo.setView(StandInVideo.PLAYBACK, device_id, window_id, "rotateVR", xAngle);
    }

    @Implementation
    protected int getIsFaceDevice(String device_id) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        return device == null ? -1 : StandInCamera.ability(device, StandInDevices.DEVICE_WIDE, "isFaceDevice", 0);
    }

    /** The time being played; 1970-01-01 while the channel plays nothing. */
    @Implementation
    protected TimeStruct getCurrentVideoTime(String device_id, int window_id) {
        StandInVideo.Channel c = open(device_id, window_id);
        Calendar time = Calendar.getInstance();
        if (c == null) {
            time.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
            time.set(Calendar.MILLISECOND, 0);
        } else {
            time.setTimeInMillis(position(c));
        }
        TimeStruct t = new TimeStruct();
        t.setYear(time.get(Calendar.YEAR));
        t.setMonth(time.get(Calendar.MONTH) + 1);
        t.setDay(time.get(Calendar.DAY_OF_MONTH));
        t.setDayOfWeek(time.get(Calendar.DAY_OF_WEEK) - 1);
        t.setHour(time.get(Calendar.HOUR_OF_DAY));
        t.setMinute(time.get(Calendar.MINUTE));
        t.setSecond(time.get(Calendar.SECOND));
        t.setMilliseconds(time.get(Calendar.MILLISECOND));
        return t;
    }

    /** Where the channel plays from; an open channel moves there. */
    @Implementation
    protected int setPlayTime(String device_id, int window_id, String playTime) {
        long time = StandInVideo.parse(playTime);
        if (time < 0) {
            return -1;
        }
        ch(device_id, window_id).view.put("playTime", time);
        StandInVideo.Channel c = open(device_id, window_id);
        if (c != null) {
            StandInDevices.Device device = StandInDevices.find(device_id);
            long to = device == null ? -1 : playable(recordings(device, c), time);
            if (to >= 0) {
                c.moveTo(to);
            }
        }
        return 0;
    }

    /** {"data":["yyyy-MM-dd",...]}: the days between startTime and endTime with recordings, or "" when none. */
    @Implementation
    protected String getRecordDateList(String device_id, int window_id, String startTime, String endTime) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        long from = StandInVideo.parse(startTime);
        long to = StandInVideo.parse(endTime);
        if (device == null || from < 0 || to < 0) {
            return "";
        }
        if (endTime.trim().length() == 10) {
            to += 24 * 3600_000L - 1000;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
        TreeSet<String> days = new TreeSet<>();
        for (long[] span : recordings(device, window_id)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Math.max(span[0], from));
            while (c.getTimeInMillis() <= Math.min(span[1], to)) {
                days.add(day.format(c.getTime()));
                c.add(Calendar.DATE, 1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
            }
        }
        if (days.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject().put("data", new JSONArray(days)).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Steps one frame: playback pauses and moves on by a frame. */
    @Implementation
    protected void setFramePlay(String device_id, int window_id) {
        StandInVideo.Channel c = open(device_id, window_id);
        if (c != null) {
            long at = position(c);
            c.setPaused(true);
            c.moveTo(at + FRAME_MS);
        }
    }
}
