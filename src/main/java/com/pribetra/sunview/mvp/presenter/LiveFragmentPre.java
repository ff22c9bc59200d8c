/*
 * Drives a live-view grid of VideoPlayWindow children held in a DraggableGridViewPager. A window's
 * child index equals its adapter position, and page p of an N-window layout covers indexes p*N
 * through p*N+N-1. Layout methods pad or trim the adapter with null slots so the pages fill, bind
 * channels to windows in order, then open or stop streams by each window's numeric status as pages
 * change. Per-window actions look up the child at an index and forward the call to it. Group,
 * favorites and preset helpers go through GroupManagerJni JSON, and the static setDeviceInfo
 * rewrites LiveFragment's static device lists.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.DeviceActivityManager;
import com.pribetra.sunview.activity.DeviceManagerActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.BaseCap;
import com.pribetra.sunview.bean.ChildModel;
import com.pribetra.sunview.bean.CurrentParam;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.EncoderParam;
import com.pribetra.sunview.bean.EncoderParamData;
import com.pribetra.sunview.bean.GroupInfo;
import com.pribetra.sunview.bean.GroupInfoList;
import com.pribetra.sunview.bean.GroupInfoRootBean;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.fragment.LiveFragment;
import com.pribetra.sunview.nativeFuntion.GroupManagerJni;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.videoWindowMannager.LiveVideoManager;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.VideoPlayWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no pager or adapter of its own: grid methods receive them as parameters, and toasts use
 * the application context. The fields below are touch, PTZ and group scratch state shared between
 * calls on one instance.
 */
public class LiveFragmentPre {
    /**
     * View callback, used by setScreenNum to report the current page and by closeAllVedio to
     * refresh a window's record state before its stream is stopped.
     */
    private LiveFragmentInterface mLiveFragmentInterface;
    /**
     * Created on the first showToast and then reused, so a new message replaces the text of the
     * visible toast instead of queuing another one.
     */
    private Toast toast;
    private Gson gson = new Gson();
    /**
     * groupInfo, groupInfoRootBean and devices are created lazily and reused by every addGroup
     * call, so each call overwrites the name and device entry left by the previous one.
     */
    private GroupInfo groupInfo;
    private GroupInfoRootBean groupInfoRootBean;
    private List<GroupInfo> devices;
    /**
     * Pool on which stopPTZ runs its delayed stop, so the 300 ms wait does not block the touch
     * handler.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Touch-down coordinates, stored by movePTZ on ACTION_DOWN.
     */
    float down_x = 0;
    float down_y = 0;
    /**
     * True while a delayed stop task is sleeping; another stop request made during that time
     * returns at once without scheduling a second stop.
     */
    boolean isStopPTZ = false;

    /**
     * Only the view callback is kept; the context argument is not stored.
     */
    public LiveFragmentPre(Context context, LiveFragmentInterface liveFragmentInterface) {
        mLiveFragmentInterface = liveFragmentInterface;

    }

