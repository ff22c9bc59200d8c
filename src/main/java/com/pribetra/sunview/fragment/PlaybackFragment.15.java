package com.pribetra.sunview.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.manager.MediaPlayerManager;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.util.Calendar;

/**
 * Hosts playback windows in mGridViewPager; every control acts on the child at index
 * mSelecteWindowID, and each toolbar icon has a normal and a full-screen copy that are always
 * updated together.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    /**
     * Quality codes passed to the presenter's setVideoQuality: HD is 1, fluency is 2, mobile is 3.
     */
    private static int QUALITY_FLUENCY = 2;
    private static int QUALITY_HD = 1;
    private static int QUALITY_MOBILE = 3;
    public boolean mIsLand;
    private boolean isAudioOpen;      //是否打开音频
    private boolean isClickHorizontalAndVerticalScreen;
    private boolean isOK;
    private boolean isOpenFish;       //是否打开鱼眼
    private boolean isRecord;         //是否在录像
    private boolean isShowPanorama;   //是否显示全景
    private boolean isVideoStop;      //视频是否暂停
    private Handler handler;

    private int mSelecteWindowID;     //这里应该是当前选中的window的index
    private boolean mClickLand = false;

    private boolean mClickPort = false;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    private MediaPlayerManager mediaPlayerManager;
    private Calendar mNormalCalendar;
    private OrientationEventListener mOrientationListener;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    private Toast toast;

    /**
     * Updates both audio icons before telling the presenter, then clears the flag.
     */
    private void clossAudio() {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
        mPlaybackFragmentPre.closeAudio(this.mGridViewPager, this.mSelecteWindowID);
        this.isAudioOpen = false;
    }

    private void vedioStatus() {
        // Audio is closed before every play/pause toggle, so it is never left open across the
        // switch.
        if (isAudioOpen) {
            clossAudio();
        }
        // The window's own pause state decides the direction: paused means resume, otherwise
        // pause, and isVideoStop records the result.
        if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getIsPause()) {
            isVideoStop = false;
            videoPlay();
        } else {
            isVideoStop = true;
            videoPause();
        }
    }

    /**
     * 视频播放
     */
    private void videoPlay() {
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        mPlaybackFragmentPre.resume(mGridViewPager, mSelecteWindowID);
    }

    /**
     * 视频暂停
     */
    public void videoPause() {
        // This local shadows the field and captures it before fishMode() runs, so the delay below
        // depends on the state at entry.
        boolean isOpenFish = false;
        if (this.isOpenFish) {
            isOpenFish = true;
            fishMode();  //关闭鱼眼模式
        }

        if (isShowPanorama) {  // 关闭全景
            panoramaMode();
        }

        if (isRecord) {    // 停止录像
            stopRecorde();
        }

        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        // When fisheye was on, the pause is posted 500 ms later on handler; otherwise it is sent
        // at once.
        if (isOpenFish) {   // 关闭鱼眼后延时暂停
            handler.postDelayed(new Runnable() {
                public void run() {
                    mPlaybackFragmentPre.pause(mGridViewPager, mSelecteWindowID);
                }
            }, 500);
        } else {
            mPlaybackFragmentPre.pause(mGridViewPager, mSelecteWindowID);
        }
    }


    /**
     * 录像点击
     */
    public void recordeButton() {
        VideoPlaybackWindow monitorWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (monitorWindow != null) {
            int state = monitorWindow.getVideoStatus();
            // Recording toggles only while the window status is 13 and it is not paused; other
            // states ignore the click.
            if (state == 13 && !monitorWindow.getIsPause()) {
                if (isRecord) {
                    stopRecorde();
                } else {
                    startRecorde();
                }
                // Runs after the toggle, so it receives the new isRecord value.
                mPlaybackFragmentPre.showRecordIcon(mGridViewPager, isRecord, mSelecteWindowID);
            }
        }
    }

    /**
     * 开始录像
     */
    private void startRecorde() {
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
        // Icon and isRecord change even when isOK is false; only the presenter call is skipped.
        if (isOK) {
            mPlaybackFragmentPre.starRecord(mGridViewPager, mSelecteWindowID);
        }
        isRecord = true;
    }

    /**
     * 停止录像
     */
    private void stopRecorde() {
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));

        if (isOK) {
            mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);
        }

        isRecord = false;
    }


    public boolean getIsRecord() {
        return isRecord;
    }

    /**
     * One Toast is reused, so a new message replaces the text of the current one.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void setQualityHD() {
        int ok = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_HD);
        // Colours change only when the presenter returns 0; audio below is reopened whatever the
        // result.
        if (0 == ok) {
            playback_qualityHD.setTextColor(getResources().getColor((int) R.color.main_color));
            playback_qualityFluency.setTextColor(Color.BLACK);
            playback_qualityMobile.setTextColor(Color.BLACK);
            playback_full_qualityHD.setTextColor(getResources().getColor((int) R.color.main_color));
            playback_full_qualityFluency.setTextColor(Color.BLACK);
            playback_full_qualityMobile.setTextColor(Color.BLACK);
        }
        // Close then reopen so audio follows the stream at the new quality.
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }

    }

    private void setQualityFluency() {
        int ok = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_FLUENCY);
        if (0 == ok) {
            playback_qualityHD.setTextColor(Color.BLACK);
            playback_qualityMobile.setTextColor(Color.BLACK);
            playback_full_qualityFluency.setTextColor(getResources().getColor((int) R.color.main_color));
            playback_qualityFluency.setTextColor(getResources().getColor((int) R.color.main_color));
            playback_full_qualityHD.setTextColor(Color.BLACK);
            playback_full_qualityMobile.setTextColor(Color.BLACK);
        }
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }


    private void setQualityMobile() {
        int ok = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_MOBILE);
        if (0 == ok) {
            playback_qualityMobile.setTextColor(getResources().getColor((int) R.color.main_color));
            playback_qualityHD.setTextColor(Color.BLACK);
            playback_qualityFluency.setTextColor(Color.BLACK);
            playback_full_qualityMobile.setTextColor(getResources().getColor((int) R.color.main_color));
            playback_full_qualityHD.setTextColor(Color.BLACK);
            playback_full_qualityFluency.setTextColor(Color.BLACK);
        }
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }


    /**
     * capture
     */
    private void captureButton() {
        // Starts at -1, so when isOK is false the failure toast is shown.
        int ok = -1;
        VideoPlaybackWindow monitorWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (monitorWindow != null) {
            int state = monitorWindow.getVideoStatus();
            // Capture follows the same state-13, not-paused rule as recording; other states show
            // no toast.
            if (state == 13 && !monitorWindow.getIsPause()) {
                // The media player is created once and reused, then started before the capture
                // call if idle.
                if (mediaPlayerManager == null) {
                    mediaPlayerManager = new MediaPlayerManager(getActivity());
                    mediaPlayerManager.initMediaPlayer();
                }
                if (!mediaPlayerManager.isPlaying())
                    mediaPlayerManager.play();
                if (isOK) {
                    ok = mPlaybackFragmentPre.capture(mGridViewPager, mSelecteWindowID);
                }
                if (ok != 0) {
                    showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
                } else {
                    showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
                }
            }
        }

    }

    private final void startListener() {
        this.mOrientationListener = new OrientationEventListener(getActivity()) {
            public void onOrientationChanged(int orientation) {
                try {
                    // Language is re-applied on each orientation callback; any error here is
                    // ignored.
                    MultiLanguageUtil.init(MyApplication.getContext());
                    int languageType = MultiLanguageUtil.getInstance().getLanguageType();
                    MultiLanguageUtil.getInstance().updateLanguage(languageType);
                } catch (Exception e) {
                }
                int position;
                try {
                    // Position 0, or an activity that is not a MainActivity, turns rotation
                    // handling off.
                    if (((MainActivity) PlaybackFragment.this.getActivity()).getPosition() == 0) {
                        return;
                    }
                    position = ((MainActivity) PlaybackFragment.this.getActivity()).getPosition();
                } catch (Exception e2) {
                    return;
                }
                if (position != -1 && PlaybackFragment.this.getActivity() != null && !CommUtils.getInstant().getIsStopRotation()) {
                    // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, e.g. when the device
                    // lies flat.
                    if (orientation == -1) {
                        return;
                    }
                    // Portrait band is 1..30 or 330 and above; exactly 0 is excluded.
                    if ((orientation > 0 && orientation <= 30) || orientation >= 330) {
                        // After a manual switch, the sensor only confirms it: the layout is not
                        // changed, the flags just catch up once the device reaches portrait.
                        if (PlaybackFragment.this.isClickHorizontalAndVerticalScreen) {
                            if (PlaybackFragment.this.mIsLand && !PlaybackFragment.this.mClickLand) {
                                return;
                            }
                            PlaybackFragment.this.mClickPort = true;
                            PlaybackFragment.this.isClickHorizontalAndVerticalScreen = false;
                            PlaybackFragment.this.mIsLand = false;
                        } else if (PlaybackFragment.this.mIsLand) {
                            PlaybackFragment.this.setOrientationPortrait();
                            PlaybackFragment.this.mIsLand = false;
                            PlaybackFragment.this.isClickHorizontalAndVerticalScreen = false;
                        }
                    } else if ((orientation >= 230 && orientation <= 300) || (orientation > 60 && orientation <= 90)) {
                        if (PlaybackFragment.this.isClickHorizontalAndVerticalScreen) {
                            // The same confirm-only path as portrait, for a manual switch to
                            // landscape.
                            if (!PlaybackFragment.this.mIsLand && !PlaybackFragment.this.mClickPort) {
                                return;
                            }
                            PlaybackFragment.this.mClickLand = true;
                            PlaybackFragment.this.isClickHorizontalAndVerticalScreen = false;
                            PlaybackFragment.this.mIsLand = true;
                        } else if (!PlaybackFragment.this.mIsLand) {
                            // These ranges are wider than the outer test, so in effect 230..300
                            // requests 0 and 61..90 requests 8.
                            if (orientation >= 230 && orientation <= 310) {
                                PlaybackFragment.this.getActivity().setRequestedOrientation(0);
                            } else if (orientation > 30 && orientation <= 90) {
                                PlaybackFragment.this.getActivity().setRequestedOrientation(8);
                            }
                            PlaybackFragment.this.setOrientationLandScape();
                            PlaybackFragment.this.mIsLand = true;
                            PlaybackFragment.this.isClickHorizontalAndVerticalScreen = false;
                        }
                    }
                }
            }
        };
        // Devices without an orientation sensor never get callbacks, so rotation stays under
        // manual control.
        if (this.mOrientationListener.canDetectOrientation()) {
            this.mOrientationListener.enable();
        } else {
            this.mOrientationListener.disable();
        }
    }

    public void hideBottomUIMenu() {
        // Any exception is swallowed, so a call while no window is reachable does nothing.
        try {
            // SDK 11 and below is left unchanged; 12..18 and 19+ use different flag values.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= 19) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(4102);
            }
        } catch (Exception e) {
        }
    }

    protected void showBottomUIMenu() {
        // Both SDK branches clear all flags to 0; SDK 11 and below is left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }


}
