package com.pribetra.sunview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pribetra.sunview.activity.LiveVideoTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.push.WebSocketClientService;
import com.pribetra.sunview.stubs.StandInDevices;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.plugin.common.MethodChannel;

/**
 * The video screen's camera list (the Flutter page /camera/list): the channels picked there replace
 * the screen by one that plays them. Its own class: the screen is opened from a real HomeActivity,
 * whose channel handler answers the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveCameraListTest {

    private ActivityController<MainVideoActivity> screen;

    /**
     * The video screen the app started last, started as Android would (a finishing one before it is
     * paused, then destroyed), once its first windows play (13).
     */
    private DraggableGridViewPager nextScreen(int playing) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainVideoActivity> finishing = screen;
        if (finishing != null) {
            finishing.pause();
        }
        screen = Robolectric.buildActivity(MainVideoActivity.class, intent).setup();
        screen.windowFocusChanged(true);
        if (finishing != null) {
            finishing.stop().destroy();
        }
        DraggableGridViewPager grid = screen.get().findViewById(R.id.main_video_scroll_view);
        for (int i = 0; i < playing; i++) {
            VideoPlayWindow window = (VideoPlayWindow) grid.getChildAt(i);
            waitFor(() -> window.getVideoStatus() == 13);
        }
        return grid;
    }

    @Test
    public void channelsPickedOnTheCameraListReopenTheScreenPlayingThem() throws Exception {
        // home, as the launcher's start leaves it (not relaunched), with the push service it binds
        MyApplication.isAppRecycled = false;
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, WebSocketClientService.class);
        Intent bind = new Intent().setComponent(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                Robolectric.buildService(WebSocketClientService.class, bind).create().get().onBind(bind));
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        DeviceManager.getInstant().initDeviceManager();
        List<String> ids = new ArrayList<>();
        for (int d = 1; d <= 2; d++) {
            // one width: the app finds a picked channel's device by "contains"
            StandInDevices.Device nvr = StandInDevices.onNetwork("SVLIST00" + d);
            nvr.typeFromDevice = 1;
            nvr.channelNum = 2;
            List<?> added = DeviceManager.getInstant().addDevice("{\"nickName\":\"NVR" + d
                    + "\",\"netLinkType\":2,\"UUID\":\"SVLIST00" + d + "\",\"user\":\"admin\",\"password\":\"admin\"}");
            ids.add((String) ((List<?>) added.get(1)).get(1));
        }

        // the screen with the first NVR's first channel, as the device tab opens it
        DeviceInfos channel = DeviceManager.getInstant().getDeviceInfoAndUpdate(ids.get(0));
        channel.setVideoChannelId(1);
        channel.setVideoChannelState(channel.getChannels().get(0).getStatus());
        MainVideoActivity.start(home, new Gson().toJson(List.of(channel)), false, 1, "HomeActivity");
        nextScreen(1);
        MainVideoActivity first = screen.get();
        first.findViewById(R.id.ttf_main_video_preview_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("/camera/list", page.getStringExtra("url"));
        assertEquals(List.of(ids.get(0) + "_1"), ((Map<?, ?>) page.getSerializableExtra("url_param")).get("selectIds"));

        // the page, as Dart: two channels more picked, live
        List<Object> replies = new CopyOnWriteArrayList<>();
        Map<String, Object> picked = new HashMap<>();
        picked.put("selectIds", List.of(ids.get(0) + "_1", ids.get(0) + "_2", ids.get(1) + "_2"));
        picked.put("isLive", true);
        picked.put("pageFrom", "HomeActivity");
        FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger().invokeFromDart(
                "sv_sdk_method_channel", "sdk_playSelectDevices", picked, new MethodChannel.Result() {
                    public void success(Object o) { replies.add(o); }
                    public void error(String code, String message, Object details) { replies.add(code); }
                    public void notImplemented() { replies.add("notImplemented"); }
                });
        waitFor(() -> replies.size() == 1);
        assertEquals(0, replies.get(0));
        assertTrue(first.isFinishing());

        // a new screen of four windows plays the three channels in the order picked
        DraggableGridViewPager grid = nextScreen(3);
        assertEquals(4, grid.getChildCount());
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            DeviceInfos window = ((VideoPlayWindow) grid.getChildAt(i)).getDeviceInfo();
            shown[i] = window.getID() + "_" + window.getVideoChannelId();
        }
        assertEquals(picked.get("selectIds"), List.of(shown));
    }
}
