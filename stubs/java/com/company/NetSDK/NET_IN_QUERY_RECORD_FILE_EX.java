// Stand-in for the Dahua NetSDK (device SDK, not to be had): record file query.
package com.company.NetSDK;

public class NET_IN_QUERY_RECORD_FILE_EX {
    public int nChannelId;
    public int emRecordFileType;
    public NET_TIME stuStartTime = new NET_TIME();
    public NET_TIME stuEndTime = new NET_TIME();
}
