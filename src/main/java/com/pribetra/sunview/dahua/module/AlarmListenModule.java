/*
 * Receives alarm messages from the NetSDK, turns them into AlarmsListBean records serialized to
 * JSON, and hands them to AlarmManager. It also reads alarm entries back from device logs. The
 * single instance registers AlarmCallBack with the SDK when it is created. startListen fills
 * loginHandleHashMap with every known device id mapped to 0 and starts DahuaAlarmThread. That
 * thread scans the map every few seconds. For each device whose current login handle differs from
 * the stored one, it first backfills alarms logged since AlarmManager's last alarm time, then
 * calls StartListenEx and stores the handle, so a new login gets listening restarted.
 * getAlarmSearchFromDevice pages through a device's log on request and keeps its page offset in
 * searchNum between calls.
 */
package com.pribetra.sunview.dahua.module;

import android.util.Log;

import com.company.NetSDK.ALARM_AUDIO_ANOMALY;
import com.company.NetSDK.CB_fMessageCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.QUERY_DEVICE_LOG_PARAM;
import com.company.NetSDK.SDK_DEVICE_LOG_ITEM_EX;
import com.pribetra.sunview.bean.home.AlarmsListBean;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dahua.deviceManager.DahuaDeviceManager;
import com.pribetra.sunview.dahua.deviceManager.DahuaSingleDevice;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.utils.CommUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. The callback thread, the poll thread and outside callers all reach the
 * same map and formatter, so each shared use below is guarded by a lock.
 */
public class AlarmListenModule {

    /**
     * SimpleDateFormat is not thread-safe, so every format and parse in this class synchronizes on
     * this instance. Its pattern has one space between date and time, which the callback relies on
     * when it splits the formatted string.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AlarmListenModule alarmListenModule = null;
    private AlarmCallBack alarmCallBack = null;
    /**
     * Loop condition of DahuaAlarmThread. startListen sets it to true and destroyDevice sets it to
     * false. getIsInit reports it.
     */
    private volatile boolean dahuaAlarmThreadIsRunning = false;
    /**
     * Maps device id to the login handle on which StartListenEx last succeeded. A value of 0 means
     * listening still has to be started, and the poll thread treats any mismatch with the device's
     * current handle as a reason to start it again. The field is volatile because destroyDevice
     * replaces the whole map rather than clearing it.
     */
    private volatile HashMap<String, Long> loginHandleHashMap = new HashMap<String, Long>();
    /**
     * Double-checked locking: the common path skips the lock, and the second null check stops two
     * racing threads from each building an instance.
     */
    public static AlarmListenModule getInstance() {
        if (alarmListenModule == null) {
            synchronized (AlarmListenModule.class) {
                if (alarmListenModule == null) {
                    alarmListenModule = new AlarmListenModule();
                }
            }
        }

        return alarmListenModule;
    }
    private AlarmListenModule() {
        super();
        alarmCallBack = new AlarmCallBack();
        // Registering in the constructor means SDK messages are routed to invoke as soon as the
        // singleton exists, even before startListen has run.
        INetSDK.SetDVRMessCallBack(alarmCallBack);
    }

    /**
     * Called by the SDK once per message. Every path returns true, whether the message is turned
     * into an alarm or ignored.
     */
    private class AlarmCallBack implements CB_fMessageCallBack {

