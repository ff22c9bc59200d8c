// Stand-in for the Dahua NetSDK (device SDK, not to be had): which days of a month have recordings (flag[day - 1] == 1).
package com.company.NetSDK;

public class NET_RECORD_STATUS {
    public byte[] flag = new byte[32];
}
