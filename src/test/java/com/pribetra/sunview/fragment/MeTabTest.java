/*
 * Runs the app's "me" tab, and the pages reached from it, under Robolectric, starting the app much
 * as the launcher would. startApp creates every declared content provider and service, grants the
 * requested permissions, then follows each started activity until HomeActivity shows. Each test
 * seeds what the app reads (album files, DownloadInfo.json, preferences), clicks views, and checks
 * the next started intent, view texts, MediaStore inserts or WebView URLs. Every activity opened
 * through start is recorded, so endProcess can tear screens down newest first. waitFor polls the
 * main looper for results that come from background threads.
 */
package com.pribetra.sunview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.pribetra.sunview.ProcessExit.exits;
import static com.pribetra.sunview.ProcessExit.invokeFromDart;
import static com.pribetra.sunview.ProcessExit.restartedApplication;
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
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnodor.languagelib.CommSharedUtil;
import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.DownloadActivity;
import com.pribetra.sunview.activity.FingerprintActivity;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.activity.PribetraUserProtocolActivity;
import com.pribetra.sunview.activity.PublicWebActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dialog.ChangeLanguageDialog;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.nativeFuntion.DownVideoManager;
import com.pribetra.sunview.stubs.StandInDevices;
import com.pribetra.sunview.stubs.StandInVideo;
import com.pribetra.sunview.utils.Util;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The "me" tab of the home screen and what it leads to: the album and download rows with their
 * counts, the Flutter pages, the download list (retry, copy to the public Downloads folder, clear
 * all), the language switch, and the legal pages shown at first run. The app is started from the
 * launcher as Android would start it; PNGs of the screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTabTest {

    /**
     * Controllers of the activities launched through start, oldest first; endProcess destroys them
     * and empties the list, so it only ever holds the screens of the current run of the app.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        System.setSecurityManager(null);
        endProcess();
        // The app's preferences object is process-wide; the next test is a fresh install.
        for (String key : new String[]{"protocol_flag", "change_language", "save_language", "key_app_language"}) {
            CommSharedUtil.getInstance(RuntimeEnvironment.getApplication()).remove(key);
        }
    }

    @Test
    public void meTabShowsItsCountsAndEachRowOpensItsPage() throws Exception {
        // The preference flag is set before launch, so no protocol dialog covers the home screen.
        HomeActivity home = startApp(true);
        saveAlbumFile("1.jpg");
        saveAlbumFile("2.mp4");
        // One task has state 2 at 100 percent and the other has state 3 (failed) at 0 percent; the
        // download row counts both, giving "2", the same as the two album files.
        JsonArray tasks = new JsonArray();
        tasks.add(task("1", null, 0, "2026-12-01 10:00:00", 2, 100));
        tasks.add(task("2", null, 0, "2026-12-01 11:00:00", 3, 0));
        // The list is written before the me tab is opened, so the counts are in place the first
        // time the tab shows.
        Files.write(new File(Util.devicePath, "DownloadInfo.json").toPath(), tasks.toString().getBytes());

        home.findViewById(R.id.home_activity_bottom_me_bt_layout).performClick();
        idle();
        MeFragment me = MeFragment.getInstant();
        assertTrue(me.getView().isShown());
        assertEquals("2", text(me.getView(), R.id.img_layout_img_num_tv));
        assertEquals("2", text(me.getView(), R.id.download_video_layout_num_tv));
        assertEquals(home.getString(R.string.TK_NotLoggedIn), text(me.getView(), R.id.cloud_account_layout_login_state_tv));
        screenshot(home.getWindow().getDecorView(), "me-tab");

        // Each row starts its page on its own, and nextStarted pops the oldest queued intent, so
        // every check must follow its click. The last three rows go to one page type and differ
        // only in their "url" extra.
        me.getView().findViewById(R.id.img_layout).performClick();
        assertEquals(PribetraAlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
        me.getView().findViewById(R.id.download_video_layout).performClick();
        assertEquals(DownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
        me.getView().findViewById(R.id.settings_layout).performClick();
        assertEquals("/me", nextStarted().getStringExtra("url"));
        me.getView().findViewById(R.id.cloud_account_layout).performClick();
        assertEquals("/me/cloud_account_login", nextStarted().getStringExtra("url"));
        me.getView().findViewById(R.id.help_layout).performClick();
        assertEquals("/help", nextStarted().getStringExtra("url"));
    }

    @Test
    public void downloadListRetriesAFailedTaskCopiesItAndClearsAllAfterConfirming() throws Exception {
        HomeActivity home = startApp(true);
        // addDevice returns a list whose element 1 is itself a list; element 1 of that inner list
        // is the id passed to getDeviceInfoAndUpdate.
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"Gate\",\"netLinkType\":2,\"UUID\":\"SVME0001\",\"user\":\"admin\",\"password\":\"admin\"}");
        DeviceInfos camera = DeviceManager.getInstant().getDeviceInfoAndUpdate((String) ((List<?>) added.get(1)).get(1));
        // Every task below uses the camera's first channel, the one the recording is added to.
        int channel = camera.getChannels().get(0).getID();
        // The camera recorded from 08:00 to 09:00 on that day, nothing later.
        StandInDevices.find(camera.getID()).recordings(channel)
                .add(new StandInDevices.Recording("2026-12-01 08:00:00", "2026-12-01 09:00:00", false));
        // task() gives each entry a span of one minute, so task 11 (08:10) lies inside the 08:00
        // to 09:00 recording and task 12 (12:10) lies outside it. Rows keep file order: child 0 is
        // 11, child 1 is 12 and child 2 is 13.
        JsonArray tasks = new JsonArray();
        tasks.add(task("11", camera.getID(), channel, "2026-12-01 08:10:00", 3, 0));     // failed, recorded
        tasks.add(task("12", camera.getID(), channel, "2026-12-01 12:10:00", 3, 0));     // failed, nothing recorded
        tasks.add(task("13", camera.getID(), channel, "2026-12-01 08:30:00", 1, 40));    // downloading
        Files.write(new File(Util.devicePath, "DownloadInfo.json").toPath(), tasks.toString().getBytes());

        home.findViewById(R.id.home_activity_bottom_me_bt_layout).performClick();
        idle();
        MeFragment.getInstant().getView().findViewById(R.id.download_video_layout).performClick();
        DownloadActivity downloads = (DownloadActivity) start(nextStarted());
        RecyclerView list = downloads.findViewById(R.id.download_activity_rv);
        // The adapter is attached after the activity has started, so the test polls for it instead
        // of reading it straight away.
        waitFor(() -> list.getAdapter() != null);
        // Without a measure and layout pass the RecyclerView has no child views; at 720 by 1280 px
        // all three rows fit, so getChildCount is 3.
        layOut(downloads);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, list.getChildCount());
        assertEquals(downloads.getString(R.string.TK_DownloadFailed), text(list.getChildAt(0), R.id.download_video_item_down_state_1));
        assertEquals("40%", text(list.getChildAt(2), R.id.download_video_item_progress_percent_tv));
        screenshot(downloads.getWindow().getDecorView(), "downloads");

        // The resolver is taken before the retries, so it records the insert that the copy makes.
        ShadowContentResolver resolver = shadowOf(downloads.getContentResolver());
        // Clicking the second state view of each failed row retries it; the toast confirms that a
        // task was queued.
        list.getChildAt(0).findViewById(R.id.download_video_item_down_state_2).performClick();
        list.getChildAt(1).findViewById(R.id.download_video_item_down_state_2).performClick();
        assertEquals(downloads.getString(R.string.TK_DownloadTaskHasAdded), ShadowToast.getTextOfLatestToast());
        waitFor(() -> {   // the copy made, and both rows show how their download ended (told from the download threads)
            layOut(downloads);
            return !resolver.getInsertStatements().isEmpty()
                    && downloads.getString(R.string.TK_HaveDownload).equals(text(list.getChildAt(0), R.id.download_video_item_down_state_1))
                    && downloads.getString(R.string.TK_DownloadFailed).equals(text(list.getChildAt(1), R.id.download_video_item_down_state_1));
        });
        // The recorded span is downloaded and copied to Downloads/<app name>; the other fails again.
        assertEquals(downloads.getString(R.string.TK_HaveDownload), text(list.getChildAt(0), R.id.download_video_item_down_state_1));
        assertEquals(downloads.getString(R.string.TK_DownloadFailed), text(list.getChildAt(1), R.id.download_video_item_down_state_1));
        // The first insert is the copy of task 11 into the public Downloads collection, under the
        // app's folder and named after the task.
        ShadowContentResolver.InsertStatement copy = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, copy.getUri());
        assertEquals("Download/SunView/", copy.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("11", copy.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The downloaded file is named by task id in Util.downloadVideo and must be non-empty.
        assertTrue(new File(Util.downloadVideo, "11").length() > 0);
        // Every insert names task 11, which shows that the second failure copied nothing.
        for (ShadowContentResolver.InsertStatement each : resolver.getInsertStatements()) {
            assertEquals("11", each.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        // Clearing while a task is still downloading asks first.
        downloads.findViewById(R.id.download_activity_clear).performClick();
        // The click shows a confirmation dialog because task 13 is still downloading.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Idling lets the dialog lay out, so the screenshot is not blank.
        idle();
        screenshot(confirm.getWindow().getDecorView(), "downloads-clear-confirm");
        confirm.findViewById(R.id.tv_is_clear_all_device_alarm_clear).performClick();
        assertFalse(confirm.isShowing());
        // Once confirmed, the list view is hidden at once, but the manager's task count is polled
        // because it may reach zero only later.
        assertEquals(View.GONE, list.getVisibility());
        waitFor(() -> DownVideoManager.getInstant().getDownLoadNum("") == 0);
    }

    @Test
    public void languageChosenInSettingsIsSavedAppliedOnRelaunchAndSurvivesARestart() throws Exception {
        HomeActivity home = startApp(true);
        home.findViewById(R.id.home_activity_bottom_me_bt_layout).performClick();
        idle();
        MeFragment.getInstant().getView().findViewById(R.id.settings_layout).performClick();
        start(nextStarted());   // the Flutter settings page, from which Dart asks for the language

        // OK relaunches the app from its launcher entry, whose first screen applies the choice.
        Intent relaunch = chooseLanguage("2");
        assertEquals(FingerprintActivity.class.getName(), relaunch.getComponent().getClassName());
        start(relaunch);
        // The locale is checked both on the running app's context and on the application that
        // restartedApplication yields.
        assertEquals(Locale.SIMPLIFIED_CHINESE, appLocale(MyApplication.getContext()));
        assertEquals(Locale.SIMPLIFIED_CHINESE, appLocale(restartedApplication()));

        // The privacy page Dart opens is the one of the language now in use.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        invokeFromDart("sdk_open_privacy_policy", null, new AtomicReference<>());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PribetraUserProtocolActivity privacy = (PribetraUserProtocolActivity) start(nextStarted());
        // The asset's "cn" suffix matches the Chinese locale chosen above.
        assertEquals("file:///android_asset/privacys/privacy_cn.html", shadowOf(webView(privacy)).getLastLoadedUrl());

        // "Follow system" goes back to the system's language, now and after a restart.
        start(chooseLanguage("0"));
        // The expected locale is read from the system's own resources, so the test holds whatever
        // the device language is.
        Locale system = android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0);
        assertEquals(system, appLocale(MyApplication.getContext()));
        assertEquals(system, appLocale(restartedApplication()));
    }

    @Test
    public void protocolAtFirstRunNeedsTheBoxTickedAndShowsTheAgreement() throws Exception {
        // Without the flag the home screen shows the protocol dialog under the tag "protocol".
        HomeActivity home = startApp(false);
        DialogFragment protocol = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("protocol");
        assertNotNull(protocol);
        Dialog sheet = protocol.getDialog();
        assertTrue(sheet.isShowing());
        screenshot(sheet.getWindow().getDecorView(), "protocol-dialog");

        // Agreeing without ticking the box does nothing.
        sheet.findViewById(R.id.tv_agree).performClick();
        idle();
        assertTrue(sheet.isShowing());
        // A result of -1 is the default, so the flag was never stored.
        assertEquals(-1, CommSharedUtil.getInstance(home).getInt("protocol_flag", -1));

        // The agreement text opens the protocol page, whose file suffix is the current language
        // flag.
        sheet.findViewById(R.id.tv_agree_content).performClick();
        PribetraUserProtocolActivity page = (PribetraUserProtocolActivity) start(nextStarted());
        assertEquals("file:///android_asset/privacys/privacy_" + LocalLanguageUtils.getLanguageFlag(page) + ".html",
                shadowOf(webView(page)).getLastLoadedUrl());
        screenshot(page.getWindow().getDecorView(), "user-protocol");
        page.findViewById(R.id.protocol_go_back).performClick();
        // The back button finishes the page and leaves the dialog as it was.
        assertTrue(page.isFinishing());

        // Once the box is ticked, agree closes the dialog and stores the flag as 1, the value
        // startApp(true) presets.
        sheet.findViewById(R.id.cb_agree).performClick();
        sheet.findViewById(R.id.tv_agree).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals(1, CommSharedUtil.getInstance(home).getInt("protocol_flag", -1));
    }

    @Test
    public void disagreeingWithTheProtocolEndsTheApp() throws Exception {
        HomeActivity home = startApp(false);
        DialogFragment protocol = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("protocol");
        // exits is true when the click ends the process; the flag stays unset, so the next launch
        // asks again.
        assertTrue(exits(() -> protocol.getDialog().findViewById(R.id.tv_disagree).performClick()));
        assertTrue(home.isFinishing());
        assertEquals(-1, CommSharedUtil.getInstance(home).getInt("protocol_flag", -1));
    }

    @Test
    public void webPageThatCannotBeReachedOffersARetry() throws Exception {
        HomeActivity home = startApp(true);
        PublicWebActivity.launchActivity(home, "http://127.0.0.1:9/help", "Help");
        PublicWebActivity page = (PublicWebActivity) start(nextStarted());
        assertEquals("Help", text(page.getWindow().getDecorView(), R.id.title_tv));
        WebView web = webView(page);
        assertEquals("http://127.0.0.1:9/help", shadowOf(web).getLastLoadedUrl());

        // The host finds no such server: the page gives way to the retry text.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow WebView only records URLs, so the client callbacks are called by hand in the
        // order a real load would call them: started, error, finished.
        client.onPageStarted(web, "http://127.0.0.1:9/help", null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "http://127.0.0.1:9/help");
        client.onPageFinished(web, "http://127.0.0.1:9/help");
        View failed = page.findViewById(R.id.loading_failed_layout);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(page.getString(R.string.TK_Web_No_Network), text(page.getWindow().getDecorView(), R.id.loading_failed_tv));
        screenshot(page.getWindow().getDecorView(), "public-web-failed");

        // A click on the failure view reloads the page exactly once.
        failed.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // A second load without an error hides the retry text and shows the content again.
        client.onPageStarted(web, "http://127.0.0.1:9/help", null);   // this time the server answers
        client.onPageFinished(web, "http://127.0.0.1:9/help");
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_view_content).getVisibility());
    }

    // ---- the language switch as the Flutter settings page asks for it ----

    /** Dart asks for a language; the dialog asks to relaunch; OK relaunches (the process ends). */
    private Intent chooseLanguage(String languageCode) throws Exception {
        // Receives the value the native side returns to Dart; 0 is expected once OK is pressed.
        AtomicReference<Object> reply = new AtomicReference<>();
        // The dialog shown before the call is kept, so waitFor waits for a new
        // ChangeLanguageDialog and not one left from an earlier call.
        Dialog before = ShadowDialog.getLatestDialog();
        invokeFromDart("sdk_set_current_language", Map.of("languageCode", languageCode), reply);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ChangeLanguageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        screenshot(dialog.getWindow().getDecorView(), "change-language-dialog");
        // OK ends the process, which exits catches; the relaunch intent must be taken after that.
        assertTrue(exits(() -> dialog.findViewById(R.id.ok_btn).performClick()));
        assertEquals(0, reply.get());
        Intent relaunch = nextStarted();
        // Screens are torn down after the intent is taken and before the caller starts it, as when
        // a process ends and a new one begins.
        endProcess();
        return relaunch;
    }

    private static Locale appLocale(Context context) {
        // The first locale of the configuration is the one the app's resources use.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    // ---- the host's part: start from the launcher, start what the app starts ----

    /** Starts the app from its launcher entry until the home screen shows. */
    private HomeActivity startApp(boolean protocolAgreed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (protocolAgreed) {
            // A flag of 1 means the protocol was accepted, so no dialog appears at launch.
            CommSharedUtil.getInstance(app).putInt("protocol_flag", 1);
        }
        PackageManager pm = app.getPackageManager();
        // Providers, services and requested permissions are read from the manifest in a single
        // call.
        PackageInfo info = pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
        for (ProviderInfo provider : info.providers) {
            // Each provider is created with its manifest info, so its authority is registered
            // before any activity queries it.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        for (ServiceInfo service : info.services) {
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            ComponentName name = new ComponentName(app, type);
            Intent bind = new Intent().setComponent(name);
            // Each service is created, and its binder is registered for an intent naming it, so a
            // bindService to that component gets this binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                    Robolectric.buildService(type, bind).create().get().onBind(bind));
        }
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // The launch intent names the launcher activity; followToHome walks on from there.
        return followToHome(pm.getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts what the app starts, from this intent on, until the home screen shows. */
    private HomeActivity followToHome(Intent next) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> reached = new ArrayList<>();
        // Up to four screens are followed; for example, launcher entry then HomeActivity takes two
        // steps. A null next intent or a fifth screen fails with the list of screens reached.
        for (int step = 0; next != null && step < 4; step++) {
            Activity activity = start(next);
            reached.add(activity.getClass().getSimpleName());
            if (activity instanceof HomeActivity) {
                return (HomeActivity) activity;
            }
            // This pops the intent that the screen just started queued, if any.
            next = shadowOf(app).getNextStartedActivity();
        }
        throw new AssertionError("the home screen was not reached: " + reached);
    }

    private Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so any activity the app starts can be
        // driven here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup, so endProcess still reaches it if setup throws.
        started.add(controller);
        // setup runs create, start, resume and makes the window visible.
        controller.setup();
        // The main looper clock moves three seconds ahead, so delayed work posted during start
        // runs before the caller looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller.get();
    }

    /** The process ended: its screens are gone (the statics stay, as this host keeps one process). */
    private void endProcess() {
        // Newest first, as screens stacked on one another close; the order does not matter
        // afterwards because the list is cleared.
        Collections.reverse(started);
        for (ActivityController<? extends Activity> controller : started) {
            try {
                // A failure here is ignored for that screen only, so the rest are still torn down.
                controller.pause().stop().destroy();
            } catch (RuntimeException notRunning) {
                // a screen that never got going
            }
        }
        started.clear();
    }

    private static Intent nextStarted() {
        // The intent is removed from the queue, so each call sees the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    // ---- data the app keeps, written as it writes it ----

    private static void saveAlbumFile(String name) throws Exception {
        // The album folder is created if absent; the files go where the tab counts them.
        File album = new File(Util.rootPath + "/PhotoAlbum/");
        album.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(album, name))) {
            // The same small JPEG is written even under the .mp4 name; the count of 2 shows that
            // both files are counted.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    /** A download task as the native download list keeps it (DownloadVideoInfo). */
    private static JsonObject task(String id, String deviceId, int channel, String start, int state, int percent) {
        JsonObject task = new JsonObject();
        task.addProperty("DownloadId", id);
        task.addProperty("Name", id);
        // A null device becomes "none", used for tasks whose device does not matter.
        task.addProperty("DeviceId", deviceId == null ? "none" : deviceId);
        task.addProperty("DeviceAdrress", "Gate");
        task.addProperty("ChannellId", channel);
        task.addProperty("StartTime", start);
        // The end time is parsed from the start, moved 60,000 ms (one minute) later and formatted
        // back; the UI times repeat both values.
        task.addProperty("EndTime", StandInVideo.format(StandInVideo.parse(start) + 60_000));
        task.addProperty("UIStartTime", start);
        task.addProperty("UIEndTime", StandInVideo.format(StandInVideo.parse(start) + 60_000));
        task.addProperty("DownloadState", state);
        task.addProperty("DownloadPercen", percent);
        // Task files live in Util.downloadVideo, where the test later finds task 11's file.
        task.addProperty("VideoPath", Util.downloadVideo);
        task.addProperty("StreamType", 0);
        task.addProperty("platformType", 0);
        return task;
    }

    // ---- small helpers ----

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static WebView webView(Activity activity) {
        // The activity's WebView is found by searching its view tree, not by id.
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Depth-first search in child order; returns the first match, the root itself when it matches,
     * or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most 30 seconds. Each round runs the pending main-looper tasks and sleeps 20 ms
        // so background threads can post.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails the test there.
        assertTrue(done.getAsBoolean());
    }

    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // 720 by 1280 px is the 360 by 640 dp screen from the class's qualifiers, at xhdpi's
        // factor of 2.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // The layout pass is followed by an idle, so work posted during it runs before the caller
        // reads the views.
        decor.layout(0, 0, 720, 1280);
        idle();
    }

    private static void screenshot(View view, String name) throws Exception {
        // Bitmap.createBitmap rejects a size of 0, so a view never laid out yields a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
