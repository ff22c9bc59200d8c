/*
 * Shows a joystick that moves the camera of the current play window, plus buttons that move to
 * other PTZ sub-panels by posting PTZRootEvent codes. Joystick moves go to PTZManager with this
 * panel as the PTZChangeListener, and its movePTZ and stopPTZ forward to the VideoPlayWindow held
 * by VideoPlayWindowSingleManager. Releasing the joystick stops the window directly. On attach the
 * panel registers for EventBus, opens PTZ on a pool thread, marks the PTZ panel open and posts
 * PTZRootEvent(8); on detach it undoes this unless the horizontal PTZ root panel is still
 * attached. The close button, a VideoPlayLiveQuickEvent of type 4 and two CloseAllEvent types all
 * close the panel.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.EventBusBean.PTZRootEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayLiveQuickEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.PTZManager;
import com.pribetra.sunview.mvp.view.PTZChangeListener;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.view.RockerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放时摇杆控制PTZ panel
 */
public class VideoLivePtzRootPanel extends BaseVideoPanel implements PTZChangeListener {

    /**
     * Set by VideoLivePtzRootPanel_ViewBinding from the layout and set back to null by its unbind,
     * so it is only usable while bound.
     */
    @BindView(R.id.livePTZPanelRockerView)
    RockerView livePTZPanelRockerView;

    private Disposable mDisposable;
    /**
     * Reset to zero by stopMovePtz on the caller's thread, right after the stop has been
     * scheduled.
     */
    private int moveCount;
    /**
     * Reset to zero inside stopMovePtz's onNext, which runs on an RxJava io thread rather than the
     * caller's thread.
     */
    private long moveTime;


    public VideoLivePtzRootPanel(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.video_live_ptz_root_panel;
    }

    @Override
    void intView() {
        // Colors come from ColorManager's current color info; Color.parseColor throws
        // IllegalArgumentException if one of those strings is not a valid color.
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.OVAL);
        mGradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));

        GradientDrawable mGradientDrawable2 = new GradientDrawable();
        mGradientDrawable2.setShape(GradientDrawable.OVAL);
        mGradientDrawable2.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        // Converts 2 dp to pixels with the screen's display metrics, e.g. a density of 3.0 gives a
        // 6 px stroke; the int cast truncates any fraction.
        mGradientDrawable2.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics()), Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));

        // Releasing the joystick calls stopPTZ on the window directly, while direction changes go
        // through PTZManager.
        livePTZPanelRockerView.setRockerChangeListener(new RockerView.RockerChangeListener() {
            @Override
            public void stop() {
                // The window is looked up again on every callback instead of being cached, so a
                // replaced window is used and a missing one is skipped.
                VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                if (mediaWindow != null) {
                    mediaWindow.stopPTZ();
                }
            }

            @Override
            public void direction(int direction, double horizontalSpeed, double verticalSpeed) {
                Log.i("M_TAG", "移动的方向direction: " + direction);
                // Passes this panel as the PTZChangeListener, whose movePTZ and stopPTZ below
                // forward to the play window.
                PTZManager.getInstant().direction(direction, horizontalSpeed, verticalSpeed, VideoLivePtzRootPanel.this);
            }
        });
    }

    private void stopMovePtz() {
        // Emits one item on Schedulers.io() so stopPTZ runs off the calling thread; subscribe
        // returns at once, so moveCount is cleared before or while the stop runs.
        Observable.just("1").subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                moveTime = 0;
                Log.i("M_TAG", "结束moveTime: " + moveTime);
                VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                if (mediaWindow != null) {
                    mediaWindow.stopPTZ();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        moveCount = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);

        VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // Checked once here so no pool task is queued when PTZ is already open, and checked again
        // inside the task because the state may change before it runs.
        if (mediaWindow != null && !mediaWindow.isPtzOpened()) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                if (!mediaWindow.isPtzOpened()) {
                    mediaWindow.openPTZ();
                }
            });
        }

        // Marks the PTZ panel open before the mode event goes out, so the shared manager already
        // reports it open when that event is handled.
        mWindowSingleManager.setPtzPanelOpen(true);
        EventBusUtils.ptzModeEvent(true);

        // post defers event 8 until the view's message queue runs after attachment, rather than
        // sending it during the attach callback.
        post(() -> EventBusUtils.postEvent(new PTZRootEvent(8)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
        VideoLiveHorizontalPtzRootPanel mVideoLiveHorizontalRootPanel = mWindowSingleManager.getHorizontalPtzRootPanel(mContext);
        VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // PTZ is closed and the open flag cleared only when the horizontal PTZ root panel is not
        // attached, so it keeps working while that panel is shown.
        if (!mVideoLiveHorizontalRootPanel.isAttachedToWindow()) {
            mWindowSingleManager.setPtzPanelOpen(false);
            if (mediaWindow != null && mediaWindow.isPtzOpened()) {
                // Unlike livePTZPanelClose, this closePTZ runs on the thread that detaches the
                // view, and only if PTZ reports open.
                mediaWindow.closePTZ();
            }
            EventBusUtils.ptzModeEvent(false);
            Log.i("PTZ_TAG", "-----------------onDetachedFromWindow");
        }
    }

    @OnClick(R.id.livePTZPanelClose)
    public void livePTZPanelClose() {
        // Posts event code 4 first, then closes PTZ on a pool thread without checking isPtzOpened.
        EventBusUtils.setPTZRootEvent(4);
        VideoPlayWindow mediaWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (mediaWindow != null) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                mediaWindow.closePTZ();
            });
        }
    }

    @OnClick(R.id.ptzOperatorZoom)
    public void ptzOperatorZoom() {
        EventBusUtils.setPTZRootEvent(1);
    }

    @OnClick(R.id.ptzOperatorIris)
    public void ptzOperatorIris() {
        EventBusUtils.setPTZRootEvent(2);
    }

    @OnClick(R.id.ptzOperatorFocus)
    public void ptzOperatorFocus() {
        EventBusUtils.setPTZRootEvent(3);
    }

    @OnClick(R.id.ptzOperatorMore)
    public void ptzOperatorMore() {
        EventBusUtils.setPTZRootEvent(255);
    }

    @OnClick(R.id.ptzOperatorPreset)
    public void ptzOperatorPreset() {
        // Sets the flag before posting code 5, so the flag is already set when that event is
        // handled.
        VideoPlayWindowSingleManager.getInstance().setPresetPanelFromPtz(true);
        EventBusUtils.setPTZRootEvent(5);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMoreQuickPlayLiveClick(VideoPlayLiveQuickEvent event) {
        // Only event type 4 is acted on; every other type is ignored.
        switch (event.getEventType()) {
            case 4:
                livePTZPanelClose();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllEvent(CloseAllEvent closeAllEvent) {
        // Either of the two CloseAllEvent type values closes the panel through the same path as
        // the close button.
        if (closeAllEvent.getType() == 1052688 || closeAllEvent.getType() == 1052689) {
            livePTZPanelClose();
        }
    }


    @Override
    public void movePTZ(double xSpeed, double ySpeed, double priority, double moveSpeed) {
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
