// Stands in for the closeAllDevice native of activity.RegionConfActivity in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Closes the live streams the region (privacy mask) screen opened; each reports "closed" (103). The rest of the activity is shadowed as any activity (ShadowActivity). */
@Implements(className = "com.pribetra.sunview.activity.RegionConfActivity", isInAndroidSdk = false)
public class ShadowRegionConfActivity extends ShadowActivity {

    @Implementation
    protected void closeAllDevice() {
        StandInVideo.closeAll(StandInVideo.LIVE);
    }
}
