/*
 * A RecyclerView adapter that shows playback toolbar buttons, one per CenterMenuItem, with the
 * button's look chosen by the item's ID. Callers push state through the setters (video status,
 * recording flag, play limit, close-all, speed ban, alpha) and the list, and onBindViewHolder
 * reads that shared state to choose a glyph or image, dim and disable buttons, and on BR16 builds
 * add text labels. Only setPlayLimit refreshes a row itself, so after the other setters the caller
 * must notify the adapter. The list must be filled before holders are created, because each
 * holder's width is divided by its size.
 */
package com.pribetra.sunview.adapter

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.base.MyApplication
import com.pribetra.sunview.bean.custom.CenterMenuItem
import com.pribetra.sunview.databinding.ItemLiveCenterVerticalToolBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.AppTypeUtils
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.utils.gone
import com.pribetra.sunview.utils.visible

class PlayBackCenterVerticalToolAdapter(val isLandscape: Boolean) : RecyclerView.Adapter<PlayBackCenterVerticalToolAdapter.ToolHolder>() {
    val menuItemList = mutableListOf<CenterMenuItem>()
    private var isCloseAll: Boolean = false

    /**
     * When false, the play button (ID 4) is drawn dimmed and its icon is made unclickable.
     */
    private var playLimit = true

    /**
     * Only the value 13 lets the screenshot and record buttons stay enabled and shows iconName
     * rather than selIconName on the play button.
     */
    private var mVideoStatus = 0
    private var openRecord = false
    private var speedIsProhibit = false
    /**
     * Passed on as the alpha of each icon's rounded background when it is rebuilt in
     * onBindViewHolder.
     */
    private var buttonAlpha = 255

