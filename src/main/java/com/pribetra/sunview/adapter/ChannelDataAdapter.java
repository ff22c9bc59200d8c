/*
 * Shows one row per channel of a single device in a RecyclerView, labelling each row by nickname
 * or channel ID and picturing it with a cached thumbnail or an online/offline icon. Rows whose
 * channel or device is offline are dimmed. Taps and long presses go to the one listener registered
 * through setOnItemClickListener, and both are ignored when none is set. The theme text color is
 * read from ColorManager once, when each holder is created.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.GlideUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;

public class ChannelDataAdapter extends RecyclerView.Adapter<ChannelDataAdapter.MyViewHolder> {


    /**
     * Public and read on every bind, so a new value only shows in rows bound afterwards; null
     * gives an empty list.
     */
    public DeviceInfos deviceInfos = null;
    private Context context;

    public ChannelDataAdapter(Context context, DeviceInfos deviceInfos) {
        this.deviceInfos = deviceInfos;
        this.context = (Context) new WeakReference(context).get();
    }

    @Override
    public int getItemCount() {
        // A null device or a null channel list counts as zero rows, so the adapter can be created
        // before any data arrives.
        if (deviceInfos != null && deviceInfos.getChannels() != null)
            return deviceInfos.getChannels().size();
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_channel_data, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ChannelInfo datasBean = (ChannelInfo) deviceInfos.getChannels().get(position);
        // An empty nickname falls back to the localized channel label, a colon and the channel ID,
        // e.g. ID "3" gives the label followed by ":3".
        if (datasBean.getNickName().length() == 0) {
            holder.tv_channel_data_name.setText(UIUtils.getString(R.string.TK_Channel) + ":" + datasBean.getID());
        } else {
            holder.tv_channel_data_name.setText(datasBean.getNickName());
        }
        if (AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail()) {
            // Thumbnails are looked up by device and channel ID in the shared icon directory, e.g.
            // device "D1", channel "2" gives "D1_2.jpg"; a cached file is loaded at 180 by 180,
            // otherwise the status icon is shown instead.
            String local_url_path = Util.deviceChannaleIconPath + deviceInfos.getID() + "_" + datasBean.getID() + ".jpg";
            File local_url_path_file = new File(local_url_path);
            if (local_url_path_file.exists()) {
                GlideUtils.load(context, local_url_path, holder.iv_channel_data_item_pic, 180, 180);
            } else {
                // The online icon needs both the device and the channel status to equal 1; any
                // other value, not just 0, shows the offline icon.
                if (deviceInfos.getStatus() == 1 && datasBean.getStatus() == 1) {
                    holder.iv_channel_data_item_pic.setImageResource(R.mipmap.avatar_ipc_s);
                } else {
                    holder.iv_channel_data_item_pic.setImageResource(R.mipmap.avatar_ipc_off_s);
                }
            }
        } else {
            if (deviceInfos.getStatus() == 1 && datasBean.getStatus() == 1) {
                holder.iv_channel_data_item_pic.setImageResource(R.mipmap.avatar_ipc_s);
            } else {
                holder.iv_channel_data_item_pic.setImageResource(R.mipmap.avatar_ipc_off_s);
            }
        }
        // Dimming tests for 0 rather than for not 1, so a status of 2 shows the offline icon at
        // full opacity.
        if (datasBean.getStatus() == 0 || deviceInfos.getStatus() == 0) {
            holder.itemView.setAlpha(0.5f);
        } else {
            holder.itemView.setAlpha(1);
        }
        // The click listener is rebuilt on each bind and captures the bind-time position, while
        // the long-press handler reads the position when pressed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, deviceInfos.getID(), position);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView iv_channel_data_item_pic;
        TextView tv_channel_data_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_channel_data_item_pic = (RoundedImageView) itemView.findViewById(R.id.iv_channel_data_item_pic);
            tv_channel_data_name = (TextView) itemView.findViewById(R.id.tv_channel_data_name);
            // Color.parseColor throws IllegalArgumentException if the theme string is not a valid
            // color.
            tv_channel_data_name.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            // Wired once per holder and reads getBindingAdapterPosition at press time, so it
            // reflects moves since binding; returning true consumes the press even without a
            // listener.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemLongClick(view, getBindingAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * A click reports the device ID and the position, and a long press reports only the position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String deviceID, int position);

        void onItemLongClick(View view, int postion);
    }

    /**
     * Read when the event fires, so setting it after rows are bound still takes effect.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

}
