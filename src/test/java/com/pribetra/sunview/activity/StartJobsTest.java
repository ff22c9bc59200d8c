/*
 * Runs the app's start-up screens under Robolectric by starting each activity from the intent the
 * app itself queued, so the tests follow the same chain of screens a real launch would.
 * launcherIntent prepares the declared providers, services and permissions and returns the launch
 * intent, start builds and resumes the screen, and nextScreen reads what that screen started next.
 * Every built controller goes into started, so endProcess can tear the screens down while the
 * static state stays. closeScreens then clears the saved settings so each test begins as a fresh
 * install.
 */
package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pribetra.sunview.ProcessExit.exits;
import static com.pribetra.sunview.ProcessExit.invokeFromDart;
import static com.pribetra.sunview.ProcessExit.restartedApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.languagelib.CommSharedUtil;
import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.custom.CustomConfiguration;
import com.pribetra.sunview.dialog.PrivacyNoticeDialog;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.utils.SharePreferenceConfig;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.stubs.ShadowDeviceManagerJni;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The start's own jobs, from the launcher entry as Android starts the app: the app lock, the first
 * run with its permissions, leaving with Back, coming back after the process was killed, and the
 * language chosen before. PNGs of the lock screen and its dialog go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {

    /**
     * Controllers in creation order, filled by start and by the restored-screen test; endProcess
     * reverses and empties it.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        // The process-wide security manager is reset first, so none set during the test carries
        // over into teardown or the next test.
        System.setSecurityManager(null);
        // Screens go first, so anything they save while being destroyed is overwritten by the
        // resets below.
        endProcess();
        // What the app keeps process-wide outlives a test here; the next test is a fresh install.
        AppSettingInfo info = AppInfoManager.getInstant().getMemoryAppInfo();
        if (info != null) {
            // Turns the app lock back off in the in-memory info and saves it, undoing
            // turnAppLockOnAndLeave.
            info.setOpenAuthID(false);
            AppInfoManager.getInstant().saveAppInfo(info);
        }
        // The privacy agreement is reset, so the NA01 test sees its notice again on a later run.
        SharePreferenceConfig.Companion.getInstance().putIsPrivacyAgreement(false);
        // Drops the language and protocol keys from CommSharedUtil's storage, so a language chosen
        // in one test is not applied in the next.
        for (String key : new String[]{"protocol_flag", "change_language", "save_language", "key_app_language"}) {
            CommSharedUtil.getInstance(RuntimeEnvironment.getApplication()).remove(key);
        }
    }

    @Test
    public void appLockLetsInOnAMatchingFingerprintOnly() throws Exception {
        // Leaves the lock setting on with no screens open, as a fresh launch would find it.
        turnAppLockOnAndLeave();
        fingerprints().setIsHardwareDetected(true);
        // Hardware present and one finger enrolled, so the launch screen is expected to show the
        // biometric prompt rather than a dialog.
        fingerprints().setDefaultFingerprints(1);

        // The launcher intent resolves to FingerprintActivity, which the cast relies on.
        FingerprintActivity lock = (FingerprintActivity) start(launcherIntent(true));
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        screenshot(lock.getWindow().getDecorView(), "fingerprint-lock");

        // A finger that does not match leaves the user on the lock screen (the prompt says so).
        ShadowBiometricPrompt.failCurrentSessionOnce();
        idle();
        assertFalse(lock.isFinishing());
        assertNull(nextScreen());

        // Only a successful session starts SplashActivity and finishes the lock screen.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void appLockFallsBackToTheScreenLockAndGoesStraightInWithoutOne() throws Exception {
        turnAppLockOnAndLeave();
        KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        // A secure keyguard with no enrolled finger is the case where the enrol dialog and the
        // credential fallback are offered.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        // No finger enrolled: with a screen lock the app offers to enrol one or to use the lock.
        fingerprints().setIsHardwareDetected(true);
        FingerprintActivity lock = (FingerprintActivity) start(launcherIntent(true));
        Dialog enrol = ShadowDialog.getLatestDialog();
        assertTrue(enrol.isShowing());
        screenshot(enrol.getWindow().getDecorView(), "fingerprint-enrol-dialog");
        // The dialog's cancel button is expected to lead to the device credential request checked
        // next.
        enrol.findViewById(R.id.delete_dialog_cancel).performClick();

        ShadowActivity.IntentForResult credential = shadowOf(lock).getNextStartedActivityForResult();
        // The screen starts the confirm-credential intent for a result with request code 100.
        assertEquals(100, credential.requestCode);
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, credential.intent.getAction());
        // A cancelled result keeps the lock screen open; only RESULT_OK moves on to
        // SplashActivity.
        shadowOf(lock).receiveResult(credential.intent, Activity.RESULT_CANCELED, null);
        assertFalse(lock.isFinishing());
        shadowOf(lock).receiveResult(credential.intent, Activity.RESULT_OK, null);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Ends the first half, so the second launch builds a new lock screen.
        endProcess();

        // Without any screen lock and no fingerprint hardware the app goes straight in.
        shadowOf(keyguard).setIsKeyguardSecure(false);
        // Both checks are off now, so no prompt or dialog is expected and SplashActivity follows
        // at once.
        fingerprints().setIsHardwareDetected(false);
        start(launcherIntent(true));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appLockAlsoAsksWhenANotificationTapStartsTheApp() throws Exception {
        turnAppLockOnAndLeave();
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(1);
        // Called only for its setup of providers, services and permissions; the tap intent below
        // targets FingerprintActivity directly.
        launcherIntent(true);
        // Carries the notification-click action and an AlarmPushMessage extra, so the lock screen
        // is entered with a push payload instead of from the launcher.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), FingerprintActivity.class)
                .setAction("websocket.push.notification.click")
                .putExtra("AlarmPushMessage", "[{\"device_id\":\"Porch-id\",\"device_name\":\"Porch\",\"channel_name\":\"\"}],push_v2:"
                        + "{\"chn\":1,\"src_id\":1,\"main_type\":1,\"sub_type\":2,\"time\":\"2026-12-17 08:00:00\"}");

        start(tap);
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        // Only the Splash intent appears after authentication, so the pushed message opens no
        // screen of its own before it.
        assertNull(nextScreen());   // nothing opens before the finger is checked
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstRunSetsUpStorageAndShowsTheLogoUntilHomeOnceThePermissionsAreGiven() throws Exception {
        // No permissions are granted here, so SplashActivity must ask for them.
        start(launcherIntent(false));
        // The launch screen is expected to forward straight to SplashActivity.
        SplashActivity splash = (SplashActivity) start(nextStarted());
        // Storage folders at Util's paths must exist once the splash has been created.
        assertTrue(new File(Util.rootPath).isDirectory());
        assertTrue(new File(Util.strPath).isDirectory());
        assertTrue(new File(Util.downloadVideo).isDirectory());
        assertTrue(splash.findViewById(R.id.welcome_icon).isShown());
        screenshot(splash.getWindow().getDecorView(), "splash");

        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, asked[0]);
        // A fresh int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        int[] granted = new int[asked.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The result is handed to the activity directly, with the request code it used.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        // The looper clock is advanced by hand: nothing has started after 1500 ms, and
        // HomeActivity has started by 2100 ms, so the splash delay lies between these two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(nextScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTheFirstPermissionEndsTheApp() throws Exception {
        start(launcherIntent(false));
        SplashActivity splash = (SplashActivity) start(nextStarted());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        // PERMISSION_DENIED for every requested permission, including the first one.
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);

        // The refusal is expected to end the process, which exits reports as true, and no further
        // screen is started.
        assertTrue(exits(() -> splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused)));
        assertNull(nextScreen());
    }

    @Test
    public void backOnceWarnsAndBackTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        HomeActivity home = startApp();
        // The first press only shows the exit toast and keeps the screen.
        home.onBackPressed();
        assertEquals(home.getString(R.string.TK_ExitTheApp), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The second press within 2 s closes every screen and ends the process.
        assertTrue(exits(home::onBackPressed));
        assertTrue(home.isFinishing());
    }

    @Test
    public void screenRestoredAfterTheProcessWasKilledGoesBackThroughTheLauncher() throws Exception {
        startApp();
        endProcess();
        // Android kills the process in the background and later restores the screen the user left:
        // the new process starts with MyApplication.onCreate, which marks the app as recycled.
        MyApplication.isAppRecycled = true;
        // Holds the restored screen, since its creation runs inside the lambda given to exits.
        AtomicReference<Activity> restored = new AtomicReference<>();
        assertTrue(exits(() -> {
            // The controller is recorded so endProcess tears this half-created screen down too;
            // its catch covers one that never got past create.
            ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class);
            started.add(controller);
            restored.set(controller.create().get());
        }));
        Intent relaunch = nextStarted();
        assertEquals(FingerprintActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch must clear the task, so the restored screen does not stay under the new
        // start.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        start(relaunch);   // the launcher entry clears the mark
        assertFalse(MyApplication.isAppRecycled);
    }

    @Test
    public void languageChosenBeforeIsAppliedFromTheFirstScreenOn() throws Exception {
        startApp();
        AtomicReference<Object> reply = new AtomicReference<>();
        // Language code "3" is the value this test expects to end up as Russian.
        invokeFromDart("sdk_set_current_language", Map.of("languageCode", "3"), reply);
        // The language dialog appears asynchronously, so the loop idles the main looper every 20
        // ms for at most 30 s of wall time before clicking it.
        long end = System.currentTimeMillis() + 30_000;
        while (!(ShadowDialog.getLatestDialog() instanceof com.pribetra.sunview.dialog.ChangeLanguageDialog)
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // "Not now": the choice is kept but the app is not relaunched.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        // A reply of 0 is what the bridge returned for the request.
        assertEquals(0, reply.get());
        endProcess();

        // The next start: the application's context and the first screen are in Russian.
        Locale russian = new Locale("ru", "RU");
        // A restarted application must already carry the saved locale in its own resources, before
        // any screen runs.
        assertEquals(russian, restartedApplication().getResources().getConfiguration().getLocales().get(0));
        start(launcherIntent(true));
        assertEquals(russian, MyApplication.getContext().getResources().getConfiguration().getLocales().get(0));
        // The in-memory app info also holds language 3 after the new start.
        assertEquals(3, AppInfoManager.getInstant().getMemoryAppInfo().getCurrentLanguage());
        // The choice is applied, but it is not reported as a pending language change.
        assertEquals(-1, LocalLanguageUtils.getChangeLanguageType(MyApplication.getContext()));
    }

    @Test
    public void networkGoingAndComingBackIsPassedToTheDeviceLibrary() throws Exception {
        startApp();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The phone loses its network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Sent as the connectivity change broadcast; idle lets the receiver run before the check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        // The expected values are what ShadowDeviceManagerJni recorded from the app's last report.
        assertEquals("0.0.0.0/0", ShadowDeviceManagerJni.phoneAddress());

        // Wi-Fi comes back.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The new network is given Wi-Fi transport, and the capabilities are attached to the
        // active network so the app can query them.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertEquals("0.0.0.0/1", ShadowDeviceManagerJni.phoneAddress());
    }

    @Test
    public void anNa01AppShowsItsPrivacyNoticeOnEachStartUntilAcceptedWithDoNotShowAgain() throws Exception {
        // The app type must be set before startApp, because the configuration is read when the
        // screens start.
        setAppType(APPType.NA01);
        startApp();
        Dialog notice = privacyNotice();
        assertNotNull(notice);
        screenshot(notice.getWindow().getDecorView(), "privacy-notice");
        // OK without the tick closes the notice for this start only.
        notice.findViewById(R.id.ok_btn).performClick();   // agreed, but without the tick
        assertFalse(notice.isShowing());
        endProcess();

        startApp();
        notice = privacyNotice();
        assertNotNull(notice);   // asked again
        // Ticking the box is expected to swap its text to the checked string before OK is pressed.
        notice.findViewById(R.id.no_pops_up).performClick();
        assertEquals(notice.getContext().getString(R.string.ttf_item_checkbox_s),
                ((TextView) notice.findViewById(R.id.no_pops_up)).getText().toString());
        notice.findViewById(R.id.ok_btn).performClick();
        endProcess();

        startApp();
        // The third start shows no notice after OK was pressed with the tick set.
        assertNull(privacyNotice());
    }

    /** The privacy notice on screen, or null. */
    private static PrivacyNoticeDialog privacyNotice() {
        // Notices shown and dismissed on earlier starts stay in the shown list, so only one still
        // showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivacyNoticeDialog && dialog.isShowing()) {
                return (PrivacyNoticeDialog) dialog;
            }
        }
        return null;
    }

    /** The app type, as app_config.json's "app_type" gives it (read on each use through CustomConfigureManager). */
    private static void setAppType(String type) throws Exception {
        // Reaches the configuration already loaded in the CustomConfigureManager singleton and
        // changes it in place; this depends on that field being set when the method is called.
        java.lang.reflect.Field loaded = CustomConfigureManager.class.getDeclaredField("customConfiguration");
        loaded.setAccessible(true);
        ((CustomConfiguration) loaded.get(CustomConfigureManager.getInstant())).setApp_type(type);
    }

    // ---- the app lock setting, as the Flutter settings page sets it ----

    private void turnAppLockOnAndLeave() throws Exception {
        startApp();
        AtomicReference<Object> reply = new AtomicReference<>();
        // Sets openAuthID to true through the same bridge call the settings page uses.
        invokeFromDart("sdk_reset_alarm_noti", Map.of("alarm_noti_key", "openAuthID", "value", true), reply);
        long end = System.currentTimeMillis() + 30_000;
        // This loop only sleeps and does not idle the main looper; the reply is awaited for at
        // most 30 s.
        while (reply.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // 0 is the reply checked for success; a timeout leaves null, and the assertion fails.
        assertEquals(0, reply.get());
        endProcess();
        // Drops the intents queued during this run, so the tests' nextScreen calls see only what
        // the next launch starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static ShadowFingerprintManager fingerprints() {
        // The shadow of the application's FingerprintManager, where hardware and enrolment are
        // set.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    // ---- the host's part ----

    /** The launcher's intent; the providers and services the manifest declares are set up, and the permissions granted or not. */
    private static Intent launcherIntent(boolean grant) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // One lookup returns the declared providers, services and requested permissions together.
        PackageInfo info = pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
        for (ProviderInfo provider : info.providers) {
            // Each provider is created with its manifest info, so its authority is registered
            // before any screen uses it.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // Each service is created and its onBind result registered, so a bindService for that
        // component gets this binder.
        for (ServiceInfo service : info.services) {
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            ComponentName name = new ComponentName(app, type);
            Intent bind = new Intent().setComponent(name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                    Robolectric.buildService(type, bind).create().get().onBind(bind));
        }
        if (grant) {
            // Grants every permission the manifest requests; with false, none are granted and the
            // app must ask.
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        return pm.getLaunchIntentForPackage(app.getPackageName());
    }

    private HomeActivity startApp() throws Exception {
        Intent next = launcherIntent(true);
        // Follows at most four screens and returns the first HomeActivity, for example launch
        // screen, then splash, then home in three steps; a null intent or a fourth non-home screen
        // fails.
        for (int step = 0; next != null && step < 4; step++) {
            Activity activity = start(next);
            if (activity instanceof HomeActivity) {
                return (HomeActivity) activity;
            }
            next = nextScreen();
        }
        throw new AssertionError("the home screen was not reached");
    }

    private Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name one explicitly.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        // setup takes the screen through create, start, post-create, resume and visible.
        controller.setup();
        // Advances looper time by 3 s, which covers the splash delay seen in the first-run test,
        // so the next screen's intent is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller.get();
    }

    /** The process ended: its screens are gone (the statics stay, as this host keeps one process). */
    private void endProcess() {
        // Newest first, so a screen is destroyed before the one that started it.
        Collections.reverse(started);
        for (ActivityController<? extends Activity> controller : started) {
            try {
                // Some screens finish or fail during create, and pause or stop then throws.
                controller.pause().stop().destroy();
            } catch (RuntimeException notRunning) {
                // a screen that never got going
            }
        }
        // Clearing the list keeps a second endProcess from touching screens already gone.
        started.clear();
    }

    private static Intent nextStarted() {
        Intent intent = nextScreen();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** The next screen the app started, or null (the system's permission dialogs are passed over). */
    private static Intent nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call takes the intent off the queue, so the permission requests skipped here are
        // gone for good.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    private static void idle() {
        // Runs the tasks that are already due without advancing the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void screenshot(View view, String name) throws Exception {
        // Idles first, so pending layout has run and the view has its size.
        idle();
        // createBitmap rejects a width or height of zero, so a view that was never laid out still
        // gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
