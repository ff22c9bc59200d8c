/*
 * View callbacks to refresh devices and favorites, confirm a favorites deletion, and pin a device.
 */
package com.pribetra.sunview.mvp.view;

import java.util.List;

public interface DeviceManagerFragmentInterface {

    void refreshDeviceInfoAndFavorites (int clickId, List<Integer> canDelDeviceId);

    void deleteFavoritesSuccess (int favoritesId, int deviceId);

    void topDevice (int isTop, String deviceID);
}
