package com.pribetra.sunview.fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener,  RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,
        PresetListener, AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener,
        WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {
    private ImageView live_record, live_full_screen, live_full_stream,
            live_full_record, live_full_device_intercom, live_play_mode, live_panorama_mode;
    public ImageView live_stream;
    private ImageView live_screen, live_device_intercom, live_alarm, live_fish;
    private RelativeLayout live_screen_layout;
    public com.pribetra.sunview.view.DraggableGridViewPager mDraggableGridViewPager;
    private RadioGroup live_screen_bt;
    private int mScreenMode = 1;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    //点击显示分屏模式的标识
    private boolean ShowScreenLayout;
    private LinearLayout live_qualitygroup;

    private LiveFragmentPre mLiveFragmentPre;
    private boolean isRecord;
    private boolean isptzOpen;
    private boolean isClickStream;
    private int selecteWindow;
    static public List<DeviceInfo> deviceInfoList;
    public boolean mIsLand;
    private LinearLayout ll_bottom_view;
    private LinearLayout live_ptz_camera_layout;
    private int mLastScreenMode;
    private boolean isOpenFish;
    private LinearLayout live_alarm_group;
    private boolean isClikAlarmBt;
    private boolean isShowPanorama;
    private int quality;
    private boolean isShowPlayMode;
    private TextView live_smoooth_mode, live_real_time_mode;
    private boolean isOpenIntercom;
    private int frequencyDivision;
    private int frequencyDivisionFull;
    private int m_num;
    private boolean isClickVoice;
    private LinearLayout live_capture_and_rec;
    private boolean isShow1;
    private LinearLayout live_fishmode;
    boolean isHdOrSd; //true高清 false标清
    LinearLayout ll_panorama_dialog;


    //循环切换分屏模式（1/4/9/16）
    public void screenModel() {
        // Every handler below acts on the child at selecteWindow; a null child (no window at that
        // index) makes the whole cycle a no-op.
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null)
            return;
        // Fisheye and panorama are only switched off when the window reports status 13; in any
        // other status their flags are left as they are.
        if (playWindow.getVideoStatus() == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
                playWindow.openFishEye(false);
            }
            if (isShowPanorama) {
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
                playWindow.setPanoramicMode(0, false);
            }
        }
        // Both branches reset m_num to 0. The second argument to setTextViewColor is the inverse
        // of ShowScreenLayout.
        if (ShowScreenLayout) {
            setTextViewColor(0, false);
            m_num = 0;
            //隐藏文字
        } else {
            setTextViewColor(0, true);
            m_num = 0;
            //显示文字
        }
            // Cycles the layout 1 -> 4 -> 9 -> 16 -> 1. Any value other than 1, 4 or 9 (including
            // 16) falls to the last branch and resets to 1. mLastScreenMode must be saved before
            // mScreenMode is overwritten.
            if (frequencyDivision == 1) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                frequencyDivision = 4;
                frequencyDivisionFull = 4;
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                // The two numbers are rows and columns, so the window count equals their product:
                // 2 x 2 = 4, 3 x 3 = 9, 4 x 4 = 16.
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
            } else if (frequencyDivision == 4) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                frequencyDivision = 9;
                frequencyDivisionFull = 9;
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
            } else if (frequencyDivision == 9) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                frequencyDivision = 16;
                frequencyDivisionFull = 16;
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
            } else {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                frequencyDivision = 1;
                frequencyDivisionFull = 1;
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
            }
        }

    public boolean getIsShowScreenLayout () {
        return ShowScreenLayout;
    }

    /**
     * 隐藏切换模块
     */
    private void hideScreenModel() {
        // Only refreshes the icon; the assignments keep the same value. Unlike screenModel, any
        // value other than 1, 4 or 9 is normalised to 16 here, not 1.
        if (frequencyDivision == 1) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            frequencyDivision = 1;
            frequencyDivisionFull = 1;
        } else if (frequencyDivision == 4) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
            frequencyDivision = 4;
            frequencyDivisionFull = 4;
        } else if (frequencyDivision == 9) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
            frequencyDivision = 9;
            frequencyDivisionFull = 9;
        } else {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));

            frequencyDivision = 16;
            frequencyDivisionFull = 16;
        }
        live_screen_bt.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        // With PTZ open, its panel replaces both the bottom bar and the capture/record row. Both
        // branches switch to the four-weight layout.
        if (isptzOpen) {
            live_ptz_camera_layout.setVisibility(View.VISIBLE);
            ll_bottom_view.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.GONE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();

        } else {
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        }
        ShowScreenLayout = false;
        isClickStream = false;       //是否点击了码流，只显示一次
        isShowPlayMode = false;       //是否显示播放模式
        isOpenFish = false;       //是否点击了鱼眼
        isClikAlarmBt = false;       //是否点击了告警输出
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        mDraggableGridViewPager.isOpenFish = false;
        mDraggableGridViewPager.isOpenPanorama = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        // The stream icon and isHdOrSd are reset to SD without reading the window's actual
        // quality; showStreamType restores the real one next time the stream panel opens.
        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        isHdOrSd = false;
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
    }

    /**
     * 显示模块
     */
    private void showScreenModel() {
        // PTZ is closed first so its panel does not stay visible alongside the screen-mode panel.
        if (isptzOpen)
            closePTZ();
        // Icon refresh only; any value other than 1, 4 or 9 is normalised to 16.
        if (frequencyDivision == 1) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            frequencyDivision = 1;
            frequencyDivisionFull = 1;
        } else if (frequencyDivision == 4) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
            frequencyDivision = 4;
            frequencyDivisionFull = 4;
        } else if (frequencyDivision == 9) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
            frequencyDivision = 9;
            frequencyDivisionFull = 9;
        } else {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
            frequencyDivision = 16;
            frequencyDivisionFull = 16;
        }
        live_screen_bt.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.VISIBLE);
        live_qualitygroup.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        captureAndRecLayoutWeightThree();
        pztLayouWeightThree();

        ShowScreenLayout = true;
        isClickStream = false;                  //是否点击了码流，只显示一次
        isShowPlayMode = false;       //是否显示播放模式
        isOpenFish = false;       //是否点击了鱼眼
        isClikAlarmBt = false;       //是否点击了告警输出
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        mDraggableGridViewPager.isOpenFish = false;
        mDraggableGridViewPager.isOpenPanorama = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        isHdOrSd = false;
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        isShowPanorama = false;
        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
    }

    /**
     * 设置是否显示切换码流质量的布局
     */
    public void streamModule() {

        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Status 15 or 11 blocks the panel entirely, before any fisheye, panorama or PTZ state is
        // touched.
        if (playWindow == null || playWindow.getVideoStatus() == 15 ||
                playWindow.getVideoStatus() == 11)
            return;
        // Fisheye, panorama and PTZ are closed before the open/close decision. This happens even
        // when the status-13 check below then returns without showing anything.
        if (isOpenFish) {
            playWindow.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;

        }
        if (isShowPanorama) {
            closePanorama();
            isShowPanorama = false;
            mDraggableGridViewPager.isOpenPanorama = false;
            playWindow.setPanoramicMode(0, false);
        }
        if (isptzOpen)
            closePTZ();
        // The panel opens only when neither flag is set; otherwise this call closes it.
        if (!isClickStream && !isShowPlayMode) {
            if (playWindow.getVideoStatus() != 13) {
                return;
            }
            showStreamModule();
            // showStreamModule sets both isClickStream and isShowPlayMode to true, so which text
            // is highlighted (1 or 2) depends only on isShow1.
            if (isClickStream && !isShow1) {
                m_num = 1;
                setTextViewColor(1, true);
            }
            if (isShowPlayMode && isShow1) {
                m_num = 2;
                setTextViewColor(2, true);
            }
        } else {
            // Clearing isShowPlayMode here makes the next check win whenever isClickStream is set.
            // Text 2 is therefore only chosen when isClickStream is false and isShowPlayMode is
            // true.
            if (isClickStream)
                isShowPlayMode = false;
            if (isClickStream && !isShowPlayMode) {
                //隐藏文字
                m_num = 1;
                setTextViewColor(1, false);
            }
            if (!isClickStream && isShowPlayMode) {
                //隐藏文字
                m_num = 2;
                setTextViewColor(2, false);
            }
            hideStreamModule();
        }
        // After hideStreamModule this flag is false, so the colours are only refreshed when the
        // panel was just opened. Play mode 1 highlights real-time and 0 highlights smooth.
        if (isShowPlayMode) {
            live_real_time_mode.setTextColor(playWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
            live_smoooth_mode.setTextColor(playWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
        }
    }
    public boolean getIsClickStream () {
        return isClickStream;
    }

    /**
     * 显示码流切换模块
     */
    private void showStreamModule() {
        // This provisional HD icon is overwritten by showStreamType when the window reports
        // quality 1 or 2. It only remains for any other quality value.
        if (!isShow1 && !isShowPlayMode) {
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            isHdOrSd = true;
        }
        if (isShow1 && !isClickStream)
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        live_qualitygroup.setVisibility(View.VISIBLE);
        // The screen-mode row is only shown in portrait; in landscape its visibility is left
        // unchanged.
        if (!mIsLand)
            live_screen_layout.setVisibility(View.VISIBLE);
        live_screen_bt.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        captureAndRecLayoutWeightThree();
        pztLayouWeightThree();
        isClikAlarmBt = false;       //是否点击了告警输出
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        ShowScreenLayout = false;
        // Icon refresh only; values other than 1, 4 or 9 are normalised to 16.
        if (frequencyDivision == 1) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            frequencyDivision = 1;
            frequencyDivisionFull = 1;
        } else if (frequencyDivision == 4) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
            frequencyDivision = 4;
            frequencyDivisionFull = 4;
        } else if (frequencyDivision == 9) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
            frequencyDivision = 9;
            frequencyDivisionFull = 9;

        } else {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
            frequencyDivision = 16;
            frequencyDivisionFull = 16;
        }
        isOpenFish = false;       //是否点击了鱼眼
        mDraggableGridViewPager.isOpenFish = false;
        mDraggableGridViewPager.isOpenPanorama = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        isShowPanorama = false;
        // isClickStream must be set here, before showStreamType. isShowPlayMode is set last, which
        // streamModule relies on when choosing the highlighted text.
        isClickStream = true;                  //是否点击了码流，只显示一次
        showStreamType();
        isShowPlayMode = true;
        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
    }

    /**
     * 隐藏码流切换模块
     */
    private void hideStreamModule() {
        isHdOrSd = false;
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        live_qualitygroup.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        if (isptzOpen) {
            live_ptz_camera_layout.setVisibility(View.VISIBLE);
            ll_bottom_view.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.GONE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        } else {
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        }
        // This reads isShowPanorama before it is cleared further down. Moving the reset above this
        // check would always hide the panorama dialog.
        if (isShowPanorama) {
            ll_panorama_dialog.setVisibility(View.VISIBLE);
        } else {
            ll_panorama_dialog.setVisibility(View.GONE);
        }
        isClickStream = false;                  //是否点击了码流，只显示一次
        isOpenFish = false;       //是否点击了鱼眼
        isShowPanorama = false;
        isClikAlarmBt = false;
        isShowPlayMode = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        mDraggableGridViewPager.isOpenFish = false;
        mDraggableGridViewPager.isOpenPanorama = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
    }

    /**
     * 显示码流质量
     */
    private void showStreamType() {
        // The local quality shadows the field of the same name; the field is not updated here.
        // Quality 1 maps to HD and 2 to SD; any other value leaves both icons and isHdOrSd
        // unchanged.
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow != null) {
            int quality = playWindow.getQuality();
            if (quality == 1) {
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                isHdOrSd = true;
            } else if (quality == 2) {
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                isHdOrSd = false;
            }
        }
    }

    public void recordeButton() {  //开始/停止录像操作
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Recording can only be toggled while the selected window reports status 13.
        if (null == playWindow || playWindow.getVideoStatus() != 13 || playWindow.getVideoStatus() == 11)
            return;
        // Icons are swapped before the presenter call. showRecordIcon then receives the
        // already-toggled isRecord, so it reflects the new state.
        if (isRecord) {
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter, selecteWindow);
            isRecord = false;
        } else {
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));

            mLiveFragmentPre.starRecord(mDraggableGridViewPager, mAdapter, selecteWindow);

            isRecord = true;
        }
        mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager, isRecord, selecteWindow);
    }

    public boolean getIsRecord() {  //是否开启录像
        return isRecord;
    }

    public boolean getIsOpenPTZ() { //是否打开转台
        return isptzOpen;
    }

    /**
     * Public entry point that only delegates to closePTZ.
     */
    public void closPTZ() {  //关闭云台
        closePTZ();
    }


    //关闭双向语音
    public void closeTalkBack() {
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Nothing changes unless talk-back is currently running on the selected window. When it is
        // stopped, isClickVoice is set to true and both mic icons switch to the off image.
        if (playWindow.getIsStartTalkBack()) {
            playWindow.stopTalkBack();
            isOpenIntercom = false;
            isClickVoice = true;
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
        }
    }
    public boolean getIsOpenIntercom () {
        return isOpenIntercom;
    }
}
