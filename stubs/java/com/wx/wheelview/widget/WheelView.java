// Stand-in for wx WheelView (not served): a wheel of rows drawn by its adapter, the selected one in the middle; dragging turns it and tells the listener the row it stops on.
package com.wx.wheelview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * A plain View drawn row by row that moves only while the finger drags and snaps on release, with
 * no fling or scroll animation; the library's wheel is a ListView that scrolls and settles.
 */
public class WheelView<T> extends View {

    public enum Skin {
        Common,
        Holo
    }

    /** Colours in ARGB, text sizes in sp. */
    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int holoBorderColor = Color.LTGRAY;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 16;
        public int selectedTextSize = 18;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Fixed at three rows here; the library sets the number of visible rows with setWheelSize.
     */
    private static final int WHEEL_SIZE = 3;

    private BaseWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.Common;
    private boolean loop;
    private int selection;
    private int rowHeight;
    private OnWheelItemSelectedListener<T> listener;
    private final Paint borderPaint = new Paint();
    private float downY;
    private float dragOffset;
    private int selectionAtDown;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            selection = clamp(selection);
            rowHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStrokeWidth(2);
    }

    public void setWheelAdapter(BaseWheelAdapter<T> wheelAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = wheelAdapter;
        adapter.setStyle(style);
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    public BaseWheelAdapter<T> getWheelAdapter() {
        return adapter;
    }

    public void setWheelData(List<T> list) {
        if (adapter == null) {
            throw new IllegalStateException("set a wheel adapter first");
        }
        adapter.setData(list);
    }

    public void setStyle(WheelViewStyle wheelViewStyle) {
        style = wheelViewStyle;
        if (adapter != null) {
            adapter.setStyle(style);
        }
        rowHeight = 0;
        requestLayout();
        invalidate();
    }

    public void setSkin(Skin wheelSkin) {
        skin = wheelSkin;
        invalidate();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /** Fills the wheel with the style's background colour. */
    public void setBackground() {
        setBackgroundColor(style.backgroundColor);
    }

    public void setSelection(int position) {
        selection = clamp(position);
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public int getCurrentPosition() {
        return selection;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> onWheelItemSelectedListener) {
        listener = onWheelItemSelectedListener;
    }

    /** On the next layout the row height is measured again from the adapter and the wheel redrawn. */
    public void addOnGlobalLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rowHeight = 0;
                invalidate();
            }
        });
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int clamp(int position) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return loop ? Math.floorMod(position, count) : Math.max(0, Math.min(count - 1, position));
    }

    private int rowHeight() {
        if (rowHeight == 0 && count() > 0) {
            adapter.setCurrentPosition(selection);
            View row = adapter.getView(selection, null, null);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(1, row.getMeasuredHeight());
        }
        return Math.max(1, rowHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : rowHeight() * WHEEL_SIZE;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        int row = rowHeight();
        float middleTop = (getHeight() - row) / 2f;
        if (count > 0) {
            adapter.setCurrentPosition(selection);
            int half = getHeight() / row / 2 + 1;
            for (int k = -half; k <= half; k++) {
                int index = loop ? Math.floorMod(selection + k, count) : selection + k;
                if (index < 0 || index >= count) {
                    continue;
                }
                View view = adapter.getView(index, null, null);
                view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(row, MeasureSpec.EXACTLY));
                view.layout(0, 0, getWidth(), row);
                canvas.save();
                canvas.translate(0, middleTop + k * row + dragOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        if (skin == Skin.Holo) {
            borderPaint.setColor(style.holoBorderColor);
            canvas.drawLine(0, middleTop, getWidth(), middleTop, borderPaint);
            canvas.drawLine(0, middleTop + row, getWidth(), middleTop + row, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        int row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                selectionAtDown = selection;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                int steps = (int) (dragOffset / row);
                if (steps != 0) {
                    int next = clamp(selection - steps);
                    if (next == selection) {
                        steps = 0;
                    }
                    selection = next;
                    downY += steps * row;
                    dragOffset = event.getY() - downY;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dragOffset) > row / 2f) {
                    selection = clamp(selection - (int) Math.signum(dragOffset));
                }
                dragOffset = 0;
                invalidate();
                if (selection != selectionAtDown && listener != null) {
                    listener.onItemSelected(selection, adapter.getItem(selection));
                }
                return true;
            default:
                return true;
        }
    }
}