    /**
     * Re-lays the grid out as colSize x rowSize and counts occupied slots: a device whose channel
     * list is null counts as one, otherwise it counts one per channel. With no devices the adapter
     * is sized to exactly one page; otherwise the page holding saveWindowID is shown and the
     * adapter is trimmed and padded to whole pages. Any exception is swallowed, leaving the grid
     * partly updated.
     */
    public void setScreenNum(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter, List<DeviceInfo> deviceInfo_List, int colSize, int rowSize, int saveWindowID) {

        // A null list leaves the grid and adapter untouched, so the page callback below is not
        // made.
        if (deviceInfo_List == null)
            return;
        try {
            draggableGridView.setColCount(colSize);
            draggableGridView.setRowCount(rowSize);

            int Count = mAdapter.getCount();
            int ScreenCount = colSize * rowSize;

            // Integer division, so 10 items in a 2x2 layout give 2 pages here;
            // playVideoSwitchScreen sets the count again. A zero-sized layout throws
            // ArithmeticException, which the outer catch swallows.
            draggableGridView.setPageCount(Count/ScreenCount);

            int size = 0;
            // Same slot-counting rule as devicePlayList, which keeps the slot count equal to the
            // number of windows that get a channel or a placeholder.
            for (int i = 0; i < deviceInfo_List.size(); i++) {
                DeviceInfo deviceInfo = deviceInfo_List.get(i);
                if (deviceInfo != null) {
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels == null) {
                        size += 1;
                    } else {
                        size += channels.size();
                    }
                }
            }

            int surplus;//剩余窗口个数

            // With no devices, only single-column, 2x2, 3x3 and 4x4 layouts are resized to one
            // page; any other shape leaves the adapter as it is.
            if (size == 0) {//没有设备
            if (colSize == 1 ) {
                operatScreen(mAdapter, Count, colSize, rowSize);
            } else if (colSize == 2 && rowSize == 2) {
                operatScreen(mAdapter, Count, colSize, rowSize);
            } else if (colSize == 3 && rowSize == 3) {
                operatScreen(mAdapter, Count, colSize, rowSize);
            } else if (colSize == 4 && rowSize == 4) {
                operatScreen(mAdapter, Count, colSize, rowSize);
            }
        } else {
                // Receives Count as read before any trimming, so page switching iterates over
                // every window that existed before this call.
                playVideoSwitchScreen(draggableGridView, mAdapter, colSize, rowSize, saveWindowID, Count);

                // Slots still needed to fill the last page: size 6 in a 2x2 layout gives 4 - 6%4 =
                // 2, while size 8 gives 4, which means the pages are already full.
                surplus=ScreenCount-size%ScreenCount;
                if (surplus != 0) {
                    try {
                        // Drops every adapter item from index size onward; i is stepped back after
                        // each removal because the later items shift down, and the loop ends once
                        // the adapter holds exactly size items. With Count 12 and size 6, six
                        // items are removed.
                        for (int i = size; i < Count; i++) {
                            if (mAdapter.getCount() == size) break;
                            mAdapter.remove(mAdapter.getItem(i));
                            i = i - 1;
                        }
                        // Appends null placeholder slots so the last page is full: with size 6 in
                        // a 2x2 layout, two nulls make the adapter hold 8.
                        if (surplus != ScreenCount) {//surplus不包括整页的个数
                            for (int i = 0; i < surplus; i++) {
                                mAdapter.add(null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Any zoom on a window is cleared after the layout change.
            resetElectronicAmplification(draggableGridView);

            // Reports the 1-based page containing the saved window: window 5 in a 2x2 layout gives
            // 1 + 5/4 = 2.
            mLiveFragmentInterface.Screen(1+saveWindowID/ScreenCount);
        } catch(Exception e) {

        }
    }

    /**
     * 从九灵摄像机，列表摄像机，切换分屏
     *
     * @param draggableGridView
     * @param colSize
     * @param rowSize
     * @param saveWindowID
     */
    private void playVideoSwitchScreen(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter, int colSize, int rowSize, int saveWindowID, int Count) {

        try {
            // With page_item windows per page, page selectPage covers the indexes
            // selectPage*page_item up to but not including (selectPage+1)*page_item; window 5 in a
            // 2x2 layout selects page 1, which covers indexes 4 to 7.
            int page_item = colSize * rowSize;
            int selectPage = saveWindowID / page_item;

            // The adapter has not yet been trimmed at this point, so 8 items in a 2x2 layout give
            // 8/4+1 = 3 pages.
            draggableGridView.setPageCount((mAdapter.getCount()/page_item)+1);
            draggableGridView.setCurrentItem(selectPage);

            // Missing children are skipped rather than ending the loop, so every existing window
            // up to Count is visited.
            for (int i = 0; i < Count; i++) {
                VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(i);

                if (window == null) {
                    continue;
                }

                // Windows off the selected page stop only if their status is 13 or 16, then lose
                // their current-page flag either way.
                if (i < selectPage * colSize * rowSize || i >= (selectPage + 1) * colSize * rowSize) {
                    if (window.getVideoStatus() == 13 || window.getVideoStatus() == 16) {
                        window.stopVideo(15);
                    }
                    window.setIsCurrentPagerWindow(false);
               } else{
                    // On-page windows in status 15 or 11 are reopened. Under the app-name check,
                    // the single-screen flag is set only for a one-column layout before opening.
                    // Already-running windows in status 13 instead get quality 1 in one column and
                    // 2 otherwise.
                    if (window.getVideoStatus() == 15 || window.getVideoStatus() == 11) {
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                            if (colSize == 1) {
                                    window.setIsScreenOne(true);
                            } else {
                                    window.setIsScreenOne(false);
                            }
                        }
                        window.openVideo();
                    } else if (window.getVideoStatus() == 13 && UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                            if (colSize != 1) {
                                window.setQuality(2);
                            } else if (colSize == 1) {
                                window.setQuality(1);
                            }
                        }
                        // Every on-page window is flagged as current, whatever its status.
                        window.setIsCurrentPagerWindow(true);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加减设备，使窗口正好满页
     *
     * @param mAdapter
     * @param Count
     * @param colSize
     * @param rowSize
     */
    private void operatScreen(ArrayAdapter<DeviceInfo.Channels> mAdapter, int Count, int colSize, int rowSize) {
        // Makes the adapter hold exactly ScreenCount slots, used when no devices are present.
        int ScreenCount = colSize * rowSize;
        try {
            // Removes from the front; Count is not changed, so the loop ends through the break
            // once the adapter is down to ScreenCount items.
            if (Count > ScreenCount) {
                while (Count - ScreenCount > 0) {
                    if(mAdapter.getCount() == ScreenCount) break;
                    mAdapter.remove(mAdapter.getItem(0));
                }
            } else{
                // Pads with null slots up to one page: Count 1 in a 3x3 layout adds 8 nulls.
                if (Count < ScreenCount) {
                    while (Count < ScreenCount) {
                        mAdapter.add(null);
                        Count = Count + 1;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置需要显示录像icon摄像机的位置
     *
     * @param draggableGridView
     * @param show
     * @param position
     */
    public void showRecordIcon(DraggableGridViewPager draggableGridView, boolean show, int position) {
        // Child index is the window's grid position; a missing window is ignored.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(position);
        if (window == null) {
            return;
        }
        window.showRecordIcon(show);
    }

    /**
     * Binds channels to windows in list order, one child index per channel, then opens the first
     * videos of the current page through firstOpenVideo. A device with a null channel list uses up
     * one index without binding anything. If a child window is missing the method returns before
     * any video is opened, and a psosition other than 1, 4, 6, 8, 9 or 16 binds windows but opens
     * none.
     */
    public void devicePlayList(List<DeviceInfo> deviceInfo_List, DraggableGridViewPager draggableGridView, int psosition, int saveWindowID, int Count, LiveFragment mLiveFragment, boolean isFirstLoad) {
        if (deviceInfo_List == null || draggableGridView == null || mLiveFragment == null) {
            return;
        }
        try {
            LiveVideoManager videoManager = LiveVideoManager.getInstance();
            // The manager's window registrations are cleared before this pass registers the
            // windows again below.
            videoManager.deleteWindow();

            int i = 0;
            for (int j = 0; j < deviceInfo_List.size(); j++) {

                DeviceInfo deviceInfo = deviceInfo_List.get(j);
                if (deviceInfo != null) {
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels == null) {
                        i = i + 1;
                        continue;
                    }
                    for (int k = 0; k < channels.size(); k++) {
                        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(i);
                        if (window != null) {

                            // Only the saved window gets focus; the second argument is false for
                            // every window here.
                            if (i == saveWindowID) {
                                window.focuseWindow(true, false);
                            } else {
                                window.focuseWindow(false, false);
                            }

                            videoManager.addLiveVideoPlayer(window);

                            // The channel comes from the same device, so a device with three
                            // channels fills three consecutive windows.
                            window.initPlayer(deviceInfo, deviceInfo.getChannels().get(k));
                            window.setLiveVideoPlayListener(mLiveFragment);

                            i = i + 1;
                        } else {
                            return;
                        }
                    }
                }
            }

            // psosition is passed on as the number of windows per page, and Count as the page
            // index.
            switch (psosition) {
                case 1:
                    firstOpenVideo(draggableGridView, 1, saveWindowID, Count, isFirstLoad);
                    break;
                case 4:
                    firstOpenVideo(draggableGridView, 4, saveWindowID, Count, isFirstLoad);
                    break;

                case 6:
                    firstOpenVideo(draggableGridView, 6, saveWindowID, Count, isFirstLoad);
                    break;
                case 8:
                    firstOpenVideo(draggableGridView, 8, saveWindowID, Count, isFirstLoad);
                    break;
                case 9:
                    firstOpenVideo(draggableGridView, 9, saveWindowID, Count, isFirstLoad);
                    break;
                case 16:
                    firstOpenVideo(draggableGridView, 16, saveWindowID, Count, isFirstLoad);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 点击分屏点后，获取当前分屏中第一屏摄像机视频参数并播放
     *
     * @param draggableGridView
     * @param i
     * @param saveWindowID
     * @param Count
     */
    private void firstOpenVideo(DraggableGridViewPager draggableGridView, int i, int saveWindowID, int Count, boolean isFirstLoad) {
        try {
            // A selected live channel recorded in CommUtils (anything other than -1) takes
            // precedence over the saveWindowID argument.
            if(CommUtils.getInstant().getIsSelecteLiveChannel()!=-1){
                saveWindowID =CommUtils.getInstant().getIsSelecteLiveChannel();
            }
            // Count is the page index here: page 2 of a 4-window layout covers windows 8 to 11.
            int start = Count * i;
            int end = (Count * i) + i;
            // On first load the pager jumps to the saved window's page (saveWindowID / i), and no
            // video is opened here unless that window is index 0.
            if (isFirstLoad) {
                draggableGridView.setCurrentItem(saveWindowID / i);
                draggableGridView.requestLayout();
                if(saveWindowID != 0)
                    return;
            }

            // The first missing child ends the method. Windows not in status 13 are opened, with
            // the single-screen flag set under the app-name check, and each window reached is
            // marked as on the current page.
            for (int k = start; k < end; k++) {
                VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(k);
                if (window == null) {
                    return;
                }
                if (window != null && window.getVideoStatus() != 13) {
                    if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        if (i == 1) {
                            window.setIsScreenOne(true);
                        } else {
                            window.setIsScreenOne(false);
                        }
                    }
                    window.openVideo();
                }
                window.setIsCurrentPagerWindow(true);
            }

        } catch (Exception e) {

        }
    }

    /**
     * 自动切换分屏，根据当前选中分屏，播放视频
     *
     * @param selectPage
     */
    public void onPageSlected(int psosition, int selectPage, DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter) {
        // Maps supported page sizes to selectedPageVideo; any other psosition does nothing.
        switch (psosition) {
            case 1:
                selectedPageVideo(selectPage, 1, draggableGridView,mAdapter);
                break;
            case 4:
                selectedPageVideo(selectPage, 4, draggableGridView,mAdapter);
                break;
            case 6:
                selectedPageVideo(selectPage, 6, draggableGridView,mAdapter);
                break;
            case 8:
                selectedPageVideo(selectPage, 8, draggableGridView,mAdapter);
                break;
            case 9:
                selectedPageVideo(selectPage, 9, draggableGridView,mAdapter);
                break;
            case 16:
                selectedPageVideo(selectPage, 16, draggableGridView,mAdapter);
                break;
        }

    }

    /**
     * 根据当前选中页码，播放摄像机视频
     *
     * @param selectPage
     * @param i
     * @param draggableGridView
     */
    private void selectedPageVideo(int selectPage, int i, DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter) {

        // Runs in two passes over the adapter's slots: the first stops windows outside page
        // selectPage, the second opens or re-tunes windows on it. With selectPage 2 and i 4,
        // windows 8 to 11 stay live and all others stop. A missing child ends the whole method, so
        // windows past it are not touched.
        try {
            int Count = mAdapter.getCount();
            for (int j = 0; j < Count; j++) {
                VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(j);
                if (window == null) {
                    return;
                }
                if (j < selectPage * i || j >= (selectPage + 1) * i) {
                    if (window != null && (window.getVideoStatus() == 13 || window.getVideoStatus() == 16)) {
                        // An active recording is stopped and the surface hidden before
                        // stopVideo(15); playVideoSwitchScreen stops off-page windows with
                        // stopVideo alone.
                        if (window.getIsRecord()) {
                            window.stopRecord();
                        }
                        window.hideSurfaceView();
                        window.stopVideo(15);
                    }
                    window.setIsCurrentPagerWindow(false);
                }
            }


            for (int k = selectPage * i; k < (selectPage + 1) * i; k++) {
                VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(k);
                if (window == null) {
                    return;
                }
                // Status 15 or 11 reopens the stream; status 13 under the app-name check only
                // changes quality, 1 for a single-window page and 2 otherwise.
                if (window != null && (window.getVideoStatus() == 15 || window.getVideoStatus() == 11)) {
                    window.openVideo();
                } else if (window.getVideoStatus() == 13 && UIUtils.getString(R.string.app_name).equals("Advantage View")) {

                        if (i == 1) {
                            window.setQuality(1);
                        } else {
                            window.setQuality(2);
                        }

                    }
                window.setIsCurrentPagerWindow(true);
            }
        } catch (Exception e) {

        }

    }


    /**
     * 分屏双击，重新初始化窗口画面
     */
    public void videoWindowDouble(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter, int colSize, int rowSize, int saveWindowID, List<DeviceInfo> deviceInfo_List) {
        // The layout is rebuilt for the new grid size through setScreenNum, then zoom state is
        // cleared.
        this.setScreenNum(draggableGridView, mAdapter, deviceInfo_List, colSize, rowSize, saveWindowID);
        this.resetElectronicAmplification(draggableGridView);
    }

    /**
     * 停止云台
     *
     * @param draggableGridView
     * @param selectPosition
     */

    public void stopPTZ(DraggableGridViewPager draggableGridView, int selectPosition) {

        // Closes PTZ control on the window at selectPosition, if there is one.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
        if (window != null) {
            window.closePTZ();
        }
    }

    /**
     * 开启云台
     *
     * @param draggableGridView
     * @param selectPosition
     */

    public int startPTZ(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter, int selectPosition) {

        // Returns -1 when no window exists at selectPosition, otherwise the window's own result
        // code.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
        if (window == null) {
            return -1;
        }
        return window.openPTZ();
    }

    /**
     * @param draggableGridView
     * @param selectPosition
     */

    public int openAudio(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter, int selectPosition) {

        // Returns -1 when no window exists at selectPosition, otherwise whatever startAudio
        // reports.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
        if (window == null) {
            return -1;
        }
        return window.startAudio();
    }

    /**
     * @param draggableGridView
     * @param selectPosition
     */

    public int closeAudio(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter, int selectPosition) {
        // Returns -1 when no window exists at selectPosition, otherwise whatever stopAudio
        // reports.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
        if (window == null) {
            return -1;
        }
        return window.stopAudio();
    }

    /**
     * @param draggableGridView
     * @param selectPosition
     */

    public int starRecord(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter, int selectPosition) {
        // Returns -1 when no window exists at selectPosition, otherwise whatever startRecord
        // reports.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
        if (window == null) {
            return -1;
        }
        return window.startRecord();
    }

    /**
     * @param draggableGridView
     * @param selectPosition
     */

    public void stopRecord(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter, int selectPosition) {
        // A missing window is ignored.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
        if (window == null) {
            return;
        }
        window.stopRecord();
    }

    /**
     * 设置视频清晰度
     *
     * @param type
     * @param selectPosition
     */
    public int setVideoQuality(DraggableGridViewPager draggableGridView, int selectPosition, int type) {
        // Returns -1 when no window exists at selectPosition; type is passed through to the window
        // unchanged.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
        if (window == null) {
            return -1;
        }
        return window.setQuality(type);
    }

    /**
     * 抓图
     *
     * @param draggableGridView
     * @param selectPosition
     */
    public int capture(DraggableGridViewPager draggableGridView, int selectPosition) {
        // Returns -1 when no window exists at selectPosition, otherwise whatever capture reports.
        VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
        if (window == null) {
            return -1;
        }
        return window.capture();
    }

    /**
     * Gives focus to window id and takes it from all the others; the second argument of
     * focuseWindow is true only when Function is 1.
     */
    public void focuseWindow(DraggableGridViewPager draggableGridView, int ScreenMode, int id, int Function) {

        for (int i = 0; i < draggableGridView.getChildCount(); i++) {
            VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(i);
            if (window != null) {
                if (i == id) {
                    if (Function == 1) {
                        window.focuseWindow(true, true);
                    } else {
                        window.focuseWindow(true, false);
                    }
                } else {
                    window.focuseWindow(false, false);
                }
            }
        }
    }

    /**
     * Reopens windows in status 15 that lie on page mOpenFullWindowId of a size-window layout; for
     * size 4 and page 1 that is indexes 4 to 7. The quality branch for status 13 under the
     * app-name check is not limited to that page, so every running window gets quality 1 when size
     * is 1, or 2 otherwise.
     */
    public void resetSurface(DraggableGridViewPager draggableGridView, ArrayAdapter<DeviceInfo.Channels> mAdapter,int size, int mOpenFullWindowId,int mWindowId) {

        for (int i = 0; i < draggableGridView.getChildCount(); i++) {
            VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(i);
            if (window != null && window.getVideoStatus() == 15) {
                if (i >= size * mOpenFullWindowId && i < (mOpenFullWindowId + 1) * size) {
                    if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        if (size == 1) {

                                window.setIsScreenOne(true);

                        } else {

                                window.setIsScreenOne(false);

                        }
                    }
                    window.openVideo();
                }
            } else if (window != null && window.getVideoStatus() == 13 && UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                if (size == 1) {
                    window.setQuality(1);
                } else {
                    window.setQuality(2);
                }
            }
        }
    }


    /**
     * @param showPicContainer
     * @param hidePicContainer
     * @param draggableGridView
     * @param context
     */

    public void setPointNum(LinearLayout showPicContainer, LinearLayout hidePicContainer, DraggableGridViewPager draggableGridView, Context context, int status) {


        // Draws one indicator image per pager page into each container, and the image at index
        // status uses the focused drawable.
        int imgNum = draggableGridView.getPageCount();

        // Both containers are emptied first, so repeated calls do not stack indicators.
        showPicContainer.removeAllViews();
        hidePicContainer.removeAllViews();
        LinearLayout.LayoutParams lp = null;
        LinearLayout.LayoutParams parms = null;
        for (int i = 0; i < imgNum; i++) {

            // The two LayoutParams objects are created once and shared by all indicators in their
            // container; margins are left-only, 10 and 20 pixels.
            if (lp == null)
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            if (parms == null)
                parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 0, 0);
            ImageView ivpage = new ImageView(context);
            ivpage.setLayoutParams(lp);


            parms.setMargins(20, 0, 0, 0);
            ImageView ivpageplay = new ImageView(context);
            ivpageplay.setLayoutParams(parms);
            /*
             * - 容器 -
			 */
            showPicContainer.addView(ivpage);
            hidePicContainer.addView(ivpageplay);



            if (i == status) {
                ivpage.setBackgroundResource(R.mipmap.livepreview_focused);
                ivpageplay.setBackgroundResource(R.mipmap.livepreview_focused);
            } else {
                ivpage.setBackgroundResource(R.mipmap.livepreview_unfocused);
                ivpageplay.setBackgroundResource(R.mipmap.livepreview_unfocused);
            }
        }


    }

    /**
     * Each window in status 13 or 16 is reported to the view by index before it is stopped with
     * stopVideo(15); windows in other states are left alone.
     */
    public void closeAllVedio(DraggableGridViewPager draggableGridView) {
        for (int i = 0; i < draggableGridView.getChildCount(); i++) {
            VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(i);
            if (window != null) {
                if (window.getVideoStatus() == 13 || window.getVideoStatus() == 16) {
                    mLiveFragmentInterface.refreshRecordstatu(i);
                    window.stopVideo(15);
                }
            }
        }
    }

    /**
     * Serializes a group named ID and passes it to manager.addGroup. The group holds the window's
     * device and channel when that channel is selected. The most recent DeviceManagerActivity, if
     * any, then reloads the group list. Any exception, including a missing child at windowId, is
     * swallowed and nothing is added.
     */
    public void addGroup(DraggableGridViewPager draggableGridView, int windowId, GroupManagerJni manager, String ID) {
        try {
            if (groupInfoRootBean == null) {
                groupInfoRootBean = new GroupInfoRootBean();
            }
            groupInfoRootBean.setName(ID);
            if (groupInfo == null) {
                groupInfo = new GroupInfo();
            }
            DeviceInfo deviceInfo = ((VideoPlayWindow) draggableGridView.getChildAt(windowId)).getDeviceInfo();
            if (deviceInfo == null) {
                return;
            }
            DeviceInfo.Channels channelid = ((VideoPlayWindow) draggableGridView.getChildAt(windowId)).getChannelInfo();
            if (channelid == null) {
                return;
            }
            if (channelid.getIsSelect()) {
                // The channel ID is stored as its decimal string.
                groupInfo.setChannelID(channelid.getID() + "");
                groupInfo.setID(deviceInfo.getID());

                if (devices == null) {
                    devices = new ArrayList<>();
                }
                devices.clear();
                devices.add(groupInfo);
                groupInfoRootBean.setDevices(devices);
            } else if (devices != null) {
                // The same devices list was handed to groupInfoRootBean earlier, so clearing it
                // also empties the device list that is serialized below.
                devices.clear();
            }
            manager.addGroup(gson.toJson(groupInfoRootBean));
            // The last entry in the activity list is the one refreshed; an empty list ends the
            // method after the group is added.
            ArrayList<DeviceManagerActivity> deviceManagerActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            int i = deviceManagerActivityList.size();
            if (i == 0) {
                return;
            }
            DeviceManagerActivity deviceManagerActivity = deviceManagerActivityList.get(i - 1);
            if (deviceManagerActivity == null) {
                return;
            }
            deviceManagerActivity.updateGroupList(GroupManagerJni.getInstanst().getGroupList());
        } catch (Exception e) {

        }
    }

    /**
     * Adds the window's selected channel to the favorites group, after checking that it is not
     * already in the group at mSelectMyFavoritesGroupIndex of the parsed group list. That index
     * must be within the parsed list; otherwise the exception is swallowed and nothing is added.
     */
    public void addDeviceToFavorites(DraggableGridViewPager draggableGridView, int windowId, GroupInfoList groupBean, int mSelectMyFavoritesGroupIndex) {

        try {
            VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(windowId);
            if (window == null || window.getChannelInfo() == null)
                return;
            // An unselected channel shows a prompt toast and adds nothing.
            if (!window.getChannelInfo().getIsSelect()) {
                showToast(UIUtils.getString(R.string.TK_SelectDevice));
                return;
            }
            DeviceInfo deviceInfo = window.getDeviceInfo();
            if (deviceInfo == null) {
                return;
            }
            DeviceInfo.Channels channelid = window.getChannelInfo();
            if (channelid == null) {
                return;
            }

            GroupManagerJni manager = GroupManagerJni.getInstanst();
            String groupInfoJson = manager.getGroupList();
            List<GroupInfoList> groupInfoLists = getObjectList(groupInfoJson, GroupInfoList.class);
            GroupInfoList groupInfoList = groupInfoLists.get(mSelectMyFavoritesGroupIndex);
            List<GroupInfo> devices = groupInfoList.getDevices();
            if (devices != null) {
                for (int i = 0; i < devices.size(); i++) {
                    GroupInfo groupInfo = devices.get(i);
                    // A duplicate means the same device ID and the same channel ID, compared as
                    // strings; a match shows the existing-entry toast and returns.
                    if (groupInfo != null && groupInfo.getID() != null && groupInfo.getChannelID() != null && groupInfo.getID().equals(deviceInfo.getID()) &&
                            groupInfo.getChannelID().equals(channelid.getID() + "")) {
                        showToast(UIUtils.getString(R.string.TK_Existed));
                        return;
                    }
                }
            }

            // The success toast appears only for a return of 0, but the activity refresh below
            // runs whatever ret is.
            int ret = manager.addDeviceToGroup(groupBean.getID(), deviceInfo.getID(), channelid.getID());
            if (ret == 0) {
                showToast(UIUtils.getString(R.string.TK_AddedSuccessfully));
            }
            ArrayList<DeviceManagerActivity> deviceManagerActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            int i = deviceManagerActivityList.size();
            if (i == 0) {
                return;
            }
            DeviceManagerActivity deviceManagerActivity = deviceManagerActivityList.get(i - 1);
            if (deviceManagerActivity == null) {
                return;
            }
            deviceManagerActivity.updateGroupList(GroupManagerJni.getInstanst().getGroupList());
        } catch (Exception e) {

        }
    }

    /**
     * json字符串转换成list<对象>类
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public <T> List<T> getObjectList(String json, Class<T> cls) {
        // Parses a JSON array and converts each element to cls with the shared Gson. Malformed or
        // non-array input prints the stack trace and returns the elements parsed so far, which may
        // be none; the result is never null.
        List<T> list = new ArrayList<T>();
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the application context, so the toast does not depend on any activity.
     */
    private void showToast(String content) {
        if (toast != null) {
            toast.setText(content);
        } else {
            toast = Toast.makeText(MyApplication.getContext(), content, Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    /**
     * 获取视频画面参数
     *
     * @param draggableGridView
     * @param selectPosition
     */
    public List<List<ChildModel>> getVideoParam(DraggableGridViewPager draggableGridView, int selectPosition, CurrentParam mCurrentParam, int showStreamName) {
        // Builds four option lists for a settings menu, in this order: streams, resolutions, frame
        // rates and bitrates, each entry carrying a checked flag. Input is window.getVideoParam(),
        // split on '~' into the current-parameter JSON and the encoder-capability JSON. An empty
        // list is returned when there is no window, its status is not 13, or an exception occurs;
        // null is returned when either part parses to null or no capability data exists, so
        // callers must handle both.
        List<List<ChildModel>> childModelList = new ArrayList<>();
        try {

            VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
            if (window == null) {
                return childModelList;
            }
            if (window.getVideoStatus() != 13) {
                return childModelList;
            }
            String video_param = window.getVideoParam();
            // Without a '~' separator, split[1] throws, and the catch returns the still-empty
            // list.
            String[] split = video_param.split("~");


            CurrentParam currentParam = gson.fromJson(split[0], CurrentParam.class);

            if (currentParam == null) {
                return null;
            }
            // mCurrentParam is overwritten from the live values only when the requested stream is
            // the one playing; otherwise it keeps the caller's values.
            if (showStreamName == currentParam.getStream()) {
                mCurrentParam.setStreamname(currentParam.getStreamname());
                mCurrentParam.setBps(currentParam.getBps());
                mCurrentParam.setFps(currentParam.getFps());
                mCurrentParam.setWidth(currentParam.getWidth());
                mCurrentParam.setHight(currentParam.getHight());
                mCurrentParam.setStream(currentParam.getStream());

                mCurrentParam.setBit_type(currentParam.getBit_type());
                mCurrentParam.setA_enc(currentParam.getA_enc());
                mCurrentParam.setBit_type(currentParam.getBit_type());
                mCurrentParam.setChn(currentParam.getChn());
                mCurrentParam.setI_unit(currentParam.getI_unit());
                mCurrentParam.setIf_int(currentParam.getIf_int());
                mCurrentParam.setQuality(currentParam.getQuality());
                mCurrentParam.setV_enc(currentParam.getV_enc());
                mCurrentParam.setV_enc_level(currentParam.getV_enc_level());

            }
            EncoderParam encoderParam = gson.fromJson(split[1], EncoderParam.class);

            if (encoderParam == null) {
                return null;
            }
            List<EncoderParamData> data = encoderParam.getData();
            if (data == null || data.size() == 0) {
                return null;
            }

            // Clamps the stream number to the capability count: a request for stream 3 with 2
            // entries becomes 2. Values below 1 are not clamped, and the resulting get throws, so
            // an empty list comes back.
            if (showStreamName-1 >= data.size()) {
                showStreamName = data.size();
            }
            EncoderParamData encoderParamData = data.get(showStreamName - 1);

            // For a stream other than the live one, the resolution becomes that stream's first
            // capability and fps and bps are clamped into its range: fps 30 with a range of 1 to
            // 25 becomes 25.
            if (showStreamName != currentParam.getStream()) {
                BaseCap baseCap = data.get(showStreamName - 1).getBase_cap().get(0);
                mCurrentParam.setWidth(baseCap.getWidth());
                mCurrentParam.setHight(baseCap.getHeight());

                int fps = mCurrentParam.getFps();
                int bps = mCurrentParam.getBps();

                if (fps < baseCap.getMin_fps()) {
                    mCurrentParam.setFps(baseCap.getMin_fps());
                } else if (fps > baseCap.getMax_fps()) {
                    mCurrentParam.setFps(baseCap.getMax_fps());
                }

                if (bps < baseCap.getMin_bps()) {
                    mCurrentParam.setBps(baseCap.getMin_bps());
                } else if (bps > baseCap.getMax_bps()) {
                    mCurrentParam.setBps(baseCap.getMax_bps());
                }
            }
            List<BaseCap> baseCaps = encoderParamData.getBase_cap();

            // The four lists are appended in fixed order, and setVideoParam reads them back by
            // outer index.
            for (int j = 0; j < 4; j++) {
                if (j == 0) {
                    List<ChildModel> models = new ArrayList<>();
                    int i = 0;
                    for (; i < data.size(); i++) {
                        ChildModel model = new ChildModel();
                        int k = i + 1;
                        // Labels exist for streams 1 to 3 only; a fourth stream's entry gets no
                        // name. The entry matching showStreamName is checked.
                        if (k == 1) {
                            model.setName(MyApplication.getContext().getString(R.string.TK_HighDefinition));
                        } else if (k == 2) {
                            model.setName(MyApplication.getContext().getString(R.string.TK_Fluency));
                        } else if (k == 3) {
                            model.setName(MyApplication.getContext().getString(R.string.TK_Stream3));
                        }
                        if (showStreamName == k) {
                            model.setChecked(true);
                        } else {
                            model.setChecked(false);
                        }
                        models.add(model);
                    }
                    childModelList.add(models);
                } else if (j == 1) {
                    List<ChildModel> models = new ArrayList<>();
                    for (int i = 0; i < baseCaps.size(); i++) {
                        BaseCap baseCap = baseCaps.get(i);
                        ChildModel model = new ChildModel();
                        // Checked only when width and height both match, so no entry is checked if
                        // mCurrentParam's resolution is not in the capability list.
                        if (mCurrentParam.getHight() == baseCap.getHeight() && mCurrentParam.getWidth() == baseCap.getWidth()) {
                            model.setChecked(true);
                            mCurrentParam.setWidth(baseCap.getWidth());
                            mCurrentParam.setHight(baseCap.getHeight());

                        } else {
                            model.setChecked(false);
                        }
                        model.setName(baseCap.getWidth() + "*" + baseCap.getHeight());
                        models.add(model);
                    }
                    childModelList.add(models);
                } else if (j == 2) {
                    // Frame-rate choices come from the capability matching the current resolution,
                    // falling back to the first capability.
                    BaseCap baseCap = null;
                    for (int i = 0; i < baseCaps.size(); i++) {
                        BaseCap cap = baseCaps.get(i);
                        if (mCurrentParam.getHight() == cap.getHeight() && mCurrentParam.getWidth() == cap.getWidth()) {
                            baseCap = cap;
                            break;
                        }
                    }
                    if (baseCap == null) {
                        baseCap = baseCaps.get(0);
                    }
                    int minFps = baseCap.getMin_fps();
                    int maxFps = baseCap.getMax_fps();

                    List<ChildModel> models = new ArrayList<>();
                    // Produces minFps through maxFps inclusive: a range of 1 to 25 gives 25
                    // entries, named 1 to 25.
                    for (int i = minFps - 1; i < maxFps; i++) {
                        int s = i + 1;
                        ChildModel model = new ChildModel();
                        model.setName(s + "");
                        if (mCurrentParam.getFps() == s) {
                            model.setChecked(true);
                        } else {
                            model.setChecked(false);
                        }
                        models.add(model);
                    }
                    childModelList.add(models);
                } else if (j == 3) {

                    // Bitrate choices use the same capability lookup and fallback as the
                    // frame-rate list.
                    BaseCap baseCap = null;
                    for (int i = 0; i < baseCaps.size(); i++) {
                        BaseCap cap = baseCaps.get(i);
                        if (mCurrentParam.getHight() == cap.getHeight() && mCurrentParam.getWidth() == cap.getWidth()) {
                            baseCap = cap;
                            break;
                        }
                    }

                    if (baseCap == null) {
                        baseCap = baseCaps.get(0);
                    }
                    int maxBps = baseCap.getMax_bps();
                    int minBps = baseCap.getMin_bps();

                    List<ChildModel> models = new ArrayList<>();

                    // Doubles from minBps while below maxBps: a minimum of 256 and a maximum of
                    // 4096 give 256, 512, 1024 and 2048.
                    for (int i = minBps; i < maxBps; i = i * 2) {
                        ChildModel model = new ChildModel();
                        model.setName(i + "");
                        if (mCurrentParam.getBps() == i) {
                            model.setChecked(true);
                        } else {
                            model.setChecked(false);
                        }
                        models.add(model);
                        // A current bitrate strictly between two steps gets its own checked entry
                        // after the lower step, unless it equals maxBps: bps 1500 inserts 1500
                        // between 1024 and 2048.
                        if (mCurrentParam.getBps() > i && mCurrentParam.getBps() < i * 2) {
                            if (mCurrentParam.getBps() == maxBps) {
                                continue;
                            }
                            ChildModel model1 = new ChildModel();
                            model1.setName(mCurrentParam.getBps() + "");
                            model1.setChecked(true);
                            models.add(model1);
                        }
                    }

                    // maxBps is appended last and is checked when it equals the current bitrate.
                    ChildModel model = new ChildModel();
                    model.setName(maxBps + "");
                    if (mCurrentParam.getBps() == maxBps) {
                        model.setChecked(true);
                    } else {
                        model.setChecked(false);
                    }
                    models.add(model);
                    childModelList.add(models);
                }
            }

        } catch (Exception e) {

        }

        return childModelList;
    }


    /**
     * 设置视频画面参数
     *
     * @param draggableGridView
     * @param selectPosition
     */
    public int setVideoParam(DraggableGridViewPager draggableGridView, int selectPosition, CurrentParam mCurrentParam, List<List<ChildModel>> childModelList) {

        try {
            // The outer index must follow getVideoParam's order. Only checked entries are applied.
            // A stream is matched by its localized label.
            for (int i = 0; i < childModelList.size(); i++) {
                List<ChildModel> models = childModelList.get(i);
                for (int j = 0; j < models.size(); j++) {
                    ChildModel model = models.get(j);
                    if (model.isChecked()) {
                        String name = model.getName();
                        // The stream number comes from which localized label the name contains,
                        // checked in the order 1, 2, 3.
                        if (i == 0) {
                            if (name != null && name != "") {
                                if (model.getName().contains(MyApplication.getContext().getString(R.string.TK_HighDefinition))) {
                                    mCurrentParam.setStream(1);
                                } else if (model.getName().contains(MyApplication.getContext().getString(R.string.TK_Fluency))) {
                                    mCurrentParam.setStream(2);
                                } else if (model.getName().contains(MyApplication.getContext().getString(R.string.TK_Stream3))) {
                                    mCurrentParam.setStream(3);
                                }
                            }

                        } else if (i == 1) {
                            if (name != null && name != "") {
                                // Resolution names have the form width*height, so 1920*1080 sets
                                // width 1920 and height 1080. A malformed number throws, and the
                                // method returns -1.
                                String[] split = name.split("\\*");
                                mCurrentParam.setWidth(Integer.parseInt(split[0]));
                                mCurrentParam.setHight(Integer.parseInt(split[1]));
                            }
                        } else if (i == 2) {
                            if (name != null && name != "") {
                                mCurrentParam.setFps(Integer.parseInt(name));
                            }
                        } else if (i ==3) {
                            if (name != null && name != "") {
                                mCurrentParam.setBps(Integer.parseInt(name));
                            }
                        }
                    }
                }
            }
            // mCurrentParam has already been updated at this point, so it keeps the new values
            // even when -1 is returned for a missing or non-running window.
            VideoPlayWindow window = (VideoPlayWindow) draggableGridView.getChildAt(selectPosition);
            if (window == null) {
                return -1;
            }
            if (window.getVideoStatus() != 13) {
                return -1;
            }
            // The serialized mCurrentParam is handed to the window, and its result code is
            // returned.
            return window.setVideoParam(gson.toJson(mCurrentParam));
        } catch (Exception e) {

        }

        return -1;

    }

    /**
     * 删除设备
     *
     * @param deviceInfo_List_copy //备份数据
     */
    public void closeVideo(List<DeviceInfo> deviceInfo_List, List<DeviceInfo> deviceInfo_List_copy, VideoPlayWindow window) {

        // Marks the window's channel as removed in the backup list by clearing its selection and
        // setting the remove-window flag. For a device whose single channel is null, the device ID
        // is set to "-1" and the nickname blanked instead, and setDeviceInfo skips entries with
        // that ID. A single-channel match returns at once; a multi-channel match stops scanning
        // that device's channels, but later devices are still checked.
        for (int i = 0; i < deviceInfo_List_copy.size(); i++) {
            DeviceInfo deviceInfo = deviceInfo_List_copy.get(i);
            if (deviceInfo != null) {
                DeviceInfo wdeviceInfo = window.getDeviceInfo();
                if (wdeviceInfo != null && wdeviceInfo.getID().equals(deviceInfo.getID())) {

                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels != null) {
                        if (channels.size() == 1) {
                            DeviceInfo.Channels channels1 = channels.get(0);
                            if (channels1 == null) {
                                deviceInfo.setID("-1");
                                deviceInfo.setNickName("");
                                return;
                            }
                            if (window.getChannelInfo().getID() == channels1.getID()) {
                                channels.get(0).setIsSelect(false);
                                channels.get(0).setIsRemoveWindow(true);
                                return;
                            }
                        } else if (channels.size() > 1) {
                            for (int k = 0; k < channels.size(); k++) {
                                DeviceInfo.Channels channels1 = channels.get(k);

                                if (window.getChannelInfo().getID() == channels1.getID()) {
                                    channels1.setIsSelect(false);
                                    channels1.setIsRemoveWindow(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each PTZ button, in its normal and full-screen variants, to an action and argument
     * pair. For example, up passes (1, 3) and down passes (-1, -3). Unknown views do nothing, and
     * the event is reported as consumed in every case.
     */
    public boolean ptzOnTouch(View v, MotionEvent event, VideoPlayWindow window) {

        switch (v.getId()) {
            case R.id.live_ptz_bt_top://上
            case R.id.live_full_ptz_bt_top:
                movePTZ(v, event, window, 1, 3);
                break;
            case R.id.live_ptz_bt_bottom://下
            case R.id.live_full_ptz_bt_bottom:
                movePTZ(v, event, window, -1, -3);
                break;
            case R.id.live_ptz_bt_left://左
            case R.id.live_full_ptz_bt_left:
                movePTZ(v, event, window, 1, 0);
                break;
            case R.id.live_ptz_bt_right://右
            case R.id.live_full_ptz_bt_right:
                movePTZ(v, event, window, -1, 0);
                break;
            case R.id.live_ptz_bt_top_left://左上
            case R.id.live_full_ptz_bt_top_left:
                movePTZ(v, event, window, 1, 1);
                break;
            case R.id.live_ptz_bt_top_right://右上
            case R.id.live_full_ptz_bt_top_right:
                movePTZ(v, event, window, -1, 1);
                break;
            case R.id.live_ptz_bt_bottom_left://左下
            case R.id.live_full_ptz_bt_bottom_left:
                movePTZ(v, event, window, 1, -1);
                break;
            case R.id.live_ptz_bt_bottom_right://右下
            case R.id.live_full_ptz_bt_bottom_right:
                movePTZ(v, event, window, -1, -1);
                break;

            case R.id.live_image_zoom_reduce://焦距调小

            case R.id.live_full_image_zoom_reduce:
                ptzZoom(v, event, window, -1);
                break;
            case R.id.live_image_zoom_add://焦距放大
            case R.id.live_full_image_zoom_add:
                ptzZoom(v, event, window, 1);
                break;
            case R.id.live_ptz_bt_scan://扫描
            case R.id.live_full_ptz_bt_scan:
                ptzScan(v, event, window);
                break;

            case R.id.live_image_iris_reduce://iris调小
            case R.id.live_full_image_iris_reduce:
                ptzIris(v, event, window, -1);
                break;
            case R.id.live_image_iris_add://iris放大
            case R.id.live_full_image_iris_add:
                ptzIris(v, event, window, 1);
                break;

            case R.id.live_image_focus_add://调焦放大
            case R.id.live_full_image_focus_add:
                ptzFocus(v, event, window, 1);
                break;
            case R.id.live_image_focus_reduce://调焦调小
            case R.id.live_full_image_focus_reduce:
                ptzFocus(v, event, window, -1);
                break;


        }
        return true;
    }

    /**
     * 旋转
     *
     * @param v
     * @param event
     * @param window
     */
    private void movePTZ(View v, MotionEvent event, VideoPlayWindow window, int v1, int v2) {
        // Press dims the button and starts movement; release restores it and schedules the delayed
        // stop. Other actions, including ACTION_CANCEL, do nothing here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down_x = event.getX();
            down_y = event.getY();
            v.setAlpha(0.2f);
            window.movePTZ(v1, v2);


        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1f);
            stopPTZ(window);
        }
    }

    /**
     * 停止云台
     *
     * @param window
     */
    private void stopPTZ(final VideoPlayWindow window) {

        // The stop is sent 300 ms after release on a pool thread. While one stop task is waiting,
        // further requests, even for another window, return without stopping anything.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                if (isStopPTZ)
                    return;
                isStopPTZ = true;
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                window.stopPTZ();
                isStopPTZ = false;
            }
        });
    }

    /**
     * 焦距调整
     *
     * @param v
     * @param event
     * @param window
     * @param i
     */
    private void ptzZoom(View v, MotionEvent event, VideoPlayWindow window, int i) {
        // Same press and release pattern as movePTZ, with i giving the zoom direction, and the
        // same delayed stop.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
            window.ptzZoom(i);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1f);
            stopPTZ(window);
        }

    }

    /**
     * 扫描
     *
     * @param v
     * @param event
     * @param window
     */
    private void ptzScan(View v, MotionEvent event, VideoPlayWindow window) {
        // Scan starts on press and is stopped by the same delayed stop on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
            window.ptzScan();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1f);
            stopPTZ(window);
        }

    }

    /**
     * iris调整
     *
     * @param v
     * @param event
     * @param window
     * @param i
     */
    private void ptzIris(View v, MotionEvent event, VideoPlayWindow window, int i) {
        // i gives the iris direction, +1 or -1 from ptzOnTouch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
            window.ptzIris(i);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1f);
            stopPTZ(window);
        }

    }

    /**
     * focus调整
     *
     * @param v
     * @param event
     * @param window
     * @param i
     */
    private void ptzFocus(View v, MotionEvent event, VideoPlayWindow window, int i) {
        // i gives the focus direction, +1 or -1 from ptzOnTouch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
            window.ptzFocus(i);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1f);
            stopPTZ(window);
        }
    }

    /**
     * Returns the smallest positive preset ID not yet used, checking each candidate against every
     * preset: IDs {1, 2, 4} give 3, and an empty list gives 1. The answer is at most presetNum +
     * 1, so the loop ends.
     */
    public int getAddPresetNewID(PresetList mPresetList) {
        int presetNum = mPresetList.getMessageList().size();
        if (presetNum == 0) {
            return 1;
        }
        int id = 1;
        while (true) {
            int PRECISION = 1;
            boolean ishas_id = false;

            // PRECISION is a 1-based index into the preset list.
            for (; PRECISION <= presetNum; ) {
                if (id == mPresetList.getMessageList().get(PRECISION - 1).getPresetId()) {
                    ishas_id = true;
                    break;
                }
                PRECISION++;
            }
            if (!ishas_id) {
                return id;
            }
            id++;
        }

    }

    /**
     * Exact, case-sensitive name comparison; the first match ends the scan.
     */
    public boolean isHasSameName(String text, PresetList mPresetList) {
        boolean hasSameName = false;
        int presetNum = mPresetList.getMessageList().size();
        for (int i = 0; i < presetNum; i++) {
            String presetName = mPresetList.getMessageList().get(i).getPresetName();
            if (text.equals(presetName)) {
                hasSameName = true;
                break;
            }
        }
        return hasSameName;
    }

    /**
     * 更新直播窗口的设备列表
     *
     * @param deviceInfo_List
     */
    public static void setDeviceInfo(List<DeviceInfo> deviceInfo_List) {
        // Reconciles the incoming device list with LiveFragment's static state: saveDeviceInfoList
        // (the previous input), deviceInfoList (what the grid shows), saveScreenMode and
        // mWindowId. In add mode, where the video-add flag is set and the go-to type is 1, and the
        // slot count is unchanged or up by exactly one, new devices go into placeholder slots.
        // Otherwise deviceInfoList becomes the incoming list. Exceptions, including a null
        // argument, are swallowed.
        try {

            List<DeviceInfo> tempList = new ArrayList<>();
            // Snapshot taken before deviceInfo_List loses entries below; it is used to restore
            // deviceInfoList and becomes the next saveDeviceInfoList.
            tempList.addAll(deviceInfo_List);
            int current_size = 0;
            int save_size = 0;
            // Slot counts use the same rule as setScreenNum; outside this block both stay 0.
            if (LiveFragment.saveDeviceInfoList != null && deviceInfo_List != null && LiveFragment.deviceInfoList != null) {
                if (CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 1) {
                    for (int j = 0; j < LiveFragment.saveDeviceInfoList.size(); j++) {
                        DeviceInfo deviceInfo = LiveFragment.saveDeviceInfoList.get(j);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels == null) {
                                save_size += 1;
                            } else {
                                save_size += channels.size();
                            }
                        }
                    }
                    for (int j = 0; j < deviceInfo_List.size(); j++) {
                        DeviceInfo deviceInfo = deviceInfo_List.get(j);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels == null) {
                                current_size += 1;
                            } else {
                                current_size += channels.size();
                            }
                        }
                    }

                    List<DeviceInfo> deviceInfoList = new ArrayList<>();
                    for (int i = 0; i < LiveFragment.deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = LiveFragment.deviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            // Only devices with more than one channel are split, one copy per
                            // channel: a device with channels a and b becomes two entries. Entries
                            // with zero or one channel are not copied, and deviceInfoList is
                            // replaced only when at least one copy was made.
                            if (channels != null && channels.size() > 1) {
                                for (int k = 0; k < channels.size(); k++) {
                                    DeviceInfo retCamera = new DeviceInfo();
                                    retCamera.setNickName(deviceInfo.getNickName());
                                    retCamera.setDeviceType(deviceInfo.getDeviceType());
                                    retCamera.setStatus(deviceInfo.getStatus());
                                    retCamera.setID(deviceInfo.getID());
                                    retCamera.setAddress(deviceInfo.getAddress());
                                    retCamera.setLocalPort(deviceInfo.getLocalPort());
                                    retCamera.setNetLinkType(deviceInfo.getNetLinkType());
                                    retCamera.setPassword(deviceInfo.getPassword());
                                    retCamera.setUser(deviceInfo.getUser());
                                    List<DeviceInfo.Channels> channels1 = new ArrayList<>();
                                    channels1.add(channels.get(k));
                                    retCamera.setChannels(channels1);
                                    deviceInfoList.add(retCamera);
                                }
                            }
                        }
                    }
                    if (deviceInfoList.size() > 0) {
                        LiveFragment.deviceInfoList = deviceInfoList;
                    }
                }
            }

            // Proceeds when the new slot count equals the old one or exceeds it by exactly one,
            // and add mode is on.
            if (((current_size > save_size && current_size - save_size == 1) || save_size == current_size) && (CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 1)) {
                if (LiveFragment.deviceInfoList != null) {
                    int deviceSize = 0;
                    for (int i = 0; i < LiveFragment.deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = LiveFragment.deviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels == null) {
                                deviceSize += 1;
                            } else {
                                deviceSize += channels.size();
                            }
                        }
                    }
                    // saveScreenMode serves as the page size; when it is 0, deviceInfoList takes
                    // the incoming list and the method returns without updating
                    // saveDeviceInfoList.
                    int columnCount = LiveFragment.saveScreenMode;
                    int ROWS = LiveFragment.saveScreenMode;
                    if (columnCount == 0) {
                        LiveFragment.deviceInfoList = deviceInfo_List;
                        return;
                    }
                    // When slots exceed the page size, the page size grows to the next of 1, 4, 9
                    // or 16. Beyond 16 it rounds up to a multiple of the current size: 20 slots
                    // with size 16 give (20/16+1)*16 = 32.
                    if (deviceSize > ROWS) {
                        if (deviceSize == 1 || deviceSize == 0) {
                            LiveFragment.saveScreenMode = 1;
                        } else if (deviceSize > 1 && deviceSize <= 4) {
                            LiveFragment.saveScreenMode = 4;
                        } else if (deviceSize > 4 && deviceSize <= 9) {
                            LiveFragment.saveScreenMode = 9;
                        } else if (deviceSize > 9 && deviceSize <= 16) {
                            LiveFragment.saveScreenMode = 16;
                        } else {
                            int i = deviceSize % LiveFragment.saveScreenMode;
                            if (i == 0)
                                LiveFragment.saveScreenMode = deviceSize;
                            else {
                                LiveFragment.saveScreenMode = (deviceSize / LiveFragment.saveScreenMode + 1) * LiveFragment.saveScreenMode;
                            }
                        }
                    }


                    // Pads with placeholder entries holding one null channel: 6 slots with size 9
                    // add 3 placeholders.
                    for (int j = deviceSize; j < LiveFragment.saveScreenMode; j++) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        List<DeviceInfo.Channels> channels = new ArrayList<>();
                        channels.add(null);
                        deviceInfo.setChannels(channels);
                        LiveFragment.deviceInfoList.add(deviceInfo);
                    }

                    // Removes each incoming device whose ID and first channel ID match a shown
                    // entry that is not "-1" and has a non-null first channel, stepping i back
                    // after each removal. isBFlag ends up holding the outcome of the last
                    // comparison made.
                    boolean isBFlag = true;
                    for (int i = 0; i < deviceInfo_List.size(); i++) {
                        DeviceInfo bDeviceInfo = deviceInfo_List.get(i);
                        for (int j = 0; j < LiveFragment.deviceInfoList.size(); j++) {
                            DeviceInfo deviceInfo = LiveFragment.deviceInfoList.get(j);
                            if (deviceInfo != null && !"-1".equals(deviceInfo.getID())) {
                                if (deviceInfo == null || deviceInfo.getChannels() == null || deviceInfo.getChannels().get(0) == null) {
                                    continue;
                                }else  {
                                    if (bDeviceInfo.getChannels().get(0) == null)
                                        continue;

                                    if (deviceInfo.getID().equals(bDeviceInfo.getID()) && deviceInfo.getChannels().get(0).getID() == bDeviceInfo.getChannels().get(0).getID()) {
                                        isBFlag = true;
                                        try {
                                            deviceInfo_List.remove(i);
                                            i = i - 1;
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        isBFlag = false;
                                    }
                                }
                            }
                        }
                    }
                    // If nothing was removed, or the counts are equal and the last comparison
                    // failed, the snapshot is shown and saveDeviceInfoList is left as it was.
                    if (deviceInfo_List.size() == current_size || (save_size == current_size && !isBFlag)) {
                        LiveFragment.deviceInfoList = tempList;
                        return;
                    } else {
                        // A single remaining new device is written into the selected window's
                        // entry; an mWindowId past the end of the list falls back to 0.
                        if (deviceInfo_List.size() == 1 && LiveFragment.mWindowId != -1) {
                            if (LiveFragment.deviceInfoList.size() <= LiveFragment.mWindowId) {
                                LiveFragment.mWindowId = 0;
                            }
                            DeviceInfo deviceInfo = deviceInfo_List.get(0);
                            DeviceInfo deviceInfo1 = LiveFragment.deviceInfoList.get(LiveFragment.mWindowId);
                            deviceInfo1.setNickName(deviceInfo.getNickName());
                            deviceInfo1.setDeviceType(deviceInfo.getDeviceType());
                            deviceInfo1.setStatus(deviceInfo.getStatus());
                            deviceInfo1.setID(deviceInfo.getID());
                            deviceInfo1.setAddress(deviceInfo.getAddress());
                            deviceInfo1.setLocalPort(deviceInfo.getLocalPort());
                            deviceInfo1.setNetLinkType(deviceInfo.getNetLinkType());
                            deviceInfo1.setPassword(deviceInfo.getPassword());
                            deviceInfo1.setUser(deviceInfo.getUser());
                            deviceInfo1.setChannels(deviceInfo.getChannels());

                        } else {
                            LiveFragment.deviceInfoList = tempList;

                        }
                    }
                }
            } else {
                // Outside add mode, the incoming list object itself becomes deviceInfoList.
                LiveFragment.deviceInfoList = deviceInfo_List;
            }
            // Stores the snapshot taken before any removal, for comparison on the next call.
            LiveFragment.saveDeviceInfoList.clear();
            LiveFragment.saveDeviceInfoList.addAll(tempList);
        } catch (Exception e) {

        }


    }

    /**
     * Only windows whose depth is above 1 are refreshed; children are cast without a null check.
     */
    public void updateElectronicAmplification(DraggableGridViewPager draggableGridView) {
        int childCount = draggableGridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoPlayWindow childAt = (VideoPlayWindow) draggableGridView.getChildAt(i);
            if (childAt.getDepth() > 1)
                childAt.updateElectronicAmplification();
        }
    }

    /**
     * Resets each window whose depth is above 1, then clears the pager's zoom and scale flags so
     * the gesture state matches.
     */
    public void resetElectronicAmplification(DraggableGridViewPager draggableGridView) {

        int childCount = draggableGridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoPlayWindow childAt = (VideoPlayWindow) draggableGridView.getChildAt(i);
            if (childAt.getDepth() > 1)
                childAt.resetElectronicAmplification();

        }
        draggableGridView.setIsElectronicAmplification(false);
        draggableGridView.setIsScale(false);
    }
}
