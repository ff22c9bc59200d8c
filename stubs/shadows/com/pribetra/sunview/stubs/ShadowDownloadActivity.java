// Stands in for the download natives of activity.DownloadActivity in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The download list and its downloads are kept by {@link StandInRecordDownloads}. */
@Implements(className = "com.pribetra.sunview.activity.DownloadActivity", isInAndroidSdk = false)
public class ShadowDownloadActivity extends ShadowActivity {

    /** The download list ({"DownloadList":[...]}), or "" when there is none. */
    @Implementation
    protected String getDownloadInfoList() {
        return StandInRecordDownloads.list();
    }

    @Implementation
    protected void clearJSONList() {
        StandInRecordDownloads.clear();
    }

    /** Runs a download of the list again; its progress comes back through downloadProgress. */
    @Implementation
    protected void downloadVideo(String downloadItem) {
        StandInRecordDownloads.again(downloadItem);
    }
}
