// Stands in for the native library AndroidSDK behind nativeFuntion.DeviceManagerJni: device list store, app files, coding, device parameters.
package com.pribetra.sunview.stubs;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device list, the app platform (cloud) files and the app info are real files under the paths
 * the app passes; the devices are {@link StandInDevices}: they log in when they are online, report
 * that through HomeActivity.CCallJavaDeviceInfo from a status thread, keep what is set on them and
 * answer gets from it.
 */
@Implements(DeviceManagerJni.class)
public class ShadowDeviceManagerJni {

    static {
        StandInDevices.onNewApp(ShadowDeviceManagerJni::reset);
    }

    /** The stand-in's own key material for the share/QR coding (mixed with the caller's password). */
    private static final String OWN_KEY = "AndroidSDK-stand-in";
    private static final String CALLBACK_HOME = "com.pribetra.sunview.activity.HomeActivity";
    private static final String CALLBACK_MANAGER = "com.pribetra.sunview.activity.DeviceManagerActivity";

    private static String deletedListPath = "";
    private static String delPushListPath = "";
    private static String upgradePath = "";
    private static String configuration = "";
    private static String phoneUuid = "";
    private static String apnsClientId = "";
    private static String phoneAddress = "";
    private static String p2pLogPath = "";
    private static String p2pAppId = "";
    private static boolean inBackground;
    private static boolean displayThumbnail = true;
    private static boolean devicesClosed;
    private static Thread statusThread;
    /** The app's device list when the library was last registered: the app replaces it with the list the register returns. */
    private static volatile Object listAtRegister;

    // ---------------------------------------------------------------- device list store

    @Implementation
    protected String RegisterDeviceManagerInfo(String path, String fileName) {
        StandInDevices.checkApp();
        StandInDeviceList.register(path);
        devicesClosed = false;
        listAtRegister = appDeviceList();
        JsonArray result = new JsonArray();
        for (JsonElement e : StandInDeviceList.entries()) {
            if (e.isJsonObject()) {
                result.add(StandInDeviceList.withLogin(e.getAsJsonObject(), false));
            }
        }
        startStatusThread();
        return result.toString();
    }

    @Implementation
    protected String getDeviceListInfo(String info) {
        StandInDevices.checkApp();
        return StandInFiles.readArray(info).toString();
    }

    @Implementation
    protected void registerDeleteDeviceInfo(String strDeviceID) {
        deletedListPath = strDeviceID == null ? "" : strDeviceID;
    }

    @Implementation
    protected void setDelPushFilePath(String filePath) {
        delPushListPath = filePath == null ? "" : filePath;
    }

    @Implementation
    protected void setUpgradeFilePath(String filePath) {
        upgradePath = filePath == null ? "" : filePath;
    }

    @Implementation
    protected void setConfigurationInfo(String strDeviceStructList) {
        StandInDevices.checkApp();
        configuration = strDeviceStructList == null ? "" : strDeviceStructList;
    }

    @Implementation
    protected int getLocalDeviceNumber(String strkey) {
        return StandInFiles.readArray(strkey).size();
    }

    @Implementation
    protected int getAppPlatformDeviceNumber(String strGUID) {
        return StandInFiles.readArray(strGUID).size();
    }

    /**
     * Adds the device described by the JSON (nickName, address or UUID, localPort, user,
     * password, ...): "deviceJson~0" when stored (its login is then asked with
     * JudgeAddDeviceIsOnline), "deviceJson~1" when a device at that address/port or UUID is
     * already in the list, "~-1" for input that is no device.
     */
    @Implementation
    protected String addDevice(String strJsonResult) {
        JsonObject device = StandInFiles.parseObject(strJsonResult);
        if (device == null) {
            return "~-1";
        }
        JsonObject existing = findSame(device);
        if (existing != null) {
            return existing + "~1";
        }
        JsonObject stored = newEntry(device);
        JsonArray entries = StandInDeviceList.entries();
        entries.add(stored);
        StandInDeviceList.save(entries);
        return stored + "~0";
    }

    /** A shared device: the stored device JSON when added, "1" when it is already in the list. */
    @Implementation
    protected String addShareDevice(String strJsonResult) {
        JsonObject device = StandInFiles.parseObject(strJsonResult);
        if (device == null) {
            return "";
        }
        if (findSame(device) != null) {
            return "1";
        }
        JsonObject stored = newEntry(device);
        JsonArray entries = StandInDeviceList.entries();
        entries.add(stored);
        StandInDeviceList.save(entries);
        return stored.toString();
    }

    /**
     * Asks whether the device just added (its JSON, or its ID/UUID/address) has logged in:
     * "0~name~deviceType" when online, "-2~~0" while it does not answer, "-1~~0" for no device.
     */
    @Implementation
    protected String JudgeAddDeviceIsOnline(String conditionInfo) {
        JsonObject entry = entryFor(conditionInfo);
        if (entry == null || otherFamily(entry)) {
            return "-1~~0";
        }
        StandInDevices.Device device = StandInDeviceList.device(entry);
        if (!device.online) {
            return "-2~~0";
        }
        if (!credentialsFit(entry, device)) {
            return WRONG_USER_OR_PASSWORD + "~~0";
        }
        JsonObject logged = logIn(entry);
        return "0~" + StandInFiles.string(logged, "nickName", "") + "~" + StandInFiles.integer(logged, "deviceType", 0);
    }

    @Implementation
    protected String connecteDevices(String devices) {
        JsonObject entry = entryFor(devices);
        if (entry == null || !StandInDeviceList.device(entry).online) {
            return "-1~~0";
        }
        if (!credentialsFit(entry, StandInDeviceList.device(entry))) {
            return WRONG_USER_OR_PASSWORD + "~~0";
        }
        JsonObject logged = logIn(entry);
        return "0~" + StandInFiles.string(logged, "nickName", "") + "~" + StandInFiles.integer(logged, "deviceType", 0);
    }

    /** Maps a local port to a P2P device; the mapping's end is reported to HomeActivity.handleTUTKPortMappingStatus. */
    @Implementation
    protected int tutkDeviceMapPort(String deviceUID) {
        JsonObject entry = entryFor(deviceUID);
        if (entry == null) {
            return -1;
        }
        StandInDevices.Device device = StandInDeviceList.device(entry);
        if (!device.online) {
            return -1;
        }
        StandInCallbacks.post(CALLBACK_HOME, "handleTUTKPortMappingStatus", deviceUID, 0);
        return mappedPort(device);
    }

