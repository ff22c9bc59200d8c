/*
 * Keeps whether the alarms page is open as LiveData. Show and hide requests take effect only when
 * AppTypeUtils.isID07.
 */
package com.pribetra.sunview.alarms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pribetra.sunview.utils.AppTypeUtils

object ID07Alarms {
    private val _alarmsOpen = MutableLiveData<Boolean>(false)
    val alarmsOpen:LiveData<Boolean> = _alarmsOpen


    fun visibleAlarmsPage() {
        if (AppTypeUtils.isID07) {
            _alarmsOpen.postValue(true)
        }
    }

    fun goneAlarmsPage() {
        if (AppTypeUtils.isID07) {
            _alarmsOpen.postValue(false)
        }
    }

    /**
     * postValue applies later on the main thread, so a read made right after a post may still
     * return the old value.
     */
    fun getAlarmsIsOpen():Boolean {
        return _alarmsOpen.value ?: false
    }
}
