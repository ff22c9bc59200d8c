/*
 * Lets the user drag a dashed yellow rectangle and reports it in percent of the view size; a plain
 * tap instead asks the listener for the region under the finger and shows it. onTouchEvent records
 * the down point and updates rectF once the finger moves more than 5 px. On release it either
 * normalises the corners into topx/topy/width/height or takes the tap path.
 * setPrivacyMaskingRegion maps percent values back to pixels.
 */
package com.pribetra.sunview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RetCorlorView extends View {

    /** 触摸点坐标 **/
    private float down_x = 0, down_y = 0, mov_x = 0, mov_y = 0;
    /**
     * Pixel rectangle drawn by onDraw; the down point is always its first corner, so left can
     * exceed right when dragging up or left.
     */
    private RectF rectF = null;
    /**
     * Last dragged region in percent (0-100); resetRegion sets topx/topy to -1 to mark it unset.
     */
    private float topx = 0f;
    private float topy = 0f;
    private float width = 0;
    private float height = 0;
    private Paint paint;
    private int widthSize, heightSize;
    private PrivacyMaskingRegionListener listener;
    /**
     * True from ACTION_DOWN until the finger moves more than 5 px, so ACTION_UP can tell a tap
     * from a drag.
     */
    private boolean isDown = false;

    public RetCorlorView(Context context) {
        super(context);
        init();
    }

    public RetCorlorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setPrivacyMaskingRegionListener(PrivacyMaskingRegionListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化
     */
    private void init() {
        // 划线
        rectF = new RectF(0, 0, 0, 0);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setColor(Color.YELLOW);//这是画笔颜色
        // Dashes 3 px long with 2 px gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{3, 2}, 0));//设置为虚线

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 高
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Takes the spec sizes whatever the mode, so under wrap_content the view fills the space
        // offered; these sizes bound clamping and the percent conversion.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制矩形框
        canvas.drawRect(rectF, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 按下
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                down_x = event.getX();
                down_y = event.getY();
                isDown = true;
                break;
            // 手指滑动
            case MotionEvent.ACTION_MOVE:

                mov_x = event.getX();
                mov_y = event.getY();
                // Clamped to 0 at once, but to the far edges only after the 5 px threshold is
                // passed.
                if (mov_x < 0) {
                    mov_x = 0;
                }
                if (mov_y < 0) {
                    mov_y = 0;
                }
                if (Math.abs(mov_x - down_x) > 5 || Math.abs(mov_y - down_y) > 5) {
                    isDown = false;
                    if (mov_x >= widthSize) {
                        mov_x = widthSize;
                    }
                    if (mov_y >= heightSize) {
                        mov_y = heightSize;
                    }
                    rectF.set((int) down_x, (int) down_y, (int) mov_x, (int) mov_y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDown) {
                    // The listener is used without a null check, so a tap needs one to be set;
                    // only a five-element answer (x, y, w, h in percent plus an index) is applied.
                    float[] regions = listener.getPrivacyMaskingRegion(down_x, down_y, widthSize, heightSize);
                    if (regions.length == 5) {
                        setPrivacyMaskingRegion(regions[0], regions[1], regions[2], regions[3]);
                        listener.onClickPrivacyMaskingRegion((int) regions[4]);
                    }
                } else {
                    // Orders the corners so start <= end on each axis, whichever way the drag
                    // went.
                    float startx = 0;
                    float endx = 0;
                    if (mov_x < down_x) {
                        startx = mov_x;
                        endx = down_x;
                    } else {
                        endx = mov_x;
                        startx = down_x;
                    }

                    float starty = 0;
                    float endy = 0;
                    if (mov_y < down_y) {
                        starty = mov_y;
                        endy = down_y;
                    } else {
                        endy = mov_y;
                        starty = down_y;
                    }

                    // E.g. a drag from (100, 50) to (300, 250) on a 1000 x 500 view gives width
                    // 20, height 40, topx 10, topy 10.
                    width = ((endx - startx) / widthSize) * 100;
                    height = ((endy - starty) / heightSize) * 100;
                    topx = (startx / widthSize) * 100;
                    topy = (starty / heightSize) * 100;

                    // A zero-sized drag still reports 1 percent each way, and origins below 0 are
                    // pinned to 0.
                    if (width <= 0) {
                        width = 1;
                    }
                    if (height <= 0) {
                        height = 1;
                    }
                    if (topx <= 0) {
                        topx = 0;
                    }
                    if (topy <= 0) {
                        topy = 0;
                    }


                }

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Converts percent back to pixels: x=10, w=20 on a 1000 px wide view gives left 100 and right
     * 300. topx/topy/width/height are not updated, so getRectF is unchanged.
     */
    public void setPrivacyMaskingRegion(float x, float y, float w, float h) {
        down_x = x / 100f * widthSize;
        down_y = y / 100f * heightSize;
        mov_x = down_x + (w / 100f * widthSize);
        mov_y = down_y + (h / 100f * heightSize);
        rectF.set(down_x, down_y, mov_x, mov_y);
        invalidate();
    }

    public float[] getRectF() {
        return new float[]{topx, topy, width, height};
    }

    /**
     * Neither clears rectF nor redraws; only the values getRectF returns change.
     */
    public void resetRegion() {
        this.topx = -1f;
        this.topy = -1f;
        this.width = 0f;
        this.height = 0f;
    }

    /**
     * getPrivacyMaskingRegion maps a tap to a region; onClickPrivacyMaskingRegion receives the
     * index from the fifth element of that result.
     */
    public interface PrivacyMaskingRegionListener {
        float[] getPrivacyMaskingRegion(float downX, float downY, int widthMax, int heightMax);

        void onClickPrivacyMaskingRegion(int index);
    }
}
