/*
 * Static helpers for an Android app's UI layer. They cover resource and context access through the
 * application-wide context, dp/px conversion and seconds-to-clock formatting. They also handle
 * device checks (tablet, foreground state, brand), opening fingerprint settings, view visibility,
 * month length, mapping numeric alarm and language codes to display strings, and collapse/expand
 * animations. The class keeps no fields, so every call reads the application context, system
 * services or the passed-in view afresh. The fold animation calls animateToggle from its start
 * callback so the height shrink runs alongside the loaded animation, then restores the height and
 * hides the view when it ends.
 */
package com.pribetra.sunview.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.manager.CustomConfigureManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and there are no fields, so calls need no setup or ordering among
 * themselves.
 */
public class UIUtils {
    //得到全局的上下文
    public static Context getContext(){
        // The helpers below that take no Context resolve through this one, so none of them needs
        // an Activity.
        return MyApplication.getContext();
    }
    //得到Resouces对象
    public static Resources getResources(){
        return getContext().getResources();
    }
    public static String getString(int id){
        return getResources().getString(id);
    }
    public static String [] getStrings(int id){
        return getResources().getStringArray(id);
    }
    public static int getColor(int id){
        return getResources().getColor(id);
    }
    public static String getPackageName(){
        return getContext().getPackageName();
    }

