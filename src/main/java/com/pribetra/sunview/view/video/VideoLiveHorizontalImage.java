/*
 * Keeps four image values for the current play window, shows the one for the chosen mode on a
 * 0–100 seek bar, and writes drags to the window. The mode buttons switch this panel and the
 * portrait panel, then report the stored value to the ImagePanelListener. After a 600 ms debounce,
 * notifyPlayStateChange enables the controls and loads device values through initImagePanel when
 * the status is 13; for any other status it disables them and resets every value to 50. Drags and
 * refreshes are sent on a pool thread and reach both panels only when the window returns 0.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.databinding.VideoLiveHorizontalImageBinding;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.view.ImagePanelListener;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 横屏下，图像调节面板. Landscape twin of VideoLiveImagePanel: the same four modes (1 brightness,
 * 2 contrast, 3 saturation, 4 acuteness) on an upright seek bar. A mode chosen or a value written
 * here is handed to the portrait panel as well, so turning the device keeps the panel in step.
 */
public class VideoLiveHorizontalImage extends BaseVideoHorizontalPanel implements SeekBar.OnSeekBarChangeListener {
    private final String TAG = "VideoLiveHorizontalImage";

    /**
     * Set in intView from child 0; every method that touches views needs intView to have run
     * first.
     */
    private VideoLiveHorizontalImageBinding binding;

    /*1是亮度，2是对比度，3是饱和度，4是锐度*/
    private int mAdjustMode = 1;
    /**
     * Stored per-mode values on the seek bar's 0–100 scale; the bar shows only the one for
     * mAdjustMode. They are written from the io thread, a pool thread and the UI thread.
     */
    private int brightnessValue = 50;
    private int acutenessValue = 50;
    private int saturationValue = 50;
    private int contrastValue = 50;

    /**
     * Gate for reporting drags: cleared when a play-state change is applied, and set again only
     * after initImagePanel's load or resetImagePanel's posted step lands, so a drag made in
     * between is not reported to the listener.
     */
    private boolean isNotifySeekBarChange = true;

    private ImagePanelListener listener;

    /**
     * Holds the pending sensor load, so a newer call can dispose it and only the latest load moves
     * the seek bar.
     */
    private Disposable mInitImagePanelDisposable;

    public VideoLiveHorizontalImage(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.video_live_horizontal_image;
    }

    @Override
    void intView() {
        binding = VideoLiveHorizontalImageBinding.bind(getChildAt(0));
        int text1 = Color.parseColor(ColorManager.getInstant().getColorInfo().getText1());
        binding.liveHorizontalImagePanelRefresh.setTextColor(text1);
        binding.liveHorizontalImagePanelClose.setTextColor(text1);
        binding.liveImagePanelSeekBarZero.setTextColor(text1);
        binding.liveImagePanelSeekBarHundred.setTextColor(text1);
        // The range is 0–100, starting at the neutral 50 that resetImagePanel also returns to.
        binding.liveHorizontalImagePanelSeekBar.setMax(100);
        binding.liveHorizontalImagePanelSeekBar.setProgress(50);
        setSeekBarColor(true);
        // The listener is attached after setProgress(50), so that first move reaches no callback.
        binding.liveHorizontalImagePanelSeekBar.setOnSeekBarChangeListener(this);

        binding.liveHorizontalImagePanelClose.setOnClickListener(v -> liveImagePanelClose());
        binding.liveHorizontalImagePanelRefresh.setOnClickListener(v -> liveImagePanelRefresh());
        // Each mode button updates this panel, then the portrait panel, then reports the new
        // mode's stored value; after a load that gave brightness 70, it calls onProgressChanged(1,
        // 70).
        binding.liveHorizontalImagePanelBrightness.setOnClickListener(v -> {
            liveImagePanelBrightness();
            mWindowSingleManager.getLiveImagePanel(mContext).liveImagePanelBrightness();
            notifyListener(brightnessValue);
        });
        binding.liveHorizontalImagePanelContrast.setOnClickListener(v -> {
            liveImagePanelContrast();
            mWindowSingleManager.getLiveImagePanel(mContext).liveImagePanelContrast();
            notifyListener(contrastValue);
        });
        binding.liveHorizontalImagePanelSaturation.setOnClickListener(v -> {
            liveImagePanelSaturation();
            mWindowSingleManager.getLiveImagePanel(mContext).liveImagePanelSaturation();
            notifyListener(saturationValue);
        });
        binding.liveHorizontalImagePanelAcuteness.setOnClickListener(v -> {
            liveImagePanelAcuteness();
            mWindowSingleManager.getLiveImagePanel(mContext).liveImagePanelAcuteness();
            notifyListener(acutenessValue);
        });
        // Brightness is selected at start, matching the initial mAdjustMode of 1.
        highlight(binding.liveHorizontalImagePanelBrightness);
    }

    /**
     * Sends the current mode with the value, so it must run after mAdjustMode is set; it does
     * nothing until setImagePanelListener has been called.
     */
    private void notifyListener(int value) {
        if (listener != null) {
            listener.onProgressChanged(mAdjustMode, value);
        }
    }

