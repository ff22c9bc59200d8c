/*
 * Drives the playback control strip shown with a grid of VideoPlayWindow players. The strip has a
 * time ruler (ScalePanel) with date and time labels, a portrait tool grid, a portrait top menu row
 * and two landscape menu rows that swap with each other. Clicks become direct calls on the
 * selected window, EventBus events, or speed, date and download dialogs. Record segments arrive as
 * JSON per day, are merged into mRecordTimeList and drawn on the ruler, and seeks binary-search
 * that list to decide where each window plays. A single background loop polls the selected
 * window's time into the labels and ruler, pool threads do seeks and record loading and post UI
 * work back to the main thread, and EventBus subscriptions exist only between attach and detach.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.EventBusBean.ActivityResumeEvent;
import com.pribetra.sunview.EventBusBean.ActivityScreenOrientationEvent;
import com.pribetra.sunview.EventBusBean.CloseAllChannelEvent;
import com.pribetra.sunview.EventBusBean.FramePlayEvent;
import com.pribetra.sunview.EventBusBean.LayoutChangeEvent;
import com.pribetra.sunview.EventBusBean.MiddleViewEvent;
import com.pribetra.sunview.EventBusBean.PanelOperateEvent;
import com.pribetra.sunview.EventBusBean.PlayWindowClickEvent;
import com.pribetra.sunview.EventBusBean.VideoMoreQuickEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowStateRefreshEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.BaseActivity;
import com.pribetra.sunview.activity.DownloadActivity;
import com.pribetra.sunview.adapter.AdapterForVideoMoreQuick;
import com.pribetra.sunview.adapter.LiveOperatorTopPanelAdapter;
import com.pribetra.sunview.adapter.PlayBackHorizontalBottomMenuAdapter;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.OperatorToolBean;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.bean.custom.MenuItem;
import com.pribetra.sunview.bean.custom.PlayBackMenu;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dialog.CalendarViewDialog;
import com.pribetra.sunview.dialog.DownLoadVideoDialog;
import com.pribetra.sunview.dialog.PlayBackSpeedDialog;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.FlutterChannelManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.DateUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.MemoryUtils;
import com.pribetra.sunview.utils.MoreToolsMapping;
import com.pribetra.sunview.utils.NavigationBarController;
import com.pribetra.sunview.utils.PanoramicPanelUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Utils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;

import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ruler drags arrive through ScalePanel.OnValueChangeListener and calendar picks through
 * CalendarViewDialog.CalendarCallBack. Both paths end in synchronize, which moves the selected
 * window and, when synced, the other grid windows.
 */
public class VideoPlayBackMoreQuickOperator extends LinearLayout implements ScalePanel.OnValueChangeListener, CalendarViewDialog.CalendarCallBack {
    private final String TAG = "VideoPlayBackMoreQuickOperator";
    /**
     * Context from the constructor. The download path casts it to BaseActivity when rotating back
     * to portrait, and initActivityLifecycle observes it only if it is an AppCompatActivity, so
     * those paths expect an Activity.
     */
    private Context mContext;
    /**
     * Grid holding the players. Loops in this class cast every child to VideoPlayWindow and treat
     * a child's index as the selected-window index.
     */
    private DraggableGridViewPager mGridViewPager;
    private VideoPlayWindowSingleManager mSingleManager;
    /**
     * Last time read from the selected window by the ruler loop. videoSyncClick seeks back to it
     * when sync is switched on again.
     */
    private TimeStruct currentVideoTime;
    /**
     * Side panels this view added (fish-eye, panoramic, split-screen layout), kept so
     * removeAllPanel and removeViewPanel can detach them later.
     */
    private List<ViewGroup> mVideoPanels = new ArrayList<>();

    /**
     * Tapping the time label opens the shared calendar dialog, seeded with the current label texts
     * on first use and re-initialised on later taps. moreQuickPlayBackDate and tool id 26 use the
     * same instance but pass false to show instead of true.
     */
    @OnClick({R.id.tv_playback_hour_minutes_seconds})
    public void tv_playback_hour_minutes_seconds() {
        if (this.lCalendarViewDialog == null) {
            this.lCalendarViewDialog = new CalendarViewDialog(mContext, tv_playback_year_month_data.getText().toString(), tv_playback_hour_minutes_seconds.getText().toString(),
                    false, this);
        } else {
            this.lCalendarViewDialog.initData();
        }
        this.lCalendarViewDialog.show(true);
    }

    @BindView(R.id.playbackTimeRoot)
    LinearLayout playbackTimeRoot;

    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;

    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    @BindView(R.id.playbackScalePanel)
    ScalePanel playbackScalePanel;

    @BindView(R.id.llPlayBackVerticalRoot)
    LinearLayout llPlayBackRoot;

    @BindView(R.id.rvPlayBackMoreQuick)
    RecyclerView rvPlayBackMoreQuick;

    @BindView(R.id.operator_menu_rv)
    RecyclerView operatorMenuRv;


    @BindView(R.id.menus_rv)
    RecyclerView menusRv;

    @BindView(R.id.menus_expand_rv)
    RecyclerView menusExpandRv;


    @BindView(R.id.playbackMoreOperatorContent)
    RelativeLayout playbackMoreOperatorContent;

    @BindView(R.id.moreQuickPlayBackBottomView)
    View moreQuickPlayBackBottomView;

    /**
     * Paired with isExpandAll: the open/close methods and setState set 1 together with true and 0
     * together with false. onDetachedFromWindow resets only this field.
     */
    private int state = 0;

    /**
     * Playback speed factor of the selected window as last seen here. It is read back before the
     * speed dialog opens and by refreshCurrentSpeed, and a successful pause with a speed other
     * than 1 opens the speed dialog.
     */
    private float speed = 1.0f;

    //竖屏
    private GridLayoutManager mGridLayoutManager;
    /**
     * Tool grid data, held by the adapter by reference. getMoreToolsData edits it in place and
     * then notifies, and item clicks index it by adapter position.
     */
    private List<OperatorToolBean> mToolBeans;
    private AdapterForVideoMoreQuick mAdapter;

    //横屏
    @BindView(R.id.playBackLandSpaceOperation)
    LinearLayout playBackLandSpaceOperation;
    private PlayBackMenu playBackMenu;
    /**
     * Landscape primary row; in this row id 4 opens the expand row.
     */
    private PlayBackHorizontalBottomMenuAdapter menuAdapter;
    /**
     * Landscape expand row; id 4 here collapses it, and inMoreToolsSetMenu rebuilds its items from
     * the tool grid.
     */
    private PlayBackHorizontalBottomMenuAdapter menuExpandAdapter;

    /**
     * Portrait top row. It also holds the expand flag that isOperatorExpand reports.
     */
    private LiveOperatorTopPanelAdapter operatorTopPanelAdapter;
    /**
     * Created on first use; its speed listener is attached only at that time.
     */
    private PlayBackSpeedDialog playBackSpeedDialog;
    /**
     * Calendar shown on the ruler. The polling loop sets its fields on the loop thread and the
     * posted UI runnable hands it to the ruler.
     */
    private Calendar mNormalCalendar;

    /**
     * Full date-time format used from the UI thread, pool threads and the ruler loop. format and
     * parse are synchronized on the formatter, and they are the overloads that the one-argument
     * DateFormat.format and parse delegate to, so every call through this instance is serialised.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    };
    /**
     * Day-only format; its output is the key passed to getDayRecordList and the date written into
     * choose dates.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Latest position of the selected window as yyyy-MM-dd HH:mm:ss, written by the ruler loop and
     * copied into every grid window's choose date and play time.
     */
    public String strCurrentVideoTime = "";
    /**
     * When true, seeks, speed changes and pauses apply to every grid window; when false only to
     * the selected one. videoSyncClick toggles it and mirrors it into both landscape adapters.
     */
    private boolean isSynchronize = true;
    /**
     * Merged record segments of the selected window, drawn on the ruler and binary-searched by
     * synchronize. The reference is volatile because pool threads create and refill it while the
     * ruler loop reads it; it stays null until the first record load.
     */
    private volatile List<RecordTimeSegment> mRecordTimeList = null;

    private boolean isSelectedTime = false;

    /**
     * Run flag of the ruler loop. Clearing it stops the loop at its next check, and
     * startUpdateScalePanleThread refuses to queue a second loop while it is set.
     */
    private boolean mIsScaleThreadRun = false;
    /**
     * False while a label and ruler update posted by the loop is still waiting on the main thread.
     * The loop skips ticks until that runnable sets it back, so UI updates do not pile up.
     */
    private boolean isContinue = true;
    /**
     * Main-looper handler used to hand UI work back from pool threads and to debounce ruler seeks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean isExpandAll = false;

    /**
     * Rounded pill placed behind the time row in landscape, and in portrait when the menu ui type
     * is not 1.
     */
    private GradientDrawable lDrawableTime;

    /**
     * Created lazily by whichever of the three calendar entry points runs first, then reused.
     */
    private CalendarViewDialog lCalendarViewDialog;

    /**
     * Target or current playback time as yyyy-MM-dd HH:mm:ss. Empty means no target yet, and
     * synchronizationPlayTime then does nothing. Written by synchronize, the ruler loop, calendar
     * picks, pauses and play-state events.
     */
    private String seekTime = "";


