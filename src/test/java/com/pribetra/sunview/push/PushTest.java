/*
 * Robolectric tests of the app's push path. Before every test, a local PushServer is started and
 * the service URI and notification cache URL are pointed at it. Process-wide singletons and
 * Firebase state are reset, and the manifest's providers are created. WebSocketClientService is
 * created and its binder handed to the shadow application before HomeActivity is set up, so Home's
 * bind reaches that instance. Tests then drive the server (push, drop, keep) or fire tap intents,
 * and poll with await until the app reacts. Notifications are read back through the shadow
 * NotificationManager, walked by texts and drawn by screenshot; stop takes Home down only through
 * the lifecycle steps it has not yet passed.
 */
package com.pribetra.sunview.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.pribetra.sunview.service.NotificationService;
import com.pribetra.sunview.R;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.fragment.DeviceManagerFragment;
import com.pribetra.sunview.fragment.MeFragment;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.stubs.ShadowDeviceManagerJni;
import com.pribetra.sunview.stubs.StandInDevices;
import com.pribetra.sunview.activity.FingerprintActivity;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.stubs.servers.PushServer;
import com.idlefish.flutterboost.FlutterBoost;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.mvp.presenter.SplashActivityPre;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.utils.AppTokenSPUtils;
import com.pribetra.sunview.utils.NotificaitonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodChannel;

