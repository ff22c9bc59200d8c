/*
 * Square layout that arranges its children as a dial. The last child sits in the center, and the
 * rest are spaced evenly on a circle starting at the top and moving clockwise. onMeasure shrinks
 * both sides to the smaller available one, and onLayout derives every position from those measured
 * sizes.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class LivePtzLayout extends RelativeLayout {
    public LivePtzLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePtzLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        Double rot = 0.0;
        int[] mCenter = new int[2];
        mCenter[0] = getMeasuredWidth() / 2;
        mCenter[1] = getMeasuredHeight() / 2;

        double pX = Double.valueOf(mCenter[0]) + getChildAt(childCount - 1).getMeasuredWidth() / 2;
        double pY = Double.valueOf(mCenter[1]) + getChildAt(childCount - 1).getMeasuredHeight() / 2;


        Integer podR = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        double everyangle = 360.0 / (childCount - 1);
        // 除最后一个子View外，其余子View沿圆周均匀排布
        for (int i = 0; i < childCount - 1; i++) {
            View mView = getChildAt(i);
            // Insets each ring child's center by half its larger side from the radius min(width,
            // height)/2; for example, a 300x300 layout with a 60x60 child gives r1 = 150 - 30 =
            // 120.
            Integer r1 = podR - Math.max(mView.getMeasuredWidth(), mView.getMeasuredHeight()) / 2;

            rot = everyangle * (Math.PI / 180.0) * i;

            Double cX = pX + (r1 * Math.sin(rot));
            Double cY = pY - (r1 * Math.cos(rot));

            // Subtracting the center child's half size cancels the offset added to pX and pY, so
            // the ring is centered at (width/2, height/2). At i = 0 a 60x60 child is centered at
            // (150, 30) and is laid out at 120, 0, 180, 60.
            Double l1 = cX - getChildAt(childCount - 1).getMeasuredWidth() / 2;
            Double t1 = cY - getChildAt(childCount - 1).getMeasuredHeight() / 2;


            mView.layout(l1.intValue() - mView.getMeasuredWidth() / 2, t1.intValue() - mView.getMeasuredHeight() / 2,
                    l1.intValue() + mView.getMeasuredWidth() / 2, t1.intValue() + mView.getMeasuredHeight() / 2);
        }


        // 最后一个子View放在中心
        View centerChildView = getChildAt(getChildCount() - 1);
        // Integer halving drops a pixel on odd sizes: in a 300-wide layout, a 101-wide center
        // child gets cl = 100 and cr = 200.
        int cl = (int) (getMeasuredWidth() / 2 - centerChildView.getMeasuredWidth() / 2);
        int ct = (int) (getMeasuredHeight() / 2 - centerChildView.getMeasuredHeight() / 2);
        int cr = (int) (getMeasuredWidth() / 2 + centerChildView.getMeasuredWidth() / 2);
        int cb = (int) (getMeasuredHeight() / 2 + centerChildView.getMeasuredHeight() / 2);
        centerChildView.layout(cl, ct, cr, cb);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // For example, 1080x600 available gives realSize 600, and both children and RelativeLayout
        // then measure against an exact 600x600 spec.
        int realSize = getMeasuredHeight() > getMeasuredWidth() ? getMeasuredWidth() : getMeasuredHeight();
        int measureSpec = MeasureSpec.makeMeasureSpec(realSize, MeasureSpec.EXACTLY);
        measureChildren(measureSpec, measureSpec);
        super.onMeasure(measureSpec, measureSpec);
    }

}
