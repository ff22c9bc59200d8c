/*
 * A landscape toolbar for live video: two horizontal menu rows are built from configured menu
 * items, and a tap on an item is routed by its id either to a bus event or to a side panel
 * attached at the right of the shared parent lParent. Panels opened from here are tracked in
 * mVideoPanels, so removeAllPanel can detach them before the next one is shown. The toolbar hides
 * itself through the hidden runnable, and each action first cancels any pending run of it.
 * EventBus subscribers redraw single menu items when play state, quality, layout, intercom or
 * close-all change. Open flags kept in the window manager singleton let onAttachedToWindow reopen
 * the same panels after the view is attached again.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.EventBusBean.CloseAllChannelEvent;
import com.pribetra.sunview.EventBusBean.HorizontalToolStateEvent;
import com.pribetra.sunview.EventBusBean.LayoutChangeEvent;
import com.pribetra.sunview.EventBusBean.LiveIntercomStateEvent;
import com.pribetra.sunview.EventBusBean.LivePlayQualityEvent;
import com.pribetra.sunview.EventBusBean.PTZPresetEvent;
import com.pribetra.sunview.EventBusBean.PTZRootEvent;
import com.pribetra.sunview.EventBusBean.PTZTourEvent;
import com.pribetra.sunview.EventBusBean.PlayWindowClickEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayStateEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowStateRefreshEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.LiveHorizontalBottomMenuAdapter;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.OperatorToolBean;
import com.pribetra.sunview.bean.custom.LiveMenu;
import com.pribetra.sunview.bean.custom.MenuItem;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.video.LightParamBean;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.mvp.view.ImagePanelListener;
import com.pribetra.sunview.utils.DialogUtil;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.LightUtils;
import com.pribetra.sunview.utils.MoreToolsMapping;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Utils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.viewmodel.PtzTourViewModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Toolbar view; mWindowSingleManager, lParent and mContext are inherited from the base panel, and
 * implementing ImagePanelListener lets it register on the image panel and pass progress on to its
 * own listener.
 */
public class VideoLiveHorizontalQuickTool extends BaseVideoHorizontalPanel implements ImagePanelListener {
    /**
     * Subscription of the running light-ability fetch; it is disposed before a new fetch starts
     * and on detach.
     */
    private Disposable disposable;
    /**
     * Set when detach cancels an unfinished light fetch; onAttachedToWindow clears it and runs
     * onLightPanelClick once more.
     */
    private boolean lightFetchPending;
    /**
     * menuAdapter drives the main row and menuExpandAdapter the expanded row; both stay null when
     * intView returns early, which is why the code checks them for null.
     */
    private LiveHorizontalBottomMenuAdapter menuAdapter, menuExpandAdapter;
    /**
     * Main row, shown by default; the id-4 item swaps it with menusExpandRv.
     */
    @BindView(R.id.menus_rv)
    RecyclerView menusRv;
    @BindView(R.id.menus_expand_rv)
    RecyclerView menusExpandRv;
    /**
     * Receives the progress calls the image panel makes on this toolbar.
     */
    private ImagePanelListener listener;
    /**
     * Side panels this toolbar added to lParent; its size is also sent as the panel count in
     * HorizontalToolStateEvent.
     */
    private List<ViewGroup> mVideoPanels = new ArrayList<>();

    /**
     * Last window index seen in a click event; starting at -1 makes the first click count as a
     * window change.
     */
    int selectedWindow = -1;

    @Override
    int getLayoutId() {
        return R.layout.video_live_horizontal_quick_tool;
    }

    public VideoLiveHorizontalQuickTool(Context context) {
        super(context);
    }

    /**
     * Fills both rows from the configured sub style. Without a play window or a sub style no
     * adapter is created; a null item list still creates the adapter but leaves it unattached to
     * its RecyclerView.
     */
    @Override
    void intView() {
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (null == playWindow) {
            return;
        }
        LiveMenu.SubStyle subStyle = CustomConfigureManager.getInstant().getLiveMenu().getSub_style();
        if (subStyle == null) {
            return;
        }
        List<MenuItem> itemBottomLandMenus = subStyle.getItemBottomLandMenus();
        // Created before the null check, so past the two guards menuAdapter is non-null even with
        // no items.
        menuAdapter = new LiveHorizontalBottomMenuAdapter(getContext());
        if (itemBottomLandMenus != null) {
            menuAdapter.setMenuItemList(itemBottomLandMenus);
            menuAdapter.setIsLevel2View(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            menusRv.setLayoutManager(linearLayoutManager);
            // A null item animator stops changed items from cross-fading on each
            // notifyItemChanged.
            menusRv.setItemAnimator(null);
            menusRv.setAdapter(menuAdapter);
            // The item is read from the adapter's current list at tap time, so a list swapped in
            // later by setMenuItemList is the one used.
            menuAdapter.setItemListener(position -> {
                MenuItem item = menuAdapter.getMenuItemList().get(position);
                menuItemClick(item, false, position);
            });
        }
        List<MenuItem> itemBottomLandMenusMore = subStyle.getItemBottomLandMenusMore();
        menuExpandAdapter = new LiveHorizontalBottomMenuAdapter(getContext());
        if (itemBottomLandMenusMore != null) {
            menuExpandAdapter.setMenuItemList(itemBottomLandMenusMore);
            menuExpandAdapter.setIsLevel2View(true);
            menusExpandRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            menusExpandRv.setItemAnimator(null);
            menusExpandRv.setAdapter(menuExpandAdapter);
            // Passing true makes id 4 close the expanded row instead of opening it.
            menuExpandAdapter.setItemListener(position -> {
                MenuItem item = menuExpandAdapter.getMenuItemList().get(position);
                menuItemClick(item, true, position);
            });
        }
    }

    /**
     * Dispatches on the item id, not on its position; ids with no case are ignored. Ids 0 and 17
     * both run pause/play, id 2 depends on the app type, and ids 22 to 26 each post a different
     * PTZ root code.
     */
    private void menuItemClick(MenuItem item, boolean level2, int position) {
        switch (item.getId()) {
            case 0:
                livePauseOrPlay();
                break;
            case 1:
                liveToHD();
                break;
            case 2:
                if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
                    clickHorizontalScreen(item, position);
                } else {
                    liveChangeLayout();
                }
                break;
            case 3:
                liveCloseAll();
                break;
            case 4:
                if (level2) {
                    liveHorizontalClose();
                } else {
                    liveHorizontalToolOpen();
                }
                break;
            case 8:     //喊话
                liveHorizontalAudio();
                break;
            case 9:
                liveHorizontalImage();
                break;
            case 10:
                liveHorizontalPtz();
                break;
            case 11:
                liveHorizontalAlarmIO();
                break;
            case 12:
                liveHorizontalFish();
                break;
            case 17:
                livePauseOrPlay();
                break;
            case 18:
                liveFavorites();
                break;
            case 19:
                onPanoramicClick();
                break;
            case 20:
                onLightPanelClick();
                break;
            case 21:
                // Marks the preset panel as opened from the menu, so a close event of type 4 in
                // handlePtzPreset does not reopen the PTZ root panel.
                VideoPlayWindowSingleManager.getInstance().setPresetPanelFromPtz(false);
                openPtzPresetPanel();
                break;
            case 22:
                EventBusUtils.setPTZRootEvent(6);
                break;
            case 23:
                EventBusUtils.setPTZRootEvent(3);
                break;
            case 24:
                EventBusUtils.setPTZRootEvent(1);
                break;
            case 25:
                EventBusUtils.setPTZRootEvent(2);
                break;
            case 26:
                EventBusUtils.setPTZRootEvent(7);
                break;
            case 27:
                // The cast needs mContext to be an AppCompatActivity. A ViewModelProvider built on
                // the activity returns the same PtzTourViewModel to every caller in that activity,
                // so clearing here resets what the tour panel will show.
                AppCompatActivity activity = (AppCompatActivity) mContext;
                ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
                PtzTourViewModel ptzTourViewModel = viewModelProvider.get(PtzTourViewModel.class);
                ptzTourViewModel.clear();
                // Same rule as for the preset: false keeps handlePtzTour type 4 from reopening the
                // PTZ root panel.
                VideoPlayWindowSingleManager.getInstance().setTourPanelFromPtz(false);
                openPtzTourPanel();
                break;
            case 28:
                alarmSetting();
                break;
            default:
        }
    }

