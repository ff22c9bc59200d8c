/*
 * Draws a pill-shaped count over a target view. bindTarget attaches the badge once, either to the
 * target's overlay or to a new frame that takes the target's place. setBadgeNumber switches
 * visibility, and onDraw sizes the pill from the text metrics and places it by the gravity and
 * offsets. Every setter returns the badge for chaining and invalidates it so the change is
 * redrawn.
 */
package com.pribetra.sunview.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Count badge drawn over a target view (the alarm tab). bindTarget puts the badge in the target's
 * overlay (or, for a plain view, wraps the target in a frame), so the target's layout is not
 * changed. A number above 99 shows as "99+", 0 hides the badge.
 */
public class QBadgeView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();

    private View mTargetView;
    private int mBadgeNumber = 0;
    /**
     * In a left-to-right layout, END resolves to the right edge, so the default places the badge
     * at the top right.
     */
    private int mBadgeGravity = Gravity.END | Gravity.TOP;
    private float mGravityOffsetX;
    private float mGravityOffsetY;
    private float mBadgePadding;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp2px(11));
        mBadgePadding = dp2px(4);
        mGravityOffsetX = dp2px(1);
        mGravityOffsetY = dp2px(1);
        // The badge stays gone until a positive number is set.
        setVisibility(GONE);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(final View targetView) {
        // Only the first call binds. A later call, even with another view, returns without
        // changing anything.
        if (mTargetView != null) {
            return this;
        }
        mTargetView = targetView;
        if (targetView instanceof ViewGroup) {
            final ViewGroup target = (ViewGroup) targetView;
            // A ViewGroup overlay draws above the group's children but is never laid out by the
            // group. So the badge is given the target's bounds here, and again on every layout
            // change.
            target.getOverlay().add(this);
            layout(0, 0, target.getWidth(), target.getHeight());
            // Here r - l and b - t are the target's new width and height.
            target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> layout(0, 0, r - l, b - t));
        } else if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) targetView.getParent();
            // The index and layout params are read before the target is removed, so the frame
            // takes the target's exact slot and size in the parent.
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, lp);
        }
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mBadgeGravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isDpValue) {
        mTextPaint.setTextSize(isDpValue ? dp2px(size) : size);
        invalidate();
        return this;
    }

    /**
     * Distance of the badge from the edges its gravity names.
     */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mGravityOffsetX = isDpValue ? dp2px(offsetX) : offsetX;
        mGravityOffsetY = isDpValue ? dp2px(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        // A number of zero or below hides the badge, and onDraw also draws nothing for such a
        // number.
        setVisibility(badgeNumber > 0 ? VISIBLE : GONE);
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    /**
     * Text shown for the current number.
     */
    public String getBadgeText() {
        // For example, 100 gives "99+" and 7 gives "7".
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    public void hide(boolean animate) {
        // No animation is drawn; the badge just goes.
        mBadgeNumber = 0;
        setVisibility(GONE);
        invalidate();
    }

    /**
     * Whether the badge is hidden.
     */
    public boolean getIsHideo() {
        // Returns true when the badge is not VISIBLE or when its number is zero or below.
        return getVisibility() != VISIBLE || mBadgeNumber <= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber <= 0) {
            return;
        }
        String text = getBadgeText();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = textHeight + mBadgePadding;
        // The width is never smaller than the height, so short text gives a circle. With a text
        // height of 13 and padding 4, the height is 17. "7" at 6 px wide gives 14, so the width
        // becomes 17, a circle. "99+" at 18 px gives 26, a pill.
        float width = Math.max(height, mTextPaint.measureText(text) + mBadgePadding * 2);
        // Only the horizontal part is resolved with the layout direction, which turns START and
        // END into LEFT and RIGHT. Vertical gravity needs no resolving.
        int horizontal = Gravity.getAbsoluteGravity(mBadgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mBadgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left;
        if (horizontal == Gravity.LEFT) {
            left = mGravityOffsetX;
        } else if (horizontal == Gravity.RIGHT) {
            left = getWidth() - mGravityOffsetX - width;
        } else {
            // Any other horizontal gravity centres the badge and then shifts it by the offset.
            left = (getWidth() - width) / 2f + mGravityOffsetX;
        }
        float top;
        if (vertical == Gravity.TOP) {
            top = mGravityOffsetY;
        } else if (vertical == Gravity.BOTTOM) {
            top = getHeight() - mGravityOffsetY - height;
        } else {
            top = (getHeight() - height) / 2f + mGravityOffsetY;
        }
        mBadgeRect.set(left, top, left + width, top + height);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(mBadgeRect, height / 2f, height / 2f, mBackgroundPaint);
        // The ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically. With an ascent of -10 and a descent of 3, the baseline is centerY + 3.5.
        canvas.drawText(text, mBadgeRect.centerX(), mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
