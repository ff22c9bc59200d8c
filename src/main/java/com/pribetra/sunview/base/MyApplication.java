/*
 * Process-wide application object: it loads the native library, then on start sets up file
 * logging, language handling, crash reporting, the custom configuration and the P2P layer, and
 * keeps a static context for the rest of the app. It registers itself for activity lifecycle
 * callbacks. These bind the single HomeActivityPre to HomeActivity, track Flutter and maintenance
 * pages in the activity managers, clear the notification count on resume and drop the home popups
 * on destroy. Process foreground and background changes are passed to CommUtils and the JNI device
 * manager. attachBaseContext runs before onCreate and picks the locale.
 */
package com.pribetra.sunview.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.pelnodor.languagelib.LanguagesUtils;
import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pelnodor.languagelib.MultiLanguages;
import com.pelnodor.languagelib.OnLanguageListener;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.pribetra.sunview.activity.ConfigurationMaintenanceActivity;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.StatusBarFlutterActivity;
import com.pribetra.sunview.bean.custom.DH;
import com.pribetra.sunview.dahua.netmanager.NetSDKLib;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.FlutterActivityManager;
import com.pribetra.sunview.mvp.presenter.HomeActivityPre;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.utils.BadgerUtil;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.DeviceIdUtil;
import com.pribetra.sunview.utils.NotificaitonUtils;
import com.pribetra.sunview.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.app.FlutterApplication;

import java.util.Locale;

/**
 * Description:apk 相关操作
 */
