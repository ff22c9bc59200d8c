/*
 * Click callbacks for an alarm list row, one to play its video and one for its more button.
 */
package com.pribetra.sunview.adapter;

import com.pribetra.sunview.bean.home.AlarmsListBean;

public interface AlarmMoreButtonListener {
    void onVideoPlayListener(AlarmsListBean alarmsListBeanItem);
    void onMoreButtonClick(AlarmsListBean alarmsListBeanItem);
}
