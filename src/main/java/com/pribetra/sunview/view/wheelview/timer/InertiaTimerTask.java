/*
 * Runs one step of a WheelView fling each time it is scheduled. Each run moves the wheel's total
 * scroll by velocity/100 and lowers the speed by 20 toward zero. It stops once the speed is 20 or
 * less: it cancels the future and sends message 2000. Otherwise it sends message 1000 to the
 * wheel's handler. Wheels that do not loop are held between the first and last items and bounce
 * back at an edge.
 */
package com.pribetra.sunview.view.wheelview.timer;

import com.pribetra.sunview.view.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动任务
 */
public final class InertiaTimerTask extends TimerTask {

    private final WheelView mWheelView;

    /**
     * 第一次执行的速度
     */
    private final float mFirstVelocityY;

    /**
     * 当前滑动的速度
     */
    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        this.mWheelView = wheelView;
        mFirstVelocityY = velocityY;
        // MAX_VALUE marks the speed as not yet set; the first run replaces it.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        //init velocityY, clamped to [-2000, 2000]
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // The starting speed is clamped to ±2000, for example -3500 becomes -2000.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        //velocity <= 20: stop and smooth scroll
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {

            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // For example, a speed of 1500 gives 15; a positive speed lowers the total scroll.
        int velocityFling = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - velocityFling);

        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();

            // The scroll limits are measured from the initial position, one itemHeight per item.
            float top = -mWheelView.getInitPosition() * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;

            // Within a quarter item of an edge, the limit moves to the position this step started
            // from.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + velocityFling;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + velocityFling;
            }

            // At a limit the scroll is pinned and the speed becomes 40 or -40. The decay below
            // turns that into 20 or -20, so the next run stops.
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        // From 2000, 99 decrements bring the speed to 20.
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }

        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
