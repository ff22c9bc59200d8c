package com.pribetra.sunview.utils;

/**
 * Lets a click through only when the last one let through is far enough back.
 */
public class ForbidQuickClicksUtils {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when this click may be handled (at least MIN_CLICK_DELAY_TIME ms after the last one).
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
