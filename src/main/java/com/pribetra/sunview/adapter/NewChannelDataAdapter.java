/*
 * Shows one device's channels as thumbnail tiles, one row for each entry of
 * DeviceInfos.getChannels(). Binding dims offline channels. When thumbnails are enabled and a
 * cached JPEG named from the device and channel IDs exists, it loads that file through Glide.
 * Otherwise it shows a placeholder with an overlay icon. Tapping a thumbnail reports the device ID
 * and the row position to the registered listener.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.GlideUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.io.File;
import java.lang.ref.WeakReference;

public class NewChannelDataAdapter extends RecyclerView.Adapter<NewChannelDataAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached with a null
     * device or channel list.
     */
    public DeviceInfos deviceInfos;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public NewChannelDataAdapter(Context context, DeviceInfos deviceInfos) {
        this.deviceInfos = deviceInfos;
        this.context = new WeakReference<>(context).get();
    }

    @Override
    public int getItemCount() {
        if (deviceInfos != null && deviceInfos.getChannels() != null) {
            Log.e("devuser", "devuser_NewDeviceListAdapter: " + deviceInfos.getChannels().size());
            return deviceInfos.getChannels().size();
        }
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_channel_data, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The channel list elements are cast to ChannelInfo; any other element type throws
        // ClassCastException here.
        ChannelInfo channelInfo = (ChannelInfo) deviceInfos.getChannels().get(position);
        // status 0: channel offline, thumbnail is dimmed
        if (channelInfo.getStatus() == 0) {
            holder.iv_new_channel_data_item_pic.setAlpha(0.5f);
        } else {
            holder.iv_new_channel_data_item_pic.setAlpha(1.0f);
        }
        if(AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail()){
            // Example: device ID "dev" and channel ID 2 give deviceChannaleIconPath + "dev_2.jpg".
            String path = Util.deviceChannaleIconPath + deviceInfos.getID() + "_" + channelInfo.getID() + ".jpg";
            File file = new File(path);
            // Checking the file first means a missing thumbnail shows the placeholder and icon
            // straight away instead of going through Glide.
            if (file.exists()) {
                GlideUtils.load(context, path, R.mipmap.video_null_small_min, holder.iv_new_channel_data_item_pic);
                holder.ttf_new_channel_data_item_icon.setVisibility(View.GONE);
            } else {
                holder.iv_new_channel_data_item_pic.setImageResource(R.mipmap.video_null_small_min);
                holder.ttf_new_channel_data_item_icon.setVisibility(View.VISIBLE);
            }
        }else{
            holder.iv_new_channel_data_item_pic.setImageResource(R.mipmap.video_null_small_min);
            holder.ttf_new_channel_data_item_icon.setVisibility(View.VISIBLE);

        }

        // Overrides the visibility chosen above, so the overlay icon is hidden in every case when
        // isBR16 is true.
        if(AppTypeUtils.isBR16()){
            holder.ttf_new_channel_data_item_icon.setVisibility(View.GONE);
        }

        holder.iv_new_channel_data_item_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is captured at bind time, while the ID comes from the adapter's
                    // current deviceInfos.
                    mOnItemClickListener.onItemClick(v, deviceInfos.getID(), position);
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, String back, int position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_larger_version_data_item;
        RoundedImageView iv_new_channel_data_item_pic;
        CustomTypefaceTextView ttf_new_channel_data_item_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_larger_version_data_item = itemView.findViewById(R.id.ll_larger_version_data_item);
            iv_new_channel_data_item_pic = itemView.findViewById(R.id.iv_new_channel_data_item_pic);
            ttf_new_channel_data_item_icon = itemView.findViewById(R.id.ttf_new_channel_data_item_icon);

            // Colour is set once per holder from gray3, so it is not reapplied on rebind.
            ttf_new_channel_data_item_icon.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
        }
    }

}
