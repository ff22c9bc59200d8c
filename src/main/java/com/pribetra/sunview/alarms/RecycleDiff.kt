/*
 * DiffUtil callback over two AlarmsGroup lists, where a null list counts as empty. Both the
 * identity check and the content check use equality, so a row whose fields differ is reported as
 * removed and inserted, not as changed.
 */
package com.pribetra.sunview.alarms

import androidx.recyclerview.widget.DiffUtil

class RecycleDiff(
    private var oldList: List<AlarmsGroup>? = null,
    private var newList: List<AlarmsGroup>? = null,
): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
    }

}
