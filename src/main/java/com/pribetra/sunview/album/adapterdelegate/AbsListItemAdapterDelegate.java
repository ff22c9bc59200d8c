package com.pribetra.sunview.album.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * If there is only one {@link IDelegate} available for each ViewType, use this adapter. Type
 * safety is provided by overriding public methods the type safe way, and casting /
 * test instance of internally.
 *
 * @param <T> The items data source class
 * @param <I> The adapter's item class. All items added to the data source should inherit of I
 * @param <VH> The view holder that the adapter uses
 */
public abstract class AbsListItemAdapterDelegate<I extends T, T, VH extends RecyclerView.ViewHolder>
        extends AdapterDelegate<List<T>> {
    /**
     * Forwards to the type safe {@code isForViewType} with the item at position
     *
     * @param items The data source
     * @param position The position to check in the data source
     * @return true if this ({@link IDelegate}) can handle the item
     */
    @Override
    public final boolean isForViewType(@NonNull List<T> items, int position) {
        // Unlike onBindViewHolder, this does not clamp the position, so an out-of-range position
        // throws IndexOutOfBoundsException here.
        return isForViewType(items.get(position), items, position);
    }

    /**
     * Checks if this adapter is for the view type of the item at position in the data source
     *
     * @param item The item in the data source at position
     * @param items The data source
     * @param position The position to check in the data source
     * @return true if this ({@link IDelegate}) can handle the item
     */
    protected abstract boolean isForViewType(@NonNull T item, @NonNull List<T> items, int position);

    /**
     * Creates the view holder for this delegate
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound
     *
     * @return the view holder for the created view
     */
    @NonNull
    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /**
     * Type safe forwarding of {@code onBindViewHolder} if this adapter is for the {@code viewHolder}
     *  @param items The data source where the delegate gathers the data for the {@code viewHolder}
     * @param position The position in the adapter, clamped to the bounds of {@code items}
     * @param viewHolder The {@link RecyclerView.ViewHolder} to bind
     * @param payloads A list of merged payloads
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull List<T> items, int position,
                                       @NonNull RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // Clamp the position to the last index. For example, with 3 items, position 5 binds item
        // 2.
        if (position >= items.size()) {
            position = items.size()-1;
        }
        // This runs after the upper clamp, so an empty list, where size-1 is -1, ends at 0. The
        // get below then still throws.
        if (position < 0) {
            position = 0;
        }
        // Because of erasure, both casts go unchecked here. A mismatched item or holder fails with
        // ClassCastException inside the subclass's typed override.
        I item = (I)items.get(position);
        onBindViewHolder(item, (VH) viewHolder, payloads);
    }

    /**
     * Bind the item to the viewHolder. The exact types gets already ensured, so the cast
     * of item and viewHolder is safe
     *
     * @param item The item of the data source relevant to the viewHolder
     * @param viewHolder The holder to bind the item to
     * @param payloads A non-null list of merged payloads. Can be empty
     *                 list if requires full update.
     */
    protected abstract void onBindViewHolder(@NonNull I item,
                                             @NonNull VH viewHolder,
                                             @NonNull List<Object> payloads);
}
