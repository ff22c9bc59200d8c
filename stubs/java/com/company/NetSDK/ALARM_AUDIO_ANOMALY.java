// Stand-in for the Dahua NetSDK (device SDK, not to be had): the event of an audio anomaly alarm.
package com.company.NetSDK;

public class ALARM_AUDIO_ANOMALY {
    public int dwChannelID;
}
