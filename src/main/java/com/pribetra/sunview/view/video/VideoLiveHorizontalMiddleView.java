/*
 * Builds and runs a panel of two vertical tool lists, one for live video and one for playback, and
 * shows one of them according to the mode of the single current play window. intView fills both
 * adapters from the configured menu items and turns taps into numbered middle-view events sent
 * through EventBusUtils; some taps fire only while the window's status is 13. The subscriber
 * methods run on the main thread and copy state from the play window (intercom, talkback,
 * recording, video status) into the adapters, then redraw the lists. Both adapters are shared by
 * every handler and stay null until intView has run.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.pribetra.sunview.EventBusBean.HorizontalToolStateEvent;
import com.pribetra.sunview.EventBusBean.LiveIntercomStateEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayStateEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowStateRefreshEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.LiveCenterVerticalToolAdapter;
import com.pribetra.sunview.adapter.PlayBackCenterVerticalToolAdapter;
import com.pribetra.sunview.bean.custom.CenterMenuItem;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.view.SpacesItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both RecyclerViews are bound from the layout returned by getLayoutId, and both stay built, so
 * switching mode only changes which one is visible.
 */
public class VideoLiveHorizontalMiddleView extends BaseVideoHorizontalPanel {
    @BindView(R.id.video_live_tool_rv)
    RecyclerView videoLiveToolRv;
    @BindView(R.id.video_playback_tool_rv)
    RecyclerView videoPlaybackToolRv;
    /**
     * Adapters for the live and playback lists; the null checks in the setters below cover events
     * that arrive before intView has created them.
     */
    private LiveCenterVerticalToolAdapter mLiveToolAdapter;
    private PlayBackCenterVerticalToolAdapter mPlayBackToolAdapter;


    public VideoLiveHorizontalMiddleView(Context context) {
        super(context);
    }

