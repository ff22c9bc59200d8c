// Stand-in for the Dahua NetSDK (device SDK, not to be had): one record file on a device.
package com.company.NetSDK;

public class NET_RECORDFILE_INFO {
    public NET_TIME starttime = new NET_TIME();
    public NET_TIME endtime = new NET_TIME();
}
