/*
 * One callback receives a RecyclerView adapter with a PresetList; the other receives a preset
 * index.
 */
package com.pribetra.sunview.Listener;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.bean.PresetList;

public interface PresetListener {
    void presetPTZSet(RecyclerView.Adapter adapter, PresetList presetList);
    void presetPTZCall(int presetIndex);
}
