/*
 * Hosts the video screen that plays live or recorded streams from a list of devices in a pageable
 * grid of play windows, with several windows per page, such as one, four, nine or sixteen.
 * Start-up reads the intent into the screen mode, selected window and device list, builds the grid
 * and the quick-tool panels, and hands stream control to the presenter. A window-manager singleton
 * owns the reusable panels and the current window. User actions arrive through view listeners and
 * event-bus subscriptions; most update the mode fields, move panels between parents and then call
 * the presenter with the active mode and selected window. Orientation changes, screen maximization
 * and pinch scaling reshape the same views in place, and device capabilities are fetched in
 * debounced background pipelines.
 */
package com.pribetra.sunview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pribetra.sunview.EventBusBean.ActivityResumeEvent;
import com.pribetra.sunview.EventBusBean.ActivityScreenOrientationEvent;
import com.pribetra.sunview.EventBusBean.CloseAllChannelEvent;
import com.pribetra.sunview.EventBusBean.DownLoadViceoEvent;
import com.pribetra.sunview.EventBusBean.FishPanormaicOpenEvent;
import com.pribetra.sunview.EventBusBean.ItemClickEvent;
import com.pribetra.sunview.EventBusBean.LayoutChangeEvent;
import com.pribetra.sunview.EventBusBean.LiveIntercomStateEvent;
import com.pribetra.sunview.EventBusBean.LivePlayQualityEvent;
import com.pribetra.sunview.EventBusBean.MiddleViewEvent;
import com.pribetra.sunview.EventBusBean.PTZModeEvent;
import com.pribetra.sunview.EventBusBean.PTZRootEvent;
import com.pribetra.sunview.EventBusBean.PTZTourEvent;
import com.pribetra.sunview.EventBusBean.PanelOperateEvent;
import com.pribetra.sunview.EventBusBean.PanoramicEvent;
import com.pribetra.sunview.EventBusBean.PlayWindowClickEvent;
import com.pribetra.sunview.EventBusBean.RightPanelEvent;
import com.pribetra.sunview.EventBusBean.VideoMoreQuickEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayBackQuickEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayLiveQuickEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayStateEvent;
import com.pribetra.sunview.EventBusBean.VideoRollEnableEvent;
import com.pribetra.sunview.EventBusBean.VideoScaleEvent;
import com.pribetra.sunview.Listener.MainVideoSoftKeyboardListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.RecordDateList;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dialog.AddToFavoriteDialog;
import com.pribetra.sunview.dialog.PrivacyNoticeDialog;
import com.pribetra.sunview.dialog.PtzMoreDialog;
import com.pribetra.sunview.flutter.utils.DeviceManagerFlutterUtils;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.MainVideoActivityPre;
import com.pribetra.sunview.mvp.view.AlarmPopupWindowListener;
import com.pribetra.sunview.mvp.view.ImagePanelListener;
import com.pribetra.sunview.mvp.view.MainVideoActivityInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.GradientDrawableUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.SharePreferenceConfig;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.DraggableEvent;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.video.MainVideoAppBar;
import com.pribetra.sunview.view.video.MainVideoVerticalMiddleView;
import com.pribetra.sunview.view.video.MainVideoVerticalTopView;
import com.pribetra.sunview.view.video.VideoFishHorizontal;
import com.pribetra.sunview.view.video.VideoFishVertical;
import com.pribetra.sunview.view.video.VideoLiveHorizontalImage;
import com.pribetra.sunview.view.video.VideoLiveHorizontalMiddleView;
import com.pribetra.sunview.view.video.VideoLiveHorizontalQuickTool;
import com.pribetra.sunview.view.video.VideoLiveImagePanel;
import com.pribetra.sunview.view.video.VideoLiveMoreQuickOperator;
import com.pribetra.sunview.view.video.VideoPlayBackMoreQuickOperator;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;
import com.pribetra.sunview.viewdesturebinder.ViewGestureBinder;
import com.pribetra.sunview.viewmodel.MainVideoViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainVideoActivity extends BaseActivity implements MainVideoActivityInterface, MainVideoAppBar.OnMainVideoAppBarListener, AdapterView.OnItemClickListener, DraggableGridViewPager.OnDoubleClickListener, AdapterView.OnItemLongClickListener, DraggableGridViewPager.OnRearrangeListener, MainVideoVerticalTopView.OnVideoVerticalTopViewListener, DraggableGridViewPager.OnPageChangeListener, AlarmPopupWindowListener, VideoPlayWindow.DHVideoPlayWindowListener, DraggableGridViewPager.VideoControlInterface, VideoPlayWindow.OnVideoPlayWindowListener, ImagePanelListener, PribetraSensorManager.PanoramicPlay {

    public static RecordDateList recordDateList;
    private static final String TAG = MainVideoActivity.class.getSimpleName();
    /**
     * Permission list requested when the intercom button is pressed on a window whose status is
     * 13; when it is granted, PermissionUtils calls back into mPermissionIntercom, which starts
     * the talk.
     */
    private static final String[] requestPermissions = new String[]{"android.permission.RECORD_AUDIO"};
    /**
     * PTZ step modes for the press-and-hold panel. PTZ root events 1, 2 and 3 store the same
     * values in mPtzMode, and ptzZoomIrisFocus(View, VideoPlayWindow) compares mPtzMode against
     * these constants to pick zoom, iris or focus.
     */
    private final int PTZ_MODE_ZOOM = 1;
    private final int PTZ_MODE_IRIS = 2;
    private final int PTZ_MODE_FOCUS = 3;

    @BindView(R.id.ttf_main_video_window_num)
    CustomTypefaceTextView ttf_main_video_window_num;
    @BindView(R.id.main_video_app_bar)
    MainVideoAppBar main_video_app_bar;
    /**
     * Not bound from the layout. It is taken from the window-manager singleton in onCreate and
     * then moved between the tool area and the video frame as layouts change, so every re-add
     * first detaches it from whatever parent it currently has.
     */
    MainVideoVerticalMiddleView main_video_middle_view;
    @BindView(R.id.main_video_top_view)
    MainVideoVerticalTopView main_video_top_view;
    @BindView(R.id.main_video_scroll_view)
    DraggableGridViewPager main_video_scroll_view;
    /**
     * Holds the lower tool area: the middle view and the live or playback operator panel. Its
     * LinearLayout weight and height are rewritten for maximized and normal layouts, and it is
     * hidden in landscape.
     */
    @BindView(R.id.video_main_root)
    RelativeLayout videoQuickToolRoot;
    @BindView(R.id.main_video_window_delete_layout)
    RelativeLayout main_video_window_delete_layout;
    @BindView(R.id.main_video_window_delete_layout_ttf)
    CustomTypefaceTextView main_video_window_delete_layout_ttf;
    /**
     * Image carried over from the calling page and shown above the video during the shared-element
     * transition. It is hidden and removed from the frame when the selected window opens, when
     * opening fails, or when the transition ends.
     */
    @BindView(R.id.main_video_window_transaction_img)
    ImageView main_video_window_transaction_img;
    @BindView(R.id.main_video_layout_video)
    FrameLayout main_video_layout_video;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_main_video_window_image_panel_value)
    CustomTypefaceTextView tv_main_video_window_image_panel_value;

    /**
     * Zoom/iris/focus panel with minus and plus buttons. It is shown and hidden by PTZ root events
     * 1 to 3, and it is positioned by event 8.
     */
    @BindView(R.id.ptzZoomIrisFocus)
    LinearLayout ptzZoomIrisFocus;
    @BindView(R.id.ptzZoomIrisFocusIcon)
    CustomTypefaceTextView ptzZoomIrisFocusIcon;
    @BindView(R.id.ptzZoomLine)
    View ptzZoomLine;

    @BindView(R.id.large_screen_scale_tv)
    CustomTypefaceTextView largeScreenScaleTv;

    private Context mContext;
    /**
     * Main-thread handler used for every delayed UI step in this class. onDestroy and
     * onClickTopViewScreenMaximization clear all of its pending tasks at once.
     */
    private Handler handler = new Handler();
    /**
     * false means live and true means playback. Throughout the class it selects whether
     * mPlaybackScreenMode or mLiveScreenMode is the window count passed to the presenter.
     */
    private boolean mLiveOrPlayback = false;
    /**
     * While true, onPageSelected only records the new page and does not stop or start any stream.
     * It is set directly or after a 200 ms delay by the presenter interface methods.
     */
    private boolean mProhibitOperate = false;//是否禁止用户操作
    /**
     * Synchronization flag passed to the presenter on play and on every screen-count change. It is
     * only assigned here.
     */
    private boolean mIsSynchronization = true;
    /**
     * Starts true so that the first window-focus gain plays video. onPageSelected ignores page
     * changes until that first focus has been handled.
     */
    public boolean mIsFirstOpenVideo = true;//是否是第一次打开视频
    /**
     * Index of the selected play window among the pager's children. getCurrentPlayWindow reads the
     * child at this index, so the value must be reset whenever pages or layouts change.
     */
    private int mSelectedWindow = 0;
    /**
     * The previously selected window. It is -1 when there is none; onPageSelected and
     * onPopupWindowClick use it to stop the streams that belonged to it.
     */
    private int mLastSelectedWindow = -1;
    /**
     * Live windows per page, and the mode that a double click returns to. The second value starts
     * at 4, so the first double click on a single window goes to four windows.
     */
    private int mLiveScreenMode = 1, mLastLiveScreenMode = 4;
    /**
     * Playback windows per page. initData only sets it to 1 or 4, while multiScreenHandler can set
     * any count that the playback menu sends.
     */
    private int mPlaybackScreenMode = 1;
    /**
     * Device index from the intent, -1 by default. onPageScrollStateChanged only resets the scroll
     * offset at the first or last page when it is not -1.
     */
    private int mDeviceIndex = 0;
    /**
     * Page index of the pager. onPageSelected multiplies it by the window count to find the first
     * window on that page.
     */
    private int mCurrentPager = 0;
    /**
     * Last PTZ root event type that selected a mode, such as 1 to 3 for zoom, iris or focus, or 5,
     * 6, 7 and 9. It is compared with the incoming type to decide whether the panel toggles
     * closed.
     */
    private int mPtzMode;
    /**
     * Horizontal offset reported while a page drag is in progress. It is reset to 0 when a page
     * settles or when a drag ends at either end of the pager.
     */
    private int mVideoScrollViewOffsetPixels = 0;

    private List<DeviceInfos> deviceList;
    /**
     * Non-null when the activity was opened with a shared-element image. Leaving the screen then
     * uses finishAfterTransition instead of finish, and initScreen is told that an image is being
     * shown.
     */
    private String jumpImagePath;
    /**
     * True while the single window is enlarged over the tool area. Pinch handling, the quick-tool
     * handlers and PTZ events all branch on it, and exitScreenMaxMode is the guarded way to clear
     * it.
     */
    private boolean isScreenMaximization = false;//是否是屏幕最大化模式
    /**
     * Screen size read once in initData. The maximization width maths below scales the pager width
     * from these values.
     */
    private int mScreenHeight = 0;
    private int mScreenWidth = 0;
    private ArrayAdapter<DeviceInfos> mAdapter;
    private MainVideoActivityPre mainVideoActivityPre;
    private MainVideoViewModel mViewModel;
    /**
     * Time range passed to initScreen when the screen is opened from the message center; it is
     * null if the intent lacks the extra.
     */
    private String alarmPlaybackTime = "";//消息中心进来的时间段
    private MainVideoSoftKeyboardListener softKeyboardListener;
    /**
     * Remembers whether the screen was maximized at the moment it turned landscape, because
     * landscape always leaves maximization. Turning back to portrait re-maximizes when this is
     * true.
     */
    private boolean isConfigurationChangedScreenMax = false;
    /**
     * Becomes true 500 ms after onCreate, together with the orientation listener. Until then,
     * onResume and onConfigurationChanged skip all orientation handling.
     */
    private boolean isOpenSensor = false;
    /**
     * Set in onPause. After a pause, regaining window focus replays video.
     */
    private boolean isOnPause = false;
    private String pageFrom = "";
    /**
     * Intent flag that only decides whether the privacy notice may be shown at the end of
     * onCreate.
     */
    private boolean autoPlay = false;
    /**
     * Time of the last grid click. onItemClick uses it to drop clicks that come less than 180 ms
     * apart.
     */
    private long onItemQuickTime = 0L;
    /**
     * Baseline for pinch growth in component mode. A value of 0 means the next scale event becomes
     * the baseline, and every layout reset puts it back to 0.
     */
    private float lastScale = 0f;
    /**
     * Baseline for pinch shrink while maximized. It is reset to 0 with every layout change, like
     * lastScale.
     */
    private float maxScreenLastScale = 0f;
    /**
     * Last pinch scale seen while in landscape. When the device returns to portrait, a value above
     * 3.1 re-maximizes the screen.
     */
    private float videoScale = 0f;

    /**
     * Shared singleton that owns the middle view, the operator panels, the horizontal tools and
     * the current play window. Panels taken from it can still be attached to a parent from an
     * earlier layout.
     */
    private VideoPlayWindowSingleManager mPlayWindowSingleManager;
    private VideoLiveMoreQuickOperator mLiveMoreQuickOperator;
    private VideoPlayBackMoreQuickOperator mPlayBackMoreQuickOperator;
    private AddToFavoriteDialog lFavoriteDialog;
    /**
     * Holds the 100 ms repeat of a pressed zoom/iris/focus button. It is replaced on each press
     * and disposed on release or cancel.
     */
    private CompositeDisposable compositeDisposable = null;
    /**
     * Pinch and drag binder for the maximized layout. It is created on the first maximization,
     * reused after that, and set to null when maximization ends.
     */
    private ViewGestureBinder viewGestureBinder;
    /**
     * Grant callback for the microphone request.
     */
    private PermissionUtils.PermissionGrant mPermissionIntercom = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            // Asks the presenter to toggle talkback on the selected window, then broadcasts
            // intercom state 1 if it is now on and 0 otherwise, and refreshes the top view's audio
            // button.
            boolean operateIntercom = mainVideoActivityPre.operateIntercom(main_video_scroll_view, mSelectedWindow);
            LiveIntercomStateEvent liveIntercomStateEvent = new LiveIntercomStateEvent(0);
            liveIntercomStateEvent.setIntercomState(operateIntercom ? 1 : 0);

            EventBusUtils.postEvent(liveIntercomStateEvent);
            main_video_top_view.setAudioBtImg(false, false);
        }
    };
    //断线重连
    private Runnable videoReconnectionRunnable = new Runnable() {
        @Override
        public void run() {
            // Scheduled by videoReconnection 5 s after a stop. playVideo removes this runnable
            // before playing, so at most one retry is pending, and playVideo(true) is the only
            // reset play in this class.
            if (mainVideoActivityPre != null) {
                Log.i("VIDEO_TAG", "videoReconnectionRunnable**********");
                playVideo(true);
            }
        }
    };
    /**
     * Kept so that an open dialog can be rebuilt for the new orientation in
     * onConfigurationChanged.
     */
    private PtzMoreDialog ptzMoreDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The presenter and the singleton must exist before initData, which
        // calls both. initData must run before initView, which builds the grid from the modes and
        // device list it read. The quick-tool menus are attached last, inside the tool area that
        // initView styled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        mViewModel = new ViewModelProvider(this).get(MainVideoViewModel.class);
        ButterKnife.bind(this);
        EventBusUtils.register(this); //注册EventBus组件
        mContext = this;

        // A saved live/playback flag is read here, but initData runs afterwards and overwrites it
        // from the intent whenever an intent is present.
        if (savedInstanceState != null) {
            Log.e(TAG, "onCreate");
            mLiveOrPlayback = savedInstanceState.getBoolean("LiveOrBack");
        }
        mViewModel.initJsonConfig();
        mainVideoActivityPre = new MainVideoActivityPre(this, this);
        mPlayWindowSingleManager = VideoPlayWindowSingleManager.getInstance();
        // The middle view is a shared instance, so it gets a newly generated id here.
        // RelativeLayout rules elsewhere place the operator panels BELOW it by that id.
        main_video_middle_view = mPlayWindowSingleManager.getMiddleView(mContext);
        main_video_middle_view.setId(View.generateViewId());

        initData();
        initView();
        initViewListener();
        if (mLiveOrPlayback) {
            initPlayBackQuick();
        } else {
            initLiveQuick();
        }
        // Stopped and released in onDestroy.
        softKeyboardListener = new MainVideoSoftKeyboardListener(this);
        softKeyboardListener.startListener();

        // Orientation listening starts after 500 ms. isOpenSensor flips in the same step, so
        // orientation handling begins together with the listener.
        handler.postDelayed(() -> {
            isOpenSensor = true;
            mainVideoActivityPre.startHorizontalAndVerticalScreenListener(MainVideoActivity.this);
        }, 500L);

        // The view model reports whether the selected device may be viewed. The flag is stored in
        // the singleton, and the menu for the current mode is refreshed so that its items reflect
        // it. judgeCurrentVideoLimit below triggers the first evaluation, and later calls on
        // window and mode changes deliver new values here.
        mViewModel.getCurrentVideoLimit().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LogUtils.iTag("Limit_TAG", "权限检查: " + aBoolean);
                VideoPlayWindowSingleManager.getInstance().setPlayLimit(aBoolean);
                if (mLiveOrPlayback) {//回放
                    main_video_middle_view.setPlayBackToolPlayLimit(aBoolean);
                    mPlayBackMoreQuickOperator.notifyDataSetChanged();
                } else {//直播
                    mLiveMoreQuickOperator.notifyDataSetChanged();
                    mPlayWindowSingleManager.getLiveHorizontalQuickTool(mContext).notifyAdapterCloseAll();
                }
            }
        });
        judgeCurrentVideoLimit();

        // The privacy notice appears only for an auto-play launch when the app type is
        // APPType.NA01, the privacy agreement has not been accepted, and auto-play of favorite
        // devices is turned on.
        if (autoPlay) {//第一次自动播放
            String app_type = CustomConfigureManager.getInstant().getApp_type();
            if (APPType.NA01.equals(app_type) && !SharePreferenceConfig.Companion.getInstance().getIsPrivacyAgreement()) {
                if (AppInfoManager.getInstant().getAppInfo().getAutoPlayFavoriteDevice()) {//是否开启自动播放
                    new PrivacyNoticeDialog(this).show();
                }
            }
        }
    }

    @Override
    public void initImmersionBar() {
        //竖屏状态栏
        portraitStatusBar();
    }

    private void portraitStatusBar() {
        // When AndrVersionUtil.isAboveAndrV() is true, the bars are managed through
        // WindowInsetsControllerCompat in initView and setPortrait, so ImmersionBar is skipped.
        // Otherwise the bar state is reset and then rebuilt with fitsSystemWindows true, so
        // content sits below the status bar, and only the navigation bar is hidden.
        if (AndrVersionUtil.isAboveAndrV()) {
            return;
        }
        ImmersionBar.with(this).reset().init();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .barColorTransform(ColorManager.getInstant().getColorInfo().getContent1())
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    private void landScreenStatusBar() {
        // Landscape counterpart of portraitStatusBar. fitsSystemWindows is false and both bars are
        // hidden, so the video frame can take the whole screen.
        if (AndrVersionUtil.isAboveAndrV()) {
            return;
        }
        ImmersionBar.with(this).reset().init();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .barColorTransform(ColorManager.getInstant().getColorInfo().getContent1())
                .hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    /**
     * Launch helper for a plain open. It always selects window 0 and passes device index -1. It
     * sets neither autoPlay nor jumpImagePath, so the screen opens without the overlay image and
     * later closes with finish().
     */
    public static void start(Context context, String deviceInfo, boolean liveOrPlayback, int screenNum, String pageFrom) {
        Intent intent = new Intent(context, MainVideoActivity.class);
        intent.putExtra("deviceInfo", deviceInfo);
        intent.putExtra("liveOrPlayback", liveOrPlayback);
        intent.putExtra("screenNum", screenNum);
        intent.putExtra("selecteWindow", 0);
        intent.putExtra("deviceIndex", -1);
        intent.putExtra("pageFrom", pageFrom);
        context.startActivity(intent);
    }

    private void initData() {
        // Copies the launch intent into the mode fields, the selected window, the device list and
        // the overlay image, and pushes the mode and window into the shared singleton before any
        // view is built.
        Intent intent = getIntent();
        if (intent != null) {
            mLiveOrPlayback = intent.getBooleanExtra("liveOrPlayback", false);
            if (mPlayWindowSingleManager != null) mPlayWindowSingleManager.setLiveOrPlayback(mLiveOrPlayback);
            autoPlay = intent.getBooleanExtra("autoPlay", false);//是否自动播放
            mSelectedWindow = intent.getIntExtra("selecteWindow", 0);
            mPlayWindowSingleManager.setSelectedWindowIndex(mSelectedWindow);
            pageFrom = intent.getStringExtra("pageFrom");//设备来源
            // In live mode the requested count is used as it is. In playback the live mode is
            // rounded up to a grid size for a later switch back to live: 3 gives 4, 7 gives 9 and
            // 12 gives 16, while 1 keeps the default 1. Playback itself shows 4 windows for any
            // count above 1, and 1 otherwise.
            int screenNum = intent.getIntExtra("screenNum", 1);
            if (!mLiveOrPlayback) {
                mLiveScreenMode = screenNum;
            } else {
                if (screenNum > 1 && screenNum < 5) {
                    mLiveScreenMode = 4;
                } else if (screenNum > 5 && screenNum < 10) {
                    mLiveScreenMode = 9;
                } else if (screenNum > 9) {
                    mLiveScreenMode = 16;
                }
            }
            if (screenNum > 1) {
                mPlaybackScreenMode = 4;
            }

            // The singleton receives the window count of the active mode.
            if (mPlayWindowSingleManager != null) mPlayWindowSingleManager.setMultiSplitScreen(mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode);
            alarmPlaybackTime = intent.getStringExtra("alarmPlaybackTime");

            mDeviceIndex = intent.getIntExtra("deviceIndex", -1);
            if (intent.hasExtra("deviceInfo")){
                String playDevice = intent.getStringExtra("deviceInfo");
                // The presenter parses the JSON extra into the device list. The list stays null
                // when the intent has no such extra.
                deviceList = mainVideoActivityPre.getPlayDevice(playDevice);
            }
            jumpImagePath = intent.getStringExtra("jumpImagePath");
            // With an image path, the overlay takes the transition name jumpImage so that it can
            // pair with the calling page's shared element. It is loaded with the memory and disk
            // caches bypassed, and the placeholder image is switched to CENTER_CROP. Without a
            // path, the overlay is taken out of the frame at once.
            if (jumpImagePath != null) {
                if (jumpImagePath.contains("video_null_small_min"))
                    main_video_window_transaction_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                main_video_window_transaction_img.setTransitionName("jumpImage");
                RequestManager load = Glide.with(this);
                RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                load.load(jumpImagePath).apply(requestOptions).into(main_video_window_transaction_img);
            } else {
                main_video_window_transaction_img.setVisibility(View.GONE);
                main_video_layout_video.removeView(main_video_window_transaction_img);
            }
            pageFrom = intent.getStringExtra("pageFrom");
            main_video_app_bar.setPageFrom(pageFrom);
        }

        // Measured in the orientation the activity was created in. The maximization code later
        // relies on these values being the portrait width and height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;

        RightPanelEvent.INSTANCE.sendPanelOpen(true);
        // When the shared-element enter transition ends, the listener removes itself and hides the
        // overlay 200 ms later. If a play callback already hid the overlay, nothing is scheduled.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                getWindow().getSharedElementEnterTransition().removeListener(this);
                if (main_video_window_transaction_img.getVisibility() != View.GONE)
                    main_video_window_transaction_img.postDelayed(() -> main_video_window_transaction_img.setVisibility(View.GONE), 200);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    public void initView() {
        // Applies ColorManager colors, creates the window adapter, hands the adapter and the pager
        // to the presenter and the singleton, and lets the presenter lay out the first page for
        // the active mode and selected window.
        container.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        main_video_layout_video.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_grey_1()));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_deepGrayBlack()));
        videoQuickToolRoot.setBackground(gradientDrawable);

        int angle = UIUtils.dip2px(20);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
        gradientDrawable1.setSize(SizeUtils.dp2px(40), SizeUtils.dp2px(20));
        // The eight values are the x and y radius of each of the four corners. All are 20 dp, so
        // the 20 dp-high badge becomes a pill. The alpha is 255 * 60 / 100 = 153 in integer maths,
        // about 60 % opaque.
        gradientDrawable1.setCornerRadii(new float[]{angle, angle, angle, angle, angle, angle, angle, angle});
        gradientDrawable1.setAlpha(255 * 60 / 100);
        ttf_main_video_window_num.setBackground(gradientDrawable1);
        ttf_main_video_window_num.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        gradientDrawable2.setSize(SizeUtils.dp2px(40), SizeUtils.dp2px(20));
        gradientDrawable2.setCornerRadii(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f});
        tv_main_video_window_image_panel_value.setBackground(gradientDrawable2);
        tv_main_video_window_image_panel_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));

        int color = getResources().getColor(android.R.color.black);
        Drawable drawable = GradientDrawableUtils.INSTANCE.getRoundedSolidRectangle(SizeUtils.dp2px(20), color, 154);
        largeScreenScaleTv.setBackground(drawable);

        // getView only creates a VideoPlayWindow on first use and otherwise returns the recycled
        // view; it sets no per-position data. Each new window reports to this activity as its
        // OnVideoPlayWindowListener and fills its parent cell.
        mAdapter = new ArrayAdapter<DeviceInfos>(this, 0) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    VideoPlayWindow videoPlayWindow = new VideoPlayWindow(parent.getContext());
                    videoPlayWindow.setOnVideoPlayWindowListener(MainVideoActivity.this);
                    videoPlayWindow.setComeLive(true);
                    videoPlayWindow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return videoPlayWindow;
                }
                return convertView;
            }
        };
        main_video_scroll_view.setAdapter(mAdapter);

        mainVideoActivityPre.setAdapterData(mAdapter, deviceList);
        mPlayWindowSingleManager.setGridViewPager(main_video_scroll_view);
        mPlayWindowSingleManager.setAdapter(mAdapter);
        mPlayWindowSingleManager.setSelectedWindowIndex(mSelectedWindow);

        // The first page is built for the active mode. The last argument is true when no overlay
        // image is shown.
        mainVideoActivityPre.initScreen(main_video_scroll_view, mAdapter, mSelectedWindow, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mLiveOrPlayback, alarmPlaybackTime, jumpImagePath == null);
        mainVideoActivityPre.setTitle(deviceList, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback);

        // White at alpha 25 of 255, about 10 % opaque. It serves both as the divider color and as
        // the fill of the zoom panel outline, with text color 2 as the stroke.
        int backgroundColor = Color.argb(25, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));
        int strokeColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getText2());
        ptzZoomLine.setBackgroundColor(backgroundColor);

        Drawable background = GradientDrawableUtils.INSTANCE.getRoundedRectangle(UIUtils.dip2px(50), Color.TRANSPARENT, backgroundColor, strokeColor);
        ptzZoomIrisFocus.setBackground(background);

        // Only the first device's platform type is checked. A non-zero type hides the data-flow
        // readout on the top view.
        if (deviceList != null && deviceList.size() > 0)
            main_video_top_view.hideVideoFlow(deviceList.get(0).getPlatformType() != 0);

        ttf_main_video_window_num.setVisibility(View.VISIBLE);
        // Skipped for live UI type 1. Otherwise the shared control-show flag drives auto-hiding:
        // true shows the top view, its tool row in portrait, and the window counter; false keeps
        // the top view visible but makes the tool row INVISIBLE, so it keeps its space, and hides
        // the counter entirely.
        if (mViewModel.getLiveMenuUiType() != 1) {
            DraggableEvent.INSTANCE.getControlShowEvent().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    LogUtils.iTag("touch", "state:" + aBoolean);
                    View main_video_top_view = findViewById(R.id.main_video_top_view);
                    if (aBoolean) {
                        if (null != main_video_top_view) {
                            main_video_top_view.setVisibility(View.VISIBLE);
                            if (ScreenUtils.isPortrait())
                                main_video_top_view.findViewById(R.id.video_vertical_tool_layout).setVisibility(View.VISIBLE);

                        }
                        ttf_main_video_window_num.setVisibility(View.VISIBLE);
                    } else {
                        if (null != main_video_top_view) {
                            main_video_top_view.setVisibility(View.VISIBLE);
                            main_video_top_view.findViewById(R.id.video_vertical_tool_layout).setVisibility(View.INVISIBLE);
                        }

                        ttf_main_video_window_num.setVisibility(View.GONE);
                    }
                }
            });
        }
        if (AndrVersionUtil.isAboveAndrV()) {
            // On these versions the container is padded by the system-bar insets, and the insets
            // are consumed so that children do not apply them again. The navigation bar is hidden
            // and status icons are drawn dark.
            ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        }
    }

    private void initViewListener() {
        main_video_app_bar.setOnMainVideoAppBarListener(this);
        main_video_scroll_view.setOnItemClickListener(this);
        main_video_scroll_view.setOnDoubleClickListener(this);
        main_video_scroll_view.setOnItemLongClickListener(this);
        main_video_scroll_view.setOnRearrangeListener(this);
        main_video_scroll_view.setOnPageChangeListener(this);
        main_video_top_view.setOnVideoVerticalMiddleViewListener(this);
        main_video_scroll_view.setVideoControlInterface(this);
        // The overlay image consumes every touch, so taps during the transition do not reach the
        // grid beneath it.
        main_video_window_transaction_img.setOnTouchListener((v, event) -> true);
        setAlarmPopupWindowListener(this);
    }

    /*初始化直播快捷操作项菜单*/
    private void initLiveQuick() {
        // The live operator comes from the singleton, and the same view is reused across layouts.
        // It is detached from any previous parent first, because addView on a view that still has
        // a parent throws.
        if (mPlayWindowSingleManager != null) {
            mLiveMoreQuickOperator = mPlayWindowSingleManager.getLiveMoreQuickOperator(mContext);
            mLiveMoreQuickOperator.setImagePanelListener(this);
        }
        main_video_middle_view.setPlayType(false);
        ViewGroup parent = (ViewGroup) mLiveMoreQuickOperator.getParent();
        if (parent != null) {
            parent.removeView(mLiveMoreQuickOperator);
        }
        // For UI type 1, the operator opens expanded and fills the whole tool area. For the other
        // types, the middle view sits 100 dp from the top of the tool area and the collapsed
        // operator is pinned to the bottom.
        if (mViewModel.getLiveMenuUiType() == 1) {//UI型1
            mLiveMoreQuickOperator.setOpen(true);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            videoQuickToolRoot.addView(mLiveMoreQuickOperator, layoutParams2);
        } else {
            mLiveMoreQuickOperator.setOpen(false);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = SizeUtils.dp2px(100);
            parentRemoveChild(main_video_middle_view);
            videoQuickToolRoot.addView(main_video_middle_view, layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            videoQuickToolRoot.addView(mLiveMoreQuickOperator, layoutParams2);
        }
        Log2.i("视频播放", "重新创建 initLiveQuick");
        // Posted 100 ms later. This activity also receives the event in onLiveLayoutChangeEvent,
        // so starting in a multi-window mode also closes any PTZ panel.
        handler.postDelayed(() -> EventBusUtils.postEvent(new LayoutChangeEvent(mLiveScreenMode)), 100);
    }

    private void parentRemoveChild(View view) {
        // Detaches a view before it is added elsewhere, so addView does not fail on a view that
        // still has a parent.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }

    /*初始化回放快捷操作项菜单*/
    private void initPlayBackQuick() {
        // For playback UI type 1, the operator takes the whole tool area in state 1. For type 0,
        // video and tools get LinearLayout weights 3 and 4, so the video gets 3/7 of the height,
        // and the middle view is placed 100 dp down in state 0. In either case the operator is
        // then detached and re-added with layoutParams2 pinned to the bottom; other UI types leave
        // it unattached.
        RelativeLayout.LayoutParams layoutParams1;
        main_video_middle_view.setPlayType(true);
        mPlayBackMoreQuickOperator = mPlayWindowSingleManager.getPlayBackMoreQuickOperator(mContext);
        layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams2 = null;
        if (mViewModel.getPlaybackMenuUiType() == 1) {//UI型1
            layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.topMargin = SizeUtils.dp2px(25);
            layoutParams1.bottomMargin = SizeUtils.dp2px(25);
            mPlayBackMoreQuickOperator.setState(1);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            videoQuickToolRoot.addView(mPlayBackMoreQuickOperator, layoutParams2);
        } else if (mViewModel.getPlaybackMenuUiType() == 0) {//UI型2
            layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
            linearLayoutParams.weight = 3.0f;
            main_video_layout_video.setLayoutParams(linearLayoutParams);
            LinearLayout.LayoutParams toolsQuickLinearLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
            toolsQuickLinearLayout.weight = 4;
            videoQuickToolRoot.setLayoutParams(toolsQuickLinearLayout);

            layoutParams1.topMargin = SizeUtils.dp2px(100);
            ViewGroup parent = (ViewGroup) main_video_middle_view.getParent();
            if (parent != null) {
                parent.removeView(main_video_middle_view);
            }
            if (videoQuickToolRoot.indexOfChild(main_video_middle_view) < 0) {
                videoQuickToolRoot.addView(main_video_middle_view, layoutParams1);
            }
            mPlayBackMoreQuickOperator.setState(0);
        }
        ViewGroup parent = (ViewGroup) mPlayBackMoreQuickOperator.getParent();
        if (parent != null) {
            parent.removeView(mPlayBackMoreQuickOperator);
        }

        if (layoutParams2 != null) {
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            videoQuickToolRoot.addView(mPlayBackMoreQuickOperator, layoutParams2);
        }
    }

    @Override
    protected void onResume() {
        // Once orientation handling is active, a resume in landscape hides the portrait middle
        // view and tool area, so they do not show over the landscape layout.
        super.onResume();
        EventBusUtils.postEvent(new ActivityResumeEvent());
        if (isOpenSensor) {
            if (ScreenUtils.isLandscape()) {
                if (main_video_middle_view.getVisibility() == View.VISIBLE) {
                    main_video_middle_view.setVisibility(View.GONE);
                }
                if (videoQuickToolRoot.getVisibility() == View.VISIBLE) {
                    videoQuickToolRoot.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The microphone asked for by the intercom button: granted starts the talk.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionIntercom);
    }

    public void playVideo(boolean reset) {
        // Cancelling the pending reconnection first means a manual play and a scheduled retry
        // never both run. The presenter starts the streams for the active mode, page and selected
        // window.
        handler.removeCallbacks(videoReconnectionRunnable);
        mainVideoActivityPre.playVideo(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, mIsSynchronization, reset);
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        // Streams stop whenever the screen pauses. onWindowFocusChanged starts them again when
        // focus returns.
        mainVideoActivityPre.stopVideo(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log2.i("视频播放", "onDestroy");
        mLastSelectedWindow = -1;
        mSelectedWindow = 0;
        // Pending handler tasks are dropped before views are released, because several of them
        // touch the middle view, the operators and the pager that are cleared below.
        handler.removeCallbacksAndMessages(null);
        mainVideoActivityPre.release();
        EventBusUtils.unregister(this);
        main_video_layout_video.removeAllViews();
        videoQuickToolRoot.removeAllViews();
        main_video_middle_view = null;
        mLiveMoreQuickOperator = null;
        mPlayBackMoreQuickOperator = null;
        viewGestureBinder = null;
        if (softKeyboardListener != null) {
            softKeyboardListener.stopListener();
            softKeyboardListener = null;
        }

        cancelAbilityDisposable();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        DraggableEvent.INSTANCE.resetCountDown();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Plays on the very first focus and on any focus gain after a pause, unless the user has
        // closed all channels, which the singleton remembers. mIsFirstOpenVideo is cleared on
        // every call, so only the first call counts as first.
        if ((hasFocus && isOnPause) || mIsFirstOpenVideo) {
            Log.i("VIDEO_TAG","-----------onWindowFocusChanged hasFocus: " + hasFocus);
            if (VideoPlayWindowSingleManager.getInstance().isCloseAll()) {
                return;
            }
            playVideo(false);
        }
        mIsFirstOpenVideo = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGoBack() {
        // Marks the home fragment to be selected, then leaves through goBackToHome.
        CommUtils.getInstant().setSelectHomeFragment(true);
        goBackToHome();
    }

    @Override
    public void onBackPressed() {
        // If the stack holds a StatusBarFlutterActivity whose route is neither /alarm_search nor
        // /favorites, every such activity is finished and the screen returns home with result 107.
        // Those two routes, and a null route, fall through to the checks below.
        StatusBarFlutterActivity activity = (StatusBarFlutterActivity) AppActivityManager.getInstance().getActivity(StatusBarFlutterActivity.class);
        if (activity != null) {
            String url = activity.getUrl();
            if (url != null) {
                if (!url.equals("/alarm_search") && !url.equals("/favorites")) {
                    for (Activity activity1 : AppActivityManager.getInstance().getActivityLinkedList()) {
                        if (activity1 instanceof StatusBarFlutterActivity) {
                            activity1.finish();
                        }
                    }
                    setResult(107);
                    goBackToHome();
                    return;
                }
            }
        }
        // Opened from HomeActivity: the screen goes home with result 107 instead of simply
        // finishing.
        if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals("HomeActivity")) {
            setResult(107);
            goBackToHome();
            return;
        }
        // Plain back: streams stop and the singleton is released before finishing. When an overlay
        // image was used, finishAfterTransition lets the shared element animate back.
        mainVideoActivityPre.stopVideo(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, false);
        VideoPlayWindowSingleManager.getInstance().release();
        if (null != jumpImagePath) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    public void goBackToHome() {
        // Stops the streams and releases the singleton, then brings HomeActivity forward with
        // FLAG_ACTIVITY_CLEAR_TOP. If HomeActivity is already in the task, the activities above
        // it, including this one, are finished, so there is no explicit finish() here.
        mainVideoActivityPre.stopVideo(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, false);
        VideoPlayWindowSingleManager.getInstance().release();
        CommUtils.getInstant().setFinishCurrentActivity("MainVideoActivity");
        Intent intent = new Intent(MainVideoActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    private void finishCurrentActivity() {
        // Only stops the streams and releases the singleton; callers finish the activity
        // themselves.
        mainVideoActivityPre.stopVideo(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, false);
        VideoPlayWindowSingleManager.getInstance().release();
    }

    @Override
    public String getCurrentDevice() {
        // Looks the device up again by ID in DeviceManager and returns it as JSON. Returns null
        // when the selected window has no device.
        DeviceInfos deviceInfo = getCurrentPlayWindow().getDeviceInfo();
        if (deviceInfo != null) {
            DeviceInfos deviceInfoByDeviceID = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceInfo.getID());
            return CommUtils.getInstant().getGson().toJson(deviceInfoByDeviceID);
        }
        return null;
    }

    @Override
    public void getIntercomCapability(int capability) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks less than 180 ms after the previous one are ignored, and the timestamp moves
        // forward each time. A steady burst of taps therefore stays ignored until a 180 ms gap
        // occurs.
        if (onItemQuickTime != 0 && System.currentTimeMillis() - onItemQuickTime < 180) {
            onItemQuickTime = System.currentTimeMillis();
            return;
        }
        onItemQuickTime = System.currentTimeMillis();
        // Position -1 means a click outside any item; the current selection is simply broadcast
        // again.
        if (position == -1) {
            EventBusUtils.postEvent(new PlayWindowClickEvent(mSelectedWindow));
            return;
        }
        Log.e(TAG, "onItemClick");
        DeviceInfos deviceInfo = mAdapter.getItem(position);
        if (deviceInfo != null) {
            mLastSelectedWindow = mSelectedWindow;
            mSelectedWindow = position;
            // On a change of window, the selection is pushed to the singleton and to subscribers,
            // and the presenter moves focus. The audio button's first argument is true unless the
            // window's status is 13, the status set when a window opens successfully.
            if (position != mLastSelectedWindow) {
                mPlayWindowSingleManager.setSelectedWindowIndex(position);

                EventBusUtils.postEvent(new PlayWindowClickEvent(mSelectedWindow));
                EventBusUtils.videoWindowStateRefreshEvent(2);
                mainVideoActivityPre.focusWindow(main_video_scroll_view, mSelectedWindow, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode);
                VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
                if (videoPlayWindow == null) {
                    return;
                }
                EventBusUtils.videoWindowStateRefreshEvent(4);
                int videoStatus = videoPlayWindow.getVideoStatus();
                main_video_top_view.setAudioBtImg(videoStatus != 13, videoPlayWindow.getOpenAudioState());

                EventBusUtils.postEvent(new VideoMoreQuickEvent(0, mLiveOrPlayback, 0));
                EventBusUtils.videoPlayStateEvent(videoPlayWindow.getVideoStatus(), videoPlayWindow.getVideoWindowId());
                if (main_video_middle_view != null) {
                    main_video_middle_view.setCurrentVideoStatus(videoPlayWindow.getVideoStatus());
                }
                if (main_video_top_view != null) {
                    main_video_top_view.setCurrentVideoStatus(videoPlayWindow.getVideoStatus());
                }
                // Capabilities are fetched here only for live multi-window mode. A single window
                // gets them from play-state callbacks in countDownGetDeviceAbility.
                if (!mLiveOrPlayback && mLiveScreenMode != 1) {
                    getDeviceAbility();
                }
                judgeCurrentVideoLimit();
                return;
            }
        }
        // Clicking the already selected window, or an empty cell, only rebroadcasts the current
        // selection.
        EventBusUtils.postEvent(new PlayWindowClickEvent(mSelectedWindow));
    }

    @Override
    public void onDoubleClick() {
        if (!mLiveOrPlayback) {//直播
            // Live example: in 4 windows the branch sets the last mode to 1, and the swap gives
            // mLiveScreenMode 1 with last mode 4. A second double click finds mode 1, keeps last
            // mode 4, and the swap restores 4. So the gesture toggles between single view and the
            // last multi-window mode.
            if (mLastLiveScreenMode == 4 && mLiveScreenMode == 1 || mLiveScreenMode == 1) {//当前为1画面，其他画面设置为最后一次的画面
            } else {//当前为其他画面，全部设置为1画面
                mLastLiveScreenMode = 1;
            }
            int cache = mLastLiveScreenMode;
            mLastLiveScreenMode = mLiveScreenMode;
            mLiveScreenMode = cache;
            EventBusUtils.postEvent(new LayoutChangeEvent(mLiveScreenMode));
        } else {//回放
            // Playback only toggles between 1 and 4. The layout event is posted only for the
            // APPType.US30 app type.
            if (mPlaybackScreenMode == 1) {//当前为1画面，其他画面设置为4画面
                mPlaybackScreenMode = 4;
            } else {//当前为其他画面，全部设置为1画面
                mPlaybackScreenMode = 1;
            }
            String app_type = CustomConfigureManager.getInstant().getApp_type();
            if (app_type.equals(APPType.US30)) {
                EventBusUtils.postEvent(new LayoutChangeEvent(mPlaybackScreenMode));
            }
        }
        isConfigurationChangedScreenMax = false;
        // The presenter rebuilds the pages for the new count and redraws the title. deviceList
        // must be set here, because its size is read.
        mainVideoActivityPre.setScreenNum(main_video_scroll_view, mAdapter, deviceList.size(), mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, mIsSynchronization);
        mainVideoActivityPre.setTitle(deviceList, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //为了响应长按事件
        Log.e("devtrace", "devtrace_onItemLongClick");
        return true;
    }

    @Override
    public void onRearrange(int oldIndex, int newIndex) {
        // After the presenter moves the window, the children are scanned for the focused one so
        // that mSelectedWindow follows it. The first focused child wins, and the view-model limit
        // check and the singleton are updated for it.
        mainVideoActivityPre.rearrangeWindow(main_video_scroll_view, oldIndex, newIndex);
        int itemCount = main_video_scroll_view.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
            if (videoPlayWindow != null && videoPlayWindow.isFocusWindow()) {
                mSelectedWindow = i;
                judgeCurrentVideoLimit();
                mPlayWindowSingleManager.setSelectedWindowIndex(mSelectedWindow);
                Log.i("CLICK_TAG", "当前选中的位置: " + mSelectedWindow);
                return;
            }
        }
    }

    //只有滑动了才生效
    @Override
    public void onPageSelected(int position, boolean realPage, boolean stop, int offsetPixels) {
        // Ignored while operations are prohibited, before the first focus, or when the settled
        // page is the current one; the page index is still recorded.
        if (mProhibitOperate || (mCurrentPager == position && stop) || mIsFirstOpenVideo) {
            mCurrentPager = position;
            return;
        }
        // Example: 4 windows per page and page 2 selects window 8. With 16 adapter items, the
        // counter reads "3/4". Focus moves first, the previous window's streams stop, and the new
        // page's streams start 100 ms later, followed by a limit check and a play-state broadcast
        // for the new window.
        if (stop) { //页面停止滚动才切设备
            cancelAbilityDisposable();
            mVideoScrollViewOffsetPixels = 0;
            mCurrentPager = position;
            mLastSelectedWindow = mSelectedWindow;
            mSelectedWindow = (mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode) * position;
            int totalCount = mAdapter.getCount();
            ttf_main_video_window_num.setText((position + 1) + "/" + (totalCount / (mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode)));
            main_video_top_view.setAudioBtImg(true, false);
            main_video_top_view.setRecordSignState(false, 0);
            mainVideoActivityPre.focusWindow(main_video_scroll_view, mSelectedWindow, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode);
            mainVideoActivityPre.stopVideo(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mLastSelectedWindow, mLiveOrPlayback, false);
            mainVideoActivityPre.setTitle(deviceList, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback);
            mPlayWindowSingleManager.setSelectedWindowIndex(mSelectedWindow);
            EventBusUtils.videoWindowStateRefreshEvent(1);
            handler.postDelayed(
                () -> {
                    playVideo(false);
                    VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
                    if (videoPlayWindow != null) {
                        judgeCurrentVideoLimit();
                        EventBusUtils.videoPlayStateEvent(videoPlayWindow.getVideoStatus(), videoPlayWindow.getVideoWindowId());
                    }
                } ,100);
        } else {
            // While the page is still moving, only the drag offset is recorded.
            mVideoScrollViewOffsetPixels = offsetPixels;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("devtrace", "devtrace_onPageScrolled  onPageScrollStateChanged state = " + state + " mVideoScrollViewOffsetPixels = " + mVideoScrollViewOffsetPixels + " mCurrentPager = " + mCurrentPager + " PageCount = " + main_video_scroll_view.getPageCount());
        // State 0 is idle. An idle pager with a recorded drag past the first page, or past the
        // last page, discards that offset when a device index was supplied.
        if (state == 0 && mDeviceIndex != -1 && ((mVideoScrollViewOffsetPixels < 0 && mCurrentPager == 0) || (mVideoScrollViewOffsetPixels > 0 && (mCurrentPager + 1) == main_video_scroll_view.getPageCount()))) {
            mVideoScrollViewOffsetPixels = 0;
        }
        Log.e("devtrace", "devtrace_onPageScrollStateChanged state = " + state + " currenPager = " + mCurrentPager);
    }

    @Override
    public void onClickTopViewAudio() {
        // Toggles sound on the selected window, shows the result on the top view, and asks
        // listeners to refresh window state.
        boolean operateAudio = mainVideoActivityPre.operateAudio(main_video_scroll_view, mSelectedWindow);
        main_video_top_view.setAudioBtImg(false, operateAudio);
        EventBusUtils.videoWindowStateRefreshEvent(4);
    }

    @Override
    public void onClickTopViewScreenMaximization(boolean isMax) {
        // Maximization first forces a single window: live mode remembers the current count and
        // drops to 1, and playback drops to 1, each followed by a presenter rebuild.
        if (!mLiveOrPlayback) {//直播全屏
            if (mLiveScreenMode != 1) {
                mLastLiveScreenMode = mLiveScreenMode;
                mLiveScreenMode = 1;
                EventBusUtils.postEvent(new LayoutChangeEvent(mLiveScreenMode));
                mainVideoActivityPre.setScreenNum(main_video_scroll_view, mAdapter, deviceList.size(), mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, mIsSynchronization);
            }
        } else {//回放全屏
            if (mPlaybackScreenMode != 1) {
                mPlaybackScreenMode = 1;
                mainVideoActivityPre.setScreenNum(main_video_scroll_view, mAdapter, deviceList.size(), mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, mIsSynchronization);
            }
        }

        isScreenMaximization = isMax;
        main_video_scroll_view.resetSaleView();
        main_video_scroll_view.setScreenMaximization(isScreenMaximization);
        // Clearing the handler drops every pending task, including a scheduled reconnection or a
        // delayed play. The layout change runs 200 ms later, after the single-window rebuild.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (isMax) {
                openScreenMaximization();
            } else {
                closeScreenMaximization();
            }
        }, 200);
    }

    private void closeScreenMaximization() {
        // Restores the normal layout. Video and tool area return to LinearLayout weights 3 and 4,
        // so the video gets 3/7 of the height. The middle view goes back into the tool area with
        // 15 dp margins when the operator is expanded, or 100 dp from the top when collapsed, and
        // the operator hangs below it at the bottom.
        largeScreenScaleTv.setVisibility(View.GONE);
        main_video_scroll_view.setIsProhibitScroll(false);
        LinearLayout.LayoutParams videoLayout = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
        LinearLayout.LayoutParams quickToolsLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
        FrameLayout.LayoutParams ttfMainLayoutParams = (FrameLayout.LayoutParams) ttf_main_video_window_num.getLayoutParams();
        main_video_layout_video.removeView(main_video_middle_view);
        viewGestureBinder = null;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (mLiveOrPlayback) {//回放
            videoLayout.weight = 3;
            quickToolsLayout.weight = 4;
            quickToolsLayout.height = 0;
            if (mPlayBackMoreQuickOperator.getState() == 1) {
                layoutParams.topMargin = SizeUtils.dp2px(15);
                layoutParams.bottomMargin = SizeUtils.dp2px(15);
            } else {
                layoutParams.topMargin = SizeUtils.dp2px(100);
                layoutParams.bottomMargin = 0;
            }
            RelativeLayout.LayoutParams playBackWindowLayout = (RelativeLayout.LayoutParams) mPlayBackMoreQuickOperator.getLayoutParams();
            playBackWindowLayout.addRule(RelativeLayout.BELOW, main_video_middle_view.getId());
            playBackWindowLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mPlayBackMoreQuickOperator.setLayoutParams(playBackWindowLayout);
            mPlayBackMoreQuickOperator.setGravity(Gravity.BOTTOM);
        } else {
            videoLayout.weight = 3;
            quickToolsLayout.weight = 4;
            quickToolsLayout.height = 0;
            if (mLiveMoreQuickOperator.isOpen()) {
                layoutParams.topMargin = SizeUtils.dp2px(15);
                layoutParams.bottomMargin = SizeUtils.dp2px(15);
            } else {
                layoutParams.topMargin = SizeUtils.dp2px(100);
                layoutParams.bottomMargin = 0;
            }
            RelativeLayout.LayoutParams liveWindowLayout = (RelativeLayout.LayoutParams) mLiveMoreQuickOperator.getLayoutParams();
            liveWindowLayout.addRule(RelativeLayout.BELOW, main_video_middle_view.getId());
            liveWindowLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLiveMoreQuickOperator.setLayoutParams(liveWindowLayout);
            mLiveMoreQuickOperator.setGravity(Gravity.BOTTOM);
        }
        // Clears any pinch transform and gives the pager its full size again before it is
        // re-snapped.
        resetVideoScrollView();
        //一步到位
        if ((!mLiveOrPlayback && mViewModel.getLiveMenuUiType() == 1) ||
                (mLiveOrPlayback && mViewModel.getPlaybackMenuUiType() == 1)) {
            // For menu UI type 1, only the live operator is reopened when it exists, and the
            // middle view is not moved. For type 0, the middle view is re-attached to the tool
            // area at full opacity.
            if (mLiveMoreQuickOperator != null) {
                mLiveMoreQuickOperator.setOpen(true);
            }
        } else if ((!mLiveOrPlayback && mViewModel.getLiveMenuUiType() == 0) ||
                (mLiveOrPlayback && mViewModel.getPlaybackMenuUiType() == 0)) {
            ViewGroup parent = (ViewGroup) main_video_middle_view.getParent();
            if (parent != null) {
                parent.removeView(main_video_middle_view);
            }
            videoQuickToolRoot.addView(main_video_middle_view, layoutParams);

            main_video_middle_view.setLayoutParams(layoutParams);
            main_video_layout_video.setLayoutParams(videoLayout);
            videoQuickToolRoot.setLayoutParams(quickToolsLayout);
            main_video_middle_view.resetAllAlpha(255);
        }
        ttfMainLayoutParams.bottomMargin = SizeUtils.dp2px(15);
        ttf_main_video_window_num.setLayoutParams(ttfMainLayoutParams);
        // Re-selects the current page 20 ms later, after the new size is laid out, and clears both
        // pinch baselines.
        resetVideoScrollViewCurrentItemPosition(20);
        main_video_scroll_view.resetSaleView();
        maxScreenLastScale = 0f;
        lastScale = 0f;
    }

    private void resetVideoScrollView() {
        // Removes the pinch scale and translation and restores MATCH_PARENT on both axes. The
        // pinch baselines are zeroed so that the next gesture starts fresh.
        main_video_scroll_view.setScaleX(1f);
        main_video_scroll_view.setScaleY(1f);
        main_video_scroll_view.setTranslationX(0f);
        main_video_scroll_view.setTranslationY(0f);
        FrameLayout.LayoutParams videoScrollLayoutParams = (FrameLayout.LayoutParams) main_video_scroll_view.getLayoutParams();
        videoScrollLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoScrollLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        main_video_scroll_view.setLayoutParams(videoScrollLayoutParams);
        maxScreenLastScale = 0f;
        lastScale = 0f;
    }

    private void resetVideoScrollViewCurrentItemPosition(long currentItemPositionDelayed) {
        // Re-selects mCurrentPager after the given delay, which lets the pending layout pass
        // finish first. Several layout changes depend on this to realign the pages to the new
        // size.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                main_video_scroll_view.setCurrentItemInternal(mCurrentPager, false, true, 1, 0);
            }
        }, currentItemPositionDelayed);
    }

    private void openScreenMaximization() {
        // Maximized layout. Any expanded operator menu is closed, and pinch gestures on the video
        // frame are enabled while paging is disabled. The video takes weight 1, and the tool area
        // keeps a fixed height: the operator's full height when it is expanded, otherwise its
        // collapsed height.
        if (mLiveOrPlayback) {//回放
            if (mPlayBackMoreQuickOperator != null) {
                mPlayBackMoreQuickOperator.defaultOperatorClose();
            }
        } else {
            if (mLiveMoreQuickOperator != null) {
                mLiveMoreQuickOperator.defaultOperatorClose();
            }
        }
        if (viewGestureBinder == null) {
            viewGestureBinder = ViewGestureBinder.bind(this, main_video_layout_video, main_video_scroll_view);
            viewGestureBinder.setFullGroup(true);
        }
        viewGestureBinder.initGesture();
        main_video_scroll_view.setIsProhibitScroll(true);
        LinearLayout.LayoutParams videoLayout = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
        LinearLayout.LayoutParams quickToolsLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
        FrameLayout.LayoutParams ttfMainLayoutParams = (FrameLayout.LayoutParams) ttf_main_video_window_num.getLayoutParams();
        videoQuickToolRoot.removeView(main_video_middle_view);
        main_video_layout_video.removeView(main_video_middle_view);
        if (mLiveOrPlayback) {//回放
            if (mPlayBackMoreQuickOperator.getState() == 1) {
                videoLayout.weight = 1;
                videoLayout.height = 0;
                quickToolsLayout.weight = 0;
                quickToolsLayout.height = mPlayBackMoreQuickOperator.getHeight();
            } else {
                videoLayout.weight = 1;
                quickToolsLayout.weight = 0;
                quickToolsLayout.height = mPlayBackMoreQuickOperator.getViewCloseHeight();
            }
        } else {
            if (mLiveMoreQuickOperator.isOpen()) {
                videoLayout.weight = 1;
                videoLayout.height = 0;
                quickToolsLayout.weight = 0;
                quickToolsLayout.height = mLiveMoreQuickOperator.getHeight();
            } else {
                videoLayout.weight = 1;
                quickToolsLayout.weight = 0;
                quickToolsLayout.height = mLiveMoreQuickOperator.getViewCloseHeight();
            }
        }
        // The pager is widened by the same factor that the height grows. Example: a 2000 px screen
        // minus a 150 px app bar and a 250 px menu leaves 1600 px. With a pager 800 px high the
        // factor is 2, so a 1080 px wide screen gives a 2160 px pager, centered in the frame.
        float videoHeight = mScreenHeight - main_video_app_bar.getHeight();
        float menuHeight = mLiveOrPlayback ? mPlayBackMoreQuickOperator.getViewCloseHeight() : mLiveMoreQuickOperator.getTopLiveMenuHeight();
        videoHeight = videoHeight - menuHeight;
        float viewHeight = main_video_scroll_view.getHeight();
        float scaleX = videoHeight / viewHeight;
        float v1 = mScreenWidth * scaleX;
        FrameLayout.LayoutParams videoScrollLayoutParams = (FrameLayout.LayoutParams) main_video_scroll_view.getLayoutParams();
        videoScrollLayoutParams.gravity = Gravity.CENTER;
        videoScrollLayoutParams.width = (int) v1;
        main_video_scroll_view.setLayoutParams(videoScrollLayoutParams);
        // The middle view is laid over the bottom of the video frame at alpha 127, about half
        // opacity. The window counter moves up to 80 dp so that it clears the middle view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = SizeUtils.dp2px(15);
        main_video_middle_view.setGravity(Gravity.BOTTOM);
        main_video_layout_video.addView(main_video_middle_view, layoutParams);
        main_video_middle_view.resetAllAlpha(127);

        ttfMainLayoutParams.bottomMargin = SizeUtils.dp2px(80);
        main_video_layout_video.setLayoutParams(videoLayout);
        videoQuickToolRoot.setLayoutParams(quickToolsLayout);
        resetVideoScrollViewCurrentItemPosition(20);
        main_video_scroll_view.resetSaleView();
        maxScreenLastScale = 0f;
        lastScale = 0f;
    }

    @Override
    public void onClickTopViewFullScreen() {
        // Requests landscape. The landscape layout itself is built in onConfigurationChanged when
        // the rotation arrives.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mainVideoActivityPre.setLandscapeScreen(false);
    }

    private synchronized void notifyPlayState(final String deviceSerialNo, final int channelNum, final int state, int success) {
        // success 1 marks a live event and any other value a playback event. Events for the mode
        // that is not showing are dropped, and the rest are handled on the main thread.
        boolean playback = success != 1;
        if (mLiveOrPlayback != playback) return;
        if (null != mainVideoActivityPre) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    countDownGetDeviceAbility(deviceSerialNo, channelNum, state);
                    mainVideoActivityPre.notifyPlayState(main_video_scroll_view, deviceSerialNo, channelNum, state, mSelectedWindow, mLiveOrPlayback);
                }
            });
        }
    }

    private void countDownGetDeviceAbility(String deviceSerialNo, int channelNum, int state) {
        // Acts only when the event is for the device and channel of the singleton's current
        // window. State 215 starts a capability fetch. States 102, 101, 210 and -511 cancel
        // pending fetches and clear the cached PTZ, wiper and intercom capabilities.
        VideoPlayWindowSingleManager singleManager = VideoPlayWindowSingleManager.getInstance();
        VideoPlayWindow playWindow = singleManager.getPlayWindow();
        if (playWindow != null) {
            DeviceInfos deviceInfo = playWindow.getDeviceInfo();
            if (deviceInfo != null) {
                if (deviceInfo.getID().equals(deviceSerialNo) && deviceInfo.getVideoChannelId() == channelNum) {
                    if (state == 215) {
                        getDeviceAbility();
                        return;
                    } else if (state == 102 ||
                            state == 101 ||
                            state == 210
                            || state == -511) {
                        cancelAbilityDisposable();

                        // Only PTZ and wiper changes are counted. A cleared intercom capability
                        // alone does not refresh the menus.
                        int count = 0; //记录 能力变化的次数
                        //Ptz
                        if (VideoPlayWindowSingleManager.getInstance().isPtzAbility()) {
                            VideoPlayWindowSingleManager.getInstance().setPtzAbility(false);
                            EventBusUtils.closeAllEvent(1052689);
                            EventBusUtils.setPTZRootEvent(4);
                            EventBusUtils.postEvent(new ItemClickEvent());
                            count++;
                        }

                        //PtzWiper
                        if (VideoPlayWindowSingleManager.getInstance().isPtzWiperAbility()) {
                            VideoPlayWindowSingleManager.getInstance().setPtzWiperAbility(false);
                            count++;
                        }
                        //Intercom
                        if (VideoPlayWindowSingleManager.getInstance().getIntercomCapability() == 1) {
                            VideoPlayWindowSingleManager.getInstance().setIntercomCapability(0);
                        }

                        // Menus are refreshed only when something changed and the activity is not
                        // going away. The horizontal tool is refreshed only in landscape, where it
                        // is shown.
                        if (count != 0 && !(isFinishing() || isDestroyed())) {
                            if (null != mLiveMoreQuickOperator) {
                                mLiveMoreQuickOperator.ptzNotifyDataChanged();
                            }
                            if (ScreenUtils.isLandscape()) {
                                mPlayWindowSingleManager.getLiveHorizontalQuickTool(mContext).notifyMenuAdapter();
                            }
                        }
                    }
                }
            }
        }
    }

    private void notifyPpDataFlow(final String dataFlowSize) {
        // Forwards the data-flow text to the top view on the main thread, because the caller may
        // be on another thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (main_video_top_view != null)
                main_video_top_view.notifyPpDataFlow(dataFlowSize);
            }
        });
    }

    public void notificationCallback(String deviceSerialNo, int channelNum, int state, String arg, int success) {
        // Fans a device state callback out to every open screen that shows video: this screen,
        // plus region, intrusion, cordon and image-adjustment screens when present. Screens are
        // found through AppActivityManager, so the call reaches the registered instance rather
        // than necessarily this one.
        Activity activity = AppActivityManager.getInstance().getActivity(MainVideoActivity.class);
        if (activity != null) {
            MainVideoActivity mainActivity = (MainVideoActivity) activity;
            mainActivity.notifyPlayState(deviceSerialNo, channelNum, state, success);
        }
        activity = AppActivityManager.getInstance().getActivity(RegionConfActivity.class);
        if (activity != null) {
            RegionConfActivity regionConfActivity = (RegionConfActivity) activity;
            regionConfActivity.notifyPlayState(deviceSerialNo, channelNum, state, success);
        }
        activity = AppActivityManager.getInstance().getActivity(InvadeActivity.class);
        if (activity != null) {
            InvadeActivity invadeActivity = (InvadeActivity) activity;
            invadeActivity.notifyPlayState(deviceSerialNo, channelNum, state, success);
        }
        activity = AppActivityManager.getInstance().getActivity(CordonActivity.class);
        if (activity != null) {
            CordonActivity cordoActivity = (CordonActivity) activity;
            cordoActivity.notifyPlayState(deviceSerialNo, channelNum, state, success);
        }
        activity = AppActivityManager.getInstance().getActivity(ImageAdjustmentActivity.class);
        if (activity != null) {
            ImageAdjustmentActivity adjustmentActivity = (ImageAdjustmentActivity) activity;
            adjustmentActivity.notifyPlayState(deviceSerialNo, channelNum, state, success);
        }
    }

    public void upDataFlow(String dataFlowSize) {
        // Like notificationCallback, this resolves the MainVideoActivity registered in
        // AppActivityManager and forwards the data-flow text to it.
        Activity activity = AppActivityManager.getInstance().getActivity(MainVideoActivity.class);
        if (activity != null && activity instanceof MainVideoActivity) {
            MainVideoActivity mainActivity = (MainVideoActivity) activity;
            mainActivity.notifyPpDataFlow(dataFlowSize);
        }
    }

    public void upDataAudioDB(final String audioDB) {
        Log.e("devtrace", "devtrace_upDataAudioDB: p_strAudioDB = " + audioDB);
        // Runs on the UI thread. A null level clears the intercom indicator. Otherwise the level
        // is shown only while the selected window is talking back, and a missing window leaves the
        // indicator unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (audioDB == null) {
                    //清除传过来的内容
                    main_video_top_view.setIntercomImg(false, "");
                } else {
                    if (getCurrentPlayWindow() == null) return;
                    if (getCurrentPlayWindow().getIsStartTalkBack())
                        main_video_top_view.setIntercomImg(true, audioDB);
                    else
                        main_video_top_view.setIntercomImg(false, "");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMiddleViewClick(MiddleViewEvent middleViewEvent) {
        LogUtils.iTag("LHTAG", "--------handleMiddleViewClick: "+middleViewEvent.getOnClickType());
        switch (middleViewEvent.getOnClickType()) {
            case 1://直播转回放
                clickLiveToPlayback();
                break;
            case 2://截屏
                mainVideoActivityPre.capture(main_video_scroll_view, mSelectedWindow);
                break;
            case 3://对讲
                // Talkback requires capability 1 on the selected window. A window with status 13
                // requests the microphone, and the grant callback toggles talkback. Another status
                // does nothing, and a capability other than 1 shows a toast.
                VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
                if (videoPlayWindow != null) {
                    int capability = videoPlayWindow.getIntercomCapability();
                    if (capability == 1) {
                        if (videoPlayWindow.getVideoStatus() == 13) {
                            PermissionUtils.requestMultiPermissions(MainVideoActivity.this, mPermissionIntercom, requestPermissions);
                        }

                    } else {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                    }

                }
                break;
            case 4://手动录像
                // The presenter toggles recording and reports whether it is now on. In landscape,
                // the quick tools get state 1 when recording starts and 2 when it stops. The
                // top-view badge is updated through onRecord.
                boolean isStart = mainVideoActivityPre.operateRecord(main_video_scroll_view, mSelectedWindow);
                if (ScreenUtils.isLandscape()) {
                    EventBusUtils.postEvent(new VideoMoreQuickEvent(0, mLiveOrPlayback, (!isStart) ? 2 : 1));
                }
                EventBusUtils.videoWindowStateRefreshEvent(4);
                onRecord(isStart);
                break;
            case 5://回放转直播
                clickPlayBackToLive();
                break;
            case 7://回放状态选择
                // Play state 1 resumes playback and anything else pauses it. The playback operator
                // then syncs either its time or its pause state.
                boolean isPlay = middleViewEvent.getPlayState() == 1;
                mainVideoActivityPre.operatePlaybackState(main_video_scroll_view, mSelectedWindow, isPlay);
                if (mPlayBackMoreQuickOperator != null) {
                    if (isPlay) {
                        mPlayBackMoreQuickOperator.synchronizationPlayTime();
                    } else {
                        mPlayBackMoreQuickOperator.synchronizationPauseState();
                    }
                }
                break;
            case 8://收藏夹
                // Created once and reused, and told the current orientation on each show.
                if (lFavoriteDialog == null) {
                    lFavoriteDialog = new AddToFavoriteDialog(this);
                }
                lFavoriteDialog.show(ScreenUtils.isPortrait());
                break;
        }
    }

    private void onRecord(boolean isStart) {
        // The record badge with its elapsed time is shown only in single-window mode; in
        // multi-window modes it is cleared. The presenter then places the record markers for the
        // current count.
        if (getCurrentPlayWindow() == null) {
            return;
        }
        if (!mLiveOrPlayback) {//直播
            if (mLiveScreenMode == 1) {//录像功能只在1画面显示，其它画面不显示
                main_video_top_view.setRecordSignState(isStart, isStart ? getCurrentPlayWindow().getRecordTime() : 0);
            } else {
                main_video_top_view.setRecordSignState(false, 0);
            }
        } else {//回放
            if (mPlaybackScreenMode == 1) {
                main_video_top_view.setRecordSignState(isStart, isStart ? getCurrentPlayWindow().getRecordTime() : 0);
            } else {
                main_video_top_view.setRecordSignState(false, 0);
            }
        }
        mainVideoActivityPre.setRecordSignFollowScreenNum(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow);
    }

    private void clickLiveToPlayback() {
        // Live-to-playback switch. The flag flips first, and the singleton follows. A maximized
        // screen is reset without the layout restore of closeScreenMaximization, because the tool
        // area is rebuilt below. Playback shows 1 window when live showed 1, and 4 otherwise.
        if (mLiveMoreQuickOperator != null) {
            mLiveMoreQuickOperator.moreOperatorContentRemoveAllViews();
        }
        mLiveOrPlayback = true;
        if (mPlayWindowSingleManager != null) {
            mPlayWindowSingleManager.setLiveOrPlayback(mLiveOrPlayback);
        }
        if (ScreenUtils.isPortrait()) {
            main_video_top_view.setNormalScreen();
        }
        mPlaybackScreenMode = mLiveScreenMode == 1 ? 1 : 4;
        main_video_middle_view.setPlayType(true);

        if (isScreenMaximization) {//退出全屏
            viewGestureBinder = null;
            isScreenMaximization = false;
            resetVideoScrollView();
        }
        largeScreenScaleTv.setVisibility(View.GONE);
        main_video_scroll_view.resetSaleView();
        FrameLayout.LayoutParams ttfMainLayoutParams = (FrameLayout.LayoutParams) ttf_main_video_window_num.getLayoutParams();
        ttfMainLayoutParams.bottomMargin = SizeUtils.dp2px(15);
        ttf_main_video_window_num.setLayoutParams(ttfMainLayoutParams);

        // The live panels are removed from both the video frame and the tool area before the
        // playback operator is attached, and the operator is detached from any earlier parent.
        if (mLiveMoreQuickOperator != null) {
            main_video_layout_video.removeView(main_video_middle_view);
            videoQuickToolRoot.removeAllViews();
        }
        mPlayBackMoreQuickOperator = mPlayWindowSingleManager.getPlayBackMoreQuickOperator(mContext);
        videoQuickToolRoot.removeAllViews();
        if (mPlayBackMoreQuickOperator != null && mPlayBackMoreQuickOperator.getParent() != null)
            ((ViewGroup) mPlayBackMoreQuickOperator.getParent()).removeView(mPlayBackMoreQuickOperator);
        // mLiveOrPlayback is already true at this point, so only the playback menu UI type decides
        // between the expanded state 1 and the folded layout with weights 3 and 4.
        if ((!mLiveOrPlayback && mViewModel.getLiveMenuUiType() == 1) ||
                (mLiveOrPlayback && mViewModel.getPlaybackMenuUiType() == 1)) {//一步到位，直播关闭窗口转回放一步到位状态
            mPlayBackMoreQuickOperator.setState(1);
        } else if ((!mLiveOrPlayback && mViewModel.getLiveMenuUiType() == 0) ||
                (mLiveOrPlayback && mViewModel.getPlaybackMenuUiType() == 0)) {//折叠
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = SizeUtils.dp2px(100);
            videoQuickToolRoot.addView(main_video_middle_view, layoutParams);
            LinearLayout.LayoutParams videoLayout = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
            videoLayout.weight = 3;
            videoLayout.height = 0;
            videoLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            main_video_layout_video.setLayoutParams(videoLayout);
            LinearLayout.LayoutParams quickToolsLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
            quickToolsLayout.weight = 4;
            quickToolsLayout.height = 0;
            videoQuickToolRoot.setLayoutParams(quickToolsLayout);
        }
        RelativeLayout.LayoutParams operatorLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        operatorLayout.addRule(RelativeLayout.BELOW, main_video_middle_view.getId());
        operatorLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        videoQuickToolRoot.addView(mPlayBackMoreQuickOperator, operatorLayout);
        mPlayBackMoreQuickOperator.setGravity(Gravity.BOTTOM);

        main_video_scroll_view.setIsProhibitScroll(false);
        // The old live streams are stopped with mLiveScreenMode and live passed explicitly,
        // because mLiveOrPlayback has already flipped. The presenter then closes the devices,
        // rebuilds the windows for playback and lays out the new count.
        mainVideoActivityPre.stopVideo(main_video_scroll_view, mLiveScreenMode, mSelectedWindow, false, false);
        mainVideoActivityPre.closAllDevice(false);
        mainVideoActivityPre.initPlayWindow(main_video_scroll_view, mLiveOrPlayback);
        mainVideoActivityPre.setScreenNum(main_video_scroll_view, mAdapter, deviceList.size(), mPlaybackScreenMode, mSelectedWindow, mLiveOrPlayback, mIsSynchronization);
        mainVideoActivityPre.setTitle(deviceList, mPlaybackScreenMode, mSelectedWindow, mLiveOrPlayback);
        resetVideoScrollViewCurrentItemPosition(20);

        // In landscape, the live horizontal tool and middle view are removed and the landscape
        // layout is rebuilt for playback.
        if (!ScreenUtils.isPortrait()) {//横屏需要关闭返回按钮和全屏显示
            VideoLiveHorizontalQuickTool horizontalLiveQuickTool = mPlayWindowSingleManager.getLiveHorizontalQuickTool(mContext);
            main_video_layout_video.removeView(horizontalLiveQuickTool);
            VideoLiveHorizontalMiddleView horizontalLiveMiddleView = mPlayWindowSingleManager.getLiveHorizontalMiddleView(mContext);
            main_video_layout_video.removeView(horizontalLiveMiddleView);
            setLandScape();
        }
        judgeCurrentVideoLimit();
        // Only the APPType.US30 app type pushes the new count to the singleton and closes the
        // other mode's screen-layout picker.
        String app_type = CustomConfigureManager.getInstant().getApp_type();
        if (app_type.equals(APPType.US30) /*US30*/) {
            if (mPlayWindowSingleManager != null)
                mPlayWindowSingleManager.setMultiSplitScreen(mPlaybackScreenMode);
            if (ScreenUtils.isPortrait()) {
                if (mLiveMoreQuickOperator != null) {
                    mLiveMoreQuickOperator.closeVideoScreenLayout();
                }
            } else {

                mPlayWindowSingleManager.getLiveHorizontalQuickTool(this).closeVideoScreenLayout();
            }
        }
    }

    private void judgeCurrentVideoLimit(){
        // Asks the view model to check the selected window's device for the current mode. The
        // result arrives in the observer registered in onCreate.
        VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
        if(null != videoPlayWindow){
            mViewModel.judgeVideoLimit(videoPlayWindow.getDeviceInfo(),mLiveOrPlayback);
        }
    }

    private void clickPlayBackToLive() {
        // Playback-to-live switch, mirroring clickLiveToPlayback. The flag flips, the playback
        // operator goes back to state 0 and is removed, and the live operator is rebuilt by
        // initLiveMoreQuickOperator.
        if (mPlayBackMoreQuickOperator != null) {
            mPlayBackMoreQuickOperator.moreOperatorContentRemoveAllViews();
        }
        mLiveOrPlayback = false;
        if (mPlayWindowSingleManager != null) {
            mPlayWindowSingleManager.setLiveOrPlayback(mLiveOrPlayback);
        }
        if (ScreenUtils.isPortrait()) {
            main_video_top_view.setNormalScreen();
        }
        main_video_middle_view.setPlayType(false);

        if (isScreenMaximization) {//退出全屏
            viewGestureBinder = null;
            isScreenMaximization = false;
            resetVideoScrollView();
        }
        largeScreenScaleTv.setVisibility(View.GONE);
        main_video_scroll_view.resetSaleView();
        FrameLayout.LayoutParams ttfMainLayoutParams = (FrameLayout.LayoutParams) ttf_main_video_window_num.getLayoutParams();
        ttfMainLayoutParams.bottomMargin = SizeUtils.dp2px(15);
        ttf_main_video_window_num.setLayoutParams(ttfMainLayoutParams);
        if (mPlayBackMoreQuickOperator != null) {
            mPlayBackMoreQuickOperator.setState(0);
            main_video_layout_video.removeView(main_video_middle_view);
            videoQuickToolRoot.removeAllViews();
        }
        videoQuickToolRoot.removeAllViews();
        initLiveMoreQuickOperator();

        main_video_scroll_view.setIsProhibitScroll(false);
        // Playback streams are stopped with mPlaybackScreenMode and playback passed explicitly,
        // because the flag is already false. Live then returns to the count it had before, held in
        // mLiveScreenMode.
        mainVideoActivityPre.stopVideo(main_video_scroll_view, mPlaybackScreenMode, mSelectedWindow, true, false);
        mainVideoActivityPre.closAllDevice(true);
        mainVideoActivityPre.initPlayWindow(main_video_scroll_view, mLiveOrPlayback);
        mainVideoActivityPre.setScreenNum(main_video_scroll_view, mAdapter, deviceList.size(), mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, mIsSynchronization);
        mainVideoActivityPre.setTitle(deviceList, mLiveScreenMode, mSelectedWindow, mLiveOrPlayback);

        resetVideoScrollViewCurrentItemPosition(20);
        // The layout event also reaches onLiveLayoutChangeEvent, which closes PTZ when live
        // returns to several windows.
        EventBusUtils.postEvent(new LayoutChangeEvent(mLiveScreenMode));

        if (!ScreenUtils.isPortrait()) {//横屏需要关闭返回按钮和全屏显示
            VideoPlayBackMoreQuickOperator horizontalPlayBackQuickTool = mPlayWindowSingleManager.getPlayBackMoreQuickOperator(mContext);
            main_video_layout_video.removeView(horizontalPlayBackQuickTool);
            VideoLiveHorizontalMiddleView horizontalLiveMiddleView = mPlayWindowSingleManager.getLiveHorizontalMiddleView(mContext);
            main_video_layout_video.removeView(horizontalLiveMiddleView);
            setLandScape();
        }
        judgeCurrentVideoLimit();
        String app_type = CustomConfigureManager.getInstant().getApp_type();
        if (app_type.equals(APPType.US30) /*US30*/) {
            if (mPlayWindowSingleManager != null) {
                mPlayWindowSingleManager.setMultiSplitScreen(mLiveScreenMode);
            }
            if (ScreenUtils.isPortrait()) {
                if (mPlayBackMoreQuickOperator != null) {
                    mPlayBackMoreQuickOperator.closeVideoScreenLayout();
                }
            }
        }
    }

    private void initLiveMoreQuickOperator() {
        // For live UI type 1, the operator opens expanded, fills the tool area and is placed below
        // the middle view. For type 0, the middle view goes 100 dp down and the weights become 3
        // and 4. The type 0 branch adds the middle view without detaching it, so callers remove it
        // from its parent first, as clickPlayBackToLive does.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLiveMoreQuickOperator = mPlayWindowSingleManager.getLiveMoreQuickOperator(mContext);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        if (mViewModel.getLiveMenuUiType() == 1) {//一步到位，回放关闭窗口转直播一步到位状态
            layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLiveMoreQuickOperator.setOpen(true);
            layoutParams1.addRule(RelativeLayout.BELOW, main_video_middle_view.getId());
        } else if (mViewModel.getLiveMenuUiType() == 0) {
            layoutParams.topMargin = SizeUtils.dp2px(100);
            videoQuickToolRoot.addView(main_video_middle_view, layoutParams);
            LinearLayout.LayoutParams videoLayout = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
            videoLayout.weight = 3;
            videoLayout.height = 0;
            videoLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            main_video_layout_video.setLayoutParams(videoLayout);
            LinearLayout.LayoutParams quickToolsLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
            quickToolsLayout.weight = 4;
            quickToolsLayout.height = 0;
            videoQuickToolRoot.setLayoutParams(quickToolsLayout);
        }

        ViewGroup parent = (ViewGroup) mLiveMoreQuickOperator.getParent();
        if (parent != null) {
            parent.removeView(mLiveMoreQuickOperator);
        }

        videoQuickToolRoot.addView(mLiveMoreQuickOperator, layoutParams1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllChannelEvent(CloseAllChannelEvent closeAllChannelEvent) {
        // Event type 1 closes every channel and type 2 closes the default group. Other types are
        // ignored.
        if (closeAllChannelEvent == null) return;
        if (closeAllChannelEvent.getEventType() == 1) {//关闭所有通道
            onCloseChannels(true);
        } else if (closeAllChannelEvent.getEventType() == 2) {//关闭默认分组
            onCloseChannels(false);
        }
    }

    private void onCloseChannels(boolean type) {
        // Closing all channels (true) first stops recording and talkback, resets the audio button
        // and broadcasts the synced state, then stops and clears every window and closes all
        // panels. Closing the default group (false) resets the close-all marks on every window and
        // plays again. The singleton's close-all flag records the type; while it is true, focus
        // gains do not auto-play.
        Log.i("VIDEO_TAG","allCloseHandler:" + type);
        if (type) {
            mainVideoActivityPre.closeRecord(main_video_scroll_view);
            mainVideoActivityPre.closeAllIntercom(main_video_scroll_view);
            main_video_top_view.setAudioBtImg(true, false);
            EventBusUtils.sendLiveIntercomStateCloseEvent();
            if (ScreenUtils.isLandscape()) {
                EventBusUtils.postEvent(new VideoMoreQuickEvent(0, mLiveOrPlayback, 1));
            }
            EventBusUtils.videoSyncCurrentStateEvent();
            onRecord(false);
        }
        VideoPlayWindowSingleManager.getInstance().setCloseAll(type);
        main_video_middle_view.setCloseAll();

        if (main_video_scroll_view != null  ){
            if( type ){//关闭所有
                for (int i = 0; i < main_video_scroll_view.getChildCount(); i++) {
                    closeVideo(i);
                }
            }else{//关闭默认分组
                    int allCount = main_video_scroll_view.getChildCount();
                    for (int i = 0; i < allCount; i++) {
                        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
                        if(null != videoPlayWindow){
                            videoPlayWindow.resetVideoCloseAll();
                        }
                    }
                    playVideo(false);
            }
        }
        if (type) {
            closeAllPanel();
        }
        mainVideoActivityPre.setTitle(deviceList, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback);
    }

    private void closeAllPanel() {
        // Hides the zoom/iris/focus panel and posts a close-all request that the other panels
        // handle.
        if (ptzZoomIrisFocus.getVisibility() == View.VISIBLE) {
            ptzZoomIrisFocus.setVisibility(View.GONE);
        }
        EventBusUtils.closeAllEvent(1052688);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMoreQuickPlayLiveClick(VideoPlayLiveQuickEvent videoPlayLiveQuickEvent) {
        switch (videoPlayLiveQuickEvent.getEventType()) {
            case 1://视频暂停或者播放
                int videoState = videoPlayLiveQuickEvent.getVideoState();
                // Maximized case. The normal layout gives the video 3/7 of the height, the
                // viewFourHeight used as the reference. Example: a video area of 1400 px gives a
                // reference of 600 px. An opened menu takes 4/7, 800 px, minus 50 dp, say 150 px,
                // so 650 px, which leaves 750 px for video. The factor 750 / 600 = 1.25 then
                // widens the pager to 1.25 screen widths.
                if (isScreenMaximization) {//最大化
                    int videoApptitlebarhight = main_video_app_bar.getHeight();
                    float videoHeight = mScreenHeight - videoApptitlebarhight;
                    float viewFourHeight = 3f * videoHeight / 7f;
                    float videoAble = 0;
                    if (videoState == 1) {//更多弹出了，需要把视频变小
                        int topMenuHeight = (int) (4f * videoHeight / 7f - SizeUtils.dp2px(50));
                        videoAble = videoHeight - topMenuHeight;
                        LinearLayout.LayoutParams videoLayout = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
                        videoLayout.weight = 1;
                        videoLayout.height = 0;
                        main_video_layout_video.setLayoutParams(videoLayout);
                        LinearLayout.LayoutParams quickToolsLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
                        quickToolsLayout.weight = 0;
                        quickToolsLayout.height = topMenuHeight;
                        videoQuickToolRoot.setLayoutParams(quickToolsLayout);
                    } else if (videoState == 2) {
                        videoAble = videoHeight - mLiveMoreQuickOperator.getViewCloseHeight();
                        LinearLayout.LayoutParams videoLayout = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
                        videoLayout.weight = 1;
                        main_video_layout_video.setLayoutParams(videoLayout);
                        LinearLayout.LayoutParams quickToolsLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
                        quickToolsLayout.weight = 0;
                        quickToolsLayout.height = mLiveMoreQuickOperator.getViewCloseHeight();
                        videoQuickToolRoot.setLayoutParams(quickToolsLayout);
                    }
                    float scale = videoAble / viewFourHeight;
                    float newWidth = mScreenWidth * scale;

                    FrameLayout.LayoutParams videoScrollLayoutParams = (FrameLayout.LayoutParams) main_video_scroll_view.getLayoutParams();
                    videoScrollLayoutParams.width = (int) newWidth;
                    main_video_scroll_view.setLayoutParams(videoScrollLayoutParams);
                    main_video_scroll_view.setScaleX(1f);
                    main_video_scroll_view.setScaleY(1f);
                    main_video_scroll_view.setTranslationX(0f);
                    main_video_scroll_view.setTranslationY(0f);
                    resetVideoScrollViewCurrentItemPosition(20);
                } else {//非最大化
                    // Not maximized. A collapsed menu puts the middle view 100 dp down and unhooks
                    // the operator from it; an expanded menu gives the middle view 15 dp margins
                    // and hangs the operator below it, pinned to the bottom.
                    RelativeLayout.LayoutParams mainVideoMidViewLayoutParams = (RelativeLayout.LayoutParams) main_video_middle_view.getLayoutParams();
                    RelativeLayout.LayoutParams quickMoreOperLayoutParams = (RelativeLayout.LayoutParams) mLiveMoreQuickOperator.getLayoutParams();
                    if (videoState == 2) {//收起工具型
                        mainVideoMidViewLayoutParams.topMargin = SizeUtils.dp2px(100);
                        quickMoreOperLayoutParams.removeRule(RelativeLayout.BELOW);
                    } else {
                        mainVideoMidViewLayoutParams.topMargin = SizeUtils.dp2px(15);
                        mainVideoMidViewLayoutParams.bottomMargin = SizeUtils.dp2px(15);
                        quickMoreOperLayoutParams.addRule(RelativeLayout.BELOW, main_video_middle_view.getId());

                    }
                    quickMoreOperLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    main_video_middle_view.setLayoutParams(mainVideoMidViewLayoutParams);
                    mLiveMoreQuickOperator.setLayoutParams(quickMoreOperLayoutParams);
                    mLiveMoreQuickOperator.setGravity(Gravity.BOTTOM);
                }
                break;
            case 2://直播，暂停
                livePauseOrPlayHandler();
                break;
            case 3://直播，高清
                liveHDHandler();
                break;
            case 4://直播，多分屏
                int screenNum = videoPlayLiveQuickEvent.getScreenNum();
                boolean isDefaultOrder = videoPlayLiveQuickEvent.isDefaultOrder();
                multiScreenHandler(isDefaultOrder, screenNum);
                break;
            case 7://设备编辑
                if (deviceList != null) {
                    DeviceManagerFlutterUtils.INSTANCE.openDeviceEditIntent(CommUtils.getInstant().getGson().toJson(deviceList.get(mSelectedWindow)));
                }
                break;
            case 9://退出多分屏或者最大化
                // Nothing to do when the active mode already shows one window. Otherwise
                // maximization is cleared, paging is disabled if the event asks for it, and the
                // active mode drops to 1. The last live mode is set to 4, so a later double click
                // returns to four windows.
                if (!mLiveOrPlayback ? mLiveScreenMode == 1 : mPlaybackScreenMode == 1) {
                    //当前1分屏模式
                    return;
                }

                if (isScreenMaximization) {//最大化
                    closeScreenMaximization();
                }

                if (videoPlayLiveQuickEvent.isProhibitSlide()) {
                    main_video_scroll_view.setIsProhibitScroll(true);
                }

                if (mLiveOrPlayback) {
                    mPlaybackScreenMode = 1;
                    String app_type = CustomConfigureManager.getInstant().getApp_type();
                    if (app_type.equals(APPType.US30) /*US30*/) {
                        EventBusUtils.postEvent(new LayoutChangeEvent(mPlaybackScreenMode));
                    }
                } else {
                    mLiveScreenMode = 1;
                    EventBusUtils.postEvent(new LayoutChangeEvent(mLiveScreenMode));
                }

                mLastLiveScreenMode = 4;
                mainVideoActivityPre.setScreenNum(main_video_scroll_view, mAdapter, deviceList.size(), mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, mIsSynchronization);
                break;
            case 12://声音
                // Code 12 only toggles sound. Code 14, which closeVideo sends, also updates the
                // top view's audio button.
                mainVideoActivityPre.operateAudio(main_video_scroll_view, mSelectedWindow);
                EventBusUtils.videoWindowStateRefreshEvent(4);
                break;
            case 13://全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mainVideoActivityPre.setLandscapeScreen(false);
                break;

            case 14://水平菜单声音回调
                boolean operateAudio = mainVideoActivityPre.operateAudio(main_video_scroll_view, mSelectedWindow);
                main_video_top_view.setAudioBtImg(false, operateAudio);
                EventBusUtils.videoWindowStateRefreshEvent(4);
                break;
        }
    }

    private void livePauseOrPlayHandler() {
        // Status 13 is the status set on a successful open, so a window in that status is stopped
        // with status 15 and any other status is opened. Both tool views then show the window's
        // new status.
        VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
        if (videoPlayWindow != null) {
            int liveState = videoPlayWindow.getVideoStatus();
            if (liveState == 13) {//正在播放中
                videoPlayWindow.stopVideo(15);
                main_video_middle_view.changeButtonStateByVideoState(true, videoPlayWindow.getVideoStatus());
            } else if (liveState != 13) {//停止态
                videoPlayWindow.openVideo();
            }
            if (main_video_middle_view != null) {
                main_video_middle_view.setCurrentVideoStatus(videoPlayWindow.getVideoStatus());
            }
            if (main_video_top_view != null) {
                main_video_top_view.setCurrentVideoStatus(videoPlayWindow.getVideoStatus());
            }
        }
    }

    private void liveHDHandler() {
        // Runs on a pool thread. Quality 1 switches to 2 and 2 switches to 1, and the change is
        // broadcast only when setVideoQuality returns 0. Any other quality value is left alone.
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
                if (videoPlayWindow != null) {
                    int videoQualityMode = videoPlayWindow.getVideoQuality();
                    if (videoQualityMode == 1) {
                        int result = videoPlayWindow.setVideoQuality(2);
                        if (result == 0) {
                            EventBusUtils.postEvent(new LivePlayQualityEvent(2));
                        }
                    } else if (videoQualityMode == 2) {
                        int result = videoPlayWindow.setVideoQuality(1);
                        if (result == 0) {
                            EventBusUtils.postEvent(new LivePlayQualityEvent(1));
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMoreQuickPlayBackClick(VideoPlayBackQuickEvent videoPlayBackQuickEvent) {
        switch (videoPlayBackQuickEvent.getEventType()) {
            case 1://视频暂停或者播放
                int quickToolState = videoPlayBackQuickEvent.getQuickToolState();
                // Same reference height as the live case, 3/7 of the video area, but an opened
                // menu here takes the full screen height minus that reference, the middle view's
                // playback height and 30 dp. Example: 2000 px screen, 1850 px video area,
                // reference about 793 px, middle 300 px, 30 dp about 90 px: the menu gets about
                // 817 px, the video 1033 px, and the width factor is about 1.30.
                if (isScreenMaximization) {//最大化
                    int videoApptitlebarhight = main_video_app_bar.getHeight();
                    int videoHeight = mScreenHeight - videoApptitlebarhight;
                    float viewFourHeight = videoHeight * 3f / 7f;
                    float videoAble = 0;
                    if (quickToolState == 1) {//更多弹出了，需要把视频变小
                        int quickToolsHeight = (int) (mScreenHeight - viewFourHeight - main_video_middle_view.getPlayBackHeight() - SizeUtils.dp2px(30));
                        videoAble = videoHeight - quickToolsHeight;
                        LinearLayout.LayoutParams videoLayout = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
                        videoLayout.weight = 1;
                        videoLayout.height = 0;
                        main_video_layout_video.setLayoutParams(videoLayout);
                        LinearLayout.LayoutParams quckToolsLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
                        quckToolsLayout.weight = 0;
                        quckToolsLayout.height = quickToolsHeight;
                        videoQuickToolRoot.setLayoutParams(quckToolsLayout);
                    } else if (quickToolState == 2) {
                        videoAble = videoHeight - mPlayBackMoreQuickOperator.getViewCloseHeight();
                        LinearLayout.LayoutParams videoLayout = (LinearLayout.LayoutParams) main_video_layout_video.getLayoutParams();
                        videoLayout.weight = 1;
                        main_video_layout_video.setLayoutParams(videoLayout);
                        LinearLayout.LayoutParams quckToolsLayout = (LinearLayout.LayoutParams) videoQuickToolRoot.getLayoutParams();
                        quckToolsLayout.weight = 0;
                        quckToolsLayout.height = mPlayBackMoreQuickOperator.getViewCloseHeight();
                        videoQuickToolRoot.setLayoutParams(quckToolsLayout);
                    }
                    float scale = videoAble / viewFourHeight;
                    float newWidth = mScreenWidth * scale;
                    FrameLayout.LayoutParams videoScrollLayoutParams = (FrameLayout.LayoutParams) main_video_scroll_view.getLayoutParams();
                    videoScrollLayoutParams.width = (int) newWidth;
                    main_video_scroll_view.setLayoutParams(videoScrollLayoutParams);
                    main_video_scroll_view.setScaleX(1f);
                    main_video_scroll_view.setScaleY(1f);
                    main_video_scroll_view.setTranslationX(0f);
                    main_video_scroll_view.setTranslationY(0f);
                    resetVideoScrollViewCurrentItemPosition(20);
                } else {//非最大化
                    // Not maximized. An opened menu gives the middle view 15 dp margins and hangs
                    // the operator below it; a closed menu puts the middle view 100 dp down with
                    // no bottom margin and unhooks the operator from it.
                    RelativeLayout.LayoutParams mainVideoMidViewLayoutParams = (RelativeLayout.LayoutParams) main_video_middle_view.getLayoutParams();
                    RelativeLayout.LayoutParams quickMoreOperLayoutParams = (RelativeLayout.LayoutParams) mPlayBackMoreQuickOperator.getLayoutParams();
                    if (quickToolState == 1) {//打开更多控制栏
                        mainVideoMidViewLayoutParams.topMargin = SizeUtils.dp2px(15);
                        mainVideoMidViewLayoutParams.bottomMargin = SizeUtils.dp2px(15);
                        quickMoreOperLayoutParams.addRule(RelativeLayout.BELOW, main_video_middle_view.getId());
                    } else {//收起更多控制栏
                        mainVideoMidViewLayoutParams.topMargin = SizeUtils.dp2px(100);
                        mainVideoMidViewLayoutParams.bottomMargin = SizeUtils.dp2px(0);
                        quickMoreOperLayoutParams.removeRule(RelativeLayout.BELOW);
                    }
                    quickMoreOperLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    main_video_middle_view.setLayoutParams(mainVideoMidViewLayoutParams);
                    mPlayBackMoreQuickOperator.setLayoutParams(quickMoreOperLayoutParams);
                    mPlayBackMoreQuickOperator.setGravity(Gravity.BOTTOM);
                }
                break;
            case 2://播放
                if (getCurrentPlayWindow() != null)
                    getCurrentPlayWindow().playbackResume();
                break;
            case 3://暂停
                if (getCurrentPlayWindow() != null)
                    getCurrentPlayWindow().playbackPause();
                break;
            case 4://设备编辑
                // Opens the device editor for the device at the selected window's index in
                // deviceList.
                DeviceManagerFlutterUtils.INSTANCE.openDeviceEditIntent(CommUtils.getInstant().getGson().toJson(deviceList.get(mSelectedWindow)));
                break;
            case 5://回放水平控制栏声音点击回调
                mainVideoActivityPre.operateAudio(main_video_scroll_view, mSelectedWindow);
                EventBusUtils.videoWindowStateRefreshEvent(4);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerVideoRollEnableEvent(VideoRollEnableEvent event) {
        // Enabling turns pinch-scale mode off and allows paging, except while maximized, where
        // paging stays disabled. Disabling stops paging and turns scale mode on, so the pager
        // itself can be enlarged. Maximization always forces scale mode off at the end.
        if (event.getEnable() ) {
            if (isScreenMaximization) {//最大化下
            } else{
                main_video_scroll_view.setIsProhibitScroll(false);
            }
            main_video_scroll_view.setScaleMode(false);
        } else {
            main_video_scroll_view.setIsProhibitScroll(true);
            //执行视频放大要让scroll可以放大
            main_video_scroll_view.setScaleMode(true);

        }
        if (isScreenMaximization) {//最大化下
            main_video_scroll_view.setScaleMode(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerScaleEvent(VideoScaleEvent videoScaleEvent) {

        // Skipped for live UI type 1. In landscape, the scale is only remembered, so that a
        // portrait return can re-maximize.
        if (mViewModel.getLiveMenuUiType() != 1) {

            if(!ScreenUtils.isPortrait()){
                videoScale = videoScaleEvent.getMScale();
                return;
            }
            videoScale = 0;
            // Mode 0 is a pinch on a window. The first event sets the baseline, and each further
            // growth raises it. Once growth takes the scale above 3.1 while PTZ is off and the
            // screen is not maximized, the top view's maximize click is triggered.
            if (videoScaleEvent.getMMode() == 0) {//组件型
                if (lastScale == 0) lastScale = videoScaleEvent.getMScale();
                if(!ptzModeOpen && videoScaleEvent.getMScale() - lastScale > 0){
                    lastScale = videoScaleEvent.getMScale();
                    if (lastScale > 0 && !isScreenMaximization && videoScaleEvent.getMScale() > 3.1f) {
                        main_video_top_view.maximizationClick(false);
                        return;
                    }
                }
            } else if (videoScaleEvent.getMMode() == 1) {
                // Mode 1 is a pinch on the maximized view. Scales of 1 and above show a label, for
                // example 2.345 shows as "2.3X". When the scale falls below the lowest value seen
                // so far and under 0.5, maximization is closed through the top view.
                if (isScreenMaximization) {//最大化下
                    if (maxScreenLastScale == 0) {
                        maxScreenLastScale = videoScaleEvent.getMScale();
                    }
                    if (videoScaleEvent.getMScale() < 1.0f) {//放大倍数小于1时，隐藏倍数
                        largeScreenScaleTv.setVisibility(View.GONE);
                    } else {// 大于1时显示
                        largeScreenScaleTv.setVisibility(View.VISIBLE);
                        largeScreenScaleTv.setText(String.format("%.1f", videoScaleEvent.getMScale()) + "X");
                    }

                    if (videoScaleEvent.getMScale() - maxScreenLastScale < 0) {
                        maxScreenLastScale = videoScaleEvent.getMScale();
                        //放大倍数小于0.5时，退出全屏
                        if (isScreenMaximization && videoScaleEvent.getMScale() < 0.5f) {
                            main_video_top_view.maximizationClick(true);
                            return;
                        }
                    }
                }
            } else if (videoScaleEvent.getMMode() == 2) {
                // Mode 2 leaves maximization directly.
                exitScreenMaxMode();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFishPanormaicOpenEvent(FishPanormaicOpenEvent fishPanormaicOpenEvent){

        // For menu UI type 1, the pinch state is cleared. Otherwise the top view's maximize button
        // is disabled while the current window has fish-eye or panoramic viewing open, and enabled
        // again when neither is open.
        if ((!mLiveOrPlayback && mViewModel.getLiveMenuUiType() == 1) ||
                (mLiveOrPlayback && mViewModel.getPlaybackMenuUiType() == 1)){
            //UI型1的情况，放大，缩小的值重新处理
            main_video_scroll_view.resetSaleView();
            maxScreenLastScale = 0F;
            lastScale = 0F;
        }else{
            VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if(null != videoPlayWindow){
                boolean isOpenPtz = videoPlayWindow.isOpenFishEye() || videoPlayWindow.isOpenPanoramic();
                if (isOpenPtz){
                    //在这里业务处理关闭全屏按钮
                    main_video_top_view.setScreenMaxEnableClick(false);
                }else{
                    main_video_top_view.setScreenMaxEnableClick(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerPtzRootEvent(PTZRootEvent ptzRootEvent) {
        // Event 4 closes the zoom/iris/focus panel. Events 5, 6, 7 and 9 only record the mode,
        // with 6 also moving to the home position and 7 running the wiper. Event 8 positions the
        // panel and 255 shows the PTZ dialog. Events 1 to 3 open the panel, or close it when the
        // same mode is chosen again; a closed panel also ends PTZ on the window unless the full
        // PTZ panel is open.
        int eventType = ptzRootEvent.getEvent();
        if (eventType == 4) {//关闭ptz面板
            if (ptzZoomIrisFocus.getVisibility() == View.VISIBLE) {
                ptzZoomIrisFocus.setVisibility(View.GONE);
                //通知关闭
                EventBusUtils.ptzModeEvent(false);
            }
        }else if(eventType == 5){
            mPtzMode = eventType;
        } else if(eventType == 6) { //复位
            mPtzMode = eventType;
            mViewModel.openPtzHomePosition();
        } else if (eventType == 7) {//雨刷
            mPtzMode = eventType;
            mViewModel.openPTZWiper();
        } else if (eventType == 8) {
            setPtzZoomIrisFocusPanelPosition(ptzRootEvent.getPanelWidthType());
        } else if (eventType == 255) {
            if(ptzMoreDialog == null){
                ptzMoreDialog = new PtzMoreDialog(this);
            }
            ptzMoreDialog.show();
        }else if(eventType == 9){
            mPtzMode = eventType;
        }else {
            if(ptzZoomIrisFocus.getVisibility() == View.GONE){
                ptzZoomIrisFocus.setVisibility(View.VISIBLE);
                //通知打开了
                EventBusUtils.ptzModeEvent(true);
            }else if(mPtzMode == eventType){
                ptzZoomIrisFocus.setVisibility(View.GONE);
                //通知关闭了
                EventBusUtils.ptzModeEvent(false);
                if (!mPlayWindowSingleManager.isPtzPanelOpen() && mPlayWindowSingleManager.getPlayWindow().isPtzOpened()) {
                    mPlayWindowSingleManager.getPlayWindow().closePTZ();
                }
            }
            // While the panel is visible, its icon follows the chosen mode and mPtzMode is
            // updated, so switching between zoom, iris and focus keeps it open.
            if(ptzZoomIrisFocus.getVisibility() == View.VISIBLE){
                switch (eventType){
                    case 1:
                        ptzZoomIrisFocusIcon.setText(R.string.ttf_ptz_scale);
                        break;
                    case 2:
                        ptzZoomIrisFocusIcon.setText(R.string.ttf_ptz_iris);
                        break;
                    case 3:
                        ptzZoomIrisFocusIcon.setText(R.string.ttf_ptz_focus);
                        break;
                }
                mPtzMode = eventType;
            }
        }
        // Every PTZ event leaves maximization.
        if (isScreenMaximization) {
            exitScreenMaxMode();
        }

        //ptz操作的时候，多分屏关闭为1分屏
        if (!(mLiveOrPlayback ? mPlaybackScreenMode == 1 : mLiveScreenMode == 1)) {
            // PTZ events 1, 2, 3 and 6 in a multi-window mode ask the quick tools for action 9,
            // the case in handleMoreQuickPlayLiveClick that returns to one window.
            if (eventType == 1 ||
                    eventType == 2 ||
                    eventType == 3 ||
                    eventType == 6) {
                EventBusUtils.videoPlayLiveQuickEvent(9);
            }
        }
    }

    private void setPtzZoomIrisFocusPanelPosition(int type) {
        // In landscape the panel is raised 10 dp and shifted left past the open side panel.
        // Example: a 10 dp margin of 30 px plus a 600 px PTZ panel gives a right margin of 630 px.
        // Type 1 uses the full PTZ panel, type 2 the preset panel, and other types just the
        // margin. Portrait uses the 10 dp margin on both sides.
        int rightDis = (int) mContext.getResources().getDimension(R.dimen.dp_10);
        if (ScreenUtils.isLandscape()) {//横屏
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ptzZoomIrisFocus.getLayoutParams();
            layoutParams.bottomMargin = rightDis;
            if (type == 1) {//完整的ptz面板
                layoutParams.rightMargin = rightDis + mPlayWindowSingleManager.getHorizontalPtzRootPanel(mContext).getWidth();
            } else if (type == 2) {//预置点面板
                layoutParams.rightMargin = rightDis + mPlayWindowSingleManager.getHorizontalPtzPresetPanel(mContext).getWidth();
            } else {
                layoutParams.rightMargin = rightDis;
            }
            ptzZoomIrisFocus.setLayoutParams(layoutParams);
        } else {//竖屏
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ptzZoomIrisFocus.getLayoutParams();
            layoutParams.bottomMargin = rightDis;
            layoutParams.rightMargin = rightDis;
            ptzZoomIrisFocus.setLayoutParams(layoutParams);
        }
    }

    @OnTouch(value = {R.id.ptzZoomIrisFocusReduce, R.id.ptzZoomIrisFocusAdd})
    public boolean ptzZoomIrisFocus(View view, MotionEvent motionEvent) {
        // Press and hold. On press, PTZ is opened on the window if neither it nor the full panel
        // is open, one step is sent, and the step then repeats every 100 ms on the main thread.
        // Release stops the repeat and the PTZ motion; cancel only stops the repeat. The touch is
        // always consumed.
        VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
        if (videoPlayWindow != null) {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (!mPlayWindowSingleManager.isPtzPanelOpen() && !mPlayWindowSingleManager.getPlayWindow().isPtzOpened()) {
                        mPlayWindowSingleManager.getPlayWindow().openPTZ();
                        //通知打开了
                        EventBusUtils.ptzModeEvent(true);
                    }
                    ptzZoomIrisFocus(view, videoPlayWindow);
                    if (compositeDisposable != null) {
                        compositeDisposable.dispose();
                    }
                    compositeDisposable = new CompositeDisposable();
                    Observable<Long> observable = Observable.interval(100, TimeUnit.MILLISECONDS, Schedulers.io());
                    Disposable subscribe = observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> ptzZoomIrisFocus(view, videoPlayWindow));
                    compositeDisposable.add(subscribe);

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (action == MotionEvent.ACTION_CANCEL) {
                        compositeDisposable.dispose();
                    } else {
                        compositeDisposable.dispose();
                        videoPlayWindow.stopPTZ();
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private void ptzZoomIrisFocus(View view, VideoPlayWindow videoPlayWindow) {
        // The plus button sends +1 and the minus button -1 for the current mode. Other mPtzMode
        // values send nothing.
        if (mPtzMode == PTZ_MODE_ZOOM) {
            if (view.getId() == R.id.ptzZoomIrisFocusAdd) {
                videoPlayWindow.zoomPtz(1);
            } else {
                videoPlayWindow.zoomPtz(-1);
            }
        } else if (mPtzMode == PTZ_MODE_IRIS) {
            if (view.getId() == R.id.ptzZoomIrisFocusAdd) {
                videoPlayWindow.irisPtz(1);
            } else {
                videoPlayWindow.irisPtz(-1);
            }
        } else if (mPtzMode == PTZ_MODE_FOCUS) {
            if (view.getId() == R.id.ptzZoomIrisFocusAdd) {
                videoPlayWindow.focusPtz(1);
            } else {
                videoPlayWindow.focusPtz(-1);
            }
        }
    }

    @OnClick(value = {R.id.ptzZoomIrisFocusIcon})
    public void ptzZoomIrisFocusIconClick() {
        // Closes the zoom/iris/focus panel. PTZ on the window is ended and PTZ mode off is
        // broadcast only when the full PTZ panel is not open, so closing this panel does not end a
        // session that the full panel still uses.
        VideoPlayWindow videoPlayWindow = mPlayWindowSingleManager.getPlayWindow();
        if (videoPlayWindow != null) {
            if (!mPlayWindowSingleManager.isPtzPanelOpen() && videoPlayWindow.isPtzOpened()) {
                mPlayWindowSingleManager.getPlayWindow().closePTZ();
            }
            if (!mPlayWindowSingleManager.isPtzPanelOpen()) {
                //通知关闭了
                EventBusUtils.ptzModeEvent(false);
            }
            ptzZoomIrisFocus.setVisibility(View.GONE);
        }
    }

    private VideoPlayWindow getCurrentPlayWindow() {
        // The selected window is the pager child at mSelectedWindow. getChildAt returns null for
        // an index outside the current children.
        if (main_video_scroll_view != null) {
            return (VideoPlayWindow) main_video_scroll_view.getChildAt(mSelectedWindow);
        }
        return null;
    }

    @Override
    public void upDataScreenText(String text) {
        // Also repositions the record markers, because the counter text changes with the page or
        // count.
        ttf_main_video_window_num.setText(text);
        mainVideoActivityPre.setRecordSignFollowScreenNum(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow);
    }

    @Override
    public void scrollSwitchDeviceSuccess(int deviceIndex, int selectedWindow) {
        // The presenter moved to another device. The selection restarts at that window with no
        // previous window and page 0.
        mDeviceIndex = deviceIndex;
        mSelectedWindow = selectedWindow;
        mLastSelectedWindow = -1;
        mCurrentPager = 0;
    }

    @Override
    public void setTitle(String deviceName) {
        if (main_video_app_bar != null) {
            main_video_app_bar.setTitle(deviceName);
        }
    }

    @Override
    public void freshPlaybackState(int videoStatus) {
        if (main_video_middle_view != null) {
            main_video_middle_view.setCurrentVideoStatus(videoStatus);
        }
        if (main_video_top_view != null) {
            main_video_top_view.setCurrentVideoStatus(videoStatus);
        }
    }

    @Override
    public void videoReconnection() {
        if (mainVideoActivityPre != null) {
            handler.removeCallbacks(videoReconnectionRunnable);
            mainVideoActivityPre.stopVideo(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, true);
            handler.postDelayed(videoReconnectionRunnable, 5000);
        }
    }

    @Override
    public void onRemoveReconnection() {
        handler.removeCallbacks(videoReconnectionRunnable);
    }

    @Override
    public void selecteWindowOpenSuccess() {
        // Status 13 is shown as the selected window's state. The audio button is reset, the
        // selection is broadcast, and the overlay image is removed once the stream is up.
        main_video_middle_view.setCurrentVideoStatus(13);
        main_video_top_view.setCurrentVideoStatus(13);
        main_video_top_view.setAudioBtImg(false, false);
        EventBusUtils.postEvent(new VideoMoreQuickEvent(0, mLiveOrPlayback, 0));
        EventBusUtils.postEvent(new PlayWindowClickEvent(mSelectedWindow));
        // 成功打开设备，就隐藏覆盖图片
        if (main_video_window_transaction_img.getVisibility() != View.GONE && main_video_layout_video.indexOfChild(main_video_window_transaction_img) != -1) {
            main_video_window_transaction_img.setVisibility(View.GONE);
            main_video_layout_video.removeView(main_video_window_transaction_img);
        }
    }

    @Override
    public void selecteWindowOpenFail() {
        // Status 15 is shown and the audio button is disabled. The overlay is removed 500 ms later
        // if it is still in the frame, so it does not cover the failed window indefinitely.
        main_video_middle_view.setCurrentVideoStatus(15);
        main_video_top_view.setCurrentVideoStatus(15);
        main_video_top_view.setAudioBtImg(true, false);
        EventBusUtils.postEvent(new VideoMoreQuickEvent(0, mLiveOrPlayback, 0));
        if (main_video_layout_video.indexOfChild(main_video_window_transaction_img) >= 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (main_video_window_transaction_img.getVisibility() != View.GONE && main_video_layout_video.indexOfChild(main_video_window_transaction_img) != -1) {
                        main_video_window_transaction_img.setVisibility(View.GONE);
                        main_video_layout_video.removeView(main_video_window_transaction_img);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onRecordSignFollowScreenNum(boolean isStart) {
        if (getCurrentPlayWindow() == null) {
            return;
        }
        main_video_top_view.setRecordSignState(isStart, isStart ? getCurrentPlayWindow().getRecordTime() : 0);
    }

    @Override
    public void setVerticalScreen() {
        videoQuickToolRoot.setVisibility(View.VISIBLE);
        main_video_app_bar.setVisibility(View.VISIBLE);
        main_video_middle_view.setVisibility(View.VISIBLE);
        if (!mLiveOrPlayback && mLiveScreenMode == 1 || mLiveOrPlayback && mPlaybackScreenMode == 1) {
            resetVideoScrollViewCurrentItemPosition(100);
        }
    }

    @Override
    public void setLandscapeScreen() {
        videoQuickToolRoot.setVisibility(View.GONE);
        main_video_app_bar.setVisibility(View.GONE);
        if (main_video_middle_view != null)
            main_video_middle_view.setVisibility(View.GONE);
        if (!mLiveOrPlayback && mLiveScreenMode == 1 || mLiveOrPlayback && mPlaybackScreenMode == 1) {
            resetVideoScrollViewCurrentItemPosition(100);
        }
    }

    @Override
    public void setProhibitOperate(boolean prohibitOperate) {
        mProhibitOperate = prohibitOperate;
    }

    @Override
    public void delaySetProhibitOperate(final boolean prohibitOperate) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProhibitOperate = prohibitOperate;
            }
        }, 200);
    }

    @Override
    public void delayHideTopView() {
        main_video_top_view.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isOpenSensor) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                isConfigurationChangedScreenMax = isScreenMaximization;
                exitScreenMaxMode();
                setLandScape();
                DraggableEvent.INSTANCE.resetCountDown();
                DraggableEvent.INSTANCE.setEnable(false);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                setPortrait();
                DraggableEvent.INSTANCE.resetCountDown();
                DraggableEvent.INSTANCE.setEnable(true);
                DraggableEvent.INSTANCE.startCountDown();

                if (isConfigurationChangedScreenMax) {
                    main_video_top_view.maximizationClick(false);
                }
                if (!isConfigurationChangedScreenMax && videoScale > 3.1f) {
                    videoScale = 0f;
                    main_video_top_view.maximizationClick(false);
                }
            }
            // Playback restarts the operator's scale-panel updates for the new orientation. Live
            // portrait syncs the intercom button with the window's talkback state.
            if (mLiveOrPlayback) {//回放
                VideoPlayBackMoreQuickOperator operator = mPlayWindowSingleManager.getPlayBackMoreQuickOperator(this);
                operator.openStartUpdateScalePanleThread();
                operator.onConfigurationChanged();
            } else {//直播
                VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
                if (videoPlayWindow != null) {
                    if (ScreenUtils.isPortrait()) {
                        mPlayWindowSingleManager.getLiveMoreQuickOperator(this).setIntercomBtImg(videoPlayWindow.getIsStartTalkBack());
                    }
                }
            }
            EventBusUtils.postEvent(new ActivityScreenOrientationEvent(newConfig.orientation));
            // An open PTZ dialog is dismissed and rebuilt, so it lays out for the new orientation.
            // A closed one is discarded and recreated on the next show.
            if (ptzMoreDialog != null) {
                if (ptzMoreDialog.isShowing()) {
                    ptzMoreDialog.dismiss();
                    ptzMoreDialog = new PtzMoreDialog(this);
                    ptzMoreDialog.show();
                } else {
                    ptzMoreDialog = null;
                }
            }
        }
    }

    private void setLandScape() {
        // Hides the system bars through the insets controller or through ImmersionBar, depending
        // on the version. The horizontal middle view goes on the right of the video frame, and the
        // playback operator or the live horizontal tool goes along the bottom. Views taken from
        // the singleton are removed from their old parent before being added.
        if (AndrVersionUtil.isAboveAndrV()) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            landScreenStatusBar();
        }
        if (isScreenMaximization) {
            main_video_layout_video.removeView(main_video_middle_view);
        }
        main_video_top_view.setHorizontalScreen();
        videoQuickToolRoot.setVisibility(View.GONE);
        main_video_app_bar.setVisibility(View.GONE);
        ttf_main_video_window_num.setVisibility(View.GONE);
        VideoLiveHorizontalMiddleView horizontalLiveMiddleView = mPlayWindowSingleManager.getLiveHorizontalMiddleView(mContext);
        main_video_layout_video.removeView(horizontalLiveMiddleView);
        FrameLayout.LayoutParams liveHorizontalQuickToolParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        liveHorizontalQuickToolParams.rightMargin = SizeUtils.dp2px(50);
        liveHorizontalQuickToolParams.bottomMargin = SizeUtils.dp2px(40);
        liveHorizontalQuickToolParams.gravity = Gravity.RIGHT;
        main_video_layout_video.addView(horizontalLiveMiddleView, liveHorizontalQuickToolParams);
        horizontalLiveMiddleView.setHorizontalPlaybackOrLiveType(mLiveOrPlayback);
        if (mLiveOrPlayback) {//横屏回放
            videoQuickToolRoot.removeView(mPlayBackMoreQuickOperator);
            FrameLayout.LayoutParams playBackQuickToolParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            playBackQuickToolParams.gravity = Gravity.BOTTOM;
            main_video_layout_video.addView(mPlayBackMoreQuickOperator, playBackQuickToolParams);
        } else {//横屏直播
            // The PTZ tour panel is taken out of the portrait live operator before the horizontal
            // tool is added.
            mPlayWindowSingleManager.getLiveMoreQuickOperator(mContext).removeViewPanel(mPlayWindowSingleManager.getPtzTourPanel(mContext));
            VideoLiveHorizontalQuickTool horizontalLiveQuickTool = mPlayWindowSingleManager.getLiveHorizontalQuickTool(mContext);

            //实现水平菜单声音点击回调
            horizontalLiveQuickTool.setImagePanelListener(this);//水平菜单
            FrameLayout.LayoutParams liveHorizontalQuickToolParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            horizontalLiveQuickTool.initLayoutType(mLiveScreenMode);
            liveHorizontalQuickToolParams1.gravity = Gravity.BOTTOM;
            main_video_layout_video.addView(horizontalLiveQuickTool, liveHorizontalQuickToolParams1);
        }
        FrameLayout.LayoutParams horizontalBackArrowLayoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
        horizontalBackArrowLayoutParams.topMargin = SizeUtils.dp2px(15);
        horizontalBackArrowLayoutParams.leftMargin = SizeUtils.dp2px(15);
        CustomTypefaceTextView horizontalBackArrow = mPlayWindowSingleManager.getHorizontalBackArrow(this);
        // The back arrow is a shared view and may still be attached elsewhere, so it is detached
        // before being placed 15 dp from the top-left corner.
        ViewGroup horizontalBackArrowParent = (ViewGroup) horizontalBackArrow.getParent();
        if (horizontalBackArrowParent != null) {
            horizontalBackArrowParent.removeView(horizontalBackArrow);
        }

        main_video_layout_video.addView(mPlayWindowSingleManager.getHorizontalBackArrow(this), horizontalBackArrowLayoutParams);

        //横竖屏切换处理
        if (lFavoriteDialog != null && lFavoriteDialog.isShowing()) {
            lFavoriteDialog.landscapeUI();
        }
    }

    private void setPortrait() {
        // Restores the status bar and the inset padding, then shows the portrait panels and
        // removes the landscape back arrow. The playback operator is returned to the tool area
        // only when it is not already there, and the operator for the current mode is force-opened
        // when the view model asks for it with UI type 0.
        portraitStatusBar();
        if (AndrVersionUtil.isAboveAndrV()) {
            ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars());
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
        main_video_top_view.setVisibility(View.VISIBLE);
        main_video_top_view.setVerticalScreen();
        main_video_layout_video.removeView(mPlayWindowSingleManager.getHorizontalBackArrow(this));
        videoQuickToolRoot.setVisibility(View.VISIBLE);
        main_video_app_bar.setVisibility(View.VISIBLE);
        main_video_middle_view.setVisibility(View.VISIBLE);
        ttf_main_video_window_num.setVisibility(View.VISIBLE);
        if (mLiveOrPlayback) {//竖屏回放
            VideoPlayBackMoreQuickOperator playBackMoreQuickOperator = mPlayWindowSingleManager.getPlayBackMoreQuickOperator(this);
            main_video_layout_video.removeView(playBackMoreQuickOperator);
            if (videoQuickToolRoot.indexOfChild(playBackMoreQuickOperator) < 0) {
                RelativeLayout.LayoutParams playBackQuickToolParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // For playback UI type 0 with an expanded operator, the operator is placed below
                // the middle view; otherwise it is only pinned to the bottom.
                if (mViewModel.getPlaybackMenuUiType() == 0){
                    if (playBackMoreQuickOperator.isOperatorExpand()){
                        //展开状态
                        playBackQuickToolParams.addRule(RelativeLayout.BELOW, main_video_middle_view.getId());
                    }
                }
                playBackQuickToolParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                videoQuickToolRoot.addView(playBackMoreQuickOperator, playBackQuickToolParams);
            }

            if ((mViewModel.getPlaybackMenuUiType() == 0) && (mViewModel.forceOpenOperator())) {
                mPlayBackMoreQuickOperator.forceOpenOperator();
            }
        } else {//竖屏直播
            VideoPlayBackMoreQuickOperator playBackMoreQuickOperator = mPlayWindowSingleManager.getPlayBackMoreQuickOperator(this);
            main_video_layout_video.removeView(playBackMoreQuickOperator);
            mLiveMoreQuickOperator.resetSecondaryMenu();

            if ((mViewModel.getLiveMenuUiType() == 0) && (mViewModel.forceOpenOperator())) {
                mLiveMoreQuickOperator.forceOpenOperator();
            }
        }
        // If the screen is still maximized, the middle view is overlaid again at the bottom of the
        // video frame at half opacity, and the counter is aligned with it.
        if (isScreenMaximization) {
            if (main_video_layout_video.indexOfChild(main_video_middle_view) == -1) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                layoutParams.bottomMargin = SizeUtils.dp2px(15);
                main_video_layout_video.addView(main_video_middle_view, layoutParams);
                main_video_middle_view.resetAllAlpha(127);
                FrameLayout.LayoutParams ttfMainLayoutParams = (FrameLayout.LayoutParams) ttf_main_video_window_num.getLayoutParams();
                ttfMainLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                ttf_main_video_window_num.setLayoutParams(ttfMainLayoutParams);
            }
        }
        resetVideoScrollViewCurrentItemPosition(100);
        if (lFavoriteDialog != null && lFavoriteDialog.isShowing()) {
            lFavoriteDialog.portraitUI();
        }
    }

    @Override
    public void onPopupWindowClick(String activityResult) {
        // In landscape, the fullscreen and no-limits window flags are cleared and portrait is
        // forced. Streams are stopped using the previously selected window, and all devices are
        // closed for the current mode.
        if (ScreenUtils.isLandscape()) {//横屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mainVideoActivityPre.stopVideo(main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mLastSelectedWindow, mLiveOrPlayback, false);
        mainVideoActivityPre.closAllDevice(mLiveOrPlayback);
    }

    @Override
    public void onClosePopupWindow() {
        // Rebuilds the windows for the current mode and plays 200 ms later.
        if (mainVideoActivityPre != null) {
            mainVideoActivityPre.initPlayWindow(main_video_scroll_view, mLiveOrPlayback);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(false);
                }
            }, 200);
        }
    }

    public DraggableGridViewPager getMainVideoScrollView() {
        return main_video_scroll_view;
    }

    @Override
    public void dahuaVideoStatus(int dahuaVideoStatus, int windowIndex) {
        // Only the selected window's callback updates both tool views and removes the overlay
        // image; other indexes are ignored.
        if (windowIndex == mSelectedWindow) {
            if (main_video_middle_view != null)
                main_video_middle_view.setCurrentVideoStatus(dahuaVideoStatus);
            if (main_video_top_view != null)
                main_video_top_view.setCurrentVideoStatus(dahuaVideoStatus);
            //成功打开设备，就隐藏覆盖图片
            if (main_video_window_transaction_img.getVisibility() != View.GONE && main_video_layout_video.indexOfChild(main_video_window_transaction_img) != -1) {
                main_video_window_transaction_img.setVisibility(View.GONE);
                main_video_layout_video.removeView(main_video_window_transaction_img);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void downLoadVideo(DownLoadViceoEvent downLoadViceoEvent) {
        if (getCurrentPlayWindow() != null && mainVideoActivityPre.downLoadVideo(getCurrentPlayWindow(), downLoadViceoEvent)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DownloadTaskHasAdded));
                }
            });
        }
    }

    @Override
    public void closeVideo(int windowIndex) {
        if (main_video_scroll_view != null) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(windowIndex);
            if (videoPlayWindow != null) {
                //关闭录像、对讲、声音
                if (videoPlayWindow.getIsStartRecord()) {
                    EventBusUtils.sendMiddleViewEvent(4);
                }
                if (videoPlayWindow.getIsStartTalkBack()) {
                    EventBusUtils.sendMiddleViewEvent(3);
                }
                if (videoPlayWindow.getOpenAudioState()) {
                    EventBusUtils.videoPlayLiveQuickEvent(14);
                }
                //关闭鱼眼面板
                if (videoPlayWindow.isOpenFishEye()) {
                    if (ScreenUtils.isPortrait()) {
                        VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(this);
                        if (fishVertical != null) {
                            fishVertical.handleLiveFishPanelClose();
                        }
                    } else {
                        VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(this);
                        if (fishHorizontal != null) {
                            fishHorizontal.handleLiveFishPanelClose();
                        }
                    }
                }
                //关闭图像面板
                if (videoPlayWindow.getOpenImageSensor()) {
                    if (ScreenUtils.isPortrait()) {
                        VideoLiveImagePanel liveImagePanel = VideoPlayWindowSingleManager.getInstance().getLiveImagePanel(this);
                        if (liveImagePanel != null) {
                            liveImagePanel.liveImagePanelClose();
                        }
                    } else {
                        VideoLiveHorizontalImage horizontalImage = VideoPlayWindowSingleManager.getInstance().getHorizontalImage(this);
                        if (horizontalImage != null) {
                            horizontalImage.liveImagePanelClose();
                        }
                    }
                }
                videoPlayWindow.stopVideo(15);
                videoPlayWindow.removeVideoUI();
            }
        }
    }

    @Override
    public boolean showDeleteVideItemUiListener(boolean isFullCenter, int windows) {
        // Returns true without showing anything when there is no selected window, no device, or no
        // adapter item at the given index. Otherwise the delete bar shows in the danger color when
        // the drag is over the full center and in the brand color otherwise, and false is
        // returned.
        VideoPlayWindow videoPlayWindow = getCurrentPlayWindow();
        if (videoPlayWindow == null) return true;
        if (videoPlayWindow.getDeviceInfo() == null) return true;
        DeviceInfos deviceInfos = mAdapter.getItem(windows);
        if (deviceInfos == null) return true;
        if (isFullCenter) {
            main_video_window_delete_layout.setVisibility(View.VISIBLE);
            main_video_window_delete_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
            main_video_window_delete_layout_ttf.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        } else {
            main_video_window_delete_layout.setVisibility(View.VISIBLE);
            main_video_window_delete_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
            main_video_window_delete_layout_ttf.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        }
        return false;
    }

    @Override
    public void actionUpOrCancel() {
        main_video_window_delete_layout.setVisibility(View.GONE);
    }

    @Override
    public void goToCameraList() {
        mainVideoActivityPre.goToCameraList(this, main_video_scroll_view, mLiveOrPlayback);
    }

    @Override
    public void goPreviousPage() {
        finishCurrentActivity();
        if (null != jumpImagePath) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onProgressChanged(int progress, int max) {
        // The presenter shows the value of the image panel slider in the overlay label.
        mainVideoActivityPre.onProgressChanged(tv_main_video_window_image_panel_value, progress, max);
    }

    @Override
    public void hideImagePanelView() {
        tv_main_video_window_image_panel_value.setVisibility(View.GONE);
    }

    public void changeVideoEncode() {
        if (mainVideoActivityPre != null) {
            mainVideoActivityPre.changeVideoEncode(main_video_scroll_view);
        }
    }

    @Override
    public void selecteWindowMaxConnection() {
        if (handler != null && videoReconnectionRunnable != null) {
            handler.postDelayed(() -> handler.removeCallbacks(videoReconnectionRunnable), 300);
        }
    }

    @Override
    public boolean electronicAmplificationListener(MotionEvent motionEvent, int mode) {
        // Returns false for every motion event; nothing is handled here.
        return false;
    }

    /**
     * 获取设备特殊功能能力
     */
    // 1. 请求管理器
    private CompositeDisposable abilityDisposable = new CompositeDisposable();
    /**
     * Each trigger only signals that a fetch is needed. Subjects do not replay, so signals sent
     * before setupRequests subscribes are lost, which is why setupRequests fires all three after
     * wiring them.
     */
    private final PublishSubject<Object> ptzTrigger = PublishSubject.create();
    private final PublishSubject<Object> wiperTrigger = PublishSubject.create();
    private final PublishSubject<Object> intercomTrigger = PublishSubject.create();

    private void cancelAbilityDisposable() {
        // Stops all three capability pipelines and any requests still in flight.
        if (abilityDisposable != null && !abilityDisposable.isDisposed()) {
            abilityDisposable.dispose();
        }
    }

    // 2. io线程请求、主线程回调的通用方法
    private <T> Observable<T> createAbilityObservable(Callable<T> callable) {
        // Runs the blocking call on the io scheduler and delivers the result on the main thread,
        // where the menus are updated.
        return Observable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 3. 初始化管道
    public void setupRequests() {
        // Rebuilds all three pipelines on every call, replacing the previous set. Each waits for
        // 300 ms without a trigger, and switchMap drops the result of an older request still in
        // flight.
        cancelAbilityDisposable();
        abilityDisposable = new CompositeDisposable();

        // 3.1 PTZ请求管道
        abilityDisposable.add(
                ptzTrigger
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .switchMap((o) -> createAbilityObservable(() -> {
                                    VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                                    // A result of -1 is turned into an error so that retryWhen
                                    // retries it. Other values pass through.
                                    return playWindow.getPtzReq();
                                })
                                .map((res) -> {
                                    if (res == -1) {
                                        throw new IOException("Failed to get PTZ status, retrying...");
                                    }
                                    return res;
                                })
                                .retryWhen(errors -> errors
                                        .zipWith(Observable.range(1, 4), (error, retryCount) -> {
                                            // Retry trace: errors 1, 2 and 3 each wait 200 ms and
                                            // then resubscribe. Error 4 exceeds 3 and is rethrown,
                                            // so there are four attempts in total. The error then
                                            // ends the PTZ pipeline, and further triggers are
                                            // ignored until setupRequests runs again.
                                            if (retryCount > 3) {
                                                throw Exceptions.propagate(error);
                                            }
                                            Log.d("PTZ_TAG", "getPtzReq failed, retry attempt #" + retryCount + " after 200ms");
                                            return retryCount;
                                        })
                                        .flatMap(retryCount -> Observable.timer(200, TimeUnit.MILLISECONDS))
                                ))
                        .subscribe(
                                id -> {
                                    Log.i("PTZ_TAG", "获取设备能力ptzRect: " + id);
                                    // Only 1 counts as PTZ-capable. A change updates the cached
                                    // flag and the menus, and a result of 0 also closes the PTZ
                                    // panels. The item-click event is posted for every result.
                                    boolean isPtz = id == 1;
                                    if (VideoPlayWindowSingleManager.getInstance().isPtzAbility() != isPtz){
                                        VideoPlayWindowSingleManager.getInstance().setPtzAbility(isPtz);
                                        mLiveMoreQuickOperator.ptzNotifyDataChanged();
                                        if (ScreenUtils.isLandscape()) {
                                            mPlayWindowSingleManager.getLiveHorizontalQuickTool(mContext).notifyMenuAdapter();
                                        }
                                        if (id == 0) {
                                            EventBusUtils.closeAllEvent(1052689);
                                            EventBusUtils.setPTZRootEvent(4);
                                        }
                                    }
                                    EventBusUtils.postEvent(new ItemClickEvent());
                                },
                                e -> {
                                    Log.e("PTZ_TAG", "获取ptzRect数据出现异常: " + e.getMessage());
                                }
                        )
        );

        // 3.2 雨刷请求管道
        abilityDisposable.add(
                wiperTrigger
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .switchMap((o) -> createAbilityObservable(() -> {
                                    VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                                    // Wiper capability comes from the window using the view
                                    // model's capability map. Only a change updates the cache and
                                    // the menus.
                                    return playWindow.getPztBrushCapability(mViewModel.getPtzWiperAbilityMap());
                                })
                        )
                        .subscribe(
                                (b) -> {
                                    Log.i("PTZ_TAG", "获取设备能力雨刷: " + b);
                                    if (VideoPlayWindowSingleManager.getInstance().isPtzWiperAbility() != b){
                                        VideoPlayWindowSingleManager.getInstance().setPtzWiperAbility(b);
                                        mLiveMoreQuickOperator.ptzNotifyDataChanged();
                                        if (ScreenUtils.isLandscape()) {
                                            mPlayWindowSingleManager.getLiveHorizontalQuickTool(mContext).notifyMenuAdapter();
                                        }
                                    }
                                },
                                e -> {
                                    Log.e("PTZ_TAG", "获取雨刷能力数据出现异常: " + e.getMessage());
                                }
                        )
        );

        // 3.3 对讲请求管道
        abilityDisposable.add(
                intercomTrigger
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .switchMap((o) -> createAbilityObservable(() -> {
                                    VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                                    // The intercom capability is cached as is, and the middle view
                                    // enables its talk button only for 1.
                                    return playWindow.getIntercomCapability();
                                })
                        )
                        .subscribe(
                                (brush) -> {
                                    Log.i("PTZ_TAG", "获取设备能力对讲语音: " + brush);
                                    VideoPlayWindowSingleManager.getInstance().setIntercomCapability(brush);
                                    if (null != main_video_middle_view) {
                                        main_video_middle_view.notifyIntercomEnableState(brush == 1);
                                    }
                                },
                                e -> {
                                    Log.e("PTZ_TAG", "获取对讲语音能力数据出现异常: " + e.getMessage());
                                }
                        )
        );
        // Sends one request of each kind. They fire after the 300 ms quiet period.
        triggerPtzRequest();
        triggerWiperRequest();
        triggerIntercomRequest();
    }

    // 4. 使用防抖过的触发方法
    public void triggerPtzRequest() {
        ptzTrigger.onNext(new Object());
    }

    public void triggerWiperRequest() {
        wiperTrigger.onNext(new Object());
    }

    public void triggerIntercomRequest() {
        intercomTrigger.onNext(new Object());
    }

    private void getDeviceAbility() {
        // Every call restarts all three pipelines, so in-flight requests are cancelled and fresh
        // ones are issued.
        setupRequests();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlayStateEvent(VideoPlayStateEvent videoPlayStateEvent) {

        //只处理当前选中窗口的播放状态
        VideoPlayWindow videoPlayWindow = mainVideoActivityPre.indexGetPlayWindow(mSelectedWindow,main_video_scroll_view);
        if (videoPlayWindow == null){
            return;
        }
        if (videoPlayWindow.getVideoWindowId() != videoPlayStateEvent.getWindowId()) {
            return;
        }

        if (!mLiveOrPlayback) {
            mPlayWindowSingleManager.getLiveMoreQuickOperator(this).notifyDataSetChanged();
        } else {
            mPlayWindowSingleManager.getPlayBackMoreQuickOperator(this).notifyDataSetChanged();
        }
        mPlayWindowSingleManager.getLiveImagePanel(this).notifyPlayStateChange();
        mPlayWindowSingleManager.getHorizontalImage(this).notifyPlayStateChange();

        Log.i("PTZ_TAG", "播放状态：" + videoPlayStateEvent.getVideoState() + " ,mSelectedWindow: " + mSelectedWindow + " ,videostatus: " + videoPlayWindow.getVideoStatus());
        if (!mLiveOrPlayback && VideoPlayWindowSingleManager.getInstance().isCloseAll()
                && main_video_window_transaction_img.getVisibility() == View.VISIBLE) {
            main_video_window_transaction_img.setVisibility(View.GONE);
            main_video_layout_video.removeView(main_video_window_transaction_img);
        }
    }

    public void updateDeviceInfo(DeviceInfos deviceInfos) {
        if (null != mainVideoActivityPre) {
            // The presenter applies the edited device to the windows of the current mode and
            // selection.
            mainVideoActivityPre.updateDeviceInfo(this, deviceInfos, main_video_scroll_view, mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPanoramicEvent(PanoramicEvent panoramicEvent) {
        // State 4097 starts the rotation sensor and routes its matrices to handleRoateMatrix;
        // state 4098 stops it.
        if (panoramicEvent.getState() == 4097) {
            PribetraSensorManager.getPribetraSensorManager().registerSensor(this);
            PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
        } else if (panoramicEvent.getState() == 4098) {
            PribetraSensorManager.getPribetraSensorManager().unregisterSensor();
        }
    }

    @Override
    public void handleRoateMatrix(float[] matrix) {
        // Applies each sensor rotation matrix to the singleton's current window, and does nothing
        // when there is none.
        VideoPlayWindow videoPlayWindow = mPlayWindowSingleManager.getPlayWindow();
        if (videoPlayWindow == null) {
            return;
        }
        videoPlayWindow.panoramicRotateMatrix(matrix);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveLayoutChangeEvent(LayoutChangeEvent event) {
        // This activity posts these events itself, so every switch to more than one window also
        // leaves PTZ mode.
        int layoutType = event.getLayoutType();
        if (layoutType > 1) {//多分屏的时候关闭ptz
            exitPtzMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPTZModeEvent(PTZModeEvent event) {
        // While PTZ mode is open, maximization is disabled and any maximized layout is left. The
        // stored flag also blocks pinch-to-maximize in handlerScaleEvent.
        ptzModeOpen = event.ptzModeOpen;
        if (event.ptzModeOpen) {//打开
            main_video_top_view.setScreenMaxEnableClick(false);
            if (isScreenMaximization) {//最大化，在最大化的地方关闭ptz
                exitScreenMaxMode();
            }
        } else {//关闭
            main_video_top_view.setScreenMaxEnableClick(true);
        }
    }
    private boolean ptzModeOpen;

    private void exitPtzMode() {
        // Closes the PTZ panels, stops the tour, and closes the zoom/iris/focus panel together
        // with the window's PTZ.
        EventBusUtils.closeAllEvent(1052689);
        EventBusUtils.setPTZTourEvent(new PTZTourEvent(2));
        ptzZoomIrisFocusIconClick();
    }

    private void exitScreenMaxMode() {
        // Guarded, so calling it when not maximized does nothing. Otherwise it restores the normal
        // layout, syncs the pager and the top view, and clears the pinch state and label.
        if (isScreenMaximization) {
            isScreenMaximization = false;
            main_video_scroll_view.setScreenMaximization(false);
            closeScreenMaximization();
            main_video_top_view.setScreenMaximization(isScreenMaximization);
            maxScreenLastScale = 0f;
            lastScale = 0f;
            largeScreenScaleTv.setVisibility(View.GONE);
        }
    }

    /**
     * 面板打开/关闭计数
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPanelOperateEvent(PanelOperateEvent event) {
        // Type 1003 adds one to the view model's count of open panels and 1004 removes one. Other
        // types are ignored.
        if (event.type == 1003) {
            mViewModel.openPanelCountAdd();
        } else if (event.type == 1004) {
            mViewModel.openPanelCountReduce();
        }
    }

    private void multiScreenHandler(boolean isDefaultOrder, int screenNum) {
        // For menu UI type 1 only the pinch state is cleared; for other types maximization is
        // left. An open zoom/iris/focus panel is closed first. Live in default order cycles 1, 4,
        // 9, 16 and back to 1; other counts stay as they are. Otherwise, and in playback, the
        // requested count is used. The presenter and subscribers then get the new count.
        if ((!mLiveOrPlayback && mViewModel.getLiveMenuUiType() == 1) ||
                (mLiveOrPlayback && mViewModel.getPlaybackMenuUiType() == 1)){
            main_video_scroll_view.resetSaleView();
            maxScreenLastScale = 0F;
            lastScale = 0F;
        }else{
            exitScreenMaxMode();
        }
        isConfigurationChangedScreenMax = false;
        if (ptzZoomIrisFocus.getVisibility() == View.VISIBLE) {//处于云台操作状态
            ptzZoomIrisFocusIconClick();
        }

        if (!mLiveOrPlayback) { //直播
            mLastLiveScreenMode = mLiveScreenMode;
            if (isDefaultOrder) {
                switch (mLiveScreenMode) {
                    case 1:
                        mLiveScreenMode = 4;
                        break;
                    case 4:
                        mLiveScreenMode = 9;
                        break;
                    case 9:
                        mLiveScreenMode = 16;
                        break;
                    case 16:
                        mLiveScreenMode = 1;
                        break;
                    default:
                        break;
                }
            }else{
                mLiveScreenMode = screenNum;
            }
        } else {//回放
            mPlaybackScreenMode = screenNum;
        }
        if (mPlayWindowSingleManager != null) {
            mPlayWindowSingleManager.setMultiSplitScreen(mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode);
        }

        mainVideoActivityPre.setScreenNum(main_video_scroll_view, mAdapter, deviceList.size(), mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode, mSelectedWindow, mLiveOrPlayback, mIsSynchronization);
        EventBusUtils.postEvent(new LayoutChangeEvent(mLiveOrPlayback ? mPlaybackScreenMode : mLiveScreenMode));
    }
}
