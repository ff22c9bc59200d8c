package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.calendar.model.MNCalendarItemModel;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.WaitDialog;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import com.pribetra.sunview.view.phasedseekbar.PhasedSeekBar;
import com.pribetra.sunview.view.phasedseekbar.SimplePhasedAdapter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface,
        PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_local)
    TextView playback_local;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;

    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    @BindView(R.id.playback_full_synchronize_play)
    TextView playback_full_synchronize_play;

    @BindView(R.id.playback_full_synchronize_bt_layout)
    LinearLayout playback_full_synchronize_bt_layout;

    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;

    @BindView(R.id.playback_date_tv)
    MarqueeMustView playback_date_tv;
    @BindView(R.id.playback_frame_play_tv)
    MarqueeMustView playback_frame_play_tv;
    @BindView(R.id.playback_panorama_mode_tv)
    MarqueeMustView playback_panorama_mode_tv;
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    @BindView(R.id.playback_audio_open_tv)
    MarqueeMustView playback_audio_open_tv;
    @BindView(R.id.playback_fullscreen_tv)
    MarqueeMustView playback_fullscreen_tv;
    @BindView(R.id.playback_device_menu_list_tv)
    MarqueeMustView playback_device_menu_list_tv;
    @BindView(R.id.playback_down_tv)
    MarqueeMustView playback_down_tv;


    //全屏布局

    @BindView(R.id.full_live_camera_settings_tv)
    MarqueeMustView full_live_camera_settings_tv;

    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;

    @BindView(R.id.playback_full_screen_tv)
    MarqueeMustView playback_full_screen_tv;
    @BindView(R.id.playback_full_stream_tv)
    MarqueeMustView playback_full_stream_tv;
    @BindView(R.id.playback_full_play_tv)
    MarqueeMustView playback_full_play_tv;
    @BindView(R.id.playback_full_date_tv)
    MarqueeMustView playback_full_date_tv;
    @BindView(R.id.playback_full_time_tv)
    MarqueeMustView playback_full_time_tv;
    @BindView(R.id.playback_full_synchronize_tv)
    MarqueeMustView playback_full_synchronize_tv;
    @BindView(R.id.playback_full_frame_play_tv)
    MarqueeMustView playback_full_frame_play_tv;
    @BindView(R.id.playback_full_speed_tv)
    MarqueeMustView playback_full_speed_tv;
    @BindView(R.id.playback_full_panorama_mode_tv)
    MarqueeMustView playback_full_panorama_mode_tv;
    @BindView(R.id.playback_full_fish_tv)
    MarqueeMustView playback_full_fish_tv;
    @BindView(R.id.playback_full_audio_open_tv)
    MarqueeMustView playback_full_audio_open_tv;
    @BindView(R.id.playback_full_fullscreen_tv)
    MarqueeMustView playback_full_fullscreen_tv;
    @BindView(R.id.playback_full_device_menu_list_tv)
    MarqueeMustView playback_full_device_menu_list_tv;
    @BindView(R.id.playback_full_down_tv)
    MarqueeMustView playback_full_down_tv;

    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    private TextView playback_device_menu_list_name;
    private View deviceMenuListView;
    private Dialog deviceMenuListDialog;
    private Button playback_menu_faceDataBase;
    private Button playback_menu_faceSearch;
    private Button playback_menu_deiviceEdte;
    private Button playback_menu_configuration;
    private Button playback_menu_live;
    private Button playback_menu_playback;

    private Dialog record_playback_select;//选择录像的类型

    public HashMap<String, ArrayList<MNCalendarItemModel>> dataMap;

    private boolean isRecord;
    private WaitDialog m_WaitDialog;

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
}
