// Stand-in for the Dahua NetSDK (device SDK, not to be had): callback receiving alarm messages from devices being listened to.
package com.company.NetSDK;

public interface CB_fMessageCallBack {
    boolean invoke(int command, long loginHandle, Object event, String deviceIp, int devicePort);
}
