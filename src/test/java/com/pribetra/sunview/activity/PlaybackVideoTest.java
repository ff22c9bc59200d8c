/*
 * Drives MainVideoActivity's playback under Robolectric the way a user reaches it: from an alarm,
 * from the home screen's Playback tile or from a device row's menu. Each test then checks what the
 * window plays, what the time ruler lists and what the dialogs do. Setup clears the process-wide
 * device and favourite-folder lists, then adds cameras whose recordings are registered in
 * StandInDevices. Every controller a test builds is kept so close can take it down newest first.
 * Helpers poll the main looper with real sleeps, because played time moves on wall-clock time, and
 * they tap menu rows by their config id rather than by a fixed position.
 */
package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.bean.custom.MenuItem;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.mvp.presenter.SplashActivityPre;
import com.pribetra.sunview.stubs.StandInDevices;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Playback in MainVideoActivity, opened as a user opens it (the device tab's Playback tile, a
 * device's playback, an alarm's time), on the recordings the stand-in devices keep.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackVideoTest {

    private static final long DAY = 24L * 3600_000L;
    /**
     * Seconds resolution lets ruler strings compare exactly with "day HH:mm:ss" texts. Locale.US
     * keeps the digits ASCII whatever the default locale is. No time zone is set, so parsing uses
     * the default zone, the same one played builds its Calendar in.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /** The day the cameras recorded: yesterday. */
    private String day;
    /** The first day of that month. */
    private String firstOfMonth;
    /**
     * Index 0 is Gate and index 1 is Yard, in setup order, and playbackOfGate and several tests
     * rely on that order. Cameras made later by camera() inside a test (Shed, Barn, Hall) are not
     * appended here.
     */
    private final List<DeviceInfos> cameras = new ArrayList<>();
    /**
     * close walks this list from last to first, so a playback activity goes down before the host
     * or home activity that started it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Static so each UUID in the JVM is new even though device lists outlive a test. The Hall test
     * reads added + 1 to name the device that its next camera() call will register, because
     * camera() pre-increments the counter.
     */
    private static int added;

    /**
     * Resets process-wide state in order: the storage paths, then the device and group managers
     * that read them, then deletion of devices left by earlier tests, and only then the new
     * cameras and their spans.
     */
    @Before
    public void addCameras() {
        MyApplication.isAppRecycled = false;
        ReflectionHelpers.setStaticField(com.pribetra.sunview.utils.ClickUtils.class, "lastClickTime", 0L);   // no tap just before
        VideoPlayWindowSingleManager.getInstance().release();   // a new process holds no video views yet
        new SplashActivityPre(null, null).initStorage();
        // mkdirs simply returns false when an earlier test already made the directory, so this
        // line does not fail on a second run.
        new File(com.pribetra.sunview.utils.Util.rootPath).mkdirs();
        DeviceManager.getInstant().initDeviceManager();
        com.pribetra.sunview.manager.GroupManager groups = com.pribetra.sunview.manager.GroupManager.getInstant();
        groups.initGroupManager();   // as the device tab does at start; a fresh start has no favourite folders
        // The loop walks a copy so that removeGroup can change the manager's own list without
        // disturbing the iteration.
        for (com.pribetra.sunview.bean.home.GroupListBean old : new ArrayList<>(groups.getGroupList())) {
            groups.removeGroup(old.getID());
        }
        // The app's paths are static, so an earlier test's cameras are still listed: a fresh start has none.
        for (DeviceInfos old : new ArrayList<>(DeviceManager.getInstant().getDeviceList())) {
            DeviceManager.getInstant().deleteDevice(old.getID());
        }
        // Calendar.add on DATE carries across month and year ends, so on the 1st of a month this
        // yields the last day of the month before.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day = dayFormat.format(yesterday.getTime());
        // Moving the same calendar to day 1 keeps yesterday's month and year. For example, when
        // yesterday is the 17th, firstOfMonth is the 1st of that month. When yesterday is itself
        // the 1st, the two strings are equal.
        yesterday.set(Calendar.DAY_OF_MONTH, 1);
        firstOfMonth = dayFormat.format(yesterday.getTime());
        // Gate also recorded all day on the 1st of the month.
        cameras.add(camera("Gate", day + " 10:00:00", day + " 11:00:00", day + " 14:00:00", day + " 15:30:00"));
        // When yesterday is the 1st, that day already carries Gate's spans, so no all-day span is
        // added to the same date.
        if (!firstOfMonth.equals(day)) {
            // Inserted at index 0 so the channel's list stays in time order, with the earlier day
            // ahead of yesterday's spans.
            StandInDevices.find(cameras.get(0).getID()).recordings(cameras.get(0).getChannels().get(0).getID())
                    .add(0, new StandInDevices.Recording(firstOfMonth + " 08:00:00", firstOfMonth + " 20:00:00", false));
        }
        // Yard has one hour-long span, which alarmTimeOpensPlaybackThere expects the ruler to show
        // alone.
        cameras.add(camera("Yard", day + " 12:00:00", day + " 13:00:00"));
    }

    /** A camera the app adds, whose first channel recorded the given spans. */
    private DeviceInfos camera(String name, String... spans) {
        // addDevice takes a JSON description. The UUID carries the incremented counter so each
        // call registers a device the list has not seen. Spans are read two at a time, so an odd
        // count throws ArrayIndexOutOfBoundsException at spans[i + 1]. With no spans, as for Shed,
        // the channel has no recordings.
        List<?> result = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"" + name + "\",\"netLinkType\":2,\"UUID\":\"SVPLAY00" + (++added) + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        // A first result element of 0 is taken as success. Anything else fails the test before the
        // id is read from the second element's second entry.
        assertEquals(0, result.get(0));
        String id = (String) ((List<?>) result.get(1)).get(1);
        // The refreshed DeviceInfos supplies the channel list, whose first channel id keys the
        // recordings in StandInDevices.
        DeviceInfos camera = DeviceManager.getInstant().getDeviceInfoAndUpdate(id);
        List<StandInDevices.Recording> recordings = StandInDevices.find(id).recordings(camera.getChannels().get(0).getID());
        for (int i = 0; i < spans.length; i += 2) {
            recordings.add(new StandInDevices.Recording(spans[i], spans[i + 1], false));
        }
        return camera;
    }

    @After
    public void close() {
        // Newest first, so playback windows stop while the activity that opened them still exists.
        // A MainVideoActivity gets back pressed and 100 ms of looper time before finish and the
        // pause, stop and destroy lifecycle run.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (controllers.get(i).get() instanceof MainVideoActivity) {
                controllers.get(i).get().onBackPressed();   // as a user leaves: the windows stop
                idle(100);
            }
            controllers.get(i).get().finish();
            controllers.get(i).pause().stop().destroy();
        }
    }

    /** Starts the activity the given one started last, as Android would. */
    private MainVideoActivity follow(android.app.Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call on the
        // same activity returns the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainVideoActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the playback windows exist once this
        // returns. The controller is recorded for close.
        ActivityController<MainVideoActivity> controller = Robolectric.buildActivity(MainVideoActivity.class, intent).setup();
        controllers.add(controller);
        // Reports window focus as a shown window would receive it.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private static VideoPlayWindow window() {
        // Null until a playback window registers with the single manager, which is why the waits
        // test for null before reading status.
        return VideoPlayWindowSingleManager.getInstance().getPlayWindow();
    }

    /** The record spans the time ruler shows, as "start~end". */
    private static List<String> ruler(MainVideoActivity activity) {
        // Reads ScalePanel's private mRecordTimeList by reflection. The list is copied before the
        // loop, so the walk is over a fixed snapshot. Each TimeStruct becomes a Date through the
        // panel and is printed with TIME. For example, Gate's first span reads "<day>
        // 10:00:00~<day> 11:00:00". The result is empty when the panel holds no spans.
        ScalePanel panel = activity.findViewById(R.id.playbackScalePanel);
        List<RecordTimeSegment> list = ReflectionHelpers.getField(panel, "mRecordTimeList");
        List<String> spans = new ArrayList<>();
        for (RecordTimeSegment segment : new ArrayList<>(list)) {
            spans.add(TIME.format(panel.timeStructToDate(segment.getRecordBeginTime())) + "~"
                    + TIME.format(panel.timeStructToDate(segment.getRecordEndTime())));
        }
        return spans;
    }

    private static void idle(long millis) {
        // The do-while body runs at least once, so even idle(0) drains the looper a single time.
        long end = System.currentTimeMillis() + millis;
        do {
            // Runs all main-looper work that is due now. The 20 ms real sleep then gives
            // background threads time to post more work for the next round.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping until the deadline, rather than
                // ending early.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls for at most 20 s of wall time, idling about 20 ms between checks. The final
        // assertion turns a timeout into a test failure instead of a silent pass.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void screenshot(android.app.Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A view that was never laid out has width or height 0, and createBitmap throws on 0, so
        // each side is raised to at least 1. Native graphics mode makes the draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/playback-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }


    /** Playback of the first camera from its alarm at 14:10 yesterday, playing. */
    private MainVideoActivity playbackOfGate() throws Exception {
        // Goes through the same alarm path as the alarm list. 14:10 lies inside Gate's 14:00 to
        // 15:30 span.
        MainVideoActivity activity = fromAlarm(cameras.get(0), day, "14:10:00");
        // Tests that start here begin with a registered window reporting status 13 and the ruler's
        // spans already loaded.
        waitFor(() -> window() != null && window().getVideoStatus() == 13 && !ruler(activity).isEmpty());
        return activity;
    }

    /** An alarm of the camera at that time, opened for playback as the alarm list does (AlarmMainLayoutPre.onPreviewingVideo). */
    private MainVideoActivity fromAlarm(DeviceInfos camera, String date, String time) {
        // The bean carries the device id, the date, the time and the first channel's id as its
        // source, which is all onPreviewingVideo is given here.
        com.pribetra.sunview.bean.home.AlarmsListBean alarm = new com.pribetra.sunview.bean.home.AlarmsListBean();
        alarm.setDevice_id(camera.getID());
        alarm.setDate(date);
        alarm.setTime(time);
        alarm.setSrc_id(camera.getChannels().get(0).getID());
        // A bare activity hosts the presenter, so the intent it starts can be read back from this
        // host by follow.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.pribetra.sunview.mvp.presenter.AlarmMainLayoutPre(host, null).onPreviewingVideo(host, alarm, true);
        return follow(host);
    }

    /** The first camera's recordings on one of its channels. */
    private List<StandInDevices.Recording> recordings(int channel) {
        return StandInDevices.find(cameras.get(0).getID()).recordings(cameras.get(0).getChannels().get(channel).getID());
    }

    private static VideoPlayWindow window(MainVideoActivity activity, int index) {
        // The grid's children are cast to VideoPlayWindow. The Hall test reads children 0 and 1 as
        // its two channels' windows.
        return (VideoPlayWindow) ((ViewGroup) activity.findViewById(R.id.main_video_scroll_view)).getChildAt(index);
    }

    /** The time the window plays now, as the device reports it. */
    private static long played(VideoPlayWindow window) {
        // The device's time is turned into epoch millis in the default zone. The minus one maps
        // the month onto Calendar's zero-based months, so month 3 becomes Calendar.MARCH (2).
        TimeStruct t = window.getCurrentVideoTime();
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds, so every played value is a whole second and compares
        // directly with parsed "HH:mm:ss" times.
        c.clear();
        c.set(t.getYear(), t.getMonth() - 1, t.getDay(), t.getHour(), t.getMinute(), t.getSecond());
        return c.getTimeInMillis();
    }

    private static long time(String text) throws Exception {
        // Throws ParseException on text that is not "yyyy-MM-dd HH:mm:ss". The parse helper below
        // turns that into 0 where a poll must not throw.
        return TIME.parse(text).getTime();
    }

    /** Taps the tool with this id in the playback tool grid (app_config PlayBackMenu item_bottom_list). */
    public static void tapTool(MainVideoActivity activity, int id) {
        // isShown also checks every ancestor. The grid is opened through bar button 4 only when it
        // is not already on screen, and then the row is tapped inside it.
        if (!activity.findViewById(R.id.rvPlayBackMoreQuick).isShown()) {
            tapBar(activity, 4);   // "more tools" opens the tool grid
        }
        tapItem(activity, R.id.rvPlayBackMoreQuick, CustomConfigureManager.getInstant().getPlayBackMenu().getSub_style().getItem_bottom_list(), id);
    }

    /** Taps the button with this id in the playback bar (app_config PlayBackMenu item_bottom_menus). */
    public static void tapBar(MainVideoActivity activity, int id) {
        tapItem(activity, R.id.operator_menu_rv, CustomConfigureManager.getInstant().getPlayBackMenu().getSub_style().getItemBottomMenus(), id);
    }

    private static void tapItem(MainVideoActivity activity, int listId, List<MenuItem> items, int id) {
        // The search finds the row's position in the same config list the grid is read against.
        // The loop does not break, so with duplicate ids the last match wins. An id that is absent
        // fails the assertion.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        idle(600);   // the app drops a tap within 500 ms of the one before
        RecyclerView list = activity.findViewById(listId);
        View row = itemView(list, position);
        View target = row.findViewById(R.id.llItemOperatorTool);
        (target != null ? target : row).performClick();
        idle(100);
    }

    /** The row a list shows at this position, scrolled to and laid out. */
    public static View itemView(RecyclerView list, int position) {
        // Scrolling alone only requests a layout. Measuring and laying out the list at its current
        // bounds makes RecyclerView bind the holder now, so the holder can be fetched without a
        // looper pass.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Callers loop over positions without an upper bound. Past the last item no holder exists,
        // so this assertion is what ends such a loop when nothing matches.
        assertNotNull(holder);
        return holder.itemView;
    }

    private static View layout(android.app.Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        // 720 by 1280 px is the @Config screen of 360 by 640 dp at xhdpi's density of 2. The
        // dialog may be shorter than the screen, so its height is AT_MOST, and it is laid out at
        // the height it measured.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 720, decor.getMeasuredHeight());
        return decor;
    }

    private static void screenshot(android.app.Dialog dialog, String name) throws Exception {
        // Laid out first, so the bitmap takes the dialog's measured size rather than a 1 by 1
        // fallback.
        View decor = layout(dialog);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/playback-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void calendarChoosesADayWithRecordings() throws Exception {
        MainVideoActivity activity = playbackOfGate();

        // Tool 26 opens a dialog that the next line checks is a CalendarViewDialog.
        tapTool(activity, 26);
        android.app.Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar instanceof com.pribetra.sunview.dialog.CalendarViewDialog);
        // The month's days with recordings are asked for and marked.
        waitFor(() -> MainVideoActivity.recordDateList != null && MainVideoActivity.recordDateList.getData().contains(day)
                && MainVideoActivity.recordDateList.getData().contains(firstOfMonth));
        idle(200);
        layout(calendar);
        screenshot(calendar, "calendar");
        com.pribetra.sunview.calendar.MNCalendarVertical months = calendar.findViewById(R.id.playback_mnCalendarVertical);
        // The day grid of the first month page the calendar lays out.
        RecyclerView days = months.getRecyclerViewCalendar().getChildAt(0).findViewById(R.id.recyclerViewItem);
        String first = "1";
        View cell = null;
        // The search walks cells until one reads exactly "1". If none does, itemView's assertion
        // ends the loop.
        for (int i = 0; cell == null; i++) {
            View candidate = itemView(days, i);
            if (first.contentEquals(((TextView) candidate.findViewById(R.id.tvDay)).getText())) {
                cell = candidate;
            }
        }
        // The 1st carries Gate's recording, either the added all-day span or yesterday's spans
        // when yesterday is the 1st, so its tv_small mark must be visible.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_small).getVisibility());
        cell.performClick();
        // The clock is read right after the day is chosen and before saving. It is paired with
        // firstOfMonth to form the time the window is expected to reach.
        String clock = ((TextView) calendar.findViewById(R.id.tv_select_time)).getText().toString();
        idle(100);
        calendar.findViewById(R.id.playback_calendar_save).performClick();

        // The window plays the chosen day from the time shown, and the shown date follows the device.
        long chosen = time(firstOfMonth + " " + clock);
        // The 5 s tolerance covers the device's seek and the playing that happens while the test
        // polls.
        waitFor(() -> Math.abs(played(window()) - chosen) < 5_000);
        TextView shownDay = activity.findViewById(R.id.tv_playback_year_month_data);
        waitFor(() -> firstOfMonth.contentEquals(shownDay.getText()));
    }

    private static void pickSpeed(MainVideoActivity activity, String speed, boolean screenshot) throws Exception {
        // Bar button 5 opens the speed dialog. The row chosen is the first whose subtree holds a
        // TextView with exactly this text. The loop stops at the item count, so an unknown label
        // leaves row null and the click throws NullPointerException.
        tapBar(activity, 5);
        android.app.Dialog speeds = ShadowDialog.getLatestDialog();
        assertTrue(speeds instanceof com.pribetra.sunview.dialog.PlayBackSpeedDialog);
        if (screenshot) {
            screenshot(speeds, "speed");
        }
        RecyclerView speedList = speeds.findViewById(R.id.play_back_speed_rv);
        View row = null;
        for (int i = 0; row == null && i < speedList.getAdapter().getItemCount(); i++) {
            View candidate = itemView(speedList, i);
            if (hasText(candidate, speed)) {
                row = candidate;
            }
        }
        row.performClick();
        idle(100);
    }

    @Test
    public void pauseFrameStepPlayAndSpeed() throws Exception {
        MainVideoActivity activity = playbackOfGate();
        VideoPlayWindow first = window(activity, 0);

        // Pause, then a frame step, then play on.
        tapBar(activity, 0);
        // Bar button 0 toggles the window: status 16 after the first tap and status 13 after the
        // second.
        waitFor(() -> first.getVideoStatus() == 16);
        long paused = played(first);
        // While the status is 16, 300 ms of real time must leave the reported second unchanged.
        Thread.sleep(300);
        assertEquals(paused, played(first));
        // Bar button 6 is tapped while the window reports 16. The status must stay 16, so that tap
        // does not resume the window; only bar button 0 brings back 13.
        tapBar(activity, 6);
        assertEquals(16, first.getVideoStatus());
        tapBar(activity, 0);
        waitFor(() -> first.getVideoStatus() == 13);

        // Speed: the dialog's 4X; the played time runs four times as fast.
        pickSpeed(activity, "4X", true);
        assertEquals(4f, first.getPlayBackSpeed(), 0f);
        long from = played(first);
        // One real second at 4X gives about 4000 ms of played time. Checking for at least 3000
        // leaves room for whole-second rounding and for polling delay.
        Thread.sleep(1000);
        assertTrue(played(first) - from >= 3_000);
        pickSpeed(activity, "1X", false);   // the same dialog shown again
        assertEquals(1f, first.getPlayBackSpeed(), 0f);
    }

    @Test
    public void snapshotAndRecordWhilePlayingBack() throws Exception {
        MainVideoActivity activity = playbackOfGate();
        // Tool 9 writes a capture file. The wait covers both the path being set and the file
        // having bytes.
        tapTool(activity, 9);
        waitFor(() -> window().getCaptureFilePathName() != null && new File(window().getCaptureFilePathName()).length() > 0);
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(window().getCaptureFilePathName()).toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the capture is checked to be a JPEG
        // stream and not just any non-empty file.
        assertTrue((jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        // Tool 11 toggles recording: the first tap sets getIsStartRecord and the second clears it.
        // The 300 ms between the taps gives the file content before recording stops.
        tapTool(activity, 11);
        waitFor(() -> window().getIsStartRecord());
        Thread.sleep(300);
        tapTool(activity, 11);
        waitFor(() -> !window().getIsStartRecord());
        waitFor(() -> new File(window().getRecordFilePathName()).length() > 0);
    }


    @Test
    public void alarmTimeOpensPlaybackThere() throws Exception {
        // Yard's only span runs from 12:00 to 13:00, so the 12:30 alarm falls in its middle.
        MainVideoActivity activity = fromAlarm(cameras.get(1), day, "12:30:00");
        waitFor(() -> window() != null && window().getVideoStatus() == 13);
        long alarmTime = time(day + " 12:30:00");
        waitFor(() -> Math.abs(played(window()) - alarmTime) < 5_000);
        // List.of equality also checks order and count, so any span from Gate or from another day
        // fails the test.
        assertEquals(List.of(day + " 12:00:00~" + day + " 13:00:00"), ruler(activity));
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled or spanned text
        // matches too. The search is depth-first and stops at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Test
    public void aCameraWithoutRecordingsShowsNoRecord() throws Exception {
        // Shed is added with no spans, so its channel has no recordings for any day.
        MainVideoActivity activity = fromAlarm(camera("Shed"), day, "12:30:00");

        // window() is read straight after the activity is built, without a wait, so the window
        // must already be registered by then.
        TextView text = window().findViewById(R.id.video_play_window_camera_tv);
        // The label's text must end with "-" followed by the no-record string. The ruler stays
        // empty because no span exists.
        waitFor(() -> text.getText().toString().endsWith("-" + activity.getString(R.string.TK_NoAlarmRecord)));
        assertTrue(ruler(activity).isEmpty());
    }

    // ------------------------------------------------------------------ from the device tab

    /** The home screen with its device tab, rows laid out (linear mode). */
    private HomeActivity home() throws Exception {
        // The host's part (see StartFromLauncherTest): the manifest's providers, and a bound service's binder.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The flags fetch the manifest's providers and services in one PackageInfo.
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_SERVICES);
        for (android.content.pm.ProviderInfo provider : info.providers) {
            // Each provider is created by class name and given its manifest entry, so its
            // authority answers queries made while the home screen starts.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
        }
        for (android.content.pm.ServiceInfo service : info.services) {
            Class<? extends android.app.Service> type = Class.forName(service.name).asSubclass(android.app.Service.class);
            android.content.ComponentName name = new android.content.ComponentName(app, type);
            Intent bind = new Intent().setComponent(name);
            // The binder from each service's onBind is registered, so a bindService call on that
            // component connects to it.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                    Robolectric.buildService(type, bind).create().get().onBind(bind));
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(controller);
        HomeActivity home = controller.get();
        // The 300 ms idle lets the device tab's startup work run before its mode is checked.
        idle(300);
        // The switch button is tapped only when the linear view is hidden, so a second call does
        // not flip the mode back.
        if (home.findViewById(R.id.nsv_home_original_state).getVisibility() != View.VISIBLE) {
            home.findViewById(R.id.ttf_home_switchover_tv).performClick();
        }
        layout(home);
        return home;
    }

    private static void layout(android.app.Activity activity) {
        // Pending posts settle before measuring. The idle after the layout runs work the layout
        // itself posted, such as RecyclerView binding.
        idle(50);
        View decor = activity.getWindow().getDecorView();
        // The same 720 by 1280 px screen as the dialogs, but the activity fills it exactly.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        idle(50);
    }

    /** Drags the time ruler by this many hours (later when positive), as a finger does. */
    private static void drag(MainVideoActivity activity, float hours) {
        TextView shown = activity.findViewById(R.id.tv_playback_hour_minutes_seconds);   // the ruler has caught up with the window
        // A drag starts from the time the ruler stands on. Waiting until the label is within 2 s
        // of the played time means the offset applies to the current position and not a stale one.
        waitFor(() -> Math.abs(played(window()) - shownTime(shown)) <= 2_000);
        dragRuler(activity, hours);
    }

    /** Drags the time ruler by this many hours (later when positive) wherever it stands. */
    public static void dragRuler(MainVideoActivity activity, float hours) {
        ScalePanel panel = activity.findViewById(R.id.playbackScalePanel);
        // The code treats mScaleUnit as pixels per hour: moving the finger left by unit × hours
        // moves the time later by that many hours.
        float unit = ReflectionHelpers.getField(panel, "mScaleUnit");
        float x = panel.getWidth() / 2f;
        // Only the height is raised to 1, so the panel must have a non-zero width by now, or
        // createBitmap throws.
        Canvas frame = new Canvas(Bitmap.createBitmap(panel.getWidth(), Math.max(1, panel.getHeight()), Bitmap.Config.ARGB_8888));
        panel.draw(frame);   // the finger lands on the time last set
        long t = android.os.SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 4; i++) {
            // Four quarter steps, each followed by a draw. With hours 0.5 and a unit of 100 px,
            // the finger sits at x-12.5, x-25, x-37.5 and x-50. Event times rise by 1 ms each
            // step, so the moves arrive in order after the down.
            panel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, android.view.MotionEvent.ACTION_MOVE, x - unit * hours * i / 4, 10, 0));
            panel.draw(frame);   // the ruler takes the dragged time when it is drawn
        }
        // The up lands on the last move's position, so the drag ends at the full offset.
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 5, android.view.MotionEvent.ACTION_UP, x - unit * hours, 10, 0));
        // idleFor advances the looper's clock, which lets a delayed post come due. Plain idle only
        // runs work that is due now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));   // the seek waits 200 ms for the finger
        idle(300);
    }

    @Test
    public void draggingTheRulerSeeksAndTheShownTimeFollows() throws Exception {
        MainVideoActivity activity = playbackOfGate();
        // From 14:10 plus half an hour, the target is about 14:40, still inside Gate's 14:00 to
        // 15:30 span.
        drag(activity, 0.5f);
        long from = time(day + " 14:39:00");
        // The window runs from 14:39 to three minutes later. It allows the seek to land up to a
        // minute early and the playing that goes on while the test polls.
        waitFor(() -> played(window()) >= from && played(window()) < from + 180_000);
        TextView shown = activity.findViewById(R.id.tv_playback_hour_minutes_seconds);
        waitFor(() -> Math.abs(played(window()) - shownTime(shown)) <= 2_000);
        screenshot(activity, "ruler");
    }

    /** The time a label shows (HH:mm:ss) on the day the window plays. */
    private static long shownTime(TextView shown) {
        // The first 11 characters of the formatted played time are "yyyy-MM-dd " with its space.
        // The label's HH:mm:ss is appended to them. For example, played 14:40:05 and label
        // 14:40:03 on the same day differ by 2000 ms. Text that does not parse gives 0, which
        // keeps the wait's comparison false instead of throwing.
        return parse(TIME.format(new java.util.Date(played(window()))).substring(0, 11) + shown.getText().toString().trim());
    }

    private static long parse(String text) {
        // Wraps time for use inside polled conditions, where a ParseException must not end the
        // wait.
        try {
            return time(text);
        } catch (Exception e) {
            return 0;
        }
    }

    @Test
    public void aDownloadedSpanShowsInTheDownloadListAndEndsAsAFile() throws Exception {
        MainVideoActivity activity = playbackOfGate();
        // Tool 25 opens the download dialog. Its start time is checked only to the ten-minute
        // digit, so any minute from 13:40 to 13:49 passes.
        tapTool(activity, 25);
        android.app.Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof com.pribetra.sunview.dialog.DownLoadVideoDialog);
        screenshot(download, "download");
        // The last half hour before the ruler's time: 13:40 to 14:10, of which 14:00 on was recorded.
        assertTrue(((TextView) download.findViewById(R.id.download_start_time_value)).getText().toString().startsWith(day + " 13:4"));
        download.findViewById(R.id.download_start_bt).performClick();
        // The toast is read from ShadowToast each round until it shows the task-added string.
        waitFor(() -> activity.getString(R.string.TK_DownloadTaskHasAdded).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        download.findViewById(R.id.download_check).performClick();
        // The check button's intent is started after a delay, so the looper's clock is moved on
        // 300 ms before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DownloadActivity> list = Robolectric.buildActivity(DownloadActivity.class, next).setup();
        controllers.add(list);
        RecyclerView rows = list.get().findViewById(R.id.download_activity_rv);
        String done = activity.getString(R.string.TK_HaveDownload);
        // Each round lays the list out again so new rows are bound. It passes only with exactly
        // one row whose state text is the downloaded string.
        waitFor(() -> {
            layout(list.get());
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1
                    && done.contentEquals(((TextView) itemView(rows, 0).findViewById(R.id.download_video_item_down_state_1)).getText());
        });
        screenshot(list.get(), "download-list");
        // The first task in StandInRecordDownloads' JSON list has a StartTime ending 14:00:00,
        // where the recording begins, not the 13:40 shown in the dialog.
        com.google.gson.JsonObject task = com.google.gson.JsonParser.parseString(
                com.pribetra.sunview.stubs.StandInRecordDownloads.list()).getAsJsonObject().getAsJsonArray("DownloadList").get(0).getAsJsonObject();
        assertTrue(task.get("StartTime").getAsString().endsWith("14:00:00"));
        // VideoPath and Name are joined directly, so the path is expected to end with its own
        // separator.
        assertTrue(new File(task.get("VideoPath").getAsString() + task.get("Name").getAsString()).length() > 0);
    }

    @Test
    public void theOpenChannelGoesIntoANewFavouriteFolderShownOnTheDeviceTab() throws Exception {
        MainVideoActivity activity = playbackOfGate();
        // Tool 7 opens the favourites dialog, where row 0 makes a new folder.
        tapTool(activity, 7);
        android.app.Dialog favourites = ShadowDialog.getLatestDialog();
        assertTrue(favourites instanceof com.pribetra.sunview.dialog.AddToFavoriteDialog);
        RecyclerView folders = favourites.findViewById(R.id.rvFavoriteFolder);
        layout(favourites);
        itemView(folders, 0).performClick();   // "add favourite": a new folder
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        // The counter gives the folder name a suffix that differs from test to test within the
        // JVM.
        String name = "Entrances " + added;
        ((TextView) create.findViewById(R.id.etFavoriteFolderName)).setText(name);
        screenshot(create, "favourite-folder");
        create.findViewById(R.id.dialogSave).performClick();
        idle(100);
        // After saving, the dialog is laid out again so the added folder's row can be bound. The
        // new folder is expected as the last row.
        layout(favourites);
        screenshot(favourites, "favourites");
        int last = folders.getAdapter().getItemCount() - 1;
        assertTrue(hasText(itemView(folders, last), name));
        itemView(folders, last).performClick();
        // Tapping the folder adds the open channel, which the success toast confirms.
        assertEquals(activity.getString(R.string.TK_Success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        HomeActivity home = home();
        RecyclerView groups = home.findViewById(R.id.rv_home_group_list);
        View folder = null;
        // The row is found by the folder name. The search is unbounded and ends through itemView's
        // assertion when no row matches.
        for (int i = 0; folder == null; i++) {
            View row = itemView(groups, i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_group_name)).getText())) {
                folder = row;
            }
        }
        // The spread button opens the folder. The layout that follows binds its channel list,
        // which must hold one row showing Gate.
        folder.findViewById(R.id.ttf_group_spread_tv).performClick();
        layout(home);
        RecyclerView channels = folder.findViewById(R.id.rv_group_data);
        assertEquals(1, channels.getAdapter().getItemCount());
        assertTrue(hasText(itemView(channels, 0), "Gate"));
    }

    // ------------------------------------------------------------------ opened without a time

    /** The day playback opens on without a chosen time (an hour ago) and a recording of all of it on the channel. */
    private String recordToday(DeviceInfos camera, int channel) {
        // The date of an hour ago, so in the first hour after midnight this is yesterday's date,
        // the day playback opens on.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date(System.currentTimeMillis() - 3600_000L));
        // Appended to whatever spans the channel already holds, as one span covering the whole
        // day.
        StandInDevices.find(camera.getID()).recordings(camera.getChannels().get(channel).getID())
                .add(new StandInDevices.Recording(today + " 00:00:00", today + " 23:59:59", false));
        return today;
    }

    @Test
    public void playbackTileOpensTheFirstDevice() throws Exception {
        String today = recordToday(cameras.get(0), 0);
        HomeActivity home = home();
        // With Gate and Yard added in that order, the tile is expected to open Gate, cameras(0).
        home.findViewById(R.id.homePlayback).performClick();
        MainVideoActivity activity = follow(home);

        waitFor(() -> window() != null && window().getVideoStatus() == 13 && ruler(activity).contains(today + " 00:00:00~" + today + " 23:59:59"));
        assertEquals(cameras.get(0).getID(), window().getDeviceInfo().getID());
        // The window plays within a minute of one hour before now, the time used when none is
        // chosen.
        assertTrue(Math.abs(played(window()) - (System.currentTimeMillis() - 3600_000L)) < 60_000);
    }

    /** Playback of a camera from its row's menu on the device tab (the menu's Playback). */
    private MainVideoActivity fromDeviceMenu(DeviceInfos camera) throws Exception {
        // On Wi-Fi: on mobile data the app first asks about the data use.
        shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.rv_device_list);
        View row = null;
        // The row is found by nickname. The search is unbounded and ends through itemView's
        // assertion when no row matches.
        for (int i = 0; row == null; i++) {
            View candidate = itemView(list, i);
            if (camera.getNickName().contentEquals(((TextView) candidate.findViewById(R.id.tv_device_name)).getText())) {
                row = candidate;
            }
        }
        row.findViewById(R.id.ttf_device_menu_tv).performClick();
        // The device menu's playback entry starts MainVideoActivity from the home activity, which
        // follow reads back.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_device_playback).performClick();
        return follow(home);
    }

    @Test
    public void aDevicesMenuOpensItsPlayback() throws Exception {
        String today = recordToday(cameras.get(1), 0);
        MainVideoActivity activity = fromDeviceMenu(cameras.get(1));

        waitFor(() -> window() != null && window().getVideoStatus() == 13 && ruler(activity).contains(today + " 00:00:00~" + today + " 23:59:59"));
        assertEquals(cameras.get(1).getID(), window().getDeviceInfo().getID());
    }

    @Test
    public void aTimeInsideARecordingPickedAfterADayWithoutRecordingsOpenedPlays() throws Exception {
        // Playback opens at the time an hour ago; the camera recorded all day three days before that.
        Calendar recorded = Calendar.getInstance();
        // One hour back and then three days back, so recordedDay is three days before the day
        // playback opens on, which has no spans for Barn.
        recorded.add(Calendar.HOUR_OF_DAY, -1);
        recorded.add(Calendar.DATE, -3);
        String recordedDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(recorded.getTime());
        MainVideoActivity activity = fromDeviceMenu(camera("Barn", recordedDay + " 00:00:00", recordedDay + " 23:59:59"));
        String noRecord = "-" + activity.getString(R.string.TK_NoAlarmRecord);
        // Playback opens on the hour-ago time, where Barn recorded nothing, so the label ends with
        // the no-record string.
        waitFor(() -> window() != null && ((TextView) window().findViewById(R.id.video_play_window_camera_tv)).getText().toString().endsWith(noRecord));

        tapTool(activity, 26);
        android.app.Dialog calendar = ShadowDialog.getLatestDialog();
        com.pribetra.sunview.calendar.MNCalendarVertical months = calendar.findViewById(R.id.playback_mnCalendarVertical);
        String month = recordedDay.substring(0, 7);
        // Only non-null is awaited here, since the month may differ from the one the static list
        // holds. The month check below decides the page.
        waitFor(() -> MainVideoActivity.recordDateList != null);
        idle(200);
        layout(calendar);
        // getDate(0) is compared with "yyyy-MM". Three days back is at most one month earlier, so
        // one tap on the previous-month button is enough.
        if (!month.equals(months.getDate(0))) {
            calendar.findViewById(R.id.ivLastMonthSearchRecord).performClick();
            waitFor(() -> month.equals(months.getDate(0)));
            idle(200);
            layout(calendar);
        }
        RecyclerView days = itemView(months.getRecyclerViewCalendar(), 0).findViewById(R.id.recyclerViewItem);
        // String.valueOf gives no leading zero, so the 5th matches a cell reading "5".
        String dayOfMonth = String.valueOf(recorded.get(Calendar.DAY_OF_MONTH));
        View cell = null;
        for (int i = 0; cell == null; i++) {
            View candidate = itemView(days, i);
            if (dayOfMonth.contentEquals(((TextView) candidate.findViewById(R.id.tvDay)).getText())) {
                cell = candidate;
            }
        }
        cell.performClick();
        idle(100);
        calendar.findViewById(R.id.playback_calendar_save).performClick();

        long dayStart = time(recordedDay + " 00:00:00");
        // Seeking into the chosen day must reach status 13 at or after that day's midnight.
        waitFor(() -> window().getVideoStatus() == 13 && played(window()) >= dayStart);
        // Half a second later the status must still be 13 and the no-record text gone, so the
        // window keeps playing the chosen day rather than dropping back.
        idle(500);
        assertEquals(13, window().getVideoStatus());
        assertFalse(((TextView) window().findViewById(R.id.video_play_window_camera_tv)).getText().toString().endsWith(noRecord));
    }

    @Test
    public void dragWithSyncOnMovesBothChannelsAndWithSyncOffOnlyTheSelectedOne() throws Exception {
        // camera() pre-increments added, so this names the device the next call registers, and
        // that device reports two channels.
        StandInDevices.onNetwork("SVPLAY00" + (added + 1)).channelNum = 2;
        DeviceInfos hall = camera("Hall");
        recordToday(hall, 0);
        recordToday(hall, 1);
        MainVideoActivity activity = fromDeviceMenu(hall);
        VideoPlayWindow first = window(activity, 0);
        VideoPlayWindow second = window(activity, 1);
        waitFor(() -> first.getVideoStatus() == 13 && second.getVideoStatus() == 13 && !ruler(activity).isEmpty());
        // The first channel's window is the current one, which a drag with sync off is expected to
        // move alone.
        assertEquals(first, window());
        long start = played(first);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(start);
        // Half an hour towards noon keeps both drags on the same day. For example, 09:20 goes to
        // 09:50 and then 10:20, and 15:00 goes to 14:30 and then 14:00.
        float hours = at.get(Calendar.HOUR_OF_DAY) < 12 ? 0.5f : -0.5f;   // towards noon: the ruler stays on the day

        drag(activity, hours);   // sync is on as playback opens
        // hours × 3,600,000 is ±1,800,000 ms. The 120 s tolerance absorbs the seek and the real
        // time that passes while polling.
        long once = start + (long) (hours * 3600_000L);
        waitFor(() -> Math.abs(played(first) - once) < 120_000 && Math.abs(played(second) - once) < 120_000);

        // Tool 27 is tapped between the drags. After it, the second drag must move the first
        // window another half hour while the second stays near once.
        tapTool(activity, 27);
        drag(activity, hours);
        waitFor(() -> Math.abs(played(first) - (once + (long) (hours * 3600_000L))) < 120_000);
        assertTrue(Math.abs(played(second) - once) < 120_000);
    }

    @Test
    public void tappingTheShownTimeOpensTheTimeWheelsAndTheTimeTurnedToPlays() throws Exception {
        MainVideoActivity activity = playbackOfGate();

        // Cleared so the picker must load the month itself before it sets the wheels.
        MainVideoActivity.recordDateList = null;   // process-wide: no month loaded yet, as in a new process
        idle(600);   // the app drops a tap within 500 ms of the one before
        activity.findViewById(R.id.tv_playback_hour_minutes_seconds).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof com.pribetra.sunview.dialog.CalendarViewDialog && picker.isShowing());
        // the picker has loaded the month (it then sets the wheels to the time played)
        waitFor(() -> MainVideoActivity.recordDateList != null && MainVideoActivity.recordDateList.getData().contains(day));
        idle(200);
        layout(picker);
        screenshot(picker, "time-wheels");
        // the hour wheel turned up by one row: an hour later, still inside the 14:00-15:30 recording
        View hour = picker.findViewById(R.id.hour);
        String before = ((TextView) picker.findViewById(R.id.tv_select_time)).getText().toString().trim();
        // The row height is a third of the wheel. A move of six fifths of a row, 120 px when the
        // wheel is 300 px tall, scrolls past one row, and the wheel settles one hour later.
        int row = hour.getHeight() / 3;   // the wheel shows three rows
        long now = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, -row * 6 / 5}, {android.view.MotionEvent.ACTION_UP, -row * 6 / 5}}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, step[0], hour.getWidth() / 2f, hour.getHeight() / 2f + step[1], 0);
            hour.dispatchTouchEvent(event);
            event.recycle();
        }
        String clock = ((TextView) picker.findViewById(R.id.tv_select_time)).getText().toString().trim();
        // Only the hour digits are compared, which must rise by one. For example, 14 becomes 15
        // while the minutes stay as they were.
        assertEquals(Integer.parseInt(before.substring(0, 2)) + 1, Integer.parseInt(clock.substring(0, 2)));
        picker.findViewById(R.id.playback_calendar_save).performClick();

        // The clock text is taken as HH:mm:ss on the same day, since the wheel turned only the
        // hour.
        long chosen = time(day + " " + clock);
        waitFor(() -> Math.abs(played(window()) - chosen) < 5_000);
    }

    @Test
    public void aTapOnTheVideoAsTheFishEyeOpensIsTakenByTheFishEye() throws Exception {
        MainVideoActivity activity = playbackOfGate();
        VideoPlayWindow window = window();
        tapBar(activity, 4);   // the tool grid
        List<MenuItem> tools = CustomConfigureManager.getInstant().getPlayBackMenu().getSub_style().getItem_bottom_list();
        int fishEye = -1;
        for (int i = 0; i < tools.size(); i++) {
            // The position of tool id 3 in the grid's config list. Like tapItem, the last match
            // wins.
            fishEye = tools.get(i).getId() == 3 ? i : fishEye;
        }
        View tool = itemView(activity.findViewById(R.id.rvPlayBackMoreQuick), fishEye).findViewById(R.id.llItemOperatorTool);
        // The click throttle is reset instead of idling 600 ms, because idling would run
        // main-looper work this test must hold back.
        ReflectionHelpers.setStaticField(com.pribetra.sunview.utils.ClickUtils.class, "lastClickTime", 0L);
        tool.performClick();

        // a finger on the video as soon as the window says the fisheye is open, before the main thread has run anything else
        long end = System.currentTimeMillis() + 20_000;
        // Real sleeps without idling the looper. The wait therefore ends only through work done
        // inside performClick or on other threads, and no posted main-thread work runs first.
        while (!window.isOpenFishEye() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue(window.isOpenFishEye());
        ViewGroup grid = activity.findViewById(R.id.main_video_scroll_view);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The tap lands at the window's centre in the grid's coordinates, since the window's
            // left and top are measured within the grid.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, window.getLeft() + window.getWidth() / 2f, window.getTop() + window.getHeight() / 2f, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(300);
        // After the looper has run, isOpenFishEye must still be set, so the tap did not change it.
        assertTrue(window.isOpenFishEye());
        screenshot(activity, "fisheye-panel");
    }
}
