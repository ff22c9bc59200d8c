/*
 * Shows a mixed alarm filter menu of devices, alarm types and alarm dates as rows with a checkbox,
 * keeping every selection flag on the list's own beans so that rebinding redraws from them. A
 * device with channels gets a nested AlarmMenuSelectItemChannelAdapter in a collapsible list. That
 * adapter's callbacks update the device flag and are forwarded here. After a checkbox change the
 * whole list is recounted, and the registered AlarmMenuItemListener is told whether every row, no
 * row or only some rows are selected. changeAllItemState sets every flag at once and redraws
 * without calling the listener.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.AlarmDateMenu;
import com.pribetra.sunview.bean.AlarmTypeMenu;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LinearDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Rows are handled only for DeviceInfos, AlarmTypeMenu and AlarmDateMenu elements, tested with
 * instanceof. Elements of any other type leave the name and checkbox logic unset apart from the
 * unchecked default.
 */
public class AlarmMenuSelectItemAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private List<T> list;
    private AlarmMenuItemListener listener;
    /**
     * One divider instance is shared by every nested channel list this adapter builds, with 30dp
     * inset on the left and right.
     */
    private final LinearDividerDecoration linearDividerDecoration;

    public AlarmMenuSelectItemAdapter(Context context, List<T> list) {
        this.list = list;
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        this.context = contextWeakReference.get();
        linearDividerDecoration = new LinearDividerDecoration(1);
        linearDividerDecoration.setDividerPadding(SizeUtils.dp2px(30), 0, SizeUtils.dp2px(30), 0);
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.alarm_menu_select_item, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        T t = list.get(position);
        boolean isSelect = false;
        // Holders are recycled, so the channel list is detached and hidden first. Without this, a
        // device without channels or a type/date row could show the channels of a previously bound
        // device.
        myViewHolder.alarm_menu_select_item_channel_rv.setAdapter(null);
        myViewHolder.alarm_menu_select_item_channel_rv.setVisibility(View.GONE);
        myViewHolder.alarm_menu_select_item_expand.setText(UIUtils.getString(R.string.ttf_item_right));
        if (t instanceof DeviceInfos) {
            DeviceInfos deviceInfoBean = (DeviceInfos) t;
            if (deviceInfoBean.getNetLinkType() == 1) {
                // When the nick name is empty, the row falls back to the address if
                // getNetLinkType() is 1 and to the UUID otherwise. getNickName() is assumed
                // non-null here.
                myViewHolder.alarm_menu_select_item_device_name.setText(deviceInfoBean.getNickName().length() == 0 ? deviceInfoBean.getAddress() : deviceInfoBean.getNickName());
            } else {
                myViewHolder.alarm_menu_select_item_device_name.setText(deviceInfoBean.getNickName().length() == 0 ? deviceInfoBean.getUUID() : deviceInfoBean.getNickName());
            }
            myViewHolder.alarm_menu_select_item_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            isSelect = deviceInfoBean.isSelect();
            Log.e("devlog","devlog_onBindViewHolder_isSelect = "+isSelect+" ip = "+deviceInfoBean.getAddress());

            myViewHolder.alarm_menu_select_item_device_icon.setVisibility(View.VISIBLE);
            // A device type of 1 never shows the expand arrow and uses the ipc icons. Other types
            // use the nvr icons and show the arrow only while status is 1, so an offline device of
            // that kind cannot be expanded by the user.
            if (deviceInfoBean.getDeviceType() == 1) {
                myViewHolder.alarm_menu_select_item_expand.setVisibility(View.INVISIBLE);
                if (deviceInfoBean.getStatus() == 1) {
                    myViewHolder.alarm_menu_select_item_device_icon.setText(UIUtils.getString(R.string.ttf_ipc_online));
                } else {
                    myViewHolder.alarm_menu_select_item_device_icon.setText(UIUtils.getString(R.string.ttf_ipc_offline));
                }
            } else {
                if (deviceInfoBean.getStatus() == 1) {
                    myViewHolder.alarm_menu_select_item_expand.setVisibility(View.VISIBLE);
                    myViewHolder.alarm_menu_select_item_device_icon.setText(UIUtils.getString(R.string.ttf_nvr_online));
                } else {
                    myViewHolder.alarm_menu_select_item_expand.setVisibility(View.INVISIBLE);
                    myViewHolder.alarm_menu_select_item_device_icon.setText(UIUtils.getString(R.string.ttf_nvr_offline));
                }
            }

            // The nested list is built only for a non-empty channel list. The later casts of
            // getAdapter() to AlarmMenuSelectItemChannelAdapter rely on this same condition.
            if (deviceInfoBean.getChannels() != null && deviceInfoBean.getChannels().size() > 0) {
                Log.e("devlog", "devlog_devlog_onBindViewHolder: 1  count = " + ((ViewGroup) (holder.itemView)).getChildCount());
                AlarmMenuSelectItemChannelAdapter multi_preview_item_ipc_adapter = new AlarmMenuSelectItemChannelAdapter(context, deviceInfoBean.getChannels());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                myViewHolder.alarm_menu_select_item_channel_rv.setLayoutManager(linearLayoutManager);
                // The decoration is added only when none is present, because a recycled holder
                // keeps its decorations and adding again on every bind would stack dividers.
                if (myViewHolder.alarm_menu_select_item_channel_rv.getItemDecorationCount() == 0) {
                    myViewHolder.alarm_menu_select_item_channel_rv.addItemDecoration(linearDividerDecoration);
                }
                myViewHolder.alarm_menu_select_item_channel_rv.setAdapter(multi_preview_item_ipc_adapter);
                // isExpand is kept on the bean by the expand click handler, so a rebind (for
                // example after notifyDataSetChanged) restores the opened state. The collapsed
                // state is already set by the reset at the top.
                if (deviceInfoBean.isExpand()) {
                    myViewHolder.alarm_menu_select_item_channel_rv.setVisibility(View.VISIBLE);
                    myViewHolder.alarm_menu_select_item_expand.setText(UIUtils.getString(R.string.ttf_item_down));
                }
                // A new listener is attached on each bind and captures this bind's device bean and
                // holder, so channel clicks update the row currently showing that device.
                multi_preview_item_ipc_adapter.setAlarmMenuItemChannelListener(new AlarmMenuSelectItemChannelAdapter.AlarmMenuItemChannelListener() {
                    @Override
                    public void reset() {
                        deviceInfoBean.setSelect(false);
                        myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
                        if (listener != null) {
                            listener.reset();
                        }
                    }

                    @Override
                    public void allSelect() {
                        deviceInfoBean.setSelect(true);
                        myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
                        int selectCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            T itemBean = list.get(i);
                            boolean itemIsSelect = false;
                            if (itemBean instanceof DeviceInfos) {
                                DeviceInfos deviceInfos = (DeviceInfos) itemBean;
                                itemIsSelect = deviceInfos.isSelect();
                                List<ChannelInfo> channelsInfoList = deviceInfos.getChannels();
                                if (channelsInfoList != null) {

                                    for (int j = 0; j < channelsInfoList.size(); j++) {
                                        ChannelInfo channelInfo = channelsInfoList.get(j);
                                        if (channelInfo.isAlarmMenuSelect()) {
                                            itemIsSelect = true;
                                            break;
                                        }
                                    }
                                }
                            } else if (itemBean instanceof AlarmTypeMenu) {
                                itemIsSelect = ((AlarmTypeMenu) itemBean).isSelect();
                            } else if (itemBean instanceof AlarmDateMenu) {
                                itemIsSelect = ((AlarmDateMenu) itemBean).isSelect();
                            }
                            if (itemIsSelect) {
                                selectCount++;
                            }
                        }
                        if (listener != null) {
                            if (selectCount == list.size()) {
                                listener.allSelect();
                            } else {
                                listener.partSelect();
                            }
                        }
                    }

                    @Override
                    public void partSelect() {
                        deviceInfoBean.setSelect(false);
                        myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
                        if (listener != null) {
                            listener.partSelect();
                        }
                    }
                });
            }

        } else {
            myViewHolder.alarm_menu_select_item_expand.setVisibility(View.INVISIBLE);
            myViewHolder.alarm_menu_select_item_device_icon.setVisibility(View.GONE);
            if (t instanceof AlarmTypeMenu) {
                AlarmTypeMenu alarmTypeMenu = (AlarmTypeMenu) t;
                myViewHolder.alarm_menu_select_item_device_name.setText(alarmTypeMenu.getAlarmTypeName());
                isSelect = alarmTypeMenu.isSelect();
            } else if (t instanceof AlarmDateMenu) {
                AlarmDateMenu alarmDateMenu = (AlarmDateMenu) t;
                myViewHolder.alarm_menu_select_item_device_name.setText(alarmDateMenu.getAlarmDate());
                isSelect = alarmDateMenu.isSelect();
            }
        }

        // The row checkbox reflects only the bean's own flag. For a device that means its
        // isSelect, not whether any of its channels are ticked.
        if (isSelect) {
            myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
        } else {
            myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
        }
        // Toggles isExpand on the bean and flips the arrow between the right and down glyphs. It
        // acts only when the device has channels, so type and date rows ignore the click.
        myViewHolder.alarm_menu_select_item_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t instanceof DeviceInfos) {
                    DeviceInfos deviceInfoBean = (DeviceInfos) t;
                    if (deviceInfoBean.getChannels() != null && deviceInfoBean.getChannels().size() > 0) {
                        if (!deviceInfoBean.isExpand()) {
                            deviceInfoBean.setExpand(true);
                            myViewHolder.alarm_menu_select_item_expand.setText(UIUtils.getString(R.string.ttf_item_down));
                            // The channel list is found as the first RecyclerView among the item
                            // root's direct children rather than through the holder field, so it
                            // must stay a direct child of the row layout for expand and collapse
                            // to work.
                            int count = ((ViewGroup) (holder.itemView)).getChildCount();
                            for (int i = 0; i < count; i++) {
                                View eachChild = ((ViewGroup) (holder.itemView)).getChildAt(i);
                                if (eachChild instanceof RecyclerView) {
                                    eachChild.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        } else {
                            deviceInfoBean.setExpand(false);
                            myViewHolder.alarm_menu_select_item_expand.setText(UIUtils.getString(R.string.ttf_item_right));
                            int count = ((ViewGroup) (holder.itemView)).getChildCount();
                            for (int i = 0; i < count; i++) {
                                View eachChild = ((ViewGroup) (holder.itemView)).getChildAt(i);
                                if (eachChild instanceof RecyclerView) {
                                    eachChild.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });

        // Toggles the bean's flag, redraws the checkbox, then recounts the whole list to report
        // the aggregate state.
        myViewHolder.alarm_menu_select_item_device_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("devlog", "devlog_onClick: 1");
                boolean isSelected = false;
                if (t instanceof DeviceInfos) {
                    DeviceInfos deviceInfoBean = (DeviceInfos) t;
                    // For a device with channels, the new device flag is pushed to every channel
                    // through the nested adapter, which redraws them. That call does not fire the
                    // channel listener, so the count below is the only report sent.
                    deviceInfoBean.setSelect(!deviceInfoBean.isSelect());
                    isSelected = deviceInfoBean.isSelect();
                    if (deviceInfoBean.getChannels() != null && deviceInfoBean.getChannels().size() > 0) {
                        ((AlarmMenuSelectItemChannelAdapter) myViewHolder.alarm_menu_select_item_channel_rv.getAdapter()).changeAllItemState(isSelected);
                    }
                } else if (t instanceof AlarmTypeMenu) {
                    AlarmTypeMenu alarmTypeMenu = (AlarmTypeMenu) t;
                    alarmTypeMenu.setSelect(!alarmTypeMenu.isSelect());
                    isSelected = alarmTypeMenu.isSelect();
                } else if (t instanceof AlarmDateMenu) {
                    AlarmDateMenu alarmDateMenu = (AlarmDateMenu) t;
                    alarmDateMenu.setSelect(!alarmDateMenu.isSelect());
                    isSelected = alarmDateMenu.isSelect();
                }
                if (isSelected) {
                    myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
                } else {
                    myViewHolder.alarm_menu_select_item_device_select.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
                }
                // A device counts as selected if its own flag is set or any one of its channels is
                // ticked. Example: with three rows (a device with one of four channels ticked but
                // its own flag false, plus two ticked types), selectCount is 3 == size, so
                // allSelect is sent. With none counted, reset is sent. Anything in between sends
                // partSelect.
                int selectCount = 0;
                Log.e("devlog", "devlog_onClick: 2");
                for (int i = 0; i < list.size(); i++) {
                    T itemBean = list.get(i);
                    boolean itemIsSelect = false;
                    if (itemBean instanceof DeviceInfos) {
                        DeviceInfos deviceInfos = (DeviceInfos) itemBean;
                        itemIsSelect = deviceInfos.isSelect();
                        List<ChannelInfo> channelsInfoList = deviceInfos.getChannels();
                        if (channelsInfoList != null) {

                            for (int j = 0; j < channelsInfoList.size(); j++) {
                                ChannelInfo channelInfo = channelsInfoList.get(j);
                                if (channelInfo.isAlarmMenuSelect()) {
                                    itemIsSelect = true;
                                    break;
                                }
                            }
                        }
                    } else if (itemBean instanceof AlarmTypeMenu) {
                        itemIsSelect = ((AlarmTypeMenu) itemBean).isSelect();
                    } else if (itemBean instanceof AlarmDateMenu) {
                        itemIsSelect = ((AlarmDateMenu) itemBean).isSelect();
                    }
                    if (itemIsSelect) {
                        selectCount++;
                    }
                }
                Log.e("devlog", "devlog_onClick: 3");
                if (listener != null) {
                    if (selectCount == list.size()) {
                        listener.allSelect();
                    } else if (selectCount == 0) {
                        listener.reset();
                    } else {
                        listener.partSelect();
                    }
                }
                Log.e("devlog", "devlog_onClick: 4");
            }
        });

    }

    /**
     * Theme colours from ColorManager are applied once when the holder is created, not on each
     * bind. Rows already on screen keep the colours they were created with.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTypefaceTextView alarm_menu_select_item_expand;
        CustomTypefaceTextView alarm_menu_select_item_device_icon;
        TextView alarm_menu_select_item_device_name;
        CustomTypefaceTextView alarm_menu_select_item_device_select;
        RecyclerView alarm_menu_select_item_channel_rv;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

            alarm_menu_select_item_expand = itemView.findViewById(R.id.alarm_menu_select_item_expand);
            alarm_menu_select_item_device_icon = itemView.findViewById(R.id.alarm_menu_select_item_device_icon);
            alarm_menu_select_item_device_name = itemView.findViewById(R.id.alarm_menu_select_item_device_name);
            alarm_menu_select_item_device_name.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

            alarm_menu_select_item_device_select = itemView.findViewById(R.id.alarm_menu_select_item_device_select);
            // The nested channel list lives inside the same row layout and is shown or hidden per
            // device by onBindViewHolder and the expand click.
            alarm_menu_select_item_channel_rv = itemView.findViewById(R.id.alarm_menu_select_item_channel_rv);

            alarm_menu_select_item_expand.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            alarm_menu_select_item_device_select.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            alarm_menu_select_item_device_icon.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

        }
    }

    /**
     * Receives the aggregate selection of the whole list. reset means no row is selected,
     * allSelect means every row is selected and partSelect means some rows are.
     */
    public interface AlarmMenuItemListener {
        void reset();

        void allSelect();

        void partSelect();
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null silences all
     * callbacks.
     */
    public void setAlarmMenuItemListener(AlarmMenuItemListener alarmMenuItemListener) {
        listener = alarmMenuItemListener;
    }

    /**
     * Sets every row to the given flag, and for devices also every channel's isAlarmMenuSelect,
     * then redraws the list. No listener is called. A null list does nothing, not even a refresh.
     */
    public void changeAllItemState(boolean isSelected) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                T itemBean = list.get(i);
                if (itemBean instanceof DeviceInfos) {
                    DeviceInfos deviceInfos = (DeviceInfos) itemBean;
                    deviceInfos.setSelect(isSelected);
                    if (deviceInfos.getChannels() != null && deviceInfos.getChannels().size() > 0) {
                        for (int j = 0; j < deviceInfos.getChannels().size(); j++) {
                            ChannelInfo channelInfo = deviceInfos.getChannels().get(j);
                            channelInfo.setAlarmMenuSelect(isSelected);
                        }
                    }
                } else if (itemBean instanceof AlarmTypeMenu) {
                    ((AlarmTypeMenu) itemBean).setSelect(isSelected);
                } else if (itemBean instanceof AlarmDateMenu) {
                    ((AlarmDateMenu) itemBean).setSelect(isSelected);
                }
            }
            notifyDataSetChanged();
        }
    }
}
