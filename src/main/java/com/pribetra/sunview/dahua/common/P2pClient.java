package com.pribetra.sunview.dahua.common;

import android.util.Log;

import com.mm.android.dhproxy.client.DHProxyClient;

/**
 * 大华P2P穿透客户端: logs in to the P2P proxy server and maps the device's port to a local port,
 * through which the NetSDK then logs in on 127.0.0.1.
 */
public class P2pClient {

    private static final String TAG = "P2pClient";

    /** portStatus of a mapped port (1 = 占用). */
    private static final int PORT_MAPPED = 1;
    /** Polls of portStatus, 100 ms apart, before the mapping counts as failed. */
    private static final int MAX_WAIT_COUNT = 100;

    private DHProxyClient mProxyClient;
    private int mP2pPort = 0;

    /**
     * @param svrIp      P2P服务器地址
     * @param svrPort    P2P服务器端口
     * @param svrUser    P2P服务器用户
     * @param svrKey     P2P服务器密钥
     * @param deviceSn   设备序列号
     * @param devicePort 设备端口
     * @param user       设备用户名 (the SDK logs in with it over the tunnel; the proxy does not need it)
     * @param pwd        设备密码 (likewise)
     * @return true once the device port is mapped to a local port
     */
    public synchronized boolean startService(String svrIp, String svrPort, String svrUser, String svrKey,
                                             String deviceSn, String devicePort, String user, String pwd) {
        stopService();
        mProxyClient = new DHProxyClient();
        if (!mProxyClient.initWithName(svrIp, Integer.parseInt(svrPort), svrUser, svrUser, svrKey)) {
            Log.e(TAG, "initWithName failed");
            mProxyClient = null;
            return false;
        }
        int port = mProxyClient.addPort(deviceSn, Integer.parseInt(devicePort), 0);
        if (port <= 0) {
            Log.e(TAG, "addPort failed: " + port);
            mProxyClient.exit();
            mProxyClient = null;
            return false;
        }
        for (int i = 0; i < MAX_WAIT_COUNT; i++) {
            if (mProxyClient.portStatus(port) == PORT_MAPPED) {
                mP2pPort = port;
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        Log.e(TAG, "port " + port + " not mapped");
        mProxyClient.delPort(port);
        mProxyClient.exit();
        mProxyClient = null;
        return false;
    }

    public synchronized void stopService() {
        if (mProxyClient == null) {
            return;
        }
        if (mP2pPort != 0) {
            mProxyClient.delPort(mP2pPort);
        }
        mProxyClient.exit();
        mProxyClient = null;
        mP2pPort = 0;
    }

    /** The local port the device is reached on, 0 while no tunnel runs. */
    public synchronized int getP2pPort() {
        return mP2pPort;
    }
}
