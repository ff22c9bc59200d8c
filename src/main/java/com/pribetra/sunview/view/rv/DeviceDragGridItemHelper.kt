/*
 * Drives drag-to-reorder in a RecyclerView grid through ItemTouchHelper. Each step of a drag
 * reaches the listener as a from/to position pair. The shared DeviceItemDragEvent flag is raised
 * at pick-up and lowered at release, and onDragEnd fires once per drag, only if some move
 * happened.
 */
package com.pribetra.sunview.view.rv

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pribetra.sunview.event.DeviceItemDragEvent

/**
 * Drag callback for reordering a device grid: a long press picks an item up, and it can move in
 * all four directions. Grid counterpart of DeviceDragItemHelper.
 */
class DeviceDragGridItemHelper(var listener: OnItemMoveListener? = null) : ItemTouchHelper.Callback() {

    // 标记数据是否发生变化，只有在变化时才推送回调
    private var hasDataChanged: Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Swipe flags are 0, so items cannot be swiped away and onSwiped has nothing to do.
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPos = viewHolder.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition
        // Positions come from bindingAdapterPosition, which can be NO_POSITION while adapter
        // updates are pending. The listener's Boolean answer is ignored, and true is always
        // returned.
        listener?.onItemMove(fromPos, toPos)
        hasDataChanged = true
        Log.i("Drag_TAG", "grid move $fromPos -> $toPos")
        return true
    }

    /**
     * The grid has no explicit drag handle, so a long press starts the drag.
     */
    override fun isLongPressDragEnabled(): Boolean = true

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            DeviceItemDragEvent.setItemDragEvent(true)
            // Cleared at pick-up, so a drag that never moves does not trigger onDragEnd.
            hasDataChanged = false
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // clearView runs whenever the interaction ends, even for an item released where it
        // started, so the flag is lowered every time.
        DeviceItemDragEvent.setItemDragEvent(false)
        if (hasDataChanged) {
            listener?.onDragEnd()
        }
        hasDataChanged = false
    }

    interface OnItemMoveListener {
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
        fun onDragEnd()
    }
}
