package com.pribetra.sunview.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.FLAG;
import com.pribetra.sunview.bean.MessageEvent;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaybackFragment extends Fragment
        implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    /**
     * Static, so it is shared by every instance of this fragment. closeVideo reads it directly, so
     * it must be non-null before a window is closed.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    public boolean mIsLand;
    /**
     * Static like the device list, so the saved window id is kept across instances.
     */
    private static int playBackWindowId = -1;

    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.delecte_window)
    RelativeLayout delecte_window;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.ll_full_playback_time)
    LinearLayout ll_full_playback_time;
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;

    private List<RecordTimeSegment> mRecordTimeList;
    private Dialog record_playback_select;

    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;

    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.ll_playback_vertical_screen)
    LinearLayout ll_playback_vertical_screen;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private Handler handler;
    private int mSelecteWindowID;
    private boolean ShowScreenLayout;
    private boolean isClickStream;
    private int mScreenMode;
    private boolean isRecord;
    private boolean isVideoStop;
    private boolean isShowScalePanel;
    private boolean isOpenFish;
    private boolean isOK;
    private boolean isAlarmPBVideo;
    private String mAlarmPBVideoTime;
    private boolean isShowSynchronizeLayout;
    private boolean isShowSpeedUi;
    private boolean isShowPanorama;
    private boolean isShowLocalCloudButten;
    private Boolean isPlaybackMore;
    private boolean isPlaybackFisheyeOne;
    private boolean isPlaybackFisheyeTwo;
    private boolean isPlayBack;
    CountDownTimer timer;
    private PermissionUtils.PermissionGrant mPermissionGrant;
    private Runnable setIsElectronicAmplification;

    @Override
    public void Screen(int curItem) {
        // Page count is integer division of the adapter size by the screen mode. For example, 16
        // items in mode 4 gives "curItem/4", and 10 items in mode 4 gives "curItem/2". mScreenMode
        // must be non-zero here.
        playback_pager_num.setText(curItem + "/" + mAdapter.getCount() / mScreenMode);
        playback_full_pager_num.setText(curItem + "/" + mAdapter.getCount() / mScreenMode);

        int visibleChildCount = mAdapter.getCount();
        // Each window's id is reset to its child position. The loop stops at the first missing
        // child, so later windows keep their old ids.
        for (int i = 0; i < visibleChildCount; i++) {
            VideoPlaybackWindow playbackWindowByPos = ((VideoPlaybackWindow) mGridViewPager.getChildAt(i));
            if (playbackWindowByPos == null) {
                return;
            }
            playbackWindowByPos.setWindowId(i);
        }
    }

    @Override
    public void refreshRecordstatu(int pos) {
        // Fragment-level recording is stopped and its icons reset first. After that, any recording
        // the window itself still holds is stopped.
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mPlaybackFragmentPre.stopRecord(mGridViewPager, pos);
            isRecord = false;
            mPlaybackFragmentPre.showRecordIcon(mGridViewPager, false, pos);
        }

        VideoPlaybackWindow playbackWindowByPos = ((VideoPlaybackWindow) mGridViewPager.getChildAt(pos));
        if (playbackWindowByPos != null && playbackWindowByPos.getIsRecord()) {
            playbackWindowByPos.stopRecord();
        }
    }

    @Override
    public void recordPlaybackSelectDismiss() {
        // isVideoStop is cleared before videoPlay so playback is not treated as stopped.
        record_playback_select.dismiss();
        isVideoStop = false;
        videoPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        } else {
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        }
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void hideFishMode(int windowId) {
        // Only the selected window in landscape reacts. The two fisheye dialogs are shown or
        // hidden by their own flags, independently of each other.
        if (mIsLand) {
            if (windowId == mSelecteWindowID && isOpenFish) {
                delayedHideMenu();
                playback_full_fishmode.setVisibility(View.VISIBLE);
                if (isPlaybackFisheyeOne) {
                    playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                } else {
                    playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                }
                if (isPlaybackFisheyeTwo) {
                    playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
                } else {
                    playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
                }
            } else if (windowId == mSelecteWindowID && isShowPanorama) {
                delayedHideMenu();
            }
        }
    }

    public Date stringToDate(String strTime, String formatType) throws ParseException {
        // A new SimpleDateFormat is built on each call with the default locale. Throws
        // ParseException when strTime does not match formatType.
        return new SimpleDateFormat(formatType).parse(strTime);
    }

    @Override
    public void videoDisconn() {
        // On disconnect the record icons go back to idle, any open fisheye or panorama mode is
        // closed, and both play buttons show the play state.
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            isRecord = false;
        }
        if (isOpenFish) {
            fishMode();
        }
        if (isRecord) {
            stopRecorde();
        }
        if (isShowPanorama) {
            closePanorama();
        }
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
    }

    private void delayedHideMenu() {
        // The running countdown is cancelled first so an earlier one cannot fire mid-toggle. It is
        // restarted only when the toggle left the panel showing, so the controls hide again later.
        // timer must already exist.
        timer.cancel();
        landLingleClick();
        if (isShowScalePanel) {
            timer.start();
        }
    }

    private void landLingleClick() {
        // Acts only in landscape with the portrait layout gone. Each call flips isShowScalePanel,
        // hiding or showing the full-screen overlays.
        if (mIsLand && ll_playback_vertical_screen.getVisibility() == View.GONE) {
            hideBottomUIMenu();
            if (isShowScalePanel) {
                // isPlaybackMore is a Boolean and is unboxed here, so it must be set before the
                // controls are toggled or this throws NullPointerException.
                if (!isPlaybackMore && !isShowPanorama && !isOpenFish) {
                    ll_playback_bottom_layout.setVisibility(View.GONE);
                    ll_full_playback_time.setVisibility(View.GONE);
                    full_playback_ScalePanel.setVisibility(View.GONE);
                    playback_land_scop_right.setVisibility(View.GONE);
                } else {
                    ll_playback_bottom_layout.setVisibility(View.GONE);
                    full_playback_ScalePanel.setVisibility(View.GONE);
                    ll_full_playback_time.setVisibility(View.GONE);
                    playback_land_scop_right.setVisibility(View.GONE);
                }
                isShowScalePanel = false;
                if (ShowScreenLayout) {
                    playback_full_screen_bt.setVisibility(View.GONE);
                }
                if (isClickStream) {
                    playback_full_qualitygroup.setVisibility(View.GONE);
                }
                // Each optional overlay is hidden only when its own flag says it is in use.
                if (isOpenFish) {
                    playback_full_fish_layout.setVisibility(View.GONE);
                }
                if (isShowSpeedUi) {
                    playback_full_advance_retreat_ui.setVisibility(View.GONE);
                }
                if (isShowPanorama) {
                    playback_full_panorama_mode_ll.setVisibility(View.GONE);
                }
                if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) {
                    playback_land_scop_right.setVisibility(View.GONE);
                }
                if (isShowSynchronizeLayout) {
                    playback_full_synchronize_layout.setVisibility(View.GONE);
                }
                playback_full_pager_num.setVisibility(View.GONE);
            } else {
                if (!isPlaybackMore) {
                    ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                    full_playback_ScalePanel.setVisibility(View.VISIBLE);
                    ll_full_playback_time.setVisibility(View.VISIBLE);
                } else {
                    ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                    ll_full_playback_time.setVisibility(View.VISIBLE);
                    full_playback_ScalePanel.setVisibility(View.VISIBLE);
                }
                isShowScalePanel = true;
                if (ShowScreenLayout) {
                    playback_full_screen_bt.setVisibility(View.VISIBLE);
                }
                if (isClickStream) {
                    playback_full_qualitygroup.setVisibility(View.GONE);
                }
                if (isOpenFish) {
                    playback_full_fish_layout.setVisibility(View.VISIBLE);
                }
                if (isShowSynchronizeLayout) {
                    playback_full_synchronize_layout.setVisibility(View.VISIBLE);
                }
                if (isShowSpeedUi) {
                    playback_full_advance_retreat_ui.setVisibility(View.GONE);
                }
                if (isShowPanorama) {
                    playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                }
                if (!ShowScreenLayout && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) {
                    playback_land_scop_right.setVisibility(View.VISIBLE);
                }
                playback_full_pager_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the alarm playback flag and time as given. No parsing or checks are done here.
     */
    public void setAlarmPBTime(boolean isAlarmPBVideo, String alarmTime) {
        this.isAlarmPBVideo = isAlarmPBVideo;
        this.mAlarmPBVideoTime = alarmTime;
    }

    @Override
    public void closeVideo(int windowId) {
        // A window id with no child view ends the call with nothing changed.
        VideoPlaybackWindow playbackWindow = ((VideoPlaybackWindow) mGridViewPager.getChildAt(windowId));
        if (playbackWindow == null) {
            return;
        }
        playbackWindow.stopVideo(15);
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            if (isOK) {
                mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);
            }
            isRecord = false;
        }
        // The list is created on first use. It is cleared and handed to both scale panels, so both
        // show no record segments.
        if (mRecordTimeList == null) {
            mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();

        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);

        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        //----------关闭的是哪个通道-----------------
        List<DeviceInfo> deviceInfoList = playbackDeviceInfoList;
        // Matches the closed window's device by ID. A null entry in the list returns at once, so
        // removeVedioUI is not reached in that case.
        for (int j = 0; j < deviceInfoList.size(); j++) {
            DeviceInfo deviceInfo = deviceInfoList.get(j);
            if (deviceInfo == null) {
                return;
            }
            DeviceInfo deviceInfo1 = playbackWindow.getDeviceInfo();
            if (deviceInfo1 != null && deviceInfo1.getID().equals(deviceInfo.getID())) {
                List<DeviceInfo.Channels> channelList = deviceInfo.getChannels();
                if (channelList != null) {
                    // A single-channel device whose only channel is null has its ID reset to "-1"
                    // and its nickname emptied.
                    if (channelList.size() == 1) {
                        DeviceInfo.Channels channels = channelList.get(0);
                        if (channels == null) {
                            deviceInfo.setID("-1");
                            deviceInfo.setNickName("");
                            break;
                        }
                        if (playbackWindow.getChannelInfo().getID() == channels.getID()) {
                            // The matching channel is deselected and flagged as removed. Only the
                            // first match is changed.
                            channelList.get(0).setIsSelect(false);
                            channelList.get(0).setIsRemoveWindow(true);
                            break;
                        }
                    } else if (channelList.size() > 1) {
                        // Multi-channel devices are searched for the channel whose ID matches the
                        // window's channel.
                        for (int q = 0; q < channelList.size(); q++) {
                            DeviceInfo.Channels channels = channelList.get(q);
                            if (playbackWindow.getChannelInfo().getID() == channels.getID()) {
                                channels.setIsSelect(false);
                                channels.setIsRemoveWindow(true);
                                break;
                            }
                        }
                    }
                }
            }
        }

        playbackWindow.removeVedioUI();
    }

    @Override
    public boolean electronicAmplificationListener(MotionEvent event, int windowId) {
        // Every event goes to the scale detector first, even at depth 1, so a pinch can start
        // zooming from the unscaled state.
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
        if (childAt != null) {
            childAt.mScaleGestureDetector.onTouchEvent(event);
            // Depth above 1 means the window is zoomed. The pager is told that electronic
            // amplification is active, the delete bar is hidden, and the event is consumed. A
            // single-finger lift still counts as a click on the item.
            if (childAt.getDepth() > 1) {
                handler.removeCallbacks(setIsElectronicAmplification);
                childAt.ScanleAndTranslation(event);
                mGridViewPager.setIsElectronicAmplification(true);
                delecte_window.setVisibility(View.GONE);
                if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {
                    mGridViewPager.onItemClick(windowId);
                }
                return true;
            } else {
                // When the window is not zoomed, the pending Runnable is removed and posted again
                // 50 ms out. A steady stream of events keeps pushing it back until touches stop.
                handler.removeCallbacks(setIsElectronicAmplification);
                handler.postDelayed(setIsElectronicAmplification, 50);
            }
        }
        return false;
    }

    @Override
    public boolean showDeleteVideItemUiListener(boolean isDrag, int windowId) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
        // Returning true means there is nothing to delete: no window, no channel, a removed
        // window, or no adapter item. In that case the bar is not shown.
        if (childAt == null || childAt.getChannelInfo() == null || childAt.getIsRemoveWindow() || mAdapter.getItem(windowId) == null) {
            return true;
        }
        // Red while dragging, opaque blue (ARGB 0xff0000ff) otherwise. Returning false tells the
        // caller the item has content.
        if (isDrag) {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.RED);
        } else {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(0xff0000ff);
        }
        return false;
    }

    @Override
    public boolean judgeVideoItemEnpty(int windowId) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
        // An empty window also triggers a relayout of the pager before reporting true.
        if (childAt == null || childAt.getChannelInfo() == null || childAt.getChannelInfo().getIsRemoveWindow() || mAdapter.getItem(windowId) == null) {
            mGridViewPager.requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void actionUpOrCancle() {
        delecte_window.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent mesEvent) {
        int mFLAG = mesEvent.getFLAG();
        if (mFLAG == FLAG.OPEN_VIDEO) {
        } else if (mFLAG == FLAG.REMOVE_CHANNEL) {
        }
    }

    @Override
    public void onPositionSelected(int id) {
        // The speed change applies to the selected window only. Ids other than 0 and 1 are
        // ignored, and nothing happens when that window has no view.
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (childAt == null) {
            return;
        }
        switch (id) {
            case 0:
                childAt.set_pb_video_speed(0, 0);
                break;
            case 1:
                childAt.set_pb_video_speed(1, 2);
                break;
        }
    }

    public void saveVideoWindowId(int id) {
        playBackWindowId = id;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    public void setCurrentWindow(int currentWindow) {
        this.mSelecteWindowID = currentWindow;
    }

    public void ChangeLocalAndCloudLayout(boolean isShow) {
        // Visibility and isShowLocalCloudButten are set together so the flag always reflects what
        // is on screen.
        if (isShow) {
            playback_local_cloud_layout.setVisibility(View.VISIBLE);
        } else {
            playback_local_cloud_layout.setVisibility(View.GONE);
        }
        this.isShowLocalCloudButten = isShow;
    }
}
