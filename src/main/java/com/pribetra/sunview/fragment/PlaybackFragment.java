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

/**
 * Playback screen. Holds the constants, static state and view bindings of the
 * normal and fullscreen control layouts, the dialogs, and the calendar, time
 * and stream selection state.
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
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    public static final int MESSAGE_DOUBLETAP = 2;
    /**
     * Public and static, so any class can read or replace it. It holds null until something
     * assigns it.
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
     */
    private static String[] requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * These quality codes are not final, so they are not compile-time constants and can be
     * reassigned. The values are HD = 1, fluency = 2, mobile = 3, declared out of numeric order.
     */
    private static int QUALITY_FLUENCY = 2;
    private static int QUALITY_HD = 1;
    private static int QUALITY_MOBILE = 3;
    /**
     * Starts at 0, which matches none of SCREENONE, SCREENFOUR, SCREENNINE or SCREENSIXTEEN.
     * Static, so every instance of this fragment in the process shares it.
     */
    private static int playBackSaveScreenMode = 0;
    /**
     * Starts at -1, while mSelecteWindowID and lastSelecteWindow start at the int default 0.
     * Static, so it is shared across fragment instances.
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
    /**
     * Obtained in the field initializer, so it runs when the fragment object is constructed,
     * before any lifecycle callback.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private RecyclerView playback_cloud_date_rv;
    private TextView playback_cloud_date_tv_null;
    private TextView playback_cloud_date_bt;
    /**
     * The normal and fullscreen layouts each keep their own Calendar. Both are null until
     * assigned.
     */
    private Calendar mNormalCalendar;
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
    private Dialog fishModeDialog;
    private Dialog downVideoDialog;
    private Dialog cloudVideoListDialog;
    /**
     * The time parts are kept as Strings and are null until assigned.
     */
    String hours;
    String minutes;
    String seconds;
    private List<RecordTimeSegment> mRecordTimeList;
    private TimeStruct currentVideoTime;
    /**
     * Public and mutable, and null until a map is assigned to it.
     */
    public HashMap<String, ArrayList<MNCalendarItemModel>> dataMap;
    private WaitDialog m_WaitDialog;
    private ImageView download_stream_hd_iv;
    private ImageView download_stream_fluency_iv;
    TextView download_device_title;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private Dialog record_playback_select;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private TimePickerView pvTime;
    ImageView iv_select_time;
    private Handler handler;
    /**
     * Both bounds are null until assigned. Read them only after both are set.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Both window fields start at 0 as int defaults. Code that treats 0 as a real window cannot
     * tell it from "not yet set".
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
     */
    float unfold_h;
    WindowManager m;

    @BindView(R.id.delecte_window)
    RelativeLayout delecte_window;
    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;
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
    @BindView(R.id.live_fishmode_h_dialog1)
    LinearLayout live_fishmode_h_dialog1;
    @BindView(R.id.live_fishmode_h_dialog2)
    LinearLayout live_fishmode_h_dialog2;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.full_live_camera_settings)
    ImageView full_live_camera_settings;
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
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.playback_screen_tv)
    MarqueeMustView playback_screen_tv;
    @BindView(R.id.playback_full_screen_tv)
    MarqueeMustView playback_full_screen_tv;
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
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.playback_land_scop_bottom_more)
    LinearLayout playback_land_scop_bottom_more;
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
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
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;
    @BindView(R.id.playback_play)
    ImageView playback_play;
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

    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;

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
    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;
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

}
