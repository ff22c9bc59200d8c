/*
 * Callback requesting device sorting within the favorites group given by ID.
 */
package com.pribetra.sunview.mvp.view;

public interface OnFavoritesDeviceSort {

    void onFavoritesDeviceSort(int favoritesId);
}
