// Stands in for the talkback natives of utils.AudioRecordUtils in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Talkback to a live channel: the device takes the microphone data while talk is open. */
@Implements(className = "com.pribetra.sunview.utils.AudioRecordUtils", isInAndroidSdk = false)
public class ShadowAudioRecordUtils {

    @Implementation
    protected void openTalkBack(String n_DeviceId, int n_ChannelId) {
        StandInVideo.Channel c = StandInVideo.openChannel(StandInVideo.LIVE, n_DeviceId, n_ChannelId);
        if (c != null && StandInVideo.reachable(n_DeviceId) != null) {
            c.talk = true;
            c.talkBytes = 0;
        }
    }

    @Implementation
    protected void closeTalkBack(String n_DeviceId, int n_ChannelId) {
        StandInVideo.channel(StandInVideo.LIVE, n_DeviceId, n_ChannelId).talk = false;
    }

    @Implementation
    protected void sendTalkBackData(String n_DeviceId, int n_ChannelId, byte[] data) {
        StandInVideo.Channel c = StandInVideo.openChannel(StandInVideo.LIVE, n_DeviceId, n_ChannelId);
        if (c != null && c.talk && data != null) {
            c.talkBytes += data.length;
        }
    }
}
