package com.pribetra.sunview.nativeFuntion;

/**
 * Java front for the alarm native library, reached through getInstant. Renaming the package, class
 * or a native method changes the JNI symbol looked up, unless the library registers natives
 * explicitly.
 */
public class AlarmManager {

    /**
     * Null until the first getInstant call; assigned only while holding the class lock.
     */
    private static AlarmManager alarmManager;

    public static AlarmManager getInstant(){
        // Outer check skips locking once created; inner check stops a thread that waited on the
        // lock from building a second instance.
        if (alarmManager ==null) {
            synchronized (AlarmManager.class) {
                if (alarmManager==null){
                    alarmManager = new AlarmManager();
                }
            }
        }
        return alarmManager;
    }

    /**
     * 构造函数私有化，防止外部实例化
     */
    private AlarmManager(){

    }
    /**
     * stop the thread of alarm status
     */
    public native void stopAlarmStatusThread();
    /**
     * put alarm info into database
     * @param AlarmsInfo 报警参数的JSON数组
     * @param isPreviewingAlarmDevice 是否已经处于预览，报警设备为当前播放设备
     * */
    public synchronized native void insertDahuaAlarm(String AlarmsInfo, boolean isPreviewingAlarmDevice);
    /**
     * get alarm info from database
     * @param device_id 设备ID
     * @param channelId 通道ID
     * @param alarmtype 报警类型
     */
    public native String getAlarmByConditionFromDB (String device_id, int channelId, int alarmtype);
    /**
     * call the device to search alarm info
     * @param device_id 设备ID
     * @param channelId 通道ID
     * @param starTime 开始时间
     * @param endTime 结束时间
     * @param alarmType 查询类型
     */
    public native String getAlarmSearchFromDevice (String device_id, int channelId, String starTime, String endTime, int alarmType);
    /**
     * get recent alarms from database
     */
    public native String getRecentAlarmFromDB (String deviceIds, int num);

    /**
     * Same arguments as getAlarmSearchFromDevice plus a trailing moreData int.
     */
    public native String newGetAlarmSearchFromDevice (String device_id, int channelId, String startTime, String endTime, int alarmType, int moreData);
    /**
     * 设置不显示报警信息的设备
     */
    public native int setNotShowAlarmInfo (String notShowDevice);
    /**
     * change the status of alarm to read from unread
     */
    public native int setUnreadToRead ();
    /**
     * get alarm config class name && method name
     * @param path 反射报警对象路径
     * @param funcName 反射报警对象方法名字
     */
    public native void registerAlarmManager(String path, String funcName);
    /**
     * get alarm from datebase to decide if show alarm tip
     * @param device_id 设备ID
     */
    public native String getLastAlarmTime (String device_id);

    public native void changeNotifyToLocalEvent(String json);
    /**
     * clear all local alarms
     */
    public native int deleteAllAlarm ();
    /**
     * delete one alarm search from datebase
     * @param device_id 机器ID
     * @param time 时间
     * @param alarmType 报警类型
     */
    public native int deleteAlarmWith (String device_id, int channelId, String time, int action_type, int alarmType);

    /**
     * get alarm dates from database
     */
    public native String getSqliteDates ();
    /*
     * @return unreadNumber
     */
    public native int getUnreadNumber ();
}
