/*
 * A custom frame view that shows a "Devices" title above a vertical RecyclerView of device rows,
 * with drag-and-drop reordering. The constructor inflates the layout and binds the views.
 * initAdapter then installs the adapter and a fresh ItemTouchHelper. Row moves are applied to the
 * adapter while dragging. After a drag ends, the new order is saved through DeviceManager, synced
 * to the cloud and reported to the drag listener. Row menu and video-preview clicks are passed on
 * to the OnDeviceItemClick set by the host; they are dropped while none is set.
 */
package com.pribetra.sunview.view.device;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetra.sunview.Listener.DeviceItemDragListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.NewDeviceListAdapter;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.mvp.view.OnDeviceItemClick;
import com.pribetra.sunview.mvp.view.OnDeviceMenuClickListener;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.rv.CuLinearLayoutManager;
import com.pribetra.sunview.view.rv.DeviceDragGridItemHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeviceFragmentGridModeDeviceView extends FrameLayout implements OnDeviceMenuClickListener, NewDeviceListAdapter.OnItemClickListener {

    private OnDeviceItemClick mOnDeviceItemClick;

    @BindView(R.id.tv_home_grid_device)
    CustomTypefaceTextView tv_home_grid_device;
    @BindView(R.id.rv_new_device_list)
    RecyclerView rv_new_device_list;
    NewDeviceListAdapter newDeviceListAdapter;

    /**
     * Held weakly; both initView and initAdapter read it through get(), so the context must still
     * be alive while they run.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * Kept as a field so that a later initAdapter call can detach the previous helper before it
     * attaches a new one.
     */
    ItemTouchHelper itemTouchHelper = null;

    private DeviceItemDragListener deviceItemDragListener;

    public DeviceFragmentGridModeDeviceView(Context context) {
        this(context, null);
    }

    public DeviceFragmentGridModeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextWeakReference = new WeakReference<Context>(context);

        initView();
    }

    /**
     * Must run before setTextValue and topDevice, because both use newDeviceListAdapter directly.
     * The adapter reports clicks back to this view.
     */
    public void initAdapter(Context context, List<DeviceInfos> homeDeviceListBeans,DeviceItemDragListener dragListener){
        newDeviceListAdapter = new NewDeviceListAdapter(context,homeDeviceListBeans);
        newDeviceListAdapter.setOnItemClickListener(this);
        deviceItemDragListener = dragListener;
        CuLinearLayoutManager linearLayoutManager = new CuLinearLayoutManager(contextWeakReference.get());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_new_device_list.setLayoutManager(linearLayoutManager);
        rv_new_device_list.setAdapter(newDeviceListAdapter);

        // Without this detach, a second initAdapter call would leave the old helper attached as
        // well, and each drag gesture would be handled twice.
        if(itemTouchHelper != null){
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = getItemTouchHelper();
        itemTouchHelper.attachToRecyclerView(rv_new_device_list);
    }
    /**
     * The callback keeps the adapter's list order in step with the finger while dragging. Saving
     * the order happens only once, in onDragEnd.
     */
    private ItemTouchHelper getItemTouchHelper(){
        DeviceDragGridItemHelper.OnItemMoveListener onItemMoveListener = new DeviceDragGridItemHelper.OnItemMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                newDeviceListAdapter.onItemMove(fromPosition,toPosition);
                return true;
            }

            @Override
            public void onDragEnd() {
                // getHandler() needs the view to be attached to a window. The 200 ms delay runs
                // the save after the drop has finished.
                getHandler().postDelayed(() -> {
                    int sortRet = DeviceManager.getInstant().sortDevicesByIDList(newDeviceListAdapter.getDeviceList());
                    // A negative result from sortDevicesByIDList skips both the cloud sync and the
                    // listener callback. Zero or more counts as success.
                    if (sortRet >= 0) {
                        HttpRequest.getInstance().onCollectSyncDevToCloud();
                        deviceItemDragListener.onItemDragSortSucceed(1);
                    }
                },200);
            }
        };
        DeviceDragGridItemHelper deviceDragGridItemHelper = new DeviceDragGridItemHelper(onItemMoveListener);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(deviceDragGridItemHelper);
        return itemTouchHelper;
    }
    /**
     * The layout is inflated with no parent and then added as this frame's only child. ButterKnife
     * looks up the bound fields inside that inflated view. Color.parseColor throws
     * IllegalArgumentException if the theme's text1 value is not a valid colour string.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_device_fragment_grid_mode_device, null);
        ButterKnife.bind(this,view);
        tv_home_grid_device.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        tv_home_grid_device.setText(UIUtils.getString(R.string.TK_Devices));
        addView(view);
    }

    /**
     * Re-reads the localized label and rebinds every row, for example after a language change.
     */
    public void setTextValue(){
        tv_home_grid_device.setText(UIUtils.getString(R.string.TK_Devices));
        newDeviceListAdapter.notifyDataSetChanged();
    }

    public void notifyItem(int position){
        if(rv_new_device_list != null && rv_new_device_list.getAdapter() != null) {
            rv_new_device_list.getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Unlike notifyItem, there is no null check here, so an adapter must already be set on the
     * list.
     */
    public void notifyData(){
        rv_new_device_list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Setting the adapter again makes the RecyclerView drop its current rows and bind them afresh.
     */
    public void setAdapter(){
        rv_new_device_list.setAdapter(newDeviceListAdapter);
    }

    @Override
    public void onDeviceMenuClick(int position) {
        if(mOnDeviceItemClick != null){
            mOnDeviceItemClick.onDeviceMenuClick(position);
        }
    }

    @Override
    public void onPreviewingVideo(View v, DeviceInfos homeDeviceListBean, int cameraID, int bgImgStatus, boolean isGuide) {
        if(mOnDeviceItemClick != null){
            mOnDeviceItemClick.onPreviewingVideo(v,homeDeviceListBean,cameraID,bgImgStatus,isGuide);
        }
    }

    public void setOnDeviceItemClick(OnDeviceItemClick onDeviceItemClick){
        this.mOnDeviceItemClick = onDeviceItemClick;
    }

    /**
     * Both arguments are ignored; the whole list is simply redrawn.
     */
    public void topDevice(int fromPosition, String toUid){
        newDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * GONE also frees the title's space in the layout, so the list moves up.
     */
    public void setHomeDeviceTitleLayoutVisible(boolean isVisible) {
        if (isVisible) {
            tv_home_grid_device.setVisibility(VISIBLE);
        } else {
            tv_home_grid_device.setVisibility(GONE);
        }
    }
}
