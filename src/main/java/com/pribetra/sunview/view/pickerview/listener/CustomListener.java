/*
 * Callback that hands the caller a View so it can set up a custom layout.
 */
package com.pribetra.sunview.view.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
