/*
 * Builds the collapsible device section of a list screen: it inflates its own layout, binds and
 * tints the child views from the shared ColorManager palette, and after initAdapter shows the
 * devices in a vertical RecyclerView driven by DeviceListAdapter. Menu, preview, delete and modify
 * events from the adapter are passed on to the listeners given through the setters. Drag
 * reordering runs through an ItemTouchHelper built around DeviceDragItemHelper. Each move reorders
 * the adapter. When a drag ends, the new order goes to DeviceManager and, if accepted, is synced
 * to the cloud and reported to the drag listener. initAdapter must run before dragging,
 * setTextValue or topDevice, since those use the adapter and helper it creates.
 */
package com.pribetra.sunview.view.device;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetra.sunview.Listener.DeviceItemDragListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.DeviceListAdapter;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.mvp.view.OnDeleteDevice;
import com.pribetra.sunview.mvp.view.OnDeviceItemClick;
import com.pribetra.sunview.mvp.view.OnModifyDevice;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LinearDividerDecoration;
import com.pribetra.sunview.view.rv.CuLinearLayoutManager;
import com.pribetra.sunview.view.rv.DeviceDragItemHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Acts as its own click handler for the fold toggle and as the adapter's item listener, so adapter
 * events reach the outer listeners only through the forwarding methods below.
 */
public class DeviceFragmentLinearModeDeviceView extends FrameLayout implements View.OnClickListener, DeviceListAdapter.OnDeviceItemClickListener {
    @BindView(R.id.tv_home_device)
    CustomTypefaceTextView tv_home_device;
    @BindView(R.id.ll_device_data)
    LinearLayout ll_device_data;
    @BindView(R.id.tv_device_num)
    CustomTypefaceTextView tv_device_num;
    @BindView(R.id.ttf_home_data_spread_tv)
    CustomTypefaceTextView ttf_home_data_spread_tv;
    @BindView(R.id.rv_device_list)
    RecyclerView rv_device_list;

    @BindView(R.id.home_device_title_layout)
    LinearLayout homeDeviceTitleLayout;

    /**
     * Stays null until initAdapter runs.
     */
    DeviceListAdapter deviceListAdapter;
    Context context;
    /**
     * Read only in initView to get the layout inflater.
     */
    private WeakReference<Context> contextWeakReference;
    private OnDeviceItemClick mOnDeviceItemClick;
    private OnModifyDevice mOnModifyDevice;
    private OnDeleteDevice mOnDeleteDevice;
    /**
     * Set by initAdapter and told about a drag only after DeviceManager accepts the new order.
     */
    private DeviceItemDragListener deviceItemDragListener;
    /**
     * Kept so that startDrag can ask the same helper to begin a drag on the itemTouchHelper it
     * backs.
     */
    private DeviceDragItemHelper deviceDragItemHelper;
    
    // ItemTouchHelper实例
    private ItemTouchHelper itemTouchHelper;

    public DeviceFragmentLinearModeDeviceView(Context context) {
        this(context, null);
    }

    public DeviceFragmentLinearModeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contextWeakReference = new WeakReference<>(context);
        // initView must come first, because the views that initViewListener registers on are bound
        // by ButterKnife inside initView.
        initView();
        initViewListener();
    }

    private void initViewListener() {
        ll_device_data.setOnClickListener(this);
        ttf_home_data_spread_tv.setOnClickListener(this);
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and attached to this FrameLayout by addView at
        // the end of initView.
        View view = layoutInflater.inflate(R.layout.view_device_fragment_linear_mode_device, null);
        // Fills the @BindView fields from the inflated tree; any field read before this line is
        // still null.
        ButterKnife.bind(this, view);
        tv_home_device.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        tv_home_device.setText(UIUtils.getString(R.string.TK_Devices));
        tv_device_num.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        ttf_home_data_spread_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        rv_device_list.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ttf_home_data_spread_tv:
                // Taps that ClickUtils reports as a fast double click are dropped, so a new fold
                // or expand animation does not start over a running one.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // A visible list is folded to height 0 over 200 ms and the label shows
                // ttf_item_up; a hidden list is expanded over 200 ms and the label shows
                // ttf_item_down.
                if (rv_device_list.getVisibility() == View.VISIBLE) {
                    UIUtils.foldAnimation(200L, context, 0, rv_device_list);
                    ttf_home_data_spread_tv.setText(UIUtils.getString(R.string.ttf_item_up));
                } else {
                    // The list is made visible before expandAnimation so the expansion runs on a
                    // shown view.
                    rv_device_list.setVisibility(VISIBLE);
                    UIUtils.expandAnimation(200L, context, rv_device_list);
                    ttf_home_data_spread_tv.setText(UIUtils.getString(R.string.ttf_item_down));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is built with the passed context, but the layout manager uses the context saved
     * by the constructor.
     */
    public void initAdapter(Context context, List<DeviceInfos> deviceList, DeviceItemDragListener deviceItemDragListener) {
        deviceListAdapter = new DeviceListAdapter(context, deviceList);
        deviceListAdapter.setOnDeviceItemClickListener(this);
        this.deviceItemDragListener = deviceItemDragListener;
        CuLinearLayoutManager linearLayoutManager = new CuLinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_device_list.setLayoutManager(linearLayoutManager);
        rv_device_list.setAdapter(deviceListAdapter);
        LinearDividerDecoration decoration = new LinearDividerDecoration(1);
        decoration.setDividerColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
        decoration.setNeedToOffset(true);
        rv_device_list.addItemDecoration(decoration);
        
        // 初始化拖拽功能
        itemTouchHelper = getItemTouchHelper();
        // The touch helper is attached after the adapter is set, so it works on rows from
        // deviceListAdapter.
        itemTouchHelper.attachToRecyclerView(rv_device_list);
    }

    // 创建拖拽用的ItemTouchHelper
    private ItemTouchHelper getItemTouchHelper() {
        // Each move is applied to the adapter's list at once, and true is returned for every move,
        // so no move is refused here.
        deviceDragItemHelper = new DeviceDragItemHelper(new DeviceDragItemHelper.OnItemMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                deviceListAdapter.onItemMove(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onDragEnd() {
                // About 200 ms after the drag ends, the adapter's current order is passed to
                // DeviceManager. A result of 0 or more means the order was accepted; then the
                // collected devices are synced to the cloud and the drag listener is told with 0.
                // A negative result leaves the cloud and the listener untouched. getHandler() is
                // non-null only while the view is attached to a window.
                getHandler().postDelayed(() -> {
                    int  result = DeviceManager.getInstant().sortDevicesByIDList(deviceListAdapter.getDeviceList());
                    if (result >= 0) {
                        HttpRequest.getInstance().onCollectSyncDevToCloud();
                        deviceItemDragListener.onItemDragSortSucceed(0);
                    }
                }, 200);
            }
        });

        return new ItemTouchHelper(deviceDragItemHelper);
    }

    /**
     * Reloads the title string and redraws every row; initAdapter must have run first.
     */
    public void setTextValue() {
        tv_home_device.setText(UIUtils.getString(R.string.TK_Devices));
       deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores the call when the list or its adapter is missing.
     */
    public void notifyItem(int position) {
        if (rv_device_list == null || rv_device_list.getAdapter() == null) {
            return;
        }
        rv_device_list.getAdapter().notifyItemChanged(position);
    }

    /**
     * Unlike notifyItem this has no guard, so the list must already have an adapter.
     */
    public void notifyData() {
        rv_device_list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Sets the existing adapter again, which makes the RecyclerView rebind all rows.
     */
    public void setAdapter() {
        rv_device_list.setAdapter(deviceListAdapter);
    }

    public void setTextNumber(String number) {
        tv_device_num.setText(number);
    }

    @Override
    public void onDeviceMenuClick(int position) {
        if (mOnDeviceItemClick != null) {
            mOnDeviceItemClick.onDeviceMenuClick(position);
        }
    }

    @Override
    public void onPreviewingVideo(View v, DeviceInfos deviceInfos, int parentPosition, int childPosition, boolean flag) {
        if (mOnDeviceItemClick != null) {
            mOnDeviceItemClick.onPreviewingVideo(v, deviceInfos, parentPosition, childPosition, flag);
        }
    }

    /**
     * Delete and modify go to their listeners without a null check, so setOnDeleteDevice and
     * setOnModifyDevice must be called before the adapter can raise these events.
     */
    @Override
    public void onDeleteDevice(int position) {
        mOnDeleteDevice.onDeleteDevice(position);
    }

    @Override
    public void onModifyDevice(DeviceInfos deviceInfos, int position) {
        mOnModifyDevice.onModifyDevice(deviceInfos, position);
    }

    public void setOnDeviceItemClick(OnDeviceItemClick mOnDeviceItemClick) {
        this.mOnDeviceItemClick = mOnDeviceItemClick;
    }

    public void setOnModifyDevice(OnModifyDevice mOnModifyDevice) {
        this.mOnModifyDevice = mOnModifyDevice;
    }

    public void setOnDeleteDevice(OnDeleteDevice mOnDeleteDevice) {
        this.mOnDeleteDevice = mOnDeleteDevice;
    }

    /**
     * Redraws the whole list.
     */
    public void topDevice(int deviceSize, String index) {
       deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden title row takes no space.
     */
    public void setHomeDeviceTitleLayoutVisible(boolean isFavoritesVisible) {
        if(isFavoritesVisible){
            homeDeviceTitleLayout.setVisibility(VISIBLE);
        }else{
            homeDeviceTitleLayout.setVisibility(GONE);
        }
    }


    /**
     * When isFlexibility is true, the drag waits until the list has handled its pending work and
     * then another 200 ms; otherwise it starts at once.
     */
    @Override
    public void onDragViewHolder(int index, boolean isFlexibility) {
        if (deviceListAdapter == null) {
            return;
        }
        
        if (isFlexibility) {
            // 延迟启动拖拽
            rv_device_list.post(() -> {
                postDelayed(() -> startDrag(index, isFlexibility), 200);
            });
        } else {
            startDrag(index, isFlexibility);
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, for example
     * one scrolled off screen, and then no drag starts. The helper receives the inverse of
     * isFlexibility. Only the delayed path resets the touch origin afterwards.
     */
    private void startDrag(int index, boolean isFlexibility) {
        // 直接通过position获取ViewHolder
        RecyclerView.ViewHolder viewHolder = rv_device_list.findViewHolderForAdapterPosition(index);
        if (viewHolder != null) {
            deviceDragItemHelper.startDragAfterLongPress(itemTouchHelper, viewHolder, !isFlexibility);

            // 延迟拖拽时更新触摸位置
            if (isFlexibility) {
                updateItemTouchHelperPosition(viewHolder);
            }
        }
    }

    /**
     * Uses reflection on ItemTouchHelper's private fields to re-anchor the drag on the row itself.
     * The initial touch becomes the row's center, the selected start becomes its top-left corner,
     * and the drag offsets are zeroed. Example: a row at left 0, top 300, width 1080, height 200
     * gives touch (540, 400) and start (0, 300).
     */
    private void updateItemTouchHelperPosition(RecyclerView.ViewHolder viewHolder) {
        try {
            // 使用反射获取ItemTouchHelper的私有字段
            Field mInitialTouchXField = ItemTouchHelper.class.getDeclaredField("mInitialTouchX");
            Field mInitialTouchYField = ItemTouchHelper.class.getDeclaredField("mInitialTouchY");
            mInitialTouchXField.setAccessible(true);
            mInitialTouchYField.setAccessible(true);

            // 设置新的初始触摸位置
            View itemView = viewHolder.itemView;
            // Dividing by 2f keeps half-pixel centers, so a 201-pixel-wide row gives an offset of
            // 100.5.
            float touchX = itemView.getLeft() + itemView.getWidth() / 2f;
            float touchY = itemView.getTop() + itemView.getHeight() / 2f;

            mInitialTouchXField.set(itemTouchHelper, touchX);
            mInitialTouchYField.set(itemTouchHelper, touchY);

            // 也需要更新selectedStartX和selectedStartY
            Field mSelectedStartXField = ItemTouchHelper.class.getDeclaredField("mSelectedStartX");
            Field mSelectedStartYField = ItemTouchHelper.class.getDeclaredField("mSelectedStartY");
            mSelectedStartXField.setAccessible(true);
            mSelectedStartYField.setAccessible(true);

            mSelectedStartXField.set(itemTouchHelper, (float) itemView.getLeft());
            mSelectedStartYField.set(itemTouchHelper, (float) itemView.getTop());

            // 重置dx和dy
            Field mDxField = ItemTouchHelper.class.getDeclaredField("mDx");
            Field mDyField = ItemTouchHelper.class.getDeclaredField("mDy");
            mDxField.setAccessible(true);
            mDyField.setAccessible(true);
            // Zeroing the offsets means the row first draws at its own place instead of jumping by
            // the distance moved before the delay.
            mDxField.set(itemTouchHelper, 0f);
            mDyField.set(itemTouchHelper, 0f);

            Log.i("Drag_TAG", "更新触摸位置 - X: " + touchX + ", Y: " + touchY);
        } catch (Exception e) {
            Log.e("Drag_TAG", "更新触摸位置失败", e);
        }
    }

}
