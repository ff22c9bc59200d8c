// Stand-in for the Dahua NetSDK (device SDK, not to be had): callback told when a dropped device is back.
package com.company.NetSDK;

public interface CB_fHaveReConnect {
    void invoke(long loginHandle, String deviceIp, int devicePort);
}
