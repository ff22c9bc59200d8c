/*
 * Shows a flat list of AlarmsGroup rows in a RecyclerView, drawing rows that carry an alarmBean as
 * alarm cards and rows without one as date headers. Replacing dataSource redraws every row. The
 * adapter remembers the alarm being played in currentPlayAlarmBean. A tap on a card's play area
 * sets it, copies it to AlarmsRepository.currentPlayAlarm, and redraws so that only the matching
 * card shows the play icon. Callers hear about taps through onItemClick and onItemMoreClick, which
 * some alarm kinds never reach. resetPlaying clears the playing row and findPlayIndex locates it.
 */
package com.pribetra.sunview.alarms

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.home.AlarmsListBean
import com.pribetra.sunview.databinding.AlarmItemSectionBinding
import com.pribetra.sunview.databinding.AlarmsListItemItemV2Binding
import com.pribetra.sunview.logger.Log2
import com.pribetra.sunview.utils.TimeUtils
import com.pribetra.sunview.utils.UIUtils

class AlarmsGroupAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every assignment rebinds all rows through notifyDataSetChanged, with no diffing. Null shows
     * zero rows.
     */
    var dataSource: List<AlarmsGroup>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onItemClick: ((AlarmsGroup) -> Unit)? = null
    var onItemMoreClick: ((AlarmsGroup) -> Unit)? = null

    /**
     * The setter only logs the value and does not redraw, so anyone who changes it must notify the
     * adapter, as the play click and resetPlaying do.
     */
    var currentPlayAlarmBean : AlarmsListBean? = null
        set(value) {
            field = value
            LogUtils.iTag("当前播放的","${value?.time},${value?.rowId}")
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the item code gets a section header layout.
        return if (viewType == ViewType.VIEW_TYPE_ITEM.code) {
            val binding = AlarmsListItemItemV2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AlarmViewHolder(binding)
        } else {
            val binding = AlarmItemSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SectionViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return dataSource?.size ?: 0
    }
    /**
     * A row with a null alarmBean is a section header. That keeps the type in step with what
     * onCreateViewHolder inflates.
     */
    override fun getItemViewType(position: Int): Int {
        val alarmsGroup = dataSource?.get(position)
        return if (alarmsGroup?.alarmBean != null) {
            ViewType.VIEW_TYPE_ITEM.code
        } else {
            ViewType.VIEW_TYPE_SECTION.code
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the same data, so the holder cast matches the layout
        // created for this position.
        val viewType = getItemViewType(position)
        val alarmsGroup = dataSource?.get(position)
        if (viewType == ViewType.VIEW_TYPE_ITEM.code) {
            // Alarms of major type 1, minor type 1 or 10 from device type 2 ignore clicks
            (holder as AlarmViewHolder).bind(alarmsGroup, currentPlayAlarmBean,{
                // With a null alarmBean every comparison is true, so the callback still runs. For
                // example, major 1, minor 10, device 2 passes the first test because minor is not
                // 1, then fails the second, so nothing happens.
                if (it.alarmBean?.major_type != 1 || it.alarmBean?.minor_type != 1 || it.alarmBean?.device_type != 2)  {
                    if (it.alarmBean?.major_type != 1 || it.alarmBean?.minor_type != 10 || it.alarmBean?.device_type != 2)  {
                        onItemMoreClick?.invoke(it)
                    }
                }
            }) {
                // The order is: mark the row as playing, redraw the icons, publish to the
                // repository, then notify. For major 1, minor 22 the row still becomes the playing
                // one, but only a log line is written and onItemClick is not called.
                if (it.alarmBean?.major_type != 1 || it.alarmBean?.minor_type != 1 || it.alarmBean?.device_type != 2)  {
                    if (it.alarmBean?.major_type != 1 || it.alarmBean?.minor_type != 10 || it.alarmBean?.device_type != 2) {
                        this.currentPlayAlarmBean = it.alarmBean
                        notifyDataSetChanged()
                        AlarmsRepository.currentPlayAlarm.value = it.alarmBean
                        if (it.alarmBean?.major_type != 1 || it.alarmBean?.minor_type != 22) {
                            onItemClick?.invoke(it)
                        } else {
                            Log2.i("NAT登录推送点击")
                        }
                    }
                }
            }
        } else {
            (holder as SectionViewHolder).bind(alarmsGroup)
        }
    }

    /**
     * Clears the playing alarm in both the adapter and the repository. The redraw then shows the
     * pause icon on every card.
     */
    fun resetPlaying() {
        currentPlayAlarmBean = null
        notifyDataSetChanged()
        AlarmsRepository.currentPlayAlarm.value = null
    }

    /**
     * Scans every row with equalAlarmsData and never breaks, so the last match wins. It returns -1
     * when nothing is playing or no row matches.
     */
    fun findPlayIndex():Int {
        var index = -1
        if (currentPlayAlarmBean != null) {
            dataSource?.forEachIndexed { i, alarmsGroup ->
                if (AlarmsRepository.equalAlarmsData(currentPlayAlarmBean,alarmsGroup.alarmBean)) {
                    index = i
                }
            }
        }
        return index
    }

    companion object {
        /**
         * Binds an alarm card. The adapter supplies the click lambdas, so their filtering applies
         * here.
         */
        class AlarmViewHolder(private val binding: AlarmsListItemItemV2Binding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(alarmsGroup: AlarmsGroup?,currentPlayAlarmBean:AlarmsListBean?, onItemMoreClick:(AlarmsGroup)->Unit,onItemClick: (AlarmsGroup)->Unit) {
                alarmsGroup?.let {
                    val data = it.alarmBean
                    if (data != null) {
                        binding.alarmListItemItemIcon.setImageResource(R.mipmap.alarm_default)
                        // The unread dot shows only while read is 0.
                        binding.alarmListItemItemUnreadFlagTv.visibility = if (data.read == 0) View.VISIBLE else View.GONE
                        AlarmsRepository.setNickName(data,binding.alarmListItemItemNicknameTv)
                        binding.alarmListItemItemAlarmDescribeTv.text = UIUtils.getAlarmName(data.major_type, data.minor_type)
                        binding.alarmListItemItemAlarmTimeTv.text = data.time

                        // read is set on the bean itself before the callback runs. The dot
                        // disappears only when the card is next bound.
                        binding.alarmListItemItemVideoPlay.setOnClickListener {
                            data.read = 1
                            onItemClick.invoke(alarmsGroup)
                        }

                        // Matching goes through AlarmsRepository.equalAlarmsData rather than
                        // identity, so a bean that is equal but reloaded still shows as playing.
                        if (AlarmsRepository.equalAlarmsData(data,currentPlayAlarmBean)) {
                            binding.alarmListItemItemPlayStatus.setImageResource(R.mipmap.alarm_play)
                        } else {
                            binding.alarmListItemItemPlayStatus.setImageResource(R.mipmap.alarm_pause)
                        }

                        binding.alarmListItemItemMoreIv.setOnClickListener {
                            onItemMoreClick(alarmsGroup)
                        }

                        // itemTop and itemBottom choose rounded corners inside a date block. A
                        // lone card is rounded at both ends, and the last card of a block hides
                        // its divider. Top-only and middle cards keep the divider.
                        if (it.itemTop && it.itemBottom) {
                            binding.alarmsContainer.setBackgroundResource(R.drawable.rectangle_white_top_bottom)
                            binding.bottomLine.visibility = View.GONE
                        } else if (it.itemTop) {
                            binding.bottomLine.visibility = View.VISIBLE
                            binding.alarmsContainer.setBackgroundResource(R.drawable.rectangle_white_top)
                        } else if (it.itemBottom) {
                            binding.alarmsContainer.setBackgroundResource(R.drawable.rectangle_white_bottom)
                            binding.bottomLine.visibility = View.GONE
                        } else {
                            binding.alarmsContainer.setBackgroundResource(R.drawable.rectangle_white)
                            binding.bottomLine.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }


        /**
         * Binds a date header from dataString.
         */
        class SectionViewHolder(private val binding: AlarmItemSectionBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(alarmsGroup: AlarmsGroup?) {
                alarmsGroup?:return
                // dataString is read with the FRIEND_TIME_YYYY_MM_DD pattern. Today's date shows
                // the localized Today text, and any other date shows the formatted date.
                binding.alarmItemSection.text = if (TimeUtils.isToday(alarmsGroup.dataString, TimeUtils.FRIEND_TIME_YYYY_MM_DD)) {
                    StringUtils.getString(R.string.TK_Today)
                } else {
                    TimeUtils.friendTimeFormat(alarmsGroup.dataString, TimeUtils.FRIEND_TIME_YYYY_MM_DD)
                }
            }
        }
    }


}
