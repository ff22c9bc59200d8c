/*
 * Holds the number of the selected play window; the field is package-private and can also be
 * changed through the setter.
 */
package com.pribetra.sunview.EventBusBean;

/**
 * play playWindow 单击事件
 */

public class PlayWindowClickEvent {

    int selectedWindow;

    public PlayWindowClickEvent(int selectedWindow) {
        this.selectedWindow = selectedWindow;
    }

    public int getSelectedWindow() {
        return selectedWindow;
    }

    public void setSelectedWindow(int selectedWindow) {
        this.selectedWindow = selectedWindow;
    }
}
