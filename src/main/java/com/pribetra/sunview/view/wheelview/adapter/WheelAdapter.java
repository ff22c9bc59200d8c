package com.pribetra.sunview.view.wheelview.adapter;

/**
 * Indexed item source for a wheel; getItem and indexOf map between positions and items.
 */
public interface WheelAdapter<T> {
    /**
     * 获取数据条数
     *
     * @return 条数
     */
    int getItemsCount();

    /**
     * 获取指定位置的数据
     *
     * @param index 位置
     * @return 获取具体的某个位置的数据
     */
    T getItem(int index);

    /**
     * 获取数据所在位置
     *
     * @param t 数据泛型
     * @return 位置
     */
    int indexOf(T t);
}