    //dip px pd
    public static int dip2px(int dip){
        //px/dp = density
        //dpi/160 = density
        float density = getResources().getDisplayMetrics().density;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Adding 0.5 before the int cast rounds to nearest for positive input: density 1.5 and 5
        // dp give 7.5 + 0.5 = 8 px. Negative values truncate toward zero instead, so -5 dp gives
        // -7.
        return (int)(density*dip+.5f);
    }
    /**
     * Same rounding as dip2px(int), but it takes a fractional dp and reads density from the given
     * context; dp2px below computes the same result.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(int px){
        float density = getResources().getDisplayMetrics().density;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Both metrics are logged on every call, but only density enters the result.
        LogUtils.s("density:"+density);
        LogUtils.s("densityDpi:"+densityDpi);
        // Divides by density and rounds half up: 100 px at density 2.75 is 36.36, plus 0.5,
        // truncated to 36 dp.
        return (int)(px/density+0.5f);
    }

    /**
     * Context-based counterpart of px2dp, without the logging.
     */
    public static  int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static  int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 将秒换算成特定格式的时间
     */
    public static String getTime(int time)
    {
        int hour=0;
        int minute=0;
        int second=0;

        // At or above an hour, the remainder after whole hours is split. For 3725 that is 1 h,
        // remainder 125, giving 2 min, and 3725 % 60 = 5 s, so "01:02:05". For 3605 the remainder
        // 5 is under a minute and becomes the seconds, so "01:00:05". The != 0 checks only skip
        // assigning a zero that is already zero.
        if(time>=3600)
        {
            hour=time/3600;
            if(time%3600!=0)
            {
                if(time%3600>=60)
                {
                    minute=time%3600/60;
                    if(time%60!=0)
                    {
                        second=time%60;
                    }
                }else
                {
                    second=time%3600;
                }
            }
        }else
        {
            // Below an hour there is no hour part: 125 gives minute 2 and second 5, so "00:02:05".
            minute=time/60;
            if(time%60!=0)
            {
                second=time%60;
            }
        }
        // Each field is zero-padded only when below 10, so hours of 100 or more print with three
        // digits: 360000 seconds gives "100:00:00".
        return (hour<10?("0"+hour):hour)+":"+(minute<10?("0"+minute):minute)+":"+(second<10?("0"+second):second);
    }
    //判断是不是平板
    public static boolean isTablet(Context context) {
        // Masks the screen-size bits and counts large and extra-large layouts as tablets; the size
        // constants are ascending, so >= covers both.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //判断手机是否在后台
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String myPkgName = context.getPackageName();
        Field field = null;
        try {
            // processState is read reflectively. If the lookup fails, field stays null and each
            // getInt below throws; the inner catch swallows that, no process counts as top, and
            // the method reports background.
            field = ActivityManager.RunningAppProcessInfo.class.getField("processState");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Stays null unless a foreground process in the top state is found.
        String runningTopName = null;
        // Among processes of foreground importance, only one whose processState equals 2 is taken
        // as top; if several match, the last one in the list wins.
        for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                try {
                    int subState = field.getInt(app);
                    // 2: 进程处于最前台状态
                    if(2 == subState) {
                        runningTopName = app.processName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Background means the top process name is not exactly the package name. With no match
        // (null) the app is reported as in the background, and a process whose name adds a suffix
        // to the package also counts as background.
        return !myPkgName.equals(runningTopName);
    }


    /**
     * 打开指纹界面
     */
    public static void startFingerprint(Context context) {
        try {
            String className = null;
            String packageName = null;
            Intent intent = new Intent();
            // Branches are tried in order and the first brand match picks an activity class; all
            // but one of them sit in the system settings package.
            if (compareTextSame("sony")) {
                className = "com.android.settings.Settings$FingerprintEnrollSuggestionActivity";
                packageName = "com.android.settings";
            } else if (compareTextSame("oppo")) {
                className = "com.coloros.settings.feature.fingerprint.ColorFingerprintSettings";
                packageName = "com.android.settings";
            } else if (compareTextSame("huawei")||compareTextSame("honor")) {
                className = "com.android.settings.fingerprint.FingerprintSettingsActivity";
                packageName = "com.android.settings";
            } else if (compareTextSame("xiaomi")) {
                className = "com.android.settings.NewFingerprintActivity";
                packageName = "com.android.settings";
            } else if (compareTextSame("OnePlus")) {
                className = "com.android.settings.biometrics.fingerprint.FingerprintEnrollIntroduction";
                packageName = "com.android.settings";
            } else if (compareTextSame("samsung")) {
                className = "com.samsung.android.settings.biometrics.BiometricsDisclaimerActivity";
                packageName = "com.android.settings";
            } else if (compareTextSame("meizu")) {
                className = "com.android.settings.Settings$SecurityDashboardActivity";
                packageName = "com.android.settings";
            }  else if (compareTextSame("zte")) {
                className = "com.android.settings.ChooseLockGeneric";
                packageName = "com.android.settings";
            }else {
                // Any brand not listed opens the main settings screen directly and returns before
                // the explicit launch below.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }

            // Both names were set by whichever branch matched, so this guard passes whenever
            // control reaches it.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                intent = new Intent();
                ComponentName comp = new ComponentName(packageName, className);
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(comp);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as the chosen activity not existing on this device, falls back to
            // the generic settings action; if that also fails, nothing is shown and the error is
            // dropped.
            try {
                Intent intent = new Intent("android.settings.SETTINGS");
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    private static String getBrand() {
        return Build.BRAND;
    }

    /**
     * True when the device brand, uppercased, occurs anywhere in the uppercased text, so the brand
     * is the needle and the text the haystack. Brand "ABC" matches the text "abcd", so a short
     * brand string can match a longer name.
     */
    private static boolean compareTextSame(String text) {
        if (text.toUpperCase().indexOf(getBrand().toUpperCase()) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVisi(Context context, View view) {
        // context must be an Activity, or the cast throws ClassCastException.
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // The rectangle starts as the screen bounds, but getLocalVisibleRect overwrites it with
        // the visible part in the view's own coordinates.
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        int [] pos = new int[2];
        view.getLocationInWindow( pos);
        // Side effect: the view's tag is replaced with its top y in the window, boxed as an
        // Integer, and any earlier tag is lost.
        view.setTag(pos[1]);
        // True when any part of the view is not clipped; partial visibility counts as visible.
        if (view.getLocalVisibleRect(rect)) {
            return true;
        } else {
            return false;
        }
    }
    // get last day of month
    public static int getMonthLastDay(int year, int month) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month - 1);// Calendar's month start at 0
        // month is 1-based here. Starting at day 1 and rolling DATE back by one wraps within the
        // same month, because roll never changes larger fields; for month 4, day 1 rolls to 30,
        // the last day.
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.roll(Calendar.DATE, -1);
        int maxDate = time.get(Calendar.DATE);
        return maxDate;
    }

    public static String getAlarmName(int alarmType, int alarm) {
        // alarmType picks a family and alarm picks the code within it; every label comes from
        // string resources, so the text follows the app locale.
        String alarmName = "";
        // In this family codes 13, 15, 20, 21, anything above 22 and anything below 1 get the
        // generic "other" label.
        if (alarmType == 1) {
            if (alarm == 1) {//ipc 本地输入报警
                alarmName = getString(R.string.TK_AlarmByIO);
            } else if (alarm == 2) {//移动侦测
                alarmName = getString(R.string.TK_AlarmMove);
            } else if (alarm == 3) {//视频遮挡
                alarmName = getString(R.string.TK_CameraBlockingAlarm);
            }else if (alarm == 4) {//视频丢失报警
                alarmName = getString(R.string.TK_VideoLose);
            } else if (alarm == 5) {//断网报警
                alarmName = getString(R.string.TK_NetworkDisconnectionalarm);
            }else if (alarm == 6) {//越界报警
                alarmName =getString(R.string.TK_CrossborderDetectionAlarm);
            } else if (alarm == 7) {
                alarmName = getString(R.string.TK_AlarmMove);
            }else if (alarm == 8) {//新遮挡报警
                alarmName = getString(R.string.TK_NewOcclusionDetectionAlarm);
            }else if (alarm == 9){//人体红外
                alarmName = getString(R.string.TK_PIRAlarm);
            }else if (alarm == 10){//camera io输入
                alarmName = getString(R.string.TK_AlarmCameraByIO);
            }else if (alarm == 11){//白光切换
                alarmName = getString(R.string.TK_DayAndNightAlarm);
            }else if(alarm == 12){ //音频异常
                alarmName = getString(R.string.TK_AudioAbnormalAlarm);
            }else if(alarm == 14){ //ip冲突报警
                alarmName = getString(R.string.TK_IP_CONFLICT);
            }else if (alarm == 16){ //前端正常失效转移
                alarmName = getString(R.string.TK_LA_FAILOVER_NORMAL_ALARM);
            }else if (alarm == 17){ //前端待机失效转移
                alarmName = getString(R.string.TK_LA_FAILOVER_STANDBY_ALARM);
            }else if (alarm == 18){ //电源异常
                alarmName = getString(R.string.TK_POWER_ALARM);
            }else if (alarm == 19){ //风扇异常
                alarmName = getString(R.string.TK_FAN_ALARM);
            }else if (alarm == 22){ //nat 登录报警
                alarmName = getString(R.string.TK_NAT_Login_Alarm);
            }
            else{
                alarmName = getString(R.string.TK_OtherAlarm);
            }
        } else if (alarmType == 6) {
            if (alarm == 21) {//越界侦测
                // Several codes in this family pick a variant label depending on the app type
                // reported by CustomConfigureManager, read on every call.
                if(CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)){
                    alarmName = getString(R.string.TK_Cordon_US63);
                }else {
                    alarmName = getString(R.string.TK_Cordon);
                }
            } else if (alarm == 22) {//移动侦测
                alarmName = getString(R.string.TK_AlarmMove);
            } else if (alarm == 23) {//遮挡
                alarmName = getString(R.string.TK_OcclusionSetectionAlarm);
            } else if (alarm == 24) {//周界
                if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                    alarmName = getString(R.string.TK_PerimeterIntrusionAlarm_UVDN);
                }else {
                    alarmName = getString(R.string.TK_PerimeterIntrusionAlarm);
                }
            } else if (alarm == 25) {
                if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                    alarmName = getString(R.string.TK_DoubleTripwireAlarm_UVDN);
                }else {
                    alarmName = getString(R.string.TK_DoubleTripwireAlarm);
                }
            } else if (alarm == 26) {
                alarmName = getString(R.string.TK_WanderingAlarm);
            } else if (alarm == 27) {
                alarmName = getString(R.string.TK_MultiPersonWanderingAlarm);
            } else if (alarm == 28) {
                alarmName = getString(R.string.TK_ItemLeftAlarm);
            } else if (alarm == 29) {
                alarmName = getString(R.string.TK_ItemRemovalAlarm);
            } else if (alarm == 30) {//速度异常
                alarmName = getString(R.string.TK_AbnormalSpeedAlarm);
            } else if (alarm == 31) {
                if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                    alarmName = getString(R.string.TK_RetrogradeAlarm_UVDN);
                }else {
                    alarmName = getString(R.string.TK_RetrogradeAlarm);
                }
            } else if (alarm == 32) {
                alarmName = getString(R.string.TK_IllegalParkingAlarm);
            } else if (alarm == 33) {
                alarmName = getString(R.string.TK_CameraShiftAlarm);
            } else if (alarm == 34) {
                alarmName = getString(R.string.TK_AbnormalVideoSignalAlarm);
            } else if (alarm == 37) {
                alarmName = getString(R.string.TK_LicensePlateRecognitionAlarm);
            }else if (alarm == 38){
                alarmName = getString(R.string.TK_LA_FENCE_ALARM);
            }else if (alarm == 41){ //IPC 统计阈值报警
                if(CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)){
                    // The "(IPC)" suffix is appended after the localized text, which sets it apart
                    // from the family-9 statistics alarm that has no suffix.
                    alarmName = getString(R.string.TK_StatisticsThresholdAlarm_UVDN)+"(IPC)";
                }else{
                    alarmName = getString(R.string.TK_StatisticsThresholdAlarm)+"(IPC)";
                }
            }else if (alarm == 42){//人形报警
                alarmName = getString(R.string.TK_LA_FENCE_HUNMAN);
            }else if (alarm == 43){//车辆报警
                alarmName = getString(R.string.TK_LA_FENCE_VEHICLE);
            }else if (alarm == 44){ //靠近虚拟围栏报警
                alarmName = getString(R.string.TK_EnterTheZoneAlarm);
            }else if (alarm == 45){ //离开区域报警
                alarmName = getString(R.string.TK_ExitAreaAlarm);
            }else {
                // Any other family-6 code gets the generic smart-alarm label.
                alarmName = getString(R.string.TK_AlarmBySmart);
            }
        } else if (alarmType == 4) {
            // Family 4 starts from the generic disk label, so codes outside 1 to 11 keep it.
            alarmName = getString(R.string.TK_DiskAlarm);
            if (alarm == 1) {
                alarmName = getString(R.string.TK_DiskStatusIsNormal);
            } else if (alarm == 2) {
                alarmName = getString(R.string.TK_DiskreadAndWriteAbnormal);
            } else if (alarm == 3) {
                alarmName = getString(R.string.TK_NetworkDiskConnectionFailed);
            } else if (alarm == 4) {
                alarmName = getString(R.string.TK_FullDisk);
            } else if (alarm == 5) {
                alarmName = getString(R.string.TK_DiskDoesNotExist);
            } else if (alarm == 6) {
                alarmName = getString(R.string.TK_DiskInsufficient);
            } else if (alarm == 7) {
                alarmName = getString(R.string.TK_DiskIsNotFormatted);
            } else if (alarm == 8){
                alarmName = getString(R.string.TK_DeviceStorageSpaceInsufficien);
            } else if (alarm == 9){
                alarmName = getString(R.string.TK_DataVersionIsTooLow);
            } else if (alarm == 10){
                alarmName = getString(R.string.TK_DataVersionIsTooHigh);
            } else if (alarm == 11){
                alarmName = getString(R.string.TK_DiskdoesNotMatch);
            }
        } else if (alarmType == 5) {
            // Family 5 keeps the generic video label for every code except 9.
            alarmName = getString(R.string.TK_VideoAlarm);
            if (alarm == 9) {
                alarmName = getString(R.string.TK_StorageFailure);
            }
        } else if (alarmType == 7) {
            // Temperature family: codes 2, 3 and 15 and any code not listed fall back to the
            // generic label.
            if (alarm == 0) {
                alarmName = getString(R.string.TK_TemThresholdWarn);	//常规测温低温阈值温度报警
            }else if (alarm == 1) {
                alarmName = getString(R.string.TK_TemThresholdAlarm);//常规测温高温阈值温度报警
            }else if (alarm == 4) {
                alarmName = getString(R.string.TK_TemDiffWarn);//常规测温温度差值温度报警
            }else if (alarm == 5) {
                alarmName = getString(R.string.TK_TemperatureDifferenceAlarm);
            }else if (alarm == 6) {
                alarmName = getString(R.string.TK_FaceHighTempAlarm);//常规测温人脸高温阈值温度报警
            }else if (alarm == 7) {
                alarmName = getString(R.string.TK_TempRangeAlarm);//常规测温温度区间报警
            }else if (alarm == 8) {
                alarmName = getString(R.string.TK_FaceAlarm);//人脸高温阈值温度报警
            }else if (alarm == 9) {
                alarmName = getString(R.string.TK_HumanoidAlarm);//人形高温阈值温度报警
            }else if (alarm == 10) {
                alarmName = getString(R.string.TK_VehicleAlarm);//机动车非机动车高温阈值温度报警
            }else if (alarm == 11) {
                alarmName = getString(R.string.TK_FaceLowTempAlarm);//人脸低温阈值温度报警
            }else if (alarm == 12) {
                alarmName = getString(R.string.TK_NormalFaceTemperatureAlarm);//常规测温人脸温度区间报警
            }else if(alarm == 13){
                alarmName = getString(R.string.TK_TempRiseWarning);//温升预警
            }else if(alarm == 14){
                alarmName = getString(R.string.TK_TempRiseAlarm);//温升报警
            }else if(alarm == 16) {
                alarmName = getString(R.string.TK_SmokingDetectionAlarm);//吸烟检测报警
            }else if(alarm == 17){
                alarmName = getString(R.string.TK_FireAndFireDetectionAlarm);//烟火检测报警
            }else if(alarm == 18){
                alarmName = getString(R.string.TK_FireDetectionDlarm);//火焰检测报警
            }else if(alarm == 19){
                alarmName = getString(R.string.TK_OverTemperatureAlarm);//超温告警
            }else if(alarm == 20){
                alarmName = getString(R.string.TK_LowTemperature);//低温告警
            }else if(alarm == 21){
                alarmName = getString(R.string.TK_ABNORMAL_TEMPER);//异常高温
            }else {
                alarmName = getString(R.string.TK_OtherAlarm);
            }
        } else if (alarmType == 9) {
            if (alarm == 0) {
                alarmName = getString(R.string.TK_RegistPersonnelAlarm);
            } else if (alarm == 1) {
                alarmName = getString(R.string.TK_StrangerAlarm);
            }else if (alarm == 2){
                alarmName = getString(R.string.TK_AlarmWithoutMask);//	未戴口罩报警
            }else if (alarm == 3){
                alarmName = getString(R.string.TK_WearMaskAlarm);   //佩戴口罩报警
            }else if (alarm == 4){
                alarmName = getString(R.string.TK_RegisterLicensePlate);   //黑名单 车牌报警
            }else if (alarm == 5){
                alarmName = getString(R.string.TK_UnregisteredLicensePlate);   //白名单 车牌报警
            }else if (alarm == 6){
                if(CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)){
                    alarmName = getString(R.string.TK_StatisticsThresholdAlarm_UVDN);   //统计阈值报警
                }else {
                    alarmName = getString(R.string.TK_StatisticsThresholdAlarm);   //统计阈值报警
                }
            }else if(alarm == 49||(alarm == 52)){
                // Codes 49 and 52 share a label chosen by the smart-motion UI type in the
                // configuration; a value of 1 gives the human/vehicle label and any other value
                // the smart-detection label.
                int smartMotion = CustomConfigureManager.getInstant().getConfigurationMaintenance().getEvents().getSmart_motion().getUi_type();

                if (smartMotion==1){
                alarmName = getString(R.string.TK_HumanVehicleDetection);	//人车检测
                }
                else
                alarmName = getString(R.string.TK_AlarmSmartMotion);	//智能侦测
            } else{
                alarmName = getString(R.string.TK_OtherAlarm);
            }
        }
        else if (alarmType==(-1)&&alarm==(-1)){ //查询到无效的数据
            alarmName = "";
        }else {
            alarmName = getString(R.string.TK_OtherAlarm);
        }
        return alarmName;
    }


    public static GradientDrawable getGradientDrawable(float[] radius, int color) {
        GradientDrawable gradient = new GradientDrawable();// 创建drawable
        // radius goes straight to setCornerRadii, which expects eight values: an x/y pair per
        // corner, from top-left clockwise.
        gradient.setCornerRadii(radius);
        gradient.setColor(color);
        return gradient;
    }

    public static String getLanguageName(int language) {
        // Codes not listed return an empty string. Names are written in their own language, so
        // they do not follow the app locale.
        String languageName = "";
        if (language == 1) {
            languageName = "English";
        } else if (language == 2) {
            languageName = "简体中文";
        } else if (language == 3) {
            languageName = "Русский";
        } else if (language == 4) {
            languageName = "Français";
        } else if (language == 5) {
            languageName = "한국어";
        }else if (language == 7) {
            languageName = "Español";
        }else if (language == 8) {
            languageName = "Português";
        }else if (language == 9) {
            languageName = "Polski";
        }else if (language == 14) {
            languageName = "繁體中文";
        }
        else if (language == 16){
            languageName = "Čeština";
        }else if(language == 17){
            languageName = "Dansk";
        }else if(language == 18){
            languageName = "Nederlands";
        }else if(language == 22){
            languageName = "Suomi";
        }else if(language == 23){
            languageName = "Deutsch";
        }else if(language == 26){
            languageName = "Italiano";
        }else if (language == 36){
            languageName = "Türkçe";
        }else if (language == 37){
            languageName = "Українська";
        }else if (language == 38){
            languageName = "日本語";
        }else if (language==40){
            languageName = "Hebrew";
        }

        return languageName;
    }

    public static List  getLanguageList() {
        // Each element is its own single-entry map from code string to name, so callers read its
        // only key as the code. The list holds the same 19 codes as getLanguageName in a fixed
        // display order that differs from code order, and the raw List type means callers must
        // cast.
        List languageList = new ArrayList();
        Map<String,String> langMap = new HashMap<>();
        langMap.put("1","English");
        languageList.add(langMap);//英语

        Map<String,String> langMap16= new HashMap<>();
        langMap16.put("16","Čeština");
        languageList.add(langMap16);//捷克语

        Map<String,String> langMap17= new HashMap<>();
        langMap17.put("17","Dansk");
        languageList.add(langMap17);//丹麦语

        Map<String,String> langMap23= new HashMap<>();
        langMap23.put("23","Deutsch");
        languageList.add(langMap23);//德语


        Map<String,String> langMap7= new HashMap<>();
        langMap7.put("7","Español");
        languageList.add(langMap7);//西班牙语

        Map<String,String> langMap22= new HashMap<>();
        langMap22.put("22","Suomi");
        languageList.add(langMap22);//芬兰语

        Map<String,String> langMap4= new HashMap<>();
        langMap4.put("4","Français");//法语
        languageList.add(langMap4);

        Map<String,String> langMap40= new HashMap<>();
        langMap40.put("40","Hebrew");
        languageList.add(langMap40);//希伯来语

        Map<String,String> langMap26= new HashMap<>();
        langMap26.put("26","Italiano");
        languageList.add(langMap26);//意大利语

        Map<String,String> langMap38= new HashMap<>();
        langMap38.put("38","日本語");
        languageList.add(langMap38);//日语

        Map<String,String> langMap5= new HashMap<>();
        langMap5.put("5","한국어");
        languageList.add(langMap5);//韩语

        Map<String,String> langMap18= new HashMap<>();
        langMap18.put("18","Nederlands");
        languageList.add(langMap18);//荷兰语

        Map<String,String> langMap9= new HashMap<>();
        langMap9.put("9","Polski");
        languageList.add(langMap9);//波兰语

        Map<String,String> langMap8= new HashMap<>();
        langMap8.put("8","Português");
        languageList.add(langMap8);//葡萄牙语

        Map<String,String> langMap3= new HashMap<>();
        langMap3.put("3","Русский");
        languageList.add(langMap3);//俄语

        Map<String,String> langMap2= new HashMap<>();
        langMap2.put("2","简体中文");
        languageList.add(langMap2);//中文简体

        Map<String,String> langMap14= new HashMap<>();
        langMap14.put("14","繁體中文");
        languageList.add(langMap14);//中文繁体

        Map<String,String> langMap36= new HashMap<>();
        langMap36.put("36","Türkçe");
        languageList.add(langMap36);//土耳其 语

        Map<String,String> langMap37= new HashMap<>();
        langMap37.put("37","Українська");
        languageList.add(langMap37);//乌克兰

        return languageList;
    }
    //收缩动画
    public static void foldAnimation(long timeoutMillis,Context context,int viewHeight,View mLlSetPure) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fold);
        // A positive timeoutMillis overrides the duration from the resource; zero or negative
        // keeps the resource value.
        if (timeoutMillis>0){ //指定动画时间
            animation.setDuration(timeoutMillis);
        }
       // Read after any override, so the height animation below matches the final duration.
       final long  animationDuration = animation.getDuration();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // With a positive height, shrinks the layout height from viewHeight to 0 alongside
                // the loaded animation. The shrink is 10 ms shorter so it reaches 0 before
                // onAnimationEnd: a 300 ms animation gives a 290 ms shrink.
                if (viewHeight>0){
                    animateToggle(animationDuration-10,false,viewHeight,mLlSetPure);
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //收缩赋特定值
                if (viewHeight>0) {
                    // Restores the full height before hiding, so a later expand shows the view at
                    // viewHeight rather than at the 0 left by the shrink.
                    ViewGroup.LayoutParams params = mLlSetPure.getLayoutParams();
                    params.height = (int) viewHeight;
                    mLlSetPure.setLayoutParams(params);
                }
                // Hidden whatever viewHeight is; a zero or negative height skips both the shrink
                // and the restore.
                mLlSetPure.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (animation != null) {
            // reset plus clearAnimation make the animation start from its beginning even if this
            // view was mid-animation.
            animation.reset();
            if (mLlSetPure != null) {
                mLlSetPure.clearAnimation();
                mLlSetPure.startAnimation(animation);
            }
        }
    }
    //展开动画
    public static void expandAnimation(long timeoutMillis,Context context,View mLlSetPure) {
        // Unlike foldAnimation this adds no listener or height animation, so the view's height and
        // visibility are not changed here.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.expand);
        if (timeoutMillis>0){ //指定动画时间
            animation.setDuration(timeoutMillis);
        }
        if (animation != null) {
            animation.reset();
            if (mLlSetPure != null) {
                mLlSetPure.clearAnimation();
                mLlSetPure.startAnimation(animation);
            }
        }
    }
    public static void animateToggle(long timeoutMillis, final boolean isVisible, int viewHeight, final View view) {
        ValueAnimator animator;
        if (isVisible) {
            // Goes from 0 up to viewHeight when showing, and from viewHeight down to 0 when
            // hiding.
            animator = ValueAnimator.ofFloat(0, viewHeight);
        } else {
            animator = ValueAnimator.ofFloat(viewHeight, 0);
        }
        animator.setDuration(timeoutMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat yields Float values, and intValue truncates, so the height moves in
                // whole pixels.
                Float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value.intValue();
                // Writing the params back through setLayoutParams requests a new layout on each
                // frame; changing the params object alone would not.
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /*
     * 摄氏度 换算 华氏度
     * */
    public static double getFahrenheit(double celsius){
        // 100 °C gives 100 × 1.8 + 32 = 212 °F.
        return celsius * 1.8 + 32;
    }

    /*
     * 华氏度换算摄氏度
     * */
    public static double getCelsius(double fahrenheit) {
        // Inverse of getFahrenheit: 212 °F gives (212 − 32) / 1.8 = 100 °C; round trips may leave
        // small floating-point errors.
        return (fahrenheit - 32) / 1.8;
    }
}
