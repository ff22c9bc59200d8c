/*
 * Builds the collapsible favorites section: it inflates its layout, binds and tints the views from
 * ColorManager, and after initAdapter shows groups and their child devices in a vertical
 * RecyclerView driven by GroupListAdapter. Swipe actions on a group (delete it, delete a child
 * device, sort, edit) and clicks on child items come back from the adapter. Each is forwarded to
 * the listener set for it, and events with no listener set are ignored. Callers keep the list in
 * step through notifyFavoritesItem, notifyData or setAdapter, and the first two do nothing until
 * initAdapter has created the adapter.
 */
package com.pribetra.sunview.view.device;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.GroupListAdapter;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.view.OnFavoritesDel;
import com.pribetra.sunview.mvp.view.OnFavoritesDelChildrenDevice;
import com.pribetra.sunview.mvp.view.OnFavoritesDeviceSort;
import com.pribetra.sunview.mvp.view.OnFavoritesItemClick;
import com.pribetra.sunview.mvp.view.OnFavoritesRedact;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LinearDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Registers itself with the adapter for both swipe actions and item clicks, and passes each on to
 * its own optional listener.
 */
public class DeviceFragmentLinearModeFavoritesView extends RelativeLayout implements View.OnClickListener, GroupListAdapter.OnSwipeListener, GroupListAdapter.OnItemClickListener {
    @BindView(R.id.tv_home_favorites)
    CustomTypefaceTextView tv_home_favorites;
    @BindView(R.id.ll_group_spread)
    LinearLayout ll_group_spread;
    @BindView(R.id.tv_home_group_number)
    CustomTypefaceTextView tv_home_group_number;
    @BindView(R.id.ttf_home_group_spread_tv)
    CustomTypefaceTextView ttf_home_group_spread_tv;
    /**
     * Public, so callers can reach the list and its adapter directly as well as through the
     * methods below.
     */
    @BindView(R.id.rv_home_group_list)
    public RecyclerView rv_home_group_list;
    @BindView(R.id.ll_home_favorites)
    LinearLayout ll_home_favorites;

    private Context context;
    public GroupListAdapter groupListAdapter;
    private OnFavoritesDel mOnFavoritesDel;
    private OnFavoritesDelChildrenDevice mOnFavoritesDelChildrenDevice;
    private OnFavoritesDeviceSort mOnFavoritesDeviceSort;
    private OnFavoritesRedact mOnFavoritesRedact;
    private OnFavoritesItemClick mOnFavoritesItemClick;


    public DeviceFragmentLinearModeFavoritesView(Context context) {
        this(context, null);
    }

    public DeviceFragmentLinearModeFavoritesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context).get();
        initView();
        initViewListener();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_device_fragment_linear_mode_favorites, null);
        // Fills the @BindView fields from the inflated tree, so initViewListener can only run
        // after initView.
        ButterKnife.bind(this, view);
        tv_home_favorites.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        tv_home_favorites.setText(UIUtils.getString(R.string.TK_Favorites));
        tv_home_group_number.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        ttf_home_group_spread_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        rv_home_group_list.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        addView(view);
    }

    public void setTextValue() {
        tv_home_favorites.setText(UIUtils.getString(R.string.TK_Favorites));
        // Before initAdapter only the title string is reloaded.
        if (groupListAdapter != null) {
            groupListAdapter.notifyDataSetChanged();
        }
    }

    private void initViewListener() {
        ll_group_spread.setOnClickListener(this);
    }

    /**
     * 更新设备数目
     *
     * @param groupNumber
     */
    public void setDeviceNumber(String groupNumber) {
        tv_home_group_number.setText(groupNumber);
    }

    /**
     * 初始化适配器
     *
     * @param context
     * @param groupChildrenList
     */
    public void initAdapter(Context context, List<GroupListBean> groupList, List<DeviceInfos> groupChildrenList) {
        // The adapter gets both the group list and the flat list of child devices; this view is
        // set as its swipe listener and its click listener.
        groupListAdapter = new GroupListAdapter(context, groupList, groupChildrenList);
        groupListAdapter.setOnSwipeListener(this);
        groupListAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_home_group_list.setLayoutManager(linearLayoutManager);
        // With no item animator, inserts, removals and changes reported through
        // notifyFavoritesItem show at once without the default animations.
        rv_home_group_list.setItemAnimator(null);
        rv_home_group_list.setAdapter(groupListAdapter);
        // Unlike the device list, this divider is added without setNeedToOffset.
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(1);
        linearDividerDecoration.setDividerColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
        rv_home_group_list.addItemDecoration(linearDividerDecoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_spread:
                // Fast repeated taps, as judged by ClickUtils, are dropped so two toggles do not
                // overlap.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // A visible list folds to height 0 over 200 ms and the label shows ttf_item_up; a
                // hidden list is made visible, expanded over 200 ms, and the label shows
                // ttf_item_down.
                if (rv_home_group_list.getVisibility() == View.VISIBLE) {
                    UIUtils.foldAnimation(200L, context, 0, rv_home_group_list);
                    ttf_home_group_spread_tv.setText(UIUtils.getString(R.string.ttf_item_up));
                } else {
                    rv_home_group_list.setVisibility(VISIBLE);
                    UIUtils.expandAnimation(200L, context, rv_home_group_list);
                    ttf_home_group_spread_tv.setText(UIUtils.getString(R.string.ttf_item_down));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新适配器Item
     *
     * @param index     索引
     * @param isInsert  是否插入数据
     * @param isDelData 是否删除数据
     */
    public void notifyFavoritesItem(int index, boolean isInsert, boolean isDelData) {
        // isInsert wins over isDelData: (true, any) reports an insert, (false, true) a removal,
        // and (false, false) a change. For example, notifyFavoritesItem(2, false, true) reports
        // that row 2 was removed. The data lists must already reflect the change when this is
        // called.
        if (groupListAdapter != null) {
            if (!isInsert) {
                if (!isDelData) {
                    groupListAdapter.notifyItemChanged(index);
                } else {
                    groupListAdapter.notifyItemRemoved(index);
                }
            } else {
                groupListAdapter.notifyItemInserted(index);
            }
        }
    }

    public void notifyData() {
        if (groupListAdapter != null) {
            groupListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the current adapter again, forcing a full rebind; before initAdapter this sets a null
     * adapter.
     */
    public void setAdapter() {
        rv_home_group_list.setAdapter(groupListAdapter);
    }

    /**
     * Each swipe callback is forwarded only when its listener has been set.
     */
    @Override
    public void onFavoritesDel(int position) {
        if (mOnFavoritesDel != null) {
            mOnFavoritesDel.onFavoritesDel(position);
        }
    }

    @Override
    public void onFavoritesDelChildrenDevice(int parentPosition, int childPosition) {
        if (mOnFavoritesDelChildrenDevice != null) {
            mOnFavoritesDelChildrenDevice.onFavoritesDelChildrenDevice(parentPosition, childPosition);
        }
    }

    @Override
    public void onFavoritesDeviceSort(int index) {
        if (mOnFavoritesDeviceSort != null) {
            mOnFavoritesDeviceSort.onFavoritesDeviceSort(index);
        }
    }

    @Override
    public void onFavoritesRedact(int index) {
        if (mOnFavoritesRedact != null) {
            mOnFavoritesRedact.onFavoritesRedact(index);
        }
    }

    public void setFavoritesDel(OnFavoritesDel mOnFavoritesDel) {
        this.mOnFavoritesDel = mOnFavoritesDel;
    }

    public void setFavoritesDelChildrenDevice(OnFavoritesDelChildrenDevice mOnFavoritesDelChildrenDevice) {
        this.mOnFavoritesDelChildrenDevice = mOnFavoritesDelChildrenDevice;
    }

    public void setFavoritesDeviceSort(OnFavoritesDeviceSort mOnFavoritesDeviceSort) {
        this.mOnFavoritesDeviceSort = mOnFavoritesDeviceSort;
    }

    public void setFavoritesRedact(OnFavoritesRedact mOnFavoritesRedact) {
        this.mOnFavoritesRedact = mOnFavoritesRedact;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A child item click is forwarded as onPreviewingVideo with the device id and both positions.
     */
    @Override
    public void onItemClick(View v, String deviceId, int parentPosition, int childPosition) {
        if (mOnFavoritesItemClick != null) {
            mOnFavoritesItemClick.onPreviewingVideo(v, deviceId, parentPosition, childPosition);
        }
    }

    /**
     * 设置收藏夹设备监听
     *
     * @param mOnFavoritesItemClick
     */
    public void setOnFavoritesItemClick(OnFavoritesItemClick mOnFavoritesItemClick) {
        this.mOnFavoritesItemClick = mOnFavoritesItemClick;
    }

}
