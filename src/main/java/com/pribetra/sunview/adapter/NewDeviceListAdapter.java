/*
 * Shows one row per device in a RecyclerView. onBindViewHolder reads the DeviceInfos at each
 * position and sets the type and online label, the device name and the opacity. It then shows
 * either a single cached thumbnail or a horizontal nested list of channels. The list given to the
 * constructor is the same one read by getItemCount, onBindViewHolder, the click handlers and
 * onItemMove. Holders set their theme colors and click listeners once, when created, and each
 * click looks up the row's current position before calling the OnItemClickListener.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.GlideUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新版频道页中设备列表适配器
 */
public class NewDeviceListAdapter extends RecyclerView.Adapter<NewDeviceListAdapter.MyViewHolder> {

    private Context context;

    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getItemCount throw.
     */
    private List<DeviceInfos> deviceInfos = new ArrayList<>();

    /**
     * Stays null until setOnItemClickListener is called; every use checks for null first, so
     * clicks before then are ignored.
     */
    private NewDeviceListAdapter.OnItemClickListener mOnItemClickListener;


    public NewDeviceListAdapter(Context context, List<DeviceInfos> deviceInfos) {
        this.deviceInfos = deviceInfos;
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        this.context = contextWeakReference.get();
    }

    /**
     * Returns the adapter's own list rather than a copy, so the caller sees the order left by
     * onItemMove and must notify the adapter after changing it.
     */
    public List<DeviceInfos> getDeviceList() {
        return deviceInfos;
    }

    @Override
    public int getItemCount() {
        return deviceInfos.size();
    }

