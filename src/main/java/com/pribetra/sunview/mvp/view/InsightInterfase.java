/*
 * Single view callback passing a hint string to display.
 */
package com.pribetra.sunview.mvp.view;

public interface InsightInterfase {

    void updateHint(String hint);
}
