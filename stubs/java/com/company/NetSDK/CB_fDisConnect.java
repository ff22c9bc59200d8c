// Stand-in for the Dahua NetSDK (device SDK, not to be had): callback told when a logged-in device drops.
package com.company.NetSDK;

public interface CB_fDisConnect {
    void invoke(long loginHandle, String deviceIp, int devicePort);
}
