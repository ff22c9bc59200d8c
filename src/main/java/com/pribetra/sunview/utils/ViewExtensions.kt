/*
 * Kotlin extension shortcuts that set a View's visibility to VISIBLE, GONE or INVISIBLE.
 */
package com.pribetra.sunview.utils

import android.view.View

fun View.visible(){
    visibility = View.VISIBLE
}

fun View.gone(){
    visibility = View.GONE
}

fun View.invisible(){
    visibility = View.INVISIBLE
}
