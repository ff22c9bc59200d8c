/*
 * Turns alarm pushes into system notifications and pulls cached offline messages, all through one
 * lazily created singleton that keeps a running notification count. sendPlatformNotification
 * parses a message list and a push-type header into one reused RemoteViews layout, while
 * sendOrdinaryNotification rewrites a JSON title/body pair into a second layout. Both paths share
 * num as the notification id, clear the shade at every later multiple of 50, and rebuild the same
 * high-importance channel before posting. num also drives an optional badge-polling thread on the
 * shared pool, which also runs the offline-message fetch in changeNotifyToLocalEvent.
 */
package com.pribetra.sunview.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.FingerprintActivity;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.AlarmPushType.PushType;
import com.pribetra.sunview.bean.NotifyMessageList;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;

import java.util.List;

import org.json.JSONObject;

/**
 *
 *在线消息 通知栏推送
 *
 */
public class NotificaitonUtils {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile NotificaitonUtils sInstance = null;
    /**
     * Fetched lazily from the application context the first time either send path posts, then
     * reused by every later post and cancel in this object.
     */
    private NotificationManager mNM;
    /**
     * Incremented once per posted notification by both send paths and used directly as the
     * notification id. Only resetNotificationNum sets it back to zero, and the badge thread reads
     * it without locking.
     */
    public int num = 0;//记录通知的数量
    public static final String ACTION_SIMPLE = "com.android.example.notificationdemo.ACTION_SIMPLE";
    public static final String ACTION_DELETE = "com.android.example.notificationdemo.ACTION_DELETE";
    /**
     * Intent extra key for the click intents: the platform path stores the raw push text under it,
     * and the ordinary path stores the rewritten body.
     */
    public static final String PUSH_MESSAGE_DATA = "AlarmPushMessage";
    // 离线推送缓存地址的设置(可指向本机上的替身服务器)
    public static String pushCacheUrl = "https://push.example:20086/";
    /**
     * 定义Builder对象时的渠道ID。
     */
    public static final String CHANNEL_ID = "events_notification";
    /**
     * 用于Android 8开始设置的通知级别。
     */
    public static final String IMPORTANCE = "importance";
    public static final String DEFAULT = "default";
    public static final String MEDIA = "media";
    public static final String LOW = "low";
    public static final String CRITICAL = "critical";
    /**
     * One layout object reused across platform pushes. RemoteViews records every setter call as an
     * action, so the object is rebuilt whenever num is a multiple of 50 to keep that action list
     * from growing without bound.
     */
    private RemoteViews customView;
    /**
     * Same reuse and 50-step rebuild rule as customView, but for the title/body layout of ordinary
     * pushes.
     */
    private RemoteViews custom_view_layout;
    /**
     * Pre-Android-8 builder shared by both send paths. Each post overwrites its icon, intent,
     * defaults and style before building.
     */
    private Notification.Builder builder2;
    /**
     * Set on the first call that starts the badge loop, so later pushes don't queue another
     * endless task on the pool.
     */
    private boolean isStartBadgerThrad = false;//标记是否启动了Badg线程
    /**
     * Last count pushed to the badge; starting at -1 makes the first non-zero num differ and
     * trigger an update.
     */
    private int lastNum = -1;

    /**
     * Pool that runs both the endless badge loop and each offline-message fetch.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Directory for pushed alarm images; each file is named after the last path segment of its
     * URL.
     */
    private String notificationImgPath = Util.rootPath + "/NotificationImg/";
    /**
     * Static and only ever pre-incremented, so each PendingIntent created by this class gets its
     * own request code.
     */
    private static int requestCodeCounter = 0;


