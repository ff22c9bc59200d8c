/*
 * Builds the toolbar shown over the top of the vertical video window: an audio toggle, a
 * maximize/restore button, a full-screen button, a data-flow label, a recording timer and an
 * intercom mic icon. Clicks go out through OnVideoVerticalTopViewListener, and the hosting screen
 * pushes state in through the public setters. Three things set the flow label's visibility: the
 * config read at inflation, the panel-open LiveData observed from the activity, and the
 * horizontal/vertical switch methods, so whichever ran last decides. While attached to a window,
 * the view also listens on EventBus for play-state changes and refreshes the audio button.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetra.sunview.EventBusBean.RightPanelEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayStateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.databinding.ViewVideoVerticalTopToolBinding;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面视频窗口垂直顶部view
 */
public class MainVideoVerticalTopView extends RelativeLayout implements View.OnClickListener {

    /**
     * View binding created in initView; every other method assumes it is non-null, which holds
     * because the constructor runs initView before anything else.
     */
    private ViewVideoVerticalTopToolBinding binding;
    //最大化按钮状态
    private boolean isOperateScreenMaximization = false;
    /**
     * Weak reference to the construction context; initView casts it to MainVideoActivity to
     * observe LiveData, and setIntercomImg loads its mic drawables through it.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * Receives audio, full-screen and maximize clicks; every call site checks it for null, so the
     * view works with no listener set.
     */
    private OnVideoVerticalTopViewListener listener;
    //设置状态 视频状态
    private int mVideoStatus = 11;
    //显示播放数据流
    private boolean isOpenVideoFlow = true;

