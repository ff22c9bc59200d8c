// Stand-in for the Dahua NetSDK (device SDK, not to be had): network timeouts in milliseconds.
package com.company.NetSDK;

public class NET_PARAM {
    public int nConnectTime;
    public int nWaittime;
    public int nSearchRecordTime;
}
