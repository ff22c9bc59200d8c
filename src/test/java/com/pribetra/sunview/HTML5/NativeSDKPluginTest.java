/*
 * Drives the nativeSDK plugin by action name through a WebPage and checks the value and result
 * fields of each reply. Devices are added through the shared DeviceManager with StandInDevices set
 * up per uuid, alarms through ShadowAlarmManager and groups through GroupManager, and every test
 * uses its own uuids. Where a call opens a screen for a result, the reply is read only after
 * receiveResult feeds one back. After each test the page's activity is paused, stopped and
 * destroyed.
 */
package com.pribetra.sunview.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelnodor.languagelib.MultiLanguages;
import com.pribetra.sunview.NBZxing.CaptureScanActivity;
import com.pribetra.sunview.activity.InvadeActivity;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.stubs.ShadowAlarmManager;

import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.stubs.StandInDevices;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The device-configuration web UI: ConfigurationMaintenanceActivity hosts the page through Cordova, and
 * the page's calls reach the nativeSDK plugin (registered in res/xml/config.xml) through Cordova's own
 * bridge and PluginManager; replies come back to the page as {"value":..,"result":..}.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeSDKPluginTest {

    private WebPage page;

    @After
    public void close() {
        if (page != null) {
            page.controller.pause().stop().destroy();
        }
    }

    /** Adds a camera the stand-in device answers for, as the app's device list adds one; its device ID. */
    private static String addDevice(String uuid, int channels) {
        // The shared DeviceManager is initialised before the device for this uuid is configured
        // and added.
        DeviceManager.getInstant().initDeviceManager();
        StandInDevices.onNetwork(uuid).channelNum = channels;
        // More than one channel gives typeFromDevice 1, one channel gives 0; for example,
        // addDevice("SVNVR0001", 2) gives 1.
        StandInDevices.onNetwork(uuid).typeFromDevice = channels > 1 ? 1 : 0;
        // The device is added as a netLinkType 2 entry carrying the UUID. The returned list holds
        // a status, which must be 0, and then a list whose second element is the device ID.
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"" + uuid + "\",\"netLinkType\":2,\"UUID\":\"" + uuid + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        assertEquals(0, added.get(0));
        return (String) ((List<?>) added.get(1)).get(1);
    }

    @Test
    public void flutterRouteOpensThePageWhosePluginAnswersTheDeviceAndSettingType() throws Exception {
        // Opened with a device ID and a setting type, both of which getAppInfo must hand back.
        page = WebPage.openFromFlutter("DEV-7", 3);

        assertEquals("file:///android_asset/www/CommonCode/Launch.html", page.webView.getUrl());
        // result is itself JSON text, so it is parsed a second time.
        JSONObject reply = page.ok("getAppInfo");
        assertEquals(0, reply.getInt("value"));
        JSONObject info = new JSONObject(reply.getString("result"));
        assertEquals("DEV-7", info.getString("deviceID"));
        assertEquals(3, info.getInt("type"));
    }

    @Test
    public void deviceParametersSetPerChannelAreReadBack() throws Exception {
        page = WebPage.open();
        String nvr = addDevice("SVNVR0001", 2);

        // Channels 1 and 2 are set to different modes, so each read-back proves the values are
        // stored per channel.
        assertEquals(0, page.ok("setDayAndNightInfo", nvr, 1, "{\"dn_mode\":\"1\"}").getInt("value"));
        assertEquals(0, page.ok("setDayAndNightInfo", nvr, 2, "{\"dn_mode\":\"2\"}").getInt("value"));
        assertEquals("{\"dn_mode\":\"1\"}", page.ok("getDayAndNightInfo", nvr, 1).getString("result"));
        assertEquals("{\"dn_mode\":\"2\"}", page.ok("getDayAndNightInfo", nvr, 2).getString("result"));

        // setDevInfo takes the channel last, while getDevInfo takes an extra 0 before it; both
        // refer to channel 2.
        assertEquals(0, page.ok("setDevInfo", nvr, "{\"bitrate\":1024}", 2).getInt("value"));
        assertEquals("{\"bitrate\":1024}", page.ok("getDevInfo", nvr, 0, 2).getString("result"));
        // the page leaves out the channel: the plugin answers its error
        assertEquals("FBye", page.exec("getDevInfo", nvr));
    }

    @Test
    public void emailSettingsWithOneReceiverReachTheDevice() throws Exception {
        page = WebPage.open();
        String camera = addDevice("SVMAIL0001", 1);
        // The page sends the settings wrapped in a data object, with each receiver as an object
        // holding an email field.
        JSONObject settings = new JSONObject().put("data", new JSONObject("{\"smtp_server\":\"smtp.mail.example\",\"smtp_port\":25,"
                + "\"user\":\"cam\",\"passwd\":\"secret\",\"sender_mail\":\"cam@mail.example\",\"send_interval\":60,"
                + "\"quality\":1,\"mode\":0,\"receiver\":[{\"email\":\"me@mail.example\"}]}"));

        assertEquals(0, page.ok("saveEmail", camera, settings).getInt("value"));
        // The device keeps them as one device-wide email parameter, in which the receivers appear
        // as a reci_email array of plain strings.
        JSONArray receivers = new JSONObject(StandInDevices.find(camera).param(StandInDevices.DEVICE_WIDE, "email", "{}"))
                .getJSONArray("reci_email");
        assertEquals("me@mail.example", receivers.getString(0));
    }

    @Test
    public void aP2PCameraIsUpgradedThroughAPortMappedToItAndAnIpCameraHasNone() throws Exception {
        page = WebPage.open();
        String p2p = addDevice("SVUPG0001", 1);
        JSONObject mapped = page.ok("getUpgradeP2PPort", p2p);
        assertEquals(0, mapped.getInt("value"));
        // Any positive port passes; the same port is then given back to deleteUpgradeP2PPort.
        assertTrue(mapped.getInt("result") > 0);
        assertEquals(0, page.ok("deleteUpgradeP2PPort", p2p, mapped.getInt("result")).getInt("value"));

        // netLinkType 1 with an address and a local port and no UUID.
        List<?> lan = DeviceManager.getInstant().addDevice("{\"nickName\":\"Lan\",\"netLinkType\":1,\"address\":\"cam.upg.lan\","
                + "\"localPort\":30001,\"user\":\"admin\",\"password\":\"admin\"}");
        assertEquals(-1, page.ok("getUpgradeP2PPort", ((List<?>) lan.get(1)).get(1)).getInt("value"));   // reached directly
    }

    @Test
    public void alarmsOfTwoChannelsAreCountedListedMarkedReadAndDeleted() throws Exception {
        page = WebPage.open();
        // The page initialises the device manager before the alarms are added.
        page.ok("initDeviceManager");
        String nvr = addDevice("SVNVR0003", 2);
        ShadowAlarmManager.deviceAlarm(nvr, 1, 1, 0, "2026-12-01 10:00:00");
        ShadowAlarmManager.deviceAlarm(nvr, 2, 1, 0, "2026-12-01 10:05:00");

        // One alarm on each channel, both unread.
        assertEquals(2, page.ok("getUnreadNumber").getInt("result"));
        JSONArray recent = new JSONArray(page.ok("getRecentAlarmFromDB", nvr, 10).getString("result"));
        assertEquals(2, recent.length());
        assertEquals(0, page.ok("setUnreadToRead").getInt("value"));
        assertEquals(0, page.ok("getUnreadNumber").getInt("result"));
        assertEquals(0, page.ok("deleteAllAlarm").getInt("value"));
        // optString defaults to "[]", so an empty list and an absent result both pass.
        assertEquals("[]", page.ok("getRecentAlarmFromDB", nvr, 10).optString("result", "[]"));
    }

    @Test
    public void twoAlarmQueriesStartedBackToBackEachGetTheirOwnDevicesAlarms() throws Exception {
        page = WebPage.open();
        page.ok("initDeviceManager");
        String nvr = addDevice("SVNVR0006", 2);
        String camera = addDevice("SVCAM0006", 1);
        ShadowAlarmManager.deviceAlarm(nvr, 1, 1, 0, "2026-12-01 10:00:00");
        ShadowAlarmManager.deviceAlarm(nvr, 2, 1, 0, "2026-12-01 10:05:00");
        ShadowAlarmManager.deviceAlarm(camera, 1, 1, 0, "2026-12-01 10:10:00");

        // Both queries are started before either reply is read, and the replies are then taken in
        // reverse order.
        String first = page.call("getRecentAlarmFromDB", nvr, 10);
        String second = page.call("getRecentAlarmFromDB", camera, 10);
        // The first character of the reply text is dropped before it is parsed as JSON.
        assertEquals(1, new JSONArray(new JSONObject(page.reply(second).substring(1)).getString("result")).length());
        assertEquals(2, new JSONArray(new JSONObject(page.reply(first).substring(1)).getString("result")).length());
    }

    @Test
    public void faceLibrariesAddedToTheDeviceAreListedAndANameTwiceIsRefused() throws Exception {
        page = WebPage.open();
        String camera = addDevice("SVFACE0001", 1);

        // addFaceDataBase below takes no device ID; it is called after initFaceDataBase has been
        // called for the camera.
        assertEquals("[]", page.ok("initFaceDataBase", camera).getString("result"));
        assertEquals(0, page.ok("addFaceDataBase", "[{\"name\":\"Staff\"},{\"name\":\"Visitors\"}]").getInt("value"));
        // A list containing a name already present is refused with -1, and the count below shows
        // nothing was added.
        assertEquals(-1, page.ok("addFaceDataBase", "[{\"name\":\"Staff\"}]").getInt("value"));

        JSONArray libraries = new JSONArray(page.ok("initFaceDataBase", camera).getString("result"));
        assertEquals(2, libraries.length());
        // Libraries come back in the order they were added.
        assertEquals("Visitors", libraries.getJSONObject(1).getString("name"));
    }

    @Test
    public void subAccountLimitsSavedFromThePageDecidePerDeviceAndChannel() throws Exception {
        page = WebPage.open();
        page.ok("appPlatformLogin", "", "", false, false, 2);   // a sub-account of the cloud
        // A user-wide limit of 16, DEV-A with 5 and its own entry for channel 2, and DEV-B with 8.
        String limits = "{\"limits\":16,\"devices\":[{\"ID\":\"DEV-A\",\"limits\":5,\"channels\":[{\"ID\":2,\"limits\":1}]},"
                + "{\"ID\":\"DEV-B\",\"limits\":8}]}";

        assertEquals(0, page.ok("savePlatformLimitsFile", limits).getInt("value"));
        assertEquals(0, page.ok("getDeviceHasLimit", "DEV-A", 1, 4).getInt("value"));
        // Channel 2 of DEV-A has its own entry and gives -1, while channel 1, which has none,
        // gives 0 for the same value.
        assertEquals(-1, page.ok("getDeviceHasLimit", "DEV-A", 2, 4).getInt("value"));
        assertEquals(0, page.ok("getDeviceHasLimit", "DEV-B", 1, 8).getInt("value"));
        assertEquals(0, page.ok("getUserHasDefaultLimit", 16).getInt("value"));
        assertEquals(-1, page.ok("getUserHasDefaultLimit", 32).getInt("value"));
    }

    @Test
    public void favouriteGroupsAreListedRenamedAndDeleted() throws Exception {
        page = WebPage.open();
        String camera = addDevice("SVCAM0004", 1);
        // Initialises the group manager through the page before groups are added directly to
        // GroupManager.
        page.ok("initGroupManager");
        Gson gson = new Gson();
        // Groups are created with a Name only; their IDs are read back from the page's list.
        GroupManager.getInstant().addGroup(gson.fromJson("{\"Name\":\"Front\"}", GroupListBean.class));
        GroupManager.getInstant().addGroup(gson.fromJson("{\"Name\":\"Back\"}", GroupListBean.class));

        JSONArray groups = new JSONArray(page.ok("initGroupManager").getString("result"));
        assertEquals(2, groups.length());
        String front = groups.getJSONObject(0).getString("ID");
        String back = groups.getJSONObject(1).getString("ID");
        // Renames the first group and assigns channel 1 of the camera to it.
        assertEquals(0, page.ok("modifyGroup", "{\"ID\":\"" + front + "\",\"Name\":\"Front door\",\"devices\":[{\"ID\":\""
                + camera + "\",\"ChannelID\":1}]}").getInt("result"));
        assertEquals(0, page.ok("deleteGroup", back).getInt("result"));
        assertEquals(-1, page.ok("deleteGroup", back).getInt("result"));   // gone already

        groups = new JSONArray(page.ok("initGroupManager").getString("result"));
        assertEquals(1, groups.length());
        assertEquals("Front door", groups.getJSONObject(0).getString("Name"));
        assertEquals(camera, groups.getJSONObject(0).getJSONArray("devices").getJSONObject(0).getString("ID"));
    }

    @Test
    public void appSettingsSavedAreReadBackAndTheLanguageChanges() throws Exception {
        page = WebPage.open();
        // Booleans are sent as strings, and the read-back must match this text exactly.
        String settings = "{\"userType\":1,\"currentLanguage\":1,\"isHardDecod\":\"false\",\"videoFlowShow\":\"true\","
                + "\"videoBottomBarText\":\"true\",\"openAuthID\":\"false\",\"currentStreamTypeID\":1,"
                + "\"whetherDisplayThumbnail\":\"true\",\"alarmNotify\":{\"appNotify\":\"true\",\"apnsPush\":\"false\"}}";

        assertEquals(0, page.ok("saveAppInfo", settings).getInt("value"));
        assertEquals(settings, page.ok("readAppInfo").getString("result"));
        SharedPreferences hardDecode = RuntimeEnvironment.getApplication().getSharedPreferences("hardDecod", Context.MODE_PRIVATE);
        // The default of true makes the check fail if the flag was not written.
        assertFalse(hardDecode.getBoolean("hardDecodFlag", true));
        // initAppInfo reports currentLanguage as languageID and currentStreamTypeID as
        // streamTypeID.
        JSONObject info = new JSONObject(page.ok("initAppInfo", settings).getString("result"));
        assertEquals(1, info.getInt("languageID"));
        assertEquals(1, info.getInt("streamTypeID"));

        assertEquals(0, page.ok("changeLanguage", 3).getInt("value"));
        assertEquals("ru", MultiLanguages.getAppLanguage(RuntimeEnvironment.getApplication()).getLanguage());
    }

    @Test
    public void screensThePageOpensGetTheChannelAndTheirResultReachesThePage() throws Exception {
        page = WebPage.open();
        String nvr = addDevice("SVNVR0005", 2);
        // The device field of getDeviceInfo is what entryInvadeZone expects.
        JSONObject device = new JSONObject(page.ok("getDeviceInfo", nvr).getString("result"));

        String call = page.call("entryInvadeZone", device.getString("device"), 2, "{\"Enable\":1}",
                "{\"MaxRegionNum\":2,\"EdgeNum\":4}", 1);
        // The plugin starts InvadeActivity for a result, passing channel 2 and a deviceInfo list
        // trimmed to that channel's entry alone.
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(InvadeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("channelId", 0));
        JSONArray channels = new JSONArray(started.intent.getStringExtra("deviceInfo"));
        assertEquals(1, channels.length());
        assertEquals(2, channels.getJSONObject(0).getInt("videoChannelId"));
        // No reply exists until the screen returns.
        assertFalse(page.replied(call));
        // Request code 13 with an InsightParam extra; that extra becomes the reply's result.
        shadowOf(page.activity).receiveResult(started.intent, 13, new Intent().putExtra("InsightParam", "{\"Enable\":0}"));
        assertEquals("{\"Enable\":0}", new JSONObject(page.reply(call).substring(1)).getString("result"));

        // With the camera permission already granted, goToScan opens the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String scan = page.call("goToScan");
        ShadowActivity.IntentForResult scanner = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(CaptureScanActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // Request code 110 with a StringResult extra, which is returned as the result.
        shadowOf(page.activity).receiveResult(scanner.intent, 110, new Intent().putExtra("StringResult", "SVNVR0009"));
        assertEquals("SVNVR0009", new JSONObject(page.reply(scan).substring(1)).getString("result"));

        // The album is started without a result, so getNextStartedActivity finds it.
        page.call("gotoAlbum", 0);
        assertEquals(PribetraAlbumActivity.class.getName(),
                shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAlbumTheSelectImageCallOpensAnswersThePageWhenItCloses() throws Exception {
        page = WebPage.open();
        // Camera permission is granted before selectImage is called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        String select = page.call("selectImage");
        ShadowActivity.IntentForResult album = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(PribetraAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertFalse(page.replied(select));
        // The album returns with request code 11 and no data, and the page still gets value 0.
        shadowOf(page.activity).receiveResult(album.intent, 11, null);
        assertEquals(0, new JSONObject(page.reply(select).substring(1)).getInt("value"));
    }
}
