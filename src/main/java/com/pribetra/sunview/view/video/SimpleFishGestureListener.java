/*
 * Forwards touch gestures on a fish-eye video to the native player as coordinate updates for the
 * configured device and channel. A down sends mode 1 at the touch point, a scroll sends mode 2 and
 * a fling sends mode 3 at the latest point, and a double tap makes a separate double-click call.
 * Nothing is sent while the device id is empty.
 */
package com.pribetra.sunview.view.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;

public class SimpleFishGestureListener extends GestureDetector.SimpleOnGestureListener {
    private String deviceID = "";
    private int channelId = 0;
    private long[] mHits = new long[2];
    /**
     * Set by onDoubleTap and cleared by the next onDown. GestureDetector delivers onDoubleTap
     * before onDown for the second tap, so that down sends no coordinate update.
     */
    private boolean isDoubleClick = false;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public SimpleFishGestureListener() {
        super();
    }


    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (deviceID.length() > 0) {
            LiveVideoPlayer.getInstant().DoubleClicks(deviceID, channelId);
        }
        isDoubleClick = true;
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
            if (!isDoubleClick && deviceID.length() > 0)
                LiveVideoPlayer.getInstant().ChangeImageWithCoordParam(deviceID, channelId, e.getX(), e.getY(), 1);
        isDoubleClick = false;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (deviceID.length() > 0) {
            LiveVideoPlayer.getInstant().ChangeImageWithCoordParam(deviceID, channelId, e2.getX(), e2.getY(), 3);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float disx = e2.getX() - e1.getX();
        float disy = e2.getY() - e1.getY();
        // Movement of less than 2 px on both axes from the original down point is ignored as
        // jitter.
        if (Math.abs(disx) < 2 && Math.abs(disy) < 2) {
            return false;
        }
        if (deviceID.length() > 0) {
            LiveVideoPlayer.getInstant().ChangeImageWithCoordParam(deviceID, channelId, e2.getX(), e2.getY(), 2);
        }
        return false;
    }
}
