/*
 * Callback carrying the list position of the favorites entry acted on.
 */
package com.pribetra.sunview.mvp.view;

public interface OnFavoritesRedact {

    void onFavoritesRedact(int position);
}
