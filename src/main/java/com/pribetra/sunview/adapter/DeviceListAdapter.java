package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.databinding.DeviceItemListBinding;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.GlideUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备页列表模式的设备适配器. One row per device: thumbnail, name and channel count, with the
 * device's channels in a nested list that the arrow folds out (devices with more than one
 * channel). Swiping a row left shows edit and delete; a long press starts dragging the row.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.MyViewHolder> {

    private Context context;

    private List<DeviceInfos> deviceInfos = new ArrayList<>();

    private OnDeviceItemClickListener mOnDeviceItemClickListener;

    /**
     * The list is kept by reference, so the caller and getDeviceList() share it.
     */
    public DeviceListAdapter(Context context, List<DeviceInfos> deviceInfos) {
        this.deviceInfos = deviceInfos;
        this.context = new WeakReference<>(context).get();
    }

    public List<DeviceInfos> getDeviceList() {
        return deviceInfos;
    }

    @Override
    public int getItemCount() {
        return deviceInfos == null ? 0 : deviceInfos.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(DeviceItemListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DeviceInfos deviceInfo = deviceInfos.get(position);
        DeviceItemListBinding binding = holder.binding;
        binding.smvHomeDeviceData.quickClose();
        binding.smvHomeDeviceData.setIos(false).setLeftSwipe(true);

        // An empty nickname falls back to the address for link type 1 and to the UUID otherwise.
        String nickName = deviceInfo.getNickName() == null ? "" : deviceInfo.getNickName();
        if (nickName.length() == 0) {
            nickName = deviceInfo.getNetLinkType() == 1 ? deviceInfo.getAddress() : deviceInfo.getUUID();
        }
        binding.tvDeviceName.setText(nickName);
        int channelCount = deviceInfo.getChannels() == null ? 0 : deviceInfo.getChannels().size();
        binding.tvChannelNumber.setText(UIUtils.getString(R.string.TK_Channel));
        binding.tvChannelNumberValue.setText(String.valueOf(channelCount));
        binding.tvDeviceItemRedact.setText(UIUtils.getString(R.string.TK_Edit));
        binding.tvDeviceItemDelete.setText(UIUtils.getString(R.string.TK_Delete));

        bindThumbnail(binding, deviceInfo);

        // Only a device with several channels folds out its channel list; the state is the
        // list's visibility, kept while the holder shows this device.
        if (channelCount > 1) {
            binding.ttfChannelSpreadTv.setVisibility(View.VISIBLE);
            ChannelDataAdapter channelAdapter = new ChannelDataAdapter(context, deviceInfo);
            binding.rvChannelData.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            binding.rvChannelData.setAdapter(channelAdapter);
            channelAdapter.setOnItemClickListener(new ChannelDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String deviceID, int channelPosition) {
                    if (mOnDeviceItemClickListener != null) {
                        mOnDeviceItemClickListener.onPreviewingVideo(view, deviceInfo, holder.getBindingAdapterPosition(), channelPosition, false);
                    }
                }

                @Override
                public void onItemLongClick(View view, int channelPosition) {
                    // The row changes height when its channels fold in, so the drag starts after
                    // the relayout ("flexible").
                    setSpread(binding, false);
                    if (mOnDeviceItemClickListener != null) {
                        mOnDeviceItemClickListener.onDragViewHolder(holder.getBindingAdapterPosition(), true);
                    }
                }
            });
        } else {
            binding.ttfChannelSpreadTv.setVisibility(View.INVISIBLE);
            binding.rvChannelData.setAdapter(null);
        }
        setSpread(binding, false);

        // Offline devices are dimmed.
        float alpha = deviceInfo.getStatus() == 0 ? 0.5f : 1.0f;
        binding.ivDeviceItemPic.setAlpha(alpha);
        binding.tvDeviceName.setAlpha(alpha);
        binding.llChannelNumber.setAlpha(alpha);
    }

    private void bindThumbnail(DeviceItemListBinding binding, DeviceInfos deviceInfo) {
        int placeholder = deviceInfo.getStatus() == 1 ? R.mipmap.avatar_ipc_s : R.mipmap.avatar_ipc_off_s;
        if (AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail()) {
            // Same cache name as the grid: "<ID>_1.jpg" for platform 0, "<ID>_0.jpg" otherwise.
            String filePath = Util.deviceChannaleIconPath + deviceInfo.getID() + (deviceInfo.getPlatformType() == 0 ? "_1" : "_0") + ".jpg";
            if (new File(filePath).exists()) {
                GlideUtils.load(context, filePath, placeholder, binding.ivDeviceItemPic);
                return;
            }
        }
        binding.ivDeviceItemPic.setImageResource(placeholder);
    }

    private void setSpread(DeviceItemListBinding binding, boolean spread) {
        boolean canSpread = binding.ttfChannelSpreadTv.getVisibility() == View.VISIBLE;
        binding.rvChannelData.setVisibility(spread && canSpread ? View.VISIBLE : View.GONE);
        binding.ttfChannelSpreadTv.setText(UIUtils.getString(spread && canSpread ? R.string.ttf_item_down : R.string.ttf_item_right));
    }

    /**
     * Swaps two neighbouring rows while a row is dragged.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(deviceInfos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setOnDeviceItemClickListener(OnDeviceItemClickListener onDeviceItemClickListener) {
        this.mOnDeviceItemClickListener = onDeviceItemClickListener;
    }

    /**
     * Views and listeners are set up once per holder; positions are read at click time so a
     * holder moved by a drag reports its current row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        final DeviceItemListBinding binding;

        MyViewHolder(DeviceItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            int text1 = Color.parseColor(ColorManager.getInstant().getColorInfo().getText1());
            int content1 = Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1());
            binding.tvDeviceName.setTextColor(text1);
            binding.tvChannelNumber.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            binding.tvChannelNumberValue.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            binding.ttfChannelSpreadTv.setTextColor(text1);
            binding.ttfDeviceMenuTv.setTextColor(text1);
            binding.llDeviceItem.setBackgroundColor(content1);
            binding.llDeviceItemRedact.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
            binding.llDeviceItemDelete.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
            binding.ttfDeviceEditTv.setTextColor(content1);
            binding.ttfDeviceDeleteTv.setTextColor(content1);
            binding.tvDeviceItemRedact.setTextColor(content1);
            binding.tvDeviceItemDelete.setTextColor(content1);

            // A tap on a single-channel device previews it; on a multi-channel one it folds the
            // channel list out or in.
            binding.llDeviceItem.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (binding.ttfChannelSpreadTv.getVisibility() == View.VISIBLE) {
                    setSpread(binding, binding.rvChannelData.getVisibility() != View.VISIBLE);
                } else if (mOnDeviceItemClickListener != null) {
                    mOnDeviceItemClickListener.onPreviewingVideo(v, deviceInfos.get(position), position, 0, false);
                }
            });
            binding.ttfChannelSpreadTv.setOnClickListener(v -> setSpread(binding, binding.rvChannelData.getVisibility() != View.VISIBLE));
            binding.llDeviceItem.setOnLongClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnDeviceItemClickListener != null) {
                    mOnDeviceItemClickListener.onDragViewHolder(position, false);
                }
                return true;
            });
            binding.ttfDeviceMenuTv.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnDeviceItemClickListener != null) {
                    mOnDeviceItemClickListener.onDeviceMenuClick(position);
                }
            });
            binding.llDeviceItemRedact.setOnClickListener(v -> {
                binding.smvHomeDeviceData.quickClose();
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnDeviceItemClickListener != null) {
                    mOnDeviceItemClickListener.onModifyDevice(deviceInfos.get(position), position);
                }
            });
            binding.llDeviceItemDelete.setOnClickListener(v -> {
                binding.smvHomeDeviceData.quickClose();
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnDeviceItemClickListener != null) {
                    mOnDeviceItemClickListener.onDeleteDevice(position);
                }
            });
        }
    }

    public interface OnDeviceItemClickListener {
        /**
         * 点击设备更多按钮
         */
        void onDeviceMenuClick(int position);

        /**
         * 预览设备视频: the device at parentPosition, channel childPosition.
         */
        void onPreviewingVideo(View view, DeviceInfos deviceInfos, int parentPosition, int childPosition, boolean flag);

        void onDeleteDevice(int position);

        void onModifyDevice(DeviceInfos deviceInfos, int position);

        /**
         * Long press: start dragging this row; flexible when the row is being relaid out first.
         */
        void onDragViewHolder(int index, boolean isFlexibility);
    }
}
