package com.pribetra.sunview.fragment;
import android.Manifest;
import android.app.Dialog;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.view.WheelTime;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordDateList;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.calendar.model.MNCalendarItemModel;
import com.pribetra.sunview.manager.MediaPlayerManager;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.WaitDialog;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import com.pribetra.sunview.view.phasedseekbar.PhasedSeekBar;
import com.pribetra.sunview.view.pickerview.view.TimePickerView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import android.os.CountDownTimer;
import android.os.Message;
import com.google.gson.Gson;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.calendar.model.MNCalendarVerticalConfig;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.phasedseekbar.SimplePhasedAdapter;
import org.greenrobot.eventbus.EventBus;
import com.pribetra.sunview.bean.DeviceVersionSuppor;
import android.util.Log;
import android.widget.AdapterView;
import com.pribetra.sunview.activity.MainActivity;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.pribetra.sunview.activity.DownloadActivity;
import com.pribetra.sunview.view.pickerview.builder.TimePickerBuilder;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectChangeListener;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectListener;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.pribetra.sunview.calendar.MNCalendarVertical;
import com.pribetra.sunview.utils.DateUtils;
import java.text.ParseException;
import android.os.Build;
import android.content.pm.PackageManager;
import com.pribetra.sunview.bean.FLAG;
import com.pribetra.sunview.bean.MessageEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lxj.xpopupext.listener.ISelectTimeCallback;

