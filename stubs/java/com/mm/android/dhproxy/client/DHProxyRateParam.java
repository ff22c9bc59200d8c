// Stands in for DHProxyRateParam of the Dahua P2P proxy client (ToUProxy); only named as a parameter type by DHProxyClient.QueryRate.
package com.mm.android.dhproxy.client;

public class DHProxyRateParam {
}
