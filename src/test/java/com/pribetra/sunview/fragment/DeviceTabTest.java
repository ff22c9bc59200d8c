package com.pribetra.sunview.fragment;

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
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodChannel;

/**
 * The device tab of the home screen, reached from the launcher: devices the app's add page added
 * (through the channel calls Dart makes) show in the linear and the grid list, and the tab's tiles,
 * menus and dialogs act on them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceTabTest {

    private HomeActivity home;
    private ActivityController<? extends Activity> controller;
    private boolean hostReady;

    // ------------------------------------------------------------------ jobs

    @Test
    public void devicesShowInLinearAndGridModeAndTheModeIsKept() throws Exception {
        startHome();
        assertEquals(View.VISIBLE, view(R.id.ll_home_null_device_info).getVisibility());
        assertEquals(View.GONE, view(R.id.home_activity_smart_refresh_layout).getVisibility());
        screenshot("device-tab-empty");

        String garage = addDevice("Garage", "cam.garage.lan");
        String porch = addDevice("Porch", "cam.porch.lan");

        assertEquals(View.GONE, view(R.id.ll_home_null_device_info).getVisibility());
        linearMode();
        assertEquals(List.of("Garage", "Porch"), texts(R.id.rv_device_list, R.id.tv_device_name));
        assertEquals("2", ((TextView) view(R.id.tv_device_num)).getText().toString());
        screenshot("device-tab-linear");

        view(R.id.ttf_home_switchover_tv).performClick();
        layout();
        assertEquals(View.GONE, view(R.id.nsv_home_original_state).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.nsv_home_new_state).getVisibility());
        assertEquals(List.of("Garage", "Porch"), texts(R.id.rv_new_device_list, R.id.tv_new_channel_number_value));
        assertTrue(AppInfoManager.getInstant().getAppInfo().isHomeOriginalState());
        screenshot("device-tab-grid");
        assertNotNull(DeviceManager.getInstant().getDeviceInfoByDeviceID(garage));
        assertNotNull(DeviceManager.getInstant().getDeviceInfoByDeviceID(porch));
    }

    @Test
    public void pullRefreshesAndTheOrderFromDragAndTopIsKeptOverARestart() throws Exception {
        startHome();
        String attic = addDevice("Attic", "cam.attic.lan");
        String barn = addDevice("Barn", "cam.barn.lan");
        String cellar = addDevice("Cellar", "cam.cellar.lan");
        linearMode();

        // pull down on the list: the header shows while the devices are asked again, then closes
        View refresh = view(R.id.home_activity_smart_refresh_layout);
        swipe(refresh, 100, 500);
        assertEquals(View.VISIBLE, view(R.id.home_activity_smart_refresh_layout_header).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, view(R.id.home_activity_smart_refresh_layout_header).getVisibility());

        // long press on Cellar and drag it above Barn
        RecyclerView list = (RecyclerView) view(R.id.rv_device_list);
        View cellarRow = list.getChildAt(2);
        float x = cellarRow.getWidth() / 2f;
        float y = cellarRow.getTop() + cellarRow.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        cellarRow.findViewById(R.id.ll_device_item).performLongClick();
        for (int step = 1; step <= 12; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y - step * cellarRow.getHeight() / 10f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(list, MotionEvent.ACTION_UP, x, y - 1.2f * cellarRow.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout();
        assertEquals(List.of("Attic", "Cellar", "Barn"), texts(R.id.rv_device_list, R.id.tv_device_name));

        // the device menu's "top" on Barn
        list.getChildAt(2).findViewById(R.id.ttf_device_menu_tv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("Barn", ((TextView) menu.findViewById(R.id.tv_dialog_device_nickname)).getText().toString());
        screenshotDialog(menu, "device-menu");
        menu.findViewById(R.id.ll_dialog_device_top).performClick();
        layout();
        assertEquals(List.of("Barn", "Attic", "Cellar"), texts(R.id.rv_device_list, R.id.tv_device_name));

        // the app starts again: the list comes back from the store in that order
        close();
        startHome();
        linearMode();
        assertEquals(List.of("Barn", "Attic", "Cellar"), texts(R.id.rv_device_list, R.id.tv_device_name));
        List<String> ids = new ArrayList<>();
        for (DeviceInfos device : DeviceManager.getInstant().getDeviceList()) {
            ids.add(device.getID());
        }
        assertEquals(List.of(barn, attic, cellar), ids);
    }

    // ------------------------------------------------------------------ the app's start and Dart's calls

    /** A fresh install: no device list stored yet (the app's paths outlive one test in this JVM). */
    @Before
    public void freshInstall() {
        new File(Util.devicePath + "/DeviceList.json").delete();
        new File(Util.groupPath + "/GroupJson.json").delete();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** The launcher's start as the host does it (see StartFromLauncherTest), up to the home screen. */
    private void startHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        if (!hostReady) {   // the host's part, once for the process
            hostReady = true;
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
        }
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        next.setComponent(new ComponentName(app, pm.queryIntentActivities(next, 0).get(0).activityInfo.name));
        List<String> reached = new ArrayList<>();
        for (int step = 0; step < 3 && next != null; step++) {
            reached.add(next.getComponent().getShortClassName());
            ActivityController<? extends Activity> started = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (started.get() instanceof HomeActivity) {
                controller = started;
                home = (HomeActivity) started.get();
                return;
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        throw new AssertionError("the home screen was not reached: " + reached);
    }

    /** Adds an IP device as the add page does: sdk_addLocalDevice, then sdk_set_device_operate when it closes. */
    private String addDevice(String nickName, String address) throws Exception {
        Map<String, Object> device = new HashMap<>();
        device.put("nickName", nickName);
        device.put("address", address);
        device.put("localPort", "30001");
        device.put("user", "admin");
        device.put("password", "admin");
        device.put("phoneNum", "");
        device.put("UUID", "");
        device.put("netLinkType", 1);
        device.put("deviceType", 0);
        device.put("setAPPPush", 1);
        device.put("notShowAlarmInfo", 0);
        List<?> added = (List<?>) dart("sv_sdk_method_channel", "sdk_addLocalDevice", device);
        assertEquals(0, added.get(0));
        String id = (String) ((List<?>) added.get(1)).get(1);
        Map<String, Object> operate = new HashMap<>();
        operate.put("devId", id);
        operate.put("deviceOperate", false);
        dart("sv_sdk_method_channel", "sdk_set_device_operate", operate);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** Calls a channel method as Dart does and waits for the reply (the app answers on its pool thread). */
    private static Object dart(String channel, String method, Object arguments) throws InterruptedException {
        CountDownLatch replied = new CountDownLatch(1);
        AtomicReference<Object> reply = new AtomicReference<>();
        FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger().invokeFromDart(
                channel, method, arguments, new MethodChannel.Result() {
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

    // ------------------------------------------------------------------ the screen

    private View view(int id) {
        View found = home.findViewById(id);
        assertNotNull(found);
        return found;
    }

    /** Lays the screen out at the phone's size, so the lists bind their rows. */
    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of each row's view textId in a list, in the order shown. */
    private List<String> texts(int listId, int textId) {
        RecyclerView list = (RecyclerView) view(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The tab in linear mode (it opens in the mode last chosen). */
    private void linearMode() {
        if (view(R.id.nsv_home_original_state).getVisibility() != View.VISIBLE) {
            view(R.id.ttf_home_switchover_tv).performClick();
        }
        layout();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down at fromY and moved down to toY, then lifted. */
    private static void swipe(View view, float fromY, float toY) {
        float x = view.getWidth() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, fromY);
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10f);
        }
        touch(view, MotionEvent.ACTION_UP, x, toY);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void screenshot(String name) throws Exception {
        layout();
        draw(home.getWindow().getDecorView(), name);
    }

    private static void screenshotDialog(Dialog dialog, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        draw(dialog.getWindow().getDecorView(), name);
    }

    private static void draw(View decor, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
