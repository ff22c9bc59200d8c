/*
 * Shows live video for every channel of the devices passed in the intent extra "deviceInfo" as
 * JSON, and returns the chosen device to the caller when a menu action needs another screen. The
 * channels of all devices are placed in one list, and each list position becomes a
 * PandaVideoWindow in a paged grid, so a window index is also a position in that list.
 * PandaDeviceActivityPre handles opening, stopping, quality and touch dragging of the video; this
 * class tracks which window is selected and updates the toolbar, the alarm-output panel, the
 * device menu dialog and a short alarm popup. Setup runs in onCreate in a fixed order. The video
 * windows are prepared on the first window focus. Video stops in onPause and reopens in onResume,
 * and onDestroy closes all video and calls the native closeAllDevice on a pool thread.
 */
package com.pribetra.sunview.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.PandaDeviceActivityManager;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.EventInfo;
import com.pribetra.sunview.factory.PandaDeviceFragmentFactory;
import com.pribetra.sunview.fragment.OverTemCaptureFragment;
import com.pribetra.sunview.fragment.TemRecordFragment;
import com.pribetra.sunview.mvp.presenter.PandaDeviceActivityPre;
import com.pribetra.sunview.mvp.view.PandaDeviceActivityInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.NoScrollViewPager;
import com.pribetra.sunview.view.PandaGridViewPager;
import com.pribetra.sunview.view.PandaVideoWindow;
import com.pribetra.sunview.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class PandaDeviceActivity extends AppCompatActivity implements View.OnClickListener, PandaDeviceActivityInterface, PagerSlidingTabStrip.OnTitleClickListener,
        PandaGridViewPager.OnPageChangeListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, PandaVideoWindow.PandaVideoPlayListener, AlarmIOdAdapter.AlarmIOListener {
    private static final int ALARM_CLOSE = 0;
    private static final int ALARM_OPEN = 1;
    @BindView(R.id.panda_device_back)
    ImageView panda_device_back;
    @BindView(R.id.panda_device_name)
    TextView panda_device_name;
    @BindView(R.id.panda_device_stream)
    ImageView panda_device_stream;
    @BindView(R.id.panda_device_alarm)
    ImageView panda_device_alarm;
    @BindView(R.id.panda_device_menu_list)
    ImageView panda_device_menu_list;
    @BindView(R.id.panda_device_pause_statrt_refresh)
    ImageView panda_device_pause_statrt_refresh;
    @BindView(R.id.panda_device_stream_rg)
    RadioGroup panda_device_stream_rg;
    @BindView(R.id.panda_viewPager)
    NoScrollViewPager panda_viewPager;
    @BindView(R.id.panda_scroll_view)
    PandaGridViewPager panda_scroll_view;
    @BindView(R.id.panda_device_rl)
    RelativeLayout panda_device_rl;
    @BindView(R.id.panda_device_title_layout)
    RelativeLayout panda_device_title_layout;
    @BindView(R.id.panda_pagerSliding)
    PagerSlidingTabStrip panda_pagerSliding;
    @BindView(R.id.panda_device_screen_layout)
    RelativeLayout panda_device_screen_layout;
    @BindView(R.id.panda_point)
    LinearLayout panda_point;
    @BindView(R.id.panda_device_menu_list_tv)
    MarqueeMustView panda_device_menu_list_tv;
    @BindView(R.id.panda_device_alarm_tv)
    MarqueeMustView panda_device_alarm_tv;
    @BindView(R.id.panda_device_stream_tv)
    MarqueeMustView panda_device_stream_tv;
    @BindView(R.id.ll_panda_device_bottom)
    LinearLayout ll_panda_device_bottom;
    @BindView(R.id.panda_device_alarm_tabs_container)
    RadioGroup panda_device_alarm_tabs_container;
    @BindView(R.id.panda_device_alarm_one)
    RadioButton panda_device_alarm_one;
    @BindView(R.id.panda_device_alarm_tow)
    RadioButton panda_device_alarm_tow;
    @BindView(R.id.panda_device_alarm_three)
    RadioButton panda_device_alarm_three;
    @BindView(R.id.panda_device_alarm_four)
    RadioButton panda_device_alarm_four;
    @BindView(R.id.panda_device_stream_rb_1)
    RadioButton panda_device_stream_rb_1;
    @BindView(R.id.panda_device_stream_rb_2)
    RadioButton panda_device_stream_rb_2;
    @BindView(R.id.panda_device_stream_rb_3)
    RadioButton panda_device_stream_rb_3;

    private String[] mTitles;
    public static DraggableGridViewPager mDraggableGridViewPager;

    /**
     * Index of the current tab; onTitleClick compares against it to ignore a click on the tab
     * already shown.
     */
    private int mPosition = 0;//标题位置
    //设备信息
    private List<DeviceInfo> deviceInfoList = null;

    /**
     * Created in onCreate before initData, which already calls it, and used by almost every
     * callback afterwards.
     */
    private PandaDeviceActivityPre pandaDeviceActivityPre;
    /**
     * Page index from onPageSelected. onResume reopens this window, and the menu, alarm output and
     * activityFinish act on it.
     */
    private int selecteWindow = 0;
    /**
     * Window whose quality is shown and changed. onItemClick sets it, and so does onPageSelected
     * when each page holds one window; windowToDeviceChannel maps it to a device and channel.
     */
    private int currentWindow = 0;
    /**
     * One-shot guard so the video windows are set up only on the first focus gain, when the grid
     * has been laid out; onDestroy resets it.
     */
    private boolean isWindowFocusChanged = false;
    /**
     * Set in onPause so onResume reopens video only after a real pause, not on the first resume
     * after onCreate.
     */
    private boolean isPause = false;
    private boolean isPauseRefresh = false; //是否暂停刷新
    /**
     * Folder below Util.rootPath handed to the native setSnapPath for captured channel images.
     */
    private String deviceChannaleIconPath = Util.rootPath + "/ChannelIcon/";
    /**
     * Toggled by the alarm toolbar button; iv_close_io_control forces it back to false so the next
     * press opens the panel again.
     */
    private boolean isShowAlarmLayout = false;
    private PopupWindow mPopupWindow;
    private View objPopupView;
    private ImageView alarm_cansle;
    private TextView device_alarm_info;
    private TextView alarm_type;
    /**
     * True while a new alarm popup may be shown. showPAopuwindow sets it false after showing, and
     * the timer or the cancel button sets it back, so alarms arriving during those two seconds are
     * not displayed.
     */
    private boolean isShowPopuwindow = true;
    /**
     * Top safe inset in pixels, used as the y offset of the alarm popup; it stays 0 below API 28
     * or when there is no cutout.
     */
    private int displayCutoutLength = 0;//顶部刘海的高度
    private Toast toast;
    private WaitDialog m_WaitDialog;
    private View deviceMenuListView;
    private TextView live_device_menu_list_name;
    private Button live_menu_faceDataBase;
    private Button live_menu_faceSearch;
    private Button live_menu_deiviceEdte;
    private Button live_menu_configuration;
    private Button live_menu_live;
    private Button live_menu_playback;
    /**
     * Built lazily on the first menu press and reused afterwards.
     */
    private Dialog deviceMenuListDialog = null;
    private RecyclerView live_alarm_group_rv;
    TextView tv_live_io_control;
    ImageView iv_close_io_control;
    private MyFragmentStatePagerAdapter adapter;
    /**
     * Holds the channels of all devices in list order; a position in it is a window index.
     */
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private String srtDeviceInfo;
    /**
     * Runs the native closeAllDevice call from onDestroy off the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, so the steps after the failing one are
        // skipped and the screen opens partly set up.
        try {
            // Phones are locked to portrait before super.onCreate; tablets may rotate, and
            // onConfigurationChanged passes the change to the presenter.
            if (!UIUtils.isTablet(PandaDeviceActivity.this)) {
                //Set the activity always to be vertical view,and not change round.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
            }
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_panda_device);
            ButterKnife.bind(this);//使用butterknife
            // A failure while applying the stored language is ignored so that the rest of the
            // screen still loads.
            try {
                //获取多语言(Multilingual)
                MultiLanguageUtil.init(MyApplication.getContext());
                int languageType = MultiLanguageUtil.getInstance().getLanguageType();
                MultiLanguageUtil.getInstance().updateLanguage(languageType);
            } catch (Exception e) {
            }

            // Registers this instance; eventToPandaVideoWindow uses the first registered activity
            // to reach the UI thread.
            PandaDeviceActivityManager.getInstance().addPandaDeviceActivity(PandaDeviceActivity.this);
            pandaDeviceActivityPre = new PandaDeviceActivityPre(PandaDeviceActivity.this, PandaDeviceActivity.this);
            //初始化view
            initView();
            initViewListener();
            //初始化数据
            initData();
            // Measures the notch after layout; the value is only needed later for placing the
            // alarm popup.
            hasNotchInScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // These views of the alarm-output panel are looked up by hand rather than bound by
        // ButterKnife.
        tv_live_io_control = findViewById(R.id.tv_live_io_control);
        tv_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmIO));
        iv_close_io_control = findViewById(R.id.iv_close_io_control);
        live_alarm_group_rv = findViewById(R.id.live_alarm_group_rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PandaDeviceActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        live_alarm_group_rv.setLayoutManager(linearLayoutManager);

        panda_device_stream_rb_1.setText(UIUtils.getString(R.string.TK_HighDefinition));
        panda_device_stream_rb_2.setText(UIUtils.getString(R.string.TK_Fluency));
        panda_device_stream_rb_3.setText(UIUtils.getString(R.string.TK_Stream3));
        // The alarm popup content is inflated once with no parent, and showPAopuwindow reuses it
        // each time.
        objPopupView = LayoutInflater.from(this).inflate(R.layout.alarm_popuwindow, null);
        alarm_cansle = (ImageView) objPopupView.findViewById(R.id.alarm_cansle);
        device_alarm_info = (TextView) objPopupView.findViewById(R.id.device_alarm_info);
        alarm_type = (TextView) objPopupView.findViewById(R.id.alarm_type);

        // Toolbar labels are shown unless "isShowText" has been stored as false; a missing key
        // counts as true.
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("ShowText", MODE_PRIVATE);
        boolean isShowText = sp.getBoolean("isShowText", true);
        if (isShowText) {
            panda_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));
            panda_device_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
            panda_device_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
            panda_device_menu_list_tv.setVisibility(View.VISIBLE);
            panda_device_alarm_tv.setVisibility(View.VISIBLE);
            panda_device_stream_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化view监听
     */
    private void initViewListener() {
        panda_device_back.setOnClickListener(this);
        panda_device_stream.setOnClickListener(this);
        // Page changes drive both video opening and the page dots.
        panda_scroll_view.setOnPageChangeListener(this);
        // A touch listener rather than a click listener, so that the whole gesture reaches the
        // presenter through onTouch.
        panda_device_pause_statrt_refresh.setOnTouchListener(this);
        panda_device_stream_rg.setOnCheckedChangeListener(this);
        // Tapping a window makes it the quality target through onItemClick.
        panda_scroll_view.setOnItemClickListener(this);
        panda_device_name.setOnClickListener(this);
        panda_device_stream_rg.setOnClickListener(this);
        alarm_cansle.setOnClickListener(this);
        panda_device_alarm.setOnClickListener(this);
        panda_device_alarm_one.setOnClickListener(this);
        panda_device_alarm_tow.setOnClickListener(this);
        panda_device_alarm_three.setOnClickListener(this);
        panda_device_alarm_four.setOnClickListener(this);
        panda_device_menu_list.setOnClickListener(this);
        iv_close_io_control.setOnClickListener(this);
    }

    private void initData() {
        // The number of titles sets the number of fragment pages in getCount.
        mTitles = UIUtils.getStrings(R.array.panda_titles);
        adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        panda_viewPager.setAdapter(adapter);
        // 将ViewPager关联到自定义控件PagerSlidingTab上
        panda_pagerSliding.setViewPager(panda_viewPager);
        // 设置标题点击的监听事件
        panda_pagerSliding.setOnTitleClickListener(this);
        // Layout resource 0 is never used because getView is overridden. It makes a blank
        // PandaVideoWindow per new slot and reuses convertView; it does not bind the channel to
        // the view.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(PandaDeviceActivity.this, 0) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    view = new PandaVideoWindow(PandaDeviceActivity.this);
                }
                return view;
            }
        };

        // The extra is a JSON array of DeviceInfo parsed with the shared Gson; a missing extra
        // leaves deviceInfoList null, and then only setPointNum runs here.
        srtDeviceInfo = getIntent().getStringExtra("deviceInfo");
        Gson gson = CommUtils.getInstant().getGson();
        deviceInfoList = gson.fromJson(srtDeviceInfo, new TypeToken<List<DeviceInfo>>() {
        }.getType());
        // Channels are appended device by device. Devices with 2 and 3 channels give windows 0 and
        // 1 for the first device and windows 2, 3 and 4 for the second.
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfo deviceInfo = deviceInfoList.get(i);
                // A null device or null channel list leaves initData at once, so the grid adapter,
                // the name and the page dots are all left unset.
                if (deviceInfo == null) {
                    return;
                }
                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                if (channels == null) {
                    return;
                }
                for (int j = 0; j < channels.size(); j++) {
                    mAdapter.add(channels.get(j));
                }
            }
            panda_scroll_view.setAdapter(mAdapter);
            // The title shows the first device's nickname even when several devices are listed.
            panda_device_name.setText(deviceInfoList.get(0).getNickName());
        }
        // Dots start at page 0 using the grid's page count after the adapter is attached.
        pandaDeviceActivityPre.setPointNum(panda_point, PandaDeviceActivity.this, panda_scroll_view.getPageCount(), 0, deviceInfoList);
    }

    @Override
    public void onClick(View v) {
        // The selected window is fetched before the switch because the menu cases use it;
        // getChildAt returns null when no child has that index.
        PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
        switch (v.getId()) {
            case R.id.panda_device_back:
                finish();
                break;
            // Resetting the flag lets the next alarm show at once; the running timer will still
            // call dismiss when it ends.
            case R.id.alarm_cansle:
                isShowPopuwindow = true;
                mPopupWindow.dismiss();
                break;
            case R.id.panda_device_stream:
                panda_device_alarm_tabs_container.setVisibility(View.GONE);
                // Quality toggles between 1 and 2, and the icon shows the new value. Any other
                // quality is left as it is. The window index is mapped to its device and channel.
                PandaVideoWindow PandaVideoWindow = (PandaVideoWindow) panda_scroll_view.getChildAt(currentWindow);
                Log.e("linrendi","linrendi_panda_onClick: currentWindow = "+currentWindow);
                int qulity = PandaVideoWindow.getQuality();
                // With devices of 2 and 3 channels, currentWindow 3 maps to {1, 1}, the second
                // channel of the second device.
                int[] pos = windowToDeviceChannel(currentWindow);
                if (qulity == 1) {
                    panda_device_stream.setImageResource(R.mipmap.toolbar_sd);
                    PandaVideoWindow.setQuality(deviceInfoList.get(pos[0]).getID(),
                            deviceInfoList.get(pos[0]).getChannels().get(pos[1]).getID(), 2);
                } else if (qulity == 2) {
                    panda_device_stream.setImageResource(R.mipmap.toolbar_hd);
                    PandaVideoWindow.setQuality(deviceInfoList.get(pos[0]).getID(),
                            deviceInfoList.get(pos[0]).getChannels().get(pos[1]).getID(), 1);
                }
                break;
            // Opening the panel hides the bottom bar and asks the presenter for the alarm-output
            // count. The panel layout itself is made visible only in updateAlarmIOUI, when that
            // count is positive.
            case R.id.panda_device_alarm:
                isShowAlarmLayout = !isShowAlarmLayout;
                panda_device_stream_rg.setVisibility(View.GONE);
                if (isShowAlarmLayout) {
                    pandaDeviceActivityPre.getAlarmOutNum(panda_scroll_view);
                    ll_panda_device_bottom.setVisibility(View.INVISIBLE);
                } else {
                    panda_device_screen_layout.setVisibility(View.GONE);
                    ll_panda_device_bottom.setVisibility(View.VISIBLE);
                }
                break;
            // The dialog is reused, but the device name and button states are refreshed from the
            // selected window on each press.
            case R.id.panda_device_menu_list:
                if (deviceMenuListDialog == null) {
                    initDeviceMenuListDialog();
                }
                if (pandaVideoWindow != null && pandaVideoWindow.getDeviceInfo() != null) {
                    live_device_menu_list_name.setText(pandaVideoWindow.getDeviceInfo().getNickName());
                }
                if (pandaVideoWindow.getDeviceInfo() != null) {
                    live_menu_configuration.setAlpha(1);
                    live_menu_configuration.setClickable(true);
                    live_menu_faceDataBase.setVisibility(View.GONE);
                    live_menu_faceSearch.setVisibility(View.GONE);
                }
                deviceMenuListDialog.show();
                break;
            // The numbers passed here become the activity result code, so the caller tells the
            // actions apart by code and reads the device from "currentDeviceId".
            case R.id.live_menu_deiviceEdte:
                activityFinish(pandaVideoWindow.getDeviceInfo().getID(), 7);
                break;
            case R.id.live_menu_configuration:
                activityFinish(pandaVideoWindow.getDeviceInfo().getID(), 8);
                break;
            case R.id.live_menu_faceDataBase:
                activityFinish(pandaVideoWindow.getDeviceInfo().getID(), 5);
                break;
            case R.id.live_menu_faceSearch:
                activityFinish(pandaVideoWindow.getDeviceInfo().getID(), 6);
                break;
            // Closing from inside the panel also resets the toggle so the toolbar button stays in
            // step.
            case R.id.iv_close_io_control:
                isShowAlarmLayout = false;
                panda_device_screen_layout.setVisibility(View.GONE);
                ll_panda_device_bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 切换tab监听
     */
    @Override
    public void onTitleClick(int position) {
        // Clicking the tab already shown does nothing.
        if (mPosition == position) {
            return;
        }
        if (panda_pagerSliding != null) {
            panda_pagerSliding.hideDrop();
        }
        // Cached fragment 0 is cast to TemRecordFragment and cached fragment 1 to
        // OverTemCaptureFragment; any position other than 0 refreshes fragment 1.
        if (position == 0) {
            ((TemRecordFragment) PandaDeviceFragmentFactory.mCacheFramgents.get(0)).notifyDataSetChanged();
        } else {
            ((OverTemCaptureFragment) PandaDeviceFragmentFactory.mCacheFramgents.get(1)).notifyDataSetChanged();
        }
        mPosition = position;
    }

    // 设置指定页的视频窗口
    @Override
    public void onPageSelected(int position) {
        // A page count of 2 means one window per page, so the page index is also the window index.
        // Selecting page 1 focuses child 1 and unfocuses child 0 (1 - position).
        if (panda_scroll_view.getPageCount() == 2) {
            currentWindow = position;
            ((PandaVideoWindow) panda_scroll_view.getChildAt(position)).focuseWindow(true);
            ((PandaVideoWindow) panda_scroll_view.getChildAt(1 - position)).focuseWindow(false);
            changeQualityState(position);
        }
        // Recorded in every layout mode, then the presenter opens video for that page and the dots
        // follow.
        selecteWindow = position;
        pandaDeviceActivityPre.openVideo(position, panda_scroll_view);
        pandaDeviceActivityPre.setPointNum(panda_point, PandaDeviceActivity.this, panda_scroll_view.getPageCount(), position, deviceInfoList);
    }

    // 刷新(fresh)布局(layout)
    @Override
    public void onColCountChange(int columnSize) {
        int pageCount = panda_scroll_view.getPageCount();
        int childCount = panda_scroll_view.getChildCount();
        // Only a non-positive column size switches layout. One page of two side-by-side windows
        // becomes two pages of one window, with padding cleared; the reverse change restores two
        // columns.
        if (pageCount == 1 && columnSize <= 0) {
            panda_scroll_view.setColCount(1);
            panda_scroll_view.setRowCount(1);
            panda_scroll_view.setPageCount(2);
            for (int i = 0; i < childCount; i++) {
                ((PandaVideoWindow) panda_scroll_view.getChildAt(i)).setPadding(0, 0, 0, 0);
            }
        } else if (pageCount == 2 && columnSize <= 0) {
            int width = panda_scroll_view.getViewChildWidth();
            for (int i = 0; i < childCount; i++) {
                PandaVideoWindow videoWindow = (PandaVideoWindow) panda_scroll_view.getChildAt(i);
                if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    // In portrait each window gets vertical padding of one sixth of the child
                    // width; a 600 px wide child gets 100 px at top and bottom.
                    videoWindow.setPadding(0, width / 6, 0, width / 6);
                }
            }
            panda_scroll_view.setColCount(2);
            panda_scroll_view.setRowCount(1);
            panda_scroll_view.setPageCount(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (panda_pagerSliding != null) {
            panda_pagerSliding.hideDrop();
        }

        // Marks the app as in the foreground in the shared CommUtils state.
        CommUtils.getInstant().setInbackGround(false);
        // Only after onPause has stopped the video; the first resume relies on
        // onWindowFocusChanged instead.
        if (isPause) {
            pandaDeviceActivityPre.openVideo(selecteWindow, panda_scroll_view);
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag set here lets onResume reopen the selected window.
        pandaDeviceActivityPre.stopVideo(panda_scroll_view);
        isPause = true;
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("AlarmNotif", MODE_PRIVATE);
        int alarmPushFlag = sharedPreferences.getInt("AlarmPushFlag", 1);
    }

    /**
     * 播放指定视频窗口
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Expects a parsed device list whose first device has at least one channel, because the
        // native snap path is set for that channel, and window 0 starts highlighted.
        if (!isWindowFocusChanged) {
            isWindowFocusChanged = true;
            pandaDeviceActivityPre.initVideoPlayWindow(panda_scroll_view, deviceInfoList, this);
            setSnapPath(deviceInfoList.get(0).getID(), deviceInfoList.get(0).getChannels().get(0).getID(), deviceChannaleIconPath);
            changeQualityState(0);
        }
    }

    //视频拖动
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The container size is passed so the presenter can relate the touch position to it; the
        // presenter's return value decides whether the event is consumed.
        int width = panda_device_rl.getWidth();
        int height = panda_device_rl.getHeight();
        return pandaDeviceActivityPre.viewOnTouch(v, event, width, height);
    }

    /**
     * 刷新(fresh)
     */
    @Override
    public void setIsPauseRefresh() {
        // Each call flips the flag and its icon; the selected icon matches isPauseRefresh being
        // true, and other classes read the flag through getIsPauseRefresh.
        if (isPauseRefresh) {
            panda_device_pause_statrt_refresh.setImageResource(R.mipmap.fresh_2x);
            isPauseRefresh = false;
        } else {
            panda_device_pause_statrt_refresh.setImageResource(R.mipmap.fresh_selected_2x);
            isPauseRefresh = true;
        }
    }

    public boolean getIsPauseRefresh() {
        return isPauseRefresh;
    }

    public int getTitelPosition() {
        return mPosition;
    }

    /**
     * Serves the fragments from PandaDeviceFragmentFactory under the tab strip, one per title.
     */
    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PandaDeviceFragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // Returns 0 until initData loads the titles, so the pager is empty before then.
            return mTitles != null ? mTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio changes before a device list has been parsed are ignored.
        if (deviceInfoList == null) {
            return;
        }
        // The three radio buttons map to qualities 1, 2 and 3 for the current window's device and
        // channel.
        int[] pos = windowToDeviceChannel(currentWindow);
        switch (checkedId) {
            case R.id.panda_device_stream_rb_1:
                pandaDeviceActivityPre.setQuality(panda_scroll_view, deviceInfoList.get(pos[0]).getID(),
                        deviceInfoList.get(pos[0]).getChannels().get(pos[1]).getID(), 1);
                break;
            case R.id.panda_device_stream_rb_2:
                pandaDeviceActivityPre.setQuality(panda_scroll_view, deviceInfoList.get(pos[0]).getID(),
                        deviceInfoList.get(pos[0]).getChannels().get(pos[1]).getID(), 2);
                break;
            case R.id.panda_device_stream_rb_3:
                pandaDeviceActivityPre.setQuality(panda_scroll_view, deviceInfoList.get(pos[0]).getID(),
                        deviceInfoList.get(pos[0]).getChannels().get(pos[1]).getID(), 3);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the quality target changes; selecteWindow, which the menu and alarm output use,
        // stays on the current page.
        currentWindow = position;
        changeQualityState(position);
    }

    /**
     * 改变状态
     *
     * @param currentPosition
     */
    private void changeQualityState(int currentPosition) {
        // Focuses the given window and greys the rest. The toolbar icon shows hd for quality 1 and
        // sd for quality 2, and any other value leaves the icon as it is.
        for (int i = 0; i < panda_scroll_view.getChildCount(); i++) {
            if (i == currentPosition) {
                PandaVideoWindow view = (PandaVideoWindow) panda_scroll_view.getChildAt(i);
                //一个窗口时选中变白，change select to white
                view.focuseWindow(true);
                int qulity = view.getQuality();
                if (qulity == 1) {
                    panda_device_stream.setImageResource(R.mipmap.toolbar_hd);
                } else if (qulity == 2) {
                    panda_device_stream.setImageResource(R.mipmap.toolbar_sd);
                }
            } else {
                PandaVideoWindow view = (PandaVideoWindow) panda_scroll_view.getChildAt(i);
                //一个窗口时选中变白，change unselect to gray
                view.focuseWindow(false);
            }
        }
    }

    @Override
    public void controlAlarmOutPut(int ID, int action) {
        // The wait dialog is shown only when the command is sent. It is cancelled here only on a
        // -1 return; otherwise ioAlarm cancels it when the device answers.
        initWaitDialog();
        // The command is sent only when the selected window reports video status 13; with any
        // other status nothing is shown and nothing is sent.
        PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
        if (pandaVideoWindow != null && pandaVideoWindow.getVideoStatus() == 13) {
            m_WaitDialog.show();
            int iRet = pandaVideoWindow.controlAlarmOutPut(ID, action, 1);
            if (iRet == -1) {
                showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                m_WaitDialog.canncel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Order matters: the guard is reset and video closed first. The native device shutdown is
        // then queued on the pool thread so the UI thread does not wait, and the list is cleared
        // last.
        super.onDestroy();
        isWindowFocusChanged = false;
        pandaDeviceActivityPre.closeAllVideo(panda_scroll_view);
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                closeAllDevice();
            }
        });

        deviceInfoList.clear();
    }

    public void eventToPandaVideoWindow(EventInfo messageEvent) {
        // May be called from any thread. The work is posted to the first registered activity's UI
        // thread but uses this instance's presenter and grid; with no registered activity the
        // event is dropped.
        ArrayList<PandaDeviceActivity> pandaDeviceActivityList = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
        if (pandaDeviceActivityList.size() > 0) {
            pandaDeviceActivityList.get(0).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pandaDeviceActivityPre != null) {
                        pandaDeviceActivityPre.eventToPandaVideoWindow(panda_scroll_view, messageEvent);
                    }
                }
            });
        }
    }

    private void hasNotchInScreen() {
        // Cutout insets exist only from API 28, and they are read in a post to the decor view so
        // that insets are attached by then.
        if (Build.VERSION.SDK_INT >= 28) {
            final View decorView = getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        displayCutoutLength = displayCutout.getSafeInsetTop();
                    }
                }
            });
        }
    }

    public void showPAopuwindow(String deviceNickName, String alarmType, String channel) {
        // Runs on the UI thread. The popup is created on the first alarm and kept for later ones.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow == null) {
                    Display display = getWindowManager().getDefaultDisplay();
                    int displayWidth = display.getWidth();
                    int displayHeight = display.getHeight();
                    int popuwindowWidth = 0;
                    // The width is the shorter display side minus 100 px, so it fits either
                    // orientation: a 1080 by 2340 display gives 980.
                    if (displayWidth > displayHeight) {
                        popuwindowWidth = displayHeight - 100;
                    } else {
                        popuwindowWidth = displayWidth - 100;
                    }
                    mPopupWindow = new PopupWindow(objPopupView, popuwindowWidth, UIUtils.dip2px(60), true);
                    mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setClippingEnabled(false);
                    //设置弹窗背景
                    ColorDrawable cd = new ColorDrawable(0xDDFFFFFF);
                    mPopupWindow.setBackgroundDrawable(cd);
                    mPopupWindow.update();
                }
                if (isShowPopuwindow) {
                    alarm_type.setText(alarmType);
                    // An empty channel shows only the nickname; a non-empty one adds the localized
                    // channel label, so channel must not be null.
                    if (channel.length() > 0) {
                        device_alarm_info.setText(deviceNickName + " (" + UIUtils.getString(R.string.TK_Channel) + ":" + channel + ")");
                    } else {
                        device_alarm_info.setText(deviceNickName);
                    }
                    // The popup sits below the notch inset and is dismissed by the two-second
                    // timer; an exception while showing it is ignored.
                    try {
                        mPopupWindow.showAtLocation(panda_device_title_layout, Gravity.TOP, 0, displayCutoutLength);
                        timer.start();
                    } catch (Exception e) {

                    }
                    isShowPopuwindow = false;
                }
            }
        });
    }

    /**
     * One-shot two-second timer; its ticks do nothing, and only onFinish acts.
     */
    CountDownTimer timer = new CountDownTimer(2000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mPopupWindow.dismiss();
            isShowPopuwindow = true;
        }
    };

    @Override
    public void updateAlarmIOUI(int deviceAlarmNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A count of 3 builds items 0, 1 and 2, one per alarm output, with a new adapter
                // that reports back through this activity.
                if (deviceAlarmNum > 0) {
                    List<Integer> alarmArrayList = new ArrayList<>();
                    for (int i = 0; i < deviceAlarmNum; i++) {
                        alarmArrayList.add(new Integer(i));
                    }
                    AlarmIOdAdapter adapter = new AlarmIOdAdapter(PandaDeviceActivity.this, alarmArrayList);
                    adapter.setAlarmIOListener(PandaDeviceActivity.this);
                    live_alarm_group_rv.setAdapter(adapter);

                    panda_device_alarm.setImageDrawable(getDrawable(R.mipmap.toolbar_io));
                    panda_device_alarm_tabs_container.setVisibility(View.GONE);
                    panda_device_screen_layout.setVisibility(View.VISIBLE);
                } else {
                    panda_device_alarm_tabs_container.setVisibility(View.GONE);
                    panda_device_alarm.setImageDrawable(getDrawable(R.mipmap.toolbar_io));
                    panda_device_screen_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showToast(String text) {
        // A single Toast is reused, so a new message replaces the current text instead of queueing
        // behind it.
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(PandaDeviceActivity.this, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Maps a window index to {device index, channel index}, following the flattening order of
     * initData.
     */
    private int[] windowToDeviceChannel(int window) {
        // Subtracts each device's channel count until the index falls inside one device. Window 4
        // with devices of 2 and 3 channels gives {1, 2}; an index past the last channel returns
        // null.
        int index = window;
        for (int i = 0; i < deviceInfoList.size(); i++) {
            List<DeviceInfo.Channels> channels = deviceInfoList.get(i).getChannels();
            if (index < channels.size()) {
                return new int[]{i, index};
            }
            index -= channels.size();
        }
        return null;
    }

    private void initWaitDialog() {
        // Created lazily and then reused; controlAlarmOutPut calls this before showing it.
        if (m_WaitDialog == null) {
            m_WaitDialog = new WaitDialog(PandaDeviceActivity.this, R.string.TK_Operating);
        }
    }

    @Override
    public void ioAlarm(int alarmType) {
        // Codes 113 to 116 map to open-failed, close-failed, opened and closed messages; any other
        // code only closes the dialog.
        if (alarmType == 113) {
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        } else if (alarmType == 114) {
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        } else if (alarmType == 115) {
            showToast(UIUtils.getString(R.string.TK_Open));
        } else if (alarmType == 116) {
            showToast(UIUtils.getString(R.string.TK_Close));
        }
        // Assumes controlAlarmOutPut has already created the dialog.
        m_WaitDialog.canncel();
    }

    private void initDeviceMenuListDialog() {
        if (deviceMenuListDialog == null) {
            deviceMenuListDialog = new Dialog(PandaDeviceActivity.this, R.style.fishDialogStyle);
            deviceMenuListView = LayoutInflater.from(PandaDeviceActivity.this).inflate(R.layout.device_menu_list_layout, null);
            live_device_menu_list_name = deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            live_menu_faceDataBase = deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            live_menu_faceSearch = deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            live_menu_deiviceEdte = deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            live_menu_configuration = deviceMenuListView.findViewById(R.id.live_menu_configuration);
            live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            live_menu_live = deviceMenuListView.findViewById(R.id.live_menu_live);
            live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            live_menu_playback = deviceMenuListView.findViewById(R.id.live_menu_playback);
            live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));

            // Live and playback are made non-clickable, with playback dimmed to 0.4. Only edit and
            // configuration get click listeners here.
            live_menu_live.setClickable(false);
            live_menu_playback.setAlpha((float) 0.4);
            live_menu_playback.setClickable(false);
            live_menu_deiviceEdte.setOnClickListener(PandaDeviceActivity.this);
            live_menu_configuration.setOnClickListener(PandaDeviceActivity.this);
            deviceMenuListDialog.setContentView(deviceMenuListView);
            Window deiviceDialogWindow = deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams deiviceDialogWindowAttributes = deiviceDialogWindow.getAttributes();
            // Anchored to the bottom at full display width, 400 dp tall on tablets and 220 dp on
            // phones.
            deiviceDialogWindow.setGravity(Gravity.BOTTOM);
            deiviceDialogWindowAttributes.width = getWindowManager().getDefaultDisplay().getWidth();
            if (UIUtils.isTablet(PandaDeviceActivity.this)) {
                deiviceDialogWindowAttributes.height = UIUtils.dip2px(400);
            } else {
                deiviceDialogWindowAttributes.height = UIUtils.dip2px(220);

            }
            deiviceDialogWindow.setAttributes(deiviceDialogWindowAttributes);
            deviceMenuListDialog.setCancelable(true);

        }
    }

    private void activityFinish(String currentDeviceId, int resultCode) {
        // The check uses the selected window, while the device id comes from the caller.
        PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
        if (pandaVideoWindow == null) {
            return;
        }
        // Any non-zero limit refuses the action with a toast and keeps the activity open.
        if (pandaVideoWindow.getDeviceHasLimit() != 0) {
            showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            return;
        }

        // The caller gets the action as the result code and the device as "currentDeviceId".
        Intent intent = new Intent();
        intent.putExtra("currentDeviceId", currentDeviceId);
        setResult(resultCode, intent);
        finish();
    }

    //  设置捕捉图片路径
    public native void setSnapPath(String deviceId, int channelID, String srtPath);

    //关闭设备
    public native void closeAllDevice();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation is handled here, without recreating the activity; the presenter gets the new
        // configuration together with the grid and devices.
        super.onConfigurationChanged(newConfig);
        pandaDeviceActivityPre.onConfigurationChanged(newConfig, panda_scroll_view, deviceInfoList);
    }

    /**
     * Scroll offsets are not needed; only onPageSelected acts on page changes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Scroll state changes need no handling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * This tab strip callback needs no handling on this screen.
     */
    @Override
    public void onTitleClickShowCloud(boolean isShowCloup) {
    }

}
