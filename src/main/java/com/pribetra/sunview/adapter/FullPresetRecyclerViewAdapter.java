/*
 * Shows a device's PTZ presets as a grid of snapshot tiles, with an optional header tile that adds
 * a preset. Item count, view type and list index all shift by one when a header view is set, and
 * getRealPosition maps a holder back to its entry in the PresetList. Tapping a tile either calls
 * the preset or, in delete mode, toggles its preset id in messageArray and reports the whole array
 * to the OnItemClickListener. A confirmed delete asks the PresetListener to delete the preset and
 * drops the entry from the shared list only on a zero result. setIsDelete(false) clears every
 * selection.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.adapter.PresetRecyclerViewAdapter.PresetListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FullPresetRecyclerViewAdapter extends RecyclerView.Adapter<FullPresetRecyclerViewAdapter.MyViewHolder> {

    private Context context;
    private final PresetList presetList;
    /**
     * Snapshots are looked up here by file name, for example device "D1", channel 2, preset 5
     * gives ".../ChannelIcon/D1_2-PresetId-5.jpg".
     */
    private String iconPath = Util.rootPath + "/ChannelIcon/";
    private PresetListener presetListener = null;
    /**
     * When non-null, adapter position 0 is this header and every preset sits one position later.
     */
    View headView;
    /**
     * These match the literal 0 and 1 that getItemViewType returns.
     */
    static final  int TYPE_HODE = 0;
    static final int TYPE_NOMAL = 1;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Preset ids, as decimal strings, of the tiles picked in delete mode; this list itself, not a
     * copy, is handed to the OnItemClickListener.
     */
    private List<String> messageArray = new ArrayList<>();
    /**
     * Adapter-wide multi-select mode, separate from each entry's own isDelete flag.
     */
    private boolean isDelete = false;
    /**
     * Holds the entry bound most recently, so it changes with every bind.
     */
    private PresetList.MessageList message;

    public FullPresetRecyclerViewAdapter(Context context, PresetList presetList) {
        // The adapter keeps this list and changes it in addPreset and in a confirmed delete, so
        // the caller sees those changes.
        this.presetList = new WeakReference<PresetList>(presetList).get();
        this.context = new WeakReference<Context>(context).get();

    }

    public void setHeadView(View view) {
        this.headView = view;
        // Inserting at 0 tells the RecyclerView that every row moved down one place.
        notifyItemInserted(0);
    }

    //返回条数
    @Override
    public int getItemCount() {
        if (headView == null) {
            // Without a header the count equals the number of presets; an empty list gives zero
            // rows.
            return presetList.getMessageList().size();
        }
        return presetList.getMessageList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headView == null) {
            return 1;
        }
        // Only the first position is the header, and only when a header view is set.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    //填充界面
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (headView != null && viewType == TYPE_HODE) {
            // The header view is reused as-is rather than inflated; MyViewHolder spots it by
            // identity and binds just the add button.
            return new MyViewHolder(headView);
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.full_preset_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Reads the layout position at call time, so listeners made at bind time still find the right
     * entry after rows move; with a header, layout position 3 maps to list index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            holder.live_full_preset_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presetListener != null) {
                        // With presets present, the device and channel come from an existing
                        // entry; with none, from the list's own device and channel.
                        if(presetList.getMessageList().size() > 0){
                            PresetList.MessageList message = presetList.getMessageList().get(position);
                            presetListener.presetPTZSet(FullPresetRecyclerViewAdapter.this, presetList, message.getDeviceID(), message.getChannelID());
                        }else {
                            presetListener.presetPTZSet(FullPresetRecyclerViewAdapter.this, presetList, presetList.getDeviceID(), presetList.getChannelID());
                        }
                    }
                    mOnItemClickListener.onItemClick(position,messageArray);
                }
            });
        }else if (getItemViewType(position) == 1) {
            // The entry is looked up through getRealPosition so the header offset is taken off.
            int presetId = presetList.getMessageList().get(getRealPosition(holder)).getPresetId();

            message = presetList.getMessageList().get(getRealPosition(holder));
            // Listeners must refer to this item's entry, not the last bound one
            final PresetList.MessageList boundMessage = message;
            int channelId = message.getChannelID();
            String presetName = message.getPresetName();
            String deviceId = message.getDeviceID();
            final String path = iconPath + deviceId + "_" + channelId + "-PresetId-" + presetId + ".jpg";
            if (presetName == null || presetName.length() == 0) {
                // An unnamed preset is labelled with the localized preset word plus its id, e.g.
                // id 5 gives that word followed by "5".
                holder.live_full_preset_item_tv.setText(UIUtils.getString(R.string.TK_Preset) + presetId);
            } else {
                holder.live_full_preset_item_tv.setText(presetName);
            }
            File file = new File(path);

            if (file.exists()) {
                // The snapshot is decoded on the binding thread at full size; when no file exists
                // a fixed placeholder image is shown instead.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                holder.live_full_preset_item_img.setImageBitmap(bitmap);
            } else {
                holder.live_full_preset_item_img.setImageResource(R.mipmap.ptzpic_full_dark);
            }

            //删除所选快照
            boolean selected = messageArray.contains(String.valueOf(presetId));
            // Selection is rebuilt from messageArray by preset id, so a recycled holder shows the
            // check mark only for tiles that were actually picked.
            holder.iv_full_preset_point_select.setVisibility(selected ? View.VISIBLE : View.GONE);
            // Binding restores this entry's delete flag and check mark from the selection list and
            // hides the confirm button.
            message.setIsDelete(selected);
            // Alpha is reset to fully opaque on every bind.
            holder.live_full_preset_item_img.setAlpha(1.0f);
            holder.live_full_preset_item_delet_sure.setVisibility(View.GONE);
            // The delete icon only flips this entry's flag and the confirm button; it leaves
            // messageArray untouched.
            holder.live_full_preset_item_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!boundMessage.getIsDelete()) {
                        boundMessage.setIsDelete(true);
                        holder.live_full_preset_item_delet_sure.setVisibility(View.VISIBLE);
                    } else {
                        boundMessage.setIsDelete(false);
                        holder.live_full_preset_item_delet_sure.setVisibility(View.GONE);
                    }
                }
            });
            // In delete mode a tap toggles selection; otherwise it asks the listener to move the
            // camera to this preset.
            holder.live_full_preset_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if(isDelete){
                        // A set flag means the tile is picked, so the tap unpicks it and removes
                        // its id from the array.
                        if (boundMessage.getIsDelete()) {
                            boundMessage.setIsDelete(false);
                            PresetList.MessageList presetMessage = presetList.getMessageList().get(getRealPosition(holder));
                            Iterator<String> iterator=messageArray.iterator();
                            while(iterator.hasNext()){
                                if(iterator.next().equals(String.valueOf(presetMessage.getPresetId()))) {
                                    iterator.remove();
                                    // Only the first matching id is removed.
                                    break;
                                }
                            }

                            holder.iv_full_preset_point_select.setVisibility(View.GONE);
                            holder.live_full_preset_item_delet_sure.setVisibility(View.GONE);
                        }else{
                            // A tile can be picked only while a PresetListener is set, though the
                            // click is still reported below.
                            if (presetListener != null) {
                                PresetList.MessageList presetMessage = presetList.getMessageList().get(getRealPosition(holder));
                                boundMessage.setIsDelete(true);
                                holder.iv_full_preset_point_select.setVisibility(View.VISIBLE);
                                messageArray.add(""+presetMessage.getPresetId());
                            }
                        }
                        if (mOnItemClickListener != null){
                            // The whole current selection goes out on every toggle, not just the
                            // tapped id.
                            mOnItemClickListener.onItemClick(position,messageArray);
                        }
                    }else {
                       if (presetListener != null) {
                           PresetList.MessageList presetMessage = presetList.getMessageList().get(getRealPosition(holder));
                           presetListener.presetPTZCall(presetMessage.getDeviceID(), presetMessage.getChannelID(), presetMessage.getPresetId());
                       }
                   }
                }
            });

            holder.live_full_preset_item_delet_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presetListener != null) {
                        PresetList.MessageList presetMessage = presetList.getMessageList().get(getRealPosition(holder));
                        // Zero is treated as success; any other result leaves the entry and the
                        // tile as they were.
                        int result = presetListener.presetPTZDelete(presetMessage.getDeviceID(), presetMessage.getChannelID(), presetMessage.getPresetId());
                        if (result == 0) {
                            presetList.getMessageList().remove(presetMessage);
                            // A full refresh is needed because every later tile's position shifts
                            // after the removal.
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            holder.live_full_preset_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PresetList.MessageList presetMessage = presetList.getMessageList().get(getRealPosition(holder));
                }
            });
        }
    }

    /**
     * Which fields get filled depends on the view: for the header only live_full_preset_add, for a
     * tile every field except it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout live_full_preset_item_layout, live_full_preset_item;
        ImageView live_full_preset_item_img, iv_full_preset_point_select;
        ImageView live_full_preset_item_delet;
        LinearLayout live_full_preset_item_delet_sure;
        TextView live_full_preset_item_delet_sure_tv, live_full_preset_item_tv;
        ImageView live_full_preset_add;
        public MyViewHolder(View view) {
            super(view);
            if (view == headView) {
                 live_full_preset_add = (ImageView)view.findViewById(R.id.live_full_preset_add);
            } else {
                 live_full_preset_item = (RelativeLayout) view.findViewById(R.id.live_full_preset_item);
                 live_full_preset_item_img = (ImageView) view.findViewById(R.id.live_full_preset_item_img);
                 live_full_preset_item_delet_sure = (LinearLayout) view.findViewById(R.id.live_full_preset_item_delet_sure);
                 live_full_preset_item_delet_sure_tv = (TextView) view.findViewById(R.id.live_full_preset_item_delet_sure_tv);
                // The confirm button's label is set once, when the holder is created, not on each
                // bind.
                live_full_preset_item_delet_sure_tv.setText(UIUtils.getString(R.string.TK_Delete));
                 live_full_preset_item_layout = (RelativeLayout)view.findViewById(R.id.live_full_preset_item_layout);
                 live_full_preset_item_tv   = (TextView)view.findViewById(R.id.live_full_preset_item_tv);
                 live_full_preset_item_delet = (ImageView)view.findViewById(R.id.live_full_preset_item_delet);
                 iv_full_preset_point_select = (ImageView)view.findViewById(R.id.iv_full_preset_point_select);
            }

        }
    }

    public void addPreset(String deviceId, int channelId, int presetId, String presetName){
        // MessageList is an inner class, so a new PresetList is built just to serve as its
        // enclosing instance; the entry itself goes into this adapter's list.
        PresetList.MessageList message = new PresetList().new MessageList();
        message.setIsDelete(false);
        message.setChannelID(channelId);
        message.setDeviceID(deviceId);
        message.setPresetName(presetName);
        message.setPresetId(presetId);
        // New presets are appended, so they appear after all existing tiles.
        presetList.getMessageList().add(message);
        notifyDataSetChanged();
    }


    public void setPresetListener(PresetListener presetListener) {
        this.presetListener = presetListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> array);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Turning the mode on only sets the flag. Turning it off clears every entry's flag and the
     * selection array, and redraws only if some entry had been flagged.
     */
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
        if(!isDelete){
            if(presetList != null){
                List<PresetList.MessageList> messageList = presetList.getMessageList();
                boolean refresh = false;
                if(messageList != null ){
                    for(int i=0; i<messageList.size(); i++){
                        if(messageList.get(i).getIsDelete()){
                            refresh = true;
                        }
                        messageList.get(i).setIsDelete(false);
                    }
                }
                if(messageArray != null)
                    messageArray.clear();
                if(refresh)
                    notifyDataSetChanged();
            }
        }
    }

    public boolean getIsDelete(){
        return isDelete;
    }
}
