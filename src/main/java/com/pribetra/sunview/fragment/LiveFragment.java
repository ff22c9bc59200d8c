package com.pribetra.sunview.fragment;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.pribetra.sunview.adapter.PresetRecyclerViewAdapter.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.ExpandableListAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullPresetRecyclerViewAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.PresetRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.ChildModel;
import com.pribetra.sunview.bean.CurrentParam;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.GroupInfoList;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.nativeFuntion.GroupManagerJni;
import com.pribetra.sunview.manager.MediaPlayerManager;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;
import com.pribetra.sunview.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.bean.EventInfo;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import org.greenrobot.eventbus.EventBus;
import android.os.Message;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AdapterView;
import com.pribetra.sunview.activity.ActivityManager.MainActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.pribetra.sunview.base.MyApplication;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import com.pribetra.sunview.adapter.MYViewPagerAdapter;
import android.Manifest;
import android.animation.ValueAnimator;
import android.view.animation.AnimationUtils;
import java.lang.ref.WeakReference;
import android.content.Intent;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import android.util.DisplayMetrics;
import com.pribetra.sunview.bean.WhiteLightAbilityInfo;
import com.google.gson.JsonObject;
import android.content.pm.PackageManager;
import com.pribetra.sunview.bean.FLAG;
import com.pribetra.sunview.bean.MessageEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.animation.TimeInterpolator;
import android.text.Editable;
import android.text.TextWatcher;
import com.pribetra.sunview.utils.ForbidQuickClicksUtils;

