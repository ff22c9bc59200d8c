/*
 * Shows panoramic view modes as a RecyclerView row of icon glyphs and applies the one the user
 * taps. Items flagged isSingle act as exclusive choices tracked by selectItemId, while any other
 * item toggles rotateItemSelect. A click updates those two fields, runs onItemClick on an IO
 * coroutine for single items, and pushes the same pair to both the vertical and the horizontal
 * panoramic panel. onBindViewHolder colours every item from the same two fields. Neither
 * setDataList nor update notifies the RecyclerView, so the screen shows their changes only after
 * the list is rebound.
 */
package com.pribetra.sunview.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.video.VideoPanoramicItem
import com.pribetra.sunview.databinding.ItemVideoPanoramicPanelBinding
import com.pribetra.sunview.utils.EventBusUtils
import com.pribetra.sunview.utils.PanoramicPanelUtils
import com.pribetra.sunview.view.CustomTypefaceTextView
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * selectColor and normalColor are the text colours for highlighted and plain items, and
 * lifecycleOwner supplies the scope that click work runs in, so that work is cancelled when the
 * owner is destroyed.
 */
class VideoPanoramicItemAdapter(
    var selectColor: Int,
    var normalColor: Int,
    var selectItemId: Int,
    var rotateItemSelect: Boolean,
    val lifecycleOwner: LifecycleOwner,
) :
    RecyclerView.Adapter<VideoPanoramicItemAdapter.ItemHolder>() {
    val itemList = mutableListOf<VideoPanoramicItem>()

    /**
     * Holds the most recent click job, which is cancelled before each new launch.
     */
    private var mJob: Job? = null

    fun setDataList(list: MutableList<VideoPanoramicItem>) {
        itemList.clear()
        itemList.addAll(list)
    }

    fun update(selectItem: Int, rotate: Boolean) {
        selectItemId = selectItem
        rotateItemSelect = rotate
    }

    inner class ItemHolder(binding: ItemVideoPanoramicPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemTv: CustomTypefaceTextView = binding.itemTv

        init {
            itemTv.setOnClickListener {
                // bindingAdapterPosition is negative when the holder is detached or awaiting a
                // layout pass, and items with id 100 take no clicks at all.
                if (bindingAdapterPosition >= 0 && itemList[bindingAdapterPosition].id != 100) {
                    if (itemList[bindingAdapterPosition].isSingle) {
                        selectItemId = itemList[bindingAdapterPosition].id
                        mJob?.cancel()
                        // Mode switching runs on Dispatchers.IO, off the main thread, while the
                        // panel updates below run straight away on the click thread.
                        mJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            onItemClick(selectItemId)
                        }
                    } else {
                        // A non-single item has no id of its own in the state: it only flips the
                        // shared rotation flag and applies it at once.
                        rotateItemSelect = !rotateItemSelect
                        PanoramicPanelUtils.setPanoramicAutoRotate(rotateItemSelect)
                    }
                    // Both panels get the same pair so they stay in step, and a panel the manager
                    // returns null for is skipped.
                    VideoPlayWindowSingleManager.getInstance()
                        .getVideoPanoramicPanel(binding.root.context)?.updateUiInfo(
                        selectItemId,
                        rotateItemSelect
                    )
                    VideoPlayWindowSingleManager.getInstance()
                        .getVideoHorizontalPanoramicPanel(binding.root.context)
                        ?.updateUiInfo(
                            selectItemId,
                            rotateItemSelect
                        )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(
            ItemVideoPanoramicPanelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // An id 100 item shows blank text but still takes a colour below.
        if (itemList[position].id == 100) {
            holder.itemTv.text = ""
        } else {
            // iconName is a hex code point, e.g. "e600" becomes "&#xe600;", a single glyph shown
            // by CustomTypefaceTextView; a mode whose glyph the bundled font lacks shows its name.
            val glyph = Html.fromHtml("&#x" + itemList[position].iconName + ";")
            holder.itemTv.text = if (holder.itemTv.paint.hasGlyph(glyph.toString())) glyph
                else holder.itemTv.context.getString(modeName(itemList[position].id))
        }
        // For example, with selectItemId = 2 the single item with id 2 gets selectColor and every
        // other single item gets normalColor, while non-single items follow rotateItemSelect
        // alone.
        if (itemList[position].isSingle) {
            if (selectItemId == itemList[position].id) {
                holder.itemTv.setTextColor(selectColor)
            } else {
                holder.itemTv.setTextColor(normalColor)
            }
        } else {
            if (rotateItemSelect) {
                holder.itemTv.setTextColor(selectColor)
            } else {
                holder.itemTv.setTextColor(normalColor)
            }
        }
    }


    /** The name of a mode (as the older screens' panorama buttons name them), by its id. */
    private fun modeName(id: Int): Int = when (id) {
        // Ids 0 to 5 have their own names, and any other id falls back to the cruise string.
        0 -> R.string.panorama_mode_1
        1 -> R.string.panorama_mode_2
        2 -> R.string.panorama_mode_4
        3 -> R.string.panorama_mode_5
        4 -> R.string.panorama_mode_vr
        5 -> R.string.panorama_mode_gravity
        else -> R.string.fish_mode_cruise
    }

    // Applies the panoramic mode / rotation that belongs to the selected item.
    fun onItemClick(selectItemId: Int) {
        // Ids 0 to 3 close VR and gravity, post event 4098 and set modes 10, 11, 12 and 0. Ids 4
        // and 5 post 4097 instead, id 4 also sets mode 10 after VR rotation, and any other id does
        // nothing.
        when (selectItemId) {
            0 -> {
                PanoramicPanelUtils.closVRAndGravity()
                EventBusUtils.setPanoramicEvent(4098)
                PanoramicPanelUtils.setPanoramicMode(10, true)
            }

            1 -> {
                PanoramicPanelUtils.closVRAndGravity()
                EventBusUtils.setPanoramicEvent(4098)
                PanoramicPanelUtils.setPanoramicMode(11, true)
            }

            2 -> {
                PanoramicPanelUtils.closVRAndGravity()
                EventBusUtils.setPanoramicEvent(4098)
                PanoramicPanelUtils.setPanoramicMode(12, true)
            }

            3 -> {
                PanoramicPanelUtils.closVRAndGravity()
                EventBusUtils.setPanoramicEvent(4098)
                PanoramicPanelUtils.setPanoramicMode(0, true)
            }

            4 -> {
                EventBusUtils.setPanoramicEvent(4097)
                PanoramicPanelUtils.setPanoramicRotateVR()
                PanoramicPanelUtils.setPanoramicMode(10, true)
            }

            5 -> {
                EventBusUtils.setPanoramicEvent(4097)
                PanoramicPanelUtils.setPanoramicRotateGravity()
            }
        }
    }
}
