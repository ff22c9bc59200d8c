package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every toolbar change is applied to both the portrait and the full-screen controls so the two
 * stay in step.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface,
        PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    String hours;
    String minutes;
    String seconds;

    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;


    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;

    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;

    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;

    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;

    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;

    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;

    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;

    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;

    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;

    @BindView(R.id.playback_full_time)
    ImageView playback_full_time;

    @BindView(R.id.playback_fullscreen)
    ImageView playback_fullscreen;

    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;

    @BindView(R.id.playback_date)
    ImageView playback_date;

    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;

    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;

    @BindView(R.id.playback_play)
    ImageView playback_play;

    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;

    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;

    @BindView(R.id.playback_fish)
    ImageView playback_fish;

    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    @BindView(R.id.playback_screen)
    ImageView playback_screen;

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    @BindView(R.id.playback_seelecte_time)
    ImageView playback_seelecte_time;

    @BindView(R.id.playback_speed)
    ImageView playback_speed;

    @BindView(R.id.playback_stream)
    ImageView playback_stream;

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;

    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;

    /**
     * 显示时分秒
     */
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    private List<RecordTimeSegment> mRecordTimeList;
    private int mSelecteWindowID;
    /**
     * Static, so it is shared by every instance of this fragment and outlives any single one.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;

    private boolean isAlarmPBVideo;
    private String mAlarmPBVideoTime;

    private int mCurrentPager;
    private int mScreenMode;//设置窗口大小
    private boolean isAudioOpen = false;
    private Boolean isHideNum;

    private Dialog cloudVideoListDialog;
    private PlaybackFragmentPre mPlaybackFragmentPre;

    private RecyclerView playback_cloud_date_rv;
    private TextView playback_cloud_date_tv;
    private TextView playback_cloud_date_bt;
    private TextView playback_cloud_date_tv_null;

    public boolean playLocalOrCloud;

    SimpleDateFormat sdf;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private Gson gson;
    private Date mClickData;

    /**
     * 开始播放
     */
    @SuppressWarnings("deprecation")

    public void startLocalRecordPlay() {
        // Any exception ends the method here, including a zero mScreenMode at the division below
        // or a null window at the stream-icon check, so later UI steps are skipped.
        try {
            // A set playLocalOrCloud means the cloud session is closed and the local toolbar
            // restored first. startCloudRecordPlay makes the opposite switch only when the flag is
            // false.
            if (playLocalOrCloud) {
                ((MainActivity) getActivity()).closePlaybackVedio();
                changeCloudOrLocalUI(View.VISIBLE);
            }

            if (mRecordTimeList == null) {
                mRecordTimeList = new ArrayList<>();
            }
            // Clears old segments and hands the empty list to both panels before the new query, so
            // neither shows stale records.
            mRecordTimeList.clear();
            playback_ScalePanel.setRecordTime(mRecordTimeList);
            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
            if (isAlarmPBVideo) {
                // Without a window at the selected index, nothing is started and the pager and
                // icons are left unchanged.
                VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if (videoPlaybackWindow == null) {
                    return;
                }

                videoPlaybackWindow.setChooseData(mAlarmPBVideoTime);
                videoPlaybackWindow.setPlayDate(mAlarmPBVideoTime);
                videoPlaybackWindow.setAlarmPBVideo(isAlarmPBVideo, mAlarmPBVideoTime);
            }

            mPlaybackFragmentPre.starRecordPlay(mAdapter, mGridViewPager, playbackDeviceInfoList, mSelecteWindowID, mScreenMode, this);
            Calendar calendar = Calendar.getInstance();//获取当前时间
            // Local playback marks today's day of month on both panels.
            playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            full_playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            playback_viewgroup.setVisibility(View.VISIBLE);
            // Integer division, e.g. 5 channels in 4-window mode gives 1, so this is set even when
            // there are two pages. This method only ever sets it to true.
            if (mAdapter.getCount() / mScreenMode == 1) {
                isHideNum = true;
            }
            //设置通道数
            if (mAdapter.getCount() == 0) {
                playback_pager_num.setText("1/" + mAdapter.getCount());
                playback_full_pager_num.setText("1/" + mAdapter.getCount());
            } else if (mAdapter.getCount() % mScreenMode == 0) {
                playback_pager_num.setText("" + ((mCurrentPager == -1 ? 0 : mCurrentPager) + 1) + "/" +
                        mAdapter.getCount() / mScreenMode);
                playback_full_pager_num.setText("" + ((mCurrentPager == -1 ? 0 : mCurrentPager) + 1) + "/" +
                        mAdapter.getCount() / mScreenMode);
            } else {
                playback_pager_num.setText("" + ((mCurrentPager == -1 ? 0 : mCurrentPager) + 1) + "/" +
                        (mAdapter.getCount() / mScreenMode + 1));
                playback_full_pager_num.setText("" + ((mCurrentPager == -1 ? 0 : mCurrentPager) + 1) + "/" +
                        (mAdapter.getCount() / mScreenMode + 1));
            }


            // Audio is closed before a new playback starts.
            if (isAudioOpen) {
                clossAudio();
            }
            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

            //设置前后切换窗口码流的显示以及窗口码流的显示
            if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoQuality() == 1) {
                // Quality 1 shows the HD icons; any other value shows SD.
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            } else {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            }
        }catch (Exception e){
        }

    }

    /**
     * 开始云平台回放
     */

    public void startCloudRecordPlay() {
        ChangeLocalAndCloudLayout(false);
        if (!playLocalOrCloud) {
            changeCloudOrLocalUI(View.GONE);
        }
        playback_viewgroup.setVisibility(View.GONE);
        ((MainActivity) getActivity()).closePlaybackVedio();

        // Cloud playback always uses one window. Checking the first button in both radio groups
        // keeps the portrait and full-screen selectors in step.
        if (mScreenMode != 1) {
            mScreenMode = 1;
            ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
            ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
        }
        mPlaybackFragmentPre.registerCloudDevice(mGridViewPager, playbackDeviceInfoList, this);
        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null) {
            return;
        }
        // Kept as the same instance because the scale panels hold a reference to it.
        if (mRecordTimeList == null) {
            mRecordTimeList = new ArrayList<>();
        } else {
            mRecordTimeList.clear();
        }
        Calendar c = Calendar.getInstance();
        // mClickData must be set; Calendar.setTime throws on null. Its day of month, not today's,
        // is sent to the scale panels below.
        c.setTime(mClickData);
        final String hour = sdf.format(c.getTime());
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                //该函数摄像头没有正常拿到数据为空时
                final String recordData = playbackWindow.getCloudDayRecordeList(hour);
                // An empty result shows the no-video state on the UI thread. A null result would
                // throw here on the pool thread.
                if (recordData.length() > 0) {
                    final RecordData recordData1 = gson.fromJson(recordData, RecordData.class);
                    // If parsing yields null, nothing further happens: no list, no playback and no
                    // no-video state.
                    if (recordData1 != null) {
                        final List dataBean = recordData1.getData();

                        // The adapter is built on the pool thread but attached only on the UI
                        // thread below.
                        final CloudVideoRecyclerViewAdapter adapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData1);
                        adapter.setCloudVideoListItemListener(PlaybackFragment.this);
                        //mRecordTimeList与playback_ScalePanel发生联系
                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList,dataBean, 1);
                        // getActivity() returns null once the fragment is detached, which can
                        // happen before this task finishes.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // playback_cloud_date_rv is created only in
                                // initCloudVideoListDialog, which must have run before this.
                                playback_cloud_date_rv.setAdapter(adapter);
                                mPlaybackFragmentPre.starCloudRecordPlay(mGridViewPager, mSelecteWindowID, dataBean, PlaybackFragment.this);

                            }
                        });
                    }
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playbackWindow.noVideo();

                        }
                    });
                }
            }
        });


        // The pool task above runs asynchronously, so this clear and the lines below run without
        // waiting for it, while it may already be filling the same list through setTimeStruct.
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
        playback_ScalePanel.sendDayOfMonth(c.get(Calendar.DAY_OF_MONTH));
        full_playback_ScalePanel.sendDayOfMonth(c.get(Calendar.DAY_OF_MONTH));
        // The page counter has no meaning with a single window, so it is hidden in cloud mode.
        playback_pager_num.setVisibility(View.GONE);
        playback_full_pager_num.setVisibility(View.GONE);

        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));


        //设置前后切换窗口码流的显示以及窗口码流的显示
        if (playbackWindow.getVideoQuality() == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        }

    }

    private void initCloudVideoListDialog() {
        // Built once and reused; later calls change nothing.
        if (cloudVideoListDialog == null){
            // Splits the time text at fixed offsets, e.g. "12:34:56" gives "12:", "34:" and "56".
            // It needs at least 6 characters or substring throws, and it runs only when the dialog
            // is first built.
            hours = tv_playback_hour_minutes_seconds.getText().toString().substring(0, 3);
            minutes = tv_playback_hour_minutes_seconds.getText().toString().substring(3, 6);
            seconds = tv_playback_hour_minutes_seconds.getText().toString().substring(6);
            cloudVideoListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View cloudVideo_layout = getActivity().getLayoutInflater().inflate(R.layout.cloud_video_date_recycleview_layout, null);
            playback_cloud_date_rv = (RecyclerView) cloudVideo_layout.findViewById(R.id.playback_cloud_date_rv);
            playback_cloud_date_tv = (TextView) cloudVideo_layout.findViewById(R.id.playback_cloud_date_tv);
            playback_cloud_date_tv_null = (TextView) cloudVideo_layout.findViewById(R.id.playback_cloud_date_tv_null);
            playback_cloud_date_tv_null.setText(UIUtils.getString(R.string.TK_CurrentDayNoRecord));
            playback_cloud_date_bt = (TextView) cloudVideo_layout.findViewById(R.id.playback_cloud_date_bt);
            playback_cloud_date_bt.setText(UIUtils.getString(R.string.TK_SelectDate));
            playback_cloud_date_bt.setOnClickListener(this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            playback_cloud_date_rv.setLayoutManager(linearLayoutManager);
            cloudVideoListDialog.setContentView(cloudVideo_layout);
            Window dialogWindow = cloudVideoListDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获取屏幕宽、高用
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Uses the shorter screen side so the dialog fits in either orientation, e.g.
            // 1920x1080 gives a width of 1080.
            layoutParams.width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            if (UIUtils.isTablet(getContext())) {
                // Fixed height: 500dp on tablets, 300dp otherwise.
                layoutParams.height = UIUtils.dip2px(500);
            } else {
                layoutParams.height = UIUtils.dip2px(300);
            }
            dialogWindow.setAttributes(layoutParams);
            cloudVideoListDialog.setCancelable(true);

        }

    }

    @Override
    public void onCloudVideoListItemListener(String item) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null) {
            return;
        }
        // The current cloud clip is stopped before the chosen one opens. The dialog must already
        // exist for the dismiss below.
        playbackWindow.stopCloudVideo();
        playbackWindow.openCloudVideo(item);
        cloudVideoListDialog.dismiss();
    }


    /**
     * 播放列表的下一个视频
     */

    public void playNextOneVideo(String deviceName) {
        mPlaybackFragmentPre.playNextOneVideo(getActivity(), playback_cloud_date_rv, mGridViewPager, mSelecteWindowID, deviceName);
    }

    /**
     * GONE builds the cloud toolbar and VISIBLE restores the local one. Each button's parent must
     * be a LinearLayout or the casts below throw.
     */
    private void changeCloudOrLocalUI(int mode) {
        LinearLayout linearLayout_equipment = (LinearLayout) playback_device_menu_list
                .getParent();
        LinearLayout linearLayout_screen = (LinearLayout) playback_screen
                .getParent();
        LinearLayout linearLayout_stream = (LinearLayout) playback_stream
                .getParent();
        LinearLayout linearLayout_date = (LinearLayout) playback_date
                .getParent();
        LinearLayout linearLayout_seelecteTime = (LinearLayout) playback_seelecte_time
                .getParent();
        LinearLayout linearLayout_synchronize = (LinearLayout) playback_synchronize
                .getParent();
        LinearLayout linearLayout_speed = (LinearLayout) playback_speed
                .getParent();
        LinearLayout linearLayout_panoramaMode = (LinearLayout) playback_panorama_mode
                .getParent();
        LinearLayout linearLayout_fish = (LinearLayout) playback_fish
                .getParent();
        LinearLayout linearLayout_audioOpen = (LinearLayout) playback_audio_open
                .getParent();
        LinearLayout linearLayout_framePlay = (LinearLayout) playback_frame_play
                .getParent();
        LinearLayout linearLayout_fullscreen = (LinearLayout) playback_fullscreen
                .getParent();
        LinearLayout linearLayout_fullScreen = (LinearLayout) playback_full_screen
                .getParent();
        LinearLayout linearLayout_fullStream = (LinearLayout) playback_full_stream
                .getParent();
        LinearLayout linearLayout_fullTime = (LinearLayout) playback_full_time
                .getParent();
        LinearLayout linearLayout_fullSynchronize = (LinearLayout) playback_full_synchronize
                .getParent();
        LinearLayout linearLayout_fullSpeed = (LinearLayout) playback_full_speed
                .getParent();
        LinearLayout linearLayout_fullPanoramaMode = (LinearLayout) playback_full_panorama_mode
                .getParent();
        LinearLayout linearLayout_fullFish = (LinearLayout) playback_full_fish
                .getParent();
        LinearLayout linearLayout_fullFramePlay = (LinearLayout) playback_full_frame_play
                .getParent();

        // The full-screen bottom bar is hidden in both modes.
        if (mode == View.GONE) {
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
            // Moves the parent containers of these buttons into the horizontal bar.
            // ViewGroup.addView throws IllegalStateException if a container still has a parent, so
            // each must be detached first.
            playback_horizontal_screen_bottom.addView(linearLayout_equipment);
            playback_horizontal_screen_bottom.addView(linearLayout_date);
            playback_horizontal_screen_bottom.addView(linearLayout_audioOpen);
            playback_horizontal_screen_bottom.addView(linearLayout_fullscreen);

        } else {
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            // Detaches the moved containers. They are not put back into any other parent here.
            playback_horizontal_screen_bottom.removeAllViews();

        }


        // The four containers handled above are not in this list; every other button container
        // follows the mode's visibility.
        linearLayout_screen.setVisibility(mode);
        linearLayout_stream.setVisibility(mode);
        linearLayout_seelecteTime.setVisibility(mode);
        linearLayout_synchronize.setVisibility(mode);
        linearLayout_speed.setVisibility(mode);
        linearLayout_panoramaMode.setVisibility(mode);
        linearLayout_fish.setVisibility(mode);
        linearLayout_framePlay.setVisibility(mode);
        linearLayout_fullScreen.setVisibility(mode);
        linearLayout_fullStream.setVisibility(mode);
        linearLayout_fullTime.setVisibility(mode);
        linearLayout_fullSynchronize.setVisibility(mode);
        linearLayout_fullSpeed.setVisibility(mode);
        linearLayout_fullPanoramaMode.setVisibility(mode);
        linearLayout_fullFish.setVisibility(mode);
        linearLayout_fullFramePlay.setVisibility(mode);


    }


}
