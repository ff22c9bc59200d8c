/*
 * Builds a toolbar of live-view controls as a RecyclerView of CenterMenuItem, drawing each as an
 * icon-font glyph, or as an image for ID 3. Each control is enabled or dimmed according to stream
 * state pushed in by the caller. The state setters and setMenuItemList only store values and never
 * notify, so the caller must trigger a notify afterwards for rows to redraw. IDs 1, 2 and 3 are
 * enabled only while mVideoStatus equals 13, and ID 2 also needs intercomEnableState. When
 * AppTypeUtils.isBR16 is set, a caption is shown under the control. Clicks on either the glyph or
 * the image report the adapter position to the listener.
 */
package com.pribetra.sunview.adapter

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.pribetra.sunview.view.CustomTypefaceTextView

/**
 * isLandscape only decides how each holder is sized when it is created.
 */
class LiveCenterVerticalToolAdapter constructor(

    val isLandscape: Boolean,

    ) :
    RecyclerView.Adapter<LiveCenterVerticalToolAdapter.ToolHolder>() {


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
    private var itemListener: OnItemClickListener? = null
    /**
     * The list is public and mutable. Holder widths are divided by its size at holder-creation
     * time.
     */
    val menuItemList: MutableList<CenterMenuItem> = mutableListOf()
    /**
     * Passed on every bind as the last argument of the icon background, so a change shows only
     * after rows are rebound.
     */
    private var buttonAlpha = 255
    /**
     * Defaults to 0, so controls gated on 13 start out dimmed and not clickable.
     */
    private var mVideoStatus = 0
    private var pIsStartTalkBack = false
    private var openRecord = false
    /**
     * Defaults to true, so until the caller says otherwise the talk control depends only on
     * mVideoStatus.
     */
    private var intercomEnableState = true

    fun setButtonAlpha(buttonAlpha: Int) {
        this.buttonAlpha = buttonAlpha
    }

    fun setIntercomEnableState(enableState: Boolean) {
        this.intercomEnableState = enableState
    }

    fun setIsStartTalkBack(isStartTalkBack: Boolean) {
        this.pIsStartTalkBack = isStartTalkBack
    }

    fun setOpenRecord(openRecord: Boolean) {
        this.openRecord = openRecord
    }


    fun setVideoStatus(mVideoStatus: Int) {
        this.mVideoStatus = mVideoStatus

    }

    fun setItemListener(listener: OnItemClickListener) {
        itemListener = listener
    }

    fun setMenuItemList(list: List<CenterMenuItem>) {
        this.menuItemList.clear()
        // There is no notify; the caller must refresh the adapter after replacing the items.
        menuItemList.addAll(list)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolHolder {
        val vBinding = ItemLiveCenterVerticalToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolHolder(vBinding)
    }

    override fun getItemCount(): Int {
        return menuItemList.size
    }

    override fun onBindViewHolder(holder: ToolHolder, position: Int) {
        val item: CenterMenuItem = menuItemList[position]

        // Holders are recycled across IDs, and ID 3 swaps the glyph for the image. This reset
        // restores the glyph layout for every other ID.
        holder.itemIv.gone()
        holder.itemIcon.visible()
        when (item.ID) {
            1 -> {
                if (mVideoStatus != 13) {
                    // A dimmed control is also made non-clickable, so touches on it do not reach
                    // the click listener set in ToolHolder.
                    holder.itemIcon.isClickable = false
                    holder.itemIcon.alpha = 0.4f
                } else {
                    holder.itemIcon.setClickable(true)
                    holder.itemIcon.alpha = 1f
                }
                item.iconName?.let {  holder.itemIcon.setText(getTTfIcon(it))}

            }


            2 -> {
                if (mVideoStatus == 13 && intercomEnableState) {
                    holder.itemIcon.setClickable(true)
                    holder.itemIcon.alpha = 1f
                } else {
                    holder.itemIcon.setClickable(false)
                    holder.itemIcon.alpha = 0.4f
                }

                // The selected icon is used only when talkback has started and mVideoStatus is 13.
                // For example, if talkback is started and status is 0, iconName is still shown.
                if (pIsStartTalkBack) {
                    if (mVideoStatus != 13) {
                        item.iconName?.let {  holder.itemIcon.setText(getTTfIcon(it))}


                    } else {
                        item.selIconName?.let {  holder.itemIcon.setText(getTTfIcon(it))}

                    }
                } else {
                    item.iconName?.let {  holder.itemIcon.setText(getTTfIcon(it))}

                }
            }


            3 -> {
                if (mVideoStatus != 13) {
                    holder.itemIcon.setClickable(false)
                    holder.itemIcon.alpha = 0.4f
                    holder.itemIv.isClickable = false
                    holder.itemIv.alpha = 0.4f
                } else {
                    holder.itemIcon.setClickable(true)
                    holder.itemIcon.alpha = 1f
                    holder.itemIv.isClickable = true
                    holder.itemIv.alpha = 1f
                }
                holder.itemIv.visible()
                holder.itemIcon.gone()
                // The record image follows openRecord regardless of mVideoStatus; only the alpha
                // and clickability depend on the status.
                if (openRecord) {
                    holder.itemIv.setImageResource(R.mipmap.toolbar_record_ing)
                } else {
                    holder.itemIv.setImageResource(R.mipmap.toolbar_record)
                }


            }

            else -> {
                // Other IDs are always enabled, which also clears a dimmed state that a recycled
                // holder may carry over from IDs 1 to 3.
                holder.itemIcon.setClickable(true)
                holder.itemIcon.alpha = 1f
                item.iconName?.let {  holder.itemIcon.setText(getTTfIcon(it))}

            }
        }

        // Captions use the same gating as the icons: ID 0 is always full alpha, and ID 3 shows
        // ivContent instead of itemContent. IDs outside 0 to 3 get no caption text on this path.
        if (AppTypeUtils.isBR16) {
            holder.ivContent.gone()
            holder.itemContent.visible()
            when (item.ID) {
                1 -> {
                    if (mVideoStatus != 13) {
                        holder.itemContent.alpha = 0.4f
                    } else {
                        holder.itemContent.alpha = 1f
                    }
                    holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_ScreenShot)
                }

                2 -> {
                    if (mVideoStatus == 13 && intercomEnableState) {
                        holder.itemContent.alpha = 1f
                    } else {
                        holder.itemContent.alpha = 0.4f
                    }
                    holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_Talk)
                }

                0 -> {
                    holder.itemContent.alpha = 1f
                    holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_Playback)
                }
                3 -> {
                    holder.itemContent.gone()
                    holder.ivContent.visible()

                    if (mVideoStatus != 13) {
                        holder.ivContent.alpha = 0.4f
                    } else {
                        holder.ivContent.alpha = 1f
                    }
                    holder.itemContent.text = MyApplication.getContext().getString(R.string.TK_Record)
                    holder.ivContent.text = MyApplication.getContext().getString(R.string.TK_Record)



                }



            }
        }
        // The background is applied on every bind, including ID 3, where itemIcon is hidden.
        holder.itemIcon.setBackground(
            GradientDrawableUtils.getRoundedSolidRectangle(
                UIUtils.dip2px(50),
                Color.parseColor(ColorManager.getInstant().colorInfo.color_bg_blackDeepGray),
                buttonAlpha
            )
        )

    }

    /**
     * Turns a hex code into one glyph of the icon font. For example, "0xe6a1" becomes "&#xe6a1;",
     * a single character.
     */
    private fun getTTfIcon(res: String): Spanned {
        // replace removes every "0x" in the string, so a code given without that prefix is passed
        // through as it is.
        return Html.fromHtml("&#x" + res.replace("0x", "") + ";")
    }

    inner class ToolHolder(vBinding: ItemLiveCenterVerticalToolBinding) :
        RecyclerView.ViewHolder(vBinding.root) {
        val itemIcon: CustomTypefaceTextView = vBinding.itemIcon

        val itemLayout: LinearLayout = vBinding.root
        val itemIv: ImageView = vBinding.itemIv
        val itemContent: CustomTypefaceTextView = vBinding.itemContent
        val ivContent: CustomTypefaceTextView = vBinding.ivContent

        /**
         * This runs once per holder. For example, with isLandscape false, a portrait screen width
         * of 1080 and 4 items, each item is 270 wide. If the device is in landscape, the screen
         * height is divided instead.
         */
        init {
            if (isLandscape) {
                vBinding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                if (ScreenUtils.isPortrait()) {
                    vBinding.root.layoutParams.width = ScreenUtils.getScreenWidth() / menuItemList.size
                } else {
                    vBinding.root.layoutParams.width = ScreenUtils.getScreenHeight() / menuItemList.size
                }
            }
            // The glyph and the image share one handler; only one of them is visible after a bind,
            // so each tap reports once.
            vBinding.itemIcon.setOnClickListener(View.OnClickListener {
                itemListener?.onItemClick(bindingAdapterPosition)
            })
            vBinding.itemIv.setOnClickListener(View.OnClickListener {
                itemListener?.onItemClick(bindingAdapterPosition)
            })
        }
    }
}
