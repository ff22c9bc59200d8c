/*
 * Reports a panel's new progress value, tagged with an int type.
 */
package com.pribetra.sunview.mvp.view;

public interface ImagePanelListener {

    void onProgressChanged(int progressvalue, int type);
}
