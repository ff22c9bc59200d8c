/*
 * Drives the alarm list screen: it builds the filter menus for alarm types, dates and devices,
 * turns the user's selections into a JSON condition, and runs the native query on one background
 * thread. Results come back 30 rows at a time, are merged into the caller's list and are posted,
 * with a no-more-data flag, through AlarmsRepository. Other methods snapshot and restore menu
 * selections for cancel, count selections for the tab labels, and play or open the video behind an
 * alarm. initAlarmTypeMenu (or initOtherAlarmType) must run before any query whose type menu has
 * the "Other" entry selected, because that query expands the entry from the list these methods
 * fill.
 */
package com.pribetra.sunview.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.alarms.AlarmsRepository;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.AlarmDateMenu;
import com.pribetra.sunview.bean.AlarmTypeMenu;
import com.pribetra.sunview.bean.home.AlarmsListBean;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.mvp.view.AlarmMainLayoutInterface;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.alarms.AlarmMainLayout;
import com.pribetra.sunview.view.alarms.AlarmMenuSelectLayout;
import com.pribetra.sunview.view.alarms.AlarmVideoPlayWindow;
import com.pribetra.sunview.view.alarms.AlarmsFragmentAlarmListView;
import com.pribetra.sunview.view.alarms.DropDownMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no view reference of its own; every UI object it reads or updates is passed in per call,
 * and the only mutable state is the date formats, the executor and the expanded "Other" type list.
 */
public class AlarmMainLayoutPre {

    Context context;
    /**
     * Day-only pattern, used to turn the current time into the single fallback date when the
     * native side reports no alarm dates.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Full timestamp pattern that playVideo uses both to parse an alarm's time and to format it
     * again after shifting it ten seconds earlier.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * A single worker runs the queries in the order they were submitted, so a refresh and a
     * following load-more never overlap while both change the caller's list and the repository's
     * stored row ids.
     */
    ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    public AlarmMainLayoutPre(Context context, AlarmMainLayoutInterface alarmMainLayoutInterface) {
        this.context = context;
    }

    /**
     * Returns the five top-level type entries in a fixed order: four real major/minor pairs, then
     * the "Other" entry. As a side effect it rebuilds otherAlarmTypeMenus, so the expansion that
     * getAlarmFromDBBusiness performs for "Other" always works on a freshly built list.
     */
    public ArrayList<AlarmTypeMenu> initAlarmTypeMenu() {
        ArrayList<AlarmTypeMenu> alarmTypeMenus = new ArrayList<>();
        AlarmTypeMenu alarmTypeMenu1 = new AlarmTypeMenu();
        alarmTypeMenu1.setAlarmTypeName(UIUtils.getString(R.string.TK_AlarmMove));
        alarmTypeMenu1.setMajor_type(1);
        alarmTypeMenu1.setMinor_type(2);

        AlarmTypeMenu alarmTypeMenu2 = new AlarmTypeMenu();
        // The label depends on the configured smart_motion ui_type: the value 1 selects
        // TK_HumanVehicleDetection and any other value selects TK_AlarmSmartMotion. The code pair
        // stays 9/52 in both cases, so only the displayed text changes.
        if (CustomConfigureManager.getInstant().getConfigurationMaintenance().getEvents().getSmart_motion().getUi_type() == 1){
            alarmTypeMenu2.setAlarmTypeName(UIUtils.getString(R.string.TK_HumanVehicleDetection));
        }else{
            alarmTypeMenu2.setAlarmTypeName(UIUtils.getString(R.string.TK_AlarmSmartMotion));
        }
        alarmTypeMenu2.setMajor_type(9);
        alarmTypeMenu2.setMinor_type(52);

        AlarmTypeMenu alarmTypeMenu3 = new AlarmTypeMenu();
        // The UVDN app type swaps in a variant label. The query codes 6/24 are the same for every
        // app type.
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
            alarmTypeMenu3.setAlarmTypeName(UIUtils.getString(R.string.TK_PerimeterIntrusionAlarm_UVDN));
        } else {
            alarmTypeMenu3.setAlarmTypeName(UIUtils.getString(R.string.TK_PerimeterIntrusionAlarm));
        }
        alarmTypeMenu3.setMajor_type(6);
        alarmTypeMenu3.setMinor_type(24);