    @Override
    public NewDeviceListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_device_list, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NewDeviceListAdapter.MyViewHolder holder, int position) {
        DeviceInfos deviceInfo = this.deviceInfos.get(position);

        // For types 1 and 2, status 1 gets the online label and every other status, not only 0,
        // gets the offline label.
        if(deviceInfo.getDeviceType()==1){
            if(deviceInfo.getStatus()==1){
                holder.ttf_new_channel_ipc_device_tv.setText(UIUtils.getString(R.string.ttf_ipc_online));
            }else{
                holder.ttf_new_channel_ipc_device_tv.setText(UIUtils.getString(R.string.ttf_ipc_offline));
            }
        }else if(deviceInfo.getDeviceType()==2){
            if(deviceInfo.getStatus()==1){
                holder.ttf_new_channel_ipc_device_tv.setText(UIUtils.getString(R.string.ttf_nvr_online));
            }else{
                holder.ttf_new_channel_ipc_device_tv.setText(UIUtils.getString(R.string.ttf_nvr_offline));
            }
        } else { //未知设备,但是有播放下拉框
            // The channel-count check below sets this visibility again, so for an unknown type the
            // play button stays visible only when the device has two or more channels.
            holder.ttf_gridding_device_play_tv.setVisibility(View.VISIBLE);
            holder.ttf_new_channel_ipc_device_tv.setText(UIUtils.getString(R.string.ttf_device_unknown));
        }
        // Two or more channels show the play dropdown and replace the thumbnail with the nested
        // channel list; this test agrees with the size() > 1 test that later attaches the nested
        // adapter.
        if (deviceInfo.getChannels() != null && deviceInfo.getChannels().size() >= 2) {
            //多通道，显示播放下拉框
            holder.ttf_gridding_device_play_tv.setVisibility(View.VISIBLE);
            //隐藏设备图像，显示多通道列表
            holder.ipc_max_pic_layout.setVisibility(View.GONE);
            holder.rv_new_channel_data.setVisibility(View.VISIBLE);
        } else {
            //单通道
            holder.ttf_gridding_device_play_tv.setVisibility(View.GONE);
            String filePath = null;
            // A thumbnail is shown only when the app setting allows it and the cached file exists;
            // every other case shows the placeholder image with its icon.
            if (AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail()) {
                // Platform type 0 looks for suffix _1 and any other platform for _0; for example,
                // ID 42 on platform 0 gives deviceChannaleIconPath + "42_1.jpg".
                if (deviceInfo.getPlatformType() == 0) {
                    filePath = Util.deviceChannaleIconPath + deviceInfo.getID() + "_1" + ".jpg";
                } else {
                    filePath = Util.deviceChannaleIconPath + deviceInfo.getID() + "_0" + ".jpg";
                }
                File file = new File(filePath);
                if (file.exists()) {
                    //缓存图像不为空，显示缓存图像
                    GlideUtils.load(context, filePath, R.mipmap.video_null_small_min, holder.iv_ipc_max_pic);
                    holder.ttf_ipc_max_pic_icon.setVisibility(View.GONE);
                } else {
                    //缓存图像为空，显示空图像和占位图标
                    holder.iv_ipc_max_pic.setImageResource(R.mipmap.video_null_small_min);
                    holder.ttf_ipc_max_pic_icon.setVisibility(View.VISIBLE);
                }
            } else {
                //设置为不显示缓存图像,显示空图像和占位图标
                holder.iv_ipc_max_pic.setImageResource(R.mipmap.video_null_small_min);
                holder.ttf_ipc_max_pic_icon.setVisibility(View.VISIBLE);
            }
            //设备图像显示，多通道列表隐藏
            holder.ipc_max_pic_layout.setVisibility(View.VISIBLE);
            holder.rv_new_channel_data.setVisibility(View.GONE);
        }
        // An empty nickname falls back to the address when the net link type is 1 and to the UUID
        // otherwise; getNickName must not return null, because length() is called on it.
        if (deviceInfo.getNetLinkType()==1) {
            holder.tv_new_channel_number_value.setText(deviceInfo.getNickName().length() == 0 ? deviceInfo.getAddress() : deviceInfo.getNickName());
        } else {
            holder.tv_new_channel_number_value.setText(deviceInfo.getNickName().length() == 0 ? deviceInfo.getUUID() : deviceInfo.getNickName());
        }
        //设备状态值为0的时候,半透明显示. 设置item title,名称,图像的不透明度为0.5;
        if (deviceInfo.getStatus() == 0) {
            // Only status 0 dims the row, so other offline statuses stay fully opaque. Both
            // branches set all four alphas because holders are reused and would otherwise keep the
            // previous row's values.
            holder.ttf_new_channel_ipc_device_tv.setAlpha(0.5f);
            holder.tv_new_channel_number_value.setAlpha(0.5f);
            holder.rv_new_channel_data.setAlpha(0.5f);
            holder.iv_ipc_max_pic.setAlpha(0.5f);
        } else {
            holder.ttf_new_channel_ipc_device_tv.setAlpha(1.0f);
            holder.tv_new_channel_number_value.setAlpha(1.0f);
            holder.rv_new_channel_data.setAlpha(1.0f);
            holder.iv_ipc_max_pic.setAlpha(1.0f);
        }
        //BR16 项目不显示占位图标
        if (AppTypeUtils.isBR16()) {
            // Runs after the thumbnail logic, so it overrides whatever icon visibility that logic
            // chose.
            holder.ttf_ipc_max_pic_icon.setVisibility(View.GONE);
        }
        //多通道时,给通道列表设置适配器
        if (deviceInfo.getChannels() != null && deviceInfo.getChannels().size() > 1) {
            // Every bind of a multi-channel row builds a new adapter and horizontal layout
            // manager, replacing any left on the reused holder.
            NewChannelDataAdapter adapter = new NewChannelDataAdapter(context, deviceInfo);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.rv_new_channel_data.setLayoutManager(linearLayoutManager);
            holder.rv_new_channel_data.setAdapter(adapter);
            adapter.setOnItemClickListener(new NewChannelDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String title, int secondPos) {
                    if (mOnItemClickListener != null) {
                        // The device is the one captured at bind time, the position is read at
                        // click time, and secondPos is passed as the channel index.
                        mOnItemClickListener.onPreviewingVideo(view, deviceInfo, holder.getBindingAdapterPosition(), secondPos, false);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(NewDeviceListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Collections.swap needs both positions inside the list or it throws
     * IndexOutOfBoundsException. notifyItemMoved lets RecyclerView animate the move without
     * rebinding. For a drag that steps one row at a time, each swap equals a move.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        // 数据交换
        Collections.swap(deviceInfos, fromPosition, toPosition);
        // 更新RecyclerView中Item的位置
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Color strings are read from ColorManager only here, so a later color change reaches only
     * holders created after it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        //item背景布局
        LinearLayout ll_larger_version_favorite_list_item;
        //设备更多
        CustomTypefaceTextView ttf_gridding_device_more_tv;
        //单通道,大版本集中设备设备数据样式（设备图片、icon、设备名称）父布局
        RelativeLayout ipc_max_pic_layout;
        ImageView iv_ipc_max_pic;
        CustomTypefaceTextView ttf_ipc_max_pic_icon;
        RecyclerView rv_new_channel_data;
        //设备播放,设备在线状态
        CustomTypefaceTextView ttf_gridding_device_play_tv, ttf_new_channel_ipc_device_tv;
        //设备名称
        TextView tv_new_channel_number_value;

        //集中设备界面item滚动条
        FrameLayout fl_scroll_bar;
        View scrollbar;

        LinearLayout gridDeviceItemLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_larger_version_favorite_list_item = itemView.findViewById(R.id.ll_larger_version_favorite_list_item);
            ttf_gridding_device_more_tv = itemView.findViewById(R.id.ttf_gridding_device_more_tv);

            ttf_new_channel_ipc_device_tv = itemView.findViewById(R.id.ttf_new_channel_ipc_device_tv);
            tv_new_channel_number_value = itemView.findViewById(R.id.tv_new_channel_number_value);
            ttf_gridding_device_play_tv = itemView.findViewById(R.id.ttf_gridding_device_play_tv);

            ipc_max_pic_layout = itemView.findViewById(R.id.ipc_max_pic_layout);
            iv_ipc_max_pic = itemView.findViewById(R.id.iv_ipc_max_pic);
            ttf_ipc_max_pic_icon = itemView.findViewById(R.id.ttf_ipc_max_pic_icon);
            scrollbar = itemView.findViewById(R.id.scrollbar);
            rv_new_channel_data = itemView.findViewById(R.id.rv_new_channel_data);
            fl_scroll_bar = itemView.findViewById(R.id.fl_scroll_bar);
            gridDeviceItemLayout = itemView.findViewById(R.id.grid_device_item_layout);
            // Color.parseColor throws IllegalArgumentException if a ColorManager value is not a
            // color string it can parse.
            ttf_new_channel_ipc_device_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            ttf_gridding_device_play_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            ttf_gridding_device_more_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            tv_new_channel_number_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            ttf_ipc_max_pic_icon.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
            //集中设备滚动条
            float radius = UIUtils.dip2px(90);
            // GradientDrawable takes eight radii, an x and a y for each corner; repeating one
            // value gives all four corners the same 90dp rounding.
            float[] value = {radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable backGroundGradientDrawableRadius = UIUtils.getGradientDrawable(value, Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
            fl_scroll_bar.setBackground(backGroundGradientDrawableRadius);

            float radiusSroll = UIUtils.dip2px(45);
            // The scrollbar thumb uses half the track's radius and is drawn in Gray3.
            float[] valueSroll = {radiusSroll, radiusSroll, radiusSroll, radiusSroll, radiusSroll, radiusSroll, radiusSroll, radiusSroll};
            GradientDrawable backGroundGradientDrawableRadiusSroll = UIUtils.getGradientDrawable(valueSroll, Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
            scrollbar.setBackground(backGroundGradientDrawableRadiusSroll);
            gridDeviceItemLayout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));

            iv_ipc_max_pic.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Reading the position at click time means rows moved by onItemMove report
                    // where they are now; NO_POSITION means the row is being removed or is not yet
                    // laid out, so the click is dropped.
                    int layoutPosition = getBindingAdapterPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DeviceInfos deviceInfo = deviceInfos.get(layoutPosition);
                    // A thumbnail tap previews channel 0 and passes the tapped view with auto-play
                    // false.
                    mOnItemClickListener.onPreviewingVideo(v, deviceInfo, layoutPosition, 0, false);
                }
            });
            //播放
            ttf_gridding_device_play_tv.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    int layoutPosition = getBindingAdapterPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DeviceInfos deviceInfo = deviceInfos.get(layoutPosition);
                    // The play button passes a null view and auto-play true, and still starts at
                    // channel 0.
                    mOnItemClickListener.onPreviewingVideo(null, deviceInfo, layoutPosition, 0, true);
                }
            });
            //更多
            ttf_gridding_device_more_tv.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    int layoutPosition = getBindingAdapterPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The menu callback gets only the current position, and the listener looks up
                    // the device itself.
                    mOnItemClickListener.onDeviceMenuClick(layoutPosition);
                }
            });
        }
    }


    public interface OnItemClickListener {
        /**
         * 预览设备视频
         * 点击播放按钮时view为空，isAutoPlay为true
         */
        void onPreviewingVideo(View view, DeviceInfos deviceInfo, int position, int channelInfoPosition, boolean isAutoPlay);

        /**
         * 点击设备更多按钮
         */
        void onDeviceMenuClick(int position);
    }
}
