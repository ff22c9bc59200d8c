/*
 * Shows the PTZ presets of the current play window in a three-column grid and lets the user call,
 * add and bulk-delete them. On attach it opens PTZ on a pool thread and, on the first open,
 * fetches presets through getData. The result returns as a type 3 PTZPresetEvent, which
 * handlePtzPresetData parses, sorts by preset id and stores in VideoPlayWindowSingleManager before
 * initAdapter redraws the grid. Delete mode and the open flag live in that singleton, so detach
 * clears them only when the horizontal preset panel is not attached. Adds and deletes re-post the
 * stored list as a type 3 event, so every change is redrawn through that same handler.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.EventBusBean.ItemClickEvent;
import com.pribetra.sunview.EventBusBean.PTZPresetEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayLiveQuickEvent;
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

public class VideoLivePtzPresetPanel extends BaseVideoPanel implements PresetListener,
        AdapterForPresetRecyclerView.OnItemClickListener {
    /**
     * Subscription of the running preset fetch; it is disposed before each new fetch and on
     * detach, so a result from an earlier request is not delivered after that.
     */
    private Disposable compositeDisposable = null;
    @BindView(R.id.live_preset_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.livePTZPresetPanelTitle)
    CustomTypefaceTextView livePTZPresetPanelTitle;
    @BindView(R.id.livePTZPanelOperator)
    CustomTypefaceTextView livePTZPanelOperator;
    @BindView(R.id.livePTZPresetPanelBack)
    CustomTypefaceTextView livePTZPresetPanelBack;
    private AdapterForPresetRecyclerView mAdapter;
    private DialogOfAddPreset mAddPresetDialog;
    /**
     * Inflated once in intView and set as the header of every adapter this panel builds.
     */
    private View preset_head_layout;
    private VideoPlayWindowSingleManager mSingleManager = VideoPlayWindowSingleManager.getInstance();
    private GridLayoutManager mGridLayoutManager;

    public VideoLivePtzPresetPanel(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.video_live_preset_layout;
    }

    /**
     * Colours come from the current ColorManager theme; the header is inflated with attachToRoot
     * false, so the adapter can place it.
     */
    @Override
    void intView() {
        livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Preset));
        livePTZPresetPanelTitle.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_deepGrayBlack()));
        livePTZPanelOperator.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_deepGrayBlack()));
        mGridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        preset_head_layout = LayoutInflater.from(mContext).inflate(R.layout.preset_head_layout, mRecyclerView, false);
    }

    @OnClick(R.id.livePTZPresetPanelBack)
    public void livePTZPresetPanelBack() {
        // Publishes type 4 for other subscribers; this panel's own handler reacts only to type 3.
        EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(4));
    }

    @OnClick(R.id.livePTZPresetPanelClose)
    public void livePTZPresetPanelClose() {
        // Also called by the quick-play and close-all handlers below to close the panel.
        EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(2));
    }

    /**
     * The button's current text decides the mode. A tap while it reads select enters delete mode:
     * the title shows a count of 0 and the adapter is marked for selection. A tap while it reads
     * delete removes every flagged preset on a pool thread, restores the select UI and re-posts
     * the pruned list.
     */
    @OnClick(R.id.livePTZPanelOperator)
    public void livePTZPanelOperator() {
        // Without a play window the tap does nothing, not even leave delete mode.
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow != null) {
            if (livePTZPanelOperator.getText().equals(mContext.getString(R.string.ttf_nav_select))) {
                livePTZPanelOperator.setText(mContext.getString(R.string.ttf_common_delete));
                setDeleteTitle(0);
                mWindowSingleManager.setPtzPresetDeleteMode(true);
                livePTZPanelOperator.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
                if (null != mAdapter && !mAdapter.getIsDelete()) {
                    mAdapter.setIsDelete(true);
                }
            } else {
                // The shared flag is cleared at once, before the device deletes run.
                mWindowSingleManager.setPtzPresetDeleteMode(false);
                List<PresetList.MessageList> messageList = mSingleManager.getPtzPresetList().getMessageList();
                if (messageList != null && messageList.size() > 0) {
                    // The pool thread iterates over a copy, so the shared list that the main
                    // thread reads is not walked off that thread.
                    List<PresetList.MessageList> snapshot = new ArrayList<>(messageList);
                    ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                        //遍历如果被选中则删除
                        List<PresetList.MessageList> removed = new ArrayList<>();
                        ListIterator<PresetList.MessageList> iterator = snapshot.listIterator();
                        while (iterator.hasNext()) {
                            PresetList.MessageList next = iterator.next();
                            // Each flagged preset is deleted on the device in turn; the return
                            // value is only logged, so a failed delete still removes the item.
                            if (next.getIsDelete()) {
                                //删除
                                Log.i("PTZ_TAG", "预置点删除ret: " + playWindow.presetPTZDelete(next.getPresetId()));
                                //删除后从集合中移除
                                removed.add(next);
                            }
                        }
                        // UI updates are posted back to the main thread because view setters must
                        // not run on the pool thread.
                        post(() -> {
                            //删除完成 更新ui
                            livePTZPanelOperator.setText(mContext.getString(R.string.ttf_nav_select));
                            livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Preset));
                            livePTZPanelOperator.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
                            if (null != mAdapter && mAdapter.getIsDelete()) {
                                mAdapter.setIsDelete(false);
                            }
                        });

                        // Removal from the shared list also happens on the main thread. The JSON
                        // is then re-posted as type 3 with code 207, so handlePtzPresetData
                        // re-sorts and rebuilds. Example: presets 1, 2, 3 with 2 flagged leave 1,
                        // 3.
                        post(() -> {
                            messageList.removeAll(removed);
                            EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(3, 207, GsonUtils.toJson(mSingleManager.getPtzPresetList())));
                        });
                    });
                } else {
                    // With nothing stored to delete, only the button and title return to the
                    // select state.
                    livePTZPanelOperator.setText(mContext.getString(R.string.ttf_nav_select));
                    livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Preset));
                    livePTZPanelOperator.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
                }
            }
        }
    }

    /**
     * Registers for events and opens PTZ if needed. Back is shown only when the panel was opened
     * from the PTZ panel. Presets are either fetched on the first open or redrawn from the stored
     * list.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册界面eventbus
        EventBusUtils.register(this);
        VideoPlayWindow playWindow = mSingleManager.getPlayWindow();
        if (playWindow != null && !playWindow.isPtzOpened()) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                // Checked again on the pool thread, since the state can change between the
                // main-thread check and the task running.
                if (!playWindow.isPtzOpened()) {
                    playWindow.openPTZ();
                }
            });
        }
        Log.i("PTZ_TAG", "-----------------onAttachedToWindow");
        EventBusUtils.ptzModeEvent(true);
        if (mSingleManager.isPresetPanelFromPtz()) {
            livePTZPresetPanelBack.setVisibility(View.VISIBLE);
        } else {
            livePTZPresetPanelBack.setVisibility(View.GONE);
        }
        // isPtzPresetOpen marks the first display; setting it before the fetch makes later
        // attaches reuse the stored list.
        if (playWindow != null && !mSingleManager.isPtzPresetOpen()) {
            mSingleManager.setPtzPresetOpen(true);
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
            //发送信令请求
            getData(playWindow);
        } else {
            //如果不是初次显示 用已有数据刷新列表
            if (null != mSingleManager.getPtzPresetList()) {
                initAdapter();
            }
        }
        EventBusUtils.setPtzRootEvent(8, 2);
    }

    /**
     * getPtzPreset runs on an io thread and is delivered on the main thread as a type 3, code 207
     * event carrying its toString. An error sends the same event with an empty payload, so the
     * handler gets a result either way.
     */
    private void getData(VideoPlayWindow playWindow) {
        compositeDisposable = Observable.create(e -> {
            e.onNext(playWindow.getPtzPreset());
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ptzPreset -> EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(3, 207, ptzPreset.toString())),
                        throwable -> EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(3, 207, "")));
    }

    /**
     * Shared state is reset only when the horizontal preset panel is not attached, so that panel
     * keeps the list and delete mode. PTZ is closed only when this panel was not reached from the
     * PTZ panel and the horizontal panel is not showing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        EventBusUtils.unregister(this);
        VideoLiveHorizontalPtzPresetPanel myPanel = mWindowSingleManager.getHorizontalPtzPresetPanel(mContext);
        if (!myPanel.isAttachedToWindow() && mWindowSingleManager.isPtzPresetOpen()) {
            mWindowSingleManager.setPtzPresetList(new PresetList());
            mWindowSingleManager.setPtzPresetDeleteMode(false);
            mWindowSingleManager.setPtzPresetOpen(false);
        }
        VideoPlayWindow playWindow = mSingleManager.getPlayWindow();
        if (playWindow != null && !mSingleManager.isPresetPanelFromPtz()
                && !myPanel.isAttachedToWindow() && playWindow.isPtzOpened()) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> playWindow.closePTZ());
            EventBusUtils.ptzModeEvent(false);
        }
        // On detach the adapter is rebuilt from the stored list with true as the third argument.
        mAdapter = new AdapterForPresetRecyclerView(mContext, mWindowSingleManager.getPtzPresetList(), true);
        mAdapter.setIsDelete(mSingleManager.isPtzPresetDeleteMode());
        mAdapter.setHeadView(preset_head_layout);
        mAdapter.setPresetListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        Log.i("PTZ_TAG", "------------ptz preset 竖屏布局 onDetachedFromWindow");
    }

    /**
     * 预置点获取信令回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePtzPresetData(PTZPresetEvent event) {
        // Only type 3 is handled. With code 207 and a parsed list, the presets are sorted by
        // presetId ascending, so ids 5, 1, 3 become 1, 3, 5. With 207 and no list, the device and
        // channel ids come from the parsed object or else the stored list, with an empty message
        // list. Any other code gives an empty list with channel -1.
        int eventType = event.getEventType();
        if (eventType == 3) {
            PresetList messageLists = null;
            if (event.getResultCode() == 207) {
                messageLists = GsonUtils.fromJson(event.getResult(), PresetList.class);
                if (messageLists != null && messageLists.getMessageList() != null) {
                    //默认排序
                    if (messageLists.getMessageList().size() > 1) {
                        Collections.sort(messageLists.getMessageList(), new Comparator<PresetList.MessageList>() {
                            @Override
                            public int compare(PresetList.MessageList o1, PresetList.MessageList o2) {
                                return Integer.compare(o1.getPresetId(), o2.getPresetId());
                            }
                        });
                    }
                } else {
                    PresetList source = messageLists != null ? messageLists : mWindowSingleManager.getPtzPresetList();
                    messageLists = new PresetList();
                    if (source != null) {
                        messageLists.setDeviceID(source.getDeviceID());
                        messageLists.setChannelID(source.getChannelID());
                    }
                    messageLists.setMessageList(new ArrayList<>());
                }
            } else {
                messageLists = new PresetList();
                messageLists.setDeviceID("");
                messageLists.setChannelID(-1);
                messageLists.setMessageList(new ArrayList<>());
            }
            Log.i("PTZ_TAG", "messageLists to : " + messageLists.toString() + " , mSingleManager.isPtzPresetDeleteMode: " + mSingleManager.isPtzPresetDeleteMode());
            // The stored list then feeds the adapter, the selection count and the delete pass.
            mWindowSingleManager.setPtzPresetList(messageLists);
            initAdapter();
        }
    }

    /**
     * Builds a fresh adapter over the stored list and syncs the operator button and title with the
     * shared delete mode. In delete mode the title then shows the current selection count.
     */
    private void initAdapter() {
        mAdapter = new AdapterForPresetRecyclerView(mContext, mWindowSingleManager.getPtzPresetList(), false);
        mAdapter.setIsDelete(mSingleManager.isPtzPresetDeleteMode());
        mAdapter.setHeadView(preset_head_layout);
        mAdapter.setPresetListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        if (mSingleManager.isPtzPresetDeleteMode()) {
            livePTZPanelOperator.setText(mContext.getString(R.string.ttf_common_delete));
            livePTZPanelOperator.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
        } else {
            livePTZPanelOperator.setText(mContext.getString(R.string.ttf_nav_select));
            livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Preset));
            livePTZPanelOperator.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        }
        computeDeleteTitleNum();
    }



    @Override
    public void presetPTZCall(int presetId) {
        // The device call runs on a pool thread, opening PTZ first if it is closed.
        VideoPlayWindow playWindow = mSingleManager.getPlayWindow();
        if (playWindow != null) {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                //保证ptz状态
                if (!playWindow.isPtzOpened()) {
                    playWindow.openPTZ();
                }
                playWindow.presetPTZCall(presetId);
            });
        }
    }

    @Override
    public void presetPTZSet(RecyclerView.Adapter mAdapter, PresetList presetList) {
        VideoPlayWindow playWindow = mSingleManager.getPlayWindow();
        if (playWindow != null) {
            // On success, a new unselected entry with the list's device and channel ids is
            // appended to the stored list, but only while an adapter exists. It is then re-posted
            // as type 3, which sorts it into place and rebuilds the grid.
            mAddPresetDialog = new DialogOfAddPreset(mContext, playWindow, presetList, new DialogOfAddPreset.AddPresetCallBack() {
                @Override
                public void addSuccess(int presetId, String presetName) {
                    //成功
                    if (VideoLivePtzPresetPanel.this.mAdapter != null) {
                        PresetList s = new PresetList();
                        // MessageList is an inner class, so creating one needs an enclosing
                        // PresetList instance.
                        PresetList.MessageList m = s.new MessageList();
                        m.setIsDelete(false);
                        m.setChannelID(presetList.getChannelID());
                        m.setDeviceID(presetList.getDeviceID());
                        m.setPresetName(presetName);
                        m.setPresetId(presetId);
                        List<PresetList.MessageList> messageList = mWindowSingleManager.getPtzPresetList().getMessageList();
                        messageList.add(m);
                        EventBusUtils.setPTZPresetEvent(new PTZPresetEvent(3, 207, GsonUtils.toJson(mSingleManager.getPtzPresetList())));
                    }
                }
            });
            mAddPresetDialog.show();
            // PTZ is opened on a pool thread after the dialog is shown.
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                if (!playWindow.isPtzOpened()) {
                    playWindow.openPTZ();
                    Log.i("PTZ_TAG", "如果PTZ没开启的情况下,开启PTZ");
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        // A tap can change an item's selection, so the title count is recomputed.
        computeDeleteTitleNum();
    }

    /**
     * Counts only in delete mode, and an empty list leaves the title untouched. For example, 2 of
     * 4 presets flagged gives a title ending in (2).
     */
    private void computeDeleteTitleNum() {
        if (mWindowSingleManager.isPtzPresetDeleteMode()) {
            List<PresetList.MessageList> messageList = mWindowSingleManager.getPtzPresetList().getMessageList();
            if (!messageList.isEmpty()) {
                int count = 0;
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i).getIsDelete()) {
                        count++;
                    }
                }
                setDeleteTitle(count);
            }
        }
    }

    /**
     * A positive count is appended in parentheses. Zero shows the bare title, and it is set only
     * when the text differs.
     */
    private void setDeleteTitle(int count) {
        String title = UIUtils.getString(R.string.TK_Select_Presets);
        if (count > 0) {
            livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Select_Presets) + "(" + count + ")");
        } else if (!livePTZPresetPanelTitle.getText().equals(title)) {
            livePTZPresetPanelTitle.setText(UIUtils.getString(R.string.TK_Select_Presets));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMoreQuickPlayLiveClick(VideoPlayLiveQuickEvent ptzEvent) {
        // Quick-play event type 4 closes the panel the same way as the close button.
        if (ptzEvent.getEventType() == 4) {
            livePTZPresetPanelClose();
        }
    }

    /**
     * 一键管理状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCloseAllEvent(CloseAllEvent event) {
        // Only these two close-all types close the panel; other types are ignored.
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
     * 窗口切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleItemClickEvent(ItemClickEvent event) {
        // On a window switch the pending fetch is dropped and presets are fetched for the now
        // current play window; the open flag is left as is.
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow != null) {
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
            getData(playWindow);
        }
    }
}
