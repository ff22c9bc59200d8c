/*
 * Callback deleting a child device, located by its parent and child positions.
 */
package com.pribetra.sunview.mvp.view;

public interface OnFavoritesDelChildrenDevice {

    void onFavoritesDelChildrenDevice(int fatherPosition, int childrenPosition);
}
