/*
 * Turns pinch gestures reported by a ScaleGestureDetector into a zoom depth for a video view. For
 * ordinary video it keeps a running zDepth between 1.0 and 4.0, applies it to the target view's
 * scale (capped at 3.1 unless ui_type is 1) and broadcasts it over EventBus. For fish-eye video it
 * instead forwards the pinch to the native player. Nothing happens unless the status pushed in
 * through setVideoStatus is 13, and the owner sets the device, channel, fish-eye flag and optional
 * multiplier label before gestures arrive.
 */
package com.pribetra.sunview.view.video;

import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetra.sunview.EventBusBean.VideoRollEnableEvent;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.utils.EventBusUtils;

public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    private View targetView;
    private ViewGroup viewGroup;

    /**
     * The cumulative detector factor seen at the previous onScale, reset to 1.0 at gesture begin;
     * its difference from the new factor is the step added to zDepth.
     */
    private float PinchScale;

    private float scale;

    private int mVideoStatus = -1;
    /**
     * Current zoom; after each update it is either exactly 1.0 or within [1.0005, 4.0].
     */
    private float zDepth = 1.0f;

    private String deviceID = "";
    private int channelId = 0;
    private TextView scaleMultipleTv;
    private boolean scaleMultipleShow = false;
    private boolean isFishEye = false;

    /**
     * True from onScaleEnd until the next begin or scale event; exposed through isScaleEnd.
     */
    private boolean scaleEnd = false;

    /**
     * Time of the last native pinch call, used to send fish-eye updates at most once per 50 ms.
     */
    private long lastScaleTime;
    private ScaleListener mListener;

    private float Max_Scale = 4.0f;
    private float Min_Scale = 1.0005f; //最小缩放倍数
    /**
     * Upper limit on the view's displayed scale when ui_type is not 1; zDepth itself can still
     * rise to Max_Scale.
     */
    private float Default_Scale_Max_Scale = 3.1f;

    public ScaleGestureListener(View targetView, ViewGroup mViewGroup) {
        this.targetView = targetView;
        this.viewGroup = mViewGroup;
    }

    public void setScaleListener(ScaleListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleEnd = false;
        Log.i("ScaleTag", "-------------onScale start isFishEye: " + isFishEye);
        if (mVideoStatus != 13)
            return false;
        // onScale always returns false, so the detector keeps accumulating and getScaleFactor is
        // the total factor since the gesture began; subtracting PinchScale recovers the step. For
        // example, factors of 1.1 and then 1.25 give steps of 0.1 and 0.15.
        scale = detector.getScaleFactor();
        if (isFishEye && deviceID.length() > 0) {
            // Fish-eye pinches go to the native player as phase 2 with the cumulative factor;
            // phase 1 is sent at begin and phase 3 at end.
            if (System.currentTimeMillis() - lastScaleTime >= 50) {
                lastScaleTime = System.currentTimeMillis();
                LiveVideoPlayer.getInstant().OnPinchGrs(deviceID, channelId, 2, scale);
            }
        }
        // While the cumulative factor is below 1, steps are quadrupled so zooming out is faster:
        // going from 1.0 to 0.9 gives a step of -0.4, taking zDepth from 1.5 to 1.1.
        float disScaleX = 0;
        //缩小时放大变化量,加快缩小速度
        if (scale < 1 && scale > 0)
            disScaleX = (float) ((scale - PinchScale) * 4.0);
        else
            disScaleX = scale - PinchScale;
        PinchScale = scale;
        zDepth += disScaleX;
        // Values below Min_Scale snap to exactly 1.0, so a tiny leftover zoom cannot persist, and
        // values above 4.0 are held at 4.0.
        if (zDepth > Max_Scale)
            zDepth = Max_Scale;
        else if (zDepth < Min_Scale) {
            zDepth = 1.0f;
        }
        // The multiplier label shows the uncapped zDepth, so it can read "3.6X" while the view
        // stays at 3.1.
        if (scaleMultipleTv != null && scaleMultipleShow && !isFishEye)
            scaleMultipleTv.setText(String.format("%.1f", zDepth) + "X");
        if (!isFishEye) {
            if (CustomConfigureManager.getInstant().getLiveMenu().getUi_type() == 1) {
                targetView.setScaleX(zDepth);
                targetView.setScaleY(zDepth);
            } else {
                if (zDepth > Default_Scale_Max_Scale) {
                    targetView.setScaleX(Default_Scale_Max_Scale);
                    targetView.setScaleY(Default_Scale_Max_Scale);
                } else {
                    targetView.setScaleX(zDepth);
                    targetView.setScaleY(zDepth);
                }
            }
            EventBusUtils.setVideoScaleEvent(0, zDepth);
        }
        return false;
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false when the status is not 13 leaves the detector out of progress, so
        // onScale and onScaleEnd run only after a begin that returned true.
        scaleEnd = false;
        if (mVideoStatus != 13)
            return false;
        if (isFishEye && deviceID.length() > 0) {
            LiveVideoPlayer.getInstant().OnPinchGrs(deviceID, channelId, 1, -1);
        }
        // Resets the cumulative baseline so the first onScale step is measured from 1.0.
        PinchScale = 1.0f;

        if (scaleMultipleShow && scaleMultipleTv != null && scaleMultipleTv.getVisibility() == View.GONE)
            scaleMultipleTv.setVisibility(View.VISIBLE);
        Log.i("ScaleTag", "-------------onScaleBegin()  isFishEye: " + isFishEye);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaleEnd = true;
        if (mVideoStatus != 13)
            return;
        if (isFishEye && deviceID.length() > 0) {
            LiveVideoPlayer.getInstant().OnPinchGrs(deviceID, channelId, 3, -1);
        }
        // The label is hidden at the end only when the zoom has fallen back to the floor, that is,
        // to 1.0.
        if (scaleMultipleTv != null && scaleMultipleTv.getVisibility() == View.VISIBLE && zDepth <= Min_Scale) {
            scaleMultipleTv.setVisibility(View.GONE);
        }
        if (zDepth > Max_Scale)
            zDepth = Max_Scale;
        else if (zDepth < Min_Scale) {
            zDepth = 1.0f;
        }
        if (!isFishEye) {
            if (CustomConfigureManager.getInstant().getLiveMenu().getUi_type() == 1) {
                targetView.setScaleX(zDepth);
                targetView.setScaleY(zDepth);
            } else {
                if (zDepth > Default_Scale_Max_Scale) {
                    targetView.setScaleX(Default_Scale_Max_Scale);
                    targetView.setScaleY(Default_Scale_Max_Scale);
                } else {
                    targetView.setScaleX(zDepth);
                    targetView.setScaleY(zDepth);
                }
            }
            // Any zoom above 1.0 disables scrolling through EventBus, and a zoom of exactly 1.0
            // re-enables it.
            if (zDepth > 1.0f) {
                EventBusUtils.setScaleEnableScrollEvent(false);
            } else {
                EventBusUtils.setScaleEnableScrollEvent(true);
            }

            EventBusUtils.setVideoScaleEvent(0, zDepth);
        }
        if (mListener != null) {
            // The end callback fires only for non-fish-eye video.
            if (!isFishEye)
                mListener.onScaleEnd();
        }
        Log.i("ScaleTag", "-------------onScaleEnd() + isFishEye: " + isFishEye + " ,zDepth: " + zDepth);
    }

    public boolean isFishEye() {
        return isFishEye;
    }

    public void setFishEye(boolean fishEye) {
        isFishEye = fishEye;
    }

    public void setVideoStatus(int videoStatus) {
        mVideoStatus = videoStatus;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public float getDepth() {
        return zDepth;
    }

    /**
     * Sets the depth without clamping it or applying it to the view; the next gesture step builds
     * on this value.
     */
    public void setDepth(float depth) {
        zDepth = depth;
    }

    public void setScaleMultipleTv(TextView tv) {
        scaleMultipleTv = tv;
    }

    public void setScaleMultipleShow(boolean scaleMultipleShow) {
        this.scaleMultipleShow = scaleMultipleShow;
    }

    public boolean isScaleEnd() {
        return scaleEnd;
    }

    interface ScaleListener {
        void onScaleEnd();
    }

    /**
     * Returns to 1.0 immediately, hides the multiplier label because 1.0 is at the floor, and
     * posts VideoRollEnableEvent(true). Unlike onScaleEnd, it sends no video-scale event.
     */
    public void resetScale() {
        zDepth = 1.0f;
        targetView.setScaleX(1.0f);
        targetView.setScaleY(zDepth);
        if (scaleMultipleTv != null && scaleMultipleTv.getVisibility() == View.VISIBLE && zDepth <= Min_Scale) {
            scaleMultipleTv.setVisibility(View.GONE);
        }
        EventBusUtils.postEvent(new VideoRollEnableEvent(true));
    }
}
