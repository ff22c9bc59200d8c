/*
 * Answers whether the device's API level, read from Build.VERSION.SDK_INT, is at least 23, 28 or
 * 35, each by a plain comparison.
 */
package com.pribetra.sunview.utils;

import android.os.Build;

/**
 * 判断安卓版本
 */
public class AndrVersionUtil {

    // 是否是Android P(9.0) 之上版本
    public static boolean isAboveAndrP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    //是否是安卓6.0之上版本
    public static boolean isAboveAndrM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    // 是否是Android V(15) 之上版本
    public static boolean isAboveAndrV() {
        return Build.VERSION.SDK_INT >= 35;
    }
}
