package com.pribetra.sunview.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.idlefish.flutterboost.FlutterBoost;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.fragment.DeviceManagerFragment;
import com.pribetra.sunview.fragment.MeFragment;
import com.pribetra.sunview.manager.AppActivityManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The host side of the Flutter tests: starts the app from the launcher to the home screen (as
 * StartFromLauncherTest does), plays Dart on the channels the app registered, and reads what the
 * app sent towards Dart.
 */
final class FlutterHost {

    /** Stands for "no reply came". */
    static final Object NO_REPLY = new Object();

    private FlutterHost() {
    }

    /** The launcher, then each activity the app starts, until the home screen is up; returns it. */
    static Activity startHome() throws Exception {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        for (ServiceInfo service : info.services) {
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            ComponentName name = new ComponentName(app, type);
            Intent bind = new Intent().setComponent(name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                    Robolectric.buildService(type, bind).create().get().onBind(bind));
        }
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = pm.queryIntentActivities(next, 0);
        next.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name));
        List<String> reached = new ArrayList<>();
        for (int step = 0; next != null && step < 6; step++) {
            Activity current = start(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            reached.add(current.getClass().getSimpleName());
            if (current.getClass().getSimpleName().equals("HomeActivity")) {
                shadowOf(app).clearNextStartedActivities();
                return current;
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        throw new AssertionError("the home screen was not reached: " + reached);
    }

    /**
     * Each test has its own app, as a new process would, but the JVM keeps the statics: the
     * activities of an earlier test's app, the home screen's tab fragments (singletons) and the
     * FileProvider's roots (under the earlier app's folders) are forgotten as a new process has none;
     * utilcode is told the app as its provider (not merged into this manifest) does at a process start.
     */
    static void newProcess() throws Exception {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        AppActivityManager.getInstance().getActivityLinkedList().clear();
        for (Class<?> type : new Class<?>[]{DeviceManagerFragment.class, AlarmsFragment.class, MeFragment.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts the activity of an intent the app sent, as Android would. */
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        @SuppressWarnings("unchecked")
        T activity = (T) controller.get();
        return activity;
    }

    /** Draws a window's views into target/screens/NAME.png (under @GraphicsMode(NATIVE)). */
    static void screenshot(android.view.View decor, String name) throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        java.io.File png = new java.io.File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static BinaryMessenger messenger() {
        return FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger();
    }

    /** Calls a channel method as Dart does and waits for the reply (NO_REPLY after a few seconds without one). */
    static Object call(String channel, String method, Object arguments) throws InterruptedException {
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        messenger().invokeFromDart(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.set("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        waitFor(() -> reply.get() != NO_REPLY, 10_000);   // a loaded machine answers late
        return reply.get();
    }

    /** A call on sv_sdk_method_channel. */
    static Object sdk(String method, Object arguments) throws InterruptedException {
        return call("sv_sdk_method_channel", method, arguments);
    }

    /** Runs the main looper until done holds or the time is up; tells whether it holds. */
    static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(waitFor(done, 30_000));
    }

    /** The arguments of the calls the app sent towards Dart on a channel under a method name, oldest first. */
    static List<Object> sent(String channel, String method) {
        List<Object> found = new ArrayList<>();
        for (BinaryMessenger.Message message : messenger().getSentMessages()) {
            if (message.channel.equals(channel) && message.call.method.equals(method)) {
                found.add(message.call.arguments);
            }
        }
        return found;
    }

    /** The activity the app started last from the given one, of the expected class. */
    static Intent startedFrom(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
