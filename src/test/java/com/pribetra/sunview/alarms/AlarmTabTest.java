package com.pribetra.sunview.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.mvp.presenter.SplashActivityPre;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.popowindow.AlarmPopupWindow;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.alarms.AlarmMenuSelectLayout;
import com.pribetra.sunview.stubs.ShadowAlarmManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodChannel;

/**
 * The alarm tab of the home screen: the alarms the devices raised, as the app stored them in the
 * alarm database, listed by day with unread marks; alarms arriving while the app is open; the
 * filter menus; one alarm's actions; the jump from a tapped notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlarmTabTest {

    @Test
    public void alarmTabListsTheStoredAlarmsByDayWithUnreadMarks() throws Exception {
        storeAlarmsRaisedEarlier();
        HomeActivity home = startApp(launcher());

        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        RecyclerView list = waitForRows(home, 5);
        screenshot(home, "alarms-list");

        assertEquals(List.of("2024-05-03", "Gate 09:00:00 unread", "Yard 08:30:00 unread", "2024-05-01", "Gate 10:00:00 unread"), rows(list));

        // Leaving the tab marks them read.
        home.findViewById(R.id.home_activity_bottom_device_bt_layout).performClick();
        idle();
        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        RecyclerView again = waitForRows(home, 5);
        waitFor(() -> rows(again).equals(List.of("2024-05-03", "Gate 09:00:00 read", "Yard 08:30:00 read", "2024-05-01", "Gate 10:00:00 read")));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageOfThirty() throws Exception {
        storeAlarmsRaisedEarlier();
        for (int minute = 10; minute < 40; minute++) {
            ShadowAlarmManager.deviceAlarm(yard, 1, 1, 2, "2024-04-30 12:" + minute + ":00");
        }
        HomeActivity home = startApp(launcher());
        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        RecyclerView list = waitForRows(home, 31);   // one page: the 30 stored last, under their day

        assertEquals(Boolean.FALSE, AlarmsRepository.INSTANCE.getNoMoreData().getValue());
        list.scrollToPosition(30);
        layout(home);
        View refresh = home.findViewById(R.id.alarm_fragment_alarms_list_ui_refresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        waitForRows(home, 36);   // the next page: the three stored first, under their two days
        waitFor(() -> Boolean.TRUE.equals(AlarmsRepository.INSTANCE.getNoMoreData().getValue()));
    }

    @Test
    public void alarmArrivingWhileOpenShowsTheBannerBadgeAndHalfScreenView() throws Exception {
        storeAlarmsRaisedEarlier();
        HomeActivity home = startApp(launcher());
        // Vibrate on alarm, switched on in the alarm settings (a Flutter page) as Dart does it.
        assertEquals(0, callFromDart("sdk_reset_alarm_noti", Map.of("alarm_noti_key", "alarmShock", "value", true)));
        // The phone's player knows the app's alarm tone (a 3 s sound).
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + home.getPackageName() + "/" + R.raw.alarm),
                new ShadowMediaPlayer.MediaInfo(3000, 0));

        // The camera raises an alarm now: the library stores it and calls HomeActivity.CCallJavaAlarmInfo.
        ShadowAlarmManager.deviceAlarm(yard, 1, 1, 2);
        waitFor(() -> home.getAlarmPopupWindow() != null && home.getAlarmPopupWindow().mPopupWindow != null
                && home.getAlarmPopupWindow().mPopupWindow.isShowing());
        AlarmPopupWindow banner = home.getAlarmPopupWindow();
        assertEquals("Yard", banner.device_alarm_info.getText().toString());
        assertEquals(UIUtils.getAlarmName(1, 2), banner.alarm_type.getText().toString());
        assertEquals(1, home.getAlarmNumTextView().getBadgeNumber());
        assertEquals(1000, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(players.get(players.size() - 1).isPlaying());
        draw(banner.objPopupView, 680, "alarm-banner");

        // A tap on the banner opens the half-screen alarm view on the alarm, above the device tab.
        long now = SystemClock.uptimeMillis();
        banner.objPopupView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        banner.objPopupView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 20, 0));
        idle();
        assertEquals(1, home.getAlarmHalfScreenModeStatus());
        Dialog half = banner.getAlarmMainLayoutDialog();
        RecyclerView list = half.findViewById(R.id.alarm_data_list);
        waitFor(() -> {
            drawWindow(half, "alarm-half-screen");
            return list.getAdapter().getItemCount() == 7;   // today's alarm above the three stored ones
        });
        assertEquals("Yard", rows(list).get(1).split(" ")[0]);

        // Full screen ends on the alarm tab, the list kept at the alarm being played: the next
        // alarm shows the new-message tip, and a tap on it reloads the list with it on top.
        half.findViewById(R.id.alarm_half_screen_mode_full_screen_iv).performClick();
        waitFor(() -> home.fragmentIndex == 1 && !half.isShowing());
        ShadowAlarmManager.deviceAlarm(gate, 1, 1, 2);
        View tip = home.findViewById(R.id.alarm_main_layout_tips_ui);
        waitFor(tip::isShown);
        screenshot(home, "alarms-new-message-tip");
        tip.performClick();
        RecyclerView tabList = waitForRows(home, 8);
        assertEquals("Gate", rows(tabList).get(1).split(" ")[0]);
    }

    @Test
    public void badgeCountsAlarmsArrivingAwayFromTheTabUpTo100() throws Exception {
        storeAlarmsRaisedEarlier();
        HomeActivity home = startApp(launcher());

        // 101 alarms told by the library's callback, one after another.
        String record = JsonParser.parseString(AlarmManager.getInstant().getRecentAlarmFromDB(yard, 1)).getAsJsonArray().get(0).toString();
        for (int i = 0; i < 101; i++) {
            home.CCallJavaAlarmInfo(record);
        }
        idle();
        assertEquals(100, home.getAlarmNumTextView().getBadgeNumber());
        assertEquals(100, home.alarmNum);

        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        assertTrue(home.getAlarmNumTextView().getIsHideo());
        assertEquals(0, home.alarmNum);
    }

    @Test
    public void typeFilterNarrowsTheListAndOneThatMatchesNothingShowsTheEmptyState() throws Exception {
        storeAlarmsRaisedEarlier();
        HomeActivity home = startApp(launcher());
        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        waitForRows(home, 5);

        // Type menu: tick "Cordon" (6/21) and confirm; only Yard's crossing stays.
        View typeMenu = openFilterMenu(home, 2);
        tickMenuRow(home, typeMenu, 3);
        screenshot(home, "alarms-type-menu");
        typeMenu.findViewById(R.id.alarm_menu_select_ok).performClick();
        RecyclerView list = waitForRows(home, 2);
        assertEquals(List.of("2024-05-03", "Yard 08:30:00 unread"), rows(list));

        // Perimeter intrusion (6/24) instead: no alarm of that kind, the empty state shows.
        typeMenu = openFilterMenu(home, 2);
        tickMenuRow(home, typeMenu, 3);
        tickMenuRow(home, typeMenu, 2);
        typeMenu.findViewById(R.id.alarm_menu_select_ok).performClick();
        waitForRows(home, 0);
        View empty = home.findViewById(R.id.alarm_fragment_no_alarm_ui);
        assertTrue(empty.isShown());
        assertEquals("No alarm message", ((TextView) home.findViewById(R.id.alarm_fragment_no_alarm_ui_tv)).getText().toString());
        screenshot(home, "alarms-filter-empty");

        // Search and event subscription are Flutter pages.
        home.findViewById(R.id.ttf_alarms_data_search_tv).performClick();
        assertEquals("/alarm_search", shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("url"));
        home.findViewById(R.id.ttv_alarm_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_alarm_setting_event_subscript).performClick();
        assertEquals("/alarm_filter", shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }

    @Test
    public void alarmArrivingOverAFlutterPageShowsTheBannerOnThatPage() throws Exception {
        storeAlarmsRaisedEarlier();
        HomeActivity home = startApp(launcher());
        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        waitForRows(home, 5);
        // The user opens the alarm search, a Flutter page, over the home screen.
        home.findViewById(R.id.ttf_alarms_data_search_tv).performClick();
        Intent page = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<? extends Activity> search = Robolectric.buildActivity(
                Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().windowFocusChanged(true);
        started.add(search);

        ShadowAlarmManager.deviceAlarm(yard, 1, 6, 21);
        waitFor(() -> home.flutterAlarmPopupWindow != null && home.flutterAlarmPopupWindow.mPopupWindow != null
                && home.flutterAlarmPopupWindow.mPopupWindow.isShowing());
        AlarmPopupWindow banner = home.flutterAlarmPopupWindow;
        assertEquals("Yard", banner.device_alarm_info.getText().toString());
        assertEquals(UIUtils.getAlarmName(6, 21), banner.alarm_type.getText().toString());
        assertTrue(banner.objPopupView.getContext() == search.get());
        draw(banner.objPopupView, 680, "alarm-banner-over-flutter-page");
        // It goes after two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!banner.mPopupWindow.isShowing());
    }

    @Test
    public void deviceAndDateMenusNarrowTheList() throws Exception {
        storeAlarmsRaisedEarlier();
        HomeActivity home = startApp(launcher());
        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        waitForRows(home, 5);

        // Device menu: tick Yard (the cameras in the order added); only Yard's alarm stays.
        View deviceMenu = openFilterMenu(home, 0);
        tickMenuRow(home, deviceMenu, 1);
        screenshot(home, "alarms-device-menu");
        deviceMenu.findViewById(R.id.alarm_menu_select_ok).performClick();
        RecyclerView list = waitForRows(home, 2);
        assertEquals(List.of("2024-05-03", "Yard 08:30:00 unread"), rows(list));

        // Gate instead, and in the date menu (newest day first) 1 May: Gate's alarm of that day.
        deviceMenu = openFilterMenu(home, 0);
        tickMenuRow(home, deviceMenu, 1);
        tickMenuRow(home, deviceMenu, 0);
        deviceMenu.findViewById(R.id.alarm_menu_select_ok).performClick();
        waitForRows(home, 4);
        View dateMenu = openFilterMenu(home, 4);
        tickMenuRow(home, dateMenu, 1);
        screenshot(home, "alarms-date-menu");
        dateMenu.findViewById(R.id.alarm_menu_select_ok).performClick();
        waitForRows(home, 2);
        assertEquals(List.of("2024-05-01", "Gate 10:00:00 unread"), rows(list));
    }

    @Test
    public void theAllSelectLabelOfTheDeviceMenuBringsEveryDevicesAlarmsBack() throws Exception {
        storeAlarmsRaisedEarlier();
        HomeActivity home = startApp(launcher());
        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        waitForRows(home, 5);
        View deviceMenu = openFilterMenu(home, 0);
        tickMenuRow(home, deviceMenu, 1);
        deviceMenu.findViewById(R.id.alarm_menu_select_ok).performClick();
        waitForRows(home, 2);

        // the "All select" label beside the box, then OK: every device's alarms again
        deviceMenu = openFilterMenu(home, 0);
        deviceMenu.findViewById(R.id.alarm_menu_select_all_select_tv).performClick();
        deviceMenu.findViewById(R.id.alarm_menu_select_ok).performClick();
        waitForRows(home, 5);
    }

    @Test
    public void oneAlarmPlaysJumpsToPlaybackAndIsDeletedThenAllAreCleared() throws Exception {
        storeAlarmsRaisedEarlier();
        HomeActivity home = startApp(launcher());
        home.findViewById(R.id.home_activity_bottom_alarm_bt_layout).performClick();
        RecyclerView list = waitForRows(home, 5);

        // A tap plays the alarm's clip in the alarm video window and marks it read.
        list.getChildAt(1).findViewById(R.id.alarm_list_item_item_video_play).performClick();
        idle();
        View window = home.findViewById(R.id.alarm_main_layout_videoplay_window);
        assertTrue(window.isShown());
        waitFor(() -> rows(list).get(1).equals("Gate 09:00:00 read"));
        screenshot(home, "alarms-playing");

        // The camera kept no recording of it: the tip goes live, and a snapshot lands in the album.
        TextView header = home.findViewById(R.id.alarm_video_play_window_info_tv);
        waitFor(() -> header.getText().toString().contains("No alarm record"));
        home.findViewById(R.id.alarm_video_play_window_tip).performClick();
        File album = new File(Util.rootPath + "/PhotoAlbum/");
        int before = snapshots(album);
        waitFor(() -> {
            home.findViewById(R.id.alarm_video_play_window_live_bt_screenshot).performClick();
            return snapshots(album) > before;
        });

        // "More" on Yard's alarm: playback opens the video screen at the alarm's time.
        list.getChildAt(2).findViewById(R.id.alarm_list_item_item_more_iv).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("Yard", ((TextView) more.findViewById(R.id.alarm_more_operate_layout_name_tv)).getText().toString());
        drawWindow(more, "alarm-more-dialog");
        more.findViewById(R.id.alarm_more_operate_layout_playback_tv).performClick();
        Intent playback = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MainVideoActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("2024-05-03 08:30:00", playback.getStringExtra("alarmPlaybackTime"));
        assertTrue(playback.getBooleanExtra("liveOrPlayback", false));
        assertTrue(playback.getStringExtra("deviceInfo").contains(yard));

        // "More" -> delete takes it out of the list and the alarm database.
        list.getChildAt(2).findViewById(R.id.alarm_list_item_item_more_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_more_operate_layout_delete_tv).performClick();
        waitForRows(home, 4);
        assertEquals(List.of("2024-05-03", "Gate 09:00:00 read", "2024-05-01", "Gate 10:00:00 unread"), rows(list));
        assertTrue(!AlarmManager.getInstant().getRecentAlarmFromDB("", 0).contains(yard));

        // Settings -> clear alarm -> confirm: every alarm goes, the empty state shows.
        home.findViewById(R.id.ttv_alarm_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        drawWindow(settings, "alarm-settings-dialog");
        settings.findViewById(R.id.ll_alarm_setting_clear_alarm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        drawWindow(confirm, "alarm-clear-confirm");
        confirm.findViewById(R.id.tv_is_clear_all_device_alarm_clear).performClick();
        waitForRows(home, 0);
        assertTrue(home.findViewById(R.id.alarm_fragment_no_alarm_ui).isShown());
        assertEquals("[]", AlarmManager.getInstant().getRecentAlarmFromDB("", 0));
    }

    @Test
    public void tappedAlarmNotificationStartsTheAppOnTheAlarmTabPlayingThatAlarm() throws Exception {
        storeAlarmsRaisedEarlier();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        ShadowAlarmManager.deviceAlarm(gate, 1, 1, 2, now);
        String gateOwnId = DeviceManager.getInstant().getDeviceInfoAndUpdate(gate).getIDFromDevice();
        // The push message as the push service hands it to the notification: the device as it
        // names itself, then the alarm.
        Intent tapped = launcher().setAction("websocket.push.notification.click").putExtra("AlarmPushMessage",
                "[{\"device_id\":\"" + gateOwnId + "\",\"device_name\":\"Gate\",\"channel_name\":\"\"}],push_v2:"
                        + "{\"chn\":1,\"src_id\":1,\"main_type\":1,\"sub_type\":2,\"time\":\"" + now + "\"}");

        // The app also asks the push server for the alarms it kept meanwhile: here the system's
        // proxy setting points it at this machine, where that server is not run.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            try {
                HomeActivity home = startApp(tapped);

                assertEquals(1, home.fragmentIndex);
                TextView playing = home.findViewById(R.id.alarm_video_play_window_info_tv);
                waitFor(() -> home.findViewById(R.id.alarm_main_layout_videoplay_window).isShown()
                        && playing.getText().toString().startsWith("Gate"));
                screenshot(home, "alarms-from-notification");
                proxy.setSoTimeout(10_000);
                try (Socket asked = proxy.accept()) {
                    asked.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes());
                }
            } finally {
                System.clearProperty("https.proxyHost");
                System.clearProperty("https.proxyPort");
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Calls a method of the app's sv_sdk_method_channel as the Dart side does and waits for the reply. */
    private static Object callFromDart(String method, Object arguments) throws InterruptedException {
        CountDownLatch replied = new CountDownLatch(1);
        AtomicReference<Object> reply = new AtomicReference<>();
        FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger().invokeFromDart(
                "sv_sdk_method_channel", method, arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set(result);
                        replied.countDown();
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.set("error " + errorCode);
                        replied.countDown();
                    }

                    @Override
                    public void notImplemented() {
                        reply.set("notImplemented");
                        replied.countDown();
                    }
                });
        assertTrue("no reply to " + method, replied.await(10, TimeUnit.SECONDS));
        return reply.get();
    }

    private static int snapshots(File album) {
        File[] shots = album.listFiles((dir, name) -> name.endsWith(".jpg"));
        return shots == null ? 0 : shots.length;
    }

    /** Taps the filter bar's tab (0 device, 2 type, 4 date) and returns the menu that drops down. */
    private static View openFilterMenu(HomeActivity home, int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.alarm_main_layout_menu)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        layout(home);
        for (View menu : views(home.getWindow().getDecorView(), AlarmMenuSelectLayout.class)) {
            if (menu.isShown()) {
                return menu;
            }
        }
        throw new AssertionError("no menu dropped down");
    }

    /** Ticks (or unticks) the menu's row at that position. */
    private static void tickMenuRow(HomeActivity home, View menu, int row) {
        layout(home);
        RecyclerView rows = menu.findViewById(R.id.alarm_menu_select_rv);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.alarm_menu_select_item_device_select).performClick();
        idle();
    }

    private static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Every activity a test started: closed after it, as the app's activity list outlives the test. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void closeTheApp() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        // Work the app left running (a list posted from its worker threads after 1.5 s) is
        // delivered now: the host drops what is still queued on the main thread when a test ends.
        long end = System.currentTimeMillis() + 2_500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private String gate;
    private String yard;

    /**
     * Two cameras the user added and the alarms they raised while the app ran before, kept in the
     * alarm database the app registers: motion on Gate (2 May and 3 May), a cordon crossing on Yard.
     */
    private void storeAlarmsRaisedEarlier() {
        new SplashActivityPre(null, null).initStorage();
        // The storage paths keep the first test's folder: the cameras added before go with the install.
        new File(Util.devicePath, "DeviceList.json").delete();
        DeviceManager.getInstant().initDeviceManager();
        // The app's storage paths and objects are process-wide: each test starts as a new process
        // on a new install (no alarms kept, the alarm tab's single instance made anew).
        AlarmManager.getInstant().deleteAllAlarm();
        AlarmsRepository.resetAllFilter();
        // The app is not running while these come in: the library's alarm thread tells no one.
        AlarmManager.getInstant().stopAlarmStatusThread();
        try {
            Field single = AlarmsFragment.class.getDeclaredField("alarmsFragment");
            single.setAccessible(true);
            single.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        gate = addCamera("Gate");
        yard = addCamera("Yard");
        ShadowAlarmManager.deviceAlarm(gate, 1, 1, 2, "2024-05-01 10:00:00");
        ShadowAlarmManager.deviceAlarm(yard, 1, 6, 21, "2024-05-03 08:30:00");
        ShadowAlarmManager.deviceAlarm(gate, 1, 1, 2, "2024-05-03 09:00:00");
    }

    private static int cameras;

    private static String addCamera(String name) {
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"" + name + "\",\"netLinkType\":2,\"UUID\":\"SVALARM0" + (++cameras) + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        assertEquals(0, added.get(0));
        return (String) ((List<?>) added.get(1)).get(1);
    }

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setComponent(new ComponentName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name));
        return launch;
    }

    /** The host's part of a start (providers, permissions), then each activity the app starts until the home screen. */
    private HomeActivity startApp(Intent launch) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        for (ServiceInfo service : info.services) {   // a bound service hands its binder, as Android does
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            ComponentName name = new ComponentName(app, type);
            Intent bind = new Intent().setComponent(name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                    Robolectric.buildService(type, bind).create().get().onBind(bind));
        }
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent next = launch;
        for (int step = 0; next != null && step < 6; step++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            started.add(controller);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (controller.get() instanceof HomeActivity) {
                controller.windowFocusChanged(true);
                return (HomeActivity) controller.get();
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        throw new AssertionError("the home screen did not show");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView waitForRows(HomeActivity home, int count) throws InterruptedException {
        RecyclerView list = AlarmsFragment.getInstant().getView().findViewById(R.id.alarm_data_list);
        BooleanSupplier shown = () -> {
            layout(home);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() >= Math.min(count, 5);
        };
        long end = System.currentTimeMillis() + 30_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(count + " rows wanted, " + list.getAdapter().getItemCount() + " shown: " + rows(list)
                + "; stored: " + AlarmManager.getInstant().getRecentAlarmFromDB("", 0), shown.getAsBoolean());
        return list;
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    /** What each row shows: a day header's date, or an alarm's name, time and read mark. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView section = row.findViewById(R.id.alarm_item_section);
            if (section != null) {
                rows.add(section.getText().toString());
            } else {
                rows.add(((TextView) row.findViewById(R.id.alarm_list_item_item_nickname_tv)).getText()
                        + " " + ((TextView) row.findViewById(R.id.alarm_list_item_item_alarm_time_tv)).getText()
                        + (row.findViewById(R.id.alarm_list_item_item_unread_flag_tv).getVisibility() == View.VISIBLE ? " unread" : " read"));
            }
        }
        return rows;
    }

    /** Draws a window that is not an activity's (a dialog) as it is laid out on the screen. */
    private static void drawWindow(Dialog dialog, String name) {
        View decor = dialog.getWindow().getDecorView();
        draw(decor, 720, name);
    }

    private static void draw(View view, int width, String name) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        layout(activity);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
