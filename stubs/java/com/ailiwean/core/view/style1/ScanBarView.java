// Stand-in for NBZxing (not served): the scan line moving down over the scan frame while the view is shown.
package com.ailiwean.core.view.style1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScanBarView extends View {
    private static final long FRAME_MS = 30;
    private static final float STEP = 0.02f;

    private final Paint paint = new Paint();
    private float position;
    private final Runnable move = new Runnable() {
        @Override
        public void run() {
            position = position >= 1f ? 0f : position + STEP;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public ScanBarView(Context context) {
        this(context, null);
    }

    public ScanBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E90FF);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(move, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(move);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() * position;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
