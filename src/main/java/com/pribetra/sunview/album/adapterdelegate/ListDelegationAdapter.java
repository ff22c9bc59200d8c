/*
 * Delegation adapter for list-shaped items that reports the list's size as the item count to
 * RecyclerView.
 */
package com.pribetra.sunview.album.adapterdelegate;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 适合列表的DelegationAdapter
 */
public class ListDelegationAdapter<T extends List<?>> extends AbsDelegationAdapter<T> {

    public ListDelegationAdapter() {
        super();
    }

    public ListDelegationAdapter(@NonNull IDelegateManager<T> delegatesManager) {
        super(delegatesManager);
    }

    @Override
    public int getItemCount() {
        // A null items field yields zero rows rather than throwing.
        return items == null ? 0 : items.size();
    }
}
