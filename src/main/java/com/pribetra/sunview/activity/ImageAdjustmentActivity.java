/*
 * Shows a pager of video channels and lets the user tune four image parameters of the current
 * channel with one shared SeekBar. The channel list comes in as a JSON string in the intent, is
 * parsed with Gson into an adapter of VideoPlayWindow pages, and the presenter opens, stops and
 * builds playback as pages, focus and lifecycle change. A mode field decides which of four cached
 * values the SeekBar shows and which parameter a finished drag sends to the current window's
 * setSensorParam on a pool thread. After a play-state callback with code 100, the values are read
 * back from getSensorParam and pushed into the SeekBar. The SeekBar's enabled state and the reset
 * button both follow a per-channel permission check.
 */
package com.pribetra.sunview.activity;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.presenter.ImageAdjustmentActivityPre;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.PandaGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayWindow;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own SeekBar listener, so the three tracking callbacks below drive both the
 * floating value label and the writes to the sensor.
 */
public class ImageAdjustmentActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Index of the selected channel page. It indexes deviceInfoList and is also the child index
     * passed to getChildAt, so the left and right arrows keep it within 0..size-1.
     */
    private int currentWindow = 0;
    private ArrayAdapter<DeviceInfos> mAdapter;
    /**
     * Set in onPause and cleared in onResume, so playback is reopened only after a real pause and
     * not on the first resume after onCreate.
     */
    private boolean isPause = false;
    private List<DeviceInfos> deviceInfoList;
    // 用于延迟读取图像参数
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Presenter that owns opening, stopping and initializing the VideoPlayWindow pages; it is
     * created in onCreate before any listener can call it.
     */
    private ImageAdjustmentActivityPre adjustmentActivityPre;
    /**
     * Latches on the first focus change, so the presenter builds the video windows once and later
     * focus gains do not rebuild them.
     */
    private boolean isWindowFocusChanged;
    @BindView(R.id.image_adjustment_scroll_view)
    PandaGridViewPager image_adjustment_scroll_view;
    @BindView(R.id.image_adjustment_channel_layout)
    LinearLayout image_adjustment_channel_layout;
    @BindView(R.id.image_adjustment_device_channel)
    CustomTypefaceTextView image_adjustment_device_channel;
    @BindView(R.id.image_adjustment_channel_name)
    CustomTypefaceTextView image_adjustment_channel_name;
    @BindView(R.id.image_adjustment_channel_left)
    CustomTypefaceTextView image_adjustment_channel_left;
    @BindView(R.id.image_adjustment_channel_right)
    CustomTypefaceTextView image_adjustment_channel_right;

    @BindView(R.id.image_adjustment_name)
    CustomTypefaceTextView image_adjustment_name;
    @BindView(R.id.image_adjustment_back)
    CustomTypefaceTextView image_adjustment_back;
    @BindView(R.id.image_adjustment_reset)
    CustomTypefaceTextView image_adjustment_reset;
    @BindView(R.id.image_adjustment_value)
    CustomTypefaceTextView image_adjustment_value;
    /**
     * Raw JSON of the channel list from the "deviceInfo" intent extra, kept as received before
     * parsing.
     */
    private String srtDeviceInfo;

    @BindView(R.id.liveImagePanelBrightnessRoot)
    LinearLayout liveImagePanelBrightnessRoot;
    @BindView(R.id.liveImagePanelBrightness)
    CustomTypefaceTextView liveImagePanelBrightness;
    @BindView(R.id.liveImagePanelBrightness_content)
    CustomTypefaceTextView liveImagePanelBrightness_content;
    @BindView(R.id.liveImagePanelAcutenessRoot)
    LinearLayout liveImagePanelAcutenessRoot;
    @BindView(R.id.liveImagePanelAcuteness)
    CustomTypefaceTextView liveImagePanelAcuteness;
    @BindView(R.id.liveImagePanelAcuteness_content)
    CustomTypefaceTextView liveImagePanelAcuteness_content;
    @BindView(R.id.liveImagePanelSaturationRoot)
    LinearLayout liveImagePanelSaturationRoot;
    @BindView(R.id.liveImagePanelSaturation)
    CustomTypefaceTextView liveImagePanelSaturation;
    @BindView(R.id.liveImagePanelSaturation_content)
    CustomTypefaceTextView liveImagePanelSaturation_content;

    @BindView(R.id.liveImagePanelContrastRoot)
    LinearLayout liveImagePanelContrastRoot;
    @BindView(R.id.liveImagePanelContrast)
    CustomTypefaceTextView liveImagePanelContrast;
    @BindView(R.id.liveImagePanelContrast_content)
    CustomTypefaceTextView liveImagePanelContrast_content;
    @BindView(R.id.liveImagePanelSeekBarWrap)
    SeekBar liveImagePanelSeekBar;
    /**
     * A single normal drawable and a single selected drawable are shared by all four option
     * labels, so a change to either instance shows on every label using it.
     */
    private GradientDrawable mGradientDrawableNormal;
    private GradientDrawable mGradientDrawableSelected;
    //亮度
    private int brightnessValue = 50;
    //锐度
    private int acutenessValue = 50;
    //饱合度
    private int saturationValue = 50;
    //对比度
    private int contrastValue = 50;
    /**
     * These mode numbers are passed unchanged to setSensorParam as the parameter selector, so
     * renumbering one changes what is sent to the window, not just a local label.
     */
    private final int MODE_BRIGHTNESS = 1;
    private final int MODE_CONTRAST = 2;
    private final int MODE_SATURATION = 3;
    private final int MODE_ACUTENESS = 4;
    /**
     * Starts on brightness to match initView, which highlights the brightness option and sets the
     * SeekBar to 50.
     */
    private int mAdjustMode = MODE_BRIGHTNESS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before the presenter and initView touch them, and
        // initData fills deviceInfoList before setViewLimitStatus reads it through havLiveLimit.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_adjustment);
        ButterKnife.bind(this);
        adjustmentActivityPre = new ImageAdjustmentActivityPre(this);
        initView();
        initViewListener();
        initData();
        setViewLimitStatus();
    }

    /**
     * Builds every background, track and thumb drawable in code from ColorManager theme colors
     * instead of XML, then applies the initial brightness selection.
     */
    private void initView() {
        image_adjustment_name.setText(UIUtils.getString(R.string.TK_ImageAdjustment));
        //文本可点击背景圆角
        float[] roundDefault = new float[]{UIUtils.dip2px(50), UIUtils.dip2px(50), UIUtils.dip2px(50), UIUtils.dip2px(50), UIUtils.dip2px(50), UIUtils.dip2px(50), UIUtils.dip2px(50), UIUtils.dip2px(50)};
        //控件背景正常显示
        mGradientDrawableNormal = new GradientDrawable();
        mGradientDrawableNormal.setCornerRadii(roundDefault);
        int mNormalColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getGray6());
        mGradientDrawableNormal.setColor(mNormalColor);
        //控件背景选择时显示
        mGradientDrawableSelected = new GradientDrawable();
        mGradientDrawableSelected.setCornerRadii(roundDefault);
        mGradientDrawableSelected.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        // Alpha is on a 0 to 255 scale, so 26 gives the selected pill roughly 10% opacity of the
        // brand color over what is behind it.
        mGradientDrawableSelected.setAlpha(26);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(UIUtils.dip2px(5));
        bgDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray5()));

        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setCornerRadius(UIUtils.dip2px(5));
        progressDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

        // The ClipDrawable reveals a left-anchored share of the brand bar that follows the
        // SeekBar's progress level, drawn over the full-width gray track layer.
        ClipDrawable clip = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgDrawable, clip});
        liveImagePanelSeekBar.setProgressDrawable(layerDrawable);

        GradientDrawable thumbDrawable = new GradientDrawable();
        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        thumbDrawable.setSize(UIUtils.dip2px(20), UIUtils.dip2px(20));
        // One dp converted to pixels and truncated by the cast; for example a density of 2.75
        // gives 2.75, which becomes a 2 px stroke.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        thumbDrawable.setStroke(strokeWidth, Color.parseColor(ColorManager.getInstant().getColorInfo().getLiveImageSeekbarThumbBroderColor()));
        liveImagePanelSeekBar.setThumb(thumbDrawable);
        // Matches the four cached values, which all start at 50, so the first shown position
        // agrees with brightnessValue.
        liveImagePanelSeekBar.setProgress(50);


        // Applies the same highlight as clickLiveImagePanelBrightness without moving the SeekBar,
        // because progress was already set just above.
        resetColor();
        liveImagePanelBrightness.setBackground(mGradientDrawableSelected);
        liveImagePanelBrightness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        liveImagePanelBrightness_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        image_adjustment_name.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        image_adjustment_back.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        image_adjustment_reset.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        int dp20 = UIUtils.dip2px(20);
        GradientDrawable valueGradientDrawableNormal = new GradientDrawable();
        valueGradientDrawableNormal.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        // The same drawable instance is given to both the channel counter and the value label, so
        // any later change to its color or alpha shows on both.
        valueGradientDrawableNormal.setSize(SizeUtils.dp2px(40), SizeUtils.dp2px(20));
        valueGradientDrawableNormal.setCornerRadii(new float[]{dp20, dp20, dp20, dp20, dp20, dp20, dp20, dp20});
        // 153 of 255 is 60% opacity for the pill behind the counter and the value text.
        valueGradientDrawableNormal.setAlpha(153);
        image_adjustment_device_channel.setBackground(valueGradientDrawableNormal);
        image_adjustment_device_channel.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        image_adjustment_value.setBackground(valueGradientDrawableNormal);
        image_adjustment_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));

        // A 20 dp corner radius on all four corners; the one drawable serves both arrow buttons.
        float[] corners = new float[]{UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20)};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(corners);
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray6()));
        image_adjustment_channel_left.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        image_adjustment_channel_right.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        image_adjustment_channel_left.setBackground(gradientDrawable);
        image_adjustment_channel_right.setBackground(gradientDrawable);

        image_adjustment_channel_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        // Only when isAboveAndrV is true does the content draw edge to edge. The container is then
        // padded by the system bar insets and given the content color so nothing sits under the
        // bars.
        if (AndrVersionUtil.isAboveAndrV()) {
            final View container = findViewById(R.id.container);
            container.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            // Returning CONSUMED stops the insets from reaching child views, so only the container
            // pads and children do not add the same space again.
            ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);// 设置状态栏字体黑色
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
        // Only when isBR16 is true are the four secondary labels forced visible; otherwise their
        // visibility stays as the layout sets it.
        if (AppTypeUtils.isBR16()) {
            liveImagePanelBrightness_content.setVisibility(View.VISIBLE);
            liveImagePanelAcuteness_content.setVisibility(View.VISIBLE);
            liveImagePanelSaturation_content.setVisibility(View.VISIBLE);
            liveImagePanelContrast_content.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires the arrow buttons, back, reset and page changes. The arrows and page swipes all end in
     * presenter.openVideo for the new index and update the 1-based counter and the channel name.
     */
    private void initViewListener() {
        liveImagePanelSeekBar.setOnSeekBarChangeListener(this);
        image_adjustment_channel_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows do nothing until initData has parsed a non-empty list; at index 0 the
                // left arrow returns without changing anything.
                if (deviceInfoList != null && deviceInfoList.size() > 0) {
                    if (currentWindow - 1 < 0) {
                        return;
                    }
                    currentWindow--;
                    image_adjustment_scroll_view.setCurrentItem(currentWindow, true);
                    adjustmentActivityPre.openVideo(currentWindow, image_adjustment_scroll_view);
                    // The counter is 1-based: moving to index 2 of 5 channels shows "3/5".
                    image_adjustment_device_channel.setText((currentWindow + 1) + "/" + deviceInfoList.size());
                    image_adjustment_channel_name.setText(deviceInfoList.get(currentWindow).getVideoChannelNickName());
                }
            }
        });
        image_adjustment_channel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfoList != null && deviceInfoList.size() > 0) {
                    // Moves right only while a next index exists; with 4 channels, index 3 is last
                    // because 3+1 < 4 is false.
                    if (currentWindow + 1 < deviceInfoList.size()) {
                        currentWindow++;
                        image_adjustment_scroll_view.setCurrentItem(currentWindow, true);
                        adjustmentActivityPre.openVideo(currentWindow, image_adjustment_scroll_view);
                        image_adjustment_device_channel.setText((currentWindow + 1) + "/" + deviceInfoList.size());
                        image_adjustment_channel_name.setText(deviceInfoList.get(currentWindow).getVideoChannelNickName());
                    }
                }
            }
        });
        image_adjustment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_adjustment_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission for the current channel, reset only shows a toast and sends
                // nothing to the window.
                if (!havLiveLimit()) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                // The child is fetched on the main thread; only the resetSensorParam call runs on
                // the pool thread.
                VideoPlayWindow child = (VideoPlayWindow) image_adjustment_scroll_view.getChildAt(currentWindow);
                if (child != null) {
                    ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                        // A return of 0 counts as success, after which the four cached values and
                        // the SeekBar go back to 50; any other result leaves them unchanged.
                        if (child.resetSensorParam() == 0) {
                            resetImagePanel();
                        }
                    });
                }
            }
        });
        image_adjustment_scroll_view.setOnPageChangeListener(new PandaGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and programmatic page changes both land here, so currentWindow follows
                // the pager even when the arrows did not move it.
                currentWindow = position;
                adjustmentActivityPre.openVideo(position, image_adjustment_scroll_view);
                // The bound (position + 1) <= size is the same as position < size, so the labels
                // are only touched for an index that exists in the list.
                if (deviceInfoList != null && (position + 1) <= deviceInfoList.size()) {
                    image_adjustment_device_channel.setText((position + 1) + "/" + deviceInfoList.size());
                    image_adjustment_channel_name.setText(deviceInfoList.get(position).getVideoChannelNickName());
                }
                // Permission is per channel, so the SeekBar's enabled state is evaluated again for
                // each newly selected page.
                setViewLimitStatus();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onColCountChange(int colCount) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Enables the SeekBar exactly when havLiveLimit grants access; the reset click checks
     * havLiveLimit on its own instead of relying on this state.
     */
    private void setViewLimitStatus() {
        liveImagePanelSeekBar.setEnabled(havLiveLimit());
    }

    /**
     * With no parsed channels, access is granted. Otherwise LimitsManager is asked about the
     * current channel's device ID and video channel ID with a third argument of 1; a result of 0
     * or more grants, a negative one denies.
     */
    private boolean havLiveLimit() {
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return true;
        }
        DeviceInfos deviceInfos = deviceInfoList.get(currentWindow);
        return LimitsManager.getInstant().getDeviceHasLimit(deviceInfos.getID(), deviceInfos.getVideoChannelId(), 1) >= 0;
    }

    /**
     * 解析传入的设备信息并填充视频窗口适配器
     */
    private void initData() {
        try {
            // getView never reads the item at position. Each page is a blank VideoPlayWindow,
            // created only when no convertView is supplied and otherwise returned as given, so the
            // list and index reach playback only through the presenter calls.
            mAdapter = new ArrayAdapter<DeviceInfos>(this, 0) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = new VideoPlayWindow(ImageAdjustmentActivity.this);
                        return convertView;
                    }
                    return convertView;
                }
            };
            srtDeviceInfo = getIntent().getStringExtra("deviceInfo");
            // Gson returns null for a missing extra, which the check below turns into an early
            // return that leaves the pager without an adapter and the labels at their defaults.
            deviceInfoList = CommUtils.getInstant().getGson().fromJson(srtDeviceInfo, new TypeToken<List<DeviceInfos>>() {
            }.getType());
            if (deviceInfoList == null || deviceInfoList.size() <= 0) {
                return;
            }
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfos deviceInfos = deviceInfoList.get(i);
                // A null entry stops the whole setup: the method returns before setAdapter and
                // before the counter and name are written, even if earlier entries were added.
                if (deviceInfos == null) {
                    return;
                }
                mAdapter.add(deviceInfos);
            }
            image_adjustment_scroll_view.setAdapter(mAdapter);
            // The first page is selected at start, so the counter begins at "1/n" and shows the
            // first channel's nickname.
            image_adjustment_device_channel.setText("1/" + deviceInfoList.size());
            image_adjustment_channel_name.setText(deviceInfoList.get(0).getVideoChannelNickName());
            // With a single channel there is nowhere to page, so the whole channel bar with its
            // arrows is hidden.
            if (deviceInfoList.size() == 1) {
                image_adjustment_channel_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rewrites the floating label from the SeekBar's current value and the active mode. Because
     * setProgress also triggers this callback, mode switches and read-backs refresh the text as
     * well as drags do. In brightness mode at 73 it shows the brightness title, a space and 73.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value = seekBar.getProgress();
        String title = "";
        switch (mAdjustMode) {
            case MODE_BRIGHTNESS: {
                title = UIUtils.getString(R.string.TK_Brightness);
                image_adjustment_value.setText(title + " " + value);
                break;
            }
            case MODE_ACUTENESS: {
                title = UIUtils.getString(R.string.TK_Sharpness);
                image_adjustment_value.setText(title + " " + value);
                break;
            }
            case MODE_SATURATION: {
                title = UIUtils.getString(R.string.TK_Saturation);
                image_adjustment_value.setText(title + " " + value);
                break;
            }
            case MODE_CONTRAST: {
                title = UIUtils.getString(R.string.TK_Contrast);
                image_adjustment_value.setText(title + " " + value);
                break;
            }
            // An unknown mode leaves title empty, so the label is cleared rather than showing a
            // bare number.
            default: {
                image_adjustment_value.setText(title);
                break;
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        image_adjustment_value.setVisibility(View.VISIBLE);
    }

    /**
     * With a 1000 ms total and 1000 ms interval it runs one interval and then hides the label, so
     * the label goes away about a second after the finger lifts.
     */
    CountDownTimer imagePanelDownTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            image_adjustment_value.setVisibility(View.GONE);
        }
    };

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cancelling before starting restarts the countdown, so quick repeated drags keep the
        // label up until one second after the last release.
        imagePanelDownTimer.cancel();
        imagePanelDownTimer.start();
        VideoPlayWindow child = (VideoPlayWindow) image_adjustment_scroll_view.getChildAt(currentWindow);
        if (child != null) {
            // Mode and value are captured on the main thread before the pool hop, so switching
            // mode while the write is in flight does not change what is sent or which cache is
            // updated.
            final int mode = mAdjustMode;
            final int value = seekBar.getProgress();
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                // A cache is updated only when setSensorParam returns 0. On any other result the
                // old cached value stays, and the next switch to that mode moves the SeekBar back
                // to it.
                if (child.setSensorParam(mode, value) == 0) {
                    switch (mode) {
                        case MODE_BRIGHTNESS: {
                            brightnessValue = value;
                            break;
                        }
                        case MODE_ACUTENESS: {
                            acutenessValue = value;
                            break;
                        }
                        case MODE_SATURATION: {
                            saturationValue = value;
                            break;
                        }
                        case MODE_CONTRAST: {
                            contrastValue = value;
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Its implementation lives in a native library; onDestroy calls it on a pool thread so the
     * main thread is not held while the devices close.
     */
    public native void closeAllDevice();

    /**
     * 从暂停恢复时重新打开当前通道视频
     */
    @Override
    protected void onResume() {
        // Reopens the current channel only when a pause came first; the initial open follows the
        // presenter's window setup on first focus.
        super.onResume();
        if (isPause) {
            adjustmentActivityPre.openVideo(currentWindow, image_adjustment_scroll_view);
            isPause = false;
        }
    }

    /**
     * 退出图片调节界面停止视频
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped on every pause, and isPause makes onResume reopen the same
        // currentWindow.
        adjustmentActivityPre.stopVideo(image_adjustment_scroll_view);
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁多余界面时销毁本地标记
        MyApplication.isStartActivity = false;
        // Removes the pending 500 ms read-back runnables, so none of them starts a sensor read
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Cancelled so its onFinish cannot run and touch the value label after destroy.
        imagePanelDownTimer.cancel();
        // 销毁所有视频
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
            // Runs on a pool thread after the main-thread cleanup above has already been done.
            closeAllDevice();
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus change happens once the window is shown. The flag ensures the presenter
        // builds the video windows from deviceInfoList only once for the life of the activity.
        if (!isWindowFocusChanged) {
            isWindowFocusChanged = true;
            adjustmentActivityPre.initVideoPlayWindow(image_adjustment_scroll_view, deviceInfoList, this);
        }
    }

    /**
     * 视频播放状态返回回调方法
     */
    public void notifyPlayState(String deviceId, int channelId, int VideoId, int id) {
        if (adjustmentActivityPre != null) {
            // runOnUiThread runs at once when already on the main thread and posts otherwise, so
            // the presenter call and child lookup below always happen on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adjustmentActivityPre.notifyPlayState(image_adjustment_scroll_view, deviceId, channelId, VideoId);
                    // The child is taken for the current window at callback time and captured by
                    // the delayed runnable, so a page change within the next 500 ms still reads
                    // from this window.
                    VideoPlayWindow child = (VideoPlayWindow) image_adjustment_scroll_view.getChildAt(currentWindow);
                    switch (VideoId) {
                        // On code 100 the image parameters are read back after a 500 ms delay,
                        // with the read itself on a pool thread and the SeekBar update posted back
                        // to the main thread.
                        case 100:
                            if (mHandler != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                                            if (child != null) {
                                                // An empty or null parameter string skips parsing
                                                // entirely, so the cached values and the SeekBar
                                                // keep their current state.
                                                String sensorParam = child.getSensorParam();
                                                if (!TextUtils.isEmpty(sensorParam)) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(sensorParam);
                                                        String param = jsonObject.getString("param");
                                                        // For each key, the number between the first "key,"
                                                        // and the next ")" is taken. For example, param
                                                        // "(34,60)(2353,45)" splits on "34," into result[1]
                                                        // "60)(2353,45)", the ")" sits at index 2, and
                                                        // brightnessValue becomes 60. A missing key leaves
                                                        // its cache unchanged.
                                                        if (param.contains("34,")) {
                                                            String[] result = param.split("34,");
                                                            int index = result[1].indexOf(")");
                                                            String brightness = result[1].substring(0, index);
                                                            if (brightness.length() > 0) {
                                                                brightnessValue = Integer.parseInt(brightness);
                                                            }
                                                        }
                                                        // Same extraction as above, with this key's number
                                                        // going into contrastValue.
                                                        if (param.contains("2353,")) {
                                                            String[] result = param.split("2353,");
                                                            int index = result[1].indexOf(")");
                                                            String brightness = result[1].substring(0, index);
                                                            if (brightness.length() > 0) {
                                                                contrastValue = Integer.parseInt(brightness);
                                                            }
                                                        }
                                                        // Same extraction, with this key's number going into
                                                        // saturationValue.
                                                        if (param.contains("2337,")) {
                                                            String[] result = param.split("2337,");
                                                            int index = result[1].indexOf(")");
                                                            String brightness = result[1].substring(0, index);
                                                            if (brightness.length() > 0) {
                                                                saturationValue = Integer.parseInt(brightness);
                                                            }
                                                        }
                                                        // Same extraction, with this key's number going into
                                                        // acutenessValue, the value behind MODE_ACUTENESS.
                                                        if (param.contains("2321,")) {
                                                            String[] result = param.split("2321,");
                                                            int index = result[1].indexOf(")");
                                                            String brightness = result[1].substring(0, index);
                                                            if (brightness.length() > 0) {
                                                                acutenessValue = Integer.parseInt(brightness);
                                                            }
                                                        }
                                                        // Runs after all four keys have been checked. Only
                                                        // the active mode's cache moves the SeekBar; the
                                                        // others are shown when their option is tapped.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                switch (mAdjustMode) {
                                                                    case MODE_BRIGHTNESS: {
                                                                        liveImagePanelSeekBar.setProgress(brightnessValue);
                                                                        break;
                                                                    }
                                                                    case MODE_ACUTENESS: {
                                                                        liveImagePanelSeekBar.setProgress(acutenessValue);
                                                                        break;
                                                                    }
                                                                    case MODE_SATURATION: {
                                                                        liveImagePanelSeekBar.setProgress(saturationValue);
                                                                        break;
                                                                    }
                                                                    case MODE_CONTRAST: {
                                                                        liveImagePanelSeekBar.setProgress(contrastValue);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    } catch (JSONException e) {

                                                    }
                                                }
                                            }
                                        });
                                    }
                                }, 500);
                            }
                            break;
                        // On code -511 the current window is marked failed and then shown the
                        // max-connection state, in that order.
                        case -511:
                            if (child != null) {
                                child.openFail();
                                child.playMaxConnection();
                            }
                            break;
                        // On code 200 the current window shows its no-limit view. Any other code
                        // only passes through the presenter call above.
                        case 200:
                            if (child != null) {
                                child.videoNoLimit();
                            }
                    }
                }
            });
        }
    }

    /**
     * Returns all four options to the unselected pill and text color; each click handler calls it
     * first so only the option it then highlights looks selected.
     */
    private void resetColor() {
        liveImagePanelBrightness.setBackground(mGradientDrawableNormal);
        liveImagePanelAcuteness.setBackground(mGradientDrawableNormal);
        liveImagePanelSaturation.setBackground(mGradientDrawableNormal);
        liveImagePanelContrast.setBackground(mGradientDrawableNormal);

        liveImagePanelBrightness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelAcuteness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelSaturation.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelContrast.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

        liveImagePanelBrightness_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelAcuteness_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelSaturation_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        liveImagePanelContrast_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
    }

    /**
     * Puts all four caches and the SeekBar back to 50, matching the field defaults. The SeekBar
     * change refreshes the label through onProgressChanged for the active mode.
     */
    public void resetImagePanel() {
        brightnessValue = 50;
        acutenessValue = 50;
        saturationValue = 50;
        contrastValue = 50;
        liveImagePanelSeekBar.setProgress(50);
    }

    /**
     * ButterKnife binds this to the whole brightness row. The mode is set before setProgress, so
     * the onProgressChanged triggered by setProgress labels the value with the brightness title.
     */
    @OnClick(R.id.liveImagePanelBrightnessRoot)
    public void clickLiveImagePanelBrightness() {
        resetColor();
        liveImagePanelBrightness.setBackground(mGradientDrawableSelected);
        liveImagePanelBrightness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        liveImagePanelBrightness_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        mAdjustMode = MODE_BRIGHTNESS;
        liveImagePanelSeekBar.setProgress(brightnessValue);
    }

    /**
     * Same steps for sharpness: the highlight moves to this row and the SeekBar jumps to
     * acutenessValue, the last successfully written or read-back value.
     */
    @OnClick(R.id.liveImagePanelAcutenessRoot)
    public void clickLiveImagePanelAcuteness() {
        resetColor();
        liveImagePanelAcuteness.setBackground(mGradientDrawableSelected);
        liveImagePanelAcuteness.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        liveImagePanelAcuteness_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        mAdjustMode = MODE_ACUTENESS;
        liveImagePanelSeekBar.setProgress(acutenessValue);
    }

    /**
     * Same steps for saturation. The next drag release sends mode 3 with the chosen value to the
     * current window.
     */
    @OnClick(R.id.liveImagePanelSaturationRoot)
    public void clickLiveImagePanelSaturation() {
        resetColor();
        liveImagePanelSaturation.setBackground(mGradientDrawableSelected);
        liveImagePanelSaturation.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        liveImagePanelSaturation_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        mAdjustMode = MODE_SATURATION;
        liveImagePanelSeekBar.setProgress(saturationValue);
    }

    /**
     * Same steps for contrast. Its cached value can come from a successful write or from the
     * "2353," entry in the read-back after code 100.
     */
    @OnClick(R.id.liveImagePanelContrastRoot)
    public void clickLiveImagePanelContrast() {
        resetColor();
        liveImagePanelContrast.setBackground(mGradientDrawableSelected);
        liveImagePanelContrast.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        liveImagePanelContrast_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        mAdjustMode = MODE_CONTRAST;
        liveImagePanelSeekBar.setProgress(contrastValue);
    }

}
