/*
 * Shows an alarm's video in a themed overlay, either as a live stream (playType 0) or as playback
 * (playType 1), and hands every stream operation (open, close, capture, record, intercom, pause,
 * seek) to an AlarmVideoPlayWindowPre presenter. Requests enter through playVideo, which drops
 * redundant or impossible ones before asking the presenter to open a stream. Results come back
 * through the AlarmVideoPlayWindowInterface callbacks, chiefly handleVideoState, which moves
 * playState between PlayState values and switches the progress, refresh and tip views. Most button
 * actions are accepted only while playState is openSuccess. Playback progress comes from a
 * once-per-second Handler loop that seeks back to the alarm time after 15 counted ticks.
 * closeAllDevice clears the stored device, channel, type and state so the next playVideo starts
 * fresh.
 */
package com.pribetra.sunview.view.alarms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.MediaPlayerManager;
import com.pribetra.sunview.mvp.presenter.AlarmVideoPlayWindowPre;
import com.pribetra.sunview.mvp.view.AlarmVideoPlayWindowInterface;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.nativeFuntion.PlaybackVideoPlayer;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LiveVideoSurface;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

/**
 * 报警视频播放窗口
 */
public class AlarmVideoPlayWindow extends RelativeLayout implements View.OnClickListener, AlarmVideoPlayWindowInterface{

    //alarm_videoplay_window视图
    @BindView(R.id.alarm_video_play_window_surface)
    LiveVideoSurface alarm_video_play_window_surface;//视频直播界面
    @BindView(R.id.alarm_video_play_window_progress)
    ProgressBar alarm_video_play_window_progress;//加载提示
    @BindView(R.id.alarm_video_play_window_tip)
    CustomTypefaceTextView alarm_video_play_window_tip;//错误提示
    @BindView(R.id.alarm_video_play_window_info_tv)
    CustomTypefaceTextView alarm_video_play_window_info_tv;//顶部信息
    @BindView(R.id.ttf_alarm_video_play_window_close_tv)
    CustomTypefaceTextView ttf_alarm_video_play_window_close_tv;//关闭播放按钮
    @BindView(R.id.alarm_video_play_window_bt_root)
    LinearLayout alarm_video_play_window_bt_root;//底部按钮跟布局
    @BindView(R.id.alarm_video_play_window_video_progress)
    ProgressBar alarm_video_play_window_video_progress;//进度条
    @BindView(R.id.alarm_video_play_window_live_bt_live)
    CustomTypefaceTextView alarm_video_play_window_live_bt_live;//直播
    @BindView(R.id.alarm_video_play_window_rec_sign)
    ImageView alarm_video_play_window_rec_sign;//录像提示标志
    @BindView(R.id.alarm_video_play_window_fresh)
    ImageView alarm_video_play_window_fresh;//刷新按钮

    @BindView(R.id.alarm_video_play_window_live_bt_ui)
    LinearLayout alarm_video_play_window_live_bt_ui;//直播界面按钮
    @BindView(R.id.alarm_video_play_window_live_bt_mic)
    CustomTypefaceTextView alarm_video_play_window_live_bt_mic;//直播对讲
    @BindView(R.id.alarm_video_play_window_live_bt_record)
    CustomTypefaceTextView alarm_video_play_window_live_bt_record;//直播录像
    @BindView(R.id.alarm_video_play_window_live_bt_record_dot)
    View alarm_video_play_window_live_bt_record_dot;//录像原点
    @BindView(R.id.alarm_video_play_window_live_bt_screenshot)
    CustomTypefaceTextView alarm_video_play_window_live_bt_screenshot;//直播截图
    @BindView(R.id.alarm_video_play_window_live_bt_playback)
    CustomTypefaceTextView alarm_video_play_window_live_bt_playback;//直播直达点播

    @BindView(R.id.alarm_video_play_window_playback_bt_ui)
    LinearLayout alarm_video_play_window_playback_bt_ui;//点播界面按钮
    @BindView(R.id.alarm_video_play_window_playback_bt_record_dot)
    View alarm_video_play_window_playback_bt_record_dot;//点播录像原点
    @BindView(R.id.alarm_video_play_window_playback_bt_screenshot)
    CustomTypefaceTextView alarm_video_play_window_playback_bt_screenshot;//点播截图
    @BindView(R.id.alarm_video_play_window_playback_bt_record)
    CustomTypefaceTextView alarm_video_play_window_playback_bt_record;//点播录像
    @BindView(R.id.alarm_video_play_window_playback_bt_pause)
    CustomTypefaceTextView alarm_video_play_window_playback_bt_pause;//点播暂停点播

    @BindView(R.id.alarm_video_play_window_mic_iv)
    ImageView alarm_video_play_window_mic_iv;//对讲图标

    //是否正在显示视频播放窗口
    private boolean isShowAlarmVideoPlayWindow = false;
    /**
     * Notified by hideAlarmVideoPlayWindow only when the window actually goes from shown to
     * hidden, so it fires at most once per show/hide cycle.
     */
    private CloseAlarmVideoListener listener;

