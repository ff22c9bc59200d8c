// Stands in for the closeAllDevice native of activity.RegionConfActivity in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Closes the live streams the region (privacy mask) screen opened; each reports "closed" (103). */
@Implements(className = "com.pribetra.sunview.activity.RegionConfActivity", isInAndroidSdk = false)
public class ShadowRegionConfActivity extends org.robolectric.shadows.ShadowActivity {

    @Implementation
    protected void closeAllDevice() {
        StandInVideo.closeAll(StandInVideo.LIVE);
    }
}
