/*
 * Lists the devices of one group as swipeable RecyclerView rows, each with a channel name, device
 * name, thumbnail and a delete button behind the swipe menu. The row count and the data for each
 * row both come from groupListBean's device list, with every entry cast to GroupBean. Status 1
 * marks a row as usable: it is clickable and fully opaque, while any other status dims it to half
 * opacity. Taps on a row go to OnItemClickListener and taps on delete go to OnDeleteItemListener,
 * and both are given the position from the time of binding.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.utils.GlideUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.SwipeMenuView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class GroupDataAdapter extends RecyclerView.Adapter<GroupDataAdapter.MyViewHolder> {

    public GroupListBean groupListBean;
    public List<DeviceInfos> deviceInfos;
    private Context context;
    private OnDeleteItemListener mOnDeleteItemListener;

    public GroupDataAdapter(Context context,GroupListBean groupListBean,List<DeviceInfos> deviceInfos) {
        this.groupListBean = groupListBean;
        this.deviceInfos = deviceInfos;
        WeakReference<Context> weakReference = new WeakReference<>(context);
        this.context = weakReference.get();
    }

    @Override
    public int getItemCount() {
        // A null group or device list gives an empty list instead of an exception.
        if (groupListBean!=null && groupListBean.getDevices() != null){
            return groupListBean.getDevices().size();
        }
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_group_data, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final GroupListBean.GroupBean groupBean = (GroupListBean.GroupBean) groupListBean.getDevices().get(position);

        // An empty channel nickname falls back to the channel label and id, for example
        // "Channel:2".
        if(groupBean.getChannelNickName().length()==0){
            holder.tv_group_data_name.setText(UIUtils.getString(R.string.TK_Channel)+":" + groupBean.getChannelID());
        }else {
            holder.tv_group_data_name.setText(groupBean.getChannelNickName());
        }

        holder.tv_group_data_address.setText(groupBean.getDeviceNickName());

        // The channel name is shown only for device types 2 and 3 or devices with more than one
        // channel; for other devices the device name alone identifies the row.
        if (groupBean.getDeviceType() == 2 || groupBean.getDeviceType() == 3 || groupBean.getChannelNum() > 1) {
            if (holder.tv_group_data_name.getVisibility() == View.GONE) {
                holder.tv_group_data_name.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_group_data_name.setVisibility(View.GONE);
        }

        if (AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail()) {
            // The cached thumbnail path is the icon directory plus device id, underscore, channel
            // id and ".jpg", so device 7, channel 2 gives "7_2.jpg"; if that file is missing, the
            // status-based placeholder is used as in the branch below.
            String s = Util.deviceChannaleIconPath + groupBean.getID() + "_" + groupBean.getChannelID()+ ".jpg";
            File file = new File(s);
            if (file.exists()) {
                GlideUtils.load(context, s, holder.iv_group_data_item_pic,180,180);
            } else {
                if (groupBean.getStatus() == 1) {
                    holder.iv_group_data_item_pic.setImageResource(R.mipmap.avatar_ipc_s);
                } else {
                    holder.iv_group_data_item_pic.setImageResource(R.mipmap.avatar_ipc_off_s);
                }
            }
        } else {
            if (groupBean.getStatus() == 1) {
                holder.iv_group_data_item_pic.setImageResource(R.mipmap.avatar_ipc_s);
            } else {
                holder.iv_group_data_item_pic.setImageResource(R.mipmap.avatar_ipc_off_s);
            }
        }

        // 设置通道是否可点击
        if (groupBean.getStatus() == 1) {
            holder.ll_group_data_item.setClickable(true);
            holder.ll_group_data_item.setAlpha(1);
        } else {
            holder.ll_group_data_item.setClickable(false);
            holder.ll_group_data_item.setAlpha(0.5f);
        }

        holder.tv_home_group_data_delete.setText(UIUtils.getString(R.string.TK_Delete));

        holder.ll_group_data_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind-time position is passed, not the holder's current adapter position.
                if (mOnItemClickListener != null && groupBean.getStatus() == 1)
                    mOnItemClickListener.onItemClick(view, position);
            }
        });

        holder.ll_home_group_data_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the delete callback is called here; onFavoritesItemRedact is not triggered
                // by this adapter.
                if (mOnDeleteItemListener != null)
                    mOnDeleteItemListener.onFavoritesItemDel(position);
            }
        });

        holder.smv_home_group_data.setIos(false).setLeftSwipe(true);


        // 用户类型3时按设备权限(16)决定是否显示删除按钮
        if (AppInfoManager.getInstant().getAppInfo().getUserType() == 3) {
            if (LimitsManager.getInstant().getDeviceHasLimit(groupBean.getID(), -1, 16) == 0) {
                holder.ll_home_group_data_delete.setVisibility(View.VISIBLE);
            } else {
                holder.ll_home_group_data_delete.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 给adapter设置删除要执行的步骤
     *
     * @param mOnDeleteItemListener
     */
    public void setOnDelListener(OnDeleteItemListener mOnDeleteItemListener) {
        this.mOnDeleteItemListener = mOnDeleteItemListener;
    }

    private OnItemClickListener mOnItemClickListener; // 声明自定义的监听接口

    /**
     * 定义点击RecyclerView条目项接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 定义长按RecyclerView条目项接口
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    // 定义收藏列表item里按钮点击事件监听器，参数是当前点击的第几个item
    public interface OnDeleteItemListener {
        void onFavoritesItemDel(int position);

        void onFavoritesItemRedact(int position);
    }


    /**
     * 设置条目点击监听，实现接口回调
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Without a listener, tapping a row does nothing.
        this.mOnItemClickListener = mOnItemClickListener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_group_data_item;
        RoundedImageView iv_group_data_item_pic;
        TextView tv_group_data_name;
        TextView tv_group_data_address;
        SwipeMenuView smv_home_group_data;
        LinearLayout ll_home_group_data_delete;
        TextView tv_home_group_data_delete;

        /**
         * The text and delete colors come from the current ColorManager theme once, when the
         * holder is created.
         */
        public MyViewHolder(View view) {
            super(view);
            ll_group_data_item = view.findViewById(R.id.ll_group_data_item);
            iv_group_data_item_pic = view.findViewById(R.id.iv_group_data_item_pic);
            tv_group_data_name = view.findViewById(R.id.tv_group_data_name);
            tv_group_data_address = view.findViewById(R.id.tv_group_data_address);
            smv_home_group_data = view.findViewById(R.id.smv_home_group_data);
            ll_home_group_data_delete = view.findViewById(R.id.ll_home_group_data_delete);
            tv_home_group_data_delete = view.findViewById(R.id.tv_home_group_data_delete);

            tv_group_data_name.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            tv_group_data_address.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

            tv_home_group_data_delete.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            ll_home_group_data_delete.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
        }
    }
}
