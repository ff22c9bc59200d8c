/*
 * Drives the home screen's device tab end to end under Robolectric. Each test starts the app from
 * its launcher intent with startHome, adds or edits devices through the channel calls Dart would
 * make via dart, then works the tab's lists, menus and dialogs with clicks and touch events. It
 * then checks what is shown, which activity is started, and what DeviceManager and its store hold.
 * layout forces the window to 720 by 1280 pixels so the RecyclerViews bind rows that texts can
 * read. Shared state is the home activity and its controller, set by startHome and torn down by
 * close; the app's click timers are met with noTapJustBefore and main-looper idling, and slower
 * app work is awaited with waitFor.
 */
package com.pribetra.sunview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ailiwean.core.view.style1.NBZxingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.idlefish.flutterboost.FlutterBoost;
import com.pribetra.sunview.NBZxing.CaptureScanActivity;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.custom.CustomConfiguration;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.stubs.StandInDevices;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * The HomeActivity that startHome reached; every view lookup goes through it, so it must be
     * set before view, layout or texts run.
     */
    private HomeActivity home;
    /**
     * Controller of the home activity, typed loosely because startHome builds each activity from a
     * class name; close uses it to pause, stop and destroy the activity, then clears it.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Set by the first startHome of a test, so a second call after close, as in the restart steps,
     * skips building providers, binding services and granting permissions again.
     */
    private boolean hostReady;

    // ------------------------------------------------------------------ jobs

    @Test
    public void devicesShowInLinearAndGridModeAndTheModeIsKept() throws Exception {
        startHome();
        // Before any device is added, the empty-state panel shows and the refresh list is gone;
        // both flip once the first device is added.
        assertEquals(View.VISIBLE, view(R.id.ll_home_null_device_info).getVisibility());
        assertEquals(View.GONE, view(R.id.home_activity_smart_refresh_layout).getVisibility());
        screenshot("device-tab-empty");

        // addDevice returns the ID from the channel reply; both IDs are used at the end to look
        // the devices up in DeviceManager.
        String garage = addDevice("Garage", "cam.garage.lan");
        String porch = addDevice("Porch", "cam.porch.lan");

        assertEquals(View.GONE, view(R.id.ll_home_null_device_info).getVisibility());
        linearMode();
        // Rows come back in the order the devices were added, read from the name view of each
        // bound row.
        assertEquals(List.of("Garage", "Porch"), texts(R.id.rv_device_list, R.id.tv_device_name));
        assertEquals("2", ((TextView) view(R.id.tv_device_num)).getText().toString());
        screenshot("device-tab-linear");

        // The switch button toggles between the linear panel and the grid panel; the app-info flag
        // read back below holds true after this switch.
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
        loggedIn(attic, barn, cellar);   // no login report redraws the list while a row is dragged
        linearMode();

        // pull down on the list: the header shows while the devices are asked again, then closes
        View refresh = view(R.id.home_activity_smart_refresh_layout);
        // Moves a finger from y 100 to y 500 in ten steps of 40 pixels; the 3 s idle after the
        // header check lets the refresh end and hide the header.
        swipe(refresh, 100, 500);
        assertEquals(View.VISIBLE, view(R.id.home_activity_smart_refresh_layout_header).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, view(R.id.home_activity_smart_refresh_layout_header).getVisibility());

        // long press on Cellar and drag it above Barn
        RecyclerView list = (RecyclerView) view(R.id.rv_device_list);
        // The third bound row is Cellar, since rows bind in the order the devices were added.
        View cellarRow = list.getChildAt(2);
        float x = cellarRow.getWidth() / 2f;
        float y = cellarRow.getTop() + cellarRow.getHeight() / 2f;
        // The DOWN event reaches the list before the long click, so the drag has a start point
        // from which each MOVE is measured.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        cellarRow.findViewById(R.id.ll_device_item).performLongClick();
        // With rows of equal height h, twelve steps of h/10 move the finger from Cellar's center
        // at 2.5h to 1.3h, past Barn's center at 1.5h, so the rows swap once.
        for (int step = 1; step <= 12; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y - step * cellarRow.getHeight() / 10f);
            // Each 20 ms idle lets work the list posts between moves run before the next move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(list, MotionEvent.ACTION_UP, x, y - 1.2f * cellarRow.getHeight());
        // The second of idling lets the drop settle before the rows are laid out and read.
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

    @Test
    public void tilesOpenVideoAlbumAndFavoritesAndComingBackRefreshesTheTab() throws Exception {
        startHome();
        // The channel count is set on the StandInDevices entry for the NVR's address before the
        // device is added; loggedIn later waits until the app's device reports that many channels.
        StandInDevices.onNetwork("nvr.yard.lan").channelNum = 4;
        String yard = addDevice("Yard", "nvr.yard.lan");
        String gate = addDevice("Gate", "cam.gate.lan");
        loggedIn(yard, gate);   // the NVR's four channels come with its login report
        linearMode();

        // Live and Playback open the first device with all its channels, split in four
        view(R.id.homeLive).performClick();
        // Live's intent carries the channel list as JSON under deviceInfo; channels parses it, and
        // the first entry belongs to Yard, the first device.
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(MainVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(4, channels(live).size());
        assertEquals(yard, channels(live).get(0).getID());
        assertEquals(4, live.getIntExtra("screenNum", 0));
        // liveOrPlayback is false for Live and true for Playback; each getBooleanExtra default is
        // the opposite value, so an absent extra fails the check.
        assertFalse(live.getBooleanExtra("liveOrPlayback", true));
        shadowOf(Looper.getMainLooper()).idle();   // the tiles take one click at a time
        view(R.id.homePlayback).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("liveOrPlayback", false));

        shadowOf(Looper.getMainLooper()).idle();
        // The favourites tile opens a route page whose url extra is the route; the file tile opens
        // the album activity by class.
        view(R.id.homeFavorite).performClick();
        assertEquals("/favorites", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.homeFileManager).performClick();
        assertEquals(PribetraAlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // a channel of the grid tile opens that channel's window
        view(R.id.ttf_home_switchover_tv).performClick();
        layout();
        RecyclerView tiles = (RecyclerView) view(R.id.rv_new_device_list);
        RecyclerView yardChannels = tiles.getChildAt(0).findViewById(R.id.rv_new_channel_data);
        assertEquals(4, yardChannels.getAdapter().getItemCount());
        // Clears the app's click timer so this play tap is not dropped as too close to the
        // previous one.
        noTapJustBefore();
        // Tapping the third channel item opens a one-window video screen with that channel
        // selected, which is why selecteWindow is 2 and screenNum is 1.
        yardChannels.getChildAt(2).findViewById(R.id.iv_new_channel_data_item_pic).performClick();
        // The mobile-data notice comes before the video; accepting it starts the activity read
        // next.
        acceptMobileDataNotice("mobile-data-notice");
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals(2, channel.getIntExtra("selecteWindow", -1));
        assertEquals(1, channel.getIntExtra("screenNum", 0));

        // the Gate tile plays its one channel; its name changes while the video shows, and the
        // tab shows the new name once the video screen closes (result 107)
        noTapJustBefore();
        // Gate's tile starts the video for a result, so its intent is read from
        // getNextStartedActivityForResult and later handed back to receiveResult with the video's
        // result.
        tiles.getChildAt(1).findViewById(R.id.iv_ipc_max_pic).performClick();
        acceptMobileDataNotice(null);
        Intent gateVideo = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("Gate", channels(gateVideo).get(0).getNickName());
        // The video activity is built from that intent so that its back press produces the result
        // code and intent the home screen then receives.
        ActivityController<MainVideoActivity> video = Robolectric.buildActivity(MainVideoActivity.class, gateVideo).setup();
        DeviceManager.getInstant().changeDeviceNickName(gate, "Front gate");   // in the app's list only
        video.get().onBackPressed();
        assertEquals(107, shadowOf(video.get()).getResultCode());
        // Delivering the result to home triggers the tab's refresh; the idle and layout let the
        // grid rebind with the changed name.
        shadowOf(home).receiveResult(gateVideo, shadowOf(video.get()).getResultCode(), shadowOf(video.get()).getResultIntent());
        video.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout();
        assertEquals(List.of("Yard", "Front gate"), texts(R.id.rv_new_device_list, R.id.tv_new_channel_number_value));
    }

    @Test
    public void deletingFromTheRowAsksFirstAndTheDeviceLeavesTheListAndTheStore() throws Exception {
        startHome();
        String shed = addDevice("Shed", "cam.shed.lan");
        String dock = addDevice("Dock", "cam.dock.lan");
        linearMode();

        RecyclerView list = (RecyclerView) view(R.id.rv_device_list);
        // Row 0 is Shed; its delete item opens a confirm dialog instead of deleting at once.
        list.getChildAt(0).findViewById(R.id.ll_device_item_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        screenshotDialog(confirm, "delete-device");
        confirm.findViewById(R.id.tv_dialog_cancel_delete_device).performClick();   // cancelled: nothing goes
        assertEquals(2, DeviceManager.getInstant().getDeviceList().size());
        shadowOf(Looper.getMainLooper()).idle();   // the dialog's buttons take one click at a time

        list.getChildAt(0).findViewById(R.id.ll_device_item_delete).performClick();
        // Confirming finishes the delete later, so the list size and the toast are polled with
        // waitFor rather than read at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete_device).performClick();
        waitFor(() -> DeviceManager.getInstant().getDeviceList().size() == 1);
        waitFor(() -> "Delete success".equals(ShadowToast.getTextOfLatestToast()));
        layout();
        assertEquals(List.of("Dock"), texts(R.id.rv_device_list, R.id.tv_device_name));
        // The count label follows the list and reads 1 after the delete.
        assertEquals("1", ((TextView) view(R.id.tv_device_num)).getText().toString());
        DeviceManager.getInstant().initDeviceManager();   // what the store holds
        // Reloading from the store and finding no Shed shows the delete reached the stored list,
        // not only the in-memory one.
        assertEquals(null, DeviceManager.getInstant().getDeviceInfoByDeviceID(shed));
        assertNotNull(DeviceManager.getInstant().getDeviceInfoByDeviceID(dock));
    }

    @Test
    public void sharedQrCodeScannedFromThePlusMenuBringsTheDevicesBack() throws Exception {
        startHome();
        String loft = addDevice("Loft", "cam.loft.lan");
        String pier = addDevice("Pier", "cam.pier.lan");
        // the share page: the devices as text, made into a QR image by the app
        StringBuilder shared = new StringBuilder();
        // Each device becomes address, UUID, user, an empty field, password, link type and port,
        // joined by commas and closed by *&*; two devices give two such records in list order.
        for (DeviceInfos device : DeviceManager.getInstant().getDeviceList()) {
            shared.append(device.getAddress()).append(',').append(device.getUUID()).append(',').append(device.getUser())
                    .append(",,").append(device.getPassword()).append(',').append(device.getNetLinkType())
                    .append(',').append(device.getLocalPort()).append("*&*");
        }
        Map<String, Object> share = new HashMap<>();
        share.put("qr_str", shared.toString());
        share.put("password", "");
        // sdk_qrcode_share replies with a list: code 0 first, then the path of the PNG it wrote.
        List<?> image = (List<?>) dart("sv_sdk_method_channel", "sdk_qrcode_share", share);
        assertEquals(0, image.get(0));
        File qr = new File((String) image.get(1));
        assertTrue(qr.exists());
        for (String id : List.of(loft, pier)) {   // both removed, as the device page does
            Map<String, Object> delete = new HashMap<>();
            delete.put("devId", id);
            dart("sv_sdk_method_channel", "sdk_delete_device", delete);
        }
        // Idling lets main-thread work from the two deletes finish before the empty list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DeviceManager.getInstant().getDeviceList().size());

        // "+" -> scan a QR code -> the scan screen (camera permission granted)
        noTapJustBefore();
        view(R.id.ttf_home_add_tv).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        screenshotDialog(add, "add-device-menu");
        // The p2p entry of the add menu starts the scan activity for a result; that intent is kept
        // so the scan's result can be handed back later.
        add.findViewById(R.id.ll_home_add_facility_p_two_p_facility).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CaptureScanActivity.class.getName(), scan.getComponent().getClassName());
        ActivityController<CaptureScanActivity> scanner = Robolectric.buildActivity(CaptureScanActivity.class, scan).setup();
        draw(scanner.get().getWindow().getDecorView(), "capture-scan");

        // the camera sees the QR image: the scan screen returns its text (110) to the home screen
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // A 400 by 400 preview size matches the byte frame built below, whose NV21 length depends
        // on width and height.
        parameters.setPreviewSize(400, 400);
        camera.setParameters(parameters);
        NBZxingView view = scanner.get().findViewById(R.id.activity_capture_scan_sf);
        // The QR PNG is read back from disk and drawn centered on a white 400 by 400 frame.
        byte[] frame = previewFrame(BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(java.nio.file.Files.readAllBytes(qr.toPath()))), 400);
        // A frame is fed on each poll, up to waitFor's 30 s, until the scan screen is finishing,
        // which marks that it read a code and set its result.
        waitFor(() -> {
            view.onPreviewFrame(frame, camera);
            return scanner.get().isFinishing();
        });
        assertEquals(110, shadowOf(scanner.get()).getResultCode());
        // The home screen receives code 110 and the scan's result intent as it would on return;
        // idling then lets it add the devices.
        shadowOf(home).receiveResult(scan, 110, shadowOf(scanner.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, DeviceManager.getInstant().getDeviceList().size());
        linearMode();
        // The addresses come back in the order of the shared text, Loft before Pier.
        assertEquals(List.of("cam.loft.lan", "cam.pier.lan"), addresses());
        assertEquals(View.GONE, view(R.id.ll_home_null_device_info).getVisibility());
        assertEquals(2, ((RecyclerView) view(R.id.rv_device_list)).getChildCount());
        // the result told in a dialog: the devices added, then OK
        Dialog told = ShadowDialog.getLatestDialog();
        // The dialog text lists the added addresses joined by a comma and a space, then the app's
        // added-successfully string and a newline.
        assertEquals("cam.loft.lan, cam.pier.lan " + home.getString(R.string.TK_AddedSuccessfully) + "\n",
                ((TextView) told.findViewById(R.id.device_apppush_error_title)).getText().toString());
        screenshotDialog(told, "share-result");
        told.findViewById(R.id.device_apppush_error_ok).performClick();
        assertFalse(told.isShowing());
    }

    @Test
    public void aDeviceRefusesAWrongPasswordAndTakesItsOwn() throws Exception {
        startHome();
        addDevice("Hall", "cam.hall.lan");
        StandInDevices.Device vault = StandInDevices.onNetwork("cam.vault.lan");
        vault.user = "admin";
        vault.password = "s3cret";

        // localDevice's third argument is the password, so this add sends admin as the password
        // for a device whose stored password differs; the reply code is -3.
        List<?> refused = (List<?>) dart("sv_sdk_method_channel", "sdk_addLocalDevice", localDevice("Vault", "cam.vault.lan", "admin"));
        assertEquals(-3, refused.get(0));
        assertEquals(0, ((List<?>) refused.get(1)).get(2));   // not online
        linearMode();
        // The refused device adds no row: only Hall shows, and the app's device list holds only
        // Hall's address.
        assertEquals(List.of("Hall"), texts(R.id.rv_device_list, R.id.tv_device_name));

        assertEquals(List.of("cam.hall.lan"), addresses());
    }

    @Test
    public void scannedSerialsOpenTheAddPageAndAnEncryptedShareAsksItsPassword() throws Exception {
        startHome();
        addDevice("Mill", "cam.mill.lan");
        addDevice("Well", "cam.well.lan");
        // the "+" menu's search and manual entries open their add pages
        noTapJustBefore();
        view(R.id.ttf_home_add_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_home_add_facility_automatic_search).performClick();
        assertEquals("/auto_device_list", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        noTapJustBefore();
        view(R.id.ttf_home_add_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_home_add_facility_local_device).performClick();
        assertEquals("/add_local_device", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        noTapJustBefore();
        view(R.id.ttf_home_add_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_home_add_facility_p_two_p_facility).performClick();
        // This scan intent is reused below: scanned feeds it a series of texts as the scan
        // screen's returns.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;

        // A bare serial opens the p2p add page with the serial as UUID.
        assertEquals("/add_p2p_device", scanned(scan, "SV1234567890AB").getStringExtra("url"));
        assertEquals("SV1234567890AB", routeArguments(scanned(scan, "SV1234567890AB")).get("UUID"));
        // In a JSON code the u field gives the UUID unless it reads NULL, in which case SN is
        // taken instead.
        assertEquals("SN0987654321", routeArguments(scanned(scan, "{\"u\":\"NULL\",\"SN\":\"SN0987654321\"}")).get("UUID"));
        assertEquals("UID1234567890XYZ", routeArguments(scanned(scan, "{\"u\":\"UID1234567890XYZ\",\"SN\":\"SN1\"}")).get("UUID"));
        // Text that begins with share: opens the share password page and passes the part after &
        // as aesEncryptionDeviceInfo.
        Intent encrypted = scanned(scan, "share:0001&c2VjcmV0");
        assertEquals("/share_de_password", encrypted.getStringExtra("url"));
        assertEquals("c2VjcmV0", routeArguments(encrypted).get("aesEncryptionDeviceInfo"));

        // The toast record is cleared so the message read below can only come from the last scan.
        ShadowToast.reset();
        // Draining every started intent left in the queue makes scanned's getNextStartedActivity
        // return null unless the last text starts a page.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the scan's own start left
        }
        // This share text starts no page and adds no device, so the device list stays at the two
        // added above.
        assertEquals(null, scanned(scan, "share:0000&not a share code"));
        assertEquals("Added successfully", ShadowToast.getTextOfLatestToast());   // no device in it: the code's plain message
        assertEquals(2, DeviceManager.getInstant().getDeviceList().size());
    }

    @Test
    public void aFavouriteFolderMadeThroughTheChannelShowsWithItsDevices() throws Exception {
        startHome();
        String quay = addDevice("Quay", "cam.quay.lan");
        String reef = addDevice("Reef", "cam.reef.lan");
        Map<String, Object> folder = new HashMap<>();
        folder.put("name", "Harbour");
        // sdk_addNewFavorite replies with a map whose code is 0; the new folder is then the first
        // group in GroupManager, and the member call needs its ID.
        assertEquals(0, ((Map<?, ?>) dart("sv_sdk_method_channel", "sdk_addNewFavorite", folder)).get("code"));
        Map<String, Object> members = new HashMap<>();
        members.put("groupId", com.pribetra.sunview.manager.GroupManager.getInstant().getGroupList().get(0).getID());
        members.put("deviceIds", List.of(quay, reef));
        // sdk_addDeviceToFavorite replies true once both devices are put in the folder.
        assertEquals(true, dart("sv_sdk_method_channel", "sdk_addDeviceToFavorite", members));

        // The restart makes the tab read the folder back from the stored group file.
        close();
        startHome();
        linearMode();
        assertEquals("1", ((TextView) view(R.id.tv_home_group_number)).getText().toString());
        assertEquals(List.of("Harbour"), texts(R.id.rv_home_group_list, R.id.tv_group_name));
        RecyclerView folders = (RecyclerView) view(R.id.rv_home_group_list);
        // The folder's spread button opens its device list, which binds rows only after layout.
        folders.getChildAt(0).findViewById(R.id.ttf_group_spread_tv).performClick();
        layout();
        RecyclerView devices = folders.getChildAt(0).findViewById(R.id.rv_group_data);
        assertEquals(View.VISIBLE, devices.getVisibility());
        assertEquals(List.of("Quay", "Reef"), texts(devices, R.id.tv_group_data_address));
        screenshot("device-tab-favourites");

        // grid mode: the folder as a card in the favourites row, with its number of devices
        view(R.id.ttf_home_switchover_tv).performClick();
        layout();
        assertEquals(List.of("Harbour"), texts(R.id.rv_home_new_group_list, R.id.tv_new_group_name));
        assertEquals(List.of("2"), texts(R.id.rv_home_new_group_list, R.id.tv_new_group_number));
        screenshot("device-tab-favourites-grid");
    }

    @Test
    public void aChannelOfAnOfflineDeviceInAFavouriteFolderOpensNoVideo() throws Exception {
        startHome();
        String buoy = addDevice("Buoy", "cam.buoy.lan");
        Map<String, Object> folder = new HashMap<>();
        folder.put("name", "Harbour");
        assertEquals(0, ((Map<?, ?>) dart("sv_sdk_method_channel", "sdk_addNewFavorite", folder)).get("code"));
        Map<String, Object> members = new HashMap<>();
        members.put("groupId", com.pribetra.sunview.manager.GroupManager.getInstant().getGroupList().get(0).getID());
        members.put("deviceIds", List.of(buoy));
        assertEquals(true, dart("sv_sdk_method_channel", "sdk_addDeviceToFavorite", members));

        // the camera is off the network when the app starts again
        StandInDevices.find(buoy).online = false;
        close();
        startHome();
        linearMode();
        RecyclerView folders = (RecyclerView) view(R.id.rv_home_group_list);
        folders.getChildAt(0).findViewById(R.id.ttf_group_spread_tv).performClick();
        layout();
        RecyclerView devices = folders.getChildAt(0).findViewById(R.id.rv_group_data);
        noTapJustBefore();
        // The latest dialog is kept before the tap, so an unchanged latest dialog afterwards shows
        // that no notice was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        devices.getChildAt(0).findViewById(R.id.ll_group_data_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, ShadowDialog.getLatestDialog());   // no mobile-data notice before a video
        // No activity is queued either: tapping an offline device's channel starts nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void editAndShareOpenTheirPagesAndAnEditedNameShowsInTheTab() throws Exception {
        startHome();
        String mill = addDevice("Mill", "cam.mill.lan");
        addDevice("Kiln", "cam.kiln.lan");
        linearMode();
        RecyclerView list = (RecyclerView) view(R.id.rv_device_list);

        // the device menu's settings: the edit page with the device
        list.getChildAt(0).findViewById(R.id.ttf_device_menu_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_device_setting).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals("/edit_device", edit.getStringExtra("url"));
        assertEquals(mill, routeArguments(edit).get("ID"));

        // the row's edit: the base-info page, which saves a new name through sdk_editDevice
        list.getChildAt(0).findViewById(R.id.ll_device_item_redact).performClick();
        Intent base = shadowOf(home).getNextStartedActivity();
        assertEquals("/device_edite_base_info", base.getStringExtra("url"));
        assertEquals("cam.mill.lan", routeArguments(base).get("address"));
        // The saved arguments are the add-page map plus the ID of the device to change and the
        // video-encode keys given here; reply code 0 means the edit was saved.
        Map<String, Object> saved = localDevice("Old mill", "cam.mill.lan", "admin");
        saved.put("ID", mill);
        saved.put("isEditVideoEncode", false);
        saved.put("liveVideoEncode", 0);
        saved.put("playBackVideoEncode", 0);
        assertEquals(0, ((List<?>) dart("sv_sdk_method_channel", "sdk_editDevice", saved)).get(0));
        waitFor(() -> {   // a login report of the device made just before the edit may still be told: the next one has the new name
            layout();
            return List.of("Old mill", "Kiln").equals(texts(R.id.rv_device_list, R.id.tv_device_name));
        });
        DeviceManager.getInstant().initDeviceManager();   // what the store holds
        assertEquals("Old mill", DeviceManager.getInstant().getDeviceInfoByDeviceID(mill).getNickName());

        // the float share card: dragged it moves to the nearer side; tapped it opens the share page
        View card = view(R.id.fragment_device_manager_share_cv);
        float x = card.getWidth() / 2f;
        float y = card.getHeight() / 2f;
        touch(card, MotionEvent.ACTION_DOWN, x, y);
        // A 500-pixel move to the left of the card's center drags it; after the second of idling
        // it has settled at the left edge, so its left is less than its width.
        touch(card, MotionEvent.ACTION_MOVE, x - 500, y);
        touch(card, MotionEvent.ACTION_UP, x - 500, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(card.getLeft() < card.getWidth());
        // A drag opens nothing, while a DOWN and UP at the same point count as a tap and open the
        // share route.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        touch(card, MotionEvent.ACTION_DOWN, x, y);
        touch(card, MotionEvent.ACTION_UP, x, y);
        assertEquals("/share_device", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anUs03AppArmsAndPressesVirtualButtonsFromTheDeviceMenu() throws Exception {
        startHome();
        // US03 is set on the loaded configuration after the home screen starts; the device menu
        // reads the app type when it opens.
        setAppType(APPType.US03);
        String yard = addDevice("Yard", "nvr.yard.lan");
        addDevice("Gate", "cam.gate.lan");
        // Yard's device-wide buttonList param holds one group of type MB_ named Siren with two
        // buttons, one named On and one with an empty name.
        StandInDevices.find(yard).setParam(StandInDevices.DEVICE_WIDE, "buttonList",
                "[{\"typeName\":\"MB_\",\"name\":\"Siren\",\"user_num\":1,\"user_button_list\":[{\"name\":\"On\"},{\"name\":\"\"}]}]");
        linearMode();
        RecyclerView list = (RecyclerView) view(R.id.rv_device_list);

        list.getChildAt(0).findViewById(R.id.ttf_device_menu_tv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // For this app type the menu shows its bottom bar and hides settings, and the arm label
        // starts as Disarm.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ly_bottom).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_dialog_device_setting).getVisibility());
        assertEquals("Disarm", ((TextView) menu.findViewById(R.id.tv_dialog_device_arm_button)).getText().toString());
        screenshotDialog(menu, "device-menu-us03");
        menu.findViewById(R.id.ll_dialog_device_arm_button).performClick();   // one click: armed at home
        assertFalse(menu.isShowing());

        // Reopening the menu shows the label flipped to Arm after the one click.
        list.getChildAt(0).findViewById(R.id.ttf_device_menu_tv).performClick();
        menu = ShadowDialog.getLatestDialog();
        assertEquals("Arm", ((TextView) menu.findViewById(R.id.tv_dialog_device_arm_button)).getText().toString());
        menu.findViewById(R.id.ll_dialog_device_vartual_button).performClick();
        Dialog buttons = ShadowDialog.getLatestDialog();
        screenshotDialog(buttons, "virtual-buttons");
        RecyclerView rows = buttons.findViewById(R.id.recyclerView);
        // The button row's name is the group's typeName followed by its name.
        assertEquals(List.of("MB_Siren"), texts(rows, R.id.tv_button_name));
        rows.getChildAt(0).findViewById(R.id.tv_button).performClick();
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        // The press reaches channel 1 of the device with a button list holding only On, the button
        // that has a name.
        assertTrue(StandInDevices.find(yard).param(1, "virtualButtonPressed").contains("\"button_list\":[\"On\"]"));
    }

    // ------------------------------------------------------------------ the app's start and Dart's calls

    /** A fresh install: no device list stored yet (the app's paths outlive one test in this JVM). */
    @Before
    public void freshInstall() {
        // File.delete returns false when the file is absent and that is ignored, so the first test
        // starts the same way as a later one.
        new File(Util.devicePath + "/DeviceList.json").delete();
        new File(Util.groupPath + "/GroupJson.json").delete();
    }

    @After
    public void close() {
        // The controller is null after a close made during a test, so the @After call then does
        // nothing a second time.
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
            // Providers, services and permissions come from the app's own package info, so the set
            // built follows what the manifest declares.
            PackageInfo info = pm.getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
            for (ProviderInfo provider : info.providers) {
                // Each provider class is built and created with its ProviderInfo from the package
                // info.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
            for (ServiceInfo service : info.services) {
                Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
                ComponentName name = new ComponentName(app, type);
                Intent bind = new Intent().setComponent(name);
                // Binding an intent for this component then connects to the binder that the
                // service's onBind returned, so the app's bindService calls get a running service.
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                        Robolectric.buildService(type, bind).create().get().onBind(bind));
            }
            // Every requested permission is granted, so permission prompts such as the camera's do
            // not appear.
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // The launcher intent resolves to its first matching activity, as a tap on the app icon
        // would.
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        next.setComponent(new ComponentName(app, pm.queryIntentActivities(next, 0).get(0).activityInfo.name));
        List<String> reached = new ArrayList<>();
        // At most three activities are followed: each is built and set up, idled 3 s so timed
        // moves can fire, and the next started intent comes from the application; with one screen
        // before home, step 1 reaches HomeActivity.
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
        // If neither home nor a next started activity is reached within three steps, the test
        // fails and lists the short class names reached.
        throw new AssertionError("the home screen was not reached: " + reached);
    }

    /** The scan screen returns this text (result 110) as its resultBack does: what the home screen opens then. */
    private Intent scanned(Intent scan, String text) {
        // StringResult carries the scanned text, and code 110 is what the scan screen returns with
        // it.
        Intent result = new Intent().putExtra("StringResult", text);
        shadowOf(home).receiveResult(scan, 110, result);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the page the home screen started for the text, or null when it started none.
        return shadowOf(home).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> routeArguments(Intent route) {
        // The route arguments arrive as a serializable map under url_param; the cast is unchecked.
        return (Map<String, Object>) route.getSerializableExtra("url_param");
    }

    /** Adds an IP device as the add page does: sdk_addLocalDevice, then sdk_set_device_operate when it closes. */
    private String addDevice(String nickName, String address) throws Exception {
        // The reply is a list of a code, 0 on success, and a list whose second entry is the new
        // device's ID.
        List<?> added = (List<?>) dart("sv_sdk_method_channel", "sdk_addLocalDevice", localDevice(nickName, address, "admin"));
        assertEquals(0, added.get(0));
        String id = (String) ((List<?>) added.get(1)).get(1);
        Map<String, Object> operate = new HashMap<>();
        operate.put("devId", id);
        operate.put("deviceOperate", false);
        // sdk_set_device_operate with false is the add page's closing call; the idle after it runs
        // posted main-thread work from both calls before the caller reads the list.
        dart("sv_sdk_method_channel", "sdk_set_device_operate", operate);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The add page's arguments for an IP device (user admin). */
    private static Map<String, Object> localDevice(String nickName, String address, String password) {
        // Only nickName, address and password vary; user is always admin and UUID is empty.
        Map<String, Object> device = new HashMap<>();
        device.put("nickName", nickName);
        device.put("address", address);
        device.put("localPort", "30001");
        device.put("user", "admin");
        device.put("password", password);
        device.put("phoneNum", "");
        device.put("UUID", "");
        device.put("netLinkType", 1);
        device.put("deviceType", 0);
        device.put("setAPPPush", 1);
        device.put("notShowAlarmInfo", 0);
        return device;
    }

    /** Calls a channel method as Dart does and waits for the reply (the app answers on its pool thread or the main thread). */
    private static Object dart(String channel, String method, Object arguments) throws InterruptedException {
        // A latch of one is counted down by whichever of the three callbacks runs; error and
        // notImplemented become strings so a failed check on the reply shows them.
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
        // Waits up to 600 times 50 ms, about 30 s, idling the main looper between waits because a
        // reply made on the main thread would not run otherwise and the latch would never drop.
        for (int i = 0; i < 600 && !replied.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();   // some answers are made on the main thread
        }
        assertTrue("no reply to " + method, replied.getCount() == 0);
        return reply.get();
    }

    /** The app type, as app_config.json's "app_type" gives it (read on each use through CustomConfigureManager). */
    private static void setAppType(String type) throws Exception {
        java.lang.reflect.Field loaded = CustomConfigureManager.class.getDeclaredField("customConfiguration");
        // The configuration object sits in the singleton's private customConfiguration field, so
        // its app type is changed in place through reflection.
        loaded.setAccessible(true);
        ((CustomConfiguration) loaded.get(CustomConfigureManager.getInstant())).setApp_type(type);
    }

    // ------------------------------------------------------------------ the screen

    private View view(int id) {
        // Fails at once on a missing view rather than later with a null pointer.
        View found = home.findViewById(id);
        assertNotNull(found);
        return found;
    }

    /** Lays the screen out at the phone's size, so the lists bind their rows. */
    private void layout() {
        // Idling first lets pending adapter changes post; the size is the qualifier's 360 by 640
        // dp at xhdpi's factor 2, 720 by 1280 pixels; idling afterwards runs work posted during
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of each row's view textId in a list, in the order shown. */
    private List<String> texts(int listId, int textId) {
        return texts((RecyclerView) view(listId), textId);
    }

    private static List<String> texts(RecyclerView list, int textId) {
        // Only attached child views are read, so rows beyond the laid-out 1280 pixels are left
        // out; the order is the children's order in the list.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The tab in linear mode (it opens in the mode last chosen). */
    private void linearMode() {
        // Clicks the toggle only when the linear panel is hidden, so a call made in linear mode
        // leaves the tab there.
        if (view(R.id.nsv_home_original_state).getVisibility() != View.VISIBLE) {
            view(R.id.ttf_home_switchover_tv).performClick();
        }
        layout();
    }

    /** The app takes one play tap in 2 s, one "+" tap in 0.5 s, by the wall clock (ClickUtils): a test's taps come ms apart. */
    private static void noTapJustBefore() {
        // Zero puts the last click far in the wall clock's past, so the next tap clears both the 2
        // s and the 0.5 s gap.
        ReflectionHelpers.setStaticField(com.pribetra.sunview.utils.ClickUtils.class, "lastClickTime", 0L);
    }

    /** On mobile data (the host's network) the app asks before it plays: "Yes". */
    private static void acceptMobileDataNotice(String screenshot) throws Exception {
        // The notice must be the latest dialog and showing; a null name skips the screenshot.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        if (screenshot != null) {
            screenshotDialog(notice, screenshot);
        }
        // The sure button accepts the notice and lets the video screen start.
        notice.findViewById(R.id.tv_video_flow_sure).performClick();
    }

    private static List<String> addresses() {
        List<String> addresses = new ArrayList<>();
        // Addresses come in DeviceManager's list order.
        for (DeviceInfos device : DeviceManager.getInstant().getDeviceList()) {
            addresses.add(device.getAddress());
        }
        return addresses;
    }

    /** An NV21 camera frame (size x size) showing the image on white: the luminance plane, then grey chroma. */
    private static byte[] previewFrame(Bitmap image, int size) {
        Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        // The image is drawn centered on white: a 200-pixel QR in a 400 frame sits 100 pixels in
        // on each axis, and a larger image gets a negative offset and is cropped.
        canvas.drawBitmap(image, (size - image.getWidth()) / 2f, (size - image.getHeight()) / 2f, null);
        // NV21 holds size*size luminance bytes, then size*size/2 interleaved chroma bytes: 400
        // gives 160000 plus 80000, 240000 in all.
        byte[] nv21 = new byte[size * size * 3 / 2];
        // 128 is the neutral chroma value, so the bytes after the luminance plane leave the frame
        // grey; the loop below overwrites the first size*size bytes.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int pixel = frame.getPixel(x, y);
                // Luminance weighs red, green and blue by 299, 587 and 114 per thousand: white
                // (255, 255, 255) gives 255, stored as byte -1 with the same bits, and black gives
                // 0.
                nv21[y * size + x] = (byte) ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000);
            }
        }
        return nv21;
    }

    /** The channels a video screen intent carries (one DeviceInfos per channel). */
    private static List<DeviceInfos> channels(Intent intent) {
        // deviceInfo is a JSON array of DeviceInfos; the TypeToken keeps the element type so Gson
        // builds DeviceInfos objects rather than maps.
        return new Gson().fromJson(intent.getStringExtra("deviceInfo"), new TypeToken<List<DeviceInfos>>() {}.getType());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and the meta state is 0; the event came from
        // obtain, so it is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down at fromY and moved down to toY, then lifted. */
    private static void swipe(View view, float fromY, float toY) {
        // The finger stays at the view's horizontal center, and each of ten moves covers a tenth
        // of the distance, so 100 to 500 passes 140, 180 and so on up to 500.
        float x = view.getWidth() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, fromY);
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10f);
        }
        touch(view, MotionEvent.ACTION_UP, x, toY);
    }

    /** Waits until the device status thread has told the app of each device's login (its state and channels). */
    private static void loggedIn(String... ids) throws InterruptedException {
        waitFor(() -> {
            // A device counts as logged in when DeviceManager holds it with status 1 and as many
            // channels as its StandInDevices entry's channelNum.
            for (String id : ids) {
                DeviceInfos device = DeviceManager.getInstant().getDeviceInfoByDeviceID(id);
                if (device == null || device.getStatus() != 1 || device.getChannels() == null
                        || device.getChannels().size() != StandInDevices.find(id).channelNum) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 30 s of wall-clock time; each round idles the main looper and sleeps 20 ms
        // so other threads can make progress.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more here, so a result reached in the last round still
        // passes.
        assertTrue(done.getAsBoolean());
    }

    private void screenshot(String name) throws Exception {
        // Lays the screen out at phone size before drawing, so the shot shows bound rows.
        layout();
        draw(home.getWindow().getDecorView(), name);
    }

    private static void screenshotDialog(Dialog dialog, String name) throws Exception {
        // Idling lets the dialog's pending work run before its window is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        draw(dialog.getWindow().getDecorView(), name);
    }

    private static void draw(View decor, String name) throws Exception {
        // The bitmap takes the decor's current size; the PNG goes to target/screens under the
        // given name, and its folder is created if missing.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
