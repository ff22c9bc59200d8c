// Stand-in for NBZxing (not served): dims the scanner view outside the scan frame (its sibling "scanRectView").
package com.ailiwean.core.view.style1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {
    private final Paint paint = new Paint();

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View frame = getParent() instanceof NBZxingView ? ((NBZxingView) getParent()).scanRectView : null;
        if (frame == null || frame.getWidth() == 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            return;
        }
        float left = frame.getLeft() - getLeft();
        float top = frame.getTop() - getTop();
        float right = left + frame.getWidth();
        float bottom = top + frame.getHeight();
        canvas.drawRect(0, 0, getWidth(), top, paint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, getWidth(), bottom, paint);
    }
}
