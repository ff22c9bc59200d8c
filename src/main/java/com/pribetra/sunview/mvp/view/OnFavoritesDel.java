/*
 * Callback reporting the position of a favorites entry to delete.
 */
package com.pribetra.sunview.mvp.view;

public interface OnFavoritesDel {

    void onFavoritesDel(int position);
}
