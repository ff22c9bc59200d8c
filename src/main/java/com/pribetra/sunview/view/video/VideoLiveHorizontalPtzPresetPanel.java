/*
 * Side panel shown in landscape that lists a camera's PTZ presets in a two-column grid and lets
 * the user call, add and delete them. When attached it opens PTZ and either fetches the preset
 * list on an IO thread or reuses the stored one. Fetch results, and every local add or delete, are
 * posted as a PTZPresetEvent of type 3 with code 207 carrying JSON. handlePtzPresetData parses and
 * sorts that JSON, stores it through mWindowSingleManager and renders it via initAdapter. The open
 * flag, delete mode and list live in VideoPlayWindowSingleManager, which lets this panel and the
 * vertical preset panel hand off to each other. On detach, shared state is cleared and PTZ closed
 * only when the vertical panel is not attached.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.EventBusBean.ActivityScreenOrientationEvent;
import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.EventBusBean.ItemClickEvent;
import com.pribetra.sunview.EventBusBean.PTZPresetEvent;
import com.pribetra.sunview.EventBusBean.RightPanelEvent;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AdapterForPresetRecyclerView;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.dialog.DialogOfAddPreset;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 横屏下，live ptz 预置点 面板
 */
public class VideoLiveHorizontalPtzPresetPanel extends BaseVideoPanel implements PresetListener, AdapterForPresetRecyclerView.OnItemClickListener {

    /**
     * Filled by the _ViewBinding constructor and nulled again by unbind, so view access is only
     * valid between the two.
     */
    @BindView(R.id.live_preset_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.livePTZPresetPanelTitle)
    CustomTypefaceTextView livePTZPresetPanelTitle;
    @BindView(R.id.livePTZPanelOperator)
    CustomTypefaceTextView livePTZPanelOperator;
    @BindView(R.id.livePTZPresetPanelBack)
    CustomTypefaceTextView livePTZPresetPanelBack;
    @BindView(R.id.presetPanelLayout)
    ConstraintLayout presetPanelLayout;
    @BindView(R.id.livePTZPresetPanelClose)
    CustomTypefaceTextView livePTZPresetPanelClose;

    private GridLayoutManager mGridLayoutManager;
    private AdapterForPresetRecyclerView mAdapter;
    /**
     * Inflated once in intView and handed to every adapter that initAdapter and
     * onDetachedFromWindow create.
     */
    private View presetHeadLayout;
    /**
     * Holds the pending preset fetch; it is disposed before a new fetch and on detach, so a result
     * arriving after detaching never posts its event.
     */
    private Disposable compositeDisposable = null;

    /**
     * Cached in intView; onAttachedToWindow and the click handlers dereference it, so intView must
     * have run before any of them.
     */
    private VideoPlayWindowSingleManager mSingleManager;

    public VideoLiveHorizontalPtzPresetPanel(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.video_live_preset_layout;
    }

