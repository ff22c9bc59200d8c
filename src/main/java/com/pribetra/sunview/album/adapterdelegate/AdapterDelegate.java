package com.pribetra.sunview.album.adapterdelegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of every delegate: it decides whether it handles an item, creates and binds the holder.
 * The holder callbacks are optional and do nothing here.
 *
 * @param <T> the data source type of the adapter
 */
public abstract class AdapterDelegate<T> implements IDelegate<T> {

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    /**
     * false lets RecyclerView drop a holder whose transient state kept it from being recycled.
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return false;
    }
}
