package com.pribetra.sunview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        boolean grid = AppInfoManager.getInstant().getAppInfo().isHomeOriginalState();
        if (grid) {   // the tab opens in the mode last chosen
            view(R.id.ttf_home_switchover_tv).performClick();
        }
        assertEquals(View.VISIBLE, view(R.id.nsv_home_original_state).getVisibility());
        layout();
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

    // ------------------------------------------------------------------ the app's start and Dart's calls

    /** The launcher's start as the host does it (see StartFromLauncherTest), up to the home screen. */
    private void startHome() throws Exception {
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
        next.setComponent(new ComponentName(app, pm.queryIntentActivities(next, 0).get(0).activityInfo.name));
        for (int step = 0; step < 3 && next != null; step++) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (activity instanceof HomeActivity) {
                home = (HomeActivity) activity;
                return;
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        throw new AssertionError("the home screen was not reached");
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
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
