package com.pribetra.sunview.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.manager.AppActivityManager;

/**
 * Small helpers of the video screens.
 */
public class Utils {

    /**
     * Distance in pixels between the first two fingers of the event.
     */
    public static float eventTrackerSpacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The action of the event as text (ACTION_DOWN, ACTION_POINTER_DOWN(1), ...) for the logs.
     */
    public static String getTouchEventActionName(MotionEvent event) {
        return MotionEvent.actionToString(event.getAction());
    }

    /**
     * Opens the device configuration screen of the given kind for the device, through the home
     * screen as the Flutter pages do.
     */
    public static void toConfigurationMaintenanceActivity(int configSettingType, String deviceID) {
        Activity home = AppActivityManager.getInstance().getActivity(HomeActivity.class);
        if (home instanceof HomeActivity && ((HomeActivity) home).getHomeActivityPre() != null) {
            ((HomeActivity) home).getHomeActivityPre().toConfigurationMaintenanceActivity(configSettingType, deviceID);
        }
    }

    /**
     * The app's string whose resource name is given (menu titles in app_config.json are names);
     * the name itself when there is no such string.
     */
    public static String ttParseResources(Context context, String resName) {
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id == 0 ? resName : context.getString(id);
    }
}
