// Stands in for the natives of activity.PandaDeviceActivity (the thermal device screen) in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.pribetra.sunview.activity.PandaDeviceActivity", isInAndroidSdk = false)
public class ShadowPandaDeviceActivity extends org.robolectric.shadows.ShadowActivity {

    /** Where the channel picture ("<ID>_<channel>.jpg") is written when the channel's stream opens. */
    @Implementation
    protected void setSnapPath(String deviceId, int channelID, String srtPath) {
        StandInVideo.channel(StandInVideo.PANDA, deviceId, channelID).snapDir = srtPath;
    }

    /** Closes the screen's streams; each reports "closed" (103). */
    @Implementation
    protected void closeAllDevice() {
        StandInVideo.closeAll(StandInVideo.PANDA);
    }
}
