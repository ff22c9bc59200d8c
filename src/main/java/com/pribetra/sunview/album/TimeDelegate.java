/*
 * Creates and binds the rows of the date-group list. Each row is a TaTimeView filling the parent's
 * width, held in a TimeDelegateHolder. Binding hands the TimeBean at the row's position to that
 * view's notify.
 */
package com.pribetra.sunview.album;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.album.adapterdelegate.AbsFallbackAdapterDelegate;

import java.util.List;

class TimeDelegate extends AbsFallbackAdapterDelegate<List<TimeBean>> {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        final TaTimeView timeView = new TaTimeView(parent.getContext());
        timeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TimeDelegateHolder(timeView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TimeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        // Clamps the position into the list range. A position past the end becomes the last index,
        // and with an empty list the resulting -1 is then raised to 0.
        if (position >= items.size()) {
            position = items.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        super.onBindViewHolder(items, position, holder, payloads);
        try {
            ((TimeDelegateHolder) holder).timeView.notify(items.get(position));
        } catch (Exception e) {
        }
    }

    /**
     * Keeps a typed reference to the row's TaTimeView so binding needs no view lookup.
     */
    static class TimeDelegateHolder extends RecyclerView.ViewHolder {

        TaTimeView timeView;

        public TimeDelegateHolder(@NonNull TaTimeView timeView) {
            super(timeView);
            this.timeView = timeView;
        }
    }

}