    /**
     * Order matters: the context must be stored before initView reads it back for the activity
     * cast, and listeners are attached only after the binding exists.
     */
    public MainVideoVerticalTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextWeakReference = new WeakReference<>(context);
        initView();
        initViewListener();
    }

    public MainVideoVerticalTopView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout without a parent, adds its root as the only child, and then applies
     * styling from configuration and colors. The context must be a MainVideoActivity, because the
     * cast below throws ClassCastException for any other context.
     */
    private void initView() {
        binding = ViewVideoVerticalTopToolBinding.inflate(LayoutInflater.from(getContext()));
        addView(binding.getRoot());
        // The base is set to now and the format to the bare time string, so the timer reads zero
        // until setRecordSignState rebases it from the recorded seconds.
        binding.videoVerticalRecordTimeTv.setBase(SystemClock.elapsedRealtime());
        binding.videoVerticalRecordTimeTv.setFormat("%s");
        //本地类型 项目隐藏底部按钮
        if (CustomConfigureManager.getInstant().getLiveMenu().getUi_type() == 1) {
            // Toolbar visibility depends only on the live-menu ui_type: type 1 hides it and every
            // other value shows it; setVerticalScreen repeats the same rule.
            binding.videoVerticalToolLayout.setVisibility(GONE);
        } else {
            binding.videoVerticalToolLayout.setVisibility(VISIBLE);
        }
        //默认先设置音频再为关闭状态
        binding.videoVerticalAudio.setClickable(false);
        // Audio starts disabled (not clickable, 40% alpha, off glyph) until setAudioBtImg enables
        // it.
        binding.videoVerticalAudio.setAlpha(0.4f);
        binding.videoVerticalAudio.setText(UIUtils.getString(R.string.ttf_audio_off));
        //视频最大化按钮
        binding.videoVerticalScreenMaximizationBt.setText(UIUtils.getString(R.string.ttf_video_max));
        binding.videoVerticalFullScreenBt.setText(UIUtils.getString(R.string.ttf_toolbar_fullscreen));

        //录制文字颜色
        binding.videoVerticalRecordTimeTv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        //pp数据流
        float flowRadius = UIUtils.dip2px(10);
        // GradientDrawable takes eight radii, an x and y pair for each of the four corners, so
        // repeating the 10dp value rounds all corners equally.
        float[] flowVideoRadii = {flowRadius, flowRadius, flowRadius, flowRadius, flowRadius, flowRadius, flowRadius, flowRadius};
        GradientDrawable flowGd = new GradientDrawable();
        flowGd.setCornerRadii(flowVideoRadii);
        flowGd.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
        // Stroke width is given in pixels, so this border stays 2px at any screen density.
        flowGd.setStroke(2, Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
        binding.videoVerticalFlow.setBackground(flowGd);

        // The initial flow-label visibility comes from the stored app-info flag; the panel
        // observer below and notifyPpDataFlow can change it later.
        if (AppInfoManager.getInstant().getAppInfo().getVideoFlowShow()) {
            binding.videoVerticalFlow.setVisibility(View.VISIBLE);
        } else {
            binding.videoVerticalFlow.setVisibility(View.GONE);
        }
        //录制显示时间
        float signStateRadius = UIUtils.dip2px(10);
        float[] signStateVideoRadii = {signStateRadius, signStateRadius, signStateRadius, signStateRadius, signStateRadius, signStateRadius, signStateRadius, signStateRadius};
        GradientDrawable signStateGd = new GradientDrawable();
        signStateGd.setCornerRadii(signStateVideoRadii);
        signStateGd.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        binding.videoVerticalRecordLayout.setBackground(signStateGd);
        //根据事件设置关闭/显示flow
        MainVideoActivity mainVideoAc = (MainVideoActivity) contextWeakReference.get();
        // The activity is the lifecycle owner, so LiveData removes this observer when the activity
        // is destroyed. A true value shows the flow label; false hides it and also stops
        // notifyPpDataFlow from showing it again.
        if (mainVideoAc != null) {
            RightPanelEvent.INSTANCE.getPanelOpenLiveData().observe(mainVideoAc, (isMaxScreen) -> {
                isOpenVideoFlow = isMaxScreen;
                if (isOpenVideoFlow) {
                    binding.videoVerticalFlow.setVisibility(VISIBLE);
                } else {
                    binding.videoVerticalFlow.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * All three buttons share this view's onClick, which dispatches on the clicked view's id.
     */
    private void initViewListener() {
        binding.videoVerticalAudio.setOnClickListener(this);
        binding.videoVerticalScreenMaximizationBt.setOnClickListener(this);
        binding.videoVerticalFullScreenBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //开关音频
            case R.id.video_vertical_audio:
                // Audio clicks are ignored while the status set through setCurrentVideoStatus is
                // 11 (the initial value) or 15; any other status forwards the click.
                if (!(mVideoStatus == 15
                        || mVideoStatus == 11)) {
                    if (listener != null) {
                        listener.onClickTopViewAudio();
                    }
                }
                break;
            //最大化按钮
            case R.id.video_vertical_screen_maximization_bt:
                // The fast double-click guard drops a tap that follows the previous one too
                // closely, so one quick gesture cannot toggle maximize twice.
                if (!ClickUtils.isFastDoubleClick()) {
                    onScreenMaximizationClick();
                }
                break;
            //全屏按钮
            case R.id.video_vertical_full_screen_bt:
                if (listener != null) {
                    listener.onClickTopViewFullScreen();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 最大化
     */
    private void onScreenMaximizationClick() {
        // Toggles the flag, swaps the label to the restore or maximize glyph, and reports the new
        // state to the listener. It then resets and restarts the DraggableEvent countdown, so
        // every maximize click restarts that timer.
        isOperateScreenMaximization = !isOperateScreenMaximization;
        if (isOperateScreenMaximization) {
            binding.videoVerticalScreenMaximizationBt.setText(UIUtils.getString(R.string.ttf_video_min));
        } else {
            binding.videoVerticalScreenMaximizationBt.setText(UIUtils.getString(R.string.ttf_video_max));
        }
        if (listener != null) {
            listener.onClickTopViewScreenMaximization(isOperateScreenMaximization);
        }
        DraggableEvent.INSTANCE.resetCountDown();
        DraggableEvent.INSTANCE.startCountDown();
    }

    //最大化事件外部调用
    public void maximizationClick(boolean isScreenMaximize) {
        // onScreenMaximizationClick toggles the flag after it is set here, so the resulting state
        // is the opposite of the argument. For example, passing true leaves the flag false, shows
        // the maximize glyph and notifies the listener with false.
        isOperateScreenMaximization = isScreenMaximize;
        onScreenMaximizationClick();
    }

    /**
     * Replaces any previously set listener; passing null silences all three click callbacks.
     */
    public void setOnVideoVerticalMiddleViewListener(OnVideoVerticalTopViewListener listener) {
        this.listener = listener;
    }


    public void notifyPpDataFlow(String dataFlow) {
        // Does nothing unless the in-memory app-info flag allows the flow label. The label is
        // shown again only if the panel observer last reported open, but its text is updated
        // either way, so a hidden label still holds the latest value.
        if (AppInfoManager.getInstant().getMemoryAppInfo().getVideoFlowShow()) {
            if (binding.videoVerticalFlow.getVisibility() != VISIBLE) {
                if (isOpenVideoFlow) {
                    binding.videoVerticalFlow.setVisibility(VISIBLE);
                }
            }
            binding.videoVerticalFlow.setText(dataFlow);
        }
    }

    //禁用音频则音频图标显示不可状态
    public void setAudioBtImg(boolean isAudioDisabled, boolean isSelect) {
        // isAudioDisabled wins over isSelect: a disabled button is always the dimmed, unclickable
        // off state, and an enabled one uses isSelect to pick the on or off glyph at full alpha.
        if (!isAudioDisabled) {
            binding.videoVerticalAudio.setClickable(true);
            binding.videoVerticalAudio.setAlpha(1f);
            if (isSelect) {
                binding.videoVerticalAudio.setText(UIUtils.getString(R.string.ttf_audio_on));
            } else {
                binding.videoVerticalAudio.setText(UIUtils.getString(R.string.ttf_audio_off));
            }
        } else {
            //默认先设置音频再为关闭状态
            binding.videoVerticalAudio.setClickable(false);
            binding.videoVerticalAudio.setAlpha(0.4f);
            binding.videoVerticalAudio.setText(UIUtils.getString(R.string.ttf_audio_off));
        }
    }


    /**
     * @param showRecord 是否显示
     * @param recordTime 已录制时长(秒)
     */
    public void setRecordSignState(boolean showRecord, int recordTime) {
        // Acts only when the visibility changes, so repeated calls with the same flag neither
        // restart nor rebase the timer. Starting sets the base recordTime seconds in the past:
        // with recordTime 65, the base is 65000 ms before now and the chronometer shows 01:05 and
        // keeps counting.
        if (showRecord) {
            if (binding.videoVerticalRecordLayout.getVisibility() == View.GONE) {
                binding.videoVerticalRecordTimeTv.start();
                binding.videoVerticalRecordTimeTv.setBase(SystemClock.elapsedRealtime() - recordTime * 1000);
                binding.videoVerticalRecordLayout.setVisibility(VISIBLE);
            }
        } else {
            if (binding.videoVerticalRecordLayout.getVisibility() == VISIBLE) {
                // Stopping rebases the timer to now, so it reads zero the next time the layout
                // appears before being rebased.
                binding.videoVerticalRecordTimeTv.stop();
                binding.videoVerticalRecordTimeTv.setBase(SystemClock.elapsedRealtime());
                binding.videoVerticalRecordLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置对讲图标
     *
     * @param hasTalk     是否是对讲
     * @param talkingTime 对讲时间
     */
    public void setIntercomImg(boolean hasTalk, String talkingTime) {
        // talkingTime must parse as a float; a non-numeric string throws NumberFormatException
        // before the icon changes. The duration picks one of five mic frames in one-unit steps: 0
        // or below gives frame 1, (0,1] gives frame 2, and so on up to (3,4] for frame 5. For
        // example, "2.5" selects frame 4, and values above 4 match no branch and keep the current
        // frame.
        if (hasTalk) {
            float talkDuration = Float.parseFloat(talkingTime);
            if (binding.videoVerticalInfoMic.getVisibility() != VISIBLE) {
                binding.videoVerticalInfoMic.setVisibility(View.VISIBLE);
            }
            if (0 < talkDuration && talkDuration <= 1) {
                binding.videoVerticalInfoMic.setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_mic_2_2x));
            } else if (1 < talkDuration && talkDuration <= 2) {
                binding.videoVerticalInfoMic.setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_mic_3_2x));
            } else if (2 < talkDuration && talkDuration <= 3) {
                binding.videoVerticalInfoMic.setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_mic_4_2x));
            } else if (3 < talkDuration && talkDuration <= 4) {
                binding.videoVerticalInfoMic.setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_mic_5_2x));
            } else if (talkDuration <= 0) {
                binding.videoVerticalInfoMic.setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_mic_1_2x));
            }
        } else {
            // Without an active talk the icon is hidden, and its last image is left in place for
            // the next time it is shown.
            if (binding.videoVerticalInfoMic.getVisibility() != GONE) {
                binding.videoVerticalInfoMic.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置当前视频状态
     */
    public void setCurrentVideoStatus(int mVideoStatus) {
        // Read only by the audio click guard in onClick.
        this.mVideoStatus = mVideoStatus;
    }

    public void hideVideoFlow(boolean flag) {
        // Only hides; passing false leaves the label's visibility unchanged rather than showing
        // it.
        if (flag && binding.videoVerticalFlow != null) {
            binding.videoVerticalFlow.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host to react to toolbar clicks; the maximize callback carries the state
     * after the toggle.
     */
    public interface OnVideoVerticalTopViewListener {
        //音频点击事件
        void onClickTopViewAudio();

        //全屏点击事件
        void onClickTopViewFullScreen();

        //最大化点击
        void onClickTopViewScreenMaximization(boolean maxScreen);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits EventBus delivery to the time the
        // view is in a window.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    //视频播放状态 音频是否开启
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlayStateEvent(VideoPlayStateEvent event) {
        //            设置音频图标显示状态
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // Audio is enabled only when the current play window reports status 13, and that window's
        // open-audio state chooses the on or off glyph. With no play window, the button keeps its
        // previous state.
        if (videoPlayWindow != null) {
            setAudioBtImg(videoPlayWindow.getVideoStatus() != 13, videoPlayWindow.getOpenAudioState());
        }
    }

    /**
     * 正常视频
     */
    public void setNormalScreen() {
        // Resets the flag and label without calling the listener or touching the countdown.
        isOperateScreenMaximization = false;
        binding.videoVerticalScreenMaximizationBt.setText(UIUtils.getString(R.string.ttf_video_max));
    }

    /**
     * 设置横屏
     */
    public void setHorizontalScreen() {
        // Horizontal mode hides both the toolbar and the flow label; setVerticalScreen restores
        // them from configuration.
        binding.videoVerticalToolLayout.setVisibility(GONE);
        binding.videoVerticalFlow.setVisibility(GONE);
    }

    /**
     * 设置竖屏
     */
    public void setVerticalScreen() {
        if (CustomConfigureManager.getInstant().getLiveMenu().getUi_type() == 1) {
            binding.videoVerticalToolLayout.setVisibility(GONE);
        } else {
            binding.videoVerticalToolLayout.setVisibility(VISIBLE);
        }
        // This only ever shows the flow label; when the config flag is off, the label keeps
        // whatever state horizontal mode left it in, which is hidden.
        if (AppInfoManager.getInstant().getAppInfo().getVideoFlowShow()) {
            binding.videoVerticalFlow.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置最大化
     */
    public void setScreenMaximization(boolean isScreenMaximize) {
        // Updates only the flag and label, with no listener call or countdown restart, unlike
        // maximizationClick.
        isOperateScreenMaximization = isScreenMaximize;
        if (isScreenMaximize) {
            binding.videoVerticalScreenMaximizationBt.setText(UIUtils.getString(R.string.ttf_video_min));
        } else {
            binding.videoVerticalScreenMaximizationBt.setText(UIUtils.getString(R.string.ttf_video_max));
        }
    }

    public void setScreenMaxEnableClick(boolean isClickable) {
        // The disabled state uses 40% alpha and is not clickable, matching the style of the
        // disabled audio button.
        if (isClickable) {
            binding.videoVerticalScreenMaximizationBt.setAlpha(1f);
            binding.videoVerticalScreenMaximizationBt.setClickable(true);
        } else {
            binding.videoVerticalScreenMaximizationBt.setAlpha(0.4f);
            binding.videoVerticalScreenMaximizationBt.setClickable(false);
        }
    }
}
