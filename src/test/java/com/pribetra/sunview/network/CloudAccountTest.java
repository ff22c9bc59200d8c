/*
 * Drives the app's cloud-account calls on sv_sdk_method_channel and its start-up account checks
 * against a local CloudServer, asserting on the channel replies and on what the server recorded.
 * Each test gets a fresh server in startServer, which also points the HTTP manager, the log
 * uploader and the redirect settings at it, and stopServer removes devices and logs out so the
 * next test starts without them. Replies arrive on the main looper, so invoke and the wait loops
 * advance Robolectric's looper in steps while background threads finish. Most tests start
 * HomeActivity through startHome, which also hands it the push service binder.
 */
package com.pribetra.sunview.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.SplashActivity;
import com.pribetra.sunview.activity.StatusBarFlutterActivity;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.fragment.DeviceManagerFragment;
import com.pribetra.sunview.logger.LogZipUpload;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.push.WebSocketClientService;
import com.pribetra.sunview.stubs.servers.CloudServer;
import com.pribetra.sunview.utils.LoginUtils;
import com.pribetra.sunview.utils.MD5Tool;
import com.pribetra.sunview.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.flutter.plugin.common.MethodChannel;

/**
 * The cloud account through sv_sdk_method_channel (LoginMethodCall over HttpRequest) and the start's
 * account checks, against the stand-in account server on this machine (stubs/servers CloudServer),
 * which the app is pointed at through its own override (HttpManager.setRequestUrl ->
 * MyApplication.redirectUrl).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudAccountTest {

    /**
     * Created fresh in each startServer and shut down in stopServer; every URL the app uses during
     * a test points at it.
     */
    private CloudServer server;
    /**
     * Set only by startHome or restartHome; when it is null, stopServer skips the device and
     * logout cleanup and only shuts the server down.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void startServer() throws Exception {
        server = new CloudServer().start();
        // Every cloud-account request and every log upload in the test goes to this server's URL.
        HttpManager.getInstance().setRequestUrl(server.url());
        LogZipUpload.setUploadUrl(server.url());
        RequestConfig.redirectScheme = "http://";   // a host named by a redirect is served by the stand-in too
        RequestConfig.redirectPort = ":" + okhttp3.HttpUrl.get(server.url()).port();
        // the log upload takes one tap a second by the wall clock (ClickUtils): a test's tap comes as after a pause
        org.robolectric.util.ReflectionHelpers.setStaticField(com.pribetra.sunview.utils.ClickUtils.class, "zipLastClickTime", 0L);
    }

    @After
    public void stopServer() throws Exception {
        if (home != null) {   // the user empties the list, logs out, empties it again and leaves: nothing carries over
            deleteAllDevices();
            // The tests read user type 1 after a logout or an account deletion, so the logout and
            // the second emptying run only while an account is still signed in.
            if (AppInfoManager.getInstant().getMemoryAppInfo().getUserType() != 1) {
                invoke("sdk_clound_account_loginout", null);
                deleteAllDevices();
            }
            DeviceManagerJni.getInstant().stopDeviceStatusThread();
            home.pause().stop().destroy();
            // Idling the main looper runs what the teardown posted before the server closes.
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
    }

    /** What another phone signed in to the same account sends to the server. */
    private void postFromAnotherPhone(String json) throws Exception {
        // Posts straight to the server's api/user_man endpoint with a separate OkHttpClient, so
        // the app learns of the change only from the server.
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + "api/user_man")
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // The test fails here unless the JSON reply contains "code":0.
            assertTrue(response.body().string().contains("\"code\":0"));
        }
    }

    private static void deleteAllDevices() {
        // Iterates over a copy so the deletions do not change the list while it is being read.
        for (DeviceInfos device : new ArrayList<>(DeviceManager.getInstant().getDeviceList())) {
            DeviceManager.getInstant().deleteDevice(device.getID());
        }
    }

    /** Calls a method as the Dart side does; runs the main looper (where the replies are observed) until it answers. */
    static Object invoke(String method, Object arguments) throws InterruptedException {
        // The latch and the reference pass the single reply from the callback to the waiting loop;
        // success stores the result, error stores "error " plus its code, and notImplemented
        // stores "notImplemented", so callers always get one value to assert on.
        CountDownLatch replied = new CountDownLatch(1);
        AtomicReference<Object> reply = new AtomicReference<>();
        // Goes through the binary messenger of the FlutterBoost engine, so whatever handler is
        // registered there for sv_sdk_method_channel answers it.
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
        // Each round waits up to 20 ms on the latch and then advances the main looper by 50 ms;
        // 1500 rounds give at most 75 s of looper time and about 30 s of real waiting before the
        // assert below fails.
        for (int i = 0; i < 1500 && !replied.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("no reply to " + method, replied.getCount() == 0);
        return reply.get();
    }

    /**
     * Builds a map from alternating keys and values, e.g. args("userName", "u", "pwd", "p") gives
     * {userName=u, pwd=p}; keys must be Strings, a repeated key keeps the later value, and an odd
     * count throws ArrayIndexOutOfBoundsException at the last key.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Only for replies that are Maps; logout answers a plain Integer, which would throw
     * ClassCastException here, so the tests compare that reply directly.
     */
    private static Object code(Object reply) {
        return ((Map<?, ?>) reply).get("code");
    }

    /** Registers an account as the register page does: a code mailed to the address, then the form. */
    private void register(String user, String pwd, String mail) throws Exception {
        // The code request comes first because the server records the code it mails, and
        // verifyCodeSentTo reads it back for the form.
        assertEquals(0, code(invoke("sdk_clound_account_getVerifyCode", args("email", mail, "code", 1))));
        String verify = server.verifyCodeSentTo(mail);
        assertEquals(0, code(invoke("sdk_clound_account_register",
                args("userName", user, "pwd", pwd, "verifyCode", verify, "email", mail))));
    }

    /**
     * Returns only the reply's code: 0 on success, or an HttpErrorCode value in the failing cases
     * the tests check.
     */
    private static Object login(String user, String pwd) throws Exception {
        return code(invoke("sdk_user_login", args("userName", user, "pwd", pwd, "isSkip", 0)));
    }

    private static String addLocalDevice(String nickName, String address) {
        // Same JSON as the add-device page builds; asserts status 0 and returns the new device ID
        // from index 1 of the details list.
        List<?> added = DeviceManager.getInstant().addDevice("{\"nickName\":\"" + nickName + "\",\"address\":\"" + address
                + "\",\"localPort\":30001,\"user\":\"admin\",\"password\":\"secret\",\"phoneNum\":\"\",\"netLinkType\":1,"
                + "\"platformType\":-1,\"setAPPPush\":1,\"notShowAlarmInfo\":0}");
        assertEquals(0, added.get(0));
        return (String) ((List<?>) added.get(1)).get(1);
    }

    /** Home started again; runs until its account checks with the server (other threads) have done what done tells. */
    private void restartHome(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The old instance is paused, stopped and destroyed before a new one is set up, so the new
        // Home runs its start checks again.
        home.pause().stop().destroy();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Always runs at least 40 rounds, then goes on until done holds or 1500 rounds have
        // passed; each round is 100 ms of looper time plus 20 ms of real sleep, so from 4 s up to
        // 150 s of looper time.
        for (int i = 0; i < 40 || (i < 1500 && !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void screenshot(View view, String name) throws Exception {
        // Idling first lets pending layout and drawing run before the capture.
        shadowOf(Looper.getMainLooper()).idle();
        // Width and height are raised to at least 1 because createBitmap rejects a zero size,
        // which a view that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; the result is ignored because the folder may
        // already exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private HomeActivity startHome() {
        MyApplication.isAppRecycled = false;   // cleared by the launcher on a real start; the screen is started directly
        // the host's part: the push service Home binds hands its binder, as Android does
        Application app = RuntimeEnvironment.getApplication();
        // The intent names only the component, and the service built for that same intent supplies
        // the binder.
        ComponentName name = new ComponentName(app, WebSocketClientService.class);
        Intent bind = new Intent().setComponent(name);
        // Registers the created service's onBind result for this intent, so when Home binds the
        // push service it receives that WebSocketClientService binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                Robolectric.buildService(WebSocketClientService.class, bind).create().get().onBind(bind));
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // one second of looper time after it lets work posted during start run.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home.get();
    }

    @Test
    public void loggingInRegistersTheAccountsSyncedDevicesAndLimitsAndShowsThemOnTheDeviceTab() throws Exception {
        startHome();
        // Two devices exist on the phone before any account does; only the garage ID is kept, for
        // the deletion below.
        String garage = addLocalDevice("Garage", "cam.garage.lan");
        addLocalDevice("Porch", "cam.porch.lan");
        register("alice", "Secret-1", "alice@home.test");
        assertEquals(0, login("alice", "Secret-1"));
        // Uploads the phone's device list to the logged-in account, after which the server holds a
        // device list for that user.
        assertEquals(0, code(invoke("sdk_clound_account_sync_device_cloud", null)));
        assertNotNull(server.devicesOf("alice"));
        // Creates the sub-user that logs in below.
        assertEquals(0, code(invoke("sdk_clound_account_add_subuser", args("subUserName", "bob", "subPwd", "Bob-pass1", "limitsValue", 31))));
        // Logout answers a plain Integer, not a map, so code() is not used.
        assertEquals(0, invoke("sdk_clound_account_loginout", null));
        DeviceManager.getInstant().deleteDevice(garage);   // the phone's own list now differs from the cloud's

        // Logging in as the sub-user brings in the account's synced devices, which still include
        // the one just deleted from the phone.
        assertEquals(0, login("bob", "Bob-pass1"));

        List<String> names = new ArrayList<>();
        for (DeviceInfos device : DeviceManager.getInstant().getDeviceList()) {
            names.add(device.getNickName());
        }
        // Both names, in this order, show that the list now comes from the cloud copy and not from
        // the phone's own list of one.
        assertEquals(List.of("Garage", "Porch"), names);
        // the tab opens in its grid mode (AppSettingInfo's isHomeOriginalState starts true): the grid list shows them
        RecyclerView tab = DeviceManagerFragment.getInstant().getView().findViewById(R.id.rv_new_device_list);
        assertTrue(tab.isShown());
        assertEquals(2, tab.getAdapter().getItemCount());
        assertEquals(2, AppInfoManager.getInstant().getMemoryAppInfo().getAppPlatformUserType());
        assertEquals(0, LimitsManager.getInstant().getUserHasDefaultLimit(16));

        // and back: the cloud's devices into the phone's own list
        String localList = Util.devicePath + "/DeviceList.json";
        // The phone's own DeviceList.json still holds one device after the deletion; syncing to
        // local raises it to 2, the cloud's count.
        assertEquals(1, DeviceManagerJni.getInstant().getLocalDeviceNumber(localList));
        assertEquals(0, code(invoke("sdk_clound_account_sync_device_local", null)));
        assertEquals(2, DeviceManagerJni.getInstant().getLocalDeviceNumber(localList));
    }

    @Test
    public void syncingAnEmptyDeviceListToTheCloudAnswersThatNothingWasSynced() throws Exception {
        startHome();
        register("hal", "Hal-pw1", "hal@home.test");
        assertEquals(0, login("hal", "Hal-pw1"));
        Map<?, ?> reply = (Map<?, ?>) invoke("sdk_clound_account_sync_device_cloud", null);
        // With no local devices the cloud sync answers code 101 and a cloud_syn_time of 0 as a
        // Long, not an Integer.
        assertEquals(101, reply.get("code"));
        assertEquals(0L, reply.get("cloud_syn_time"));
    }

    @Test
    public void aWrongPasswordIsAnsweredWithTheAuthErrorAndAnEmptyNameWithItsMessage() throws Exception {
        // No Home is started in this test; the channel calls are answered without it.
        register("carol", "Right-pw1", "carol@home.test");

        // A known name with a wrong password and an unknown name give two different error codes.
        assertEquals(HttpErrorCode.AUTH_ERROR, login("carol", "wrong-pw"));
        assertEquals(HttpErrorCode.NO_USER_ERROR, login("nobody", "Right-pw1"));
        Map<?, ?> empty = (Map<?, ?>) invoke("sdk_clound_account_getUserEmail", args("userName", ""));
        // An empty userName answers code -1 together with a readable message instead of an email.
        assertEquals(-1, empty.get("code"));
        assertEquals("Input user name", empty.get("msg"));
        // A failed login does not record the name as the last logged-in user.
        assertFalse("carol".equals(LoginUtils.getLastLoginUserName()));
    }

    @Test
    public void passwordMailInfoLogOutAndDeletionOfTheAccountGoThroughTheServer() throws Exception {
        startHome();
        register("dave", "Dave-pw1", "dave@home.test");
        assertEquals(0, login("dave", "Dave-pw1"));

        // Changing the password needs the old one; the reset further down replaces this new one in
        // turn.
        assertEquals(0, code(invoke("sdk_clound_account_modifyPwd", args("oldPsw", "Dave-pw1", "newPsw", "Dave-pw2"))));
        // A code is mailed to the new address first, and modifyEmail needs that code.
        assertEquals(0, code(invoke("sdk_clound_account_getVerifyCode", args("email", "dave@new.test", "code", 1))));
        assertEquals(0, code(invoke("sdk_clound_account_modifyEmail",
                args("newEmail", "dave@new.test", "verifyCode", server.verifyCodeSentTo("dave@new.test")))));
        // The account info reflects the change, with the new address under "mail".
        Map<?, ?> info = (Map<?, ?>) invoke("sdk_get_clound_account_info", null);
        assertEquals("dave", info.get("user"));
        assertEquals("dave@new.test", info.get("mail"));
        assertEquals(0, invoke("sdk_clound_account_loginout", null));
        // After logout the user type reads 1, the same value stopServer checks to decide whether
        // to log out.
        assertEquals(1, AppInfoManager.getInstant().getMemoryAppInfo().getUserType());

        // forgotten password: the account's address, a code mailed there, the new password
        Map<?, ?> mail = (Map<?, ?>) invoke("sdk_clound_account_getUserEmail", args("userName", "dave"));
        assertEquals("dave@new.test", mail.get("email"));
        // Unlike the register path, this request passes only the email, without a code argument.
        assertEquals(0, code(invoke("sdk_clound_account_getVerifyCode", args("email", "dave@new.test"))));
        assertEquals(0, code(invoke("sdk_clound_account_resetPwd",
                args("userName", "dave", "pwd", "Dave-pw3", "verifyCode", server.verifyCodeSentTo("dave@new.test")))));
        // The password set by modifyPwd is now refused; only the reset one works.
        assertEquals(HttpErrorCode.AUTH_ERROR, login("dave", "Dave-pw2"));
        assertEquals(0, login("dave", "Dave-pw3"));

        // Deleting the account removes it from the server and leaves the phone logged out, so
        // logging in again gives NO_USER_ERROR.
        assertEquals(0, code(invoke("sdk_clound_account_delete", null)));
        assertFalse(server.hasAccount("dave"));
        assertEquals(1, AppInfoManager.getInstant().getMemoryAppInfo().getUserType());
        assertEquals(HttpErrorCode.NO_USER_ERROR, login("dave", "Dave-pw3"));
    }

    @Test
    public void subUsersAreListedAndTheirPasswordsAndLimitsChangedAndDeleted() throws Exception {
        startHome();
        register("erin", "Erin-pw1", "erin@home.test");
        assertEquals(0, login("erin", "Erin-pw1"));
        assertEquals(0, code(invoke("sdk_clound_account_add_subuser", args("subUserName", "kid1", "subPwd", "Kid-pw1", "limitsValue", 1))));
        assertEquals(0, code(invoke("sdk_clound_account_add_subuser", args("subUserName", "kid2", "subPwd", "Kid-pw2", "limitsValue", 3))));
        // Adding a sub-user under an existing name fails with USER_EXIST_ERROR, whatever password
        // and limits are given.
        assertEquals(HttpErrorCode.USER_EXIST_ERROR,
                code(invoke("sdk_clound_account_add_subuser", args("subUserName", "kid2", "subPwd", "x", "limitsValue", 1))));

        Map<?, ?> list = (Map<?, ?>) invoke("sdk_get_clound_account_subUser", null);
        // The comparison is order-sensitive: kid1 must come before kid2.
        assertEquals(List.of("kid1", "kid2"), list.get("subuserList"));

        assertEquals(0, code(invoke("sdk_clound_account_modify_subuser_pwd", args("subUserName", "kid1", "newPwd", "Kid-new1"))));
        // One limits item is a device ID with a list of channels; it is sent in a map together
        // with a default value under "limits".
        Map<String, Object> item = args("item_id", "dev-1", "chns", List.of(0, 1));
        assertEquals(0, code(invoke("sdk_clound_account_modify_subuser_info",
                args("subUserName", "kid1", "limits", args("default", 7, "items", List.of(item))))));
        Map<?, ?> limits = (Map<?, ?>) invoke("sdk_clound_account_get_subuser_info", args("subUserName", "kid1"));
        // The read-back uses other key names: the sent "default" comes back as defaultLimits, and
        // each item keeps its chns list.
        assertEquals(7, limits.get("defaultLimits"));
        assertEquals(List.of(0, 1), ((Map<?, ?>) ((List<?>) limits.get("items")).get(0)).get("chns"));

        assertEquals(0, code(invoke("sdk_clound_account_delete_subuser", args("subUserName", "kid2"))));
        assertEquals(List.of("kid1"), ((Map<?, ?>) invoke("sdk_get_clound_account_subUser", null)).get("subuserList"));
        // Only the deleted sub-user's account is gone from the server.
        assertTrue(server.hasAccount("kid1"));
        assertFalse(server.hasAccount("kid2"));
    }

    @Test
    public void afterLoginTheOfferToUploadTheLocalDevicesUploadsThemWhenTheUserSaysYes() throws Exception {
        HomeActivity activity = startHome();
        addLocalDevice("Shed", "cam.shed.lan");
        addLocalDevice("Gate", "cam.gate.lan");
        register("fay", "Fay-pw1", "fay@home.test");
        assertEquals(0, login("fay", "Fay-pw1"));

        // Logging in with devices on the phone opens a dialog, whose message must be the
        // TK_UpdateAppPlatformMsg string.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.TK_UpdateAppPlatformMsg), ((TextView) offer.findViewById(R.id.message_tv)).getText().toString());
        screenshot(offer.getWindow().getDecorView(), "cloud-upload-offer");
        // Tapping OK starts the upload of the local devices.
        offer.findViewById(R.id.ok_btn).performClick();
        // Polls up to 500 rounds of 50 ms looper time and 20 ms sleep until the platform device
        // file reports at least two devices.
        for (int i = 0; i < 500 && DeviceManagerJni.getInstant().getAppPlatformDeviceNumber(Util.appPlatformDeviceInfoFilePath) < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(server.devicesOf("fay"));   // uploaded, and the phone now shows the cloud's copy
        // After the upload the phone's own list and the platform list hold the same number of
        // devices.
        assertEquals(DeviceManagerJni.getInstant().getLocalDeviceNumber(Util.devicePath + "/DeviceList.json"),
                DeviceManagerJni.getInstant().getAppPlatformDeviceNumber(Util.appPlatformDeviceInfoFilePath));
    }

    @Test
    public void theSplashSendsACloudUserWhoseLoginIsOlderThanFourteenDaysToTheCloudLogin() throws Exception {
        startHome();
        register("gus", "Gus-pw1", "gus@home.test");
        assertEquals(0, login("gus", "Gus-pw1"));
        AppSettingInfo info = AppInfoManager.getInstant().getMemoryAppInfo();
        // 15 × 24 × 3600 × 1000 = 1,296,000,000 ms, one day more than the fourteen in the test's
        // name.
        info.getInviewUser().setLoginTime(System.currentTimeMillis() - 15L * 24 * 3600 * 1000);   // last login 15 days ago
        AppInfoManager.getInstant().saveAppInfo(info);
        LoginUtils.changeFistOpenApp();   // not the first start

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(StatusBarFlutterActivity.class.getName(), next.getComponent().getClassName());
        // The next page is asked to open the cloud login route, the splash finishes, and the user
        // type reads 1 afterwards, as after a logout.
        assertEquals("/me/cloud_account_login", next.getStringExtra("url"));
        assertTrue(splash.isFinishing());
        assertEquals(1, AppInfoManager.getInstant().getMemoryAppInfo().getUserType());
    }

    @Test
    public void homeLogsADeletedUserOutAndLogsInAgainWhenTheCloudsDevicesChanged() throws Exception {
        startHome();
        addLocalDevice("Attic", "cam.attic.lan");
        register("ivy", "Ivy-pw1", "ivy@home.test");
        assertEquals(0, login("ivy", "Ivy-pw1"));
        assertEquals(0, code(invoke("sdk_clound_account_sync_device_cloud", null)));
        // The sync number stored after this sync is the baseline; the next Home start must raise
        // it by exactly one.
        int synced = AppInfoManager.getInstant().getMemoryAppInfo().getInviewUser().getDevSyncNo();
        // another phone of the same account syncs its devices
        String pin = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5("Ivy-pw1" + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
        // Sends back the device list the server already holds for the account; the sync number,
        // not the devices, is what the restarted Home must notice.
        postFromAnotherPhone("{\"cmd\":\"dev_info_sync\",\"data\":{\"acc\":\"ivy\",\"pin\":\"" + pin
                + "\",\"key\":\"" + RequestConfig.appPlatformKey + "\",\"dev_info\":\"" + server.devicesOf("ivy") + "\"}}");

        // Waits until the stored sync number has risen by one and the last command the server saw
        // is user_login.
        restartHome(() -> AppInfoManager.getInstant().getMemoryAppInfo().getInviewUser().getDevSyncNo() == synced + 1
                && server.commands().get(server.commands().size() - 1).equals("user_login"));
        assertEquals(synced + 1, AppInfoManager.getInstant().getMemoryAppInfo().getInviewUser().getDevSyncNo());
        List<String> commands = server.commands();
        // The last three commands give Home's start order: user status, then sync number, then a
        // fresh login.
        assertEquals(List.of("get_user_status", "get_dev_sync_no", "user_login"), commands.subList(commands.size() - 3, commands.size()));

        server.deleteAccount("ivy");   // deleted from another phone
        // Home then finds the account gone: the user type drops to 1 and a "User deleted" toast
        // shows.
        restartHome(() -> AppInfoManager.getInstant().getMemoryAppInfo().getUserType() == 1 && "User deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppInfoManager.getInstant().getMemoryAppInfo().getUserType());
        assertEquals("User deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLogIsZippedAndUploadedAndTheZipDeletedAfterTheAnswer() throws Exception {
        // Cleared as in startHome, because this test also starts a page directly.
        MyApplication.isAppRecycled = false;
        Robolectric.buildActivity(StatusBarFlutterActivity.class).setup();   // the page the user taps "upload log" on
        Log2.i("CloudAccountTest", "a line of the log");
        // The zip is named after the log UUID, and the server files the upload under that name.
        String zipName = Log2.getLogUUID() + ".zip";

        Map<?, ?> reply = (Map<?, ?>) invoke("sdk_upload_log", null);

        // In this reply the code is a Boolean, TRUE once the upload succeeded.
        assertEquals(Boolean.TRUE, reply.get("code"));
        byte[] zip = server.uploads().get(zipName);
        assertNotNull(server.uploads().keySet().toString(), zip);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            assertNotNull(entry);
            // The first entry in the zip must have a name starting with sun_view_jni_log.
            assertTrue(entry.getName(), entry.getName().startsWith("sun_view_jni_log"));
        }
        // The zip is deleted only after the answer, so this waits up to 50 × 20 ms = 1 s of real
        // time for the file to go.
        for (int i = 0; i < 50 && new File(Log2.INSTANCE.getExternalFilesDirPath(RuntimeEnvironment.getApplication()) + LogZipUpload.ZIP_DIR, zipName).exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(new File(Log2.INSTANCE.getExternalFilesDirPath(RuntimeEnvironment.getApplication()) + LogZipUpload.ZIP_DIR, zipName).exists());
    }

    @Test
    public void aRedirectReplySwitchesTheBaseAndReplaysTheCommandThereOnce() throws Exception {
        server.redirectNextTo("localhost");   // the server names the host that now holds the accounts

        // No Home is needed; the redirect is handled inside the channel call itself.
        assertEquals(0, code(invoke("sdk_clound_account_getVerifyCode", args("email", "hal@home.test", "code", 1))));

        // the page's first command (is the address in use?) redirected and replayed once, then the code mailed
        assertEquals(List.of("get_user_list_by_mail", "get_user_list_by_mail", "get_verify_code"), server.commands());
        assertNotNull(server.verifyCodeSentTo("hal@home.test"));
        assertEquals("http://localhost:" + okhttp3.HttpUrl.get(server.url()).port(), MyApplication.redirectUrl);
    }

    @Test
    public void aZipLeftByAFailedUploadIsUploadedAndDeletedAtTheNextStart() throws Exception {
        MyApplication.isAppRecycled = false;
        Robolectric.buildActivity(StatusBarFlutterActivity.class).setup();
        Log2.i("CloudAccountTest", "a line of the log");
        // A server that is started and shut down right away leaves a URL where nothing listens, so
        // the upload below fails.
        CloudServer unreachable = new CloudServer().start();
        LogZipUpload.setUploadUrl(unreachable.url());
        unreachable.shutdown();
        // Built the same way the previous test checks: the external files directory, ZIP_DIR, then
        // the log UUID with .zip.
        File zip = new File(Log2.INSTANCE.getExternalFilesDirPath(RuntimeEnvironment.getApplication()) + LogZipUpload.ZIP_DIR, Log2.getLogUUID() + ".zip");

        // The failed upload answers FALSE and leaves the zip in place for a later retry.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) invoke("sdk_upload_log", null)).get("code"));
        assertTrue(zip.exists());

        // The upload URL points back at the live server before the restart.
        LogZipUpload.setUploadUrl(server.url());
        RuntimeEnvironment.getApplication().onCreate();   // the next start (Android creates the app anew)
        // Up to 1500 rounds of idling plus 20 ms sleep, about 30 s, for the start to find, upload
        // and delete the leftover zip.
        for (int i = 0; i < 1500 && zip.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(zip.exists());
        assertNotNull(server.uploads().get(zip.getName()));
    }
}
