// Stand-in for the Dahua NetSDK (device SDK, not to be had): callback reporting playback/download progress.
package com.company.NetSDK;

public interface CB_fDownLoadPosCallBack {
    void invoke(long handle, int totalSize, int downLoadSize);
}
