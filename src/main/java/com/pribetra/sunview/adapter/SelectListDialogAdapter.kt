/*
 * Shows a list of Selection entries as text rows, each in its own color. A tap reports the tapped
 * entry's id, not its position, to itemClickListener. Setting data does not refresh the rows, so
 * callers have to notify the adapter themselves.
 */
package com.pribetra.sunview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.databinding.ItemSelectionDialogBinding

class SelectListDialogAdapter : RecyclerView.Adapter<SelectListDialogAdapter.MyViewHolder>() {

    /**
     * Assigning a new list does not call any notify method.
     */
    var data: List<Selection> = listOf()
    var itemClickListener: ((Int) -> Unit)? = null

    inner class MyViewHolder(val binding: ItemSelectionDialogBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is attached once per holder and looks up the position at tap time, ignoring
         * taps while the holder has no position.
         */
        init {
            binding.root.setOnClickListener {
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                    itemClickListener?.invoke(data[position].id)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemSelectionDialogBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.tvSelection.run {
            text = data[position].name
            setTextColor(data[position].textColor)
        }
    }

    /**
     * Without an explicit color, textColor falls back to the Text101 resource color.
     */
    data class Selection(
        val id: Int,
        val name: String,
        @ColorInt val textColor: Int = ColorUtils.getColor(R.color.Text101)
    ) {
        /**
         * The string resource is resolved to text once, when the Selection is built.
         */
        constructor(id: Int, @StringRes nameRes: Int, @ColorInt textColor: Int = ColorUtils.getColor(R.color.Text101)) :
                this(id, StringUtils.getString(nameRes), textColor)
    }
}
