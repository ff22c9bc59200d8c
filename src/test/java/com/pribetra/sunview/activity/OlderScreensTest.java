package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

import com.google.gson.Gson;
import com.pribetra.sunview.bean.home.DeviceInfos;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.List;

/** The older screens that nothing in the app routes to, started by intent as Android would, with the extras they read. */
@RunWith(RobolectricTestRunner.class)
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

    /** The "deviceInfo" extra: the cameras as the device layer reports them, with their channels. */
    private static String deviceInfoExtra(int count) {
        List<DeviceInfos> devices = new ArrayList<>();
        for (DeviceInfos device : DeviceManager.getInstant().getDeviceList()) {
            devices.add(DeviceManager.getInstant().getDeviceInfoAndUpdate(device.getID()));
        }
        return new Gson().toJson(devices.subList(devices.size() - 2, devices.size() - 2 + count));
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

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void proxyClientKeepsThePortMappingsItWasGiven() {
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
    }

    @Test
    public void thermalDeviceScreenPlaysItsCameraAndShowsItsTabs() {
        Intent intent = new Intent().putExtra("deviceInfo", deviceInfoExtra(1));   // a thermal camera of two channels
        PandaDeviceActivity screen = start(PandaDeviceActivity.class, intent);
        assertEquals(2, screen.panda_scroll_view.getChildCount());
        PandaVideoWindow first = (PandaVideoWindow) screen.panda_scroll_view.getChildAt(0);
        waitFor(() -> first.getVideoStatus() == 13);
        assertEquals(2, screen.panda_viewPager.getAdapter().getCount());   // temperature record and over-temperature captures
    }
}
