package com.pribetra.sunview.HTML5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.pribetra.sunview.activity.ConfigurationMaintenanceActivity;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.base.MyApplication;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The device-configuration page as the host runs it: Flutter opens the ConfigurationMaintenance route from
 * the home screen, and the page's cordova.exec calls go through the web view's bridge (the one cordova.js
 * talks to: gap_init, then exec / retrieveJsMessages with the bridge secret) to Cordova's PluginManager.
 */
public final class WebPage {

    public final HomeActivity home;
    public final ActivityController<ConfigurationMaintenanceActivity> controller;
    public final ConfigurationMaintenanceActivity activity;
    public final CordovaWebView webView;
    private final CordovaBridge bridge;
    private final int secret;
    private final Map<String, String> replies = new HashMap<>();
    private int calls;

    private WebPage(HomeActivity home, ActivityController<ConfigurationMaintenanceActivity> controller) throws Exception {
        this.home = home;
        this.controller = controller;
        this.activity = controller.get();
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        webView = (CordovaWebView) appView.get(activity);
        Field bridgeField = SystemWebViewEngine.class.getDeclaredField("bridge");
        bridgeField.setAccessible(true);
        bridge = (CordovaBridge) bridgeField.get(webView.getEngine());
        // What cordova.js does when the page loads: ask for the bridge secret (bridge mode 0: the page polls).
        secret = Integer.parseInt(bridge.promptOnJsPrompt(webView.getUrl(), "", "gap_init:0"));
    }

    /**
     * Starts the home screen, then opens the configuration page as Flutter's pushNativeRoute does. The
     * host's part as Android does it: the bound services hand their binders, the permissions are granted.
     */
    static WebPage openFromFlutter(String deviceId, int configSettingType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
        for (ServiceInfo service : info.services) {
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            ComponentName name = new ComponentName(app, type);
            Intent bind = new Intent().setComponent(name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                    Robolectric.buildService(type, bind).create().get().onBind(bind));
        }
        shadowOf(app).grantPermissions(info.requestedPermissions);
        MyApplication.isAppRecycled = false;   // cleared by the launcher on a real start
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("deviceID", deviceId);
        arguments.put("configSettingType", configSettingType);
        FlutterBoost.instance().getDelegate().pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName("ConfigurationMaintenance").arguments(arguments).build());
        ActivityController<ConfigurationMaintenanceActivity> controller = Robolectric.buildActivity(
                ConfigurationMaintenanceActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        return new WebPage(home, controller);
    }

    /** Opens the page as the route's intent does, without the home screen behind it. */
    public static WebPage open() throws Exception {
        MyApplication.isAppRecycled = false;
        ActivityController<ConfigurationMaintenanceActivity> controller = Robolectric.buildActivity(
                ConfigurationMaintenanceActivity.class).setup();
        idle();
        return new WebPage(null, controller);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls cordova.exec(win, fail, "nativeSDK", "nativeSDK", args) as the page does; the callback id. */
    public String call(Object... args) throws Exception {
        String callbackId = "nativeSDK" + (++calls);
        take(bridge.jsExec(secret, "nativeSDK", "nativeSDK", callbackId, new JSONArray(args).toString()));
        return callbackId;
    }

    /** The page's call and the reply it gets: "S" + payload on success, "F" + payload on error. */
    public String exec(Object... args) throws Exception {
        return reply(call(args));
    }

    /** The plugin's {"value":..,"result":..} success reply to the call. */
    public JSONObject ok(Object... args) throws Exception {
        String reply = exec(args);
        assertTrue(reply, reply.startsWith("S"));
        return new JSONObject(reply.substring(1));
    }

    /** Waits (main looper and the plugin's pool threads running) for the reply to a call. */
    public String reply(String callbackId) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!replies.containsKey(callbackId) && System.currentTimeMillis() < end) {
            idle();
            take(bridge.jsRetrieveJsMessages(secret, false));
            if (!replies.containsKey(callbackId)) {
                Thread.sleep(10);
            }
        }
        assertTrue("no reply to " + callbackId, replies.containsKey(callbackId));
        return replies.remove(callbackId);
    }

    public boolean replied(String callbackId) throws Exception {
        idle();
        take(bridge.jsRetrieveJsMessages(secret, false));
        return replies.containsKey(callbackId);
    }

    /** Decodes the bridge's message queue as cordova.js does ("<length> <message>" ...; S/F, keepCallback, status, id, payload). */
    private void take(String encoded) {
        int i = 0;
        while (encoded != null && i < encoded.length() && encoded.charAt(i) != '*') {
            int space = encoded.indexOf(' ', i);
            int length = Integer.parseInt(encoded.substring(i, space));
            String message = encoded.substring(space + 1, space + 1 + length);
            i = space + 1 + length;
            if (message.charAt(0) == 'S' || message.charAt(0) == 'F') {
                int idStart = message.indexOf(' ') + 1;
                int idEnd = message.indexOf(' ', idStart);
                String payload = message.substring(idEnd + 1);
                if (payload.startsWith("s")) {
                    payload = payload.substring(1);   // a string payload
                }
                replies.put(message.substring(idStart, idEnd), message.charAt(0) + payload);
            }
        }
    }
}
