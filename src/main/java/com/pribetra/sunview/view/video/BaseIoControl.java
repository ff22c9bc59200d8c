/*
 * Abstract IO control panel for the video view; subclasses supply only isHorizontal. intView sets
 * the title and, when the singleton manager has a play window, fills the list from that window's
 * device alarm count. On attach the panel registers for EventBus events, remembers its parent and
 * hides the horizontal middle view if it shares that parent. On detach it unregisters. The panel
 * removes itself from the remembered parent on a close click, on a 1005 panel event, on a matching
 * close-all event, and when a horizontal panel sees the screen turn portrait.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.EventBusBean.ActivityScreenOrientationEvent;
import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.EventBusBean.HorizontalToolStateEvent;
import com.pribetra.sunview.EventBusBean.PanelOperateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AdapterForIOControlPanel;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseIoControl extends BaseVideoPanel {

    @BindView(R.id.ioControlClose)
    CustomTypefaceTextView ioControlClose;

    @BindView(R.id.ioControlTitle)
    CustomTypefaceTextView ioControlTitle;

    @BindView(R.id.rvIOControl)
    RecyclerView rvIOControl;

    //放在沉浸式窗口显示
    private ViewGroup mParent;
    //listView的layoutManager
    private LinearLayoutManager mLayoutManager;
    private AdapterForIOControlPanel mAdapter;

    public BaseIoControl(Context context) {
        super(context);
    }

    @Override
    void intView() {
        ioControlTitle.setText(UIUtils.getString(R.string.TK_IO_Control));
        //获取当前选中的设备和设备的报警数，设置listView
        VideoPlayWindow window = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        // Without a play window no layout manager or adapter is set, so the list stays empty.
        if (window != null) {
            int alarmNum = window.getDeviceAlarmNum();
            mLayoutManager = new LinearLayoutManager(mContext);
            mAdapter = new AdapterForIOControlPanel(mContext, alarmNum, isHorizontal());
            rvIOControl.setLayoutManager(mLayoutManager);
            rvIOControl.setAdapter(mAdapter);
        }
    }

    //水平和垂直关闭按钮点击都是一个逻辑
    @OnClick(R.id.ioControlClose)
    public void clickClose() {
        // mParent stays null until onAttachedToWindow has run.
        if (mParent != null) {
            mParent.removeView(this);
        }

        // Broadcasting 1005 also reaches onPanelCloseEvent in this panel, where the indexOfChild
        // check stops it from removing the view a second time.
        EventBusUtils.sendPanelOperateEvent(1005);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
        // The parent is cached because getParent returns null once this view has been removed.
        mParent = (ViewGroup) getParent();
        // IO控制面板只能单独出现，不能和其他同时出现，所以这时，要同时关闭横屏时面板的中间区域所有view
        VideoLiveHorizontalMiddleView liveHorMiddleView = mWindowSingleManager.getLiveHorizontalMiddleView(mContext);
        // indexOfChild returns -1 when the middle view is not a child of this parent, so the
        // middle view is hidden only when both share the same parent.
        if (mParent.indexOfChild(liveHorMiddleView) != -1) {
            liveHorMiddleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops the event handlers from running on a detached panel.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScreenOrientationSwitch(ActivityScreenOrientationEvent event) {
        // Only horizontal panels close when the screen turns portrait; the event's contents are
        // never read.
        if (ScreenUtils.isPortrait() && isHorizontal()) {
            if (mParent != null) {
                mParent.removeView(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPanelCloseEvent(PanelOperateEvent event) {
        if (event.type == 1005) {
            if (mParent != null && mParent.indexOfChild(this) != -1) {
                mParent.removeView(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllEvent(CloseAllEvent event) {
        // Close-all events of any other type are ignored; clickClose both removes the view and
        // broadcasts 1005.
        if (event.getType() == 0x101010) {
            clickClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleToolState(HorizontalToolStateEvent event) {
    }

    // 是否是水平面板
    abstract boolean isHorizontal();


}
