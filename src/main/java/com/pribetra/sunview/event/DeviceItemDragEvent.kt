/*
 * Exposes a single app-wide Boolean LiveData, starting false, that holds whether device item
 * dragging is currently enabled.
 */
package com.pribetra.sunview.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object DeviceItemDragEvent {
    private val _itemDragEvent = MutableLiveData<Boolean>(false)
    val itemDragEvent: LiveData<Boolean> = _itemDragEvent
    fun setItemDragEvent(enable: Boolean) {
        _itemDragEvent.value = enable
    }
}
