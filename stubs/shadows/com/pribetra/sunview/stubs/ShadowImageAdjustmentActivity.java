// Stands in for the closeAllDevice native of activity.ImageAdjustmentActivity in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Closes the live streams the image adjustment screen opened; each reports "closed" (103). */
@Implements(className = "com.pribetra.sunview.activity.ImageAdjustmentActivity", isInAndroidSdk = false)
public class ShadowImageAdjustmentActivity extends ShadowActivity {

    @Implementation
    protected void closeAllDevice() {
        StandInVideo.closeAll(StandInVideo.LIVE);
    }
}
