// Stands in for the natives of com.mm.android.dhproxy.client.DHProxyClient (the Dahua P2P proxy library ToUProxy).
package com.pribetra.sunview.stubs;

import com.company.NetSDK.INetSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A proxy client that reaches no server: init gives a client handle, and each port mapping is the
 * local end of a tunnel, a socket listening on a free loopback port, whose number addPort returns
 * (as the proxy does) and which stays taken until delPort or exit. The device named by its serial
 * is the NetSDK stand-in's P2P device: while the port is mapped the SDK reaches it on 127.0.0.1 at that port.
 */
@Implements(className = "com.mm.android.dhproxy.client.DHProxyClient", isInAndroidSdk = false)
public class ShadowDHProxyClient {

    private static final AtomicLong HANDLES = new AtomicLong(1);
    /** local port -> its socket, per client handle. */
    private static final Map<Long, Map<Integer, ServerSocket>> CLIENTS = new ConcurrentHashMap<>();
    /** local port -> the device it is mapped to. */
    private static final Map<Integer, String> DEVICES = new ConcurrentHashMap<>();

    @Implementation
    protected long Init(String proxyAddress, int proxyPort, String userName) {
        long handle = HANDLES.incrementAndGet();
        CLIENTS.put(handle, new ConcurrentHashMap<>());
        return handle;
    }

    @Implementation
    protected long InitWithName(String proxyAddress, int proxyPort, String userId, String userName, String userPass) {
        return Init(proxyAddress, proxyPort, userName);
    }

    /** The local port the device's port is mapped to, or -1. */
    @Implementation
    protected int AddPort(String deviceInfo, long handle, int channelNo, int rtspPort) {
        Map<Integer, ServerSocket> ports = CLIENTS.get(handle);
        if (ports == null || deviceInfo == null || deviceInfo.isEmpty()) {
            return -1;
        }
        try {
            ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            if (!INetSDK.openTunnel(socket.getLocalPort(), deviceInfo)) {
                close(socket);
                return -1;
            }
            ports.put(socket.getLocalPort(), socket);
            DEVICES.put(socket.getLocalPort(), deviceInfo);
            return socket.getLocalPort();
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int AddPortSync(String deviceInfo, long handle, int channelNo, int rtspPort, int timeOut) {
        return AddPort(deviceInfo, handle, channelNo, rtspPort);
    }

    /** 1 while the port is mapped, 0 when it is free, -1 for an unknown client. */
    @Implementation
    protected int PortStatus(int port, long handle) {
        Map<Integer, ServerSocket> ports = CLIENTS.get(handle);
        if (ports == null) {
            return -1;
        }
        return ports.containsKey(port) ? 1 : 0;
    }

    @Implementation
    protected int DelPort(int port, long handle) {
        Map<Integer, ServerSocket> ports = CLIENTS.get(handle);
        ServerSocket socket = ports == null ? null : ports.remove(port);
        if (socket == null) {
            return -1;
        }
        close(socket);
        return 0;
    }

    /** 1 while the client is logged in to its proxy, -1 for an unknown client. */
    @Implementation
    protected int Status(long handle) {
        return CLIENTS.containsKey(handle) ? 1 : -1;
    }

    /** 1 while a port of the device is mapped, 0 when none is, -1 for an unknown client. */
    @Implementation
    protected int Query(String deviceInfo, long handle) {
        Map<Integer, ServerSocket> ports = CLIENTS.get(handle);
        if (ports == null) {
            return -1;
        }
        return ports.keySet().stream().anyMatch(port -> deviceInfo.equals(DEVICES.get(port))) ? 1 : 0;
    }

    @Implementation
    protected int Exit(long handle) {
        Map<Integer, ServerSocket> ports = CLIENTS.remove(handle);
        if (ports == null) {
            return -1;
        }
        ports.values().forEach(ShadowDHProxyClient::close);
        return 0;
    }

    private static void close(ServerSocket socket) {
        INetSDK.closeTunnel(socket.getLocalPort());
        try {
            socket.close();
        } catch (IOException e) {
            // already gone
        }
    }

    @Resetter
    public static void reset() {
        for (Long handle : CLIENTS.keySet()) {
            Map<Integer, ServerSocket> ports = CLIENTS.remove(handle);
            if (ports != null) {
                ports.values().forEach(ShadowDHProxyClient::close);
            }
        }
    }
}