/**
 * The fragment is the callback target for both the portrait and the full-screen variants of each
 * adapter. Any handler added here has to serve both layouts.
 *
 * Live-view screen that drives a DraggableGridViewPager of VideoPlayWindow cells. It receives
 * callbacks from the play windows, the channel and alarm adapters, the PTZ preset pages and the
 * sensor manager.
 *
 * Hosts the paged grid of VideoPlayWindow views, with one portrait toolbar (live_) and one
 * full-screen toolbar (live_full_). State changes update the matching icon on both.
 *
 * Fragment for live viewing. It acts as the listener for its own controls and for the adapters'
 * callbacks, so most UI events reach it through the interface methods listed here. Portrait
 * controls carry live_ names and their landscape counterparts live_full_ names. Both sets are
 * bound together in initView and kept as separate fields.
 *
 * Live view screen with a portrait toolbar and a full-screen bar. Most controls exist twice, as
 * live_* and live_full_* ids, and each version also updates the other's icons so switching
 * orientation shows the same state. The fragment is also the listener for the adapters, pager and
 * sensor callbacks it implements.
 *
 * Live view screen. It keeps the portrait and landscape toolbars in step with the selected play
 * window, and it treats panorama, fisheye, PTZ and the alarm IO panel as mutually exclusive
 * panels.
 *
 * Live-view screen. It keeps the flags that decide which portrait and full-screen toolbar panels
 * are open, and the handlers reset those flags so that one panel is open at a time.
 *
 * Live view screen. Most controls exist twice, once in the normal toolbar and once in the
 * full-screen toolbar (the live_full_* fields), and the methods here update both so the two stay
 * in step. The boolean fields record which popup or mode is currently shown.
 *
 * Live view screen. It drives the video grid, the full-screen toolbar, PTZ, presets, alarm IO and
 * white light dialogs through the listener interfaces it implements.
 *
 * 实况界面fragment
 *
 * Live view screen that lays out a grid of VideoPlayWindow children in mDraggableGridViewPager,
 * keeps the portrait and landscape toolbars showing the same state, and saves the chosen split
 * count so it outlasts the fragment.
 *
 * Live view screen. It switches between portrait and landscape toolbars, drives the video windows
 * in the grid pager, and receives callbacks from the adapters, the sensor manager and the
 * presenter.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    /**
     * Each split-screen constant's value equals the pane count in its name, for example SCREENNINE
     * is 9. The declaration order is not ascending, so compare by value, not by position.
     */
    public static final int SCREENONE = 1;
    public static final int SCREENFOUR = 4;
    public static final int SCREENSIXTEEN = 16;
    public static final int SCREENNINE = 9;
    public static final int SCREENSIX = 6;
    public static final int SCREENEIGHT = 8;
    public static final int MESSAGE_DOUBLETAP = 2;
    private static final int ALARM_CLOSE = 0x00;//输出关闭
    private static final int ALARM_OPEN = 0x01;//输出打开
    //设备树数据
    /**
     * Static, so it is shared by every LiveFragment instance and outlives any one of them. It has
     * no initializer, so it stays null until assigned.
     *
     * Static, so every instance of this fragment shares it. onResume reads it and does nothing
     * with it while it is null.
     *
     * Static, so every instance of this fragment shares one list.
     *
     * Static, so it is shared by every instance of this fragment.
     *
     * Static, so it is shared by every LiveFragment instance and outlives any one of them.
     *
     * Static, so every instance of this fragment shares it. It is passed to the presenter when the
     * screen layout changes.
     *
     * Static, so the device tree is shared by every instance of this fragment.
     */
    public static List<DeviceInfo> deviceInfoList;
    /**
     * Static and shared like deviceInfoList, but it starts as an empty list rather than null.
     */
    public static List<DeviceInfo> saveDeviceInfoList = new ArrayList<>();
    /**
     * Stream quality codes, in order 1, 2, 3 for high definition, fluency and mobile. The three
     * values are distinct.
     *
     * 码流质量
     * 1为HD
     * 2为fluency
     */
    private static int QUALITY_HD = 1;
    private static int QUALITY_FLUENCY = 2;
    /**
     * Passed to setVideoQuality. On success, quality is set to the same value, 3.
     */
    private static int QUALITY_MOBILE = 3;
    /**
     * Holds only the microphone permission. Android grants it at runtime, so it must be requested
     * before audio is recorded.
     *
     * The audio and intercom buttons both request this same one-entry list; only the callback
     * passed with it differs.
     */
    private static String[] requestPermissions = new String[]{"android.permission.RECORD_AUDIO"};
    /**
     * Static, so the chosen split mode survives when the fragment is recreated within the same
     * process. It starts at single-screen.
     *
     * Static copy of mScreenMode, updated after every check change. It is not reset in onDestroy.
     */
    public static int saveScreenMode = SCREENONE;
    /**
     * Static and shared across instances. It holds -1 until a window id is stored.
     *
     * Static and shared by every instance. It stays -1 until saveVideoWindowId is called.
     */
    public static int mWindowId = -1;
    //竖屏子菜单
    private MultiLineRadioGroup live_panorama_mode_layout;
    //横屏子菜单
    /**
     * 全景模式子菜单
     */
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_ll;
    private TextView tv_full_preset;
    TextView tv_panorama_title;
    TextView tv_fish_title;
    private ImageView live_full_panorama_mode;
    private ImageView live_panorama_mode;
    LinearLayout ll_panorama_dialog;
    private boolean isClickVoice = true;
    int wheel_duration_postion = 0;
    int wheel_duration_postion_temp = 0;
    int wheel_duration_postion_save = 0;
    /**
     * Per-instance mode, starting at single-screen like saveScreenMode.
     *
     * The current grid layout. Panorama forces it to 1, which goes with the layout_1 icon.
     *
     * Starts at the single-window layout, 1.
     *
     * Starts at 1. Opening fisheye forces it back to 1.
     *
     * Starts at 1. openFishMode forces it back to 1 and saves the earlier value in
     * mLastScreenMode.
     *
     * 分屏数：1、4、6、8、9、16
     */
    private int mScreenMode = SCREENONE;
    private LinearLayout mLiveView, ll_ptz_top;
    public DraggableGridViewPager mDraggableGridViewPager;
    private LinearLayout ll_live_bottom_layout;
    // 分屏下部分控制按钮
    private RadioGroup live_screen_bt;
    private RadioGroup live_full_screen_bt;
    //画面分割
    //录像按钮
    //打开声音
    private ImageView live_screen, live_fullscreen, live_record, live_capture, live_device_menu_list,
            live_audio_open, live_alarm, live_ptz, live_device_intercom, live_camera_settings, live_full_back;
    //码流
    public ImageView live_stream;
    private LinearLayout live_alarm_group;
    private RecyclerView live_alarm_group_rv;
    private RecyclerView full_live_alarm_group_rv;
    private LinearLayout live_full_alarm_group;
    //全屏时画面切换号说明
    private TextView live_full_pager_num;
    //非全屏时画面切换号说明
    private TextView live_pager_num;
    //布局选择的按钮
    //全屏打开声音
    private ImageView live_full_screen, live_full_fullscreen, live_full_record, live_full_capture, live_full_device_menu_list,
            live_full_audio_open, live_full_alarm, live_full_ptz, live_full_device_intercom, live_full_whitelight, live_full_stream;
    private TextView ex_list_title;
    private ExpandableListAdapter expandableListAdapter;
    private ExpandableListView ex_list;
    private Button ex_list_sure;
    //预置位end
    //菜单列表dialog
    private Dialog deviceMenuListDialog, customerDialog;
    private View deviceMenuListView;
    private TextView live_device_menu_list_name;
    //channelSpinner
    // 所有信道信息
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private Button live_menu_live, live_menu_playback, live_menu_faceSearch, live_menu_faceDataBase, live_menu_deiviceEdte, live_menu_configuration;
    //customizeDialogCurrentParam
    private CurrentParam currentParam;
    //业务逻辑处理类
    private LiveFragmentPre mLiveFragmentPre;
    //实时
    //流畅
    private TextView live_customer, live_full_customer, live_real_time_mode, live_smoooth_mode, live_full_real_time_mode, live_full_smoooth_mode;
    private Handler mHandler;
    private RecyclerView live_favorites_group;
    private RecyclerView full_favorites_group;
    //收藏弹出框
    private Dialog favoritesDialog;
    public List<List<ChildModel>> childStrings;

    private Dialog addFavoritesDialog;
    private TextView add_favorites_cancel, add_favorites_ok, add_favorites_dialog;
    private EditText add_favorites_et;

    private Dialog addPresetDialog;
    private TextView add_preset_cancel, add_preset_ok, add_preset_dialog;
    private EditText add_preset_et;
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Created in initView together with its header view, so it is null before that call.
     */
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;

    private ImageView live_ptz_bt_top_left, live_ptz_bt_top, live_ptz_bt_top_right, live_ptz_bt_left, live_ptz_bt_scan, live_ptz_bt_right, live_ptz_bt_bottom_left, live_ptz_bt_bottom, live_ptz_bt_bottom_right;
    private ImageView live_ptz_zoom, live_image_zoom_reduce, live_image_zoom_add, live_ptz_focus, live_image_focus_reduce, live_image_focus_add, live_ptz_iris, live_image_iris_reduce, live_image_iris_add;
    private ImageView live_full_ptz_bt_top_left, live_full_ptz_bt_top, live_full_ptz_bt_top_right, live_full_ptz_bt_left, live_full_ptz_bt_scan, live_full_ptz_bt_right, live_full_ptz_bt_bottom_left, live_full_ptz_bt_bottom, live_full_ptz_bt_bottom_right;
    private ImageView live_full_image_zoom_reduce, live_full_image_zoom_add;
    private ImageView live_full_iris_reduce, live_full_pdz_reduce;
    private ImageView live_full_focus, live_full_image_focus_reduce, live_full_image_focus_add;
    private ImageView live_image_ptz_zoom, live_image_ptz_focus, live_image_ptz_iris, iv_ptz_close;
    private ImageView live_full_image_iris_reduce, live_full_image_iris_add;
    //全屏下的PTZ控制布局
    private LinearLayout live_ptz_camera_layout, live_full_ptz_camera_layout;

    //预览，回放
    //播放停止
    private ImageView live_play_stop;
    private ImageView live_play_mode;
    private ImageView iv_live_playback_back;
    private RecyclerView live_preset_rv;
    PresetRecyclerViewAdapter presetRecyclerViewAdapter;
    private RecyclerView live_full_preset_rv;
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;
    private RelativeLayout live_full_preset_layout;
    private RelativeLayout live_ptz_img_layout;
    private ImageView live_ptz_img_top, live_ptz_img_bot, live_ptz_img_left, live_ptz_img_right;
    private LinearLayout live_preset_layout;
    private ViewPager live_ptz_preset_vp;
    private ViewPager live_full_ptz_preset_vp;
    //ptz面板viewpages监听器
    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;
    private ImageView iv_delete_ptz_preset_point;
    private TextView tv_ptz, tv_preset, tv_full_ptz;

    private ImageView iv_full_ptz_zoom;
    private LinearLayout ll_ptz_zoom, ll_full_ptz_zoom;
    private LinearLayout ll_ptz_iris, ll_full_ptz_iris;
    private ImageView iv_full_ptz_focus;
    private LinearLayout ll_ptz_focus, ll_full_ptz_focus;
    private ImageView iv_full_ptz_iris;
    private ImageView live_full_ptz_preset_vp_ptz, live_ptz_preset_vp_ptz;
    private ImageView live_full_ptz_preset_vp_preset, live_ptz_preset_vp_preset;
    private ImageView iv_full_delete_ptz_preset_point;
    private LinearLayout ll_live_bottom_hide;

    // 分屏模式
    private RelativeLayout live_screen_layout;

    private RelativeLayout live_full_screen_all;
    private RelativeLayout delecte_window;
    //点击显示分屏模式的标识
    // 是否显示分屏模式和画质切换
    //判断是否打开全屏流量，默认关闭
    private boolean ShowScreenLayout = false;
    //当前选中窗口的录像状态
    private boolean isRecord = false;//是否已经在录像
    // 音频是否打开
    //当前选中窗口的声音开关状态
    private boolean isAudioOpen = false;//是否已经开启音频
    // 是否开启ptz
    //当前窗口的云台状态
    /**
     * Chooses between timer and click_timer. It is updated from the selected window's PTZ state on
     * each window tap.
     */
    private boolean isptzOpen = false;//是否打开ptz功能
    // 是否点击了流畅，高清按钮
    //判断是否点击流量按钮
    private boolean isClickStream = false;
    // 选中的窗口
    //当前选中的窗口
    /**
     * Child index of the selected window in mDraggableGridViewPager.
     *
     * Index of the selected child in mDraggableGridViewPager.
     */
    private int selecteWindow = 0;
    /**
     * Child index of the previously selected window, or -1 for none.
     */
    private int lastSelecteWindow = -1;
    private boolean isClickHorizontalAndVerticalScreen = false;
    private List<List<ChildModel>> videoParam;
    //是否横屏
    //判断是否为横屏
    //是否是横屏
    /**
     * When false, delayedHideMenu toggles the menu without restarting either countdown.
     */
    public boolean mIsLand = false;//"横屏"
    //是否点击全屏
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    /**
     * The layout in use before panorama forced the single-window layout.
     *
     * Holds the layout that was in use before panorama forced a single window.
     *
     * The split count in use before the last real change.
     */
    private int mLastScreenMode = 4;
    /**
     * -1 means no page has been recorded yet; onResume passes 0 in that case.
     *
     * A value of -1 is read as page 0 wherever this field is used.
     */
    private int mCurrentPager = -1;
    private boolean isDoubleClick = false;
    private boolean isShowHide = false;
    private Runnable setIsElectronicAmplification = new Runnable() {
        @Override
        public void run() {
            mDraggableGridViewPager.setIsElectronicAmplification(false);
        }
    };

    private boolean isInBackground = false;
    private MediaPlayerManager mediaPlayerManager;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    //是否点击底部工具栏
    /**
     * Read by delayedHideMenu after landSingleClick to decide whether a countdown is restarted.
     */
    private boolean isShow = false;

    //魚眼相机
    //是否开启鱼眼
    //是否开启鱼眼参数界面
    private boolean isOpenFish = false;
    private ImageView live_fish;
    private ImageView live_fishshow_fish;
    private ImageView live_fishmode_h;
    private ImageView live_fishmode_v;
    private ImageView live_fishmode_cruise;
    private LinearLayout live_fishmode;
    private LinearLayout live_fishmode_h_dialog1;
    private LinearLayout live_fishmode_h_dialog2;
    private ImageView dialog_fishmode_h;
    private ImageView dialog_fishmode_180;
    private ImageView dialog_fishmode_90;
    private ImageView dialog_fishmode_column;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;
    private ImageView dialog_full_fishmode_h;
    private ImageView dialog_full_fishmode_180;
    private ImageView dialog_full_fishmode_90;
    private ImageView dialog_full_fishmode_column;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_full_fishmode_panorama;
    private Dialog fishModeDialog;
    private int currentFishMode = 1;
    private TextView tv_full_fish;
    private TextView tv_full_PanoramicFishEye;


    private ImageView live_full_fishmode_h;
    private ImageView live_full_fishmode_cruise;
    private ImageView live_full_fishmode_v;
    private LinearLayout live_full_fishmode_h_dialog1, live_full_fishmode_h_dialog2;

    private ImageView live_full_fishshow_fish;
    private ImageView live_full_fish;
    /**
     * 鱼眼控件
     */
    private LinearLayout live_full_fishmode;
    private ImageView live_panorama_mode_view6;
    private ImageView live_full_panorama_mode_view6;

    private boolean isCruise = false;
    private List<GroupInfoList> groups=new ArrayList<>();
    private Runnable intercomBtStateRunnable = new Runnable() {
        @Override
        public void run() {
            // The window is looked up at run time and may be null when passed on.
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            changPtzIntercomBtState(playWindow);
        }
    };
    // 是否显示收藏夹
    //是否点击收藏按钮
    private boolean isShowFavorites=false;
    //判断是否是警报回放的视频
    private boolean isAlarmPBVideo=false;
    /**
     * These strings are resolved when the fragment object is constructed, not when its view is
     * created.
     */
    public String[] groupStrings = new String[]{UIUtils.getString(R.string.TK_StreamType),
            UIUtils.getString(R.string.TK_Resolution),
            UIUtils.getString(R.string.TK_Frame),
            UIUtils.getString(R.string.TK_Bitrate)};
    //是否开启关闭报警按钮
    //判断是否点击告警按钮
    private boolean isClikAlarmBt = false;
    private int mAlarmId = 1;
    //判断是否点击全景模式按钮
    private boolean isShowPanorama = false;
    private boolean isClickSplitScreen = false;//是否点击分屏
    //全屏时的toolbar布局
    private LinearLayout live_land_scop_bottom, live_land_scop_bottom_more, live_land_scop_right;
    private boolean is_raote = false;
    //点亮的View
    /**
     * Set to 10 by the fisheye toggle in both directions.
     *
     * Index passed to setTextViewColor for the toolbar button currently lit.
     */
    private int m_num=0;
    private Toast toast;
    //favorites
    private GroupManagerJni mGroupManager;
    //预置位
    private List<MarqueeMustView> tvList = new ArrayList<>();
    //流质量
    private int quality = 2;
    // 等待窗口
    //等待提示框
    /**
     * Created by initWaitDialog before each use in this class.
     */
    private WaitDialog m_WaitDialog = null;
    //平滑与实时播放模式
    // 是否显示流畅模式
    //判断是否选中播放模式
    private boolean isShowPlayMode = false;
    //判断是否是回放
    private boolean isPlayBack = false;
    private boolean isSetDeviceInfo = false;
    private boolean isSelecte = false;
    private boolean isOpenIntercom = false;
    //添加收藏弹出框
    private TextView full_add_to_favorites, add_to_favorites;
    private TextView alarm_out_open, alarm_out_close;
    private ImageView live_full_play_stop;
    private ImageView live_full_play_mode;
    // 底部按钮
    private LinearLayout ll_bottom_view;
    private MarqueeMustView live_fullscreen_tv;
    private MarqueeMustView live_screen_tv;
    private MarqueeMustView live_play_mode_tv;
    private MarqueeMustView live_full_screen_tv;
    private MarqueeMustView live_full_fullscreen_tv;
    private MarqueeMustView live_full_audio_open_tv;
    private MarqueeMustView live_full_stream_tv;
    private MarqueeMustView live_full_panorama_mode_tv;
    private MarqueeMustView live_full_play_mode_tv;
    private MarqueeMustView live_full_play_stop_tv;
    private MarqueeMustView live_audio_open_tv;
    private MarqueeMustView live_stream_tv;
    private MarqueeMustView live_camera_settings_tv;
    //PTZ预置位
    private MarqueeMustView live_ptz_tv;
    private MarqueeMustView live_panorama_mode_tv;
    private MarqueeMustView live_alarm_tv;
    private MarqueeMustView live_device_menu_list_tv;
    private MarqueeMustView live_device_intercom_tv;
    private MarqueeMustView live_full_device_menu_list_tv;
    private MarqueeMustView live_full_alarm_tv;
    private MarqueeMustView live_full_ptz_tv;
    private MarqueeMustView live_fish_tv;
    private MarqueeMustView live_full_fish_tv;
    private MarqueeMustView whitelight_tv;

    //全屏时码流的布局
    //全屏状态流量布局
    private LinearLayout live_full_qualitygroup;
    private TextView live_full_qualityHD;
    private TextView live_full_qualityFluency;
    private TextView live_full_qualityMobile;
    private LinearLayout live_full_add_favorites_layout;
    private LinearLayout live_add_favorites_lyout;
    private MarqueeMustView live_full_add_favorites_tv;
    private MarqueeMustView live_add_favorites_tv;
    private ImageView live_full_add_favorites;
    private ImageView live_add_favorites;
    //鱼眼模式全屏
    //全屏下的鱼眼模式下的布局
    private RelativeLayout live_full_fish_layout;
    private ImageView live_full_light;
    private ImageView live_light;
    private ImageView live_full_mist;
    private ImageView live_mist;
    private ImageView live_full_wiper;
    private ImageView live_wiper;
    private ImageView live_full_more;
    private ImageView live_more;
    //当按下pzt时，就将最底部两个图标与pzt摆放在一起
    private LinearLayout live_capture_and_rec;
    /**
     * Window count of the portrait split layout, kept equal to frequencyDivisionFull by
     * landscapeScreen.
     */
    private int frequencyDivision = 1;
    private int frequencyDivisionFull =1;
    List<String> messageArrayList = new ArrayList<>();
    List<String> messageFullArrayList = new ArrayList<>();
    private LinearLayout ll_gone_view;
    //全屏下的收藏
    private LinearLayout full_favorites_layout;
    //竖屏布局
    private LinearLayout ll_vertical_screen, ll_botton_one;
    private boolean isDrawer = false;
    private boolean isZoom = false;
    private boolean isIris = false;
    private boolean isFocus = false;
    //码流的布局
    // 画质切换
    private LinearLayout live_qualitygroup;
    private TextView live_qualityHD;
    private TextView live_qualityFluency;
    private TextView live_qualityMobile;
    /**
     * Boxed Boolean, so it starts as null rather than false. It must be assigned before it is used
     * in a condition, because unboxing null throws a NullPointerException. The same holds for
     * isNum below and for isPtz.
     */
    private Boolean isMore = false;
    private Boolean isNum = false;
    //判断zoom,iris,focus是否向下拉
    private boolean isFullZoom = false;
    private boolean isFullIris = false;
    private boolean isFullFocus = false;
    private RelativeLayout live_full_ptz_layout;
    // ptz
    private LinearLayout live_ptz_layout;
    //全屏
    private ImageView player_landscape_screen;
    /**
     * Boxed like isMore: null until assigned, and unboxing it before then throws.
     */
    private Boolean isPtz = false;
    private boolean isFisheyeOne = true;
    private boolean isFisheyeTwo = false;
    private long mClickStreamBtTime = 0L;
    private ImageView whitelight;
    private ImageView live_whitelight;
    private TextView live_full_whitelight_tv;
    private LinearLayout live_full_whitelight_group;
    private RecyclerView whitelight_channel_rv;
    private RecyclerView whitelight_full_channel_rv;
    private WhiteLightChannelAdapter whiteLightChannelAdapter;
    private WhiteLightFullChannelAdapter whiteLightFullChannelAdapter;
    private TextView whitelight_duration;
    private TextView tv_live_io_control;
    TextView tv_full_live_io_control;
    TextView tv_full_live_whitelight;
    private TextView tv_ptz_hidden;
    private LinearLayout ll_whitelight;
    Float unfold_h;
    private Dialog whitelightdialog;
    private Dialog whitelightdurationdialog;
    List<Integer> whitelightdurationlist;
    List<Integer> whitelightabilitylist;
    List<String> whitelightAbilityContentList;
    private boolean whitelightdurationdialogisShow = false;
    private int whitelightheybaordcount = 0;
    //白光灯是否显示
    private boolean isWhitelightCheck = false;
    /**
     * The value 2 selects the fixed 0 to 43200 duration range in the duration dialog; any other
     * value uses the ability entry's own min and max.
     */
    private int whitelight_interface_flag = 1;
    private ImageView iv_close_io_control;
    private ImageView iv_close_fish;
    private int recordSelecteWindow = -1;
    boolean m_bNu = false;
    private boolean isShow1 = false;
    ImageView iv_close_panorama;
    //true高清 false标清
    /**
     * Cleared when panorama opens.
     */
    boolean isHdOrSd = false;
    boolean isFullHdOrSd = false;
    private PermissionUtils.PermissionGrant mPermissionIntercom = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            intercom();
        }
    };
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            audioButton();
        }
    };

    private Window whitelightwindow;

    private OrientationEventListener mOrientationListener;
    PresetList presetArray;
    PresetList presetFullArray;
    /**
     * After 5 s, either completes a pending split-screen click or falls back to the landscape
     * single-click handling, and always clears the split-screen flag.
     *
     * Exactly one of these is driven at a time, chosen by isptzOpen.
     */
    CountDownTimer timer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onFinish() {
            if (isClickSplitScreen) {
                clickSplitScreen();
                isClickSplitScreen = false;
            } else {
                isClickSplitScreen = false;
                landSingleClick();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    CountDownTimer click_timer = new CountDownTimer(10000L, 1000L) {
        @Override
        public void onFinish() {
            landSingleClick();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    /**
     * Nothing happens when this finishes except cancelling itself.
     */
    CountDownTimer timerone = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onFinish() {
            timerone.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    CountDownTimer timertwo = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onFinish() {
            timertwo.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    // 超时后隐藏当前窗口的播放控件
    CountDownTimer timerVideoUi = new CountDownTimer(10000L, 1000L) {
        // selecteWindow is read when the timer fires, not when it was started. getChildAt returns
        // null for an index with no child, which the check below handles.
        @Override
        public void onFinish() {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (playWindow != null) {
                playWindow.hideVedioUI();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    Animation animBottomOut;
    private AnimationDrawable animationDrawableLeft;
    private AnimationDrawable animationDrawableRight;
    private AnimationDrawable animationDrawableTop;
    /**
     * One animation per PTZ direction. Each is taken from its own ImageView in initView and stays
     * null until then.
     */
    private AnimationDrawable animationDrawableBot;


    /**
     * Only the first call after onPause reaches the presenter, because onPause clears
     * isSetDeviceInfo.
     */
    public void setDeviceInfo(List<DeviceInfo> deviceInfos) {
        if (!isSetDeviceInfo) {
            isSetDeviceInfo = true;
            LiveFragmentPre.setDeviceInfo(deviceInfos);
        }
    }


    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLiveView = (LinearLayout) inflater.inflate(R.layout.live_fragment, container, false);
        // initData dereferences mDraggableGridViewPager, so whatever assigns it must run before
        // initData.
        initHandler();
        initView(mLiveView);
        initData();
        initListener();
        startListener();
        isRecord = false;
        // EventBus throws if the same subscriber registers twice, so a recreated view checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mLiveView;
    }


    /**
     * Created lazily and then reused.
     */
    private void initWaitDialog() {
        if (m_WaitDialog == null) {
            m_WaitDialog = new WaitDialog(getActivity(), R.string.TK_Operating);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(whitelightdialog != null){
            whitelightdialog.dismiss();
            isWhitelightCheck = false;
        }
        live_add_favorites_lyout.setVisibility(View.GONE);
        live_full_add_favorites_layout.setVisibility(View.GONE);
        ll_bottom_view.setVisibility(View.VISIBLE);
        if (!isInBackground && null != deviceInfoList) {
            try {
                // The channel list is rebuilt on every foreground resume. Channels are flattened
                // in device order, then channel order, and devices without a channel list add
                // nothing.
                mAdapter.clear();
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList.get(i);
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels != null) {
                        int size = channels.size();
                        for (int j = 0; j < size; j++) {
                            mAdapter.add(deviceInfo.getChannels().get(j));
                        }
                    }
                }
                // Live playback is not restarted while alarm playback or normal playback is
                // active.
                if (!isAlarmPBVideo && !isPlayBack) {
                    devicePlayList(true);
                }
                // The grid size below depends on the number of devices, not the number of
                // channels.
                int l = deviceInfoList.size();
                if (l == 0) {
                    m_bNu = true;
                    // With no devices, the previous screen mode is restored. Modes 6, 8 and 9 all
                    // use a 3x3 grid and differ only in which radio button is checked.
                    if (mScreenMode == 1) {
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                1,
                                1,
                                selecteWindow);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));

                    } else if (mScreenMode == 4) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                2,
                                2,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                    } else if (mScreenMode == 6) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                3,
                                3,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                    } else if (mScreenMode == 8) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                3,
                                3,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                    } else if (mScreenMode == 9) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                3,
                                3,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                    } else if (mScreenMode == 16) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                4,
                                4,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                    }
                } else {
                    m_bNu = true;
                    // Coming from a plan, the layout is sized to fit all devices: 1 gives 1x1, 2–4
                    // give 2x2, 5–9 give 3x3, and more than 9 gives 4x4. For example, 6 devices
                    // select the 9-window button (index 4), set frequencyDivision to 9 and build a
                    // 3x3 grid.
                    if (CommUtils.getInstant().getGoVideoViewByPreview()) {//来自预案
                        if (l == 1 || l == 0) {
                            ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                            mLiveFragmentPre.setScreenNum(
                                    mDraggableGridViewPager,
                                    mAdapter,
                                    deviceInfoList,
                                    1,
                                    1,
                                    selecteWindow);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                            frequencyDivision = 1;
                            frequencyDivisionFull = 1;
                        } else if (l > 1 && l <= 4) {
                            ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                            mLiveFragmentPre.setScreenNum(
                                    mDraggableGridViewPager,
                                    mAdapter,
                                    deviceInfoList,
                                    2,
                                    2,
                                    selecteWindow);
                            frequencyDivision = 4;
                            frequencyDivisionFull = 4;
                        } else if (l > 4 && l <= 9) {
                            ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                            mLiveFragmentPre.setScreenNum(
                                    mDraggableGridViewPager,
                                    mAdapter,
                                    deviceInfoList,
                                    3,
                                    3,
                                    selecteWindow);
                        } else if (l > 9) {
                            ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                            frequencyDivision = 16;
                            frequencyDivisionFull = 16;
                            mLiveFragmentPre.setScreenNum(
                                    mDraggableGridViewPager,
                                    mAdapter,
                                    deviceInfoList,
                                    4,
                                    4,
                                    selecteWindow);
                        }
                    }else {
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));

                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When returning from the background, or when no device list is set, the existing
            // surfaces are only reset while the host activity reports position 0.
            if (((MainActivity) getActivity()).getPosition() == 0) {
                mLiveFragmentPre.resetSurface(
                        mDraggableGridViewPager,
                        mAdapter,
                        mScreenMode,
                        mCurrentPager == -1 ? 0 : mCurrentPager,
                        selecteWindow);
            }
        }
        // Cleared last so the next resume after a fresh start rebuilds the list instead of just
        // resetting surfaces.
        isInBackground = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInBackground = false;
        // The next view starts in single-window mode.
        mScreenMode = 1;
        // Pairs with the guarded registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closePTZ();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the next setDeviceInfo call reach the presenter again.
        isSetDeviceInfo = false;
        // Makes the next onResume take the surface-reset path instead of rebuilding the channel
        // list.
        isInBackground = true;
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Everything below needs the selected window. When there is none, the method returns
        // before any video is closed.
        if (playWindow == null) return;
        if (isptzOpen) {
            closePTZ();
        }
        if (isOpenFish) {
            closeFishEyeUI(playWindow);
        }
        // The mode toggle is called first so the tab leaves panorama mode, and then the panorama
        // itself is closed.
        if (isShowPanorama) {
            if (mIsLand) {
                //说明在横屏时点击了全景模式，所以这个时候tab页面应该使其关闭全景模式
                fullPanoramaMode();
            } else {
                //说明在竖屏时点击了全景模式，所以这个时候tab页面应该使其关闭全景模式
                panoramaMode();
            }
            closePanorama();
        }

        // Only the icons and the flag are reset here.
        if (playWindow.getIsOpenAudio()) {
            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
            isAudioOpen = false;
        }
        // intercom() is called while the intercom is open, and the flag is then cleared.
        if (isOpenIntercom) {
            intercom();
            isOpenIntercom = false;
        }
        // The play/stop icons are put into the paused state to match the closeAllVedio call that
        // follows.
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

        mLiveFragmentPre.closeAllVedio(mDraggableGridViewPager);

    }


    private void initData() {
        mLiveFragmentPre = new LiveFragmentPre(getActivity(), this);
        // Resource id 0 works because getView is overridden and never inflates a layout.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view keeps the window id and callback it was given when it was first
                // created, not the current position.
                if (convertView == null) {
                    VideoPlayWindow draggableImageView = new VideoPlayWindow(getActivity());
                    draggableImageView.setWindowId(position);
                    draggableImageView.setPlayStateCallBack(new VideoPlayWindow.PlayStateCallBack() {
                        @Override
                        public void stateEventInfoCallBack(EventInfo eventInfo) {
                            // isRecord is read when the event arrives, not when the window was
                            // built.
                            if (isRecord && eventInfo.getReturnResult() == 210) {
                                recordeButton();

                            }
                        }
                    });
                    convertView = draggableImageView;
                }
                return convertView;
            }
        };
        mDraggableGridViewPager.setAdapter(mAdapter);
    }

	/**
	 * Message 2 toggles the selected window between the single-window layout and the
	 * previously used split layout, then updates the layout and play/pause icons.
	 */
	private void initHandler(){
		// The no-argument Handler binds to the calling thread's Looper, so the view updates in
		// handleMessage need initHandler to run on the main thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try{
					if (msg.what == 2){
						// Held true while the toggle runs and for 200 ms after it; the early
						// return below clears it at once.
						isDoubleClick = true;
						VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
						if (mVideoPlayWindow != null && mVideoPlayWindow.getDeviceInfo() != null){
							// A window in status 11 ignores the toggle and leaves every layout
							// field unchanged.
							if (mVideoPlayWindow.getVideoStatus() == 11){
								isDoubleClick = false;
								return;
							}
							else{
								IntercomState(mVideoPlayWindow);
								// Swaps the two modes: the remembered split layout becomes current
								// and single-window becomes the one to return to.
								if (mScreenMode == 1){
									mScreenMode = mLastScreenMode;
									mLastScreenMode = 1;
									// Radio button index follows the mode order 1, 4, 6, 8, 9, 16,
									// and both radio groups are kept on the same index.
									if (mScreenMode == 4){
										((RadioButton)live_full_screen_bt.getChildAt(1)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(1)).setChecked(true);
										live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
										live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));

										// The division fields follow the window count for modes 1,
										// 4, 9 and 16; modes 6 and 8 leave their previous values.
										frequencyDivision = 4;
										frequencyDivisionFull = 4;
									}
									else if (mScreenMode == 6){
										((RadioButton)live_full_screen_bt.getChildAt(2)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(2)).setChecked(true);
									}
									else if (mScreenMode == 8){
										((RadioButton)live_full_screen_bt.getChildAt(3)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(3)).setChecked(true);
										// Mode 8 shows the same toolbar icons as mode 9.
										live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
										live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
									}
									else if (mScreenMode == 9){
										((RadioButton)live_full_screen_bt.getChildAt(4)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(4)).setChecked(true);
										live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
										live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));

										frequencyDivision = 9;
										frequencyDivisionFull = 9;
									}
									else if (mScreenMode == 16){
										((RadioButton)live_full_screen_bt.getChildAt(5)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(5)).setChecked(true);
										live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
										live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));

										frequencyDivision = 16;
										frequencyDivisionFull = 16;
									}
								}
								else{
									// Keeps the current split mode so the next toggle can restore
									// it once mScreenMode is forced to 1.
									int temp = mScreenMode;
									((RadioButton)live_full_screen_bt.getChildAt(0)).setChecked(true);
									((RadioButton)live_screen_bt.getChildAt(0)).setChecked(true);
									live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
									live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
									mLastScreenMode = temp;
									mScreenMode = 1;

									frequencyDivision = 1;
									frequencyDivisionFull = 1;
								}
								if (mScreenMode == 6){
									mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 2, selecteWindow, deviceInfoList);
								}
								else if (mScreenMode == 8){
									mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 3, selecteWindow, deviceInfoList);
								}
								else {
									// Modes 1, 4, 9 and 16 are square grids, so the square root
									// gives both the column and row count, e.g. 16 gives 4 by 4
									// and 1 gives 1 by 1; 6 and 8 are not squares and are handled
									// above as 3 by 2 and 3 by 3.
									mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, (int)Math.sqrt(mScreenMode), (int)Math.sqrt(mScreenMode), selecteWindow, deviceInfoList);
								}

								// Status 13 shows the pause icon; every other status shows the
								// play icon.
								if (mVideoPlayWindow.getVideoStatus() == 13){
									live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
									live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
								}
								else{
									live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
									live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
								}

								changPtzIntercomBtState(mVideoPlayWindow);
								// Refocuses the selected window once the grid has been rebuilt for
								// the new layout.
								mVideoPlayWindow.focuseWindow(true, false);

								// Clears the double-click flag 200 ms after the relayout, not
								// immediately.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										isDoubleClick = false;
									}
								}, 200);
							}
						}
					}
				}catch(Exception e){
				}
			}
		};
	}

    /**
     * Binds every toolbar, PTZ, fisheye and pager control to this fragment. Every view used here
     * must already be assigned, because a null one throws at its setter call.
     */
    private void initListener() {

        live_screen_bt.setOnCheckedChangeListener(this);
        live_capture.setOnClickListener(this);
        live_device_intercom.setOnClickListener(this);
        live_record.setOnClickListener(this);
        live_screen.setOnClickListener(this);
        live_audio_open.setOnClickListener(this);
        iv_close_panorama.setOnClickListener(this);
        live_ptz.setOnClickListener(this);
        live_camera_settings.setOnClickListener(this);
        live_fullscreen.setOnClickListener(this);
        live_more.setOnClickListener(this);
        live_screen_bt.setOnClickListener(this);
        live_stream.setOnClickListener(this);
        live_qualityHD.setOnClickListener(this);
        live_qualityFluency.setOnClickListener(this);
        live_qualityMobile.setOnClickListener(this);
        live_play_stop.setOnClickListener(this);
        live_fish.setOnClickListener(this);
        live_fishmode_h.setOnClickListener(this);
        iv_close_fish.setOnClickListener(this);
        live_fishmode_v.setOnClickListener(this);
        live_fishmode_cruise.setOnClickListener(this);
        live_fishshow_fish.setOnClickListener(this);
        iv_close_io_control.setOnClickListener(this);
        live_add_favorites.setOnClickListener(this);
        live_customer.setOnClickListener(this);
        live_alarm.setOnClickListener(this);
        live_panorama_mode.setOnClickListener(this);
        live_panorama_mode_view6.setOnClickListener(this);
        live_panorama_mode_layout.setOnCheckedChangeListener(this);
        live_device_menu_list.setOnClickListener(this);
        live_real_time_mode.setOnClickListener(this);
        live_smoooth_mode.setOnClickListener(this);
        live_play_mode.setOnClickListener(this);
        live_wiper.setOnClickListener(this);
        live_light.setOnClickListener(this);
        iv_ptz_close.setOnClickListener(this);
        iv_delete_ptz_preset_point.setOnClickListener(this);
        iv_full_delete_ptz_preset_point.setOnClickListener(this);
        tv_ptz.setOnClickListener(this);
        tv_preset.setOnClickListener(this);
        live_mist.setOnClickListener(this);
        iv_full_ptz_zoom.setOnClickListener(this);
        iv_full_ptz_iris.setOnClickListener(this);
        iv_full_ptz_focus.setOnClickListener(this);
        live_ptz_zoom.setOnClickListener(this);
        live_ptz_iris.setOnClickListener(this);
        live_ptz_focus.setOnClickListener(this);
        live_full_wiper.setOnClickListener(this);
        live_full_light.setOnClickListener(this);
        live_full_mist.setOnClickListener(this);

        dialog_fishmode_h.setOnClickListener(this);
        dialog_fishmode_column.setOnClickListener(this);
        dialog_fishmode_180.setOnClickListener(this);
        dialog_fishmode_90.setOnClickListener(this);

        dialog2_fishmode_h.setOnClickListener(this);
        dialog2_fishmode_panorama.setOnClickListener(this);

        live_full_capture.setOnClickListener(this);
        live_full_record.setOnClickListener(this);
        live_full_screen.setOnClickListener(this);
        live_full_audio_open.setOnClickListener(this);
        live_full_more.setOnClickListener(this);
        live_full_back.setOnClickListener(this);
        live_full_ptz.setOnClickListener(this);
        live_full_stream.setOnClickListener(this);

        live_full_fullscreen.setOnClickListener(this);
        live_full_screen_bt.setOnCheckedChangeListener(this);
        live_full_qualityHD.setOnClickListener(this);
        live_full_qualityFluency.setOnClickListener(this);
        live_full_qualityMobile.setOnClickListener(this);
        live_full_fish.setOnClickListener(this);
        live_full_play_stop.setOnClickListener(this);
        live_full_customer.setOnClickListener(this);
        live_full_device_intercom.setOnClickListener(this);
        live_land_scop_bottom.setOnClickListener(this);
        live_land_scop_bottom_more.setOnClickListener(this);
        ll_live_bottom_hide.setOnClickListener(this);
        live_full_fishmode_h.setOnClickListener(this);
        live_full_fishmode_v.setOnClickListener(this);
        live_full_fishmode_cruise.setOnClickListener(this);
        live_full_fishshow_fish.setOnClickListener(this);
        iv_live_playback_back.setOnClickListener(this);
        dialog_full_fishmode_h.setOnClickListener(this);
        dialog_full_fishmode_column.setOnClickListener(this);
        dialog_full_fishmode_180.setOnClickListener(this);
        dialog_full_fishmode_90.setOnClickListener(this);
        dialog2_full_fishmode_h.setOnClickListener(this);
        dialog2_full_fishmode_panorama.setOnClickListener(this);
        live_full_add_favorites.setOnClickListener(this);
        live_full_panorama_mode.setOnClickListener(this);
        live_full_panorama_mode_view6.setOnClickListener(this);
        live_full_panorama_mode_layout.setOnCheckedChangeListener(this);
        live_full_alarm.setOnClickListener(this);
        // A touch on the white-light panel cancels the PTZ countdown and restarts the other
        // countdown from its full length. Returning true marks the touch as handled.
        live_full_whitelight_group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                click_timer.cancel();
                timer.cancel();
                timer.start();
                return true;
            }
        });
        live_full_pdz_reduce.setOnClickListener(this);
        live_full_iris_reduce.setOnClickListener(this);
        live_full_focus.setOnClickListener(this);
        live_full_real_time_mode.setOnClickListener(this);
        live_full_smoooth_mode.setOnClickListener(this);
        live_full_play_mode.setOnClickListener(this);
        live_full_device_menu_list.setOnClickListener(this);
        player_landscape_screen.setOnClickListener(this);
        mDraggableGridViewPager.setVideoControlInterface(this);
        // Direction and lens buttons use touch listeners rather than click listeners, so press and
        // release are both delivered.
        live_ptz_bt_top.setOnTouchListener(this);
        live_ptz_bt_top_right.setOnTouchListener(this);
        live_ptz_bt_right.setOnTouchListener(this);
        live_ptz_bt_bottom_right.setOnTouchListener(this);
        live_ptz_bt_bottom.setOnTouchListener(this);
        live_ptz_bt_bottom_left.setOnTouchListener(this);
        live_ptz_bt_left.setOnTouchListener(this);
        live_ptz_bt_top_left.setOnTouchListener(this);

        // The zoom, iris and focus step buttons take touches, while the icons that switch between
        // them take clicks.
        live_image_zoom_add.setOnTouchListener(this);
        live_image_ptz_zoom.setOnClickListener(this);
        live_image_ptz_iris.setOnClickListener(this);
        live_image_ptz_focus.setOnClickListener(this);
        live_image_zoom_reduce.setOnTouchListener(this);
        live_image_iris_add.setOnTouchListener(this);
        live_image_iris_reduce.setOnTouchListener(this);
        live_image_focus_add.setOnTouchListener(this);
        live_image_focus_reduce.setOnTouchListener(this);

        live_full_ptz_bt_top.setOnTouchListener(this);
        live_full_ptz_bt_top_right.setOnTouchListener(this);
        live_full_ptz_bt_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom.setOnTouchListener(this);
        live_full_ptz_bt_bottom_left.setOnTouchListener(this);
        live_full_ptz_bt_left.setOnTouchListener(this);
        live_full_ptz_bt_top_left.setOnTouchListener(this);

        live_full_image_zoom_add.setOnTouchListener(this);
        live_full_image_zoom_reduce.setOnTouchListener(this);
        live_full_image_iris_add.setOnTouchListener(this);
        live_full_image_iris_reduce.setOnTouchListener(this);
        live_full_image_focus_add.setOnTouchListener(this);
        live_full_image_focus_reduce.setOnTouchListener(this);
        tv_ptz_hidden.setOnClickListener(this);
        tv_full_ptz.setOnClickListener(this);
        tv_full_preset.setOnClickListener(this);

        mDraggableGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {


            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("ContentValues", "onPageScrolled: position = " + position);

            }

            @Override
            public void onPageSelected(int position, boolean mAutoCurrIndex) {

                try {
                    // The page update runs only when MainActivity is not at position 1, the page
                    // actually changed (-1 means no page yet) and no double click is in progress.
                    if (((MainActivity) getActivity()).getPosition() != 1
                            && (mCurrentPager == -1 || mCurrentPager != position) && !isDoubleClick) {
                        mCurrentPager = position;
                        if (!isDoubleClick && mAutoCurrIndex){
                            lastSelecteWindow = selecteWindow;
                            // When the pager asks for automatic selection, the first window of the
                            // page is chosen. With mScreenMode 4, page 2 selects window 8.
                            selecteWindow = mScreenMode * position;
                        }
                        mLiveFragmentPre.onPageSlected(mScreenMode, mCurrentPager,
                                mDraggableGridViewPager, mAdapter);
                        int count = mAdapter.getCount();
                        // Pages are shown 1-based, and the total is an integer division. For 16
                        // items in mode 4, page index 2 shows "3/4".
                        live_pager_num.setText(position + 1 + "/" + count / mScreenMode);
                        live_full_pager_num.setText(position + 1 + "/" + count / mScreenMode);


                        // The window for the new selection may be missing, and then the record
                        // icon is left as it was.
                        final VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                        if (playWindow != null && !playWindow.getIsRecord()){
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            isRecord = false;
                        }

                        // For this app name only, showStreamType runs 800 ms later on a pool
                        // thread. It is handed to the UI thread of the first MainActivity
                        // registered with the manager, and it is skipped when none is registered.
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View") ) {
                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The sleep is on the pool thread, so the UI thread is not
                                        // blocked. If interrupted, the stack trace is printed and
                                        // the update goes ahead at once.
                                        Thread.sleep(800);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                                    if (mainActivityList.size() > 0) {
                                        mainActivityList.get(0).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showStreamType();
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            showStreamType();
                        }

                        // Focus moves only after selecteWindow has been updated for the new page.
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow,
                                selecteWindow, mScreenMode);

                        // status 13: the window is playing
                        if (playWindow.getVideoStatus() == 13) {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                        } else {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                        }

                        // Audio icons are only switched off here, when audio was on and the new
                        // window has none. An open audio state is never turned on by a page
                        // change.
                        if (isAudioOpen && !playWindow.getIsOpenAudio()){
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                            isAudioOpen = false;
                        }

                        if (isShowPlayMode) {
                            // Play mode 1 highlights real time and mode 0 highlights smooth. Any
                            // other value leaves both in black.
                            live_real_time_mode.setTextColor(playWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                            live_full_real_time_mode.setTextColor(playWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                            live_smoooth_mode.setTextColor(playWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                            live_full_smoooth_mode.setTextColor(playWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                        }


                        // Talkback on the window that was selected before the page change is
                        // stopped, and both intercom icons are reset to off.
                        VideoPlayWindow tempPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
                        if (tempPlayWindow.getIsStartTalkBack()){
                            tempPlayWindow.stopTalkBack();
                            isOpenIntercom = false;
                            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                        }

                        // A page change closes the full-screen alarm panel and the white-light
                        // panel if either is open.
                        if (isClikAlarmBt){
                            live_full_alarm_group.setVisibility(View.GONE);
                            isClikAlarmBt = false;
                        }
                        if (isWhitelightCheck){
                            live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light));
                            live_full_whitelight_group.setVisibility(View.GONE);
                            isWhitelightCheck = false;
                        }

                        // Removing first leaves a single pending run of intercomBtStateRunnable,
                        // 500 ms after the latest page change, when pages are swiped quickly.
                        mHandler.removeCallbacks(intercomBtStateRunnable);
                        mHandler.postDelayed(intercomBtStateRunnable,500);
                    } else {
                        // During a double click only the page index is recorded, and none of the
                        // toolbar state is refreshed.
                        if (isDoubleClick)
                            mCurrentPager = position;

                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mDraggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // Taps on a slot with no channel are ignored and leave the selection
                    // unchanged.
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    if (channels == null) {
                        return;
                    }
                    lastSelecteWindow = selecteWindow;
                    selecteWindow = position;
                    // The pager keeps its own copy of the current and previous selection.
                    mDraggableGridViewPager.presentId = selecteWindow;
                    mDraggableGridViewPager.formerlyId = lastSelecteWindow;
                    // Tapping the already selected window toggles the menu through
                    // delayedHideMenu. Tapping another window starts the countdown that matches
                    // the current PTZ state.
                    if (selecteWindow == lastSelecteWindow) {
                        delayedHideMenu();
                    } else {
                        if (!isptzOpen) {
                            timer.start();
                        } else {
                            click_timer.start();
                        }
                    }
                    // Reselecting the same window returns here, so focus and toolbar icons are
                    // refreshed only when the selection changes.
                    if (selecteWindow == lastSelecteWindow) {
                        return;
                    } else {
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    }
                    final VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (playWindow != null) {
                        if (playWindow.getIsRecord()){
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                            isRecord = true;
                        }else {
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            isRecord = false;
                        }

                        if (playWindow.getIsOpenAudio()){
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
                            isAudioOpen = true;
                        }else {
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                            isAudioOpen = false;
                        }

                        // The intercom icon is refreshed from the newly selected window before the
                        // PTZ state is applied.
                        IntercomState(playWindow);

                        // Closing PTZ for the new window also turns off preset delete mode in both
                        // preset adapters and resets the delete icon.
                        if (playWindow.getIsOpenPTZ()){
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                            isptzOpen = true;
                            mDraggableGridViewPager.isOpenPTZ = true;
                        }else {
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                            isptzOpen = false;
                            if (presetRecyclerViewAdapter != null) presetRecyclerViewAdapter.setIsDelete(false);
                            if (fullPresetRecyclerViewAdapter != null) fullPresetRecyclerViewAdapter.setIsDelete(false);
                            iv_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select);
                            mDraggableGridViewPager.isOpenPTZ = false;
                        }

                        // Status 13 is the playing state, as in the page-selected handler.
                        if (playWindow.getVideoStatus() == 13) {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                        } else {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                        }


                        // A playing window gets fisheye closed if it was open. A window that is
                        // not playing gets the SD stream icon.
                        if (playWindow.getVideoStatus() == 13) {
                            if (isOpenFish) {
                                playWindow.openFishEye(false);
                                isOpenFish = false;
                                mDraggableGridViewPager.isOpenFish = false;
                            }
                        }else {
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        }

                        showStreamType();

                        //根据摄像机是否支持对讲而调整对讲按钮的状态
                        changPtzIntercomBtState(playWindow);
                    }

                } catch (Exception E) {

                }

            }

        });
        mDraggableGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A long press on a filled slot only moves focus. Returning true reports the
                    // long press as handled.
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    if (channels != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = position;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    }
                }catch (Exception e){

                }

                return true;
            }
        });
        mDraggableGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // The double click is passed to mHandler with what code 2.
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });
        // Swaps the channels in the dragged slot and the drop slot, leaving every other slot in
        // place. Audio is closed first, and selection follows the moved channel; when the source
        // slot is empty but the target is not, selection moves one window forward instead.
        mDraggableGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                try {
                    if (isAudioOpen)
                        clossAudio();
                    DeviceInfo.Channels fromChannels = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels toChannels = mAdapter.getItem(newIndex);
                    if (fromChannels != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = newIndex;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    } else if (fromChannels == null && toChannels != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = selecteWindow + 1;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    }

                    // Notification stays off during the four remove and insert calls so the grid
                    // redraws once, at notifyDataSetChanged below. For [A,B,C,D] with old 1 and
                    // new 3, the steps give [A,C,D], [A,C,D,B], [A,C,B] and then [A,D,C,B], so B
                    // and D trade places.
                    mAdapter.setNotifyOnChange(false);
                    DeviceInfo.Channels fromChannels1 = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels toChannels1 = mAdapter.getItem(newIndex);
                    mAdapter.remove(fromChannels1);
                    mAdapter.insert(fromChannels1, newIndex);
                    // Moving backwards, the target channel has been pushed one slot right by the
                    // insert, so it sits at newIndex + 1. Moving forwards it has shifted one slot
                    // left, to newIndex - 1. For old 3 and new 1 on [A,B,C,D] the result is
                    // [A,D,C,B].
                    if (oldIndex > newIndex) {
                        mAdapter.remove(mAdapter.getItem(newIndex + 1));
                        mAdapter.insert(toChannels1, oldIndex);
                    } else {
                        mAdapter.remove(mAdapter.getItem(newIndex - 1));
                        mAdapter.insert(toChannels1, oldIndex);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Both windows now hold different channels, so each restarts its video, and
                    // the play icons are set to the playing state.
                    VideoPlayWindow newWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(newIndex);
                    VideoPlayWindow oldWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(oldIndex);
                    newWindow.rearrangeResetVideo();
                    oldWindow.rearrangeResetVideo();
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Makes the intercom icons, the label colour and isOpenIntercom follow the talkback state of
     * the given window. A null window counts as talkback off.
     */
    private void IntercomState(VideoPlayWindow playWindow) {
        if (playWindow != null && playWindow.getIsStartTalkBack()){
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            isOpenIntercom = true;
        }else {
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_device_intercom_tv.setTextColor(Color.BLACK);
            isOpenIntercom = false;
        }
    }

    /**
     * Toggles the landscape menu through landSingleClick. The countdown is restarted only in
     * landscape while the menu is showing. timer is used with PTZ closed and click_timer with PTZ
     * open.
     */
    private void delayedHideMenu() {
        if (!isptzOpen) {
            timer.cancel();
            landSingleClick();
            if (mIsLand && isShow) {
                timer.start();
            }
        } else {
            click_timer.cancel();
            landSingleClick();
            if (mIsLand && isShow) {
                click_timer.start();
            }
        }
    }

    /**
     * Binds every portrait and landscape control, from view and from the PTZ and preset pages
     * inflated here, and fills their labels from string resources. It also sets the starting
     * state: first layout button checked, both split values 1, page counters "1/1", and label
     * visibility and stream icons taken from stored preferences. The fragment must be attached,
     * since getActivity() is dereferenced: while detached it returns null and the first
     * getDrawable call throws.
     */
    private void initView(LinearLayout view) {


        //初始化全景弹窗
        tv_panorama_title = (TextView) view.findViewById(R.id.tv_panorama_title);
        tv_panorama_title.setText(UIUtils.getString(R.string.TK_Panoramic));//全景模式

        //初始化全景弹窗
        iv_close_panorama = (ImageView) view.findViewById(R.id.iv_close_panorama);
        ll_panorama_dialog = (LinearLayout) view.findViewById(R.id.ll_panorama_dialog);
        ll_vertical_screen = (LinearLayout) view.findViewById(R.id.ll_vertical_screen);
        //竖屏时的底部图标

        live_capture = (ImageView) view.findViewById(R.id.live_capture);
        live_record = (ImageView) view.findViewById(R.id.live_record);
        live_screen = (ImageView) view.findViewById(R.id.live_screen);

        live_audio_open = (ImageView) view.findViewById(R.id.live_audio_open);
        live_ptz = (ImageView) view.findViewById(R.id.live_ptz);
        live_camera_settings = (ImageView) view.findViewById(R.id.live_camera_settings);
        live_stream = (ImageView) view.findViewById(R.id.live_stream);
        live_fullscreen = (ImageView) view.findViewById(R.id.live_fullscreen);

        ll_gone_view = (LinearLayout) view.findViewById(R.id.ll_gone_view);
        ll_bottom_view = (LinearLayout) view.findViewById(R.id.ll_bottom_view);
        iv_ptz_close = (ImageView) view.findViewById(R.id.iv_ptz_close);
        iv_delete_ptz_preset_point = (ImageView) view.findViewById(R.id.iv_delete_ptz_preset_point);//删除云台预置点
        iv_full_delete_ptz_preset_point = (ImageView) view.findViewById(R.id.iv_full_delete_ptz_preset_point);//删除全屏云台预置点


        tv_ptz = (TextView) view.findViewById(R.id.tv_ptz);
        tv_ptz.setText(UIUtils.getString(R.string.TK_PTZ));

        tv_preset = (TextView) view.findViewById(R.id.tv_preset);
        tv_preset.setText(UIUtils.getString(R.string.TK_Preset));

        ll_botton_one = (LinearLayout) view.findViewById(R.id.ll_botton_one);

        live_device_intercom = (ImageView) view.findViewById(R.id.live_device_intercom);//设备对讲
        live_device_intercom_tv = (MarqueeMustView) view.findViewById(R.id.live_device_intercom_tv);//设备对讲
        live_device_intercom_tv.setText(UIUtils.getString(R.string.TK_Voice));


        live_image_zoom_add = (ImageView) view.findViewById(R.id.live_image_zoom_add);//图像放大
        live_image_zoom_reduce = (ImageView) view.findViewById(R.id.live_image_zoom_reduce);//图像缩小

        live_image_iris_add = (ImageView) view.findViewById(R.id.live_image_iris_add);//图像亮度增加
        live_image_iris_reduce = (ImageView) view.findViewById(R.id.live_image_iris_reduce);//图像亮度减少

        live_image_focus_add = (ImageView) view.findViewById(R.id.live_image_focus_add);//图像聚焦增加
        live_image_focus_reduce = (ImageView) view.findViewById(R.id.live_image_focus_reduce);//图像聚焦减少
        ll_ptz_zoom = (LinearLayout) view.findViewById(R.id.ll_ptz_zoom);//图像放大，缩小
        ll_ptz_iris = (LinearLayout) view.findViewById(R.id.ll_ptz_iris);//图像亮度增加,减少
        ll_ptz_focus = (LinearLayout) view.findViewById(R.id.ll_ptz_focus);//图像聚焦增加，减少

        // The row containers themselves, not only their icons, send clicks to this fragment's
        // onClick.
        ll_ptz_zoom.setOnClickListener(this);
        ll_ptz_iris.setOnClickListener(this);
        ll_ptz_focus.setOnClickListener(this);

        live_image_ptz_zoom = (ImageView) view.findViewById(R.id.live_image_ptz_zoom);//图像放到缩小中间点
        live_image_ptz_iris = (ImageView) view.findViewById(R.id.live_image_ptz_iris);//图像亮度增加,减少
        live_image_ptz_focus = (ImageView) view.findViewById(R.id.live_image_ptz_focus);//图像聚焦增加，减少

        live_more = (ImageView) view.findViewById(R.id.live_more);//更多
        live_screen_bt = (RadioGroup) view.findViewById(R.id.live_screen_bt);
        // The first child of live_screen_bt must be a RadioButton, or the cast fails. The checked
        // first button, the layout_1 icon and the split values of 1 together form the starting
        // state, so a change to one needs the others to follow.
        RadioButton radiochild = (RadioButton) live_screen_bt.getChildAt(0);
        radiochild.setChecked(true);                    //设置默认按钮
        // Activity.getDrawable needs API level 21 or later, and it needs the fragment to be
        // attached at this point.
        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        // Portrait and landscape both start at 1, in step with the layout_1 icon set above and the
        // "1/1" page counters set below.
        frequencyDivision = 1;
        frequencyDivisionFull = 1;
        mDraggableGridViewPager = (DraggableGridViewPager) view.findViewById(R.id.live_scroll_view);


        live_screen_layout = (RelativeLayout) view.findViewById(R.id.live_screen_layout);

        live_qualitygroup = (LinearLayout) view.findViewById(R.id.live_qualitygroup);

        live_capture_and_rec = (LinearLayout) view.findViewById(R.id.live_capture_and_rec);
        live_qualityHD = (TextView) view.findViewById(R.id.live_qualityHD);//高清
        live_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_qualityFluency = (TextView) view.findViewById(R.id.live_qualityFluency);//流畅
        live_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        live_qualityMobile = (TextView) view.findViewById(R.id.live_qualityMobile);//移动
        live_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));
        live_pager_num = (TextView) view.findViewById(R.id.live_pager_num);//视频个数
        live_full_pager_num = (TextView) view.findViewById(R.id.live_full_pager_num);//横屏时视频个数

        iv_live_playback_back = (ImageView) view.findViewById(R.id.iv_live_playback_back);//回放时返回

        // Both page counters start as "1/1", matching the split values of 1 set above.
        live_pager_num.setText("1/1");
        live_full_pager_num.setText("1/1");
        live_fish = (ImageView) view.findViewById(R.id.live_fish);//鱼眼切换

        live_play_stop = (ImageView) view.findViewById(R.id.live_play_stop);//暂停播放
        live_customer = (TextView) view.findViewById(R.id.live_customer);
        live_customer.setText(UIUtils.getString(R.string.TK_Custom));

        live_fishmode = (LinearLayout) view.findViewById(R.id.live_fishmode);
        live_fishmode.setOnClickListener(this);
        live_fishmode_h = (ImageView) view.findViewById(R.id.live_fishmode_h);
        live_fishmode_v = (ImageView) view.findViewById(R.id.live_fishmode_v);
        live_fishmode_cruise = (ImageView) view.findViewById(R.id.live_fishmode_cruise);
        live_fishshow_fish = (ImageView) view.findViewById(R.id.live_fishshow_fish);
        iv_close_fish = (ImageView) view.findViewById(R.id.iv_close_fish);
        tv_fish_title = (TextView) view.findViewById(R.id.tv_fish_title);
        tv_fish_title.setText(UIUtils.getString(R.string.TK_Fish));


        live_fishmode_h_dialog1 = (LinearLayout) view.findViewById(R.id.live_fishmode_h_dialog1);
        dialog_fishmode_h = (ImageView) view.findViewById(R.id.dialog_fishmode_h);
        dialog_fishmode_column = (ImageView) view.findViewById(R.id.dialog_fishmode_column);
        dialog_fishmode_180 = (ImageView) view.findViewById(R.id.dialog_fishmode_180);
        dialog_fishmode_90 = (ImageView) view.findViewById(R.id.dialog_fishmode_90);

        live_fishmode_h_dialog2 = (LinearLayout) view.findViewById(R.id.live_fishmode_h_dialog2);
        dialog2_fishmode_h = (ImageView) view.findViewById(R.id.dialog2_fishmode_h);
        dialog2_fishmode_panorama = (ImageView) view.findViewById(R.id.dialog2_fishmode_panorama);

        live_panorama_mode = (ImageView) view.findViewById(R.id.live_panorama_mode);
        live_panorama_mode_view6 = (ImageView) view.findViewById(R.id.live_panorama_mode_view6);
        live_panorama_mode_layout = (MultiLineRadioGroup) view.findViewById(R.id.live_panorama_mode_layout);

        live_add_favorites = (ImageView)view.findViewById(R.id.live_add_favorites);
        live_add_favorites_lyout = (LinearLayout)view.findViewById(R.id.live_add_favorites_lyout);

        live_alarm = (ImageView) view.findViewById(R.id.live_alarm);
        live_alarm_group = (LinearLayout) view.findViewById(R.id.live_alarm_group);
        iv_close_io_control = (ImageView)view.findViewById(R.id.iv_close_io_control);
        tv_live_io_control = (TextView)view.findViewById(R.id.tv_live_io_control);
        tv_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmIO));




        live_device_menu_list = (ImageView) view.findViewById(R.id.live_device_menu_list);
        live_alarm_group_rv = (RecyclerView)view.findViewById(R.id.live_alarm_group_rv);
        // Each list gets its own LinearLayoutManager because RecyclerView rejects a layout manager
        // that is already attached to another RecyclerView. Sharing one instance among these three
        // lists would throw.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_alarm_group_rv.setLayoutManager(layoutManager);


        whitelight_tv = (MarqueeMustView)view.findViewById(R.id.whitelight_tv);
        whitelight_tv.setText(UIUtils.getString(R.string.TK_WhiteLight));
        whitelight_full_channel_rv = (RecyclerView)view.findViewById(R.id.whitelight_full_channel_rv);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        whitelight_full_channel_rv.setLayoutManager(layout);

        full_live_alarm_group_rv = (RecyclerView)view.findViewById(R.id.full_live_alarm_group_rv);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        full_live_alarm_group_rv.setLayoutManager(layoutManager1);

        live_real_time_mode = (TextView) view.findViewById(R.id.live_real_time_mode);
        live_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_smoooth_mode = (TextView) view.findViewById(R.id.live_smoooth_mode);
        live_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_play_mode = (ImageView) view.findViewById(R.id.live_play_mode);

        live_screen_tv = (MarqueeMustView) view.findViewById(R.id.live_screen_tv);//画面切换
        live_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));//画面切换
        live_stream_tv = (MarqueeMustView) view.findViewById(R.id.live_stream_tv);//码流切换
        live_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));//码流切换

        live_ptz_tv = (MarqueeMustView) view.findViewById(R.id.live_ptz_tv);
        live_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_camera_settings_tv = (MarqueeMustView) view.findViewById(R.id.live_camera_settings_tv);//摄像机设置
        live_camera_settings_tv.setText(UIUtils.getString(R.string.TK_CameraSettings));
        live_panorama_mode_tv = (MarqueeMustView) view.findViewById(R.id.live_panorama_mode_tv);
        live_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_Panoramic));
        live_fish_tv = (MarqueeMustView) view.findViewById(R.id.live_fish_tv);
        live_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_alarm_tv = (MarqueeMustView) view.findViewById(R.id.live_alarm_tv);
        live_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_audio_open_tv = (MarqueeMustView) view.findViewById(R.id.live_audio_open_tv);
        live_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_add_favorites_tv = (MarqueeMustView)view.findViewById(R.id.live_add_favorites_tv);
        live_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));//添加至收藏夹

        live_fullscreen_tv = (MarqueeMustView) view.findViewById(R.id.live_fullscreen_tv);
        live_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));
        live_play_mode_tv = (MarqueeMustView) view.findViewById(R.id.live_play_mode_tv);
        live_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));
        live_device_menu_list_tv = (MarqueeMustView) view.findViewById(R.id.live_device_menu_list_tv);
        live_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));



        // Only these three portrait labels go into tvList; the ptz, camera settings, favorites and
        // other portrait labels stay out of it. tvList must exist before initView runs, as add is
        // called on it here.
        tvList.add(live_screen_tv);
        tvList.add(live_stream_tv);
        tvList.add(live_play_mode_tv);

        live_full_screen_tv = (MarqueeMustView) view.findViewById(R.id.live_full_screen_tv);//画面切换
        live_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        live_full_stream_tv = (MarqueeMustView) view.findViewById(R.id.live_full_stream_tv);//码流
        live_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        live_full_ptz_tv = (MarqueeMustView) view.findViewById(R.id.live_full_ptz_tv);
        live_full_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_full_panorama_mode_tv = (MarqueeMustView) view.findViewById(R.id.live_full_panorama_mode_tv);
        live_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_Panoramic));
        live_full_fish_tv = (MarqueeMustView) view.findViewById(R.id.live_full_fish_tv);
        live_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_full_alarm_tv = (MarqueeMustView) view.findViewById(R.id.live_full_alarm_tv);
        live_full_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_full_add_favorites_tv = (MarqueeMustView) view.findViewById(R.id.live_full_add_favorites_tv);
        live_full_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));
        live_full_play_stop_tv = (MarqueeMustView) view.findViewById(R.id.live_full_play_stop_tv);
        live_full_play_stop_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        live_full_fullscreen_tv = (MarqueeMustView) view.findViewById(R.id.live_full_fullscreen_tv);
        live_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        live_full_audio_open_tv = (MarqueeMustView) view.findViewById(R.id.live_full_audio_open_tv);
        live_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_full_play_mode = (ImageView) view.findViewById(R.id.live_full_play_mode);
        live_full_play_mode_tv = (MarqueeMustView) view.findViewById(R.id.live_full_play_mode_tv);
        live_full_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));
        live_full_real_time_mode = (TextView) view.findViewById(R.id.live_full_real_time_mode);
        live_full_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_full_smoooth_mode = (TextView) view.findViewById(R.id.live_full_smoooth_mode);
        live_full_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_full_device_menu_list_tv = (MarqueeMustView) view.findViewById(R.id.live_full_device_menu_list_tv);
        live_full_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));

        // Six landscape labels follow the three portrait ones, so each call of initView appends
        // nine entries in this order. A second call would add the same views again.
        tvList.add(live_full_screen_tv);
        tvList.add(live_full_stream_tv);
        tvList.add(live_full_play_mode_tv);
        tvList.add(live_full_panorama_mode_tv);
        tvList.add(live_full_fish_tv);
        tvList.add(live_full_alarm_tv);

        // With no stored value the default is true, so on first run the labels follow the branch
        // below. Only the true branch touches visibility. When the value is false, every label
        // keeps the visibility its layout XML gives it.
        SharedPreferences mShowText = MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE);
        boolean isShowText = mShowText.getBoolean("isShowText", true);

        // Visibility is set label by label, and the portrait and landscape sets differ:
        // live_ptz_tv is shown while live_full_ptz_tv is hidden, and live_fish_tv is shown while
        // live_full_fish_tv is hidden.
        if (isShowText) {
            //显示文字时
            live_screen_tv.setVisibility(View.GONE);//画面切换
            live_stream_tv.setVisibility(View.GONE);//码流切换
            live_ptz_tv.setVisibility(View.VISIBLE);
            live_camera_settings_tv.setVisibility(View.VISIBLE);//摄像机设置
            live_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_fish_tv.setVisibility(View.VISIBLE);
            live_alarm_tv.setVisibility(View.VISIBLE);
            live_audio_open_tv.setVisibility(View.GONE);
            live_add_favorites_tv.setVisibility(View.VISIBLE);
            live_play_mode_tv.setVisibility(View.VISIBLE);
            live_device_menu_list_tv.setVisibility(View.VISIBLE);

            live_device_intercom_tv.setVisibility(View.GONE);//设备对讲
            live_fullscreen_tv.setVisibility(View.GONE);

            live_full_screen_tv.setVisibility(View.GONE);//画面切换
            live_full_stream_tv.setVisibility(View.GONE);//码流
            live_full_add_favorites_tv.setVisibility(View.VISIBLE);//收藏
            live_full_play_stop_tv.setVisibility(View.GONE);
            live_full_ptz_tv.setVisibility(View.GONE);
            live_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_full_alarm_tv.setVisibility(View.GONE);
            live_full_audio_open_tv.setVisibility(View.GONE);
            live_full_play_mode_tv.setVisibility(View.VISIBLE);
            live_full_device_menu_list_tv.setVisibility(View.VISIBLE);
            live_full_fish_tv.setVisibility(View.GONE);
            live_full_fullscreen_tv.setVisibility(View.VISIBLE);

        }


        //横屏界面中的按钮
        live_land_scop_right = (LinearLayout)view.findViewById(R.id.live_land_scop_right);//右侧所有按钮
        live_full_capture = (ImageView) view.findViewById(R.id.live_full_capture);//截图
        live_full_record = (ImageView) view.findViewById(R.id.live_full_record);//录像
        live_full_device_intercom = (ImageView) view.findViewById(R.id.live_full_device_intercom);
        live_full_screen_bt = (RadioGroup) view.findViewById(R.id.live_full_screen_bt);//画面分割
        live_full_qualitygroup = (LinearLayout) view.findViewById(R.id.live_full_qualitygroup);
        live_full_qualityHD = (TextView) view.findViewById(R.id.live_full_qualityHD);//高清
        live_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_full_qualityFluency = (TextView) view.findViewById(R.id.live_full_qualityFluency);//流畅
        live_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        live_full_qualityMobile = (TextView) view.findViewById(R.id.live_full_qualityMobile);//移动

        live_land_scop_bottom = (LinearLayout)view.findViewById(R.id.live_land_scop_bottom);//底部第一行的图标
        live_land_scop_bottom_more = (LinearLayout)view.findViewById(R.id.live_land_scop_bottom_more);//底部第二行的图标
        ll_live_bottom_hide = (LinearLayout)view.findViewById(R.id.ll_live_bottom_hide);


        live_full_screen = (ImageView)view.findViewById(R.id.live_full_screen);//横屏时下方图标
        live_full_audio_open = (ImageView)view.findViewById(R.id.live_full_audio_open);
        live_full_more = (ImageView)view.findViewById(R.id.live_full_more);


        live_full_back = (ImageView) view.findViewById(R.id.live_full_back);
        live_full_ptz = (ImageView) view.findViewById(R.id.live_full_ptz);
        live_full_stream = (ImageView) view.findViewById(R.id.live_full_stream);
        live_full_fullscreen = (ImageView) view.findViewById(R.id.live_full_fullscreen);
        live_full_play_stop = (ImageView) view.findViewById(R.id.live_full_play_stop);
        live_full_add_favorites = (ImageView) view.findViewById(R.id.live_full_add_favorites);
        live_full_add_favorites_layout = (LinearLayout)view.findViewById(R.id.live_full_add_favorites_layout);

        full_favorites_layout = (LinearLayout)view.findViewById(R.id.full_favorites_layout);
        // This search runs only inside full_favorites_layout, so full_add_to_favorites must sit in
        // that container in the layout.
        full_add_to_favorites = (TextView)full_favorites_layout.findViewById(R.id.full_add_to_favorites);
        full_add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
        full_favorites_group = (RecyclerView)view.findViewById(R.id.full_favorites_group);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        full_favorites_group.setLayoutManager(layoutManager2);
        // The adapter receives groups as it stands at this point. Both callbacks are registered
        // before setAdapter, so they are set before the list is first bound.
        fullRecyclerViewAdapter = new FullRecyclerViewAdapter(getActivity(),groups);
        fullRecyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
        fullRecyclerViewAdapter.setAddFavoritesInterface(this);
        full_favorites_group.setAdapter(fullRecyclerViewAdapter);

        // Inflating with full_favorites_group as parent but attachToRoot false gives the header
        // layout params resolved against the RecyclerView without adding it as a child. It is then
        // handed to the adapter through setHeadView.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.full_item_head_layout, full_favorites_group, false);
        TextView fullAddFavoritesTx =  headView.findViewById(R.id.full_add_favorites_tx);
        fullAddFavoritesTx.setText(UIUtils.getString(R.string.TK_Add));
        fullRecyclerViewAdapter.setHeadView(headView);


        ll_full_ptz_zoom = (LinearLayout) view.findViewById(R.id.ll_full_ptz_zoom);//图像放大，缩小
        ll_full_ptz_iris = (LinearLayout) view.findViewById(R.id.ll_full_ptz_iris);//图像亮度增加,减少
        ll_full_ptz_focus = (LinearLayout) view.findViewById(R.id.ll_full_ptz_focus);//图像聚焦增加，减少
        // The landscape rows route clicks to onClick the same way as the portrait rows above.
        ll_full_ptz_zoom.setOnClickListener(this);
        ll_full_ptz_iris.setOnClickListener(this);
        ll_full_ptz_focus.setOnClickListener(this);

        ll_ptz_top = (LinearLayout) view.findViewById(R.id.ll_ptz_top);
        ll_ptz_top.setOnClickListener(this);

        //横屏界面全景切换
        live_full_fish = (ImageView) view.findViewById(R.id.live_full_fish);
        live_full_fish_layout = (RelativeLayout) view.findViewById(R.id.live_full_fish_layout);
        live_full_fish_layout.setOnClickListener(this);
        live_full_fishmode = (LinearLayout) view.findViewById(R.id.live_full_fishmode);
        tv_full_fish = (TextView) view.findViewById(R.id.tv_full_fish);
        tv_full_fish.setText(UIUtils.getString(R.string.TK_Fish));
        live_full_fishmode_h_dialog1 = (LinearLayout) view.findViewById(R.id.live_full_fishmode_h_dialog1);
        live_full_fishmode_h_dialog2 = (LinearLayout) view.findViewById(R.id.live_full_fishmode_h_dialog2);
        live_full_fishmode_h = (ImageView) view.findViewById(R.id.live_full_fishmode_h);
        live_full_fishmode_v = (ImageView) view.findViewById(R.id.live_full_fishmode_v);
        live_full_fishmode_cruise = (ImageView) view.findViewById(R.id.live_full_fishmode_cruise);
        live_full_fishshow_fish = (ImageView) view.findViewById(R.id.live_full_fishshow_fish);

        //鱼眼翻转切换
        dialog_full_fishmode_h = (ImageView) view.findViewById(R.id.dialog_full_fishmode_h);
        dialog_full_fishmode_column = (ImageView) view.findViewById(R.id.dialog_full_fishmode_column);
        dialog_full_fishmode_180 = (ImageView) view.findViewById(R.id.dialog_full_fishmode_180);
        dialog_full_fishmode_90 = (ImageView) view.findViewById(R.id.dialog_full_fishmode_90);

        dialog2_full_fishmode_h = (ImageView) view.findViewById(R.id.dialog2_full_fishmode_h);
        dialog2_full_fishmode_panorama = (ImageView) view.findViewById(R.id.dialog2_full_fishmode_panorama);

        live_full_alarm = (ImageView) view.findViewById(R.id.live_full_alarm);

        live_full_panorama_mode = (ImageView) view.findViewById(R.id.live_full_panorama_mode);//全屏横屏全景切换
        live_full_panorama_mode_view6 = (ImageView) view.findViewById(R.id.live_full_panorama_mode_view6);
        live_full_panorama_mode_layout = (MultiLineRadioGroup) view.findViewById(R.id.live_full_panorama_mode_layout);
        live_full_panorama_mode_ll = (MultiLineRadioGroup) view.findViewById(R.id.live_full_panorama_mode_ll);
        live_full_panorama_mode_ll.setOnClickListener(this);
        tv_full_PanoramicFishEye = (TextView) view.findViewById(R.id.tv_full_PanoramicFishEye);
        tv_full_PanoramicFishEye.setText(UIUtils.getString(R.string.TK_Panoramic));

        live_full_whitelight = (ImageView) view.findViewById(R.id.live_full_whitelight);
        // This field is bound to the id whitelight, not to an id with the live_ prefix.
        live_whitelight = (ImageView)view.findViewById(R.id.whitelight);
        live_full_whitelight.setOnClickListener(this);
        live_whitelight.setOnClickListener(this);
        live_full_alarm_group = (LinearLayout) view.findViewById(R.id.live_full_alarm_group);
        live_full_whitelight_group = (LinearLayout) view.findViewById(R.id.live_full_whitelight_group);
        tv_full_live_whitelight = (TextView)view.findViewById(R.id.tv_full_live_whitelight);
        tv_full_live_whitelight.setText(UIUtils.getString(R.string.TK_WhiteLight));


        tv_full_live_io_control = (TextView) view.findViewById(R.id.tv_full_live_io_control);
        tv_full_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmIO));


        live_full_customer = (TextView) view.findViewById(R.id.live_full_customer);
        // Only the landscape custom label is forced visible here. The portrait live_customer keeps
        // the visibility set in the layout.
        live_full_customer.setVisibility(View.VISIBLE);
        live_full_customer.setText(UIUtils.getString(R.string.TK_Custom));
        live_full_device_menu_list = (ImageView) view.findViewById(R.id.live_full_device_menu_list);

        tv_full_ptz = (TextView) view.findViewById(R.id.tv_full_ptz);
        tv_full_ptz.setText(UIUtils.getString(R.string.TK_PTZ));

        tv_full_preset = (TextView) view.findViewById(R.id.tv_full_preset);
        tv_full_preset.setText(UIUtils.getString(R.string.TK_Preset));

        delecte_window = (RelativeLayout) view.findViewById(R.id.delecte_window);
        live_ptz_img_layout = (RelativeLayout) view.findViewById(R.id.live_ptz_img_layout);
        //四个图标
        live_ptz_img_top = (ImageView) view.findViewById(R.id.live_ptz_img_top);
        live_ptz_img_bot = (ImageView) view.findViewById(R.id.live_ptz_img_bot);
        live_ptz_img_left = (ImageView) view.findViewById(R.id.live_ptz_img_left);
        live_ptz_img_right = (ImageView) view.findViewById(R.id.live_ptz_img_right);
        live_ptz_img_top.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_bot.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_left.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_right.setImageResource(R.drawable.ptz_animlist);
        // The casts hold only while ptz_animlist is an animation-list drawable; any other drawable
        // type throws ClassCastException here. The drawables must be read after setImageResource,
        // since getDrawable returns what the view currently shows.
        animationDrawableTop = (AnimationDrawable) live_ptz_img_top.getDrawable();
        animationDrawableBot = (AnimationDrawable) live_ptz_img_bot.getDrawable();
        animationDrawableLeft = (AnimationDrawable) live_ptz_img_left.getDrawable();
        animationDrawableRight = (AnimationDrawable) live_ptz_img_right.getDrawable();

        player_landscape_screen = view.findViewById(R.id.player_landscape_screen);

        live_ptz_camera_layout = (LinearLayout) view.findViewById(R.id.live_ptz_camera_layout);
        live_full_ptz_camera_layout = (LinearLayout) view.findViewById(R.id.live_full_ptz_camera_layout);
        live_ptz_preset_vp = (ViewPager) view.findViewById(R.id.live_ptz_preset_vp);
        //云台控制界面
        live_ptz_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_ptz_layout, null);
        //云台预置点界面
        live_preset_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_preset_layout, null);

        live_ptz_preset_vp_ptz = (ImageView) view.findViewById(R.id.live_ptz_preset_vp_ptz);
        live_ptz_preset_vp_preset = (ImageView) view.findViewById(R.id.live_ptz_preset_vp_preset);
        live_ptz_bt_top = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top);
        live_ptz_bt_top_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top_right);
        live_ptz_bt_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_right);
        live_ptz_bt_bottom_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_right);
        live_ptz_bt_bottom = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom);
        live_ptz_bt_bottom_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_left);
        live_ptz_bt_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_left);
        live_ptz_bt_top_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top_left);
        live_ptz_bt_scan = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_scan);
        live_wiper = (ImageView) live_ptz_layout.findViewById(R.id.live_wiper);
        live_mist = (ImageView) live_ptz_layout.findViewById(R.id.live_mist);
        live_light = (ImageView) live_ptz_layout.findViewById(R.id.live_light);

        live_ptz_zoom = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_zoom);
        live_ptz_iris = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_iris);
        live_ptz_focus = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_focus);

        live_preset_rv = (RecyclerView) live_preset_layout.findViewById(R.id.live_preset_rv);
        // GridLayoutManager extends LinearLayoutManager, which lets it sit in a
        // LinearLayoutManager variable. Portrait presets use three columns, so nine presets fill
        // three rows.
        LinearLayoutManager preset_layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        live_preset_rv.setLayoutManager(preset_layoutManager);

        live_full_ptz_preset_vp = (ViewPager) view.findViewById(R.id.live_full_ptz_preset_vp);
        // As with the portrait pages, these landscape pages are detached from view. Their children
        // are found through live_full_ptz_layout and live_full_preset_layout.
        live_full_ptz_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_ptz_layout, null);
        live_full_preset_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_preset_layout, null);

        live_full_ptz_preset_vp_ptz = (ImageView) view.findViewById(R.id.live_full_ptz_preset_vp_ptz);
        live_full_ptz_preset_vp_preset = (ImageView) view.findViewById(R.id.live_full_ptz_preset_vp_preset);
        // Lookups in this block switch between live_full_ptz_layout and view. Each id must be
        // searched in the root that contains it, otherwise findViewById returns null and the first
        // call on that field throws a NullPointerException.
        live_full_pdz_reduce = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_pdz_reduce);
        live_full_iris_reduce = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_iris_reduce);
        live_full_focus = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_focus);
        live_full_ptz_bt_top = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top);
        live_full_ptz_bt_top_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_right);
        live_full_ptz_bt_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_right);
        live_full_ptz_bt_bottom_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_right);
        live_full_ptz_bt_bottom = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom);
        live_full_ptz_bt_bottom_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_left);
        live_full_ptz_bt_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_left);
        live_full_ptz_bt_top_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_left);
        live_full_ptz_bt_scan = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_scan);
        live_full_image_zoom_add = (ImageView) view.findViewById(R.id.live_full_image_zoom_add);//图像放大
        live_full_image_zoom_reduce = (ImageView) view.findViewById(R.id.live_full_image_zoom_reduce);//图像缩小

        live_full_image_iris_add = (ImageView) view.findViewById(R.id.live_full_image_iris_add);//图像亮度增加
        live_full_image_iris_reduce = (ImageView) view.findViewById(R.id.live_full_image_iris_reduce);//图像亮度减少

        live_full_image_focus_add = (ImageView) view.findViewById(R.id.live_full_image_focus_add);//图像聚焦增加
        live_full_image_focus_reduce = (ImageView) view.findViewById(R.id.live_full_image_focus_reduce);//图像聚焦减少

        live_full_preset_rv = (RecyclerView) live_full_preset_layout.findViewById(R.id.live_full_preset_rv);
        iv_full_ptz_zoom = (ImageView) view.findViewById(R.id.iv_full_ptz_zoom);//图像放大中间点，缩小中间点
        iv_full_ptz_iris = (ImageView) view.findViewById(R.id.iv_full_ptz_iris);//图像亮度增加,减少
        iv_full_ptz_focus = (ImageView) view.findViewById(R.id.iv_full_ptz_focus);//图像聚焦增加，减少


        tv_ptz_hidden = (TextView) live_full_ptz_layout.findViewById(R.id.tv_ptz_hidden);
        live_full_light = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_light);
        live_full_wiper = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_wiper);
        live_full_mist = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_mist);

        LinearLayoutManager full_preset_layoutManager
                = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        live_full_preset_rv.setLayoutManager(full_preset_layoutManager);

        //全屏背景
        live_full_screen_all = (RelativeLayout) view.findViewById(R.id.live_full_screen_all);
        // The stored stream type defaults to 2 when nothing was saved. Only 2 and 1 are mapped: 2
        // selects the sd icons and 1 the hd icons. Any other value leaves both icons as the layout
        // defines them.
        int currentID = MyApplication.getContext().getSharedPreferences("StreamTypeID", Context.MODE_PRIVATE).getInt("currentStreamTypeID", 2);
        if (currentID == 2) {
            // The portrait and landscape stream icons are always set as a pair, so both toolbars
            // show the same stream type.
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else if (currentID == 1) {
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }
    private void initFavoritesDialog(){
        // The dialog is built only once. Later calls just show it again with the same views.
        if(favoritesDialog==null){
            favoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            //填充对话框的布局
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.favorites_layout, null);
            //初始化控件
            live_favorites_group = (RecyclerView) inflate.findViewById(R.id.favorites_group);
            add_to_favorites = (TextView)inflate.findViewById(R.id.add_to_favorites);
            add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
            LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            live_favorites_group.setLayoutManager(layoutManager);
            // The adapter is given this same list, so later changes to groups appear in the
            // dialog. groups must already be non-null here.
            groups.clear();
            recyclerViewAdapter=new RecyclerViewAdapter(getActivity(),groups);
            recyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
            recyclerViewAdapter.setAddFavoritesInterface(this);
            live_favorites_group.setAdapter(recyclerViewAdapter);

            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_layout, live_favorites_group, false);
            TextView add_favorites_tx = (TextView) headView.findViewById(R.id.add_favorites_tx);
            add_favorites_tx.setText(UIUtils.getString(R.string.TK_AddFavorite));
            // The header item opens the add-favorite-group entry.
            recyclerViewAdapter.setHeadView(headView);
            //将布局设置给Dialog
            favoritesDialog.setContentView(inflate);
            Window dialogWindow = favoritesDialog.getWindow();
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The dialog is full screen width and 200dp high, anchored at the bottom.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            lp.height = UIUtils.dip2px(200);
            dialogWindow.setAttributes(lp);
            favoritesDialog.setCancelable(true);
        }
        favoritesDialog.show();
    }

    //添加收藏分组弹出框

    private void initAddFavoritesDialog() {

        // A new dialog and new views are built on every call, so the fields always point at the
        // latest dialog and its text box starts empty.
        addFavoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.add_favorites, null);
        //初始化控件
        add_favorites_et=(EditText)inflate.findViewById(R.id.add_favorites_et);
        add_favorites_dialog = (TextView) inflate.findViewById(R.id.add_favorites_dialog);
        add_favorites_dialog.setText(UIUtils.getString(R.string.TK_AddFavorite));
        add_favorites_cancel = (TextView) inflate.findViewById(R.id.add_favorites_cancel);
        add_favorites_cancel.setText(UIUtils.getString(R.string.TK_Close));
        add_favorites_ok = (TextView) inflate.findViewById(R.id.add_favorites_ok);
        add_favorites_ok.setText(UIUtils.getString(R.string.TK_Save));
        add_favorites_cancel.setOnClickListener(this);
        add_favorites_ok.setOnClickListener(this);
        //将布局设置给Dialog
        addFavoritesDialog.setContentView(inflate);
        addFavoritesDialog.setCancelable(true);//用户可以点击后退键关闭Dialog
        Window dialogWindow = addFavoritesDialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (UIUtils.isTablet(getActivity())) {
            // The multiply happens before the integer divide. For example, a 1080px display gives
            // 540px on a tablet and 810px on a phone.
            lp.width = d.getWidth() * 1 / 2; //宽度设置为屏幕的1/2
        } else {
            lp.width = d.getWidth() * 3 / 4; //宽度设置为屏幕的3/4
        }
        dialogWindow.setAttributes(lp);
        addFavoritesDialog.show();
    }


    private void setTextViewColor(int id, boolean isSelected) {
        // The selection state is kept in isSelecte for later calls.
        this.isSelecte = isSelected;
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                // Indices 0–5 sit on a light background and return to black. Higher indices return
                // to white. Only the entry matching id, and only when isSelected is true, gets the
                // main color.
                if (i > 5) {
                    if (id == i && isSelected) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                } else {
                    if (id == i && isSelected) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvList.get(i).setTextColor(Color.BLACK);
                    }
                }
            }
        }
        // Ids 3–4 also reset the portrait PTZ label, and ids 9–10 reset the full-screen one.
        if (id == 3 || id == 4) {
            live_ptz_tv.setTextColor(Color.BLACK);
        } else if (id == 9 || id == 10) {
            live_full_ptz_tv.setTextColor(Color.WHITE);
        }
        // An id of -1 matches no entry. It clears all highlights and leaves the favorite button
        // untouched. Any other id restores that button to its normal icon and color.
        if (id != -1) {
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        }
    }
    private void initPTZPreset(LinearLayout ptz_preset_page1, LinearLayout ptz_preset_page2, RelativeLayout ptz_full_preset_page1, RelativeLayout ptz_full_preset_page2) {
        // The adapters are attached only once, which keeps repeat calls from adding duplicate page
        // listeners.
        if (live_ptz_preset_vp.getAdapter() == null) {
            ArrayList<View> ptzViews = new ArrayList<>();
            ArrayList<View> ptzFullViews = new ArrayList<>();
            ptzViews.add(ptz_preset_page1);
            ptzViews.add(ptz_preset_page2);
            ptzFullViews.add(ptz_full_preset_page1);
            ptzFullViews.add(ptz_full_preset_page2);
            MYViewPagerAdapter vPPaAdapter = new MYViewPagerAdapter();
            MYViewPagerAdapter vPPaFullAdapter = new MYViewPagerAdapter();
            vPPaAdapter.setViews(ptzViews);
            vPPaFullAdapter.setViews(ptzFullViews);
            live_ptz_preset_vp.setAdapter(vPPaAdapter);
            live_full_ptz_preset_vp.setAdapter(vPPaFullAdapter);
            viewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener();
            viewPagerOnPageChangeListener.setonPTZPresetPageSelecteListener(this);
            // Both pagers share one listener, which reports page changes from either pager back to
            // this fragment.
            live_ptz_preset_vp.addOnPageChangeListener(viewPagerOnPageChangeListener);
            live_full_ptz_preset_vp.addOnPageChangeListener(viewPagerOnPageChangeListener);
        }
    }
    private void initDeviceMenuListDialog() {
        // The dialog is built once. Live starts in the selected style and Playback in the normal
        // style.
        if (deviceMenuListDialog == null) {
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            live_device_menu_list_name = (TextView) deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            live_menu_faceDataBase = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            live_menu_faceSearch = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            live_menu_deiviceEdte = (Button) deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            live_menu_configuration = (Button) deviceMenuListView.findViewById(R.id.live_menu_configuration);
            live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            live_menu_live = (Button) deviceMenuListView.findViewById(R.id.live_menu_live);
            live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            live_menu_playback = (Button) deviceMenuListView.findViewById(R.id.live_menu_playback);
            live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));
            live_menu_deiviceEdte.setOnClickListener(this);
            live_menu_faceDataBase.setOnClickListener(this);
            live_menu_faceSearch.setOnClickListener(this);
            live_menu_configuration.setOnClickListener(this);
            live_menu_live.setOnClickListener(this);
            live_menu_playback.setOnClickListener(this);
            live_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live_selected), null, null);
            live_menu_live.setTextColor(getResources().getColor(R.color.main_color));
            live_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback), null, null);
            live_menu_playback.setTextColor(Color.BLACK);
            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            //将布局设置给Dialog
            deviceMenuListDialog.setContentView(deviceMenuListView);
            Window dialogWindow = deviceMenuListDialog.getWindow();
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // The dialog is 250dp high on tablets and 220dp on phones.
            if (UIUtils.isTablet(getActivity())) {
                lp.height = UIUtils.dip2px(250);
            } else {
                lp.height = UIUtils.dip2px(220);
            }
            dialogWindow.setAttributes(lp);
            deviceMenuListDialog.setCancelable(true);
        }
        deviceMenuListDialog.show();
    }
    //菜单列表dialog end

    private final void startListener() {
        mOrientationListener =
                new OrientationEventListener(getActivity()) {
                    @Override
                    public void onOrientationChanged(int rotation) {
                        try {
                            // Any of these conditions stops automatic rotation: the MainActivity
                            // position is 1 or -1, or CommUtils has rotation stopped.
                            if (((MainActivity) getActivity()).getPosition() == 1 || ((MainActivity) getActivity()).getPosition() == -1 || getActivity() == null || CommUtils.getInstant().getIsStopRotation()) {
                                return;
                            }

                            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when
                            // the device lies flat, so it changes nothing.
                            if (rotation == -1) {
                                return;
                            } else if ((rotation >= 0 && rotation <= 30) || (rotation >= 330)) {//转为竖屏
                                // After a button switch, readings only update the flags and never
                                // request an orientation, so the button's choice is kept until the
                                // device is turned to match it.
                                if (isClickHorizontalAndVerticalScreen) {//点击按钮切换过横竖屏
                                    // If the layout is landscape but the device has not yet been
                                    // physically turned to landscape since the button press,
                                    // portrait readings are ignored.
                                    if (mIsLand && !mClickLand) {
                                        return;
                                    }
                                    mClickPort = true;
                                    isClickHorizontalAndVerticalScreen = false;
                                    mIsLand = false;
                                } else if (mIsLand) {//跟随设备旋转切换为竖屏
                                    // Request the orientation before relaying out the views, then
                                    // clear the landscape flag so later portrait readings do
                                    // nothing.
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    setOrientationPortrait();
                                    mIsLand = false;
                                    isClickHorizontalAndVerticalScreen = false;
                                    // An open customer dialog is relaid out to match the new
                                    // orientation.
                                    if (customerDialog != null && customerDialog.isShowing()) {
                                        verticalScreenCustomer();
                                    }
                                }
                            } else if ((rotation >= 230 && rotation <= 300) || (rotation > 60 && rotation <= 90)) {//转为横屏
                                if (isClickHorizontalAndVerticalScreen) {
                                    // The button switch is confirmed only if the layout is already
                                    // landscape or a portrait button press has been recorded.
                                    // Otherwise the reading is ignored.
                                    if (mIsLand || mClickPort) {
                                        mClickLand = true;
                                        isClickHorizontalAndVerticalScreen = false;
                                        mIsLand = true;
                                    } else {
                                        return;
                                    }

                                } else if (!mIsLand) {

                                    // Angles of 230 or more request LANDSCAPE. Angles of 90 or
                                    // less request REVERSE_LANDSCAPE, so the picture stays upright
                                    // whichever way the device is turned.
                                    if (rotation >= 230 && rotation <= 310) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    } else if (rotation > 30 && rotation <= 90) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                    }
                                    setOrientationLandScape();
                                    mIsLand = true;
                                    isClickHorizontalAndVerticalScreen = false;

                                    if (customerDialog != null && customerDialog.isShowing()) {
                                        horizontalScreenCustomer();
                                    }
                                } else {
                                    return;
                                }
                            }


                        } catch (Exception e) {

                        }
                    }
                };
        // If the sensor cannot report orientation, the listener stays off and only the initial
        // check below applies.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
        // A fragment created while already in landscape gets the landscape layout at once, without
        // waiting for a sensor reading.
        int orientation = (this.getActivity().getResources().getConfiguration().orientation);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationLandScape();
        }
    }

    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        try {
            // API 12–18 takes the View.GONE value as the visibility flags. API 11 and below are
            // left unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                // With IMMERSIVE_STICKY, a swipe shows the bars only for a moment and they hide
                // again without more calls.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        } catch (Exception e) {

        }
    }

    protected void showBottomUIMenu() {
        //重新显示虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // View.VISIBLE is 0, so every flag set in hideBottomUIMenu is cleared and the bars
            // return. Both API branches pass the same value.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilds the live view for landscape full screen. Portrait-only views are hidden, and
     * landscape panels are restored from the state flags. Any exception ends the switch at that
     * step with nothing reported, so steps after it are not applied.
     */
    private void setOrientationLandScape() {
        try {
            this.player_landscape_screen.setVisibility(View.GONE);
            hideBottomUIMenu();
            this.mDraggableGridViewPager.isScroll = false;
            // isMore is a Boolean object, so a null value throws on unboxing here and the catch at
            // the end skips every later step. Otherwise the plain bottom bar is used only when no
            // PTZ, fisheye or panorama panel is open, and the "more" bar is used in every other
            // case.
            if (!this.isMore && !this.isptzOpen && !this.isOpenFish && !this.isShowPanorama) {

                live_land_scop_bottom.setVisibility(View.VISIBLE);
            }else{
                live_land_scop_bottom_more.setVisibility(View.VISIBLE);
            }
            ll_live_bottom_hide.setVisibility(View.VISIBLE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.VISIBLE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_device_intercom.setVisibility(View.VISIBLE);
            // Zoom and iris bars are only turned on here, never off, so they keep whatever state
            // they already had when their flag is false. Focus is set in both directions.
            if (isFullZoom) {
                ll_full_ptz_zoom.setVisibility(View.VISIBLE);
            }
            if (isFullIris) {
                ll_full_ptz_iris.setVisibility(View.VISIBLE);
            }
            if (isFullFocus) {
                ll_full_ptz_focus.setVisibility(View.VISIBLE);
            } else {
                ll_full_ptz_focus.setVisibility(View.GONE);
            }
            // The favorites dialog belongs to the portrait layout and is closed so it does not
            // stay over the full-screen view.
            if (favoritesDialog != null && favoritesDialog.isShowing()) {
                favoritesDialog.dismiss();
            }
            ll_vertical_screen.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.GONE);
            live_screen_layout.setVisibility(View.GONE);
            live_qualitygroup.setVisibility(View.GONE);
            live_pager_num.setVisibility(View.GONE);
            ll_panorama_dialog.setVisibility(View.GONE);
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.GONE);
            iv_live_playback_back.setVisibility(View.VISIBLE);

            ll_ptz_zoom.setVisibility(View.GONE);
            ll_ptz_iris.setVisibility(View.GONE);
            ll_ptz_focus.setVisibility(View.GONE);
            live_fishmode.setVisibility(View.GONE);

            // FLAG_FULLSCREEN hides the status bar. FLAG_LAYOUT_NO_LIMITS lets the window extend
            // past the screen decorations so the video can fill the whole display.
            android.view.WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // mIsLand is public and marks the landscape state for other code. mClickLand and
            // isShow are reset on every switch.
            mIsLand = true;
            mClickLand = false;
            isShow = false;
            if (isShowFavorites) {
                live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            } else {
                live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            }
            // When the stream panel was opened in portrait and play mode is off, the landscape
            // stream controls start closed. Their icons are reset to the defaults and the quality
            // choices are reset.
            if (isClickStream && !isShow1) {
                //还原logo
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                live_full_qualityHD.setVisibility(View.VISIBLE);
                live_full_qualityFluency.setVisibility(View.VISIBLE);
                live_full_real_time_mode.setVisibility(View.GONE);
                live_full_smoooth_mode.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
            } else {
                live_full_qualitygroup.setVisibility(View.GONE);
            }
            //播放模式控制
            if (isShowPlayMode && isShow1) {
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_qualityHD.setVisibility(View.GONE);
                live_full_qualityFluency.setVisibility(View.GONE);
                live_full_qualityMobile.setVisibility(View.GONE);
                live_full_customer.setVisibility(View.GONE);
                live_full_real_time_mode.setVisibility(View.VISIBLE);
                live_full_smoooth_mode.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));

            } else {
                live_full_qualitygroup.setVisibility(View.GONE);
                //还原logo
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            }
            // An open fisheye panel moves into the landscape fisheye layout, and its portrait
            // dialog is closed.
            if (isOpenFish) {
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fishmode.setVisibility(View.VISIBLE);
                live_full_fish_layout.setVisibility(View.VISIBLE);
                if (fishModeDialog != null) {
                    fishModeDialog.dismiss();
                }
            } else {
                //还原logo
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                //还原可影藏布局
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish_layout.setVisibility(View.GONE);
            }
            // isFisheyeTwo picks which of the two fisheye option rows is shown.
            if (isFisheyeTwo) {
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            } else {
                live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            if (isShowPanorama) {
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            } else {
                live_full_panorama_mode_layout.setVisibility(View.GONE);
                live_full_panorama_mode_ll.setVisibility(View.GONE);
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }
            if (isptzOpen) {
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
            } else {
                live_full_ptz_camera_layout.setVisibility(View.GONE);
            }
            if (isOpenIntercom) {
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            } else {
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));

            }
            // The right toolbar is shown only when no landscape panel is open. This decision
            // overrides the earlier settings of the same view, so any new panel flag must be added
            // to this list.
            if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama && !isShowPlayMode && !isptzOpen) {
                live_land_scop_right.setVisibility(View.VISIBLE);
            } else {
                live_land_scop_right.setVisibility(View.GONE);
            }
            //报警
            if (isClikAlarmBt) {
                live_full_alarm_group.setVisibility(View.VISIBLE);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));

            } else {
                live_full_alarm_group.setVisibility(View.GONE);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));

            }
            //白光灯
            if (isWhitelightCheck) {
                live_land_scop_right.setVisibility(View.GONE);
                live_land_scop_bottom.setVisibility(View.GONE);
                live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                live_full_whitelight_group.setVisibility(View.VISIBLE);
                live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light_selected));

            } else {
                live_full_whitelight_group.setVisibility(View.GONE);
                live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light));

            }

            // Every landscape switch with isSelecte set adds 6 again. For example, m_num goes from
            // 2 to 8, and then to 14 on the next call.
            if (isSelecte) {
                m_num = m_num + 6;
                setTextViewColor(m_num, true);
            }
            delayedHideMenu();

            ((MainActivity) getActivity()).hideTabSlid(true);
            // The device menu dialog is closed so it does not stay on top of the landscape layout.
            if (deviceMenuListDialog != null && deviceMenuListDialog.isShowing()) {
                deviceMenuListDialog.dismiss();
            }

            // Only screen mode 1 refocuses the selected window, and only when its status is 13.
            if (mScreenMode == 1) {
                // getChildAt gives null for an index outside the pager's children, which the check
                // below handles. A child that is not a VideoPlayWindow throws on the cast and ends
                // the method.
                VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                if (videoPlayWindow != null) {
                    if (videoPlayWindow.getVideoStatus() == 13) {
                        videoPlayWindow.focuseWindow(true, false);
                    }
                }
            }
            if (isWhitelightCheck) {
                live_full_whitelight_group.setVisibility(View.VISIBLE);
            } else {
                live_full_whitelight_group.setVisibility(View.GONE);
            }

            // There is no null check here. A null dialog throws, but the catch absorbs it, and
            // this is the last step, so nothing else is skipped.
            whitelightdialog.dismiss();

        } catch (Exception e) {
            //ignore exception
        }
    }

    // Restores the portrait layout: hides the full-screen controls and re-applies the portrait toolbar state.
    private void setOrientationPortrait() {
        // Any exception ends the method at that step without a log. Views already changed keep
        // their new state, and later steps do not run.
        try {
            showBottomUIMenu();
            ll_vertical_screen.setVisibility(View.VISIBLE);
            player_landscape_screen.setVisibility(View.GONE);
            mDraggableGridViewPager.isScroll = false;

            live_land_scop_bottom.setVisibility(View.GONE);
            live_land_scop_bottom_more.setVisibility(View.GONE);
            ll_live_bottom_hide.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_alarm_group.setVisibility(View.GONE);
            // This view is null-checked because it may be absent here, unlike the other
            // full-screen views.
            if(live_full_fishmode_h_dialog2!=null){
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            ll_full_ptz_zoom.setVisibility(View.GONE);
            ll_full_ptz_iris.setVisibility(View.GONE);
            ll_full_ptz_focus.setVisibility(View.GONE);

            isShowFavorites = false;
            live_fishmode.setVisibility(View.GONE);
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
            full_favorites_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.GONE);
            iv_live_playback_back.setVisibility(View.GONE);
            // isNum is a Boolean, so a null value throws on unboxing. The outer catch then leaves
            // the rest of the portrait layout unapplied.
            if(isNum){
                live_pager_num.setVisibility(View.GONE);
            }else {
                live_pager_num.setVisibility(View.VISIBLE);
            }
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            live_full_panorama_mode_ll.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_screen_layout.setVisibility(View.VISIBLE);
            if(isZoom){
                ll_ptz_zoom.setVisibility(View.VISIBLE);
            }
            if(isIris){
                ll_ptz_iris.setVisibility(View.VISIBLE);
            }
            if(isFocus){
                ll_ptz_focus.setVisibility(View.VISIBLE);
            }
            live_panorama_mode_tv.setTextColor(getResources().getColor(R.color.black));
            // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS are cleared before portrait is requested.
            // This brings the status bar back and keeps the layout inside the system bars.
            final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Landscape and full-screen state is reset only after the window flags and requested
            // orientation have been changed.
            mIsLand = false;
            mClickLand = false;
            isShow = false;
            // The full-screen panorama icon keeps its selected image while panorama is on. The
            // portrait icon uses the plain image in both branches.
            if(isShowPanorama){
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                ll_panorama_dialog.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.GONE);
            }else {
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));

            }
            if(isClickStream) {
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                isHdOrSd = true;
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                // Normalises the split count: 1, 4 and 9 are kept, and any other value (0, 6 or
                // 25) becomes 16. The portrait and full-screen counts are left equal, and the icon
                // matches the count.
                if(frequencyDivision==1){
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                }
                else if(frequencyDivision==4){
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                    frequencyDivision = 4;
                    frequencyDivisionFull = 4;
                }
                else if(frequencyDivision==9){
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                    frequencyDivision = 9;
                    frequencyDivisionFull = 9;
                }
                else {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                    frequencyDivision = 16;
                    frequencyDivisionFull = 16;
                }
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_qualityHD.setVisibility(View.VISIBLE);
                live_qualityFluency.setVisibility(View.VISIBLE);
                live_real_time_mode.setVisibility(View.GONE);
                live_smoooth_mode.setVisibility(View.GONE);
            }else if(!isClickStream && !isShowPlayMode){
                isHdOrSd = false;
                live_qualitygroup.setVisibility(View.GONE);
            }
            // This block runs after the stream block and overrides it. When isClickStream and both
            // isShowPlayMode and isShow1 are set, the real-time and smooth entries are shown, the
            // stream icon becomes SD and isHdOrSd ends false.
            if(isShowPlayMode&&isShow1){
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_qualityHD.setVisibility(View.GONE);
                live_qualityFluency.setVisibility(View.GONE);
                live_customer.setVisibility(View.GONE);
                live_real_time_mode.setVisibility(View.VISIBLE);
                live_smoooth_mode.setVisibility(View.VISIBLE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                isHdOrSd = false;
            }else if(!isClickStream && !isShowPlayMode){
                live_qualitygroup.setVisibility(View.GONE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            }
            // The capture/record and PTZ rows use weight three while any panel (fish, stream,
            // split, alarm, panorama, play mode) is open, and weight four when none is.
            if (isOpenFish || isClickStream || ShowScreenLayout || isClikAlarmBt || isShowPanorama || isShowPlayMode) {
                captureAndRecLayoutWeightThree();
                pztLayouWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
            } else{
                captureAndRecLayoutWeightFour();
                pztLayouWeightFour();
                Log.e("ContentValues", "setOrientationPortrait2: " + UIUtils.px2dp( live_capture_and_rec.getMeasuredHeight()));
                live_screen_layout.setVisibility(View.GONE);
            }
            // The alarm panel takes precedence: when it is open, the PTZ, fish and panorama
            // branches below are not evaluated.
            if (isClikAlarmBt) {
                live_alarm_group.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
            } else {
                // PTZ takes precedence over fish, and fish over panorama. The bottom bar is shown
                // only when none of them is open.
                if(isptzOpen){
                    live_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_screen_layout.setVisibility(View.VISIBLE);
                    live_capture_and_rec.setVisibility(View.VISIBLE);
                   ll_bottom_view.setVisibility(View.GONE);

                }else {
                    live_ptz_camera_layout.setVisibility(View.GONE);
                    live_screen_layout.setVisibility(View.GONE);
                    live_capture_and_rec.setVisibility(View.VISIBLE);
                    if (isOpenFish) {
                        ll_bottom_view.setVisibility(View.GONE);
                        live_screen_layout.setVisibility(View.VISIBLE);
                        live_fishmode.setVisibility(View.VISIBLE);
                        if(frequencyDivision==1){
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            frequencyDivision = 1;
                            frequencyDivisionFull = 1;
                        }
                        else if(frequencyDivision==4){
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                            frequencyDivision = 4;
                            frequencyDivisionFull = 4;
                        }
                        else if(frequencyDivision==9){
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                        }
                        else {
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                            frequencyDivision = 16;
                            frequencyDivisionFull = 16;
                        }
                        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                        isHdOrSd = false;
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                    } else {

                        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                        live_screen_layout.setVisibility(View.GONE);
                        ll_bottom_view.setVisibility(View.GONE);
                        live_fishmode.setVisibility(View.GONE);
                        if(isShowPanorama){
                            ll_bottom_view.setVisibility(View.GONE);
                            live_screen_layout.setVisibility(View.VISIBLE);
                            ll_panorama_dialog.setVisibility(View.VISIBLE);
                        }else {
                            ll_panorama_dialog.setVisibility(View.GONE);
                            live_screen_layout.setVisibility(View.GONE);
                            ll_bottom_view.setVisibility(View.VISIBLE);
                            ll_panorama_dialog.setVisibility(View.GONE);
                        }

                    }
                }

                live_alarm_group.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
            }
            if (isOpenIntercom) {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            } else {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            }
            // Copies the checked button of the full-screen split group into the portrait group for
            // children 0 to 5. Both groups must hold at least six RadioButton children. A missing
            // child or another view type throws, and the outer catch then skips every later step.
            for (int i = 0; i < 6; i++) {
                if (((RadioButton) live_full_screen_bt.getChildAt(
                        i)).isChecked()) {
                    ((RadioButton) live_screen_bt.getChildAt(
                            i)).setChecked(true);
                }
            }
            if(isSelecte){

                // Six is subtracted from m_num before recolouring, so 8 becomes 2. Each call with
                // isSelecte set subtracts again, so two calls in a row move it by twelve.
                m_num-=6;
                setTextViewColor(m_num,true);

            }
            ((MainActivity) getActivity()).hideTabSlid(false);
            // Only in screen mode 1 is the selected window refocused, and only when its status is
            // 13. getChildAt returns null for an index outside the pager's children, so an
            // out-of-range selecteWindow is passed over.
            if (mScreenMode == 1) {
                VideoPlayWindow videoWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(
                        selecteWindow);
                if (videoWindow != null) {
                    if (videoWindow.getVideoStatus() == 13) {
                        videoWindow.focuseWindow(true,false);
                    }
                }
            }
            // Electronic amplification is recomputed after the layout switch, because the window
            // sizes have changed.
            if(mDraggableGridViewPager!=null&&mDraggableGridViewPager.getIsElectronicAmplification()){
                mLiveFragmentPre.updateElectronicAmplification(mDraggableGridViewPager);
            }

            // The white light dialog is resized to full width at the bottom of the screen, with a
            // shorter height on tablets, before it is shown.
            if(isWhitelightCheck){
                if (whitelightdialog != null && whitelightwindow != null) {
                    android.view.WindowManager.LayoutParams win_01 = whitelightwindow.getAttributes();
                    if (win_01 != null) {
                        float Density = getResources().getDisplayMetrics().density;
                        win_01.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                        if(UIUtils.isTablet(getActivity())){
                            win_01.height = (int) getResources().getDimension(R.dimen.dp_151); // 高度
                        }else {
                            win_01.height = (int) getResources().getDimension(R.dimen.dp_252); // 高度
                        }
                        win_01.gravity = Gravity.BOTTOM;
                        whitelightwindow.setAttributes(win_01);
                    }
                }
                whitelightdialog.show();
                // The duration dialog is dismissed first and then shown again only when
                // whitelightdurationdialogisShow is set, so that it is shown after the white light
                // dialog.
                if(whitelightdurationdialog!=null){
                    whitelightdurationdialog.dismiss();
                }
                // INVISIBLE rather than GONE, so the bottom bar keeps its layout space while the
                // white light dialog covers it.
                ll_bottom_view.setVisibility(View.INVISIBLE);
                if(whitelightdurationdialogisShow){
                    if(whitelightdurationdialog!=null){
                        whitelightdurationdialog.show();
                    }
                }else {
                    if(whitelightdurationdialog!=null){
                        whitelightdurationdialog.dismiss();
                    }
                }
            }else {
                whitelightdialog.dismiss();
                // The bottom bar is restored only when no alarm, fish, panorama or PTZ panel is
                // open. This matches the visibility rules applied above.
                if (!isClikAlarmBt && !isOpenFish && !isShowPanorama && !isptzOpen) {
                    ll_bottom_view.setVisibility(View.VISIBLE);
                }
            }
            live_full_whitelight_group.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * One handler serves every control on both layouts. Full-screen actions mostly stop
     * click_timer and timer first and restart one of them at the end; portrait actions leave the
     * timers alone.
     */
    @Override
    public void onClick(View v) {

        // Every case runs inside this try and the catch at the end is empty, so any exception ends
        // the click with no message and skips the rest of that case, including a timer restart at
        // its end. A missing child window or dialog turns a tap into a no-op.
        try {
            // This lookup runs before the switch for every id, so each case needs a child at
            // selecteWindow. getChildAt returns null for an index with no child, and the calls
            // just below then throw into the empty catch.
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            // Every tap restarts timerVideoUi and shows the selected window's video UI again,
            // whichever control was pressed.
            timerVideoUi.cancel();
            timerVideoUi.start();
            videoPlayWindow.displayVedioUI();

            switch (v.getId()) {
                case R.id.tv_ptz:
                    tv_ptz.setTextColor(getResources().getColor(R.color.color_FF000000));
                    tv_preset.setTextColor(getResources().getColor(R.color.color_99000000));
                    live_ptz_preset_vp.setCurrentItem(0);
                    // onPageSelected is called directly because setCurrentItem to the page already
                    // shown reports no page change. This way the listener runs even when the
                    // current tab is tapped.
                    viewPagerOnPageChangeListener.onPageSelected(0);
                    break;

                case R.id.tv_preset:
                    tv_ptz.setTextColor(getResources().getColor(R.color.color_99000000));
                    tv_preset.setTextColor(getResources().getColor(R.color.color_FF000000));
                    live_ptz_preset_vp.setCurrentItem(1);
                    viewPagerOnPageChangeListener.onPageSelected(1);
                    break;

                case R.id.tv_full_ptz:
                    // Both timers are stopped before the tab switch and only click_timer is
                    // started again, as for the other PTZ panel actions.
                    click_timer.cancel();
                    timer.cancel();
                    tv_full_ptz.setTextColor(getResources().getColor(R.color.white));
                    tv_full_preset.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                    live_full_ptz_preset_vp.setCurrentItem(0);
                    viewPagerOnPageChangeListener.onPageSelected(0);
                    click_timer.start();
                    break;
                case R.id.tv_full_preset:
                    click_timer.cancel();
                    timer.cancel();
                    tv_full_ptz.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                    tv_full_preset.setTextColor(getResources().getColor(R.color.white));
                    live_full_ptz_preset_vp.setCurrentItem(1);
                    viewPagerOnPageChangeListener.onPageSelected(1);
                    click_timer.start();
                    break;
                case R.id.tv_ptz_hidden:
                    closePTZ();
                    break;

                // Back in full screen closes every overlay and resets its flag: PTZ, fisheye,
                // panorama, IO alarm and the zoom, iris and focus panels. The bottom bars are
                // swapped only after that, so the next open starts from a known state.
                case R.id.live_full_back:
                    click_timer.cancel();
                    timer.cancel();
                    //返回，去除底部控制栏，PTZ，全景
                    closePTZ();
                    closeFishEyeUI(videoPlayWindow);
                    closePanorama();
                    videoPlayWindow.setPanoramicMode(0, false);
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;

                    isMore = false;

                    iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select_darkbg);


                    live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                    live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                    live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                    live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    live_full_ptz_camera_layout.setVisibility(View.GONE);
                    isptzOpen = false;
                    // The fisheye flags return to the same pair iv_close_fish sets: isFisheyeOne
                    // true, isFisheyeTwo false.
                    isFisheyeOne = true;
                    isFisheyeTwo = false;


                    iv_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select);


                    live_full_fishmode.setVisibility(View.GONE);
                    live_full_fish_layout.setVisibility(View.GONE);
                    isOpenFish = false;


                    isShowPanorama = false;//全景
                    mDraggableGridViewPager.isOpenPanorama = false;

                    live_full_alarm_group.setVisibility(View.GONE);
                    isClikAlarmBt = false;

                    //优先隐藏正在显示的控制栏，再显示
                    Animation animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    // The more bar leaves with a 50 ms out animation and the main bar enters with
                    // a 150 ms in animation. live_full_more runs the reverse, and isMore tracks
                    // which bar is up.
                    animationOut.setDuration(50);
                    live_land_scop_bottom_more.setVisibility(View.GONE);
                    live_land_scop_bottom_more.startAnimation(animationOut);
                    Animation animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    animationIn.setDuration(150);
                    live_land_scop_bottom.setVisibility(View.VISIBLE);
                    live_land_scop_bottom.startAnimation(animationIn);

                    // Only timer is restarted, after both were stopped at the start of this case.
                    timer.start();
                    break;
                // Before ptzButton() runs, every other overlay is cleared: zoom, iris and focus
                // panels in both layouts, the fisheye UI, panorama and white light.
                case R.id.live_full_ptz:
                    click_timer.cancel();
                    timer.cancel();
                    // Here click_timer is restarted at the top of the case rather than after the
                    // work, unlike the other PTZ actions.
                    click_timer.start();

                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    ll_ptz_zoom.setVisibility(View.GONE);
                    ll_ptz_iris.setVisibility(View.GONE);
                    ll_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;


                    iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select_darkbg);
                    // isPtz is reset only when fisheye is not open. When fisheye is open,
                    // closeFishEyeUI() runs instead and isPtz keeps its value.
                    if (isOpenFish){
                        closeFishEyeUI(videoPlayWindow);
                    }else{
                        isOpenFish = false;
                        isPtz = false;

                    }
                    // Panorama is closed and the window's panoramic mode set back only while
                    // panorama is showing.
                    if (isShowPanorama) {
                        closePanorama();
                        videoPlayWindow.setPanoramicMode(0, false);
                    }
                    closeWhiteLight();

                    ptzButton();


                    live_full_panorama_mode_ll.setVisibility(View.GONE);//去除全景模式
                    ll_panorama_dialog.setVisibility(View.GONE);
                    break;
                case R.id.live_full_play_mode:
                    isShow1 = true;
                    // The first tap while the quality group is visible switches to the play-mode
                    // icons and sets m_num to 8; any other tap rebuilds the stream layout. Either
                    // way the quality options are hidden and the real-time and smooth choices
                    // shown.
                    if (live_full_qualitygroup.getVisibility() == View.VISIBLE && isShowPlayMode == false) {
                        isShowPlayMode = true;
                        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                        m_num = 8;
                        setTextViewColor(m_num, true);
                    } else {
                        landscapeStreamLayout();
                    }

                    isClickStream = false;
                    live_full_qualityHD.setVisibility(View.GONE);
                    live_full_qualityFluency.setVisibility(View.GONE);
                    live_full_qualityMobile.setVisibility(View.GONE);
                    live_full_customer.setVisibility(View.GONE);


                    live_full_real_time_mode.setVisibility(View.VISIBLE);
                    live_full_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                    
                case R.id.live_full_whitelight:
                    click_timer.cancel();
                    timer.cancel();
                    // Only when isWhitelightCheck is false are PTZ, fisheye, the IO groups and
                    // panorama closed first. When it is true, whitelight_setting() alone runs.
                    if (isWhitelightCheck == false) {
                        if (isptzOpen) {
                            closePTZ();
                        }
                        if (isOpenFish) {
                            closeFishEyeUI(videoPlayWindow);
                        }
                        if (isClikAlarmBt) {
                            live_full_alarm_group.setVisibility(View.GONE);
                            live_alarm_group.setVisibility(View.GONE);
                            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                            isClikAlarmBt = false;
                        }
                        if (isShowPanorama) {
                            closePanorama();
                            isShowPanorama = false;//全景
                            mDraggableGridViewPager.isOpenPanorama = false;
                            VideoPlayWindow videoPlayWindow1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                            videoPlayWindow1.setPanoramicMode(0, false);
                            live_land_scop_right.setVisibility(View.VISIBLE);
                            m_num = 9;
                            setTextViewColor(m_num,false);
                        }
                    }
                    whitelight_setting();
                    timer.start();
                    break;
                case R.id.live_full_alarm:
                    click_timer.cancel();
                    timer.cancel();
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;

                    // PTZ, panorama and white light are closed before alarmOutUI() so the IO group
                    // opens alone. The portrait button below calls alarmOutUI() without closing
                    // anything.
                    closePTZ();
                    closePanorama();
                    closeWhiteLight();
                    alarmOutUI();

                    timer.start();

                    break;
                case R.id.live_alarm:

                    alarmOutUI();
                    break;

                // Portrait and full-screen quality buttons share one setter per quality.
                case R.id.live_full_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_full_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.live_full_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.live_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_full_audio_open:
                    click_timer.cancel();
                    timer.cancel();
                    VideoPlayWindow videoPlayWindow1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    // The microphone permission is only requested while the selected window
                    // reports status 13; with any other status the tap does nothing beyond the
                    // timer restart. The result goes to mPermissionGrant, while the intercom
                    // buttons pass mPermissionIntercom with the same list.
                    if (videoPlayWindow1 != null && videoPlayWindow1.getVideoStatus() == 13) {
                        PermissionUtils.requestMultiPermissions(getActivity(),
                                mPermissionGrant,
                                requestPermissions);
                    }
                    timer.start();
                    break;
                case R.id.live_full_device_intercom:
                    click_timer.cancel();
                    timer.cancel();
                    // A device without voice support gets a toast instead of a permission request.
                    if (isClickVoice) {
                        if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                            PermissionUtils.requestMultiPermissions(getActivity(),
                                    mPermissionIntercom,
                                    requestPermissions);
                        }
                    } else {
                        showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                    }
                    timer.start();
                    break;
                case R.id.live_full_more:
                    click_timer.cancel();
                    timer.cancel();
                    isMore = true;
                    Animation animationOut2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    animationOut2.setDuration(50);
                    live_land_scop_bottom.setVisibility(View.GONE);
                    live_land_scop_bottom.startAnimation(animationOut2);

                    Animation animationIn2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    animationIn2.setDuration(150);
                    live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    live_land_scop_bottom_more.startAnimation(animationIn2);

                    timer.start();
                    break;
                case R.id.live_more:
                    // The tablet and phone branches run identical steps, so a change to one needs
                    // the same change in the other.
                    if (UIUtils.isTablet(getActivity())) {
                        if (!isShowHide) {
                            isShowHide = true;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            // Expanding animates ll_bottom_view's height from getH() to getW()
                            // over 200 ms, and collapsing runs the reverse. With 300 and 800, a
                            // frame value of 412.7 sets the height to 412, because intValue()
                            // drops the fraction.
                            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(android.animation.ValueAnimator animation) {

                                    // The expanding animation writes each frame into the field
                                    // unfold_h, so the last height stays readable after it ends.
                                    // The collapsing one uses a local of the same name.
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    mParams.height = unfold_h.intValue();

                                    ll_bottom_view.setLayoutParams(mParams);
                                }
                            });
                            valueAnimator.start();
                        } else {
                            isShowHide = false;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_more));
                            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                                    Float unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    mParams.height = unfold_h.intValue();
                                    ll_bottom_view.setLayoutParams(mParams);
                                }
                            });
                            valueAnimator.start();
                        }
                    } else {
                        if (!isShowHide) {
                            isShowHide = true;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(android.animation.ValueAnimator animation) {

                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    mParams.height = unfold_h.intValue();

                                    ll_bottom_view.setLayoutParams(mParams);
                                }
                            });
                            valueAnimator.start();
                        } else {
                            isShowHide = false;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_more));
                            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                                    Float unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    mParams.height = unfold_h.intValue();
                                    ll_bottom_view.setLayoutParams(mParams);
                                }
                            });
                            valueAnimator.start();
                        }

                    }
                    break;
                case R.id.live_ptz:
                    VideoPlayWindow videoPlayWindowM = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindowM != null && videoPlayWindowM.getVideoStatus() == 13) {
                        // isPtz flips on each tap, but only while the window reports status 13;
                        // otherwise the tap is ignored. panoramaMode() runs before ptzButton()
                        // whenever panorama is showing.
                        if (!isPtz) {
                            isPtz = true;
                        } else {
                            isPtz = false;
                        }
                        if (isShowPanorama) {
                            panoramaMode();
                        }
                        ptzButton();
                    }

                    break;
                case R.id.live_full_pdz_reduce:
                    click_timer.cancel();
                    timer.cancel();
                    // Zoom, iris and focus panels are exclusive. Each toggle sets its own portrait
                    // and full-screen flags to the same value and clears the other four, so at
                    // most one pair is true and a rotation keeps the same choice.
                    if (!isFullZoom){
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);

                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);

                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    // PTZ panel actions restart click_timer, while toolbar actions elsewhere
                    // restart timer. A new PTZ control should follow the same rule.
                    click_timer.start();
                    break;
                case R.id.live_full_iris_reduce:
                    click_timer.cancel();
                    timer.cancel();
                    if (!isFullIris){
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = true;
                        isFocus = false;

                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;

                    }

                    click_timer.start();
                    break;
                // Portrait zoom toggles the portrait panels but still writes the full-screen
                // flags, keeping both sets in step. A tap while it is open hides all three panels.
                case R.id.live_ptz_zoom:
                case R.id.live_image_ptz_zoom:
                    if (!isZoom){
                        ll_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                    }else{
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;

                    }
                    break;
                case R.id.live_image_ptz_iris:
                case R.id.live_ptz_iris:
                    if (!isIris){
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.VISIBLE);
                        ll_ptz_focus.setVisibility(View.GONE);

                        isZoom = false;
                        isIris = true;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                    }else{
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;

                    }
                    break;
                // The in-panel zoom, iris and focus buttons do the same toggles as the toolbar
                // ones but leave the timers alone.
                case R.id.iv_full_ptz_zoom:
                    if (!isFullZoom){
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                case R.id.iv_full_ptz_iris:
                    if (!isFullIris){
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = true;
                        isFocus = false;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;

                case R.id.iv_full_ptz_focus:
                    if (!isFullFocus){
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                // Same pattern as the zoom and iris toolbar buttons: stop both timers, toggle,
                // then restart only click_timer.
                case R.id.live_full_focus:
                    click_timer.cancel();
                    timer.cancel();
                    if (!isFullFocus){
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    click_timer.start();
                    break;
                case R.id.live_image_ptz_focus:
                case R.id.live_ptz_focus:
                    if (!isFocus){
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    }else{
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }

                    break;
                case R.id.live_full_panorama_mode:
                    click_timer.cancel();
                    timer.cancel();
                    VideoPlayWindow videoPlayWindowM1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    // Panorama only changes while the window reports status 13; timer is restarted
                    // either way.
                    if (videoPlayWindowM1 != null && videoPlayWindowM1.getVideoStatus() == 13) {
                        fullPanoramaMode();
                    }
                    timer.start();
                    break;
                case R.id.live_full_fish:
                    click_timer.cancel();
                    timer.cancel();

                    // Fisheye opens with the zoom, iris and focus panels hidden in both layouts
                    // and white light closed.
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;

                    closeWhiteLight();

                    fullOpenFishMode();
                    timer.start();
                    break;

                // Each full-screen fisheye control calls the same method as its portrait twin.
                // Both timers are stopped first and timer is restarted after.
                case R.id.live_full_fishshow_fish:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeLoyout();
                    timer.start();
                    break;
                case R.id.live_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    fishModeH();
                    timer.start();
                    break;
                case R.id.live_full_fishmode_v:
                    click_timer.cancel();
                    timer.cancel();
                    fishModeV();
                    timer.start();
                    break;
                case R.id.live_full_fishmode_cruise:
                    click_timer.cancel();
                    timer.cancel();
                    setCruise();
                    timer.start();
                    break;
                case R.id.live_fish:
                    VideoPlayWindow videoPlayWindowFish= (VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
                    // Fisheye opens only while status is 13. Panorama is torn down first,
                    // including the gravity sensor, so panorama is off when openFishMode() runs.
                    if (videoPlayWindowFish != null && videoPlayWindowFish.getVideoStatus() == 13) {
                        VideoPlayWindow videoPlayWindow2 = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
                        ll_panorama_dialog.setVisibility(View.GONE);

                        ll_bottom_view.setVisibility(View.VISIBLE);
                        closePanorama();
                        isptzOpen = false;
                        isOpenFish = false;
                        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                        live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                        live_screen_layout.setVisibility(View.GONE);
                        videoPlayWindow2.setPanoramicMode(0, false);
                        PribetraSensorManager.getPribetraSensorManager().unregisterSensor();
                        // setTextViewColor gets 3 and m_num is set to 3, the same pair the
                        // panorama close button uses.
                        setTextViewColor(3,false);
                        m_num = 3;
                        openFishMode();
                    }

                    break;
                case R.id.live_fishshow_fish:
                    dialogFishModeLoyout();
                    break;
                case R.id.live_fishmode_h:
                    fishModeH();
                    break;
                case R.id.live_fishmode_v:
                    fishModeV();
                    break;
                case R.id.live_fishmode_cruise:
                    setCruise();
                    break;
                case R.id.live_panorama_mode:
                    VideoPlayWindow videoPlayWindowPanorama = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindowPanorama != null && videoPlayWindowPanorama.getVideoStatus() == 13) {
                        panoramaMode();
                    }
                    break;
                case R.id.live_panorama_mode_view_gravity:
                    // Gravity mode registers the sensor and makes this fragment its panoramic
                    // listener. live_fish and iv_close_panorama call unregisterSensor() to undo
                    // this.
                    videoPlayWindow.handleRoateGravity(1);
                    PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                    PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                    break;
                case R.id.live_full_panorama_mode_view6:
                    click_timer.cancel();
                    timer.cancel();
                    set_panorama_raote();
                    timer.start();

                    break;
                case R.id.live_panorama_mode_view6:
                    set_panorama_raote();
                    break;
                case R.id.live_play_mode:
                    isShow1 = true;
                    // Portrait counterpart of live_full_play_mode. It also closes PTZ, drops to
                    // the SD icon with isHdOrSd false, and sets m_num to 2.
                    if (live_qualitygroup.getVisibility() == View.VISIBLE && isShowPlayMode == false) {
                        if (isptzOpen) {
                            closePTZ();
                        }
                        isShowPlayMode = true;
                        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                        isHdOrSd = false;
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                        m_num = 2;
                        setTextViewColor(m_num,true);
                    } else {
                       streamModule();
                    }

                    isClickStream = false;
                    live_qualityHD.setVisibility(View.GONE);
                    live_qualityMobile.setVisibility(View.GONE);
                    live_qualityFluency.setVisibility(View.GONE);
                    live_customer.setVisibility(View.GONE);

                    live_real_time_mode.setVisibility(View.VISIBLE);
                    live_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                case R.id.live_real_time_mode:
                    // The highlight comes from getPlayMode() after the set, not from the value
                    // passed. All four labels are updated so both layouts agree.
                    videoPlayWindow.setPlayMode(1);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_smoooth_mode:
                    videoPlayWindow.setPlayMode(0);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_full_real_time_mode:
                    videoPlayWindow.setPlayMode(1);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_full_smoooth_mode:
                    videoPlayWindow.setPlayMode(0);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_stream:
                    // The stream button ignores taps that come less than 1000 ms after the last
                    // accepted one. With an accepted tap at 5000 ms, a tap at 5600 ms is dropped
                    // and one at 6100 ms is accepted, because the stored time stays 5000 until a
                    // tap gets through.
                    long currTime = System.currentTimeMillis();
                    if ((currTime - mClickStreamBtTime) < 1000) {
                        // Returning here leaves onClick entirely; this case restarts no timer, so
                        // nothing is skipped.
                        return;
                    }
                    mClickStreamBtTime = currTime;
                    VideoPlayWindow videoPlayWindow2 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow2.getVideoStatus() == 13) {
                        isShow1 = false;
                        isShowPlayMode = false;
                        // The next quality comes from what the window reports. A value of 2 from
                        // getQuality() switches to HD and any other value to fluency, and both the
                        // portrait and full-screen icons are set to match.
                        if (videoPlayWindow2.getQuality() == 2) {
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            setQualityHD();
                        } else {
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            setQualityFluency();

                        }
                    }
                    break;
                case R.id.live_full_stream:
                    click_timer.cancel();
                    timer.cancel();
                    if (((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).getVideoStatus() == 13) {
                        // The full-screen stream button decides from isFullHdOrSd alone, not from
                        // getQuality(). It flips the flag and sets both icon sets so the portrait
                        // bar shows the same state.
                        if (!isFullHdOrSd) {
                            Log.e("iiiiiiii===", "2");
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            isFullHdOrSd = true;
                            setQualityHD();
                        } else {
                            Log.e("iiiiiiii===", "3");
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            isFullHdOrSd = false;
                            setQualityFluency();
                        }
                    }
                    timer.start();
                    break;
                case R.id.live_full_record:
                    click_timer.cancel();
                    timer.cancel();
                    VideoPlayWindow videoPlayWindow3 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    // Only the full-screen record button checks the window status first; the
                    // portrait one calls recordeButton() directly.
                    if (videoPlayWindow3 != null && videoPlayWindow3.getVideoStatus() == 13) {
                        recordeButton();
                    }
                    timer.start();

                    break;
                case R.id.live_record:
                    recordeButton();
                    break;

                case R.id.live_full_capture:
                    click_timer.cancel();
                    timer.cancel();
                    captureButton();
                    timer.start();
                    break;
                case R.id.live_capture:
                    captureButton();
                    break;
                case R.id.live_full_play_stop:
                    click_timer.cancel();
                    timer.cancel();
                    // Both play/stop buttons set the pager's isScroll to true before
                    // playAndStop().
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    timer.start();

                    break;
                case R.id.live_play_stop:
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    break;

                case R.id.live_full_screen:
                    click_timer.cancel();
                    // isClickSplitScreen is set before hideBottomUIMenu() and landscapeScreen()
                    // run.
                    isClickSplitScreen = true;
                    timer.cancel();
                    hideBottomUIMenu();
                    landscapeScreen();
                    timer.start();
                    break;


                case R.id.live_screen:
                    screenModel();
                    break;


                case R.id.live_camera_settings:
                    // Camera settings and the menu's configuration entry make the same call, both
                    // passing 8 with the device ID.
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_customer:
                    initCustomerDialog();
                    verticalScreenCustomer();
                    settingCustomize();
                    break;
                case R.id.live_full_customer:
                    initCustomerDialog();
                    horizontalScreenCustomer();
                    settingCustomize();
                    break;
                case R.id.live_menu_live:
                    // The menu dialog is dismissed before the host switches tab. The cast requires
                    // the host activity to be MainActivity.
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0);
                    break;
                case R.id.live_menu_playback:
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1);
                    break;
                case R.id.live_menu_deiviceEdte:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 7);
                    break;
                case R.id.live_menu_faceDataBase:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 5);
                    break;
                case R.id.live_menu_faceSearch:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 6);
                    break;
                case R.id.live_menu_configuration:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 8);
                    break;

                case R.id.live_full_light:
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.ptzLight();
                    // After the toggle, the icons follow getPtzLightOperation(). A value of 41
                    // shows the off images, and anything else shows the selected image in both
                    // bars. Mist follows the same pattern with 121 and wiper with 63.
                    if (videoPlayWindow.getPtzLightOperation() == 41) {
                        //关闭
                        live_light.setImageResource(R.mipmap.ptz_light);
                        // In full screen the off state has its own dark image, while the on state
                        // reuses the portrait selected image.
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
                    } else {
                        //打开
                        live_light.setImageResource(R.mipmap.ptz_light_selected);
                        live_full_light.setImageResource(R.mipmap.ptz_light_selected);
                    }
                    click_timer.start();
                    break;
                case R.id.live_light:
                    videoPlayWindow.ptzLight();
                    if (videoPlayWindow.getPtzLightOperation() == 41) {
                        //关闭
                        live_light.setImageResource(R.mipmap.ptz_light);
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
                    } else {
                        //打开
                        live_light.setImageResource(R.mipmap.ptz_light_selected);
                        live_full_light.setImageResource(R.mipmap.ptz_light_selected);
                    }
                    break;
                case R.id.live_full_mist:
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.pztDefog();
                    if (videoPlayWindow.getPtzDefogOperation() == 121) {
                        //关闭
                        live_mist.setImageResource(R.mipmap.ptz_mist);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
                    } else {
                        //打开
                        live_mist.setImageResource(R.mipmap.ptz_mist_selected);
                        live_full_mist.setImageResource(R.mipmap.ptz_mist_selected);
                    }
                    click_timer.start();
                    break;
                case R.id.live_mist:
                    videoPlayWindow.pztDefog();
                    if (videoPlayWindow.getPtzDefogOperation() == 121) {
                        //关闭
                        live_mist.setImageResource(R.mipmap.ptz_mist);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
                    } else {
                        //打开
                        live_mist.setImageResource(R.mipmap.ptz_mist_selected);
                        live_full_mist.setImageResource(R.mipmap.ptz_mist_selected);
                    }
                    break;
                case R.id.live_full_wiper:
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.ptzBrush();
                    if (videoPlayWindow.getPtzBrushOperation() == 63) {
                        //关闭
                        live_wiper.setImageResource(R.mipmap.ptz_brush);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
                    } else {
                        //打开
                        live_wiper.setImageResource(R.mipmap.ptz_brush_selected);
                        live_full_wiper.setImageResource(R.mipmap.ptz_brush_selected);
                    }
                    click_timer.start();
                    break;
                case R.id.live_wiper:
                    videoPlayWindow.ptzBrush();
                    if (videoPlayWindow.getPtzBrushOperation() == 63) {
                        //关闭
                        live_wiper.setImageResource(R.mipmap.ptz_brush);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
                    } else {
                        //打开
                        live_wiper.setImageResource(R.mipmap.ptz_brush_selected);
                        live_full_wiper.setImageResource(R.mipmap.ptz_brush_selected);
                    }
                    break;
                case R.id.live_device_menu_list:
                    initDeviceMenuListDialog();
                    if (videoPlayWindow != null && videoPlayWindow.getDeviceInfo() != null) {
                        live_device_menu_list_name.setText(videoPlayWindow.getDeviceInfo().getNickName());
                    }
                    // Configuration is re-enabled and the face entries are shown or hidden only
                    // when device info is present; otherwise they keep their last state.
                    if (videoPlayWindow.getDeviceInfo() != null) {
                        live_menu_configuration.setAlpha(1.0f);
                        live_menu_configuration.setClickable(true);
                        // face menus only for face devices
                        if (videoPlayWindow.getIsFaceDevice() == 1) {
                            live_menu_faceDataBase.setVisibility(View.VISIBLE);
                            live_menu_faceSearch.setVisibility(View.VISIBLE);
                        } else {
                            live_menu_faceDataBase.setVisibility(View.GONE);
                            live_menu_faceSearch.setVisibility(View.GONE);
                        }
                    }
                    break;
                // The full-screen menu only sets the name. The configuration and face entries keep
                // whatever the last portrait open set.
                case R.id.live_full_device_menu_list:
                    initDeviceMenuListDialog();
                    if (videoPlayWindow != null && videoPlayWindow.getDeviceInfo() != null) {
                        live_device_menu_list_name.setText(videoPlayWindow.getDeviceInfo().getNickName());
                    }
                    break;
                case R.id.iv_close_fish:
                    live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    live_fish_tv.setTextColor(getResources().getColor(R.color.black));
                    live_fishmode.setVisibility(View.GONE);
                    closeFishEyeUI(videoPlayWindow);
                    // Closing fisheye uses 4 for both setTextViewColor and m_num, and brings the
                    // bottom bar back.
                    setTextViewColor(4,false);
                    m_num = 4;
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    isFisheyeTwo = false;
                    isFisheyeOne = true;
                    isOpenFish = false;
                    break;
                case R.id.dialog_fishmode_180:
                    dialogFishMode180();
                    break;
                case R.id.dialog_full_fishmode_180:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishMode180();
                    timer.start();
                    break;
                case R.id.dialog_fishmode_90:
                    dialogFishMode90();
                    break;
                case R.id.dialog_full_fishmode_90:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishMode90();
                    timer.start();

                    break;
                case R.id.dialog_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.dialog2_fishmode_h:
                    dialog2FishmodeH();
                    break;
                case R.id.dialog_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeH();
                    timer.start();

                    break;
                case R.id.dialog2_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    dialog2FishmodeH();
                    timer.start();

                    break;
                case R.id.dialog_fishmode_column:
                    dialogFishModeColumn();
                    break;
                case R.id.dialog_full_fishmode_column:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeColumn();
                    timer.start();

                    break;
                case R.id.dialog2_fishmode_panorama:
                    dialog2FishmodePanorama();
                    break;
                case R.id.dialog2_full_fishmode_panorama:
                    click_timer.cancel();
                    timer.cancel();
                    dialog2FishmodePanorama();
                    timer.start();
                    break;
                // Closing panorama stops the gravity sensor, resets both panorama icons and the
                // full-screen panorama layouts, and shows the bottom bar again.
                case R.id.iv_close_panorama:
                    VideoPlayWindow videoPlayWindowDialog = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    live_panorama_mode_tv.setTextColor(getResources().getColor(R.color.black));
                    ll_panorama_dialog.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    closePanorama();
                    isptzOpen = false;
                    isOpenFish = false;
                    live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                    live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                    live_full_panorama_mode_layout.setVisibility(View.GONE);
                    live_full_panorama_mode_ll.setVisibility(View.GONE);
                    live_screen_layout.setVisibility(View.GONE);
                    captureAndRecLayoutWeightFour();
                    videoPlayWindowDialog.setPanoramicMode(0, false);
                    PribetraSensorManager.getPribetraSensorManager().unregisterSensor();
                    setTextViewColor(3,false);
                    m_num = 3;
                break;
            // The zoom, iris and focus flags are cleared in both sets before closePTZ(), as the
            // full-screen back button does.
            case R.id.iv_ptz_close:
                iv_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select);
                //关闭PTZ视窗
                ll_ptz_zoom.setVisibility(View.GONE);
                ll_ptz_iris.setVisibility(View.GONE);
                ll_ptz_focus.setVisibility(View.GONE);

                isZoom = false;
                isIris = false;
                isFocus = false;
                isFullZoom = false;
                isFullIris = false;
                isFullFocus = false;
                ll_bottom_view.setVisibility(View.VISIBLE);
                closePTZ();
                break;
            case R.id.ex_list_sure:
                customizeSure();
                break;
            case R.id.live_add_favorites:

                // The dialog is set up before the list refresh and adapter notify;
                // recyclerViewAdapter must be non-null by then.
                initFavoritesDialog();
                refreshRecycleView();
                recyclerViewAdapter.notifyDataSetChanged();
                break;
            case R.id.live_full_add_favorites:
                fullAddFavorites();
                break;
            case R.id.add_favorites_ok:
                addFavoritesOK();
                break;
            case R.id.add_favorites_cancel:
                addFavoritesDialog.dismiss();
                break;

            case R.id.player_landscape_screen:
                // Toggles the rotation lock kept in CommUtils. Unlocking re-enables
                // mOrientationListener; locking sets isShow and calls delayedHideMenu(). The
                // listener is not disabled here when locking.
                if (CommUtils.getInstant().getIsStopRotation()) {
                    mOrientationListener.enable();
                    CommUtils.getInstant().setIsStopRotation(false);
                } else {
                    isShow = true;
                    delayedHideMenu();
                    CommUtils.getInstant().setIsStopRotation(true);
                }
                break;
            case R.id.live_full_fullscreen:
                //点击，退出横屏，强制进入竖屏，忽略传感器
                CommUtils.getInstant().setIsStopRotation(false);
                // Both exits to portrait clear the rotation lock and force portrait before
                // setOrientationPortrait(). They differ only in
                // isClickHorizontalAndVerticalScreen, which is false here and true for
                // iv_live_playback_back.
                isClickHorizontalAndVerticalScreen = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setOrientationPortrait();
                break;

            case R.id.iv_live_playback_back:
                //点击，退出横屏，强制进入竖屏，忽略传感器
                CommUtils.getInstant().setIsStopRotation(false);
                isClickHorizontalAndVerticalScreen = true;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setOrientationPortrait();
                break;

            case R.id.live_fullscreen:
                //点击，转为横屏，强制进入横屏
                isClickHorizontalAndVerticalScreen = true;
                // Entering landscape forces the orientation but leaves the rotation lock as it is.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setOrientationLandScape();
                break;
            case R.id.live_device_intercom:
                if (isClickVoice) {
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        PermissionUtils.requestMultiPermissions(getActivity(),
                                mPermissionIntercom,
                                requestPermissions);
                    }
                } else {
                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                }
                break;
            case R.id.live_audio_open:
                if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                    PermissionUtils.requestMultiPermissions(getActivity(),
                            mPermissionGrant,
                            requestPermissions);
                }
                break;
            case R.id.iv_close_io_control:
                // Closing the IO group resets the portrait icon and label, brings the bottom bar
                // back and clears isClikAlarmBt.
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                live_alarm_tv.setTextColor(getResources().getColor(R.color.black));
                live_alarm_group.setVisibility(View.GONE);
                ll_bottom_view.setVisibility(View.VISIBLE);
                isClikAlarmBt = false;
                break;
            case R.id.iv_full_delete_ptz_preset_point:
                click_timer.cancel();
                timer.cancel();
                // With no full-screen preset adapter yet, the tap does nothing beyond stopping and
                // restarting the timers.
                if (fullPresetRecyclerViewAdapter != null) {
                    // Deleting presets takes two taps. The first only enters delete mode, and only
                    // if the list has entries. The second sends a delete for every selected id,
                    // removes those entries locally and leaves delete mode.
                    if (!fullPresetRecyclerViewAdapter.getIsDelete()) {
                        if (presetArray.getMessageList().size() > 0) {
                            fullPresetRecyclerViewAdapter.setIsDelete(true);
                            iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point_selete);
                        }

                    } else {
                        //删除预置点
                        if (messageFullArrayList.size() > 0) {
                            // The outer loop walks the selected ids and the inner one the preset
                            // list; each match sends one delete request.
                            for (int i = 0; i < messageFullArrayList.size(); i++) {
                                for (int j = 0; j < presetFullArray.getMessageList().size(); j++) {
                                    // Both ids go through String.valueOf before comparing, so the
                                    // match is on their text form and not on object identity.
                                    if (String.valueOf(messageFullArrayList.get(i)).equals(String.valueOf(presetFullArray.getMessageList().get(j).getPresetId()))) {
                                        //删除预置点
                                        presetPTZDelete(String.valueOf(presetFullArray.getMessageList().get(j).getDeviceID()), presetFullArray.getMessageList().get(j).getChannelID(), presetFullArray.getMessageList().get(j).getPresetId());
                                        // After the delete request, the same entry is removed from
                                        // the list the adapter shows and the adapter is refreshed.
                                        PresetList.MessageList favoritesMessageList = presetFullArray.getMessageList().get(j);
                                        new WeakReference<>(presetFullArray).get().getMessageList().remove(favoritesMessageList);
                                        fullPresetRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // The success toast only appears when something was selected; with an
                            // empty selection the second tap just leaves delete mode.
                            showToast(UIUtils.getString(R.string.TK_DeleteSuccess));
                            // Clearing the selection here means the next round of delete mode
                            // starts with nothing marked.
                            messageFullArrayList.removeAll(messageFullArrayList);
                        }
                        // Delete mode is left and the icon reset on the second tap whether or not
                        // anything was deleted.
                        fullPresetRecyclerViewAdapter.setIsDelete(false);
                        iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select_darkbg);
                    }
                }
                click_timer.start();
                break;
            // Same two-tap delete as the full-screen button, on the portrait adapter and lists;
            // this one touches no timers.
            case R.id.iv_delete_ptz_preset_point:
                if (presetRecyclerViewAdapter != null) {
                    if (!presetRecyclerViewAdapter.getIsDelete()) {
                        if (presetArray.getMessageList().size() > 0) {
                            presetRecyclerViewAdapter.setIsDelete(true);
                            iv_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point_selete);
                        }

                    } else {
                        //删除预置点
                        if (messageArrayList.size() > 0) {
                            for (int i = 0; i < messageArrayList.size(); i++) {
                                for (int j = 0; j < presetArray.getMessageList().size(); j++) {
                                    if (String.valueOf(messageArrayList.get(i)).equals(String.valueOf(presetArray.getMessageList().get(j).getPresetId()))) {
                                        //删除预置点
                                        presetPTZDelete(String.valueOf(presetArray.getMessageList().get(j).getDeviceID()), presetArray.getMessageList().get(j).getChannelID(), presetArray.getMessageList().get(j).getPresetId());
                                        PresetList.MessageList favoritesMessageList = presetArray.getMessageList().get(j);
                                        new WeakReference<>(presetArray).get().getMessageList().remove(favoritesMessageList);
                                        presetRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            messageArrayList.removeAll(messageArrayList);
                            showToast(UIUtils.getString(R.string.TK_DeleteSuccess));
                        }
                        presetRecyclerViewAdapter.setIsDelete(false);
                        iv_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select);
                    }
                }
                break;
            // The portrait white light button calls whitelight_setting() without closing the other
            // overlays.
            case R.id.whitelight:
                whitelight_setting();
                break;
            default:
                break;
        }
        }catch(Exception e){

        }

    }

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
                    String listName = listGroup.getName() == null ? "" : listGroup.getName();
                    // A saved group with an empty name stands for the default favorites group, so
                    // typing that group's localized name also counts as a duplicate.
                    if (listName.equals(groupName) || (listName.length() == 0 && groupName.equals(UIUtils.getString(R.string.TK_MyFavorite)))) {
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

    /**
     * Toggles panorama on the selected window. It closes PTZ, fisheye and auto-rotation first,
     * then opens or closes the panorama toolbars in both orientations. Any exception ends the call
     * without a message.
     */
    public void panoramaMode() {
        try {
            // There is no selected window, so there is nothing to toggle.
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) {
                return;
            }
            // In status 15 or 11 the panorama state is left unchanged.
            if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                return;
            }
            // PTZ is closed before either branch, so panorama never runs with PTZ open.
            if (isptzOpen) {
                closePTZ();
            }

            // Fisheye is turned off on the window and in the pager flag so that the two stay in
            // step.
            if (isOpenFish) {
                videoPlayWindow.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }
            // Auto-rotation is turned off before either branch runs, so the panorama always opens
            // or closes with rotation off.
            if (is_raote) {
                set_panorama_raote();
            }
            if (isShowPanorama) {
                closePanorama();
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                live_full_panorama_mode_layout.setVisibility(View.GONE);
                live_full_panorama_mode_ll.setVisibility(View.GONE);
                live_screen_layout.setVisibility(View.GONE);
                ll_panorama_dialog.setVisibility(View.GONE);
                captureAndRecLayoutWeightFour();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
                videoPlayWindow.setPanoramicMode(0, false);
                // Closing panorama also unregisters the sensor listener.
                PribetraSensorManager.getPribetraSensorManager().unregisterSensor();
                setTextViewColor(3, false);
                m_num = 3;
            } else {
                // Opening panorama needs status 13, while closing it only needs the window not to
                // be in status 15 or 11.
                if (videoPlayWindow.getVideoStatus() != 13) {
                    return;
                }
                // Panorama forces the single-window layout. The previous mode is kept in
                // mLastScreenMode, and both radio groups, icons and division counters are moved to
                // 1 so that portrait and landscape agree.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    this.frequencyDivision = 1;
                    this.frequencyDivisionFull = 1;
                    // The same mode is passed as both screen-number arguments.
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view1);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view1);

                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                // Opening panorama resets the quality flag and shows the smooth play-mode icon,
                // matching isShowPlayMode being cleared below.
                isHdOrSd = false;
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                ll_panorama_dialog.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                ll_bottom_view.setVisibility(View.GONE);
                captureAndRecLayoutWeightThree();
                // The screen layout is shown only in portrait.
                if (!mIsLand) {
                    live_screen_layout.setVisibility(View.VISIBLE);
                }
                live_screen_bt.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                live_alarm_group.setVisibility(View.GONE);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
                mDraggableGridViewPager.isOpenPanorama = true;
                isClickStream = false;
                isShowPlayMode = false;
                isClikAlarmBt = false;
                ShowScreenLayout = false;
                isShowPanorama = true;
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                // Close and open pass different values here: 0 with false on close, 10 with true
                // on open.
                videoPlayWindow.setPanoramicMode(10, true);
                setTextViewColor(3, true);
                m_num = 3;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Toggles auto-rotation on the selected window and swaps both cruise icons. The same status
     * checks as panoramaMode apply, so in status 15 or 11 is_raote does not change.
     */
    private void set_panorama_raote() {
        try {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) {
                return;
            }
            if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                return;
            }
            if (is_raote) {
                is_raote = false;
                live_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                live_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
                videoPlayWindow.set_auto_rotate(0);
            } else {
                is_raote = true;
                live_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                live_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                videoPlayWindow.set_auto_rotate(1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets only the flags and toolbar views. The window's panoramic mode and the sensor are left
     * as they are, so callers reset those themselves, as alarmOutUI does right after calling this.
     */
    private void closePanorama() {
        try {
            isShowPanorama = false;
            mDraggableGridViewPager.isOpenPanorama = false;

            live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            live_full_panorama_mode_ll.setVisibility(View.GONE);
            live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
            live_panorama_mode_layout.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.VISIBLE);
            // set_panorama_raote is a toggle, so it is called only while rotation is on, which
            // turns it off.
            if (is_raote) {
                set_panorama_raote();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only while the white-light panel is checked, so calling it again is a no-op.
     */
    private void closeWhiteLight() {
        if (isWhitelightCheck) {
            live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light));
            live_full_whitelight_group.setVisibility(View.GONE);
            isWhitelightCheck = false;
        }
    }

    /**
     * Toggles the alarm IO panel for the selected window. The device's alarm count decides whether
     * the panel can open at all.
     */
    private void alarmOutUI() {
        try {
            // Re-applies the stored language before the resources below are loaded. A failure here
            // is ignored and does not stop the alarm toggle.
            MultiLanguageUtil.init(MyApplication.getContext());
            int num = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(num);
        } catch (Exception e) {
        }
        try {
            final VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) {
                return;
            }
            if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                return;
            }
            // Only status 13 goes on to query the device; status 15 or 11 has already returned
            // above.
            if (videoPlayWindow.getVideoStatus() != 13) {
                return;
            }
            // Both timers are cancelled before the device query, so neither fires while the alarm
            // panel changes.
            click_timer.cancel();
            timer.cancel();
            // getDeviceAlarmNum runs on the pool thread, and every view change for a positive
            // count is posted back with runOnUiThread.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    int alarmIOSize = videoPlayWindow.getDeviceAlarmNum();
                    // A count of zero or less never opens the panel and leaves the alarm state
                    // closed.
                    if (alarmIOSize > 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // isClikAlarmBt makes this a toggle. When the panel is already
                                // open the first branch closes it; otherwise the second builds and
                                // opens it.
                                if (isClikAlarmBt) {
                                    live_alarm_group.setVisibility(View.GONE);
                                    live_screen_layout.setVisibility(View.GONE);
                                    ll_bottom_view.setVisibility(View.VISIBLE);
                                    if (mIsLand) {
                                        // When the alarm panel closes in landscape, the PTZ layout
                                        // comes back if PTZ is open, and the right toolbar comes
                                        // back otherwise.
                                        if (isptzOpen) {
                                            live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                                            live_land_scop_right.setVisibility(View.GONE);
                                        } else {
                                            live_land_scop_right.setVisibility(View.VISIBLE);
                                        }
                                        setTextViewColor(10, false);
                                        m_num = 10;
                                    } else {
                                        // In portrait, either the PTZ layout or the capture and
                                        // record row is shown again, and both layouts go back to
                                        // four-item weights.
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
                                        setTextViewColor(5, false);
                                        m_num = 5;
                                    }
                                    live_full_alarm_group.setVisibility(View.GONE);
                                    isClikAlarmBt = false;
                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                } else {
                                    // Fisheye and panorama are switched off before the alarm panel
                                    // opens, so the three panels are never shown together on the
                                    // selected window.
                                    if (isOpenFish) {
                                        closeFishEyeUI(videoPlayWindow);
                                        videoPlayWindow.openFishEye(false);
                                        isOpenFish = false;
                                        mDraggableGridViewPager.isOpenFish = false;
                                    }
                                    if (isShowPanorama) {
                                        ll_panorama_dialog.setVisibility(View.GONE);
                                        closePanorama();
                                        isShowPanorama = false;
                                        mDraggableGridViewPager.isOpenPanorama = false;
                                        videoPlayWindow.setPanoramicMode(0, false);
                                    }
                                    // One entry per alarm IO index, from 0 to alarmIOSize - 1. A
                                    // count of 3 gives [0, 1, 2]. The portrait and full-screen
                                    // adapters share this same list.
                                    List<Integer> mAlarmList = new ArrayList<>();
                                    for (int i = 0; i < alarmIOSize; i++) {
                                        mAlarmList.add(new Integer(i));
                                    }
                                    AlarmIOdAdapter alarmIOdAdapter = new AlarmIOdAdapter(getContext(), mAlarmList);
                                    FullAlarmIOdAdapter mAlarmIOdAdapter = new FullAlarmIOdAdapter(getContext(), mAlarmList);
                                    alarmIOdAdapter.setAlarmIOListener(LiveFragment.this);
                                    mAlarmIOdAdapter.setAlarmIOListener(LiveFragment.this);
                                    live_alarm_group_rv.setAdapter(alarmIOdAdapter);
                                    full_live_alarm_group_rv.setAdapter(mAlarmIOdAdapter);
                                    if (mIsLand) {

                                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                                        live_full_screen_bt.setVisibility(View.GONE);
                                        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                                        live_full_qualitygroup.setVisibility(View.GONE);
                                        live_full_fishmode.setVisibility(View.GONE);
                                        live_land_scop_right.setVisibility(View.GONE);
                                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                                        live_full_alarm_group.setVisibility(View.VISIBLE);

                                        ShowScreenLayout = false;
                                        isClickStream = false;
                                        isShowPlayMode = false;
                                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                                        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                                        live_full_fishmode.setVisibility(View.GONE);
                                        live_full_fish_layout.setVisibility(View.GONE);
                                        live_full_screen_bt.setVisibility(View.GONE);
                                        live_full_qualitygroup.setVisibility(View.GONE);

                                        videoPlayWindow.openFishEye(false);
                                        isOpenFish = false;
                                        mDraggableGridViewPager.isOpenFish = false;
                                        isShowPanorama = false;
                                        mDraggableGridViewPager.isOpenPanorama = false;
                                        isShowFavorites = false;
                                        full_favorites_layout.setVisibility(View.GONE);


                                    } else {
                                        hideStreamModule();
                                        // Any frequencyDivision other than 1, 4 or 9 falls through
                                        // to 16, so an unexpected value such as 6 ends up stored
                                        // as 16 in both frequencyDivision and
                                        // frequencyDivisionFull.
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

                                        live_screen_layout.setVisibility(View.VISIBLE);
                                        live_alarm_group.setVisibility(View.VISIBLE);
                                        ll_bottom_view.setVisibility(View.GONE);

                                        live_screen_bt.setVisibility(View.GONE);
                                        ShowScreenLayout = false;
                                    }

                                    // The open state is set only after the adapters and views are
                                    // in place.
                                    isClikAlarmBt = true;
                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
                                    // While the alarm panel is open, the capture and PTZ rows use
                                    // three-item weights; closing restores four.
                                    captureAndRecLayoutWeightThree();
                                    pztLayouWeightThree();
                                    // The value given to m_num and setTextViewColor depends on
                                    // orientation and on open or close. Opening uses 11 in
                                    // landscape and 5 in portrait; closing uses 10 and 5.
                                    if (mIsLand) {
                                        m_num = 11;
                                        setTextViewColor(11, true);
                                    } else {
                                        m_num = 5;
                                        setTextViewColor(5, true);
                                    }
                                }

                            }
                        });
                    } else {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotSupportIOAlarms));
                                }
                            });
                            live_alarm_group.setVisibility(View.GONE);
                            live_full_alarm_group.setVisibility(View.GONE);
                            isClikAlarmBt = false;
                            live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Builds the channel-picker dialog once. Later calls return early and reuse it. The fragment
     * receives the OK click and the list's group and child clicks.
     */
    private void initCustomerDialog() {
        if (customerDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflated with no parent, so the layout's root size is not applied. Sizing is done in
            // verticalScreenCustomer.
            View view = inflater.inflate(R.layout.ex_list_item, null);

            customerDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            ex_list = (ExpandableListView) view.findViewById(R.id.ex_list);
            ex_list_sure = (Button) view.findViewById(R.id.ex_list_sure);
            ex_list_sure.setText(UIUtils.getString(R.string.TK_OK));
            ex_list_title=(TextView) view.findViewById(R.id.ex_list_title);
            ex_list_title.setText(UIUtils.getString(R.string.TK_Custom));

            ex_list_sure.setOnClickListener(this);
            ex_list.setOnChildClickListener(this);
            ex_list.setOnGroupClickListener(this);


            customerDialog.setContentView(view);
            customerDialog.setCancelable(true);
        }
    }

    /**
     * Requires initCustomerDialog to have run first, since customerDialog is used without a null
     * check. Places the dialog at the bottom of the screen.
     */
    private void verticalScreenCustomer() {
        Window dialogWindow = customerDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The width is the shorter display side, so it is the same in either orientation. For
        // example, 1080x2340 and 2340x1080 both give 1080.
        lp.width = (int) (((display.getWidth()) > display.getHeight()) ? display.getHeight() : display.getWidth());
        // Height is 400dp on tablets and 300dp otherwise, converted to pixels.
        if (UIUtils.isTablet(getActivity())) {
            lp.height = UIUtils.dip2px(400);
        } else {
            lp.height = UIUtils.dip2px(300);
        }
        dialogWindow.setAttributes(lp);
    }

    // Toggles the full-screen favorites state and resets the other full-screen toolbar panels.
    private void fullAddFavorites() {
        refreshRecycleView();
        fullRecyclerViewAdapter.notifyDataSetChanged();
        VideoPlayWindow curPlay = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Fisheye and panorama are switched off only when the selected window's status is 13. For
        // any other status their flags are left as they are.
        if (curPlay != null && curPlay.getVideoStatus() == 13) {
            if (isOpenFish) {
                curPlay.openFishEye(false);
                mDraggableGridViewPager.isOpenFish = false;
                isOpenFish = false;
            }
            if (isShowPanorama) {
                fullPanoramaMode();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
            }
        }

        // Closing favorites brings back the PTZ panel if PTZ is open, and otherwise the right-hand
        // toolbar. Opening favorites hides all three panels.
        if (isShowFavorites) {
            isShowFavorites = false;
            full_favorites_layout.setVisibility(View.GONE);
            if (isptzOpen) {
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
            } else {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        } else {
            full_favorites_layout.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            isShowFavorites = true;
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(getResources().getColor(R.color.main_color));
            setTextViewColor(-1, false);
        }

        // These resets run in both branches, so the alarm, stream, screen-layout and fisheye
        // panels are closed whichever way favorites toggled.
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_qualitygroup.setVisibility(View.GONE);
        live_full_screen_bt.setVisibility(View.GONE);
        live_full_fishmode.setVisibility(View.GONE);
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_fish_layout.setVisibility(View.GONE);
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
    }

/**
 * Rebuilds groups from the JSON held by GroupManagerJni. The list is cleared first, so if parsing
 * yields null, groups is left empty. groups itself must be non-null.
 */
private void refreshRecycleView() {
    groups.clear();
    mGroupManager = GroupManagerJni.getInstanst();
    String group_str = mGroupManager.getGroupList();
    Gson gson = new Gson();
    Type t = new TypeToken<List<GroupInfoList>>() {
    }.getType();
    List<GroupInfoList> group = gson.fromJson(group_str,t);
    if (group == null){
        return;
    }
    for(int i=0; i<group.size(); i++){
        GroupInfoList groupInfoList = group.get(i);
        // Only the first group falls back to the localized favorite name when its name is blank.
        // Later groups keep their names unchanged.
        if (i == 0){
            if (groupInfoList.getName().equals("")){
                groupInfoList.setName(UIUtils.getString(R.string.TK_MyFavorite));
            }
        }
        groups.add(groupInfoList);
    }
}

    /**
     * Closes fisheye, panorama, audio and PTZ before toggling playback. They are closed even when
     * the status is neither 13 nor 16, and in that case nothing else changes.
     */
    private void playAndStop() {


        VideoPlayWindow curPlay = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (curPlay == null)return;
        if (isOpenFish) {
            openFishMode();
        }
        if (isShowPanorama) {
            panoramaMode();
        }
        if (isAudioOpen) clossAudio();
        if (isptzOpen) ptzButton();

        int playFlag = curPlay.getVideoStatus();

        if (playFlag == 13) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));

            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            // Stopping playback also clears the record state and both record icons.
            isRecord = false;

            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
            curPlay.stopVideo(16);
            // The flag is cleared before stopTalkBack, so it stays false even when the call
            // returns -1. In that case the intercom icons and label keep their current look.
            isOpenIntercom = false;
            int flag = curPlay.stopTalkBack();
            if (flag == -1)return;
            live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_device_intercom_tv.setTextColor(Color.BLACK);
        } else if (playFlag == 16) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            curPlay.openVideo();
        }
    }

    /**
     * Toggles fisheye in full screen, and only for a window whose status is 13. PTZ and panorama
     * are closed and panoramic mode is reset to 0 before either branch runs, so fisheye never
     * shares the screen with them. Both branches set m_num to 10.
     */
    private void fullOpenFishMode() {
        VideoPlayWindow videoWindow = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoWindow == null) return;
        if(videoWindow.getVideoStatus() != 13) return;
        if (videoWindow.getVideoStatus()== 11) return;
        if (isptzOpen) closePTZ();
        closePanorama();
        videoWindow.setPanoramicMode(0,false);

        if (isOpenFish){
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.VISIBLE);
            videoWindow.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish =false;
            setTextViewColor(10, false);
            m_num = 10;
        }else{
            // Both timers must already exist here. They are cancelled before the layout and the
            // toolbar change under them.
            click_timer.cancel();
            timer.cancel();
            // Fisheye needs the single-window layout. The previous mode is kept in
            // mLastScreenMode, and both radio groups are moved to their first button so the
            // portrait and full-screen toolbars agree. If the layout is already 1, nothing is
            // touched.
            if (mScreenMode !=1){
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton)live_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton)live_screen_bt.getChildAt(0)).setChecked(true);
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
            }
            fishModeH();
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.VISIBLE);
            live_full_fish_layout.setVisibility(View.VISIBLE);
            // isFisheyeTwo chooses which mode row is shown. Row 2 holds the fish and panorama
            // buttons, row 1 holds the rest.
            if (isFisheyeTwo){
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }else{
                live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            live_land_scop_right.setVisibility(View.GONE);
            videoWindow.openFishEye(true);
            isOpenFish = true;
            mDraggableGridViewPager.isOpenFish =true;
            setTextViewColor(10, true);
            m_num=10;
        }

        // This tail runs in both branches, so the stream, screen, alarm, play-mode and favorites
        // panels are always closed after a fisheye toggle.
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        full_favorites_layout.setVisibility(View.GONE);
        isShowFavorites = false;
    }

    /**
     * Each dialog handler works only for status 13. It updates the icons, applies the display mode
     * to the window and then stores it in currentFishMode, so dialogFishModeLoyout can restore the
     * same choice later.
     */
    private void dialog2FishmodePanorama(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;
        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeSeven();
        currentVideoPlayWindow.setFishDisplayMode(7);
        currentFishMode = 7;
    }

    private void dialog2FishmodeH(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;
        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeTwo();
        currentVideoPlayWindow.setFishDisplayMode(2);
        currentFishMode = 2;
    }

    private void dialogFishMode90(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;
        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeEight();
        currentVideoPlayWindow.setFishDisplayMode(8);
        currentFishMode = 8;

    }
    private void dialogFishMode180(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;

        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeFive();
        currentVideoPlayWindow.setFishDisplayMode(5);
        currentFishMode = 5;

    }

    private void dialogFishModeColumn(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;

        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeThree();
        currentVideoPlayWindow.setFishDisplayMode(3);
        currentFishMode = 3;

    }

    private void dialogFishModeH(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;

        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeOne();
        currentVideoPlayWindow.setFishDisplayMode(1);
        currentFishMode = 1;

    }

    /**
     * Redraws the fisheye selection from currentFishMode. Modes 2 and 7 show row 2 and the other
     * modes show row 1. The portrait rows are changed only for modes 1 and 2, and only when they
     * exist. Any other value, such as the initial 0, changes nothing.
     */
    private void dialogFishModeLoyout(){
        if (currentFishMode == 1) {
            if (live_fishmode_h_dialog1 != null)
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            if (live_fishmode_h_dialog2 != null)
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        } else if (currentFishMode == 3) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        } else if (currentFishMode == 5) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        } else if (currentFishMode == 8) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        } else if (currentFishMode == 7) {
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        }else if (currentFishMode == 2) {
            if (live_fishmode_h_dialog1 != null)
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            if (live_fishmode_h_dialog2 != null)
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        }

    }


    /**
     * Highlights the panorama button. The full-screen icons are always set, so
     * dialog2_full_fishmode_h and dialog2_full_fishmode_panorama must be non-null before this is
     * called.
     */
    private void fishModeSeven(){
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }

    /**
     * Highlights the fish button. The full-screen views it sets must already exist.
     */
    private void fishModeTwo(){
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_panorama));
    }

    /**
     * Selects the second fisheye layout: shows dialog2, hides dialog1 and records isFisheyeTwo.
     * The window only gets display mode 2 while its status is 13, but currentFishMode is set
     * either way.
     */
    private void fishModeV() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
            live_fishmode_h_dialog1.setVisibility(View.GONE);
            live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            dialog2_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
            dialog2_fishmode_panorama.setImageResource(R.mipmap.toolbar_fishshow_panorama);
        }
        // The full-screen toolbar is updated outside the guard above, so its views must already
        // exist when this runs.
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        isFisheyeOne = false;
        isFisheyeTwo = true;
        live_full_fishmode_h_dialog1.setVisibility(View.GONE);
        live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        dialog2_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog2_full_fishmode_panorama.setImageResource(R.mipmap.toolbar_full_dark_fishshow_panorama);
        // Null when there is no child at selecteWindow, for example when no window is selected.
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            mVideoPlayWindow.setFishDisplayMode(2);
        }
        // Matches the value sent to setFishDisplayMode, so the choice is kept even when the window
        // was not ready.
        currentFishMode = 2;
    }

    /**
     * Mirror of fishModeV for the first fisheye layout: dialog1 is shown, isFisheyeOne is set and
     * the display mode is 1.
     */
    private void fishModeH() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
            live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_fishmode_h_dialog2.setVisibility(View.GONE);
            dialog_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
            dialog_fishmode_column.setImageResource(R.mipmap.toolbar_fishshow_column);
            dialog_fishmode_180.setImageResource(R.mipmap.toolbar_fishshow_180);
            dialog_fishmode_90.setImageResource(R.mipmap.toolbar_fishshow_90);
        }
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        isFisheyeOne = true;
        isFisheyeTwo = false;
        live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        live_full_fishmode_h_dialog2.setVisibility(View.GONE);
        dialog_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog_full_fishmode_column.setImageResource(R.mipmap.toolbar_full_fishshow_column);
        dialog_full_fishmode_180.setImageResource(R.mipmap.toolbar_full_fishshow_180);
        dialog_full_fishmode_90.setImageResource(R.mipmap.toolbar_full_fishshow_90);
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            mVideoPlayWindow.setFishDisplayMode(1);
        }
        currentFishMode = 1;
    }

    /**
     * Only swaps the highlighted icon among the four dialog1 sub-modes in both toolbars. This and
     * fishModeThree, fishModeFive and fishModeEight send nothing to the video window.
     */
    private void fishModeOne() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    private void fishModeThree() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        // In the full-screen set, the unselected fish icon uses the dark variant, unlike the
        // normal toolbar.
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    private void fishModeFive() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    private void fishModeEight() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
    }

    /**
     * Toggles cruise on the selected window, and only while its status is 13. Turning cruise off
     * does not need fisheye open; turning it on does.
     */
    private void setCruise() {
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            if (isCruise) {
                mVideoPlayWindow.setCruise(false);
                isCruise = false;
                live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
            } else if (isOpenFish) {
                mVideoPlayWindow.setCruise(true);
                isCruise = true;
                live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
            }
        }
    }

    /**
     * Toggles fisheye on the selected window. A second call while isOpenFish is set closes it
     * again through closeFishEyeUI.
     */
    public void openFishMode() {
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {

            // PTZ and panorama are closed first because fisheye runs alone. The pager flags below
            // set isOpenPanorama to false when fisheye opens.
            if (isptzOpen) {
                closePTZ();
            }
            if (isShowPanorama) {
                closePanorama();
            }

            if (isOpenFish) {
                closeFishEyeUI(mVideoPlayWindow);
                setTextViewColor(4, false);
                m_num = 4;
            } else {
                ll_bottom_view.setVisibility(View.GONE);
                // Fisheye forces a single-window layout. The old mode is saved in mLastScreenMode,
                // and both radio groups are checked at index 0 so the normal and full-screen
                // toolbars agree before the presenter rebuilds the grid.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));

                // Reopens the sub-mode dialog that matches the layout last chosen in fishModeH or
                // fishModeV.
                if (isFisheyeTwo) {
                    live_fishmode_h_dialog1.setVisibility(View.GONE);
                    live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
                } else {
                    live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                    live_fishmode_h_dialog2.setVisibility(View.GONE);
                }
                captureAndRecLayoutWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.VISIBLE);
                // The alarm IO panel is closed and its icon reset so it does not overlap the
                // fisheye controls.
                isClikAlarmBt = false;
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                live_alarm_group.setVisibility(View.GONE);
                mVideoPlayWindow.openFishEye(true);
                isOpenFish = true;
                // The pager keeps its own copies of the fisheye and panorama flags, and they are
                // set together with the fragment's flags.
                mDraggableGridViewPager.isOpenFish = true;
                mDraggableGridViewPager.isOpenPanorama = false;
                isShowPanorama = false;
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                setTextViewColor(4, true);
                m_num = 4;
            }
            // Clears the popup flags for screen, stream, play mode and HD/SD, so the next tap on
            // those buttons starts from the closed state.
            ShowScreenLayout = false;
            isClickStream = false;
            isShowPlayMode = false;
            isHdOrSd = false;
            // Resyncs the layout icon with frequencyDivision. Any value other than 1, 4 or 9 takes
            // the 16 branch; for example, 0 becomes 16.
            if (frequencyDivision == 1) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                frequencyDivision = 1;
                frequencyDivisionFull = 1;
            } else if (frequencyDivision == 4) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                frequencyDivisionFull = 4;
                frequencyDivision = 4;
            } else if (frequencyDivision == 9) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                frequencyDivision = 9;
                frequencyDivisionFull = 9;
            } else {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                frequencyDivision = 16;
                frequencyDivisionFull = 16;
            }

            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        }
    }

    /**
     * Undoes openFishMode. It resets the layout to horizontal (currentFishMode 1), turns cruise
     * off in both the window and the icons, and shows the bottom bar again. mVideoPlayWindow must
     * not be null.
     */
    private void closeFishEyeUI(VideoPlayWindow mVideoPlayWindow) {
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        live_fishmode.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_screen_bt.setVisibility(View.GONE);
        live_qualitygroup.setVisibility(View.GONE);
        live_full_fish_layout.setVisibility(View.GONE);
        captureAndRecLayoutWeightFour();
        mVideoPlayWindow.openFishEye(false);
        mVideoPlayWindow.setCruise(false);
        isCruise = false;
        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
        ll_bottom_view.setVisibility(View.VISIBLE);
        isOpenFish = false;
        currentFishMode = 1;
        mDraggableGridViewPager.isOpenFish = false;
        // Clears the highlight at both index 4 and index 9.
        setTextViewColor(4, false);
        setTextViewColor(9, false);

    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    public boolean getIsShowPanorama() {
        return isShowPanorama;
    }

    /**
     * Captures a still from the selected window, only while its status is 13.
     */
    private void captureButton() {
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            if (mVideoPlayWindow.getVideoStatus() != 11) {
                // The media player is created and initialised on first use, then reused. It is
                // started only if it is not already playing, so repeated captures do not restart
                // it.
                if (mediaPlayerManager == null) {
                    mediaPlayerManager = new MediaPlayerManager(getActivity());
                    mediaPlayerManager.initMediaPlayer(R.raw.paizhao);
                }
                if (!mediaPlayerManager.isPlaying()) {
                    mediaPlayerManager.play();
                }
                // The presenter returns 0 for success. Any other value is reported as a failure.
                if (mLiveFragmentPre.capture(mDraggableGridViewPager, selecteWindow) != 0) {
                    showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
                } else {
                    showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
                }
            }
        }
    }

    /**
     * Asks the presenter to switch the selected window to mobile quality.
     */
    private void setQualityMobile() {
        int result = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_MOBILE);
        // The highlight and quality change only on 0. On failure, quality keeps its previous value
        // and a toast is shown.
        if (result == 0) {
            quality = 3;
            live_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.BLACK);
            live_qualityFluency.setTextColor(Color.BLACK);
            live_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.BLACK);
            live_full_qualityFluency.setTextColor(Color.BLACK);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }
        // Audio is closed and reopened after every quality request, whether or not it succeeded,
        // as long as audio was on.
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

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

    private void openAudio() {
        // If intercom is open, intercom() is called first, before audio is opened from here.
        if (isOpenIntercom) {
            intercom();
        }
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
        // isAudioOpen is set only after the presenter call, so an exception there leaves it false.
        mLiveFragmentPre.openAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = true;
    }

    private void clossAudio() {
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
        mLiveFragmentPre.closeAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A check change that arrives during a double click is dropped here. That path also skips
        // the flag reset below.
        if (isDoubleClick ) {
            return;
        }
        if (!m_bNu) {
            return;
        }
        // If no window is selected, nothing changes and nothing is saved.
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null) {
            return;
        }
        if (playWindow.getVideoStatus() == 13) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        }
        switch (i) {
            case R.id.live_onescreen://画面切换单分屏
                if (mScreenMode == 1) {
                    break;
                }

                // mLastScreenMode only moves when the mode really changes, because picking the
                // current mode breaks out first.
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                break;
            case R.id.live_fourscreen://画面切换四分屏
                if (mScreenMode == 4) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                break;
            case R.id.live_sixscreen:
                if (mScreenMode == 6) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 6;
                // Six windows are laid out as a 3 by 2 grid.
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 2, selecteWindow);
                break;
            case R.id.live_ninescreen://画面切换九分屏
                if (mScreenMode == 9) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                break;
            case R.id.live_eightscreen:
                if (mScreenMode == 8) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 8;
                // Eight windows use the same 3x3 grid as nine.
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                break;
            case R.id.live_sixteenscreen://画面切换十六分屏
                if (mScreenMode == 16) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);

                break;
            case R.id.live_panorama_mode_view5:
                // Gravity and VR are both switched off before a fixed expansion mode is applied.
                // Each portrait case then checks the matching landscape button so the two menus
                // agree.
                closeVRAndGravity(playWindow);
                setPanoramicMode(0, true);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view5);
                break;
            case R.id.live_full_panorama_mode_view5:
                // Both countdowns are cancelled and only timer is restarted, so its delay runs
                // from this tap.
                click_timer.cancel();
                timer.cancel();
                closeVRAndGravity(playWindow);
                setPanoramicMode(0, true);
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view5);

                break;
            case R.id.live_panorama_mode_view4:
                closeVRAndGravity(playWindow);
                setPanoramicMode(12, true);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view4);
                break;
            case R.id.live_full_panorama_mode_view4://全景四画面展开
                click_timer.cancel();
                timer.cancel();
                closeVRAndGravity(playWindow);
                setPanoramicMode(12, true);
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view4);
                break;
            case R.id.live_panorama_mode_view2:
                closeVRAndGravity(playWindow);
                setPanoramicMode(11, true);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view2);
                break;
            case R.id.live_full_panorama_mode_view2://全景二画面展开
                click_timer.cancel();
                timer.cancel();
                closeVRAndGravity(playWindow);
                setPanoramicMode(11, true);
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view2);

                break;
            case R.id.live_panorama_mode_view1:
                closeVRAndGravity(playWindow);
                setPanoramicMode(10, true); //单画面展开
                Log.e("ContentValues", "onCheckedChanged: 1");
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view1);
                break;
            case R.id.live_full_panorama_mode_view1:
                click_timer.cancel();
                timer.cancel();
                closeVRAndGravity(playWindow);
                setPanoramicMode(10, true); //单画面展开
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view1);
                Log.e("ContentValues", "onCheckedChanged: 2");

                break;
            case R.id.live_panorama_mode_view_gravity:
                // Registering this fragment as the PanoramicPlay listener routes sensor updates
                // back here.
                playWindow.handleRoateGravity(1);   //重力感应
                PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view_gravity);
                break;
            case R.id.live_full_panorama_mode_view_gravity:
                click_timer.cancel();
                timer.cancel();
                playWindow.handleRoateGravity(1);   //重力感应
                PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view_gravity);

                break;
            case R.id.live_panorama_mode_view_vr:
                PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                // The VR case does not call closeVRAndGravity. It registers the sensor, expands
                // with mode 11, then turns VR on.
                setPanoramicMode(11, true); //展开画面
                playWindow.handleRoateVR(1);   //VR
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view_vr);
                break;
            case R.id.live_full_panorama_mode_view_vr:
                click_timer.cancel();
                timer.cancel();
                PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                setPanoramicMode(11, true); //展开画面
                playWindow.handleRoateVR(1);   //VR
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view_vr);

                break;
            default:
                break;
        }
        isDoubleClick = false;
        // Runs for panorama choices too, so the unchanged split count is written again. commit()
        // writes synchronously, and the value is read back under the same file and key names.
        saveScreenMode = mScreenMode;
        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", Context.MODE_PRIVATE).edit();
        editor.putInt("screenMode", mScreenMode);
        editor.commit();
    }

    private void closeVRAndGravity(VideoPlayWindow playWindow) {
        playWindow.handleRoateGravity(0);
        playWindow.handleRoateVR(0);
    }

    /**
     * 调用sdk控制全景模式
     *
     * @param type 全景模式：0、10、11、12
     */
    private void setPanoramicMode(int type, boolean isFullScreen) {
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null) {
            return;
        }
        if (playWindow.getVideoStatus() != 13) {
            return;
        }
        playWindow.setPanoramicMode(type, isFullScreen);
    }


    @Override
    public void Screen(int screen) {
        // 总页数向上取整
        int pageCount = (mAdapter.getCount() + mScreenMode - 1) / mScreenMode;
        live_pager_num.setText(screen + "/" + pageCount);
        live_full_pager_num.setText(screen + "/" + pageCount);
        int len = mAdapter.getCount();
        // The loop stops at the first missing child, so windows after a gap keep their old ids.
        for (int i = 0; i < len; i++) {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
            if (playWindow == null) {
                return;
            }
            playWindow.setWindowId(i);
        }


    }

    @Override
    public void onDestroy() {
        // Each window is destroyed before the views are removed, because afterwards getChildAt no
        // longer returns them.
        for (int i = 0; i < mDraggableGridViewPager.getChildCount(); i++) {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
            if (playWindow != null) {
                playWindow.onDestroy();
            }
        }
        mDraggableGridViewPager.removeAllViews();
        // Pending callbacks are cleared before mHandler is nulled, so queued messages cannot run
        // against a torn-down view.
        mHandler.removeCallbacksAndMessages(null);
        isInBackground = false;
        // The split count goes back to 1 here, but the static saveScreenMode and the saved
        // preference keep the last choice.
        mScreenMode = 1;
        selecteWindow = 0;
        tvList.clear();
        if (isptzOpen) {
            closePTZ();
        }
        mHandler = null;
        super.onDestroy();

    }

    @Override
    public void refreshRecordstatu(int wintodId) {
        // Stops the fragment-level recording and resets both record icons. It then also stops the
        // window's own recording if that is still running.
        if (isRecord) {
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter, wintodId);
            isRecord = false;
            mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager, false, wintodId);
        }
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(wintodId);
        if (playWindow != null) {
            if (playWindow.getIsRecord()) {
                playWindow.stopRecord();
            }
        }
    }

    public void devicePlayList(boolean isLand) {
        // An exception from any step ends the method without notice, and the later steps are
        // skipped.
        try {
            if (mLiveFragmentPre != null) {
                // mCurrentPager of -1 is treated as page 0 everywhere in this method.
                mLiveFragmentPre.devicePlayList(deviceInfoList, mDraggableGridViewPager, mScreenMode, selecteWindow, mCurrentPager == -1 ? 0 : mCurrentPager, this, isLand);
            }
            // With no channels the label reads "1/0".
            if (mAdapter.getCount() == 0) {
                live_pager_num.setText("1/" + mAdapter.getCount());
                live_full_pager_num.setText("1/" + mAdapter.getCount());

            } else {
                // Page count is rounded up. For example, 10 channels in mode 4 give res 2 and
                // count 2, so the label reads "1/3". With 8 channels the label reads "1/2".
                int res = mAdapter.getCount() % mScreenMode;
                int count = mAdapter.getCount() / mScreenMode;
                if (res == 0) {
                    live_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + count);
                    live_full_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + count);

                } else {
                    live_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + (count + 1));
                    live_full_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + (count + 1));

                }
            }

            // Audio is closed before the surfaces are reset, so the audio icon does not stay on
            // after a reload.
            if (isAudioOpen) {
                clossAudio();
            }
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager, mAdapter, mScreenMode, mCurrentPager == -1 ? 0 : mCurrentPager, selecteWindow);
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        } catch (Exception e) {

        }

    }

    private void showToast(String toastStr) {
        try {
            // A single Toast is reused, so a new message replaces the text instead of queueing
            // behind the old one.
            if (toast != null) {
                toast.setText(toastStr);
            } else {
                toast = Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides the failure message. All results are still passed to
        // PermissionUtils.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_FailToOpenPermission), Toast.LENGTH_LONG).show();
        }
        //获取权限结果回调
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }


    @Override
    public void hideFishMode(int windowId) {
        // Acts only in landscape and only for the selected window. Fisheye mode also restores its
        // dialogs from the isFisheyeOne and isFisheyeTwo flags, while panorama only schedules the
        // menu hide again.
        if (mIsLand) {
            if (windowId == selecteWindow && isOpenFish) {
                delayedHideMenu();
                live_full_fishmode.setVisibility(View.VISIBLE);
                if (isFisheyeOne) {
                    live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                } else {
                    live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                }
                if (isFisheyeTwo) {
                    live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
                } else {
                    live_full_fishmode_h_dialog2.setVisibility(View.GONE);
                }
            } else if (windowId == selecteWindow && isShowPanorama) {
                delayedHideMenu();
            }
        }
    }

    @Override
    public void openVideoSuccec(int wintodId) {
        // A full toolbar refresh happens only when the opened window is the selected one. For
        // other windows only the play/pause icon of the selected window is updated.
        if (selecteWindow == wintodId) {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (playWindow == null) {
                return;
            }
            if (playWindow.getVideoStatus() == 13) {
                if (!mIsLand) {

                    // In portrait with neither fisheye nor panorama showing, the bottom bar comes
                    // back and the PTZ, fisheye and panorama flags are cleared.
                    if (!isOpenFish && !isShowPanorama) {
                        ll_bottom_view.setVisibility(View.VISIBLE);
                        isptzOpen = false;
                        isOpenFish = false;
                        isShowPanorama = false;
                        mDraggableGridViewPager.isOpenPanorama = false;
                    }

                    live_alarm_group.setVisibility(View.GONE);
                }
                if (playWindow.getVideoStatus() == 13) {
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                } else {
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                }
                // Quality 2 shows the SD icon; any other value shows HD.
                if (playWindow.getQuality() == 2) {
                    live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }

                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                changPtzIntercomBtState(playWindow);
            }
        } else {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (playWindow.getVideoStatus() == 13) {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            } else {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
            }
        }

    }

    @Override
    public void videoDisconn(){
        //播放按钮
        playAndStop();
    }

    @Override
    public void ioAlarm(int operType) {
        // Codes other than 113 to 116 show no toast, but the wait dialog is always dismissed.
        if (operType==113){
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        }else if (operType==114){
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        }else if (operType==115){
            //开启成功
            showToast(UIUtils.getString(R.string.TK_Open));
        }else if (operType==116){
            //关闭成功
            showToast(UIUtils.getString(R.string.TK_Close));
        }
        m_WaitDialog.canncel();
    }

    //用于控制SensorManager传递过来的屏幕触屏事件
    @Override
    public void isDownOrMove(boolean isDown) {
        // Only a touch in landscape restarts the delayed hide of the toolbars; portrait ignores
        // it.
        if (isDown&&mIsLand){//当检测到手在移动或按住屏幕的时候拖动底部工具栏隐藏
            delayedHideMenu();
        }
    }

    /**
     * 单击横屏播放事件
     */
    private void landSingleClick(){

        try {
            // This runs only in landscape while the portrait layout is gone. Each tap flips isShow
            // between hiding and showing the landscape toolbars.
            if (mIsLand && ll_vertical_screen.getVisibility() == View.GONE) {
                hideBottomUIMenu();//隐藏状态栏
                if (isShow) {
                    // Both branches hide the bottom bar, whatever the value of isMore. isMore is a
                    // Boolean, so it must be set before this runs, since unboxing null throws.
                    if (!isMore) {//判断底部工具栏是显示还是隐藏，!isMore是显示部分，isMore是隐藏部分
                        ll_live_bottom_hide.setVisibility(View.GONE);//底部工具栏隐藏
                    } else {
                        ll_live_bottom_hide.setVisibility(View.GONE);//底部工具栏隐藏
                    }
                    isShow = false;
                    if (ShowScreenLayout) {//流量布局隐藏
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream || isShowPlayMode) {//流量布局隐藏
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {//相机参数控制框隐藏
                        live_full_fish_layout.setVisibility(View.GONE);
                    }
                    if (isShowFavorites) {//收藏布局隐藏
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {//点击告警中布局隐藏
                        live_full_alarm_group.setVisibility(View.GONE);
                    }
                    if (isWhitelightCheck) {//白光灯布局隐藏
                        live_full_whitelight_group.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//全景模式布局隐藏
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//厂家自定义模式布局隐藏
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//关闭对话框
                        ll_panorama_dialog.setVisibility(View.GONE);
                    }
                    if (isptzOpen) {//云台布局隐藏
                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                    }
                    // The right-side panel is hidden only when no side panel flag is set, so an
                    // open panel keeps its column.
                    if (ShowScreenLayout != true && isClickStream != true && isOpenFish != true
                            && isClikAlarmBt != true && isShowPanorama != true && isShowPlayMode != true&&isptzOpen!=true) {
                        live_land_scop_right.setVisibility(View.GONE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);//通道号隐藏
                    ll_full_ptz_zoom.setVisibility(View.GONE);//zoom
                    ll_full_ptz_iris.setVisibility(View.GONE);//iris
                    ll_full_ptz_focus.setVisibility(View.GONE);//focus
                } else {
                    // The single-row bottom bar is used only when no extra panel is open;
                    // otherwise the two-row bar is shown.
                    if (isMore != true && isptzOpen != true && isOpenFish != true && isShowPanorama != true) {//三个按钮的主布局
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);//底部工具栏显示
                        live_land_scop_bottom.setVisibility(View.VISIBLE);//回放等布局显示
                    } else {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);//底部工具栏显示
                        live_land_scop_bottom_more.setVisibility(View.VISIBLE);//显示具体占二行布局部分
                    }
                    isShow = true;
                    if (ShowScreenLayout) {//流量布局隐藏
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    // The quality group and favorites layout stay hidden even in the show branch,
                    // so a tap never reopens them.
                    if (isClickStream || isShowPlayMode) {//流量布局隐藏
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {//相机参数控制框显示
                        live_full_fish_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowFavorites) {//收藏布局隐藏
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {//点击告警中布局显示
                        live_full_alarm_group.setVisibility(View.VISIBLE);
                    }
                    if (isWhitelightCheck) {//点击了白光灯布局显示
                        live_full_whitelight_group.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {//全景模式布局显示
                        live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {//厂家自定义模式布局显示
                        live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                    }
                    if (isClickStream) {//流量布局显示
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    if (isptzOpen) {//打开云台布局
                        live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    }
                    // The right panel appears either because the stream panel is open or because
                    // no panel flag is set at all.
                    if (ShowScreenLayout != true && isClickStream != true && isOpenFish != true
                            && isClikAlarmBt != true && isShowPanorama != true && isShowPlayMode != true
                            && isShowFavorites != true&&isptzOpen!=true) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);//通道号
                    // Zoom, iris and focus strips come back only if they were pulled down before
                    // they were hidden.
                    if (isFullZoom) {//zoom
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                    }
                    if (isFullIris) {//iris
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                    }
                    if (isFullFocus) {//focus
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception ex){

        }
    }

    /**
     * 点击按钮选中窗口执行的方法
     */
    private void clickSplitScreen(){
        try {
            // Unlike landSingleClick, this acts in landscape even if the portrait layout is
            // visible. It does not touch the white light group.
            if (mIsLand) {
                hideBottomUIMenu();//隐藏状态栏
                if (isShow) {
                    if (!isMore) {//判断底部工具栏是显示还是隐藏，!isMore是显示部分，isMore是隐藏部分
                        ll_live_bottom_hide.setVisibility(View.GONE);//底部工具栏隐藏
                    } else {
                        ll_live_bottom_hide.setVisibility(View.GONE);//底部工具栏隐藏
                    }
                    isShow = false;
                    if (ShowScreenLayout) {//流量布局隐藏
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream || isShowPlayMode) {//流量布局隐藏
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {//相机参数控制框隐藏
                        live_full_fish_layout.setVisibility(View.GONE);
                    }
                    if (isShowFavorites) {//收藏布局隐藏
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {//点击告警中布局隐藏
                        live_full_alarm_group.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//全景模式布局隐藏
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//厂家自定义模式布局隐藏
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//关闭对话框
                        ll_panorama_dialog.setVisibility(View.GONE);
                    }
                    if (isptzOpen) {//云台布局隐藏
                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);//通道号隐藏
                    ll_full_ptz_zoom.setVisibility(View.GONE);//zoom
                    ll_full_ptz_iris.setVisibility(View.GONE);//iris
                    ll_full_ptz_focus.setVisibility(View.GONE);//focus
                } else {
                    if (isMore != true && isptzOpen != true && isOpenFish != true && isShowPanorama != true) {//三个按钮的主布局
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);//底部工具栏显示
                        live_land_scop_bottom.setVisibility(View.VISIBLE);//回放等布局显示
                    } else {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);//底部工具栏显示
                        live_land_scop_bottom_more.setVisibility(View.VISIBLE);//显示具体占二行布局部分
                    }
                    isShow = true;
                    if (ShowScreenLayout) {//流量布局隐藏
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream || isShowPlayMode) {//流量布局隐藏
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {//相机参数控制框显示
                        live_full_fish_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowFavorites) {//收藏布局隐藏
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {//点击告警中布局显示
                        live_full_alarm_group.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {//全景模式布局显示
                        live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {//厂家自定义模式布局显示
                        live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                    }
                    if (isClickStream) {//流量布局显示
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    if (isptzOpen) {//打开云台布局
                        live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    }
                    if (ShowScreenLayout != true && isClickStream != true && isOpenFish != true
                            && isClikAlarmBt != true && isShowPanorama != true && isShowPlayMode != true
                            && isShowFavorites != true && isptzOpen != true) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);//通道号
                    if (isFullZoom) {//zoom
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                    }
                    if (isFullIris) {//iris
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                    }
                    if (isFullFocus) {//focus
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * 按当前语言刷新后显示添加到收藏的对话框
     */
    @Override
    public void showDialog1(int type) {
        try {
            // The saved language is applied again before the dialog is built, so its strings
            // follow the app language. A failure here is ignored and the dialog is still shown.
            MultiLanguageUtil.init(MyApplication.getContext());
            int languageType = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(languageType);
        } catch (Exception e) {
        }
        initAddFavoritesDialog();
    }

    /**
     * 设置选中的收藏组
     * @param position 选中的收藏组
     * @param groupInfo 选中的收藏组的信息
     */
    @Override
    public void addDeviceToFavorites(int position, GroupInfoList groupInfo) {
        // The selected window is the one added to the chosen favorites group.
        mLiveFragmentPre.addDeviceToFavorites(mDraggableGridViewPager,selecteWindow,groupInfo,position);
    }

    //用于判断是否是警报回放的视频
    public void setIsAlarmPB(boolean isAlarmPBVideo) {
        this.isAlarmPBVideo = isAlarmPBVideo;
    }

    @Override
    public void closeVideo(int position) {//停止当前窗播放的通道视频
        VideoPlayWindow videoPlayWindow= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        if(videoPlayWindow==null){
            return;
        }
        // Recording on the selected window is stopped before the stream is closed, and both record
        // buttons are reset to idle.
        if (isRecord){
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter,selecteWindow);
            isRecord = false;
        }
        // Listeners are told the channel is removed only when the window holds a channel. Its
        // device info is read alongside it.
        if (videoPlayWindow.getChannelInfo()!=null){
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setFLAG(FLAG.REMOVE_CHANNEL);
            messageEvent.setChanneleID(videoPlayWindow.getChannelInfo().getID());
            messageEvent.setDeviceID(videoPlayWindow.getDeviceInfo().getID());
            EventBus.getDefault().post(messageEvent);
        }
        videoPlayWindow.stopVideo(15);
        if (isAudioOpen!=false){
            clossAudio();
        }
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        // Both device lists are passed to the presenter before the window's video UI is removed.
        mLiveFragmentPre.closeVideo(saveDeviceInfoList,deviceInfoList,videoPlayWindow);
        videoPlayWindow.removeVedioUI();
    }


    @Override
    public boolean electronicAmplificationListener(MotionEvent event, int position) {
        VideoPlayWindow videoPlayWindow= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        if(videoPlayWindow==null){
            return false;
        }
        // The scale detector sees every event first, so pinch zoom works both before and after the
        // picture is zoomed.
        videoPlayWindow.mScaleGestureDetector.onTouchEvent(event);//缩放
        //当放大系数(depth)大于1.0时，监听拖动事件
        if (videoPlayWindow.getDepth() > 1.0f) {//电子放大
            mHandler.removeCallbacks(setIsElectronicAmplification);
            videoPlayWindow.ScanleAndTranslation(event);
            //告诉上层drag view，这次不要拦截了
            mDraggableGridViewPager.setIsElectronicAmplification(true);
            delecte_window.setVisibility(View.GONE);
            // The pager is told not to intercept, so it never sees the tap. A single finger
            // lifting is forwarded as a click so the window can still be selected while zoomed.
            if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {
                mDraggableGridViewPager.onItemClick(position);
            }
            return true;
        }else{
            // Removing before posting keeps at most one run pending. Each unzoomed event pushes it
            // back 80 ms, so it runs only after events stop for that long.
            mHandler.removeCallbacks(setIsElectronicAmplification);
            mHandler.postDelayed(setIsElectronicAmplification, 80);
        }
        return false;
    }

    @Override
    public boolean showDeleteVideItemUiListener(boolean isLeftJudge,int position) {
        VideoPlayWindow videoPlayWindow= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        // Returning true means no delete indicator is shown: the window is missing, empty, marked
        // removed, or the adapter has no item there. Otherwise the indicator shows red for the
        // left side and blue for any other side.
        if (videoPlayWindow == null || videoPlayWindow.getChannelInfo() == null || videoPlayWindow.getIsRemoveWindow()
                ||mAdapter.getItem(position)==null){
            return true;
        }
        if (isLeftJudge){
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.RED);
        }else{
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.BLUE);
        }
        return false;
    }

    @Override
    public boolean judgeVideoItemEnpty(int position) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        // An empty slot is reported as true and a layout pass is requested. Unlike the delete
        // check, the removed flag is read from the channel info.
        if (videoPlayWindow == null || videoPlayWindow.getChannelInfo() == null
                ||videoPlayWindow.getChannelInfo().getIsRemoveWindow()
                ||mAdapter.getItem(position)==null){
            mDraggableGridViewPager.requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void actionUpOrCancle( ) {
        delecte_window.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        if (i==0){
            for(int j=0;j<4;j++){
                if (i!=0){
                    ex_list.collapseGroup(j);
                }
            }
            // Group 0 asks the presenter for a fresh parameter list for the selected window. The
            // child index is turned 1-based, so the first child is 1. A null result keeps the
            // current list.
            List<List<ChildModel>> newList=mLiveFragmentPre.getVideoParam(mDraggableGridViewPager,selecteWindow,currentParam,i1+1);
            if(newList!=null){
                childStrings=newList;
                expandableListAdapter.setList(childStrings,currentParam,i1+1);//i1+1 代表点击的第几个
            }
        }else{
            //只保留当前点击项的选中状态
            for (int j=0;j<childStrings.get(i).size();j++){
                if (j==i1){
                    ChildModel childModel=childStrings.get(i).get(j);
                    if(childModel.isChecked()){
                        childModel.setChecked(false);
                    }else{
                        childModel.setChecked(true);
                        if(i==1){
                            // split takes a regular expression, so the star must be escaped. A
                            // name such as "1920*1080" gives width 1920 and height 1080. A name
                            // without a star, or with non-numeric parts, throws here.
                            String[] sp=childModel.getName().split("\\*");
                            currentParam.setWidth(Integer.parseInt(sp[0]));
                            currentParam.setHight(Integer.parseInt(sp[1]));

                        }else if(i==2){
                            currentParam.setFps(Integer.parseInt(childModel.getName()));
                        }else if(i==3){
                            currentParam.setBps(Integer.parseInt(childModel.getName()));
                        }
                    }

                }else{
                    childStrings.get(i).get(j).setChecked(false);
                }
            }
        }

        expandableListAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * MAIN delivery runs this on the UI thread, so the play buttons can be changed even when the
     * event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if(messageEvent.getFLAG()== FLAG.OPEN_VIDEO) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        }else if (messageEvent.getFLAG() == FLAG.REMOVE_CHANNEL){
            // REMOVE_CHANNEL clears the select mark on the channel of the currently selected
            // window, whichever window the event came from.
            VideoPlayWindow videoPlayWindow=(VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
            if(videoPlayWindow==null){
                return;
            }
            videoPlayWindow.getChannelInfo().setIsSelect(false);
        }
    }

    public void saveVideoWindowId(int windowId) {
        mWindowId = windowId;
    }

    //判断当前窗是否是回放
    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    @Override
    public void handleRoateMatrix(float[] roateMatrix) {
        // Sensor rotation goes only to the selected window. If there is no window at that index,
        // nothing happens.
        VideoPlayWindow videoPlayWindow= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(videoPlayWindow==null){
            return;
        }
        videoPlayWindow.handleRoateMatrix(roateMatrix);
    }


    public void setCurrentWindow(int position) {
        // selecteWindow is set before the pager moves, so it stays in step with the pager's
        // current item.
        selecteWindow=position;
        mDraggableGridViewPager.setCurrentItem(position);
    }

    /**
     * 设置云台布局的权重为2
     */
    private void pztLayouWeightTwo() {
        // The cast requires the parent to be a LinearLayout. The weight is relative to its
        // siblings, and setLayoutParams is needed for the new weight to trigger a relayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 2.0f;
        live_ptz_camera_layout.setLayoutParams(params);
    }

    /**
     * 设置云台布局的权重为3
     */
    private void pztLayouWeightThree() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 3.0f;
        live_ptz_camera_layout.setLayoutParams(params);
    }

    /**
     * 设置云台布局的权重为4
     */
    private void pztLayouWeightFour() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 4.0f;
        live_ptz_camera_layout.setLayoutParams(params);
    }

    /**
     * 设置录像和抓拍布局的权重为2
     */
    private void captureAndRecLayoutWeightTwo() {
        // Same rule as the PTZ weights: the parent must be a LinearLayout, and setLayoutParams
        // applies the change.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 2.0f;
        live_capture_and_rec.setLayoutParams(params);
    }

    /**
     * 设置录像和抓拍布局的权重为4
     */
    private void captureAndRecLayoutWeightFour() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 4.0f;
        live_capture_and_rec.setLayoutParams(params);
    }

    private void captureAndRecLayoutWeightThree() {
        LinearLayout.LayoutParams pamas = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        // Give the capture and record row a layout weight of 3 within its LinearLayout parent.
        pamas.weight = 3;
        live_capture_and_rec.setLayoutParams(pamas);
    }

    @Override
    public void showDialog(int id) {

    }

    /**
     * The touch is always consumed. Both timers stop while the event is handled, but only
     * click_timer is started again. timer stays cancelled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //停止ptz面板计时器
        click_timer.cancel();
        timer.cancel();
        // This expects the child at selecteWindow to be a VideoPlayWindow. Any other child type
        // throws ClassCastException.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        mLiveFragmentPre.ptzOnTouch(v, event, videoPlayWindow);
        //更新ptz面板监听器中的视图
        if (null != viewPagerOnPageChangeListener) {
            viewPagerOnPageChangeListener.setView(v, videoPlayWindow);
        }
        //重新开启ptz面板计时器
        click_timer.start();
        return true;
    }

    @Override
    public void onPTZPresetPageSelected(int position) {
        // Page 0 is the PTZ page and any other page is the preset page. mIsLand picks the
        // full-screen widgets over the portrait ones. The delete icon is shown only on the preset
        // page.
        if (0 == position) {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
                tv_full_ptz.setTextColor(getResources().getColor(R.color.white));
                tv_full_preset.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                iv_full_delete_ptz_preset_point.setVisibility(View.GONE);
            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
                tv_ptz.setTextColor(getResources().getColor(R.color.color_FF000000));
                tv_preset.setTextColor(getResources().getColor(R.color.color_99000000));
                iv_delete_ptz_preset_point.setVisibility(View.GONE);
            }
        } else {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
                tv_full_ptz.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                tv_full_preset.setTextColor(getResources().getColor(R.color.white));
                iv_full_delete_ptz_preset_point.setVisibility(View.VISIBLE);
            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
                tv_ptz.setTextColor(getResources().getColor(R.color.color_99000000));
                tv_preset.setTextColor(getResources().getColor(R.color.color_FF000000));
                iv_delete_ptz_preset_point.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initAddPresetDialog() {
        // Cancel any earlier dialog so only one add-preset dialog is shown at a time.
        if (null != addPresetDialog) {
            addPresetDialog.cancel();
        }
        addPresetDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_preset, null);
        add_preset_et = (EditText) view.findViewById(R.id.add_preset_et);
        add_preset_dialog = (TextView) view.findViewById(R.id.add_preset_dialog);
        add_preset_dialog.setText(UIUtils.getString(R.string.TK_Preset));
        add_preset_cancel = (TextView) view.findViewById(R.id.add_preset_cancel);
        add_preset_cancel.setText(UIUtils.getString(R.string.TK_Close));
        add_preset_ok = (TextView) view.findViewById(R.id.add_preset_ok);
        add_preset_ok.setText(UIUtils.getString(R.string.TK_Save));
        addPresetDialog.setContentView(view);
        Window window = addPresetDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The dialog is three quarters of the screen width, using integer division. For example,
        // 1080 px gives 810 px.
        attributes.width = (width * 3) / 4;
        window.setAttributes(attributes);
        addPresetDialog.setCancelable(true);
        addPresetDialog.show();
    }

    /**
     * 预置点数据改变,更新
     */
    public void setPresetData(PresetList presetList) {
        try {
            // Work runs on the UI thread of the first registered MainActivity. If none is
            // registered, nothing is updated. Exceptions are swallowed.
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0) {
                ((MainActivity) mainActivityList.get(0)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 更新预置点的显示
                         */
                        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.preset_head_layout, live_preset_rv, false);
                        View headViewFull = LayoutInflater.from(getActivity()).inflate(R.layout.full_preset_head_layout, live_full_preset_rv, false);

                        // Both adapters and both fields hold the same presetList instance, so a
                        // change through one is visible to the other.
                        presetRecyclerViewAdapter = new PresetRecyclerViewAdapter(getActivity(), presetList);
                        fullPresetRecyclerViewAdapter = new FullPresetRecyclerViewAdapter(getActivity(), presetList);
                        presetArray = presetList;
                        presetFullArray = presetList;
                        presetRecyclerViewAdapter.setPresetListener(LiveFragment.this);
                        presetRecyclerViewAdapter.setHeadView(headView);
                        fullPresetRecyclerViewAdapter.setPresetListener(LiveFragment.this);
                        fullPresetRecyclerViewAdapter.setHeadView(headViewFull);

                        live_preset_rv.setAdapter(presetRecyclerViewAdapter);
                        live_full_preset_rv.setAdapter(fullPresetRecyclerViewAdapter);
                        presetRecyclerViewAdapter.setOnItemClickListener(new PresetRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> arr) {
                                messageArrayList = arr;
                            }
                        });
                        fullPresetRecyclerViewAdapter.setOnItemClickListener(new FullPresetRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> arr) {
                                // Only the full-screen list stops the PTZ panel timers on an item
                                // click. The portrait list just stores the clicked strings.
                                click_timer.cancel();
                                timer.cancel();
                                messageFullArrayList = arr;
                            }
                        });

                    }
                });
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public int presetPTZCall(String deviceID, int channelID, int presetID) {
        return ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZCall(deviceID, channelID, presetID);
    }

    @Override
    public int presetPTZDelete(String deviceID, int channelID, int presetID) {
        return ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZDelete(deviceID, channelID, presetID);
    }

    @Override
    public int presetPTZSet(RecyclerView.Adapter viewAdapter, PresetList presetList, String strDeviceID, int nchannelID) {
        // This rebuilds the dialog and its views on every call. The listeners and the TextWatcher
        // below therefore attach to fresh views and do not pile up.
        initAddPresetDialog();
        //获得新的id
        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
        //增加预置点
        String name = UIUtils.getString(R.string.TK_Preset);
        String setText = name + addPresetNewID;
        add_preset_et.setText(setText);
        add_preset_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the field and restarts the PTZ panel timer.
                addPresetDialog.dismiss();
                add_preset_et.setText("");
                click_timer.start();
            }
        });
        add_preset_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preset is saved only when isFastClick() returns true. click_timer is
                // restarted below in either case.
                if (ForbidQuickClicksUtils.isFastClick()) {
                    String strPresetName = add_preset_et.getText().toString();
                    // An empty field falls back to the default name, built from the label plus the
                    // next free ID, and shows it in the field.
                    if (0 == strPresetName.length()) {
                        String name = UIUtils.getString(R.string.TK_Preset);
                        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
                        strPresetName = name + addPresetNewID;
                        add_preset_et.setText(strPresetName);
                    }
                    //判断名字是否重复
                    if (mLiveFragmentPre.isHasSameName(strPresetName, presetList)) {
                        return;
                    }
                    byte[] name = strPresetName.getBytes();
                    Log.e("devlog", "devlog_regionSave: name.length = " + strPresetName.length() + " bytes = " + name.length);
                    // This is the same 32-byte limit the watcher enforces. Longer names return
                    // quietly and leave the dialog open.
                    if (name.length > 32) {
                        return;
                    }
                    // nRet is the result of the set call on the selected window. The ID is
                    // computed from presetList again here, the same way as for the default name.
                    int nRet = ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZSet(strDeviceID, nchannelID,
                            mLiveFragmentPre.getAddPresetNewID(presetList), strPresetName);
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Wait 10 ms on the pool thread before posting the list update to
                                // the UI thread.
                                Thread.sleep(10);
                                ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
                                        // The adapter gains the new preset only when the set
                                        // returned 0 and an adapter was passed. The dialog is
                                        // dismissed whatever the result.
                                        if (0 == nRet && null != viewAdapter) {
                                            // Any adapter that is not the portrait preset adapter
                                            // is treated as the full-screen one.
                                            if (viewAdapter instanceof PresetRecyclerViewAdapter) {
                                                ((PresetRecyclerViewAdapter) viewAdapter).addPreset(strDeviceID, nchannelID, addPresetNewID, add_preset_et.getText().toString());
                                            } else {
                                                ((FullPresetRecyclerViewAdapter) viewAdapter).addPreset(strDeviceID, nchannelID, addPresetNewID, add_preset_et.getText().toString());
                                            }
                                        }
                                        addPresetDialog.dismiss();
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                click_timer.start();
            }
        });

        // 只能输入和显示32个字节
        add_preset_et.addTextChangedListener(new TextWatcher() {
            String beforeText = "";

            /**
             * 编辑框的内容改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                String str = s.toString();
                // Keep the last text that fits in 32 bytes. getBytes() uses the platform charset
                // (UTF-8 on Android), so a multi-byte character counts more than once. For
                // example, "Preset12" is 8 bytes, but eleven 3-byte characters make 33 bytes and
                // are too long.
                if (str.getBytes().length <= 32) {
                    beforeText = str;
                }
                Log.e("devlog", "devlog_et_beforeTextChanged: " + s.toString());
            }

            /**
             * 编辑框的内容正在改变时的回调方法 >>>当前内容为：s.toString()
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("devlog", "devlog_et_onTextChanged: " + s.toString());
                // This runs once the text is over the byte limit. Restoring beforeText calls this
                // watcher again, but that text already fits, so the nested call does not restore a
                // second time.
                if (s.toString().getBytes().length > 32) {
                    try {
                        add_preset_et.setText(beforeText);
                        // Put the cursor at the end of the restored text, counted in characters,
                        // not bytes.
                        add_preset_et.setSelection(beforeText.length());
                        // Re-apply the selected language before reading the toast string, so the
                        // message matches the chosen language. Any failure here is ignored.
                        int languageType = MultiLanguageUtil.getInstance().getLanguageType();
                        MultiLanguageUtil.getInstance().updateLanguage(languageType);
                        showToast(UIUtils.getString(R.string.TK_LA_STRING_TOO_LONG));
                    } catch (Exception e) {
                    }

                }
            }

            /**
             * 编辑框的内容改变以后,用户没有继续输入时 的回调方法
             */
            @Override
            public void afterTextChanged(Editable s) {
                Log.e("devlog", "devlog_et_afterTextChanged: " + s.toString());
            }
        });
        // This always returns 0. The outcome of saving shows only through the adapter update in
        // the OK handler.
        return 0;
    }

    /**
     * 设置视频通道的对讲状态
     *
     */
    private void changPtzIntercomBtState(VideoPlayWindow playWindow) {
        // The capability query runs on the pool thread. The widgets are changed only on the UI
        // thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                //判断是否有对讲功能
                int nIntercomEnable = playWindow.getIntercomCapability();
                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                if (mainActivityList.size() > 0) {
                    ((MainActivity) mainActivityList.get(0)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the value 1 enables intercom. Any other value changes just
                            // isClickVoice and the alpha, leaving clickability as it was.
                            if (1 == nIntercomEnable) {
                                isClickVoice = true;
                                live_device_intercom.setClickable(true);
                                live_full_device_intercom.setClickable(true);
                                live_fish.setClickable(true);
                                live_device_intercom.setAlpha(1.0f);
                            } else {
                                isClickVoice = false;
                                live_device_intercom.setAlpha(0.4f);
                            }
                        }
                    });
                } else {
                    // This toast appears when no MainActivity is registered to update the buttons.
                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                }
            }
        });
    }

    @Override
    public void play(VideoPlayWindow videoPlayWindow) {

    }

    @Override
    public void stop(VideoPlayWindow videoPlayWindow) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    public class MyInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            // This reverses time: input 0 gives 1, input 1 gives 0, and 0.25 gives 0.75.
            return 1F - input;
        }
    }

    public DraggableGridViewPager getGridViewPager() {
        return mDraggableGridViewPager;
    }

}
