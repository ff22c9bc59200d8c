package com.pribetra.sunview.album.adapterdelegate;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * List adapter the album's own adapters build on: subclasses register their delegates on
 * delegatesManager in the constructor and then set the list.
 */
public class IbbListDelegateAdapter<T extends List<?>> extends ListDelegationAdapter<T> {

    public IbbListDelegateAdapter() {
        super();
    }

    public IbbListDelegateAdapter(@NonNull IDelegateManager<T> delegatesManager) {
        super(delegatesManager);
    }
}
