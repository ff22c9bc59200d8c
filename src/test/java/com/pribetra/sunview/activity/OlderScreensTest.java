/*
 * Starts the app's older activities directly by intent under Robolectric, with native graphics on
 * a 360x640 dp xhdpi screen. The activities covered include MainActivity, PandaDeviceActivity,
 * DownloadActivity, DeviceManagerActivity and the proxy client's MainActivity. Most tests feed
 * them a "deviceInfo" JSON extra built from two cameras that twoCameras registers in DeviceManager
 * before each test. Tests set device state through StandInDevices, StandInVideo and StandInCamera,
 * press views or dispatch synthesized touches, then poll with waitFor, which advances the main
 * looper's clock in 100 ms steps while real time also passes. Several tests write PNG screenshots
 * under target/screens. start remembers the last controller so close can tear the screen down.
 */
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
import com.pribetra.sunview.stubs.StandInVideo;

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

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.activity.ActivityManager.DeviceActivityManager;
import com.pribetra.sunview.fragment.TemRecordFragment;
import com.pribetra.sunview.push.WebSocketClientService;
import com.pribetra.sunview.stubs.StandInCamera;
import com.pribetra.sunview.stubs.servers.PushServer;
import com.pribetra.sunview.utils.NotificaitonUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.Map;