        @Override
        public boolean invoke(int lCommand, long lLoginHandle, Object pStuEvent, String pchDVRIP,
                              int nDVRPort) {
            if (pStuEvent == null) {
                return true;
            }
            // A byte[] payload has the class name "[B", which the channel check further down looks
            // for.
            String pszStr = pStuEvent.getClass().getName();
            if (pszStr == null) {
                return true;
            }
            Log.e("devlog","devlog_name: "+pszStr+"  lCommand = "+lCommand);

            // Only these seven command codes produce an alarm record. Any other message is logged
            // above and then ignored.
            if (lCommand == 8450
                    || lCommand == 8451 || lCommand == 8510 || lCommand == 8454
                    || lCommand == 8455
                    || lCommand == 8579 || lCommand == 8568) {

                // Messages within 2000 ms of mLastOperateTime, which startListen sets, are
                // dropped. For example, with listening started at 10000 ms, a message at 11500 ms
                // gives a difference of 1500 and is dropped, while one at 12000 ms is kept.
                Date CurDate = Calendar.getInstance().getTime();
                long time = CurDate.getTime();
                // 屏蔽掉刚开始监听时的回调信息
                if (time - mLastOperateTime < 2000) {
                    return true;
                }else {
                    Log.e("devlog","devlog_time: "+time+"  mLastOperateTime = "+mLastOperateTime);
                }
                // A handle that DahuaDeviceManager cannot map to a device yields no record.
                DeviceInfos deviceInfo = DahuaDeviceManager.getInstance().getDeviceInfoByLoginHandle(lLoginHandle);
                if (deviceInfo == null) {
                    return true;
                }
                AlarmsListBean alarmsListBean = new AlarmsListBean();
                alarmsListBean.setPlatformType(1);
                alarmsListBean.setDevice_id(deviceInfo.getID());
                alarmsListBean.setNet_linktype(deviceInfo.getNetLinkType());
                alarmsListBean.setIp(deviceInfo.getAddress());
                alarmsListBean.setUuid(deviceInfo.getUUID());
                alarmsListBean.setNickname(deviceInfo.getNickName());
                alarmsListBean.setRead(0);
                alarmsListBean.setDevice_type(deviceInfo.getDeviceType());
                String strTmepTime;
                synchronized (simpleDateFormat) {
                    strTmepTime = simpleDateFormat.format(CurDate);
                }
                // Splitting the formatted "yyyy-MM-dd HH:mm:ss" text at its single space gives the
                // date at index 0 and the time at index 1.
                String[] strTimeArray = strTmepTime.split(" ");
                alarmsListBean.setDate(strTimeArray[0]);
                alarmsListBean.setTime(strTimeArray[1]);
                alarmsListBean.setNotShowAlarmInfo(deviceInfo.getNotShowAlarmInfo());

                // Defaults to channel 0. It is replaced either from a byte[] payload or, for 8568,
                // from the payload's dwChannelID.
                int channelIdSupport = 0;
                // 判断是否是通道报警还是整机报警，如果是通道报警，还需要判断是哪个通道
                if (pszStr.contains("[B")) {
                    // Each index of the array stands for a channel, and the value 1 marks it. For
                    // example, {0,1,0,1} ends with channel 3. An array with no 1 at all drops the
                    // message.
                    byte[] data = (byte[])pStuEvent;
                    boolean errorFlag = true;
                    for (int i = 0; i < data.length; i++) {
                        // 注意如果有多个通道有报警信息，取的是最后一个
                        if (data[i] == (byte)1) {
                            errorFlag = false;
                            channelIdSupport = i;
                            Log.e("devlog","devlog_invoke: channelId = "+i);
                        }
                    }
                    if (errorFlag) {
                        return true;
                    }
                }
                // 按报警命令设置报警类型
                switch (lCommand) {
                    case 8450:{
                        alarmsListBean.setMajor_type(1);
                        alarmsListBean.setMinor_type(2);
                        break;
                    }
                    case 8451:{
                        alarmsListBean.setMajor_type(1);
                        alarmsListBean.setMinor_type(4);
                        break;
                    }
                    case 8454:{
                        // The commands that set -1 here carry no channel. The range check below
                        // leaves -1 unchanged because it passes the check only when channelNum is
                        // at least -1 and not 1, and is reset to -1 otherwise.
                        alarmsListBean.setSrc_id(-1);
                        alarmsListBean.setMajor_type(4);
                        alarmsListBean.setMinor_type(4);
                        break;
                    }
                    case 8455:{
                        alarmsListBean.setSrc_id(-1);
                        alarmsListBean.setMajor_type(4);
                        alarmsListBean.setMinor_type(2);
                        break;
                    }
                    case 8510:{
                        alarmsListBean.setSrc_id(-1);
                        alarmsListBean.setMajor_type(4);
                        alarmsListBean.setMinor_type(0);
                        break;
                    }
                    case 8568:{
                        // For 8568 the payload is an ALARM_AUDIO_ANOMALY object rather than a
                        // byte[], so the byte-array branch above was skipped and the channel comes
                        // from dwChannelID instead.
                        channelIdSupport = ((ALARM_AUDIO_ANOMALY)pStuEvent).dwChannelID; // 通道号
                        alarmsListBean.setSrc_id(channelIdSupport);
                        alarmsListBean.setMajor_type(1);
                        alarmsListBean.setMinor_type(12);
                        break;
                    }
                    case 8579:{
                        alarmsListBean.setSrc_id(-1);
                        alarmsListBean.setMajor_type(4);
                        alarmsListBean.setMinor_type(5);
                        break;
                    }
                    default: {
                        alarmsListBean.setMajor_type(0);
                        alarmsListBean.setMinor_type(0);
                        break;
                    }
                }
                // 通道报警，查找对应通道的昵称
                if (lCommand == 8450 || lCommand == 8451 || lCommand == 8568) {
                    List<ChannelInfo> list = deviceInfo.getChannels();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            ChannelInfo channelInfo = list.get(i);
                            if (channelIdSupport == channelInfo.getID()) {
                                alarmsListBean.setChannelNickname(channelInfo.getNickName());
                                break;
                            }
                        }
                    }
                    alarmsListBean.setSrc_id(channelIdSupport);
                }
                // 部分不支持区分通道的设备会走到这里 数值都超出范围  统一把通道号赋值为-1，不按通道显示
                if (alarmsListBean.getSrc_id() <= deviceInfo.getChannelNum() && channelIdSupport <= deviceInfo.getChannelNum() && alarmsListBean.getSrc_id() >= -2 &&  deviceInfo.getChannelNum() != 1) {
                    Log.e("devlog","devlog_run 3333: setChannelNum = "+deviceInfo.getChannelNum()+"   Src_id = "+alarmsListBean.getSrc_id());
                }else {
                    alarmsListBean.setSrc_id(-1);
                    Log.e("devlog","devlog_run 22222: setChannelNum = "+deviceInfo.getChannelNum()+"   Src_id = "+alarmsListBean.getSrc_id());
                }
                // This runs after the range check, so device type 1 always ends with src_id 0,
                // whatever was derived above.
                if (deviceInfo.getDeviceType() == 1) {
                    alarmsListBean.setSrc_id(0);
                }
                String stralarmInfo = CommUtils.getInstant().getGson().toJson(alarmsListBean);
                Log.e("devlog","devlog_invoke: stralarmInfo = "+stralarmInfo);
                // Live alarms pass true as the second argument, while alarms backfilled from the
                // device log pass false.
                AlarmManager.getInstant().insertDahuaAlarm(stralarmInfo,true);
            }
            return true;
        }
    }

    /**
     * Polls loginHandleHashMap until dahuaAlarmThreadIsRunning turns false. For each listed device
     * it starts listening once per login handle, backfilling logged alarms first.
     */
    private class DahuaAlarmThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (dahuaAlarmThreadIsRunning) {
                try {
                    // With nothing to watch, the thread sleeps 3 s without taking the module lock.
                    if (loginHandleHashMap.size() == 0) {
                        Thread.sleep(1000 * 3);
                        continue;
                    }
                    // Holding the module monitor during the scan makes the synchronized
                    // addAlarmDevice, removeAlarmDevice and startListen wait until the scan ends.
                    synchronized (AlarmListenModule.this) {
                        for (String key : loginHandleHashMap.keySet()) {

                            long settingloginHandle = loginHandleHashMap.get(key);
                            DahuaSingleDevice dahuaSingleDevice = DahuaDeviceManager.getInstance().getDeviceInfoByDeviceId(key);
                            if (dahuaSingleDevice == null) {
                                continue;
                            }
                            DeviceInfos deviceInfos = dahuaSingleDevice.getDahuaDeviceInfo();
                            long loginHandle = dahuaSingleDevice.getLoginHandle();
                            // Work is done only for a logged-in device (nonzero handle) whose
                            // stored handle differs from its current one. A device that is already
                            // listened on with the same handle is skipped on each pass, while a
                            // reset to 0 or a new login triggers another start.
                            if (key.equals(deviceInfos.getID()) && loginHandle != 0 && settingloginHandle != loginHandle) {
                                // With no recorded last alarm time, the backfill is skipped and
                                // listening starts straight away.
                                String lastAlarmTime = AlarmManager.getInstant().getLastAlarmTime(dahuaSingleDevice.getDeviceID());
                                Calendar calendar = Calendar.getInstance();
                                Date date = calendar.getTime();
                                // 有上次报警时间时，先从设备日志补查这段时间内的报警
                                if (lastAlarmTime != null && lastAlarmTime.length() != 0) {
                                    Date date1;
                                    synchronized (simpleDateFormat) {
                                        // A ParseException here reaches the outer catch, which
                                        // logs it and ends the loop.
                                        date1 = simpleDateFormat.parse(lastAlarmTime);
                                    }
                                    calendar.setTime(date1);
                                    QUERY_DEVICE_LOG_PARAM pQueryParam = new QUERY_DEVICE_LOG_PARAM();
                                    pQueryParam.emLogType = 4;
                                    //设置开始时间为上次报警时间
                                    pQueryParam.stuStartTime.dwYear = calendar.get(Calendar.YEAR);
                                    // Calendar.MONTH counts from 0, so 1 is added to give the
                                    // calendar month.
                                    pQueryParam.stuStartTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
                                    pQueryParam.stuStartTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
                                    pQueryParam.stuStartTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
                                    pQueryParam.stuStartTime.dwMinute = calendar.get(Calendar.MINUTE);
                                    pQueryParam.stuStartTime.dwSecond = calendar.get(Calendar.SECOND);

                                    //设置结束时间为当前时间
                                    calendar.setTime(date);
                                    pQueryParam.stuEndTime.dwYear = calendar.get(Calendar.YEAR);
                                    pQueryParam.stuEndTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
                                    pQueryParam.stuEndTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
                                    pQueryParam.stuEndTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
                                    pQueryParam.stuEndTime.dwMinute = calendar.get(Calendar.MINUTE);
                                    pQueryParam.stuEndTime.dwSecond = calendar.get(Calendar.SECOND);

                                    //日志类型返回格式为SDK_DEVICE_LOG_ITEM_EX
                                    pQueryParam.nLogStuType = 1;

                                    pQueryParam.nChannelID = 0;
                                    boolean isHas = true;
                                    SDK_DEVICE_LOG_ITEM_EX[] pLogItemEXs = null;
                                    int startNum = 0;
                                    // Pages through the log 50 entries at a time: the first pass
                                    // asks for 0–50 and the next for 50–100. It stops after a page
                                    // with fewer than 50 entries or a failed query.
                                    while (isHas) {
                                        pQueryParam.nStartNum = startNum;
                                        startNum = startNum + 50;
                                        pQueryParam.nEndNum = startNum;
                                        Integer nOutTotal = new Integer(0);

                                        if (pLogItemEXs == null) {
                                            // The buffer is allocated once, with 50 + 5 = 55
                                            // entries, and reused for every page.
                                            pLogItemEXs = new SDK_DEVICE_LOG_ITEM_EX[pQueryParam.nEndNum - pQueryParam.nStartNum + 5];
                                            for (int i = 0; i < (pQueryParam.nEndNum - pQueryParam.nStartNum + 5); i++) {
                                                pLogItemEXs[i] = new SDK_DEVICE_LOG_ITEM_EX();
                                            }
                                        }

                                        boolean succeed = INetSDK.QueryDeviceLog(loginHandle, pQueryParam, pLogItemEXs, nOutTotal, 5000);
                                        Log.e("devlog", "devlog_QueryDeviceLog Succeed!日志条数：" + nOutTotal);
                                        if (!succeed) {
                                            Log.e("devlog", "devlog_QueryDeviceLog Failed!");
                                            break;
                                        }
                                        //如果单次查询条数达到50,继续查询下一页
                                        if (nOutTotal >= 50) {
                                            isHas = true;
                                        } else {
                                            isHas = false;
                                        }
                                        // Only the first nOutTotal buffer entries belong to this
                                        // page. Entries beyond that may still hold data from an
                                        // earlier page.
                                        for (int i = 0; i < nOutTotal; i++) {

                                            AlarmsListBean alarmsListBean = new AlarmsListBean();
                                            alarmsListBean.setDevice_id(deviceInfos.getID());
                                            alarmsListBean.setNet_linktype(deviceInfos.getNetLinkType());
                                            alarmsListBean.setIp(deviceInfos.getAddress());
                                            alarmsListBean.setUuid(deviceInfos.getUUID());
                                            alarmsListBean.setNickname(deviceInfos.getNickName());
                                            alarmsListBean.setRead(0);
                                            alarmsListBean.setNotShowAlarmInfo(deviceInfos.getNotShowAlarmInfo());

                                            int type = pLogItemEXs[i].nLogType;
                                            String string = new String(pLogItemEXs[i].szDetailContext).trim();
                                            // For device type 1 the channel is fixed at 0, and no
                                            // date or time is taken from the log text.
                                            if (deviceInfos.getDeviceType() == 1) {
                                                alarmsListBean.setSrc_id(0);
                                            }else if (string.contains("Channel") && string.contains("Time")) {
                                                // Date and time are cut from fixed offsets at the
                                                // end of the text. The range from length-24 to
                                                // length-5 is 19 characters, the length of
                                                // "yyyy-MM-dd HH:mm:ss", and it is then split at its
                                                // space.
                                                String[] temptimes = string.substring(string.length() - 24, string.length() - 5).split(" ");
                                                alarmsListBean.setDate(temptimes[0]);
                                                alarmsListBean.setTime(temptimes[1]);
                                                if (string.contains("Start Time")) {
                                                    // The text is cut 37 characters from the end for
                                                    // "Start Time" and 35 for "End Time". The
                                                    // 2-character difference equals the length
                                                    // difference of "Start" and "End". The last
                                                    // ':'-separated piece left over is parsed as the
                                                    // channel, and a parse failure gives 0.
                                                    String[] contents = string.substring(0, string.length() - 37).split(":");
                                                    if (contents != null && contents.length > 0) {
                                                        try {
                                                            int channelId = Integer.parseInt(contents[contents.length - 1]);
                                                            alarmsListBean.setSrc_id(channelId);
                                                        } catch (Exception e) {
                                                            alarmsListBean.setSrc_id(0);
                                                        }
                                                    }
                                                }else if (string.contains("End Time")) {
                                                    String[] contents = string.substring(0, string.length() - 35).split(":");
                                                    if (contents != null && contents.length > 0) {
                                                        try {
                                                            int channelId = Integer.parseInt(contents[contents.length - 1]);
                                                            alarmsListBean.setSrc_id(channelId);
                                                        } catch (Exception e) {
                                                            alarmsListBean.setSrc_id(0);
                                                        }
                                                    }
                                                }else {
                                                    alarmsListBean.setSrc_id(0);
                                                }
                                            }else {
                                                alarmsListBean.setSrc_id(0);
                                            }
                                            // These are defaults for log types that the switch and
                                            // the text checks in its default branch do not match.
                                            alarmsListBean.setMajor_type(100);
                                            alarmsListBean.setMinor_type(0);

                                            switch (type) {
                                                case 838:
                                                case 839: {
                                                    alarmsListBean.setMajor_type(100);
                                                    alarmsListBean.setMinor_type(1);
                                                    break;
                                                }
                                                case 773:
                                                case 774: {
                                                    alarmsListBean.setMajor_type(1);
                                                    alarmsListBean.setMinor_type(2);
                                                    break;
                                                }
                                                case 780:
                                                case 781:{
                                                    alarmsListBean.setMajor_type(100);
                                                    alarmsListBean.setMinor_type(2);
                                                    break;
                                                }

                                                default:{
                                                    // In the default branch, type 793 or the matching
                                                    // log text chooses the category. The checks run in
                                                    // order, so "IPC Offline" wins over the other two
                                                    // strings.
                                                    if (type == 793 || string.contains("IPC Offline")) {
                                                        alarmsListBean.setMajor_type(100);
                                                        alarmsListBean.setMinor_type(3);
                                                    }else if (string.contains("IPC External")){
                                                        alarmsListBean.setMajor_type(100);
                                                        alarmsListBean.setMinor_type(4);
                                                    }else if (string.contains("Video Loss")){
                                                        alarmsListBean.setMajor_type(1);
                                                        alarmsListBean.setMinor_type(4);
                                                    }
                                                    break;
                                                }

                                            }
                                            // This is the same range rule as in the callback but
                                            // without the channelIdSupport test: any src_id
                                            // outside -2..channelNum, or any device with
                                            // channelNum 1, becomes -1.
                                            if (alarmsListBean.getSrc_id() <= deviceInfos.getChannelNum() && alarmsListBean.getSrc_id() >= -2 &&  deviceInfos.getChannelNum() != 1) {
                                            }else {
                                                alarmsListBean.setSrc_id(-1);
                                            }
                                            String stralarmInfo = CommUtils.getInstant().getGson().toJson(alarmsListBean);
                                            AlarmManager.getInstant().insertDahuaAlarm(stralarmInfo,false);
                                        }
                                    }
                                }
                                // This runs whether or not a backfill was done. On success the
                                // handle is stored, so this device is skipped until its handle
                                // changes. On failure the old value stays, so the next scan 5 s
                                // later tries again.
                                boolean isRet = INetSDK.StartListenEx(loginHandle);
                                if (isRet) {
                                    loginHandleHashMap.put(key,loginHandle);
                                    Log.e("devlog","devlog_startListen: 开启报警监听成功  loginHandle = "+loginHandle+"   aaa = "+loginHandleHashMap.get(key));
                                }else {
                                    Log.e("devlog","devlog_startListen: 开启报警监听失败  loginHandle = "+loginHandle);
                                }
                            }
                        }
                    }
                    Thread.sleep(1000 * 5);
                } catch (Exception e) {
                    Log.e("devlog","devlog_DahuaDeviceThread_error alarm: "+e.toString());
                    break;
                }
            }
        }
    }

    /**
     * Log offset for getAlarmSearchFromDevice. It persists between calls so that a call with
     * searchFirst false continues from the page after the last one read.
     */
    private int searchNum = 0;
    private int searchChannelId = 0;
    private String searchDeviceId = "";

    // 开始监听的时间戳，用于屏蔽刚开始监听时的报警回调
    private long mLastOperateTime = 0;

    /**
     * Entering 0 makes the poll thread start listening on its next scan once the device has a
     * nonzero login handle. An id that is already present is reset to 0. Null or empty ids are
     * ignored.
     */
    public synchronized void addAlarmDevice(String deviceId) {
        if (deviceId == null || deviceId.length() == 0) {
            return;
        }
        loginHandleHashMap.put(deviceId,0L);
    }

    /**
     * Stops the SDK listener with the stored handle and drops the entry. Breaking right after the
     * remove means iteration does not go on over the changed key set.
     */
    public synchronized void removeAlarmDevice(String deviceId) {
        if (deviceId == null || deviceId.length() == 0) {
            return;
        }
        for (String key : loginHandleHashMap.keySet()) {
            Long loginHandle = loginHandleHashMap.get(key);
            if (deviceId.equals(key)) {
                INetSDK.StopListen(loginHandle);
                loginHandleHashMap.remove(key);
                break;
            }
        }
    }
    
    public void destroyDevice() {
        // 清空监听设备并停止报警线程. A new map is set instead of clearing the one the thread may be
        // iterating; no lock is taken, as callers hold DahuaDeviceManager's lock, which the thread
        // takes while it holds this one.
        loginHandleHashMap = new HashMap<String, Long>();
        // The poll thread sees this flag only at its next loop check, which can be up to one sleep
        // of 3 or 5 s later.
        dahuaAlarmThreadIsRunning = false;
    }

    public boolean getIsInit() {
        return dahuaAlarmThreadIsRunning;
    }

    /**
     * Only the first call while no thread is running resets the map, fills it with every device id
     * known to DahuaDeviceManager, mapped to 0, and starts the poll thread. Later calls change
     * nothing. Every call returns true.
     */
    public synchronized boolean startListen(long loginHandle) {
        if (!dahuaAlarmThreadIsRunning) {
            dahuaAlarmThreadIsRunning = true;
            loginHandleHashMap.clear();
            for (String key : DahuaDeviceManager.getInstance().getDeviceHashMap().keySet()) {
                DahuaSingleDevice deviceInfo = DahuaDeviceManager.getInstance().getDeviceHashMap().get(key);
                if (deviceInfo != null) {
                    DeviceInfos dahuaDeviceInfo = deviceInfo.getDahuaDeviceInfo();
                    if (dahuaDeviceInfo != null) {
                        loginHandleHashMap.put(dahuaDeviceInfo.getID(),0L);
                    }
                }
            }
            DahuaAlarmThread   DahuaAlarmThread = new DahuaAlarmThread();
            DahuaAlarmThread.start();
            // Set after the thread starts. The callback drops messages that arrive within 2 s of
            // this time.
            mLastOperateTime = System.currentTimeMillis();
        }
        return true;
    }

    // 停止监听
    public boolean stopListen(String deviceId, long loginHandle) {
        synchronized (AlarmListenModule.class) {
            // Only a listed id is reset: that does not change the map's structure while the thread
            // iterates it, and no lock is taken that the thread holds (callers may hold
            // DahuaDeviceManager's lock, which the thread takes while it holds this module's).
            if (loginHandleHashMap.containsKey(deviceId)) {
                loginHandleHashMap.put(deviceId,0L);
            }
            // StopListen is called whether or not the id was listed, and its result is returned.
            // Because the entry is now 0, the poll thread calls StartListenEx again on its next
            // scan if the device still has a nonzero login handle.
            boolean ret = INetSDK.StopListen(loginHandle);
            if (!ret) {
                Log.e("devlog","devlog_stopListen: 关闭报警监听失败 loginHandle = "+loginHandle);
            }else{ 
                Log.e("devlog","devlog_stopListen: 关闭报警监听成功 loginHandle = "+loginHandle);
            }
            return ret;
        }
    }

    /**
     * Returns a JSON array string of log entries that match the channel and alarm type. It returns
     * "" for a null id, a device whose stored handle is 0, or a device unknown to
     * DahuaDeviceManager. Pages of 50 are read starting from searchNum. Reading stops after a
     * short page, a failed query, or a full page that brings the match count to 20 or more.
     */
    public String getAlarmSearchFromDevice(String deviceId,int channelId,String searchStart,String searchEnd,int alarmType,boolean searchFirst) {
        if (deviceId == null) {
            return "";
        }
        int SEARCH_MAX = 50;
        int ALARM_MAX_NUM = 20;
        Log.e("devlog","devlog_QueryDeviceLog 0"+" pChannelId = "+channelId+"  isFirstSearch = "+searchFirst);
        if (searchFirst) {
            searchNum = 0;
            searchDeviceId = deviceId;
            searchChannelId = channelId;
        }
        // Maps alarmType to text that must appear in the log entry's detail. Any value other than
        // 1–6 leaves "All", which applies no type filter.
        String searchAlarmName = "All";
        if (alarmType==1) {
            searchAlarmName = "Motion Detect";
        }else if (alarmType==2){
            searchAlarmName = "AUDIO DETECT";
        }else if (alarmType==3){
            searchAlarmName = "Tampering";
        }else if (alarmType==4){
            searchAlarmName = "IPC Offline";
        }else if (alarmType==5){
            searchAlarmName = "IPC External";
        }else if (alarmType==6){
            searchAlarmName = "Video Loss";
        }

        // Only devices on which the poll thread has started listening have a nonzero handle here.
        long loginHandle = loginHandleHashMap.get(deviceId);
        if (loginHandle == 0) {
            return "";
        }
        DahuaSingleDevice dsdeviceInfo = DahuaDeviceManager.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (dsdeviceInfo == null) {
            return "";
        }
        DeviceInfos deviceInfos = dsdeviceInfo.getDahuaDeviceInfo();
        Calendar calendar = Calendar.getInstance();

        try {
            Date date;
            synchronized (simpleDateFormat) {
                date = simpleDateFormat.parse(searchStart);
            }
            calendar.setTime(date);
        } catch (ParseException e) {
            // An unparseable searchStart, or searchEnd further down, is rethrown unchecked instead
            // of returning "".
            throw new RuntimeException(e);
        }
        QUERY_DEVICE_LOG_PARAM pQueryParam = new QUERY_DEVICE_LOG_PARAM();
        pQueryParam.emLogType = 4;
        // 设置开始时间
        pQueryParam.stuStartTime.dwYear = calendar.get(Calendar.YEAR);
        pQueryParam.stuStartTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
        pQueryParam.stuStartTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        pQueryParam.stuStartTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        pQueryParam.stuStartTime.dwMinute = calendar.get(Calendar.MINUTE);
        pQueryParam.stuStartTime.dwSecond = calendar.get(Calendar.SECOND);
        // 设置结束时间
        try {
            Date date;
            synchronized (simpleDateFormat) {
                date = simpleDateFormat.parse(searchEnd);
            }
            calendar.setTime(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        pQueryParam.stuEndTime.dwYear = calendar.get(Calendar.YEAR);
        pQueryParam.stuEndTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
        pQueryParam.stuEndTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        pQueryParam.stuEndTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        pQueryParam.stuEndTime.dwMinute = calendar.get(Calendar.MINUTE);
        pQueryParam.stuEndTime.dwSecond = calendar.get(Calendar.SECOND);
        //日志类型返回格式为SDK_DEVICE_LOG_ITEM_EX
        pQueryParam.nLogStuType = 1;
        // A negative channelId queries channel 0. It also accepts every channel in the filter
        // further down.
        pQueryParam.nChannelID = channelId < 0? 0: channelId;
        JSONArray jsonArray = new JSONArray();
        boolean isHas = true;
        int alarmNum = 0;
        SDK_DEVICE_LOG_ITEM_EX[] pLogItemEXs  = null;
        while (isHas) {
            pQueryParam.nStartNum = searchNum;
            pQueryParam.nEndNum = searchNum + SEARCH_MAX;
            Integer nOutTotal = new Integer(0);
            if (pLogItemEXs == null) {
                // Allocated once with 55 entries and reused for each page of this call.
                pLogItemEXs = new SDK_DEVICE_LOG_ITEM_EX[pQueryParam.nEndNum - pQueryParam.nStartNum + 5];
                for (int i = 0; i < (pQueryParam.nEndNum - pQueryParam.nStartNum + 5); i++) {
                    pLogItemEXs[i] = new SDK_DEVICE_LOG_ITEM_EX();
                }
            }
            Log.e("devlog","devlog_QueryDeviceLog 1");
            boolean succeed = INetSDK.QueryDeviceLog(loginHandle, pQueryParam, pLogItemEXs, nOutTotal, 5000);
            if (!succeed) {
                Log.e("devlog","devlog_QueryDeviceLog Failed!");
                break;
            }
            Log.e("devlog","devlog_QueryDeviceLog_Succeed!日志条数：" + nOutTotal+" searchAlarmName = "+searchAlarmName+" searchNum = "+searchNum);
            for (int i = 0; i < nOutTotal; i++) {
                int type = pLogItemEXs[i].nLogType;
                String string = new String(pLogItemEXs[i].szDetailContext).trim();
                Log.e("devlog","devlog_detail: "+string);
                int alarmChannelId = 0;
                String searchTime = "";
                // Channel and time are parsed from the text only for device type 2. Other devices
                // keep channel 0 and an empty time.
                if (deviceInfos.getDeviceType() == 2) {
                    if (string.contains("Channel") && string.contains("Time")) {
                        searchTime = string.substring(string.length() - 24, string.length() - 5);
                        if (string.contains("Start Time")) {
                            String[] contents = string.substring(0, string.length() - 37).split(":");
                            if (contents != null && contents.length > 0) {
                                try {
                                    // For example, a last ':'-separated piece of "3" gives 3,
                                    // which is stored as 2.
                                    alarmChannelId = Integer.parseInt(contents[contents.length - 1]);
                                    // 大华报警通道Id得跟普通的少1
                                    alarmChannelId -= 1;
                                } catch (Exception e) {
                                    alarmChannelId = 0;
                                }
                            }
                        }else if (string.contains("End Time")) {
                            String[] contents = string.substring(0, string.length() - 35).split(":");
                            if (contents != null && contents.length > 0) {
                                try {
                                    alarmChannelId = Integer.parseInt(contents[contents.length - 1]);
                                    // 大华报警通道Id得跟普通的少1
                                    alarmChannelId -= 1;
                                } catch (Exception e) {
                                    alarmChannelId = 0;
                                }
                            }
                        }
                    }
                }
                // With channelId 0 or more, only entries whose parsed channel is equal to it are
                // kept. For devices other than type 2 every entry counts as channel 0, so only
                // channelId 0 matches.
                if (channelId < 0 || channelId == alarmChannelId) {
                    if (searchAlarmName.equals("All") || string.contains(searchAlarmName)) {
                        int major_type = 100;
                        int minor_type = 0;
                        // This is the same type-to-category mapping that the poll thread uses for
                        // its backfill.
                        switch (type) {
                            case 838:
                            case 839: {
                                major_type = 100;
                                minor_type = 1;
                                break;
                            }

                            case 773:
                            case 774: {
                                major_type = 1;
                                minor_type = 2;
                                break;
                            }

                            case 780:
                            case 781:{
                                major_type = 100;
                                minor_type = 2;
                                break;
                            }

                            default:{
                                if (type == 793 || string.contains("IPC Offline")) {
                                    major_type = 100;
                                    minor_type = 3;
                                }else if (string.contains("IPC External")){
                                    major_type = 100;
                                    minor_type = 4;
                                }else if (string.contains("Video Loss")){
                                    major_type = 1;
                                    minor_type = 4;
                                }
                                break;
                            }
                        }
                        JSONObject tempObj = new JSONObject();

                        try {
                            tempObj.put("time", searchTime);
                            tempObj.put("src_id", alarmChannelId);
                            tempObj.put("device_id", deviceId);
                            tempObj.put("device_type", deviceInfos.getDeviceType());
                            if (deviceInfos.getNetLinkType() == 1) {
                                tempObj.put("ip", deviceInfos.getAddress());
                                tempObj.put("nickname", deviceInfos.getNickName().length() == 0 ? deviceInfos.getAddress() : deviceInfos.getNickName());
                                tempObj.put("uuid", "");
                            } else {
                                tempObj.put("ip", "127.0.0.0");
                                tempObj.put("nickname", deviceInfos.getNickName().length() == 0 ? deviceInfos.getUUID() : deviceInfos.getNickName());
                                tempObj.put("uuid", deviceInfos.getUUID());
                            }
                            tempObj.put("device_type", deviceInfos.getDeviceType());
                            tempObj.put("major_type", major_type);
                            tempObj.put("minor_type", minor_type);
                            tempObj.put("src_type", 0);
                            tempObj.put("type_from_device", 0);
                            tempObj.put("channelNickname", "");
                            tempObj.put("description", "");
                            List<ChannelInfo> list = deviceInfos.getChannels();
                            // The nickname is chosen by list position, not by ChannelInfo ID as in
                            // the callback. This happens only for type 2 devices with a channel
                            // index that fits the list.
                            if (list != null && list.size() > 0 && alarmChannelId >= 0) {
                                if (deviceInfos.getDeviceType() == 2 && alarmChannelId < list.size()) {
                                    ChannelInfo channelInfo = list.get(alarmChannelId);
                                    tempObj.put("channelNickname", channelInfo.getNickName());
                                    tempObj.put("description", channelInfo.getNickName());
                                }

                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        Log.e("devlog","devlog_QueryDeviceLog_object = "+tempObj.toString());
                        alarmNum++;
                        jsonArray.put(tempObj);
                    }
                }
            }
            // For example, a first full page with 12 matches continues. A second full page with 9
            // more matches makes 21 and stops, so all 21 are returned, because whole pages are
            // added. A page of 30 entries stops at once.
            if (nOutTotal >= SEARCH_MAX && alarmNum < ALARM_MAX_NUM) {
                isHas = true;
            }else if (nOutTotal >= SEARCH_MAX && alarmNum >= ALARM_MAX_NUM) {
                isHas = false;
            }
            else {
                isHas = false;
            }
            // Advanced after every page that was read, including the last one, so the next call
            // with searchFirst false starts on a new page. A failed query breaks out before this
            // line and leaves searchNum unchanged.
            searchNum = searchNum + SEARCH_MAX;
        }
        return jsonArray.toString();
    }
}