    /** The local port a P2P device is mapped to. */
    private static int mappedPort(StandInDevices.Device device) {
        return 30000 + (Math.abs(device.id.hashCode()) % 20000);
    }

    @Implementation
    protected int Modify(String JSONResult) {
        JsonObject changed = StandInFiles.parseObject(JSONResult);
        String id = StandInFiles.string(changed, "ID", null);
        if (id == null) {
            return -1;
        }
        boolean done = StandInDeviceList.update(id, entry -> {
            for (String key : changed.keySet()) {
                if (!key.equals("ID") && !key.equals("status") && !key.equals("channels")) {
                    entry.add(key, changed.get(key));
                }
            }
        });
        if (done) {
            // the device is logged in again with what was changed
            JsonObject entry = StandInDeviceList.entry(id);
            StandInDevices.Device device = StandInDeviceList.device(entry);
            device.user = StandInFiles.string(entry, "user", device.user);
            device.password = StandInFiles.string(entry, "password", device.password);
            StandInDeviceList.setReported(id, -1);
        }
        return done ? 0 : -1;
    }

    @Implementation
    protected int DeleteDevice(String strDeviceID) {
        JsonArray entries = StandInDeviceList.entries();
        for (int i = 0; i < entries.size(); i++) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            if (strDeviceID != null && strDeviceID.equals(StandInFiles.string(entry, "ID", null))) {
                entries.remove(i);
                StandInDeviceList.save(entries);
                appendTo(deletedListPath, entry);
                appendTo(delPushListPath, entry);
                StandInDeviceList.setReported(strDeviceID, -1);
                return 0;
            }
        }
        return -1;
    }

    /**
     * Removes a device from a favourite group: all its channels when the last argument is below 0,
     * else that channel. The app (nativeSDK) passes the group first and the device second.
     */
    @Implementation
    protected int deleteDeviceOfGroupID(String strDeviceID, String groupId, int channel) {
        return ShadowGroupManagerJni.removeDevice(strDeviceID, groupId, channel);
    }

    @Implementation
    protected int sortDevicesByIDList(String[] IDList) {
        if (IDList == null || IDList.length == 0) {
            return -1;
        }
        JsonArray entries = StandInDeviceList.entries();
        List<JsonElement> sorted = new ArrayList<>();
        List<String> order = Arrays.asList(IDList);
        for (String id : order) {
            for (JsonElement e : entries) {
                if (id != null && id.equals(StandInFiles.string(e.getAsJsonObject(), "ID", null))) {
                    sorted.add(e);
                }
            }
        }
        for (JsonElement e : entries) {
            if (!order.contains(StandInFiles.string(e.getAsJsonObject(), "ID", ""))) {
                sorted.add(e);
            }
        }
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        StandInDeviceList.save(result);
        return 0;
    }

    @Implementation
    protected void topDevice(String deviceID) {
        JsonArray entries = StandInDeviceList.entries();
        for (int i = 0; i < entries.size(); i++) {
            if (deviceID != null && deviceID.equals(StandInFiles.string(entries.get(i).getAsJsonObject(), "ID", null))) {
                JsonArray result = new JsonArray();
                result.add(entries.get(i));
                for (int j = 0; j < entries.size(); j++) {
                    if (j != i) {
                        result.add(entries.get(j));
                    }
                }
                StandInDeviceList.save(result);
                return;
            }
        }
    }

    @Implementation
    protected void changeDeviceNickName(String deviceID, String deviceNickName) {
        StandInDeviceList.update(deviceID, entry -> entry.addProperty("nickName", deviceNickName));
    }

    @Implementation
    protected void setDevicePlatformType(String deviceID, int platformType) {
        StandInDeviceList.update(deviceID, entry -> entry.addProperty("platformType", platformType));
    }

    @Implementation
    protected String getDeviceInfoAndUpdate(String deviceId) {
        JsonObject entry = StandInDeviceList.entry(deviceId);
        if (entry == null) {
            return "";
        }
        StandInDevices.Device device = StandInDeviceList.device(entry);
        return (device.online && !devicesClosed ? logIn(entry) : StandInDeviceList.withLogin(entry, false)).toString();
    }

    /** "nickName~localPort~channelNickName~typeFromDevice~channelStatus"; "~-1~~~0" for an unknown device. */
    @Implementation
    protected String getDeviceOtherInfoByID(String strId, int iChannelNo) {
        JsonObject entry = StandInDeviceList.entry(strId);
        if (entry == null) {
            return "~-1~~~0";
        }
        JsonObject info = StandInDeviceList.withLogin(entry, isLoggedIn(strId));
        JsonObject channel = channel(info, iChannelNo);
        return StandInFiles.string(info, "nickName", "") + "~" + StandInFiles.integer(info, "localPort", 0) + "~"
                + StandInFiles.string(channel, "nickName", "") + "~" + StandInFiles.integer(info, "typeFromDevice", 0) + "~"
                + StandInFiles.integer(channel, "status", StandInFiles.integer(info, "status", 0));
    }

    /** For an alarm's device (the ID the device reports of itself, or the app's ID): "nickName~localPort~channelNickName~typeFromDevice~ID". */
    @Implementation
    protected String getAlarmDeviceInfo(String deviceID, int iChannel) {
        JsonObject entry = StandInDeviceList.entryFromDevice(deviceID);
        if (entry == null) {
            return "~-1~~~" + (deviceID == null ? "" : deviceID);
        }
        JsonObject info = StandInDeviceList.withLogin(entry, isLoggedIn(StandInFiles.string(entry, "ID", "")));
        JsonObject channel = channel(info, iChannel);
        return StandInFiles.string(info, "nickName", "") + "~" + StandInFiles.integer(info, "localPort", 0) + "~"
                + StandInFiles.string(channel, "nickName", "") + "~" + StandInFiles.integer(info, "typeFromDevice", 0) + "~"
                + StandInFiles.string(info, "ID", "");
    }

    /** "deviceNickName~channelNickName" of the local device with that own ID; "" when there is none. */
    @Implementation
    protected String getNickNemAndChannelNameByFromDeviceID(String deviceID, int iChannel) {
        JsonObject entry = StandInDeviceList.entryFromDevice(deviceID);
        if (entry == null) {
            return "";
        }
        JsonObject channel = channel(StandInDeviceList.withLogin(entry, false), iChannel);
        return StandInFiles.string(entry, "nickName", "") + "~" + StandInFiles.string(channel, "nickName", "");
    }

    @Implementation
    protected int getIsFaceDevice(String strID) {
        JsonObject entry = StandInDeviceList.entry(strID);
        return entry == null ? -1 : StandInFiles.integer(entry, "isFaceDevice", 0);
    }

    @Implementation
    protected int modifyVideoEncode(String cmd, String info) {
        JsonObject encode = StandInFiles.parseObject(info);
        if (encode == null) {
            return -1;
        }
        return StandInDeviceList.update(cmd, entry -> {
            for (String key : encode.keySet()) {
                entry.add(key, encode.get(key));
            }
        }) ? 0 : -1;
    }

    @Implementation
    protected int setDeviceAPPPush(String deviceID, int iChannelNo, boolean openPush) {
        return StandInDeviceList.update(deviceID, entry -> entry.addProperty("setAPPPush", iChannelNo)) ? 0 : -1;
    }

    /** Sets notShowAlarmInfo of one device, or of every device when alarmInfoShow is 1. */
    @Implementation
    protected int setAlarmInfoShow(int alarmInfoShow, String deviceID, int iChannelNo) {
        if (alarmInfoShow == 1) {
            JsonArray entries = StandInDeviceList.entries();
            for (JsonElement e : entries) {
                e.getAsJsonObject().addProperty("notShowAlarmInfo", iChannelNo);
            }
            StandInDeviceList.save(entries);
            return 0;
        }
        return StandInDeviceList.update(deviceID, entry -> entry.addProperty("notShowAlarmInfo", iChannelNo)) ? 0 : -1;
    }

    // ---------------------------------------------------------------- app platform (cloud) files

    /** Stores the cloud's device configuration: Base64 of {"devices":[...],"groups":[...]} (as getBase64LocalDeviceGroup makes it). */
    @Implementation
    protected int saveAppPlatformFile(String strGUID, String strFileName, String strJson) {
        JsonObject config = decodeConfig(strJson);
        if (config == null) {
            return -1;
        }
        JsonArray devices = config.has("devices") && config.get("devices").isJsonArray() ? config.getAsJsonArray("devices") : new JsonArray();
        JsonArray groups = config.has("groups") && config.get("groups").isJsonArray() ? config.getAsJsonArray("groups") : new JsonArray();
        return StandInFiles.writeArray(strGUID, devices) && StandInFiles.writeArray(strFileName, groups) ? 0 : -1;
    }

    @Implementation
    protected int writeAppPlatformFileToLocalDeviceGroup(String strGUID, String strGroupName, String strFilePath, String strJson) {
        return copyDevicesAndGroups(strGUID, strGroupName, strFilePath, strJson);
    }

    @Implementation
    protected int writeLocalDeviceGroupToAppPlatformFile(String strGUID, String strGroupName, String strFilePath, String strJson) {
        return copyDevicesAndGroups(strGUID, strGroupName, strFilePath, strJson);
    }

    @Implementation
    protected String getBase64LocalDeviceGroup(String strGUID, String strGroupName) {
        JsonObject config = new JsonObject();
        config.add("devices", StandInFiles.readArray(strGUID));
        config.add("groups", StandInFiles.readArray(strGroupName));
        return Base64.encodeToString(config.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ---------------------------------------------------------------- app info

    @Implementation
    protected void writeAppInfo(String key, String encodeName) {
        StandInFiles.write(key, encodeName);
    }

    @Implementation
    protected String readAppInfo(String key) {
        StandInDevices.checkApp();
        return StandInFiles.read(key);
    }

    // ---------------------------------------------------------------- password and share coding

    @Implementation
    protected String getBase64PasswdEnc(String strPasswdBase64) {
        return Base64.encodeToString(nonNull(strPasswdBase64).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Implementation
    protected String getBase64PasswdDec(String strPassword) {
        try {
            return new String(Base64.decode(nonNull(strPassword), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The password of the device with that ID in Base64 (of the text itself when no device has that ID). */
    @Implementation
    protected String getBase64PassWd(String strPassword) {
        JsonObject entry = StandInDeviceList.entry(strPassword);
        String plain = entry != null ? StandInFiles.string(entry, "password", "") : nonNull(strPassword);
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** AES-GCM under a key made from the stand-in's own key and the password; Base64 text. */
    @Implementation
    protected String aesEncryption(String Email, String Password) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(Password), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(nonNull(Email).getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The text aesEncryption sealed with the same password; "" for another password or damaged text. */
    @Implementation
    protected String aesDecryption(String Email, String Password) {
        try {
            byte[] in = Base64.decode(nonNull(Email).trim(), Base64.DEFAULT);
            if (in.length < 13) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(Password), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- devices: login and state

    @Implementation
    protected void closeAllDevice() {
        devicesClosed = true;
        StandInDeviceList.forgetReports();
    }

    @Implementation
    protected void stopDeviceStatusThread() {
        stopStatusThread();
    }

    /** 1 when the device answers, else 0; its state is reported to the app again. */
    @Implementation
    protected int judgeDeviceIsOnline(String deviceId) {
        JsonObject entry = StandInDeviceList.entry(deviceId);
        if (entry == null) {
            return 0;
        }
        StandInDeviceList.setReported(deviceId, -1);
        return StandInDeviceList.device(entry).online ? 1 : 0;
    }

    @Implementation
    protected void setCloseFlag(String strDeviceID) {
        StandInDevices.Device device = StandInDevices.find(strDeviceID);
        if (device != null) {
            device.setParam(StandInDevices.DEVICE_WIDE, "closeFlag", "1");
        }
    }

    @Implementation
    protected void setDeviceOperate(String deviceID, boolean isPlay) {
        StandInDevices.Device device = StandInDevices.find(deviceID);
        if (device != null) {
            device.setParam(StandInDevices.DEVICE_WIDE, "operate", isPlay ? "1" : "0");
        }
    }

    /** The LAN search: the stand-in devices that answer at an address, as {"devices":[{dev_id,addr,fw,type,port}]}. */
    @Implementation
    protected String SearchDevice() {
        JsonArray found = new JsonArray();
        for (StandInDevices.Device device : StandInDevices.all()) {
            if (device.online && !device.address.isEmpty()) {
                JsonObject one = new JsonObject();
                one.addProperty("dev_id", StandInDeviceList.deviceOwnId(device));
                one.addProperty("addr", device.address);
                one.addProperty("fw", "1.0.0");
                one.addProperty("type", device.typeFromDevice);
                one.addProperty("port", device.port);
                found.add(one);
            }
        }
        JsonObject result = new JsonObject();
        result.add("devices", found);
        return result.toString();
    }

    /** Changes the device's password: {"OldPassword","NewPassword"}; -1 when the old one is wrong. */
    @Implementation
    protected int modifyDevicePassword(String device_id, String old_password) {
        JsonObject change = StandInFiles.parseObject(old_password);
        JsonObject entry = StandInDeviceList.entry(device_id);
        if (change == null || entry == null) {
            return -1;
        }
        StandInDevices.Device device = StandInDeviceList.device(entry);
        if (!device.online || !device.password.equals(StandInFiles.string(change, "OldPassword", ""))) {
            return -1;
        }
        device.password = StandInFiles.string(change, "NewPassword", "");
        StandInDeviceList.update(device_id, e -> e.addProperty("password", device.password));
        return 0;
    }

    @Implementation
    protected int rebootDevice(String strDeviceID, int iChannelNo) {
        StandInDevices.Device device = StandInDevices.find(strDeviceID);
        if (device == null || !device.online) {
            return -1;
        }
        StandInDeviceList.setReported(strDeviceID, -1);
        return 0;
    }

    /** Factory reset: the device forgets what was set on it. */
    @Implementation
    protected int resetDevice(String strDeviceID, int iChannelNo) {
        StandInDevices.Device device = StandInDevices.find(strDeviceID);
        if (device == null || !device.online) {
            return -1;
        }
        device.clearParams();
        return 0;
    }

    // ---------------------------------------------------------------- device parameters

    @Implementation
    protected String getIPCDevParam(String deviceID, int iChannelNo, int iConfigId) {
        return get(deviceID, iChannelNo, "ipcParam", "{}");
    }

    /** The app passes the channel last (as it reads it with getIPCDevParam). */
    @Implementation
    protected int setIPCDev(String deviceID, String info, int iConfigId) {
        return set(deviceID, iConfigId, "ipcParam", info);
    }

    @Implementation
    protected String getDayAndNightMode(String deviceID, int iChannelNo) {
        return get(deviceID, iChannelNo, "dayNight",
                "{\"dn_mode\":\"0\",\"d2n_hour\":\"18\",\"d2n_min\":\"0\",\"n2d_hour\":\"6\",\"n2d_min\":\"0\"}");
    }

    @Implementation
    protected int setDayAndNightInfo(String deviceID, int iChannelNo, String json) {
        return set(deviceID, iChannelNo, "dayNight", json);
    }

    /** The address of the device whose access point the phone has joined (the first stand-in device with an address). */
    @Implementation
    protected String getWIFIAddr() {
        for (StandInDevices.Device device : StandInDevices.all()) {
            if (device.online && !device.address.isEmpty()) {
                return device.address;
            }
        }
        return "";
    }

    /** "networksJson~0": the Wi-Fi networks the device sees (what was set as "wifiList", else none). */
    @Implementation
    protected String getWIFIList(String deviceID, int iChannelNo) {
        StandInDevices.Device device = StandInDevices.findByUuid(deviceID);
        if (device == null || !device.online) {
            return "~-1";
        }
        return device.param(StandInDevices.DEVICE_WIDE, "wifiList", "[]") + "~0";
    }

    @Implementation
    protected int setWIFIParam(String deviceID, int iChannelNo, String strJsonSetWIFI) {
        StandInDevices.Device device = StandInDevices.findByUuid(deviceID);
        if (device == null || !device.online || StandInFiles.parse(strJsonSetWIFI) == null) {
            return -1;
        }
        device.setParam(StandInDevices.DEVICE_WIDE, "wifi", strJsonSetWIFI);
        return 0;
    }

    @Implementation
    protected String getWebNetParams(String sDeviceID, int iChannelNo, String conditionInfo) {
        return get(sDeviceID, StandInDevices.DEVICE_WIDE, "net" + iChannelNo, "{}");
    }

    @Implementation
    protected int setWebNetParams(String sDeviceID, int iChannelNo, String NetParamInfo) {
        return set(sDeviceID, StandInDevices.DEVICE_WIDE, "net" + iChannelNo, NetParamInfo);
    }

    /** Sends a test mail with the settings: 0 when they name a server and a receiver. */
    @Implementation
    protected int testEmail(String sDeviceID, int iChannelNo, String strJsonSetEmail) {
        JsonObject mail = StandInFiles.parseObject(strJsonSetEmail);
        StandInDevices.Device device = StandInDevices.find(sDeviceID);
        if (device == null || !device.online || mail == null || StandInFiles.string(mail, "ser_addr", "").isEmpty()) {
            return -1;
        }
        JsonElement receivers = mail.get("reci_email");
        return receivers != null && receivers.isJsonArray() && receivers.getAsJsonArray().size() > 0 ? 0 : -1;
    }

    @Implementation
    protected int setEmailAbility(String sDeviceID, String strJsonSetEmail) {
        return set(sDeviceID, StandInDevices.DEVICE_WIDE, "email", strJsonSetEmail);
    }

    @Implementation
    protected int testVirButton(String sDeviceID, String decode, int Channel) {
        return set(sDeviceID, Channel, "virtualButtonPressed", decode);
    }

    @Implementation
    protected String getDST(String sDeviceID) {
        return get(sDeviceID, StandInDevices.DEVICE_WIDE, "dst", "{\"dst_enable\":0,\"offset\":60}");
    }

    @Implementation
    protected int setDST(String sDeviceID, String DST) {
        return set(sDeviceID, StandInDevices.DEVICE_WIDE, "dst", DST);
    }

    @Implementation
    protected String getGeneralAlarmRule(String sDeviceID) {
        return get(sDeviceID, StandInDevices.DEVICE_WIDE, "generalAlarmRule", "{\"enable\":0,\"duration\":0,\"bz_dura\":0}");
    }

    @Implementation
    protected int setGeneralAlarmRule(String sDeviceID, String strGeneralAlarmRuleJson) {
        return set(sDeviceID, StandInDevices.DEVICE_WIDE, "generalAlarmRule", strGeneralAlarmRuleJson);
    }

    /** The device's virtual buttons (what was set as "buttonList"); "" when it has none. */
    @Implementation
    protected String getButtonList(String sDeviceID, int iChannelNo) {
        return get(sDeviceID, StandInDevices.DEVICE_WIDE, "buttonList", "");
    }

    @Implementation
    protected String getDiskAlarmPara(String sDeviceID, int iChannelNo) {
        return get(sDeviceID, StandInDevices.DEVICE_WIDE, "diskAlarm", "{}");
    }

    @Implementation
    protected int setDiskAlarmPara(String sDeviceID, String strDiskAlarmInfoJson) {
        return set(sDeviceID, StandInDevices.DEVICE_WIDE, "diskAlarm", strDiskAlarmInfoJson);
    }

    /**
     * {"arm_state_param":{"arm_nvr":n}} with the device's arm state (1 fully armed, 2 fully disarmed,
     * 3 armed at home, 4 disarmed at home; 4 until set); "" when the device is out of reach.
     */
    @Implementation
    protected String getArmedState(String deviceId, int channelId) {
        String armed = get(deviceId, channelId, "armed", "4");
        return armed.isEmpty() ? "" : "{\"arm_state_param\":{\"arm_nvr\":" + armed + "}}";
    }

    /** One-click arm (3) or disarm (4) at home. */
    @Implementation
    protected int setArmedState(String deviceId, int channelId, boolean armed) {
        return set(deviceId, channelId, "armed", armed ? "3" : "4");
    }

    @Implementation
    protected int getHttpPort(String deviceID, int iChannelNo) {
        StandInDevices.Device device = StandInDevices.find(deviceID);
        return device == null ? -1 : Integer.parseInt(device.param(StandInDevices.DEVICE_WIDE, "httpPort", "80"));
    }

    /** The device has no WebSocket service unless a "webSocketPort" was set on it. */
    @Implementation
    protected int getWebSocketPort(String deviceID, int iChannelNo, int type) {
        StandInDevices.Device device = StandInDevices.find(deviceID);
        return device == null ? -1 : Integer.parseInt(device.param(StandInDevices.DEVICE_WIDE, "webSocketPort", "-1"));
    }

    @Implementation
    protected String getMultiAbility(String deviceID, int iChannelNo) {
        return get(deviceID, iChannelNo, "multiAbility", "{}");
    }

    @Implementation
    protected String getHwCap(String deviceID, int iChannelNo) {
        return get(deviceID, iChannelNo, "hwCap", "{}");
    }

    @Implementation
    protected String getDevDDNSProvider(String deviceID, int iChannelNo) {
        return get(deviceID, StandInDevices.DEVICE_WIDE, "ddnsProvider", "{}");
    }

    /** Stores the user/privilege operation on the device and answers it back. */
    @Implementation
    protected String OperatorPrivilegeUser(String deviceID, String info) {
        StandInDevices.Device device = StandInDevices.find(deviceID);
        if (device == null) {
            return "";
        }
        device.setParam(StandInDevices.DEVICE_WIDE, "privilegeUser", info);
        return info == null ? "" : info;
    }

    // perimeter (type 1) and tripwire (type 2) rules

    @Implementation
    protected String getIaPerimeterOrSvfParam(String deviceID, int iChannelNo, int type) {
        return get(deviceID, iChannelNo, type == 2 ? "svf" : "perimeter", "{}");
    }

    @Implementation
    protected int setIaPerimeterOrSvfParam(String deviceID, int iChannelNo, int type, String json) {
        return set(deviceID, iChannelNo, type == 2 ? "svf" : "perimeter", json);
    }

    @Implementation
    protected String getIaPerimeterOrSvfAbility(String deviceID, int iChannelNo, int type) {
        return get(deviceID, iChannelNo, (type == 2 ? "svf" : "perimeter") + "Ability", "{\"Enable\":true}");
    }

    @Implementation
    protected String getIaPerimeterParam(String deviceID, int iChannelNo, String json) {
        return get(deviceID, iChannelNo, "perimeter", "{}");
    }

    @Implementation
    protected int setIaPerimeterParam(String deviceID, int iChannelNo, String json) {
        return set(deviceID, iChannelNo, "perimeter", json);
    }

    @Implementation
    protected String getIaPerimeterAbility(String deviceID, int iChannelNo, String json) {
        return get(deviceID, iChannelNo, "perimeterAbility", "{\"Enable\":true}");
    }

    @Implementation
    protected String getIaSvfParam(String deviceID, int iChannelNo, String json) {
        return get(deviceID, iChannelNo, "svf", "{}");
    }

    @Implementation
    protected int setIaSvfParam(String deviceID, int iChannelNo, String json) {
        return set(deviceID, iChannelNo, "svf", json);
    }

    @Implementation
    protected String getIaSvfAbility(String deviceID, int iChannelNo, String json) {
        return get(deviceID, iChannelNo, "svfAbility", "{\"Enable\":true}");
    }

    // motion detection

    @Implementation
    protected String getMotParam(String deviceID, int iChannelNo) {
        return get(deviceID, iChannelNo, "motion", "{}");
    }

    @Implementation
    protected int setMotParam(String deviceID, int iChannelNo, String jsonuidi) {
        return set(deviceID, iChannelNo, "motion", jsonuidi);
    }

    /** The motion rule of the channel named by {"chn_id":n,...}; the request itself (enable 0) while none was set. */
    @Implementation
    protected String getNvrMotParam(String deviceID, String channelName, String rectInfo) {
        JsonObject request = StandInFiles.parseObject(channelName);
        int channel = StandInFiles.integer(request, "chn_id", 0);
        JsonObject fallback = request == null ? new JsonObject() : request.deepCopy();
        if (!fallback.has("enable")) {
            fallback.addProperty("enable", 0);
        }
        return get(deviceID, channel, "nvrMotion", fallback.toString());
    }

    @Implementation
    protected int setNvrMotParam(String deviceID, String jsonuidi) {
        JsonObject rule = StandInFiles.parseObject(jsonuidi);
        if (rule == null) {
            return -1;
        }
        return set(deviceID, StandInFiles.integer(rule, "chn_id", 0), "nvrMotion", jsonuidi);
    }

    // privacy masks: {"chnData":[{areaid,chnid,...}]}; setBlindParam adds (1), deletes (2) or changes (4) one area

    @Implementation
    protected String getBlindParam(String deviceID, int iChannelNo) {
        StandInDevices.Device device = StandInDevices.find(deviceID);
        if (device == null || !device.online) {
            return "";
        }
        JsonArray areas = new JsonArray();
        for (JsonElement area : blindAreas(device)) {
            if (StandInFiles.integer(area.getAsJsonObject(), "chnid", iChannelNo) == iChannelNo) {
                areas.add(area);
            }
        }
        JsonObject result = new JsonObject();
        result.add("chnData", areas);
        return result.toString();
    }

    @Implementation
    protected int setBlindParam(String deviceID, String jsonuidi, int iChannelNo) {
        StandInDevices.Device device = StandInDevices.find(deviceID);
        JsonObject area = StandInFiles.parseObject(jsonuidi);
        if (device == null || !device.online || area == null) {
            return -1;
        }
        int areaId = StandInFiles.integer(area, "areaid", -1);
        JsonArray areas = blindAreas(device);
        int index = -1;
        for (int i = 0; i < areas.size(); i++) {
            if (StandInFiles.integer(areas.get(i).getAsJsonObject(), "areaid", -2) == areaId) {
                index = i;
            }
        }
        if (iChannelNo == 1) {
            if (index >= 0) {
                return -1;
            }
            areas.add(area);
        } else if (iChannelNo == 2 || iChannelNo == 4) {
            if (index < 0) {
                return -1;
            }
            if (iChannelNo == 2) {
                areas.remove(index);
            } else {
                areas.set(index, area);
            }
        } else {
            return -1;
        }
        device.setParam(StandInDevices.DEVICE_WIDE, "blindAreas", areas.toString());
        return 0;
    }

    // lights: every stand-in device has the white, flash and red-blue lights, off

    @Implementation
    protected String isSupportFlashLight(String strDeviceID, int channel, String strJson) {
        return get(strDeviceID, channel, "flashLightAbility", "{\"enable\":1}");
    }

    @Implementation
    protected String getFlashLightSwitchParam(String strDeviceID, int channel, String strJson) {
        return get(strDeviceID, channel, "flashLight", "{\"enable\":0,\"duration\":30}");
    }

    @Implementation
    protected int setFlashLightSwitchParam(String strDeviceID, int channel, String strJson) {
        return set(strDeviceID, channel, "flashLight", strJson);
    }

    /** Type 1 asks the ability as {"enable":..}, type 2 as {"whiteLEDEnable":..}. */
    @Implementation
    protected String getWhiteLightAbility(String strDeviceID, int channel, String strJson, int iCurrentIndex) {
        return iCurrentIndex == 2
                ? get(strDeviceID, channel, "whiteLightAbility2", "{\"whiteLEDEnable\":true}")
                : get(strDeviceID, channel, "whiteLightAbility", "{\"enable\":1}");
    }

    @Implementation
    protected String getWhiteLightParam(String strDeviceID, int channel, String strJson) {
        return get(strDeviceID, channel, "whiteLight", "{\"enable\":0,\"duration\":30}");
    }

    @Implementation
    protected int setWhiteLightParam(String strDeviceID, int channel, String strJson) {
        return set(strDeviceID, channel, "whiteLight", strJson);
    }

    @Implementation
    protected String getRedBlueLightSwitchAbility(String deviceID, int iChannelNo, String json) {
        return get(deviceID, iChannelNo, "redBlueLightAbility", "{\"enable\":1}");
    }

    @Implementation
    protected String getRedBlueLightSwitchParam(String deviceID, int iChannelNo, String json) {
        return get(deviceID, iChannelNo, "redBlueLight", "{\"enable\":0,\"duration\":30}");
    }

    @Implementation
    protected int setRedBlueLightSwitchParam(String deviceID, int iChannelNo, String json) {
        return set(deviceID, iChannelNo, "redBlueLight", json);
    }

    // ---------------------------------------------------------------- upgrade

    /** The upgrade packages in the upgrade folder, as a JSON array of file names. */
    @Implementation
    protected String getUpgradeFileList() {
        JsonArray names = new JsonArray();
        File[] files = upgradePath.isEmpty() ? null : new File(upgradePath).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names.toString();
    }

    /** Starts (1) or stops (other) the device's online upgrade; answers the upgrade state. */
    @Implementation
    protected String cloudUpgradeControl(String deviceID, int iChannelNo, int controlId) {
        StandInDevices.Device device = StandInDevices.find(deviceID);
        if (device == null || !device.online) {
            return "";
        }
        device.setParam(StandInDevices.DEVICE_WIDE, "upgradeControl", String.valueOf(controlId));
        return "{\"upgrade_state\":" + controlId + "}";
    }

    @Implementation
    protected void setUpgradeFlag(String deviceID, boolean flag) {
        set(deviceID, StandInDevices.DEVICE_WIDE, "upgradeFlag", flag ? "1" : "0");
    }

    /**
     * A P2P device (netLinkType other than 1, IP) is upgraded through a local port mapped to it as
     * tutkDeviceMapPort maps one, once the P2P service runs; an IP device is reached directly (-1).
     */
    @Implementation
    protected int getUpgradeP2PPort(String deviceID) {
        JsonObject entry = StandInDeviceList.entry(deviceID);
        if (entry == null || p2pAppId.isEmpty() || StandInFiles.integer(entry, "netLinkType", 1) == 1) {
            return -1;
        }
        StandInDevices.Device device = StandInDeviceList.device(entry);
        if (!device.online) {
            return -1;
        }
        device.setParam(StandInDevices.DEVICE_WIDE, "upgradeP2PPort", String.valueOf(mappedPort(device)));
        return mappedPort(device);
    }

    @Implementation
    protected void deleteUpgradeP2PPort(String deviceID, int p2pPort) {
        set(deviceID, StandInDevices.DEVICE_WIDE, "upgradeP2PPort", null);
    }

    @Implementation
    protected int getUpgradeLocalPort(String deviceID) {
        JsonObject entry = StandInDeviceList.entry(deviceID);
        return entry == null ? -1 : StandInFiles.integer(entry, "localPort", -1);
    }

    // ---------------------------------------------------------------- phone and app state

    /** Starts the P2P service: its log folder and the app's P2P ID are kept; this stand-in needs no network. */
    @Implementation
    protected int startNewP2P(String logPath, String appId) {
        StandInDevices.checkApp();
        p2pLogPath = nonNull(logPath);
        p2pAppId = nonNull(appId);
        return 0;
    }

    @Implementation
    protected void setAPNSClientID(int platformType, String clientID) {
        apnsClientId = platformType + ":" + clientID;
    }

    @Implementation
    protected void setAPPInBackGround(boolean background) {
        StandInDevices.checkApp();
        inBackground = background;
    }

    @Implementation
    protected void setPhoneUUID(String uuid) {
        phoneUuid = nonNull(uuid);
    }

    @Implementation
    protected void setWhetherDisplayThumbnailFlag(boolean display) {
        displayThumbnail = display;
    }

    @Implementation
    protected void setIPAddress(String deviceId, int isOnline) {
        phoneAddress = nonNull(deviceId) + "/" + isOnline;
    }

    /** The push client id as the app last told the library ("platformType:clientID"). */
    public static String apnsClientId() {
        return apnsClientId;
    }

    /** The phone's address and network type ("ip/type") as the app last told the library. */
    public static String phoneAddress() {
        return phoneAddress;
    }

    // ---------------------------------------------------------------- helpers

    /** Forgets this stand-in's state (a new app: see StandInDevices.checkApp). */
    public static void reset() {
        stopStatusThread();
        StandInCallbacks.reset();
        StandInDeviceList.reset();
        StandInDevices.reset();
        deletedListPath = "";
        delPushListPath = "";
        upgradePath = "";
        configuration = "";
        phoneUuid = "";
        apnsClientId = "";
        phoneAddress = "";
        p2pLogPath = "";
        p2pAppId = "";
        inBackground = false;
        displayThumbnail = true;
        devicesClosed = false;
        listAtRegister = null;
    }

    /** Whether the app is in the background, as it last said (setAPPInBackGround). */
    public static boolean appInBackground() {
        return inBackground;
    }

    private static String get(String deviceId, int channel, String name, String fallback) {
        StandInDevices.Device device = StandInDevices.find(deviceId);
        if (device == null || !device.online) {
            return "";
        }
        return device.param(channel, name, fallback);
    }

    private static int set(String deviceId, int channel, String name, String value) {
        StandInDevices.Device device = StandInDevices.find(deviceId);
        if (device == null || !device.online) {
            return -1;
        }
        device.setParam(channel, name, value);
        return 0;
    }

    private static JsonArray blindAreas(StandInDevices.Device device) {
        JsonElement areas = StandInFiles.parse(device.param(StandInDevices.DEVICE_WIDE, "blindAreas", "[]"));
        return areas != null && areas.isJsonArray() ? areas.getAsJsonArray() : new JsonArray();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static SecretKeySpec key(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((OWN_KEY + "\n" + nonNull(password)).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    private static JsonObject decodeConfig(String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        try {
            return StandInFiles.parseObject(new String(Base64.decode(base64.trim(), Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int copyDevicesAndGroups(String fromDevices, String fromGroups, String toDevices, String toGroups) {
        if (!new File(fromDevices == null ? "" : fromDevices).isFile()) {
            return -1;
        }
        return StandInFiles.writeArray(toDevices, StandInFiles.readArray(fromDevices))
                && StandInFiles.writeArray(toGroups, StandInFiles.readArray(fromGroups)) ? 0 : -1;
    }

    private static void appendTo(String path, JsonObject entry) {
        if (path == null || path.isEmpty()) {
            return;
        }
        JsonArray list = StandInFiles.readArray(path);
        list.add(entry);
        StandInFiles.writeArray(path, list);
    }

    /** The stored device at the same address and port (IP devices) or with the same UUID. */
    private static JsonObject findSame(JsonObject device) {
        String address = StandInFiles.string(device, "address", "");
        String uuid = StandInFiles.string(device, "UUID", "");
        int port = StandInFiles.integer(device, "localPort", 0);
        for (JsonElement e : StandInDeviceList.entries()) {
            JsonObject entry = e.getAsJsonObject();
            if (!address.isEmpty() && address.equals(StandInFiles.string(entry, "address", null))
                    && port == StandInFiles.integer(entry, "localPort", 0)) {
                return entry;
            }
            if (!uuid.isEmpty() && uuid.equals(StandInFiles.string(entry, "UUID", null))) {
                return entry;
            }
        }
        return null;
    }

    private static JsonObject newEntry(JsonObject device) {
        JsonObject stored = device.deepCopy();
        String id = StandInDeviceList.newId();
        stored.addProperty("ID", id);
        for (String key : new String[]{"nickName", "address", "UUID", "user", "password", "phoneNum"}) {
            if (!stored.has(key) || stored.get(key).isJsonNull()) {
                stored.addProperty(key, "");
            }
        }
        for (String key : new String[]{"localPort", "netLinkType", "setAPPPush", "notShowAlarmInfo", "deviceType", "channelNum", "status"}) {
            if (!stored.has(key)) {
                stored.addProperty(key, 0);
            }
        }
        if (!stored.has("platformType")) {
            stored.addProperty("platformType", -1);
        }
        StandInDevices.Device standIn = StandInDeviceList.device(stored);
        stored.addProperty("IDFromDevice", StandInDeviceList.deviceOwnId(standIn));
        stored.addProperty("deviceNameFromDevice", "");
        return stored;
    }

    /** A device at this address that speaks the other family's SDK (the NetSDK stand-in holds it) is no device to this library. */
    private static boolean otherFamily(JsonObject entry) {
        return com.company.NetSDK.INetSDK.holds(StandInFiles.string(entry, "address", ""), StandInFiles.integer(entry, "localPort", 0));
    }

    /** The stored entry named by a device JSON (its ID, UUID or address) or by an ID/UUID/address. */
    private static JsonObject entryFor(String condition) {
        JsonObject asked = StandInFiles.parseObject(condition);
        String id = asked != null ? StandInFiles.string(asked, "ID", "") : nonNull(condition);
        JsonObject entry = StandInDeviceList.entry(id);
        if (entry != null) {
            return entry;
        }
        String uuid = asked != null ? StandInFiles.string(asked, "UUID", "") : id;
        String address = asked != null ? StandInFiles.string(asked, "address", "") : id;
        for (JsonElement e : StandInDeviceList.entries()) {
            JsonObject candidate = e.getAsJsonObject();
            if ((!uuid.isEmpty() && uuid.equals(StandInFiles.string(candidate, "UUID", null)))
                    || (!address.isEmpty() && address.equals(StandInFiles.string(candidate, "address", null)))) {
                return candidate;
            }
        }
        return null;
    }

    /** Logs the device in: what it reports of itself (type, channels, own ID) is kept in its entry; the entry as reported. */
    /** The code the stand-in device answers when the user or password the app holds is not its own. */
    static final int WRONG_USER_OR_PASSWORD = -3;

    /** Whether the app's entry holds the device's own user and password (set when it was first on the network). */
    private static boolean credentialsFit(JsonObject entry, StandInDevices.Device device) {
        return device.user.equals(StandInFiles.string(entry, "user", ""))
                && device.password.equals(StandInFiles.string(entry, "password", ""));
    }

    private static JsonObject logIn(JsonObject entry) {
        if (!credentialsFit(entry, StandInDeviceList.device(entry))) {
            return StandInDeviceList.withLogin(entry, false);   // the device refuses the login: offline
        }
        JsonObject logged = StandInDeviceList.withLogin(entry, true);
        String id = StandInFiles.string(entry, "ID", "");
        StandInDeviceList.update(id, stored -> {
            for (String key : new String[]{"IDFromDevice", "typeFromDevice", "deviceType", "deviceNameFromDevice", "channelNum", "channels", "swVersion"}) {
                if (logged.has(key)) {
                    stored.add(key, logged.get(key).deepCopy());
                }
            }
            stored.remove("status");
            if (stored.has("channels") && stored.get("channels").isJsonArray()) {
                stored.getAsJsonArray("channels").forEach(c -> c.getAsJsonObject().remove("status"));
            }
            if (StandInFiles.integer(stored, "platformType", -1) == -1) {
                stored.addProperty("platformType", 0);
            }
        });
        logged.addProperty("platformType", StandInFiles.integer(StandInDeviceList.entry(id), "platformType", 0));
        return logged;
    }

    private static boolean isLoggedIn(String id) {
        StandInDevices.Device device = StandInDevices.find(id);
        return device != null && device.online && !devicesClosed;
    }

    private static JsonObject channel(JsonObject info, int channelId) {
        JsonElement channels = info.get("channels");
        if (channels != null && channels.isJsonArray()) {
            for (JsonElement c : channels.getAsJsonArray()) {
                if (StandInFiles.integer(c.getAsJsonObject(), "ID", -1) == channelId) {
                    return c.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- the device status thread

    private static synchronized void startStatusThread() {
        if (statusThread != null && statusThread.isAlive()) {
            return;
        }
        statusThread = new Thread(ShadowDeviceManagerJni::reportStates, StandInDeviceList.REPORTER);
        statusThread.setDaemon(true);
        statusThread.start();
    }

    private static void stopStatusThread() {
        Thread thread;
        synchronized (ShadowDeviceManagerJni.class) {
            thread = statusThread;
            statusThread = null;
        }
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Logs the registered devices in and tells the app (HomeActivity or DeviceManagerActivity
     * .CCallJavaDeviceInfo) whenever a device's state differs from what it was last told, once the
     * app's device list holds that device.
     */
    private static void reportStates() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // a state told before the app has taken the registered list would land in the list it drops
                if (!devicesClosed && appDeviceList() != listAtRegister) {
                    for (JsonElement e : StandInDeviceList.entries()) {
                        JsonObject entry = e.getAsJsonObject();
                        String id = StandInFiles.string(entry, "ID", "");
                        if (StandInFiles.integer(entry, "platformType", -1) == 1 || !appKnows(id)) {
                            continue;
                        }
                        StandInDevices.Device device = StandInDeviceList.device(entry);
                        int state = device.online && credentialsFit(entry, device) ? 1 : 0;
                        if (StandInDeviceList.reported(id) == state) {
                            continue;
                        }
                        String json;
                        String changes;
                        synchronized (StandInDeviceList.class) {   // the report is made from the entry as stored now
                            JsonObject current = StandInDeviceList.entry(id);
                            if (current == null) {
                                continue;
                            }
                            json = (state == 1 ? logIn(current) : StandInDeviceList.withLogin(current, false)).toString();
                            changes = StandInDeviceList.changes(id);
                        }
                        boolean told = StandInCallbacks.call(CALLBACK_HOME, "CCallJavaDeviceInfo", json);
                        told |= StandInCallbacks.call(CALLBACK_MANAGER, "CCallJavaDeviceInfo", json);
                        if (told) {   // a change made while it was told is told again with the next round
                            StandInDeviceList.setReported(id, state, changes);
                        }
                    }
                }
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                android.util.Log.w("AndroidSDK", "device status", e);
            }
        }
    }

    /** The app's own device list (manager.DeviceManager), or null. */
    private static Object appDeviceList() {
        try {
            Class<?> manager = Class.forName("com.pribetra.sunview.manager.DeviceManager");
            return manager.getMethod("getDeviceList").invoke(manager.getMethod("getInstant").invoke(null));
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the app's own device list (manager.DeviceManager) holds the device yet. */
    private static boolean appKnows(String id) {
        try {
            Class<?> manager = Class.forName("com.pribetra.sunview.manager.DeviceManager");
            Object instance = manager.getMethod("getInstant").invoke(null);
            return manager.getMethod("getDeviceInfoByDeviceID", String.class).invoke(instance, id) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
