/*
 * Binds a list of device groups into rows, each with a swipe menu (sort, edit, delete) and a
 * nested vertical RecyclerView of that group's devices, which a GroupDataAdapter fills. The row's
 * arrow toggles the nested list and writes the expanded flag back to the GroupListBean, so a later
 * rebind restores it. A header click or a child device click goes to OnItemClickListener with the
 * group ID and the parent and child positions. Swipe buttons and child deletes go to
 * OnSwipeListener. Both listeners are read at click time, so they can be set after the adapter is
 * attached.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.RVLinearLayoutManager;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LinearDividerDecoration;
import com.pribetra.sunview.view.SwipeMenuView;

import java.lang.ref.WeakReference;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.MyViewHolder> {
    /**
     * Backing list held by reference, not copied; getItemCount and onBindViewHolder index it
     * directly, so it must not be null.
     */
    private List<GroupListBean> groupListBeans;
    private OnItemClickListener mOnItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private Context context;
    /**
     * Handed unchanged to every GroupDataAdapter created while binding rows.
     */
    public List<DeviceInfos> deviceInfos;
    /**
     * Single decoration instance shared by every nested device list.
     */
    private final LinearDividerDecoration linearDividerDecoration;

    public GroupListAdapter(Context context, List<GroupListBean> groupListBeans, List<DeviceInfos> deviceInfos) {
        this.groupListBeans = groupListBeans;
        this.context = new WeakReference<>(context).get();
        this.deviceInfos = deviceInfos;

        linearDividerDecoration = new LinearDividerDecoration(1);
        // The divider colour is parsed from the gray1 string once here, so a later change in
        // ColorManager does not reach it.
        linearDividerDecoration.setDividerColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
    }

    @Override
    public int getItemCount() {
        return groupListBeans.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GroupListBean groupListBean = groupListBeans.get(position);

        // A null or empty group name falls back to the localized TK_MyFavorite text.
        if (groupListBean.getName() == null || groupListBean.getName().equals("")) {
            holder.tv_group_name.setText(UIUtils.getString(R.string.TK_MyFavorite));
        } else {
            holder.tv_group_name.setText(groupListBean.getName());
        }
        // Reapplied on every bind because a recycled holder may come from any row.
        holder.smv_home_group_list
                .setIos(false)
                .setLeftSwipe(true);

        holder.tv_home_group_redact.setText(UIUtils.getString(R.string.TK_Edit));

        holder.tv_home_group_delete.setText(UIUtils.getString(R.string.TK_Delete));

        holder.tv_home_group_sort.setText(UIUtils.getString(R.string.TK_Sort));

        Log.e("devuser", "devuser_onBindViewHolder: " + groupListBean.isClickSpread());
        // The expanded state lives in the bean, not the holder, so a recycled holder shows the
        // state of the group now bound to it.
        if (groupListBean.isClickSpread()) {
            holder.ttf_group_spread_tv.setText(UIUtils.getString(R.string.ttf_item_down));
            holder.rv_group_data.setVisibility(View.VISIBLE);
        } else {
            holder.ttf_group_spread_tv.setText(UIUtils.getString(R.string.ttf_item_right));
            holder.rv_group_data.setVisibility(View.GONE);
        }

        holder.ttf_group_spread_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the nested list's current visibility rather than the bean, then
                // stores the new state in the bean so later binds agree with what is on screen.
                if (holder.rv_group_data.getVisibility() == View.GONE) {
                    holder.ttf_group_spread_tv.setText(UIUtils.getString(R.string.ttf_item_down));
                    holder.rv_group_data.setVisibility(View.VISIBLE);
                    groupListBean.setClickSpread(true);
                } else {
                    holder.ttf_group_spread_tv.setText(UIUtils.getString(R.string.ttf_item_right));
                    holder.rv_group_data.setVisibility(View.GONE);
                    groupListBean.setClickSpread(false);
                }
            }
        });

        holder.ll_group_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Child position -1 marks a click on the group header itself; position is the
                    // value captured at bind time.
                    mOnItemClickListener.onItemClick(null, groupListBean.getID(), position, -1);
                }
            }
        });

        List<GroupListBean.GroupBean> devices = groupListBean.getDevices();

        // INVISIBLE rather than GONE keeps the arrow's space, so names of empty groups stay
        // aligned with the others.
        if (devices != null && devices.size() > 0) {
            holder.ttf_group_spread_tv.setVisibility(View.VISIBLE);
        } else {
            holder.ttf_group_spread_tv.setVisibility(View.INVISIBLE);
        }

        //设置设备列表
        GroupDataAdapter groupDataAdapter = new GroupDataAdapter(context, groupListBean, deviceInfos);
        // A fresh adapter and layout manager are built on every bind, so the nested list always
        // reflects this group's current device list.
        RVLinearLayoutManager linearLayoutManager = new RVLinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        holder.rv_group_data.setLayoutManager(linearLayoutManager);
        holder.rv_group_data.setAdapter(groupDataAdapter);
        // Removing before adding keeps the shared decoration from being attached twice to a
        // recycled nested list, which would draw each divider twice.
        holder.rv_group_data.removeItemDecoration(linearDividerDecoration);
        holder.rv_group_data.addItemDecoration(linearDividerDecoration);
        // Child clicks are re-reported with the group ID and the parent position, so one listener
        // handles both levels.
        groupDataAdapter.setOnItemClickListener(new GroupDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int childPosition) {
                if (GroupListAdapter.this.mOnItemClickListener != null) {
                    GroupListAdapter.this.mOnItemClickListener.onItemClick(null, groupListBean.getID(), position, childPosition);
                }
            }
        });

        // Only the delete callback is forwarded; the child edit callback does nothing.
        groupDataAdapter.setOnDelListener(new GroupDataAdapter.OnDeleteItemListener() {
            @Override
            public void onFavoritesItemDel(int childPosition) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFavoritesDelChildrenDevice(position, childPosition);
                }
            }

            @Override
            public void onFavoritesItemRedact(int childPosition) {

            }
        });

        // With fewer than two devices there is nothing to reorder, so sort is hidden. For user
        // type 3, edit and delete show only when getDeviceHasLimit(groupID, -1, 16) returns 0.
        // Example: a one-device group with a result of 1 hides all three buttons.
        if (devices == null || groupListBean.getDevices().size() < 2) {
            holder.ll_home_group_sort.setVisibility(View.GONE);
            if (AppInfoManager.getInstant().getAppInfo().getUserType() == 3) {
                int actionVisibility = LimitsManager.getInstant().getDeviceHasLimit(groupListBean.getID(), -1, 16) == 0 ? View.VISIBLE : View.GONE;
                holder.ll_home_group_redact.setVisibility(actionVisibility);
                holder.ll_home_group_delete.setVisibility(actionVisibility);
            }
        } else {
            // With two or more devices, user type 3 gets all three buttons or none from the same
            // check. Any other user type only has sort made visible.
            if (AppInfoManager.getInstant().getAppInfo().getUserType() == 3) {
                if (LimitsManager.getInstant().getDeviceHasLimit(groupListBean.getID(), -1, 16) == 0) {
                    holder.ll_home_group_sort.setVisibility(View.VISIBLE);
                    holder.ll_home_group_redact.setVisibility(View.VISIBLE);
                    holder.ll_home_group_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_home_group_sort.setVisibility(View.GONE);
                    holder.ll_home_group_redact.setVisibility(View.GONE);
                    holder.ll_home_group_delete.setVisibility(View.GONE);
                }
            } else {
                holder.ll_home_group_sort.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }


    /**
     * Views are looked up, coloured and wired once per holder. The swipe buttons read
     * getBindingAdapterPosition at click time instead of a position captured at bind time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_group_item;//根
        CustomTypefaceTextView ttf_group_spread_tv;//展开
        ImageView iv_group_item_pic;//分组图片
        TextView tv_group_name;//名字

        RecyclerView rv_group_data;

        SwipeMenuView smv_home_group_list;

        LinearLayout ll_home_group_sort;
        TextView tv_home_group_sort;

        LinearLayout ll_home_group_redact;
        TextView tv_home_group_redact;

        LinearLayout ll_home_group_delete;
        TextView tv_home_group_delete;

        CustomTypefaceTextView ttf_group_sort_tv;
        CustomTypefaceTextView ttf_group_edit_tv;
        CustomTypefaceTextView ttf_group_delete_tv;


        public MyViewHolder(View itemView) {
            super(itemView);

            ll_group_item = itemView.findViewById(R.id.ll_group_item);
            ttf_group_spread_tv = itemView.findViewById(R.id.ttf_group_spread_tv);
            iv_group_item_pic = itemView.findViewById(R.id.iv_group_item_pic);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            rv_group_data = itemView.findViewById(R.id.rv_group_data);

            smv_home_group_list = itemView.findViewById(R.id.smv_home_group_list);

            ll_home_group_sort = itemView.findViewById(R.id.ll_home_group_sort);
            tv_home_group_sort = itemView.findViewById(R.id.tv_home_group_sort);

            ll_home_group_redact = itemView.findViewById(R.id.ll_home_group_redact);
            tv_home_group_redact = itemView.findViewById(R.id.tv_home_group_redact);

            ll_home_group_delete = itemView.findViewById(R.id.ll_home_group_delete);
            tv_home_group_delete = itemView.findViewById(R.id.tv_home_group_delete);

            ttf_group_sort_tv = itemView.findViewById(R.id.ttf_group_sort_tv);
            ttf_group_edit_tv = itemView.findViewById(R.id.ttf_group_edit_tv);
            ttf_group_delete_tv = itemView.findViewById(R.id.ttf_group_delete_tv);

            initColor();
            // The menu closes after each button press even when no listener is set. If the item
            // was removed, the forwarded position can be RecyclerView.NO_POSITION (-1).
            ll_home_group_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GroupListAdapter.this.mOnSwipeListener != null) {
                        GroupListAdapter.this.mOnSwipeListener.onFavoritesDeviceSort(MyViewHolder.this.getBindingAdapterPosition());
                    }
                    MyViewHolder.this.smv_home_group_list.quickClose();
                }
            });

            ll_home_group_redact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GroupListAdapter.this.mOnSwipeListener != null) {
                        GroupListAdapter.this.mOnSwipeListener.onFavoritesRedact(MyViewHolder.this.getBindingAdapterPosition());
                    }
                    MyViewHolder.this.smv_home_group_list.quickClose();
                }
            });

            ll_home_group_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GroupListAdapter.this.mOnSwipeListener != null) {
                        GroupListAdapter.this.mOnSwipeListener.onFavoritesDel(MyViewHolder.this.getBindingAdapterPosition());
                    }
                    MyViewHolder.this.smv_home_group_list.quickClose();
                }
            });
        }

        /**
         * Each colour string is parsed on every holder creation; Color.parseColor throws
         * IllegalArgumentException for a malformed value.
         */
        private void initColor() {
            ttf_group_spread_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            tv_group_name.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

            tv_home_group_sort.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            tv_home_group_redact.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            tv_home_group_delete.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

            ttf_group_sort_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            ttf_group_edit_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            ttf_group_delete_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

            ll_home_group_sort.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
            ll_home_group_redact.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
            ll_home_group_delete.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
        }
    }

    /**
     * homePosition is the group row's adapter position; devicePosition is the index within that
     * group's nested device list.
     */
    public interface OnSwipeListener {
        void onFavoritesRedact(int homePosition);

        void onFavoritesDel(int homePosition);

        void onFavoritesDeviceSort(int homePosition);

        void onFavoritesDelChildrenDevice(int homePosition, int devicePosition);

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public interface OnItemClickListener {
        /**
         * back carries the group ID. This adapter always passes a null view, and childPosition is
         * -1 for a header click.
         */
        void onItemClick(View view, String back, int parentPosition, int childPosition);

    }
}
