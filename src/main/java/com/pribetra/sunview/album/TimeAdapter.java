/*
 * Shows a list of TimeBean date groups. The constructor registers TimeDelegate as the fallback
 * delegate before setItems, so a delegate exists when the items arrive.
 */
package com.pribetra.sunview.album;

import com.pribetra.sunview.album.adapterdelegate.IbbListDelegateAdapter;

import java.util.List;

class TimeAdapter extends IbbListDelegateAdapter<List<TimeBean>> {

    private TimeDelegate timeDelegate;

    public TimeAdapter(List<TimeBean> items) {
        addDelegate();
        setItems(items);
    }

    private void addDelegate() {
        timeDelegate = new TimeDelegate();
        delegatesManager.setFallbackDelegate(timeDelegate);
    }
}