    /**
     * -1 means no stream selected (initial value and after closeAllDevice), 0 live, 1 playback;
     * written by saveInfo and updatePlayStateAndType and read inside the Handler runnables.
     */
    private volatile int playType = -1;
    /**
     * Gates the screenshot, intercom, record and pause clicks; handleVideoState sets openSuccess,
     * close or openFail, the presenter can set any value through updatePlayStateAndType, and
     * closeAllDevice resets it to notInitialized.
     */
    private PlayState playState  = PlayState.notInitialized;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this view; every view change wrapped in handler.post runs there.
     */
    private Handler handler = new Handler();
    /**
     * Starts as "" rather than null, so the equals calls in playVideo and handleVideoState have a
     * non-null receiver; onResume and onPause treat "" as nothing selected.
     */
    private String device_id = "";
    private int channelId;
    private String time = "";
    private String date = "";
    /**
     * Updated only after a playVideo request passes every filter, and not cleared by
     * closeAllDevice, so a refresh can replay the same alarm row.
     */
    private int alarmRowId;
    /**
     * Label such as "Door(Gate)" built by playVideo or showOfflineUI; upDataFlow and the event
     * handlers append status text to it.
     */
    private String info;
    private String nickName = "";
    private String channelNickname = "";
    private WeakReference<Context> contextWeakReference;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private AlarmVideoPlayWindowPre playWindowPre;
    private MediaPlayerManager mediaPlayerManager;
    private boolean mIsRecord = false;
    private boolean mIsPlaybackPause = false;
    private boolean isOpenIntercom = false;//是否打开了对讲
    /**
     * Counts accepted one-second playback ticks since the last open or seek, running 0 to 15
     * before the loop seeks back and resets it; shown directly on the progress bar.
     */
    private int progress = 0;
    /**
     * -1 makes playVideo return before opening anything; 0 reads playback time from the
     * PlaybackVideoPlayer singleton and 1 goes through the presenter with loginHandle.
     */
    private int platformType = -1;
    private long loginHandle = 0;
    /**
     * Set by showToast when playback has no recording so upDataFlow leaves the "no record" label
     * alone; cleared at the start of every playVideo.
     */
    private boolean isNoRecord = false;//没有录像

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public AlarmVideoPlayWindow(Context context) {
        this(context, null);

    }

