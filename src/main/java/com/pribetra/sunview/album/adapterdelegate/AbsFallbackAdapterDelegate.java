package com.pribetra.sunview.album.adapterdelegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A delegate that takes every item. Used as the manager's fallback, or as the only delegate of an
 * adapter whose items all look alike.
 *
 * @param <T> the data source type of the adapter
 */
public abstract class AbsFallbackAdapterDelegate<T> extends AdapterDelegate<T> {

    @Override
    public final boolean isForViewType(@NonNull T items, int position) {
        return true;
    }

    /**
     * Binds nothing; subclasses call it first and then fill their own holder.
     */
    @Override
    public void onBindViewHolder(@NonNull T items, int position,
                                 @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    }
}
