/*
 * Presenter logic for the device preview screen: it lays out one or two video windows in a
 * PandaGridViewPager, drives each window's open and stop calls from its numeric video status, and
 * routes incoming events and quality changes to matching windows. It also draws the page indicator
 * dots and handles drag, edge snapping and click detection for a floating view. The touch fields
 * are shared across calls to viewOnTouch, so ACTION_DOWN must come before MOVE and UP for the
 * offsets to be right. Alarm counts are read on a pool thread and sent back through the view
 * interface.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.PandaDeviceActivityManager;
import com.pribetra.sunview.activity.PandaDeviceActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.EventInfo;
import com.pribetra.sunview.factory.PandaDeviceFragmentFactory;
import com.pribetra.sunview.mvp.view.PandaDeviceActivityInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.view.PandaGridViewPager;
import com.pribetra.sunview.view.PandaVideoWindow;

import java.util.List;

public class PandaDeviceActivityPre {
    /**
     * Touch position at ACTION_DOWN; each MOVE offset is measured from it.
     */
    private float downX;
    private float downY;
    /**
     * Offset from the down point to the latest move; reset to 0 on each ACTION_DOWN so a tap with
     * no MOVE counts as zero movement.
     */
    private float moveX, moveY;
    /**
     * View's x at ACTION_DOWN, compared with its x on release to tell a click from a drag.
     */
    private float downViewX;
    /**
     * Worker pool used by getAlarmOutNum so the alarm count is read off the calling thread.
     */
    private ThreadPoolProxy createNormalPoolProxy;
    private PandaDeviceActivityInterface mPandaDeviceActivityInterface;

    public PandaDeviceActivityPre(Context context, PandaDeviceActivityInterface pandaDeviceActivityInterface) {
        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        this.mPandaDeviceActivityInterface = pandaDeviceActivityInterface;
    }

    /**
     * Two devices give three dots; any other count clears the container and adds one focused dot.
     * With three dots already present, each pass restyles them all unfocused and then focuses one:
     * pageCount 1 focuses dot 0, while pageCount 2 focuses dot 1 for pageIndex 0 and dot 2 for
     * pageIndex 1. Other pageCount values leave all three unfocused.
     */
    public void setPointNum(LinearLayout pagePoint, Context mContext, int pageCount, int pageIndex, List<DeviceInfo> deviceInfos) {
        int pointCount = 1;

        if (deviceInfos.size() == 2) {//只有2个设备才会出现双指示点
            pointCount = 3;
        } else {
            // Only cleared outside the two-device case, so an existing three-dot row is kept and
            // restyled rather than rebuilt.
            pagePoint.removeAllViews();
        }
        for (int i = 0; i < pointCount; i++) {
            // On the first two-device call the row starts empty, so passes 0 to 2 add dots (the
            // first focused); later calls find three children and only restyle.
            if (pagePoint.getChildCount() == 3) {
                int childCount = pagePoint.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    pagePoint.getChildAt(j).setBackgroundResource(R.mipmap.livepreview_unfocused);
                    //1个画面
                    if (pageCount == 1) {
                        if (j == 0) {
                            pagePoint.getChildAt(j).setBackgroundResource(R.mipmap.livepreview_focused);
                        }
                        //2个画面
                    } else if (pageCount == 2) {
                        if (pageIndex == 0 && j == 1) {
                            pagePoint.getChildAt(j).setBackgroundResource(R.mipmap.livepreview_focused);
                        } else if (pageIndex == 1 && j == 2) {
                            pagePoint.getChildAt(j).setBackgroundResource(R.mipmap.livepreview_focused);
                        }
                    }
                }
            } else {
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0);
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(layoutParams);
                pagePoint.addView(imageView);
                if (i == 0) {//1个画面
                    imageView.setBackgroundResource(R.mipmap.livepreview_focused);
                } else {
                    imageView.setBackgroundResource(R.mipmap.livepreview_unfocused);
                }
            }
        }
    }

    /**
     * @param pager
     * @param deviceInfos
     * @param pandaDeviceActivity
     * @Description: 初始化视频窗体
     */
    public void initVideoPlayWindow(PandaGridViewPager pager, List<DeviceInfo> deviceInfos, PandaDeviceActivity pandaDeviceActivity) {
        // Two devices sit side by side in one row and one page; any other count uses a single
        // column.
        if (deviceInfos.size() == 2) {
            pager.setColCount(2);
        } else {
            pager.setColCount(1);
        }
        pager.setRowCount(1);
        pager.setPageCount(1);
        int childWidth = pager.getViewChildWidth();


        for (int position = 0; position < deviceInfos.size(); ++position) {
            PandaVideoWindow videoWindow = (PandaVideoWindow) pager.getChildAt(position);
            // In portrait with two windows, top and bottom padding is a sixth of the child width,
            // e.g. a width of 540 gives 90 px each side; onConfigurationChanged applies the same
            // rule on rotation.
            if (deviceInfos.size() == 2 && pandaDeviceActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                int heightWidth = childWidth / 6;
                videoWindow.setPadding(0, heightWidth, 0, heightWidth);
            }
            DeviceInfo deviceInfo = deviceInfos.get(position);
            if (deviceInfo == null) {
                // A null entry stops the loop, so devices after it get no player and are not
                // opened.
                return;
            }
            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            int channelCount = channels.size();
            // Every channel of the device is initialised on the same window at this position.
            for (int i = 0; i < channelCount; i++) {
                videoWindow.initPlayer(deviceInfo, channels.get(i));
                //视频播放监听
                videoWindow.setPandaVideoPlayListener(pandaDeviceActivity);
            }

            //开启视频
            // short pause before opening the video
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Opens only when the status is 11 or 15; the check is repeated once per channel.
            for (int i = 0; i < channelCount; i++) {
                if (videoWindow != null
                        && (videoWindow.getVideoStatus() == 11 || videoWindow.getVideoStatus() == 15)) {
                    videoWindow.openVideo();
                }
            }
        }
    }

    /**
     * @param index 上一次选中的item索引
     * @param pager
     * @Description: 设置所有视频窗口播放
     */
    public void openVideo(int index, PandaGridViewPager pager) {
        // Only page counts 1 and 2 are handled; any other value does nothing.
        int pageCount = pager.getPageCount();
        if (pageCount == 1) {
            int childCount = pager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final PandaVideoWindow videoWindow = (PandaVideoWindow) pager.getChildAt(i);
                if (videoWindow.getVideoStatus() == 15 || videoWindow.getVideoStatus() == 11) {
                    videoWindow.openVideo();
                }
            }
        } else if (pageCount == 2) {
            int childCount = pager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final PandaVideoWindow videoWindow = (PandaVideoWindow) pager.getChildAt(i);
                // With two pages only the window at index is opened (status 15 or 11); every other
                // window in status 13 is stopped.
                if (i == index) {
                    if (videoWindow.getVideoStatus() == 15 ||
                            videoWindow.getVideoStatus() == 11) {
                        videoWindow.openVideo();
                    }
                } else {
                    if (videoWindow.getVideoStatus() == 13) {
                        videoWindow.stopVideo();
                    }
                }
            }
        }
    }

    /**
     * @param pager
     * @Description: 停止所有视频窗口播放
     */
    public void stopVideo(PandaGridViewPager pager) {
        // Stops each window whose status is 13; windows in other states are left as they are.
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final PandaVideoWindow videoWindow = (PandaVideoWindow) pager.getChildAt(i);
            if (videoWindow.getVideoStatus() == 13) {
                videoWindow.stopVideo();
            }
        }
    }

    /**
     * @param pager
     * @Description: 释放所有视频窗口
     */
    public void closeAllVideo(PandaGridViewPager pager) {
        // Clears the global start flag and cached fragments, then removes the activity from its
        // manager; the pager argument is not touched.
        MyApplication.isStartActivity = false;
        //清理内存
        PandaDeviceFragmentFactory.mCacheFramgents.clear();
        PandaDeviceActivityManager.getInstance().deletePandaDeviceActivity();
    }

    /**
     * @param pager
     * @param eventInfo
     * @Description: 事件到窗口
     */
    public void eventToPandaVideoWindow(PandaGridViewPager pager, EventInfo eventInfo) {
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PandaVideoWindow videoWindow = (PandaVideoWindow) pager.getChildAt(i);
            String indentify = videoWindow.getDeviceId();
            int channeId = videoWindow.getChannelId();
            // A window is updated only when both its device ID and channel ID match the event;
            // several windows can match.
            if (indentify.equals(eventInfo.getDeviceID()) && channeId == (eventInfo.getChannelID())) {
                videoWindow.ChangeVideoStatus(eventInfo);
            }
        }
    }

    /**
     * Drags the view inside the parent bounds, snaps it to the nearer side on release, and treats
     * a release with little movement as a click. It returns true to consume down, move and
     * drag-release events, and false for a click or any other action.
     */
    public boolean viewOnTouch(View v, MotionEvent event, int parentViewWidth, int parentViewHeight) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downViewX = v.getX();
                moveX = 0;
                moveY = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX() - downX;
                moveY = event.getY() - downY;
                Log.e("devlog", "devlog_viewOnTouch: " + 1 + " moveX = " + moveX + " moveY = " + moveY);
                float x = v.getX();
                float y = v.getY();
                int width = v.getWidth();
                int height = v.getHeight();

                // Clamps x so the view stays inside the parent: with parent 1080, width 300, x 900
                // and moveX 50, 900 + 50 + 300 exceeds 1080, so x becomes 780.
                if ((x + moveX + width) > parentViewWidth) {
                    x = parentViewWidth - width;
                } else if ((x + moveX) <= 0) {
                    x = 0;
                } else {
                    x = x + moveX;
                }
                v.setX(x);

                // Same clamping on the vertical axis against parentViewHeight.
                if ((y + moveY + height) > parentViewHeight) {
                    y = parentViewHeight - height;
                } else if ((y + moveY) <= 0) {
                    y = 0;
                } else {
                    y = y + moveY;
                }
                v.setY(y);
                return true;
            case MotionEvent.ACTION_UP:
                // Position before snapping, used for the click test below.
                float upX = v.getX();
                int halfWindowWidth = parentViewWidth / 2;
                // Snaps to the nearer side: with parent 1080 and width 300, an x above 540 goes to
                // 780, otherwise to 0.
                if (v.getX() > halfWindowWidth) {
                    v.setX(parentViewWidth - v.getWidth());
                } else {
                    v.setX(0);
                }
                Log.e("devlog", "devlog_viewOnTouch: " + 2 + "________________ downViewX = " + downViewX + " upX = " + upX + " moveX = " + moveX + "  moveY = " + moveY);
                int singleClickMaxIntervalX = 15;
                int singleClickOffsetMove = 8;
                // A click needs the view to have moved under 15 px from its down position and the
                // last move offsets to be within 8 px on each axis.
                if (Math.abs(downViewX - upX) < singleClickMaxIntervalX && Math.abs(moveX) <= singleClickOffsetMove && Math.abs(moveY) <= singleClickOffsetMove) {
                    //认为是单击事件
                    mPandaDeviceActivityInterface.setIsPauseRefresh();
                    return false;
                }
                return true;
        }
        return false;
    }

    public void setQuality(PandaGridViewPager pager, String deviceID, int channelId, int quality) {
        // Only the first window is addressed, whatever the device and channel arguments name.
        PandaVideoWindow videoWindow = (PandaVideoWindow) pager.getChildAt(0);
        videoWindow.setQuality(deviceID, channelId, quality);
    }

    public void getAlarmOutNum(PandaGridViewPager panda_scroll_view) {
        // The count is read and updateAlarmIOUI is called on the pool thread, not the caller's
        // thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                PandaVideoWindow videoWindow = (PandaVideoWindow) panda_scroll_view.getChildAt(0);
                int alarmNum = videoWindow.getDeviceAlarmNum();
                mPandaDeviceActivityInterface.updateAlarmIOUI(alarmNum);
            }
        });
    }

    /**
     * @param newConfig
     * @param panda_scroll_view
     * @param deviceInfos
     * @Description: 画面方向改变
     */
    public void onConfigurationChanged(Configuration newConfig, PandaGridViewPager panda_scroll_view, List<DeviceInfo> deviceInfos) {
        // with two windows, padding depends on the orientation
        if (deviceInfos.size() == 2) {
            // Portrait padding is recomputed from the current child width; landscape removes it.
            int childCount = panda_scroll_view.getChildCount();
            for (int j = 0; j < childCount; j++) {
                PandaVideoWindow videoWindow1 = (PandaVideoWindow) (panda_scroll_view.getChildAt(j));
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoWindow1.setPadding(0, 0, 0, 0);
                } else {
                    int heightWidth = panda_scroll_view.getViewChildWidth() / 6;
                    videoWindow1.setPadding(0, heightWidth, 0, heightWidth);
                }
            }
        }
    }
}