    /**
     * Order matters: the presenter receives this window before the views are bound, and
     * initViewListener needs the fields that initView binds.
     */
    public AlarmVideoPlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
        contextWeakReference = new WeakReference<>(context);
        // The context is read through the weak reference immediately, while the caller still holds
        // it, so get() cannot be null here.
        playWindowPre = new AlarmVideoPlayWindowPre(contextWeakReference.get(), this);
        initView();
        initViewListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView at
        // the end supplies default RelativeLayout params.
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.alarm_videoplay_window, null);
        // Fills every @BindView field from the inflated tree; any use of those fields before this
        // line would hit null.
        ButterKnife.bind(this, view);
        // Theme colors arrive as strings; Color.parseColor throws IllegalArgumentException if one
        // is malformed, which would fail construction.
        view.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        LinearLayout alarm_video_play_window_info_layout = view.findViewById(R.id.alarm_video_play_window_info_layout);
        alarm_video_play_window_info_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_alarm_video_play_window_close_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_info_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getMask()));
        // Pill shape for the buttons: 24dp corners on tablets, 30dp on phones; the array holds x
        // and y radii for each of the four corners, hence eight entries.
        float radius = UIUtils.isTablet(contextWeakReference.get()) ? UIUtils.dip2px(24) : UIUtils.dip2px(30);
        float[] radiusArr = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        // One drawable instance becomes the background of all eight buttons below, so changing its
        // color or radii later would change them all together.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radiusArr);
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));

        alarm_video_play_window_live_bt_live.setBackground(gradientDrawable);
        alarm_video_play_window_live_bt_live.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_playback_bt_screenshot.setBackground(gradientDrawable);
        alarm_video_play_window_playback_bt_screenshot.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_playback_bt_pause.setBackground(gradientDrawable);
        alarm_video_play_window_playback_bt_pause.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_playback_bt_record.setBackground(gradientDrawable);
        alarm_video_play_window_playback_bt_record.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        alarm_video_play_window_live_bt_screenshot.setBackground(gradientDrawable);
        alarm_video_play_window_live_bt_screenshot.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_live_bt_mic.setBackground(gradientDrawable);
        alarm_video_play_window_live_bt_mic.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_live_bt_record.setBackground(gradientDrawable);
        alarm_video_play_window_live_bt_record.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_live_bt_playback.setBackground(gradientDrawable);
        alarm_video_play_window_live_bt_playback.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_tip.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        alarm_video_play_window_tip.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));

        // Small 8dp rounding with the danger color for the two recording dots, which share one
        // drawable the same way.
        float smallRadius = UIUtils.dip2px(8);
        float[] smallRadiusArr = new float[]{smallRadius, smallRadius, smallRadius, smallRadius, smallRadius
                , smallRadius, smallRadius, smallRadius};
        GradientDrawable gradientDrawableRecord = new GradientDrawable();
        gradientDrawableRecord.setCornerRadii(smallRadiusArr);
        gradientDrawableRecord.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));

        alarm_video_play_window_live_bt_record_dot.setBackground(gradientDrawableRecord);
        alarm_video_play_window_playback_bt_record_dot.setBackground(gradientDrawableRecord);

        this.addView(view);
    }

    /**
     * 初始化视图监听事件
     */
    private void initViewListener() {
        // The tip text is also a click target because showToast turns it into a "go to live" link.
        ttf_alarm_video_play_window_close_tv.setOnClickListener(this);
        alarm_video_play_window_fresh.setOnClickListener(this);
        alarm_video_play_window_live_bt_playback.setOnClickListener(this);
        alarm_video_play_window_live_bt_screenshot.setOnClickListener(this);
        alarm_video_play_window_live_bt_mic.setOnClickListener(this);
        alarm_video_play_window_live_bt_record.setOnClickListener(this);
        alarm_video_play_window_live_bt_live.setOnClickListener(this);
        alarm_video_play_window_playback_bt_screenshot.setOnClickListener(this);
        alarm_video_play_window_playback_bt_pause.setOnClickListener(this);
        alarm_video_play_window_playback_bt_record.setOnClickListener(this);
        alarm_video_play_window_tip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each branch either replays through playVideo or drives the
        // presenter for the current stream.
        switch (v.getId()) {
            case R.id.ttf_alarm_video_play_window_close_tv://关闭播放
                closePlayBusiness();
                break;
            case R.id.alarm_video_play_window_fresh://刷新
                resetSurface(true);
                break;
            case R.id.alarm_video_play_window_live_bt_live://直播
            // Falls through to live: tapping the "go to live" tip replays the same alarm as
            // playType 0.
            case R.id.alarm_video_play_window_tip://tip直播
                // Replays with the saved fields, so the filters in playVideo still apply; for
                // example, tapping live while already playing row 5 live returns at the same-alarm
                // check and nothing reconnects.
                playVideo(nickName, channelNickname, device_id, channelId, date, time, 0, alarmRowId, platformType, loginHandle);
                break;
            case R.id.alarm_video_play_window_live_bt_playback://点播
                playVideo(nickName, channelNickname, device_id, channelId, date, time, 1, alarmRowId, platformType, loginHandle);
                break;
            case R.id.alarm_video_play_window_live_bt_screenshot://直播截图
            case R.id.alarm_video_play_window_playback_bt_screenshot://点播截图
                // Screenshots are ignored until a stream has reported success through event 100.
                if (playState != PlayState.openSuccess) {
                    return;
                }
                // The shutter-sound player is created once on first capture; playing it only when
                // idle keeps rapid taps from restarting the sound.
                if (mediaPlayerManager == null) {
                    mediaPlayerManager = new MediaPlayerManager(contextWeakReference.get());
                    mediaPlayerManager.initMediaPlayer(R.raw.paizhao);
                }
                if (!mediaPlayerManager.isPlaying()) {
                    mediaPlayerManager.play();
                }
                playWindowPre.capture(alarm_video_play_window_surface, device_id, channelId, playType);
                break;
            case R.id.alarm_video_play_window_live_bt_mic://直播对讲
                if (playState != PlayState.openSuccess) {
                    return;
                }
                // The flag flips before the presenter call, so getIsOpenIntercomSign already
                // reports the new state while the presenter handles it.
                isOpenIntercom = !isOpenIntercom;
                if (isOpenIntercom) {
                    alarm_video_play_window_mic_iv.setVisibility(VISIBLE);
                    alarm_video_play_window_live_bt_mic.setText(UIUtils.getString(R.string.ttf_mic_on));
                } else {
                    alarm_video_play_window_mic_iv.setVisibility(GONE);
                    alarm_video_play_window_live_bt_mic.setText(UIUtils.getString(R.string.ttf_mic_off));
                }
                // The window's context must be an Activity here; the cast throws
                // ClassCastException otherwise.
                playWindowPre.operationIntercom((Activity) contextWeakReference.get(), playType, playState);
                break;
            case R.id.alarm_video_play_window_live_bt_record://直播录像
            case R.id.alarm_video_play_window_playback_bt_record://点播录像
                if (playState != PlayState.openSuccess) {
                    return;
                }
                // Toggle: the first tap starts recording and shows the dot on the button row that
                // matches the current playType, the next tap stops it and hides both dots.
                mIsRecord = !mIsRecord;
                if (mIsRecord) {
                    alarm_video_play_window_rec_sign.setVisibility(VISIBLE);
                    playWindowPre.startRecord(device_id, channelId, playType);
                    if (playType == 0) {
                        alarm_video_play_window_live_bt_record_dot.setVisibility(VISIBLE);
                        alarm_video_play_window_playback_bt_record_dot.setVisibility(GONE);
                    } else {
                        alarm_video_play_window_live_bt_record_dot.setVisibility(GONE);
                        alarm_video_play_window_playback_bt_record_dot.setVisibility(VISIBLE);
                    }
                } else {
                    alarm_video_play_window_rec_sign.setVisibility(GONE);
                    // Stopping from the button passes the surface, while the private stopRecord
                    // used on stream switches passes null.
                    playWindowPre.stopRecord(alarm_video_play_window_surface, device_id, channelId, playType);
                    alarm_video_play_window_playback_bt_record_dot.setVisibility(GONE);
                    alarm_video_play_window_live_bt_record_dot.setVisibility(GONE);
                }
                break;
            case R.id.alarm_video_play_window_playback_bt_pause://暂停
                if (playState != PlayState.openSuccess) {
                    return;
                }
                // While paused, getPlayBackTimeRunnable stops counting ticks, so the progress bar
                // freezes too; pause_n is the paused label and pause_s the running one.
                mIsPlaybackPause = !mIsPlaybackPause;
                if (mIsPlaybackPause) {
                    alarm_video_play_window_playback_bt_pause.setText(UIUtils.getString(R.string.ttf_toolbar_pause_n));
                } else {
                    alarm_video_play_window_playback_bt_pause.setText(UIUtils.getString(R.string.ttf_toolbar_pause_s));
                }
                // Sends the new pause state, so true pauses and false resumes.
                playWindowPre.pauseOrResume(device_id, channelId, mIsPlaybackPause);
                break;
        }
    }

    /**
     * 关闭播放业务
     */
    public void closePlayBusiness() {
        //关闭所有播放
        closeAllDevice();
        //隐藏窗口
        hideAlarmVideoPlayWindow();
    }

    @Override
    public void hideProgressFreshUI() {
        // Posted through the Handler so the presenter may call it from a thread other than the one
        // that built the view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                alarm_video_play_window_tip.setVisibility(GONE);
                alarm_video_play_window_progress.setVisibility(GONE);
                alarm_video_play_window_fresh.setVisibility(GONE);
            }
        });

    }

    @Override
    public void showToast(String msg) {
        // Set before posting rather than inside the runnable, so an upDataFlow call that arrives
        // before the post runs already skips the label.
        isNoRecord = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                String typeName = UIUtils.getString(R.string.TK_Playback);
                String noRecord = UIUtils.getString(R.string.TK_NoAlarmRecord);
                // Uses a fixed zero flow suffix, since no stream is delivering data.
                alarm_video_play_window_info_tv.setText(info + " - " + typeName + " - " + noRecord + "(0b/s)");
                // Hides the whole button row; playVideo makes it visible again on the next
                // accepted request.
                alarm_video_play_window_bt_root.setVisibility(GONE);
                alarm_video_play_window_tip.setTextSize(15);
                alarm_video_play_window_tip.setVisibility(VISIBLE);
                // Message and "go to live" prompt joined with a comma; only the highlight
                // substring is recolored with the brand color.
                String str = msg + "," + StringUtils.getString(R.string.TK_GotoLive);
                String strToHigh = StringUtils.getString(R.string.TK_GotoLiveHeightLight);
                SpannableString ss = new SpannableString(str);
                //设置颜色
                int index = str.indexOf(strToHigh);
                // indexOf returns -1 when the highlight text is absent from the joined string, and
                // then no span is set; the span end is exclusive.
                if(index >=0){
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1())), index, index + strToHigh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                alarm_video_play_window_tip.setText(ss);
                alarm_video_play_window_progress.setVisibility(GONE);
                alarm_video_play_window_fresh.setVisibility(GONE);
            }
        });
    }

    /**
     * Overwrites the stream identity that handleVideoState filters on, so events still arriving
     * for the previous device or channel are ignored from then on.
     */
    @Override
    public void saveInfo(String device_id, int channelId, int playType, String date, String time) {
        this.device_id = device_id;
        this.channelId = channelId;
        this.playType = playType;
        this.time = time;
        this.date = date;
    }

    /**
     * Marks playback as paused so the progress loop stops counting while the surface is hidden.
     */
    @Override
    public void hideSurface() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIsPlaybackPause = true;
                alarm_video_play_window_surface.setVisibility(GONE);
                alarm_video_play_window_playback_bt_pause.setText(UIUtils.getString(R.string.ttf_toolbar_pause_n));
            }
        });
    }

    /**
     * Plain field writes with no post; playType is volatile while playState is not.
     */
    @Override
    public void updatePlayStateAndType(PlayState playState, int playType) {
        this.playState = playState;
        this.playType = playType;
    }

    /**
     * Shows the refresh button and the paused label but leaves playState unchanged, unlike the
     * failure codes in handleVideoState.
     */
    @Override
    public void openVideoFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                alarm_video_play_window_tip.setVisibility(GONE);
                alarm_video_play_window_progress.setVisibility(GONE);
                alarm_video_play_window_fresh.setVisibility(VISIBLE);
                mIsPlaybackPause = true;
                alarm_video_play_window_playback_bt_pause.setText(UIUtils.getString(R.string.ttf_toolbar_pause_n));
            }
        });
    }

    /**
     * 设备离线：显示名称与刷新按钮，等待设备上线
     */
    public void showOfflineUI(String chNickName, String channelNickname) {
        // Same label rule as playVideo: "Door" with "Gate" gives "Door(Gate)", a null or empty
        // channel nickname gives "Door". Not posted, so call it on the view's thread.
        info = (channelNickname != null && channelNickname.length() > 0) ? chNickName + "(" + channelNickname + ")" : chNickName;
        alarm_video_play_window_fresh.setVisibility(VISIBLE);
        alarm_video_play_window_progress.setVisibility(GONE);
        alarm_video_play_window_tip.setVisibility(GONE);
        alarm_video_play_window_info_tv.setText(info);
    }

    /**
     * Read by the presenter side of the interface, together with getDevice_id and getChannelId
     * below.
     */
    @Override
    public boolean getIsOpenIntercomSign() {
        return isOpenIntercom;
    }

    @Override
    public String getDevice_id() {
        return device_id;
    }

    @Override
    public int getChannelId() {
        return channelId;
    }

    /**
     * 设置隐藏视频播放窗口
     */
    public void hideAlarmVideoPlayWindow() {
        // Idempotent: hiding an already hidden window neither changes visibility nor notifies the
        // listener.
        if (!isShowAlarmVideoPlayWindow) {
            return;
        }
        this.setVisibility(GONE);
        isShowAlarmVideoPlayWindow = false;

        if (listener != null) {
            listener.onCloseAlarmVideoListener();
        }
    }

    /**
     * 设置显示视频播放窗口
     */
    public void showAlarmVideoPlayWindow() {
        // Only makes the window visible; playback starts separately through playVideo.
        if (isShowAlarmVideoPlayWindow) {
            return;
        }
        isShowAlarmVideoPlayWindow = true;
        this.setVisibility(VISIBLE);
    }


    /**
     * 播放视频
     *
     * @param chNickName
     * @param device_id
     * @param channelId
     * @param playType
     * 0 直播，1，点播
     */
    public void playVideo(String chNickName, String channelNickname, String device_id, int channelId, String date, String time, int playType, int alarmRowId, int platformType, long loginHandle) {
        // Cleared first so flow updates resume for the new request even if it is later filtered
        // out.
        isNoRecord = false;
        Log.e("linrendi","linrendi_playVideo: nickName = " + chNickName + " channelNickname = " + channelNickname + " channelId = " + channelId + " time = " + date + " " + time + "  playType = " + playType);

        // These four are stored before any filter, so the live, playback and tip buttons later
        // reuse them even when this call returns early.
        this.platformType = platformType;
        this.loginHandle = loginHandle;
        this.nickName = chNickName;
        this.channelNickname = channelNickname;

        // Runs for every call, including requests that the checks below then discard.
        playWindowPre.setDahuaPlayer(getContext(), device_id, platformType, loginHandle, playType);

        if (channelNickname != null && channelNickname.length() > 0) {
            info = chNickName + "(" + channelNickname + ")";
        } else {
            info = chNickName;
        }

        // Live shows the live button row and hides the playback progress bar (INVISIBLE keeps its
        // space); a channel status of 0 shows only the label and refresh button and returns before
        // alarmRowId is recorded.
        if (playType == 0) {
            alarm_video_play_window_video_progress.setVisibility(INVISIBLE);
            alarm_video_play_window_live_bt_ui.setVisibility(VISIBLE);
            alarm_video_play_window_playback_bt_ui.setVisibility(GONE);
            if (playWindowPre.getChannelStatus(device_id, channelId) == 0) {
                alarm_video_play_window_fresh.setVisibility(VISIBLE);
                alarm_video_play_window_progress.setVisibility(GONE);
                alarm_video_play_window_tip.setVisibility(GONE);
                alarm_video_play_window_info_tv.setText(info);
                return;
            }
        } else {
            alarm_video_play_window_video_progress.setVisibility(VISIBLE);
            alarm_video_play_window_live_bt_ui.setVisibility(GONE);
            alarm_video_play_window_playback_bt_ui.setVisibility(VISIBLE);
        }

        //如果是同一条警告，同一种播放类型，不再重连播放

        if (this.alarmRowId == alarmRowId && this.playType == playType) {
            // The initial alarmRowId of 0 and playType of -1, and the -1 that closeAllDevice
            // restores, make this check pass on the first request and after a refresh.
            return;
        }

        //正在加载中则不立即播放，避免频繁请求播放设备
        if (this.playState == PlayState.opening) {
            // A request made while opening is dropped, not queued; the caller has to repeat it
            // after the open finishes.
            return;
        }

        //不同警告但设备id，通道相同且都是直播，则说明是同一个通道，不重连
        if ((this.alarmRowId != alarmRowId) && (this.device_id.equals(device_id) && this.channelId == channelId && this.playType == playType && playType == 0)) {
            // The live stream keeps running for the new alarm, but alarmRowId is not updated, so
            // getRowId still returns the earlier row.
            return;
        }

        //平台类型为-1时不走此播放逻辑
        if (platformType == -1) {
            // Reached only after the UI above has already switched to the requested mode's
            // buttons.
            return;
        }

        Log.e("linrendi","linrendi_playVideo: 2 nickName = " + chNickName + " channelNickname = " + channelNickname + " channelId = " + channelId + " time = " + date + " " + time + "  playType = " + playType);

        // Runs while the fields still describe the old stream, so recording and intercom are
        // stopped on the stream being replaced.
        stopRecord();
        closeIntercom();

        // A device status of 0 shows the refresh button instead of opening; this check runs for
        // both live and playback.
        if (playWindowPre.getDeviceStatus(device_id) == 0) {
            alarm_video_play_window_fresh.setVisibility(VISIBLE);
            alarm_video_play_window_progress.setVisibility(GONE);
            alarm_video_play_window_tip.setVisibility(GONE);
            alarm_video_play_window_info_tv.setText(info);
            return;
        }
        // showToast may have hidden the button row for a playback without recording, so it is
        // restored for the new request.
        if (alarm_video_play_window_bt_root.getVisibility() != VISIBLE){
            alarm_video_play_window_bt_root.setVisibility(VISIBLE);
        }
        // Progress restarts at 0 for every new stream so the 15-tick seek loop counts from the
        // alarm time.
        progress = 0;
        alarm_video_play_window_video_progress.setProgress(progress);
        // The row is recorded only once the request is actually sent, which is what the same-alarm
        // check compares against.
        this.alarmRowId = alarmRowId;
        alarm_video_play_window_info_tv.setText(info);
        alarm_video_play_window_fresh.setVisibility(GONE);
        alarm_video_play_window_tip.setVisibility(GONE);
        alarm_video_play_window_progress.setVisibility(VISIBLE);
        // Passes the currently held identity and state alongside the requested ones; this method
        // does not overwrite device_id, channelId, playType, date or time, which change only
        // through saveInfo and updatePlayStateAndType.
        playWindowPre.openVideo(alarm_video_play_window_surface, this.device_id, this.channelId, this.playType, this.playState, device_id, channelId, playType, date, time);

    }

    /**
     * 关闭对讲
     */
    private void closeIntercom() {
        // Does nothing when intercom is already off; the flag is cleared before the presenter
        // call, as in the button toggle.
        if (isOpenIntercom) {
            isOpenIntercom = false;
            alarm_video_play_window_live_bt_mic.setText(UIUtils.getString(R.string.ttf_mic_off));
            playWindowPre.operationIntercom((Activity) contextWeakReference.get(), playType, playState);
        }
    }

    /**
     * 关闭视频
     */
    public void closeVideo() {
        // Nothing is open in these states, so there is no record, intercom or stream to stop. The
        // playback loop may still be scheduled after a close event, so it is removed.
        if ((playState == PlayState.close) || (playState == PlayState.notInitialized)) {
            handler.removeCallbacks(refreshProgressTimeRunnable);
            handler.removeCallbacks(getPlayBackTimeRunnable);
            return;
        }
        stopRecord();
        closeIntercom();
        // Only playback schedules the progress loop (see event 100), so live streams have nothing
        // to remove.
        if (playType == 1) {
            handler.removeCallbacks(refreshProgressTimeRunnable);
            handler.removeCallbacks(getPlayBackTimeRunnable);
        }
        // playState is not changed here; it moves on a 102/103 event or when closeAllDevice resets
        // it.
        playWindowPre.closeVideo(this.device_id, this.channelId, this.playType, this.playState);

    }

    /**
     * 关闭该device_id的所有播放
     */
    public void closeAllDevice() {
        // With nothing initialized there is no stream to close, so only the fields are reset;
        // alarmRowId, date, time, platformType and loginHandle are kept.
        if (playState != PlayState.notInitialized) {
            closeVideo();
            playWindowPre.closeAllDevice(playType);
        }
        this.device_id = "";
        this.channelId = 0;
        this.playType = -1;
        this.playState = PlayState.notInitialized;
        this.nickName = "";
        this.channelNickname = "";

    }


    /**
     * 刷新surface，刷新播放
     */
    public void resetSurface(boolean isRequestStream) {
        // The identity fields are copied first because closeAllDevice clears them before the
        // delayed replay reads them.
        if (isRequestStream) {
            String device_id = this.device_id;
            int channelId = this.channelId;
            int playType = this.playType;
            String nickName = this.nickName;
            String channelNickname = this.channelNickname;
            closeVideo();
            closeAllDevice();
            // Replays after 500 ms; date, time, alarmRowId, platformType and loginHandle are read
            // from the fields at run time, and the reset playType of -1 lets the replay pass the
            // same-alarm check.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(nickName, channelNickname, device_id, channelId, date, time, playType, alarmRowId, platformType, loginHandle);
                }
            }, 500);
            return;
        }
        // Without a new stream request, only a successfully open stream is re-pointed at the
        // current surface.
        if (playState != PlayState.openSuccess) {
            return;
        }
        playWindowPre.resetSurface(alarm_video_play_window_surface.sfh.getSurface(), this.device_id, this.channelId, this.playType);
    }


    /**
     * 关闭录像
     */
    private void stopRecord() {
        // Used when switching or pausing; does nothing unless a recording is running.
        if (mIsRecord) {
            alarm_video_play_window_rec_sign.setVisibility(GONE);
            alarm_video_play_window_live_bt_record_dot.setVisibility(GONE);
            alarm_video_play_window_playback_bt_record_dot.setVisibility(GONE);
            playWindowPre.stopRecord(null, device_id, channelId, playType);
            mIsRecord = false;
        }
    }

    /**
     * 更新流量
     */
    public void upDataFlow(String flow) {
        // Skipped while no label exists or while the "no record" label is shown; for example, info
        // "Door(Gate)" in live mode with flow "12KB/s" becomes "Door(Gate) - " plus the live name
        // plus "(12KB/s)".
        if (info != null && info.length() > 0 && !isNoRecord) {
            String typeName;
            if (playType == 0) {
                typeName = UIUtils.getString(R.string.TK_Live);
            } else {
                typeName = UIUtils.getString(R.string.TK_Playback);
            }
            alarm_video_play_window_info_tv.setText(info + " - " + typeName + "(" + flow + ")");
        }
    }

    /**
     * 处理播放界面状态
     * @param device_id
     * @param channelId
     * @param eventType
     */
    @Override
    public void handleVideoState(String device_id, int channelId, int eventType, String message) {
        // Updates views without posting, so events are expected on the view's thread.
        Log.e("linrendi", "linrendi_handleVideoState: eventId = " + eventType);

        // Events for any other device or channel are dropped, which keeps stale events from a
        // replaced stream from changing this window.
        if (!this.device_id.equals(device_id) || this.channelId != channelId) {
            return;
        }
        switch (eventType) {

            // Success clears the pause flag, shows the surface and hides the loading, refresh and
            // tip views.
            case 100://播放成功
                mIsPlaybackPause = false;
                playState = PlayState.openSuccess;
                alarm_video_play_window_surface.setVisibility(VISIBLE);
                alarm_video_play_window_progress.setVisibility(GONE);
                alarm_video_play_window_fresh.setVisibility(GONE);
                alarm_video_play_window_tip.setVisibility(GONE);
                alarm_video_play_window_playback_bt_pause.setText(UIUtils.getString(R.string.ttf_toolbar_pause_s));
                // Removing both callbacks before posting keeps exactly one progress loop running
                // when success is reported more than once.
                if (playType == 1) {//点播启动定时器，刷新进度条变化
                    handler.removeCallbacks(refreshProgressTimeRunnable);
                    handler.removeCallbacks(getPlayBackTimeRunnable);
                    handler.postDelayed(getPlayBackTimeRunnable, 1000);
                } else {
                    //直播情况下，此次是否支持对讲，图标的显示隐藏
                    if (LiveVideoPlayer.getInstant().getIntercomCapability(device_id, channelId) != 1) {
                        // Any capability value other than 1 dims the mic button to 40% and makes
                        // it unclickable for this stream.
                        alarm_video_play_window_live_bt_mic.setAlpha(0.4f);
                        alarm_video_play_window_live_bt_mic.setClickable(false);
                    } else {
                        alarm_video_play_window_live_bt_mic.setAlpha(1f);
                        alarm_video_play_window_live_bt_mic.setClickable(true);
                    }

                }
                break;
            // Close events only record the state; the current views stay as they are.
            case 102://关闭
            case 103:
                playState = PlayState.close;
                break;
            // These four codes all count as an open failure: loading ends, refresh appears and
            // playback is marked paused.
            case 101://播放失败
            case 104:
            case 105:
            case 210:
                playState = PlayState.openFail;
                mIsPlaybackPause = true;
                alarm_video_play_window_progress.setVisibility(GONE);
                alarm_video_play_window_tip.setVisibility(GONE);
                alarm_video_play_window_fresh.setVisibility(VISIBLE);
                alarm_video_play_window_playback_bt_pause.setText(UIUtils.getString(R.string.ttf_toolbar_pause_n));
                break;
            // Lack of privilege only changes the label; playState and the other views are left as
            // they were.
            case 200://无权限
                String typeName = UIUtils.getString(R.string.TK_NOPrivilege);
                alarm_video_play_window_info_tv.setText(info  + " - " + typeName);
                break;
            // Handled like the other failures, plus a toast saying the device's connection limit
            // was reached.
            case -511://设备连接数已达上限
                playState = PlayState.openFail;
                mIsPlaybackPause = true;
                alarm_video_play_window_progress.setVisibility(GONE);
                alarm_video_play_window_tip.setVisibility(GONE);
                alarm_video_play_window_fresh.setVisibility(VISIBLE);
                alarm_video_play_window_playback_bt_pause.setText(UIUtils.getString(R.string.ttf_toolbar_pause_n));
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DeviceMaxConnect));
                break;
        }
    }

    /**
     * 截取时间
     */
    private Runnable getPlayBackTimeRunnable = new Runnable() {
        // Reposts itself every second no matter what it reads, until closeVideo or a new success
        // event removes it; a platformType other than 0 or 1 leaves videoTime null, so nothing is
        // counted.
        @Override
        public void run() {
            TimeStruct videoTime = null;
            if (platformType == 0){
                videoTime = PlaybackVideoPlayer.getInstant().getCurrentVideoTime(device_id, channelId);
            }else if(platformType == 1){
                videoTime = playWindowPre.getCurrentVideoTime(platformType, loginHandle, device_id, channelId);
            }

            // A tick counts only with a real timestamp (year not 1970) and playback not paused.
            if (videoTime != null && videoTime.getYear() != 1970 && !mIsPlaybackPause) {
                try {
                    progress = progress + 1;
                    Log.e("linrendi","linrendi_progress = " + progress);
                    //超过15秒后跳回报警时间点重新播放
                    if (progress > 15){
                        if (platformType == 0){
                            PlaybackVideoPlayer.getInstant().seek(device_id, channelId, date + " " + time);
                        }else if(platformType == 1){
                            playWindowPre.seek(loginHandle, channelId, date + " " + time);
                        }
                        progress = 0;
                    }
                    // The bar update goes through the same Handler, so it runs as a separate
                    // queued step after this tick.
                    handler.post(refreshProgressTimeRunnable);

                } catch (Exception e) {
                }
            }
            //循环调用
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Only copies the locally counted progress to the bar; it reads no playback position itself.
     */
    private Runnable refreshProgressTimeRunnable = new Runnable() {
        @Override
        public void run() {
            //刷新进度条,这边异步在本地自己控制进度更新
            alarm_video_play_window_video_progress.setProgress(progress);
        }
    };

    public String getTime() {
        return time;
    }


    public String getDate() {
        return date;
    }

    /**
     * 获取当前rowId
     *
     * @return
     */
    public int getRowId() {
        // Returns the row of the last request that passed every filter in playVideo.
        return alarmRowId;
    }

    /**
     * 是否显示关闭按钮
     * @param isShowCloseBt
     */
    public void showVideoPlayWindowCloseBt(boolean isShowCloseBt) {
        // Posted like the presenter callbacks; the null check covers calls made before the views
        // are bound.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ttf_alarm_video_play_window_close_tv != null){
                    if (isShowCloseBt){
                        ttf_alarm_video_play_window_close_tv.setVisibility(VISIBLE);
                    }else {
                        ttf_alarm_video_play_window_close_tv.setVisibility(GONE);
                    }
                }
            }
        });
    }

    public void updateLanguage() {
    }

    /**
     * Hands the intercom level to the presenter along with the mic icon; the context must be an
     * Activity, as for the intercom button.
     */
    public void upDataAudioDB(String audioDB) {
        //在这里更新对讲分贝图标
        if (playWindowPre != null) {
            playWindowPre.upDataAudioDB((Activity) contextWeakReference.get(), alarm_video_play_window_mic_iv, audioDB);
        }

    }

    /**
     * Callback for the transition to hidden; see hideAlarmVideoPlayWindow.
     */
    public interface CloseAlarmVideoListener {
        void onCloseAlarmVideoListener();
    }

    /**
     * 设置关闭播放view的监听事件
     *
     * @param listener
     */
    public void setCloseAlarmVideoListener(CloseAlarmVideoListener listener) {
        // Only one listener is held; a later call replaces the earlier one, and null disables
        // notification.
        this.listener = listener;
    }

    //视图可见
    public void onResume() {
        // addAlarmMainLayout is skipped only when the top activity is a HomeActivity whose
        // half-screen status is 1; a null or other top activity still triggers it.
        AppActivityManager appActivityManager = AppActivityManager.getInstance();
        Activity contextActivity = appActivityManager.getTopActivity();
        if (contextActivity != null && (contextActivity instanceof HomeActivity)) {
            HomeActivity homeActivity = (HomeActivity) contextActivity;
            if (homeActivity.getAlarmHalfScreenModeStatus() != 1) {
                AlarmsFragment.getInstant().addAlarmMainLayout();
            }
        } else {
            AlarmsFragment.getInstant().addAlarmMainLayout();
        }
        // With a stream selected, only the surface is rebound; resetSurface(false) does nothing
        // unless the stream is open.
        if(device_id != null && device_id.length() != 0){
            resetSurface(false);
        }
    }

    //视图逻辑不可见
    public void onPause() {
        // Stops recording and intercom but leaves the stream itself open.
        if(device_id != null && device_id.length() != 0){
            stopRecord();
            closeIntercom();
        }
    }

    /**
     * Lifecycle of the window's single stream; opening is set only by the presenter through
     * updatePlayStateAndType, and only openSuccess enables the buttons.
     */
    public enum PlayState {

        //未初始化
        notInitialized,
        //初始化
        initialized,
        //准备加载
        opening,
        //播放成功
        openSuccess,
        //播放失败
        openFail,
        //关闭
        close
    }
}