    /**
     * Hides the toolbar; delayHidden posts it, and removeCallbacks drops every pending post, so
     * only the latest countdown runs.
     */
    private final Runnable hidden = () -> setOperatorViewGone();

    /** 快速告警配置 */
    private void alarmSetting() {
        // Restart the hide countdown so the toolbar stays up for a full delay after this tap.
        removeCallbacks(hidden);
        delayHidden();

        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow == null) {
            return;
        }
        DeviceInfos deviceInfo = playWindow.getDeviceInfo();

        // Opens the configuration activity with code 5 for the current window's device ID.
        Utils.toConfigurationMaintenanceActivity(5, deviceInfo.getID());
    }

    /**
     * Toggles the split-screen layout panel at the right of lParent and sets the tapped item's
     * selected state to match the manager flag.
     */
    private void clickHorizontalScreen(MenuItem item, int position) {
        removeCallbacks(hidden);
        delayHidden();

        // The manager hands out the layout for the current split count, so the same view instance
        // can be reused between calls.
        VideoScreenLayout videoScreenLayout = mWindowSingleManager.getvideoScreenLayout(mContext, mWindowSingleManager.getMultiSplitScreen());
        videoScreenLayout.initConfiguration();
        if (lParent.indexOfChild(videoScreenLayout) == -1) {
            mWindowSingleManager.setShowScreenUI(true);
            // A View can have only one parent, and addView throws if it still has one, so the
            // layout is first detached from wherever it sits.
            ViewGroup parent = (ViewGroup) videoScreenLayout.getParent();
            if (parent != null) {
                parent.removeView(videoScreenLayout);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            lParent.addView(videoScreenLayout, params);
        } else {
            mWindowSingleManager.setShowScreenUI(false);
            lParent.removeView(videoScreenLayout);
        }
        // Selection follows the manager flag set just above: true after adding, false after
        // removing.
        item.setSelect(mWindowSingleManager.isShowScreenUI());
        List<MenuItem> expandItems = menuExpandAdapter != null ? menuExpandAdapter.getMenuItemList() : null;
        // Both rows use the same index range, so the identity check decides which adapter owns the
        // tapped item. Example: a tap at position 1 of the main row, with a different item at
        // index 1 of the expanded row, falls through to notify menuAdapter.
        if (expandItems != null && position < expandItems.size() && expandItems.get(position) == item) {
            menuExpandAdapter.notifyItemChanged(position);
        } else {
            menuAdapter.notifyItemChanged(position);
        }
    }

    public void livePauseOrPlay() {
        removeCallbacks(hidden);
        delayHidden();
        // Fish-eye and the image panel are closed before the quick event is posted.
        closeFish();
        closeImagePane();
        EventBusUtils.videoPlayLiveQuickEvent(2);
    }

    public void liveToHD() {
        removeCallbacks(hidden);
        delayHidden();
        EventBusUtils.videoPlayLiveQuickEvent(3);
    }

    public void liveChangeLayout() {
        removeCallbacks(hidden);
        delayHidden();
        closeFish();
        EventBusUtils.videoPlayLiveQuickEvent(4);
        // PTZTourEvent type 2 reaches handlePtzTour here, which clears the tour model and removes
        // the tour panel.
        EventBusUtils.setPTZTourEvent(new PTZTourEvent(2));
    }

    public void liveCloseAll() {
        removeCallbacks(hidden);
        delayHidden();
        closeFish();
        closeImagePane();

        // Posts 2 when all channels are closed and 1 otherwise, the same codes
        // handelCloseAllChannelEvent maps to false and true.
        if (mWindowSingleManager.isCloseAll()) {
            EventBusUtils.closeAllChannelEvent(2);
        } else {
            EventBusUtils.closeAllChannelEvent(1);
        }
    }

    public void liveHorizontalAudio() {
        removeCallbacks(hidden);
        delayHidden();
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null) {
            return;
        }
        // Only a window whose status is 13 goes on; otherwise the tap just restarts the countdown.
        if (playWindow.getVideoStatus() != 13) {
            return;
        }
        if (mWindowSingleManager.isCloseAll()) {
            return;
        }

        EventBusUtils.videoPlayLiveQuickEvent(12);
    }

    /**
     * Swaps rows: main row out, expanded row in, each with its own animation.
     */
    public void liveHorizontalToolOpen() {
        removeCallbacks(hidden);
        delayHidden();
        menusRv.setVisibility(GONE);
        Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.video_bottom_out);
        menusRv.startAnimation(animationOut);
        menusExpandRv.setVisibility(VISIBLE);
        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.video_bottom_in);
        menusExpandRv.startAnimation(animationIn);
    }

    /**
     * Reverse of liveHorizontalToolOpen: main row back in, expanded row out.
     */
    public void liveHorizontalClose() {
        removeCallbacks(hidden);
        delayHidden();
        menusRv.setVisibility(VISIBLE);
        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.video_bottom_in);
        menusRv.startAnimation(animationIn);
        menusExpandRv.setVisibility(GONE);
        Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.video_bottom_out);
        menusExpandRv.startAnimation(animationOut);
    }

    public void liveHorizontalImage() {
        removeCallbacks(hidden);
        // Picks which row will show when the toolbar comes back, before the toolbar is hidden.
        toolVisibleInType(9);      //控制按钮隐藏
        // Other panels are detached before the image panel opens; the countdown is not restarted
        // because the toolbar is hidden next.
        removeAllPanel();
        setOperatorViewGone();
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null) {
            return;
        }
        if (mWindowSingleManager.isCloseAll()) {
            return;
        }

        EventBusUtils.videoPlayLiveQuickEvent(9);
        closeFish();
        // Fish-eye is closed first so the image panel and fish-eye are not open together.
        openLiveHorizontalImage();
    }

    /**
     * Turns fish-eye off on the window and on both fish views; grid paging is re-enabled even when
     * fish-eye was already off.
     */
    private void closeFish() {
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow != null && playWindow.isOpenFishEye()) {
            playWindow.openFishEye(false);
            VideoFishHorizontal fishHorizontal = mWindowSingleManager.getFishHorizontal(mContext);
            if (fishHorizontal != null) {
                fishHorizontal.closeFish();
            }
            VideoFishVertical fishVertical = mWindowSingleManager.getFishVertical(mContext);
            if (fishVertical != null) {
                fishVertical.closeFish();
            }
        }
        DraggableGridViewPager mGridViewPager = mWindowSingleManager.getGridViewPager();
        if (mGridViewPager != null) {
            mGridViewPager.setIsProhibitScroll(false);
        }
    }

    /**
     * Setting the sensor flag first lets onAttachedToWindow reopen this panel later. If the panel
     * is already a child it is only made visible again, so it is neither added twice nor listed
     * twice in mVideoPanels.
     */
    private void openLiveHorizontalImage() {
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow != null) {
            playWindow.setOpenImageSensor(true);
        }
        VideoLiveHorizontalImage videoLiveHorizontalImage = mWindowSingleManager.getHorizontalImage(mContext);
        videoLiveHorizontalImage.setImagePanelListener(this);
        videoLiveHorizontalImage.initImagePanel();
        if (lParent.indexOfChild(videoLiveHorizontalImage) != -1) {
            if (videoLiveHorizontalImage.getVisibility() == GONE) {
                videoLiveHorizontalImage.setVisibility(VISIBLE);
            }
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        lParent.addView(videoLiveHorizontalImage, params);
        mVideoPanels.add(videoLiveHorizontalImage);
    }

    /**
     * Opens the PTZ root panel. Unlike the image and IO panels it has no play-status or close-all
     * check; an attached panel is reused and only made visible.
     */
    public void liveHorizontalPtz() {
        toolVisibleInType(10);      //控制按钮隐藏
        removeCallbacks(hidden);
        removeAllPanel();
        setOperatorViewGone();
        EventBusUtils.videoPlayLiveQuickEvent(9);

        VideoLiveHorizontalPtzRootPanel rootPtz = mWindowSingleManager.getHorizontalPtzRootPanel(mContext);
        if (lParent.indexOfChild(rootPtz) != -1) {
            if (rootPtz.getVisibility() == GONE) {
                rootPtz.setVisibility(VISIBLE);
            }
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        lParent.addView(rootPtz, params);
        mVideoPanels.add(rootPtz);
    }

    /**
     * Opens the panoramic panel in live mode when the window status is 13 and channels are not
     * closed.
     */
    public void onPanoramicClick() {
        toolVisibleInType(19);      //控制按钮隐藏
        removeCallbacks(hidden);
        removeAllPanel();
        setOperatorViewGone();
        VideoPlayWindow mVideoPlayWindow = mWindowSingleManager.getPlayWindow();
        if (mVideoPlayWindow == null) {
            return;
        }
        if (mVideoPlayWindow.getVideoStatus() != 13) {
            return;
        }
        if (mWindowSingleManager.isCloseAll()) return;
        VideoPanoramicHorizontalPanel videoHorizontalPanoramicPanel = mWindowSingleManager.getVideoHorizontalPanoramicPanel(mContext);
        videoHorizontalPanoramicPanel.setIsPlayBack(false);
        // The panel is removed and added again, never reused in place, so it ends up as the last
        // child of lParent.
        if (lParent.indexOfChild(videoHorizontalPanoramicPanel) != -1) {
            lParent.removeView(videoHorizontalPanoramicPanel);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        lParent.addView(videoHorizontalPanoramicPanel, params);
        mVideoPanels.add(videoHorizontalPanoramicPanel);
    }

    /**
     * Three paths. If the light is open, the panel opens with isOpen true. If it is closed and the
     * manager already has light parameters, it opens at once. Otherwise getLightAbility runs on an
     * io thread behind a loading dialog, and the panel opens on the main thread when the result
     * arrives.
     */
    public void onLightPanelClick() {
        if (!mWindowSingleManager.isLightOpen()) {
            if (mWindowSingleManager.getLightParamList().isEmpty()) {
                // Disposing the old subscription keeps an earlier fetch from opening the panel a
                // second time.
                if (disposable != null) {
                    disposable.dispose();
                }
                DialogUtil.getInstance().showLoadDialog(getContext(), null);
                // With RxJava 2, a callable that returns null ends in onError, which only hides
                // the dialog.
                Observable.fromCallable(LightUtils.INSTANCE::getLightAbility)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<LightParamBean>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(@NonNull List<LightParamBean> lightParamBeans) {
                                DialogUtil.getInstance().hideLoadDialog();
                                // onWhiteLightClick reads the parameter list from the manager, not
                                // the emitted list.
                                onWhiteLightClick(false);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                DialogUtil.getInstance().hideLoadDialog();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                onWhiteLightClick(false);
            }
        } else {
            onWhiteLightClick(true);
        }
    }

    /**
     * Opens the light panel after detaching other panels; without a play window, device info or
     * light parameters it shows the not-supported toast instead.
     */
    public void onWhiteLightClick(boolean isOpen) {
        toolVisibleInType(20);      //控制按钮隐藏
        removeCallbacks(hidden);
        removeAllPanel();
        setOperatorViewGone();

        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null || playWindow.getDeviceInfo() == null || playWindow.getDeviceInfo().equals("")) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
            return;
        }
        if (isOpen && !mWindowSingleManager.isLightOpen() && mWindowSingleManager.getLightParamList().isEmpty()) {
            // This fetch runs on the calling thread, so the list check that follows sees its
            // result.
            LightUtils.INSTANCE.getLightAbility();
        }
        if (mWindowSingleManager.getLightParamList().isEmpty()) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
            return;
        }
        LightHorizontalPanel lightHorizontalPanel = mWindowSingleManager.getLightHorizontalPanel(mContext);
        // As with the panoramic panel, the light panel is re-added so it sits last in lParent.
        if (lParent.indexOfChild(lightHorizontalPanel) != -1) {
            lParent.removeView(lightHorizontalPanel);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        lParent.addView(lightHorizontalPanel, params);
        mVideoPanels.add(lightHorizontalPanel);
    }

    /**
     * Opens the IO control panel, with the same status-13 and close-all checks; an attached panel
     * is reused and only made visible.
     */
    public void liveHorizontalAlarmIO() {
        toolVisibleInType(11);      //控制按钮隐藏
        removeCallbacks(hidden);
        removeAllPanel();
        setOperatorViewGone();

        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null) {
            return;
        }
        if (playWindow.getVideoStatus() != 13) {
            return;
        }
        if (mWindowSingleManager.isCloseAll()) return;
        IoControlHorizontalPanel ioControlHorizontalPanel = mWindowSingleManager.getIoControlHorizontalPanel(mContext);
        if (lParent.indexOfChild(ioControlHorizontalPanel) != -1) {
            if (ioControlHorizontalPanel.getVisibility() == GONE) {
                ioControlHorizontalPanel.setVisibility(VISIBLE);
            }
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        lParent.addView(ioControlHorizontalPanel, params);
        mVideoPanels.add(ioControlHorizontalPanel);
    }

    /**
     * Opens fish-eye for a window with status 13, closing the image panel first so only one of the
     * two views is open.
     */
    public void liveHorizontalFish() {
        toolVisibleInType(12);      //控制按钮隐藏
        removeCallbacks(hidden);
        removeAllPanel();
        setOperatorViewGone();
        delayHidden();
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null) {
            return;
        }
        if (playWindow.getVideoStatus() != 13) {
            return;
        }
        if (mWindowSingleManager.isCloseAll()) return;

        EventBusUtils.videoPlayLiveQuickEvent(9);
        closeImagePane();
        openFish();
    }

    /**
     * Closes both image panel variants when the sensor flag is set, then clears the flag even when
     * it was already false.
     */
    private void closeImagePane() {
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null) {
            return;
        }
        if (playWindow.getOpenImageSensor()) {
            VideoLiveHorizontalImage videoLiveHorizontalImage = mWindowSingleManager.getHorizontalImage(mContext);
            if (videoLiveHorizontalImage != null) {
                videoLiveHorizontalImage.liveImagePanelClose();
            }
            VideoLiveImagePanel videoLiveImagePanel = mWindowSingleManager.getLiveImagePanel(mContext);
            if (videoLiveImagePanel != null) {
                videoLiveImagePanel.liveImagePanelClose();
            }
        }
        playWindow.setOpenImageSensor(false);
    }

    /**
     * Visibility is restored before the parent check, so a hidden but still attached fish view
     * also becomes visible; it is added and listed only once.
     */
    public void openFish() {
        VideoFishHorizontal videoFishHorizontal = mWindowSingleManager.getFishHorizontal(mContext);
        if (videoFishHorizontal.getVisibility() == GONE) {
            videoFishHorizontal.setVisibility(VISIBLE);
        }
        if (lParent.indexOfChild(videoFishHorizontal) != -1) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        lParent.addView(videoFishHorizontal, params);
        mVideoPanels.add(videoFishHorizontal);
    }

    /**
     * Keeps the row holding id 18 visible and posts middle-view event 8.
     */
    public void liveFavorites() {
        toolVisibleInType(18);      //控制按钮隐藏
        removeCallbacks(hidden);
        delayHidden();

        EventBusUtils.sendMiddleViewEvent(8);
    }

    public void initLayoutType(int layoutType) {
        setLayoutType(layoutType);
    }

    /**
     * Acts only on events for the device id and channel of the current window. States 101, 102 and
     * 210 set 15, state 100 sets 13, and any other state is ignored; each value is also passed to
     * the more-quick operator when there is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlayState(VideoWindowPlayStateEvent videoWindowPlayStateEvent) {
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null) {
            return;
        }
        DeviceInfos deviceInfo = playWindow.getDeviceInfo();
        if (deviceInfo == null
                || !deviceInfo.getID().equals(videoWindowPlayStateEvent.getDevicesId())
                || deviceInfo.getVideoChannelId() != videoWindowPlayStateEvent.getChannelId()) {
            return;
        }
        VideoLiveMoreQuickOperator moreQuickOperator = mWindowSingleManager.getLiveMoreQuickOperator(mContext);
        switch (videoWindowPlayStateEvent.getState()) {
            case 101:
            case 102:
            case 210:
                setLivePlayState(15);
                if (moreQuickOperator != null) {
                    moreQuickOperator.setLivePlayState(15);
                }
                break;
            case 100:
                setLivePlayState(13);
                if (moreQuickOperator != null) {
                    moreQuickOperator.setLivePlayState(13);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Layout changes go through setLayoutType, which also stores the split count in the manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLayoutChange(LayoutChangeEvent layoutChangeEvent) {
        setLayoutType(layoutChangeEvent.getLayoutType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlayQuality(LivePlayQualityEvent livePlayQualityEvent) {
        setLiveHDState(livePlayQualityEvent.getPlayState());
    }

    /**
     * Redraws the audio (8), HD (1) and play (0) items; it reads the play window without a null
     * check, so a window must exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVideoRefreshState(VideoWindowStateRefreshEvent videoWindowStateRefreshEvent) {
        setAudioState();
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        setLiveHDState(playWindow.getVideoQuality());
        setLivePlayState(playWindow.getVideoStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIntercomState(LiveIntercomStateEvent liveIntercomStateEvent) {
        // Only intercom event 0 redraws the audio item.
        switch (liveIntercomStateEvent.getIntercomEvent()) {
            case 0:
                setAudioState();
                break;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePtzEvent(PTZRootEvent event) {
        // Code 9 opens the tour panel and code 5 the preset panel; unlike the menu path, the
        // from-PTZ flags are left as they are.
        switch (event.getEvent()) {
            case 9:
                AppCompatActivity activity = (AppCompatActivity) mContext;
                ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
                PtzTourViewModel ptzTourViewModel = viewModelProvider.get(PtzTourViewModel.class);
                ptzTourViewModel.clear();
                openPtzTourPanel();
                break;
            case 5:
                openPtzPresetPanel();
                break;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePtzTour(PTZTourEvent event) {
        AppCompatActivity activity = (AppCompatActivity) mContext;
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        // The view model is obtained for every event, including the types that are then ignored.
        PtzTourViewModel ptzTourViewModel = viewModelProvider.get(PtzTourViewModel.class);

        switch (event.getEventType()) {
            case 2:
                // Type 2: clear the tour, mark it closed, detach and untrack its panel, then post
                // panel event 1004, the counterpart of the 1003 sent when it opens.
                ptzTourViewModel.clear();
                VideoPlayWindowSingleManager.getInstance().setPtzTourOpen(false);
                VideoLivePtzTourPanel ptzTourPanel = mWindowSingleManager.getPtzTourHorizontalPanel(mContext);
                lParent.removeView(ptzTourPanel);
                mVideoPanels.remove(ptzTourPanel);
                EventBusUtils.sendPanelOperateEvent(1004);
                break;
            case 4:
                ptzTourViewModel.clear();
                VideoPlayWindowSingleManager.getInstance().setPtzTourOpen(false);
                // Type 4: the tour panel is not removed here; when PTZ is reopened,
                // liveHorizontalPtz runs removeAllPanel, which detaches it because it is tracked
                // in mVideoPanels.
                if (ScreenUtils.isLandscape() && mWindowSingleManager.isTourPanelFromPtz()) {
                    liveHorizontalPtz();
                }
                EventBusUtils.sendPanelOperateEvent(1004);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePtzPreset(PTZPresetEvent event) {
        switch (event.getEventType()) {
            case 4:
                // The PTZ root panel comes back only in landscape and only when the preset panel
                // was opened from it.
                if (ScreenUtils.isLandscape() && mWindowSingleManager.isPresetPanelFromPtz()) {
                    liveHorizontalPtz();
                }
                break;
            default:
                break;
        }
    }

    /**
     * addView needs the panel to have no parent; removeAllPanel ensures this when this toolbar
     * added the panel, because it was tracked.
     */
    private void openPtzPresetPanel() {
        removeCallbacks(hidden);
        removeAllPanel();
        setOperatorViewGone();
        VideoLiveHorizontalPtzPresetPanel presetPanel = mWindowSingleManager.getHorizontalPtzPresetPanel(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        lParent.addView(presetPanel, params);
        mVideoPanels.add(presetPanel);
    }

    private void openPtzTourPanel() {
        removeCallbacks(hidden);
        removeAllPanel();
        setOperatorViewGone();
        // The open flag lets onAttachedToWindow reopen the tour panel; handlePtzTour resets it.
        VideoPlayWindowSingleManager.getInstance().setPtzTourOpen(true);
        VideoLivePtzTourPanel ptzTourPanel = mWindowSingleManager.getPtzTourHorizontalPanel(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        lParent.addView(ptzTourPanel, params);
        mVideoPanels.add(ptzTourPanel);
        // Panel event 1003 marks the tour as opened; 1004 is sent when it closes.
        EventBusUtils.sendPanelOperateEvent(1003);
    }

    /**
     * Detaches every tracked panel and clears the list. For US30 with the screen UI shown, the
     * split-screen layout is put back only if it has no parent, and it is tracked again, so it is
     * the one panel that survives.
     */
    public void removeAllPanel() {
        for (int i = 0; i < mVideoPanels.size(); i++) {
            lParent.removeView(mVideoPanels.get(i));
        }
        mVideoPanels.clear();
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30) && mWindowSingleManager.isShowScreenUI()) {
            VideoScreenLayout screenLayout = mWindowSingleManager.getvideoScreenLayout(mContext, mWindowSingleManager.getMultiSplitScreen());
            if (screenLayout.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.RIGHT;
                lParent.addView(screenLayout, params);
                mVideoPanels.add(screenLayout);
            }
        }
    }

    /**
     * Redraws the HD item (id 1) in whichever row holds it.
     */
    private void setLiveHDState(int playState) {
        findTypeInMenuNotifyChange(1);
    }

    /**
     * Redraws the play item (id 0) in whichever row holds it.
     */
    public void setLivePlayState(int livePlayState) {
        findTypeInMenuNotifyChange(0);
    }

    /**
     * Stores the split count in the manager before redrawing the layout item (id 2).
     */
    private void setLayoutType(int layoutType) {
        mWindowSingleManager.setMultiSplitScreen(layoutType);
        findTypeInMenuNotifyChange(2);
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
            if (VideoPlayWindowSingleManager.getInstance().isShowScreenUI()) {
                VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, layoutType);
            }
        }
    }

    /**
     * Redraws the audio item, id 8.
     */
    private void setAudioState() {
        findTypeInMenuNotifyChange(8);
    }

    /**
     * Searches both rows, so an id present in both rows is redrawn in both.
     */
    private void findTypeInMenuNotifyChange(int menuItemId) {
        if (null != menuAdapter) {
            int index = findTypeInMenu(menuItemId, menuAdapter.getMenuItemList());
            if (index > -1) {
                menuAdapter.notifyItemChanged(index);
            }
        }
        if (null != menuExpandAdapter) {
            int index = findTypeInMenu(menuItemId, menuExpandAdapter.getMenuItemList());
            if (index > -1) {
                menuExpandAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Returns the first index whose id matches, or -1 for a null or empty list or no match.
     * Example: ids [0, 1, 2, 8] searched for 8 give 3.
     */
    private int findTypeInMenu(int menuItemId, List<MenuItem> itemList) {
        if (null == itemList || itemList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getId() == menuItemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Chooses which row stays visible behind an opened panel: the main row if it holds the id,
     * else the expanded row if that row holds it, else the main row. Example: id 12 only in the
     * expanded list shows menusExpandRv.
     */
    private void toolVisibleInType(int menuItemId) {
        if (null == menuAdapter) {
            return;
        }
        final int index = findTypeInMenu(menuItemId, menuAdapter.getMenuItemList());
        // Both rows are hidden first so exactly one is turned back on below.
        menusRv.setVisibility(View.GONE);
        menusExpandRv.setVisibility(View.GONE);
        if (index > -1) {
            menusRv.setVisibility(View.VISIBLE);
        } else {
            if (menuExpandAdapter == null){
                return;
            }
            if (findTypeInMenu(menuItemId, menuExpandAdapter.getMenuItemList()) > -1) {
                menusExpandRv.setVisibility(View.VISIBLE);
            } else {
                menusRv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles the toolbar on a play-window tap in landscape. Taps are ignored while the fish-eye,
     * image, IO, preset or PTZ panel is a child of the parent, and an open light panel is detached
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWindowClick(PlayWindowClickEvent playWindowClickEvent) {
        if (ScreenUtils.isPortrait()
                || isFishModeVisbile()
                || isImageAdjustPanelVisible()
                || isIoControlHorizontalPanelVisbile()
                || isPtzPresetPanelVisible()
                || isPtzPanelVisible()) {
            return;
        }
        if (isLightPanelVisible()) {
            LightHorizontalPanel lightHorizontalPanel = mWindowSingleManager.getLightHorizontalPanel(mContext);
            ((ViewGroup) getParent()).removeView(lightHorizontalPanel);
        }
        Log.i("CLICK_TAG", "接收到了单击事件 getSelectedWindow： " + playWindowClickEvent.getSelectedWindow());
        removeCallbacks(hidden);
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            delayHidden();
            // The middle view follows the toolbar, and the state event carries 1 or 0 with the
            // current panel count.
            rightOperatorModeViewVisible(true);
            EventBusUtils.postEvent(new HorizontalToolStateEvent(1, mVideoPanels.size()));
        } else {
            setVisibility(GONE);
            rightOperatorModeViewVisible(false);
            EventBusUtils.postEvent(new HorizontalToolStateEvent(0, mVideoPanels.size()));
        }
        // When another window is selected and the image panel is among the children, it is
        // initialised again so it shows the new window's values.
        if (lParent != null && selectedWindow != playWindowClickEvent.getSelectedWindow()) {
            int childCount = lParent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (lParent.getChildAt(i) instanceof VideoLiveHorizontalImage) {
                    VideoLiveHorizontalImage videoLiveHorizontalImage = mWindowSingleManager.getHorizontalImage(mContext);
                    videoLiveHorizontalImage.setImagePanelListener(this);
                    videoLiveHorizontalImage.initImagePanel();
                    break;
                }
            }
        }
        // Updated on every accepted tap, including taps on the same window.
        selectedWindow = playWindowClickEvent.getSelectedWindow();
    }

    /**
     * These checks test membership in this view's parent, not visibility, so a hidden panel that
     * is still attached counts as shown.
     */
    private boolean isFishModeVisbile() {
        VideoFishHorizontal videoFishHorizontal = mWindowSingleManager.getFishHorizontal(mContext);
        return ((ViewGroup) getParent()).indexOfChild(videoFishHorizontal) != -1;
    }

    /**
     * Same membership test, for the image adjust panel.
     */
    private boolean isImageAdjustPanelVisible() {
        VideoLiveHorizontalImage videoLiveHorizontalImage = mWindowSingleManager.getHorizontalImage(mContext);
        return ((ViewGroup) getParent()).indexOfChild(videoLiveHorizontalImage) != -1;
    }

    /**
     * Same membership test, for the IO control panel.
     */
    private boolean isIoControlHorizontalPanelVisbile() {
        IoControlHorizontalPanel ioControlHorizontalPanel = mWindowSingleManager.getIoControlHorizontalPanel(mContext);
        return ((ViewGroup) getParent()).indexOfChild(ioControlHorizontalPanel) != -1;
    }

    /**
     * Same membership test, for the PTZ preset panel.
     */
    private boolean isPtzPresetPanelVisible() {
        VideoLiveHorizontalPtzPresetPanel presetPanel = mWindowSingleManager.getHorizontalPtzPresetPanel(mContext);
        return ((ViewGroup) getParent()).indexOfChild(presetPanel) != -1;
    }

    /**
     * Same membership test, for the PTZ root panel.
     */
    private boolean isPtzPanelVisible() {
        VideoLiveHorizontalPtzRootPanel rootPtz = mWindowSingleManager.getHorizontalPtzRootPanel(mContext);
        return ((ViewGroup) getParent()).indexOfChild(rootPtz) != -1;
    }

    /**
     * Same membership test, for the light panel.
     */
    private boolean isLightPanelVisible() {
        LightHorizontalPanel horizontalPanel = mWindowSingleManager.getLightHorizontalPanel(mContext);
        return ((ViewGroup) getParent()).indexOfChild(horizontalPanel) != -1;
    }

    /**
     * Rebuilds the expanded row. Only the id-4 toggle items survive, so repeated calls do not
     * duplicate tools. Up to 6 tools from the manager list are put in front, skipping ids 0 and
     * 2000. Example: 8 tools, one with id 0 → the first 6 others, then the toggle. The adapter
     * gets a copy of the edited list. Until the tools have come (the screen turned before Dart
     * answered), the row stays as configured.
     */
    public void inMoreToolsSetMenu() {
        List<OperatorToolBean> toolBeans = VideoPlayWindowSingleManager.getInstance().getOperatorMenuList();
        // Returns before anything is changed, so the configured expanded row stays as it is.
        if (null == menuExpandAdapter || toolBeans.isEmpty()) {
            return;
        }
        List<MenuItem> expandMenups = menuExpandAdapter.getMenuItemList();
        if (expandMenups == null) {
            return;
        }
        // The adapter's current list is pruned in place; a copy is handed back to the adapter only
        // after the new items are prepended.
        Iterator<MenuItem> iterator = expandMenups.listIterator();
        while (iterator.hasNext()) {
            MenuItem menuItem = iterator.next();
            if (menuItem.getId() != 4) {
                iterator.remove();
            }
        }
        MenuItem expandItem;
        List<MenuItem> tmpList = new ArrayList<>();
        for (int i = 0, size = toolBeans.size(); i < size; i++) {
            OperatorToolBean toolBean = toolBeans.get(i);
            // Ids 0 and 2000 are skipped and do not count toward the cap of 6, because the size is
            // checked after each bean.
            if (toolBean.getID() != 0 && toolBean.getID() != 2000) {
                expandItem = new MenuItem();
                // The id is mapped through MoreToolsMapping, so menuItemClick dispatches on the
                // mapped id, not on the tool's own ID.
                expandItem.setId(MoreToolsMapping.INSTANCE.getId(toolBean.getID()));
                expandItem.setImg(toolBean.getIconName());
                expandItem.setSelect_img(toolBean.getSelIconName());
                expandItem.setTitle(toolBean.getTitle());
                expandItem.setSelectTitle(toolBean.getTitle());
                tmpList.add(expandItem);
            }
            if (tmpList.size() == 6) {
                break;
            }
        }
        expandMenups.addAll(0, tmpList);
        List<MenuItem> newExpandMenups = new ArrayList<>(expandMenups);
        menuExpandAdapter.setMenuItemList(newExpandMenups);
        menuExpandAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds the view state on attach. The toolbar is shown with the countdown started unless
     * PTZ is open, then the close-all flag and the expanded row are synced, and panels whose
     * manager flags are set are reopened. Each reopen after fish-eye and the image panel runs
     * removeAllPanel, so when several flags are set only the last one stays. Example: PTZ and IO
     * flags both set leave the IO panel.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mWindowSingleManager.isPtzPanelOpen()) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            delayHidden();
        }
        notifyAdapterCloseAll();
        inMoreToolsSetMenu();
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        if (playWindow == null) {
            return;
        }
        VideoLiveHorizontalMiddleView liveHorizontalMiddleView = mWindowSingleManager.getLiveHorizontalMiddleView(mContext);
        boolean show = true;
        // With fish-eye open, the fish view returns and the toolbar and middle view stay hidden in
        // landscape, with no countdown.
        if (playWindow.isOpenFishEye()) {
            openFish();
            if (liveHorizontalMiddleView != null && lParent.indexOfChild(liveHorizontalMiddleView) != -1) {
                liveHorizontalMiddleView.setVisibility(GONE);
            }
            show = false;
            removeCallbacks(hidden);
            if (getVisibility() == VISIBLE && ScreenUtils.isLandscape()) {
                setVisibility(GONE);
            }
        }
        // Same handling when the image sensor panel was open.
        if (playWindow.getOpenImageSensor()) {
            openLiveHorizontalImage();
            if (liveHorizontalMiddleView != null && lParent.indexOfChild(liveHorizontalMiddleView) != -1) {
                liveHorizontalMiddleView.setVisibility(GONE);
            }
            show = false;
            removeCallbacks(hidden);
            if (getVisibility() == VISIBLE && ScreenUtils.isLandscape()) {
                setVisibility(GONE);
            }
        }
        setAudioState();
        // The middle view is shown again only when neither fish-eye nor the image panel was
        // restored.
        if (show && liveHorizontalMiddleView != null
                && lParent.indexOfChild(liveHorizontalMiddleView) != -1
                && liveHorizontalMiddleView.getVisibility() == GONE) {
            liveHorizontalMiddleView.setVisibility(VISIBLE);
        }
        if (playWindow.isOpenPanoramic()) {
            onPanoramicClick();
        }

        if (mWindowSingleManager.isPtzPanelOpen()) {
            liveHorizontalPtz();
        }
        if (mWindowSingleManager.isPtzPresetOpen()) {
            openPtzPresetPanel();
        }
        if (mWindowSingleManager.isPtzTourOpen()) {
            openPtzTourPanel();
        }
        if (mWindowSingleManager.isIoControlOpen()) {
            liveHorizontalAlarmIO();
        }
        if (mWindowSingleManager.isLightOpen()) {
            onWhiteLightClick(true);
        }
        // Retries the light fetch that the last detach cancelled.
        if (lightFetchPending) {
            lightFetchPending = false;
            onLightPanelClick();
        }
        // Redraws the audio and fish items to match the restored window.
        updateOperatorViewStatus();
    }

    /**
     * Detaches the tracked panels and stops the countdown so the runnable does not run on a
     * detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllPanel();
        removeCallbacks(hidden);
        // An unfinished light fetch is cancelled, its dialog hidden, and the pending flag set so
        // the next attach runs it again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            DialogUtil.getInstance().hideLoadDialog();
            lightFetchPending = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllChannelEvent(CloseAllChannelEvent closeAllChannelEvent) {
        if (null == closeAllChannelEvent) {
            return;
        }
        // Type 1 sets close-all and type 2 clears it; other types leave the flag unchanged but the
        // adapters are still refreshed.
        if (closeAllChannelEvent.getEventType() == 1) {
            mWindowSingleManager.setCloseAll(true);
        } else if (closeAllChannelEvent.getEventType() == 2) {
            mWindowSingleManager.setCloseAll(false);
        }
        notifyAdapterCloseAll();
    }

    /**
     * Copies the manager's close-all flag into both adapters and redraws both rows fully, whether
     * or not the flag changed.
     */
    public void notifyAdapterCloseAll() {
        if (menuAdapter != null) {
            if (mWindowSingleManager.isCloseAll() != menuAdapter.getIsCloseAll()) {
                menuAdapter.setIsCloseAll(mWindowSingleManager.isCloseAll());
            }
            menuAdapter.notifyDataSetChanged();
        }
        if (menuExpandAdapter != null) {
            if (mWindowSingleManager.isCloseAll() != menuExpandAdapter.getIsCloseAll()) {
                menuExpandAdapter.setIsCloseAll(mWindowSingleManager.isCloseAll());
            }
            menuExpandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws only the expanded row.
     */
    public void notifyMenuAdapter() {
        if (null != menuExpandAdapter) {
            menuExpandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws both rows.
     */
    public void notifyAllMenuAdapter() {
        if (null != menuAdapter) {
            menuAdapter.notifyDataSetChanged();
        }
        if (null != menuExpandAdapter) {
            menuExpandAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlayStateEvent(VideoPlayStateEvent videoPlayStateEvent) {
        VideoPlayWindow playWindow = mWindowSingleManager.getPlayWindow();
        // Only events for the current window id refresh the toolbar.
        if (playWindow != null && playWindow.getVideoWindowId() == videoPlayStateEvent.getWindowId()) {
            updateOperatorViewStatus();
            notifyAllMenuAdapter();
        }
    }

    private void ptzNotifyDataChange() {
        findTypeInMenuNotifyChange(10);
    }

    /**
     * Redraws the audio item (8) and the fish item (12).
     */
    private void updateOperatorViewStatus() {
        findTypeInMenuNotifyChange(8);
        findTypeInMenuNotifyChange(12);
    }

    /**
     * Acts only while visible in landscape. The panel count it posts is taken before the caller
     * adds its new panel; after removeAllPanel it is 0, or 1 when the screen layout was kept.
     */
    private void setOperatorViewGone() {
        if (getVisibility() == VISIBLE && ScreenUtils.isLandscape()) {
            setVisibility(View.GONE);
            rightOperatorModeViewVisible(false);
            EventBusUtils.postEvent(new HorizontalToolStateEvent(0, mVideoPanels.size()));
        }
    }

    private void delayHidden() {
        // The toolbar hides 6000 ms, six seconds, after the last restart.
        postDelayed(hidden, 6000);
    }

    /**
     * The middle view is fetched from the manager and shown or hidden together with the toolbar.
     */
    private void rightOperatorModeViewVisible(boolean visible) {
        VideoLiveHorizontalMiddleView liveHorizontalMiddleView = mWindowSingleManager.getLiveHorizontalMiddleView(mContext);
        liveHorizontalMiddleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setImagePanelListener(ImagePanelListener listener) {
        this.listener = listener;
    }

    /**
     * Progress from the image panel goes to the listener set through setImagePanelListener, if
     * there is one.
     */
    @Override
    public void onProgressChanged(int max, int progress) {
        if (listener != null) listener.onProgressChanged(max, progress);
    }

    /**
     * For US30 in landscape with the screen UI shown, the split-screen layout is moved into
     * lParent and placed right after this toolbar's index, then tracked; if it is already a child
     * it is only made visible. The main row's selections are then reset.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
            if (VideoPlayWindowSingleManager.getInstance().isShowScreenUI() && ScreenUtils.isLandscape()) {
                VideoScreenLayout videoScreenLayout = VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, VideoPlayWindowSingleManager.getInstance().getMultiSplitScreen());
                videoScreenLayout.initConfiguration();
                ViewGroup parent = (ViewGroup) videoScreenLayout.getParent();
                if (parent != null && lParent.indexOfChild(videoScreenLayout) == -1) {
                    parent.removeView(videoScreenLayout);
                }
                if (lParent.indexOfChild(videoScreenLayout) == -1) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.RIGHT;
                    int childCount = lParent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (lParent.getChildAt(i) instanceof VideoLiveHorizontalQuickTool) {
                            // Inserting at i + 1 places the layout just after this toolbar in
                            // child order, so it is drawn over it.
                            lParent.addView(videoScreenLayout, i + 1, params);
                            break;
                        }
                    }
                    mVideoPanels.add(videoScreenLayout);
                } else {
                    videoScreenLayout.setVisibility(VISIBLE);
                }
            }
            if (ScreenUtils.isLandscape()) {
                if (menuAdapter == null) {
                    return;
                }
                List<MenuItem> itemList = menuAdapter.getMenuItemList();
                if (itemList == null) {
                    return;
                }
                // Items before the id-2 item are unselected, and the id-2 item gets the screen UI
                // flag. Example: ids [0, 1, 2, 3] clear 0 and 1, set and redraw 2, and leave 3 as
                // it was.
                for (int i = 0; i < itemList.size(); i++) {
                    MenuItem mItem = itemList.get(i);
                    mItem.setSelect(false);
                    if (mItem.getId() == 2) {
                        mItem.setSelect(VideoPlayWindowSingleManager.getInstance().isShowScreenUI());
                        menuAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears selection in the main row up to and including the first selected id-2 item, which is
     * redrawn. If the screen UI is shown, the flag is then cleared and the layout is detached and
     * untracked.
     */
    public void closeVideoScreenLayout() {
        LiveHorizontalBottomMenuAdapter mAdapter = menuAdapter;
        if (mAdapter != null) {
            List<MenuItem> menuItemList = mAdapter.getMenuItemList();
            if (menuItemList != null) {
                for (int i = 0; i < menuItemList.size(); i++) {
                    MenuItem item = menuItemList.get(i);
                    if (item.isSelect() && item.getId() == 2) {
                        item.setSelect(false);
                        menuAdapter.notifyItemChanged(i);
                        break;
                    }
                    item.setSelect(false);
                }
            }
        }
        if (VideoPlayWindowSingleManager.getInstance().isShowScreenUI() && lParent != null) {
            VideoScreenLayout videoScreenLayout = VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, VideoPlayWindowSingleManager.getInstance().getMultiSplitScreen());
            VideoPlayWindowSingleManager.getInstance().setShowScreenUI(false);
            lParent.removeView(videoScreenLayout);
            mVideoPanels.remove(videoScreenLayout);
        }
    }
}
