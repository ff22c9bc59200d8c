// Stand-in for the Dahua NetSDK (device SDK, not to be had): one PTZ preset (number and name).
package com.company.NetSDK;

public class NET_PTZ_PRESET {
    public int nIndex;
    public byte[] szName = new byte[64];
}
