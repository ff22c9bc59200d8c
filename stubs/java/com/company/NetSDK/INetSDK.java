// Stand-in for the Dahua NetSDK (device SDK, not to be had): the SDK's statics over devices held by this stand-in on this machine (the host adds them with addDevice); no network; their streams are frames (see frame), nothing is encoded.
package com.company.NetSDK;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class INetSDK {
    // GetLastError codes; NO_RECORD is the one the app tells apart.
    public static final int ERROR_NOT_INITIALIZED = -1;
    public static final int ERROR_INVALID_HANDLE = -2;
    public static final int ERROR_CONNECT = -3;
    public static final int ERROR_LOGIN = -4;
    public static final int ERROR_FILE = -5;
    public static final int ERROR_NO_RECORD = -2147483624;
    // NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY.nError when the account does not match.
    public static final int LOGIN_ERROR_PASSWORD = 1;

    /** Playback sends a frame (one second of the recording) this often, downloads faster; the first comes once the device answers. */
    private static final long PLAYBACK_FRAME_MILLIS = 200;
    private static final long DOWNLOAD_FRAME_MILLIS = 5;
    private static final long ANSWER_MILLIS = 50;
    private static final int CHANNEL_NAME_BYTES = 32;

    /** A device reachable at ip:port with one account; its channels are named by the host. */
    public static final class Device {
        public final String ip;
        public final int port;
        final String user;
        final String password;
        final String[] channelNames;
        final List<Record> records = new ArrayList<>();
        final List<LogEntry> logs = new ArrayList<>();
        volatile boolean online = true;
        /** channel -> (preset number -> name) */
        final Map<Integer, Map<Integer, String>> presets = new HashMap<>();
        /** The last PTZ command per channel and whether it is still running (not stopped). */
        final Map<Integer, int[]> ptzState = new HashMap<>();
        /** Talk audio the device received. */
        volatile long talkBytes;

        public synchronized Map<Integer, String> presets(int channel) {
            return new HashMap<>(presets.computeIfAbsent(channel, c -> new HashMap<>()));
        }

        /** {command, 1 while running else 0} of the last PTZ command on a channel, or null. */
        public synchronized int[] ptzState(int channel) {
            return ptzState.get(channel);
        }

        public long talkBytes() {
            return talkBytes;
        }

        Device(String ip, int port, String user, String password, String[] channelNames) {
            this.ip = ip;
            this.port = port;
            this.user = user;
            this.password = password;
            this.channelNames = channelNames;
        }

        /** A recording on a channel (0-based) from start to end (epoch ms) whose stream is data. */
        public synchronized void addRecord(int channel, long start, long end, byte[] data) {
            records.add(new Record(channel, start, end, data));
            records.sort((a, b) -> Long.compare(a.start, b.start));
        }

        /** A device log entry of a log type at a time (epoch ms). */
        public synchronized void addLog(int logType, long time, String text) {
            logs.add(new LogEntry(logType, time, text));
            logs.sort((a, b) -> Long.compare(a.time, b.time));
        }

        /** Sends an alarm message to the message callback for every login of this device that listens. */
        public void raiseAlarm(int command, Object event) {
            CB_fMessageCallBack callBack = messageCallBack;
            for (long handle : loginsOf(this, true)) {
                if (callBack != null) {
                    callBack.invoke(command, handle, event, ip, port);
                }
            }
        }

        /** Whether a login of this device listens for its alarms (StartListenEx). */
        public boolean listened() {
            return !loginsOf(this, true).isEmpty();
        }

        /** Drops or restores the connection; its logins get the disconnect or reconnect callback. */
        public void setOnline(boolean online) {
            this.online = online;
            for (long handle : loginsOf(this, false)) {
                if (!online && disConnect != null) {
                    disConnect.invoke(handle, ip, port);
                } else if (online && haveReConnect != null) {
                    haveReConnect.invoke(handle, ip, port);
                }
            }
        }

        synchronized List<Record> records(int channel, long from, long to) {
            List<Record> found = new ArrayList<>();
            for (Record record : records) {
                if (record.channel == channel && record.end >= from && record.start <= to) {
                    found.add(record);
                }
            }
            return found;
        }

        synchronized List<LogEntry> logs(long from, long to) {
            List<LogEntry> found = new ArrayList<>();
            for (LogEntry entry : logs) {
                if (entry.time >= from && entry.time <= to) {
                    found.add(entry);
                }
            }
            return found;
        }
    }

    static final class Record {
        final int channel;
        final long start;
        final long end;
        final byte[] data;

        Record(int channel, long start, long end, byte[] data) {
            this.channel = channel;
            this.start = start;
            this.end = end;
            this.data = data == null ? new byte[0] : data;
        }
    }

    static final class LogEntry {
        final int type;
        final long time;
        final String text;

        LogEntry(int type, long time, String text) {
            this.type = type;
            this.time = time;
            this.text = text;
        }
    }

    private static final class Login {
        final Device device;
        boolean listening;
        final Map<Integer, Integer> modes = new HashMap<>();

        Login(Device device) {
            this.device = device;
        }
    }

    private static final Map<String, Device> devices = new HashMap<>();
    private static final Map<String, Device> p2pDevices = new HashMap<>();
    private static final Map<Long, Login> logins = new HashMap<>();
    private static final Map<Long, Long> realPlays = new HashMap<>();
    private static final Map<Long, CB_fRealDataCallBackEx> realDataCallBacks = new HashMap<>();
    private static final Map<Long, Transfer> transfers = new HashMap<>();
    private static final Map<Long, Long> talks = new HashMap<>();
    private static long nextHandle = 1;
    private static volatile boolean librariesLoaded;
    private static volatile boolean initialized;
    private static volatile int lastError;
    private static volatile CB_fDisConnect disConnect;
    private static volatile CB_fHaveReConnect haveReConnect;
    private static volatile CB_fMessageCallBack messageCallBack;
    private static final Map<Integer, Object> optimizeModes = new HashMap<>();
    private static NET_PARAM networkParam = new NET_PARAM();

    // ---- host side: the devices on this machine ----

    public static synchronized Device addDevice(String ip, int port, String user, String password, String... channelNames) {
        Device device = new Device(ip, port, user, password, channelNames);
        devices.put(ip + ":" + port, device);
        return device;
    }

    public static synchronized void removeDevice(String ip, int port) {
        devices.remove(ip + ":" + port);
    }

    /** Whether a device of this SDK answers at ip:port. */
    public static synchronized boolean holds(String ip, int port) {
        return devices.containsKey(ip + ":" + port);
    }

    /** A device reached only through the P2P proxy by its serial; it answers on the local ports the proxy maps to it. */
    public static synchronized Device addP2pDevice(String serial, String user, String password, String... channelNames) {
        Device device = new Device(serial, 0, user, password, channelNames);
        p2pDevices.put(serial, device);
        return device;
    }

    /** The proxy mapped a local port (on 127.0.0.1) to the device with this serial; false while it is not reachable. */
    public static synchronized boolean openTunnel(int localPort, String serial) {
        Device device = p2pDevices.get(serial);
        if (device == null || !device.online) {
            return false;
        }
        devices.put("127.0.0.1:" + localPort, device);
        return true;
    }

    public static synchronized void closeTunnel(int localPort) {
        devices.remove("127.0.0.1:" + localPort);
    }

    // ---- SDK ----

    public static void LoadLibrarys() {
        // This only sets the flag that Init checks; the SDK loads its native libraries here.
        librariesLoaded = true;
    }

    public static synchronized boolean Init(CB_fDisConnect cbDisConnect) {
        if (!librariesLoaded) {
            lastError = ERROR_NOT_INITIALIZED;
            return false;
        }
        disConnect = cbDisConnect;
        initialized = true;
        return true;
    }

    public static synchronized void Cleanup() {
        for (Transfer transfer : transfers.values()) {
            transfer.finish();
        }
        transfers.clear();
        realPlays.clear();
        realDataCallBacks.clear();
        talks.clear();
        logins.clear();
        disConnect = null;
        haveReConnect = null;
        messageCallBack = null;
        initialized = false;
    }

    public static void SetAutoReconnect(CB_fHaveReConnect cbHaveReConnect) {
        haveReConnect = cbHaveReConnect;
    }

    public static synchronized boolean SetOptimizeMode(int type, Object param) {
        // The mode is only stored and nothing in this class reads it, whereas the SDK changes how
        // it works by it.
        optimizeModes.put(type, param);
        return true;
    }

    public static synchronized void SetNetworkParam(NET_PARAM param) {
        // The parameters are kept but never read, so logins and queries here neither wait nor time
        // out, unlike the SDK, whose NET_PARAM sets its connect and wait timeouts.
        networkParam = param;
    }

    public static int GetLastError() {
        return lastError;
    }

    public static synchronized long LoginWithHighLevelSecurity(NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY in,
                                                               NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY out) {
        out.nError = 0;
        if (!initialized) {
            lastError = ERROR_NOT_INITIALIZED;
            return 0;
        }
        Device device = devices.get(text(in.szIP) + ":" + in.nPort);
        if (device == null || !device.online) {
            lastError = ERROR_CONNECT;
            return 0;
        }
        // A wrong user name gives the same LOGIN_ERROR_PASSWORD as a wrong password, and an
        // unreachable device leaves nError at 0; the SDK reports an unknown user and a failed
        // connection with codes of their own.
        if (!device.user.equals(text(in.szUserName)) || !device.password.equals(text(in.szPassword))) {
            out.nError = LOGIN_ERROR_PASSWORD;
            lastError = ERROR_LOGIN;
            return 0;
        }
        long handle = nextHandle++;
        logins.put(handle, new Login(device));
        return handle;
    }

    public static synchronized boolean Logout(long loginHandle) {
        if (logins.remove(loginHandle) == null) {
            lastError = ERROR_INVALID_HANDLE;
            return false;
        }
        Iterator<Map.Entry<Long, Long>> plays = realPlays.entrySet().iterator();
        while (plays.hasNext()) {
            Map.Entry<Long, Long> play = plays.next();
            if (play.getValue() == loginHandle) {
                realDataCallBacks.remove(play.getKey());
                plays.remove();
            }
        }
        Iterator<Transfer> running = transfers.values().iterator();
        while (running.hasNext()) {
            Transfer transfer = running.next();
            if (transfer.loginHandle == loginHandle) {
                transfer.finish();
                running.remove();
            }
        }
        return true;
    }

    /** Channel names, CHANNEL_NAME_BYTES each; the channel count goes into count. */
    public static synchronized boolean QueryChannelName(long loginHandle, byte[] names, Integer count, int waitTime) {
        Login login = login(loginHandle);
        if (login == null) {
            return false;
        }
        String[] channelNames = login.device.channelNames;
        int n = Math.min(channelNames.length, names.length / CHANNEL_NAME_BYTES);
        for (int i = 0; i < n; i++) {
            byte[] name = channelNames[i].getBytes(StandardCharsets.UTF_8);
            int length = Math.min(name.length, CHANNEL_NAME_BYTES - 1);
            System.arraycopy(name, 0, names, i * CHANNEL_NAME_BYTES, length);
            names[i * CHANNEL_NAME_BYTES + length] = 0;
        }
        setOut(count, n);
        return true;
    }

    public static synchronized boolean SetDeviceMode(long loginHandle, int type, int value) {
        Login login = login(loginHandle);
        if (login == null) {
            return false;
        }
        // The value is only recorded on the login and nothing here reads it, so playback and
        // queries behave the same whatever mode is set, unlike the SDK, which applies it to the
        // connection.
        login.modes.put(type, value);
        return true;
    }

    public static synchronized boolean SetLocalMode(long loginHandle, int type, int value) {
        return SetDeviceMode(loginHandle, type, value);
    }

    // ---- live view: the device sends a frame of its picture every LIVE_FRAME_MILLIS ----

    public static synchronized long RealPlayEx(long loginHandle, int channel, int streamType) {
        Login login = login(loginHandle);
        if (login == null) {
            return 0;
        }
        // streamType is ignored: every play of a channel gets the same frames, whereas the SDK
        // chooses which stream to send by it.
        if (channel < 0 || channel >= Math.max(1, login.device.channelNames.length)) {
            lastError = ERROR_INVALID_HANDLE;
            return 0;
        }
        long handle = nextHandle++;
        realPlays.put(handle, loginHandle);
        return handle;
    }

    public static synchronized boolean SetRealDataCallBackEx(long realHandle, CB_fRealDataCallBackEx callBack, int flag) {
        if (!realPlays.containsKey(realHandle)) {
            lastError = ERROR_INVALID_HANDLE;
            return false;
        }
        realDataCallBacks.put(realHandle, callBack);
        Login login = logins.get(realPlays.get(realHandle));
        new LiveStream(realHandle, login.device).start();
        return true;
    }

    /** Frames of the stream: "DHF1", the frame's time (epoch ms, 8 bytes), the payload's length (4 bytes), the payload. */
    public static final int FRAME_HEADER = 16;
    private static final long LIVE_FRAME_MILLIS = 100;

    static byte[] frame(long time, byte[] payload) {
        java.nio.ByteBuffer frame = java.nio.ByteBuffer.allocate(FRAME_HEADER + payload.length);
        frame.put(new byte[]{'D', 'H', 'F', '1'}).putLong(time).putInt(payload.length).put(payload);
        return frame.array();
    }

    /** The live stream of a real play: a frame of the device's picture every LIVE_FRAME_MILLIS while the play runs. */
    private static final class LiveStream extends Thread {
        final long realHandle;
        final byte[] picture;

        LiveStream(long realHandle, Device device) {
            super("INetSDK-live-" + realHandle);
            setDaemon(true);
            this.realHandle = realHandle;
            this.picture = (device.ip + ":" + device.port + " " + String.join(",", device.channelNames))
                    .getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            while (true) {
                CB_fRealDataCallBackEx callBack;
                synchronized (INetSDK.class) {
                    callBack = realDataCallBacks.get(realHandle);
                }
                if (callBack == null) {
                    return;
                }
                byte[] data = frame(System.currentTimeMillis(), picture);
                callBack.invoke(realHandle, 0, data, 0, data.length);
                try {
                    Thread.sleep(LIVE_FRAME_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public static synchronized boolean StopRealPlayEx(long realHandle) {
        realDataCallBacks.remove(realHandle);
        if (realPlays.remove(realHandle) == null) {
            lastError = ERROR_INVALID_HANDLE;
            return false;
        }
        return true;
    }

    /** Saving live data to a file is never started here, so there is nothing to stop. */
    public static synchronized boolean StopSaveRealData(long realHandle) {
        lastError = ERROR_INVALID_HANDLE;
        return false;
    }

    // ---- recordings ----

    public static synchronized boolean QueryRecordFileEx(long loginHandle, NET_IN_QUERY_RECORD_FILE_EX in,
                                                         NET_OUT_QUERY_RECORD_FILE_EX out, int waitTime) {
        Login login = login(loginHandle);
        if (login == null) {
            return false;
        }
        List<Record> found = login.device.records(in.nChannelId, millis(in.stuStartTime), millis(in.stuEndTime));
        int n = Math.min(found.size(), out.pstuFileinfo.length);
        for (int i = 0; i < n; i++) {
            setTime(out.pstuFileinfo[i].stuRecordFileInfo.starttime, found.get(i).start);
            setTime(out.pstuFileinfo[i].stuRecordFileInfo.endtime, found.get(i).end);
        }
        out.nFileCount = n;
        return true;
    }

    /** Marks flag[day - 1] for each day of the month of time on which the channel has a recording. */
    public static synchronized boolean QueryRecordStatus(long loginHandle, int channel, int recordType, NET_TIME time,
                                                         Object reserved, NET_RECORD_STATUS status, int waitTime) {
        Login login = login(loginHandle);
        if (login == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set((int) time.dwYear, (int) time.dwMonth - 1, 1);
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 0; d < status.flag.length; d++) {
            status.flag[d] = 0;
        }
        for (int d = 0; d < days && d < status.flag.length; d++) {
            long from = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            if (!login.device.records(channel, from, day.getTimeInMillis() - 1).isEmpty()) {
                status.flag[d] = 1;
            }
        }
        return true;
    }

    public static synchronized long PlayBackByTimeEx2(long loginHandle, int channel, NET_IN_PLAY_BACK_BY_TIME_INFO in,
                                                      NET_OUT_PLAY_BACK_BY_TIME_INFO out) {
        return startTransfer(loginHandle, channel, in.stStartTime, in.stStopTime, in.fDownLoadDataCallBack, null, null);
    }

    public static synchronized boolean StopPlayBack(long playHandle) {
        return StopDownload(playHandle);
    }

    /** offsetTime is seconds from the start of the day playback began on. */
    public static synchronized boolean SeekPlayBack(long playHandle, int offsetTime, int offsetByte) {
        Transfer transfer = transfer(playHandle);
        if (transfer == null) {
            return false;
        }
        transfer.seek(transfer.dayStart + offsetTime * 1000L);
        return true;
    }

    public static synchronized boolean PausePlayBack(long playHandle, boolean pause) {
        Transfer transfer = transfer(playHandle);
        if (transfer == null) {
            return false;
        }
        transfer.pause(pause);
        return true;
    }

    public static synchronized boolean FastPlayBack(long playHandle) {
        return changeSpeed(playHandle, 1);
    }

    public static synchronized boolean SlowPlayBack(long playHandle) {
        return changeSpeed(playHandle, -1);
    }

    public static synchronized boolean NormalPlayBack(long playHandle) {
        return changeSpeed(playHandle, 0);
    }

    public static synchronized long DownloadByTimeEx(long loginHandle, int channel, int recordFileType, NET_TIME startTime,
                                                     NET_TIME endTime, String savedFileName,
                                                     CB_fTimeDownLoadPosCallBack posCallBack,
                                                     CB_fDataCallBack dataCallBack, Object user) {
        return startTransfer(loginHandle, channel, startTime, endTime, dataCallBack, posCallBack, savedFileName);
    }

    public static synchronized long DownloadByDataType(long loginHandle, NET_IN_DOWNLOAD_BY_DATA_TYPE in,
                                                       NET_OUT_DOWNLOAD_BY_DATA_TYPE out, int waitTime) {
        return startTransfer(loginHandle, in.nChannelID, in.stStartTime, in.stStopTime, in.fDownLoadDataCallBack,
                in.cbDownLoadPos, in.szSavedFileName);
    }

    public static synchronized boolean StopDownload(long handle) {
        Transfer transfer = transfers.remove(handle);
        if (transfer == null) {
            lastError = ERROR_INVALID_HANDLE;
            return false;
        }
        transfer.finish();
        return true;
    }

    // ---- alarms and logs ----

    public static void SetDVRMessCallBack(CB_fMessageCallBack callBack) {
        messageCallBack = callBack;
    }

    public static synchronized boolean StartListenEx(long loginHandle) {
        Login login = login(loginHandle);
        if (login == null) {
            return false;
        }
        login.listening = true;
        return true;
    }

    public static synchronized boolean StopListen(long loginHandle) {
        Login login = logins.get(loginHandle);
        if (login == null) {
            lastError = ERROR_INVALID_HANDLE;
            return false;
        }
        login.listening = false;
        return true;
    }

    /** Entries nStartNum up to nEndNum of those in the time range, oldest first; their number goes into count. */
    public static synchronized boolean QueryDeviceLog(long loginHandle, QUERY_DEVICE_LOG_PARAM param,
                                                      SDK_DEVICE_LOG_ITEM_EX[] items, Integer count, int waitTime) {
        Login login = login(loginHandle);
        if (login == null) {
            return false;
        }
        List<LogEntry> found = login.device.logs(millis(param.stuStartTime), millis(param.stuEndTime));
        int n = 0;
        for (int i = param.nStartNum; i < param.nEndNum && i < found.size() && n < items.length; i++, n++) {
            LogEntry entry = found.get(i);
            items[n].nLogType = entry.type;
            char[] text = items[n].szDetailContext;
            Arrays.fill(text, '\0');
            entry.text.getChars(0, Math.min(entry.text.length(), text.length - 1), text, 0);
        }
        setOut(count, n);
        return true;
    }

    // ---- PTZ: the device moves on command and keeps its presets per channel ----

    public static final int PTZ_POINT_MOVE = 10;
    public static final int PTZ_POINT_SET = 11;
    public static final int PTZ_POINT_DEL = 12;
    public static final int DEVSTATE_PTZ_PRESET_LIST = 0x0160;

    /** Presets take their number from param2; every other command starts (stop false) or stops. */
    public static synchronized boolean SDKPTZControl(long loginHandle, int channel, int command, byte param1,
                                                     byte param2, byte param3, boolean stop) {
        Login login = login(loginHandle);
        if (login == null) {
            return false;
        }
        if (channel < 0 || channel >= Math.max(1, login.device.channelNames.length)) {
            lastError = ERROR_INVALID_HANDLE;
            return false;
        }
        Device device = login.device;
        synchronized (device) {
            Map<Integer, String> presets = device.presets.computeIfAbsent(channel, c -> new HashMap<>());
            int index = param2 & 0xff;
            switch (command) {
                case PTZ_POINT_SET:
                    presets.put(index, "Preset" + index);
                    return true;
                case PTZ_POINT_DEL:
                case PTZ_POINT_MOVE:
                    if (!presets.containsKey(index)) {
                        lastError = ERROR_INVALID_HANDLE;
                        return false;
                    }
                    if (command == PTZ_POINT_DEL) {
                        presets.remove(index);
                    }
                    return true;
                default:
                    device.ptzState.put(channel, new int[]{command, stop ? 0 : 1});
                    return true;
            }
        }
    }

    /** DEVSTATE_PTZ_PRESET_LIST fills a NET_PTZ_PRESET_LIST with the channel's presets, lowest number first. */
    public static synchronized boolean QueryRemotDevState(long loginHandle, int type, int channel, Object info, int waitTime) {
        Login login = login(loginHandle);
        if (login == null) {
            return false;
        }
        if (type != DEVSTATE_PTZ_PRESET_LIST || !(info instanceof NET_PTZ_PRESET_LIST)) {
            lastError = ERROR_INVALID_HANDLE;
            return false;
        }
        NET_PTZ_PRESET_LIST list = (NET_PTZ_PRESET_LIST) info;
        List<Map.Entry<Integer, String>> presets = new ArrayList<>(login.device.presets(channel).entrySet());
        presets.sort((a, b) -> Integer.compare(a.getKey(), b.getKey()));
        int n = Math.min(presets.size(), list.pstuPtzPorsetList.length);
        for (int i = 0; i < n; i++) {
            NET_PTZ_PRESET preset = list.pstuPtzPorsetList[i];
            preset.nIndex = presets.get(i).getKey();
            Arrays.fill(preset.szName, (byte) 0);
            byte[] name = presets.get(i).getValue().getBytes(StandardCharsets.UTF_8);
            System.arraycopy(name, 0, preset.szName, 0, Math.min(name.length, preset.szName.length - 1));
        }
        list.dwRetPresetNum = n;
        return true;
    }

    // ---- talk: the device takes the audio it is sent and sends none back ----

    public static synchronized long StartTalkEx(long loginHandle, CB_pfAudioDataCallBack callBack) {
        Login login = login(loginHandle);
        if (login == null) {
            return 0;
        }
        long handle = nextHandle++;
        talks.put(handle, loginHandle);
        return handle;
    }

    /** The number of bytes sent, -1 for an unknown talk handle. */
    public static synchronized long TalkSendData(long talkHandle, byte[] data) {
        Long loginHandle = talks.get(talkHandle);
        Login login = loginHandle == null ? null : login(loginHandle);
        if (login == null) {
            lastError = ERROR_INVALID_HANDLE;
            return -1;
        }
        login.device.talkBytes += data.length;
        return data.length;
    }

    public static synchronized boolean StopTalkEx(long talkHandle) {
        if (talks.remove(talkHandle) == null) {
            lastError = ERROR_INVALID_HANDLE;
            return false;
        }
        return true;
    }

    // ---- inside ----

    private static Login login(long loginHandle) {
        if (!initialized) {
            lastError = ERROR_NOT_INITIALIZED;
            return null;
        }
        Login login = logins.get(loginHandle);
        if (login == null) {
            lastError = ERROR_INVALID_HANDLE;
            return null;
        }
        if (!login.device.online) {
            lastError = ERROR_CONNECT;
            return null;
        }
        return login;
    }

    private static synchronized List<Long> loginsOf(Device device, boolean listeningOnly) {
        List<Long> handles = new ArrayList<>();
        for (Map.Entry<Long, Login> entry : logins.entrySet()) {
            if (entry.getValue().device == device && (!listeningOnly || entry.getValue().listening)) {
                handles.add(entry.getKey());
            }
        }
        return handles;
    }

    private static Transfer transfer(long handle) {
        Transfer transfer = transfers.get(handle);
        if (transfer == null) {
            lastError = ERROR_INVALID_HANDLE;
        }
        return transfer;
    }

    private static boolean changeSpeed(long playHandle, int step) {
        Transfer transfer = transfer(playHandle);
        if (transfer == null) {
            return false;
        }
        // The speed is only kept between -4 and 4 (two FastPlayBack calls from normal give 2,
        // NormalPlayBack resets it to 0); Transfer.run never reads it, so frames keep the same
        // pace, whereas the SDK plays faster or slower.
        transfer.speed = step == 0 ? 0 : Math.max(-4, Math.min(4, transfer.speed + step));
        return true;
    }

    private static long startTransfer(long loginHandle, int channel, NET_TIME start, NET_TIME end,
                                      CB_fDataCallBack data, CB_fTimeDownLoadPosCallBack pos, String file) {
        Login login = login(loginHandle);
        if (login == null) {
            return 0;
        }
        long from = millis(start);
        List<Record> records = login.device.records(channel, from, millis(end));
        if (records.isEmpty()) {
            lastError = ERROR_NO_RECORD;
            return 0;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(from);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long handle = nextHandle++;
        Transfer transfer = new Transfer(handle, loginHandle, records, day.getTimeInMillis(), data, pos, file);
        transfers.put(handle, transfer);
        transfer.start();
        return handle;
    }

    /** Sends the records' streams to the data callback and/or a file, reporting progress to pos. */
    private static final class Transfer extends Thread {
        final long handle;
        final long loginHandle;
        final List<Record> records;
        final long dayStart;
        final CB_fDataCallBack data;
        final CB_fTimeDownLoadPosCallBack pos;
        final String file;
        volatile int speed;
        private boolean finished;
        private boolean paused;
        private long seekTo = -1;

        Transfer(long handle, long loginHandle, List<Record> records, long dayStart, CB_fDataCallBack data,
                 CB_fTimeDownLoadPosCallBack pos, String file) {
            super("INetSDK-transfer-" + handle);
            setDaemon(true);
            this.handle = handle;
            this.loginHandle = loginHandle;
            this.records = records;
            this.dayStart = dayStart;
            this.data = data;
            this.pos = pos;
            this.file = file;
        }

        synchronized void finish() {
            finished = true;
            notifyAll();
        }

        synchronized void pause(boolean pause) {
            paused = pause;
            notifyAll();
        }

        synchronized void seek(long time) {
            seekTo = time;
            notifyAll();
        }

        /** Waits while paused; -2 once finished, else the pending seek time or -1. */
        private synchronized long next() throws InterruptedException {
            while (paused && !finished) {
                wait();
            }
            if (finished) {
                return -2;
            }
            long seek = seekTo;
            seekTo = -1;
            return seek;
        }

        /** A record's stream as frames one second apart, the record's data shared out among them. */
        private static List<byte[]> frames(Record record) {
            int n = (int) Math.max(1, (record.end - record.start) / 1000);
            List<byte[]> frames = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                int from = (int) ((long) record.data.length * i / n);
                int to = (int) ((long) record.data.length * (i + 1) / n);
                frames.add(frame(record.start + i * 1000L, Arrays.copyOfRange(record.data, from, to)));
            }
            return frames;
        }

        @Override
        public void run() {
            List<List<byte[]>> streams = new ArrayList<>();
            int total = 0;
            for (Record record : records) {
                List<byte[]> frames = frames(record);
                streams.add(frames);
                for (byte[] frame : frames) {
                    total += frame.length;
                }
            }
            int done = 0;
            try (OutputStream out = file == null ? null : new FileOutputStream(file.trim())) {
                Thread.sleep(ANSWER_MILLIS);
                int r = 0;
                int f = 0;
                while (r < records.size()) {
                    long seek = next();
                    if (seek == -2) {
                        return;
                    }
                    if (seek >= 0) {
                        r = 0;
                        while (r < records.size() && records.get(r).end < seek) {
                            r++;
                        }
                        f = r < records.size() ? (int) Math.max(0, (seek - records.get(r).start) / 1000) : 0;
                        continue;
                    }
                    List<byte[]> frames = streams.get(r);
                    if (f < frames.size()) {
                        byte[] chunk = frames.get(f);
                        if (data != null) {
                            data.invoke(handle, 0, chunk, chunk.length);
                        }
                        if (out != null) {
                            out.write(chunk);
                        }
                        done += chunk.length;
                        if (pos != null) {
                            pos.invoke(handle, total, done, r, info(records.get(r)));
                        }
                        f++;
                        Thread.sleep(file == null ? PLAYBACK_FRAME_MILLIS : DOWNLOAD_FRAME_MILLIS);
                    }
                    if (f >= frames.size()) {
                        r++;
                        f = 0;
                    }
                }
            } catch (IOException e) {
                lastError = ERROR_FILE;
                return;
            } catch (InterruptedException e) {
                return;
            }
            if (pos != null && isRunning()) {
                pos.invoke(handle, total, -1, records.size() - 1, info(records.get(records.size() - 1)));
            }
        }

        private synchronized boolean isRunning() {
            return !finished;
        }
    }

    private static NET_RECORDFILE_INFO info(Record record) {
        NET_RECORDFILE_INFO info = new NET_RECORDFILE_INFO();
        setTime(info.starttime, record.start);
        setTime(info.endtime, record.end);
        return info;
    }

    private static long millis(NET_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set((int) time.dwYear, (int) time.dwMonth - 1, (int) time.dwDay,
                (int) time.dwHour, (int) time.dwMinute, (int) time.dwSecond);
        return calendar.getTimeInMillis();
    }

    private static void setTime(NET_TIME time, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        time.dwYear = calendar.get(Calendar.YEAR);
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
    }

    private static String text(byte[] bytes) {
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /**
     * The SDK writes counts into the Integer its caller passes (new Integer(0)), as its native
     * code does; Java has no other way into an Integer.
     */
    private static void setOut(Integer box, int value) {
        if (box == null) {
            return;
        }
        try {
            Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            unsafe.putInt(box, unsafe.objectFieldOffset(Integer.class.getDeclaredField("value")), value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
