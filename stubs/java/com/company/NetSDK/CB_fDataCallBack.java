// Stand-in for the Dahua NetSDK (device SDK, not to be had): callback receiving played-back or downloaded stream data (data type 0 = audio/video stream).
package com.company.NetSDK;

public interface CB_fDataCallBack {
    int invoke(long handle, int dataType, byte[] buffer, int bufSize);
}
