/*
 * Static helpers that read screen sizes from the default display: the real full height, the height
 * and width from the display metrics, the system status bar height, the height of the bottom
 * virtual key area worked out from these, and a dp to pixel conversion. getScreenWidth also logs
 * these values.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class TheScreenSizeView {

    //通过反射，获取包含虚拟键的整体屏幕高度
    public static int getOriginalHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int screenHeight = 0;
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    /**
     * 获取底部虚拟按键的高度
     */
    public static int getBottomStatusHeight(Context context) {
        // Full height minus metrics height minus status bar, for example 2340 - 2160 - 80 = 100
        // pixels; when getOriginalHeight fails and returns 0, the result is negative.
        int totalHeight = getOriginalHeight(context);
        int contentHeight = getScreenHeight(context);
        return totalHeight - contentHeight - getStatusBarHeight();
    }


    /**
     * 获取顶部状态栏的高度
     */
    public static int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension; if the system has no such resource,
        // getIdentifier returns 0 and getDimensionPixelSize throws.
        Resources resources = Resources.getSystem();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics gives the size the display reports to the app, which can be smaller than the
        // real height from getOriginalHeight.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int originalHeight = getOriginalHeight(context);

        int screenWidth;
        screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int nDensity = dm.densityDpi;
        // Values in dp are truncated: 1080 pixels at density 2.75 gives 392.7, logged as 392.
        int dmWidth = (int) (screenWidth / density);
        int dmHeight = (int) (screenHeight / density);
        int getBottomStatusHeight = getBottomStatusHeight(context);
        int getStatusBarHeight = getStatusBarHeight();
        Log.d("h_bl", "屏幕宽度（像素）：" + screenWidth);
        Log.d("h_bl", "屏幕高度（像素）：" + screenHeight);
        Log.d("h_bl", "获取屏幕原始尺寸高度，包括虚拟功能键高度（像素）：" + (originalHeight) + "getBottomStatusHeight()=" + getBottomStatusHeight + "getStatusBarHeight()=" + getStatusBarHeight);
        Log.d("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d("h_bl", "屏幕密度dpi（120 / 160 / 240）：" + nDensity);
        Log.d("h_bl", "屏幕宽度（dp）：" + dmWidth);
        Log.d("h_bl", "屏幕高度（dp）：" + dmHeight);
        // Only widthPixels is returned; everything computed above goes only to the log lines.
        return dm.widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, for
        // example 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
