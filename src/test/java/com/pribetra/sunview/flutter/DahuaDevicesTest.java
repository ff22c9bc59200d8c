package com.pribetra.sunview.flutter;

import static com.pribetra.sunview.flutter.FlutterHost.await;
import static com.pribetra.sunview.flutter.FlutterHost.sdk;
import static com.pribetra.sunview.flutter.FlutterHost.startHome;
import static com.pribetra.sunview.flutter.SdkMethodChannelTest.device;
import static com.pribetra.sunview.flutter.SdkMethodChannelTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.nio.file.Files;
import java.util.Collections;

import com.company.NetSDK.INetSDK;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dahua.netmanager.NetSDKLib;
import com.pribetra.sunview.manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Devices of the second family (platformType 1): added through the app, logged in by address or by
 * P2P serial through the NetSDK stand-in, watched live, played back and downloaded, their alarms kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DahuaDevicesTest {

    @After
    public void releaseTheSdk() {
        NetSDKLib.getInstance().cleanup();
    }

    /** The add-device page's call for a device reached at an address. */
    private static List<?> addByAddress(String nickName, String address, String password) throws InterruptedException {
        return (List<?>) sdk("sdk_addLocalDevice", map("nickName", nickName, "address", address,
                "localPort", "37777", "user", "admin", "password", password, "phoneNum", "", "UUID", "",
                "netLinkType", 1, "deviceType", 0, "setAPPPush", 1, "notShowAlarmInfo", 0));
    }

    /** A device reached by its P2P serial, as an imported (shared) device list names it. */
    private static String addBySerial(String nickName, String serial, String password) {
        DeviceInfos info = new DeviceInfos();
        info.setNickName(nickName);
        info.setAddress("");
        info.setUUID(serial);
        info.setUser("admin");
        info.setPassword(password);
        info.setPhoneNum("");
        info.setNetLinkType(2);
        info.setLocalPort(37777);
        info.setPlatformType(1);
        assertEquals(0, DeviceManager.getInstant().addShareDevice(info));
        for (DeviceInfos device : DeviceManager.getInstant().getDeviceList()) {
            if (serial.equals(device.getUUID())) {
                return device.getID();
            }
        }
        throw new AssertionError(serial + " not in the list");
    }

    private static List<String> channelNames(String id) throws InterruptedException {
        List<String> names = new ArrayList<>();
        List<ChannelInfo> channels = device(id).getChannels();
        if (channels != null) {
            for (ChannelInfo channel : channels) {
                names.add(channel.getNickName());
            }
        }
        return names;
    }

    @Test
    public void devicesByAddressAndBySerialLogInAndShowTheirChannels() throws Exception {
        INetSDK.addDevice("10.20.0.5", 37777, "admin", "door-pw", "Front door", "Porch");
        INetSDK.Device shed = INetSDK.addP2pDevice("DHSN0001", "admin", "shed-pw", "Shed", "Garden");
        INetSDK.addDevice("10.20.0.6", 37777, "admin", "gate-pw", "Gate", "Lane");
        shed.setOnline(false);
        startHome();

        List<?> door = addByAddress("Door", "10.20.0.5", "door-pw");
        assertEquals(0, door.get(0));
        String doorId = (String) ((List<?>) door.get(1)).get(1);
        await(() -> status(doorId) == 1);
        assertEquals(Arrays.asList("Front door", "Porch"), channelNames(doorId));

        List<?> wrong = addByAddress("Gate", "10.20.0.6", "gate-typo");
        assertEquals(-508, wrong.get(0));   // the device refused the password

        String shedId = addBySerial("Shed", "DHSN0001", "shed-pw");
        Thread.sleep(6000);                 // offline: the re-login loop finds nothing
        assertEquals(0, status(shedId));
        shed.setOnline(true);
        await(() -> status(shedId) == 1);   // the next pass of the loop logs it in
        assertEquals(Arrays.asList("Shed", "Garden"), channelNames(shedId));
    }

    /** Adds a device by address and waits until it is logged in; its info as the device list keeps it. */
    private static DeviceInfos loggedIn(String nickName, String address, String password) throws InterruptedException {
        List<?> added = addByAddress(nickName, address, password);
        assertEquals(0, added.get(0));
        String id = (String) ((List<?>) added.get(1)).get(1);
        await(() -> status(id) == 1);
        return device(id);
    }

    /** Opens the live (or the playback) screen on one channel of the device, as the device list does; its play window. */
    private static VideoPlayWindow openLive(Activity home, DeviceInfos device, int channel) throws Exception {
        VideoPlayWindow window = open(home, device, channel, false);
        await(() -> window.getVideoStatus() == 13);
        return window;
    }

    private static VideoPlayWindow open(Activity home, DeviceInfos device, int channel, boolean playback) throws Exception {
        Gson gson = new Gson();
        DeviceInfos info = gson.fromJson(gson.toJson(device), DeviceInfos.class);
        info.setVideoChannelId(channel);
        info.setVideoChannelState(1);
        info.setVideoChannelNickName(device.getChannels().get(channel).getNickName());
        MainVideoActivity.start(home, gson.toJson(Collections.singletonList(info)), playback, 1, "HomeActivity");
        Robolectric.buildActivity(MainVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup()
                .windowFocusChanged(true);
        return VideoPlayWindowSingleManager.getInstance().getPlayWindow();
    }

    @Test
    public void liveChannelTakesSnapshotRecordsTalksAndMovesThePtz() throws Exception {
        INetSDK.Device camera = INetSDK.addDevice("10.20.0.7", 37777, "admin", "cam-pw", "Drive", "Porch");
        Activity home = startHome();
        VideoPlayWindow window = openLive(home, loggedIn("Drive", "10.20.0.7", "cam-pw"), 1);
        Thread.sleep(300);   // frames arrive

        assertEquals(0, window.capture());
        byte[] jpeg = Files.readAllBytes(new File(window.getCaptureFilePathName()).toPath());
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        assertEquals(0, window.startRecord());
        Thread.sleep(400);
        assertEquals(1, window.stopRecord());
        assertTrue(new File(window.getRecordFilePathName()).length() > 0);

        assertEquals(0, window.startTalkBack());
        Thread.sleep(300);
        assertEquals(0, window.stopTalkBack());
        assertTrue(camera.talkBytes() > 0);

        assertEquals(0, window.openPTZ());
        assertEquals(0, window.movePTZ(1, 0, 0, 0));
        assertEquals(1, camera.ptzState(1)[1]);   // moving on the window's channel
        assertEquals(0, window.presetPTZSet(3, "3"));
        assertTrue(camera.presets(1).containsKey(3));
    }

    @Test
    public void recordingsOfADayAreListedAndDownloadToAFile() throws Exception {
        INetSDK.Device camera = INetSDK.addDevice("10.20.0.8", 37777, "admin", "yard-pw", "Yard", "Shed");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ten = format.parse("2026-12-10 10:00:00").getTime();
        byte[] stream = new byte[6000];
        Arrays.fill(stream, (byte) 7);
        camera.addRecord(0, ten, ten + 120_000, stream);
        camera.addRecord(0, ten + 600_000, ten + 720_000, stream);
        Activity home = startHome();
        VideoPlayWindow window = open(home, loggedIn("Yard", "10.20.0.8", "yard-pw"), 0, true);

        String day = window.getDayRecordList("2026-12-10");
        assertTrue(day, day.contains("10:00:00") && day.contains("10:10:00"));

        window.downloadVideo("2026-12-10 10:00:00", "2026-12-10 10:02:00", "10:00:00", "10:02:00", 0);
        File folder = new File(Util.downloadVideo);
        await(() -> folder.listFiles() != null && Arrays.stream(folder.listFiles()).anyMatch(f -> f.length() >= stream.length));
    }

    private static int status(String id) {
        try {
            return device(id).getStatus();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
