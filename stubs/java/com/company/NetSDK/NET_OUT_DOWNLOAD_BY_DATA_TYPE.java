// Stand-in for the Dahua NetSDK (device SDK, not to be had): download reply (carries nothing the app reads).
package com.company.NetSDK;

public class NET_OUT_DOWNLOAD_BY_DATA_TYPE {
}
