// Stand-in for the Dahua NetSDK (device SDK, not to be had): talk audio callback (flag 0 = recorded here, 1 = sent by the device).
package com.company.NetSDK;

public interface CB_pfAudioDataCallBack {
    void invoke(long talkHandle, byte[] dataBuf, byte audioFlag);
}
