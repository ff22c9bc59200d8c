/*
 * Card that the user can drag around inside its parent. On release it glides horizontally to
 * whichever side edge its centre is nearer, or it reports a tap to a ShareClickListener when the
 * finger barely moved. onTouchEvent moves the card with layout() on each move and keeps it inside
 * the parent. On lift it starts startFloatAnim, whose end writes the final left and top into new
 * RelativeLayout parameters. The edge gap comes from the right margin, which is read once after
 * the first layout pass and reused for both sides.
 */
package com.pribetra.sunview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class HomeFloatShareView extends CardView{


    /**
     * 是否拦截这次事件，用于处理小布局内子view和自身的触摸事件，当在移动的范围内不拦截用以处理其内子view的点击事件等
     */
    private boolean isIntercept = false;
    /**
     * Raw screen coordinates of the previous touch event; each move shifts the card by the
     * difference from these.
     */
    private int lastMoveX;
    private int lastMoveY;
    /**
     * Gap kept from the side edge after snapping; it stays 0 until the first layout pass fills it
     * from the right margin.
     */
    private int rightMargin = 0;

    /**
     * 定义是否点击事件
     */
    private boolean isClick = true;
    /**
     * Raw coordinates of ACTION_DOWN, used to tell a tap from a drag.
     */
    private int startDownX;
    private int startDownY;
    private ShareClickListener onClickListener;

    public HomeFloatShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomeFloatShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeFloatShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init(){
        // Reads the margin after layout because layout parameters are not attached yet while the
        // constructor runs; the listener removes itself so it runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams  layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                if (layoutParams!=null){
                    rightMargin = layoutParams.rightMargin;
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setShareClickListener(ShareClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("all")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isIntercept = true;
                isClick = true;
                lastMoveX = (int) event.getRawX();
                lastMoveY = (int) event.getRawY();
                startDownX = lastMoveX;
                startDownY = lastMoveY;
                break;
            case MotionEvent.ACTION_MOVE:
                int disX = (int) event.getRawX() - lastMoveX;
                int disY = (int) event.getRawY() - lastMoveY;

                // Shifts the current frame by the finger's travel since the previous event, not
                // since the down.
                int left = getLeft() + disX;
                int top = getTop() + disY;
                int right = getRight() + disX;
                int bottom = getBottom() + disY;

                // Each side is clamped to the parent's bounds while the size is kept; the right
                // and bottom checks run last, so they win when the card is larger than the parent.
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }

                if (right > ((ViewGroup) getParent()).getWidth()) {
                    right = ((ViewGroup) getParent()).getWidth();
                    left = right - getWidth();
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }

                if (bottom > ((ViewGroup) getParent()).getHeight()) {
                    bottom = ((ViewGroup) getParent()).getHeight();
                    top = bottom - getHeight();
                }

                layout(left, top, right, bottom);
                lastMoveX = (int) event.getRawX();
                lastMoveY = (int)event.getRawY();

                // The gesture counts as a tap until the finger strays more than 20 px on either
                // axis from the down point; down at (100,200) and now at (115,205) is still a tap,
                // at (125,200) it is not.
                if (Math.abs(startDownX - lastMoveX) > 20 || Math.abs(startDownY - lastMoveY) > 20) {
                    isClick = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                int x = getLeft();
                int mRight = getRight();
                // Snaps by the card's centre. With parent width 1080, card width 200 and
                // rightMargin 30: left 500 gives centre 600 >= 540, so x = 850; left 300 gives
                // centre 400 < 540, so x = 30.
                if (getLeft() + getWidth() / 2 >= ((ViewGroup) getParent()).getWidth() / 2) {
                    x = ((ViewGroup) getParent()).getWidth() - rightMargin - getWidth();
                } else if (getLeft() + getWidth() / 2 < ((ViewGroup) getParent()).getWidth() / 2) {
                    x = rightMargin;
                }
                // Keeps the gesture only if the finger ended away from its exact down point.
                isIntercept = !(Math.abs((int) event.getRawX() - startDownX) == 0 && Math.abs((int) event.getRawY() - startDownY) == 0);
                startFloatAnim(this, x);
                // A tap fires the listener and returns false; the snap animation has already
                // started either way.
                if (isClick) {
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    return false;
                }
        }
        return isIntercept;
    }

    private void startFloatAnim(final View view, int x) {
        // Animates the left edge over 200 ms, moving the frame with layout() on each frame while
        // keeping top, width and bottom.
        ValueAnimator animator = ValueAnimator.ofInt(view.getLeft(), x);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            int l = (int) animation.getAnimatedValue();
            view.layout(l, view.getTop(), l + view.getWidth(), view.getBottom());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Turns the animated position into left and top margins, so the next layout pass
                // keeps the card where it landed.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                layoutParams.leftMargin = view.getLeft();
                layoutParams.topMargin = view.getTop();
                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    public interface ShareClickListener{
        void onClick();
    }
}
