/*
 * Drives vertical drag-to-reorder for a RecyclerView through ItemTouchHelper and scrolls an
 * enclosing NestedScrollView when the dragged item comes near its top or bottom edge. Built-in
 * long-press dragging is off, so a drag starts only through startDragAfterLongPress. Each move is
 * forwarded to the listener and marks the data as changed. onSelectedChanged clears that mark when
 * a drag begins, and clearView calls onDragEnd only if a move happened since then. The doScroll
 * flag decides whether onChildDraw does any edge scrolling.
 */
package com.pribetra.sunview.view.rv

import android.graphics.Canvas
import android.util.Log
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pribetra.sunview.event.DeviceItemDragEvent
import kotlin.math.abs

class DeviceDragItemHelper(var listener: OnItemMoveListener? = null) : ItemTouchHelper.Callback() {

    /**
     * Gates edge scrolling in onChildDraw; the caller sets it when starting a drag, and it is set
     * true again after any move and at drag end.
     */
    private var doScroll: Boolean = false
    
    // 标记数据是否发生变化，只有在变化时才推送回调
    private var hasDataChanged: Boolean = false

    /**
     * Both thresholds are fractions of the scroll view's height; for a 1000 px view, edgeZone is
     * 150 px and minScrollZone is 50 px.
     */
    private val edgeThreshold: Float = 0.15f

    private val minScrollThreshold: Float = 0.05f

    /**
     * Pixels scrolled per onChildDraw call, so the speed scales with how often the item is
     * redrawn.
     */
    private val maxScrollSpeed: Int = 20

    private val minScrollSpeed: Int = 5

    // 1. 添加外部调用方法，开始拖拽
    fun startDragAfterLongPress(itemTouchHelper: ItemTouchHelper?, viewHolder: RecyclerView.ViewHolder, scroll: Boolean) {
        Log.i("Drag_TAG", "-------startDragAfterLongPress")
        doScroll = scroll
        itemTouchHelper?.startDrag(viewHolder)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag is allowed only up and down, and the swipe flags are 0, so onSwiped is never
        // triggered.
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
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
        listener?.onItemMove(fromPos, toPos)

        // 标记数据变化
        hasDataChanged = true
        doScroll = true
        Log.i("Drag_TAG", "------------move------------")
        // The move is always reported as accepted, whatever the listener's onItemMove returns.
        return true
    }

    /**
     * A drag can therefore begin only from startDragAfterLongPress.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (viewHolder == null) {
                return
            }
            DeviceItemDragEvent.setItemDragEvent(true)

            // 拖拽开始时重置标记
            hasDataChanged = false

        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        DeviceItemDragEvent.setItemDragEvent(false)
        
        // 只有数据发生变化时才调用回调
        if (hasDataChanged) {
            listener?.onDragEnd()
        }
        
        // 重置标记
        hasDataChanged = false
        doScroll = true
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        Log.i("Drag_TAG", "onChildDraw->dy: $dY ,doScroll: $doScroll")
        // Scrolls only while the item is being actively dragged with scrolling enabled and has
        // moved more than 5 px vertically from its start.
        if (!doScroll || actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive || abs(dY) <= 5f) {
            return
        }

        val scrollView = findNestedScrollView(recyclerView) ?: return

        val itemView = viewHolder.itemView
        val itemLocation = IntArray(2)
        itemView.getLocationOnScreen(itemLocation)

        val itemTop = itemLocation[1]
        val itemBottom = itemTop + itemView.measuredHeight

        val scrollViewLocation = IntArray(2)
        scrollView.getLocationOnScreen(scrollViewLocation)
        val scrollViewTop = scrollViewLocation[1]
        // The two scrollViewTop terms cancel, so this is the scroll view's own height.
        val scrollViewHeight = scrollView.height + scrollViewTop - scrollViewTop


        val itemTopInScroll = itemTop - scrollViewTop
        val itemBottomInScroll = itemBottom - scrollViewTop

        val edgeZone = (scrollViewHeight * edgeThreshold).toInt()
        val minScrollZone = (scrollViewHeight * minScrollThreshold).toInt()

        var scrollBy = 0

        when {

            // Bottom edge: with a 1000 px view, an item bottom at 980 gives distance 20 and ratio
            // 0.6, so it scrolls down 5 + 15 × 0.6 = 14 px. An item bottom at 900 gives distance
            // 100, which is not under 50, so nothing scrolls.
            itemBottomInScroll > scrollViewHeight - edgeZone -> {
                val distance = scrollViewHeight - itemBottomInScroll

                scrollBy = if (distance < minScrollZone) {

                    val speedRatio = 1 - (distance.toFloat() / minScrollZone)

                    (minScrollSpeed + (maxScrollSpeed - minScrollSpeed) * speedRatio).toInt()
                } else {

                    0
                }
            }

            // Top edge: an item top at 10 px gives -(5 + 15 × 0.8) = -17 px. An item above the
            // view's top, such as -25, pushes the ratio past 1 and gives -27.
            itemTopInScroll < edgeZone && itemTopInScroll < minScrollZone -> {
                val distance = itemTopInScroll

                scrollBy = -(minScrollSpeed + (maxScrollSpeed - minScrollSpeed) * (1 - distance.toFloat() / minScrollZone)).toInt()
            }
        }

        if (scrollBy != 0) {
            // Any exception from scrollBy is printed and the drag carries on.
            try {
                scrollView.scrollBy(0, scrollBy)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the nearest NestedScrollView ancestor, or null if there is none, in which case
     * onChildDraw skips scrolling.
     */
    private fun findNestedScrollView(recyclerView: RecyclerView): NestedScrollView? {
        var parent = recyclerView.parent
        while (parent != null) {
            if (parent is NestedScrollView) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    interface OnItemMoveListener {
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
        fun onDragEnd()
    }
}
