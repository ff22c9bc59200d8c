/*
 * Shows a device channel's presets in a RecyclerView, optionally preceded by a header row whose
 * add button asks the PresetListener to create a preset. Each normal row shows the preset name, or
 * a numbered fallback, and a snapshot image read from disk. Its taps go to the PresetListener to
 * call or delete that preset on the device. With delete mode on (setIsDelete), image taps instead
 * toggle each entry's delete flag and collect the selected preset ids in messageArray, which is
 * reported through OnItemClickListener. Adapter positions shift by one once a header is set, so
 * list lookups go through getRealPosition.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PresetRecyclerViewAdapter extends RecyclerView.Adapter<PresetRecyclerViewAdapter.MyViewHolder> {
    Context context;
    //头部View
    View headView;
    //这是两个静态值，一会做判断的时候用
    static final int TYPE_HODE = 0;
    /**
     * View type values returned by getItemViewType: 0 only for the header at position 0, and 1 for
     * every preset row.
     */
    static final int TYPE_NOMAL = 1;
    /**
     * Folder of preset snapshot files. onBindViewHolder appends
     * "<deviceID>_<channelID>-PresetId-<presetId>.jpg", so device "D1", channel 2, preset 5 reads
     * ChannelIcon/D1_2-PresetId-5.jpg under Util.rootPath.
     */
    private String iconPath = Util.rootPath + "/ChannelIcon/";

    /**
     * Backing data shared with the caller: rows read it live, and addPreset and the delete confirm
     * change its message list in place.
     */
    private PresetList presetList = null;
    PresetListener presetListener = null;
    /**
     * Delete mode: while true, tapping a row image selects or deselects that row instead of
     * calling the preset.
     */
    private boolean isDelete = false;
    /**
     * Preset ids, as decimal strings, of the rows selected in delete mode. The same list object
     * goes to OnItemClickListener on every change and is emptied when delete mode is turned off.
     */
    private List<String> messageArray = new ArrayList<String>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * position is the adapter position the row was bound at, which counts the header slot when
         * a header is set.
         */
        void onItemClick(int position, List<String> messageArray);
    }

    /**
     * 旧版直播页的预置点操作（设备ID + 通道）
     */
    public interface PresetListener {
        /**
         * Receives this adapter and the list so the caller can add the new preset and refresh
         * them; the returned int is not read here.
         */
        int presetPTZSet(RecyclerView.Adapter viewAdapter, PresetList presetList, String strDeviceID, int nchannelID);
        int presetPTZCall(String deviceID, int channelID, int presetID);
        /**
         * Must return 0 for success; only then does the confirm button remove the entry from the
         * list.
         */
        int presetPTZDelete(String deviceID, int channelID, int presetID);
    }

    public PresetRecyclerViewAdapter(Context context, PresetList presets) {
        // Calling get() right away stores the referenced object itself, so each field holds an
        // ordinary reference for the adapter's lifetime.
        this.presetList = new WeakReference<PresetList>(presets).get();
        this.context = new WeakReference<Context>(context).get();
    }

    //设置头部View
    public void setHeadView(View headView) {
        // From here on getItemCount adds one and every data index is the layout position minus
        // one.
        this.headView = headView;
        //在首位插入了一个数据,这时我们需要刷新,第一个参数就是要插入的位置
        notifyItemInserted(0);
    }

    //返回itemView的个数
    @Override
    public int getItemCount() {
        //如果头部为空的话,就不需要头了返回普通的大小
        return headView == null ? presetList.getMessageList().size() : presetList.getMessageList().size() + 1;//我们增加一个位置，这个位置用于显示头部View
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a preset row.
        if (headView == null) {
            return TYPE_NOMAL;
        }
        //在position的位置给他返回一个映射
        if (position == 0) {
            return TYPE_HODE;
        }
        return TYPE_NOMAL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //我们需要去判断这个ViewType是不是TYPE_HODE,在第一个加入了headView,这时应该返回
        if (headView != null && viewType == TYPE_HODE) {
            // The one header view is reused rather than inflated; MyViewHolder recognises it by
            // identity and binds only its add button.
            return new MyViewHolder(headView);
        }
        //这是实例化View的操作
        View view = LayoutInflater.from(context).inflate(R.layout.preset_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Maps a holder's layout position to a message list index. With a header, layout position 3 is
     * entry 2; without one the position is used as is.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //这是做判断的，如果等于加载头布局就直接return

        if (getItemViewType(position) == TYPE_HODE) {
            // Only live_preset_add exists on the header holder, so this branch binds just that and
            // returns before any row binding.
            holder.live_preset_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presetListener != null) {
                        // When presets exist, the new one takes the device and channel of the
                        // entry at the header's position 0, the first entry; otherwise the list's
                        // own device and channel are used.
                        if (presetList.getMessageList().size() > 0) {
                            PresetList.MessageList message = presetList.getMessageList().get(position);
                            //新增预置位
                            presetListener.presetPTZSet(PresetRecyclerViewAdapter.this, presetList, message.getDeviceID(), message.getChannelID());
                        } else {
                            presetListener.presetPTZSet(PresetRecyclerViewAdapter.this, presetList, presetList.getDeviceID(), presetList.getChannelID());
                        }
                    }
                }
            });
            return;
        } else if (getItemViewType(position) == TYPE_NOMAL) {
            //这里加载的是正常的布局，需要减1，防止越界
            final PresetList.MessageList message = presetList.getMessageList().get(getRealPosition(holder));
            final int presetId = message.getPresetId();
            final int channelID = message.getChannelID();
            final String presetName = message.getPresetName();
            final String deviceID = message.getDeviceID();
            final String icon_path = iconPath + deviceID + "_" + channelID + "-PresetId-" + presetId + ".jpg";

            //预置位名称展示
            if (presetName == null || presetName.length() == 0) {
                // An unnamed preset shows the localized preset label followed by its id, so preset
                // 5 shows the label then 5.
                holder.live_preset_item_tv.setText(UIUtils.getString(R.string.TK_Preset) + "" + presetId);
            } else {
                holder.live_preset_item_tv.setText(presetName);
            }

            //预置位图片展示
            File file_path = new File(icon_path);
            // The file is decoded on every bind; a missing snapshot falls back to the bundled
            // placeholder image.
            if (file_path.exists()) {
                holder.live_preset_item_img.setImageBitmap(BitmapFactory.decodeFile(icon_path));
            } else {
                holder.live_preset_item_img.setImageResource(R.mipmap.ptz_noimage_2x);
            }

            // Binding hides the confirm button. In delete mode the check mark follows the entry's
            // delete flag; otherwise it is hidden and the flag is cleared, so a recycled row never
            // shows an earlier row's state.
            holder.iv_live_preset_point_select.setVisibility(isDelete && message.getIsDelete() ? View.VISIBLE : View.GONE);
            if (!isDelete) {
                message.setIsDelete(false);
            }
            //删除
            holder.live_preset_item_delet_sure.setVisibility(View.GONE);
            holder.live_preset_item_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PresetList.MessageList current = presetList.getMessageList().get(getRealPosition(holder));
                    // The delete icon toggles the entry's delete flag and the confirm button
                    // together. Delete-mode selection uses this same flag.
                    if (!message.getIsDelete()) {
                        message.setIsDelete(true);
                        holder.live_preset_item_delet_sure.setVisibility(View.VISIBLE);
                    } else {
                        message.setIsDelete(false);
                        holder.live_preset_item_delet_sure.setVisibility(View.GONE);
                    }
                }
            });

            //预置位调用
            holder.live_preset_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In delete mode an image tap toggles selection; outside it, the tap asks the
                    // device to move to this preset.
                    if (isDelete) {
                        if (message.getIsDelete()) {
                            message.setIsDelete(false);
                            final PresetList.MessageList current = presetList.getMessageList().get(getRealPosition(holder));
                            // Removes only the first string equal to this preset id, so each id is
                            // expected in the list at most once.
                            Iterator it = messageArray.iterator();
                            while (it.hasNext()) {
                                String string = (String) it.next();
                                if (string.equals(String.valueOf(current.getPresetId()))) {
                                    it.remove();
                                    break;
                                }
                            }
                            holder.iv_live_preset_point_select.setVisibility(View.GONE);
                            holder.live_preset_item_delet_sure.setVisibility(View.GONE);
                        } else {
                            // Selection is recorded only while a PresetListener is set.
                            if (presetListener != null) {
                                PresetList.MessageList current = presetList.getMessageList().get(getRealPosition(holder));
                                message.setIsDelete(true);
                                holder.iv_live_preset_point_select.setVisibility(View.VISIBLE);
                                messageArray.add("" + current.getPresetId());
                            }
                        }
                        //通知选中的预置位
                        if (null != mOnItemClickListener) {
                            // Passes the bind-time position, which counts the header slot,
                            // together with the live selection list.
                            mOnItemClickListener.onItemClick(position, messageArray);
                        }
                    } else {
                        if (presetListener != null) {
                            PresetList.MessageList current = presetList.getMessageList().get(getRealPosition(holder));
                            // The entry is re-read through the holder's current position, so the
                            // call uses the row's present data.
                            presetListener.presetPTZCall(current.getDeviceID(), current.getChannelID(), current.getPresetId());
                        }
                    }
                }
            });

            //删除当前项
            holder.live_preset_item_delet_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presetListener != null) {
                        PresetList.MessageList current = presetList.getMessageList().get(getRealPosition(holder));
                        int state = presetListener.presetPTZDelete(current.getDeviceID(), current.getChannelID(), current.getPresetId());
                        // Only a 0 result removes the entry; any other result leaves the list and
                        // the views unchanged.
                        if (state == 0) {
                            presetList.getMessageList().remove(current);
                            // A full redraw rebinds every row, which also clears every entry's
                            // delete flag outside delete mode.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    public void addPreset(String deviceID, int channelID, int presetId, String presetName) {
        // MessageList is an inner class, so a throwaway PresetList is created only to construct
        // it. The entry itself goes into this adapter's list.
        PresetList test = new PresetList();
        PresetList.MessageList message = test.new MessageList();
        message.setIsDelete(false);
        message.setChannelID(channelID);
        message.setDeviceID(deviceID);
        message.setPresetName(presetName);
        message.setPresetId(presetId);
        presetList.getMessageList().add(message);
        // A full refresh rebinds every row, including the header, whose add handler reads the
        // first entry.
        notifyDataSetChanged();
    }

    //自定义ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout live_preset_item;
        ImageView live_preset_item_img;
        LinearLayout live_preset_item_delet_sure;
        RelativeLayout live_preset_item_layout;
        TextView live_preset_item_tv;
        TextView live_preset_item_delet_sure_tv;
        ImageView live_preset_item_delet;
        ImageView iv_live_preset_point_select;
        ImageView live_preset_add;

        public MyViewHolder(View itemView) {
            super(itemView);
            //如果是headView来的View的只需要findViewById就可以,因为headView已经具体的实例
            if (itemView == headView) {
                live_preset_add = (ImageView) headView.findViewById(R.id.live_preset_add);
                return;
            }
            live_preset_item = (RelativeLayout) itemView.findViewById(R.id.live_preset_item);
            live_preset_item_img = (ImageView) itemView.findViewById(R.id.live_preset_item_img);
            live_preset_item_delet_sure = (LinearLayout) itemView.findViewById(R.id.live_preset_item_delet_sure);
            live_preset_item_delet_sure_tv = (TextView) itemView.findViewById(R.id.live_preset_item_delet_sure_tv);
            // The confirm label is set once, when the row view is created.
            live_preset_item_delet_sure_tv.setText(UIUtils.getString(R.string.TK_Delete));
            live_preset_item_layout = (RelativeLayout) itemView.findViewById(R.id.live_preset_item_layout);
            live_preset_item_tv = (TextView) itemView.findViewById(R.id.live_preset_item_tv);
            live_preset_item_delet = (ImageView) itemView.findViewById(R.id.live_preset_item_delet);
            iv_live_preset_point_select = (ImageView) itemView.findViewById(R.id.iv_live_preset_point_select);
        }
    }

    // 预置位操作接口
    public void setPresetListener(PresetListener listenr) {
        presetListener = listenr;
    }

    // 预置位选择监听
    public void setOnItemClickListener(OnItemClickListener listenr) {
        mOnItemClickListener = listenr;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
        // Leaving delete mode clears every entry's flag and the selection. The list is redrawn
        // only if some flag was set, for example after one selection, and not when nothing was
        // selected.
        if (!isDelete) {
            if (null != presetList) {
                List<PresetList.MessageList> list = presetList.getMessageList();
                boolean isNotifyDataSetChanged = false;
                if (null != list) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsDelete()) {
                            isNotifyDataSetChanged = true;
                        }
                        list.get(i).setIsDelete(false);
                    }
                }
                if (null != messageArray) {
                    messageArray.clear();
                }
                if (isNotifyDataSetChanged) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reports the mode last passed to setIsDelete; false until that is called.
     */
    public boolean getIsDelete() {
        return isDelete;
    }
}
