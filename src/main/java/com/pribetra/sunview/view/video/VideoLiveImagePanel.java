/*
 * Drives a live picture-adjustment panel for the current video play window. Four tabs (brightness,
 * contrast, saturation, acuteness) share one seek bar, and each tab's last value is cached in its
 * own field, starting at 50. Values are read from the play window's sensor string on an io thread
 * and shown on the main thread. When a drag is released, the value is written back through a
 * worker pool and, on a zero result, cached and mirrored to the horizontal image panel. Tab clicks
 * and refresh also mirror to that panel, and play-state changes are debounced to either enable and
 * reload the controls or disable them and reset to 50.
 */
package com.pribetra.sunview.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.EventBusBean.LiveImageEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.view.ImagePanelListener;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.ImagePanelSeekBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLiveImagePanel extends BaseVideoPanel implements ImagePanelSeekBar.OnSlideChangeListener{
    private final String TAG = "VideoLiveImagePanel";
    private GradientDrawable mGradientDrawableNormal;
    private GradientDrawable mGradientDrawableSelected;

    @BindView(R.id.liveImagePanelTitle)
    CustomTypefaceTextView liveImagePanelTitle;
    @BindView(R.id.liveImagePanelBrightnessRoot)
    LinearLayout liveImagePanelBrightnessRoot;
    @BindView(R.id.liveImagePanelAcutenessRoot)
    LinearLayout liveImagePanelAcutenessRoot;
    @BindView(R.id.liveImagePanelSaturationRoot)
    LinearLayout liveImagePanelSaturationRoot;
    @BindView(R.id.liveImagePanelContrastRoot)
    LinearLayout liveImagePanelContrastRoot;
    @BindView(R.id.liveImagePanelBrightness)
    CustomTypefaceTextView liveImagePanelBrightness;
    @BindView(R.id.liveImagePanelAcuteness)
    CustomTypefaceTextView liveImagePanelAcuteness;
    @BindView(R.id.liveImagePanelSaturation)
    CustomTypefaceTextView liveImagePanelSaturation;
    @BindView(R.id.liveImagePanelContrast)
    CustomTypefaceTextView liveImagePanelContrast;
    @BindView(R.id.liveImagePanelSeekBarWrap)
    ImagePanelSeekBar liveImagePanelSeekBar;
    @BindView(R.id.liveImagePanelRefresh)
    CustomTypefaceTextView liveImagePanelRefresh;
    @BindView(R.id.liveImagePanelClose)
    CustomTypefaceTextView liveImagePanelClose;

    /*1是亮度，2是对比度，3是饱和度，4是锐度*/
    private int mAdjustMode = 1;
    //默认值为50
    private int brightnessValue = 50;
    //默认值为50
    private int acutenessValue = 50;
    //默认值为50
    private int saturationValue = 50;
    //默认值为50
    private int contrastValue = 50;
    //屏蔽滑动
    private boolean isSeekBarDisabled = false;

    /**
     * While false, seek bar moves are not forwarded to the listener. The play-state runnable
     * clears it before reprogramming the bar, and the load and reset paths set it back to true
     * once the bar is updated.
     */
    private boolean isNotifySeekBarChange = true;

    private ImagePanelListener listener;

    /**
     * Holds the running sensor-value load so a new call to initImagePanel can cancel an older one
     * before it overwrites the seek bar.
     */
    private Disposable mInitImagePanelDisposable;

    public VideoLiveImagePanel(Context context) {
        super(context);
    }

    /**
     * Loads the four values from the play window off the main thread, then shows the selected
     * mode's value and reports it to the listener. Both subscribe callbacks run on the main
     * thread, so they may touch the views.
     */
    public void initImagePanel() {
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // Cancel a previous load still in flight so its result cannot land after this one.
        if(mInitImagePanelDisposable != null && !mInitImagePanelDisposable.isDisposed()) {
            mInitImagePanelDisposable.dispose();
        }
        mInitImagePanelDisposable = Observable.create(emitter -> {
            String sensoreParam = playWindow.getSensorParam();
            // An empty sensor string leaves the cached values unchanged, so the bar shows whatever
            // is already stored (50 after a reset).
            if (!TextUtils.isEmpty(sensoreParam)){
                analyzingSensorParam(sensoreParam);
            }
            emitter.onNext("1");
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // A mode outside 1 to 4 leaves the bar untouched and reports 0 to the
                    // listener.
                    int currentValue = 0;
                    switch (mAdjustMode){
                        case 1:
                            liveImagePanelSeekBar.setProgress(brightnessValue);
                            currentValue = brightnessValue;
                            break;
                        case 2:
                            liveImagePanelSeekBar.setProgress(contrastValue);
                            currentValue = contrastValue;
                            break;
                        case 3:
                            liveImagePanelSeekBar.setProgress(saturationValue);
                            currentValue = saturationValue;
                            break;
                        case 4:
                            liveImagePanelSeekBar.setProgress(acutenessValue);
                            currentValue = acutenessValue;
                            break;
                    }
                    if (listener != null){
                        listener.onProgressChanged(mAdjustMode,currentValue);
                    }
                    // Forwarding is re-enabled only after the programmatic setProgress above, so
                    // that change is not echoed as a user slide. The error consumer does the same,
                    // so forwarding is not left off after a failed parse.
                    isNotifySeekBarChange = true;
                }, throwable -> isNotifySeekBarChange = true);
    }

    /**
     * Reads the "param" string from the JSON. For each of four numeric markers, it takes the text
     * after the marker's first occurrence up to the next ')' and parses it as that mode's value.
     * For example, with "...(34,60)..." the piece after "34," is "60)...", ')' sits at index 2, so
     * brightnessValue becomes 60. A marker followed directly by ')' gives an empty string and
     * keeps the old value.
     */
    private void analyzingSensorParam(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String ss = jsonObject.getString("param");
            if (ss.contains("34,")) {
                String[] temp = ss.split("34,");
                int i = temp[1].indexOf(")");
                String str = temp[1].substring(0, i);
                if (str.length() > 0) {
                    brightnessValue = Integer.parseInt(str);
                }
            }
            // Same extraction for contrast, mode 2.
            if (ss.contains("2353,")) {
                String[] temp = ss.split("2353,");
                int i = temp[1].indexOf(")");
                String str = temp[1].substring(0, i);
                if (str.length() > 0) {
                    contrastValue = Integer.parseInt(str);
                }
            }

            // Same extraction for saturation, mode 3.
            if (ss.contains("2337,")) {
                String[] temp = ss.split("2337,");
                int i = temp[1].indexOf(")");
                String str = temp[1].substring(0, i);
                if (str.length() > 0) {
                    saturationValue = Integer.parseInt(str);
                }
            }

            // Same extraction for acuteness, mode 4.
            if (ss.contains("2321,")) {
                String[] temp = ss.split("2321,");
                int i = temp[1].indexOf(")");
                String str = temp[1].substring(0, i);
                if (str.length() > 0) {
                    acutenessValue = Integer.parseInt(str);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing "param" key becomes an unchecked exception. Called from
            // initImagePanel, it reaches the Rx error consumer rather than the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reapplies the localized title; the null check lets it run before the views are bound.
     */
    public void updateLanguage() {
        if (liveImagePanelTitle != null){
            liveImagePanelTitle.setText(UIUtils.getString(R.string.TK_Picture));
        }
    }

    /**
     * Styles the panel once views are bound. It builds one unselected and one selected rounded
     * background shared by all four tabs, then styles the seek bar and its thumb. It starts the
     * bar at 50 and highlights brightness to match mAdjustMode's initial 1. The slide listener is
     * registered last, so this setup triggers no callbacks to it.
     */
    @SuppressLint("NewApi")
    @Override
    void intView() {
        liveImagePanelTitle.setText(UIUtils.getString(R.string.TK_Picture));
        liveImagePanelRefresh.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelClose.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

        // Eight radii give an x and a y radius for each of the four corners; 50dp on all of them
        // rounds each tab into a pill.
        float [] gradientradii = new float[8];
        float radius = UIUtils.dip2px(50);
        gradientradii [0] = radius ;
        gradientradii [1] = radius ;
        gradientradii [2] = radius ;
        gradientradii [3] = radius ;
        gradientradii [4] = radius ;
        gradientradii [5] = radius ;
        gradientradii [6] = radius ;
        gradientradii [7] = radius ;
        mGradientDrawableNormal = new GradientDrawable();
        mGradientDrawableNormal.setCornerRadii(gradientradii);
        mGradientDrawableNormal.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray6()));

        mGradientDrawableSelected = new GradientDrawable();
        mGradientDrawableSelected.setCornerRadii(gradientradii);
        mGradientDrawableSelected.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        // Alpha 26 of 255, about 10%, turns the selected background into a faint brand-colored
        // tint.
        mGradientDrawableSelected.setAlpha(26);

        liveImagePanelSeekBar.setSeekBarColor(mContext.getResources().getColor(R.color.Brand1)
                ,mContext.getResources().getColor(R.color.Gray5));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        gradientDrawable.setSize(UIUtils.dip2px(20), UIUtils.dip2px(20));
        gradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics())
                        , Color.parseColor(ColorManager.getInstant().getColorInfo().getLiveImageSeekbarThumbBroderColor()));
        liveImagePanelSeekBar.setImageBackground(gradientDrawable);
        liveImagePanelSeekBar.setProgress(50f);

        // Clearing all four tabs before highlighting one keeps exactly one tab marked; every tab
        // switch below follows the same order.
        resetColor();
        liveImagePanelBrightnessRoot.setBackground(mGradientDrawableSelected);
        liveImagePanelBrightness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        liveImagePanelSeekBar.setOnSlideChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Values go back to 50 when the panel leaves the window, so a later attach starts from
        // defaults until initImagePanel loads the real ones. mAdjustMode is kept.
        brightnessValue = 50;
        acutenessValue = 50;
        saturationValue = 50;
        contrastValue = 50;
    }

    @OnClick(R.id.liveImagePanelClose)
    public void liveImagePanelClose() {
        // Turns the image sensor off on the play window and posts a LiveImageEvent of type 1 for
        // subscribers to react to closing.
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow != null){
            playWindow.setOpenImageSensor(false);
        }
        EventBusUtils.postEvent(new LiveImageEvent(1));
    }

    @OnClick(R.id.liveImagePanelRefresh)
    public void liveImagePanelRefresh() {
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow != null){
            // resetSensorParam runs on a pool thread, and only a zero result resets this panel and
            // the horizontal one. For this reason, resetImagePanel posts its view work back to the
            // UI thread.
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                if (playWindow.resetSensorParam() == 0) {
                    resetImagePanel();
                    VideoLiveHorizontalImage videoLiveHorizontalImage = VideoPlayWindowSingleManager.getInstance().getHorizontalImage(mContext);
                    if (videoLiveHorizontalImage != null){
                        videoLiveHorizontalImage.resetImagePanel();
                    }
                }
            });
        }
    }

    /**
     * Sets all four cached values to 50 on the calling thread and moves the bar through post, so
     * worker threads may call it. The posted block also re-enables listener forwarding after the
     * play-state runnable turned it off.
     */
    public void resetImagePanel() {
        brightnessValue = 50;
        acutenessValue = 50;
        saturationValue = 50;
        contrastValue = 50;
        post(() -> {
            liveImagePanelSeekBar.setProgress(50f);
            isNotifySeekBarChange = true;
        });
    }

    /*亮度*/
    @OnClick(R.id.liveImagePanelBrightnessRoot)
    public void clickLiveImagePanelBrightness() {
        // Selects the tab, mirrors the selection on the horizontal panel, then reports brightness
        // with its stored value so the listener sees the new mode.
        liveImagePanelBrightness();
        VideoLiveHorizontalImage videoLiveHorizontalImage = VideoPlayWindowSingleManager.getInstance().getHorizontalImage(mContext);
        if (videoLiveHorizontalImage != null){
            videoLiveHorizontalImage.liveImagePanelBrightness();
        }
        if (listener != null){
            listener.onProgressChanged(mAdjustMode,brightnessValue);
        }
    }

    /**
     * Selects the brightness tab and shows its cached value without calling the listener or the
     * horizontal panel.
     */
    public void liveImagePanelBrightness() {
        resetColor();
        liveImagePanelBrightnessRoot.setBackground(mGradientDrawableSelected);
        liveImagePanelBrightness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        mAdjustMode = 1;
        liveImagePanelSeekBar.setProgress(brightnessValue);
    }

    /*锐度*/
    @OnClick(R.id.liveImagePanelAcutenessRoot)
    public void clickLiveImagePanelAcuteness() {
        // Same order as the brightness click: select, mirror, then report the acuteness value.
        liveImagePanelAcuteness();
        VideoLiveHorizontalImage videoLiveHorizontalImage = VideoPlayWindowSingleManager.getInstance().getHorizontalImage(mContext);
        if (videoLiveHorizontalImage != null){
            videoLiveHorizontalImage.liveImagePanelAcuteness();
        }
        if (listener != null){
            listener.onProgressChanged(mAdjustMode,acutenessValue);
        }
    }

    /**
     * Mode 4 is acuteness, matching analyzingSensorParam and onSlideStopTouch.
     */
    public void liveImagePanelAcuteness() {
        resetColor();
        liveImagePanelAcutenessRoot.setBackground(mGradientDrawableSelected);
        liveImagePanelAcuteness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        mAdjustMode = 4;
        liveImagePanelSeekBar.setProgress(acutenessValue);
    }

    /*饱和度*/
    @OnClick(R.id.liveImagePanelSaturationRoot)
    public void clickLiveImagePanelSaturation() {
        // Same order as the brightness click: select, mirror, then report the saturation value.
        liveImagePanelSaturation();
        VideoLiveHorizontalImage videoLiveHorizontalImage = VideoPlayWindowSingleManager.getInstance().getHorizontalImage(mContext);
        if (videoLiveHorizontalImage != null){
            videoLiveHorizontalImage.liveImagePanelSaturation();
        }
        if (listener != null){
            listener.onProgressChanged(mAdjustMode,saturationValue);
        }
    }

    /**
     * Mode 3 is saturation; the seek bar shows its cached value.
     */
    public void liveImagePanelSaturation() {
        resetColor();
        liveImagePanelSaturationRoot.setBackground(mGradientDrawableSelected);
        liveImagePanelSaturation.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        mAdjustMode = 3;
        liveImagePanelSeekBar.setProgress(saturationValue);
    }

    /*对比度*/
    @OnClick(R.id.liveImagePanelContrastRoot)
    public void clickLiveImagePanelContrast() {
        // Same order as the brightness click: select, mirror, then report the contrast value.
        liveImagePanelContrast();
        VideoLiveHorizontalImage videoLiveHorizontalImage = VideoPlayWindowSingleManager.getInstance().getHorizontalImage(mContext);
        if (videoLiveHorizontalImage != null){
            videoLiveHorizontalImage.liveImagePanelContrast();
        }
        if (listener != null){
            listener.onProgressChanged(mAdjustMode,contrastValue);
        }
    }

    /**
     * Mode 2 is contrast; the seek bar shows its cached value.
     */
    public void liveImagePanelContrast() {
        resetColor();
        liveImagePanelContrastRoot.setBackground(mGradientDrawableSelected);
        liveImagePanelContrast.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        mAdjustMode = 2;
        liveImagePanelSeekBar.setProgress(contrastValue);
    }

    /**
     * Puts all four tabs back to the unselected background and text color; callers then highlight
     * one tab.
     */
    private void resetColor() {
        liveImagePanelBrightnessRoot.setBackground(mGradientDrawableNormal);
        liveImagePanelAcutenessRoot.setBackground(mGradientDrawableNormal);
        liveImagePanelSaturationRoot.setBackground(mGradientDrawableNormal);
        liveImagePanelContrastRoot.setBackground(mGradientDrawableNormal);

        liveImagePanelBrightness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelAcuteness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelSaturation.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelContrast.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
    }

    /**
     * Stores a value for the given mode and moves the bar, both on the UI thread via post, so
     * worker threads may call it. Modes outside 1 to 4 are ignored, and the null checks cover
     * calls made before the views are bound.
     */
    public void setImagePanelProgress(int adjustmode,int progress){
        post(() -> {
            switch (adjustmode){
                case 1:
                    if (liveImagePanelSeekBar != null){
                        liveImagePanelSeekBar.setProgress(progress);
                    }
                    brightnessValue = progress;
                    break;
                case 2:
                    if (liveImagePanelSeekBar != null){
                        liveImagePanelSeekBar.setProgress(progress);
                    }
                    contrastValue = progress;
                    break;
                case 3:
                    if (liveImagePanelSeekBar != null){
                        liveImagePanelSeekBar.setProgress(progress);
                    }
                    saturationValue = progress;
                    break;
                case 4:
                    if (liveImagePanelSeekBar != null){
                        liveImagePanelSeekBar.setProgress(progress);
                    }
                    acutenessValue = progress;
                    break;
            }
        });
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns notifications off.
     */
    public void setImagePanelListener(ImagePanelListener curisorPTZListener) {
        this.listener = curisorPTZListener;
    }

    @Override
    int getLayoutId() {
        return R.layout.video_live_image_panel;
    }

    /**
     * Runs on the UI thread after the debounce. It turns off listener forwarding first, so the
     * setProgress calls inside initImagePanel or resetImagePanel are not reported as user slides;
     * those paths turn forwarding back on.
     */
    private Runnable notifyDataSetChangedRunnable = new Runnable() {
        @Override
        public void run() {
            isNotifySeekBarChange = false;
            // 13: the video is playing
            if (VideoPlayWindowSingleManager.getInstance().getCurrentVideoStatus() == 13){
                // Enables refresh and dragging, restores the brand-colored track, and reloads the
                // values from the sensor.
                liveImagePanelRefresh.setAlpha(1);
                liveImagePanelRefresh.setAlpha(1f);
                liveImagePanelRefresh.setClickable(true);
                isSeekBarDisabled = false;
                liveImagePanelSeekBar.setDraggable(true);
                liveImagePanelSeekBar.setSeekBarColor(mContext.getResources().getColor(R.color.Brand1)
                        ,mContext.getResources().getColor(R.color.Gray5));
                initImagePanel();
            }else {
                // In any other state: dims refresh to 40% opacity, blocks clicks and dragging,
                // greys the track, and resets all values to 50.
                liveImagePanelRefresh.setAlpha(0.4f);
                liveImagePanelRefresh.setAlpha(0.4f);
                liveImagePanelRefresh.setClickable(false);
                liveImagePanelSeekBar.setSeekBarColor(mContext.getResources().getColor(R.color.Gray4)
                        ,mContext.getResources().getColor(R.color.Gray5));
                isSeekBarDisabled = true;
                liveImagePanelSeekBar.setDraggable(false);
                resetImagePanel();
            }
        }
    };

    /**
     * Debounces play-state changes: each call drops a pending run and reschedules it 600 ms later.
     * For example, calls at 0 and 400 ms give one run at 1000 ms that reads the status then.
     */
    public void notifyPlayStateChange(){
        removeCallbacks(notifyDataSetChangedRunnable);
        postDelayed(notifyDataSetChangedRunnable,600);
    }

    @Override
    public void OnSlideChangeListener(View view, float progress) {
        if (listener != null && isNotifySeekBarChange){
            listener.onProgressChanged(mAdjustMode,(int) progress);
        }
    }

    @Override
    public void onSlideStopTouch(View view, float progress) {
        // Writes the released value to the device on a pool thread. The cached value and the
        // horizontal panel change only when setSensorParam returns 0, so a failed write keeps the
        // old cached value.
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow != null){
            // The mode is captured now, because the user may switch tabs before the pool thread
            // runs.
            final int adjustMode = mAdjustMode;
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                if (playWindow.setSensorParam(adjustMode,(int)progress) == 0){
                    switch (adjustMode){
                        case 1:
                            brightnessValue = (int) progress;
                            break;
                        case 2:
                            contrastValue = (int) progress;
                            break;
                        case 3:
                            saturationValue = (int) progress;
                            break;
                        case 4:
                            acutenessValue = (int) progress;
                            break;
                    }
                    VideoLiveHorizontalImage videoLiveHorizontalImage = VideoPlayWindowSingleManager.getInstance().getHorizontalImage(mContext);
                    if (videoLiveHorizontalImage != null){
                        videoLiveHorizontalImage.setImagePanelProgress(adjustMode,(int) progress);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllEvent(CloseAllEvent closeAllEvent){
        if (closeAllEvent.getType() == 1052688){
            liveImagePanelClose();
        }
    }
}
