/*
 * Formats dates as year:month:day strings and parses that same pattern back into a Date. It also
 * turns a video file's duration metadata into a clock-style length label. Each call builds its own
 * formatter, and for videos its own metadata retriever, so calls share no state.
 */
package com.pribetra.sunview.album;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DateUtils {

    public static String converToString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        return sdf.format(date);
    }

    public static Date convertToDate(String time) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        return sdf.parse(time);
    }

    public static String converToString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        return sdf.format(time);
    }

    /**
     * Returns the length as mm:ss, or as hh:mm:ss once it reaches an hour. For example, 3725000 ms
     * gives 1 h, 2 min and 5 s, so "01:02:05", while 65000 ms gives "01:05".
     */
    public static String getVideoCoverTime(String path) {
        int second = 0;
        int hour = 0;
        int minute = 0;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            hour = (int) (duration / (1000 * 60 * 60));
            minute = (int) (duration % (1000 * 60 * 60) / (1000 * 60));
            second = (int) (duration % (1000 * 60 * 60) % (1000 * 60) / 1000);
        } catch (Exception e) {
            Log.i("DateUtils", "获取视频时间出错: " + e.getMessage());
            return "";
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }

        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
        }
    }
}
