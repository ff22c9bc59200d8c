/*
 * Contract for a date decoration view: build its view, then show the date, selection state and
 * count.
 */
package com.pribetra.sunview.album;

import android.view.View;

public interface ITaDecoration {
    View buildView();

    void setDataBean(TimeBean taDateBean);

    void showDate(long time);

    void showChoose(boolean showChoose, boolean selected);

    void showNum(int count);
}
