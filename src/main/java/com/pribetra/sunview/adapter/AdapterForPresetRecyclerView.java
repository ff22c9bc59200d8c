/*
 * Shows a camera's presets, with an optional header view at position 0 that holds an add button.
 * Each body row shows the preset name and a snapshot loaded from a JPEG on disk, or a placeholder.
 * A tap in normal mode asks the listener to call that preset. In delete mode a tap toggles the
 * isDelete flag stored on the preset item and reports the tap through OnItemClickListener. When a
 * header is set, body rows are one position ahead of their index in the preset list, and
 * getRealPosition converts between the two.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdapterForPresetRecyclerView extends RecyclerView.Adapter<AdapterForPresetRecyclerView.MyViewHolder> {

    private final String TAG = AdapterForPresetRecyclerView.class.getSimpleName();

    Context context;
    /**
     * Folder where preset snapshots are read from, one file per device, channel and preset.
     */
    private String iconPath = Util.rootPath + "/ChannelIcon/";
    private PresetList presetList = null;

    PresetListener presetListener = null;
    static final int TYPE_HODE = 0;    //表头view
    static final int TYPE_NOMAL = 1;   //表体view
    /**
     * Once set, this becomes row 0 and shifts every preset row down by one.
     */
    View headView;

    /**
     * Delete-selection mode; it changes what a tap on a preset image does.
     */
    private boolean isDelete = false;

    private OnItemClickListener mOnItemClickListener;
    private boolean isDark = false;

    public AdapterForPresetRecyclerView(Context context, PresetList presetList, boolean isDark) {
        this.presetList = new WeakReference<>(presetList).get();
        this.context = new WeakReference<>(context).get();
        this.isDark = isDark;
    }

    /**
     * Tells the RecyclerView that a row was inserted at 0 so the existing rows move down.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // Example: 5 presets plus a header gives 6 rows. A null preset list gives one row, which
        // is the add header if one is set; otherwise it is a normal row that onBindViewHolder
        // leaves empty.
        if (presetList.getMessageList() != null) {
            if (headView == null) {
                return presetList.getMessageList().size();
            }
            return presetList.getMessageList().size() + 1;
        } else {
            return 1;       //未设置预置点时显示一个添加按钮
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headView == null) {
            return TYPE_NOMAL;
        } else if (position == 0) {
            return TYPE_HODE;
        } else {
            return TYPE_NOMAL;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the headView instance itself instead of inflating a new layout.
        if (null != headView && viewType == TYPE_HODE) {
            return new MyViewHolder(headView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_preset_layout, parent, false);
        return new MyViewHolder(view);
    }


    public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        //判断是否添加头部view
        int position = viewHolder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HODE) {
            holder.live_preset_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches make the same call, so the listener gets this adapter and the
                    // list whether or not presets exist.
                    if (presetListener != null) {
                        if (presetList.getMessageList() != null && presetList.getMessageList().size() > 0) {
                            presetListener.presetPTZSet(AdapterForPresetRecyclerView.this, presetList);
                        } else {
                            presetListener.presetPTZSet(AdapterForPresetRecyclerView.this, presetList);
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_NOMAL && presetList.getMessageList() != null) {
            final PresetList.MessageList messageList = presetList.getMessageList().get(getRealPosition(holder));
            int presetId = messageList.getPresetId();
            int channelID = messageList.getChannelID();
            String presetName = messageList.getPresetName();
            String deviceId = messageList.getDeviceID();
            // Example: device "D", channel 2 and preset 5 read iconPath + "D_2-PresetId-5.jpg".
            String s = iconPath + deviceId + "_" + channelID + "-PresetId-" + presetId + ".jpg";
            // A missing or empty name is shown as the Preset label followed by the preset id.
            if (presetName != null && presetName.length() != 0) {
                holder.live_preset_item_tv.setText(presetName);
            } else {
                holder.live_preset_item_tv.setText(UIUtils.getString(R.string.TK_Preset)+presetId);
            }
            File bitmapFile = new File(s);
            // The snapshot is decoded from disk on every bind; if the file is missing, a
            // placeholder chosen by isDark is shown.
            if (bitmapFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(s);
                holder.live_preset_item_img.setImageBitmap(bitmap);
            } else {
                if (isDark) {
                    holder.live_preset_item_img.setImageResource(R.mipmap.ptz_pic_dark);
                } else {
                    holder.live_preset_item_img.setImageResource(R.mipmap.ptz_noimage_2x);
                }
            }

            // The checkmark follows the flag stored on the item, so a selection survives rebinding
            // and recycling.
            if(messageList.getIsDelete()){
                holder.iv_live_preset_point_select.setVisibility(View.VISIBLE);
            }else{
                holder.iv_live_preset_point_select.setVisibility(View.GONE);
            }

            holder.live_preset_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In delete mode, selecting an item requires a presetListener, while
                    // deselecting does not.
                    if(isDelete){
                        //判断是否选中
                        if(!messageList.getIsDelete()){
                            if(presetListener!= null){
                                messageList.setIsDelete(true);
                                holder.iv_live_preset_point_select.setVisibility(View.VISIBLE);
                            }
                        }else{
                            messageList.setIsDelete(false);
                            holder.iv_live_preset_point_select.setVisibility(View.GONE);
                        }
                        if(mOnItemClickListener!=null){
                            // Reports the bind-time adapter position, which counts the header row;
                            // with a header, the first preset is reported as 1.
                            mOnItemClickListener.onItemClick(position);
                        }
                    }else{
                        if (presetListener != null) {
                            // The preset index is worked out again at tap time from the holder's
                            // current layout position.
                            PresetList.MessageList message = presetList.getMessageList().get(getRealPosition(holder));
                            presetListener.presetPTZCall(message.getPresetId());
                        }
                    }


                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView live_preset_item_img;
        TextView live_preset_item_tv;

        ImageView iv_live_preset_point_select;

        ImageView live_preset_add;

        public MyViewHolder(View itemView) {
            super(itemView);
            // A holder is treated as the header when its view is the very headView instance, and
            // only then is the add button looked up.
            if (itemView == headView) {
                live_preset_add = (ImageView) headView.findViewById(R.id.live_preset_add);
            } else {
                live_preset_item_img = (ImageView) itemView.findViewById(R.id.live_preset_item_img);
                live_preset_item_tv = (TextView) itemView.findViewById(R.id.live_preset_item_tv);
                iv_live_preset_point_select = (ImageView) itemView.findViewById(R.id.iv_live_preset_point_select);
            }
        }
    }

    public void setPresetListener(PresetListener presetListener) {
        this.presetListener = presetListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only flips the mode; it neither rebinds rows nor clears the per-item isDelete flags.
     */
    public void setIsDelete(boolean delete){
        this.isDelete = delete;
    }
    public boolean getIsDelete(){
        return this.isDelete;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