/** The older screens that nothing in the app routes to, started by intent as Android would, with the extras they read. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderScreensTest {

    /** The app's paths are static, so the device list outlives a test: each test adds its own cameras. */
    private static int cameras;

    /**
     * Adds two cameras per test, the first with two channels. The counter rises by two each time:
     * the first test gets Gate1/SVOLD1 and Yard1/SVOLD2, the next Gate3/SVOLD3 and Yard3/SVOLD4.
     */
    @Before
    public void twoCameras() {
        // The flag is set to false, since no launcher activity has run when a screen is started
        // directly.
        MyApplication.isAppRecycled = false;   // cleared by the launcher on a real start
        DeviceManager.getInstant().initDeviceManager();
        // The channel count is set on the network entry before the device is added, so the app
        // sees two channels when it adds it.
        StandInDevices.onNetwork("SVOLD" + (++cameras)).channelNum = 2;
        add("Gate" + cameras, "SVOLD" + cameras);
        // The name's argument is evaluated before the UUID's increment, so the pair is "Yard" plus
        // the old count with "SVOLD" plus the new one.
        add("Yard" + cameras, "SVOLD" + (++cameras));
    }

    /** The "deviceInfo" extra: this test's cameras (the two-channel one first) as the device layer reports them. */
    private static String deviceInfoExtra(int count) {
        // Looks up this test's two UUIDs in order, counts a match on either the refreshed info or
        // the listed entry, and keeps the refreshed info. count 1 gives only the two-channel
        // camera; count 2 needs both to be found, or subList throws.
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
        // Serialised as a JSON array, the form the screens read from the "deviceInfo" extra.
        return new Gson().toJson(devices.subList(0, count));
    }

    /**
     * Adds one device by the same JSON fields the app sends, and requires result code 0 in the
     * first element.
     */
    private static void add(String name, String uuid) {
        List<?> added = DeviceManager.getInstant().addDevice("{\"nickName\":\"" + name + "\",\"netLinkType\":2,\"UUID\":\"" + uuid
                + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        assertEquals(0, added.get(0));
    }

    /**
     * The controller of the screen opened last by start, torn down in close.
     */
    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The intent is pointed at the requested class with the application as context, so callers
     * only supply extras.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        // Delivers window focus as a shown screen would receive it.
        controller.windowFocusChanged(true);
        this.controller = controller;
        // One second of main-looper time runs the work the screen posts while starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    private static void screenshot(android.app.Activity activity, String name) {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    /** A dialog's window as it stands (laid out at the screen's width first if it has not been yet). */
    private static void screenshot(android.app.Dialog dialog, String name) {
        // A dialog's window may still be unlaid after one frame. Laying it out at 720 px wide
        // matches the 360 dp screen at xhdpi (density 2), with height up to 1280 px as the content
        // needs.
        android.view.View decor = dialog.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // a frame: the window lays its views out
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, 720, decor.getMeasuredHeight());
        }
        screenshot(decor, name);
    }

    private static void screenshot(View decor, String name) {
        // Width and height are kept at least 1, since Bitmap.createBitmap rejects zero sizes for a
        // view never laid out.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and its folder is created on first use.
        java.io.File png = new java.io.File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // A failed write becomes an AssertionError, so the test fails instead of passing
            // silently without the picture.
            throw new AssertionError(e);
        }
    }

    /**
     * Polls for up to 45 s of wall-clock time. Each round moves the main looper's clock 100 ms on
     * and then parks 20 ms of real time, and the final assert fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 45_000;   // a loaded machine (several builds at once) is slow
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000);   // real time: the stand-in's threads run too (the main clock must not race ahead of them)
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void proxyClientKeepsThePortMappingsItWasGiven() {
        // Registers the peer device with the SDK first, so the proxy can find serial SVOLD0001
        // when a port is mapped for it.
        INetSDK.addP2pDevice("SVOLD0001", "admin", "admin", "CH1");   // the device the proxy reaches by its serial
        DHProxyClient client = new DHProxyClient();
        // status is -1 before init and 1 once a port is mapped. query answers 1 for the mapped
        // serial and 0 for another. After delPort the port's status drops to 0, and exit returns
        // 0.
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

        // The proxy library's own screen is then started with an empty intent and must stay open
        // with a content view.
        com.mm.android.dhproxy.client.MainActivity demo = start(com.mm.android.dhproxy.client.MainActivity.class, new Intent());
        assertFalse(demo.isFinishing());
        assertNotNull(demo.findViewById(android.R.id.content));
    }

    @Test
    public void legacyVideoScreenOpensOnTheDevicesItIsGiven() {
        // Both cameras are passed, so the live grid must hold a window per channel: 2 + 1 = 3.
        Intent intent = new Intent().putExtra("deviceInfo", deviceInfoExtra(2));
        MainActivity screen = start(MainActivity.class, intent);
        LiveFragment live = null;
        // The LiveFragment is found among the screen's fragments; if there are several, the last
        // one listed is kept.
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
        // Only the two-channel camera is passed, so the thermal screen holds two windows and its
        // pager has two pages.
        Intent intent = new Intent().putExtra("deviceInfo", deviceInfoExtra(1));   // a thermal camera of two channels
        PandaDeviceActivity screen = start(PandaDeviceActivity.class, intent);
        assertEquals(2, screen.panda_scroll_view.getChildCount());
        PandaVideoWindow first = (PandaVideoWindow) screen.panda_scroll_view.getChildAt(0);
        waitFor(() -> first.getVideoStatus() == 13);
        // The surface must be visible and as tall as its window, and that height must be non-zero,
        // so a collapsed layout fails.
        assertEquals(View.VISIBLE, first.mLiveVideoSurface.getVisibility());   // the picture, black until the stream draws
        assertEquals(first.getHeight(), first.mLiveVideoSurface.getHeight());
        assertTrue(first.getHeight() > 0);
        assertEquals(2, screen.panda_viewPager.getAdapter().getCount());
        screenshot(screen, "older-thermal");   // temperature record and over-temperature captures
    }
    @Test
    public void thermalStreamButtonSwitchesTheQualityOfTheSecondChannelsWindow() {
        // The first camera's ID, later used to look up its second channel's stream state.
        String camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0].getID();
        PandaDeviceActivity screen = start(PandaDeviceActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        PandaVideoWindow first = (PandaVideoWindow) screen.panda_scroll_view.getChildAt(0);
        waitFor(() -> first.getVideoStatus() == 13);
        screen.panda_scroll_view.setCurrentItem(1, true);   // swiped on to the second channel's window, which is tapped
        float x = screen.panda_scroll_view.getWidth() / 2f;
        float y = screen.panda_scroll_view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the pager's centre, 50 ms apart, make a tap that selects the window
        // on the current page.
        screen.panda_scroll_view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        screen.panda_scroll_view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));

        screen.findViewById(R.id.panda_device_stream).performClick();   // HD (2) to SD (1)
        // openChannel returns the channel state for this camera's channel 2, whose quality the
        // stream button must have changed to 1.
        assertEquals(1, StandInVideo.openChannel(StandInVideo.PANDA, camera, 2).quality);
    }

    @Test
    public void playbackPageSwitchesToTheCloudAndPlaysTodaysRecording() {
        // Today in yyyy-MM-dd, so both cloud recordings fall on the day the Playback tab opens on.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        StandInDevices.Device camera = StandInDevices.find(new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0].getID());
        // Two cloud recordings for channel 1; the dialog opened later lists one line for each,
        // giving 2.
        camera.cloudRecordings(1).add(new StandInDevices.Recording(day + " 00:10:00", day + " 00:20:00", false));
        camera.cloudRecordings(1).add(new StandInDevices.Recording(day + " 08:00:00", day + " 08:05:00", true));
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        screen.setTitleClick(1);   // the Playback tab: the camera itself keeps nothing of today, so its window ends closed
        VideoPlaybackWindow local = (VideoPlaybackWindow) ((android.view.ViewGroup) screen.findViewById(R.id.playback_scroll_view)).getChildAt(0);
        // Status 15 is awaited for the local open before switching to the cloud.
        waitFor(() -> local.getVideoStatus() == 15);
        screen.findViewById(R.id.playback_cloud).performClick();
        VideoPlaybackWindow window = (VideoPlaybackWindow) ((android.view.ViewGroup) screen.findViewById(R.id.playback_scroll_view)).getChildAt(0);
        // the local open's failure left a retry 5 s on (app clock) that would stop the window again: no app time passes here
        long end = System.currentTimeMillis() + 45_000;
        // idle() runs only tasks already due and never moves the clock, so the retry posted 5 s
        // ahead stays pending while the cloud window reaches 13.
        while (window.getVideoStatus() != 13 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000);
        }
        assertEquals(13, window.getVideoStatus());
        android.view.ViewGroup bar = screen.findViewById(R.id.playback_horizontal_screen_bottom);
        assertEquals(4, bar.getChildCount());   // device list, date, audio and full screen moved into the cloud bar
        screenshot(screen, "older-cloud-playback");
        screen.findViewById(R.id.playback_date).performClick();   // the day's cloud recordings, one a line
        // Waits until the latest dialog is the cloud list, with its list view present, and it is
        // showing.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.playback_cloud_date_rv) != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog recordings = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) recordings.findViewById(R.id.playback_cloud_date_rv)).getAdapter().getItemCount());
        screenshot(recordings, "older-cloud-playback-list");
    }

    /**
     * Takes page 0 from FragmentFactory and waits until its first window reports 13, so callers
     * start from a playing window.
     */
    private static LiveFragment liveOf(MainActivity screen) {
        LiveFragment live = (LiveFragment) com.pribetra.sunview.factory.FragmentFactory.getFragment(0);
        VideoPlayWindow first = (VideoPlayWindow) live.mDraggableGridViewPager.getChildAt(0);
        waitFor(() -> first.getVideoStatus() == 13);
        return live;
    }

    /**
     * Counts files with the given suffix in the photo album folder; a missing folder lists null
     * and counts 0.
     */
    private static int files(String suffix) {
        String[] names = new File(Util.rootPath + "/PhotoAlbum/").list((dir, name) -> name.endsWith(suffix));
        return names == null ? 0 : names.length;
    }

    @Test
    public void liveWindowToolsPlayListenTalkSnapAndRecordOnTheSelectedWindow() {
        // Both cameras are passed, and every tool acts on the first window.
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(2)));
        LiveFragment live = liveOf(screen);
        View page = live.getView();
        VideoPlayWindow first = (VideoPlayWindow) live.mDraggableGridViewPager.getChildAt(0);
        // Granted before the intercom press, so the talkback starts without a permission request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);   // the user allows the microphone

        page.findViewById(R.id.live_qualityFluency).performClick();
        // The fluency choice is shown as selected by the main colour on its label.
        assertEquals(screen.getResources().getColor(R.color.main_color), ((TextView) page.findViewById(R.id.live_qualityFluency)).getCurrentTextColor());
        page.findViewById(R.id.live_audio_open).performClick();
        assertTrue(first.getIsOpenAudio());
        page.findViewById(R.id.live_device_intercom).performClick();   // talking closes listening
        assertTrue(first.getIsStartTalkBack());
        assertFalse(first.getIsOpenAudio());

        // Counts are taken before the presses, so files left by earlier tests do not matter; each
        // press must add exactly one file.
        int pictures = files(".jpg");
        int videos = files(".mp4");
        page.findViewById(R.id.live_capture).performClick();
        // The capture's toast is posted to the main looper, so it runs before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UIUtils.getString(R.string.TK_CaptureImageSucceed), ShadowToast.getTextOfLatestToast());
        assertEquals(pictures + 1, files(".jpg"));
        page.findViewById(R.id.live_record).performClick();
        assertTrue(first.getIsRecord());
        page.findViewById(R.id.live_record).performClick();
        assertFalse(first.getIsRecord());
        assertEquals(videos + 1, files(".mp4"));

        // Stopping brings status 16 and also ends the talkback; pressing again reopens to 13.
        page.findViewById(R.id.live_play_stop).performClick();
        waitFor(() -> first.getVideoStatus() == 16);
        assertFalse(first.getIsStartTalkBack());
        page.findViewById(R.id.live_play_stop).performClick();
        waitFor(() -> first.getVideoStatus() == 13);
    }

    @Test
    public void ptzShowsTheDevicesPresetsAndAddsOneThroughTheNameDialog() {
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        int channel = camera.getChannels().get(0).getID();
        StandInDevices.Device device = StandInDevices.find(camera.getID());
        // Presets are set out of order (2 Drive, then 1 Door). The list shows the add row first,
        // then Door at row 1, so rows are ordered by preset number.
        StandInCamera.setPreset(device, channel, 2, "Drive");
        StandInCamera.setPreset(device, channel, 1, "Door");
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        LiveFragment live = liveOf(screen);

        live.getView().findViewById(R.id.live_ptz).performClick();   // the device answers with its presets (207)
        RecyclerView presets = live.getView().findViewById(R.id.live_preset_rv);
        // The panel fills its list once the device answers, so the test polls for three rows.
        waitFor(() -> presets.getAdapter() != null && presets.getAdapter().getItemCount() == 3);   // the add row, Door, Drive
        assertEquals("Door", ((TextView) row(presets, 1).findViewById(R.id.live_preset_item_tv)).getText().toString());

        row(presets, 0).findViewById(R.id.live_preset_add).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // With presets 1 and 2 present, the add dialog's text is the preset label followed by 3.
        assertEquals(UIUtils.getString(R.string.TK_Preset) + "3", ((TextView) dialog.findViewById(R.id.add_preset_et)).getText().toString());
        ((TextView) dialog.findViewById(R.id.add_preset_et)).setText("Gate");
        dialog.findViewById(R.id.add_preset_ok).performClick();
        // Confirming adds a fourth row, and the device's preset JSON then holds the new name.
        waitFor(() -> presets.getAdapter().getItemCount() == 4);
        assertTrue(StandInCamera.presetList(device, camera.getID(), channel).contains("\"PresetName\":\"Gate\""));
    }

    /** Presses the view, checks what the device reports while it is held, and lets it go. */
    private static void hold(View button, Runnable whileHeld) {
        // The up is stamped 200 ms after the down, both at (1, 1) inside the view. The check runs
        // between them, while the view is pressed.
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, 1, 1, 0);
        button.dispatchTouchEvent(down);
        whileHeld.run();
        button.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void ptzMovesZoomsAndFocusesWhileAButtonIsHeldAndStopsOnRelease() {
        // The PTZ panel is opened first, since the direction, zoom and focus buttons sit in it.
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        int channel = camera.getChannels().get(0).getID();
        StandInDevices.Device device = StandInDevices.find(camera.getID());
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        LiveFragment live = liveOf(screen);
        View page = live.getView();
        page.findViewById(R.id.live_ptz).performClick();
        RecyclerView presets = page.findViewById(R.id.live_preset_rv);
        waitFor(() -> presets.getAdapter() != null);   // the PTZ panel is open

        // While left is held, the device's ptz_moving value is "1.0,0.0,0.0,0.0". After release
        // the value clears, and the position's first element ends at 1.
        hold(page.findViewById(R.id.live_ptz_bt_left), () -> assertEquals("1.0,0.0,0.0,0.0", device.param(channel, "ptz_moving")));
        waitFor(() -> device.param(channel, "ptz_moving") == null);   // stopped shortly after release
        assertEquals(1, StandInCamera.position(device, channel)[0], 0.001);

        // The zoom strip is chosen before the zoom-in hold, which leaves element 2 of the position
        // at 1. The focus-reduce hold after it leaves element 3 at -1.
        page.findViewById(R.id.live_image_ptz_zoom).performClick();
        hold(page.findViewById(R.id.live_image_zoom_add), () -> { });
        assertEquals(1, StandInCamera.position(device, channel)[2], 0.001);
        page.findViewById(R.id.live_image_ptz_focus).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_ptz_focus).getVisibility());   // the focus strip replaces the zoom strip
        hold(page.findViewById(R.id.live_image_focus_reduce), () -> { });
        assertEquals(-1, StandInCamera.position(device, channel)[3], 0.001);
    }

    @Test
    public void aFingerDraggedDownAndLeftOverTheVideoTurnsTheCameraDownAndLeft() {
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        int channel = camera.getChannels().get(0).getID();
        StandInDevices.Device device = StandInDevices.find(camera.getID());
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        LiveFragment live = liveOf(screen);
        live.getView().findViewById(R.id.live_ptz).performClick();
        RecyclerView presets = live.getView().findViewById(R.id.live_preset_rv);
        waitFor(() -> presets.getAdapter() != null);   // the PTZ panel is open

        VideoPlayWindow window = (VideoPlayWindow) live.mDraggableGridViewPager.getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        // The finger goes from (200, 100) to (100, 200): 100 px left and 100 px down within the
        // window.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 200, 100, 0);
        android.view.MotionEvent move = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, 200, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(move);
        String moving = device.param(channel, "ptz_moving");
        // The moving value is passed as the assert's message, so a failure shows what the device
        // received.
        assertTrue(moving, moving != null && moving.startsWith("1.0,-1.0,"));   // the pair the down-right drag mirrors
        down.recycle();
        move.recycle();
    }

    @Test
    public void theThirdStreamChosenInTheVideoParameterDialogIsTheStreamSet() throws Exception {
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        int channel = camera.getChannels().get(0).getID();
        // One capability block, repeated for streams 1 to 3.
        String cap = "{\"width\":1280,\"height\":720,\"min_fps\":1,\"max_fps\":25,\"min_bps\":256,\"max_bps\":4096}";
        // The live channel's view map, which holds the value the device answers for its video
        // parameters.
        Map<String, Object> held = StandInVideo.channel(StandInVideo.LIVE, camera.getID(), channel).view;
        // The value is the current parameters, then "~", then the capability list of three
        // streams. The test polls until the value no longer contains "~", that is until the app
        // has set new parameters.
        held.put("videoParam", "{\"stream\":1,\"width\":1280,\"height\":720,\"fps\":25,\"bps\":2048}~{\"data\":["
                + "{\"stream_id\":1,\"base_cap\":[" + cap + "]},{\"stream_id\":2,\"base_cap\":[" + cap + "]},{\"stream_id\":3,\"base_cap\":[" + cap + "]}]}");
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        LiveFragment live = liveOf(screen);

        live.getView().findViewById(R.id.live_customer).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ex_list_sure) != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Group 0, child 2: the third stream in the dialog's expandable list, picked without a
        // view.
        live.onChildClick(null, null, 0, 2, 0);   // "Stream 3" in the stream group
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ex_list_sure).performClick();
        waitFor(() -> !String.valueOf(held.get("videoParam")).contains("~"));   // the chosen parameters were set
        // The parameters set must name stream 3.
        assertEquals(3, new JSONObject((String) held.get("videoParam")).getInt("stream"));
    }

    /** Collects what the presenter posts on the event bus as the push token (a token, or "error"). */
    public static final class Tokens {
        /**
         * Copy-on-write because the token may be posted from another thread while the test reads
         * the list.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(String token) {
            got.add(token);
        }
    }

    /**
     * The host's part before the first activity, as Android does it: the providers the manifest declares are
     * created (FirebaseInitProvider brings FirebaseApp up), the bound push service hands its binder, the
     * user grants the permissions asked for.
     */
    private static void hostOfTheCordovaHome(Application app) throws Exception {
        // Reads the app's own package info with its providers and requested permissions, as the
        // manifest declares them.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        for (ProviderInfo provider : info.providers) {
            // Each declared provider is created by class name and attached with its ProviderInfo,
            // as the system does before any activity runs.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        ComponentName name = new ComponentName(app, WebSocketClientService.class);
        Intent bind = new Intent().setComponent(name);
        // Builds the push service, takes its onBind binder, and registers it for that component,
        // so a bindService to it connects with this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                Robolectric.buildService(WebSocketClientService.class, bind).create().get().onBind(bind));
        // Every permission the manifest requests is granted.
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** The favourites sheet the Cordova home shows (a new one, not the one given). */
    private static RecyclerView favourites(RecyclerView shown) {
        // Waits until the latest dialog holds a favourites list other than shown. With null, any
        // favourites sheet will do; with the earlier list, only a newly opened one.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.favorites_group) != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.favorites_group) != shown);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.favorites_group);
    }

    /** The Cordova home is never destroyed here: its onDestroy ends the process, as the app means it to. */
    @Test
    public void cordovaHomeLoadsItsPageInitsPushPassesFacesToTheThermalScreenAndKeepsFavourites() throws Exception {
        // Providers, push service binding and permissions are set up before the home activity is
        // built.
        hostOfTheCordovaHome(RuntimeEnvironment.getApplication());
        com.pribetra.sunview.manager.GroupManager.getInstant().initGroupManager();   // the favourites store, as the app's start registers it
        // The activity list kept by DeviceActivityManager is emptied before the thermal screen
        // starts.
        DeviceActivityManager.getInstance().getDeviceManagerActivityList().clear();
        // The thermal screen is started before the home, so the face reports sent through the home
        // later appear in its record tabs.
        PandaDeviceActivity thermal = start(PandaDeviceActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        // Points the app's static push and cache addresses at the local PushServer; the finally
        // block ends it and unregisters the collector.
        PushServer push = new PushServer().begin();   // the push stand-in on this machine, for the cached-message request
        NotificaitonUtils.pushCacheUrl = push.cacheUrl();
        WebSocketClientService.pushServerUri = push.uri();
        Tokens tokens = new Tokens();
        EventBus.getDefault().register(tokens);
        try {
            DeviceManagerActivity home = Robolectric.buildActivity(DeviceManagerActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // appView is a private field of CordovaActivity, so it is read by reflection to reach
            // the WebView.
            java.lang.reflect.Field appView = CordovaActivity.class.getDeclaredField("appView");
            appView.setAccessible(true);
            WebView web = (WebView) ((CordovaWebView) appView.get(home)).getView();
            waitFor(() -> "file:///android_asset/www/CommonCode/Launch.html".equals(web.getUrl()));
            // The WebView here loads no page by itself, so the client's start and finish callbacks
            // are invoked by hand for the launch page.
            shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);   // the page loads: it replaces the native layout
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
            shadowOf(Looper.getMainLooper()).idle();
            // After the page finishes, the WebView must be the first child of the content view.
            assertEquals(web, ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
            waitFor(() -> tokens.got.size() >= 2);   // no token kept yet, then FCM's answer
            // The first token posted must be "error", and a second one must follow.
            assertEquals("error", tokens.got.get(0));

            // the native library reports two faces, the second over temperature
            home.CCallJavaDetectFaceCB(0, "{\"CaptureTime\":\"2026-12-17 10:30:05\",\"Temperature\":36.6,\"TemperatureType\":1,\"DetectFaceImg\":\"" + face("a", 0xFF6A8CAF) + "\"}");
            home.CCallJavaDetectFaceCB(0, "{\"CaptureTime\":\"2026-12-17 10:31:40\",\"Temperature\":38.2,\"TemperatureType\":2,\"isOverTem\":true,\"DetectFaceImg\":\"" + face("b", 0xFFAF6A6A) + "\"}");
            shadowOf(Looper.getMainLooper()).idle();
            // The temperature record fragment's view is the list itself.
            RecyclerView records = null;
            for (Fragment fragment : thermal.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TemRecordFragment) {
                    records = (RecyclerView) fragment.getView();
                }
            }
            assertEquals(2, records.getAdapter().getItemCount());
            screenshot(thermal, "older-thermal-faces");
            // The newest face sits in row 0 (38.2). The older face's row shows the time part of
            // its capture time, 10:30:05.
            assertEquals("38.2", ((TextView) row(records, 0).findViewById(R.id.temp_record_tem)).getText().toString());   // newest on top
            assertEquals("10:30:05", ((TextView) row(records, 1).findViewById(R.id.temp_record_time)).getText().toString());
            row(records, 0).findViewById(R.id.temp_record_img).performClick();   // the capture enlarged
            android.app.Dialog big = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("38.2", ((TextView) big.findViewById(R.id.tmp_big_tv_tem_value)).getText().toString());
            screenshot(big, "older-thermal-face-enlarged");
            // A press on the enlarged view's layout dismisses the dialog.
            big.findViewById(R.id.tem_big_layout).performClick();
            assertFalse(big.isShowing());
            ((ViewGroup) thermal.panda_pagerSliding.getChildAt(0)).getChildAt(1).performClick();   // the over-temperature tab: the second face only
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : thermal.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof com.pribetra.sunview.fragment.OverTemCaptureFragment) {
                    assertEquals(1, ((RecyclerView) fragment.getView()).getAdapter().getItemCount());
                }
            }
            screenshot(thermal, "older-thermal-over-temperature");

            // the page asks for the favourites sheet for the channel it has chosen (cordova.exec through the web view's bridge)
            DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
            // The engine's private bridge is read by reflection. promptOnJsPrompt with
            // "gap_init:0" returns the bridge secret as text, and jsExec must present that secret.
            java.lang.reflect.Field bridgeField = org.apache.cordova.engine.SystemWebViewEngine.class.getDeclaredField("bridge");
            bridgeField.setAccessible(true);
            org.apache.cordova.CordovaBridge bridge = (org.apache.cordova.CordovaBridge) bridgeField.get(((CordovaWebView) appView.get(home)).getEngine());
            int secret = Integer.parseInt(bridge.promptOnJsPrompt(web.getUrl(), "", "gap_init:0"));
            // The arguments are a JSON array: the action name, then a JSON string listing the
            // chosen device ID and channel ID.
            String chosen = new org.json.JSONArray().put("showFavorites")
                    .put("[{\"ID\":\"" + camera.getID() + "\",\"ChannelID\":" + camera.getChannels().get(0).getID() + "}]").toString();
            // Calls the nativeSDK plugin as the page's cordova.exec would, under callback ID
            // nativeSDK1.
            bridge.jsExec(secret, "nativeSDK", "nativeSDK", "nativeSDK1", chosen);
            RecyclerView groups = favourites(null);
            // The group count before adding; row 0 is the add head.
            int before = groups.getAdapter().getItemCount();
            row(groups, 0).findViewById(R.id.add_favorites).performClick();   // the "add a favourite" head
            android.app.Dialog name = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            screenshot(name, "older-home-add-favourite");
            name.findViewById(R.id.add_favorites_ok).performClick();
            // Confirming with no name is refused with the input-name toast; after "Garden" is
            // typed, the group is added and the count rises by one.
            assertEquals(UIUtils.getString(R.string.TK_InputName), ShadowToast.getTextOfLatestToast());   // no name given
            ((TextView) name.findViewById(R.id.add_favorites_et)).setText("Garden");
            name.findViewById(R.id.add_favorites_ok).performClick();
            assertEquals(UIUtils.getString(R.string.TK_AddedSuccessfully), ShadowToast.getTextOfLatestToast());
            assertEquals(before + 1, groups.getAdapter().getItemCount());
            bridge.jsExec(secret, "nativeSDK", "nativeSDK", "nativeSDK2", chosen);   // next time the sheet opens, the channel goes into the new group
            // The second call opens a new sheet, so favourites waits for a list other than groups.
            // The new group sits at index before, and its icon adds the channel.
            RecyclerView again = favourites(groups);
            assertEquals(before + 1, again.getAdapter().getItemCount());
            row(again, before).findViewById(R.id.favorites_icon).performClick();
            assertEquals(UIUtils.getString(R.string.TK_AddedSuccessfully), ShadowToast.getTextOfLatestToast());
            // The camera's ID must then appear in the group list that GroupManagerJni returns.
            assertTrue(com.pribetra.sunview.nativeFuntion.GroupManagerJni.getInstanst().getGroupList().contains(camera.getID()));
        } finally {
            EventBus.getDefault().unregister(tokens);
            push.end();
        }
    }

    /** A face capture as the device library stores it before it reports the face: a picture file under the app's face folder. */
    private static String face(String name, int color) throws Exception {
        // A 120x160 picture of one colour, saved as JPEG at quality 90 in the face folder, so each
        // face row and its enlargement have a real image to load.
        File file = new File(Util.detectFaceImgPath, "older-" + name + ".jpg");
        file.getParentFile().mkdirs();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(120, 160, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The list's row at position, laid out as the screen would show it. */
    private static View row(RecyclerView list, int position) {
        // Scrolls to the row and lays the list out at 720x600 px itself, so the holder exists
        // whether or not a frame has run.
        list.scrollToPosition(position);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out fails here instead of giving a null view.
        assertNotNull(holder);
        return holder.itemView;
    }

    @Test
    public void livePanelsFisheyePanoramaAlarmOutputsAndWhiteLightWorkOnTheWindow() {
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        int channel = camera.getChannels().get(0).getID();
        StandInDevices.Device device = StandInDevices.find(camera.getID());
        // Two alarm outputs on the first channel, so the outputs panel lists two rows.
        device.setParam(channel, "alarm_out_num", "2");
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        LiveFragment live = liveOf(screen);
        View page = live.getView();

        page.findViewById(R.id.live_fish).performClick();
        assertTrue(live.mDraggableGridViewPager.isOpenFish);
        assertEquals(View.VISIBLE, page.findViewById(R.id.live_fishmode).getVisibility());
        // Choosing panorama must also turn fisheye off.
        page.findViewById(R.id.live_panorama_mode).performClick();   // panorama takes the window from the fisheye
        assertTrue(live.mDraggableGridViewPager.isOpenPanorama);
        assertFalse(live.mDraggableGridViewPager.isOpenFish);

        // Opening the alarm panel must turn panorama off.
        page.findViewById(R.id.live_alarm).performClick();   // the device's two outputs, each switched on its own
        RecyclerView outputs = page.findViewById(R.id.live_alarm_group_rv);
        waitFor(() -> outputs.getAdapter() != null && outputs.getAdapter().getItemCount() == 2);
        assertFalse(live.mDraggableGridViewPager.isOpenPanorama);
        row(outputs, 1).findViewById(R.id.tv_group_active).performClick();
        // Switching output 2 on shows the open toast once the device answers.
        waitFor(() -> UIUtils.getString(R.string.TK_Open).equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.whitelight).performClick();
        android.app.Dialog lightsDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView lights = lightsDialog.findViewById(R.id.whitelight_channel_rv);
        assertEquals(1, lights.getAdapter().getItemCount());
        screenshot(lightsDialog, "older-live-whitelight");
        row(lights, 0).findViewById(R.id.tv_whitelight_channel_duration).performClick();   // the duration dialog
        android.app.Dialog duration = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        screenshot(duration, "older-live-whitelight-duration");
        duration.findViewById(R.id.whitelight_cancel_tv).performClick();
        row(lights, 0).findViewById(R.id.tv_whitelight_channel_on).performClick();
        assertEquals(UIUtils.getString(R.string.TK_Success), ShadowToast.getTextOfLatestToast());
        // Turning the light on writes enable 1 with duration 30 to the device, after the duration
        // dialog was cancelled.
        assertEquals("{\"enable\":1,\"duration\":30}", device.param(channel, "whiteLight"));
        lightsDialog.findViewById(R.id.whitelight_back).performClick();
        assertFalse(lightsDialog.isShowing());
    }

    /** The playback page of the old screen on this test's first camera, playing the day it opens on. */
    private VideoPlaybackWindow playbackPage(MainActivity[] screenOut) {
        // Opens the old screen on the two-channel camera, switches to Playback, waits for 13, and
        // hands the screen back through the one-element array.
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        screen.setTitleClick(1);   // the Playback tab
        VideoPlaybackWindow window = (VideoPlaybackWindow) ((ViewGroup) screen.findViewById(R.id.playback_scroll_view)).getChildAt(0);
        waitFor(() -> window.getVideoStatus() == 13);
        screenOut[0] = screen;
        return window;
    }

    /**
     * Shifts today by daysFromToday, then sets the day of the month when dayOfMonth is above 0.
     * day(0, 1) is the first of this month and day(-1, 0) is yesterday. On the 1st, day(0, 1)
     * equals day(0, 0).
     */
    private static String day(int daysFromToday, int dayOfMonth) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, daysFromToday);
        if (dayOfMonth > 0) {
            c.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(c.getTime());
    }

    @Test
    public void playbackPlaysTodaysRecordingsAndADayChosenInTheCalendar() {
        String today = day(0, 0);
        String firstOfMonth = day(0, 1);
        StandInDevices.Device camera = StandInDevices.find(new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0].getID());
        int channel = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0].getChannels().get(0).getID();
        // A full-day recording on the first of the month and another on today. Playback opens on
        // today, and the calendar marks the 1st.
        camera.recordings(channel).add(new StandInDevices.Recording(firstOfMonth + " 00:00:00", firstOfMonth + " 23:59:59", false));
        camera.recordings(channel).add(new StandInDevices.Recording(today + " 00:00:00", today + " 23:59:59", true));
        MainActivity[] screen = new MainActivity[1];
        VideoPlaybackWindow window = playbackPage(screen);
        assertTrue(window.getPlayDate().startsWith(today));

        screen[0].findViewById(R.id.playback_date).performClick();   // the month's days with recordings are marked
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.playback_mnCalendarVertical) != null);
        android.app.Dialog calendar = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View decor = calendar.getWindow().getDecorView();
        // The calendar dialog is laid out at 720 px wide before its screenshot, so its rows have
        // their sizes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 720, decor.getMeasuredHeight());
        screenshot(calendar, "older-playback-calendar");
        com.pribetra.sunview.calendar.MNCalendarVertical months = calendar.findViewById(R.id.playback_mnCalendarVertical);
        RecyclerView days = months.getRecyclerViewCalendar().getChildAt(0).findViewById(R.id.recyclerViewItem);
        View first = null;
        // Walks the first month's cells until one reads "1"; cells before the 1st hold no such
        // number.
        for (int i = 0; first == null; i++) {
            View cell = row(days, i);
            if ("1".contentEquals(((TextView) cell.findViewById(R.id.tvDay)).getText())) {
                first = cell;
            }
        }
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_small).getVisibility());
        first.performClick();
        calendar.findViewById(R.id.playback_calendar_save).performClick();
        // After saving the chosen day, the window must play from that date with status 13.
        waitFor(() -> window.getPlayDate().startsWith(firstOfMonth) && window.getVideoStatus() == 13);
    }

    @Test
    public void playbackDownloadsTheLastHalfHourAndListsTheTask() {
        StandInDevices.Device camera = StandInDevices.find(new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0].getID());
        int channel = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0].getChannels().get(0).getID();
        // Full-day recordings for yesterday and today on the first channel.
        for (String day : new String[]{day(-1, 0), day(0, 0)}) {
            camera.recordings(channel).add(new StandInDevices.Recording(day + " 00:00:00", day + " 23:59:59", false));
        }
        MainActivity[] screen = new MainActivity[1];
        playbackPage(screen);

        screen[0].findViewById(R.id.playback_down).performClick();   // the range ends where playback stands
        android.app.Dialog download = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first press adds a task with the default range.
        download.findViewById(R.id.download_statrt_bt).performClick();
        assertEquals(UIUtils.getString(R.string.TK_DownloadTaskHasAdded), ShadowToast.getTextOfLatestToast());
        // Moving the start a year on puts it after the end, so the second press is refused with
        // the start-after-end toast.
        download.findViewById(R.id.download_start_time_layout).performClick();   // a start a year on, after the end
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.pribetra.sunview.view.wheelview.view.WheelView year = picker.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        picker.findViewById(R.id.btnSubmit).performClick();
        download.findViewById(R.id.download_statrt_bt).performClick();
        assertEquals(UIUtils.getString(R.string.TK_StartTimeGreaterThanEndTime), ShadowToast.getTextOfLatestToast());
        download.findViewById(R.id.download_check).performClick();
        // The downloads list is opened with a delay, covered by 400 ms of looper time; the started
        // intent must name DownloadActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent list = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), list.getComponent().getClassName());
        ActivityController<DownloadActivity> opened = Robolectric.buildActivity(DownloadActivity.class, list).setup();
        try {
            RecyclerView tasks = opened.get().findViewById(R.id.download_activity_rv);
            // The list opened from that intent shows the single task added; the screen is
            // destroyed in finally even if the wait fails.
            waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 1);
            screenshot(opened.get(), "older-playback-downloads");
        } finally {
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void playbackRulerDragJumpsBothWindowsInSyncAndOnlyTheSelectedOneWhenAsync() {
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        StandInDevices.Device device = StandInDevices.find(camera.getID());
        // Full-day recordings for yesterday and today on every channel of the camera, so both
        // windows can play the same times.
        for (com.pribetra.sunview.bean.home.ChannelInfo channel : camera.getChannels()) {
            for (String day : new String[]{day(-1, 0), day(0, 0)}) {
                device.recordings(channel.getID()).add(new StandInDevices.Recording(day + " 00:00:00", day + " 23:59:59", false));
            }
        }
        MainActivity[] screen = new MainActivity[1];
        playbackPage(screen);
        // Opens the window chooser, picks four windows, and presses again to close the chooser.
        screen[0].findViewById(R.id.playback_screen).performClick();   // four windows: both channels play
        screen[0].findViewById(R.id.playback_fourscreen).performClick();
        screen[0].findViewById(R.id.playback_screen).performClick();   // the chooser closes, the ruler shows again
        VideoPlaybackWindow second = (VideoPlaybackWindow) ((ViewGroup) screen[0].findViewById(R.id.playback_scroll_view)).getChildAt(1);
        waitFor(() -> second.getVideoStatus() == 13);
        // The playback channel states of both channels; now() is each one's playback time, in
        // milliseconds like the ruler.
        StandInVideo.Channel one = StandInVideo.openChannel(StandInVideo.PLAYBACK, camera.getID(), camera.getChannels().get(0).getID());
        StandInVideo.Channel two = StandInVideo.openChannel(StandInVideo.PLAYBACK, camera.getID(), camera.getChannels().get(1).getID());
        com.pribetra.sunview.view.ScalePanel ruler = screen[0].findViewById(R.id.playback_ScalePanel);
        // The ruler must come within 3 s of the first channel's time before a drag is measured
        // against it.
        waitFor(() -> Math.abs(ruler.getCurrentTime().getTimeInMillis() - one.now()) < 3000);   // the ruler follows playback
        // The sign keeps the half hour on the same day: from 09:00 the target is 09:30, from 15:00
        // it is 14:30.
        long halfHour = ruler.getCurrentTime().get(java.util.Calendar.HOUR_OF_DAY) < 12 ? 1800_000 : -1800_000;   // stay in the day

        long target = drag(ruler, halfHour);   // sync is on: the other window jumps too
        // With sync on, both channels must land within 5 s of the target.
        waitFor(() -> Math.abs(one.now() - target) < 5000 && Math.abs(two.now() - target) < 5000);

        screen[0].findViewById(R.id.playback_synchronize).performClick();
        assertEquals(UIUtils.getString(R.string.TK_Async), ShadowToast.getTextOfLatestToast());
        // With sync off, the second channel must stay within 60 s of where it was while the first
        // jumps.
        long from = two.now();
        long next = drag(ruler, halfHour);
        waitFor(() -> Math.abs(one.now() - next) < 5000);
        assertTrue(Math.abs(two.now() - from) < 60_000);   // went on playing where it was
    }

    /** A finger drags the ruler by the given time (60 dp an hour), the screen redrawing as it moves; returns the time let go at. */
    private static long drag(com.pribetra.sunview.view.ScalePanel ruler, long millis) {
        // The target is the ruler's time plus millis, returned so callers compare channel times
        // with it.
        long target = ruler.getCurrentTime().getTimeInMillis() + millis;
        float x = ruler.getWidth() / 2f;
        // At 60 dp an hour, half an hour is 30 dp; at density 2 that is 60 px, negative for a
        // forward move.
        float dx = -millis / 3600_000f * 60 * ruler.getResources().getDisplayMetrics().density;   // a finger to the left moves time on
        long now = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Three events 50 ms apart: the down at the centre, and the move and the up both at
            // the shifted x.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + i * 50, actions[i], i == 0 ? x : x + dx, 10, 0);
            ruler.dispatchTouchEvent(event);
            event.recycle();
            if (i == 1) {   // the frame drawn under the finger (Robolectric draws no frame by itself): the ruler reads its time as it draws
                screenshot((android.app.Activity) ruler.getContext(), "older-playback-ruler-drag");
            }
            // 50 ms of looper time after each event lets the ruler's handlers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return target;
    }

    @Test
    public void playbackRulerShowsTheSegmentsInFourWindowsAndPausesStepsSpeedsAndTurns() {
        String today = day(0, 0);
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        StandInDevices.Device device = StandInDevices.find(camera.getID());
        for (com.pribetra.sunview.bean.home.ChannelInfo channel : camera.getChannels()) {
            // Two recordings per channel, split at 00:30, so the ruler draws two segments.
            device.recordings(channel.getID()).add(new StandInDevices.Recording(today + " 00:00:00", today + " 00:30:00", false));
            device.recordings(channel.getID()).add(new StandInDevices.Recording(today + " 00:30:00", today + " 23:59:59", true));
        }
        MainActivity[] screen = new MainActivity[1];
        VideoPlaybackWindow first = playbackPage(screen);
        screen[0].findViewById(R.id.playback_screen).performClick();   // four windows: both channels play
        screen[0].findViewById(R.id.playback_fourscreen).performClick();
        ViewGroup windows = screen[0].findViewById(R.id.playback_scroll_view);
        VideoPlaybackWindow second = (VideoPlaybackWindow) windows.getChildAt(1);
        waitFor(() -> second.getVideoStatus() == 13);
        com.pribetra.sunview.view.ScalePanel ruler = screen[0].findViewById(R.id.playback_ScalePanel);
        waitFor(() -> segments(ruler) == 2);   // the day's two recordings drawn on the ruler

        StandInVideo.Channel played = StandInVideo.openChannel(StandInVideo.PLAYBACK, camera.getID(), camera.getChannels().get(0).getID());
        screen[0].findViewById(R.id.playback_speed).performClick();
        // One press on speed sets the channel to 2x.
        assertEquals(2f, played.speed, 0.001);
        screen[0].findViewById(R.id.playback_play).performClick();
        assertTrue(first.getIsPause() && played.paused);
        long at = played.now();
        screen[0].findViewById(R.id.playback_frame_play).performClick();   // one frame on, still paused
        // One frame step moves the paused channel on by exactly 40 ms.
        assertEquals(at + 40, played.now());
        screen[0].findViewById(R.id.playback_play).performClick();
        assertFalse(first.getIsPause() || played.paused);

        screen[0].findViewById(R.id.playback_fullscreen).performClick();
        // Full screen asks for landscape and shows the full-screen ruler.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen[0].getRequestedOrientation());
        assertEquals(View.VISIBLE, screen[0].findViewById(R.id.full_playback_ScalePanel).getVisibility());
    }

    @Test
    public void liveDeviceMenuGoesToPlaybackAndLeavesWithTheEditResult() {
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        View page = liveOf(screen).getView();
        page.findViewById(R.id.live_device_menu_list).performClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The device menu is titled with the camera's nickname.
        assertEquals(camera.getNickName(), ((TextView) menu.findViewById(R.id.live_device_menu_list_name)).getText().toString());
        menu.findViewById(R.id.live_menu_playback).performClick();
        assertFalse(menu.isShowing());
        // The playback item closes the menu and moves the pager to page 1.
        assertEquals(1, screen.mViewPager.getCurrentItem());

        screen.setTitleClick(0);   // back on the Live tab, the menu's "edit device" leaves with result 7
        page.findViewById(R.id.live_device_menu_list).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_deiviceEdte).performClick();
        assertTrue(screen.isFinishing());
        // The edit item ends the screen with result 7 and the device ID in currentDeviceId.
        assertEquals(7, shadowOf(screen).getResultCode());
        assertEquals(camera.getID(), shadowOf(screen).getResultIntent().getStringExtra("currentDeviceId"));
    }

    private static int segments(com.pribetra.sunview.view.ScalePanel ruler) {
        try {
            // mRecordTimeList is private to ScalePanel, so it is read by reflection; a null list
            // counts as 0, and a missing field fails the test.
            java.lang.reflect.Field list = com.pribetra.sunview.view.ScalePanel.class.getDeclaredField("mRecordTimeList");
            list.setAccessible(true);
            List<?> shown = (List<?>) list.get(ruler);
            return shown == null ? 0 : shown.size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deviceMenusLeaveWithTheFaceAndConfigurationResultsAndRefuseAUserWithoutTheRight() {
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        // The device-wide face flag makes the menu show face search.
        StandInDevices.find(camera.getID()).setParam(StandInDevices.DEVICE_WIDE, "isFaceDevice", "1");
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        View page = liveOf(screen).getView();
        page.findViewById(R.id.live_device_menu_list).performClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.live_menu_faceSearch).getVisibility());   // a face camera

        com.pribetra.sunview.nativeFuntion.LimitsManager limits = com.pribetra.sunview.nativeFuntion.LimitsManager.getInstant();
        limits.setUserType(3);   // a cloud sub-account whose limits give this camera right 1 only
        limits.setAccType(2);
        // writeLimits returns 0 for the limits file; with user type 3 and account type 2,
        // configuration is refused with the no-privilege toast.
        assertEquals(0, limits.writeLimits(Util.rootPath + "/OldMenuLimits.json", "{\"limits\":1,\"devices\":[{\"ID\":\"" + camera.getID() + "\",\"limits\":1}]}"));
        menu.findViewById(R.id.live_menu_configuration).performClick();
        assertEquals(UIUtils.getString(R.string.TK_NOPrivilege), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        limits.setUserType(1);   // a local user has every right
        // Each item must set its result code (5, 6 or 8) and pass the first channel's ID. The
        // screen is finishing after them.
        int[][] results = {{R.id.live_menu_faceDataBase, 5}, {R.id.live_menu_faceSearch, 6}, {R.id.live_menu_configuration, 8}};
        for (int[] result : results) {
            menu.findViewById(result[0]).performClick();
            assertEquals(result[1], shadowOf(screen).getResultCode());
            assertEquals(camera.getChannels().get(0).getID(), shadowOf(screen).getResultIntent().getIntExtra("currentDeviceChannelId", -1));
        }
        assertTrue(screen.isFinishing());

        screen.setTitleClick(1);   // the Playback page's menu hands back the device alone
        VideoPlaybackWindow window = (VideoPlaybackWindow) ((ViewGroup) screen.findViewById(R.id.playback_scroll_view)).getChildAt(0);
        // Status 15 is awaited, as no recordings exist for today.
        waitFor(() -> window.getVideoStatus() == 15);   // no recordings today
        screen.findViewById(R.id.playback_device_menu_list).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_faceDataBase).performClick();
        assertEquals(5, shadowOf(screen).getResultCode());
        assertEquals(camera.getID(), shadowOf(screen).getResultIntent().getStringExtra("currentDeviceId"));
        // From the Playback page the menu's result carries the device ID and no channel ID.
        assertFalse(shadowOf(screen).getResultIntent().hasExtra("currentDeviceChannelId"));
    }

    @Test
    public void thermalScreenSwitchesStreamsAndAlarmOutputsPausesRefreshingAndLeavesForConfiguration() {
        // Index 1 of the two-camera extra is the one-channel camera, passed alone to the thermal
        // screen.
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(2), DeviceInfos[].class)[1];   // a thermal camera of one channel
        StandInDevices.find(camera.getID()).setParam(StandInDevices.DEVICE_WIDE, "alarm_out_num", "2");
        PandaDeviceActivity screen = start(PandaDeviceActivity.class, new Intent().putExtra("deviceInfo", new Gson().toJson(new DeviceInfos[]{camera})));
        PandaVideoWindow first = (PandaVideoWindow) screen.panda_scroll_view.getChildAt(0);
        waitFor(() -> first.getVideoStatus() == 13);
        StandInVideo.Channel stream = StandInVideo.openChannel(StandInVideo.PANDA, camera.getID(), camera.getChannels().get(0).getID());
        screen.panda_device_stream.performClick();   // the fluent stream (2) the window opened with turns to high definition
        assertEquals(1, stream.quality);
        screen.panda_device_stream_rb_3.performClick();   // the presenter sets the first window's third stream
        // Choosing the third-stream button sets quality 3 both on the first window and on the
        // channel.
        assertEquals(3, first.getQuality());
        assertEquals(3, stream.quality);

        screen.panda_device_alarm.performClick();   // the device's two outputs, in the panel that takes the bottom bar's place
        RecyclerView outputs = screen.findViewById(R.id.live_alarm_group_rv);
        // Waits until both rows are children of the list, not just counted by the adapter, so the
        // screenshot shows them.
        waitFor(() -> outputs.getAdapter() != null && outputs.getAdapter().getItemCount() == 2 && outputs.getChildCount() == 2);   // both rows laid out
        // While the panel is open, the bottom bar is invisible and the screen layout is shown;
        // closing it brings the bar back.
        assertEquals(View.INVISIBLE, screen.ll_panda_device_bottom.getVisibility());
        assertEquals(View.VISIBLE, screen.panda_device_screen_layout.getVisibility());
        screenshot(screen, "older-thermal-alarm-outputs");
        row(outputs, 1).findViewById(R.id.tv_group_active).performClick();
        waitFor(() -> UIUtils.getString(R.string.TK_Open).equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.iv_close_io_control).performClick();
        assertEquals(View.VISIBLE, screen.ll_panda_device_bottom.getVisibility());

        // A press and release at one point, 200 ms apart.
        hold(screen.panda_device_pause_statrt_refresh, () -> { });   // a tap, not a drag, pauses refreshing the records
        assertTrue(screen.getIsPauseRefresh());

        screen.panda_device_menu_list.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_configuration).performClick();
        // The configuration item ends the screen with result 8 and the device ID.
        assertEquals(8, shadowOf(screen).getResultCode());
        assertEquals(camera.getID(), shadowOf(screen).getResultIntent().getStringExtra("currentDeviceId"));
    }

    @Test
    public void fullScreenLivePageSwitchesAlarmOutputsAndWhiteLightFromItsSidePanels() {
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        int channel = camera.getChannels().get(0).getID();
        StandInDevices.Device device = StandInDevices.find(camera.getID());
        device.setParam(channel, "alarm_out_num", "2");
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(1)));
        View page = liveOf(screen).getView();
        page.findViewById(R.id.live_fullscreen).performClick();   // the phone turned to landscape
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // The qualifiers are switched to landscape by hand, matching the orientation the screen
        // asked for.
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.live_full_alarm).performClick();   // the outputs panel on the right
        RecyclerView outputs = page.findViewById(R.id.full_live_alarm_group_rv);
        // Both rows must be laid out before the second one's switch is pressed.
        waitFor(() -> outputs.getAdapter() != null && outputs.getAdapter().getItemCount() == 2 && outputs.getChildCount() == 2);
        screenshot(screen, "older-live-landscape-alarm-outputs");
        outputs.getChildAt(1).findViewById(R.id.tv_active).performClick();
        waitFor(() -> UIUtils.getString(R.string.TK_Open).equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.live_full_whitelight).performClick();   // the white light panel in its place
        RecyclerView lights = page.findViewById(R.id.whitelight_full_channel_rv);
        waitFor(() -> lights.getChildCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.live_full_whitelight_group).getVisibility());
        screenshot(screen, "older-live-landscape-whitelight");
        lights.getChildAt(0).findViewById(R.id.tv_whitelight_channel_off).performClick();
        assertEquals(UIUtils.getString(R.string.TK_Success), ShadowToast.getTextOfLatestToast());
        // Switching the light off writes enable 0 with duration 30 to the device.
        assertEquals("{\"enable\":0,\"duration\":30}", device.param(channel, "whiteLight"));
    }

    @Test
    public void liveFullScreenTurnsToLandscapeKeepingTheChosenSingleWindow() {
        MainActivity screen = start(MainActivity.class, new Intent().putExtra("deviceInfo", deviceInfoExtra(2)));
        View page = liveOf(screen).getView();
        DraggableGridViewPager grid = page.findViewById(R.id.live_scroll_view);
        // Tapped at most four times, stopping when the grid shows one column.
        for (int tap = 0; tap < 4 && grid.getColCount() != 1; tap++) {
            page.findViewById(R.id.live_screen).performClick();   // the window count goes round 4, 9, 16, 1
        }
        assertEquals(1, grid.getColCount());

        page.findViewById(R.id.live_fullscreen).performClick();   // the phone turns as asked
        RuntimeEnvironment.setQualifiers("+land");
        // The configuration change may recreate the screen, so the screen is read from the
        // controller again afterwards.
        controller.configurationChange(new android.content.res.Configuration(screen.getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.app.Activity turned = controller.get();
        assertEquals(1, ((DraggableGridViewPager) turned.findViewById(R.id.live_scroll_view)).getColCount());
        // The turned screen keeps one column and shows its landscape bottom bar.
        assertTrue(turned.findViewById(R.id.live_land_scop_bottom).isShown());
    }

    @Test
    public void cloudPlaybackMovesTheTimeAndRulerToTheCloudRecordingPlayed() {
        String today = day(0, 0);
        DeviceInfos camera = new Gson().fromJson(deviceInfoExtra(1), DeviceInfos[].class)[0];
        StandInDevices.Device device = StandInDevices.find(camera.getID());
        int channel = camera.getChannels().get(0).getID();
        // The local recording starts at 00:30. The cloud ones are at 00:05 to 00:15 and 08:00 to
        // 08:05, so the ruler draws two segments.
        device.recordings(channel).add(new StandInDevices.Recording(today + " 00:30:00", today + " 23:59:59", false));
        device.cloudRecordings(channel).add(new StandInDevices.Recording(today + " 00:05:00", today + " 00:15:00", false));
        device.cloudRecordings(channel).add(new StandInDevices.Recording(today + " 08:00:00", today + " 08:05:00", true));
        MainActivity[] screen = new MainActivity[1];
        playbackPage(screen);   // the local recording plays (from 00:30 on)
        screen[0].findViewById(R.id.playback_cloud).performClick();   // the first cloud recording opens at 00:05:00
        com.pribetra.sunview.view.ScalePanel ruler = screen[0].findViewById(R.id.playback_ScalePanel);
        TextView time = screen[0].findViewById(R.id.tv_playback_hour_minutes_seconds);
        // The zero-padded HH:mm:ss text compares as a string: "00:07:12" is at or after "00:05:00"
        // and before "00:15:00".
        waitFor(() -> segments(ruler) == 2 && time.getText().toString().trim().compareTo("00:05:00") >= 0
                && time.getText().toString().trim().compareTo("00:15:00") < 0);
        assertEquals(0, ruler.getCurrentTime().get(java.util.Calendar.HOUR_OF_DAY));
        // The ruler must sit in hour 0 before minute 15, inside the first cloud recording.
        assertTrue(ruler.getCurrentTime().get(java.util.Calendar.MINUTE) < 15);
    }
}
