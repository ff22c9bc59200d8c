package com.pribetra.sunview.album.adapterdelegate;

/**
 * 处理回调
 */
public interface AdapterListener<T> {
    /**
     * On item click
     *
     * @param data 元素
     * @param position 所属索引
     */
    public void onClick(T data, int position);

    /**
     * On item long click
     *
     * @param data 元素
     * @param position 所属索引
     */
    public void onLongClick(T data, int position);
}
