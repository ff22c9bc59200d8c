/*
 * Forwards every RecyclerView callback to one IDelegateManager, passing the whole items source
 * plus the position so that delegates pick their own element. The no-argument constructor builds
 * an AdapterDelegatesManager, and delegates must be registered on it before RecyclerView asks for
 * view types. Items should be set before the item count turns positive, because that manager
 * throws when the source is null.
 */
package com.pribetra.sunview.album.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter that hands view types, holder creation and binding to its delegate
 * manager. Subclasses only say how many items the data source holds.
 *
 * @param <T> the data source type
 */
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected IDelegateManager<T> delegatesManager;
    /**
     * The whole data source, not a single element; each delegate reads the element at the given
     * position itself.
     */
    protected T items;

    public AbsDelegationAdapter() {
        this(new AdapterDelegatesManager<T>());
    }

    public AbsDelegationAdapter(@NonNull IDelegateManager<T> delegatesManager) {
        // The annotation is not enforced at runtime, so a null manager is rejected here instead of
        // failing on the first callback.
        if (delegatesManager == null) {
            throw new NullPointerException("AdapterDelegatesManager is null");
        }
        this.delegatesManager = delegatesManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The manager turns this into the payload variant with an empty list, which delegates
        // treat as a full bind.
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // The answer tells RecyclerView whether to keep a holder with transient state;
        // AdapterDelegate answers false by default.
        return delegatesManager.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewDetachedFromWindow(holder);
    }

    public T getItems() {
        return items;
    }

    /**
     * Only stores the source; the caller decides which notify call fits the change.
     */
    public void setItems(T items) {
        this.items = items;
    }
}
