// Stand-in for the Dahua NetSDK (device SDK, not to be had): one device log entry; the text is NUL-padded.
package com.company.NetSDK;

public class SDK_DEVICE_LOG_ITEM_EX {
    public int nLogType;
    public char[] szDetailContext = new char[1024];
}
