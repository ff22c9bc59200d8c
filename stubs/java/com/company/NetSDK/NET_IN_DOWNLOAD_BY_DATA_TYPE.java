// Stand-in for the Dahua NetSDK (device SDK, not to be had): download request by time into a file.
package com.company.NetSDK;

public class NET_IN_DOWNLOAD_BY_DATA_TYPE {
    public int nChannelID;
    public int emDataType;
    public int emRecordType;
    public NET_TIME stStartTime = new NET_TIME();
    public NET_TIME stStopTime = new NET_TIME();
    public CB_fTimeDownLoadPosCallBack cbDownLoadPos;
    public CB_fDataCallBack fDownLoadDataCallBack;
    public String szSavedFileName;
}
