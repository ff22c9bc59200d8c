/*
 * Lists arbitrary objects as virtual buttons, each showing its type and name, with an enabled
 * state read from the object's fields. Each item is serialised to JSON with Gson and read back
 * through JSONObject. A tap hands the item's position and JSON text to the registered listener.
 */
package com.pribetra.sunview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pribetra.sunview.R
import com.pribetra.sunview.databinding.ItemVirtualButtonBinding
import com.pribetra.sunview.logger.Log2
import com.pribetra.sunview.utils.CommUtils
import com.pribetra.sunview.view.CustomTypefaceTextView
import org.json.JSONObject

class VirtualButtonAdapter(var context: Context) :
    RecyclerView.Adapter<VirtualButtonAdapter.ItemHolder>() {
    /**
     * Each element must serialise to JSON with typeName and name plus user_num or enable_http, or
     * the JSONObject getters throw during binding.
     */
    private val dataList = mutableListOf<Any>()

    private var itemListener: OnItemClickListener? = null

    fun setDataList(list: List<Any>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemListener(itemListener: OnItemClickListener) {
        this.itemListener = itemListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: String)
    }

    inner class ItemHolder(binding: ItemVirtualButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvButton: CustomTypefaceTextView = binding.tvButton
        val name: CustomTypefaceTextView = binding.tvButtonName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(
            ItemVirtualButtonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The round trip through Gson and JSONObject lets items of any class be read by key name.
        val json = CommUtils.getInstant().getGson().toJson(dataList[position])
        val jsonObject = JSONObject(json)
        val typeName = jsonObject.getString("typeName")
        val name = jsonObject.getString("name")
        holder.name.text = typeName + name
        // For example, a typeName containing "MB" with user_num 0 gives a disabled button, while
        // other types are enabled only by enable_http above 0.
        if (typeName.contains("MB")) {
            holder.tvButton.isEnabled = (jsonObject.getInt("user_num") > 0)
        } else {
            holder.tvButton.isEnabled = (jsonObject.getInt("enable_http") > 0)

        }
        holder.tvButton.text = context.getString(R.string.TK_Active)
        // The listener gets the position and JSON from bind time, and with no listener set a tap
        // only logs.
        holder.tvButton.setOnClickListener {
            Log2.e("setOnClickListener  $json")
            itemListener?.onItemClick(position, json)
        }

    }
}
