/*
 * Holds the text, font and two color strings for an add-device entry.
 */
package com.pribetra.sunview.bean.custom

import com.pribetra.sunview.manager.ColorManager

data class AddDevice(val text:String,val font:Int,val color_light:String,val color_dark:String){

    fun getTextColor():String{
        // Night mode selects color_dark; otherwise color_light is returned.
        if (ColorManager.getInstant().isOpenNightMode()){
            return color_dark;
        }else{
            return color_light;
        }

    }
}
