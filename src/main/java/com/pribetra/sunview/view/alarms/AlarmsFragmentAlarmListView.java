/*
 * Shows an alarm list by inflating a layout that holds a load-more refresh container around a
 * RecyclerView plus an empty-state panel. It binds those views with ButterKnife and adds the
 * layout as a child. A host calls setListener and initAlarmListView first; initAlarmListView
 * creates the AlarmsGroupAdapter that setDataSource, setCurrentPlayItem, resetPlayImg and the
 * scroll helpers rely on. Reaching the list's top sets continueReceiving and AlarmsRepository's
 * top-add flag, and scrolling away clears both. Load-more requests are debounced on the handler by
 * 500 ms, and user actions reach the host only through AlarmListener callbacks.
 */
package com.pribetra.sunview.view.alarms;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmMoreButtonListener;
import com.pribetra.sunview.alarms.AlarmsGroup;
import com.pribetra.sunview.alarms.AlarmsGroupAdapter;
import com.pribetra.sunview.alarms.AlarmsRepository;
import com.pribetra.sunview.bean.home.AlarmsListBean;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.RVLinearLayoutManager;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Also serves as an AlarmMoreButtonListener whose callbacks are relayed to the AlarmListener, and
 * its onClick handles the back-to-top image id.
 */
public class AlarmsFragmentAlarmListView extends RelativeLayout implements View.OnClickListener, AlarmMoreButtonListener {
    /**
     * Kept as a field because scrollToItem and calculatePlayItemOutScreen call its positioning
     * methods directly.
     */
    RVLinearLayoutManager mLayoutManage;
    @BindView(R.id.alarm_fragment_alarms_list_ui_refresh)
    SmartRefreshLayout alarm_fragment_alarms_list_ui_refresh;
    @BindView(R.id.alarm_data_list)
    RecyclerView alarm_data_list;
    @BindView(R.id.alarm_fragment_no_alarm_ui)
    LinearLayout alarm_fragment_no_alarm_ui;
    @BindView(R.id.alarm_fragment_no_alarm_ui_tv)
    CustomTypefaceTextView alarm_fragment_no_alarm_ui_tv;
    @BindView(R.id.alarm_fragment_alarms_list_ui_back_top)
    ImageView alarm_fragment_alarms_list_ui_back_top;
    private AlarmsGroupAdapter alarmsGroupAdapter;
    private AlarmListener listener;
    /**
     * Used only to decide whether the empty panel is visible, since the adapter gets its rows from
     * setDataSource; it starts empty, so initView shows the empty panel.
     */
    private ArrayList<AlarmsListBean> alarmsListBeans = new ArrayList<>();
    /**
     * True from a load-more trigger until the delayed runnable runs, so triggers that arrive in
     * between are ignored.
     */
    private boolean isLoading = false;
    /**
     * Set when the list reaches its top or when alarmScrollToFirstOne runs; cleared by scrolling
     * away from the top, by a load-more trigger and by scrollToItem past index 5. Hosts read it
     * through isContinueReceiving.
     */
    private boolean continueReceiving = true;
    /**
     * Filled by messageCacheNotifyAlarm, with the newest batch placed first.
     */
    private List<AlarmsListBean> messageCacheList = new ArrayList<>();
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the view; loadMoreRunnable and the update in notifyDataSetChanged run there.
     */
    private Handler handler = new Handler();
    /**
     * Runs 500 ms after the latest load-more trigger. When a listener is set, it asks the host for
     * more alarms, ends the footer's loading state and clears isLoading.
     */
    private Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAlarmLoadMoreListener();
                alarm_fragment_alarms_list_ui_refresh.finishLoadMore();
                isLoading = false;
            }
        }
    };


    private WeakReference<Context> contextWeakReference;

    public AlarmsFragmentAlarmListView(Context context) {
        this(context, null);
    }


    public AlarmsFragmentAlarmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is held only weakly, so initView and initAlarmListView read it with get()
        // and need it to still be alive when they run.
        contextWeakReference = new WeakReference<>(context);
        initView();
        initViewListener();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent leaves the layout's root without its XML layout params, and the
        // addView call at the end gives it default ones.
        View view = inflater.inflate(R.layout.alarms_fragment_alarms_list_view, null, false);
        // Binds the fields against this detached tree rather than against this view, because the
        // tree is not added as a child until later.
        ButterKnife.bind(this, view);

        // The anonymous subclass limits the list to vertical scrolling; the same instance is kept
        // in mLayoutManage for offset scrolling and visible-position queries.
        mLayoutManage = new RVLinearLayoutManager(contextWeakReference.get()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mLayoutManage.setOrientation(RecyclerView.VERTICAL);
        alarm_data_list.setLayoutManager(mLayoutManage);
        alarm_fragment_alarms_list_ui_refresh.setEnableLoadMore(true);

        alarm_fragment_no_alarm_ui_tv.setText(UIUtils.getString(R.string.TK_NoAlarmMessage));
        // The hex color comes from the current ColorManager theme, and Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color.
        alarm_fragment_no_alarm_ui_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));

        // At construction alarmsListBeans is still the empty initial list, so the empty panel
        // starts visible until a later call hides it.
        if (alarmsListBeans == null || alarmsListBeans.size() == 0) {
            alarm_fragment_no_alarm_ui.setVisibility(VISIBLE);
        }
        addView(view);
    }

    private void initViewListener() {

        // 监听底部
        alarm_fragment_alarms_list_ui_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A trigger that arrives while a load is pending is dropped.
                if (isLoading) {
                    return;
                }

                // Top receiving stops before the request is queued, matching what the scroll
                // listener does at the bottom.
                continueReceiving = false;
                isLoading = true;

                // Removing any queued copy first ensures that at most one runnable is pending at a
                // time.
                handler.removeCallbacks(loadMoreRunnable);
                // 发送延迟短暂执行
                handler.postDelayed(loadMoreRunnable, 500);

            }
        });
        alarm_data_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false when the list cannot move up any further. This
                // branch is checked first, so a list too short to scroll in either direction
                // counts as being at the top.
                if (!recyclerView.canScrollVertically(-1)) {
                    Log.e("devtrace", "devtrace_onScrolled_已滑到顶部");
                    // While AlarmsRepository reports a filter, reaching the top changes nothing,
                    // and both flags keep their current values.
                    if (AlarmsRepository.INSTANCE.getFilter()) {
                        return;
                    }
                    // The tip is hidden only when the list moves from not receiving back to
                    // receiving.
                    if (!continueReceiving) {
                        if (listener != null) {
                            listener.onHideAlarmTipListener();
                        }
                    }
                    AlarmsRepository.INSTANCE.setTopAddNew(true);
                    continueReceiving = true;

                } else if (!recyclerView.canScrollVertically(1)) {
                    Log.e("devtrace", "devtrace_onScrolled_已滑到底部");

                    continueReceiving = false;
                    AlarmsRepository.INSTANCE.setTopAddNew(false);

                } else {
                    Log.e("devtrace", "devtrace_onScrolled_在中间");
                    continueReceiving = false;
                    AlarmsRepository.INSTANCE.setTopAddNew(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_fragment_alarms_list_ui_back_top:
                // Scrolls smoothly to the adapter's last position and hides the image. It needs
                // alarmsGroupAdapter, so initAlarmListView must have run first.
                alarm_data_list.smoothScrollToPosition(alarmsGroupAdapter.getItemCount() - 1);
                alarm_fragment_alarms_list_ui_back_top.setVisibility(GONE);
                break;
        }

    }


    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes and
     * showEmptyView's clear() affect both sides.
     */
    public void setAlarmData(ArrayList<AlarmsListBean> alarmsListBeans) {

        this.alarmsListBeans = alarmsListBeans;
    }

    /**
     * Must run before setDataSource, setCurrentPlayItem, resetPlayImg, showEmptyView,
     * calculatePlayItemOutScreen and onClick, which use alarmsGroupAdapter without a null check.
     * Calling it again replaces the adapter and its click handlers.
     */
    public void initAlarmListView() {
        alarmsGroupAdapter = new AlarmsGroupAdapter(contextWeakReference.get());
        alarmsGroupAdapter.setOnItemMoreClick(new Function1<AlarmsGroup, Unit>() {
            @Override
            public Unit invoke(AlarmsGroup alarmsGroup) {
                if (listener != null) {
                    listener.onAlarmItemMoreButtonClick(alarmsGroup.getAlarmBean());
                }
                return null;
            }
        });

        alarmsGroupAdapter.setOnItemClick(new Function1<AlarmsGroup, Unit>() {
            @Override
            public Unit invoke(AlarmsGroup alarmsGroup) {
                if (listener != null) {

                    // DevicePushControl's waiting job is cancelled before playback is requested,
                    // and this happens only when a host listener exists.
                    DevicePushControl.cancelWaitingDeviceOnlineJob();
                    listener.onVideoPlayListener(alarmsGroup.getAlarmBean());
                }
                return null;
            }
        });
        alarm_data_list.setAdapter(alarmsGroupAdapter);
    }


    /**
     * Both AlarmMoreButtonListener callbacks simply relay to the host listener and are dropped
     * when no listener is set.
     */
    @Override
    public void onVideoPlayListener(AlarmsListBean mAlarmsListBean) {
        if (listener != null) {
            listener.onVideoPlayListener(mAlarmsListBean);
        }
    }

    @Override
    public void onMoreButtonClick(AlarmsListBean pos) {
        if (listener != null) {
            listener.onAlarmItemMoreButtonClick(pos);
        }
    }


    public boolean isContinueReceiving() {
        return continueReceiving;
    }

    /**
     * scrollToPosition only brings item 0 into view, and scrollToPositionWithOffset(0, 0) then
     * aligns its top edge with the top of the list. When no children are attached nothing scrolls,
     * but the tip is still hidden and receiving resumes.
     */
    public void alarmScrollToFirstOne() {
        if (alarm_data_list.getChildCount() > 0) {
            alarm_data_list.scrollToPosition(0);
            LinearLayoutManager layoutManager = (LinearLayoutManager) alarm_data_list.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        if (listener != null) {
            listener.onHideAlarmTipListener();
        }
        continueReceiving = true;
    }

    /**
     * Shows the empty panel when the list stored by setAlarmData is null or empty, and hides it
     * otherwise.
     */
    public void showAlarmEmptyView(int count, String dateText, int type) {
        if (alarmsListBeans == null || alarmsListBeans.size() == 0) {
            alarm_fragment_no_alarm_ui.setVisibility(VISIBLE);
        } else {
            alarm_fragment_no_alarm_ui.setVisibility(GONE);
        }
    }

    /**
     * Clears the stored list in place and passes null to the adapter, so the stored list must be
     * non-null and initAlarmListView must have run.
     */
    public void showEmptyView() {
        alarmsListBeans.clear();
        alarmsGroupAdapter.setDataSource(null);
        alarm_fragment_no_alarm_ui.setVisibility(VISIBLE);
    }

    public void updateLanguage() {
        alarm_fragment_no_alarm_ui_tv.setText(UIUtils.getString(R.string.TK_NoAlarmMessage));
    }


    public void resetPlayImg() {
        alarmsGroupAdapter.resetPlaying();
    }

    /**
     * Here the empty panel follows the rows passed in, so null or empty data shows the panel even
     * when alarmsListBeans has entries.
     */
    public void setDataSource(List<AlarmsGroup> data) {
        alarmsGroupAdapter.setDataSource(data);
        if (data == null || data.isEmpty()) {
            alarm_fragment_no_alarm_ui.setVisibility(VISIBLE);
        } else {
            alarm_fragment_no_alarm_ui.setVisibility(GONE);
        }
    }

    public void setCurrentPlayItem(AlarmsListBean mAlarmsBean) {
        alarmsGroupAdapter.setCurrentPlayAlarmBean(mAlarmsBean);
    }

    /**
     * An index above 5 stops top receiving: 6 clears continueReceiving, while 5 or less leaves it
     * unchanged. The item lands 30 dp (converted to pixels) below the top, and a null index fails
     * when it is unboxed.
     */
    public void scrollToItem(Integer index) {

        if (index > 5) {
            continueReceiving = false;
        }

        mLayoutManage.scrollToPositionWithOffset(index, DensityUtil.dp2px(30));
    }

    /**
     * Scrolls the list down when the playing row is at or past the last completely visible
     * position. For example, with lastIndex 7 and playIndex 7 it scrolls by that row's measured
     * height, or by 10 px when the row has no attached view; a findPlayIndex result of -1 skips
     * the check.
     */
    public void calculatePlayItemOutScreen() {
        int playIndex = alarmsGroupAdapter.findPlayIndex();
        if (playIndex != -1) {
            int lastIndex = mLayoutManage.findLastCompletelyVisibleItemPosition();
            Log2.i("item out", "lastIndex=" + lastIndex + ",playIndex=" + playIndex);
            if (playIndex >= lastIndex) {
                View itemView = mLayoutManage.findViewByPosition(playIndex);
                int h = itemView != null ? itemView.getMeasuredHeight() : 10;

                alarm_data_list.scrollBy(0, h);
            }
        }
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: request more alarms after the debounce, hide the tip when top receiving
     * resumes, and handle an item's more-button click or row click with its AlarmsListBean.
     */
    public interface AlarmListener {
        void onAlarmLoadMoreListener();

        void onHideAlarmTipListener();

        void onAlarmItemMoreButtonClick(AlarmsListBean pos);

        void onVideoPlayListener(AlarmsListBean mAlarmsListBean);

    }

    /**
     * Posts the work so it runs on the handler's looper even when called from another thread.
     * Panel visibility follows alarmsListBeans, and the adapter refresh is skipped if
     * initAlarmListView has not run.
     */
    public void notifyDataSetChanged() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (alarmsListBeans == null || alarmsListBeans.size() == 0) {
                    alarm_fragment_no_alarm_ui.setVisibility(VISIBLE);
                } else {
                    alarm_fragment_no_alarm_ui.setVisibility(GONE);
                }
                if (alarmsGroupAdapter != null) {
                    alarmsGroupAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Parses a JSON array of alarms with the shared Gson and inserts the whole batch, in its own
     * order, at the front of messageCacheList; for example, a cache [A] plus a batch [B, C]
     * becomes [B, C, A]. A null parse result changes nothing, and malformed JSON makes Gson throw.
     */
    public void messageCacheNotifyAlarm(String strAlarm) {

        List<AlarmsListBean> alarmsListBeanList = CommUtils.getInstant().getGson().fromJson(strAlarm, new TypeToken<List<AlarmsListBean>>() {
        }.getType());

        if (alarmsListBeanList == null) {
            return;
        }

        Log.e("devtrace", "devtrace_p_strAlarm: " + strAlarm);
        messageCacheList.addAll(0, alarmsListBeanList);

        Log.e("devtrace", "devtrace_messageCacheNotifyAlarm: " + messageCacheList.size());
    }

    /**
     * Passes the flag to the refresh layout's no-more-data state; a null Boolean fails when it is
     * unboxed.
     */
    public void setNoMoreData(Boolean isNoMoreData) {
        alarm_fragment_alarms_list_ui_refresh.setNoMoreData(isNoMoreData);
    }
}
