/*
 * Opens PTZ on the current play window when attached, turns rocker movement into move and stop
 * calls, and lets its buttons post PTZRootEvent codes for the other panels. Rocker direction goes
 * through PTZManager with this panel as the PTZChangeListener; its movePTZ and stopPTZ forward to
 * whichever window is current at that moment. Closing is shared with the portrait twin: detaching
 * closes PTZ and clears the open flag only when that twin is not attached.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.EventBusBean.PTZRootEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.databinding.VideoLiveHorizontalPtzRootPanelBinding;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.PTZManager;
import com.pribetra.sunview.mvp.view.PTZChangeListener;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.view.RockerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 横屏下，摇杆控制PTZ panel. Landscape twin of VideoLivePtzRootPanel: the rocker drives the current
 * window through PTZManager, and the buttons send the same PTZRootEvent codes (1 zoom, 2 iris,
 * 3 focus, 4 close, 5 preset, 255 more).
 */
public class VideoLiveHorizontalPtzRootPanel extends BaseVideoHorizontalPanel implements PTZChangeListener {

    private VideoLiveHorizontalPtzRootPanelBinding binding;

    public VideoLiveHorizontalPtzRootPanel(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.video_live_horizontal_ptz_root_panel;
    }

    @Override
    void intView() {
        binding = VideoLiveHorizontalPtzRootPanelBinding.bind(getChildAt(0));
        binding.liveHorizontalPTZPanelClose.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        binding.liveHorizontalPTZPanelRockerView.setRockerChangeListener(new RockerView.RockerChangeListener() {
            @Override
            public void stop() {
                // Releasing the rocker stops the window directly, not through PTZManager; with no
                // window the release is ignored.
                VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                if (mediaWindow != null) {
                    mediaWindow.stopPTZ();
                }
            }

            @Override
            public void direction(int direction, double horizontalSpeed, double verticalSpeed) {
                // This panel is passed as the listener that receives the movePTZ and stopPTZ
                // callbacks.
                PTZManager.getInstant().direction(direction, horizontalSpeed, verticalSpeed, VideoLiveHorizontalPtzRootPanel.this);
            }
        });
        binding.liveHorizontalPTZPanelClose.setOnClickListener(v -> livePTZPanelClose());
        binding.ptzHorizontalOperatorZoom.setOnClickListener(v -> EventBusUtils.setPTZRootEvent(1));
        binding.ptzHorizontalOperatorIris.setOnClickListener(v -> EventBusUtils.setPTZRootEvent(2));
        binding.ptzHorizontalOperatorFocus.setOnClickListener(v -> EventBusUtils.setPTZRootEvent(3));
        binding.ptzHorizontalOperatorMore.setOnClickListener(v -> EventBusUtils.setPTZRootEvent(255));
        binding.ptzHorizontalOperatorPreset.setOnClickListener(v -> {
            // The flag is set before event 5 is posted, so it is already set when that event is
            // delivered.
            VideoPlayWindowSingleManager.getInstance().setPresetPanelFromPtz(true);
            EventBusUtils.setPTZRootEvent(5);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // The UI-thread check avoids a pool task when PTZ is already open. The second check, on
        // the pool thread, skips openPTZ if PTZ opened in the meantime.
        if (mediaWindow != null && !mediaWindow.isPtzOpened()) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                if (!mediaWindow.isPtzOpened()) {
                    mediaWindow.openPTZ();
                }
            });
        }
        // The open flag and the mode event are set on every attach, even when there is no window.
        mWindowSingleManager.setPtzPanelOpen(true);
        EventBusUtils.ptzModeEvent(true);
        // Type 8 places the zoom/iris/focus strip beside this panel once it has its width.
        post(() -> EventBusUtils.postEvent(new PTZRootEvent(PTZRootEvent.EVENT_PANEL_WIDTH, PTZRootEvent.EVENT_PANEL_WIDTH_PTZ)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // PTZ stays open while the portrait panel is attached, so turning the device keeps the
        // session.
        VideoLivePtzRootPanel verticalPanel = mWindowSingleManager.getLivePtzRootPanel(mContext);
        VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // With neither panel attached, the flag and the mode event are cleared. PTZ is closed only
        // if the window reports it open.
        if (!verticalPanel.isAttachedToWindow()) {
            mWindowSingleManager.setPtzPanelOpen(false);
            if (mediaWindow != null && mediaWindow.isPtzOpened()) {
                mediaWindow.closePTZ();
            }
            EventBusUtils.ptzModeEvent(false);
            Log.i("PTZ_TAG", "-----------------horizontal onDetachedFromWindow");
        }
    }

    /**
     * Posts the close event, takes the panel off the screen and closes PTZ on a pool thread.
     */
    public void livePTZPanelClose() {
        // Event 4 is posted before removal. Removing the view runs onDetachedFromWindow, and
        // closePTZ is then queued on the pool whether or not the detach already closed it.
        EventBusUtils.setPTZRootEvent(4);
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (mediaWindow != null) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(mediaWindow::closePTZ);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllEvent(CloseAllEvent closeAllEvent) {
        // Two close-all types reach this panel, one more than the image panel handles.
        if (closeAllEvent.getType() == 1052688 || closeAllEvent.getType() == 1052689) {
            livePTZPanelClose();
        }
    }

    @Override
    public void movePTZ(double xSpeed, double ySpeed, double priority, double moveSpeed) {
        // The window is looked up on every callback, so a newly selected window gets the next
        // move; with no window the call is dropped.
        VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (mediaWindow != null) {
            mediaWindow.movePTZ(xSpeed, ySpeed, priority, moveSpeed);
        }
    }

    @Override
    public void stopPTZ() {
        VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (mediaWindow != null) {
            mediaWindow.stopPTZ();
        }
    }
}
