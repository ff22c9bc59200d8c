/*
 * Gathers the integer codes and float factors shared by the video screens: picture quality levels,
 * center toolbar slots, more-tools item ids, click action codes and scale limits.
 */
package com.pribetra.sunview.utils;

/**
 * 全局常量
 */

public class Consts {

    /**
     * Quality codes run from 1 to 3; 0 is not one of them.
     */
    public static final int QUALITY_HD = 1;//高清
    public static final int QUALITY_FLUENCY = 2;//流畅
    public static final int QUALITY_MOBILE = 3;

    public static final float VIDEO_PAGE_PLAY_VIEW_H = 3;
    public static final float VIDEO_PAGE_TOOLS_VIEW_H = 4;

    /**
     * Center toolbar codes run from 0 to 4 and overlap the first five more-tools ids by value, so
     * the two groups cannot be told apart by number alone.
     */
    public static final int CENTER_TOOLS_LIVE_PLAY_BACK = 0;
    public static final int CENTER_TOOLS_SCREENSHOT = 1;
    public static final int CENTER_TOOLS_TALK = 2;
    public static final int CENTER_TOOLS_RECORD = 3;
    public static final int CENTER_TOOLS_PAUSE = 4;

    public static final int MORE_TOOLS_ID_SETTING = 0;
    public static final int MORE_TOOLS_ID_IMAGE = 1;
    public static final int MORE_TOOLS_ID_IO_CONTROL = 2;
    public static final int MORE_TOOLS_ID_FISH = 3;
    public static final int MORE_TOOLS_PANORAMIC = 4;
    /**
     * The more-tools ids skip 5, 15, 20, 22 to 25 and 27, and MORE_TOOLS_ID_MORE_TOOLS is set
     * apart at 2000.
     */
    public static final int MORE_TOOLS_ID_LIGHT = 6;
    public static final int MORE_TOOLS_ID_FAVORITE = 7;
    public static final int MORE_TOOLS_ID_PLAY_BACK = 8;
    public static final int MORE_TOOLS_ID_SCREENSHOT = 9;
    public static final int MORE_TOOLS_ID_TALK = 10;
    public static final int MORE_TOOLS_ID_RECORD = 11;
    public static final int MORE_TOOLS_ID_CLOSE = 12;
    public static final int MORE_TOOLS_ID_PTZ = 13;
    public static final int MORE_TOOLS_ID_PRESET = 14;
    public static final int MORE_TOOLS_ID_HOME = 16;
    public static final int MORE_TOOLS_ID_PTZ_ZOON = 17;
    public static final int MORE_TOOLS_ID_PTZ_IRIS = 18;
    public static final int MORE_TOOLS_ID_PTZ_FOCUS = 19;
    public static final int MORE_TOOLS_ID_WIPER = 21;
    public static final int MORE_TOOLS_ID_MORE_TOOLS = 2000;
    public static final int MORE_TOOLS_ID_CALENDAR = 26;
    public static final int MORE_TOOLS_ID_ALARM_SETTING = 28;
    public static final int MORE_TOOLS_ID_PTZ_TOUR = 29;

    /**
     * 25 and 27 fill two of those gaps, so no value repeats between the click codes and the
     * more-tools ids.
     */
    public static final int ONCLICK_VIDEO_DOWNLOAD = 25;
    public static final int ONCLICK_VIDEO_ASYNC = 27;



    /**
     * The scale range runs from 0.5 to 3.1, so the largest allowed scale is 6.2 times the
     * smallest.
     */
    public static final float VIDEO_SCALE_MIN_VALUE = 0.5f;
    public static final float VIDEO_SCALE_MAX_VALUE = 3.1f;


}