/**
 * Push: HomeActivity starts and binds WebSocketClientService (through HomeActivityPre), which connects
 * to the stand-in push server on this machine (stubs/servers PushServer, pointed at through
 * WebSocketClientService.pushServerUri), registers the phone, reconnects when dropped, and turns a
 * message pushed while the app is in the background into a notification whose tap opens the app
 * through FingerprintActivity's push intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    /**
     * Started fresh in startServerAndHome and ended in stop, so no test sees another test's
     * connections or registrations.
     */
    private PushServer server;
    /**
     * Set up in startServerAndHome; several tests pause and stop it themselves, which is why stop
     * checks its state first.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Created before Home so its binder can be registered before Home's bind; it only receives
     * onStartCommand once Home has asked for the start.
     */
    private ServiceController<WebSocketClientService> service;

    /**
     * Runs before each test. It repeats what a fresh process start would give, because statics,
     * threads and Firebase instances live on in the JVM between tests.
     */
    @Before
    public void startServerAndHome() throws Exception {
        // begin returns the server itself, so one expression starts it and keeps it.
        server = new PushServer().begin();
        WebSocketClientService.pushServerUri = server.uri();
        NotificaitonUtils.pushCacheUrl = server.cacheUrl();
        MyApplication.isAppRecycled = false;   // cleared by the launcher on a real start; Home is started directly
        // a new process: the last one's token thread (asking Firebase every 500 ms) is gone; left running it
        // deadlocks with the provider's initialisation below (the two take Firebase's locks in opposite order)
        for (Thread old : Thread.getAllStackTraces().keySet()) {
            // Only the service's UpdateTokenThread is stopped. join waits at most 10 seconds, so a
            // thread that does not end cannot hang the setup forever.
            if (old instanceof WebSocketClientService.UpdateTokenThread) {
                ((WebSocketClientService.UpdateTokenThread) old).setThreadRunning(false);
                old.join(10_000);
            }
        }
        // Clearing must come after the old token thread is gone and before the providers are
        // created at the lines below, where FirebaseInitProvider builds the default app again.
        FirebaseApp.clearInstancesForTest();   // a new process: FirebaseInitProvider initialises it anew
        // a new process: no activities, no home tab fragments (singletons), no alarm waiting for its camera
        AppActivityManager.getInstance().getActivityLinkedList().clear();
        // Each tab's static fields typed as the tab class itself are nulled through reflection, so
        // the next access builds a new fragment; other static fields are left as they are.
        for (Class<?> tab : new Class<?>[]{DeviceManagerFragment.class, AlarmsFragment.class, MeFragment.class}) {
            for (Field field : tab.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == tab) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The last test leaves such a waiting job when its camera comes back late, so it is
        // cancelled here.
        DevicePushControl.cancelWaitingDeviceOnlineJob();

        // the host's part: the providers the manifest declares are created (the app's foreground/background
        // watch comes with them), the service Home starts and binds is created, hands its binder and gets the start
        Application app = RuntimeEnvironment.getApplication();
        // The providers come from the package's own manifest via GET_PROVIDERS. asSubclass fails
        // at once if a declared name is not a ContentProvider.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        ComponentName name = new ComponentName(app, WebSocketClientService.class);
        Intent bind = new Intent().setComponent(name);
        service = Robolectric.buildService(WebSocketClientService.class, bind).create();
        // Robolectric does not bind on its own, so the shadow is told which component and binder
        // answer this intent; this must happen before Home's setup issues the bind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.get().onBind(bind));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // getNextStartedService removes the intent from the shadow's queue of started services;
        // the assert shows Home's start went to this service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebSocketClientService.class.getName(), started.getComponent().getClassName());
        // Delivers that same intent with flags 0 and startId 1, which runs the service's
        // onStartCommand as the system would after startService.
        service.withIntent(started).startCommand(0, 1);
    }

    /**
     * Runs after each test, even one that already stopped Home.
     */
    @After
    public void stop() throws Exception {
        // the app is closed: its home screen (whose tabs watch the app's process-wide events) goes
        Lifecycle.State state = home.get().getLifecycle().getCurrentState();
        // The state is read once, before any step. A RESUMED Home is paused and then stopped,
        // because RESUMED is also at least STARTED. A Home the test already stopped is only
        // destroyed.
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            home.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            home.stop();
        }
        home.destroy();
        // The service is destroyed after Home, which had bound it, and the server is ended last so
        // the service's socket closes against a live peer.
        service.destroy();
        server.end();
    }

    /** Runs the main looper (the service's heart beat) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;   // the app's own waits run in real time (threads, coroutines)
        // Each round advances the main looper by 100 ms of scheduled time and sleeps 50 ms of real
        // time, so background threads get to run. A 20 second budget therefore allows at most
        // about 400 rounds.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a condition that became true on
        // the last round still passes; the message names what was awaited.
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Depth-first walk that appends each TextView's text before descending into group children,
     * giving the texts in layout order. It returns the list it was given, so callers can chain or
     * assert on it directly.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Draws a notification's view at a phone's width into target/screens/NAME.png. */
    private static void screenshot(View view, String name) throws Exception {
        // Config sets xhdpi, a density of 2, so 720 px is the 360 dp screen width. The height is
        // left unspecified, so the notification takes its natural height.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects a zero height, so a view that measures 0 px tall still gets a 1 px
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);   // the shade behind the notification
        view.draw(canvas);
        // The path is relative to the working directory of the test run; mkdirs creates
        // target/screens on the first run.
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theServiceRegistersThePhoneAndRegistersAgainAfterTheServerDropsIt() throws Exception {
        // A registration is waited for first: until the service has connected and sent it,
        // registrationOf would return null.
        await("registered", () -> !server.registered().isEmpty());
        String udid = AppTokenSPUtils.INSTANCE.getUDID();
        JsonObject registration = server.registrationOf(udid);
        assertNotNull(server.registered().toString(), registration);
        // The push_id and producer values are the ones the service sends; they are checked as
        // plain values.
        assertEquals("1000", registration.get("push_id").getAsString());
        assertEquals(-1, registration.get("producer").getAsInt());
        assertTrue(registration.has("language"));
        // The client id handed to the native layer joins the prefix 1:, the UDID and the push_id.
        // For a UDID u it is 1:u_1000.
        assertEquals("1:" + udid + "_1000", ShadowDeviceManagerJni.apnsClientId());
        // A separate wait, because registerSuccess is set only when the server's answer to the
        // registration has been handled, after the server has recorded it.
        await("registration answered", () -> AppTokenSPUtils.INSTANCE.getRegisterSuccess());

        server.dropAll();
        // connections counts every connection the server has accepted, so 2 means the first plus
        // one after the drop. The ping is retried in each round until push reports true.
        await("connected again", () -> server.connections() >= 2 && server.push(udid, "{\"cmd\":\"ping\"}"));
    }

    @Test
    public void alarmsPushedWhileTheAppIsInTheBackgroundAreNotifiedAndATapOpensTheAppWithThem() throws Exception {
        await("registered", () -> !server.registered().isEmpty());
        // The first UDID the server recorded, which is this phone's registration.
        String udid = server.registered().get(0);
        home.pause().stop();   // the user leaves the app
        // One second of looper time lets the app's background watch see the stop before anything
        // is pushed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A plain titled message, expected to show its title as a notification.
        assertTrue(server.push(udid, "{\"data\":{\"title\":\"Motion alarm\",\"body\":\"Garage 2026-12-17 08:00:00\"}}"));
        // an alarm as the platform pushes it: its messages, then its kind
        String porch = "[{\\\"device_id\\\":\\\"Porch-id\\\",\\\"device_name\\\":\\\"Porch\\\",\\\"channel_name\\\":\\\"\\\",\\\"time\\\":\\\"2026-12-17 08:00:05\\\"}],push_v2:"
                + "{\\\"chn\\\":1,\\\"src_id\\\":-1,\\\"main_type\\\":1,\\\"sub_type\\\":2}";
        // The body is spliced into the JSON by concatenation, so porch carries backslash-escaped
        // quotes; the parsed body is then the messages array, then ,push_v2:, then the kind
        // object.
        assertTrue(server.push(udid, "{\"data\":{\"title\":\"Porch\",\"body\":\"" + porch + "\"}}"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // At least two, because each of the two pushes is expected to raise its own notification.
        await("two notifications", () -> shadowOf(manager).getAllNotifications().size() >= 2);

        List<String> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            Context context = RuntimeEnvironment.getApplication();
            // The RemoteViews are inflated into a FrameLayout parent, so their layout params
            // resolve as in a shade.
            View view = notification.contentView.apply(context, new FrameLayout(context));
            texts(view, shown);
            screenshot(view, "push-" + context.getResources().getResourceEntryName(notification.contentView.getLayoutId()));
        }
        assertTrue(shown.toString(), shown.contains("Motion alarm"));
        // These are the texts the alarm layout renders from the Porch push: the alarm kind, device
        // name, channel number and time, each with its label.
        assertTrue(shown.toString(), shown.containsAll(List.of("Alarm move", "Device name:Porch", "Channel:1", "Time:2026-12-17 08:00:05")));
        Notification last = shadowOf(manager).getAllNotifications().get(0);
        // The saved intent is what the PendingIntent would send on a tap, so its component, action
        // and extra are what the app receives.
        Intent tap = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals(FingerprintActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("websocket.push.notification.click", tap.getAction());
        // The extra carries the pushed message text; the check only looks for the alarm's day.
        assertTrue(tap.getStringExtra("AlarmPushMessage").contains("2026-12-17"));
    }

    private static String alarm(String device, String time) {
        // Builds the body of one alarm: a one-element messages array whose device_id is the name
        // plus -id, then push_v2 with channel 1 and the time. For example, alarm("Porch", t) gives
        // device_id Porch-id, device_name Porch.
        return "[{\"device_id\":\"" + device + "-id\",\"device_name\":\"" + device + "\",\"channel_name\":\"\"}],push_v2:"
                + "{\"chn\":1,\"src_id\":1,\"main_type\":1,\"sub_type\":2,\"time\":\"" + time + "\"}";
    }

    /** A pushed alarm as the server sends it: {"data":{"title":device,"body":messages,push_v2:kind}}. */
    private static String pushed(String device, String body) {
        JsonObject data = new JsonObject();
        data.addProperty("title", device);
        data.addProperty("body", body);
        JsonObject message = new JsonObject();
        message.add("data", data);
        return message.toString();
    }

    @Test
    public void anAlarmAfterATemperatureAlarmShowsNoTemperatureOrNameOfIt() throws Exception {
        await("registered", () -> !server.registered().isEmpty());
        String udid = server.registered().get(0);
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The first push carries temp_type, temp_value, temp_unit and name fields and a different
        // main_type and sub_type. The second push, made by alarm, has none of them.
        assertTrue(server.push(udid, pushed("Door", "[{\"device_id\":\"Door-id\",\"device_name\":\"Door\",\"channel_name\":\"\",\"time\":\"2026-12-17 08:00:00\","
                + "\"temp_type\":1,\"temp_value\":38.5,\"temp_unit\":0,\"name\":\"Alice\"}],push_v2:{\"chn\":1,\"src_id\":-1,\"main_type\":7,\"sub_type\":6}")));
        assertTrue(server.push(udid, pushed("Porch", alarm("Porch", "2026-12-17 08:00:05"))));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await("two alarms", () -> shadowOf(manager).getAllNotifications().size() >= 2);

        Context context = RuntimeEnvironment.getApplication();
        // The notification with id 2 is the one the test treats as the second push, the Porch
        // alarm.
        View porch = shadowOf(manager).getNotification(2).contentView.apply(context, new FrameLayout(context));
        assertTrue(texts(porch, new ArrayList<>()).toString(), texts(porch, new ArrayList<>()).contains("Alarm move"));
        // These two content rows must be hidden, so nothing carried over from the earlier push is
        // shown on the Porch alarm.
        assertEquals(View.GONE, porch.findViewById(R.id.tv_Content_3).getVisibility());
        assertEquals(View.GONE, porch.findViewById(R.id.tv_Content_4).getVisibility());
    }

    @Test
    public void theHundredthAlarmStaysShownWhenTheEarlierOnesAreCleared() throws Exception {
        await("registered", () -> !server.registered().isEmpty());
        String udid = server.registered().get(0);
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // 101 pushes with distinct times: minutes i / 60 and seconds i % 60. For example, i = 1
        // gives 08:00:01, i = 60 gives 08:01:00 and i = 101 gives 08:01:41.
        for (int i = 1; i <= 101; i++) {
            assertTrue(server.push(udid, pushed("Porch", alarm("Porch", String.format("2026-12-17 08:%02d:%02d", i / 60, i % 60)))));
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The test looks notifications up by id 101 and 100, one id for each of the 101 alarms
        // pushed.
        await("the 101st alarm", () -> shadowOf(manager).getNotification(101) != null);
        // the first 99 are cleared, the 100th and 101st are shown
        assertNotNull(shadowOf(manager).getNotification(100));
        // Exactly two remain, so every earlier notification must have been cancelled rather than
        // merely replaced.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void alarmsTheServerKeptWhileThePhoneWasAwayBecomeLocalAlarmsWhenANotificationIsTapped() throws Exception {
        await("registered", () -> !server.registered().isEmpty());
        String udid = server.registered().get(0);
        // the app's storage and alarm database are process-wide: opened anew here, as a new process's start does
        new SplashActivityPre(null, null).initStorage();
        DeviceManager.getInstant().initDeviceManager();
        // Both alarms are held by the server for this UDID, to be handed over on the app's request
        // rather than pushed now.
        server.keep(udid, alarm("Garage", "2026-12-17 07:00:00"));
        server.keep(udid, alarm("Porch", "2026-12-17 07:05:00"));

        // The intent a notification tap sends, built by hand with the Porch alarm as its extra.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), FingerprintActivity.class)
                .setAction("websocket.push.notification.click").putExtra("AlarmPushMessage", alarm("Porch", "2026-12-17 07:05:00"));
        Robolectric.buildActivity(FingerprintActivity.class, tap).setup();

        // getRecentAlarmFromDB returns the stored alarms as one string. The wait ends once the
        // tapped Porch alarm is there.
        await("kept alarms stored", () -> AlarmManager.getInstant().getRecentAlarmFromDB("", 0).contains("Porch"));
        String stored = AlarmManager.getInstant().getRecentAlarmFromDB("", 0);
        // Garage was never tapped, so its presence with its own time shows the server's kept
        // alarms were fetched and stored too.
        assertTrue(stored, stored.contains("Garage") && stored.contains("07:00:00"));
    }

    @Test
    public void aDeviceTheAddPageFinishesWithGetsItsAppPushSwitchedOn() throws Exception {
        new SplashActivityPre(null, null).initStorage();
        DeviceManager.getInstant().initDeviceManager();
        // The device is added with setAPPPush 0 and notShowAlarmInfo 1, the opposite of what the
        // final wait expects.
        List<?> added = DeviceManager.getInstant().addDevice("{\"nickName\":\"Garage\",\"address\":\"cam.garage.lan\",\"localPort\":30001,"
                + "\"user\":\"admin\",\"password\":\"secret\",\"phoneNum\":\"\",\"netLinkType\":1,\"platformType\":-1,\"setAPPPush\":0,\"notShowAlarmInfo\":1}");
        // addDevice's second element is a list whose second element is the new device's id.
        String garage = (String) ((List<?>) added.get(1)).get(1);

        // the add page tells the app the device's setup has ended, as Dart does
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("devId", garage);
        arguments.put("deviceOperate", false);
        // The call goes through the engine's channel as if from Dart, with deviceOperate false.
        // The Result callbacks ignore the answer, because the outcome is judged from the device's
        // stored info.
        FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger().invokeFromDart(
                "sv_sdk_method_channel", "sdk_set_device_operate", arguments, new MethodChannel.Result() {
                    public void success(Object result) { }
                    public void error(String code, String message, Object details) { }
                    public void notImplemented() { }
                });

        // the push is switched on, and then its alarms are shown again
        await("push switched on", () -> DeviceManagerJni.getInstant().getDeviceInfoAndUpdate(garage).contains("\"setAPPPush\":1")
                && DeviceManagerJni.getInstant().getDeviceInfoAndUpdate(garage).contains("\"notShowAlarmInfo\":0"));
    }

    @Test
    public void theServerAskingForANewTokenMakesTheAppDropItsOldFcmToken() throws Exception {
        await("registered", () -> !server.registered().isEmpty());
        String udid = server.registered().get(0);
        // A known token to watch, saved after registration so registering does not overwrite it.
        AppTokenSPUtils.saveToken("token-before");

        // the server's answer to get_update_token: renew. The old token goes through FirebaseMessaging (FirebaseApp
        // from the app's resources); a new one needs Play services, which this host has not.
        assertTrue(server.push(udid, "{\"cmd\":\"get_update_token\",\"code\":0}"));
        // Writing the empty string first keeps the comparison from failing when getToken returns
        // null.
        await("old token dropped", () -> "".equals(AppTokenSPUtils.getToken()));
    }

    @Test
    public void aFirebaseMessageAndANewTokenReachTheAppsMessagingService() throws Exception {
        // Clears earlier tests' log lines, so logged matches only this test's output.
        ShadowLog.clear();
        Context app = RuntimeEnvironment.getApplication();
        RemoteMessage message = new RemoteMessage.Builder("1000@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Motion alarm").addData("gcm.n.body", "Garage 2026-12-17 08:00:00").build();
        // Play services hands a message to the app's receiver, which starts the app's messaging service with it
        Intent fromPlay = message.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE")
                .setComponent(new ComponentName(app, FirebaseInstanceIdReceiver.class)).addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        app.sendBroadcast(fromPlay);
        List<Intent> started = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so intents for other services are
        // dropped and only the messaging service's is kept.
        await("messaging service started", () -> {
            Intent next = shadowOf((Application) app).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(SumViewFirebaseMessagingService.class.getName())) {
                started.add(next);
            }
            return !started.isEmpty();
        });
        // The service is built from the intent the receiver started, so onStartCommand sees
        // exactly what the receiver forwarded.
        SumViewFirebaseMessagingService messaging = Robolectric.buildService(SumViewFirebaseMessagingService.class, started.get(0))
                .create().startCommand(0, 1).get();
        await("message logged", () -> logged("onMessageReceived: Motion alarm , Garage 2026-12-17 08:00:00"));

        // a renewed token comes in the same way (FirebaseMessaging's NEW_TOKEN intent, handled on the service's thread)
        messaging.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-after"));
        assertTrue(logged("onNewToken: token-after"));
    }

    private static boolean logged(String text) {
        // Matches by substring within entries of the Push_Tag tag only, so other tags and
        // surrounding words do not matter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Push_Tag")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theNotificationServiceCancelsTheNotificationItIsGiven() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications on one channel under ids 7 and 8, so the service must pick the right
        // one.
        manager.notify(7, new Notification.Builder(app, "notification_service").setContentTitle("Garage").build());
        manager.notify(8, new Notification.Builder(app, "notification_service").setContentTitle("Porch").build());

        // The num extra carries the id to cancel, here 7. startCommand runs the service's handling
        // of that intent.
        Robolectric.buildService(NotificationService.class,
                new Intent("com.android.demo.notificationdemo.ACTION_DELETE").putExtra("num", 7)).create().startCommand(0, 1);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // Only id 8 remains, shown by its title.
        assertEquals("Porch", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void anAlarmTappedWhileItsCameraIsOfflinePlaysOnceTheCameraIsBackOnline() throws Exception {
        new SplashActivityPre(null, null).initStorage();
        DeviceManager.getInstant().initDeviceManager();
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"Porch\",\"netLinkType\":2,\"UUID\":\"SVPUSH01\",\"user\":\"admin\",\"password\":\"admin\"}");
        String porch = (String) ((List<?>) added.get(1)).get(1);
        // Status 1 is waited for before the camera is taken offline, so the later drop to status 0
        // is an actual change the app observed.
        await("camera online", () -> DeviceManager.getInstant().getDeviceInfoByDeviceID(porch).getStatus() == 1);
        // The id the camera reports for itself, used below as device_id in the tapped alarm.
        String ownId = DeviceManager.getInstant().getDeviceInfoAndUpdate(porch).getIDFromDevice();
        StandInDevices.device(porch).online = false;   // the camera loses its network
        await("camera offline", () -> DeviceManager.getInstant().getDeviceInfoByDeviceID(porch).getStatus() == 0);

        // the user taps the camera's alarm notification while the app is in the background
        home.pause().stop();
        // The alarm names the camera by its own reported id rather than the app's device id.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), FingerprintActivity.class).setAction("websocket.push.notification.click")
                .putExtra("AlarmPushMessage", "[{\"device_id\":\"" + ownId + "\",\"device_name\":\"Porch\",\"channel_name\":\"\"}],push_v2:"
                        + "{\"chn\":1,\"src_id\":1,\"main_type\":1,\"sub_type\":2,\"time\":\"2026-12-17 08:00:00\"}");
        Robolectric.buildActivity(FingerprintActivity.class, tap).setup();
        // Home comes back to the foreground after the tap, as when the app is reopened from the
        // notification.
        home.restart().resume();
        TextView info = home.get().findViewById(R.id.alarm_video_play_window_info_tv);
        View refresh = home.get().findViewById(R.id.alarm_video_play_window_fresh);
        // While the camera is offline, the alarm window is expected to show the device name and a
        // visible refresh control.
        await("offline window", () -> "Porch".equals(info.getText().toString()) && refresh.getVisibility() == View.VISIBLE);

        StandInDevices.device(porch).online = true;   // back on the network: the waiting alarm plays
        await("alarm played", () -> refresh.getVisibility() == View.GONE);
    }
}
