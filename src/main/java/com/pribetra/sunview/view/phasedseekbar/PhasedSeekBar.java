/*
 * Draws each phase drawable centred in an equal-width slot across the padded width. anchorX maps a
 * phase to its centre, and positionForX maps a touch back to a slot. Touch handling keeps a
 * pressed phase while the finger is down and commits the selection only on ACTION_UP, which is
 * when the listener is called. setAdapter resets the selection to phase 0.
 */
package com.pribetra.sunview.view.phasedseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar of a few evenly spaced phases (the playback speeds). Each phase is drawn with
 * its adapter drawable, the chosen one in its selected state. A tap or a drag picks the nearest
 * phase and reports it to the PhasedListener when the finger lifts; setPosition only shows a
 * phase.
 */
public class PhasedSeekBar extends View {

    private SimplePhasedAdapter mAdapter;
    private PhasedListener mListener;
    private int mCurrentPosition = 0;
    /**
     * Phase under the finger while it is down, -1 otherwise.
     */
    private int mPressedPosition = -1;

    public PhasedSeekBar(Context context) {
        super(context);
    }

    public PhasedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(SimplePhasedAdapter adapter) {
        mAdapter = adapter;
        mCurrentPosition = 0;
        invalidate();
    }

    public void setListener(PhasedListener listener) {
        mListener = listener;
    }

    public void setPosition(int position) {
        // A call with no adapter or an out-of-range index is ignored, and setPosition never calls
        // the listener.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mCurrentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Centre x of a phase: the width is split into equal slots, one per phase.
     */
    private float anchorX(int position) {
        int count = mAdapter.getCount();
        // For a width of 300, no padding and 3 phases, the slot is 100 px, so anchorX(1) is 150.
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        return getPaddingLeft() + slot * position + slot / 2f;
    }

    private int positionForX(float x) {
        int count = mAdapter.getCount();
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        // If the slot is zero or negative, as before layout or when padding fills the width, the
        // current phase is kept.
        if (slot <= 0) {
            return mCurrentPosition;
        }
        // The division is truncated and then clamped. With 100 px slots, x = 250 gives phase 2,
        // and a touch past either end gives the first or last phase.
        int position = (int) ((x - getPaddingLeft()) / slot);
        return Math.max(0, Math.min(count - 1, position));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Drawable drawable = mAdapter.getItem(i);
            // The state is set before every draw, so each drawable shows the current selection and
            // press.
            mAdapter.setItemState(i, i == mCurrentPosition, i == mPressedPosition);
            // A drawable with no intrinsic size is drawn as a square with the view's height as its
            // side.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getHeight();
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
            int left = (int) (anchorX(i) - w / 2f);
            int top = (int) (centerY - h / 2f);
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move only shift the pressed highlight, and the selection waits for the
                // finger to lift.
                mPressedPosition = positionForX(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mPressedPosition = -1;
                int position = positionForX(event.getX());
                // Lifting the finger commits the phase under it and calls the listener, even when
                // that phase was already selected.
                mCurrentPosition = position;
                invalidate();
                if (mListener != null) {
                    mListener.onPositionSelected(position);
                }
                // This runs the click handling, so click listeners and accessibility see the tap.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the highlight and leaves the selection unchanged.
                mPressedPosition = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
