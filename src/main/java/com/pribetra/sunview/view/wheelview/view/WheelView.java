/*
 * Drives and draws a picker wheel whose position lives in totalScrollY and itemHeight. Settings
 * recompute the paints and itemHeight, and measuring, drawing and every index calculation depend
 * on them. Scroll animation runs on a single-thread scheduled executor, and mFuture tracks the
 * task now scheduled. Each place in this file that schedules a task cancels the previous one
 * first. The executor is shut down on detach and recreated on attach, and getHandler hands out the
 * view's own MessageHandler.
 */
package com.pribetra.sunview.view.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pribetra.sunview.view.wheelview.adapter.WheelAdapter;
import com.pribetra.sunview.view.wheelview.interfaces.IPickerViewData;
import com.pribetra.sunview.view.wheelview.listener.LoopViewGestureListener;
import com.pribetra.sunview.view.wheelview.listener.OnItemSelectedListener;
import com.pribetra.sunview.view.wheelview.timer.InertiaTimerTask;
import com.pribetra.sunview.view.wheelview.timer.MessageHandler;
import com.pribetra.sunview.view.wheelview.timer.SmoothScrollTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Vertical wheel of items from a WheelAdapter. The item on the centre line is the selected one;
 * it is drawn in the centre colour between two divider lines, the others in the outer colour.
 * <p>
 * totalScrollY is how far the wheel has turned from initPosition, in pixels: the item on the
 * centre line is initPosition + round(totalScrollY / itemHeight) (wrapped round when the wheel
 * is cyclic, kept within the items otherwise). A drag moves it directly; a fling hands it to an
 * InertiaTimerTask, and when the wheel stops a SmoothScrollTimerTask settles the nearest item on
 * the centre line and reports it to the OnItemSelectedListener.
 */
public class WheelView extends View {

    /**
     * Only FLING and DAGGLE make smoothScroll animate; CLICK only stops the running task. This
     * file passes DAGGLE when a touch ends without a tap.
     */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /**
     * Rows that fit in the measured height; onDraw paints VISIBLE_ITEMS / 2 + 1 = 4 rows on each
     * side of the centre, one more than fits, so a row sliding in at an edge is already drawn.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final float SCALE_CONTENT = 0.8f;

    private final Handler handler;
    private final GestureDetector gestureDetector;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * One worker thread, so timer tasks run one after another. onAttachedToWindow replaces it
     * after a detach has shut it down, since a shut-down executor takes no new tasks.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by onDraw for every row, so drawing allocates no Rect.
     */
    private final Rect textBounds = new Rect();

    private WheelAdapter adapter;
    private String label;
    private int textSize;
    private int textColorOut = 0xFFa8a8a8;
    private int textColorCenter = 0xFF2a2a2a;
    private int dividerColor = 0xFFd5d5d5;
    private float lineSpacingMultiplier = 1.6f;
    private boolean isLoop = false;

    /**
     * Height of one row, set by applyPaints; every conversion between pixels and item steps
     * multiplies or divides by it.
     */
    private float itemHeight;
    /**
     * Pixels the wheel has turned away from initPosition.
     */
    private float totalScrollY;
    /**
     * Item that sits on the centre line while totalScrollY is 0.
     */
    private int initPosition;
    private int selectedItem;

