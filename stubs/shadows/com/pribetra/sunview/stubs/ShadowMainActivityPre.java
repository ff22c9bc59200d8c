// Stands in for the closeAllDevice native of mvp.presenter.MainActivityPre in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Closes the live and playback streams of the (old) video screen; each reports "closed" (103). */
@Implements(className = "com.pribetra.sunview.mvp.presenter.MainActivityPre", isInAndroidSdk = false)
public class ShadowMainActivityPre {

    @Implementation
    protected void closeAllDevice() {
        StandInVideo.closeAll(StandInVideo.LIVE);
        StandInVideo.closeAll(StandInVideo.PLAYBACK);
    }
}
