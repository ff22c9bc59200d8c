package com.pribetra.sunview.utils;

import android.content.Context;

/**
 * The phone's id for the app (push udid, app id, log name); made and kept by GetDeviceId.
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return GetDeviceId.createDeviceId(context);
    }
}
