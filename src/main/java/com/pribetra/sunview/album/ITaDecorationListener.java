/*
 * Callback for clicks on an item or on its expand control, passing the item's data.
 */
package com.pribetra.sunview.album;

public interface ITaDecorationListener<T> {
    void onExpandItemClick(T data);

    void onItemClick(T data);
}
