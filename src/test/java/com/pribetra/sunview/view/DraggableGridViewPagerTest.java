/*
 * Checks DraggableGridViewPager against a grid measured at exactly 1200x900 and backed by an
 * ArrayAdapter of blank views. Every cell's bounds therefore follow from integer arithmetic: the
 * page offset plus column and row shares of the size. Each test fills the adapter, sets the
 * columns and rows, and lays the grid out. It then checks placement, paging, listener calls, or
 * the outcome of a drag made of synthetic touch events. A drag starts with a long press, completed
 * by idling the main looper past the system timeouts.
 */
package com.pribetra.sunview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The video grid: which window sits where for each split (1, 4, 6, 8/9, 16), paging, and the
 * long-press drag that swaps two windows or drops one on the delete bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraggableGridViewPagerTest {

    /**
     * The exact width and height the grid is laid out with; every expected coordinate is derived
     * from them.
     */
    private static final int W = 1200;
    private static final int H = 900;

    private Context context;
    private DraggableGridViewPager grid;
    private ArrayAdapter<String> adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        grid = new DraggableGridViewPager(context);
        // Only child geometry and identity are checked, so any blank View serves as a window.
        adapter = new ArrayAdapter<String>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Handing convertView back lets the grid reuse a view it passes in.
                return convertView != null ? convertView : new View(parent.getContext());
            }
        };
        grid.setAdapter(adapter);
    }

    /**
     * Adds the items "w0" to "w(n-1)". Each add notifies the adapter's observers, which the grid's
     * child count follows.
     */
    private void fill(int windows) {
        for (int i = 0; i < windows; i++) {
            adapter.add("w" + i);
        }
    }

    /**
     * EXACTLY specs force the grid to W x H, the size that assertCell divides.
     */
    private void layout() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, W, H);
    }

    /**
     * Expected bounds use integer division, evaluated left to right. For example, with 3 columns
     * the window in column 2 of page 1 has left 1200 + 2*1200/3 = 2000 and width 400.
     */
    private void assertCell(int position, int page, int col, int row, int cols, int rows) {
        View child = grid.getChildAt(position);
        assertEquals("left of " + position, page * W + col * W / cols, child.getLeft());
        assertEquals("top of " + position, row * H / rows, child.getTop());
        assertEquals("width of " + position, W / cols, child.getWidth());
        assertEquals("height of " + position, H / rows, child.getHeight());
    }

    @Test
    public void eachSplitPlacesWindowsPageByPageRowByRow() {
        // split: cols x rows as the screens set them (6 = 3x2, 8 and 9 = 3x3)
        int[][] splits = {{1, 1}, {2, 2}, {3, 2}, {3, 3}, {4, 4}};
        for (int[] split : splits) {
            // Resets the grid and adapter for each split, since the loop runs inside one test.
            setUp();
            int cols = split[0], rows = split[1], pageSize = cols * rows;
            // Two full pages plus one window, so the third page holds a single window and the page
            // count is 3.
            fill(pageSize * 2 + 1);
            grid.setColCount(cols);
            grid.setRowCount(rows);
            layout();
            assertEquals(3, grid.getPageCount());
            assertCell(0, 0, 0, 0, cols, rows);
            // The last window of page 0 lands in the bottom-right cell.
            assertCell(pageSize - 1, 0, cols - 1, rows - 1, cols, rows);
            assertCell(pageSize, 1, 0, 0, cols, rows);
            assertCell(pageSize * 2, 2, 0, 0, cols, rows);
            // With a 1x1 split, window pageSize + 1 is window 2, which is on page 2 and was
            // already checked.
            if (pageSize > 1) {
                // second window of page 1: column 1, row 0
                assertCell(pageSize + 1, 1, 1 % cols, 1 / cols, cols, rows);
            }
        }
    }

    @Test
    public void ownerPageCountWinsButPagingStopsAtTheLastFilledPage() {
        // Nine windows at 4 per page fill pages 0, 1 and 2, while the owner asks for 4 pages.
        fill(9);
        grid.setColCount(2);
        grid.setRowCount(2);
        grid.setPageCount(4);
        layout();
        // getPageCount reports the owner's 4, not the 3 the windows need.
        assertEquals(4, grid.getPageCount());
        // Page 7 lies past the last filled page, so the grid rests on page 2, with scrollX 2 *
        // 1200 = 2400.
        grid.setCurrentItem(7);
        // 9 windows in pages of 4 fill pages 0..2
        assertEquals(2, grid.getCurrentItem());
        assertEquals(2 * W, grid.getScrollX());
    }

    @Test
    public void setCurrentItemReportsTheRestingPageInBothCallForms() {
        fill(8);
        grid.setColCount(2);
        grid.setRowCount(2);
        layout();
        final List<String> calls = new ArrayList<>();
        grid.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position, boolean autoCurrIndex) {
                calls.add("short " + position + " " + autoCurrIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Moving to page 1 scrolls one width, 1200, and the short callback gets autoCurrIndex
        // false.
        grid.setCurrentItem(1);
        assertEquals(W, grid.getScrollX());
        // the owner moved the page: not a user swipe
        assertEquals("[short 1 false]", calls.toString());
        // Asking for the page already shown must not report it again.
        grid.setCurrentItem(1);
        assertEquals(1, calls.size());

        final List<String> full = new ArrayList<>();
        // This listener overrides the four-argument onPageSelected instead of the short one.
        grid.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position, boolean realPage, boolean stop, int offsetPixels) {
                full.add(position + " " + realPage + " " + stop + " " + offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The grid is already on page 1, yet the direct call still reports it. Arguments (1,
        // false, true, 1, 0) come back as "1 false true 0".
        grid.setCurrentItemInternal(1, false, true, 1, 0);
        assertEquals("[1 false true 0]", full.toString());
    }

    @Test
    public void tapOnTheSecondPageReportsThatWindow() {
        fill(8);
        grid.setColCount(2);
        grid.setRowCount(2);
        layout();
        grid.setCurrentItem(1);
        // On page 1 the point (900, 675) falls in column 1, row 1, which is index 3 on that page
        // and so window 4 + 3 = 7. A negative x hits no cell and gives -1.
        assertEquals(4 + 3, grid.getPositionByXY(W * 3 / 4, H * 3 / 4));
        assertEquals(-1, grid.getPositionByXY(-5, 10));
    }

    @Test
    public void adapterGrowthKeepsTheExistingWindows() {
        // There is no layout here: the child count follows the adapter directly. Adding a null
        // item gives 4 children with the first one kept, and removing "w2" leaves 3.
        fill(3);
        View first = grid.getChildAt(0);
        adapter.add(null);
        assertEquals(4, grid.getChildCount());
        assertSame(first, grid.getChildAt(0));
        adapter.remove("w2");
        assertEquals(3, grid.getChildCount());
    }

    /**
     * The down time of the gesture in progress, shared by every event of that gesture.
     */
    private long down;

    private void touch(int action, float x, float y) {
        // Dispatched through dispatchTouchEvent, as a real touch would be, and recycled afterwards
        // because obtain() takes the event from a pool.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    private void longPress(float x, float y) {
        down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Idling past the long-press and tap timeouts, plus 50 ms, lets the grid's delayed
        // long-press check run while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 50));
    }

    @Test
    public void longPressDragOntoAnotherWindowSwapsTheTwo() {
        fill(4);
        grid.setColCount(2);
        grid.setRowCount(2);
        layout();
        View w0 = grid.getChildAt(0);
        View w3 = grid.getChildAt(3);
        final List<String> events = new ArrayList<>();
        // add returns true, so the listener reports the long click as consumed.
        grid.setOnItemLongClickListener((parent, view, position, id) -> events.add("long " + position) || true);
        grid.setOnRearrangeListener((oldIndex, newIndex) -> events.add("rearrange " + oldIndex + "->" + newIndex));

        // The press at (300, 225) is in window 0's cell. The move and the release at (900, 675)
        // are in window 3's cell.
        longPress(W / 4f, H / 4f);
        touch(MotionEvent.ACTION_MOVE, W * 3 / 4f, H * 3 / 4f);
        touch(MotionEvent.ACTION_UP, W * 3 / 4f, H * 3 / 4f);

        assertEquals("[long 0, rearrange 0->3]", events.toString());
        // The two views trade places in child order, so a new layout puts w0 at (600, 450).
        assertSame(w3, grid.getChildAt(0));
        assertSame(w0, grid.getChildAt(3));
        layout();
        assertEquals(W / 2, w0.getLeft());
        assertEquals(H / 2, w0.getTop());
    }

    @Test
    public void droppingOnTheDeleteBarClosesTheWindowsVideo() {
        fill(4);
        grid.setColCount(2);
        grid.setRowCount(2);
        layout();
        final List<String> events = new ArrayList<>();
        // Records the delete-bar reports, the close calls and the hiding of the bar, in order.
        grid.setVideoControlInterface(new DraggableGridViewPager.VideoControlInterface() {
            @Override
            public void closeVideo(int windowIndex) {
                events.add("close " + windowIndex);
            }

            @Override
            public boolean electronicAmplificationListener(MotionEvent motionEvent, int windowIndex) {
                return false;
            }

            @Override
            public boolean showDeleteVideItemUiListener(boolean isInDeleteZone, int windowIndex) {
                events.add("bar " + isInDeleteZone + " " + windowIndex);
                return false;
            }

            @Override
            public void actionUpOrCancle() {
                // the legacy spelling is reached through actionUpOrCancel's default
                events.add("hide bar");
            }
        });
        View w2 = grid.getChildAt(2);
        // Picks up window 2, in the bottom-left cell at (300, 675), then moves it to y = 10 near
        // the top edge and releases it there.
        longPress(W / 4f, H * 3 / 4f);
        touch(MotionEvent.ACTION_MOVE, W / 4f, 10);
        touch(MotionEvent.ACTION_UP, W / 4f, 10);

        // Expected sequence: the bar shown outside the delete zone, then inside it, then window 2
        // closed, then the bar hidden.
        assertEquals("[bar false 2, bar true 2, close 2, hide bar]", events.toString());
        // closed, not moved
        assertSame(w2, grid.getChildAt(2));
    }

    @Test
    public void noDragWhileAWindowIsZoomed() {
        fill(4);
        grid.setColCount(2);
        grid.setRowCount(2);
        layout();
        final List<String> events = new ArrayList<>();
        grid.setOnRearrangeListener((oldIndex, newIndex) -> events.add("rearrange"));
        // Zoom is switched on before the press, so the same gesture that swaps windows elsewhere
        // must leave the order unchanged.
        grid.setScaleMode(true);
        longPress(W / 4f, H / 4f);
        touch(MotionEvent.ACTION_MOVE, W * 3 / 4f, H * 3 / 4f);
        touch(MotionEvent.ACTION_UP, W * 3 / 4f, H * 3 / 4f);
        assertTrue(events.isEmpty());
    }

    @Test
    public void anEmptyWindowIsNotPickedUp() {
        fill(4);
        grid.setColCount(2);
        grid.setRowCount(2);
        layout();
        final List<String> events = new ArrayList<>();
        grid.setOnRearrangeListener((oldIndex, newIndex) -> events.add("rearrange"));
        grid.setVideoControlInterface(new DraggableGridViewPager.VideoControlInterface() {
            @Override
            public void closeVideo(int windowIndex) {
            }

            @Override
            public boolean electronicAmplificationListener(MotionEvent motionEvent, int windowIndex) {
                return false;
            }

            @Override
            public boolean showDeleteVideItemUiListener(boolean isInDeleteZone, int windowIndex) {
                return false;
            }

            // Reports window 0 as empty, so a long press on it must not pick it up.
            @Override
            public boolean judgeVideoItemEnpty(int windowIndex) {
                return windowIndex == 0;
            }
        });
        View w0 = grid.getChildAt(0);
        longPress(W / 4f, H / 4f);
        touch(MotionEvent.ACTION_MOVE, W * 3 / 4f, H * 3 / 4f);
        touch(MotionEvent.ACTION_UP, W * 3 / 4f, H * 3 / 4f);
        assertTrue(events.isEmpty());
        assertSame(w0, grid.getChildAt(0));
    }
}
