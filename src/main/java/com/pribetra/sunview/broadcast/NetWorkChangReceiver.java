package com.pribetra.sunview.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.utils.NetUtils;

/**
 * Watches Wi-Fi and connectivity changes: tells the device library the phone's new address and
 * network (as the home screen does when it starts) and passes the new network state
 * (NetUtils.getNetworkState) to the listener.
 */
public class NetWorkChangReceiver extends BroadcastReceiver {
    private NetEvevt mNetEvevt;

    public interface NetEvevt {
        void onMobileChange(int netMobile);
    }

    public void setNetEvevtListener(NetEvevt netEvevt) {
        this.mNetEvevt = netEvevt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int netState = NetUtils.getNetworkState(context);
        String ip = NetUtils.getWifiIpAddress(context);
        DeviceManagerJni.getInstant().setIPAddress(ip, netState == NetUtils.NETWORK_WIFI || netState == NetUtils.NETWORK_NONE ? netState : NetUtils.NETWORK_WIFI);
        if (mNetEvevt != null) {
            mNetEvevt.onMobileChange(netState);
        }
    }
}
