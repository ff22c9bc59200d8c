package com.pribetra.sunview.album.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 定式委托
 * @param <T> 适配器元素类型
 */
public interface IDelegate<T> {
    /**
     * 是否为指定类型列表
     * @param item 要检查的元素
     * @param position 元素所属的索引
     * @return true表示是否为指定类型
     */
    public boolean isForViewType(T item, int position);

    /**
     * 创建视图容器
     * @param parent 容器的父视图
     * @return 要返回的视图容器
     */
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * 绑定视图容器
     * @param item 容器要绑定的元素
     * @param position 元素所属的索引
     * @param holder 要绑定的视图容器
     * @param payloads 元素要修改的属性
     */
    public void onBindViewHolder(T item, int position,
                                 @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads);

    /**
     * Called when the view holder is out of window
     */
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder);

    /**
     * Called when the view holder is in window
     */
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder);

    /**
     * Called when the view holder is recycled
     */
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder);

    /**
     * Called when the view holder is failed to recycle
     */
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder);

}
