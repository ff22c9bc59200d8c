/*
 * Debounces taps by comparing the current time with the time of the last accepted tap, kept in
 * static fields shared by every caller.
 */
package com.pribetra.sunview.utils;

public class ClickUtils {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;
    private static long zipLastClickTime;

    /**
     * Returns true (ignore the tap) when under 500 ms have passed since the last accepted tap;
     * only accepted taps move the timestamp, so taps at 0, 300 and 600 ms give false, true, false,
     * and a negative gap after the clock goes back counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timese = currentTime - lastClickTime;
        if (timese < MIN_CLICK_DELAY_TIME && timese>=0) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }
    /**
     * Same rule with a caller-chosen window, sharing lastClickTime with the 500 ms version, so a
     * tap accepted by one shortens the other's window.
     */
    public static boolean isFastDoubleClick(long time) {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timese = currentTime - lastClickTime;
        if (timese < time && timese>=0) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }
    /**
     * Keeps its own timestamp, so it is independent of the other two checks.
     */
    public  static boolean isFastDoubleClickZip(long time) {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timese = currentTime - zipLastClickTime;
        if (timese < time && timese>=0) {
            flag = true;
        } else {
            flag = false;
            zipLastClickTime = currentTime;
        }
        return flag;
    }

}
