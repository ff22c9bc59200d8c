/*
 * Turns direction codes into pan and tilt moves on a PTZChangeListener, through one shared
 * instance. direction accepts a call only while mIsPtzOver is true and then clears it, so further
 * calls are dropped until setIsPtzOver(true) reopens it. The last direction is remembered so that
 * changing to one of codes 1 to 4 first stops the previous move.
 */
package com.pribetra.sunview.manager;

import android.util.Log;

import com.pribetra.sunview.mvp.view.PTZChangeListener;

public class PTZManager {
    public static final String TAG = "PTZManager";
    private static PTZManager ptzManager = null;
    //ptz是否执行完成
    private boolean mIsPtzOver = true;
    //方向
    private int mDirection = -1;

    private PTZManager() {
    }

    public static PTZManager getInstant() {
        if (null == ptzManager) {
            synchronized (PTZManager.class) {
                if (null == ptzManager) {
                    ptzManager = new PTZManager();
                }
            }
        }

        return ptzManager;
    }

    /**
     * The sin and cos values are only logged and passed through; a code outside 1 to 8 still
     * closes the gate and updates mDirection but sends no move.
     */
    public void direction(int direction, double sinValue, double cosValue, PTZChangeListener ptzListener) {
        Log.e(TAG, "direction: " + direction + " sinValue = " + sinValue + " cosValue = " + cosValue);
        if (mIsPtzOver) {
            mIsPtzOver = false;
        } else {
            return;
        }
        // stopPTZ is sent only when a previous direction exists and the new code is 1 to 4;
        // switching to a code 5 to 8 does not stop the prior move.
        if (mDirection != direction) {
            if (-1 != mDirection) {
                if (null != ptzListener) {//停止之前动作
                    if (1 == direction ||
                            3 == direction ||
                            2 == direction ||
                            4 == direction) {
                        ptzListener.stopPTZ();
                    }
                }
            }
            mDirection = direction;
        }

        // Codes map to (x, y) steps: 1 to (1, 0), 3 to (-1, 0), 2 to (0, 3), 4 to (0, -3), and 5
        // to 8 to the four combinations of ±1.
        switch (direction) {
            case 1:
                if (null != ptzListener) {
                    ptzListener.movePTZ(1, 0, sinValue, cosValue);
                }
                break;
            case 3:
                if (null != ptzListener) {
                    ptzListener.movePTZ(-1, 0, sinValue, cosValue);
                }
                break;
            case 2:
                if (null != ptzListener) {
                    ptzListener.movePTZ(0, 3, sinValue, cosValue);
                }
                break;
            case 4:
                if (null != ptzListener) {
                    ptzListener.movePTZ(0, -3, sinValue, cosValue);
                }
                break;
            case 5:
                if (null != ptzListener) {
                    ptzListener.movePTZ(1, 1, sinValue, cosValue);
                }
                break;
            case 6:
                if (null != ptzListener) {
                    ptzListener.movePTZ(-1, 1, sinValue, cosValue);
                }
                break;
            case 7:
                if (null != ptzListener) {
                    ptzListener.movePTZ(1, -1, sinValue, cosValue);
                }
                break;
            case 8:
                if (null != ptzListener) {
                    ptzListener.movePTZ(-1, -1, sinValue, cosValue);
                }
                break;
        }
    }

    /**
     * The only way to reopen the gate that direction closes; nothing in this class sets it back to
     * true.
     */
    public void setIsPtzOver(boolean isPtzOver){
        mIsPtzOver = isPtzOver;
    }
}
