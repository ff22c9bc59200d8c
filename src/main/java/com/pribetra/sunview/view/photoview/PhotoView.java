/*
 * Displays a drawable through two matrices: mBaseMatrix fits and centres it in the padded view,
 * and mSuppMatrix holds the user's zoom and pan, applied after it in view coordinates. Touch
 * events feed a ScaleGestureDetector and a GestureDetector. Their callbacks change mSuppMatrix
 * through onScale, onDrag, onFling and setScale, and each change runs checkBounds and then sends
 * base times supp to setImageMatrix. A new drawable or a changed frame rebuilds the base and drops
 * the zoom. A fling is played by a runnable posted each animation frame.
 */
package com.pribetra.sunview.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms: the picture starts fitted to the view and centred; a pinch scales it
 * between MIN_SCALE and MAX_SCALE around the fingers, a double tap switches between 1x and
 * MID_SCALE, one finger drags an enlarged picture and a fling lets it glide. The picture never
 * leaves a gap at an edge it overhangs.
 * <p>
 * The gestures arrive through OnGestureListener; taps, scale and matrix changes, drags and
 * flings are reported to the listeners of this package.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {

    /**
     * Scales are those of mSuppMatrix alone, so 1.0 means the picture as fitted by mBaseMatrix,
     * not its pixel size.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 4.0f;

    /**
     * Fits the drawable to the view; the user's zoom and pan are in mSuppMatrix on top of it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Returned by getDisplayRect; every call overwrites and hands back this same object.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OverScroller mScroller;
    /**
     * Scroller position at the previous fling frame; the runnable moves the picture by the
     * difference to the current one.
     */
    private int mLastFlingX, mLastFlingY;

    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;
    private OnOutsidePhotoTapListener mOutsidePhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private OnScaleChangedListener mScaleChangeListener;
    private OnSingleFlingListener mSingleFlingListener;
    private OnViewDragListener mOnViewDragListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Goes to the superclass because this class's setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        mScroller = new OverScroller(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor would spoil mSuppMatrix for good, so such an event is
                // dropped.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                PhotoView.this.onScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the picture stops a running fling; the fling runnable then ends at its
                // next frame because the scroller reports finished.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While two fingers pinch, the scroll events of the same gesture are not turned
                // into a pan.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // The detector gives distances as previous minus current position, so they are
                // negated to move the picture with the finger.
                onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // At fitted size or below, the fling listener may consume the fling; if it returns
                // false, or the picture is enlarged, the picture's own fling runs.
                if (mSingleFlingListener != null && getScale() <= MIN_SCALE
                        && mSingleFlingListener.onFling(e1, e2, velocityX, velocityY)) {
                    return true;
                }
                PhotoView.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                // Taps inside the picture's on-screen rectangle go to the photo listener, others
                // to the outside listener; the view listener hears every confirmed tap. With rect
                // left 100 and width 800, a tap at x 500 reports 0.5.
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (mPhotoTapListener != null) {
                        // Tap position as a fraction of the picture's width and height.
                        mPhotoTapListener.onPhotoTap(PhotoView.this,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                } else if (mOutsidePhotoTapListener != null) {
                    mOutsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x the tap zooms to 2x about the tap point, otherwise back to 1x; at 3x,
                // for instance, a double tap returns to fitted size.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The zoom works through the image matrix, so the scale type stays MATRIX.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Only a real change of size or position resets, since resetMatrix also discards the
        // user's zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    /**
     * Fits the drawable centred into the view and drops any zoom.
     */
    private void resetMatrix() {
        // ImageView's constructor may set a drawable before this class's fields exist.
        if (mSuppMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // With no size yet, or a drawable without intrinsic size, the base stays the identity.
        if (viewWidth <= 0 || viewHeight <= 0 || dw <= 0 || dh <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER keeps the aspect ratio: a 2000 by 1000 drawable in a 1000 by 1000 box scales by
        // 0.5 and is shifted down by 250.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Length of the first column of mSuppMatrix, which is the zoom; mMatrixValues is reused as
        // scratch space.
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, float focusX, float focusY) {
        // The target is clamped to 1 to 4 and turned into a relative factor. Going from 1.5 to 2
        // scales the matrix by 1.333 about the focus, and the listener receives that factor, not
        // the new absolute scale.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndApply();
        if (mScaleChangeListener != null) {
            mScaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
    }

    /**
     * The picture's rectangle on the view, or null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's own bounds through base and supp to get its on-screen rectangle.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Supp is applied after base, so its translations and focus points are in view pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void applyMatrix() {
        setImageMatrix(getDrawMatrix());
        if (mMatrixChangeListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                mMatrixChangeListener.onMatrixChanged(rect);
            }
        }
    }

    private void checkAndApply() {
        checkBounds();
        applyMatrix();
    }

    /**
     * Moves the picture back so that it is centred along an axis where it is smaller than the
     * view and leaves no gap along an axis where it is larger.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        // Height 600 in a 1000 view with top 300 gives dy = 200 - 300 = -100, which centres it; a
        // taller picture with top 50 gets dy = -50, so its top meets the edge.
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            // Same rule across: centre when narrower, otherwise close a gap at the left or the
            // right.
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        mSuppMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable the gestures are skipped and ImageView's normal touch handling runs.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors get every event, the scale detector first, so isInProgress is current
        // when onScroll asks for it.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        // While the picture is enlarged the parent (a pager) must not take the drag.
        if (getParent() != null && event.getActionMasked() != MotionEvent.ACTION_UP) {
            // While the picture is enlarged or being pinched, the parent is asked not to
            // intercept, so a pan stays with the picture; at fitted size the parent may take the
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || mScaleDetector.isInProgress());
        }
        return handled;
    }

    // ---------------------------------------------------------------- OnGestureListener

    @Override
    public void onDrag(float dx, float dy) {
        // Moves first, then checkBounds takes back any part that would open a gap, so a drag stops
        // at the picture's edge.
        mSuppMatrix.postTranslate(dx, dy);
        checkAndApply();
        if (mOnViewDragListener != null) {
            mOnViewDragListener.onDrag(dx, dy);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        // No fling at fitted size or smaller, where checkBounds would centre the picture anyway.
        if (rect == null || getScale() <= MIN_SCALE) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scroller coordinates measure how far the picture's left and top lie past the view edge.
        // Rect left -100 and width 1500 in a 1000 view give start 100 and a range of 0 to 500; the
        // velocity is negated to match.
        int startXi = Math.round(-rect.left);
        int startYi = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
        int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
        mLastFlingX = startXi;
        mLastFlingY = startYi;
        mScroller.fling(startXi, startYi, Math.round(-velocityX), Math.round(-velocityY), 0, maxX, 0, maxY);
        postOnAnimation(mFlingRunnable);
    }

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops reposting once the scroller has finished or was stopped by a new touch.
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                return;
            }
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            // Moves by the step since the last frame: a scroller increase of 10 shifts the picture
            // 10 pixels left.
            mSuppMatrix.postTranslate(mLastFlingX - x, mLastFlingY - y);
            checkAndApply();
            mLastFlingX = x;
            mLastFlingY = y;
            postOnAnimation(this);
        }
    };

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Proceeds unless the picture is already at the top and growing, or at the bottom and
        // shrinking. At 3.5 with factor 1.5 the target 5.25 is clamped to 4, so the applied factor
        // is 4 / 3.5, about 1.14.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            float next = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            float factor = next / scale;
            mSuppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndApply();
            if (mScaleChangeListener != null) {
                mScaleChangeListener.onScaleChange(factor, focusX, focusY);
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        // Each setter keeps one listener and replaces any earlier one; null removes it.
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        mOutsidePhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        mScaleChangeListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        mSingleFlingListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        mOnViewDragListener = listener;
    }
}
