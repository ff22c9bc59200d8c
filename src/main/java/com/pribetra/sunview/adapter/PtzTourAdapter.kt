/*
 * Shows tour entries in a RecyclerView, each with a name, the distinct preset names of its points
 * and three buttons, using a row layout picked by screen orientation. Data enters through setData,
 * which replaces itemList and redraws every row; onBindViewHolder then fills each row from
 * itemList by position. Click listeners are wired once per holder. They look up the row's current
 * position and pass the button id, item and position to itemChildClickListener. Play and start
 * clicks also rebind their row afterward, so the play button label is read from the item again.
 */
package com.pribetra.sunview.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.TourMessage
import com.pribetra.sunview.databinding.ItemPtzTourBinding
import com.pribetra.sunview.databinding.ItemPtzTourLandBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.UIUtils

class PtzTourAdapter : RecyclerView.Adapter<PtzTourAdapter.MyViewHolder>() {

    /**
     * Backing list for getItemCount, onBindViewHolder and the click handlers; direct edits here
     * are not announced to the RecyclerView, while setData replaces it and notifies.
     */
    val itemList = mutableListOf<TourMessage>()
    /**
     * Receives the clicked button's view id, so one callback serves all three buttons; when null,
     * clicks report nothing but play and start still rebind their row.
     */
    var itemChildClickListener: ((viewId: Int, item: TourMessage, position: Int) -> Unit)? = null

    /**
     * Copies the given elements instead of keeping the caller's list, then redraws every row; an
     * empty list leaves no rows.
     */
    fun setData(data: List<TourMessage>) {
        itemList.clear()
        itemList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Orientation is checked per holder at inflation time, so holders built before a rotation
        // keep the layout they were made with.
        val binding: ViewBinding =
            if (ScreenUtils.isPortrait()) {
                ItemPtzTourBinding.inflate(inflater, parent, false)
            } else {
                ItemPtzTourLandBinding.inflate(inflater, parent, false)
            }
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    /**
     * Keeps the binding as plain ViewBinding, so each use checks its concrete type; a binding of
     * any other type gets no background, clicks or data.
     */
    inner class MyViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // 只在构造函数中设置一次点击事件
            when (binding) {
                is ItemPtzTourBinding -> {
                    setupClicks(binding)
                    // Portrait rows take their color from gray2, while the landscape branch below
                    // uses gray_2; Color.parseColor throws if the configured string is not a valid
                    // color.
                    val roundedRectangle = GradientDrawableUtils.getRoundedRectangle(
                        UIUtils.dip2px(9),
                        UIUtils.dip2px(1),
                        Color.parseColor(ColorManager.getInstant().colorInfo.gray2)
                    )
                    binding.root.background = roundedRectangle
                }
                is ItemPtzTourLandBinding -> {
                    setupClicks(binding)
                    val roundedRectangle = GradientDrawableUtils.getRoundedRectangle(
                        UIUtils.dip2px(9),
                        UIUtils.dip2px(1),
                        Color.parseColor(ColorManager.getInstant().colorInfo.gray_2)
                    )
                    binding.root.background = roundedRectangle
                }
            }
        }

        // 仅在位置有效时执行点击回调
        private fun MyViewHolder.safeClick(block: (Int) -> Unit) {
            // Read at click time rather than captured at bind time, so the index stays correct
            // after rows are inserted, removed or moved; NO_POSITION, as for a row already
            // removed, drops the click.
            val pos = bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                block(pos)
            }
        }

        private fun setupClicks(binding: Any) {
            when (binding) {
                is ItemPtzTourBinding -> {
                    binding.btnPlay.setOnClickListener {
                        safeClick { pos ->
                            itemChildClickListener?.invoke(
                                binding.btnPlay.id,
                                itemList[pos],
                                pos
                            )
                            // Rebinding after the callback lets the play label pick up any change
                            // the listener made to isCanPause.
                            notifyItemChanged(pos)
                        }
                    }

                    binding.btnStart.setOnClickListener {
                        safeClick { pos ->
                            itemChildClickListener?.invoke(
                                binding.btnStart.id,
                                itemList[pos],
                                pos
                            )
                            notifyItemChanged(pos)
                        }
                    }

                    // Unlike play and start, the more button does not rebind its row after the
                    // callback.
                    binding.btnMore.setOnClickListener {
                        safeClick { pos ->
                            itemChildClickListener?.invoke(
                                binding.btnMore.id,
                                itemList[pos],
                                pos
                            )
                        }
                    }
                }

                is ItemPtzTourLandBinding -> {
                    binding.btnPlay.setOnClickListener {
                        safeClick { pos ->
                            itemChildClickListener?.invoke(
                                binding.btnPlay.id,
                                itemList[pos],
                                pos
                            )
                            notifyItemChanged(pos)
                        }
                    }

                    binding.btnStart.setOnClickListener {
                        safeClick { pos ->
                            itemChildClickListener?.invoke(
                                binding.btnStart.id,
                                itemList[pos],
                                pos
                            )
                            notifyItemChanged(pos)
                        }
                    }

                    binding.btnMore.setOnClickListener {
                        safeClick { pos ->
                            itemChildClickListener?.invoke(
                                binding.btnMore.id,
                                itemList[pos],
                                pos
                            )
                        }
                    }
                }
            }
        }

        fun bind(item: TourMessage) {
            when (binding) {
                is ItemPtzTourBinding -> bindView(binding, item)
                is ItemPtzTourLandBinding -> bindView(binding, item)
            }
        }

        private fun bindView(binding: Any, item: TourMessage) {
            when (binding) {
                is ItemPtzTourBinding -> {
                    binding.tvTourName.text = item.tourName
                    // Keeps non-null preset names in point order and drops repeats before joining,
                    // so names A, null, B, A give "A, B"; null or empty points show an empty
                    // string.
                    binding.tvTourPresets.text =
                        item.points?.mapNotNull { it.presetName }?.distinct()?.joinToString(", ")
                            ?: ""
                    // 根据状态设置按钮文本
                    val buttonTextResId =
                        if (!item.isCanPause) R.string.ttf_toolbar_pause_n else R.string.ttf_toolbar_pause_s
                    // isCanPause false picks ttf_toolbar_pause_n, and true picks
                    // ttf_toolbar_pause_s.
                    binding.btnPlay.setText(buttonTextResId)
                }
                is ItemPtzTourLandBinding -> {
                    // Same filling as the portrait branch, applied to the landscape layout's
                    // views.
                    binding.tvTourName.text = item.tourName
                    binding.tvTourPresets.text =
                        item.points?.mapNotNull { it.presetName }?.distinct()?.joinToString(", ")
                            ?: ""
                    // 根据状态设置按钮文本
                    val buttonTextResId =
                        if (!item.isCanPause) R.string.ttf_toolbar_pause_n else R.string.ttf_toolbar_pause_s
                    binding.btnPlay.setText(buttonTextResId)
                }
            }
        }

    }

}
