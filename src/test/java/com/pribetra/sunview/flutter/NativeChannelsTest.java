package com.pribetra.sunview.flutter;

import static com.pribetra.sunview.flutter.FlutterHost.await;
import static com.pribetra.sunview.flutter.FlutterHost.call;
import static com.pribetra.sunview.flutter.FlutterHost.sdk;
import static com.pribetra.sunview.flutter.FlutterHost.sent;
import static com.pribetra.sunview.flutter.FlutterHost.startHome;
import static com.pribetra.sunview.flutter.SdkMethodChannelTest.addDevice;
import static com.pribetra.sunview.flutter.SdkMethodChannelTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.pribetra.sunview.activity.ConfigurationMaintenanceActivity;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.StatusBarFlutterActivity;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.stubs.StandInDevices;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The other channels HomeActivityPre registers: sv_native_method_channel (page ready, dismiss, QR
 * image to the gallery), sv_device_date_channel (device and favourite data asked for by Dart and
 * pushed by the native side), and the FlutterBoost routes to Flutter pages and native screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeChannelsTest {

    private static final String NATIVE = "sv_native_method_channel";
    private static final String DATA = "sv_device_date_channel";

    /** Opens a Flutter page as the app's screens do; returns the container started for it. */
    private static StatusBarFlutterActivity openPage(Activity from, String page, Map<String, Object> arguments) throws Exception {
        FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder().pageName(page).arguments(arguments).build());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(StatusBarFlutterActivity.class.getName(), intent.getComponent().getClassName());
        return FlutterHost.start(intent);
    }

    @Test
    public void nativeChannelReadiesDismissesThePageAndSavesTheQrImage() throws Exception {
        Activity home = startHome();
        assertNull(call(NATIVE, "native_ready", null));

        List<?> share = (List<?>) sdk("sdk_qrcode_share", map("qr_str", "192.168.9.10,,admin,,pw,1,80", "password", ""));
        File image = new File((String) share.get(1));
        assertEquals(0, call(NATIVE, "native_qrcode_image", map("path", image.getPath())));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement saved = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals(image.getName(), saved.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        StatusBarFlutterActivity page = openPage(home, "/share_device", map("qrPath", image.getPath()));
        FlutterHost.messenger().invokeFromDart(NATIVE, "native_dismiss", null, new SdkMethodChannelTest.Replies());
        assertTrue(page.isFinishing());
        assertTrue(!home.isFinishing());
    }

    @Test
    public void deviceDataChannelAnswersTheListsAndTheAppPushesChanges() throws Exception {
        startHome();
        String gate = addDevice("Carport", "192.168.9.20", "");
        String yard = addDevice("Garden", "", "SVFLUTTER0009");

        List<String> ids = new ArrayList<>();
        for (DeviceInfos device : new Gson().fromJson((String) call(DATA, "1000", null), DeviceInfos[].class)) {
            ids.add(device.getID());
        }
        assertTrue(ids.containsAll(Arrays.asList(gate, yard)));
        assertEquals(call(DATA, "1000", null), call(DATA, "1002", null));
        assertEquals("", call(DATA, "1001", null));   // no favourites yet

        sdk("sdk_addNewFavorite", map("name", "Back"));
        String back = new JSONArray((String) call(DATA, "1001", null)).getJSONObject(0).getString("ID");
        sdk("sdk_addDeviceToFavorite", map("groupId", back, "deviceIds", Arrays.asList(gate, yard)));
        JSONObject favourite = new JSONArray((String) call(DATA, "1001", null)).getJSONObject(0);
        assertEquals("Back", favourite.getString("nickName"));
        assertEquals(2, favourite.getJSONArray("channels").length());
        JSONObject pushed = new JSONArray((String) lastSent("1001")).getJSONObject(0);
        assertEquals("Back", pushed.getString("nickName"));
        assertEquals(2, pushed.getJSONArray("channels").length());

        // the native side: the device drops off the network; its state goes to Flutter
        int pushes = sent(DATA, "1003").size();
        StandInDevices.find(gate).online = false;
        await(() -> {
            List<Object> changes = sent(DATA, "1003");
            for (Object change : changes.subList(pushes, changes.size())) {
                Map<?, ?> map = (Map<?, ?>) change;
                if (gate.equals(map.get("deviceID")) && "status".equals(map.get("deviceKey")) && Integer.valueOf(0).equals(map.get("deviceValue"))) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(((String) lastSent("1000")).contains(gate));
    }

    private static Object lastSent(String method) throws InterruptedException {
        FlutterHost.idle();
        List<Object> found = sent(DATA, method);
        assertTrue(!found.isEmpty());
        return found.get(found.size() - 1);
    }

    @Test
    public void routesOpenTheFlutterContainerOrTheNativeScreenTheyName() throws Exception {
        Activity home = startHome();
        StatusBarFlutterActivity withArguments = openPage(home, "/device_edite_base_info", map("deviceId", "D1"));
        assertEquals("/device_edite_base_info", withArguments.getUrl());
        assertEquals(map("deviceId", "D1"), withArguments.getIntent().getSerializableExtra("url_param"));
        assertEquals(1000, shadowOf(home).getNextStartedActivityForResult().requestCode);

        StatusBarFlutterActivity plain = openPage(withArguments, "/more_tools", null);
        assertEquals("/more_tools", plain.getUrl());
        assertNull(plain.getIntent().getSerializableExtra("url_param"));

        FlutterBoost.instance().getDelegate().pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName("ConfigurationMaintenance").arguments(map("deviceID", "D1", "configSettingType", 5)).build());
        Intent nativeScreen = shadowOf(plain).getNextStartedActivity();
        assertEquals(ConfigurationMaintenanceActivity.class.getName(), nativeScreen.getComponent().getClassName());
        assertEquals("D1", ((HomeActivity) home).getConfigurationMaintenanceDeviceID());
    }
}
