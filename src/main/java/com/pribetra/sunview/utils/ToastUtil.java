package com.pribetra.sunview.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short text toasts from any thread. A new toast replaces the one still showing, so a burst of
 * messages does not queue up.
 */
public class ToastUtil {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static Toast mToast;

    public static void showTextToast(String msg) {
        showTextToast(msg, -1);
    }

    /**
     * @param gravity a Gravity value for the toast, or -1 for the system position
     */
    public static void showTextToast(final String msg, final int gravity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg, gravity);
        } else {
            mHandler.post(() -> show(msg, gravity));
        }
    }

    private static void show(String msg, int gravity) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), msg, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            mToast.setGravity(gravity, 0, mToast.getYOffset());
        }
        mToast.show();
    }
}
