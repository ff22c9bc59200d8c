package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.WhiteLightAbilityInfo;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.VideoPlayWindow;
import com.pribetra.sunview.view.WaitDialog;
import java.util.List;

/**
 * Live view screen. It drives the video grid, the full-screen toolbar, PTZ, presets, alarm IO and
 * white light dialogs through the listener interfaces it implements.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {
    public static List<DeviceInfo> deviceInfoList;
    private int mScreenMode = 1;
    /**
     * 码流质量
     * 1为HD
     * 2为fluency
     */
    private static int QUALITY_HD = 1;
    private static int QUALITY_FLUENCY = 2;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private boolean ShowScreenLayout;
    private boolean isClickStream;
    private int selecteWindow = 0;
    private LiveFragmentPre mLiveFragmentPre;

    private LinearLayout full_favorites_layout;//全屏下的收藏
    private RelativeLayout live_full_fish_layout;//全屏下的鱼眼模式下的布局
    private LinearLayout live_full_ptz_camera_layout;//全屏下的PTZ控制布局
    private TextView live_qualityFluency;
    private TextView live_qualityHD;
    private TextView live_qualityMobile;

    private boolean isAudioOpen;
    private boolean isptzOpen;
    private ImageView live_full_stream;
    private ImageView live_full_screen;//布局选择的按钮
    private ImageView live_full_alarm;
    private LinearLayout live_full_alarm_group;
    /**
     * Index passed to setTextViewColor for the toolbar button currently lit.
     */
    private int m_num;//点亮的View

    private LinearLayout live_land_scop_right;
    private LinearLayout live_full_fishmode;
    private ImageView live_full_fish;
    public DraggableGridViewPager mDraggableGridViewPager;
    private RadioGroup live_full_screen_bt;
    public boolean mIsLand;//判断是否为横屏
    private int mLastScreenMode;
    private LinearLayout live_full_qualitygroup;
    private TextView live_full_qualityFluency;
    private TextView live_full_qualityHD;
    private TextView live_full_qualityMobile;
    private ImageView live_full_play_mode;
    private boolean isOpenFish;
    private boolean isShowFavorites;
    private boolean isClikAlarmBt;

    private boolean isShowPanorama;
    private boolean isClickSplitScreen;
    private boolean isShow1;
    private int quality;
    private WaitDialog m_WaitDialog;

    private boolean isShowPlayMode;

    private boolean isOpenIntercom;

    private Dialog whitelightdialog;
    private WhiteLightChannelAdapter whiteLightChannelAdapter;
    List<String> whitelightAbilityContentList;
    List<Integer> whitelightdurationlist;
    private WhiteLightFullChannelAdapter whiteLightFullChannelAdapter;
    /**
     * Window count of the portrait split layout, kept equal to frequencyDivisionFull by
     * landscapeScreen.
     */
    private int frequencyDivision;
    private int frequencyDivisionFull;
    private boolean whitelightdurationdialogisShow;
    private Dialog whitelightdurationdialog;
    /**
     * The value 2 selects the fixed 0 to 43200 duration range in the duration dialog; any other
     * value uses the ability entry's own min and max.
     */
    private int whitelight_interface_flag;
    private int whitelightheybaordcount;
    CountDownTimer timer;
    CountDownTimer click_timer;

    /**
     * A return value of 0 from setVideoQuality means the stream switched. Only then are quality
     * and both sets of labels (portrait and full screen) updated; otherwise the labels keep the
     * old selection.
     */
    private void setQualityFluency() {
         /*
        如果子码流返回值为0，则代表切换码流成功，如果返回值是非0，则切换码流失败
         */
        if (mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_FLUENCY) == 0) {
            // 2 matches QUALITY_FLUENCY.
            quality = 2;
            live_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.BLACK);
            live_qualityMobile.setTextColor(Color.BLACK);

            live_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.BLACK);
            live_full_qualityMobile.setTextColor(Color.BLACK);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }

        // Audio is closed and reopened, in that order, after every attempt, whether the switch
        // succeeded or not.
        if (isAudioOpen){
            clossAudio();
            openAudio();
        }

        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Talkback is restarted the same way on the selected window when intercom is on.
        if (isOpenIntercom){
            videoPlayWindow.stopTalkBack();
            videoPlayWindow.startTalkBack();
        }
    }

    private void setQualityHD() {
        /*
        如果子码流返回值为0，则代表切换码流成功，如果返回值是非0，则切换码流失败
         */
        if (mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_HD) == 0){
            // 1 matches QUALITY_HD.
            quality = 1;
            live_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityFluency.setTextColor(Color.BLACK);
            live_qualityMobile.setTextColor(Color.BLACK);

            live_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityFluency.setTextColor(Color.BLACK);
            live_full_qualityMobile.setTextColor(Color.BLACK);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }

        if (isAudioOpen){
            clossAudio();
            openAudio();
        }

        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (isOpenIntercom){
            videoPlayWindow.stopTalkBack();
            videoPlayWindow.startTalkBack();
        }
    }

    /**
     * 单独的选择视频流
     */
    private void landscapeStreamLayout() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Only a window whose status is 13 opens the stream panel; an empty slot or any other
        // status leaves the toolbar untouched.
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13) {
            return;
        }

        if (videoPlayWindow.getVideoStatus() == 11) {
            return;
        }

        if (isOpenFish){
            videoPlayWindow.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
        }

        if (isShowPanorama) {
            fullPanoramaMode();
            isShowPanorama = false;
            mDraggableGridViewPager.isOpenPanorama = false;
        }

        if (isptzOpen){
            closePTZ();
        }

        //控制控制条消失
        if (!isClickStream && !isShowPlayMode) {
            // m_num records which toolbar button is lit: 7 for the stream button, 8 for the
            // play-mode button.
            if (!isShow1 && !isShowPlayMode) {
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                m_num = 7;
                setTextViewColor(m_num,true);
            }
            if (isShow1){
                if (!isClickStream){
                    live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                    m_num = 8;
                    setTextViewColor(m_num,true);
                }
            }
            //显示码流模式图标消失
            live_full_qualitygroup.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            isClickStream = true;
            isShowPlayMode = true;
            showStreamType();

        }else {
            if (isClickStream){
                m_num = 7;
                setTextViewColor(m_num,false);
            }
            if (isShowPlayMode){
                m_num = 8;
                setTextViewColor(m_num,false);
            }
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            //显示码流模式图标消失
            live_full_qualitygroup.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            // When the panels close, the PTZ layout returns if PTZ is still open, and the
            // right-hand bar returns otherwise.
            if (isptzOpen){
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
            }else {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
            isClickStream = false;
            isShowPlayMode = false;
        }
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_fish_layout.setVisibility(View.GONE);
        full_favorites_layout.setVisibility(View.GONE);
        isShowFavorites = false;
        ShowScreenLayout = false;
        // The layout icon follows frequencyDivisionFull; any value other than 1, 4 or 9 shows the
        // 16-window icon.
        if (frequencyDivisionFull == 1) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        } else if (frequencyDivisionFull == 4) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
        } else if (frequencyDivisionFull == 9) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
        } else {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
        }
    }

    /**
     * 切换横屏分屏模式
     */
    private void landscapeScreen() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null) {
            return;
        }
        // Fisheye and panorama are closed before the split changes, and both the fragment flag and
        // the pager flag are cleared.
        if (isOpenFish){
            videoPlayWindow.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            videoPlayWindow.setPanoramicMode(0,false);
        }
        //控制控制条消失
        if (ShowScreenLayout) {
            hideLandscapeScreen();
            setTextViewColor(6,false);
            m_num = 6;
        } else {
            showLandscapeScreen();
            setTextViewColor(6,true);
            m_num = 6;
        }
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        //显示码流模式图标消失
        live_full_fishmode.setVisibility(View.GONE);
        live_full_fish_layout.setVisibility(View.GONE);
        full_favorites_layout.setVisibility(View.GONE);
        // Each press moves the layout one step through 1 → 4 → 9 → 16 → 1. The rows and columns
        // passed to setScreenNum multiply to the new count, e.g. 3 x 3 = 9. Any value other than
        // 1, 4 or 9 falls back to 1.
        if (frequencyDivisionFull == 1) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
            frequencyDivisionFull = 4;
            frequencyDivision = 4;
            // The previous mode is saved before mScreenMode is overwritten.
            mLastScreenMode = mScreenMode;
            mScreenMode = 4;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
        } else if (frequencyDivisionFull == 4) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
            frequencyDivisionFull = 9;
            frequencyDivision = 9;
            mLastScreenMode = mScreenMode;
            mScreenMode = 9;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
        } else if (frequencyDivisionFull == 9) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
            frequencyDivisionFull = 16;
            frequencyDivision = 16;
            mLastScreenMode = mScreenMode;
            mScreenMode = 16;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
        } else {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
            frequencyDivisionFull = 1;
            frequencyDivision = 1;
            mLastScreenMode = mScreenMode;
            mScreenMode = 1;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
        }
        isShowPlayMode = false;
        isShowFavorites = false;
    }

    /**
     * 显示横屏分屏模式按钮
     */
    private void showLandscapeScreen() {
        // PTZ is closed first so its layout is not left visible beside the split-screen buttons.
        if (isptzOpen){
            closePTZ();
        }
        //  切换分屏图标
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_screen_bt.setVisibility(View.GONE);
        if (!isClickSplitScreen) {
            live_land_scop_right.setVisibility(View.GONE);
        }
        //显示码流模式图标消失
        live_full_qualitygroup.setVisibility(View.GONE);
        live_full_ptz_camera_layout.setVisibility(View.GONE);
        ShowScreenLayout = true;
        isClickStream = false;
        isShowPlayMode = false;
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
    }

    /**
     * 隐藏横屏分屏模式按钮
     */
    private void hideLandscapeScreen() {
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_screen_bt.setVisibility(View.GONE);
        // Hiding the split buttons brings back either the PTZ panel or the right-hand bar, never
        // both.
        if (isptzOpen){
            live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
            live_land_scop_right.setVisibility(View.GONE);
        }else {
            live_land_scop_right.setVisibility(View.VISIBLE);
        }
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
    }

    @Override
    public void setwhitelight(int postion, int time, int isclick) {
        // Both timers are stopped while the request runs. Only timer is restarted afterwards,
        // whatever the result and whether or not a window was found.
        click_timer.cancel();
        timer.cancel();
        // Builds the JSON body by hand. For isclick 1 and time 30 it is
        // {"enable":1,"duration":30}. Any nonzero result from setWhiteLightParam counts as a
        // failure.
        String message = "{\"enable\":" + isclick + ",\"duration\":" + time + "}";
        initWaitDialog();
        m_WaitDialog.show();

        // postion is 1-based here, so the window index is postion - 1 (postion 1 is child 0). The
        // duration dialog instead uses postion directly as a 0-based index into its lists.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(postion - 1);
        if (videoPlayWindow != null) {
            int result = videoPlayWindow.setWhiteLightParam(message);
            if (result != 0) {
                if (isclick == 1) {
                    showToast(UIUtils.getString(R.string.TK_OpenFail));
                } else {
                    showToast(UIUtils.getString(R.string.TK_CloseFail));
                }
                m_WaitDialog.canncel();
            } else {
                if (isclick == 1) {
                    showToast(UIUtils.getString(R.string.TK_Success));
                } else {
                    showToast(UIUtils.getString(R.string.TK_Success));
                }
                m_WaitDialog.canncel();
            }
        }
        timer.start();
    }

    @Override
    public void alertInputDurationDilog(final int postion,String duration) {
        // Reapplies the saved language so the strings set below match the app language. Any
        // failure is ignored and the dialog still opens.
        try {
            int languageType;
            MultiLanguageUtil.init(MyApplication.getContext());
            languageType = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(languageType);
        } catch (Exception e) {}
        // Both timers stay stopped while the dialog is open. Cancel restarts timer, and OK
        // restarts it only when a value was entered.
        click_timer.cancel();
        timer.cancel();
        // Reset on every opening; the first touch on the edit text sets it to 1, and later touches
        // leave it at 1.
        whitelightheybaordcount = 0;
        // One dialog instance is reused, but its content view is inflated again on every call, so
        // listeners and the edit text always belong to the current postion.
        if (whitelightdurationdialog == null){
            whitelightdurationdialog = new Dialog(getActivity(),R.style.whitelightDurationDialogStyle);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.whitelight_duration_dialog,null);
        whitelightdurationdialog.setContentView(view);

        TextView whitelight_duration_tv = view.findViewById(R.id.whitelight_duration_tv);
        whitelight_duration_tv.setText(UIUtils.getString(R.string.TK_WhiteLight_duration));

        Window window = whitelightdurationdialog.getWindow();
        if (whitelightdurationdialog != null){
            if (window != null){
                WindowManager.LayoutParams params =  window.getAttributes();
                if (params != null){
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    float density = dm.density;
                    // Portrait phones get 320dp converted to pixels; at density 3.0 that is 960px.
                    // Tablets read the width from the dp_320 dimension.
                    if (!mIsLand){
                        if (UIUtils.isTablet(getActivity())){
                            params.width =  (int)getResources().getDimension(R.dimen.dp_320);
                        }else {
                            params.width = (int)(320 * density);
                        }
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                    }else {
                        if (UIUtils.isTablet(getActivity())){
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }else {
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        // In landscape the width is the display height in pixels, the shorter
                        // side, so the dialog does not span the whole screen.
                        params.width = dm.heightPixels;
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                    window.setAttributes(params);
                }
            }
        }

        final EditText duration_edit = view.findViewById(R.id.whitelight_duration_edit);
        duration_edit.setText(duration);
        duration_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (whitelightheybaordcount == 0){
                            whitelightheybaordcount++;
                        }
                    }
                });
                return false;
            }
        });

        final TextView whitelight_cancel_tv = view.findViewById(R.id.whitelight_cancel_tv);
        whitelight_cancel_tv.setText(UIUtils.getString(R.string.TK_Cancel));
        whitelight_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whitelightdurationdialog.dismiss();
                whitelightdurationdialogisShow = false;
                timer.start();
            }
        });

        final TextView whitelight_ok_tv = view.findViewById(R.id.whitelight_ok_tv);
        whitelight_ok_tv.setText(UIUtils.getString(R.string.TK_OK));
        whitelight_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新whitelightchannellist
                whitelightdurationdialogisShow = false;
                String s = duration_edit.getText().toString();
                // With empty input nothing is stored and timer is not restarted. The white light
                // list dialog is shown again instead.
                if (s == null || s.equals("")){
                    whitelightdurationdialog.dismiss();
                    whitelightdialog.show();
                }else {
                    // Clamping happens only when some text was entered. With flag 2 the range is
                    // fixed at 0 to 60 * 720 = 43200, so input 50000 is stored and shown as 43200.
                    // Otherwise the range comes from the min and max durations in the JSON ability
                    // entry at postion. The text must parse as an int.
                    String content = whitelightAbilityContentList.get(postion);
                    if (whitelight_interface_flag == 2){
                        if (Integer.parseInt(s) < 0){
                            duration_edit.setText("0");
                            whitelightdurationlist.set(postion,0);
                        }else if (60 * 720 < Integer.parseInt(s)){
                            duration_edit.setText(60 * 720 + "");
                            whitelightdurationlist.set(postion, 60 * 720);
                        }else {
                            whitelightdurationlist.set(postion, Integer.parseInt(s));
                            duration_edit.setText(Integer.parseInt(s) + "");
                        }
                    }else {
                        WhiteLightAbilityInfo whiteLightAbilityInfo = CommUtils.getInstant().getGson().fromJson(content, WhiteLightAbilityInfo.class);
                        if (Integer.parseInt(whiteLightAbilityInfo.getMin_duration()) > Integer.parseInt(s)){
                            duration_edit.setText(Integer.parseInt(whiteLightAbilityInfo.getMin_duration()) + "");
                            whitelightdurationlist.set(postion,Integer.parseInt(whiteLightAbilityInfo.getMin_duration()));
                        }else if (Integer.parseInt(whiteLightAbilityInfo.getMax_duration()) < Integer.parseInt(s)){
                            duration_edit.setText(Integer.parseInt(whiteLightAbilityInfo.getMax_duration()) + "");
                            whitelightdurationlist.set(postion, Integer.parseInt(whiteLightAbilityInfo.getMax_duration()));
                        }else {
                            whitelightdurationlist.set(postion, Integer.parseInt(s));
                            duration_edit.setText(Integer.parseInt(s) + "");
                        }
                    }
                    // Both adapters are refreshed so the portrait list and the full-screen list
                    // show the same stored duration.
                    whiteLightChannelAdapter.notifyDataSetChanged();
                    whiteLightFullChannelAdapter.notifyDataSetChanged();
                    whitelightdurationdialog.dismiss();
                    timer.start();
                }
            }
        });
        // The dialog can only be closed through its buttons, which are the paths that restore
        // timer.
        whitelightdurationdialog.setCanceledOnTouchOutside(false);
        whitelightdurationdialog.show();
        whitelightdurationdialogisShow = true;
    }
}
