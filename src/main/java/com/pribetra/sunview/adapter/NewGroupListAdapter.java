/*
 * Shows one card per group. onBindViewHolder sets the group name, using a fallback label when the
 * name is null or empty, and the number of devices in the group. The cover image comes from the
 * cached thumbnail of the group's first device, or is a placeholder. Holders set their rounded
 * background and theme colors once, when created. A click listener set on each bind reports the
 * group ID and the bound position to the OnItemClickListener, if one has been set.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.PhotoUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 新版频道页中组列表适配器
 */
public class NewGroupListAdapter extends RecyclerView.Adapter<NewGroupListAdapter.MyViewHolder> {

    private Context context;

    /**
     * The list is kept as given, not copied; a null list makes getItemCount throw.
     */
    private List<GroupListBean> groupListBeans;

    private NewGroupListAdapter.OnItemClickListener mOnItemClickListener;

    public NewGroupListAdapter(Context context, List<GroupListBean> groupListBeans) {
        this.groupListBeans = groupListBeans;
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        this.context = contextWeakReference.get();
    }

    @Override
    public int getItemCount() {
        return groupListBeans.size();
    }

    @Override
    public NewGroupListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type; every card uses the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_group_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewGroupListAdapter.MyViewHolder holder, int position) {
        GroupListBean groupListBean = this.groupListBeans.get(position);
        // A null or empty name shows the TK_MyFavorite string instead.
        if (groupListBean.getName() != null && !groupListBean.getName().equals("")) {
            holder.tv_new_group_name.setText(groupListBean.getName());
        } else {
            holder.tv_new_group_name.setText(UIUtils.getString(R.string.TK_MyFavorite));
        }
        // A null or empty device list shows the placeholder with a count of 0.
        if (groupListBean.getDevices() != null && groupListBean.getDevices().size() > 0) {
            GroupListBean.GroupBean groupBean = groupListBean.getDevices().get(0);
            //以第一个设备的缩略图作为组封面
            if (AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail() && null != groupBean) {
                // The file name is the device ID, an underscore, the channel ID and .jpg; for
                // example, ID 7 and channel 2 give deviceChannaleIconPath + "7_2.jpg".
                String filePath = Util.deviceChannaleIconPath + groupBean.getID() + "_" + groupBean.getChannelID() + ".jpg";
                File file = new File(filePath);
                if (file.exists()) {
                    holder.ttf_ipc_max_pic_icon.setVisibility(View.GONE);
                    // The file is decoded on each bind, inside onBindViewHolder, with 300.0f
                    // passed to PhotoUtils.getBitmapFormPath.
                    Bitmap bitmap = PhotoUtils.getBitmapFormPath(filePath, 300.0f);
                    holder.iv_new_group_item_pic.setImageBitmap(bitmap);
                } else {
                    holder.ttf_ipc_max_pic_icon.setVisibility(View.VISIBLE);
                    holder.iv_new_group_item_pic.setImageResource(R.mipmap.video_null_small_min);
                }
            } else {
                holder.ttf_ipc_max_pic_icon.setVisibility(View.VISIBLE);
                holder.iv_new_group_item_pic.setImageResource(R.mipmap.video_null_small_min);
            }
            // The count is the size of the device list, so it includes entries after the first
            // even if they are null.
            holder.tv_new_group_number.setText(groupListBean.getDevices().size() + "");
        } else {
            holder.ttf_ipc_max_pic_icon.setVisibility(View.VISIBLE);
            holder.iv_new_group_item_pic.setImageResource(R.mipmap.video_null_small_min);
            holder.tv_new_group_number.setText("0");
        }
        //BR16 项目不显示占位图标
        if (AppTypeUtils.isBR16()) {
            // Runs last, so it hides the icon even where the cover logic above showed it.
            holder.ttf_ipc_max_pic_icon.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and uses the bean and position from that bind; -1
        // is always passed as inContentIndex.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, groupListBean.getID(), position, -1);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        //item背景布局
        LinearLayout ll_larger_version_group_list;
        //默认设备图片
        CustomTypefaceTextView ttf_new_group_pic_tv, ttf_ipc_max_pic_icon;
        //设备图像icon
        RelativeLayout ipc_max_pic_layout;
        RoundedImageView iv_new_group_item_pic;
        //标题，标注
        TextView tv_new_group_name, tv_new_group_number;
        public MyViewHolder(View itemView) {
            super(itemView);
            //默认背景为大圆角
            int px_15 = UIUtils.dip2px(15);
            int px_5 = UIUtils.dip2px(5);
            // Radii go top-left, top-right, bottom-right, bottom-left, each as an x and y pair, so
            // the top corners get 15dp and the bottom corners 5dp.
            float[] cornerRadii = new float[]{px_15, px_15, px_15, px_15, px_5, px_5, px_5, px_5};
            int resultValue = Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1());
            GradientDrawable gradientDrawable = UIUtils.getGradientDrawable(cornerRadii, resultValue);
            itemView.setBackground(gradientDrawable);
            ll_larger_version_group_list = itemView.findViewById(R.id.ll_larger_version_group_list);
            iv_new_group_item_pic = itemView.findViewById(R.id.iv_new_group_item_pic);
            ttf_new_group_pic_tv = itemView.findViewById(R.id.ttf_new_group_pic_tv);
            tv_new_group_name = itemView.findViewById(R.id.tv_new_group_name);
            tv_new_group_number = itemView.findViewById(R.id.tv_new_group_number);
            ipc_max_pic_layout = itemView.findViewById(R.id.ipc_max_pic_layout);
            ttf_ipc_max_pic_icon = itemView.findViewById(R.id.ttf_ipc_max_pic_icon);
            //允许项目换肤
            initColor();
        }

        /**
         * Colors are read once per holder, so existing holders keep old colors after a
         * ColorManager change; a color string it cannot parse makes Color.parseColor throw
         * IllegalArgumentException.
         */
        private void initColor() {
            tv_new_group_name.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            tv_new_group_number.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            ttf_new_group_pic_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            ttf_ipc_max_pic_icon.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击组item
         */
        void onItemClick(View view, String groupID, int outContentIndex, int inContentIndex);
    }
}
