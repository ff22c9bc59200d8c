/*
 * Hosts the app's three main tabs (device list, alarms, me) in one container and switches between
 * them by hiding and showing fragments that are added once, while the bottom bar's icons, label
 * colours and an alarm badge follow the chosen tab. It also receives device, alarm and status
 * callbacks and routes them to the fragments, to the presenter, or to an alarm popup on whichever
 * activity is on top. onActivityResult turns result codes from child screens into list refreshes
 * or tab switches. At startup it shows first-launch, privacy and protocol dialogs and starts an
 * account check that may trigger an automatic re-login. After a login event it may offer to sync
 * local devices with the cloud.
 */
package com.pribetra.sunview.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.pelnodor.languagelib.CommSharedUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.pribetra.sunview.EventBusBean.DeviceToFlutterEvent;
import com.pribetra.sunview.EventBusBean.LoginResultEvent;
import com.pribetra.sunview.Listener.LoginListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.alarms.AlarmsRepository;
import com.pribetra.sunview.alarms.ID07Alarms;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.home.AlarmsListBean;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.bean.initAppInfo.InviewUserInfo;
import com.pribetra.sunview.bean.login.CloudSyncResultBean;
import com.pribetra.sunview.bean.login.DevSynLimitBean;
import com.pribetra.sunview.broadcast.NetWorkChangReceiver;
import com.pribetra.sunview.data.CloudDataHolder;
import com.pribetra.sunview.dialog.DialogBuilder;
import com.pribetra.sunview.dialog.PrivacyNoticeDialog;
import com.pribetra.sunview.dialog.PublicPromptDialog;
import com.pribetra.sunview.dialog.ShareDeviceDialog;
import com.pribetra.sunview.dialog.PribetraProtocolDialog;
import com.pribetra.sunview.flutter.methodcall.LoginMethodCall;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.fragment.DeviceManagerFragment;
import com.pribetra.sunview.fragment.MeFragment;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.mvp.presenter.HomeActivityPre;
import com.pribetra.sunview.mvp.view.HomeActivityInterface;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.nativeFuntion.PlaybackVideoPlayer;
import com.pribetra.sunview.network.HttpDisposable;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.network.ResponseData;
import com.pribetra.sunview.network.ResultListener;
import com.pribetra.sunview.popowindow.AlarmPopupWindow;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.push.PushMessageJumpHandler;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.CloudDeviceUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.DialogUtil;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.JsonUtils;
import com.pribetra.sunview.utils.LoginUtils;
import com.pribetra.sunview.utils.SharePreferenceConfig;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.TouchTabAndPopLock;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.badgeview.QBadgeView;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the presenter's view interface, the class is the click listener for the three tab
 * layouts and a network change callback whose only method, onMobileChange, is empty.
 */
public class HomeActivity extends BaseActivity implements HomeActivityInterface, View.OnClickListener, NetWorkChangReceiver.NetEvevt {
    private final String TAG = HomeActivity.class.getSimpleName();
    /**
     * All view fields are filled by ButterKnife.bind in onCreate and are null before it, so every
     * init method that touches them must run after the bind.
     */
    @BindView(R.id.home_activity_bottom_device_bt_img)
    ImageView home_activity_bottom_device_bt_img;
    @BindView(R.id.home_activity_bottom_device_bt_tv)
    TextView home_activity_bottom_device_bt_tv;
    @BindView(R.id.home_activity_bottom_device_bt_layout)
    RelativeLayout home_activity_bottom_device_bt_layout;
    @BindView(R.id.home_activity_bottom_alarm_bt_img)
    ImageView home_activity_bottom_alarm_bt_img;
    @BindView(R.id.home_activity_bottom_alarm_bt_tv)
    TextView home_activity_bottom_alarm_bt_tv;
    @BindView(R.id.home_activity_bottom_alarm_bt_layout)
    RelativeLayout home_activity_bottom_alarm_bt_layout;
    @BindView(R.id.home_activity_bottom_me_bt_img)
    ImageView home_activity_bottom_me_bt_img;
    @BindView(R.id.home_activity_bottom_me_bt_tv)
    TextView home_activity_bottom_me_bt_tv;
    @BindView(R.id.home_activity_bottom_me_bt_layout)
    RelativeLayout home_activity_bottom_me_bt_layout;
    @BindView(R.id.home_activity_bottom_layout)
    LinearLayout home_activity_bottom_layout;
    @BindView(R.id.fragment_group)
    FrameLayout fragmentGroup;

