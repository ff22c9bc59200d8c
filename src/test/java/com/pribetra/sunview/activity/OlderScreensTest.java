package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.company.NetSDK.INetSDK;
import com.mm.android.dhproxy.client.DHProxyClient;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.stubs.StandInDevices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.Fragment;

import com.pribetra.sunview.fragment.LiveFragment;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.PandaVideoWindow;
import com.pribetra.sunview.view.VideoPlayWindow;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.R;

import com.google.gson.Gson;
import com.pribetra.sunview.bean.home.DeviceInfos;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.List;

/** The older screens that nothing in the app routes to, started by intent as Android would, with the extras they read. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderScreensTest {

    /** The app's paths are static, so the device list outlives a test: each test adds its own cameras. */
    private static int cameras;

    @Before
    public void twoCameras() {
        MyApplication.isAppRecycled = false;   // cleared by the launcher on a real start
        DeviceManager.getInstant().initDeviceManager();
        StandInDevices.onNetwork("SVOLD" + (++cameras)).channelNum = 2;
        add("Gate" + cameras, "SVOLD" + cameras);
        add("Yard" + cameras, "SVOLD" + (++cameras));
    }

    /** The "deviceInfo" extra: this test's cameras (the two-channel one first) as the device layer reports them. */
    private static String deviceInfoExtra(int count) {
        List<DeviceInfos> devices = new ArrayList<>();
        for (String uuid : new String[]{"SVOLD" + (cameras - 1), "SVOLD" + cameras}) {
            for (DeviceInfos device : DeviceManager.getInstant().getDeviceList()) {
                DeviceInfos info = DeviceManager.getInstant().getDeviceInfoAndUpdate(device.getID());
                if (uuid.equals(info.getUUID()) || uuid.equals(device.getUUID())) {
                    devices.add(info);
                    break;
                }
            }
        }
        return new Gson().toJson(devices.subList(0, count));
    }

    private static void add(String name, String uuid) {
        List<?> added = DeviceManager.getInstant().addDevice("{\"nickName\":\"" + name + "\",\"netLinkType\":2,\"UUID\":\"" + uuid
                + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        assertEquals(0, added.get(0));
    }

    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        controller.windowFocusChanged(true);
        this.controller = controller;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    private static void screenshot(android.app.Activity activity, String name) {
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        java.io.File png = new java.io.File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void proxyClientKeepsThePortMappingsItWasGiven() {
        INetSDK.addP2pDevice("SVOLD0001", "admin", "admin", "CH1");   // the device the proxy reaches by its serial
        DHProxyClient client = new DHProxyClient();
        assertEquals(-1, client.status());
        assertTrue(client.init("127.0.0.1", 8800, "user"));
        int port = client.addPort("SVOLD0001", 37777, 0);
        assertTrue(port > 0);
        assertEquals(1, client.portStatus(port));
        assertEquals(1, client.status());
        assertEquals(1, client.query("SVOLD0001"));
        assertEquals(0, client.query("SVOLD0002"));
        assertEquals(0, client.delPort(port));
        assertEquals(0, client.portStatus(port));
        assertEquals(0, client.exit());

        com.mm.android.dhproxy.client.MainActivity demo = start(com.mm.android.dhproxy.client.MainActivity.class, new Intent());
        assertFalse(demo.isFinishing());
        assertNotNull(demo.findViewById(android.R.id.content));
    }

    @Test
    public void legacyVideoScreenOpensOnTheDevicesItIsGiven() {
        Intent intent = new Intent().putExtra("deviceInfo", deviceInfoExtra(2));
        MainActivity screen = start(MainActivity.class, intent);
        LiveFragment live = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveFragment) {
                live = (LiveFragment) fragment;
            }
        }
        assertNotNull(live);
        DraggableGridViewPager grid = live.mDraggableGridViewPager;
        assertEquals(3, grid.getChildCount());   // the 2 + 1 channels of the two cameras
        VideoPlayWindow first = (VideoPlayWindow) grid.getChildAt(0);
        waitFor(() -> first.getVideoStatus() == 13);   // playing, as the device reports it
        screenshot(screen, "older-main-live");
    }

    @Test
    public void thermalDeviceScreenPlaysItsCameraAndShowsItsTabs() {
        Intent intent = new Intent().putExtra("deviceInfo", deviceInfoExtra(1));   // a thermal camera of two channels
        PandaDeviceActivity screen = start(PandaDeviceActivity.class, intent);
        assertEquals(2, screen.panda_scroll_view.getChildCount());
        PandaVideoWindow first = (PandaVideoWindow) screen.panda_scroll_view.getChildAt(0);
        waitFor(() -> first.getVideoStatus() == 13);
        assertEquals(2, screen.panda_viewPager.getAdapter().getCount());
        screenshot(screen, "older-thermal");   // temperature record and over-temperature captures
    }
    @Test
    public void playbackPageSwitchesToTheCloudAndPlaysTodaysRecording() {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        StandInDevices.Device camera = StandInDevices.find(new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0].getID());
        camera.cloudRecordings(1).add(new StandInDevices.Recording(day + " 00:10:00", day + " 00:20:00", false));
        camera.cloudRecordings(1).add(new StandInDevices.Recording(day + " 08:00:00", day + " 08:05:00", true));
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        screen.setTitleClick(1);   // the Playback tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.playback_cloud).performClick();
        VideoPlaybackWindow window = (VideoPlaybackWindow) ((android.view.ViewGroup) screen.findViewById(R.id.playback_scroll_view)).getChildAt(0);
        waitFor(() -> window.getVideoStatus() == 13);
        android.view.ViewGroup bar = screen.findViewById(R.id.playback_horizontal_screen_bottom);
        assertEquals(4, bar.getChildCount());   // device list, date, audio and full screen moved into the cloud bar
        screenshot(screen, "older-cloud-playback");
    }
}