    private void setSeekBarColor(boolean enabled) {
        // When enabled, track and thumb use Brand1; when disabled they use Gray4. The background
        // track stays Gray5 either way.
        int progressColor = getResources().getColor(enabled ? R.color.Brand1 : R.color.Gray4);
        int backColor = getResources().getColor(R.color.Gray5);
        binding.liveHorizontalImagePanelSeekBar.setProgressTintList(ColorStateList.valueOf(progressColor));
        binding.liveHorizontalImagePanelSeekBar.setThumbTintList(ColorStateList.valueOf(progressColor));
        binding.liveHorizontalImagePanelSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(backColor));
    }

    /**
     * Reads the sensor parameters of the current window off the main thread and shows the value
     * of the selected mode. A load still pending is disposed first.
     */
    public void initImagePanel() {
        // With no window, nothing is loaded and the stored values stay as they are.
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null) {
            return;
        }
        if (mInitImagePanelDisposable != null && !mInitImagePanelDisposable.isDisposed()) {
            mInitImagePanelDisposable.dispose();
        }
        // The read and parse run on an io thread and write the fields there; the seek bar is set
        // on the main thread afterwards. An empty parameter skips parsing but still emits, so the
        // bar then shows the values already held.
        mInitImagePanelDisposable = Observable.create(emitter -> {
            String sensoreParam = playWindow.getSensorParam();
            if (!TextUtils.isEmpty(sensoreParam)) {
                analyzingSensorParam(sensoreParam);
            }
            emitter.onNext("1");
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // This setProgress is not fromUser, so onProgressChanged does not report it;
                    // notifyListener is therefore called here directly.
                    int currentValue = valueOf(mAdjustMode);
                    binding.liveHorizontalImagePanelSeekBar.setProgress(currentValue);
                    notifyListener(currentValue);
                    isNotifySeekBarChange = true;
                });
    }

    /**
     * Same "param" format as the portrait panel: the digits between a key and the next ")".
     * Key 34 is brightness, 2353 contrast, 2337 saturation and 2321 acuteness.
     */
    private void analyzingSensorParam(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String ss = jsonObject.getString("param");
            // Each key is read on its own, and a key absent from the string keeps its value. If
            // one read throws, the keys read before it keep their new values and the later ones
            // keep the old.
            brightnessValue = readKey(ss, "34,", brightnessValue);
            contrastValue = readKey(ss, "2353,", contrastValue);
            saturationValue = readKey(ss, "2337,", saturationValue);
            acutenessValue = readKey(ss, "2321,", acutenessValue);
        } catch (JSONException | RuntimeException e) {
            // Unreadable sensor data: the values already held are kept.
        }
    }

    /**
     * Takes the text after the first match of key, up to the next ')'. For ss "(34,60)(2353,45)"
     * and key "34,", the split gives "(" and "60)(2353,45)"; the ')' is at index 2, so 60 is
     * returned. An empty number returns current. Nothing after the key, a missing ')' or non-digit
     * text throws into the caller's catch.
     */
    private int readKey(String ss, String key, int current) {
        if (!ss.contains(key)) {
            return current;
        }
        String[] temp = ss.split(key);
        int i = temp[1].indexOf(")");
        String str = temp[1].substring(0, i);
        return str.length() > 0 ? Integer.parseInt(str) : current;
    }

    /**
     * Any mode outside 1–4 gives 0.
     */
    private int valueOf(int mode) {
        switch (mode) {
            case 1:
                return brightnessValue;
            case 2:
                return contrastValue;
            case 3:
                return saturationValue;
            case 4:
                return acutenessValue;
            default:
                return 0;
        }
    }

    /**
     * Sets all four labels to text1, then paints only the chosen one in brand1, so exactly one
     * label looks selected.
     */
    private void highlight(CustomTypefaceTextView selected) {
        int normal = Color.parseColor(ColorManager.getInstant().getColorInfo().getText1());
        binding.liveHorizontalImagePanelBrightness.setTextColor(normal);
        binding.liveHorizontalImagePanelContrast.setTextColor(normal);
        binding.liveHorizontalImagePanelSaturation.setTextColor(normal);
        binding.liveHorizontalImagePanelAcuteness.setTextColor(normal);
        selected.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
    }

    /**
     * Clears the window's image flag and takes the panel off the screen.
     */
    public void liveImagePanelClose() {
        // The window's image flag is cleared even if the view is already detached. Removal goes
        // through the current parent and is skipped when there is none.
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow != null) {
            playWindow.setOpenImageSensor(false);
        }
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    private void liveImagePanelRefresh() {
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow != null) {
            // Both panels return to 50 only when the device accepts the reset.
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                // This panel is reset first; the portrait panel may be null and is then skipped.
                if (playWindow.resetSensorParam() == 0) {
                    resetImagePanel();
                    VideoLiveImagePanel liveImagePanel = mWindowSingleManager.getLiveImagePanel(mContext);
                    if (liveImagePanel != null) {
                        liveImagePanel.resetImagePanel();
                    }
                }
            });
        }
    }

    /**
     * Fields change at once; the seek bar is moved on the UI thread.
     */
    public void resetImagePanel() {
        // The fields may be written here from the pool thread. The drag gate opens only in the
        // posted step, after the seek bar has moved.
        brightnessValue = 50;
        acutenessValue = 50;
        saturationValue = 50;
        contrastValue = 50;
        post(() -> {
            binding.liveHorizontalImagePanelSeekBar.setProgress(50);
            isNotifySeekBarChange = true;
        });
    }

    /*亮度*/
    public void liveImagePanelBrightness() {
        highlight(binding.liveHorizontalImagePanelBrightness);
        // mAdjustMode is set before setProgress, so later drags and notifyListener use the new
        // mode; the other three mode methods follow the same order.
        mAdjustMode = 1;
        binding.liveHorizontalImagePanelSeekBar.setProgress(brightnessValue);
    }

    /*对比度*/
    public void liveImagePanelContrast() {
        highlight(binding.liveHorizontalImagePanelContrast);
        mAdjustMode = 2;
        binding.liveHorizontalImagePanelSeekBar.setProgress(contrastValue);
    }

    /*饱和度*/
    public void liveImagePanelSaturation() {
        highlight(binding.liveHorizontalImagePanelSaturation);
        mAdjustMode = 3;
        binding.liveHorizontalImagePanelSeekBar.setProgress(saturationValue);
    }

    /*锐度*/
    public void liveImagePanelAcuteness() {
        highlight(binding.liveHorizontalImagePanelAcuteness);
        mAdjustMode = 4;
        binding.liveHorizontalImagePanelSeekBar.setProgress(acutenessValue);
    }

    /**
     * Stores a value written through the other panel. The seek bar moves only when that mode is
     * the one shown. Posted, so callers may be on any thread.
     */
    public void setImagePanelProgress(int adjustmode, int progress) {
        // For setImagePanelProgress(2, 80) while brightness is shown, contrast becomes 80 and the
        // bar stays on brightness; switching to contrast later shows 80. Any other mode returns
        // early and changes nothing.
        post(() -> {
            switch (adjustmode) {
                case 1:
                    brightnessValue = progress;
                    break;
                case 2:
                    contrastValue = progress;
                    break;
                case 3:
                    saturationValue = progress;
                    break;
                case 4:
                    acutenessValue = progress;
                    break;
                default:
                    return;
            }
            if (adjustmode == mAdjustMode) {
                binding.liveHorizontalImagePanelSeekBar.setProgress(progress);
            }
        });
    }

    public void setImagePanelListener(ImagePanelListener imagePanelListener) {
        this.listener = imagePanelListener;
    }

    /**
     * Applies the play status with the drag gate closed; initImagePanel or resetImagePanel opens
     * it again.
     */
    private final Runnable notifyDataSetChangedRunnable = new Runnable() {
        @Override
        public void run() {
            isNotifySeekBarChange = false;
            // 13: the video is playing
            boolean playing = mWindowSingleManager.getCurrentVideoStatus() == 13;
            binding.liveHorizontalImagePanelRefresh.setAlpha(playing ? 1f : 0.4f);
            binding.liveHorizontalImagePanelRefresh.setClickable(playing);
            binding.liveHorizontalImagePanelSeekBar.setEnabled(playing);
            setSeekBarColor(playing);
            if (playing) {
                initImagePanel();
            } else {
                resetImagePanel();
            }
        }
    };

    /**
     * Debounced: several calls within 600 ms collapse into one run.
     */
    public void notifyPlayStateChange() {
        // Removing the pending run restarts the 600 ms wait: calls at 0 ms and 300 ms give a
        // single run near 900 ms.
        removeCallbacks(notifyDataSetChangedRunnable);
        postDelayed(notifyDataSetChangedRunnable, 600);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags with the gate open are reported, live while dragging; the device write
        // waits for onStopTrackingTouch.
        if (fromUser && isNotifySeekBarChange) {
            notifyListener(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The value is written to the device off the main thread; the stored value and the portrait
     * panel follow only when the write succeeds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress and mode are captured on the UI thread before the pool task runs, so switching
        // mode during the write cannot send the value to another mode.
        int progress = seekBar.getProgress();
        int mode = mAdjustMode;
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow != null) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                // setImagePanelProgress posts back to the UI thread for both panels. A non-zero
                // result changes neither, and the seek bar stays where it was dragged.
                if (playWindow.setSensorParam(mode, progress) == 0) {
                    setImagePanelProgress(mode, progress);
                    VideoLiveImagePanel liveImagePanel = mWindowSingleManager.getLiveImagePanel(mContext);
                    if (liveImagePanel != null) {
                        liveImagePanel.setImagePanelProgress(mode, progress);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllEvent(CloseAllEvent closeAllEvent) {
        // Only type 1052688 closes this panel; the PTZ panel also closes on 1052689.
        if (closeAllEvent.getType() == 1052688) {
            liveImagePanelClose();
        }
    }
}
