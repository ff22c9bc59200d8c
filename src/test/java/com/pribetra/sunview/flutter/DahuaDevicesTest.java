/*
 * Runs the app's device features end to end against devices registered on INetSDK. Each test
 * registers cameras with INetSDK.addDevice or addP2pDevice, opens the home screen, adds the device
 * through the sdk method call or DeviceManager, and polls the device list until its status is 1
 * before using it. Video tests then build MainVideoActivity from the intent the home activity
 * started, and act on the VideoPlayWindow that VideoPlayWindowSingleManager holds. newProcess
 * clears the static alarm listener and the play window manager, and releaseTheSdk cleans up
 * NetSDKLib, so every test starts from the same process-wide state. Waiting relies on await and
 * waitFor polling, plus fixed sleeps where the app works on its own threads.
 */
package com.pribetra.sunview.flutter;

import static com.pribetra.sunview.flutter.FlutterHost.await;
import static com.pribetra.sunview.flutter.FlutterHost.sdk;
import static com.pribetra.sunview.flutter.FlutterHost.idle;
import static com.pribetra.sunview.flutter.FlutterHost.start;
import static com.pribetra.sunview.flutter.FlutterHost.startHome;
import static com.pribetra.sunview.flutter.FlutterHost.waitFor;
import static com.pribetra.sunview.flutter.SdkMethodChannelTest.device;
import static com.pribetra.sunview.flutter.SdkMethodChannelTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.pribetra.sunview.activity.PlaybackVideoTest;
import com.pribetra.sunview.calendar.MNCalendarVertical;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.DownloadActivity;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.fragment.MeFragment;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import com.company.NetSDK.INetSDK;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dahua.module.AlarmListenModule;
import com.pribetra.sunview.dahua.netmanager.NetSDKLib;
import com.pribetra.sunview.manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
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

    /** A new process has no alarm listener yet; the JVM keeps the last test's, whose callback the SDK's Cleanup dropped. */
    @Before
    public void newProcess() throws Exception {
        // The private static singleton field is cleared by reflection; passing null as the target
        // works because the field is static.
        Field listener = AlarmListenModule.class.getDeclaredField("alarmListenModule");
        listener.setAccessible(true);
        listener.set(null, null);
        VideoPlayWindowSingleManager.getInstance().release();   // nor video views
    }

    @After
    public void releaseTheSdk() {
        // Runs after every test, failed ones included, so the next test's logins start on a
        // freshly set-up SDK.
        NetSDKLib.getInstance().cleanup();
    }

    /** The add-device page's call for a device reached at an address. */
    private static List<?> addByAddress(String nickName, String address, String password) throws InterruptedException {
        // The reply is a list: element 0 is the result code (0 on success), and element 1 is a
        // list whose index 1 holds the new device ID, as the callers read it. netLinkType 1 goes
        // with a filled address and an empty UUID.
        return (List<?>) sdk("sdk_addLocalDevice", map("nickName", nickName, "address", address,
                "localPort", "37777", "user", "admin", "password", password, "phoneNum", "", "UUID", "",
                "netLinkType", 1, "deviceType", 0, "setAPPPush", 1, "notShowAlarmInfo", 0));
    }

    /** A device reached by its P2P serial, as an imported (shared) device list names it. */
    private static String addBySerial(String nickName, String serial, String password) {
        // Unlike addByAddress, this goes straight to DeviceManager with an empty address, the
        // serial as UUID and netLinkType 2.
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
        // The manager assigns the ID, so the new entry is found again by its UUID.
        assertEquals(0, DeviceManager.getInstant().addShareDevice(info));
        for (DeviceInfos device : DeviceManager.getInstant().getDeviceList()) {
            if (serial.equals(device.getUUID())) {
                return device.getID();
            }
        }
        throw new AssertionError(serial + " not in the list");
    }

    private static List<String> channelNames(String id) throws InterruptedException {
        // Returns an empty list while the device has no channel list yet, so a comparison fails on
        // its values rather than with a NullPointerException.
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
        // Each name given after the address becomes one channel's nickname, so this device reports
        // two channels.
        INetSDK.addDevice("10.20.0.5", 37777, "admin", "door-pw", "Front door", "Porch");
        INetSDK.Device shed = INetSDK.addP2pDevice("DHSN0001", "admin", "shed-pw", "Shed", "Garden");
        INetSDK.addDevice("10.20.0.6", 37777, "admin", "gate-pw", "Gate", "Lane");
        // Taken offline before it is added, so its first login attempts fail.
        shed.setOnline(false);
        startHome();

        List<?> door = addByAddress("Door", "10.20.0.5", "door-pw");
        assertEquals(0, door.get(0));
        // The device ID sits at index 1 of the reply's second element.
        String doorId = (String) ((List<?>) door.get(1)).get(1);
        await(() -> status(doorId) == 1);
        assertEquals(Arrays.asList("Front door", "Porch"), channelNames(doorId));

        List<?> wrong = addByAddress("Gate", "10.20.0.6", "gate-typo");
        assertEquals(-508, wrong.get(0));   // the device refused the password

        String shedId = addBySerial("Shed", "DHSN0001", "shed-pw");
        // A fixed sleep rather than await, because the test must show that the status stays 0 for
        // a while, not that it changes.
        Thread.sleep(6000);                 // offline: the re-login loop finds nothing
        assertEquals(0, status(shedId));
        shed.setOnline(true);
        await(() -> status(shedId) == 1);   // the next pass of the loop logs it in
        assertEquals(Arrays.asList("Shed", "Garden"), channelNames(shedId));
    }

    /** Adds a device by address and waits until it is logged in; its info as the device list keeps it. */
    private static DeviceInfos loggedIn(String nickName, String address, String password) throws InterruptedException {
        // Precondition: a device was registered on INetSDK with the same address and password, or
        // the code assertion fails or await times out.
        List<?> added = addByAddress(nickName, address, password);
        assertEquals(0, added.get(0));
        String id = (String) ((List<?>) added.get(1)).get(1);
        await(() -> status(id) == 1);
        return device(id);
    }

    /** Opens the live (or the playback) screen on one channel of the device, as the device list does; its play window. */
    private static VideoPlayWindow openLive(Activity home, DeviceInfos device, int channel) throws Exception {
        VideoPlayWindow window = open(home, device, false, channel);
        // Returns only once the window's video status reaches 13, so callers act on a window that
        // is already in that state.
        await(() -> window.getVideoStatus() == 13);
        return window;
    }

    /**
     * Each channel gets its own copy of the device, made by a Gson round trip, so setting its
     * channel fields changes neither the caller's object nor the other copies. channel indexes
     * getChannels(), so it must be below the channel count; channel 1 needs a device registered
     * with at least two names.
     */
    private static VideoPlayWindow open(Activity home, DeviceInfos device, boolean playback, int... channels) throws Exception {
        Gson gson = new Gson();
        List<DeviceInfos> infos = new ArrayList<>();
        for (int channel : channels) {
            DeviceInfos info = gson.fromJson(gson.toJson(device), DeviceInfos.class);
            info.setVideoChannelId(channel);
            info.setVideoChannelState(1);
            info.setVideoChannelNickName(device.getChannels().get(channel).getNickName());
            infos.add(info);
        }
        // The layout value is 4 when more than one channel is opened, otherwise 1. Under
        // Robolectric this start only records the intent; the next statement builds the activity
        // from it.
        MainVideoActivity.start(home, gson.toJson(infos), playback, channels.length > 1 ? 4 : 1, "HomeActivity");
        // Focus is delivered after setup, as it would be once the window shows.
        Robolectric.buildActivity(MainVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup()
                .windowFocusChanged(true);
        return VideoPlayWindowSingleManager.getInstance().getPlayWindow();
    }

    @Test
    public void liveChannelTakesSnapshotRecordsTalksAndMovesThePtz() throws Exception {
        INetSDK.Device camera = INetSDK.addDevice("10.20.0.7", 37777, "admin", "cam-pw", "Drive", "Porch");
        Activity home = startHome();
        VideoPlayWindow window = openLive(home, loggedIn("Drive", "10.20.0.7", "cam-pw"), 1);
        // a picture once frames have arrived (the stand-in's stream thread); the app asks for one per call
        await(() -> window.capture() == 0 && new File(window.getCaptureFilePathName()).length() > 0);
        byte[] jpeg = Files.readAllBytes(new File(window.getCaptureFilePathName()).toPath());
        // A JPEG file starts with the bytes 0xFF 0xD8, so this checks a real picture was written
        // and not just any data.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        assertEquals(0, window.startRecord());
        await(() -> new File(window.getRecordFilePathName()).length() > 0);   // frames recorded
        // stopRecord answers 1 where the other calls answer 0; the test pins that value as it is.
        assertEquals(1, window.stopRecord());
        assertTrue(new File(window.getRecordFilePathName()).length() > 0);

        assertEquals(0, window.startTalkBack());
        await(() -> camera.talkBytes() > 0);   // the phone's sound reached the camera
        assertEquals(0, window.stopTalkBack());
        assertTrue(camera.talkBytes() > 0);

        assertEquals(0, window.openPTZ());
        assertEquals(0, window.movePTZ(1, 0, 0, 0));
        assertEquals(1, camera.ptzState(1)[1]);   // moving on the window's channel
        assertEquals(0, window.presetPTZSet(3, "3"));
        assertTrue(camera.presets(1).containsKey(3));
    }

    @Test
    public void recordingsOfADayAreListedAndOneDownloadsInTheDownloadListToAFile() throws Exception {
        INetSDK.Device camera = INetSDK.addDevice("10.20.0.8", 37777, "admin", "yard-pw", "Yard", "Shed");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is parsed in the default time zone, the same one the listing uses, so the first
        // recording lists as 10:00:00. It runs 20 minutes (1,200,000 ms); the second runs from 30
        // to 32 minutes past, so it lists as 10:30:00.
        long ten = format.parse("2026-12-10 10:00:00").getTime();
        // 60,000 bytes of a constant value; the final check needs a downloaded file at least this
        // long.
        byte[] stream = new byte[60_000];
        Arrays.fill(stream, (byte) 7);
        camera.addRecord(0, ten, ten + 1_200_000, stream);
        camera.addRecord(0, ten + 1_800_000, ten + 1_920_000, stream);
        Activity home = startHome();
        VideoPlayWindow window = open(home, loggedIn("Yard", "10.20.0.8", "yard-pw"), true, 0);

        String day = window.getDayRecordList("2026-12-10");
        assertTrue(day, day.contains("10:00:00") && day.contains("10:30:00"));

        // Asks for exactly the first recording's twenty minutes on channel 0.
        window.downloadVideo("2026-12-10 10:00:00", "2026-12-10 10:20:00", "10:00:00", "10:20:00", 0);
        // Reaches the download list the way a user does, through the Me tab, so DownloadActivity
        // is started by the app's own intent.
        home.findViewById(R.id.home_activity_bottom_me_bt_layout).performClick();
        idle();
        MeFragment.getInstant().getView().findViewById(R.id.download_video_layout).performClick();
        DownloadActivity downloads = start(shadowOf(home).getNextStartedActivity());
        // [1-9][0-9]? matches 1% to 99% only, so the row must be seen partway through, neither at
        // 0% nor at 100%.
        await(() -> row(downloads, R.id.download_video_item_progress_percent_tv).matches("[1-9][0-9]?%"));
        await(() -> row(downloads, R.id.download_video_item_down_state_1).equals(downloads.getString(R.string.TK_HaveDownload)));
        File[] files = new File(Util.downloadVideo).listFiles();
        assertTrue(files != null && Arrays.stream(files).anyMatch(f -> f.length() >= stream.length));
    }

    /** The text a view of the download list's first row shows, the list laid out as on the screen. */
    private static String row(Activity downloads, int id) {
        // Lays the screen out on every call so the list shows the adapter's latest rows; it
        // answers "" when there is no row yet or the view is hidden, which keeps await polling.
        laidOut(downloads);
        RecyclerView list = downloads.findViewById(R.id.download_activity_rv);
        View view = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(id);
        return view != null && view.isShown() ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void playbackPlaysTheRecordingShowsItsTimeAndSeeks() throws Exception {
        INetSDK.Device camera = INetSDK.addDevice("10.20.0.9", 37777, "admin", "lane-pw", "Lane", "Gate");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.HOUR_OF_DAY, -1);   // the screen opens one hour back
        long hourAgo = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 1);
        // The later of one second past midnight and ten minutes before the hour-back point, cut to
        // whole seconds so it compares exactly with shown(). At 15:00 that gives max(00:00:01,
        // 13:50:00) = 13:50:00. The 30-minute recording then covers 14:00, where the screen opens.
        long start = Math.max(day.getTimeInMillis(), hourAgo - 600_000) / 1000 * 1000;
        camera.addRecord(0, start, start + 1_800_000, new byte[18_000]);
        Activity home = startHome();
        VideoPlayWindow window = open(home, loggedIn("Lane", "10.20.0.9", "lane-pw"), true, 0);

        // shown() has whole-second resolution, which is why start was cut to seconds.
        await(() -> window.getVideoStatus() == 13 && shown(window) >= start);
        long first = shown(window);
        await(() -> shown(window) > first);   // the shown time follows the played frames
        // Playback advanced, but it is still inside the recording.
        assertTrue(shown(window) < start + 1_800_000);

        // Twenty minutes into the recording, passed as text in the same pattern and time zone the
        // seek call reads.
        long target = start + 1_200_000;
        assertEquals(0, window.playBackSeek(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(target)));
        await(() -> shown(window) >= target);
    }

    @Test
    public void aChannelOpenedWithoutRecordingsPlaysTheDayChosenAfterSyncPausedIt() throws Exception {
        INetSDK.Device nvr = INetSDK.addDevice("10.20.0.12", 37777, "admin", "nvr-pw", "Hall", "Back");
        // Now cut to whole seconds, minus 70 minutes (4,200,000 ms). The 30-minute recording on
        // channel 0 then ends 40 minutes ago, so it covers the hour-back point the screen opens
        // at.
        long ago = System.currentTimeMillis() / 1000 * 1000 - 4_200_000;   // the screen opens one hour back
        nvr.addRecord(0, ago, ago + 1_800_000, new byte[18_000]);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -4);   // none for the second channel on the days around today
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // 10:00:00 four days back; channel 1's only recording runs from then until 10:30.
        long ten = day.getTimeInMillis();
        nvr.addRecord(1, ten, ten + 1_800_000, new byte[18_000]);
        // Two channels are opened, so MainVideoActivity gets layout 4, and the returned window is
        // used as the first one.
        VideoPlayWindow first = open(startHome(), loggedIn("Hall", "10.20.0.12", "nvr-pw"), true, 0, 1);
        MainVideoActivity activity = (MainVideoActivity) first.getContext();
        DraggableGridViewPager grid = activity.findViewById(R.id.main_video_scroll_view);
        // Grid child 1 is the window for the second channel opened, channel 1.
        VideoPlayWindow second = (VideoPlayWindow) grid.getChildAt(1);
        await(() -> first.getVideoStatus() == 13 && second.getVideoStatus() == 15);   // "no record"

        PlaybackVideoTest.dragRuler(activity, 1 / 6f);    // sync, on as playback opens, pauses the second channel too
        grid.onItemClick(1);   // as a tap on it
        idle();
        PlaybackVideoTest.tapBar(activity, 0);   // play
        Thread.sleep(500);   // the bar's play resumes on a pool thread
        // tapTool with 26 opens the calendar dialog, which the next statement takes as the latest
        // dialog.
        PlaybackVideoTest.tapTool(activity, 26);
        android.app.Dialog calendar = ShadowDialog.getLatestDialog();
        // Four days back can fall in the previous month, for example on the 2nd of a month; the
        // calendar then has to be moved back one month first.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            calendar.findViewById(R.id.ivLastMonthSearchRecord).performClick();
            idle();
        }
        RecyclerView days = ((MNCalendarVertical) calendar.findViewById(R.id.playback_mnCalendarVertical))
                .getRecyclerViewCalendar().getChildAt(0).findViewById(R.id.recyclerViewItem);
        // Blank leading cells have empty text, so only the cell showing the wanted day of the
        // month can match.
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            View cell = PlaybackVideoTest.itemView(days, i);
            if (String.valueOf(day.get(Calendar.DAY_OF_MONTH)).contentEquals(((TextView) cell.findViewById(R.id.tvDay)).getText())) {
                cell.performClick();
                break;
            }
        }
        ((TextView) calendar.findViewById(R.id.tv_select_time)).setText("10:10:00");
        calendar.findViewById(R.id.playback_calendar_save).performClick();
        ScalePanel ruler = activity.findViewById(R.id.playbackScalePanel);
        // Compared at whole seconds, because the ruler's calendar may carry milliseconds.
        await(() -> ruler.getCurrentTime().getTimeInMillis() / 1000 == (ten + 600_000) / 1000 && !second.isOpenCurrentTimeNoVideo());
        PlaybackVideoTest.dragRuler(activity, 1 / 6f);
        await(() -> shown(second) >= ten + 600_000 && shown(second) < ten + 1_800_000);   // it plays the chosen day
    }

    @Test
    public void alarmsHeardAndFilledBackFromTheLogAreStoredShownInTheAlarmTabAndPlayed() throws Exception {
        INetSDK.Device camera = INetSDK.addDevice("10.20.0.10", 37777, "admin", "porch-pw", "Porch", "Garden");
        // A recording on channel 1 from five minutes before now to five minutes after, so the
        // alarm's video has footage to play.
        camera.addRecord(1, System.currentTimeMillis() - 300_000, System.currentTimeMillis() + 300_000, new byte[6000]);
        Activity home = startHome();
        String id = loggedIn("Porch", "10.20.0.10", "porch-pw").getID();
        // waitFor returns false on timeout instead of throwing, so the result is asserted here; it
        // allows 10 seconds.
        assertTrue(waitFor(camera::listened, 10_000));
        Thread.sleep(2100);   // what comes in the first two seconds of listening is not taken
        camera.raiseAlarm(8450, new byte[]{0, 1});   // motion on the second channel
        // Polls the database for up to 20 seconds for the alarm to be stored.
        assertTrue(waitFor(() -> stored(id) == 1, 20_000));

        // While it is offline the camera logs an alarm: filled back from its log once logged in again.
        camera.setOnline(false);
        // Offline makes the device's login drop, seen as status 0, before the log entry is added.
        await(() -> status(id) == 0);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The entry names channel 1 and the current time, written in the same pattern the other
        // timestamps use.
        camera.addLog(773, System.currentTimeMillis(), "Motion Detect Channel:1 Start Time: " + now + " (ok)");
        camera.setOnline(true);
        // A second stored alarm shows the log entry was read back after the new login.
        assertTrue(waitFor(() -> stored(id) == 2, 20_000));

        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        RecyclerView list = AlarmsFragment.getInstant().getView().findViewById(R.id.alarm_data_list);
        await(() -> laidOut(home) && list.getChildCount() == 3);   // today, then its two alarms
        // Rows 1 and 2 are the two alarms under the day header at row 0.
        for (int row = 1; row < 3; row++) {
            assertTrue(((TextView) list.getChildAt(row).findViewById(R.id.alarm_list_item_item_nickname_tv)).getText().toString().contains("Porch"));
        }
        // Plays the second alarm row.
        list.getChildAt(2).findViewById(R.id.alarm_list_item_item_video_play).performClick();
        View surface = home.findViewById(R.id.alarm_video_play_window_surface);
        await(() -> laidOut(home) && surface.isShown() && !home.findViewById(R.id.alarm_video_play_window_progress).isShown()
                && !home.findViewById(R.id.alarm_video_play_window_fresh).isShown());   // playing, not failed
    }

    private static int stored(String id) {
        // Counts the entries of the JSON array that the database query returns for this device,
        // called with 0.
        return JsonParser.parseString(AlarmManager.getInstant().getRecentAlarmFromDB(id, 0)).getAsJsonArray().size();
    }

    /**
     * Always returns true, so it can sit first in an await condition and force a layout before the
     * rest is checked.
     */
    private static boolean laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return true;
    }

    /** The time the window shows as played (epoch ms), as its time bar reads it. */
    private static long shown(VideoPlayWindow window) {
        // TimeStruct months count from 1 and Calendar months from 0; clear() leaves milliseconds
        // at zero, so the result is in whole seconds.
        TimeStruct t = window.getCurrentVideoTime();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.getYear(), t.getMonth() - 1, t.getDay(), t.getHour(), t.getMinute(), t.getSecond());
        return c.getTimeInMillis();
    }

    private static int status(String id) {
        // Turns the checked exception into an AssertionError, so status can be called inside await
        // lambdas.
        try {
            return device(id).getStatus();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
