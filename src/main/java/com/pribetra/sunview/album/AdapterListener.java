/*
 * Callbacks for tap, long press and deletion of an item of type T.
 */
package com.pribetra.sunview.album;

import android.view.View;

interface AdapterListener<T> {
    void onItemClick(T t, View view);

    void onItemLongClick(T t, View view);

    void onAlubumDelete(T t);
}
