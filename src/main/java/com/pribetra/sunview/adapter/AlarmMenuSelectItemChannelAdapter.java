/*
 * Lists the channels of one device inside a device row, each with a checkbox backed by the
 * channel's isAlarmMenuSelect flag. A click toggles that flag, counts the ticked channels and
 * tells the AlarmMenuItemChannelListener whether all, none or some are ticked.
 * AlarmMenuSelectItemAdapter supplies that listener per device. changeAllItemState sets every
 * channel at once without calling it.
 */
package com.pribetra.sunview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Flags are kept on the ChannelInfo objects the caller passes in, so the parent adapter sees
 * changes made here.
 */
public class AlarmMenuSelectItemChannelAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChannelInfo> list;
    private AlarmMenuItemChannelListener listener;

    public AlarmMenuSelectItemChannelAdapter(Context context, List<ChannelInfo> list) {
        this.list = list;
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        this.context = contextWeakReference.get();
    }

    @Override
    public int getItemCount() {
        // A null channel list is shown as empty.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Channel rows reuse the same layout as the device rows of the parent adapter.
        View inflate = LayoutInflater.from(context).inflate(R.layout.alarm_menu_select_item, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ChannelInfo channelInfo = list.get(position);

        // The expand arrow is removed from the layout here, since a channel has nothing below it
        // to open.
        myViewHolder.alarm_menu_select_item_expand.setVisibility(View.GONE);
        // A status of 1 shows the online icon at full name opacity. Any other status shows the
        // offline icon and dims the name to half opacity.
        if (channelInfo.getStatus() == 1) {
            myViewHolder.alarm_menu_select_item_device_icon.setText(UIUtils.getString(R.string.ttf_ipc_online));
            myViewHolder.alarm_menu_select_item_device_name.setAlpha((float) 1.0);
        } else {
            myViewHolder.alarm_menu_select_item_device_icon.setText(UIUtils.getString(R.string.ttf_ipc_offline));
            myViewHolder.alarm_menu_select_item_device_name.setAlpha((float) 0.5);
        }
        // A null or empty nick name falls back to the channel label plus ID, for example a channel
        // with ID 3 shows the label text followed by ":3".
        if (channelInfo.getNickName() == null || channelInfo.getNickName().length() == 0) {
            myViewHolder.alarm_menu_select_item_device_name.setText(UIUtils.getString(R.string.TK_Channel) + ":" + channelInfo.getID());
        } else {
            myViewHolder.alarm_menu_select_item_device_name.setText(channelInfo.getNickName());
        }
        Log.e("devlog", "devlog_onBindViewHolder: isAlarmMenuSelect = "+channelInfo.isAlarmMenuSelect());
        if(channelInfo.isAlarmMenuSelect()){
            myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
        }else {
            myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
        }
        myViewHolder.alarm_menu_select_item_device_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled on the bean captured at bind time, and only this row's
                // checkbox is redrawn.
                channelInfo.setAlarmMenuSelect(!channelInfo.isAlarmMenuSelect());
                if(channelInfo.isAlarmMenuSelect()){
                    myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
                }else {
                    myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
                }
                // Counts ticked channels across the whole list. With four channels, 4 ticked sends
                // allSelect, 0 sends reset and 2 sends partSelect.
                int selectCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    ChannelInfo channelInfo = list.get(i);
                    if (channelInfo.isAlarmMenuSelect()) {
                        selectCount++;
                    }
                }
                if (listener != null) {
                    if (selectCount == list.size()) {
                        listener.allSelect();
                    }else if(selectCount == 0){
                        listener.reset();
                    } else {
                        listener.partSelect();
                    }
                }
            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTypefaceTextView alarm_menu_select_item_expand;
        CustomTypefaceTextView alarm_menu_select_item_device_icon;
        TextView alarm_menu_select_item_device_name;
        CustomTypefaceTextView alarm_menu_select_item_device_select;

        public MyViewHolder(View itemView) {
            super(itemView);
            alarm_menu_select_item_expand = itemView.findViewById(R.id.alarm_menu_select_item_expand);
            alarm_menu_select_item_device_icon = itemView.findViewById(R.id.alarm_menu_select_item_device_icon);
            alarm_menu_select_item_device_name = itemView.findViewById(R.id.alarm_menu_select_item_device_name);
            alarm_menu_select_item_device_name.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

            alarm_menu_select_item_device_select = itemView.findViewById(R.id.alarm_menu_select_item_device_select);

            alarm_menu_select_item_expand.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            alarm_menu_select_item_device_icon.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            alarm_menu_select_item_device_select.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

        }
    }

    /**
     * Reports the aggregate state of one device's channels: reset for none ticked, allSelect for
     * all ticked and partSelect for some ticked.
     */
    public interface AlarmMenuItemChannelListener {
        void reset();

        void allSelect();

        void partSelect();
    }

    public void setAlarmMenuItemChannelListener(AlarmMenuItemChannelListener alarmMenuItemChannelListener) {
        listener = alarmMenuItemChannelListener;
    }

    /**
     * Sets every channel to the given flag and redraws them. The listener is not called, so the
     * caller must update any state that depends on the count. A null list does nothing.
     */
    public void changeAllItemState(boolean isSelected) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ChannelInfo channelInfo = list.get(i);
                channelInfo.setAlarmMenuSelect(isSelected);
            }
            notifyDataSetChanged();
        }
    }
}
