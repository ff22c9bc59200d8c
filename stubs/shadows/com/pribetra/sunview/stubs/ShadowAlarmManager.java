// Stands in for the native library AndroidSDK behind nativeFuntion.AlarmManager: the alarm records in SQLite.
package com.pribetra.sunview.stubs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribetra.sunview.nativeFuntion.AlarmManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Alarm records in the database the app registers (registerAlarmManager), through Android's
 * SQLite API with parameterised SQL. Records come back as JSON arrays of AlarmsListBean
 * (device_id, src_id, major_type, minor_type, date "yyyy-MM-dd", time "HH:mm:ss", nickname,
 * channelNickname, ip, uuid, net_linktype, device_type, read, rowId, notShowAlarmInfo, ...).
 * New alarms are told to HomeActivity.CCallJavaAlarmInfo, alarms fetched from the push server's
 * cache to HomeActivity.CCallJavaNotifyAlarmInfo.
 */
@Implements(AlarmManager.class)
public class ShadowAlarmManager {

    static {
        StandInDevices.onNewApp(ShadowAlarmManager::reset);
    }

    private static final String HOME = "com.pribetra.sunview.activity.HomeActivity";
    private static final String MANAGER = "com.pribetra.sunview.activity.DeviceManagerActivity";
    private static final String[] TEXT = {"device_id", "date", "time", "nickname", "channelNickname", "ip", "uuid", "info", "sourceName"};
    private static final String[] NUMBER = {"src_id", "src_type", "major_type", "minor_type", "net_linktype", "device_type", "type_from_device", "platformType"};

    private static SQLiteDatabase db;
    private static boolean statusThreadRunning;

    @Implementation
    protected void registerAlarmManager(String path, String funcName) {
        StandInDevices.checkApp();
        synchronized (ShadowAlarmManager.class) {
            close();
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS alarm (id INTEGER PRIMARY KEY AUTOINCREMENT, device_id TEXT, src_id INTEGER,"
                    + " src_type INTEGER, major_type INTEGER, minor_type INTEGER, date TEXT, time TEXT, nickname TEXT,"
                    + " channelNickname TEXT, ip TEXT, uuid TEXT, info TEXT, sourceName TEXT, net_linktype INTEGER,"
                    + " device_type INTEGER, type_from_device INTEGER, platformType INTEGER, is_read INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS not_show (shown_device_id TEXT PRIMARY KEY, not_show INTEGER)");
            statusThreadRunning = true;
        }
    }

    @Implementation
    protected void stopAlarmStatusThread() {
        statusThreadRunning = false;
    }

    /** Stores one alarm (AlarmsListBean JSON); a live one (true) is also told to the app. */
    @Implementation
    protected void insertDahuaAlarm(String AlarmsInfo, boolean isPreviewingAlarmDevice) {
        JsonObject alarm = StandInFiles.parseObject(AlarmsInfo);
        if (alarm == null) {
            return;
        }
        JsonObject stored = insert(alarm);
        if (stored != null && isPreviewingAlarmDevice) {
            tell(stored);
        }
    }

    /**
     * One page of records, newest first. condition: {"deviceList":[{"deviceId","channelList":[..]}],
     * "alarmTypeList":[{"major_type","minor_type"}], "alarmTimeList":[{"start_time","end_time"}],
     * "rowIdList":[..]}: an empty list does not filter; the times filter only when dateType is not
     * 0; rowIdList holds the last rows already shown, the page goes on below them.
     */
    @Implementation
    protected String getAlarmByConditionFromDB(String device_id, int channelId, int alarmtype) {
        JsonObject condition = StandInFiles.parseObject(device_id);
        if (condition == null) {
            condition = new JsonObject();
        }
        StringBuilder where = new StringBuilder("1=1");
        List<String> args = new ArrayList<>();
        JsonArray devices = array(condition, "deviceList");
        if (devices.size() > 0) {
            where.append(" AND (0");
            for (JsonElement e : devices) {
                JsonObject device = e.getAsJsonObject();
                where.append(" OR (device_id = ?");
                args.add(StandInFiles.string(device, "deviceId", ""));
                JsonArray channels = array(device, "channelList");
                if (channels.size() > 0) {
                    where.append(" AND (src_id < 0");
                    for (JsonElement c : channels) {
                        where.append(" OR src_id = ?");
                        args.add(c.getAsString());
                    }
                    where.append(")");
                }
                where.append(")");
            }
            where.append(")");
        }
        JsonArray types = array(condition, "alarmTypeList");
        if (types.size() > 0) {
            where.append(" AND (0");
            for (JsonElement e : types) {
                where.append(" OR (major_type = ? AND minor_type = ?)");
                args.add(String.valueOf(StandInFiles.integer(e.getAsJsonObject(), "major_type", 0)));
                args.add(String.valueOf(StandInFiles.integer(e.getAsJsonObject(), "minor_type", 0)));
            }
            where.append(")");
        }
        JsonArray times = array(condition, "alarmTimeList");
        if (channelId != 0 && times.size() > 0) {
            where.append(" AND (0");
            for (JsonElement e : times) {
                where.append(" OR (date || ' ' || time BETWEEN ? AND ?)");
                args.add(StandInFiles.string(e.getAsJsonObject(), "start_time", ""));
                args.add(StandInFiles.string(e.getAsJsonObject(), "end_time", ""));
            }
            where.append(")");
        }
        JsonArray rows = array(condition, "rowIdList");
        if (rows.size() > 0) {
            int below = Integer.MAX_VALUE;
            for (JsonElement e : rows) {
                below = Math.min(below, e.getAsInt());
            }
            where.append(" AND id < ?");
            args.add(String.valueOf(below));
        }
        return query(where.toString(), args, alarmtype > 0 ? alarmtype : -1);
    }

