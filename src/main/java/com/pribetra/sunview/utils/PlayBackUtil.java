package com.pribetra.sunview.utils;

import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.bean.home.AlarmsListBean;
import com.pribetra.sunview.mvp.presenter.AlarmMainLayoutPre;

/**
 * Plays back the record of an alarm picked in the Flutter alarm pages.
 */
public class PlayBackUtil {

    /**
     * Opens the video screen in playback for the alarm's device with the alarm's channel selected,
     * at the alarm's time ("yyyy-MM-dd HH:mm:ss"), the way the alarm list does.
     */
    public static void onPreviewingVideo(HomeActivity homeActivity, String devId, int srcId, String time) {
        AlarmsListBean alarm = new AlarmsListBean();
        alarm.setDevice_id(devId);
        alarm.setSrc_id(srcId);
        int space = time.indexOf(' ');
        if (space > 0) {
            alarm.setDate(time.substring(0, space));
            alarm.setTime(time.substring(space + 1));
        } else {
            alarm.setDate("");
            alarm.setTime(time);
        }
        new AlarmMainLayoutPre(homeActivity, null).onPreviewingVideo(homeActivity, alarm, true);
    }
}