/**
 * Playback screen. Holds the constants, static state and view bindings of the
 * normal and fullscreen control layouts, the dialogs, and the calendar, time
 * and stream selection state.
 *
 * Playback screen that lays out VideoPlaybackWindow views in a pager grid and switches between 1,
 * 4, 9 and 16 window layouts. Windows report back through the handler built in initHandler.
 *
 * Playback screen holding a pager of video windows plus a portrait toolbar and a full-screen copy
 * of most controls. Handlers update both copies together, so a state change made to only one set
 * of icons leaves the two layouts out of step.
 *
 * 播放界面
 *
 * Fragment that plays recordings in a grid of VideoPlaybackWindow children. All actions apply to
 * the child at mSelecteWindowID.
 *
 * Playback screen that listens for toolbar, calendar, scale panel and window events. Fish eye,
 * panorama and 2x speed are kept mutually exclusive: each toggle first switches the others off,
 * and both the portrait and full-screen toolbars are updated together so their icons stay in step.
 *
 * Playback screen fragment. Portrait and full-screen toolbars share the same toggle flags, so
 * every panel switch below updates both sets of views to keep them in step.
 *
 * This fragment keeps the fisheye toolbars, both normal and full-screen, in step with the fisheye
 * and cruise state of the selected playback window.
 *
 * Playback screen that keeps the time scale, labels and toolbar state in step with the selected
 * playback window.
 *
 * Playback screen that also builds the date/time selection dialog for the selected video window.
 * It acts as the click, calendar-range, scale, playback and list listener for that dialog and its
 * own views.
 *
 * Playback screen that keeps the portrait toolbar (playback_*) and the landscape toolbar
 * (playback_full_*) showing the same stream, split-screen, fisheye, sync and speed state. Most
 * toolbar actions act on the window at mSelecteWindowID inside mGridViewPager.
 *
 * Hosts playback windows in mGridViewPager; every control acts on the child at index
 * mSelecteWindowID, and each toolbar icon has a normal and a full-screen copy that are always
 * updated together.
 *
 * Playback screen fragment holding the grid of playback windows. Most portrait controls have a
 * landscape counterpart whose name contains "full". Switching orientation shows one set and hides
 * the other, so a new control needs handling in both.
 *
 * Playback screen that drives the multi-window grid in portrait and full-screen landscape. Toolbar
 * icons and panels are redrawn from the boolean panel flags, and the selected window is found by
 * its child index in mGridViewPager.
 *
 * Every toolbar change is applied to both the portrait and the full-screen controls so the two
 * stay in step.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener
        , PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener
        , RadioGroup.OnCheckedChangeListener
        , VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface
        , PhasedListener
        , CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    /**
     * Public static final int fields are compile-time constants, so other classes compile the
     * value 100 into their own code. Changing it needs those classes rebuilt too.
     */
    public static final int OPEN_VIDEO_SUCCESS = 100;
    /**
     * Static, so it is shared by every PlaybackFragment and outlives a single instance while the
     * process lives. Unlike playbackSaveDeviceInfoList it has no initializer and is null until
     * assigned.
     *
     * These are static, so they outlive this fragment and are shared by every instance. A
     * recreated fragment sees the previous layout.
     *
     * Static, so every instance of this fragment shares the same device list.
     *
     * Static, so it is shared by every instance of this fragment. It is handed to the presenter
     * when panorama forces a single window.
     *
     * Static, so the list is shared by every instance of this fragment. It is handed to
     * setScreenNum when opening fish-eye forces the single-screen layout.
     *
     * Static, so the device list is shared by all instances of this fragment.
     *
     * This list is static, so it is shared by every instance of this fragment.
     *
     * Static, so it is shared by every instance of this fragment. closeVideo reads it directly, so
     * it must be non-null before a window is closed.
     *
     * Static, so it is shared by every instance of this fragment and outlives any single one.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    public static final int MESSAGE_DOUBLETAP = 2;
    /**
     * Public and static, so any class can read or replace it. It holds null until something
     * assigns it.
     *
     * Recorded-date list shared by all instances. The background query in showCalendarDialog
     * replaces it. Month paging, on the UI thread, appends each newly loaded month's dates so
     * earlier months stay marked.
     */
    public static RecordDateList recordDateList;
    /**
     * Starts as an empty list rather than null, and is shared by all instances as a static field.
     */
    private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<>();
    /**
     * Holds only RECORD_AUDIO. Fragment.requestPermissions takes a String array, which is why a
     * one-element array is used. The field is neither final nor copied, so the array contents can
     * be changed in place.
     *
     * The only permission requested here, used before audio playback is turned on.
     */
    private static String[] requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * These quality codes are not final, so they are not compile-time constants and can be
     * reassigned. The values are HD = 1, fluency = 2, mobile = 3, declared out of numeric order.
     *
     * Quality codes passed to the presenter's setVideoQuality: HD is 1, fluency is 2, mobile is 3.
     */
    private static int QUALITY_FLUENCY = 2;
    private static int QUALITY_HD = 1;
    private static int QUALITY_MOBILE = 3;
    /**
     * Starts at 0, which matches none of SCREENONE, SCREENFOUR, SCREENNINE or SCREENSIXTEEN.
     * Static, so every instance of this fragment in the process shares it.
     *
     * playBackSaveScreenMode is static and mirrors mScreenMode after each radio change.
     */
    private static int playBackSaveScreenMode = 0;
    /**
     * Starts at -1, while mSelecteWindowID and lastSelecteWindow start at the int default 0.
     * Static, so it is shared across fragment instances.
     *
     * Static like the device list, so the saved window id is kept across instances.
     */
    private static int playBackWindowId = -1;
    /**
     * The four screen counts are compile-time constants and inline into callers like
     * OPEN_VIDEO_SUCCESS. Each value is a square number: 1, 2*2 = 4, 3*3 = 9, 4*4 = 16.
     */
    public static final int SCREENONE = 1;
    public static final int SCREENFOUR = 4;
    public static final int SCREENNINE = 9;
    public static final int SCREENSIXTEEN = 16;
    int playback_number = 1;
    private OrientationEventListener mOrientationListener;
    private boolean isPlayBack;
    private MediaPlayerManager mediaPlayerManager;
    //拉伸标尺线程
    /**
     * Obtained in the field initializer, so it runs when the fragment object is constructed,
     * before any lifecycle callback.
     *
     * Pool that runs the once-per-second time scale update loop.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private RecyclerView playback_cloud_date_rv;
    private TextView playback_cloud_date_tv_null;
    private TextView playback_cloud_date_bt;
    //正常模式下时间刻度Calendar
    /**
     * The normal and fullscreen layouts each keep their own Calendar. Both are null until
     * assigned.
     *
     * Each time-scale panel gets its own Calendar instance, so moving the portrait timeline does
     * not move the full-screen one directly. The rearrange handler restarts moved windows at the
     * date held here.
     *
     * The current playback time. It is the default for the time picker and for the download end
     * time.
     */
    private Calendar mNormalCalendar;
    //全屏下时间刻度Calendar
    private Calendar mFullCalendar;
    private LinearLayout download_stream_type_layout;
    private TextView download_stream_type;
    private TextView download_start_time_value;
    private TextView download_end_time_value;
    private TextView download_device_value;
    private TextView playback_cloud_date_tv;
    private Button playback_menu_live;
    private Button playback_menu_configuration;
    private Button playback_menu_faceSearch;
    private Button playback_menu_deiviceEdte;
    private Button playback_menu_playback;
    private Button playback_menu_faceDataBase;
    private TextView playback_device_menu_list_name;

    private Dialog deviceMenuListDialog;
    private View deviceMenuListView;
    // 鱼眼
    private Dialog fishModeDialog;
    private Dialog downVideoDialog;
    private Dialog cloudVideoListDialog;
    /**
     * The time parts are kept as Strings and are null until assigned.
     */
    String hours;
    String minutes;
    String seconds;
    /**
     * Created lazily by the window-click handler when a selected window has no record names, then
     * cleared and handed to both scale panels.
     *
     * Record segments passed to saveCalendar when a new date or time is saved.
     */
    private List<RecordTimeSegment> mRecordTimeList;
    //当前播放的时间
    /**
     * The time that windows resynchronize to when a double click happens in sync mode.
     *
     * The time that synchronize aligns all windows to when sync is turned on.
     */
    private TimeStruct currentVideoTime;
    /**
     * Public and mutable, and null until a map is assigned to it.
     */
    public HashMap<String, ArrayList<MNCalendarItemModel>> dataMap;
    private WaitDialog m_WaitDialog;
    private ImageView download_stream_hd_iv;
    private ImageView download_stream_fluency_iv;
    TextView download_device_title;

    /**
     * Multi-window adaptation
     */
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    //选择录像的类型
    private Dialog record_playback_select;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private TimePickerView pvTime;
    ImageView iv_select_time;
    /**
     * Used only to delay the start of the download screen, so it must be set before that click.
     *
     * Used for the 50 ms delayed UI updates. It is null after onDestroyView.
     */
    private Handler handler;
    /**
     * Both bounds are null until assigned. Read them only after both are set.
     */
    private Calendar startDate;
    private Calendar endDate;
    //当前选中的窗口
    //这里应该是当前选中的window的index
    // 选择的播放窗口ID
    /**
     * Both window fields start at 0 as int defaults. Code that treats 0 as a real window cannot
     * tell it from "not yet set".
     *
     * Index into mGridViewPager's children. Every toggle acts on the window at this index.
     *
     * This is used as the child index into mGridViewPager to find the selected playback window.
     *
     * This index selects both the grid child and the adapter item for the current window.
     *
     * Child index into mGridViewPager that every toolbar action reads. getChildAt returns null for
     * an index with no child, so only some callers check for it.
     *
     * Child index in mGridViewPager of the window that toolbar actions apply to.
     */
    private int mSelecteWindowID;
    private int lastSelecteWindow;
    /**
     * isHideNum is a boxed Boolean, so it starts as null, not false. Unboxing it in a condition
     * before anything assigns it throws NullPointerException.
     */
    private Boolean isHideNum;
    private WheelTime wheelTime;
    private Toast toast;
    public TimePickerListener timePickerListener;
    /**
     * A float field starts at 0.0f until assigned.
     *
     * Height in pixels given to the panorama panel when it opens.
     */
    float unfold_h;
    WindowManager m;

    @BindView(R.id.delecte_window)
    RelativeLayout delecte_window;
    // 单画面 4画面按钮组
    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;
    /**
     * Multi-window scroll view control
     */
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_all)
    LinearLayout playback_all;
    @BindView(R.id.playback_full_screen_all)
    RelativeLayout playback_full_screen_all;
    /**
     * The field name and the resource id differ here (playback_ field, live_ id). The layout must
     * define the live_ id, so search by id, not field name, when editing it.
     */
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.live_fishshow_fish)
    ImageView playback_fishshow_fish;
    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    @BindView(R.id.dialog2_fishmode_h)
    ImageView dialog2_fishmode_h;
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    //视频回放工具栏
    @BindView(R.id.live_fishmode_h_dialog1)
    LinearLayout live_fishmode_h_dialog1;
    //视频回放工具栏单目全景
    @BindView(R.id.live_fishmode_h_dialog2)
    LinearLayout live_fishmode_h_dialog2;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;
    //fish mode
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.full_live_camera_settings)
    ImageView full_live_camera_settings;
    //全屏布局
    @BindView(R.id.full_live_camera_settings_tv)
    MarqueeMustView full_live_camera_settings_tv;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.ll_full_playback_time)
    LinearLayout ll_full_playback_time;
    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;
    @BindView(R.id.iv_full_playback_back)
    ImageView iv_full_playback_back;
    @BindView(R.id.tv_full_playback_hour_minutes_seconds)
    TextView tv_full_playback_hour_minutes_seconds;
    @BindView(R.id.tv_full_playback_year_month_data)
    TextView tv_full_playback_year_month_data;
    // 播放窗口选择按钮
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.playback_screen_tv)
    MarqueeMustView playback_screen_tv;
    @BindView(R.id.playback_full_screen_tv)
    MarqueeMustView playback_full_screen_tv;
    //全景 一拖一
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_panorama_mode_layout)
    MultiLineRadioGroup playback_panorama_mode_layout;
    @BindView(R.id.playback_panorama_mode_view_gravity)
    RadioButton playback_panorama_mode_view_gravity;
    @BindView(R.id.playback_panorama_mode_view6)
    ImageView playback_panorama_mode_view6;
    @BindView(R.id.playback_panorama_mode_view_vr)
    RadioButton playback_panorama_mode_view_vr;
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode_tv)
    MarqueeMustView playback_full_panorama_mode_tv;
    @BindView(R.id.playback_full_panorama_mode_layout)
    MultiLineRadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.playback_full_panorama_mode_view_gravity)
    RadioButton playback_full_panorama_mode_view_gravity;
    @BindView(R.id.playback_full_panorama_mode_view6)
    ImageView playback_full_panorama_mode_view6;
    @BindView(R.id.playback_full_panorama_mode_view_vr)
    RadioButton playback_full_panorama_mode_view_vr;
    @BindView(R.id.ll_playback_vertical_screen)
    LinearLayout ll_playback_vertical_screen;
    //全景屏的相关控件
    // 播放时间布局
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.playback_land_scop_bottom_more)
    LinearLayout playback_land_scop_bottom_more;
    // 底部播放时间布局
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    //screen choices
    // 播放窗口选择布局
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.playback_more)
    ImageView playback_more;
    @BindView(R.id.playback_full_more)
    ImageView playback_full_more;
    // 全屏 / 返回键 /点画面数
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    //添加日历控件，查看日期
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_date_tv)
    MarqueeMustView playback_date_tv;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
    @BindView(R.id.playback_full_date_tv)
    MarqueeMustView playback_full_date_tv;
    @BindView(R.id.playback_full_play_tv)
    MarqueeMustView playback_full_play_tv;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    //云、本地视频查看
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;
    @BindView(R.id.playback_local)
    TextView playback_local;
    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    @BindView(R.id.playback_full_fish_tv)
    MarqueeMustView playback_full_fish_tv;
    @BindView(R.id.playback_fullscreen)
    ImageView playback_fullscreen;
    @BindView(R.id.playback_full_back)
    ImageView playback_full_back;
    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    //全屏
    /**
     * Bound to the live_ id R.id.live_full_capture, not a playback_ id, unlike playback_capture
     * above.
     */
    @BindView(R.id.live_full_capture)
    ImageView playback_full_capture;
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.playback_frame_play_tv)
    MarqueeMustView playback_frame_play_tv;
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;
    @BindView(R.id.playback_full_frame_play_tv)
    MarqueeMustView playback_full_frame_play_tv;
    @BindView(R.id.playback_fullscreen_tv)
    MarqueeMustView playback_fullscreen_tv;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_audio_open_tv)
    MarqueeMustView playback_audio_open_tv;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_audio_open_tv)
    MarqueeMustView playback_full_audio_open_tv;
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    @BindView(R.id.playback_device_menu_list_tv)
    MarqueeMustView playback_device_menu_list_tv;
    @BindView(R.id.playback_full_device_menu_list)
    ImageView playback_full_device_menu_list;
    @BindView(R.id.playback_full_device_menu_list_tv)
    MarqueeMustView playback_full_device_menu_list_tv;

    //sd   hd
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;

    // 倍速
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_speed_tv)
    MarqueeMustView playback_speed_tv;
    @BindView(R.id.playback_full_speed_tv)
    MarqueeMustView playback_full_speed_tv;

    @BindView(R.id.playback_down)
    ImageView playback_down;
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    @BindView(R.id.playback_down_tv)
    MarqueeMustView playback_down_tv;
    @BindView(R.id.playback_full_down_tv)
    MarqueeMustView playback_full_down_tv;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.full_ll_gone_view)
    LinearLayout full_ll_gone_view;
    @BindView(R.id.tv_fish_title)
    TextView tv_fish_title;
    //全屏关闭鱼眼模式
    @BindView(R.id.iv_close_fish)
    ImageView iv_close_fish;
    @BindView(R.id.playback_dialog_full_fishmode_h)
    ImageView playback_dialog_full_fishmode_h;
    @BindView(R.id.playback_dialog2_full_fishmode_h)
    ImageView playback_dialog2_full_fishmode_h;
    @BindView(R.id.playback_dialog_full_fishmode_column)
    ImageView playback_dialog_full_fishmode_column;
    @BindView(R.id.playback_dialog_full_fishmode_90)
    ImageView playback_dialog_full_fishmode_90;
    @BindView(R.id.playback_dialog_full_fishmode_180)
    ImageView playback_dialog_full_fishmode_180;
    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    /**
     * This id begins with live_, while its sibling playback_full_fishmode_h_dialog1 uses a
     * playback_ id. Renaming one does not rename the other.
     */
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;
    @BindView(R.id.playback_dialog2_full_fishmode_panorama)
    ImageView playback_dialog2_full_fishmode_panorama;
    @BindView(R.id.tv_playback_full_panorama_title)
    TextView tv_playback_full_panorama_title;
    @BindView(R.id.tv_playback_panorama_title)
    TextView tv_playback_panorama_title;
    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.iv_playback_close_panorama)
    ImageView iv_playback_close_panorama;
    @BindView(R.id.tv_playback_full_fish)
    TextView tv_playback_full_fish;
    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.playback_full_fishshow_fish)
    ImageView playback_full_fishshow_fish;
    // 码流质量选择
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_stream_tv)
    MarqueeMustView playback_stream_tv;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_stream_tv)
    MarqueeMustView playback_full_stream_tv;
    /**
     * The three fullscreen quality views bind to live_full_ ids, while the normal-layout ones
     * above bind to playback_ ids.
     */
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;
    @BindView(R.id.playback_full_fullscreen)
    ImageView playback_full_fullscreen;
    @BindView(R.id.playback_full_fullscreen_tv)
    MarqueeMustView playback_full_fullscreen_tv;
    /**
     * Bound to R.id.live_full_record, though playback_record binds to a playback_ id.
     */
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.playback_seelecte_time)
    ImageView playback_seelecte_time;
    //窗口上方年月日时间标签
    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;
    //窗口上方时分秒时间标签
    /**
     * 显示时分秒
     */
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    @BindView(R.id.playback_seelecte_time_tv)
    MarqueeMustView playback_seelecte_time_tv;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.playback_full_time)
    ImageView playback_full_time;
    @BindView(R.id.playback_full_time_tv)
    MarqueeMustView playback_full_time_tv;
    @BindView(R.id.playback_land_scop_bottom)
    LinearLayout playback_land_scop_bottom;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;

    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_advance_retreat_tv)
    LinearLayout playback_full_advance_retreat_tv;
    @BindView(R.id.playback_full_advance_retreat_tv_3)
    TextView playback_full_advance_retreat_tv_3;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    // 倍速 / 同步
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_synchronize_tv)
    MarqueeMustView playback_synchronize_tv;
    @BindView(R.id.playback_synchronize_play)
    TextView playback_synchronize_play;
    @BindView(R.id.playback_full_advance_retreat_tv_4)
    TextView playback_full_advance_retreat_tv_4;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    //同步与异步切换的UI
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_synchronize_tv)
    MarqueeMustView playback_full_synchronize_tv;
    @BindView(R.id.playback_full_synchronize_play)
    TextView playback_full_synchronize_play;
    @BindView(R.id.playback_full_synchronize_bt_layout)
    LinearLayout playback_full_synchronize_bt_layout;

    @BindView(R.id.playback_capture_and_rec)
    LinearLayout playback_capture_and_rec;
    @BindView(R.id.playback_panorama_mode_tv)
    MarqueeMustView playback_panorama_mode_tv;

    TextView tv_select_time;
    SimpleDateFormat sdf;
    private Date mClickData;
    /**
     * Parses the window's full play date.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Month key whose formatted text gets "-01" and "-<last day>" appended to build a query range.
     */
    SimpleDateFormat sdf_year_month;
    private Gson gson;
    private List<RecordData.Data> mChooseDataList;
    private boolean mIsScaleThreadRun;
    //是否显示屏幕布局ui
    // 点击画面按钮时显示画面数面板
    /**
     * True while the window-count selector is open. Every other mode clears it when it opens.
     *
     * True while the split-screen chooser is open. screenModel and landscapeScreen flip it, and
     * the stream handlers reset it to false.
     */
    private boolean ShowScreenLayout;
    // 点击画质切换按钮
    // 点击码流时显示码流面板
    private boolean isClickStream;
    //是否打开音频
    private boolean isAudioOpen = false;
    private volatile boolean isContinue;
    //上一次占比屏窗口数量
    /**
     * Window count in use before panorama forced a single window.
     *
     * mLastScreenMode holds the mode in effect before the most recent switch.
     */
    private int mLastScreenMode;
    //当前占比屏窗口数量
    //设置窗口大小
    /**
     * currently selected number of windows
     */
    private int mScreenMode;
    //是否在录像
    private boolean isRecord;
    private boolean isClickHorizontalAndVerticalScreen;
    // 是否横屏播放
    // 横屏
    public boolean mIsLand;
    private boolean mClickLand;
    private boolean mClickPort;
    private int mCurrentPager;
    //视频是否暂停
    //结束加载后暂停
    private boolean isVideoStop;
    private int mLastPager;
    private boolean isInBackground;
    private long mLastOperateTime;
    private long mLastClickTime;
    private long mLastClickOperateTime;
    private boolean isShowScalePanel=false;
    //是否打开鱼眼
    /**
     * Enabling cruise in setCruise requires this flag; disabling cruise does not.
     *
     * Kept equal to mGridViewPager.isOpenFish. Every path that clears one also clears the other.
     */
    private boolean isOpenFish;
    /**
     * Only 1, 2, 3, 5, 7 and 8 change the toolbar in dialogFishModeLoyout. fishModeH sets 1 and
     * fishModeV sets 2, the same values they pass to setFishDisplayMode.
     */
    private int currentFishMode;
    //当前是否为巡航状态
    private boolean isCruise;
    private boolean isOK;
    private boolean isSelectedTime;
    private boolean isAlarmPBVideo;
    private String mAlarmPBVideoTime;
    private boolean isDoubleClick = false;
    private boolean isShowSynchronizeLayout;
    private boolean isSynchronize;
    private boolean isShowSpeedUi;
    //是否显示全景
    // 是否显示虚拟视角
    private boolean isShowPanorama;
    /**
     * True while panorama cruise (auto rotation) is on.
     */
    private boolean is_raote;
    private List<MarqueeMustView> tvList;
    private boolean isSetDeviceInfo;
    // 是否播放的是本地或者是云数据
    public boolean playLocalOrCloud = false;
    // 是否显示本地和云回放功能
    private boolean isShowLocalCloudButten;
    private boolean isPlaybackDownClick;
    private boolean isClickDownLoadStartTime;
    private boolean isClickDownLoadEndTime;
    public String strCurrentVideoTime;
    private int multiple;
    private boolean isFullShowHide;
    private int multipleFull;
    private String device_value;
    private Boolean isSliding;
    private Boolean isTime;
    /**
     * Selected time as "HH:mm:ss" once the wheel has moved; it starts as the current playback time
     * text.
     */
    String scale_time;
    private boolean isSync;
    private Boolean isPlaybackMore;
    private boolean isSmoothScroll;
    /**
     * Type of the most recently built dialog; 2 means the time-only picker.
     */
    private int showCalendarViewType;
    private Mode mode;
    private boolean isLunar;
    private int startYear;
    private int endYear;
    private int itemsVisibleCount;
    private int itemTextSize;
    private Calendar date;
    public int dividerColor;
    public float lineSpace;
    public int textColorOut;
    public int textColorCenter;
    /**
     * After fishModeH or fishModeV, exactly one of these two flags is true.
     */
    private boolean isPlaybackFisheyeOne;
    private boolean isPlaybackFisheyeTwo;
    private MNCalendarVerticalConfig mnCalendarVerticalConfig;
    private Runnable pageSeleteRunnable;
    private Runnable doubleClickRunnable;
    private Runnable itemClickRunnable;
    CountDownTimer timer;
    CountDownTimer timer_stream_speed;
    CountDownTimer timerPlaybackVideoUi;
    private PermissionUtils.PermissionGrant mPermissionGrant;
    private Runnable setIsElectronicAmplification;

    public enum Mode {
        HMS,
        YMDHM,
        YMDH,
        YMD,
        YM,
        Y
    }

    public PlaybackFragment() {
        mSelecteWindowID = 0;
        lastSelecteWindow = 0;
        isHideNum = false;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        mClickData = new Date();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_year_month = new SimpleDateFormat("yyyy-MM");
        gson = new Gson();
        mChooseDataList = new ArrayList<>();
        mIsScaleThreadRun = false;
        ShowScreenLayout = false;
        isClickStream = false;
        isAudioOpen = false;
        isContinue = true;
        mLastScreenMode = 4;
        mScreenMode = 1;
        isRecord = false;
        isClickHorizontalAndVerticalScreen = false;
        mIsLand = false;
        mClickLand = true;
        mClickPort = true;
        mCurrentPager = 0;
        isVideoStop = false;
        mLastPager = 0;
        isInBackground = false;
        mLastOperateTime = 0L;
        mLastClickTime = 0L;
        mLastClickOperateTime = 0L;
        isShowScalePanel = false;
        isOpenFish = false;
        currentFishMode = 1;
        isCruise = false;
        isOK = true;
        isSelectedTime = false;
        isAlarmPBVideo = false;
        mAlarmPBVideoTime = "";
        isDoubleClick = false;
        isShowSynchronizeLayout = false;
        isSynchronize = true;
        isShowSpeedUi = false;
        isShowPanorama = false;
        is_raote = false;
        tvList = new ArrayList<>();
        isSetDeviceInfo = false;
        playLocalOrCloud = false;
        isShowLocalCloudButten = false;
        isPlaybackDownClick = false;
        isClickDownLoadStartTime = false;
        isClickDownLoadEndTime = false;
        strCurrentVideoTime = "";
        multiple = 1;
        isFullShowHide = false;
        multipleFull = 1;
        device_value = "";
        isSliding = false;
        isTime = isSliding;
        scale_time = "";
        isSync = true;
        isPlaybackMore = isSliding;
        isSmoothScroll = true;
        showCalendarViewType = 1;
        mode = Mode.HMS;
        isLunar = false;
        startYear = 0;
        endYear = 0;
        itemsVisibleCount = 7;
        itemTextSize = 18;
        date = Calendar.getInstance();
        dividerColor = -2763307;
        lineSpace = 2.4F;
        textColorOut = -5723992;
        textColorCenter = -14013910;
        isPlaybackFisheyeOne = true;
        isPlaybackFisheyeTwo = false;
        mnCalendarVerticalConfig = new MNCalendarVerticalConfig.Builder().build();
        // Refreshes the toolbar for the newly selected window after a page change. It reads the
        // bound views and fields at run time, so it must only run after view binding.
        pageSeleteRunnable = new Runnable() {
            @Override
            public void run() {
                VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if (window != null){
                    if (!window.getIsRecord()){
                        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                        isRecord = false;
                    }
                    // Clear the timeline on both panels so segments from the previous window are
                    // not shown, while the new window's segments are requested.
                    if (window.getChannelInfo() != null && isSmoothScroll){
                        if (mRecordTimeList == null)
                            mRecordTimeList = new ArrayList<RecordTimeSegment>();
                        mRecordTimeList.clear();
                        playback_ScalePanel.clearList();
                        full_playback_ScalePanel.clearList();
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    }
                    mPlaybackFragmentPre.onPageSlected(mScreenMode,
                            mCurrentPager, mLastPager, mGridViewPager, mAdapter,
                            lastSelecteWindow, isSynchronize);
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager,
                            lastSelecteWindow, mSelecteWindowID);
                    // Status 13 resets play and speed icons to pause and 1x.
                    if (window.getVideoStatus() == 13) {
                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                    }
                    // The audio icon is only switched off here, when the new window has no audio
                    // open. It is never switched on.
                    if (PlaybackFragment.this.isAudioOpen){
                        if (!window.getIsOpenAudio()) {
                            playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                            playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                            PlaybackFragment.this.isAudioOpen = false;
                        }
                    }
                }
            }
        };
        // Work is posted as message 2 through the handler, which must be assigned before this
        // runs.
        doubleClickRunnable = new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        // Same pattern, with message 100.
        itemClickRunnable = new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                handler.sendMessage(message);
            }
        };
        // Tick is unused. Only the five-second finish matters.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                landLingleClick();
            }
        };
        // After one second, sync the speed icons with the selected window. Rate 0 restores 1x. Any
        // other rate is shown and set as 2x.
        timer_stream_speed = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if (window.getVideoStatus() == 13) {
                    if (window.getRate() == 0){
                        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                        PlaybackFragment.this.isShowSpeedUi = false;
                        playback_ScalePanel.setVisibility(View.VISIBLE);
                        setTextViewColor(3, false);
                        PlaybackFragment.this.multiple = 1;
                        window.set_pb_video_speed(0, 0);
                    } else {
                        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                        PlaybackFragment.this.multiple = 2;
                        PlaybackFragment.this.isShowSpeedUi = true;
                        setTextViewColor(3,true);
                        window.set_pb_video_speed(1, 2);
                    }
                }
            }
        };
        // Hide the selected window's playback controls ten seconds after the timer starts, if that
        // window still exists.
        timerPlaybackVideoUi = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                VideoPlaybackWindow window = (VideoPlaybackWindow)mGridViewPager.getChildAt(mSelecteWindowID);
                if (window != null){
                    window.hidePlaybackVedioUI();
                }
            }
        };
        // Retry the audio toggle once permission is granted, whatever the request code.
        mPermissionGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                audioButton();
            }
        };
        setIsElectronicAmplification = new Runnable() {
            @Override
            public void run() {
                mGridViewPager.setIsElectronicAmplification(false);
            }
        };
    }
    /**
     * Builds the static playback device list, merging newly added devices into the saved window
     * layout when possible.
     */
    public void setDeviceInfoList(List<DeviceInfo> list){
        // Any exception ends the call silently, with isSetDeviceInfo already true, so the list is
        // not set again on this instance.
        try {
            // 使用WeakReference保存输入列表
            WeakReference<List<DeviceInfo>> weakList = new WeakReference<>(list);
            List<DeviceInfo> deviceInfoList = weakList.get(); // 解引用WeakReference
            // Only the first call on this fragment instance does any work; later calls return
            // without change.
            if (!isSetDeviceInfo) {
                isSetDeviceInfo = true;
                // Copy taken before deviceInfoList is trimmed further down. It is used both as the
                // fallback layout and as the next call's baseline.
                List<DeviceInfo> pribetra_DeviceInfoList = new ArrayList<>();
                pribetra_DeviceInfoList.addAll(deviceInfoList);
                int lastListSize = 0;
                int currentListSize = 0;
                if (playbackSaveDeviceInfoList != null && deviceInfoList != null &&
                        playbackDeviceInfoList != null && CommUtils.getInstant().getVideoAdd() &&
                        CommUtils.getInstant().getGoToVideoType() == 2) {
                    // Count window slots in the previous input. A device with a null channel list
                    // counts as one slot, and any other device counts one per channel. Null
                    // devices count zero. Example: devices with 2 channels, null channels and 1
                    // channel give 4.
                    for (int i = 0; i < playbackSaveDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackSaveDeviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                            if (channelsList == null) {
                                lastListSize++;
                            } else {
                                for (int j = 0; j < channelsList.size(); j++) {
                                    lastListSize++;
                                }
                            }
                        }
                    }
                    // Same slot count for the new input; compared with the previous count below.
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = deviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                            if (channelsList == null) {
                                currentListSize++;
                            } else {
                                for (int j = 0; j < channelsList.size(); j++) {
                                    currentListSize++;
                                }
                            }
                        }
                    }

                    List<DeviceInfo> singleChannelList = new ArrayList<>(); // 辅助列表，用于存放多通道设备按通道拆分后的设备信息
                    // Split each device with more than one channel into copies holding a single
                    // channel, so each copy fills one window. Devices with one channel or none
                    // produce no entry. The playback list is replaced only if at least one copy
                    // was made.
                    for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                            if (channelsList != null && channelsList.size() > 1) {
                                for (int j = 0; j < channelsList.size(); j++) {
                                    DeviceInfo deviceInfo1 = new DeviceInfo();
                                    deviceInfo1.setNickName(deviceInfo.getNickName());
                                    deviceInfo1.setDeviceType(deviceInfo.getDeviceType());
                                    deviceInfo1.setStatus(deviceInfo.getStatus());
                                    deviceInfo1.setID(deviceInfo.getID());
                                    deviceInfo1.setAddress(deviceInfo.getAddress());
                                    deviceInfo1.setLocalPort(deviceInfo.getLocalPort());
                                    deviceInfo1.setNetLinkType(deviceInfo.getNetLinkType());
                                    deviceInfo1.setPassword(deviceInfo.getPassword());
                                    deviceInfo1.setUser(deviceInfo.getUser());
                                    List<DeviceInfo.Channels> channelsList1 = new ArrayList<>();
                                    channelsList1.add(channelsList.get(j));
                                    deviceInfo1.setChannels(channelsList1);
                                    singleChannelList.add(deviceInfo1);
                                }
                            }
                        }
                    }

                    if (singleChannelList.size() > 0) {
                        playbackDeviceInfoList = singleChannelList;
                    }
                }
                // Merging runs only when the new input grew by exactly one slot or kept its size,
                // and the video-add flag is set with go-to-video type 2. Any other call simply
                // replaces the playback list with the input.
                if (((currentListSize > lastListSize && (currentListSize - lastListSize) == 1) ||
                        lastListSize == currentListSize) && CommUtils.getInstant().getVideoAdd() &&
                                CommUtils.getInstant().getGoToVideoType() == 2) {
                    if (playbackDeviceInfoList != null) {
                        int playbackListSize = 0;
                        for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                            DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                            if (deviceInfo != null) {
                                List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                                if (channelsList == null) {
                                    playbackListSize++;
                                } else {
                                    for (int j = 0; j < channelsList.size(); j++) {
                                        playbackListSize++;
                                    }
                                }
                            }
                        }
                        // A saved screen mode of 0 means no saved layout exists. The input is
                        // taken as is, and the return skips the baseline save at the end, so the
                        // saved list keeps its earlier contents.
                        if (playBackSaveScreenMode == 0) {
                            playbackDeviceInfoList = deviceInfoList;
                            return;
                        }
                        // Grow the saved screen mode so every slot has a window. Example: 5 slots
                        // with mode 4 gives mode 5. A count of 0 or 1 maps to mode 1.
                        if (playbackListSize > playBackSaveScreenMode) {
                            if (playbackListSize == 1 || playbackListSize == 0) {
                                playBackSaveScreenMode = 1;
                            } else if (playbackListSize > 1) {
                                playBackSaveScreenMode = playbackListSize;
                            }
                        }
                        // Pad with placeholder devices holding one null channel, so the list has
                        // one entry per window. Example: 3 slots with screen mode 4 adds one
                        // placeholder.
                        for (int i = playbackListSize; i < playBackSaveScreenMode; i++) {
                            DeviceInfo deviceInfo1 = new DeviceInfo();
                            List<DeviceInfo.Channels> list1 = new ArrayList<>();
                            list1.add(null);
                            deviceInfo1.setChannels(list1);
                            playbackDeviceInfoList.add(deviceInfo1);
                        }
                        boolean isSameDevice = true;
                        // Drop from the incoming list every device already on screen, matching
                        // device ID plus first-channel ID. Entries with ID "-1" are not compared.
                        // Removing at i and then stepping i back keeps the index on the next
                        // unchecked device. What remains afterwards is only the newly added
                        // devices. isSameDevice ends up holding the result of the last comparison
                        // made.
                        for (int i = 0; i < deviceInfoList.size(); i++) {
                            DeviceInfo deviceInfo = deviceInfoList.get(i);
                            for (int j = 0; j < playbackDeviceInfoList.size(); j++) {
                                DeviceInfo deviceInfo1 = playbackDeviceInfoList.get(j);
                                if (!deviceInfo1.getID().equals("-1")) {
                                    if (deviceInfo1 != null && deviceInfo1.getChannels() != null) {
                                        if (deviceInfo1.getID().equals(deviceInfo.getID()) && deviceInfo1.getChannels().get(0).getID() == deviceInfo.getChannels().get(0).getID()) {
                                            isSameDevice = true;
                                            try {
                                                deviceInfoList.remove(i);
                                                i--;
                                            } catch (Exception exception) {
                                            }
                                        } else {
                                            isSameDevice = false;
                                        }
                                    }
                                }
                            }
                        }
                        // If nothing was removed, every incoming device is new. Likewise, if the
                        // slot count did not change and the last comparison was a mismatch. In
                        // both cases the layout is rebuilt from the untouched copy taken before
                        // trimming, and the call returns without saving a new baseline.
                        if (deviceInfoList.size() == currentListSize || ((lastListSize == currentListSize) && !isSameDevice)) {
                            playbackDeviceInfoList = pribetra_DeviceInfoList;
                            return;
                        } else {
                            // With exactly one new device left, its fields are written into the
                            // existing slot object at the saved window index. The list keeps its
                            // length and order, and the new device appears in that window instead
                            // of being appended.
                            if (deviceInfoList.size() == 1) {
                                if (playBackWindowId != -1 && playBackWindowId < deviceInfoList.size()) {
                                    try {
                                        DeviceInfo deviceInfo = deviceInfoList.get(0);
                                        DeviceInfo deviceInfo1 = playbackDeviceInfoList.get(playBackWindowId);
                                        deviceInfo1.setNickName(deviceInfo.getNickName());
                                        deviceInfo1.setDeviceType(deviceInfo.getDeviceType());
                                        deviceInfo1.setStatus(deviceInfo.getStatus());
                                        deviceInfo1.setID(deviceInfo.getID());
                                        deviceInfo1.setAddress(deviceInfo.getAddress());
                                        deviceInfo1.setLocalPort(deviceInfo.getLocalPort());
                                        deviceInfo1.setNetLinkType(deviceInfo.getNetLinkType());
                                        deviceInfo1.setPassword(deviceInfo.getPassword());
                                        deviceInfo1.setUser(deviceInfo.getUser());
                                        deviceInfo1.setChannels(deviceInfo.getChannels());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                } else {
                    playbackDeviceInfoList = deviceInfoList;
                }
                // Store this call's untrimmed input as the baseline that the next call counts as
                // its previous size.
                playbackSaveDeviceInfoList.clear();
                playbackSaveDeviceInfoList.addAll(pribetra_DeviceInfoList);
            }
        } catch (Exception e){}
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a RelativeLayout, or this cast throws. attachToRoot is false
        // because the fragment machinery adds the returned view to the container itself.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.playback_fragment, container, false);
        record_playback_select = new Dialog(getActivity(), R.style.DialogStyle);
        // Binding must come before the init calls below, because they dereference the bound views.
        // Moving any of them above this line leaves those fields null.
        ButterKnife.bind(this, root);
        initHandler();
        initView();
        initViewListener();
        initData();
        startListener();
        initTimePicker();
        // dataMap stays null until here, so nothing run by the init calls above may rely on it.
        dataMap = new HashMap<>();
        isRecord = false;
        // This check matters because onCreateView can run again on the same fragment instance when
        // its view is recreated. EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return root;
    }

    /**
     * Builds the device menu dialog only on the first call and then reuses it. Texts, listeners
     * and window size are therefore set once, and later calls only show it again.
     */
    private void initDeviceMenuListDialog() {
        if (deviceMenuListDialog == null) {
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            playback_device_menu_list_name = (TextView) deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            playback_menu_faceDataBase = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            playback_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            playback_menu_faceSearch = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            playback_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            playback_menu_deiviceEdte = (Button) deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            playback_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            playback_menu_configuration = (Button) deviceMenuListView.findViewById(R.id.live_menu_configuration);
            playback_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            playback_menu_live = (Button) deviceMenuListView.findViewById(R.id.live_menu_live);
            playback_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            playback_menu_playback = (Button) deviceMenuListView.findViewById(R.id.live_menu_playback);
            playback_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));

            playback_menu_faceDataBase.setOnClickListener(this);
            playback_menu_faceSearch.setOnClickListener(this);
            playback_menu_deiviceEdte.setOnClickListener(this);
            playback_menu_configuration.setOnClickListener(this);
            playback_menu_live.setOnClickListener(this);
            playback_menu_playback.setOnClickListener(this);

            // The live entry gets plain black text while playback gets the main colour, so the
            // playback item shows as the current screen in this menu.
            playback_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live), null, null);
            playback_menu_live.setTextColor(Color.BLACK);

            playback_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback), null, null);
            playback_menu_playback.setTextColor(getResources().getColor(R.color.main_color));

            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            deviceMenuListDialog.setContentView(deviceMenuListView);
            Window dialogWindow = deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);

            WindowManager windowManager = getActivity().getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // The dialog spans the full display width and is anchored at the bottom. Its height is
            // a fixed dp value: 250 on tablets, 220 otherwise, converted to pixels.
            lp.width = display.getWidth();
            if (UIUtils.isTablet(getContext()))
                lp.height = UIUtils.dip2px(250);
            else
                lp.height = UIUtils.dip2px(220);

            dialogWindow.setAttributes(lp);
            // Cancelable, so the back key dismisses the menu without picking an entry.
            deviceMenuListDialog.setCancelable(true);
        }

        deviceMenuListDialog.show();
    }


    /**
     * Sets localized texts, initial selection, label visibility and stream icons. It runs after
     * binding and reads fields that must already be initialized.
     */
    private void initView() {
        // Both pager indicators start at one page of one.
        playback_pager_num.setText("1/1");
        playback_full_pager_num.setText("1/1");

        ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
        // Only when the app_name resource equals this exact string is synchronized playback turned
        // on. That case also reveals the third and fourth buttons in both screen groups and hides
        // the full-screen sync button layout. Both radio groups need at least four children, or
        // getChildAt returns null here.
        if (UIUtils.getString(R.string.app_name).equals("範例安防NVR影像監控系統Pro")) {
            isSynchronize = true;
            playback_screen_bt.getChildAt(2).setVisibility(View.VISIBLE);
            playback_screen_bt.getChildAt(3).setVisibility(View.VISIBLE);
            playback_full_screen_bt.getChildAt(2).setVisibility(View.VISIBLE);
            playback_full_screen_bt.getChildAt(3).setVisibility(View.VISIBLE);
            playback_full_synchronize_bt_layout.setVisibility(View.GONE);
        }
        playback_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        playback_asynchronous_play.setText(UIUtils.getString(R.string.TK_Sync));
        playback_full_asynchronous_play.setText(UIUtils.getString(R.string.TK_Sync));


        playback_synchronize_play.setText(UIUtils.getString(R.string.TK_Sync));
        playback_full_synchronize_play.setText(UIUtils.getString(R.string.TK_Sync));

        playback_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        playback_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));
        tv_playback_full_fish.setText(UIUtils.getString(R.string.TK_Fish));
        tv_playback_full_panorama_title.setText(UIUtils.getString(R.string.TK_Panoramic));
        m_WaitDialog = new WaitDialog(getActivity(), R.string.TK_Querying);

        playback_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        playback_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        playback_date_tv.setText(UIUtils.getString(R.string.TK_Calendar));
        playback_seelecte_time_tv.setText(UIUtils.getString(R.string.TK_TimeSelect));
        playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
        playback_speed_tv.setText(UIUtils.getString(R.string.TK_DoubleSpeed));
        playback_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_Panoramic));
        playback_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        playback_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        tv_fish_title.setText(UIUtils.getString(R.string.TK_Fish));
        tv_playback_panorama_title.setText(UIUtils.getString(R.string.TK_Panoramic));
        playback_down_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));
        full_live_camera_settings_tv.setText(UIUtils.getString(R.string.TK_CameraSettings));

        playback_full_down_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));
        playback_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));

        playback_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        playback_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        playback_full_play_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        playback_full_date_tv.setText(UIUtils.getString(R.string.TK_Calendar));
        playback_full_time_tv.setText(UIUtils.getString(R.string.TK_TimeSelect));
        playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_SyncAsyncPlay));
        playback_full_speed_tv.setText(UIUtils.getString(R.string.TK_DoubleSpeed));
        playback_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_Panoramic));
        playback_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        playback_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        playback_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        playback_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));

        playback_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        playback_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));

        ll_playback_time.setVisibility(View.VISIBLE);
        playback_screen_layout.setVisibility(View.VISIBLE);
        full_ll_bottom_view.setVisibility(View.VISIBLE);

        // Each phased seek bar gets two states, one per selector drawable. Position 0 selects the
        // first state, and the normal and full-screen bars are set the same way.
        playback_psb_hor.setAdapter(new SimplePhasedAdapter(getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_psb_hor.setListener(this);
        playback_psb_hor.setPosition(0);

        playback_full_psb_hor.setAdapter(new SimplePhasedAdapter(getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_full_psb_hor.setListener(this);
        playback_full_psb_hor.setPosition(0);

        //规范界面
        tvList.add(playback_screen_tv);
        tvList.add(playback_stream_tv);
        tvList.add(playback_synchronize_tv);
        tvList.add(playback_speed_tv);
        tvList.add(playback_full_screen_tv);
        tvList.add(playback_full_stream_tv);
        tvList.add(playback_full_synchronize_tv);
        tvList.add(playback_full_speed_tv);
        tvList.add(playback_full_panorama_mode_tv);
        tvList.add(playback_full_fish_tv);
        // The "isShowText" flag defaults to true, so an unset preference shows the labels. When it
        // is false, this block is skipped and every label keeps the visibility its layout gives
        // it.
        SharedPreferences showText = MyApplication.getContext().getSharedPreferences("ShowText", MyApplication.getContext().MODE_PRIVATE);
        if (showText.getBoolean("isShowText", true)) {
            //显示
            playback_screen_tv.setVisibility(View.VISIBLE);
            playback_stream_tv.setVisibility(View.VISIBLE);
            playback_synchronize_tv.setVisibility(View.VISIBLE);
            // Even with labels shown, some items are forced GONE, among them speed, date, audio
            // and frame play. Only the items set VISIBLE here appear.
            playback_speed_tv.setVisibility(View.GONE);
            playback_panorama_mode_tv.setVisibility(View.VISIBLE);
            playback_fish_tv.setVisibility(View.VISIBLE);
            playback_date_tv.setVisibility(View.GONE);
            playback_seelecte_time_tv.setVisibility(View.VISIBLE);
            playback_audio_open_tv.setVisibility(View.GONE);
            playback_fullscreen_tv.setVisibility(View.GONE);
            playback_device_menu_list_tv.setVisibility(View.VISIBLE);
            playback_frame_play_tv.setVisibility(View.GONE);
            playback_down_tv.setVisibility(View.VISIBLE);

            full_live_camera_settings_tv.setVisibility(View.VISIBLE);
            playback_full_down_tv.setVisibility(View.VISIBLE);
            playback_full_screen_tv.setVisibility(View.VISIBLE);
            playback_full_stream_tv.setVisibility(View.VISIBLE);
            playback_full_synchronize_tv.setVisibility(View.VISIBLE);
            playback_full_speed_tv.setVisibility(View.GONE);
            playback_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            playback_full_fish_tv.setVisibility(View.VISIBLE);
            playback_full_play_tv.setVisibility(View.GONE);
            playback_full_date_tv.setVisibility(View.GONE);
            playback_full_time_tv.setVisibility(View.VISIBLE);
            playback_full_audio_open_tv.setVisibility(View.GONE);
            playback_full_fullscreen_tv.setVisibility(View.VISIBLE);
            playback_full_device_menu_list_tv.setVisibility(View.VISIBLE);
            playback_full_frame_play_tv.setVisibility(View.GONE);
        }
        playback_frame_play_tv.setText(UIUtils.getString(R.string.TK_FramePlay));
        playback_full_frame_play_tv.setText(UIUtils.getString(R.string.TK_FramePlay));
        playback_local.setText(UIUtils.getString(R.string.TK_LocalVideo));
        playback_cloud.setText(UIUtils.getString(R.string.TK_CloudVideo));

        // The formatted current time is split on a space. simpleDateFormat must produce exactly a
        // date part, a space and a time part. Without a space, times[1] throws
        // ArrayIndexOutOfBoundsException.
        Date date = Calendar.getInstance().getTime();
        String time = simpleDateFormat.format(date);
        String[] times = time.split(" ");
        tv_playback_year_month_data.setText(times[0]);
        tv_playback_hour_minutes_seconds.setText(times[1]);

        SharedPreferences StreamSharedPreferences = MyApplication.getContext().getSharedPreferences("StreamTypeID", MyApplication.getContext().MODE_PRIVATE);
        // Stream type 2 is the default when nothing is stored. Only 2 selects the SD icons; any
        // other value shows the HD icons.
        int streamID = StreamSharedPreferences.getInt("currentStreamTypeID", 2);
        if (streamID == 2) {
            // Activity.getDrawable(int) requires API level 21 or later.
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }

    }

    /**
     * The fish-mode dialog is created once and reused on later calls. No content view or window
     * attributes are set on it here.
     */
    private void initFishDialog() {
        if (fishModeDialog == null) {
            fishModeDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
        }
        fishModeDialog.show();
    }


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

    /**
     * Wires every control to this fragment as its single click, check or value listener, then
     * installs the pager callbacks. All bound views must already be injected, and handler and the
     * thread pool must exist before any pager callback fires.
     */
    private void initViewListener() {
        mNormalCalendar = Calendar.getInstance();
        playback_ScalePanel.setCalendar(mNormalCalendar, false);
        mFullCalendar = Calendar.getInstance();
        full_playback_ScalePanel.setCalendar(mFullCalendar, false);
        //设置数值选择控件滑块值变化监听
        playback_ScalePanel.setOnValueChangeListener(this);
        full_playback_ScalePanel.setOnValueChangeListener(this);
        playback_full_panorama_mode_ll.setOnClickListener(this);
        playback_full_fish_layout.setOnClickListener(this);
        playback_date.setOnClickListener(this);
        playback_capture.setOnClickListener(this);
        tv_playback_year_month_data.setOnClickListener(this);
        tv_playback_hour_minutes_seconds.setOnClickListener(this);
        tv_full_playback_year_month_data.setOnClickListener(this);
        tv_full_playback_hour_minutes_seconds.setOnClickListener(this);

        iv_full_playback_back.setOnClickListener(this);
        playback_screen.setOnClickListener(this);
        playback_stream.setOnClickListener(this);
        playback_play.setOnClickListener(this);
        playback_record.setOnClickListener(this);
        playback_audio_open.setOnClickListener(this);
        playback_screen_bt.setOnCheckedChangeListener(this);

        playback_qualityHD.setOnClickListener(this);
        playback_qualityFluency.setOnClickListener(this);
        playback_qualityMobile.setOnClickListener(this);
        playback_fullscreen.setOnClickListener(this);
        playback_more.setOnClickListener(this);
        playback_fish.setOnClickListener(this);
        playback_seelecte_time.setOnClickListener(this);
        playback_synchronize.setOnClickListener(this);
        playback_asynchronous_play.setOnClickListener(this);
        playback_synchronize_play.setOnClickListener(this);

        iv_close_fish.setOnClickListener(this);
        iv_playback_close_panorama.setOnClickListener(this);
        playback_fishmode_h.setOnClickListener(this);
        playback_fishmode_v.setOnClickListener(this);
        playback_fishmode_cruise.setOnClickListener(this);
        playback_fishshow_fish.setOnClickListener(this);
        dialog_fishmode_h.setOnClickListener(this);
        dialog_fishmode_column.setOnClickListener(this);
        dialog_fishmode_180.setOnClickListener(this);
        dialog_fishmode_90.setOnClickListener(this);
        dialog2_fishmode_h.setOnClickListener(this);
        dialog2_fishmode_panorama.setOnClickListener(this);
        playback_speed.setOnClickListener(this);

        playback_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_view6.setOnClickListener(this);

        playback_full_panorama_mode_view6.setOnClickListener(this);

        playback_local.setOnClickListener(this);
        playback_cloud.setOnClickListener(this);

        //全屏
        playback_full_capture.setOnClickListener(this);
        playback_full_record.setOnClickListener(this);
        playback_full_screen_bt.setOnCheckedChangeListener(this);
        playback_full_panorama_mode_layout.setOnCheckedChangeListener(this);

        playback_full_qualityHD.setOnClickListener(this);
        playback_full_qualityFluency.setOnClickListener(this);
        playback_full_qualityMobile.setOnClickListener(this);
        playback_full_screen.setOnClickListener(this);
        playback_full_audio_open.setOnClickListener(this);
        playback_full_play.setOnClickListener(this);
        playback_full_date.setOnClickListener(this);
        playback_full_more.setOnClickListener(this);
        playback_full_back.setOnClickListener(this);
        playback_full_time.setOnClickListener(this);

        playback_full_stream.setOnClickListener(this);
        playback_full_fullscreen.setOnClickListener(this);
        playback_land_scop_bottom.setOnClickListener(this);
        playback_land_scop_bottom_more.setOnClickListener(this);
        ll_playback_bottom_layout.setOnClickListener(this);
        playback_full_fish.setOnClickListener(this);

        playback_full_fishmode_h.setOnClickListener(this);
        playback_full_fishmode_v.setOnClickListener(this);
        playback_full_fishmode_cruise.setOnClickListener(this);
        playback_full_fishshow_fish.setOnClickListener(this);
        playback_dialog_full_fishmode_h.setOnClickListener(this);
        playback_dialog_full_fishmode_column.setOnClickListener(this);
        playback_dialog_full_fishmode_180.setOnClickListener(this);
        playback_dialog_full_fishmode_90.setOnClickListener(this);
        playback_dialog2_full_fishmode_h.setOnClickListener(this);
        playback_dialog2_full_fishmode_panorama.setOnClickListener(this);
        playback_full_synchronize.setOnClickListener(this);
        playback_full_synchronize_play.setOnClickListener(this);
        playback_full_asynchronous_play.setOnClickListener(this);
        playback_full_speed.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_device_menu_list.setOnClickListener(this);

        playback_full_device_menu_list.setOnClickListener(this);

        playback_frame_play.setOnClickListener(this);
        playback_full_frame_play.setOnClickListener(this);

        full_live_camera_settings.setOnClickListener(this);
        playback_down.setOnClickListener(this);
        playback_full_down.setOnClickListener(this);

        mGridViewPager.setVideoControlInterface(this);
        mGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int position, boolean isSmoothScroll) {
                try{
                    // While the activity reports position 0, or a double click is pending, page
                    // changes only record the page (for a double click) and skip all toolbar work.
                    if (((MainActivity) getActivity()).getPosition() == 0 || isDoubleClick) {
                        if(isDoubleClick){
                            mCurrentPager = position;
                        }
                        return;
                    }
                    // No page-driven selection happens in local or cloud list mode.
                    if(playLocalOrCloud){
                        return;
                    }
                    PlaybackFragment.this.isSmoothScroll = isSmoothScroll;
                    // The total shown is the adapter count divided by windows per page, using
                    // integer division. For example, 16 channels at mScreenMode 4 on the second
                    // page gives "2/4". A partly filled last page is not counted.
                    int count = mAdapter.getCount();
                    playback_number = position + 1;
                    playback_pager_num.setText(playback_number + "/" + count / mScreenMode);
                    playback_full_pager_num.setText(playback_number + "/" + count / mScreenMode);
                    mLastPager = mCurrentPager;
                    mCurrentPager = position;

                    // Only a real swipe moves the selection. It moves to the first window of the
                    // new page, so page 2 with 4 windows per page selects window 8.
                    if (!isDoubleClick && isSmoothScroll) {
                        lastSelecteWindow = mSelecteWindowID;
                        mSelecteWindowID = mCurrentPager * mScreenMode;
                    }


                    // Cancelling both runnables before re-posting means only the last page change
                    // in a quick series runs, and a page change overrides a pending double click.
                    handler.removeCallbacks(doubleClickRunnable);
                    handler.removeCallbacks(pageSeleteRunnable);
                    handler.postDelayed(pageSeleteRunnable, 400);

                    // The pool thread waits 800 ms, longer than the 400 ms delay above, so
                    // pageSeleteRunnable is due before the toolbar is refreshed from the selected
                    // window. The UI work is then sent back to the main thread.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showStreamType();
                                        // The window is looked up by mSelecteWindowID as it stands
                                        // when the delayed task runs, not as it was when the page
                                        // was selected.
                                        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                        // A rate of 0 means normal 1x speed. It resets the speed
                                        // UI, sets multiple to 1 and pushes speed (0, 0) back to
                                        // the window. Any other rate is shown as 2x and re-applied
                                        // as (1, 2).
                                        if (playbackWindow.getRate() == 0) {//倍数为0，倍数是1
                                            if(getActivity() != null) {
                                                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                                            }
                                            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                                            isShowSpeedUi = false;
                                            playback_ScalePanel.setVisibility(View.VISIBLE);
                                            setTextViewColor(3, false);
                                            multiple = 1;
                                            playback_full_psb_hor.setPosition(playbackWindow.getRateUIPosition());
                                            playback_psb_hor.setPosition(playbackWindow.getRateUIPosition());
                                            playbackWindow.set_pb_video_speed(0, 0);

                                        } else {
                                            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                                            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));

                                            multiple = 2;
                                            isShowSpeedUi = true;
                                            setTextViewColor(3, true);
                                            playbackWindow.set_pb_video_speed(1, 2);

                                        }
                                        // Quality 1 shows the HD icons. Every other value shows
                                        // SD.
                                        if (playbackWindow.getVideoQuality() == 1) {
                                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                                        } else {
                                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("ContentValues", "onPageScrollStateChanged: position = " + i);
            }
        });
        mGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // A null item is an empty cell. Tapping it changes neither the selection nor the
                // toolbar.
                DeviceInfo.Channels channel = mAdapter.getItem(position);
                if (channel == null) {
                    return;
                }

                // Tapping the window that is already selected schedules the menu to hide. Tapping
                // any other window starts the timer instead.
                if (mSelecteWindowID == position) {
                    delayedHideMenu();
                } else {
                    timer.start();
                }
                // The selection IDs are updated before the view lookup, so they stay changed even
                // when no view exists at that position.
                lastSelecteWindow = mSelecteWindowID;
                mSelecteWindowID = position;
                final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(position);
                if (playbackWindow == null) {
                    return;
                }
                mGridViewPager.presentId = mSelecteWindowID;
                mGridViewPager.formerlyId = lastSelecteWindow;
                // Reselecting the same window returns here, so the timeline and toolbar are not
                // reloaded.
                if (mSelecteWindowID == lastSelecteWindow) {//若是上次被选中窗口
                    return;
                } else {
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }

                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The day's record names are joined with "~". Only up to three are used,
                        // and a fourth or later name is dropped. An empty string splits into one
                        // empty element, which no branch handles, so the timeline is left
                        // unchanged. A length of 0 only comes from a string made of separators
                        // alone.
                        String[] recordName = playbackWindow.getDayRecordeList().split("~");
                        // No record names: both timelines are cleared and given the shared empty
                        // list.
                        if (recordName.length == 0) {
                            if (mRecordTimeList == null) {
                                mRecordTimeList = new ArrayList<>();
                            }
                            mRecordTimeList.clear();
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);

                        } else if (recordName.length == 1 && (recordName[0].length() > 0)) {
                            // This runs on a pool thread and passes mSelecteWindowID as read at
                            // that moment.
                            setDayRecord(recordName[0], "", "", mRecordTimeList, false, mSelecteWindowID, false);
                        } else if (recordName.length == 2) {
                            setDayRecord(recordName[0], recordName[1], "", mRecordTimeList, false, mSelecteWindowID, false);
                        } else if (recordName.length == 3) {
                            setDayRecord(recordName[0], recordName[1], recordName[2], mRecordTimeList, false, mSelecteWindowID, false);
                        }
                    }
                });

                //选中窗口切换时，恢复录像、声音、停止的状态
                if (playbackWindow.getIsRecord()) {
                    playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                    playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                    isRecord = true;
                } else {
                    playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                    playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                    isRecord = false;
                }

                if (playbackWindow.getIsOpenAudio()) {
                    playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
                    playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
                    isAudioOpen = true;
                } else {
                    playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                    playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                    isAudioOpen = false;
                }
                if (playbackWindow.getIsPause()) {
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));

                } else {
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                }

                // The sync icon reflects the fragment-wide isSync flag, not a per-window setting.
                if (isSync) {
                    playback_synchronize.setImageResource(R.mipmap.more_sync);
                    playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                } else {
                    playback_synchronize.setImageResource(R.mipmap.more_async);
                    playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                }


                showStreamModel();

                // 13: the window's video is playing
                if (playbackWindow.getVideoStatus() == 13) {
                    // Only a playing window has a meaningful speed position and stream quality, so
                    // both seek bars and the stream icons are taken from it.
                    int rateUIPosition = playbackWindow.getRateUIPosition();
                    playback_full_psb_hor.setPosition(rateUIPosition);
                    playback_psb_hor.setPosition(rateUIPosition);
                    VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (window.getVideoQuality() == 1) {
                        playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                        playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    } else {
                        playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    }
                } else {
                    // A window that is not playing always shows SD icons, whatever quality it
                    // holds.
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }

            }

        });
        //视频组件的双击事件监听
        mGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // This mirrors the page-change logic: the pending page selection is dropped, so a
                // double click wins over a page change caused by the same gesture.
                handler.removeCallbacks(pageSeleteRunnable);
                handler.removeCallbacks(doubleClickRunnable);
                handler.postDelayed(doubleClickRunnable, 400);
                // In sync mode, a double click resynchronizes to currentVideoTime.
                if (isSync) {
                    playback_synchronize.setImageResource(R.mipmap.more_sync);
                    playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                    synchronize(currentVideoTime);
                }
            }
        });

        mGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The event is consumed even when ignored, so a long press never falls through to
                // a normal click.
                if(playLocalOrCloud){
                    return true;
                }
                DeviceInfo.Channels channel = mAdapter.getItem(position);
                if (channel == null) {
                    return true;
                }

                // A long press only moves the focus highlight. It does not restore toolbar state
                // the way a click does.
                lastSelecteWindow = mSelecteWindowID;
                mSelecteWindowID = position;
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                return true;
            }
        });
        mGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldPosition, int newPosition) {
                // Reordering is ignored in local or cloud list mode.
                if(playLocalOrCloud){
                    return;
                }
                Log.d("ContentValues", "oldIndex = " + oldPosition + " newIndex = " + newPosition);
                if (isShowSpeedUi) {
                    SpeedUI();
                }
                // Both items are read before the adapter is reordered. When a drag starts on an
                // empty cell and lands on a channel, the selection steps forward by one instead of
                // following newPosition.
                DeviceInfo.Channels channel = mAdapter.getItem(oldPosition);
                DeviceInfo.Channels channel1 = mAdapter.getItem(newPosition);

                if(channel != null) {
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID = newPosition;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }else if(channel == null && channel1 != null){
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID += 1;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }
                // Notifications are switched off so that remove and insert do not each refresh the
                // pager. ArrayAdapter.notifyDataSetChanged turns them back on.
                mAdapter.setNotifyOnChange(false);
                DeviceInfo.Channels c = mAdapter.getItem(oldPosition);
                mAdapter.remove(c);
                mAdapter.insert(c, newPosition);
                mAdapter.notifyDataSetChanged();
                // Focus is applied again after the reorder, because the views at the two positions
                // may have changed.
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, newPosition);
                VideoPlaybackWindow newPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(newPosition);
                VideoPlaybackWindow oldPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(oldPosition);
                // The two windows swap window IDs so that each ID stays with its position after
                // the move. This happens only when both views exist.
                if (oldPlaybackWindow != null && newPlaybackWindow != null) {
                    int oldWindowId = oldPlaybackWindow.getVideoWindowId();
                    int newWindowId = newPlaybackWindow.getVideoWindowId();
                    newPlaybackWindow.setWindowId(oldWindowId);
                    oldPlaybackWindow.setWindowId(newWindowId);
                }
                // Both moved windows restart playback at the date held by the portrait calendar.
                // The play icons switch to pause because the restarted window is treated as
                // playing.
                if (newPlaybackWindow != null) {
                    Date date = mNormalCalendar.getTime();
                    newPlaybackWindow.rearrangeResetVideo(simpleDateFormat.format(date));
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                }
                if (oldPlaybackWindow != null) {
                    Date date = mNormalCalendar.getTime();
                    oldPlaybackWindow.rearrangeResetVideo(simpleDateFormat.format(date));
                }

            }
        });
    }

    /**
     * Parses the three JSON payloads and updates the window at videoPlayWindowID. timeUrl takes
     * precedence and first is the fallback; if neither yields data, nothing changes. Every
     * exception is swallowed by the outer catch, so a parse failure leaves the window and scale
     * panels as they were.
     */
    public void setDayRecord(String first, String timeUrl, String third, List<RecordTimeSegment> timeSegments,
                             boolean isAutoPlay, int videoPlayWindowID, boolean isPlay) {
        try {
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(videoPlayWindowID);
            if (window == null) {
                return;
            }
            RecordData result = null;
            RecordData firstResult = null;
            RecordData thirdResult = null;
            if (timeUrl != "") {
                result = gson.fromJson(timeUrl, RecordData.class);
            }
            if (first != "") {
                firstResult = gson.fromJson(first, RecordData.class);
            }
            if (third != "") {
                thirdResult = gson.fromJson(third, RecordData.class);
            }
            RecordData recordData = null;
            if (result == null) {
                if (firstResult != null) {
                    recordData = firstResult;
                } else {
                    return;
                }
            } else {
                recordData = result;
            }
            List<RecordData.Data> mDataList = recordData.getData();
            // In status 15 none of the play, alarm or seek logic below runs. The scale panels are
            // still refreshed for the selected window.
            if (window.getVideoStatus() != 15) {
                // Resumes playback only when status is 16 and the caller asked for play.
                if ((window.getVideoStatus() == 16) && (isPlay)){
                    videoPlay();
                }
                if (isAlarmPBVideo) {
                    // The alarm flag is one-shot. It is cleared before the check, so later calls
                    // take the isSelectedTime / auto-play path.
                    isAlarmPBVideo = false;
                    if (mAlarmPBVideoTime.length() > 0) {
                        if (mDataList.size() > 0) {
                            boolean isContains = false;
                            try {
                                String oldTime = window.getPlayDate();
                                Date dateOld = simpleDateFormat.parse(oldTime);
                                long oldNumberDate = dateOld.getTime();
                                for (int i = 0; i < mDataList.size(); i++) {
                                    String strStartTime = mDataList.get(i).getS_time();
                                    String strEndTime = mDataList.get(i).getE_time();
                                    Date date1 = simpleDateFormat.parse(strStartTime);
                                    Date date2 = simpleDateFormat.parse(strEndTime);
                                    long start = date1.getTime();
                                    long end = date2.getTime();
                                    // look 10 seconds past the current play time
                                    long newNumberDate = oldNumberDate + 10000L;
                                    if (newNumberDate >= start && newNumberDate <= end) {
                                        isContains = true;
                                        break;
                                    } else {
                                        isContains = false;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A parse failure before any match leaves isContains false, which also
                            // pauses playback and shows the toast.
                            if (!isContains) {
                                // The pause and the toast are posted to the UI thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoPause();
                                        Toast.makeText(getContext(), UIUtils.getString(R.string.TK_VideoNotGenerated),
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                } else if (!isSelectedTime) {
                    if (isAutoPlay) {
                        if (isSynchronize) {
                            if (mDataList.size() > 0) {
                                boolean isContains = false;
                                // Index of the first segment that starts at or after the play
                                // time. If there is none, the last segment is used. Example: at
                                // 10:05 with segments 08:00-09:00 and 11:00-12:00 this is 1, so
                                // playback seeks to 11:00. At 13:00 it falls back to index 1 and
                                // seeks back to 11:00.
                                int isLastVm = -1;
                                try {
                                    String oldTime = window.getPlayDate();
                                    Date dateOld = simpleDateFormat.parse(oldTime);
                                    long oldNumberDate = dateOld.getTime();
                                    for (int i = 0; i < mDataList.size(); i++) {
                                        String strStartTime = mDataList.get(i).getS_time();
                                        String strEndTime = mDataList.get(i).getE_time();
                                        Date date1 = simpleDateFormat.parse(strStartTime);
                                        Date date2 = simpleDateFormat.parse(strEndTime);
                                        long start = date1.getTime();
                                        long end = date2.getTime();
                                        if ((oldNumberDate >= start) && (oldNumberDate <= end)) {
                                            isContains = true;
                                            break;
                                        } else if ((oldNumberDate <= start) && (oldNumberDate <= end)) {
                                            isContains = false;
                                            if (isLastVm == -1) {
                                                isLastVm = i;
                                            }
                                        } else {
                                            isContains = false;
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Seeks only when the current play time is outside every segment.
                                // Inside a segment, playback continues where it is.
                                if (!isContains) {
                                    if (isLastVm == -1) {
                                        isLastVm = (mDataList.size() - 1);
                                    }

                                    window.setChooseData(mDataList.get(isLastVm).getS_time());
                                    window.seek(mDataList.get(isLastVm).getS_time());
                                }
                            }
                        } else {
                            // When the app name resource equals that exact text and
                            // strCurrentVideoTime is set, the segment search is skipped and the
                            // window seeks straight to that time.
                            if ((UIUtils.getString(R.string.app_name).equals(
                                    "ExampleCorp Surveillance App")) && (strCurrentVideoTime!=null)){
                                window.seek(strCurrentVideoTime);
                            }else {
                                if (mDataList.size() > 0) {
                                    boolean isContains = false;
                                    int isLastVm = -1;
                                    try {
                                        String oldTime = window.getPlayDate();
                                        Date dateOld = simpleDateFormat.parse(oldTime);
                                        long oldNumberDate = dateOld.getTime();
                                        for (int i = 0; i < mDataList.size(); i++) {
                                            String strStartTime = mDataList.get(i).getS_time();
                                            String strEndTime = mDataList.get(i).getE_time();
                                            Date date1 = simpleDateFormat.parse(strStartTime);
                                            Date date2 = simpleDateFormat.parse(strEndTime);
                                            long start = date1.getTime();
                                            long end = date2.getTime();
                                            if ((oldNumberDate >= start) && (oldNumberDate <= end)) {
                                                isContains = true;
                                                break;
                                            } else if ((oldNumberDate <= start) && (oldNumberDate <= end)) {
                                                isContains = false;
                                                if (isLastVm == -1) {
                                                    isLastVm = i;
                                                }
                                            } else {
                                                isContains = false;
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!isContains) {
                                        if (isLastVm == -1) {
                                            isLastVm = (mDataList.size() - 1);
                                        }
                                        window.setChooseData(mDataList.get(isLastVm).getS_time());
                                        window.seek(mDataList.get(isLastVm).getS_time());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Only the selected window drives the time scales. Other windows get their seek
            // handling but no panel update.
            if (mSelecteWindowID == window.getVideoWindowId()) {
                List<RecordData.Data> firstDataList = null;
                List<RecordData.Data> firstList = null;
                List<RecordData.Data> thirdList = null;

                if (firstResult != null) {
                    firstDataList = firstResult.getData();
                }
                if (thirdResult != null) {
                    thirdList = thirdResult.getData();
                }
                firstList = recordData.getData();
                // mChooseDataList is filled before the merge below, so it holds only the main
                // day's segments. firstList is the same list object as recordData's data, so the
                // following addAll calls change it in place.
                mChooseDataList.clear();
                mChooseDataList.addAll(firstList);
                if (firstDataList != null) {
                    // The first payload's segments go in front and the third payload's segments
                    // are appended, so the combined list passed to setTimeStruct runs first, main,
                    // third.
                    firstList.addAll(0, firstDataList);
                }
                if ((thirdList != null) && (thirdResult != null) && (thirdResult.getData() != null)) {
                    firstList.addAll(thirdResult.getData());
                }
                if (mRecordTimeList == null) {
                    mRecordTimeList = new ArrayList<>();
                }
                // Cleared so the panels show only this call's segments. Both panels receive the
                // same list instance.
                mRecordTimeList.clear();
                mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, firstList, 1);
                playback_ScalePanel.setRecordTime(mRecordTimeList);
                full_playback_ScalePanel.setRecordTime(mRecordTimeList);
            }
        } catch (Exception e) {}
    }

    /**
     * tvList is treated as two rows, indices 0-5 and 6 onward. The chosen index and its twin six
     * positions away are highlighted together. Example: 2 highlights 2 and 8. With flag false
     * every entry is reset.
     */
    private void setTextViewColor(int chooseTextView, boolean flag) {
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                if ((chooseTextView == i || chooseTextView - 6 == i || chooseTextView + 6 == i) && flag) {
                    tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    // Unhighlighted entries go black in the first six and white in the rest.
                    if (i<=5) {
                        tvList.get(i).setTextColor(Color.BLACK);
                    }else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }

    /**
     * Dispatches clicks from the playback controls. The auto-hide timer of the
     * playback UI is restarted and the selected window's UI is shown first.
     */
    @Override
    public void onClick(View view) {
        // Any exception thrown by a case ends that click at that point. Changes made before it
        // stay in place and nothing is reported, and this includes the timer restart done just
        // below.
        try {
            // Cancelling before starting makes each click count the auto-hide delay again from
            // this moment.
            timerPlaybackVideoUi.cancel();
            timerPlaybackVideoUi.start();
            // The selected window is the grid child at mSelecteWindowID. The cast requires every
            // grid child to be a VideoPlaybackWindow.
            VideoPlaybackWindow topVideoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            topVideoPlaybackWindow.displayPlaybackVedioUI();
            switch (view.getId()) {

                // The portrait and full-screen buttons are always recolored together, so both
                // layouts show the same choice. This choice also synchronizes the windows at
                // currentVideoTime.
                case R.id.playback_asynchronous_play://异步
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(Color.BLACK);
                    playback_full_synchronize_play.setTextColor(Color.BLACK);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                case R.id.playback_full_asynchronous_play://异步
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(Color.BLACK);
                    playback_full_synchronize_play.setTextColor(Color.BLACK);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                // This choice only changes the flag and colors, and it does not call synchronize.
                case R.id.playback_synchronize_play://同步
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(Color.BLACK);
                    playback_full_asynchronous_play.setTextColor(Color.BLACK);
                    isSynchronize = false;
                    break;
                case R.id.playback_full_synchronize_play://同步
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(Color.BLACK);
                    playback_full_asynchronous_play.setTextColor(Color.BLACK);
                    isSynchronize = false;
                    break;
                case R.id.playback_seelecte_time://选择时间

                    // Clears the flag set by the download buttons, so this use of the shared
                    // picker is not treated as a download time.
                    isPlaybackDownClick = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(view);
                    break;
                case R.id.playback_fullscreen://全屏
                    videoPlay();
                    // Set before the orientation request, so the flag is already true when the
                    // rotation is handled.
                    isClickHorizontalAndVerticalScreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setOrientationLandScape();
                    break;
                case R.id.playback_capture://截屏
                    captureButton();
                    break;
                case R.id.playback_record://录像
                    recordeButton();
                    break;
                // Leaving the "more" panel first turns off fish-eye and panorama if they are open.
                // It then resets the fisheye pair to one = true, two = false, and swaps the
                // panels.
                case R.id.playback_full_back:
                    timer.cancel();
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (isOpenFish) {
                        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                        playback_full_fishmode.setVisibility(View.GONE);
                        playback_full_fish_layout.setVisibility(View.GONE);
                        playback_full_screen_bt.setVisibility(View.GONE);
                        playback_full_qualitygroup.setVisibility(View.GONE);
                        playback_land_scop_right.setVisibility(View.VISIBLE);
                        videoPlaybackWindow.openFishEye(false);
                        isOpenFish = false;
                        mGridViewPager.isOpenFish = false;
                        setTextViewColor(11, false);
                    }
                    // The panorama view is closed before the window leaves panoramic mode. Mode 0
                    // with false is the off state used in every close path here.
                    if (isShowPanorama) {
                        closePanorama();
                        videoPlaybackWindow.setPanoramicMode(0, false);
                        setTextViewColor(10, false);
                        playback_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    isPlaybackFisheyeOne = true;
                    isPlaybackFisheyeTwo = false;
                    Animation bottom_more_animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    bottom_more_animationOut.setDuration(50);
                    // Visibility is changed before each animation starts. The outgoing panel
                    // slides out in 50 ms and the incoming one slides in over 150 ms.
                    playback_land_scop_bottom_more.setVisibility(View.GONE);
                    playback_land_scop_bottom_more.startAnimation(bottom_more_animationOut);
                    Animation bottom_more_animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    bottom_more_animationIn.setDuration(150);
                    playback_land_scop_bottom.setVisibility(View.VISIBLE);
                    playback_land_scop_bottom.startAnimation(bottom_more_animationIn);
                    isPlaybackMore = false;
                    timer.start();
                    break;
                case R.id.playback_full_more:
                    timer.cancel();
                    Animation bottom_animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    bottom_animationOut.setDuration(50);
                    playback_land_scop_bottom.setVisibility(View.GONE);
                    playback_land_scop_bottom.startAnimation(bottom_animationOut);
                    Animation more_animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    more_animationIn.setDuration(150);
                    playback_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    playback_land_scop_bottom_more.startAnimation(more_animationIn);
                    isPlaybackMore = true;
                    timer.start();
                    break;
                // The tablet and phone branches run the same code. Unfolding animates the bottom
                // bar height from getH() to getW() over 200 ms, and folding reverses it.
                // isFullShowHide records the state, and the icon shows which way the next tap
                // goes.
                case R.id.playback_more://更多操作
                    if (UIUtils.isTablet(getActivity())) {
                        if (!isFullShowHide) {
                            isFullShowHide = true;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // unfold_h keeps the last unfolded height in a field, and only
                                    // the unfolding animation writes it.
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    // The cast requires full_ll_bottom_view to sit inside a
                                    // LinearLayout.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();
                                    layoutParams.height = (int) unfold_h;
                                    full_ll_bottom_view.setLayoutParams(layoutParams);
                                }
                            });
                            valueAnimator.start();
                        } else {
                            isFullShowHide = false;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.nav_more));
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation2) {
                                    float unfold_h2 = (Float) animation2.getAnimatedValue();
                                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();
                                    layoutParams2.height = (int) unfold_h2;
                                    full_ll_bottom_view.setLayoutParams(layoutParams2);
                                }
                            });
                            valueAnimator.start();
                        }
                    }
                    else {
                        if (!isFullShowHide) {
                            isFullShowHide = true;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();
                                    layoutParams.height = (int) unfold_h;
                                    full_ll_bottom_view.setLayoutParams(layoutParams);
                                }
                            });
                            valueAnimator.start();
                        } else {
                            isFullShowHide = false;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.nav_more));
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation2) {
                                    float unfold_h2 = (Float) animation2.getAnimatedValue();
                                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();
                                    layoutParams2.height = (int) unfold_h2;
                                    full_ll_bottom_view.setLayoutParams(layoutParams2);
                                }
                            });
                            valueAnimator.start();
                        }

                    }
                    break;
                // The download dialog is rebuilt on every click with the selected device's
                // nickname.
                case R.id.playback_down://下载

                    isPlaybackDownClick = true;
                    initDownVideoDialog(topVideoPlaybackWindow.getDeviceInfo().getNickName());
                    downVideoDialog.show();
                    break;
                case R.id.download_colse:
                    timer.cancel();
                    downVideoDialog.dismiss();
                    timer.start();
                    break;
                // The RECORD_AUDIO request is made only for a window at status 13 that is not
                // paused and has a visible surface. The result goes to mPermissionGrant.
                case R.id.playback_audio_open://音效
                    if (topVideoPlaybackWindow != null && (topVideoPlaybackWindow.getVideoStatus() == 13) && !topVideoPlaybackWindow.getIsPause() &&
                            topVideoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    }
                    break;
                case R.id.playback_panorama_mode://全景模式
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        panoramaMode();
                    }
                    break;
                case R.id.playback_panorama_mode_view6:
                    set_panorama_raote();
                    break;
                case R.id.playback_full_panorama_mode_view6:
                    timer.cancel();
                    set_panorama_raote();
                    timer.start();
                    break;
                case R.id.playback_device_menu_list://设备菜单列表
                    initDeviceMenuListDialog();
                    if (topVideoPlaybackWindow != null && topVideoPlaybackWindow.getDeviceInfo() != null) {
                        playback_device_menu_list_name.setText(topVideoPlaybackWindow.getDeviceInfo().getNickName());
                    }
                    // The configuration item is re-enabled every time the menu opens, and the face
                    // items appear only when getIsFaceDevice() returns 1.
                    playback_menu_configuration.setAlpha(1);
                    playback_menu_configuration.setClickable(true);
                    if (topVideoPlaybackWindow.getIsFaceDevice() == 1) {
                        playback_menu_faceDataBase.setVisibility(View.VISIBLE);
                        playback_menu_faceSearch.setVisibility(View.VISIBLE);
                    } else {
                        playback_menu_faceDataBase.setVisibility(View.GONE);
                        playback_menu_faceSearch.setVisibility(View.GONE);
                    }
                    deviceMenuListDialog.show();
                    break;
                // The full-screen variant only refreshes the device name in the menu dialog.
                case R.id.playback_full_device_menu_list://设备菜单列表
                    initDeviceMenuListDialog();
                    if (topVideoPlaybackWindow != null && topVideoPlaybackWindow.getDeviceInfo() != null) {
                        playback_device_menu_list_name.setText(topVideoPlaybackWindow.getDeviceInfo().getNickName());
                    }
                    break;
                // Argument 2 opens the calendar for the time label, and 1 is used by the date
                // buttons. The save handler branches on showCalendarViewType.
                case R.id.tv_playback_hour_minutes_seconds://显示UI 选择时间
                    showCalendarDialog(2);
                    break;
                // The full-screen timer is cancelled and not restarted while this dialog is open.
                case R.id.tv_full_playback_hour_minutes_seconds://显示UI 选择时间
                    timer.cancel();
                    showCalendarDialog(2);
                    break;
                case R.id.full_live_camera_settings:
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 8);

                    break;
                case R.id.dialog_fishmode_90:
                    dialogFishMode90();

                    break;
                case R.id.dialog_fishmode_h:
                    dialogFishModeH();

                    break;
                case R.id.dialog_fishmode_180:

                    dialogFishMode180();

                    break;
                case R.id.dialog_fishmode_column:

                    dialogFishModeColumn();

                    break;
                case R.id.dialog2_fishmode_h:
                    dialog2FishmodeH();

                    break;
                case R.id.dialog2_fishmode_panorama:
                    dialog2FishmodePanorama();

                    break;
                // closeFishEye acts on the selected window, and the fragment flag is cleared
                // afterwards.
                case R.id.iv_close_fish:
                    closeFishEye(topVideoPlaybackWindow);
                    isOpenFish = false;
                    break;
                case R.id.live_fishshow_fish:
                    dialogFishModeLoyout();
                    break;
                // Restores the portrait views hidden while the panorama dialog was open, resets
                // the label color, and turns panoramic mode off.
                case R.id.iv_playback_close_panorama:
                    ll_playback_panorama_dialog.setVisibility(View.GONE);
                    playback_screen_layout.setVisibility(View.VISIBLE);
                    playback_ScalePanel.setVisibility(View.VISIBLE);
                    full_ll_bottom_view.setVisibility(View.VISIBLE);
                    ll_playback_time.setVisibility(View.VISIBLE);
                    playback_panorama_mode_tv.setTextColor(getResources().getColor(R.color.black));
                    VideoPlaybackWindow playbackWindow1 = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    closePanorama();
                    playbackWindow1.setPanoramicMode(0, false);
                    isShowPanorama = false;
                    break;
                case R.id.playback_full_fishmode_h:
                    timer.cancel();

                    fishModeH();
                    timer.start();

                    break;
                case R.id.playback_full_fishmode_v:
                    timer.cancel();

                    fishModeV();
                    timer.start();

                    break;
                case R.id.playback_dialog_full_fishmode_h:
                    timer.cancel();

                    dialogFishModeH();
                    timer.start();

                    break;
                case R.id.playback_full_fishmode_cruise:
                    timer.cancel();

                    setCruise();
                    timer.start();

                    break;
                // The fish-eye mode bar is hidden before the dialog layout is shown, so only one
                // of them is visible.
                case R.id.playback_full_fishshow_fish:
                    timer.cancel();
                    playback_full_fishmode.setVisibility(View.GONE);
                    dialogFishModeLoyout();
                    timer.start();

                    break;
                case R.id.playback_dialog_full_fishmode_90:
                    timer.cancel();

                    dialogFishMode90();
                    timer.start();

                    break;
                case R.id.playback_dialog_full_fishmode_180:
                    timer.cancel();

                    dialogFishMode180();
                    timer.start();

                    break;
                case R.id.playback_dialog_full_fishmode_column:
                    timer.cancel();

                    dialogFishModeColumn();
                    timer.start();

                    break;
                case R.id.playback_dialog2_full_fishmode_h:
                    timer.cancel();

                    dialog2FishmodeH();
                    timer.start();

                    break;
                case R.id.playback_dialog2_full_fishmode_panorama:
                    timer.cancel();

                    dialog2FishmodePanorama();
                    timer.start();

                    break;
                // The portrait controls are hidden before fish-eye mode is shown, and only at
                // status 13.
                case R.id.playback_fish:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        playback_screen_layout.setVisibility(View.GONE);
                        full_ll_bottom_view.setVisibility(View.GONE);
                        ll_playback_time.setVisibility(View.GONE);
                        fishMode();
                    }

                    break;
                // Frame stepping requires device info and a status other than 15. Playback is
                // paused first, and then one frame is advanced.
                case R.id.playback_frame_play:

                    if (topVideoPlaybackWindow != null && topVideoPlaybackWindow.getDeviceInfo() != null && topVideoPlaybackWindow.getVideoStatus() != 15) {
                        videoPause();
                        topVideoPlaybackWindow.setFramePlay();
                    }
                    break;
                case R.id.playback_full_panorama_mode:
                    timer.cancel();

                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        fullScreenPanorama();
                    }
                    timer.start();
                    break;
                case R.id.playback_full_speed:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        timer.cancel();
                        fullScreenSpeedUI();
                        timer.start();
                    }
                    break;
                // Scrolling of the grid is re-enabled before the play or pause state is toggled.
                case R.id.playback_full_play:
                    timer.cancel();
                    mGridViewPager.isScroll = true;
                    vedioStatus();
                    timer.start();

                    break;
                case R.id.playback_play:
                    mGridViewPager.isScroll = true;
                    vedioStatus();
                    break;
                case R.id.playback_full_screen:
                    hideBottomUIMenu();
                    landscapeScreen();
                    break;
                case R.id.playback_screen:
                    screenModel();
                    break;
                case R.id.playback_speed:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        SpeedUI();
                    }
                    break;
                // The timer is restarted only when the audio request is made. Otherwise it stays
                // cancelled.
                case R.id.playback_full_audio_open:
                    timer.cancel();
                    VideoPlaybackWindow audioPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (audioPlaybackWindow != null && (audioPlaybackWindow.getVideoStatus() == 13) && !audioPlaybackWindow.getIsPause() &&
                            audioPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                        timer.start();
                    }
                    break;
                // The full-screen timer stays cancelled while the download dialog is open. The
                // close button restarts it.
                case R.id.playback_full_down://下载
                    timer.cancel();
                    isPlaybackDownClick = true;
                    initDownVideoDialog(topVideoPlaybackWindow.getDeviceInfo().getNickName());
                    downVideoDialog.show();
                    break;
                case R.id.playback_full_frame_play:
                    timer.cancel();
                    if (topVideoPlaybackWindow != null && topVideoPlaybackWindow.getDeviceInfo() != null && topVideoPlaybackWindow.getVideoStatus() != 15) {
                        videoPause();
                        topVideoPlaybackWindow.setFramePlay();
                    }
                    timer.start();
                    break;
                // The time picker opens only while the selected window is at status 13 and not
                // paused.
                case R.id.playback_full_time:
                    VideoPlaybackWindow videoPlaybackWindow3 = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (videoPlaybackWindow3 != null && (videoPlaybackWindow3.getVideoStatus() == 13) && !videoPlaybackWindow3.getIsPause()) {
                        pvTime.setDate(mNormalCalendar);
                        pvTime.show(view);
                    }
                    break;
                case R.id.playback_full_date:
                    // The full-screen timer is cancelled and not restarted in this case, unlike
                    // playback_date below.
                    timer.cancel();
                    // playLocalOrCloud is false for local recordings and true for cloud ones.
                    // Local opens the calendar with type 1, and cloud rebuilds and reloads the
                    // cloud video list.
                    if (!playLocalOrCloud) {
                        showCalendarDialog(1);
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(topVideoPlaybackWindow, false);
                    }
                    break;
                // The cloud calendar starts from the current date and time.
                case R.id.playback_cloud_date_bt:
                    initCalendarView(topVideoPlaybackWindow, 1, Calendar.getInstance());
                    record_playback_select.show();
                    break;
                case R.id.playback_date://时间日历选择箭头
                    timer.cancel();
                    if (!playLocalOrCloud) {
                        showCalendarDialog(1);
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(topVideoPlaybackWindow, false);
                    }
                    timer.start();
                    break;
                case R.id.download_start_time_layout:
                    // The picker is shared by the start and end fields. Exactly one of the two
                    // flags is true, and it tells which field the picked time belongs to.
                    isClickDownLoadStartTime = true;
                    isClickDownLoadEndTime = false;
                    long timeMil = mNormalCalendar.getTime().getTime();
                    // The start time defaults to 30 minutes before the current playback time: 1000
                    // * 60 * 30 = 1,800,000 ms. A separate Calendar is filled so mNormalCalendar
                    // keeps its value.
                    timeMil = timeMil - 1000 * 60 * 30;
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(new Date(timeMil));
                    pvTime.setDate(startTime);
                    pvTime.show(view);
                    break;
                case R.id.download_end_time_layout:
                    isClickDownLoadEndTime = true;
                    isClickDownLoadStartTime = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(view);
                    break;
                // Toggles the stream type list between shown and gone.
                case R.id.download_stream_layout:
                    if (download_stream_type_layout.getVisibility() == View.GONE) {
                        download_stream_type_layout.setVisibility(View.VISIBLE);
                    } else {
                        download_stream_type_layout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.download_stream_HD_iv:
                    // The only stored form of the HD or Fluency choice is the text of
                    // download_stream_type, which the start button reads.
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_HighDefinition));
                    break;
                case R.id.download_stream_Fluency_iv:
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
                    break;
                // The stream type and both times are passed as the text shown in the dialog, so
                // those labels hold the actual selection. The toast appears only when
                // downloadVideo returns true.
                case R.id.download_statrt_bt:
                    if (mPlaybackFragmentPre.downloadVideo(getActivity(), topVideoPlaybackWindow,//选择视频下载
                            download_start_time_value.getText().toString(),
                            download_end_time_value.getText().toString(), download_stream_type.getText().toString())) {
                        showToast(UIUtils.getString(R.string.TK_DownloadTaskHasAdded));
                    }
                    break;
                case R.id.download_check:
                    mPlaybackFragmentPre.closeAllVedio(mGridViewPager);
                    // All videos are closed first, and the download screen is started 300 ms later
                    // through handler. The dialog is dismissed right away, before that activity
                    // opens.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getActivity(), DownloadActivity.class);
                            getActivity().startActivity(intent);

                        }
                    }, 300);
                    downVideoDialog.dismiss();
                    break;
                // Quality 1 switches to Fluency, and any other value switches to HD. Both icons
                // are updated, and isClickStream records whether HD was chosen.
                case R.id.playback_stream:
                    if (topVideoPlaybackWindow.getVideoStatus() == 13) {
                        int stream = topVideoPlaybackWindow.getVideoQuality();
                        if (stream == 1) {
                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            isClickStream = false;
                            setQualityFluency();
                        } else {
                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            isClickStream = true;
                            setQualityHD();
                        }
                        timer_stream_speed.start();
                    }
                    break;
                case R.id.playback_qualityHD:
                    setQualityHD();
                    break;
                case R.id.playback_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.playback_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.live_full_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_full_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_full_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.playback_calendar_save:
                    timer.cancel();
                    // For local recordings, the calendar dialog closes before the selection is
                    // saved. For cloud recordings, the list is reloaded with true instead of
                    // false.
                    if (!playLocalOrCloud) {
                        isSelectedTime = false;
                        record_playback_select.dismiss();
                        // Only view type 1 passes mClickData unchanged. Any other type rebuilds
                        // mClickData from the playing window's day and the panel time before
                        // saving.
                        if (showCalendarViewType == 1) {
                            mPlaybackFragmentPre.saveCalendar(this, mClickData, mGridViewPager, mSelecteWindowID, mRecordTimeList, isSynchronize, scale_time);
                        } else {
                            // The day is the text before the first space of the window's play
                            // date, and the time of day is scale_time joined after one space. So a
                            // play date of the form "D T" becomes "D " + scale_time, with the day
                            // taken from the window and the time taken from the scale panel.
                            // Without a space, the whole play date is used as the day.
                            String date = topVideoPlaybackWindow.getPlayDate();
                            String[] calendar = date.split(" ");
                            String date1 = calendar[0];
                            String time1 = scale_time;
                            String timeStr = date1 + " " + time1;
                            mClickData = simpleDateFormat.parse(timeStr);
                            mPlaybackFragmentPre.saveCalendar(this, mClickData, mGridViewPager, mSelecteWindowID, mRecordTimeList, isSynchronize, scale_time);
                        }
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(topVideoPlaybackWindow, true);
                    }
                    // When sync is on, the portrait sync button is reset to its sync icon and text
                    // after saving.
                    if (isSync) {
                        playback_synchronize.setImageResource(R.mipmap.more_sync);
                        playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                    }
                    timer.start();
                    break;
                case R.id.playback_calendar_close:
                    timer.cancel();
                    record_playback_select.dismiss();
                    timer.start();
                    break;
                // The host must be MainActivity. Index 0 switches to live view and 1 to playback,
                // each after the menu dialog is dismissed.
                case R.id.live_menu_live://实况
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0);
                    break;
                case R.id.live_menu_playback://回放
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1);
                    break;
                case R.id.live_menu_configuration://配置
                    // The second argument selects the target screen. The configuration buttons
                    // pass 8, device edit passes 7, face database passes 5 and face search passes
                    // 6.
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_full_capture://全屏底部大截图按钮
                    timer.cancel();
                    captureButton();
                    timer.start();
                    break;
                case R.id.live_full_record://全屏底部大录像按钮
                    timer.cancel();
                    recordeButton();
                    timer.start();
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
                case R.id.playback_full_fish:
                    timer.cancel();
                    fullOpenFishMode();
                    timer.start();
                    break;
                case R.id.live_menu_deiviceEdte://设备编辑
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 7);
                    break;
                case R.id.live_menu_faceDataBase:
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 5);
                    break;
                case R.id.live_menu_faceSearch:
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 6);

                    break;
                // isSync and isSynchronize are toggled together. Entering sync calls synchronize
                // at currentVideoTime. This full-screen variant updates both the full-screen and
                // portrait icons and labels.
                case R.id.playback_full_synchronize://同步
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        if (isSync) {
                            playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_asynchronous_play.setTextColor(Color.BLACK);
                            playback_full_asynchronous_play.setTextColor(Color.BLACK);
                            isSynchronize = false;
                            isSync = false;
                            playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                            showToast(UIUtils.getString(R.string.TK_Async));
                            playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_async);
                            playback_synchronize.setImageResource(R.mipmap.more_async);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                        } else {
                            playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_synchronize_play.setTextColor(Color.BLACK);
                            playback_full_synchronize_play.setTextColor(Color.BLACK);
                            isSynchronize = true;
                            isSync = true;
                            playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                            showToast(UIUtils.getString(R.string.TK_Sync));
                            synchronize(currentVideoTime);
                            playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_sync);
                            playback_synchronize.setImageResource(R.mipmap.more_sync);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        }
                    }
                    timer.start();
                    break;
                // The back arrow sets isClickHorizontalAndVerticalScreen before requesting
                // portrait. playback_full_fullscreen below requests portrait without setting it.
                case R.id.iv_full_playback_back:
                    isClickHorizontalAndVerticalScreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                case R.id.playback_full_fullscreen:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                case R.id.playback_full_stream:
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        landscapeStreamLayout();
                    }
                    timer.start();
                    break;
                // The portrait variant updates only the portrait icon and label, and it recolors
                // all four play buttons the same way as the full-screen one.
                case R.id.playback_synchronize: //同步
                    // Sync can be toggled only while the selected window reports status 13.
                    // Otherwise the click has no effect.
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        if (isSync) {
                            playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_asynchronous_play.setTextColor(Color.BLACK);
                            playback_full_asynchronous_play.setTextColor(Color.BLACK);
                            isSynchronize = false;
                            isSync = false;
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                            showToast(UIUtils.getString(R.string.TK_Async));
                            playback_synchronize.setImageResource(R.mipmap.more_async);
                        } else {
                            playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_synchronize_play.setTextColor(Color.BLACK);
                            playback_full_synchronize_play.setTextColor(Color.BLACK);
                            isSynchronize = true;
                            isSync = true;
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                            showToast(UIUtils.getString(R.string.TK_Sync));
                            synchronize(currentVideoTime);
                            playback_synchronize.setImageResource(R.mipmap.more_sync);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        }
                    }
                    break;
                case R.id.playback_cloud:
                    playback_cloud.setTextColor(getResources().getColor(R.color.main_color));
                    playback_local.setTextColor(Color.BLACK);
                    // Cloud playback starts only when switching from local, so tapping cloud again
                    // does not restart it. The flag is set after the call, so the start method
                    // still sees the previous mode.
                    if (!playLocalOrCloud) {
                        startCloudRecordPlay();
                    }
                    playLocalOrCloud = true;
                    ChangeLocalAndCloudLayout(false);
                    ((MainActivity) getActivity()).changeTipType();
                    break;
                case R.id.playback_local:
                    playback_local.setTextColor(getResources().getColor(R.color.main_color));
                    playback_cloud.setTextColor(Color.BLACK);
                    // Unlike cloud, local playback restarts on every tap, even when local is
                    // already selected.
                    startLocalRecordPlay();
                    playLocalOrCloud = false;
                    ChangeLocalAndCloudLayout(false);
                    ((MainActivity) getActivity()).changeTipType();
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Hands the device id back to MainActivity and finishes it. The requestCode is passed as the
     * result code. Nothing happens if the selected window is missing. If it reports a limit, only
     * a toast is shown.
     */
    private void activityFinish(String deviceID, int requestCode) {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null) {
            return;
        }
        //if has not  remote playback privilege
        int deviceHasLimit = videoPlaybackWindow.getDeviceHasLimit();
        // Any nonzero value blocks leaving, not just one specific code.
        if (deviceHasLimit != 0) {
            showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("currentDeviceId", deviceID);
        ((MainActivity) getActivity()).setResult(requestCode, intent);
        ((MainActivity) getActivity()).finish();
    }

    /**
     * Toggle panorama mode in full screen
     */
    private void fullScreenPanorama() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Clicks are silently ignored unless the selected window exists, its status is neither 15
        // nor 11, it is not paused and its surface is visible.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() != 15 && videoPlaybackWindow.getVideoStatus() != 11
                && !videoPlaybackWindow.getIsPause() && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            // Fish eye must be off before panorama changes, and the shared pager flag is cleared
            // with it.
            if (isOpenFish) {
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }
            // The other modes are closed by calling their own toggles, which flip an active flag
            // off. fullScreenSpeedUI applies its own stricter status check (13 only) before it
            // does anything.
            if (isShowSynchronizeLayout) {
                fullSynchronizeAndAsynchronous();
            }
            if (isShowSpeedUi) {
                fullScreenSpeedUI();
            }
            // Cruise is stopped before panorama is toggled, so auto rotation never outlives the
            // panorama view.
            if (is_raote) {
                set_panorama_raote();
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
                // Mode and highlight code 10 mirror the on branch below, so both branches must
                // change together.
                setTextViewColor(10, false);
                playback_land_scop_right.setVisibility(View.VISIBLE);
            } else {
                isShowPanorama = true;
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                // Quality 2 shows the SD icon; every other value shows HD.
                if (videoPlaybackWindow.getVideoQuality() == 2) {
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                } else {
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                }
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view1);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view1);
                playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                // Panorama replaces the window-count, quality and fish panels in full screen.
                // Their open flags are cleared so the next click on them starts closed.
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_land_scop_right.setVisibility(View.GONE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                mGridViewPager.isOpenPanorama = true;
                ShowScreenLayout = false;
                isClickStream = false;
                videoPlaybackWindow.setPanoramicMode(10, true);
                setTextViewColor(10, true);
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
            }
        }
    }

    /**
     * Toggle 1x / 2x playback speed in full screen
     */
    private void fullScreenSpeedUI() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Speed changes are only accepted while status is exactly 13, which is stricter than the
        // panorama guards.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13 && !videoPlaybackWindow.getIsPause()
                && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            if (isOpenFish) {
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
            if (isShowSpeedUi) {
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
                isShowSpeedUi = false;
                setTextViewColor(9, false);
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                // multiple tracks the factor shown: 1 pairs with set_pb_video_speed(0, 0) and 2
                // with set_pb_video_speed(1, 2).
                multiple = 1;
                videoPlaybackWindow.set_pb_video_speed(0, 0);
            } else {
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                multiple = 2;
                videoPlaybackWindow.set_pb_video_speed(1, 2);
                if (videoPlaybackWindow.getVideoQuality() == 2) {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                // Entering 2x closes the layout, quality, sync and fish panels and resets their
                // flags and icons, so only one toolbar panel is open at a time.
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.GONE);
                playback_full_synchronize_layout.setVisibility(View.GONE);
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fish_layout.setVisibility(View.GONE);
                ShowScreenLayout = false;
                mGridViewPager.isOpenFish = false;
                isClickStream = false;
                isShowSynchronizeLayout = false;
                isShowSpeedUi = true;
                setTextViewColor(9, true);
            }
        }
    }

    /**
     * Toggle panorama mode; opening it switches to a single window
     */
    public void panoramaMode() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Unlike fullScreenPanorama, status 11 is not excluded here; only 15 is.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() != 15 && !videoPlaybackWindow.getIsPause()
                && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            if (isOpenFish) {
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }
            // 2x speed is switched off through its toggle, while the speed flag is also cleared
            // directly further down.
            if (isShowSpeedUi) {
                fullScreenSpeedUI();
            }
            if (is_raote) {
                set_panorama_raote();
            }
            if (isShowPanorama) {
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                ll_playback_panorama_dialog.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.VISIBLE);
                ll_playback_time.setVisibility(View.VISIBLE);
                full_ll_bottom_view.setVisibility(View.VISIBLE);
                isShowPanorama = false;
                mGridViewPager.isOpenPanorama = false;
                videoPlaybackWindow.setPanoramicMode(0, false);
                setTextViewColor(4, false);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_playback_panorama_dialog.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // The cast truncates the height, e.g. an unfold_h of 412.7 gives 412 px.
                layoutParams.height = (int) unfold_h;
                ll_playback_panorama_dialog.setLayoutParams(layoutParams);
                int screenMode = this.mScreenMode;
                // The layout is only rebuilt when more than one window is shown. Both radio groups
                // are moved to their first entry so the portrait and full-screen selectors agree.
                // The presenter then rebuilds the pager for one window while keeping the selected
                // window id.
                if (screenMode != 1) {
                    mLastScreenMode = screenMode;
                    this.mScreenMode = 1;
                    ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                    mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList,
                            this.mScreenMode, mSelecteWindowID);
                }
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view1);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view1);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                if (videoPlaybackWindow.getVideoQuality() == 2) {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                full_ll_bottom_view.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.GONE);
                ll_playback_time.setVisibility(View.GONE);
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                // The sync icon still reflects isSync even though its panel is hidden.
                if (isSync) {
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
                } else {
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
                }
                playback_synchronize_layout.setVisibility(View.GONE);
                // The panorama panel takes the place of the timeline, scale panel and bottom bar
                // hidden above.
                ll_playback_panorama_dialog.setVisibility(View.VISIBLE);
                playback_screen_bt.setVisibility(View.GONE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.GONE);
                playback_advance_retreat_ui.setVisibility(View.GONE);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
                mGridViewPager.isOpenPanorama = true;
                isClickStream = false;
                ShowScreenLayout = false;
                isShowPanorama = true;
                isShowSynchronizeLayout = false;
                isShowSpeedUi = false;
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                videoPlaybackWindow.setPanoramicMode(10, true);
                setTextViewColor(4, true);
            }
        }
    }

    /**
     * Toggle panorama auto rotation (cruise)
     */
    private void set_panorama_raote() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() != 15 && videoPlaybackWindow.getVideoStatus() != 11) {
            if (is_raote) {
                is_raote = false;
                playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
                videoPlaybackWindow.set_auto_rotate(0);
            } else {
                is_raote = true;
                playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                videoPlaybackWindow.set_auto_rotate(1);
            }
        }
    }

    /**
     * Toggle 1x / 2x playback speed
     */
    private void SpeedUI() {
        // Unlike fullScreenSpeedUI, there is no status, pause or visibility check here. The
        // selected window is used directly in both branches.
        if (isShowSpeedUi) {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            isShowSpeedUi = false;
            // The scale panel stays visible in both states, so the timeline remains usable at 2x.
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(3, false);
            multiple = 1;
            videoPlaybackWindow.set_pb_video_speed(0, 0);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // Fish eye and panorama are turned off before the speed changes, matching the order in
            // the full-screen toggle.
            if (isOpenFish) {
                isOpenFish = false;
                videoPlaybackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            multiple = 2;
            videoPlaybackWindow.set_pb_video_speed(1, 2);
            playback_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = true;
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            playback_screen_bt.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            ShowScreenLayout = false;
            // The portrait layout bar stays visible, while the full-screen version hides it. Only
            // its selector is collapsed.
            playback_screen_layout.setVisibility(View.VISIBLE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            isClickStream = false;
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_synchronize_layout.setVisibility(View.GONE);
            // Highlight code 3 matches the off branch above. The full-screen toggle uses 9
            // instead.
            setTextViewColor(3, true);
        }
    }


    /**
     * Toggles the sync panel on the full-screen toolbar. Closing is always allowed. Opening needs
     * a selected window with status 13 that is not paused and has a visible surface. Opening first
     * closes fish-eye, panorama, speed, layout and quality panels, so only one panel is shown at a
     * time.
     */
    private void fullSynchronizeAndAsynchronous() {
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_land_scop_right.setVisibility(View.VISIBLE);
            // Key 8 is used on both branches, so this call clears the highlight that the opening
            // branch sets with true.
            setTextViewColor(8, false);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (videoPlaybackWindow == null) {
                return;
            }

            // Any other status, a paused window or a hidden surface leaves every flag and view
            // untouched.
            if (videoPlaybackWindow.getVideoStatus() != 13
                    || videoPlaybackWindow.getIsPause() || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                return;
            }
            if (isOpenFish) {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }

            // Panorama is cleared in two places: closePanorama resets the fragment side and
            // setPanoramicMode(0, false) resets the window side.
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }

            //速度UI
            if (isShowSpeedUi) {
                // Called only while the speed panel is showing, because the sync panel is about to
                // take its place.
                fullScreenSpeedUI();
            }

            isShowSynchronizeLayout = true;
            playback_full_synchronize_layout.setVisibility(View.VISIBLE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            // The sync icon reflects isSync, not whether the panel is open, so both branches pick
            // it the same way.
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_land_scop_right.setVisibility(View.GONE);

            //全屏区域
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            ShowScreenLayout = false;

            //全屏清晰度
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                // 标清
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            } else {
                // 高清
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            }
            playback_full_qualitygroup.setVisibility(View.GONE);
            isClickStream = false;
            setTextViewColor(8, true);
        }
    }

    /**
     * Portrait variant of the sync toggle. Opening is refused when the status is 15, the window is
     * paused or its surface is not visible. It closes fish-eye, panorama, speed, layout and
     * quality panels first.
     */
    private void synchronizeAndAsynchronous() {
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize_layout.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(2, false);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (videoPlaybackWindow.getVideoStatus() == 15
                    || videoPlaybackWindow.getIsPause() || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                return;
            }

            if (isOpenFish) {
                isOpenFish = false;
                videoPlaybackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }

            //速度UI
            if (isShowSpeedUi) {
                SpeedUI();
            }

            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            playback_screen_bt.setVisibility(View.GONE);
            ShowScreenLayout = false;

            playback_fishmode.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the scale panel's space in the layout, so the views
            // around it do not move. The close branch makes it VISIBLE again.
            playback_ScalePanel.setVisibility(View.INVISIBLE);
            ShowScreenLayout = false;
            isClickStream = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

            //回放区域
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                // 标清
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                // 全屏标清
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                // 高清
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                // 全屏高清
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }


            isShowSynchronizeLayout = true;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize_layout.setVisibility(View.VISIBLE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            setTextViewColor(2, true);
        }
    }

    /**
     * Builds one time picker used for two jobs. While isPlaybackDownClick is set, it fills the
     * download start or end field. Otherwise it seeks playback of the selected window to the
     * chosen time.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { // 选中事件回调

                //下载记录时间
                if (isPlaybackDownClick) {
                    // If both flags are set, the start field wins. If neither is set, nothing is
                    // written but the picker is still dismissed.
                    if (isClickDownLoadStartTime) {
                        download_start_time_value.setText(simpleDateFormat.format(date));
                    } else if (isClickDownLoadEndTime) {
                        download_end_time_value.setText(simpleDateFormat.format(date));
                    }
                    pvTime.dismiss();
                } else {
                    Log.i("pvTime", "onTimeSelect");
                    VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // A seek happens only for an existing window whose status is neither 15 nor
                    // 11. With status 16, videoPlay runs first, so selectedTimePlay acts on a
                    // window that has been told to play.
                    if (currentWindow != null && currentWindow.getVideoStatus() != 15
                            && currentWindow.getVideoStatus() != 11) {
                        if (currentWindow.getVideoStatus() == 16) {
                            videoPlay();
                        }
                        // Set before the presenter call, so the flag is already true while the
                        // seek runs.
                        isSelectedTime = true;
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.get(Calendar.HOUR_OF_DAY);
                        // Passes isSynchronize, not isSync. The presenter also gets the picker and
                        // the scale panel.
                        mPlaybackFragmentPre.selectedTimePlay(PlaybackFragment.this, mGridViewPager, mSelecteWindowID, date, mRecordTimeList, pvTime, playback_ScalePanel, isSynchronize);
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) { // 选中事件改变回调
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isDialog(true)// 默认全部显示
                .setTitleText(UIUtils.getString(R.string.TK_TimeSelect))
                .setCancelColor(UIUtils.getColor(R.color.mn_calendar_color_event_bg))
                .setSubmitColor(UIUtils.getColor(R.color.main_color))
                .build();

        // Back and outside touches cannot close the dialog. Only its own buttons dismiss it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int windowWidth = 0;
            int windowHeight = 0;
            // The size is read once, when the picker is built. In landscape the dialog is full
            // height and a third of the width, e.g. 2400x1080 gives 800x1080. In portrait it is
            // full width and a third of the height, e.g. 1080x2400 gives 1080x800.
            int width = display.getWidth();
            int height = display.getHeight();
            if (width > height) {
                windowWidth = width;
                windowHeight = height;
                params.height = windowHeight;
                params.width = windowWidth / 3;
            } else {
                windowWidth = width;
                windowHeight = height;
                params.height = windowHeight / 3;
                params.width = windowWidth;
            }
            window.setAttributes(params);

            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Toggles fish-eye on the full-screen toolbar. It uses the same gate as the sync panel: status
     * 13, not paused, visible surface. Panorama is closed whichever way the toggle goes.
     */
    private void fullOpenFishMode() {
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }
        if (currentWindow.getVideoStatus() != 13
                || currentWindow.getIsPause() || currentWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        if (isShowPanorama) {
            closePanorama();
            currentWindow.setPanoramicMode(0, false);
        }

        if (isOpenFish) { //关闭鱼眼
            // The timer runs only while fish-eye is closed. Opening fish-eye cancels it.
            timer.start();
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);

            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            currentWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            setTextViewColor(11, false);

        } else { //点击打开鱼眼
            timer.cancel();
            // Fish-eye forces single-screen mode. The previous mode is kept in mLastScreenMode,
            // and the first radio button of both groups is checked so that both toolbars show the
            // single layout. mScreenMode must be updated before setScreenNum reads it.
            if (mScreenMode != 1) { //直接设置为单屏幕模式
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;

                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);

                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }

            // Opening always starts from the layout set up by fishModeH, with dialog1 shown and
            // dialog2 hidden.
            fishModeH();

            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.VISIBLE);
            currentWindow.openFishEye(true);
            isOpenFish = true;
            mGridViewPager.isOpenFish = true;

            // Opening fish-eye also closes the sync panel and resets speed to the 1x icon with the
            // advance/retreat bar hidden. isShowSpeedUi is cleared to match.
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            //速度UI
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(11, true);
        }

        // Both branches close the layout and quality pickers and redraw the quality icons from the
        // window's current quality.
        ShowScreenLayout = false;
        isClickStream = false;
        if (currentWindow.getVideoQuality() == 2) {
            // 标清
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            // 全屏标清
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            // 高清
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            // 全屏高清
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
    }

    /**
     * Each fish-eye mode handler below follows the same steps. It acts only on an existing window
     * with status 13. It then updates the mode views, sends the mode number to the window and
     * stores the same number in currentFishMode.
     */
    private void dialog2FishmodePanorama() {
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeSeven();
        currentWindow.setFishDisplayMode(7);
        // currentFishMode must always equal the value last passed to setFishDisplayMode.
        currentFishMode = 7;
    }

    private void dialog2FishmodeH() {
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeTwo();
        currentWindow.setFishDisplayMode(2);
        currentFishMode = 2;
    }

    private void dialogFishMode90() { //90模式
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeEight();
        currentWindow.setFishDisplayMode(8);
        currentFishMode = 8;
    }

    private void dialogFishMode180() { //180模式
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeFive();
        currentWindow.setFishDisplayMode(5);
        currentFishMode = 5;
    }

    private void dialogFishModeColumn() { //柱面模式
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeThree();
        currentWindow.setFishDisplayMode(3);
        currentFishMode = 3;
    }

    private void dialogFishModeH() { //水平模式
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeOne();
        currentWindow.setFishDisplayMode(1);
        currentFishMode = 1;
    }

    //常用工具栏模式控制
    private void dialogFishModeLoyout() {
        // Modes 1, 3, 5 and 8 use the four-button dialog1 row, and modes 2 and 7 use the
        // two-button dialog2 row. Any other value leaves both rows and every icon as they are.
        if (currentFishMode == 1) {
            // The non-full-screen rows are null-checked here, but the full-screen rows below are
            // used directly.
            if (live_fishmode_h_dialog1 != null) {
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            }
            if (live_fishmode_h_dialog2 != null) {
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        } else if (currentFishMode == 2) {
            if (live_fishmode_h_dialog1 != null) {
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            }
            if (live_fishmode_h_dialog2 != null) {
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        } else if (currentFishMode == 3) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        } else if (currentFishMode == 5) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        } else if (currentFishMode == 7) {
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        } else if (currentFishMode == 8) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        }
    }



    //鱼眼模式1
    private void fishModeOne() {
        // Each fishModeX helper highlights exactly one button per row and resets the rest. Mode 1
        // selects the fish button.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        // The full-screen row is always redrawn, using the toolbar_full_* icon set.
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    //鱼眼模式2
    private void fishModeTwo() {
        // In the two-button row, mode 2 selects the fish button and shows the panorama button
        // unselected.
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        playback_dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        playback_dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_panorama));
    }

    //鱼眼模式3
    private void fishModeThree() {
        // Mode 3 selects the column button.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }


    //鱼眼模式5
    private void fishModeFive() {

        // Mode 5 selects the 180 button.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    //鱼眼模式7
    private void fishModeSeven() {
        // Mode 7 selects the panorama button. The full-screen row reuses the non-full-screen
        // selected icon.
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        playback_dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }

    //鱼眼模式8
    private void fishModeEight() {

        // Mode 8 selects the 90 button.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
    }

    /**
     * 巡航状态切换
     */
    private void setCruise() {
        // getChildAt returns null when the index has no child, and the null check below covers
        // that case.
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Cruise toggles only while the selected window reports status 13. Otherwise the window,
        // isCruise and both icons stay unchanged.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            // Turning cruise off is always allowed. Both cruise icons change together so the
            // normal and full-screen toolbars match.
            if (isCruise) {
                videoPlaybackWindow.setCruise(false);
                isCruise = false;
                playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
            } else {
                // Turning cruise on is ignored unless isOpenFish is set, and then nothing changes.
                if (isOpenFish) {
                    videoPlaybackWindow.setCruise(true);
                    isCruise = true;
                    playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                    playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                }
            }
        }
    }

    /**
     * 单目全景
     */
    private void fishModeV() {
        //非全屏
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
        // This switches the non-full-screen toolbar to the two-button row with the fish button
        // selected. These are the same icons fishModeTwo draws for mode 2.
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        live_fishmode_h_dialog1.setVisibility(View.GONE);
        live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        dialog2_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog2_fishmode_panorama.setImageResource(R.mipmap.toolbar_fishshow_panorama);

        //全屏
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h);
        // The full-screen toolbar gets the same switch, so both layouts agree whichever one is
        // shown.
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
        playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        playback_dialog2_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        playback_dialog2_full_fishmode_panorama.setImageResource(R.mipmap.toolbar_full_dark_fishshow_panorama);
        isPlaybackFisheyeOne = false;
        isPlaybackFisheyeTwo = true;

        // The window's display mode changes only at status 13.
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            videoPlaybackWindow.setFishDisplayMode(2);
        }
        // currentFishMode is set even when the window was not updated. The toolbar then shows mode
        // 2 while the window keeps its previous mode.
        currentFishMode = 2;

    }


    /**
     * 航拍鱼眼状态
     */
    private void fishModeH() {
        // The H/V switch icons are set in both layouts before the sub-rows, with H selected and V
        // reset.
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);

        //非全屏
        live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        live_fishmode_h_dialog2.setVisibility(View.GONE);
        dialog_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog_fishmode_column.setImageResource(R.mipmap.toolbar_fishshow_column);
        dialog_fishmode_180.setImageResource(R.mipmap.toolbar_fishshow_180);
        dialog_fishmode_90.setImageResource(R.mipmap.toolbar_fishshow_90);
        //全屏
        playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
        playback_dialog_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        playback_dialog_full_fishmode_column.setImageResource(R.mipmap.toolbar_full_fishshow_column);
        playback_dialog_full_fishmode_180.setImageResource(R.mipmap.toolbar_full_fishshow_180);
        playback_dialog_full_fishmode_90.setImageResource(R.mipmap.toolbar_full_fishshow_90);
        // These flags are the reverse of fishModeV.
        isPlaybackFisheyeOne = true;
        isPlaybackFisheyeTwo = false;
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // The same rule as fishModeV applies: the window changes only at status 13, and
        // currentFishMode becomes 1 regardless.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            videoPlaybackWindow.setFishDisplayMode(1);
        }
        currentFishMode = 1;
    }
    /**
     * 打开或关闭鱼眼图
     */
    public void fishMode() {
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        // Panorama and fisheye are exclusive, so panorama is closed before fisheye is toggled.
        if (isShowPanorama) {
            closePanorama();
            window.setPanoramicMode(0, false);
        }

        //isOpenFish：false  打开
        if (isOpenFish) {
            closeFishEye(window);
            setTextViewColor(5, false);
        } else {

            // Fisheye needs a single window. The previous window count is kept in mLastScreenMode.
            // The first button of both radio groups is checked so that the normal and full-screen
            // layout controls agree, and the grid is laid out again.
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }
            // Hides the layout, quality, bottom bar, time scale and sync panels while fisheye is
            // open. The sync icon still reflects isSync.
            live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_fishmode_h_dialog2.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.INVISIBLE);
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            playback_synchronize_layout.setVisibility(View.GONE);

            window.openFishEye(true);
            isOpenFish = true;
            mGridViewPager.isOpenFish = true;

            // Resets the speed icon to 1x and hides the speed panel.
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            isShowSpeedUi = false;
            setTextViewColor(5, true);
            playback_fishmode.setVisibility(View.VISIBLE);
        }
        //完事之后将其隐藏
        ShowScreenLayout = false;
        //设置该模式下 关闭
        isClickStream = false;
        //重置清晰度按钮和占比屏按钮
        if (window.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));

    }

    private void closePanorama() {
        isShowPanorama = false;
        playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
        playback_full_panorama_mode_ll.setVisibility(View.GONE);
        mGridViewPager.isOpenPanorama = false;
        playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        ll_playback_panorama_dialog.setVisibility(View.GONE);
        // set_panorama_raote is called only while is_raote is true.
        if (is_raote) {
            set_panorama_raote();
        }
    }

    /**
     * Returns the playback UI to its non-fisheye state. Cruise is stopped, the mode goes back to 1
     * with the horizontal icons selected, and labels 5 and 11 are reset.
     */
    private void closeFishEye(VideoPlaybackWindow window) {
        //关闭鱼眼图
        ll_playback_time.setVisibility(View.VISIBLE);
        playback_fishmode.setVisibility(View.GONE);
        playback_screen_layout.setVisibility(View.VISIBLE);
        //显示播放条
        playback_ScalePanel.setVisibility(View.VISIBLE);

        full_ll_bottom_view.setVisibility(View.VISIBLE);
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        playback_fish_tv.setTextColor(getResources().getColor(R.color.black));
        live_fishmode_h_dialog1.setVisibility(View.GONE);
        live_fishmode_h_dialog2.setVisibility(View.GONE);
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        // The dialog icons are set only when all four dialog views are bound.
        if (dialog_fishmode_h != null && dialog_fishmode_column != null && dialog_fishmode_180 != null && dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_fishmode.setVisibility(View.GONE);

        playback_screen_bt.setVisibility(View.GONE);
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        //重置播放器图标的变化
        window.openFishEye(false);
        window.setCruise(false);
        isCruise = false;
        playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
        isOpenFish = false;
        currentFishMode = 1;
        mGridViewPager.isOpenFish = false;
        //重置提示标签
        setTextViewColor(5, false);
        setTextViewColor(11, false);
    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    public boolean getIsShowPanorama() {
        return isShowPanorama;
    }

    private void startUpdateScalePanleThread() {
        // Only one update loop runs at a time. Clearing mIsScaleThreadRun ends the loop after the
        // current tick.
        if (mIsScaleThreadRun) return;
        mIsScaleThreadRun = true;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {

                while (mIsScaleThreadRun) {
                    try {
                        // Ticks about once per second. An interrupt is only logged and does not
                        // stop the loop, so only the flag stops it.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The selected window is read again on every tick, so changing the selection
                    // moves the panels to that window's time.
                    final VideoPlaybackWindow currentVideoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (currentVideoPlaybackWindow == null)
                        continue;

                    //获取当前播放时间
                    currentVideoTime = currentVideoPlaybackWindow.getCurrentVideoTime();

                    // Skips the tick when there is no time yet, the time is still in 1970, the
                    // window status is 16, or the last posted UI update has not run yet.
                    // isContinue is cleared here and set again only by that UI update or by the
                    // seek branch, so at most one update waits at a time. isOK records whether
                    // this tick produced a usable time.
                    if (currentVideoTime == null || currentVideoTime.getYear() == 1970 || currentVideoPlaybackWindow.getVideoStatus() == 16 || !isContinue) {
                        isOK = false;
                        continue;
                    }
                    isContinue = false;
                    isOK = true;
                    mNormalCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                    // TimeStruct months are 1-based and Calendar months are 0-based, so month 3
                    // becomes Calendar.MARCH (2).
                    mNormalCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                    mNormalCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                    mNormalCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                    mNormalCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                    mNormalCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                    // The full-screen panel gets its own Calendar holding the same time, so the
                    // two ScalePanels never share one instance.
                    mFullCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                    mFullCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                    mFullCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                    mFullCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                    mFullCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                    mFullCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                    strCurrentVideoTime = simpleDateFormat.format(mNormalCalendar.getTime());
                    // Assumes the formatted string starts with a 10-character date. With a pattern
                    // such as yyyy-MM-dd HH:mm:ss, datab is " 08:05:09", which gives hours " 08",
                    // minutes ":05" and seconds ":09", separators included.
                    final String dataa = strCurrentVideoTime.substring(0, 10);
                    final String datab = strCurrentVideoTime.substring(10, strCurrentVideoTime.length());
                    hours = datab.substring(0, 3);
                    minutes = datab.substring(3, 6);
                    seconds = datab.substring(6);
                    try {
                        // Once playback reaches or passes the end of the last known segment, the
                        // next day's record list is fetched for the current day string and
                        // appended, and both panels are given the extended list. Any failure here,
                        // such as unparsable JSON, is swallowed so the loop keeps ticking.
                        if (mRecordTimeList != null && mRecordTimeList.size() > 0) {
                            TimeStruct recordEndTime = mRecordTimeList.get(mRecordTimeList.size() - 1).getRecordEndTime();
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.YEAR, recordEndTime.getYear());
                            c.set(Calendar.MONTH, recordEndTime.getMonth() - 1);
                            c.set(Calendar.DAY_OF_MONTH, recordEndTime.getDay());
                            c.set(Calendar.HOUR_OF_DAY, recordEndTime.getHour());
                            c.set(Calendar.MINUTE, recordEndTime.getMinute());
                            c.set(Calendar.SECOND, recordEndTime.getSecond());
                            long timeInMillis = c.getTime().getTime();
                            long timeNormalCalendar = mNormalCalendar.getTime().getTime();
                            if (timeNormalCalendar >= timeInMillis){
                                //说明跨天到底差不多是今天的晚上12点
                                String strDayRecordList = currentVideoPlaybackWindow.getDayRecordList(sdf.format(mNormalCalendar.getTime()));
                                RecordData recordData = gson.fromJson(strDayRecordList, RecordData.class);
                                if (recordData!=null){
                                    List<RecordData.Data> timeSegment = recordData.getData();
                                    mPlaybackFragmentPre.setTimeStructNextDay(mRecordTimeList, timeSegment);
                                    playback_ScalePanel.setRecordTime(mRecordTimeList);
                                    full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                                }
                            }

                        }
                    } catch (Exception e) {

                    }

                    // While the window is seeking, the reported time may still be from before the
                    // jump, so the panels are not moved this tick. The seek ends only when the
                    // window's play date and the reported time are within 40000 ms. For example,
                    // target 10:00:00 against 10:00:30 is 30000 ms and ends the seek, but against
                    // 09:58:00 it is 120000 ms and the seek goes on.
                    if (currentVideoPlaybackWindow.getIsSeek()) {
                        //这里应该说明窗口正在拖动
                        try {
                            String playDate = currentVideoPlaybackWindow.getPlayDate();
                            long oldIntData = simpleDateFormat.parse(playDate).getTime();
                            Date time = mNormalCalendar.getTime();
                            long newIntData = time.getTime();
                            // Waits 1 s for device type 1, 2.5 s for net link type 2, and 1 s
                            // otherwise, to give the stream time to settle before comparing.
                            if (currentVideoPlaybackWindow.getDeviceInfo().getDeviceType() == 1) {
                                //等待1秒
                                Thread.sleep(1000);
                            } else if (currentVideoPlaybackWindow.getDeviceInfo().getNetLinkType() == 2) {
                                //等待2.5秒
                                Thread.sleep(2500);
                            } else {
                                //等待1秒
                                Thread.sleep(1000);
                            }
                            long absNormal = Math.abs(oldIntData - newIntData);
                            if (absNormal <=40000) {
                                //当拖动差值于设定内时 才 继续更新
                                currentVideoPlaybackWindow.setIsSeek(false);
                            }
                            isContinue = true;
                            continue;
                        } catch (Exception e) {
                        }

                    }
                    try {
                        // Views may only be touched on the main thread, so the labels and panels
                        // are updated there. isContinue is set back to true only after they are
                        // updated. getActivity() returns null once the fragment is detached, and
                        // the catch keeps the loop alive in that case.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //下面是改变线条运动
                                tv_playback_year_month_data.setText(dataa);
                                tv_playback_hour_minutes_seconds.setText(datab);

                                tv_full_playback_year_month_data.setText(dataa);
                                tv_full_playback_hour_minutes_seconds.setText(datab);

                                playback_ScalePanel.setCalendar(mNormalCalendar, false);
                                full_playback_ScalePanel.setCalendar(mFullCalendar, false);
                                isContinue = true;
                            }
                        });
                        // Stores the shown time as the selected window's choose date and play
                        // date, which the seek check reads back on a later tick.
                        for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                            window.setChooseData(strCurrentVideoTime);
                            window.setPlayDate(strCurrentVideoTime);
                        }

                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    /**
     * Needs a channel at the selected window index and a playback window there; otherwise it shows
     * a toast and returns. The recorded dates are queried on a pool thread, and the dialog is
     * built and shown on the UI thread afterwards.
     */
    private void showCalendarDialog(int type) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mAdapter.getItem(mSelecteWindowID) == null || playbackWindow == null) {
            showToast(UIUtils.getString(R.string.TK_SelectDevice));
            return;
        }

        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                Calendar instance;
                int monthLastDay;
                String dateStr;
                String s = playbackWindow.getPlayDate();
                // An empty or missing play date opens the current month.
                if (s == null || s.length() == 0) {
                    Date date = new Date();
                    dateStr = sdf_year_month.format(date);
                    instance = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, so +1 gives the 1-based month. For March, 2
                    // becomes 3.
                    monthLastDay = DateUtils.getMonthLastDay(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
                } else {
                    try {
                        Date date = simpleDateFormat.parse(s);
                        instance = Calendar.getInstance();
                        instance.setTime(date);
                        dateStr = sdf_year_month.format(date);
                        monthLastDay = DateUtils.getMonthLastDay(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
                    } catch (Exception e) {
                        Date date = new Date();
                        dateStr = sdf_year_month.format(date);
                        instance = Calendar.getInstance();
                        monthLastDay = DateUtils.getMonthLastDay(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
                    }
                }

                // Covers the whole month. For a 30-day month the range is dateStr+"-01" to
                // dateStr+"-30".
                String dateRecordedList = playbackWindow.getDateRecordeList(dateStr, dateStr + "-01", dateStr + "-" + monthLastDay);
                if (dateRecordedList != "" ||(dateRecordedList != null)){
                    recordDateList = gson.fromJson(dateRecordedList, RecordDateList.class);
                    if (recordDateList == null) {
                        try {
                            // getActivity() is null once the fragment is detached. The empty catch
                            // lets the background task end quietly then.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    m_WaitDialog.canncel();
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    try {
                        // The Runnable can only capture effectively final locals, and instance is
                        // assigned in several branches.
                        Calendar finalInstance = instance;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_WaitDialog.canncel();
                                initCalendarView(playbackWindow, type, finalInstance);
                                record_playback_select.show();
                            }
                        });
                    } catch (Exception e) {

                    }
                }else {
                    m_WaitDialog.canncel();
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                }

            }
        });
    }

    /**
     * Rebuilds the whole dialog content on each call. Any exception stops the rest of the setup
     * silently, so later listeners and sizing may not be applied.
     */
    private void initCalendarView(VideoPlaybackWindow playbackWindow, int type, Calendar finalInstance) {
        try {
            // Language setup is reapplied before the texts are set. A failure here is ignored so
            // the dialog still builds.
            MultiLanguageUtil.init(MyApplication.getContext());//初始化语言包
            int languageType = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(languageType);
        } catch (Exception e) {

        }
        try {
            showCalendarViewType = type;
            View dateView = LayoutInflater.from(getActivity()).inflate(R.layout.calenar_popuwindow, null);
            MNCalendarVertical playback_mnCalendarVertical = (MNCalendarVertical) dateView.findViewById(R.id.playback_mnCalendarVertical);
            playback_mnCalendarVertical.setCurrentCalendar(finalInstance);
            // One month per page. The month-paging code relies on this, since it only acts when a
            // single item is visible.
            playback_mnCalendarVertical.setMnCalendar_countMonth(1);
            CommUtils.getInstant().setMyPlayBackTime(playbackWindow.getPlayDate());
            LinearLayout ll_dialog_calendar = (LinearLayout) dateView.findViewById(R.id.ll_dialog_calendar);
            TextView playback_calendar_save = (TextView) dateView.findViewById(R.id.playback_calendar_save);
            TextView playback_calendar = (TextView) dateView.findViewById(R.id.playback_calendar);
            playback_calendar.setText(UIUtils.getString(R.string.TK_SelectDateAndTime));
            playback_calendar_save.setText(UIUtils.getString(R.string.TK_Select));

            TextView playback_calendar_close = (TextView) dateView.findViewById(R.id.playback_calendar_close);
            playback_calendar_close.setText(UIUtils.getString(R.string.TK_Close));

            ImageView iv_next_month_search_record = (ImageView) dateView.findViewById(R.id.iv_next_month_search_record);
            ImageView iv_last_month_search_record = (ImageView) dateView.findViewById(R.id.iv_last_month_search_record);
            TextView tv_year_moon = (TextView) dateView.findViewById(R.id.tv_year_moon);

            LinearLayout ll_select_time = (LinearLayout) dateView.findViewById(R.id.ll_select_time);
            tv_select_time = (TextView) dateView.findViewById(R.id.tv_select_time);
            iv_select_time = (ImageView) dateView.findViewById(R.id.iv_select_time);
            TextView tv_time_scaling = (TextView) dateView.findViewById(R.id.tv_time_scaling);
            tv_time_scaling.setText(UIUtils.getString(R.string.TK_Time));
            // False means the time picker is collapsed; the first tap on ll_select_time expands
            // it.
            isTime = false;
            String yearMonth = sdf_year_month.format(finalInstance.getTime());
            tv_year_moon.setText(yearMonth);
            scale_time = yearMonth;
            tv_select_time.setText(tv_playback_hour_minutes_seconds.getText().toString());
            scale_time = tv_select_time.getText().toString();
            setTimePickerListener(new TimePickerListener() {
                @Override
                public void onTimeConfirm(Date date, View v) {

                }

                @Override
                public void onTimeChanged(String time) {
                    // 滚轮分割时间
                    String[] split = time.split(":");
                    if (split[0].length() == 1) {
                        hours = "0" + split[0].toString();
                    } else {
                        hours = split[0].toString();
                    }
                    if (split[1].length() == 1) {
                        minutes = "0" + split[1].toString();
                    } else {
                        minutes = split[1].toString();
                    }
                    if (split[2].length() == 1) {
                        seconds = "0" + split[2].toString();
                    } else {
                        seconds = split[2].toString();
                    }
                    scale_time = hours + ":" + minutes + ":" + seconds;
                    tv_select_time.setText(scale_time);
                }

            });
            LinearLayout myOptionspicker = (LinearLayout) dateView.findViewById(R.id.timepicker);
            initWheelData(myOptionspicker);
            // lp is captured by the toggle listener below and changed there again, so both sizings
            // write to the same attributes object.
            Window dialogWindow = record_playback_select.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // Type 2 shows only the time picker: no calendar and no toggle row.
            if (type == 2) {
                ll_select_time.setVisibility(View.GONE);
                ll_dialog_calendar.setVisibility(View.GONE);
                dateView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
            } else {
                ll_dialog_calendar.setVisibility(View.VISIBLE);
                dateView.findViewById(R.id.timepicker).setVisibility(View.GONE);
            }

            ll_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding makes portrait dialogs taller: 9/10 of screen height on phones
                    // instead of 7/10, and 7/10 on tablets instead of 6/10. On a 2000 px phone
                    // that is 1800 instead of 1400. The collapsed sizes match the initial sizing
                    // further down.
                    if (!isTime) {
                        isTime = true;
                        iv_select_time.setImageResource(R.mipmap.time_hidden);
                        Display disp = getActivity().getWindowManager().getDefaultDisplay();
                        // These Display getters give the size in the current orientation.
                        int screenWidth = disp.getWidth();
                        int screenHight = disp.getHeight();
                        // In landscape both sides use the screen height, the shorter side, which
                        // gives a square dialog.
                        if (mIsLand) {
                            lp.width = screenHight;
                            lp.height = screenHight;
                        } else {
                            if (UIUtils.isTablet(getActivity())) {
                                lp.width = screenWidth;
                                lp.height = screenHight * 7 / 10;
                            } else {
                                lp.width = screenWidth;
                                lp.height = screenHight * 9 / 10;
                            }
                        }
                        dialogWindow.setAttributes(lp);
                        dateView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                    } else {
                        isTime = false;
                        iv_select_time.setImageResource(R.mipmap.time_show);
                        Display disp = getActivity().getWindowManager().getDefaultDisplay();
                        int screenWidth = disp.getWidth();
                        int screenHight = disp.getHeight();
                        if (mIsLand) {
                            lp.width = screenHight;
                            lp.height = screenHight;
                        } else {
                            if (UIUtils.isTablet(getActivity())) {
                                lp.width = screenWidth;
                                lp.height = screenHight * 6 / 10;
                            } else {
                                lp.width = screenWidth;
                                lp.height = screenHight * 7 / 10;
                            }
                        }
                        dialogWindow.setAttributes(lp);
                        dateView.findViewById(R.id.timepicker).setVisibility(View.GONE);
                    }
                }
            });

            iv_next_month_search_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchRecordFromNextMonth(playback_mnCalendarVertical, tv_year_moon, playbackWindow);

                }
            });

            iv_last_month_search_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchRecordFromLastMonth(playback_mnCalendarVertical, tv_year_moon, playbackWindow);
                }
            });

            //在记录列表滑动
            playback_mnCalendarVertical.recyclerViewCalendar.setOnTouchListener(new View.OnTouchListener() {
                // Horizontal swipes over the month page move between months.
                private float moveX = 0;
                private boolean isMove = false;

                @Override
                public boolean onTouch(View view, MotionEvent mv) {
                    switch (mv.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isMove = true;
                            moveX = mv.getX();
                            break;
                        case MotionEvent.ACTION_MOVE: {

                            // If no DOWN was seen since the last UP, the first MOVE becomes the
                            // start point.
                            if (!isMove) {
                                isMove = true;
                                moveX = mv.getX();
                            }

                        }

                        break;
                        case MotionEvent.ACTION_UP:
                            isMove = false;
                            // The threshold is 120 raw pixels. A swipe to the right goes to the
                            // previous month and a swipe to the left to the next one.
                            if (mv.getX() > moveX && Math.abs(mv.getX() - moveX) > 120) {
                                Log.e("linrendi", "linrendi_onTouch 上个月 x = " + (mv.getX() - moveX));
                                searchRecordFromLastMonth(playback_mnCalendarVertical, tv_year_moon, playbackWindow);
                            } else if (mv.getX() < moveX && Math.abs(mv.getX() - moveX) > 120) {
                                Log.e("linrendi", "linrendi_onTouch 下个月 x = " + (mv.getX() - moveX));
                                searchRecordFromNextMonth(playback_mnCalendarVertical, tv_year_moon, playbackWindow);
                            }

                            break;
                    }
                    Log.e("linrendi", "linrendi_onTouch event.getX() = " + mv.getX() + " moveX = " + moveX + "  action = " + mv.getAction());

                    // Returning false leaves the events to the RecyclerView for its normal
                    // scrolling.
                    return false;
                }
            });

            // Close and save are handled in this fragment's onClick.
            playback_calendar_close.setOnClickListener(this);
            playback_calendar_save.setOnClickListener(this);
            playback_mnCalendarVertical.setOnCalendarRangeChooseListener(this);

            record_playback_select.setContentView(dateView);
            //获取屏幕的宽和高
            m = getActivity().getWindowManager();
            Display disp = m.getDefaultDisplay();
            int screenWidth = disp.getWidth();
            int screenHight = disp.getHeight();

            // Initial size. In landscape, type 2 is centred at height × 3/4 height; otherwise it
            // is a square of screen height at the bottom. In portrait the width is the screen
            // width, and the height is 4/10 for type 2, 6/10 on tablets or 7/10 on phones; a
            // 1080×2000 phone gives 1080×1400.
            if (mIsLand == true) {
                if (type == 2) {
                    lp.width = screenHight;
                    lp.height = screenHight * 3 / 4;
                    dialogWindow.setGravity(Gravity.CENTER);
                } else {
                    lp.width = screenHight;
                    lp.height = screenHight;
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            } else {
                if (type == 2) {
                    lp.width = screenWidth;
                    lp.height = screenHight * 4 / 10;
                } else {
                    if (UIUtils.isTablet(getActivity())) {
                        lp.width = screenWidth;
                        lp.height = screenHight * 6 / 10;
                    } else {
                        lp.width = screenWidth;
                        lp.height = screenHight * 7 / 10;
                    }
                }

                dialogWindow.setGravity(Gravity.BOTTOM);
            }

            dialogWindow.setAttributes(lp);
            record_playback_select.setCancelable(true);
        } catch (Exception e) {

        }

    }

    //向上点击指定月份的按钮
    private void searchRecordFromLastMonth(MNCalendarVertical playback_mnCalendarVertical, TextView tv_year_moon, VideoPlaybackWindow playbackWindow) {
        // Steps the calendar back one month. It only acts when exactly one month item is visible,
        // meaning the list is resting on a page. The header changes at once, while the month's
        // recorded dates load on a pool thread and are applied on the UI thread.
        RecyclerView.LayoutManager layoutManager = playback_mnCalendarVertical.getRecyclerViewCalendar().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int first = linearLayoutManager.findFirstVisibleItemPosition();//最上面的item位置
            int last = linearLayoutManager.findLastVisibleItemPosition();//最下面的item位置
            if (first == last) {
                // -1 means no item is laid out.
                if (first == -1) {//这里是个不可见的类型
                    return;
                }
                String s_date = playback_mnCalendarVertical.getDate(first);
                try {
                    // A date text that doesn't match the year-month format throws ParseException,
                    // and a null one throws NullPointerException. Both are caught below, so the
                    // month stays unchanged.
                    Date date = sdf_year_month.parse(s_date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.add rolls the year, so January goes back to December of the
                    // previous year.
                    calendar.add(Calendar.MONTH, -1);
                    Date time = calendar.getTime();
                    String format = sdf_year_month.format(time);
                    tv_year_moon.setText(format);
                    int monthLastDay = DateUtils.getMonthLastDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            String dateRecordList = playbackWindow.getDateRecordeList(format, format + "-01", format + "-" + monthLastDay);
                            // If the fragment was detached while the query ran, the result is
                            // dropped.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dateRecordList != null && dateRecordList.length() > 0) {
                                            RecordDateList dateList = gson.fromJson(dateRecordList, RecordDateList.class);
                                            if (dateList != null) {
                                                List<String> data = dateList.getData();
                                                if (data != null) {
                                                    if (PlaybackFragment.recordDateList == null) {
                                                        PlaybackFragment.recordDateList = dateList;
                                                    } else {
                                                        // Appending keeps the dates of months loaded earlier
                                                        // marked.
                                                        PlaybackFragment.recordDateList.getData().addAll(data);
                                                    }
                                                    playback_mnCalendarVertical.setCurrentCalendar(calendar);
                                                    playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                                    playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                                }
                                            }
                                        } else {
                                            // An empty or missing answer still moves the calendar
                                            // to the new month, just without record marks.
                                            playback_mnCalendarVertical.setCurrentCalendar(calendar);
                                            playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                            playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirror of searchRecordFromLastMonth, stepping one month forward under the same
     * single-visible-item rule.
     */
    private void searchRecordFromNextMonth(MNCalendarVertical playback_mnCalendarVertical, TextView tv_year_moon, VideoPlaybackWindow playbackWindow) {
        //滑动到过月就加载数据
        RecyclerView.LayoutManager layoutManager = playback_mnCalendarVertical.getRecyclerViewCalendar().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int first = linearLayoutManager.findFirstVisibleItemPosition();//最上面的item位置
            int last = linearLayoutManager.findLastVisibleItemPosition();//最下面的item位置
            if (first == last) {
                if (first == -1) {//这里是个不可见的类型
                    return;
                }
                String s_date = playback_mnCalendarVertical.getDate(first);
                //获取当前时间
                Calendar calendar_edn = Calendar.getInstance();
                Date date_end = calendar_edn.getTime();
                try {
                    sdf_year_month.format(date_end);
                    Date date = sdf_year_month.parse(s_date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // December rolls over to January of the next year.
                    calendar.add(Calendar.MONTH, 1);
                    Date time = calendar.getTime();
                    String format = sdf_year_month.format(time);
                    tv_year_moon.setText(format);
                    int monthLastDay = DateUtils.getMonthLastDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            String dateRecordList = playbackWindow.getDateRecordeList(format, format + "-01", format + "-" + monthLastDay);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dateRecordList != null && dateRecordList.length() > 0) {
                                            RecordDateList dateList = gson.fromJson(dateRecordList, RecordDateList.class);
                                            if (dateList != null) {
                                                List<String> data = dateList.getData();
                                                if (data != null) {
                                                    if (PlaybackFragment.recordDateList == null) {
                                                        PlaybackFragment.recordDateList = dateList;
                                                    } else {
                                                        PlaybackFragment.recordDateList.getData().addAll(data);
                                                    }
                                                    playback_mnCalendarVertical.setCurrentCalendar(calendar);
                                                    playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                                    playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                                }
                                            }
                                        } else {
                                            playback_mnCalendarVertical.setCurrentCalendar(calendar);
                                            playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                            playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSeekTime(TimeStruct time) {
        Date timeStructToDate = playback_ScalePanel.timeStructToDate(time);
        // strCurrentVideoTime is updated only when the app name equals this literal. Otherwise it
        // keeps its previous value.
        if (UIUtils.getString(R.string.app_name).equals("ExampleGuardNVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7d71Pro")) {
            strCurrentVideoTime = simpleDateFormat.format(timeStructToDate);
        }
        synchronize(time);
    }

    // Video status 13: playing, 16: paused
    private void synchronize(TimeStruct time) {
        if (time.getYear() == 1970) {
            return;
        }
        int count = 0;
        int position;
        // When synchronized, every grid child from 0 to getChildCount()-1 is visited. Otherwise
        // only the selected window is visited, as the range [mSelecteWindowID, mSelecteWindowID +
        // 1).
        if (isSynchronize) {
            count = mGridViewPager.getChildCount();
            position = 0;
        } else {
            position = mSelecteWindowID;
            count = position + 1;
        }
        Calendar calendar = playback_ScalePanel.timeStructToCalendar(time);
        final String seekDate = simpleDateFormat.format(calendar.getTime());
        mNormalCalendar.getTime().getTime();
        boolean bSeekOutTime = true;
        boolean bSeekAfterTime = true;
        int mIndex = -1;
        for (int i = position; i < count; i++) {
            final VideoPlaybackWindow finalVideoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            // An empty adapter aborts the whole sync. A missing channel for the selected window,
            // or a missing child view, shows a toast and stops the loop.
            if (mAdapter.getCount() == 0) {
                return;
            } else {
                final DeviceInfo.Channels item = mAdapter.getItem(mSelecteWindowID);
                if (item == null || finalVideoWindow == null) {
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                    break;
                }
            }
            //如果窗口没有视频播放的时候不同步
            if ((finalVideoWindow.getVideoStatus() == 13
                    || finalVideoWindow.getVideoStatus() == 16)
                    && mRecordTimeList != null) {
                // The selected window is checked against mRecordTimeList, the segments drawn on
                // the scale panels. Other windows are checked against their own day record list on
                // a pool thread below.
                if (finalVideoWindow.getVideoWindowId() == mSelecteWindowID) {
                    for (int j = 0; j < mRecordTimeList.size(); j++) {
                        RecordTimeSegment trst = mRecordTimeList.get(j);
                        TimeStruct segmentBegin = trst.getRecordBeginTime();
                        TimeStruct segmentEnd = trst.getRecordEndTime();
                        Calendar segmentBeginCal = playback_ScalePanel.timeStructToCalendar(segmentBegin);
                        Calendar segmentEndCal = playback_ScalePanel.timeStructToCalendar(segmentEnd);
                        // Both ends of the segment are inclusive, and the first containing segment
                        // in list order wins. A paused window is resumed before the seek so
                        // playback continues from the new point.
                        if (calendar.getTime().getTime() >= segmentBeginCal.getTime().getTime() && calendar.getTime().getTime() <= segmentEndCal.getTime().getTime()) {
                            bSeekAfterTime = false;
                            try {
                                if (finalVideoWindow.getVideoStatus() == 16) {
                                    videoPlay();
                                }
                                finalVideoWindow.setChooseData(seekDate);
                                finalVideoWindow.setPlayDate(seekDate);
                                finalVideoWindow.seek(seekDate);
                                finalVideoWindow.setIsSeek(true);
                                bSeekOutTime = false;
                            } catch (Exception e) {
                                bSeekOutTime = true;
                            }
                            break;
                        } else if (calendar.getTime().getTime() <= segmentBeginCal.getTime().getTime() && calendar.getTime().getTime() <= segmentEndCal.getTime().getTime() && mIndex == -1) {
                            mIndex = j;
                        }
                    }
                    // When no segment contains the seek time and none lies after it, the selected
                    // window is paused. A failed seek inside a segment also leaves bSeekOutTime
                    // true. For example, with segments 10:00-10:30 and 11:00-11:20, a seek to
                    // 11:40 pauses and a seek to 10:45 falls to the branch below.
                    if (bSeekOutTime && mIndex == -1) {
                        videoPause();
                    } else if (bSeekAfterTime && mIndex != -1 && mIndex < mRecordTimeList.size()) {
                        try {
                            RecordTimeSegment trst = mRecordTimeList.get(mIndex);
                            TimeStruct segmentBegin = trst.getRecordBeginTime();
                            Calendar segmentBeginCal = playback_ScalePanel.timeStructToCalendar(segmentBegin);
                            finalVideoWindow.seek(simpleDateFormat.format(segmentBeginCal.getTime()));
                        } catch (Exception e) {

                        }
                    }
                    // The selected window is fully handled here, so it must not also run the
                    // synchronized branch below.
                    continue;
                }
                // For windows other than the selected one, the seek is issued at once on the
                // calling thread. Only the record check and the resume or pause run on the pool
                // thread.
                if (isSynchronize && (finalVideoWindow.getVideoStatus() == 13
                        || finalVideoWindow.getVideoStatus() == 16)) {
                    finalVideoWindow.seek(seekDate);
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The current play date is captured before it is overwritten, so it
                            // can be restored when the window has no records at all.
                            final String playDate = finalVideoWindow.getPlayDate();
                            finalVideoWindow.setChooseData(seekDate);
                            finalVideoWindow.setPlayDate(seekDate);
                            String dayRecordeList = finalVideoWindow.getDayRecordeList();
                            // The day record list holds up to two JSON documents joined by "~".
                            // Only the first two parts are parsed, and their data is merged in
                            // order. For example, "A~B" yields the entries of A followed by those
                            // of B.
                            String[] split = dayRecordeList.split("~");
                            RecordData fromJson = null;
                            RecordData fromJson2 = null;
                            if (split.length > 0 && split[0] != "") {
                                fromJson = gson.fromJson(split[0], RecordData.class);
                            }
                            if (split.length > 1 && split[1] != "") {
                                fromJson2 = gson.fromJson(split[1], RecordData.class);
                            }
                            List<RecordData.Data> recordList = new ArrayList<>();
                            if (fromJson != null) {
                                recordList.addAll(fromJson.getData());
                            }
                            if (fromJson2 != null) {
                                recordList.addAll(fromJson2.getData());
                            }
                            boolean bSeekOutTime = true;
                            if (recordList.size() > 0) {
                                try {
                                    // Record times are parsed with the same format as seekDate.
                                    // Any parse failure ends the scan with bSeekOutTime still
                                    // true, so the window is paused.
                                    long seekTime = simpleDateFormat.parse(seekDate).getTime();
                                    for (int i = 0; i < recordList.size(); i++) {
                                        RecordData.Data data = recordList.get(i);
                                        String sRecordBeginTime = data.getS_time();
                                        String sRecordEndTime = data.getE_time();
                                        Date beginDate = simpleDateFormat.parse(sRecordBeginTime);
                                        Date endDate = simpleDateFormat.parse(sRecordEndTime);
                                        long recordBeginTime = beginDate.getTime();
                                        long recordEndTime = endDate.getTime();
                                        if (seekTime >= recordBeginTime && seekTime <= recordEndTime) {
                                            bSeekOutTime = false;
                                            try {
                                                // A window is resumed only when it is not already
                                                // playing (13).
                                                if (finalVideoWindow.getVideoStatus() != 13) {
                                                    finalVideoWindow.resume();
                                                }
                                                finalVideoWindow.setChooseData(seekDate);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (bSeekOutTime) {
                                    finalVideoWindow.pause();
                                }
                            } else {
                                // With no records, a playing window is paused and its previous
                                // play date is restored. This undoes the dates set at the start of
                                // this task.
                                if (finalVideoWindow.getVideoStatus() == 13) {
                                    finalVideoWindow.pause();
                                }
                                finalVideoWindow.setChooseData(playDate);
                                finalVideoWindow.setPlayDate(playDate);
                            }
                        }
                    });
                }
            } else {
                // Windows without playing or paused video, or any window while mRecordTimeList is
                // null, only take the new date and are not seeked.
                finalVideoWindow.setChooseData(seekDate);
                finalVideoWindow.setPlayDate(seekDate);
            }
        }

    }

    @Override
    public void onChangeHour(Calendar pCalendar) {
        // Hour changes are ignored while playLocalOrCloud is true.
        if (playLocalOrCloud) {
            return;
        }
        int hour = pCalendar.get(Calendar.HOUR_OF_DAY);

        final VideoPlaybackWindow finalVideoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mAdapter.getCount() == 0) {
            return;
        } else {
            final DeviceInfo.Channels item = mAdapter.getItem(mSelecteWindowID);
            if (item == null || finalVideoWindow == null) {
                return;
            }
        }
        // A paused selected window is resumed even when there is no record list yet.
        if (finalVideoWindow.getVideoStatus() == 16) {
            videoPlay();
        }
        if (mRecordTimeList == null) {
            return;
        }
        // Records of a neighbouring day are merged only while the selected window is playing, and
        // the work runs on the pool thread.
        if (finalVideoWindow.getVideoStatus() == 13) {
            if (mRecordTimeList != null || mRecordTimeList.size() > 0) {
                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        // At hour 11 the next day's records are merged into mRecordTimeList by the
                        // presenter, then both scale panels are redrawn from the same list.
                        if (hour == 11) {
                            // Load the records of the following day
                            Calendar instance = Calendar.getInstance();
                            instance.set(Calendar.YEAR, pCalendar.get(Calendar.YEAR));
                            instance.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH));
                            // Calendar is lenient by default, so the day rolls into the next
                            // month. For example, Jan 31 + 1 gives Feb 1. Only the date part is
                            // used, through sdf.
                            instance.set(Calendar.DAY_OF_MONTH, pCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                            Date date = instance.getTime();
                            String calendar = sdf.format(date);
                            String dayRecordeList = finalVideoWindow.getDayRecordList(calendar);
                            RecordData fromJson = gson.fromJson(dayRecordeList, RecordData.class);
                            if (fromJson == null) {
                                return;
                            }
                            List<RecordData.Data> datas = fromJson.getData();
                            mPlaybackFragmentPre.setTimeStructNextDay(mRecordTimeList, datas);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                            // When synchronized, other playing or paused windows also fetch the
                            // same day's list; its result is not used here.
                            if (isSynchronize) {
                                for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                    if (i != mSelecteWindowID) {
                                        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                                        if (childAt.getVideoStatus() == 13
                                                || childAt.getVideoStatus() == 16) {
                                            childAt.getDayRecordList(calendar);
                                        }
                                    }
                                }
                            }
                        } else if (hour == 13) {
                            // Load the records of the previous day
                            Calendar instance = Calendar.getInstance();
                            instance.set(Calendar.YEAR, pCalendar.get(Calendar.YEAR));
                            instance.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH));
                            // Day 1 - 1 rolls back to the last day of the previous month. For
                            // example, Mar 1 gives Feb 28 or 29.
                            instance.set(Calendar.DAY_OF_MONTH, pCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                            Date date = instance.getTime();
                            String calendar = sdf.format(date);
                            String dayRecordeList = finalVideoWindow.getDayRecordList(calendar);
                            RecordData fromJson = gson.fromJson(dayRecordeList, RecordData.class);
                            if (fromJson == null) {
                                return;
                            }
                            List<RecordData.Data> datas = fromJson.getData();
                            mPlaybackFragmentPre.setTimeStructBeforeDay(mRecordTimeList, datas);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                            if (isSynchronize) {
                                for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                    if (i != mSelecteWindowID) {
                                        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                                        if (childAt.getVideoStatus() == 13
                                                || childAt.getVideoStatus() == 16) {
                                            childAt.getDayRecordList(calendar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override

    public void onTimeChange(String yearMonthDay, String hourMinuteSecond) {
        // The timer is cancelled and then started, so its countdown always runs in full from the
        // latest time change. The timer must be assigned before this callback fires.
        timer.cancel();
        tv_playback_year_month_data.setText(yearMonthDay);
        tv_playback_hour_minutes_seconds.setText(hourMinuteSecond);
        tv_full_playback_year_month_data.setText(yearMonthDay);
        tv_full_playback_hour_minutes_seconds.setText(hourMinuteSecond);
        timer.start();
    }

    @Override
    public void onRangeDate(Date date) {
        // This only stores the chosen date; nothing is reloaded here.
        mClickData = date;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // While isDoubleClick is set, the change is ignored entirely, including saving the screen
        // mode.
        if (isDoubleClick) {
            return;
        }
        switch (checkedId) {
            case R.id.playback_onescreen:
                // Screen modes 1/4/9/16 are passed to the presenter as 1/2/3/4. Reselecting the
                // current mode changes nothing but still reaches the save below.
                if (mScreenMode == 1) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                break;
            case R.id.playback_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 2, mSelecteWindowID);
                break;
            case R.id.playback_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 3, mSelecteWindowID);
                break;
            case R.id.playback_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 4, mSelecteWindowID);
                break;
            // The full-screen layout buttons set the same modes as the normal layout buttons.
            case R.id.playback_full_onescreen:
                if (mScreenMode == 1) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                break;
            case R.id.playback_full_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 2, mSelecteWindowID);
                break;
            case R.id.playback_full_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 3, mSelecteWindowID);
                break;
            case R.id.playback_full_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 4, mSelecteWindowID);
                break;
            // Full-screen panorama buttons restart the timer and mirror the choice onto the normal
            // layout.
            case R.id.playback_full_panorama_mode_view1:
                timer.cancel();
                setPanoramicMode(10, true);
                timer.start();
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view1);
                break;

            case R.id.playback_full_panorama_mode_view2:
                timer.cancel();
                setPanoramicMode(11, true);
                timer.start();
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view2);
                break;
            case R.id.playback_full_panorama_mode_view5:
                timer.cancel();
                setPanoramicMode(0, true);
                timer.start();
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view5);
                break;
            case R.id.playback_full_panorama_mode_view4:
                timer.cancel();
                setPanoramicMode(12, true);
                timer.start();
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view4);
                break;
            // Normal panorama buttons mirror the choice onto the full-screen layout and leave the
            // timer alone.
            case R.id.playback_panorama_mode_view1:
                setPanoramicMode(10, true);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view1);
                break;

            case R.id.playback_panorama_mode_view2:
                setPanoramicMode(11, true);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view2);
                break;
            case R.id.playback_panorama_mode_view5:
                setPanoramicMode(0, true);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view5);
                break;
            case R.id.playback_panorama_mode_view4:
                setPanoramicMode(12, true);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view4);
                break;
        }

        // Every handled change, including panorama ones, stores mScreenMode both statically and in
        // preferences. commit() writes synchronously on the calling thread.
        playBackSaveScreenMode = mScreenMode;
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("pb_ScreenMode",
                MyApplication.getContext().MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt("screenMode", mScreenMode);
        spe.commit();
    }

    /**
     * Applies a panoramic mode only to a window in status 13. A missing window or any other status
     * is ignored.
     */
    private void setPanoramicMode(int id, boolean isFlat) {
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (window != null) {
            if (window.getVideoStatus() == 13) {
                window.setPanoramicMode(id, isFlat);
            }
        }
    }

    private void landscapeStreamLayout() {
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (window == null) {
            return;
        }

        // The stream layout changes only for a window in status 13 that is not paused and whose
        // surface is VISIBLE. Otherwise nothing changes, including the icons and flags.
        if (window.getVideoStatus() != 13 || window.getIsPause()) {
            return;
        }
        if (window.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        // Fisheye and panorama are turned off before the stream layout changes, both in the flags
        // and on the window itself.
        if (isOpenFish) {
            window.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            window.setPanoramicMode(0, false);
        }
        if (window.getVideoQuality() == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            setQualityFluency();
            playback_land_scop_right.setVisibility(View.VISIBLE);
            isClickStream = false;
            setTextViewColor(7, false);
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            setQualityHD();
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            isClickStream = true;
            showStreamModel();
            playback_screen_layout.setVisibility(View.GONE);

            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            // The portrait sync icon follows isSync. The landscape one is always reset to the dark
            // sync icon.
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            playback_full_advance_retreat_ui.setVisibility(View.GONE);

            isShowSpeedUi = false;
            setTextViewColor(7, true);
        }
        // In both branches the landscape layout and speed icons go back to their single-window and
        // 1x images, and the split-screen chooser is marked closed.
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
        ShowScreenLayout = false;
    }

    /**
     * 显示码流选择界面.
     */
    private void showStreamModel() {
        // In landscape the portrait screen layout is left as it is. Only the portrait chooser row
        // and the fisheye row are hidden.
        if (!mIsLand) {
            playback_screen_layout.setVisibility(View.VISIBLE);
        }
        playback_screen_bt.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        isClickStream = true;
        // Fills in the quality options before the rest of the toolbar is reset, so the chooser
        // shows the current window's streams.
        showStreamType();
        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        ShowScreenLayout = false;
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));

        // Opening the stream chooser cancels fisheye mode, both here and on the pager.
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

        isShowSynchronizeLayout = false;
        if (isSync) {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
        } else {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
        }
        playback_synchronize_layout.setVisibility(View.GONE);

        playback_advance_retreat_ui.setVisibility(View.GONE);
        VideoPlaybackWindow mVideoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Rate 0 is shown as 1x and sets speed (0, 0) with multiple 1. Any other rate is shown as
        // 2x and sets speed (1, 2) with multiple 2. The speed is written back to the window in
        // both cases.
        if (mVideoWindow.getRate() == 0) {
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));

            isShowSpeedUi = false;

            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(3, false);
            multiple = 1;
            mVideoWindow.set_pb_video_speed(0, 0);
        } else {
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));

            multiple = 2;
            isShowSpeedUi = true;
            setTextViewColor(3, true);
            mVideoWindow.set_pb_video_speed(1, 2);
        }
        isShowSpeedUi = false;
    }

    private void landscapeScreen() {
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (window == null) {
            return;
        }

        // Fisheye and panorama are closed only when the window is in status 13. In other states
        // only the toolbar is toggled.
        if (window.getVideoStatus() == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                window.openFishEye(false);

                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                window.setPanoramicMode(0, false);
            }
        }

        // Toggles the landscape split-screen chooser. Opening it hides the right-hand toolbar, the
        // quality, fisheye and sync panels, and the advance/retreat controls. Closing it brings
        // the right-hand toolbar back.
        if (ShowScreenLayout) {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            ShowScreenLayout = false;
            setTextViewColor(6, false);
        } else {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            playback_full_screen_bt.setVisibility(View.VISIBLE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            ShowScreenLayout = true;

            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));

            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(6, true);
        }
        // Any stream chooser is treated as closed. The stream icons then follow the window:
        // quality 2 shows the SD icons, anything else shows the HD icons.
        isClickStream = false;
        if (window.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }

    /**
     * 显示分屏或者隐藏.
     */
    public void screenModel() {
        // Returns without changing anything when no window exists at the selected index.
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (window == null) {
            return;
        }
        if (window.getVideoStatus() == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                window.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                window.setPanoramicMode(0, false);
            }
        }

        // Toggles the portrait split-screen chooser. setTextViewColor gets index 0 with the new
        // open state.
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
        } else {
            showScreenModel();
            setTextViewColor(0, true);
        }
    }

    public boolean getIsShowScreenLayout() {
        return ShowScreenLayout;
    }

    /**
     * Opens the split-screen chooser. It hides the scale panel, the quality group, fisheye, the
     * sync panel and the advance/retreat controls, and resets the speed icon to 1x. The window at
     * the selected index must exist, because its quality is read without a null check.
     */
    private void showScreenModel() {
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        playback_screen_layout.setVisibility(View.VISIBLE);
        playback_screen_bt.setVisibility(View.VISIBLE);
        playback_ScalePanel.setVisibility(View.INVISIBLE);
        ShowScreenLayout = true;
        isClickStream = false;
        playback_qualitygroup.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        ShowScreenLayout = true;
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        // Quality 2 maps to the SD icons, any other value to HD. The same mapping is used in
        // hideScreenModel and landscapeScreen.
        if (videoWindow.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }

        isShowSynchronizeLayout = false;
        if (isSync) {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
        } else {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
        }
        playback_synchronize_layout.setVisibility(View.GONE);
        playback_advance_retreat_ui.setVisibility(View.GONE);
        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));

        isShowSpeedUi = false;
    }

    /**
     * Closes the split-screen chooser and shows the scale panel again. Like showScreenModel, it
     * reads the selected window without a null check.
     */
    private void hideScreenModel() {
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        playback_screen_bt.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        ShowScreenLayout = false;
        playback_fishmode.setVisibility(View.GONE);
        ShowScreenLayout = false;
        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        if (videoWindow.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }

    /**
     * Has the same guards as landscapeStreamLayout: the window must exist, be in status 13, not be
     * paused and have a VISIBLE surface. Here quality 1 maps to the HD icons and any other value
     * to SD.
     */
    public void streamModule() {
        VideoPlaybackWindow videoPlayback = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlayback == null) {
            return;
        }
        if (videoPlayback.getVideoStatus() != 13 || videoPlayback.getIsPause()) {
            return;
        }
        if (videoPlayback.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        if (isOpenFish) {
            isOpenFish = false;
            videoPlayback.openFishEye(false);
            mGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            videoPlayback.setPanoramicMode(0, false);
        }
        if (videoPlayback.getVideoQuality() == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        }
        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
    }

    public boolean getIsClickStream() {
        return isClickStream;
    }

    /**
     * Closes the portrait quality group, shows the scale panel again and clears fisheye on both
     * this fragment and the pager.
     */
    private void hideStreamModule() {
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        playback_fishmode.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
    }

    /**
     * 显示码流在选择控件上.
     */
    private void showStreamType() {
        try {
            // The window is not null-checked here. Any exception from this block, a missing window
            // included, is caught below, which leaves the options only partly updated.
            VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (videoWindow.getVideoStatus() == 13) {
                int streamType = videoWindow.getStreamNumber();
                // Stream number 1 shows only the HD option and 2 shows HD and Fluency. Mobile is
                // hidden in both cases, and any other number leaves visibility unchanged.
                if (streamType == 1) {
                    playback_qualityHD.setVisibility(View.VISIBLE);
                    playback_qualityFluency.setVisibility(View.GONE);
                    playback_qualityMobile.setVisibility(View.GONE);
                    playback_full_qualityHD.setVisibility(View.VISIBLE);
                    playback_full_qualityMobile.setVisibility(View.GONE);
                    playback_full_qualityFluency.setVisibility(View.GONE);
                } else if (streamType == 2) {
                    playback_qualityHD.setVisibility(View.VISIBLE);
                    playback_qualityFluency.setVisibility(View.VISIBLE);
                    playback_qualityMobile.setVisibility(View.GONE);
                    playback_full_qualityHD.setVisibility(View.VISIBLE);
                    playback_full_qualityFluency.setVisibility(View.VISIBLE);
                    playback_full_qualityMobile.setVisibility(View.GONE);
                }
                int streamQuality = videoWindow.getVideoQuality();
                // The selected quality is shown in main_color and the others in black. Quality 2
                // highlights Fluency with the SD icons, and quality 1 highlights HD with the HD
                // icons.
                if (streamQuality == 2) {
                    playback_qualityHD.setTextColor(Color.BLACK);
                    playback_qualityMobile.setTextColor(Color.BLACK);
                    playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_qualityHD.setTextColor(Color.BLACK);
                    playback_full_qualityMobile.setTextColor(Color.BLACK);
                    playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else if (streamQuality == 1) {
                    playback_qualityFluency.setTextColor(Color.BLACK);
                    playback_qualityMobile.setTextColor(Color.BLACK);
                    playback_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_qualityFluency.setTextColor(Color.BLACK);
                    playback_full_qualityMobile.setTextColor(Color.BLACK);
                    playback_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
            } else {
                playback_qualityHD.setTextColor(Color.BLACK);
                playback_qualityMobile.setTextColor(Color.BLACK);
                playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                playback_full_qualityHD.setTextColor(Color.BLACK);
                playback_full_qualityMobile.setTextColor(Color.BLACK);
                playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            }
        } catch (Exception e) {
        }
    }

    private void audioButton() {
        if (isAudioOpen) {
            clossAudio();
        } else {
            // Closes audio on every window that has it open before opening it on the selected
            // window, so audio is not left open elsewhere.
            for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                if (videoWindow != null) {
                    if (videoWindow.getIsOpenAudio()) {
                        videoWindow.closeAudio();
                    }
                }
            }
            openAudio();
        }
    }

    private void openAudio() {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
        // The presenter receives the pager and the selected index and opens audio on that window.
        // The flag is set only after the call returns.
        mPlaybackFragmentPre.openAudio(mGridViewPager, mSelecteWindowID);
        isAudioOpen = true;
    }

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
                    mediaPlayerManager.initMediaPlayer(R.raw.paizhao);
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

    /********************************************************************************************************************************************************************************************************/
    /********************************************************************************* 方向设为竖     *************************************************************************************************/
    /********************************************************************************************************************************************************************************************************/
    private void setOrientationPortrait() {
        // Every step runs inside one try. Any exception, such as a null child window, a null
        // isHideNum, a non-RadioButton child, a host that is not MainActivity or a detached
        // fragment, is swallowed silently. The remaining steps are then skipped and the screen is
        // left partly switched.
        try {
            mGridViewPager.isScroll = false;
            showBottomUIMenu();
            // mSelecteWindowID is used as a child index of the grid. An index with no child gives
            // null, and the next line throws into the catch. The variable is final because the
            // delayed speed runnable below reads it.
            final VideoPlaybackWindow playWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // Quality value 2 selects the SD icons and every other value selects the HD icons. The
            // same choice is repeated in several branches below and they all agree, so the final
            // stream icon always follows this value.
            int cure = playWindow.getVideoQuality();
            playback_land_scop_bottom.setVisibility(View.GONE);
            playback_land_scop_bottom_more.setVisibility(View.GONE);
            ll_playback_bottom_layout.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            // INVISIBLE keeps the landscape scale panel's layout space while hiding it; the other
            // landscape controls are removed with GONE.
            full_playback_ScalePanel.setVisibility(View.INVISIBLE);
            playback_full_pager_num.setVisibility(View.GONE);
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            playback_full_synchronize_layout.setVisibility(View.GONE);
            // isHideNum is a boxed Boolean. If it was never set, unboxing throws and the catch
            // ends the method here.
            if (isHideNum) {
                playback_pager_num.setVisibility(View.GONE);
            } else {
                playback_pager_num.setVisibility(View.VISIBLE);
            }
            playback_full_panorama_mode_ll.setVisibility(View.GONE);
            if (cure == 2){
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            }else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }

            ll_playback_vertical_screen.setVisibility(View.VISIBLE);
            if (isShowLocalCloudButten) {
                playback_local_cloud_layout.setVisibility(View.VISIBLE);
            } else {
                playback_local_cloud_layout.setVisibility(View.GONE);
            }
            // full_ll_bottom_view is made visible on both paths; only local or cloud playback also
            // shows the horizontal bottom bar. Panorama or fish mode may hide full_ll_bottom_view
            // again below.
            if (playLocalOrCloud) {
                playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
                full_ll_bottom_view.setVisibility(View.VISIBLE);
            } else {
                full_ll_bottom_view.setVisibility(View.VISIBLE);
            }

            if (isSync) {
                playback_synchronize.setImageResource(R.mipmap.more_sync);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
            }else {
                playback_synchronize.setImageResource(R.mipmap.more_async);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
            }

            playback_capture_and_rec.setVisibility(View.VISIBLE);
            ll_playback_time.setVisibility(View.VISIBLE);
            ll_full_playback_time.setVisibility(View.GONE);
            iv_full_playback_back.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            playback_viewgroup.setVisibility(View.VISIBLE);
            // The full-screen and no-limits flags are cleared before the portrait request, so the
            // status bar returns and the window is laid out inside the system insets again.
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            final int fu = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            getActivity().getWindow().clearFlags(fu);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
            // The landscape state flags are reset only after the orientation request. A failure
            // before this point leaves mIsLand true.
            mIsLand = false;
            mClickLand = false;
            isShowScalePanel = false;
            // When ShowScreenLayout is set, the window-count, quality, fish and scale rows are
            // hidden and the fish and window-count icons are reset to their unselected images.
            if (ShowScreenLayout) {
                playback_screen_bt.setVisibility(View.GONE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.GONE);
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                if (cure == 2){
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
            } else {
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));    // 窗口
                playback_screen_bt.setVisibility(View.GONE);
            }
            // The panorama, fish, synchronize and speed blocks run in this order and several touch
            // the same views, so the last write wins. An open synchronize layout re-shows
            // playback_screen_layout even after panorama or fish mode hid it, and the speed UI
            // shows it again.
            if (isShowPanorama) {
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                full_ll_bottom_view.setVisibility(View.GONE);
                ll_playback_panorama_dialog.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.GONE);
                ll_playback_time.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.GONE);
            } else {
                ll_playback_panorama_dialog.setVisibility(View.GONE);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
            }
            // Both branches hide the quality row and set the stream icons from the same quality
            // value. Only a set isClickStream also hides the window-count and fish rows and resets
            // their icons.
            if (isClickStream) {
                playback_qualitygroup.setVisibility(View.GONE);
                playback_screen_bt.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                if (cure == 2){
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            } else {
                if (cure == 2){
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_qualitygroup.setVisibility(View.GONE);
            }
            // Fish mode hides the bottom view, scale panel, time row and window-count layout. The
            // synchronize and speed blocks that follow may bring the window-count layout back.
            if (isOpenFish) {
                full_ll_bottom_view.setVisibility(View.GONE);
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                playback_fishmode.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.GONE);
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                if (cure == 2){
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                ll_playback_time.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.GONE);
            } else {
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                playback_fishmode.setVisibility(View.GONE);
            }
            if (isShowSynchronizeLayout) {
                playback_synchronize_layout.setVisibility(View.VISIBLE);
                playback_screen_layout.setVisibility(View.VISIBLE);
                // INVISIBLE hides the scale panel but keeps its layout space, unlike the GONE set
                // by panorama or fish mode.
                playback_ScalePanel.setVisibility(View.INVISIBLE);
            } else {
                playback_synchronize_layout.setVisibility(View.GONE);
                if (isSync) {
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));     //同步 异步
                } else {
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));    //同步
                }
            }
            // The portrait window-count group mirrors the landscape selection by position. Both
            // groups must hold at least four RadioButton children, or the cast or a null child
            // throws into the catch.
            for (int k = 0; k < 4; k++) {
                if (((RadioButton) playback_full_screen_bt.getChildAt(k)).isChecked()) {       // 遍历RadioGroup
                    ((RadioButton) playback_screen_bt.getChildAt(k)).setChecked(true);                  // 当前一样则选中
                }
            }
            // Only a dialog already on screen is resized. If record_playback_select is null this
            // line throws, and the catch below skips the speed UI and amplification steps.
            if (record_playback_select.isShowing()) {
                Window window = record_playback_select.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                int Widthpixels = d.getWidth();
                int Heightpixels = d.getHeight();
                // The short side is always used as the width, because the display may still report
                // the landscape size right after the portrait request above. Example: a reported
                // 2340 x 1080 becomes width 1080 and height 2340.
                if (Heightpixels < Widthpixels) {//宽高对调
                    int Temp = Widthpixels;
                    Widthpixels = Heightpixels;
                    Heightpixels = Temp;
                }
                // The dialog height is a fraction of the long side. On a tablet it is 30% for
                // calendar type 2, otherwise 70% with isTime and 60% without; on a phone it is
                // 40%, 90% and 70%. Multiplying before dividing keeps integer precision, e.g. 2340
                // * 7 / 10 = 1638 on a phone with isTime false.
                if (UIUtils.isTablet(getActivity())) {
                    if (showCalendarViewType == 2) {
                        lp.width = Widthpixels;
                        lp.height = Heightpixels * 3 / 10;
                    } else {
                        if (isTime) {
                            lp.width = Widthpixels;
                            lp.height = Heightpixels * 7 / 10;
                        } else {
                            lp.width = Widthpixels;
                            lp.height = Heightpixels * 6 / 10;
                        }
                    }
                } else {
                    if (showCalendarViewType == 2) {
                        lp.width = Widthpixels;
                        lp.height = Heightpixels * 4 / 10;
                    } else {
                        if (isTime) {
                            lp.width = Widthpixels;
                            lp.height = Heightpixels * 9 / 10;
                        } else {
                            lp.width = Widthpixels;
                            lp.height = Heightpixels * 7 / 10;
                        }
                    }
                }
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(lp);
            }

            if (isShowSpeedUi) {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                playback_advance_retreat_ui.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.VISIBLE);
                // This runnable runs 150 ms later, outside the surrounding try, so an exception
                // thrown from the seek bars or the window is not caught there. It reads the
                // playWindow captured above, even if the selected window changed in the meantime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playback_psb_hor.setPosition(playWindow.getRateUIPosition());
                        playback_full_psb_hor.setPosition(playWindow.getRateUIPosition());
                    }
                }, 150);
            } else {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                playback_advance_retreat_ui.setVisibility(View.GONE);
            }
            ((MainActivity) getActivity()).hideTabSlid(false);
            if (null != mGridViewPager) {
                // With electronic amplification active on the grid, the presenter is asked to
                // update it after the layout change.
                if (mGridViewPager.getIsElectronicAmplification()) {
                    mPlaybackFragmentPre.updateElectronicAmplification(mGridViewPager);
                }
            }

        } catch (Exception e) {

        }

    }


    private void setOrientationLandScape() {
        try {
            // Paging is disabled while in landscape.
            mGridViewPager.isScroll = false;
            hideBottomUIMenu();
            // The selected window's quality picks the stream icons below: 2 shows the SD icons,
            // any other value shows HD.
            VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            int videoQuality = videoWindow.getVideoQuality();

            // The extended bottom bar is used whenever multi-playback, panorama or fisheye is
            // active.
            if ((isPlaybackMore || isShowPanorama || isOpenFish)) {
                ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                playback_land_scop_bottom.setVisibility(View.GONE);
                playback_land_scop_bottom_more.setVisibility(View.VISIBLE);
            } else {
                ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                playback_land_scop_bottom.setVisibility(View.VISIBLE);
                playback_land_scop_bottom_more.setVisibility(View.GONE);
            }
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_pager_num.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            playback_local_cloud_layout.setVisibility(View.GONE);
            iv_full_playback_back.setVisibility(View.VISIBLE);
            full_playback_ScalePanel.setVisibility(View.VISIBLE);//调焦

            ll_playback_vertical_screen.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            playback_capture_and_rec.setVisibility(View.GONE);
            ll_playback_time.setVisibility(View.GONE);
            ll_full_playback_time.setVisibility(View.VISIBLE);

            playback_qualitygroup.setVisibility(View.GONE);
            playback_viewgroup.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);

            full_ll_bottom_view.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            playback_viewgroup.setVisibility(View.GONE);
            playback_pager_num.setVisibility(View.GONE);
            ll_playback_panorama_dialog.setVisibility(View.GONE);

            if (videoQuality == 2) {//dq = 1  lq=2  //2表示lq 均质  1标识 hd
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }

            Window window = getActivity().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the layout
            // extend past the window bounds.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(params);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mIsLand = true;
            mClickLand = false;
            // Landscape always opens with the scale panel state cleared.
            isShowScalePanel = false;

            // 显示画面数面板
            if (ShowScreenLayout) {
                playback_full_screen_bt.setVisibility(View.VISIBLE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                if (videoQuality == 2) {//dq = 1  lq=2  //2表示lq 均质  1标识 hd
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
            } else {
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                playback_full_screen_bt.setVisibility(View.GONE);
            }
            /****显示倍速******/
            if (isShowSpeedUi) {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            } else {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            }
            playback_full_advance_retreat_ui.setVisibility(View.GONE);

            /***********Stream***********/
            if (isClickStream) {
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);

                if (videoQuality == 2) {//dq = 1  lq=2  //2表示lq 均质  1标识 hd
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            } else {
                if (videoQuality == 2) {//dq = 1  lq=2  //2表示lq 均质  1标识 hd
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_full_qualitygroup.setVisibility(View.GONE);
            }
            /************全景*******************/
            if (isShowPanorama) {
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            } else {
                playback_full_panorama_mode_ll.setVisibility(View.GONE);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
            }
            /******Fish**********/

            if (isOpenFish) {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                playback_full_fishmode.setVisibility(View.VISIBLE);
                playback_full_fish_layout.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
                // The fisheye dialog is dismissed because landscape shows the inline fisheye mode
                // bar instead.
                if (fishModeDialog != null) {
                    fishModeDialog.dismiss();
                }
            } else {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }

            /****************Sync*****************/
            if (isShowSynchronizeLayout) {
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
                playback_full_synchronize_layout.setVisibility(View.VISIBLE);
            } else {
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
                playback_full_synchronize_layout.setVisibility(View.GONE);
            }

            //设置同步图标
            if (isSync) {
                playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_sync);
                playback_synchronize.setImageResource(R.mipmap.more_sync);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
            } else {
                playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_async);
                playback_synchronize.setImageResource(R.mipmap.more_async);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
            }

            // The right toolbar is hidden while any panel (layout, stream, fisheye, sync, speed,
            // panorama) is open, so panel and toolbar never show together.
            if (ShowScreenLayout || isClickStream || isOpenFish || isShowSynchronizeLayout
                    || isShowSpeedUi || isShowPanorama) {
                playback_land_scop_right.setVisibility(View.GONE);
            } else {
                playback_land_scop_right.setVisibility(View.VISIBLE);
            }
            // Copies the checked portrait layout button into the full-screen group. Both groups
            // must have at least four RadioButton children.
            for (int i = 0; i < 4; i++) {
                if (((RadioButton) playback_screen_bt.getChildAt(i)).isChecked()) {
                    ((RadioButton) playback_full_screen_bt.getChildAt(i)).setChecked(true);
                }
            }
            playback_full_pager_num.setVisibility(View.GONE);
            // record_playback_select must already exist. If it is null, the outer catch ends the
            // switch and skips every step after this one.
            if (record_playback_select.isShowing()) {
                Window calendarWindow = record_playback_select.getWindow();
                final WindowManager.LayoutParams calendarWp = calendarWindow.getAttributes();
                WindowManager wm = (WindowManager) getActivity().getWindowManager();
                final Display size = wm.getDefaultDisplay();
                int viewModeWidth = size.getWidth();
                int viewmodeHeight = size.getHeight();

                // The calendar is sized from the shorter screen side. On 1920x1080, type 2 gives
                // 1080x810 centred, and other types give 1080x1080 at the bottom.
                if (viewModeWidth > viewmodeHeight) {
                    if (showCalendarViewType == 2) {
                        calendarWp.width = viewmodeHeight;
                        calendarWp.height = viewmodeHeight * 3 / 4;
                        calendarWindow.setGravity(Gravity.CENTER);
                    } else {
                        calendarWp.width = viewmodeHeight;
                        calendarWp.height = viewmodeHeight;
                        calendarWindow.setGravity(Gravity.BOTTOM);
                    }
                } else {
                    if (showCalendarViewType == 2) {
                        calendarWp.width = viewModeWidth;
                        calendarWp.height = viewModeWidth * 3 / 4;
                        calendarWindow.setGravity(Gravity.CENTER);
                    } else {
                        calendarWp.width = viewModeWidth;
                        calendarWp.height = viewModeWidth;
                        calendarWindow.setGravity(Gravity.BOTTOM);
                    }
                }
                calendarWindow.setAttributes(calendarWp);
            }
            if (videoWindow != null) {
                if (isShowSpeedUi) {
                    // The seek bars take the selected window's rate stage 50 ms later, not inline.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playback_psb_hor.setPosition(videoWindow.getRateUIPosition());
                            playback_full_psb_hor.setPosition(videoWindow.getRateUIPosition());
                        }
                    }, 50);
                }
            }

            // An open device menu is closed so it does not stay over the full-screen video.
            if (deviceMenuListDialog != null && deviceMenuListDialog.isShowing()) {
                deviceMenuListDialog.dismiss();
            }
            ((MainActivity) getActivity()).hideTabSlid(true);
            delayedHideMenu();

            // A video that stopped after loading is paused again 50 ms after the switch, so
            // landscape does not leave it running.
            if (isVideoStop) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPause();
                    }
                }, 50);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // playLocalOrCloud false means device (local) recordings; true means cloud, which only
        // restarts when coming back from the background.
        if (!playLocalOrCloud) {
            //回放界面在onResume()方法里主动拉流
            if (isInBackground) {
                // Surfaces are rebuilt only while MainActivity reports position 1. At any other
                // position streams stay closed until a later resume.
                if (((MainActivity) getActivity()).getPosition() == 1) {
                    mPlaybackFragmentPre.resetSurface(mGridViewPager, mScreenMode, mCurrentPager);
                }
            } else {
                try {
                    // Rebuilds the adapter from scratch, with channels in device order and then
                    // channel order. For example, devices with 2 and 3 channels give 5 entries.
                    mAdapter.clear();
                    if (playbackDeviceInfoList == null) {
                        return;
                    }
                    for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                        List<DeviceInfo.Channels> channels = playbackDeviceInfoList.get(i).getChannels();
                        // A device with null channels ends onResume here. The adapter keeps the
                        // channels added so far, and no layout button is checked.
                        if (channels == null) {
                            return;
                        }
                        for (int j = 0; j < channels.size(); j++) {
                            mAdapter.add(channels.get(j));
                        }
                    }
                    // Recording playback starts only when entered from an alarm or a playback
                    // request.
                    if (isAlarmPBVideo || isPlayBack) {
                        startLocalRecordPlay();
                    }
                    int devicesSize = playbackDeviceInfoList.size();
                    // With no devices, mode 1 applies a one-window layout directly. Any other mode
                    // checks the second layout button.
                    if (devicesSize == 0) {
                        if (mScreenMode == 1) {
                            mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                        } else {
                            ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                        }
                    } else {
                        // Coming from preview, one device selects the first layout button and
                        // several select the second. Otherwise the first is always selected.
                        if (CommUtils.getInstant().getGoVideoViewByPreview()) {
                            if (devicesSize == 1 || devicesSize == 0) {
                                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                            } else if (devicesSize > 1) {
                                ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                            }
                        } else {
                            ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 回放界面在onResume()方法里主动拉流
            if (isInBackground) {
                startCloudRecordPlay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isSetDeviceInfo = false;
        // Makes the next onResume take the returning path (resetSurface or startCloudRecordPlay)
        // instead of refilling the adapter and choosing a layout again.
        isInBackground = true;
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // With no window at the selected index nothing below runs, including closeAllVedio.
        if (videoWindow == null) {
            return;
        }
        if (isOpenFish) {
            closeFishEye(videoWindow);
        }
        if (isShowPanorama) {
            panoramaMode();
            // panoramaMode() runs first, then the flag is forced back to true so
            // fullScreenPanorama() still sees panorama as open.
            isShowPanorama = true;
            fullScreenPanorama();
        }
        if (videoWindow.getIsOpenAudio()) {
            playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
            playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
            isAudioOpen = false;
        }
        if (!videoWindow.getIsPause()) {
            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        }

        // The speed bars return to stage 0 only when the speed panel is shown. The reset is
        // posted, so it lands after closeAllVedio.
        if (isShowSpeedUi) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playback_psb_hor.setPosition(0);
                    playback_full_psb_hor.setPosition(0);
                }
            }, 50);
        }
        // Streams are closed last, after audio, pause and rate state have been read from the
        // selected window and mirrored into the icons.
        mPlaybackFragmentPre.closeAllVedio(mGridViewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the 50 ms runnables posted by setOrientationLandScape and onPause before the
        // views they touch are gone. Any post after the handler is nulled below fails, and
        // setOrientationLandScape swallows that failure in its catch.
        handler.removeCallbacksAndMessages(null);
        isInBackground = false;
        mIsScaleThreadRun = false;
        // Resets layout to one screen and the selection to window 0, so a recreated view starts at
        // the first child.
        mScreenMode = 1;
        mSelecteWindowID = 0;
        // Unregister only if registered, so a view destroyed before registering passes through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler = null;
    }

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
                                // playback_cloud_date_rv is created in initCloudVideoListDialog.
                                initCloudVideoListDialog();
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
            // Moves the parent containers of these buttons into the horizontal bar, each detached
            // from its parent first.
            for (LinearLayout container : new LinearLayout[]{linearLayout_equipment, linearLayout_date, linearLayout_audioOpen, linearLayout_fullscreen}) {
                ((ViewGroup) container.getParent()).removeView(container);
                playback_horizontal_screen_bottom.addView(container);
            }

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


    /**
     * Fetches the clicked day's cloud recordings on the pool thread, then updates the time panels
     * and shows the list dialog on the UI thread. If isPlay is true, playback starts with the
     * first file.
     */
    private void getCloudVideoList(VideoPlaybackWindow playbackWindow, final boolean isPlay) {
        // The static list is reset before every fetch, so it is null until some other code sets it
        // again.
        recordDateList = null;
        m_WaitDialog.show();
        record_playback_select.dismiss();
        // The date string is taken on the calling thread before the task starts. A later change to
        // mClickData does not alter this query or the title set from it.
        final String format = sdf.format(mClickData);
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String cloudDayRecordeList = playbackWindow.getCloudDayRecordeList(format);
                final RecordData recordData;
                final CloudVideoRecyclerViewAdapter cloudVideoRecyclerViewAdapter;
                if (cloudDayRecordeList.length() > 0) {
                    recordData = gson.fromJson(cloudDayRecordeList, RecordData.class);
                    if (recordData != null) {
                        cloudVideoRecyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                        cloudVideoRecyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);
                    } else {
                        // When Gson yields null, the adapter stays null and setAdapter(null) below
                        // empties the list view.
                        cloudVideoRecyclerViewAdapter = null;
                    }
                } else {
                    // An empty response becomes an empty record list. An adapter still exists and
                    // the "no record" text is shown instead of the list.
                    recordData = new RecordData();
                    recordData.setData(new ArrayList<RecordData.Data>());
                    cloudVideoRecyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                    cloudVideoRecyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shared segment list and both scale panels are rebuilt only when the
                        // day has records. Otherwise they keep the previous day's marks.
                        if (recordData != null && recordData.getData().size() > 0) {
                            // Cleared before setTimeStruct fills it, so both panels receive the
                            // same list holding only this day's segments.
                            mRecordTimeList.clear();//清理之前的数据
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, recordData.getData(), 1);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);

                            playback_cloud_date_tv_null.setVisibility(View.GONE);
                            playback_cloud_date_rv.setVisibility(View.VISIBLE);
                            if (isPlay) {
                                // The running video is stopped before the first file of the new
                                // list is opened.
                                playbackWindow.stopCloudVideo();//停止之前视频播放
                                // 播放列表中的第一个视频
                                playbackWindow.openCloudVideo(recordData.getData().get(0).getFile_name());
                            }

                        } else {
                            playback_cloud_date_tv_null.setVisibility(View.VISIBLE);
                            playback_cloud_date_rv.setVisibility(View.GONE);
                        }

                        if (cloudVideoRecyclerViewAdapter != null) {
                            cloudVideoRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        playback_cloud_date_tv.setText(format);
                        playback_cloud_date_rv.setAdapter(cloudVideoRecyclerViewAdapter);
                        cloudVideoListDialog.show();
                        m_WaitDialog.canncel();
                    }

                });
            }
        });

    }

    /**
     * Prepares the download dialog for the given stream and sets its default time span.
     */
    private void initDownVideoDialog(String streamIDorName) {
        // The dialog is built only once. Later calls only reset the start and end times, so the
        // device name and the timer cancel happen on the first call alone.
        if (downVideoDialog == null) {
            timer.cancel();
            downVideoDialog = new Dialog(getActivity(), R.style.style_rounded_dialog);
            View downVideoDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.download_video_layout, null);
            downVideoDialog.setContentView(downVideoDialogView);
            ImageView download_colse = (ImageView) downVideoDialogView.findViewById(R.id.download_colse);

            TextView download_title = (TextView) downVideoDialogView.findViewById(R.id.download_title);
            TextView download_stream_title = (TextView) downVideoDialogView.findViewById(R.id.download_stream_title);
            TextView download_start_time_title = (TextView) downVideoDialogView.findViewById(R.id.download_start_time_title);
            TextView download_end_time_title = (TextView) downVideoDialogView.findViewById(R.id.download_end_time_title);
            Button download_statrt_bt = (Button) downVideoDialogView.findViewById(R.id.download_statrt_bt);
            TextView download_stream_HD_tv = (TextView) downVideoDialogView.findViewById(R.id.download_stream_HD_tv);
            TextView download_stream_Fluency_tv = (TextView) downVideoDialogView.findViewById(R.id.download_stream_Fluency_tv);
            TextView download_check = (TextView) downVideoDialogView.findViewById(R.id.download_check);
            RelativeLayout download_stream_layout = (RelativeLayout) downVideoDialogView.findViewById(R.id.download_stream_layout);//码流
            RelativeLayout download_start_time_layout = (RelativeLayout) downVideoDialogView.findViewById(R.id.download_start_time_layout);//开始时间
            RelativeLayout download_end_time_layout = (RelativeLayout) downVideoDialogView.findViewById(R.id.download_end_time_layout);//结束时间
            download_stream_fluency_iv = (ImageView) downVideoDialogView.findViewById(R.id.download_stream_Fluency_iv);//流畅前选择状态
            download_stream_hd_iv = (ImageView) downVideoDialogView.findViewById(R.id.download_stream_HD_iv);//高清前选择状态
            download_stream_type_layout = (LinearLayout) downVideoDialogView.findViewById(R.id.download_stream_type_layout);//码流类型


            download_stream_type = (TextView) downVideoDialogView.findViewById(R.id.download_stream_type);//码流类型名称

            download_device_value = (TextView) downVideoDialogView.findViewById(R.id.download_device_value);
            download_start_time_value = (TextView) downVideoDialogView.findViewById(R.id.download_start_time_value);
            download_end_time_value = (TextView) downVideoDialogView.findViewById(R.id.download_end_time_value);
            download_device_title = (TextView) downVideoDialogView.findViewById(R.id.download_device_title);
            download_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
            download_stream_title.setText(UIUtils.getString(R.string.TK_Stream));
            download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
            download_start_time_title.setText(UIUtils.getString(R.string.TK_StartTime));
            download_end_time_title.setText(UIUtils.getString(R.string.TK_EndTime));
            download_statrt_bt.setText(UIUtils.getString(R.string.TK_StarDownload));
            download_check.setText(UIUtils.getString(R.string.TK_CheckDownloadProgress));
            download_device_title.setText(UIUtils.getString(R.string.TK_Device));
            download_stream_HD_tv.setText(UIUtils.getString(R.string.TK_HighDefinition));
            download_stream_Fluency_tv.setText(UIUtils.getString(R.string.TK_Fluency));
            download_device_value.setText(streamIDorName);
            download_check.setOnClickListener(this);
            download_colse.setOnClickListener(this);
            download_statrt_bt.setOnClickListener(this);
            download_stream_layout.setOnClickListener(this);
            download_start_time_layout.setOnClickListener(this);
            download_end_time_layout.setOnClickListener(this);
            download_stream_fluency_iv.setOnClickListener(this);
            download_stream_hd_iv.setOnClickListener(this);
            Window window = downVideoDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);

            Display d = getActivity().getWindowManager().getDefaultDisplay();
            // Width is the shorter display side, so the dialog fits in both orientations.
            attributes.width = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth();
            if (!UIUtils.isTablet(getContext())) {
                // On phones the height equals that shorter side, giving a square dialog. Tablets
                // keep the layout's own height.
                attributes.height = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth();//非平板时高度与宽度相同
            }

            window.setAttributes(attributes);
            downVideoDialog.setCancelable(false);
            // setCanceledOnTouchOutside(true) also makes the platform Dialog cancelable again, so
            // after this pair both the back key and an outside touch close the dialog. In the
            // opposite order, neither would close it.
            downVideoDialog.setCanceledOnTouchOutside(true);
        }
        // The default span is the 30 minutes ending at mNormalCalendar. For example, 10:30:00
        // gives a start of 10:00:00.
        Date startTime = new Date(mNormalCalendar.getTime().getTime() - 30 * 60 * 1000L);//默认开始时间比当前时间早半个小时
        download_start_time_value.setText(simpleDateFormat.format(startTime));
        download_end_time_value.setText(simpleDateFormat.format(mNormalCalendar.getTime()));


    }


    /**
     * Flags run in the order year, month, day, hour, minute, second, matching the label order used
     * below. HMS and any unknown mode show only hour, minute and second. A null mode makes the
     * switch throw NullPointerException, so setMode must run before either wheel is built.
     */
    public boolean[] mode2type() {
        switch (mode) {
            case YMDHM:
                return new boolean[]{true, true, true, true, true, false};
            case YMDH:
                return new boolean[]{true, true, true, true, false, false};
            case YMD:
                return new boolean[]{true, true, true, false, false, false};
            case YM:
                return new boolean[]{true, true, false, false, false, false};
            case Y:
                return new boolean[]{true, false, false, false, false, false};
            case HMS:
            default:
                return new boolean[]{false, false, false, true, true, true};
        }
    }

    /**
     * Builds the wheel preset to one hour before now, with fixed Chinese labels. All options must
     * be set through the setters before this runs, because they are read only here.
     */
    private void initWheelTime(LinearLayout playback_cloud_time_layout) {
        wheelTime = new WheelTime(playback_cloud_time_layout, mode2type(), Gravity.CENTER, itemTextSize);
        if (timePickerListener != null) {
            wheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        // The listener is told only when the wheel text parses with
                        // WheelTime.dateFormat. On ParseException the trace is printed and the
                        // change is not reported.
                        WheelTime.dateFormat.parse(wheelTime.getTime());
                        timePickerListener.onTimeChanged(wheelTime.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        wheelTime.setLunarMode(isLunar);

        // A year range is applied only when both years are nonzero and start is not after end.
        // Otherwise the wheel keeps its own year limits.
        if (startYear != 0 && endYear != 0 && startYear <= endYear) {
            applyYear();
        }

        // When both bounds are set, start must not be after end. With only a start, its year must
        // be at least 1900. With only an end, its year must be at most 2100. Any violation throws
        // IllegalArgumentException before the picker is set.
        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                applyDateRange();
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                applyDateRange();
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                applyDateRange();
            }
        } else {
            applyDateRange();
        }
        setTime();
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
        wheelTime.setItemsVisible(itemsVisibleCount);
        wheelTime.setAlphaGradient(true);
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpace);
        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(false);
    }

    /**
     * Same as initWheelTime, but the wheel starts at the date and time shown in the two playback
     * labels. It uses localized labels and reports changes without the parse check.
     */
    private void initWheelData(LinearLayout playback_cloud_time_layout) {
        wheelTime = new WheelTime(playback_cloud_time_layout, mode2type(), Gravity.CENTER, itemTextSize);
        if (timePickerListener != null) {
            wheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    timePickerListener.onTimeChanged(wheelTime.getTime());
                }
            });
        }

        wheelTime.setLunarMode(isLunar);

        if (startYear != 0 && endYear != 0 && startYear <= endYear) {
            applyYear();
        }

        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                applyDateRange();
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                applyDateRange();
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                applyDateRange();
            }
        } else {
            applyDateRange();
        }
        setData();
        wheelTime.setLabels(UIUtils.getString(R.string.TK_Year), UIUtils.getString(R.string.TK_Month), UIUtils.getString(R.string.TK_Day), UIUtils.getString(R.string.TK_Hour), UIUtils.getString(R.string.TK_Minute), UIUtils.getString(R.string.TK_Seconds));
        wheelTime.setItemsVisible(itemsVisibleCount);
        wheelTime.setAlphaGradient(true);
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpace);
        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(false);
    }



    /**
     * The setters return this so they can be chained. Their values take effect only when a wheel
     * is built afterwards.
     */
    public PlaybackFragment setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
        return this;
    }

    public PlaybackFragment setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
        return this;
    }

    public PlaybackFragment setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public PlaybackFragment setLunar(boolean lunar) {
        isLunar = lunar;
        return this;
    }

    public PlaybackFragment setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public PlaybackFragment setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        return this;
    }



    public PlaybackFragment setDefaultDate(Calendar date) {
        this.date = date;
        return this;
    }

    public PlaybackFragment setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        return this;
    }

    public PlaybackFragment setDateRang(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    private void applyYear() {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    /**
     * Sets the range and then recomputes the default date, so the default always respects the
     * bounds just applied.
     */
    private void applyDateRange() {
        wheelTime.setRangDate(startDate, endDate);
        initDefaultSelectedDate();
    }

    /**
     * With both bounds, a missing or out-of-range default falls back to startDate. With a single
     * bound, the default is always replaced by that bound.
     */
    private void initDefaultSelectedDate() {
        if (startDate != null && endDate != null) {
            if (date == null || date.getTimeInMillis() < startDate.getTimeInMillis() || date.getTimeInMillis() > endDate.getTimeInMillis()) {
                date = startDate;
            }
        } else if (startDate != null) {
            date = startDate;
        } else if (endDate != null) {
            date = endDate;
        }
    }


    /**
     * Positions the wheel one hour before the current time.
     */
    private void setTime() {
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        // Moves the clock back one hour through HOUR_OF_DAY. The lenient Calendar rolls a negative
        // hour into the previous day, so 00:20 becomes 23:20 of the day before.
        calendar.set(Calendar.HOUR_OF_DAY, date.getHours() - 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }

    /**
     * Positions the wheel at the date and time currently shown in the playback labels.
     */
    private void setData() {
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(tv_playback_year_month_data.getText().toString() + " " + tv_playback_hour_minutes_seconds.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the parse failed, date is null and Calendar.setTime throws NullPointerException. Both
        // labels must already hold text in the yyyy-MM-dd and HH:mm:ss forms joined by one space.
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }

    @Override
    public void currentTimenoVideo(final String date, final String time) {//当前时间没有录像，视频暂停
        // The outer catch also swallows a failure from getActivity() once the fragment is
        // detached, so the callback is then dropped silently.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoPause();
                    try {
                        Date date1 = simpleDateFormat.parse(date + " " + time);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date1);
                        playback_ScalePanel.setCalendar(calendar, false);
                        full_playback_ScalePanel.setCalendar(calendar, false);

                        tv_playback_year_month_data.setText(date);
                        tv_playback_hour_minutes_seconds.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The toast is shown even if the date could not be parsed above.
                    Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_CurrentDayNoRecord), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    public int getSelecteWindowID() {
        return mSelecteWindowID;
    }

    public DraggableGridViewPager getGridViewPager() {
        return mGridViewPager;
    }

    @Override
    public void onStartSeekTime() {

    }

    @Override
    public void onTimeTouchEnd() {

    }

}