    /** The newest num records of the devices (IDs separated by commas; none given: all devices). */
    @Implementation
    protected String getRecentAlarmFromDB(String deviceIds, int num) {
        StringBuilder where = new StringBuilder("1=1");
        List<String> args = new ArrayList<>();
        if (deviceIds != null && !deviceIds.trim().isEmpty()) {
            where.append(" AND device_id IN (");
            String[] ids = deviceIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(ids[i].trim());
            }
            where.append(")");
        }
        return query(where.toString(), args, num > 0 ? num : -1);
    }

    /** The device's own alarm log between two times ("yyyy-MM-dd HH:mm:ss"), of one major type (below 0: any). */
    @Implementation
    protected String getAlarmSearchFromDevice(String device_id, int channelId, String starTime, String endTime, int alarmType) {
        return searchDevice(device_id, channelId, starTime, endTime, alarmType, -1);
    }

    @Implementation
    protected String newGetAlarmSearchFromDevice(String device_id, int channelId, String startTime, String endTime, int alarmType, int moreData) {
        return searchDevice(device_id, channelId, startTime, endTime, alarmType, moreData);
    }

    /** {"deviceId","notShowAlarmInfo"}: 1 keeps the device's alarms from being shown when they come in. */
    @Implementation
    protected int setNotShowAlarmInfo(String notShowDevice) {
        JsonObject setting = StandInFiles.parseObject(notShowDevice);
        SQLiteDatabase database = db();
        if (setting == null || database == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("shown_device_id", StandInFiles.string(setting, "deviceId", ""));
        values.put("not_show", StandInFiles.integer(setting, "notShowAlarmInfo", 0));
        database.insertWithOnConflict("not_show", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return 0;
    }

    @Implementation
    protected int setUnreadToRead() {
        SQLiteDatabase database = db();
        if (database == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        database.update("alarm", values, "is_read = ?", new String[]{"0"});
        return 0;
    }

    @Implementation
    protected int getUnreadNumber() {
        SQLiteDatabase database = db();
        if (database == null) {
            return 0;
        }
        try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM alarm WHERE is_read = ?", new String[]{"0"})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The time of the device's newest alarm, "yyyy-MM-dd HH:mm:ss"; "" when it has none. */
    @Implementation
    protected String getLastAlarmTime(String device_id) {
        SQLiteDatabase database = db();
        if (database == null) {
            return "";
        }
        try (Cursor c = database.rawQuery("SELECT date || ' ' || time FROM alarm WHERE device_id = ? ORDER BY date DESC, time DESC LIMIT 1",
                new String[]{device_id == null ? "" : device_id})) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    /**
     * Stores the alarms the push server kept while the app was away and tells them to the app as
     * one JSON array. The reply holds push messages as the server sends them live
     * ("[{device_id,time,...}],push_v2:{chn,src_id,main_type,sub_type,time}"), or alarm objects.
     */
    @Implementation
    protected void changeNotifyToLocalEvent(String json) {
        List<JsonObject> alarms = new ArrayList<>();
        collectPushAlarms(StandInFiles.parse(json), alarms);
        JsonArray stored = new JsonArray();
        for (JsonObject alarm : alarms) {
            JsonObject row = insert(alarm);
            if (row != null) {
                stored.add(row);
            }
        }
        if (stored.size() > 0) {
            StandInCallbacks.post(HOME, "CCallJavaNotifyAlarmInfo", stored.toString());
            StandInCallbacks.post(MANAGER, "CCallJavaNotifyAlarmInfo", stored.toString());
        }
    }

    @Implementation
    protected int deleteAllAlarm() {
        SQLiteDatabase database = db();
        if (database == null) {
            return -1;
        }
        database.delete("alarm", null, null);
        return 0;
    }

    /** Deletes the alarm of the device and channel at that time ("yyyy-MM-dd HH:mm:ss") and type; -1 when there is none. */
    @Implementation
    protected int deleteAlarmWith(String device_id, int channelId, String time, int action_type, int alarmType) {
        SQLiteDatabase database = db();
        if (database == null) {
            return -1;
        }
        int deleted = database.delete("alarm", "device_id = ? AND src_id = ? AND date || ' ' || time = ? AND major_type = ? AND minor_type = ?",
                new String[]{device_id == null ? "" : device_id, String.valueOf(channelId), time == null ? "" : time.trim(),
                        String.valueOf(action_type), String.valueOf(alarmType)});
        return deleted > 0 ? 0 : -1;
    }

    /** The dates that have alarms, newest first, separated by commas. */
    @Implementation
    protected String getSqliteDates() {
        SQLiteDatabase database = db();
        if (database == null) {
            return "";
        }
        StringBuilder dates = new StringBuilder();
        try (Cursor c = database.rawQuery("SELECT DISTINCT date FROM alarm WHERE date IS NOT NULL ORDER BY date DESC", null)) {
            while (c.moveToNext()) {
                if (dates.length() > 0) {
                    dates.append(',');
                }
                dates.append(c.getString(0));
            }
        }
        return dates.toString();
    }

    /**
     * A stand-in device raises an alarm now: it is stored with what the device list knows of the
     * device and told to the app as the library's alarm thread does.
     */
    public static void deviceAlarm(String deviceId, int channel, int majorType, int minorType) {
        deviceAlarm(deviceId, channel, majorType, minorType, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
    }

    /** As {@link #deviceAlarm(String, int, int, int)}, for an alarm the device raised at that time ("yyyy-MM-dd HH:mm:ss"). */
    public static void deviceAlarm(String deviceId, int channel, int majorType, int minorType, String now) {
        JsonObject alarm = new JsonObject();
        JsonObject entry = StandInDeviceList.entry(deviceId);
        alarm.addProperty("device_id", deviceId);
        alarm.addProperty("src_id", channel);
        alarm.addProperty("major_type", majorType);
        alarm.addProperty("minor_type", minorType);
        alarm.addProperty("date", now.substring(0, 10));
        alarm.addProperty("time", now.substring(11));
        if (entry != null) {
            alarm.addProperty("nickname", StandInFiles.string(entry, "nickName", ""));
            alarm.addProperty("ip", StandInFiles.string(entry, "address", ""));
            alarm.addProperty("uuid", StandInFiles.string(entry, "UUID", ""));
            alarm.addProperty("net_linktype", StandInFiles.integer(entry, "netLinkType", 0));
            alarm.addProperty("device_type", StandInFiles.integer(entry, "deviceType", 0));
            alarm.addProperty("type_from_device", StandInFiles.integer(entry, "typeFromDevice", 0));
            alarm.addProperty("platformType", StandInFiles.integer(entry, "platformType", 0));
        }
        JsonObject stored = insert(alarm);
        if (stored != null && statusThreadRunning) {
            tell(stored);
        }
    }

    /** Forgets this stand-in's state (a new app: see StandInDevices.checkApp). */
    public static void reset() {
        synchronized (ShadowAlarmManager.class) {
            close();
            statusThreadRunning = false;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static synchronized SQLiteDatabase db() {
        return db;
    }

    private static void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** Stores the alarm; the stored record (with rowId and notShowAlarmInfo), or null without a database. */
    private static JsonObject insert(JsonObject alarm) {
        SQLiteDatabase database = db();
        if (database == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        for (String key : TEXT) {
            values.put(key, StandInFiles.string(alarm, key, ""));
        }
        for (String key : NUMBER) {
            values.put(key, StandInFiles.integer(alarm, key, key.equals("platformType") ? -1 : 0));
        }
        values.put("is_read", StandInFiles.integer(alarm, "read", 0));
        long id = database.insert("alarm", null, values);
        if (id < 0) {
            return null;
        }
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(id));
        JsonArray row = StandInFiles.parse(query("id = ?", args, 1)).getAsJsonArray();
        return row.size() > 0 ? row.get(0).getAsJsonObject() : null;
    }

    /** Tells a new alarm to the app unless its device's alarms are not to be shown. */
    private static void tell(JsonObject stored) {
        if (StandInFiles.integer(stored, "notShowAlarmInfo", 0) == 1) {
            return;
        }
        StandInCallbacks.post(HOME, "CCallJavaAlarmInfo", stored.toString());
        StandInCallbacks.post(MANAGER, "CCallJavaAlarmInfo", stored.toString());
    }

    private static String query(String where, List<String> args, int limit) {
        SQLiteDatabase database = db();
        JsonArray result = new JsonArray();
        if (database == null) {
            return result.toString();
        }
        String sql = "SELECT a.*, IFNULL(n.not_show, 0) AS not_show FROM alarm a LEFT JOIN not_show n ON n.shown_device_id = a.device_id"
                + " WHERE " + where + " ORDER BY a.id DESC" + (limit > 0 ? " LIMIT " + limit : "");
        try (Cursor c = database.rawQuery(sql, args.toArray(new String[0]))) {
            while (c.moveToNext()) {
                JsonObject row = new JsonObject();
                for (String key : TEXT) {
                    row.addProperty(key, c.getString(c.getColumnIndexOrThrow(key)));
                }
                for (String key : NUMBER) {
                    row.addProperty(key, c.getInt(c.getColumnIndexOrThrow(key)));
                }
                row.addProperty("read", c.getInt(c.getColumnIndexOrThrow("is_read")));
                row.addProperty("rowId", c.getInt(c.getColumnIndexOrThrow("id")));
                row.addProperty("notShowAlarmInfo", c.getInt(c.getColumnIndexOrThrow("not_show")));
                result.add(row);
            }
        }
        return result.toString();
    }

    private static String searchDevice(String deviceId, int channelId, String start, String end, int majorType, int minorType) {
        StringBuilder where = new StringBuilder("device_id = ? AND date || ' ' || time BETWEEN ? AND ?");
        List<String> args = new ArrayList<>();
        args.add(deviceId == null ? "" : deviceId);
        args.add(start == null ? "" : start);
        args.add(end == null ? "" : end);
        if (channelId >= 0) {
            where.append(" AND (src_id < 0 OR src_id = ?)");
            args.add(String.valueOf(channelId));
        }
        if (majorType >= 0) {
            where.append(" AND major_type = ?");
            args.add(String.valueOf(majorType));
        }
        if (minorType >= 0) {
            where.append(" AND minor_type = ?");
            args.add(String.valueOf(minorType));
        }
        return query(where.toString(), args, -1);
    }

    /** Finds the push messages in the server's reply and makes alarm records of them. */
    private static void collectPushAlarms(JsonElement element, List<JsonObject> alarms) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                collectPushAlarms(e, alarms);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("device_id") && (object.has("major_type") || object.has("main_type"))) {
                alarms.add(alarmOf(object, object));
                return;
            }
            for (String key : object.keySet()) {
                collectPushAlarms(object.get(key), alarms);
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            String[] parts = text.split(",push_v2:");
            if (parts.length == 2) {
                JsonObject type = StandInFiles.parseObject(parts[1]);
                JsonElement messages = StandInFiles.parse(parts[0]);
                if (type != null && messages != null && messages.isJsonArray()) {
                    for (JsonElement m : messages.getAsJsonArray()) {
                        if (m.isJsonObject()) {
                            alarms.add(alarmOf(m.getAsJsonObject(), type));
                        }
                    }
                }
            } else {
                collectPushAlarms(StandInFiles.parse(text), alarms);
            }
        }
    }

    /** An alarm record of one push message: the local device found by the ID the device reports of itself. */
    private static JsonObject alarmOf(JsonObject message, JsonObject type) {
        JsonObject alarm = new JsonObject();
        String fromDevice = StandInFiles.string(message, "device_id", "");
        JsonObject entry = StandInDeviceList.entryFromDevice(fromDevice);
        String time = StandInFiles.string(message, "time", StandInFiles.string(type, "time", ""));
        String[] dateTime = time.trim().split(" ");
        int channel = StandInFiles.integer(type, "chn", StandInFiles.integer(type, "src_id", StandInFiles.integer(message, "src_id", -1)));
        alarm.addProperty("device_id", entry != null ? StandInFiles.string(entry, "ID", fromDevice) : fromDevice);
        alarm.addProperty("src_id", channel);
        alarm.addProperty("major_type", StandInFiles.integer(type, "main_type", StandInFiles.integer(type, "major_type", 0)));
        alarm.addProperty("minor_type", StandInFiles.integer(type, "sub_type", StandInFiles.integer(type, "minor_type", 0)));
        alarm.addProperty("date", dateTime.length > 0 ? dateTime[0] : "");
        alarm.addProperty("time", dateTime.length > 1 ? dateTime[1] : "");
        alarm.addProperty("nickname", entry != null ? StandInFiles.string(entry, "nickName", "") : StandInFiles.string(message, "device_name", ""));
        alarm.addProperty("channelNickname", StandInFiles.string(message, "channel_name", ""));
        if (entry != null) {
            alarm.addProperty("ip", StandInFiles.string(entry, "address", ""));
            alarm.addProperty("uuid", StandInFiles.string(entry, "UUID", ""));
            alarm.addProperty("net_linktype", StandInFiles.integer(entry, "netLinkType", 0));
            alarm.addProperty("device_type", StandInFiles.integer(entry, "deviceType", 0));
            alarm.addProperty("platformType", StandInFiles.integer(entry, "platformType", 0));
        }
        return alarm;
    }
}
