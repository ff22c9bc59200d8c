/*
 * Stores delegates in a SparseArrayCompat keyed by view type, which keeps its keys sorted, so the
 * "first" delegate in getItemViewType is the one with the lowest view type, not the earliest
 * registered. Creation, binding and the holder lifecycle callbacks all look their delegate up by
 * the holder's view type through getDelegateForViewType, which returns the fallback for any
 * unknown type. Every lookup throws NullPointerException when neither a registered delegate nor a
 * fallback is found.
 */
package com.pribetra.sunview.album.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the delegates of one adapter by view type. The first delegate whose isForViewType
 * accepts an item decides its view type; when none does, the fallback delegate takes it.
 *
 * @param <T> the data source type of the adapter
 */
public class AdapterDelegatesManager<T> implements IDelegateManager<T> {

    /**
     * View type of the fallback delegate; no registered delegate may use it.
     */
    static final int FALLBACK_DELEGATE_VIEW_TYPE = Integer.MAX_VALUE - 1;

    /**
     * One shared immutable empty list, so binding without payloads allocates nothing.
     */
    private static final List<Object> PAYLOADS_EMPTY_LIST = Collections.emptyList();

    protected SparseArrayCompat<IDelegate<T>> delegates = new SparseArrayCompat<>();
    protected AbsFallbackAdapterDelegate<T> fallbackDelegate;

    /**
     * The new delegate gets the lowest free view type from the current count upward.
     */
    @Override
    public IDelegateManager<T> addDelegate(@NonNull IDelegate<T> delegate) {
        // Starts at the count and steps up past taken keys: with delegates at 0 and 2 the count is
        // 2, which is taken, so 3 is chosen.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
            // Stops before reaching the reserved fallback type, so automatic numbering can never
            // collide with it.
            if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) {
                throw new IllegalArgumentException("Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate.");
            }
        }
        // The loop has already found a free key, so the duplicate check below cannot throw here.
        return addDelegate(viewType, false, delegate);
    }

    @Override
    public IDelegateManager<T> addDelegate(int viewType, @NonNull IDelegate<T> delegate) {
        return addDelegate(viewType, false, delegate);
    }

    @Override
    public IDelegateManager<T> addDelegate(int viewType, boolean allowReplacingDelegate, @NonNull IDelegate<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException("AdapterDelegate is null!");
        }
        if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) {
            throw new IllegalArgumentException("The view type = " + FALLBACK_DELEGATE_VIEW_TYPE
                    + " is reserved for fallback adapter delegate (see setFallbackDelegate() ). Please use another view type.");
        }
        // A taken view type throws unless replacement is allowed, in which case put overwrites the
        // old delegate.
        if (!allowReplacingDelegate && delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An AdapterDelegate is already registered for the viewType = " + viewType
                    + ". Already registered AdapterDelegate is " + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
        return this;
    }

    @Override
    public IDelegateManager<T> removeDelegate(@NonNull IDelegate<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException("AdapterDelegate is null");
        }
        // Only the first matching entry, the one with the lowest key, is removed; a delegate
        // registered under two view types keeps the other.
        int indexToRemove = delegates.indexOfValue(delegate);
        if (indexToRemove >= 0) {
            delegates.removeAt(indexToRemove);
        }
        return this;
    }

    @Override
    public IDelegateManager<T> removeDelegate(int viewType) {
        // Removing a view type that has no delegate does nothing.
        delegates.remove(viewType);
        return this;
    }

    @Override
    public int getItemViewType(@NonNull T items, int position) {
        if (items == null) {
            throw new NullPointerException("Items datasource is null!");
        }
        // Keys are visited in ascending order: if the delegates at types 1 and 5 both accept an
        // item, type 1 is returned.
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            IDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        // The fallback is consulted only after every registered delegate has declined.
        if (fallbackDelegate != null) {
            return FALLBACK_DELEGATE_VIEW_TYPE;
        }
        // Having no match and no fallback is reported as a NullPointerException, not as an illegal
        // state.
        throw new NullPointerException("No AdapterDelegate added that matches position=" + position + " in data source");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Also covers FALLBACK_DELEGATE_VIEW_TYPE, since that key is never stored and the lookup
        // defaults to the fallback.
        IDelegate<T> delegate = getDelegateForViewType(viewType);
        if (delegate == null) {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
        }
        RecyclerView.ViewHolder vh = delegate.onCreateViewHolder(parent);
        // A delegate returning null would otherwise surface later inside RecyclerView, far from
        // its cause.
        if (vh == null) {
            throw new NullPointerException("ViewHolder returned from AdapterDelegate " + delegate
                    + " for ViewType =" + viewType + " is null!");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        onBindViewHolder(items, position, viewHolder, PAYLOADS_EMPTY_LIST);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, List payloads) {
        // Uses the view type the holder was created with instead of asking isForViewType again, so
        // the binding delegate is always the one that created the holder.
        IDelegate<T> delegate = getDelegateForViewType(holder.getItemViewType());
        if (delegate == null) {
            throw new NullPointerException("No delegate found for item at position = " + position
                    + " for viewType = " + holder.getItemViewType());
        }
        // A null payload list is replaced by the empty list, so delegates can iterate without a
        // null check.
        delegate.onBindViewHolder(items, position, holder, payloads != null ? payloads : PAYLOADS_EMPTY_LIST);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The same type lookup is used for each lifecycle callback below; each one throws only
        // when the type is unknown and no fallback is set.
        IDelegate<T> delegate = getDelegateForViewType(holder.getItemViewType());
        if (delegate == null) {
            throw new NullPointerException("No delegate found for " + holder + " for item at position = "
                    + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
        delegate.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        IDelegate<T> delegate = getDelegateForViewType(holder.getItemViewType());
        if (delegate == null) {
            throw new NullPointerException("No delegate found for " + holder + " for item at position = "
                    + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
        return delegate.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        IDelegate<T> delegate = getDelegateForViewType(holder.getItemViewType());
        if (delegate == null) {
            throw new NullPointerException("No delegate found for " + holder + " for item at position = "
                    + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
        delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        IDelegate<T> delegate = getDelegateForViewType(holder.getItemViewType());
        if (delegate == null) {
            throw new NullPointerException("No delegate found for " + holder + " for item at position = "
                    + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
        delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public IDelegateManager<T> setFallbackDelegate(@NonNull AbsFallbackAdapterDelegate<T> fallbackDelegate) {
        // Replaces any earlier fallback; it is never put into the delegates map, so it never gets
        // a regular view type.
        this.fallbackDelegate = fallbackDelegate;
        return this;
    }

    @Override
    public int getViewType(@NonNull IDelegate<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException("Delegate is null");
        }
        int index = delegates.indexOfValue(delegate);
        // Unregistered delegates yield -1, and so does the fallback, because it is not kept in the
        // map.
        if (index == -1) {
            return -1;
        }
        return delegates.keyAt(index);
    }

    @Nullable
    @Override
    public IDelegate<T> getDelegateForViewType(int viewType) {
        // Any key missing from the map yields the fallback, which may be null when none was set.
        return delegates.get(viewType, fallbackDelegate);
    }

    @Nullable
    @Override
    public AbsFallbackAdapterDelegate<T> getFallbackDelegate() {
        return fallbackDelegate;
    }
}
