// Stands in for the closeDevice native of activity.DeviceManagerActivity in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Closes every stream the players have open on the devices; each reports "closed" (103). */
@Implements(className = "com.pribetra.sunview.activity.DeviceManagerActivity", isInAndroidSdk = false)
public class ShadowDeviceManagerActivity extends org.robolectric.shadows.ShadowActivity {

    @Implementation
    protected void closeDevice() {
        StandInVideo.closeAll(StandInVideo.LIVE);
        StandInVideo.closeAll(StandInVideo.PLAYBACK);
        StandInVideo.closeAll(StandInVideo.PANDA);
    }
}
