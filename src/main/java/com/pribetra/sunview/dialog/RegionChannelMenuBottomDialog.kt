/*
 * Presents a full-width list of channels anchored to the bottom of the screen. Tapping a row
 * reports that item and its position to the registered listener, then closes the dialog. The view
 * binding and adapter are created only in onCreate, which runs on the first show. setChannelList
 * fills the shared channelList, and the adapter reads that list when it binds rows.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.databinding.DialogRegionChannelMenuBinding
import com.pribetra.sunview.databinding.ItemRegionChannelMenuBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.view.LinearDividerDecoration

class RegionChannelMenuBottomDialog(context: Context) :
    Dialog(context, R.style.DialogNoAnimationStyle) {
    private var binding: DialogRegionChannelMenuBinding? = null
    private var adapter: ChannelAdapter? = null
    private val channelList = mutableListOf<DeviceInfos>()
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRegionChannelMenuBinding.inflate(LayoutInflater.from(context))
        // Inflated here rather than in the constructor, so binding stays null until the dialog is
        // first shown.
        setContentView(binding!!.root)
        
        // 设置系统栏插入回调
        window?.let { w ->
            DialogUtils.setSystemBarInsets(w, binding!!.root)
        }
        
        val window = window!!
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.BOTTOM
        getWindow()!!.attributes = attributes

        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(context, android.R.color.white))
        val cornerRadius = 30f
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top edge is rounded, by 30 px.
        drawable.cornerRadii = floatArrayOf(
            cornerRadius, cornerRadius,  // 左上角
            cornerRadius, cornerRadius,  // 右上角
            0f, 0f, 0f, 0f // 左下和右下角不设置圆角
        )
        binding?.root?.background = drawable
        binding?.titleTv?.text = context.getString(R.string.TK_ChannelSelect)

        // Back press and an outside tap close the dialog without invoking the item listener.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding?.recyclerview?.apply {
            // This is qualified because inside apply a bare adapter would resolve to the
            // RecyclerView's own property. It stores the new adapter on the dialog, and the
            // assignment below hands that adapter to the RecyclerView.
            this@RegionChannelMenuBottomDialog.adapter = ChannelAdapter()
            val linearLayoutManager = LinearLayoutManager(this@RegionChannelMenuBottomDialog.context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            layoutManager = linearLayoutManager
            addItemDecoration(LinearDividerDecoration(1).apply {
                // The divider and line colors come from the gray1 string in ColorManager.
                // Color.parseColor throws IllegalArgumentException if that string is not a valid
                // color.
                setDividerColor(Color.parseColor(ColorManager.getInstant().colorInfo.gray1))
            })
            this.adapter = this@RegionChannelMenuBottomDialog.adapter
        }
        binding?.lineView?.apply {
            val color = Color.parseColor(ColorManager.getInstant().colorInfo.gray1)
            setBackgroundColor(color)
        }
    }

    fun setChannelList(list: List<DeviceInfos>?) {
        // Replaces the contents; a null or empty list leaves channelList empty.
        channelList.clear()
        if (!list.isNullOrEmpty()) {
            channelList.addAll(list)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    private inner class ChannelAdapter :
        RecyclerView.Adapter<ChannelAdapter.ChannelHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder {
            val binding1 = ItemRegionChannelMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ChannelHolder(binding1)
        }

        /**
         * Reads the outer dialog's list directly, so the row count follows whatever setChannelList
         * last stored.
         */
        override fun getItemCount() = channelList.size

        override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
            holder.channelTv.text = channelList[position].videoChannelNickName
        }

        inner class ChannelHolder(binding: ItemRegionChannelMenuBinding) : RecyclerView.ViewHolder(binding.root) {
            val channelTv: TextView = binding.channelTv

            init {
                binding.root.setOnClickListener {
                    // Looks up the tapped item by the holder's current adapter position, then
                    // closes the dialog after the listener has run.
                    onItemClickListener?.onItemClick(channelList.get(bindingAdapterPosition), bindingAdapterPosition)
                    dismiss()
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(deviceInfo: DeviceInfos, position: Int)
    }
}
