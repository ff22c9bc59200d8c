// Stand-in for the Dahua NetSDK (device SDK, not to be had): callback receiving live stream data.
package com.company.NetSDK;

public interface CB_fRealDataCallBackEx {
    void invoke(long realHandle, int dataType, byte[] buffer, int param1, int param2);
}
