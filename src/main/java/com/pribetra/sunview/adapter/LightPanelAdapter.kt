/*
 * Shows a row of light-mode buttons in a RecyclerView, one per LightParamBean, each drawn as an
 * icon-font glyph on a rounded background with a label underneath. The caller supplies data with
 * setDataList and marks the chosen item with setSelectPosition. Clicks reach OnItemClickListener
 * as an adapter position only; the adapter never changes the selection on its own. Item widths are
 * split from screenWidth when each holder is created, so setScreenWidth has to be called before
 * the list is first laid out. The vertical flag chooses between two colour schemes for selected
 * and unselected items.
 */
package com.pribetra.sunview.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.video.LightParamBean
import com.pribetra.sunview.databinding.ItemLightPanelBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.view.CustomTypefaceTextView

/**
 * vertical is read both when colours are bound and when holders are sized. Changing it later
 * affects only later binds and holders created after the change.
 */
class LightPanelAdapter internal constructor(
    var context: Context,
    /**
     * 是否是竖屏
     */
    var vertical: Boolean
) :
    RecyclerView.Adapter<LightPanelAdapter.ItemHolder>() {


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * While this is null, clicks are silently dropped.
     */
    private var itemListener: OnItemClickListener? = null
    private val dataList: MutableList<LightParamBean> = mutableListOf()
    /**
     * Starts at 0, so the first item is drawn selected until the caller says otherwise. It is not
     * checked against the list size; a position past the end simply matches no row.
     */
    private var selectPosition = 0

    private val iconBgRadius = SizeUtils.dp2px(50f)
    /**
     * These colours are resolved once, at construction, so a later change in ColorManager does not
     * reach an existing adapter.
     */
    private val iconSoldColor = Color.parseColor(ColorManager.getInstant().colorInfo.gray6)
    private val defaultTextColor =
        context.resources.getColor(R.color.color_bottomBar_bg_dark) //默认的灰色
    private val selectBgColor =
        Color.parseColor(ColorManager.getInstant().colorInfo.brand1) //灯光选中颜色
    /**
     * At 0, holders keep the width given by the item layout.
     */
    private var screenWidth = 0

    fun setDataList(list: List<LightParamBean>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectPosition(position: Int) {
        this.selectPosition = position
        // Every row is redrawn because both the old and the new selected rows change appearance.
        notifyDataSetChanged()
    }

    fun setScreenWidth(screenWidth: Int) {
        // There is no notify here. Only holders created after this call pick up the new width.
        this.screenWidth = screenWidth

    }


    fun setOnItemListener(listener: OnItemClickListener) {
        itemListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val vBinding = ItemLightPanelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(vBinding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // For types other than 1, 2 and 3, the glyph and label text are left as they were.
        when (dataList[position].type) {
            1 -> {
                holder.iconTv.setText(context.resources.getString(R.string.ttf_redblue_light)) //红蓝交替
                holder.iconName.setText(context.getString(R.string.TK_RedBlueLight))
            }
            2 -> {
                holder.iconTv.setText(context.resources.getString(R.string.ttf_toolbar_light)) //闪烁
                holder.iconName.setText(context.getString(R.string.TK_FlashLight))
            }
            3 -> {
                holder.iconTv.setText(context.resources.getString(R.string.ttf_white_light)) //白光
                holder.iconName.setText(context.getString(R.string.TK_WhiteLight))
            }
            else -> {
            }
        }
        // In vertical mode the background is the same for both states; only the glyph colour marks
        // the selection.
        if (vertical) {
            if (selectPosition == position) {
                holder.iconTv.setBackground(
                    GradientDrawableUtils.getRoundedSolidRectangle(iconBgRadius,
                        defaultTextColor,
                        100)
                )
                holder.iconTv.setTextColor(selectBgColor)
                holder.iconName.setTextColor(context.getResources().getColor(android.R.color.white))
            } else {
                holder.iconTv.setBackground(
                    GradientDrawableUtils.getRoundedSolidRectangle(iconBgRadius,
                        defaultTextColor,
                        100)
                )
                holder.iconTv.setTextColor(context.getResources().getColor(android.R.color.white))
                holder.iconName.setTextColor(context.getResources().getColor(android.R.color.white))
            }
        } else {
            // In horizontal mode the selected item gets a brand-coloured background with 20 as the
            // third argument, instead of gray6 with 255. The label colour is not set on this path.
            if (selectPosition == position) {
                holder.iconTv.setBackground(
                    GradientDrawableUtils.getRoundedSolidRectangle(iconBgRadius,
                        selectBgColor,
                        20)
                )
                holder.iconTv.setTextColor(selectBgColor)
            } else {
                holder.iconTv.setBackground(
                    GradientDrawableUtils.getRoundedSolidRectangle(iconBgRadius,
                        iconSoldColor,
                        255)
                )
                holder.iconTv.setTextColor(defaultTextColor)
            }
        }
    }

    inner class ItemHolder(vBinding: ItemLightPanelBinding) : RecyclerView.ViewHolder(vBinding.root) {
        val iconTv: CustomTypefaceTextView = vBinding.iconTv
        val iconName: TextView = vBinding.iconName


        init {
            // Example with screenWidth 1080: horizontal with 2 items gives 360 each, so a third of
            // the row stays empty; horizontal with 3 items also gives 360; vertical with 2 items
            // gives 540. The width is fixed when the holder is made.
            if (screenWidth > 0) {
                val params: ViewGroup.MarginLayoutParams =
                    vBinding.root.getLayoutParams() as ViewGroup.MarginLayoutParams
                if (!vertical) {
                    //判断只有2个的类型 单独处理
                    if (dataList.size == 2) {
                        params.width = screenWidth / 3
                    } else {
                        params.width = screenWidth / dataList.size
                    }

                } else {
                    params.width = screenWidth / dataList.size
                }

                vBinding.root.setLayoutParams(params)
            }
            vBinding.itemLayout.setOnClickListener(View.OnClickListener {
                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                // being removed, and the listener receives that value unchanged.
                itemListener?.onItemClick(bindingAdapterPosition)
            })
        }
    }


}
