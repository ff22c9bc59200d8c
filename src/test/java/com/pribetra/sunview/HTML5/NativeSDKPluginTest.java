package com.pribetra.sunview.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.stubs.StandInDevices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        DeviceManager.getInstant().initDeviceManager();
        StandInDevices.onNetwork(uuid).channelNum = channels;
        StandInDevices.onNetwork(uuid).typeFromDevice = channels > 1 ? 1 : 0;
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"" + uuid + "\",\"netLinkType\":2,\"UUID\":\"" + uuid + "\",\"user\":\"admin\",\"password\":\"admin\"}");
        assertEquals(0, added.get(0));
        return (String) ((List<?>) added.get(1)).get(1);
    }

    @Test
    public void flutterRouteOpensThePageWhosePluginAnswersTheDeviceAndSettingType() throws Exception {
        page = WebPage.openFromFlutter("DEV-7", 3);

        assertEquals("file:///android_asset/www/CommonCode/Launch.html", page.webView.getUrl());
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

        assertEquals(0, page.ok("setDayAndNightInfo", nvr, 1, "{\"dn_mode\":\"1\"}").getInt("value"));
        assertEquals(0, page.ok("setDayAndNightInfo", nvr, 2, "{\"dn_mode\":\"2\"}").getInt("value"));
        assertEquals("{\"dn_mode\":\"1\"}", page.ok("getDayAndNightInfo", nvr, 1).getString("result"));
        assertEquals("{\"dn_mode\":\"2\"}", page.ok("getDayAndNightInfo", nvr, 2).getString("result"));

        assertEquals(0, page.ok("setDevInfo", nvr, "{\"bitrate\":1024}", 2).getInt("value"));
        assertEquals("{\"bitrate\":1024}", page.ok("getDevInfo", nvr, 0, 2).getString("result"));
        // the page leaves out the channel: the plugin answers its error
        assertEquals("FBye", page.exec("getDevInfo", nvr));
    }
}