    /**
     * Lazy double-checked singleton: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from both constructing
     * one.
     */
    public static NotificaitonUtils getInstance() {
        if (sInstance == null) {
            synchronized (NotificaitonUtils.class) {
                if (sInstance == null) {
                    sInstance = new NotificaitonUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so getInstance is the only way to obtain the shared counter, layouts and builder.
     */
    private NotificaitonUtils(){}


    /**
     * 清除所有的通知
     * @param mNM  NotificationManager
     */
    public  void clearAllNotification(NotificationManager mNM) {
        // Clears every notification this app posted through the given manager; num is left as it
        // is, so ids keep climbing.
        mNM.cancelAll();
    }


    /*****************显示监控中心推送过来的报警推送消息**************************/

    //每50条通知重新创建一次自定义布局，并清除所有通知
    public synchronized void sendPlatformNotification(Context context, String text, String device) {
        // Keeps the untouched push so the click intent carries the full text even after text is
        // replaced by the rebuilt message-list JSON.
        String orig = text;
        try {

            // Runs before any parsing, so even a push that is later dropped can start the badge
            // loop.
            startBadgetThread();
            //收到一条推送消息
            LogUtils.iTag("Push_TAG", "sendPlatformNotification 收到的消息的: " + orig);
            // The push is expected as "<message-list JSON array>,push_v2:<push-type JSON>". When
            // the separator or "main_type" is missing, the whole parse block is skipped and
            // execution goes straight to posting with whatever customView already holds.
            String[] split = text.split(",push_v2:");
            if (split != null && split.length == 2) {
                if (split[1] != null && split[1].contains("main_type")) {
                    // The push-type header carries main_type, sub_type, chn, src_id and img_url,
                    // which pick the title and decide which detail lines appear.
                    PushType pushType = CommUtils.getInstant().getGson().fromJson(split[1], PushType.class);
                    // Only main types 1, 4, 6, 7 and 9 are rendered. Any other value returns from
                    // the else branch at the end of this block before num is incremented.
                    if (pushType.getMain_type() == 1 || pushType.getMain_type() == 4 || pushType.getMain_type() == 6
                            || pushType.getMain_type() == 7 || pushType.getMain_type() == 9) {

                        // Wraps the bare array as {"messageList": [...]} so Gson can map it onto
                        // NotifyMessageList. This rebuilt text is searched again later for
                        // "temp_type".
                        text = "{\"messageList\"" + ":" + split[0] + "}";

                        //构建一个自定义布局类
                        NotifyMessageList notifyMessageList = CommUtils.getInstant().getGson().fromJson(text, NotifyMessageList.class);
                        // Rebuilds the layout when num is 0, 50, 100 and so on. A fresh layout
                        // starts from the XML defaults, while a reused one keeps the visibility
                        // and text left by the previous push.
                        if (customView == null || (num % 50 == 0)) {
                            customView = new RemoteViews(context.getPackageName(), R.layout.custom_view_attendance_layout);
                        }
                        List<NotifyMessageList.MessageList> messageList = notifyMessageList.getMessageList();
                        if (messageList != null) {
                            // An empty or missing message list drops the push with num unchanged.
                            if (messageList.size() <= 0) return;
                        } else return;

                        //第一种类型 温度报警
                        if (pushType.getMain_type() == 7) {
                            //根据具体的类型来显示布局内容
                            if (pushType.getSub_type() == 0) {
                                // Temperature-class sub-types each map to one title string. Any
                                // sub-type not listed, for example 2, 3 or 15, returns at the
                                // final else and nothing is posted.
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TemThresholdWarn));
                            } else if (pushType.getSub_type() == 1) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TemThresholdAlarm));
                            } else if (pushType.getSub_type() == 4) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TemDiffWarn));
                            } else if (pushType.getSub_type() == 5) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TemperatureDifferenceAlarm));
                            } else if (pushType.getSub_type() == 6) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FaceHighTempAlarm));
                            } else if (pushType.getSub_type() == 7) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TempRangeAlarm));
                            } else if (pushType.getSub_type() == 8) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FaceAlarm));
                            } else if (pushType.getSub_type() == 9) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_HumanoidAlarm));
                            } else if (pushType.getSub_type() == 10) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_VehicleAlarm));
                            } else if (pushType.getSub_type() == 11) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FaceLowTempAlarm));
                            } else if (pushType.getSub_type() == 12) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_NormalFaceTemperatureAlarm));
                            } else if (pushType.getSub_type() == 13) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TempRiseWarning));
                            } else if (pushType.getSub_type() == 14) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TempRiseAlarm));
                            } else if (pushType.getSub_type() == 16) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_SmokingDetectionAlarm));
                            } else if (pushType.getSub_type() == 17) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FireAndFireDetectionAlarm));
                            } else if (pushType.getSub_type() == 18) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FireDetectionDlarm));
                            } else if (pushType.getSub_type() == 19) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_OverTemperatureAlarm));
                            } else if (pushType.getSub_type() == 20) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_LowTemperature));
                            } else if (pushType.getSub_type() == 21) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_ABNORMAL_TEMPER));
                            } else {
                                // Leaving here skips the num increment, so an unknown sub-type
                                // uses up no notification id.
                                return;
                            }
                        }
                        //第二类型 人脸识别、车辆识别、人体抓拍
                        else if (pushType.getMain_type() == 9) {
                            //根据具体的类型来显示布局内容
                            if (pushType.getSub_type() == 0) {
                                //人脸库报警
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_RegistPersonnelAlarm));
                            } else if (pushType.getSub_type() == 1) {
                                //陌生人报警
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_StrangerAlarm));
                            } else if (pushType.getSub_type() == 2) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AlarmWithoutMask));
                            } else if (pushType.getSub_type() == 3) {
                                //有口罩报警
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_WearMaskAlarm));
                            } else if (pushType.getSub_type() == 4) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_RegisterLicensePlate));
                            } else if (pushType.getSub_type() == 5) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_UnregisteredLicensePlate));
                            } else if (pushType.getSub_type() == 6) {
                                //统计阈值报警，US63不显示
                                if (!CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)) {
                                    // The statistics-threshold title depends on the configured app
                                    // type: UVDN gets its own wording, and US63 drops the push
                                    // entirely.
                                    if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                                        customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_StatisticsThresholdAlarm_UVDN));
                                    } else {
                                        customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_StatisticsThresholdAlarm));
                                    }
                                } else {
                                    return;
                                }

                            } else if (pushType.getSub_type() == 49 || pushType.getSub_type() == 52) {
                                //需要根据配置文件中看使用哪种名字 enent-> smart_motion-> ui_type的值来区分显示名称
                                if (CustomConfigureManager.getInstant().getConfigurationMaintenance()
                                        .getEvents().getSmart_motion().getUi_type() == 1) {
                                    //名称显示为 人车检测
                                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_HumanVehicleDetection));
                                } else {
                                    //显示名称为 目标检测
                                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AlarmSmartMotion));
                                }
                            } else {
                                // Recognition pushes with sub-types other than 0 to 6, 49 or 52
                                // are dropped without posting.
                                return;
                            }
                        }
                        //第三类型NVR 本地事件
                        else if (pushType.getMain_type() == 1) {
                            if (pushType.getSub_type() == 1) {
                                // NVR local-event sub-types; gaps such as 13, 15, 20 and 21, and
                                // anything above 22, fall to the else branch and drop the push.
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AlarmByIO));
                            } else if (pushType.getSub_type() == 2) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AlarmMove));
                            } else if (pushType.getSub_type() == 3) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_CameraBlockingAlarm));
                            } else if (pushType.getSub_type() == 4) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_VideoLossAlarm));
                            } else if (pushType.getSub_type() == 5) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_NetworkDisconnectionalarm));
                            } else if (pushType.getSub_type() == 6) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_CrossborderDetectionAlarm));
                            } else if (pushType.getSub_type() == 7) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_NewMotionDetectionAlarm));
                            } else if (pushType.getSub_type() == 8) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_NewOcclusionDetectionAlarm));
                            } else if (pushType.getSub_type() == 9) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_PIRAlarm));
                            } else if (pushType.getSub_type() == 10) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AlarmCameraByIO));
                            } else if (pushType.getSub_type() == 11) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_DayAndNightAlarm));
                            } else if (pushType.getSub_type() == 12) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AudioAbnormalAlarm));
                            } else if (pushType.getSub_type() == 14) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_IP_CONFLICT));
                            } else if (pushType.getSub_type() == 16) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_LA_FAILOVER_NORMAL_ALARM));
                            } else if (pushType.getSub_type() == 17) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_LA_FAILOVER_STANDBY_ALARM));
                            } else if (pushType.getSub_type() == 18) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_POWER_ALARM));
                            } else if (pushType.getSub_type() == 19) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FAN_ALARM));
                            } else if (pushType.getSub_type() == 22) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_NAT_Login_Alarm));
                            } else {
                                return;
                            }
                        }
                        //第四类型 硬盘报警
                        else if (pushType.getMain_type() == 4) {
                            //未知的子类型显示通用的硬盘报警
                            String titleName = UIUtils.getString(R.string.TK_DiskAlarm);

                            // Unlike the other classes, disk alarms never drop a push: sub-types
                            // other than 2, 3, 4 and 6 show the generic disk-alarm title prepared
                            // above.
                            if (pushType.getSub_type() == 2) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_DiskreadAndWriteAbnormal));
                            } else if (pushType.getSub_type() == 3) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_NetworkDiskConnectionFailed));
                            } else if (pushType.getSub_type() == 4) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FullDisk));
                            } else if (pushType.getSub_type() == 6) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_DiskInsufficient));
                            } else {
                                customView.setTextViewText(R.id.tv_title, titleName);
                            }

                        }
                        //第五类型 智能分析
                        else if (pushType.getMain_type() == 6) {
                            //根据具体的类型来显示布局内容
                            if (pushType.getSub_type() == 21) {
                                // Sub-type 21 gets a US63-specific cordon title; every other app
                                // type uses the default wording.
                                String titleName = UIUtils.getString(R.string.TK_Cordon);
                                if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)) {
                                    titleName = UIUtils.getString(R.string.TK_Cordon_US63);
                                }
                                customView.setTextViewText(R.id.tv_title, titleName);
                            } else if (pushType.getSub_type() == 22) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AlarmMove));
                            } else if (pushType.getSub_type() == 23) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_OcclusionSetectionAlarm));
                            } else if (pushType.getSub_type() == 24) {
                                // Sub-types 24, 25 and 31 swap to UVDN wording only for that app
                                // type.
                                if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_PerimeterIntrusionAlarm_UVDN));
                                } else {
                                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_PerimeterIntrusionAlarm));
                                }
                            } else if (pushType.getSub_type() == 25) {
                                if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_DoubleTripwireAlarm_UVDN));
                                } else {
                                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_DoubleTripwireAlarm));
                                }
                            } else if (pushType.getSub_type() == 26) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_WanderingAlarm));
                            } else if (pushType.getSub_type() == 27) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_MultiPersonWanderingAlarm));
                            } else if (pushType.getSub_type() == 28) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_ItemLeftAlarm));
                            } else if (pushType.getSub_type() == 29) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_ItemRemovalAlarm));
                            } else if (pushType.getSub_type() == 30) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AbnormalSpeedAlarm));
                            } else if (pushType.getSub_type() == 31) {
                                if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_RetrogradeAlarm_UVDN));
                                } else {
                                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_RetrogradeAlarm));
                                }
                            } else if (pushType.getSub_type() == 32) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_IllegalParkingAlarm));
                            } else if (pushType.getSub_type() == 33) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_CameraShiftAlarm));
                            } else if (pushType.getSub_type() == 34) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AbnormalVideoSignalAlarm));
                            }
                            //车牌和生物识别的报警
                            else if (pushType.getSub_type() == 37) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_LicensePlateRecognitionAlarm));
                            } else if (pushType.getSub_type() == 38) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_LA_FENCE_ALARM));
                            } else if (pushType.getSub_type() == 41) {
                                //统计阈值报警，US63不显示
                                if (!CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)) {
                                    if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                                        customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_StatisticsThresholdAlarm_UVDN) + "(IPC)");
                                    } else {
                                        customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_StatisticsThresholdAlarm) + "(IPC)");
                                    }
                                } else {
                                    return;
                                }
                            } else if (pushType.getSub_type() == 42) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_LA_FENCE_HUNMAN));
                            } else if (pushType.getSub_type() == 43) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_LA_FENCE_VEHICLE));
                            } else if (pushType.getSub_type() == 44) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_EnterTheZoneAlarm));
                            } else if (pushType.getSub_type() == 45) {
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_ExitAreaAlarm));
                            } else {
                                // Any unlisted smart-analysis sub-type still posts, using the
                                // general smart-alarm title.
                                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AlarmBySmart));
                            }
                        }


                        //设置每条消息的设备、通道、温度和时间
                        String tempAreaName = device;
                        // Every message writes into the same view ids, so after the loop the
                        // layout shows only the last message's device, channel, temperature and
                        // time. Earlier entries only affect lines the last one leaves untouched,
                        // such as a device line whose text gets replaced.
                        for (int i = 0; i < messageList.size(); i++) {
                            NotifyMessageList.MessageList message = messageList.get(i);
                            String device_id = message.getDevice_id();   //设备id
                            String device_name = message.getDevice_name(); //设备名称
                            String channel_name = message.getChannel_name(); //通道名称
                            //重新拼接时间的显示格式
                            if (UIUtils.getString(R.string.app_name).equals("Acme Vision")) {
                                // Reformats "yyyy-MM-dd HH:mm:ss" into "HH:mm:ss-dd/MM/yyyy" only
                                // when the app-name string matches one build. Any time that
                                // doesn't split into exactly 2 and then 3 parts is left unchanged,
                                // and the catch swallows any failure.
                                try {
                                    String time = message.getTime();
                                    if (time != null && time.length() > 0) {
                                        String[] time_temp = time.split(" ");
                                        if (time_temp != null && time_temp.length == 2) {
                                            String[] time_temp2 = time_temp[0].split("-");
                                            if (time_temp2 != null && time_temp2.length == 3) {
                                                // Traced: time_temp is [date, time] and time_temp2
                                                // is [yyyy, MM, dd], so the result is time + "-" +
                                                // dd + "/" + MM + "/" + yyyy.
                                                String newTime = time_temp[1] + "-" + time_temp2[2] + "/" + time_temp2[1] + "/" + time_temp2[0];
                                                message.setTime(newTime);
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }

                            }
                            //根据设备ID查找本地的设备昵称和通道名称
                            if (device_id != null && device_id.length() > 0) {
                                // Asks the native device list for the local nickname and channel
                                // name of this device id and the push's channel number, returned
                                // as one "~"-separated string.
                                String nickNemAndChannelNameByFromDeviceID = DeviceManagerJni.getInstant().getNickNemAndChannelNameByFromDeviceID(device_id, pushType.getChn());
                                // For "Front~Ch2" both names are replaced. For "~Ch2" only the
                                // channel changes because element 0 is empty. For "Front~" split
                                // drops the trailing empty field, leaving a single element, so
                                // only the device name changes.
                                String[] nickNemAndChannelNameArray = nickNemAndChannelNameByFromDeviceID.split("~");
                                if (nickNemAndChannelNameArray.length > 0 && nickNemAndChannelNameArray[0].length() > 0) {
                                    device_name = nickNemAndChannelNameArray[0];
                                }
                                if (nickNemAndChannelNameArray.length > 1 && nickNemAndChannelNameArray[1].length() > 0) {
                                    channel_name = nickNemAndChannelNameArray[1];
                                }
                            }

                            // Device line fallback order: local nickname or pushed name, then the
                            // raw device id, then the device argument, and otherwise the line is
                            // hidden.
                            if (device_name == null || device_name.length() == 0) {
                                //如果本地没有对应的设备，则显示设备ID
                                if (device_id != null && device_id.length() != 0) {
                                    //NVR的传感器报警,src_id不等于-1时拼接传感器信息
                                    if (pushType.getMain_type() == 1 && pushType.getSub_type() == 1) {
                                        if (pushType.getSrc_id() != -1) {
                                            // For an NVR sensor alarm (main 1, sub 1) with src_id
                                            // 3, the label becomes "<id>(<Sensor>:3)", using the
                                            // localized sensor word; src_id -1 adds nothing.
                                            device_id = device_id + "(" + UIUtils.getString(R.string.TK_Sensor) + ":" + pushType.getSrc_id() + ")";
                                        }

                                    }
                                    //设备名称显示的为摄像机的ID
                                    customView.setViewVisibility(R.id.tv_Content_1, View.VISIBLE);
                                    customView.setTextViewText(R.id.tv_Content_1, UIUtils.getString(R.string.TK_DeviceName) + ":" + device_id);
                                } else if (tempAreaName != null && tempAreaName.length() > 0) {
                                    //设备名称显示的为传入的设备名称
                                    //NVR的传感器报警,src_id不等于-1时拼接传感器信息
                                    if (pushType.getMain_type() == 1 && pushType.getSub_type() == 1) {
                                        if (pushType.getSrc_id() != -1) {
                                            // Same sensor suffix, applied to the caller's device
                                            // argument when the message carried no device id.
                                            tempAreaName = tempAreaName + "(" + UIUtils.getString(R.string.TK_Sensor) + ":" + pushType.getSrc_id() + ")";
                                        }
                                    }
                                    customView.setViewVisibility(R.id.tv_Content_1, View.VISIBLE);
                                    customView.setTextViewText(R.id.tv_Content_1, UIUtils.getString(R.string.TK_DeviceName) + ":" + tempAreaName);
                                } else {
                                    customView.setViewVisibility(R.id.tv_Content_1, View.GONE);
                                }
                            } else {
                                //如果存在，则显示设备名称
                                //NVR的传感器报警,src_id不等于-1时拼接传感器信息
                                if (pushType.getMain_type() == 1 && pushType.getSub_type() == 1) {
                                    if (pushType.getSrc_id() != -1) {
                                        device_name = device_name + "(" + UIUtils.getString(R.string.TK_Sensor) + ":" + pushType.getSrc_id() + ")";
                                    }
                                }
                                customView.setViewVisibility(R.id.tv_Content_1, View.VISIBLE);
                                customView.setTextViewText(R.id.tv_Content_1, UIUtils.getString(R.string.TK_DeviceName) + ":" + device_name);
                            }
                            //如果通道号存在，则显示通道
                            if (pushType.getChn() > 0) {
                                // A channel number of 0 or below hides the channel line. Otherwise
                                // the resolved channel name is shown, or the bare number when no
                                // name is known.
                                if (channel_name != null && channel_name.length() != 0) {
                                    customView.setViewVisibility(R.id.tv_Content_2, View.VISIBLE);
                                    customView.setTextViewText(R.id.tv_Content_2, UIUtils.getString(R.string.TK_Channel) + ":" + channel_name);
                                } else {
                                    customView.setViewVisibility(R.id.tv_Content_2, View.VISIBLE);
                                    customView.setTextViewText(R.id.tv_Content_2, UIUtils.getString(R.string.TK_Channel) + ":" + pushType.getChn());
                                }
                            } else {
                                customView.setViewVisibility(R.id.tv_Content_2, View.GONE);
                            }

                            //温度和姓名行只由下面的分支显示，先隐藏并恢复默认颜色，免得沿用上一条报警的内容
                            customView.setViewVisibility(R.id.tv_Content_3, View.GONE);
                            customView.setViewVisibility(R.id.tv_Content_4, View.GONE);
                            customView.setTextColor(R.id.tv_Content_3, Color.parseColor("#666666"));
                            //温度报警
                            if (pushType.getMain_type() == 7) {
                                // Temperature details need a temp_type other than -1. The
                                // temperature line also needs a non-zero value, but the name line
                                // below depends only on temp_type.
                                if (message.getTemp_type() != -1) {
                                    float temp_value = message.getTemp_value();
                                    if (temp_value != 0.0f) {
                                        String bodyTempAlarmTyp = "";
                                        //整响整组的关系是temp_type决定着一组List的体温显示情况
                                        if (text.contains("temp_type")) {
                                            // temp_type 1 means over-temperature in red, 0 means
                                            // normal in the default grey, and 2 means low
                                            // temperature in orange. Other values get the abnormal
                                            // label only when the push sub_type is 3, otherwise no
                                            // label.
                                            if (message.getTemp_type() == 1) {
                                                bodyTempAlarmTyp = UIUtils.getString(R.string.TK_OverTemperature);
                                                customView.setTextColor(R.id.tv_Content_3, Color.parseColor("#e52e2e"));
                                            } else if (message.getTemp_type() == 0) {
                                                bodyTempAlarmTyp = UIUtils.getString(R.string.TK_Normal);
                                            } else {
                                                //温度过低
                                                if (message.getTemp_type() == 2) {
                                                    bodyTempAlarmTyp = UIUtils.getString(R.string.TK_LowTemperature);
                                                } else if (pushType.getSub_type() == 3) {
                                                    bodyTempAlarmTyp = UIUtils.getString(R.string.TK_Abnormal);
                                                }
                                                // Orange is set for every temp_type except 0 and 1,
                                                // even when no label was chosen.
                                                customView.setTextColor(R.id.tv_Content_3, Color.parseColor("#FF8C00"));
                                            }
                                        }
                                        // With a label, the value is printed to one decimal place
                                        // with the unit the message asks for. For example, 37.25
                                        // with unit 0 reads "37.3°C (<label>)".
                                        if (bodyTempAlarmTyp.length() > 0) {
                                            //摄氏度显示,温度单位的显示,0的时候显示的摄氏度,为1的时候显示为华氏度
                                            if (message.getTemp_unit() == 1) {
                                                customView.setViewVisibility(R.id.tv_Content_3, View.VISIBLE);
                                                // Unit 1 converts the Celsius value through
                                                // UIUtils.getFahrenheit before formatting and
                                                // appends ℉.
                                                customView.setTextViewText(R.id.tv_Content_3, UIUtils.getString(R.string.TK_Temperature) + ":" + String.format("%.1f", UIUtils.getFahrenheit(temp_value)) + "℉" + " " + "(" + bodyTempAlarmTyp + ")");
                                            } else {
                                                customView.setViewVisibility(R.id.tv_Content_3, View.VISIBLE);
                                                customView.setTextViewText(R.id.tv_Content_3, UIUtils.getString(R.string.TK_Temperature) + ":" + String.format("%.1f", temp_value) + "°C" + " " + "(" + bodyTempAlarmTyp + ")");
                                            }
                                        } else {
                                            //没有温度状态的时候只显示温度
                                            customView.setViewVisibility(R.id.tv_Content_3, View.VISIBLE);
                                            // Without a status label the value is always printed
                                            // with °C and is not converted, whatever temp_unit
                                            // says.
                                            customView.setTextViewText(R.id.tv_Content_3, UIUtils.getString(R.string.TK_Temperature) + ":" + String.format("%.1f", temp_value) + "°C");
                                        }
                                    }
                                    if (message.getName().length() != 0) {
                                        customView.setViewVisibility(R.id.tv_Content_4, View.VISIBLE);
                                        customView.setTextViewText(R.id.tv_Content_4, UIUtils.getString(R.string.TK_PersonName) + ":" + message.getName());
                                    }
                                }
                            } else if (pushType.getMain_type() == 9) {

                                //人脸识别、车辆识别、人体抓拍
                                //人脸库报警
                                if (pushType.getSub_type() == 0) {
                                    if (message.getName().length() != 0) {
                                        customView.setViewVisibility(R.id.tv_Content_3, View.VISIBLE);
                                        customView.setTextViewText(R.id.tv_Content_3, UIUtils.getString(R.string.TK_PersonName) + ":" + message.getName());
                                    }
                                }
                            }


                            //人脸识别第五行Time保持一致
                            customView.setViewVisibility(R.id.tv_Content_5, View.VISIBLE);
                            customView.setTextViewText(R.id.tv_Content_5, UIUtils.getString(R.string.TK_Time) + ":" + message.getTime());
                        }

                        //图片显示
                        if (pushType.getImg_url() != null && (pushType.getImg_url().contains(".jpg") || pushType.getImg_url().contains(".png"))) {
                            // Pushes whose image URL contains ".jpg" or ".png" show a thumbnail;
                            // any other URL, or none, hides the image view.
                            String imgUrl = pushType.getImg_url();
                            String[] split1 = imgUrl.split("/");
                            String img_name;
                            if (split1.length > 0) {
                                // For ".../snap/abc.jpg" the saved file is notificationImgPath +
                                // "abc.jpg".
                                img_name = split1[split1.length - 1];
                            } else {
                                img_name = null;
                            }
                            String savePath = notificationImgPath + img_name;
                            // The download runs on the calling thread inside this synchronized
                            // method, so other platform pushes wait until it returns.
                            boolean imgFromUrl = NetUtils.downloadImg(imgUrl, savePath);
                            if (imgFromUrl) {
                                customView.setViewVisibility(R.id.img_attendance, View.VISIBLE);
                                // The bitmap is read back from the saved file rather than from the
                                // network.
                                Bitmap bitmap = PhotoUtils.getBitmapFormPath(MyApplication.getContext(), savePath);
                                customView.setImageViewBitmap(R.id.img_attendance, bitmap);
                            } else {
                                customView.setViewVisibility(R.id.img_attendance, View.GONE);
                            }
                        } else {
                            customView.setViewVisibility(R.id.img_attendance, View.GONE);
                        }
                    } else {
                        // Main types other than 1, 4, 6, 7 and 9 end the method here without
                        // posting.
                        return;
                    }
                }
            }

            // Incremented only once a push has passed all the filters above, so the new value is
            // the id of the notification about to be posted.
            num++;
            if (mNM == null) {
                // Looked up from the application context rather than the caller's context, so the
                // manager isn't tied to the caller's lifetime.
                mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Notifications 100, 150 and so on first clear the ones before them, so the new one stays shown.
            if (num > 50) {
                if (num % 50 == 0) {
                    if (mNM != null) {
                        mNM.cancelAll();
                        Log2.i("清除消息通知","大于50个后");
                        System.gc();
                    }
                }
            }
            // 从Android 8.0开始需要设置channel。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Recreated on every post with the same id. The IMPORTANCE constant is passed as
                // the user-visible channel name. Android treats a create call for an existing id
                // as an update, and once the channel exists it keeps importance, vibration and
                // light settings.
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        IMPORTANCE,
                        //通知的普遍重要程度。可修改：IMPORTANCE_DEFAULT（3），IMPORTANCE_LOW（2），
                        //IMPORTANCE_NONE（0）IMPORTANCE_NONE会阻止通知的展示，IMPORTANCE_HIGH（4）
                        NotificationManager.IMPORTANCE_HIGH

                );
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                // These getters read the freshly built channel object, so each setter runs only
                // when that object already reports the feature as on.
                if (channel.canBypassDnd()) {
                    channel.setBypassDnd(true);
                }
                if (channel.canShowBadge()) {
                    channel.setShowBadge(true);
                }
                // Channel-level lock-screen visibility is public, while the NotificationCompat
                // path below marks each notification private.
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(channel);
                if (mNM != null) {
                    mNM.createNotificationChannel(channel);
                }
            }
            //点击之后展示推送内容
            Intent clickintent = new Intent(context, FingerprintActivity.class);
            // Lets the activity start as a new task when the notification is tapped.
            clickintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            clickintent.setAction("websocket.push.notification.click");
            clickintent.putExtra(PUSH_MESSAGE_DATA, orig);
            //这里pendingIntent的id不能相同
            PendingIntent clickPendingIntent = PendingIntent.getActivity(context, ++requestCodeCounter, clickintent, PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Before Android 8 there are no channels, so the legacy builder is used with
                // system default sound, vibration and lights.
                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                if (builder2 == null) {
                    builder2 = new Notification.Builder(context);
                }
                builder2.setSmallIcon(R.mipmap.icon2x);
                builder2.setAutoCancel(true);
                builder2.setContentIntent(clickPendingIntent);
                builder2.setDefaults(Notification.DEFAULT_ALL);
                builder2.setStyle(bigPictureStyle);
                //设置自定义的通知栏布局
                Notification build = builder2.build();
                // The custom layout is attached to the built Notification object directly for both
                // collapsed and expanded views. setContent afterwards affects only the next build
                // of the shared builder.
                build.contentView = customView;
                build.bigContentView = customView;
                builder2.setContent(customView);
                // Using num as the id gives each push its own entry instead of replacing the
                // previous one, until the clear at the next multiple of 50.
                mNM.notify(num, build);

            } else {
                // From Android 8 a new compat builder is made each time and bound to CHANNEL_ID,
                // so it picks up the channel created just above.
                NotificationCompat.Builder builder3 = new NotificationCompat.Builder(MyApplication.getContext(), CHANNEL_ID)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.icon2x)
                        .setAutoCancel(true)
                        .setContentIntent(clickPendingIntent)
                        .setCustomBigContentView(customView)
                        .setContent(customView);
                // Private visibility and a vibrate pattern matching the channel's.
                builder3.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                builder3.setVibrate(new long[]{100, 200, 300, 400});
                mNM.notify(num, builder3.build());
            }

        } catch (Exception e) {
            // Any failure in parsing, lookup, download or posting is only logged, then every
            // notification is cleared and a GC is requested.
            Log.e("push_debug", "push_debug_sendPlatformNotification: "+e.toString());
            if (mNM != null) {
                mNM.cancelAll();
            }
            System.gc();
        }
    }



    /**
     * 显示普通的推送通知
     */
    public void sendOrdinaryNotification(Context context, String text) {
        // Handles pushes shaped as {"data":{"title":...,"body":...}}. It shares num, mNM, builder2
        // and the channel setup with sendPlatformNotification, so ids and the 50-step clearing
        // count across both paths.
        try {
            String title = null;
            String summery = null;

            startBadgetThread();

            // getJSONObject and getString throw if "data", "title" or "body" is missing, which
            // lands in the outer catch and clears all notifications.
            JSONObject jSONObject = new JSONObject(text).getJSONObject("data");
            title = jSONObject.getString("title");
            summery = jSONObject.getString("body");

            //收到一条推送消息
            LogUtils.iTag("Push_TAG", "sendOrdinaryNotification 收到的消息的body: " + summery);
            String datetime = "  ";

            // An empty title or body posts nothing and leaves num unchanged.
            if (title.length() == 0 || summery.length() == 0) {
                return;
            }

            // Same 50-step rebuild as customView, keyed on the shared num, so platform pushes also
            // advance this schedule.
            if (custom_view_layout == null || (num % 50 == 0)) {
                custom_view_layout = new RemoteViews(context.getPackageName(), R.layout.custom_view_layout);
            }
            // The body is expected to end in a 19-character "yyyy-MM-dd HH:mm:ss" stamp. A body
            // shorter than 19 characters makes substring throw, the catch swallows it, and the
            // body is posted unchanged.
            try {
                //body的最后19个字符是事件时间
                datetime = summery.substring(summery.length() - 19, summery.length());
                // Only the build whose app-name string matches reorders the stamp; other builds
                // keep it as sent.
                if(UIUtils.getString(R.string.app_name).equals("Acme Vision")) {
                    String[] split = datetime.split(" ");
                    if (split != null && split.length == 2) {
                        //取出datetime中的Time
                        String time = split[1];

                        //取出当前split[0]中的日期
                        String date = split[0];
                        //重新拼接时间格式
                        String[] split1 = date.split("-");
                        if (split1 != null && split1.length == 3) {
                            String month = split1[2];
                            String day = split1[1];
                            String year = split1[0];
                            // Given [yyyy, MM, dd] from the split, the stamp becomes
                            // "HH:mm:ss-dd/MM/yyyy", the same layout the platform path produces.
                            datetime = time + "-" + month + "/" + day + "/" + year;
                        }
                    }
                }
                // Each keyword is tried in order and the first one contained in the body wins. A
                // body like "Cam1 motion at <stamp>" becomes "Cam1 " + localized title + " " + the
                // stamp, so the text after the keyword is rebuilt from the stamp taken above.
                if (summery.contains("motion at")) {
                    String[] split = summery.split(" motion at ");
                    if (split != null && split.length == 2) {
                        // The keyword must appear exactly once. A second occurrence gives more
                        // than two parts and the body stays unchanged.
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_AlarmMove) + " " + datetime;
                    }
                } else if (summery.contains("perimeter at")) {
                    String[] split = summery.split(" perimeter at ");
                    if (split != null && split.length == 2) {
                        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_PerimeterIntrusionAlarm_UVDN) + " " + datetime;
                        } else {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_PerimeterIntrusionAlarm) + " " + datetime;
                        }
                    }
                } else if (summery.contains("shelter at")) {
                    String[] split = summery.split(" shelter at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_CameraBlockingAlarm) + " " + datetime;
                    }
                } else if (summery.contains("disconnected at")) {
                    String[] split = summery.split(" disconnected at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_VideoLose) + " " + datetime;
                    }
                } else if (summery.contains("no_cable at")) {
                    String[] split = summery.split(" no_cable at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_NetworkDisconnectionalarm) + " " + datetime;
                    }
                } else if (summery.contains("ip_conflict at")) {
                    String[] split = summery.split(" ip_conflict at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_IPConflict) + " " + datetime;
                    }
                } else if (summery.contains("disk_error at")) {
                    String[] split = summery.split(" disk_error at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_DiskError) + " " + datetime;
                    }
                } else if (summery.contains("single_virtual_fence at")) {
                    String[] split = summery.split(" single_virtual_fence at ");
                    // The cordon label is chosen by app type before the split check; it is only
                    // used when the body splits into exactly two parts.
                    String value_1 = UIUtils.getString(R.string.TK_Cordon);
                    if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)) {
                        value_1 = UIUtils.getString(R.string.TK_Cordon_US63);
                    }
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + value_1 + " " + datetime;
                    }
                } else if (summery.contains("double_virtual_fences at")) {
                    String[] split = summery.split(" double_virtual_fences at ");
                    if (split != null && split.length == 2) {
                        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_DoubleTripwireAlarm_UVDN) + " " + datetime;

                        } else {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_DoubleTripwireAlarm) + " " + datetime;
                        }
                    }
                } else if (summery.contains("multi_loiter at")) {
                    String[] split = summery.split(" multi_loiter at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_MultiPersonWanderingAlarm) + " " + datetime;
                    }
                } else if (summery.contains("converse at")) {
                    String[] split = summery.split(" converse at ");
                    if (split != null && split.length == 2) {
                        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_RetrogradeAlarm_UVDN) + " " + datetime;
                        } else {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_RetrogradeAlarm) + " " + datetime;
                        }
                    }
                } else if (summery.contains("disk_full at")) {
                    String[] split = summery.split(" disk_full at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_FullDisk) + " " + datetime;
                    }
                } else if (summery.contains("camera_sensor at")) {
                    String[] split = summery.split(" camera_sensor at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_AlarmByIO) + " " + datetime;
                    }
                }
                //统计阈值报警根据项目配置修改显示的名称
                else if (summery.contains("camera_human_count_alarm at")) {
                    // Camera-side counting alarms get an "(IPC)" suffix, while the NVR-side
                    // variant below has none, so the two sources stay distinguishable.
                    String[] split = summery.split(" camera_human_count_alarm at ");
                    if (split != null && split.length == 2) {
                        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_StatisticsThresholdAlarm_UVDN) + "(IPC) " + datetime;
                        } else {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_StatisticsThresholdAlarm) + "(IPC) " + datetime;
                        }
                    }
                } else if (summery.contains("nvr_human_count_alarm at")) {
                    String[] split = summery.split(" nvr_human_count_alarm at ");
                    if (split != null && split.length == 2) {
                        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_StatisticsThresholdAlarm_UVDN) + " " + datetime;
                        } else {
                            summery = split[0] + " " + UIUtils.getString(R.string.TK_StatisticsThresholdAlarm) + " " + datetime;
                        }

                    }
                } else if (summery.contains("fan_alarm at")) {
                    String[] split = summery.split(" fan_alarm at ");
                    if (split != null && split.length == 2) {
                        summery = split[0] + " " + UIUtils.getString(R.string.TK_FAN_ALARM) + " " + datetime;
                    }
                }
            } catch (Exception e) {

            }

            try {
                // Title and body go straight into the layout with no length limit; trimming is
                // left to the TextViews.
                custom_view_layout.setTextViewText(R.id.ordinary_tv_title, title);
                custom_view_layout.setTextViewText(R.id.ordinary_tv_summery, summery);

                // Shares one counter with the platform path, so after 49 platform pushes this one
                // is posted as id 50 and the layouts rebuild on the next call.
                num++;
                if (mNM == null) {
                    mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                }
                // Same schedule as the platform path: notifications 100, 150, 200 and so on first
                // clear the ones before them.
                if (num > 50) {
                    if (num % 50 == 0) {
                        if (mNM != null) {
                            mNM.cancelAll();
                        }
                        System.gc();
                    }
                }
                // 从Android 8.0开始需要设置channel。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Same channel id, name and settings as the platform path, so whichever path
                    // posts first creates the channel and later calls only update it.
                    NotificationChannel channel = new NotificationChannel(
                            CHANNEL_ID,
                            IMPORTANCE,
                            //通知的普遍重要程度。可修改：IMPORTANCE_DEFAULT（3），IMPORTANCE_LOW（2），
                            //IMPORTANCE_NONE（0）IMPORTANCE_NONE会阻止通知的展示，IMPORTANCE_HIGH（4）
                            NotificationManager.IMPORTANCE_HIGH

                    );
                    channel.enableLights(true);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                    if (channel.canBypassDnd()) {
                        channel.setBypassDnd(true);
                    }
                    if (channel.canShowBadge()) {
                        channel.setShowBadge(true);
                    }
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    if (mNM != null) {
                        mNM.createNotificationChannel(channel);
                    }
                }

                //点击之后展示推送内容
                Intent ordinary_clickintent = new Intent(context, FingerprintActivity.class);
                // Unlike the platform path, this intent adds no NEW_TASK flag, and its extra is
                // the rewritten body rather than the raw push text.
                ordinary_clickintent.setAction("websocket.push.notification.click");
                ordinary_clickintent.putExtra(PUSH_MESSAGE_DATA, summery);
                // Draws from the same static counter as the platform path, so request codes stay
                // distinct across both kinds of push.
                PendingIntent ordinary_clickPendingIntent = PendingIntent.getActivity(context, ++requestCodeCounter, ordinary_clickintent, PendingIntent.FLAG_IMMUTABLE);

                // Pre-Android-8 branch reusing builder2, with the title/body layout attached after
                // build in the same way as the platform path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                    if (builder2 == null) {
                        builder2 = new Notification.Builder(context);
                    }
                    builder2.setSmallIcon(R.mipmap.icon2x);
                    builder2.setAutoCancel(true);
                    builder2.setContentIntent(ordinary_clickPendingIntent);
                    builder2.setDefaults(Notification.DEFAULT_ALL);
                    builder2.setStyle(bigPictureStyle);
                    //设置自定义的通知栏布局
                    Notification build = builder2.build();
                    build.contentView = custom_view_layout;
                    build.bigContentView = custom_view_layout;
                    builder2.setContent(custom_view_layout);
                    mNM.notify(num, build);

                    if (mNM != null) {
                        mNM.notify(num, build);
                    }
                } else {
                    // From Android 8 a compat builder bound to CHANNEL_ID carries the title/body
                    // layout as both collapsed and expanded views.
                    NotificationCompat.Builder builder3 = new NotificationCompat.Builder(MyApplication.getContext(), CHANNEL_ID)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.mipmap.icon2x)
                            .setAutoCancel(true)
                            .setContentIntent(ordinary_clickPendingIntent)
                            .setContent(custom_view_layout)
                            .setCustomBigContentView(custom_view_layout);
                    builder3.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                    builder3.setVibrate(new long[]{100, 200, 300, 400});
                    if (mNM != null) {
                        mNM.notify(num, builder3.build());
                    }
                }
            } catch (Exception e) {
                // A failure while filling or posting, after num was already incremented, clears
                // every shown notification.
                if (mNM != null) {
                    mNM.cancelAll();
                }
                System.gc();
            }
        } catch (Exception e) {
            // Reached mainly when the payload isn't the expected JSON, since the later steps have
            // their own catches.
            if (mNM != null) {
                mNM.cancelAll();
            }
            System.gc();
        }
    }


    /**
     * Restarts the id sequence at 0, so the next post uses id 1 and both layouts rebuild on their
     * next use; already shown notifications are not cancelled.
     */
    public void resetNotificationNum(){
        num = 0;
    }


    /**
     * Starts at most one endless polling task that mirrors num onto the launcher badge.
     */
    private void startBadgetThread() {
        // Only the build whose app-name string matches uses badges; for every other build this
        // method does nothing.
        if (UIUtils.getString(R.string.app_name).equals("示例安防NVR影像監控系統Pro")) {
            // The flag check and set are not atomic, but sendPlatformNotification calls this while
            // holding the instance lock.
            if (isStartBadgerThrad) return;
            isStartBadgerThrad = true;
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    // The task never ends: an interrupt is caught and the loop carries on, so it
                    // occupies one pool thread for the life of the process.
                    while (true) {
                        try {
                            // A count of 0 is skipped, so after resetNotificationNum the badge
                            // keeps the last non-zero value pushed to it.
                            if (num != lastNum && num != 0) {
                                //通知数量变化时更新角标,每1.1秒检查一次
                                BadgerUtil.addBadger(MyApplication.getContext(), num);
                                lastNum = num;
                                Thread.sleep(1100);
                            } else {
                                Thread.sleep(1100);
                            }

                        } catch (InterruptedException e) {
                            // Only prints the trace; the loop then sleeps again on its next pass.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * 拉取服务器缓存的离线消息，并转换为本地事件
     */
    public void changeNotifyToLocalEvent() {
        // Runs the request on the pool because it is a blocking network call, so callers return at
        // once and get no result back.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                //requestBody
                String access_token = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    // The app token is the "UDID" value from the "APP_TOKEN" preferences, or an
                    // empty string when it was never saved.
                    access_token = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE).getString("UDID", "");
                    jsonObject.put("AppToken", access_token);
                    // The request asks the cache server for up to 50 stored messages.
                    jsonObject.put("MsgNum", 50);
                } catch (Exception e) {
                    // A failure while building the body is rethrown on the pool thread, so no
                    // request is sent.
                    throw new RuntimeException(e);
                }
                // The body is sent to the getcachemsg endpoint under pushCacheUrl, which is public
                // and static so it can be changed at runtime.
                String accident_result = NetUtils.okhttpRequest(pushCacheUrl + "api/push/getcachemsg", jsonObject.toString());
                // Replies of 20 characters or fewer are ignored; longer ones go to the native
                // alarm manager, which turns them into local events.
                if (accident_result.length() > 20) {
                    AlarmManager.getInstant().changeNotifyToLocalEvent(accident_result);
                }
            }
        });
    }


    /**
     * Same effect as clearAllNotification but looks the manager up itself; num is not reset.
     */
    public void cancelAllNotification(){
        NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


}