    /**
     * Raw screen Y of the last touch event, so each ACTION_MOVE adds only the distance since the
     * previous one.
     */
    private float previousY = 0;
    /**
     * Time of ACTION_DOWN; a release within 120 ms counts as a tap.
     */
    private long startTime = 0;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        // Without long press, a finger held still is not taken as a long-press gesture.
        gestureDetector.setIsLongpressEnabled(false);
        paintOuterText.setTypeface(Typeface.MONOSPACE);
        paintCenterText.setTypeface(Typeface.MONOSPACE);
        // Centre alignment makes the x passed to drawText, width / 2, the middle of the text.
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        // Runs after the typefaces are set, because itemHeight is taken from the centre paint's
        // font metrics.
        applyPaints();
    }

    private void applyPaints() {
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextSize(textSize * SCALE_CONTENT);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextSize(textSize);
        paintIndicator.setColor(dividerColor);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // For example, a font 20 px from ascent to descent with the default spacing 1.6 gives rows
        // of 32 px.
        itemHeight = lineSpacingMultiplier * (fm.descent - fm.ascent);
    }

    // ---------------------------------------------------------------- settings

    public final void setAdapter(WheelAdapter adapter) {
        // initPosition and totalScrollY are kept, so the wheel stays at the same index in the new
        // items.
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setTextSize(float size) {
        // Non-positive sizes are ignored; size is in sp.
        if (size > 0.0F) {
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            // itemHeight changes with the text size, and the measured height with it, hence
            // requestLayout.
            applyPaints();
            requestLayout();
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        paintOuterText.setColor(textColorOut);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Zero is ignored because it would make itemHeight 0, and every division by itemHeight
        // would give infinity or NaN.
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            applyPaints();
            requestLayout();
        }
    }

    /**
     * Text drawn after the selected item (e.g. a unit).
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Shows this item on the centre line without reporting it.
     */
    public final void setCurrentItem(int currentItem) {
        // Stops any running scroll so it cannot carry the wheel off the new item.
        cancelFuture();
        selectedItem = currentItem;
        initPosition = currentItem;
        // The new item becomes the origin of totalScrollY; the index is stored as given and is
        // only wrapped or clamped when read through indexAt.
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return 0;
        }
        // Rounds to the nearest row: with itemHeight 40 and totalScrollY 70, 1.75 rounds to 2, two
        // items past initPosition.
        return indexAt(Math.round(totalScrollY / itemHeight));
    }

    /**
     * Item index that many items below initPosition, wrapped or clamped.
     */
    private int indexAt(int steps) {
        int count = adapter.getItemsCount();
        int index = initPosition + steps;
        if (isLoop) {
            // Java's % keeps the sign, so a second modulo is needed: with count 5 and index -2, -2
            // % 5 = -2, then (-2 + 5) % 5 = 3.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    // ---------------------------------------------------------------- timer hooks

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task and the thread, then drops queued handler messages so no update reaches
        // the view after it has left the window.
        cancelFuture();
        mExecutor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // true interrupts the task if it is running.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * Settles the nearest item on the centre line.
     */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            // Distance past the last row boundary, kept in [0, itemHeight) even for negative
            // totalScrollY: with itemHeight 40 and totalScrollY -50, -10 + 40 = 30.
            float offset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
            int mOffset;
            // Past the middle of a row the wheel goes on to the next boundary, otherwise it goes
            // back. An offset of 30 gives mOffset 10, ending at -40; an offset of 10 gives -10.
            if (offset > itemHeight / 2.0F) {
                mOffset = (int) (itemHeight - offset);
            } else {
                mOffset = -(int) offset;
            }
            mFuture = mExecutor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, mOffset), 0, 10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Inertial scroll after a fling with this vertical speed.
     */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        // Inertia steps every 5 ms, twice as often as the settle task.
        mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * The wheel came to rest: the item on the centre line is snapped into place and reported.
     */
    public final void onItemSelected() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Removes the partial row so the centre item sits exactly between the dividers before it
        // is read and reported.
        totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
        selectedItem = getCurrentItem();
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize lets an EXACTLY height, or a smaller AT_MOST height, win over seven rows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private String contentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        if (item instanceof Integer) {
            // Numbers are shown with two digits, e.g. 7 as "07".
            return String.format(java.util.Locale.getDefault(), "%02d", (int) item);
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float firstLine = centerY - itemHeight / 2f;
        float secondLine = centerY + itemHeight / 2f;
        canvas.drawLine(0, firstLine, getWidth(), firstLine, paintIndicator);
        canvas.drawLine(0, secondLine, getWidth(), secondLine, paintIndicator);

        // floor, not round, keeps itemOffset non-negative. With totalScrollY 50 and itemHeight 40,
        // steps is 1 and itemOffset 10, so the row of initPosition + 1 is drawn 10 px above
        // centre.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float itemOffset = totalScrollY - steps * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        int count = adapter.getItemsCount();
        for (int i = -half; i <= half; i++) {
            int index = initPosition + steps + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight - itemOffset;
            String text = contentText(adapter.getItem(index));
            // A row is the centre row while its middle is within half a row of the centre line,
            // which picks the same item that getCurrentItem rounds to.
            boolean center = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            Paint paint = center ? paintCenterText : paintOuterText;
            if (center && label != null) {
                text = text + label;
            }
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline goes half the text's bound height below the row middle, so the glyphs
            // look vertically centred.
            canvas.drawText(text, getWidth() / 2f, itemCenter + textBounds.height() / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        // Limits for a non-cyclic wheel: top puts item 0 on the centre line and bottom puts the
        // last item there.
        float top = -initPosition * itemHeight;
        float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag; this is released
                    // when the gesture ends.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which turns the wheel toward later
                // items.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY = totalScrollY + dy;
                if (!isLoop) {
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Reached for ACTION_UP, ACTION_CANCEL and any other action; when the detector
                // consumed the event, nothing is scheduled here.
                if (!eventConsumed) {
                    // A short tap on an item above or below the centre turns the wheel to it.
                    float y = event.getY();
                    if (System.currentTimeMillis() - startTime < 120 && event.getAction() == MotionEvent.ACTION_UP) {
                        // Rows between the touch and the centre: with height 280, itemHeight 40
                        // and y 220, (220 - 140) / 40 = 2, two items below.
                        int circlePosition = Math.round((y - getHeight() / 2f) / itemHeight);
                        // Row boundary that many rows on from the nearest one: totalScrollY 50
                        // gives round(1.25 + 2) * 40 = 120, a scroll of 70 px.
                        float target = Math.round(totalScrollY / itemHeight + circlePosition) * itemHeight;
                        if (!isLoop) {
                            target = Math.max(top, Math.min(bottom, target));
                        }
                        cancelFuture();
                        mFuture = mExecutor.scheduleWithFixedDelay(
                                new SmoothScrollTimerTask(this, (int) (target - totalScrollY)), 0, 10, TimeUnit.MILLISECONDS);
                    } else {
                        // A slow release or a cancel only settles on the nearest row.
                        smoothScroll(ACTION.DAGGLE);
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