    @Override
    void intView() {
        livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Preset));
        mSingleManager = VideoPlayWindowSingleManager.getInstance();
        presetPanelLayout.setBackgroundColor(getResources().getColor(R.color.live_right_panel_bg));

        livePTZPresetPanelTitle.setTextColor(getResources().getColor(android.R.color.white));
        livePTZPresetPanelClose.setTextColor(mContext.getResources().getColor(R.color.Text_2));
        livePTZPresetPanelBack.setTextColor(mContext.getResources().getColor(R.color.Text_2));
        livePTZPanelOperator.setTextColor(mContext.getResources().getColor(R.color.Text_2));
        livePTZPresetPanelTitle.setVisibility(INVISIBLE);
        mGridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Passing the RecyclerView as parent with attachToRoot false gives the header layout
        // params suited to it without adding it yet.
        presetHeadLayout = LayoutInflater.from(mContext).inflate(R.layout.preset_head_layout, mRecyclerView, false);
    }

    /**
     * Moves to the preset off the UI thread, opening PTZ first when needed; nothing happens if no
     * play window is current.
     */
    @Override
    public void presetPTZCall(int index) {
        VideoPlayWindow currentWindow = mSingleManager.getPlayWindow();
        if (currentWindow == null)
            return;

        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
            if (!currentWindow.isPtzOpened()) {
                currentWindow.openPTZ();
            }
            currentWindow.presetPTZCall(index);
        });
    }

    /**
     * On success the new entry, not flagged for deletion, is appended to the shared list. The
     * whole list is then reposted as a type-3 code-207 event, so handlePtzPresetData re-sorts and
     * rebuilds the grid exactly as after a fetch.
     */
    @Override
    public void presetPTZSet(RecyclerView.Adapter adapter, PresetList presetList) {
        VideoPlayWindow currentWindow = mSingleManager.getPlayWindow();
        if (currentWindow == null)
            return;
        new DialogOfAddPreset(mContext, currentWindow, presetList, new DialogOfAddPreset.AddPresetCallBack() {
            @Override
            public void addSuccess(int index, String presetName) {
                if (mAdapter != null) {
                    PresetList.MessageList item = new PresetList().new MessageList();
                    item.setIsDelete(false);
                    item.setChannelID(presetList.getChannelID());
                    item.setDeviceID(presetList.getDeviceID());
                    item.setPresetName(presetName);
                    item.setPresetId(index);
                    mSingleManager.getPtzPresetList().getMessageList().add(item);
                    EventBusUtils.setPTZPresetEvent(
                            new PTZPresetEvent(3, 207, GsonUtils.toJson(mSingleManager.getPtzPresetList())));
                }
            }
        }).show();
        // Runs right after show() on a pool thread, so PTZ is opened while the dialog is up, not
        // after it closes.
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
            if (!currentWindow.isPtzOpened()) {
                currentWindow.openPTZ();
                Log.i("PTZ_TAG", "如果PTZ没开启的情况下,开启PTZ");
            }
        });
    }

    /**
     * Removing the view runs onDetachedFromWindow before event type 4 is posted.
     */
    @OnClick(R.id.livePTZPresetPanelBack)
    public void livePTZPresetPanelBack() {
        ViewGroup parent = (ViewGroup) this.getParent();
        parent.removeView(this);
        EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(4));
    }

    /**
     * Unlike presetPTZCall, closePTZ runs here on the calling UI thread; event type 2 is posted
     * before the removal that runs onDetachedFromWindow.
     */
    @OnClick(R.id.livePTZPresetPanelClose)
    public void livePTZPresetPanelClose() {
        VideoPlayWindow currentWindow = mSingleManager.getPlayWindow();
        if (currentWindow != null) {
            currentWindow.closePTZ();
        }
        EventBusUtils.postEvent(new PTZPresetEvent(2));
        ViewGroup parent = (ViewGroup) this.getParent();
        parent.removeView(this);

    }

    /**
     * Branches on the button's current text: the select label enters delete mode, and any other
     * label commits the deletion and returns to select mode.
     */
    @OnClick(R.id.livePTZPanelOperator)
    public void livePTZPanelOperator() {
        VideoPlayWindow currentWindow = mSingleManager.getPlayWindow();
        if (currentWindow == null)
            return;

        if (livePTZPanelOperator.getText().equals(mContext.getString(R.string.ttf_nav_select))) {
            livePTZPanelOperator.setText(mContext.getString(R.string.ttf_common_delete));
            setDeleteTitle(0);
            livePTZPanelOperator.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
            if (null != mAdapter && !mAdapter.getIsDelete()) {
                mAdapter.setIsDelete(true);
            }
            // Kept on the manager so initAdapter restores delete mode after a refetch or reattach.
            mSingleManager.setPtzPresetDeleteMode(true);
        } else {
            mSingleManager.setPtzPresetDeleteMode(false);
            List<PresetList.MessageList> list = mSingleManager.getPtzPresetList().getMessageList();
            if (list != null && list.size() > 0) {

                // ListIterator.remove drops entries mid-walk without a
                // ConcurrentModificationException. For example, [A flagged, B, C flagged] calls
                // presetPTZDelete for the IDs of A and C on the UI thread and leaves [B].
                ListIterator<PresetList.MessageList> iterator = list.listIterator();
                while (iterator.hasNext()) {
                    PresetList.MessageList item = iterator.next();
                    if (item.getIsDelete()) {
                        currentWindow.presetPTZDelete(item.getPresetId());
                        iterator.remove();
                    }
                }

                livePTZPanelOperator.setText(mContext.getString(R.string.ttf_nav_select));
                livePTZPanelOperator.setTextColor(mContext.getResources().getColor(R.color.Text_2));
                livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Preset));
                if (null != mAdapter && mAdapter.getIsDelete()) {
                    mAdapter.setIsDelete(false);
                }

                // Reposting the trimmed list makes handlePtzPresetData rebuild the adapter from
                // it.
                EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(3, 207, GsonUtils.toJson(mSingleManager.getPtzPresetList())));

            } else {
                // With no presets there is nothing to delete or repost, so only the button and
                // title are reset.
                livePTZPanelOperator.setText(mContext.getString(R.string.ttf_nav_select));
                livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Preset));
                livePTZPanelOperator.setTextColor(mContext.getResources().getColor(R.color.Text_2));
            }
        }
    }

    /**
     * Opens PTZ synchronously if needed and announces PTZ mode. The manager's open flag chooses
     * between a fresh fetch (flag clear and a window present) and reusing the list already stored.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
        EventBusUtils.sendPanelOperateEvent(1003);
        VideoPlayWindow currentWindow = mSingleManager.getPlayWindow();

        RightPanelEvent.INSTANCE.sendPanelOpen(false);
        if (currentWindow != null && !currentWindow.isPtzOpened()) {
            currentWindow.openPTZ();
        }
        EventBusUtils.ptzModeEvent(true);

        // The back button is shown only when the manager reports the panel came from PTZ.
        if (mSingleManager.isPresetPanelFromPtz()) {
            livePTZPresetPanelBack.setVisibility(VISIBLE);
        } else {
            livePTZPresetPanelBack.setVisibility(GONE);
        }

        // Setting the flag before fetching means a later attach, while the flag stays set, skips
        // the fetch.
        if (null != currentWindow && !mSingleManager.isPtzPresetOpen()) {
            mSingleManager.setPtzPresetOpen(true);
            getData(currentWindow);
        } else {
            if (mSingleManager.getPtzPresetList() != null) {
                initAdapter();
            }
        }
    }

    /**
     * Reads presets on an IO thread and posts a type-3 code-207 event on the main thread for
     * handlePtzPresetData. A failure posts an empty result with the same code, which the handler's
     * fallback branch turns into an empty list.
     */
    private void getData(VideoPlayWindow currentWindow) {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        compositeDisposable = Observable.create((ObservableEmitter<Object> emitter) -> {
            // RxJava 2 rejects a null passed to onNext and routes it to the error handler, so a
            // null preset result ends up as the empty-list event.
            emitter.onNext(currentWindow.getPtzPreset());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(3, 207, res.toString()));
        }, throwable -> EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(3, 207, "")));
    }

    /**
     * Reverses the attach by reopening the right panel, disposing the fetch and unregistering.
     * Shared preset state is reset only when the vertical panel is not attached, so an orientation
     * hand-off keeps the list; after a reset the next attach fetches again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RightPanelEvent.INSTANCE.sendPanelOpen(true);
        EventBusUtils.sendPanelOperateEvent(1004);

        if (compositeDisposable != null)
            compositeDisposable.dispose();
        EventBusUtils.unregister(this);

        VideoLivePtzPresetPanel verticalPanel = mWindowSingleManager.getPtzPresetPanel(mContext);
        if (!verticalPanel.isAttachedToWindow()) {
            if (mWindowSingleManager.isPtzPresetOpen()) {
                mWindowSingleManager.setPtzPresetOpen(false);
                mWindowSingleManager.setPtzPresetDeleteMode(false);
                mWindowSingleManager.setPtzPresetList(new PresetList());
            }
        }

        VideoPlayWindow currentWindow = mSingleManager.getPlayWindow();
        // PTZ is closed only when this panel was not opened from PTZ and the vertical panel is not
        // attached. closePTZ runs on a pool thread while the mode event goes out at once.
        if (currentWindow != null && !mSingleManager.isPresetPanelFromPtz() && !verticalPanel.isAttachedToWindow()) {
            if (currentWindow.isPtzOpened()) {
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> currentWindow.closePTZ());
                EventBusUtils.ptzModeEvent(false);
            }
        }
        // Rebuilt from the stored list, which is the fresh empty PresetList whenever the reset
        // above ran.
        mAdapter = new AdapterForPresetRecyclerView(mContext, mWindowSingleManager.getPtzPresetList(), true);
        mAdapter.setIsDelete(mSingleManager.isPtzPresetDeleteMode());
        mAdapter.setHeadView(presetHeadLayout);
        mAdapter.setPresetListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        EventBusUtils.setPtzRootEvent(8, 0);
        Log.i("PTZ_TAG", "------------ptz preset " + "横屏布局" + " onDetachedFromWindow");
    }


    /**
     * Only type-3 events are handled. Code 207 parses the JSON and sorts entries by preset ID, so
     * IDs 5, 1, 3 become 1, 3, 5. Any other code gives an empty list with an empty device ID and
     * channel -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePtzPresetData(PTZPresetEvent event) {
        if (event.getEventType() == 3) {
            PresetList resultData;
            if (event.getResultCode() == 207) {
                resultData = GsonUtils.fromJson(event.getResult(), PresetList.class);
                if (resultData != null && resultData.getMessageList() != null) {
                    // 按预置点 ID 排序
                    if (resultData.getMessageList().size() > 1) {
                        Collections.sort(resultData.getMessageList(), new Comparator<PresetList.MessageList>() {
                            @Override
                            public int compare(PresetList.MessageList o1, PresetList.MessageList o2) {
                                return Integer.compare(o1.getPresetId(), o2.getPresetId());
                            }
                        });
                    }
                } else {
                    // Fallback when parsing gave null or no list. Device and channel IDs come from
                    // the parsed object if there is one, else from the stored list, so this
                    // handler never stores a null message list.
                    PresetList source = resultData != null ? resultData : mWindowSingleManager.getPtzPresetList();
                    resultData = new PresetList();
                    if (source != null) {
                        resultData.setDeviceID(source.getDeviceID());
                        resultData.setChannelID(source.getChannelID());
                    }
                    resultData.setMessageList(new ArrayList<>());
                }
            } else {
                resultData = new PresetList();
                resultData.setDeviceID("");
                resultData.setChannelID(-1);
                resultData.setMessageList(new ArrayList<>());
            }
            // Stored before initAdapter, which reads the list back through mWindowSingleManager.
            mWindowSingleManager.setPtzPresetList(resultData);
            initAdapter();
        }
    }

    /**
     * Builds a new adapter on every call rather than updating the old one, taking delete mode from
     * the manager. In delete mode the title is left unchanged, so any selected count stays.
     */
    private void initAdapter() {
        mAdapter = new AdapterForPresetRecyclerView(mContext, mWindowSingleManager.getPtzPresetList(), true);
        mAdapter.setIsDelete(mSingleManager.isPtzPresetDeleteMode());
        mAdapter.setHeadView(presetHeadLayout);
        mAdapter.setPresetListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        if (mSingleManager.isPtzPresetDeleteMode()) {
            livePTZPanelOperator.setText(mContext.getString(R.string.ttf_common_delete));
            livePTZPanelOperator.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
        } else {
            livePTZPanelOperator.setText(mContext.getString(R.string.ttf_nav_select));
            livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Preset));
            livePTZPanelOperator.setTextColor(mContext.getResources().getColor(R.color.Text_2));
        }
        /**
         * 放到主线程消息队列末尾，待布局完成后再通知
         */
        post(new Runnable() {
            @Override
            public void run() {
                EventBusUtils.setPtzRootEvent(8, 2);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScreenOrientationChange(ActivityScreenOrientationEvent event) {
        // Removes itself only in portrait and only while still a child, so a repeated event does
        // nothing more.
        if (ScreenUtils.isPortrait()) {
            ViewGroup parent = (ViewGroup) this.getParent();
            int index = parent.indexOfChild(this);
            if (index > -1) {
                parent.removeView(this);
            }
        }
    }

    /**
     * Ignores position and recounts every entry flagged for deletion. For example, 2 of 5 flagged
     * sets the title to the select string followed by "(2)".
     */
    @Override
    public void onItemClick(int position) {
        if (!mSingleManager.getPtzPresetList().getMessageList().isEmpty()) {
            List<PresetList.MessageList> list = mSingleManager.getPtzPresetList().getMessageList();
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsDelete()) {
                    index++;
                }
            }
            setDeleteTitle(index);
        }
    }

    /**
     * A count of zero shows the select string with no brackets, which is what delete mode starts
     * with.
     */
    private void setDeleteTitle(int index) {
        if (index > 0) {
            livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Select_Presets) + "(" + index + ")");
        } else {
            livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Select_Presets));
        }
    }

    /**
     * 处理接收到关闭所有面板事件
     *
     * @param event 关闭所有面板事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllEvent(CloseAllEvent event) {
        // Two specific event types close the panel through the same path as the close button; any
        // other type is ignored.
        switch (event.getType()) {
            case 1052688:
            case 1052689:
                livePTZPresetPanelClose();
                break;
            default:
                break;
        }
    }

    /**
     * Any item-click event refetches presets for the current window, and the grid is replaced once
     * the result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleItemClickEvent(ItemClickEvent event) {
        VideoPlayWindow currentWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (currentWindow != null) {
            getData(currentWindow);
        }
    }
}
