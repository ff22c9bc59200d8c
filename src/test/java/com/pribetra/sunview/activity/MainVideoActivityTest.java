/*
 * Runs MainVideoActivity under Robolectric against a camera registered through DeviceManager, and
 * collects every VideoWindowPlayStateEvent from the event bus into a list that the tests search.
 * Every test calls openLive first. openLive builds the start intent through
 * MainVideoActivity.start from a bare activity, launches it, and takes the play window from
 * VideoPlayWindowSingleManager. Tests then poll with waitFor, which runs the main looper while
 * real time passes, and check the window's status codes, presets, capture and record files, and
 * how the maximized grid answers to synthesized pinches and drags. addCamera registers on the bus
 * after the camera exists, and close unregisters before tearing the activity down.
 */
package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.stubs.StandInDevices;
import com.pribetra.sunview.utils.ClickUtils;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The live screen with a camera the app added: its channel is opened by MainVideoActivity and the
 * device (the stand-in of the native library) reports it playing; PTZ presets, snapshots and
 * local recordings go through the play window as the screen's panels use it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainVideoActivityTest {

    /**
     * Copy-on-write because onPlayState appends on whichever thread posts the event while reported
     * iterates the list from the test thread.
     */
    private final List<VideoWindowPlayStateEvent> states = new CopyOnWriteArrayList<>();
    /**
     * Set only by openLive, so close skips teardown for a test that never opened the screen.
     */
    private ActivityController<MainVideoActivity> controller;
    /**
     * The refreshed info of this test's camera; its ID and first channel's ID are what reported
     * matches events against.
     */
    private DeviceInfos camera;
    /** The app's paths are static, so the device list outlives a test: each test adds its own camera. */
    private static int cameras;

    /**
     * Takes every play-state event while registered, for any device and channel; the filtering
     * happens in reported.
     */
    @Subscribe
    public void onPlayState(VideoWindowPlayStateEvent event) {
        states.add(event);
    }

    @Before
    public void addCamera() {
        // Cleared by the launcher (FingerprintActivity) on a real start; this test starts the screen directly.
        MyApplication.isAppRecycled = false;
        // The device manager is initialised before each add, because its device list is shared
        // with earlier tests.
        DeviceManager.getInstant().initDeviceManager();
        // The UUID suffix comes from the static counter, so the first test adds SVTEST0001, the
        // second SVTEST0002 and the tenth SVTEST00010, none clashing with devices still listed.
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"Gate\",\"netLinkType\":2,\"UUID\":\"SVTEST000" + (++cameras) + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        // Element 0 of the result must be 0; element 1 is a list whose entry at index 1 is the new
        // device's ID, read on the next line.
        assertEquals(0, added.get(0));
        String id = (String) ((List<?>) added.get(1)).get(1);
        // The refreshed info carries the channel list that openLive and reported read.
        camera = DeviceManager.getInstant().getDeviceInfoAndUpdate(id);
        // Registered last, so no event is collected before camera is set for reported to compare
        // against.
        EventBusUtils.register(this);
    }

    @After
    public void close() {
        EventBusUtils.unregister(this);
        if (controller != null) {
            // Reverses the setup lifecycle in order so the screen releases its windows before the
            // next test adds another camera.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the live screen on the camera's first channel, as the device list does. */
    private VideoPlayWindow openLive() throws InterruptedException {
        // The screen is opened on the first channel only.
        ChannelInfo first = camera.getChannels().get(0);
        Gson gson = new Gson();
        // A Gson round trip makes a separate DeviceInfos, so the video-channel setters below leave
        // camera itself unchanged.
        DeviceInfos channel = gson.fromJson(gson.toJson(camera), DeviceInfos.class);
        channel.setVideoChannelId(first.getID());
        channel.setVideoChannelState(first.getStatus());
        channel.setVideoChannelNickName(camera.getNickName());
        // A bare launcher activity: start's intent is recorded by its shadow instead of being run,
        // and is then handed to buildActivity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MainVideoActivity.start(home, gson.toJson(Collections.singletonList(channel)), false, 1, "HomeActivity");
        Intent intent = shadowOf(home).getNextStartedActivity();
        // setup takes the screen through create, start and resume with the intent as
        // MainVideoActivity.start built it.
        controller = Robolectric.buildActivity(MainVideoActivity.class, intent).setup();
        // Delivers window focus as a shown screen would receive it, since the test starts the
        // screen directly.
        controller.windowFocusChanged(true);
        // The window is held by the singleton manager rather than looked up among the activity's
        // views, so it must exist once the screen is up.
        VideoPlayWindow window = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        assertNotNull(window);
        return window;
    }

    /**
     * Returns true if any collected event has this state and belongs to this test's camera and its
     * first channel; an event with state 215 for a camera from an earlier test returns false.
     */
    private boolean reported(int state) {
        for (VideoWindowPlayStateEvent event : states) {
            if (event.getState() == state && camera.getID().equals(event.getDevicesId())
                    && event.getChannelId() == camera.getChannels().get(0).getID()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls for up to 30 s of wall-clock time, running the main looper's due tasks and then
     * sleeping 20 ms so the device threads advance between checks (about 1500 rounds at most). The
     * final assert fails the test when time runs out.
     */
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

        // Once 215 has arrived, 100 must already be among the collected events, and the window's
        // status must read 13.
        waitFor(() -> reported(215));
        assertTrue(reported(100));
        assertEquals(13, window.getVideoStatus());
    }

    @Test
    public void presetSetThroughTheWindowIsListedBack() throws Exception {
        VideoPlayWindow window = openLive();
        waitFor(() -> reported(215));

        // Each PTZ call returns 0 on success; PTZ must be opened before presets are set.
        assertEquals(0, window.openPTZ());
        assertEquals(0, window.presetPTZSet(3, "Gate view"));

        // getPtzPreset returns JSON that maps onto PresetList; after setting preset 3 there is
        // exactly one entry, with that ID and name.
        PresetList presets = new Gson().fromJson(window.getPtzPreset(), PresetList.class);
        assertEquals(1, presets.getMessageList().size());
        assertEquals(3, presets.getMessageList().get(0).getPresetId());
        assertEquals("Gate view", presets.getMessageList().get(0).getPresetName());

        // Deleting preset 3 leaves the list empty again.
        assertEquals(0, window.presetPTZDelete(3));
        assertEquals(0, new Gson().fromJson(window.getPtzPreset(), PresetList.class).getMessageList().size());
    }

    @Test
    public void cameraOffTheNetworkReportsOpenFailure() throws Exception {
        // The device is marked off the network before the screen opens, so the open fails: event
        // 101 arrives and the window's status becomes 15.
        StandInDevices.find(camera.getID()).online = false;
        VideoPlayWindow window = openLive();

        waitFor(() -> reported(101));
        assertEquals(15, window.getVideoStatus());
    }

    @Test
    public void snapshotAndRecordingAreWrittenWhereTheWindowLooks() throws Exception {
        VideoPlayWindow window = openLive();
        waitFor(() -> reported(215));

        // capture returns 0 and leaves a file at the path the window reports.
        assertEquals(0, window.capture());
        byte[] jpeg = Files.readAllBytes(new File(window.getCaptureFilePathName()).toPath());
        // A JPEG starts with the bytes FF D8; the & 0xff turns Java's signed bytes into 0 to 255
        // before comparing.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        // startRecord returns 0 and stopRecord returns 1. The recording file must be non-empty,
        // and its first-frame picture must exist as a file.
        assertEquals(0, window.startRecord());
        assertEquals(1, window.stopRecord());
        assertTrue(new File(window.getRecordFilePathName()).length() > 0);
        assertTrue(new File(window.getRecordFirstFrameFilePathName()).isFile());
    }

    /**
     * One or two fingers at height y; each array holds the fingers' x for one step. They go down
     * one by one at the first step and come up one by one at the last.
     */
    private static void touch(View view, float y, float[]... moves) {
        // All events share this down time, and each step is stamped 20 ms after the previous one.
        long down = SystemClock.uptimeMillis();
        // Two pointer slots are always built; each event uses only the first count of them.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].y = y;
        }
        // With 2 fingers and 3 moves, steps run from -2 to 4, giving 7 events: DOWN, POINTER_DOWN,
        // three MOVEs, POINTER_UP, UP. With 1 finger they run from -1 to 3: DOWN, three MOVEs, UP.
        int fingers = moves[0].length;
        for (int step = -fingers; step < moves.length + fingers; step++) {
            // The index is clamped so the down steps reuse the first positions and the up steps
            // reuse the last.
            float[] xs = moves[Math.max(0, Math.min(moves.length - 1, step))];
            int action = MotionEvent.ACTION_MOVE;
            int count = fingers;
            if (step < 0) {
                // At step -2 with two fingers count is 1 (ACTION_DOWN); at step -1 it is 2, and
                // the second finger (index 1) goes down.
                count = fingers + step + 1;
                action = count == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            } else if (step >= moves.length) {
                // With 3 moves and two fingers, step 3 gives count 2 (pointer index 1 lifts) and
                // step 4 gives count 1 (ACTION_UP).
                count = moves.length + fingers - step;
                action = count == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            }
            for (int i = 0; i < count; i++) {
                at[i].x = xs[i];
            }
            long time = down + 20L * (step + fingers);
            // Builds the event from the first count pointers. The trailing arguments give zero
            // meta and button state, precision 1, and zero device, edge flags, source and flags.
            MotionEvent event = MotionEvent.obtain(down, time, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            // Each event is recycled after dispatch, since obtain takes it from the shared pool.
            event.recycle();
        }
    }

    @Test
    public void pinchingBackPartWayKeepsTheMaximizedGridWithinItsOverhang() throws Exception {
        openLive();
        MainVideoActivity activity = controller.get();
        View grid = activity.findViewById(R.id.main_video_scroll_view);
        View area = activity.findViewById(R.id.main_video_layout_video);
        // The static last-click time is set to 0 before the click, so a time left by an earlier
        // test does not count toward it.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        activity.findViewById(R.id.video_vertical_screen_maximization_bt).performClick();
        // Lets 500 ms of main-looper time pass so the maximized layout settles before sizes are
        // read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        float x = grid.getWidth() / 2f;
        float y = grid.getHeight() / 2f;

        // Pinch out, drag the grid as far right as it goes, then pinch in part way.
        touch(grid, y, new float[]{x - 100, x + 100}, new float[]{x - 150, x + 150}, new float[]{x - 200, x + 200});
        // One finger moves 1000 px to the right, further than the grid can shift.
        touch(grid, y, new float[]{x}, new float[]{x + 500}, new float[]{x + 1000});
        // The two fingers close from 400 px apart to 300 px apart, less than the first spread.
        touch(grid, y, new float[]{x - 200, x + 200}, new float[]{x - 175, x + 175}, new float[]{x - 150, x + 150});

        float scale = grid.getScaleX();
        assertTrue(scale > 1f);
        assertTrue(grid.getTranslationX() > 0f);
        // The shift may be at most half of what the scaled grid overhangs the area. For example, a
        // 720 px grid at scale 1.5 is 1080 px wide; in a 720 px area that allows (1080 - 720) / 2
        // = 180 px. The 0.01 absorbs float rounding.
        assertTrue(grid.getTranslationX() <= (grid.getWidth() * scale - area.getWidth()) / 2f + 0.01f);
    }
}
