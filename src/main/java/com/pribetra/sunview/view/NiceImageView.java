/*
 * Image view drawn with rounded corners of radius 26 px and a thin light border. draw clips the
 * canvas to a rounded rectangle the size of the view, lets the image draw inside it, then strokes
 * the same outline on top.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NiceImageView extends AppCompatImageView {

    private int mCorner = 26;
    private RectF mRectF = new RectF();
    private Path mPath = new Path();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(0xffe6eef6);
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw so that the clip follows the view's current size.
        mPath.reset();
        mRectF.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRectF, mCorner, mCorner, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.drawRoundRect(mRectF, mCorner, mCorner, mPaint);
    }
}
