// Stands in for the native library AndroidSDK behind nativeFuntion.DeviceManager, the older JNI front: its called natives are DeviceManagerJni's.
package com.pribetra.sunview.stubs;

import com.pribetra.sunview.nativeFuntion.DeviceManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Each native the app calls through this front does what the same native of DeviceManagerJni does. */
@Implements(DeviceManager.class)
public class ShadowDeviceManager {

    @Implementation
    protected void setIPAddress(String rIP, int rPort) {
        DeviceManagerJni.getInstant().setIPAddress(rIP, rPort);
    }

    @Implementation
    protected void setAPPInBackGround(boolean isBackRun) {
        DeviceManagerJni.getInstant().setAPPInBackGround(isBackRun);
    }

    @Implementation
    protected String getWhiteLightAbility(String devicecode, int channel, String info, int type) {
        return DeviceManagerJni.getInstant().getWhiteLightAbility(devicecode, channel, info, type);
    }

    @Implementation
    protected String getWhiteLightParam(String devicecode, int channel, String info) {
        return DeviceManagerJni.getInstant().getWhiteLightParam(devicecode, channel, info);
    }

    @Implementation
    protected int setWhiteLightParam(String devicecode, int channel, String info) {
        return DeviceManagerJni.getInstant().setWhiteLightParam(devicecode, channel, info);
    }
}
