package com.pribetra.sunview.album.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The delegate manager for the generic {@link android.widget.Adapter}
 *
 * @param <T> the type of the items the adapter uses
 */
public interface IDelegateManager<T> {
    /**
     * 获取元素类型
     *
     * @param items 元素
     * @param position 元素所属索引
     * @return item view type.
     */
    int getItemViewType(T items, int position);

    /**
     * 创建视图容器
     *
     * @param parent 容器的父视图
     * @param viewType view type值
     * @return 要返回的视图容器
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定视图容器
     *
     * @param items the items for binding from.
     * @param position the position to bind.
     * @param viewHolder the view holder to bind data to.
     */
    void onBindViewHolder(T items, int position, RecyclerView.ViewHolder viewHolder);

    /**
     * 绑定视图容器
     * @param items the items for binding from.
     * @param position the position to bind.
     * @param holder 要绑定的视图容器
     * @param payloads 元素要修改的属性
     */
    void onBindViewHolder(T items, int position,
                                 @NonNull RecyclerView.ViewHolder holder, List payloads);

    /**
     * Called when the view holder is out of window
     */
    void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder);

    /**
     * Called when the view holder is in window
     */
    void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder);

    /**
     * Called when the view holder is recycled
     */
    void onViewRecycled(@NonNull RecyclerView.ViewHolder holder);

    /**
     * Called when the view holder is failed to recycle
     */
    boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder);

    /**
     * Adds a delegate to the manager.
     *
     * @param delegate the delegate to add.
     *
     * @return this for builder pattern.
     */
    IDelegateManager<T> addDelegate(@NonNull IDelegate<T> delegate);

    /**
     * Adds a delegate to the manager with the specified view type.
     *
     * @param viewType the view type of the delegate
     * @param delegate the delegate to add.
     *
     * @return this for builder pattern.
     */
    IDelegateManager<T> addDelegate(int viewType, @NonNull IDelegate<T> delegate);

    /**
     * Adds a delegate to the manager with the specified view type.
     *
     * @param viewType the view type of the delegate
     * @param allowReplacingDelegate true allows to replace a delegate if the viewType is already set
     * @param delegate the delegate to add.
     *
     * @return this for builder pattern.
     */
    IDelegateManager<T> addDelegate(int viewType, boolean allowReplacingDelegate,
                                    @NonNull IDelegate<T> delegate);

    /**
     * Sets the fallback delegate.
     * The fallback is called when not a single delegate is responsible for an item in the items.
     * But make sure that the delegate does not crash
     *
     * @param delegate the delegate to use.
     * @return this for builder pattern.
     */
    IDelegateManager<T> setFallbackDelegate(@NonNull AbsFallbackAdapterDelegate<T> delegate);

    /**
     * Gets the responsible delegate for the view type
     *
     * @param viewType the target view type which the {@link IDelegate} is responsible for
     * @return  the responsible delegate for the view type
     */
    @Nullable
    IDelegate<T> getDelegateForViewType(int viewType);

    /**
     * Removes a delegate from the adapter.
     *
     * @param delegate the delegate to remove.
     *
     * @return this for builder pattern.
     */
    IDelegateManager<T> removeDelegate(@NonNull IDelegate<T> delegate);

    /**
     * Removes a delegate from the adapter.
     *
     * @param viewType the view type of the delegate.
     *
     * @return this for builder pattern.
     */
    IDelegateManager<T> removeDelegate(int viewType);

    /**
     * Gets the viewType for {@code delegate}.
     *
     * @param delegate to get viewType for.
     * @return the viewType of the {@code delegate}
     */
    int getViewType(@NonNull IDelegate<T> delegate);

    /**
     * Returns the fallback delegate if assigned.
     *
     * @return The fallback delegate or null
     * @see #setFallbackDelegate(AbsFallbackAdapterDelegate)
     */
    @Nullable
    AbsFallbackAdapterDelegate<T> getFallbackDelegate();
}