    @Override
    void intView() {
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow != null) {
            boolean isPlayBack = playWindow.getLiveOrPlayback();
            videoPlaybackToolRv.setVisibility(isPlayBack ? View.VISIBLE : View.GONE);
            videoLiveToolRv.setVisibility(isPlayBack ? View.GONE : View.VISIBLE);
        }
        initLiveMenu();
        initPlaybackMenu();
    }

    private void initLiveMenu() {
        // The configured item list is handed to the adapter unchanged, and each item's ID, not its
        // position, decides what a tap does.
        List<CenterMenuItem> menuItems = CustomConfigureManager.getInstant().getLiveMenu().getSub_style().getItemCenterLandMens();

        mLiveToolAdapter = new LiveCenterVerticalToolAdapter(true);
        mLiveToolAdapter.setMenuItemList(menuItems);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getContext());
        // Puts 12dp of transparent space between the stacked items.
        itemDecoration.setParam(android.R.color.transparent, DensityUtil.dp2px(12));
        itemDecoration.setOrientation(OrientationHelper.VERTICAL);
        videoLiveToolRv.addItemDecoration(itemDecoration);
        videoLiveToolRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Without an item animator, the notifyDataSetChanged refreshes below redraw the buttons
        // without change animations.
        videoLiveToolRv.setItemAnimator(null);
        // 设置一下被禁止按钮透明度
        mLiveToolAdapter.setButtonAlpha(127);
        videoLiveToolRv.setAdapter(mLiveToolAdapter);
        // Live mapping: ID 0 always sends event 1, and IDs 1, 2 and 3 send events 2, 3 and 4 only
        // when the window status is 13. Otherwise the tap does nothing, as does any other ID.
        mLiveToolAdapter.setItemListener(position -> {
            CenterMenuItem item = mLiveToolAdapter.getMenuItemList().get(position);
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            // 视频状态 13 表示正在播放
            switch (item.ID) {
                case 0:
                    EventBusUtils.sendMiddleViewEvent(1);
                    break;
                case 1:
                    if (playWindow != null && playWindow.getVideoStatus() == 13)
                        EventBusUtils.sendMiddleViewEvent(2);
                    break;
                case 2:
                    if (playWindow != null && playWindow.getVideoStatus() == 13)
                        EventBusUtils.sendMiddleViewEvent(3);
                    break;
                case 3:
                    if (playWindow != null && playWindow.getVideoStatus() == 13)
                        EventBusUtils.sendMiddleViewEvent(4);
                    break;
                default:
                    break;
            }
        });
    }

    private void initPlaybackMenu() {
        List<CenterMenuItem> menuItems = CustomConfigureManager.getInstant().getPlayBackMenu().getSub_style().getItemCenterLandMens();

        mPlayBackToolAdapter = new PlayBackCenterVerticalToolAdapter(true);
        mPlayBackToolAdapter.setMenuItemList(menuItems);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getContext());
        itemDecoration.setParam(android.R.color.transparent, DensityUtil.dp2px(12));
        itemDecoration.setOrientation(OrientationHelper.VERTICAL);
        videoPlaybackToolRv.addItemDecoration(itemDecoration);
        videoPlaybackToolRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        videoPlaybackToolRv.setItemAnimator(null);
        // 设置一下被禁止按钮透明度
        mPlayBackToolAdapter.setButtonAlpha(127);
        videoPlaybackToolRv.setAdapter(mPlayBackToolAdapter);
        mPlayBackToolAdapter.setItemListener(position -> {
            CenterMenuItem item = mPlayBackToolAdapter.getMenuItemList().get(position);
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            // Playback mapping: ID 0 sends 5 and ID 4 sends 7 unconditionally, while IDs 1 and 3
            // send 2 and 4 only at status 13. ID 2 and unknown IDs are ignored.
            switch (item.ID) {
                case 0:
                    EventBusUtils.sendMiddleViewEvent(5);
                    break;
                case 1:
                    if (playWindow != null && playWindow.getVideoStatus() == 13)
                        EventBusUtils.sendMiddleViewEvent(2);
                    break;
                case 3:
                    if (playWindow != null && playWindow.getVideoStatus() == 13)
                        EventBusUtils.sendMiddleViewEvent(4);
                    break;
                case 4:
                    EventBusUtils.sendMiddleViewEvent(7);
                    break;
                default:
                    break;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlayState(VideoWindowPlayStateEvent event) {
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        DeviceInfos deviceInfo = playWindow != null ? playWindow.getDeviceInfo() : null;
        if (playWindow != null && deviceInfo != null) {
            if (deviceInfo.getID().equals(event.getDevicesId()) && (deviceInfo.getVideoChannelId() == event.getChannelId())) {
                switch (event.getState()) {
                    case 100:
                        if (playWindow.getLiveOrPlayback())
                            setPlaybackPlayBtState(true);
                        else
                            setIntercomState(true);
                        break;
                    case 101:
                    case 102:
                    case 210:
                        if (playWindow.getLiveOrPlayback())
                            setPlaybackPlayBtState(false);
                        else {
                            setIntercomState(false);
                            if (playWindow.getIsStartTalkBack()) {
                                setIntercomBtImg(false);
                                // The talkback image is reset first on the main thread, and
                                // stopTalkBack then runs on a pool thread so this main-thread
                                // handler does not wait for it.
                                ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> playWindow.stopTalkBack());
                            }
                        }
                        break;

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshPlayState(VideoWindowStateRefreshEvent event) {
        // Only refresh type 4 is handled; other types are dropped.
        if (event.getRefreshType() == 4) {
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (playWindow != null) {
                // 根据当前窗口对讲状态设置按钮图片
                setIntercomBtImg(playWindow.getIsStartTalkBack());
                // 根据当前窗口录像状态设置按钮图片
                setRecordBtImg(playWindow.getIsStartRecord());
                // The playback play button is refreshed only while the playback list is the one on
                // screen.
                if (videoPlaybackToolRv.getVisibility() == View.VISIBLE) {
                    // 回放状态,刷新按钮图标
                    setPlaybackPlayBtState(playWindow.getVideoStatus() == 13);
                }
            }
        }
    }

    /**
     * 通知对讲按钮状态改变
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIntercomState(LiveIntercomStateEvent event) {
        // Only intercom event 0 is handled, and intercom state 1 shows the talking image; any
        // other state clears it.
        switch (event.getIntercomEvent()) {
            case 0:
                setIntercomBtImg(event.getIntercomState() == 1);
                break;
        }
    }

    private void setIntercomState(boolean isPlay) {
        if (mLiveToolAdapter != null) {
            mLiveToolAdapter.setIntercomEnableState(isPlay);
            mLiveToolAdapter.notifyDataSetChanged();
        }
    }

    private void setIntercomBtImg(boolean isTalk) {
        if (mLiveToolAdapter != null) {
            mLiveToolAdapter.setIsStartTalkBack(isTalk);
            mLiveToolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置当前是否正在录像
     */
    private void setRecordBtImg(boolean isRecord) {
        // Recording state goes to both adapters, so whichever list is shown later is already up to
        // date.
        if (mLiveToolAdapter != null) {
            mLiveToolAdapter.setOpenRecord(isRecord);
            mLiveToolAdapter.notifyDataSetChanged();
        }

        if (mPlayBackToolAdapter != null) {
            mPlayBackToolAdapter.setOpenRecord(isRecord);
            mPlayBackToolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置回放模式播放按钮当前状态
     */
    private void setPlaybackPlayBtState(boolean isPlay) {
        // Takes the status from the singleton window rather than from isPlay, which this method
        // leaves unused.
        if (mPlayBackToolAdapter != null) {
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            mPlayBackToolAdapter.setVideoStatus(playWindow.getVideoStatus());
            mPlayBackToolAdapter.notifyDataSetChanged();
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.view_video_horizontal_middle_tool;
    }


    @Override
    protected void onAttachedToWindow() {
        // Each attach copies the window's current state into the adapters, because events sent
        // while the panel was detached may not have reached it. Talkback applies only in live
        // mode.
        super.onAttachedToWindow();
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow == null) return;
        if (!playWindow.getLiveOrPlayback()) {
            // 根据当前窗口对讲状态设置按钮图片
            setIntercomBtImg(playWindow.getIsStartTalkBack());
        }
        // 根据当前窗口录像状态设置按钮图片
        setRecordBtImg(playWindow.getIsStartRecord());
        updateOperatorViewStatus(playWindow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlayStateEvent(VideoPlayStateEvent videoPlayStateEvent) {
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // Events for any other window ID are ignored.
        if (playWindow != null && playWindow.getVideoWindowId() == videoPlayStateEvent.getWindowId()) {
            updateOperatorViewStatus(playWindow);
        }
    }

    /**
     * 刷新按钮状态
     *
     * @param window 窗口
     */
    private void updateOperatorViewStatus(VideoPlayWindow window) {
        // Only the adapter for the window's current mode gets the new status.
        if (window.getLiveOrPlayback()) {//回放
            if (mPlayBackToolAdapter != null) {
                mPlayBackToolAdapter.setVideoStatus(window.getVideoStatus());
                mPlayBackToolAdapter.notifyDataSetChanged();
            }
        } else {//直播
            if (mLiveToolAdapter != null) {
                mLiveToolAdapter.setVideoStatus(window.getVideoStatus());
                mLiveToolAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleToolState(HorizontalToolStateEvent event) {
        // Visibility changes only when the event reports zero panels; state 1 shows the panel and
        // any other state sets it to GONE.
        if (event.getPanelsLen() == 0) {
            int viewVisiable = event.getState() == 1 ? View.VISIBLE : View.GONE;
            setVisibility(viewVisiable);
        }
    }

    public void setHorizontalPlaybackOrLiveType(boolean isPlayback) {
        videoPlaybackToolRv.setVisibility(isPlayback ? View.VISIBLE : View.GONE);
        videoLiveToolRv.setVisibility(isPlayback ? View.GONE : View.VISIBLE);
    }

    private boolean isProhibitRecord = false;

    /**
     * Must run after intView, because mPlayBackToolAdapter is used here without a null check.
     */
    public void prohibitPlayBackRecord(boolean isProhibit) {
        isProhibitRecord = isProhibit;
        mPlayBackToolAdapter.setSpeedProhibit(isProhibit);
        mPlayBackToolAdapter.notifyDataSetChanged();
    }

}
