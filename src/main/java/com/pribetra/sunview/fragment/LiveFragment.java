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
import com.pribetra.sunview.Listener.PresetListener;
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
import com.pribetra.sunview.manager.GroupManager;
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

/**
 * The fragment is the callback target for both the portrait and the full-screen variants of each
 * adapter. Any handler added here has to serve both layouts.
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
    /**
     * Static, so it is shared by every LiveFragment instance and outlives any one of them. It has
     * no initializer, so it stays null until assigned.
     */
    public static List<DeviceInfo> deviceInfoList;
    /**
     * Static and shared like deviceInfoList, but it starts as an empty list rather than null.
     */
    public static List<DeviceInfo> saveDeviceInfoList = new ArrayList<>();
    /**
     * Stream quality codes, in order 1, 2, 3 for high definition, fluency and mobile. The three
     * values are distinct.
     */
    private static int QUALITY_HD = 1;
    private static int QUALITY_FLUENCY = 2;
    private static int QUALITY_MOBILE = 3;
    /**
     * Holds only the microphone permission. Android grants it at runtime, so it must be requested
     * before audio is recorded.
     */
    private static String[] requestPermissions = new String[]{"android.permission.RECORD_AUDIO"};
    /**
     * Static, so the chosen split mode survives when the fragment is recreated within the same
     * process. It starts at single-screen.
     */
    public static int saveScreenMode = SCREENONE;
    /**
     * Static and shared across instances. It holds -1 until a window id is stored.
     */
    public static int mWindowId = -1;
    private MultiLineRadioGroup live_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_ll;
    private TextView tv_full_preset;
    TextView tv_panorama_title;
    TextView tv_fish_title;
    private ImageView live_full_panorama_mode;
    private ImageView live_panorama_mode;
    LinearLayout ll_panorama_dialog;
    private boolean isClickVoice;
    int wheel_duration_postion;
    int wheel_duration_postion_temp;
    int wheel_duration_postion_save;
    /**
     * Per-instance mode, starting at single-screen like saveScreenMode.
     */
    private int mScreenMode = SCREENONE;
    private LinearLayout mLiveView, ll_ptz_top;
    public DraggableGridViewPager mDraggableGridViewPager;
    private LinearLayout ll_live_bottom_layout;
    private RadioGroup live_screen_bt;
    private RadioGroup live_full_screen_bt;
    private ImageView live_screen, live_fullscreen, live_record, live_capture, live_device_menu_list,
            live_audio_open, live_alarm, live_ptz, live_device_intercom, live_camera_settings, live_full_back;
    public ImageView live_stream;
    private LinearLayout live_alarm_group;
    private RecyclerView live_alarm_group_rv;
    private RecyclerView full_live_alarm_group_rv;
    private LinearLayout live_full_alarm_group;
    private TextView live_full_pager_num;
    private TextView live_pager_num;
    private ImageView live_full_screen, live_full_fullscreen, live_full_record, live_full_capture, live_full_device_menu_list,
            live_full_audio_open, live_full_alarm, live_full_ptz, live_full_device_intercom, live_full_whitelight, live_full_stream;
    private TextView ex_list_title;
    private ExpandableListAdapter expandableListAdapter;
    private ExpandableListView ex_list;
    private Button ex_list_sure;
    private Dialog deviceMenuListDialog, customerDialog;
    private View deviceMenuListView;
    private TextView live_device_menu_list_name;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private Button live_menu_live, live_menu_playback, live_menu_faceSearch, live_menu_faceDataBase, live_menu_deiviceEdte, live_menu_configuration;
    private CurrentParam currentParam;
    private LiveFragmentPre mLiveFragmentPre;
    private TextView live_customer, live_full_customer, live_real_time_mode, live_smoooth_mode, live_full_real_time_mode, live_full_smoooth_mode;
    private Handler mHandler;
    private RecyclerView live_favorites_group;
    private RecyclerView full_favorites_group;
    private Dialog favoritesDialog;
    public List<List<ChildModel>> childStrings;

    private Dialog addFavoritesDialog;
    private TextView add_favorites_cancel, add_favorites_ok, add_favorites_dialog;
    private EditText add_favorites_et;

    private Dialog addPresetDialog;
    private TextView add_preset_cancel, add_preset_ok, add_preset_dialog;
    private EditText add_preset_et;
    private RecyclerViewAdapter recyclerViewAdapter;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;

    private ImageView live_ptz_bt_top_left, live_ptz_bt_top, live_ptz_bt_top_right, live_ptz_bt_left, live_ptz_bt_scan, live_ptz_bt_right, live_ptz_bt_bottom_left, live_ptz_bt_bottom, live_ptz_bt_bottom_right;
    private ImageView live_ptz_zoom, live_image_zoom_reduce, live_image_zoom_add, live_ptz_focus, live_image_focus_reduce, live_image_focus_add, live_ptz_iris, live_image_iris_reduce, live_image_iris_add;
    private ImageView live_full_ptz_bt_top_left, live_full_ptz_bt_top, live_full_ptz_bt_top_right, live_full_ptz_bt_left, live_full_ptz_bt_scan, live_full_ptz_bt_right, live_full_ptz_bt_bottom_left, live_full_ptz_bt_bottom, live_full_ptz_bt_bottom_right;
    private ImageView live_full_image_zoom_reduce, live_full_image_zoom_add;
    private ImageView live_full_iris_reduce, live_full_pdz_reduce;
    private ImageView live_full_focus, live_full_image_focus_reduce, live_full_image_focus_add;
    private ImageView live_image_ptz_zoom, live_image_ptz_focus, live_image_ptz_iris, iv_ptz_close;
    private ImageView live_full_image_iris_reduce, live_full_image_iris_add;
    private LinearLayout live_ptz_camera_layout, live_full_ptz_camera_layout;

    //预览，回放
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

    private RelativeLayout live_screen_layout;

    private RelativeLayout live_full_screen_all;
    private RelativeLayout delecte_window;
    private boolean ShowScreenLayout;
    private boolean isRecord;
    private boolean isAudioOpen;
    private boolean isptzOpen;
    private boolean isClickStream;
    private int selecteWindow;
    private int lastSelecteWindow;
    private boolean isClickHorizontalAndVerticalScreen;
    private List<List<ChildModel>> videoParam;
    public boolean mIsLand;
    private boolean mClickLand;
    private boolean mClickPort;
    private int mLastScreenMode;
    private int mCurrentPager;
    private boolean isDoubleClick;
    private boolean isShowHide;
    private Runnable setIsElectronicAmplification;

    private boolean isInBackground;
    private MediaPlayerManager mediaPlayerManager;
    private ThreadPoolProxy createNormalPoolProxy;
    private boolean isShow;

    //魚眼相机
    private boolean isOpenFish;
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
    private int currentFishMode;
    private TextView tv_full_fish;
    private TextView tv_full_PanoramicFishEye;


    private ImageView live_full_fishmode_h;
    private ImageView live_full_fishmode_cruise;
    private ImageView live_full_fishmode_v;
    private LinearLayout live_full_fishmode_h_dialog1, live_full_fishmode_h_dialog2;

    private ImageView live_full_fishshow_fish;
    private ImageView live_full_fish;
    private LinearLayout live_full_fishmode;
    private ImageView live_panorama_mode_view6;
    private ImageView live_full_panorama_mode_view6;

    private boolean isCruise;
    private List<GroupInfoList> groups;
    private Runnable intercomBtStateRunnable;
    private boolean isShowFavorites;
    private boolean isAlarmPBVideo;
    public String[] groupStrings;
    private boolean isClikAlarmBt;
    private int mAlarmId;
    private boolean isShowPanorama;
    private boolean isClickSplitScreen;
    private LinearLayout live_land_scop_bottom, live_land_scop_bottom_more, live_land_scop_right;
    private boolean is_raote;
    private int m_num;
    private Toast toast;
    private GroupManager mGroupManager;
    private List<MarqueeMustView> tvList;
    private int quality;
    // 等待窗口
    private WaitDialog m_WaitDialog;
    private boolean isShowPlayMode;
    private boolean isPlayBack;
    private boolean isSetDeviceInfo;
    private boolean isSelecte;
    private boolean isOpenIntercom;
    private TextView full_add_to_favorites, add_to_favorites;
    private TextView alarm_out_open, alarm_out_close;
    private ImageView live_full_play_stop;
    private ImageView live_full_play_mode;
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
    private RelativeLayout live_full_fish_layout;
    private ImageView live_full_light;
    private ImageView live_light;
    private ImageView live_full_mist;
    private ImageView live_mist;
    private ImageView live_full_wiper;
    private ImageView live_wiper;
    private ImageView live_full_more;
    private ImageView live_more;
    private LinearLayout live_capture_and_rec;
    private int frequencyDivision, frequencyDivisionFull;
    List<String> messageArrayList;
    List<String> messageFullArrayList;
    private LinearLayout ll_gone_view;
    private LinearLayout full_favorites_layout;
    private LinearLayout ll_vertical_screen, ll_botton_one;
    private boolean isDrawer;
    private boolean isZoom;
    private boolean isIris;
    private boolean isFocus;
    private LinearLayout live_qualitygroup;
    private TextView live_qualityHD;
    private TextView live_qualityFluency;
    private TextView live_qualityMobile;
    /**
     * Boxed Boolean, so it starts as null rather than false. It must be assigned before it is used
     * in a condition, because unboxing null throws a NullPointerException. The same holds for
     * isNum below and for isPtz.
     */
    private Boolean isMore;
    private Boolean isNum;
    private boolean isFullZoom;
    private boolean isFullIris;
    private boolean isFullFocus;
    private RelativeLayout live_full_ptz_layout;
    private LinearLayout live_ptz_layout;
    private ImageView player_landscape_screen;
    /**
     * Boxed like isMore: null until assigned, and unboxing it before then throws.
     */
    private Boolean isPtz;
    private boolean isFisheyeOne;
    private boolean isFisheyeTwo;
    private long mClickStreamBtTime;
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
    float unfold_h;
    private Dialog whitelightdialog;
    private Dialog whitelightdurationdialog;
    List<Integer> whitelightdurationlist;
    List<Integer> whitelightabilitylist;
    List<String> whitelightAbilityContentList;
    private boolean whitelightdurationdialogisShow;
    private int whitelightheybaordcount;
    private boolean isWhitelightCheck;
    private int whitelight_interface_flag;
    private ImageView iv_close_io_control;
    private ImageView iv_close_fish;
    private int recordSelecteWindow;
    boolean m_bNu;
    private boolean isShow1;
    ImageView iv_close_panorama;
    boolean isHdOrSd;
    boolean isFullHdOrSd;
    private PermissionUtils.PermissionGrant mPermissionIntercom;
    private PermissionUtils.PermissionGrant mPermissionGrant;

    private Window whitelightwindow;

    private OrientationEventListener mOrientationListener;
    PresetList presetArray;
    PresetList presetFullArray;
    CountDownTimer timer;
    CountDownTimer click_timer;
    CountDownTimer timerone;
    CountDownTimer timertwo;
    CountDownTimer timerVideoUi;
    Animation animBottomOut;
    private AnimationDrawable animationDrawableLeft;
    private AnimationDrawable animationDrawableRight;
    private AnimationDrawable animationDrawableTop;
    private AnimationDrawable animationDrawableBot;

}
