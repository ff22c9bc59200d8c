package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.stubs.StandInDevices;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The live screen with a camera the app added: its channel is opened by MainVideoActivity and the
 * device (the stand-in of the native library) reports it playing; PTZ presets, snapshots and
 * local recordings go through the play window as the screen's panels use it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainVideoActivityTest {

    private final List<VideoWindowPlayStateEvent> states = new CopyOnWriteArrayList<>();
    private ActivityController<MainVideoActivity> controller;
    private DeviceInfos camera;
    /** The app's paths are static, so the device list outlives a test: each test adds its own camera. */
    private static int cameras;

    @Subscribe
    public void onPlayState(VideoWindowPlayStateEvent event) {
        states.add(event);
    }

    @Before
    public void addCamera() {
        // Cleared by the launcher (FingerprintActivity) on a real start; this test starts the screen directly.
        MyApplication.isAppRecycled = false;
        DeviceManager.getInstant().initDeviceManager();
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"Gate\",\"netLinkType\":2,\"UUID\":\"SVTEST000" + (++cameras) + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        assertEquals(0, added.get(0));
        String id = (String) ((List<?>) added.get(1)).get(1);
        camera = DeviceManager.getInstant().getDeviceInfoAndUpdate(id);
        EventBusUtils.register(this);
    }

    @After
    public void close() {
        EventBusUtils.unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the live screen on the camera's first channel, as the device list does. */
    private VideoPlayWindow openLive() throws InterruptedException {
        ChannelInfo first = camera.getChannels().get(0);
        Gson gson = new Gson();
        DeviceInfos channel = gson.fromJson(gson.toJson(camera), DeviceInfos.class);
        channel.setVideoChannelId(first.getID());
        channel.setVideoChannelState(first.getStatus());
        channel.setVideoChannelNickName(camera.getNickName());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MainVideoActivity.start(home, gson.toJson(Collections.singletonList(channel)), false, 1, "HomeActivity");
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainVideoActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        VideoPlayWindow window = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        assertNotNull(window);
        return window;
    }

    private boolean reported(int state) {
        for (VideoWindowPlayStateEvent event : states) {
            if (event.getState() == state && camera.getID().equals(event.getDevicesId())
                    && event.getChannelId() == camera.getChannels().get(0).getID()) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void channelOpensAndReportsPlaying() throws Exception {
        VideoPlayWindow window = openLive();

        waitFor(() -> reported(215));
        assertTrue(reported(100));
        assertEquals(13, window.getVideoStatus());
    }

    @Test
    public void presetSetThroughTheWindowIsListedBack() throws Exception {
        VideoPlayWindow window = openLive();
        waitFor(() -> reported(215));

        assertEquals(0, window.openPTZ());
        assertEquals(0, window.presetPTZSet(3, "Gate view"));

        PresetList presets = new Gson().fromJson(window.getPtzPreset(), PresetList.class);
        assertEquals(1, presets.getMessageList().size());
        assertEquals(3, presets.getMessageList().get(0).getPresetId());
        assertEquals("Gate view", presets.getMessageList().get(0).getPresetName());

        assertEquals(0, window.presetPTZDelete(3));
        assertEquals(0, new Gson().fromJson(window.getPtzPreset(), PresetList.class).getMessageList().size());
    }

    @Test
    public void cameraOffTheNetworkReportsOpenFailure() throws Exception {
        StandInDevices.find(camera.getID()).online = false;
        VideoPlayWindow window = openLive();

        waitFor(() -> reported(101));
        assertEquals(15, window.getVideoStatus());
    }

    @Test
    public void snapshotAndRecordingAreWrittenWhereTheWindowLooks() throws Exception {
        VideoPlayWindow window = openLive();
        waitFor(() -> reported(215));

        assertEquals(0, window.capture());
        byte[] jpeg = Files.readAllBytes(new File(window.getCaptureFilePathName()).toPath());
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        assertEquals(0, window.startRecord());
        assertEquals(1, window.stopRecord());
        assertTrue(new File(window.getRecordFilePathName()).length() > 0);
        assertTrue(new File(window.getRecordFirstFrameFilePathName()).isFile());
    }
}
