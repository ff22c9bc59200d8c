/*
 * Row kinds for the alarm adapter. code is the RecyclerView view type.
 */
package com.pribetra.sunview.alarms

enum class ViewType(val code:Int) {
    VIEW_TYPE_SECTION(0),
    VIEW_TYPE_ITEM(1),
}
