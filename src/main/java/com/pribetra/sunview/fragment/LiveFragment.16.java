package com.pribetra.sunview.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullPresetRecyclerViewAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.PresetRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.ArrayList;
import java.util.List;

/**
 * 实况界面fragment
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface
        , VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {
    public static List<DeviceInfo> deviceInfoList;

    public DraggableGridViewPager mDraggableGridViewPager;
    private LinearLayout ll_bottom_view; // 底部按钮
    private RadioGroup live_screen_bt; // 分屏下部分控制按钮
    private RadioGroup live_full_screen_bt; // 分屏下部分控制按钮
    private int mScreenMode = 1;
    private int mLastScreenMode;
    private RelativeLayout live_screen_layout; // 分屏模式
    private LinearLayout live_qualitygroup; // 画质切换
    private boolean ShowScreenLayout; // 是否显示分屏模式和画质切换
    private LinearLayout live_ptz_layout; // ptz
    private LinearLayout live_preset_layout;
    private ImageView live_screen;
    private LinearLayout live_ptz_camera_layout;
    private ImageView live_ptz;
    private ImageView live_wiper;
    private ImageView live_light;
    private ImageView live_mist;
    private MarqueeMustView live_ptz_tv;
    private MarqueeMustView live_full_ptz_tv;
    private ImageView iv_full_delete_ptz_preset_point;
    private ImageView live_play_mode;
    private ImageView live_fish;
    private ImageView live_full_fish;
    private boolean isOpenFish; //是否开启鱼眼
    private int selecteWindow; // 选中的窗口
    private ArrayAdapter<DeviceInfo.Channels> mAdapter; // 所有信道信息
    private boolean isAudioOpen; // 音频是否打开
    public boolean mIsLand;
    private int m_num;

    private LinearLayout live_full_qualitygroup;
    private RelativeLayout live_full_ptz_layout;
    private RelativeLayout live_full_preset_layout;
    private LinearLayout live_full_ptz_camera_layout;
    private ImageView live_full_screen;
    private ImageView live_full_ptz;
    private ImageView live_full_wiper;
    private ImageView live_full_light;
    private ImageView live_full_mist;
    private ImageView live_full_play_mode;
    private ImageView live_full_stream;
    private LinearLayout full_favorites_layout;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_ll;
    private LinearLayout live_land_scop_right;
    private RelativeLayout live_full_fish_layout;
    private ImageView live_full_alarm;
    private LinearLayout live_full_alarm_group;

    private ImageView live_full_whitelight;
    private LinearLayout live_full_whitelight_group;

    PresetRecyclerViewAdapter presetRecyclerViewAdapter;
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;

    LinearLayout ll_panorama_dialog;
    private boolean isClickStream; // 是否点击了流畅，高清按钮
    private boolean isptzOpen; // 是否开启ptz
    private boolean isShowFavorites; // 是否显示收藏夹
    private boolean isShowPlayMode; // 是否显示流畅模式
    private boolean isClikAlarmBt; //是否开启关闭报警按钮

    private LiveFragmentPre mLiveFragmentPre;
    private boolean isShowPanorama;

    private boolean isWhitelightCheck;
    private Dialog whitelightdialog;
    private WhiteLightChannelAdapter whiteLightChannelAdapter;
    private RecyclerView whitelight_channel_rv;

    private RecyclerView whitelight_full_channel_rv;
    private WhiteLightFullChannelAdapter whiteLightFullChannelAdapter;
    private Window whitelightwindow;

    private LinearLayout live_capture_and_rec;
    private LinearLayout live_fishmode;
    boolean isHdOrSd;
    List<String> whitelightAbilityContentList;
    List<Integer> whitelightabilitylist;
    List<Integer> whitelightdurationlist;
    private int recordSelecteWindow;
    private int whitelight_interface_flag;


    // 开启或关闭选中窗口的ptz
    private void ptzButton() {
        VideoPlayWindow child = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Acts only when the selected slot holds a VideoPlayWindow whose status is 13; a missing
        // child or any other status leaves every flag and view untouched.
        if (child == null || child.getVideoStatus() != 13) return;
        // Fisheye and PTZ are exclusive. Toggling PTZ in either direction first turns fisheye off
        // and clears both pager flags, so the pager never sees fisheye or panorama active while
        // PTZ is on.
        if (isOpenFish) {
            child.openFishEye(false);
            live_screen_layout.setVisibility(View.GONE);
            live_fishmode.setVisibility(View.GONE);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
            mDraggableGridViewPager.isOpenPanorama = false;
            live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            hideStreamModule();
            setTextViewColor(4, false);
            m_num = 4;
        }
        // The split-screen panel is closed before PTZ changes state, and m_num records which
        // toolbar text was last reset.
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
            m_num = 0;
        }
        if (isptzOpen) { //关闭ptz的调用
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            ll_panorama_dialog.setVisibility(View.GONE);
            closePTZ();
            isptzOpen = false;
        } else { //开启ptz的调用
            isHdOrSd = false;
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            live_screen_layout.setVisibility(View.GONE);
            live_screen_bt.setVisibility(View.GONE);
            live_qualitygroup.setVisibility(View.GONE);
            isClickStream = false;
            isShowPlayMode = false;
            ShowScreenLayout = false; // 隐藏稍后的分屏模式
            initPTZPreset(live_ptz_layout, live_preset_layout, live_full_ptz_layout, live_full_preset_layout);
            // PTZ always runs in single-window layout. The current mode is kept in
            // mLastScreenMode, and both radio groups are checked so the portrait and landscape
            // toolbars agree.
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                // Passes 1 as both screen-mode arguments, because mScreenMode has just been set to
                // 1.
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
            }

            // The UI switches to PTZ only when this returns 0. A result of -2 shows the
            // no-privilege toast; any other value changes nothing, and isptzOpen stays false.
            int bl = mLiveFragmentPre.startPTZ(mDraggableGridViewPager, mAdapter, selecteWindow);
            if (bl == 0) {
                ll_bottom_view.setVisibility(View.GONE);
                if (ShowScreenLayout) {
                    hideLandscapeScreen();
                }
                live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                isClikAlarmBt = false;
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                if (!mIsLand) {
                    live_ptz_camera_layout.setVisibility(View.VISIBLE);// 打开ptz
                    ll_bottom_view.setVisibility(View.GONE);
                } else {
                    live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                    isClickStream = false;
                    isShowPlayMode = false;
                    live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                    live_full_qualitygroup.setVisibility(View.GONE);
                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_land_scop_right.setVisibility(View.GONE);
                    live_full_qualitygroup.setVisibility(View.GONE);
                    full_favorites_layout.setVisibility(View.GONE);
                    live_full_fish_layout.setVisibility(View.GONE);
                    live_full_alarm_group.setVisibility(View.GONE);
                    live_full_panorama_mode_layout.setVisibility(View.GONE);
                    live_full_panorama_mode_ll.setVisibility(View.GONE);
                }

                if (isClickStream || ShowScreenLayout || isClikAlarmBt || isShowPlayMode) {
                    pztLayouWeightTwo();
                    captureAndRecLayoutWeightTwo();
                } else {
                    pztLayouWeightTwo();
                    captureAndRecLayoutWeightTwo();
                }

                // Set only after a successful start, so a failed start can be retried with the
                // next press.
                isptzOpen = true;
                mDraggableGridViewPager.isOpenPTZ = true;
                live_ptz_tv.setTextColor(getResources().getColor(R.color.color_FF000000));
                live_full_ptz_tv.setTextColor(getResources().getColor(R.color.main_color));
            } else if (bl == -2)
            {
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            }
        }
    }

    /**
     * Puts the toolbar back to its non-PTZ state. It is called from ptzButton and must also undo
     * whatever the PTZ panels changed.
     */
    private void closePTZ() {
        live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
        live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
        iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select_darkbg);
        live_wiper.setImageResource(R.mipmap.ptz_brush);
        live_light.setImageResource(R.mipmap.ptz_light);
        live_mist.setImageResource(R.mipmap.ptz_mist);
        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
        live_ptz_tv.setTextColor(Color.BLACK);
        live_full_ptz_tv.setTextColor(Color.WHITE);

        // Portrait and landscape use separate PTZ panels, so only the one for the current
        // orientation is hidden.
        if (!mIsLand) {
            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_ptz_camera_layout.setVisibility(View.GONE);// 关闭ptz
        } else {
            live_full_ptz_camera_layout.setVisibility(View.GONE);// 关闭ptz
            if (ShowScreenLayout) {
                live_full_qualitygroup.setVisibility(View.GONE);
            }
            if (isShowPanorama) {
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            }
            if (isShowFavorites) { // 是否显示收藏夹
                full_favorites_layout.setVisibility(View.GONE);
            }
            if (isClikAlarmBt) { // 是否显示报警按钮
                live_full_alarm_group.setVisibility(View.VISIBLE);
            }
            // The landscape right toolbar comes back only when no other side panel is flagged as
            // open. Otherwise it would overlap that panel.
            if (!ShowScreenLayout && !isShowPanorama && !isShowFavorites && !isClikAlarmBt && !isShowPlayMode) {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
        }
        // Preset lists leave delete mode, so reopening PTZ starts with normal preset selection.
        if (presetRecyclerViewAdapter!=null){
            presetRecyclerViewAdapter.setIsDelete(false);
        }
        if (fullPresetRecyclerViewAdapter!=null){
            fullPresetRecyclerViewAdapter.setIsDelete(false);
        }
        // The flags are cleared before stopPTZ, so the pager already treats PTZ as closed when the
        // presenter stops it.
        isptzOpen = false;
        mDraggableGridViewPager.isOpenPTZ = false;
        mLiveFragmentPre.stopPTZ(mDraggableGridViewPager, selecteWindow);

        ll_bottom_view.setVisibility(View.VISIBLE);
    }

    /**
     * Only one window plays audio at a time. Audio is stopped on every other window before it is
     * opened for the selected one.
     */
    private void audioButton() {//当前窗口打开音频
        if (isAudioOpen) {
            clossAudio();
        } else {
            for (int i = 0; i < mDraggableGridViewPager.getChildCount(); i++) {
                VideoPlayWindow videoplaywindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
                if (videoplaywindow != null && videoplaywindow.getIsOpenAudio()) {
                    videoplaywindow.stopAudio();
                }
            }
            openAudio();
        }
    }

    /**
     * Toggles the white-light panel for the selected window. The light is queried as an auxiliary
     * light first and as a task light second.
     */
    private void whitelight_setting() {
        // The saved language is re-applied before the dialog text is built. Failures are ignored
        // so the panel still opens.
        try {
            MultiLanguageUtil.init(MyApplication.getContext());
            int current_language = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(current_language);
        } catch (Exception e) {
        }
        if (!isWhitelightCheck) {
            // The light is queried only when the selected window differs from the one used last
            // time. Otherwise the cached lists are reused.
            if (recordSelecteWindow != selecteWindow) {
                whitelight_interface_flag = 1;
                live_land_scop_right.setVisibility(View.GONE);
                if (whitelightabilitylist == null) {
                    whitelightabilitylist = new ArrayList<Integer>();
                }
                if (whitelightdurationlist == null) {
                    whitelightdurationlist = new ArrayList<Integer>();
                }
                if (whitelightAbilityContentList == null) {
                    whitelightAbilityContentList = new ArrayList<String>();
                }
                // The lists are cleared so they hold at most one entry, for the current window
                // only.
                whitelightabilitylist.clear();
                whitelightdurationlist.clear();
                whitelightAbilityContentList.clear();
                Gson gson = new Gson();
                VideoPlayWindow child = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                // A window with no device cannot report a light, so this returns before querying.
                if (child.getDeviceInfo() == null || child.getDeviceInfo().equals("")) {//选中的窗口是否有设备
                    showToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
                    return;
                }
                // Type 1 is the auxiliary light.
                String WhiteLightAbilityData = child.GetWhiteLightAbility("", 1);//辅光灯
                if (WhiteLightAbilityData != null && !WhiteLightAbilityData.equals("")) {
                    JsonObject object = gson.fromJson(WhiteLightAbilityData, JsonObject.class);
                    // The auxiliary light is listed only when its "enable" field is 1.
                    if (object.get("enable").getAsInt() == 1) {
                        String WhiteLightParamData = child.getWhiteLightParam("");
                        int duration = (gson.fromJson(WhiteLightParamData, JsonObject.class)).get("duration").getAsInt();
                        // Channels are stored 1-based: window 0 is listed as channel 1.
                        whitelightabilitylist.add(selecteWindow+1);
                        whitelightdurationlist.add(duration);
                        whitelightAbilityContentList.add(WhiteLightAbilityData);
                    }
                }
                // When the auxiliary light gave no entry, the task light is queried (type 2). The
                // flag records which interface supplied the data.
                if (whitelightabilitylist.size() == 0 || whitelightdurationlist.size() == 0) {//辅光灯获取失败时获取任务光灯
                    //获取任务光灯
                    whitelight_interface_flag = 2;
                    String TaskWhiteLightData = child.GetWhiteLightAbility(WhiteLightAbilityData, 2);
                    JsonObject object = gson.fromJson(TaskWhiteLightData, JsonObject.class);
                    // A missing "WhiteLEDEnable" or "duration" field lands here. The window is
                    // recorded, so the next press on it goes through the cached branch and shows
                    // the same toast without querying again.
                    try {
                        if (object.get("WhiteLEDEnable").getAsBoolean()) {
                            whitelightabilitylist.clear();
                            whitelightdurationlist.clear();
                            whitelightAbilityContentList.clear();
                            String WhiteLightParamData = child.getWhiteLightParam("");
                            int duration = (gson.fromJson(WhiteLightParamData, JsonObject.class)).get("duration").getAsInt();
                            whitelightabilitylist.add(selecteWindow+1);
                            whitelightdurationlist.add(duration);
                            whitelightAbilityContentList.add(TaskWhiteLightData);
                        }
                    } catch (Exception modelexpection){
                        modelexpection.printStackTrace();
                        showToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
                        recordSelecteWindow = selecteWindow;
                        return;
                    }
                }
                // Neither light type is available, so the dialog is not built.
                if (whitelightabilitylist.size() == 0 || whitelightdurationlist.size() == 0) {
                    showToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
                    recordSelecteWindow = selecteWindow;
                    return;
                }
            } else {
                if (whitelightabilitylist.size() == 0 || whitelightdurationlist.size() == 0) {
                    showToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
                    recordSelecteWindow = selecteWindow;
                    return;
                }
            }

            // The dialog is created once. If it already exists and the window is unchanged, it is
            // shown again without rebuilding its content.
            if (whitelightdialog == null) {
                whitelightdialog = new Dialog(getActivity(), R.style.whitelightDialogStyle);
            } else if (recordSelecteWindow == selecteWindow) {
                isWhitelightCheck = true;
                ll_bottom_view.setVisibility(View.INVISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light_selected));
                ll_bottom_view.setVisibility(View.INVISIBLE);
                // Landscape uses the inline white-light group instead of the dialog, so the dialog
                // is dismissed there.
                if (mIsLand) {
                    live_full_whitelight_group.setVisibility(View.VISIBLE);
                    whitelightdialog.dismiss();
                } else {
                    live_full_whitelight_group.setVisibility(View.GONE);
                    whitelightdialog.show();
                }
                recordSelecteWindow = selecteWindow;
                return;
            }

            live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light_selected));
            isWhitelightCheck = true;
            ll_bottom_view.setVisibility(View.INVISIBLE);
            // The content is rebuilt whenever the window changed, so the adapters bind to the
            // freshly filled lists.
            whitelightdialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.whitelight_dialog, null);
            whitelightdialog.setContentView(view);

            whitelightwindow = whitelightdialog.getWindow();
            if (whitelightdialog != null && whitelightwindow != null) {
                WindowManager.LayoutParams params = whitelightwindow.getAttributes();
                if (params != null) {
                    int orientation = getActivity().getResources().getConfiguration().orientation;
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    float density = dm.density;
                    // In portrait the dialog is a full-width bottom sheet, and its height is taken
                    // from a dimension resource that differs between tablet and phone.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (UIUtils.isTablet(getActivity())) {
                            params.height = (int) getResources().getDimension(R.dimen.dp_151);
                        } else {
                            params.height = (int) getResources().getDimension(R.dimen.dp_252);
                        }
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.gravity = Gravity.BOTTOM;
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        params.height = (int) (330 * density);
                        params.width = dm.heightPixels;
                        params.gravity = Gravity.BOTTOM;
                    }
                    whitelightwindow.setAttributes(params);
                }
            }
            TextView whitelight_setting = (TextView) view.findViewById(R.id.whitelight_setting);
            whitelight_setting.setText(UIUtils.getString(R.string.TK_WhiteLight));
            whitelight_channel_rv = (RecyclerView) view.findViewById(R.id.whitelight_channel_rv);
            whiteLightChannelAdapter = new WhiteLightChannelAdapter(getContext(), whitelightabilitylist, whitelightdurationlist);
            whiteLightChannelAdapter.setWhiteLightChannelListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            whitelight_channel_rv.setLayoutManager(layoutManager);
            whitelight_channel_rv.setAdapter(whiteLightChannelAdapter);

            ImageView whitelight_back = (ImageView) view.findViewById(R.id.whitelight_back);

            // The full-screen adapter shares the same lists as the portrait adapter, so both show
            // the same channel and duration.
            whiteLightFullChannelAdapter = new WhiteLightFullChannelAdapter(getContext(), whitelightabilitylist, whitelightdurationlist);
            whiteLightFullChannelAdapter.setWhiteLightChannelListener(this);
            whitelight_full_channel_rv.setAdapter(whiteLightFullChannelAdapter);

            // Back is the only path that restores the bottom bar and clears isWhitelightCheck,
            // because outside touches are disabled below.
            whitelight_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    whitelightdialog.dismiss();
                    isWhitelightCheck = false;
                }
            });
            // An outside touch would close the dialog without resetting isWhitelightCheck or the
            // bottom bar.
            whitelightdialog.setCanceledOnTouchOutside(false);
            isWhitelightCheck = true;
            if (mIsLand) {
                live_full_whitelight_group.setVisibility(View.VISIBLE);
                whitelightdialog.dismiss();
            } else {
                live_full_whitelight_group.setVisibility(View.GONE);
                whitelightdialog.show();
            }
        } else {
            // Closing path: both the dialog and the landscape group are hidden, and the right
            // toolbar returns.
            live_land_scop_right.setVisibility(View.VISIBLE);
            whitelightdialog.dismiss();
            live_full_whitelight_group.setVisibility(View.GONE);
            isWhitelightCheck = false;
            live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light));
        }
        // Records the window whose capability is now cached, so the next call can skip the query
        // if the selection has not changed.
        recordSelecteWindow = selecteWindow;
        return;
    }
}
