/*
 * Exercises live video in MainVideoActivity inside Robolectric. Each test adds two devices of two
 * channels, opens the screen with one DeviceInfos per channel, and waits until every channel
 * reports play state 100 on EventBus. It then drives buttons, tool pages, dialogs and touch
 * events, and checks what StandInCamera and StandInVideo record. Tests run in name order and the
 * app's static state carries between them, so setup resets the click debounce, the PTZ busy flag,
 * the saved tool list and EventBus's main-thread poster. The test plays Dart by reading the
 * channel messages the screen sent and replying to them.
 */
package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import android.app.Activity;
import java.util.Map;
import java.util.HashMap;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import com.pribetra.sunview.bean.PresetList;
import com.idlefish.flutterboost.FlutterBoost;
import androidx.viewpager2.widget.ViewPager2;
import android.widget.EditText;
import android.widget.TextView;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.LiveCenterVerticalToolAdapter;
import com.pribetra.sunview.adapter.LiveOperatorTopPanelAdapter;
import com.pribetra.sunview.adapter.LiveHorizontalBottomMenuAdapter;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.custom.CenterMenuItem;
import com.pribetra.sunview.bean.custom.MenuItem;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.PTZManager;
import com.pribetra.sunview.dialog.TipsDialog;
import com.pribetra.sunview.stubs.StandInCamera;
import com.pribetra.sunview.stubs.StandInDevices;
import com.pribetra.sunview.stubs.StandInVideo;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Live video in MainVideoActivity, opened as the device tab opens it (one DeviceInfos a channel,
 * 4/9/16 windows by the channel count, from "HomeActivity"), on two stand-in NVRs of two channels.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveVideoTest {

    /**
     * EventBus delivers to onPlayState on the posting thread by default, so events may be added
     * from player threads while waitFor reads on the test thread; the copy-on-write list keeps
     * those reads consistent.
     */
    private final List<VideoWindowPlayStateEvent> states = new CopyOnWriteArrayList<>();
    /**
     * The screen openLive built; close() backs out of it and destroys it, and it stays null in a
     * test that never opens one.
     */
    private ActivityController<MainVideoActivity> controller;
    /**
     * The two devices this test added, as DeviceManager returns them after adding; openLive
     * expands each into one window entry per channel.
     */
    private final List<DeviceInfos> devices = new ArrayList<>();
    /** The app's paths are static, so the device list outlives a test: each test adds its own devices. */
    private static int added;

    @Subscribe
    public void onPlayState(VideoWindowPlayStateEvent event) {
        states.add(event);
    }

    /**
     * A user's taps are more than ClickUtils' 500 ms (wall clock) apart; a test's come a few ms apart,
     * so the app would drop them as double taps: each tap helper starts as after such a pause, in which
     * the main thread has also run what was queued (ButterKnife's re-enabling of its click listeners).
     */
    private static void pause() {
        try {
            Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Zeroing the static last-click time makes the next tap look far more than 500 ms
            // after the previous one, whatever the wall clock says between two test taps.
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Running the main looper here lets work queued by the previous tap finish first, among it
        // the posted re-enabling of ButterKnife's debounced listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void addDevices() {
        // The flag is static and outlives the previous test; it is set back to false before each
        // screen is opened.
        MyApplication.isAppRecycled = false;
        // utilcode keeps the app it was first told (its provider tells it once a process); each test has a new one
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // a move left unanswered by an earlier test keeps the rocker's next moves back
        PTZManager.getInstant().setIsPtzOver(true);
        // initDeviceManager loads the device list from the app's static paths; each test then adds
        // two more devices with fresh UUIDs on top of whatever is kept there.
        DeviceManager.getInstant().initDeviceManager();
        // a tool list saved by an earlier test's edit would change the configured tools
        new File(Util.liveBaseBottomLise).delete();
        for (int d = 0; d < 2; d++) {
            // added is static and only grows, so UUIDs never repeat in a run: the first test gets
            // SVLIVE001 and SVLIVE002, the second SVLIVE003 and SVLIVE004, and a device kept from
            // an earlier test is never added again under the same UUID.
            String uuid = "SVLIVE00" + (++added);
            // The device object for this UUID is made reachable before addDevice looks for it;
            // typeFromDevice and channelNum set what it reports, here two channels, which gives
            // four windows over both devices.
            StandInDevices.Device nvr = StandInDevices.onNetwork(uuid);
            nvr.typeFromDevice = 1;
            nvr.channelNum = 2;
            List<?> result = DeviceManager.getInstant().addDevice(
                    "{\"nickName\":\"NVR" + d + "\",\"netLinkType\":2,\"UUID\":\"" + uuid + "\",\"user\":\"admin\",\"password\":\"admin\"}");
            // Element 0 of addDevice's result must be 0; element 1 is a list whose second entry is
            // the new device's ID, read back through getDeviceInfoAndUpdate so the stored
            // DeviceInfos with its channels is used.
            assertEquals(0, result.get(0));
            devices.add(DeviceManager.getInstant().getDeviceInfoAndUpdate((String) ((List<?>) result.get(1)).get(1)));
        }
        // States belongs to this test instance and starts empty, so every event in it comes after
        // registration, from this test's screen and devices.
        EventBusUtils.register(this);
    }

    @After
    public void close() {
        EventBusUtils.unregister(this);
        if (controller != null) {
            // left as a user leaves it: Back releases the screen's shared views
            controller.get().onBackPressed();
            // Pause, stop and destroy run in the order Android uses for a finishing activity, so
            // the next test's screen does not meet this one still resumed.
            controller.pause().stop().destroy();
        }
    }

    /** Dart's messages sent before the screen opened, and the tool IDs the screen then asked Dart for. */
    private int sentBefore;
    /**
     * Null until answerToolRequest sees the screen's sdk_get_video_menu_with_ids call; clickTool
     * takes null to mean the tool bar has not been opened yet in this test.
     */
    private List<?> toolIds;

    private static BinaryMessenger dart() {
        // The engine messenger the screen sends its channel calls through; its record of sent
        // messages is what answerToolRequest replies to, and invokeFromDart plays calls coming
        // from Dart.
        return FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger();
    }

    /**
     * As in a new process, where nothing waits for a message that an earlier test's main looper dropped
     * unrun: EventBus's main-thread poster forgets its delivery (else no event posted off the main thread
     * would reach a main-thread subscriber again) and ButterKnife's click listeners are enabled (else
     * every tap on a bound view would be taken for a double tap).
     */
    private static void forgetDroppedMessages() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The enabled flag is static; if the posted message that turns it back on was dropped
            // with an earlier looper, it stays false and every later click on a bound view is
            // ignored.
            enabled.setBoolean(null, true);
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Handler poster = (Handler) posterField.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            // The state is stale only when the poster is marked active yet no message of what 0 is
            // tested for is queued; an active poster with a pending message will still drain
            // itself, so it is left as it is.
            if (active.getBoolean(poster) && !poster.hasMessages(0)) {
                Field queueField = poster.getClass().getDeclaredField("queue");
                queueField.setAccessible(true);
                Object queue = queueField.get(poster);
                Method poll = queue.getClass().getDeclaredMethod("poll");
                poll.setAccessible(true);
                // Draining the poster's queue discards events whose delivery message was lost;
                // poll returning null ends the loop.
                while (poll.invoke(queue) != null) {
                    // the earlier test's events go with its process
                }
                // With handlerActive false, the next event posted for the main thread sends a new
                // message to the poster, so deliveries resume.
                active.setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One DeviceInfos a channel, as DeviceManagerFragmentPre hands them to the screen. */
    private MainVideoActivity openLive() {
        // Runs before the screen exists, so the first event it posts and the first tap on it meet
        // reset static state.
        forgetDroppedMessages();
        // The count of messages already sent marks where this screen's messages begin;
        // answerToolRequest looks only past it.
        sentBefore = dart().getSentMessages().size();
        List<DeviceInfos> windows = new ArrayList<>();
        Gson gson = new Gson();
        for (DeviceInfos device : devices) {
            for (ChannelInfo channel : device.getChannels()) {
                // A Gson round trip gives each window its own copy of the device, so setting the
                // channel on one entry changes neither the other entries nor the DeviceInfos kept
                // in devices.
                DeviceInfos one = gson.fromJson(gson.toJson(device), DeviceInfos.class);
                one.setVideoChannelId(channel.getID());
                one.setVideoChannelState(channel.getStatus());
                one.setVideoChannelNickName("Channel:" + channel.getID());
                windows.add(one);
            }
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Four windows when there is more than one entry, else one; with two devices of two
        // channels the four entries fill a 2 by 2 grid.
        MainVideoActivity.start(home, gson.toJson(windows), false, windows.size() > 1 ? 4 : 1, "HomeActivity");
        // MainVideoActivity.start only records its intent on the plain host activity; the screen
        // is built from that intent, so its extras are the ones the app puts in.
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainVideoActivity.class, intent).setup();
        // setup does not report window focus; the screen gets it here as a shown window would, for
        // code that waits for focus.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private boolean reported(int state, DeviceInfos device, int channel) {
        for (VideoWindowPlayStateEvent event : states) {
            // State, device ID and channel must all match, so one channel of a device reporting
            // 100 does not count for its other channel.
            if (event.getState() == state && device.getID().equals(event.getDevicesId()) && event.getChannelId() == channel) {
                return true;
            }
        }
        return false;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 30 s limit on the wall clock; each round runs the main looper and then sleeps 20 ms so
        // the players' own threads can make progress.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails as an assertion
        // rather than returning as if done.
        assertTrue(done.getAsBoolean());
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    private static void screenshot(Dialog dialog, String name) throws Exception {
        screenshot(dialog.getWindow().getDecorView(), name);
    }

    private static void screenshot(View decor, String name) throws Exception {
        // A decor view not laid out has zero size; max(1, …) keeps createBitmap from throwing and
        // saves a 1x1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle(long ms) {
        // Moves the main looper's clock ahead by ms and runs every message that falls due, so
        // delayed work runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void waitAllPlaying() throws InterruptedException {
        for (DeviceInfos device : devices) {
            for (ChannelInfo channel : device.getChannels()) {
                // Four waits, one per channel of the two devices; each can take up to waitFor's 30
                // s.
                waitFor(() -> reported(100, device, channel.getID()));
            }
        }
        // A further simulated second after the last report, for work the screen schedules once
        // every window plays.
        idle(1000);
    }

    /** Clicks the middle button (portrait row under the video) that the config lists under this ID. */
    private static void clickMiddle(Activity activity, int id) {
        RecyclerView row = activity.findViewById(R.id.live_center_vertical_tool_rv);
        List<CenterMenuItem> items = ((LiveCenterVerticalToolAdapter) row.getAdapter()).getMenuItemList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).ID == id) {
                // findViewHolderForAdapterPosition gives null for a position not laid out, so the
                // button must be within the row's visible width or this line throws.
                View button = row.findViewHolderForAdapterPosition(i).itemView;
                // Each button shows either item_icon or item_iv; the click goes to whichever is
                // visible, the one a finger could reach.
                View shown = button.findViewById(R.id.item_icon).getVisibility() == View.VISIBLE
                        ? button.findViewById(R.id.item_icon) : button.findViewById(R.id.item_iv);
                shown.performClick();
                idle(1000);
                return;
            }
        }
        // Reached when no item in the configured row has this ID.
        throw new AssertionError("no middle button " + id);
    }

    /** Clicks the item of the tool bar's menu row that the config lists under this id. */
    private static void clickMenu(Activity activity, int id) {
        RecyclerView row = activity.findViewById(R.id.operator_menu_rv);
        List<MenuItem> items = ((LiveOperatorTopPanelAdapter) row.getAdapter()).getMenuList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                // The menu row is debounced by ClickUtils, so each tap starts as after a user's
                // pause; clickMiddle's row is clicked without one.
                pause();
                row.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle(1000);
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** Dart's answer to the screen's request for the tools of the configured ids: one tool an ID. */
    private void answerToolRequest() {
        List<BinaryMessenger.Message> sent = dart().getSentMessages();
        // Only messages sent since the screen opened are looked at, so a request left from an
        // earlier screen in this process is not answered again.
        for (BinaryMessenger.Message message : sent.subList(sentBefore, sent.size())) {
            if (message.call.method.equals("sdk_get_video_menu_with_ids")) {
                toolIds = (List<?>) message.call.arguments;
                List<Map<String, Object>> tools = new ArrayList<>();
                // One tool per requested ID, titled "Tool " plus the ID, so a later check can tell
                // by its title which ID a slot shows.
                for (Object each : toolIds) {
                    Map<String, Object> tool = new HashMap<>();
                    tool.put("ID", each);
                    tool.put("title", "Tool " + each);
                    tool.put("iconName", "2699");
                    tool.put("selIconName", "2699");
                    tools.add(tool);
                }
                // Replying through the recorded message delivers the list to the screen's
                // MethodChannel callback as Dart's reply would.
                message.reply.success(tools);
            }
        }
        // Fails when the screen never asked for its tools, instead of failing later on an index in
        // clickTool.
        assertNotNull(toolIds);
    }

    /**
     * Taps the tool of the tool pages that the configured ids list as id. The first time, Dart answers
     * the screen's request for the tools of the configured ids (one tool an ID) and the tool bar opens.
     */
    private void clickTool(MainVideoActivity activity, int id) {
        if (toolIds == null) {
            answerToolRequest();
            idle(500);
            // Menu item 4 opens the tool bar; it is clicked after the tools were answered, so the
            // pages are built from that list.
            clickMenu(activity, 4);
        }
        // the "more tools" entry (2000) comes after the configured tools
        int at = id == 2000 ? toolIds.size() : toolIds.indexOf(id);
        ViewPager2 pages = activity.findViewById(R.id.vpOperatorTools);
        // Tools are laid out eight to a page: index 10 is on page 10 / 8 = 1 in slot 10 % 8 = 2,
        // and with ten configured tools 2000 is index 10 too.
        pages.setCurrentItem(at / 8, false);
        idle(500);
        // The ViewPager2's first child is its inner RecyclerView; the page's view holder holds the
        // grid itemRvView that the tool's slot lives in.
        RecyclerView page = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(at / 8)
                .itemView.findViewById(R.id.itemRvView);
        pause();
        // An ID not in toolIds gives -1, so the slot's view holder is null and this line throws.
        page.findViewHolderForAdapterPosition(at % 8).itemView.findViewById(R.id.llItemOperatorTool).performClick();
        idle(1000);
    }

    /** Full screen, as the button under the video turns it: the phone turned to landscape. */
    private void toLandscape(MainVideoActivity activity) {
        // The button only requests landscape; Robolectric does not rotate, so the qualifiers and
        // configuration change below play the turn.
        activity.findViewById(R.id.video_vertical_full_screen_bt).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        // The configuration is copied from resources after setQualifiers changed them, so the
        // screen receives the landscape one.
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        idle(1000);
    }

    /** A finger put on the view and lifted. */
    private static void press(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp and the point (1,1): a tap with no movement and no
            // hold time.
            MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(500);
    }

    private static VideoPlayWindow selected() {
        // The window held by the shared singleton as selected; tests read the device and channel
        // they act on from it.
        return VideoPlayWindowSingleManager.getInstance().getPlayWindow();
    }

    private static void doubleTap(View view, float x, float y) {
        for (int tap = 0; tap < 2; tap++) {
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            // Each up comes 10 ms after its down, and idle(100) separates the taps in the looper's
            // clock, which also drives uptimeMillis; both taps land well inside Android's 300 ms
            // double-tap timeout.
            MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
            view.dispatchTouchEvent(down);
            view.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
            idle(100);
        }
        idle(1000);
    }

    @Test
    public void gridOfTwoNvrsPlaysEveryChannelTogglesOneWindowTurnsToLandscapeAndGoesBackHome() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        DraggableGridViewPager grid = activity.findViewById(R.id.main_video_scroll_view);
        // Four channels over two devices fill all four windows, and colCount 2 below confirms the
        // 2 by 2 layout.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            VideoPlayWindow window = (VideoPlayWindow) grid.getChildAt(i);
            // 13 is the status every window must show here, the same value LiveCameraListTest
            // waits for before it reads a screen.
            assertEquals(13, window.getVideoStatus());
        }
        assertEquals(2, grid.getColCount());
        screenshot(activity, "live-portrait");

        // double tap on the fourth window: that window alone, then the four again
        doubleTap(grid, grid.getWidth() * 3 / 4f, grid.getHeight() * 3 / 4f);
        // One column with item 3 current: the tap at three quarters of width and height fell in
        // the bottom-right cell, index 3, which by openLive's order is the second device's second
        // channel.
        assertEquals(1, grid.getColCount());
        assertEquals(3, grid.getCurrentItem());
        assertEquals(devices.get(1).getID(), selected().getDeviceInfo().getID());
        // A double tap at the centre of the single window returns to the grid.
        doubleTap(grid, grid.getWidth() / 2f, grid.getHeight() / 2f);
        assertEquals(2, grid.getColCount());

        // full screen: landscape with the landscape tools over the video
        activity.findViewById(R.id.video_vertical_full_screen_bt).performClick();
        // The orientation request is checked before any turn is played, then the qualifiers change
        // plays it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.main_video_app_bar).getVisibility());
        assertTrue(activity.findViewById(R.id.menus_rv).isShown());
        screenshot(activity, "live-landscape");
        // Turning back to portrait must bring back the app bar that landscape hid.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        idle(1000);
        assertTrue(activity.findViewById(R.id.main_video_app_bar).isShown());

        // Back: home (the activities above it cleared) with 107, the players closed
        activity.onBackPressed();
        idle(1000);
        // The result code the screen sets on Back is required to be 107.
        assertEquals(107, shadowOf(activity).getResultCode());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flag is tested by mask, as other flags may be set on the same intent.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        for (DeviceInfos device : devices) {
            for (ChannelInfo channel : device.getChannels()) {
                // Each channel's record in StandInVideo must show it closed after Back, before
                // close() tears the screen down.
                waitFor(() -> !StandInVideo.channel(StandInVideo.LIVE, device.getID(), channel.getID()).open);
            }
        }
    }

    @Test
    public void snapshotAndRecordFromTheButtonsUnderTheVideo() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        VideoPlayWindow window = selected();

        // Middle button 1 takes a snapshot of the selected window; the file must lie under
        // Util.strPath and be non-empty.
        clickMiddle(activity, 1);
        File snapshot = new File(window.getCaptureFilePathName());
        assertTrue(snapshot.getPath().startsWith(Util.strPath));
        assertTrue(snapshot.length() > 0);

        clickMiddle(activity, 3);
        assertTrue(window.getIsStartRecord());
        // A second and a half of simulated time between starting and stopping, so the record file
        // has content when checked.
        idle(1500);
        clickMiddle(activity, 3);
        assertFalse(window.getIsStartRecord());
        assertTrue(new File(window.getRecordFilePathName()).length() > 0);
        // the finish popup offers the album
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        screenshot(popup.getContentView(), "live-record-popup");
        popup.getContentView().findViewById(R.id.finish_record_or_capture_go_tv).performClick();
        assertEquals(PribetraAlbumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void talkAsksForTheMicrophoneAndRefusalNamesIt() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        VideoPlayWindow window = selected();

        // Middle button 2 starts talk; with RECORD_AUDIO not yet granted, the screen first asks
        // for it.
        clickMiddle(activity, 2);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // The answer is delivered by hand as a user's refusal, since no system permission dialog
        // is shown in Robolectric.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle(500);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        // Only a non-empty message is required, not its wording.
        assertTrue(String.valueOf(shadowOf(refused).getMessage()).length() > 0);
        assertFalse(window.getIsStartTalkBack());
        refused.dismiss();

        // Once granted, the same button starts talk on the selected window without asking again.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        clickMiddle(activity, 2);
        waitFor(window::getIsStartTalkBack);
    }

    @Test
    public void qualityButtonSwitchesTheStreamTheDeviceKeeps() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        VideoPlayWindow window = selected();
        int before = window.getVideoQuality();
        // The other of the two qualities: from 1 it expects 2, from any other value 1.
        int other = before == 1 ? 2 : 1;

        clickMenu(activity, 1);
        waitFor(() -> window.getVideoQuality() == other);
        DeviceInfos device = window.getDeviceInfo();
        // The channel's record for that device must keep the quality the window now reports.
        assertEquals(other, StandInVideo.channel(StandInVideo.LIVE, device.getID(), device.getVideoChannelId()).quality);
    }

    @Test
    public void presetPanelFromTheToolPagesAddsANamedPresetCallsItAndDeletesIt() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        VideoPlayWindow window = selected();
        DeviceInfos device = window.getDeviceInfo();
        // Tool 14 opens the preset panel on the selected window.
        clickTool(activity, 14);

        // "add": a blank name cannot be confirmed, a named one is kept by the device
        RecyclerView presets = activity.findViewById(R.id.live_preset_rv);
        // Position 0 of the preset list holds the add item; presets follow it, so the first preset
        // is position 1.
        presets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.live_preset_add).performClick();
        idle(500);
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add.isShowing());
        EditText name = add.findViewById(R.id.add_preset_et);
        name.setText("");
        assertFalse(add.findViewById(R.id.add_preset_ok).isEnabled());
        name.setText("Gate view");
        assertTrue(add.findViewById(R.id.add_preset_ok).isEnabled());
        add.findViewById(R.id.add_preset_ok).performClick();
        idle(1000);
        // The window's preset string, parsed as a PresetList, holds what the device kept after the
        // add.
        PresetList kept = new Gson().fromJson(window.getPtzPreset(), PresetList.class);
        assertEquals(1, kept.getMessageList().size());
        assertEquals("Gate view", kept.getMessageList().get(0).getPresetName());
        screenshot(activity, "live-preset-panel");

        // a tap on the preset calls it: the camera turns there and says so (111)
        presets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.live_preset_item_img).performClick();
        waitFor(() -> states.stream().anyMatch(e -> e.getState() == 111 && device.getID().equals(e.getDevicesId())));

        // "select", tick the preset, "delete": the device no longer has it
        TextView operator = activity.findViewById(R.id.livePTZPanelOperator);
        // The operator text starts as ttf_nav_select: one tap enters selection, the preset is
        // ticked, and a second tap deletes it.
        assertEquals(activity.getString(R.string.ttf_nav_select), operator.getText().toString());
        operator.performClick();
        idle(500);
        presets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.live_preset_item_img).performClick();
        operator.performClick();
        waitFor(() -> new Gson().fromJson(window.getPtzPreset(), PresetList.class).getMessageList().isEmpty());
        // After deleting, the operator text returns to ttf_nav_select.
        waitFor(() -> operator.getText().toString().equals(activity.getString(R.string.ttf_nav_select)));
    }

    @Test
    public void ptzPanelTurnsByTheRockerZoomsAndItsMoreDialogSendsTheCameraHome() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        DeviceInfos device = selected().getDeviceInfo();
        // StandInVideo.reachable gives the device object behind this ID; StandInCamera.position is
        // read on it, with index 0 moved by the rocker, 2 by zoom, 3 by focus and 4 by iris, as
        // the assertions use them.
        StandInDevices.Device camera = StandInVideo.reachable(device.getID());
        int channel = device.getVideoChannelId();
        // Tool 13 opens the PTZ panel.
        clickTool(activity, 13);

        // the rocker dragged to the right turns the camera until it is let go
        View rocker = activity.findViewById(R.id.livePTZPanelRockerView);
        float x = rocker.getWidth() / 2f, y = rocker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at the rocker's centre, moved 150 px right, lifted there: one drag and release, all
        // three events on the same timestamp.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], x + step[1], y, 0);
            rocker.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(500);
        // After the release, index 0 has moved and ptz_moving is null on the channel, so the turn
        // stopped when the finger lifted.
        assertTrue(StandInCamera.position(camera, channel)[0] != 0);
        assertEquals(null, camera.param(channel, "ptz_moving"));

        // zoom: the strip opens and "+" zooms in one step
        activity.findViewById(R.id.ptzOperatorZoom).performClick();
        idle(500);
        assertTrue(activity.findViewById(R.id.ptzZoomIrisFocus).isShown());
        double zoom = StandInCamera.position(camera, channel)[2];
        View plus = activity.findViewById(R.id.ptzZoomIrisFocusAdd);
        // A plain down and up on "+" is one zoom step, so index 2 must rise by exactly 1.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0);
        plus.dispatchTouchEvent(down);
        plus.dispatchTouchEvent(up);
        idle(500);
        assertEquals(zoom + 1, StandInCamera.position(camera, channel)[2], 0.001);

        // "more", "home": back to the home position
        activity.findViewById(R.id.ptzOperatorMore).performClick();
        idle(500);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        more.findViewById(R.id.item_home_tour).performClick();
        idle(500);
        // Choosing home closes the dialog and puts index 0 back to 0.
        assertFalse(more.isShowing());
        assertEquals(0, StandInCamera.position(camera, channel)[0], 0.001);
        screenshot(activity, "live-ptz-panel");
    }

    /**
     * Reads the camera's tour list for the device's channel and returns its messageList; a JSON
     * error fails the test as an assertion.
     */
    private static JSONArray tours(StandInDevices.Device camera, DeviceInfos device) {
        try {
            return new JSONObject(StandInCamera.tourList(camera, device.getID(), device.getVideoChannelId())).getJSONArray("messageList");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tourPanelAsksForPresetsFirstThenCreatesATourTheCameraKeepsStartsAndPausesIt() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        DeviceInfos device = selected().getDeviceInfo();
        StandInDevices.Device camera = StandInVideo.reachable(device.getID());
        int channel = device.getVideoChannelId();
        // Tool 29 opens the tour panel.
        clickTool(activity, 29);

        // no preset on the camera yet: "add" says a tour needs presets
        View add = activity.findViewById(R.id.empty_view_add);
        waitFor(add::isShown);
        add.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.TK_EmptyPresetAlertTitle), ((TextView) tip.findViewById(R.id.tv_msg)).getText().toString());
        screenshot(tip, "live-tour-needs-presets");
        tip.dismiss();

        // two presets later: a tour of the first one, saved on the camera
        StandInCamera.setPreset(camera, channel, 1, "Gate");
        StandInCamera.setPreset(camera, channel, 2, "Yard");
        add.performClick();
        // With presets on the camera, a second tap on add opens the empty tour with its own add
        // button, awaited before it is tapped.
        waitFor(() -> activity.findViewById(R.id.btn_empty_add) != null);
        idle(500);
        pause();
        activity.findViewById(R.id.btn_empty_add).performClick();
        // The preset wheel dialog; OK keeps the wheel where it opened, which the saved tour shows
        // as preset 1.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wh_preset) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(500);
        screenshot(activity, "live-tour-presets");
        activity.findViewById(R.id.btn_set_name).performClick();   // the name: its dialog, left as it was
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.pribetra.sunview.dialog.EditTextDialog && ShadowDialog.getLatestDialog().isShowing());
        screenshot(ShadowDialog.getLatestDialog(), "live-tour-name-dialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle(500);
        activity.findViewById(R.id.btn_save).performClick();
        // Save is done when the camera holds exactly one tour.
        waitFor(() -> tours(camera, device).length() == 1);
        JSONObject tour = tours(camera, device).getJSONObject(0);
        assertEquals(1, tour.getJSONArray("points").getJSONObject(0).getInt("PresetId"));

        // the list shows it: start runs it on the camera, the play button then pauses it
        RecyclerView list = activity.findViewById(R.id.rv_tours);
        idle(1000);
        waitFor(() -> {
            idle(100);
            return list.isShown() && list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_start).performClick();
        // Start is confirmed by the channel's ptz_tour_running naming this tour's TourId.
        waitFor(() -> String.valueOf(tour.optInt("TourId")).equals(camera.param(channel, "ptz_tour_running")));
        idle(500);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_play).performClick();
        // The play button pauses it: ptz_tour_paused becomes "1" on the channel.
        waitFor(() -> "1".equals(camera.param(channel, "ptz_tour_paused")));
        screenshot(activity, "live-tour-panel");

        // "more", "edit": its point turned to the second preset by the wheel, saved on the camera
        pause();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_more).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_selection) != null);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_selection);
        waitFor(() -> choices.findViewHolderForAdapterPosition(0) != null);
        // The first choice in the more sheet opens the edit view, as the wait for rv_presets
        // shows.
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> {
            RecyclerView points = activity.findViewById(R.id.rv_presets);
            return points != null && points.findViewHolderForAdapterPosition(0) != null;
        });
        ((RecyclerView) activity.findViewById(R.id.rv_presets)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.btn_edit_preset).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wh_preset) != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog wheels = ShadowDialog.getLatestDialog();
        View wheel = wheels.findViewById(R.id.wh_preset);
        long now = SystemClock.uptimeMillis();
        // The wheel dragged up by its own height moves one choice on; the saved point must then
        // name preset 2, as the wait below requires.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, -wheel.getHeight()}, {MotionEvent.ACTION_UP, -wheel.getHeight()}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], wheel.getWidth() / 2f, wheel.getHeight() / 2f + step[1], 0);
            wheel.dispatchTouchEvent(event);
            event.recycle();
        }
        screenshot(wheels, "live-tour-point-dialog");
        wheels.findViewById(R.id.btn_ok).performClick();
        idle(500);
        screenshot(activity, "live-tour-edit");
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(() -> {
            JSONObject edited = tours(camera, device).optJSONObject(0);
            return edited != null && edited.optJSONArray("points").optJSONObject(0).optInt("PresetId") == 2;
        });

        // turned to landscape: the tour list at the side
        toLandscape(activity);
        View side = VideoPlayWindowSingleManager.getInstance().getPtzTourHorizontalPanel(activity);
        assertTrue(side.isShown());
        screenshot(activity, "live-tour-panel-land");
    }
    @Test
    public void lightPanelSetsTheWhiteLightsDurationWithinItsLimitAndTurnsItOnTheCameraKeepsBoth() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        VideoPlayWindow window = selected();
        // Tool 6 opens the light panel.
        clickTool(activity, 6);

        // the camera's three lights, by type: red-blue, flash, white
        waitFor(() -> {
            idle(100);
            RecyclerView types = activity.findViewById(R.id.item_rv);
            return types != null && types.findViewHolderForAdapterPosition(2) != null;
        });
        RecyclerView types = activity.findViewById(R.id.item_rv);
        // Position 2 of the light types is the white light.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(500);

        // the duration: more than the white light takes is cut to its 1800 s
        activity.findViewById(R.id.duration_tv).performClick();
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText duration = dialog.findViewById(R.id.whitelight_duration_edit);
        duration.setText("5000");
        // The cut happens as the text is set, before OK: the edit field itself caps anything above
        // 1800.
        assertEquals("1800", duration.getText().toString());
        duration.setText("120");
        screenshot(dialog, "live-light-duration");
        dialog.findViewById(R.id.whitelight_ok_tv).performClick();
        idle(500);
        assertEquals("120", ((TextView) activity.findViewById(R.id.duration_tv)).getText().toString());
        screenshot(activity, "live-light-panel");

        // "on": the camera keeps the white light on for 120 s
        activity.findViewById(R.id.channel_on).performClick();
        idle(500);
        // The white-light JSON the window holds for the channel, with enable and duration as the
        // camera kept them.
        JSONObject kept = new JSONObject(window.getWhiteLightParam(""));
        assertEquals(1, kept.getInt("enable"));
        assertEquals(120, kept.getInt("duration"));
        toLandscape(activity);   // turned to landscape: the light panel at the side
        assertTrue(VideoPlayWindowSingleManager.getInstance().getLightHorizontalPanel(activity).isShown());
        screenshot(activity, "live-light-panel-land");
    }
    @Test
    public void ioPanelListsTheCamerasOutputsAndSwitchesTheSecondOn() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        DeviceInfos device = selected().getDeviceInfo();
        StandInDevices.Device camera = StandInVideo.reachable(device.getID());
        // Two alarm outputs are set on the channel before the panel opens, so the list reads two.
        camera.setParam(device.getVideoChannelId(), "alarm_out_num", "2");
        // Tool 2 opens the IO panel.
        clickTool(activity, 2);

        RecyclerView outputs = activity.findViewById(R.id.rvIOControl);
        assertEquals(2, outputs.getAdapter().getItemCount());
        screenshot(activity, "live-io-panel");
        outputs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ioOpen).performClick();
        // alarm_out_2 starting with "1," marks the second output switched on.
        waitFor(() -> String.valueOf(camera.param(device.getVideoChannelId(), "alarm_out_2")).startsWith("1,"));
        waitFor(() -> activity.getString(R.string.TK_Open).equals(ShadowToast.getTextOfLatestToast()));
        toLandscape(activity);   // turned to landscape: the outputs at the side
        assertTrue(VideoPlayWindowSingleManager.getInstance().getIoControlHorizontalPanel(activity).isShown());
        screenshot(activity, "live-io-panel-land");
    }
    @Test
    public void imagePanelSlidesTheContrastTheCameraKeepsAndResetsIt() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        VideoPlayWindow window = selected();
        // Tool 1 opens the image panel.
        clickTool(activity, 1);

        // contrast picked and slid to a quarter of the drawn bar: the camera keeps 25 (2353), the brightness (34) stays
        activity.findViewById(R.id.liveImagePanelContrastRoot).performClick();
        View slider = activity.findViewById(R.id.liveImagePanelSeekBarWrap);
        waitFor(() -> slider.isShown() && slider.getWidth() > 0);   // laid out at its size before a finger comes
        screenshot(activity, "live-image-panel");
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up all at the same x, a quarter of the slider's laid-out width; that
            // point is expected to give 25.
            MotionEvent event = MotionEvent.obtain(now, now, action, slider.getWidth() * 0.25f, slider.getHeight() / 2f, 0);
            slider.dispatchTouchEvent(event);
            event.recycle();
        }
        waitFor(() -> window.getSensorParam().contains("(2353,25)"));
        // The parameter not touched keeps 50.
        assertTrue(window.getSensorParam().contains("(34,50)"));

        // reset: every value back to 50
        pause();
        activity.findViewById(R.id.liveImagePanelRefresh).performClick();
        // Reset puts the slid parameter back to 50.
        waitFor(() -> window.getSensorParam().contains("(2353,50)"));
        toLandscape(activity);   // turned to landscape: the image panel at the side
        assertTrue(VideoPlayWindowSingleManager.getInstance().getHorizontalImage(activity).isShown());
        screenshot(activity, "live-image-panel-land");
    }

    @Test
    public void imageToolTappedAgainWhileItsPanelShowsKeepsThePanel() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        clickTool(activity, 1);
        // Tool 1 tapped a second time while its panel shows must leave the panel open.
        clickTool(activity, 1);
        assertTrue(activity.findViewById(R.id.liveImagePanelContrastRoot).isShown());
    }

    @Test
    public void panoramaPanelSetsTheChosenModeOnTheWindowAndVrTurnsItWithThePhone() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        DeviceInfos device = selected().getDeviceInfo();
        StandInVideo.Channel stream = StandInVideo.channel(StandInVideo.LIVE, device.getID(), device.getVideoChannelId());
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A rotation-vector sensor is added to the SensorManager before VR asks for it; without
        // one no listener could be registered.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        // Tool 4 opens the panorama panel.
        clickTool(activity, 4);

        // the panel opens the panorama (10); the third mode sets 12 on the window's stream
        assertEquals(10, stream.view.get("panoramic"));
        RecyclerView modes = activity.findViewById(R.id.dataRv);
        screenshot(activity, "live-panorama-panel");
        // Mode position 2 sets 12 on the stream; position 4 below is VR.
        modes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.itemTv).performClick();
        waitFor(() -> Integer.valueOf(12).equals(stream.view.get("panoramic")));
        idle(500);

        // VR: the rotation sensor is listened to and each reading turns the picture
        modes.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.itemTv).performClick();
        waitFor(() -> Integer.valueOf(1).equals(stream.view.get("rotateVR")));
        waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(rotation).setValues(new float[]{0.5f, 0f, 0f, 0.866f}).setTimestamp(1).build());
        assertNotNull(stream.view.get("rotateMatrix"));
        toLandscape(activity);   // turned to landscape: the modes at the side
        assertTrue(VideoPlayWindowSingleManager.getInstance().getVideoHorizontalPanoramicPanel(activity).isShown());
        screenshot(activity, "live-panorama-panel-land");
    }

    @Test
    public void ptzPanelStepsIrisAndFocusTheWiperToolRunsTheWiperAndLandscapeShowsTheSidePanel() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        DeviceInfos device = selected().getDeviceInfo();
        StandInDevices.Device camera = StandInVideo.reachable(device.getID());
        int channel = device.getVideoChannelId();

        // the wiper tool (the camera says it has one): the camera's wiper runs (0x27)
        waitFor(() -> VideoPlayWindowSingleManager.getInstance().isPtzWiperAbility());
        clickTool(activity, 21);
        waitFor(() -> "39".equals(camera.param(channel, "ptz_brush")));

        // the PTZ panel: iris, "+" opens it one step; focus, "-" one step back
        clickTool(activity, 13);
        activity.findViewById(R.id.ptzOperatorIris).performClick();
        idle(500);
        assertEquals(activity.getString(R.string.ttf_ptz_iris), ((TextView) activity.findViewById(R.id.ptzZoomIrisFocusIcon)).getText().toString());
        // One press is one step: index 4 becomes 1.
        press(activity.findViewById(R.id.ptzZoomIrisFocusAdd));
        assertEquals(1, StandInCamera.position(camera, channel)[4], 0.001);
        pause();
        activity.findViewById(R.id.ptzOperatorFocus).performClick();
        idle(500);
        // One press on "-" with focus chosen: index 3 becomes -1.
        press(activity.findViewById(R.id.ptzZoomIrisFocusReduce));
        assertEquals(-1, StandInCamera.position(camera, channel)[3], 0.001);

        // turned to landscape: the PTZ panel at the side, its "more" a side sheet
        toLandscape(activity);
        View side = VideoPlayWindowSingleManager.getInstance().getHorizontalPtzRootPanel(activity);
        assertTrue(side.isShown());
        screenshot(activity, "live-ptz-panel-land");
        // In landscape, "more" opens a side sheet; its preset item closes it and shows the side
        // preset panel.
        side.findViewById(R.id.ptzHorizontalOperatorMore).performClick();
        idle(500);
        Dialog more = ShadowDialog.getLatestDialog();
        screenshot(more, "live-ptz-more-land");
        more.findViewById(R.id.item_preset).performClick();
        idle(500);
        assertFalse(more.isShowing());
        assertTrue(VideoPlayWindowSingleManager.getInstance().getHorizontalPtzPresetPanel(activity).isShown());
        screenshot(activity, "live-preset-panel-land");
    }

    @Test
    public void fishEyePanelOpensTheFishEyeSetsTheChosenModeOnTheWindowAndKeepsItInLandscape() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        VideoPlayWindow window = selected();
        DeviceInfos device = window.getDeviceInfo();
        StandInVideo.Channel stream = StandInVideo.channel(StandInVideo.LIVE, device.getID(), device.getVideoChannelId());
        // Tool 3 opens the fisheye panel.
        clickTool(activity, 3);

        // the panel opens the fisheye on the window's stream; the ceiling mount (2), then its panorama (7)
        waitFor(() -> Boolean.TRUE.equals(stream.view.get("fishEye")));
        assertTrue(window.isOpenFishEye());
        activity.findViewById(R.id.fishModeV).performClick();
        waitFor(() -> Integer.valueOf(2).equals(stream.view.get("fishMode")));
        pause();
        activity.findViewById(R.id.fishModeVP).performClick();
        waitFor(() -> Integer.valueOf(7).equals(stream.view.get("fishMode")));
        assertEquals(7, window.getFishMode());
        screenshot(activity, "live-fish-panel");

        // turned to landscape: the fisheye stays open in the side panel, on the same mode
        toLandscape(activity);
        View side = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(activity);
        assertTrue(side.isShown());
        assertTrue(side.findViewById(R.id.fishModeVP).isShown());
        screenshot(activity, "live-fish-panel-land");
    }

    @Test
    public void moreToolsEditSavedByTheFlutterPageIsTheMenuShownWhenTheScreenIsBack() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        // The 2000 entry opens StatusBarFlutterActivity for a result.
        clickTool(activity, 2000);
        assertEquals(StatusBarFlutterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the page, as Dart: reads the ids, saves them edited (the first dropped, the rest reversed)
        List<Object> replies = new CopyOnWriteArrayList<>();
        MethodChannel.Result reply = new MethodChannel.Result() {
            public void success(Object o) { replies.add(o); }
            public void error(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        };
        // Dart's read of the edit IDs returns a map whose "ids" must equal the tool IDs answered
        // earlier.
        dart().invokeFromDart("sv_sdk_method_channel", "get_video_menu_edite_ids", null, reply);
        waitFor(() -> replies.size() == 1);
        List<Object> edited = new ArrayList<>((List<?>) ((Map<?, ?>) replies.get(0)).get("ids"));
        assertEquals(toolIds, edited);
        edited.remove(0);
        // With ids a, b, c, d the saved list is d, c, b.
        java.util.Collections.reverse(edited);
        Map<String, Object> save = new HashMap<>();
        save.put("modelIds", edited);
        dart().invokeFromDart("sv_sdk_method_channel", "sdk_save_video_menu_edite_ids", save, reply);
        waitFor(() -> replies.size() == 2);
        // 0 is the save's success reply.
        assertEquals(0, replies.get(1));

        // the page closed, the screen is back: the tool pages are asked for and show the edited list
        sentBefore = dart().getSentMessages().size();
        // toolIds is cleared so answerToolRequest records the screen's new request.
        toolIds = null;
        // Pause then resume plays the page closing; the screen then asks Dart for its tools again.
        controller.pause().resume();
        idle(500);
        ViewPager2 pages = activity.findViewById(R.id.vpOperatorTools);
        answerToolRequest();
        assertEquals(edited, toolIds);
        idle(500);
        RecyclerView page = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.itemRvView);
        // The first slot of page 0 shows "Tool " plus the first edited ID, so the edited order is
        // the one shown.
        assertEquals("Tool " + edited.get(0), ((TextView) page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.toolsName)).getText().toString());
    }

    @Test
    public void imagePanelSliderTakesTheValueWhereTheFingerIsOnTheBarTheLayoutGivesIt() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        VideoPlayWindow window = selected();
        clickTool(activity, 1);

        // brightness slid to three quarters of the slider as laid out, before anything drew it: the camera keeps 75 (34)
        View slider = activity.findViewById(R.id.liveImagePanelSeekBarWrap);
        waitFor(() -> slider.isShown() && slider.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up at three quarters of the laid-out width, which must give 75.
            MotionEvent event = MotionEvent.obtain(now, now, action, slider.getWidth() * 0.75f, slider.getHeight() / 2f, 0);
            slider.dispatchTouchEvent(event);
            event.recycle();
        }
        waitFor(() -> window.getSensorParam().contains("(34,75)"));
        screenshot(activity, "live-image-panel-slid");   // drawn where it was let go

        // reset: back to 50
        pause();
        activity.findViewById(R.id.liveImagePanelRefresh).performClick();
        // Reset puts the slid parameter back to 50.
        waitFor(() -> window.getSensorParam().contains("(34,50)"));
    }

    @Test
    public void landscapeMoreSheetTurnedToBeforeTheToolsCameListsTheConfiguredOnesThenTheTools() throws Exception {
        MainVideoActivity activity = openLive();
        waitAllPlaying();
        // turned at once, while Dart has not yet answered the screen's request for the tools: "more" opens the sheet
        toLandscape(activity);
        RecyclerView bar = activity.findViewById(R.id.menus_rv);
        List<MenuItem> first = ((LiveHorizontalBottomMenuAdapter) bar.getAdapter()).getMenuItemList();
        for (int i = 0; i < first.size(); i++) {
            // Menu item 4 is searched for in the landscape bar, as clickMenu does in the portrait
            // row.
            if (first.get(i).getId() == 4) {
                pause();
                bar.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        idle(500);
        RecyclerView sheet = activity.findViewById(R.id.menus_expand_rv);
        assertTrue(sheet.isShown());
        // Before the tools are answered, the sheet holds exactly the configured landscape "more"
        // items.
        assertEquals(CustomConfigureManager.getInstant().getLiveMenu().getSub_style().getItemBottomLandMenusMore().size(),
                ((LiveHorizontalBottomMenuAdapter) sheet.getAdapter()).getItemCount());
        screenshot(activity, "live-more-sheet-land");

        // the tools come: the first six of them, then Back
        answerToolRequest();
        idle(500);
        List<MenuItem> listed = ((LiveHorizontalBottomMenuAdapter) sheet.getAdapter()).getMenuItemList();
        // After the answer there are seven items, six tools and then item 4 at index 6.
        assertEquals(7, listed.size());
        assertEquals(4, listed.get(6).getId());
    }
}
