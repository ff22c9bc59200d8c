// Stand-in for the Dahua NetSDK (device SDK, not to be had): playback request by time.
package com.company.NetSDK;

public class NET_IN_PLAY_BACK_BY_TIME_INFO {
    public NET_TIME stStartTime = new NET_TIME();
    public NET_TIME stStopTime = new NET_TIME();
    public CB_fDataCallBack fDownLoadDataCallBack;
    public int nParam;

    public NET_IN_PLAY_BACK_BY_TIME_INFO(int param) {
        nParam = param;
    }
}