    /**
     * Builds the view tree once: the layout is inflated without a parent and added as this
     * LinearLayout's only child, then menus, colours, tool data, the ui-type arrangement and the
     * lifecycle hook are set up in that order. rootView is assigned before initConfig runs because
     * initConfig removes and re-adds views in it.
     */
    public VideoPlayBackMoreQuickOperator(Context context) {
        super(context);
        WeakReference<Context> weakReference = new WeakReference<>(context);
        mContext = weakReference.get();
        // The singleton manager owns the grid, the selected window, close-all and split-screen
        // flags, and the shared side panels.
        mSingleManager = VideoPlayWindowSingleManager.getInstance();
        mGridViewPager = mSingleManager.getGridViewPager();
        // Menu config cached for initConfig, orientationSwitch and the more-quick event filter;
        // initMenu fetches its own copy.
        playBackMenu = CustomConfigureManager.getInstant().getPlayBackMenu();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) inflater.inflate(R.layout.video_playback_more_quick, null);
        // Binding against rootView makes @BindView fields and the @OnClick method resolve inside
        // the inflated layout.
        ButterKnife.bind(this, rootView);
        addView(rootView);
        initMenu();
        initView();
        initData();
        initConfig();
        initActivityLifecycle();
    }

    /**
     * Builds three menus from the playback menu config: the portrait top row from the item bottom
     * menus, and the landscape primary and expand rows. When the config has no sub style nothing
     * is built and all three adapter fields stay null.
     */
    private void initMenu() {
        PlayBackMenu playBackMenu = CustomConfigureManager.getInstant().getPlayBackMenu();
        PlayBackMenu.SubStyle subMenu = playBackMenu.getSub_style();
        if (subMenu != null) {
            List<MenuItem> menuTopItemList = subMenu.getItemBottomMenus();
            operatorTopPanelAdapter = new LiveOperatorTopPanelAdapter(getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            operatorMenuRv.setLayoutManager(layoutManager);
            operatorTopPanelAdapter.setMenuList(menuTopItemList);
            // Item names are shown only when the menu ui type is 1.
            operatorTopPanelAdapter.setShowName(playBackMenu.getUi_type() == 1);
            // Without an item animator, notifyItemChanged redraws rows in place instead of
            // cross-fading them, which matters because play, speed and quality icons are refreshed
            // often.
            operatorMenuRv.setItemAnimator(null);
            operatorMenuRv.setAdapter(operatorTopPanelAdapter);
            // Dispatch is by each item's configured id, not its position. Ids 0 and 17 both toggle
            // play and pause, id 2 toggles the split-screen layout inside the portrait root and id
            // 16 is forwarded as live quick event 13. Out-of-range positions and other ids do
            // nothing.
            operatorTopPanelAdapter.setItemListener(position -> {
                List<MenuItem> menuList = operatorTopPanelAdapter.getMenuList();
                if (position >= 0 && position < menuList.size()) {
                    MenuItem menuItem = menuList.get(position);
                    LogUtils.iTag("Lh_Tag", "-MenuItem： " + menuItem.toString());
                    int id = menuItem.getId();
                    switch (id) {
                        case 0:
                        case 17:
                            clickHorizontalPauseOrPlay();
                            break;
                        case 1:
                            clickQuality();
                            break;
                        case 2:
                            clickVerticalScreen(position, menuItem);
                            break;
                        case 3:
                            clickMoreQuickPlayBackAllStop();
                            break;
                        case 4:
                            moreQuickPlayBackOpenOrClose();
                            break;
                        case 5:
                            moreQuickPlayBackSpeed();
                            break;
                        case 6:
                            onClickFramePlay();
                            break;
                        case 7:
                            moreQuickPlayBackDate();
                            break;
                        case 8:
                            clickHorizontalAudio();
                            break;
                        case 16:
                            playBackHorizontalScreen();
                            break;
                        default:
                            break;
                    }

                }

            });

            // The primary-row adapter is created even when the config list is null, but then it
            // gets no list, layout manager or click listener.
            List<MenuItem> item_bottom_land_menus_more_list = subMenu.getItemBottomLandMenus();

            menuAdapter = new PlayBackHorizontalBottomMenuAdapter(getContext());
            if (item_bottom_land_menus_more_list != null) {
                menuAdapter.setMenuItemList(item_bottom_land_menus_more_list);
                menuAdapter.setIsLevel2View(false);
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                menusRv.setLayoutManager(manager);
                menusRv.setItemAnimator(null);
                menuAdapter.setIsSynchronize(isSynchronize);
                menusRv.setAdapter(menuAdapter);
                // Bounds-checked before dispatch; false tells menuItemClick the tap came from the
                // primary row.
                menuAdapter.setItemListener(position -> {
                    int allCount = menuAdapter.getMenuItemList().size();
                    if (position >= 0 && position < allCount) {
                        menuItemClick((MenuItem) menuAdapter.getMenuItemList().get(position), false, position);
                    }
                });
            }


            List<MenuItem> item_bottom_land_menus_more_list1 = subMenu.getItemBottomLandMenusMore();

            menuExpandAdapter = new PlayBackHorizontalBottomMenuAdapter(getContext());
            if (item_bottom_land_menus_more_list1 != null) {
                menuExpandAdapter.setMenuItemList(item_bottom_land_menus_more_list1);
                menuExpandAdapter.setIsLevel2View(true);
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                menusExpandRv.setLayoutManager(manager);
                menusExpandRv.setItemAnimator(null);
                menuExpandAdapter.setIsSynchronize(isSynchronize);
                menusExpandRv.setAdapter(menuExpandAdapter);
                // Taps here pass true, so id 4 collapses the expand row instead of opening it.
                menuExpandAdapter.setItemListener(position -> menuItemClick((MenuItem) menuExpandAdapter.getMenuItemList().get(position), true, position));
            }
        }
    }

    /**
     * Only for APPType.US30. Toggles the split-screen layout as the first child of the portrait
     * root: absent, it is detached from any other parent and inserted at index 0; present, it is
     * removed. The manager's show flag and the tapped item's selection follow the result.
     */
    private void clickVerticalScreen(int position, MenuItem menuItem) {
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
            //展开/关闭多窗口布局
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            VideoScreenLayout screenLayout = mSingleManager.getvideoScreenLayout(mContext, mSingleManager.getMultiSplitScreen());
            int index1 = llPlayBackRoot.indexOfChild(screenLayout);
            if (index1 == -1) {//展开
                mSingleManager.setShowScreenUI(true);
                // A view can have only one parent and addView throws if it already has one, so the
                // shared layout is detached from wherever it was last shown before being added
                // here.
                ViewGroup parent = (ViewGroup) screenLayout.getParent();
                if (parent != null) {
                    parent.removeView(screenLayout);
                }
                llPlayBackRoot.addView(screenLayout, 0, layoutParams);
            } else {
                mSingleManager.setShowScreenUI(false);//关闭
                llPlayBackRoot.removeView(screenLayout);
            }

            menuItem.setSelect(mSingleManager.isShowScreenUI());
            operatorTopPanelAdapter.notifyItemChanged(position);
        }

    }

    /**
     * Dispatch for the two landscape rows. It differs from the top row: id 2 puts the split-screen
     * layout at the right of the parent, id 4 depends on which row was tapped, and ids 12, 13, 14,
     * 18 and 19 reach fish-eye, download, sync, favourites and the panoramic panel. Other ids show
     * a placeholder toast.
     */
    private void menuItemClick(MenuItem menuItem, boolean isExpandMenu, int position) {
        switch (menuItem.getId()) {
            case 0:
            case 17:
                clickHorizontalPauseOrPlay();
                break;
            case 1:
                clickQuality();
                break;
            case 2:
                clickHorizontalScreen(menuItem, isExpandMenu, position);
                break;
            case 3:
                clickMoreQuickPlayBackAllStop();
                break;
            case 4:
                if (isExpandMenu) {
                    liveHorizontalClose();
                } else {
                    liveHorizontalToolOpen();
                }
                break;
            case 5:
                moreQuickPlayBackSpeed();
                break;
            case 6:
                onClickFramePlay();
                break;
            case 7:
                moreQuickPlayBackDate();
                break;
            case 8:
                clickHorizontalAudio();
                break;
            case 12:
                clickHorizontalFishMode();
                break;
            case 13:
                downloadVideo();
                break;
            case 14:
                videoSyncClick();
                break;
            case 18:
                liveFavorites();
                break;
            case 19:
                landSpacePanoramicPanel();
                break;
            default:
                ToastUtil.showTextToast("Comming soon.");
                break;
        }
    }

    /**
     * Auto-hide action. Landscape interactions remove it and post it again 6000 ms ahead, so the
     * controls disappear six seconds after the last touch; setOperatorViewGone hides nothing in
     * portrait.
     */
    private final Runnable hidden = () -> setOperatorViewGone();

    /**
     * Only for APPType.US30. Toggles the split-screen layout as a right-aligned, full-height child
     * of this view's parent, which has to accept FrameLayout params. initConfiguration runs only
     * when opening, and the tapped item is redrawn in the row it came from.
     */
    private void clickHorizontalScreen(MenuItem menuItem, boolean isExpandMenu, int position) {
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
            removeCallbacks(hidden);
            postDelayed(hidden, 6000);
            //展开/关闭多窗口布局
            VideoScreenLayout screenLayout = mSingleManager.getvideoScreenLayout(mContext, mSingleManager.getMultiSplitScreen());
            ViewGroup parent1 = (ViewGroup) getParent();
            int index = parent1.indexOfChild(screenLayout);
            if (index == -1) {//展开
                screenLayout.initConfiguration();
                mSingleManager.setShowScreenUI(true);
                ViewGroup parent = (ViewGroup) screenLayout.getParent();
                if (parent != null) {
                    parent.removeView(screenLayout);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.RIGHT;
                parent1.addView(screenLayout, layoutParams);
            } else {
                mSingleManager.setShowScreenUI(false);//关闭
                parent1.removeView(screenLayout);
            }
            menuItem.setSelect(mSingleManager.isShowScreenUI());
            (isExpandMenu ? menuExpandAdapter : menuAdapter).notifyItemChanged(position);
        }
    }

    /**
     * Applies the menu ui type. Type 1 shows the bottom spacer and colours the time row and ruler
     * from ColorManager. Any other type, including a missing menu, removes the time row and ruler
     * and re-adds them at indexes 0 and 1 of rootView, clears the time row background and removes
     * the bottom spacer.
     */
    private void initConfig() {
        if (playBackMenu != null && playBackMenu.getUi_type() == 1) {
            moreQuickPlayBackBottomView.setVisibility(VISIBLE);
            playbackTimeRoot.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            playbackScalePanel.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
        } else {
            rootView.removeView(playbackTimeRoot);
            rootView.removeView(playbackScalePanel);
            playbackTimeRoot.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            rootView.addView(playbackTimeRoot, 0);
            rootView.addView(playbackScalePanel, 1);
            moreQuickPlayBackBottomView.setVisibility(GONE);
            rootView.removeView(moreQuickPlayBackBottomView);
        }
    }

    /**
     * Inflated layout root; final and assigned in the constructor before any init method reads it.
     */
    private final ViewGroup rootView;

    /**
     * Sets colours from ColorManager (Color.parseColor throws IllegalArgumentException on a colour
     * string it cannot parse), builds the time pill with a 50dp radius on every corner, and seeds
     * the ruler and both labels with the device's current time. This view becomes the ruler's
     * listener.
     */
    private void initView() {
        GradientDrawable gradientDrawableBg = new GradientDrawable();
        String color_quick_bg = ColorManager.getInstant().getColorInfo().getColor_quick_bg();
        gradientDrawableBg.setColor(Color.parseColor(color_quick_bg));
        llPlayBackRoot.setBackground(gradientDrawableBg);

        float dpCornerR = UIUtils.dip2px(50);
        // Eight values because setCornerRadii takes an x and a y radius for each of the four
        // corners.
        float[] riadius = {dpCornerR, dpCornerR, dpCornerR, dpCornerR, dpCornerR, dpCornerR, dpCornerR, dpCornerR};
        this.lDrawableTime = new GradientDrawable();
        this.lDrawableTime.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
        this.lDrawableTime.setCornerRadii(riadius);
        tv_playback_hour_minutes_seconds.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

        moreQuickPlayBackBottomView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        mNormalCalendar = Calendar.getInstance();
        playbackScalePanel.setCalendar(mNormalCalendar, false);
        playbackScalePanel.setOnValueChangeListener(this);

        tv_playback_year_month_data.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
        tv_playback_hour_minutes_seconds.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

        tv_playback_year_month_data.setText(new SimpleDateFormat("yyyy-MM-dd").format(mNormalCalendar.getTime()));
        tv_playback_hour_minutes_seconds.setText(new SimpleDateFormat("HH:mm:ss").format(mNormalCalendar.getTime()));
    }

    /**
     * Builds the portrait tool grid, four columns, from the config's item_bottom_list. Every "0x"
     * substring is removed from icon names, so a configured 0xE123 becomes E123, and each bean
     * keeps the item's id, which adapterItemClick dispatches on. An empty list gives an empty
     * grid.
     */
    private void initData() {
        mToolBeans = new ArrayList<>();
        mGridLayoutManager = new GridLayoutManager(mContext, 4);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        List<MenuItem> item_bottom_list = CustomConfigureManager.getInstant().getPlayBackMenu().getSub_style().getItem_bottom_list();
        if (!item_bottom_list.isEmpty()) {
            for (int i = 0; i < item_bottom_list.size(); i++) {
                String title = item_bottom_list.get(i).getTitle();
                String s = Utils.ttParseResources(mContext, title);
                OperatorToolBean bean = new OperatorToolBean(s, item_bottom_list.get(i).getImg().replace("0x", ""));
                bean.setSelIconName(item_bottom_list.get(i).getSelect_img().replace("0x", ""));
                bean.setIconName(item_bottom_list.get(i).getImg().replace("0x", ""));
                bean.setID(item_bottom_list.get(i).getId());
                mToolBeans.add(bean);
            }
        }
        mAdapter = new AdapterForVideoMoreQuick(mToolBeans, mContext, true);
        adapterItemClick();
        rvPlayBackMoreQuick.setLayoutManager(mGridLayoutManager);
        // Adds 18dp below every cell to space the grid rows.
        rvPlayBackMoreQuick.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ConvertUtils.dp2px(18);
            }
        });
        rvPlayBackMoreQuick.setAdapter(mAdapter);
    }

    /**
     * Connects the tool grid. onItemClick maps bean ids to actions and returns false for the cases
     * it refuses, true otherwise; the three getters let the adapter read the selected window's
     * talk, record and play state.
     */
    private void adapterItemClick() {
        mAdapter.setItemClick(new AdapterForVideoMoreQuick.ItemClick() {
            @Override
            public boolean onItemClick(int position) {
                //点击item
                OperatorToolBean bean = mToolBeans.get(position);
                // The position indexes mToolBeans directly, so the adapter must show this same
                // list in the same order.
                Log.i("Test", "---onPageItemClick(): " + bean.toString());
                VideoPlayWindow window = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                switch (bean.getID()) {
                    case 0:
                        EventBusUtils.videoPlayBackQuickEvent(4);
                        break;
                    // Fish-eye opens only when onFishEye accepts the window; otherwise the click
                    // is reported as refused.
                    case 3:
                        if (onFishEye(window)) {
                            return false;
                        }
                        break;
                    case 4:
                        verticalPanoramicPanel();
                        break;
                    case 7:
                        EventBusUtils.sendMiddleViewEvent(8);
                        break;
                    case 8:
                        EventBusUtils.sendMiddleViewEvent(5);
                        break;
                    // Ids 9 and 11 need the selected window at status 13; otherwise no event is
                    // sent and the click is refused.
                    case 9:
                        if (window != null && window.getVideoStatus() == 13) {
                            EventBusUtils.sendMiddleViewEvent(2);
                        } else {
                            return false;
                        }
                        break;
                    case 11:
                        if (window != null && window.getVideoStatus() == 13) {
                            EventBusUtils.sendMiddleViewEvent(4);
                        } else {
                            return false;
                        }
                        break;
                    case 12:
                        clickMoreQuickPlayBackAllStop();
                        break;
                    case 25:
                        downloadVideo();
                        break;
                    // Same shared calendar dialog as the time label, shown with false.
                    case 26:
                        if (lCalendarViewDialog == null) {
                            lCalendarViewDialog = new CalendarViewDialog(mContext, tv_playback_year_month_data.getText().toString(), tv_playback_hour_minutes_seconds.getText().toString(),
                                    false, VideoPlayBackMoreQuickOperator.this);
                        } else {
                            lCalendarViewDialog.initData();
                        }
                        lCalendarViewDialog.show(false);
                        break;
                    case 27:
                        videoSyncClick();
                        break;
                    default:
                        ToastUtil.showTextToast("Comming soon.");
                        break;
                }
                return true;
            }

            // Returns -1 when the manager reports intercom capability 0, otherwise 1 or 0 from the
            // window's talk state, and 0 when no window is selected.
            @Override
            public int getCurrentWindowTalkStatus() {
                //获取对讲状态
                VideoPlayWindow window = mSingleManager.getPlayWindow();
                if (window != null) {
                    if (mSingleManager.getIntercomCapability() == 0) {
                        return -1;
                    }
                    return window.getIsStartTalkBack() ? 1 : 0;
                }

                return 0;
            }

            @Override
            public boolean getCurrentWindowRecordStatus() {
                VideoPlayWindow window = mSingleManager.getPlayWindow();
                if (window != null) {
                    return window.getIsStartRecord();
                }
                return false;
            }

            @Override
            public int getCurrentVideoStatus() {
                //获取播放状态
                VideoPlayWindow window = mSingleManager.getPlayWindow();
                if (window != null) {
                    return window.getVideoStatus();
                }
                return 0;
            }
        });
    }

    /**
     * Reloads the Flutter tool list on resume only when the manager flag asks for it, then clears
     * the flag so later resumes skip the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivityResume(ActivityResumeEvent event) {
        boolean getMoreTools = VideoPlayWindowSingleManager.getInstance().isGetMoreTools();
        if (getMoreTools) {
            getMoreToolsData();
            VideoPlayWindowSingleManager.getInstance().setGetMoreTools(false);
        }
    }

    /**
     * Only for ui type 0. Sends the configured id list to Flutter method
     * sdk_get_video_menu_with_ids on channel sv_sdk_method_channel; on success the returned tools
     * go to the manager, the grid and the landscape expand row. Errors and a missing
     * implementation leave the grid as it was.
     */
    private void getMoreToolsData() {
        if (CustomConfigureManager.getInstant().getPlayBackMenu().getUi_type() == 0) {
            List<Integer> liveBaseBottomFlutterList = CustomConfigureManager.getInstant().getLiveBaseBottomFlutterList();
            FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_sdk_method_channel").invokeMethod("sdk_get_video_menu_with_ids", liveBaseBottomFlutterList, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    Type listType = new TypeToken<List<OperatorToolBean>>() {
                    }.getType();
                    // The reply is written to JSON with Gson and read back as a typed list,
                    // turning the channel's maps and lists into OperatorToolBean objects.
                    Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
                    List<OperatorToolBean> mOperatorBeans = gson.fromJson(gson.toJson(result), listType);
                    if (mOperatorBeans != null) {
                        VideoPlayWindowSingleManager.getInstance().setOperatorMenuList(mOperatorBeans);
                        // Tools with ids 0, 3 and 4 are dropped (matched through OperatorToolBean
                        // equality) and only those of these ids present in the reply are added
                        // back, at the end. Tools with other ids keep their place; reply tools
                        // with other ids are not added.
                        mToolBeans.remove(new OperatorToolBean(0));
                        mToolBeans.remove(new OperatorToolBean(3));
                        mToolBeans.remove(new OperatorToolBean(4));
                        for (int i = 0; i < mOperatorBeans.size(); i++) {
                            OperatorToolBean operatorToolBean = mOperatorBeans.get(i);
                            if (operatorToolBean.getID() == 0
                                    || operatorToolBean.getID() == 3
                                    || operatorToolBean.getID() == 4) {
                                mToolBeans.remove(operatorToolBean);
                                mToolBeans.add(operatorToolBean);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        inMoreToolsSetMenu();
                    }
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {

                }

                @Override
                public void notImplemented() {

                }
            });
        }
    }

    /**
     * Rebuilds the landscape expand row from the tool grid. Every expand item except id 4 is
     * removed in place, one MenuItem per tool other than id 0 is built with its id translated by
     * MoreToolsMapping, and these go in front of the remaining id 4 items. Example: expand ids
     * [10, 4, 11] and tools [0, 3, 4] give [m(3), m(4), 4], m being the mapping; the adapter then
     * gets a copy.
     */
    private void inMoreToolsSetMenu() {
        if (menuExpandAdapter != null && mToolBeans != null) {
            List<MenuItem> menuItems = menuExpandAdapter.getMenuItemList();
            Iterator<MenuItem> listIterator = menuItems.listIterator();
            while (listIterator.hasNext()) {
                MenuItem menuItem = listIterator.next();
                if (menuItem.getId() != 4) {
                    listIterator.remove();
                }
            }
            int size = mToolBeans.size();
            List<MenuItem> newMenuItemList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                OperatorToolBean operatorToolBean = mToolBeans.get(i);
                if (operatorToolBean.getID() != 0) {
                    MenuItem item = new MenuItem();
                    int id = MoreToolsMapping.INSTANCE.getId(operatorToolBean.getID());
                    item.setId(id);
                    item.setImg(operatorToolBean.getIconName());
                    item.setSelect_img(operatorToolBean.getSelIconName());
                    item.setTitle(operatorToolBean.getTitle());
                    item.setSelectTitle(operatorToolBean.getTitle());
                    newMenuItemList.add(item);
                }
            }
            menuItems.addAll(0, newMenuItemList);
            List<MenuItem> copy = new ArrayList<>(menuItems);
            menuExpandAdapter.setMenuItemList(copy);
            menuExpandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors the manager's close-all flag onto tool 12's selection. Only when it changes: an
     * adapter in record-selected mode leaves that mode and, if tool 11 exists, it is deselected
     * and middle-view event 4 is sent; the grid is then redrawn.
     */
    private void updateOperatorCloseStatus() {
        OperatorToolBean operatorToolBean = byIdFindOperatorBean(12);
        if (operatorToolBean != null) {
            boolean closeAll = VideoPlayWindowSingleManager.getInstance().isCloseAll();
            if (closeAll != operatorToolBean.isIsSelected()) {
                operatorToolBean.setIsSelected(closeAll);
                if (mAdapter.isSelectRecord()) {
                    mAdapter.setSelectRecord(false);
                    OperatorToolBean recordBean = byIdFindOperatorBean(11);
                    if (recordBean != null) {
                        recordBean.setIsSelected(false);
                        EventBusUtils.sendMiddleViewEvent(4);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search of the tool grid returning the first bean with that id, or null.
     */
    private OperatorToolBean byIdFindOperatorBean(int i) {
        for (OperatorToolBean operatorToolBean : mToolBeans) {
            if (operatorToolBean.getID() == i) {
                return operatorToolBean;
            }
        }
        return null;
    }

    /**
     * Flips between synced and single-window control. Tool 27 is relabelled before the flip, so
     * going from synced to single it gets the async title and icon, and the other way round the
     * sync ones. Both landscape adapters get the new flag, menu id 14 is redrawn, and switching on
     * seeks every window to currentVideoTime with record checking.
     */
    private void videoSyncClick() {
        for (int timeIndex = 0; timeIndex < mToolBeans.size(); timeIndex++) {
            if (mToolBeans.get(timeIndex).getID() != 27) {
                continue;
            }
            OperatorToolBean timeSyn = mToolBeans.get(timeIndex);
            if (timeSyn != null) {
                if (isSynchronize) {
                    timeSyn.setTitle(mContext.getString(R.string.TK_Async));
                    timeSyn.setIconName("E949");
                } else {
                    timeSyn.setTitle(mContext.getString(R.string.TK_Sync));
                    timeSyn.setIconName("E948");
                }
                mAdapter.notifyItemChanged(timeIndex);
            }
            break;
        }
        isSynchronize = !isSynchronize;
        menuAdapter.setIsSynchronize(isSynchronize);
        menuExpandAdapter.setIsSynchronize(isSynchronize);
        findTypeInMenuNotifyChange(14);
        if (isSynchronize) {
            synchronize(currentVideoTime, true);
        }

    }

    /**
     * Returns false when the vertical fish-eye panel was added or was already in the content area,
     * true when there is no window, its status is neither 13 nor 16, it has no device info or the
     * device platform type is not 0. Event 9 goes out before the panel is added.
     */
    private boolean onFishEye(VideoPlayWindow window) {
        DeviceInfos deviceInfos = window != null ? window.getDeviceInfo() : null;
        if ((window != null) && (window.getVideoStatus() == 13 || window.getVideoStatus() == 16) && (deviceInfos != null) && deviceInfos.getPlatformType() == 0) {
            EventBusUtils.videoPlayLiveQuickEvent(9);
            VideoFishVertical fishVertical = mSingleManager.getFishVertical(mContext);
            int index = playbackMoreOperatorContent.indexOfChild(fishVertical);
            if (index < 0) {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                playbackMoreOperatorContent.addView(fishVertical, p);
                mVideoPanels.add(fishVertical);
            }
            return false;
        }
        return true;
    }

    /**
     * Needs more than 2.0 free memory as MemoryUtils reports it; at or below that only a toast is
     * shown. A failure inside the memory check is logged and the download flow goes on. The dialog
     * is created once and later only gets a new device name and ruler time.
     */
    private void downloadVideo() {
        try {
            float freeMemory = MemoryUtils.getFreeMemory();
            if (freeMemory <= 2.0f) {
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Phone_No_Cache));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        boolean isFirstShow = false;
        // The selected window is taken from the grid by index; an empty slot or a window without
        // device info shows no dialog.
        VideoPlayWindow selectWindow = (VideoPlayWindow) mGridViewPager.getChildAt(mSingleManager.getSelectedWindowIndex());
        if (selectWindow != null) {
            DeviceInfos deviceInfos = selectWindow.getDeviceInfo();
            if (deviceInfos != null) {
                String deviceName = deviceInfos.getNickName();
                int netLinkType = deviceInfos.getNetLinkType();
                // An empty nickname falls back to the device address when the link type is 1 and
                // to the UUID otherwise.
                if (netLinkType == 1) {
                    if (deviceName == null || deviceName.length() == 0) {
                        deviceName = deviceInfos.getAddress();
                    }
                } else {
                    if (deviceName == null || deviceName.length() == 0) {
                        deviceName = deviceInfos.getUUID();
                    }
                }
                if (downLoadVideoDialog == null) {
                    isFirstShow = true;
                    downLoadVideoDialog = new DownLoadVideoDialog(mContext, deviceName, getCurrentPanelTime());
                    // Starting a download waits 200 ms, switches back to portrait if the screen is
                    // landscape, then opens DownloadActivity.
                    downLoadVideoDialog.setOnDownloadListener(() -> mHandler.postDelayed(() -> {
                        if (ScreenUtils.isLandscape()) {
                            ScreenUtils.setPortrait((BaseActivity) mContext);
                        }
                        Intent intent = new Intent(mContext, DownloadActivity.class);
                        mContext.startActivity(intent);
                    }, 200));
                } else {
                    downLoadVideoDialog.setDeviceName(deviceName);
                    downLoadVideoDialog.setPanelCurrentDate(getCurrentPanelTime());
                }
                downLoadVideoDialog.show(ScreenUtils.isPortrait(), isFirstShow);
            }
        }
    }

    /**
     * Created on the first download request and reused afterwards.
     */
    private DownLoadVideoDialog downLoadVideoDialog;

    /**
     * Collapses the landscape expand row: the primary row slides in, the expand row slides out,
     * and the auto-hide timer restarts.
     */
    public void liveHorizontalClose() {
        removeCallbacks(hidden);
        postDelayed(hidden, 6000);
        menusRv.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.video_bottom_in);
        menusRv.startAnimation(animation);
        menusExpandRv.setVisibility(GONE);
        Animation animationExpand = AnimationUtils.loadAnimation(getContext(), R.anim.video_bottom_out);
        menusExpandRv.startAnimation(animationExpand);
    }


    /**
     * Opens the landscape expand row: the primary row slides out, the expand row slides in, and
     * the auto-hide timer restarts.
     */
    public void liveHorizontalToolOpen() {
        removeCallbacks(hidden);
        postDelayed(hidden, 6000);
        menusRv.setVisibility(GONE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.video_bottom_out);
        menusRv.startAnimation(animation);
        menusExpandRv.setVisibility(VISIBLE);
        Animation animationExpand = AnimationUtils.loadAnimation(getContext(), R.anim.video_bottom_in);
        menusExpandRv.startAnimation(animationExpand);
    }


    /**
     * Restarts auto-hide and forwards favourites as middle-view event 8.
     */
    public void liveFavorites() {
        removeCallbacks(hidden);
        postDelayed(hidden, 6000);
        EventBusUtils.sendMiddleViewEvent(8);
    }

    /**
     * Toggles the selected window's quality between 1 and 2 on a pool thread; any other value is
     * left unchanged. The menu icon refresh is handed back to the main looper.
     */
    public void clickQuality() {
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
            VideoPlayWindow selectPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (selectPlayWindow != null) {
                int videoQuality = selectPlayWindow.getVideoQuality();
                if (videoQuality == 1) {
                    selectPlayWindow.setVideoQuality(2);
                } else if (videoQuality == 2) {
                    selectPlayWindow.setVideoQuality(1);
                }
                // Drops only a still-pending icon refresh posted by an earlier quality click.
                mHandler.removeCallbacksAndMessages(this);
                // Posting at the current uptime with this view as token runs the refresh as soon
                // as the main looper is free and lets the removal above find it on the next click.
                mHandler.postAtTime(() -> {
                    findTypeInMenuNotifyChange(1);
                    findTypeInOpTopAdapterNotifyChange(1);
                }, this, SystemClock.uptimeMillis());
            }
        });
    }

    /**
     * Does nothing while all channels are closed. A pool thread reads the selected window's
     * status: at 13 it pauses there, then on the main thread turns off open audio, opens the speed
     * dialog if the speed is not 1, updates the icons and stores the pause time. Any other status
     * resumes on the main thread, provided the window still needs play, and re-syncs the other
     * windows to seekTime.
     */
    public void clickHorizontalPauseOrPlay() {
        if (mSingleManager.isCloseAll()) {
            return;
        }
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (videoPlayWindow != null) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                int lVideoStatus = videoPlayWindow.getVideoStatus();
                Log.e(TAG, "lVideoStatus:" + lVideoStatus);
                if (lVideoStatus == 13) {
                    int nRet = videoPlayWindow.playbackPause();
                    post(() -> {
                        if (nRet == 0) {
                            VideoPlayWindow selectPlayWindow = mSingleManager.getPlayWindow();
                            if (selectPlayWindow != null&&selectPlayWindow.getOpenAudioState()) {
                                clickHorizontalAudio();
                            }
                            if (speed != 1) {
                                moreQuickPlayBackSpeed();
                            }
                            playOrPauseSetOperatorIcon(false);
                            // The pause time becomes seekTime, which the resume branch later
                            // passes to synchronizationPlayTime to align the other windows.
                            seekTime = selectPlayWindow.getPlayTime();
                        }
                        // Other windows are paused whether or not the selected window's pause
                        // succeeded.
                        synchronizationPauseState();
                    });

                } else {
                    post(() -> {
                        if (!videoPlayWindow.isNeedPlay()) {
                            return;
                        }
                        int nRet = videoPlayWindow.playbackResume();
                        if (nRet == 0) {
                            playOrPauseSetOperatorIcon(true);
                        }
                        synchronizationPlayTime();
                    });
                }
            });
        }
    }

    /**
     * Toggles the expandable content area and reports it as quick event (1, 1) when opening or (1,
     * 2) when closing. The parent has to be a RelativeLayout and the view stays bottom-aligned in
     * it; when the middle view is not a child of that parent, the BELOW rule is changed on a later
     * main-loop pass, added under the middle view when expanded and removed when collapsed.
     */
    public void moreQuickPlayBackOpenOrClose() {
        RelativeLayout relativeLayout = (RelativeLayout) getParent();
        boolean isPlaybackIndex = false;
        MainVideoVerticalMiddleView middleView =
                VideoPlayWindowSingleManager.getInstance().getMiddleView(mContext);
        if (relativeLayout.indexOfChild(middleView) == -1) {
            isPlaybackIndex = true;
        }
        if (!isExpandAll) {//如果没有展开，现在展开
            playbackMoreOperatorContent.setVisibility(VISIBLE);
            state = 1;
            isExpandAll = true;
            EventBusUtils.videoPlayBackQuickEvent(1, 1);
        } else {//否则关闭
            playbackMoreOperatorContent.setVisibility(GONE);
            state = 0;
            isExpandAll = false;
            EventBusUtils.videoPlayBackQuickEvent(1, 2);
        }
        operatorTopPanelAdapter.setExpand(isExpandAll);
        findTypeInOpTopAdapterNotifyChange(4);

        // ALIGN_PARENT_BOTTOM is removed and re-added around the BELOW change, and setLayoutParams
        // requests a new layout with the result.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (isPlaybackIndex) {
            post(() -> {
                params.removeRule(RelativeLayout.BELOW);
                if (state == 1) {
                    params.addRule(RelativeLayout.BELOW, middleView.getId());
                }
            });
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(params);
    }

    /**
     * Expand-only variant: does nothing when already expanded, otherwise applies the same state,
     * event and layout as opening, with the BELOW rule set immediately instead of posted.
     */
    public void forceOpenOperator() {
        if (!isExpandAll) {//如果没有展开，现在展开
            playbackMoreOperatorContent.setVisibility(VISIBLE);
            state = 1;
            isExpandAll = true;
            EventBusUtils.videoPlayBackQuickEvent(1, 1);
            operatorTopPanelAdapter.setExpand(isExpandAll);
            findTypeInOpTopAdapterNotifyChange(4);

            RelativeLayout relativeLayout = (RelativeLayout) getParent();
            boolean isPlaybackIndex = false;
            MainVideoVerticalMiddleView middleView =
                    VideoPlayWindowSingleManager.getInstance().getMiddleView(mContext);
            if (relativeLayout.indexOfChild(middleView) == -1) {
                isPlaybackIndex = true;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (isPlaybackIndex) {
                params.removeRule(RelativeLayout.BELOW);
                if (state == 1) {
                    params.addRule(RelativeLayout.BELOW, middleView.getId());
                }
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.setLayoutParams(params);
        }
    }

    /**
     * Opens the speed dialog, building it and its listener on first use. Before showing, the
     * selected window's speed is read into speed and turned into a label; a value outside the nine
     * listed speeds, or no selected window, keeps the 1X label.
     */
    public void moreQuickPlayBackSpeed() {
        if (playBackSpeedDialog == null) {
            playBackSpeedDialog = new PlayBackSpeedDialog(mContext);
            // On a pick with a selected window: recording is blocked in the grid and both middle
            // views whenever the speed is not 1, and a running recording is stopped by middle-view
            // event 4. The speed is stored, both speed icons redrawn, and it is applied to every
            // grid window when synced or only to the selected one.
            playBackSpeedDialog.setPlayBackSpeedListener(new PlayBackSpeedDialog.PlayBackSpeedListener() {
                @Override
                public void onPlayBackSpeedChange(float speedValue, String speedText) {
                    VideoPlayWindow speedWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                    if (speedWindow == null) {
                        return;
                    }
                    prohibitPlayBackRecord(speedValue != 1);
                    VideoLiveHorizontalMiddleView liveHorizontalMiddleView = VideoPlayWindowSingleManager.getInstance().getLiveHorizontalMiddleView(mContext);
                    if (liveHorizontalMiddleView != null) {
                        liveHorizontalMiddleView.prohibitPlayBackRecord(speedValue != 1);
                    }
                    MainVideoVerticalMiddleView middleView = VideoPlayWindowSingleManager.getInstance().getMiddleView(mContext);
                    if (middleView != null) {
                        middleView.prohibitPlayBackRecordBySpeed(speedValue != 1);
                    }

                    if (speedWindow != null && speedWindow.getIsStartRecord() && speedValue != 1) {
                        EventBusUtils.sendMiddleViewEvent(4);
                    }
                    speed = speedValue;
                    menuAdapter.setSpeedTTf(speedText);
                    operatorTopPanelAdapter.setSpeedTTf(speedText);
                    findTypeInMenuNotifyChange(5);
                    findTypeInOpTopAdapterNotifyChange(5);
                    DraggableGridViewPager gridViewPager = VideoPlayWindowSingleManager.getInstance().getGridViewPager();
                    int count = gridViewPager.getChildCount();
                    if (isSynchronize) {
                        //同步
                        for (int i = 0; i < count; i++) {
                            VideoPlayWindow childAt = (VideoPlayWindow) gridViewPager.getChildAt(i);
                            childAt.setPlayBackPlaySpeed(speedValue);
                        }
                    } else {
                        //非同步
                        speedWindow.setPlayBackPlaySpeed(speedValue);
                    }
                    NavigationBarController.INSTANCE.hideNavigationBar(ActivityUtils.getTopActivity().getWindow(), 2);
                }
            });
        }
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        String playBackSpeedText = "1X";
        if (playWindow != null) {
            speed = playWindow.getPlayBackSpeed();
            // Exact float comparison works here because each listed speed is a power of two, which
            // a float holds exactly; 0.0625 is 1/16.
            if (speed == 0.0625f) {//1/16 X
                playBackSpeedText = "1/16X";
            } else if (speed == 0.125f) {//1/8 X
                playBackSpeedText = "1/8X";
            } else if (speed == 0.25f) {//1/4 X
                playBackSpeedText = "1/4X";
            } else if (speed == 0.5f) {//1/2 X
                playBackSpeedText = "1/2X";
            } else if (speed == 1.0f) {//1X
                playBackSpeedText = "1X";
            } else if (speed == 2.0f) {//2X
                playBackSpeedText = "2X";
            } else if (speed == 4.0f) {//4X
                playBackSpeedText = "4X";
            } else if (speed == 8.0f) {//8X
                playBackSpeedText = "8X";
            } else if (speed == 16.0f) {//16X
                playBackSpeedText = "16X";
            }

        }
        playBackSpeedDialog.show(ScreenUtils.isPortrait(), playBackSpeedText);
    }

    /**
     * Switches the selected window to frame playback: at status 13 it pauses, shows the pause icon
     * and posts FramePlayEvent; a running recording is stopped; then frame mode is set. Does
     * nothing without a selected window.
     */
    public void onClickFramePlay() {
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow == null) {
            return;
        }
        if (playWindow.getVideoStatus() == 13) {
            playWindow.playbackPause();
            playOrPauseSetOperatorIcon(false);
            EventBusUtils.postEvent(new FramePlayEvent());
        }
        // Recording is stopped before frame mode, also when the window was not at status 13.
        if (playWindow.getIsStartRecord()) {
            playWindow.stopRecord();
        }
        playWindow.setFramePlay();
    }


    /**
     * 回放日期
     */
    public void moreQuickPlayBackDate() {
        // Same lazy creation and reuse as the time-label click, but shown with false.
        if (lCalendarViewDialog == null) {
            lCalendarViewDialog = new CalendarViewDialog(mContext, tv_playback_year_month_data.getText().toString(), tv_playback_hour_minutes_seconds.getText().toString(),
                    false, this);
        } else {
            lCalendarViewDialog.initData();
        }
        lCalendarViewDialog.show(false);

    }

    /**
     * Lets the calendar dialog adjust after a configuration change; does nothing before the dialog
     * exists.
     */
    public void onConfigurationChanged() {
        if (lCalendarViewDialog != null) {
            lCalendarViewDialog.onConfigurationChanged();
        }
    }

    /***
     * 鱼眼模式
     */
    public void clickHorizontalFishMode() {
        // In portrait the vertical fish-eye panel is added to the content area once and tracked.
        // In landscape the horizontal panel is added right-aligned to the parent once, event 9 is
        // sent and the controls stay hidden; auto-hide is cancelled because the controls are
        // hidden right away.
        removeCallbacks(hidden);
        setOperatorViewGone();
        if (!ScreenUtils.isLandscape()) {
            VideoFishVertical fishVertical = mSingleManager.getFishVertical(mContext);
            int index = playbackMoreOperatorContent.indexOfChild(fishVertical);
            if (index < 0) {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                playbackMoreOperatorContent.addView(fishVertical, p);
                mVideoPanels.add(fishVertical);
            }
            return;
        }
        VideoFishHorizontal fishHorizontal = mSingleManager.getFishHorizontal(mContext);
        ViewGroup viewGroup = (ViewGroup) getParent();
        int index = viewGroup.indexOfChild(fishHorizontal);
        if (index == -1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT;
            viewGroup.addView(fishHorizontal, layoutParams);
            EventBusUtils.videoPlayLiveQuickEvent(9);
            removeCallbacks(hidden);
            setOperatorViewGone();
        }

    }

    /**
     * Reports whether the horizontal fish-eye panel is a child of this view's parent, which has to
     * be a FrameLayout for this call.
     */
    private boolean isOpenFishMode() {
        VideoFishHorizontal fishHorizontal = mSingleManager.getFishHorizontal(mContext);
        FrameLayout viewGroup = (FrameLayout) getParent();
        int index = viewGroup.indexOfChild(fishHorizontal);
        return index != -1;
    }

    /***
     * 全部停止
     */
    public void clickMoreQuickPlayBackAllStop() {
        // Toggles close-all through CloseAllChannelEvent: type 1 while channels are open, turning
        // off open audio first, and type 2 once all are closed. The manager flag itself changes in
        // handelCloseAllChannelEvent.
        if (!mSingleManager.isCloseAll()) {
            VideoPlayWindow playWindow = mSingleManager.getPlayWindow();
            if (playWindow != null && playWindow.getOpenAudioState()) {
                clickHorizontalAudio();
            }
            EventBusUtils.closeAllChannelEvent(1);
        } else {
            EventBusUtils.closeAllChannelEvent(2);
        }
    }

    /**
     * Type 1 sets the manager's close-all flag and type 2 clears it; other types leave it but
     * still refresh every menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllChannelEvent(CloseAllChannelEvent event) {
        if (event == null) {
            return;
        }
        if (event.getEventType() == 1) {
            mSingleManager.setCloseAll(true);
        } else if (event.getEventType() == 2) {
            mSingleManager.setCloseAll(false);
        }
        notifyAdapterCloseAll();
    }

    /**
     * Pushes the manager's close-all flag into the tool grid and the three menu adapters,
     * redrawing each only when its stored flag differs, then schedules the debounced full refresh.
     */
    public void notifyAdapterCloseAll() {
        updateOperatorCloseStatus();
        boolean closeAll = menuAdapter.getIsCloseAll();
        if (closeAll != mSingleManager.isCloseAll()) {
            menuAdapter.setIsCloseAll(mSingleManager.isCloseAll());
            menuAdapter.notifyDataSetChanged();
        }
        if (menuExpandAdapter.getIsCloseAll() != mSingleManager.isCloseAll()) {
            menuExpandAdapter.setIsCloseAll(mSingleManager.isCloseAll());
            menuExpandAdapter.notifyDataSetChanged();
        }

        if (operatorTopPanelAdapter.getIsCloseAll() != mSingleManager.isCloseAll()) {
            operatorTopPanelAdapter.setIsCloseAll(mSingleManager.isCloseAll());
            operatorTopPanelAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }


    // 刷新播放/暂停菜单项的图标
    public void playOrPauseSetOperatorIcon(boolean isPlay) {
        findTypeInOpTopAdapterNotifyChange(0);
        findTypeInOpTopAdapterNotifyChange(17);
        findTypeInMenuNotifyChange(17);
        findTypeInMenuNotifyChange(0);
    }

    /**
     * Redraws the first top-row item with that id; an id not in the row is ignored.
     */
    private void findTypeInOpTopAdapterNotifyChange(int id) {
        int index = findTypeInMenu(id, operatorTopPanelAdapter.getMenuList());
        if (index > -1) {
            operatorTopPanelAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Searches the primary landscape row first and looks in the expand row only when the id is
     * absent there, so an id shown in both rows redraws only the primary copy.
     */
    private void findTypeInMenuNotifyChange(int id) {
        int index = findTypeInMenu(id, menuAdapter.getMenuItemList());
        if (index > -1) {
            menuAdapter.notifyItemChanged(index);
            return;
        }
        int index1 = findTypeInMenu(id, menuExpandAdapter.getMenuItemList());
        if (index1 > -1) {
            menuExpandAdapter.notifyItemChanged(index1);
        }
    }

    /**
     * Index of the first item with that id, or -1 when none matches.
     */
    private int findTypeInMenu(int id, List<MenuItem> menuItems) {
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 声音横屏
     */
    public void clickHorizontalAudio() {
        // Audio is toggled by the subscriber of quick event 5; this view only sends it.
        EventBusUtils.videoPlayBackQuickEvent(5);
    }

    public void playBackHorizontalScreen() {
        // Forwarded as live quick event 13 for its subscriber to handle.
        EventBusUtils.videoPlayLiveQuickEvent(13);
    }

    /**
     * 设置状态值
     *
     * @param state
     */
    public void setState(int state) {
        // Any value other than 1 collapses the content area and clears the expand flags.
        this.state = state;
        playbackMoreOperatorContent.setVisibility(this.state == 1 ? VISIBLE : GONE);
        isExpandAll = this.state == 1 ? true : false;
        operatorTopPanelAdapter.setExpand(this.state == 1 ? true : false);
        findTypeInOpTopAdapterNotifyChange(4);
    }

    /**
     * 获取当前状态值
     * 0：未展开
     * 1：展开
     */
    public int getState() {
        return state;
    }

    /**
     * Nothing is done at drag start; the seek happens in onSeekTime.
     */
    @Override
    public void onStartSeekTime() {
    }

    /**
     * Debounces ruler drags: each call stores the time, marks the selected window as seeking and
     * restarts a 200 ms timer, so a quick drag syncs only its last position. Without a selected
     * window the drag is ignored.
     */
    @Override
    public void onSeekTime(TimeStruct mTime) {
        this.mTime = mTime;
        VideoPlayWindow selectPlayWindow = mSingleManager.getPlayWindow();
        if (selectPlayWindow == null) {
            return;
        }
        selectPlayWindow.setSeek(true);
        mHandler.removeCallbacks(seekTimeRunnable);
        mHandler.postDelayed(seekTimeRunnable, 200);
    }

    /**
     * Latest ruler time, read when the seek debounce fires.
     */
    private TimeStruct mTime;

    /**
     * Runs synchronize on a pool thread because it parses times, sleeps and calls into the
     * players.
     */
    private Runnable seekTimeRunnable = new Runnable() {
        @Override
        public void run() {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "linrendi_synchronize 1");
                    synchronize(mTime, true);
                    Log.e(TAG, "linrendi_synchronize 2");
                }
            });
        }
    };

    /**
     * Extends the ruler when dragging reaches hour 11 (the next day's records are loaded) or hour
     * 13 (the previous day's). Skipped when the grid adapter is empty, no device sits at the
     * selected index, no records are loaded or the selected window is not at status 13.
     */
    @Override
    public void onChangeHour(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        VideoPlayWindow playbackWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (VideoPlayWindowSingleManager.getInstance().getAdapter().getCount() == 0) {
            return;
        }
        DeviceInfos nowDevice = (DeviceInfos) VideoPlayWindowSingleManager.getInstance()
                .getAdapter().getItem(mSingleManager.getSelectedWindowIndex());
        if (nowDevice == null) {
            return;
        }
        if (mRecordTimeList == null) {
            return;
        }
        if (playbackWindow.getVideoStatus() != 13) {
            return;
        }

        ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                if (hour == 11) {
                    Calendar mNextCalendar = Calendar.getInstance();
                    mNextCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    mNextCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                    // Adding one to DAY_OF_MONTH relies on Calendar's default lenient rollover:
                    // the 31st of a 31-day month becomes the 1st of the next month.
                    mNextCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                    Date date = mNextCalendar.getTime();
                    String chooseData = sdf.format(date);
                    String dayRecordList = playbackWindow.getDayRecordList(chooseData);

                    // New segments are appended after the loaded ones, skipping any already
                    // present, and the ruler gets the extended list.
                    RecordData recordData = GsonUtils.fromJson(dayRecordList, RecordData.class);
                    if (recordData != null) {
                        List<RecordData.Data> mDataArray = recordData.getData();
                        setTimeStructNextDay(mRecordTimeList, mDataArray);
                        playbackScalePanel.setRecordTime(mRecordTimeList);
                        // When synced, other windows at status 13 or 16 are asked for the same
                        // day's list too; their replies are not used here.
                        if (isSynchronize) {
                            for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                if (i != VideoPlayWindowSingleManager.getInstance().getSelectedWindowIndex()) {
                                    VideoPlayWindow otherWindow = (VideoPlayWindow) mGridViewPager.getChildAt(i);
                                    if (otherWindow.getVideoStatus() == 13
                                            || otherWindow.getVideoStatus() == 16) {
                                        otherWindow.getDayRecordList(chooseData);
                                    }
                                }
                            }
                        }
                    }
                } else if (hour == 13) {
                    Calendar mNextCalendar = Calendar.getInstance();
                    mNextCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    mNextCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                    // Subtracting one rolls back across a month start the same way.
                    mNextCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
                    Date date = mNextCalendar.getTime();
                    String chooseData = sdf.format(date);
                    String dayRecordList = playbackWindow.getDayRecordList(chooseData);
                    RecordData recordData = GsonUtils.fromJson(dayRecordList, RecordData.class);
                    if (recordData != null) {
                        List<RecordData.Data> mDataArray = recordData.getData();
                        // setTimeStructBeforeDay puts the earlier day's segments in front of the
                        // loaded ones.
                        setTimeStructBeforeDay(mRecordTimeList, mDataArray);
                        playbackScalePanel.setRecordTime(mRecordTimeList);
                        if (isSynchronize) {
                            for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                if (i != VideoPlayWindowSingleManager.getInstance().getSelectedWindowIndex()) {
                                    VideoPlayWindow otherWindow = (VideoPlayWindow) mGridViewPager.getChildAt(i);
                                    if (otherWindow.getVideoStatus() == 13
                                            || otherWindow.getVideoStatus() == 16) {
                                        otherWindow.getDayRecordList(chooseData);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }


    @Override
    public void onTimeChange(String yearMonth, String data) {
        tv_playback_year_month_data.setText(yearMonth);
        tv_playback_hour_minutes_seconds.setText(data);
        if (!ScreenUtils.isPortrait()) {
            removeCallbacks(hidden);
            tv_playback_hour_minutes_seconds.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onTimeTouchEnd() {
        if (!ScreenUtils.isPortrait()) {
            removeCallbacks(hidden);
            postDelayed(hidden, 6000);
            tv_playback_hour_minutes_seconds.setVisibility(GONE);
        }
    }


    /**
     * True while a calendar pick is being applied. The ruler loop skips its ticks and its posted
     * label updates, so the picked time is not overwritten by the player's old position.
     */
    private boolean isClickCalendarSaved = false;

    /**
     * 日历选择器保存时的回调
     */
    @Override
    public void onClickCalendarSaved(Date selectedDateTime00, String referenceDateHours) {

        // Labels and seekTime change at once; a pool thread then stores the day and time on the
        // affected windows, rebuilds the records from the picked day and its neighbours, moves the
        // ruler and seeks. Any exception stops the rest of the work, and the flag is cleared in
        // finally either way.
        isClickCalendarSaved = true;
        String chooseData = sdf.format(selectedDateTime00);
        String selectData = chooseData + " " + referenceDateHours;

        tv_playback_year_month_data.setText(chooseData);
        tv_playback_hour_minutes_seconds.setText(referenceDateHours);
        seekTime = selectData;
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                int start;
                int end;
                try {
                    // Synced covers every grid child; otherwise only the selected index, so window
                    // 3 gives start 3 and end 4.
                    if (isSynchronize) {
                        start = 0;
                        end = mGridViewPager.getChildCount();
                    } else {
                        start = mSingleManager.getSelectedWindowIndex();
                        end = mSingleManager.getSelectedWindowIndex() + 1;
                    }
                    for (int i = start; i < end; i++) {
                        if (VideoPlayWindowSingleManager.getInstance().getAdapter() == null) {
                            return;
                        }
                        if (VideoPlayWindowSingleManager.getInstance().getAdapter().getCount() == 0) {
                            return;
                        }
                        VideoPlayWindow playWindow = (VideoPlayWindow) VideoPlayWindowSingleManager.getInstance().getGridViewPager().getChildAt(i);
                        if (playWindow != null) {
                            playWindow.setChooseData(chooseData);
                            playWindow.setPlayTime(seekTime);
                        }
                    }

                    VideoPlayWindow selectPlayWindow = (VideoPlayWindow) mGridViewPager.getChildAt(mSingleManager.getSelectedWindowIndex());
                    if (selectPlayWindow != null) {
                        // The ruler is moved to the picked time on the UI thread.
                        playbackScalePanel.post(() -> {
                            Calendar mNewCalendar = Calendar.getInstance();
                            Date chooseDate = null;
                            try {
                                chooseDate = simpleDateFormat.parse(selectData);
                            } catch (ParseException e) {
                            }
                            mNewCalendar.setTime(chooseDate);
                            playbackScalePanel.setCalendar(mNewCalendar, true);

                        });
                        // Neighbouring days: one day is subtracted for the day before, then two
                        // are added to reach the day after the pick.
                        Calendar mNextCalendar = Calendar.getInstance();
                        Date date1 = simpleDateFormat.parse(selectData);
                        mNextCalendar.setTime(date1);
                        mNextCalendar.add(Calendar.DATE, -1);

                        Date date2 = mNextCalendar.getTime();
                        String befComStr = sdf.format(date2);

                        mNextCalendar.add(Calendar.DATE, 2);

                        date2 = mNextCalendar.getTime();
                        String nextComStr = sdf.format(date2);

                        String dayRecordList_seekTime = selectPlayWindow.getDayRecordList(chooseData);
                        String dayRecordList_befCom = selectPlayWindow.getDayRecordList(befComStr);
                        String dayRecordList_nextCom = selectPlayWindow.getDayRecordList(nextComStr);

                        RecordData recordData_seekTime = null;
                        RecordData recordData_befCom = null;
                        RecordData recordData_nextCom = null;
                        // Empty replies are skipped and non-empty ones parsed with Gson into
                        // RecordData.
                        if (!dayRecordList_seekTime.isEmpty()) {
                            recordData_seekTime = GsonUtils.fromJson(dayRecordList_seekTime, RecordData.class);
                        }

                        if (!dayRecordList_befCom.isEmpty()) {
                            recordData_befCom = GsonUtils.fromJson(dayRecordList_befCom, RecordData.class);
                        }
                        if (!dayRecordList_nextCom.isEmpty()) {
                            recordData_nextCom = GsonUtils.fromJson(dayRecordList_nextCom, RecordData.class);
                        }

                        if (mRecordTimeList == null) {
                            mRecordTimeList = new ArrayList<>();
                        }
                        mRecordTimeList.clear();
                        List<RecordData.Data> mDataArray = null;
                        if (recordData_seekTime != null) {
                            mDataArray = recordData_seekTime.getData();
                        }
                        // Merge order is day before, picked day, day after. When the picked day
                        // has no data, the day before becomes the base and the day after is still
                        // appended to it; with both missing the day after stands alone.
                        if (mDataArray == null && recordData_befCom != null) {
                            mDataArray = recordData_befCom.getData();
                        } else if (mDataArray != null && recordData_befCom != null) {
                            List<RecordData.Data> recordData_befComDataArr = recordData_befCom.getData();
                            if (recordData_befComDataArr != null) {
                                mDataArray.addAll(0, recordData_befComDataArr);
                            }
                        }
                        if (mDataArray == null && recordData_nextCom != null) {
                            mDataArray = recordData_nextCom.getData();
                        } else if (mDataArray != null && recordData_nextCom != null) {
                            List<RecordData.Data> recordData_nextComDataArr = recordData_nextCom.getData();
                            if (recordData_nextComDataArr != null) {
                                mDataArray.addAll(recordData_nextComDataArr);
                            }
                        }
                        if (mDataArray != null && mDataArray.size() > 0) {
                            setTimeStruct(mRecordTimeList, mDataArray);
                        }
                        // The ruler receives the list on the UI thread, and the selected window's
                        // no-record flag is cleared.
                        llPlayBackRoot.post(() -> playbackScalePanel.setRecordTime(mRecordTimeList));
                        selectPlayWindow.setNoRecord(false);
                    }

                    // seekTime is turned back into a TimeStruct with a 1-based month, the form
                    // synchronize and the ruler use.
                    Date dateTime = simpleDateFormat.parse(seekTime);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dateTime);
                    TimeStruct mDestTime = new TimeStruct();
                    mDestTime.setYear(cal.get(Calendar.YEAR));
                    mDestTime.setMonth(cal.get(Calendar.MONTH) + 1);
                    mDestTime.setDay(cal.get(Calendar.DAY_OF_MONTH));
                    mDestTime.setHour(cal.get(Calendar.HOUR_OF_DAY));
                    mDestTime.setMinute(cal.get(Calendar.MINUTE));
                    mDestTime.setSecond(cal.get(Calendar.SECOND));
                    synchronize(mDestTime, true);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    isClickCalendarSaved = false;
                }
            }
        });

    }

    /**
     * Moves playback to pTime. The selected window is checked against mRecordTimeList only when
     * checkRecord is true and the window is at status 13 or 16 or isOpenCurrentTimeNoVideo; then
     * each other window in the sync range searches its own day list and resumes, seeks or pauses.
     * Null times and year-1970 times are ignored; it sleeps, so it belongs off the main thread,
     * with UI work posted through mHandler.
     */
    private void synchronize(TimeStruct pTime, boolean checkRecord) {
        if (pTime == null) {
            Log.e(TAG, "pTime is null", new IllegalArgumentException());
            return;
        }
        if (pTime.getYear() == 1970) {
            return;
        }
        int start;
        int end;
        if (isSynchronize) {
            start = 0;
            end = mGridViewPager.getChildCount();
        } else {
            start = mSingleManager.getSelectedWindowIndex();
            end = mSingleManager.getSelectedWindowIndex() + 1;
        }

        Calendar calendar = playbackScalePanel.timeStructToCalendar(pTime);
        // seekTime and chooseDay come from the ruler's conversion of pTime; chooseDay moves to a
        // later day below when playback jumps to the next segment.
        seekTime = simpleDateFormat.format(calendar.getTime());
        String chooseDay = sdf.format(calendar.getTime());

        VideoPlayWindow selectPlayWindow = mSingleManager.getPlayWindow();
        if (selectPlayWindow != null && selectPlayWindow.getDeviceInfo() != null) {

            if (mRecordTimeList != null && !mRecordTimeList.isEmpty()
                    && (selectPlayWindow.getVideoStatus() == 13
                    || selectPlayWindow.getVideoStatus() == 16
                    || selectPlayWindow.isOpenCurrentTimeNoVideo())
                    && checkRecord) {
                selectPlayWindow.setIsNeedPlay(true);
                boolean isNeedPause;
                boolean findRecord;
                // Expects segments in ascending time order; findPosition ends as the first segment
                // starting after the time. Example with 08:00-09:00, 10:00-11:00, 12:00-13:00 and
                // time 09:30: middle 1 starts later, so end becomes 0 and findPosition 1; middle 0
                // ends earlier, so start becomes 1, the loop ends, and findPosition points at the
                // 10:00 segment.
                int start_1 = 0;
                int end_1 = mRecordTimeList.size() - 1;
                int findPosition = -1;
                // 二分查找当前时间所在的录像片段
                while (true) {
                    // Reaching this exit means no segment covers the time.
                    if (start_1 > end_1) {
                        isNeedPause = true;
                        findRecord = true;
                        break;
                    }
                    int middle_1 = (start_1 + end_1) / 2;
                    RecordTimeSegment recordSegment = mRecordTimeList.get(middle_1);
                    TimeStruct recordBeginTime = recordSegment.getRecordBeginTime();
                    TimeStruct recordEndTime = recordSegment.getRecordEndTime();
                    Calendar begin = playbackScalePanel.timeStructToCalendar(recordBeginTime);
                    Calendar end2 = playbackScalePanel.timeStructToCalendar(recordEndTime);
                    if (calendar.getTime().getTime() >= begin.getTime().getTime() && calendar.getTime().getTime() <= end2.getTime().getTime()) {
                        selectPlayWindow.setChooseData(seekTime);
                        selectPlayWindow.setPlayTime(seekTime);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {

                        }
                        // A window with isOpenCurrentTimeNoVideo reopens its video at the stored
                        // time; any other window seeks, while the play icon and middle view are
                        // updated on the main thread.
                        if (selectPlayWindow.isOpenCurrentTimeNoVideo()) {
                            selectPlayWindow.setIsNeedPause(false);
                            mHandler.post(() -> selectPlayWindow.openVideo());

                        } else {
                            mHandler.post(() -> {
                                EventBusUtils.videoPlayBackQuickEvent(2);
                                mSingleManager.getMiddleView(mContext).changeButtonStateByVideoState(false, selectPlayWindow.getVideoStatus());
                                playOrPauseSetOperatorIcon(true);
                            });
                            selectPlayWindow.playBackSeek(seekTime);
                        }
                        selectPlayWindow.setOpenCurrentTimeNoVideo(false);
                        selectPlayWindow.setSeek(true);
                        isNeedPause = false;
                        findRecord = false;
                        break;
                    } else if (calendar.getTime().getTime() <= begin.getTime().getTime() && calendar.getTime().getTime() <= end2.getTime().getTime()) {
                        end_1 = middle_1 - 1;
                        findPosition = middle_1;
                    } else {
                        start_1 = middle_1 + 1;
                    }
                }
                Log.e(TAG, "linrenedi_synchronize: isNeedPause = " + isNeedPause);

                // No covering segment and none later: the no-record tip is shown, the window stops
                // needing play and the pause icon is shown.
                if (isNeedPause && findPosition == -1) {
                    selectPlayWindow.showNoRecordTip();
                    selectPlayWindow.setIsNeedPlay(false);
                    mHandler.post(() -> {
                        if (!selectPlayWindow.isOpenCurrentTimeNoVideo()) {
                            EventBusUtils.videoPlayBackQuickEvent(3);
                        }
                        playOrPauseSetOperatorIcon(false);
                        mSingleManager.getMiddleView(mContext).changeButtonStateByVideoState(false, selectPlayWindow.getVideoStatus());
                    });

                } else if (findRecord && findPosition != -1 && findPosition < mRecordTimeList.size()) {

                    // A later segment exists: its start is placed on the ruler and turned into a
                    // fraction of the ruler width measured from the centre. At or below 0.3
                    // playback jumps to that start; above it the no-record tip is shown. Example:
                    // width 1000 and a start at x 700 give (700 − 500) / 1000 = 0.2, so it jumps;
                    // x 900 gives 0.4, so it does not.
                    try {
                        RecordTimeSegment recordSegment = mRecordTimeList.get(findPosition);
                        TimeStruct recordBeginTime = recordSegment.getRecordBeginTime();
                        float mWidth = playbackScalePanel.getMWidth();
                        Calendar calendar1 = playbackScalePanel.timeStructToCalendar(recordBeginTime);
                        float currentTimePercent = (playbackScalePanel.getPositionByTime(calendar1) - mWidth / 2) / mWidth;
                        if (currentTimePercent <= 0.3) {
                            seekTime = simpleDateFormat.format(calendar1.getTime());
                            chooseDay = sdf.format(calendar1.getTime());
                            if (selectPlayWindow.isOpenCurrentTimeNoVideo()) {
                                selectPlayWindow.setIsNeedPause(false);
                                selectPlayWindow.setPlayTime(seekTime);
                                Thread.sleep(20);
                                mHandler.post(() -> selectPlayWindow.openVideo());
                            } else {
                                mHandler.post(() -> {
                                    if (selectPlayWindow.getVideoStatus() == 16) {
                                        EventBusUtils.videoPlayBackQuickEvent(2);
                                        mSingleManager.getMiddleView(mContext).changeButtonStateByVideoState(false, selectPlayWindow.getVideoStatus());
                                    }
                                    playOrPauseSetOperatorIcon(true);
                                });
                                selectPlayWindow.playBackSeek(seekTime);
                            }
                        } else {
                            selectPlayWindow.showNoRecordTip();
                            mHandler.post(() -> {
                                if (!selectPlayWindow.isOpenCurrentTimeNoVideo()) {
                                    EventBusUtils.videoPlayBackQuickEvent(3);
                                }
                                mSingleManager.getMiddleView(mContext).changeButtonStateByVideoState(false, selectPlayWindow.getVideoStatus());
                                playOrPauseSetOperatorIcon(false);
                            });
                            selectPlayWindow.setIsNeedPlay(false);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (mRecordTimeList == null || mRecordTimeList.isEmpty()) {
                // With no records loaded at all, the selected window shows the no-record tip
                // whatever checkRecord says.
                selectPlayWindow.showNoRecordTip();
                mHandler.post(() -> {
                    if (!selectPlayWindow.isOpenCurrentTimeNoVideo()) {
                        EventBusUtils.videoPlayBackQuickEvent(3);
                    }
                    mSingleManager.getMiddleView(mContext).changeButtonStateByVideoState(false, selectPlayWindow.getVideoStatus());
                    playOrPauseSetOperatorIcon(false);
                });
            }
        }

        // Other windows in the range, one at a time; empty grid slots and the selected window,
        // matched by window id, are skipped. The loop stops when the grid adapter is missing or
        // empty.
        for (int i = start; i < end; i++) {
            if (VideoPlayWindowSingleManager.getInstance().getAdapter() == null) {
                break;
            }
            if (VideoPlayWindowSingleManager.getInstance().getAdapter().getCount() == 0) {
                break;
            }
            VideoPlayWindow otherWindow = (VideoPlayWindow) VideoPlayWindowSingleManager.getInstance().getGridViewPager().getChildAt(i);
            if (otherWindow == null) {
                continue;
            }
            if (otherWindow.getVideoWindowId() == selectPlayWindow.getVideoWindowId()) {
                continue;
            }
            // Windows neither at status 13 or 16 nor with isOpenCurrentTimeNoVideo only store the
            // target time and are not played.
            if (otherWindow.getVideoStatus() != 13 && otherWindow.getVideoStatus() != 16
                    && !otherWindow.isOpenCurrentTimeNoVideo()) {
                otherWindow.setChooseData(seekTime);
                otherWindow.setPlayTime(seekTime);
                continue;
            }
            otherWindow.setIsNeedPlay(true);
            String dayRecordsList = otherWindow.getDayRecordList(chooseDay);
            RecordData recordData = null;
            // A reply of one character or less is treated as no data for that day.
            if (dayRecordsList != null && dayRecordsList.length() > 1) {
                recordData = GsonUtils.fromJson(dayRecordsList, RecordData.class);
            }
            List<RecordData.Data> mDataArray = null;
            if (recordData != null) {
                mDataArray = recordData.getData();
            }

            boolean isNeedPause;
            if (mDataArray != null && !mDataArray.isEmpty()) {
                int position = -1;
                try {
                    // Same binary search as for the selected window, over this window's own day
                    // list with times parsed from the s_time and e_time strings; a parse failure
                    // counts as not found.
                    long currentTimeLong = simpleDateFormat.parse(seekTime).getTime();
                    int start_1 = 0;
                    int end_1 = mDataArray.size() - 1;
                    while (true) {
                        if (start_1 > end_1) {
                            isNeedPause = true;
                            break;
                        }
                        int middle_1 = (start_1 + end_1) / 2;
                        RecordData.Data data = mDataArray.get(middle_1);
                        String s_time = data.getS_time();
                        String e_time = data.getE_time();
                        Date beginTime = simpleDateFormat.parse(s_time);
                        Date endTime = simpleDateFormat.parse(e_time);
                        long beginTimeLong = beginTime.getTime();
                        long endTimeLong = endTime.getTime();
                        // Covered: the window stores the time and either resumes and seeks, or
                        // reopens its video when isOpenCurrentTimeNoVideo.
                        if (currentTimeLong >= beginTimeLong && currentTimeLong <= endTimeLong) {
                            otherWindow.setChooseData(seekTime);
                            otherWindow.setPlayTime(seekTime);
                            otherWindow.setIsNeedPause(false);
                            Thread.sleep(20);
                            if (otherWindow.isOpenCurrentTimeNoVideo()) {
                                otherWindow.setNoRecord(false);
                                mHandler.post(() -> otherWindow.openVideo());
                            } else {
                                otherWindow.playbackResume();
                                otherWindow.playBackSeek(seekTime);
                            }
                            isNeedPause = false;
                            break;
                        } else if (currentTimeLong <= beginTimeLong && currentTimeLong <= endTimeLong) {
                            end_1 = middle_1 - 1;
                            position = middle_1;
                        } else {
                            start_1 = middle_1 + 1;
                        }
                    }
                } catch (Exception e) {
                    Log2.e("synchronize e: " + e.toString());
                    isNeedPause = true;
                }

                // Not covered: the tip is shown and the window paused. With no later segment, the
                // window still needs play only if the time is before the last segment's end; with
                // a later one, the same 0.3 ruler rule as for the selected window decides.
                if (isNeedPause) {
                    try {
                        otherWindow.showNoRecordTip();
                        if (position == -1) {
                            Date dateTime = simpleDateFormat.parse(seekTime);
                            RecordData.Data data = mDataArray.get(mDataArray.size() - 1);
                            String endTime = data.getE_time();
                            Date date = simpleDateFormat.parse(endTime);
                            long time = date.getTime();
                            otherWindow.setIsNeedPlay(dateTime.getTime() < time);
                        } else if (position != -1 && position < mDataArray.size()) {
                            RecordData.Data data = mDataArray.get(position);
                            String beginTime = data.getS_time();
                            Date date = simpleDateFormat.parse(beginTime);
                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.setTime(date);
                            float mWidth = playbackScalePanel.getMWidth();

                            float currentTimePercent = (playbackScalePanel.getPositionByTime(calendar1) - mWidth / 2) / mWidth;
                            otherWindow.setIsNeedPlay(currentTimePercent <= 0.3);
                        }
                    } catch (Exception e) {
                        Log2.e("synchronize e: " + e.toString());
                    }

                    otherWindow.playbackPause();
                }
            } else {
                // No data for that day: the window is paused.
                otherWindow.playbackPause();
                isNeedPause = true;
            }
            Log.e(TAG, "linrenedi_synchronize: isNeedPause = " + isNeedPause);
        }
    }

    /**
     * Rebuilds mRecordTimeList from up to three day lists. The second list is the base; when it is
     * empty or unparsable the first is used instead, and the call returns when both are missing.
     * With isClickRecord true, the selected window not at status 15 and isSelectedTime false, it
     * first moves playback to the nearest segment if the play time is not covered. Exceptions are
     * printed and swallowed.
     */
    public void setDayRecord(String tomorrowRecords, String todayRecords, String yesterdayRecords, boolean isClickRecord, boolean isSeekTime) {
        try {
            VideoPlayWindow selectWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (selectWindow != null) {
                RecordData tomorrowRecordData = null;
                RecordData todayData = null;
                RecordData yesterdayRecordData = null;
                if (tomorrowRecords.length() > 0) {
                    tomorrowRecordData = GsonUtils.fromJson(tomorrowRecords, RecordData.class);
                }
                if (todayRecords.length() > 0) {
                    todayData = GsonUtils.fromJson(todayRecords, RecordData.class);
                }
                if (yesterdayRecords.length() > 0) {
                    yesterdayRecordData = GsonUtils.fromJson(yesterdayRecords, RecordData.class);
                }
                RecordData recordData = null;
                if (todayData == null) {
                    if (tomorrowRecordData == null) {
                        return;
                    } else {
                        recordData = tomorrowRecordData;
                    }
                } else {
                    recordData = todayData;
                }
                List<RecordData.Data> mDataArray = recordData.getData();
                // Gap jump: the play time is binary-searched; if no segment covers it, playback
                // seeks to the first segment starting after it, or to the last segment when none
                // starts later. Example: segments 08:00-09:00 and 10:00-11:00 with play time 11:30
                // find no later start, so playback goes to 10:00.
                if (selectWindow.getVideoStatus() != 15&&!isSelectedTime&&isClickRecord) {
                    boolean findRecord = false;
                    int foundPosition = -1;
                    if (isSynchronize) {
                        if (mDataArray.size() > 0) {
                            int start = 0;
                            int end = mDataArray.size() - 1;
                            try {
                                String playTime = selectWindow.getPlayTime();
                                long currentTime = simpleDateFormat.parse(playTime).getTime();
                                while (start <= end) {
                                    int middle = (start + end) / 2;
                                    RecordData.Data data = mDataArray.get(middle);
                                    String s_time = data.getS_time();
                                    String e_time = data.getE_time();
                                    Date beginTime = simpleDateFormat.parse(s_time);
                                    Date endTime = simpleDateFormat.parse(e_time);
                                    long beginTimeLong = beginTime.getTime();
                                    long endTimeLong = endTime.getTime();
                                    if (currentTime >= beginTimeLong && currentTime <= endTimeLong) {
                                        findRecord = true;
                                        break;
                                    } else if (currentTime <= beginTimeLong && currentTime <= endTimeLong) {
                                        end = middle - 1;
                                        foundPosition = middle;
                                    } else {
                                        start = middle + 1;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log2.e("setDayRecord e: " + e.toString());
                            }
                            if (!findRecord) {
                                // 如果不在录像时间范围内，就移动至后一段录像，没有则移动至最后一段
                                if (foundPosition == -1) {
                                    foundPosition = mDataArray.size() - 1;
                                }
                                selectWindow.setChooseData(mDataArray.get(foundPosition).getS_time());
                                selectWindow.playBackSeek(mDataArray.get(foundPosition).getS_time());
                            }
                        }
                    } else {
                        if (mDataArray.size() > 0) {
                            int start = 0;
                            int end = mDataArray.size() - 1;
                            boolean findRecord2 = false;
                            int foundPosition2 = -1;
                            try {
                                String playTime = selectWindow.getPlayTime();
                                long currentTime = simpleDateFormat.parse(playTime).getTime();
                                while (start <= end) {
                                    int middle = (start + end) / 2;
                                    RecordData.Data data = mDataArray.get(middle);
                                    String s_time = data.getS_time();
                                    String e_time = data.getE_time();
                                    Date beginTime = simpleDateFormat.parse(s_time);
                                    Date endTime = simpleDateFormat.parse(e_time);
                                    long beginTimeLong = beginTime.getTime();
                                    long endTimeLong = endTime.getTime();
                                    if (currentTime >= beginTimeLong && currentTime <= endTimeLong) {
                                        findRecord2 = true;
                                        break;
                                    } else if (currentTime <= beginTimeLong && currentTime <= endTimeLong) {
                                        end = middle - 1;
                                        foundPosition2 = middle;
                                    } else {
                                        start = middle + 1;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log2.e("setDayRecord e: " + e.toString());
                            }
                            if (!findRecord2) {
                                // 如果不在录像时间范围内，就移动至后一段录像，没有则移动至最后一段
                                if (foundPosition2 == -1) {
                                    foundPosition2 = mDataArray.size() - 1;
                                }
                                selectWindow.setChooseData(mDataArray.get(foundPosition2).getS_time());
                                selectWindow.playBackSeek(mDataArray.get(foundPosition2).getS_time());
                            }
                        }
                    }
                }
                // Final order: the first list's data, then the base, then the third list's data.
                // The base's own list object is extended in place before conversion.
                List<RecordData.Data> s_mDataArray = null;
                List<RecordData.Data> tomorrow_mDataArray = null;
                if (tomorrowRecordData != null) {
                    s_mDataArray = tomorrowRecordData.getData();
                }
                mDataArray = recordData.getData();
                if (s_mDataArray != null) {
                    mDataArray.addAll(0, s_mDataArray);
                }
                if (yesterdayRecordData != null && yesterdayRecordData.getData() != null) {
                    tomorrow_mDataArray = yesterdayRecordData.getData();
                    mDataArray.addAll(mDataArray.size(), tomorrow_mDataArray);
                }
                // The list is cleared and refilled on this thread; the ruler reads it later on the
                // UI thread through the posted runnable.
                if (mRecordTimeList == null) {
                    mRecordTimeList = new ArrayList<>();
                }
                mRecordTimeList.clear();
                setTimeStruct(mRecordTimeList, mDataArray);
                playbackScalePanel.post(new Runnable() {
                    @Override
                    public void run() {
                        playbackScalePanel.setRecordTime(mRecordTimeList);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts raw segments to RecordTimeSegment with 1-based months, clearing the target and
     * appending in input order. An empty input returns before the clear, so the target keeps its
     * old segments.
     */
    private void setTimeStruct(List<RecordTimeSegment> recordTimeList, List<RecordData.Data> mDataArray) {
        if (mDataArray.size() == 0) {
            return;
        }
        recordTimeList.clear();
        for (int i = 0; i < mDataArray.size(); i++) {
            RecordData.Data data = mDataArray.get(i);
            boolean alarmRecordFlag = data.getIs_alarm();
            String s_time = data.getS_time();
            String e_time = data.getE_time();

            Date beginTime = stringToDate(s_time);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(beginTime);

            Date endTime = stringToDate(e_time);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(endTime);

            RecordTimeSegment recordTimeSegment = new RecordTimeSegment();
            recordTimeSegment.setAlarmRecordFlag(alarmRecordFlag);
            recordTimeSegment.setRecord_type(data.getRecord_type());
            TimeStruct beginTimeStruct = new TimeStruct();
            beginTimeStruct.setDay(calendar1.get(Calendar.DAY_OF_MONTH));
            beginTimeStruct.setHour(calendar1.get(Calendar.HOUR_OF_DAY));
            beginTimeStruct.setMinute(calendar1.get(Calendar.MINUTE));
            beginTimeStruct.setMonth(calendar1.get(Calendar.MONTH) + 1);
            beginTimeStruct.setSecond(calendar1.get(Calendar.SECOND));
            beginTimeStruct.setYear(calendar1.get(Calendar.YEAR));

            TimeStruct endTimeStruct = new TimeStruct();
            endTimeStruct.setDay(calendar2.get(Calendar.DAY_OF_MONTH));
            endTimeStruct.setHour(calendar2.get(Calendar.HOUR_OF_DAY));
            endTimeStruct.setMinute(calendar2.get(Calendar.MINUTE));
            endTimeStruct.setMonth(calendar2.get(Calendar.MONTH) + 1);
            endTimeStruct.setSecond(calendar2.get(Calendar.SECOND));
            endTimeStruct.setYear(calendar2.get(Calendar.YEAR));

            recordTimeSegment.setRecordBeginTime(beginTimeStruct);
            recordTimeSegment.setRecordEndTime(endTimeStruct);

            recordTimeList.add(recordTimeSegment);
        }
    }

    /**
     * Creates a new formatter on each call instead of sharing one; returns null and logs when the
     * text does not match yyyy-MM-dd HH:mm:ss.
     */
    public static Date stringToDate(String s) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            Log2.e("stringToDate e: " + e.toString());
        }
        return date;
    }

    /**
     * Clears the run flag first so the guard in startUpdateScalePanleThread lets a loop be queued;
     * on the single-thread executor it starts only after any earlier loop has returned.
     */
    public void openStartUpdateScalePanleThread() {
        mIsScaleThreadRun = false;
        startUpdateScalePanleThread();
    }

    /**
     * Runs the ruler loop. Being single-threaded, queued loops run one after another, not side by
     * side; it is shut down on activity destroy and recreated by scalePanelTimeStart.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Keeps the current executor unless it has been shut down, in which case a new one replaces
     * it.
     */
    private void scalePanelTimeStart() {
        if (singleThreadExecutor != null && !singleThreadExecutor.isShutdown()) {
            return;
        }
        singleThreadExecutor = Executors
                .newSingleThreadExecutor();
    }

    /**
     * Slices of the time text written by the ruler loop: for " 12:34:56" hours holds " 12",
     * minutes ":34" and seconds ":56".
     */
    String hours;
    String minutes;
    String seconds;

    /**
     * Starts the polling loop unless it is already flagged as running. Each pass waits 250 ms at
     * speed 4 or above and 1000 ms otherwise, reads the selected window's time and, at status 13,
     * posts it to the labels and ruler, extends the ruler past the last loaded segment and copies
     * the time into every grid window.
     */
    private void startUpdateScalePanleThread() {
        if (mIsScaleThreadRun) {
            return;
        }
        mIsScaleThreadRun = true;
        scalePanelTimeStart();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Leaves once the flag is cleared; with no selected window the loop checks again
                // straight away without waiting.
                while (mIsScaleThreadRun) {
                    VideoPlayWindow oneWindow = mSingleManager.getPlayWindow();
                    if (oneWindow == null) {
                        continue;
                    }
                    boolean closeAll = VideoPlayWindowSingleManager.getInstance().isCloseAll();
                    // Close-all or a removed window empties the ruler and stops the loop; continue
                    // then reaches the flag check and exits.
                    if (closeAll || oneWindow.getIsRemoveWindow()) {
                        //全部关闭
                        playbackScalePanel.clearList();
                        playbackScalePanel.postInvalidate();
                        mIsScaleThreadRun = false;
                        continue;
                    }
                    try {
                        float playBackSpeed = oneWindow.getPlayBackSpeed();
                        if (playBackSpeed >= 4) {
                            Thread.sleep(250);
                        } else {
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt status so the interruption stays visible after
                        // this catch.
                        Thread.currentThread().interrupt();
                    }
                    currentVideoTime = oneWindow.getCurrentVideoTime();
                    if (currentVideoTime == null) {
                        continue;
                    }
                    // Ticks are skipped for a missing or year-1970 time, a status other than 13, a
                    // UI update still pending, or while a calendar pick is being applied.
                    if (currentVideoTime.getYear() == 1970) {
                        continue;
                    }
                    if (oneWindow.getVideoStatus() != 13) {
                        continue;
                    }
                    if (!isContinue) {
                        continue;
                    }
                    if (isClickCalendarSaved) {
                        continue;
                    }
                    // Cleared here and set back by the posted runnable, so the loop does not queue
                    // a second update before the first has run.
                    isContinue = false;
                    mNormalCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                    mNormalCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                    mNormalCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                    mNormalCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                    mNormalCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                    mNormalCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                    strCurrentVideoTime = simpleDateFormat.format(mNormalCalendar.getTime());
                    seekTime = strCurrentVideoTime;
                    Log2.e("linrendi_strCurrentVideoTime = " + strCurrentVideoTime);
                    // The formatted text is 19 characters: the first 10 are the date, the rest is
                    // the time with its leading space.
                    final String dateText = strCurrentVideoTime.substring(0, 10);
                    final String timeText = strCurrentVideoTime.substring(10);

                    hours = timeText.substring(0, 3);
                    minutes = timeText.substring(3, 6);
                    seconds = timeText.substring(6);

                    try {
                        //处理到最后一条数据后，处理下一天的录像
                        if (mRecordTimeList != null && mRecordTimeList.size() > 0) {
                            // Once the current time reaches the end of the last loaded segment,
                            // the list for the current time's day is fetched and its new segments
                            // appended, but only when the polled window's id equals the selected
                            // index.
                            RecordTimeSegment recordTimeSegment = mRecordTimeList.get(mRecordTimeList.size() - 1);
                            TimeStruct endTimeStruct = recordTimeSegment.getRecordEndTime();
                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.set(Calendar.YEAR, endTimeStruct.getYear());
                            calendar1.set(Calendar.MONTH, endTimeStruct.getMonth() - 1);
                            calendar1.set(Calendar.DAY_OF_MONTH, endTimeStruct.getDay());
                            calendar1.set(Calendar.HOUR_OF_DAY, endTimeStruct.getHour());
                            calendar1.set(Calendar.MINUTE, endTimeStruct.getMinute());
                            calendar1.set(Calendar.SECOND, endTimeStruct.getSecond());
                            Date date = calendar1.getTime();
                            long endTime = date.getTime();
                            Date date1 = mNormalCalendar.getTime();
                            long timeMillis = date1.getTime();
                            if (timeMillis >= endTime) {

                                Date time = mNormalCalendar.getTime();
                                String format = sdf.format(time);
                                String dayRecordList = oneWindow.getDayRecordList(format);
                                RecordData recordData = GsonUtils.fromJson(dayRecordList, RecordData.class);
                                if (recordData != null && oneWindow.getVideoWindowId() == mSingleManager.getSelectedWindowIndex()) {
                                    List<RecordData.Data> nextDayData = recordData.getData();
                                    setTimeStructNextDay(mRecordTimeList, nextDayData);
                                    playbackScalePanel.setRecordTime(mRecordTimeList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // After a seek the loop waits one more second, clears the window's seek flag
                    // and skips this tick's label update.
                    if (oneWindow.isSeek()){
                        try {
                            Thread.sleep(1000);
                            oneWindow.setSeek(false);
                            isContinue = true;
                            continue;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        llPlayBackRoot.post(new Runnable() {
                            @Override
                            public void run() {
                                // Labels and ruler are left alone while a calendar pick is
                                // applied; isContinue is reset either way so the loop resumes.
                                if (!isClickCalendarSaved) {
                                    tv_playback_year_month_data.setText(dateText);
                                    tv_playback_hour_minutes_seconds.setText(timeText);
                                    //刻度尺
                                    playbackScalePanel.setCalendar(mNormalCalendar, false);
                                }
                                isContinue = true;
                            }
                        });

                        // Only at speed 1 or above and when not seeking, the polled time is copied
                        // into every grid window.
                        if (!oneWindow.isSeek() && oneWindow.getPlayBackSpeed() >= 1) {
                            for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mGridViewPager.getChildAt(i);
                                videoPlayWindow.setChooseData(strCurrentVideoTime);
                                videoPlayWindow.setPlayTime(strCurrentVideoTime);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Appends a day's segments to the loaded list, first removing from the input any entry whose
     * start and end strings equal a loaded segment's, so the input is modified. Null or empty
     * input changes nothing, exceptions are swallowed, and being synchronized on this view it
     * cannot overlap setTimeStructBeforeDay.
     */
    public synchronized void setTimeStructNextDay(List<RecordTimeSegment> mRecordTimeList, List<RecordData.Data> mDataArray) {
        try {
            if (mDataArray == null) {
                return;
            }
            if (mDataArray.size() == 0) {
                return;
            }
            for (int i = 0; i < mRecordTimeList.size(); i++) {
                RecordTimeSegment recordTimeSegment = mRecordTimeList.get(i);
                TimeStruct beginTimeStruct = recordTimeSegment.getRecordBeginTime();
                TimeStruct endTimeStruct = recordTimeSegment.getRecordEndTime();

                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(Calendar.YEAR, beginTimeStruct.getYear());
                startCalendar.set(Calendar.MONTH, beginTimeStruct.getMonth() - 1);
                startCalendar.set(Calendar.DAY_OF_MONTH, beginTimeStruct.getDay());
                startCalendar.set(Calendar.HOUR_OF_DAY, beginTimeStruct.getHour());
                startCalendar.set(Calendar.MINUTE, beginTimeStruct.getMinute());
                startCalendar.set(Calendar.SECOND, beginTimeStruct.getSecond());

                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(Calendar.YEAR, endTimeStruct.getYear());
                endCalendar.set(Calendar.MONTH, endTimeStruct.getMonth() - 1);
                endCalendar.set(Calendar.DAY_OF_MONTH, endTimeStruct.getDay());
                endCalendar.set(Calendar.HOUR_OF_DAY, endTimeStruct.getHour());
                endCalendar.set(Calendar.MINUTE, endTimeStruct.getMinute());
                endCalendar.set(Calendar.SECOND, endTimeStruct.getSecond());

                String startTimeStr = simpleDateFormat.format(startCalendar.getTime());
                String endTimeStr = simpleDateFormat.format(endCalendar.getTime());
                for (int j = 0; j < mDataArray.size(); j++) {
                    RecordData.Data data = mDataArray.get(j);
                    String s_time = data.getS_time();
                    String e_time = data.getE_time();

                    // j steps back after a removal so the element shifted into slot j is checked
                    // too.
                    if (startTimeStr.equals(s_time) && endTimeStr.equals(e_time)) {
                        mDataArray.remove(j);
                        j -= 1;
                    }
                }
            }

            for (int i = 0; i < mDataArray.size(); i++) {
                RecordData.Data data = mDataArray.get(i);
                boolean alarmRecordFlag = data.getIs_alarm();
                String s_time = data.getS_time();
                String e_time = data.getE_time();

                Date beginTime = stringToDate(s_time);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(beginTime);

                Date endTime = stringToDate(e_time);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(endTime);

                RecordTimeSegment recordTimeSegment = new RecordTimeSegment();
                recordTimeSegment.setAlarmRecordFlag(alarmRecordFlag);
                recordTimeSegment.setRecord_type(data.getRecord_type());
                TimeStruct beginTimeStruct = new TimeStruct();
                beginTimeStruct.setDay(calendar1.get(Calendar.DAY_OF_MONTH));
                beginTimeStruct.setHour(calendar1.get(Calendar.HOUR_OF_DAY));
                beginTimeStruct.setMinute(calendar1.get(Calendar.MINUTE));
                beginTimeStruct.setMonth(calendar1.get(Calendar.MONTH) + 1);
                beginTimeStruct.setSecond(calendar1.get(Calendar.SECOND));
                beginTimeStruct.setYear(calendar1.get(Calendar.YEAR));

                TimeStruct endTimeStruct = new TimeStruct();
                endTimeStruct.setDay(calendar2.get(Calendar.DAY_OF_MONTH));
                endTimeStruct.setHour(calendar2.get(Calendar.HOUR_OF_DAY));
                endTimeStruct.setMinute(calendar2.get(Calendar.MINUTE));
                endTimeStruct.setMonth(calendar2.get(Calendar.MONTH) + 1);
                endTimeStruct.setSecond(calendar2.get(Calendar.SECOND));
                endTimeStruct.setYear(calendar2.get(Calendar.YEAR));

                recordTimeSegment.setRecordBeginTime(beginTimeStruct);
                recordTimeSegment.setRecordEndTime(endTimeStruct);

                mRecordTimeList.add(recordTimeSegment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prepends a day's segments, dropping duplicates the same way as setTimeStructNextDay; empty
     * input changes nothing and exceptions are swallowed.
     */
    public synchronized void setTimeStructBeforeDay(List<RecordTimeSegment> recordTimeList, List<RecordData.Data> mDataArray) {
        try {
            if (mDataArray.size() == 0) {
                return;
            }
            for (int i = 0; i < recordTimeList.size(); i++) {
                RecordTimeSegment recordTimeSegment = recordTimeList.get(i);
                TimeStruct beginTimeStruct = recordTimeSegment.getRecordBeginTime();
                TimeStruct endTimeStruct = recordTimeSegment.getRecordEndTime();

                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(Calendar.YEAR, beginTimeStruct.getYear());
                startCalendar.set(Calendar.MONTH, beginTimeStruct.getMonth() - 1);
                startCalendar.set(Calendar.DAY_OF_MONTH, beginTimeStruct.getDay());
                startCalendar.set(Calendar.HOUR_OF_DAY, beginTimeStruct.getHour());
                startCalendar.set(Calendar.MINUTE, beginTimeStruct.getMinute());
                startCalendar.set(Calendar.SECOND, beginTimeStruct.getSecond());


                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(Calendar.YEAR, endTimeStruct.getYear());
                endCalendar.set(Calendar.MONTH, endTimeStruct.getMonth() - 1);
                endCalendar.set(Calendar.DAY_OF_MONTH, endTimeStruct.getDay());
                endCalendar.set(Calendar.HOUR_OF_DAY, endTimeStruct.getHour());
                endCalendar.set(Calendar.MINUTE, endTimeStruct.getMinute());
                endCalendar.set(Calendar.SECOND, endTimeStruct.getSecond());

                String startTimeStr = simpleDateFormat.format(startCalendar.getTime());
                String endTimeStr = simpleDateFormat.format(endCalendar.getTime());

                for (int j = 0; j < mDataArray.size(); j++) {
                    RecordData.Data data = mDataArray.get(j);
                    String s_time = data.getS_time();
                    String e_time = data.getE_time();

                    if (startTimeStr.equals(s_time) && endTimeStr.equals(e_time)) {
                        mDataArray.remove(j);
                        j -= 1;
                    }
                }
            }

            // Walking the input backwards and inserting each at index 0 keeps its order: [a, b] is
            // inserted as b then a, giving [a, b, loaded...].
            for (int i = mDataArray.size() - 1; i >= 0; i--) {
                RecordData.Data data = mDataArray.get(i);
                boolean alarmRecordFlag = data.getIs_alarm();
                String s_time = data.getS_time();
                String e_time = data.getE_time();

                Date beginTime = stringToDate(s_time);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(beginTime);

                Date endTime = stringToDate(e_time);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(endTime);

                RecordTimeSegment recordTimeSegment = new RecordTimeSegment();
                recordTimeSegment.setAlarmRecordFlag(alarmRecordFlag);
                recordTimeSegment.setRecord_type(data.getRecord_type());
                TimeStruct beginTimeStruct = new TimeStruct();
                beginTimeStruct.setDay(calendar1.get(Calendar.DAY_OF_MONTH));
                beginTimeStruct.setHour(calendar1.get(Calendar.HOUR_OF_DAY));
                beginTimeStruct.setMinute(calendar1.get(Calendar.MINUTE));
                beginTimeStruct.setMonth(calendar1.get(Calendar.MONTH) + 1);
                beginTimeStruct.setSecond(calendar1.get(Calendar.SECOND));
                beginTimeStruct.setYear(calendar1.get(Calendar.YEAR));

                TimeStruct endTimeStruct = new TimeStruct();
                endTimeStruct.setDay(calendar2.get(Calendar.DAY_OF_MONTH));
                endTimeStruct.setHour(calendar2.get(Calendar.HOUR_OF_DAY));
                endTimeStruct.setMinute(calendar2.get(Calendar.MINUTE));
                endTimeStruct.setMonth(calendar2.get(Calendar.MONTH) + 1);
                endTimeStruct.setSecond(calendar2.get(Calendar.SECOND));
                endTimeStruct.setYear(calendar2.get(Calendar.YEAR));

                recordTimeSegment.setRecordBeginTime(beginTimeStruct);
                recordTimeSegment.setRecordEndTime(endTimeStruct);
                recordTimeList.add(0, recordTimeSegment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers for EventBus, requests the Flutter tool list, applies the orientation layout,
     * makes this view visible and starts the six-second auto-hide. It also syncs close-all state,
     * shows the right-hand middle view and reopens fish-eye or panoramic panels the selected
     * window had open.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
        getMoreToolsData();
        orientationSwitch();
        if (this.getVisibility() == GONE) {
            this.setVisibility(View.VISIBLE);
        }
        postDelayed(hidden, 6000);
        notifyAdapterCloseAll();
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        VideoLiveHorizontalMiddleView liveHorizontalMiddleView = VideoPlayWindowSingleManager.getInstance().getLiveHorizontalMiddleView(mContext);
        liveHorizontalMiddleView.setVisibility(View.VISIBLE);
        if (playWindow != null) {
            if (playWindow.isOpenFishEye()) {
                clickHorizontalFishMode();
            }
            if (playWindow.isOpenPanoramic()) {
                landSpacePanoramicPanel();
            }
        }

    }

    /**
     * Unregisters from EventBus, marks the content collapsed, stops the ruler loop at its next
     * check and cancels auto-hide.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
        state = 0;
        mIsScaleThreadRun = false;
        removeCallbacks(hidden);
    }

    /**
     * Full refresh of every adapter that exists, run by the debounced notifyDataSetChanged.
     */
    private Runnable notifyDataSetChangedRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (operatorTopPanelAdapter != null) {
                operatorTopPanelAdapter.notifyDataSetChanged();
            }
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
            if (menuExpandAdapter != null) {
                menuExpandAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * 播放状态监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlayState(VideoWindowPlayStateEvent event) {
        // Only events matching the selected window's device id and video channel are handled.
        // State 100 reloads play, speed and record state and starts the ruler loop; states 17 and
        // 101 show the pause icon and empty the ruler.
        VideoPlayWindow mVideoPlayWindow = mSingleManager.getPlayWindow();
        DeviceInfos deviceInfos = mVideoPlayWindow != null ? mVideoPlayWindow.getDeviceInfo() : null;
        if ((mVideoPlayWindow == null) || (deviceInfos == null) || !deviceInfos.getID().equals(event.getDevicesId()) || deviceInfos.getVideoChannelId() != event.getChannelId()) {
            return;
        }
        switch (event.getState()) {
            case 100:
                // Reads that touch the player run on a pool thread; icon and record-permission
                // updates are posted back to the main thread.
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        seekTime = mVideoPlayWindow.getPlayTime();
                        int videoStatus = mVideoPlayWindow.getVideoStatus();
                        post(() -> {
                            playOrPauseSetOperatorIcon(videoStatus == 13);
                            findTypeInOpTopAdapterNotifyChange(1);
                            findTypeInMenuNotifyChange(1);
                            refreshCurrentSpeed();
                            prohibitPlayBackRecord(false);
                            VideoLiveHorizontalMiddleView liveHorizontalMiddleView = VideoPlayWindowSingleManager.getInstance().getLiveHorizontalMiddleView(mContext);
                            if (liveHorizontalMiddleView != null) {
                                liveHorizontalMiddleView.prohibitPlayBackRecord(false);
                            }
                            MainVideoVerticalMiddleView middleView = VideoPlayWindowSingleManager.getInstance().getMiddleView(mContext);
                            if (middleView != null) {
                                middleView.prohibitPlayBackRecordBySpeed(false);
                            }
                        });
                        String dayRecordeList = mVideoPlayWindow.getDayRecordeList();
                        // A record string under 10 characters counts as no records; otherwise a
                        // window that is neither at status 13 nor 16 and not stopped is set to 13.
                        if (dayRecordeList == null || dayRecordeList.length() < 10) {
                            post(() -> mVideoPlayWindow.noRecord(true));
                        } else {
                            int videoStatus1 = mVideoPlayWindow.getVideoStatus();
                            if (videoStatus1 != 13 && videoStatus1 != 16) {
                                Log.i("VIDEO_TAG", "xxxxxxxxxxxxx videoStatus: " + videoStatus1);
                                if (!mVideoPlayWindow.isStopVideo()) {
                                    mVideoPlayWindow.setVideoState(13);
                                }
                            }
                        }
                        // Up to three day lists separated by "~" map in order onto setDayRecord's
                        // three parameters; "A~B" calls setDayRecord(A, B, "") with B as base and
                        // A's data placed before it. A missing string, a single empty part or four
                        // or more parts clear the ruler instead.
                        String[] split = dayRecordeList == null ? new String[0] : dayRecordeList.split("~");
                        if (split.length == 1 && split[0].length() > 0) {
                            setDayRecord(split[0], "", "", true, true);
                        } else if (split.length == 2) {
                            setDayRecord(split[0], split[1], "", true, true);
                        } else if (split.length == 3) {
                            setDayRecord(split[0], split[1], split[2], true, true);
                        } else {
                            if (mRecordTimeList == null) {
                                mRecordTimeList = new ArrayList<>();
                            }
                            mRecordTimeList.clear();
                            playbackScalePanel.post(new Runnable() {
                                @Override
                                public void run() {
                                    playbackScalePanel.setRecordTime(mRecordTimeList);
                                }
                            });
                        }
                    }
                });
                // The loop starts on the main thread while the record loading above may still run;
                // it reads mRecordTimeList as that fills.
                startUpdateScalePanleThread();
                playOrPauseSetOperatorIcon(true);
                // Tool 12's selection is cleared when playback starts.
                OperatorToolBean recordIcon = byIdFindOperatorBean(12);
                if (recordIcon != null) {
                    recordIcon.setIsSelected(false);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 17:
            case 101:
                playOrPauseSetOperatorIcon(false);
                if (mRecordTimeList == null) {
                    mRecordTimeList = new ArrayList<>();
                }
                mRecordTimeList.clear();
                playbackScalePanel.setRecordTime(mRecordTimeList);
                break;
            default:
                break;
        }
    }

    /**
     * 播放状态通知刷新监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshPlayState(VideoWindowStateRefreshEvent event) {
        // Refresh type 1 resets records and refreshes quality and speed. Type 2 also reloads
        // records without moving playback, restarts the ruler loop and blocks recording when the
        // speed is not 1. Type 4 refreshes speed only; other types do nothing.
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        switch (event.getRefreshType()) {
            case 1:
                resetData();
                findTypeInOpTopAdapterNotifyChange(1);
                findTypeInMenuNotifyChange(1);
                refreshCurrentSpeed();
                break;
            case 2:
                resetData();
                findTypeInOpTopAdapterNotifyChange(1);
                findTypeInMenuNotifyChange(1);
                setRecordDataAndStartUpdateThread();
                if (videoPlayWindow != null) {
                    float playBackSpeed = videoPlayWindow.getPlayBackSpeed();
                    prohibitPlayBackRecord(playBackSpeed != 1);
                    VideoLiveHorizontalMiddleView liveHorizontalMiddleView = VideoPlayWindowSingleManager.getInstance().getLiveHorizontalMiddleView(mContext);
                    if (liveHorizontalMiddleView != null) {
                        liveHorizontalMiddleView.prohibitPlayBackRecord(playBackSpeed != 1);
                    }
                    MainVideoVerticalMiddleView middleView = VideoPlayWindowSingleManager.getInstance().getMiddleView(mContext);
                    if (middleView != null) {
                        middleView.prohibitPlayBackRecordBySpeed(playBackSpeed != 1);
                    }
                }
                break;
            case 4:
                refreshCurrentSpeed();
                break;

        }

    }

    /**
     * Refreshes id 8, play/pause and speed icons from the selected window and stores its speed.
     * The label comes from string resources for the nine known speeds and is empty for any other
     * value.
     */
    private void refreshCurrentSpeed() {
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (videoPlayWindow != null) {
            findTypeInMenuNotifyChange(8);
            findTypeInOpTopAdapterNotifyChange(8);
            playOrPauseSetOperatorIcon(videoPlayWindow.getVideoStatus() == 13);
            float playBackSpeed = videoPlayWindow.getPlayBackSpeed();
            speed = playBackSpeed;
            String playBackSpeedText = "";
            if (speed == 0.0625f) {// 1/16倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_1_16x);
            } else if (speed == 0.125f) {// 1/8倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_1_8x);
            } else if (speed == 0.25f) {// 1/4倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_1_4x);
            } else if (speed == 0.5f) {// 1/2倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_1_2x);
            } else if (speed == 1.0f) {// 1倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_1x);
            } else if (speed == 2.0f) {// 2倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_2x);
            } else if (speed == 4.0f) {// 4倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_4x);
            } else if (speed == 8.0f) {// 8倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_8x);
            } else if (speed == 16.0f) {// 16倍
                playBackSpeedText = mContext.getString(R.string.ttf_newspeed_16x);
            }
            menuAdapter.setSpeedTTf(playBackSpeedText);
            operatorTopPanelAdapter.setSpeedTTf(playBackSpeedText);
            findTypeInMenuNotifyChange(5);
            findTypeInOpTopAdapterNotifyChange(5);
        }
    }

    /**
     * Skipped while all channels are closed. A pool thread passes the selected window's record
     * string to setDayRecord with isClickRecord false, so the timeline is rebuilt without moving
     * playback; the loop is started right away.
     */
    private void setRecordDataAndStartUpdateThread() {
        if (VideoPlayWindowSingleManager.getInstance().isCloseAll()) {
            return;
        }
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                VideoPlayWindow selectWindow = mSingleManager.getPlayWindow();
                if (selectWindow != null) {
                    String dayRecordeList = selectWindow.getDayRecordeList();
                    String[] split = dayRecordeList.split("~");
                    if (split.length == 1 && split[0].length() > 0) {
                        setDayRecord(split[0], "", "", false, true);
                    } else if (split.length == 2) {
                        setDayRecord(split[0], split[1], "", false, true);
                    } else if (split.length == 3) {
                        setDayRecord(split[0], split[1], split[2], false, true);
                    }
                }
            }
        });
        startUpdateScalePanleThread();
    }

    /**
     * Empties the loaded segments in place and clears the loop flag, so a following start queues a
     * fresh loop.
     */
    private void resetData() {
        if (mRecordTimeList == null) {
            mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        mIsScaleThreadRun = false;
    }

    /**
     * Re-applies the orientation layout on every orientation event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScreenOrientationChange(ActivityScreenOrientationEvent event) {
        orientationSwitch();
    }


    /**
     * Portrait shows the labels, the portrait tool area and a 50dp ruler and hides both landscape
     * rows; landscape hides the labels and tool area, shows the primary row with the expand row
     * hidden, and uses a 40dp ruler. Open download and speed dialogs switch to the matching
     * layout.
     */
    private void orientationSwitch() {
        playbackScalePanel.onConfigOrientationChanged(ScreenUtils.isPortrait());
        if (ScreenUtils.isPortrait()) {
            if (downLoadVideoDialog != null && downLoadVideoDialog.isShowing()) {
                downLoadVideoDialog.portraitUI();
            }
            if (playBackSpeedDialog != null && playBackSpeedDialog.isShowing()) {
                playBackSpeedDialog.portraitUI();
            }
            tv_playback_year_month_data.setVisibility(VISIBLE);
            tv_playback_hour_minutes_seconds.setVisibility(VISIBLE);

            if (playBackMenu != null && playBackMenu.getUi_type() == 1) {
                playbackTimeRoot.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
                playbackScalePanel.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
                moreQuickPlayBackBottomView.setVisibility(VISIBLE);
                ll_playback_time.setBackground(null);
            } else {
                ll_playback_time.setBackground(lDrawableTime);
            }
            // Height is changed on the existing params object and takes effect at the next layout
            // pass, which the visibility changes below request.
            ViewGroup.LayoutParams lp = playbackScalePanel.getLayoutParams();
            float dimension = mContext.getResources().getDimension(R.dimen.dp_50);
            lp.height = (int) dimension;

            llPlayBackRoot.setVisibility(VISIBLE);
            playBackLandSpaceOperation.setVisibility(GONE);
            menusRv.setVisibility(GONE);
            menusExpandRv.setVisibility(GONE);
        } else {
            if (downLoadVideoDialog != null && downLoadVideoDialog.isShowing()) {
                downLoadVideoDialog.landscapeUI();
            }
            if (playBackSpeedDialog != null && playBackSpeedDialog.isShowing()) {
                playBackSpeedDialog.landscapeUI();
            }
            tv_playback_year_month_data.setVisibility(GONE);
            tv_playback_hour_minutes_seconds.setVisibility(GONE);
            playbackTimeRoot.setBackground(null);
            playbackScalePanel.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getSideBg()));
            ViewGroup.LayoutParams lp = playbackScalePanel.getLayoutParams();
            float dimension = mContext.getResources().getDimension(R.dimen.dp_40);
            lp.height = (int) dimension;
            moreQuickPlayBackBottomView.setVisibility(GONE);
            llPlayBackRoot.setVisibility(GONE);
            playBackLandSpaceOperation.setVisibility(VISIBLE);
            menusRv.setVisibility(VISIBLE);
            menusExpandRv.setVisibility(GONE);
            ll_playback_time.setBackground(lDrawableTime);

            VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (videoPlayWindow != null) {
                post(() -> playOrPauseSetOperatorIcon(videoPlayWindow.getVideoStatus() == 13));
            }
        }
    }

    /**
     * In landscape and outside fish-eye mode, a tap on a video window toggles these controls and
     * the right-hand middle view together; showing them restarts auto-hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWindowClick(PlayWindowClickEvent event) {
        if (ScreenUtils.isPortrait() || isOpenFishMode()) {
            return;
        }
        Log.i("CLICK_TAG", "回放接收到了单击事件 getSelectedWindow： " + event.getSelectedWindow());
        removeCallbacks(hidden);
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            rightOperatorModeViewVisible(true);
            postDelayed(hidden, 6000);
        } else {
            setVisibility(GONE);
            rightOperatorModeViewVisible(false);
        }

    }

    /**
     * Only for APPType.US30: stores the new split layout type, redraws the id 2 items and, while
     * the split-screen UI shows, asks the manager for the layout of the new type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLayoutChange(LayoutChangeEvent event) {
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
            mSingleManager.setMultiSplitScreen(event.getLayoutType());
            findTypeInMenuNotifyChange(2);
            findTypeInOpTopAdapterNotifyChange(2);
            boolean showScreenUI = VideoPlayWindowSingleManager.getInstance().isShowScreenUI();
            if (showScreenUI) {
                VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, event.getLayoutType());
            }
        }
    }

    /**
     * Replaces any tracked side panels in the content area with the panoramic panel in playback
     * mode.
     */
    private void verticalPanoramicPanel() {
        VideoPanoramicPanel panorPanel = mSingleManager.getVideoPanoramicPanel(mContext);
        panorPanel.setIsPlayBack(true);
        removeAllPanel();
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        playbackMoreOperatorContent.addView(panorPanel, p);
        mVideoPanels.add(panorPanel);
    }

    /**
     * Portrait falls back to the content-area panel. In landscape the controls hide and the
     * horizontal panel is re-added right-aligned to the parent, removed first if present so it
     * ends up as the last child.
     */
    private void landSpacePanoramicPanel() {
        if (!ScreenUtils.isLandscape()) {
            verticalPanoramicPanel();
            return;
        }
        removeCallbacks(hidden);
        setOperatorViewGone();
        VideoPanoramicHorizontalPanel panorHorizontalPanel = VideoPlayWindowSingleManager.getInstance().getVideoHorizontalPanoramicPanel(mContext);
        panorHorizontalPanel.setIsPlayBack(true);
        ViewGroup viewGroup = (ViewGroup) getParent();
        int index = viewGroup.indexOfChild(panorHorizontalPanel);
        if (index != -1) {
            viewGroup.removeView(panorHorizontalPanel);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        viewGroup.addView(panorHorizontalPanel, layoutParams);
    }

    /**
     * Hides only in landscape; in portrait the controls stay visible.
     */
    private void setOperatorViewGone() {
        if (ScreenUtils.isLandscape()) {
            setVisibility(GONE);
            rightOperatorModeViewVisible(false);
        }
    }

    //右侧操作面板显示/隐藏
    private void rightOperatorModeViewVisible(boolean rightViewVisible) {
        // Shows or hides the right-hand middle view fetched from the manager on each call.
        VideoLiveHorizontalMiddleView liveHorizontalMiddleView = VideoPlayWindowSingleManager.getInstance().getLiveHorizontalMiddleView(mContext);
        liveHorizontalMiddleView.setVisibility(rightViewVisible ? View.VISIBLE : View.GONE);
        LogUtils.iTag("LH_TAG", "右侧操作面板隐藏: " + rightViewVisible + " , liveHorizontalMiddleView: " + liveHorizontalMiddleView.getVisibility());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVideoMoreQuickEvent(VideoMoreQuickEvent event) {
        // Reads as (menu present and ui type 0) or not a live-or-playback event, either of which
        // returns; event type 0 then redraws the tool grid.
        if (playBackMenu != null && playBackMenu.getUi_type() == 0 || !event.isLiveOrPlayback()) {
            return;
        }
        if (event.getEventType() == 0) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only for AppCompatActivity contexts: on activity destroy the ruler loop is flagged to stop
     * and the executor shut down with shutdownNow, which interrupts a loop sleeping in its tick
     * wait.
     */
    private void initActivityLifecycle() {
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onActivityDestroyed() {
                    mIsScaleThreadRun = false;
                    singleThreadExecutor.shutdownNow();
                }
            });
        }


    }

    /**
     * Debounced: each call cancels the pending refresh and schedules a new one 600 ms later, so a
     * burst of calls gives one full refresh.
     */
    public void notifyDataSetChanged() {
        removeCallbacks(notifyDataSetChangedRunnable);
        postDelayed(notifyDataSetChangedRunnable, 600);

    }

    /**
     * Measured height of this view while collapsed, 0 while expanded.
     */
    public int getViewCloseHeight() {
        if (state != 1) {
            return getViewHeight(this);
        }
        return 0;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the result is the view's own wanted height,
     * unconstrained by any parent.
     */
    public int getViewHeight(View view) {
        if (view == null) return 0;
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    /**
     * Tool 11 is deselected on every call; the argument only decides whether it can be clicked.
     * Nothing happens when the grid has no tool 11.
     */
    public void prohibitPlayBackRecord(boolean prohibitPlayBackRecord) {
        OperatorToolBean recordToolBean = byIdFindOperatorBean(11);
        if (recordToolBean != null) {
            recordToolBean.setIsSelected(false);
            if (prohibitPlayBackRecord) {
                recordToolBean.setProhibitClick(true);
            } else {
                recordToolBean.setProhibitClick(false);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Collapses the content area only when it is expanded, through the regular toggle.
     */
    public void defaultOperatorClose() {
        Log.i("MAX_TAG", "------------defaultOperatorClose state: " + state);
        if (state == 1) {
            moreQuickPlayBackOpenOrClose();
        }
    }

    /**
     * 关闭全景面板
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePanelCloseEvent(PanelOperateEvent event) {
        // Only type 1002 closes the content-area panoramic panel, which first leaves playback
        // mode.
        if (event.type != 1002) {
            return;
        }
        VideoPanoramicPanel panorPanel = mSingleManager.getVideoPanoramicPanel(mContext);
        panorPanel.setIsPlayBack(false);
        removeViewPanel(panorPanel);
    }

    /**
     * Detaches tracked panels from the content area and forgets them. For APPType.US30 with
     * split-screen showing, a split layout without a parent is re-added right-aligned to this
     * view's parent and tracked again.
     */
    public void removeAllPanel() {
        for (int i = 0; i < mVideoPanels.size(); i++) {
            playbackMoreOperatorContent.removeView(mVideoPanels.get(i));
        }
        mVideoPanels.clear();
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30) && mSingleManager.isShowScreenUI()) {
            VideoScreenLayout videoScreenLayout = mSingleManager.getvideoScreenLayout(mContext, mSingleManager.getMultiSplitScreen());
            if (videoScreenLayout.getParent() == null) {
                ViewGroup viewGroup = (ViewGroup) getParent();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.RIGHT;
                viewGroup.addView(videoScreenLayout, layoutParams);
                mVideoPanels.add(videoScreenLayout);
            }
        }
    }

    /**
     * Forgets the panel and removes it from the content area.
     */
    public void removeViewPanel(ViewGroup viewPanel) {
        mVideoPanels.remove(viewPanel);
        playbackMoreOperatorContent.removeView(viewPanel);
    }

    /**
     * The manager releases its panels before this view drops its own references.
     */
    public void moreOperatorContentRemoveAllViews() {
        VideoPlayWindowSingleManager.getInstance().releasePanel();
        removeAllPanel();
    }

    /***
     * 回放中间视图点击时关闭全景
     *
     * @param playbackEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMiddleViewClick(MiddleViewEvent playbackEvent) {
        // Click types 1 and 5 close the panoramic view when the selected window has it open; other
        // types are ignored.
        VideoPlayWindow playWindow;

        int onClickType = playbackEvent.getOnClickType();
        switch (onClickType) {
            case 1:
            case 5:
                playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                if (playWindow != null && playWindow.isOpenPanoramic()) {
                    PanoramicPanelUtils.INSTANCE.closePanoramic();
                }
                LogUtils.iTag("LH_TAG", "--------------回放pMiddleViewEvent.getOnClickType()： " + playbackEvent.getOnClickType());
                break;
        }

    }

    /**
     * Reads the expand flag from the top-row adapter; false before initMenu has built it.
     */
    public boolean isOperatorExpand() {
        if (operatorTopPanelAdapter == null) {
            return false;
        }
        return operatorTopPanelAdapter.getExpand();
    }


    /**
     * 按 seekTime 同步播放时间
     */
    public void synchronizationPlayTime() {
        // checkRecord is false, so the selected window is not searched; only other windows in the
        // sync range are aligned, and an empty record list still shows the no-record tip.
        if (seekTime != null && seekTime.length() > 0) {//只有seektime 不为空时才去设置
            try {
                Date dateTime = simpleDateFormat.parse(seekTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateTime);
                TimeStruct mDestTime = new TimeStruct();
                mDestTime.setYear(cal.get(Calendar.YEAR));
                mDestTime.setMonth(cal.get(Calendar.MONTH) + 1);
                mDestTime.setDay(cal.get(Calendar.DAY_OF_MONTH));
                mDestTime.setHour(cal.get(Calendar.HOUR_OF_DAY));
                mDestTime.setMinute(cal.get(Calendar.MINUTE));
                mDestTime.setSecond(cal.get(Calendar.SECOND));
                synchronize(mDestTime, false);
            } catch (ParseException e) {
                Log2.e("synchronizationPlayTime error: " + e);
            }
        }
    }

    /**
     * 下载文件的
     *
     * @return
     */
    public Date getCurrentPanelTime() {
        // Built from the two label texts, so it reflects the ruler time last shown rather than the
        // player.
        Date selectedDateTime00 = DateUtils.getDateByYearAndTime(tv_playback_year_month_data.getText().toString(), tv_playback_hour_minutes_seconds.getText().toString());
        return selectedDateTime00;
    }

    /**
     * 判断当前时间 在回放中的位置
     */
    public float getCurrentTimePercent(Calendar currCalendar) {
        // Position of the time on the ruler relative to its centre, as a fraction of ruler width:
        // x 650 on a 1000-wide ruler gives (650 − 500) / 1000 = 0.15. Returns 0 without a calendar
        // or ruler.
        float percent = 0f;
        if (currCalendar != null && playbackScalePanel != null) {
            float mWidth = playbackScalePanel.getMWidth();
            float target = playbackScalePanel.getPositionByTime(currCalendar);
            percent = (target - mWidth / 2) / mWidth;
        }
        return percent;
    }

    /**
     * Pauses every window at status 13 in the sync range except the selected one, matched by
     * comparing a window's id with the selected index.
     */
    public void synchronizationPauseState() {
        int start;
        int end;
        if (isSynchronize) {
            start = 0;
            end = mGridViewPager.getChildCount();
        } else {
            start = mSingleManager.getSelectedWindowIndex();
            end = mSingleManager.getSelectedWindowIndex() + 1;
        }

        for (int i = start; i < end; i++) {
            if (VideoPlayWindowSingleManager.getInstance().getAdapter().getCount() == 0) {
                break;
            }
            VideoPlayWindow otherWindow = (VideoPlayWindow) VideoPlayWindowSingleManager.getInstance().getGridViewPager().getChildAt(i);
            if (otherWindow == null) {
                continue;
            }
            if (otherWindow.getVideoWindowId() == mSingleManager.getSelectedWindowIndex()) {
                continue;
            }
            if (otherWindow.getVideoStatus() == 13) {
                otherWindow.playbackPause();
            }
        }
    }

    /**
     * For APPType.US30 only. A showing split-screen layout is moved to match the orientation: into
     * the portrait root at index 0, or right-aligned into the parent in landscape, detached from
     * another parent first. Then, in the matching menu, items before the id 2 item are deselected
     * and the id 2 item follows the show flag.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
            return;
        }
        boolean showScreenUI = VideoPlayWindowSingleManager.getInstance().isShowScreenUI();
        if (showScreenUI) {
            if (ScreenUtils.isPortrait()) {
                VideoScreenLayout videoScreenLayout = VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, VideoPlayWindowSingleManager.getInstance().getMultiSplitScreen());
                videoScreenLayout.initConfiguration();
                ViewGroup parent = (ViewGroup) videoScreenLayout.getParent();
                if (parent != null) {
                    if (llPlayBackRoot.indexOfChild(videoScreenLayout) == -1) {
                        parent.removeView(videoScreenLayout);
                    }
                }
                // Added and tracked only when not already in the portrait root; otherwise just
                // made visible.
                if (llPlayBackRoot.indexOfChild(videoScreenLayout) == -1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    llPlayBackRoot.addView(videoScreenLayout, 0, layoutParams);
                    mVideoPanels.add(videoScreenLayout);
                } else {
                    videoScreenLayout.setVisibility(VISIBLE);
                }
            } else {
                VideoScreenLayout videoScreenLayout = VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, VideoPlayWindowSingleManager.getInstance().getMultiSplitScreen());
                videoScreenLayout.initConfiguration();
                ViewGroup parent = (ViewGroup) videoScreenLayout.getParent();
                ViewGroup viewGroup = (ViewGroup) getParent();
                if (parent != null) {
                    if (viewGroup.indexOfChild(videoScreenLayout) == -1) {
                        parent.removeView(videoScreenLayout);
                    }
                }
                if (viewGroup.indexOfChild(videoScreenLayout) == -1) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.RIGHT;
                    viewGroup.addView(videoScreenLayout, layoutParams);
                    mVideoPanels.add(videoScreenLayout);
                }
            }
        }
        if (ScreenUtils.isPortrait()) {
            if (operatorTopPanelAdapter != null) {
                List<MenuItem> menuList = operatorTopPanelAdapter.getMenuList();
                if (menuList != null) {
                    for (int i = 0; i < menuList.size(); i++) {
                        MenuItem item = menuList.get(i);
                        item.setSelect(false);
                        if (item.getId() == 2) {
                            item.setSelect(VideoPlayWindowSingleManager.getInstance().isShowScreenUI());
                            operatorTopPanelAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        } else {
            if (menuAdapter != null) {
                List<MenuItem> menuItemList = menuAdapter.getMenuItemList();
                if (menuItemList != null) {
                    for (int i = 0; i < menuItemList.size(); i++) {
                        MenuItem menuItem = menuItemList.get(i);
                        menuItem.setSelect(false);
                        if (menuItem.getId() == 2) {
                            menuItem.setSelect(VideoPlayWindowSingleManager.getInstance().isShowScreenUI());
                            menuAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Deselects top-row items up to and including a selected id 2 item, leaving later items as
     * they are, then hides the split-screen layout from the portrait root and stops tracking it.
     */
    public void closeVideoScreenLayout() {
        if (operatorTopPanelAdapter != null) {
            List<MenuItem> menuList = operatorTopPanelAdapter.getMenuList();
            if (menuList != null) {
                for (int i = 0; i < menuList.size(); i++) {
                    MenuItem item = menuList.get(i);
                    if (item.isSelect() && item.getId() == 2) {
                        item.setSelect(false);
                        operatorTopPanelAdapter.notifyItemChanged(i);
                        break;
                    }
                    item.setSelect(false);
                }
            }
        }
        if (VideoPlayWindowSingleManager.getInstance().isShowScreenUI() && llPlayBackRoot != null) {
            VideoScreenLayout videoScreenLayout = VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, VideoPlayWindowSingleManager.getInstance().getMultiSplitScreen());
            VideoPlayWindowSingleManager.getInstance().setShowScreenUI(false);
            llPlayBackRoot.removeView(videoScreenLayout);
            mVideoPanels.remove(videoScreenLayout);
        }

    }

}
