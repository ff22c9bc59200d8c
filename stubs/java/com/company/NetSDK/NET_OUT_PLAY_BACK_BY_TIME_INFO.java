// Stand-in for the Dahua NetSDK (device SDK, not to be had): playback reply (carries nothing the app reads).
package com.company.NetSDK;

public class NET_OUT_PLAY_BACK_BY_TIME_INFO {
}