public class MyApplication extends FlutterApplication implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MyApplication";
    public static final int WIFI_CB = 0x70;
    /**
     * Null until onCreate assigns the application context, so getContext must not be relied on
     * before that.
     */
    private static Context mContext;
    //加载动画是否全部完成，如果不完成不中断wake up
    public static boolean isLoadOver = false;
    /**
     * One presenter for the whole process, created in init and handed to each HomeActivity that
     * does not already hold one.
     */
    private HomeActivityPre homeActivityPre;
    public static String redirectUrl;
    public static boolean isAppRecycled = true; //app是否是从后台回收结束后进入
    public static boolean isInit = true; //第一次初始化
    public static boolean isStartActivity = false; //是否是从后台topActivity为其他App Activity

    /**
     * 是否是谷歌的推送，第一次进入
     */
    public static boolean isGooglePushFirstInit = false;

    // 加载原生库
    static {
        // Runs once when the class loads, so the native code is in place before any method of the
        // application runs.
        System.loadLibrary("AndroidSDK");
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before init, because init and getContext read this field.
        mContext = getApplicationContext();
        //初始化日志
        LogUtils.getConfig().setLog2FileSwitch(true).setFilePrefix("sun_view_log").setSaveDays(6);
        Log2.setUp();
        //程序启动时获取存放在本地的日志记录是否存在异常没上报的
        Log2.uploadLog();
        MultiLanguages.init(this);
        AppExceptionHandler.init();
        // Set again on every process start.
        isAppRecycled = true;
        // Registers this object, so the onActivity* methods below receive the events of every
        // activity in the app.
        registerActivityLifecycleCallbacks(this);
        init();
        try {
            String mPkgName = getPackageName();
            // If the package cannot be found, the catch below only prints the trace and Bugly is
            // never initialized.
            String mVersion = getPackageManager().getPackageInfo(mPkgName, 0).versionName;
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setAppVersion(mVersion);
            strategy.setAppPackageName(mPkgName);
            // Crash reports are held back 5000 ms after start before being sent.
            strategy.setAppReportDelay(5000);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The listener only logs the old and new locale, and for system changes whether the app
        // follows the system language.
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                Log2.i("LanguageTag", "监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
            }

            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                Log2.i("LanguageTag", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" +
                        MultiLanguages.isSystemLanguage(mContext));
            }
        });
        // ProcessLifecycleOwner reports ON_START and ON_STOP for the whole app rather than for
        // each activity. The CommUtils flag and the native flag are set together, so the Java and
        // native sides agree on the foreground state.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {//监听app前后台状态
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onMoveToForeground() {
                Log2.i("AppState", "devuser_App 前台");
                CommUtils.getInstant().setInbackGround(false);
                DeviceManagerJni.getInstant().setAPPInBackGround(false);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onMoveToBackground() {
                Log2.i("AppState", "devuser_App 后台");
                CommUtils.getInstant().setInbackGround(true);
                DeviceManagerJni.getInstant().setAPPInBackGround(true);
            }
        });
    }
    private void init() {
        // Must run first: the getDH, getTutk and getStrCustomConfiguration calls below read what
        // this loads.
        CustomConfigureManager.getInstant().initCustomConfiguration(mContext, "app_config.json");
        ColorManager.getInstant().initColor(mContext, "color.json");
        DH dh = CustomConfigureManager.getInstant().getDH();
        // The NetSDK is set up only when the configuration has a DH entry that reports support.
        if (null != dh && dh.getSupport()) {
            NetSDKLib.getInstance().init();
        }
        if (CustomConfigureManager.getInstant().getTutk() != null) {
            // The raw configuration string is passed to native code only when a Tutk section is
            // present.
            DeviceManagerJni.getInstant().setConfigurationInfo(CustomConfigureManager.getInstant().getStrCustomConfiguration());
        }
        // Built with the application object. The activity and its interface are attached later, in
        // onActivityCreated.
        homeActivityPre = new HomeActivityPre(this);
        String appId = getContext().getSharedPreferences("APP_TOKEN", MODE_PRIVATE).getString("APPID", "");
        // An id is generated only when none is stored, or the stored one is empty. After that the
        // saved value is reused, so the id stays the same across launches.
        if (appId == null || appId.length() == 0) {
            appId = DeviceIdUtil.getDeviceId(getContext()).toUpperCase();
            // Upper-cased device id with non-letter characters swapped for letters by StringUtils.
            // commit below writes it synchronously.
            appId = StringUtils.replaceNonLetterWithLetter(appId);
            SharedPreferences.Editor editor = getContext().getSharedPreferences("APP_TOKEN", MODE_PRIVATE).edit();
            editor.putString("APPID", appId);
            editor.commit();
        }
        Log.e(TAG,"devuser_onCreate: appId = " +"A_" + appId);
        // P2P is started with the log directory and the id prefixed "A_".
        DeviceManagerJni.getInstant().startNewP2P(Log2.getSaveLogPath(), "A_" + appId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        int languageType = LocalLanguageUtils.getChangeLanguageType(base);
        // -1 means no language was chosen inside the app, so MultiLanguages decides the locale
        // instead.
        if (languageType != -1) {
            super.attachBaseContext(LanguagesUtils.attachLanguages(base, LocalLanguageUtils.getLanguageLocale(languageType)));
        } else {
            super.attachBaseContext(MultiLanguages.attach(base));
        }
    }

    @Override
    public void onTerminate() {
        Log2.i("MyApplication", "onTerminate");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        Log2.i("MyApplication", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log2.i("MyApplication", "onTrimMemory level: " + level);
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log2.i("MyApplication", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        Log2.i("MyApplication", "onActivityCreated," + activity.getClass().getName() + " isInit = " + isInit);
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            // A HomeActivity that already has a presenter keeps it. Otherwise, for example a newly
            // created instance, the shared presenter is bound to it as both context and interface.
            if (homeActivity.getHomeActivityPre() == null) {
                homeActivityPre.setContextAndInterface(homeActivity, homeActivity);
                homeActivity.setHomeActivityPre(homeActivityPre);
            }
        } else if ((activity instanceof FlutterBoostActivity) && !(activity instanceof StatusBarFlutterActivity)) {
            if (AppActivityManager.getInstance().getActivity(HomeActivity.class) != null) {
                FlutterActivityManager.getInstance().addFlutterActivity(activity);
                AppActivityManager.getInstance().addActivity(activity);
            }
        } else if (activity instanceof ConfigurationMaintenanceActivity) {
            AppActivityManager.getInstance().addActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log2.i("MyApplication", "onActivityStarted," + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log2.i("MyApplication", "onActivityResumed," + activity.getClass().getName());
        // Flutter containers leave notifications alone. Any other resumed activity clears the
        // notification count and sets the launcher badge to 0.
        if (activity instanceof FlutterBoostActivity) {
            return;
        }
        NotificaitonUtils.getInstance().resetNotificationNum();
        BadgerUtil.addBadger(this, 0);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log2.i("MyApplication", "onActivityPaused," + activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log2.i("MyApplication", "onActivityStopped," + activity.getClass().getName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log2.i("MyApplication", "onActivitySaveInstanceState," + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log2.i("MyApplication", "onActivityDestroyed," + activity.getClass().getName());
        // Same class test as in onActivityCreated. Closing such a page clears the Flutter popup
        // reference held by HomeActivity, then removes the page from both managers.
        if ((activity instanceof FlutterBoostActivity) && !(activity instanceof StatusBarFlutterActivity)) {
            HomeActivity homeActivity = (HomeActivity) AppActivityManager.getInstance().getActivity(HomeActivity.class);
            if (homeActivity != null) {
                homeActivity.flutterAlarmPopupWindow = null;
            }
            AppActivityManager.getInstance().finishActivity(FlutterBoostActivity.class, false);
            FlutterActivityManager.getInstance().removeFlutterActivity();
        } else if (activity instanceof ConfigurationMaintenanceActivity) {
            HomeActivity homeActivity = (HomeActivity) AppActivityManager.getInstance().getActivity(HomeActivity.class);
            if (homeActivity != null) {
                homeActivity.htmlAlarmPopupWindow = null;
            }
            AppActivityManager.getInstance().finishActivity(ConfigurationMaintenanceActivity.class, false);
        }
    }
}
