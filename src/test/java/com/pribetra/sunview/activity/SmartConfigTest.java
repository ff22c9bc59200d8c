package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribetra.sunview.HTML5.WebPage;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.stubs.StandInDevices;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The smart-configuration screens the configuration page opens through the nativeSDK plugin: each is
 * started with the extras the plugin builds, is drawn on by touch, saves to the device (the stand-in) and
 * hands its result back through the plugin to the page. A PNG of each is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmartConfigTest {

    /**
     * The page hosting the plugin; each test sets it, and close() destroys it.
     */
    private WebPage page;
    /**
     * The screen under test, set by startedByThePlugin; a test that destroys it itself must null
     * it so close() skips it.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void freshStart() {
        MyApplication.isStartActivity = false;   // the app's start guard, as a new process has it
    }

    @After
    public void close() {
        // The screen is torn down before the page that started it, and either may be null if a
        // test failed before setting it.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (page != null) {
            page.controller.pause().stop().destroy();
        }
    }

    /** An NVR of two channels in the app's device list, as the page has it from getDeviceInfo. */
    private String nvr(String uuid) throws Exception {
        DeviceManager.getInstant().initDeviceManager();
        StandInDevices.onNetwork(uuid).channelNum = 2;
        StandInDevices.onNetwork(uuid).typeFromDevice = 1;
        // addDevice returns a list: its first element is a status, asserted as 0, and its second
        // is a list whose element at index 1 is the device id that deviceJson and
        // StandInDevices.find take.
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"Yard\",\"netLinkType\":2,\"UUID\":\"" + uuid + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        assertEquals(0, added.get(0));
        return (String) ((List<?>) added.get(1)).get(1);
    }

    private String deviceJson(String id) throws Exception {
        // The reply's "result" is itself a JSON string; its "device" field is the device object
        // the page would pass to later calls.
        return new JSONObject(page.ok("getDeviceInfo", id).getString("result")).getString("device");
    }

    /** Starts the screen the plugin asked Cordova to start for its result. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T startedByThePlugin(Class<T> type, ShadowActivity.IntentForResult started) {
        // Checks that the plugin started exactly this activity class, then builds it from that
        // same intent so the screen gets the plugin's extras.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(type, started.intent).setup();
        // Focus is given and 500 ms idled so that work the screen posts while starting runs before
        // any touch.
        screen.windowFocusChanged(true);
        idle(Duration.ofMillis(500));
        return (T) screen.get();
    }

    private static void idle(Duration duration) {
        // idleFor moves the main looper's clock forward by the duration and runs every task due in
        // that span; the gesture helpers use it for their timing.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void touch(View view, int action, float x, float y, long downTime) {
        // The down time ties every event of a gesture together, and the event time is the current
        // uptime; metaState is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        // Dispatching through dispatchTouchEvent lets touch listeners and onTouchEvent see the
        // event as a real touch would.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap, confirmed as a single tap once the double-tap time has passed. */
    private static void tap(View view, float x, float y) {
        // The 60 ms press stays well short of a long press, and the 400 ms after the up runs past
        // the double-tap timeout, so a gesture detector reports a single tap.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, down);
        idle(Duration.ofMillis(60));
        touch(view, MotionEvent.ACTION_UP, x, y, down);
        idle(Duration.ofMillis(400));
    }

    private static void doubleTap(View view, float x, float y) {
        // Two taps 80 ms apart fall inside the double-tap window.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, down);
        idle(Duration.ofMillis(50));
        touch(view, MotionEvent.ACTION_UP, x, y, down);
        idle(Duration.ofMillis(80));
        // The second press gets its own down time, as a new gesture.
        long second = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, second);
        idle(Duration.ofMillis(50));
        touch(view, MotionEvent.ACTION_UP, x, y, second);
        idle(Duration.ofMillis(400));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 30 s of wall-clock time: each round runs the main looper's due tasks and
        // sleeps 20 ms so background threads can move on, and the final assert turns a timeout
        // into a failure.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the screen's toast (the save runs on a pool thread). */
    private static void waitForToast(String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        // Only the newest toast counts, so the loop ends as soon as the latest toast carries the
        // expected text.
        while (!expected.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // The decor view covers the whole window, so the PNG shows the full screen as laid out.
        screenshot(activity.getWindow().getDecorView(), name);
    }

    private static void screenshot(Dialog dialog, String name) throws Exception {
        // Idling first lets the dialog's pending work run so its decor is laid out before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(dialog.getWindow().getDecorView(), name);
    }

    private static void screenshot(View decor, String name) throws Exception {
        // Math.max(1, …) keeps createBitmap from getting a zero width or height, which it rejects,
        // so a view not yet laid out gives a 1×1 PNG.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/screens on
        // first use.
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The screen finishes with its result; the plugin hands it to the page as the reply to the call. */
    private JSONObject resultToThePage(Activity activity, ShadowActivity.IntentForResult started, String call, int resultCode) throws Exception {
        // The screen must already be finishing, with the expected code, e.g. 13 for the intrusion
        // screen.
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // receiveResult hands the screen's result to the page's activity for that same intent,
        // which routes it to the plugin.
        shadowOf(page.activity).receiveResult(started.intent, resultCode, result);
        String reply = page.reply(call);
        // A success reply starts with "S" and the rest is parsed as JSON; the reply text is the
        // failure message.
        assertTrue(reply, reply.startsWith("S"));
        return new JSONObject(reply.substring(1));
    }

    @Test
    public void intrusionRegionDrawnByTouchIsSavedAndReturnedAsResult13() throws Exception {
        page = WebPage.open();
        String nvr = nvr("SVINV0001");
        // The event is enabled and the region list starts empty.
        String insight = "{\"PerimeterParamList\":[{\"IntelligentEvent\":{\"EnableFlag\":true},\"PerimeterRegionParamList\":[]}]}";
        // The ability JSON allows one region of at most four edges; the channel is 2, the one
        // whose perimeter param is read back below.
        String call = page.call("entryInvadeZone", deviceJson(nvr), 2, insight, "{\"MaxRegionNum\":1,\"EdgeNum\":4}", 1);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        InvadeActivity invade = startedByThePlugin(InvadeActivity.class, started);
        View area = invade.findViewById(R.id.invade_area_view);
        View save = invade.findViewById(R.id.invade_save);

        save.performClick();   // nothing drawn while the event is on: the code's hint
        waitForToast(invade.getString(R.string.TK_InvadeSettingHint));

        // Three single taps place the vertices; the double tap's point adds none, as the saved
        // region has three SNPoints.
        tap(area, 40, 40);
        tap(area, 200, 40);
        tap(area, 120, 160);
        doubleTap(area, 120, 100);   // closes the region: the one region Ability allows
        tap(area, 300, 200);         // one past MaxRegionNum: not drawn
        screenshot(invade, "InvadeActivity");
        org.robolectric.util.ReflectionHelpers.setStaticField(com.pribetra.sunview.utils.ClickUtils.class, "lastClickTime", 0L);   // the screen takes one save tap per 1.5 s (wall clock): as after a pause
        save.performClick();
        waitForToast(invade.getString(R.string.TK_SetSuccessfully));

        JSONArray regions = new JSONObject(StandInDevices.find(nvr).param(2, "perimeter"))
                .getJSONArray("PerimeterParamList").getJSONObject(0).getJSONArray("PerimeterRegionParamList");
        assertEquals(1, regions.length());
        assertEquals(3, regions.getJSONObject(0).getJSONArray("SNPoint").length());
        // Back finishes the screen with code 13 and the saved perimeter as its result.
        invade.findViewById(R.id.invade_back).performClick();
        JSONObject reply = resultToThePage(invade, started, call, 13);
        // The page gets exactly what the device holds.
        assertEquals(StandInDevices.find(nvr).param(2, "perimeter"), reply.getString("result"));
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // A down, four moves at quarter steps 20 ms apart, then an up at the end; from (60,100) to
        // (500,160) the moves go to x 170, 280, 390, 500 and y 115, 130, 145, 160.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY, down);
        for (int step = 1; step <= 4; step++) {
            idle(Duration.ofMillis(20));
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, down);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY, down);
        idle(Duration.ofMillis(100));
    }

    @Test
    public void tripwireDrawnByTouchIsSavedAndReturnedAsResult14() throws Exception {
        page = WebPage.open();
        String nvr = nvr("SVCOR0001");
        String tripwire = "{\"TripWireParamList\":[{\"IntelligentEvent\":{\"EnableFlag\":true},\"TripWireRegionParamList\":[]}]}";
        // Channel 1 with room for one line, matching the "svf" param read back for channel 1
        // below.
        String call = page.call("entryCordonZone", deviceJson(nvr), 1, tripwire, "{\"MaxRegionNum\":1}", 2);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        CordonActivity cordon = startedByThePlugin(CordonActivity.class, started);
        View area = cordon.findViewById(R.id.cordon_area_view);

        cordon.findViewById(R.id.cordon_save).performClick();   // no line while the event is on: the code's hint
        waitForToast(cordon.getString(R.string.TK_InvadeSettingHint));

        drag(area, 60, 100, 500, 160);
        drag(area, 60, 300, 500, 300);   // one past MaxRegionNum: not drawn
        screenshot(cordon, "CordonActivity");
        cordon.findViewById(R.id.cordon_save).performClick();
        waitForToast(cordon.getString(R.string.TK_SetSuccessfully));

        JSONArray lines = new JSONObject(StandInDevices.find(nvr).param(1, "svf"))
                .getJSONArray("TripWireParamList").getJSONObject(0).getJSONArray("TripWireRegionParamList");
        assertEquals(1, lines.length());
        JSONObject line = lines.getJSONObject(0).getJSONObject("TripWireLine");
        // Points are saved as whole percentages of the area, with integer division; for an area
        // 720 px wide, 60 becomes 60*100/720 = 8 and 500 becomes 69.
        assertEquals(60 * 100 / area.getWidth(), line.getInt("LineCrossStartX"));
        assertEquals(500 * 100 / area.getWidth(), line.getInt("LineCrossEndX"));
        cordon.findViewById(R.id.cordon_back).performClick();
        JSONObject reply = resultToThePage(cordon, started, call, 14);
        assertEquals(StandInDevices.find(nvr).param(1, "svf"), reply.getString("result"));
    }

    @Test
    public void aTapOnTheTripwireAreaDrawsNoLine() throws Exception {
        page = WebPage.open();
        String nvr = nvr("SVCOR0002");
        String tripwire = "{\"TripWireParamList\":[{\"IntelligentEvent\":{\"EnableFlag\":true},\"TripWireRegionParamList\":[]}]}";
        page.call("entryCordonZone", deviceJson(nvr), 1, tripwire, "{\"MaxRegionNum\":1}", 2);
        CordonActivity cordon = startedByThePlugin(CordonActivity.class, shadowOf(page.activity).getNextStartedActivityForResult());
        View area = cordon.findViewById(R.id.cordon_area_view);

        tap(area, 60, 100);   // no line, so the one line allowed is still to draw
        drag(area, 60, 100, 500, 160);
        cordon.findViewById(R.id.cordon_save).performClick();
        waitForToast(cordon.getString(R.string.TK_SetSuccessfully));

        JSONObject line = new JSONObject(StandInDevices.find(nvr).param(1, "svf")).getJSONArray("TripWireParamList")
                .getJSONObject(0).getJSONArray("TripWireRegionParamList").getJSONObject(0).getJSONObject("TripWireLine");
        // The end point shows the line came from the drag, not from the tap.
        assertEquals(500 * 100 / area.getWidth(), line.getInt("LineCrossEndX"));
    }

    @Test
    public void draggingAnEndpointOfATripwireMovesThatEndpoint() throws Exception {
        page = WebPage.open();
        String nvr = nvr("SVCOR0003");
        String tripwire = "{\"TripWireParamList\":[{\"IntelligentEvent\":{\"EnableFlag\":true},\"TripWireRegionParamList\":[]}]}";
        page.call("entryCordonZone", deviceJson(nvr), 1, tripwire, "{\"MaxRegionNum\":1}", 2);
        CordonActivity cordon = startedByThePlugin(CordonActivity.class, shadowOf(page.activity).getNextStartedActivityForResult());
        View area = cordon.findViewById(R.id.cordon_area_view);

        drag(area, 60, 100, 500, 160);
        // A drag that starts on the line's end picks up that end only, so the start stays at 60.
        drag(area, 500, 160, 300, 400);   // the line's end is picked up and moved
        // The save guard's time is cleared so this tap is not taken as a repeat within 1.5 s.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.pribetra.sunview.utils.ClickUtils.class, "lastClickTime", 0L);
        cordon.findViewById(R.id.cordon_save).performClick();
        waitForToast(cordon.getString(R.string.TK_SetSuccessfully));

        JSONObject line = new JSONObject(StandInDevices.find(nvr).param(1, "svf")).getJSONArray("TripWireParamList")
                .getJSONObject(0).getJSONArray("TripWireRegionParamList").getJSONObject(0).getJSONObject("TripWireLine");
        assertEquals(60 * 100 / area.getWidth(), line.getInt("LineCrossStartX"));
        assertEquals(300 * 100 / area.getWidth(), line.getInt("LineCrossEndX"));
        // Y is a percentage of the area's height, as X is of its width.
        assertEquals(400 * 100 / area.getHeight(), line.getInt("LineCrossEndY"));
    }

    private static void tapCell(ViewGroup grid, int cell) {
        View child = grid.getChildAt(cell);
        // The cell's centre in the grid's own coordinates, from the child's bounds.
        float x = (child.getLeft() + child.getRight()) / 2f;
        float y = (child.getTop() + child.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        // Down and up go out with no idle between them, so no time passes and the touch cannot
        // become a long press.
        touch(grid, MotionEvent.ACTION_DOWN, x, y, down);
        touch(grid, MotionEvent.ACTION_UP, x, y, down);
    }

    @Test
    public void motionGridToggledByTouchGoesToThePageAndReturnsAsResult10() throws Exception {
        page = WebPage.open();
        String nvr = nvr("SVMOT0001");
        // The eight characters are the eight cells, with only cell 0 on; the plugin's intent must
        // carry channel id 2.
        String call = page.call("RegionConfigure", deviceJson(nvr), "10000000", 4, 2, 2);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(2, started.intent.getIntExtra("channelId", 0));
        RegionConfActivity region = startedByThePlugin(RegionConfActivity.class, started);
        ViewGroup grid = region.findViewById(R.id.region_cinf_vgv);
        assertEquals(8, grid.getChildCount());

        // Cells 1 and 6 go on and cell 0 goes off, so 10000000 becomes 01000010.
        tapCell(grid, 1);
        tapCell(grid, 6);
        tapCell(grid, 0);   // selected already: cleared
        screenshot(region, "RegionConfActivity-motion");
        // The save hands the new grid to the page by loading handleMotionDetection with it.
        region.findViewById(R.id.region_cinf_clear_or_add).performClick();
        waitForToast(region.getString(R.string.TK_SetSuccessfully));
        assertEquals("javascript:handleMotionDetection('01000010')", shadowOf((WebView) page.webView.getView()).getLastLoadedUrl());

        region.findViewById(R.id.region_cinf_back).performClick();
        // Back finishes with code 10, and the plugin passes the grid string to the page as the
        // result.
        assertEquals("01000010", resultToThePage(region, started, call, 10).getString("result"));
    }

    @Test
    public void privacyMasksDrawnByTouchAreSavedWithTheirColourAndReadBack() throws Exception {
        page = WebPage.open();
        DeviceManager.getInstant().initDeviceManager();
        StandInDevices.onNetwork("SVPRV0001").channelNum = 1;
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"Porch\",\"netLinkType\":2,\"UUID\":\"SVPRV0001\",\"user\":\"admin\",\"password\":\"admin\"}");
        String camera = (String) ((List<?>) added.get(1)).get(1);
        // The device object gains an empty deviceStyle.
        String device = new JSONObject(deviceJson(camera)).put("deviceStyle", "").toString();   // the page's device object
        page.call("get_blind_param", device, "admin", 1);
        // The screen is started only after the plugin's call works in the background, so the test
        // polls for the started intent.
        waitFor(() -> shadowOf(page.activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        // The extra defaults to true here, so the assert shows the plugin set it to false.
        assertEquals(false, started.intent.getBooleanExtra("isMoveAlarm", true));
        RegionConfActivity region = startedByThePlugin(RegionConfActivity.class, started);
        View mask = region.findViewById(R.id.region_privacy_masking_corlor);
        View add = region.findViewById(R.id.region_cinf_clear_or_add);

        add.performClick();   // nothing drawn yet: the code's message
        assertEquals(region.getString(R.string.TK_PleaseDrawRegion), ShadowToast.getTextOfLatestToast());
        // The first mask is dragged from (20,20) to (200,120) and added; the second from (250,150)
        // to (400,300).
        drag(mask, 20, 20, 200, 120);
        add.performClick();
        drag(mask, 250, 150, 400, 300);
        add.performClick();
        // The colour is chosen for the mask just added, the second one.
        region.findViewById(R.id.region_black).performClick();   // the second mask's colour: the swatches open
        region.findViewById(R.id.region_red).performClick();     // red picked: saved
        // The save finishes off the main thread, so the test polls the device-wide blindAreas for
        // a red of 255.
        waitFor(() -> StandInDevices.find(camera).param(StandInDevices.DEVICE_WIDE, "blindAreas", "[]").contains("\"red\":255"));
        screenshot(region, "RegionConfActivity-privacy");
        // the selected mask named in the name dialog: an empty name is refused with the code's message
        region.findViewById(R.id.region_privacy_masking_select_name_et).performClick();
        // The name dialog is the most recent one shown.
        Dialog naming = ShadowDialog.getLatestDialog();
        EditText name = naming.findViewById(R.id.etRegionName);
        name.setText("Window");
        screenshot(naming, "RegionPrivacyMaskNameDialog");
        // A name of only a space counts as empty.
        name.setText(" ");
        naming.findViewById(R.id.dialogSave).performClick();
        assertEquals(region.getString(R.string.TK_InputName), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();   // the Save button takes the next tap once the looper ran
        name.setText("Window");
        naming.findViewById(R.id.dialogSave).performClick();
        waitFor(() -> StandInDevices.find(camera).param(StandInDevices.DEVICE_WIDE, "blindAreas", "[]").contains("\"name\":\"Window\""));
        // A valid name closes the dialog once it is saved.
        assertFalse(naming.isShowing());
        region.findViewById(R.id.region_cinf_back).performClick();
        // Destroyed and nulled here so close() does not destroy it again and the page can start a
        // fresh screen.
        screen.pause().stop().destroy();
        screen = null;

        page.call("get_blind_param", device, "admin", 1);   // opened again: the device's masks read back
        waitFor(() -> shadowOf(page.activity).peekNextStartedActivityForResult() != null);
        JSONArray masks = new JSONObject(shadowOf(page.activity).getNextStartedActivityForResult().intent
                .getStringExtra("privacyMasking")).getJSONArray("chnData");
        // Both masks come back: the first with red 0, the second red from the swatch with green 0.
        assertEquals(2, masks.length());
        assertEquals(0, masks.getJSONObject(0).getInt("red"));
        assertEquals(255, masks.getJSONObject(1).getInt("red"));
        assertEquals(0, masks.getJSONObject(1).getInt("green"));
        // The stored left edge is a whole percentage of the mask view's width: 250*100/width.
        assertEquals(250 * 100 / mask.getWidth(), masks.getJSONObject(1).getInt("topx"));
    }

    /** Slides the bar by touch to the value (of 100), as a finger does. */
    private static void slide(SeekBar bar, int value) {
        // The track is the bar's width less its padding on both sides.
        int left = bar.getPaddingLeft();
        int width = bar.getWidth() - left - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The finger goes down at the middle, moves halfway to the target, then onto it; for 80
        // the points are 50%, 65% and 80% of the track.
        touch(bar, MotionEvent.ACTION_DOWN, left + width * 0.5f, y, down);
        touch(bar, MotionEvent.ACTION_MOVE, left + width * (0.5f + value / 100f) / 2, y, down);
        touch(bar, MotionEvent.ACTION_MOVE, left + width * value / 100f, y, down);
        touch(bar, MotionEvent.ACTION_UP, left + width * value / 100f, y, down);
    }

    /** Waits for the bar to show the value: the screen reads the channel's values 500 ms after its video opens. */
    private static void shows(SeekBar bar, int value) throws InterruptedException {
        // At most 500 rounds, each of 100 ms on the looper's clock and 20 ms of real sleep, before
        // the assert.
        for (int i = 0; i < 500 && bar.getProgress() != value; i++) {
            idle(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(value, bar.getProgress());
    }

    private static String sensor(String device, int channel) {
        return StandInDevices.find(device).param(channel, "sensor", "{}");
    }

    @Test
    public void imageSlidersSetEachChannelsValuesOnTheDeviceAndResetRestoresThem() throws Exception {
        page = WebPage.open();
        String nvr = nvr("SVIMG0001");
        // the page's device object of the NVR with its two channels
        JSONObject device = new JSONObject(deviceJson(nvr)).put("channelNum", 2).put("channels", new JSONArray()
                .put(new JSONObject().put("ID", 1).put("nickName", "Gate").put("status", 1))
                .put(new JSONObject().put("ID", 2).put("nickName", "Drive").put("status", 1)));
        StandInDevices.find(nvr).setParam(1, "sensor", "{\"34\":40}");     // what each channel holds on the device
        StandInDevices.find(nvr).setParam(2, "sensor", "{\"2353\":20}");
        page.call("goVideoView_ImageAdjustment", device.toString(), "");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        // The plugin passes one entry per channel in the deviceInfo extra.
        assertEquals(2, new JSONArray(started.intent.getStringExtra("deviceInfo")).length());
        ImageAdjustmentActivity adjust = startedByThePlugin(ImageAdjustmentActivity.class, started);
        SeekBar bar = adjust.findViewById(R.id.liveImagePanelSeekBarWrap);
        shows(bar, 40);   // the first channel's brightness, read back from the device

        slide(bar, 80);   // brightness of channel 1
        int brightness = bar.getProgress();
        // Touch is not mapped exactly onto progress, so only a bound is asserted: over 70 for a
        // target of 80.
        assertTrue(String.valueOf(brightness), brightness > 70);
        // Channel 1's value under key 34 must become the bar's progress.
        waitFor(() -> sensor(nvr, 1).contains("\"34\":" + brightness));
        // With contrast chosen, the same bar now edits key 2353.
        adjust.findViewById(R.id.liveImagePanelContrastRoot).performClick();
        slide(bar, 30);
        int contrast = bar.getProgress();
        assertTrue(String.valueOf(contrast), contrast < 40);
        waitFor(() -> sensor(nvr, 1).contains("\"2353\":" + contrast));
        screenshot(adjust, "ImageAdjustmentActivity");

        adjust.findViewById(R.id.image_adjustment_reset).performClick();
        // Reset writes 50 back under both keys for channel 1.
        waitFor(() -> sensor(nvr, 1).contains("\"2353\":50") && sensor(nvr, 1).contains("\"34\":50"));

        adjust.findViewById(R.id.image_adjustment_channel_right).performClick();   // the second channel, its own values
        // The channel label reads "2/2" and the name comes from the second channel's nickName.
        assertEquals("2/2", ((TextView) adjust.findViewById(R.id.image_adjustment_device_channel)).getText().toString());
        assertEquals("Drive", ((TextView) adjust.findViewById(R.id.image_adjustment_channel_name)).getText().toString());
        shows(bar, 20);   // the second channel's contrast, read back from the device
        slide(bar, 90);
        int second = bar.getProgress();
        waitFor(() -> sensor(nvr, 2).contains("\"2353\":" + second));
        // Channel 2's change leaves channel 1's contrast at its reset value of 50.
        assertTrue(sensor(nvr, 1).contains("\"2353\":50"));
    }
}