        AlarmTypeMenu alarmTypeMenu4 = new AlarmTypeMenu();
        // The US63 app type gets its own cordon label, while the pair 6/21 sent to the query does
        // not change.
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)){
            alarmTypeMenu4.setAlarmTypeName(UIUtils.getString(R.string.TK_Cordon_US63));
        }else{
            alarmTypeMenu4.setAlarmTypeName(UIUtils.getString(R.string.TK_Cordon));
        }
        alarmTypeMenu4.setMajor_type(6);
        alarmTypeMenu4.setMinor_type(21);

        //自定义其他报警
        AlarmTypeMenu otherAlarmMenu = new AlarmTypeMenu();
        otherAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_Other));
        // The pair -1/-1 is a marker rather than a real code. getAlarmFromDBBusiness looks for
        // exactly this pair and replaces it with every pair in otherAlarmTypeMenus.
        otherAlarmMenu.setMajor_type(-1);
        otherAlarmMenu.setMinor_type(-1);
        alarmTypeMenus.add(alarmTypeMenu1);
        alarmTypeMenus.add(alarmTypeMenu2);
        alarmTypeMenus.add(alarmTypeMenu3);
        alarmTypeMenus.add(alarmTypeMenu4);


        alarmTypeMenus.add(otherAlarmMenu);

        // Rebuilding here re-reads the configuration-dependent labels and ensures the list exists
        // before a query can expand the "Other" entry.
        initOtherAlarmType();

        return alarmTypeMenus;
    }

    /**
     * Null until initOtherAlarmType first runs, and replaced with a new list on each later call.
     * getAlarmFromDBBusiness reads it whenever the selected type entries include the -1/-1 marker.
     */
    private ArrayList<AlarmTypeMenu> otherAlarmTypeMenus;

    /**
     * Builds the 74 pairs that the "Other" entry stands for. None of them repeats one of the four
     * top-level pairs (1/2, 9/52, 6/24, 6/21), so selecting every entry in the type menu sends no
     * pair twice. The order of the add calls below is the order in which the pairs appear in the
     * query's alarmTypeList.
     */
    public void initOtherAlarmType() {
        otherAlarmTypeMenus = new ArrayList<>();
        AlarmTypeMenu ioAlarmMenu = new AlarmTypeMenu();
        ioAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_AlarmByIO) );
        ioAlarmMenu.setMajor_type(1);
        ioAlarmMenu.setMinor_type(1);

        AlarmTypeMenu videoOcclusionAlarmMenu = new AlarmTypeMenu();
        videoOcclusionAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_CameraBlockingAlarm));
        videoOcclusionAlarmMenu.setMajor_type(1);
        videoOcclusionAlarmMenu.setMinor_type(3);

        AlarmTypeMenu videoLoseAlarmMenu = new AlarmTypeMenu();
        videoLoseAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_VideoLose));
        videoLoseAlarmMenu.setMajor_type(1);
        videoLoseAlarmMenu.setMinor_type(4);

        AlarmTypeMenu netBreakAlarmMenu = new AlarmTypeMenu();
        netBreakAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_NetworkDisconnectionalarm));
        netBreakAlarmMenu.setMajor_type(1);
        netBreakAlarmMenu.setMinor_type(5);

        AlarmTypeMenu expandIOAlarmMenu = new AlarmTypeMenu();
        expandIOAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_CrossborderDetectionAlarm));
        expandIOAlarmMenu.setMajor_type(1);
        expandIOAlarmMenu.setMinor_type(6);

        AlarmTypeMenu motionDetectionMenu = new AlarmTypeMenu();
        motionDetectionMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_NewMotionDetectionAlarm) );
        motionDetectionMenu.setMajor_type(1);
        motionDetectionMenu.setMinor_type(7);

        AlarmTypeMenu newOcclusionAlarmMenu = new AlarmTypeMenu();
        newOcclusionAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_NewOcclusionDetectionAlarm));
        newOcclusionAlarmMenu.setMajor_type(1);
        newOcclusionAlarmMenu.setMinor_type(8);

        AlarmTypeMenu pirDetectionAlarmMenu = new AlarmTypeMenu();
        pirDetectionAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_PIRAlarm));
        pirDetectionAlarmMenu.setMajor_type(1);
        pirDetectionAlarmMenu.setMinor_type(9);

        AlarmTypeMenu alarmByIoMenu = new AlarmTypeMenu();
        alarmByIoMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_AlarmCameraByIO));
        alarmByIoMenu.setMajor_type(1);
        alarmByIoMenu.setMinor_type(10);

        AlarmTypeMenu dayAndNightMenu = new AlarmTypeMenu();
        dayAndNightMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_DayAndNightAlarm));
        dayAndNightMenu.setMajor_type(1);
        dayAndNightMenu.setMinor_type(11);

        AlarmTypeMenu audioMenu = new AlarmTypeMenu();
        audioMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_AudioAbnormalAlarm));
        audioMenu.setMajor_type(1);
        audioMenu.setMinor_type(12);

        //ip冲突
        AlarmTypeMenu ip_conflict = new AlarmTypeMenu();
        ip_conflict.setAlarmTypeName(UIUtils.getString(R.string.TK_IP_CONFLICT));
        ip_conflict.setMajor_type(1);
        ip_conflict.setMinor_type(14);

        AlarmTypeMenu la_failover_normal_alarm = new AlarmTypeMenu();
        la_failover_normal_alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_LA_FAILOVER_NORMAL_ALARM));
        la_failover_normal_alarm.setMajor_type(1);
        la_failover_normal_alarm.setMinor_type(16);

        AlarmTypeMenu la_failover_standby_alarm = new AlarmTypeMenu();
        la_failover_standby_alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_LA_FAILOVER_STANDBY_ALARM));
        la_failover_standby_alarm.setMajor_type(1);
        la_failover_standby_alarm.setMinor_type(17);

        AlarmTypeMenu power_alarm = new AlarmTypeMenu();
        power_alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_POWER_ALARM));
        power_alarm.setMajor_type(1);
        power_alarm.setMinor_type(18);

        AlarmTypeMenu fan_alarm = new AlarmTypeMenu();
        fan_alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_FAN_ALARM));
        fan_alarm.setMajor_type(1);
        fan_alarm.setMinor_type(19);

        AlarmTypeMenu moveDetectionAlarmMenu = new AlarmTypeMenu();
        // This entry reuses the TK_AlarmMove label of the top-level 1/2 entry but carries the
        // different pair 6/22, so choosing "Other" queries a code that the top-level entry does
        // not.
        moveDetectionAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_AlarmMove));
        moveDetectionAlarmMenu.setMajor_type(6);
        moveDetectionAlarmMenu.setMinor_type(22);

        AlarmTypeMenu hideAlarmMenu = new AlarmTypeMenu();
        hideAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_OcclusionSetectionAlarm));
        hideAlarmMenu.setMajor_type(6);
        hideAlarmMenu.setMinor_type(23);


        //双绊线报警
        AlarmTypeMenu doublePowerAlarm= new AlarmTypeMenu();
        // As with the other UVDN checks, only the label text differs by app type; the pair 6/25 is
        // fixed.
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
            doublePowerAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_DoubleTripwireAlarm_UVDN));
        } else {
            doublePowerAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_DoubleTripwireAlarm));
        }
        doublePowerAlarm.setMajor_type(6);
        doublePowerAlarm.setMinor_type(25);

        //自定义其他报警
        AlarmTypeMenu wanderAlarm= new AlarmTypeMenu();
        wanderAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_WanderingAlarm));
        wanderAlarm.setMajor_type(6);
        wanderAlarm.setMinor_type(26);

        //自定义其他报警
        AlarmTypeMenu wanderManyAlarm= new AlarmTypeMenu();
        wanderManyAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_MultiPersonWanderingAlarm));
        wanderManyAlarm.setMajor_type(6);
        wanderManyAlarm.setMinor_type(27);

        // 行李遗留
        AlarmTypeMenu ItemLeftAlarm= new AlarmTypeMenu();
        ItemLeftAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_ItemLeftAlarm));
        ItemLeftAlarm.setMajor_type(6);
        ItemLeftAlarm.setMinor_type(28);

        // 行李被拿取
        AlarmTypeMenu ItemRemovedAlarm= new AlarmTypeMenu();
        ItemRemovedAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_ItemRemovalAlarm));
        ItemRemovedAlarm.setMajor_type(6);
        ItemRemovedAlarm.setMinor_type(29);

        //速度异常
        AlarmTypeMenu SpeedAbnormalAlarm= new AlarmTypeMenu();
        SpeedAbnormalAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_AbnormalSpeedAlarm));
        SpeedAbnormalAlarm.setMajor_type(6);
        SpeedAbnormalAlarm.setMinor_type(30);

        //逆行
        AlarmTypeMenu rowBackAlarm= new AlarmTypeMenu();
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
            rowBackAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_RetrogradeAlarm_UVDN));
        } else {
            rowBackAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_RetrogradeAlarm));
        }
        rowBackAlarm.setMajor_type(6);
        rowBackAlarm.setMinor_type(31);

        // 非法停车
        AlarmTypeMenu IllegalParkAlarm= new AlarmTypeMenu();
        IllegalParkAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_IllegalParkingAlarm));
        IllegalParkAlarm.setMajor_type(6);
        IllegalParkAlarm.setMinor_type(32);

        // 镜头移位
        AlarmTypeMenu CameraMoveAlarm= new AlarmTypeMenu();
        CameraMoveAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_CameraShiftAlarm));
        CameraMoveAlarm.setMajor_type(6);
        CameraMoveAlarm.setMinor_type(33);

        // 视频信号异常
        AlarmTypeMenu VideoNormalAlarm= new AlarmTypeMenu();
        VideoNormalAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_AbnormalVideoSignalAlarm));
        VideoNormalAlarm.setMajor_type(6);
        VideoNormalAlarm.setMinor_type(34);

        // 车牌识别
        AlarmTypeMenu PlateNumAlarm= new AlarmTypeMenu();
        PlateNumAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_LicensePlateRecognitionAlarm));
        PlateNumAlarm.setMajor_type(6);
        PlateNumAlarm.setMinor_type(37);

        //电子围栏
        AlarmTypeMenu FENCEAlarm= new AlarmTypeMenu();
        FENCEAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_LA_FENCE_ALARM));
        FENCEAlarm.setMajor_type(6);
        FENCEAlarm.setMinor_type(38);

        // The base label matches the 9/6 entry built further down. The "(IPC)" suffix is what
        // distinguishes this 6/41 entry when both are shown.
        AlarmTypeMenu StatisticsThresholdAlarm = new AlarmTypeMenu();
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
            StatisticsThresholdAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_StatisticsThresholdAlarm_UVDN) + "(IPC)");
        } else {
            StatisticsThresholdAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_StatisticsThresholdAlarm) + "(IPC)");
        }
        StatisticsThresholdAlarm.setMajor_type(6);
        StatisticsThresholdAlarm.setMinor_type(41);

        //电子围栏人
        AlarmTypeMenu humanFENCEAlarm= new AlarmTypeMenu();
        humanFENCEAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_LA_FENCE_HUNMAN));
        humanFENCEAlarm.setMajor_type(6);
        humanFENCEAlarm.setMinor_type(42);

        //电子围栏车
        AlarmTypeMenu carFENCEAlarm= new AlarmTypeMenu();
        carFENCEAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_LA_FENCE_VEHICLE));
        carFENCEAlarm.setMajor_type(6);
        carFENCEAlarm.setMinor_type(43);

        //进区域
        AlarmTypeMenu enterAreaAlarmMenu = new AlarmTypeMenu();
        enterAreaAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_EnterTheZoneAlarm));
        enterAreaAlarmMenu.setMajor_type(6);
        enterAreaAlarmMenu.setMinor_type(44);

            AlarmTypeMenu exitAreaAlarmMenu = new AlarmTypeMenu();
            exitAreaAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_ExitAreaAlarm));
            exitAreaAlarmMenu.setMajor_type(6);
            exitAreaAlarmMenu.setMinor_type(45);

        //磁盘报警1-11
        AlarmTypeMenu sysDiskAlarmMenu = new AlarmTypeMenu();
        sysDiskAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_DiskAlarm));
        sysDiskAlarmMenu.setMajor_type(4);
        sysDiskAlarmMenu.setMinor_type(1);


        AlarmTypeMenu sysDiskReadWriteErrorAlarmMenu = new AlarmTypeMenu();
        sysDiskReadWriteErrorAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_DiskreadAndWriteAbnormal));
        sysDiskReadWriteErrorAlarmMenu.setMajor_type(4);
        sysDiskReadWriteErrorAlarmMenu.setMinor_type(2);


        AlarmTypeMenu nasDiskAlarmMenu = new AlarmTypeMenu();
        nasDiskAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_NetworkDiskConnectionFailed));
        nasDiskAlarmMenu.setMajor_type(4);
        nasDiskAlarmMenu.setMinor_type(3);

        AlarmTypeMenu diskFullAlarmMenu = new AlarmTypeMenu();
        diskFullAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_FullDisk));
        diskFullAlarmMenu.setMajor_type(4);
        diskFullAlarmMenu.setMinor_type(4);

        AlarmTypeMenu diskNotExistAlarmMenu = new AlarmTypeMenu();
        diskNotExistAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_DiskDoesNotExist));
        diskNotExistAlarmMenu.setMajor_type(4);
        diskNotExistAlarmMenu.setMinor_type(5);


        AlarmTypeMenu diskSpaceSmallAlarmMenu = new AlarmTypeMenu();
        diskSpaceSmallAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_DiskInsufficient));
        diskSpaceSmallAlarmMenu.setMajor_type(4);
        diskSpaceSmallAlarmMenu.setMinor_type(6);

        AlarmTypeMenu diskNoFormatAlarmMenu = new AlarmTypeMenu();
        diskNoFormatAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_DiskIsNotFormatted));
        diskNoFormatAlarmMenu.setMajor_type(4);
        diskNoFormatAlarmMenu.setMinor_type(7);

        AlarmTypeMenu diskAllFullAlarmMenu = new AlarmTypeMenu();
        diskAllFullAlarmMenu.setAlarmTypeName(UIUtils.getString(R.string.TK_DeviceStorageSpaceInsufficien));
        diskAllFullAlarmMenu.setMajor_type(4);
        diskAllFullAlarmMenu.setMinor_type(8);

        AlarmTypeMenu dataVersionLow = new AlarmTypeMenu();
        dataVersionLow.setAlarmTypeName(UIUtils.getString(R.string.TK_DataVersionIsTooLow));
        dataVersionLow.setMajor_type(4);
        dataVersionLow.setMinor_type(9);

        AlarmTypeMenu dataVersionHigh = new AlarmTypeMenu();
        dataVersionHigh.setAlarmTypeName(UIUtils.getString(R.string.TK_DataVersionIsTooHigh));
        dataVersionHigh.setMajor_type(4);
        dataVersionHigh.setMinor_type(10);

        AlarmTypeMenu dataMatchTooHigh = new AlarmTypeMenu();
        dataMatchTooHigh.setAlarmTypeName(UIUtils.getString(R.string.TK_DiskdoesNotMatch));
        dataMatchTooHigh.setMajor_type(4);
        dataMatchTooHigh.setMinor_type(11);

        AlarmTypeMenu storageSystemFailed = new AlarmTypeMenu();
        storageSystemFailed.setAlarmTypeName(UIUtils.getString(R.string.TK_StorageFailure));
        storageSystemFailed.setMajor_type(5);
        storageSystemFailed.setMinor_type(9);



        //自定义其他报警
        AlarmTypeMenu tem_warning_Alarm= new AlarmTypeMenu();
        tem_warning_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_TemThresholdWarn));
        tem_warning_Alarm.setMajor_type(7);
        tem_warning_Alarm.setMinor_type(0);

        //自定义其他报警
        AlarmTypeMenu tem_max_Alarm= new AlarmTypeMenu();
        tem_max_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_TemThresholdAlarm));
        tem_max_Alarm.setMajor_type(7);
        tem_max_Alarm.setMinor_type(1);

        //自定义其他报警
        AlarmTypeMenu TEM_DIFF_WARNING_Alarm= new AlarmTypeMenu();
        TEM_DIFF_WARNING_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_TemDiffWarn));
        TEM_DIFF_WARNING_Alarm.setMajor_type(7);
        TEM_DIFF_WARNING_Alarm.setMinor_type(4);

        //自定义其他报警
        AlarmTypeMenu TEM_DIFF_ALARM_Alarm= new AlarmTypeMenu();
        TEM_DIFF_ALARM_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_TemperatureDifferenceAlarm));
        TEM_DIFF_ALARM_Alarm.setMajor_type(7);
        TEM_DIFF_ALARM_Alarm.setMinor_type(5);

        //自定义其他报警
        AlarmTypeMenu highTempFaceAlarm= new AlarmTypeMenu();
        highTempFaceAlarm.setAlarmTypeName(UIUtils.getString(R.string.TK_FaceHighTempAlarm));
        highTempFaceAlarm.setMajor_type(7);
        highTempFaceAlarm.setMinor_type(6);

        //自定义其他报警
        AlarmTypeMenu TEMP_NORMAL_DIFF_FACE_Alarm= new AlarmTypeMenu();
        TEMP_NORMAL_DIFF_FACE_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_TempRangeAlarm));
        TEMP_NORMAL_DIFF_FACE_Alarm.setMajor_type(7);
        TEMP_NORMAL_DIFF_FACE_Alarm.setMinor_type(7);

        //自定义其他报警
        AlarmTypeMenu FACE_ALARM_Alarm= new AlarmTypeMenu();
        FACE_ALARM_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_FaceAlarm));
        FACE_ALARM_Alarm.setMajor_type(7);
        FACE_ALARM_Alarm.setMinor_type(8);

        //自定义其他报警
        AlarmTypeMenu HUMANOID_ALARM_Alarm= new AlarmTypeMenu();
        HUMANOID_ALARM_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_HumanoidAlarm));
        HUMANOID_ALARM_Alarm.setMajor_type(7);
        HUMANOID_ALARM_Alarm.setMinor_type(9);

        //自定义其他报警
        AlarmTypeMenu VEHICLE_ALARM_Alarm= new AlarmTypeMenu();
        VEHICLE_ALARM_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_VehicleAlarm));
        VEHICLE_ALARM_Alarm.setMajor_type(7);
        VEHICLE_ALARM_Alarm.setMinor_type(10);

        //自定义其他报警
        AlarmTypeMenu LOW_TEMP_Alarm= new AlarmTypeMenu();
        LOW_TEMP_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_FaceLowTempAlarm));
        LOW_TEMP_Alarm.setMajor_type(7);
        LOW_TEMP_Alarm.setMinor_type(11);

        //自定义其他报警
        AlarmTypeMenu NORMAL_TEMP_FACE_Alarm= new AlarmTypeMenu();
        NORMAL_TEMP_FACE_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_NormalFaceTemperatureAlarm));
        NORMAL_TEMP_FACE_Alarm.setMajor_type(7);
        NORMAL_TEMP_FACE_Alarm.setMinor_type(12);

        //自定义其他报警
        AlarmTypeMenu TEMP_RISE_WARNING_Alarm= new AlarmTypeMenu();
        TEMP_RISE_WARNING_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_TempRiseWarning));
        TEMP_RISE_WARNING_Alarm.setMajor_type(7);
        TEMP_RISE_WARNING_Alarm.setMinor_type(13);

        //自定义其他报警
        AlarmTypeMenu TEMP_RISE_ALARM_Alarm= new AlarmTypeMenu();
        TEMP_RISE_ALARM_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_TempRiseAlarm));
        TEMP_RISE_ALARM_Alarm.setMajor_type(7);
        TEMP_RISE_ALARM_Alarm.setMinor_type(14);

        //自定义其他报警
        AlarmTypeMenu SMOKE_DETECTION_Alarm= new AlarmTypeMenu();
        SMOKE_DETECTION_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_SmokingDetectionAlarm));
        SMOKE_DETECTION_Alarm.setMajor_type(7);
        SMOKE_DETECTION_Alarm.setMinor_type(16);

        //自定义其他报警
        AlarmTypeMenu FIRE_DETECTION_SMOKE_Alarm= new AlarmTypeMenu();
        FIRE_DETECTION_SMOKE_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_FireAndFireDetectionAlarm));
        FIRE_DETECTION_SMOKE_Alarm.setMajor_type(7);
        FIRE_DETECTION_SMOKE_Alarm.setMinor_type(17);

        //自定义其他报警
        AlarmTypeMenu FIRE_DETECTION_Alarm= new AlarmTypeMenu();
        FIRE_DETECTION_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_FireDetectionDlarm));
        FIRE_DETECTION_Alarm.setMajor_type(7);
        FIRE_DETECTION_Alarm.setMinor_type(18);

        //自定义其他报警
        AlarmTypeMenu OVER_TEMP_Alarm= new AlarmTypeMenu();
        OVER_TEMP_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_OverTemperatureAlarm));
        OVER_TEMP_Alarm.setMajor_type(7);
        OVER_TEMP_Alarm.setMinor_type(19);

        //自定义其他报警
        AlarmTypeMenu TEMP_Alarm= new AlarmTypeMenu();
        TEMP_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_LowTemperature));
        TEMP_Alarm.setMajor_type(7);
        TEMP_Alarm.setMinor_type(20);

        //自定义其他报警
        AlarmTypeMenu ABNORMAL_TEMPERATURE_Alarm= new AlarmTypeMenu();
        ABNORMAL_TEMPERATURE_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_ABNORMAL_TEMPER));
        ABNORMAL_TEMPERATURE_Alarm.setMajor_type(7);
        ABNORMAL_TEMPERATURE_Alarm.setMinor_type(21);

        //自定义其他报警
        AlarmTypeMenu REGIST_Alarm= new AlarmTypeMenu();
        REGIST_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_RegistPersonnelAlarm));
        REGIST_Alarm.setMajor_type(9);
        REGIST_Alarm.setMinor_type(0);

        //自定义陌生人报警
        AlarmTypeMenu NOTMASK_Alarm= new AlarmTypeMenu();
        NOTMASK_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_StrangerAlarm));
        NOTMASK_Alarm.setMajor_type(9);
        NOTMASK_Alarm.setMinor_type(1);

        //自定义非口罩报警
        AlarmTypeMenu MASK_Alarm= new AlarmTypeMenu();
        MASK_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_AlarmWithoutMask));
        MASK_Alarm.setMajor_type(9);
        MASK_Alarm.setMinor_type(2);

        //自定义有口罩报警
        AlarmTypeMenu MASK_COMP_Alarm= new AlarmTypeMenu();
        MASK_COMP_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_WearMaskAlarm));
        MASK_COMP_Alarm.setMajor_type(9);
        MASK_COMP_Alarm.setMinor_type(3);

        //自定义注册车牌
        AlarmTypeMenu PLATE_REG_COMP_Alarm= new AlarmTypeMenu();
        PLATE_REG_COMP_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_RegisterLicensePlate));
        PLATE_REG_COMP_Alarm.setMajor_type(9);
        PLATE_REG_COMP_Alarm.setMinor_type(4);

        //自定义非注册车牌
        AlarmTypeMenu PLATE_REG_NOT_COMP_Alarm= new AlarmTypeMenu();
        PLATE_REG_NOT_COMP_Alarm.setAlarmTypeName(UIUtils.getString(R.string.TK_UnregisteredLicensePlate));
        PLATE_REG_NOT_COMP_Alarm.setMajor_type(9);
        PLATE_REG_NOT_COMP_Alarm.setMinor_type(5);

        //统计阈值告警
        AlarmTypeMenu STATISTICSTHRESHOLDALARM= new AlarmTypeMenu();
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.UVDN)) {
            STATISTICSTHRESHOLDALARM.setAlarmTypeName(UIUtils.getString(R.string.TK_StatisticsThresholdAlarm_UVDN));
        } else {
            STATISTICSTHRESHOLDALARM.setAlarmTypeName(UIUtils.getString(R.string.TK_StatisticsThresholdAlarm));
        }
        STATISTICSTHRESHOLDALARM.setMajor_type(9);
        STATISTICSTHRESHOLDALARM.setMinor_type(6);

        //智能运动告警
        AlarmTypeMenu SMARTMOTION2= new AlarmTypeMenu();
        // The label follows the same ui_type rule as the top-level smart motion entry, but the
        // pair is 9/49, which differs from the top-level 9/52.
        if (CustomConfigureManager.getInstant().getConfigurationMaintenance().getEvents().getSmart_motion().getUi_type() == 1){
            SMARTMOTION2.setAlarmTypeName(UIUtils.getString(R.string.TK_HumanVehicleDetection));
        }else{
            SMARTMOTION2.setAlarmTypeName(UIUtils.getString(R.string.TK_AlarmSmartMotion));
        }
        SMARTMOTION2.setMajor_type(9);
        SMARTMOTION2.setMinor_type(49);


        // The first group of adds keeps the major 1 codes together in ascending minor order, up to
        // and including the fan entry.
        otherAlarmTypeMenus.add(ioAlarmMenu);
        otherAlarmTypeMenus.add(videoOcclusionAlarmMenu);
        otherAlarmTypeMenus.add(videoLoseAlarmMenu);
        otherAlarmTypeMenus.add(netBreakAlarmMenu);
        otherAlarmTypeMenus.add(expandIOAlarmMenu);

        otherAlarmTypeMenus.add(motionDetectionMenu);
        otherAlarmTypeMenus.add(newOcclusionAlarmMenu);
        otherAlarmTypeMenus.add(pirDetectionAlarmMenu);
        otherAlarmTypeMenus.add(alarmByIoMenu);
        otherAlarmTypeMenus.add(dayAndNightMenu);
        otherAlarmTypeMenus.add(audioMenu);
        // IP冲突
        otherAlarmTypeMenus.add(ip_conflict);
        otherAlarmTypeMenus.add(la_failover_normal_alarm);
        otherAlarmTypeMenus.add(la_failover_standby_alarm);
        otherAlarmTypeMenus.add(power_alarm);
        otherAlarmTypeMenus.add(fan_alarm);
        otherAlarmTypeMenus.add(moveDetectionAlarmMenu);
        otherAlarmTypeMenus.add(hideAlarmMenu);
        otherAlarmTypeMenus.add(doublePowerAlarm);
        otherAlarmTypeMenus.add(wanderAlarm);
        otherAlarmTypeMenus.add(wanderManyAlarm);
        otherAlarmTypeMenus.add(ItemLeftAlarm);
        otherAlarmTypeMenus.add(ItemRemovedAlarm);
        otherAlarmTypeMenus.add(SpeedAbnormalAlarm);
        otherAlarmTypeMenus.add(rowBackAlarm);
        otherAlarmTypeMenus.add(IllegalParkAlarm);
        otherAlarmTypeMenus.add(CameraMoveAlarm);
        otherAlarmTypeMenus.add(VideoNormalAlarm);
        otherAlarmTypeMenus.add(PlateNumAlarm);
        otherAlarmTypeMenus.add(FENCEAlarm);
        otherAlarmTypeMenus.add(StatisticsThresholdAlarm);
        otherAlarmTypeMenus.add(humanFENCEAlarm);
        otherAlarmTypeMenus.add(carFENCEAlarm);
        otherAlarmTypeMenus.add(enterAreaAlarmMenu);
        otherAlarmTypeMenus.add(exitAreaAlarmMenu);
        otherAlarmTypeMenus.add(sysDiskAlarmMenu);
        otherAlarmTypeMenus.add(sysDiskReadWriteErrorAlarmMenu);
        otherAlarmTypeMenus.add(nasDiskAlarmMenu);
        otherAlarmTypeMenus.add(diskFullAlarmMenu);
        otherAlarmTypeMenus.add(diskNotExistAlarmMenu);
        otherAlarmTypeMenus.add(diskSpaceSmallAlarmMenu);
        otherAlarmTypeMenus.add(diskNoFormatAlarmMenu);

        otherAlarmTypeMenus.add(diskAllFullAlarmMenu);
        otherAlarmTypeMenus.add(dataVersionLow);
        otherAlarmTypeMenus.add(dataVersionHigh);
        otherAlarmTypeMenus.add(dataMatchTooHigh);
        otherAlarmTypeMenus.add(storageSystemFailed);
        otherAlarmTypeMenus.add(tem_warning_Alarm);
        otherAlarmTypeMenus.add(tem_max_Alarm);
        otherAlarmTypeMenus.add(TEM_DIFF_WARNING_Alarm);
        otherAlarmTypeMenus.add(TEM_DIFF_ALARM_Alarm);
        otherAlarmTypeMenus.add(highTempFaceAlarm);
        otherAlarmTypeMenus.add(TEMP_NORMAL_DIFF_FACE_Alarm);
        otherAlarmTypeMenus.add(FACE_ALARM_Alarm);
        otherAlarmTypeMenus.add(HUMANOID_ALARM_Alarm);
        otherAlarmTypeMenus.add(VEHICLE_ALARM_Alarm);
        otherAlarmTypeMenus.add(LOW_TEMP_Alarm);
        otherAlarmTypeMenus.add(NORMAL_TEMP_FACE_Alarm);
        otherAlarmTypeMenus.add(TEMP_RISE_WARNING_Alarm);
        otherAlarmTypeMenus.add(TEMP_RISE_ALARM_Alarm);
        otherAlarmTypeMenus.add(SMOKE_DETECTION_Alarm);
        otherAlarmTypeMenus.add(FIRE_DETECTION_SMOKE_Alarm);
        otherAlarmTypeMenus.add(FIRE_DETECTION_Alarm);
        otherAlarmTypeMenus.add(OVER_TEMP_Alarm);
        otherAlarmTypeMenus.add(TEMP_Alarm);
        otherAlarmTypeMenus.add(ABNORMAL_TEMPERATURE_Alarm);
        otherAlarmTypeMenus.add(REGIST_Alarm);
        otherAlarmTypeMenus.add(NOTMASK_Alarm);
        otherAlarmTypeMenus.add(MASK_Alarm);
        otherAlarmTypeMenus.add(MASK_COMP_Alarm);
        otherAlarmTypeMenus.add(PLATE_REG_COMP_Alarm);
        otherAlarmTypeMenus.add(PLATE_REG_NOT_COMP_Alarm);
        otherAlarmTypeMenus.add(STATISTICSTHRESHOLDALARM);
        otherAlarmTypeMenus.add(SMARTMOTION2);
    }


    /**
     * Reads the alarm dates from the native side as one comma-separated string and builds one menu
     * entry per non-empty piece, then sorts them with AlarmsRepository.sortData. If the string is
     * null or empty, today's date in dateFormat becomes the only entry. For example, the pieces
     * "A", "" and "B" of "A,,B" yield two entries.
     */
    public ArrayList<AlarmDateMenu> initAlarmDateMenu() {
        ArrayList<AlarmDateMenu> alarmDateMenus = new ArrayList<>();
        String sqliteDateStr = AlarmManager.getInstant().getSqliteDates();
        if (sqliteDateStr == null || sqliteDateStr.length() == 0) {
            Date date = Calendar.getInstance().getTime();
            sqliteDateStr = dateFormat.format(date);
        } else {
            Date date = Calendar.getInstance().getTime();
            sqliteDateStr.contains(dateFormat.format(date));
        }
        // Strings of four characters or fewer produce no entries at all, and the sort then runs on
        // an empty list. A longer string without a comma is taken as a single date, unchanged.
        if (sqliteDateStr.length() > 4) {
            if (!sqliteDateStr.contains(",")) {
                AlarmDateMenu alarmDateMenu = new AlarmDateMenu();
                alarmDateMenu.setAlarmDate(sqliteDateStr);
                alarmDateMenus.add(alarmDateMenu);
            } else {
                // String.split drops trailing empty pieces, and the length check skips empty
                // middle pieces such as the one between two adjacent commas.
                String[] sqliteDates = sqliteDateStr.split(",");
                for (int i = 0; i < sqliteDates.length; i++) {
                    if (sqliteDates[i].length() > 0) {
                        AlarmDateMenu alarmDateMenu = new AlarmDateMenu();
                        alarmDateMenu.setAlarmDate(sqliteDates[i]);
                        alarmDateMenus.add(alarmDateMenu);
                    }
                }
            }
        }
        AlarmsRepository.sortData(alarmDateMenus);
        return alarmDateMenus;
    }

    /**
     * Gives the menu whatever list DeviceManager currently holds. updateAlarmDeviceMenu later
     * indexes that list by the same positions.
     */
    public List<DeviceInfos> initDeviceMenu() {
        List<DeviceInfos> deviceInfosList = DeviceManager.getInstant().getDeviceList();
        return deviceInfosList;
    }

    /**
     * Returns at once. The query runs on singleExecutor, and its results reach the screen only
     * through the values that getAlarmFromDBBusiness posts to AlarmsRepository, not through a
     * return value or a callback.
     */
    public void getAlarmFromDB(final boolean isRefresh, final ArrayList<AlarmsListBean> alarmList, final AlarmMenuSelectLayout<DeviceInfos> alarmDeviceMenuLayout,
                               final AlarmMenuSelectLayout<AlarmTypeMenu> alarmTypeMenuLayout,
                               final AlarmMenuSelectLayout<AlarmDateMenu> alarmTimeMenuLayout,
                               final AlarmsFragmentAlarmListView alarmListView,
                               final ArrayList<AlarmDateMenu> alarmDateMenus) {
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log2.i("getAlarmFromDB","AlarmMainLayoutPre"+"::classs");
                getAlarmFromDBBusiness(isRefresh, alarmList, alarmDeviceMenuLayout,
                        alarmTypeMenuLayout, alarmTimeMenuLayout,
                        alarmListView);
            }
        });
    }

    /**
     * 从本地获取报警信息
     *
     * @param sourceDataList 前面Bean装的数据
     * @param deviceMenu     装的设备信息
     * @param altmMenu       装的报警类型信息
     * @param altdMenu       装的报警日期
     */

    private void getAlarmFromDBBusiness(boolean isRefresh, ArrayList<AlarmsListBean> sourceDataList, final AlarmMenuSelectLayout<DeviceInfos> deviceMenu,
                                        final AlarmMenuSelectLayout<AlarmTypeMenu> altmMenu,
                                        final AlarmMenuSelectLayout<AlarmDateMenu> altdMenu, final AlarmsFragmentAlarmListView alarmListView) {
        // Runs on the executor thread. It builds a condition object with four arrays (deviceList,
        // alarmTypeList, alarmTimeList, rowIdList), asks AlarmManager for up to 30 matching rows,
        // and merges them into sourceDataList before posting the grouped result.
        Log2.i("getAlarmFromDB","getAlarmFromDBBusiness");
        // Clearing on refresh empties the caller's list. That also keeps rowIdList empty further
        // down, so a refresh always asks for the first page.
        if (isRefresh) {
            sourceDataList.clear();
        }
        // The date menu's select type is read first and later reduced to the dateType flag passed
        // to the native query.
        int queryType = altdMenu.getSelectType();
        List<DeviceInfos> deviceArray = deviceMenu.getMenuListData();
        try {
            JSONObject conditionObj = new JSONObject();
            JSONArray deviceArr = new JSONArray();
            // Only selected devices go into deviceList, each with the channel ids that belong in
            // its channelList. Null entries in the menu list are skipped.
            for (int i = 0; i < deviceArray.size(); i++) {
                JSONObject deviceJSONObject = new JSONObject();
                DeviceInfos deviceInfo = deviceArray.get(i);
                if (deviceInfo != null) {
                    boolean isSelect = false;
                    List<ChannelInfo> channelArray = deviceInfo.getChannels();
                    JSONArray channelArr = new JSONArray();
                    // The per-channel path applies only to devices with more than one channel.
                    // There, a device whose channels are all unselected is left out even if the
                    // device itself is flagged as selected.
                    if (channelArray != null && channelArray.size() > 1) {
                        //获取通道
                        for (int j = 0; j < channelArray.size(); j++) {
                            ChannelInfo ch = channelArray.get(j);
                            if (ch.isAlarmMenuSelect()) {
                                channelArr.put(ch.getID());
                                isSelect = true;
                            }
                        }
                        deviceJSONObject.put("channelList", channelArr);
                    } else {
                        if (deviceInfo.isSelect()) {
                            // Devices with at most one channel, or with no channel list, use the
                            // device's own flag. The single channel id is 1 when the platform type
                            // is 0 and 0 for any other platform type, so platform 0 sends [1] and
                            // platform 1 sends [0].
                            if (deviceInfo.getPlatformType() == 0) {
                                channelArr.put(1);
                            } else {
                                channelArr.put(0);
                            }
                            deviceJSONObject.put("channelList", channelArr);
                            isSelect = true;
                        }
                    }
                    // Each written entry pairs deviceId with the channelList set above. For
                    // example, a device with three channels and only channel 2 selected becomes
                    // channelList [2] plus its id.
                    if (isSelect) {
                        deviceJSONObject.put("deviceId", deviceInfo.getID());
                        deviceArr.put(deviceJSONObject);
                    }
                }
            }
            JSONArray alarmTypeListArr = new JSONArray();
            List<AlarmTypeMenu> alarmTypeMenu = altmMenu.getMenuListData();
            // Each selected type entry adds one major/minor object. An empty or null type list
            // leaves alarmTypeList empty.
            if (alarmTypeMenu != null && alarmTypeMenu.size() > 0) {
                //获取选中的报警类型的major_type和minor_type
                for (int i = 0; i < alarmTypeMenu.size(); i++) {
                    AlarmTypeMenu am = alarmTypeMenu.get(i);
                    // A selected -1/-1 entry is replaced by all 74 pairs from otherAlarmTypeMenus,
                    // in that list's order, so one tick on "Other" adds 74 objects to the
                    // condition.
                    if (am.isSelect()) {
                        int major_type = am.getMajor_type();
                        int minor_type = am.getMinor_type();
                        //处理其他类型的报警
                        if (major_type == -1 && minor_type == -1) {
                            for (int j = 0; j < otherAlarmTypeMenus.size(); j++) {
                                JSONObject alarmType = new JSONObject();
                                AlarmTypeMenu am1 = otherAlarmTypeMenus.get(j);
                                major_type = am1.getMajor_type();
                                minor_type = am1.getMinor_type();
                                alarmType.put("major_type", major_type);
                                alarmType.put("minor_type", minor_type);
                                alarmTypeListArr.put(alarmType);
                            }
                        } else {
                            JSONObject alarmType = new JSONObject();
                            alarmType.put("major_type", major_type);
                            alarmType.put("minor_type", minor_type);
                            alarmTypeListArr.put(alarmType);
                        }

                    }
                }

            }
            JSONArray alarmTimeListArr = new JSONArray();
            JSONArray rowIdListArr = new JSONArray();
            List<AlarmDateMenu> alarmDateMenu = altdMenu.getMenuListData();
            // Each selected date becomes a whole-day range. A date string D turns into start_time
            // "D 00:00:00" and end_time "D 23:59:59".
            if (alarmDateMenu != null && !alarmDateMenu.isEmpty()) {
                for (int i = 0; i < alarmDateMenu.size(); i++) {
                    AlarmDateMenu am = alarmDateMenu.get(i);
                    if (am.isSelect()) {
                        JSONObject alarmTime = new JSONObject();
                        String startTime = am.getAlarmDate() + " 00:00:00";
                        String endTime = am.getAlarmDate() + " 23:59:59";
                        alarmTime.put("start_time", startTime);
                        alarmTime.put("end_time", endTime);
                        alarmTimeListArr.put(alarmTime);
                    }
                }
            }
            // Row ids are sent only when the caller's list already holds rows, which is the
            // load-more case. After a refresh the list was just cleared, so rowIdList goes out
            // empty.
            if (!sourceDataList.isEmpty()) {
                List<Integer> rowIdS = AlarmsRepository.getRowIdS();
                int rowIdSize = rowIdS.size();
                for (int i = 0; i < rowIdSize; i++) {
                    rowIdListArr.put(rowIdS.get(i));
                }
            }

            // The serialized condition has the shape
            // {"deviceList":[...],"alarmTypeList":[...],"alarmTimeList":[...],"rowIdList":[...]}
            // and is logged before the call.
            conditionObj.put("deviceList", deviceArr);
            conditionObj.put("alarmTypeList", alarmTypeListArr);
            conditionObj.put("alarmTimeList", alarmTimeListArr);
            conditionObj.put("rowIdList", rowIdListArr);
            String sqlConditionStr = conditionObj.toString();
            Log2.i("alarm","sql condition="+sqlConditionStr);
            // The native call takes dateType 0 only when the date menu's select type is 0. Any
            // other select type, such as 2, becomes 1.
            int dateType = 0;
            if (queryType != 0) {
                dateType = 1;
            }
            // The last argument, 30, is the page size. The same number decides below whether more
            // data exists.
            String alarmStr = AlarmManager.getInstant().getAlarmByConditionFromDB(sqlConditionStr, dateType, 30);
            boolean haveNoMoreData;
            List<AlarmsListBean> list = new ArrayList<>();

            // A null result, an empty one, or the literal text "null\n" leaves the list empty.
            // Anything else is parsed by Gson into AlarmsListBean objects, and a parse error jumps
            // to the catch below without posting anything.
            if(alarmStr!=null && !alarmStr.equals("null\n") && alarmStr.length()>0){
                list = CommUtils.getInstant().getGson().fromJson(alarmStr, new TypeToken<List<AlarmsListBean>>() {
                }.getType());
            }

            // Fewer than 30 rows means the last page. A full page also counts as the last one when
            // the stored row-id list is non-empty and equals the array just sent. Otherwise more
            // data is assumed, and the sent array is stored for comparison on the next call. For
            // example, 12 rows gives true at once, while 30 rows on a first page stores the empty
            // array and gives false.
            if (list.size() < 30) {
                //没有更多数据
                haveNoMoreData = true;
            } else if  (AlarmsRepository.getRowIdList().length() > 0 && AlarmsRepository.getRowIdList().equals(rowIdListArr)) {
                //没有更多数据
                haveNoMoreData = true;
            } else {
                //有更多数据
                haveNoMoreData = false;
                AlarmsRepository.setRowIdList(rowIdListArr);
            }

            // The no-more-data flag is posted before the rows are merged and posted, so observers
            // receive the paging state ahead of the new list.
            AlarmsRepository.INSTANCE.getNoMoreData().postValue(haveNoMoreData);
            // The merge writes into the caller's list, which is also the list checked for
            // emptiness on the next load-more. That list is then grouped with
            // tranToGroupDataSource and posted.
            AlarmsRepository.appendDataSource(list, sourceDataList);

            AlarmsRepository.INSTANCE.getDataSource().postValue(AlarmsRepository.tranToGroupDataSource(sourceDataList));


            Log.e("devtrace", "devtrace_getAlarmFromDB: alarmByConditionFromDB = " + alarmStr);
        } catch (Exception error) {
            Log.e("devtrace", "devtrace_getAlarmFromDB: error = " + error.toString());
        }

    }

    /**
     * A refresh with isRefresh false: the existing rows stay in place, so the condition carries
     * the repository's row ids and the new page is appended.
     */
    public void loadMore(final ArrayList<AlarmsListBean> alarmList, final AlarmMenuSelectLayout<DeviceInfos> alarmDeviceMenuLayout,
                         final AlarmMenuSelectLayout<AlarmTypeMenu> alarmTypeMenuLayout,
                         final AlarmMenuSelectLayout<AlarmDateMenu> alarmTimeMenuLayout,
                         final AlarmsFragmentAlarmListView alarmListView,
                         final ArrayList<AlarmDateMenu> alarmDateMenus) {

        getAlarmFromDB(false, alarmList, alarmDeviceMenuLayout,
                alarmTypeMenuLayout, alarmTimeMenuLayout, alarmListView, alarmDateMenus);
    }


    /**
     * Keeps the device menu list in step with DeviceManager after one device changes at the given
     * position, then tells the layout. isRemoveState 0 adds or replaces, 1 removes, and any other
     * value only notifies. A position of -1 does nothing.
     */
    public void updateAlarmDeviceMenu(AlarmMenuSelectLayout<DeviceInfos> alarmDeviceMenuLayout, int position, int isRemoveState) {
        if (position != -1) {
            List<DeviceInfos> menuDatas = alarmDeviceMenuLayout.getMenuListData();
            List<DeviceInfos> deviceInfosList = DeviceManager.getInstant().getDeviceList();
            // An empty device list ends the call before any change or layout update, whatever
            // isRemoveState is.
            if (deviceInfosList.size() < 1) {
                return;
            }
            // For adds and edits, the position must be valid in DeviceManager's list. A position
            // at or beyond the menu's size appends; for example, position 3 with three menu items
            // appends, while position 1 replaces the second item.
            if (isRemoveState == 0) {//增加或者修改
                DeviceInfos deviceInfo = deviceInfosList.get(position);
                if (position >= menuDatas.size()) {//增加
                    menuDatas.add(deviceInfo);
                } else {//修改
                    menuDatas.set(position, deviceInfo);
                }
            } else if (isRemoveState == 1) {//移除
                // A removal happens only when the menu has an item at that position. The layout is
                // notified either way.
                if (menuDatas.size() > 0 && menuDatas.size() > position) {
                    menuDatas.remove(position);
                }
            }
            alarmDeviceMenuLayout.updateAlarmDeviceMenu(position, isRemoveState);
        }
    }

    /**
     * Undoes uncommitted menu changes by copying each saved flag back into the live selection for
     * devices, their channels, types and dates, then redraws each layout. It relies on
     * saveMenuSelectStatus having stored those flags earlier.
     */
    public void menuCancelRestore(final AlarmMenuSelectLayout<DeviceInfos> alarmDeviceMenuLayout,
                                  final AlarmMenuSelectLayout<AlarmTypeMenu> alarmTypeMenuLayout,
                                  final AlarmMenuSelectLayout<AlarmDateMenu> alarmDateMenuLayout) {
        // All three lists are fetched before any restore. The device and channel restore skips
        // null device entries, while the type and date loops do not check their entries for null.
        List<DeviceInfos> deviceDatas = alarmDeviceMenuLayout.getMenuListData();
        List<AlarmTypeMenu> alarmTypeDatas = alarmTypeMenuLayout.getMenuListData();
        List<AlarmDateMenu> alarmDateDatas = alarmDateMenuLayout.getMenuListData();
        if (deviceDatas != null) {
            for (int i = 0; i < deviceDatas.size(); i++) {
                DeviceInfos deviceInfo = deviceDatas.get(i);
                if (deviceInfo != null) {
                    Log.e("devtrace", "devtrace_onBindViewHolder_SaveSelect 111 = " + deviceInfo.getSaveSelect() + " ip = " + deviceInfo.getAddress());
                    deviceInfo.setSelect(deviceInfo.getSaveSelect());
                    Log.e("devtrace", "devtrace_onBindViewHolder_Select 222 = " + deviceInfo.isSelect() + " ip = " + deviceInfo.getAddress());
                    List<ChannelInfo> channelInfos = deviceInfo.getChannels();
                    if (channelInfos != null) {
                        for (int j = 0; j < channelInfos.size(); j++) {
                            ChannelInfo channelInfo = channelInfos.get(j);
                            channelInfo.setAlarmMenuSelect(channelInfo.getSaveAlarmMenuSelect());
                        }
                    }
                }
            }
        }
        // The device layout is redrawn through the same updateAlarmDateMenu method that the type
        // and date layouts use.
        alarmDeviceMenuLayout.updateAlarmDateMenu();

        if (alarmTypeDatas != null) {
            for (int i = 0; i < alarmTypeDatas.size(); i++) {
                AlarmTypeMenu alarmTypeMenu = alarmTypeDatas.get(i);
                alarmTypeMenu.setSelect(alarmTypeMenu.getSaveSelect());
            }
        }
        alarmTypeMenuLayout.updateAlarmDateMenu();

        if (alarmDateDatas != null) {
            for (int i = 0; i < alarmDateDatas.size(); i++) {
                AlarmDateMenu alarmDateMenu = alarmDateDatas.get(i);
                alarmDateMenu.setSelect(alarmDateMenu.getSaveSelect());
            }
        }
        alarmDateMenuLayout.updateAlarmDateMenu();
    }

    /**
     * 缓冲当前选中的状态
     */
    public void saveMenuSelectStatus(final AlarmMenuSelectLayout<DeviceInfos> alarmDeviceMenuLayout,
                                     final AlarmMenuSelectLayout<AlarmTypeMenu> alarmTypeMenuLayout,
                                     final AlarmMenuSelectLayout<AlarmDateMenu> alarmDateMenuLayout) {
        // Stores the current selection as the value that menuCancelRestore brings back. Only the
        // device layout is checked for null, and a null device layout skips the whole snapshot.
        if (alarmDeviceMenuLayout != null) {
            List<DeviceInfos> deviceDatas = alarmDeviceMenuLayout.getMenuListData();
            List<AlarmTypeMenu> alarmTypeDatas = alarmTypeMenuLayout.getMenuListData();
            List<AlarmDateMenu> alarmDateDatas = alarmDateMenuLayout.getMenuListData();
            if (deviceDatas != null) {
                for (int i = 0; i < deviceDatas.size(); i++) {
                    DeviceInfos deviceInfo = deviceDatas.get(i);
                    if (deviceInfo != null) {
                        deviceInfo.setSaveSelect(deviceInfo.isSelect());
                        // Each device is collapsed while its selection is saved, so the device
                        // menu next opens with no device expanded.
                        deviceInfo.setExpand(false);
                        List<ChannelInfo> channelInfos = deviceInfo.getChannels();
                        if (channelInfos != null) {
                            for (int j = 0; j < channelInfos.size(); j++) {
                                ChannelInfo channelInfo = channelInfos.get(j);
                                channelInfo.setSaveAlarmMenuSelect(channelInfo.isAlarmMenuSelect());
                            }
                        }
                    }
                }
            }

            if (alarmTypeDatas != null) {
                for (int i = 0; i < alarmTypeDatas.size(); i++) {
                    AlarmTypeMenu alarmTypeMenu = alarmTypeDatas.get(i);
                    alarmTypeMenu.setSaveSelect(alarmTypeMenu.isSelect());
                }
            }
            if (alarmDateDatas != null) {
                for (int i = 0; i < alarmDateDatas.size(); i++) {
                    AlarmDateMenu alarmDateMenu = alarmDateDatas.get(i);
                    alarmDateMenu.setSaveSelect(alarmDateMenu.isSelect());
                }
            }
        }

    }

    /**
     * 通知父菜单当前选中的子菜单数目
     *
     * @param alarmDeviceMenuLayout 装的设备信息
     * @param alarmTypeMenuLayout   装的报警类型
     * @param alarmDateMenuLayout   装的日期
     * @param menu_package          上面三个menu的集合
     */
    public void notifySelectNum(AlarmMenuSelectLayout<DeviceInfos> alarmDeviceMenuLayout,
                                AlarmMenuSelectLayout<AlarmTypeMenu> alarmTypeMenuLayout,
                                AlarmMenuSelectLayout<AlarmDateMenu> alarmDateMenuLayout, DropDownMenu menu_package) {

        // Counts selections for the three tab labels at indices 0, 2 and 4. A device counts as
        // selected if its own flag is set or if any of its channels is selected.
        int deviceCount = 0;
        List<DeviceInfos> deviceDatas = alarmDeviceMenuLayout.getMenuListData();
        if (deviceDatas != null) {
            for (int i = 0; i < deviceDatas.size(); i++) {
                DeviceInfos deviceInfo = deviceDatas.get(i);
                if (deviceInfo != null) {
                    if (deviceInfo.isSelect()) {//设备选中
                        deviceCount++;
                    } else {
                        List<ChannelInfo> channelInfos = deviceInfo.getChannels();
                        if (channelInfos != null) {
                            for (int j = 0; j < channelInfos.size(); j++) {
                                ChannelInfo channelInfo = channelInfos.get(j);
                                // The break counts a device once, however many of its channels are
                                // selected.
                                if (channelInfo != null && channelInfo.isAlarmMenuSelect()) {//如果子通道勾选了
                                    deviceCount++;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        int alarmTypeCount = 0;

        List<AlarmTypeMenu> alarmTypeDatas = alarmTypeMenuLayout.getMenuListData();
        if (alarmTypeDatas != null) {
            for (int i = 0; i < alarmTypeDatas.size(); i++) {
                AlarmTypeMenu alarmTypeMenu = alarmTypeDatas.get(i);
                if (alarmTypeMenu != null && alarmTypeMenu.isSelect()) {
                    alarmTypeCount++;
                }
            }
        }
        int alarmDateCount = 0;
        List<AlarmDateMenu> alarmDateDatas = alarmDateMenuLayout.getMenuListData();
        if (alarmDateDatas != null) {
            for (int i = 0; i < alarmDateDatas.size(); i++) {
                AlarmDateMenu alarmDateMenu = alarmDateDatas.get(i);
                if (alarmDateMenu != null && alarmDateMenu.isSelect()) {
                    alarmDateCount++;
                }
            }
        }

        // The device tab does not compare its count to the total. It shows a plain label when the
        // layout's select type is 0 or 1, and otherwise adds the count in brackets with the
        // highlight flag set.
        if (deviceCount > 0) {
            int selectType = alarmDeviceMenuLayout.getSelectType();
            if (selectType == 0 || selectType == 1) {
                menu_package.changeTabMenuText(0, UIUtils.getString(R.string.TK_Device), false);
            } else {
                menu_package.changeTabMenuText(0, UIUtils.getString(R.string.TK_Device) + "(" + deviceCount + ")", true);
            }
        } else {
            menu_package.changeTabMenuText(0, UIUtils.getString(R.string.TK_Device), false);
        }
        // The type and date tabs show the count, with the highlight flag, only for a partial
        // selection. For example, 3 of 5 types gives the TK_Type text plus "(3)" with true, while
        // 5 of 5 or 0 of 5 gives the plain text with false.
        if (alarmTypeCount > 0) {
            if (alarmTypeCount == alarmTypeDatas.size()) {
                menu_package.changeTabMenuText(2, UIUtils.getString(R.string.TK_Type), false);
            } else {
                menu_package.changeTabMenuText(2, UIUtils.getString(R.string.TK_Type) + "(" + alarmTypeCount + ")", true);
            }
        } else {
            menu_package.changeTabMenuText(2, UIUtils.getString(R.string.TK_Type), false);
        }

        if (alarmDateCount > 0) {
            if (alarmDateCount == alarmDateDatas.size()) {
                menu_package.changeTabMenuText(4, UIUtils.getString(R.string.TK_Date), false);
            } else {
                menu_package.changeTabMenuText(4, UIUtils.getString(R.string.TK_Date) + "(" + alarmDateCount + ")", true);
            }
        } else {
            menu_package.changeTabMenuText(4, UIUtils.getString(R.string.TK_Date), false);
        }
    }


    /**
     * 从本地仓库删除对应的报警信息
     */
    public void deleteAlarmItem(AlarmMainLayout updateLayout, AlarmVideoPlayWindow alarmVideoPlayWindow, AlarmsListBean bean) {
        // Deletion is left entirely to AlarmsRepository.removeAlarm, which also receives the
        // playback window.
        AlarmsRepository.removeAlarm(bean, alarmVideoPlayWindow);
    }


    /**
     * Opens playback for one alarm: it checks that the alarm type has video, resolves the channel,
     * starts ten seconds before the alarm, picks a display name, and plays if the device is online
     * or shows an offline state if not.
     */
    public void playVideo(AlarmVideoPlayWindow alarmVideoPlayWindow, AlarmsListBean alarmsListBean, int addWindowIndex) {
        // Alarms from devices of type 1 skip the type filter. For other devices, major 1 with
        // minors 1, 5, 14, 16, 17, 18 or 19, and every major 4 or 5 alarm, return without any UI.
        // These are the pairs that initOtherAlarmType labels with IO, network, IP, failover,
        // power, fan, disk and storage names.
        if (alarmsListBean.getDevice_type() != 1) {
            int major = alarmsListBean.getMajor_type();
            int mimor = alarmsListBean.getMinor_type();
            if (((major == 1 && mimor == 1) || (major == 1 && mimor == 5) || (major == 1 && mimor == 14) || (major == 1 && mimor == 16) || (major == 1 && mimor == 17) || (major == 1 && mimor == 18) || (major == 1 && mimor == 19))
                    || major == 4 || major == 5) {
                return;
            }
        }
        String deviceId = alarmsListBean.getDevice_id();
        // For most devices, src_id is used as the channel unchanged. Only type 1 devices with a
        // value of zero or below fall into the parsing below.
        int channelId = alarmsListBean.getSrc_id();//通道号
        // For device type 1 with no usable src_id, the digits right after "CameraId=" are taken,
        // so "CameraId=12" yields channel 12. A missing source name, a missing marker, or a
        // non-digit all fall back to channel 1.
        if (alarmsListBean.getDevice_type() == 1 && channelId <= 0) {
            // 从来源名称中的 CameraId= 解析通道号
            String sourceName = alarmsListBean.getSourceName();
            if (sourceName != null) {
                String[] sourceNameArray = sourceName.split("CameraId=");
                if (sourceNameArray.length > 1) {
                    // The limit of 2 splits only at the first non-digit, so for text like
                    // "12;rest" after the marker, the first piece is "12".
                    String tempChannel = sourceNameArray[1].split("\\D", 2)[0];
                    try {
                        channelId = Integer.parseInt(tempChannel);
                    } catch (Exception e) {
                        channelId = 1;
                    }
                } else {
                    channelId = 1;
                }
            } else {
                channelId = 1;
            }
        }

        String alarmDate = alarmsListBean.getDate();
        // Slashes become dashes so that either separator parses with dateTimeFormat. A time value
        // containing a space is treated as a full timestamp; otherwise it is joined with the
        // separate date field.
        String alarmTime = alarmsListBean.getTime().replaceAll("/", "-");
        if (alarmTime.contains(" ")) {
            try {
                Date date = dateTimeFormat.parse(alarmTime);
                // Ten seconds are subtracted so that playback starts before the event. For
                // example, 10:00:05 becomes 09:59:55, while 00:00:05 becomes 23:59:55 and the date
                // moves back one day. If parsing fails, both values stay unshifted.
                long time = date.getTime() - (10 * 1000);
                date.setTime(time);
                String datetime = dateTimeFormat.format(date);
                alarmDate = datetime.split(" ")[0];
                alarmTime = datetime.split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Here the separate date field supplies the day. In the branch above, that field is
            // replaced by the day taken from the shifted timestamp.
            try {
                Date date = dateTimeFormat.parse(alarmDate + " " + alarmTime);
                long time = date.getTime() - (10 * 1000);
                date.setTime(time);
                String datetime = dateTimeFormat.format(date);
                String[] tempArr = datetime.split(" ");
                alarmDate = tempArr[0];
                alarmTime = tempArr[1];
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The display name falls back from the nickname to the IP when net_linktype is 1, and to
        // the UUID otherwise.
        String deviceName = alarmsListBean.getNickname();
        if (deviceName == null || deviceName.length() == 0) {
            if (alarmsListBean.getNet_linktype() == 1) {
                deviceName = alarmsListBean.getIp();
            } else {
                deviceName = alarmsListBean.getUuid();
            }
        }
        String channelName = alarmsListBean.getChannelNickname();
        // An alarm whose device is not in DeviceManager does nothing: it neither plays nor shows
        // the offline view.
        DeviceInfos deviceInfo = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceId);

        if (deviceInfo != null) {
            // The device plays when its status is 1, or once regardless of status while
            // isGooglePushFirstInit is set. The flag is cleared below, so the next call checks
            // status again.
            if (deviceInfo.getStatus() == 1 || MyApplication.isGooglePushFirstInit) {
                // Only devices with more than one channel get a default TK_Channel label such as
                // "TK_Channel text:2". A single-channel device keeps an empty channel name.
                if (deviceInfo.getChannelNum() > 1) {
                    if (channelName == null || channelName.length() == 0) {
                        channelName = UIUtils.getString(com.pribetra.sunview.R.string.TK_Channel) + ":" + channelId;
                    }

                }
                MyApplication.isGooglePushFirstInit = false;
                // A play date, when present, replaces the shifted alarm date. The shifted alarm
                // time is still used with it.
                if (alarmsListBean.getPlayDate() != null) {
                    Log2.i("实际播放的日期",alarmsListBean.getPlayDate());
                    alarmVideoPlayWindow.playVideo(deviceName,channelName, deviceId, channelId, alarmsListBean.getPlayDate(), alarmTime, addWindowIndex, alarmsListBean.getRowId(),deviceInfo.getPlatformType(),deviceInfo.getLoginHandle());
                } else {
                    alarmVideoPlayWindow.playVideo(deviceName, channelName, deviceId, channelId, alarmDate, alarmTime, addWindowIndex, alarmsListBean.getRowId(),deviceInfo.getPlatformType(),deviceInfo.getLoginHandle());
                }
            } else {
                // An offline device shows the offline view for the same names and starts a
                // DevicePushControl job that waits for the device to come online, passing it the
                // alarm.
                LogUtils.iTag("device is offline", "wait for online");
                alarmVideoPlayWindow.showOfflineUI(deviceName, channelName);
                DevicePushControl.startWaitingDeviceOnlineJob(alarmsListBean);
            }

        }
    }

    /**
     * Adds a date to the date menu only if no entry already has that exact string, then re-sorts
     * and redraws. A duplicate returns before either step.
     */
    public void updateAlarmDate(AlarmMenuSelectLayout<AlarmDateMenu> alarmDateMenuLayout,
                                final ArrayList<AlarmDateMenu> alarmDateMenus, String alarmDate) {
        for (int i = 0; i < alarmDateMenus.size(); i++) {
            String date = alarmDateMenus.get(i).getAlarmDate();
            if (date.equals(alarmDate)) {
                return;
            }
        }
        // New dates are appended and then ordered by the same AlarmsRepository.sortData call that
        // initAlarmDateMenu uses.
        AlarmDateMenu alarmDateMenu = new AlarmDateMenu();
        alarmDateMenu.setAlarmDate(alarmDate);
        alarmDateMenus.add(alarmDateMenu);
        AlarmsRepository.sortData(alarmDateMenus);
        alarmDateMenuLayout.updateAlarmDateMenu(alarmDateMenus);
    }

    /**
     * Launches MainVideoActivity for the alarm's device. The device is passed as a JSON list with
     * one DeviceInfos per channel, together with the window to select and the alarm time. A null
     * alarm returns without launching.
     */
    public void onPreviewingVideo(Activity activity, AlarmsListBean alarmsListBean, boolean isPlayback) {
        if (alarmsListBean == null) {
            return;
        }
        String deviceId = alarmsListBean.getDevice_id();
        // Both lookups use the alarm's device id. If the device is unknown, the activity still
        // starts, with an empty deviceInfo extra and window 0.
        DeviceInfos infoBean = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceId);
        int deviceIndex = DeviceManager.getInstant().getDeviceIndex(alarmsListBean.getDevice_id());
        Intent mainVideoActivity = new Intent(activity, MainVideoActivity.class);
        List<ChannelInfo> channels;
        String sendData = "";
        // Defaults to the first window. The channel loop moves it to the channel whose id matches
        // the alarm's src_id.
        int selectWindow = 0;


        if (infoBean != null) {
            channels = infoBean.getChannels();
            List<DeviceInfos> videoArr = new ArrayList<>();

            // Each channel yields its own copy of the device fields with that channel's id, name
            // and state. With channel ids 1, 2 and 3 and a src_id of 2, selectWindow becomes 1. If
            // no id matches, it stays 0, and if several match, the last one wins.
            if (channels != null && channels.size() != 0) {
                ChannelInfo channelBean;
                for (int j = 0; j < channels.size(); j++) {
                    channelBean = channels.get(j);
                    DeviceInfos info = new DeviceInfos();

                    info.setID(infoBean.getID());
                    info.setAddress(infoBean.getAddress());

                    info.setDeviceStyle(infoBean.getDeviceStyle());
                    info.setDeviceCheck(infoBean.isDeviceCheck());
                    info.setIDFromDevice(infoBean.getIDFromDevice());
                    info.setDeviceType(infoBean.getDeviceType());
                    info.setDeviceType(infoBean.getDeviceType());
                    info.setLocalPort(infoBean.getLocalPort());
                    info.setNetLinkType(infoBean.getNetLinkType());
                    info.setUUID(infoBean.getUUID());
                    info.setVideoChannelId(channelBean.getID());
                    info.setChannelNum(infoBean.getChannelNum());
                    info.setIsFaceDevice(infoBean.getIsFaceDevice());
                    info.setPlatformType(infoBean.getPlatformType());
                    info.setLoginHandle(infoBean.getLoginHandle());
                    info.setStatus(infoBean.getStatus());
                    // Same name fallback as in playVideo, but using the stored address and UUID
                    // fields of the device record.
                    String deviceName = infoBean.getNickName();
                    if (deviceName == null || deviceName.length() == 0) {
                        if (infoBean.getNetLinkType() == 1) {
                            deviceName = infoBean.getAddress();
                        } else {
                            deviceName = infoBean.getUUID();
                        }
                    }
                    info.setNickName(deviceName);
                    String channelName = channelBean.getNickName();
                    if (channelName == null || channelName.length() == 0) {
                        // A channel without a nickname is labelled with the TK_Channel text, a
                        // colon and its id, for example ":4" after that text for channel 4.
                        channelName = UIUtils.getString(R.string.TK_Channel) + ":" + channelBean.getID();
                    }
                    info.setVideoChannelNickName(channelName);
                    info.setVideoChannelState(channelBean.getStatus());


                    info.setLiveVideoEncode(infoBean.getLiveVideoEncode());
                    info.setPlayBackVideoEncode(infoBean.getPlayBackVideoEncode());
                    videoArr.add(info);
                    if (channelBean.getID() == alarmsListBean.getSrc_id()) {
                        selectWindow = j;
                    }
                }
            } else {
                // A device without channels gets one synthetic entry with channelNum 1. Its
                // channel state mirrors the device status.
                DeviceInfos info = new DeviceInfos();
                info.setID(infoBean.getID());
                info.setAddress(infoBean.getAddress());
                info.setDeviceStyle(infoBean.getDeviceStyle());
                info.setDeviceCheck(infoBean.isDeviceCheck());
                info.setIDFromDevice(infoBean.getIDFromDevice());
                info.setDeviceType(infoBean.getDeviceType());
                info.setLocalPort(infoBean.getLocalPort());
                info.setNetLinkType(infoBean.getNetLinkType());
                info.setUUID(infoBean.getUUID());
                // Channel id 0 is used for platform type 1 and 1 for any other platform type.
                if (infoBean.getPlatformType() == 1) {
                    info.setVideoChannelId(0);
                } else {
                    info.setVideoChannelId(1);
                }
                info.setChannelNum(1);
                info.setIsFaceDevice(infoBean.getIsFaceDevice());
                info.setPlatformType(infoBean.getPlatformType());
                info.setLoginHandle(infoBean.getLoginHandle());
                String deviceName = infoBean.getNickName();
                if (deviceName == null || deviceName.length() == 0) {
                    if (infoBean.getNetLinkType() == 1) {
                        deviceName = infoBean.getAddress();
                    } else {
                        deviceName = infoBean.getUUID();
                    }
                }
                // The nickname field gets the device's raw nickname, while the derived fallback
                // name is stored as the channel nickname.
                info.setNickName(infoBean.getNickName());
                info.setVideoChannelNickName(deviceName);

                info.setVideoChannelState(infoBean.getStatus());
                info.setLiveVideoEncode(infoBean.getLiveVideoEncode());
                info.setPlayBackVideoEncode(infoBean.getPlayBackVideoEncode());
                info.setStatus(infoBean.getStatus());


                videoArr.add(info);
            }
            // The shared Gson instance serializes the list. The receiving activity gets it as a
            // JSON string extra.
            sendData = CommUtils.getInstant().getGson().toJson(videoArr);

        }
        // The screen count is fixed at 1, and liveOrPlayback carries the caller's isPlayback flag.
        mainVideoActivity.putExtra("deviceInfo", sendData);
        mainVideoActivity.putExtra("liveOrPlayback", isPlayback);
        mainVideoActivity.putExtra("screenNum", 1);
        mainVideoActivity.putExtra("selecteWindow", selectWindow);
        mainVideoActivity.putExtra("deviceIndex", deviceIndex);
        // The playback time is the alarm's raw date and time joined by a space, without the
        // ten-second shift that playVideo applies.
        mainVideoActivity.putExtra("alarmPlaybackTime", alarmsListBean.getDate() + " " + alarmsListBean.getTime());
        // Started for a result with request code 0. How the result is handled is up to the calling
        // activity.
        activity.startActivityForResult(mainVideoActivity, 0);
    }

}
