// Stands in for DHProxyRemotePortInfo of the Dahua P2P proxy client (ToUProxy); only named as a parameter type by DHProxyClient.QueryRemoteInfo.
package com.mm.android.dhproxy.client;

public class DHProxyRemotePortInfo {
}
