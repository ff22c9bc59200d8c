/*
 * Callback reporting a selection of three int option values together with a View.
 */
package com.pribetra.sunview.view.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
