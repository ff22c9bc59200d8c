// Stand-in for contrarywind's WheelView (Android-PickerView, not served): a wheel of numbers from a range, the current one in the middle between two divider lines; dragging turns it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private int min;
    private int max = -1;
    private int current;
    private boolean cyclic;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.6f;
    private boolean alphaGradient;
    private int textColorOut = Color.GRAY;
    private int textColorCenter = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private String label = "";
    private boolean centerLabel = true;
    private int gravity = Gravity.CENTER;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;
    private float downY;
    private float dragOffset;
    private int currentAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(18);
    }

    /** The wheel shows the numbers min to max; the current item is kept in range. */
    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        setCurrentItem(current);
    }

    public int getItemsCount() {
        return Math.max(0, max - min + 1);
    }

    /** The index of the current item; its number is min + index. */
    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        current = clamp(index);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        itemsVisible = count % 2 == 0 ? count + 1 : count;
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /** A unit drawn after the numbers: after the middle one only, or after each. */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    private float rowHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (rowHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float middleTop = (getHeight() - row) / 2f;
        int count = getItemsCount();
        int half = itemsVisible / 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Rows are drawn flat at even spacing here; the library's wheel scales each row so the
        // items look bent around a cylinder.
        for (int k = -half - 1; k <= half + 1 && count > 0; k++) {
            int index = cyclic ? Math.floorMod(current + k, count) : current + k;
            if (index < 0 || index >= count) {
                continue;
            }
            boolean center = k == 0;
            String text = (min + index) + (center || !centerLabel ? label : "");
            paint.setColor(center ? textColorCenter : textColorOut);
            if (alphaGradient && !center) {
                paint.setAlpha(Math.max(0, 255 - 255 * Math.abs(k) / (half + 1)));
            }
            float width = paint.measureText(text);
            float x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? 0
                    : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - width
                    : (getWidth() - width) / 2f;
            float baseline = middleTop + k * row + dragOffset + (row - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
            canvas.drawText(text, x, baseline, paint);
        }
        paint.setAlpha(255);
        paint.setColor(dividerColor);
        canvas.drawLine(0, middleTop, getWidth(), middleTop, paint);
        canvas.drawLine(0, middleTop + row, getWidth(), middleTop + row, paint);
    }

    /**
     * Dragging turns the wheel one row each time the finger passes a row height and, on release,
     * snaps to the nearer row. This stub has no fling or inertia, unlike the library's wheel,
     * which keeps turning after a fast swipe and then settles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                currentAtDown = current;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                int steps = (int) (dragOffset / row);
                if (steps != 0) {
                    int next = clamp(current - steps);
                    if (next == current) {
                        steps = 0;
                    }
                    current = next;
                    downY += steps * row;
                    dragOffset = event.getY() - downY;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dragOffset) > row / 2f) {
                    current = clamp(current - (int) Math.signum(dragOffset));
                }
                dragOffset = 0;
                invalidate();
                if (current != currentAtDown && listener != null) {
                    listener.onItemSelected(current);
                }
                return true;
            default:
                return true;
        }
    }
}
