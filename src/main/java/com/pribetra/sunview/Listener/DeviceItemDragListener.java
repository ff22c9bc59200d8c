/*
 * Reports a finished drag sort, passing a single int index argument.
 */
package com.pribetra.sunview.Listener;

public interface DeviceItemDragListener{
    void onItemDragSortSucceed(int idx);
}
