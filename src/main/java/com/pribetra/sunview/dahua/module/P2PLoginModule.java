package com.pribetra.sunview.dahua.module;

import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.pribetra.sunview.dahua.common.P2pClient;

/**
 * 设备登陆模块
 */
public class P2PLoginModule extends BaseLoginModule {

    private final P2pClient mP2pClient = new P2pClient();
    /**
     * Zero means no tunnel port is cached, either before the first login or after stopP2pService,
     * and login then starts the service before connecting.
     */
    private int p2pPort = 0;
    private boolean mServiceStarted;

    public boolean startP2pService(String ip, String port, String devId,
            String devKey, String username, String password, String deviceId,
            String deviceKey) {
    	if(mP2pClient.startService(ip, port, devId, devKey, username, password,
                deviceId, deviceKey))
    	{
    		mServiceStarted = true;
    		return true;
    	}
    	else
    	{
    		mServiceStarted = false;
    		return false;
    	}
    }

    public void stopP2pService() {
    	mP2pClient.stopService();
    	// Resetting the port forces the next login through startP2pService again.
    	p2pPort = 0;
    	android.util.Log.e("devlog", "devlog_stopP2pService: 2");
    }

    @Override
	public String login(String devId, String devKey, String username, String password,
			NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY outParam) {

    	boolean boolRst = false;

		// A nonzero port skips the service start and reuses the running tunnel.
		if (p2pPort == 0)
		{
			try{
				boolRst = boolRst
						|| startP2pService("203.0.113.10", "8800",
								"admin", "P2P_ACCESS_KEY_PLACEHOLDER", devId,
								devKey, username, password);
			}catch (Exception e){
			}
		}
		else{
			boolRst = true;
		}

		if (boolRst)
        {
			NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY inParamEx = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
			// The SDK connects to the local tunnel endpoint, not to the device address.
			System.arraycopy("127.0.0.1".getBytes(), 0, inParamEx.szIP, 0, "127.0.0.1".getBytes().length);
			inParamEx.nPort = mP2pClient.getP2pPort();
			// The port is cached only on the success path, so a failed start leaves it at zero and
			// the next login retries.
			p2pPort = mP2pClient.getP2pPort();
	        System.arraycopy(username.getBytes(), 0, inParamEx.szUserName, 0, username.getBytes().length);
	        System.arraycopy(password.getBytes(), 0, inParamEx.szPassword, 0, password.getBytes().length);
	        inParamEx.emSpecCap = 19;

			// The SDK's login handle and its error code are joined with "~", and callers split on
			// that separator.
			return INetSDK.LoginWithHighLevelSecurity(inParamEx, outParam) + "~"
					+ outParam.nError;
        } else{

        	// Uses the same "handle~error" format as the SDK path, with handle 0 and error 9, when
        	// the tunnel could not be started.
        	return "0~" + 9;
        }
	}

    @Override
    public boolean logout(long loginHandle) {
        // A zero handle is rejected without calling the SDK.
        if (0L == loginHandle) {
            return false;
        }
        return INetSDK.Logout(loginHandle);
    }

    public int getP2pPort() {
        return mP2pClient.getP2pPort();
    }
}
