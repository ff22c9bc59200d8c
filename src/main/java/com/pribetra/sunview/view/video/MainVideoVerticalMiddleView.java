/*
 * Inflates a tool bar with two horizontal RecyclerView rows of menu buttons, one for live view and
 * one for playback, and setPlayType shows one row while hiding the other. Taps become numbered
 * middle-view events sent through EventBusUtils. Most of these events are sent only when the last
 * known video status, held in mVideoStatus, allows it. While the view is attached, EventBus events
 * about play state, refreshes, intercom and frame play arrive on the main thread. Each one reads
 * the selected VideoPlayWindow and pushes its status, talk-back and record flags into the
 * adapters. changeButtonStateByVideoState is the shared path: it stores the status, updates one
 * row and, for playback, keeps playbackState in step.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetra.sunview.EventBusBean.FramePlayEvent;
import com.pribetra.sunview.EventBusBean.LiveIntercomStateEvent;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainVideoVerticalMiddleView extends RelativeLayout {


    private static final String TAG = MainVideoVerticalMiddleView.class.getSimpleName();
    //直播与回放两种类型的菜单按钮
    @BindView(R.id.live_center_vertical_tool_rv)
    RecyclerView liveCenterVerticalToolRv;
    @BindView(R.id.playback_center_vertical_tool_rv)
    RecyclerView playbackCenterVerticalToolRv;

    //用于获取view的上下文
    private WeakReference<Context> contextWeakReference;
    //view的上下文
    private Context mContext;
    private LiveCenterVerticalToolAdapter mLiveToolAdapter;
    private PlayBackCenterVerticalToolAdapter mPlayBackToolAdapter;
    /**
     * 回放播放按钮的状态
     * 视频状态为13时为true
     */
    private boolean playbackState = true;
    /**
     * Last video status given to this view, written by both changeButtonStateByVideoState and
     * setCurrentVideoStatus. The start value of 11 makes the playback toggle (item ID 4) ignore
     * taps until a different status arrives.
     */
    private int mVideoStatus = 11;
    /**
     * Alpha values out of 255: 0x99 is 153, about 60 percent, and 0x7F is 127, about 50 percent.
     */
    public static final int ALPHA_HUNDRED_PERCENT = 0XFF;
    public static final int ALPHA_SIXTY_PERCENT = 0X99;
    public static final int ALPHA_FIFTY_PERCENT = 0X7F;

    /**
     * With source retention, lint checks callers of resetAllAlpha against these three values, and
     * nothing of the annotation remains at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALPHA_HUNDRED_PERCENT, ALPHA_SIXTY_PERCENT, ALPHA_FIFTY_PERCENT})
    public @interface AlphaType {

    }





    public MainVideoVerticalMiddleView(Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from XML; the one-argument constructor forwards here with
     * null attributes.
     */
    public MainVideoVerticalMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextWeakReference = new WeakReference<>(context);
        mContext = contextWeakReference.get();
        initView();

    }

    private void initView() {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_video_vertical_middle_tool, null);
        // Fills the two RecyclerView fields by searching the inflated layout, so it must run
        // before initLiveMenu and initPlayBackMenu touch them.
        ButterKnife.bind(this, view);
        addView(view);
        resetAllAlpha(ALPHA_HUNDRED_PERCENT);
        initLiveMenu();
        initPlayBackMenu();

    }

    /**
     * 初始化直播状态下的菜单
     */
    private void initLiveMenu() {
        // Menu items come from the live menu configuration in CustomConfigureManager, and each
        // item's ID field, not its list position, decides what a tap does.
        List<CenterMenuItem> menuList = CustomConfigureManager.getInstant().getLiveMenu().getSub_style().getItemCenterMens();
        mLiveToolAdapter = new LiveCenterVerticalToolAdapter(false);
        mLiveToolAdapter.setMenuItemList(menuList);
        liveCenterVerticalToolRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        liveCenterVerticalToolRv.setItemAnimator(null);
        liveCenterVerticalToolRv.setAdapter(mLiveToolAdapter);
        // The adapter reports the tapped position, and -1 is ignored; otherwise the item's ID
        // picks the event. For example, a tap on ID 2 sends event 3 only when mVideoStatus is 13,
        // and IDs without a case do nothing.
        mLiveToolAdapter.setItemListener(position -> {
            switch (position) {
                case -1:
                    break;
                default:
                    CenterMenuItem item = mLiveToolAdapter.getMenuItemList().get(position);
                    switch (item.ID) {
                        case 0:
                            EventBusUtils.sendMiddleViewEvent(1);
                            // After sending event 1, the view switches to the playback row.
                            setPlayType(true);
                            break;
                        case 1:
                            if (mVideoStatus == 13) {
                                EventBusUtils.sendMiddleViewEvent(2);
                            }
                            break;
                        case 2:
                            if (mVideoStatus == 13) {
                                EventBusUtils.sendMiddleViewEvent(3);
                            }
                            break;
                        case 3:
                            // Unlike IDs 1 and 2, this checks the selected window's own status
                            // rather than mVideoStatus, and it also fires when no window is
                            // selected.
                            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                            if (playWindow == null || playWindow.getVideoStatus() == 13) {
                                EventBusUtils.sendMiddleViewEvent(4);
                            }
                            break;
                    }
                    break;
            }
        });
    }
    /**
     * 初始化回放状态下菜单
     */
    private void initPlayBackMenu() {
        // Same setup as initLiveMenu, but built from the playback menu configuration and with its
        // own set of item IDs.
        List<CenterMenuItem> menuList = CustomConfigureManager.getInstant().getPlayBackMenu().getSub_style().getItemCenterMens();
        mPlayBackToolAdapter = new PlayBackCenterVerticalToolAdapter(false);
        mPlayBackToolAdapter.setMenuItemList(menuList);
        playbackCenterVerticalToolRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        playbackCenterVerticalToolRv.setItemAnimator(null);
        playbackCenterVerticalToolRv.setAdapter(mPlayBackToolAdapter);
        mPlayBackToolAdapter.setItemListener(position -> {
            switch (position) {
                case -1:

                    break;
                default:
                    CenterMenuItem item = mPlayBackToolAdapter.getMenuItemList().get(position);
                    switch (item.ID) {
                        case 0:
                            EventBusUtils.sendMiddleViewEvent(5);
                            // Passing false shows the live row again.
                            setPlayType(false);
                            break;
                        case 4:
                            // Taps on the toggle are ignored while the status is 15 or 11.
                            if ((mVideoStatus == 15) || (mVideoStatus == 11)) {
                                break;
                            }
                            // When playback is currently off, resuming also requires that the
                            // selected window, if there is one, reports isNeedPlay.
                            if (!playbackState) {
                                VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                                if (playWindow != null && !playWindow.isNeedPlay()) {
                                    break;
                                }
                            }
                            // Toggle trace: with playbackState true, it flips to false and the row
                            // is set to status 16, which keeps playbackState false, and event 7
                            // goes out with argument 2. Starting from false, the row gets 13 and
                            // the argument is 1.
                            playbackState = !playbackState;
                            changeButtonStateByVideoState(false, playbackState ? 13 : 16);
                            EventBusUtils.sendMiddleViewEvent(7, playbackState ? 1 : 2);
                            break;
                        case 1:
                            if (mVideoStatus == 13) {
                                EventBusUtils.sendMiddleViewEvent(2);
                            }
                            break;
                        case 3:
                            VideoPlayWindow playWindow =
                                    VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                            if (playWindow == null || playWindow.getVideoStatus() == 13) {
                                EventBusUtils.sendMiddleViewEvent(4);
                            }
                            break;
                    }
                    break;
            }
        });
    }

    /**
     * 设置显示直播功能的按钮还是回放功能的按钮
     *
     * @param isLive 当为true时，显示回放功能的按钮，当为false时，显示直播界面的按钮
     */
    public void setPlayType(boolean isLive) {
        liveCenterVerticalToolRv.setVisibility(isLive ? GONE : VISIBLE);
        playbackCenterVerticalToolRv.setVisibility(isLive ? VISIBLE : GONE);
    }

    /**
     * 设置录制状态的按钮的图标
     *
     * @param isRecord true开始录制，false为结束录制
     */
    private void setRecordBtImg(boolean isRecord) {
        // Both rows get the flag, so the record icon matches whichever row setPlayType shows
        // later.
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
     * 将回放菜单的全部关闭状态与播放窗口管理器同步
     */
    public void setCloseAll() {
        if (mPlayBackToolAdapter != null) {
            // Comparing first means the playback row is rebound only when the manager's close-all
            // flag has actually changed.
            if (VideoPlayWindowSingleManager.getInstance().isCloseAll() != mPlayBackToolAdapter.getIsCloseAll()) {
                mPlayBackToolAdapter.setIsCloseAll(VideoPlayWindowSingleManager.getInstance().isCloseAll());
                mPlayBackToolAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置当前视频状态，方面判断是否需要播放
     *
     * @param videoState 当前视频状态
     */
    public void setCurrentVideoStatus(int videoState) {
        this.mVideoStatus = videoState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached keeps register and unregister paired, and events posted
        // while the view is detached are not received.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    /**
     * 通过播放状态刷新按钮
     *
     * @param state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlayState(VideoWindowPlayStateEvent state) {
        // Only events for the selected window's device ID and video channel go further; events for
        // other windows are dropped.
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow == null) {
            return;
        }
        DeviceInfos deviceInfo = playWindow.getDeviceInfo();
        if (deviceInfo == null || !deviceInfo.getID().equals(state.getDevicesId())) {
            return;
        }
        if (deviceInfo.getVideoChannelId() != state.getChannelId()) {
            return;
        }
        // States 101, 102 and 210 refresh the row that matches the window's mode, state 100 sets
        // that row to 13, and other states change nothing.
        switch (state.getState()) {
            case 101:
            case 102:
            case 210:
                if (!playWindow.getLiveOrPlayback()) {
                    changeButtonStateByVideoState(true, playWindow.getVideoStatus());
                    if (playWindow.getIsStartTalkBack()) {
                        setIntercomBtImg(false);
                        // The intercom icon is reset at once on the main thread, while
                        // stopTalkBack runs on a pooled worker thread.
                        ThreadPoolProxyFactory.createNormalPoolProxy().execute(playWindow::stopTalkBack);
                    }
                } else {
                    // For a playback window, the row is forced to status 15, which clears
                    // playbackState and makes the toggle ignore taps.
                    changeButtonStateByVideoState(false, 15);
                }
                break;
            case 100:
                changeButtonStateByVideoState(!playWindow.getLiveOrPlayback(), 13);
                break;
        }
    }

    /**
     * 通过状态刷新按钮
     *
     * @param state 刷新状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshPlayState(VideoWindowStateRefreshEvent state) {
        // Type 4 resyncs status, intercom icon, row state and record icon from the selected
        // window, type 1 only refreshes the row, and other types are ignored.
        if (state.getRefreshType() == 4) {
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (playWindow != null) {
                //videoState表示当前通道的状态，不是指某个通道的状态哦！
                setCurrentVideoStatus(playWindow.getVideoStatus());
                setIntercomBtImg(playWindow.getIsStartTalkBack());
                // getLiveOrPlayback is negated because changeButtonStateByVideoState takes true
                // for the live row.
                changeButtonStateByVideoState(!playWindow.getLiveOrPlayback(), playWindow.getVideoStatus());
                setRecordBtImg(playWindow.getIsStartRecord());
            }
        } else if (state.getRefreshType() == 1) {
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (playWindow != null) {
                //videoState表示当前通道的状态，不是指某个通道的状态哦！
                changeButtonStateByVideoState(!playWindow.getLiveOrPlayback(), playWindow.getVideoStatus());
            }
        }
    }

    /**
     * 通过对讲状态刷新对讲按钮
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIntercomState(LiveIntercomStateEvent event) {
        // Only intercom event 0 is handled, and intercom state 1 shows the talk-back icon as
        // active.
        if (event.getIntercomEvent() != 0) {
            return;
        }
        setIntercomBtImg(event.getIntercomState() == 1);
    }

    /**
     * 设置对讲按钮的状态
     *
     * @param isStartTalkBack 表示是否正在对讲
     */
    private void setIntercomBtImg(boolean isStartTalkBack) {
        Log.e(TAG, "setIntercomBtImg:" + isStartTalkBack);
        mLiveToolAdapter.setIsStartTalkBack(isStartTalkBack);
        mLiveToolAdapter.notifyDataSetChanged();
    }

    /**
     * 使所有的按钮恢复透明度
     *
     * @param valType 透明度类型   0XFF  0X7F  0X99
     */
    public void resetAllAlpha(@AlphaType int valType) {
        // The null checks let this run before the adapters exist, as happens when initView calls
        // it.
        if (mLiveToolAdapter != null) {
            mLiveToolAdapter.setButtonAlpha(valType);
            mLiveToolAdapter.notifyDataSetChanged();
        }
        if (mPlayBackToolAdapter != null) {
            mPlayBackToolAdapter.setButtonAlpha(valType);
            mPlayBackToolAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFramePlay(FramePlayEvent event) {
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow == null) {
            return;
        }
        // Updates the playback row whenever a window is selected.
        changeButtonStateByVideoState(false, playWindow.getVideoStatus());
    }

    /**
     * 禁止倍速时候的录制
     *
     * @param isProhibit 禁止录制 /不禁止录制
     */
    public void prohibitPlayBackRecordBySpeed(boolean isProhibit) {

        if (mPlayBackToolAdapter != null) {
            mPlayBackToolAdapter.setSpeedProhibit(isProhibit);
            mPlayBackToolAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 根据视频数据改变按钮状态
     *
     * @param isLive 根据当前通道的状态，判断是预览状态还是回放状态
     * @param state  通过状态来设置按钮被点击的逻辑
     */
    public void changeButtonStateByVideoState(boolean isLive, int state) {
        // The status is stored whichever row is updated, so the tap checks in both menus read the
        // last value passed here.
        this.mVideoStatus = state;
        if (isLive) {
            if (mLiveToolAdapter != null) {
                mLiveToolAdapter.setVideoStatus(state);
                mLiveToolAdapter.notifyDataSetChanged();
            }
        } else {
            if (mPlayBackToolAdapter != null) {
                mPlayBackToolAdapter.setVideoStatus(state);
                mPlayBackToolAdapter.notifyDataSetChanged();
            }
            // playbackState is true only for status 13, and the toggle in initPlayBackMenu reads
            // it to choose the next direction.
            if (state != 13) {
                playbackState = false;
            } else {
                playbackState = true;
            }
        }
    }

    /**
     * 通知对讲按钮是否可用
     *
     * @param isEnable true:可以显示，false：不可以显示
     */
    public void notifyIntercomEnableState(boolean isEnable) {
        if (mLiveToolAdapter != null) {
            // Only the live row carries an intercom enable state.
            mLiveToolAdapter.setIntercomEnableState(isEnable);
            mLiveToolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 回放的界面高度
     *
     * @return 获取播放界面的高度
     */
    public int getPlayBackHeight() {
        // Returns 0 before the row's first layout pass.
        return playbackCenterVerticalToolRv.getHeight();

    }

    /**
     * 设置回放菜单的播放限制
     * @param isSpeed
     */
    public void setPlayBackToolPlayLimit(boolean isSpeed) {
        if (mPlayBackToolAdapter != null) {
            // There is no rebind here, so the limit shows on screen only after some other call
            // refreshes the playback row.
            mPlayBackToolAdapter.setPlayLimit(isSpeed);
        }
    }
}
