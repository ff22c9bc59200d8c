package com.pribetra.sunview.utils;

/**
 * The app's log calls; they go to blankj's LogUtils (console and log file as MyApplication
 * configures it). s() is a plain console print.
 */
public class LogUtils {
    public static void i(String msg) {
        com.blankj.utilcode.util.LogUtils.i(msg);
    }

    public static void i(String tag, String msg) {
        com.blankj.utilcode.util.LogUtils.iTag(tag, msg);
    }

    public static void e(String msg) {
        com.blankj.utilcode.util.LogUtils.e(msg);
    }

    public static void s(String msg) {
        System.out.println(msg);
    }
}
