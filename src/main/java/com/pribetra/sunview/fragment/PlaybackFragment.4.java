package com.pribetra.sunview.fragment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.DeviceVersionSuppor;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.util.List;

/**
 * Playback screen that lays out VideoPlaybackWindow views in a pager grid and switches between 1,
 * 4, 9 and 16 window layouts. Windows report back through the handler built in initHandler.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener
                                                                                     , DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {


    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;


    private List<RecordTimeSegment> mRecordTimeList;

    /**
     * Static, so every instance of this fragment shares the same device list.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;

    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    private int mScreenMode;
    private int mLastScreenMode;
    private Handler handler;


    private boolean isDoubleClick = false;
    private int mSelecteWindowID;

    private PlaybackFragmentPre mPlaybackFragmentPre;
    private boolean isShowScalePanel=false;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    public boolean playLocalOrCloud = false;


    /**
     * The handler is handed to every window in initData, so it must exist before the adapter
     * creates any view. Any exception in a case is caught and dropped, which also skips the rest
     * of that case.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case 100:

                            // Record data is applied only when playLocalOrCloud is false, but the
                            // scale panel thread is started either way.
                            if (!playLocalOrCloud) {
                                String recordString = (String) msg.obj;

                                if (recordString != null) {
                                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                    // Status 13 shows the pause icons and any other status shows
                                    // the play icons, on both toolbars.
                                    if (videoPlaybackWindow.getVideoStatus() == 13) {
                                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                                    } else {
                                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
                                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                                    }
                                    // The message needs at least five "~"-separated fields. Field
                                    // 3 is never read, and field 4 must parse as an int window
                                    // index. Fewer fields or a non-number throws, so the scale
                                    // panel thread below is not started.
                                    String[] dataStr = recordString.split("~");
                                    setDayRecord(dataStr[0], dataStr[1], dataStr[2], mRecordTimeList, true, Integer.parseInt(dataStr[4]), true);
                                }
                            }

                            startUpdateScalePanleThread();

                            break;
                        case 2:
                            if (!playLocalOrCloud) {
                                // Raised for the whole toggle. It is cleared 200 ms later, or at
                                // once if the window has status 11.
                                isDoubleClick = true;
                                VideoPlaybackWindow playWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                if (null != playWindow && playWindow.getDeviceInfo() != null) {
                                    if (playWindow.getVideoStatus() == 11) {
                                        isDoubleClick = false;
                                        return;
                                    }
                                    isShowScalePanel = true;
                                    // Double tap toggles between single view and the layout saved
                                    // before it. Modes 4, 9 and 16 map to radio children 1, 2 and
                                    // 3; any other saved mode leaves the radio buttons unchanged.
                                    if (mScreenMode == 1) {
                                        mScreenMode = mLastScreenMode;

                                        mLastScreenMode = 1;

                                        if (mScreenMode == 4) {
                                            ((RadioButton) playback_full_screen_bt.getChildAt(1)).setChecked(true);
                                            ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                                        } else if (mScreenMode == 9) {
                                            ((RadioButton) playback_full_screen_bt.getChildAt(2)).setChecked(true);
                                            ((RadioButton) playback_screen_bt.getChildAt(2)).setChecked(true);
                                        } else if (mScreenMode == 16) {
                                            ((RadioButton) playback_full_screen_bt.getChildAt(3)).setChecked(true);
                                            ((RadioButton) playback_screen_bt.getChildAt(3)).setChecked(true);
                                        }
                                    } else {
                                        // The current mode is saved before setChecked, because
                                        // checking a radio button can fire the checked-change
                                        // callback before the modes are updated.
                                        int lastModel = mScreenMode;
                                        ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                                        ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                                        mLastScreenMode = lastModel;
                                        mScreenMode = 1;
                                    }
                                    mPlaybackFragmentPre.videoWindowDouble(mGridViewPager, mAdapter, mScreenMode, mLastScreenMode, mSelecteWindowID, playbackDeviceInfoList);

                                    if (playWindow.getVideoStatus() == 13) {
                                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                                    }
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isDoubleClick = false;
                                        }
                                    }, 200);
                                    // The day record is fetched off the UI thread and applied back
                                    // on it.
                                    createNormalPoolProxy.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                final String dayRecorde = playWindow.getDayRecordeList();
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // One to three fields are accepted, and missing ones
                                                        // are passed as "". An empty string or more than
                                                        // three fields leaves the record untouched. The
                                                        // window index is read when this runs, not when the
                                                        // tap happened.
                                                        String[] stringArray = dayRecorde.split("~");
                                                        if (stringArray.length == 1 && stringArray[0].length() > 0) {
                                                            setDayRecord(stringArray[0], "", "", mRecordTimeList, false, mSelecteWindowID, true);
                                                        } else if(stringArray.length == 2){
                                                            setDayRecord(stringArray[0], stringArray[1], "", mRecordTimeList, false, mSelecteWindowID, true);
                                                        } else if (stringArray.length == 3) {
                                                            setDayRecord(stringArray[0], stringArray[1], stringArray[2], mRecordTimeList, false, mSelecteWindowID, true);
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {

                                            }
                                        }

                                    });
                                }
                            }
                            break;
                    }
                } catch (Exception e) {

                }
            }
        };
    }

    /**
     * Speed buttons are clickable only when the selected window has status 13 and its support JSON
     * reports video speed. Missing or unparsable support info disables them.
     */
    private void isSupportVideoSpeed(){
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13){
            String deviceIsSuppert = videoPlaybackWindow.getDeviceIsSuppert();
            DeviceVersionSuppor deviceVersionSuppor=CommUtils.getInstant().getGson().fromJson(deviceIsSuppert,DeviceVersionSuppor.class);
            if(deviceVersionSuppor == null){
                /*没有设备支持信息时，禁用倍速按钮*/
                playback_speed.setClickable(false);
                playback_full_speed.setClickable(false);
                return;
            }
            if(!deviceVersionSuppor.getVideoSpeed()){
                playback_speed.setClickable(false);
                playback_full_speed.setClickable(false);
            }else{
                playback_speed.setClickable(true);
                playback_full_speed.setClickable(true);
            }
        }else{
            playback_speed.setClickable(false);
            playback_full_speed.setClickable(false);
        }
    }


    private void initData() {
        mPlaybackFragmentPre = new PlaybackFragmentPre(getActivity(), this);

        // Resource 0 is never inflated because getView builds every view itself. A window gets its
        // id and handler only when first created, so a recycled view keeps its first id.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    VideoPlaybackWindow videoPlaybackWindow = new VideoPlaybackWindow(getActivity());
                    convertView = videoPlaybackWindow;
                    videoPlaybackWindow.setWindowId(position);
                    videoPlaybackWindow.setHandler(handler);
                }

                return convertView;
            }
        };
        // A single null item makes the grid start with one empty window.
        mAdapter.add(null);
        /*GridView设置适配器*/
        mGridViewPager.setAdapter(mAdapter);

    }
}
