// Stands in for DHProxyEventNotifier of the Dahua P2P proxy client (ToUProxy); only named as a parameter type by DHProxyClient.RegP2PTraversalInfoHandler.
package com.mm.android.dhproxy.client;

public interface DHProxyEventNotifier {
}