    /**
     * Tab indices used by selectedFragment; fragmentIndex is also compared with the literal 1
     * elsewhere, which is the same as FRAGMENT_ALARMS.
     */
    private final int FRAGMENT_HOME = 0;
    private final int FRAGMENT_ALARMS = 1;
    private final int FRAGMENT_ME = 2;
    /**
     * -1 means no tab has been shown yet, so the first selectedFragment(FRAGMENT_HOME) call is not
     * skipped by the same-tab check.
     */
    public int fragmentIndex = -1;
    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press only
     * shows the toast.
     */
    private long lastBackTime = 0;
    /**
     * Badge count of alarms that arrived while the alarms tab was not shown. CCallJavaAlarmInfo
     * updates it on the registered HomeActivity instance, and it is capped at 100.
     */
    public int alarmNum = 0;
    private HomeActivityPre homeActivityPre;
    private QBadgeView qBadgeView;
    /**
     * Tags under which the three fragments are added to the container in initFragment.
     */
    private final String TAG_HOME = "TAG_HOME";
    private final String TAG_ALARMS = "TAG_ALARMS";
    private final String TAG_ME = "TAG_ME";
    /**
     * Fragment references used for hide/show; if any of them is null, selectedFragment falls back
     * to initFragment.
     */
    DeviceManagerFragment deviceManagerFragment;
    AlarmsFragment alarmsFragment;
    MeFragment meFragment;
    /**
     * Created on first use with the first tip text, then reused, with its message replaced before
     * each show.
     */
    private ShareDeviceDialog shareDeviceDialog;
    private PribetraProtocolDialog protocolDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. It runs
     * the 400 ms delayed list refresh after result 107, and onResume clears its pending callbacks
     * when jumping to the alarms tab.
     */
    private Handler handler = new Handler();
    /**
     * Alarm popups that this activity keeps for Flutter screens and for
     * ConfigurationMaintenanceActivity. Each is built with the top activity as its context on
     * first use and reused after that; volatile makes an assignment visible to other threads.
     */
    public volatile AlarmPopupWindow flutterAlarmPopupWindow;
    public volatile AlarmPopupWindow htmlAlarmPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before EventBus registration and the init calls,
        // because both the event handlers and the init steps read the bound views.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        initView();
        initViewListener();
        initFragment();
        // Uses homeActivityPre without a null check; this class only assigns it through
        // setHomeActivityPre, so it must be set before onCreate reaches this line.
        initData();
        initColor();
        // First-launch handling depends on the app type. UVDN lets the presenter show its tip.
        // BR16 shows its own dialog, whose first callback saves the first-open flag and whose
        // second callback starts the account check.
        if (AppTypeUtils.isUVDN()) {
            //判断是不是第一次打开
            if (AppInfoManager.getInstant().getAppInfo().isFirstOpenApp()) {
                homeActivityPre.firstUseAppTipDialog(this);
            }
        } else if (AppTypeUtils.isBR16()) {
            if (AppInfoManager.getInstant().getAppInfo().isFirstOpenApp()) {
                // The Boolean from the dialog is stored inverted by saveFirstOpenConfig.
                DialogBuilder.showBR16FirstTipDialog(this, aBoolean -> {
                    saveFirstOpenConfig(aBoolean);
                    return null;
                }, () -> {
                    syncInfoOrLogin();
                    return null;
                });
            }
        }
        // The privacy notice is shown only for NA01 builds, and only when privacy has not been
        // agreed and favourite auto-play is off.
        if (APPType.NA01.equals(CustomConfigureManager.getInstant().getApp_type()) &&
                !SharePreferenceConfig.Companion.getInstance().getIsPrivacyAgreement() &&
                !AppInfoManager.getInstant().getAppInfo().getAutoPlayFavoriteDevice()) {
            PrivacyNoticeDialog dialog = new PrivacyNoticeDialog(this);
            dialog.show();
        }
        if (AppTypeUtils.isID07()) {
            // The observer is tied to this activity's lifecycle. Each true value of alarmsOpen
            // stops any alarm sound that is playing.
            ID07Alarms.INSTANCE.getAlarmsOpen().observe(this, flag -> {
                if (flag) {
                    stopAlarmAudio();
                }
            });
        }
        // On the BR16 first launch the tip dialog's second callback starts the account check.
        if (!(AppTypeUtils.isBR16() && AppInfoManager.getInstant().getAppInfo().isFirstOpenApp())) {
            syncInfoOrLogin();
        }
        // BR16 and US30 never show the protocol dialog from here.
        if (!AppTypeUtils.isBR16() && !AppTypeUtils.isUS30()) {
            showProtocolDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only forwards to super. Activity.getIntent keeps returning the launch intent, because
        // setIntent is not called.
        super.onNewIntent(intent);
    }

    private static void saveFirstOpenConfig(Boolean aBoolean) {
        // Writes the inverse of the dialog result into the in-memory settings and then persists
        // that copy. For example, true stores firstOpenApp = false, so the BR16 tip is not shown
        // on the next launch.
        AppInfoManager.getInstant().getMemoryAppInfo().setFirstOpenApp(!aBoolean);
        AppInfoManager.getInstant().saveAppInfo(AppInfoManager.getInstant().getMemoryAppInfo());
    }

    private void initData() {
        //开启webSocket服务
        homeActivityPre.startJWebSClientService(this);
        // Starts the WebSocket client service and then binds a service, both through the
        // presenter, with this activity as the context.
        homeActivityPre.bindService(this);
    }