    /**
     * Rebinds only the row whose ID is 4, and only when the value really changes. For example,
     * with IDs [1, 3, 4], moving from true to false refreshes position 2 and nothing else.
     */
    fun setPlayLimit(limit: Boolean) {
        if (playLimit != limit) {
            playLimit = limit
            if (menuItemList.isNotEmpty()) {
                val index = findTypeInMenu(4, menuItemList)
                if (index > -1) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * This setter and the ones below only store their value, so the rows keep their old look until
     * the caller notifies the adapter.
     */
    fun setSpeedProhibit(prohibit: Boolean) {
        speedIsProhibit = prohibit
    }

    fun setButtonAlpha(alpha: Int) {
        buttonAlpha = alpha
    }

    fun setIsCloseAll(closeAll: Boolean) {
        isCloseAll = closeAll
    }

    fun getIsCloseAll(): Boolean = isCloseAll

    fun setOpenRecord(record: Boolean) {
        openRecord = record
    }

    fun setVideoStatus(status: Int) {
        mVideoStatus = status
    }

    /**
     * The list is replaced in place, so the menuItemList reference stays the same, but no notify
     * is sent.
     */
    fun setMenuItemList(list: List<CenterMenuItem>) {
        menuItemList.clear()
        menuItemList.addAll(list)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var itemListener: OnItemClickListener? = null

    fun setItemListener(listener: OnItemClickListener) {
        this.itemListener = listener
    }

    /**
     * Returns the index of the first item with a matching ID, or -1. For IDs [0, 4, 4] and type 4,
     * it returns 1.
     */
    private fun findTypeInMenu(type: Int, list: List<CenterMenuItem>): Int {
        if (list.isNotEmpty()) {
            for (i in list.indices) {
                if (list[i].ID == type) {
                    return i
                }
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolHolder {
        val binding = ItemLiveCenterVerticalToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolHolder(binding)
    }

    override fun getItemCount() = menuItemList.size

    override fun onBindViewHolder(holder: ToolHolder, position: Int) {
        val item = menuItemList[position]
        // Holders are recycled, so the views are reset to visible, clickable and opaque first.
        // Without this, a button dimmed for one item would stay dimmed when the holder shows
        // another.
        holder.itemIv.gone()
        holder.itemIcon.visible()
        holder.itemIcon.isClickable = true
        holder.itemIv.isClickable = true
        holder.itemIcon.alpha = 1f
        holder.itemIv.alpha = 1f
        when (item.ID) {
            1 -> {//截图
                if (mVideoStatus != 13) {//未播放，截图按钮置灰
                    holder.itemIcon.isClickable = false
                    holder.itemIcon.alpha = 0.4F
                }
                item.iconName?.let { holder.itemIcon.text = getTTfIcon(it) }
            }
            // The record button swaps the font glyph for an image view. It is dimmed and disabled
            // when not playing or when speed is prohibited, and its image follows openRecord.
            3 -> {
                if (mVideoStatus != 13||speedIsProhibit) {//录像非播放状态置灰
                    holder.itemIcon.isClickable = false
                    holder.itemIcon.alpha = 0.4F
                    holder.itemIv.alpha =  0.4F
                    holder.itemIv.isClickable = false
                }
                holder.itemIv.visible()
                holder.itemIcon.gone()
                if (openRecord) {
                    holder.itemIv.setImageResource(R.mipmap.toolbar_record_ing)
                } else {
                    holder.itemIv.setImageResource(R.mipmap.toolbar_record)
                }
            }
            4 -> {
                // The glyph shows the action to take: selIconName when stopped and iconName while
                // playing.
                if (mVideoStatus != 13) {
                    item.selIconName?.let { holder.itemIcon.text = getTTfIcon(it) }
                } else {
                    item.iconName?.let { holder.itemIcon.text = getTTfIcon(it) }
                }
                if (isCloseAll|| !playLimit) {
                    holder.itemIcon.alpha = 0.4F
                    holder.itemIv.alpha = 0.4F
                    holder.itemIcon.isClickable = false
                }
            }
            else -> {
                // Any other ID always shows selIconName, whatever the playback state.
                item.selIconName?.let { holder.itemIcon.text = getTTfIcon(it) }
            }
        }

        // BR16 builds add a text label under each button. The label's dimming mirrors the icon
        // rules above, and the record button uses ivContent instead of itemContent.
        if(AppTypeUtils.isBR16){
            holder.ivContent.gone()
            holder.itemContent.visible()
            holder.itemContent.alpha = 1F
            when (item.ID) {
                1 ->{
                    holder.itemContent.alpha = if (mVideoStatus != 13) 0.4F else 1F
                    holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_ScreenShot)
                }
                3 -> {
                    holder.itemContent.gone()
                    holder.ivContent.visible()
                    holder.ivContent.alpha = if (mVideoStatus != 13||speedIsProhibit) 0.4F else 1F
                    holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_Record)
                    holder.ivContent.text = MyApplication.getContext().getString(R.string.TK_Record)
                }
                4 -> {
                    if (mVideoStatus == 13) {
                        holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_Pause)
                    } else {
                        holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_Play)
                    }
                    holder.itemContent.alpha = if (isCloseAll|| !playLimit) 0.4F else 1F
                }
                0 -> holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_Live)
            }
        }
        // The background drawable is rebuilt on every bind, so changes to the colour scheme or to
        // buttonAlpha show up after the next rebind.
        holder.itemIcon.background =GradientDrawableUtils.getRoundedSolidRectangle(UIUtils.dip2px(50), Color.parseColor(ColorManager.getInstant().colorInfo.color_bg_blackDeepGray), buttonAlpha)

    }

    /**
     * Turns "0xABCD" into the entity "&#xABCD;" so the icon font glyph can be set as text. Every
     * "0x" in the string is removed, not just a leading one.
     */
    private fun getTTfIcon(res: String): Spanned {
        //去掉0x前缀，拼成HTML字符实体
        return Html.fromHtml("&#x" + res.replace("0x", "") + ";")
    }

    inner class ToolHolder(binding: ItemLiveCenterVerticalToolBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemIcon = binding.itemIcon
        val itemLayout = binding.root
        val itemIv = binding.itemIv
        val itemContent = binding.itemContent
        val ivContent = binding.ivContent

        init {

            // In landscape the height wraps its content. Otherwise the screen side is split evenly
            // among the items: a 1080 px width with 4 items gives each row 270 px.
            if (isLandscape) {
                binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                if (ScreenUtils.isPortrait()) {
                    binding.root.layoutParams.width = ScreenUtils.getScreenWidth() / menuItemList.size
                } else {
                    binding.root.layoutParams.width = ScreenUtils.getScreenHeight() / menuItemList.size
                }
            }
            // Both the glyph and the image report the holder's current bindingAdapterPosition, so
            // the listener gets the same position whichever view is shown.
            binding.itemIcon.setOnClickListener {
                itemListener?.onItemClick(bindingAdapterPosition)
            }
            binding.itemIv.setOnClickListener {
                itemListener?.onItemClick(bindingAdapterPosition)
            }
        }
    }
}
