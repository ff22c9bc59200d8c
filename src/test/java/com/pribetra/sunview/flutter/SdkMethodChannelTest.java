/*
 * Plays Dart's calls on sv_sdk_method_channel and checks each reply by reading the state back
 * through another call, through the activity the app started or through what it sent towards Dart.
 * map, addDevice, allDevices and device build argument maps and unwrap the list or map replies;
 * NativeChannelsTest reuses map and addDevice. Most tests start the home screen first through
 * FlutterHost.startHome; the first two call the channel without it. Pushes are read with
 * FlutterHost.sent, and calls whose reply waits for a user's answer are made with a Replies result
 * instead of FlutterHost.call.
 */
package com.pribetra.sunview.flutter;

import static com.pribetra.sunview.flutter.FlutterHost.NO_REPLY;
import static com.pribetra.sunview.flutter.FlutterHost.await;
import static com.pribetra.sunview.flutter.FlutterHost.idle;
import static com.pribetra.sunview.flutter.FlutterHost.sdk;
import static com.pribetra.sunview.flutter.FlutterHost.sent;
import static com.pribetra.sunview.flutter.FlutterHost.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.FingerprintActivity;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.activity.PribetraUserProtocolActivity;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dialog.ChangeLanguageDialog;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.stubs.ShadowAlarmManager;
import com.pribetra.sunview.stubs.StandInDevices;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dart's calls on sv_sdk_method_channel, the handler HomeActivityPre registers when the app starts:
 * each group of methods from the home screen, a value set read back by its getter.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkMethodChannelTest {

    /**
     * Default Gson, used both to parse the JSON strings in replies and to turn reply maps back
     * into DeviceInfos.
     */
    private static final Gson GSON = new Gson();

    /**
     * Pairs alternating keys and values into a mutable map: map("a", 1, "b", 2) gives {a=1, b=2}.
     * Keys must be Strings; an odd count throws ArrayIndexOutOfBoundsException at the last key,
     * and a repeated key keeps its later value.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** sdk_addLocalDevice as the add-device page sends it: by address (netLinkType 1) or by UUID. */
    static String addDevice(String nickName, String address, String uuid) throws InterruptedException {
        // netLinkType is 2 when the address is empty and 1 otherwise, so addDevice("Yard", "",
        // "SVFLUTTER0001") sends 2 with the UUID. The reply is a list: element 0 a code that must
        // be 0, element 1 a list whose second entry is the new device's id.
        List<?> reply = (List<?>) sdk("sdk_addLocalDevice", map("nickName", nickName, "address", address,
                "localPort", "80", "user", "admin", "password", "admin", "phoneNum", "", "UUID", uuid,
                "netLinkType", address.isEmpty() ? 2 : 1, "deviceType", 0, "setAPPPush", 1, "notShowAlarmInfo", 0));
        assertEquals(0, reply.get(0));
        return (String) ((List<?>) reply.get(1)).get(1);
    }

    static List<DeviceInfos> allDevices() throws InterruptedException {
        // The reply is [code, json]; a code other than 1 fails here before the JSON is parsed.
        List<?> reply = (List<?>) sdk("sdk_getAllDevice", null);
        assertEquals(1, reply.get(0));
        return Arrays.asList(GSON.fromJson((String) reply.get(1), DeviceInfos[].class));
    }

    static DeviceInfos device(String id) throws InterruptedException {
        List<?> reply = (List<?>) sdk("sdk_getDeviceInfo", map("deviceID", id));
        // The device comes as a map in element 1; writing it back to JSON and parsing that yields
        // a typed DeviceInfos under the same field names.
        return GSON.fromJson(GSON.toJson(reply.get(1)), DeviceInfos.class);
    }

    private static List<String> names(List<DeviceInfos> devices) {
        List<String> names = new ArrayList<>();
        for (DeviceInfos device : devices) {
            names.add(device.getNickName());
        }
        return names;
    }

    @Test
    public void appConfigAskedForByDartIsTheAppsConfigurationAsAMap() throws Exception {
        // Answered without starting the home screen; the reply is a map of maps, such as
        // DH.support.
        Object reply = sdk("sdk_get_app_config", null);

        Map<?, ?> config = (Map<?, ?>) reply;
        assertEquals("BASE", config.get("app_type"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) config.get("DH")).get("support"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) config.get("cloud_account")).get("support"));
    }

    @Test
    public void videoMenuIdsSavedByDartAreReadBack() throws Exception {
        // Saving answers 0; the ids are only compared once the getter reports localExistId true.
        assertEquals(0, sdk("sdk_save_video_menu_edite_ids", map("modelIds", Arrays.asList(7, 3, 5))));

        await(() -> {
            try {
                // An interrupted call counts as not done yet, so await keeps polling until its 30
                // seconds are up.
                return Boolean.TRUE.equals(((Map<?, ?>) sdk("get_video_menu_edite_ids", null)).get("localExistId"));
            } catch (InterruptedException e) {
                return false;
            }
        });
        Map<?, ?> after = (Map<?, ?>) sdk("get_video_menu_edite_ids", null);
        assertEquals(Arrays.asList(7, 3, 5), after.get("ids"));
    }

    @Test
    public void devicesAddedByDartAreListedRenamedEditedSearchedAndDeleted() throws Exception {
        startHome();
        // gate is added by address and yard by UUID; another address is then put on the network
        // but not added, so the search below can tell a listed device from an unlisted one.
        String gate = addDevice("Gate", "192.168.7.20", "");
        String yard = addDevice("Yard", "", "SVFLUTTER0001");
        StandInDevices.onNetwork("192.168.7.30");
        // A second add with gate's address under a new name; its code shows that it was refused.
        List<?> again = (List<?>) sdk("sdk_addLocalDevice", map("nickName", "Gate 2", "address", "192.168.7.20",
                "localPort", "80", "user", "admin", "password", "admin", "phoneNum", "", "UUID", "",
                "netLinkType", 1, "deviceType", 0, "setAPPPush", 1, "notShowAlarmInfo", 0));
        assertEquals(5, again.get(0));   // already in the list
        assertTrue(names(allDevices()).containsAll(Arrays.asList("Gate", "Yard")));
        await(() -> stateTold(gate) && stateTold(yard));   // the devices' first state reports are in before they change

        // A rename answers an empty string and is read back through sdk_getDeviceInfo.
        assertEquals("", sdk("sdk_change_device_name", map("devId", gate, "name", "Front gate")));
        assertEquals("Front gate", device(gate).getNickName());

        // With isEditVideoEncode true only the encodings are changed; the change must also reach
        // Dart as a 1003 push whose mutiChange map holds the new live encoding.
        List<?> encoded = (List<?>) sdk("sdk_editDevice", map("isEditVideoEncode", true, "ID", gate,
                "liveVideoEncode", 1, "playBackVideoEncode", 0));
        assertEquals(0, encoded.get(0));
        assertEquals(1, device(gate).getLiveVideoEncode());
        idle();
        boolean told = false;   // among the device state pushes, the encoding change of this device
        // Every 1003 push of the test is scanned and told stays true once any one matches, so
        // unrelated pushes before or after do not matter.
        for (Object change : sent("sv_device_date_channel", "1003")) {
            Object encoding = ((Map<?, ?>) change).get("mutiChange");
            told |= gate.equals(((Map<?, ?>) change).get("deviceID")) && encoding instanceof Map
                    && Integer.valueOf(1).equals(((Map<?, ?>) encoding).get("liveVideoEncode"));
        }
        assertTrue(told);

        // A full edit that changes the port to 8080; any non-negative code is accepted.
        List<?> edited = (List<?>) sdk("sdk_editDevice", map("isEditVideoEncode", false, "ID", gate,
                "nickName", "Front gate", "address", "192.168.7.20", "localPort", "8080", "user", "admin",
                "password", "admin", "phoneNum", "", "netLinkType", 1, "UUID", "", "deviceType", 0,
                "liveVideoEncode", 1, "playBackVideoEncode", 0));
        assertTrue((int) edited.get(0) >= 0);
        await(() -> {   // the device's state reports may still carry the old entry for a moment
            try {
                return device(gate).getLocalPort() == 8080;
            } catch (InterruptedException e) {
                return false;
            }
        });

        // Element 1 lists the found devices with addr and isExit; the listed address must report
        // true and the unlisted one false.
        List<?> search = (List<?>) sdk("sdk_search_device", null);
        Map<String, Boolean> found = new HashMap<>();
        for (Object one : (List<?>) search.get(1)) {
            found.put((String) ((Map<?, ?>) one).get("addr"), (Boolean) ((Map<?, ?>) one).get("isExit"));
        }
        assertEquals(Boolean.TRUE, found.get("192.168.7.20"));
        assertEquals(Boolean.FALSE, found.get("192.168.7.30"));

        assertEquals(0, sdk("sdk_set_device_operate", map("devId", gate, "deviceOperate", false)));

        String pending = addDevice("Side", "192.168.7.25", "");   // the add page left before the device was kept
        assertEquals(0, sdk("sdk_cancel_add_device", map("devId", pending)));
        // A cancelled add leaves no record, so the library answers an empty string for its id.
        assertEquals("", DeviceManagerJni.getInstant().getDeviceInfoAndUpdate(pending));

        // pushes is the count of 1000 pushes before the delete, proving the delete adds at least
        // one; the newest must no longer name yard.
        int pushes = sent("sv_device_date_channel", "1000").size();
        assertEquals(0, sdk("sdk_delete_device", map("devId", yard)));
        assertFalse(names(allDevices()).contains("Yard"));
        idle();
        assertTrue(sent("sv_device_date_channel", "1000").size() > pushes);
        assertFalse(((String) last(sent("sv_device_date_channel", "1000"))).contains(yard));
    }

    @Test
    public void leavingADevicesPageAfterAnotherAddWasLeftIsAnswered() throws Exception {
        startHome();
        // pond's page is left once, another add is cancelled, and leaving pond's page again must
        // still answer 0; a call that gets no reply returns NO_REPLY and fails.
        String pond = addDevice("Pond", "", "SVFLUTTER0021");
        assertEquals(0, sdk("sdk_set_device_operate", map("devId", pond, "deviceOperate", false)));
        String pending = addDevice("Silo", "", "SVFLUTTER0022");   // the add page left before the device was kept
        assertEquals(0, sdk("sdk_cancel_add_device", map("devId", pending)));

        assertEquals(0, sdk("sdk_set_device_operate", map("devId", pond, "deviceOperate", false)));
    }

    /** Whether the app told Dart a state the device library reported for the device. */
    private static boolean stateTold(String id) {
        // Any value counts: a single status push naming the device is enough.
        for (Object change : sent("sv_device_date_channel", "1003")) {
            if (id.equals(((Map<?, ?>) change).get("deviceID")) && "status".equals(((Map<?, ?>) change).get("deviceKey"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void deviceSettingsSetByDartAreReadBack() throws Exception {
        startHome();
        String gate = addDevice("Porch", "192.168.7.40", "");
        await(() -> stateTold(gate));   // its first state report is in before it changes

        // A wrong old password answers -1; the right one answers 0 and the new password is read
        // back from the device record.
        assertEquals(-1, sdk("sdk_modify_device_pwd", map("deviceID", gate, "oldPwd", "wrong", "newPwd", "s3cret")));
        assertEquals(0, sdk("sdk_modify_device_pwd", map("deviceID", gate, "oldPwd", "admin", "newPwd", "s3cret")));
        assertEquals("s3cret", device(gate).getPassword());

        // The values are strings, and the getter must answer an equal map under result, so "19"
        // and 19 would not match.
        Map<String, Object> night = map("dn_mode", "2", "d2n_hour", "19", "d2n_min", "30", "n2d_hour", "6", "n2d_min", "15");
        assertEquals(0, ((Map<?, ?>) sdk("setDayAndNightMode", map("devId", gate, "channelId", 1, "dayNightModel", night))).get("code"));
        Map<?, ?> dayNight = (Map<?, ?>) sdk("getDayAndNightMode", map("devId", gate, "channelId", 1));
        assertEquals(night, dayNight.get("result"));

        String rule = "{\"enable\":1,\"duration\":30,\"bz_dura\":10}";
        // The arming rule goes in as a JSON string and comes back unchanged as the list [0, rule].
        assertEquals(0, sdk("sdk_OneKeyArming", map("devID", gate, "value", rule)));
        assertEquals(Arrays.asList(0, rule), sdk("sdk_OneKeyArmingInfo", map("deviceID", gate)));
        // Turning one-click defense off answers code 0, and the getter then reports result 0.
        Map<?, ?> off = (Map<?, ?>) sdk("sdk_setOneClickDefense", map("deviceId", gate, "oneClick", false));
        assertEquals(0, off.get("code"));
        assertEquals(0, ((Map<?, ?>) sdk("sdk_getOneClickDefense", map("deviceId", gate))).get("result"));

        // The switch answers a JSON string with code; open 0 is read back as notShowAlarmInfo 1 on
        // the device.
        JSONObject switched = new JSONObject((String) sdk("sdk_device_alarm_switch", map("deviceID", gate, "open", 0)));
        assertEquals(0, switched.getInt("code"));
        assertEquals(1, device(gate).getNotShowAlarmInfo());
    }

    @Test
    public void favouritesMadeByDartHoldTheDevicesAddedToThem() throws Exception {
        startHome();
        String gate = addDevice("Shed", "192.168.7.50", "");
        String yard = addDevice("Barn", "", "SVFLUTTER0002");

        // Favourite names are unique: a second Outside answers code 2 with the app's TK_Existed
        // text as msg.
        assertEquals(0, ((Map<?, ?>) sdk("sdk_addNewFavorite", map("name", "Outside"))).get("code"));
        assertEquals(0, ((Map<?, ?>) sdk("sdk_addNewFavorite", map("name", "Inside"))).get("code"));
        Map<?, ?> twice = (Map<?, ?>) sdk("sdk_addNewFavorite", map("name", "Outside"));
        assertEquals(2, twice.get("code"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.TK_Existed), twice.get("msg"));

        String outside = favouriteId("Outside");
        // yard is given with a _1 suffix next to a bare id for gate; the favourite then holds two
        // channels and the newest 1001 push names yard.
        assertEquals(true, sdk("sdk_addDeviceToFavorite", map("groupId", outside, "deviceIds", Arrays.asList(gate, yard + "_1"))));
        JSONObject favourite = favourite("Outside");
        assertEquals(2, favourite.getJSONArray("channels").length());
        idle();
        assertTrue(((String) last(sent("sv_device_date_channel", "1001"))).contains(yard));

        // Removing yard's channel 1 leaves one channel in the favourite.
        assertEquals(0, ((Map<?, ?>) sdk("sdk_removeDeviceFromFavorite", map("favoriteId", outside, "deviceId", yard, "channelId", 1))).get("code"));
        assertEquals(1, favourite("Outside").getJSONArray("channels").length());

        // The edit sends the favourite as JSON with the same ID and a new Name; it is then found
        // by nickName Garden.
        String renamed = "{\"ID\":\"" + outside + "\",\"Name\":\"Garden\",\"devices\":[]}";
        assertEquals(0, ((Map<?, ?>) sdk("sdk_editeFavorite", map("favoriteJson", renamed))).get("code"));
        assertNotNull(favourite("Garden"));
        assertEquals(0, ((Map<?, ?>) sdk("sdk_removeFavorite", map("favoriteId", outside))).get("code"));
        // Once the favourite is removed, adding to its id answers false.
        assertEquals(false, sdk("sdk_addDeviceToFavorite", map("groupId", outside, "deviceIds", Arrays.asList(gate))));
    }

    private static String favouriteId(String name) throws Exception {
        return favourite(name).getString("ID");
    }

    /**
     * Reads element 1 of sdk_getFavoritesDevice as a JSON array and returns the first entry whose
     * nickName equals name, or null; favouriteId then throws NullPointerException for an unknown
     * name.
     */
    private static JSONObject favourite(String name) throws Exception {
        List<?> reply = (List<?>) sdk("sdk_getFavoritesDevice", null);
        JSONArray favourites = new JSONArray((String) reply.get(1));
        for (int i = 0; i < favourites.length(); i++) {
            if (name.equals(favourites.getJSONObject(i).optString("nickName"))) {
                return favourites.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void alarmsAreSearchedOnTheDevicePlayedBackAndTheirNoticesSet() throws Exception {
        Activity home = startHome();
        String gate = addDevice("Drive", "192.168.7.60", "");
        // Three alarms are queued for the device in ShadowAlarmManager, two on one day and one on
        // the next, so a search bounded to the first day must find two.
        ShadowAlarmManager.deviceAlarm(gate, 1, 1, 0, "2026-03-02 08:00:00");
        ShadowAlarmManager.deviceAlarm(gate, 1, 1, 0, "2026-03-02 08:05:00");
        ShadowAlarmManager.deviceAlarm(gate, 1, 1, 0, "2026-03-03 09:00:00");

        Map<?, ?> search = (Map<?, ?>) sdk("sdk_alarm_search", map("devId", gate, "channelId", 1, "majorType", 1,
                "minorType", -1, "platformType", 0, "dahuaFirstSearch", false,
                "startTime", "2026-03-02 00:00:00", "endTime", "2026-03-02 23:59:59"));
        assertEquals(0, search.get("code"));
        assertEquals(2, new JSONArray((String) search.get("result")).length());

        // Jumping to an alarm starts MainVideoActivity from the home screen in playback mode,
        // liveOrPlayback true.
        assertEquals(0, sdk("sdk_alarm_jumpToPlay", map("alarm", map("device_id", gate, "time", "2026-03-02 08:05:00", "src_id", 1))));
        idle();
        Intent playback = shadowOf(home).getNextStartedActivity();
        assertEquals(MainVideoActivity.class.getName(), playback.getComponent().getClassName());
        assertTrue(playback.getBooleanExtra("liveOrPlayback", false));

        // Notices are set one key at a time; false is read back as 0 in the JSON of
        // sdk_get_alarm_noti.
        assertEquals(0, sdk("sdk_reset_alarm_noti", map("alarm_noti_key", "alarmAudio", "value", false)));
        assertEquals(0, sdk("sdk_reset_alarm_noti", map("alarm_noti_key", "currentAlarmVoiceType", "value", 2)));
        JSONObject notices = new JSONObject((String) ((List<?>) sdk("sdk_get_alarm_noti", null)).get(1));
        assertEquals(0, notices.getInt("alarmAudio"));
        assertEquals(2, notices.getInt("currentAlarmVoiceType"));
    }

    @Test
    public void appInfoAndCacheAreTheAppsOwn() throws Exception {
        startHome();
        // Element 1 is a JSON object whose appVersion is the build's version name.
        JSONObject info = new JSONObject((String) ((List<?>) sdk("sdk_get_app_info", null)).get(1));
        assertEquals(com.pribetra.sunview.BuildConfig.VERSION_NAME, info.getString("appVersion"));

        File cache = com.bumptech.glide.Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // 2048 bytes in Glide's photo cache folder are reported as 2.00KB only if nothing else is
        // there; after cleaning answers 0, the size is polled until it reads 0.00B.
        java.nio.file.Files.write(new File(cache, "thumb.0").toPath(), new byte[2048]);
        assertEquals("2.00KB", sdk("sdk_get_app_cache", null));
        Object cleaned = FlutterHost.call("sv_sdk_method_channel", "sdk_clean_app_cache", null);
        assertEquals(0, cleaned);
        await(() -> {
            try {
                return "0.00B".equals(sdk("sdk_get_app_cache", null));
            } catch (InterruptedException e) {
                return false;
            }
        });

        assertEquals(0, sdk("sdk_set_current_videoRatio", map("videoRatioCode", 2)));
        // Ratio code 2 is read back as [0, 2].
        assertEquals(Arrays.asList(0, 2), sdk("sdk_current_videoRatio", null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void languageChosenInFlutterIsTheAppsLanguageOnItsNextStart() throws Exception {
        startHome();
        // Element 1 is a string naming the supported languages, English among them.
        assertTrue(((String) ((List<?>) sdk("sdk_supported_languages_list", null)).get(1)).contains("English"));

        // Setting the language shows ChangeLanguageDialog and the reply waits for the user's
        // choice, so Replies keeps it; cancelling then answers 0.
        FlutterHost.messenger().invokeFromDart("sv_sdk_method_channel", "sdk_set_current_language",
                map("languageCode", "3"), new Replies());
        await(() -> languageDialog() != null);
        FlutterHost.screenshot(languageDialog().getWindow().getDecorView(), "flutter-language-dialog");
        languageDialog().findViewById(R.id.cancel_btn).performClick();
        idle();
        assertEquals(0, Replies.last);

        // newProcess clears the statics and building FingerprintActivity starts the app again; the
        // chosen code 3 must then be current, with its display name in element 2.
        FlutterHost.newProcess();   // the next start of the app
        Robolectric.buildActivity(FingerprintActivity.class).setup();
        List<?> current = (List<?>) sdk("sdk_current_language", null);
        assertEquals(3, current.get(1));
        assertEquals("Русский", current.get(2));
    }

    /**
     * ShadowDialog lists dialogs once shown even if dismissed since, so isShowing picks the one
     * still open; null when none is.
     */
    private static Dialog languageDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ChangeLanguageDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Keeps the last reply of a call whose reply comes after a user's answer. */
    static final class Replies implements io.flutter.plugin.common.MethodChannel.Result {
        /**
         * Static and volatile, so a test reads the reply of whichever Replies answered last; the
         * value carries over between calls and tests, so an earlier reply can still be there.
         */
        static volatile Object last = NO_REPLY;

        @Override
        public void success(Object result) {
            last = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            last = errorCode;
        }

        @Override
        public void notImplemented() {
            last = "notImplemented";
        }
    }

    @Test
    public void logPathUuidAndShareComeFromTheAppsLogs() throws Exception {
        Activity home = startHome();
        // imgPath must be a non-empty file path; the test later writes three bytes there to share.
        Map<?, ?> path = (Map<?, ?>) sdk("app_get_path_log", null);
        assertTrue(((String) path.get("imgPath")).length() > 0);
        FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder().pageName("/more_tools").build());
        // The /more_tools container is built before sdk_getuuid is called, whose result must start
        // with A_.
        FlutterHost.start(shadowOf(home).getNextStartedActivity());   // the log page is a Flutter page
        assertTrue(((String) ((Map<?, ?>) sdk("sdk_getuuid", null)).get("result")).startsWith("A_"));

        File image = new File((String) path.get("imgPath"));
        image.getParentFile().mkdirs();
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        FlutterHost.messenger().invokeFromDart("sv_sdk_method_channel", "sdk_share_img", map("imgPath", image.getPath()), new Replies());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
    }

    @Test
    public void phoneUrlAndPrivacyOpenTheirScreens() throws Exception {
        Activity home = startHome();
        // The dial intent is started from the home screen, while the URL and privacy screens are
        // started from the application, so each is read from a different shadow.
        FlutterHost.messenger().invokeFromDart("sv_sdk_method_channel", "native_make_phone_call", map("phone", "5550100"), new Replies());
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());

        FlutterHost.messenger().invokeFromDart("sv_sdk_method_channel", "sdk_open_url", map("url", "example.org/help"), new Replies());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.org/help", url.getDataString());

        FlutterHost.messenger().invokeFromDart("sv_sdk_method_channel", "sdk_open_privacy_policy", null, new Replies());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PribetraUserProtocolActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void devicesSharedByQrCodeAreAddedFromIt() throws Exception {
        startHome();
        String qr = "192.168.7.70,,admin,,pw1,1,80*&*,SVFLUTTER0003,admin,,pw2,2,80,0";
        // Two devices, one with an address and one with a UUID, shared with password p4ss; element
        // 1 of the reply is the path of a JPEG holding the QR code.
        List<?> share = (List<?>) sdk("sdk_qrcode_share", map("qr_str", qr, "password", "p4ss"));
        assertEquals(0, share.get(0));
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File((String) share.get(1)).toPath());
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // ZXing reads the text back from the image's pixels; after the share:0001& prefix comes
        // the data handed to sdk_share_add_device.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertTrue(text.startsWith("share:0001&"));
        String data = text.substring("share:0001&".length());

        // A wrong password answers code -2; with the right one msg contains TK_AddedSuccessfully,
        // and each device is then looked up by address for netLinkType 1 or by UUID otherwise.
        Map<?, ?> wrong = (Map<?, ?>) sdk("sdk_share_add_device", map("password", "nope", "data", data));
        assertEquals(-2, wrong.get("code"));
        Map<?, ?> added = (Map<?, ?>) sdk("sdk_share_add_device", map("password", "p4ss", "data", data));
        assertTrue(((String) added.get("msg")).contains(RuntimeEnvironment.getApplication().getString(R.string.TK_AddedSuccessfully)));
        List<String> where = new ArrayList<>();
        for (DeviceInfos device : allDevices()) {
            where.add(device.getNetLinkType() == 1 ? device.getAddress() : device.getUUID());
        }
        assertTrue(where.containsAll(Arrays.asList("192.168.7.70", "SVFLUTTER0003")));
    }

    @Test
    public void selectedChannelsOpenTheVideoScreenSplitForThem() throws Exception {
        Activity home = startHome();
        String gate = addDevice("Lane", "192.168.7.80", "");
        String yard = addDevice("Pool", "", "SVFLUTTER0004");

        // Two selected devices open MainVideoActivity split into 4 screens; isLive true is sent as
        // liveOrPlayback false, and the default true in that check means the extra must be
        // present.
        assertEquals(0, sdk("sdk_playSelectDevices", map("selectIds", Arrays.asList(gate, yard), "isLive", true, "pageFrom", "HomeActivity")));
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(MainVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(4, video.getIntExtra("screenNum", 0));
        assertFalse(video.getBooleanExtra("liveOrPlayback", true));
        // deviceInfo is a JSON array of the channels in selection order.
        DeviceInfos[] channels = GSON.fromJson(video.getStringExtra("deviceInfo"), DeviceInfos[].class);
        assertEquals(Arrays.asList("Lane", "Pool"), Arrays.asList(channels[0].getNickName(), channels[1].getNickName()));
    }

    @Test
    public void eventLinkageSavedByDartIsReadBack() throws Exception {
        startHome();
        String gate = addDevice("Gatehouse", "192.168.7.90", "");
        Map<String, Object> motion = map("chn_id", 2, "alarm_source_id", 0, "enable", 1, "record", 1);

        // The linkage is saved per type and device and read back per channel; result is itself a
        // JSON string.
        assertEquals(0, sdk("save_record_linkage", map("type", 1, "deviceId", gate, "params", motion)));
        JSONObject read = new JSONObject((String) sdk("getEventLinkageData", map("type", 1, "chn_id", 2, "deviceId", gate)));
        assertEquals(1, new JSONObject(read.getString("result")).getInt("record"));
        assertEquals(NO_REPLY, sdk("getEventLinkageData", map("type", 1, "deviceId", gate)));   // no channel: no answer
    }

    /**
     * Newest entry of a list; fails when the list is empty.
     */
    private static Object last(List<Object> list) {
        assertFalse(list.isEmpty());
        return list.get(list.size() - 1);
    }
}
