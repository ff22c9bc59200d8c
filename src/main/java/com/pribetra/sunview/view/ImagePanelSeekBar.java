/*
 * Horizontal slider drawn entirely in onDraw. It shows a rounded track across the middle band of
 * the view, split at the progress point into a filled part and a remainder with separate color
 * arrays. The thumb is either a filled circle or a drawable scaled to the view height. Progress is
 * a percentage of the view width. Touch events set it from the finger's x and pass it to
 * onSlideProgress, which clamps it to 0..100, redraws, and tells an OnSlideChangeListener about
 * moves and lifts. setProgress sets the same value directly, and the color setters change the
 * arrays that drawBackground reads on the next draw.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribetra.sunview.R;

public class ImagePanelSeekBar extends View {

    /**
     * Zero means no fixed radius; onDraw then derives the radius from the view height or from the
     * thumb drawable.
     */
    private static final int DEFAULT_CIRCLE_RADIUS = 0; // 默认进度圆圈半径大小
    private static final int DEFAULT_CIRCLE_COLOR = 0xFF888888; // 默认进度圆圈半径颜色
    private Paint paint = new Paint();
    private int circle_radius = DEFAULT_CIRCLE_RADIUS;
    /**
     * Track bounds, thumb radius and track size, recomputed in onDraw on every draw.
     */
    private float sTop, sBottom, sLeft, sRight, mRadius, sHeight, sWidth;
    /**
     * Percentage of the width; onDraw puts the thumb centre at progress / 100 times the width.
     */
    private float progress;
    private float maxCount = 100;                     // 最大进度值
    private LinearGradient linearGradient;
    private int startColor = 0xFF888888, middleColor = 0xFF888888;// 开始颜色
    private int endColor = 0xFF888888;              // 结束颜色
    private int thumbColor = 0xFF000000;            // 滑块背景颜色
    private int thumbBorderColor = 0x0000000;            // 滑块指定背景颜色可设置背景颜色
    /**
     * colorArray fills the track left of the thumb and colorArray2 the part right of it.
     */
    private int[] colorArray = new int[]{0xFF888888, 0xFF888888, 0xFF888888};
    private int[] colorArray2 = new int[]{0xFF888888, 0xFF888888, 0xFF888888};
    private float x, y;
    private int seekbarColor = 0xFF888888;
    private Drawable thumbDrawable;
    private boolean draggable = true;

    public void setThumbColor(int mThumbColor) {
        this.thumbColor = mThumbColor;
        invalidate();
    }

    public void setDraggable(boolean mDraggable) {
        this.draggable = mDraggable;
        invalidate();
    }

    /**
     * Paints both halves of the track one solid color and resets the start, middle and end color
     * fields to it.
     */
    public void setSeekBarColor(int color) {
        this.seekbarColor = color;
        startColor = seekbarColor;
        middleColor = seekbarColor;
        endColor = seekbarColor;
        colorArray[0] = seekbarColor;
        colorArray[1] = seekbarColor;
        colorArray[2] = seekbarColor;
        colorArray2[0] = seekbarColor;
        colorArray2[1] = seekbarColor;
        colorArray2[2] = seekbarColor;
        invalidate();
    }

    /**
     * Gives the filled part and the remainder one solid color each; the start, middle and end
     * color fields stay as they were.
     */
    public void setSeekBarColor(int leftColor,int rightColor){
        colorArray[0] = leftColor;
        colorArray[1] = leftColor;
        colorArray[2] = leftColor;

        colorArray2[0] = rightColor;
        colorArray2[1] = rightColor;
        colorArray2[2] = rightColor;
        invalidate();
    }



    public ImagePanelSeekBar(Context context) {
        this(context, null);
    }

    public ImagePanelSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePanelSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Renders in software, which the shadow layer under the bitmap thumb relies on where
        // hardware rendering supports shadows only for text.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Attributes are read by index within the styleable set: 0 is the thumb color, 1 the
        // radius, 2 the track color and 3 draggable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImagePanelSeekBar, defStyleAttr, 0);
        circle_radius = a.getDimensionPixelSize(1, DEFAULT_CIRCLE_RADIUS);
        thumbColor = a.getColor(0, 0xFF888888);
        draggable = a.getBoolean(3, true);
        seekbarColor = a.getColor(2, 0xFF888888);
        a.recycle();
        // Goes through the setters so that both track color arrays take the attribute color.
        setThumbColor(thumbColor);
        setSeekBarColor(seekbarColor);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Sets a three-stop gradient for the filled part only; the remainder keeps colorArray2.
     */
    public void setColor(int mColor, int mMiddleColor, int mEndColor, int mThumbColor, int mThumbBorderColor) {
        startColor = mColor;
        middleColor = mMiddleColor;
        endColor = mEndColor;
        thumbColor = mThumbColor;
        thumbBorderColor = mThumbBorderColor;

        colorArray[0] = mColor;
        colorArray[1] = middleColor;
        colorArray[2] = endColor;
        invalidate();
    }

    public void setColor(int mColor, int mThumbColor, int mThumbBorderColor) {
        startColor = mColor;
        middleColor = mColor;
        endColor = mColor;
        thumbColor = mThumbColor;
        thumbBorderColor = mThumbBorderColor;

        colorArray[0] = mColor;
        colorArray[1] = mColor;
        colorArray[2] = mColor;
        invalidate();
    }

    /**
     * Like the three-argument form but leaves thumbBorderColor untouched; only the filled part
     * changes color.
     */
    public void setColor(int mColor, int mThumbColor) {
        startColor = mColor;
        middleColor = mColor;
        endColor = mColor;
        thumbColor = mThumbColor;

        colorArray[0] = mColor;
        colorArray[1] = mColor;
        colorArray[2] = mColor;
        invalidate();
    }

    public void setImageBackground(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
        invalidate();
    }

    /**
     * Returns the drawable's own bitmap when it has one. Otherwise it rasterises the drawable into
     * a new ARGB bitmap at its intrinsic size, or 1x1 when that size is unknown or zero, which
     * keeps the height positive for the ratio taken in onDraw.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Without a drawable and with no fixed radius, the thumb is a circle as tall as the view;
        // a 60 px tall view gives radius 30.
        if (this.thumbDrawable == null) {
            if (circle_radius == 0) {
                mRadius = height / 2f; // 计算圆的半径并赋值
            } else {
                mRadius = circle_radius;
            }
        } else {
            Bitmap bitmap = getBitmapFromDrawable(thumbDrawable);
            // Thumb width when the drawable is scaled to the full view height with its aspect
            // ratio kept; a 40x80 bitmap in a 60 px tall view gives 30, so the default radius is
            // 15.
            int key_width = bitmap.getWidth() * getMeasuredHeight() / bitmap.getHeight();
            if (circle_radius == 0) {
                mRadius = key_width / 2f; // 计算圆的半径并赋值
            } else {
                mRadius = circle_radius;
            }
        }

        sLeft = 0;
        // The track spans 30% to 60% of the height, for example 18 to 36 px in a 60 px view, while
        // the thumb centre sits at half the height.
        sTop = 0.3f * height;
        sRight = width;
        sBottom = 0.6f * height;
        sWidth = sRight - sLeft;
        sHeight = sBottom - sTop;
        // Progress 25 in a 400 px wide view gives x = 100.
        x = (float) (progress * 0.01) * sWidth;// 获取当前圆心坐标
        y = height/2f;

        drawBackground(canvas); // 画背景部分
        drawCircle(canvas); // 画带进度的圆圈

        paint.reset(); // 重置画笔
    }

    /**
     * 绘制线条背景
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        // Both halves use a corner radius of half the track height, so their ends are round; the
        // left half spans 0..x and the right half x..width.
        RectF oval = new RectF(sLeft, sTop, x, sBottom);
        linearGradient = new LinearGradient(sLeft, sTop, x, sBottom,
                colorArray, null, Shader.TileMode.MIRROR);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(linearGradient);
        canvas.drawRoundRect(oval, sHeight / 2, sHeight / 2, paint);
        RectF oval2 = new RectF(x, sTop, sRight, sBottom);
        linearGradient = new LinearGradient(x, sTop, sWidth - x, sBottom,
                colorArray2, null, Shader.TileMode.MIRROR);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(linearGradient);
        canvas.drawRoundRect(oval2, sHeight / 2, sHeight / 2, paint);
    }

    /**
     * 绘制带进度的园圈
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        Paint mPaint = new Paint();
        // Clamps the thumb centre so the thumb stays inside the view; with width 300 and radius
        // 15, progress 2 gives x = 6, drawn at 15. This writes the field, but onDraw recomputes x
        // from progress before every draw.
        x = Math.max(x, mRadius);
        x = Math.min(x, sWidth - mRadius);

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(this.thumbColor);
        if (this.thumbDrawable == null) {
            canvas.drawCircle(x, y, mRadius, mPaint);
        } else {
            Bitmap bitmap = getBitmapFromDrawable(thumbDrawable);
            // The bitmap is stretched into a box key_width wide and as tall as the view, centred
            // on x.
            int key_width = bitmap.getWidth() * getMeasuredHeight() / bitmap.getHeight();
            mPaint.setColor(Color.BLACK);
            mPaint.setShadowLayer(5.0f, 5.0f, 5.0f, Color.GRAY);
            canvas.drawBitmap(bitmap, null,
                    new Rect((int) (x - key_width / 2), 0, (int) (x + key_width / 2), getMeasuredHeight()),
                    mPaint);
            mPaint.setShadowLayer(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When not draggable, touches are still consumed so the parent does not get them, but
        // progress is left unchanged.
        if (!draggable) {
            return true;
        }
        this.x = event.getX();
        // A percent of the width the layout gave the view. The field keeps the raw value, which
        // can leave 0..100 while the finger is outside. Only onSlideProgress clamps its own copy.
        this.progress = this.x / getWidth() * 100f;
        // Other actions, such as a cancel, update the progress field but trigger no callback or
        // redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onSlideProgress(MotionEvent.ACTION_DOWN, this.progress);
                break;
            case MotionEvent.ACTION_MOVE:
                onSlideProgress(MotionEvent.ACTION_MOVE, this.progress);
                break;
            case MotionEvent.ACTION_UP:
                onSlideProgress(MotionEvent.ACTION_UP, this.progress);
                break;
        }

        return true;
    }

    protected OnSlideChangeListener onSlideChangeListener; // 滑条监听事件

    /**
     * 设置滑条监听事件
     *
     * @param listener
     */
    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.onSlideChangeListener = listener;
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // No clamping here; values outside 0..100 put x beyond the track ends, and drawCircle then
        // pins the thumb to the edge.
        this.progress = progress;
        invalidate(); // 刷新画面
    }


    /**
     * 滑动改变
     * @param action
     * @param progress
     */
    public void onSlideProgress(int action, float progress) {
        // Clamps only this copy, so listeners and the stored value on moves always see 0..100.
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        switch (action) {
            // A press only redraws, showing the thumb at the raw touch position; listeners hear
            // nothing until the finger moves or lifts.
            case MotionEvent.ACTION_DOWN:
                invalidate(); // 刷新画面
                break;
            // A lift reports the final clamped value but does not store it.
            case MotionEvent.ACTION_UP:
                if (this.onSlideChangeListener != null) {
                    this.onSlideChangeListener.onSlideStopTouch(this, progress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.onSlideChangeListener != null) {
                    this.onSlideChangeListener.OnSlideChangeListener(this, progress);
                }
                setProgress(progress); // 刷新画面
                invalidate();
                break;
        }
    }

    /**
     * The first method fires on every move and onSlideStopTouch once on lift, both with the
     * clamped percentage.
     */
    public interface OnSlideChangeListener {
        public void OnSlideChangeListener(View view, float progress);
        public void onSlideStopTouch(View view, float progress);
    }

}
