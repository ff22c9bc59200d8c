/*
 * Callback reporting three int option values when the options selection changes.
 */
package com.pribetra.sunview.view.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
