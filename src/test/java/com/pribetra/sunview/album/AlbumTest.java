/*
 * Runs the album and preview screens under Robolectric with native graphics against real files.
 * Before each test, two JPEG snapshots a minute apart and an empty video from a day earlier are
 * written under the storage root set by SplashActivityPre.initStorage. Tests build the activities
 * and wait for the album's loading bar to hide, then lay the window out at a fixed size so list
 * cells exist. They click views directly and read started intents, results and dialogs back
 * through shadows. One test adds a camera through DeviceManager, takes a snapshot and a recording
 * in MainVideoActivity, and follows its popup into the album.
 */
package com.pribetra.sunview.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.adapter.LiveCenterVerticalToolAdapter;
import com.pribetra.sunview.bean.custom.CenterMenuItem;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.stubs.StandInVideo;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.activity.PribetraPreviewActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.mvp.presenter.SplashActivityPre;
import com.pribetra.sunview.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.Locale;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The album screen lists, previews and deletes the snapshots and recordings the app saved under
 * its storage root (PhotoAlbum/<millis>.jpg|.mp4, as the live window writes them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    /**
     * One day in milliseconds, 86 400 000. It dates the video a day before the snapshots, so the
     * album puts it in a second day group.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The album directory and the three starting files. They are created again in saveFiles before
     * every test, so a deletion in one test does not carry into the next.
     */
    private File album;
    private File newest;
    private File older;
    private File yesterdayVideo;

    @Before
    public void saveFiles() throws Exception {
        // A static flag, so it is reset here and every test starts with it false whatever an
        // earlier test left.
        MyApplication.isAppRecycled = false;
        // The storage root as the splash screen sets it up on every start.
        new SplashActivityPre(null, null).initStorage();
        // Util.rootPath is read only after initStorage has run, since that call sets the root up.
        album = new File(Util.rootPath + "/PhotoAlbum/");
        album.mkdirs();
        // With now as T, the files are (T - 60000).jpg as older, T.jpg as newest and (T -
        // 86400000).mp4. Each file's modified time equals its name, so name order, time order and
        // expected list order all agree.
        long now = System.currentTimeMillis();
        older = snapshot(now - 60_000);
        newest = snapshot(now);
        yesterdayVideo = new File(album, (now - DAY) + ".mp4");
        // An empty file is enough here, because the assertions look only at the video's path and
        // date.
        new FileOutputStream(yesterdayVideo).close();
        yesterdayVideo.setLastModified(now - DAY);
    }

    /**
     * Writes a decodable 8x8 JPEG named by the given time and stamps the file with that same time.
     */
    private File snapshot(long time) throws Exception {
        File file = new File(album, time + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        file.setLastModified(time);
        return file;
    }

    /**
     * The confirm buttons ignore a second tap until the main looper runs once more; run it so that
     * a tap at a test's end does not swallow the next test's first tap.
     */
    @After
    public void releaseDebounce() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumListsPreviewsAndDeletesSavedFiles() throws Exception {
        // setup() runs the activity through create, start, resume and visible. The file listing is
        // then awaited in waitForAlbum.
        PribetraAlbumActivity activity = Robolectric.buildActivity(PribetraAlbumActivity.class).setup().get();
        AlbumFragment fragment = waitForAlbum(activity);

        // Listed by day, newest day and newest file first.
        assertEquals(2, fragment.timeList.size());
        assertEquals(newest.getAbsolutePath(), fragment.timeList.get(0).itemList.get(0).path);
        assertEquals(older.getAbsolutePath(), fragment.timeList.get(0).itemList.get(1).path);
        assertEquals(yesterdayVideo.getAbsolutePath(), fragment.timeList.get(1).itemList.get(0).path);
        screenshot(activity, "album");

        // A tap on the first cell opens the preview on that file, with the whole album.
        List<TaAlbumView> cells = new ArrayList<>();
        // Cells exist only because waitForAlbum laid the window out. Three cells means one per
        // file across both groups.
        collectCells(activity.getWindow().getDecorView(), cells);
        assertEquals(3, cells.size());
        cells.get(0).performClick();
        // The preview is started for a result, and the album acts on its return codes as the
        // return-code test shows.
        Intent previewIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PribetraPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        // All three files are passed, not only the tapped one, so the preview can page through the
        // whole album.
        assertEquals(3, previewIntent.getParcelableArrayListExtra("data").size());
        // Robolectric does not launch started activities itself, so the preview is built from the
        // captured intent.
        PribetraPreviewActivity preview = Robolectric.buildActivity(PribetraPreviewActivity.class, previewIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The counter shows position plus one over the count, so tapping the first cell gives 1/3.
        assertEquals("1/3", ((TextView) preview.findViewById(R.id.pribetra_temp_toolbar_title)).getText().toString());

        // Choose mode, tick the older snapshot, delete it after confirming.
        activity.findViewById(R.id.pribetra_temp_album_select_cancle).performClick();
        // Cells are collected afresh after entering choose mode rather than reusing the earlier
        // list.
        assertTrue(AlbumFragment.isChooseMode);
        cells.clear();
        collectCells(activity.getWindow().getDecorView(), cells);
        // In choose mode a tap ticks the cell instead of opening the preview, so no activity is
        // started here.
        cells.get(1).performClick();
        // Laid out again so the newly shown bottom bar gets a size, which tap asserts.
        layOut(activity);   // the bottom bar came up
        screenshot(activity, "album-choose");
        tap(activity, R.id.pribetra_temp_iv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // Confirming deletes the ticked file and reloads the list, so the album is awaited again
        // before the files are checked.
        confirm.findViewById(R.id.tv_dialog_delete_device).performClick();
        waitForAlbum(activity);

        assertFalse(older.exists());
        assertTrue(newest.exists());
        // Two items are left, the newest snapshot and the video, and the delete has also ended
        // choose mode.
        assertEquals(2, fragment.getAllItems().size());
        assertFalse(AlbumFragment.isChooseMode);
    }

    @Test
    public void selectAllDeletesEveryFile() {
        PribetraAlbumActivity activity = Robolectric.buildActivity(PribetraAlbumActivity.class).setup().get();
        AlbumFragment fragment = waitForAlbum(activity);
        activity.findViewById(R.id.pribetra_temp_album_select_cancle).performClick();
        layOut(activity);   // the bottom bar came up

        // Nothing ticked: delete asks nothing and keeps every file.
        tap(activity, R.id.pribetra_temp_iv_delete);
        // With nothing ticked no dialog appears. The null relies on Robolectric clearing the
        // latest dialog between tests.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.pribetra_temp_album_select_all).performClick();
        // Select all ticks every file across both day groups, three in all.
        assertEquals(3, fragment.getCheckedItems().size());
        tap(activity, R.id.pribetra_temp_iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete_device).performClick();
        waitForAlbum(activity);
        assertFalse(newest.exists());
        assertFalse(older.exists());
        assertFalse(yesterdayVideo.exists());
        assertEquals(0, fragment.getAllItems().size());
        // Left choose mode: the next "select all" selects again.
        assertEquals(activity.getString(R.string.TK_AllSelect),
                ((TextView) activity.findViewById(R.id.pribetra_temp_album_select_all)).getText().toString());
    }

    @Test
    public void previewPagesPlaysAVideoAndShares() throws Exception {
        // Builds the preview's input by hand in the order newest, older, video, with each file's
        // modified time as the bean's time.
        ArrayList<AlbumBean> data = new ArrayList<>();
        for (File file : new File[]{newest, older, yesterdayVideo}) {
            data.add(new AlbumBean(file.getAbsolutePath(), file.lastModified()));
        }
        Intent intent = new Intent(MyApplication.getContext(), PribetraPreviewActivity.class)
                .putParcelableArrayListExtra("data", data).putExtra("pos", 0);
        PribetraPreviewActivity preview = Robolectric.buildActivity(PribetraPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both formats use the default locale and time zone, as the expected texts must match what
        // the preview shows for the same instant.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        assertEquals("1/3", text(preview, R.id.pribetra_temp_toolbar_title));
        assertEquals(day.format(new Date(newest.lastModified())), text(preview, R.id.pribetra_temp_preview_title));
        assertEquals(hour.format(new Date(newest.lastModified())), text(preview, R.id.pribetra_temp_preview_title_hour));

        screenshot(preview, "album-preview");

        // Share hands the file on screen to a chooser.
        tap(preview, R.id.pribetra_temp_iv_share);
        // The next started activity is the chooser itself, and the SEND intent travels inside it
        // as EXTRA_INTENT.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI is checked only by the file name at its end, not by its scheme, authority
        // or directory.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(newest.getName()));

        // A swipe turns to the next page: the counter and the time follow it.
        RecyclerView pages = preview.findViewById(R.id.pribetra_temp_rcList);
        // Each swipe moves one page. After the second swipe the last page is the video, which
        // carries the earlier day.
        swipeToNextPage(pages);
        assertEquals("2/3", text(preview, R.id.pribetra_temp_toolbar_title));
        assertEquals(hour.format(new Date(older.lastModified())), text(preview, R.id.pribetra_temp_preview_title_hour));
        swipeToNextPage(pages);
        assertEquals("3/3", text(preview, R.id.pribetra_temp_toolbar_title));
        assertEquals(day.format(new Date(yesterdayVideo.lastModified())), text(preview, R.id.pribetra_temp_preview_title));

        // The video page loads its file into the player; a tap starts it.
        List<VideoView> players = new ArrayList<>();
        collect(preview.getWindow().getDecorView(), VideoView.class, players);
        // Exactly one VideoView exists in the window, the one on the video page.
        assertEquals(1, players.size());
        assertEquals(yesterdayVideo.getAbsolutePath(), shadowOf(players.get(0)).getVideoPath());
        // Clicking the player starts it, and the check reads the result straight after the click.
        players.get(0).performClick();
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void deletingInThePreviewRemovesThePageAndTellsTheAlbum() {
        ArrayList<AlbumBean> data = new ArrayList<>();
        data.add(new AlbumBean(newest.getAbsolutePath(), newest.lastModified()));
        data.add(new AlbumBean(older.getAbsolutePath(), older.lastModified()));
        Intent intent = new Intent(MyApplication.getContext(), PribetraPreviewActivity.class)
                .putParcelableArrayListExtra("data", data).putExtra("pos", 0);
        ActivityController<PribetraPreviewActivity> controller = Robolectric.buildActivity(PribetraPreviewActivity.class, intent).setup();
        PribetraPreviewActivity preview = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        tap(preview, R.id.pribetra_temp_iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete_device).performClick();
        // Idled so any work queued by the delete runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(newest.exists());
        // Result code 2 is the one the album answers by reloading its list, as the return-code
        // test shows.
        assertEquals(2, shadowOf(preview).getResultCode());
        // One page is left, so the counter reads 1/1.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.pribetra_temp_toolbar_title)).getText().toString());

        tap(preview, R.id.pribetra_temp_iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete_device).performClick();
        assertFalse(older.exists());
        // Deleting the last page finishes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void returnCodesFromThePreviewReloadOrGoToTheAlarmTab() {
        PribetraAlbumActivity activity = Robolectric.buildActivity(PribetraAlbumActivity.class).setup().get();
        AlbumFragment fragment = waitForAlbum(activity);
        List<TaAlbumView> cells = new ArrayList<>();
        collectCells(activity.getWindow().getDecorView(), cells);
        cells.get(0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The file the preview would delete is removed here directly, so the reload on code 2
        // finds one fewer file.
        assertTrue(older.delete());   // deleted in the preview, which answers 2

        // receiveResult feeds the result to the album as if the preview had returned. Code 2 makes
        // it reload, leaving the newest snapshot and the video.
        shadowOf(activity).receiveResult(preview, 2, null);
        waitForAlbum(activity);
        assertEquals(2, fragment.getAllItems().size());

        // Code 1 makes the album finish with result 1 and the "selectedAlarmFragment" extra set to
        // true.
        shadowOf(activity).receiveResult(preview, 1, null);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("selectedAlarmFragment", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSnapshotAndARecordingTakenInLiveVideoAreListedInTheAlbumByDate() throws Exception {
        // a camera added to the list, its live video opened as the device tab opens it
        DeviceManager.getInstant().initDeviceManager();
        // addDevice returns a list whose second element is itself a list. That inner list's second
        // element is the string passed to getDeviceInfoAndUpdate.
        List<?> added = DeviceManager.getInstant().addDevice(
                "{\"nickName\":\"Yard\",\"netLinkType\":2,\"UUID\":\"SVALBUM0001\",\"user\":\"admin\",\"password\":\"admin\"}");
        DeviceInfos camera = DeviceManager.getInstant().getDeviceInfoAndUpdate((String) ((List<?>) added.get(1)).get(1));
        ChannelInfo first = camera.getChannels().get(0);
        Gson gson = new Gson();
        // The Gson round trip gives a separate object, so setting the channel fields leaves the
        // camera from DeviceManager unchanged.
        DeviceInfos channel = gson.fromJson(gson.toJson(camera), DeviceInfos.class);
        channel.setVideoChannelId(first.getID());
        channel.setVideoChannelState(first.getStatus());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MainVideoActivity.start(home, gson.toJson(Collections.singletonList(channel)), false, 1, "HomeActivity");
        // The intent that MainVideoActivity.start sent from home is read off home's shadow and
        // built into a controller. This lets the test drive the live screen's lifecycle itself.
        ActivityController<MainVideoActivity> live = Robolectric.buildActivity(MainVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        live.windowFocusChanged(true);
        // No button is pressed until the live channel for this camera's first channel reports
        // open.
        waitFor(() -> StandInVideo.channel(StandInVideo.LIVE, camera.getID(), first.getID()).open);

        clickUnderTheVideo(live.get(), 1);   // snapshot
        // Record is clicked twice, once to start and once to stop, so a finished recording exists
        // before the album lists it.
        clickUnderTheVideo(live.get(), 3);   // record
        clickUnderTheVideo(live.get(), 3);   // stop
        VideoPlayWindow window = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // The paths are read after both actions. A set is used because the two new files may list
        // in either order.
        Set<String> taken = Set.of(window.getCaptureFilePathName(), window.getRecordFilePathName());
        // "look" on the popup opens the album
        shadowOf(live.get().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.finish_record_or_capture_go_tv).performClick();
        Intent albumIntent = shadowOf(live.get()).getNextStartedActivity();
        // The live screen is torn down before the album is built from the intent the popup
        // started.
        live.pause().stop().destroy();
        PribetraAlbumActivity album = Robolectric.buildActivity(PribetraAlbumActivity.class, albumIntent).setup().get();
        AlbumFragment fragment = waitForAlbum(album);

        // today: the two just taken first, then the earlier snapshots; yesterday's video after
        assertEquals(2, fragment.timeList.size());
        List<AlbumBean> today = fragment.timeList.get(0).itemList;
        // Today holds four items: the capture and the recording, then newest and older from setup.
        assertEquals(4, today.size());
        assertEquals(taken, Set.of(today.get(0).path, today.get(1).path));
        assertEquals(newest.getAbsolutePath(), today.get(2).path);
        assertEquals(yesterdayVideo.getAbsolutePath(), fragment.timeList.get(1).itemList.get(0).path);
    }

    /**
     * The album lists off the main thread; waits until its loading bar is gone.
     */
    private AlbumFragment waitForAlbum(PribetraAlbumActivity activity) {
        // A wall-clock deadline of 30 seconds. Idling delivers results posted back to the main
        // looper, and the short sleep gives the background listing time to progress.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            AlbumFragment fragment = (AlbumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pribetra_temp_flParent);
            // Ready only once the fragment exists, its binding is set and the loading bar is GONE.
            if (fragment != null && fragment.binding != null && fragment.binding.pbLoading.getVisibility() == View.GONE) {
                // Laid out before returning, so callers can find the cells.
                layOut(activity);
                return fragment;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("album did not load");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the button under the video that the live tool row lists under this ID. */
    private static void clickUnderTheVideo(Activity activity, int id) {
        RecyclerView row = activity.findViewById(R.id.live_center_vertical_tool_rv);
        // The item is found by its ID in the adapter's list. Its holder is then fetched by that
        // position, which must already be bound.
        List<CenterMenuItem> items = ((LiveCenterVerticalToolAdapter) row.getAdapter()).getMenuItemList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).ID == id) {
                View button = row.findViewHolderForAdapterPosition(i).itemView;
                // An item shows either item_icon or item_iv, and whichever is visible gets the
                // click.
                View shown = button.findViewById(R.id.item_icon).getVisibility() == View.VISIBLE
                        ? button.findViewById(R.id.item_icon) : button.findViewById(R.id.item_iv);
                shown.performClick();
                // One second of looper time lets delayed work after the click run, such as the
                // record state changing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no button " + id);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        // Polls every 20 ms for up to 30 seconds, idling the main looper each time. The final
        // assert fails if the condition still does not hold.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A finger drawn from right to left over half the pager, then the pager left to settle. */
    private static void swipeToNextPage(RecyclerView pages) {
        // For a width of 1080, the finger goes down at x 1070 and moves in four steps of 135 to x
        // 530. It lifts there after 50 ms, a leftward drag of half the width.
        int width = pages.getWidth();
        int y = pages.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, y, 0));
        for (int i = 1; i <= 4; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width - 10 - i * width / 8f, y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, width - 10 - width / 2f, y, 0));
        // One second of looper time lets the pager's settling scroll finish, so the counter and
        // time update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Lays the screen out so the lists' cells exist.
     */
    private static void layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 1080 by 1920, so lists create cells
        // for their visible items. The idles before and after let queued layout work settle.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a bar button as the user does: it is shown and laid out with a size. */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View button = activity.findViewById(id);
        // Fails if the button is hidden or has no size, since a user could not tap it then.
        assertTrue(button.isShown());
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The window must already have a size, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Written under target/screens relative to the working directory, one PNG per name,
        // replacing any earlier file.
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collectCells(View view, List<TaAlbumView> cells) {
        collect(view, TaAlbumView.class, cells);
    }

    /**
     * A depth-first walk. The children of a matching view are not searched, so matches nested
     * inside a match are skipped.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
