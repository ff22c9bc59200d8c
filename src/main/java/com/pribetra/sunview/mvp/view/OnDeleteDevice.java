/*
 * Callback reporting the list position of a device to delete.
 */
package com.pribetra.sunview.mvp.view;

public interface OnDeleteDevice {

    void onDeleteDevice(int position);
}
