// Stand-in for the Dahua NetSDK (device SDK, not to be had): device log query; entries nStartNum up to nEndNum (exclusive) of those in the time range.
package com.company.NetSDK;

public class QUERY_DEVICE_LOG_PARAM {
    public int emLogType;
    public NET_TIME stuStartTime = new NET_TIME();
    public NET_TIME stuEndTime = new NET_TIME();
    public int nLogStuType;
    public int nChannelID;
    public int nStartNum;
    public int nEndNum;
}
