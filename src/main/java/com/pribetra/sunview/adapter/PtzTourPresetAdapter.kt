/*
 * Shows an ordered list of tour preset rows, each with a 1-based number, preset name, stop time
 * and speed, plus delete and edit buttons. The row layout (portrait or landscape binding) is
 * picked by screen orientation when a holder is created, and bind fills whichever binding that
 * holder got. Taps on either button go to itemChildClickListener with the button's view id, the
 * row's TourPoint and its position. setData replaces the whole list and redraws every row.
 */
package com.pribetra.sunview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.TourPoint
import com.pribetra.sunview.databinding.ItemPtzTourPresetBinding
import com.pribetra.sunview.databinding.ItemPtzTourPresetLandBinding
import com.pribetra.sunview.utils.GradientDrawableUtils
import java.util.Locale

class PtzTourPresetAdapter : RecyclerView.Adapter<PtzTourPresetAdapter.MyViewHolder>() {

    /**
     * Read both by bind and by the button lambdas when tapped, so it should only change through
     * setData or be followed by a notify call.
     */
    val itemList: MutableList<TourPoint> = mutableListOf()
    /**
     * The view id lets one callback tell a delete tap from an edit tap.
     */
    var itemChildClickListener: ((viewId: Int, data: TourPoint, position: Int) -> Unit)? = null

    /**
     * Exactly one of the two bindings is expected to be non-null; if both are null the !! throws
     * while the holder is built.
     */
    inner class MyViewHolder(
        private val binding: ItemPtzTourPresetBinding?,
        private val landBinding: ItemPtzTourPresetLandBinding?
    ) : RecyclerView.ViewHolder(binding?.root ?: landBinding!!.root) {
        fun bind(position: Int) {
            val tourPoint = itemList[position]
            val presetName = tourPoint.presetName
            // A stopTime of 5 becomes "5s", with digits formatted for the default locale.
            val stopTime = String.format(Locale.getDefault(), "%ds", tourPoint.stopTime)
            val presetSpeed = tourPoint.speedValue.toString()
            // Position 0 is shown as "1".
            val no = (position + 1).toString()

            binding?.run {
                tvPresetName.text = presetName
                tvNo.text = no
                tvPresetDuring.text = stopTime
                tvPresetSpeed.text = presetSpeed
                // The lambda keeps the position from bind time and reads itemList at that index
                // only when tapped.
                btnDelPreset.setOnClickListener {
                    itemChildClickListener?.invoke(
                        btnDelPreset.id,
                        itemList[position],
                        position
                    )
                }
                btnEditPreset.setOnClickListener {
                    itemChildClickListener?.invoke(
                        btnEditPreset.id,
                        itemList[position],
                        position
                    )
                }
                // The portrait row gets a 9dp rounded background in Gray1, while the landscape row
                // below uses a fixed ARGB string.
                root.background = GradientDrawableUtils.getRoundedSolidRectangle(
                    SizeUtils.dp2px(9f), ColorUtils.getColor(R.color.Gray1)
                )
            } ?: run {
                landBinding?.run {
                    tvPresetName.text = presetName
                    tvNo.text = no
                    tvPresetDuring.text = stopTime
                    tvPresetSpeed.text = presetSpeed
                    btnDelPreset.setOnClickListener {
                        itemChildClickListener?.invoke(
                            btnDelPreset.id,
                            itemList[position],
                            position
                        )
                    }
                    btnEditPreset.setOnClickListener {
                        itemChildClickListener?.invoke(
                            btnEditPreset.id,
                            itemList[position],
                            position
                        )
                    }
                    root.background = GradientDrawableUtils.getRoundedSolidRectangle(
                        SizeUtils.dp2px(9f), ColorUtils.string2Int("#FF302F29")
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Orientation is checked only when a holder is created, viewType is not used, and existing
        // holders keep their layout.
        if (ScreenUtils.isPortrait()) {
            ItemPtzTourPresetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                return MyViewHolder(it, null)
            }
        }
        val landBinding = ItemPtzTourPresetLandBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyViewHolder(null, landBinding)
    }

    override fun getItemCount(): Int = itemList.size


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The elements go into the adapter's own list, so later adds or removes on the caller's list
     * are not seen.
     */
    fun setData(data: List<TourPoint>) {
        itemList.clear()
        itemList.addAll(data)
        notifyDataSetChanged()
    }
}
