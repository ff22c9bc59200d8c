package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.ExpandableListAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.ChildModel;
import com.pribetra.sunview.bean.CurrentParam;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.GroupInfoList;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;
import com.pribetra.sunview.view.WaitDialog;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PribetraSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,
        PresetListener,
        AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener,
        WhiteLightChannelAdapter.WhiteLightChannelListener,
        WhiteLightFullChannelAdapter.WhiteLightChannelListener{

    /**
     * The current grid layout. Panorama forces it to 1, which goes with the layout_1 icon.
     */
    private int mScreenMode = 1;
    /**
     * The layout in use before panorama forced the single-window layout.
     */
    private int mLastScreenMode;
    private boolean ShowScreenLayout;
    private GroupManager mGroupManager;//favorites
    private boolean isShowFavorites;
    private LiveFragmentPre mLiveFragmentPre;

    public DraggableGridViewPager mDraggableGridViewPager;
    private ImageView live_screen;
    private RecyclerViewAdapter recyclerViewAdapter;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    private List<GroupInfoList> groups;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;//channelSpinner

    /**
     * Static, so every instance of this fragment shares one list.
     */
    public static List<DeviceInfo> deviceInfoList;

    private CurrentParam currentParam;//customizeDialogCurrentParam
    private int quality;//流质量
    private boolean isWhitelightCheck;
    public String[] groupStrings;
    public List<List<ChildModel>> childStrings;
    private List<List<ChildModel>> videoParam;
    private int m_num;
    private LinearLayout live_land_scop_right;

    /**
     * Child index of the selected window in mDraggableGridViewPager.
     */
    private int selecteWindow;
    /**
     * Child index of the previously selected window, or -1 for none.
     */
    private int lastSelecteWindow;
    private boolean isAudioOpen;
    private boolean isptzOpen;
    private boolean isClickStream;
    private boolean isOpenFish;
    private boolean isShowPanorama;
    /**
     * Created by initWaitDialog before each use in this class.
     */
    private WaitDialog m_WaitDialog;

    private MultiLineRadioGroup live_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private RadioGroup live_full_screen_bt;

    private ImageView live_full_screen;
    private ImageView live_full_fish;
    private ImageView live_full_stream;
    private ImageView live_full_alarm;
    private ImageView live_full_play_mode;
    private ImageView live_full_panorama_mode;
    private ImageView live_full_whitelight;

    private ImageView live_device_intercom;
    private ImageView live_full_device_intercom;
    private MarqueeMustView live_device_intercom_tv;

    private boolean isOpenIntercom;

    private boolean isShowPlayMode;
    CountDownTimer timer;
    private boolean isClikAlarmBt;
    CountDownTimer click_timer;
    private Dialog customerDialog;
    private ThreadPoolProxy createNormalPoolProxy;

    private LinearLayout full_favorites_layout;
    private EditText add_favorites_et;
    private Dialog addFavoritesDialog;
    private RelativeLayout live_full_fish_layout;
    private LinearLayout live_full_fishmode;
    private ExpandableListView ex_list;
    private ExpandableListAdapter expandableListAdapter;
    private LinearLayout live_full_qualitygroup;
    private LinearLayout live_full_whitelight_group;
    private int frequencyDivision;
    private int frequencyDivisionFull;

    private LinearLayout live_full_alarm_group;
    private MultiLineRadioGroup live_full_panorama_mode_ll;

    //自定义浮窗
    private void moveView(View view, int x, int y) {
        // 考虑到手指在View中的位置，故需要计算坐标原点位置
        int left = x - (view.getWidth()/2);
        // The view is centered horizontally on the finger and sits just above it. For example,
        // width 100, height 60 and touch (300, 500) give left 250, top 440, right 350, bottom 500.
        int top  = y - view.getHeight();
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        view.layout(left, top, right, bottom);
        return;
    }

    private void intercom(){
        try {
            VideoPlayWindow lastWindow = null;
            // -1 means there is no previous window.
            if(lastSelecteWindow != -1){
                lastWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
            }
            final VideoPlayWindow videoPlayWindow = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
            // Talk-back toggle for the selected window. The flag is cleared before stopTalkBack,
            // but the icons change only when the call does not return -1.
            if (isOpenIntercom) {
                isOpenIntercom = false;
                int nRet = videoPlayWindow.stopTalkBack();
                if (nRet == -1) {
                    return;
                }
                live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_device_intercom_tv.setTextColor(Color.BLACK);
            } else {
                // Only one window talks back at a time: the previous window's session is stopped
                // before a new one starts.
                if (lastWindow != null && lastWindow.getIsStartTalkBack()) {
                    lastWindow.stopTalkBack();
                }
                // Audio playback is closed before talk-back starts, so the two are never on
                // together here.
                if (isAudioOpen) {
                    clossAudio();
                }

                int nRet = videoPlayWindow.startTalkBack();
                if (nRet == -1) {
                    return;
                }
                // The flag is set only after startTalkBack succeeds. On -1 the state and icons
                // stay "off".
                isOpenIntercom = true;
                live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_on));
                live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_on));
                live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            }
        }catch (Exception ex){

        }
    }

    /**
     * Passes the selected window's device id and channel id back to the calling activity as the
     * result, then finishes it.
     */
    private void activityFinish(final String deviceId, int resultCode){
        try {
            final VideoPlayWindow playWindow = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
            if (null == playWindow){
                return;
            }
            // A nonzero limit value shows a no-privilege toast and returns no result.
            if (playWindow.getDeviceHasLimit() != 0){
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
                return;
            }
            DeviceInfo.Channels channelInfo = playWindow.getChannelInfo();
            Intent intent = new Intent();
            intent.putExtra("currentDeviceId", deviceId);
            intent.putExtra("currentDeviceChannelId", channelInfo.getID());
            ((MainActivity) getActivity()).setResult(resultCode, intent);
            ((MainActivity) getActivity()).finish();
        }catch (Exception ex){

        }

    }


    /**
     * Docks the customize dialog on the right, 500dp wide on tablets and 250dp on phones.
     */
    void horizontalScreenCustomer() {
        try {
            Window dialogWindow = customerDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.RIGHT);
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            if (UIUtils.isTablet(getActivity())) {
                layoutParams.width = UIUtils.dip2px(500);
            } else {
                layoutParams.width = UIUtils.dip2px(250);
            }
            // The height is the shorter display side, so in landscape the dialog spans the full
            // height. For example, 1920x1080 gives 1080.
            layoutParams.height = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth();
            dialogWindow.setAttributes(layoutParams);
            customerDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            customerDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // keep the dialog fullscreen whenever the system bars come back
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    // IMMERSIVE_STICKY exists only from API 19. Older devices fall back to
                    // LOW_PROFILE.
                    if (Build.VERSION.SDK_INT >= 19) {
                        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    customerDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
            });
        }catch (Exception ex){

        }

    }

    private void addFavoritesOK() {
        try {
            String groupName = add_favorites_et.getText().toString().trim();
            if (groupName.equals("") || groupName.length() == 0) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }
            String firstWord = String.valueOf(groupName.charAt(0));
            String endWord = String.valueOf(groupName.charAt(groupName.length() - 1));
            if (firstWord.equals(" ") || endWord.equals(" ")) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }
            String groupList = mGroupManager.getGroupList();
            GroupInfoList groupInfoList = new GroupInfoList();
            List<GroupInfoList> list = mLiveFragmentPre.getObjectList(groupList, GroupInfoList.class);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    GroupInfoList listGroup = list.get(i);
                    // A saved group with an empty name stands for the default favorites group, so
                    // typing that group's localized name also counts as a duplicate.
                    if (listGroup.getName().equals(groupName) || (listGroup.getName().length() == 0 && groupName.equals(UIUtils.getString(R.string.TK_MyFavorite)))) {
                        showToast(UIUtils.getString(R.string.TK_Existed));
                        return;
                    }
                }
            }
            // The dialog closes and the in-memory list and both adapters update before addGroup
            // runs, so the new group shows even while addGroup is still working.
            addFavoritesDialog.dismiss();
            groupInfoList.setName(groupName);
            groups.add(groupInfoList);
            recyclerViewAdapter.notifyDataSetChanged();
            fullRecyclerViewAdapter.notifyDataSetChanged();
            add_favorites_et.setText("");
            mLiveFragmentPre.addGroup(mDraggableGridViewPager, selecteWindow, mGroupManager, groupName);
            showToast(UIUtils.getString(R.string.TK_AddedSuccessfully));
        }catch (Exception e){

        }
    }

    /**
     * Checks the edited parameters, then applies them off the UI thread. The wait dialog is
     * cancelled on every early return so it never stays open.
     */
    private void customizeSure() {
        try {
            initWaitDialog();
            for (int i = 0; i < 4; i++){
                ex_list.collapseGroup(i);
            }
            m_WaitDialog.show();
            // A zero height, width, bitrate or frame rate means no value was chosen, and nothing
            // is sent.
            if (currentParam.getHight() == 0 || currentParam.getWidth() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoResolution));
                m_WaitDialog.canncel();
                return;
            }
            if (currentParam.getBps() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoBitRate));
                m_WaitDialog.canncel();
                return;
            }
            if (currentParam.getFps() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoFrameRate));
                m_WaitDialog.canncel();
                return;
            }
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread. Only the toast and dialog changes go back to the UI
                    // thread.
                    final int nRet = mLiveFragmentPre.setVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, childStrings);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 0 means success. Any other value counts as failure, and both dialogs
                            // close either way.
                            if (nRet == 0) {
                                showToast(UIUtils.getString(R.string.TK_SetVideoParamSuccess));
                            } else {
                                showToast(UIUtils.getString(R.string.TK_SetVideoParamFailed));
                            }
                            m_WaitDialog.canncel();
                            customerDialog.dismiss();
                        }
                    });
                }
            });
        }catch (Exception ex){

        }
    }

    /**
     * Fetches the window's video capabilities off the UI thread, then fills the list and opens the
     * customize dialog.
     */
    private void settingCustomize() {
        try {
            initWaitDialog();
            m_WaitDialog.show();
            // currentParam and the adapter are created once and reused on later opens.
            if (currentParam == null) {
                currentParam = new CurrentParam();
            }

            if (expandableListAdapter == null) {
                expandableListAdapter = new ExpandableListAdapter(getActivity(),groupStrings, childStrings);
            }
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    videoParam = mLiveFragmentPre.getVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, quality);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result shows a failure toast and leaves the customize dialog
                            // closed.
                            if (videoParam == null){
                                showToast(UIUtils.getString(R.string.TK_GetVideoCapFailed));
                                m_WaitDialog.canncel();
                                return;
                            }
                            // childStrings is replaced by the fetched list, and customizeSure
                            // later sends it with setVideoParam.
                            childStrings = videoParam;
                            expandableListAdapter.setList(videoParam, currentParam, quality);
                            ex_list.setAdapter(expandableListAdapter);
                            expandableListAdapter.notifyDataSetChanged();
                            m_WaitDialog.canncel();
                            for (int i = 0; i < 4; i++){
                                ex_list.collapseGroup(i);
                            }
                            customerDialog.show();
                        }
                    });
                }
            });
        }catch (Exception ex){

        }

    }
    /**
     * The wait dialog is shown on every call, but here it is cancelled only when the command
     * returns -1.
     */
    @Override
    public void controlAlarmOutPut(int alarmOutId, int controlFlag) {
        Log.e("LiveDebug", "LiveDebug_controlAlarmOutPut: alarmout_id = " + alarmOutId + " control_flag = " + controlFlag);
        // click_timer is stopped, and timer is restarted from its full duration on each call.
        click_timer.cancel();
        timer.cancel();
        timer.start();
        initWaitDialog();
        m_WaitDialog.show();
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // 13: the window is playing live video
        if (null != videoPlayWindow && videoPlayWindow.getVideoStatus() == 13){
            // The command goes out only for a live window. Otherwise the call only shows the wait
            // dialog and restarts the timer.
            int nRet = videoPlayWindow.controlAlarmOutPut(alarmOutId, controlFlag);
            if (nRet == -1){
                showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                m_WaitDialog.canncel();
            }
        }

    }


    /**
     * Toggles panorama on the selected window. Fisheye, PTZ and the white-light panel are closed
     * first on both paths.
     */
    private void fullPanoramaMode(){
        try {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            // Null windows and statuses 15 and 11 return without changing anything.
            if (null == videoPlayWindow || videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                return;
            }
            if (isptzOpen) {
                closePTZ();
            }
            if (isOpenFish) {
                videoPlayWindow.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }

            if (isWhitelightCheck) {
                live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light));
                live_full_whitelight_group.setVisibility(View.GONE);
                isWhitelightCheck = false;
            }
            // Turning panorama off brings back the right-hand toolbar and sets panoramic mode 0.
            if (isShowPanorama) {
                closePanorama();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
                videoPlayWindow.setPanoramicMode(0, false);
                live_land_scop_right.setVisibility(View.VISIBLE);
                m_num = 9;
                setTextViewColor(9, false);
            } else {
                // Panorama turns on only while the window is playing live video.
                if (videoPlayWindow.getVideoStatus() != 13) {
                    return;
                }
                isShowPanorama = true;
                // Panorama forces the single-window layout. The previous layout is kept in
                // mLastScreenMode.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }
                live_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view1);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view1);
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_alarm_group.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish_layout.setVisibility(View.GONE);
                full_favorites_layout.setVisibility(View.GONE);
                mDraggableGridViewPager.isOpenPanorama = true;
                // These panel flags are cleared because the matching panels were hidden just
                // above, so the next tap opens them again.
                isShowFavorites = false;
                ShowScreenLayout = false;
                isClickStream = false;
                isShowPlayMode = false;
                isClikAlarmBt = false;
                videoPlayWindow.setPanoramicMode(10, true);
                setTextViewColor(9, true);
                m_num = 9;
                // Both division counters start again at 1 whenever panorama turns on.
                frequencyDivision = 1;
                frequencyDivisionFull = 1;
            }
        }catch (Exception ex){

        }
    }

}
