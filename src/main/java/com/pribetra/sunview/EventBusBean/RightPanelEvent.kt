/*
 * Shared singleton LiveData that holds whether the right panel is open; it starts as true.
 */
package com.pribetra.sunview.EventBusBean

import androidx.lifecycle.MutableLiveData

object RightPanelEvent {
    val panelOpenLiveData = MutableLiveData<Boolean>(true)
    fun sendPanelOpen(open:Boolean){
        panelOpenLiveData.value = open
    }
}