    /**
     * 初始化view
     */
    public void initView() {
        // These three label assignments are repeated for result code 104 and in updateLanguage, so
        // a language change can relabel the tabs without recreating the activity.
        home_activity_bottom_device_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_MainTitle));
        home_activity_bottom_alarm_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_AlarmsTitle));
        home_activity_bottom_me_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_MeTitle));

        qBadgeView = new QBadgeView(this);
        // The badge is attached to the whole alarm tab layout. Its final offset is set later in
        // onWindowFocusChanged, once the layout has real sizes.
        qBadgeView.bindTarget(home_activity_bottom_alarm_bt_layout);
        qBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        // Colours come as strings from ColorManager; Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        qBadgeView.setBadgeTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        qBadgeView.setBadgeBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
        qBadgeView.setBadgeTextSize(10, true);
        // On newer Android versions the bottom bar is padded by the system bar insets on the left,
        // right and bottom and keeps its own top padding. Returning CONSUMED stops the insets from
        // reaching its children, and light bar appearance gives dark status and navigation icons.
        if (AndrVersionUtil.isAboveAndrV()) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.home_activity_bottom_layout), (v, insetsCompat) -> {
                Insets insets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insets.left, v.getPaddingTop(), insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }

    }

    /**
     * 初始化view颜色
     */
    private void initColor() {
        // Starting colours mark the device tab as selected (brand colour) and the other two as
        // plain, matching the home tab that initFragment has just shown.
        home_activity_bottom_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        home_activity_bottom_device_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        home_activity_bottom_alarm_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        home_activity_bottom_me_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
    }

    /**
     * 初始化监听
     */
    private void initViewListener() {
        // All three tab layouts share onClick, which dispatches on the view id.
        home_activity_bottom_device_bt_layout.setOnClickListener(this);
        home_activity_bottom_alarm_bt_layout.setOnClickListener(this);
        home_activity_bottom_me_bt_layout.setOnClickListener(this);
    }


    /**
     * Adds all three fragments to the same container in one transaction, each with its own tag.
     * After that, tabs are switched only by hide/show, so each fragment keeps its state between
     * switches.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (deviceManagerFragment == null) {
            deviceManagerFragment = DeviceManagerFragment.getInstant();
        }
        if (alarmsFragment == null) {
            alarmsFragment = AlarmsFragment.getInstant();
        }
        if (meFragment == null) {
            meFragment = MeFragment.getInstant();
        }
        transaction.add(R.id.fragment_group, deviceManagerFragment, TAG_HOME)
                .add(R.id.fragment_group, alarmsFragment, TAG_ALARMS)
                .add(R.id.fragment_group, meFragment, TAG_ME)
                .commit();
        // Not skipped, because fragmentIndex is still -1 at this point.
        selectedFragment(FRAGMENT_HOME, true);
    }

    /**
     * 切换fragment
     */
    public void selectedFragment(int index, boolean isRefresh) {
        // The tab index is recorded before any early return, so it is updated even when the same
        // tab is selected again.
        TouchTabAndPopLock.INSTANCE.setCurrentTabIndex(index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // When a fragment reference is missing, the requested index is not applied; initFragment
        // rebuilds the fragments and ends on the home tab.
        if (deviceManagerFragment == null || alarmsFragment == null || meFragment == null) {
            initFragment();
            return;
        }
        // Selecting the current tab again commits no transaction and ignores isRefresh; on the
        // alarms tab it only re-adds the alarm main layout.
        if (fragmentIndex == index) {
            if (index == 1) {
                AlarmsFragment.getInstant().addAlarmMainLayout();
            }
            return;
        }
        // Home tab: only the device fragment is left visible. The selected flags drive the icon
        // selectors, and the labels are recoloured to match. The alarm fragment then resets its
        // menu, closes its devices and marks unread alarms as read.
        if (index == FRAGMENT_HOME) {
            transaction.hide(alarmsFragment);
            transaction.hide(meFragment);
            transaction.show(deviceManagerFragment);
            home_activity_bottom_device_bt_img.setSelected(true);
            home_activity_bottom_alarm_bt_img.setSelected(false);
            home_activity_bottom_me_bt_img.setSelected(false);
            home_activity_bottom_device_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
            home_activity_bottom_alarm_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            home_activity_bottom_me_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));

            AlarmsFragment.getInstant().resetAlarmMenuAndCloseAllDevice();
            AlarmsFragment.getInstant().setUnreadToRead();
        } else if (index == FRAGMENT_ALARMS) {
            // Before the alarms tab is shown, any alarm main layout dialog held by
            // getAlarmPopupWindow is dismissed.
            if (getAlarmPopupWindow() != null && getAlarmPopupWindow().alarmMainLayoutDialog != null) {
                getAlarmPopupWindow().alarmMainLayoutDialog.dismiss();
            }
            transaction.hide(deviceManagerFragment);
            transaction.hide(meFragment);
            transaction.show(alarmsFragment);
            home_activity_bottom_device_bt_img.setSelected(false);
            home_activity_bottom_alarm_bt_img.setSelected(true);
            home_activity_bottom_me_bt_img.setSelected(false);
            home_activity_bottom_device_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            home_activity_bottom_alarm_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
            home_activity_bottom_me_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));

            // Entering the alarms tab sets the add-new-at-top flag, cancels the job waiting for a
            // device to come online, and adds the alarm main layout. The alarm list is reset and
            // fetched again only when isRefresh is true: tab clicks pass true, and the home
            // selection after an activity result passes false.
            AlarmsRepository.INSTANCE.setTopAddNew(true);
            DevicePushControl.cancelWaitingDeviceOnlineJob();
            AlarmsFragment.getInstant().addAlarmMainLayout();
            if (isRefresh) {
                AlarmsFragment.getInstant().resetAlarmAndRetrieve();
            }


        } else if (index == FRAGMENT_ME) {
            transaction.hide(deviceManagerFragment);
            transaction.hide(alarmsFragment);
            transaction.show(meFragment);
            home_activity_bottom_device_bt_img.setSelected(false);
            home_activity_bottom_alarm_bt_img.setSelected(false);
            home_activity_bottom_me_bt_img.setSelected(true);
            home_activity_bottom_device_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            home_activity_bottom_alarm_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            home_activity_bottom_me_bt_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

            // The me tab refreshes its image count. Leaving the alarm tab triggers the same reset
            // and read marking as the home branch.
            MeFragment.getInstant().upDataImgNum();

            AlarmsFragment.getInstant().resetAlarmMenuAndCloseAllDevice();
            AlarmsFragment.getInstant().setUnreadToRead();
        }
        // One commit applies the whole hide/show set. fragmentIndex is updated after it, so during
        // this call it still holds the previous tab.
        transaction.commit();
        fragmentIndex = index;

    }

    /**
     * 设置沉浸式状态栏
     */
    @Override
    public void initImmersionBar() {
        // reset() clears earlier ImmersionBar settings before dark navigation icons are set. BR16
        // uses a fixed navigation bar colour resource; other apps also get dark status bar text
        // and the content1 colour for the navigation bar.
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .reset()
                .navigationBarDarkIcon(true);
        if (AppTypeUtils.isBR16()) {
            immersionBar.navigationBarColorInt(ContextCompat.getColor(this, R.color.br16_status_bar_color));
        } else {
            immersionBar.statusBarDarkFont(true);
            immersionBar.navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        }
        immersionBar.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The go-to-alarms flag is set outside this class. It is cleared here before switching, so
        // a later resume does not repeat the jump. Pending handler callbacks, such as the delayed
        // device list refresh, are dropped first.
        if (CommUtils.getInstant().isGoAlarmInterface()) {
            handler.removeCallbacksAndMessages(null);
            CommUtils.getInstant().setGoAlarmInterface(false);
            selectedFragment(FRAGMENT_ALARMS, true);
            // After the switch, a null value is posted to the play-again event and the push
            // message is handed to PushMessageJumpHandler with this activity.
            DevicePushControl.INSTANCE.getPlayAgainEvent().postValue(null);
            PushMessageJumpHandler.INSTANCE.pushMessage(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down before EventBus unregistration, which balances the register
        // call in onCreate.
        homeActivityPre.onDestroy(this);
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before the branches and reset to an empty string at the end, so each
        // finished-activity name is acted on by only one result.
        String finishCurrentActivityName = CommUtils.getInstant().getFinishCurrentActivity();
        Log.e("debuguser", "debuguser_onActivityResult:   resultCode = " + resultCode);
        try {
            // These two checks run before the result code chain and are independent of it. The
            // extra switches to alarms with a refresh. The CommUtils flag is cleared and then
            // switches to home without a refresh.
            if (data != null && data.getBooleanExtra("selectedAlarmFragment", false)) {
                selectedFragment(FRAGMENT_ALARMS, true);

            }
            if (CommUtils.getInstant().isSelectHomeFragment()) {
                CommUtils.getInstant().setSelectHomeFragment(false);
                selectedFragment(FRAGMENT_HOME, false);
            }
            // Only the first matching branch runs. Codes 101, 102 and 110 read from data, so a
            // null data throws there; the catch below prints it, and the finished-activity name is
            // still cleared.
            if (resultCode == 100) {
                // The numeric arguments are passed to the device fragment unchanged: -1 here, 0
                // plus the index for 101, and -3 plus the device id string for 102.
                deviceManagerFragment.notifyDeviceListChanged(-1, 0, null);
            } else if (resultCode == 101) {
                int index = data.getIntExtra("device_index", 0);
                deviceManagerFragment.notifyDeviceListChanged(0, index, null);

            } else if (resultCode == 102) {
                String deviceID = data.getStringExtra("device_id_list");
                deviceManagerFragment.notifyDeviceListChanged(-3, 0, deviceID);
            } else if (resultCode == 103) {
                int groupId = data.getIntExtra("groupPosition", 0);
                // Forwards the group position from the extras to the favourites list, with a
                // default of 0.
                deviceManagerFragment.notifyFavoritesListChanged(groupId, 0);
            } else if (resultCode == 104) {
//              更新底部标签文字
                home_activity_bottom_device_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_MainTitle));
                home_activity_bottom_alarm_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_AlarmsTitle));
                home_activity_bottom_me_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_MeTitle));
            } else if (resultCode == 105 || resultCode == 106) {
                // Codes 105 and 106 are forwarded with the code itself as the argument.
                deviceManagerFragment.notifyGroupShowAdapter(resultCode);
            } else if (resultCode == 107 || (finishCurrentActivityName != null && finishCurrentActivityName.equals("MainVideoActivity"))) {
                //刷新设备列表
                VideoPlayWindowSingleManager.getInstance().release();
                // Closing all live and playback devices runs on a pool thread, off the main
                // thread. This branch also runs when the finished activity was MainVideoActivity,
                // but only if no earlier code matched.
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        LiveVideoPlayer.getInstant().closeAllDevice();
                        PlaybackVideoPlayer.getInstant().closeAllDevice();
                    }
                });
                // The list refresh is posted 400 ms later on the main handler. It is not
                // synchronised with the pool task, only delayed after it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deviceManagerFragment.notifyDeviceListChanged(-3, 0, "0");
                        deviceManagerFragment.notifyFavoritesListChanged(-1, -1);
                    }
                }, 400);

            } else if (resultCode == 108) {
                deviceManagerFragment.notifyAutoPlayFavorite();
            } else if (resultCode == 109) {
            } else if (resultCode == 110) {
                // The QR scan result arrives as the StringResult string and the uiType int in the
                // extras; both go to the presenter.
                Bundle bundle = data.getExtras();
                String data_s = bundle.getString("StringResult");
                int uiType = bundle.getInt("uiType");
                homeActivityPre.processingQRCodes(data_s, uiType);
            } else if (resultCode == 120) {
                Log.e(TAG, "onActivityResult: 120");
                // Code 120 switches to the alarms tab with a refresh, the same as the
                // selectedAlarmFragment extra.
                selectedFragment(FRAGMENT_ALARMS, true);
            }
        } catch (Exception e) {
            // Any exception from the chain is printed, and control still reaches the reset below.
            e.printStackTrace();
        }

        CommUtils.getInstant().setFinishCurrentActivity("");
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. For example, presses at t = 0 and t = 1500 ms
        // exit, while a second press at t = 2500 ms only shows the toast again and restarts the
        // window. super.onBackPressed is never called.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackTime) > 2000) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_ExitTheApp));
            lastBackTime = currentTime;
        } else {
            AppActivityManager.getInstance().appExit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_activity_bottom_device_bt_layout) {
            selectedFragment(FRAGMENT_HOME, true);
        } else if (id == R.id.home_activity_bottom_alarm_bt_layout) {
            selectedFragment(FRAGMENT_ALARMS, true);
            // Opening the alarms tab by click also hides the badge without animation and sets the
            // count back to 0.
            qBadgeView.hide(false);
            alarmNum = 0;
        } else if (id == R.id.home_activity_bottom_me_bt_layout) {
            selectedFragment(FRAGMENT_ME, true);
        }
    }


    @Override
    public void continueToAddDevice(int number, int groupPosition) {
        // Posted to the UI thread because the fragment updates its views. runOnUiThread runs the
        // task at once if this is already the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceManagerFragment.notifyDeviceListChanged(number, groupPosition, null);
            }
        });
    }

    @Override
    public void toastAlreadyAddedDeviceTip(final int type, String alreadyAddedDeviceTip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 0 shows the reusable dialog, type 1 shows a toast, and any other type shows
                // nothing.
                if (type == 0) {
                    if (shareDeviceDialog == null) {
                        shareDeviceDialog = new ShareDeviceDialog(HomeActivity.this, alreadyAddedDeviceTip);
                    }

                    shareDeviceDialog.setTextMag(alreadyAddedDeviceTip);
                    shareDeviceDialog.show();
                } else if (type == 1) {
                    ToastUtil.showTextToast(alreadyAddedDeviceTip);
                }
            }
        });
    }

    public void CCallJavaDeviceInfo(String p_strDeviceInfo) {
        // Ignored once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) return;
        {
            // The device fragment parses the device info and returns an index, which the alarm
            // fragment uses to update its device menu.
            int index = DeviceManagerFragment.getInstant().upDateDevice(p_strDeviceInfo);
            LogUtils.iTag("SDK update device", "updateDeviceMenu: index = " + index + "  p_strDeviceInfo = " + p_strDeviceInfo);
            AlarmsFragment.getInstant().updateAlarmDeviceMenu(index, 0);
        }

    }

    public void handleTUTKPortMappingStatus(String status, int p2pType) {
        try {
            // Delegates to the presenter of the HomeActivity registered in AppActivityManager
            // rather than this instance's. It returns without action when none is registered, and
            // any exception is caught and dropped.
            Activity activity = AppActivityManager.getInstance().getActivity(HomeActivity.class);
            if (activity == null) {
                return;
            }
            HomeActivity homeActivit = (HomeActivity) activity;
            homeActivit.homeActivityPre.handleTUTKPortMappingStatus(status, p2pType);
        } catch (Exception e) {

        }
    }

    /**
     * Routes one incoming alarm JSON through storage and then to one UI outcome: an unread tip,
     * sound plus an in-list update, a popup, or the badge. It returns early when the activity is
     * finishing.
     */
    public void CCallJavaAlarmInfo(final String p_strAlarm) {
        if (isFinishing() || isDestroyed()) return;
        LogUtils.iTag("push sdk", p_strAlarm);
        Log.e("debuguser", "debuguser_setAlarmsLists: alarms_data = " + p_strAlarm);

        try {
            // If parsing throws, the alarm is not stored, but the steps below still run with the
            // raw string.
            AlarmsListBean tempAlarm = JsonUtils.jsonToObject(p_strAlarm, AlarmsListBean.class);
            if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)) {
                int majorType = tempAlarm.getMajor_type();
                int minorType = tempAlarm.getMinor_type();
                // For US63 two major/minor type pairs (9/6 and 6/41) are dropped completely,
                // before storage and before any sound or popup.
                if ((majorType == 9 && minorType == 6) || (majorType == 6 && minorType == 41)) {
                    return;
                }
            }
            AlarmsRepository.addNowAlarm(tempAlarm);
        } catch (Exception e) {

        }


        // The top activity and the registered HomeActivity can differ when the home screen is
        // under another screen; the branches below depend on which one is on top.
        final Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        final Activity activity = AppActivityManager.getInstance().getActivity(HomeActivity.class);

        // With the home screen on top, the alarms tab shown and the repository filter set, only
        // the unread tip is shown. There is no sound, popup or badge in this case.
        if (topActivity instanceof HomeActivity && ((HomeActivity) topActivity).fragmentIndex == 1 &&
                AlarmsRepository.INSTANCE.getFilter()) {
            topActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlarmsFragment.getInstant().showMessageUnReadTip();
                }
            });
            Log2.i("alert event", "alert show un read message tip");
            return;
        }

        // With no top activity, nothing past storage happens.
        if (topActivity != null) {
            topActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The registered HomeActivity plays sound and vibration for every alarm that
                    // reaches here. If its alarms tab or alarm half-screen dialog is open, the
                    // alarm list is updated in place.
                    if (activity != null) {
                        HomeActivity activity1 = (HomeActivity) activity;
                        activity1.playAlarmAudio();
                        activity1.playAlarmShock();
                        if (activity1.fragmentIndex == 1 || activity1.getAlarmHalfScreenModeStatus() == 1) {
                            AlarmsFragment.getInstant().updateAlarm(p_strAlarm);
                        }
                    }
                    if (topActivity instanceof HomeActivity) {
                        HomeActivity activity1 = (HomeActivity) topActivity;
                        // A popup is shown on the home screen only when neither the alarms tab nor
                        // the half-screen dialog can show the alarm.
                        if (activity1.fragmentIndex != 1 && activity1.getAlarmHalfScreenModeStatus() != 1) {
                            activity1.showPopupWindow(p_strAlarm);
                        }
                        boolean isRedNote = AppInfoManager.getInstant().getAppInfo().getAppRedNote();
                        // The badge counts while the alarms tab is not shown and the red note
                        // setting is on. For example, 99 + 1 = 100 shows 100, and 100 + 1 = 101 is
                        // set back to 100, so the badge stops at 100.
                        if (activity1.fragmentIndex != 1 && isRedNote) {
                            activity1.alarmNum = activity1.alarmNum + 1;
                            QBadgeView qBadgeView = activity1.getAlarmNumTextView();
                            if (activity1.alarmNum > 0 && qBadgeView != null) {
                                if (activity1.alarmNum > 99) {
                                    activity1.alarmNum = 100;
                                    qBadgeView.setBadgeNumber(100);
                                } else {
                                    qBadgeView.setBadgeNumber(activity1.alarmNum);
                                }
                            }
                        } else {
                            // Red note off or alarm tab selected: a visible badge is hidden, and
                            // alarmNum is set back to 0.
                            final QBadgeView qBadgeView = activity1.getAlarmNumTextView();
                            if (qBadgeView != null && !qBadgeView.getIsHideo()) {
                                activity1.alarmNum = 0;
                                activity1.getAlarmNumTextView().hide(false);
                            }

                        }

                    } else if (activity == null || ((HomeActivity) activity).getAlarmHalfScreenModeStatus() != 1) {
                        if (topActivity instanceof FlutterBoostActivity || topActivity instanceof StatusBarFlutterActivity) {
                            // The Flutter popup needs a registered HomeActivity and a focused,
                            // live top window; otherwise this alarm shows no popup. Once built,
                            // the popup keeps the Flutter activity it was first created with.
                            if (activity == null || !topActivity.hasWindowFocus() || topActivity.isFinishing() || topActivity.isDestroyed()) {
                                return;
                            }
                            HomeActivity activity1 = (HomeActivity) activity;
                            if (activity1.flutterAlarmPopupWindow == null) {
                                activity1.flutterAlarmPopupWindow = new AlarmPopupWindow(topActivity);
                                activity1.flutterAlarmPopupWindow.showPopupWindow(p_strAlarm);
                            } else {
                                activity1.flutterAlarmPopupWindow.showPopupWindow(p_strAlarm);
                            }

                        } else if (topActivity instanceof ConfigurationMaintenanceActivity) {
                            // ConfigurationMaintenanceActivity uses the second stored popup under
                            // the same conditions as Flutter screens.
                            if (activity == null || !topActivity.hasWindowFocus() || topActivity.isFinishing() || topActivity.isDestroyed()) {
                                return;
                            }
                            HomeActivity activity1 = (HomeActivity) activity;
                            if (activity1.htmlAlarmPopupWindow == null) {
                                activity1.htmlAlarmPopupWindow = new AlarmPopupWindow(topActivity);
                                activity1.htmlAlarmPopupWindow.showPopupWindow(p_strAlarm);
                            } else {
                                activity1.htmlAlarmPopupWindow.showPopupWindow(p_strAlarm);
                            }
                        } else {
                            ((BaseActivity) topActivity).showPopupWindow(p_strAlarm);
                        }
                    }
                }
            });
        }

    }

    public void upDataFlow(String flowData) {
        // Forwards flow data unchanged to the alarm fragment.
        AlarmsFragment.getInstant().upDataFlow(flowData);
    }

    public void handleVideoState(String deviceID, int state, int videoState, String message) {
        // Forwards video state for a device unchanged to the alarm fragment.
        AlarmsFragment.getInstant().handleVideoState(deviceID, state, videoState, message);
    }

    public void CCallJavaNotifyAlarmInfo(String cacheAlarmInfo) {
        // Cached alarm info is forwarded to the alarm fragment unless the activity is finishing or
        // destroyed.
        if (isFinishing() || isDestroyed()) return;
        AlarmsFragment.getInstant().messageCacheNotifyAlarm(cacheAlarmInfo);
    }


    /**
     * Returns 1 when the alarm main layout dialog that belongs to the current top activity is
     * showing, and 0 otherwise. FlutterBoostActivity uses the Flutter popup's dialog,
     * ConfigurationMaintenanceActivity uses the html popup's, and any other top activity uses its
     * own BaseActivity dialog. A missing popup or dialog counts as 0.
     */
    public int getAlarmHalfScreenModeStatus() {
        final Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        Dialog alarmMainLayoutDialog = null;
        if (topActivity instanceof FlutterBoostActivity) {
            if (flutterAlarmPopupWindow == null) {
                return 0;
            }
            alarmMainLayoutDialog = flutterAlarmPopupWindow.getAlarmMainLayoutDialog();
        } else if (topActivity instanceof ConfigurationMaintenanceActivity) {
            if (htmlAlarmPopupWindow == null) {
                return 0;
            }
            alarmMainLayoutDialog = htmlAlarmPopupWindow.getAlarmMainLayoutDialog();
        } else {
            alarmMainLayoutDialog = ((BaseActivity) topActivity).getAlarmMainLayoutDialog();
            if (alarmMainLayoutDialog == null) {
                return 0;
            }
        }

        if (alarmMainLayoutDialog != null && alarmMainLayoutDialog.isShowing()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Null until initView has run.
     */
    public QBadgeView getAlarmNumTextView() {
        return qBadgeView;
    }

    public void upDataAudioDB(String audioDBData) {
        AlarmsFragment.getInstant().upDataAudioDB(audioDBData);
    }

    public String getConfigurationMaintenanceDeviceID() {
        // Delegates to the presenter; this class holds no configuration-maintenance state of its
        // own.
        String deviceIds = homeActivityPre.getConfigurationMaintenanceDeviceID();
        return deviceIds;
    }

    public int getConfigurationMaintenanceType() {
        // Delegates to the presenter.
        int type = homeActivityPre.getConfigurationMaintenanceType();
        return type;
    }


    /**
     * The only place this class assigns homeActivityPre; initData, onDestroy, onActivityResult and
     * the event handlers all use it without a null check.
     */
    public void setHomeActivityPre(HomeActivityPre homeActivityPre) {
        this.homeActivityPre = homeActivityPre;
    }

    public HomeActivityPre getHomeActivityPre() {
        return this.homeActivityPre;
    }

    /**
     * Null-checked wrapper, so alarm handling on a HomeActivity without a presenter skips the
     * sound instead of throwing.
     */
    private void playAlarmAudio() {
        if (homeActivityPre != null) {
            homeActivityPre.playAlarmAudio(this);
        }
    }

    /**
     * Null-checked wrapper for vibration, like playAlarmAudio.
     */
    private void playAlarmShock() {
        if (homeActivityPre != null) {
            homeActivityPre.playAlarmShock(this);
        }
    }

    public void updateLanguage() {
        // Runs on the UI thread, so it may be called from any thread. It relabels the tabs and
        // asks each of the three fragments to update its own text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //              语言被改动更新UI语言
                home_activity_bottom_device_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_MainTitle));
                home_activity_bottom_alarm_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_AlarmsTitle));
                home_activity_bottom_me_bt_tv.setText(UIUtils.getString(R.string.TK_Tabbar_MeTitle));
                deviceManagerFragment.updateLanguage();
                alarmsFragment.updateLanguage();
                meFragment.updateLanguage();
            }
        });

    }

    /**
     * Ensures the badge offset is computed only on the first focus change, when the tab views have
     * been laid out and have real widths.
     */
    private boolean isInitQBadgeView = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isInitQBadgeView) {
            isInitQBadgeView = true;
            int alarmBtnWidth = home_activity_bottom_alarm_bt_layout.getWidth();
            int meBtnImageWidth = home_activity_bottom_me_bt_img.getWidth();
            int[] alarmBtnLayoutLocation = new int[2];
            int[] meImageLocation = new int[2];
            home_activity_bottom_alarm_bt_layout.getLocationInWindow(alarmBtnLayoutLocation);
            home_activity_bottom_alarm_bt_img.getLocationInWindow(meImageLocation);
            // For example, an alarm layout at x = 360 with width 360, an alarm icon at x = 510 and
            // a me icon width of 60 give 360 + 360 - (510 + 60) - 35 = 115.
            int offsetX = alarmBtnLayoutLocation[0] + alarmBtnWidth - (meImageLocation[0] + meBtnImageWidth) - 35;
            qBadgeView.setGravityOffset(offsetX, -2, false);
        }
    }

    @Override
    public void onMobileChange(int isMobileConnect) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is forwarded to super before the device fragment is notified.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is forwarded, to the device fragment; a cancelled request
        // (empty results) is not.
        if (requestCode == 101 && grantResults.length > 0) {
            DeviceManagerFragment.getInstant().onRequestPermissionsResult();
        }
        Log.e(TAG, "onRequestPermissionsResult: " + requestCode);
    }


    /**
     * Picks the dialog in the same way as getAlarmHalfScreenModeStatus but returns it whether or
     * not it is showing. It may be null when the matching popup or dialog does not exist.
     */
    public Dialog getAlarmHalfScreenModeDialog() {
        final Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        Dialog tempDialog = null;
        if (topActivity instanceof FlutterBoostActivity) {
            if (flutterAlarmPopupWindow != null) {
                tempDialog = flutterAlarmPopupWindow.getAlarmMainLayoutDialog();
            }
        } else if (topActivity instanceof ConfigurationMaintenanceActivity) {
            if (htmlAlarmPopupWindow != null) {
                tempDialog = htmlAlarmPopupWindow.getAlarmMainLayoutDialog();
            }
        } else {
            tempDialog = ((BaseActivity) topActivity).getAlarmMainLayoutDialog();

        }
        return tempDialog;
    }

    /**
     * EventBus delivers this on the main thread. Every handled login type clears the sub-user
     * list. The first type also runs the device sync check, and the other two set the badge number
     * to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginResultEvent event) {
        if (event == null) {
            return;
        }
        if (event.getLoginType() == 1048833) {
            //清空子账号数据
            CloudDataHolder.INSTANCE.setSubUserList(null);
            loginSucceed();
        } else if (event.getLoginType() == 1048834 || event.getLoginType() == 1048835) {
            //清空子账号数据
            CloudDataHolder.INSTANCE.setSubUserList(null);
            QBadgeView qBadgeView = HomeActivity.this.getAlarmNumTextView();
            if (qBadgeView != null) {
                qBadgeView.setBadgeNumber(0);
            }
        }

    }

    private void loginSucceed() {
        // The sync offer goes ahead only when the local device file lists devices and the user
        // type is 3. A platform user type of 1 always syncs; other platform types sync only when
        // the user has device manager rights.
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
        InviewUserInfo inviewUserInfo = appSettingInfo.getInviewUser();
        // Path to the local device list file under Util.devicePath; it is passed to the native
        // layer to count devices.
        String localDeviceFilePath = Util.devicePath + "/DeviceList.json";
        //本地是否有设备
        int localDevNumber = DeviceManagerJni.getInstant().getLocalDeviceNumber(localDeviceFilePath);
        if (localDevNumber != 0) {
            String appPlatformDeviceFilePath = Util.appPlatformDeviceInfoFilePath;
            //云平台是否有设备
            int appPlatformDeviceNumber = DeviceManagerJni.getInstant().getAppPlatformDeviceNumber(appPlatformDeviceFilePath);
            //判断用户类型
            if (appSettingInfo.getUserType() == 3) {
                //判断云平台用户类型
                if (appSettingInfo.getAppPlatformUserType() == 1) {
                    //同步逻辑：云平台没有数据，上传本地数据到云平台，如果有数据，合并本地与云平台数据，保存后上传所有设备到云平台
                    syncDevMethod(appPlatformDeviceNumber, inviewUserInfo, appSettingInfo.getAppPlatformUserType());
                } else {
                    //判断是否有设备管理权限
                    if (appSettingInfo.isHasDeviceManagerLimit()) {
                        syncDevMethod(appPlatformDeviceNumber, inviewUserInfo, appSettingInfo.getAppPlatformUserType());
                    }
                }
            }
        }
    }

    private void syncDevMethod(int appPlatformDeviceNumber, InviewUserInfo inviewUserInfo, int appPlatformUserType) {
        // With no cloud devices, upload is offered unless the user chose not to be asked again.
        // With cloud devices, a merge is offered unless suppressed, and only when the cloud list
        // does not already contain every local device.
        if (appPlatformDeviceNumber == 0) {
            boolean havCloudNoPrompt = CloudDeviceUtils.INSTANCE.getLocalHavCloudNoPrompt();
            if (!havCloudNoPrompt) {
                showCloudNoDeviceSyncDialog(inviewUserInfo.getUser(), inviewUserInfo.getPassword(), appPlatformUserType);
            }
        } else {
            boolean localMergeCloudNoPrompt = CloudDeviceUtils.INSTANCE.getLocalMergeCloudNoPrompt();
            if (!localMergeCloudNoPrompt) {
                List<DeviceInfos> deviceInfosList = CloudDeviceUtils.INSTANCE.getLocalDeviceList();
                List<DeviceInfos> oldDeviceInfosList = CloudDeviceUtils.INSTANCE.getCloudDeviceList();
                boolean cloudDeviceHaveAll = CloudDeviceUtils.INSTANCE.isCloudDeviceHaveAll(deviceInfosList, oldDeviceInfosList);
                if (!cloudDeviceHaveAll) {
                    showSyncDevLocaleMergeCloudDialog(deviceInfosList, oldDeviceInfosList, inviewUserInfo.getUser(), inviewUserInfo.getPassword(), appPlatformUserType);
                }
            }
        }
    }

    /**
     * Ticking the checkbox on either button stores the don't-ask-again flag. On confirm the lists
     * are merged, and only if the merge succeeds does it show loading, refresh the device list and
     * upload with the merge flag true. On success, event type 2 makes handlerDeviceToFlutterEvent
     * push the device list to Flutter.
     */
    private void showSyncDevLocaleMergeCloudDialog(List<DeviceInfos> deviceInfosList, List<DeviceInfos> oldDeviceInfosList, String user, String password, int appPlatformUserType) {
        PublicPromptDialog publicPromptDialog = new PublicPromptDialog(this);
        publicPromptDialog.setMessage(getString(R.string.TK_ManagedDevicesTitle));
        publicPromptDialog.setConfirmButton(getString(R.string.TK_Yes), dialog -> {
            if (dialog.isCheck()) {
                CloudDeviceUtils.INSTANCE.saveLocalMergeCloudPrompt();
            }
            boolean isSuccess = CloudDeviceUtils.INSTANCE.mergeLocaleAndCloudUpdate(deviceInfosList, oldDeviceInfosList);
            if (isSuccess) {
                DialogUtil.getInstance().showLoadDialog(this, null);
                DeviceManagerFragment.getInstant().notifyDeviceList();
                HttpRequest.getInstance().syncDevToCloud(user, password, true, appPlatformUserType, new ResultListener<ResponseData<CloudSyncResultBean>>() {
                    @Override
                    public void succeed(ResponseData<CloudSyncResultBean> result) {
                        EventBusUtils.sendDeviceToFlutterEvent(2);
                        DialogUtil.getInstance().hideLoadDialog();
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Success));
                    }

                    @Override
                    public void error(Throwable e, int code) {
                        DialogUtil.getInstance().hideLoadDialog();
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Failed));
                    }
                });
            }
            // The callbacks return null to satisfy their Kotlin Unit-returning type.
            return null;
        });
        publicPromptDialog.setCancelButton(getString(R.string.TK_No), dialog -> {
            if (dialog.isCheck()) {
                CloudDeviceUtils.INSTANCE.saveLocalMergeCloudPrompt();
            }
            return null;
        });
        publicPromptDialog.showDialog();
    }

    /**
     * Same flow as the merge dialog but with the merge flag false, and without a local list
     * refresh or a Flutter event after the upload succeeds.
     */
    private void showCloudNoDeviceSyncDialog(String user, String password, int appPlatformUserType) {
        PublicPromptDialog dialog = new PublicPromptDialog(this);
        dialog.setMessage(getString(R.string.TK_UpdateAppPlatformMsg));
        dialog.setConfirmButton(getString(R.string.TK_Yes), dialog1 -> {
            if (dialog1.isCheck()) {
                CloudDeviceUtils.INSTANCE.saveLocalHavCloudNoPrompt();
            }
            DialogUtil.getInstance().showLoadDialog(this, null);
            HttpRequest.getInstance().syncDevToCloud(user, password, false, appPlatformUserType, new ResultListener<ResponseData<CloudSyncResultBean>>() {
                @Override
                public void succeed(ResponseData<CloudSyncResultBean> result) {
                    DialogUtil.getInstance().hideLoadDialog();
                    ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Success));
                }

                @Override
                public void error(Throwable e, int code) {
                    DialogUtil.getInstance().hideLoadDialog();
                    ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Failed));
                }
            });
            return null;
        });
        dialog.setCancelButton(getString(R.string.TK_No), dialog1 -> {
            if (dialog1.isCheck()) {
                CloudDeviceUtils.INSTANCE.saveLocalHavCloudNoPrompt();
            }
            return null;
        });
        dialog.showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerDeviceToFlutterEvent(DeviceToFlutterEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == 1) {
            homeActivityPre.updateFavorite();
        } else if (event.getType() == 2) {
            homeActivityPre.updateDeviceListToFlutter();
        }
    }

    /**
     * Skipped for user type 1, a missing user, or an empty user name. The server status code
     * decides what follows: 0 checks the sync numbers, 1004 logs out, clears the stored user name
     * and shows a toast, and 1001 logs out on a new thread. Other codes and errors are ignored.
     */
    private void syncInfoOrLogin() {
        AppSettingInfo memoryAppInfo = AppInfoManager.getInstant().getMemoryAppInfo();
        if (memoryAppInfo.getUserType() != 1) {
            InviewUserInfo userInfo = memoryAppInfo.getInviewUser();
            if (userInfo != null) {
                String userName = userInfo.getUser();
                String passWord = userInfo.getPassword();
                if (!TextUtils.isEmpty(userName)) {
                    HttpRequest.getInstance().getUserStatus(userName, passWord).subscribe(new HttpDisposable<ResponseData<Object>>() {

                        @Override
                        public void success(ResponseData<Object> objectResponseData) {
                            if (objectResponseData.getCode() == 0) {
                                checkDevSynNo(userName);
                            } else if (objectResponseData.getCode() == 1004) {
                                //该用户已被删除
                                LoginMethodCall.onLoginOutCall(null, null, new Handler(Looper.getMainLooper()));
                                LoginUtils.putLoginUserName("");
                                ToastUtil.showTextToast(getString(R.string.TK_UserDeleted));
                            } else if (objectResponseData.getCode() == 1001) {
                                new Thread(() -> {
                                    LoginMethodCall.onLoginOutCall(null, null, new Handler(Looper.getMainLooper()));
                                }).start();
                            }
                        }

                        @Override
                        public void error(Throwable t, int code) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Compares the stored device sync number with the server's and, for platform user types other
     * than 1, also the limits number; any mismatch triggers an automatic login. For example,
     * stored 3 against a server value of 4 logs in again, while platform type 1 with only the
     * limits number differing does nothing.
     */
    private void checkDevSynNo(String userName) {
        HttpRequest.getInstance().getDevSynNo(userName).subscribe(new HttpDisposable<ResponseData<DevSynLimitBean>>() {
            @Override
            public void success(ResponseData<DevSynLimitBean> devSynLimitBeanResponseData) {
                if (devSynLimitBeanResponseData.getCode() == 0) {
                    AppSettingInfo memoryAppInfo = AppInfoManager.getInstant().getMemoryAppInfo();
                    if (memoryAppInfo != null && memoryAppInfo.getInviewUser() != null) {
                        InviewUserInfo inviewUser = memoryAppInfo.getInviewUser();
                        if (inviewUser.getDevSyncNo() != devSynLimitBeanResponseData.getData().getDev_no()
                                || (memoryAppInfo.getAppPlatformUserType() != 1
                                && inviewUser.getLimitsNo() != devSynLimitBeanResponseData.getData().getLimits_no())) {
                            onAutoLogin();
                        }
                    }
                }
            }

            @Override
            public void error(Throwable t, int code) {

            }
        });
    }

    /**
     * The loading dialog shows the sync message and is hidden in both the success and failure
     * callbacks.
     */
    private void onAutoLogin() {
        AppSettingInfo memoryAppInfo = AppInfoManager.getInstant().getMemoryAppInfo();
        DialogUtil.getInstance().showLoadDialog(this, getString(R.string.TK_SyncLocalAndCloudData));
        LoginMethodCall.autoLogin(memoryAppInfo, new Handler(Looper.getMainLooper()), new LoginListener() {
            @Override
            public void onSucceed() {
                DialogUtil.getInstance().hideLoadDialog();
            }

            @Override
            public void onFailed() {
                DialogUtil.getInstance().hideLoadDialog();
            }
        });
    }

    private void stopAlarmAudio() {
        // Null-checked like the other alarm sound wrappers.
        if (homeActivityPre != null) {
            homeActivityPre.stopAlarmAudio();
        }
    }

    private void showProtocolDialog() {
        // Agreement is stored as the int 1 under protocol_flag. A missing value reads as -1, so
        // the dialog is shown until agreement is saved.
        boolean isAgree = CommSharedUtil.getInstance(this).getInt("protocol_flag", -1) == 1;
        if (isAgree) {
            return;
        }
        protocolDialog = PribetraProtocolDialog.Companion.newInstance(false);
        // Shown as a DialogFragment tagged "protocol" through this activity's fragment manager.
        protocolDialog.show(getSupportFragmentManager(), "protocol");
    }
}
