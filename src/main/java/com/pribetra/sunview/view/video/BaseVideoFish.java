/*
 * Fisheye control panel for the video player: its buttons pick a horizontal or vertical mount
 * group, pick a display sub-mode within that group, and toggle cruise. Each choice is highlighted
 * and sent to the current VideoPlayWindow on a pool thread. Each click handler applies the change
 * here and then to the opposite-orientation panel fetched from VideoPlayWindowSingleManager, so
 * both panels show the same state. Attaching to a window registers for events, turns the fisheye
 * on, hides the middle view and locks grid paging; closing turns it off, resets both panels,
 * detaches them and unlocks paging. Event-bus messages show, hide or close the panel.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.EventBusBean.ActivityScreenOrientationEvent;
import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.EventBusBean.FishEvent;
import com.pribetra.sunview.EventBusBean.HorizontalToolStateEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayLiveQuickEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.DraggableGridViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseVideoFish extends BaseVideoPanel {

    @BindView(R.id.fishModeRootTitle)
    CustomTypefaceTextView fishModeRootTitle;
    @BindView(R.id.fishModeHRoot)
    LinearLayout fishModeHRoot;
    @BindView(R.id.fishModeH)
    CustomTypefaceTextView fishModeH;
    @BindView(R.id.fishModeHH)
    CustomTypefaceTextView fishModeHH;
    @BindView(R.id.fishModeHColumn)
    CustomTypefaceTextView fishModeHColumn;
    @BindView(R.id.fishModeH90)
    CustomTypefaceTextView fishModeH90;
    @BindView(R.id.fishModeH180)
    CustomTypefaceTextView fishModeH180;
    @BindView(R.id.fishModeVRoot)
    LinearLayout fishModeVRoot;
    @BindView(R.id.fishModeV)
    CustomTypefaceTextView fishModeV;
    @BindView(R.id.fishModeVH)
    CustomTypefaceTextView fishModeVH;
    @BindView(R.id.fishModeVP)
    CustomTypefaceTextView fishModeVP;
    @BindView(R.id.fishModeCruise)
    CustomTypefaceTextView fishModeCruise;

    /**
     * Values handed to VideoPlayWindow.setFishDisplayMode. The horizontal group sends DEFAULT,
     * COLUM, 90 and 180; the vertical group sends H (its default) and PANORAMA.
     */
    private final int FISH_MODE_DEFAULT = 1;
    private final int FISH_MODE_H = 2;
    private final int FISH_MODE_COLUM = 3;
    private final int FISH_MODE_180 = 5;
    private final int FISH_MODE_90 = 8;
    private final int FISH_MODE_PANORAMA = 7;

    /**
     * True while the horizontal group is shown. resetColor reads it to decide which set of
     * sub-mode buttons to clear, so it must be updated before resetColor is called.
     */
    private boolean isModeH = true;
    //是否启动巡航
    private boolean isCruise = false;
    /**
     * Last mode sent to the play window by this panel; the peer panel keeps its own copy in step
     * through the mirrored calls.
     */
    private int currentDisplayFishMode = FISH_MODE_DEFAULT;


    /**
     * Parsed once in the constructor. Color.parseColor throws IllegalArgumentException if
     * ColorManager returns a string it cannot parse.
     */
    private int normalColor;
    private int selectedColor;

    private CustomTypefaceTextView selectedMode;
    /**
     * Captured in onAttachedToWindow and used to detach this panel later; null until the first
     * attach, which is why every removal checks it.
     */
    public ViewGroup mParent;

    /**
     * The unselected text colour depends on orientation (content1 for horizontal, text1
     * otherwise); the highlight colour is brand1 in both cases.
     */
    public BaseVideoFish(Context context) {
        super(context);
        if (isHorizontal()) {
            normalColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1());
        } else {
            normalColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getText1());
        }
        selectedColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1());
    }


    /**
     * Picks the colour scheme and the peer to mirror to: true means the peer is VideoFishVertical,
     * false means VideoFishHorizontal.
     */
    abstract boolean isHorizontal();

    @Override
    void intView() {
        fishModeRootTitle.setText(UIUtils.getString(R.string.TK_Fish));
        fishModeRootTitle.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
    }

    /**
     * The null check covers calls made before the views are bound.
     */
    public void updateLanguage() {
        if (fishModeRootTitle != null) {
            fishModeRootTitle.setText(UIUtils.getString(R.string.TK_Fish));
        }
    }

    /**
     * Full shutdown: fisheye off on the play window, reset and detach this panel and its peer,
     * then re-enable the grid paging that onAttachedToWindow disabled. The peer gets closeFish,
     * not this handler, so the close is not bounced back.
     */
    @OnClick({R.id.liveFishPanelClose})
    public void handleLiveFishPanelClose() {

        openFishEye(false);
        closeFish();

        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.closeFish();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.closeFish();
            }
        }


        DraggableGridViewPager gridViewPager = VideoPlayWindowSingleManager.getInstance().getGridViewPager();
        if (gridViewPager != null) {
            gridViewPager.setIsProhibitScroll(false);
        }
    }

    /**
     * 关闭鱼眼后需要调用
     */
    public void closeFish() {
        // Cruise-off is only sent when cruise was on, so an idle panel queues no extra pool task.
        if (isCruise) {
            isCruise = false;
            setCruise(isCruise);
        }

        //恢复为默认的横向模式
        isModeH = true;
        // Restores the same look that fishModeH produces (horizontal group visible, H and HH
        // highlighted) but sends no display mode, since the fisheye is being turned off.
        fishModeHRoot.setVisibility(View.VISIBLE);
        fishModeH.setTextColor(selectedColor);
        fishModeHH.setTextColor(selectedColor);
        fishModeHColumn.setTextColor(normalColor);
        fishModeH90.setTextColor(normalColor);
        fishModeH180.setTextColor(normalColor);

        fishModeVRoot.setVisibility(View.GONE);
        fishModeV.setTextColor(normalColor);
        fishModeVH.setTextColor(normalColor);
        fishModeVP.setTextColor(normalColor);

        fishModeCruise.setTextColor(normalColor);


        // Removing the view detaches it from the window, which runs onDetachedFromWindow and
        // unregisters it from the event bus.
        if (mParent != null) {
            mParent.removeView(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleToolState(HorizontalToolStateEvent event) {
        // State 1 shows the panel; any other value hides it while it stays attached.
        if (event.getState() == 1) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Applies the change here, then calls the peer's plain fishModeH. Each click handler in this
     * class follows the same pattern; calling the peer's non-click method keeps the peer from
     * forwarding back and looping.
     */
    @OnClick({R.id.fishModeH})
    public void clickFishModeH() {
        fishModeH();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeH();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeH();
            }
        }
    }

    /**
     * Switches to the horizontal group with HH as the default sub-mode. isModeH is set before
     * resetColor because resetColor picks the horizontal buttons only when it is true.
     */
    public void fishModeH() {

        isModeH = true;
        fishModeHRoot.setVisibility(View.VISIBLE);
        resetColor(fishModeHH);
        currentDisplayFishMode = FISH_MODE_DEFAULT;
        setFishDisplayMode(currentDisplayFishMode);

        // V 恢复颜色
        fishModeH.setTextColor(selectedColor);
        fishModeV.setTextColor(normalColor);
        fishModeVRoot.setVisibility(View.GONE);
    }

    @OnClick(R.id.fishModeV)
    public void clickFishModeV() {
        fishModeV();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeV();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeV();
            }
        }
    }

    /**
     * Switches to the vertical group with VH as the default sub-mode and sends FISH_MODE_H.
     * isModeH must become false before resetColor(fishModeVH), or the horizontal buttons would be
     * cleared instead of the vertical ones.
     */
    public void fishModeV() {

        fishModeVRoot.setVisibility(View.VISIBLE);

        isModeH = false;
        resetColor(fishModeVH);
        currentDisplayFishMode = FISH_MODE_H;
        setFishDisplayMode(currentDisplayFishMode);
        // H 恢复颜色
        fishModeV.setTextColor(selectedColor);
        fishModeH.setTextColor(normalColor);
        fishModeHRoot.setVisibility(View.GONE);
    }

    @OnClick(R.id.fishModeCruise)
    public void clickFishModeCruise() {
        fishModeCruise();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeCruise();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeCruise();
            }
        }
    }

    /**
     * Flips cruise and pushes the new value. Both panels receive the toggle, so they stay in step
     * only while they start from the same isCruise.
     */
    public void fishModeCruise() {
        isCruise = !isCruise;
        setCruise(isCruise);
        if (isCruise) {
            fishModeCruise.setTextColor(selectedColor);
        } else {
            fishModeCruise.setTextColor(normalColor);
        }
    }

    @OnClick(R.id.fishModeHH)
    public void clickFishModeHH() {
        fishModeHH();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeHH();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeHH();
            }
        }
    }


    /**
     * Same display mode as entering the horizontal group, but the group and its visibility are
     * left unchanged.
     */
    public void fishModeHH() {
        currentDisplayFishMode = FISH_MODE_DEFAULT;
        resetColor(fishModeHH);
        setFishDisplayMode(currentDisplayFishMode);
    }

    @OnClick(R.id.fishModeHColumn)
    public void clickFishModeHColumn() {
        fishModeHColumn();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeHColumn();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeHColumn();
            }
        }
    }

    /**
     * Selects the column sub-mode within the current group; the horizontal sub-mode methods below
     * (90 and 180) work the same way.
     */
    public void fishModeHColumn() {
        currentDisplayFishMode = FISH_MODE_COLUM;
        resetColor(fishModeHColumn);
        setFishDisplayMode(currentDisplayFishMode);
    }

    @OnClick(R.id.fishModeH90)
    public void clickFishModeH90() {
        fishModeH90();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeH90();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeH90();
            }
        }
    }

    public void fishModeH90() {
        currentDisplayFishMode = FISH_MODE_90;
        resetColor(fishModeH90);
        setFishDisplayMode(currentDisplayFishMode);
    }

    @OnClick(R.id.fishModeH180)
    public void clickFishModeH180() {
        fishModeH180();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeH180();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeH180();
            }
        }
    }

    public void fishModeH180() {
        currentDisplayFishMode = FISH_MODE_180;
        resetColor(fishModeH180);
        setFishDisplayMode(currentDisplayFishMode);
    }

    @OnClick(R.id.fishModeVH)
    public void clickFishModeVH() {
        fishModeVH();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeVH();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeVH();
            }
        }

    }

    /**
     * Re-selects the vertical default, sending the same value as fishModeV.
     */
    public void fishModeVH() {
        currentDisplayFishMode = FISH_MODE_H;
        resetColor(fishModeVH);
        setFishDisplayMode(currentDisplayFishMode);
    }

    @OnClick(R.id.fishModeVP)
    public void clickFishModeVP() {
        fishModeVP();
        if (isHorizontal()) {
            VideoFishVertical fishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.fishModeVP();
            }
        } else {
            VideoFishHorizontal fishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.fishModeVP();
            }
        }
    }

    public void fishModeVP() {
        currentDisplayFishMode = FISH_MODE_PANORAMA;
        resetColor(fishModeVP);
        setFishDisplayMode(currentDisplayFishMode);
    }

    /**
     * Runs on a pool thread. The play window is looked up when the task runs, not when it is
     * queued, and the call is skipped if no window exists then. The two setters below use the same
     * pattern.
     */
    public void openFishEye(boolean isOpen) {
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (null != playWindow) {
                playWindow.openFishEye(isOpen);
            }
        });
    }

    public void setFishDisplayMode(int fishDisplayMode) {
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (null != playWindow) {
                playWindow.setFishDisplayMode(fishDisplayMode);
            }
        });
    }

    public void setCruise(boolean cruise) {
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (null != playWindow) {
                playWindow.setCruise(cruise);
            }
        });
    }

    /**
     * Order matters: mParent must be captured before it is used to look up the middle view. Grid
     * paging stays locked until handleLiveFishPanelClose unlocks it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);

        // 设置大小
        EventBusUtils.setVideoScaleEvent(2, 1.0F);
        // Cast throws ClassCastException if the parent is not a ViewGroup.
        mParent = (ViewGroup) getParent();
        openFishEye(true);

        //控制中间图标隐藏
        VideoLiveHorizontalMiddleView liveHorizontalMiddleView = mWindowSingleManager.getLiveHorizontalMiddleView(mContext);
        //如果存在在隐藏，不存在不隐藏
        if (mParent.indexOfChild(liveHorizontalMiddleView) != -1) {
            liveHorizontalMiddleView.setVisibility(View.GONE);
        }

        DraggableGridViewPager gridViewPager = mWindowSingleManager.getGridViewPager();
        if (gridViewPager != null) {
            gridViewPager.setIsProhibitScroll(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }


    /**
     * Clears the buttons of the active group, highlights the chosen one and remembers it. Example:
     * with isModeH true, fishModeH90 sets HH, Column, 90 and 180 to normalColor, then 90 to
     * selectedColor; the vertical buttons are left untouched.
     */
    private void resetColor(CustomTypefaceTextView selectedMode) {
        if (isModeH) {
            fishModeHH.setTextColor(normalColor);
            fishModeHColumn.setTextColor(normalColor);
            fishModeH90.setTextColor(normalColor);
            fishModeH180.setTextColor(normalColor);
            // Highlight is applied after the loop-like reset so the chosen button always ends up
            // selected even though it was just cleared.
            selectedMode.setTextColor(selectedColor);
        } else {
            fishModeVH.setTextColor(normalColor);
            fishModeVP.setTextColor(normalColor);
            selectedMode.setTextColor(selectedColor);
        }
        this.selectedMode = selectedMode;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScreenOrientationSwitch(ActivityScreenOrientationEvent event) {
        //如果切到竖屏模式，鱼眼仍旧在横屏，则移除
        if (ScreenUtils.isPortrait() && isHorizontal()) {
            if (mParent != null) {
                int indexOfChild = mParent.indexOfChild(this);
                if (indexOfChild >= 0) {
                    mParent.removeView(this);
                }
            }
        }
    }

    //点击其他界面时，需要将子View移除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMoreQuickPlayLiveClick(VideoPlayLiveQuickEvent event) {
        // Only event type 4 closes the panel. handleLiveFishPanelClose already detaches it through
        // closeFish, so the following removal is skipped when indexOfChild returns -1.
        if (event.getEventType() == 4) {
            handleLiveFishPanelClose();
            if (mParent != null) {
                int indexOfChild = mParent.indexOfChild(this);
                if (indexOfChild >= 0) {
                    mParent.removeView(this);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFishEvent(FishEvent event) {
        // Only event type 0 closes the panel; other fish events are ignored here.
        if (event.getEventType() == 0) {
            handleLiveFishPanelClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllEvent(CloseAllEvent event) {
        // Closes only for this exact type value; any other CloseAllEvent leaves the panel open.
        if (event.getType() == 1052688) {
            handleLiveFishPanelClose();
        }
    }
}
